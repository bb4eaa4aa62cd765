/*
 * Models one user's USE privilege on a single tablespace, which is read from SYSCAT.TBSPACEAUTH
 * and changed through GRANT and REVOKE statements. The current code sits in auths and the last
 * loaded or committed code sits in origAuths. setUseAuth marks edits, and makeStmt compares the
 * two arrays so only the needed statements are built. create, replace and remove either queue
 * those statements on an SQLInterface or run them at once and set a pending flag, which the
 * matching createUpdate, replaceUpdate or removeUpdate clears after resetting the baseline.
 * getAuthorities loads many rows in one query, and obtainDetails reloads one.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

class UserTablespaceAuthority extends DB2UDBObject implements TablespaceAuthorityI {

	private String name;
	private String grantee;
	private String granteeType;
	private String tablespaceName;
	private Tablespace tablespace;
	private User user;
	protected Database database;
	/**
	 * Entries are indexed by USE and hold "N", "Y" or "G", as tested in getAuthImage and makeStmt;
	 * origAuths must be at least as long as auths because initializeOrigAuths copies auths.length
	 * entries into it.
	 */
	private String auths[] = { "N" };
	private String origAuths[] = { "N" };
	private String authNames[] = { "USE" };
	/**
	 * Flags which entries setUseAuth altered since the last load, so getDetailObjects can show the
	 * changed icon variant.
	 */
	protected boolean authsChanged[] = new boolean[1];
	protected int USE = 0;
	
	private boolean changed = false;
	/**
	 * Each flag is set only after create, replace or remove has run its SQL directly, and stays
	 * set until the matching update method or cleanupAfterRollback.
	 */
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;

	public UserTablespaceAuthority(String grantee, Database database, String tablespaceName) {
		CommonTrace trace = new NavTrace(this, "UserTablespaceAuthority()");
		this.grantee = grantee;
		this.database = database;
		this.tablespaceName = tablespaceName;
		// Display name joins grantee and tablespace, e.g. grantee U1 and tablespace TS1 give "USER
		// - U1/TS1".
		this.name = "USER - " + grantee + "/" + tablespaceName;
		trace.x();
	}

	/**
	 * Leaves grantee, tablespace name and name null, so completeInfo or the setters must run
	 * before the object is displayed or used to build SQL.
	 */
	public UserTablespaceAuthority() {
	}

	public void completeInfo(String grantee, String tablespaceName) {
		CommonTrace trace = new NavTrace(this, "completeInfo()");
		this.grantee = grantee;
		this.tablespaceName = tablespaceName;
		this.name = "USER - " + grantee + "/" + tablespaceName;
		trace.x();
	}

	public boolean isParent(DB2UDBObject obj) {
		CommonTrace trace = new NavTrace(this, "isParent(DB2UDBObject)");
		boolean result = false;
		if (obj != null) {
			// tablespace and user are only set by getAuthorities from its parent argument, so at
			// most one of them is normally non-null.
			result = obj.equals(tablespace) || obj.equals(user);
		}
		trace.x(result);
		return result;
	}

	public boolean isLeaf() {
		return true;
	}

	public synchronized void clearCache()
	{
		// Only resets the loaded flag; auths keep their current values until details are fetched
		// again.
		gotDetails = false;
	}

	public Icon getIcon(int size) {
		return null;
	}

	public String getPlural() {
		return "UserTablespaceAuthorities";
	}

	public String[] getDetailHeadings() {
		CommonTrace trace = new NavTrace(this, "getDetailHeadings()");
		// Headings line up with the three columns of getDetailStrings and getDetailObjects:
		// grantee, tablespace and the USE privilege.
		String[] result = new String[3];
		result[0] = NavStringPool.get(57);
		result[1] = NavStringPool.get(132);
		result[2] = authNames[USE];
		trace.x();
		return result;
	}

	public String[] getDetailStrings() {
		CommonTrace trace = new NavTrace(this, "getDetailStrings()");
		String[] result = new String[3];
		result[0] = getGrantee();
		result[1] = getFullTablespaceName();
		result[2] = getUseAuth();
		trace.x();
		return result;
	}

	public Object[] getDetailObjects() {
		CommonTrace trace = new NavTrace(this, "getDetailObjects()");
		Object[] result = new Object[3];
		result[0] = getGrantee();
		result[1] = getFullTablespaceName();
		result[2] = getAuthImage(getUseAuth(), authsChanged[USE]);
		trace.x();
		return result;
	}

	protected ImageIcon getAuthImage(String auth, boolean changed) {
		CommonTrace trace = new NavTrace(this, "()");
		// auth must be non-null and non-empty because of charAt(0); codes other than Y, N or G
		// yield no icon, and each code has a separate icon for an edited value.
		switch (auth.charAt(0)) {
		case 'Y':
			trace.x("Y");
			return ImageRepository.getIcon(changed ? 115 : 8);
		case 'N':
			trace.x("N");
			return ImageRepository.getIcon(changed ? 116 : 9);
		case 'G':
			trace.x("G");
			return ImageRepository.getIcon(changed ? 117 : 10);
		default:
			break;
		}
		trace.x();
		return null;
	}

	public Database getDatabase() {
		return database;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		// Requires database to be set, otherwise this throws NullPointerException.
		return getDatabase().getFullName() + " - " + getName();
	}

	/**
	 * Calls details() before reading, so the value may be fetched lazily.
	 */
	public String getUseAuth() {
		details();
		return auths[USE];
	}
	
	private String getAuths(int index) {
		details();
		return auths[index];
	}

	public String getTablespaceName() {
		return tablespaceName;
	}

	public String getFullTablespaceName() {
		return getTablespaceName();
	}

	public String getGrantee() {
		return grantee;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setUseAuth(String auth) {
		// Compares against the current code, not origAuths, so setting the same value twice leaves
		// the flags untouched; changing "N" to "G" sets both authsChanged[USE] and changed.
		if (!auths[USE].equals(auth)) {
			auths[USE] = auth;
			authsChanged[USE] = true;
			changed = true;
		}
	}

	public void resetAuthsChanged() {
		for (int i = 0; i < authsChanged.length; i++) {
			authsChanged[i] = false;
		}
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public void setGotDetails(boolean gotDetails) {
		this.gotDetails = gotDetails;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setTablespace(Tablespace tablespace) {
		this.tablespace = tablespace;
	}

	public void setGrantee(String grantee) {
		// Stored trimmed, so a null argument throws NullPointerException; setTablespaceName below
		// behaves the same way.
		this.grantee = grantee.trim();
	}

	public void setTablespaceName(String tablespaceName) {
		this.tablespaceName = tablespaceName.trim();
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean getNeedCreateUpdate() {
		return needCreateUpdate;
	}

	public boolean getNeedRemoveUpdate() {
		return needRemoveUpdate;
	}

	public boolean getNeedReplaceUpdate() {
		return needReplaceUpdate;
	}

	public String[] getAuths() {
		// Returns the live array, so edits made through it bypass authsChanged and changed.
		return auths;
	}

	public String[] getOrigAuths() {
		return origAuths;
	}

	public void setAuths(String auths[]) {
		// Replaces the reference without touching origAuths or the change flags.
		this.auths = auths;
	}
	
	public void setName(String s)
	{
		name = s == null ? "" : s;
	}
	
	public void getDisplayData(Object[] data) {
		data[0] = this;
	}
	
	/**
	 * Clears only the pending flags; auths and origAuths keep their differences, so the same
	 * statements would be built again.
	 */
	public void cleanupAfterRollback()
	{
		needCreateUpdate = false;
		needRemoveUpdate = false;
		needReplaceUpdate = false;
	}

	/**
	 * "G" means USE with grant option, "Y" means USE without it, and "N" means revoked, matching
	 * how makeStmt renders them.
	 */
	public void grantAll() {
		setUseAuth("G");
	}

	public void grantWithout() {
		setUseAuth("Y");
	}

	public void revokeAll() {
		setUseAuth("N");
	}
	
	public boolean create(Context context, SQLInterface sqlInterface) {
		CommonTrace trace = new NavTrace(this, "create()");
		// sql1 grants entries now "Y" and sql2 grants entries now "G" WITH GRANT OPTION; either
		// one is null when there is nothing to grant.
		String sql1 = makeStmt(true, false);
		String sql2 = makeStmt(true, true);
		trace.write(sql1);
		trace.write(sql2);
		// When queuing, no SQL runs here and needCreateUpdate is not set.
		if (sqlInterface != null) {
			if (sql1 != null) sqlInterface.addSQL(sql1);
			if (sql2 != null) sqlInterface.addSQL(sql2);
			trace.x(true);
			return true;
		}
		// Statements run in order and stop at the first one whose exception is left on context;
		// needCreateUpdate is set only when all succeed.
		if (sql1 != null) {
			context.setSQL(sql1);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		if (sql2 != null) {
			context.setSQL(sql2);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		needCreateUpdate = true;
		trace.x(true);
		return true;
	}
	
	public boolean replace(Context context, SQLInterface sqlInterface) {
		CommonTrace trace = new NavTrace(this, "replace()");
		String sql1 = makeStmt(true, false);
		String sql2 = makeStmt(false, false);
		String sql3 = makeStmt(true, true);
		trace.write(sql1);
		trace.write(sql2);
		trace.write(sql3);
		// The revoke runs first, then the plain grant, then the grant with option; e.g. going from
		// orig "G" to "Y" produces a REVOKE of USE followed by a plain GRANT of USE, which leaves
		// the user with USE but without the grant option.
		if (sqlInterface != null) {
			if (sql2 != null) sqlInterface.addSQL(sql2);
			if (sql1 != null) sqlInterface.addSQL(sql1);
			if (sql3 != null) sqlInterface.addSQL(sql3);
			trace.x(true);
			return true;
		}
		if (sql2 != null) {
			context.setSQL(sql2);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		if (sql1 != null) {
			context.setSQL(sql1);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		if (sql3 != null) {
			context.setSQL(sql3);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		needReplaceUpdate = true;
		trace.x(true);
		return true;
	}
	
	public boolean remove(Context context, SQLInterface sqlInterface) {
		CommonTrace trace = new NavTrace(this, "remove()");
		String sql1 = makeStmt(false, false);
		trace.write(sql1);
		// When makeStmt returns null, no SQL runs, yet the call still succeeds and, when run
		// directly, sets needRemoveUpdate.
		if (sqlInterface != null) {
			if (sql1 != null) sqlInterface.addSQL(sql1);
			trace.x(true);
			return true;
		}
		if (sql1 != null) {
			context.setSQL(sql1);
			SQLExecute sqle = new SQLExecute(context);
			sqle.run();
			if (context.getException() != null) {
				trace.x(false);
				return false;
			}
		}
		needRemoveUpdate = true;
		trace.x(true);
		return true;
	}

	public boolean refresh() {
		CommonTrace trace = new NavTrace(this, "refresh()");
		obtainDetails();
		trace.x(true);
		return true;
	}
	
	private String makeStmt(boolean grant, boolean withGrantOption) {
		CommonTrace trace = new NavTrace(this, "makeStmt()");
		String sql = null;
		String start = null;
		String optionTest = null;
		String delimiter = " ";
		// withGrantOption overrides grant and selects the "G" target; otherwise grant selects "Y"
		// and revoke selects "N".
		if (withGrantOption) {
			start = "GRANT ";
			optionTest = "G";
		} else if (grant) {
			start = "GRANT ";
			optionTest = "Y";
		} else {
			start = "REVOKE ";
			optionTest = "N";
		}
		sql = start;
		// An entry is listed only if its current code equals the target and differs from
		// origAuths, so unchanged privileges never produce SQL.
		if (auths[USE].equals(optionTest) && !auths[USE].equals(origAuths[USE])) {
			sql = sql + authNames[USE];
			delimiter = ",";
		}
		// For a revoke, entries going from "G" to "Y" are also listed, so the revoke removes the
		// grant option before replace grants USE again.
		if (!grant) {
			for (int i = 0; i < auths.length; i++) {
				if (auths[i].equals("Y") && origAuths[i].equals("G")) {
					sql = sql + delimiter + authNames[i];
					delimiter = ",";
				}
			}
		}
		// If nothing was appended after the keyword there is no statement to build, and null tells
		// the callers to skip it.
		if (sql.equals("GRANT ") || sql.equals("REVOKE ")) {
			sql = "";
			trace.x(sql);
			return null;
		} else {
			// Example: orig "N", now "G", with makeStmt(true, true) gives "GRANT USE OF TABLESPACE
			// TS1 TO USER U1 WITH GRANT OPTION"; makeStmt(true, false) returns null because "G" is
			// not "Y".
			sql = sql + " OF TABLESPACE " + getTablespaceName();
			if (grant) {
				sql = sql + " TO USER ";
			} else {
				sql = sql + " FROM USER ";
			}
			sql = sql + getGrantee();
			if (withGrantOption) sql = sql + " WITH GRANT OPTION";
		}
		trace.x(sql);
		return sql;
	}
	
	public void createUpdate() {
		CommonTrace trace = new NavTrace(this, "createUpdate()");
		setDefined(true);
		gotDetails = false;
		setChanged(false);
		// Makes the committed codes the new baseline, so later makeStmt calls build no statements
		// for them again.
		initializeOrigAuths();
		needCreateUpdate = false;
		trace.x();
	}
	
	public void replaceUpdate() {
		CommonTrace trace = new NavTrace(this, "replaceUpdate()");
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();
		needReplaceUpdate = false;
		trace.x();
	}
	
	public void removeUpdate() {
		CommonTrace trace = new NavTrace(this, "removeUpdate()");
		gotDetails = false;
		setDefined(false);
		setDeleted();
		// The no-argument setChanged() is distinct from setChanged(boolean); here observers
		// receive "DELETE" and are then detached.
		setChanged();
		this.notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
		initializeOrigAuths();
		needRemoveUpdate = false;
		trace.x();
	}

	public void obtainDetails() {
		CommonTrace trace = new NavTrace(this, "obtainDetails()");
		gotDetails = false;
		DSDataString grantee = new DSDataString(this.grantee);
		DSDataString tableSpaceName = new DSDataString(getTablespaceName());
		// MAX and MIN fold all user rows for this grantee and tablespace into one row for
		// getRealAuth; when there are no matching rows MAX is null and the code falls back to "N".
		String sql = "SELECT DISTINCT MAX(USEAUTH), MIN(USEAUTH) FROM SYSCAT.TBSPACEAUTH " + "WHERE " + "GRANTEE = '"
				+ grantee.getStringAsNonDelimited() + "' " + "AND " + "GRANTEETYPE = 'U' " + "AND " + "TBSPACE = '"
				+ tableSpaceName.getStringAsNonDelimited() + "'";
		trace.write(sql);
		Context c = new Context(null);
		Connection con = database.getConnection(c);
		c.setSQL(sql);
		SQLExecute sqle = new SQLExecute(c);
		sqle.run();
		// On failure lastException and messages hold the error and gotDetails stays false; the
		// connection is freed on every exit path.
		if (c.getException() != null) {
			lastException = c.getException();
			messages = new Vector<String>(1);
			messages.addElement(lastException.getMessage());
			database.freeConnection(con);
			trace.write("Exception = " + lastException.getMessage());
			trace.x();
			return;
		}
		ResultSet rs = c.getResultSet();
		try {
			if (rs.next()) {
				String useAuth = rs.getString(1);
				auths[USE] = useAuth == null ? "N" : getRealAuth(useAuth, rs.getString(2));
				// Baseline and change flags are reset only when a row arrives, so a load that
				// returns no row keeps any pending edits.
				initializeOrigAuths();
				resetAuthsChanged();
			} else {
				trace.write("NULL ResultSet");
			}
			rs.close();
			c.getStatement().close();
		} catch (SQLException e) {
			lastException = e;
			messages = new Vector<String>(1);
			messages.addElement(e.getMessage());
			database.freeConnection(con);
			trace.write("SQLException = " + e.getMessage());
			trace.x();
			return;
		}
		gotDetails = true;
		database.freeConnection(con);
		trace.x();
	}
	
	protected void initializeOrigAuths() {
		// Copies the contents rather than sharing the array, so later setUseAuth calls do not
		// alter the baseline.
		System.arraycopy(auths, 0, origAuths, 0, auths.length);
	}

	private String getOrderClause(ColumnSortOrder[] order) {
		CommonTrace trace = new NavTrace(this, "getOrderClause()");
		String clause = " Order by ";
		String tail = " ";
		for (int i = 0; i < order.length; i++) {
			// Negative column numbers are skipped, and any column other than 0 abandons ordering
			// entirely; one ascending column 0 gives " Order by  GRANTEE ASC".
			if (order[i].columnNumber >= 0) {
				String dir = order[i].isAscending ? "ASC" : "DESC";
				switch (order[i].columnNumber) {
				case 0:
					clause = clause + tail + "GRANTEE " + dir;
					tail = ",";
					break;
				default:
					trace.x("Default case");
					return "";
				}
			}
		}
		if (clause.equals(" Order by ")) clause = "";
		trace.x(clause);
		return clause;
	}

	protected String getRealAuth(String highestAuth, String lowestAuth) {
		// The codes compare as strings with "G" < "N" < "Y", so rows Y and G give MAX "Y" and MIN
		// "G", which returns "G"; rows Y and N return "Y".
		if (lowestAuth.equals("G")) {
			return "G";
		} else {
			return highestAuth;
		}
	}

	protected GenericObjectVector getAuthorities(String whereClause, DB2UDBObject parent, String orderClause, Context c) {
		CommonTrace trace = new NavTrace(this, "getAuthorities()");
		GenericObjectVector result = new GenericObjectVector("UserTablespaceAuthority", 20, 20);
		// whereClause is inserted right after "GRANTEETYPE = 'U' ", so it must start with AND (or
		// be empty) and end with a space before GROUP BY.
		String sql = "SELECT GRANTEE, TBSPACE, MAX(USEAUTH), MIN(USEAUTH) FROM SYSCAT.TBSPACEAUTH " + "WHERE " + "GRANTEETYPE = 'U' "
				+ whereClause + "GROUP BY GRANTEE, TBSPACE " + orderClause;
		trace.write(sql);
		Connection con = database.getConnection(c);
		c.setSQL(sql);
		SQLExecute sqle = new SQLExecute(c);
		sqle.run();
		// Returns null after reporting when execution fails, but returns an empty vector when the
		// result set is null or reading it throws, in which case the exception is left on c.
		if (c.getException() != null) {
			ErrorHandler.handleAllMsgs(null, c);
			database.freeConnection(con);
			trace.x();
			return null;
		}
		ResultSet rs = c.getResultSet();
		if (rs == null) {
			database.freeConnection(con);
			trace.x("Null Resultset");
			return result;
		} else {
			try {
				while (rs.next()) {
					DSDB2String grantee = new DSDB2String(getRSStringChar(rs, 1));
					String tablespace = new DSDB2String(getRSString(rs, 2)).getString();
					UserTablespaceAuthority auth = new UserTablespaceAuthority(grantee.getString(), database, tablespace);
					auth.setDefined(true);
					String tempString = getRealAuth(rs.getString(3), rs.getString(4));
					// setUseAuth is followed by initializeOrigAuths and resetAuthsChanged, so the
					// loaded object starts with a matching baseline and builds no SQL until
					// edited.
					auth.setUseAuth(tempString);
					auth.initializeOrigAuths();
					auth.setGotDetails(true);
					auth.setChanged(false);
					if (parent instanceof Tablespace) {
						auth.setTablespace((Tablespace) parent);
					} else if (parent instanceof User) {
						auth.setUser((User) parent);
					}
					auth.resetAuthsChanged();
					result.addElement(auth);
				}
				rs.close();
			} catch (SQLException e) {
				c.setException(e);
				database.freeConnection(con);
				trace.write("SQLException = " + e.getMessage());
				trace.x();
				return new GenericObjectVector("UserTablespaceAuthority");
			}
			database.freeConnection(con);
			trace.x();
			return result;
		}
	}
		
	public ContainerColumn[] getDetailColumns()
	{
		return null;
	}
}
