/*
 * Converts between a Vector of names and one delimited string, and tests whether a class can be
 * used as a given interface.
 */
package common;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Small helpers for lists of names.
 */
public class CMUtil
{
   private CMUtil()
   {
   }

   /** The elements of the vector joined by the separator, e.g. "C1,C2". */
   public static String makeStringOfVector(Vector vector, String separator)
   {
      StringBuffer s = new StringBuffer();
      for (int i = 0; vector != null && i < vector.size(); i++)
      {
         if (i > 0)
            s.append(separator);
         // Elements are appended as strings, so a null element appears as "null".
         s.append(vector.elementAt(i));
      }
      return s.toString();
   }

   /** The parts of a string between the separators, e.g. "C1,C2" gives C1 and C2. */
   public static Vector getVectorFromStr(String string, String separator)
   {
      Vector vector = new Vector();
      if (string != null)
      {
         // The separator is a set of delimiter characters, and empty parts are dropped: "C1,,C2"
         // gives C1 and C2, and ",;" splits on either character.
         StringTokenizer tokens = new StringTokenizer(string, separator);
         while (tokens.hasMoreTokens())
            vector.addElement(tokens.nextToken());
      }
      return vector;
   }

   /** Whether objects of the class are of the interface's type. */
   public static boolean implementsInterface(Class type, Class anInterface)
   {
      // Also true when the type is the interface itself or a subinterface of it.
      return type != null && anInterface != null && anInterface.isAssignableFrom(type);
   }
}
