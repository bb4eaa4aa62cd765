package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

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
 * A DB2 group shown in the navigator tree. It also implements JDBC_CC_ExtensionsI, so DAS requests
 * can be built and answered through buildRequestMessage and unloadReplyMessage.
 */
public class Group extends DB2UDBObject
	implements JDBC_CC_ExtensionsI, RemoveInterface, PluginInfoInterface
{
	private static final String nameString = NavStringPool.get(268);
	private String groupName;
	private Database database;
	protected UserAndGroupObject userAndGroupObject;
	private GenericObjectVector vDbAuth,
		vSchemaAuth, vTableAuth, vIndexAuth, vViewAuth, vTbspAuth;
	private GenericObjectVector groupList;
	private int listGroupsRC;
	private final String realName = NavStringPool.get(142);
										
	private static ImageIcon[] icon;
	
	public Group(String name,Database db)
	{
		CommonTrace t = new NavTrace(this,"Group(groupName, database)");

		// Set the Attributes
		groupName = name;
		database = db;

		isDefined = true;
		// The database must be non-null here. The parent object is looked up among its children,
		// and isParent compares against it later.
		userAndGroupObject = (UserAndGroupObject)database.getChild("calbefen.UserAndGroupObject");
		// Get the name to use for the Nav Object
		setFormalName(realName);
		
		t.x();
	}
	
	/**
	 * Leaves groupName, database and userAndGroupObject null. Call setDatabase and setName before
	 * getFullName, remove or any authority query.
	 */
	public Group()
	{
		CommonTrace t = new NavTrace(this,"Group()");
	
		setFormalName(realName);
		
		t.x();
	}
	
	public void setDatabase(Database d)
	{
		database = d;
	}	
	
	//
	// Abstract methods
	//
	
	/**
	 * Gets the column headings for the associated data strings
	 * @return String[] with the headings
	 */
	public String[] getDetailHeadings()
	{
		return new String[]{nameString};
	}
	
	/**
	 * Gets the Object type's detail data
	 * @return String[] with the data
	 */
	public String[] getDetailStrings()
	{
		return new String[]{getName()};
	}
	
	/**
	 * Checks if passed in object is a parent of this object.
	 * @return boolean can be a parent
	 */	
	public boolean isParent(DB2UDBObject obj)
	{
		CommonTrace t = new NavTrace(this,"isParent(DB2UDBObject)");

		boolean ret = false;

		if (obj == null)
		{
			ret = false;
		}
		else
		{
			// A group accepts either the user/group folder or the database itself as its parent.
			if (obj.equals(userAndGroupObject) || obj.equals(database))
			{
				ret = true;
			}
		}
		
		t.x(ret);
		return ret;
	}	
	
	/**
	 * Gets the parent Database of this group
	 * @return Database
	 */	
	public Database getDatabase()
	{
		return database;
	}	
	
	/**
	 * Gets the name of this group
	 * @return String the name
	 */	
	public String getGroupName()
	{
		return groupName;
	}	
	
	/**
	 * Gets the name of this group
	 * @return String the name
	 */	
	public String getName()
	{
		return getGroupName();
	}	
	
	/**
	 * Gets the full name of this group, prefixed by the database's full name
	 * @return String the full name
	 */	
	public String getFullName()
	{
		return getDatabase().getFullName() + " - " + getName();
	}	
	
	//
	// Public methods
	//	
		
	 /**
	   * For this Group, no details exist apart from the name.
	   * Thus, details are always taken to have been obtained.
	   */
	  public void obtainDetails()
	  {
		CommonTrace t = new NavTrace(this,"obtainDetails()");
	  
		gotDetails = true;
	  
	  	t.x();
	  }	
	  
	  
	 /**
	  * Get the children of this object.
	  *
	  */
	  public GenericObjectVector getChildren(String childType, boolean remote, Context con)
	  {
		GenericObjectVector	v = null;
	  
		// Any type containing "AUTHORIT" is matched case-insensitively below. So the mixed-case
		// names passed by the remove helpers resolve to the same branches. Unmatched authority
		// types fall through to the superclass.
		if ((childType.toUpperCase().indexOf("AUTHORIT") != -1))
		{
			DSDataString grantee = new DSDataString(getName());	
			// The group name becomes a quoted literal in a GRANTEE filter that is appended to each
			// authority query.
			String grant_stmt = "AND GRANTEE = " + "'" + 
							grantee.getStringAsNonDelimited() + 
							"' ";	
	
			// Get the database authorities for this group.
			if (childType.equalsIgnoreCase("GROUPDATABASEAUTHORITIES"))
			{
				// Get authorities making requests to the server if no cache
				if (vDbAuth == null || remote)
				{
					vDbAuth = new GroupDatabaseAuthority("", getDatabase()).
						getAuthorities(grant_stmt, this, "", con);
				}
				v = vDbAuth;
			}
			else if (childType.equalsIgnoreCase("ADDCHANGEGROUPSCHEMAAUTHORITIES"))
			{
				// Get schema authorities
				vSchemaAuth = new AddChangeGroupSchemaAuthority("", getDatabase(), "").
					getAuthorities(grant_stmt, this, "", con);
				v = vSchemaAuth;
			}
			else if (childType.equalsIgnoreCase("ADDCHANGEGROUPTABLEAUTHORITIES"))
			{
				// Get table authorities
				vTableAuth = new AddChangeGroupTableAuthority("", getDatabase(), "", "").
					getAuthorities(grant_stmt, this, "", con);
				v = vTableAuth;
			}
			else if (childType.equalsIgnoreCase("ADDCHANGEGROUPINDEXAUTHORITIES"))
			{
				// Get index authorities		
				vIndexAuth = new AddChangeGroupIndexAuthority("", getDatabase(), "", "").
					getAuthorities(grant_stmt, this, "", con);
				v = vIndexAuth;
			}
			else if (childType.equalsIgnoreCase("ADDCHANGEGROUPVIEWAUTHORITIES"))
			{
				// Get view authorities		
				vViewAuth = new AddChangeGroupViewAuthority("", getDatabase(), "", "").
					getAuthorities(grant_stmt, this, "", con);
				v = vViewAuth;
			}
			else if (childType.equalsIgnoreCase("ADDCHANGEGROUPTABLESPACEAUTHORITIES"))
			{
				// Get table space authorities	
				vTbspAuth = new AddChangeGroupTablespaceAuthority("", getDatabase(), "").
					getAuthorities(grant_stmt, this, "", con);
				v = vTbspAuth;
			}
			else // Invalid request
			{
				v = super.getChildren(childType, remote, con);	
			}
		}
		else // Invalid request
		{
			v = super.getChildren(childType, remote, con);
		}

		return v;
	 }
	 
	/**
	 * Gets a Vector of groups that can be added to this when adding authorizations.
	 * @return GenericObjectVector list of groups
	 */	
	public GenericObjectVector getPotentialDBGroups()
	{
		CommonTrace t = new NavTrace(this, "getpotentialDBGroups()");
		
		String stmt = "SELECT DISTINCT GRANTEE FROM SYSCAT.TABAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.INDEXAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.TBSPACEAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.SCHEMAAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.DBAUTH "+
					  "WHERE GRANTEETYPE = 'G'";
		t.write(stmt);
		t.x();
		
		// With add false, groups that already hold any authority are removed from the DAS list.
		// Only groups with no grants remain as candidates.
		return getPotentialGroups(stmt, false);	
	}	
	
	/**
	 * Gets a Vector of groups that can be added to this when adding authorizations.
	 * @return GenericObjectVector list of groups
	 */	
	public GenericObjectVector getPotentialDBObjGroups()
	{
		CommonTrace t = new NavTrace(this, "getPotentialDBObjGroups()");
		
		String stmt = "SELECT DISTINCT GRANTEE FROM SYSCAT.TABAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.PACKAGEAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.INDEXAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.TBSPACEAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.SCHEMAAUTH "+
					  "WHERE GRANTEETYPE = 'G' "+
					  "UNION "+
					  "SELECT DISTINCT GRANTEE FROM SYSCAT.COLAUTH "+
					  "WHERE GRANTEETYPE = 'G'";
		t.write(stmt);
		t.x();
		
		// With add true, grantees from these catalogs are merged into the DAS list, skipping
		// duplicates.
		return getPotentialGroups(stmt, true);	
	}	
	
	
	/**
	 * Gets a Vector of groups that can be added to this when adding authorizations.
	 * @param obj DB2UDBObject the table
	 * @return GenericObjectVector list of groups
	 */	
	public GenericObjectVector getPotentialTabGroups(DB2UDBObject obj)
	{
		CommonTrace t = new NavTrace(this, "getPotentialTabGroups()");
		
		String stmt = "SELECT DISTINCT GRANTEE FROM SYSCAT.DBAUTH "+
						"WHERE GRANTEETYPE = 'G'";
						
		t.write(stmt);
		t.x();		
	
		return getPotentialGroups(stmt, true);
	}	
	

	
	/**
	 * Gets the Generic Object Vector of groups.  This method is used
	 * by potential groups to get the functionality of querying groups
	 * because it runs the querry within the getPotentialGroups method so
	 * that it can ensure a completed list when returning data.
	 * @return GenericObjectVector list of groups
	 */	
	private synchronized GenericObjectVector getPotentialGroups(String query, boolean add)
	{
		CommonTrace t = new NavTrace(this, "getPotentialGroups()");
		
		groupList = new GenericObjectVector("Group", 30, 30);
		// Starts at -1 so a request that throws, or never gets a reply, still counts as failed
		// below.
		listGroupsRC = -1;

		// Drive the remote message and get the users/groups
		driveRemoteRequest(400);
		
		// A failed or empty DAS listing stops here. The catalog query is never run in that case.
		if (listGroupsRC != 0 || groupList.size() <= 0)
		{
			if (listGroupsRC != 0)
			{
				t.write("Return Code not SQL_SUCCESS");
			}
			
			if (groupList.size() == 0)
			{
				t.write("Group list is empty");
			}
			t.x("null");
			return groupList;
		}
		
		// Get the connection
		Context temp = new Context(null);
		Connection con = database.getConnection(temp);
		if (temp.hasError())
		{
			t.x("Error in context: connection");
			return groupList;
		}

		// Get the granted groups
		temp.setSQL(query);
		new SQLExecute(temp).run();
		if (temp.hasError())
		{
			freeConnection(con);
			t.x("Error in context: query execution");
			return groupList;
		}

		ResultSet rs = temp.getResultSet();
		if (rs == null)
		{
			t.write("getPotentialGroups() : Null Resultset");
			freeConnection(con);
			t.x();
			return groupList;	
		}
		
		try
		{
			// The DAS list is the base set here. Merge mode appends new grantees; otherwise each
			// grantee found in the result set is removed from the base set.
			if (add == true)
			{
				while(rs.next())
				{
					DSDB2String dsCharName = new DSDB2String(getRSStringChar(rs, 1));
					Group g = new Group(dsCharName.getString(), database);
					if(!groupList.contains(g))
					{		
						groupList.addElement(g);
						t.write("Added " + g.getName());
					}
				}
			}
			else
			{
				while(rs.next())
				{
					DSDB2String dsCharName = new DSDB2String(getRSStringChar(rs, 1));
					Group g = new Group(dsCharName.getString(), database);
					// Only the first match is removed. The DAS names are uppercased and trimmed,
					// so matching depends on how Group compares the catalog names.
					int position = -1;
					if (groupList != null && groupList.size() > 0)
					{
						for(int i = 0; i < groupList.size(); i++)
						{
							if(groupList.elementAt(i).equals(g))
							{
								position = i;
								break;
							}
						}
					}
					
					if(position  >= 0)
					{
						groupList.removeElementAt(position);
						t.write("Removed " + g.getName());
					}
				}		
			}
			
			rs.close();

			freeConnection(con);
			

		}
		catch (SQLException e)
		{
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			t.write("SQLException = " + e.getMessage());
			try
			{
				rs.close();
			}
			catch (SQLException e2)
			{
				t.write("SQLException on close = " + e2.getMessage());
			}
			freeConnection(con);
			t.x("null");
			return groupList;
		}

		t.x();
		return groupList;
	}
		
	/**
	 * Drives the given remote request through the DAS attachment
	 * @param request int the request designator
	 */	
	private void driveRemoteRequest(int request)
	{
		CommonTrace t = new NavTrace(this,"driveRemoteRequest()");
		Connection conn = null ;
	
		try 
		{
			Context temp = new Context(null);
	        conn = getSystem().getDASAttach(temp);
	        JDBC_CC_ExtensionsDriver remotecall;
	        remotecall = new JDBC_CC_ExtensionsDriver(conn);
	        remotecall.call(request, this);
		} 
		catch (SQLException e) 
		{
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			t.write("SQLException = " + e.getMessage());
		} 
		catch(Throwable e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// The DAS attachment is released whether or not the call succeeded.
			if (conn != null)
			{
				getSystem().freeDASAttach(conn);
			}	
		}
		
		t.x();
	}	
	
	 /**
	   * Builds a method request message for the DAS server.
	   * @param request the integer designator for the desired request
	   * @param requestMsg the DB2Message to which to append
	   * @return a DB2Message containing the requestMsg
	   * with the new method parameters appended
	   *****************************************************************/
	 public DB2Message buildRequestMessage( int request, DB2Message requestMsg, ThreadContext mt )
	 {
		CommonTrace t = new NavTrace(this,"buildRequestMessage()");
  		t.write("Building request message...");
	 
		switch (request) 
		{   
			// Request 400 carries one integer parameter with the value 1. Any other request code
			// is sent unchanged.
			case 400: 
				requestMsg.addParam(1);
				break;
			default:
			 break;
		}
		
		t.write("Finished building request message.");
		
		t.x(request);
		
		return requestMsg;
	 }


	 /**
	  * Read the message and interpret the reply to the local command.
	  */
	 public void unloadReplyMessage(int request, DB2Message replyMsg, ThreadContext mt)
	 {
		CommonTrace t = new NavTrace(this,"unloadReplyMessage()");
  		t.write("Unloading reply message...");
  		
		String name;

		// The reply must be read in order: a return code, then only on 0 a count, then that many
		// ASCII names.
		switch (request) 
		{
			case 400:
				// groupList must already exist. getPotentialGroups creates it before driving
				// request 400.
				listGroupsRC = replyMsg.nextInt();
				
				if (listGroupsRC == 0)
				{	
					int size = replyMsg.nextInt();
					
					for (int i=0; i < size; i++)
					{
						// Create a group object and add it to the list
						name = replyMsg.nextAsciiStr().toUpperCase().trim();
						Group g = new Group(name, database);
						groupList.addElement(g);
					}
				}
				else
				{
					t.write("Error: return code = " + listGroupsRC);
				}	
			
				break;
			default:
			break;
		}
		
		t.x(request);
	}
	 
 	
	/**
   	* Turn the authority objects into their revoke equivalent(s)
	* and execute them.
   	* Once the SQL is executed, we can get rid of the authorities contained
   	* under this object (if any), and delete it.
	* @param con Context
	* @return boolean success or failure
   	*/
	private boolean removeDBAuthorities(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeDBAuthorities()");
	
		boolean ok = false;
		
		// Avoid refreshing if we did obtain them prior
	  	GenericObjectVector authorities = getChildren("GroupDatabaseAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    			GroupDatabaseAuthority auth =
	    		  		(GroupDatabaseAuthority)authorities.elementAt(i);
	    			auth.revokeAll();
	    			
	    			// A false result alone is not a failure. It counts only when the context also
	    			// reports an error.
	    			if (!(auth.remove(con, null)) && con.hasError())
	    			{
	    				messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
				return false;
	    			}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Same pattern as removeDBAuthorities, applied to schema authorities. These are always
	 * re-queried.
	 */
	private boolean removeSchemaPrivileges(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeSchemaPrivileges()");
	
		boolean ok = false;
		
	  	GenericObjectVector authorities = getChildren("AddChangeGroupSchemaAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    			GroupSchemaAuthority auth =
	    		  		(GroupSchemaAuthority)authorities.elementAt(i);
	    			auth.revokeAll();
	    			
	    			if (!(auth.remove(con, null)) && con.hasError())
	    			{
	    				messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
				return false;
	    			}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Same pattern, applied to table authorities.
	 */
	private boolean removeTablePrivileges(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeTablePrivileges()");
	
		boolean ok = false;
		
	  	GenericObjectVector authorities = getChildren("AddChangeGroupTableAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    		GroupTableAuthority auth =
	    		  (GroupTableAuthority)authorities.elementAt(i);
	    		auth.revokeAll();
	    			
	    		if (!(auth.remove(con, null)) && con.hasError())
	    		{
					messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
					return false;
				}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Same pattern, applied to view authorities.
	 */
	private boolean removeViewPrivileges(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeViewPrivileges()");
	
		boolean ok = false;
		
	  	GenericObjectVector authorities = getChildren("AddChangeGroupViewAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    		GroupViewAuthority auth =
	    		  (GroupViewAuthority)authorities.elementAt(i);
	    		auth.revokeAll();
	    			
	    		if (!(auth.remove(con, null)) && con.hasError())
	    		{
					messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
					return false;
				}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Same pattern, applied to index authorities.
	 */
	private boolean removeIndexPrivileges(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeIndexPrivileges()");
	
		boolean ok = false;
		
	  	GenericObjectVector authorities = getChildren("AddChangeGroupIndexAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    			GroupIndexAuthority auth =
	    		  		(GroupIndexAuthority)authorities.elementAt(i);
	    			auth.revokeAll();
	    			
	    			if (!(auth.remove(con, null)) && con.hasError())
	    			{
	    				messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
					return false;
	    			}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Same pattern, applied to table space authorities.
	 */
	private boolean removeTablespacePrivileges(Context con)
	{
		CommonTrace t = new NavTrace(this,"removeTablespacePrivileges()");
	
		boolean ok = false;
		
	  	GenericObjectVector authorities = getChildren("AddChangeGroupTablespaceAuthorities",false,con);
	  	
	  	if (con.hasError()) 
	  	{
			ok = false;
		}
	  	else
	  	{
			for (int i=0;i<authorities.size();i++)
	  		{
	    			GroupTablespaceAuthority auth =
	    		  		(GroupTablespaceAuthority)authorities.elementAt(i);
	    			auth.revokeAll();
	    			
	    			if (!(auth.remove(con, null)) && con.hasError())
	    			{
	    				messages = new Vector(1);
					messages.addElement(con.getErrorMsg());
					t.x(false);
					return false;
	    			}
	  		}
	  		ok = true;
	  	}
		
		t.x(ok);
	  	return ok;
	}
	
	/**
	 * Iterate through all the possible authority objects and set a removal
	 * update on them.  This has to be done for the remove method to ensure
	 * that the authorities are accounted for.
	 */
	private void authRemoveUpdates()
	{
		CommonTrace t = new NavTrace(this,"authRemoveUpdates()");
		
		for (int i = 0; i < vDbAuth.size(); i++)
		{
			((GroupDatabaseAuthority)vDbAuth.elementAt(i)).removeUpdate();
		}
		
		for (int i = 0; i < vSchemaAuth.size(); i++)
		{
			((GroupSchemaAuthority)vSchemaAuth.elementAt(i)).removeUpdate();
		}
		
		for (int i = 0; i < vTableAuth.size(); i++)
		{
			((GroupTableAuthority)vTableAuth.elementAt(i)).removeUpdate();
		}
		
		for (int i = 0; i < vViewAuth.size(); i++)
		{
			((GroupViewAuthority)vViewAuth.elementAt(i)).removeUpdate();
		}				
		
		for (int i = 0; i < vIndexAuth.size(); i++)
		{
			((GroupIndexAuthority)vIndexAuth.elementAt(i)).removeUpdate();
		}
		
		for (int i = 0; i < vTbspAuth.size(); i++)
		{
			((GroupTablespaceAuthority)vTbspAuth.elementAt(i)).removeUpdate();
		}	
		
		t.x();
	}	
	
	/**
	 * Iterate through all the possible authority objects and refresh them
	 * This should be done for the remove method to reset authorities information
	 * if the transaction is rolled back.
	 */
	private void authRefreshes()
	{
		CommonTrace t = new NavTrace(this,"authRefreshes()");
		
		if (vDbAuth != null)
		{
			for (int i = 0; i < vDbAuth.size(); i++)
			{
				((GroupDatabaseAuthority)vDbAuth.elementAt(i)).refresh();
			}
		}
		
		if (vSchemaAuth != null)
		{
			for (int i = 0; i < vSchemaAuth.size(); i++)
			{
				((GroupSchemaAuthority)vSchemaAuth.elementAt(i)).refresh();
			}
		}
		
		if (vTableAuth != null)
		{
			for (int i = 0; i < vTableAuth.size(); i++)
			{
				((GroupTableAuthority)vTableAuth.elementAt(i)).refresh();
			}
		}
		
		if (vViewAuth != null)
		{
			for (int i = 0; i < vViewAuth.size(); i++)
			{
				((GroupViewAuthority)vViewAuth.elementAt(i)).refresh();
			}				
		}
		
		if (vIndexAuth != null)
		{
			for (int i = 0; i < vIndexAuth.size(); i++)
			{
				((GroupIndexAuthority)vIndexAuth.elementAt(i)).refresh();
			}
		}
		
		if (vTbspAuth != null)
		{
			for (int i = 0; i < vTbspAuth.size(); i++)
			{
				((GroupTablespaceAuthority)vTbspAuth.elementAt(i)).refresh();
			}
		}
		
		t.x();
	}	
	
	/**
	 * Removes this group, revoking all of its authorities first.
	 * @return CommonContext signifies the success of the drop
	 */			
	public CommonContext remove()
	{
		CommonTrace t = new NavTrace(this,"remove()");
	
		// Collects all errors from the revokes. It is also the context handed back to the caller.
		Context temp = new Context();
		
		// If the database was deleted, the connection was closed.
		if (database.isDeleted())
		{
			Context ret = (Context)super.remove();
			t.x("Database is deleted, super.remove.apiOk() = " + ret.apiOk());
			return ret;	
		}
		
		// Get the connection from the database
		Connection con = database.getConnection(temp);
		if (!isConnectionUsable(temp))
		{
			t.x("Connection is unusable");
			return temp;
		}
	
    	try
    	{
    		// Autocommit is off so all six revoke groups commit or roll back together.
    		con.setAutoCommit(false);
			
			// Get rid of any authorities the group may have
			if (!(removeDBAuthorities(temp)) || 
				!(removeSchemaPrivileges(temp)) ||
				!(removeTablePrivileges(temp)) ||
				!(removeViewPrivileges(temp)) ||
				!(removeIndexPrivileges(temp)) ||
				!(removeTablespacePrivileges(temp)))
			{
				con.rollback();
				con.setAutoCommit(true);
				// After the rollback, the cached authority objects are refreshed so they match the
				// server again.
				authRefreshes();
				database.freeConnection(con);
				t.x(false);
				return temp;
			}
			
			con.commit();
			con.setAutoCommit(true);
			database.freeConnection(con); 
		}
		catch (SQLException E)
		{
			t.write("SQLException - remove group failed");
			temp.setException(E);
			try
			{
				try
				{
					con.rollback();
				}
				finally
				{
					con.setAutoCommit(true);
				}
			}
			catch (SQLException E2)
			{
				t.write("SQLException = " + E2.getMessage());
			}
			authRefreshes();
			database.freeConnection(con);
			t.x(false);
			return temp;
		}
			
		// Set the remove Update so that it affects descendant authorities
		authRemoveUpdates();
		
		// Get rid of the group from the database
		Context ret = (Context)super.remove();	
 	
		if (ret.apiError())
		{
			temp.addContext(ret);
			t.x("API error in context");
			return temp;
		}
		
  		gotDetails = false;
  		isDefined = false;
 
 	 	// Observers must get the "DELETE" notice before they are detached.
 	 	setChanged();
  		notifyObservers("DELETE");
  	   	clearChanged();
   		deleteObservers();

  		setDeleted();		

 		t.x(temp.apiOk());
		return temp;
	}	
	
	/**
	 * Create it locally after you've created it remotely.
	 * i.e. add to tree.
	 */
	public void create()
	{
		CommonTrace t = new NavTrace(this,"create()");
	
		if (getParentTreeObject() != null)
		{
			((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
		}
		
		t.x();
	}	

  	/**
   	* Always returns true since Groups are leaf nodes
   	* @return true always is a leaf
	*/
	public boolean isLeaf()
  	{
		return true;
  	}
  	
	/**
	* Set the Group's name
  	* @param name group name
	*/
  	public void setName(String name)
  	{   
    	// A null name is stored as an empty string, so getName never returns null after this call.
    	groupName = (name == null) ? "" : name;
  	}
	
	static Class navObjectClass;
  
  	/**
   	*********************************************************************
   	* Generates a table of data for this object type based on the
   	* column headings.
   	*/
  	public ContainerColumn[] getDetailColumns()
	{
		return new ContainerColumn[] 
	  	{
		      	new ContainerColumn(nameString,
		      	(navObjectClass != null)? 
		      	navObjectClass :
		        (navObjectClass = loadClass("navigator.NavObject")))
	      	};
  	}
  
  	/**
	* Get the Data to use for displaying the Details. Note that
  	* this should reflect the strings named by getDetailHeadings();
  	* in the same order.
  	*/
  	public void getDisplayData(Object[] data)
  	{
    		// Index 0 matches the single heading from getDetailHeadings. The array must have at
    		// least one slot.
    		data[0] = this;
  	}
	
	/**
	 * Get the icon based on the state of group
	 */
	public Icon getIcon(int state)
	{
		CommonTrace t = new NavTrace(this,"getIcon(" + state + ")");
		
		ImageIcon returnIcon = null;
		
		// The state argument is only traced. The icon follows getCurrentIconIndex, and index 2 and
		// unknown indexes share the same icon.
		switch (getCurrentIconIndex())
		{
			case 0:
				returnIcon = DB2UDBObjectUI.loadCommonIcon(27);
				break;
			case 1:
				returnIcon = DB2UDBObjectUI.loadCommonIcon(29);
				break;
			case 2:
				returnIcon = DB2UDBObjectUI.loadIcon(68);
				break;
			default:
				returnIcon = DB2UDBObjectUI.loadIcon(68);
				break;					
		}	
	
		t.x();
		return returnIcon;
	}

	  /**
     * Gets the UserAndGroup Object
     *******************************************************************
     */
  	public UserAndGroupObject getUserAndGroupObject()
   	{
  	    return userAndGroupObject;
  	}
  
  /**
   * Method implemented by PluginInfoInterface.
   * @return Object type
   */   
  public String getObjectType()
  {
  	 return "Group";
  }
  
  /**
   * Method implemented by the PluginInfoInterface.
   * @return object type indicator
   */   
  public int getPluginObjectType()
  {
  	return 41;
  }
  
  /**
   * Gets the PluginObjectName.
   * @return plugin object name
   */
  public String getPluginObjectName()
  {
  	// Builds the same text as getFullName: the database's full name, " - ", then the group name.
  	return getDatabase().getFullName() + " - " + getName();	
  }
  
  /**
   * Returns whether this object is a candidate for pre-filtering.
   * @return prefilter candidate indicator
   */
  public boolean isPrefilterCandidate()
  {
  	return false;	
  }

  static Class loadClass(String className)
	{
    		try
    		{
      			return Class.forName(className);
    		}
    		catch (ClassNotFoundException e) 
    		{
      			// A missing class is rethrown as an Error, so callers of getDetailColumns get no
      			// checked exception to handle.
      			throw new NoClassDefFoundError(e.getMessage());
    		}
  	}
	
}
