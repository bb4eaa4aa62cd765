/*
 * A Vector of VERefIndex entries with lookups by name that read elementCount directly. An element
 * of any other type makes both methods throw ClassCastException.
 */
package explain;

import java.util.Vector;

import navigator.NavTrace;

class VEIndexSet extends Vector
{
   /** Get index names from the references **/
   public String getIndexNames()
   {
      NavTrace trace = new NavTrace(this, "getIndexNames");
      String result = "";
      VERefIndex indexElt;

      for (int i=0; i<elementCount; i++)
      {
         indexElt = (VERefIndex) elementAt(i);
         // Each name is followed by one space, so IX1 and IX2 give "IX1 IX2 ", and an empty set
         // gives "".
         result += indexElt.getName()+" ";
      }
      trace.x();
      return result;
   }

   /** Get index given the index name from the references **/
   public VERefIndex getIndexWithName(String name)
   {
      NavTrace trace = new NavTrace(this, "getIndexWithName", name);
      VERefIndex result = null;
      VERefIndex indexElt;

      for (int i=0; i<elementCount; i++)
      {
         indexElt = (VERefIndex) elementAt(i);
         // Both sides are trimmed, so padded names still match. name must be non-null. The first
         // match wins, and null means no entry matched.
         if (name.trim().equals(indexElt.getName().trim()))
         {
            result = (VERefIndex) elementAt(i);
            trace.write("Found");
            break;
         }
      }
      trace.x();
      return result;
   }

   public synchronized void finalize()
   {
      NavTrace trace = new NavTrace(this, "finalize");
      try
      {
         super.finalize();
      }
      catch (Throwable th)
      {
      }
      trace.x();
   }
}
