/*
 * Models one parameter row of the DB2 catalog table SYSIBM.SYSPARMS, and also lists such rows for
 * a procedure, a function or a whole subsystem. buildListSQL builds the query text, either a row
 * query or a count query. The reload getChildren gets a connection and sets that SQL on a Context.
 * It then calls getChildren(context, children), which runs the SQL, turns each result row into a
 * new Parm tied to the same routine or subsystem, and appends it to the caller's vector. Errors
 * are recorded on the Context rather than thrown. The getters, setters, ddlGen, toShortString and
 * toLongString turn the stored fields into parameter declaration text.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * A Parm built from only a routine or a subsystem acts as the parent for a listing: its
 * getChildren fills a vector with Parms whose catalog fields are fully set.
 */
public class Parm
{
  /**
   * Holds a ProcedureV6, a Udf or null. getChildren and buildListSQL branch on its runtime type to
   * choose the constructor for child rows and the WHERE condition.
   */
  private Object routine;
  private String schema;
  private String owner;
  private String routineName ;
  private String specificName;
  private String castFunction;
  private String parmName;
  private int routineID;
  private String rowType;
  private int ordinal;
  private String typeSchema;
  private String typeName;
  private int    dataTypeID;
  private int    sourceTypeID;
  private String locator;
  private String table;
  private int    tableColNo;
  private int    length;
  private int    scale;
  private String subType;
  private int    CCSID;
  private int    castFunctionID;
  private String  encodingScheme;
  private String routineType;
  /**
   * Supplies connections and ZParms. The routine constructors copy it from the routine, so they
   * need a non-null routine.
   */
  private Subsystem subsystem;

  // DDLGen members
  private String lobUnit;
  /**
   * Neither field is read from the catalog row; only their setters fill them. colName is the name
   * used when parmName is null.
   */
  private String colName;
  private String parmType;


  /**
   * Calls routine.getSubsystem(), so a null routine throws here; use the Subsystem constructor for
   * a Parm with no routine.
   */
  public Parm(ProcedureV6 routine)
  {
    // Every Parm is tied to either a Procedure or  function(UDF)
    this.routine = routine;
    this.subsystem = routine.getSubsystem();
  }

  /**
   * Creates a parm for a user defined function.
   * @param routine
   */
  public Parm(Udf routine)
  {
    // Every Parm is tied to either a Procedure or  function(UDF)
    this.routine = routine;
    this.subsystem = routine.getSubsystem();
  }

  /**
   * With no routine, buildListSQL adds no routine condition, so the listing covers all of
   * SYSIBM.SYSPARMS, narrowed only by any filter.
   */
  public Parm(Subsystem subsystem)
  {
    this.routine = null;
    this.subsystem = subsystem;
  }

  /**
   * Creates a procedure parm with all catalog values.
   */
  public Parm(ProcedureV6 routine, String schema, String owner, String routineName, String specificName,
              String routineType, String castFunction, String parmName, int routineID,
              String rowType, int ordinal, String typeSchema, String typeName,
              int dataTypeID, int sourceTypeID, String locator, String table,
              int tableColNo, int length, int scale, String subType,
              int ccsid, int castFunctionID, String encodingScheme)
  {
    this.routine = routine;
    this.subsystem = routine.getSubsystem();
    // Values are stored exactly as given, with no trimming or DB2id.DB2String pass, unlike the
    // rows built in getChildren.
    this.schema = schema;
    this.owner = owner;
    this.routineName = routineName;
    this.specificName = specificName;
    this.routineType = routineType;
    this.castFunction = castFunction;
    this.parmName = parmName;
    this.routineID = routineID;
    this.rowType = rowType;
    this.ordinal = ordinal;
    this.typeSchema = typeSchema;
    this.typeName = typeName;
    this.dataTypeID = dataTypeID;
    this.sourceTypeID = sourceTypeID;
    this.locator = locator;
    this.table = table;
    this.tableColNo = tableColNo;
    this.length = length;
    this.scale = scale;
    this.subType = subType;
    this.CCSID = ccsid;
    this.castFunctionID = castFunctionID;
    this.encodingScheme = encodingScheme;
  }

  /**
   * Creates a function parm with all catalog values.
   */
  public Parm(Udf routine, String schema, String owner, String routineName, String specificName,
              String routineType, String castFunction, String parmName, int routineID,
              String rowType, int ordinal, String typeSchema, String typeName,
              int dataTypeID, int sourceTypeID, String locator, String table,
              int tableColNo, int length, int scale, String subType,
              int ccsid, int castFunctionID, String encodingScheme)
  {
    this.routine = routine;
    this.subsystem = routine.getSubsystem();
    this.schema = schema;
    this.owner = owner;
    this.routineName = routineName;
    this.specificName = specificName;
    this.routineType = routineType;
    this.castFunction = castFunction;
    this.parmName = parmName;
    this.routineID = routineID;
    this.rowType = rowType;
    this.ordinal = ordinal;
    this.typeSchema = typeSchema;
    this.typeName = typeName;
    this.dataTypeID = dataTypeID;
    this.sourceTypeID = sourceTypeID;
    this.locator = locator;
    this.table = table;
    this.tableColNo = tableColNo;
    this.length = length;
    this.scale = scale;
    this.subType = subType;
    this.CCSID = ccsid;
    this.castFunctionID = castFunctionID;
    this.encodingScheme = encodingScheme;
  }

  /**
   * Precondition: the SQL to run is already set on the context, as the reload overload does.
   * Result columns 1 to 23 must follow the column order built in buildListSQL.
   */
  public Context getChildren(Context context, Vector children)
  {
    CommonTrace trace = new NavTrace(this, "getChildren()");
    // SQLExecute runs the SQL held by the context and leaves the ResultSet and Statement on it; a
    // failure shows up as the context exception, and the method returns that context at once.
    SQLExecute sqlExec = new SQLExecute(context);
    sqlExec.run();
    if (context.getException()!=null)
    {
      trace.write(context.getException());
      return context;
    }

    // The ZParms escape value is passed to DB2id.DB2String for every name column read below.
    ZParms zParms = subsystem.getZParms(context);
    if (context.getException()!=null)
    {
      trace.write(context.getException());
      return context;
    }
    String escrepl = zParms.getSQLEscape();

    ResultSet rs = context.getResultSet();
    try
    {
      while (rs.next())
      {
        // Each row gets a fresh Parm of the same kind as this one, so every child shares this
        // parm's routine and subsystem.
        Parm parm=null;
        if (routine ==null)
        {
          parm = new Parm(subsystem);
        }
        else if ( routine instanceof ProcedureV6)
        {
          parm = new Parm((ProcedureV6)routine);
        }
        else if (routine instanceof Udf)
        {
          parm = new Parm((Udf)routine);
        }

        // Name columns are trimmed and then passed through DB2id.DB2String. Columns 5, 6, 9, 15,
        // 16, 20 and 23 are stored exactly as the driver returns them, and ddlGen later compares
        // some of them to one-letter codes with equals.
        parm.schema        = DB2id.DB2String(rs.getString(1).trim(), escrepl);
        parm.owner         = DB2id.DB2String(rs.getString(2).trim(), escrepl);
        parm.routineName   = DB2id.DB2String(rs.getString(3).trim(), escrepl);
        parm.specificName  = DB2id.DB2String(rs.getString(4).trim(), escrepl);
        parm.routineType   = rs.getString(5);
        parm.castFunction  = rs.getString(6);
        parm.parmName      = DB2id.DB2String(rs.getString(7).trim(),escrepl);
        parm.routineID     = rs.getInt(8);
        parm.rowType       = rs.getString(9);
        parm.ordinal       = rs.getInt(10);
        parm.typeSchema    = DB2id.DB2String(rs.getString(11).trim(),escrepl);
        parm.typeName      = DB2id.DB2String(rs.getString(12).trim(),escrepl);
        parm.dataTypeID    = rs.getInt(13);
        parm.sourceTypeID  = rs.getInt(14);
        parm.locator       = rs.getString(15);
        parm.table         = rs.getString(16);
        parm.tableColNo    = rs.getInt(17);
        parm.length        = rs.getInt(18);
        parm.scale         = rs.getInt(19);
        parm.subType       = rs.getString(20);
        parm.CCSID         = rs.getInt(21);
        parm.castFunctionID= rs.getInt(22);
        parm.encodingScheme= rs.getString(23);

        // Rows are appended in result-set order, which for a Udf follows the ORDER BY chosen in
        // buildListSQL.
        children.addElement(parm);
      }
      // The statement is closed only after every row is read. Any exception while reading or
      // closing is recorded on the context, and rows already added stay in the vector.
      Statement s =context.getStatement();
      s.close();
    }
    catch(Exception e)
    {
      context.setException(e);
      trace.write(context.getException());
    }

    // Callers check context.getException() instead of catching.
    return context;
  }

  /**
   * Reload children
   */
  public Context getChildren(Vector children, NavFilterCriteria navFilterCriteria, Retryable object)
  {
    // Reloads this parent's parms. If getting the connection fails, no SQL is built, nothing is
    // freed, and the failed context is returned.
    CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    Context context = new Context(object);

    Connection con = subsystem.getConnection(context);
    if (context.getException()!=null)
    {
      trace.write(context.getException());
      return context;
    }

    // Always asks for the row query (countOnly false) with parmType null. For a Udf that takes the
    // non-input branch: ordinal 0 rows when getextType() is 1, otherwise rows with ROWTYPE C.
    String sql = buildListSQL(false,
                              subsystem.getZParms(context).getSQLDELI(),
                              routine,
                              navFilterCriteria,
                              null);
    context.setSQL(sql);
    context = getChildren(context, children);
    // Freed after getChildren has read the rows and closed the statement, whether or not that call
    // recorded an exception.
    subsystem.freeConnection(con);
    return context;
  }



  /**
   * Build the parm folder list SQL.
   *
   * @param countOnly           Count sql only
   * @param sdeli               String delimitor
   * @param routine             Routine to get parms for or null
   * @param libFilterCriteria   Filter criteria or null for all
   * @param parmType            "input" for input parms of a UDF, anything else for its result
   * @return                    Query text
   */
  public String buildListSQL(boolean countOnly,
                             String sdeli,
                             Object routine,
                             NavFilterCriteria libFilterCriteria,
                             String parmType)
  {
    // Both the row query and the count query are built on every call, and countOnly picks which
    // one to return. parmSQL and countSQL start as null, so both build blocks below always run.
    String beginPart = null;
    String countPart = null;
    String libPart   = null;
    String parmSQL   = null;
    String countSQL  = null;
    String endPart   = null;
    String endCountPart = null;
    String orderPart = "";

    // This column order fixes the getString and getInt positions used in getChildren. Adding or
    // reordering a column needs the same change there.
    String columns = "A.SCHEMA, " +
                     "A.OWNER, " +
                     "A.NAME, " +
                     "A.SPECIFICNAME, " +
                     "A.ROUTINETYPE, " +
                     "A.CAST_FUNCTION, " +
                     "A.PARMNAME, " +
                     "A.ROUTINEID, " +
                     "A.ROWTYPE, " +
                     "A.ORDINAL, " +
                     "A.TYPESCHEMA, " +
                     "A.TYPENAME, " +
                     "A.DATATYPEID, " +
                     "A.SOURCETYPEID, " +
                     "A.LOCATOR, " +
                     "A.TABLE, " +
                     "A.TABLE_COLNO, " +
                     "A.LENGTH, " +
                     "A.SCALE, " +
                     "A.SUBTYPE, " +
                     "A.CCSID, " +
                     "A.CAST_FUNCTION_ID, " +
                     "A.ENCODING_SCHEME";

    // Get the where clause
    if (libFilterCriteria!=null)
    {
      // The filter's SQL part is spliced into the WHERE clause as raw text and joined with AND to
      // any routine condition.
      libPart = libFilterCriteria.getSQLPart();
    }
    else
    {
      libPart = null;
    }

    // Get the statement prefixes and suffixes
    if (routine==null)
    {
      // No routine means no routine condition, so both queries cover the whole table unless a
      // filter is given.
      beginPart = "SYSIBM.SYSPARMS A";
      countPart = "SYSIBM.SYSPARMS A";
      endPart   = null;
      endCountPart = null;
    }
    else if (routine instanceof ProcedureV6)
    {
      beginPart = "SYSIBM.SYSPARMS A";
      countPart = "SYSIBM.SYSPARMS A";
      // Procedures are matched by their numeric ROUTINEID, which needs no string delimiters.
      endPart = "A.ROUTINEID=" + ((ProcedureV6)routine).getRoutineID();
      endCountPart = "A.ROUTINEID=" + ((ProcedureV6)routine).getRoutineID();
    }
    else if (routine instanceof Udf)
    {
      beginPart = "SYSIBM.SYSPARMS A";
      countPart = "SYSIBM.SYSPARMS A";
      // UDFs are matched by specific name and schema. Each name goes through DB2id.undelimited
      // with sdeli and is wrapped in sdeli as a literal. Example: with sdeli a single quote and
      // names that undelimited returns unchanged, S1 and SCH give A.SPECIFICNAME='S1' AND
      // A.SCHEMA='SCH'.
      endPart = "A.SPECIFICNAME="+sdeli+
                DB2id.undelimited(((Udf)routine).getSpecName(),
                                  sdeli)+sdeli+
                " AND A.SCHEMA="+sdeli+
                DB2id.undelimited(((Udf)routine).getUdfSchema(),
                                  sdeli)+sdeli;

      // Example: parmType "input" with a single-quote sdeli appends AND A.ROWTYPE='P' and sorts by
      // A.ORDINAL. Any other value, null included, takes the else branch.
      if ("input".equals(parmType))
      {
        endPart = endPart+ " AND A.ROWTYPE="+sdeli+"P"+sdeli;
        orderPart = " ORDER BY A.ORDINAL";
      }
      else
      {
        // getextType() equal to 1 keeps only the ordinal 0 rows, sorted by ROWTYPE. Any other
        // value keeps the ROWTYPE C rows, sorted by ordinal.
        if (((Udf)routine).getextType()==1)
        {
          endPart = endPart + " AND A.ORDINAL = 0";
          orderPart = " ORDER BY A.ROWTYPE";
        }
        else
        {
          endPart = endPart + " AND A.ROWTYPE="+sdeli+"C"+sdeli;
          orderPart = " ORDER BY A.ORDINAL";
        }
      }


      // The count query reuses the same condition text, without the ORDER BY.
      endCountPart = endPart;

    }

    // Build the SQL
    if (parmSQL==null)
    {
      // Four cases, depending on whether a routine condition and a filter exist. orderPart is
      // non-empty only for a Udf, and it is used only where endPart is set.
      if (endPart==null && libPart==null)
      {
        // FOR FETCH ONLY WITH UR makes the read read-only at uncommitted-read isolation, so rows
        // from catalog changes not yet committed can appear.
        parmSQL = "SELECT " + columns + " FROM " +
                  beginPart + " FOR FETCH ONLY WITH UR";
      }
      else
      if (endPart==null && libPart!=null)
      {
        parmSQL = "SELECT " + columns + " FROM " +
                  beginPart + " WHERE " +
                  libPart + " FOR FETCH ONLY WITH UR";
      }
      else
      if (endPart!=null && libPart==null)
      {
        parmSQL = "SELECT " + columns + " FROM " +
                  beginPart + " WHERE " +
                  endPart + orderPart + " FOR FETCH ONLY WITH UR";
      }
      else
      if (endPart!=null && libPart!=null)
      {
        parmSQL = "SELECT " + columns + " FROM " +
                  beginPart + " WHERE " +
                  endPart + " AND "+
                  libPart + orderPart + " FOR FETCH ONLY WITH UR";
      }
    }

    // Build SQL Count
    if (countSQL==null)
    {
      // Mirrors the row query's WHERE logic, but has no column list, no ORDER BY and no FOR FETCH
      // ONLY WITH UR clause.
      if (endCountPart==null && libPart==null)
      {
        countSQL = "SELECT COUNT(*) FROM " +
                    countPart;
      }
      else
      if (endCountPart==null && libPart!=null)
      {
        countSQL = "SELECT COUNT(*) FROM " +
                    countPart + " WHERE " +
                    libPart;
      }
      else
      if (endCountPart!=null && libPart==null)
      {
        countSQL = "SELECT COUNT(*) FROM " +
                    countPart + " WHERE " +
                    endCountPart;
      }
      else
      if (endCountPart!=null && libPart!=null)
      {
        countSQL = "SELECT COUNT(*) FROM " +
                    countPart + " WHERE " +
                    endCountPart + " AND " +
                    libPart;
      }
    }
    // Example: a procedure with routine id 42, no filter and countOnly true gives SELECT COUNT(*)
    // FROM SYSIBM.SYSPARMS A WHERE A.ROUTINEID=42.
    return countOnly?countSQL:parmSQL;

  }

    /*********************************************************************************************************
    *  These are public methods to obtain fields used to generate the
    *  DDL in DDLGen.
    **********************************************************************************************************/
   public String getSchema()                     {return schema;}

   public String getOwner()                      {return owner;}

   public String getRoutineName()                {return routineName;}

   public String getSpecificName()               {return specificName;}

   public String getRoutineType()                {return routineType;}

   public String getCastFunction()               {return castFunction;}

   public String getParmName()                   {return parmName;}

   public int    getRoutineID()                  {return routineID;}

   public String getRowType()                    {return rowType;}

   public int    getOrdinal()                    {return ordinal;}

   public String getTypeSchema()                 {return typeSchema;}

   public String getTypeName()                   {return typeName;}

   public int    getDataTypeID()                 {return dataTypeID;}

   public int    getSourceTypeID()               {return sourceTypeID;}

   public String getLocator()                    {return locator;}

   public String getTable()                      {return table;}

   public int    getTableColNo()                 {return tableColNo;}

   public int    getLength()                     {return length;}

   public int    getScale()                      {return scale;}

   public String getSubType()                    {return subType;}

   public int    getCCSID()                      {return CCSID;}

   public int    getCastFunctionID()             {return castFunctionID;}

   public String getEncodingScheme()             {return encodingScheme;}

   public String getLobUnit()                    {return lobUnit;}

   public String getColName()                    {return colName;}

   public String getParmType()                   {return parmType;}

   /**
    * True when typeName holds any non-blank character. It reads only typeName, not dataTypeID.
    */
   public boolean isDistinct()
   {
    if (getTypeName() == null || getTypeName().trim().length()==0)
     return false;
    else return true;
   }


   /*********************************************************************************************************
    *  These are public methods to set the fields used to generate the
    *  DDL in DDLGen.
    **********************************************************************************************************/

   public void setSchema(String schema)                 { this.schema=schema;}

   public void setOwner(String owner)                   { this.owner=owner;}

   public void setRoutineName(String routineName)       { this.routineName=routineName;}

   public void setSpecificName(String specificName)     { this.specificName=specificName;}

   public void setRoutineType(String routineType)       { this.routineType=routineType;}

   public void setCastFunction(String castFunction)     { this.castFunction=castFunction;}

   public void setParmName(String parmName)             { this.parmName=parmName;}

   public void setRoutineID(int routineID)              { this.routineID=routineID;}

   public void setRowType(String rowType)               { this.rowType=rowType;}

   public void setOrdinal(int ordinal)                   { this.ordinal=ordinal;}

   public void setTypeSchema(String typeSchema)         { this.typeSchema=typeSchema;}

   public void setTypeName(String typeName)             { this.typeName=typeName;}

   public void setDataTypeID(int dataTypeID)                { this.dataTypeID=dataTypeID;}

   public void setSourceTypeID(int sourceTypeID)            { this.sourceTypeID=sourceTypeID;}

   public void setLocator(String locator)               { this.locator=locator;}

   public void setTable(String table)                   { this.table=table;}

   public void setTableColNo(int tableColNo)                { this.tableColNo=tableColNo;}

   public void setLength(int length)                        { this.length=length;}

   public void setScale(int scale)                          { this.scale=scale;}

   public void setSubType(String subType)               { this.subType=subType;}

   public void setCCSID(int ccsid)                          { this.CCSID=ccsid;}

   public void setCastFunctionID(int castFunctionID)        { this.castFunctionID=castFunctionID;}

   public void setEncodingScheme(String encodingScheme) { this.encodingScheme=encodingScheme;}

   /**
    * The lob unit text goes straight after the length inside the parentheses, with no separator,
    * in ddlGen and toLongString.
    */
   public void setLobUnit(String lobUnit)               { this.lobUnit=lobUnit;}

   public void setColName(String colName)               { this.colName=colName;}

   public void setParmType(String parmType)             { this.parmType=parmType;}

    /**
     * This method is used for DDLGen plugin to generate DDL based
     * on parms for a routine.
     */
    public String ddlGen()
    {

      // Builds the name first. After it comes one of three forms: a TABLE LIKE clause, a user type
      // name, or a built-in type followed by its length, subtype, CCSID and locator clauses in
      // that order.
      String ddl="";

      String name = getParmName();

      // parmName is used even when blank; colName is used only when parmName is null.
      if(name != null)
      {
        ddl = name + " ";
      }
      else
      {
        name = getColName();
        if(name != null)
          ddl = name + " ";
      }

      // getTable() returns "Y" if a TABLE LIKE parameter
      if ((getTable() != null) && (getTable().equals("Y")))
      {
        // The name already ends in a space, so this gives two spaces after it. Example: name T,
        // type schema S and type TT give "T  TABLE LIKE S.TT AS LOCATOR".
        ddl += " TABLE LIKE ";

        // Append schema if present
        if(getTypeSchema() != null)
        {
          ddl += getTypeSchema() + ".";
        }

        // Append the type name
        ddl += getTypeName() + " AS LOCATOR";

        // The TABLE LIKE form returns here, so no length, subtype, CCSID or extra locator text is
        // ever added to it.
        return ddl;
      }

      // No built-in data type id, so this is a user defined type
      if(getDataTypeID() <= 0)           // User defined type
      {

        // Append the schema if present.
        if(getTypeSchema() != null)
        {
          // A dataTypeID of zero or below is written as the type name, prefixed by its untrimmed
          // schema when non-null, and returns before any length clause.
          ddl += getTypeSchema() + ".";
        }

        // Append the distinct type name
        ddl += getTypeName();

        // handle the AS LOCATOR parm
        if(getLocator () != null && getLocator().equals("Y"))
          ddl += " AS LOCATOR";

        return ddl;
      }
      else ddl += BuiltInDataType.getDataTypeName(getDataTypeID(),
      getLength());


      // Add the length to string except for fixed length datatypes
      if(getLength() != 0 &&
         getDataTypeID() != 481 &&
         getDataTypeID() != 497 &&
         getDataTypeID() != 501 &&
         getDataTypeID() != 905&&
         getDataTypeID() != 385&&
         getDataTypeID() != 389 &&
         getDataTypeID() != 393 )

      {
        // Example: length 10, scale 2 and no lob unit give (10,2); length 5, lob unit K and scale
        // 0 give (5K).
        ddl += "(" + getLength();

        if(getLobUnit() != null)      // append the lob unit
          ddl += getLobUnit();

        if(getScale() != 0)          // append the scale
                ddl += "," + getScale();

        ddl += ")";
      }

      // add the sub type
      if((getDataTypeID() != 389 &&
          getDataTypeID() != 385 &&
          getDataTypeID() != 393 ) &&
          getSubType() != null)
      {
        // Independent equals checks on one-letter codes: any other subtype value adds nothing. Ids
        // 385, 389 and 393 never get a subtype clause.
        String subtype = getSubType();
        if(subtype.equals("S"))        // SBCS
        {
          ddl += " FOR SBCS DATA";
        }
        if(subtype.equals("B"))        // BIT DATA
        {
          ddl += " FOR BIT DATA";
        }
        if(subtype.equals("M"))        // MIXED DATA
        {
          ddl += " FOR MIXED DATA";
        }
      }

      // add the encoding scheme
      if(getEncodingScheme() != null)
      {
        // Only E and A add a CCSID clause; any other encoding value adds nothing.
        String encodingScheme = getEncodingScheme();
        if(encodingScheme.equals("E"))               // EBCDIC
        {
           ddl += " CCSID EBCDIC";
        }
        if(encodingScheme.equals("A"))            // ASCII
        {
           ddl += " CCSID ASCII";
        }
      }

      // handle locators
      if(getLocator() != null && getLocator().equals("Y"))
        ddl += " AS LOCATOR";

      // For built-in types the locator clause comes last, after the subtype and CCSID clauses.
      return ddl;
    }

    /**
     * To String - short
     */
    public String toShortString()
    {
      // Gives the type alone with no name: schema.type for negative ids, otherwise the built-in
      // name for dataTypeID and length, with no parentheses. Here an id of 0 takes the built-in
      // branch, while ddlGen and toLongString treat 0 as a user type.
      String ddl= "";

      // No built-in data type id, so this is a user defined type
      if(getDataTypeID()<0)   // User defined type
      {
        // The schema is trimmed here, so a user type needs a non-null type schema.
        ddl += getTypeSchema().trim() + "." + getTypeName();
      }
      else // Built in datatype
        ddl += BuiltInDataType.getDataTypeName(getDataTypeID(), getLength());
      return ddl;
    }

    /**
     * To String - long
     */
    public String toLongString()
    {
        // Same text as ddlGen except for two things: a blank parmName also falls back to colName,
        // and there is no TABLE LIKE case, so a table parm is written from its dataTypeID.
        String ddl= "";

        String name = getParmName();

        if(name != null && name.trim().length()>0)
        {
          ddl = name + " ";
        }
        else
        {
          name = getColName();
          if(name != null)
            ddl = name + " ";
        }

        // No built-in data type id, so this is a user defined type
        if(getDataTypeID() <= 0)           // User defined type
        {
          // Append the schema if present
          if(getTypeSchema() != null)
          {
            ddl += getTypeSchema() + ".";
          }
          ddl += getTypeName();
          // test for locator
          if(getLocator() != null && getLocator().equals("Y"))
            ddl += " AS LOCATOR";

          return ddl;
        }
        else ddl += BuiltInDataType.getDataTypeName(getDataTypeID(),
            getLength());

        // Add the length to string except for fixed length datatypes
        if(getLength() != 0 &&
           getDataTypeID() != 481 &&
           getDataTypeID() != 497 &&
           getDataTypeID() != 501 &&
           getDataTypeID() != 905 &&
           getDataTypeID() != 385 &&
           getDataTypeID() != 389 &&
           getDataTypeID() != 393 )
        {
          // Uses the same list of excluded ids as ddlGen; the two lists must be changed together
          // to keep both texts alike.
          ddl += "(" + getLength();

          if(getLobUnit() != null)      // append the lob unit
            ddl += getLobUnit();

          if(getScale() != 0)          // append the scale
                  ddl += "," + getScale();

          ddl += ")";
        }

        // add the subtype
        if((getDataTypeID() != 389 &&
            getDataTypeID() != 385 &&
            getDataTypeID() != 393 )&&
           getSubType() != null)
        {
          String subType = getSubType();
          if(subType.equals("S"))          // SBCS
          {
            ddl += " FOR SBCS DATA";
          }
          if(subType.equals("B"))          // BIT DATA
          {
            ddl += " FOR BIT DATA";
          }

          if(subType.equals("M"))          // MIXED DATA
          {
            ddl += " FOR MIXED DATA";
          }
        }

        // add the encoding scheme
        if(getEncodingScheme() != null)
        {
          String encodingScheme = getEncodingScheme();
          if(encodingScheme.equals("E"))                 // EBCDIC
          {
             ddl += " CCSID EBCDIC";
          }
        // Despite its indentation, this check sits inside the encoding-scheme block, so it runs
        // only when the encoding scheme is non-null.
        if(encodingScheme.equals("A"))              // ASCII
        {
           ddl += " CCSID ASCII";
        }
      }
      // handle locators
      if(getLocator() != null && getLocator().equals("Y"))
        ddl += " AS LOCATOR";

      return ddl;
  }

}
