/*
 * Holds one group's (or PUBLIC's) CREATEIN, DROPIN and ALTERIN rights on one schema as the letters
 * N (not held), Y (held) and G (held with grant option), and turns edits of them into DB2 GRANT
 * and REVOKE statements. The auths array is the edited state and origAuths the last state read
 * from or written to the catalog; makeStmt compares the two so only differing rights appear in
 * SQL. create, replace and remove either queue their statements on an SQLInterface or run them
 * directly and raise a pending flag that the matching createUpdate, replaceUpdate or removeUpdate
 * later clears. obtainDetails and getAuthorities read SYSCAT.SCHEMAAUTH, folding several catalog
 * rows into one letter per right through getRealAuth.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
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

class GroupSchemaAuthority extends DB2UDBObject implements SchemaAuthorityI {

	//////////////////////////////////////////////////////////////////////////////

	private String name;

	private String grantee;
	private String granteeType;
	private String schemaName;

	/**
	 * Index 0, 1 and 2 line up with authNames and the CREATEIN, DROPIN and ALTERIN index fields;
	 * the letters handled here are N, Y and G, and getAuthImage looks only at the first character.
	 */
	private String auths[] = { "N", "N", "N" };
	/**
	 * Baseline compared against auths by makeStmt; refreshed by initializeOrigAuths after a read
	 * and after createUpdate, replaceUpdate or removeUpdate, so right after loading makeStmt finds
	 * nothing to send.
	 */
	private String origAuths[] = { "N", "N", "N" }; // used on update

	/**
	 * Privilege keywords written into the GRANT and REVOKE text and reused as the last three
	 * detail headings.
	 */
	private String authNames[] = { "CREATEIN", "DROPIN", "ALTERIN" };

	protected int CREATEIN = 0;
	protected final int DROPIN = 01;
	protected final int ALTERIN = 02;

	/**
	 * Per-right marks set by the three setters only when a value really changes; they pick the
	 * edited icon variant in getAuthImage and are cleared by resetAuthsChanged.
	 */
	protected boolean authsChanged[] = new boolean[3];

	private boolean changed = false;

	/**
	 * Raised only when create, replace or remove ran its SQL directly with no SQLInterface; the
	 * matching ...Update method and cleanupAfterRollback clear them.
	 */
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;

	//////////////////////////////////////////////////////////////////////////////

	private Schema schema;
	private Group group;
	protected Database database;

	//////////////////////////////////////////////////////////////////////////////

	public GroupSchemaAuthority(String inGrantee, Database inDatabase,
		String inSchemaName) {
		CommonTrace T = new NavTrace(this, "GroupSchemaAuthority()");
		grantee = inGrantee;
		database = inDatabase;
		schemaName = inSchemaName;
		// Display name has the form "GROUP - grantee/schema", e.g. grantee DEV and schema APP give
		// "GROUP - DEV/APP"; completeInfo rebuilds it the same way.
		name = new StringBuffer("GROUP - ").append(inGrantee).append("/").append(
			inSchemaName).toString();
		T.x();
	}

	/**
	 * Leaves grantee, schema name and display name null until completeInfo or the setters fill
	 * them.
	 */
	public GroupSchemaAuthority() {
	}

	//////////////////////////////////////////////////////////////////////////////

	public void completeInfo(String inGrantee, String inSchemaName) {
		// Fills in the identity of an object built with the no-argument constructor; unlike
		// setGrantee and setSchemaName it does not trim its arguments.
		CommonTrace T = new NavTrace(this, "completeInfo()");
		grantee = inGrantee;
		schemaName = inSchemaName;
		name = new StringBuffer("GROUP - ").append(inGrantee).append("/").append(
			inSchemaName).toString();
		T.write(name);
		T.x();
	}

	public synchronized void clearCache() {
		// Only drops the loaded flag; the held auths letters stay until the next obtainDetails
		// overwrites them.
		gotDetails = false;
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	//
	// Abstract method implementation
	//
	//////////////////////////////////////////////////////////////////////////////

	public String getPlural() {
		return "GroupSchemaAuthorities";
	}

	public String[] getDetailHeadings() {
		CommonTrace T = new NavTrace(this, "geDetailHeadings()");
		// Heading order matches getDetailStrings and getDetailObjects: grantee, schema, then the
		// three rights in authNames order.
		String tmp[] = { NavStringPool.get(55), NavStringPool.get(5),
			authNames[0], authNames[1], authNames[2] };
		T.x();
		return tmp;
	}

	public String[] getDetailStrings() {
		CommonTrace T = new NavTrace(this, "getDetailStrings()");
		String tmp[] = { getGrantee(), getSchemaName(), getCreateinAuth(),
			getDropinAuth(), getAlterinAuth() };
		T.x();
		return tmp;
	}

	public Object[] getDetailObjects() {
		CommonTrace T = new NavTrace(this, "getDetailObjects()");
		// Same column order as the headings, but each right is an icon whose variant also shows
		// whether that right was edited since the last load.
		Object tmp[] = {
			getGrantee(),
			getSchemaName(),
			getAuthImage(getCreateinAuth(), authsChanged[CREATEIN]),
			getAuthImage(getDropinAuth(), authsChanged[DROPIN]),
			getAuthImage(getAlterinAuth(), authsChanged[ALTERIN]) };
		T.x();
		return tmp;
	}

	protected ImageIcon getAuthImage(String auth, boolean isChanged) {
		CommonTrace T = new NavTrace(this, "getAuthImage()");
		// Reads the first character, so an empty string throws; any letter other than Y, N or G
		// falls through and yields null.
		switch (auth.charAt(0)) {
			case 'Y':
				T.x("Y");
				// Each letter has two icons; the changed flag picks the one that marks an unsaved
				// edit.
				return ImageRepository.getIcon(isChanged ? 115 : 8);
			case 'N':
				T.x("N");
				return ImageRepository.getIcon(isChanged ? 116 : 9);
			case 'G':
				T.x("G");
				return ImageRepository.getIcon(isChanged ? 117 : 10);
		}
		T.x();
		return null;
	}

	public ContainerColumn[] getDetailColumns() {
		return null;
	}

	public Database getDatabase() {
		return database;
	}

	public Icon getIcon(int i) {
		return null;
	}

	public boolean isLeaf() {
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String inName) {
	}

	public String getFullName() {
		// e.g. a database full name DB1 and display name "GROUP - DEV/APP" give "DB1 - GROUP -
		// DEV/APP".
		return new StringBuffer(String.valueOf(getDatabase().getFullName())).append(
			" - ").append(getName()).toString();
	}

	public void getDisplayData(Object destinationData[]) {
		// The destination array needs at least four slots; unlike getDetailObjects this layout
		// leaves out the schema name.
		destinationData[0] = getGrantee();
		destinationData[1] = getAuthImage(getCreateinAuth(),
			authsChanged[CREATEIN]);
		destinationData[2] = getAuthImage(getDropinAuth(), authsChanged[DROPIN]);
		destinationData[3] = getAuthImage(getAlterinAuth(),
			authsChanged[ALTERIN]);
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	//
	// Interface method implementation
	//
	//////////////////////////////////////////////////////////////////////////////

	public String getCreateinAuth() {
		// Each getter calls details() before reading auths, so the letter returned is whatever
		// that call leaves in the array.
		details();
		return auths[CREATEIN];
	}

	public String getDropinAuth() {
		details();
		return auths[DROPIN];
	}

	public String getAlterinAuth() {
		details();
		return auths[ALTERIN];
	}

	private String getAuths(int type) {
		details();
		return auths[type];
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getGrantee() {
		return grantee;
	}

	public boolean isChanged() {
		return changed;
	}

	//////////////////////////////////////////////////////////////////////////////

	public void setCreateinAuth(String inAuth) {
		// An equal value is ignored, so setting the same letter again neither flags the right nor
		// marks the object changed.
		if (!auths[0].equals(inAuth)) {
			auths[0] = inAuth;
			authsChanged[CREATEIN] = true;
			changed = true;
		}
	}

	public void setDropinAuth(String inAuth) {
		if (!auths[1].equals(inAuth)) {
			auths[1] = inAuth;
			authsChanged[DROPIN] = true;
			changed = true;
		}
	}

	public void setAlterinAuth(String inAuth) {
		if (!auths[2].equals(inAuth)) {
			auths[2] = inAuth;
			authsChanged[ALTERIN] = true;
			changed = true;
		}
	}

	public void resetAuthsChanged() {
		// Clears only the per-right icon marks; the changed flag and origAuths stay as they are.
		for (int i = 0; i < authsChanged.length; i++) {
			authsChanged[i] = false;
		}
	}

	public void setSchema(Schema inSchema) {
		schema = inSchema;
	}

	public void setGroup(Group inGroup) {
		group = inGroup;
	}

	public void setDatabase(Database inDatabase) {
		database = inDatabase;
	}

	public void setGrantee(String inGrantee) {
		// Trims, so a padded value such as "DEV " becomes "DEV"; a null argument throws.
		grantee = inGrantee.trim();
	}

	public void setSchemaName(String inSchemaName) {
		schemaName = inSchemaName.trim();
	}

	public void setChanged(boolean inChanged) {
		changed = inChanged;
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

	/**
	 * Returns the live array, so writes through it bypass the change flags the setters maintain.
	 */
	public String[] getAuths() {
		return auths;
	}

	public String[] getOrigAuths() {
		return origAuths;
	}

	public void setAuths(String newAuths[]) {
		// Replaces the array reference without touching authsChanged, changed or origAuths;
		// makeStmt then works from the new array as given.
		auths = newAuths;
	}

	public void setGotDetails(boolean details) {
		gotDetails = details;
	}

	public void cleanupAfterRollback() {
		// Drops only the pending post-SQL work; auths and origAuths keep their edited values.
		needCreateUpdate = false;
		needRemoveUpdate = false;
		needReplaceUpdate = false;
	}

	//////////////////////////////////////////////////////////////////////////////

	public void grantAll() {
		CommonTrace T = new NavTrace(this, "grantAll()");
		// Goes through the setters, so only rights not already at "G" are flagged as changed;
		// grantWithout and revokeAll behave the same way for their letters.
		setCreateinAuth("G");
		setDropinAuth("G");
		setAlterinAuth("G");
		T.x();
	}

	public void grantWithout() {
		CommonTrace T = new NavTrace(this, "grantWithout()");
		setCreateinAuth("Y");
		setDropinAuth("Y");
		setAlterinAuth("Y");
		T.x();
	}

	public void revokeAll() {
		CommonTrace T = new NavTrace(this, "revokeAll()");
		setCreateinAuth("N");
		setDropinAuth("N");
		setAlterinAuth("N");
		T.x();
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	//
	// Run-Time methods
	//
	//////////////////////////////////////////////////////////////////////////////

	public boolean create(Context C, SQLInterface SQLI) {
		CommonTrace T = new NavTrace(this, "create()");
		// sql grants the rights now "Y" and sql2 those now "G" with grant option; no REVOKE is
		// built here.
		String sql = makeStmt(true, false);
		String sql2 = makeStmt(true, true);
		T.write(sql);
		T.write(sql2);
		// With an SQLInterface the statements are only queued and no pending flag is set; without
		// one they run at once on the Context.
		if (SQLI != null) {
			if (sql != null) {
				SQLI.addSQL(sql);
			}
			if (sql2 != null) {
				SQLI.addSQL(sql2);
			}
			T.x(true);
			return true;
		} else {
			if (sql != null) {
				C.setSQL(sql);
				new SQLExecute(C).run();
				// A failure stops the sequence, so sql2 is not tried and needCreateUpdate stays
				// false.
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			if (sql2 != null) {
				C.setSQL(sql2);
				new SQLExecute(C).run();
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			needCreateUpdate = true;
			T.x(true);
			return true;
		}
	}

	public boolean replace(Context C, SQLInterface SQLI) {
		CommonTrace T = new NavTrace(this, "replace()");
		// sql1 grants rights now "Y", sql2 revokes rights now "N" plus those moved from "G" to
		// "Y", and sql3 grants rights now "G" with grant option.
		String sql1 = makeStmt(true, false);
		String sql2 = makeStmt(false, false);
		String sql3 = makeStmt(true, true);
		T.write(sql1);
		T.write(sql2);
		T.write(sql3);
		if (SQLI != null) {
			// The revoke goes first because a right moving from "G" to "Y" appears in both sql2
			// and sql1: it is revoked to drop the grant option, then granted again plainly.
			// Example: origAuths {G,N,N} and auths {Y,N,N} give "REVOKE  CREATEIN ON SCHEMA ..."
			// followed by "GRANT  CREATEIN ON SCHEMA ...".
			if (sql2 != null) {
				SQLI.addSQL(sql2);
			}
			if (sql1 != null) {
				SQLI.addSQL(sql1);
			}
			if (sql3 != null) {
				SQLI.addSQL(sql3);
			}
			T.x(true);
			return true;
		} else {
			// Executed in the same revoke, plain grant, grant-option order, stopping at the first
			// failure without raising needReplaceUpdate.
			if (sql2 != null) {
				C.setSQL(sql2);
				new SQLExecute(C).run();
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			if (sql1 != null) {
				C.setSQL(sql1);
				new SQLExecute(C).run();
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			if (sql3 != null) {
				C.setSQL(sql3);
				new SQLExecute(C).run();
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			needReplaceUpdate = true;
			T.x(true);
			return true;
		}
	}

	public boolean remove(Context C, SQLInterface SQLI) {
		CommonTrace T = new NavTrace(this, "remove()");
		// Only the REVOKE statement is built, covering rights now "N" that were not "N" before and
		// rights moved from "G" to "Y"; rights newly set to "Y" or "G" are not granted.
		String sql = makeStmt(false, false);
		T.write(sql);
		if (SQLI != null) {
			if (sql != null) {
				SQLI.addSQL(sql);
			}
			T.x(true);
			return true;
		} else {
			if (sql != null) {
				C.setSQL(sql);
				new SQLExecute(C).run();
				if (C.getException() != null) {
					T.x(false);
					return false;
				}
			}
			// Raised only after direct execution succeeded, leaving removeUpdate to finish the
			// object's state.
			needRemoveUpdate = true;
			T.x(true);
			return true;
		}
	}

	public boolean refresh() {
		CommonTrace T = new NavTrace(this, "refresh()");
		// Always reports success; a failed read is recorded in lastException and messages by
		// obtainDetails instead.
		obtainDetails();
		T.x(true);
		return true;
	}

	/**
	 * grantIt picks GRANT over REVOKE and granting picks the grant-option form; callers pass
	 * granting only together with grantIt. Each call lists only rights whose letter equals the
	 * target letter and differs from origAuths, with a space before the first name and commas
	 * between the rest, and returns null when none qualify.
	 */
	private String makeStmt(boolean grantIt, boolean granting) {
		CommonTrace T = new NavTrace(this, "makeStmt()");
		String comma = " ";
		String sql = null;
		String auth = null;
		if (granting) {
			sql = "GRANT ";
			auth = "G";
		} else if (grantIt) {
			sql = "GRANT ";
			auth = "Y";
		} else {
			sql = "REVOKE ";
			auth = "N";
		}
		for (int i = 0; i < auths.length; i++) {
			if (auths[i].equals(auth)) {
				if (!auths[i].equals(origAuths[i])) {
					sql = new StringBuffer(sql).append(comma).append(
						authNames[i]).toString();
					comma = ",";
				}
			}
		}

		// A REVOKE also lists rights dropping from "G" to "Y"; such a right is not "N", so the
		// first loop cannot add it.
		if (!grantIt) {
			for (int i = 0; i < auths.length; i++) {
				if (auths[i].equals("Y") && origAuths[i].equals("G")) {
					sql = new StringBuffer(sql).append(comma).append(
						authNames[i]).toString();
					comma = ",";
				}
			}
		}

		// Nothing was appended, so there is no statement; every caller checks for null before
		// using it.
		if (sql.equals("GRANT ") || sql.equals("REVOKE ")) {
			T.x("");
			return null;
		}
		sql = new StringBuffer(sql).append(" ON SCHEMA ").append(
			getSchemaName()).toString();
		if (grantIt) {
			sql = new StringBuffer(sql).append(" TO ").toString();
		} else {
			sql = new StringBuffer(sql).append(" FROM ").toString();
		}
		// PUBLIC is named bare and any other grantee gets the GROUP keyword, e.g. "GRANT  DROPIN
		// ON SCHEMA APP TO GROUP DEV".
		if (!getGrantee().equals("PUBLIC")) {
			sql = new StringBuffer(sql).append("GROUP ").toString();
		}
		sql = new StringBuffer(sql).append(getGrantee()).toString();
		if (granting) {
			sql = new StringBuffer(sql).append(" WITH GRANT OPTION").toString();
		}
		T.x(sql);
		return sql;
	}

	public void createUpdate() {
		CommonTrace T = new NavTrace(this, "createUpdate()");
		// Marks the object defined, clears gotDetails and changed, and makes the letters just
		// written the new origAuths baseline so makeStmt finds nothing left to send.
		setDefined(true);
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();
		needCreateUpdate = false;
		T.x();
	}

	public void replaceUpdate() {
		CommonTrace T = new NavTrace(this, "replaceUpdate()");
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();
		needReplaceUpdate = false;
		T.x();
	}

	public void removeUpdate() {
		CommonTrace T = new NavTrace(this, "removeUpdate()");
		gotDetails = false;
		setDefined(false);
		// The no-argument setChanged() is a separate inherited method from setChanged(boolean) and
		// does not touch the changed field; observers receive "DELETE" and are then all removed.
		setDeleted();
		setChanged();
		notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
		initializeOrigAuths();
		needRemoveUpdate = false;
		T.x();
	}

	////////////////////////////////////////////////////////////////////////////////

	public void obtainDetails() {
		CommonTrace T = new NavTrace(this, "obtainDetails()");
		gotDetails = false;

		DSDataString schemaNameDS = new DSDataString(getSchemaName());
		DSDataString granteeDS = new DSDataString(grantee);

		// An aggregate query without GROUP BY returns one row even when no catalog row matches,
		// and COALESCE turns those null aggregates into "N", so a group with no rights reads as
		// all "N".
		String selectClause = "SELECT DISTINCT COALESCE(MAX(CREATEINAUTH), 'N'), COALESCE(MIN(CREATEINAUTH), 'N'), "
			+ "COALESCE(MAX(DROPINAUTH), 'N'), COALESCE(MIN(DROPINAUTH), 'N'), "
			+ "COALESCE(MAX(ALTERINAUTH), 'N'), COALESCE(MIN(ALTERINAUTH), 'N') FROM SYSCAT.SCHEMAAUTH ";
		// Grantee and schema name go in as literals through getStringAsNonDelimited; GRANTEETYPE
		// 'G' keeps only group grants.
		String whereClause = new StringBuffer("WHERE GRANTEE = '").append(
			granteeDS.getStringAsNonDelimited()).append("' ").toString();
		whereClause = new StringBuffer(whereClause).append(
			"AND GRANTEETYPE = 'G' ").toString();
		whereClause = new StringBuffer(whereClause).append(
			"AND SCHEMANAME = '").append(
			schemaNameDS.getStringAsNonDelimited()).append("'").toString();
		String sql = new StringBuffer(selectClause).append(whereClause).toString();
		T.write(sql);

		Context C = new Context(null);
		Connection con = database.getConnection(C);
		C.setSQL(sql);
		new SQLExecute(C).run();
		// On failure gotDetails stays false, the error text is kept in lastException and messages,
		// and the connection is released before returning.
		if (C.getException() != null) {
			lastException = C.getException();
			messages = new Vector(1);
			messages.addElement(lastException.getMessage());
			database.freeConnection(con);
			T.write(new StringBuffer("Exception = ").append(
				lastException.getMessage()).toString());
			T.x();
			return;
		}
		ResultSet rs = C.getResultSet();
		try {
			if (!rs.next()) {
				T.write("NULL ResultSet");
			} else {
				// Each right collapses its MAX and MIN over the matching rows into one letter via
				// getRealAuth.
				auths[0] = getRealAuth(rs.getString(1), rs.getString(2));
				auths[1] = getRealAuth(rs.getString(3), rs.getString(4));
				auths[2] = getRealAuth(rs.getString(5), rs.getString(6));
				// The loaded letters become both the current and the original state, with no
				// pending icon marks.
				initializeOrigAuths();
				resetAuthsChanged();
			}
			rs.close();
			C.getStatement().close();
		} catch (SQLException e) {
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			database.freeConnection(con);
			T.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
			T.x();
			return;
		}
		// Set even when no row came back, in which case auths keeps its earlier letters.
		gotDetails = true;
		database.freeConnection(con);
		T.x();
	}

	/////////////////////////////////////////////////////////////////////////////////

	protected void initializeOrigAuths() {
		// Copies element by element into the existing origAuths array, so later edits to auths do
		// not show through; both arrays must be the same length.
		System.arraycopy(auths, 0, origAuths, 0, auths.length);
	}

	/////////////////////////////////////////////////////////////////////////////////

	static private final String whereClause = new StringBuffer(
		"WHERE GRANTEETYPE = 'G' AND a.SCHEMANAME = t.SCHEMANAME ").toString();

	/**
	 * Together with whereClause and groupByClause this yields one row per grantee and schema,
	 * joining SCHEMATA on the schema name; the MAX and MIN pairs feed getRealAuth as in
	 * obtainDetails, but without COALESCE.
	 */
	static private final String selectClause = new StringBuffer(
		"SELECT GRANTEE, a.SCHEMANAME, MAX(CREATEINAUTH), MIN(CREATEINAUTH), ").append(
			"MAX(DROPINAUTH), MIN(DROPINAUTH), MAX(ALTERINAUTH), MIN(ALTERINAUTH) ").append(
			"FROM SYSCAT.SCHEMAAuth as a, SYSCAT.SCHEMATA as t ").toString();

	static private final String groupByClause = new StringBuffer("GROUP BY ").append(
		"GRANTEE, a.SCHEMANAME ").toString();

	/////////////////////////////////////////////////////////////////////////////////

	private String getOrderClause(ColumnSortOrder[] orders) {
		// Column 0 orders by GRANTEE and 1 by SCHEMANAME; negative column numbers are skipped, and
		// any other number discards the whole clause and returns "". Example: (0, ascending) then
		// (1, descending) give " Order by  GRANTEE ASC,SCHEMANAME DESC".
		CommonTrace T = new NavTrace(this, "getOrderClause()");
		String sql = " Order by ";
		String comma = " ";
		for (int i = 0; i < orders.length; i++) {
			if (orders[i].columnNumber >= 0) {
				String direction = orders[i].isAscending ? "ASC" : "DESC";
				switch (orders[i].columnNumber) {
					case 0:
						sql = new StringBuffer(sql).append(comma).append(
							"GRANTEE ").append(direction).toString();
						break;
					case 1:
						sql = new StringBuffer(sql).append(comma).append(
							"SCHEMANAME ").append(direction).toString();
						break;
					default:
						T.x("Default case");
						return "";
				}
				comma = ",";
			}
		}
		// No usable column was given, so no ORDER BY text is produced.
		if (sql.equals(" Order by ")) {
			sql = "";
		}
		T.x(sql);
		return sql;
	}

	/**
	 * Called with a MAX then a MIN aggregate. The letters sort G < N < Y, so the MIN is "G"
	 * whenever any row holds the grant option, and that wins; otherwise the MAX gives "Y" if any
	 * row holds the right, else "N". Example: rows Y and G give MAX Y, MIN G, result G; rows N and
	 * Y give Y. A null second argument throws.
	 */
	protected String getRealAuth(String auth, String maxAuth) {
		if (maxAuth.equals("G")) {
			return "G";
		} else {
			return auth;
		}
	}

	protected GenericObjectVector getAuthorities(String whereAddition,
		DB2UDBObject parent, String orderClause, Context C) {
		// whereAddition sits between the fixed WHERE text, which ends in a space, and "GROUP BY",
		// so it should be empty or an AND condition ending in a space; orderClause follows the
		// GROUP BY as given.
		CommonTrace T = new NavTrace(this, "getAuthorities()");
		GenericObjectVector go = new GenericObjectVector(
			"GroupSchemaAuthority", 20, 20);

		String sql = new StringBuffer(selectClause).append(whereClause).append(
			whereAddition).append(groupByClause).append(orderClause).toString();
		T.write(sql);
		Connection con = database.getConnection(C);
		C.setSQL(sql);
		new SQLExecute(C).run();
		// A failed query returns null, while a missing result set returns the empty vector, so
		// callers must tell the two apart.
		if (C.getException() != null) {
			database.freeConnection(con);
			T.write(new StringBuffer("Exception = ").append(
				C.getException().getMessage()).toString());
			T.x();
			return null;
		}
		ResultSet rs = C.getResultSet();
		if (rs == null) {
			database.freeConnection(con);
			T.x("Null Resultset");
			return go;
		}
		try {
			GroupSchemaAuthority auth = null;
			while (rs.next()) {
				DSDB2String granteeDS = new DSDB2String(getRSStringChar(rs, 1));
				DSDB2String schemaNameDS = new DSDB2String(getRSStringChar(rs, 2));
				String gName = granteeDS.getString();
				String sName = schemaNameDS.getString();
				auth = new GroupSchemaAuthority(gName, database, sName);
				auth.setDefined(true);
				// The setters mark each right and the object as changed; initializeOrigAuths,
				// setChanged(false) and resetAuthsChanged below undo that, so a freshly read
				// authority has nothing to send.
				auth.setCreateinAuth(getRealAuth(rs.getString(3), rs.getString(4)));
				auth.setDropinAuth(getRealAuth(rs.getString(5), rs.getString(6)));
				auth.setAlterinAuth(getRealAuth(rs.getString(7), rs.getString(8)));
				auth.initializeOrigAuths();
				auth.setGotDetails(true);
				auth.setChanged(false);
				// The parent is kept as a schema or a group; any other parent type is not stored.
				if (parent instanceof Schema) {
					auth.setSchema((Schema)parent);
				} else if (parent instanceof Group) {
					auth.setGroup((Group)parent);
				}
				auth.resetAuthsChanged();
				go.addElement(auth);
			}
			rs.close();
		} catch (SQLException e) {
			// The error goes back through the Context, and any rows already built are dropped in
			// favour of an empty vector.
			C.setException(e);
			database.freeConnection(con);
			T.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
			T.x();
			return new GenericObjectVector("GroupSchemaAuthority");
		}
		database.freeConnection(con);
		T.x();
		return go;
	}

}
