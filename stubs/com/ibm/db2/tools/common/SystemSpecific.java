/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SystemSpecific, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

/**
 * Facts about the operating system the program runs on.
 */
public class SystemSpecific
{
   private SystemSpecific()
   {
   }

   /** The operating system's name as the JVM reports it, for example "Linux" or "Windows NT". */
   public static String getOSName()
   {
      return System.getProperty("os.name", "");
   }

   /**
    * True where a container paints the component added first on top of those added later; Swing
    * paints the first child on top on every platform.
    */
   public static boolean firstComponentOnTop()
   {
      return true;
   }
}
