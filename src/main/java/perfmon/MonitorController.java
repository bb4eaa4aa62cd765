/*
 * Keeps one MonServ per name reported by a PMObject and routes every start, stop, notification,
 * connection-listing and data request for that object to it. A start request looks up the MonServ,
 * or creates and registers one, and brackets the work with startExecuteRequest and
 * doneExecuteRequest using a request code. It may also fan the request out to class parents,
 * partition parents or every partition listed by NodesView. Profile queries and defaults are
 * delegated to MonitorProfileList, and the admin connection is fetched lazily through the owning
 * PMObject. MonServ objects report their own shutdown with notification id 3, and update then
 * drops them. When the table is empty and no profile is locked, the whole controller shuts down
 * and tells its observers with id 3 and null data.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;

import calbefen.DB2UDBObject;
import calbefen.DCSConnection;
import calbefen.DCSDatabase;
import calbefen.Database;
import calbefen.Instance;
import calbefen.NodeContainerObject;
import calbefen.NodesView;
import calbefen.PMConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

/**
	MonitorController manages the MonServ objects and communicates
	with local objects via notifications.
**/
public class MonitorController extends Observable
                               implements Observer, PerfMonConstants
{
	/**
	 * Owning object; admin connections are fetched from it and handed back to it.
	 */
	private PMObject pmobject;
	/**
	 * The Hashtable is created in the constructor, and shutdown sets it to null; getMonServ
	 * returns null in that state instead of failing.
	 */
	private Hashtable monservlist;		// MonServ objects keyed by monserv name
	/**
	 * Source for every profile query, default monitor and lock check; its anyLocks result decides
	 * whether an empty table leads to shutdown.
	 */
	MonitorProfileList profilelist;
	/**
	 * Filled on the first getAdminConnection call and reused afterwards; shutdown passes it to
	 * freeAdminConnection.
	 */
	Connection admincon;		// admin connection

	/**
		MonitorController constructor

		@param	pmobject	the object this controller works for
	**/
	MonitorController(PMObject pmobject) throws SQLException 
	                                                                     ,PerfMonException
    {
		CommonTrace ct1 = new NavTrace (this, "MonitorController");
		this.pmobject = pmobject;
		this.monservlist = new Hashtable(10);
		// The list is built with this controller as its owner and must exist before the load
		// request below, because readRc is only checked after that call.
		this.profilelist = new MonitorProfileList(this);
		profilelist.driveRemoteRequest(136);
		// A nonzero readRc means the stored profiles could not be read, so default monitors are
		// created first and canned monitors after them.
		if (profilelist.readRc != 0)		// profiles could not be read
		{
			createDefaultMonitors();
			profilelist.createCannedMonitors();
		}

		ct1.x();
    }

	public PMObject getPMObject()
	{
		return pmobject;
	}

	/**
	 * Returns the controller's own table, not a copy, so changes made by the caller change which
	 * MonServ objects this controller can find.
	 */
	public Hashtable getMonservlist()
	{
		return monservlist;
	}

	public Enumeration getMonservList()
	{
		return monservlist.elements();
	}

	/**
	 * Compares profiles by identity (==), not equals, and collects the matches into a fresh
	 * Vector. Later changes to the table do not affect an enumeration already returned; with no
	 * match it is empty.
	 */
	public Enumeration getMonservList(MonitorProfile mp)
	{
		Vector v= new Vector();
		MonServ tmp;
		Enumeration mons = monservlist.elements();
		while(mons.hasMoreElements())
		{
			tmp = (MonServ)mons.nextElement();
			if (tmp.getMonitorProfile() == mp)
				v.addElement(tmp);
		}
		return v.elements();
	}

    /**
		returns a connection to be used for admin queries
    **/
    public Connection getAdminConnection() throws SQLException
	                                                      ,PerfMonException
    {
		// The connection is obtained once and cached, so repeated calls return the same Connection
		// without going back to pmobject.
		if (admincon == null)
			admincon = pmobject.getAdminConnection();
		return admincon;
    }
            
    /**
		releases admin connection
    **/
    public void freeAdminConnection(Connection c)
    {
        // A null connection is ignored, so callers can pass the cached field even when nothing was
        // ever fetched.
        if (c != null)
			pmobject.freeAdminConnection(c);
    }

	/*
		returns true if at least one monitor is currently running
	*/
	public boolean monitoring()
	{
		CommonTrace ct1 = new NavTrace(this, "monitoring");
		// Stops at the first MonServ that reports monitoring; an empty table yields false.
		boolean ret = false;
		Enumeration e =  monservlist.elements();
		MonServ mon;
		while (e.hasMoreElements())
		{
			mon = (MonServ)e.nextElement();
			if (mon.monitoring())
			{
				ret = true;
				break;
			}
		}
		
		ct1.x(String.valueOf(ret));
		return ret;
	}

	/*
		returns true if currently monitoring this object.
	*/
	public boolean monitoring(PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this,
			new StringBuffer("monitoring ").append(obj.getFullobjectname()).toString());
		boolean ret = false;
		MonServ mon;

		// Object type 7 is answered by asking whether any MonServ is monitoring. Every other type
		// asks only the MonServ named by the object, and yields false when none exists.
		if (obj.getObjecttype() != 7)
		{
			mon = getMonServ(obj.getMonservname());
			if (mon != null)
				ret = mon.monitoring(obj);
		}
		else 
			ret = monitoring();

		ct1.x(String.valueOf(ret));
		return ret;
	}

	/**
	 * Creates a MonServ under the object's monserv name with the flag false and registers this
	 * controller as its observer, so update can remove it later. Hashtable.put replaces any entry
	 * already stored under that key.
	 */
	private MonServ addMonServ(PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "addMonserv");
		String instkey = obj.getMonservname();
		MonServ tmp = new MonServ(this,instkey,false);
		tmp.addObserver(this); // MonitorController wants to know when the
			//MonServ has been removed
		monservlist.put(instkey,tmp);
		ct1.x();
		return tmp;
	}

	/**
	 * Same as addMonServ, but keyed by the node-service name and created with the flag true; this
	 * flag separates the entries that stopNodeMonitors and checkIfNodeStatusRunning act on.
	 */
	private MonServ addNodeMonServ(PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "addNodeMonserv");
		String instkey = obj.getNodeservname();
		MonServ tmp = new MonServ(this,instkey,true);
		tmp.addObserver(this); // MonitorController wants to know when the
		// MonServ has been removed
		monservlist.put(instkey,tmp);
		ct1.x();
		return tmp;
	}

	public MonServ getMonServ(String instkey)
	{
		// Returns null both when the table has been cleared by shutdown and when no entry exists
		// for the key.
		MonServ mon = null;
		if (monservlist != null)
			mon = (MonServ)monservlist.get(instkey);

		return mon;
	}

	/**
	 * Despite its name, the parameter is the MonServ itself; its entry is removed using the name
	 * it reports.
	 */
	private void removeMonServ(MonServ instkey) throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this,
			new StringBuffer("removeMonServ - ").append(instkey.getMonservname()).toString());
		monservlist.remove(instkey.getMonservname());
		// Observation ends before any notification is sent, so a later id 3 from this MonServ no
		// longer reaches update.
		instkey.deleteObserver(this);
		// The last MonServ gone with no locked profile shuts the whole controller down, and that
		// path sends id 3 with null data. Otherwise observers get id 3 carrying the name of the
		// removed MonServ.
		if (((monservlist.size() == 0) ) && (!profilelist.anyLocks() ))
			shutdown();
		else
		{
			// tell observers that this monserv is gone
			notifyObservers(new NotificationObject(3,instkey.getMonservname()));
		}
		ct1.x();
	}

	public boolean checkIfNodeStatusRunning()
	{
		boolean ret = false;
		String inskey;

		if(monservlist != null)
		{
			if (monservlist.size() > 0)
			{
				// Checks every entry without stopping early; the result is true if at least one
				// MonServ is for node status. A null or empty table gives false.
				Enumeration enumMonserv = monservlist.keys();
				while (enumMonserv.hasMoreElements())
				{
					inskey = (String)enumMonserv.nextElement();
						if (getMonServ(inskey).isForNodeStatus())
						{
							ret = true;
						}
				}
				return ret;
			}
		}

		return ret;
	}

	public Vector getListOfMonitors()
	   throws PerfMonException, SQLException
	{
		// The one-argument forms pass false for all; the profile list decides what that flag
		// filters.
		return getListOfMonitors(false);
	}

	public Vector getListOfMonitors(boolean all)
	   throws PerfMonException, SQLException
	{
		return profilelist.getListOfMonitors(all);
	}

	public Vector getListOfMonitors(int objecttype)
	   throws PerfMonException, SQLException
	{
		return getListOfMonitors(objecttype,false);
	}

	public Vector getListOfMonitors(int objecttype,boolean all)
	   throws PerfMonException, SQLException
	{
		return profilelist.getListOfMonitors(objecttype,all);
	}

	/*
		Locate the monitor with the specified name
	*/
	public ProfileIdentifier getMonitor(String name)
	{
		return profilelist.getMonitor(name);
	}

	/**
		returns the default monitors as String[]
	**/
	public String[] getDefaultMonitors()
	{
		return profilelist.getDefaultMonitors();
	}

	/**
		returns the default monitor to use for this object.

		@param	obj	PMObject
		@return default ProfileIdentifier
	**/
	public ProfileIdentifier getDefaultMonitor(PMObject obj)
	{
		return profilelist.getDefaultMonitor(obj);
	}

	public ProfileIdentifier getDefaultMonitor(int objecttype)
	{
		return profilelist.getDefaultMonitor(objecttype);
	}

	/*
		Set the default monitor for this object
	*/
	public void setDefaultMonitor(ProfileIdentifier cp,PMObject obj)
	   throws PerfMonException, SQLException
	{
		profilelist.setDefaultMonitor(cp,obj);
	}

	public void setDefaultMonitor(ProfileIdentifier cp,int objecttype)
	   throws PerfMonException, SQLException
	{
		profilelist.setDefaultMonitor(cp,objecttype);
	}

	/**
	 * Also called by the constructor when the stored profiles could not be read.
	 */
	public void createDefaultMonitors()
	   throws PerfMonException, SQLException
	{
		profilelist.createDefaultMonitors();
	}
		
	/*
		Create a new monitor with the specified name
	*/
	public ProfileIdentifier createNewMonitor(String name,String adminname)
	{
		return profilelist.createNewMonitor(name,adminname);
	}
		

	/*
		start monitoring this object with the given monitor
	*/
	public void startMonitor(ProfileIdentifier cp,PMObject obj)
	   throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "startMonitor");
		MonServ mon;
		// newmon records that this call created the MonServ; cleanup is raised only in that case,
		// so a failed or invalid first request does not leave an empty MonServ in the table.
		int newmon = 0;
		int cleanup = 0;

		mon = getMonServ(obj.getMonservname());
		if (mon == null) {
			mon = addMonServ(obj);
			newmon = 1;
		}

		boolean executed = false;
		try {
	       	// The returned flag decides whether the finally block calls doneExecuteRequest(0), so
	       	// the bracket is closed only when it was opened.
	       	executed = mon.startExecuteRequest(0);

			/*
				For a class object whose scope is not 0, the class parent
				is started as well; on EEE it is started on every partition.
				*/
	
			if (((obj.getClasslevel() == 5) || 
				 (obj.getClasslevel() == 8))
				&& (obj.getScope() != 0)
				&& (!obj.isRunningTestApplet()))
			{
				// Need to start Parent as well
				ct1.write("Starting class parent");
				// On EEE the class parent is started once for each node object, each copy carrying
				// that node's number. For example, three node objects give three parent starts.
				if (obj.isEEE())
				{
					NodesView nv = new NodesView(obj.getDB2Object().getDatabase(),PerfMonObserver.getPerfMonObserver().getControlCenter());
					Context con = new Context();
					// getNodeObjects reports SQL errors through the Context instead of throwing,
					// so the error is pulled out and rethrown here; the catch below then marks a
					// new MonServ for removal.
					GenericObjectVector vnodes = nv.getNodeObjects(false,con);
					/* throw the nested exception if necessary */
					if (con.getSQLException()!=null)
					{
						throw con.getSQLException();
					}
					ct1.write("Starting "+vnodes.size()+" partitions");
					for (int i=0; i<vnodes.size(); i++)
					{
						PMObject tobj = new PMObject(obj.getClassDB2Object(),obj.getClassType());
						tobj.setNode(((NodeContainerObject)(vnodes.elementAt(i))).getNodeNumber());
						ct1.write("Starting partition "+tobj.getNode());
						mon.startMonitor(cp,tobj,1);
					}
				}
				else
				{
					mon.startMonitor(cp,new PMObject(obj.getClassDB2Object(),obj.getClassType()),1);
				}
			}

			// Scope 1 starts one child per node object, typed with the object's children type.
			// Because the scope-0 test below fails, the object itself is also started by the else
			// branch. Example: a non-class object with three node objects gets four startMonitor
			// calls.
			if ((obj.getScope() == 1)
				&& (!obj.isRunningTestApplet()))
			{
				NodesView nv = new NodesView(obj.getDB2Object(),PerfMonObserver.getPerfMonObserver().getControlCenter());
				Context con = new Context();
				GenericObjectVector vnodes = nv.getNodeObjects(false,con);
				/* throw the nested exception if necessary */
				if (con.getSQLException()!=null)
				{
					throw con.getSQLException();
				}
				ct1.write("Starting "+vnodes.size()+" partitions");
				for (int i=0; i<vnodes.size(); i++)
				{
					mon.startMonitor(cp,new PMObject(vnodes.elementAt(i),obj.getChildrenType()),1);
				}
			}
			else if ((obj.getScope() == 2)
				&& (obj.isEEE())
				&& (!obj.isRunningTestApplet()))
			{
				ct1.write("Starting partition parent");
				mon.startMonitor(cp,new PMObject(obj.getPartObject().getDB2Object(),obj.getParentType()),1);
			}

			// Only scope-0 objects of type 11 on EEE, or of a type other than 11 and 22, enter
			// here. Scope-0 objects of type 11 that are not EEE, and every type-22 object, fall to
			// the else branch and are started directly.
			if ((obj.getScope() == 0)
				&& ((obj.getObjecttype() != 11)
					|| (obj.isEEE()))
				&& (obj.getObjecttype() != 22))
			{
				// Type 11 at scope 0 is started once for each node object, each copy taking that
				// node's number.
				if (obj.getObjecttype() == 11)
				{
					// start the connections folder on every partition
					NodesView nv = new NodesView(obj.getDB2Object().getDatabase(),PerfMonObserver.getPerfMonObserver().getControlCenter());
					Context con = new Context();
					GenericObjectVector vnodes = nv.getNodeObjects(false,con);

					/* throw the nested exception if necessary */
					if (con.getSQLException()!=null)
					{
						throw con.getSQLException();
					}
					ct1.write("Starting "+vnodes.size()+" partitions");
					for (int i=0; i<vnodes.size(); i++)
					{
						PMObject tobj = new PMObject(obj.getDB2Object(),obj.getObjecttype());
						tobj.setNode(((NodeContainerObject)(vnodes.elementAt(i))).getNodeNumber());
						ct1.write("Starting partition "+tobj.getNode());
						mon.startMonitor(cp,tobj,1);
					}
				}
				else if (obj.getScope() == 0) {
					// Any other scope-0 object is refused without starting anything; if the
					// MonServ was just created, the finally block removes it.
					if (newmon == 1)
						cleanup = 1;
					ct1.write("invalid request on class object");
				}
			}
			else
			{
				mon.startMonitor(cp,obj,1);
			}

			// start monitoring the connections of connections folders
			if (obj.getObjecttype() == 11)
			{
				mon.startMonitoringConns(cp,obj,1);
			} 
			else if (obj.getObjecttype() == 22)
			{
				mon.startMonitoringDCSConns(cp,obj,1);
			}
	    } catch (Exception e)
		{
			ct1.write("exception caught");
			// SQLException and PerfMonException pass through unchanged; any other exception is
			// printed and replaced by PerfMonException DBA4010 with code -203, the same mapping
			// used throughout this class.
			if (newmon == 1)
				cleanup = 1;
	        if(e instanceof SQLException)
	        {
	            throw (SQLException)e;
	        }
	        else if(e instanceof PerfMonException)
	        {
	            throw (PerfMonException)e;
	        }
	        else
	        {
				e.printStackTrace();
	            throw new PerfMonException("DBA4010",-203);
	        }
        } finally {
	        // doneExecuteRequest runs before removeMonServ, so the request is closed on a MonServ
	        // that may then be removed. Removing the last one can shut down the whole controller.
	        if ((mon != null) && (executed))
	        {
	            mon.doneExecuteRequest(0);
	        }
	        if (cleanup == 1)
	        {
				removeMonServ(mon);
	        }
        }
		ct1.x();
	}

	/*
		start node status monitoring for this object
	*/
	public void startNodeMonitor(PMObject obj)
	   throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "startNodeMonitor");
		MonServ mon;
		int newmon = 0;
		int cleanup = 0;

		// Node monitoring uses the node-service name, so its MonServ is a separate entry from the
		// one used for ordinary monitoring of the same object.
		mon = getMonServ(obj.getNodeservname());
		if (mon == null) {
			mon = addNodeMonServ(obj);
			newmon = 1;
		}

		boolean executed = false;
		try {
	       	executed = mon.startExecuteRequest(0);
 			NodesView nv = new NodesView(obj.getDB2Object(),PerfMonObserver.getPerfMonObserver().getControlCenter());
			Context con = new Context();
			// read the partitions, failing on an SQL error
			GenericObjectVector vnodes = nv.getNodeObjects(false,con);
			/* throw the nested exception if necessary */
			if (con.getSQLException()!=null)
			{
				throw con.getSQLException();
			}
			ct1.write("Starting "+vnodes.size()+" partitions");
			// The instance is marked as having node status before the MonServ starts.
			obj.getInstance().setNodeStatus(true);
			mon.startNodeMonitor(obj);
		   
	    } catch (Exception e)
		{
			ct1.write("exception caught");
			if (newmon == 1)
				cleanup = 1;
	        if(e instanceof SQLException)
	        {
	            throw (SQLException)e;
	        }
	        else if(e instanceof PerfMonException)
	        {
	            throw (PerfMonException)e;
	        }
	        else
	        {
				e.printStackTrace();
	            throw new PerfMonException("DBA4010",-203);
	        }
        } finally {
	        if ((mon != null) && (executed))
	        {
	            mon.doneExecuteRequest(0);
	        }
	        if (cleanup == 1)
	        {
				removeMonServ(mon);
	        }
        }
		ct1.x();
	}

	/*
		Stop managing
	*/
	public void stopMonitor(ProfileIdentifier cp,PMObject obj)
            throws SQLException, PerfMonException

    {
		CommonTrace ct1 = new NavTrace(this, "stopMonitor");

		MonServ mon;

		// When no MonServ exists, only a trace is written and no exception is thrown. This method
		// never removes the entry; that happens only through removeMonServ.
		mon = getMonServ(obj.getMonservname());

		if (mon != null) {
			boolean executed = false;
	        try {
	            // The stop path uses request code 1, and the finally block closes the bracket with
	            // the same code.
	            executed = mon.startExecuteRequest(1);

				mon.stopMonitor(cp,obj,1);

		    } catch (Exception e)
            {
				ct1.write("exception caught");
                if(e instanceof SQLException)
                {
                    throw (SQLException)e;
                }
                else if(e instanceof PerfMonException)
                {
                    throw (PerfMonException)e;
                }
                else
                {
					e.printStackTrace();
                    throw new PerfMonException("DBA4010",-203);
                }
            } finally {
	            if ((mon != null) && (executed))
	            {
	                mon.doneExecuteRequest(1);
	            }
	        }

		} else {
			ct1.write("Invalid Stop Monitoring on this object");
		}
		ct1.x();
	}

	/*
		Stop managing all monitors using specified profile
	*/
	public void stopMonitor(ProfileIdentifier moni)
          throws SQLException, PerfMonException
    {
		CommonTrace ct1 = new NavTrace(this, "stopMonitor "+moni.getName());
		String inskey;
		MonServ mon;

		// Stops every MonServ that is running and whose profile identifier is the same object as
		// moni. An exception from one MonServ is rethrown at once and the remaining entries are
		// not visited.
		if((monservlist != null) && (monservlist.size() > 0))
		{
				Enumeration enumMonserv = monservlist.keys();
				while (enumMonserv.hasMoreElements())
				{
					inskey = (String)enumMonserv.nextElement();
					mon = getMonServ(inskey);

					if (mon.monitoring())
					{
						boolean executed = false;
	        	        try {
	            	        executed = mon.startExecuteRequest(1);
							MonitorProfile monitor = mon.getMonitorProfile();
							// A null profile or a different identifier leaves the MonServ running,
							// but the execute bracket has still been opened and is closed in
							// finally.
							if (monitor != null && monitor.getProfileIdentifier() == moni)
							{
								mon.stopAllMonitors();
							}
	
		    			} catch (Exception e)
            			{
							ct1.write("exception caught");
	                		if(e instanceof SQLException)
	                		{
	                    		throw (SQLException)e;
	                		}
	                		else if(e instanceof PerfMonException)
	                		{
	                    		throw (PerfMonException)e;
	                		}
		                	else
		                	{
								e.printStackTrace();
		                    	throw new PerfMonException("DBA4010",-203);
		                	}
            			} finally {
	            			if ((mon != null) && (executed))
	            			{
								mon.doneExecuteRequest(1);
	            			}
	        			}
					}
				}
		} else {
			ct1.write("Invalid Stop Monitoring on this object");
		}
		ct1.x();
    }

	/*
		Stop managing all monitors using specified system
	*/
	public void stopMonitor(String moni)
          throws SQLException, PerfMonException
    {
		CommonTrace ct1 = new NavTrace(this, "stopMonitor on all instances for system "+moni);
		String inskey;
		MonServ mon;

		if((monservlist != null) && (monservlist.size() > 0))
		{
				Enumeration enumMonserv = monservlist.keys();
				int newmoni = 0;
				while (enumMonserv.hasMoreElements())
				{
					inskey = (String)enumMonserv.nextElement();
					// The system part of a key is the text before its first dot; for key "A.B",
					// "A" is compared with moni.
					newmoni = inskey.indexOf('.');
					String tmpField = inskey.substring(0,newmoni);
					if (tmpField.equals(moni)) {
						mon = getMonServ(inskey);
						boolean executed = false;
	        	        try {
	            	        executed = mon.startExecuteRequest(1);
							MonitorProfile monitor = mon.getMonitorProfile();
							// Matching MonServ objects are stopped whenever they have a profile,
							// whether or not they are currently monitoring.
							if (monitor != null) 
							{
								mon.stopAllMonitors();
							}
	
		    			} catch (Exception e)
            			{
							ct1.write("exception caught");
                			if(e instanceof SQLException)
                			{
                    			throw (SQLException)e;
                			}
                			else if(e instanceof PerfMonException)
                			{
                    			throw (PerfMonException)e;
                			}
	                		else
	                		{
								e.printStackTrace();
	                    		throw new PerfMonException("DBA4010",-203);
	                		}
            			} finally {
	            			if ((mon != null) && (executed))
	            			{
								mon.doneExecuteRequest(1);
	            			}
	        			}
				
					}
				}
		} else {
			ct1.write("Invalid Stop Monitoring on this object");
		}
		ct1.x();
    }

	/*
		Stop all monitors
	*/
	public void stopAllMonitors()
          throws SQLException, PerfMonException
    {
		CommonTrace ct1 = new NavTrace(this, "stopAllMonitors");
		String inskey;
		MonServ mon;

		if((monservlist != null) && (monservlist.size() > 0))
		{
				// Individual stopping happens only while the monitor list dialog is up or some
				// node-status MonServ exists. Otherwise the whole controller is shut down, which
				// stops every MonServ and releases the admin connection.
				if ((ListMonitorsDialog.isUp()) || (checkIfNodeStatusRunning()))
				{				
					Enumeration enumMonserv = monservlist.keys();
					while (enumMonserv.hasMoreElements())
					{
						inskey = (String)enumMonserv.nextElement();
						mon = getMonServ(inskey);
						// MonServ objects whose getsnapshot field is null are skipped.
						if (mon.getsnapshot != null)
						{
							boolean executed = false;
	        	        	try {
	            	    	    executed = mon.startExecuteRequest(1);
								mon.stopAllMonitors();
		    				} catch (Exception e)
        	    			{
								ct1.write("exception caught");
                				if(e instanceof SQLException)
                				{
                    				throw (SQLException)e;
                				}
                				else if(e instanceof PerfMonException)
                				{
                    				throw (PerfMonException)e;
                				}
	                			else
	                			{
									e.printStackTrace();
	                    			throw new PerfMonException("DBA4010",-203);
	                			}
    	        			} finally {
	    	        			if ((mon != null) && (executed))
	        	    			{
									mon.doneExecuteRequest(1);
	            				}
    		    			}
						}
					}
				}
				else
				{
					shutdown();
				}
		} else {
			ct1.write("Invalid Stop All Monitoring on this object");
		}
		ct1.x();
	}

	/*
		Stop all node status monitors
	*/
	public void stopNodeMonitors()
          throws SQLException, PerfMonException
    {
		CommonTrace ct1 = new NavTrace(this, "stopNodeMonitors");
		String inskey;
		MonServ mon;

		if(monservlist != null)
		{
			if (monservlist.size() > 0)
			{
				Enumeration monkey = monservlist.keys();
				while (monkey.hasMoreElements())
				{
					inskey = (String)monkey.nextElement();
					mon = getMonServ(inskey);
					// Only node-status entries are stopped; ordinary MonServ objects are left
					// alone.
					if (mon.isForNodeStatus())
					{
						try
						{
							stopThisNodeMonitor(mon);
						}
						catch (Exception e)
						{
	                		// stopThisNodeMonitor already turns every other exception from its try
	                		// block into PerfMonException, so these two checks cover what it
	                		// throws from there.
	                		if(e instanceof SQLException)
	                		{
	                    		throw (SQLException)e;
	                		}
	                		else if(e instanceof PerfMonException)
	                		{
	                    		throw (PerfMonException)e;
	        	        	}
						}
					}
				}
			}
		} 
		ct1.x();
    }

	/*
		Stop managing specific nodemonitor
	*/
	public void stopNodeMonitor(String inskey)
          throws SQLException, PerfMonException
    {
		new NavTrace(this, "stopNodeMonitor");
		MonServ mon;

		// The key is the node-service name under which addNodeMonServ stored the MonServ.
		mon = getMonServ(inskey);

		if(mon.isForNodeStatus())
		{
			try
			{
				stopThisNodeMonitor(mon);
			}
			catch (Exception e)
			{
                if(e instanceof SQLException)
                {
                   	throw (SQLException)e;
                }
                else if(e instanceof PerfMonException)
                {
                    throw (PerfMonException)e;
	        	}
			}
		}
    }

	/**
	 * Wraps internalnode_shutdown in an execute bracket with request code 1 and applies the usual
	 * exception mapping.
	 */
	private void stopThisNodeMonitor(MonServ mon)
          throws SQLException, PerfMonException
    {
		boolean executed = false;
		CommonTrace ct1 = new NavTrace(this, "stopThisNodeMonitor");
	
       	try {
            	executed = mon.startExecuteRequest(1);
				mon.internalnode_shutdown();

    	} catch (Exception e) {
			ct1.write("exception caught");
            if(e instanceof SQLException)
            {
                 throw (SQLException)e;
            }
            else if(e instanceof PerfMonException)
            {
                  throw (PerfMonException)e;
            }
            else
            {
				e.printStackTrace();
                throw new PerfMonException("DBA4010",-203);
            }
       	} finally {
           	if ((mon != null) && (executed))
            {
             	mon.doneExecuteRequest(1);
           	}
       	}
	}

	/*
		Start notifying container objects that data has changed and that
		it should call getPMData
	*/
	public void startDataNotifications(ProfileIdentifier cp,PMObject obj)
	   throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "StartDataNotifications");
		MonServ mon;
		int newmon = 0;
		int cleanup = 0;

		// Data notifications share the MonServ used for monitoring, keyed by monserv name; the
		// bracket uses request code 2.
		mon = getMonServ(obj.getMonservname());
		if (mon == null) {
			mon = addMonServ(obj);
			newmon = 1;
		}

		boolean executed = false;
		try {
	       	executed = mon.startExecuteRequest(2);
			// Same class-parent rule as startMonitor: class level 5 or 8 with a nonzero scope,
			// outside the test applet, once per node object on EEE.
			if (((obj.getClasslevel() == 5) ||
				 (obj.getClasslevel() == 8))
				&& (obj.getScope() != 0)
				&& (!obj.isRunningTestApplet()))
			{
				// Need to start Parent as well
				ct1.write("Starting class parent");
				if (obj.isEEE())
				{
					NodesView nv = new NodesView(obj.getDB2Object().getDatabase(),PerfMonObserver.getPerfMonObserver().getControlCenter());
					Context con = new Context();
					GenericObjectVector vnodes = nv.getNodeObjects(false,con);
					/* throw the nested exception if necessary */
					if (con.getSQLException()!=null)
					{
						throw con.getSQLException();
					}
					ct1.write("on "+vnodes.size()+" partitions");
					for (int i=0; i<vnodes.size(); i++)
					{
						PMObject tobj = new PMObject(obj.getClassDB2Object(),obj.getClassType());
						tobj.setNode(((NodeContainerObject)(vnodes.elementAt(i))).getNodeNumber());
						ct1.write("on partition "+tobj.getNode());
						mon.startDataNotifications(cp,tobj);
					}
				}
				else
				{
					mon.startDataNotifications(cp,new PMObject(obj.getClassDB2Object(),obj.getClassType()));
				}
			}

			// Scope 0 subscribes each child found in the MonServ's class summary, with aggregates
			// on and autostart off. If no child is found, a MonServ created by this call is
			// removed at once.
			if (obj.getScope() == 0) {
				Vector child = mon.getClassSummary(cp,obj,true,false);
				if (child.size() > 0)
				{
					Enumeration nnum = child.elements();
					while (nnum.hasMoreElements())
					{
						PMDataRepository chld = (PMDataRepository)nnum.nextElement();
						mon.startDataNotifications(cp,chld.getPMObject());
					}
				} else {
					if (newmon == 1)
						removeMonServ(mon);

					ct1.write("No monitored objects of this class found");
				}
			} else if (obj.getScope() == 1) {
				Vector child;

				child = mon.getPartitionSummary(cp,obj,true,false);

				if (child.size() > 0)
				{
					Enumeration nnum = child.elements();
					while (nnum.hasMoreElements())
					{
						PMDataRepository chld = (PMDataRepository)nnum.nextElement();
						mon.startDataNotifications(cp,chld.getPMObject());
					}
				} else {
					if (newmon == 1)
						removeMonServ(mon);

					ct1.write("No monitored partition for this object found");
				}
			} else if (obj.getScope() == 2) {
				mon.startDataNotifications(cp,obj);
			}
	    } catch (Exception e)
		{
			ct1.write("exception caught");
			if (newmon == 1)
				cleanup = 1;
	        if(e instanceof SQLException)
	        {
	            throw (SQLException)e;
	        }
	        else if(e instanceof PerfMonException)
	        {
	            throw (PerfMonException)e;
	        }
	        else
	        {
				e.printStackTrace();
	            throw new PerfMonException("DBA4010",-203);
	        }
        } finally {
	        if ((mon != null) && (executed))
	        {
	            mon.doneExecuteRequest(2);
	        }
	        if (cleanup == 1)
	        {
				removeMonServ(mon);
	        }
        }
		ct1.x();
	}

	/*
		stop notifying container objects that data has changed and that
		it should call getPMData
	*/
	public void stopDataNotifications(ProfileIdentifier cp,PMObject obj)
            throws SQLException, PerfMonException

    {
		CommonTrace ct1 = new NavTrace(this, "stopDataNotifications");

		MonServ mon;

		mon = getMonServ(obj.getMonservname());

		if (mon != null) {
			boolean executed = false;
	        try {
	            // Stopping notifications uses request code 3 and leaves the MonServ in the table.
	            executed = mon.startExecuteRequest(3);
				mon.stopDataNotifications(cp,obj);

		    } catch (Exception e)
            {
				ct1.write("exception caught");
                if(e instanceof SQLException)
                {
                    throw (SQLException)e;
                }
                else if(e instanceof PerfMonException)
                {
                    throw (PerfMonException)e;
                }
                else
                {
					e.printStackTrace();
                    throw new PerfMonException("DBA4010",-203);
                }
            } finally {
	            if ((mon != null) && (executed))
	            {
	                mon.doneExecuteRequest(3);
	            }
	        }

		} else {
			ct1.write("Invalid Stop Data Notifications on this object");
		}
		ct1.x();
	}

	
	/*
		Start monitoring connections under this object.
		"monitoring" means to not only record conn data, but 
		also take snaps for history.
	*/
	public void startListingConns(ProfileIdentifier cp,PMObject obj)
	   throws PerfMonException, SQLException
	{
		// Delegates with the flag false; the object's class level and type choose the branch taken
		// below.
		startListingConns(cp,obj,false);
	}

	/*
		Start monitoring DCS connections under this object.
		"monitoring" means to not only record conn data, but 
		also take snaps for history.
	*/
	public void startListingDCSConns(ProfileIdentifier cp,PMObject obj)
	   throws PerfMonException, SQLException
	{
		// Delegates with the flag true; the branch taken still depends on the object's class level
		// and type.
		startListingConns(cp,obj,true);
	}

	/*
		Start monitoring connections under this object.
		"monitoring" means to not only record conn data, but 
		also take snaps for history.
	*/
	public void startListingConns(ProfileIdentifier cp,PMObject obj,boolean dcs)
	   throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, 
			new StringBuffer("startListingConns ").append(obj.getFullobjectname()).toString());
		MonServ mon;

		Vector connvec = null;

		// validate its a db-level request
		if ((obj.getClasslevel() == 1) ||
			(obj.getObjecttype() == 11) ||
			(obj.getObjecttype() == 22))
		{
			int newmon = 0;
			int cleanup = 0;

			mon = getMonServ(obj.getMonservname());

			if (mon == null) {
				mon = addMonServ(obj);
				newmon = 1;
			}

			boolean executed = false;
			try {
	       		executed = mon.startExecuteRequest(2);

				if (obj.getObjecttype() == 11) {
					// Validate that it is not already listing connections
					// at the database level
					if (!mon.monitoring(obj)) {
						if ((obj.isEEE()) && (!obj.isRunningTestApplet())) {
							NodesView nv = new NodesView(obj.getDB2Object().getDatabase(),PerfMonObserver.getPerfMonObserver().getControlCenter());
							Context con = new Context();
							GenericObjectVector vnodes = nv.getNodeObjects(false,con);
							/* throw the nested exception if necessary */
							if (con.getSQLException()!=null)
							{
								throw con.getSQLException();
							}
							ct1.write("Starting "+vnodes.size()+" partitions");
							for (int i=0; i<vnodes.size(); i++)
							{
								PMObject tobj = new PMObject(obj.getDB2Object(),obj.getObjecttype());
								tobj.setNode(((NodeContainerObject)(vnodes.elementAt(i))).getNodeNumber());
								ct1.write("Starting partition "+tobj.getNode());
								// Monitors started for connection listing use mode 2; the DCS
								// branches use mode 4, and stopListingConns stops them with the
								// same modes.
								mon.startMonitor(cp,tobj,2);
							}
						}
						else {
							mon.startMonitor(cp,obj,2);
						}
						mon.startMonitoringConns(cp,obj,2);
					}
					// The connection flag is set outside the test applet only, because there the
					// DB2 object is cast to PMConnection.
					if (!obj.isRunningTestApplet())
					{
						((PMConnection)obj.getDB2Object()).setListingConns(true);
					}
				} else if (obj.getObjecttype() == 22) {
					if (!mon.listingDcsConns()) {
						// The DCS monitor itself starts only when the object is not already
						// listing DCS, or always in the test applet. DCS connection monitoring
						// starts whenever the MonServ is not yet listing DCS connections.
						if ((!obj.listingDcs()) ||
							(obj.isRunningTestApplet()))
						{
							obj.setListingDcs();
							mon.startMonitor(cp,obj,4);
						}
						mon.startMonitoringDCSConns(cp,obj,4);
					}
					if (!obj.isRunningTestApplet())
					{
						((DCSConnection)obj.getDB2Object()).setListingDcsConns(true);
					}
				} else {
					Vector dcsvec = null;

					// At instance level the DCS folders are needed both to start DCS listing and
					// to filter the ordinary list. An SQL error while reading them is shown to the
					// user and not thrown, so the request continues.
					if (!mon.listingConns() || !mon.listingDcsConns())
					{
						Context con = new Context();
						dcsvec = getListOfDCSConnsFolders(obj,con);
						if (con.getSQLException()!=null)
						{
							PerfMonObserver.displayMessage(con.getSQLException(),
								PerfMonObserver.getPerfMonObserver().getControlCenter(),
								0,null,null,true);
						}
					}
					if (!mon.listingConns())
					{
						connvec = getListOfConnsFolders(obj);
						// On a remote system, a connection folder is dropped when its database
						// name equals the gateway alias of any DCS database. Example: folders for
						// databases X and Y with one DCS alias "Y" leave only X to start. Removing
						// an element already removed has no effect on the Vector.
						if (! obj.getDB2Object().getSystem().isLocal()) {
							// walk a copy so removing from connvec skips nothing
							Enumeration n = ((Vector)connvec.clone()).elements();
							PMConnection conn;
							DCSConnection dcsconn;
							while (n.hasMoreElements()) {
								conn = (PMConnection)n.nextElement();
								Enumeration q = dcsvec.elements();
								while (q.hasMoreElements()) {
									dcsconn = (DCSConnection)q.nextElement();
									if (dcsconn.getDCSDatabase().getGwAlias().equals(conn.getDatabase().getDBName())) {
										ct1.write(dcsconn.getDCSDatabase().getLocalDcsDBName()+" is a DCS database, excluding it from the list of UDB Databases.");
										connvec.removeElement(conn);
									}
								}
							}
						}
						if (connvec.size() > 0)
						{
							Enumeration nnum = connvec.elements();
							while (nnum.hasMoreElements())
							{
								PMObject chld = new PMObject((PMConnection)nnum.nextElement(),11);
								ct1.write("Starting "+chld.getFullobjectname());
								// Each remaining folder is started once per node object on EEE, or
								// once directly; connection monitoring then starts for the folder
								// itself.
								if ((chld.isEEE()) && (!chld.isRunningTestApplet())) {
									NodesView nv = new NodesView(chld.getDB2Object().getDatabase(),PerfMonObserver.getPerfMonObserver().getControlCenter());
									Context con2 = new Context();
									GenericObjectVector vnodes = nv.getNodeObjects(false,con2);
									/* throw the nested exception if necessary */
									if (con2.getSQLException()!=null)
									{
										throw con2.getSQLException();
									}
									ct1.write("Starting "+vnodes.size()+" partitions");
									for (int i=0; i<vnodes.size(); i++)
									{
										PMObject tobj = new PMObject(chld.getDB2Object(),chld.getObjecttype());
										tobj.setNode(((NodeContainerObject)(vnodes.elementAt(i))).getNodeNumber());
										ct1.write("Starting partition "+tobj.getNode());
										mon.startMonitor(cp,tobj,2);
									}
								}
								else {
									mon.startMonitor(cp,chld,2);
								}
								mon.startMonitoringConns(cp,chld,2);
							}
						}
						// The MonServ is flagged even when no folder was found, so a repeated call
						// skips this block.
						mon.setListingConns(true);
					}
					if (!mon.listingDcsConns())
					{
						if (dcsvec.size() > 0)
						{
							Enumeration nnum = dcsvec.elements();
							while (nnum.hasMoreElements())
							{
								PMObject chld = new PMObject((DCSConnection)nnum.nextElement(),22);
								ct1.write("Starting "+chld.getFullobjectname());
								if ((!chld.listingDcs()) ||
									(chld.isRunningTestApplet()))
								{
									chld.setListingDcs();
									mon.startMonitor(cp,chld,4);
								}
								mon.startMonitoringDCSConns(cp,chld,4);
							}
						}
						mon.setListingDcsConns(true);
					}
					// connvec is non-null only when ordinary listing was started in this call. If
					// that list and the DCS list are both empty and the MonServ was just created,
					// DBA4027 (-250) is thrown and the catch marks the MonServ for removal.
					// Example: an instance with no databases and no DCS databases.
					if (connvec != null) {
						if ((connvec.size() == 0) &&
							(dcsvec != null) &&
							(dcsvec.size() == 0))
						{
							if (newmon == 1)
							{
								cleanup = 1;
								ct1.write("No databases found, nothing to monitor");
								throw new PerfMonException("DBA4027",-250);
							}
						}
					}
				}

		    } catch (Exception e)
			{
				ct1.write("exception caught");
				if (newmon == 1)
					cleanup = 1;
	        	if(e instanceof SQLException)
	        	{
		        	throw (SQLException)e;
	        	}
	        	else if(e instanceof PerfMonException)
	        	{
					throw (PerfMonException)e;
	        	}
	        	else
	        	{
					e.printStackTrace();
	           		throw new PerfMonException("DBA4010",-203);
	        	}
       	 	} finally {
	        	if ((mon != null) && (executed))
	        	{
	            	mon.doneExecuteRequest(2);
	        	}
	        	if (cleanup == 1)
	        	{
					removeMonServ(mon);
	        	}
        	}
		} else {
			ct1.write("Invalid request on this object.");
		}
		ct1.x();
	}

	/*
		stop managing connections under this object
	*/
	public void stopListingConns(ProfileIdentifier cp,PMObject obj)
	   	   throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, 
			new StringBuffer("stopListingConns ").append(obj.getFullobjectname()).toString());
		MonServ mon;

		mon = getMonServ(obj.getMonservname());

		// Requires an existing MonServ and the same class-level or type rule as startListingConns;
		// otherwise only a trace is written.
		if ( (mon != null) && ((obj.getClasslevel() == 1) ||
				(obj.getObjecttype() == 11) ||
				(obj.getObjecttype() == 22)))
		{
			boolean executed = false;
			try {
	       		executed = mon.startExecuteRequest(3);

				if (obj.getObjecttype() == 11) {
					// A single connection folder's monitor is stopped only when the MonServ is not
					// listing at instance level, so instance-wide listing keeps its data. The
					// folder's own flag is cleared either way.
					if (!mon.listingConns()) {
						mon.stopMonitor(cp,obj,2);
					}
					((PMConnection)obj.getDB2Object()).setListingConns(false);
				} else if (obj.getObjecttype() == 22) {
					if (!mon.listingDcsConns()) {
						mon.stopMonitor(cp,obj,4);
					}
					((DCSConnection)obj.getDB2Object()).setListingDcsConns(false);
				} else {
					Vector connvec;
					PMObject chld;

					// Instance-level stop walks the folders the MonServ reports and stops each one
					// in mode 2. Folders still flagged as listing on their own are skipped, then
					// the instance-level flag is cleared.
					if (mon.listingConns())
					{
						connvec = mon.getListOfConnsFoldersToStop();
						Enumeration nnum = connvec.elements();
						while (nnum.hasMoreElements())
						{
							chld = (PMObject)nnum.nextElement();
							// skip databases still listing connections themselves
							if (!((PMConnection)chld.getDB2Object()).listingConns())
								mon.stopMonitor(cp,chld,2);
							else {
								ct1.write(chld.getFullobjectname()+" already listing connections at db level");
							}
						}
						mon.setListingConns(false);
					}
					// The DCS side follows the same rule in mode 4 and clears the DCS flag
					// afterwards.
					if (mon.listingDcsConns())
					{
						connvec = mon.getListOfDCSConnsFoldersToStop();
						Enumeration nnum = connvec.elements();
						while (nnum.hasMoreElements())
						{
							chld = (PMObject)nnum.nextElement();
							// skip databases still listing connections themselves
							if (!((DCSConnection)chld.getDB2Object()).listingDcsConns())
								mon.stopMonitor(cp,chld,4);
							else {
								ct1.write(chld.getFullobjectname()+" already listing connections at db level");
							}
						}
						mon.setListingDcsConns(false);
					}
				}
		    } catch (Exception e)
            {
				ct1.write("exception caught");
                if(e instanceof SQLException)
                {
                    throw (SQLException)e;
                }
                else if(e instanceof PerfMonException)
                {
                    throw (PerfMonException)e;
                }
                else
                {
					e.printStackTrace();
                    throw new PerfMonException("DBA4010",-203);
                }
            } finally {
	            if ((mon != null) && (executed))
	            {
	                mon.doneExecuteRequest(3);
	            }
	        }

		} else {
			ct1.write("Invalid Stop Listing Connections on this object");
		}
		ct1.x();
	}


	/*
		returns the data collected for this object, or null if no
		monserv serves it
	*/
	public PMDataRepository getPMData(ProfileIdentifier cp,PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "getPMData");
		MonServ mon;
		PMDataRepository o = null;

		// Returns null when no MonServ serves the object; otherwise the MonServ's repository for
		// the given profile.
		mon = getMonServ(obj.getMonservname());

		if (mon == null) {
			ct1.write("No monserv to serve this request");
		} else {
			o = mon.getPMData(cp,obj);
		}

		ct1.x();

		return o;
	}

	/*
		retrieve the partition summary for this object from its monserv;
		returns null if no monserv serves it
	*/
	public Vector getPartitionSummary(ProfileIdentifier cp,PMObject parent,boolean aggregates,boolean autostart) 
		throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, 
			new StringBuffer("getPartitionSummary withAggregates = ").append(aggregates).append(" autostart = ").append(autostart).toString());
		MonServ mon;
		Vector v = null;

		// Passes the flags through unchanged; the result is null when no MonServ exists, which
		// callers must tell apart from an empty Vector.
		mon = getMonServ(parent.getMonservname());

		if (mon == null) {
			ct1.write("No monserv to serve this request");
		} else {
			v = mon.getPartitionSummary(cp,parent,aggregates,autostart);
		}

		ct1.x();
		return v;

	}

	/*
		retrieve the class summary for this object from its monserv;
		returns null if no monserv serves it
	*/
	public Vector getClassSummary(ProfileIdentifier cp,PMObject parent,boolean aggregates, boolean autostart)
		throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, 
			new StringBuffer("getClassSummary withAggregates = ").append(aggregates).append(" autostart = ").append(autostart).toString());

		MonServ mon;
		Vector v = null;

		// Same lookup and null result as getPartitionSummary, but asks for the class summary.
		mon = getMonServ(parent.getMonservname());

		if (mon == null) {
			ct1.write("No monserv to serve this request");
		} else {
			v = mon.getClassSummary(cp,parent,aggregates,autostart);
		}

		ct1.x();
		return v;
	}

	/*
		return Vector of the PMConnection objects under the databases
		of this instance; returns empty Vector if none found.
	*/
	public Vector getListOfConnsFolders(PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "getListOfConnsFolders");

		Vector listOfConns = new Vector();
		Database db = null;
		Database baseTable = null;

		// Among the instance's children, the last one that is a Database becomes the container
		// whose children are read as databases. Each database's PMConnection children are then
		// collected.
		Enumeration child = ((Instance)obj.getDB2Object()).getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents().elements();
		while (child.hasMoreElements())
		{
			DB2UDBObject tank = (DB2UDBObject)child.nextElement();
			if (tank instanceof Database) {
				baseTable = (Database)tank;
			}
		}

		Enumeration dbs = baseTable.getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents().elements();
		while (dbs.hasMoreElements())
		{
			db = (Database)dbs.nextElement();
			Enumeration folders = db.getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents().elements();
			DB2UDBObject tank;
			while (folders.hasMoreElements())
			{
				tank = (DB2UDBObject)folders.nextElement();
				if (tank instanceof PMConnection)
					listOfConns.addElement((PMConnection)tank);
			}
		}

		ct1.x();
		return listOfConns;
	}

	/*
		return Vector of the DCSConnection objects under this instance;
		returns empty Vector if none found. 
	*/
	public Vector getListOfDCSConnsFolders(PMObject obj,Context con)
	{
		CommonTrace ct1 = new NavTrace(this, "getListOfDCSConnsFolders");

		Vector listOfConns = new Vector();
		DCSDatabase db = null;

		// The last DCSDatabase child of the instance is used as the container. When there is none,
		// the result is an empty Vector.
		Enumeration child = ((Instance)obj.getDB2Object()).getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents().elements();
		while (child.hasMoreElements())
		{
			DB2UDBObject tank = (DB2UDBObject)child.nextElement();
			if (tank instanceof DCSDatabase) {
				db = (DCSDatabase)tank;
			}
		}

		if (db != null) {
			// Only this child read takes the caller's Context, so an SQL error here is left in con
			// for the caller to check instead of being thrown.
			Enumeration dbs = db.getChildren(null,null,false,con).getVectorContents().elements();
			DB2UDBObject tank = null;
			while (dbs.hasMoreElements())
			{
				DCSDatabase dcsdb = (DCSDatabase)dbs.nextElement();
				Enumeration folders = dcsdb.getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents().elements();
				while (folders.hasMoreElements())
				{
					tank = (DB2UDBObject)folders.nextElement();
					if (tank instanceof DCSConnection)
						listOfConns.addElement((DCSConnection)tank);
				}
			}
		}

		ct1.x();
		return listOfConns;
	}

 	/** Get vector of connection data Records  **/
	public Vector getListOfConns(ProfileIdentifier cp,PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "getListOfConns");
		MonServ mon;
		Vector ret = null;

		mon = getMonServ(obj.getMonservname());

		// Only class level 1 or type 11 objects with an existing MonServ get a result; everything
		// else returns null.
		if ((mon != null) && ((obj.getClasslevel() == 1) ||
			(obj.getObjecttype() == 11))) {
			ret = mon.getListOfConns(obj);
		} else {
			ct1.write("Invalid Get ConnsData on this object");
		}
		ct1.x();
		return ret;

	}

 	/** Get vector of DCSConnection data Records  **/
	public Vector getListOfDCSConns(ProfileIdentifier cp,PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this, "getListOfDCSConns");

		MonServ mon;
		Vector ret = null;

		mon = getMonServ(obj.getMonservname());

		// As getListOfConns, but for class level 1 or type 22, returning the MonServ's DCS
		// connection records.
		if ((mon != null) && ((obj.getClasslevel() == 1) ||
			(obj.getObjecttype() == 22))) {
			ret = mon.getListOfDCSConns(obj);
		} else {
			ct1.write("Invalid Get DCSConnsData on this object");
		}

		ct1.x();

		return ret;

	}


	/** 
	    Synchronous refresh
	**/
	public void collectSingleSample(PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "collectSingleSample");
		MonServ mon;

		mon = getMonServ(obj.getMonservname());

		if (mon == null) {
			ct1.write("Invalid Refresh request on this object");
		} else {
			boolean executed = false;
		    try {
	       		// A one-off sample uses request code 4. InterruptedException is checked first and
	       		// mapped to the usual DBA4010 (-203) PerfMonException.
	       		executed = mon.startExecuteRequest(4);
				mon.collectSingleSample();

		    } catch (Exception e)
            {
				ct1.write("exception caught");
                if(e instanceof InterruptedException)
                {
					e.printStackTrace();
                    throw new PerfMonException("DBA4010",-203);
                }
                if(e instanceof SQLException)
                {
                    throw (SQLException)e;
                }
                else if(e instanceof PerfMonException)
                {
                    throw (PerfMonException)e;
                }
			} finally {
	            if ((mon != null) && (executed))
	            {
	                mon.doneExecuteRequest(4);
	            }
			}
		}
		ct1.x();
	}

	/** 
	    Reset perf counters
	**/
	public void resetCounters(PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "resetCounters");
		MonServ mon;

		mon = getMonServ(obj.getMonservname());

		if (mon == null) {
			ct1.write("Invalid Reset Counters on this object");
		} else {
			// Counters are reset directly on the MonServ, with no execute bracket; without a
			// MonServ only a trace is written.
			mon.resetCounters(obj);
		}
		ct1.x();
	}


	/*
		Shut down once no monserv is left and no profile is locked.
	*/
	void conditionalShutdown()
	{
		CommonTrace ct1 = new NavTrace(this, "conditionalShutdown");

		// Uses the same condition as removeMonServ, but any failure during shutdown is only
		// traced, so callers never see an exception.
		if ((monservlist != null) && (monservlist.size() == 0) && 
				(!profilelist.anyLocks() )) {
			try {
				shutdown();
			} catch (Exception e) {
				ct1.write("exception caught");
				ct1.write(e);
			}
		}
	}

	/*
		Shut down every monserv and release the admin connection.
	*/
	public void shutdown()
          throws PerfMonException, SQLException
	{
		CommonTrace ct1 = new NavTrace(this, "shutdown");
		MonServ mon;
		// Each MonServ is shut down inside its own request-code-5 bracket. An exception from any
		// of them is rethrown at once, before the admin connection is freed or the table cleared.
		Enumeration e =  monservlist.keys();
		while (e.hasMoreElements())
		{
			mon = getMonServ((String) e.nextElement());
			boolean executed = false;
			try {
	       		executed = mon.startExecuteRequest(5);
				mon.shutdown();
		    } catch (Exception ex)
            {
				ct1.write("exception caught");
                if(ex instanceof SQLException)
                {
                    throw (SQLException)ex;
                }
                else if(ex instanceof PerfMonException)
                {
                    throw (PerfMonException)ex;
                }
                else
                {
					ex.printStackTrace();
                    throw new PerfMonException("DBA4010",-203);
                }
            } finally {
	            if ((mon != null) && (executed))
	            {
	                mon.doneExecuteRequest(5);
	            }
			}
		}
		freeAdminConnection(admincon); //Rel Admin connection
		// Clearing the table makes getMonServ return null. Observers then receive id 3 with null
		// data, which marks a whole-controller shutdown rather than one MonServ leaving.
		monservlist = null;
		notifyObservers(new NotificationObject(3,null));
		ct1.x();
	}

	public void notifyObservers(NotificationObject o)
	{
		CommonTrace ct1 = new NavTrace(this, "notifyObservers");

		// Id 3 with null data marks a whole-controller shutdown; with a name, only that MonServ
		// has gone. Only the trace text differs between the two.
		if (o.id() == 3) {
			if (o.data() == null)
				ct1.write("shutting down");
			else
				ct1.write("Monserv shutting down");
		}
		// java.util.Observable delivers notifications only while its changed flag is set, so the
		// flag is raised just before delivery and cleared right after.
		super.setChanged();	
		super.notifyObservers(o);
		super.clearChanged();
		ct1.x();
	}

	public void addMonServObserver(Observer obs,PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this,"addMonServObserver");
		// An observer is attached only if the object's MonServ already exists; otherwise the call
		// does nothing and nothing keeps the observer for later.
		MonServ mon = getMonServ(obj.getMonservname());
		if (mon != null)
			mon.addObserver(obs);
		ct1.x();
	}

	public void deleteMonServObserver(Observer obs,PMObject obj)
	{
		CommonTrace ct1 = new NavTrace(this,"deleteMonServObserver");
		MonServ mon = getMonServ(obj.getMonservname());
		if (mon != null)
			mon.deleteObserver(obs);
		ct1.x();
	}

	public synchronized void update(Observable o,Object arg)
	{
		CommonTrace ct1 = new NavTrace(this, "update");
		// Only id-3 notifications coming from a MonServ lead to its removal. Observer.update
		// cannot throw checked exceptions, so failures from removeMonServ are printed and traced
		// instead.
		if ((o instanceof MonServ) &&
			(arg instanceof NotificationObject) && ((NotificationObject)arg).id() == 3) {
			ct1.write(new StringBuffer(String.valueOf(((MonServ)o).getMonservname())).append(" shutting down").toString());
			try {
				removeMonServ((MonServ)o);
			} catch (Exception e) {
				ct1.write("exception caught");
				e.printStackTrace();
			}
		}
		ct1.x();
	}
	
} //End Class
