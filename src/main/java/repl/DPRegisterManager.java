package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.ImageRepository;
import common.MessageDialog;

import calbefen.ConfigurationParameter;
import calbefen.DB2UDBObject;
import calbefen.DSDataString;
import calbefen.Database;
import calbefen.Host;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavTreeObject;

/**
 *DPRegisterManager
 *manages all of the Data Propagator objects that are involved in Registering
 * Tables
 */
class DPRegisterManager
{
  // Instance variables
  private ReplDBInterface idb;
  private NavTreeObject repSrcFolder;
  private Vector isourceTables; //Vector of DPTable
  private Vector iCDTables;     //Vector of DPTable
  private DPRegRows iregRows;
  private boolean iexecuted = false;
  private DPSQLFile iSQLFile;
  private JFrame parent;
  private Vector registerColsVofV; 
    //Each getItem(index) in registerColsVofV is a GenericObjectVector (Vector of
    // RegisterColumn).  The index into registerColsVofV corresponds to an index
    // into the corresponding SourceTable DPTable in the Vector sourceTables
  private boolean iFullRefresh;
    // Create view specific data members.
  private boolean iCreateCntlTableErrorOccurred = false;
  private String iViewName = "";
  private String iViewOwner = "";
  private String iViewTable = "";
  private String iSourceColumns = "";
  private String iTargetColumns = "";
  private String iSourceJoinTbls = "";
  private String iWhereClause   = "";
  private Vector iSourceOwnerList;
  private Vector iSourceTableList;
  private Vector iSourceAliasList;

  private int iAction;

  // Possible values of iAction:
  private final static int DEFINE_SOURCE = 0;  // Register one or more tables
  private final static int CHANGE_SOURCE = 1;  // Change one or more attributes
                                               // of one table already defined
                                               // as a source.
  private final static int JOIN_SOURCE = 2;  // Create a view using 2 or more
                                             // existing sources.

  private final static String CCD_OPERATION_STRING = ".IBMSNAP_OPERATION IN ('I','U')";

  // Images
  private static ImageIcon iconCheck = ImageRepository.getScaledIcon(113);
  private static ImageIcon iconUncheck = ImageRepository.getScaledIcon(114);
  // RepSrcList
  private DB2UDBObject[] irepSrcList;
    // Set when a UDB V6 or later server has LOGRETAIN off at registration time
    private boolean isUDBV6PlusAndLogretainOff = false;

    // Maximum length of a replication schema name
    public static final short MAX_REPL_SCHEMA = 18;

    public void finalize() {
        //Free all references
        idb               = null;
        repSrcFolder      = null;
        isourceTables     = null;
        iCDTables         = null;
        iregRows          = null;
        iSQLFile          = null;
        parent            = null;
        registerColsVofV  = null;
        iViewName         = null;
        iViewOwner        = null;
        iViewTable        = null;
        iSourceColumns    = null;
        iTargetColumns    = null;
        iSourceJoinTbls   = null;
        iWhereClause      = null;
        iSourceOwnerList  = null;
        iSourceTableList  = null;
        iSourceAliasList  = null;
        irepSrcList       = null;

        // Errors from the superclass finalizer are ignored.
        try { super.finalize();
        } catch (Throwable ignore) {}
    }

  // Constructors
  public DPRegisterManager(JFrame pAncestor, ReplDBInterface pdb,
                           DPTable[] ptables, boolean pfullRefresh)
  {
    parent = pAncestor;
    idb = pdb;
    DPDatabase.setDBList(idb);
    isourceTables = new Vector(ptables.length);
    iregRows = new DPRegRows(ptables.length);
    registerColsVofV = new Vector(ptables.length);
    iAction = DEFINE_SOURCE;

    for (int i=0; i < ptables.length; i++)
      addSourceTable(ptables[i]);

  }

  public DPRegisterManager(
    NavTreeObject pRepSrcFolder,
    JFrame pAncestor, ReplDBInterface pdb, DPTable[] ptables, boolean pfullRefresh) {
     this(pAncestor, pdb, ptables, pfullRefresh);
     repSrcFolder = pRepSrcFolder;
  }

  public DPRegisterManager(JFrame pAncestor, ReplDBInterface pdb)
  {
    parent = pAncestor;
    idb = pdb;
    DPDatabase.setDBList(idb);
    isourceTables = new Vector(1);
    iregRows = new DPRegRows(1);
    registerColsVofV = new Vector(1);
    iAction = DEFINE_SOURCE;
  }

  public DPRegisterManager(NavTreeObject pRepSrcFolder, JFrame pAncestor, ReplDBInterface pdb) {
    this(pAncestor, pdb);
    repSrcFolder = pRepSrcFolder;
  }

  /**
   * doChange reads only the first register row. registerColsVofV is not created here.
   */
  public DPRegisterManager(JFrame pAncestor, ReplDBInterface pdb,
                           DPTable ptable)
  {
    parent = pAncestor;
    idb = pdb;
    DPDatabase.setDBList(idb);
    isourceTables = new Vector(10);
    iregRows = new DPRegRows(1);

    iAction = CHANGE_SOURCE;
    setSourceTable(ptable);
  }

  /**
   * The owner, table and alias lists are created only here. parseString and retrieveAlias need
   * them.
   */
  public DPRegisterManager(JFrame pAncestor, ReplDBInterface pdb, DB2UDBObject[] prepSrcList)
  {
    parent = pAncestor;
    idb = pdb;
    DPDatabase.setDBList(idb);
    isourceTables = new Vector(10);
    iCDTables = new Vector(10);
    iSourceOwnerList   = new Vector(5);
    iSourceTableList   = new Vector(5);
    iSourceAliasList   = new Vector(5);
    iregRows = new DPRegRows(1);
    iAction = JOIN_SOURCE;
    irepSrcList = prepSrcList;

    setJoinTables(prepSrcList);
  }

  public void setCreateCntlTableErrorOccurred(boolean pValue)
  {
    iCreateCntlTableErrorOccurred = pValue;
  }

  public boolean createCntlTableErrorOccurred()
  {
    return iCreateCntlTableErrorOccurred;
  }

  public synchronized void setIcons()
  {
    iconCheck = ImageRepository.getScaledIcon(113);
    iconUncheck = ImageRepository.getScaledIcon(114);
  }

  public ImageIcon getIconCheck()
  {
    return iconCheck;
  }

  public ImageIcon getIconUncheck()
  {
    return iconUncheck;
  }

  public DPRegRows getRegRows()
  {
    return iregRows;
  }

  public Vector getSourceTables()
  {
    return isourceTables;
  }

  public Vector getCDTables()
  {
    return iCDTables;
  }

  public boolean getExecuted()
  {
    return iexecuted;
  }

  public void setExecuted(boolean pexecuted)
  {
    iexecuted = pexecuted;
  }

  public JFrame getParent()
  {
    return parent;
  }

  public ReplDBInterface getDB()
  {
    return idb;
  }

  public String getDBName()
  {
    return idb.getDBName();
  }

  public int getResponse()
  {
    return 2;
  }

  public void setSQLFile(DPSQLFile pSQLFile)
  {
    iSQLFile = pSQLFile;
  }

  public DPSQLFile getSQLFile()
  {
    return iSQLFile;
  }

  /**
   * An index below the current size replaces that entry, and any other accepted index appends.
   * Entries must therefore arrive in order 0, 1, 2… to match the source table indexes.
   */
  public void setDefSource(int pindex, GenericObjectVector pregisterCols)
  {
    if (pindex <= registerColsVofV.capacity())
    {
      if (pindex < registerColsVofV.size())
        registerColsVofV.setElementAt(pregisterCols, pindex);
      else
        registerColsVofV.addElement(pregisterCols);
    }
  }

  public GenericObjectVector getDefSource(int pindex)
  {
    return (GenericObjectVector) registerColsVofV.elementAt(pindex);
  }

  public void setFullRefresh(boolean pfullRefresh)
  {
    iFullRefresh = pfullRefresh;
  }

  public boolean getFullRefresh()
  {
    return iFullRefresh;
  }

  /**
   * Each table gets its own connection. The register rows keep the connection of the last table
   * added. Row i matches table i.
   */
  public void addSourceTable(DPTable ptable)
  {
    DPConnection con = DPConnection.allocateConnection(idb);
    ptable.setConnection(con); //Assign one DPConnection per DPTable
    isourceTables.addElement(ptable);
    DPRegRow prow = new DPRegRow(ptable.getSchema(), ptable.getName());
    prow.init();
    prow.setSourceStructure(ptable.determineStructure(), false);
    iregRows.getRows().addElement(prow);
    iregRows.setConnection(con); //Set the same DPConnection for retrieval later
  }

  public void removeSourceTables()
  {
    isourceTables.removeAllElements();
    iregRows.getRows().removeAllElements();
  }

  public void setSourceTable(DPTable pTable)
  {
    DPConnection con = DPConnection.allocateConnection(idb);
    pTable.setConnection(con);
    isourceTables.addElement(pTable);
    iregRows.setConnection(con);

    DSDataString tmpOwner = new DSDataString(pTable.getSchema());
    DSDataString tmpTable = new DSDataString(pTable.getName());
    // Names are undelimited and their quotes doubled before being placed inside the SQL literals.
    String whereClause = new StringBuffer("WHERE ( SOURCE_OWNER = '").append(quoteLiteral(tmpOwner.getStringAsNonDelimited())).
                                              append("' AND SOURCE_TABLE = '").append(quoteLiteral(tmpTable.getStringAsNonDelimited())).append("' )").toString();

    iregRows.retrieve(whereClause);
  }

  public void setJoinTables(DB2UDBObject[] prepSrcList)
  {
    // All join tables share one connection. Two sources give " WHERE ( … ) OR ( … )".
    DPConnection con = DPConnection.allocateConnection(idb);
    String whereClause = " WHERE ";
    // First get the join tables.
    for(int i=0; i<prepSrcList.length; i++) {
      ReplicationSource repSrc = (ReplicationSource) prepSrcList[i];
      DPTable ptable = new DPTable(con, repSrc.getSchemaName(), repSrc.getName());
      ptable.retrieveColumns();
      isourceTables.addElement(ptable);

      DSDataString tmpOwner = new DSDataString(repSrc.getSchemaName());
      DSDataString tmpTable = new DSDataString(repSrc.getName());
      whereClause += "( SOURCE_OWNER = '" + quoteLiteral(tmpOwner.getStringAsNonDelimited()) + "'" +
                                " AND SOURCE_TABLE = '" + quoteLiteral(tmpTable.getStringAsNonDelimited()) + "' )";
      if (i<prepSrcList.length-1)
        whereClause += " OR ";
    }
    // Now retrieve rows.
    iregRows.setConnection(con);
    iregRows.retrieve(whereClause);
    // Now get the corresponding joined physical CD tables.
    Enumeration e = iregRows.getRows().elements();
    // CD tables are added in the order of the retrieved rows, not the order of prepSrcList, and
    // only for rows that have a CD table.
    while (e.hasMoreElements()) {
      DPRegRow aRegRow = (DPRegRow) e.nextElement();
      if (!aRegRow.isCDTableNull()) {
        DPTable ptable = new DPTable(con, aRegRow.getCDOwner(), aRegRow.getCDTable());
        String srcOwnerTable = aRegRow.getSourceOwner() + "." + aRegRow.getSourceTable();
        ptable.setSourceTable(srcOwnerTable);
        ptable.retrieveColumns();
        iCDTables.addElement(ptable);
      }
    }
  }

  public void doAction()
  {
    // Any other iAction value does nothing.
    if (iAction == DEFINE_SOURCE)
      doRegister();
    else
      if (iAction == CHANGE_SOURCE)
        doChange();
      else
        if (iAction == JOIN_SOURCE)
          doCreateView();
  }

  public void createRepSrc() {
    CommonTrace tp = new NavTrace(this, "createRepSrc()");
    ReplicationSource repSrc = null;
    if(iAction == DEFINE_SOURCE) {
      // Row i and source table i correspond. Structure 2 rows get no ReplicationSource.
      for(int i=0; i<getSourceTables().size(); i++) {
        DPRegRow regRow = (DPRegRow) iregRows.getRows().elementAt(i);
        if(regRow.getSourceStructure() != 2) {
          DPTable pTable = (DPTable) getSourceTables().elementAt(i);
          repSrc = new ReplicationSource(getDB(), pTable.getName(), pTable.getSchema());
          repSrc.create();
          // A new source joins the folder only when the folder is a ReplicationSource or an
          // ObjectCollection_ReplicationSource. Other folder types are left alone.
          if (repSrcFolder != null) {
            if (repSrcFolder instanceof ReplicationSource) {
              repSrc.setParentTreeObject(repSrcFolder);
              ((ReplicationSource)repSrcFolder).addChildToCollection(repSrc);
            }
            else if (repSrcFolder instanceof ObjectCollection_ReplicationSource) {
              ((ObjectCollection_ReplicationSource)repSrcFolder).add(repSrc);
            }
          }
        }
      }
      // logretain is updated only when doRegister found it off on a qualifying server. All
      // connections are freed only if the update reports success.
      if (isUDBV6PlusAndLogretainOff)
      {
        ConfigurationParameter configParm = new ConfigurationParameter("logretain","2");
        Vector cfgParms = new Vector();
        cfgParms.addElement(configParm);
        boolean updateOK = ((Database)idb).updateConfigurationParms(cfgParms);
        tp.write( "updateOK="+updateOK);
        if (updateOK) // free all connections
        {
          boolean rc = ((Database)idb).freeAllConnections();
          tp.write( "freeAllConnections(): rc="+rc);
        }
      }
    }
    else if (iAction == JOIN_SOURCE) {
      // This uses iViewOwner and iViewTable, which are set by doCreateView. CHANGE_SOURCE creates
      // nothing here.
      repSrc = new ReplicationSource(getDB(), iViewTable, iViewOwner);
      repSrc.create();
      if (repSrcFolder != null) {
        if (repSrcFolder instanceof ReplicationSource) {
          repSrc.setParentTreeObject(repSrcFolder);
          ((ReplicationSource)repSrcFolder).addChildToCollection(repSrc);
        }
        else if (repSrcFolder instanceof ObjectCollection_ReplicationSource) {
          ((ObjectCollection_ReplicationSource)repSrcFolder).add(repSrc);
        }
      }
    }
    tp.x();
  }

  public void doRegister()
  {
      CommonTrace tp = new NavTrace(this, "doRegister()");
    //Generate the DDL for the CD tables and the register rows of the
    // source tables, then run the control table DDL if needed.

    iSQLFile.setCurrentServerInfo(getDB().getAlias(),"","");
    DPConnection con = DPConnection.allocateConnection(getDB());
    //First check to see if the control tables exist
    DPTable ibmregTable = new DPTable(con,"ASN","IBMSNAP_REGISTER");
    boolean exists = ibmregTable.queryExistence();

    // If they do not exist in the database, the control table DDL is read
    // from dpcntl.sql.
    DPSQLFile ControlTableDDLFile = null;
    // The control table DDL is read now but run only at the end, after every CD table and register
    // statement has been saved.
    if (!exists)
    {
      ControlTableDDLFile = new DPSQLFile(parent, "dpcntl.sql", getDB().getAlias());
      ControlTableDDLFile.readSQLStmtsFromFile("dpcntl.sql");
    }

    for (int i=0; i<iregRows.getRows().size();i++)
    {
      // Deal with the defined columns
      GenericObjectVector listCols =
           (GenericObjectVector) registerColsVofV.elementAt(i);

      DPRegRow tmpRegRow = (DPRegRow) iregRows.getRows().elementAt(i);
      // Structure 2 rows are skipped entirely: no CD table and no register insert.
      if(tmpRegRow.getSourceStructure() != 2) {
        DPTable ptable = (DPTable)getSourceTables().elementAt(i);

        // On define with full refresh, or for any structure other than 1 or 4, the CD owner and
        // table are blanked, so no CD table is built below. Structure 3 keeps its physical change
        // table.
        if (iAction == DEFINE_SOURCE && (iFullRefresh ||
            (tmpRegRow.getSourceStructure() != 1 &&
            tmpRegRow.getSourceStructure() != 4)))
        {
          tmpRegRow.setCDOwner("", true);
          tmpRegRow.setCDTable("", true);

          // don't clear the physical change table for structure 3
          if (tmpRegRow.getSourceStructure() != 3)
          {
              tmpRegRow.setPhysChangeOwner("", true);
              tmpRegRow.setPhysChangeTable("", true);
          }
        }

        // Build the CD table when the row has one
        if (!tmpRegRow.isCDTableNull())
        {
          String prefix = ptable.uniquePrefix();
          tmpRegRow.setBeforeImgPrefix(prefix, false);
          // Unique prefix could not be generated
          if (prefix.length() == 0)
             new MessageDialog(parent, "DBA6104", null,
                    MessageDialog.MSG_OK, null,
                    parent, true);

          DPTable aCDTable = new DPTable(tmpRegRow.getPhysChangeOwner(),
                                         tmpRegRow.getPhysChangeTable());
          String srcOwnerTable = tmpRegRow.getSourceOwner() +
            "." + tmpRegRow.getSourceTable();
          aCDTable.setSourceTable(srcOwnerTable);
          ptable.getColumns().getRows().size();

          int nOver = 2;

          //Add in the overhead columns
          aCDTable.addOverheadColumns((short)nOver);

          //Check if source column defined as source, then add to CDTable
          Enumeration registerEnum = listCols.getVectorContents().elements();

          while (registerEnum.hasMoreElements())
          {
            RegisterColumn registerColumn =
                     (RegisterColumn)registerEnum.nextElement();

            if (registerColumn.getDefineAsSource())
            {
              DPColumn pcolumn = null;
              Vector columnVector = ptable.getColumns().getRows();

              for (int x=0; x<columnVector.size();x++)
              {
                pcolumn = (DPColumn)columnVector.elementAt(x);

                if (pcolumn.getColumnName().equals(registerColumn.getName()))
                  break;
              }

              boolean loType = false;
              // BLOB, CLOB, DBCLOB, ROWID and DATALINK columns never get a before-image column.
              if (pcolumn.getTypeName().equals("BLOB") ||
                  pcolumn.getTypeName().equals("CLOB") ||
                  pcolumn.getTypeName().equals("DBCLOB") ||
                  pcolumn.getTypeName().equals("ROWID"))
                loType = true;

              boolean datalinkType = false;
              if (pcolumn.getTypeName().equals("DATALINK"))
                datalinkType = true;

              //LOB or Datalink columns should not have a beforeimage column
              // associated with them
              if (registerColumn.getCaptureBeforeImage() && !loType && !datalinkType)
              {
                DPColumn pbColumn = new DPColumn(pcolumn);
                // get the before image column.
                String colName = pcolumn.getColumnName();
                // If a column is delimited, its CD/CCD column must be delimited.
                if (colName.startsWith("\""))
                {
                  DSDataString tmp = new DSDataString(colName);
                  colName = tmp.getStringAsNonDelimited();
                  // if the column name is longer than 17 chars, warn and truncate it
                  if (colName.length() > 17)
                  {
                      String[] args = { prefix + colName, "18", prefix };
                      new MessageDialog(parent,"DBA6117",args,
                         MessageDialog.MSG_OK,null,parent,true);
                      colName = colName.substring(0, 17);
                  }
                  // A delimited source name stays delimited after the prefix is added: "col"
                  // becomes "Xcol" inside quotes.
                  colName = "\"" + prefix + colName + "\"";
                }
                else
                {
                  // if the column name is longer than 17 chars, warn and truncate it
                  if (colName.length() > 17)
                  {
                      String[] args = { prefix + colName, "18", prefix };
                      new MessageDialog(parent,"DBA6117",args,
                         MessageDialog.MSG_OK,null,parent,true);
                      colName = colName.substring(0, 17);
                  }
                  // a lower case prefix needs a delimited column name
                  if (prefix.length() > 0 && Character.isLowerCase(prefix.charAt(0)))
                    colName = "\"" + prefix + colName + "\"";
                  else
                    colName = prefix + colName;
                }

                pbColumn.setColumnName(colName, false);

                // Make sure that bef img column is nullable regardless of original
                // column option.
                pbColumn.setNullable((short)1, false);
                // Each before-image column is added just ahead of its after-image copy. CD column
                // order is the overhead columns, then [before image], column for each defined
                // column.
                aCDTable.getColumns().getRows().addElement(pbColumn);
              }

              DPColumn copy1 = new DPColumn(pcolumn);
              aCDTable.getColumns().getRows().addElement(copy1);
            }
          }

          // Unless full refresh is set, an ALTER enabling data capture is saved before the CD
          // table DDL, and only when capture is not already on.
          if (!getFullRefresh() && !ptable.queryDatacapture())
          {
            ptable.setCaptureChanges(true);
            String alterString = ptable.alterTabDatacap();
            iSQLFile.saveSQLStmt(alterString);
          }

          // The CD table reuses the connection that checked the control tables.
          aCDTable.setConnection(con);  // reuse the register connection
          aCDTable.create(iSQLFile);
        }

        String registerString = tmpRegRow.insert();
        iSQLFile.saveSQLStmt(registerString);

      }

    }

    // The flag is reset on each call. createRepSrc reads it later, so doRegister must run before
    // createRepSrc.
    isUDBV6PlusAndLogretainOff = false;
    if (con != null)
    {
      String productName = "";
      String productVersion = "";
      try
      {
        DatabaseMetaData metaData = con.getConnect().getMetaData();
        productName = metaData.getDatabaseProductName();
        productVersion = metaData.getDatabaseProductVersion();
        tp.write( "productName="+productName+" productVersion="+productVersion);
      }
      catch (SQLException se)
      {
          tp.write( "SQLException "+se.getMessage());
      }

      // Only support this for UDB servers
      if ((productName.equals("DB2/2")||productName.equals("DB2/NT")||productName.equals("DB2/Windows 95") ||
           productName.equals("DB2/6000")||productName.equals("DB2/HPUX")||productName.equals("DB2/SUN") ||
           productName.equals("DB2/SNI")||productName.equals("DB2/SCO")||productName.equals("DB2/SGI")||productName.equals("DB2/LINUX")) &&
          Integer.parseInt(productVersion.substring(0,2)) > 5)
      {
        Vector v = new Vector();
        v.addElement("logretain");
        Vector list = ((Database)idb).getConfigurationParms(v);
        Integer flag = (Integer)list.elementAt(0);
        // The first element of the returned list is the logretain value, read as an Integer, where
        // 0 means off.
        if (flag.intValue() == 0) // logretain is off
        {
          isUDBV6PlusAndLogretainOff = true;
          // save the UPDATE call to the sql file
          if (!iSQLFile.isFileNameNull())
          {
            // create new sql
            String t = ((Database)idb).getAlias();
            String alterString = "--UPDATE DB CFG FOR "+t+" USING LOGRETAIN CAPTURE";
            iSQLFile.saveSQLStmt(alterString);
          }
        }
      }
    }

    if (ControlTableDDLFile != null)
    {
      // The control table DDL runs synchronously, so the error flag is set before this method
      // returns. Threaded running is switched back on afterwards.
      ControlTableDDLFile.setRunInAThread(false);
      ControlTableDDLFile.run();
      ControlTableDDLFile.setRunInAThread(true);

      if (ControlTableDDLFile.getErrorOccurred())
        setCreateCntlTableErrorOccurred(true);
      else
        setCreateCntlTableErrorOccurred(false);
    }
    tp.x();
  }

  public void doChange()
  {
    iSQLFile.setCurrentServerInfo(getDB().getAlias(),"","");
    DPRegRow tmpRegRow = (DPRegRow) iregRows.getRows().elementAt(0);
    String updateString = tmpRegRow.updateFromEdit();

    iSQLFile.saveSQLStmt(updateString);
  }

    // This method parses the sql statements into their corresponding components.
    // Component values are set as data members.
    public boolean parseString(String createViewStmt, String fromStmt,
                               String whereStmt) {

      // Parse the 1st substmt into component pieces.
      String upperCreateViewStmt = createViewStmt.toUpperCase();
      // The statement is split into three parts: the view name, an optional column list, and
      // everything from AS onward. For "V1 (A,B) AS SELECT X.A, Y.B", iViewName is "V1 ",
      // iTargetColumns is "(A,B) " and iSourceColumns is "AS SELECT X.A, Y.B". doCreateView later
      // finds "SELECT" inside iSourceColumns to insert overhead columns.
      int ndx1 = upperCreateViewStmt.indexOf("SELECT");
      String subStmt1 = createViewStmt.substring(0,ndx1);
      String upperSubStmt1 = subStmt1.toUpperCase();
      // Find the AS keyword before the select keyword since it is the last keyword.
      int ndx2 = upperSubStmt1.lastIndexOf("AS");
      // Now find if user specified column list.  Find left parenthesis before AS keyword.
      int ndx3 = createViewStmt.indexOf('(');
      if (ndx3 == -1 || ndx3 >= ndx2)
        iViewName = createViewStmt.substring(0,ndx2);
      else {
        iViewName = createViewStmt.substring(0,ndx3);
        iTargetColumns = createViewStmt.substring(ndx3,ndx2);
      }
      iSourceColumns = createViewStmt.substring(ndx2);
      iSourceJoinTbls = fromStmt.trim();
      iWhereClause = whereStmt;

      // Now store the various tokens from the fromStmt for later lookup.
      int pos1 = 0;
      String subStmt4 = "";
      int ndx4;
      String tokenOwner = null, tokenName = null,  tokenAlias = null;
      DPToken tmpToken;
      String upperStr = fromStmt.trim();
      String whereClause = " WHERE ";
      // Each comma-separated FROM item adds exactly one entry to each of the owner, table and
      // alias lists, in FROM order. retrieveAlias depends on these three lists staying parallel.
      // The matching register rows are requested with OR-ed owner/table conditions.
      while (true) {
        tokenAlias = null;
        ndx4 = upperStr.indexOf(',');
        if (ndx4 != -1) {
          subStmt4 = upperStr.substring(pos1,ndx4);
          upperStr = upperStr.substring(ndx4+1).trim();
        }
        else {
          subStmt4 = upperStr.substring(pos1);
          upperStr = "";
        }
        tmpToken = DPToken.getToken(subStmt4, pos1);
        // If the next char is a '.', then it must be a qualified table name.
        // Otherwise, assume a non-qualified table name, and get the
        // corresponding user name.
        if (tmpToken.getTail()<subStmt4.length()-1 &&
            subStmt4.substring(tmpToken.getTail()+1).charAt(0)=='.') {
          tokenOwner = tmpToken.getContent();
          if (tokenOwner.length() > MAX_REPL_SCHEMA)
          {
              // truncate to the maximum schema length
              tokenOwner = tokenOwner.substring(0, MAX_REPL_SCHEMA);
          }
          tmpToken = DPToken.getToken(subStmt4, tmpToken.getTail()+1);
          if (tmpToken != null)
          {
            tokenName = tmpToken.getContent();
            tmpToken = DPToken.getToken(subStmt4, tmpToken.getTail()+1);
            if (tmpToken != null)
            {
              tokenAlias = tmpToken.getContent();
            }
          }
        }
        else {
          // An unqualified table is assumed to belong to the tool user id, upper-cased and cut to
          // MAX_REPL_SCHEMA (18) characters.
          tokenOwner = Host.getSingleInstance().getToolUserid().toUpperCase();
          if (tokenOwner.length() > MAX_REPL_SCHEMA)
          {
              // truncate to the maximum schema length
              tokenOwner = tokenOwner.substring(0, MAX_REPL_SCHEMA);
          }
          tokenName = tmpToken.getContent();
          tmpToken = DPToken.getToken(subStmt4, tmpToken.getTail()+1);
          if (tmpToken != null) {
            tokenAlias = tmpToken.getContent();
          }
        }
        // Store the tokens into a token Vector.
        iSourceOwnerList.addElement(tokenOwner);
        iSourceTableList.addElement(tokenName);
        iSourceAliasList.addElement(tokenAlias);

        // Now at the same time construct the corresponding WHERE clause for the corresponding
        // SELECT on the IBMSNAP_REGISTER table.
        DSDataString tmpOwner = new DSDataString(tokenOwner);
        DSDataString tmpTable = new DSDataString(tokenName);
        whereClause += "( SOURCE_OWNER = '"+quoteLiteral(tmpOwner.getStringAsNonDelimited()) + "' AND SOURCE_TABLE = '"+quoteLiteral(tmpTable.getStringAsNonDelimited()) + "' )";


        // Finally, if the next token is a comma, keep looping.
        if (upperStr.length() > 0) {
          whereClause+= " OR ";
        }
        else
          break;
      }

      // Now populate the DPRegRows with the rows selected by the constructed WHERE clause.
      iregRows = new DPRegRows(1);
      DPConnection con      = DPConnection.allocateConnection(idb);
      iregRows.setConnection(con);
      iregRows.retrieve(whereClause);

      // Now check every join table.  A join table without a CD table must be
      // complete and condensed.
      Enumeration e = iregRows.getRows().elements();
      while (e.hasMoreElements()) {
        DPRegRow regRow = (DPRegRow) e.nextElement();
        // A structure 3 row is accepted only without a CD table and with complete and condensed
        // both "Y". Its alias then gets the CCD_OPERATION_STRING condition appended to
        // iWhereClause. Any other structure 3 row rejects the whole statement.
        if (regRow.getSourceStructure() == 3) {
          if (regRow.isCDTableNull() && regRow.getSourceComplete().equals("Y") && regRow.getSourceCondensed().equals("Y")) {
            String origAlias = retrieveAlias(regRow.getSourceOwner(), regRow.getSourceTable());
            if (origAlias == null) {
              DSDataString tmpOwner = new DSDataString(regRow.getSourceOwner());
              DSDataString tmpTable = new DSDataString(regRow.getSourceTable());
              origAlias = tmpOwner.getStringAsNonDelimited()+"."+tmpTable.getStringAsNonDelimited();
            }
            if (iWhereClause == null || iWhereClause.length() == 0) {
              iWhereClause = "";
            }
            else {
              iWhereClause += " AND ";
            }
            iWhereClause += origAlias+CCD_OPERATION_STRING;
          }
          else {
            return false;
          }
        }
        else {
          // A row that has both a CD and a CCD table rejects the statement.
          if (!regRow.isCDTableNull() && !regRow.isCCDTableNull())
          {
            return false;
          }
        }
      }
      return true;
    }

  public void doCreateView()
  {
    // A one-token view name gets the tool user id as owner, upper-cased and cut to 18 characters.
    // A two-token name is read as owner then table.
    DPToken tmpToken = DPToken.getToken(iViewName, 0);

    DPToken tmpToken2 = DPToken.getToken(iViewName, tmpToken.getTail()+1);
    if (tmpToken2 == null) {
      iViewOwner = Host.getSingleInstance().getToolUserid().toUpperCase();
      if (iViewOwner.length() > MAX_REPL_SCHEMA)
      {
          // truncate to the maximum schema length
          iViewOwner = iViewOwner.substring(0, MAX_REPL_SCHEMA);
      }
      iViewTable = tmpToken.getContent();
    }
    else
    {
      iViewOwner = tmpToken.getContent();
      iViewTable = tmpToken2.getContent();
    }

    iSQLFile.setCurrentServerInfo(getDB().getAlias(),"","");

    // Create a single create view statement and save it in a sql file.
    StringBuffer stmt1Buf = new StringBuffer("CREATE VIEW ");
    stmt1Buf.append(iViewName).append(" ").append(iTargetColumns).append(" ").append(iSourceColumns).append(" \n").append("FROM ").append(iSourceJoinTbls);
    if (iWhereClause.length() > 0) {
      stmt1Buf.append("\nWHERE ").append(iWhereClause);
    }
    // The user's own view statement is saved first, ahead of the per-row views and register
    // inserts built from it.
    iSQLFile.saveSQLStmt(stmt1Buf.toString());

    DPConnection con = DPConnection.allocateConnection(idb);

    // Get the list of REGISTER rows for the user specified tables.  For each row which is a CD table,
    //    create a corresponding view using that CD Table.  Also update the Register row table source information.
    int i=0;
    short qualifier = 1;


    Enumeration e1 = iregRows.getRows().elements();
    while (e1.hasMoreElements()) {
      DPRegRow regRow = (DPRegRow) e1.nextElement();

      // Case 1. This source has a CD table
      //            a. Replace current source with corresponding CD table reference.
      //            b. Add in the UOWID, INTENTSEQ and OPERATION columns.
      //            c. Everything else is ok.

      if (!regRow.isCDTableNull()) {
        String tmpSrcCol = iSourceColumns;
        String tmpFrom = iSourceJoinTbls;
        String tmpWhere = iWhereClause;

        // Use the source owner/table name to retrieve the corresponding alias from the list.
        String origAlias = retrieveAlias(regRow.getSourceOwner(), regRow.getSourceTable());
        if (origAlias == null) {
          DSDataString tmpOwner = new DSDataString(regRow.getPhysChangeOwner());
          DSDataString tmpTable = new DSDataString(regRow.getPhysChangeTable());
          origAlias = tmpOwner.getStringAsNonDelimited()+"."+tmpTable.getStringAsNonDelimited();
          // the source column "table.col" needs to be replaced by the CDtable "cdtable.col"
          tmpSrcCol = replaceTableName(tmpSrcCol, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), false);
          // if one of the columns appears in the WHERE clause, need to repeat the col CD replacement proces to tmpWhere too
          if (tmpWhere.length() > 0) {
            tmpWhere = replaceTableName(tmpWhere, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), false);
          }
        }

        tmpFrom = replaceTableName(tmpFrom, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), true);

        // Now assign the new view name to the registration row.
        String pOwner = iViewOwner;
        String pTable = iViewTable;

        String[] name = { pOwner, pTable };
        // generateName fills name[] in place. The same qualifier is written to SOURCE_VIEW_QUAL
        // below, so each generated view pairs with its own register row.
        DPTable.generateName(2, con, name, qualifier);

        pOwner = name[0];
        pTable = name[1];

        String tmpTarget = iTargetColumns;
        if (iTargetColumns != null && iTargetColumns.length() > 0) {
          int targetNdx = iTargetColumns.indexOf("(");
          // The overhead names go right after the first '('. "(A,B) " becomes "(IBMSNAP_UOWID,
          // IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION, A,B) ", which keeps the target list in step with
          // the select list below.
          tmpTarget = iTargetColumns.substring(0,targetNdx+1)+"IBMSNAP_UOWID, IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION, "+iTargetColumns.substring(targetNdx+1);
        }
        if (tmpSrcCol != null && tmpSrcCol.length() > 0) {
          int idx = tmpSrcCol.toUpperCase().indexOf("SELECT");

          // idx+6 is just past "SELECT". "AS SELECT X.A" with alias X becomes "AS SELECT
          // X.IBMSNAP_UOWID, X.IBMSNAP_INTENTSEQ, X.IBMSNAP_OPERATION,  X.A".
          tmpSrcCol = tmpSrcCol.substring(0,idx+6)+" "+origAlias+".IBMSNAP_UOWID, "+origAlias+".IBMSNAP_INTENTSEQ, "+origAlias+".IBMSNAP_OPERATION, "+tmpSrcCol.substring(idx+6);
        }

        String selClause = "";
        String fromClause = "";
        int ndx=0;

        // Now add the complete datalink expansions for the datalink columns of the other join tables.
        String dlString, subDlString;
        DPColumn dlColumn;
        int n;
        // For every other join table, the first reference to each of its datalink columns in the
        // select list is replaced by the expanded DL expression. The table of the current row is
        // skipped because its columns now come from the change table.
        for (n=0; n<isourceTables.size(); n++) {
          DPTable dlTable = (DPTable) isourceTables.elementAt(n);
          if (dlTable.getSchema().equals(regRow.getSourceOwner()) && dlTable.getName().equals(regRow.getSourceTable()))
            continue;
          String dlAlias = retrieveAlias(dlTable.getSchema(), dlTable.getName());
          for (int j=0; j<dlTable.getColumns().getRows().size();j++) {
            dlColumn = (DPColumn) dlTable.getColumns().getRows().elementAt(j);
            // Now replace the various datalink expressions.  This must be done only if
            //    a. the column is a datalink column.
            //    b. the column is in the set of CD insertable columns, found in the SOURCE qualified select list.
            if (dlAlias == null) {
              subDlString = dlTable.getSchema()+"."+dlTable.getName()+"."+dlColumn.getColumnName();
            }
            else {
              subDlString = dlAlias+"."+dlColumn.getColumnName();
            }
            ndx = subDlString.length();
            dlString = "DLLINKTYPE("+subDlString+")||','||CHAR(LENGTH(DLURLCOMPLETE("+subDlString+"))-LENGTH(DLURLPATH("+subDlString+"))+LENGTH(DLURLPATHONLY("+subDlString+")))||','||";
            dlString += "CHAR(LENGTH(DLCOMMENT("+subDlString+")))||','||";
            dlString += "SUBSTR(DLURLCOMPLETE("+subDlString+"), 1, LENGTH(DLURLCOMPLETE("+subDlString+"))-LENGTH(DLURLPATH("+subDlString+")))||DLURLPATHONLY("+subDlString+")||','||DLCOMMENT("+subDlString+")||','||case IBMSNAP_OPERATION WHEN 'I' THEN 'Y' ELSE 'N' END||','";

            if (!dlColumn.isDatalinkNull()) {
              ndx = tmpSrcCol.toUpperCase().indexOf(subDlString.toUpperCase());
              if (ndx != -1) {
                tmpSrcCol = tmpSrcCol.substring(0, ndx)+dlString+tmpSrcCol.substring(ndx+subDlString.length());
              }
            }
          }
        }

        StringBuffer stmt2Buf = new StringBuffer("CREATE VIEW ");
        stmt2Buf.append(pOwner).append(".").append(pTable).append(" ").append(tmpTarget).append(" ").append(tmpSrcCol).append(" \n").append("FROM ").append(tmpFrom);
        if (tmpWhere != null && tmpWhere.length() > 0) {
          stmt2Buf.append("\nWHERE ").append(tmpWhere);
        }

        iSQLFile.saveSQLStmt(stmt2Buf.toString());

        regRow.setSourceOwner(iViewOwner, false);
        regRow.setSourceTable(iViewTable, false);
        regRow.setCDOwner(pOwner, false);
        regRow.setCDTable(pTable, false);
        // The qualifier rises 1, 2, 3… across all handled rows, whichever case they fall into.
        regRow.setSourceViewQual(qualifier++, false);
        regRow.setSourceStructure((short)1, false);
        // Case 1 rows clear the CCD owner and table. Cases 2 and 3 instead point the CCD at the
        // generated view.
        regRow.setCDOldSynchpoint(null, true);
        regRow.setCDNewSynchpoint(null, true);
        regRow.setCCDOldSynchpoint(null, true);
        regRow.setSynchpoint(null, true);
        regRow.setCCDOwner(null, true);
        regRow.setCCDTable(null, true);
        regRow.setConflictLevel("0", false);
        regRow.setPartitionKeysChg("N", false);

        String insertStmt = regRow.insert();
        iSQLFile.saveSQLStmt(insertStmt);

        i++;
      }
      // Case 2: This source has a CCD table.
      //            a. The CCD table becomes the physical change table.
      //            b. The new view becomes the CCD table.
      else if (regRow.getSourceStructure() == 1 && !regRow.isCCDTableNull()) {
        String tmpSrcCol = iSourceColumns;
        String tmpFrom = iSourceJoinTbls;
        String tmpWhere = iWhereClause;

        String origAlias = retrieveAlias(regRow.getSourceOwner(), regRow.getSourceTable());
        if (origAlias == null) {
          DSDataString tmpOwner = new DSDataString(regRow.getPhysChangeOwner());
          DSDataString tmpTable = new DSDataString(regRow.getPhysChangeTable());
          origAlias = tmpOwner.getStringAsNonDelimited()+"."+tmpTable.getStringAsNonDelimited();
          // the source column "table.col" needs to be replaced by the CDtable "cdtable.col"
          tmpSrcCol = replaceTableName(tmpSrcCol, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), false);
          // if one of the columns appears in the WHERE clause, need to repeat the col CD replacement proces to tmpWhere too
          if (tmpWhere.length() > 0) {
            tmpWhere = replaceTableName(tmpWhere, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), false);
          }
        }

        tmpFrom = replaceTableName(tmpFrom, regRow.getSourceOwner(), regRow.getSourceTable(), regRow.getPhysChangeOwner(), regRow.getPhysChangeTable(), true);

        String pOwner = iViewOwner;
        String pTable = iViewTable;

        String[] name = { pOwner, pTable };
        DPTable.generateName(2, con, name, qualifier);

        pOwner = name[0];
        pTable = name[1];

        // Now add the CCD overhead columns.
        String tmpTarget = iTargetColumns;
        if (iTargetColumns != null && iTargetColumns.length() > 0) {
          int targetNdx = iTargetColumns.indexOf("(");
          tmpTarget = iTargetColumns.substring(0,targetNdx+1)+"IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION, IBMSNAP_COMMITSEQ, IBMSNAP_LOGMARKER, "+iTargetColumns.substring(targetNdx+1);
        }
        if (tmpSrcCol != null && tmpSrcCol.length() > 0) {
          int idx = tmpSrcCol.toUpperCase().indexOf("SELECT");
          tmpSrcCol = tmpSrcCol.substring(0,idx+6)+" "+origAlias+".IBMSNAP_INTENTSEQ, "+origAlias+".IBMSNAP_OPERATION, "+origAlias+".IBMSNAP_COMMITSEQ, "+origAlias+".IBMSNAP_LOGMARKER, "+tmpSrcCol.substring(idx+6);
        }

        StringBuffer stmt2Buf = new StringBuffer("CREATE VIEW ");
        stmt2Buf.append(pOwner).append(".").append(pTable).append(" ").append(tmpTarget).append(" ").append(tmpSrcCol).append(" \n").append("FROM ").append(tmpFrom);
        if (tmpWhere != null && tmpWhere.length() > 0) {
          stmt2Buf.append("\nWHERE ").append(tmpWhere);
        }
        iSQLFile.saveSQLStmt(stmt2Buf.toString());

        regRow.setSourceOwner(iViewOwner, false);
        regRow.setSourceTable(iViewTable, false);
        // The former CCD table becomes the physical change table, and the new view takes its place
        // as the CCD.
        regRow.setPhysChangeOwner(regRow.getCCDOwner(), false);
        regRow.setPhysChangeTable(regRow.getCCDTable(), false);
        regRow.setCCDOwner(pOwner, false);
        regRow.setCCDTable(pTable, false);
        regRow.setSourceViewQual(qualifier++, false);
        regRow.setSourceStructure((short)1, false);
        regRow.setCDOldSynchpoint(null, true);
        regRow.setCDNewSynchpoint(null, true);
        regRow.setCCDOldSynchpoint(null, true);
        regRow.setSynchpoint(null, true);
        regRow.setConflictLevel("0", false);
        regRow.setPartitionKeysChg("N", false);

        String insertStmt = regRow.insert();
        iSQLFile.saveSQLStmt(insertStmt);

        i++;
      }
      // Case 3: This source is a complete, condensed table.
      //            a. The source table becomes the physical change table.
      //            b. The new view becomes the CCD table.
      //            c. New source structure is join view.
      else if (regRow.getSourceStructure() == 3 && regRow.getSourceComplete().equals("Y") && regRow.getSourceCondensed().equals("Y")) {
        String tmpSrcCol = iSourceColumns;
        String tmpFrom = iSourceJoinTbls;
        String tmpWhere = iWhereClause;

        String origAlias = retrieveAlias(regRow.getSourceOwner(), regRow.getSourceTable());
        if (origAlias == null) {
          DSDataString tmpOwner = new DSDataString(regRow.getSourceOwner());
          DSDataString tmpTable = new DSDataString(regRow.getSourceTable());
          origAlias = tmpOwner.getStringAsNonDelimited()+"."+tmpTable.getStringAsNonDelimited();
        }

        // Remove the CCD operation string conditions.
        if (tmpWhere.indexOf(" AND ") != -1) {
          // Everything from the first " AND alias.IBMSNAP_OPERATION IN ('I','U')" onward is cut
          // from this view's WHERE clause. A WHERE clause with no " AND " at all is dropped
          // entirely.
          String whereStmt2 = " AND "+origAlias+".IBMSNAP_OPERATION IN ('I','U')";
          int whereNdx = 0;
          while (true) {
            whereNdx = tmpWhere.indexOf(whereStmt2, whereNdx);
            if (whereNdx == -1) {
              break;
            }
            else {
              tmpWhere = tmpWhere.substring(0, whereNdx);
            }
          }
        }
        else {
          tmpWhere = "";
        }

        // Now change the view name for this Case 3 source.
        String pOwner = regRow.getSourceOwner();
        String pTable = regRow.getSourceTable();

        String[] name = { pOwner, pTable };
        DPTable.generateName(2, con, name, qualifier);

        pOwner = name[0];
        pTable = name[1];

        // Now add the CCD overhead columns.
        String tmpTarget = iTargetColumns;
        if (iTargetColumns != null && iTargetColumns.length() > 0) {
          int targetNdx = iTargetColumns.indexOf("(");
          tmpTarget = iTargetColumns.substring(0,targetNdx+1)+"IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION, IBMSNAP_COMMITSEQ, IBMSNAP_LOGMARKER, "+iTargetColumns.substring(targetNdx+1);
        }
        if (tmpSrcCol != null && tmpSrcCol.length() > 0) {
          int idx = tmpSrcCol.toUpperCase().indexOf("SELECT");
          tmpSrcCol = tmpSrcCol.substring(0,idx+6)+" "+origAlias+".IBMSNAP_INTENTSEQ, "+origAlias+".IBMSNAP_OPERATION, "+origAlias+".IBMSNAP_COMMITSEQ, "+origAlias+".IBMSNAP_LOGMARKER, "+tmpSrcCol.substring(idx+6);
        }

        StringBuffer stmt2Buf = new StringBuffer("CREATE VIEW ");
        stmt2Buf.append(pOwner).append(".").append(pTable).append(" ").append(tmpTarget).append(" ").append(tmpSrcCol).append(" \n").append("FROM ").append(tmpFrom);
        if (tmpWhere != null && tmpWhere.length() > 0) {
          stmt2Buf.append("\nWHERE ").append(tmpWhere);
        }
        iSQLFile.saveSQLStmt(stmt2Buf.toString());

        // The source table itself becomes the physical change table, and the register row is then
        // repointed at the user's view.
        regRow.setPhysChangeOwner(regRow.getSourceOwner(), false);
        regRow.setPhysChangeTable(regRow.getSourceTable(), false);
        regRow.setCCDOwner(pOwner, false);
        regRow.setCCDTable(pTable, false);
        regRow.setSourceViewQual(qualifier++, false);
        // make the source point to the new source view name
        regRow.setSourceOwner(iViewOwner, false);
        regRow.setSourceTable(iViewTable, false);
        // this is a source view structure type
        regRow.setSourceStructure((short)1, false);
        regRow.setCDOldSynchpoint(null, true);
        regRow.setCDNewSynchpoint(null, true);
        regRow.setCCDOldSynchpoint(null, true);
        regRow.setSynchpoint(null, true);
        regRow.setConflictLevel("0", false);
        regRow.setPartitionKeysChg("N", false);

        String insertStmt = regRow.insert();
        iSQLFile.saveSQLStmt(insertStmt);
        i++;
      }
    }

    // i counts the rows handled by the three cases. When none qualified, a single register row for
    // the view itself is written with qualifier 1.
    if (i==0) {
      // No registration row was handled; insert a row for the view itself.
      DPRegRow regRow = new DPRegRow();
      regRow.init();
      if (iViewOwner != "")
        regRow.setSourceOwner(iViewOwner, false);
      regRow.setSourceTable(iViewTable, false);
      regRow.setSourceViewQual((short)1, false);
      regRow.setSourceStructure((short)1, false);
      String insertStmt = regRow.insert();
      iSQLFile.saveSQLStmt(insertStmt);
    }
  }

  // Doubles single quotes so that a name can be placed in an SQL string literal.
  private static String quoteLiteral(String value) {
    if (value == null)
      return value;
    StringBuffer buf = new StringBuffer(value.length() + 2);
    for (int i=0; i<value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'')
        buf.append('\'');
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * This searches the parallel lists filled by parseString. It returns null when no FROM item
   * matches. The lists exist only after the join constructor.
   */
  private String retrieveAlias(String owner, String table) {
    String tokenOwner = null, tokenName = null;
    for (int i=0; i<iSourceOwnerList.size(); i++) {
      tokenOwner = (String) iSourceOwnerList.elementAt(i);
      tokenName = (String) iSourceTableList.elementAt(i);

      if (tokenOwner.equals(owner) && tokenName.equals(table)) {
        return (String) iSourceAliasList.elementAt(i);
      }
    }
    return null;
  }

  /**
   * A reference written as TABLE or OWNER.TABLE is replaced by the undelimited NEWOWNER.NEWTABLE.
   * With untilFirst set, only the first match is replaced. This is used for the FROM list so each
   * table reference is swapped once.
   */
  private String replaceTableName(String str, String origOwner, String origName, String newOwner, String newName, boolean untilFirst) {
    int next = 0;
    DPToken nextToken = DPToken.getToken(str, next);
    DSDataString tmpOwner = new DSDataString(newOwner);
    DSDataString tmpTable = new DSDataString(newName);
    String newStr = tmpOwner.getStringAsNonDelimited()+"."+tmpTable.getStringAsNonDelimited();
    while (nextToken != null && nextToken.getContent().trim().length() > 0) {
      // Get rid of the token part of the string, and replace with new string.
      next = nextToken.getTail()+1;
      // Now check to see if this token matches the owner/name token info.
      if (nextToken.getContent().equals(origName)) {
        str = str.substring(0,nextToken.getHead())+newStr+str.substring(nextToken.getTail()+1);
        // Scanning resumes past the inserted name, so that name is not matched again.
        next = nextToken.getHead()+newStr.length()+1;
        if (untilFirst) {
          return str;
        }
      }
      else if (nextToken.getTail()+1 < str.length() && str.charAt(nextToken.getTail()+1)=='.') {
        // Could be the owner in OWNER.TABLENAME.  Replace both tokens when they match.
        DPToken nextNextToken = DPToken.getToken(str, nextToken.getTail()+1);
        if (nextToken.getContent().equals(origOwner) && nextNextToken.getContent().equals(origName)) {
          str = str.substring(0,nextToken.getHead())+newStr+str.substring(nextNextToken.getTail()+1);
          next = nextToken.getHead()+newStr.length()+1;
          if (untilFirst) {
            return str;
          }
        }
      }
      nextToken = DPToken.getToken(str, next);
    }
    return str;
  }

  public boolean isViewStmtValid(String createViewStmt) {
    String upperCreateViewStmt = createViewStmt.replace('\n',' ').toUpperCase().trim();
    int aspos = upperCreateViewStmt.indexOf(" AS ");
    int selectpos = upperCreateViewStmt.indexOf(" SELECT ");

    // AS must come before SELECT. Newlines were turned into blanks above, so keywords split across
    // lines still match.
    if (aspos < 0 || selectpos < 0 || aspos > selectpos)
      return false;

    if (selectpos - aspos > 3) {
      // There is something in between, make sure all characters are blanks.
      boolean blanks = true;
      // Every character from just after "AS" up to and including the blank before "SELECT" must be
      // a blank. For "V AS  SELECT X", aspos is 1 and selectpos is 5, and positions 4 and 5 are
      // checked. The string then collapses to "V AS SELECT X".
      for (int i=aspos+3; i<selectpos+1; i++) {
        if (upperCreateViewStmt.charAt(i) != ' ') {
          blanks = false;
          break;
        }
      }
      if (!blanks) {
        return false;
      }
      else {
        upperCreateViewStmt = upperCreateViewStmt.substring(0,aspos+3)+upperCreateViewStmt.substring(selectpos);
      }
    }

    int asselectpos = upperCreateViewStmt.indexOf(" AS SELECT ");
    // AS SELECT must follow a view name and be followed by something.
    if (asselectpos <= 0 || upperCreateViewStmt.length() <= asselectpos+11) {
      return false;
    }


    // Create view DDL must have two parts before and after the AS keyword.
    // Otherwise it is syntactically incorrect.
    String viewNameStr = upperCreateViewStmt.substring(0,asselectpos).trim();
    // Ensure that there is something after the as select keyword
    if (upperCreateViewStmt.substring(asselectpos+11).trim().length() == 0)
      return false;

    int leftParenPos = viewNameStr.indexOf("(");
    int rightParenPos = viewNameStr.indexOf(")");
    // View string MUST have 2 parts.  One, a view name followed by an optional view
    // column list.
    String viewTableStr;
    if (leftParenPos < 0 && rightParenPos < 0) {
      viewTableStr = viewNameStr;
    }
    else {
      // The '(' must not be the first character, and at least one character must lie between '('
      // and ')'. A list with only one of the two parentheses is rejected here.
      if (leftParenPos <= 0 || rightParenPos <= leftParenPos+1)
        return false;
      viewTableStr = viewNameStr.substring(0,leftParenPos).trim();
      String viewColListStr = viewNameStr.substring(leftParenPos+1).trim();

      // Now ensure that there is at least one view column.
      // There can be no more left paren or more than one right paren.
      if (viewColListStr.indexOf("(") > -1)
        return false;

      int rightParenPos2 = viewColListStr.indexOf(")");
      String viewColListStr2 = viewColListStr.substring(rightParenPos2+1);
      if (viewColListStr2.indexOf(")") > -1)
        return false;

      String viewColListStr3 = viewColListStr.substring(0,rightParenPos2);
      if (viewColListStr3.trim().length() == 0)
        return false;

      // At this point, the column list is properly formed.
    }

    // View name cannot be empty.
    if (viewTableStr.length() == 0)
      return false;
    else {
      if (parseTableName(viewTableStr)) {
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * Every comma-separated item must start with a non-empty name. A leading comma, an empty middle
   * item or a trailing comma fails. "A.T1 X, B.T2" passes.
   */
  public boolean isFromStmtValid(String fromStmt) {
    String upperStr = fromStmt.replace('\n', ' ').trim();
    int ndx = upperStr.indexOf(",");
    String subStmt4;
    while (ndx != -1) {
      if (ndx == 0) {
        return false;
      }
      else {
        subStmt4 = (upperStr.substring(0,ndx)).trim();
        if (!parseTableName(subStmt4))
          return false;
        upperStr = upperStr.substring(ndx+1).trim();
        if (upperStr.length() == 0) {
          return false;
        }
        ndx = upperStr.indexOf(",");
      }
    }
    subStmt4 = upperStr;
    return parseTableName(subStmt4);
  }

  /**
   * Only the first token is checked, and its undelimited content must be non-empty.
   */
  public boolean parseTableName(String tableQualified) {
      DPToken tmpToken = DPToken.getToken(tableQualified, 0);
      if(tmpToken == null || tmpToken.getUndelimitedContent().equals("")) return false;
      else return true;
  }

  protected DB2UDBObject[] getRepSrcList()
  {
    return irepSrcList;
  }
}
