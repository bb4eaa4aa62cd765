package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.Database;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

public class Level implements ObjectDataInterface
{
   /**
    * Type codes as stored in the TYPE column of SATADMIN.BATCHES. The obsolete statements write
    * 'O' literally, matching OBSOLETE_TYPE.
    */
   protected static final String OBSOLETE_TYPE = "O";
   protected static final String PRODUCTION_TYPE = "P";
   protected static final String TEST_TYPE = "T";

   private int levelNum;                                    // Base data
   private String type;

   private String beforeBatchID = "";                       // Database data
   private String repeatBatchID = "";
   private String afterBatchID = "";
   private Database database = null;
   private GroupBatch groupBatch = null;

   private Batch beforeBatch = null;                        // Batch data
   private Batch repeatBatch = null;
   private Batch afterBatch = null;

   // Cached class used for the container columns
   static Class stringClass;

   /**
    * This method is called when instances of this are garbage collected. 
    */
   public void finalize()
   {
      // Drops references held by this object. Any Throwable from super.finalize is ignored.
      type = null;
      beforeBatchID = null;
      repeatBatchID = null;
      afterBatchID = null;
      database = null;
      groupBatch = null;
      beforeBatch = null;
      repeatBatch = null;
      afterBatch = null;
      try
      {
         super.finalize();
      }
      catch(Throwable e)
      {}
   }

   public Level(GroupBatch groupBatch, int levelNum, String type,
                   String beforeBatchID, String repeatBatchID,
                   String afterBatchID)
   {
      CommonTrace t = new NavTrace(this,
                                      "Level() - " + levelNum);
      this.database = groupBatch.getDatabase();
      this.groupBatch = groupBatch;
      this.levelNum = levelNum;
      // All arguments must be non-null because trim is called on each. The setters below map null
      // to "" instead.
      this.type = type.trim();
      this.beforeBatchID = beforeBatchID.trim();
      this.repeatBatchID = repeatBatchID.trim();
      this.afterBatchID = afterBatchID.trim();
      t.x();
   }

   public Level()
   {}

   protected void setType(String type)
   {
      // Values are stored trimmed and null becomes "", so the length() and equals("") checks
      // elsewhere treat blank and missing alike.
      this.type = (type == null) ? "" : type.trim();
   }

   protected void setBeforeBatchID(String beforeBatchID)
   {
      this.beforeBatchID = (beforeBatchID == null)
                            ? "" : beforeBatchID.trim();
   }

   protected void setRepeatBatchID(String repeatBatchID)
   {
      this.repeatBatchID = (repeatBatchID == null)
                            ? "" : repeatBatchID.trim();
   }

   protected void setAfterBatchID(String afterBatchID)
   {
      this.afterBatchID = (afterBatchID == null)
                            ? "" : afterBatchID.trim();
   }

   protected void setBeforeBatch(Batch batch)
   {
      this.beforeBatch = batch;
   }

   protected void setRepeatBatch(Batch batch)
   {
      this.repeatBatch = batch;
   }

   protected void setAfterBatch(Batch batch)
   {
      this.afterBatch = batch;
   }

   public void setDatabase(Database database)
   {
      this.database = database;
   }

   protected int getLevelNum()
   {
      return levelNum;
   }

   protected String getType()
   {
      return type;
   }

   protected String getBeforeBatchID()
   {
      return beforeBatchID;
   }

   protected String getRepeatBatchID()
   {
      return repeatBatchID;
   }

   protected String getAfterBatchID()
   {
      return afterBatchID;
   }

   protected GroupBatch getGroupBatch()
   {
      return groupBatch;
   }

   public Database getDatabase()
   {
      return database;
   }

   protected Batch getBeforeBatch()
   {
      if (beforeBatch == null)
      {
         // Loaded on first call. A null result is not cached, so each later call queries again. A
         // blank ID still runs the query with ID = ''.
         beforeBatch = Level.getBatch(database, beforeBatchID, levelNum);
      }
      return beforeBatch;
   }

   protected Batch getRepeatBatch()
   {
      if (repeatBatch == null)
      {
         repeatBatch = Level.getBatch(database, repeatBatchID,
                                               levelNum);
      }
      return repeatBatch;
   }

   protected Batch getAfterBatch()
   {
      if (afterBatch == null)
      {
         afterBatch = Level.getBatch(database, afterBatchID, levelNum);
      }
      return afterBatch;
   }

   public String getFullName()
   {
      // For ObjectDataInterface
      return "";
   }

   /**
    * Gets a Batch object from the database with the specified batch ID 
    * and module level. 
    *
    * @param database Database instance to use; also, the source database 
    *                 for the data
    * @param batchID batch ID to use in the search
    * @param modLevel module level to use in the search
    *
    * @return Batch instance containing the found data, if any (or null)
    */
   protected static Batch getBatch(Database database, String batchID,
                                   int modLevel)
   {
      CommonTrace t = new NavTrace(null,
                                      "getBatch()");

      Batch batch = null;
      Context context = new Context(null);
      java.sql.Connection connection = database.getConnection(context);

      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
         new common.MessageDialog(null,
                         new String[] { context.getSQLException().getMessage() },
                         common.MessageDialog.MSG_OK, null, true);
      }
      else
      {
         // Set up SQL and execute it
         String sqlStmt =
            "SELECT ID, MOD_LEVEL, TYPE, MODE, " +
                   "GROUP, DESCRIPTION FROM SATADMIN.BATCHES " +
            "WHERE ID = '" + SACUtilities.quoteApostrophes(batchID) + "' " +
              "AND MOD_LEVEL = " + modLevel;
         t.write("queryStmt = " + sqlStmt);

         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         java.sql.ResultSet resultSet = context.getResultSet();

         if (resultSet == null)
         {
            if (context.apiError())
            {
               new common.MessageDialog(null,
                       new String[] {(String)context.getErrorMsg().elementAt(0)},
                       common.MessageDialog.MSG_OK, null, true);
            }
            t.write("Null resultset");
         }
         else
         {
            try
            {
               // Only the first row is read. The result stays null when there is no row, when the
               // connection or query fails, or on SQLException. Every case except "no row" also
               // shows a dialog.
               if (resultSet.next())
               {
                  // Got a row so create a new batch object
                  batch = new Batch(database,
                     resultSet.getString(1),                            // Batch ID
                     resultSet.getInt(2),                               // Mod Level
                     resultSet.getString(3),                            // Type
                     resultSet.getString(4));                           // Mode
                  // getInt returns 0 for SQL NULL, so wasNull is what separates a missing group
                  // from group 0. The group ID is set only when the column is not null.
                  int test = resultSet.getInt(5);                       // Group
                  batch.setIsGroupIDNull(resultSet.wasNull());
                  if (!batch.getIsGroupIDNull())
                  {
                     batch.setGroupID(test);
                  }
                  batch.setDescription(resultSet.getString(6));         // Description

                  resultSet.close();
               }
               resultSet.close();
            }
            catch(java.sql.SQLException e)
            {
               t.write("SQLException = " + e.getMessage());
               new common.MessageDialog(null,
                                               new String[] { e.getMessage() },
                                               common.MessageDialog.MSG_OK,
                                               null, true);
               batch = null;
            }
         }
      }

      // The connection is freed on every path, including when getConnection reported an exception.
      database.freeConnection(connection);
      t.x();
      return batch;
   }

   /**
    * Gets the min and max module levels for the specified batch id.  This should
    * be called with a batch id of either the before, repeat or after batch from a
    * group batch.
    *
    * @param database Database instance to use; also, the source database
    *                 for the data
    * @param batchID Batch ID to use in the search
    *
    * @return Vector of maxNum and minNum of levels for the specified batch id
    */
   protected static Vector getMaxMinLevelNum(Database database,
                                             String batchID)
   {
      CommonTrace t = new NavTrace(null,
                                      "getMaxMinLevelNum()");

      int maxNum = -1;                          // Assume the worst
      int minNum = -1;                          // Assume the worst
      Vector maxMinNums = new Vector(2);

      Context context = new Context(null);
      java.sql.Connection connection = database.getConnection(context);

      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
         new common.MessageDialog(null,
                         new String[] { context.getSQLException().getMessage() },
                         common.MessageDialog.MSG_OK, null, true);
      }
      else
      {
         // Set up SQL and execute it
         String sqlStmt =
            "SELECT MAX(MOD_LEVEL), MIN(MOD_LEVEL) FROM SATADMIN.BATCHES " +
            "WHERE TYPE != 'N' AND MODE = 'G' " +
              "AND ID = '" + SACUtilities.quoteApostrophes(batchID) + "'";
         t.write("queryStmt = " + sqlStmt);

         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         java.sql.ResultSet resultSet = context.getResultSet();

         if (resultSet == null)
         {
            if (context.apiError())
            {
               new common.MessageDialog(null,
                       new String[] {(String)context.getErrorMsg().elementAt(0)},
                       common.MessageDialog.MSG_OK, null, true);
            }
            t.write("Null resultset");
         }
         else
         {
            try
            {
               // MAX and MIN without GROUP BY always return one row. When no batch matches, both
               // are SQL NULL, which getInt reads as 0, so the result is 0 and 0, not -1. Only
               // rows with TYPE other than 'N' and MODE 'G' count.
               if (resultSet.next())
               {
                  // Got a row so set max and min
                  maxNum = resultSet.getInt(1);
                  minNum = resultSet.getInt(2);
               }

               // The Vector is filled only when the query ran, max first and then min. Callers
               // tell failure from success by size 0 versus 2.
               resultSet.close();
               maxMinNums.addElement(new Integer(maxNum));
               maxMinNums.addElement(new Integer(minNum));
               t.write("maxNum="+maxNum+"   minNum="+minNum);
            }
            catch(java.sql.SQLException e)
            {
               t.write("SQLException = " + e.getMessage());
               new common.MessageDialog(null,
                                               new String[] { e.getMessage() },
                                               common.MessageDialog.MSG_OK,
                                               null, true);
            }
         }
      }

      database.freeConnection(connection);
      t.x();
      return maxMinNums;
   }

   /**
    * Gets the type for the specified batch and module level.
    *
    * @param database Database instance to use; also, the source database
    *                 for the data
    * @param batchID Batch ID to use in the search
    * @param levelNum Module level to use in the search
    *
    * @return type string for the specified batch and level
    */
   protected static String getTypeForBatch(Database database,
                                           String batchID, int levelNum)
   {
      CommonTrace t = new NavTrace(null,
                                      "getTypeForBatch()");

      // The result stays "" when the connection or query fails or no row matches.
      String type = "";

      Context context = new Context(null);
      java.sql.Connection connection = database.getConnection(context);

      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
         new common.MessageDialog(null,
                         new String[] { context.getSQLException().getMessage() },
                         common.MessageDialog.MSG_OK, null, true);
      }
      else
      {
         // Set up SQL and execute it
         String sqlStmt =
            "SELECT TYPE FROM SATADMIN.BATCHES " +
            "WHERE ID = '" + SACUtilities.quoteApostrophes(batchID) + "' " +
              "AND MOD_LEVEL = " + levelNum;
         t.write("queryStmt = " + sqlStmt);

         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         java.sql.ResultSet resultSet = context.getResultSet();

         if (resultSet == null)
         {
            if (context.apiError())
            {
               new common.MessageDialog(null,
                       new String[] {(String)context.getErrorMsg().elementAt(0)},
                       common.MessageDialog.MSG_OK, null, true);
            }
            t.write("Null resultset");
         }
         else
         {
            try
            {
               if (resultSet.next())
               {
                  // Got a row so get the type
                  type = resultSet.getString(1);
               }

               resultSet.close();
            }
            catch(java.sql.SQLException e)
            {
               t.write("SQLException = " + e.getMessage());
               new common.MessageDialog(null,
                                               new String[] { e.getMessage() },
                                               common.MessageDialog.MSG_OK,
                                               null, true);
               type = "";
            }
         }
      }

      database.freeConnection(connection);
      t.x(type);
      return type;
   }

   /**
    * Gets a Vector of levels from the database.
    *
    * @param groupBatch the group batch that contains the level.
    * @param levels containing Level objects
    *
    * @return levels Vector of Level objects to be created
    */
   protected static Vector getLevels(GroupBatch groupBatch,
                                     Vector levels)
   {
      CommonTrace t = new NavTrace(null,
                                      "getLevels()");

      Database database = groupBatch.getDatabase();
      int batchMax;
      String beforeBatchID = groupBatch.getBeforeBatchID();
      String repeatBatchID = groupBatch.getRepeatBatchID();
      String afterBatchID = groupBatch.getAfterBatchID();
      int beforeMax = -1;
      int beforeMin = -1;
      int repeatMax = -1;
      int repeatMin = -1;
      int afterMax = -1;
      int afterMin = -1;

      // Get the max and min of each of the batches associated with the groupbatch.
      if (beforeBatchID.length() > 0)
      {
         Vector maxMin = getMaxMinLevelNum(database, beforeBatchID);
         // getMaxMinLevelNum returns an empty Vector when the connection or query fails, so a size
         // other than 2 keeps the -1 defaults.
         if (maxMin.size() == 2)
         {
            beforeMax = ((Integer)maxMin.elementAt(0)).intValue();
            beforeMin = ((Integer)maxMin.elementAt(1)).intValue();
         }
      }
      if (repeatBatchID.length() > 0)
      {
         Vector maxMin = getMaxMinLevelNum(database, repeatBatchID);
         if (maxMin.size() == 2)
         {
            repeatMax = ((Integer)maxMin.elementAt(0)).intValue();
            repeatMin = ((Integer)maxMin.elementAt(1)).intValue();
         }
      }
      if (afterBatchID.length() > 0)
      {
         Vector maxMin = getMaxMinLevelNum(database, afterBatchID);
         if (maxMin.size() == 2)
         {
            afterMax = ((Integer)maxMin.elementAt(0)).intValue();
            afterMin = ((Integer)maxMin.elementAt(1)).intValue();
         }
      }

      // Get the highest max of all of the batches and pick the batch with
      // the lowest min for the type lookup.
      batchMax = Math.max(beforeMax, Math.max(repeatMax, afterMax));
      // A batch with no level range (blank ID or failed lookup, min still -1) counts as lowest
      // level 1 here. Ties fall to the later batch: before 0, repeat 0, after 2 picks repeat; all
      // three blank picks the after ID, itself blank. Example: mins before 2, repeat 0, after -1
      // give lowest 2, 0, 1, so the repeat ID supplies the type for every level.
      int beforeLowest = (beforeMin == -1) ? 1 : beforeMin;
      int repeatLowest = (repeatMin == -1) ? 1 : repeatMin;
      int afterLowest = (afterMin == -1) ? 1 : afterMin;
      String typeBatchID;
      if (beforeLowest < repeatLowest)
      {
         if (beforeLowest < afterLowest)
         {
            typeBatchID = beforeBatchID;
         }
         else
         {
            typeBatchID = afterBatchID;
         }
      }
      else
      {
         if (repeatLowest < afterLowest)
         {
            typeBatchID = repeatBatchID;
         }
         else
         {
            typeBatchID = afterBatchID;
         }
      }

      // Create a Level for each module level that exists
      if (batchMax > -1)
      {
         // Levels run from 0 to batchMax inclusive, so batchMax 3 adds four Levels, each with its
         // own type query. A batch's ID is blanked for levels below its own minimum, so repeatMin
         // 2 leaves levels 0 and 1 without a repeat ID. A min of -1 never blanks anything.
         for (int i=0; i <= batchMax; i++)
         {
            levels.addElement(new Level(groupBatch, i,
                 Level.getTypeForBatch(database, typeBatchID, i),
                 (i < beforeMin) ? "" : beforeBatchID,
                 (i < repeatMin) ? "" : repeatBatchID,
                 (i < afterMin) ? "" : afterBatchID));
         }
      }

      t.x();
      return levels;
   }

   /**
    * @return String representing the translated type string
    */
   private static String getTypeString(String type)
   {
      // type must be non-null. Any value other than the three codes shows as "".
      if (type.equals(OBSOLETE_TYPE))
         return SatStringPool.get(188);
      else if (type.equals(PRODUCTION_TYPE))
         return SatStringPool.get(96);
      else if (type.equals(TEST_TYPE))
         return SatStringPool.get(95);

      return "";
   }

   public void getData(Object[] data, Object colNames)
   {
      getData(data);
   }

   /**
    * data needs at least five slots, in the same order as getColumns: level number, translated
    * type, then the before, repeat and after batch IDs.
    */
   public void getData(Object[] data)
   {
      // Get the data
      data[0] = new Integer(getLevelNum());
      data[1] = getTypeString(getType());
      data[2] = getBeforeBatchID();
      data[3] = getRepeatBatchID();
      data[4] = getAfterBatchID();
   }

   public void setData(Object value, int column) {
      // For ObjectDataInterface
   }

   public common.ContainerColumn[] getColumns(Object value)
   {
      // The String class is looked up once and kept in the static field; the first column fills it
      // for the rest.
      return new common.ContainerColumn[]{
         new common.ContainerColumn(
                     SatStringPool.get(44),
                     stringClass!=null?
                        stringClass:
                        (stringClass = classForName("java.lang.String"))),
         new common.ContainerColumn(
                     NavStringPool.get(79),
                     stringClass!=null?
                        stringClass:
                        (stringClass = classForName("java.lang.String"))),
         new common.ContainerColumn(
                     SatStringPool.get(57),
                     stringClass!=null?
                        stringClass:
                        (stringClass = classForName("java.lang.String"))),
         new common.ContainerColumn(
                     SatStringPool.get(58),
                     stringClass!=null?
                        stringClass:
                        (stringClass = classForName("java.lang.String"))),
         new common.ContainerColumn(
                     SatStringPool.get(59),
                     stringClass!=null?
                        stringClass:
                        (stringClass = classForName("java.lang.String")))};
   }

   public common.ObjectAction[] getActions() {
      return null;
   }      

   /**
    * Removes the batch data from the batches table for the specifed batch
    * ID and this level.
    *
    * @param batchID ID that identifies the batch whose data is removed
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected boolean removeBatch(Context context, String batchID)
   {
      CommonTrace t = new NavTrace(this,
                                      "removeBatch()");
      // Deletes the row for the given ID at this Level's levelNum, whatever the batch's own level.
      String sqlStmt =
         "DELETE FROM SATADMIN.BATCHES " +
          "WHERE ID = '" + SACUtilities.quoteApostrophes(batchID) + "' " +
            "AND MOD_LEVEL = " + levelNum;
      t.write("removeStmt = " + sqlStmt);

      context.setSQL(sqlStmt);
      new DDLExecute(context, true).run();
      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Updates the test mode level for this group batch.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   private boolean updateGroupBatchTestModeLevel(Context context, int testModLevel)
   {
      CommonTrace t = new NavTrace(this,
                                      "updateGroupBatchTestModeLevel()");
      // Set up SQL and execute it
      String sqlStmt =
         "UPDATE SATADMIN.GROUP_BATCHES SET TEST_MOD_LEVEL = " + testModLevel +
            " WHERE GROUP = " + groupBatch.getGroupID() +
              " AND VERSION = '" +
                   SACUtilities.quoteApostrophes(groupBatch.getVersion()) + "'";
      t.write("updateStmt = " + sqlStmt);

      context.setSQL(sqlStmt);
      new DDLExecute(context, true).run();

      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Updates the batches for this group batch.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   private boolean updateGroupBatchBatches(Context context,
                                           boolean beforeCurrentLevel,
                                           boolean repeatingCurrentLevel,
                                           boolean afterCurrentLevel)
   {
      CommonTrace t = new NavTrace(this,
                                      "updateGroupBatchBatches()");

      // Update the group batch's batches as necessary.
      String columnToSet = "";
      // A column is nulled only for a batch that has an ID and is not flagged as current at this
      // level.
      if (!beforeCurrentLevel && beforeBatchID.length() != 0)
      {
         columnToSet += "BEFORE_BATCH = NULL,";
      }
      if (!repeatingCurrentLevel && repeatBatchID.length() != 0)
      {
         columnToSet += "REPEAT_BATCH = NULL,";
      }
      if (!afterCurrentLevel && afterBatchID.length() != 0)
      {
         columnToSet += "AFTER_BATCH = NULL,";
      }
      // The trailing comma is cut off; before and after give "BEFORE_BATCH = NULL,AFTER_BATCH =
      // NULL". When nothing needs nulling, no statement runs and the result is the context's
      // earlier state.
      if (columnToSet.length() > 0)
      {
         // Set up SQL and execute it
         String sqlStmt =
            "UPDATE SATADMIN.GROUP_BATCHES SET " +
                   columnToSet.substring(0, columnToSet.length()-1) +
            " WHERE GROUP = " + groupBatch.getGroupID() +
              " AND VERSION = '" +
                   SACUtilities.quoteApostrophes(groupBatch.getVersion()) + "'";
         t.write("updateStmt = " + sqlStmt);

         context.setSQL(sqlStmt);
         new DDLExecute(context, true).run();
      }
      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Removes this module level.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected Context remove(boolean beforeCurrentLevel,
                            boolean repeatingCurrentLevel,
                            boolean afterCurrentLevel)
   {
      CommonTrace t = new NavTrace(this,
                                      "remove()-" + beforeCurrentLevel +
                                      repeatingCurrentLevel +
                                      afterCurrentLevel);
      // Returns the Context rather than a boolean; callers check apiOk() on it. The connection is
      // freed on every path.
      Context context = new Context(null);
      Connection connection = database.getConnection(context);
      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
      }
      else
      {
         try
         {
            connection.setAutoCommit(false);

            // Level 0 skips this phase, so at level 0 batches flagged as current keep their steps
            // and rows. A batch row is removed only when deleting its steps reported success. Each
            // later batch runs only while the context is ok, so the first failure stops further
            // SQL.
            if (levelNum > 0) {
               // Remove the batch data.
               if (beforeCurrentLevel &&
                   Batch.deleteBatchSteps(context, beforeBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, beforeBatchID);
               }
               if (context.apiOk() &&
                   repeatingCurrentLevel &&
                   Batch.deleteBatchSteps(context, repeatBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, repeatBatchID);
               }
               if (context.apiOk() &&
                   afterCurrentLevel &&
                   Batch.deleteBatchSteps(context, afterBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, afterBatchID);
               }
            }

            // Group batch columns for batches not flagged as current are nulled before those
            // batches' data is deleted below. The test mode level is reset to -1 only when that
            // update succeeded.
            if (context.apiOk() &&
                updateGroupBatchBatches(context, beforeCurrentLevel,
                                        repeatingCurrentLevel,
                                        afterCurrentLevel))
            {
               updateGroupBatchTestModeLevel(context, -1);
            }

            if (context.apiOk())
            {
               // This phase deletes the steps and rows at this level for batches not flagged as
               // current. It runs at every level number, including 0.
               if (!beforeCurrentLevel && !beforeBatchID.equals("") &&
                   Batch.deleteBatchSteps(context, beforeBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, beforeBatchID);
               }
               if (context.apiOk() &&
                   !repeatingCurrentLevel && !repeatBatchID.equals("") &&
                   Batch.deleteBatchSteps(context, repeatBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, repeatBatchID);
               }
               if (context.apiOk() &&
                   !afterCurrentLevel && !afterBatchID.equals("") &&
                   Batch.deleteBatchSteps(context, afterBatchID, levelNum))
               {
                  // Remove the batch data from the batches table.
                  removeBatch(context, afterBatchID);
               }
            }

            // Autocommit is off, so an API error rolls back every delete and update above;
            // otherwise they commit together.
            if (context.apiError())
            {
               connection.rollback();
            }
            else
            {
               connection.commit();
            }

            connection.setAutoCommit(true);
         }
         catch(Exception e)
         {
            t.write("SQLException = " + e.getMessage());
            new common.MessageDialog(null,
                                            new String[] { e.getMessage() },
                                            common.MessageDialog.MSG_OK,
                                            null, true);
            context.setException(e);
            rollbackAndRestoreAutoCommit(connection);
         }
      }
      database.freeConnection(connection);
      t.x();
      return context;
   }

   /**
    * Changes the type of the batch steps for the specifed batch
    * ID and this level.
    *
    * @param batchID ID that identifies the batch where the batch steps
    * types are changed
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected boolean obsoleteBatchSteps(Context context, String batchID)
   {
      CommonTrace t = new NavTrace(this,
                                      "obsoleteBatchSteps()");
      // Set up SQL and execute it
      String sqlStmt =
         "UPDATE SATADMIN.BATCH_STEPS " +
            "SET TYPE = 'O' WHERE BATCH = '" +
                   SACUtilities.quoteApostrophes(batchID) + "' " +
             "AND MOD_LEVEL = " + levelNum;
      t.write("obsoleteStmt = " + sqlStmt);

      context.setSQL(sqlStmt);
      new DDLExecute(context, true).run();

      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Changes the type of a batch for the specifed batch
    * ID and this level to obsolete.
    *
    * @param batchID ID that identifies the batch where the batch
    * type is changed
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected boolean obsoleteBatch(Context context, String batchID)
   {
      // The 'O' written here equals OBSOLETE_TYPE, so a Level read back afterwards shows the
      // obsolete type text.
      CommonTrace t = new NavTrace(this,
                                      "obsoleteBatch()");
      // Set up SQL and execute it
      String sqlStmt =
         "UPDATE SATADMIN.BATCHES " +
            "SET TYPE = 'O' WHERE ID = '" +
                   SACUtilities.quoteApostrophes(batchID) + "' " +
            "AND MOD_LEVEL = " + levelNum;
      t.write("obsoleteStmt = " + sqlStmt);

      context.setSQL(sqlStmt);
      new DDLExecute(context, true).run();

      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Updates the production mode level for this group batch.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   private boolean updateGroupBatchProdModeLevel(Context context, int prodModLevel)
   {
      CommonTrace t = new NavTrace(this,
                                      "updateGroupBatchProdModeLevel()");
      // Set up SQL and execute it
      String sqlStmt =
         "UPDATE SATADMIN.GROUP_BATCHES SET PROD_MOD_LEVEL = " + prodModLevel +
            " WHERE GROUP = " + groupBatch.getGroupID() +
              " AND VERSION = '" +
                   SACUtilities.quoteApostrophes(groupBatch.getVersion()) + "'";
      t.write("updateStmt = " + sqlStmt);

      context.setSQL(sqlStmt);
      new DDLExecute(context, true).run();

      t.x(context.apiOk());
      return context.apiOk();
   }

   /**
    * Obsoletes this level.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected Context obsolete()
   {
      CommonTrace t = new NavTrace(this,
                                      "obsolete()");
      Context context = new Context(null);
      Connection connection = database.getConnection(context);
      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
      }
      else
      {
         try
         {
            connection.setAutoCommit(false);

            // For each batch with an ID, its steps are marked obsolete before its row. The row
            // changes only if the steps update succeeded, and later batches are skipped once the
            // context holds an error.
            if (!beforeBatchID.equals("") &&
                obsoleteBatchSteps(context, beforeBatchID))
            {
               obsoleteBatch(context, beforeBatchID);
            }
            if (context.apiOk() &&
                !repeatBatchID.equals("") &&
                obsoleteBatchSteps(context, repeatBatchID))
            {
               obsoleteBatch(context, repeatBatchID);
            }
            if (context.apiOk() &&
                !afterBatchID.equals("") &&
                obsoleteBatchSteps(context, afterBatchID))
            {
               obsoleteBatch(context, afterBatchID);
            }

            // The production mode level is reset to -1 only after every batch update succeeded, so
            // the rollback below undoes all of it together.
            if (context.apiOk())
            {
               updateGroupBatchProdModeLevel(context, -1);
            }

            if (context.apiError())
            {
               connection.rollback();
            }
            else
            {
               connection.commit();
            }

            connection.setAutoCommit(true);
         }
         catch(Exception e)
         {
            t.write("SQLException = " + e.getMessage());
            new common.MessageDialog(null,
                                            new String[] { e.getMessage() },
                                            common.MessageDialog.MSG_OK,
                                            null, true);
            context.setException(e);
            rollbackAndRestoreAutoCommit(connection);
         }
      }
      database.freeConnection(connection);
      t.x();
      return context;
   }

   /**
    * Adds a new level to the given group batch.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected static Context addNewLevel(GroupBatch groupBatch)
   {
      CommonTrace t = new NavTrace(null,
                                      "addNewLevel()");
      Database database = groupBatch.getDatabase();
      Context context = new Context(null);
      Connection connection = database.getConnection(context);

      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
      }
      else
      {
         CallableStatement callableStatement = null;

         try
         {
            connection.setAutoCommit(false);

            // The procedure takes the group ID and version. With autocommit off, the context's API
            // status after execute decides between commit and rollback.
            callableStatement =
               connection.prepareCall(
                  "CALL db2satcs!db2NewLevelForGroupBatches(?, ?)");

            context.setStatement(callableStatement);

            callableStatement.setInt(1, groupBatch.getGroupID());
            callableStatement.setString(2, groupBatch.getVersion());
            callableStatement.execute();

            if (context.apiError())
            {
               connection.rollback();
            }
            else
            {
               connection.commit();
            }

            callableStatement.close();
            context.setStatement(null);
            context.setResultSet(null);
            connection.setAutoCommit(true);

         }
         catch(Exception e)
         {
            // The exception is kept in the returned Context for the caller to inspect; the
            // statement is still closed below.
            context.setException(e);
            context.setStatement(null);
            rollbackAndRestoreAutoCommit(connection);

            try
            {
               if (callableStatement != null)
               {
                  // Get rid of everything in case of error.
                  callableStatement.close();
               }
            }
            catch (SQLException e2)
            {
               t.write("SQLException = " + e2.getMessage());
               new common.MessageDialog(null,
                       new String[] { e2.getMessage() },
                       common.MessageDialog.MSG_OK, null, true);
            }
         }
      }

      database.freeConnection(connection);
      t.x();
      return context;
   }

   /**
    * Promotes the test level of this level's group batch.
    *
    * @return context.apiOk() = okay; otherwise, not okay
    */
   protected Context promoteLevel()
   {
      CommonTrace t = new NavTrace(this,
                                      "promoteLevel()");
      Context context = new Context(null);
      Connection connection = database.getConnection(context);

      if (context.getSQLException() != null)
      {
         t.write("SQLException = " + context.getSQLException().getMessage());
      }
      else
      {
         CallableStatement callableStatement = null;

         try
         {
            connection.setAutoCommit(false);

            // Same pattern as addNewLevel: group ID and version go to the procedure, and the
            // context's API status after execute picks commit or rollback.
            callableStatement =
               connection.prepareCall(
                 "CALL db2satcs!db2PromoteTestLevelForGroupBatches(?, ?)");

            context.setStatement(callableStatement);

            callableStatement.setInt(1, getGroupBatch().getGroupID());
            callableStatement.setString(2, getGroupBatch().getVersion());
            callableStatement.execute();

            if (context.apiError())
            {
               connection.rollback();
            }
            else
            {
               connection.commit();
            }

            callableStatement.close();
            context.setStatement(null);
            context.setResultSet(null);
            connection.setAutoCommit(true);
         }
         catch(Exception e)
         {
            context.setException(e);
            context.setStatement(null);

            try
            {
               if (callableStatement != null)
               {
                  // Get rid of everything in case of error.
                  callableStatement.close();
               }
            }
            catch (SQLException e2)
            {
               t.write("SQLException = " + e2.getMessage());
               new common.MessageDialog(null,
                       new String[] { e2.getMessage() },
                       common.MessageDialog.MSG_OK, null, true);
            }
         }
      }

      database.freeConnection(connection);
      t.x();
      return context;
   }

   /**
    * Loads the named class, turning a missing class into NoClassDefFoundError.
    */
   static Class classForName(String name)
   {
      // Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
      // inline in getColumns' array expression.
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Rolls back pending work and turns autocommit back on after a failed transaction.
    */
   private static void rollbackAndRestoreAutoCommit(Connection connection)
   {
      try
      {
         connection.rollback();
         connection.setAutoCommit(true);
      }
      catch (SQLException e)
      {}
   }
}
