package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DeleteInterface;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class UtilityTemplate extends DB2MVSObject
	implements D391StringPoolValues, ShowRelatedInterface390, ShowRelatedTargetInterface, DeleteInterface, LocateInterface390, PluginInfoInterface, ShowStmtsInterface {

	/**
	 * Marker for an int option left unset. buildStatement omits any option equal to it, except
	 * UNCNT, which is written for any value of 0 or more.
	 */
	public static final int UT_NOT_SPECIFIED = -1;
	/**
	 * Values of unitType. getData and buildStatement compare with equals, so a stored value must
	 * match exactly; the setter trims it.
	 */
	public static final String UT_DISK = "D";
	public static final String UT_TAPE = "T";

	public static final String TRTCH_NONE = "NONE";
	public static final String TRTCH_COMP = "COMP";
	public static final String TRTCH_NOCOMP = "NOCOMP";

	/**
	 * Column order must match the indexes written by getData.
	 */
	private static NavCatalogColumn detailColumns[] =
	{
	new NavCatalogColumn(D391StringPool.get(1020),	NavObject.class,	"name"),
	new NavCatalogColumn(D391StringPool.get(952),	String.class,	"createdby"),
	new NavCatalogColumn(D391StringPool.get(953),	String.class,	"modifiedby", 8),
	new NavCatalogColumn(D391StringPool.get(1022),	String.class,	"dsn"),
	new NavCatalogColumn(D391StringPool.get(1023),	String.class,	"media", false),
	new NavCatalogColumn(D391StringPool.get(1024),	String.class, "comment", false, 50)
	};

	private static final String[][] stringTable =
	{
	{D390StringPool.get(110), "db2_390.UtilityTemplate"}
	};

	private Subsystem subsystem;
	private String name;
	private String createdBy;
	private String modifiedBy = "";
	private String dsn;
	private String dispStatus;
	private String dispNTerm;
	private String dispATerm;
	private String deviceType;
	private String modelDCB;
	private int bufno;
	private String dataclass;
	private String mgmtclass;
	private String storclass;
	private String dsVolSer;
	private int gdgLimit;
	private String expdl;
	private int retpd;
	private String unitType;
	private int pQty;
	private int sQty;
	private String spaceUnit;
	private int pctPrime;
	private int maxPrime;
	private int nbrSecnd;
	private int unitCnt;
	private String stack;
	private String jes3DD;
	private String trtch;
	private String comment;
	// the following is for transient use only and is not persisted
	private String utilityId;	// not persisted in the database

	/**
	 * Name-only constructor
	 * @param subsystem owning subsystem
	 * @param name template name
	 */
	public UtilityTemplate(Subsystem subsystem, String name) {
		super(name);
		this.subsystem = subsystem;
		isContainer = false;
	}

	/**
	 * Full constructor.
	 */
	public UtilityTemplate(Subsystem subsystem, String name, String dsn, String dispStatus, String dispNTerm,
						   String dispATerm, String deviceType, String modelDCB, int bufno, String dataclass,
						   String mgmtclass, String storclass, String dsVolSer, int gdgLimit, String expdl,
						   int retpd, String unitType, int pQty, int sQty, String spaceUnit, int pctPrime,
						   int maxPrime, int nbrSecnd, int unitCnt, String stack, String jes3DD, String trtch, String comment)
	{
		super(name);
		this.subsystem = subsystem;
		this.dsn = dsn;
		this.dispStatus = dispStatus;
		this.dispNTerm = dispNTerm;
		this.dispATerm = dispATerm;
		this.deviceType = deviceType;
		this.modelDCB = modelDCB;
		this.bufno = bufno;
		this.dataclass = dataclass;
		this.mgmtclass = mgmtclass;
		this.storclass = storclass;
		this.dsVolSer = dsVolSer;
		this.gdgLimit = gdgLimit;
		this.expdl = expdl;
		this.retpd = retpd;
		this.unitType = unitType;
		this.pQty = pQty;
		this.sQty = sQty;
		this.spaceUnit = spaceUnit;
		this.pctPrime = pctPrime;
		this.maxPrime = maxPrime;
		this.nbrSecnd = nbrSecnd;
		this.unitCnt = unitCnt;
		this.stack = stack;
		this.jes3DD = jes3DD;
		this.trtch = trtch;
		this.comment = comment;
		isContainer = false;
	}

	/**
	 * data needs at least six slots, and unitType must be non-null. Slot 4 holds the localized
	 * disk or tape label, or "" for any other unit type.
	 */
	public void getData(Object data[], Object nobject)
	{
		data[ 0] = this;
		data[ 1] = createdBy;
		data[ 2] = modifiedBy;
		data[ 3] = dsn;
		if (unitType.equals(UT_DISK))
			data[ 4] = D391StringPool.get(1025);
		else if (unitType.equals(UT_TAPE))
			data[ 4] = D391StringPool.get(1026);
		else
			data[ 4] = "";
		data[ 5] = comment;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	public String getUtilityId() {
		return this.utilityId;
	}

	public void setUtilityId(String id) {
		this.utilityId = id;
	}

	/**
	 * refresh utility template details
	 * @param r retryable
	 * @return common context
	 */
	public Context refreshDetails(Retryable r) {

		// Reloads every field from the row whose name equals this object's name. When no row
		// matches, the context carries a not-found message and the fields keep their old values.
		CommonTrace ct = new NavTrace(this, "refreshDetails()");
		Context c = new Context(r);

		// get the ZParm object for this subsystem
		String delimiter = this.subsystem.getZParms(c).getSQLDELI();

		// check for error
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// build a filter criteria to get only the one and only utility template
		String filter = "A.NAME=" + DB2id.DB2Comment(this.getName(), delimiter);
		NavFilterCriteria criteria = new NavFilterCriteria(filter);

		// get a connection
		Connection con = this.subsystem.getConnection(c);
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// execute sql
		c.setSQL(this.buildListSQL(delimiter, null, criteria));
		new SQLExecute(c).run();
		if (c.getException() != null) {
			ct.write(c.getException());
			this.subsystem.freeConnection(con);
			return c;
		}

		// get resultset
		ResultSet rs = c.getResultSet();

		// set the template details
		try {
			// Only the first row is read.
			if (rs.next()) {
				// name, createdby, modifiedby, dsn, dispstatus, dispnterm, dispaterm, devicetype,
				// modeldcb, bufno, dataclas, mgmtclas, storclas, dsvolser, gdglimit, expdl, retpd,
				// unittype, pqty, sqty, spaceunit, pctprime, maxprime, nbrscend, uncnt, stack, jes3dd,
				// trtch, remarks
				this.setName(rs.getString(1));
				this.createdBy = rs.getString(2);
				this.modifiedBy = rs.getString(3);
				this.dsn = rs.getString(4);
				this.dispStatus = rs.getString(5);
				this.dispNTerm = rs.getString(6);
				this.dispATerm = rs.getString(7);
				this.deviceType = rs.getString(8);
				this.modelDCB = rs.getString(9);
				this.bufno = rs.getInt(10);
				this.dataclass = rs.getString(11);
				this.mgmtclass = rs.getString(12);
				this.storclass = rs.getString(13);
				this.dsVolSer = rs.getString(14);
				this.gdgLimit = rs.getInt(15);
				this.expdl = rs.getString(16);
				this.retpd = rs.getInt(17);
				this.unitType = rs.getString(18);
				this.pQty = rs.getInt(19);
				this.sQty = rs.getInt(20);
				this.spaceUnit = rs.getString(21);
				this.pctPrime = rs.getInt(22);
				this.maxPrime = rs.getInt(23);
				this.nbrSecnd = rs.getInt(24);
				this.unitCnt = rs.getInt(25);
				this.stack = rs.getString(26);
				this.jes3DD = rs.getString(27);
				this.trtch = rs.getString(28);
				this.comment = rs.getString(29);
			} else {
				Object[] msgArgs = { new String(this.getName()) };
				String msg = MessageFormat.format(D391StringPool.get(1179), msgArgs);
				c.setException(new Exception(msg));
			}

			// close the statement
			c.getStatement().close();
		} catch (Exception ex) {
			c.setException(ex);
			ct.write(c.getException());
			// close the statement
			try {
				c.getStatement().close();
			} catch (SQLException se) {
				ct.write("SQLException=" + se.getErrorCode());
			}
		}
		// Reached after the query on both success and failure, so a connection once obtained is
		// always given back.
		this.subsystem.freeConnection(con);
		ct.x();
		return c;
	}

	/**
	 * get utility template children using the SQL already set on the context
	 * @param c common context
	 * @param v vector of children to return
	 * @return common context
	 */
	public Context getChildren(Context c, java.util.Vector v) {
		// Expects the SQL to be set on c already and a connection held by the caller; this method
		// neither obtains nor frees one. Rows are appended to v, so earlier contents are kept.
		CommonTrace ct = new NavTrace(this, "getChildren()");

		// execute the SQLExecute object - local
		new SQLExecute(c).run();
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// get the ZParm object for this subsystem
		ZParms zp = this.subsystem.getZParms(c);

		// check for error
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		zp.getSQLEscape();

		// get resultset
		ResultSet rs = c.getResultSet();

		// create children or handle exception
		try {
			UtilityTemplate tmp;
			// Column indexes follow the order of cols in buildListSQL, as in refreshDetails.
			while (rs.next()) {
				// name, createdby, modifiedby, dsn, dispstatus, dispnterm, dispaterm, devicetype,
				// modeldcb, bufno, dataclas, mgmtclas, storclas, dsvolser, gdglimit, expdl, retpd,
				// unittype, pqty, sqty, spaceunit, pctprime, maxprime, nbrscend, uncnt, stack, jes3dd,
				// trtch, remarks
				tmp = new UtilityTemplate(this.subsystem, rs.getString(1));
				tmp.createdBy     = rs.getString(2);
				tmp.modifiedBy    = rs.getString(3);
				tmp.dsn		   = rs.getString(4);
				tmp.dispStatus    = rs.getString(5);
				tmp.dispNTerm	   = rs.getString(6);
				tmp.dispATerm	   = rs.getString(7);
				tmp.deviceType    = rs.getString(8);
				tmp.modelDCB	   = rs.getString(9);
				tmp.bufno         = rs.getInt(10);
				tmp.dataclass	   = rs.getString(11);
				tmp.mgmtclass	   = rs.getString(12);
				tmp.storclass	   = rs.getString(13);
				tmp.dsVolSer      = rs.getString(14);
				tmp.gdgLimit	   = rs.getInt(15);
				tmp.expdl         = rs.getString(16);
				tmp.retpd		   = rs.getInt(17);
				tmp.unitType      = rs.getString(18);
				tmp.pQty		   = rs.getInt(19);
				tmp.sQty		   = rs.getInt(20);
				tmp.spaceUnit	   = rs.getString(21);
				tmp.pctPrime	   = rs.getInt(22);
				tmp.maxPrime	   = rs.getInt(23);
				tmp.nbrSecnd      = rs.getInt(24);
				tmp.unitCnt	   = rs.getInt(25);
				tmp.stack         = rs.getString(26);
				tmp.jes3DD        = rs.getString(27);
				tmp.trtch         = rs.getString(28);
				tmp.comment 	   = rs.getString(29);

				// add the object to the vector
				v.addElement(tmp);
			}

			// close the statement
			c.getStatement().close();
		} catch (Exception ex) {
			c.setException(ex);
			ct.write(c.getException());

			// close the statement
			try {
				c.getStatement().close();
			} catch (SQLException se) {
				ct.write("SQLException=" + se.getErrorCode());
			}
		}
		ct.x();
		return c;
	}

	/**
	 * get utility template children
	 * @param v a vector of children to populate
	 * @param f a filter criteria to use
	 * @return common context
	 */
	public Context getChildren(Vector v, NavFilterCriteria f) {
		return this.getChildren(v, f, null);
	}

	/**
	 * get utility template children
	 * @param v a vector of children to populate
	 * @param f a filter criteria to use
	 * @param r retryable
	 * @return common context
	 */
	public Context getChildren(Vector v, NavFilterCriteria f, Retryable r) {
		// Lists the templates of the subsystem. Without a prefilter, the navigator's filter
		// handler supplies the criteria. When the count exceeds the configured filter count, the
		// user is asked for a filter before the list is read. A filter count of 0 or less never
		// prompts.
		CommonTrace ct = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

		// determine if this container is prefiltered
		NavFilterCriteria prefilter = this.getPrefilterCriteria();
		// One-element array that getChildCount fills as an out parameter.
		int count[] = new int[1];
		if (prefilter != null) {

			// for prefiltered containers, use the specified criteria
			prefilter.getSQLPart(false, true);
			this.setIsPrefiltered(true);
		} else {
			this.setIsPrefiltered(false);
		}

		// create a new context
		Context c = new Context(r);

		// get a connection
		Connection con = this.subsystem.getConnection(c);
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// run the prefilter logic
		if (prefilter == null) {

			// if we don't have prefilter we can use the criteria from the navigator
			NavFilterHandler fh;
			if (r instanceof Navigator) {
				fh = new NavFilterHandler(((Navigator)r).getFrame());
			} else {
				fh = new NavFilterHandler();
			}
			prefilter = new NavFilterCriteria(fh);

			// determine the child count
			c.setSQL(this.buildListSQL(true,
						this.subsystem.getZParms(c).getSQLDELI(),
						null, prefilter));

			// get the count of utility templates in this subsystem
			this.getChildCount(c, count);
			if (c.getException() != null) {
				ct.write(c.getException());
				this.subsystem.freeConnection(con);
				return c;
			}

			// ask for filter for large containers
			ToolsSettings tset = ToolsSettings.getSingleInstance((NavigatorFrame)(NavigatorRegistry.getSingleInstance()).getTool(0));
			int fcount = tset.getFilterCount();
			if ((fcount > 0) && (count[0] > fcount))
				prefilter.obtainFilter(this);
		}

		// execute sql
		c.setSQL(this.buildListSQL(this.subsystem.getZParms(c).getSQLDELI(),
					null, prefilter));

		// get the child containers
		this.getChildren(c, v);

		// free the connection
		this.subsystem.freeConnection(con);
		return c;
	}

	/**
	 * get matching utility template children
	 * @param v vector of matching utility template
	 * @param o owner of the template
	 * @param f filter criteria in WHERE clause format
	 * @param r retryable object that calls this
	 * @return common context
	 */
	public Context findChildren(java.util.Vector v, Object o, NavFilterCriteria f, Retryable r) {
		// With o a UtilityProcedure, only templates linked to it are found. With o null, all
		// templates matching f are found.
		CommonTrace ct = new NavTrace(this, "findChildren()");
		Context c = new Context(r);

		// get a connection
		Connection con = this.subsystem.getConnection(c);
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// set the sql
		c.setSQL(this.buildListSQL(this.subsystem.getZParms(c).getSQLDELI(), o, f));

		// get the matching children
		this.getChildren(c, v);

		// free the connection
		this.subsystem.freeConnection(con);
		return c;
	}

	/**
	 * get the filter count
	 * @param c common context
	 * @param childCount integer array to populate
	 * @return common context
	 */
	public Context getChildCount(Context c, int[] childCount) {
		// Expects SQL on c that yields a count row. If several rows come back the last one wins;
		// if none come back, childCount[0] keeps its previous value. childCount must have at least
		// one slot.
		CommonTrace ct = new NavTrace(this, "getChildCount");

		// execute the SQLExecute object - local
		new SQLExecute(c).run();
		if (c.getException() != null) {
			ct.write(c.getException());
			return c;
		}

		// get resultset
		ResultSet rs = c.getResultSet();

		// read the count or handle exception
		try {
			while (rs.next()) {

				// get the count of children for this resultset
				childCount[0] = rs.getInt(1);
			}

			// close the statement
			c.getStatement().close();
		} catch (Exception ex) {
			c.setException(ex);
			ct.write(c.getException());
			return c;
		}
		ct.write("COUNT of children = " + childCount[0]);
		return c;
	}

	/**
	 * build list SQL statement
	 * @param delimiter db2 delimiter
	 * @param o owner object to filter on
	 * @param f filter criteria
	 * @return query statement
	 */
	public String buildListSQL(String delimiter, Object o, NavFilterCriteria f) {
		return this.buildListSQL(false, delimiter, o, f);
	}

	/**
	 * build list SQL statement
	 * @param isDeterminingCount boolean, true if you want a SQL command for determining count
	 * @param delimiter db2 delimiter
	 * @param o owner object to filter on
	 * @param f filter criteria
	 * @return String SQL
	 */
	public String buildListSQL(boolean isDeterminingCount, String delimiter, Object o, NavFilterCriteria f) {
		CommonTrace ct = new NavTrace(this, "buildListSQL");
		// The order of cols fixes the result column indexes 1 to 29 that refreshDetails and
		// getChildren read by number. Reordering it means changing both readers.
		String cols;
		String tabsFrom = null;
		String ccols;
		String ctabsFrom = null;
		String ctabsWhere = null;
		String joinPred = null;
		String query_SQL = null;
		String cquery_SQL = null;
		String predicate;

		// determine columns to use
		cols = "A.NAME, A.CREATEDBY, A.MODIFIEDBY, A.DSN, A.DISPSTATUS, A.DISPNTERM, A.DISPATERM, A.DEVICETYPE,"
		+ " A.MODELDCB, A.BUFNO, A.DATACLAS, A.MGMTCLAS, A.STORCLAS, A.DSVOLSER, A.GDGLIMIT, A.EXPDL, A.RETPD,"
		+ " A.UNITTYPE, A.PQTY, A.SQTY, A.SPACEUNIT, A.PCTPRIME, A.MAXPRIME, A.NBRSECND, A.UNCNT, A.STACK, A.JES3DD,"
		+ " A.TRTCH, A.REMARKS";

		// set the count columns
		ccols = "COUNT(*)";

		// get the runtime predicate from the filter criteria
		if (f != null)
			predicate = f.getSQLPart();
		else
			predicate = null;

		// add the base which is this object
		if (o == null) {

			// determine table(s) to use on from clause
			tabsFrom = "DSNACC.UTTEMPLATE A";

			// no join pred needed
			joinPred = null;

		} else if (o instanceof db2_390.UtilityProcedure) {

			// determine table(s) to use on from clause
			tabsFrom = "DSNACC.UTTEMPLATE A, DSNACC.UTTRELS B";

			// joined by "where" clause
			joinPred = "A.NAME=B.TEMPNAME AND B.PROCNAME=" + delimiter
			+ DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;

		}

		//also set the from and where for the count
		ctabsFrom = tabsFrom;
		// tabsFrom and joinPred follow the owner. With no owner, every row of DSNACC.UTTEMPLATE is
		// listed. With a UtilityProcedure, only templates linked to it through DSNACC.UTTRELS are
		// listed, and the procedure name is undelimited and then wrapped in the delimiter. The
		// count query reuses the same tables and join.
		ctabsWhere = joinPred;

		// we have a join predicate which is a where clause
		if (joinPred != null) {
			// Each predicate is parenthesized before being joined with AND, so an OR inside the
			// filter or the join cannot bind across the AND.
			joinPred = "(" + joinPred + ")";
		}

		// we have a join predicate for our count
		if (ctabsWhere != null) {
			ctabsWhere = "(" + ctabsWhere + ")";
		}

		// we have a runtime predicate from the filter criteria
		if (predicate != null)
			predicate = "(" + predicate + ")";

		// form an sql statement
		if (query_SQL == null) {
			// The four combinations of join and filter predicate give four query shapes. With both
			// present the result reads SELECT cols FROM tables WHERE (join) AND (filter) FOR FETCH
			// ONLY WITH UR, which is a read-only, uncommitted-read query.
			if ((joinPred == null) && (predicate == null)) {
				query_SQL = "SELECT " + cols
				+ " FROM " + tabsFrom
				+ " FOR FETCH ONLY WITH UR";
			} else if ((joinPred == null) && (predicate != null)) {
				query_SQL = "SELECT " + cols
				+ " FROM " + tabsFrom
				+ " WHERE " + predicate
				+ " FOR FETCH ONLY WITH UR";
			} else if ((joinPred != null) && (predicate == null)) {
				query_SQL = "SELECT " + cols
				+ " FROM " + tabsFrom
				+ " WHERE " + joinPred
				+ " FOR FETCH ONLY WITH UR";
			} else if ((joinPred != null) && (predicate != null)) {
				query_SQL = "SELECT " + cols
				+ " FROM " + tabsFrom
				+ " WHERE " + joinPred
				+ " AND " + predicate
				+ " FOR FETCH ONLY WITH UR";
			}
		}

		// form an sql statement for the count of this container
		if (cquery_SQL == null) {
			if ((ctabsWhere == null) && (predicate == null)) {
				cquery_SQL = "SELECT " + ccols
				+ " FROM " + ctabsFrom
				+ " FOR FETCH ONLY WITH UR";
			} else if ((ctabsWhere == null) && (predicate != null)) {
				cquery_SQL = "SELECT " + ccols
				+ " FROM " + ctabsFrom
				+ " WHERE " + predicate
				+ " FOR FETCH ONLY WITH UR";
			} else if ((ctabsWhere != null) && (predicate == null)) {
				cquery_SQL = "SELECT " + ccols
				+ " FROM " + ctabsFrom
				+ " WHERE " + ctabsWhere
				+ " FOR FETCH ONLY WITH UR";
			} else if ((ctabsWhere != null) && (predicate != null)) {
				cquery_SQL = "SELECT " + ccols
				+ " FROM " + ctabsFrom
				+ " WHERE " + ctabsWhere
				+ " AND " + predicate
				+ " FOR FETCH ONLY WITH UR";
			}
		}

		// determine the correct sql statement to return
		if (isDeterminingCount) {
			// Both queries are always built; the flag only picks which one is returned.
			ct.x(cquery_SQL);
			return cquery_SQL;
		} else {
			ct.x(query_SQL);
			return query_SQL;
		}
	}

	/**
	 * get utility template statements
	 * @param objects objects to get statement of
	 * @param v vector to populate
	 * @param r retryable
	 * @return common context
	 */
	public Context getStatements(NavObject objects[], Vector v, Retryable r) {
		// With objects null, only this template's statement is added. Otherwise every element must
		// be a UtilityTemplate or the cast throws, and this object itself is not included.
		CommonTrace ct = new NavTrace(this, "getStatements()");
		Context c = new Context(r);

		if (objects != null) {
			for (int li = 0; li < objects.length; li++) {
				v.addElement(((UtilityTemplate)objects[li]).buildStatement());
			}
		} else {
			// add self to statements vector
			v.addElement(this.buildStatement());
		}
		ct.x();
		return c;
	}

	/**
	 * get utility template statements
	 * @param v vector of template names
	 * @param s vector of statements to populate
	 * @param subsys database subsystem
	 * @param r retryable
	 * @return common context
	 */
	public static Context getStatements(Vector v, Vector s, Subsystem subsys, Retryable r) {
		// Names are trimmed first, so names differing only in surrounding blanks are built once.
		// The hashtable maps each name to the index of its statement in s. The method returns on
		// the first refresh failure, leaving statements already built in s.
		CommonTrace ct = new NavTrace("UtilityTemplate", "getStatements()");
		Context c = new Context(r);
		Hashtable ht = new Hashtable();
		UtilityTemplate template;

		// loop through the incoming object vector creating objects
		for (int li = 0; li < v.size(); li++) {
			String id = ((String)v.elementAt(li)).trim();

			// only process objects we haven't already done
			if (!ht.containsKey(id)) {
				// create an object and refresh its details
				template = new UtilityTemplate(subsys, id);
				c = template.refreshDetails(r);

				// check exception
				if (c.getException() != null) {
					ct.write(c.getException());
					return c;
				}
				// add object's statement to vector
				s.addElement(template.buildStatement());

				// add this name to the hashtable
				ht.put(id, new Integer(s.size()-1));
			}
		}
		ct.x();
		return c;
	}

	/**
	 * create a string containing the TEMPLATE statement
	 * @return template statement
	 */
	public String buildStatement() {
		// Every string field is read with length() or equals(), so all of them must be non-null. A
		// template made with the name-only constructor needs refreshDetails or the setters first.
		// String options are skipped when empty, and int options when equal to UT_NOT_SPECIFIED.
		// SPACE, PCTPRIME, MAXPRIME and NBRSECND are written only for unit type D. UNCNT, STACK,
		// JES3DD and TRTCH are written only for unit type T, and UNCNT only when 0 or more. Any
		// other unit type gets neither group.
		CommonTrace ct = new NavTrace(this, "buildStatement");
		// A disk template named " abc " with DSN X.Y, PQTY 10, SQTY 5 and space unit CYL, and
		// everything else empty or -1, gives TEMPLATE ABC DSN X.Y SPACE (10,5) CYL. SPACE appears
		// only when both quantities are set, and the unit follows the parentheses.
		StringBuffer stmt = new StringBuffer("TEMPLATE " + this.getName().trim().toUpperCase());

		// add unit if provided
		if (this.getDeviceType().length() > 0)
			stmt.append(" UNIT " + this.getDeviceType().toUpperCase());

		// add dsn if provided
		if (this.getDSN().length() > 0)
			stmt.append(" DSN " + this.getDSN());

		// add MODELDCB if provided
		if (this.getModelDCB().length() > 0)
			stmt.append(" MODELDCB " + this.getModelDCB().toUpperCase());

		// add BUFNO if provided
		if (this.getBufno() != UtilityTemplate.UT_NOT_SPECIFIED)
			stmt.append(" BUFNO " + this.getBufno());

		// add dataclas if provided
		if (this.getDataclass().length() > 0)
			stmt.append(" DATACLAS " + this.getDataclass());

		// add mgmtclas if provided
		if (this.getMgmtclass().length() > 0)
			stmt.append(" MGMTCLAS " + this.getMgmtclass());

		// add storclas if provided
		if (this.getStorclass().length() > 0)
			stmt.append(" STORCLAS " + this.getStorclass());

		// add retpd if provided
		if (this.getRetpd() != UtilityTemplate.UT_NOT_SPECIFIED)
			stmt.append(" RETPD " + this.getRetpd());

		// add EXPDL if provided
		if (this.getExpdl().length() > 0) {
			Context c = new Context(retry);
			String delimiter = subsystem.getZParms(c).getSQLDELI();
			// EXPDL is the only value enclosed in the subsystem's SQL delimiter.
			stmt.append(" EXPDL " + delimiter + this.getExpdl() + delimiter);
		}

		// if disp is provided use it otherwise give it disp(new,[delete/keep],[keep])
		if ((this.getDispStatus().length() > 0) || (this.getDispNTerm().length() > 0) || (this.getDispATerm().length() > 0)) {
			// DISP is written only when at least one of its three parts is set, and the missing
			// parts are filled in. Status defaults to NEW; normal termination defaults to DELETE
			// for NEW and to KEEP otherwise; abnormal termination copies normal termination.
			// Status OLD with both terms empty gives DISP (OLD,KEEP,KEEP). Only abnormal CATLG set
			// gives DISP (NEW,DELETE,CATLG).
			String dStatus;
			String dNTerm;
			String dATerm;

			if (this.getDispStatus().length() > 0)
				dStatus = this.getDispStatus();
			else
				dStatus = new String("NEW");

			if (this.getDispNTerm().length() > 0)
				dNTerm = this.getDispNTerm();
			else if (dStatus.equals("NEW"))
				dNTerm = new String("DELETE");
			else
				dNTerm = new String("KEEP");

			if (this.getDispATerm().length() > 0)
				dATerm = this.getDispATerm();
			else
				dATerm = dNTerm;
			stmt.append(" DISP (" + dStatus + "," + dNTerm + "," + dATerm + ")");
		}

		// add dsvolser if provided
		if (this.getDSVolSer().length() > 0)
			stmt.append(" VOLUMES (" + this.getDSVolSer() + ")");

		// add gdg limit if provided
		if (this.getGDGLimit() != UtilityTemplate.UT_NOT_SPECIFIED)
			stmt.append(" GDGLIMIT " + this.getGDGLimit());

		// if this is disk we need to specify the following
		if (this.getUnitType().equals(UT_DISK)) {

			// add space if provided
			if ((this.getPQty() != UtilityTemplate.UT_NOT_SPECIFIED) &&
			   (this.getSQty() != UtilityTemplate.UT_NOT_SPECIFIED))
				stmt.append(" SPACE (" + this.getPQty() + "," + this.getSQty() + ") " + this.getSpaceUnit());

			// add pctprime if provied
			if (this.getPctPrime() != UtilityTemplate.UT_NOT_SPECIFIED)
				stmt.append(" PCTPRIME(" + this.getPctPrime() + ")");

			// add maxprime if provided
			if (this.getMaxPrime() != UtilityTemplate.UT_NOT_SPECIFIED)
				stmt.append(" MAXPRIME(" + this.getMaxPrime() + ")");

			// add nbrscend if provided
			if (this.getNbrSecnd() != UtilityTemplate.UT_NOT_SPECIFIED)
				stmt.append(" NBRSECND(" +this.getNbrSecnd() + ")");

		// if this is tape we need to specify the following
		} else if (this.getUnitType().equals(UT_TAPE)) {

			// add unit count if provided
			if (this.getUnitCnt() >= 0)
				stmt.append(" UNCNT " + this.getUnitCnt());

			// add stack if provided
			if (this.getStack().length() > 0)
				stmt.append(" STACK " + this.getStack());

			// add JES3DD if provided
			if (this.getJES3DD().length() > 0)
				stmt.append(" JES3DD " + this.getJES3DD());

			// add TRTCH if provided
			if (this.getTRTCH().length() > 0)
				stmt.append(" TRTCH " + this.getTRTCH());
		}
		ct.x(stmt.toString());
		return stmt.toString();
	}

	/**
	 * changes date format 'yyyy-mm-dd' to 'yyyyddd'
	 * @param source source date string in 'yyyy-mm-dd' format
	 * @param dlms delimiter characters separating year, month and day
	 * @return converted date string in 'yyyyddd' format, or "" if the date cannot be parsed
	 */
	public String toYearDay(String source, String dlms) {
		CommonTrace ct = new NavTrace(this, "toYearDay");
		String year = "0";
		String month = "0";
		String day = "0";
		StringTokenizer st = new StringTokenizer(source, dlms);
		int i = 0;
		// Tokens beyond the third are ignored. If fewer than three are present, the missing parts
		// stay "0".
		while (i < 3) {

			// if we have tokens, parse them
			if (st.hasMoreTokens()) {
				switch (i) {

					// parse for year
					case 0:
						year = st.nextToken();
						break;

					// parse for month
					case 1:
						month = st.nextToken();
						break;

					// parse for day
					case 2:
						day = st.nextToken();
						break;
					default:
				}
			} else {
				break;
			}
			i++;
		}
		GregorianCalendar gc;

		try {
			int y = Integer.parseInt(year);
			// GregorianCalendar months are zero-based, hence the minus one.
			int m = Integer.parseInt(month) - 1;
			int d = Integer.parseInt(day);
			// The calendar is lenient by default, so out-of-range parts roll over instead of
			// failing. A day of 0 becomes the last day of the previous month, and a month of 13
			// moves into the next year. Only a non-numeric part returns "".
			gc = new GregorianCalendar(y, m, d);
		} catch (NumberFormatException ne) {
			ct.write("toYearDay NumberFormatException");
			ct.x();
			return "";
		}

		// DDD is the day of the year, padded to three digits. The third day of the second month is
		// day 31 + 3 = 34, so the result is the four-digit year followed by 034.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyDDD");
		String target = sdf.format(gc.getTime());

		ct.x(target);
		return target;
	}

	/**
	 * executes the utility
	 * @param stmt string containing sql
	 * @param r retryable
	 * @return common context
	 */
	public Context run(String stmt, Retryable r) {

		// The statement is passed unchanged as the utility statement, with utility name NONE and
		// commit on. The utility id is whatever setUtilityId last stored and may be null.
		CommonTrace ct = new NavTrace(this, "run");
		ct.write(stmt);

		// create common context
		Context c = new Context(r);

		// get connection
		Connection con = subsystem.getConnection(c);
		if (c.getException() == null) {

			// create a statement object
			DSNUTILSOptions options = new DSNUTILSOptions();
			options.setUtilityId(this.getUtilityId());
			options.setUtilityName("NONE");
			options.setUtilityStatement(stmt);
			options.setCommit(true);

			// execute DSNUTILSExecute object
			new DSNUTILSExecute(c, options).run();
		}

		// free the connection
		this.subsystem.freeConnection(con);
		ct.x();
		return c;
	}

	public ContainerColumn[] getColumns(Object o) {
		return detailColumns;
	}

	public String getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(String createdBy) {
		// String setters trim their argument, so passing null throws NullPointerException.
		this.createdBy = createdBy.trim();
	}

	public String getModifiedBy() {
		return this.modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy.trim();
	}

	public String getDSN() {
		return this.dsn;
	}

	public void setDSN(String dsn) {
		this.dsn = dsn.trim();
	}

	public String getDispStatus() {
		return this.dispStatus;
	}

	public void setDispStatus(String dStatus) {
		this.dispStatus = dStatus.trim();
	}

	public String getDispNTerm() {
		return this.dispNTerm;
	}

	public void setDispNTerm(String dNTerm) {
		this.dispNTerm = dNTerm.trim();
	}

	public String getDispATerm() {
		return this.dispATerm;
	}

	public void setDispATerm(String dATerm) {
		this.dispATerm = dATerm.trim();
	}

	public String getDeviceType() {
		return this.deviceType;
	}

	public void setDeviceType(String dtype) {
		this.deviceType = dtype.trim();
	}

	public String getModelDCB() {
		return this.modelDCB;
	}

	public void setModelDCB(String modelDCB) {
		this.modelDCB = modelDCB.trim();
	}

	public int getBufno() {
		return this.bufno;
	}

	public void setBufno(int bufno) {
		this.bufno = bufno;
	}

	public String getDataclass() {
		return this.dataclass;
	}

	public void setDataclass(String dataclass) {
		this.dataclass = dataclass.trim();
	}

	public String getMgmtclass() {
		return this.mgmtclass;
	}

	public void setMgmtclass(String mgmtclass) {
		this.mgmtclass = mgmtclass.trim();
	}

	public String getStorclass() {
		return this.storclass;
	}

	public void setStorclass(String storclass) {
		this.storclass = storclass.trim();
	}

	public String getDSVolSer() {
		return this.dsVolSer;
	}

	public void setDSVolSer(String dsVolSer) {
		this.dsVolSer = dsVolSer.trim();
	}

	public int getGDGLimit() {
		return this.gdgLimit;
	}

	public void setGDGLimit(int gdgLimit) {
		this.gdgLimit = gdgLimit;
	}

	public String getExpdl() {
		return this.expdl;
	}

	public void setExpdl(String expdl) {
		this.expdl = expdl.trim();
	}

	public int getRetpd() {
		return this.retpd;
	}

	public void setRetpd(int retpd) {
		this.retpd = retpd;
	}

	public String getUnitType() {
		return this.unitType;
	}

	public void setUnitType(String type) {
		this.unitType = type.trim();
	}

	public int getPQty() {
		return this.pQty;
	}

	public void setPQty(int pQty) {
		this.pQty = pQty;
	}

	public int getSQty() {
		return this.sQty;
	}

	public void setSQty(int sQty) {
		this.sQty = sQty;
	}

	public String getSpaceUnit() {
		return this.spaceUnit;
	}

	public void setSpaceUnit(String sunit) {
		this.spaceUnit = sunit.trim();
	}

    public int getPctPrime() {
		return this.pctPrime;
	}

	public void setPctPrime(int pctP) {
		this.pctPrime = pctP;
	}

	public int getMaxPrime() {
		return this.maxPrime;
	}

	public void setMaxPrime(int maxP) {
		this.maxPrime = maxP;
	}

	public int getNbrSecnd() {
		return this.nbrSecnd;
	}

	public void setNbrSecnd(int nbrS) {
		this.nbrSecnd = nbrS;
	}

	public int getUnitCnt() {
		return this.unitCnt;
	}

	public void setUnitCnt(int unitCnt) {
		this.unitCnt = unitCnt;
	}

	public String getStack() {
		return this.stack;
	}

	public void setStack(String stack) {
		this.stack = stack.trim();
	}

	public String getJES3DD() {
		return this.jes3DD;
	}

	public void setJES3DD(String jDD) {
		this.jes3DD = jDD.trim();
	}

	public String getTRTCH() {
		return this.trtch;
	}

	public void setTRTCH(String trtch) {
		this.trtch = trtch.trim();
	}

 	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment.trim();
	}

	// following methods implement navigator plugin interface
	public boolean isLeaf() {
		// Templates have no children in the navigator tree.
		return true;
	}

	public Icon getIcon(int exp) {
		if (this.isContainer)
			return super.getIcon(exp);
		else
			return DB2MVSObject.loadIcon(307);
	}

	public String[][] getSQLObjectTypes() {
		return this.stringTable;
	}

	public String[] getFindObjectTypes() {

		// Returns the first column of stringTable, the type labels.
		int len = stringTable.length;
		String[] s = new String[len];
		for (int i=0; i<len; i++) {
			s[i] = stringTable[i][0];
		}
		return s;
	}

	public char getDelimiter() {
		return CMDef390.getDelimiter(this.getSubsystem());
	}

	public char getEscCh() {
		return CMDef390.getEscCh(this.getSubsystem());
	}

	public String getFullName() {
		// A subsystem whose full name is S and a template T give "S - T".
		return this.subsystem.getFullName() + " - " + this.getName();
	}

	public int getPluginObjectType()
	{
		if (this.isContainer())
			return 92;
		else
			return 93;
	}

	public String getPluginObjectName()
	{
		return getFullName();
	}

	public String getNameForInfoArea()
	{
		return getFullName();
	}

	public String getShowRelatedTypeForInfoArea()
	{
		return D390StringPool.get(109);
	}

	public String[] getRelatedObjectTypes() {

		String types[] = new String[1];
		types[0] = "db2_390.UtilityProcedure";
		return types;
	}

	public String[] getRelatedObjectKeys() {
		String keys[] = new String[1];
		keys[0] = D390StringPool.get(112);
		return keys;
	}

	public Context getRelatedObjects(String key, String type, Vector objects, Retryable r) {
		return CMDef390.getRelatedObjects(key, type, objects, this.subsystem, this, r);
	}

   public Context create(Retryable r) {
	CommonTrace ct = new NavTrace(this, "create()");

	// create Context
	Context c = new Context(r);

	// get the ZParm object for this subsystem
	String delimiter = this.subsystem.getZParms(c).getSQLDELI();

	// check for error
	if (c.getException() != null) {
		ct.write(c.getException());
		return c;
	}

    // get a connection
    Connection con = this.subsystem.getConnection(c);
    if (c.getException() != null) {
        ct.write(c.getException());
        ct.x();
        return c;
    }

    // execute the prepare execute object
    new PrepareExecute(c, this.buildCreateSQL(delimiter)).run();
    if (c.getException() != null) {
        ct.write(c.getException());
		ct.x();
    }

	// notify views of create if no error
	if (!c.hasError()) {
		// Observers are told of the create only when the insert raised no error.
		this.setChanged();
		this.notifyObservers("CREATE");
	}

	// free the connection
	this.subsystem.freeConnection(con);
	ct.x();
    return c;
  }

  /**
   * build create SQL statement
   * @param delimiter db2 delimiter
   * @return create statement
   */
  public Vector buildCreateSQL(String delimiter) {
	Vector statements = new Vector();
	PrepareStmt stmt;

	// name, createdby, modifiedby, dsn, dispstatus, dispnterm, dispaterm, devicetype, modeldcb, bufno, dataclas, mgmtclas, storclas,
	// dsvolser, gdglimit, expdl, retpd, unittype, pqty, sqty, spaceunit, pctprime, maxprime, nbrscend, uncnt, stack, jes3dd, trtch, remarks

	// set the creator to the current user
	this.createdBy = DB2id.DB2SearchString(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter);
	this.modifiedBy = this.createdBy;

	// The int fields are written as literals, so an option left at UT_NOT_SPECIFIED is stored as
	// -1.
	String sql = "INSERT INTO DSNACC.UTTEMPLATE (NAME, CREATEDBY, MODIFIEDBY, DSN, DISPSTATUS, DISPNTERM, DISPATERM, DEVICETYPE, MODELDCB, BUFNO, "
		+ "DATACLAS, MGMTCLAS, STORCLAS, DSVOLSER, GDGLIMIT, EXPDL, RETPD, UNITTYPE, PQTY, SQTY, SPACEUNIT, PCTPRIME, MAXPRIME, NBRSECND, UNCNT, "
		+ "STACK, JES3DD, TRTCH, REMARKS) VALUES(?, "
		+ delimiter + this.createdBy + delimiter + ", "
		+ delimiter + this.modifiedBy + delimiter + ", "
		+ "?, ?, ?, ?, ?, ?, "
		+ this.bufno + ", "
		+ "?, ?, ?, ?"
		+ ", " + this.gdgLimit + ", "
		+ "?, "
		+ this.retpd + ", "
		+ "?, "
		+ this.pQty + ", " + this.sQty + ", "
		+ "?, "
		+ this.pctPrime + ", " + this.maxPrime
		+ ", " + this.nbrSecnd + ", " + this.unitCnt + ", "
		+ "?, ?, ?, "
		+ DB2id.DB2Comment(this.getComment(), delimiter) + ")";

	// work out the prepare statement
	Vector inserts = new Vector();
	// These 17 values fill the 17 markers in the order they appear in the INSERT: NAME, then DSN
	// to MODELDCB, DATACLAS to DSVOLSER, EXPDL, UNITTYPE, SPACEUNIT, and STACK to TRTCH. Numeric
	// columns, creator, modifier and remarks are written into the SQL text and have no marker.
	inserts.addElement(this.getName().toUpperCase());
	inserts.addElement(this.dsn);
	inserts.addElement(this.dispStatus);
	inserts.addElement(this.dispNTerm);
	inserts.addElement(this.dispATerm);
	inserts.addElement(this.deviceType);
	inserts.addElement(this.modelDCB);
	inserts.addElement(this.dataclass);
	inserts.addElement(this.mgmtclass);
	inserts.addElement(this.storclass);
	inserts.addElement(new String(this.dsVolSer));
	inserts.addElement(this.expdl);
	inserts.addElement(this.unitType);
	inserts.addElement(this.spaceUnit);
	inserts.addElement(this.stack);
	inserts.addElement(this.jes3DD);
	inserts.addElement(this.trtch);
	int types[] = varcharTypes(inserts.size());
	stmt = new PrepareStmt(sql);
	stmt.setTypes(types);
	stmt.setInserts(inserts);

	// add the preparestmt to our vector of prepare statements
	statements.addElement(stmt);
	return statements;
  }

  /**
   * alters a created template
   * @param r retryable - someone object that is calling this process
   * @param template utility template object to alter
   * @return common context
   */
  public Context alter(Retryable r, UtilityTemplate template) {
	CommonTrace ct = new NavTrace(this, "alter()");

	Context c = new Context(r);

	// get the ZParm object for this subsystem
	String delimiter = this.subsystem.getZParms(c).getSQLDELI();
	if (c.getException() != null) {
		ct.write(c.getException());
		return c;
	}

	// get a connection
	Connection con = this.subsystem.getConnection(c);
	if (c.getException() != null) {
		ct.write(c.getException());
		ct.x();
		return c;
	}

	// execute the prepare execute object
	new PrepareExecute(c, this.buildAlterSQL(delimiter, template)).run();

	if (c.getException() != null) {
		ct.write(c.getException());
		ct.x();
	}

	// notify views of alter if no error
	if (!c.hasError()) {
		this.setChanged();
		this.notifyObservers("ALTER");
	}

	// free the connection
	this.subsystem.freeConnection(con);
	ct.x();
	return c;
  }

  /**
   * build alter SQL statement
   * @param delimiter db2 delimiter
   * @param template utility template object to alter to
   * @return alter statement
   */
  public Vector buildAlterSQL(String delimiter, UtilityTemplate template) {
	Vector statements = new Vector();
	int types[] = null;
	Vector inserts = new Vector();
	PrepareStmt stmt;

	// name, createdby, modifiedby, dsn, dispstatus, dispnterm, dispaterm, devicetype, modeldcb, bufno, dataclas, mgmtclas, storclas,
	// dsvolser, gdglimit, expdl, retpd, unittype, pqty, sqty, spaceunit, pctprime, maxprime, nbrscend, uncnt, stack, jes3dd, trtch, remarks

	// the name cannot be changed, but almost everything else can
	String sql = "UPDATE DSNACC.UTTEMPLATE SET ";

	// set the modified by to the current user
	this.modifiedBy = DB2id.DB2SearchString(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter);
	// MODIFIEDBY is always set first, so the SET clause is never empty and every later column can
	// be appended with a leading comma. This holds even when nothing else changed.
	sql += "MODIFIEDBY = " + delimiter + this.modifiedBy + delimiter;

	// determine what changed and add it to the SQL string - only values that actually changed are set
	if (!this.dsn.equals(template.getDSN()))
		sql += ", DSN = " + DB2id.DB2Comment(this.dsn, delimiter);
	// Some columns are bound through parameter markers and others are written inline with
	// DB2Comment. Each marker added here must push its value onto inserts at the same point,
	// because values are bound by position.
	if (!this.dispStatus.equals(template.getDispStatus())) {
		sql += ", DISPSTATUS = ?";
		inserts.addElement(this.dispStatus);
	}
	if (!this.dispNTerm.equals(template.getDispNTerm())) {
		sql += ", DISPNTERM = ?";
		inserts.addElement(this.dispNTerm);
	}
	if (!this.dispATerm.equals(template.getDispATerm())) {
		sql += ", DISPATERM = ?";
		inserts.addElement(this.dispATerm);
	}
	if (!this.deviceType.equals(template.getDeviceType()))
		sql += ", DEVICETYPE = " + DB2id.DB2Comment(this.deviceType, delimiter);
	if (!this.modelDCB.equals(template.getModelDCB()))
		sql += ", MODELDCB = " + DB2id.DB2Comment(this.modelDCB, delimiter);
	if (this.bufno != template.getBufno())
		sql += ", BUFNO = " + this.bufno;
	if (!this.dataclass.equals(template.getDataclass()))
		sql += ", DATACLAS = " + DB2id.DB2Comment(this.dataclass, delimiter);
	if (!this.mgmtclass.equals(template.getMgmtclass()))
		sql += ", MGMTCLAS = " + DB2id.DB2Comment(this.mgmtclass, delimiter);
	if (!this.storclass.equals(template.getStorclass()))
		sql += ", STORCLAS = " + DB2id.DB2Comment(this.storclass, delimiter);

	// the volume serials are passed as a parameter marker
	if (!this.dsVolSer.equals(template.getDSVolSer())) {
		sql += ", DSVOLSER = ?";
		inserts.addElement(new String(this.dsVolSer));
	}
	if (this.gdgLimit != template.getGDGLimit())
		sql += ", GDGLIMIT = " + this.gdgLimit;
	if (!this.expdl.equals(template.getExpdl())) {
		sql += ", EXPDL = ?";
		inserts.addElement(this.expdl);
	}
	if (this.retpd != template.getRetpd())
		sql += ", RETPD = " + this.retpd;
	if (!this.unitType.equals(template.getUnitType())) {
		sql += ", UNITTYPE = ?";
		inserts.addElement(this.unitType);
	}
	if (this.pQty != template.getPQty())
		sql += ", PQTY = " + this.pQty;
	if (this.sQty != template.getSQty())
		sql += ", SQTY = " + this.sQty;
	if (!this.spaceUnit.equals(template.getSpaceUnit())) {
		sql += ", SPACEUNIT = ?";
		inserts.addElement(this.spaceUnit);
	}
	if (this.pctPrime != template.getPctPrime())
		sql += ", PCTPRIME = " + this.pctPrime;
	if (this.maxPrime != template.getMaxPrime())
		sql += ", MAXPRIME = " + this.maxPrime;
	if (this.nbrSecnd != template.getNbrSecnd())
		sql += ", NBRSECND = " + this.nbrSecnd;
	if (this.unitCnt != template.getUnitCnt())
		sql += ", UNCNT = " + this.unitCnt;
	if (!this.stack.equals(template.getStack())) {
		sql += ", STACK = ?";
		inserts.addElement(this.stack);
	}
	if (!this.jes3DD.equals(template.getJES3DD()))
		sql += ", JES3DD = " + DB2id.DB2Comment(this.jes3DD, delimiter);
	if (!this.trtch.equals(template.getTRTCH())) {
		sql += ", TRTCH = ?";
		inserts.addElement(this.trtch);
	}
	if (!this.comment.equals(template.getComment()))
		sql += ", REMARKS = " + DB2id.DB2Comment(this.comment, delimiter);
	sql += " WHERE NAME = ?";
	// The WHERE marker is the last one in the text, so its value goes last in inserts.
	inserts.addElement(template.getName());
	// Every marker is typed VARCHAR, and the types array is sized from inserts, so its length must
	// equal the number of ? in sql.
	types = varcharTypes(inserts.size());

	// create the prepare statement obj
	stmt = new PrepareStmt(sql);
	if (inserts != null) {
		stmt.setTypes(types);
		stmt.setInserts(inserts);
	}

	// add the preparestmt to our vector of prepare statements
	statements.addElement(stmt);
	return statements;
  }

  private static int[] varcharTypes(int count) {
	int types[] = new int[count];
	for (int i = 0; i < count; i++) {
		// Every marker is bound as VARCHAR, including the numeric-looking ones such as the volume
		// serials.
		types[i] = java.sql.Types.VARCHAR;
	}
	return types;
  }

   /**
	* delete a utility template
	* @return common context
	*/
   public Context delete() {
	 // No retryable is passed, so the drop runs with a null one.
	 Context c = (Context)this.drop(null);
	 return c;
   }

   /**
	* drop the utility template
	* @param r retryable - someone object that is calling this process
	* @return common context
	*/
   public CommonContext drop(Retryable r) {

	  CommonTrace ct = new NavTrace(this, "drop()");

	  // create Context
	  Context c = new Context(r);

	  // get the ZParm object for this subsystem
	  String delimiter = this.subsystem.getZParms(c).getSQLDELI();

	  // check for error
	  if (c.getException() != null) {
		  ct.write(c.getException());
		  return c;
	  }

	  // get a connection
	  Connection con = this.subsystem.getConnection(c);
	  if (c.getException() != null) {
		 ct.write(c.getException());
		 return c;
	  }

	  // check if utility template has related objects first
	  int count = this.getRelatedObjCount(c, delimiter);
	  if (c.getException() != null) {
		ct.write(c.getException());
		this.subsystem.freeConnection(con);
		return c;
	  }

	  // we have related objects so return an exception, else drop
	  if (count > 0) {
		Object msgArgs[] = { new String(this.getName().toUpperCase()) };
		String msg = MessageFormat.format(D391StringPool.get(1182), msgArgs);
		c.setException(new Exception(msg.toString()));
		this.subsystem.freeConnection(con);
		ct.x();
		return c;
	  } else {

	  	// execute the ddl statement
		c.setSQL(this.buildDropSQL(delimiter));
		new DDLExecute(c).run();
		if (c.getException() != null) {
			ct.write(c.getException());
			this.subsystem.freeConnection(con);
			return c;
		}

		// check for errors
		if (!c.hasError()) {
			this.setChanged();
			this.notifyObservers("DELETE");
		}

		// free the connection
		this.subsystem.freeConnection(con);
		return c;
    }
}

  /**
   * build drop sql statement
   * @param delimiter db2 delimiter
   * @return drop statement
   */
  public String buildDropSQL(String delimiter) {
	return "DELETE FROM DSNACC.UTTEMPLATE WHERE NAME = " + DB2id.DB2Comment(this.getName(), delimiter);
  }

  /**
   * count number of related objects
   * @param c common context
   * @param delimiter db2 delimiter
   * @return number of related objects
   */
  public int getRelatedObjCount(Context c, String delimiter) {
		// Runs on the connection the caller already holds. It returns 0 when the query fails and
		// leaves the error on c.
		CommonTrace ct = new NavTrace(this, "getRelatedObjCount()");
		int count = 0;


		// execute sql
		c.setSQL(this.buildRelatedObjSQL(delimiter));
		new SQLExecute(c).run();
		if (c.getException() != null) {
			ct.write(c.getException());
			ct.x();
			return count;
		}

		// get resultset
		ResultSet rs = c.getResultSet();

		// read the count or handle exception
		try {
			while (rs.next()) {
				count = rs.getInt(1);
			}
			c.getStatement().close();
		} catch (Exception ex) {
			c.setException(ex);
			ct.write(c.getException());
			try {
				c.getStatement().close();
			} catch (SQLException se) {
				ct.write("SQLException=" + se.getErrorCode());
			}
		}
		ct.x("related object count " +  count);
		return count;
	}

  /**
   * build related object sql statement
   * @param delimiter db2 delimiter
   * @return related object statement
   */
  public String buildRelatedObjSQL(String delimiter) {
	CommonTrace ct = new NavTrace(this, "getRelatedObjCount()");
	StringBuffer query_sql;

	query_sql = new StringBuffer("SELECT COUNT(*) FROM DSNACC.UTTRELS A WHERE A.TEMPNAME = "
	+ DB2id.DB2Comment(this.getName(), delimiter) + " FOR FETCH ONLY WITH UR");
	ct.x(query_sql.toString());
	return query_sql.toString();
  }
}
