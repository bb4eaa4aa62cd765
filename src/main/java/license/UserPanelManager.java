/*
 * Reads and changes a product's user lists through the backend. The current and registered list
 * calls drive threaded requests (504, 505), whose replies are parsed in unloadReplyMessage and
 * pushed to the UserListI. Adding (509) and removing (508) drive a plain request and return
 * actionRc when the drive succeeds. The product number stored by a list call is reused by add and
 * remove, so a list call must come first.
 */
package license;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;
import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;

import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
  * Class UserPanelManager 
  * This class engages the backend. 
  */
public class UserPanelManager extends BackendServiceObject {
	private DB2System db2System;
	private UserListI userList;
	private LicenseCenter licenseCenter;
	/**
	 * Written only by the list calls and read by buildRequestMessage for all four actions.
	 */
	private int iProductNumber;
	private String userName;
    /**
     * Users to remove; buildRequestMessage casts each element to RegUser.
     */
    Vector userNameVector;
  
	/**
	 * Constructor 
	 */
	public UserPanelManager(LicenseCenter licenseCenter, UserListI userList) {
		super(licenseCenter.getCurrentDB2System());
		CommonTrace ct = new NavTrace(this, "UserPanelManager(LicenseCenter, UserListI)");
		this.licenseCenter = licenseCenter;
		this.userList = userList;
		ct.x();		
	}


	/**
 	 * getCurrentUserList 
 	 */
	public int getCurrentUserList(int iProductNumber) {
		// Returns the drive rc. The busy state is set after the drive and cleared again at once if
		// the drive failed.
		CommonTrace ct = new NavTrace(this, "UserPanelManager::getCurrentUserList()");
		int iRc;
		this.iProductNumber = iProductNumber;	 
	  	setServiceSystem(licenseCenter.getCurrentDB2System());
		action = 504;
        iRc = driveRemoteThreadedRequest(action, "UserPanelManager.getCurrentUserList()_thread");
        userList.setProgress(true);
        if (iRc != 0)
    	    userList.setProgress(false);
	    ct.x(iRc);	
	    return(iRc);
	}
	
	/**
 	 * getRegisteredUserList 
 	 */
	public int getRegisteredUserList(int iProductNumber) {
		CommonTrace ct = new NavTrace(this, "UserPanelManager::getRegisteredUserList()");
		int iRc;
		this.iProductNumber = iProductNumber;	 
	  	setServiceSystem(licenseCenter.getCurrentDB2System());
		action = 505;
        iRc = driveRemoteThreadedRequest(action, "UserPanelManager.getRegisteredUserList()_thread");
        userList.setProgress(true);
        if (iRc != 0)
    	    userList.setProgress(false);
	    ct.x(iRc);	
	    return(iRc);
	}
	
	/**
 	 * addRegisteredUser 
 	 */
	public int addRegisteredUser(String userName) {
		CommonTrace ct = new NavTrace(this, "UserPanelManager::addRegisteredUserList()");
		int iRc;
		
		// the stored product number is kept
		iRc = iProductNumber = iProductNumber;	 
	  	setServiceSystem(licenseCenter.getCurrentDB2System());
	  	this.userName = userName;
		action = 509;
		iRc = driveRemoteRequest(action,true);
        	// A zero rc is replaced by actionRc, which is 8 when the reply status is nonzero.
        	if (iRc == 0)
    	    	    iRc = actionRc;
	    ct.x(iRc);	
	    return(iRc);
	}

	/**
 	 * removeRegisteredUsers 
 	 */
	public int removeRegisteredUsers(Vector userNameVector) {
		CommonTrace ct = new NavTrace(this, "UserPanelManager::removeRegisteredUserList()");
		int iRc;
		
		// the stored product number is kept
		iRc = iProductNumber = iProductNumber;	 
	  	setServiceSystem(licenseCenter.getCurrentDB2System());
	  	
	  	// nothing to remove
	  	if (userNameVector==null) {
	  		return(8);	
		}
	  	this.userNameVector = userNameVector;
		action = 508;
		iRc = driveRemoteRequest(action,true);
        if (iRc == 0)
    	    iRc = actionRc;
	    ct.x(iRc);	
	    return(iRc);
	}


	/** 
	 * Drives a threaded backend request and shows the error if it fails
	 */
	public int driveRemoteThreadedRequest(int action, String trs) {
		// A fresh context per call lets the failure branch read the SQLException for this request.
		ThreadContext context = new ThreadContext();
	    int iRc = super.driveRemoteThreadedRequest(action, trs,context);
	    if (iRc != 0) {
            userList.setProgress(false);
            MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),context.getSQLException().getMessage(),
            		                                    0, "", null, licenseCenter, true);
	    }
		return(iRc);			
    }

	/** 
	 * Overides the retry handler
	 */

  	/* RETRY HANDLER */
	public boolean retryHandler(int action, SQLException sqle, DB2Message ambFailed, ThreadContext context) {
		CommonTrace ct = new NavTrace(this, "retryHandler()");
		int oc = 0;
		boolean bRetry = super.retryHandler(action, sqle, ambFailed, context);
	 		// cant retry ....display error	
		if (!bRetry) {
			// SQLSTATE 08004 gives actionRc 4 and actionRs -1; any other state gives 12 and -2.
			if (sqle.getSQLState().compareTo("08004")==0) {
				actionRc = 4;
				actionRs = -1;
			}
			else {
    	    	actionRc = 12;
        		actionRs = -2;
			}
      			// turn off progress once an error is detected 
			switch(action) {
				case 504 :
	  	      		userList.setProgress(false);
		      		break;
				case 505 :
	  	      		userList.setProgress(false);
		      		break;
				default : 
				    break;
			}
			// display message	
			int msgId = sqle.getErrorCode();
			DB2System sys = getServiceSystem();
			// Codes -1106 to -1109 always show SQL1651N, and -10010, -10013 and -10014 show it
			// only on a non-V6 system; every other code shows the exception text.
			if ((msgId < -1105)&&(msgId > -1110)||
				((msgId == -10010)||(msgId == -10013)||(msgId == -10014))&&!sys.isSystemV6())
			{
			    ct.write(sqle.getMessage());
			    MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),"SQL1651N", null, 
          			                                       0, null, licenseCenter,true);
			} else {
				MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),sqle.getMessage(),
          			                                       0, "", null, licenseCenter,true);
			    ct.write(sqle.getMessage());
			}
			freeServiceConnection();	
		}
		ct.x(bRetry);
		return (bRetry);
	}	
  
   /**
    * Overides the unloadReplyMessage method
    */
    public void unloadReplyMessage(int actionId, DB2Message dm, ThreadContext context) {
        CommonTrace ct = new NavTrace(this, "unloadRelpyMessage()");	
		
        // initializing return code and return status
        actionRc = 0;
        // Every reply starts with a status int, and any nonzero status sets actionRc to 8.
        actionRs = dm.nextInt();
        switch (actionId) {
			case 508 :
				if (actionRs != 0) {
					actionRc = 8;
				}
				break;
			case 509 :
				if (actionRs != 0) {
					actionRc = 8;
				}
				break;        		
			case 504 :
				if (actionRs ==0) {

        			// A negative count leaves the list untouched; otherwise the array holds
        			// exactly iNumber entries.
        			int iNumber = dm.nextInt();
					if (iNumber >= 0) {
						CurrentUser currentUserList[] = new CurrentUser[iNumber];
						for (int i=0;i < iNumber; i++) {
							// Servers at level 701 or later send two strings and an int per user,
							// and older ones send a string and an int.
							if (CCEnvironment.serverVersionAtLeast(701)) 
								currentUserList[i] = new CurrentUser(dm.nextAsciiStr(), dm.nextAsciiStr(), dm.nextInt());
							else
								currentUserList[i] = new CurrentUser(dm.nextAsciiStr(), dm.nextInt());
						}
						userList.updateList(currentUserList);					
					}
				} else {
					actionRc = 8;
				}
				// turn off progress 
        		userList.setProgress(false);
				break;
			case 505 :
				if (actionRs==0) {

					int iNumber = dm.nextInt();
					if (iNumber >= 0 ) {
						RegUser regUserList[] = new RegUser[iNumber];
						for (int i=0;i<iNumber; i++)
        					regUserList[i] = new RegUser(dm.nextAsciiStr());
        				userList.updateList(regUserList);
					}
				} else {
					actionRc = 8;
				}
            	// turn off progress 
            	userList.setProgress(false);
				break;
			default : 
				break;
        }
    	// The connection is freed after every reply.
    	freeServiceConnection();	
    }

    /**
     * Overides the buildRequestMessage method
     */
    public DB2Message buildRequestMessage(int action, DB2Message dm, ThreadContext context) {
        CommonTrace ct = new NavTrace(this, "buildRequestMessage()");
		// 504 and 505 send only the product number; 509 adds the user name; 508 adds the user
		// count and then each name.
		switch (action) {
			case 504 :
				dm.addParam(iProductNumber);
				break;
			case 505 :
				dm.addParam(iProductNumber);
				break;
			case 509 :
				dm.addParam(iProductNumber);
				dm.addParam(userName);
				break;
			case 508 :
				dm.addParam(iProductNumber);
				dm.addParam(userNameVector.size());
				for (int index=0; index<userNameVector.size();index++)
					dm.addParam(((RegUser)userNameVector.elementAt(index)).getName());
				break;
			default :
				break;
        }
		ct.x();
		return dm;
	}
	
}
