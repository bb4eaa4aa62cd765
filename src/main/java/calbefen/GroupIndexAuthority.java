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

/**
 * Tracks the CONTROL privilege that one group, or PUBLIC, holds on one index. auths holds the
 * edited value and origAuths the value last read or applied. GRANT and REVOKE statements are built
 * only from the difference between the two.
 */
class GroupIndexAuthority 
	extends DB2UDBObject
    implements IndexAuthorityI
{
	private String name;
	private String grantee;
	private String granteeType;
	private String indSchema;
	private String indName;
	/**
	 * auths, origAuths, authNames and authsChanged are parallel arrays. Index 0 is CONTROL, and
	 * the values are "Y" or "N".
	 */
	private String[] auths = 		{ "N" };
	private String[] origAuths =		{ "N" };
	protected String[] authNames = 	{ "CONTROL" };
	protected int CONTROL;

	protected boolean[] authsChanged = new boolean[1];

	private Index index;
	private Group group;
	protected Database database;
	private boolean changed = 				false;
	private boolean needCreateUpdate = 	false;
	private boolean needRemoveUpdate = 	false;
	private boolean needReplaceUpdate =	false;


	//==========================================================================
	//--------------------- CONSTRUCTORS ---------------------------------------
	//==========================================================================

	/**
	 * The constructor for an GroupIndexAuthority object.
	 * @param NewGrantee The grantee.
	 * @param oldDbUI The {@link Database Database} to which this group index authority is associated.
	 * @param Schema The schema name.
	 * @param IndName The index name.
	 */
	public GroupIndexAuthority (String NewGrantee, Database oldDbUI,
										 String Schema, String IndName) {
		CommonTrace tf = new NavTrace(this, "GroupIndexAuthority()");

		grantee = 	NewGrantee;
		database =	oldDbUI;
		indSchema = Schema;
		indName =	IndName;

		// With grantee G1 on index S.I, the name is "GROUP - G1/S/I".
		name = "GROUP - " + grantee + "/" + indSchema + "/" + indName;

		tf.x();
	}


	public GroupIndexAuthority() {
	}
	public void completeInfo(String grantee, String Schema,
							String IndName) {
		CommonTrace tf = new NavTrace(this, "completeInfo()");
		this.grantee = grantee;
		
		indSchema = Schema;
		indName =	IndName;

		name = "GROUP - " + grantee + "/" + indSchema + "/" + indName;

		tf.write(name);
		tf.x();
	}


	//==========================================================================
	//--------------------- ABSTRACT METHOD IMPLEMENTATIONS --------------------
	//==========================================================================

	/**
	 * This method is called whenever the details for this object need to be
	 * reloaded.  To improve performance, this is done once and the details
	 * are scanned to extract the data need for both the detail headings
	 * and detail display data.  If that approach is adopted, then the
	 * internal data that allows access to this detail data (specifically, the
	 * <b>detailsInitialized</b> attribute of the PluginObject class), should
	 * be set to false so that the next call to either getDetailHeadings or
	 * getDisplayData will cause this to be called.
	 */
	 
	public synchronized void clearCache() {
		gotDetails = false;
	}
	

	/**
	 * This method returns the plural description of the type of object that this
	 * implementation handles.  The string returned is used in displays where
	 * multiple objects of this type need to be described in a meaningful way.
	 * @return the plural descriptive name of objects of this type.
	 */
	public String getPlural() {
		return "GroupIndexAuthorities";
	}


	/**
	 * This method returns an array of strings to be used as <I>headings</I> for the
	 * detail section of the Tree Pane.  Depending on how much detail data is returned,
	 * headings may or may not be needed.  However, the user-defined objects must
	 * implement this method to avoid runtime problems.  For many implementations,
	 * this method will return null if the root generation value that was returned
	 * with the rest of the details is > 1.  When implementing this method in a
	 * new object type, note that the order in which the headings are specified
	 * is the order that will be used to <I>paint</I> the table displaying
	 * the data.  Therefore, the developer must assure that the corresponding
	 * data values are returned in the same relative order.
	 * @return an array of display headings.
	 */
	public String[] getDetailHeadings() {
		CommonTrace tf = new NavTrace(this, "getDetailHeadings()");

		// The heading order must match the value order in getDetailStrings and getDetailObjects.
		String[] retVal = {NavStringPool.get(55), NavStringPool.get(56), authNames[0]};

		tf.x();
		return retVal;
	}


	/**
	 * This method returns the detail data for the object as an array of strings.  These
	 * strings are what the tree object plugin software and/or the tree pane software
	 * use to actually display secondary attributes about the object.  For example, a
	 * Database object could have the following display:
	 * <P><pre>
	 *                                SCHEMA     RECORDS     FILESIZE
	 *    TESTDB D:\newSdk	            TESTS123    328          13
	 * </pre><P>
	 * Where the strings <B>TESTS123</B>, <B>328</B> and <B>13</B> are contained in the
	 * array returned by this method, with zero-based values 0,1, and 2, respectively.
	 * @return an array of string values suitable for display.
	 */
	public String[] getDetailStrings() {
		CommonTrace tf = new NavTrace(this, "getDetailStrings()");

		String[] retVal = {	getGrantee(), getFullIndexName(),
									getControlAuth() };

		tf.x();
		return retVal;
	}


	public Object[] getDetailObjects() {
		CommonTrace tf = new NavTrace(this, "getDetailObjects()");

		Object[] retVal = {	getGrantee(), getFullIndexName(),
									getAuthImage(getControlAuth(), authsChanged[0]) };

		tf.x();
		return retVal;
	}

	/**
	 * Method that returns the correct image for the privilege state passed in.
	 * This method is used to fill in the details table for the privileges section.
	 * @param s Which privilege to show
	 * @return The appropriate image for the privilege state passed in s.
	 */
	protected ImageIcon getAuthImage (String s, boolean isChanged) {
		CommonTrace tf = new NavTrace(this, "getAuthImage()");
		ImageIcon img = null;

		// Only values starting with 'N' or 'Y' get an image, and any other letter returns null. An
		// empty string throws.
		switch (s.charAt(0)) {
			case 'N' :	tf.x("N");
							return ImageRepository.getIcon( isChanged ?
								116 :
								9);
			case 'Y' :	tf.x("Y");
							return ImageRepository.getIcon( isChanged ?
								115 :
								8);
		}
		tf.x();
		return img;
	}


	//==========================================================================
	//--------------------- GETTER and SETTER METHODS --------------------------
	//==========================================================================

	/**
	 * Gets the database.
	 * @return The {@link Database Database}.
	 */
	public Database getDatabase () {
		return database;
	}


	/**
	 * Gets the name of this group index authority.
	 * @return The name of this group index authority.
	 */
	public String getName() {
		return name;
	}

	public String getFullName() {
		return getDatabase().getFullName() + " - " + getName();
	}


	/**
	 * Gets the control authority for this object.
	 * @return The control authority.
	 */
	public String getControlAuth () {
		details();
		return auths[0];
	}


	/**
	 * Gets the authorities for this object.
	 * @return The authorities.
	 */
	private String getAuths (int which) {
		details();
		return auths[which];
	}


	/**
	 * Gets the Index Name.
	 * @return The Index Name.
	 */
	public String getIndName () {
		return indName;
	}


	/**
	 * Gets the Index Schema.
	 * @return The Index Schema.
	 */
	public String getIndSchema () {
		return indSchema;
	}


	public String getFullIndexName () {
		return getIndSchema() + "." + getIndName();
	}


	/**
	 * Gets the grantee.
	 * @return The grantee.
	 */
	public String getGrantee () {
		return grantee;
	}


	/**
	 * Gets the changed flag for this object.
	 * @return The changed flag.
	 */
	public boolean isChanged () {
		return changed;
	}


	/**
	 * Sets the control authority.
	 * @param newAuth The new control authority.
	 */
	public void setControlAuth (String newAuth) {
		// Setting the same value again changes nothing, so no flags are raised. auths[0] must be
		// non-null here.
		if (!(auths[0].equals(newAuth)))
		{
			auths[0] = newAuth;
			authsChanged[0] = true;
			changed = true;
		}
	}
	public void resetAuthsChanged()
	{
		for (int i=0; i < authsChanged.length; ++i)
		{
			authsChanged[i] = false;
		}
	}
	public void setDatabase(Database inDatabase) {
		database = inDatabase;
	}


	public void setGotDetails(boolean inDetails) {
		gotDetails = inDetails;
	}


	public void setGroup(Group inGroup) {
		group = inGroup;
	}


	public void setIndex(Index inIndex) {
		index = inIndex;
	}


	public void setGrantee(String newGrantee) {
		// These setters trim their input. The constructor and completeInfo store values exactly as
		// given.
		grantee = newGrantee.trim();
	}


	public void setIndSchema(String newSchema) {
		indSchema = newSchema.trim();
	}


	public void setIndName(String newName) {
		indName = newName.trim();
	}
	
	public void setName(String pName) {
		// A null name is stored as an empty string.
		this.name = pName == null ? "" : pName;
	}
	

	public void setChanged(boolean inChange) {
		changed = inChange;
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
		return auths;
	}


	public String[] getOrigAuths() {
		return origAuths;
	}


	public void setAuths(String[] theAuths) {
		auths = theAuths;
	}


	//==========================================================================
	//--------------------- PUBLIC METHODS -------------------------------------
	//==========================================================================

	public void cleanupAfterRollback() {
		needCreateUpdate = false;
		needRemoveUpdate = false;
		needReplaceUpdate = false;
	}


	/**
	 * Sets all privileges to granted.
	 */
	public void grantAll() {
		setControlAuth("Y");
	}


	/**
	 * Sets all privileges to revoked.
	 */
	public void revokeAll() {
		setControlAuth("N");
	}


	/**
	 * Creates the group index authority.
	 * @param context The context.
	 * @param sql The SQLInterface object.
	 * @return true if successful.
	 */
	public boolean create(Context context, SQLInterface sql) {
		CommonTrace tf = new NavTrace(this, "create()");
		String stmt;

		stmt = makeStmt(true);
		tf.write(stmt);

		// When a batch is supplied, the statement is only queued and needCreateUpdate stays false.
		// Whoever runs the batch must then do the follow-up work.
		if (sql != null) {
			if (stmt != null) {
				sql.addSQL(stmt);
			}
			tf.x(true);
			return true;
		}
		if (stmt != null)
		{
			context.setSQL(stmt);
			new SQLExecute(context).run();
			if (context.getException() != null)
			{
				tf.x(false);
				return false;
	  	}
		}
		// The flag is set only after the statement ran without error. createUpdate clears it, and
		// so does cleanupAfterRollback.
		needCreateUpdate = true;
		tf.x(true);
		return true;
	}


	/**
	 * Replaces the group index authority.
	 * @param context The context.
	 * @param sql The SQLInterface object.
	 * @return True if successful.
	 */
	public boolean replace(Context context, SQLInterface sql) {
		CommonTrace tf = new NavTrace(this, "replace()");
		String stmt1, stmt2;

		stmt1 = makeStmt(true);
		stmt2 = makeStmt(false);
		tf.write(stmt1);
		tf.write(stmt2);

		// The revoke is queued before the grant. With a single privilege, auths[0] can match at
		// most one of "Y" and "N", so at most one of the two statements is non-null.
		if (sql != null) {
			if (stmt2 != null)
				sql.addSQL(stmt2);
			if (stmt1 != null)
				sql.addSQL(stmt1);
			tf.x(true);
			return true;
		}
		if (stmt2 != null)
		{
			context.setSQL(stmt2);
			new SQLExecute(context).run();
			if (context.getException() != null)
			{
				tf.x(false);
				return false;
			}
		}
		if (stmt1 != null)
		{
			context.setSQL(stmt1);
			new SQLExecute(context).run();
			if (context.getException() != null)
			{
				tf.x(false);
				return false;
	  		}
		}
		needReplaceUpdate = true;
		tf.x(true);
		return true;
	}


	/**
	 * Removes the group index authority.
	 * @param context The context.
	 * @param sql The SQLInterface object.
	 * @return true if successful.
	 */
	public boolean remove(Context context, SQLInterface sql) {
		CommonTrace tf = new NavTrace(this, "remove()");
		String stmt;

		stmt = makeStmt(false);
		tf.write(stmt);

		if (sql != null) {
			if (stmt != null)
				sql.addSQL(stmt);
			tf.x(true);
			return true;
		}
		if (stmt != null)
		{
			context.setSQL(stmt);
			new SQLExecute(context).run();
			if (context.getException() != null)
			{
				tf.x(false);
				return false;
			}
		}
		needRemoveUpdate = true;
		tf.x(true);
		return true;
	}


	/**
	 * Reloads the details of this group index authority.
	 * @return true.
	 */
	public boolean refresh() {
		CommonTrace tf = new NavTrace(this, "refresh()");

		obtainDetails();

		tf.x(true);
		return true;
	}


	/**
	 * Creates the group index authority string that would be sent to the database.
	 * @param grant Indicates whether to include 'grant' or 'revoke' in the string.
	 * @return The stmt, or null if there is nothing to grant or revoke.
	 */
	private String makeStmt(boolean grant) {
		CommonTrace tf = new NavTrace(this, "makeStmt()");
		String stmt = null, on = null;

		if (grant)
		{
			stmt = "GRANT ";
			on = "Y";
		}
		else
		{
			stmt = "REVOKE ";
			on = "N";
		}

		// A privilege goes into the statement only if it now equals the target value and differs
		// from the original. For example, with origAuths[0]="N" and auths[0]="Y", makeStmt(true)
		// gives "GRANT CONTROL ON INDEX S.I TO GROUP G" and makeStmt(false) gives null.
		if (auths[0].equals(on) && !auths[0].equals(origAuths[0]))
			stmt = stmt + authNames[0] + "";

		// If no privilege was appended, the text is still just the keyword, so null means there is
		// nothing to send.
		if ( (!stmt.equals("GRANT ")) && (!stmt.equals("REVOKE ")) )
		{
			stmt = stmt + " ON INDEX " + getIndSchema( ) + "." + getIndName();
			if (grant)
				stmt = stmt + " TO ";
			else
				stmt = stmt + " FROM ";

			// PUBLIC is written without the GROUP keyword.
			if (!getGrantee().equals("PUBLIC"))
			{
				stmt = stmt + "GROUP ";
			}
			stmt = stmt + getGrantee();
		}
		else
		{
			tf.x("");
			return null;
		}

		tf.x(stmt);
		return stmt;
	}


	/**
	 * Does updating for a successful create.
	 */
	public void createUpdate() {
		CommonTrace tf = new NavTrace(this, "createUpdate()");

		setDefined(true);
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();

		needCreateUpdate = false;
		tf.x();
	}


	/**
	 * Does updating for a successful replace.
	 */
	public void replaceUpdate() {
		CommonTrace tf = new NavTrace(this, "replaceUpdate()");

		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();

		needReplaceUpdate = false;
		tf.x();
	}


	/**
	 * Updating for a successful remove.
	 */
	public void removeUpdate() {
		CommonTrace tf = new NavTrace(this, "removeUpdate()");

		// Observers are told "DELETE" and then detached, so the removed object sends no further
		// notices.
		gotDetails = false;
		setDefined(false);
		setDeleted();
		setChanged();
		notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
		initializeOrigAuths();

		needRemoveUpdate = false;
		tf.x();
	}


	/**
	 * Obtains the details for a group object.
	 */
	public void obtainDetails() {
		CommonTrace tf = new NavTrace(this, "obtainDetails()");
		gotDetails = false;

		DSDataString GranteeDTL = new DSDataString(grantee);
		DSDataString IndSchemaDTL = new DSDataString(getIndSchema());
		DSDataString IndNameDTL = new DSDataString(getIndName());

		// MAX folds several matching rows into one value, and any "Y" outranks "N". Values are
		// embedded as literals via getStringAsNonDelimited.
		String sql =  "SELECT DISTINCT MAX(CONTROLAUTH) " +
						"FROM SYSIBM.SYSINDEXAUTH " +
						"WHERE GRANTEE = '" + GranteeDTL.getStringAsNonDelimited() + "' " +
						"AND GRANTEETYPE = 'G' " +
						"AND CREATOR = '" + IndSchemaDTL.getStringAsNonDelimited() + "' " +
						"AND NAME = '" + IndNameDTL.getStringAsNonDelimited() + "'";
		tf.write(sql);
		ResultSet rs;
		// This uses its own Context, so errors here do not land in a caller's context.
		Context c = new Context(null);
		Connection connection = database.getConnection(c);

		c.setSQL(sql);
		new SQLExecute(c).run();
		if (c.getException() != null)
		{
			lastException = c.getException();
			messages = new Vector(1);
			messages.addElement(lastException.getMessage());
			database.freeConnection(connection);
			tf.write("Exception = " + lastException.getMessage());
			tf.x();
			return;
		}

		rs = c.getResultSet();
		try {
			if (!rs.next())
			{
				tf.write("NULL ResultSet");
			}
			else
			{
				String ctl = rs.getString(1);
				auths[0] =	(ctl == null) ? "N" : ctl;
				initializeOrigAuths();
				resetAuthsChanged();
			}
			rs.close();
			c.getStatement().close();
		} catch (SQLException e) {
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			database.freeConnection(connection);
			tf.write("SQLException = " + e.getMessage());
			tf.x();
			return;
		}
		// gotDetails becomes true only after a successful read. Every error path above leaves it
		// false.
		gotDetails = true;
		database.freeConnection(connection);
		tf.x();
	}


	/**
	 * Copies the authorities to the origAuths array.
	 */
	protected void initializeOrigAuths() {
		// origAuths must be at least as long as auths. Replacing auths through setAuths with a
		// longer array makes this copy throw.
		System.arraycopy(auths,0,origAuths,0,auths.length);
	}


	/**
	 * Creates the order by clause for the sql.
	 * @param s The ColumnSortOrder array.
	 * @return The order string.
	 */
	private String getOrderClause(ColumnSortOrder[] s) {
		CommonTrace tf = new NavTrace(this, "getOrderClause()");
		String stmt = " Order by ";
		String temp = " ";

		// Column 0 sorts by GRANTEE and column 1 by CREATOR then NAME. Negative column numbers are
		// skipped. Any other column number drops the whole clause. For example, {1 ascending, 0
		// descending} gives " Order by  CREATOR ASC,NAME ASC,GRANTEE DESC".
		for (int i = 0; i < s.length; i++)
		{
			if (s[i].columnNumber >= 0)
			{
				String order = (s[i].isAscending ? "ASC" : "DESC");
				switch (s[i].columnNumber)
				{
					case 0:
						stmt = stmt + temp + "GRANTEE " + order;
						break;
					case 1:
						stmt = stmt + temp + "CREATOR " + order + "," + "NAME " + order;
						break;
					default:
						tf.x("Default case");
						return "";
				}
				temp = ",";
			}
		}
		if (stmt.equals(" Order by "))
			stmt = "";

		tf.x();
		return stmt;
	}


	/**
	 * Gets the GroupIndexAuthority objects for an Index or Group.
	 * @param sr The SQL identifier specification.
	 * @param o The object containing the group index authority.
	 * @param s The order clause appended to the query.
	 * @param context The Context object.
	 * @return a GenericObjectVector object filled with GroupIndexAuthority objects.
	 */
	protected GenericObjectVector getAuthorities(String sr, DB2UDBObject o, String s, Context context) {
		CommonTrace tf = new NavTrace(this, "getAuthorities()");
		GenericObjectVector v = new GenericObjectVector("GroupIndexAuthority",20,20);
		ResultSet rs = null;
		String sql = null;
		String Grantee, IndSchema, IndName;
		GroupIndexAuthority gia =	null;

		// sr is placed directly before GROUP BY, so it must be empty or a predicate starting with
		// AND and ending in a space.
		sql =	"SELECT GRANTEE, CREATOR, NAME, MAX(CONTROLAUTH) " +
					"FROM SYSIBM.SYSINDEXAUTH " +
					"WHERE GRANTEETYPE = 'G' " +
					sr +
					"GROUP BY GRANTEE, CREATOR, NAME " +
					s;
		tf.write(sql);

		Connection connection = database.getConnection(context);
		context.setSQL(sql);
		new SQLExecute(context).run();
		if (context.getException() != null)
		{
			database.freeConnection(connection);
			tf.write("Exception = " + context.getException().getMessage());
			tf.x();
			// Return values differ by failure point. A failed execution returns null. A failure
			// while reading rows returns an empty vector and stores the exception in the context.
			return null;
		}

		rs = context.getResultSet();
		if (rs == null)
		{
			database.freeConnection(connection);
			tf.x("Null Resultset");
			return v;
		}

		try {
			while (rs.next()) {
				DSDB2String Gt = new DSDB2String(getRSStringChar(rs, 1));
				DSDB2String Is = new DSDB2String(getRSStringChar(rs, 2));
				DSDB2String In = new DSDB2String(getRSString(rs, 3));
				Grantee = Gt.getString();
				IndSchema = Is.getString();
				IndName = In.getString();

				gia = new GroupIndexAuthority(	Grantee, database, IndSchema, IndName);
				gia.setDefined(true);

				// The order of these steps matters. setControlAuth flags a change, then
				// initializeOrigAuths makes original equal current so makeStmt yields nothing, and
				// then resetAuthsChanged and setChanged(false) clear the flags again.
				gia.setControlAuth(rs.getString(4));

				gia.initializeOrigAuths();

				gia.setGotDetails(true);
				gia.setChanged(false);
				if (o instanceof Index)
					gia.setIndex((Index) o);
				else if (o instanceof Group)
					gia.setGroup((Group) o);

				gia.resetAuthsChanged();
				v.addElement(gia);
			}
			rs.close();
		} catch (SQLException e) {
			context.setException(e);
			database.freeConnection(connection);
			tf.write("SQLException = " + e.getMessage());
			tf.x();
			return new GenericObjectVector("GroupIndexAuthority");
		}

		database.freeConnection(connection);
		tf.x();
		return v;
	}


	/**
	 * This object has no icon.
	 * @param expanded The node state (ignored).
	 * @return null.
	 */
	public Icon getIcon(int expanded) {
		 return null;
	}


	/**
	 * Indicates whether this {@link common.PluginObject PluginObject} child object has
	 * grandchildren and so should be treated as non-selectable.
	 * There is no need to override this method unless the subclass expects to know
	 * whether or not the parent considers the object a leaf or not.
	 * @return <b>true</b> if the object is a leaf
	 */
	public boolean isLeaf() {
		return true;
	}


  /**
   * Return an array of ContainerColumn objects that describe the columns used
   * by the ObjectContainer to manage the detail display pane.
   * 
   * @see common.ObjectContainer
   * @see common.ContainerColumn
   * @return an array of ContainerColumn objects describing container columns
   */
	public ContainerColumn[] getDetailColumns() {
		return null;
	}


  /**
   * This method should populate <code>data[0]</code> with a container of display strings
   * equal in length to the array returned by the method
   * {@link common.TreeObject#getDetailColumns() getDetailColumns}.
   *
   * @param data	<ul><li><code>data[0]</code> is the ObjectContainer whose display data shall be obtained</li></ul>
   */
  public void getDisplayData(Object[] data) {
    data[0] = this;
  }


}
