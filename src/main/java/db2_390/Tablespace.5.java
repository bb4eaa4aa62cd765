package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.Context;
import common.DB2id;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavConstants;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/** 
* This class represents a 390 tablespace.  The framework calls classes
* implementing this interface when the user expands a tree
* node representing a tablespace.
*/
public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface, DropInterface, LocateInterface390, LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface {
	private Database database;
	private Subsystem subsystem;
	private String dbname;
	private String owner;
	private String bpool;
	private String lockRule;
	private int lockMax;
	private String closeRule;
	private String encodeScheme;
	private String mstrPwd;
	private String lockPart;
	private int maxRows;
	private int partitions;
	private String tbspType;
	private int segSize;
	private int space;
	private int ntables;
	private String status;
	private String statsTime;
	private String eraseRule;
	private String log;
	private int dssize;
	private Vector advisePart;
	private Integer sbcsCcsid;
	/** 
	* Retrieve all the basic information about this tablespace and store
	* it in this object.
	* @param retryable	passed to the context of the operation
	* @return	the context of the operation, holding any exception
	*/

	public Context refreshDetails(Retryable retryable) {
		CommonTrace navTrace=new NavTrace(this,"refreshDetails()");
		Context context=new Context(retryable);

		String sqlDELI=subsystem.getZParms(context).getSQLDELI();
		String sqlEsc=subsystem.getZParms(context).getSQLEscape();

		String string="A.CREATOR=";
		// A null or blank owner falls back to the user id of the pooled connection. Each
		// identifier is undelimited first and then wrapped in the subsystem delimiter, so a name
		// that is already delimited is not wrapped twice.
		if (null != owner && 0 != owner.trim().length()) {
			string+=sqlDELI+(DB2id.undelimited(owner,sqlDELI,sqlEsc))+sqlDELI;
		}
		else {
			// No owner known: use the user id of the connection
			string+=sqlDELI+(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid,sqlDELI,sqlEsc))+sqlDELI;
		}
		String filter=string+" and A.NAME="+sqlDELI+(DB2id.undelimited(getName(),sqlDELI,sqlEsc))+sqlDELI;

		NavFilterCriteria navfilter=new NavFilterCriteria(filter);

		// Once a connection is obtained, every return path below must call freeConnection.
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		String sql=buildListSQL(sqlDELI,null,navfilter);
		context.setSQL(sql);
		new SQLExecute(context).run();
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			subsystem.freeConnection(c);
			navTrace.x();
			return context;
		}
		ResultSet rs=context.getResultSet();
		try {
			// Only the first row is read. If no row matches, the fields keep their previous values
			// and the context carries no exception.
			if (rs.next()) {
				setName(DB2id.DB2String(rs.getString(1).trim(),sqlEsc));
				owner=DB2id.DB2String(rs.getString(2).trim(),sqlEsc);
				bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEsc);
				lockRule=rs.getString(4);
				lockMax=rs.getInt(5);
				closeRule=rs.getString(6);
				encodeScheme=rs.getString(7);
				lockPart=rs.getString(8);
				maxRows=rs.getInt(9);
				partitions=rs.getInt(10);
				tbspType=rs.getString(11);
				segSize=rs.getInt(12);
				space=rs.getInt(13);
				ntables=rs.getInt(14);
				status=rs.getString(15);
				statsTime=rs.getString(16);
				eraseRule=rs.getString(17);
				dbname=DB2id.DB2String(rs.getString(18).trim(),sqlEsc);
				mstrPwd=rs.getString(19).trim();
				// The first 19 columns are fixed. Except on DB2 V5, columns 20 and 21 hold the log
				// and DSSIZE values and the CCSID moves to column 22; on V5 the CCSID is column
				// 20. The query built by buildListSQL must keep this layout.
				int rno = 20;
				if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
				{
					log=rs.getString(20);
					dssize=rs.getInt(21);
					rno = 22;
				}
				sbcsCcsid = new Integer(rs.getInt(rno));
				setSubsystem(getSubsystem());
			}
			context.getStatement().close();
		} catch (Exception e) {
			context.setException(e);
			navTrace.write(context.getException());
		}
		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}
	/** Retrieve the children that are related to this node.
     *
     * @param context   information from the parent scope which may affect
     *                  the retrieval of children
	 * @param childVector receives the child tablespaces.
	* @return This function's return value is contained in the context.
	* <br>&nbsp;&nbsp;  Normal: A context without errors and with children.
	* <br>&nbsp;&nbsp;  Warning: A context with no children.
	* <br>&nbsp;&nbsp; Error: A context with an exception.
	*/
	public Context getChildren(Context context, Vector childVector) {
		CommonTrace navTrace=new NavTrace(this,"getChildren()");
		ResultSet rs=null;
		// An empty SQL string means the caller has already run the query and left its result set
		// in the context. In that case the statement is not closed here, and the caller keeps
		// ownership of it.
		if ((context.getSQL().equals("")!=true)) {
			new SQLExecute(context).run();
			if (context.getException()!=null) {
				navTrace.write(context.getException());
				navTrace.x();
				return context;
			}
		}
		// This method neither gets nor frees a connection. The caller must hold one for the whole
		// read.
		ZParms zParms=subsystem.getZParms(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x(); 
			return context;
		}
		String sqlEscape=zParms.getSQLEscape();
		rs=context.getResultSet();
		try {
			while (rs.next()) {
				Tablespace element;
				if (database!=null) {
					element=new Tablespace(database,DB2id.DB2String(rs.getString(1).trim(),sqlEscape));
				}
				else {
					element=new Tablespace(subsystem,DB2id.DB2String(rs.getString(1).trim(),sqlEscape));
				}
				element.owner=DB2id.DB2String(rs.getString(2).trim(),sqlEscape);
				element.bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEscape);
				element.lockRule=rs.getString(4);
				element.lockMax=rs.getInt(5);
				element.closeRule=rs.getString(6);
				element.encodeScheme=rs.getString(7);
				element.lockPart=rs.getString(8);
				element.maxRows=rs.getInt(9);
				element.partitions=rs.getInt(10);
				element.tbspType=rs.getString(11);
				element.segSize=rs.getInt(12);
				element.space=rs.getInt(13);
				element.ntables=rs.getInt(14);
				element.status=rs.getString(15);
				element.statsTime=rs.getString(16);
				element.eraseRule=rs.getString(17);
				element.dbname=DB2id.DB2String(rs.getString(18).trim(),sqlEscape);
				element.mstrPwd=rs.getString(19).trim();
				// The version-dependent column shift is the same as in refreshDetails: the CCSID
				// is column 20 on V5 and column 22 otherwise.
				int rno = 20;
				if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
				{
					element.log=rs.getString(20);
					element.dssize=rs.getInt(21);
					rno = 22;
				}

				element.sbcsCcsid = new Integer(rs.getInt(rno));
				element.setSubsystem(getSubsystem());
				childVector.addElement(element);
			}
			if ((context.getSQL().equals("")!=true)) {
				context.getStatement().close();
			}
		} catch (Exception e) {
			context.setException(e);
			navTrace.write(context.getException());
			navTrace.x(); 
			return context;
		}
		navTrace.x();
		return context;
	}
	/**
	 * getChildren method comment.
	 */
	public Context getChildren(Vector childVector, NavFilterCriteria filterCriteria) {
			return getChildren(childVector, filterCriteria, null);
	}
	/**
	 * getChildren method comment.
	 */

	public Context getChildren(Vector childVector,
							   NavFilterCriteria filterCriteria,
							   Retryable retryable) 
	{
		CommonTrace navTrace=new NavTrace(this,"getChildren(NavFilterCriteria, Retryable)");
		// With a prefilter already set, the row count and the filter-count prompt below are
		// skipped.
		NavFilterCriteria pcrit = getPrefilterCriteria();
		int cnt[] = new int[1];
		if (pcrit != null)
		{
			pcrit.getSQLPart(false, true);
			setIsPrefiltered(true);
		}
		else	setIsPrefiltered(false);
		Context context=new Context(retryable);
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		if (pcrit == null)
		{
			NavFilterHandler filterHandler;
			if (retryable instanceof Navigator)
			{
				filterHandler = new NavFilterHandler(((Navigator) retryable).getFrame());
			}
			else	filterHandler = new NavFilterHandler();
			pcrit = new NavFilterCriteria(filterHandler);
			String sql = buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), database, pcrit);
			context.setSQL(sql);
			// The matching rows are counted before any are fetched. When a positive filter-count
			// setting is exceeded, for example 600 rows against a limit of 500, the user is asked
			// for a filter before the list is read.
			getChildCount(context, cnt);
			if (context.getException()!=null)
			{
				navTrace.write(context.getException());
				subsystem.freeConnection(c);
				navTrace.x();
				return context;
			}
			ToolsSettings tst = ToolsSettings.getSingleInstance((NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0));
			int maxCnt = tst.getFilterCount();
			if (maxCnt > 0 && cnt[0] > maxCnt)
				pcrit.obtainFilter(this);
		}
		if (pcrit != null)
		{
			// An object-state filter sends the request through the advise query instead of the
			// plain list SQL.
			Hashtable obj_state = (Hashtable) pcrit.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
			if (obj_state != null)
				findChildren(context, childVector, pcrit, obj_state);
			else	{
				String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(), database, pcrit);
				context.setSQL(sql);
				getChildren(context, childVector);
			}
		}

		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}
	/**
	* Determines and uses the Advise tables to add the advise results to each Tablespace
	* @param context   information from the parent scope which may affect
	*                  the retrieval of children
	* @param objects   items to include in the child filter
    * @param childVector The returned objects.
	* @return This function's return value is contained in the context.
	* <br>&nbsp;&nbsp;  Normal: A context without errors and with children.
	* <br>&nbsp;&nbsp;  Warning: A context with no children.
	* <br>&nbsp;&nbsp; Error: A context with an exception.
	*
	*/
	public Context getAdviseChildren(Context context,
                                     Hashtable objects,
                                     Vector childVector) {

		CommonTrace navTrace=new NavTrace(this,"getAdviseChildren");

		Tablespace element=null;
		AdvisePartObject advElem=null;

		ZParms zParms=subsystem.getZParms(context);
		if (context.getException() != null)
		{
			navTrace.write(context.getException());
			navTrace.x(); return context;
		}
		// When objects is null, opType stays -1, so no SAP scope or prefilter is copied to the
		// children.
		int opType = -1;
		if (objects != null)
		{
			opType = ((Integer) objects.get("opType")).intValue(); 
			navTrace.write("opType=" + opType);
		}

		String sqlEscape=zParms.getSQLEscape();
		ResultSet rs=context.getResultSet();
		try {
			while (rs.next()) {
				String nm = DB2id.DB2String(rs.getString(1).trim(),sqlEscape);
				String db = DB2id.DB2String(rs.getString(18).trim(),sqlEscape);
				// The advise result set has a different layout from the list SQL. Column 22 is the
				// partition, columns 23 to 29 carry the advise data, and the CCSID is column 30.
				int partn = rs.getInt(22);
				// A new tablespace starts when name or database changes; further rows add reasons or partitions
				if (null == element || !element.name.equals(nm) || !element.dbname.equals(db))
				{
					// Children built here always take the subsystem as parent, never the database.
					element=new Tablespace(subsystem,nm);
					if (opType >= 0)
					{
						element.setSAPScope(new SAPScope((int) opType, null));
						element.setPrefilterCriteria(prefilterCriteria);
					}
					element.owner=DB2id.DB2String(rs.getString(2).trim(),sqlEscape);
					element.bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEscape);
					element.lockRule=rs.getString(4);
					element.lockMax=rs.getInt(5);
					element.closeRule=rs.getString(6);
					element.encodeScheme=rs.getString(7);
					element.lockPart=rs.getString(8);
					element.maxRows=rs.getInt(9);
					element.partitions=rs.getInt(10);
					element.tbspType=rs.getString(11);
					element.segSize=rs.getInt(12);
					element.space=rs.getInt(13);
					element.ntables=rs.getInt(14);
					element.status=rs.getString(15);
					element.statsTime=rs.getString(16);
					element.eraseRule=rs.getString(17);
					element.dbname = db;
					element.mstrPwd=rs.getString(19).trim();
					if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
					{
						element.log=rs.getString(20);
						element.dssize=rs.getInt(21);
					}
					element.sbcsCcsid = new Integer(rs.getInt(30));
					element.advisePart = new Vector();
					element.setSubsystem(getSubsystem());
					childVector.addElement(element);
				}
				String stime = rs.getString(23).trim();
				int pgfar = rs.getInt(24);
				int pgnear = rs.getInt(25);
				int ndxfar = rs.getInt(26);
				int ndxnear = rs.getInt(27);
				int extnt = rs.getInt(28);
				String rtype = rs.getString(29).trim();

				String reason = null;
				if (rtype.equals("EXTENTS"))
					reason = "EXTENTS = " + extnt;
				else if (rtype.equals("LIMIT"))
				{
					// These checks are not exclusive, so a later match overwrites an earlier one.
					// If both index values exceed 10, PERCDROP is the reason kept.
					if (pgnear > 10)
						reason = "((NEAROFFPOSF+FAROFFPOSF)*100/CARDF) = " + pgnear;
					if (ndxfar > 10)
						reason = "((NEARINDREF+FARINDREF)*100/CARD) = " + ndxfar;
					if (ndxnear > 10)
						reason = "PERCDROP = " + ndxnear;
				}
				else if (!rtype.equals("DAYS") && rtype.length() > 0)
					reason = rtype;
				// Partition 0 applies the row to the tablespace itself. Any other value applies it
				// to an AdvisePartObject for that partition.
				if (partn == 0)
				{
					if (rtype.equals("DAYS"))
					{
						// A value above 729800 records the timestamp with a null count instead of
						// the number.
						if (pgfar > 729800)
							element.setTimeStampInfo(stime, null);
						else	element.setTimeStampInfo(stime, new Integer(pgfar));
					}
					else if (reason != null)
						element.addReason(reason);
				}
				else	{
					// A new partition object starts only when the partition number changes. Rows
					// for one partition must therefore be adjacent, or that partition is split
					// into several objects.
					if (element.advisePart.size() == 0 || advElem.getPartition() != partn)
					{
						advElem = new AdvisePartObject(partn, element);
						element.advisePart.addElement(advElem);
					}
					if (rtype.equals("DAYS"))
					{
						if (pgfar > 729800)
							advElem.setTimeStampInfo(stime, null);
						else	advElem.setTimeStampInfo(stime, new Integer(pgfar));
					}
					else if (reason != null)
						advElem.addReason(reason);
				}
			}
			rs.close();
			context.getStatement().close();
			// The statement and result set are cleared so the context does not hand closed objects
			// to a later caller. The catch block below does the same.
			context.setStatement(null);
			context.setResultSet(null);
		} catch (Exception e) {
			navTrace.write("Exception thrown from ResultSet.next() while loop " + e);
			context.setException(e);
			try {
				if (context.getStatement() != null)
				{
					if (rs != null)
					{
						rs.close();	
					}
					context.getStatement().close();
				}
				context.setStatement(null);
				context.setResultSet(null);
			} catch (SQLException ee) {
				navTrace.write("SQLException=" + ee.getErrorCode());
			}
		}
		navTrace.x(context.toString());
		return context;
	}
	/**
	* Retrieve the tablespaces that meet the filter criteria and create
	* a new object of this class for each.
	* @param filterCriteria	search condition for the tablespaces to be retrieved
	* @param childVector receives the tablespaces found.
    * @param retryable passed to the context of the operation
	* @return	the context of the operation, holding any exception
	*/

	public Context findChildren(Vector childVector, Object db, NavFilterCriteria filterCriteria, Retryable retryable) {
		CommonTrace navTrace=new NavTrace(this,"findChildren()");
		Context context=new Context(retryable);
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		String sql=buildListSQL(subsystem.getZParms(context).getSQLDELI(),db,filterCriteria);
		context.setSQL(sql);
		getChildren(context,childVector);
		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}
	/**		Run the advise query and return all objects of this type meeting the criteria
	 * @param filterCriteria pre-filtering criteria
	 * @param objects hash table
	 * @return an ObjectCollection of Tablespaces.
	 */
	public ObjectCollection findChildren(NavFilterCriteria filterCriteria, Hashtable objects, Retryable retryable)
	{
		CommonTrace navTrace=new NavTrace(this,"findChildren");
		navTrace.write("Content of the hash table: "); navTrace.write(objects);
		navTrace.write("WHERE clause: "); navTrace.write(filterCriteria.getSQLPart());

		Context context=new Context(retryable);
		Vector v = new Vector();
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			// If no connection is obtained, an empty collection is returned that still carries the
			// failing context.
			return new GenericObjectCollection_390(new Vector(),context, this);
		}
		AdviseParameters advParms = createAdviseParameters(filterCriteria, objects);

		AdviseExecute ape = new AdviseExecute(context, advParms);
		ape.run();

		if (context.getException()==null)
		{
			context = getAdviseChildren(context, objects, v);
		}
		subsystem.freeConnection(c);
		navTrace.x();
		return new GenericObjectCollection_390((Vector)v,context, this);
	}


	/**
	 * The caller supplies the context and owns the connection. No connection is taken or freed
	 * here.
	 */
	protected Context findChildren(Context context,
									Vector result, 
									NavFilterCriteria filter,
									Hashtable objectStates)
	{
		CommonTrace navTrace=new NavTrace(this,"findChildren (by SQL filter & object state)");
		navTrace.write("Content of the hash table: "); navTrace.write(objectStates);
		navTrace.write("WHERE clause: "); navTrace.write(filter.getSQLPart());


		AdviseParameters advParms = createAdviseParameters(filter, objectStates);

		AdviseExecute ape = new AdviseExecute(context, advParms);
		ape.run();

		if (context.getException()==null)
		{
			context = getAdviseChildren(context, objectStates, result);
		}
		navTrace.x();
		return context;
	}

	/** 
	* Build the advise parameters from the filter criteria and the object state options
	* @param filterCriteria search condition for the tablespaces
	* @param objects object state options (opType, copyType, age, extents)
	*/
	public AdviseParameters createAdviseParameters(NavFilterCriteria filterCriteria, Hashtable objects)
	{
		new NavTrace(this, "AdviseParameters");

		AdviseParameters advParms = new AdviseParameters();


		// opType must be present as an Integer, or this line throws. Any value outside 1 to 5
		// leaves the advise type unset.
		int opType = ((Integer) objects.get("opType")).intValue(); 

		switch (opType)
		{
		case 1:
			advParms.setAdviseType("COPY TABLESPACE");
			break;
		case 2:
			advParms.setAdviseType("REORG TABLESPACE");
			break;
		case 3:
			advParms.setAdviseType("RUNSTATS TABLESPACE");
			break;
		case 4:
			advParms.setAdviseType("RESTRICT TABLESPACE");
			break;
		case 5:
			advParms.setAdviseType("EXTENTS TABLESPACE");
		default:
			break;
		}

		advParms.setCriteria(filterCriteria.getSQLPart());

		if (objects.containsKey("copyType"))
		{
			int ct = ((Integer) objects.get("copyType")).intValue();
			// copyType 1 maps to F, 2 maps to I, and any other value maps to B.
			if (ct == 1)
				advParms.setOptionalParm1("F");
			else if (ct == 2)
				advParms.setOptionalParm1("I");
			else	advParms.setOptionalParm1("B");
		}
		if (objects.containsKey("age"))
		{
			// age and extents are stored as Strings. A non-numeric value throws
			// NumberFormatException to the caller.
			advParms.setDays(Integer.parseInt((String) objects.get("age")));
		}
        if (objects.containsKey("extents"))
        {
            advParms.setExtents(Integer.parseInt((String) objects.get("extents")));
        }

		return advParms;
}


	/** Return the SQL that lists the tablespaces
	* @param DELI   delimeter
	* @param db 
	* @param filterCriteria search condition for the tablespaces to list
	*/

	public String buildListSQL (String DELI, Object db, NavFilterCriteria filterCriteria)
	{
		return buildListSQL(false,DELI,db,filterCriteria);
	}
}
