package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

/**
 * NavTreeObject for datatypes
 */

public class Datatype extends DB2UDBObject
  implements DropInterface, ShowRelatedInterface, ShowRelatedTargetInterface, PluginInfoInterface, LocateInterface {
  /**
   * Database object which holds information about the connection for
   * this object.  This is cached here for connections and not obtained
   * from the parent or someplace else.  Also gets set in the constructor.
   */
  private Database database;

  /** schema name - stored here not obtained */
  private String schemaName;

  /** ApplicationObject for this object */
  private ApplicationObject applicationObject;

  /** datatype name - stored here, not obtained */
  private String datatypeName;

  /**
   * definer of the datatype.
   * <P>
   */
  private String definer;
  /**
   * source schema of the datatype.
   * <P>
   */
  private String sourceSchemaName;
  /**
   * source name of the datatype.
   * <P>
   */
  private String sourceName;
  /**
   * metatype of the datatype, S or T
   * <P>
   */
  private String metaType;
  /**
   * size of the datatype.  -1 means unknown
   * <P>
   */
  private long length;
  /**
   * scale of the datatype.  -1 means unknown
   * <P>
   */
  private int scale;
  /**
   * 0 means bit data, -1 means none
   * <P>
   */
  private int codePage;
  /**
   * when the datatype was created
   * <P>
   */
  private String createTime;
  /**
   * remarks for this datatype.
   * <P>
   */
  private String remarks;

  /** constants for the datatype names */
  public static final String INTEGER = "INTEGER";
  public static final String SMALLINT = "SMALLINT";
  public static final String DOUBLE = "DOUBLE";
  public static final String FLOAT = "FLOAT";
  public static final String DECIMAL = "DECIMAL";
  public static final String NUMERIC = "NUMERIC";
  public static final String CHARACTER = "CHARACTER";
  public static final String VARCHAR = "VARCHAR";
  public static final String LONG_VARCHAR = "LONG VARCHAR";
  public static final String DATE = "DATE";
  public static final String TIME = "TIME";    
  public static final String TIMESTAMP = "TIMESTAMP";    
  public static final String LONG_VARGRAPHIC = "LONG VARGRAPHIC";
  public static final String GRAPHIC = "GRAPHIC";
  public static final String VARGRAPHIC = "VARGRAPHIC";
  public static final String BLOB = "BLOB";
  public static final String CLOB = "CLOB";      
  public static final String DBCLOB = "DBCLOB";          
  public static final String REAL = "REAL";
  public static final String BIGINT = "BIGINT";  
  public static final String REFERENCE = "REFERENCE";  

  public static final String BOOLEAN = "BOOLEAN";  
  public static final String DATALINK = "DATALINK";     
  public static final String LOB = "LOB";                     

  /** constants for the LOB unit field */
  public static final String BYTES = NavStringPool.get(398);
  public static final String KBYTES = NavStringPool.get(399);  
  public static final String MBYTES = NavStringPool.get(400);    
  public static final String GBYTES = NavStringPool.get(401);      

  private static Vector databaseNames;
  private static Vector sourceDatatypes;

  /**
   * treename for use when displaying tree leaf.  This is needed here
   * since the name displayed in the leaf is different than the object
   * name.  Specify the local node text at construction
   * <P>
   */
  private static final String treeName = NavStringPool.get(791);

  /** column heading strings */
  private static final String nameString      = NavStringPool.get(268);
  private static final String schemaString    = NavStringPool.get(5);
  private static final String sourceSchemaString = NavStringPool.get(788);
  private static final String sourceNameString =  NavStringPool.get(790);
  private static final String lengthString = NavStringPool.get(7);
  private static final String commentString = NavStringPool.get(118);


  private static final String[] objectTypes = {DB2UDBDictionary.kStrings[93], 
DB2UDBDictionary.kStrings[99]};

  /**
   * Create a datatype.
   * <P>
   * @param database value passed to constructor
   * @param datatypeName value passed to constructor
   */
  public Datatype(Database database, String datatypeName) {
    NavTrace trace = new NavTrace(this, "Datatype(Database, String)");
    this.database = database;
    // The object is defined by default. The constructor clears this below only for an empty name.
    isDefined = true;  // by default it is, but may reset it
    this.datatypeName = datatypeName;
    applicationObject = (ApplicationObject)this.database.getChild("calbefen.ApplicationObject");
    // an empty name is only a reference to the object, not the actual object:
    // mark it undefined and set default values
    if (datatypeName.length() == 0 ) {
      // An empty name stands for a reference with no catalog entry. Length and scale are set to -1
      // to mark them unknown, and the source name and remarks are set to "".
      setDefined(false);
      setSourceName("");     
      setLength(-1);
      setScale(-1);
      setRemarks("");
    }
    setFormalName(treeName);
    trace.x();
  }

  /**
   * This constructor leaves datatypeName and database null. getName and getFullName fail until
   * setName and setDatabase are called.
   */
  public Datatype() {
    NavTrace trace = new NavTrace(this, "Datatype()");   
    setFormalName(treeName);
    trace.x();
  }

  /**
   * Create a datatype.
   * <P>
   * @param datatypeName value passed to constructor
   * @param schemaName value passed to constructor
   * @param database value passed to constructor
   */
  public Datatype (String datatypeName, String schemaName, Database database) {
    NavTrace trace = new NavTrace(this, "Datatype(String, String)");
    this.datatypeName = datatypeName;
    this.schemaName = schemaName;
    this.database = database;
    applicationObject = (ApplicationObject) this.database.getChild("ApplicationObject");
    setDefined(true);
    setFormalName(treeName);
    trace.x();
  }

  //-------------------------------------------------------------------------------------
  // Methods below this
  //-------------------------------------------------------------------------------------

  /**
   * Override the finalize() method for debug help
   * <P>
   */
  public void finalize() {
    database = null;
    schemaName = null;
    applicationObject = null;
    remarks = null;
    createTime = null;
    metaType = null;
    sourceName = null;
    sourceSchemaName = null;
    definer = null;
    datatypeName = null;

    // Any Throwable from the superclass finalizer is swallowed.
    try {
      super.finalize();
    } catch (Throwable t) {
    }
  }

  /**
   * Determines if the specified built-in datatype can be used
   * as a source type.
   * <P>
   * @param typeName name of build-in datatype to check
   * <p>
   * @return true if datatype allowed, false otherwise
   */
  private static boolean isAllowedPrimitiveType(String typeName) {
    // return TRUE only for allowed types
    if (typeName.equals(DECIMAL) ||
	typeName.equals(INTEGER) ||
	typeName.equals(SMALLINT) ||
	typeName.equals(DOUBLE) ||
	typeName.equals(REAL) ||
	typeName.equals(BIGINT) ||
	typeName.equals(CHARACTER) ||
	typeName.equals(VARCHAR) ||
	typeName.equals(LONG_VARCHAR) ||
	typeName.equals(GRAPHIC) ||
	typeName.equals(VARGRAPHIC) ||
	typeName.equals(LONG_VARGRAPHIC) ||
	typeName.equals(DATE) ||
	typeName.equals(TIME) ||
	typeName.equals(TIMESTAMP) ||
	typeName.equals(BLOB) ||
	typeName.equals(CLOB) ||
        typeName.equals(DBCLOB)) {
    // This is an exact, case-sensitive match against the 18 listed names. FLOAT, NUMERIC,
    // REFERENCE, BOOLEAN, DATALINK and LOB have constants above, but they are not accepted as
    // source types.
    return true;
    }
    return false;
  }

  /** 
   * Return an array containing the four values for lob units.
   * Currently, Bytes, Kbytes, Mbytes and Gbytes
   * Use the static String here for other classes
   * <P>
   * @return array of strings as set forth above
   */
  public static String[] getDatatypeUnitValues() {
    // The order Bytes, Kbytes, Mbytes, Gbytes is fixed. A new array is built on each call, so
    // callers may change it.
    String[] vals = new String[4];

    vals[0] = BYTES;
    vals[1] = KBYTES;
    vals[2] = MBYTES;
    vals[3] = GBYTES;

    return vals;
  }

  // special method to return the datatype clause taking into account the
  // modifiers.
  public String getDatatypeClause(Column column) {
    NavTrace trace = new NavTrace(this, "getDatatypeClause(Column)");
    // This builds the type name followed by its modifiers. For example, DECIMAL with length 10 and
    // scale 2 gives "DECIMAL (10, 2) ", and CHARACTER with length 5 and bit data gives "CHARACTER
    // (5)  FOR BIT DATA ". Types not listed give only "NAME ".
    String datatype = getName() + " ";
    if (getName().equals(DECIMAL)) {
      if (column.getLength() > 0) {
	datatype = datatype + "(" + column.getLength() + ", " +
	  column.getScale() + ") ";
      }
    } else if (getName().equals(CHARACTER) ||
	       getName().equals(VARCHAR)) {
      if (column.getLength() > 0) {
	datatype = datatype + "(" + column.getLength() + ") ";
      }
      if (column.getBitData()) {
	datatype = datatype + " FOR BIT DATA ";
      }
    } else if (getName().equals(GRAPHIC) ||
	       getName().equals(VARGRAPHIC)) {
      if (column.getLength() > 0) {
	datatype = datatype + "(" + column.getLength() + ") ";
      }
      // note no bitdata
    } else if (getName().equals(BLOB) ||
	       getName().equals(CLOB) ||
               getName().equals(DBCLOB)) {
      // The unit is matched against the localized pool strings KBYTES, MBYTES and GBYTES, so a
      // column must store exactly those values. For example, BLOB with length 2 and KBYTES gives
      // "BLOB  (2 K ) ". BYTES, any other value, or null gives the length with no suffix.
      if (column.getLOBUnit() != null) {
	if (column.getLOBUnit().equals(KBYTES)) {
	  datatype = datatype + " (" + column.getLength() + " K ) ";
	} else if (column.getLOBUnit().equals(MBYTES)) {
	  datatype = datatype + " (" + column.getLength() + " M ) ";
	} else if (column.getLOBUnit().equals(GBYTES)) {
	  datatype = datatype + " (" + column.getLength() + " G ) ";
	} else {
	  datatype = datatype + " (" + column.getLength() + "   ) ";
	}
      } else {
	datatype = datatype + " (" + column.getLength() + "   ) ";
      }
    }
    trace.x();
    return datatype;
  }

  /**
   * method to return all source datatype names for the database in an
   * array.  Only types that are valid source types in create
   * distinct type SQL are in the list.
   * <p>
   * @param database Database to use for getting the data
   * <P>
   * @return array of String names of datatypes
   */
  public static String[] getSourceNames(Database database) {
    int realIndex = findSourceTypes(database);
    if (realIndex < 0) { // error case
      return new String[0];
    }
    // The two static vectors are parallel: entry i of sourceDatatypes holds the source types for
    // the database name at entry i of databaseNames. realIndex therefore indexes both, and they
    // must only ever grow together.
    GenericObjectVector answer = (GenericObjectVector)sourceDatatypes.elementAt(realIndex);
    String[] names = new String[answer.size()];   // set up array
    for (int i=0; i<answer.size(); i++) {
      names[i] = ((DB2UDBObject)answer.elementAt(i)).getName();
    }
    return names;
  }

  /**
   * method to return all source datatypes for the database in a
   * GenericObjectVector.  Only types that are valid source types in
   * create distinct type SQL are in the list.
   * <p>
   * @param database Database to use for getting the data
   * <P>
   * @return vector of source type datatypes
   */
  public static GenericObjectVector getSourceTypes(Database database) {
    int realIndex = findSourceTypes(database);
    if (realIndex < 0) { // error case
      return new GenericObjectVector("Datatype", 0);
    }

    return (GenericObjectVector)sourceDatatypes.elementAt(realIndex);
  }

  /**
   * search algorithm to find the source types for this database.
   * <P>
   * @param database to use when searching
   * <p>
   * @return index into list of databases for the source types
   */
  private static int findSourceTypes(Database database) {
    String dbname = database.getDBName();
    int realIndex = -1;

    // The cache is created on first use and is shared by every Database in the process. It is
    // keyed only by getDBName(). Once a database's list is added it is never reloaded or removed.
    if (databaseNames == null) {
      databaseNames = new Vector(10);
      sourceDatatypes = new Vector(10);
    }

    // go find this database name in the names vector
    for (int i=0; i<databaseNames.size(); i++) {
      if (dbname.equals((String)databaseNames.elementAt(i))) {
	// found it
	realIndex = i;
	break;
      }
    }

    // if we didn't find the array of source types, get them
    if (realIndex < 0) {
      // go get the source datatypes for this database.   It also pushes
      // both the database name and the types to their respective vectors
      realIndex = addDatabaseTypes(database);
    }
    return realIndex;
  }

  /**
   * method to actually go to the database and get the types.
   * This method also pushes both the database name and corresponding
   * types into the static vectors.
   * <p>
   * @param database Database object to get the types for
   * <P>
   * @return index of the new database in the vectors
   */
  private static int addDatabaseTypes(Database database) {
    // This runs the catalog query once per database name and appends to the shared cache. It
    // returns the index of the new entry, and callers rely on it never being negative.
    NavTrace trace = new NavTrace("Datatype", "addDatabaseTypes()");
    int count = 0;
    final String sql = 
      "SELECT TypeName FROM SYSCAT.DATATYPES WHERE Metatype = 'S' Order by TypeName"; // get from cat

    // set up context to hold results and get connection
    Context context = new Context();
    Connection connection = database.getConnection(context);

    // now set the sql statement and go run it using SQL execute
    context.setSQL(sql);
    SQLExecute execute = new SQLExecute(context);
    execute.run();
    if (context.getException() != null) {
      trace.write(context.getException());  // trace the exception
    }
    // The name and a new, empty list are recorded even when the query failed. Later calls for this
    // database then find the entry and get an empty list instead of running the query again.
    databaseNames.addElement(database.getDBName());
    sourceDatatypes.addElement(new GenericObjectVector("Datatype", 10));

    // process the result set
    ResultSet rs = context.getResultSet();
    try {

      // make sure to use the meta type = S check 
      while (rs.next()) {
	// don't add as a child - just add as a datatype
	Datatype dt = new Datatype(database, rs.getString("TypeName"));
	dt.setMetaType("S");  // set the meta type as Source if get into this
	// push the datatype if it is allowed
	if (isAllowedPrimitiveType(dt.getName())) {
	  ((GenericObjectVector)sourceDatatypes.elementAt(sourceDatatypes.size()-1))
	    .addElement(dt);
	}
      }
    } catch (Exception rse) {
      rse.printStackTrace();
    }

    // all done - free connection
    database.freeConnection(connection);
    // The entry just appended is the last one, so its index is size()-1. This matches the name
    // pushed onto databaseNames above.
    int realIndex = sourceDatatypes.size()-1;

    trace.x();
    return realIndex;
  }

  /**
   * Set the database object here to be the same as passed in
   * <P>
   * @param database to use
   */
  public void setDatabase (Database database) {
    this.database = database;
  }

  /**
   * method from DetailInterface - returns heading strings for detail
   * <P>
   * @return array of strings in a particular order
   */
  public String[] getDetailHeadings() {
    // These six headings must stay in the same order as getDetailStrings, getDisplayData and
    // getCatalogColumns.
    String[] headings = {nameString,
			 schemaString,			 
			 sourceSchemaString,
			 sourceNameString,
                         lengthString,
			 commentString };
    return headings;
  }

  /**
   * method from DetailInterface - returns detail strings in correct order
   * <P>
   * @return array of strings for details
   */
  public String[] getDetailStrings () {
    NavTrace trace = new NavTrace(this, "getDetailStrings()");
    String[] values = new String[6];

    values[0] = this.getName();
    values[1] = this.getSchemaName();
    values[2] = this.getSourceSchemaName();
    values[3] = this.getSourceName();
    values[4] = String.valueOf(this.getLength());            
    values[5] = this.getRemarks();

    trace.x();
    return values;
  }


  /**
   * Build an ORDER BY clause for the query with the containerView
   * sorting order.
   *
   * @param orderOfColumns array of ColumnSortOrder objects
   * @return an order-by clause
   */
  private String getOrderClause(ColumnSortOrder[] orderOfColumns) {
    NavTrace trace = new NavTrace(this, "getOrderClause(ColumnSortOrder[])");
    String thisOrderBy = " Order by ";
    String orderTypeString;
    String comma = " ";
 
    // Entries with a negative columnNumber are skipped. The numbers 0 to 5 follow the detail
    // column order.
    for (int i=0 ; i<orderOfColumns.length; i++) {
      if (orderOfColumns[i].columnNumber < 0) {
	continue;
      }  // go to next one 
      // if isAscending is false, use DESCENDING attribute
      orderTypeString = (orderOfColumns[i].isAscending ? "ASC" : "DESC");

      // For example, {0 ascending, 4 descending} gives " Order by  TypeName ASC,length DESC".
      switch (orderOfColumns[i].columnNumber) { 
      case 0:  // name
	thisOrderBy = thisOrderBy + comma + "TypeName " + orderTypeString;
	break;
      case 1:  // schema 
	thisOrderBy = thisOrderBy + comma + "TypeSchema " + orderTypeString;
	break;
      case 2:  // source schema
	thisOrderBy = thisOrderBy + comma + "sourceSchema " + orderTypeString;
	break;
      case 3:  // source
	thisOrderBy = thisOrderBy + comma + "sourceName " + orderTypeString;
	break;
      case 4: // length
        thisOrderBy = thisOrderBy + comma + "length " + orderTypeString;
	break;
      case 5:  // remarks as a column
	thisOrderBy = thisOrderBy + comma + "remarks " + orderTypeString;
	break;
      // Any column number outside 0 to 5 discards the whole clause, including columns already
      // added.
      default:
	trace.x();
	return "";
      }
      comma = ",";   // now always have one
    }
    // If every entry was skipped, no ORDER BY is produced at all.
    if (thisOrderBy.equals(" Order by ")) {  // no order by columns selected - reset
      thisOrderBy = "";
    }
    trace.x();   
    return thisOrderBy;
  }

  /**
   * Returns the datatype name.
   * <P>
   * @return name of the datatype.
   */
  public String getDatatypeName() {
    // Names are returned trimmed. A null name throws here.
    return datatypeName.trim();
  }

  public String getName() {
    return getDatatypeName();
  }

  /**
   * Return the fully qualified name for this object.
   * This takes the form database.schema.name, or database-name without a schema.
   * <p>
   * @return the fully qualified name
   */
  public String getFullName () {
    // With a schema this gives "SAMPLE.ACC.MONEY"; without one it gives "SAMPLE-MONEY".
    if (schemaName != null) {
      return (getDatabase().getFullName().trim()+"."+schemaName+"."+getDatatypeName());
    } else {
      return (getDatabase().getFullName().trim()+"-"+getDatatypeName());
    }
  }

  /** 
   * get the database of this datatype
   * <P>
   * @return database
   */
  public Database getDatabase() {
    return this.database;
  }

  /**
   * Get the schemaName of the datatype.
   * <P>
   * @return schemaName as a String.
   */
  public String getSchemaName() {
    // Callers always get "" rather than null. The field itself may still be null, which selects
    // the no-schema branches elsewhere.
    if (schemaName != null) {
      return schemaName;
    } else {
      return "";
    }
  }

  /**
   * Get the meta type of the datatype.
   * <P>
   * @return meta type as a String.
   */
  public String getMetaType() {
    // The meta type is derived in three steps. If a schema is known, SYSIBM gives "S" and any
    // other schema gives "T"; for example, schema "ACC" gives "T". With no schema, the name is
    // looked up in the source-type list, so "INTEGER" gives "S" and an unlisted name gives "T".
    // Once set, the result is kept and never derived again.
    if (metaType == null && getSchemaName().length() > 0 ) {
      if (getSchemaName().equalsIgnoreCase("SYSIBM")) {
	setMetaType("S");
      } else {
	setMetaType("T");
      }
    }
    if (metaType != null) {
      return metaType;
    } else {
      // now do the really hard thing and see where we get a hit
      String[] names = Datatype.getSourceNames(getDatabase());
      // This may run the source-type query for the database on its first use, through
      // getSourceNames.
      for (int i=0; i<names.length; i++) {
	if (names[i].equalsIgnoreCase(getName())) {
	  setMetaType("S");
	  return metaType;
	}
      }
      // not a source type, so it is a T type
      setMetaType("T");
      return metaType;
    }
  }

  /**
   * Get the definer of the datatype.
   * <P>
   * @return definer as a String.
   */
  public String getDefiner() {
    details();
    return definer;
  }

  /**
   * Get the sourceSchemaName of the datatype.
   * <P>
   * @return sourceSchemaName as a String.
   */
  public String getSourceSchemaName() {
    details();
    return sourceSchemaName;
  }

  /**
   * Get the source of the datatype.
   * <P>
   * @return source as a String.
   */
  public String getSourceName() {
    // An "S" type is reported as its own source, so "INTEGER" returns "INTEGER" and the stored
    // sourceName is ignored. Because this calls getMetaType, it may query the database.
    if (getMetaType().equals("S")) {
      return getName();  // always just return the source type - this makes is simpler
    } else {
      return sourceName;
    }
  }

  /**
   * Get the length of the datatype.
   * <P>
   * @return length as a long.
   */
  public long getLength() {
    return length;
  }

  /**
   * Get the scale of the datatype.
   * <P>
   * @return scale as a int.
   */
  public int getScale() {
    details();
    return scale;
  }

  /**
   * Get the precision of the datatype, which is the length.
   * <P>
   * @return precision as a int.
   */
  public int getPrecision() {
    // Lengths above Integer.MAX_VALUE are truncated by the cast.
    return (int)getLength();
  }

  /**
   * Get the codepage  of the datatype.  0 means bit data.
   * <P>
   * @return codepage as an int.
   */
  public int getCodepage() {
    details();
    return codePage;
  }

  /**
   * Get whether the codepage of the datatype is BIT DATA or not
   * <P>
   * @return true if bit data, false if not
   */
  public boolean getBitData() {
    details();
    // Codepage 0 is the only value read as bit data. -1 and real code pages are not.
    if (codePage == 0) {  //0 means bit data
      return true;
    } else {
      return false;
    }
  }

  /**
   * Get the create time  of the datatype.
   * <P>
   * @return create time as a String.
   */
  public String getCreateTime() {
    details();
    return createTime;
  }

  /**
   * Get the comment or remarks for the datatype.
   * <P>
   * @return get the remarks as a String
   */
  public String getRemarks() {
    return remarks;
  }

  /**
   * Method to return the remarks attribute with single quotes expanded.
   * Used when writing the comment to the database
   * <P>
   * @return Expanded string to be used in SQL text
   */
  public String getRemarksExpandSQuotes() {
    DSCommentString ddsup = new DSCommentString(getRemarks());
    return ddsup.getString();
  }

  /**
   * method to get the icons for a datatype here
   * <P>
   * @return the icons as an array of ImageIcons or null.
   */
  public ImageIcon[] getIcons() {
    return null;
  }


  /** 
   * Set the name of the datatype.
   * <P>
   * @param datatypeName String to inject here.
   */
  public void setName(String datatypeName) {
    this.datatypeName = datatypeName;
  }

  /** 
   * Set the schema name of the datatype.
   * <P>
   * @param schemaName String to inject here.
   */
  public void setSchemaName(String schemaName) {
    // This never stores null. A null argument stores "", and other values are trimmed.
    if (schemaName != null) {
      this.schemaName = schemaName.trim();
    } else {
      this.schemaName = "";
    }
  }

  /**
   * Set the meta type of a datatype - only good values are S or T
   * <P>   
   * @param metaType type to save, S or T
   */
  public void setMetaType (String metaType) {
    if (metaType == null) {
      return;
    }
    // The value is trimmed and upper-cased, so " s " is stored as "S". Null and anything other
    // than S or T are ignored, and the old value is kept.
    String mtype = metaType.toUpperCase().trim();
    if (mtype.equals("S") || mtype.equals("T") ) {
      this.metaType = mtype;
    }
  }

  /**
   * Set the source name of the datatype.
   * <P>  
   * @param sourceName String to inject here.
   */
  public void setSourceName (String sourceName) {
    this.sourceName = sourceName;
  }

  /**
   * Set the source schema name of the datatype.
   * <P>  
   * @param sourceSchemaName String to inject here.
   */
  public void setSourceSchemaName (String sourceSchemaName) {
    this.sourceSchemaName = sourceSchemaName;
  }

  /**
   * Set the length of the datatype.
   * <P>  
   * @param length int to inject here.
   */
  public void setLength (int length) {
    setLength( (long)length);
  }

  /** 
   * Set the length of the datatype.
   * <P> 
   * @param length long to inject here.
   */
  public void setLength (long length) {
    this.length = length;
  }

  /**
   * Set the length of the datatype.
   * <P>  
   * @param length String to inject here.
   */
  public void setLength (String length) {
    // A blank string sets the length to 0. A value that does not parse, such as "abc" or " 10"
    // with spaces, is ignored and the old length is kept.
    if (length.trim().equals("")) {
      length = "0";
    }
    try {
      setLength(Long.parseLong(length));
    } catch (NumberFormatException e) { 
      return;
    }
  }

  /** 
   * Set the scale for this type
   * <P>
   * @param scale int to inject here.
   */
  public void setScale (int scale) {
    this.scale = scale;
  }

  /**
   * Set the scale of the datatype.
   * Takes string and ignores it if it isn't a number
   * <P>  
   * @param scale String to inject here.
   */
  public void setScale (String scale) {
    // A blank string sets the scale to 0. A value that does not parse is ignored and the old scale
    // is kept.
    if (scale.trim().equals("")) {
      scale = "0";
    }
    try {
      setScale(Integer.parseInt(scale));
    } catch (NumberFormatException e) { 
      return;
    }
  }


  /** 
   * Set the precision of the datatype.  This basically just needs
   * a length method with an int
   * <P>
   * @param precision int to inject here.
   */
  public void setPrecision (int precision) {
    // no need to multiply or anything like that - just reset precision
    setLength(precision);
  }

  /**
   * Set the precision of the datatype.  Similar to the length method
   * but parses a string
   * <P>  
   * @param precision string to inject here.
   */
  public void setPrecision (String precision) {
    // Unlike setLength(String), a blank precision is ignored instead of becoming 0.
    if (precision.trim().equals("")) {
      return;
    }
    setLength(precision);
  }

  /**
   * Set the comment for the datatype.
   * <p> 
   * @param remarks String to inject here.
   */
  public void setRemarks (String remarks) {
    this.remarks = remarks;
  }

  /**
   * Set the codepage of the datatype.
   * <P>
   * @param codepage int to inject here.  -1 for none.
   */
  public void setCodePage (int codepage) {
    this.codePage = codepage;
  }

  /**
   * Method to set the codepage to BIT DATA - this means to set it to 0.
   * <P>
   * @param bitdata to set to bit data - if true sets codepage to 0.  If
   * false sets it to -1.
   */
  public void setBitData(boolean bitdata) {
    if (bitdata) {
      setCodePage(0);  //code page for BIT DATA
    } else {
      // -1 is used rather than 0, because 0 would read back as bit data.
      setCodePage(-1); // so not 0
    }
  }

  /**
   * Set the create time of the datatype.
   * <P>
   * @param createTime String to inject here.
   */
  private void setCreateTime (String createTime) {
    this.createTime = createTime;
  }

  /**
   * method that actually gets the details for this object by querying the
   * database.   Used to get info for variable state
   */
  public void obtainDetails() {
    // This uses a context with no Retryable, so a connection error is not retried through a
    // caller.
    obtainDetails(new Context((Retryable)null));
  }

  /**
   * method that actually gets the details for this object by querying the
   * database.   Used to get info for variable state
   *
   * @param context holding via Retryable what to do in case of connection type errors
   */
  public void obtainDetails(Context context) {
    NavTrace trace = new NavTrace(this, "obtainDetails()");
    // The flag is cleared first, so it stays false when the object is undefined or the query
    // fails.
    gotDetails = false;

    // if not defined, do nothing, according to contract
    if (!isDefined()) {
      trace.x("Datatype not defined.");
      return;
    }

    String userName;
    String datatypeName = getDatatypeName();

    String SQL;

    // With no schema set, the connection's user id is used as the schema to look up.
    if (schemaName != null) {
      userName = schemaName;
    } else {
      userName = getDatabase().getUserid();
    }

    // Convert schemaName
    DSDataString schemaNameFormat = new DSDataString(userName);
    // Names are converted to their non-delimited form before they are compared with the catalog
    // columns.
    userName = schemaNameFormat.getStringAsNonDelimited();

    // Convert Datatype name
    DSDataString datatypeNameFormat = new DSDataString (datatypeName);
    datatypeName = datatypeNameFormat.getStringAsNonDelimited();    

    SQL = "SELECT definer, sourceSchema, sourceName, length, scale, codepage, metaType, create_Time, remarks FROM SysCat.Datatypes ";
    // Single quotes in both names are doubled, so a name such as O'B becomes 'O''B' inside the
    // literal.
    SQL = SQL + " WHERE TypeSchema = '" + escapeLiteral(userName) + "' " + " AND TypeName = '" + escapeLiteral(datatypeName) + "'";

    // get a connection
    Connection connection = database.getConnection(context);
    context.setSQL(SQL);  // context has retryable & possible exceptions 
    SQLExecute execute = new SQLExecute(context);
    execute.run();
    if (context.getException() != null) {
      trace.write(context.getException());  // trace the exception
      database.freeConnection(connection); 
      trace.x();
      return;
    }
    // if we get here, then we have no exception - get the result set and process
    ResultSet resultset = context.getResultSet();
    
    try {
      // should be one and only one record
      resultset.next();
      gotDetails=true;
      DSDB2String cvdef = new DSDB2String(getRSStringChar(resultset, "definer"));
      definer = cvdef.getString();
      // These positions follow the SELECT list above: 2 is sourceSchema, 3 is sourceName, 4 is
      // length, 5 is scale, 6 is codepage, 7 is metaType, 8 is create_Time and 9 is remarks.
      // Reordering the select list means updating every index.
      setMetaType(resultset.getString(7));
      setSourceSchemaName(resultset.getString(2));
      setSourceName(resultset.getString(3));
      setLength(resultset.getInt(4));
      setScale(resultset.getInt(5));
      setCodePage(resultset.getInt(6));
      setCreateTime(resultset.getString(8));
      setRemarks(getRSString(resultset, 9));
      resultset.close();

      context.getStatement().close(); // close statement too
    } catch (SQLException e) {
      // A failure while reading the row is passed back through the context. The connection is
      // still freed below.
      context.setException(e);  // pass the exception back to caller
    }
    database.freeConnection(connection);
    trace.x();
  }

  /**
   * Doubles single quotes so the value can be placed inside an SQL string literal.
   * <P>
   * @param value text to place in the literal
   * @return the text with single quotes doubled
   */
  private static String escapeLiteral(String value) {
    // A null value is passed through unchanged. For example, "IT'S" becomes "IT''S".
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }

  /**
   * Drops this datatype.
   * <P>
   * @param retryable Retryable for exception handling purposes
   * <p>
   * @return Context with any exception that occurred on the method (also
   * returns through the Retryable, if it supports it)
   */
  public CommonContext drop(Retryable retryable) {
    NavTrace trace = new NavTrace(this, "drop(Retryable)");
    Context context = new Context(retryable);

    // An undefined object is reported through the context without taking a connection.
    if (!isDefined) {
      context.setException(new Exception ("Datatype is not defined"));  
      trace.x();
      return (CommonContext)context;
    }

    Connection connection = database.getConnection(context);

    // return a non-null value on getException() if there is an exception
    // in the context.
    if (context.getException() != null) {
      trace.x();
      return (CommonContext)context;
    }


    String SQL = "DROP DISTINCT TYPE  " + getSchemaName() + 
    "." + getName();

    context.setSQL(SQL);
    SQLExecute execute = new SQLExecute(context);
    execute.run();

    if (context.getException() != null) {
      trace.write(context.getException());  // trace the exception
      freeConnection(connection);
      trace.x();
      return (CommonContext)context;
    }

    // set the details to false as well.
    gotDetails = false;
    // These run only after DROP succeeded. isDefined and gotDetails are cleared so the object is
    // no longer queried as a live type.
    isDefined = false;
    setDeleted();
    // need to notify anyone wanting to know that this datatype is deleted
    setChanged();
    // Observers are told about the deletion before they are removed. deleteObservers must stay
    // after notifyObservers, or nobody hears "DELETE".
    notifyObservers("DELETE");
    clearChanged();
    deleteObservers();

    freeConnection(connection);
    trace.x();
    return (CommonContext)context;
  }

  /**
   * Update the remarks of this datatype.  Make sure the remarks are in the
   * object as this method just sets the comment.
   *
   * @return a Context. getException will be non-null if an Exception occurs.
   */
  public Context updateRemarks() {
    NavTrace trace = new NavTrace(this, "updateRemarks()");
    Context context = new Context((Retryable)null);
    Connection connection = database.getConnection(context);

    // return a non-null value on getException() if there is an exception
    // in the context.
    if (!context.hasError()) {
      String SQL =
	"COMMENT ON DISTINCT TYPE " +
	getSchemaName() + "." + getName() +
	" IS '" + getRemarksExpandSQuotes() + "'";

      context.setSQL(SQL);
      SQLExecute execute = new SQLExecute(context);
      try {
	// Auto-commit is turned off so COMMENT is committed explicitly. It is then turned back on,
	// because the connection is handed back to the pool by freeConnection.
	connection.setAutoCommit(false);
	execute.run();
	connection.commit();
	connection.setAutoCommit(true);
	// refresh details of datatypes for columns to update
        // their remarks
	refresh();
      } catch (SQLException e) {
	context.setException(e);
	try {
	  // After a failure the work is rolled back and auto-commit is restored. If that also fails,
	  // its exception replaces the first one in the context.
	  connection.rollback();
	  connection.setAutoCommit(true);
	} catch(SQLException e1) {
	  context.setException(e1);
	}
      }
    }

    freeConnection(connection);
    trace.x();
    return context;
  }

  /**
   * Create this datatype.
   * <P>
   * @param retryable to use
   * @param sqli object to accept SQL
   * @return a Context. getException will be non-null if an Exception occurs.
   */
  public Context create(Retryable retryable, SQLInterface sqli) {
    NavTrace trace = new NavTrace(this, "create()");
    Context context = new Context();
    Connection connection = database.getConnection(context);
    String sqlStmt = makeCreateStmt();
 
    //if caller wants to generate the SQL instead
    if(sqli!=null){
      // In generate-only mode the statements are handed to sqli and nothing runs against the
      // database. The method then returns null rather than a context.
      sqli.setSQL(sqlStmt);
      String sql;
      // set remarks if ones set in create object
      String schemaName = getSchemaName();
      if (schemaName.equals("") || schemaName == null) {
	schemaName = database.getUserid();
      }
      // A COMMENT statement follows only when the remarks are non-empty. The schema falls back to
      // the connection user id.
      if (getRemarks().length() > 0) {
	sql =
	  "COMMENT ON DISTINCT TYPE " +
	  schemaName + "." + getName() +
	  " IS '" + getRemarksExpandSQuotes() + "'";
	sqli.addSQL(sql);
      }
      
      freeConnection(connection);
      trace.x();
      return null;
    }

    
    context.setSQL(sqlStmt);
    SQLExecute execute = new SQLExecute(context);
    execute.run();
    if (!context.hasError()) {

      // set remarks if ones set in create object
      if (getRemarks().length() > 0) {
	String schemaName = getSchemaName();
	if (schemaName.equals("") || schemaName == null) {
	  schemaName = database.getUserid();
	}
	context.setSQL(
	  "COMMENT ON DISTINCT TYPE " +
	  schemaName + "." + getName() +
	  " IS '" + getRemarksExpandSQuotes() + "'");
	// The same context and executor are reused for COMMENT. An error from it is recorded in that
	// context.
	execute.run();
      }

      // After a successful create, the object is marked defined and its catalog values are
      // reloaded. It is then added to the parent's collection when it has one.
      setDefined(true);
      gotDetails = false;
      obtainDetails();

      if (getParentTreeObject() != null) {
	((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
      }
    }
    freeConnection(connection);
    trace.x();
    return context;
  }


  private String makeCreateStmt() {
    NavTrace trace = new NavTrace(this, "makeCreateStmt()");
    String fullName;
    String sqlStmt;
    String sourceType = getSourceName();
    // set up qualified name
    String schemaName = getSchemaName();
    if (schemaName == null || schemaName.length() == 0) {
      fullName = getName();
    } else {
      fullName = schemaName + "." + getName();
    }
    // Without a schema the name is unqualified. For example, schema ACC, name MONEY, source
    // DECIMAL, length 9 and scale 2 give "CREATE DISTINCT TYPE  ACC.MONEY AS DECIMAL (9, 2)  WITH
    // COMPARISONS ".
    sqlStmt = "CREATE DISTINCT TYPE  " + fullName + " AS " + sourceType;

    // now create the source type statement
    StringBuffer sb = new StringBuffer(sqlStmt);
    // DECIMAL gets precision only when length is above 0. Scale is added only when it is 0 or
    // more, so scale -1 gives "DECIMAL (9) ".
    if (sourceType.equals(Datatype.DECIMAL) && getLength() > 0) {
      sb.append(" (" + getLength());
      if (getScale() >= 0) {
	sb.append(", " + getScale());
      }
      sb.append(") ");
    }
    // need to add length for char
    if (sourceType.equals(Datatype.CHARACTER) ||
	(sourceType.equals(Datatype.GRAPHIC) && getLength() > 0) ||
	sourceType.equals(Datatype.VARCHAR) ||
	sourceType.equals(Datatype.VARGRAPHIC) ||
	sourceType.equals(Datatype.BLOB) ||
	sourceType.equals(Datatype.CLOB) ||
        sourceType.equals(Datatype.DBCLOB)
) {
      // CHARACTER, VARCHAR, VARGRAPHIC and the LOB types always get a length here, whatever its
      // value. GRAPHIC gets one only when length is above 0. LOB lengths are written as plain
      // numbers, with no K, M or G suffix.
      sb.append(" (" + getLength() + ") ");
    }
    // if bitdata, add it for CHARACTER, VARCHAR and LONG VARCHAR types
    if ((sourceType.equals(Datatype.CHARACTER) ||
	 sourceType.equals(Datatype.VARCHAR) || 
	 sourceType.equals(Datatype.LONG_VARCHAR)) &&
	getBitData()) {
      // FOR BIT DATA applies only to the character types. getBitData goes through details() first.
      sb.append(" FOR BIT DATA ");
    }
    // if a long or a LOB, no comparisons
    if (!sourceType.equals(Datatype.LONG_VARCHAR) &&
	!sourceType.equals(Datatype.LONG_VARGRAPHIC) &&
	!sourceType.equals(Datatype.BLOB) &&
	!sourceType.equals(Datatype.CLOB) &&
        !sourceType.equals(Datatype.DBCLOB)) {
      // LONG and LOB source types are created without WITH COMPARISONS.
      sb.append(" WITH COMPARISONS ");
    }
    trace.write(sb.toString());
    trace.x();
    return sb.toString();
  }

  /**
   * Return the icon attached to the left side of tree nodes
   * <p>
   * @param iconIndex index passed on for containers
   *
   * @return an icon to use for the left node of the tree
   */
  public Icon getIcon(int iconIndex) {
    // Container nodes use the inherited icon. For the others, index 0 and 1 pick a prefiltered or
    // plain common icon, and every other index uses the same type icon.
    if (isContainer()) {
      return super.getIcon(iconIndex);
    }
    switch (getCurrentIconIndex()) {
    case 0:
      if (isPrefiltered()) {
	return DB2UDBObjectUI.loadCommonIcon(28);
      } else {
	return DB2UDBObjectUI.loadCommonIcon(27);
      }
    case 1:
      if (isPrefiltered()) {
	return DB2UDBObjectUI.loadCommonIcon(30);
      } else {
	return DB2UDBObjectUI.loadCommonIcon(29);
      }
    case 2:
      return DB2UDBObjectUI.loadIcon(95);
    default:
      return DB2UDBObjectUI.loadIcon(95);
    }
  }

  /**
   * A datatype is always a leaf.
   * <p>
   * @return true
   */
  public boolean isLeaf() {
    return true;
  }

  /**
   * Returns an array of information about this object's columns for the
   * container table.
   *
   * @return array of CatalogColumns for this Navigator object
   */
  public ContainerColumn[] getDetailColumns() {
    // This reuses the catalog columns, so the detail view and the search results share one column
    // layout.
    ContainerColumn[] columns = getCatalogColumns(null, null);
    return columns;
  }

  /**
   * Sets the display data for this object into the specified array.
   * <p>
   * @param dataArray to set data into
   */
  public void getDisplayData(Object[] dataArray) {
    // Slot 0 holds the object itself, matching the NavObject class of the name column. The array
    // must have at least six slots.
    dataArray[0] = this;
    dataArray[1] = getSchemaName();
    dataArray[2] = getSourceSchemaName();
    dataArray[3] = getSourceName();
    dataArray[4] = String.valueOf(getLength());
    dataArray[5] = getRemarks();
  }

  /**
   * get all datatypes returned by the SQL in the context
   * <p>
   * @param context to use
   * @param dbObjects Vector in which to put any NavTreeObject objects which are found
   *
   * @return a Context. getException will be non-null if an Exception occurs.
   */
  public Context getChildren(Context context, Vector dbObjects) {
    NavTrace trace = new NavTrace(this, "getChildren()");

    // run the SQL
    SQLExecute execute = new SQLExecute(context);
    execute.run();
    if (context.getException() != null) {
      trace.write(context.getException());  // trace the exception
      trace.x();
      return context;
    }

    // process the result set
    ResultSet rs = context.getResultSet();
    try {
      while (rs.next()) {
	DSDB2String tempSchema = new DSDB2String(getRSStringChar(rs, "TypeSchema"));
	DSDB2String tempName = new DSDB2String(getRSString(rs, "TypeName"));
	// The three-argument constructor is used so the schema from the catalog is kept. That keeps
	// getMetaType, getFullName and obtainDetails on their schema-based branches.
	Datatype db = new Datatype(tempName.getString(), 
				   tempSchema.getString(), 
				   database);
	// The positions used here follow the select list in buildListSQL: 3 is METATYPE, 4 is
	// SOURCESCHEMA, 5 is SOURCENAME, 6 is LENGTH and 7 is REMARKS.
	db.setMetaType(rs.getString(3));
	db.setSourceName(rs.getString(5));
	db.setSourceSchemaName(rs.getString(4));
	db.setLength(rs.getInt(6));
	db.setRemarks(getRSString(rs, 7));
	db.setParentTreeObject(this);
	// add to vector
	dbObjects.addElement(db);
      }
      rs.close();
    } catch (Exception rse) {
      // Objects added to dbObjects before the failing row stay in the vector. The error is
      // returned in the context instead of being thrown.
      context.setException(rse);
      trace.write(context.getException());  // trace the exception
      trace.x();
      return context;
    }

    trace.x();
    return context;
  }



  /**
   *  implementation of ObjectType interface - returns type for this object
   *  @return the object type as a String.
   */
  public String getObjectType() {
    return "Datatype";
  }

  /**
   *  implementation of ShowRelatedInterface.  This method returns a String array -
   *  one per type.  This data is to be handled by the ARRAY list taking folders
   *  from the connect object.
   *
   *  @return a String array of all related types - one per related type.
   */
  public String[] getRelatedObjectTypes() {
    return objectTypes;
  }

  /**
   *  implementation of ShowRelatedInterface.  This method returns a String array that
   * corresponds exactly to getRelatedObjectTypes().
   *
   *  @return array of String keys
   */
  public String[] getRelatedObjectKeys() {
    // The keys correspond position by position to objectTypes in getRelatedObjectTypes. Both
    // arrays hold two entries.
    String[] badKeys = new String[2];
    badKeys[0] = NavStringPool.get(113);
    badKeys[1] = NavStringPool.get(416);
    return badKeys;
  }

  /**
   * Returns the name for the info area.  This method is needed in case the name
   * is different from the object name.
   *
   * @return the name as a string
   */
  public String getNameForInfoArea() {
    return getFullName();
  }

  /**
   * return how this object is displayed in show related
   * <p>
   * @return String for this section
   */
  public String getShowRelatedTypeForInfoArea() {
    return NavStringPool.get(789);
  }

  /**
   *  implementation of ShowRelatedTargetInterface.  This method returns all objects
   *  handled by the folder for the specified key.
   *
   * @param sql string not used here since using a folder in database
   * @param key key of the folder to use
   * @param dbObjects Vector in which to put any NavTreeObject objects which are found
   * @param retryable for error handling
   *
   * @return Context of this operation which may hold a connection error
   */
  public Context getRelatedObjects(String sql, 
					 String key, 
					 Vector dbObjects,
					 Retryable retryable)  {
    NavTrace trace = new NavTrace(this, "getRelatedObjects()");
    Context context = new Context();
    if (retryable != null) {
      context.setRetryable(retryable);
    }

    // handle case where this is a refresh and the database is no longer defined
    if (getDatabase() == null) {
      // The related search is refused without a connection when the database is gone. This happens
      // on refresh, and the undefined-object message is placed in the context.
      Vector messageText = new Vector();
      messageText.addElement(CMDef.UNDEFINED_OBJECT);
      context.setMessageText(messageText);
      trace.x();
      return context;
    }

    Connection connection = getDatabase().getConnection(context);
    // get the folder from the database
    ShowRelatedTargetInterface db2udboD = (ShowRelatedTargetInterface) database.getFolder(key);
    // An unknown key returns an empty result with no error set in the context.
    if (db2udboD == null) {
      getDatabase().freeConnection(connection);
      trace.x();
      return context;
    }

    // The sql argument is ignored. The folder for the key builds its own list SQL scoped to this
    // datatype, while the connection taken above is held.
    context.setSQL(db2udboD.buildListSQL(DB2UDBDictionary.kStrings[50], this, null));
    db2udboD.getChildren(context, dbObjects);
    getDatabase().freeConnection(connection);

    trace.x();
    return context;
  }


  public String buildListSQL(String sectionQuote,Object scopeObject, NavFilterCriteria filterCriteria ) {
    return buildListSQL(false, sectionQuote, scopeObject, filterCriteria);
  }

  /**
   * Builds the complete Datatype folder select statement or count 
   * statement
   * <p>
   * @param getCount to return a datatype count statement
   * @param sectionQuote quote placed around literal values
   * @param scopeObject scope object for the list
   * @param filterCriteria list of apply Filter, if any
   * <P>
   * @return the built SQL String
   */
  public static String buildListSQL(boolean getCount,
				    String sectionQuote,
				    Object scopeObject,
				    NavFilterCriteria filterCriteria) {

    NavTrace trace = new NavTrace("Datatype", "buildListSQL()");
    StringBuffer sb = new StringBuffer();	//this is used a temporary buffer

    // getChildren reads columns 3 to 7 of this select list by position: METATYPE, SOURCESCHEMA,
    // SOURCENAME, LENGTH, REMARKS. Reordering the list breaks it. DISTINCT collapses the repeated
    // rows that come from joining one type to several table columns or function parameters.
    String selectStatement = "DISTINCT A.TYPESCHEMA, " +	
      "A.TYPENAME, A.METATYPE, A.SOURCESCHEMA, A.SOURCENAME, A.LENGTH, A.REMARKS";
    String fromStatement = null;
    String whereStatement = null;   // main where clause for my conditions
    String fromTableStatement = null;   
    String whereStatementForCount = null;  // where for count, with count
    String selectSQL = null;
    String countSQL = null;

    String orderByStatement = null;
    //prefix to the SQL Query
    String prefix = null;
    String subquerySQLPart = null;
    if (filterCriteria != null) {
      subquerySQLPart = filterCriteria.getSQLPart();
    }



    // handling for scope of search and add directly to the search
    // string whichever portion of the search
    // is being added
    if (scopeObject == null) {
      // no scope specified - list all T datatypes from the catalog
      fromTableStatement = "SYSCAT.DATATYPES A";
      fromStatement = fromTableStatement;
      // With no scope, every "T" type in the catalog is listed.
      whereStatement = " A.METATYPE=" +sectionQuote +"T" +sectionQuote;
      whereStatementForCount = whereStatement;

    } else if (scopeObject instanceof Table) {
      // datatypes used by the columns of the table
      fromTableStatement = "SYSCAT.DATATYPES A, SYSCAT.COLUMNS B";
      // For a table scope, only user types used by its columns are listed. SYSIBM types are
      // excluded by the join.
      fromStatement = fromTableStatement;
      sb.setLength(0);
      sb.append(" B.TABNAME=");
      sb.append(sectionQuote);
      sb.append(((NavObject)scopeObject).getName());
      sb.append(sectionQuote);
      sb.append(" AND B.TABSCHEMA=");
      sb.append(sectionQuote);
      sb.append(((Table)scopeObject).getSchemaName());
      sb.append(sectionQuote);
      sb.append(" AND B.TYPESCHEMA!=");
      sb.append(sectionQuote);
      sb.append("SYSIBM");
      sb.append(sectionQuote);
      sb.append(" AND A.TYPENAME=B.TYPENAME");
      sb.append(" AND A.TYPESCHEMA=B.TYPESCHEMA");
      sb.append(" AND A.METATYPE=");
      sb.append(sectionQuote);
      sb.append("T");
      sb.append(sectionQuote);

      whereStatement = sb.toString();
      whereStatementForCount = whereStatement;
    } else if (scopeObject instanceof Function) {
      // datatypes used by the parameters of the function
      fromTableStatement = "SYSCAT.DATATYPES A, SYSCAT.FUNCPARMS B";
      // For a function scope, only user types used by its parameters are listed, with SYSIBM types
      // excluded.
      fromStatement = fromTableStatement;
      sb.setLength(0);
      sb.append(" B.SPECIFICNAME=");
      sb.append(sectionQuote);
      sb.append(((Function)scopeObject).getSpecificName());
      sb.append(sectionQuote);
      sb.append(" AND B.FUNCSCHEMA=");
      sb.append(sectionQuote);
      sb.append(((Function)scopeObject).getSchemaName());
      sb.append(sectionQuote);
      sb.append(" AND B.TYPESCHEMA!=");
      sb.append(sectionQuote);
      sb.append("SYSIBM");
      sb.append(sectionQuote);
      sb.append(" AND A.TYPENAME=B.TYPENAME");
      sb.append(" AND A.TYPESCHEMA=B.TYPESCHEMA");
      sb.append(" AND A.METATYPE=");
      sb.append(sectionQuote);
      sb.append("T");
      sb.append(sectionQuote);

      whereStatement = sb.toString();
      whereStatementForCount = whereStatement;
    }

    // if not null, then we have something to add the where clause for
    if (whereStatement != null) {
      // Each part is wrapped in parentheses so an OR inside the scope or filter part cannot change
      // how they combine with AND. For example, no scope, quote "'" and no filter give "... FROM
      // SYSCAT.DATATYPES A WHERE ( A.METATYPE='T') FOR FETCH ONLY".
      whereStatement = "(" + whereStatement + ")";
    }
    if (whereStatementForCount != null) {
      whereStatementForCount = "(" + whereStatementForCount + ")";
    }

    // Now add the filter part to the where string
    if (subquerySQLPart != null) {
      subquerySQLPart = "(" + subquerySQLPart + ")";
    }


    //selectSQL
    if (selectSQL == null) {
      if (whereStatement == null && subquerySQLPart == null) {
	selectSQL = "SELECT " + selectStatement + " FROM "+fromStatement +
	  " FOR FETCH ONLY";
      } else if (whereStatement == null && subquerySQLPart != null) {
	selectSQL = "SELECT " + selectStatement + " FROM "+fromStatement + " WHERE " +
          subquerySQLPart + " FOR FETCH ONLY";
      } else if (whereStatement != null && subquerySQLPart == null) {
	selectSQL = "SELECT " + selectStatement + " FROM "+fromStatement + " WHERE " +
          whereStatement + " FOR FETCH ONLY";
      } else if (whereStatement != null && subquerySQLPart != null) {
	selectSQL = "SELECT " + selectStatement + " FROM "+fromStatement + " WHERE " +
          whereStatement + " AND " + subquerySQLPart + " FOR FETCH ONLY";
      }
    }


    //attach prefix, when specified
    if (selectSQL != null && prefix != null) {
      selectSQL = prefix + selectSQL;
    }


    //countSQL
    if (countSQL == null) {
      // The count statement uses the same FROM and WHERE as the select statement, but counts rows
      // instead of listing them.
      if (whereStatementForCount == null && subquerySQLPart == null) {
	countSQL = "SELECT COUNT(*) FROM "+fromTableStatement;
      } else if (whereStatementForCount == null && subquerySQLPart != null) {
	countSQL = "SELECT COUNT(*) FROM "+fromTableStatement+ " WHERE " +
          subquerySQLPart;
      } else if (whereStatementForCount != null && subquerySQLPart == null) {
	countSQL = "SELECT COUNT(*) FROM "+ fromTableStatement + " WHERE " +
          whereStatementForCount;
      } else if (whereStatementForCount != null && subquerySQLPart != null) {
	countSQL = "SELECT COUNT(*) FROM "+fromTableStatement + " WHERE " +
          whereStatementForCount + " AND " + subquerySQLPart;
      }
    }


    //attach prefix, when specified
    if (countSQL != null && prefix != null) {
      countSQL = prefix + countSQL;
    }

    //report back the built SQL Statement
    if (getCount) {
      trace.write(countSQL);
      trace.x();
      return countSQL;
    } else {
      trace.write(selectSQL);
      trace.x();
      return selectSQL;
    }
  }



  /**
   * Returns the type of this object as defined in the PluginInfoInterface.
   * <P>
   * @return an int denoting the type of this object
   */
  public int getPluginObjectType() {
    return 30;
  }

  /**
   * Returns a string representing the fully qualified name of this
   * object in the form: database - schema.name
   * <P>
   * @return String representing the fully qualified name
   */
  public String getPluginObjectName() {
    if (schemaName != null) {
      return (getDatabase().getFullName() +
	" - " +
	getSchemaName()+"."+getDatatypeName());
    } else {
      // Without a schema, only the database name is returned and the type name is left out.
      return
        (getDatabase().getFullName().trim());
    }
  }

  /**
   * Return the types of SQL objects which find should search for from navigator.
   *
   * @return String[][] array of object types. The first entry in each row is the
   *         String that contains the type name (e.g., "Tables", "Views") and
   *         the second entry is a String that contains the classname of 
   *         the class to instantiate to use in the NavObject vector passed to
   *         the RemoteSearchInitiatorInterface (or, for non-Navigator,
   *         RemoteSearchInitiatorJDBCInterface)
   *         null means no SQL objects for this NODE
   */
  public String[][] getSQLObjectTypes() {
    String sqlObjectTypes[][] = new String[][]{
      {NavStringPool.get(113), 
	"calbefen.Datatype"}};
    return sqlObjectTypes;
  }

  /**
   * Return the types of SQL objects which find should search for from navigator.
   *
   * @return String[] array of SQL object types. Each of these object types
   *         should correspond to one of the NavStringPool items that is the first
   *         item of the pairs returned by getSQLObjectTypes.  null means no types. 
   */
  public String[] getFindObjectTypes() {
    String[][] objectTypes = getSQLObjectTypes();
    // This is derived from the first entry of each row of getSQLObjectTypes, so the two methods
    // stay in step.
    int size = objectTypes.length;
    String[] findObjectTypes = new String[size];
    for (int i=0; i<size; i++) {
      findObjectTypes[i] = objectTypes[i][0];
    }

    return findObjectTypes;
  }

  /**
   * Return the types of non-SQL objects which find should search for from navigator.
   * null means none of these
   *
   * @return String[][] array of object types. The first entry in each row is the
   *         String that contains the type name (e.g., "Tables", "Views") and
   *         the second entry is a String that contains the classname of 
   *         the class to instantiate to use in the building of the cataloginfo which
   *         will be passed to the non-Navigator objects. 
   */
  public String[][] getNonSQLObjectTypes() {
    return null;
  }

  /**
   * Returns an array of CatalogColumns describing this object.
   * The catalog is used in a search results panel in Navigator.
   * <P>
   * @param filter not used
   * @param cardinality not used
   * <P>
   * @return an array of CatalogColumns
   */
  public ContainerColumn[] getCatalogColumns(FilterInterface filter, String cardinality) {

    // The order of list is important since it is a one to one correspondence
    // with SQL result coming back
    NavCatalogColumn[] columns = new NavCatalogColumn[6];
    // Each column is bound to its catalog column name. The order must match getDisplayData and the
    // detail headings.
    int index=0;
    columns[index++] = new NavCatalogColumn(nameString,
					    NavObject.class,
					    "TYPENAME");
    // for type schema
    columns[index++] = new NavCatalogColumn(schemaString,
					    java.lang.String.class,
					    "TYPESCHEMA");
    columns[index++] = new NavCatalogColumn(sourceSchemaString,
					    java.lang.String.class,
					    "SOURCESCHEMA");
    columns[index++] = new NavCatalogColumn(sourceNameString,
					    java.lang.String.class,
					    "SOURCENAME");
    columns[index++] = new NavCatalogColumn(lengthString,
					    java.lang.Integer.class,
					    "LENGTH");
    columns[index++] = new NavCatalogColumn(commentString,
					    java.lang.String.class,
					    "REMARKS");
    return columns;
  }


    /**
     * Returns an object that implements the LocateObjectStateInterface for
     * this class.
     * <p>
     * @param treePanel panel for owner calling this method
     * @param frameName for frame this thing will be in
     * <P>
     * @return null, not supported for datatypes
     */
    public LocateObjectStateInterface getLocateObjectStateInterface(Object treePanel, String frameName) {
      return null;
    }

  /**
   * Returns NavTreeObject version of the scope 
   * <p> 
   * @return null, no scope for this object
   */
  public Object getScope() {
    return null;
  }

  /**
   * get the delimiter for this type
   */

  public char getDelimiter() {
    return '\'';
  }

  /**
   * get the escape character for this object type
   */
  public char getEscCh() {
    return ' ';
  }

}  // end of class
