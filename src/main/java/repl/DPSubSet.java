package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * The object contains an action that can be taken on a subscription set:
 * define, change, clone, etc. This object contains the data necessary
 * to process an action.
 */
public class DPSubSet extends DPBackEnd
{
  // The following fields can be set by this object. 
  // Their values are queried based on the action of the object.
  private int    iAction;
  private String iSourceServer;
  private String iTargetServer;
  private String iControlServer;
  private ReplDBInterface iSourceDatabase;
  private ReplDBInterface iTargetDatabase;
  private ReplDBInterface iControlDatabase;
  String sourceDatabaseName = "";
  String targetDatabaseName = "";
  String controlDatabaseName = "";

  // Only defined if we're changing or cloning subscription sets.
  private ReplicationSubscription iRepSub;
  private ReplicationSubscription[] iRepSubList;
  private String[] iSetNameList;

  // The following keeps track of the error.
  private boolean iCreateCntlTableErrorOccurred = false;

  // The following containers are used to keep and track control 
  // tables data.
  private DPPrunCntlRows  iPrunCntls;
  private DPSubSetRows    iSets;
  private DPSubSetRows    iChangeSets;
  private DPSubSetRows    iRemoveSets;
  private DPSubStmtRows   iStatements;
  private DPSubStmtRows   iChangeStatements;
  private DPSubStmtRows   iRemoveStatements;
  private DPSubMembrRows  iMembers;
  private DPSubMembrRows  iChangeMembers;
  private DPSubMembrRows  iRemoveMembers;
  private DPSubColRows    iSubcols;
  private DPSubColRows    iChangeSubcols;
  private DPSubColRows    iRemoveSubcols;
  private DPTables        iSrcTables;
  private DPTables        iTgtTables;
  private DPRegRows       iSourceRegs;
  private DPRegRows       iTargetRegs;
  private DPRegRows       iChangeRegs;

  // A handle to the SQL File for the script generation
  private DPSQLFile   iSQLFile;
  private Vector iDBList;

  private JFrame parent;

  // Data capture changes statements for existing tables that become replicas
  private Vector alterTableDataCaptureChangesStmts;

  // Action constants
  public  final static short DEFINE_SUBSCRIPTION = 0;
  public  final static short CHANGE_SUBSCRIPTION = 1;
  public  final static short CLONE               = 2;  

  /**
   * Drops all references, then calls the superclass finalizer; any Throwable it raises is ignored.
   */
  public void finalize()
  {
    iSourceServer = null;
    iTargetServer = null;
    iControlServer = null;
    iSourceDatabase = null;
    iTargetDatabase = null;
    iControlDatabase = null;
    sourceDatabaseName = null;
    targetDatabaseName = null;
    controlDatabaseName = null;
    iRepSub = null;
    iRepSubList = null;
    iSetNameList = null;
    iPrunCntls = null;
    iSets = null;
    iChangeSets = null;
    iStatements = null;
    iRemoveSets = null;
    iChangeStatements = null;
    iRemoveStatements = null;
    iMembers = null;
    iChangeMembers = null;
    iRemoveMembers = null;
    iSubcols = null;
    iChangeSubcols = null;
    iRemoveSubcols = null;
    iSrcTables = null;
    iTgtTables = null;
    iSourceRegs = null;
    iTargetRegs = null;
    iChangeRegs = null;
    iSQLFile = null;
    iDBList = null;
    parent = null;
    alterTableDataCaptureChangesStmts = null;
    
    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }
  }  // end finalize

  // Constructor: Define a subscription set.
  public DPSubSet(JFrame parent, ReplDBInterface repDatabase)
  {
    // Set up the action and the source database.
    iAction = DEFINE_SUBSCRIPTION;
    // For a new set, target and control start as the source alias; processSetRows replaces them
    // from the definition.
    iSourceDatabase = repDatabase;

    // Get the alias of the source database.
    iSourceServer = iSourceDatabase.getAlias();
    iTargetServer = iSourceServer;
    iControlServer = iSourceServer;

    this.parent = parent;

    newCntlTbls();

  }  // end constructor for define a subscription set

  // Constructor: Define a subscription set for a source alias.
  public DPSubSet(String sourceAlias)
  {
    // Set up the action and the source and target servers.
    iAction = DEFINE_SUBSCRIPTION;
    // No database object or frame is set here. processSetRows looks up the source database from
    // this alias when it is still null.
    iSourceServer = sourceAlias.trim();
    iTargetServer = iSourceServer;
    iControlServer = iSourceServer;
    
    newCntlTbls();
  }  // end constructor for source alias

  // Constructor: Change a subscription set.
  public DPSubSet(JFrame parent, ReplicationSubscription repSub)
  {
    // Set up the action 
    iAction = CHANGE_SUBSCRIPTION;
    // The servers and databases are filled in by init from the subscription.
    iRepSub = repSub;
    this.parent = parent;
    newCntlTbls();
  }  // end constructor for change a subscription set

  // Constructor: Clone a subscription set.
  public DPSubSet(JFrame parent, ReplicationSubscription[] repSubList)
  {
    int i;
    
    // Set up the action 
    iAction = CLONE;
    iRepSubList = repSubList;
    this.parent = parent;
    // The set names are kept in the same order as repSubList.
    iSetNameList = new String[iRepSubList.length];
    for (i = 0; i < iRepSubList.length; i++)
      iSetNameList[i] = iRepSubList[i].getName();

    newCntlTbls();
  }  // end constructor for clone a subscription set

  /**
   * iX rows are inserted, iChangeX hold rows retrieved for an existing set, and iRemoveX are
   * deleted by subscribe().
   */
  private void newCntlTbls()
  {
    iPrunCntls = new DPPrunCntlRows();
    iSets = new DPSubSetRows();
    iChangeSets = new DPSubSetRows();
    iRemoveSets = new DPSubSetRows();
    iStatements = new DPSubStmtRows();
    iChangeStatements = new DPSubStmtRows();
    iRemoveStatements = new DPSubStmtRows();
    iMembers = new DPSubMembrRows();
    iChangeMembers = new DPSubMembrRows();
    iRemoveMembers = new DPSubMembrRows();
    iSubcols = new DPSubColRows();
    iChangeSubcols = new DPSubColRows();
    iRemoveSubcols = new DPSubColRows();
    iSrcTables = new DPTables();
    iTgtTables = new DPTables();
    iSourceRegs = new DPRegRows();
    iTargetRegs = new DPRegRows();
    iChangeRegs = new DPRegRows();
  }  // end newCntlTbls
  
  /**
   * Must run before the process methods. For a change, it loads the existing rows into the change
   * lists; for a clone, it loads full copies into the insert lists.
   */
  public void init()
  {
    // Check the action, then perform the appropriate tasks.
    // 1. DEFINE SUBSCRIBE SET
    if (iAction == DEFINE_SUBSCRIPTION)
    {
      // Create a DPSubSetRow (subscription definition row)
      //  and store it in the set rows.
      DPSubSetRow row = new DPSubSetRow();
      // A first set row with empty qualifier and name, replaced when processSetRows builds the
      // real rows.
      row.setActivate((short)1, false);
      row.setApplyQual("", false);
      row.setSetName("", false);
      row.setWhosOnFirst("S", false);

      DPConnection sourceConnection = DPConnection.allocateConnection(iSourceDatabase);
      sourceDatabaseName = sourceConnection.getDatabaseName();
      targetDatabaseName = sourceDatabaseName;
      row.setSourceServer(sourceDatabaseName, false);
      row.setTargetServer(targetDatabaseName, false);
      row.setSourceAlias(iSourceServer, false);
      row.setTargetAlias(iTargetServer, false);
      row.setStatus((short) 0, false); // It's ready for replication, so set to 0.
      row.setLastRun(null, true);
      row.setRefreshTiming("R", false);
      row.setSleepMinutes(240, false);
      row.setLastSuccess(null, true);
      row.setMaxSynchMinutes(0, true);
      row.setAuxStmts((short) 0, false);
      row.setArchLevel("0201", false);

      iSets.getRows().addElement(row);

    } // end if DEFINE SUBSCRIBE SET

    // 2. CHANGE A SUBSCRIPTION SET
    else if (iAction == CHANGE_SUBSCRIPTION)
    {
      iSourceServer = iRepSub.getReplDB().getAlias();
      iSourceDatabase = iRepSub.getReplDB();
      iTargetServer = iRepSub.getTargetServer();
      iTargetDatabase = DPDatabase.getDBObject(iTargetServer);
      iControlServer = iRepSub.getControlServer();
      iControlDatabase = DPDatabase.getDBObject(iControlServer);

      // Get the information on the subscription given from the
      // control server.  Remember, we're changing a subscription
      // set instead of defining one.
      DPConnection cntlConnection = DPConnection.allocateConnection(iControlDatabase);
      DSDataString qualString = new DSDataString(iRepSub.getApplyQual());
      DSDataString nameString = new DSDataString(iRepSub.getSetName());
      // Values are made non-delimited before being placed in single-quoted literals.
      String qualValue = qualString.getStringAsNonDelimited();
      String nameValue = nameString.getStringAsNonDelimited();
      StringBuffer sqlBuf;
      String sql;

      // Change sets.
      iChangeSets.setConnection(cntlConnection);
      sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
      sqlBuf.append(qualValue);
      sqlBuf.append("' AND ");
      sqlBuf.append("SET_NAME = '");
      sqlBuf.append(nameValue);
      sqlBuf.append("' ");
      // DESC puts the 'S' row before the 'F' replica row.
      sqlBuf.append("ORDER BY WHOS_ON_FIRST DESC");
      sql = sqlBuf.toString();
      iChangeSets.retrieve(sql);

      // Change statements.
      iChangeStatements.setConnection(cntlConnection);
      sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
      sqlBuf.append(qualValue);
      sqlBuf.append("' AND ");
      sqlBuf.append("SET_NAME = '");
      sqlBuf.append(nameValue);
      sqlBuf.append("' ");
      sqlBuf.append("ORDER BY WHOS_ON_FIRST, BEFORE_OR_AFTER, STMT_NUMBER");
      sql = sqlBuf.toString();
      iChangeStatements.retrieve(sql);

      // Change members.
      iChangeMembers.setConnection(cntlConnection);
      sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
      sqlBuf.append(qualValue);
      sqlBuf.append("' AND ");
      sqlBuf.append("SET_NAME = '");
      sqlBuf.append(nameValue);
      sqlBuf.append("' ");
      sqlBuf.append("ORDER BY SOURCE_OWNER, SOURCE_TABLE, TARGET_OWNER, TARGET_TABLE, WHOS_ON_FIRST DESC");
      sql = sqlBuf.toString();
      iChangeMembers.retrieve(sql);

      // Change subcols.
      iChangeSubcols.setConnection(cntlConnection);
      sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
      sqlBuf.append(qualValue);
      sqlBuf.append("' AND ");
      sqlBuf.append("SET_NAME = '");
      sqlBuf.append(nameValue);
      sqlBuf.append("' ");
      sqlBuf.append("ORDER BY TARGET_OWNER, TARGET_TABLE, COLNO");
      sql = sqlBuf.toString();
      iChangeSubcols.retrieve(sql);

    } // end if CHANGE SUBSCRIBE SET

    else if (iAction == CLONE)
    {
      int targetSrvQueryStartInd = 0;
      iSourceDatabase = iRepSubList[0].getReplDB();
      iSourceServer = iSourceDatabase.getAlias();

      // Each subscription uses its own control server and the first subscription's source
      // database.
      for (int k = 0; k < iRepSubList.length; k++)
      {
        ReplicationSubscription repSub = iRepSubList[k];
        DPConnection cntlConnection = DPConnection.allocateConnection(DPDatabase.getDBObject(repSub.getControlServer()));
        // Pruning rows are read from the source database, not the control server.
        DPConnection srcConnection = DPConnection.allocateConnection(iSourceDatabase);
        DSDataString qualString = new DSDataString(repSub.getApplyQual().trim());
        DSDataString nameString = new DSDataString(repSub.getSetName().trim());
        String qualValue = qualString.getStringAsNonDelimited();
        String nameValue = nameString.getStringAsNonDelimited();
        StringBuffer sqlBuf;
        String sql;

        // Sets
        iSets.setConnection(cntlConnection);
        sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
        sqlBuf.append(qualValue);
        sqlBuf.append("' AND ");
        sqlBuf.append("SET_NAME = '");
        sqlBuf.append(nameValue);
        sqlBuf.append("' ");
        sqlBuf.append("ORDER BY WHOS_ON_FIRST DESC");
        sql = sqlBuf.toString();
        iSets.retrieve(sql);

        // Statements
        iStatements.setConnection(cntlConnection);
        sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
        sqlBuf.append(qualValue);
        sqlBuf.append("' AND ");
        sqlBuf.append("SET_NAME = '");
        sqlBuf.append(nameValue);
        sqlBuf.append("' ");
        sqlBuf.append("ORDER BY WHOS_ON_FIRST, BEFORE_OR_AFTER, STMT_NUMBER");
        sql = sqlBuf.toString();
        iStatements.retrieve(sql);

        // Members
        iMembers.setConnection(cntlConnection);
        sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
        sqlBuf.append(qualValue);
        sqlBuf.append("' AND ");
        sqlBuf.append("SET_NAME = '");
        sqlBuf.append(nameValue);
        sqlBuf.append("' ");
        sqlBuf.append("ORDER BY TARGET_OWNER, TARGET_TABLE, WHOS_ON_FIRST DESC");
        sql = sqlBuf.toString();
        iMembers.retrieve(sql);

        // Subcolumns
        iSubcols.setConnection(cntlConnection);
        sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
        sqlBuf.append(qualValue);
        sqlBuf.append("' AND ");
        sqlBuf.append("SET_NAME = '");
        sqlBuf.append(nameValue);
        sqlBuf.append("' ");
        sqlBuf.append("ORDER BY TARGET_OWNER, TARGET_TABLE, COLNO");
        sql = sqlBuf.toString();
        iSubcols.retrieve(sql);

        // Pruning Control rows
        iPrunCntls.setConnection(srcConnection);
        sqlBuf = new StringBuffer("WHERE APPLY_QUAL = '"); 
        sqlBuf.append(qualValue);
        sqlBuf.append("' AND ");
        sqlBuf.append("SET_NAME = '");
        sqlBuf.append(nameValue);
        sqlBuf.append("' ");
        sqlBuf.append("ORDER BY TARGET_OWNER, TARGET_TABLE");
        sql = sqlBuf.toString();
        iPrunCntls.retrieve(sql);

        // Target registrations.  Get the target server information off the set rows.
        DPConnection tgtConnection = DPConnection.allocateConnection(
                                              DPDatabase.getDBObject(((DPSubSetRow)iSets.getRows().elementAt(0)).getTargetAlias()));
        // The target alias comes from the first set row. Because the rows are ordered by
        // WHOS_ON_FIRST DESC, that is the 'S' row, not the 'F' replica row.
        iTargetRegs.setConnection(tgtConnection);
        sql = "WHERE ";
        Enumeration e = iMembers.getRows().elements();
        String applyQual = repSub.getApplyQual().trim();
        String setName = repSub.getSetName().trim();
        while (e.hasMoreElements())
        {
          DPSubMembrRow memberRow = (DPSubMembrRow) e.nextElement();

          // If it's not a replica and it's in the right set, add it to the query.
          if (memberRow.isReplica() == false &&
              memberRow.getApplyQual().trim().equals(applyQual) &&
              memberRow.getSetName().trim().equals(setName)) 
          {
            String sourceOwner = DPToken.dblQuote(memberRow.getTargetOwner());
            String sourceTab = DPToken.dblQuote(memberRow.getTargetTable());
            DSDataString sourceOwnerDS = new DSDataString(sourceOwner);
            DSDataString sourceTabDS = new DSDataString(sourceTab);
            sourceOwner = sourceOwnerDS.getStringAsNonDelimited();
            sourceTab = sourceTabDS.getStringAsNonDelimited();

            sql += "( SOURCE_OWNER = '";
            sql += sourceOwner;
            sql += "' AND SOURCE_TABLE = '";
            sql += sourceTab;
            sql += "' )";
            // "OR " is added whenever any member row follows, matching or not, so the clause can
            // end in a dangling OR. That is stripped below.
            if (e.hasMoreElements())
            {
              sql += "OR "; 
            }
          }

        } // end while enumeration 

        // Remove the last OR.
        if (sql.endsWith("OR "))
        {
          // Drop the trailing "OR " (3 characters) left when the last matching member was not the
          // last row.
          sql = sql.substring(0, sql.length()-3);
        }

        iTargetRegs.retrieve(sql);

        // Source Tables and Target Tables.  This part depends on whether target
        // registrations can be found. 
        if (iTargetRegs.getRows().size() > targetSrvQueryStartInd)
        {
          // Get the source tables and the target tables using the target
          // registrations.
          for (int index2 = targetSrvQueryStartInd; index2 < iTargetRegs.getRows().size(); index2++)
          {
            DPRegRow regRow = (DPRegRow) iTargetRegs.getRows().elementAt(index2);
            DPTable srcTable = new DPTable(tgtConnection, regRow.getSourceOwner().trim(),
                                           regRow.getSourceTable().trim());
            srcTable.retrieveColumns();
            iSrcTables.addElement(srcTable);

            DPTable changeTable;
            // CD table could be null
            if (regRow.getPhysChangeOwner() == null)
              changeTable = new DPTable(tgtConnection, "", "");
            else
              changeTable = new DPTable(tgtConnection, regRow.getPhysChangeOwner().trim(),
                                        regRow.getPhysChangeTable().trim());
            changeTable.retrieveColumns();
            iTgtTables.addElement(changeTable);

          } // end for index2

          // Rows below this index were already turned into tables on an earlier pass of k, so a
          // later pass only handles registrations added since then. If a pass adds none, the
          // member tables are used instead.
          targetSrvQueryStartInd = iTargetRegs.getRows().size();
        } 
        else
        {
          // Get the target tables using the subscription members.
          for (int index2 = 0; index2 < iMembers.getRows().size(); index2++)
          {
            // Without target registrations, target tables come from the members, and no source
            // tables are added.
            DPSubMembrRow memberRow = (DPSubMembrRow) iMembers.getRows().elementAt(index2);
            DPTable tgtTable = new DPTable(tgtConnection, memberRow.getTargetOwner(),
                                           memberRow.getTargetTable());
            tgtTable.retrieveColumns();
            iTgtTables.addElement(tgtTable);

          } // end for index2

        } // end else

      } // for k

    } // end if CLONE

  } // end init
  
  // Setters

  public void setCreateCntlTableErrorOccurred(boolean errorOccurred)
  {
    if (errorOccurred)
    {
      iCreateCntlTableErrorOccurred = true;
    }
    else
    {
      iCreateCntlTableErrorOccurred = false;
    }
    
  }  // end setCreateCntlTableErrorOccurred

  // Getters 

  public boolean getCreateCntlTableErrorOccurred()
  {
    return iCreateCntlTableErrorOccurred;
  }  // end getCreateCntlTableErrorOccurred

  public int getAction()
  {
    return iAction;
  }  // end getAction

  public ReplDBInterface getSourceDatabase()
  {
    return iSourceDatabase;
  }  // end getSourceDatabase

  public ReplDBInterface getControlDatabase()
  {
    return iControlDatabase;
  }  // end getControlDatabase

  public ReplDBInterface getTargetDatabase()
  {
    return iTargetDatabase;
  }  // end getTargetDatabase

  public DPRegRows getSourceRegs()
  {
    return iSourceRegs;
  }  // end getSourceRegs

  public void setSQLFile(DPSQLFile sqlFile)
  {
    iSQLFile = sqlFile;

  }  // end setSQLFile

  public DPSQLFile getSQLFile()
  {
    return iSQLFile;

  }  // end getSQLFile

  public void setDBList(Vector dbList)
  {
    iDBList = dbList;

  }  // end setDBList

  public DPSubSetRows getChangeSets()
  {
    return iChangeSets;
  }  // end getChangeSets

  public DPSubStmtRows getChangeStatements()
  {
    return iChangeStatements;
  }  // end getChangeStatements

  public DPSubMembrRows getChangeMembers()
  {
    return iChangeMembers;
  }  // end getChangeMembers

  public DPSubColRows getChangeSubcols()
  {
    return iChangeSubcols;
  }  // end getChangeSubcols

  public ReplicationSubscription[] getRepSubList()
  {
    return iRepSubList;
  }  // end getRepSubList

  public String[] getSetNameList()
  {
    return iSetNameList;
  }  // end getSetNameList

  // Commands for processing SQL values

  public void processSetRows(DPSubSetDefinition def)
  {
    // Store the target server and control server.
    iTargetServer = def.getTargetServer().trim();
    // Server names are trimmed before lookup.
    iControlServer = def.getControlServer().trim();

    if (iSourceDatabase == null)
    {
      iSourceDatabase = DPDatabase.getDBObject(iSourceServer);
    }
    iTargetDatabase = DPDatabase.getDBObject(iTargetServer);
    iControlDatabase = DPDatabase.getDBObject(iControlServer);

    // Move the retrieved set rows to the remove list the first time through.
    if (iRemoveSets.getRows().isEmpty())
    {
      // Only on the first call are the retrieved set rows moved to the remove list and the change
      // list emptied. subscribe() then deletes all of them and inserts iSets, so the set is
      // rewritten rather than updated.
      for (int k = 0; k < iChangeSets.getRows().size(); k++)
      {
        iRemoveSets.getRows().addElement(iChangeSets.getRows().elementAt(k));
      }
      iChangeSets.getRows().removeAllElements();
    }

    // iSets is rebuilt on every call, so calling this again replaces the rows made last time.
    iSets.getRows().removeAllElements();

    // Find the existing set and replica rows.
    DPSubSetRow subSetRow, regSubSetRow;
    subSetRow = null;
    regSubSetRow = null;
    // When several rows are present, the last replica row and the last non-replica row found are
    // the ones used.
    for (int i = 0; i < iRemoveSets.getRows().size(); i++)
    {
      DPSubSetRow tempRow;

      tempRow = (DPSubSetRow) iRemoveSets.getRows().elementAt(i);
      if (tempRow.isReplica())
        regSubSetRow = tempRow;
      else
        subSetRow = tempRow;
    }  // end for i

    // The database names are looked up here every time, unlike the lazy lookups elsewhere.
    DPConnection tmpConnection = DPConnection.allocateConnection(iSourceDatabase);
    sourceDatabaseName = tmpConnection.getDatabaseName();

    tmpConnection = DPConnection.allocateConnection(iTargetDatabase);
    targetDatabaseName = tmpConnection.getDatabaseName();

    if (iAction == DPSubSet.DEFINE_SUBSCRIPTION)
    {
      Timestamp timeStamp = null;

      // Create the set and replica entries for the subscription.
      DPSubSetRow setRow = new DPSubSetRow();

      setRow.setActivate((short) 1, false);
      setRow.setSetName(def.getSetName(), false);
      setRow.setApplyQual(def.getApplyQual(), false);
      setRow.setWhosOnFirst("S", false);
      setRow.setSourceServer(sourceDatabaseName, false);
      setRow.setTargetServer(targetDatabaseName, false);
      setRow.setStatus((short) 0 , false); 

      // Set the refresh timing type:
      //  0 or 1   'R' with the given sleep minutes
      //  2        'E' with the given event name
      //  3 or 4   'B' with both sleep minutes and event name
      //  5        unknown: reset to 'R' for 240 minutes
      switch (def.getSrcTimingTypeID())
      {
        // IDs 0 and 1 give 'R' with sleep minutes; 2 gives 'E' with event name and null sleep; 3
        // and 4 give 'B' with both; 5 is stored back into def as 0 and gives 'R' every 240
        // minutes. Any other ID sets none of the three fields.
        case 0:
        case 1:
          setRow.setRefreshTiming("R", false);
          setRow.setSleepMinutes(def.getSrcSleepMinutes(), false);
          setRow.setEventName(null, true);
          break;
        case 2:
          setRow.setRefreshTiming("E", false);
          setRow.setSleepMinutes(0, true);
          setRow.setEventName(def.getSrcEventName(), false);
          break;
        case 3:
        case 4:
          setRow.setRefreshTiming("B", false);
          setRow.setSleepMinutes(def.getSrcSleepMinutes(), false);
          setRow.setEventName(def.getSrcEventName(), false);
          break;
        case 5:
          // Set to 0 for user intervention of updating the subscription.
          def.setSrcTimingTypeID(0);
          setRow.setRefreshTiming("R", false);
          setRow.setSleepMinutes(240, false);
          setRow.setEventName(null, true);
      }  // end switch
      
      // Get the start time
      String tempBuf;
      int dateArray[] = new int[3];

      // Get the year, month and day for the time stamp.
      tempBuf = def.getSrcStartDate();
      // The start date is read as characters 0-3 year, 4-5 month and 6-7 day. The Timestamp
      // constructor wants year minus 1900 and a month counted from 0.
      dateArray[0] = Integer.parseInt( tempBuf.substring(0,4) ) - 1900;
      dateArray[1] = Integer.parseInt( tempBuf.substring(4,6) ) - 1;
      dateArray[2] = Integer.parseInt( tempBuf.substring(6,8) );

      // Get the hour, minute, second for the time stamp.
      int timeArray[] = new int[3];
      tempBuf = def.getSrcStartTime();
      // The time is read from characters 0-1, 3-4 and 6-7, so one separator character of any kind
      // sits between the fields; "14:05:30" gives 14, 5 and 30. A shorter string throws
      // StringIndexOutOfBoundsException.
      timeArray[0] = Integer.parseInt( tempBuf.substring(0,2) );
      timeArray[1] = Integer.parseInt( tempBuf.substring(3,5) );
      timeArray[2] = Integer.parseInt( tempBuf.substring(6,8) );

      // Create the time stamp for LASTRUN and LASTSUCCESS.
      timeStamp = new Timestamp(dateArray[0], dateArray[1], dateArray[2], 
                                timeArray[0], timeArray[1], timeArray[2], 0);

      // Store the start time in the LASTRUN and LASTSUCCESS columns.
      setRow.setLastRun(timeStamp, false);
      setRow.setLastSuccess(timeStamp, false);

      // Update Max Sync Minutes
      if (def.getMaxSyncMinutes() > 0)
      {
        setRow.setMaxSynchMinutes(def.getMaxSyncMinutes(), false);
      }
      else
      {
        setRow.setMaxSynchMinutes(0, true);
      }

      // Update Auxiliary Statements.
      short numAuxStmts = 0;
      // The auxiliary statement count is the size of the statement list, or 0 when there is no
      // list.
      if (def.getSQLStmtList() != null)
        numAuxStmts = (short) def.getSQLStmtList().size();
 
      setRow.setAuxStmts(numAuxStmts, false);

      setRow.setArchLevel("0201", false);

      setRow.setSourceAlias(iSourceServer, false);
      setRow.setTargetAlias(iTargetServer, false);

      iSets.getRows().addElement(setRow);

      if (def.containsReplica())
      {  // Create the replica row

      // The replica row is the same set with source and target swapped and marked "F". It gets its
      // own refresh timing from the replica settings.
      DPSubSetRow regRow = new DPSubSetRow();
      regRow.setActivate((short) 1, false);
      
      regRow.setSetName(def.getSetName(), false);
      regRow.setApplyQual(def.getApplyQual(), false);
      regRow.setWhosOnFirst("F", false);

      // Switch the server names for the replica
      regRow.setSourceServer(targetDatabaseName, false);
      regRow.setTargetServer(sourceDatabaseName, false);

      regRow.setStatus((short) 0, false);

      // These defaults are overwritten by the replica timing switch below for IDs 0 to 5.
      regRow.setRefreshTiming("R", false);
      regRow.setSleepMinutes(def.getRepSleepMinutes(), false);
      regRow.setEventName("", true);

      regRow.setLastRun(timeStamp, false);
      regRow.setLastSuccess(timeStamp, false);
      
      if (def.getMaxSyncMinutes() > 0)
      {
        regRow.setMaxSynchMinutes(def.getMaxSyncMinutes(), false);
      }
      else
      {
        regRow.setMaxSynchMinutes(0, true);
      }

      // With no statement list, the replica row's auxiliary statement count is left unset.
      if (def.getSQLStmtList() != null)
      {
	regRow.setAuxStmts((short) def.getSQLStmtList().size(), false);
      }

      regRow.setArchLevel("0201", false);

        switch (def.getRepTimingTypeID())
	{
	case 0:
	case 1:
	  regRow.setRefreshTiming("R", false);
  	  regRow.setSleepMinutes(def.getRepSleepMinutes(), false);
	  regRow.setEventName(null, true);
	  break;
	case 2:
	  regRow.setRefreshTiming("E", false);
  	  regRow.setSleepMinutes(0, true);
	  regRow.setEventName(def.getRepEventName(), false);
	  break;
	case 3:
	case 4:
	  regRow.setRefreshTiming("B", false);
  	  regRow.setSleepMinutes(def.getRepSleepMinutes(), false);
	  regRow.setEventName(def.getRepEventName(), false);
	  break;
	case 5:
          // Set to 0 for user intervention of updating the subscription.
  	  def.setRepTimingTypeID(0);
	  regRow.setRefreshTiming("R", false);
  	  regRow.setSleepMinutes(240, false);
	  regRow.setEventName(null, true);
	}  // end switch

       
      // Aliases are swapped to match the swapped server names above.
      regRow.setSourceAlias(iTargetServer, false);
      regRow.setTargetAlias(iSourceServer, false);
      
      iSets.getRows().addElement(regRow);

      } // end if replica

      // A definition has no existing rows to edit, so the change handling below is skipped.
      return;
    }  // end if DEFINE_SUBSCRIPTION

    else if (iAction == CHANGE_SUBSCRIPTION)
    {
      Timestamp timeStamp = null;

      // Edit the set entry for the subscription set that is
      // being changed.
      if (subSetRow != null)
      {
        // Edit a copy, so the row in the remove list keeps its original values for the delete
        // statement.
        DPSubSetRow editedSetRow = new DPSubSetRow(subSetRow);

        // Set the refresh timing type, as for a new definition.
        switch (def.getSrcTimingTypeID())
        {
          case 0:
          case 1:
            editedSetRow.setRefreshTiming("R", false);
            editedSetRow.setSleepMinutes(def.getSrcSleepMinutes(), false);
            editedSetRow.setEventName(null, true);
            break;
          case 2:
            editedSetRow.setRefreshTiming("E", false);
            editedSetRow.setSleepMinutes(0, true);
            editedSetRow.setEventName(def.getSrcEventName(), false);
            break;
          case 3:
          case 4:
            editedSetRow.setRefreshTiming("B", false);
            editedSetRow.setSleepMinutes(def.getSrcSleepMinutes(), false);
            editedSetRow.setEventName(def.getSrcEventName(), false);
            break;
          case 5:
            // Set to 0 for user intervention of updating the subscription.
            def.setSrcTimingTypeID(0);
            editedSetRow.setRefreshTiming("R", false);
            editedSetRow.setSleepMinutes(240, false);
            editedSetRow.setEventName(null, true);
            break;
        }  // end switch

        // Get the start time
        String tempBuf;
        int dateArray[] = new int[3];

        // Get the year, month and day for the time stamp.
        tempBuf = def.getSrcStartDate();
        dateArray[0] = Integer.parseInt( tempBuf.substring(0,4) ) - 1900;
        dateArray[1] = Integer.parseInt( tempBuf.substring(4,6) ) - 1;
        dateArray[2] = Integer.parseInt( tempBuf.substring(6,8) );

        // Get the hour, minute, second for the time stamp.
        int timeArray[] = new int[3];
        tempBuf = def.getSrcStartTime();
        timeArray[0] = Integer.parseInt( tempBuf.substring(0,2) );
        timeArray[1] = Integer.parseInt( tempBuf.substring(3,5) );
        timeArray[2] = Integer.parseInt( tempBuf.substring(6,8) );
                                   
        // Create the time stamp for LASTRUN and LASTSUCCESS.
        timeStamp = new Timestamp(dateArray[0], dateArray[1], dateArray[2], 
                                  timeArray[0], timeArray[1], timeArray[2], 0);

        // Store the start time in the LASTRUN and LASTSUCCESS columns.
        editedSetRow.setLastRun(timeStamp, false);
        editedSetRow.setLastSuccess(timeStamp, false);

        // Update Max Sync Minutes
        if (def.getMaxSyncMinutes() > 0)
        {
          editedSetRow.setMaxSynchMinutes(def.getMaxSyncMinutes(), false);
        }
        else
        {
          editedSetRow.setMaxSynchMinutes(0, true);
        }

        // Update Auxiliary Statements.
        short numAuxStmts = 0;
        if (def.getSQLStmtList() != null)
          numAuxStmts = (short) def.getSQLStmtList().size();
   
        editedSetRow.setAuxStmts(numAuxStmts, false);

        iSets.getRows().addElement(editedSetRow);

        if (def.containsReplica())
        {  // Edit the Replica row.  If it doesn't exist, create one.
      
          if (regSubSetRow != null)
          {
            DPSubSetRow editedRegSubSetRow = new DPSubSetRow(regSubSetRow);

            // Set the refresh timing type. 
            switch (def.getRepTimingTypeID())
            {
              case 0:
              case 1:
                editedRegSubSetRow.setRefreshTiming("R", false);
                editedRegSubSetRow.setSleepMinutes(def.getRepSleepMinutes(), false);
                editedRegSubSetRow.setEventName(null, true);
                break;
              case 2:
                editedRegSubSetRow.setRefreshTiming("E", false);
                editedRegSubSetRow.setSleepMinutes(0, true);
                editedRegSubSetRow.setEventName(def.getRepEventName(), false);
                break;
              case 3:
              case 4:
                editedRegSubSetRow.setRefreshTiming("B", false);
                editedRegSubSetRow.setSleepMinutes(def.getRepSleepMinutes(), false);
                editedRegSubSetRow.setEventName(def.getRepEventName(), false);
                break;
              case 5:
                // Set to 0 for user intervention of updating the subscription.
                def.setRepTimingTypeID(0);  
                editedRegSubSetRow.setRefreshTiming("R", false);
                editedRegSubSetRow.setSleepMinutes(240, false);
                editedRegSubSetRow.setEventName(null, true);
                break;
            }  // end switch

            // Get the year, month and day for the time stamp.
            tempBuf = def.getSrcStartDate();
            // The replica row is also stamped with the source start date and time.
            dateArray[0] = Integer.parseInt( tempBuf.substring(0,4) ) - 1900;
            dateArray[1] = Integer.parseInt( tempBuf.substring(4,6) ) - 1;
            dateArray[2] = Integer.parseInt( tempBuf.substring(6,8) );

            // Get the hour, minute, second for the time stamp.
            tempBuf = def.getSrcStartTime();
            timeArray[0] = Integer.parseInt( tempBuf.substring(0,2) );
            timeArray[1] = Integer.parseInt( tempBuf.substring(3,5) );
            timeArray[2] = Integer.parseInt( tempBuf.substring(6,8) );
                                      
            // Create the time stamp for LASTRUN and LASTSUCCESS.
            timeStamp = new Timestamp(dateArray[0], dateArray[1], dateArray[2], 
                                      timeArray[0], timeArray[1], timeArray[2], 0);

            // Store the start time in the LASTRUN and LASTSUCCESS columns.
            editedRegSubSetRow.setLastRun(timeStamp, false);
            editedRegSubSetRow.setLastSuccess(timeStamp, false);

            // Update Max Sync Minutes
            if (def.getMaxSyncMinutes() > 0)
            {
              editedRegSubSetRow.setMaxSynchMinutes(def.getMaxSyncMinutes(), false);
            }
            else
            {
              editedRegSubSetRow.setMaxSynchMinutes(0, true);
            }

            // Update Auxiliary Statements.
            editedRegSubSetRow.setAuxStmts((short) 0, false);

            iSets.getRows().addElement(editedRegSubSetRow);
            // An existing replica row was edited, so the branch that builds a new one is skipped.
            return;
          } // end if replica row exists

          // No replica row yet, so build one from the set row.
          DPSubSetRow replicaSubRow2 = new DPSubSetRow(subSetRow);

          // Reset to replica settings 
          replicaSubRow2.setWhosOnFirst("F", false);
          // A new replica row starts as a copy of the original set row, not of the edited one, so
          // it keeps that row's last-run, last-success and statement values.
          replicaSubRow2.setSourceServer(targetDatabaseName, false);
          replicaSubRow2.setTargetServer(sourceDatabaseName, false);

          switch (def.getRepTimingTypeID())
          {
            case 0:
            case 1:
              replicaSubRow2.setRefreshTiming("R", false);
              replicaSubRow2.setSleepMinutes(def.getRepSleepMinutes(), false);
              replicaSubRow2.setEventName(null, true);
              break;
            case 2:
              replicaSubRow2.setRefreshTiming("E", false);
              replicaSubRow2.setSleepMinutes(0, true);
              replicaSubRow2.setEventName(def.getRepEventName(), false);
              break;
            case 3:
            case 4:
              replicaSubRow2.setRefreshTiming("B", false);
              replicaSubRow2.setSleepMinutes(def.getRepSleepMinutes(), false);
              replicaSubRow2.setEventName(def.getRepEventName(), false);
              break;
            case 5:
              // Set to 0 for user intervention of updating the subscription.
              def.setRepTimingTypeID(0);  
              replicaSubRow2.setRefreshTiming("R", false);
              replicaSubRow2.setSleepMinutes(240, false);
              replicaSubRow2.setEventName(null, true);
              break;
          }  // end switch   
               
          replicaSubRow2.setSourceAlias(iTargetServer, false);
          replicaSubRow2.setTargetAlias(iSourceServer, false);
              
          iSets.getRows().addElement(replicaSubRow2);

        } // end if containsReplica

      } // end if subSetRow

    } // end if CHANGE_SUBSCRIPTION
  
  }  // end processSetRows

  public void processStmtRows(DPSubSetDefinition def)
  {
    // Move the retrieved statement rows to the remove list the first time through.
    if (iRemoveStatements.getRows().isEmpty())
    {
      // As for the set rows, on the first call only, the existing statements become delete rows.
      // The new statement rows below are all inserted afresh.
      for (int k = 0; k < iChangeStatements.getRows().size(); k++)
      {
        iRemoveStatements.getRows().addElement(iChangeStatements.getRows().elementAt(k));
      }
      iChangeStatements.getRows().removeAllElements();
    }

    // Get the statements and create the containers!
    iStatements.getRows().removeAllElements();

    Vector sqlStmtVector = def.getSQLStmtList();

    if (sqlStmtVector != null)
    {
      // Go through the list of statements and build the statement rows.
      for (Enumeration e = sqlStmtVector.elements(); e.hasMoreElements(); )
      {
        DPSubSQL subSQL = (DPSubSQL) e.nextElement();
        DPSubStmtRow row = new DPSubStmtRow();

        row.setApplyQual(def.getApplyQual(), false);
        row.setSetName(def.getSetName(), false);
        row.setWhosOnFirst("S", false);
        row.setBeforeOrAfter(subSQL.getBeforeOrAfter(), false);
        row.setStmtNumber(subSQL.getStmtNumber(), false);

        // Determine whether the SQL statement is for EXECUTE or CALL.
        String statement;

        statement = subSQL.getSQLStmt();
        statement = statement.toUpperCase().trim();

        // The type depends only on whether the upper-cased, trimmed text starts with "CALL"; any
        // other statement is stored as "E".
        if (statement.indexOf("CALL") == 0)
        { // This is a CALL statement
          row.setEIorCall("C", false);
        }
        else
        { // This is an EXECUTE statement
          row.setEIorCall("E", false);
        }

        // The stored text has no line breaks, tabs or carriage returns; they become spaces.
        row.setSQLStmt(subSQL.getSQLStmt().trim().replace('\n', ' ').replace('\t', ' ').replace('\r', ' '), false);

        String acceptedStates = "";
        // Accepted SQL states are joined with no separator; states "AAAAA" and "BBBBB" are stored
        // as "AAAAABBBBB".
        for (int index = 0; index < subSQL.getSQLStates().size(); index++)
        {
          String tempString = (String) subSQL.getSQLStates().elementAt(index);
          acceptedStates += tempString;
        }  // end for index

        row.setAcceptSQLStates(acceptedStates, false);

        iStatements.getRows().addElement(row);
      }  // end for e
    }  // end if sqlStmtVector
  }  // end processStmtRows


  public void processMemberRows(DPSubSetDefinition def)
  {
    // Copy Remove rows to change rows
    for (int k = 0; k < iRemoveMembers.getRows().size(); k++)
    {
      // Put back any rows an earlier call moved to the remove list, so each call re-evaluates
      // unsubscribes against the full set of retrieved member rows. The result is the same however
      // often this is called.
      iChangeMembers.getRows().addElement(iRemoveMembers.getRows().elementAt(k));
    }
    iRemoveMembers.getRows().removeAllElements();
    iMembers.getRows().removeAllElements();

    for (int index = 0; index < def.getMemberList().size(); index++)
    {
      DPSubMember subMember = (DPSubMember) def.getMemberList().elementAt(index);

      // Get the information needed to make the comparison from the
      // subscription member.
      String sourceOwner = subMember.getSourceSchema();
      String sourceTable = subMember.getSourceName();
      String targetOwner = subMember.getTargetSchema();
      String targetTable = subMember.getTargetName();
      
      if (subMember.isOldMember())
      {  // Handle members that come from an existing subscription set.
         // An old member that stays subscribed only gets its predicate updated. One that is
         // unsubscribed is moved to the remove list.
         boolean subscribe = subMember.getSubscribe();

         if (subscribe)
         { // The member is subscribed.
           // Set the member predicate string.
           DPSubMemberDef memberDef = subMember.getMemberDef();
           Enumeration e;
           for (e = iChangeMembers.getRows().elements();e.hasMoreElements();)
	   {
	     DPSubMembrRow row = (DPSubMembrRow) e.nextElement();

             // Match the member row directly, or reversed for a replica row.
             if (( row.isReplica() == false && 
                   (row.getSourceOwner().equals(sourceOwner) &&
                    row.getSourceTable().equals(sourceTable)) &&
                   (row.getTargetOwner().equals(targetOwner) &&
                    row.getTargetTable().equals(targetTable))) ||
                 (row.isReplica() == true && 
                 (row.getSourceOwner().equals(targetOwner) &&
                  row.getSourceTable().equals(targetTable)) &&
                 (row.getTargetOwner().equals(sourceOwner) &&
                  row.getTargetTable().equals(sourceTable))) )
              {  // We've found a match, so update the predicate.

                // Only a forward row takes the where clause, with line breaks and tabs turned into
                // spaces. A replica row, or an empty clause, clears the predicate.
                if (row.isReplica() == false && 
                    memberDef.getWhereClause().length() > 0)
                {
                  String str = memberDef.getWhereClause().replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');
                  row.setPredicates(str, false);
                }
                else
                  row.setPredicates(null, true);

              }  // end if we found a match

           }  // end for e

         }  // end if the member is subscribed
         else
         {  // The member is unsubscribed.
            Enumeration e;
            for (e = iChangeMembers.getRows().elements();e.hasMoreElements();)
            {
              DPSubMembrRow row = (DPSubMembrRow) e.nextElement();

              // Match the member row directly, or reversed for a replica row.
              if (( row.isReplica() == false && 
                    (row.getSourceOwner().equals(sourceOwner) &&
                     row.getSourceTable().equals(sourceTable)) &&
                    (row.getTargetOwner().equals(targetOwner) &&
                     row.getTargetTable().equals(targetTable))) ||
                  (row.isReplica() == true && 
                  (row.getSourceOwner().equals(targetOwner) &&
                   row.getSourceTable().equals(targetTable)) &&
                  (row.getTargetOwner().equals(sourceOwner) &&
                   row.getTargetTable().equals(sourceTable))) )
               {  // We've found a match, so move it to the remove list and
                  // repopulate the enumeration, since it was changed.
                  iRemoveMembers.getRows().addElement(row);
                  iChangeMembers.getRows().removeElement(row);
                  // Removing from the Vector while walking it would skip the next row, so the walk
                  // restarts from the first row. This ends because each restart follows the
                  // removal of a row that cannot match again.
                  e = iChangeMembers.getRows().elements();
               }  // end if we found a match

             }  // end for e

         }  // end else the member is unsubscribed

      }  // end if this is an old member
      else
      {  // The member is not an old member, so it must be a new one
         boolean subscribe = subMember.getSubscribe();

         if (subscribe)
         {  // The member is subscribed.
            // Create the necessary rows. 
            DPSubMemberDef memberDef = subMember.getMemberDef();
	    String predicate = memberDef.getWhereClause().replace('\n', ' ').replace('\t', ' ').replace('\r', ' ');
            predicate = predicate.trim();

            // Find the corresponding registration that matches the member.
            Vector regVector = iSourceRegs.getRows();
            DPRegRow reg = null;
	    DPRegRow sourceReg = null;
            int index2;
            // Find the first registration of this source owner and table. If there is none, no
            // member rows are made.
            for (index2 = 0; index2 < regVector.size(); index2++)
            {
              DPRegRow row;

              row = (DPRegRow) regVector.elementAt(index2);
              if (row.getSourceTable().equals(sourceTable) &&
                  row.getSourceOwner().equals(sourceOwner))
              { // We found it
	        sourceReg = row;
                break;
              }
            }
            reg = sourceReg;
            index2++;

            // Create a member row for each matching registration.
            while (reg != null)
            {
	      DPSubMembrRow membrRow = new DPSubMembrRow();
              // Copy the basic set information onto the member row.

              membrRow.setApplyQual(def.getApplyQual(), false);
              membrRow.setSetName(def.getSetName(), false);
              membrRow.setWhosOnFirst("S", false);
	      
              membrRow.setSourceOwner(sourceOwner, false);
              membrRow.setSourceTable(sourceTable, false);
              membrRow.setSourceViewQual(reg.getSourceViewQual(), false);
              membrRow.setTargetOwner(targetOwner, false);
              membrRow.setTargetTable(targetTable, false);

              if (membrRow.isReplica() == false && predicate.length() > 0)
              {
                   membrRow.setPredicates(predicate, false);
              }
              else
                   membrRow.setPredicates("", true);

              // Get the target type information.
              switch (memberDef.getTargetTypeID())
              {
                 // Target type ID maps to (condensed, complete, structure): 1 gives Y,Y,8; 2 gives
                 // Y,Y,4; 3 and 5 give N,N,3; 4 gives Y,Y,3; 6 gives A,N,5; 7 gives A,N,6; 8 gives
                 // Y,Y,7. The structure numbers must stay in step with the pruning switch in
                 // processPrunCntlRows. Any other ID leaves these three fields unset.
                 case 1:
                   membrRow.setTargetCondensed("Y", false);
                   membrRow.setTargetComplete("Y", false);
                   membrRow.setTargetStructure((short) 8, false);
                   break;
                 case 2:
                   membrRow.setTargetCondensed("Y", false);
                   membrRow.setTargetComplete("Y", false);
                   membrRow.setTargetStructure((short) 4, false);
                   break;
                 case 3:
                 case 5:
                   membrRow.setTargetCondensed("N", false);
                   membrRow.setTargetComplete("N", false);
                   membrRow.setTargetStructure((short) 3, false);
                   break;
                 case 4:
                   membrRow.setTargetCondensed("Y", false);
                   membrRow.setTargetComplete("Y", false);
                   membrRow.setTargetStructure((short) 3, false);
                   break;
                 case 6:
                   membrRow.setTargetCondensed("A", false);
                   membrRow.setTargetComplete("N", false);
                   membrRow.setTargetStructure((short) 5, false);
                   break;
                 case 7:
                   membrRow.setTargetCondensed("A", false);
                   membrRow.setTargetComplete("N", false);
                   membrRow.setTargetStructure((short) 6, false);
                   break;
		 case 8:
                   membrRow.setTargetCondensed("Y", false);
                   membrRow.setTargetComplete("Y", false);
                   membrRow.setTargetStructure((short) 7, false); 
		   break;
              }  // end switch

              // Add the member row to the members.
              iMembers.getRows().addElement(membrRow);

              // Type 6 ends after the first matching registration; the other types go on scanning
              // the registrations.
              if (memberDef.getTargetTypeID() == 6)
                break;

              // Look for another matching registration.
              reg = null;               
              // The scan resumes at index2, where the first search stopped.
              while (index2 < regVector.size())
              {
                  DPRegRow regCheck = (DPRegRow) regVector.elementAt(index2);
                  index2++;
                  if ((regCheck.getSourceTable()).equals(sourceTable) && 
                       regCheck.getSourceOwner().equals(sourceOwner))
                  {
                      reg = regCheck;
                      break;
                  }
              }//end while

            }  // end while there is another registration to be checked


            // Replica member: the reverse direction of the member.
            if (memberDef.getTargetTypeID() == 8)
            {
                DPSubMembrRow membrRowRepl = new DPSubMembrRow();
                membrRowRepl.setApplyQual(def.getApplyQual(), false);
                membrRowRepl.setSetName(def.getSetName(), false);
                membrRowRepl.setWhosOnFirst("F", false);

                membrRowRepl.setSourceOwner(targetOwner, false);
                membrRowRepl.setSourceTable(targetTable, false);
                membrRowRepl.setSourceViewQual((short)0, false);
                membrRowRepl.setTargetOwner(sourceOwner, false);
                membrRowRepl.setTargetTable(sourceTable, false);

                // The replica member copies its target layout from the source registration, so
                // this needs a registration found by the search above.
                membrRowRepl.setTargetCondensed(sourceReg.getSourceCondensed(), false);
                membrRowRepl.setTargetComplete(sourceReg.getSourceComplete(), false);
                membrRowRepl.setTargetStructure(sourceReg.getSourceStructure(), false);

                if (membrRowRepl.isReplica() == false && predicate.length() > 0)
                    membrRowRepl.setPredicates(predicate, false);
                else
                    membrRowRepl.setPredicates("", true);  

		// Add the member row to the members.
                iMembers.getRows().addElement(membrRowRepl);
                         
            }//end if replica
         }  // end if the member is subscribed
      }  // end else the member is not an old member

    }  // end for index

  }  // end processMemberRows

  public void processPrunCntlRows(DPSubSetDefinition def)
  {
    iPrunCntls.getRows().removeAllElements();

    for (int index = 0; index < def.getMemberList().size(); index++)
    {
      DPSubMember subMember = (DPSubMember) def.getMemberList().elementAt(index);

      // Pruning rows are made only for new, subscribed members; old members keep their existing
      // pruning rows.
      if (subMember.isOldMember())
        continue;

      if (subMember.getSubscribe() == false)
        continue;
        
      // Get the information needed to process the table.
      String sourceOwner = subMember.getSourceSchema();
      String sourceTable = subMember.getSourceName();
      String targetOwner = subMember.getTargetSchema();
      String targetTable = subMember.getTargetName();

      // Process the member.
      DPSubMemberDef memberDef = subMember.getMemberDef();

      // Find the corresponding registration that matches the member.
      Vector regVector = iSourceRegs.getRows();
      DPRegRow reg = null;
      int tempContIndex;
      for (tempContIndex = 0; tempContIndex < regVector.size(); tempContIndex++)
      {
        DPRegRow row;

        row = (DPRegRow) regVector.elementAt(tempContIndex);
        if (row.getSourceTable().equals(sourceTable) &&
            row.getSourceOwner().equals(sourceOwner))
        { // We found it
          reg = row;
          break;
        }
      }
      DPRegRow sourceReg = reg;
      tempContIndex++;

      // An empty name means it has not been looked up yet, so each database name is fetched at
      // most once per object.
      if (sourceDatabaseName.equals(""))
      {
        DPConnection sourceConnection = DPConnection.allocateConnection(iSourceDatabase);
        sourceDatabaseName = sourceConnection.getDatabaseName();
      }

      if (targetDatabaseName.equals(""))
      {
        DPConnection targetConnection = DPConnection.allocateConnection(iTargetDatabase);
        targetDatabaseName = targetConnection.getDatabaseName();
      }

      if (controlDatabaseName.equals(""))
      {
        DPConnection controlConnection = DPConnection.allocateConnection(iControlDatabase);
        controlDatabaseName = controlConnection.getDatabaseName();
      }

      // For each matching registration, create a pruning control row.
      while (reg != null)
      {
        DPPrunCntlRow pruneCntlRow = new DPPrunCntlRow();

        // Copy the basic set information onto the pruning row.
        pruneCntlRow.setTargetServer(targetDatabaseName, false);

        pruneCntlRow.setTargetOwner(targetOwner, false);
        pruneCntlRow.setTargetTable(targetTable, false);
        
        pruneCntlRow.setSourceOwner(sourceOwner, false);
        pruneCntlRow.setSourceTable(sourceTable, false);
        pruneCntlRow.setSourceViewQual(reg.getSourceViewQual(), false);

        pruneCntlRow.setApplyQual(def.getApplyQual(), false);
        pruneCntlRow.setSetName(def.getSetName(), false);
        pruneCntlRow.setCntlServer(controlDatabaseName, false);
        // "S" marks the forward pruning row; the replica row below uses "F" with source and target
        // swapped.
        pruneCntlRow.setWhosOnFirst("S");

        pruneCntlRow.setCntlAlias(iControlServer, false);

        // No rows have been added.
        pruneCntlRow.setSynchtime(null, true);
        pruneCntlRow.setSynchpoint(null, true);

        // Get the target type information.
        switch (memberDef.getTargetTypeID())
        {
          // Same type-to-structure numbers as the member rows in processMemberRows; keep the two
          // switches in step.
          case 1:
            pruneCntlRow.setTargetStructure((short) 8, false);
            break;
          case 2:
            pruneCntlRow.setTargetStructure((short) 4, false);
            break;
          case 3:
          case 4:
	  case 5:
            pruneCntlRow.setTargetStructure((short) 3, false);
            break;
          case 6:
            pruneCntlRow.setTargetStructure((short) 5, false);
            break;
          case 7:
            pruneCntlRow.setTargetStructure((short) 6, false);
            break;
          case 8:
            pruneCntlRow.setTargetStructure((short) 7, false);
            break;
        }  // end switch

        // Add the pruning row.
        iPrunCntls.getRows().addElement(pruneCntlRow);

        // As for member rows, type 6 takes only the first matching registration.
        if (memberDef.getTargetTypeID() == 6)
          break;

        // Look for another matching registration.
        reg = null;
        while (tempContIndex < regVector.size())
        {
          DPRegRow row;
          row = (DPRegRow) regVector.elementAt(tempContIndex);
          tempContIndex++;
          if ((row.getSourceTable()).equals(sourceTable) && 
              row.getSourceOwner().equals(sourceOwner))
          { // We found it
            reg = row;
            break;
          }
        }

      }  //end while 

      // REPLICA Member
      if (memberDef.getTargetTypeID() == 8)
      {
          DPPrunCntlRow pruneCntlRowReplica = new DPPrunCntlRow();

          // The replica pruning row points back at the source database and table. It takes its
          // structure from the source registration, which must have been found above.
          pruneCntlRowReplica.setTargetServer(sourceDatabaseName, false);
          pruneCntlRowReplica.setTargetOwner(sourceOwner, false);
          pruneCntlRowReplica.setTargetTable(sourceTable, false);

          pruneCntlRowReplica.setSourceOwner(targetOwner, false);
          pruneCntlRowReplica.setSourceTable(targetTable, false);
          pruneCntlRowReplica.setSourceViewQual((short)0, false);

          pruneCntlRowReplica.setApplyQual(def.getApplyQual(), false);
          pruneCntlRowReplica.setSetName(def.getSetName(), false);
          pruneCntlRowReplica.setCntlServer(controlDatabaseName, false);
          pruneCntlRowReplica.setWhosOnFirst("F");

          pruneCntlRowReplica.setCntlAlias(iControlServer, false);

          // The replica's target structure is the source registration's structure.
          pruneCntlRowReplica.setTargetStructure(sourceReg.getSourceStructure(), false);

          // No rows have been added.
          pruneCntlRowReplica.setSynchtime(null, true);
          pruneCntlRowReplica.setSynchpoint(null, true);

          iPrunCntls.getRows().addElement(pruneCntlRowReplica);
      }//end if replica

    }  // end for index

  }  // end processPrunCntlRows

  public void processTargetRegRows(DPSubSetDefinition def)
  {
    // Create the target registrations and store them in the targetRegs object.
    iTargetRegs.getRows().removeAllElements();
    iChangeRegs.getRows().removeAllElements();
    for (int index = 0; index < def.getMemberList().size(); index++)
    {
      DPSubMember subMember = (DPSubMember) def.getMemberList().elementAt(index);

      if (subMember.isOldMember())
        continue;

      if (subMember.getSubscribe() == false)
        continue;
        
      // Get the information needed to process the table.
      String sourceOwner = subMember.getSourceSchema();
      String sourceTable = subMember.getSourceName();
      String targetOwner = subMember.getTargetSchema();
      String targetTable = subMember.getTargetName();
      
      // Process the member.
      DPSubMemberDef memberDef = subMember.getMemberDef();

      // Find the corresponding registration that matches the member.
      Vector regVector = iSourceRegs.getRows();
      DPRegRow reg = null;
      int tempContIndex;
      for (tempContIndex = 0; tempContIndex < regVector.size(); tempContIndex++)
      {
        DPRegRow row;

        row = (DPRegRow) regVector.elementAt(tempContIndex);
        if (row.getSourceTable().equals(sourceTable) &&
            row.getSourceOwner().equals(sourceOwner))
        { // We found it
          reg = row;
          break;
        }
      }
      DPRegRow sourceReg = reg;
      tempContIndex++;

      // A local CCD target is recorded on each matching registration.
      if (reg != null &&
          (memberDef.getTargetTypeID() == 3 || memberDef.getTargetTypeID() == 5))
      {
        do
        {
          // A CCD target is recorded on the registration only when the target is on the source
          // server and the registration has no CCD yet. These rows are written as updates, not
          // inserts.
          if (iTargetServer.equals(iSourceServer) && reg.isCCDTableNull())
          {
            DPRegRow targetRegRow = new DPRegRow(reg);
            targetRegRow.setCCDOwner(targetOwner, false);
            targetRegRow.setCCDTable(targetTable, false);
            targetRegRow.setCCDCondensed("N", false);
            targetRegRow.setCCDComplete("N", false);
	    iChangeRegs.getRows().addElement(targetRegRow);
          }

          reg = null;
          while (tempContIndex < regVector.size())
          {  // Look for another match
              DPRegRow row;
              row = (DPRegRow) regVector.elementAt(tempContIndex);
              tempContIndex++;

              if (row.getSourceTable().equals(sourceTable) && 
                  row.getSourceOwner().equals(sourceOwner))
              {  // We found it
                reg = row;
                break;
              }
          }
        } while (reg != null);
      }  // end if CCD

      if (memberDef.getTargetTypeID() == 8)
      {
          // Register the replica table as a source on the target side.
	  DPRegRow targetRegRow = new DPRegRow(sourceReg);

          targetRegRow.setSourceOwner(targetOwner, false);
          targetRegRow.setSourceTable(targetTable, false);
          targetRegRow.setSourceViewQual((short)0, false);
          targetRegRow.setSourceStructure((short)7, false);
          targetRegRow.setSourceCondensed("Y", false);
          targetRegRow.setSourceComplete("Y", false);

          // The replica needs its own CD table.
          String[] tempString = new String[2];
          tempString[0] = targetOwner;
          tempString[1] = targetTable;
          // generateName rewrites both array entries in place with a change-table name; the owner
          // and table are read back from the array below.
          DPTable.generateName(2, 
                               DPConnection.allocateConnection(iTargetServer), 
                               tempString, 0);
          targetRegRow.setCDOwner(tempString[0], false);
          targetRegRow.setCDTable(tempString[1], false);
          targetRegRow.setPhysChangeOwner(tempString[0], false);
          targetRegRow.setPhysChangeTable(tempString[1], false);
      
	  targetRegRow.setCCDOwner(null, true);
          targetRegRow.setCCDTable(null, true);
          targetRegRow.setCCDCondensed(null, true);
          targetRegRow.setCCDComplete(null, true);
        
          targetRegRow.setCDOldSynchpoint(null, true);
          targetRegRow.setCDNewSynchpoint(null, true);
          targetRegRow.setCCDOldSynchpoint(null, true);
    
          targetRegRow.setSynchpoint(null, true);
          targetRegRow.setSynchtime(null, true);

	  iTargetRegs.getRows().addElement(targetRegRow);
      } //end if replica

      else if (memberDef.getTargetTypeID() == 4)
      {
          // A type 4 target is registered as a source whose changes are read from the target table
          // itself, so it has no CD table.
          DPRegRow copyRegRow = new DPRegRow(sourceReg);
          
          copyRegRow.setSourceOwner(targetOwner, false);
          copyRegRow.setSourceTable(targetTable, false);
          copyRegRow.setSourceViewQual((short)0, false);
          copyRegRow.setSourceStructure((short)3, false);
          copyRegRow.setSourceCondensed("Y", false);
          copyRegRow.setSourceComplete("Y", false);
          copyRegRow.setCDOwner(null, true);
          copyRegRow.setCDTable(null, true);
          copyRegRow.setPhysChangeOwner(targetOwner, false);
          copyRegRow.setPhysChangeTable(targetTable, false);
          copyRegRow.setCCDOwner(null, true);
          copyRegRow.setCCDTable(null, true);
          copyRegRow.setCCDCondensed(null, true);
          copyRegRow.setCCDComplete(null, true);
          
          copyRegRow.setCDOldSynchpoint(null, true);
          copyRegRow.setCDNewSynchpoint(null, true);
          copyRegRow.setCCDOldSynchpoint(null, true);
    
          copyRegRow.setSynchpoint(null, true);
          copyRegRow.setSynchtime(null, true);

          iTargetRegs.getRows().addElement(copyRegRow);
      }//end copy

    }  // end for index
       
  }  // end processTargetRegRows

  public void processColumnRows(DPSubSetDefinition def)
  {
    String targetOwner;
    String targetTable;
    DPConnection sourceConnection = DPConnection.allocateConnection(iSourceDatabase);

    iSubcols.getRows().removeAllElements();
    
    // Go through each member on the subscription set.
    for (int memberIndex = 0; memberIndex < def.getMemberList().size(); memberIndex++)
    {
      DPSubMember member = (DPSubMember) def.getMemberList().elementAt(memberIndex);

      String sourceOwner = member.getSourceSchema();
      String sourceTable = member.getSourceName();
      targetOwner = member.getTargetSchema();
      targetTable = member.getTargetName();

      // Subcolumns of old or unsubscribed members are moved to the remove list; only new,
      // subscribed members get fresh column rows.
      if (member.isOldMember() || member.getSubscribe() == false)
      {
        // Go through the existing subscription columns of the target
        // and move them to the remove list.
        DPSubColRow row;
        for (Enumeration e = iChangeSubcols.getRows().elements(); e.hasMoreElements(); )
        {
          row = (DPSubColRow) e.nextElement();
          if ((row.getTargetTable().equals(targetTable) && 
              row.getTargetOwner().equals(targetOwner)))
          {
            iRemoveSubcols.getRows().addElement(row);
            iChangeSubcols.getRows().removeElement(row);
            // Restart the walk after a removal, as for members, so no remaining row of this target
            // is skipped.
            e = iChangeSubcols.getRows().elements();
          }
        }
        continue;
      }  // end if old member or unsubscribed

      // Get the member definition.
      DPSubMemberDef memberDef = member.getMemberDef();

      // Go through the target columns, int column number, column name
      // and SQL Expression.
      Vector targetColumns = memberDef.getTargetColumnList();
      // Column numbers count only subscribed columns, from 0. With columns A (unsubscribed), B and
      // C, B gets 0 and C gets 1.
      int targetColNo = 0;

      // Determine if we need to change types that are LOB to A's.
      boolean changeLobs = false;

      // For type 5, and for type 3 on the source server, column types "L" and "D" are changed to
      // "A".
      if (memberDef.getTargetTypeID() == 5 ||
          (memberDef.getTargetTypeID() == 3 && 
           iSourceServer.equals(iTargetServer) == true)) 
        changeLobs = true;

      // When a table is created without any key column, take the key from the source.
      Vector primaryKeyColumns = null;
      // The source table's primary key is used only when a new table is created and none of its
      // columns is marked as a key.
      boolean isToCheckPrimaryKey = true;
      if (member.getCreateTable())
      {
        for(int i = 0; i < targetColumns.size(); i++)
        {
          DPSubColumn targetColumn = (DPSubColumn) targetColumns.elementAt(i);
          if (targetColumn.getPrimaryKey())
          {
            isToCheckPrimaryKey = false;
            break;
          }
        }
      }
      else
        isToCheckPrimaryKey = false;

      if (isToCheckPrimaryKey)
      {
        DPTable sourceTable2 = new DPTable(sourceConnection, sourceOwner, sourceTable);
        primaryKeyColumns = sourceTable2.getPrimaryKeyColumns();
      }

      for (int colIndex = 0; colIndex < targetColumns.size(); colIndex++)
      {
        DPSubColumn targetColumn = (DPSubColumn) targetColumns.elementAt(colIndex);

        if (targetColumn.getSubscribe() == false)
          continue;

        DPSubColRow colRow = new DPSubColRow();

        // Copy the basic set and member information to the column.
        colRow.setApplyQual(def.getApplyQual(), false);
        colRow.setSetName(def.getSetName(), false);
        colRow.setWhosOnFirst("S", false);

        colRow.setTargetOwner(targetOwner, false);
        colRow.setTargetTable(targetTable, false);

        // See if the LOB types need to be changed to A.
        if (changeLobs)
        {
          if (targetColumn.getColumnType().equals("L") || targetColumn.getColumnType().equals("D"))
          {
             // This changes the column object held by def, so the new type remains there after
             // this call.
             targetColumn.setColumnType("A");
          }
        }

        colRow.setColType(targetColumn.getColumnType(), false);
        colRow.setTargetName(targetColumn.getColumnName(), false);

        if (isToCheckPrimaryKey)
        {
          // Look in the source's primary key columns.
          boolean isKeyColumn = false;
          // A column is a key only if its name exactly equals one of the source key column names.
          for (int columnIndex = 0; columnIndex < primaryKeyColumns.size(); columnIndex++)
          {
            String primaryKeyColumn = (String) primaryKeyColumns.elementAt(columnIndex);
            String targetColumnName = targetColumn.getColumnName();

            if (primaryKeyColumn.equals(targetColumnName))
            {
              colRow.setIsKey("Y", false);
              isKeyColumn = true;
              break;
            }  // end if
          }  // end for columnIndex

          if (!isKeyColumn)
          {
            colRow.setIsKey("N", false);
          }  // end if 
        }  // end if checking the source key
        else
        {
          if (targetColumn.getPrimaryKey())
            colRow.setIsKey("Y", false);
          else
            colRow.setIsKey("N", false);
        }

        // Increment the target column number.
        colRow.setColno((short) targetColNo, false);
        targetColNo++;

        colRow.setExpression(targetColumn.getSQLExpr(), false);

        iSubcols.getRows().addElement(colRow);

        // Replica column for the reverse direction
        if (memberDef.getTargetTypeID() == 8)
        {  
            // The replica column copies the forward column's number, type, key flag and
            // expression, and points at the source table.
            DPSubColRow colRowRepl = new DPSubColRow(colRow);
            colRowRepl.setWhosOnFirst("F", false);
    
            colRowRepl.setTargetOwner(sourceOwner, false);
            colRowRepl.setTargetTable(sourceTable, false);
 
            iSubcols.getRows().addElement(colRowRepl);
        }//end if replica

      }  // end for colIndex

    }  // end for member index

  }  // end processColumnRows

  public void processTargetTables(DPSubSetDefinition def)
  {
    CommonTrace t = new NavTrace(this, "processTargetTables()");
    DPConnection srcConnection = DPConnection.allocateConnection(iSourceDatabase);
    // Target tables are rebuilt on each call, and the data-capture statements are reset below.
    iTgtTables.getRows().removeAllElements();

    // Data capture changes statements for existing tables that become replicas
    alterTableDataCaptureChangesStmts = new Vector(5);

    for (int memberIndex = 0; memberIndex < def.getMemberList().size(); memberIndex++)
    {
      DPSubMember member = (DPSubMember) def.getMemberList().elementAt(memberIndex);
      DPSubMemberDef memberDef = member.getMemberDef();
      // Start with the easy case:  generate the table from the source.
      if ((member.isOldMember() == false) && 
           member.getSubscribe() == true && member.getCreateTable() == true)
      {
        String sourceOwner = member.getSourceSchema();
        String sourceTable = member.getSourceName();
        String targetOwner = member.getTargetSchema();
        String targetTable = member.getTargetName();

        // Find the source registration that's used for this target.
        Vector regVector = iSourceRegs.getRows();
        DPRegRow reg = null;
        for (int index = 0; index < regVector.size(); index++)
        {
          DPRegRow tempRow;

          tempRow = (DPRegRow) regVector.elementAt(index);
          if (tempRow.getSourceTable().equals(sourceTable) &&
              tempRow.getSourceOwner().equals(sourceOwner))
          {  // We found it
            reg = tempRow;
            break;
          }
        }

        // This relies on a registration for the member's source having been found above. The table
        // is built from the CCD table if there is one, else from the CD table, else from the
        // source.
        String tableSchema;
        String tableName;

        // Build the table from the CCD table, the CD table or the source table.
        if (!reg.isCCDTableNull())
        {
          tableSchema = reg.getCCDOwner();
          tableName = reg.getCCDTable();
        }
        else if (!reg.isCDTableNull())
        {
          tableSchema = reg.getCDOwner();
          tableName = reg.getCDTable();
        }
        else
        {
            tableSchema = sourceOwner;
            tableName = sourceTable;
        }

        // Find the member row of this source.
        Vector membrVector = iMembers.getRows();
        DPSubMembrRow membrRow = null;
        for (int index = 0; index < membrVector.size(); index++)
        {
          membrRow = (DPSubMembrRow) membrVector.elementAt(index);
          if (membrRow.getSourceOwner().equals(sourceOwner) &&
              membrRow.getSourceTable().equals(sourceTable))
            break;
        }
        
        DPTable table = new DPTable(srcConnection, tableSchema, tableName, membrRow, iSubcols);

        // Column definitions are taken from the registered source table, whichever table the
        // layout came from.
        table.restoreSourceColumns(srcConnection, reg.getSourceOwner(), reg.getSourceTable());

        // Change the name of the target table.  This came from the source, which
        // means it may still have a CCD-specific name.
        table.setSchema(targetOwner);
        table.setName(targetTable);
        // A type 8 target is itself captured, because changes flow back from it.
        if (memberDef.getTargetTypeID() == 8)
          table.setCaptureChanges(true);
  
        // Now tailor the table for the particular target type.
        if (memberDef.getTargetTypeID() != 6 && memberDef.getTargetTypeID() != 7)
        {
          if (memberDef.getTargetTypeID() == 5 ||
              (memberDef.getTargetTypeID() == 3 && 
               iSourceServer.equals(iTargetServer)))
            table.setSourceTable(reg.getSourceOwner() + "."  + 
                                 reg.getSourceTable());

          // With no key, or with LOB columns, the key is taken from the source table. The matching
          // subcolumns are then marked as keys.
          if (table.getPrimaryKey().length() == 0 || table.hasLOBcolumns())
          {
            // Copy the key from the source table.
            DPTable sourceTable2 = new DPTable(srcConnection, reg.getSourceOwner(), reg.getSourceTable());
            sourceTable2.preparePrimaryKey();
            table.setPrimaryKey(sourceTable2.getPrimaryKey());

            // Set the values in the column rows.
            updateColValues(table);
          }

          // The product name stays empty if the connection is missing or the metadata call fails,
          // and then no key index is added.
          String databaseName = "";
          DPConnection targetConnection = DPConnection.allocateConnection(DPDatabase.getDBObject(iTargetServer));
          try 
          {
            Connection con = targetConnection.getConnect();
            if (con != null)
              databaseName = con.getMetaData().getDatabaseProductName();
          }
          catch (SQLException e)
          {
            // The failure is recorded for the caller but does not stop the table from being built.
            lastException = e;
            messages = new Vector(1);
            messages.addElement(e.getMessage());
            t.write("SQLException " + e.getMessage());
          }
          // A primary key index is added only when the product name is exactly "DB2".
          if (databaseName.equals("DB2"))
          {
              if (table.getPrimaryKey() != null)
              {
                DPIndex pkIndex = new DPIndex(table.getPrimaryKey(), true);
                table.getIndexes().addElement(pkIndex);	
              }
          }//end if
        }
        else
        {
          // Types 6 and 7 get a descending index on IBMSNAP_LLOGMARKER instead of a key index.
          table.getIndexes().addElement(new DPIndex("IBMSNAP_LLOGMARKER DESC", false));
        }

        iTgtTables.getRows().addElement(table);

      }  // end if the table is created
      else if (!member.isOldMember() && member.getSubscribe() && !member.getCreateTable() &&
               memberDef.getTargetTypeID() == 8)
      {
        // An existing table becomes a replica, so it needs to capture changes.
        DPTable tempTable = new DPTable(srcConnection, member.getTargetSchema(), member.getTargetName());
        tempTable.setCaptureChanges(true);
        // An existing table that becomes a replica is not recreated; it only gets an ALTER for
        // data capture, written after the table creates in subscribe().
        alterTableDataCaptureChangesStmts.addElement(tempTable.alterTabDatacap());
      }

      // Build the CD table of a new replica.
      if (!member.isOldMember() && member.getSubscribe() && memberDef.getTargetTypeID() == 8)
      {
        String targetOwner = member.getTargetSchema();
        String targetTable = member.getTargetName();

        // Find the target registration of the replica.
        Vector regVector = iTargetRegs.getRows();
        DPRegRow reg = null;
        for (int index = 0; index < regVector.size(); index++)
        {
          DPRegRow tempRow = (DPRegRow) regVector.elementAt(index);
          if (tempRow.getSourceTable().equals(targetTable) &&
              tempRow.getSourceOwner().equals(targetOwner))
          {  // We found it
            reg = tempRow;
            break;
          }
        }

        // This needs the target registration built for type 8 in processTargetRegRows, so that
        // method must run first.
        String beforeImgPrefix = reg.getBeforeImgPrefix();
        if (!reg.isCDTableNull())
        {
          String sourceOwner = member.getSourceSchema();
          String sourceTable = member.getSourceName();
          Vector cdRegVector = iTargetRegs.getRows();
          DPRegRow cdReg = null;
          for (int index = 0; index < cdRegVector.size(); index++)
          {
            DPRegRow tempRow = (DPRegRow) cdRegVector.elementAt(index);
            if (tempRow.getSourceTable().equals(targetTable) &&
                tempRow.getSourceOwner().equals(targetOwner))
            {
              cdReg = tempRow;
              break;
            }
          }

          DPTable cdTable = new DPTable(DPConnection.allocateConnection(iTargetDatabase),
                                        cdReg.getPhysChangeOwner().trim(), cdReg.getPhysChangeTable().trim());
          // The CD table is built from overhead columns, then a before column when conflict
          // detection is on, then an after column for each source column.
          cdTable.addOverheadColumns((short) 2);
          cdTable.setSourceTable(member.getTargetName());

          // Find the member row of this source.
          Vector membrVector = iMembers.getRows();
          DPSubMembrRow membrRow = null;
          for (int index = 0; index < membrVector.size(); index++)
          {
            membrRow = (DPSubMembrRow) membrVector.elementAt(index);
            if (membrRow.getSourceOwner().equals(sourceOwner) &&
                membrRow.getSourceTable().equals(sourceTable))
              break;
          }

          DPTable sourceTable2 = new DPTable(srcConnection, sourceOwner, sourceTable, membrRow, iSubcols);
          sourceTable2.setConnection(srcConnection);
          sourceTable2.retrieveColumns();
          Vector colRows = sourceTable2.getColumns().getRows();
          for (int colIndex = 0; colIndex < colRows.size(); colIndex++)
          {
            DPColumn column = (DPColumn) colRows.elementAt(colIndex);
            // Before and after columns are copies, so renaming the before column leaves the source
            // column unchanged.
            DPColumn beforeColumn = new DPColumn(column);

            // Add a before-image column unless conflict detection is off.
            // Names longer than 17 characters are truncated after a warning.
            if (!cdReg.getConflictLevel().equals("0"))
            {
              String beforeName;
              if (column.getColumnName().startsWith("\""))
              {
                String plainName = new DSDataString(column.getColumnName()).getStringAsNonDelimited();
                // Delimited names are compared without their quotes. Anything past 17 characters
                // is cut off after the warning, then the name is quoted again with the prefix.
                if (plainName.length() > 17)
                {
                  String[] msgArgs = {beforeImgPrefix + plainName, "18", beforeImgPrefix};
                  new MessageDialog(parent, "DBA6117", msgArgs, MessageDialog.MSG_OK, null, parent, true);
                  plainName = plainName.substring(0, 17);
                }
                beforeName = "\"" + beforeImgPrefix + plainName + "\"";
              }
              else
              {
                String columnName = column.getColumnName();
                if (columnName.length() > 17)
                {
                  String[] msgArgs = {beforeImgPrefix + columnName, "18", beforeImgPrefix};
                  new MessageDialog(parent, "DBA6117", msgArgs, MessageDialog.MSG_OK, null, parent, true);
                  columnName = columnName.substring(0, 17);
                }
                // A prefix starting in lower case is kept by quoting the whole name, since
                // unquoted names are folded to upper case.
                if (beforeImgPrefix.length() > 0 && Character.isLowerCase(beforeImgPrefix.charAt(0)))
                  beforeName = "\"" + beforeImgPrefix + columnName + "\"";
                else
                  beforeName = beforeImgPrefix + columnName;
              }
              beforeColumn.setColumnName(beforeName, false);
              // Before-image columns are always nullable.
              beforeColumn.setNullable((short) 1, false);
              cdTable.getColumns().getRows().addElement(beforeColumn);
            }

            DPColumn afterColumn = new DPColumn(column);
            cdTable.getColumns().getRows().addElement(afterColumn);
          }

          iTgtTables.addElement(cdTable);
        }
      }//end if replica

    } // end for memberindex

    t.x();
  }  // end processTargetTables

  public int containSetValues(String applyQual, String targetAlias)
  {
    for (Enumeration e = iSets.getRows().elements(); e.hasMoreElements(); )
    {
      DPSubSetRow row = (DPSubSetRow) e.nextElement();

      // The first row that matches decides the result. A matching apply qualifier returns 1;
      // otherwise a matching target alias returns 2. No match in any row returns 0.
      if (row.getApplyQual().equals(applyQual))
        return 1;
      else if (row.getTargetAlias().equals(targetAlias))
        return 2;
    }  // end for e

    return 0;

  }  // end containSetValues
     
  public void updateSetValues(DPSubSetDefinition def)
  {
    String qual = def.getApplyQual();

    // Update the target server.
    iTargetServer = def.getTargetServer();

    // Update the control server.
    iControlServer = def.getControlServer();

    iTargetDatabase = DPDatabase.getDBObject(iTargetServer);
    iControlDatabase = DPDatabase.getDBObject(iControlServer);

    // The target and control names are fetched again for the servers just set; the source name
    // is fetched only while still empty, as in processPrunCntlRows.
    targetDatabaseName = "";
    controlDatabaseName = "";
    if (sourceDatabaseName.equals(""))
    {
      DPConnection sourceConnection = DPConnection.allocateConnection(iSourceDatabase);
      sourceDatabaseName = sourceConnection.getDatabaseName();
    }

    if (targetDatabaseName.equals(""))
    {
      DPConnection targetConnection = DPConnection.allocateConnection(iTargetDatabase);
      targetDatabaseName = targetConnection.getDatabaseName();
    }

    if (controlDatabaseName.equals(""))
    {
      DPConnection controlConnection = DPConnection.allocateConnection(iControlDatabase);
      controlDatabaseName = controlConnection.getDatabaseName();
    }

    // Update the set rows.
    for (Enumeration e = iSets.getRows().elements(); e.hasMoreElements(); )
    {
      DPSubSetRow row = (DPSubSetRow) e.nextElement();

      // Update the qualifier.
      row.setApplyQual(qual, false);

      // Update whichever server needs to be changed.
      if (row.isReplica())
      {
        // A replica row runs from the target back, so the target server is its source.
        row.setSourceAlias(iTargetServer, false);
        row.setSourceServer(targetDatabaseName, false);
      }
      else
      {
        row.setTargetAlias(iTargetServer, false);
        row.setTargetServer(targetDatabaseName, false);
      }
    }  // end for e 

    // Update the sql statements.
    for (Enumeration e = iStatements.getRows().elements(); e.hasMoreElements(); )
    {
      DPSubStmtRow row = (DPSubStmtRow) e.nextElement();

      // Update the qualifier.
      row.setApplyQual(qual, false);
    }  // end for e 

    // Update the members.
    for (Enumeration e = iMembers.getRows().elements(); e.hasMoreElements(); )
    {
      DPSubMembrRow row = (DPSubMembrRow) e.nextElement();

      // Update the qualifier.
      row.setApplyQual(qual, false);
    }  // end for e 

    // Update the subcolumns.
    for (Enumeration e = iSubcols.getRows().elements(); e.hasMoreElements(); )
    {
      DPSubColRow row = (DPSubColRow) e.nextElement();

      // Update the qualifier.
      row.setApplyQual(qual, false);
    }  // end for e 

    // Update the pruning control table rows.
    for (Enumeration e = iPrunCntls.getRows().elements(); e.hasMoreElements(); )
    {
      DPPrunCntlRow row = (DPPrunCntlRow) e.nextElement();

      // Update the qualifier.
      row.setApplyQual(qual, false);
      
      // Replica pruning rows belong to the source database, and forward ones to the target.
      if (row.isReplica())
         row.setTargetServer(sourceDatabaseName, false);
      else
         row.setTargetServer(targetDatabaseName, false);
      
      row.setCntlAlias(iControlServer, false);
      row.setCntlServer(controlDatabaseName, false);

    }  // end for e
    
  }  // end updateSetValues

  private void updateColValues(DPTable table)
  {
    String primaryKey = table.getPrimaryKey();

    int endInd;

    // A null key leaves every subcolumn as it is. Only names that exactly match a subcolumn of
    // this table's schema and name, after trimming, are marked "Y"; nothing is ever reset to "N"
    // here.
    if (primaryKey == null)
    {
      return;
    }

    String primKeyCol = "";
    String newPrimaryKey = "";

    if (primaryKey.length() > 0)
    {
      // Mark every column of the comma separated primary key as a key column.
      do
      {
        // Get the first column.
        endInd = primaryKey.indexOf(',');
        if (endInd != -1)
        {
          primKeyCol = primaryKey.substring(0, endInd);
          newPrimaryKey = primaryKey.substring(endInd + 1);
        }
        else
          primKeyCol = primaryKey;

        // Go through the subcolumns.
        for (int index = 0; index < iSubcols.getRows().size(); index++)
        {
          DPSubColRow subColRow;
          subColRow = (DPSubColRow) iSubcols.getRows().elementAt(index);
          if (subColRow.getTargetOwner().equals(table.getSchema())
                && subColRow.getTargetTable().equals(table.getName())
                && subColRow.getTargetName().equals( primKeyCol.trim()  ))
            subColRow.setIsKey("Y", false);
        }  // end for index

        // The loop ends once a pass leaves the remaining key unchanged. For "A, B, C" the passes
        // handle A, then B, then C; on the last pass there is no comma, so newPrimaryKey still
        // holds "C", the key stays "C" and the loop stops. A single-column key "A" takes one more
        // pass with an empty column name before it stops.
        primaryKey = newPrimaryKey.trim();
      } while (!primaryKey.equals(primKeyCol));

    }  // end if primaryKey.length() > 0
  }  // end updateColValues
  
  /**
   * This method takes the information in the containers and
   * writes out remove statements, control table inserts, create table
   * and target registration statements.
   */
  public void subscribe()
  {
    DPTable table;

    // The control tables are created on the control server first and then on the target. An error
    // on either stops all output below.
    createCntlTables(iControlDatabase);
    if (!getCreateCntlTableErrorOccurred())
      createCntlTables(iTargetDatabase);

    if (!getCreateCntlTableErrorOccurred())
    {
      // Deletes are written before the inserts, so the same set and statement keys can be inserted
      // again.
      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      // Remove old subscription rows and old statements
      if (!iRemoveSets.getRows().isEmpty())
      {
        String sqlStmt = iRemoveSets.removeSet();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      if (!iRemoveStatements.getRows().isEmpty())
      {
        String sqlStmt = iRemoveStatements.removeSet();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      // For each removed member, its member row, subcolumns and pruning rows are deleted, then the
      // target table is dropped.
      for (Enumeration e = iRemoveMembers.getRows().elements(); e.hasMoreElements(); )
      {
        DPSubMembrRow row = (DPSubMembrRow) e.nextElement();

        iSQLFile.setCurrentServerInfo(iControlServer,"","");
        String sqlStmt = row.remove();
        iSQLFile.saveSQLStmt(sqlStmt);

        // remove subcols and prune controls
        sqlStmt = iRemoveSubcols.removeMember(row);
        iSQLFile.saveSQLStmt(sqlStmt);
        
        if (row.isReplica())
            iSQLFile.setCurrentServerInfo(iTargetServer,"","");
        else
            iSQLFile.setCurrentServerInfo(iSourceServer,"","");

        // Pruning rows live on the source server, or on the target server for a replica member.
        sqlStmt = iPrunCntls.removeMember(row);
        iSQLFile.saveSQLStmt(sqlStmt);

        // drop target table and associated register
        new DPMember(row.getTargetOwner(), row.getTargetTable(), iTargetDatabase, iSQLFile)
            .drop(ToolsSettingsObject.getToolSetting(7).equals("1"),
                  ToolsSettingsObject.getToolSetting(8).equals("1"));
      }  // end for deleted members

      // Change members.
      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (Enumeration e = iChangeMembers.getRows().elements(); e.hasMoreElements(); )
      {
        DPSubMembrRow row = (DPSubMembrRow) e.nextElement();

        // Kept members get only a predicate update.
        String sqlStmt = row.updatePredicate();
        iSQLFile.saveSQLStmt(sqlStmt);
      }  // end for changed members

      // Change registrations applicable to table's target.
      iSQLFile.setCurrentServerInfo(iTargetServer,"","");
      // CCD updates go to the target server.
      for (Enumeration e = iChangeRegs.getRows().elements(); e.hasMoreElements(); )
      {
        DPRegRow row = (DPRegRow) e.nextElement();
   
        String sqlStmt = row.updateCCD();
        iSQLFile.saveSQLStmt(sqlStmt);  
      }  // end for changed registrations

      // Insert the control table rows into the control tables.
      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      // Write out SQL statements for subscriptions, statements, members, and columns.
      for (int i = 0; i < iSets.getRows().size(); i++)
      {
        // Inserts go in the order sets, statements, members, subcolumns, then pruning rows.
        String sqlStmt = ((DPSubSetRow) iSets.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iStatements.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubStmtRow) iStatements.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iMembers.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubMembrRow) iMembers.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iSubcols.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubColRow) iSubcols.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      for (int i = 0; i < iPrunCntls.getRows().size(); i++)
      {
        DPPrunCntlRow row = (DPPrunCntlRow) iPrunCntls.getRows().elementAt(i);

        // Each pruning row goes to the server that holds it: the target server for a replica, the
        // source server otherwise.
        if (row.isReplica())
            iSQLFile.setCurrentServerInfo(iTargetServer,"","");
        else
            iSQLFile.setCurrentServerInfo(iSourceServer,"","");

        String sqlStmt = row.insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      // Perform the target table create statements.
      iSQLFile.setCurrentServerInfo(iTargetServer,"","");
      // Tables are created before target registrations are inserted. Data-capture ALTERs for
      // existing replica tables follow the creates.
      for (int i = 0; i < iTgtTables.getRows().size(); i++)
      {
        table = (DPTable)(iTgtTables.getRows().elementAt(i));
        table.setConnection(DPConnection.allocateConnection(iTargetDatabase));
        table.create(iSQLFile);
      }  // end for target tables
              
      // Write the data capture changes statements to the SQL file.
      for (int i = 0; i < alterTableDataCaptureChangesStmts.size(); i++)
        iSQLFile.saveSQLStmt((String)alterTableDataCaptureChangesStmts.elementAt(i));

      // Target registrations.
      iSQLFile.setCurrentServerInfo(iTargetServer,"","");
      // Target registrations are inserted last, after their tables exist.
      for (int i = 0; i < iTargetRegs.getRows().size(); i++)
      {
        String sqlStmt = ((DPRegRow) iTargetRegs.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }  // end for target registrations

    }  // end if no control table error

  }  // end subscribe

  /**
   * Sets the error flag when the connection is a dummy or the control-table script fails. Clears
   * it only after the script ran cleanly; if the tables already exist, the flag is left as it was.
   */
  public void createCntlTables(ReplDBInterface db)
  {
    DPConnection connection;
    DPSQLFile sqlFile;

    DPTable table;

    connection = DPConnection.allocateConnection(db);

    // With a dummy connection nothing can be checked or created, so this counts as an error.
    if (connection.aDummyConnection())
    {
      setCreateCntlTableErrorOccurred(true);
      return;
    }

    // Check for the registration table.
    table = new DPTable(connection, "ASN", "IBMSNAP_REGISTER");

    // Create the control tables if they don't exist. 
    if (table.queryExistence() == false)
    {
      // The control tables are taken as present when ASN.IBMSNAP_REGISTER exists.
      sqlFile = new DPSQLFile(parent, "dpcntl.sql", db.getAlias());
      
      sqlFile.readSQLStmtsFromFile("dpcntl.sql");
      // The script runs in this thread, so its error state can be read right after; threaded
      // running is then turned back on.
      sqlFile.setRunInAThread(false);
      sqlFile.run();
      sqlFile.setRunInAThread(true);

      if (sqlFile.getErrorOccurred())
	    {
        setCreateCntlTableErrorOccurred(true);
	    }
      else
      {
         setCreateCntlTableErrorOccurred(false);
      }
      
    }  // end if table does not exist

  }  // end createCntlTables

  /**
   * This method takes the information in the containers and
   * inserts the control rows into the control tables, then writes out
   * target registration and create table statements for the clone.
   */
  public void cloneSub()
  {
    DPTable table;

    // As in subscribe(), control tables are created on the control server, then the target, and
    // any error stops all output.
    createCntlTables(iControlDatabase);

    if (!getCreateCntlTableErrorOccurred())
      createCntlTables(iTargetDatabase);

    if (!getCreateCntlTableErrorOccurred())
    {
      // Cloning requires the insertion of entries into the
      // control tables.
      // Write out SQL statements for subscriptions, statements, members, and columns.
      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iSets.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubSetRow) iSets.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iStatements.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubStmtRow) iStatements.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iMembers.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubMembrRow) iMembers.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      iSQLFile.setCurrentServerInfo(iControlServer,"","");
      for (int i = 0; i < iSubcols.getRows().size(); i++)
      {
        String sqlStmt = ((DPSubColRow) iSubcols.getRows().elementAt(i)).insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      for (int i = 0; i < iPrunCntls.getRows().size(); i++)
      {
        DPPrunCntlRow row = (DPPrunCntlRow) iPrunCntls.getRows().elementAt(i);

        if (row.isReplica())
            iSQLFile.setCurrentServerInfo(iTargetServer,"","");
        else
            iSQLFile.setCurrentServerInfo(iSourceServer,"","");

        String sqlStmt = row.insert();
        iSQLFile.saveSQLStmt(sqlStmt);
      }

      // Perform the target table, target registration
      // create statements.
      iSQLFile.setCurrentServerInfo(iTargetServer,"","");
      Enumeration regEnum = iTargetRegs.getRows().elements();
      
      Enumeration targetEnum = iTgtTables.getRows().elements();
      Enumeration srcEnum = iSrcTables.getRows().elements();

      // Without target registrations, only create the missing target tables.
      if ((iTargetRegs.getRows().size() == 0) && (iTgtTables.getRows().size() > 0))
      {
          // With no target registrations, only the target tables that do not exist yet are
          // created, and nothing else is written.
          for (int index = 0; index < iTgtTables.getRows().size(); index++)
          {
              table = (DPTable) iTgtTables.getRows().elementAt(index);
              table.setConnection(DPConnection.allocateConnection(iTargetDatabase));
              if (table.queryExistence() == false)
                  table.create(iSQLFile);
          }//end for
          return;
      }//end if
      // init adds one source table and one change table for each target registration, in the same
      // order, so the three lists are walked together. The loop stops at the shortest.
      while (regEnum.hasMoreElements() && targetEnum.hasMoreElements() && srcEnum.hasMoreElements())
      {
        DPRegRow row = (DPRegRow) regEnum.nextElement();
        DPTable innerTable = (DPTable) targetEnum.nextElement();

        // Generate the name of the change table.
        table = (DPTable) srcEnum.nextElement();
        String[] tempString = new String[2];
        tempString[0] = table.getSchema();
        tempString[1] = table.getName();
        // The CD name is made from the source table's name against the source database and written
        // into the registration before it is inserted.
        DPTable.generateName(2, DPConnection.allocateConnection(iSourceDatabase), tempString, 0);
        row.setCDOwner(tempString[0], false);
        row.setCDTable(tempString[1], false);
        row.setPhysChangeOwner(tempString[0], false);
        row.setPhysChangeTable(tempString[1], false);
        row.setCDOldSynchpoint(null, true);
        row.setCDNewSynchpoint(null, true);
        row.setCCDOldSynchpoint(null, true);
        row.setSynchpoint(null, true);
        row.setSynchtime(null, true);

        String sqlStmt = row.insert();
        iSQLFile.saveSQLStmt(sqlStmt);

        // Create the registered table on the target if it doesn't exist.
        if (table.getName() != null && table.getName().length() > 0)
        {
          // The registered table is created on the target only if it has a name and does not exist
          // yet.
          table.setConnection(DPConnection.allocateConnection(iTargetDatabase));

          if (table.queryExistence() == false)
             table.create(iSQLFile);
        }//end if not null

        // For a CCD table, also create its change table.
        if (innerTable.determineStructure() == 2 && 
            innerTable.getName() != null && innerTable.getName().length() > 0)
        {
          // The CCD's change table uses the name generated above for this registration.
          DPTable finalTable = new DPTable(DPConnection.allocateConnection(iTargetDatabase), tempString[0], tempString[1]);
          finalTable.setSourceTable(innerTable.getSchema() + "." + innerTable.getName());

          // Take the CCD's columns without the IBMSNAP overhead columns.
          DPColumns origColumns = innerTable.getColumns();
          Vector origColRows = origColumns.getRows();
          for (int k = 0; k < origColRows.size(); k++)
          {
            if (((DPColumn) origColRows.elementAt(k)).getColumnName().startsWith("IBMSNAP"))
            {
              // Step k back so the column that moved into this slot is also checked.
              origColRows.removeElementAt(k);
              k--;
            }
          }

          finalTable.setColumns(origColumns);
          finalTable.addOverheadColumns((short) 2);
          finalTable.setType(innerTable.getType());
          finalTable.setCaptureChanges(innerTable.getCaptureChanges());
          finalTable.setPrimaryKey(innerTable.getPrimaryKey());

          finalTable.create(iSQLFile);

        } // end if we have a CCD

      }  // end while tables remain

    }  // end if no control table error

  }  // end cloneSub

}  // end DPSubSet
