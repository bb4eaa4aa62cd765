/*
 * Collects the parameters for a DB2 roll-forward of a database or of named tablespaces and sends
 * them through a JDBC_CC_ExtensionsDriver as function 412, recording the work as a JobHistory job.
 * A constructor seeds alias, credentials, stop time, node and mode from a Database or Tablespace,
 * and setters adjust them before a run. rollforward and rollforwardStop store a run type and
 * either call runRequest inline or start a thread whose run method calls it; runRequest then
 * dispatches to rollforwardDriver or rollforwardStopDriver. During driver.call the driver calls
 * back buildRequestMessage, which serializes the fields through addParamToMessage, and
 * retryHandler on errors, which can prompt for a logon that returns credentials through
 * setUseridPassword.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;
import common.ThreadContext;
import common.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavigatorRegistry;

import sched.JobHistory;

public class RollforwardInputObject implements Runnable,
                                               JDBC_CC_ExtensionsI,
											   JDBC_CC_ExtensionsRI,
											   LogonPrompter
{
   /**
    * Created per run from an instance attachment in the two drivers, or supplied by the caller of
    * rollforward(driver, job).
    */
   private JDBC_CC_ExtensionsDriver driver;
   private JobHistory rollforwardJob;
   private String	  jobDesc;
   private Database   db;
   private CommonDialog parent;
   private JFrame	  parentFrame;
   /**
    * Selects the branch in runRequest; the default 0 equals ROLL_FORWARD, so runRequest run before
    * any rollforward call performs a database roll-forward.
    */
   private int		  runType;
   /**
    * Written only by setUseridPassword and returned by retryHandler as its retry decision.
    */
   private boolean	  logonHandled = false;

   /**
    * Private run-type selectors for runRequest, kept apart from the SQLUM action codes sent in the
    * message.
    */
   private final static int ROLL_FORWARD = 0;
   private final static int ROLL_FORWARD_STOP = 1;

   private String	dbAlias;
   private int		callerAction;
   private String	stopTime;
   private String	userid;
   private String	password;
   private String	overflowDir;
   private int      connectMode;
   /**
    * Holds tablespace names as Strings; an empty vector sends a count of zero and no names.
    */
   private Vector	tsVector = new Vector();
   /**
    * Defaults to -1 in every constructor and is sent as the last message parameter.
    */
   private int		nodeNumber;

   public final static int SQLUM_ROLLFWD = 1;
   public final static int SQLUM_STOP = 2;
   /**
    * Shares the value 2 with SQLUM_STOP, so the two names select the same action, as
    * SQLUM_ROLLFWD_STOP and SQLUM_ROLLFWD_COMPLETE share 3.
    */
   public final static int SQLUM_COMPLETE = 2;
   public final static int SQLUM_ROLLFWD_STOP = 3;
   public final static int SQLUM_ROLLFWD_COMPLETE = 3;
   public final static int SQLUM_QUERY = 4;
   public final static int SQLUM_CANCEL = 8;
   public final static int SQLUM_PARM_CHECK = 10;

    /**********  offline or online constants *****/
    public final static int SQLUM_OFFLINE = 0;
    public final static int SQLUM_ONLINE = 1;



	/**
	 * Default stop time set by every constructor, used unless setStopTime replaces it.
	 */
	public final static String SQLUM_INFINITY_TIMESTAMP = new String ("9999-12-31-23.59.59.999999");

   /**
	 * Constructor 
	 * @param parent - parent dialog
	 */
	public RollforwardInputObject (CommonDialog parent, Database db, boolean stop) {
	   this.parent = parent;
	   // The parent dialog must be non-null, because its frame is read here for later message
	   // dialogs.
	   this.parentFrame = this.parent.getParentFrame();
	           this.db = db;
	   this.dbAlias = this.db.getAlias();
	   this.userid = this.db.getUserid();
	   this.password = this.db.getPassword();
	   this.nodeNumber = -1;
	   this.connectMode = SQLUM_OFFLINE;
		this.stopTime = SQLUM_INFINITY_TIMESTAMP;
		// The stop flag picks the initial caller action: SQLUM_STOP for a stop request, otherwise
		// SQLUM_PARM_CHECK.
		if (stop) {
	CommonTrace ct = new NavTrace (this,"For stop roll-forward");
	       this.callerAction = this.SQLUM_STOP;
	ct.x();
		} else {
	CommonTrace ct = new NavTrace (this,"Rollforward Database");
	       this.callerAction = this.SQLUM_PARM_CHECK;
	ct.x();
  	    }
	}

   /**
	 * Constructor 
	 * @param parentFrame - parent frame
	 */
	public RollforwardInputObject (JFrame parentFrame, Database db, boolean stop) {
	   // Leaves parent null, so the drivers hide and show this frame instead of a dialog and never
	   // call shutDown.
	   this.parentFrame = parentFrame;
	   this.db = db;
	   this.dbAlias = this.db.getAlias();
		this.stopTime = SQLUM_INFINITY_TIMESTAMP;
	   this.userid = this.db.getUserid();
	   this.password = this.db.getPassword();
	   this.nodeNumber = -1;
	   this.connectMode = SQLUM_OFFLINE;
		if (stop) {
	CommonTrace ct = new NavTrace (this,"For stop roll-forward");
	       this.callerAction = this.SQLUM_STOP;
	ct.x();
		} else {	
	CommonTrace ct = new NavTrace (this,"Rollforward Database");
	       this.callerAction = this.SQLUM_PARM_CHECK;
	ct.x();
  	    }
	}

   /**
	 * Constructor for Rollforward Tablespace
	 * @param parent - parent dialog
	 */
	public RollforwardInputObject (CommonDialog parent, Tablespace ts) {
	CommonTrace ct = new NavTrace (this,"Rollforward Tablespace");
	   this.parent = parent;
		this.parentFrame = this.parent.getParentFrame();
	   this.db = ts.getDatabase();
	   this.dbAlias = this.db.getAlias();
	       this.callerAction = this.SQLUM_PARM_CHECK;
		this.stopTime = SQLUM_INFINITY_TIMESTAMP;
	   this.userid = db.getUserid();
	   this.password = db.getPassword();
	   this.nodeNumber = -1;
	   this.connectMode = SQLUM_OFFLINE;
	   // Seeds the vector with this one tablespace, so the message carries a count of 1 followed
	   // by its name unless more are added.
	   tsVector.addElement(ts.getName());
	ct.x();
	}
	
	public String getDbAlias() {
	   return dbAlias;
	}

	/**
	 * getCallerAction
	 */
	public int getCallerAction() {
	   return callerAction;
	}

	/**
	 * getStopTime
	 */
	public String getStopTime() {
	   return stopTime;
	}

	/**
	 * getUserid
	 */
	public String getUserid () {
	   return userid;
	}

	/**
	 * getPassword
	 */
	public String getPassword () {
	   return password;
	}

	/**
	 * getOverflowDir
	 */
	public String getOverflowDir () {
	   return overflowDir;
	}

	/**
	 * getConnectMode
	 */
	public int getConnectMode () {
	   return connectMode;
	}

	/**
	 * getTablespaceVector
	 */
	public Vector getTablespaceVector () {
	   return tsVector;
	}

	public int getNodeNumber () {
	   return nodeNumber;
	}

	/**
	 * setDbAlias
	 */
	public void setDbAlias(String dbAlias) {
	   this.dbAlias = dbAlias;
	}

	/**
	 * setCallerAction
	 */
	public void setCallerAction(int action) {
	   this.callerAction = action;
	}

	/**
	 * setStopTime
	 */
	public void setStopTime (String stopTime) {
	   this.stopTime = stopTime;
	}

	/**
	 * setUserid
	 */
	public void setUserid (String userid) {
	   this.userid = userid;
	}

	/**
	 * setPassword
	 */
	public void setPassword (String password) {
	   this.password = password;
	}

	/**
	 * setOverflowDir
	 */
	public void setOverflowDir(String overflowDir) {
	   this.overflowDir = overflowDir;
	}

	/**
	 * setConnectMode
	 */
	public void setConnectMode (boolean offline) {
	   // Maps the flag to SQLUM_OFFLINE or SQLUM_ONLINE; offline mode makes both drivers free all
	   // database connections before the call.
	   if (offline)
	       this.connectMode = SQLUM_OFFLINE;
	   else
	       this.connectMode = SQLUM_ONLINE;
	}

	/**
	 * setTablespaceVector
	 */
	public void setTablespaceVector (Vector vector) {
	   // The vector must be non-null and hold only Strings, since addParamToMessage calls size()
	   // and casts each element to String.
	   tsVector = vector;
	}

	/**
	 * addTablespace
	 */
	public void addTablespace (String tsName) {
	   tsVector.addElement(tsName); 
	}

	/**
	 * setNodeNumber
	 */
	public void setNodeNumber (int nodeNumber) {
	   this.nodeNumber = nodeNumber;   
	}

   /**
    * Appends the fields in a fixed order that the receiving side of function 412 must read in the
    * same order: alias, action, stop time, userid, password, overflow directory, connect mode,
    * tablespace count, each name, then node number. With two tablespaces the message gets 9 + 2 =
    * 11 parameters.
    */
   public void addParamToMessage (DB2Message msg) {
       CommonTrace ct = new NavTrace(this, "addParamToMessage");


	msg.addParam(dbAlias);
	msg.addParam(callerAction);
	msg.addParam(stopTime);
	msg.addParam(userid);
	msg.addParam(password);
	msg.addParam(overflowDir);
	msg.addParam(connectMode);
	msg.addParam(tsVector.size());
	// The trace lines mirror the parameters except the password, which is added to the message but
	// not written to the trace.
	ct.write("dbAlias=" + dbAlias);
	ct.write("callerAction=" + callerAction);
	ct.write("stopTime=" + stopTime);
	ct.write("userid=" + userid);
	ct.write("overflowDir=" + overflowDir);
	ct.write("connectMode=" + connectMode);
	ct.write("Number of Tablespaces=" + tsVector.size());
            for (Enumeration e = tsVector.elements() ; e.hasMoreElements() ;) {
	       String tsName = (String) e.nextElement();
	       msg.addParam(tsName);
		   ct.write(tsName);
	   }; // end for each tablespace
	   msg.addParam(nodeNumber);
	   ct.write("nodeNumber=" + nodeNumber );
	ct.x();
    }

   /**
    * Thread entry used when runAsThread is true; any exception from runRequest ends up in the
    * outer catch and is dropped, so errors from a threaded run reach the user only through the
    * dialogs the drivers show.
    */
   public void run() {
       try {
           this.runRequest();
           Thread.currentThread().stop();
       } catch (Exception e) {
           try {
               Thread.currentThread().stop();
           } catch (Exception e1) {
           }
       }    
   }
   
   /**
	 * Dispatch the rollforward or rollforward stop request.
	 */
	public void runRequest() {
	CommonTrace ct = new NavTrace (this,"runRequest");	
	    // An unknown runType matches neither case and the method returns without doing anything.
	    switch (runType){

	        case RollforwardInputObject.ROLL_FORWARD: rollforwardDriver();
		     break;
	        case RollforwardInputObject.ROLL_FORWARD_STOP: rollforwardStopDriver();
		     break;
	    } // end switch
	ct.x();
	} // end RunRequest 

    /**
     * Roll forward with restore driver
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
     */
   public void rollforward(JDBC_CC_ExtensionsDriver driver, JobHistory rolfwdJob) 
					                      throws java.sql.SQLException {
	CommonTrace ct = new NavTrace (this,"rollforward1");
	   this.driver = driver;
	   this.rollforwardJob = rolfwdJob;
	   rollforwardWithRestoreDriver();
	ct.x();
   }

    /**
     * Database roll forward driver
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
     */
    public void rollforward(String jobDesc,  boolean runAsThread) {
	CommonTrace ct = new NavTrace (this,"rollforward2");
	   this.jobDesc = jobDesc;
	    this.runType = RollforwardInputObject.ROLL_FORWARD;
	    // Both paths end in runRequest; the threaded one returns at once, so the caller cannot see
	    // when the work finishes.
	    if (runAsThread){
		  new Thread (this,"RollForwardIO_RF").start();
	    } else {
		  runRequest();
			}
	ct.x();
	}   // end rollforward

    /**************
     * rollforward STOP
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
    *****/
	public void rollforwardStop(String jobDesc,  boolean runAsThread) {
	CommonTrace ct = new NavTrace (this,"rollforwardStop");
	   // Sets runType before starting the thread so that run reads the stop selector.
	   this.jobDesc = jobDesc;
	   this.runType = RollforwardInputObject.ROLL_FORWARD_STOP;
	   if (runAsThread){
	         new Thread (this,"RollForwardIO_RFSTOP").start();
	   } else {
	         runRequest();
	   }
	ct.x();
	} // end rollforwardStop


    /**************
     * Database roll forward driver
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
    *****/
    public void rollforwardDriver() {
	CommonTrace ct = new NavTrace (this,"rollforwardDriver Entry");
	   Context context = new Context(null);
	    // An attach failure is only traced; the method goes on with whatever connection getAttach
	    // returned.
	    Connection conn = db.getInstance().getAttach(context);
		if (context.getException() != null) {   
			ct.write(context.getException());
		}
	    this.driver = new JDBC_CC_ExtensionsDriver(conn);
	/* 
	 * free all attached connections 
	 */
	   if (getConnectMode() == SQLUM_OFFLINE) {
	      db.freeAllConnections();
		  ct.write("Offline - freeing all connections");
	   }
	   ct.write("Offline - AFTER freeing all connections");
	   String parms[] = new String [2];
	   try {
	      // The caller action is saved so the first call can go out as a parameter check and the
	      // second with the real action.
	      int saveCallerAction = getCallerAction();
	//    First call with PARM_CHECK
	      setCallerAction(SQLUM_PARM_CHECK);
	    ct.write("Start Rollforward with parm_check");
	      // If this check call throws, callerAction is still SQLUM_PARM_CHECK, so the catch branch
	      // re-shows the window instead of recording a failed job; rollforwardJob is created only
	      // after this call returns, and that branch never touches it.
	      driver.call(412,this,this,true);
	    /**
	     * Get Job Information before call actual rollforward
	    */
			if (parent != null) {
				parent.setVisible(false);
			} else {
	         parentFrame.setVisible(false);
			}
	      rollforwardJob = new JobHistory(db.getSystem());
	      rollforwardJob.create(getJobOwner(),jobDesc);
	      parms[0] = jobDesc;
	      parms[1] = Integer.toString(rollforwardJob.getJobId());
	      // For an auth type of 1 the user gets dialog DBA1680 with the job description and id,
	      // before the real call runs.
	      if (rollforwardJob.getAuthType() == 1) {
	         new MessageDialog(parentFrame, "DBA1680", parms, MessageDialog.MSG_OK,null, parent, true);
           }

//       Second call with actual caller action
	      setCallerAction(saveCallerAction);
		ct.write("Start Rollforward with caller action=" + saveCallerAction);
	      driver.call(412,this,this,true);
	    ct.write("Calling update - job completed");
	      // A successful run is recorded with status 0 and error code 0; the failure path records
	      // status 1 with the SQL error code.
	      rollforwardJob.update(getJobOwner(), NavMessages.getMsg("DBA1690", null), 0, 0) ;
	      if (rollforwardJob.getAuthType() == 1) {
              new MessageDialog(parentFrame, "DBA1681", parms,MessageDialog.MSG_OK,null, parent, true);
	      } else {
	         new MessageDialog(parentFrame, "DBA0000", null,MessageDialog.MSG_OK,null, parent, true);   
	      }
		// parent is cast to RollforwardInfo, so a CommonDialog parent of any other class would
		// throw a ClassCastException here and in the catch branch.
		if (parent != null) {
    	      ((RollforwardInfo) parent).shutDown();
		}
	   db.getInstance().freeAttach(conn);
	   } catch (SQLException e) {
	    ct.write("exception=" + e.toString());
	       // Decides between a job failure and a parameter-check failure from the action last set,
	       // as traced in the comment on the check call.
	       if (getCallerAction() != SQLUM_PARM_CHECK) {
		    ct.write("Calling update - job failed=" + e.getMessage());
		  rollforwardJob.update(getJobOwner(),e.getMessage(),1,e.getErrorCode());
	             new MessageDialog(parentFrame,"DBA1682",parms,MessageDialog.MSG_OK,null,parent,true);
					if (parent != null) {
   		        ((RollforwardInfo) parent).shutDown();
					}
	   } else {
                  if (parent != null) {
                      parent.setVisible(true);
		  } else {
                  	parentFrame.setVisible(true);
                  }
                }
		  db.getInstance().freeAttach(conn);
	   }
	ct.x();
	} // end rollforwardDriver

    /**************
     * Roll forward with restore driver
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
    *****/
   public void rollforwardWithRestoreDriver() throws java.sql.SQLException  {
	// Runs the same two-pass sequence as rollforwardDriver, but passes null where the other
	// drivers pass this object a second time, and leaves the job and dialogs to the caller.
	CommonTrace ct = new NavTrace (this,"rollforwardWithRestoreDriver Entry");

	   int saveCallerAction = getCallerAction();
	    //    First call with PARM_CHECK
	      setCallerAction(SQLUM_PARM_CHECK);
	    ct.write("Start RollforwardWithRestore with parm_check");
	      driver.call(412,this,null,true);

	//       Second call with actual caller action
		   setCallerAction(saveCallerAction);
		ct.write("Start RollforwardWithRestore with caller action=" + saveCallerAction);
	   driver.call(412,this,null,true);
	     
	ct.x();
	} // end rollforwardWithRestore

    /*******
     * Database roll forward STOP driver
     * Caution: with this method, the client must logon to server! 
     * The parameters must be passed to the JDBC VTI.
    *******/
	public void rollforwardStopDriver() {
	CommonTrace ct = new NavTrace (this,"rollforwardStopDriver Entry");
	   Context context = new Context(null);
        Connection conn = db.getInstance().getAttach(context);
		if (context.getException() != null) {
			ct.write(context.getException());
		}
	   this.driver = new JDBC_CC_ExtensionsDriver(conn);
	   /* 
         * free all attached connections 
	 */
	   if (getConnectMode() == SQLUM_OFFLINE) {
	      db.freeAllConnections();
		ct.write("Offline - freeing all connections");
	   }
	   ct.write("Offline - AFTER freeing all connections");
	   String parms[] = new String [2];
	   // Unlike rollforwardDriver, there is no parameter-check pass, the job is created before the
	   // call, and DBA1680 is shown whatever the auth type.
	   try {
	/**
	 * Get Job Information before call actual rollforward
	*/
	      rollforwardJob = new JobHistory(db.getSystem());
	      rollforwardJob.create(getJobOwner(),jobDesc);
	      parms[0] = jobDesc;
	      parms[1] = Integer.toString(rollforwardJob.getJobId());
	      new MessageDialog(parentFrame, "DBA1680",parms,MessageDialog.MSG_OK,null, parent, true);
	   ct.write("Start Rollforward STOP");
	      driver.call(412,this,this,true);
	   ct.write("Calling update - job completed");
	      rollforwardJob.update(getJobOwner(), NavMessages.getMsg("DBA1690", null), 0, 0) ;
	      new MessageDialog(parentFrame, "DBA1681",parms,MessageDialog.MSG_OK,null, parent, true);
	   db.getInstance().freeAttach(conn);
	   } catch (SQLException e) {
	   ct.write("exception=" + e.toString());
	//        Display the exception
	         new MessageDialog(parentFrame, e.getMessage(), MessageDialog.MSG_OK,null, null,
	                              null, true);
	   ct.write("Calling update - job failed=" + e.getMessage());
	      rollforwardJob.update(getJobOwner(),e.getMessage(),1,e.getErrorCode());
	      new MessageDialog(parentFrame, "DBA1682",parms,MessageDialog.MSG_OK,null, parent);
	   db.getInstance().freeAttach(conn);

	}

	ct.x();
	} // end StopDriver 


   /**************
    * JDBC_CC_ExtensionsI Implementation
   *****/
    /**
	* Build message for request
    */
   public  DB2Message buildRequestMessage(int functionNum,
                                          DB2Message msg,
                                          ThreadContext threadContext) {

	  // Only function 412 is filled in; any other number returns the message unchanged.
	  switch (functionNum)   {
	     case 412:
		      addParamToMessage(msg);
		      break;
	  }

       return msg;
   } // end buildRequestMessage

   /**
    * JDBC_CC_ExtensionsRI Implementation
    * 
    */
   public void unloadReplyMessage(int functionNum, DB2Message reply,
                                  ThreadContext threadContext) {
      // The reply carries nothing used here; the method only enters and leaves a trace.
      CommonTrace ct = new NavTrace (this,"unloadReplyMessage Entry");
      ct.x();
   } // end unload reply

   /**
    * Handle logon or other retryable error for JDBC calls
    */
	public boolean retryHandler(int jData, SQLException sqle,
	                             DB2Message msg, ThreadContext tc) {
	CommonTrace ct = new NavTrace (this,"retryHandler Entry");
	boolean ret = false;
	// An authorization failure opens a logon prompt owned by tool 0 of the navigator registry; any
	// other error shows its message and returns false, so the driver does not retry.
	if (BackupAction.isAuthorizationFailure(sqle.getErrorCode())) {
	ct.write("AuthorizationFailure");
	   Vector msgs = new Vector(2);
	   msgs.addElement(sqle.getMessage());
	   UserInfo userInfo = new UserInfo();
	   LogonPrompt lp = new LogonPrompt((JFrame) NavigatorRegistry.getSingleInstance().getTool(0), 
                                            this, db, true, msgs);
	   // Returns logonHandled, which only setUseridPassword writes, so a true result depends on
	   // that callback having run before this line.
	   ret = logonHandled;
	} else {
	ct.write("error=" + sqle.getMessage());
	   String[] parm = new String[1];
	   parm[0] = sqle.getMessage();
	      new MessageDialog(parentFrame, parm, MessageDialog.MSG_OK, null, true);
	}
	ct.x(ret);
	return ret;
	} // end retryHandler

   /**
    * LogonPrompter implementation
    */
	public void setUseridPassword(UserInfo ui, boolean handled) {
	   // A null UserInfo records the handled flag but keeps the current userid and password.
	   logonHandled = handled;
	   if (ui != null) {
	      setUserid(ui.userid);
	      setPassword(ui.password);
	   }
	}

   private String getJobOwner() {
     String owner = getUserid();
     // An empty userid falls back to the host's tool userid, so a database opened without an
     // explicit user still gets a job owner.
     if (owner.length() == 0) {
        owner = db.getHost().getToolUserid();
     }
	   return owner;
   } // end getJobOwner

} // end RollforwardInputObject
