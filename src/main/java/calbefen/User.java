package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.RemoveInterface;
import common.SQLExecute;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

/**
 * Concrete class for Users object in DB2 Universal Database (UDB)
 * Used as the high level object for User - User authorities in database.
 *
 * The User object is represented by distinct User folders - the authority folders.
 *
 * User has the following actions:
 * <UL>
 * 	<li>Add User
 * 	<li>Change User
 * 	<li>Remove User
 * </UL>
 *
 * @see		calbefen.DB2UDBObject
 * @see		calbefen.AddUser
 * @see		calbefen.ChangeUser
 * @see		common.Remove
 */
public class User extends DB2UDBObject
		implements JDBC_CC_ExtensionsI, RemoveInterface, PluginInfoInterface {
	/**
	 * Heading text for the single detail column; the same string labels the column in
	 * getDetailColumns.
	 */
	private static final String nameString = NavStringPool.get(268);
	private String userName; /* The User object UNIQUE NAME */
	private Database database; /* the parent of this User object */
	protected UserAndGroupObject userAndGroupObject; /* The user and group folder parent */
	private GenericObjectVector vDbAuth; /* list of user db auths */
	private GenericObjectVector vSchemaAuth; /* list of user schema auths */
	private GenericObjectVector vTableAuth; /* list of user table auths */
	private GenericObjectVector vIndexAuth; /* list of user Index auths */
	private GenericObjectVector vViewAuth; /* list of user View auths */
	private GenericObjectVector vTbspAuth; /* list of user Tablespace auths */
	private GenericObjectVector userList;
	private int listUsersRC; /* Remote call return code */
	private final String treeName = NavStringPool.get(141);
	private static ImageIcon[] icon; /* The icon for this object */
	static Class navObjectClass; /*** Container column class ***/

	/**
	 * Constructor.
	 * Makes an object corresponding to a User for a given database.
	 *
	 * @param	userName	The User name
	 * @param	database	The parent
	 */
	public User(String userName, Database database) {
		// Requires a non-null database, whose UserAndGroupObject child is looked up by class name
		// as the second recognised parent.
		super();
		NavTrace t = new NavTrace(this, "User(userName, database)");
		this.userName = userName;
		this.database = database;
		isDefined = true;
		userAndGroupObject = (UserAndGroupObject)this.database.getChild(
				"calbefen.UserAndGroupObject");
		setFormalName(treeName);
		t.x();
	}

	/**
	 * Constructor.
	 *
	 * Makes an object corresponding to a User generic folders.
	 */
	public User() {
		// Leaves userName and database null, so calls needing them (getFullName,
		// getPotentialUsers, remove) fail until setDatabase and a name are supplied.
		super();
		NavTrace t = new NavTrace(this, "User()");
		setFormalName(treeName);
		t.x();
	}

	/**
	 * Sets the database parent.
	 *
	 * @param database the database parent
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	/**
	 * Returns the headings for the columns in the container.
	 *
	 * @return the headings for the details.
	 */
	public String[] getDetailHeadings() {
		String[] headings = { nameString };
		return headings;
	}

	/**
	 * Returns the strings to be displayed for the container row.
	 *
	 * @return the details.
	 */
	public String[] getDetailStrings() {
		String[] details = { getName() };
		return details;
	}

	/**
	 * Returns the parent status of the given object.
	 * @return	true if the given object is a parent of this one.
	 */
	public boolean isParent(DB2UDBObject o) {
		// True when o equals either the user-and-group folder or the database; any other object is
		// not a parent.
		if (o == null) return false;
		if (   (!o.equals(userAndGroupObject))
		    && (!o.equals(database))) {
			return false;
		}
		return true;
	}

	/**
	 * Get the Database for this User object.
	 * @return	The Database
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * Gets the name of the User.
	 *
	 * @return	The User name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Gets the name of the User.
	 * @return	The User name
	 */
	public String getName() {
		return getUserName();
	}

	/**
	 *  Get the String that will be set in the NotebookPage with a component
	 *  name.  Will be: Database - User name
	 * @return the full name
	 */
	public String getFullName() {
		// Joins with " - ": a database full name X and user Y give "X - Y". getPluginObjectName
		// builds the same string.
		return new StringBuffer(String.valueOf(getDatabase().getFullName())).append(" - ").append(
					  getName()).toString();
	}


	/**
	 * Obtains the details (attributes).
	 */
	public void obtainDetails() {
		NavTrace t = new NavTrace(this, "obtainDetails()");
		/* there are no details to fetch */
		gotDetails = true;
		t.x();
	}

	/** Gets a Vector of children of the indicated type for this object.
	 * @param type	The type of children wanted.
	 * @param forceGet true if we want to force a remote data fetch
	 * @param c	The Context for any errors returned.
	 * @return	A Vector of children of the indicated type.
	 */
	public GenericObjectVector getChildren(String type, boolean forceGet, Context c) {
		 GenericObjectVector v = null;
		 // Only types containing "AUTHORIT" in any case are handled here; all others go straight
		 // to the superclass.
		 if (type.toUpperCase().indexOf("AUTHORIT") != -1) {
			 //authorities were clicked
			 DSDataString dataString = new DSDataString(getName());
			 // The grantee filter starts with AND, so getAuthorities appends it to a WHERE clause
			 // it already has.
			 StringBuffer theWhere = new StringBuffer("AND GRANTEE = '").
					 append(dataString.getStringAsNonDelimited()).
					 append("' ");

			 if (type.equalsIgnoreCase("USERDATABASEAUTHORITIES")) {
				 // Database authorities are cached and refetched only on forceGet; the other five
				 // kinds below are reloaded on every call.
				 if (vDbAuth == null || forceGet == true) {
					 UserDatabaseAuthority empUserDbAuth = new UserDatabaseAuthority("", getDatabase());
					 vDbAuth = empUserDbAuth.getAuthorities(theWhere.toString(), this, "", c);
				 }
				v = vDbAuth;
			 }
			 else if (type.equalsIgnoreCase("ADDCHANGEUSERSCHEMAAUTHORITIES")) {
				 AddChangeUserSchemaAuthority empUserSchemaAuth =
					 new AddChangeUserSchemaAuthority("", getDatabase(), "");
				 vSchemaAuth = empUserSchemaAuth.getAuthorities(theWhere.toString(), this, "", c);
				 v = vSchemaAuth;
			 }
			 else if (type.equalsIgnoreCase("ADDCHANGEUSERTABLEAUTHORITIES")) {
				 AddChangeUserTableAuthority empUserTableAuth =
					new AddChangeUserTableAuthority("", getDatabase(), "", "");
				 vTableAuth = empUserTableAuth.getAuthorities(theWhere.toString(), this, "", c);
				 v = vTableAuth;
			 }
			 else if (type.equalsIgnoreCase("ADDCHANGEUSERINDEXAUTHORITIES")) {
				 AddChangeUserIndexAuthority empUserIndexAuth =
					 new AddChangeUserIndexAuthority("", getDatabase(), "", "");
				 vIndexAuth = empUserIndexAuth.getAuthorities(theWhere.toString(), this,  "", c);
				 v = vIndexAuth;
			 }
			 else if (type.equalsIgnoreCase("ADDCHANGEUSERVIEWAUTHORITIES")) {
				 AddChangeUserViewAuthority empUserViewAuth =
					 new AddChangeUserViewAuthority("", getDatabase(), "", "");
				 vViewAuth = empUserViewAuth.getAuthorities(theWhere.toString(), this, "", c);
				 v = vViewAuth;
			 }
			 else if (type.equalsIgnoreCase("ADDCHANGEUSERTABLESPACEAUTHORITIES")) {
				 AddChangeUserTablespaceAuthority empUserTbspAuth =
					 new AddChangeUserTablespaceAuthority("", getDatabase(), "");
				 vTbspAuth = empUserTbspAuth.getAuthorities(theWhere.toString(), this, "", c);
				 v = vTbspAuth;
			 }
			 else {
				 //If authority not recognized, defer to the superclass
				 v = super.getChildren(type,forceGet, c);
			 }
		 }
		 else v = super.getChildren(type,forceGet, c);
		 return v;
	 }

	/**
	 * Obtain the potential users for the database.
	 * This method is used by AddUser, which must find all
	 * potential users
	 *
	 * @param b true to add the granted users to the list,
	 * false to remove them from it
	 * @return	A Vector of Objects of User for the database.
	 */
	public GenericObjectVector getPotentialDBUsers(boolean b) {
		NavTrace t = new NavTrace(this, "getpotentialDBUsers()");
		// GRANTEETYPE 'U' keeps individual-user grantees, and UNION merges a name granted in
		// several catalogs into one row.
		String sql =
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.TABAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				 "UNION " +
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.INDEXAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				 "UNION " +
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.TBSPACEAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				 "UNION " +
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.SCHEMAAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				 "UNION " +
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.DBAUTH " +
					 "WHERE GRANTEETYPE = 'U'" ;
		t.write(sql);
		t.x();

		// b is passed through as the compare flag: true adds the granted users to the list, false
		// removes them.
		return getPotentialUsers(sql, b);
	}

	/**
	 * Obtain a Vector of the potential Users.
	 * This method obtains all the users that hold
	 * authorities on database objects.
	 *
	 * @return	A Vector of Objects of User for the database.
	 */
	public GenericObjectVector getPotentialDBObjUsers() {
		NavTrace t = new NavTrace(this, "getPotentialDBObjUsers()");

		/* FIXME this currently only gets privilege users */
		String sql =
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.TABAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				"UNION " +
				 "SELECT DISTINCT GRANTEE " +
					 "FROM SYSCAT.PACKAGEAUTH " +
					 "WHERE GRANTEETYPE = 'U' " +
				"UNION " +
					 "SELECT DISTINCT GRANTEE " +
						 "FROM SYSCAT.INDEXAUTH " +
						 "WHERE GRANTEETYPE = 'U' " +
				"UNION " +
					 "SELECT DISTINCT GRANTEE " +
						 "FROM SYSCAT.TBSPACEAUTH " +
						 "WHERE GRANTEETYPE = 'U' " +
				"UNION " +
					 "SELECT DISTINCT GRANTEE " +
						 "FROM SYSCAT.SCHEMAAUTH " +
						 "WHERE GRANTEETYPE = 'U' " +
				"UNION " +
					 "SELECT DISTINCT GRANTEE " +
						 "FROM SYSCAT.COLAUTH " +
						 "WHERE GRANTEETYPE = 'U'" ;
	 t.write(sql);
	 t.x();

	 return getPotentialUsers(sql, true);
	}

	/** Obtain a Vector of the potential Users holding database authorities.
	 *
	 * @param	the_tbsp	the parent object (not used).
	 * @return	A Vector of Objects of User for the database.
	 */
	public GenericObjectVector getPotentialTabUsers(DB2UDBObject the_tbsp) {
		NavTrace t = new NavTrace(this, "getPotentialTabUsers()");
		String sql =
			"SELECT DISTINCT GRANTEE " +
				"FROM SYSCAT.DBAUTH " +
				"WHERE GRANTEETYPE = 'U'";
		t.write(sql);
		t.x();

		return getPotentialUsers(sql, true);
	}

	/**
	 * Obtains a vector of users.
	 * @param sql the query that selects the granted users
	 * @param compare boolean that defines if the granted users are
	 *	added to the list (true) or removed from it (false)
	 *
	 * @return the objects of the potential users.  If there is an error the
	 * list obtained so far is returned.
	 *
	 * @see common.SQLExecute
	 */
	synchronized private GenericObjectVector getPotentialUsers(String sql, boolean compare) {
		NavTrace t = new NavTrace(this, "getPotentialUsers()");
		User user;

		userList = new GenericObjectVector("User",
							  30,
							  30);

		// Preset to a failure value so that if the remote call throws before a reply is unloaded,
		// the check below still fails.
		listUsersRC = -1;

		/* Get this data via a remote call */
		driveRemoteRequest(400);

		// An empty remote list also returns here, so with compare true no catalog grantees are
		// added either.
		if ((listUsersRC != 0) || (userList.size() <= 0)) {
			if (listUsersRC != 0){
				//There was some error with the request
				t.write("Return Code not SQL_SUCCESS");
			}
			if (userList.size() == 0) {
				t.write("User list is empty");
			}
			t.x("null");
			return userList;
		}


		ResultSet rs;
		Context theContext = new Context(null);
		Connection theConnection = database.getConnection(theContext);

		theContext.setSQL(sql);
		(new SQLExecute(theContext)).run();
		rs = theContext.getResultSet();

		/* If anything goes wrong then we just return the list as it is */
		if (theContext.hasError()) {
			// Every exit after getConnection frees the connection; keep that when adding early
			// returns.
			database.freeConnection(theConnection);
			t.write("Error in context");
			t.x();
			return userList;
		}
		else if (rs == null) {
			t.write("getPotentialUsers() : Null Resultset");
			database.freeConnection(theConnection);
			t.x();
			return userList;
		}

		try {
			if (compare == true) {
				while (rs.next()) {
					DSDB2String dsGrantee = new DSDB2String(
						 getRSStringChar( rs, 1));
					user = new User( dsGrantee.getString(), database);

					// Skips grantees already in the list, matched with equals, so no user appears
					// twice.
					if (userList.contains(user) == false) {
						userList.addElement(user);
						t.write(new StringBuffer("Added ").
								append(user.getName()).toString());
					}
				}
			}
			else {
				//compare == false
				while (rs.next()) {
					DSDB2String dsGrantee = new DSDB2String(
							 getRSStringChar( rs, 1));
					user = new User( dsGrantee.getString(), database);

					//Find the index of the "user" in the list,
					//-1 for no match
					int indexSubject = -1;
					if (userList != null && userList.size() > 0) {
						for (int i = 0; i < userList.size(); i++) {
							if (userList.elementAt(i).equals(user)) {
								indexSubject = i;
								break;
							}
						}
					}
					// Only the first matching entry is removed for each grantee row.
					if (indexSubject >= 0) {
						userList.removeElementAt(indexSubject);
						t.write(new StringBuffer("Removed ")
								.append(user.getName()).toString());
					}
				}
			}

			rs.close();

		}
		catch(SQLException e) {
			lastException = e;
			// The message list is replaced, not appended to, so only this SQL error is kept for
			// the caller.
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			database.freeConnection(theConnection);
			t.write(new StringBuffer("SQLException = ").
				append(e.getMessage()).toString());
			t.x("null");
			return userList;
		}

		database.freeConnection(theConnection);
		t.x();
		return userList;
	}

	/**
	 * Drive the remote request.
	 * This method attaches to the DAS and drives the request.
	 *
	 * @param driverType	The type of drive to do.
	 *
	 * @see calbefen.JDBC_CC_ExtensionsDriver
	 */
	private void driveRemoteRequest(int driverType) {
		NavTrace t = new NavTrace(this, "driveRemoteRequest()");
		// Stays null if getDASAttach throws, so finally frees the attachment only when one was
		// obtained.
		Connection api = null;
		try {
			Context context = new Context(null);
			api = getSystem().getDASAttach(context);
			(new JDBC_CC_ExtensionsDriver(api)).call(driverType, this);
		}
		catch (SQLException e) {
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			t.write(new StringBuffer("SQLException = ").
				append(e.getMessage()).toString());
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			if (api != null) {
				getSystem().freeDASAttach(api);
			}
		}
		t.x();
		return;
	}

	/**
	 * This method implements the JDBC_CC_ExtensionsI
	 * interface.
	 *
	 * It is called by the JDBC_CC_ExtensionsDriver object
	 * during a remote call.
	 *
	 * @param type the request type
	 * @param request the request message to fill
	 * @param tc the thread context
	 * @return the request message
	 */
	public DB2Message buildRequestMessage(int type, DB2Message request,
			ThreadContext tc) {
		NavTrace t = new NavTrace(this, "buildRequestMessage()");

		t.write("Building request message...");

		// Only request type 400 takes a parameter; other types are sent unchanged.
		switch (type) {
			case 400:
				request.addParam(0); /* Get all the user data */
				break;
			default:
				break;
		}

		t.write("Finished building request message.");
		t.x(type);
		return request;
	}

	/**
	 * This method implements the JDBC_CC_ExtensionsI
	 * interface.
	 *
	 * It is called by the JDBC_CC_ExtensionsDriver object
	 * during a remote call.
	 *
	 * @param type the request type
	 * @param reply the reply message returned by the driver
	 * @param tc the thread context
	 */
	public void unloadReplyMessage(int type, DB2Message reply,
			ThreadContext tc) {
		NavTrace t = new NavTrace(this, "unloadReplyMessage()");
		User u;
		String uname;

		t.write("Unloading reply message...");

		switch (type) {
			case 400:
				// Reply layout for type 400: return code, then a user count, then that many names.
				// The count is read only on success.
				listUsersRC = reply.nextInt();
				if (listUsersRC == 0) {
					int totalUsers = reply.nextInt();
					for (int i=0; i<totalUsers; i++) {
						// Names are upper-cased and trimmed before becoming User objects.
						uname = reply.nextAsciiStr().toUpperCase().trim();
						u = new User(uname, database);
						// userList must already exist; getPotentialUsers creates it before driving
						// the request.
						userList.addElement(u);
					}
				}
				else {
					t.write("Error: return code = "+listUsersRC);
				}
				break;
			default:
				break;
		}
		t.x(type);
		return;
	}

	/**
	 * Removes all user's database authorities
	 *
	 */
	 private boolean removeDBAuthorities(Context c) {
		 NavTrace t = new NavTrace(this, "removeDBAuthorities()");
		 UserDatabaseAuthority udbAuth;
		 boolean b = false;
		 // forceGet is false, so a cached database-authority list is reused.
		 GenericObjectVector v =
			 getChildren("UserDatabaseAuthorities", false, c);


		 // If c already holds an error, nothing is revoked and false is returned, which stops the
		 // chain in remove.
		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 udbAuth = (UserDatabaseAuthority)v.elementAt(i);
				 udbAuth.revokeAll();
				 // A remove that returns false without an error in c is ignored and the loop goes
				 // on.
				 if (udbAuth.remove(c,null) == false && c.hasError()) {
					 //An error occurred and error msg already in c
					 messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }

	/**
	 * Removes all user's schema privileges
	 *
	 */
	 private boolean removeSchemaPrivileges(Context c) {
		 NavTrace t = new NavTrace(this, "removeSchemaPrivileges()");
		 UserSchemaAuthority schAuth;
		 boolean b = false;
		 GenericObjectVector v =
			 getChildren(
				 "AddChangeUserSchemaAuthorities", false, c);

		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 schAuth = (UserSchemaAuthority)v.elementAt(i);
				 schAuth.revokeAll();
				 if (schAuth.remove(c,null) == false && c.hasError()) {
					//An error occurred and error msg already in c
					messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }
	/**
	 * Removes all user's table privileges
	 *
	 */
	 private boolean removeTablePrivileges(Context c) {
		 NavTrace t = new NavTrace(this, "removeTablePrivileges()");
		 UserTableAuthority tblAuth;
		 boolean b = false;
		 GenericObjectVector v =
			 getChildren(
				 "AddChangeUserTableAuthorities", false, c);
		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 tblAuth = (UserTableAuthority)v.elementAt(i);
				 tblAuth.revokeAll();
				 if (tblAuth.remove(c,null) == false && c.hasError()) {
					//An error occurred and error msg already in c
					messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }
	/**
	 * Removes all user's view privileges
	 *
	 */
	 private boolean removeViewPrivileges(Context c) {
		 NavTrace t = new NavTrace(this, "removeViewPrivileges()");
		 UserViewAuthority viewAuth;
		 boolean b = false;
		 GenericObjectVector v =
			 getChildren("AddChangeUserViewAuthorities",false, c);
		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 viewAuth = (UserViewAuthority)v.elementAt(i);
				 viewAuth.revokeAll();
				 if (viewAuth.remove(c,null) == false && c.hasError()) {
					//An error occurred and error msg already in c
					messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }
	/**
	 * Removes all user's indexes' authorities
	 *
	 */
	 private boolean removeIndexPrivileges(Context c) {
		 NavTrace t = new NavTrace(this, "removeIndexPrivileges()");
		 UserIndexAuthority indexAuth;
		 boolean b = false;
		 GenericObjectVector v =
			 getChildren(
				 "AddChangeUserIndexAuthorities", false, c);
		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 indexAuth = (UserIndexAuthority)v.elementAt(i);
				 indexAuth.revokeAll();
				 if (indexAuth.remove(c,null) == false && c.hasError()) {
					//An error occurred and error msg already in c
					messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }
	/**
	 * Removes all user's tablespaces' authorities
	 *
	 */
	 private boolean removeTablespacePrivileges(Context c) {
		 NavTrace t = new NavTrace(this, "removeTablespacePrivileges()");
		 UserTablespaceAuthority tbsAuth;
		 boolean b = false;
		 GenericObjectVector v =
			 getChildren(
				 "AddChangeUserTablespaceAuthorities", false, c);
		 if (c.hasError() == false) {
			 for (int i = 0; i < v.size(); i ++) {
				 tbsAuth = (UserTablespaceAuthority)v.elementAt(i);
				 tbsAuth.revokeAll();
				 if (tbsAuth.remove(c,null) == false && c.hasError()) {
					//An error occurred and error msg already in c
					messages = new Vector(1);
					 messages.addElement(c.getErrorMsg());
					 t.x(false);
					 return false;
				 }
			 }
			 b = true;
		 }
		 t.x(b);
		 return b;
	 }

	/**
	 * Perform explicit auth removes.
	 * This method is called after all authorities were removed
	 * successfully, to fire an explicit remove update for each of them.
	 */
	 private void authRemoveUpdates() {
		 NavTrace t = new NavTrace(this, "authRemoveUpdates()");

		 // No null checks: runs only after all six remove steps succeeded, and each assigned its
		 // vector through getChildren.
		 for (int i = 0; i < vDbAuth.size(); i ++){
			 UserDatabaseAuthority aDbAuth =
				 (UserDatabaseAuthority)vDbAuth.elementAt(i);
			 aDbAuth.removeUpdate();
		 }

		 for (int i = 0; i < vSchemaAuth.size(); i ++){
			 UserSchemaAuthority aSchemaAuth =
				 (UserSchemaAuthority)vSchemaAuth.elementAt(i);
			 aSchemaAuth.removeUpdate();
		 }

		 for (int i = 0; i < vTableAuth.size(); i ++){
			 UserTableAuthority aTableAuth =
				 (UserTableAuthority)vTableAuth.elementAt(i);
			 aTableAuth.removeUpdate();
		 }

		 for (int i = 0; i < vViewAuth.size(); i ++){
			 UserViewAuthority aViewAuth =
				 (UserViewAuthority)vViewAuth.elementAt(i);
			 aViewAuth.removeUpdate();
		 }

		 for (int i = 0; i < vIndexAuth.size(); i ++){
			 UserIndexAuthority aIndexAuth =
				 (UserIndexAuthority)vIndexAuth.elementAt(i);
			 aIndexAuth.removeUpdate();
		 }

		 for (int i = 0; i < vTbspAuth.size(); i ++){
			 UserTablespaceAuthority aTbspAuth =
				 (UserTablespaceAuthority)vTbspAuth.elementAt(i);
			 aTbspAuth.removeUpdate();
		 }
		 t.x();
		 return;
	 }

	/**
	 * Perform explicit auth refreshes.
	 * This method is called when the removal of the authorities
	 * fails in a transaction, to refresh all auths that were loaded.
	 */
	 private void authRefreshes() {
		 NavTrace t = new NavTrace(this, "authRefreshes()");
		 // Null checks are needed because a failed remove chain may stop before later vectors are
		 // loaded.
		 if (vDbAuth != null) {
			 for (int i = 0; i < vDbAuth.size(); i ++){
				 UserDatabaseAuthority aDbAuth =
					 (UserDatabaseAuthority)vDbAuth.elementAt(i);
				 aDbAuth.refresh();
			 }
		 }
		 if (vSchemaAuth != null) {
			 for (int i = 0; i < vSchemaAuth.size(); i ++){
				 UserSchemaAuthority aSchemaAuth =
					 (UserSchemaAuthority)vSchemaAuth.elementAt(i);
				 aSchemaAuth.refresh();
			 }
		 }
		 if (vTableAuth != null) {
			 for (int i = 0; i < vTableAuth.size(); i ++){
				 UserTableAuthority aTableAuth =
					 (UserTableAuthority)vTableAuth.elementAt(i);
				 aTableAuth.refresh();
			 }
		 }
		 if (vViewAuth != null) {
			 for (int i = 0; i < vViewAuth.size(); i ++){
				 UserViewAuthority aViewAuth =
					 (UserViewAuthority)vViewAuth.elementAt(i);
				 aViewAuth.refresh();
			 }
		 }
		 if (vIndexAuth != null) {
			 for (int i = 0; i < vIndexAuth.size(); i ++){
				 UserIndexAuthority aIndexAuth =
					 (UserIndexAuthority)vIndexAuth.elementAt(i);
				 aIndexAuth.refresh();
			 }
		 }
		 if (vTbspAuth != null) {
			 for (int i = 0; i < vTbspAuth.size(); i ++){
				 UserTablespaceAuthority aTbspAuth =
					 (UserTablespaceAuthority)vTbspAuth.elementAt(i);
				 aTbspAuth.refresh();
			 }
		 }
		 t.x();
		 return;
	 }

	/**
	 * Removes the user from the system.
	 *
	 * @return A Context with an error (if one occurred) back to caller
	 */
	 public CommonContext remove() {
		NavTrace t = new NavTrace(this, "remove()");
		Context c = new Context();
		// With the parent database gone, no revokes are issued; only the object itself is removed.
		if (database.isDeleted()) {
			//Parent was deleted, only the object itself is removed
			Context superContext = (Context)super.remove();
			t.x(new StringBuffer("Database is deleted,super.remove().apiOk() = ").
				append(superContext.apiOk()).toString());
			return superContext;
		}

		Connection theConnection = database.getConnection(c);
		if (isConnectionUsable(c) == false) {
			t.x("Connection is unusable");
			return c;
		}

		try {
			// Auto-commit is turned off so all six revoke steps commit or roll back as one
			// transaction.
			theConnection.setAutoCommit(false);
			// The || chain stops at the first step that fails, leaving later steps unrun.
			if (removeDBAuthorities(c) == false ||
				 removeSchemaPrivileges(c) == false ||
				 removeTablePrivileges(c) == false ||
				 removeViewPrivileges(c) == false ||
				 removeIndexPrivileges(c) == false ||
				 removeTablespacePrivileges(c) == false) {
				//Error while removing the authorities
				theConnection.rollback();
				theConnection.setAutoCommit(true);
				//refresh all objects that were modified
				authRefreshes();
				database.freeConnection(theConnection);
				t.x(false);
				return c;
			}
			theConnection.commit();
			// Auto-commit is restored before the connection goes back to the database.
			theConnection.setAutoCommit(true);
			database.freeConnection(theConnection);
		}
		catch(SQLException e) {
			t.write("SQLException - Connection failure");
			c.setException(e);
			try {
				try {
					theConnection.rollback();
				}
				finally {
					theConnection.setAutoCommit(true);
				}
			}
			catch(SQLException e2) {
				t.write(new StringBuffer("SQLException = ").
					append(e2.getMessage()).toString());
			}
			authRefreshes();
			database.freeConnection(theConnection);
			t.x(false);
			return c;
		}

		// Runs only after a successful commit, so removal updates match what the database now
		// holds.
		authRemoveUpdates();
		/*
		 *Remove the user object itself
		 */
		Context superContext = (Context)super.remove();
		// A failure here is merged into c after the authorities are already committed as revoked.
		if (superContext.apiError()) {
			c.addContext(superContext);
			t.x();
			return c;
		}
		gotDetails = false;
		isDefined  = false;

		setChanged();
		// Observers get "DELETE" before deleteObservers detaches them; reversing these would send
		// no notice.
		notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
		setDeleted();						 /* This object is deleted */

		t.x(c.apiOk());
		return c;
	 }

	/**
	 * Creates in the system.
	 */
	public void create() {
		NavTrace t = new NavTrace(this, "create()");
		/* Check to see if we need to add this as a new object in the UI and add if so */
		if (getParentTreeObject() != null) {
			((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
		}
		t.x();
	}


	/**
	 * Returns true if this an end point in the tree.
	 * @return	true if this is a leaf
	 */
	public boolean isLeaf() {
		return true;
	}

	/**
	 * Sets the name of the User.
	 * @param	name The name to set.
	 */
	public void setName(String name) {
		// Null becomes an empty string, so getName never returns null after this call.
		userName = (name==null) ? "" : name;
	}


	public ContainerColumn[] getDetailColumns() {
		// The NavObject class is looked up once and kept in a static field for later calls.
		return (new ContainerColumn[] {
				new ContainerColumn(nameString, navObjectClass != null ?
					 navObjectClass : (navObjectClass = classForName(
						"navigator.NavObject")))});
	}


	/**
	 * Get all the data for the display to be done in one scan of all the details.
	 * @param	result	Array of results.
	*/
	public void getDisplayData( Object[] result)
	{
		// result must have room for at least one entry; the row object itself fills the single
		// NavObject column.
		result[0] = this;
	}

	// get approprate icon for this db2 udb object type
	public Icon getIcon(int excludedFeatures) {
		int i = getCurrentIconIndex();

		// Index 0 and 1 have their own icons; 2 and any other index share one.
		switch (i) {
			case(0):
				return DB2UDBObjectUI.loadCommonIcon(27);
			case(1):
				return DB2UDBObjectUI.loadCommonIcon(29);
			case(2):
				return DB2UDBObjectUI.loadCommonIcon(18);
			default:
				return DB2UDBObjectUI.loadCommonIcon(18);
		}
	}


	/**
	 * Get the UserAndGroupObject object.
	 * @return	The UserAndGroupObject object.
	 */
	public UserAndGroupObject getUserAndGroupObject() {
		return userAndGroupObject;
	}

	// inherit doc from interface
	public String getObjectType() {
		return "User";
	}
	// inherit doc from interface
	public int getPluginObjectType() {
		return 39;
	}

	// inherit doc from interface
	public String getPluginObjectName() {
		return new StringBuffer(String.valueOf(getDatabase().getFullName())).
								 append(" - ").append(getName()).toString();
	}

	// inherit doc from interface
	public boolean isPrefilterCandidate() {
		return false;
	}

	static Class classForName(String className)	{
		Class c;
		try
		{
			c = Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// The checked ClassNotFoundException becomes an unchecked Error, so callers need no
			// try block.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return c;
	}
}
