package zallatec;

/**
 * Transformer step whose logging parameter holds the log table,
 * table space and trace level.
 */

public abstract class VWUtilTransformerStepBean extends VWTransformerStepBean {

   /**
    * These fields are separate from the superclass's private ones of the same names; the getters
    * and setters below read and write these. Trace levels are 0..3 inclusive, with a default of 0.
    */
   private static final int traceLevelDefault = 0;

   private static final int minTraceLevel = 0;
   private static final int maxTraceLevel = 3;

   private int pos;

   /**
    * Log table name and table space from the logging parameter.
    */

   private String myLogTable = "", myTableSpace = "";

   /** Current trace level */

   private int myTraceLevel = traceLevelDefault;

   /**
    * Constructor
    */

   public VWUtilTransformerStepBean()
   {
      // This runs during construction, before any subclass field initializers, so an override must
      // not depend on subclass instance fields.
      pos = getLoggingParameterPosition();

      String s; // Parse the logging parameter into members

      try {

         // This class's field initializers have already run, so anything not found in the
         // parameter keeps "", "" and 0.
         s = (String) getParamValueAt(pos);
         XfStringTokenizer st = new XfStringTokenizer(s, ":");

         if (st.hasMoreTokens()) {

            XfStringTokenizer st1 = new XfStringTokenizer(st.nextToken(), ",");

            if (st1.hasMoreTokens())
               myLogTable = st1.nextToken();

            if (st1.hasMoreTokens())
               myTableSpace = st1.nextToken();

            if (st.hasMoreTokens())
               myTraceLevel = Integer.parseInt(st.nextToken());
         }
      }

      catch (Exception ex) {

                                                    // Set members to default.

         myLogTable   = "";
         myTableSpace = "";
         myTraceLevel = traceLevelDefault;
      }
   }

   /**
    * Implement a method to locate the position of your steps' logging
    * parameter in your steps' parameter specs.
    */

   public abstract int getLoggingParameterPosition();






    /*=================================================================*
     *                                                                 *
     *                 Public data                                     *
     *                                                                 *
     *=================================================================*/

   /**
    * Getter for myLogTable
    */

   public String getLogTablename()
   {
      return myLogTable;
   }

   /**
    * Setter for myLogTable
    *
    * <br> Also Stores logging parameters
    */

   public void setLogTablename(String a)
   {
      myLogTable = a;
      XXstoreLogTableParameters();
   }

   /**
    * Getter for myTraceLevel
    */

   public int getTraceLevel()
   {
      return myTraceLevel;
   }

   /**
    * Setter for myTraceLevel
    *
    * <br> Also Stores logging parameters
    */

   public void setTraceLevel(int a)
   {
      // Out-of-range values are reported on stderr and ignored; the current level and the stored
      // parameter stay unchanged.
      if ((a < minTraceLevel) || (a > maxTraceLevel)) // Check Limits
         System.err.println("illegal trace level : " + a);

      else {
         myTraceLevel = a;
         XXstoreLogTableParameters();
      }
   }






    /*=================================================================*
     *                                                                 *
     *                 Internal                                        *
     *                                                                 *
     *=================================================================*/

   /**
    * Write the logging parameters back to the parameter
    */

   private void XXstoreLogTableParameters() {

      String myval = myLogTable;

      if (!myLogTable.equals("")) {
         if (!myTableSpace.equals(""))
            myval += "," + myTableSpace;

         myval += ":" + myTraceLevel;
      }

      setParamValueAt(pos, myval);

   }
}
