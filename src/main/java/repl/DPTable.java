package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.DSDB2String;
import calbefen.DSDataString;
import calbefen.Host;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

public class DPTable extends DPBackEnd
{

  private String iSchema;
  private String iName;
  private String iType = "UNKNOWN";
  private DPColumns iColumns;
  private boolean iCaptureChanges = false;
  private String iPrimaryKey;
  private String iSourceTable;

  // platform of source
  private DPMap iPlatform;

  private Vector iIndexes;

  private Vector iPrimaryKeyColumns;
  private boolean indexRetrieved = false;
  private boolean primaryKeyColumnsRetrieved = false;

  protected Exception lastException;
  protected Vector messages;

  // following constants define what character should be used
  // for generating names.
  // GEN_IX = Index
  // GEN_VW = View
  // GEN_CD = CD, CCD
  // GEN_TS = TS
  // GEN_AT = Audit Table
  public static final short GEN_IX = 0;
  public static final short GEN_VW = 1;
  public static final short GEN_CD = 2;
  public static final short GEN_TS = 3;
  public static final short GEN_AT = 4;

  // following constants define type of table
  public static final short Type_IX   = 0;	// this is the default index
  public static final short Type_SRC  = 1;	// this is a source table
  public static final short Type_CD   = 2;	// this is an unidirectional CD table
  public static final short Type_CCD  = 3; 	// this is a change consolidation table
  public static final short Type_PIT  = 4;	// this is a point-in-time table
  public static final short Type_BAG  = 5;	// this is a backward audit table
  public static final short Type_CAG  = 6;	// this is a complete audit table
  public static final short Type_REP  = 7;	// this is a source table of a PIV view
  public static final short Type_USR  = 8;	// this is a table for user tables

  public static final short MAX_REPL_SCHEMA = 18;

  //////////////////////////////////////////////////////////////////////////////
  // PUBLIC METHODS
  //////////////////////////////////////////////////////////////////////////////

  public void finalize()
  {
    iSchema = null;
    iName = null;
    iType = null;
    iColumns = null;
    iPrimaryKey = null;
    iSourceTable = null;
    iPlatform = null;
    iIndexes = null;
    iPrimaryKeyColumns = null;
    lastException = null;
    messages = null;

    // Errors from the superclass finalizer are swallowed, so clearing the fields can never stop
    // finalization.
    try
    {
      super.finalize();
    }
    catch (Throwable t) {}
  }

  // this method generates a sql name.
  // return string = yyyymmddnnnrrr
  // (nnn - first three digits of the nanosecond field, rrr - random number between 000 and 999)
  public static String genSQLIdentifier(Timestamp ts)
  {
    // calculate year, month, and day.
    int yt = ts.getYear() + 1900;
    int mt = ts.getMonth() + 1;
    int dt = ts.getDate();
    String year = String.valueOf(yt);
    String month = null;
    String date = null;

    if (mt < 10)
    {
      month = new StringBuffer("0").append(mt).toString();
    }
    else
    {
      month = Integer.toString(mt);
    }
    if (dt < 10)
    {
      date = new StringBuffer("0").append(dt).toString();
    }
    else
    {
      date = Integer.toString(dt);
    }

    // padded so that at least three digits are available
    String nanosecond = new StringBuffer(String.valueOf(ts.getNanos())).append("000000")
                            .toString();

    // add a random three digit number
    int si = new Random().nextInt();

    if (si < 0)
    {
      si = si * -1;
    }
    // After the sign flip, the remainder is taken as 0..999, and the padding below makes it
    // exactly three digits, for example 7 becomes "007".
    String randomDigits = Integer.toString(si % 1000);

    // pad the random value with leading zeros to three digits
    int len = randomDigits.length();
    if (len==1) {
    	randomDigits= new StringBuffer("00").append(randomDigits).toString();
    } else if (len==2) {
    	randomDigits= new StringBuffer("0").append(randomDigits).toString();
    }

    // add everything together
    return new StringBuffer(String.valueOf(year)).append(month).append(date).append(nanosecond.substring(0,3))
                            .append(randomDigits).toString();
  }

  /**
   * Writes the schema to dummy[0] and the name to dummy[1], so dummy needs at least two slots. For
   * GEN_CD with tool setting 9 equal to "1", dummy must arrive holding the source schema and name,
   * which form the lookup key before being overwritten.
   */
  public static void generateName(int type, DPConnection dpcon, String[] dummy, int seq)
  {

    CommonTrace trace = new NavTrace("DPTable", "generateName()");
    Timestamp ts = null;

    //*********************************************************
    // If Default SQL is used and
    // the type equals GEN_CD, take the default name.
    //*********************************************************
    if ( (type == GEN_CD) &&
         (ToolsSettingsObject.getToolSetting(9).equals("1"))
    )
    {
      DPDefaultFile df = new DPDefaultFile(
          ToolsSettingsObject.getToolSetting(10));
      df.readDefaultStmtFromFile();

      DPDefaultStmt ds = df.getDefaultStmtWithKey("Register",
          dpcon.getDB().getAlias(),
          dummy[0] + "." + dummy[1], String.valueOf(seq));
      if (ds != null)
      {
        String credfq = ds.getCDFQTable();
        if ( (credfq != null) && (credfq.length() > 0))
        {
          int scchar = 0;
          // The first token starts at position 0. The second is searched one character past the
          // end of the first, which skips the separator between schema and name.
          DPToken tokenSchema = DPToken.getToken(credfq, scchar);
          DPToken tokenName = DPToken.getToken(credfq, tokenSchema.getTail() + 1);
          // With no second token, the single token is the table name, and the schema falls back to
          // the user id, the same way the generated path does.
          if (tokenName == null)
          { // only table name is set
            // An empty connection user id falls back to the tool user id. Either one is
            // upper-cased and cut to 18 characters.
            String schema = dpcon.getDB().getUserid().toUpperCase();
            if ( (schema.equals(""))
            )
            {
              schema = Host.getSingleInstance().getToolUserid().toUpperCase();
            }

            // default value = 18 characters
            if (schema.length() <= 18)
            {
              dummy[0] = new String(schema);
            }
            else
            {
              dummy[0] = new String(schema.substring(0,
                  18));
            }
            dummy[1] = tokenSchema.getUndelimitedContent();
          }
          else // along with schema name
          {
            dummy[0] = tokenSchema.getUndelimitedContent();
            dummy[1] = tokenName.getUndelimitedContent();
          }
          trace.x();
          // A default CD name from the file ends the method here, so no timestamp is fetched and
          // no CCPPARMS query runs.
          return; // we found a table so use this
        }
      }
    }

    ts = null;

    String schema = dpcon.getDB().getUserid().toUpperCase();
    if ( (schema.equals(""))
    )
    {
      schema = Host.getSingleInstance().getToolUserid().toUpperCase();
    }

    // default value = 18 characters
    if (schema.length() <= 18)
    {
      dummy[0] = new String(schema);
    }
    else
    {
      dummy[0] = new String(schema.substring(0,
                                             18));
    }

    // generate short name for TS tables
    if (type == GEN_TS)
    {
      dummy[1] = new StringBuffer("TS").append(genShortSQLIdentifier()).toString();
    }
    else
    {
      // check if CCP_PARMS table exists
      DPTable table = new DPTable(dpcon, "ASN", "IBMSNAP_CCPPARMS");

      // When CCPPARMS exists, the name uses the server's clock. Otherwise, or if the query yields
      // no row or fails, the local clock is used below.
      if (table.queryExistence())
      {
        // get the current timestamp from the database server
        try
        {
          String sql = "SELECT {FN NOW()} FROM ASN.IBMSNAP_CCPPARMS";
          Statement st = table.iConnection.getConnect().createStatement();

          // Execute a query and generate a ResultSet instance
          ResultSet rs = st.executeQuery(sql);

          if ( (rs != null) && rs.next())
          {
            ts = rs.getTimestamp(1);
          }

          rs.close();
          st.close();
          table.iConnection.freeConnect();
        }
        catch (SQLException e)
        {
          trace.write("SQLException " + e.getMessage());
        }
      }

      if (ts == null)
      {
        Date date = new Date();
        ts = new Timestamp(date.getTime());
      }

      // GEN_AT uses the prefix "AX", not "AT".
      if (type == GEN_IX)
      {
        dummy[1] = new String("IX");
      }
      else if (type == GEN_VW)
      {
        dummy[1] = new String("VW");
      }
      else if (type == GEN_CD)
      {
        dummy[1] = new String("CD");
      }
      else if (type == GEN_TS)
      {
        dummy[1] = new String("TS");
      }
      else if (type == GEN_AT)
      {
        dummy[1] = new String("AX");
      }
      else
      {
        // An unknown type gets no prefix, so the name is only the 14 digits.
        dummy[1] = new String("");
      }

      dummy[1] = new StringBuffer(dummy[1]).append(genSQLIdentifier(ts)).toString();
    }

    trace.x();
  }

  //////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  //////////////////////////////////////////////////////////////////////////////

  public DPTable()
  {
    super();

    iColumns = new DPColumns();
    iIndexes = new Vector();
    iPrimaryKeyColumns = new Vector();
  }

  public DPTable(String schema, String name)
  {
    super();

    iSchema = schema;
    iName = name;
    iColumns = new DPColumns();
    iIndexes = new Vector();
    iPrimaryKeyColumns = new Vector();
  }

  public DPTable(DPConnection dpcon, String schema, String name)
  {
    super(dpcon);

    iSchema = schema;
    iName = name;
    iColumns = new DPColumns(dpcon);
    iIndexes = new Vector();
    iPrimaryKeyColumns = new Vector();
  }

  /**
   * Builds a throwaway view under a generated VW name, reads the view's columns into this object,
   * then drops the view. This runs real DDL on the connection. A create failure is shown in a
   * dialog and recorded, while a drop failure is only recorded.
   */
  public DPTable(DPConnection dpcon, String sourceSchema, String sourceName,
                 DPSubMembrRow subTarget, DPSubColRows subColumns)
  {

    super(dpcon);

    // Trace History
    CommonTrace trace = new NavTrace(this, "DPTable()");

    iColumns = new DPColumns(dpcon);
    iIndexes = new Vector();
    iPrimaryKeyColumns = new Vector();

    String[] dummy = new String[2];
    generateName(GEN_VW, dpcon, dummy, 0);

    iSchema = dummy[0];
    iName = dummy[1];

    // var for column names
    iPrimaryKey = "";
    String viewColumns = "";
    String selectColumns = "";

    // check every column if it belongs to the target table
    // and its WhosOnFirst flag is 'S'
    for (int i = 0; i < subColumns.getRows().size(); i++)
    {

      DPSubColRow sc = (DPSubColRow) subColumns.getRows().elementAt(i);

      // check if the target table is matching
      if (sc.getTargetOwner().equals(subTarget.getTargetOwner()) &&
          sc.getTargetTable().equals(subTarget.getTargetTable())
          && sc.getWhosOnFirst().equals("S")
      )
      {

        // this column is matching. Append column name
        if (sc.getIsKey().equals("Y"))
        {
          // append the name to key
          // only if it is not the first column that this routine processed
          if (iPrimaryKey.length() > 0)
          {
            iPrimaryKey = new StringBuffer(iPrimaryKey).append(", ").toString();
          }

          iPrimaryKey = new StringBuffer(iPrimaryKey).append(sc.getTargetName()).
              toString();
        }

        if (viewColumns.length() > 0)
        {
          viewColumns = new StringBuffer(viewColumns).append(", ").toString();
        }

        viewColumns = new StringBuffer(viewColumns).append(sc.getTargetName()).toString();

        if (selectColumns.length() > 0)
        {
          selectColumns = new StringBuffer(selectColumns).append(", ").toString();
        }

        // append properly qualified column names for SQL statement syntax checking
        String tbCol = sc.getExpression();

        // Only plain names, with no operator, comma, parenthesis or the character with code 124,
        // are considered for qualification. Expressions are copied as they are.
        if( ( tbCol.indexOf('+')==-1) &&
            ( tbCol.indexOf('-')==-1) &&
            ( tbCol.indexOf('/')==-1) &&
            ( tbCol.indexOf('*')==-1) &&
            ( tbCol.indexOf(',')==-1) &&
            ( tbCol.indexOf('(')==-1) &&
            ( tbCol.indexOf(')')==-1) &&
            ( tbCol.indexOf(124) == -1)
          )
        {
          // does not contain any operator, therefore is like "IBM_SNAP_xxxxx"
          // append schema before column name
          if( tbCol.indexOf("IBMSNAP_")!=-1) {
            // The name is qualified with the UOW table because, for a CCD target, that table is
            // joined into the FROM list below. Any name containing "IBMSNAP_" is qualified, not
            // only ones that start with it.
            tbCol= new StringBuffer("ASN.IBMSNAP_UOW.").append(tbCol).toString();
          }
        }

        selectColumns = new StringBuffer(selectColumns).append(tbCol).toString();
      }
    }

    //CREATE VIEW xxxxx.vwblabla (eins, zwei) as select xeins, xzwei from Source.table WHERE KEY = value
    String createViewSQL = new StringBuffer("CREATE VIEW ").append(dummy[0]).append(".")
        .append(dummy[1])
        .append(" ( ")
        .append(viewColumns)
        .append(" ) AS SELECT ")
        .append(selectColumns)
        .append(" FROM ")
        .append(sourceSchema)
        .append(".")
        .append(sourceName)
        .append(" ").toString();

    // if the target structure is a CCD,
    // the UOW table is needed in addition to the source table

    if (subTarget.getTargetStructure() == DPTable.Type_CCD)
    {
      createViewSQL = new StringBuffer(createViewSQL).append(", ASN.IBMSNAP_UOW ").toString();
    }

    // check for predicates for resolving views
    if (subTarget.getPredicates().length() > 0)
    {
      // if the predicate string starts with "GROUP BY"
      // dont add the string "WHERE"

      // example #1
      // XXXX FROM ASN.IBMSNAP_UOW.. WHERE GROUP BY ZWEI, EINS // <-- this is wrong
      // XXXX FROM ASN.IBMSNAP_UOW.. GROUP BY ZWEI, EINS // <--this is correct

      if (subTarget.getPredicates().toUpperCase().startsWith("GROUP BY "))
      {
        createViewSQL = new StringBuffer(createViewSQL).append(subTarget.getPredicates()).
            toString();

      }
      else
      {
        createViewSQL = new StringBuffer(createViewSQL).append("WHERE ").
            append(subTarget.getPredicates()).
            toString();
      }

    }

    try
    {
      iConnection.getConnect().createStatement().
          executeUpdate(createViewSQL);

    }
    catch (SQLException e)
    {
      new MessageDialog(null, new String[]
                        {
                        e.getMessage()
      }
      , MessageDialog.MSG_OK,
      null, true);

      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.write("SQLException " + e.getMessage());

    }

    // get metadata information from view
    // view name is now in var iName
    if ( (subTarget.getTargetStructure() == DPTable.Type_CCD) &&
    	 (subTarget.getTargetStructure() == DPTable.Type_BAG) &&
    	 (subTarget.getTargetStructure() == DPTable.Type_CAG)
        )
    {
      addOverheadColumns(subTarget.getTargetStructure());
      retrieveColumns();
    }
    else
    {
      // Columns are read from the view first, so the overhead columns are appended after the
      // view's own columns.
      retrieveColumns();
      addOverheadColumns(subTarget.getTargetStructure());
    }

    // drop view again
    String sql = new StringBuffer("DROP VIEW ").append(dummy[0]).append(".")
        .append(dummy[1]).toString();

    try
    {
      iConnection.getConnect().createStatement().executeUpdate(sql);

    }
    catch (SQLException e)
    {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.write("SQLException " + e.getMessage());
    }

    trace.x();
  }

  //////////////////////////////////////////////////////////////////////////////
  // GET METHODS
  //////////////////////////////////////////////////////////////////////////////

  public String getSchema()
  {
    return iSchema;
  }

  public String getName()
  {
    return iName;
  }

  public String getType()
  {
    return iType;
  }

  public DPColumns getColumns()
  {
    return iColumns;
  }

  public boolean getCaptureChanges()
  {
    return iCaptureChanges;
  }

  public String getPrimaryKey()
  {
    return iPrimaryKey;
  }

  public String getSourceTable()
  {
    return iSourceTable;
  }

  //////////////////////////////////////////////////////////////////////////////
  // SET METHODS
  //////////////////////////////////////////////////////////////////////////////

  public void setSchema(String schema)
  {
    iSchema = schema;
  }

  public void setName(String name)
  {
    iName = name;
  }

  public void setType(String type)
  {
    iType = type;
  }

  public void setColumns(DPColumns columns)
  {
    iColumns = columns;
  }

  public void setCaptureChanges(boolean value)
  {
    iCaptureChanges = value;
  }

  public void setPrimaryKey(String primaryKey)
  {
    iPrimaryKey = primaryKey;
  }

  public void setSourceTable(String sourceTable)
  {
    iSourceTable = sourceTable;
  }

  //////////////////////////////////////////////////////////////////////////////
  // OTHER METHODS
  //////////////////////////////////////////////////////////////////////////////

  // Return "true" if the table is a Capture Data table (CD)
  // Return "false" otherwise

  public boolean isCD()
  {
    if ( (iSourceTable != null) && (iSourceTable.length() > 0))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // determine if the table is of specific structure
  // return Type_* if table is from one of those structures
  // otherwise return Type_SRC

  public short determineStructure()
  {
    int logmarkerCount = 0;
    int llogmarkerCount = 0;
    int hlogmarkerCount = 0;
    int cdCount = 0;
    int ccdCount = 0;

    Vector cols = getColumns().getRows();
    for (int i = 0; i < cols.size(); i++)
    {
      DPColumn col = (DPColumn) cols.elementAt(i);

      // The prefix "IBMSNAP_LOGMARKER" does not match LLOGMARKER or HLOGMARKER, so those are
      // counted separately.
      if (col.getColumnName().startsWith("IBMSNAP_LOGMARKER"))
      {
        logmarkerCount++;
        cdCount++;
      }
      // Both audit markers are sorted by nullability. Two nullable markers mean BAG and two
      // not-null markers mean CAG, matching the columns added by addOverheadColumns.
      if (col.getColumnName().startsWith("IBMSNAP_LLOGMARKER"))
      {
        if (col.isNotNull())
        {
          hlogmarkerCount++;
        }
        else
        {
          llogmarkerCount++;
        }
      }
      if (col.getColumnName().startsWith("IBMSNAP_HLOGMARKER"))
      {
        if (col.isNotNull())
        {
          hlogmarkerCount++;
        }
        else
        {
          llogmarkerCount++;
        }
      }
      if (col.getColumnName().startsWith("IBMSNAP_INTENTSEQ") ||
          col.getColumnName().startsWith("IBMSNAP_OPERATION")
          )
      {
        ccdCount++;
        cdCount++;
      }
      if (col.getColumnName().startsWith("IBMSNAP_UOWID"))
      {
        ccdCount++;
      }
      if (col.getColumnName().startsWith("IBMSNAP_COMMITSEQ"))
      {
        cdCount++;
      }
    }

    if (llogmarkerCount == 2)
    { // obligatorily llogmarker and hlogmarker
      return DPTable.Type_BAG;
    }
    if (hlogmarkerCount == 2)
    { // obligatorily llogmarker and hlogmarker
      return DPTable.Type_CAG;
    }
    // LOGMARKER, INTENTSEQ, OPERATION and COMMITSEQ together give a count of 4.
    if (cdCount == 4)
    { // obligatorily intentseq, operation, commitseq, and logmarker
      return DPTable.Type_CCD;
    }
    // UOWID, INTENTSEQ and OPERATION together give a count of 3.
    if (ccdCount == 3)
    { // obligatorily uowid, intentseq and operation
      return DPTable.Type_CD;
    }
    if (logmarkerCount == 1)
    { // obligatorily only logmarker
      return DPTable.Type_PIT;
    }

    // Reached only when no overhead layout matched. This queries the database, and it reads the
    // prune control rows only if that table exists.
    DPTable dpt = new DPTable(iConnection, "ASN", "IBMSNAP_PRUNCNTL");
    boolean ctrlExists = dpt.queryExistence();

    if (ctrlExists)
    {
      DPPrunCntlRows dpprc = new DPPrunCntlRows(getConnection(), 10);
      dpprc.retrieve("");
      for (int i = 0; i < dpprc.getRows().size(); i++)
      {
        DPPrunCntlRow dpsm = (DPPrunCntlRow) dpprc.getRows().elementAt(i);
        // Type_REP needs an exact match on schema and name plus WhosOnFirst "F".
        if (getSchema().equals(dpsm.getSourceOwner()) &&
            getName().equals(dpsm.getSourceTable()) &&
            dpsm.getWhosOnFirst().equals("F")
            )
        {

          return DPTable.Type_REP;
        }

      }
    }

    // Default return type for any table
    return DPTable.Type_SRC;
  }

  // checks if the table exists. Fills internal variables.
  // If exists then set iColumns to result
  // otherwise not set iColumns

  public boolean queryExistence()
  {
    // Each call builds a new DPMap for this table, and the existence check itself is done there.
    DPMap map = new DPMap(iConnection, this);
    return (map.queryExistence());
  }

  // checks table datacapture type

  public boolean queryDatacapture()
  {
    DPMap map = new DPMap(iConnection, this);
    // The result is also stored in iCaptureChanges, so getCaptureChanges reflects the last query.
    setCaptureChanges(map.queryDatacapture());

    return getCaptureChanges();
  }

  public String alterTabDatacap()
  {
    DPMap map = new DPMap(iConnection, this);
    return (map.alterTabDatacap());
  }

  // this method creates table
  public void create(DPSQLFile file)
  {
    DPMap map = new DPMap(iConnection, this);
    map.createTable(file);
  }

  // Drops a table
  public String drop()
  {
    DPMap map = new DPMap(iConnection, this);
    return (map.dropTable());
  }

  // returns a letter with which no column name of the table starts
  public String uniquePrefix()
  {
    String unique = "XABCDEFGHIJKLMNOPQRSTUVWYZxabcdefghijklmnopqrstuvwyz";
    for (int i = 0; i < this.getColumns().getRows().size(); i++)
    {
      DPColumn column = (DPColumn) this.getColumns().getRows().elementAt(i);
      DSDataString cname = new DSDataString(column.getColumnName());
      String char1 = cname.getStringAsNonDelimited().substring(0, 1);
      int indx = unique.indexOf(char1);
      if (indx >= 0)
      {
        unique = unique.substring(0, indx) + unique.substring(indx + 1, unique.length());
      }
    }

    // return unique prefix
    if (unique.length() > 0)
    {
      return (unique.substring(0, 1));
    }
    else
    {
      return (unique);
    }
  }

  // add overhead columns to list of columns
  public void addOverheadColumns(short type)
  {
    Vector cols = getColumns().getRows();
    DPColumn col = null;

    switch (type)
    {

      // CD need IBMSNAP_UOWID, IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION
      case DPTable.Type_CD:
        col = new DPColumn();
        col.setColumnName("IBMSNAP_UOWID", false);
        col.setDataType( (short) Types.BINARY, false);
        col.setTypeName("CHAR", false);
        col.setLength(10, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_INTENTSEQ", false);
        col.setDataType( (short) Types.BINARY, false);
        col.setTypeName("CHAR", false);
        col.setLength(10, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_OPERATION", false);
        col.setDataType( (short) Types.CHAR, false);
        col.setTypeName("CHAR", false);
        col.setLength(1, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);
        break;

      // CCD need IBMSNAP_INTENTSEQ, IBMSNAP_OPERATION, IBMSNAP_COMMITSEQ, IBMSNAP_LOGMARKER
      case DPTable.Type_CCD:

        col = new DPColumn();
        col.setColumnName("IBMSNAP_INTENTSEQ", false);
        col.setDataType( (short) Types.BINARY, false);
        col.setTypeName("CHAR", false);
        col.setLength(10, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_OPERATION", false);
        col.setDataType( (short) Types.CHAR, false);
        col.setTypeName("CHAR", false);
        col.setLength(1, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_COMMITSEQ", false);
        col.setDataType( (short) Types.BINARY, false);
        col.setTypeName("CHAR", false);
        col.setLength(10, false);
        col.setScale( (short) 0, true);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_LOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);
        break;

      // BAG markers are nullable and CAG markers are not null. determineStructure tells the two
      // apart only by this difference.
      case DPTable.Type_BAG:

        col = new DPColumn();
        col.setColumnName("IBMSNAP_LLOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNullable, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_HLOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNullable, false);
        cols.addElement(col);
        break;

      case DPTable.Type_CAG:

        col = new DPColumn();
        col.setColumnName("IBMSNAP_LLOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);

        col = new DPColumn();
        col.setColumnName("IBMSNAP_HLOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNoNulls, false);
        cols.addElement(col);
        break;

      case DPTable.Type_PIT:

        col = new DPColumn();
        col.setColumnName("IBMSNAP_LOGMARKER", false);
        col.setDataType( (short) Types.TIMESTAMP, false);
        col.setTypeName("TIMESTAMP", false);
        col.setLength(26, false);
        col.setScale( (short) 6, false);
        col.setNullable( (short) DatabaseMetaData.columnNullable, false);
        cols.addElement(col);

        break;

      case DPTable.Type_SRC:
      case DPTable.Type_USR:
      default:
      {
        // do nothing
      }

    }
  }

  /**
   * Read columns of table from schema.column table
   */
  public void retrieveColumns()
  {
    if (iConnection == null)
    {
      return;
    }

    iColumns.set_connection(iConnection);
    iColumns.retrieve(iSchema, iName);
  }

  public Vector getIndexes()
  {
    return iIndexes;
  }

  /**
   * Read indexes for a table.
   * Fills internal array "iIndexes".
   */

  public void retrieveIndexes()
  {
    // Trace History
    CommonTrace trace = new NavTrace(this, "retrieveIndexes()");

    if (iConnection == null)
    {
      return;
    }

    try
    {
      DatabaseMetaData metadata = iConnection.getConnect().getMetaData();
      ResultSet rs = metadata.getIndexInfo(
          null,
          iSchema,
          iName,
          true, // unique
          true // approximate
          );

      if (rs != null)
      {
        while (rs.next())
        {

          // In getIndexInfo results, column 7 is TYPE and column 9 is COLUMN_NAME. Each entry
          // therefore holds one index column, and a multi-column index yields several entries.
          int column = 9;
          if (rs.getInt(7) != DatabaseMetaData.tableIndexStatistic)
          {

            DSDB2String dstemp = new DSDB2String(getRSStringChar(rs, column));
            String temp = dstemp.getString();
            DPIndex index = new DPIndex(temp, true);
            iIndexes.addElement(index);
          }
        }

        rs.close();

      }
    }
    catch (SQLException e)
    {
      iConnection.setErrorOccurred(true);
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.write("SQLException " + e.getMessage());
    }

    // Set even after an SQLException, but not when there is no connection, because that path
    // returns early.
    indexRetrieved = true;

    trace.x();
  }

  /**
   * Creates the index statements defined for the table.
   * Adds the index statements to given sqlFile.
   */
  public void createIndex(DPSQLFile sqlFile)
  {
    // Trace history
    CommonTrace trace = new NavTrace(this, "createIndex()");

    String sql = null;
    String dbmsName = "";
    String dbmsVersion = "";
    try
    {
      DatabaseMetaData db = iConnection.getConnect().getMetaData();
      dbmsName = db.getDatabaseProductName();
      dbmsVersion = db.getDatabaseProductVersion();
    }
    catch (SQLException e)
    {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.write("SQLException " + e.getMessage());
    }

    // Only the exact product name "DB2" counts, and the comparison is case-sensitive.
    boolean isDB2 = dbmsName.equals("DB2");

    for (int i = 0; i < iIndexes.size(); i++)
    {

      sql = "CREATE ";

      // the result is unused so far
      determineStructure();

      // if not MVS then specify Type-2 in clause
      if (isDB2 && (Integer.parseInt(dbmsVersion.substring(0, 2)) > 4))
      {
        sql += "TYPE 2 ";
      }

      // create "UNIQUE" in statement
      if ( ( (DPIndex) iIndexes.elementAt(i)).isUnique())
      {
        sql += "UNIQUE ";
      }

      // Generate index name

      String[] dummy = new String[2];

      // type IX means index
      generateName(GEN_IX, this.getConnection(), dummy, 0);

      // rest of sql statement to create an index
      sql = new StringBuffer(sql).append("INDEX ").append(dummy[0]).append(".").append(dummy[1]).
          append(" \nON ").
          append(getSchema())
          .append(".").append(getName()).append(" \n( ")
          .append( ( (DPIndex) iIndexes.elementAt(i)).getName())
          .append(" )\n").toString();
      sqlFile.saveSQLStmt(sql);
    }

    trace.x();
  }

  /**
   * Perform the method toString() for each column of table.
   */
  public String toString()
  {
    String buffer = new String("Table: \"");
    buffer = new StringBuffer(buffer).append(iSchema).append("\".\"")
        .append(iName).append("\"\nColumns: ").toString();

    Enumeration elements = iColumns.getRows().elements();
    while (elements.hasMoreElements())
    {
      DPColumn col = (DPColumn) elements.nextElement();
      buffer = new StringBuffer(buffer).append(col).append("\n").toString();
    }

    return buffer;
  }

  public Vector getPrimaryKeyColumns()
  {
    // The retrieval runs once. The flag is set even after a failed retrieval, so a failure is not
    // retried. A null connection leaves the flag unset, so the next call tries again.
    if (!primaryKeyColumnsRetrieved)
    {
      retrievePrimaryKeyColumns();
    }

    return iPrimaryKeyColumns;
  }

  /**
   * Appends without clearing, so calling it directly after getPrimaryKeyColumns duplicates the
   * entries.
   */
  public void retrievePrimaryKeyColumns()
  {
    // Trace History
    CommonTrace trace = new NavTrace(this, "retrievePrimaryKeyColumns()");

    if (iConnection == null)
    {
      return;
    }

    try
    {

      DatabaseMetaData metadata = iConnection.getConnect().getMetaData();

      DSDataString sDString = new DSDataString(iSchema);
      DSDataString nDString = new DSDataString(iName);

      // Schema and name are passed in undelimited form. In getPrimaryKeys results, column 4 is
      // COLUMN_NAME.
      ResultSet rs = metadata.getPrimaryKeys(
          null,
          sDString.getStringAsNonDelimited(),
          nDString.getStringAsNonDelimited());

      if (rs != null)
      {
        while (rs.next())
        {

          DSDB2String column_name = new DSDB2String(getRSStringChar(rs, 4));

          String column = column_name.getString();
          if (column != null)
          {
            iPrimaryKeyColumns.addElement(column);
          }
        }

        rs.close();

      }
    }
    catch (SQLException e)
    {
      iConnection.setErrorOccurred(true);
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.write("SQLException " + e.getMessage());
    }

    primaryKeyColumnsRetrieved = true;

    trace.x();
  }

  // sets the primary key to the list of primary key column names separated by ", "
  public void preparePrimaryKey()
  {
    // get primary key columns
    getPrimaryKeyColumns();

    String primaryKey = "";
    for (int i = 0; i < iPrimaryKeyColumns.size(); i++)
    {
    	if(primaryKey.length()>0) {
        primaryKey = new StringBuffer(primaryKey).append(", ").append( (String)
    			                                 iPrimaryKeyColumns.elementAt(i))
    			                                 .toString();
      }else {
        primaryKey = new StringBuffer(primaryKey).append( (String)
    			                                 iPrimaryKeyColumns.elementAt(i))
    			                                 .toString();
      }	
    }
    
    if(primaryKey.length()>0) {
      setPrimaryKey(primaryKey);
    }
  }

  /**
   * Returns true if a column of table has LONG datatype. Else false.
   */
  public boolean hasLongDatatype()
  {

    boolean found = false;
    Vector columns = this.iColumns.getRows();

    for (int i = 0; i < columns.size(); i++)
    {
      DPColumn col = (DPColumn) columns.elementAt(i);
      if ( col.getTypeName().equals("\"LONG VARCHAR\"") ||
           col.getTypeName().equals("\"LONG VARBINARY\"") ||
           col.getTypeName().equals("\"LONG VARGRAPHIC\"")
           )
      {

        found = true;
        break;
      }
    }

    return found;
  }

  /**
   * Returns true if a unique index for table was found. Else false.
   */
  public boolean hasUniqueIndex()
  {
    // Trace History
    CommonTrace trace = new NavTrace(this, "hasUniqueIndex()");

    if (iConnection == null)
    {
      trace.x(false);
      return false;
    }

    try
    {
      DatabaseMetaData db = iConnection.getConnect().getMetaData();

      ResultSet rs1 = null;
      rs1 = db.getIndexInfo(null,
                            iSchema,
                            iName,
                            true, // unique
                            true // approximate
                            );

      while ( (rs1 != null) && rs1.next())
      {
        if (rs1.getInt(7) != DatabaseMetaData.tableIndexStatistic)
        {
          rs1.close();
          trace.x(true);
          return true;
        }
      }

      rs1.close();
      trace.x(false);
      return false;

    }
    catch (SQLException e)
    {
      iConnection.setErrorOccurred(true);
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      trace.x("SQLException " + e.getMessage());
    }

    return false;
  }

  // Test: Is it a system table, which is selected, or a normal table
  public boolean isControlTable()
  {
    if (this.iName.equals("IBMSNAP_UOW"))
    {
      return true;
    }

    if (this.iName.equals("IBMSNAP_REGISTER"))
    {
      return true;
    }

    if (this.iName.equals("IBMSNAP_CCPPARMS"))
    {
      return true;
    }

    if (this.iName.equals("IBMSNAP_TRACE"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_WARM_START"))
    {
      return true;
    }

    if (this.iSchema.equals("SYSIBM"))
    {
      return true;
    }
    if (this.iSchema.equals("SYSTEM"))
    {
      return true;
    }

    if (this.iName.equals("IBMSNAP_SUBS_SET"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_SUBS_STMTS"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_SUBS_MEMBR"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_SUBS_COLS"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_APPLYTRAIL"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_PRUNCNTL"))
    {
      return true;
    }
    if (this.iName.equals("IBMSNAP_CRITSEC"))
    {
      return true;
    }

    return false;
  }

  /**
   * Returns true if a col of table has BLOB, CLOB, or DBCLOB datatype. Else false.
   */
  public boolean hasLOBcolumns()
  {
    // Trace History
    CommonTrace trace = new NavTrace("DPTable", ":hasLOBcolumns()");

    boolean found = false;
    Vector columns = this.iColumns.getRows();

    for (int i = 0; i < columns.size(); i++)
    {
      DPColumn col = (DPColumn) columns.elementAt(i);

      trace.write("col.getTypeName() == " + col.getTypeName());

      if ( col.getTypeName().equals("BLOB") ||
           col.getTypeName().equals("CLOB") ||
           col.getTypeName().equals("DBCLOB")
           )
      {
        trace.write("hasLOBcolumns == true");
        found = true;
        break;
      }
    }

    if (found == false)
    {
      trace.write("hasLOBcolumns == false");
    }

    return found;
  }

  /**
   * Copies type, length, scale, nullability and datalink attributes, with their null flags, from
   * same-named source columns. Names must match exactly. Columns with no match keep their values.
   */
  public void restoreSourceColumns(DPConnection dpcon, String schema, String table)
  {

    // Trace History
    CommonTrace trace = new NavTrace(this, "DPTable()");

    DPTable sourceTable = new DPTable(dpcon, schema, table);

    sourceTable.retrieveColumns();
    Vector sourceCol = sourceTable.getColumns().getRows();
    DPColumn col1 = null;

    Vector refCol = this.getColumns().getRows();
    DPColumn col2 = null;

    for (int i = 0; i < refCol.size(); i++)
    {

      col2 = (DPColumn) refCol.elementAt(i);

      // get corresponding column from source
      for (int a = 0; a < sourceCol.size(); a++)
      {
        col1 = (DPColumn) sourceCol.elementAt(a);

        // if column names are equal
        if (col1.getColumnName().equals(col2.getColumnName()))
        {
          col2.setDataType(col1.getDataType(), col1.isDataTypeNull());
          col2.setTypeName(col1.getTypeName(), col1.isTypeNameNull());
          col2.setLength(col1.getLength(), col1.isLengthNull());
          col2.setScale(col1.getScale(), col1.isScaleNull());
          col2.setNullable(col1.getNullable(), col1.isNullableNull());
          col2.setDatalinkFeatures(col1.getDatalinkFeatures(), col1.isDatalinkNull());
        }
      }
    }
  }

  /**
   * Math.random() is below 1.0, so the product stays below 16777215, and truncation gives
   * 0..16777214. The hex string is 1 to 6 upper-case digits and is not padded: 255 gives "FF", so
   * "TS" names are 3 to 8 characters long.
   */
  public static String genShortSQLIdentifier()
  {
    // double number between 0.0 and 16777215
    double value = 16777215 * Math.random();
    // convert to integer since hex has only integers
    Double valueDouble = new Double(value);
    int intValue = valueDouble.intValue();
    // use hex representation
    String valueString = java.lang.Integer.toHexString(intValue);
    valueString = valueString.toUpperCase();
    return valueString;
  }

  /**
   * @return true if a column of table has DATALINK datatype. Else false.
   */
  public boolean hasDatalinkColumns()
  {
    // Trace History
    CommonTrace trace = new NavTrace("DPTable", ":hasDatalinkColumns()");

    boolean found = false;
    Vector columns = this.iColumns.getRows();

    for (int i = 0; i < columns.size(); i++)
    {
      DPColumn col = (DPColumn) columns.elementAt(i);

      trace.write("col.getTypeName() == " + col.getTypeName());

      if ( col.getTypeName().equals("DATALINK") )
      {
        trace.write("hasDatalinkColumns == true");
        found = true;
        break;
      }
    }

    if (found == false)
    {
      trace.write("hasDatalinkColumns == false");
    }

    return found;
  }

}
