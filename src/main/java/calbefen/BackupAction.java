package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;
import common.ThreadContext;
import common.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavigatorRegistry;

import sched.JobHistory;

/* ---------------------------------------------------------------- */
/* BackupAction - a class used to call backup and backup size APIs. */
/*				Implements Runnable, JDBC_CC_ExtensionsI,           */ 
/*				JDBC_CC_ExtensionsRI, ResultProcessor,              */
/*				LogonPrompter                                       */
/* ---------------------------------------------------------------- */

class BackupAction implements Runnable, JDBC_CC_ExtensionsI, 
							  JDBC_CC_ExtensionsRI, ResultProcessor, 
							  LogonPrompter { 

	private CommonDialog parent;
	private Database db;

	/* ----------------------------------------------------------- */
	/* tsVector - vector containing user-selected tablespaces to   */
	/*            backup. tsVector is empty if all tablespaces     */
	/*            are to be backed up.                             */
	/* ----------------------------------------------------------- */
	private Vector tsVector = new Vector();
	/* ----------------------------------------------------------- */
	/* backupInputObject - object which is added to message        */
	/* backupOutputObject- object which is returned                */
	/* ----------------------------------------------------------- */
	private BackupInputObject backupInputObject;
	/**
	 * Set only by unloadReplyMessage(). It stays null until a reply for request 200 has been
	 * unloaded.
	 */
	private BackupOutputObject backupOutputObject;
	/* ----------------------------------------------------------- */
	/* backupJob         - job history record of the backup        */
	/* ----------------------------------------------------------- */
	private JobHistory backupJob;
	private Object backupMonitor = new Object();
	private Thread thread;
	/* ----------------------------------------------------------- */
	/* jobDesc           - job description                         */
	/* backupActionType  - type of backup request                  */
	/* ----------------------------------------------------------- */
	private String jobDesc;
	/**
	 * Fixed by the constructor. The tablespace-list constructor selects the size estimate and the
	 * input-object constructor selects a real backup. runRequest() does nothing for any other
	 * value.
	 */
	private int backupActionType;
	/* ----------------------------------------------------------- */				
	/* logonHandled = is set to true if LogonPrompt has handled    */
	/*				  the retryHandler                             */
	/* ----------------------------------------------------------- */				  
	private boolean logonHandled = false;


	/* ----------------------------------------------------------- */
	/* List of sqlcodes returned by backup APIs                    */
	/* ----------------------------------------------------------- */
	public static final int SQLE_RC_NOLOGON       = -1093;
	public static final int SQLE_RC_INVAUTHID     = -1046;
	public static final int SQLE_RC_AUTH_FAILURE  = -1403;
	public static final int SQLE_RC_INSAUTH       = -1092;
	public static final int SQLE_RC_PASSWORD_EXPIRED  = -1404;
	public static final int SQLE_RC_NOCONNECT      = -1060;
	/**
	 * Every positive code below is a media warning, and isPrompt() turns each into a question to
	 * the user rather than a failure.
	 */
	public static final int SQLU_FIRST_TAPE_WARNING   =  2031;
	public static final int SQLU_IO_WARNING            =  2042;
	public static final int SQLU_END_OF_MEDIA_WARNING  =  2058;
	public static final int SQLU_DEVICE_FULL_WARNING   =  2059;
	public static final int SQLU_MEDIA_EMPTY_WARNING   =  2060;
	public static final int SQLU_TERM_LAST_MEDIA_WARNING = 2065; 
	public static final int SQLUB_INSUF_SPACE_WARNING = 2414;
	public static final int SQLUB_NEXT_TAPE_WARNING = 2416; 

	/* ----------------------------------------------------------- */
	/* Backup request types                                        */
	/* ----------------------------------------------------------- */
	private static final int BACKUP_ACTION_GET_BACKUP_IMAGE_SIZE = 0;
	private static final int BACKUP_ACTION_BACKUP = 1;


///////////////////////////////////////////////////////////////////////////////
// BackupAction(CommonDialog, Database, Vector)
//
// Description:
//                Constructor of the backup action class, which sets up
//                the vector object to contain the list of user-selected
//                tablespaces to be backed up. This list of tablespaces
//                is later used to build a message to be sent to the
//                database.  It is used to get a backup image size estimate.
//
// Input:
//        parent    - parent container which requested the backup
//        db        - Database node representing database involved
//        tsVector  - vector list of tablespaces to include in
//                    the backup image size calculation
//
// Output:
//        none
//////////////////////////////////////////////////////////////////////////////
	public BackupAction(CommonDialog parent, Database db, Vector tsVector) {
		this.parent     = parent;
		this.db         = db;
		this.tsVector   =  tsVector;
		backupActionType = BACKUP_ACTION_GET_BACKUP_IMAGE_SIZE;
		// The estimate builds its own input object from the list. An empty list therefore asks for
		// a full database estimate, and any entry asks for a tablespace estimate.
		backupInputObject = new 
			BackupInputObject(this.db, this.tsVector);
	}

///////////////////////////////////////////////////////////////////////////////
// BackupAction(CommonDialog,Database, BackupInputObject, String)
//
// Description: 
//                Constructor of the backup action class, which is
//                used when a user requests to backup a database.
//
// Input:
//                parent  - parent container which requested the backup
//                db      - Database node representing database involved
//                backupInputObject - filled in container object which 
//                                    contains all user-requested
//                                    info to complete backup request
//                jobDesc - description of backup job
//
// Output:
//                none
//////////////////////////////////////////////////////////////////////////////  
	public BackupAction(CommonDialog parent, Database db, 
		  BackupInputObject backupInputObject, String jobDesc  )  {

		this.parent     = parent;
		this.db         = db;
		backupActionType = BACKUP_ACTION_BACKUP;
		this.backupInputObject = backupInputObject;
		// jobDesc is set only on this path. It names the job history record and fills the message
		// inserts.
		this.jobDesc    = jobDesc;
	}

///////////////////////////////////////////////////////////////////////////////
// getNodeNumber()
//
// Description: This  method gets the node number (if any) from the backup
//              input data object.  
// 
//
// Input:
//     none 
//
// Output:
//     node number to use to connect for the backup, -1 if none.
//
//////////////////////////////////////////////////////////////////////////////
	private int getNodeNumber()  {
		int result;
		NodeContainerObject nodeCont;

		nodeCont = backupInputObject.getNodeContainerObject();
		// With no node container, the attach uses node -1.
		if (nodeCont == null)  {
			result = -1;
		} else  {
			// The node number is held as text, so parseInt throws NumberFormatException if it is
			// not a decimal integer.
			result = Integer.parseInt(nodeCont.getNodeNumber());
		}
		return result;
	}

///////////////////////////////////////////////////////////////////////////////
//                                                                           //
//                       PUBLIC METHODS                                      // 
//                       --------------                                      //
//                                                                           //
///////////////////////////////////////////////////////////////////////////////


///////////////////////////////////////////////////////////////////////////////
// public void setNodeContainerObject(NodeContainerObject nodeCont)
//
// Description: This method sets the node container for backup input object.
// 
//
// Input:
//
//     NodeContainerObject
//
// Output:
//     none
//////////////////////////////////////////////////////////////////////////////
	public void setNodeContainerObject(NodeContainerObject nodeCont)  {
		// This writes into the shared input object, so it must be called before runRequest() for
		// getNodeNumber() to see the node.
		backupInputObject.setNodeContainerObject(nodeCont);
	}

///////////////////////////////////////////////////////////////////////////////
// public int getEstimatedSize()
//
// Description: This method is called by users to get an estimation of
//              the backup size.  This method uses the runRequest() method
//              to execute the backup image size request.
//       
// Input:
//     none 
//
// Output:
//     size of estimated backup image, 0 if no estimate was returned
//
//////////////////////////////////////////////////////////////////////////////
	public int getEstimatedSize()  {
		int estimatedSize;
		// This runs synchronously on the calling thread. An attach failure or SQLException leaves
		// backupOutputObject null, so the estimate comes back as 0.
		runRequest();
		if (backupOutputObject != null)  {  
			estimatedSize = backupOutputObject.getBackupSize();
		} else  {
			estimatedSize = 0;
		}
		return estimatedSize;
	}
///////////////////////////////////////////////////////////////////////////////
// public void backup()
//
// Description: This method is called by users to start an immediate database
//              backup.  It starts a new thread which runs this object.
//  
// 
//
// Input:
//     none
//
// Output:
//     none
//
//////////////////////////////////////////////////////////////////////////////
	public void backup()  {
		// The backup runs on its own thread, so only that thread blocks through both server calls
		// and any prompts.
		new Thread(this, "BackupAction").start();

	}

///////////////////////////////////////////////////////////////////////////////
// public void run()
//
// Description: This method is invoked by the thread started in backup();
//              it calls runRequest() and then stops the current thread.
//  
// 
//
// Input:
//     none
//
// Output:
//     none
//
//////////////////////////////////////////////////////////////////////////////
	public void run()  {
		// An exception from the request is swallowed, and the thread is ended either way.
		try  {
			runRequest();
			Thread.currentThread().stop();
		} catch (Exception e)  {
			try  {
				Thread.currentThread().stop();
			} catch (Exception ignored)  { }
		}
	}

	public void runRequest()  {
		// An unknown action type falls through and does nothing.
		switch (backupActionType) {
			case BACKUP_ACTION_GET_BACKUP_IMAGE_SIZE:
				getBackupImageSize();
				break;
			case BACKUP_ACTION_BACKUP:
				backupDriver();
				break;
		}
	}

	public void getBackupImageSize()  {
		Context                  context;
		Connection               connect;
		JDBC_CC_ExtensionsDriver driver;
		CommonTrace trace;

		trace = new NavTrace(this, "getBackupImageSize()"); 

		// The estimate always frees the database's connections before attaching to the instance.
		db.freeAllConnections();
		context = new Context(null);
		// An attach failure is reported through the context, not thrown, so the context must be
		// checked after the call.
		connect = db.getInstance().getAttach(context, getNodeNumber());
		if (context.getException() != null)  {
			new MessageDialog(parent.getParentFrame(), 
				new String[] {context.getSQLException().getMessage()},
				MessageDialog.MSG_OK, null, false);
			db.getInstance().freeAttach(connect);
			trace.x();
			return;
		}
		driver = new JDBC_CC_ExtensionsDriver(connect);
		try  { 
			// Only a parameter check is requested. The reply unloaded for request 200 supplies the
			// size estimate.
			backupInputObject.setCallerAction
			(BackupInputObject.SQLUB_PARM_CHECK_ONLY);
			// Request code 200 must match the cases in buildRequestMessage() and
			// unloadReplyMessage().
			driver.call(200,
				 this);
			db.getInstance().freeAttach(connect); 
		} catch (SQLException sqle)  { 
			/* errors are ignored; only the connection is released */  
			db.getInstance().freeAttach(connect);
		}
		trace.x();
	}



///////////////////////////////////////////////////////////////////////////////
// public void backupDriver()
//
// Description: This method is invoked by runRequest() to complete the
//              backup calls to the tool server API, db2Backup.
//
//  
// 
//
// Input:
//     none
//
// Output:
//     none
//
//////////////////////////////////////////////////////////////////////////////
	public void backupDriver()  {
		Context                  context; 
		Connection               connect;
		JDBC_CC_ExtensionsDriver driver;
		String[]                 errorMsg = new String[3];
		CommonTrace              trace; 

		trace = new NavTrace(this, "backupDriver()"); 
		// Only an offline backup frees the database's connections first. An online backup leaves
		// them open.
		if (backupInputObject.getBackupMode() == BackupInputObject.SQLUB_OFFLINE)  {
			db.freeAllConnections();
		}

		context = new Context(null);
		connect = db.getInstance().getAttach(context, getNodeNumber());
		if (context.getException() != null)  {
			new MessageDialog(parent.getParentFrame(), 
				new String[] {context.getSQLException().getMessage()},
				MessageDialog.MSG_OK, null, false);
			db.getInstance().freeAttach(connect);
			// After an attach failure the dialog is shown again, so the user can change the
			// settings.
			parent.setVisible(true);
			trace.x();
			return;
		}

		/*------------------------------------------------------------*/
		/* Step 1 - Parameter check - no data is backed up            */
		/*------------------------------------------------------------*/
		driver = new JDBC_CC_ExtensionsDriver(connect);
		// Both steps share one attach: a parameter check, then the real backup with
		// SQLUB_CONTINUE. An SQLException from either step lands in the catch, which tells them
		// apart by callerAction.
		try  { 
			backupInputObject.setCallerAction
			(BackupInputObject.SQLUB_PARM_CHECK);
			// Passing this as the retry handler lets retryHandler() prompt for logon or media and
			// ask for the request to be repeated.
			driver.call(200,
				 this, this, true);
			
			// Create the job history record; status 3 while the backup runs.
			backupJob = new JobHistory(db.getSystem());
			// The job record is created only after the check succeeds, so a failed check leaves
			// backupJob null and writes no history.
			backupJob.create(getJobOwner(), jobDesc);
			backupJob.setStatus(3);
			
			// Holds the job description, system name and job id as message inserts. The catch
			// reuses these same values.
			errorMsg[0] = jobDesc;
			errorMsg[1] = db.getSystem().getName();
			errorMsg[2] = Integer.toString(backupJob.getJobId());

			if (backupJob.getAuthType() == 1) {
				new MessageDialog(this.parent.getParentFrame(), "DBA1121",
						errorMsg, MessageDialog.MSG_OK, null, true);
			} 
			// The dialog is hidden, not disposed, while the backup runs. It is closed only once
			// the outcome is recorded.
			parent.setVisible(false);
			
			/* -----------------------------------------------------------*/
			/* Step 2 - Perform actual backup. ----------------------------*/
			/* -----------------------------------------------------------*/
			backupInputObject.setCallerAction
			(BackupInputObject.SQLUB_CONTINUE);


			/* -----------------------------------------------------------*/
			/* send the request to perform the backup                     */
			/* -----------------------------------------------------------*/
			driver.call(200,
				 this, this, true);
			/* -----------------------------------------------------------*/
			/* if the user terminated the backup at a prompt, the job is  */
			/* recorded as incomplete                                     */
			/* -----------------------------------------------------------*/
			if (backupInputObject.getCallerAction() == 
			BackupInputObject.SQLUB_TERMINATE) {
				// processResult() sets callerAction to SQLUB_TERMINATE during the call when the
				// user declines a media prompt.
				backupJob.update(getJobOwner(), NavMessages.getMsg("DBA1124", null),
				2, 0);

				new MessageDialog(this.parent.getParentFrame(), "DBA1123",
						errorMsg, MessageDialog.MSG_OK, null, true);

			} else {
				String[] timeStamp = new String[1];
				// On this branch the reply was unloaded, because callerAction was not
				// SQLUB_TERMINATE. The timestamp is trimmed for the message insert.
				timeStamp[0] = backupOutputObject.getTimeStamp().trim();
				backupJob.update(getJobOwner(), NavMessages.getMsg("DBA1125", timeStamp),
						0, backupOutputObject.getSqlCode());
				if (backupJob.getAuthType() == 1) {
					new MessageDialog(this.parent.getParentFrame(), "DBA1122",
							errorMsg, MessageDialog.MSG_OK, null, true);
				} else {
					new MessageDialog(this.parent.getParentFrame(), "DBA0000", null,
							MessageDialog.MSG_OK, null, true);
				}
			}
			// On success the attach is freed before the dialog closes. The catch frees it on
			// failure.
			db.getInstance().freeAttach(connect);
			// A DatabaseBackupInfo parent gets shutDown() instead of a plain dispose().
			if (parent instanceof DatabaseBackupInfo) {
				((DatabaseBackupInfo) parent).shutDown();
			} else {
				parent.dispose();
			}
		} catch (SQLException sqle)  {
			/* --------------------------------------------------------- */
			/* Free backup connection.                                   */
			/* --------------------------------------------------------- */
			db.getInstance().freeAttach(connect);
			// If callerAction is still SQLUB_PARM_CHECK, step 1 failed. No job exists yet, and the
			// dialog comes back so the user can correct the input.
			if (backupInputObject.getCallerAction() == 
			BackupInputObject.SQLUB_PARM_CHECK) {
				parent.setVisible(true);
			} else {	
				/* ---------------------------------------------------------*/
				/* Failure after the parameter check. Update the current   */
				/* job history record and report the error.                */
				/* ---------------------------------------------------------*/
				if  (backupJob != null)  {
					// The failure is recorded in the job history with the SQL error code.
					backupJob.update(getJobOwner(), sqle.getMessage(),
						1,sqle.getErrorCode());
					if (backupJob.getAuthType() == 1) {
						new MessageDialog(this.parent.getParentFrame(), "DBA1684",
								errorMsg, MessageDialog.MSG_OK, null, true);
					} else {
						// This message takes only the job description and the error code, so
						// errorMsg is replaced.
						errorMsg = new String[] {jobDesc, Integer.toString(sqle.getErrorCode() )};
						new MessageDialog(this.parent.getParentFrame(), "DBA1682",
								errorMsg, MessageDialog.MSG_OK, null, true);
					}
				}
				if (parent instanceof DatabaseBackupInfo) {
					((DatabaseBackupInfo) parent).shutDown();
				} else {
					parent.dispose();
				}	
			}
		}
		trace.x();
	}

	/* -----------------------------------------------------------------------------------*/
	/* Implementation of the JDBC_CC_ExtensionsRI interface                               */
	/* -----------------------------------------------------------------------------------*/

	public DB2Message buildRequestMessage(int requestCode, 
		 DB2Message msg, ThreadContext ignore)  {
        
		// Only request 200 adds parameters, and other codes return msg unchanged. The current
		// callerAction is sent on every call, so changing it between calls switches between check,
		// continue and terminate.
		switch (requestCode)  {
			case 200:
				backupInputObject.addParamToMessage(msg);
				break;
		}
		return msg;
	}

	public void unloadReplyMessage(int requestCode, 
		 DB2Message msg, ThreadContext ignore)  {

		switch (requestCode)  {

		case 200:
			// After a terminate the reply is not unloaded, so backupOutputObject keeps the output
			// of the parameter check.
			if (backupInputObject.getCallerAction() != 
			BackupInputObject.SQLUB_TERMINATE){
				backupOutputObject = new BackupOutputObject(msg);
			}
			break;


		}
	}

	/**
	 * The return value tells the driver whether to repeat request 200. It is true after a media
	 * prompt, or after a logon the prompt reports as handled.
	 */
	public boolean retryHandler(int requestCode, 
		 SQLException sqle, DB2Message msg, ThreadContext ignore)  {
		String[] errorMsg;
		Vector errorVector;
		boolean result = false;


		/* Check to see if a user authentication error was encountered.   */
		if (isAuthorizationFailure(sqle.getErrorCode()))  {
			/* user authentication error was encountered...            */ 
			/* prompt user for logon info...                           */
			errorVector = new Vector(2);
			errorVector.addElement(sqle.getMessage());
			new UserInfo();
			// logonHandled is read right after construction, so the prompt must call
			// setUseridPassword() before it returns.
			new LogonPrompt((JFrame)NavigatorRegistry.getSingleInstance().getTool(0),
				this, db, true, errorVector);

			/* ---------------------------------------------------------- */
			/* LogonPrompt reports back through setUseridPassword().      */
			/* ---------------------------------------------------------- */
			result = this.logonHandled;
		} else if (isPrompt(sqle.getErrorCode()))  {

			if (backupJob != null)  {
				backupJob.update(getJobOwner(), sqle.toString(),
					4, sqle.getErrorCode());
			}
			errorMsg = new String[] {sqle.getMessage()};
			// The answer arrives in processResult(), which sets callerAction to SQLUB_CONTINUE or
			// SQLUB_TERMINATE. The repeated request carries that choice to the server.
			new MessageDialog(parent.getParentFrame(), errorMsg,  
				MessageDialog.MSG_RETRYCANCEL, this, true);
			if (backupJob != null)  {
				backupJob.setStatus(3);
			}
			// The request is always repeated, even when the user chose to terminate, so the server
			// receives SQLUB_TERMINATE.
			result = true;
		} else if (backupInputObject.getCallerAction() == BackupInputObject.SQLUB_TERMINATE
				&& sqle.getErrorCode() == -2001) {
			// Backup terminated at a prompt; no error dialog.
			result = false;
		} else  {
			errorMsg = new String[] {sqle.getMessage()};
			new MessageDialog(parent.getParentFrame(), errorMsg,  
				MessageDialog.MSG_OK, null, true);
			result = false;	
		} // end if
		
		return result;
	}

	/* --------------------------------------------------------------------------------------------------*/
	public void processResult(Object source, Object result)  {
		if (source instanceof MessageDialog)  {
			// Any result other than OK_RETRY terminates the backup. The result must be a String.
			if (((String)result).equals("OK_RETRY"))  {
				backupInputObject.setCallerAction(BackupInputObject.SQLUB_CONTINUE);
			} else  {
				backupInputObject.setCallerAction(BackupInputObject.SQLUB_TERMINATE);
			}
		}
	} 

	/* --------------------------------------------------------------*/
	public static boolean isAuthorizationFailure(int errcode) {
		boolean result = false;
		CommonTrace trace;

		trace = new NavTrace("BackupAction", "isAuthorizationFailure("+errcode+")");

		// These sqlcodes make retryHandler() open the logon prompt.
		if (errcode == SQLE_RC_NOLOGON ||
			errcode == SQLE_RC_INVAUTHID ||
			errcode == SQLE_RC_AUTH_FAILURE ||
		    errcode == SQLE_RC_INSAUTH ||
		    errcode == SQLE_RC_PASSWORD_EXPIRED ||
		   errcode == SQLE_RC_NOCONNECT)  {
			result = true;
		}
		trace.x(result);
		return result;
	}
	
	/* --------------------------------------------------------------*/
	public boolean isPrompt(int errcode) {
		boolean result = false;
		
		// A code missing from this list is shown as a plain error and not repeated.
		switch (errcode)  {
			case SQLU_END_OF_MEDIA_WARNING:       
			case SQLU_FIRST_TAPE_WARNING:          
			case SQLU_IO_WARNING:                  
			case SQLU_MEDIA_EMPTY_WARNING:        
			case SQLU_TERM_LAST_MEDIA_WARNING:     
			case SQLU_DEVICE_FULL_WARNING :        
			case SQLUB_INSUF_SPACE_WARNING:        
			case SQLUB_NEXT_TAPE_WARNING:		
				result = true;
				break;
		}
		return result;
	}

	/* ----------------------------------------------------------- */
	/* setUseridPassword                                           */
	/* ----------------------------------------------------------- */
	public void setUseridPassword(UserInfo userInfo, boolean handled) {
		// This is set before the credentials, so retryHandler() sees the outcome even when no user
		// info is given.
		logonHandled = handled;

		// A null userInfo keeps the previous credentials.
		if(userInfo != null) {
			backupInputObject.setUserId(userInfo.userid);
			backupInputObject.setPassword(userInfo.password);
		}
	}

	/* ----------------------------------------------------------- */
	/* getJobOwner:	If there is a user id, then that is the owner, */
	/*				otherwise if there is no user id the 'job owner' */
	/*				is the same user id as the 'tool user id'.     */
	/* ----------------------------------------------------------- */
	private String getJobOwner() {
		// This is evaluated on each job update, so a logon during the backup changes the owner of
		// later updates.
		String userId = backupInputObject.getUserId();
		if (userId.length() == 0) {
			userId = db.getHost().getToolUserid();
		}
		return (userId);
	}
}
