/*
 * Models a federated user mapping from a local authorization id to a remote server, as a node in
 * the navigator tree. A server-level container lists its mappings from SYSCAT.USEROPTIONS and
 * builds one leaf User per authid, keeping only whether a password exists. getUnmappedUsers runs
 * in a fixed order: it fetches remote user ids through an admin request, adds local grantees,
 * sorts the list, then strips authids already mapped. create, alter and drop build CREATE, ALTER
 * and DROP USER MAPPING statements with escaped quotes and run them on a connection from the
 * server's database. makeAlterStmt must come before alter, because alter applies the pending
 * values that makeAlterStmt records.
 */
package nornetec;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.MessageDialog;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.ThreadContext;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
* <p>Federated user mapping between a local authorization id and a remote server.
*/
public class User extends DB2UDBObject
	implements JDBC_CC_ExtensionsI, DropInterface, LocateInterface
{
	/**
	 * Headings for the four detail and find columns, in the same index order that getDisplayData
	 * fills: object, server name, remote authid, password.
	 */
	private String[] hdgs = new String[] {
			DJStringPool.get(4),
			DJStringPool.get(5),
			DJStringPool.get(6),
			DJStringPool.get(7)};

	/**
	 * The empty-string defaults matter: makeCreateStmt and generateOptionString call equals("") on
	 * these fields.
	 */
	private String userName = "";
	private String serverName = "";
	private String remoteUserName = "";
	private String remotePassword = "";
	/**
	 * These hold the pending values recorded by makeAlterStmt; null means that option is
	 * unchanged, and alter copies only the non-null ones after a successful statement.
	 */
	private String alteredUserName;
	private String alteredPassword;

	private Server server;
	/**
	 * Set only by the six-argument constructor; create calls addChildToCollection on it after a
	 * successful CREATE.
	 */
	private User parent;
	/**
	 * getUnmappedUsers presets this to -1, so it stays non-zero unless a reply to request 400
	 * reports success.
	 */
	private int listUsersRC;
	/**
	 * A working list shared by getUnmappedUsers, unloadReplyMessage, addGrantees and
	 * removeMappedUser; each call to getUnmappedUsers replaces it.
	 */
	private Vector userList;

	/**
	* User encloser
	* @param parent User
	* @param userName String
	* @param serverName String
	* @param remoteUserName String
	* @param remotePassword String
	* @param server Server
	*/
    public User(User parent, String userName, String serverName, 
    		String remoteUserName, String remotePassword, Server server)
    {
		// Builds a leaf for one catalog mapping, as getUsers does for each row; isDefined marks it
		// as already existing in the database.
		CommonTrace trace = new NavTrace(this, "User(userName, database)");

		this.parent = parent;
		this.userName = userName;
		this.serverName = serverName;
		this.remoteUserName = remoteUserName;
		this.remotePassword = remotePassword;
		this.server = server;
		isDefined = true;

			//set names of Object for encloser only
		setFormalName(treeName);
		trace.x();
	}

    /**
    * User encloser 
    * @param server Server
    */
	public User(Server server)
	{
        // Builds the container node for a server; serverName comes from the server and is what the
        // listing queries filter on.
        this.server = server;

        // The container's userName is a label taken from the string pool, not an authid.
        userName = DJStringPool.get(30);
        serverName = server.getName();

		CommonTrace trace = new NavTrace(this, "User(server)");

			//set names of Object for encloser only
		setFormalName(treeName);
		trace.x();
	}

	/**
	 * Sets no server, so methods that dereference server need it supplied some other way first.
	 */
	public User(){
		CommonTrace trace = new NavTrace(this, "User()");

			//set names of Object for encloser only
		setFormalName(treeName);
		trace.x();
	}

	public Database getDatabase()
	{
		return server.getDatabase();
	}

	public String getName(){
        return userName;
    }

	public String getUserName(){
        return userName;
    }

	public String getFullName()
	{
		// Appends the local authid to the server's full name; for example, server full name X and
		// authid JOE give "X - JOE".
		return getServer().getFullName() + " - " + userName;
	}

	public String getRemoteUserName(){
        return remoteUserName;
    }

	public String getRemotePassword(){
    	// Returns a fixed mask and never the stored password.
    	return "*****";
    }

    public Server getServer(){
    	return server;
	}

	public void setRemoteUserName(String remoteUserName)
	{
		this.remoteUserName = remoteUserName;
	}

	public void setRemotePassword(String remotePassword)
	{
		this.remotePassword = remotePassword;
	}

    public Vector getUserList(){
        return userList;
    }

	/**
	* toString
	* @return String
	*/
	public String toString()
	{
		return userName;
	}

	/**
	* obtainDetails
	* does nothing as all details retrieved from loadChildren()
	*/
	public void obtainDetails()
	{
		CommonTrace trace = new NavTrace(this, "obtainDetails()");

        gotDetails = true;

		trace.x();
	}

	/**
	 * Lists the mappings for serverName as leaf Users: T1 holds the distinct authids, T2 the
	 * REMOTE_AUTHID options and T3 the REMOTE_PASSWORD options, and the left outer joins keep an
	 * authid even when it has neither option. Returns an empty vector on a connection error and
	 * leaves the error in the context.
	 */
	public GenericObjectVector getUsers(Context context, Database database, String whereClause)
	{
		CommonTrace trace = new NavTrace(this, "getUsers()");

        GenericObjectVector goUsers =
        		new GenericObjectVector("User", 30, 30); // results

		StringBuffer sb = new StringBuffer();
		sb.append(" WITH T1(AUTHID, SERVERNAME)");
		sb.append("   AS (SELECT DISTINCT AUTHID, SERVERNAME");
		sb.append(" FROM SYSCAT.USEROPTIONS");
		sb.append("       WHERE SERVERNAME = '");
		sb.append(escapeLiteral(serverName));
		sb.append("'),");

		sb.append(" T2(T2_AUTHID, T2_SERVERNAME, OPTION, REMOTE_AUTHID)");
		sb.append("   AS (SELECT * FROM SYSCAT.USEROPTIONS");
		sb.append(" WHERE OPTION = 'REMOTE_AUTHID'");
		sb.append("       AND SERVERNAME = '");
		sb.append(escapeLiteral(serverName));
		sb.append("'),");

		sb.append(" T3(T3_AUTHID, T3_SERVERNAME, OPTION, REMOTE_PASSWORD)");
		sb.append("   AS (SELECT * FROM SYSCAT.USEROPTIONS");
		sb.append(" WHERE OPTION = 'REMOTE_PASSWORD'");
		sb.append("       AND SERVERNAME = '");
		sb.append(escapeLiteral(serverName));
		sb.append("')");

		sb.append(" SELECT AUTHID, SERVERNAME, REMOTE_AUTHID, REMOTE_PASSWORD");
		sb.append(" FROM (T1 A LEFT OUTER JOIN T2 B");
		sb.append("   ON AUTHID = T2_AUTHID) LEFT OUTER JOIN T3 C ON AUTHID = T3_AUTHID");

		String baseStmt = sb.toString();
		// A prefilter, if present, becomes a WHERE clause placed before ORDER BY, which is
		// appended afterwards.
		if (getPrefilterCriteria() != null && getPrefilterCriteria().getSQLPart(false, true) != null) {
			baseStmt += " WHERE (" + getPrefilterCriteria().getSQLPart(false, true) + ")";
		}
		String getAllUsersStmt  = baseStmt +
			" ORDER BY AUTHID";
		
		// The local serverName shadows the field, so the loop below reads the column without
		// changing this object's own server name.
		String authid, serverName, remoteAuthID, remotePW;

		Connection sqlConnection = server.getDatabase().getConnection(context);
		if (context.getSQLException() != null)
		{
			freeConnection(sqlConnection);
			trace.x("Error in context: " + "connection");
			return goUsers;
		}

		context.setSQL(getAllUsersStmt);
		new SQLExecute(context).run();
		ResultSet rs = context.getResultSet();
		if (context.getSQLException() == null)
		{
    		if (rs == null)
				trace.write("getUsers() : Null Resultset");
			else
				try{
					while (rs.next()) {
						authid			= getRSStringChar(rs, 1);
						serverName		= getRSStringChar(rs, 2);
						remoteAuthID	= getRSStringChar(rs, 3);
						remotePW		= getRSStringChar(rs, 4);

						// Only the presence of a password is kept: any non-empty value becomes a
						// mask, so a child's remotePassword is either "" or asterisks.
						if (!remotePW.equals("")) {
							remotePW = "******";
						}

						goUsers.addElement(
							new User(parent, authid, serverName, 
									remoteAuthID, remotePW, server));
					}
					rs.close();
				}
				catch (SQLException e)
				{
                    // Rows read before the failure stay in goUsers; the exception is kept in
                    // lastException and is not placed in the context.
                    lastException = e;
					trace.write("SQLException = " + e.getMessage());
				}
        }
        freeConnection(sqlConnection);

		trace.x("getUsers() return");

        return goUsers;
	}

    /**
     * Returns candidate authids that have no mapping to this server. The reply to request 400
     * seeds the list with remote ids, addGrantees appends local grantees not already listed, and
     * the list is sorted before removeMappedUser removes mapped authids. If the request fails, the
     * list comes back empty.
     */
    public Vector getUnmappedUsers(Context cxt, Database db) {

		CommonTrace ct = new NavTrace(this, "getUnmappedUsers()");

		userList = new Vector();

		listUsersRC = -1;

		// 400 is the request number that buildRequestMessage and unloadReplyMessage both switch
		// on.
		driveRemoteRequest(400);

		if (listUsersRC == 0 /* SQL_SUCCESS */) {

			Connection connection = db.getConnection(cxt);
			// On a connection error, the list still holds the remote ids; they are returned
			// unsorted after the error is shown in a dialog.
			if (cxt.getSQLException() != null) {
				db.freeConnection(connection);
				new MessageDialog(cxt.getDialogParent(), 
					new String[] {cxt.getSQLException().getMessage()}, 
					MessageDialog.MSG_OK, null);
				ct.x("Error in context: " + "connection");
				return userList;
			}
			addGrantees(cxt, connection);
			// Sorting and removal happen only if the grantee query did not fail; addGrantees has
			// already shown a dialog when it did.
			if (cxt.getSQLException() == null) {
				StringVectorSorter.sort(userList);
				removeMappedUser(cxt, connection);
			}
			freeConnection(connection);
			ct.x("getUnmappedUsers() successful");
			return userList;

		}
		else {
			ct.x("Return Code not SQL_SUCCESS");
			return userList;
		}
	}

	/**
	 * Collects user grantees (GRANTEETYPE 'U') from the table, index, schema and database
	 * authority catalogs, and excludes any authid with an option on this server. The indexOf check
	 * skips names already in the list, so a remote id JOE that is also a grantee JOE appears once.
	 */
	private void addGrantees(Context cxt, Connection connection) {

		CommonTrace ct = new NavTrace(this, "addGrantees()");

		StringBuffer baseStmt = new StringBuffer();

		baseStmt.append("WITH USERS(GRANTEE) AS ( ");
		baseStmt.append("SELECT DISTINCT GRANTEE ");
		baseStmt.append("FROM SYSCAT.TABAUTH ");
		baseStmt.append("WHERE GRANTEETYPE = 'U' ");
		baseStmt.append("UNION ");
		baseStmt.append("SELECT DISTINCT GRANTEE ");
		baseStmt.append("FROM SYSCAT.INDEXAUTH ");
		baseStmt.append("WHERE GRANTEETYPE = 'U' ");
		baseStmt.append("UNION ");
		baseStmt.append("SELECT DISTINCT GRANTEE ");
		baseStmt.append("FROM SYSCAT.SCHEMAAUTH ");
		baseStmt.append("WHERE GRANTEETYPE = 'U' ");
		baseStmt.append("UNION ");
		baseStmt.append("SELECT DISTINCT GRANTEE ");
		baseStmt.append("FROM SYSCAT.DBAUTH ");
		baseStmt.append("WHERE GRANTEETYPE = 'U') ");
		baseStmt.append("SELECT GRANTEE ");
		baseStmt.append("FROM USERS ");
		baseStmt.append("WHERE GRANTEE NOT IN ");
		baseStmt.append("(SELECT AUTHID ");
		baseStmt.append("FROM SYSCAT.USEROPTIONS ");
		baseStmt.append("WHERE SERVERNAME = '");
		baseStmt.append(escapeLiteral(server.getName()));
		baseStmt.append("'");
		baseStmt.append(") ");
		baseStmt.append("ORDER BY GRANTEE");

		cxt.setSQL(baseStmt.toString());
		new SQLExecute(cxt).run();
		ResultSet rs = cxt.getResultSet();
		if (cxt.getSQLException() != null) {
			new MessageDialog(cxt.getDialogParent(), 
				new String[] {cxt.getSQLException().getMessage()}, 
				MessageDialog.MSG_OK, null);
			return;
        }
		if (rs == null) {
			ct.write("getUnmappedUsers() : Null Resultset");
			return;
		}
		try {
			while (rs.next()) {
				String authid = getRSStringChar(rs, 1);
				// indexOf compares with equals and is case-sensitive; remote ids were uppercased
				// in unloadReplyMessage for this comparison.
				if (userList.indexOf(authid) < 0) {
					userList.addElement(authid);
				}
			}
			rs.close();
		}
		catch (SQLException sqlEx) {
			lastException = sqlEx;
			ct.write("SQLException = " + sqlEx.getMessage());
		}

		return;

	}

	/**
	 * Removes every authid that has any option on serverName. addGrantees already excluded mapped
	 * grantees, so this pass mainly removes remote ids that are mapped. Only column 1 is read;
	 * REMOTE_AUTHID is selected but not used.
	 */
	private void removeMappedUser(Context cxt, Connection connection) {

		CommonTrace ct = new NavTrace(this, "addGrantees()");

		StringBuffer baseStmt = new StringBuffer();

	    baseStmt.append(" WITH T1(AUTHID, SERVERNAME)");
		baseStmt.append("   AS (SELECT DISTINCT AUTHID, SERVERNAME");
		baseStmt.append(" FROM SYSCAT.USEROPTIONS");
		baseStmt.append("       WHERE SERVERNAME = '");
		baseStmt.append(escapeLiteral(serverName));
		baseStmt.append("'),");

		baseStmt.append(" T2(AUTHID, SERVERNAME, OPTION, REMOTE_AUTHID)");
		baseStmt.append("   AS (SELECT * FROM SYSCAT.USEROPTIONS");
		baseStmt.append(" WHERE OPTION = 'REMOTE_AUTHID'");
		baseStmt.append("       AND SERVERNAME = '");
		baseStmt.append(escapeLiteral(serverName));
		baseStmt.append("')");

		baseStmt.append(" SELECT A.AUTHID, A.SERVERNAME, B.REMOTE_AUTHID");
		baseStmt.append(" FROM T1 A LEFT OUTER JOIN T2 B");
		baseStmt.append("   ON A.AUTHID=B.AUTHID");

		cxt.setSQL(baseStmt.toString());
		new SQLExecute(cxt).run();
		ResultSet rs = cxt.getResultSet();
		if (cxt.getSQLException() != null) {
			new MessageDialog(cxt.getDialogParent(), 
				new String[] {cxt.getSQLException().getMessage()}, 
				MessageDialog.MSG_OK, null);
			return;
        }
		if (rs == null) {
			ct.write("getUnmappedUsers() : Null Resultset");
			return;
		}
		try {
			while (rs.next()) {
				String authid = getRSStringChar(rs, 1);
				// Removes only the first matching entry for each authid.
				int index = userList.indexOf(authid);
				if (index >= 0) {
					userList.removeElementAt(index);
				}
			}
			rs.close();
		}
		catch (SQLException sqlEx) {
			lastException = sqlEx;
			ct.write("SQLException = " + sqlEx.getMessage());
		}

		return;

	}

	/**
	 * Attaches to the admin server and passes this object as the JDBC_CC_ExtensionsI callback
	 * whose buildRequestMessage and unloadReplyMessage appear below. The attach is released in
	 * finally on every path. A Throwable other than SQLException is only traced, which leaves
	 * listUsersRC at -1.
	 */
	private void driveRemoteRequest(int requestNumber)
	{
		CommonTrace ct = new NavTrace(this, "driveRemoteRequest()");

		AdminConnection sysConn = null;

		try
		{
			Context cxt = new Context(null);

			sysConn = (AdminConnection)getSystem().getDASAttach(cxt);

			JDBC_CC_ExtensionsDriver jdd = new JDBC_CC_ExtensionsDriver(sysConn);
			jdd.call(requestNumber, this);
		}
		catch (SQLException sqlEx)
		{
            lastException = sqlEx;
			// A SQLException replaces messages with a one-element vector holding its text, besides
			// setting lastException.
			messages = new Vector(1);
			messages.addElement(sqlEx.getMessage());
			ct.write("SQLException = " + sqlEx.getMessage());
		}
		catch (Throwable t)
		{
			ct.write(t);
		}
		finally
		{
			if (sysConn != null)
				getSystem().freeDASAttach(sysConn);
		}
		ct.x();
	}

	public DB2Message buildRequestMessage(int requestNumber, DB2Message message, ThreadContext threadCxt)
	{
		CommonTrace ct = new NavTrace(this, "buildRequestMessage()");

		ct.write("Building request message...");

		switch (requestNumber)
		{
			// Request 400 carries a single int parameter, 0; any other number leaves the message
			// unchanged.
			case 400 :
				message.addParam(0);
				break;
			default:
		}

		ct.write("Finished building request message.");

		ct.x(requestNumber);
		return message;
	}

	public void unloadReplyMessage(int replyNumber, DB2Message replyMessage, ThreadContext threadCxt)
	{
		CommonTrace ct = new NavTrace(this, "unloadReplyMessage()");

		ct.write("Unloading reply message...");

		switch (replyNumber)
		{
			// Reply layout: an int return code, then, only when it is 0, a count followed by that
			// many ASCII strings. For example, a count of 2 with " joe" and "ann" appends "JOE"
			// and "ANN". userList must already exist, which getUnmappedUsers ensures.
			case 400:
				listUsersRC = replyMessage.nextInt();
				if (listUsersRC == 0 /* SQL_SUCCESS */) {
					int userCount = replyMessage.nextInt();
					for (int i = 0; i < userCount; i++) {
						String remoteUserId =
							replyMessage.nextAsciiStr().toUpperCase().trim();
						userList.addElement(remoteUserId);
					}
				} else {
					ct.write("Error: return code = " + listUsersRC);
				}
				break;
		}

		ct.x(replyNumber);


	 	return;
	}

	public boolean isLeaf(){
		return true;
	}

	public void setName(String name)
	{
		// A null name is stored as "" so later equals and startsWith calls on userName work.
		userName = (name == null) ? "" : name;
	}

	/**
	 * The static Class fields are resolved on first use and cached. Only the first and third
	 * columns name catalog columns (AUTHID, REMOTE_AUTHID), which match the columns selected by
	 * getUsers.
	 */
	public ContainerColumn[] getDetailColumns(){
		return new ContainerColumn[]{
					new NavCatalogColumn(hdgs[0],
							navObjectClass != null ? 
							navObjectClass :
							(navObjectClass = classForName("navigator.NavObject")),
							"AUTHID", true),
                    new NavCatalogColumn(hdgs[1],
                    		 stringClass != null ? 
 							 stringClass :
 							 (stringClass = classForName("java.lang.String")), false),
                    new NavCatalogColumn(hdgs[2],
                    		 stringClass != null ? 
 							 stringClass :
 							 (stringClass = classForName("java.lang.String")),
							"REMOTE_AUTHID", true, false),
                    new NavCatalogColumn(hdgs[3],
                    		 stringClass != null ? 
 							 stringClass :
 							 (stringClass = classForName("java.lang.String")),
                            false)
				};
	}

	public void getDisplayData(Object [] data){

		// A leaf with a multi-slot array fills four slots, so such an array must have at least
		// four entries; containers, and any one-slot array, get only the object.
		if (!isContainer() && data.length != 1) {

			data[0] = this;
			data[1] = serverName;
			data[2] = remoteUserName;
			// The password column always shows a mask, whatever is stored.
			data[3] = "*****";

		} else {
			data[0] = this;
		}

	}

	/**
	 * Containers keep the inherited icon; mapping leaves use icon 239 from DB2UDBObjectUI.
	 */
	public Icon getIcon(int type){

		if (isContainer()) {
			return super.getIcon(type);
		}

    	return DB2UDBObjectUI.loadIcon(239);
	}

    public void setDatabase(Database db)
    {
        server.setDatabase(db);
    }

    /**
     * Returns true only when o equals this mapping's server.
     */
    public boolean isParent(DB2UDBObject o)
    {
        if (o == null)
            return false;
        if (o.equals(server))
            return true;
        else
            return false;
    }

	/**
	 * Loads all mappings for the server, marks each child as a non-container so it shows as a leaf
	 * with four columns, then either refreshes the existing collection or creates one tagged with
	 * this class's name. On error, the context is returned and the collection is left untouched.
	 */
	public Context loadChildren(NavFilterCriteria c, Retryable r)
	{
		CommonTrace ct = new NavTrace(this, "getChildren()");

		Vector v = new Vector();

		Context cxt = new Context();

		GenericObjectVector allChildren =
				getUsers(cxt, server.getDatabase(), " ");

		if (cxt.hasError())
		{
			ct.x("Error in context: " + "connection");
			return cxt;
		}

		Vector u = allChildren.getVectorContents();

		int numberChildren = u.size();

		for (int i = 0; i < numberChildren; i++)
		{
			User ui = (User)u.elementAt(i);

			ui.setContainer(false);

			v.addElement(ui);
		}

		if (objCollection != null) {
			objCollection.setVectorContents(v);
		}
		else {
			objCollection = new GenericObjectCollection(v, cxt, this);

			objCollection.setClassname(
				(userClass != null ? 
				userClass :
				(userClass = classForName("nornetec.User"))).getName());
		}

		ct.x(numberChildren);

		return cxt;
	}

	public String getObjectType() {
		return "User";
	}

	public Context create(Retryable r, SQLInterface sqli)
	{
		CommonTrace ct = new NavTrace(this, "create()");

		// Unquoted names are uppercased and quoted names lose their surrounding quotes but keep
		// their case: joe becomes JOE, and "joe" becomes joe. The statement then quotes the name,
		// so this decides the case stored in the catalog.
		if (!getName().startsWith("\"")) {
			setName(getName().toUpperCase());
		}
		else {
			setName(getName().substring(1, getName().length() - 1));
		}

		String createStmt = makeCreateStmt(false);

		Context cxt = new Context(r);
		// The trace gets the masked statement, so the real password is not written to it.
		ct.write(makeCreateStmt(true));

		// When sqli is given, the statement is only queued: nothing runs and no state here
		// changes.
		if (sqli != null) {
			sqli.addSQL(createStmt);
		}
		else {

			Connection sqlConnection = server.getDatabase().getConnection(cxt);

			if (cxt.getSQLException() == null) {
				cxt.setSQL(createStmt);
				new SQLExecute(cxt).run();

				if (cxt.getSQLException() == null)
				{
					// Success adds this object to the parent's collection and resets gotDetails so
					// that refresh reloads it.
					parent.addChildToCollection(this);

					setDefined(true);
					gotDetails = false;
					refresh();
				}
			}

			server.getDatabase().freeConnection(sqlConnection);
		}

		return cxt;
	}

	/**
	 * Runs a statement built by makeAlterStmt; on success it applies that call's pending values,
	 * so that call must come first. The connection is freed whether or not it was obtained.
	 */
	public Context alter(String alterStmt)
	{
		Context cxt = new Context();

		Connection sqlConnection = server.getDatabase().getConnection(cxt);

		if (cxt.getSQLException() == null) {
			cxt.setSQL(alterStmt);
			new SQLExecute(cxt).run();

			if (cxt.getSQLException() == null)
			{
				if (alteredUserName != null) {
					remoteUserName = alteredUserName;
				}
				if (alteredPassword != null) {
					remotePassword = alteredPassword;
				}
				setDefined(true);
				gotDetails = false;
				refresh();
			}
		}

		server.getDatabase().freeConnection(sqlConnection);

		return cxt;
	}

	/**
	* Builds the CREATE USER MAPPING statement.
	* @param maskPassword replace the remote password, for tracing
	* @return String
	*/
	private String makeCreateStmt(boolean maskPassword)
	{
		// firstOption decides whether a comma is needed. For example, remote BOB and password pw
		// give CREATE USER MAPPING FOR "JOE" SERVER "SRV" OPTIONS( REMOTE_AUTHID 'BOB',
		// REMOTE_PASSWORD 'pw'). With both empty, it gives OPTIONS().
		boolean firstOption = false;
		String createStmt = "CREATE USER MAPPING FOR \"" + escapeIdentifier(userName) + "\"" +
							" SERVER " + "\"" + escapeIdentifier(server.getName()) + "\"" +
							" OPTIONS(";

		if (!remoteUserName.equals("")) {
			createStmt = createStmt + " REMOTE_AUTHID '" + escapeLiteral(remoteUserName) + "'";
			firstOption = true;
		}

		if (!remotePassword.equals(""))
		{
			if (firstOption) {
				createStmt += ",";
			} else {
				firstOption = true;
			}

			createStmt = createStmt + " REMOTE_PASSWORD '"
					+ (maskPassword ? "*****" : escapeLiteral(remotePassword)) + "'";
		}

		createStmt = createStmt + ")";

		return createStmt;
	}

	/**
	 * Resets the pending values, then records only the options whose clause is non-empty. It
	 * returns null when neither option yields a clause. For example, current remote BOB,
	 * userOption 1 and a new value "" give OPTIONS ( DROP REMOTE_AUTHID), and a later successful
	 * alter sets remoteUserName to "".
	 */
	public String makeAlterStmt(int userOption, String remoteUserName,
								int passwordOption, String remotePassword,
								int servernameOption, String servername){

		boolean firstOption = false;
		String userOptionStr, pwdOptionString;
		String stmt = "ALTER USER MAPPING FOR \"" + escapeIdentifier(userName) + "\"" +
							" Server " + "\"" + escapeIdentifier(server.getName()) + "\"" +
							" OPTIONS (";

		userOptionStr = generateOptionString("REMOTE_AUTHID", this.remoteUserName, userOption, remoteUserName);

		alteredUserName = null;
		alteredPassword = null;

		if (!userOptionStr.equals("")) {
			alteredUserName = remoteUserName;

			stmt += userOptionStr;
			firstOption = true;
		}

		// For rows from getUsers, this.remotePassword is either "" or a mask, so here it only
		// tells whether a password currently exists.
		pwdOptionString = generateOptionString("REMOTE_PASSWORD", this.remotePassword, passwordOption, remotePassword);

		if (!pwdOptionString.equals("")) {
			alteredPassword = remotePassword;

			if (firstOption) {
				stmt += ",";
			} else {
				firstOption = true;
			}

			stmt += pwdOptionString;
		}



    	if (firstOption) {
    		return stmt + ")";
    	} else {
    		return null;
    	}
	}

	/**
	 * Only option 1 produces a clause; any other value returns "". With a change requested: no
	 * current value and a new one gives ADD (current "" and new BOB give " ADD REMOTE_AUTHID
	 * 'BOB'"), both values set gives SET, a current value with an empty new one gives DROP, and
	 * both empty gives "".
	 */
	private String generateOptionString(String optionName, String current, int option, String newVal) {

		String value = "";

		if (option == 1) {

			if (current.equals("")) {

				if (!newVal.equals("")) {
					value = " ADD " + optionName + " '" + escapeLiteral(newVal) + "'";
				}
			}

			else if (!newVal.equals("")) {

				value = " SET " + optionName + " '" + escapeLiteral(newVal) + "'";

			} else {

				// DROP takes the option name and no value.
				value = " DROP " + optionName;

			}
		}

		return value;
	}

	/**
	* Doubles single quotes so the value can be placed in an SQL string literal.
	* @param s String
	* @return String
	*/
	private static String escapeLiteral(String s)
	{
		// Keeps a value inside a single-quoted literal: O'Brien becomes O''Brien; null is returned
		// unchanged.
		return (s == null) ? null : s.replace("'", "''");
	}

	/**
	* Doubles double quotes so the value can be placed in a delimited identifier.
	* @param s String
	* @return String
	*/
	private static String escapeIdentifier(String s)
	{
		// Keeps a name inside a double-quoted identifier: a"b becomes a""b; null is returned
		// unchanged.
		return (s == null) ? null : s.replace("\"", "\"\"");
	}

	public CommonContext drop(Retryable r)
	{

		CommonTrace ct = new NavTrace(this, "drop()");

		Context cxt = new Context(r);
		Connection sqlConnection = server.getDatabase().getConnection(cxt);

		if (cxt.getSQLException() != null) {
			ct.write("Null connection");
		}
		else {

			String dropStmt = "DROP USER MAPPING FOR \"" + escapeIdentifier(userName) + "\"" +
							" SERVER " + "\"" + escapeIdentifier(server.getName()) + "\"";

			ct.write(dropStmt);

			cxt.setSQL(dropStmt);
			new SQLExecute(cxt).run();

			//error has occurred
			if (cxt.getSQLException() != null)
				ct.write("Drop failed");
			else
			{
				// After a successful drop, the object is marked undefined and deleted, observers
				// get "DELETE", and then all observers are removed, so no later change reaches
				// them.
				isDefined = false;
				setDeleted();
                setChanged();
                notifyObservers("DELETE");
                clearChanged();
                deleteObservers();
           }
		}

		// Freed on both the error and success paths.
		server.getDatabase().freeConnection(sqlConnection);

		ct.x("drop(Retryable) successful");
		return cxt;
	}

	public char getDelimiter(){
		return ' ';
	}

	public char getEscCh(){
		return ' ';
	}

	public String[][] getSQLObjectTypes(){

        return new String[][]{ {DJStringPool.get(29), "nornetec.User"} };

	}

	public String getNameForInfoArea(){
        return getFullName();
    }

	public String [] getFindObjectTypes(){

        // Takes the display name, the first entry of each row of getSQLObjectTypes; here that is a
        // single name.
        String[][] types = getSQLObjectTypes();

        String[] names = new String[types.length];

        for (int i = 0; i < names.length; i++)
            names[i] = types[i][0];

        return names;

	}

	public String [][] getNonSQLObjectTypes(){
        return null;
    }

	public LocateObjectStateInterface getLocateObjectStateInterface(
			Object data,
			String name){
		return null;
	}

	public ContainerColumn[] getCatalogColumns(
					FilterInterface filterInterface,
					String name) {
		// Find results use the same four columns as getBestFindColumns.
		return getBestFindColumns(null);
	}

	/**
	 * The same four columns, in the same order, as getDetailColumns.
	 */
	public NavCatalogColumn[] getBestFindColumns(Object data){
		return new NavCatalogColumn[]{
				new NavCatalogColumn(hdgs[0],
						navObjectClass != null ? 
						navObjectClass :
						(navObjectClass = classForName("navigator.NavObject")),
						"AUTHID", true),
						
                new NavCatalogColumn(hdgs[1],
                		stringClass != null ? 
						stringClass :
						(stringClass = classForName("java.lang.String")), false),

                new NavCatalogColumn(hdgs[2],
                		stringClass != null ? 
						stringClass :
						(stringClass = classForName("java.lang.String")),
						"REMOTE_AUTHID", true, false),

                new NavCatalogColumn(hdgs[3],
                		stringClass != null ? 
						stringClass :
						(stringClass = classForName("java.lang.String")),  false)};
	}
	
	
	private static final String quoteString = "\""; // double quote
	/**
	 * Used by every constructor as the formal name.
	 */
	private final String treeName = NavStringPool.get(141);
	
	/**
	 * Lazily filled caches for the Class objects used by the column builders and loadChildren.
	 */
	static Class navObjectClass;
	static Class stringClass;
	static Class userClass;
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
	 * try/catch.
	 */
	static Class classForName(String className)
	{
		try{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e){
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
}
