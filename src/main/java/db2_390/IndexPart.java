package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

public class IndexPart extends DB2MVSObject implements D390StringPoolValues {
	//hashtable keys for changed values
	public static final int HT_SIZE = 12;
	public static final Integer HT_ACTION = new Integer(0);
	public static final Integer HT_PART = new Integer(1);
	public static final Integer HT_FREEPAGE = new Integer(2);
	public static final Integer HT_PCTFREE = new Integer(3);
	public static final Integer HT_VCAT = new Integer(4);
	public static final Integer HT_STOGROUP = new Integer(5);
	public static final Integer HT_PRIQTY = new Integer(6);
	public static final Integer HT_SECQTY = new Integer(7);
	public static final Integer HT_GBPCACHE = new Integer(8);
	public static final Integer HT_STORTYPE = new Integer(9);
	public static final Integer HT_ERASE = new Integer(10);
	public static final Integer HT_NEW_VALUES = new Integer(11);

	public static final String HT_ACTION_ADD = new String("ADD");
	public static final String HT_ACTION_CHG = new String("CHG");
	public static final String HT_ACTION_DEL = new String("DEL");  //not used

	private static NavCatalogColumn[] detailColumns;
	static {
		detailColumns = new NavCatalogColumn[15];
		detailColumns[0] = new NavCatalogColumn(D390StringPool.get(490), Integer.class, "partition");
		detailColumns[1] =new NavCatalogColumn(D390StringPool.get(514),String.class, "ixname");
		detailColumns[2] =new NavCatalogColumn(D390StringPool.get(515),String.class, "ixcreator");
		detailColumns[3] = new NavCatalogColumn(D390StringPool.get(494), Integer.class, "pqty");
		detailColumns[4] = new NavCatalogColumn(D390StringPool.get(495), Integer.class, "sqty");

		detailColumns[5] = new NavCatalogColumn(D390StringPool.get(532),String.class, "stortype");

		detailColumns[6] = new NavCatalogColumn(D390StringPool.get(493),String.class, "storname");

		detailColumns[7] =new NavCatalogColumn(D390StringPool.get(492),String.class, "vcatname");
		detailColumns[8] = new NavCatalogColumn(D390StringPool.get(496), Integer.class, "freepage");
		detailColumns[9] = new NavCatalogColumn(D390StringPool.get(497), Integer.class, "pctfree");

		detailColumns[10] = new NavCatalogColumn(D390StringPool.get(537), Integer.class, "space");

		detailColumns[11] =new NavCatalogColumn(D390StringPool.get(498),String.class, "gbpcache");

		detailColumns[12] =new NavCatalogColumn(D390StringPool.get(539),String.class, "statstime");

		detailColumns[13] =new NavCatalogColumn(D390StringPool.get(491),String.class, "values", false);

		detailColumns[14] =new NavCatalogColumn(D390StringPool.get(523),String.class, "eraserule");
	}


	/**
	 * Every entry is a position in detailColumns and in the array filled by getData (0..14). Of
	 * the 15 positions, only these ten are listed.
	 */
	public static final int[] columnMap = {0,13,7,6,3,4,8,9,11,14};
	boolean usedInIndexCreate = false;
	Database database;
	Index index;
	Subsystem subsystem;
	int db2Version;
	String ixCreator;
	String ixName;
	int partition;
	int pQty;
	int sQty;
	String storType;
	String storName;
	String vcatName;
	int freePage;
	int pctFree;
	int space;
	String gbpCache;
	String statsTime;
	String values;
	String limitKey;
	String eraseRule;
	String deferDefine;
	Vector partValues; //note this is a Vector of Vectors (see table sysibm.partvalues)

	/**
	 * Build an IndexPart object based on given position-based column name.
	 * @param   subsystem The subsystem containing this object.
	 * @param   index   The parent index.
	 * @param   name    The name of this object.
	 * @see Index
	 **/
	IndexPart(Subsystem subsystem, Database database, Index index, String name){
		super(name);
		this.subsystem = subsystem;
		this.db2Version = subsystem.getDB2Version();
		this.database = database;
		this.index = index;
		// name must parse as an int, or a NumberFormatException is thrown. subsystem must be
		// non-null.
		this.partition = Integer.valueOf(name).intValue();
	}

	/**
	 * Build an IndexPart object based on given position-based column name.
	 * @param   database  The database for this index such as "DSNDB04".
	 * @param   index   The parent index.
	 * @param   name    The name of this object.
	 * @see Index
	 **/
	IndexPart(Database database, Index index, String name){
		// The subsystem is taken from index, so index must be non-null.
		this(index.getSubsystem(), database, index, name);
	}


	/**
	 * Sets partValues attribute.
	 * @param partValues Vector of Vectors...the Vector for each item in the list
	 * contains column name, column data type, column sort order, and value
	 */
	public void setPartValues(Vector partValues) {
		this.partValues = partValues;
	}

	/**
	 * Returns partValues attribute.
	 * @return Vector of Vectors...the Vector for each item in the list
	 * contains Column name, Column type, sort order, Constant value.
	 */
	public Vector getPartValues() {
		return this.partValues;
	}

	/**
	 * Returns an array of objects for a node.
	 * @param columns The columns of information that are required.
	 * @see NavCatalogColumn
	 **/
	public void getData(Object[] columns, Object colDef) {


		////////////////////
		// IF CREATE INDEX
		////////////////////
		if(usedInIndexCreate) {
			columns[0] = new Integer(this.partition);
			columns[1] = ixCreator;
			columns[2] = ixName;
			if (pQty < 0) {
				columns[3] = "-"; // "-" denotes not specified
			}
			else {
				columns[3] = new Integer(pQty);
			}
			if (sQty < 0) {
				columns[4] = "-"; // "-" denotes not specified
			}
			else {
				columns[4] = new Integer(sQty);
			}
			columns[5] = this.storType;
			// storType and gbpCache must be non-null, or equals() throws.
			if (storType.equals("I")) { // must be a STOGROUP
				columns[6] = storName;
				columns[7] = null;
			}
			else {
				columns[6] = null;
				columns[7] = vcatName;
			}
			if (freePage < 0) {
				columns[8] = "-"; // "-" denotes not specified
			}
			else {
				columns[8] = new Integer(freePage);
			}
			if (pctFree < 0) {
				columns[9] = "-"; // "-" denotes not specified
			}
			else {
				columns[9] = new Integer(pctFree);
			}
			columns[10] = new Integer(this.space);
			// Any other code, including blank, is shown as "CHANGED".
			if (this.gbpCache.equals("A")) {
				columns[11] = "ALL";
			}
			else if (this.gbpCache.equals("N")) {
				columns[11] = "NONE";
			}
			else if (this.gbpCache.equals("S")) {
				columns[11] = "SYSTEM";
			}
			else {
				columns[11] = "CHANGED";

			}
			columns[12] = this.statsTime;
			// Only the create path on DB2 version 5 shows limitKey instead of values.
			if(db2Version == Subsystem.DB2VERSION_5) {
				columns[13] = this.limitKey;
			}
			else {
				columns[13] = this.values;
			}
			columns[14] = eraseRule;
		}
		///////////////
		// ELSE NORMAL
		///////////////
		else {
			columns[0] = new Integer(this.partition);
			columns[1] = ixCreator;
			columns[2] = ixName;
			if (pQty < 0) {
				columns[3] = "-"; // "-" denotes not specified
			}
			else {
				columns[3] = new Integer(pQty);
			}
			if (sQty < 0) {
				columns[4] = "-"; // "-" denotes not specified
			}
			else {
				columns[4] = new Integer(sQty);
			}
			columns[5] = this.storType;
			if (storType.equals("I")) { // must be a STOGROUP
				columns[6] = storName;
				columns[7] = null;
			}
			else {
				columns[6] = null;
				columns[7] = vcatName;
			}
			if (freePage < 0) {
				columns[8] = "-"; // "-" denotes not specified
			}
			else {
				columns[8] = new Integer(freePage);
			}
			if (pctFree < 0) {
				columns[9] = "-"; // "-" denotes not specified
			}
			else {
				columns[9] = new Integer(pctFree);
			}
			columns[10] = new Integer(space);
			if (this.gbpCache.equals("A")) {
				columns[11] = "ALL";
			}
			else if (this.gbpCache.equals("N")) {
				columns[11] = "NONE";
			}
			else if (this.gbpCache.equals("S")) {
				columns[11] = "SYSTEM";
			}
			else {
				columns[11] = "CHANGED";
			}
			columns[12] = this.statsTime;
			columns[13] = this.values;

			columns[14] = this.eraseRule;
		}
		return;
	}

	/**
	 * Returns the children of the Tablespace Mgt folder.
	 * @param children java.util.Vector  The children of this node.
	 * @return The return code associated with this method.
	 **/
	public Context getChildren(Vector children, NavFilterCriteria filter, Retryable whoCares) {
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
		Context context = new Context(whoCares);
		Connection connection = subsystem.getConnection(context);
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}

		// The SQL delimiter comes from the subsystem's ZParms and is used to quote the index name
		// and creator.
		ZParms zParms = subsystem.getZParms(context);
		String SQLDELI = zParms.getSQLDELI();
		String sql = this.buildListSQL(SQLDELI, this.index, filter);
		context.setSQL(sql);
		getChildren(context, children);
		// The connection is freed only after the rows have been read.
		subsystem.freeConnection(connection);

		return context;
	}

	/**
	 * Runs the SQL of the context and adds one IndexPart per result row.
	 * @param children java.util.Vector  The children of this node.
	 * @return The return code associated with this method.
	 **/
	public Context getChildren(Context context, Vector children) {
		CommonTrace trace = new NavTrace(this, "getChildren()");
		(new SQLExecute(context)).run();
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}

		IndexPart datum;
		ResultSet resultSet;
		ZParms zParms = subsystem.getZParms(context);
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}
		String SQLESCAPE = zParms.getSQLEscape();
		resultSet = context.getResultSet();
		try {
			while(resultSet.next()) {
				// "-1" only has to parse as an int for the constructor; the partition and the name
				// are both overwritten from the row below.
				datum = new IndexPart(database, index, "-1");
				// Children inherit the create mode, which changes how getData fills the VALUES
				// column.
				datum.setUsedInIndexCreate(this.usedInIndexCreate);
				// Column numbers follow the order of selectList in buildListSQL, so a change to
				// either must be made in both.
				datum.partition  = resultSet.getInt(1);
				// The name, creator, storage name and VCAT columns must be non-null, because
				// trim() is called on them.
				datum.ixName = resultSet.getString(2).trim();
				datum.ixName = DB2id.DB2String(datum.ixName, SQLESCAPE);

				datum.ixCreator = resultSet.getString(3).trim();
				datum.ixCreator = DB2id.DB2String(datum.ixCreator, SQLESCAPE);
				datum.pQty  = resultSet.getInt(4);
				// The catalog quantity is multiplied by four, so 25 is held as 100; the sign
				// survives, so a negative value still shows as "-" in getData.
				datum.pQty *= 4;
				datum.sQty  = resultSet.getInt(5);
				datum.sQty *= 4;
				datum.storType = resultSet.getString(6);
				datum.storName = resultSet.getString(7).trim();
				datum.storName = DB2id.DB2String(datum.storName, SQLESCAPE);

				datum.vcatName = resultSet.getString(8).trim();
				datum.vcatName = DB2id.DB2String(datum.vcatName, SQLESCAPE);

				datum.freePage = resultSet.getInt(9);
				datum.pctFree = resultSet.getInt(10);
				datum.space  = resultSet.getInt(11);

				datum.statsTime = resultSet.getString(12);
				datum.gbpCache = resultSet.getString(13);
				datum.limitKey = resultSet.getString(14);
				// The node name is kept equal to the partition number, which
				// getChangedValues(IndexPart) sends as the part key.
				datum.setName( String.valueOf(datum.partition) );
				// ERASE is not in the select list, so every part read from the catalog gets "N".
				datum.eraseRule = "N";
				children.addElement( datum );
			}
			// The statement is closed only after all rows are read. After an exception it is left
			// open.
			context.getStatement().close();
		}
		catch (Exception e) {
			context.setException(e);
		trace.write(context.getException());
			return context;
		}
		return context;
	}


	/**
	 * Returns the children of Index Partition.
	 * @param children java.util.Vector  The children of this node.
	 * @return The return code associated with this method.
	 **/
	public Context getChildren(Vector children, NavFilterCriteria filter) {
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria)");
		int[] count = new int[1];
		Context context = new Context();
		Connection connection = subsystem.getConnection(context);
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}
		String s = subsystem.getZParms(context).getSQLDELI();
		String sql = this.buildListSQL(true, s, index, filter);
		context.setSQL(sql);
		// The count query runs first. An error there frees the connection and skips the list
		// query.
		getChildCount(context, count);
		if (context.getException() != null) {
		trace.write(context.getException());
			subsystem.freeConnection(connection);
			return context;
		}
		s = subsystem.getZParms(context).getSQLDELI();
		sql = this.buildListSQL(s, index, filter);
		context.setSQL(sql);
		getChildren(context, children);
		subsystem.freeConnection(connection);

		return context;
	}

	/**
	 * Returns the children of Index Partition.
	 * @param children java.util.Vector  The children of this node.
	 * @return The return code associated with this method.
	 **/
	public Context findChildren(Vector children, NavFilterCriteria filter) {
		CommonTrace trace = new NavTrace(this, "findChildren(NavFilterCriteria)");
		Context context = new Context();
		Connection connection = subsystem.getConnection(context);
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}
		String s = subsystem.getZParms(context).getSQLDELI();
		String sql = this.buildListSQL(s, null, filter);
		context.setSQL(sql);
		getChildren(context, children);
		subsystem.freeConnection(connection);

		return context;

	}


	/**
	 * Returns the tablespace mgt folder.
	 * @return The return code associated with this method.
	 **/
	public Context getTbspMgt(Vector children, Retryable whoCares) {
		return getChildren(children, new NavFilterCriteria("PARTITION = 0"), whoCares );
	}

	/**
	 * Returns the Partition Mgt folder.
	 * @return The return code associated with this method.
	 **/
	public Context getPartMgt(Vector children, Retryable whoCares) {
		// Partition 0 is excluded here and is read alone by getTbspMgt. The rest are listed in
		// partition order.
		return getChildren(children, new NavFilterCriteria("PARTITION <> 0 ORDER BY PARTITION"), whoCares );
	}

	/**
	 * Builds the SQL statement to retrieve the child nodes.
	 * @param DELI  The parameter name deliminator.
	 * @param object  The object this node belongs to.
	 * @param filter The filtering criteria for this retrieval.
	 */
	public String buildListSQL( String DELI, Object object, NavFilterCriteria filter) {
		return this.buildListSQL(false, DELI, object, filter);
	}

	/**
	 * Builds the SQL statement to retrieve the child nodes.
	 * @param count If true, this method returns an SQL statement to count
	 * the number of children.  Otherwise, return an SQL statement to retrieve
	 * the children.
	 * @param object The object this node belongs to.
	 * @param DELI  The parameter name deliminator.
	 * @param filter The filtering criteria for this retrieval.
	 */
	public String buildListSQL(boolean count, String DELI, Object object, NavFilterCriteria filter) {
		CommonTrace trace = new NavTrace("IndexPart", "buildListSQL");
		String selectList = "A.PARTITION, A.IXNAME, A.IXCREATOR, A.PQTY, A.SQTY, A.STORTYPE, A.STORNAME, A.VCATNAME, A.FREEPAGE, A.PCTFREE, A.SPACE, A.STATSTIME, A.GBPCACHE, A.LIMITKEY";

		String fromClause = null;
		String tableName = null;
		String whereClause = null;
		String WHERE = null;
		String sqlFilter = null;
		String selectstmt = null;
		String countstmt = null;

		//
		// gather information from filter
		//
		if (filter != null) {
			sqlFilter = filter.getSQLPart();
		}

		// object must be null or an Index. Null gives every index part in the catalog, which
		// findChildren uses.
		if (object == null) {
			tableName = "SYSIBM.SYSINDEXPART A" ;
			fromClause = tableName;
			whereClause = null;
			WHERE = whereClause;
		}
		else if (object instanceof Index) {
			tableName = "SYSIBM.SYSINDEXPART A" ;
			fromClause = tableName;
			// With DELI "'" and an index X created by Y, this gives A.IXNAME='X'AND
			// A.IXCREATOR='Y'.
			whereClause = new StringBuffer("A.IXNAME=").append(DELI).append(DB2id.undelimited(((Index)object).getName(), DELI)).append(DELI).append("AND A.IXCREATOR=").append(DELI).append(DB2id.undelimited(((Index)object).getCreator(), DELI)).append(DELI).toString();
			WHERE = whereClause;
		}

		//
		// build the select statement
		//
		if (selectstmt == null) {
			// The filter text is pasted in as-is after WHERE or AND, and it is always the last
			// part before FOR FETCH ONLY. That is why a filter ending in ORDER BY still works.
			if ((WHERE == null) && (sqlFilter == null)) {
				// WITH UR reads the catalog without waiting on locks, so rows may be uncommitted.
				selectstmt = new StringBuffer("SELECT ").append(selectList).append(" FROM ").append(fromClause).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if ((WHERE == null) && (sqlFilter != null)) {
				selectstmt = new StringBuffer("SELECT ").append(selectList).append(" FROM ").append(fromClause).append(" WHERE ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if ((WHERE != null) && (sqlFilter == null)) {
				selectstmt = new StringBuffer("SELECT ").append(selectList).append(" FROM ").append(fromClause).append(" WHERE ").append(WHERE).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if ((WHERE != null) && (sqlFilter != null)) {
				selectstmt = new StringBuffer("SELECT ").append(selectList).append(" FROM ").append(fromClause).append(" WHERE ").append(WHERE).append(" AND ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
			}
		}

		//
		// build the count statement
		//
		if (countstmt == null) {
			// The count statement has no FOR FETCH ONLY WITH UR clause.
			if ((whereClause == null) && (sqlFilter == null)) {
				countstmt = new StringBuffer("SELECT COUNT(*) FROM ").append(tableName).toString();
			}
			else if ((whereClause == null) && (sqlFilter != null)) {
				countstmt = new StringBuffer("SELECT COUNT(*) FROM ").append(tableName).append(" WHERE ").append(sqlFilter).toString();
			}
			else if ((whereClause != null) && (sqlFilter == null)) {
				countstmt = new StringBuffer("SELECT COUNT(*) FROM ").append(tableName).append(" WHERE ").append(whereClause).toString();
			}
			else if ((whereClause != null) && (sqlFilter != null)) {
				countstmt = new StringBuffer("SELECT COUNT(*) FROM ").append(tableName).append(" WHERE ").append(whereClause).append(" AND ").append(sqlFilter).toString();
			}
		}

		if (count) {
			trace.write( new StringBuffer("count is ").append(countstmt).toString() );
			trace.x();
			return countstmt;
		}
		else {
			trace.write( new StringBuffer("selectstmt is ").append(selectstmt).toString() );
			trace.x();
			return selectstmt;
		}
	}

	public void setUsedInIndexCreate(boolean b) {
		this.usedInIndexCreate = b;
	}

	public Database getDatabase() {
		return database;
	}

	public int getPartId() {
		return partition;
	}

	public Subsystem getSubsystem(){
		return subsystem;
	}

	public boolean isLeaf() {
		return true;
	}

	public Icon getIcon(int mode) {
		return null;
	}

	public String getColPartValues() {
		//takes the values of all the columns that make up the index part
		//and turns them into one long character string.
		String constant = "";
		// Each element must be a Vector whose slot 3 holds a String. With ["10","","20"] the
		// result is "10;20". A null list gives "".
		if (this.partValues != null) {
			for (int i=0; i < this.partValues.size(); i++) {
				String s = (String) ((Vector)this.partValues.elementAt(i)).elementAt(3);
				if ((s != null) && (s.trim().length() > 0)) {
					constant = new StringBuffer(constant).append(s).toString();
					if (i < this.partValues.size() - 1) {
						constant = new StringBuffer(constant).append(";").toString();
					}
				}
			}
			return constant;
		}
		else {
			return constant;
		}
	}

	public String getPartValuesFromPart() {
		//takes all the partition values (for the index part) and turns
		//them into one long character string.
		String constant = "";
		PartValue partValue;
		if (this.partValues != null) {
			for (int i=0; i < this.partValues.size(); i++) {
				// This expects PartValue elements, while getColPartValues expects Vectors, so only
				// one of the two fits a given list.
				partValue = (PartValue) this.partValues.elementAt(i);
				String s = partValue.getValue();
				if ((s != null) && (s.trim().length() > 0)) {
					constant = new StringBuffer(constant).append(s).toString();
					if (i < this.partValues.size() - 1) {
						constant = new StringBuffer(constant).append(";").toString();
					}
				}
			}
			return constant;
		}
		else {
			constant = this.limitKey;
			return constant;
		}
	}

	/**
	 * Trace output only. Each part value is written as name:type:value.
	 */
	public void toValuePart() {
		CommonTrace trace = new NavTrace(this, "toValuePart");
		if (this.partValues != null) {
			PartValue partValue;
			String s;
			for (int i=0; i < this.partValues.size(); i++) {
				partValue = (PartValue) this.partValues.elementAt(i);
				s  = partValue.getColName();
				s += ":" + partValue.getColType();
				s += ":" + partValue.getValue();
				trace.write( new StringBuffer("   Column[").append(i).append("] is ").append(s).toString() );
			}
		}
		trace.x();
	}

	/**
	 * Trace output only; this object is not changed.
	 */
	public void toValue() {
		CommonTrace trace = new NavTrace(this, "toValue");
		trace.write( new StringBuffer("   name={").append(getPartId()).append("}").toString() );
		trace.write( new StringBuffer("   storType={").append(this.storType).append("}").toString() );
		trace.write( new StringBuffer("   vcatName={").append(this.vcatName).append("}").toString() );
		trace.write( new StringBuffer("   storName={").append(this.storName).append("}").toString() );
		trace.write( new StringBuffer("   pQty={").append(pQty).append("}").toString() );
		trace.write( new StringBuffer("   sQty={").append(sQty).append("}").toString() );
		trace.write( new StringBuffer("   gbpCache={").append(gbpCache).append("}").toString() );
		trace.write( new StringBuffer("   freePage={").append(freePage).append("}").toString() );
		trace.write( new StringBuffer("   pctFree={").append(pctFree).append("}").toString() );
		trace.write( new StringBuffer("   eraseRule={").append(eraseRule).append("}").toString() );
		trace.write( new StringBuffer("   values={").append(values).append("}").toString() );
		trace.write( new StringBuffer("   limitKey={").append(limitKey).append("}").toString() );
		trace.x();
	}

	//return the hashtable containing the "deltas"
	public Hashtable getChangedValues() {
		int i=0;
		Hashtable h;
		h = new Hashtable( IndexPart.HT_SIZE );

		//if here, assume "add" not "alter" so just record
		// all the changes.
		h.put( IndexPart.HT_PART, "0" );

		if(this.freePage != -1) {
			h.put( IndexPart.HT_FREEPAGE, new Integer(this.freePage) );
		}
		if(this.pctFree != -1) {
			h.put( IndexPart.HT_PCTFREE, new Integer(this.pctFree) );
		}
		// A location is recorded only when both names are set. Only the stogroup branch sets i, so
		// quantities are never sent for a VCAT part.
		if ((this.vcatName != null) && (this.storName != null)){
			if(this.storType.equals("E")) {
				h.put( IndexPart.HT_VCAT, this.vcatName);
			}
			else {
				h.put( IndexPart.HT_STOGROUP, this.storName );
				i=1;
			}
		}
		if( (i!=0) && (this.pQty != -1) ) {
			h.put( IndexPart.HT_PRIQTY, new Integer(this.pQty) );
		}
		if( (i!=0) && (this.sQty != -1) ) {
			h.put( IndexPart.HT_SECQTY, new Integer(this.sQty) );
		}
		if(this.gbpCache != null) {
			h.put( IndexPart.HT_GBPCACHE, this.gbpCache );
		}
		if(this.eraseRule != null) {
			h.put( IndexPart.HT_ERASE, this.eraseRule );
		}

		// If HT_PART is the only entry, it is dropped, so an empty table means there is nothing to
		// change.
		if (h.size() == 1) {
			h.remove( IndexPart.HT_PART );
		}
		return h;
	}

	//return a hashtable containing the differences between this IndexPart and the "old" parm
	public Hashtable getChangedValues(IndexPart old) {
		CommonTrace trace = new NavTrace(this, "getChangedValues");
		boolean i=false;
		Hashtable h;
		h = new Hashtable( IndexPart.HT_SIZE );

		//assume "ALTER"
		trace.write( new StringBuffer("   name={").append(getPartId()).append("}").toString() );
		// The part key is the node name, which is the partition number as text.
		h.put( IndexPart.HT_PART, this.getName() );
		if(this.freePage != old.freePage) {
			h.put( IndexPart.HT_FREEPAGE, new Integer(this.freePage) );
			trace.write( new StringBuffer("   freePage={").append(this.freePage).append("}, ").append("old.freePage={").append(old.freePage).append("}").toString() );
		}
		if(this.pctFree != old.pctFree) {
			h.put( IndexPart.HT_PCTFREE, new Integer(this.pctFree) );
			trace.write( new StringBuffer("   pctFree={").append(this.pctFree).append("}, ").append("old.pctFree={").append(old.pctFree).append("}").toString() );
		}

		trace.write( new StringBuffer("   storType={").append(this.storType).append("}, ").append("old.storType={").append(old.storType).append("}").toString() );
		trace.write( new StringBuffer(">>>>>   vcatName={").append(this.vcatName).append("}, ").append("old.vcatName={").append(old.vcatName).append("}").toString() );
		trace.write( new StringBuffer(">>>>>   storName={").append(this.storName).append("}, ").append("old.storName={").append(old.storName).append("}").toString() );
		trace.write( new StringBuffer(">>>>>   newStogroupSpecified").append(i).toString() );

		//case 1: was VCAT, now VCAT: VCAT
		//case 2: was VCAT, now STOG: STOG
		//case 3: was STOG, now VCAT: VCAT
		//case 4: was STOG, now STOG: STOG
		if( !(this.storType.equals(old.storType)) ) {
			//types are different, so pass along the new location.
			if(this.storType.equals("E")) {
				h.put( IndexPart.HT_VCAT, this.vcatName);
			}
			else {
				h.put( IndexPart.HT_STOGROUP, this.storName );
				i=true;
			}
		}
		else {
			if(this.storType.equals("E")) { //see if vcat changed
				// This needs vcatName to be non-null for an "E" part.
				if( !(this.vcatName.equals(old.vcatName)) ) {
					h.put( IndexPart.HT_VCAT, this.vcatName);
					trace.write( new StringBuffer("   vcatName={").append(this.vcatName).append("}, ").append("old.vcatName={").append(old.vcatName).append("}").toString() );
				}
			}
			else if (this.storType.equals("I")) {  //see if stogroup changed
				if( !(this.storName.equals(old.storName)) ) {
					h.put( IndexPart.HT_STOGROUP, this.storName );
					i=true;
					trace.write( new StringBuffer("   storName={").append(this.storName).append("}, ").append("old.storName={").append(old.storName).append("}").toString() );
				}
			}
		}
		// A new or changed stogroup always sends both quantities, even when they are unchanged.
		// Otherwise they are sent only for a stogroup part whose value changed.
		if( (i) || (this.storType.equals("I") && (this.pQty != old.pQty)) ) {
			h.put( IndexPart.HT_PRIQTY, new Integer(this.pQty) );
			trace.write( new StringBuffer("   pQty={").append(this.pQty).append("}, ").append("old.pQty={").append(old.pQty).append("}").toString() );
		}
		if( (i) || (this.storType.equals("I") && (this.sQty != old.sQty)) ) {
			h.put( IndexPart.HT_SECQTY, new Integer(this.sQty) );
			trace.write( new StringBuffer("   sQty={").append(this.sQty).append("}, ").append("old.sQty={").append(old.sQty).append("}").toString() );
		}

		if( !(this.gbpCache.equals(old.gbpCache)) ) {
			h.put( IndexPart.HT_GBPCACHE, this.gbpCache );
			trace.write( new StringBuffer("   gbpCache={").append(this.gbpCache).append("}, ").append("old.gbpCache={").append(old.gbpCache).append("}").toString() );
		}
		if(eraseRule != null) {
			if( !(eraseRule.equals(old.eraseRule)) ) {
				h.put( IndexPart.HT_ERASE, this.eraseRule );
				trace.write( new StringBuffer("   eraseRule={").append(this.eraseRule).append("}, ").append("old.eraseRule={").append(old.eraseRule).append("}").toString() );
			}
		}

		// As in the other overload, a table holding only HT_PART comes back empty.
		if (h.size() == 1) {
			h.remove( IndexPart.HT_PART );
		}

		trace.x();
		return h;
	}


	/**
	 * Returns the number of children.
	 * @param count An array of integer which contains the number of
	 * children as the return value.
	 **/
	public Context getChildCount(Context context, int[] count) {
		CommonTrace trace = new NavTrace(this, "getChildCount");
		(new SQLExecute(context)).run();
		if (context.getException() != null) {
		trace.write(context.getException());
			return context;
		}

		ResultSet resultSet;
		resultSet = context.getResultSet();
		try {
			// If several rows come back, the last one wins. With no rows, count[0] keeps what the
			// caller put there.
			while( resultSet.next() ) {
				count[0] = resultSet.getInt(1);
			}
			context.getStatement().close();
		}
		catch (Exception e) {
			context.setException(e);
		trace.write(context.getException());
			return context;
		}

		trace.write( new StringBuffer("COUNT of children = ").append(count[0]).toString() );

		trace.x();
		return context;
	}


	public Vector getParentsForObject() {
		Vector v= new Vector();
		// Subsystem comes first, then the database; either is skipped when null.
		if(subsystem != null) v.addElement(subsystem);
		Object p = getDatabase();
		if(p != null) v.addElement(p);
		return v;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public ContainerColumn[] getCatalogColumns() {
		// Every instance returns the same shared static array.
		return this.detailColumns;
	}
	public ContainerColumn[] getColumns(Object colDef) {
		return this.detailColumns;
	}


	public String getLimitKey() {
		return limitKey;
	}

	public void setLimitKey(String string) {
		limitKey = string;
	}

	public String getValues() {
		return this.values;
	}

}
