package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

/**
 * Navigator node for a table listed in SYSTEM.SYSCATALOG. The no-argument instance is the list
 * node that queries for tables. The other instances each stand for one table. isContainer() picks
 * the branch in getFullName, getIcon and getDisplayData.
 */
public class DRDATable extends DB2VSEVMObject implements PluginInfoInterface, DRDANavStringPoolValues, LocateInterface, DropInterface {


	private DRDADbase database;
	private String tableName;
	private String creatorName; //still called creator in SQL syntax
	private String dbSpaceName;
	private short dbSpaceNum;
	private String remarks;

	final private static String treeName = DRDANavStringPool.get(63);
	final private static String nameString = DRDANavStringPool.get(75);
	final private static String creatorString = DRDANavStringPool.get(76);
	final private static String dbSpcNumString = DRDANavStringPool.get(5);
	final private static String dbSpcNameString = DRDANavStringPool.get(64);
	final private static String commentString = DRDANavStringPool.get(65);

	// Catalog columns shown in the detail view
	private static NavCatalogColumn[] detailColumns = {
		new NavCatalogColumn(nameString,DRDATable.navObjectClass != null?DRDATable.navObjectClass:(DRDATable.navObjectClass = classForName("navigator.NavObject")),"TNAME"),
		new NavCatalogColumn(creatorString,DRDATable.stringClass != null?DRDATable.stringClass:(DRDATable.stringClass = classForName("java.lang.String")),"CREATOR"),
		new NavCatalogColumn(dbSpcNameString,DRDATable.stringClass != null?DRDATable.stringClass:(DRDATable.stringClass = classForName("java.lang.String")),"DBSPACENAME"),
		new NavCatalogColumn(dbSpcNumString,DRDATable.integerClass != null?DRDATable.integerClass:(DRDATable.integerClass = classForName("java.lang.Integer")),"DBSPACENO"),
		new NavCatalogColumn(commentString,DRDATable.stringClass != null?DRDATable.stringClass:(DRDATable.stringClass = classForName("java.lang.String")),"REMARKS")};

	/*************************************************************************
  	 * Defined table with creator
	 *
     */
	public DRDATable(DRDADbase database, String creator, String tableName) {
		// The database is set first, because setChildNames may rely on it. isDefined = true is
		// what lets drop() issue DROP TABLE.
		this.database = database;
		makeVOfV();
		this.creatorName = creator;
		this.tableName = tableName;
		setChildNames();
		setFormalName(treeName);
		isDefined = true;
	}



	/*************************************************************************
  	 * Representative table
	 *
     */
	public DRDATable() {
		// The database stays null here, so getFullName, getPluginObjectName and the queries need
		// setDatabase first.
		makeVOfV();
		setFormalName(treeName);
		setContainer(true);
	}

	/*************************************************************************
  	 * Undefined table without creator
	 *
     */
	public DRDATable(DRDADbase database, String tableName) {
		// The creator stays null, so getSchemaName returns null. drop() sends nothing for this
		// object because isDefined is false.
		isDefined = false;
		this.tableName = tableName;
		this.database = database;
		makeVOfV();
		setChildNames();
		setFormalName(treeName);
	}

	/*************************************************************************
  	 * Create Vector
	 *
     */
	private void makeVOfV() {
		// Nine child vectors; the initial capacity of 10 holds them without growing.
		vOfV = new Vector(10);
		//If you make changes to the ones below, make sure you also update setChildNames
		vOfV.addElement(new GenericObjectVector("Column",50));
		vOfV.addElement(new GenericObjectVector("Index",25));
		vOfV.addElement(new GenericObjectVector("Trigger",20));
		vOfV.addElement(new GenericObjectVector("Check",25));
		vOfV.addElement(new GenericObjectVector("Alias",10));
		vOfV.addElement(new GenericObjectVector("PrivUserTableAuthority",20));
		vOfV.addElement(new GenericObjectVector("PrivGroupTableAuthority",20));
		vOfV.addElement(new GenericObjectVector("ForeignKey",20));
		vOfV.addElement(new GenericObjectVector("PartitioningColumn",20));
	}





	/**************************************************************************
	* Returns the detail column headings
	*
	**************************************************************************/
	public String[] getDetailHeadings() {
		  return new String[] {nameString, creatorString, dbSpcNameString, dbSpcNumString,commentString};
	}//getDetailHeadings


	/**************************************************************************
	* Returns the detail values of this table
	*
	**************************************************************************/
	public String[] getDetailStrings() {
		// Slot order must match getDetailHeadings. An unset dbspace number shows as "0".
		String[] details = new String[5];
		details[0] = getName();
		details[1] = getSchemaName();
		details[2] = getDbSpName();
		details[3] = String.valueOf(getDbSpNum());
		details[4] = getRemarks();
		return details;
	}//getDetailStrings




	/**
	* @param aClass a candidate parent object
	* @return whether or not aClass is the database of this table
	 */
	public boolean isParent(DB2VSEVMObject aClass){
		if (aClass == null){
			return false;
		}
		// With no database set, equals(null) gives false under the Object contract.
		if(aClass.equals(getDRDADbase())){
			return true;
		}
		return false;
	}

	/**
	* @return the SQLDB database that this object belongs to
	*/
	public DRDADbase getDRDADbase() {
		return database;
	}

	/**
	* @return the SQL table name of this table
     */
	public String getTableName() {
		return tableName;
	}

	/**
	* @return the SQL name of this table
     */
	public String getName() {
		return getTableName();
	}

	public String getFullName() {
		// The list node leaves out the creator. A single table reads as database full name, " - ",
		// creator, " - ", table.
		if (isContainer())
			return database.getFullName() + " - " + getTableName();
		else
			return database.getFullName() + " - " + creatorName + " - " +getTableName();
	}


	public String getSchemaName() {
		return creatorName;
	}


	public short getDbSpNum() {
		return dbSpaceNum;
	}

	public String getDbSpName() {
		// Callers never see null here; an unset value reads as "".
		if (dbSpaceName==null)
			return "";
		return dbSpaceName;
	}

	public String getRemarks() {
		if (remarks == null)
			return "";
		return remarks;
	}

	 /**
	* @param name this object's SQL name
     */
	public void setName(String name) {
		// A null name is stored as "", and other names are trimmed of surrounding blanks.
		if (name == null)
			tableName = "";
		else
			tableName = name.trim();
	}

	/**
	* @param database this object's SQLDB database
     */
	public void setDatabase(DRDADbase database) {
		this.database = database;
	}


    public void setSchema(String schemaName) {

    	// A null schema is ignored, so the previous creator is kept.
    	if (schemaName != null)
			this.creatorName = schemaName;
    }


    public void setDbSpNum(short dbSpNum) {
		dbSpaceNum = dbSpNum;
    }

    public void setDbSpName(String dbSpName) {

    	if (dbSpName==null)
			dbSpaceName = "";
		else
			dbSpaceName = dbSpName.trim();

    }

	 /**
	* @param remarks this object's remarks
     */
	public void setRemarks(String remarks) {
		if (remarks == null)
			this.remarks = "";
		else
			this.remarks = remarks.trim();
	}

	/**
		Update table information
	**/
	public void obtainDetails() {
			// Only marks the details as fetched. The dbspace and remarks values come from the
			// catalog row read in getChildren.
			CommonTrace trace = new NavTrace (this, "obtainDetails()");
			gotDetails = true;
		trace.x();
	}

    /**
     * Get an appropriate icon for this object.
     * <p>
     *
     * @param  size       The size of the icon requested
     *
     * @return            The icon corresponding to this object in the size requested.
	 *
     */
	public Icon getIcon(int size) {
		// Index 0 and index 1 each have a prefiltered variant. Index 2 and any other index share
		// one icon.
		if (isContainer()) {
			return super.getIcon(size);
		}
		else {
			switch (getCurrentIconIndex()) {
			case 0: {
				if (isPrefiltered())
					return welrinex.DB2VSEVMObjectUI.loadCommonIcon(28);
				else
					return welrinex.DB2VSEVMObjectUI.loadCommonIcon(27);
			}
			case 1: {
				if (isPrefiltered())
					return welrinex.DB2VSEVMObjectUI.loadCommonIcon(30);
				else
					return welrinex.DB2VSEVMObjectUI.loadCommonIcon(29);
			}
			case 2:
				return welrinex.DB2VSEVMObjectUI.loadCommonIcon(21);
			default: {
				return welrinex.DB2VSEVMObjectUI.loadCommonIcon(21);
			}
			}
		}
	}//end getIcon


    public boolean isLeaf() {
		return true;
    }


    /**
		Get the detail column headings for the Details table in
		the Detail Viewer.
    */
    public ContainerColumn[] getDetailColumns() {
	return detailColumns;
    }//end getDetailColumns

    /**
		Used by the table model for the Detail Viewer to fill its columns
		with the correct values (denoted by each object) corresponding to
		the correct column.
    */
    public void getDisplayData(Object[] data) {
		// Slots follow the detailColumns order. The list node fills only slot 0.
		if (isContainer()) {
				data[0] = this;
		} else {
			data[0] = this;
			data[1] = getSchemaName();
			data[2] = getDbSpName();
			data[3] = String.valueOf(getDbSpNum());
			data[4] = getRemarks();
		}
    }//end getDisplayData


  	public int getPluginObjectType() {
		return 43;
	}//end getPluginObjectType


	/**
	 * Unlike getFullName, creator and table are joined with "." here.
	 */
	public String getPluginObjectName() {
		return database.getFullName() + " - " + creatorName + "." + getTableName();
	}//end getPluginObjectName


  	public String getMenuClassName() {
	  return super.getMenuClassName();
	}

    public GenericObjectVector getChildrenOf(DB2VSEVMObject parentObject, ColumnSortOrder[] orders) {
		// The clause is only used on the schema path. Other parent types get null.
		String orderClause = getOrderClause(orders);
		if (parentObject instanceof DRDADbase) {
			return getChildrenOf((DRDADbase) parentObject, orders);
		} else {
			if (parentObject instanceof DRDASchema) {
				return getChildrenOf((DRDASchema) parentObject, orderClause);
			} else
				return null;
		}
	}//end getChildrenOf (object, ColumnSortOrder[])

    public GenericObjectVector getChildrenOf(DRDASchema creator, String orderClause) {
		// The creator is put in non-delimited form so it can be compared with the raw CREATOR
		// values.
		return getCatTables(orderClause,new DSDataString(creator.getName()).getStringAsNonDelimited());
	}//end getChildrenOf (creator, orderClause)

    /**
     * Reads every catalog row and keeps those whose CREATOR equals creatorIn. Returns null on a
     * connection or query failure, after printing the stack trace.
     */
    private GenericObjectVector getCatTables(String orderClause, String creatorIn) {
		ResultSet rs;
		String tableName;
		String creator;
		GenericObjectVector aV = new GenericObjectVector("DRDATable", 50, 50);

	    Connection con;
	    Context context = new Context(null);
	    con=database.getConnection(context);

	    if (context.getException() != null) {
		context.getException().printStackTrace();
		return null;
	    }

	    // Create the select statement
		context.setSQL(new StringBuffer("SELECT TNAME, CREATOR ").append(" FROM SYSTEM.SYSCATALOG ").append(orderClause).toString());
	    SQLExecute sExec;
	    sExec = new SQLExecute(context);
	    sExec.run();

	    // Stop if the query failed
	    if (context.getException() != null) {
			context.getException().printStackTrace();
			database.freeConnection(con);
			return null;
	    }
	    rs = context.getResultSet();

	    try {
	    	while (rs.next())
	    	{
		    	tableName = getRSStringChar(rs,1);
		    	creator = getRSStringChar(rs,2);

			// The match is exact and case-sensitive, so creatorIn must have the same form that
			// getRSStringChar returns.
			if(creatorIn.equals(creator))
			{
				aV.addElement(new DRDATable(getDRDADbase(), creator, tableName));
			}
	    	}
			context.getStatement().close();
	    	aV.markNotNull();
	    }//end try
	    catch (Exception e) {
	    	context.setException(e);
			context.getException().printStackTrace();
			try { context.getStatement().close(); } catch (Exception e2) { }
			database.freeConnection(con);
			return null;
	    }//end catch
		database.freeConnection(con);
	    aV.markNotNull();
		return aV;
	}//end getCatTables

    /**
     * Lists only TABLETYPE 'R' rows of the given creator. The tables are built without a creator,
     * so they are undefined and cannot be dropped.
     */
    public GenericObjectVector getTablesFor(DRDADbase dbase, String creatorIn) {
		ResultSet rs;
		String tableName;
		GenericObjectVector aV = new GenericObjectVector("DRDATable", 50, 50);

	    Connection con;
	    Context context = new Context(null);
	    con=dbase.getConnection(context);

	    if (context.getException() != null) {
		context.getException().printStackTrace();
		return null;
	    }

	    // Create the select statement; quotes in the creator are doubled for the SQL literal
		String creatorLiteral = creatorIn == null ? null : creatorIn.replace("'", "''");
		// For example, a creator O'X yields CREATOR  = 'O''X'.
		context.setSQL(new StringBuffer("SELECT TNAME FROM SYSTEM.SYSCATALOG WHERE  TABLETYPE = 'R' AND CREATOR  = '").append(creatorLiteral).append("'").toString());
	    SQLExecute sExec;
	    sExec = new SQLExecute(context);
	    sExec.run();

	    // Stop if the query failed
	    if (context.getException() != null) {
			context.getException().printStackTrace();
			dbase.freeConnection(con);
			return null;
	    }
	    rs = context.getResultSet();

	    try {
	    	while (rs.next())
	    	{
		    	tableName = getRSStringChar(rs,1);
				aV.addElement(new DRDATable(dbase, tableName));
	    	}
			context.getStatement().close();
	    	aV.markNotNull();
	    }//end try
	    catch (Exception e) {
	    	context.setException(e);
			context.getException().printStackTrace();
			dbase.freeConnection(con);
			return null;
	    }//end catch
		dbase.freeConnection(con);
	    aV.markNotNull();
		return aV;
	}//end getTablesFor


    /**
     * The caller sets the SQL and owns the connection. Result columns must be TNAME, CREATOR,
     * DBSPACENO, DBSPACENAME, REMARKS, in that order. Rows added before a failure stay in cols.
     */
    public Context getChildren(Context context, Vector cols) {
		ResultSet rs;

		// Execute the query
		SQLExecute sExec = new SQLExecute(context);

	    sExec.run();
	    // Stop if the query failed
	    if (context.getException() != null) {
			context.getException().printStackTrace();
			return context;
	    }
	    rs = context.getResultSet();
	    try {
	    	while (rs.next())
	    	{
				DRDATable aChild = new DRDATable(getDRDADbase(),
				getRSStringChar(rs,2), getRSStringChar(rs,1));
				// The cast keeps only the low 16 bits; for example, 70000 becomes 4464.
				aChild.setDbSpNum((short) rs.getInt(3));
				aChild.setDbSpName(getRSStringChar(rs,4));
				aChild.setRemarks(getRSStringChar(rs,5));
				cols.addElement(aChild);
			}
	    	context.getStatement().close();
	    }//end try
	    catch (Exception e) {
	    	context.setException(e);
			context.getException().printStackTrace();
			return context;
	    }//end catch
	    return context;
	}

    public Context getChildren(Vector parentVector, NavFilterCriteria theFilterCriteria, Retryable retry) {
	// Only the list node queries the catalog; a single table returns at once.
	if (isContainer()) {
	    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();
		String sysTableClause = null;
		if(prefilterCriteria != null) {
			// The prefilter's SQL predicate is appended after "AND". The flag also picks the
			// prefiltered icon in getIcon.
			sysTableClause = prefilterCriteria.getSQLPart(false, true);
			setIsPrefiltered(true);}
		else {
			setIsPrefiltered(false);}

		Context context = new Context(retry);
		Connection con = database.getConnection(context);
		if (context.getException() != null)
			return context;

	String sqlStr =
	      "SELECT TNAME, CREATOR, DBSPACENO, DBSPACENAME, REMARKS "
		+ " FROM SYSTEM.SYSCATALOG "
		+ "WHERE TABLETYPE = 'R' ";

		if(sysTableClause != null)
			sqlStr += "AND " + sysTableClause;

		context.setSQL(sqlStr);
	    getChildren(context, parentVector);
		database.freeConnection(con);
		return context;
	}
	return new Context();
    }//end getChildren

	private String getOrderClause(ColumnSortOrder[] orders) {	
	CommonTrace trace = new NavTrace(this, "getOrderClause()");	
	String orderClause = " Order by ";	
	String spacer = " ";	
	// Column 0 maps to TNAME and column 1 to CREATOR. Negative column numbers are skipped. Any other
	// column number drops the whole clause. For example, {0 ascending, 1 descending} gives " Order
	// by  TNAME ASC,CREATOR DESC".
	for (int i = 0; i < orders.length; i++) {	
	    if (orders[i].columnNumber >= 0) {	
		String sortDir = ((orders[i].isAscending) ? "ASC" : "DESC");	
		switch(orders[i].columnNumber) {	
		    case 0 /* sys table name */:	
			orderClause = orderClause + spacer + "TNAME " + sortDir;	
			break;	
		    case 1 /* creator */:	
			orderClause = orderClause + spacer + "CREATOR " + sortDir;	
			break;	
		default:	
			trace.x("default case");	
			return "";	
		}; //switch
		spacer = ",";	
	    }
	}//for
	// When no entries are usable, the query gets no ORDER BY.
	if (orderClause.equals(" Order by ")) orderClause = "";	
	trace.x("orderClause = " + orderClause);	
	return orderClause;	
    }//end getOrderClause (ColumnSortOrder[])




	protected GenericObjectVector getParentsV(){
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this, "getParentsV()");
		// The database is this table's only parent.
		GenericObjectVector parentsV = new GenericObjectVector("DB2VSEVMObject", 2);
		parentsV.addElement(database);
		trace.x();
		return parentsV;
	}//end getParentsV


	/**
	 * An undefined table sends nothing and returns an error-free context. On a connection error,
	 * the trace is printed and the state is left unchanged.
	 */
	public CommonContext drop(Retryable retry) {
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this, "drop(Retryable retry)");
		messages = null;
		// If not defined, we cannot drop an object

		Context context = new Context(retry);

		if (isDefined() == false) {
			trace.write("!isDefined()");
		}
		else {
			Connection con = database.getConnection(context);
			if (context.getException() != null) {
				trace.write("Error in connection");
				context.getException().printStackTrace();
			}
			else {
				// Builds CREATOR.TNAME with no quoting.
				context.setSQL("DROP TABLE " + this.getSchemaName() + "." + getName());
				new SQLExecute(context).run();
				if (context.getException() != null) {
					context.getException().printStackTrace();
				} else {
				gotDetails = false;
				isDefined = false;
				setDeleted();
				setChanged();
				// Observers get "DELETE" once, before deleteObservers detaches them. The parents
				// are then updated.
				notifyObservers("DELETE");
				clearChanged();
				deleteObservers();
				// Change state of all parents.
				GenericObjectVector aGenericObjectVector = getParentsV();
				for (int i=0; i< aGenericObjectVector.size(); i++) {
					DB2VSEVMObject aDB2VSEVMObject = (DB2VSEVMObject) aGenericObjectVector.elementAt(i);
					aDB2VSEVMObject.updChild(this);
				}
				}
			}//end else
			// Reached on both the success path and the connection-error path.
			database.freeConnection(con);
		}//end else
		trace.x();
		return context;
    }//end drop(Retryable)



	public String[][] getSQLObjectTypes() {
		String stmtObj[][] =	{
				{DRDANavStringPool.get(63), "welrinex.DRDATable"},
				};
		return stmtObj;
	} //getSQLObjectTypes


	public String[] getFindObjectTypes() {
		String[][] sqlObjects = getSQLObjectTypes();
		// One entry per row of getSQLObjectTypes, taking the display-name column.
		int rowCount = sqlObjects.length;
		String[] ret = new String[rowCount];
		for (int i=0; i<rowCount; i++) {
			ret[i] = sqlObjects[i][0];
		}
		return ret;
	}

  /**
	* Gets a information area string for objects of this type
	*/
	public String getNameForInfoArea() {
		return getFullName();
	} //getNameForInfoArea



	/**
	Returns a two-dimensional array of names of objects (and the names of
	their corresponding Java class files) that are non-SQL related (ie,
	Logs, Plans, etc..)
	**/
	public String[][] getNonSQLObjectTypes() {
		return null;
	} //getNonSQLObjectTypes



	/**
	Returns the catalog columns for this table.
	@param filterInc not used
	@param px not used
	**/
	public ContainerColumn[] getCatalogColumns(FilterInterface filterInc, String px) {

		return detailColumns;

	}  //getCatalogColumns



	/**
	Returns the columns of the given table.
	**/
	public GenericObjectVector getColumns(DRDATable aT, DRDADbase aDB,String s) {
		Column tableCol = new Column(database, "columns");
		return tableCol.getChildrenOf(aT, aDB, s);
	} //getColumns



	/**
	Returns the locate object state interface for this catalog container class.
	**/
	public LocateObjectStateInterface getLocateObjectStateInterface(Object criteria,
				String objName) {
		return null;
	}//getLocateObjectStateInterface


	public Object getScope(){
		return null;
	}

	/**
	 * The single quote is the delimiter for this object type.
	 */
	public char getDelimiter() {
		return '\'';
	}

	/**
	 * The escape character is a blank.
	 */
	public char getEscCh() {
		return ' ';
	}

    /**
     * These are filled lazily by the detailColumns initializer. Because they are shared statics,
     * each Class is looked up at most once.
     */
    static Class navObjectClass;
	static Class stringClass;
	static Class integerClass;

    /**
     * Turns a checked ClassNotFoundException into an Error, so a static field initializer can call
     * this.
     */
    static Class classForName(String className) {
        try  {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }

}//end DRDATable
