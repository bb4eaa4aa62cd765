package zallatec;

import elmeria.VWRC;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Transformer step superclass.  This class is the framework for
 * all transformer steps.  In addition to many convenience methods,
 * the main features are:
 * <ol>
 *   <li> Standard logging parameters
 *   <li> Mechanism for reporting source/target column change messages
 *        only once per column
 * </ol>
 */

public abstract class VWTransformerStepBean
                                    extends VWStepBean
                                    implements DVWStringPoolValues
{
   /**
    * When the parameter holds no table name, it becomes the default schema plus this name, e.g.
    * "<schema>.LOGTABLE".
    */
   private static final String logTableNameDefault = "LOGTABLE";
   private static final String tableSpaceDefault   = "";
   /**
    * Used whenever the trace part of the parameter is missing or not an integer.
    */
   private static final int    traceLevelDefault   = 2;

   protected static final int   TYPE_SOURCE_CHANGE = 0;
   protected static final int   TYPE_TARGET_CHANGE = 1;

   private static final String STR_SOURCE_PARM_CHG =
                             DVW1StringPool.get(78);
   private static final String STR_TARGET_PARM_CHG =
                             DVW1StringPool.get(79);
   private static final String STR_MISSING_SRC_COL =
                             DVWStringPool.get(417);

   private static final String STR_STEP_MSG_INDENT = "    ";

   /**
    * Positions of the log table and run id parameters, -1 when not set.
    */

   private int logTablePos = -1, runIdPos = -1;

   /**
    * Log table name and table space, parsed from the log table parameter.
    */

   private String myLogTable, myTableSpace;

   /**
    * Current trace level.
    * @see #getTraceLevel
    * @see #setTraceLevel
    */

   private int myTraceLevel;

   /*
    * Definitions to reduce repetitious source/target column message.
    */

   protected Hashtable names2columns;
   protected Vector    notedColumnErrors;
   protected Vector    notedTgtColumnErrors;

   /*
    * Notes whether messages have been displayed.
    */

   protected boolean haveGeneralSourceMessage = false;
   protected boolean haveGeneralTargetMessage = false;






    /*=================================================================*
     *                                                                 *
     *                 Public routines                                 *
     *                                                                 *
     *=================================================================*/

   /**
    * Update descendants method.<br>
    * Dump the parameter fields to the comma separated string convention.
    */

   public VWRC isReadyToSave() {

      VWRC ret = super.isReadyToSave();

      // logTablePos is -1 until setLogTableParameterPosition runs; before that there is nothing to
      // write back. The code returned is always the one from super.
      if (logTablePos != -1) storeLogTableParameters();

      return ret;
   }

   /**
    * This is called when we are completely done initializing the bean.
    */

   public VWRC finishedInitialization() {
      VWRC ret = super.finishedInitialization();
      // Rebuilt only after super has finished, so the source table and its column list are read in
      // their initialized state.
      updateHashtable();
      return ret;
   }






    /*=================================================================*
     *                                                                 *
     *                 Avanced transformer utils                       *
     *                                                                 *
     *=================================================================*/

   /* Set variable members for the position and contents relating to
    * the transformer logging parameter.
    */

   protected void setLogTableParameterPosition(int pos) {

      // Parameter format is "table[,tablespace]:...:trace". Example: "SCH.LOG,TS1:3" gives table
      // SCH.LOG, table space TS1 and trace 3.
      logTablePos = pos; // Set index

      String s = (String) getParamValueAt(pos);
      XfStringTokenizer st = new XfStringTokenizer(s, ":");

      if (st.hasMoreTokens()) {
         XfStringTokenizer st1 = new XfStringTokenizer(st.nextToken(), ",");
                                                           // Get log table name and table space,
                                                           // separated by a comma.
         if (st1.hasMoreTokens())
            myLogTable = st1.nextToken();
         else myLogTable = new StringBuffer().append(getDefaultSchema())
                                             .append(".")
                                             .append(logTableNameDefault).toString();

         if (st1.hasMoreTokens())
            myTableSpace = st1.nextToken();
         else myTableSpace = tableSpaceDefault;


                                                                  // Get trace level at end
         myTraceLevel = traceLevelDefault;
         // Only the last colon-separated token is taken as the trace level. With a single token tl
         // stays "", parsing fails, and the default of 2 is used.
         String tl = "";
         while (st.hasMoreTokens()) tl = st.nextToken();
         try { myTraceLevel = Integer.parseInt(tl); } catch (Exception nfe) {
            myTraceLevel = traceLevelDefault;
         }
      }

      else { // Fill default
         myLogTable   = new StringBuffer().append(getDefaultSchema())
                                          .append(".")
                                          .append(logTableNameDefault).toString();

         myTableSpace = tableSpaceDefault;
         myTraceLevel = traceLevelDefault;
      }

      // An explicit setRunIDParameterPosition call wins whether it comes before or after this one.
      // Otherwise run id defaults to the slot right after the log table.
      if (runIdPos == -1)
         runIdPos = logTablePos + 1;
   }

   protected void setRunIDParameterPosition(int pos) {
      runIdPos = pos;
   }

   /**
    * Get the column from the current source.
    */

   protected Column getSourceColumn(String colName) {
      return getSourceColumn(colName, null);
   }

   /**
    * Get the column from the current source.
    * Report errors and warnings.
    */

   protected Column getSourceColumn(String colName, VWRC msgRC) {

      // Null or empty names return null without a message, even when msgRC is given.
      if (colName == null || colName.equals(""))
         return null;

      Column col = null;

      if (names2columns != null)
         col = (Column) names2columns.get(colName);

      if ((col == null) && (msgRC != null))
             appendMessage(STR_MISSING_SRC_COL, colName, msgRC);

      return col;
   }

   /**
    * Used by the transformer to add a message to the return code.
    * This prevents the same column message from being added more than once.
    */

   protected void appendMessage(String message, String colName, VWRC rc)
   { appendMessage(message, colName, rc, TYPE_SOURCE_CHANGE);
   }

   /**
    * A column name is reported at most once per type. The first report for a type is preceded by a
    * heading naming the step. If the vector for the type is null, or the type is neither constant,
    * there is no de-duplication and no heading. Every call ends by setting rc's code to -1.
    */
   protected void appendMessage(String message, String colName, VWRC rc, int type) {

      if ((type == TYPE_SOURCE_CHANGE) && (notedColumnErrors != null)) {

         if (notedColumnErrors.contains(colName)) return;

         notedColumnErrors.addElement(colName);

         if (!haveGeneralSourceMessage) {
            haveGeneralSourceMessage = true;
            addMessage(STR_SOURCE_PARM_CHG, getStepName(), rc);
         }
      }

      else if ((type == TYPE_TARGET_CHANGE) && (notedTgtColumnErrors != null)) {

         if (notedTgtColumnErrors.contains(colName)) return;

         notedTgtColumnErrors.addElement(colName);

         if (!haveGeneralTargetMessage) {
            haveGeneralTargetMessage = true;
            addMessage(STR_TARGET_PARM_CHG, getStepName(), rc);
         }
      }

      // Indented so the column lines sit under the heading.
      addMessage(new StringBuffer().append(STR_STEP_MSG_INDENT)
                                   .append(message).toString(), colName, rc);
   }






    /*=================================================================*
     *                                                                 *
     *                 Avanced transformer data                        *
     *                                                                 *
     *=================================================================*/

   /**
    * Getter for myLogTable
    *
    * @return full logging table name, with table space if applicable
    */

   public String getLogTablename()
   {
      String val = myLogTable;

      // myTableSpace is set only by setLogTableParameterPosition or setLogTablename, so one of
      // them must run first.
      if (!myTableSpace.equals("")) val += "," + myTableSpace;

      return val;
   }

   /**
    * Setter for myLogTable
    *
    * <br> Dont store<br>
    */

   public void setLogTablename(String newLogTable) {

      XfStringTokenizer st = new XfStringTokenizer(newLogTable, ",");
                                                 // Get log table name and table space,
                                                 // separated by a comma.

      if (st.hasMoreTokens())
         myLogTable = st.nextToken();
      else myLogTable = new StringBuffer().append(getDefaultSchema())
                                          .append(".")
                                          .append(logTableNameDefault).toString();

      if (st.hasMoreTokens())
         myTableSpace = st.nextToken();
      else myTableSpace = tableSpaceDefault;
   }

   /**
    * Getter for myTraceLevel
    */

   public int getTraceLevel()
   { return myTraceLevel;
   }

   /**
    * Setter for myTraceLevel
    *
    * <br> Dont store<br>
    */

   public void setTraceLevel(int newTraceLevel)
   { myTraceLevel = newTraceLevel;
   }

   /**
    * Dump log table parameters into row
    */

   protected void storeLogTableParameters() {

      String newValue;

      // Unqualified names get the default schema. Example: table "LOG", space "TS", trace 2 is
      // stored as "<schema>.LOG,TS:2". A name that already contains a dot is kept as trimmed.
      if (myLogTable.trim().equals("")) // Use the default schema if the schema isnt specified.
         newValue = new StringBuffer().append(getDefaultSchema())
                                      .append(".")
                                      .append(logTableNameDefault).toString();
      else {
         XfStringTokenizer st = new XfStringTokenizer(myLogTable, ".");
         if (st.countTokens() == 1)
            newValue = new StringBuffer().append(getDefaultSchema())
                                         .append(".")
                                         .append(myLogTable.trim()).toString();
         else newValue = myLogTable.trim();
      }

      if (!myTableSpace.equals(""))
         newValue = new StringBuffer().append(newValue).append(",").append(myTableSpace).toString();

      // The trace level always goes last, after a colon, which is where
      // setLogTableParameterPosition reads it back.
      newValue = new StringBuffer().append(newValue).append(":").append(myTraceLevel).toString();

      setParamValueAt(logTablePos, newValue);
   }

   /**
    * Control access to parameters.
    * The log table and run id parameters are always valid.
    */

   protected VWRC isParameterValidForMode(int position, int viewType) {

      // These two positions get dummyVWRC for every viewType and never reach the superclass check.
      if ((position == logTablePos) || (position == runIdPos))
         return dummyVWRC();

      return super.isParameterValidForMode(position, viewType);
   }






    /*=================================================================*
     *                                                                 *
     *                 Internal                                        *
     *                                                                 *
     *=================================================================*/

   private void updateHashtable() {

      // With any other number of input links, the map, vector and flags are left exactly as they
      // were.
      if (getNumberOfInputLinks() != 1) return;

      DataResource dataResource = (DataResource) getSourceTable();

      if (dataResource != null) {

         names2columns = new Hashtable();

         Enumeration e = dataResource.getColumnList().elements();

         while (e.hasMoreElements()) {
            Column col = (Column) e.nextElement();
            // Keyed by toString(); when two columns share a name, the later one wins.
            names2columns.put(col.toString(), col);
         }

         // Initialize message vector

         notedColumnErrors = new Vector();
      }

      else {
         names2columns = null;
         notedColumnErrors = null;
      }

      // Initialize message "flag"

      haveGeneralSourceMessage = false;
      haveGeneralTargetMessage = false;
   }

   /**
    * Add a message to the return code.
    *
    * @param aMessage a message format
    * @param str a string argument to the message format
    * @param rc the return code
    */

   private void addMessage(String aMessage, String str, VWRC rc) {

      Object[] arguments = { str };

      // A null argument is replaced with "" so it does not print as "null". Any message added here
      // sets the code to -1.
      if (arguments[0] == null) arguments[0] = "";
      rc.addMessageText(MessageFormat.format(aMessage, arguments));

      rc.setCode(-1);
   }
}
