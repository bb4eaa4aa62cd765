/*
 * Keeps one batch row of SATADMIN.BATCHES, keyed by ID and MOD_LEVEL, together with its ordered
 * steps in SATADMIN.BATCH_STEPS, and shows it in the navigator as a leaf with an icon, row data,
 * columns and popup actions. Instance methods create, edit, delete and load steps by building SQL
 * text and running it through SQLExecute or DDLExecute on a Context, then check context.apiOk() or
 * apiError() to decide whether the next statement runs. Static helpers move a batch between its
 * level 0 form, a renamed form and a group assignment by chaining deletes, inserts and a
 * SATADMIN.GROUP_BATCHES update, each stage running only when the one before it succeeded. Query
 * methods take a connection from the Database, build Batch objects from result rows, fill each
 * one's comma-separated list of script file names and free the connection. delete() is the one
 * method here that turns auto-commit off and commits or rolls back itself.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DeleteInterface;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Tree model for one batch at one mod level; it implements DeleteInterface, so the delete action
 * can call delete() and read the returned Context.
 */
public class Batch extends DB2UDBObject implements DeleteInterface {
  
  private static final int SATBATW = 0;
  private static final int SATBATR = 1;
  
  /**
   * Database used by every instance query; getBatchSteps, getLevelRange and getType(int) do
   * nothing when it is null.
   */
  private Database database; 
  
  private String id = "";
  /**
   * One-letter type code; getData gives N, T and P their own labels and one shared label for any
   * other value.
   */
  private String type = "N";
  /**
   * One-letter mode code; G marks a batch placed in a group and changes the icon, the popup
   * actions and the labels, F adds the list-satellites action, U is the starting value.
   */
  private String mode = "U";
  private String description = "";
  private String groupName = "";
  /**
   * Only meaningful while isGroupIDNull is false; create() writes NULL for the group column
   * whenever the flag is set, whatever this holds.
   */
  private int groupID;
  private int modLevel;
  /**
   * Starts true so a new batch is inserted with a NULL group; setGroupID clears it, and the query
   * methods set it from ResultSet.wasNull().
   */
  private boolean isGroupIDNull = true;
  /**
   * File names of the batch's scripts joined by ", ", shown as the last column by getData and
   * getDisplayData.
   */
  private String scriptsAsBatchSteps = "";
  /**
   * Script objects that getBatchSteps fills in the same order as the BatchStep list it returns, so
   * index i of both belongs to the same step.
   */
  private Vector scripts;
  private GenericObjectVector batchStepVector;
  /**
   * Popup actions built on the first getPopupActions() call and reused afterwards, so a later
   * change of mode does not change the menu.
   */
  private NavAction[] actions;

  public static final String UNASSIGNED = "U";
  public static final String TEST = "T";
  public static final String GROUP = "G";
  public static final String FIX = "F";
  public static final String PRODUCTION = "P";
  public static final String NOT_APPLICABLE = "N";

  /**
   * Shared by all instances and loaded once when the class is initialised; getIcon() uses index 1
   * only for mode G and index 0 otherwise.
   */
  private static ImageIcon icon[] = new ImageIcon[2];
  static {
     icon[0] = DB2UDBObjectUI.loadIcon(169);
     icon[1] = DB2UDBObjectUI.loadIcon(168);
  }
    
  /**
   * Leaves the field defaults: empty ID, type N, mode U, no group and no database.
   */
  public Batch() {
  }
  
  /**
   * Used by the query methods to build a batch from a result row; type and mode are stored as
   * given, without the one-character check that setType and setMode apply.
   */
  public Batch(Database database, String id, int modLevel, String type, String mode) {
    CommonTrace nvTrace = new NavTrace(this, "Batch() - "+id);
    this.database = database;
    this.id = id;
    this.modLevel = modLevel;
    this.type = type;
    this.mode = mode;
    nvTrace.x();
  }
  
  /* MODEL FUNCTIONS ******************************************************************************/
  public void setDatabase(Database db) {
    this.database = db;
  }
  
  public Database getDatabase() {
    return database;
  }
  
  protected void setID(String id) {
    this.id = id;
  }
  
  protected String getID() {
    return this.id;
  }
  
  protected String getType() {
    return this.type;
  }
  
  protected void setType(String type) {
    // A null value or one not exactly one character long is ignored, so the previous code is kept.
    if (type != null && type.length() == 1)
      this.type = type;
  }
  
  protected int getModLevel() {
    return this.modLevel;
  }
  
  protected void setModLevel(int modLevel) {
    this.modLevel = modLevel;
  }
  
  protected String getMode() {
    return this.mode;
  }
  
  protected void setMode(String mode) {
    // Same rule as setType: only a single character replaces the current mode.
    if (mode != null && mode.length() == 1)
      this.mode = mode;
  }
  
  protected int getGroupID() {
    return this.groupID;
  }
  
  protected void setGroupID(int groupID) {
    // Clearing the flag is what makes create() write this number instead of NULL.
    this.groupID = groupID;
    this.isGroupIDNull = false;
  }
  
  public void setBatchStepVector(GenericObjectVector batchStepVector) {
    this.batchStepVector = batchStepVector;
  }
  
  public GenericObjectVector getBatchStepVector() {
    return this.batchStepVector;
  }
  
  protected void setDescription(String description) {
    // Null becomes "" and other values are trimmed; create() and edit() write "" as SQL NULL
    // rather than as an empty string literal.
    this.description = (description == null) ? "" : description.trim();
  }
  
  protected String getDescription() {
    return this.description;
  }
  
  public void setScriptsAsBatchSteps(String scriptsAsBatchSteps) {
    this.scriptsAsBatchSteps = scriptsAsBatchSteps;
  }
  
  public void setScriptsVector(Vector scriptsVector) {
    this.scripts = scriptsVector;
  }
  
  public Vector getScriptsVector() {
    return this.scripts;
  }
  
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
  
  public String getGroupName() {
    return this.groupName;
  }
  
  protected void setIsGroupIDNull(boolean isGroupIDNull) {
    // Setting this to true does not reset groupID; only the flag decides how create() writes the
    // group column.
    this.isGroupIDNull = isGroupIDNull;
  }
  
  protected boolean getIsGroupIDNull() {
    return this.isGroupIDNull;
  }
  
  /**
   * Inserts a batch entry and its steps (if any) into the SATADMIN.BATCHES and SATADMIN.BATCH_STEPS
   * table.
   * 
   * @param Context context
   * @param GenericObjectVector vector: a vector containing BatchSteps objects.  If no batch
   *                                    steps are desired, then vector may be set to null.
   * @param boolean isTest True if the batch is a test batch, false otherwise
   * @return Context: Contains success codes if applicable.
   */
  protected Context create(Context context, GenericObjectVector vector, boolean isTest) {
    // The statement is built from the current fields, the row is inserted first, and steps are
    // added only when that insert succeeded.
    CommonTrace nvTrace = new NavTrace(this, "create() with context");

    // create the batch entry in the SATADMIN.BATCHES table
    String createStmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
                        "VALUES ('"+SACUtilities.quoteApostrophes(getID())+"', "+getModLevel()+", "+
                        "'"+getType()+"', '"+getMode()+                  
                        (getIsGroupIDNull()?"', NULL":"', "+getGroupID())+
                        (getDescription().equals("")?", NULL)":", '"+SACUtilities.quoteApostrophes(getDescription())+"')");
    // The NULL choices are built into the text: with mode U, no group and an empty description the
    // statement ends with 'U', NULL, NULL), while group 7 and description x give 'U', 7, 'x').
    nvTrace.write("createStmt = "+createStmt);
    context.setSQL(createStmt);
    // The outcome is recorded in context, which the apiOk() checks below read.
    new DDLExecute(context, true).run();

    // if the batch was created successfully, create the batch steps, if any
    if(context.apiOk()) {
      // A null vector skips the steps; the parent tree gets the new child only when the batch row
      // and every step were inserted.
      if (vector != null)
        context = createBatchSteps(context, vector, isTest);            
      
      // if both the batch and all associated batch steps were created successfully,
      //  add this batch to its parent tree object
      if ((context.apiOk()) && (getParentTreeObject() != null))
        ((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
    }
    nvTrace.x(context.apiOk());
    return context;
  }
  
  /**
   * Create the sequence of batch steps associated with this batch object, if any.
   * 
   * @param Context context
   * @param GenericObjectVector vector: a vector containing BatchSteps objects.  If no batch
   *                                    steps are desired, then vector may be set to null.
   * @param boolean isTest True if the batch is a test batch, false otherwise
   * @return Context: Contains success codes
   */
  public Context createBatchSteps(Context context, GenericObjectVector vector, boolean isTest) {
     // New steps are numbered after the highest STEP already stored for this batch and mod level,
     // so they are added after any existing steps instead of replacing them.
     CommonTrace nvTrace = new NavTrace(this, "createBatchSteps() ");
     int index, maxStep = 0;
     BatchStep step;
  
     // determine the current base step within batch steps
     if (vector != null) {
        // The batch is matched through getName(), which returns the ID.
        String maxStepStmt = "SELECT MAX(STEP) FROM SATADMIN.BATCH_STEPS WHERE "+
                             "BATCH = '"+SACUtilities.quoteApostrophes(getName())+"' "+
                             "AND MOD_LEVEL = "+getModLevel();
        nvTrace.write("maxStepStmt = "+maxStepStmt);
        context.setSQL(maxStepStmt);
        new SQLExecute(context).run();
        // MAX over no rows returns one SQL NULL, which getInt reads as 0, so numbering starts at
        // 1; an SQLException is ignored and also leaves the base at 0.
        ResultSet rs = context.getResultSet();
        if (rs != null) {
           try {
              if (rs.next())
                 maxStep = rs.getInt(1);
           }
           catch (SQLException e) {
           }
        }
  
        // Example: with steps 1 to 3 stored and two new steps in the vector, maxStep goes 3, 4, 5
        // and the new steps get numbers 4 and 5.
        for (index = 0; index < vector.size(); index++) {
           step = (BatchStep) vector.elementAt(index);
           // Each step gets this batch's ID, the next number, type T for a test batch or N
           // otherwise, and this database; its mod level is not set here, so it keeps the value
           // the caller gave it.
           step.setBatchID(getID());
           maxStep += 1;
           step.setStep(maxStep);
           step.setType(isTest?"T":"N");
           step.setDatabase(database);
           // Stops at the first failed insert; steps inserted before it stay in the table, and the
           // failing context is returned.
           context = step.create(context);
           if (context.apiError())
              break;
        }
     }
  
     nvTrace.x();
     return context;
  }

  /**
   * Turns this object into a fresh unassigned batch with the given name and description at mod
   * level 0, type N and mode U; the group fields, steps and database are left as they were.
   */
  public void copy(Batch fromBatch, String toBatchName, String toBatchDescription) {
    setID(toBatchName);
    setModLevel(0);
    setType("N");
    setMode("U");
    setDescription(toBatchDescription);
  }
  
  /**
   * Update editable batch fields.  Batch steps, if any, will be deleted and re-created.
   * 
   * @param Context context
   * @param GenericObjectVector vector: a vector containing BatchStep objects.
   * @return Context: Contains success codes
   */
  protected Context edit(Context context, GenericObjectVector vector, int currentBatchLevel) {
    // Only DESCRIPTION is updated, and the WHERE clause matches the ID alone, so every mod level
    // of the batch gets the new description.
    CommonTrace nvTrace = new NavTrace(this, "edit() with context");
    // An empty description is written as NULL, giving for example SET DESCRIPTION = NULL WHERE
    // ID='...'.
    String editStmt = "UPDATE SATADMIN.BATCHES SET "+
                      "DESCRIPTION = "+(getDescription().equals("")?"NULL ":"'"+SACUtilities.quoteApostrophes(getDescription())+"' ")+
                      "WHERE ID='"+SACUtilities.quoteApostrophes(getID())+"'";
    nvTrace.write("editStmt = "+editStmt);
    context.setSQL(editStmt);
    new DDLExecute(context, true).run();

    // Steps are rebuilt only after the description update succeeded, and observers hear of the
    // change only when both parts succeeded.
    if (context.apiOk()) {
      // all old batch steps should be deleted and re-added
      context = editBatchSteps(context, vector, currentBatchLevel);
      if (context.apiOk()) {
        setChanged();
        notifyObservers();
      }
    }
    nvTrace.x(context.apiOk());
    return context;
  }

  /**
   * Edit the sequence of batch steps associated with this batch object.  This is accomplished by
   * deleting all existing batch steps associated with this batch and then re-adding the 
   * batch steps supplied by vector.
   * 
   * @param Context context
   * @param GenericObjectVector vector: A vector containing BatchSteps objects.
   * @return Context: Contains success codes
   */
  public Context editBatchSteps(Context context, GenericObjectVector vector, int currentBatchLevel) {
    // vector must not be null, because its size is read without a check, unlike createBatchSteps.
    CommonTrace nvTrace = new NavTrace(this, "editBatchSteps()");
    int index1 = 1;
    int index2;
    BatchStep scriptStep;

    //deletes the batch steps and recreates them
    context = BatchStep.delete(context, id);
    // Nothing is re-inserted when the delete failed.
    if (context.apiError())
       return context;
    index2 = vector.size ();
    
    // The starting position decides which steps are written again: all of them from step 1 for
    // level 1 or mod level 0, otherwise only the steps after the previous level's count from
    // getLastNotRemovableStep.
    if (currentBatchLevel==1) {
      index1 = 1;
    }
    else {
      // steps that cannot be removed from the previous mod level are skipped
      if (modLevel == 0)
        index1 = 1;
      else
        index1 = getLastNotRemovableStep(context, id, modLevel-1)+1;
    }

    // Catches a failure of the count query in getLastNotRemovableStep before any insert runs.
    if (context.apiError())
       return context;    
        
    // Positions are 1-based, so element i-1 of the vector becomes step number i.
    for (int i = index1 ; i <= index2 ; i++) {
      scriptStep = (BatchStep) vector.elementAt (i-1);
      scriptStep.setStep(i);
      // The type comes from the batch itself, not from an isTest flag as in createBatchSteps, and
      // the mod level from this batch's modLevel field.
      scriptStep.setType(getType());
      scriptStep.setModLevel(modLevel);
      context = scriptStep.create(context);
      if (context.apiError())
         return context;
    }

    nvTrace.x();
    return context;
  }

  /**
   * Delete this batch from the SATADMIN.BATCHES table and all batch steps from the 
   * SATADMIN.BATCH_STEPS table.
   * 
   * @return Context: Contains success codes.
   */
  public Context delete() {
    // Deletes the steps and then the batch row at this mod level on one connection with
    // auto-commit off, commits or rolls back by the context result, and reports the outcome in a
    // dialog.
    CommonTrace nvTrace = new NavTrace(this, "delete()");
    // The progress window is stopped near the end on every path, including a failed connection.
    ProgressWindow progressWin = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    Context context = new Context(null);
    Connection con = database.getConnection(context);
    // When no connection could be obtained, the failure is only traced and nothing is deleted.
    if (context.getException() != null) {
       nvTrace.write(context.getException());
       nvTrace.x((String) null);       
    }
    else {
       try {
          // With auto-commit off, the commit or rollback below is what ends the unit of work on
          // this connection.
          con.setAutoCommit(false);
          // The batch row is deleted only when every step delete succeeded, and only for this
          // batch's own mod level.
          if (deleteBatchSteps(context, this.getID(), this.getModLevel())) {
             String stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(getID())+"' "+
                           "AND MOD_LEVEL = "+getModLevel();
             runStmt(context, stmt);
          }
          // An error from either stage rolls back first, then picks the dialog by the SQL error
          // code.
          if (context.apiError()) {
             con.rollback();
             SQLException sqlerr = context.getSQLException();
             if (sqlerr != null) {
                int errcode = sqlerr.getErrorCode();
                switch (errcode) {
                   // Codes -532 and -438 show message SAT3005 for "database - batch".
                   case -532:
                   case -438:
                      String[] stringArray = {getDatabase().getFullName()+" - "+getName()};
                      MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3005", stringArray,  MessageDialog.MSG_OK, null, null, true);
                      break;
                   // Codes -204, -206 and -205 show message SAT4000 with the same "database -
                   // batch" text.
                   case -204:
                   case -206:
                   case -205:
                      String streamName = getDatabase().getFullName()+" - "+getName();
                      String[] errorArray = {streamName};
                      MessageDialog errorDlg = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", errorArray,  MessageDialog.MSG_OK, null, null, true);
                      break;
                   default:
                      // Any other code shows the first message in the context's error list, so
                      // that list must hold at least one entry.
                      String[] sqlErrorArray = {(String) context.getErrorMsg().elementAt(0)};   
                      MessageDialog sqlErrorDlg = new MessageDialog(SatelliteAdminCenter.getInstance(), sqlErrorArray, MessageDialog.MSG_OK, null, null, true);
                }
             }
             else {
                // Errors without an SQLException also show the first context error message.
                String[] sqlErrorArray = {(String) context.getErrorMsg().elementAt(0)};
                MessageDialog sqlErrorDlg = new MessageDialog(SatelliteAdminCenter.getInstance(), sqlErrorArray, MessageDialog.MSG_OK, null, null, true); 
             }
          }       
          else {
             // On success the transaction is committed; the confirmation dialog appears only when
             // getRC() is 0.
             con.commit();
             if (context.getRC() == 0) {
                String[] stringArray = {getFullName()};
                MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", stringArray,  MessageDialog.MSG_OK, null, null, true);
             }
             // notify observers that this batch was deleted
             setChanged();
             // The "DELETE" argument lets observers tell a deletion apart from edit(), which
             // notifies with no argument.
             notifyObservers("DELETE");
          }
       } 
       catch (SQLException e) {
          nvTrace.write("SQLException = " + e.getMessage());
          String[] stringArray = {e.getMessage()};
          MessageDialog dlg = new MessageDialog(null, stringArray,  MessageDialog.MSG_OK, null, true);
       }
    }
    progressWin.stop();
    database.freeConnection(con);
    nvTrace.x();
    return context;
  }

  /**
   * Sets scriptsAsBatchSteps to the file names of the scripts used by the mod level 0 steps of
   * batchName, using its own connection.
   */
  protected void getScriptsAsBatchSteps(Database database, String batchName) {
    CommonTrace nvTrace = new NavTrace(null, "getUnassignedBatches()");
    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    // A failed connection is only traced; the query is still attempted and the connection is still
    // freed.
    if (context.getException() != null) {
       nvTrace.write(context.getException());
    }
    String stmt = "SELECT SATADMIN.SCRIPTS.FILENAME FROM SATADMIN.SCRIPTS, SATADMIN.BATCH_STEPS "+
                  "WHERE SATADMIN.SCRIPTS.ID = SATADMIN.BATCH_STEPS.SCRIPT AND "+
                  "SATADMIN.BATCH_STEPS.MOD_LEVEL = 0 AND "+
                  "SATADMIN.BATCH_STEPS.BATCH = '"+SACUtilities.quoteApostrophes(batchName)+"'";
    nvTrace.write("queryStmt = "+stmt);
    context.setSQL(stmt);
    new SQLExecute(context).run();
    ResultSet rs = context.getResultSet();
    // When there is no result set, the previous value of scriptsAsBatchSteps is kept.
    if (rs == null) nvTrace.write("Null resultset");
    else {
       try {
          scriptsAsBatchSteps = "";
          while ( rs.next() ) {
             scriptsAsBatchSteps += rs.getString(1)+", ";
          }
          rs.close();
          // Drops the trailing separator: "a.sql, b.sql, " becomes "a.sql, b.sql", while no rows
          // leave "".
          if (scriptsAsBatchSteps.length() > 1)
             scriptsAsBatchSteps = scriptsAsBatchSteps.substring(0, scriptsAsBatchSteps.length()-2);
       } catch (SQLException e) {
          nvTrace.write("SQLException = " + e.getMessage());
       }
    }
    database.freeConnection(conn);
    nvTrace.x();
  }
  
  /**
   * Lists every batch at its highest mod level, with no extra filter.
   */
  protected static Vector getBatches(Database database) {
  	return getBatches(database, null);
  }

  /**
   * Returns null when no connection can be obtained, an empty vector when there is no result set
   * or an SQLException occurs, and otherwise one Batch per ID.
   */
  protected static Vector getBatches(Database database, String where) {
    CommonTrace nvTrace = new NavTrace(null, "getBatches()");
    // where is added after " AND B.", so callers pass a condition on a batches column without its
    // prefix, for example MODE = 'F' becomes AND B.MODE = 'F'.
    String join = (where != null ? " AND B."+where : "");
    Vector batches = new Vector(20, 20);
    Context context = new Context(null);
    Connection con = database.getConnection(context);
    if (context.getException() != null) {
       database.freeConnection(con);
       nvTrace.write(context.getException());
       return null;
    }
    
    // The IN subquery keeps, for each ID, only the row with the highest MOD_LEVEL (levels 0, 1 and
    // 2 of B1 give only level 2), and the left join keeps batches with no group, whose NAME is
    // then null.
    String stmt = "SELECT B.ID, MOD_LEVEL, TYPE, MODE, B.DESCRIPTION, GROUP, NAME "+
                  "FROM SATADMIN.BATCHES B LEFT OUTER JOIN SATADMIN.GROUPS G ON B.GROUP = G.ID "+
                  "WHERE (B.ID, MOD_LEVEL) IN "+
                  "( SELECT B.ID, MAX(MOD_LEVEL) FROM SATADMIN.BATCHES B GROUP BY B.ID ) "+join+
                  " ORDER BY B.ID";
    nvTrace.write("queryStmt = "+stmt);
    context.setSQL(stmt);
    new SQLExecute(context).run();
    ResultSet rs = context.getResultSet();
    if (rs == null) {
       database.freeConnection(con);
       nvTrace.write("Null resultset");
       return batches;
    }else {
       try {
          while ( rs.next() ) {
             Batch theBatch = new Batch(database, rs.getString(1), rs.getInt(2), rs.getString(3), rs.getString(4));
             theBatch.setDescription(rs.getString(5));
             // For each batch a second query on the same context lists the file names of the steps
             // at that batch's highest mod level.
             String scriptsStmt = "SELECT FILENAME FROM SATADMIN.BATCH_STEPS BS, SATADMIN.SCRIPTS S "+
                                  "WHERE BS.SCRIPT = S.ID AND " +
                                  "BS.MOD_LEVEL = (SELECT MAX(MOD_LEVEL) FROM SATADMIN.BATCHES B "+
                                  "WHERE B.ID = '"+SACUtilities.quoteApostrophes(rs.getString(1))+"') "+
                                  "AND BS.BATCH='"+SACUtilities.quoteApostrophes(rs.getString(1))+"' ";
             nvTrace.write("scriptsStmt: "+scriptsStmt);
             String scriptsList = "";
             context.setSQL(scriptsStmt);
             new SQLExecute(context).run();
             ResultSet scriptsRs = context.getResultSet();
             if (scriptsRs != null) {
               try {
                  while ( scriptsRs.next() ) {
                     // The separator is added only between names, so no trimming is needed
                     // afterwards.
                     if (!scriptsList.equals(""))
                        scriptsList += ", ";
                     scriptsList += scriptsRs.getString(1);
                  }
               } catch (SQLException e) {
                 nvTrace.write("SQLException = " + e.getMessage());
               }
             }    
             theBatch.setScriptsAsBatchSteps(scriptsList);
             // wasNull() reports on the column read last, so it must follow getInt(6) directly;
             // the group ID and name are set only when GROUP is not NULL.
             int tempID = rs.getInt(6);
             theBatch.setIsGroupIDNull(rs.wasNull()); 
             if (!theBatch.getIsGroupIDNull()) {
                theBatch.setGroupID(tempID);
                theBatch.setGroupName(rs.getString(7));
             }
             batches.addElement(theBatch);
          }
          rs.close();
       } catch (SQLException e) {
          // After an SQLException the batches collected so far are dropped and an empty vector is
          // returned.
          database.freeConnection(con);
          nvTrace.write("SQLException = " + e.getMessage());
          return new Vector ();
       }
    }
    database.freeConnection(con);
    nvTrace.x();
    return batches;
  }
  
  /**
   * Same as the three-argument form with no extra condition.
   */
  public static Vector getUnassignedBatches(Database database, Vector vector) {
    new NavTrace(null, "getUnassignedBatches()");
    return getUnassignedBatches(database, vector, null);
  }

   /**
    * Lists mode U rows at every mod level (there is no highest-level filter), adds them to the
    * caller's vector and returns that same vector.
    */
   public static Vector getUnassignedBatches(Database database, Vector vector, String where) {
      CommonTrace nvTrace = new NavTrace(null, "getUnassignedBatches()");
      ProgressWindow progressWin = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
      Context context = new Context(null);
      Connection con = database.getConnection(context);
      // Returns null without freeing any connection when the connection fails.
      if (context.getException() != null) {
         nvTrace.write(context.getException());
         progressWin.stop();
         return null;
      }
      // A non-null where is appended straight after MODE = 'U', so it must start with a space and
      // a conjunction, for example " AND ID = 'B1'"; this differs from getBatches, which adds "
      // AND B." itself.
      if (where == null)
         where = "";
      String stmt = "SELECT ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION "+
                    "FROM SATADMIN.BATCHES WHERE MODE = 'U'"+where;
      nvTrace.write("queryStmt = "+stmt);
      context.setSQL(stmt);
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();
      if (rs == null) {
         database.freeConnection(con);
         nvTrace.write("Null resultset");
         progressWin.stop();
         // Without a result set the caller's vector comes back unchanged.
         return vector;
      } else {
         try {
            while ( rs.next() ) {
               Batch theBatch = new Batch(database, rs.getString(1), rs.getInt(2), rs.getString(3), rs.getString(4));
               // GROUP is not read here, so these batches keep isGroupIDNull set to true.
               theBatch.setDescription(rs.getString(6));
               // retrieve the scripts associated with this batch
               theBatch.getScriptsAsBatchSteps(database, rs.getString(1));
               vector.addElement(theBatch);
            }
            rs.close();
         } catch (SQLException e) {
            // After an SQLException a new empty vector is returned, while the caller's vector
            // still holds the rows added before the error.
            database.freeConnection(con);
            nvTrace.write("SQLException = " + e.getMessage());
            progressWin.stop();
            return new Vector ();
         }
      }
      database.freeConnection(con);
      progressWin.stop();
      nvTrace.x();
      return vector;
   }
  
   /**
    * Adds every batch row whose mode is U or F to the caller's vector and returns it; errors never
    * yield null here.
    */
   public static Vector getFixAndUnassignedBatches(Database database, Vector vector) {
      CommonTrace nvTrace = new NavTrace(null, "getFixAndUnassignedBatches()");
      Context context = new Context(null);    
      Connection con = database.getConnection(context);
      // A failed connection is shown in a dialog, and the caller's vector is returned unchanged.
      if (context.getException() != null) {
         nvTrace.write("Exception = "+context.getException().getMessage());
         MessageDialog dlg = new MessageDialog(null, new String[]{context.getException().getMessage()}, MessageDialog.MSG_OK, null, true);
      } 
      else {
         String stmt = "SELECT ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION "+
                       "FROM SATADMIN.BATCHES WHERE MODE = 'U' OR MODE = 'F'";
         nvTrace.write("stmt = "+stmt);
         context.setSQL(stmt);
         new SQLExecute(context).run();
         ResultSet rs = context.getResultSet();
         if (rs == null)
            nvTrace.write("Null resultset");
         else {
            try {
               while ( rs.next() ) {
                  Batch theBatch = new Batch(database, rs.getString(1), rs.getInt(2), rs.getString(3),  rs.getString(4));
                  theBatch.setDescription(rs.getString(6));
                  // retrieve the scripts associated with this batch
                  theBatch.getScriptsAsBatchSteps(database, rs.getString(1));
                  vector.addElement(theBatch);
               }
               rs.close();
            } catch (SQLException e) {
               nvTrace.write("SQLException = " + e.getMessage());
            }
         }
      }
      database.freeConnection(con);
      nvTrace.x();
      return vector;
   }

   /**
    * -1 tells the other overload to use this batch's own mod level.
    */
   public GenericObjectVector getBatchSteps() {
      return getBatchSteps(-1);
   }
   
  /**
   * getBatchSteps returns a vector containing BatchStep objects associated with this batch
   * using the batch ID and the given mod level (this batch's mod level when level is -1).
   * Each BatchStep object is populated with the corresponding script id, sequence, and type
   * from the SATADMIN.BATCH_STEPS database table.  The matching Script objects are kept in
   * the scripts vector.
   * 
   * @return: A vector reference containing BatchStep objects.
   */
   public GenericObjectVector getBatchSteps(int level) {
      // Returns null when there is no database, the connection fails, there is no result set or an
      // SQLException occurs.
      String levelClause;
      CommonTrace nvTrace = new NavTrace(this, "getBatchSteps()");
      GenericObjectVector batchSteps = new GenericObjectVector("BatchStep", 10);
      Context context = new Context(null);
      if (database != null) {
         Connection con = database.getConnection(context);
         if (context.getException() != null) {
            nvTrace.write(context.getException());
            return null;
         } else {
            batchSteps.setPackageName("evvelio.sac");
            // scripts is replaced before the query runs, so after a failure it is empty or holds
            // only the rows read before the error.
            this.scripts = new Vector();
            // Example: level 2 gives AND BS.MOD_LEVEL=2, and -1 with a batch at mod level 1 gives
            // AND BS.MOD_LEVEL=1.
            if (level != -1)
               levelClause = "AND BS.MOD_LEVEL="+level;
            else
               levelClause = "AND BS.MOD_LEVEL="+getModLevel();
            // The inner join drops any step whose SCRIPT has no matching row in SATADMIN.SCRIPTS.
            String stmt = "SELECT BS.TYPE, BS.SCRIPT, BS.STEP, BS.SUCCESS_CODES, "+
                          "BS.EXEC_TARGET_ALIAS, BS.EXEC_TARGET_TYPE, S.ID, S.SCRIPT, S.FILENAME, "+
                          "S.PARAMETERIZED, S.TYPE, S.STATEMNT_TERM_CHAR, S.DESCRIPTION "+
                          "FROM SATADMIN.BATCH_STEPS BS INNER JOIN SATADMIN.SCRIPTS S "+ 
                          "ON BS.SCRIPT = S.ID "+
                          "WHERE BS.BATCH = '"+SACUtilities.quoteApostrophes(getID())+"' "+
                          levelClause;
            nvTrace.write("queryStmt = "+stmt);
            context.setSQL(stmt);
            new SQLExecute(context).run();
            ResultSet rs = context.getResultSet();
            if (rs == null) {
               nvTrace.write("Null resultset");
               return null;
            }
            else {
               try {
                  Script script;
                  while ( rs.next() ) {
                     BatchStep batchStep = new BatchStep();
                     batchStep.setBatchID(getID());
                     // Each step gets this batch's mod level, even when another level was asked
                     // for.
                     batchStep.setModLevel(getModLevel());
                     batchStep.setScriptID(rs.getInt(7));
                     batchStep.setType(rs.getString(1));
                     batchStep.setStep(rs.getInt(3));
                     // The step number is stored both as the current and as the old step number.
                     batchStep.setOldStep(rs.getInt(3));
                     batchStep.setSuccessCodeName(rs.getString(4));
                     batchStep.setExecTargetAlias(rs.getString(5));
                     batchStep.setExecTargetType(rs.getString(6));
                     batchStep.setScriptFileName(rs.getString(9));
                     batchStep.setScriptType(rs.getString(11));
                     batchStep.setDatabase(database);
                     batchSteps.addElement(batchStep);
                     // Built from S.ID, S.SCRIPT, S.FILENAME, S.PARAMETERIZED, S.TYPE and
                     // S.STATEMNT_TERM_CHAR; the description column is not read.
                     script = new Script(getDatabase(), rs.getInt(7), rs.getString(8), rs.getString(9), rs.getString(10), rs.getString(11), rs.getString(12));
                     scripts.addElement(script);
                  }
                  rs.close();
               } catch (SQLException e) {
                  nvTrace.write("SQLException occurred: "+e.getMessage());
                  return null;
               }
               database.freeConnection(con);
               nvTrace.x();
               return batchSteps;
            }
         }
      }
      return null;
   }
    
   /**
    * Get the data for this object and place within the rowData Array.
    * 
    * @param rowData: An array to hold the String representation of this object's data.
    */
   public void getData(Object[] rowData, Object data) {
       // A null data argument gives the short display layout, anything else the six-column layout,
       // matching the two column sets in getColumns(data).
       if (data == null)
          getDisplayData(rowData);
       else 
          getData(rowData);
   }
   /**
    * Fills six cells: ID, description, mod level as text, type label, mode label and the script
    * list.
    */
   public void getData(Object[] rowData) {
       rowData[0] = getID();
       rowData[1] = getDescription();
       rowData[2] = Integer.toString(getModLevel());
       // Types N, T and P each map to their own string, and any other type shares one fallback
       // string.
       if (getType().equals("N")) 
          rowData[3] = SatStringPool.get(189);
       else if (getType().equals("T")) 
          rowData[3] = SatStringPool.get(95);
       else if (getType().equals("P")) 
          rowData[3] = SatStringPool.get(96);
       else 
          rowData[3] = SatStringPool.get(188);
       // Mode G and mode U have their own labels; every other mode, F included, uses the same
       // label as F in getDisplayData.
       if (getMode().equals("G"))
          rowData[4] = NavStringPool.get(55);
       else if (getMode().equals("U"))
          rowData[4] = SatStringPool.get(190);
       else
          rowData[4] = SatStringPool.get(171);
       rowData[5] = scriptsAsBatchSteps; 
   }
   
   /**
    * Get the column headers for this object.
    * 
    * @return: ContainerColumn[]: Contains the columns.
    */
    public ContainerColumn[] getColumns(Object data) {
        // The short layout has four columns and its first column holds a NavObject, because
        // getDisplayData puts the Batch itself there; the long layout has six columns and puts the
        // ID string first.
        if (data == null) {
            ContainerColumn[] columns = new ContainerColumn[4];
            // The Class objects are looked up on first use and kept in the static fields at the
            // end of the class.
            columns[0] = new ContainerColumn(NavStringPool.get(268),
                                             (navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject"))));
            columns[1] = new ContainerColumn(NavStringPool.get(129), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[2] = new ContainerColumn(SatStringPool.get(45), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[3] = new ContainerColumn(SatStringPool.get(46), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            return columns;
        } else {
            ContainerColumn[] columns = new ContainerColumn[6];
            columns[0] = new ContainerColumn(NavStringPool.get(268), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[1] = new ContainerColumn(NavStringPool.get(129), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[2] = new ContainerColumn(SatStringPool.get(44), 
                                             (integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))));
            columns[3] = new ContainerColumn(NavStringPool.get(79), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[4] = new ContainerColumn(SatStringPool.get(45), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            columns[5] = new ContainerColumn(SatStringPool.get(46), 
                                             (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            return columns;
        }
    }
    
    /**
     * Names cannot be changed through this call; the name is always the ID.
     */
    public void setName(String name) { }
    public String getName() { return getID(); }
    /**
     * Gives "database full name - ID", the same text that delete() puts in its error dialogs.
     */
    public String getFullName() { return getDatabase().getFullName()+" - "+getName(); }
    
    /**
     * Batches have no children in the tree.
     */
    public boolean isLeaf() {
      return true;
    }
  
    public boolean isParent(DB2UDBObject model) {
      return false;
    }
    
   /**
    * Returns icon 0 whatever the orientation or mode; only getIcon() chooses by mode.
    */
   public  javax.swing.Icon getIcon(int orientation) {
    
      return this.icon[0];

   }
   
   /**
    * Nothing is loaded lazily; all data comes from the constructors and query methods.
    */
   public void obtainDetails() {
   }
   
   public NavAction[] getPopupActions() {
      if (actions == null) {
        Vector nactions = new Vector();
        NavAction separator = new NavAction();
        
        // Example menus: mode U gives Edit, separator, View, Delete, Copy; mode F gives the same
        // followed by a separator and List satellites; mode G gives only View and Copy.
        if (!getMode().equals("G")) { 
          nactions.addElement(new EditBatchAction(this));
          nactions.addElement(separator);
        }
          
        nactions.addElement(new ViewBatchAction(this));
        
        if (!getMode().equals("G")) 
          nactions.addElement(new DeleteAction(this));
        
        nactions.addElement(new CopyBatchAction(this));
        if(getMode().equals("F")) {
          // The same separator object is added a second time for mode F.
          nactions.addElement(separator);
          nactions.addElement(new ListSatellitesAction(this));
        }  
        
        // The list is copied into an array once and kept in actions.
        this.actions = new NavAction[nactions.size()];
        for (int i=0; i<nactions.size(); i++) {
          this.actions[i] = (NavAction) nactions.elementAt(i);
        }
      }
      return this.actions;
   }
   
   /**
    * For a multiple selection only Delete is offered, and only when no selected batch has mode G;
    * otherwise null is returned, meaning no actions.
    */
   public NavAction[] getPopupActions(ObjectDataInterface[] objects) {
     boolean canDelete = true;
     for (int loop=0; loop<objects.length; loop++) {
       // Every selected object is cast to Batch, so a selection holding other types throws
       // ClassCastException.
       if (((Batch)objects[loop]).getMode().equals("G")) {
         canDelete = false;                              
         break;
       }
     }
     NavAction[] action = null;
     
     if (canDelete) {
       action = new NavAction[1];
       action[0] = new DeleteAction(objects);
     }
     return action;
   }
   
   /**
    * Writes the Batch itself, the description, a mode label for modes F, G and U, and the script
    * list.
    */
   public void getDisplayData(Object[] rowData) {
      int index = 0;
       
      rowData[index] = this;
      index++;
      rowData[index] = new String(getDescription());
      
      // For any other mode no label cell is written, so the script list lands in the third cell
      // instead of the fourth.
      if (getMode().equals("F")) {
        index++;
        rowData[index] = new String(SatStringPool.get(171));
      }  
      else if (getMode().equals("G")) {
        index++;
        rowData[index] = new String(NavStringPool.get(55));
      }  
      else if (getMode().equals("U")) {
        index++;
        rowData[index] = new String(SatStringPool.get(190));
      }  
      
      index++;
      rowData[index] = scriptsAsBatchSteps;      
   }
   
   public javax.swing.Icon getIcon() {
      // Only mode G uses the second icon; F, U and any other mode use the first.
      if (getMode().equals("F") || getMode().equals("U")) 
        return this.icon[0];
      else if (getMode().equals("G")) 
        return this.icon[1];
      else
        return this.icon[0];
	}
   
   /* HELPER METHODS *********************************************************************/
   /**
    * Create a new DDLExecute object to run a stmt.
    *
    * @param context
    * @param stmt
    *
    * @return boolean: true if the statement ran successfully.
    */
    private static boolean runStmt(Context context, String stmt) {
       // Runs one statement through DDLExecute on the given context and returns apiOk(), which
       // lets the helpers chain stages with if (runStmt(...)).
       CommonTrace nvTrace = new NavTrace(null, "runStmt()");
       nvTrace.write("stmt = "+stmt);
       context.setSQL(stmt);
       new DDLExecute(context, true).run();

       nvTrace.x(context.apiOk());
       return context.apiOk();
    }
    
    /**
     * Counts the steps at modLevel whose TYPE is neither U nor T; editBatchSteps uses the count as
     * the number of leading positions it does not write again.
     */
    protected int getLastNotRemovableStep(Context context, String batchName, int modLevel) {
      CommonTrace nvTrace = new NavTrace(null, "getLastNotRemovableStep()");
      int steps = 0;
      
      // Example: steps of types N, N and T at level 1 give 2.
      String stmt = "SELECT COUNT(*) FROM SATADMIN.BATCH_STEPS WHERE "+
                    "BATCH = '"+SACUtilities.quoteApostrophes(batchName)+"' "+
                    "AND TYPE != 'U' AND TYPE != 'T' "+
                    "AND MOD_LEVEL = "+modLevel;
      nvTrace.write("stmt = "+stmt);
      context.setSQL(stmt);
               
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();
      // A missing result set or an SQLException leaves the count at 0.
      if (rs == null) nvTrace.write("Null resultset");
      else {
         try {
            if (rs.next())
               steps = rs.getInt(1);
            rs.close();
         } 
         catch (SQLException e) {
            nvTrace.write("SQLException = "+e.getMessage());
         }
      } 
      nvTrace.x(steps);       
      return steps;
    }

    /**
     * Counts all steps of batchName at modLevel, returning 0 when the query gives no result or
     * fails.
     */
    protected static int getNumOfSteps(Context context, String batchName, int modLevel) {
      CommonTrace nvTrace = new NavTrace(null, "getNumOfSteps()");
      int steps = 0;
      String stmt = "SELECT COUNT(*) FROM SATADMIN.BATCH_STEPS WHERE "+
                    "BATCH = '"+SACUtilities.quoteApostrophes(batchName)+"' "+
                    "AND MOD_LEVEL = "+modLevel;
      nvTrace.write("stmt = "+stmt);
      context.setSQL(stmt);
               
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();
      if (rs == null) nvTrace.write("Null resultset");
      else {
         try {
            if (rs.next())
               steps = rs.getInt(1);
            rs.close();
         } 
         catch (SQLException e) {
            nvTrace.write("SQLException = "+e.getMessage());
         }
      } 
      nvTrace.x(steps);       
      return steps;
    }

    /**
     * Returns true when every delete, and the count query before them, left the context without
     * error.
     */
    protected static boolean deleteBatchSteps(Context context, String batchName, int modLevel) {
      CommonTrace nvTrace = new NavTrace(null, "deleteBatchSteps()");
      String stmt;
      int totalSteps = getNumOfSteps(context, batchName, modLevel);
      // One delete runs per step number from the count down to 1; three steps give deletes for
      // steps 3, 2 and 1, and only rows numbered 1 to the count are targeted.
      if (totalSteps > 0) {
        for (int step = totalSteps; step > 0; step--) {
          stmt = "DELETE FROM SATADMIN.BATCH_STEPS WHERE "+
                 "BATCH = '"+SACUtilities.quoteApostrophes(batchName)+"' "+
                 "AND MOD_LEVEL = "+modLevel+" AND STEP = "+step;
          // The first failed delete ends the loop, leaving the lower-numbered steps in place.
          if (!runStmt(context, stmt))
            break;
        }
      } 
      nvTrace.x(context.apiOk());
      return context.apiOk();
    }
    
    /**
     * Copies a batch and its steps under a new name, points the group entry at it, then removes
     * the old steps and row; each stage runs only when the previous one left apiOk(), and nothing
     * is committed here.
     */
    protected static boolean renameBatch(Context context, Batch batch, GenericObjectVector steps, String batchNewName, int groupLevel, String versionID) {
      CommonTrace nvTrace = new NavTrace(null, "renameBatch()");
      String stmt;
      BatchStep step;
      int index;
      
      // create the new batch
      stmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
        "VALUES ('"+SACUtilities.quoteApostrophes(batchNewName)+"', "+batch.getModLevel()+", "+
        "'"+batch.getType()+"', '"+batch.getMode()+"', "+batch.getGroupID()+", "+
        "'"+SACUtilities.quoteApostrophes(batch.getDescription())+"')";
      if (runStmt(context, stmt)) {
        // add the new batch steps
        for (index=0;index<steps.size();index++) {
           step = (BatchStep) steps.elementAt(index);
           // Steps are renumbered from 1 in vector order, and each keeps its own mod level from
           // getModLevel().
           stmt = "INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) "+
                  "VALUES ('"+SACUtilities.quoteApostrophes(batchNewName)+"', "+step.getModLevel()+", "+(index+1)+", "+step.getScriptID()+", "+
                  "'"+step.getType()+"', '"+SACUtilities.quoteApostrophes(step.getSuccessCodeName())+"', '"+SACUtilities.quoteApostrophes(step.getExecTargetAlias())+"', '"+step.getExecTargetType()+"')";
           if (!runStmt(context, stmt))
              break;
        }
  
        if(context.apiOk()) {
          // update the group batch entry
          if (groupLevel == 0)
            stmt = "BEFORE_BATCH";
          else if (groupLevel == 1)
            stmt = "REPEAT_BATCH";
          else
            stmt = "AFTER_BATCH";
          stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(batchNewName)+"' WHERE GROUP = "+batch.getGroupID()+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
          // Old rows are removed only after the group entry names the new batch; a failure there
          // leaves both names in the tables.
          if (runStmt(context, stmt)) {
            // remove old batch steps
            if (deleteBatchSteps(context, batch.getID(), batch.getModLevel()))
            	// finally remove the old batch entry
            	runStmt(context, "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(batch.getID())+"' AND MOD_LEVEL = "+batch.getModLevel());
          }
        }
      }
      nvTrace.x(context.apiOk());
      return context.apiOk();	
    }

    /**
     * Inserts the batch as a test batch, so its steps get type T, then points the group's column
     * at it; the result is the apiOk() of the context that create() returned.
     */
    protected static boolean createBatch(Context context, Batch batch, GenericObjectVector vector, int groupLevel, String versionID, int testModLevel) {
       CommonTrace nvTrace = new NavTrace(null, "createBatch()");

       Context context2 = batch.create(context, vector, true);
       
       if(context2.apiOk()){
          // update the group batches entry to reference this new batch
          String stmt;
          if (groupLevel == 0)
             stmt = "BEFORE_BATCH";
          else if (groupLevel == 1)
             stmt = "REPEAT_BATCH";
          else
             stmt = "AFTER_BATCH";
          // Example: group level 1 and testModLevel -1 give SET REPEAT_BATCH = 'id',
          // TEST_MOD_LEVEL = 0 WHERE GROUP = ..., and any other testModLevel leaves TEST_MOD_LEVEL
          // as it is.
          stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(batch.getID())+"'"+(testModLevel==-1?", TEST_MOD_LEVEL = 0 ":" ")+
                 "WHERE GROUP = "+batch.getGroupID()+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
          runStmt(context2, stmt);
       }
       nvTrace.x(context2.apiOk());
       return context2.apiOk();
    }

    
    /**
     * Moves a batch from mod level 0 into a group: its level 0 steps and row are deleted, then it
     * is inserted again at modLevel with type T, mode G and groupID, with its steps and the group
     * entry.
     */
    protected static boolean assignBatch(Context context, GenericObjectVector stepVector, Batch batch, int groupLevel, String versionID, int modLevel, int groupID, int testModLevel) {
       CommonTrace nvTrace = new NavTrace(null, "assignBatch()");
       String stmt;
       int index;
       BatchStep step;

       // remove the current 'unassigned' batch
       if (deleteBatchSteps(context, batch.getID(), 0)) {
          stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(batch.getID())+"' AND MOD_LEVEL = 0"; 
          if (runStmt(context, stmt)) {
             // create the new batch entry
             stmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
                    "VALUES ('"+SACUtilities.quoteApostrophes(batch.getID())+"', "+modLevel+", "+
                    "'T', 'G', "+groupID+", '"+SACUtilities.quoteApostrophes(batch.getDescription())+"')";
             if (runStmt(context, stmt)){
                // add the new batch steps
                for (index=0; index<stepVector.size(); index++) {
                   step = (BatchStep) stepVector.elementAt(index);
                   // All steps are written as type T at modLevel with numbers from 1, whatever
                   // type and mod level the BatchStep objects carry.
                   stmt = "INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) "+
                          "VALUES ('"+SACUtilities.quoteApostrophes(batch.getID())+"', "+modLevel+", "+(index+1)+", "+step.getScriptID()+", "+
                          "'T', '"+SACUtilities.quoteApostrophes(step.getSuccessCodeName())+"', '"+SACUtilities.quoteApostrophes(step.getExecTargetAlias())+"', '"+step.getExecTargetType()+"')";
                   if (!runStmt(context, stmt))
                      break;
                }
                
                // update the group batch entry
                if(context.apiOk()) {
                  if (groupLevel == 0) 
                    stmt = "BEFORE_BATCH";
                  else if (groupLevel == 1) 
                    stmt = "REPEAT_BATCH";
                  else 
                    stmt = "AFTER_BATCH";
                  // As in createBatch, testModLevel -1 also resets TEST_MOD_LEVEL to 0.
                  stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(batch.getID())+"'"+(testModLevel==-1?", TEST_MOD_LEVEL = 0 ":" ")+"WHERE GROUP = "+groupID+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
                  runStmt(context, stmt);       
                }
              }
          }
       }

       nvTrace.x(context.apiOk());
       return context.apiOk();
    }

    /**
     * Same sequence as assignBatch, except that the level 0 rows are removed under the old ID and
     * every new row and the group entry use batchNewName.
     */
    protected static boolean assignAndRenameBatch(Context context, GenericObjectVector stepVector, Batch batch, String batchNewName, int groupLevel, String versionID, int modLevel, int groupID, int testModLevel) {
       CommonTrace nvTrace = new NavTrace(null, "assignAndRenameBatch()");
       String stmt;
       int index;
       BatchStep step;

       // remove the current 'unassigned' batch
       if (deleteBatchSteps(context, batch.getID(), 0)) {
          stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(batch.getID())+"' AND MOD_LEVEL = 0";
          if (runStmt(context, stmt)) {
             // create the new batch entry
             stmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
                    "VALUES ('"+SACUtilities.quoteApostrophes(batchNewName)+"', "+modLevel+", "+
                    "'T', 'G', "+groupID+", '"+SACUtilities.quoteApostrophes(batch.getDescription())+"')";
             if (runStmt(context, stmt)) {
                // add the new batch steps
                for (index=0; index<stepVector.size(); index++) {
                   step = (BatchStep) stepVector.elementAt(index);
                   stmt = "INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) "+
                          "VALUES ('"+SACUtilities.quoteApostrophes(batchNewName)+"', "+modLevel+", "+(index+1)+", "+step.getScriptID()+", "+
                          "'T', '"+SACUtilities.quoteApostrophes(step.getSuccessCodeName())+"', '"+SACUtilities.quoteApostrophes(step.getExecTargetAlias())+"', '"+step.getExecTargetType()+"')";
                   if (!runStmt(context, stmt))
                      break;
                } 
                if(context.apiOk()) {
                  // update the associated group batches entry to reference this new test batch
                  if (groupLevel == 0) 
                    stmt = "BEFORE_BATCH";
                  else if (groupLevel == 1) 
                    stmt = "REPEAT_BATCH";
                  else 
                    stmt = "AFTER_BATCH";
                  stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(batchNewName)+"'"+(testModLevel==-1?", TEST_MOD_LEVEL = 0 ":" ")+"WHERE GROUP = "+groupID+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
                  runStmt(context, stmt);       
                }
             }   
          }
       }
       nvTrace.x(context.apiOk());
       return context.apiOk();
    }
    
    /**
     * Puts toBatch in place of fromBatch in a group slot: toBatch's level 0 rows are moved to
     * modLevel under fromBatch's group, the slot is pointed at toBatch, and fromBatch's rows at
     * the same modLevel are deleted last.
     */
    protected static boolean switchBatch(Context context, GenericObjectVector stepVector, Batch fromBatch, Batch toBatch, int groupLevel, String versionID, int modLevel) {
       CommonTrace nvTrace = new NavTrace(null, "switchBatch()");
       String stmt;
       int index;
       BatchStep step;
    
       // remove the mod level 0 entry of the batch being switched in
       if (deleteBatchSteps(context, toBatch.getID(), 0)) {
          stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(toBatch.getID())+"' AND MOD_LEVEL = 0";
          if (runStmt(context, stmt)) {
             // create the new batch entry
             stmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
                    "VALUES ('"+SACUtilities.quoteApostrophes(toBatch.getID())+"', "+modLevel+", "+
                    "'T', 'G', "+fromBatch.getGroupID()+", '"+SACUtilities.quoteApostrophes(toBatch.getDescription())+"')";
             if (runStmt(context, stmt)) {
                // add the new batch steps
                for (index=0; index<stepVector.size(); index++) {
                   step = (BatchStep) stepVector.elementAt(index);
                   stmt = "INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) "+
                          "VALUES ('"+SACUtilities.quoteApostrophes(toBatch.getID())+"', "+modLevel+", "+(index+1)+", "+step.getScriptID()+", "+
                          "'T', '"+SACUtilities.quoteApostrophes(step.getSuccessCodeName())+"', '"+SACUtilities.quoteApostrophes(step.getExecTargetAlias())+"', '"+step.getExecTargetType()+"')";
                   if (!runStmt(context, stmt))
                      break;
                }
                
                // update the group batch entry
                if(context.apiOk()) {
                  if (groupLevel == 0) 
                    stmt = "BEFORE_BATCH";
                  else if (groupLevel == 1) 
                    stmt = "REPEAT_BATCH";
                  else 
                    stmt = "AFTER_BATCH";
                  stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(toBatch.getID())+"' WHERE GROUP = "+fromBatch.getGroupID()+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
                  // fromBatch is removed only after the slot names toBatch.
                  if (runStmt(context, stmt)) {
                     // remove the old batch entry
                     if (deleteBatchSteps(context, fromBatch.getID(), modLevel))
                        runStmt(context, "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(fromBatch.getID())+"' AND MOD_LEVEL = "+modLevel);
                  }       
               }   
             }
          }
       }
       nvTrace.x(context.apiOk());
       return context.apiOk();
    }
    
    /**
     * Same sequence as switchBatch, except that the moved batch is inserted, and the slot pointed,
     * under toBatchNewName.
     */
    protected static boolean switchAndRenameBatch(Context context, GenericObjectVector stepVector, Batch fromBatch, Batch toBatch, String toBatchNewName, int groupLevel, String versionID, int modLevel) {
       CommonTrace nvTrace = new NavTrace(null, "switchAndRenameBatch()");
       String stmt;
       int index;
       BatchStep step;

       // remove the mod level 0 entry of the batch being switched in
       if (deleteBatchSteps(context, toBatch.getID(), 0)) {
          stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(toBatch.getID())+"' AND MOD_LEVEL = 0";
          if (runStmt(context, stmt)) {
             // create the new batch entry, using the new assigned batch name
             stmt = "INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP, DESCRIPTION) "+
                    "VALUES ('"+SACUtilities.quoteApostrophes(toBatchNewName)+"', "+modLevel+", "+
                    "'T', 'G', "+fromBatch.getGroupID()+", '"+SACUtilities.quoteApostrophes(toBatch.getDescription())+"')";
             if (runStmt(context, stmt)) {
                // add the new batch steps
                for (index=0; index<stepVector.size(); index++) {
                   step = (BatchStep) stepVector.elementAt(index);
                   stmt = "INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) "+
                          "VALUES ('"+SACUtilities.quoteApostrophes(toBatchNewName)+"', "+modLevel+", "+(index+1)+", "+step.getScriptID()+", "+
                          "'T', '"+SACUtilities.quoteApostrophes(step.getSuccessCodeName())+"', '"+SACUtilities.quoteApostrophes(step.getExecTargetAlias())+"', '"+step.getExecTargetType()+"')";
                   if (!runStmt(context, stmt))
                      break;
                }
                
                if (context.apiOk()) {
                  // update the associated group batch entry to reference this new batch
                  if (groupLevel == 0) 
                   stmt = "BEFORE_BATCH";
                  else if (groupLevel == 1) 
                   stmt = "REPEAT_BATCH";
                  else 
                   stmt = "AFTER_BATCH";
                  stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = '"+SACUtilities.quoteApostrophes(toBatchNewName)+"' WHERE GROUP = "+fromBatch.getGroupID()+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
                  if (runStmt(context, stmt)) {
                    // remove the old batch entry
                    if (deleteBatchSteps(context, fromBatch.getID(), modLevel))
                      runStmt(context, "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(fromBatch.getID())+"' AND MOD_LEVEL = "+modLevel);
                  }       
                }
             }
          }
       }
       nvTrace.x(context.apiOk());
       return context.apiOk();
    }
    
    /**
     * Clears this batch's slot in the group version first, then deletes its steps and row at its
     * own mod level, each stage only when the previous one succeeded.
     */
    protected boolean removeBatchFromLevel(Context context, int groupLevel, String versionID) {
      CommonTrace nvTrace = new NavTrace(null, "removeBatchFromLevel()");
      String stmt;
      
      if (groupLevel == 0)
        stmt = "BEFORE_BATCH";
      else if (groupLevel == 1)
        stmt = "REPEAT_BATCH";
      else
        stmt = "AFTER_BATCH";
      
      stmt = "UPDATE SATADMIN.GROUP_BATCHES SET "+stmt+" = NULL "+
                   "WHERE GROUP = "+getGroupID()+" AND VERSION = '"+SACUtilities.quoteApostrophes(versionID)+"'";
      if(runStmt(context, stmt)) {
        // remove the batch steps entries
        if (deleteBatchSteps(context, getID(), getModLevel())) {
          // remove the batch entries
          stmt = "DELETE FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(getID())+"' "+
                 "AND MOD_LEVEL = "+getModLevel();
          runStmt(context, stmt);
        }
      }

      nvTrace.x(context.apiOk());
      return context.apiOk();
    }
    
    /**
     * Looks a batch up by ID at any mod level and builds it from the first row; with several
     * levels there is no ORDER BY, so which level comes back is not fixed.
     */
    protected static Batch getBatch(Context context, Database database, String batchID) {
        CommonTrace nvTrace = new NavTrace(null, "getBatch()");
        Batch theBatch = null;
        String stmt;
        
        // look up the batch
        stmt = "SELECT B.ID, MOD_LEVEL, TYPE, MODE, GROUP, B.DESCRIPTION, NAME "+
               "FROM SATADMIN.BATCHES B LEFT OUTER JOIN SATADMIN.GROUPS G ON B.GROUP = G.ID "+
               "WHERE B.ID = '"+SACUtilities.quoteApostrophes(batchID)+"'";
        nvTrace.write("stmt = "+stmt);
        context.setSQL(stmt);
        new SQLExecute(context).run();
        ResultSet rs = context.getResultSet();
        // Returns null when there is no result set, no matching row or an SQLException, and shows
        // a dialog in the last case.
        if (rs == null) nvTrace.write("Null resultset");
        else {
          try {
            if (rs.next()) {
              theBatch = new Batch(database, rs.getString(1), rs.getInt(2), rs.getString(3), rs.getString(4));
              // Columns come in a different order from getBatches: GROUP is column 5 and
              // DESCRIPTION column 6, and wasNull() is checked right after reading GROUP.
              int tempID = rs.getInt(5);
              theBatch.setIsGroupIDNull(rs.wasNull()); 
              if (!theBatch.getIsGroupIDNull()) {
                 theBatch.setGroupID(tempID);
                 theBatch.setGroupName(rs.getString(7));
              }
              theBatch.setDescription(rs.getString(6));
            }
            rs.close();
          }
          catch (SQLException e) {
            nvTrace.write("SQLException = "+e.getMessage());
            MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
            theBatch = null;
          }
        }        
        nvTrace.x();
        return theBatch;
    }
    
    /**
     * Returns the lowest and highest MOD_LEVEL stored for this ID as {min, max}; levels 0, 1 and 3
     * give {0, 3}.
     */
    protected int[] getLevelRange() {
      CommonTrace nvTrace = new NavTrace(null, "getLevelRange()");
      String stmt;
      // The array starts as {0, 0} and stays that way with no database, a failed connection, no
      // result set or no rows, since MIN and MAX over no rows give NULL, which getInt reads as 0.
      int range[] = new int[2];
      Context context = new Context(null);
      if ( database != null ) {
         Connection con = database.getConnection(context);
         if (context.getException() != null) {
            nvTrace.write(context.getException());
            nvTrace.x((String) null);
         }else {
            stmt = "SELECT MIN(MOD_LEVEL), MAX(MOD_LEVEL) "+
                   "FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(id)+"'";
            nvTrace.write("stmt = "+stmt);
            context.setSQL(stmt);                   
            new SQLExecute(context).run();
            ResultSet rs = context.getResultSet();
            if (rs == null) nvTrace.write("Null resultset");
            else {
               try {
                  if (rs.next()) {
                     nvTrace.write("ResultSet - rs1 = "+rs.getString(1)+",  rs2 = "+rs.getString(2));
                     range[0] = rs.getInt(1);
                     range[1] = rs.getInt(2);
                  } 
                  rs.close();
               } catch (SQLException e) {
                 nvTrace.write("SQLException = "+e.getMessage());
                 MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
               }
            } 
         } 
         database.freeConnection(con);
      }
      nvTrace.x();
      return range;
   }
    
    /**
     * Reads TYPE for this ID at the given level and stores it in the type field, without the
     * one-character check of setType.
     */
    protected String getType(int modLevel) {
      CommonTrace nvTrace = new NavTrace(null, "getType() - modLevel = "+modLevel);
      Context context = new Context(null);
      String stmt;
      if ( database != null ) {
         Connection con = database.getConnection(context);
         if (context.getException() != null) {
            nvTrace.write(context.getException());
            nvTrace.x((String) null);
         }else {
            stmt = "SELECT TYPE, DESCRIPTION "+
                   "FROM SATADMIN.BATCHES WHERE "+
                   "ID = '"+SACUtilities.quoteApostrophes(id)+"' "+
                   "AND MOD_LEVEL = "+modLevel;
            nvTrace.write("stmt = "+stmt);
            context.setSQL(stmt);                   
            new SQLExecute(context).run();
            ResultSet rs = context.getResultSet();
            if (rs == null) nvTrace.write("Null ResultSet");
            else {
               try {
                  if (rs.next()) {
                     nvTrace.write("ResultSet - rs.getString(1) = "+rs.getString(1));
                     // Writes the field as well as feeding the return value, so the object's type
                     // changes to that level's type.
                     type = rs.getString(1);
                    }
                  rs.close();
               } catch (SQLException e) {
                 nvTrace.write("SQLException = "+e.getMessage());
                 MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
               }
            }
         } 
         database.freeConnection(con);
      } 
      nvTrace.x();
      // With no database, an error or no matching row, the current type is returned unchanged.
      return this.type;
   }
    
    /**
     * True when any row has this ID, at any mod level; a missing result set or an SQLException
     * gives false.
     */
    protected static boolean batchExist(Context context, String batchID) {
       CommonTrace nvTrace = new NavTrace(null, "batchExist()");
       String stmt;
       boolean exist = false;
       stmt = "SELECT ID FROM SATADMIN.BATCHES WHERE ID = '"+SACUtilities.quoteApostrophes(batchID)+"'";
       nvTrace.write("stmt = "+stmt);
       context.setSQL(stmt);
       new SQLExecute(context).run();
       ResultSet rs = context.getResultSet();
       if (rs == null) nvTrace.write("Null resultset");
       else {
         try {
           if (rs.next()) 
             exist = true;
           rs.close();
         } catch (SQLException e) {
           nvTrace.write("SQLException = "+e.getMessage());
           MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
         }
       }
       nvTrace.x(exist);
       return exist;
    }
    
    /**
     * Empties the scripts vector before dropping references; setScriptsVector stores the caller's
     * vector itself, so a vector passed in that way is emptied too.
     */
    public void finalize() {
      if (scripts != null)
        scripts.removeAllElements();
      this.database = null;
      this.id = null;
      this.type = null;
      this.mode = null;
      this.description = null;
      this.scriptsAsBatchSteps = null;
      this.groupName = null;
      this.scripts = null;
      // Any Throwable from the superclass finalizer is ignored.
      try {
         super.finalize();
      } catch (Throwable t) {
      }      
    } 
    
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so getColumns fails with an Error
   * rather than a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Class objects shared by all instances and filled on the first getColumns call that needs them.
   */
  static Class navObjectClass;
  static Class stringClass;
  static Class integerClass;
}
