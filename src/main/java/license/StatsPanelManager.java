/*
 * Fetches license usage statistics for a product from the backend and hands the results to the
 * product model and the stats panel. Each public get method stores the product, the earlier date
 * and a rounded span in fields, marks the panel busy and drives a threaded request under a numeric
 * action. buildRequestMessage reads those fields to fill the request, and unloadReplyMessage
 * parses the reply by the same action number. When a request fails, retryHandler or
 * driveRemoteThreadedRequest sets the result codes, clears the busy state and shows a message.
 */
package license;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.MessageDialog;
import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;

import java.sql.SQLException;
import java.util.Date;

import navigator.NavStringPool;
import navigator.NavTrace;

/** 
 * Class StatsPanelManager
 * This class engages the backend. 
 */
public class StatsPanelManager extends BackendServiceObject {
	private DB2System system;
	/**
	 * Greyed out while a request runs and told which page to show after a reply; it is not always
	 * a StatsPanel, so peak-progress calls cast it and ignore a failed cast.
	 */
	private StatsI statsPanel;
	private LicenseCenter licenseCenter;
	private String userName;
	/**
	 * Earlier of the two dates from the last get call; buildRequestMessage sends it as a decimal
	 * string.
	 */
	private long startDate;
	/**
	 * Span between the two dates, rounded up by the formula in each get method, and sent as the
	 * second request parameter.
	 */
	private int  numberOfDays;
	/**
	 * Set by every get call and read again when the reply is parsed, so results land in whichever
	 * product this field holds at that moment.
	 */
	private Product product;
  
	/**
	 * Constructor 
	 */
	public StatsPanelManager(LicenseCenter licenseCenter,
		  		 StatsI statsUsersPanel) {
		// The system is set again before every request, so a later change of the current system is
		// picked up.
		super(licenseCenter.getCurrentDB2System());
		CommonTrace ct = new NavTrace(this,
			"StatsPanelManager(LicenseCenter, StatsI)"); 
		this.licenseCenter = licenseCenter;
		this.statsPanel    = statsUsersPanel;
		ct.x();		
	}

  public int getGraphStats(Product product, long dateInMillis1, long dateInMillis2) {
  	// Requests per-day usage for the bar graph (action 507). A null product shows a message and
  	// returns 1 with no request; otherwise the method returns the drive rc.
  	CommonTrace ct = new NavTrace(this, "getGraphStats()");
	  int iRc = 1;
	  setServiceSystem(licenseCenter.getCurrentDB2System());

	  // save parameters
	  this.product = product;
	
	  // send backend request
	  if (this.product!=null) {
	    // set date driven parameters
 		  if (dateInMillis2 < dateInMillis1) {
  	    // The order of the two arguments does not matter, because the smaller value always becomes
  	    // the start.
  	    startDate = dateInMillis2;
      }
    	else {
      	startDate = dateInMillis1;
    	}  

		  // The difference is padded by 86399 and cast to int before dividing by 86400, so the
		  // division rounds up: 86401 gives (86401+86399)/86400 = 2, and equal dates give 0.
		  numberOfDays = (int)(Math.abs(dateInMillis1-dateInMillis2)+(60*60*24-1))/(60*60*24);

		  // action is an inherited field; 507 selects the graph branch in buildRequestMessage and
		  // unloadReplyMessage.
		  action = 507;

	    iRc = driveRemoteThreadedRequest(action, "StatsPanelManager.getGraphStat()_thread");

      // grey out panel while running
      statsPanel.setProgress(true);

		  // actionRc 8 records that the drive itself failed; driveRemoteThreadedRequest has
		  // already shown the error.
		  if (iRc !=0) {
        actionRc = 8;
      }
    }
    // did not connect user to product
    else {
		  // The text comes from string pool entry 435, and iRc keeps its initial 1.
		  MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
       	                                       NavStringPool.get(435), null);
    }
	  ct.x(iRc);	
	  return iRc;
  }

	/**
	 * Get brief information about license usage
	 */
	public int getBriefStats(Product product, long dateInMillis1, long dateInMillis2) {
		// Follows the same flow with action 506, whose reply fills the product's BriefStats; here
		// the panel is greyed before the request is driven.
		CommonTrace ct = new NavTrace(this, "getBriefStats()");
	  	int iRc = 1;
		setServiceSystem(licenseCenter.getCurrentDB2System());

		// save parameters
		this.product = product;
		
		// send backend request
		if (this.product!=null) {
		  // set date driven parameters
 		  if (dateInMillis2 < dateInMillis1)
    	    startDate = dateInMillis2;
    	  else
      	    startDate = dateInMillis1;  

		  numberOfDays = (int)(Math.abs(dateInMillis1-dateInMillis2)+(60*60*24-1))/(60*60*24);
	 	  
	 	  // grey out panel while running
	 	  statsPanel.setProgress(true);
	  	  action = 506;

	      iRc = driveRemoteThreadedRequest(action, "StatsPanelManager.getBriefStats()_thread");

  	      if (iRc != 0)
    	    actionRc = 8;
        }
        else {
		  MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
       	                                         NavStringPool.get(435), null);
        }
	  ct.x(iRc);	  
	  return iRc;
    }



	/**
	 * Get the peak users;
	 */
	public int getPeakUsers(Product product, long dateInMillis1, long dateInMillis2) {
		// Action 511 updates only the peak-user figures, so product.getBriefStats() must be
		// non-null by the time the reply is parsed.
		CommonTrace ct = new NavTrace(this, "getBriefStats()"); 
	  	int iRc = 1;
		setServiceSystem(licenseCenter.getCurrentDB2System());

		// save parameters
		this.product = product;
		
		// send backend request
		if (this.product!=null) {
		  // set date driven parameters
 		  if (dateInMillis2 < dateInMillis1)
    	    startDate = dateInMillis2;
    	  else
      	    startDate = dateInMillis1;  

		  numberOfDays = (int)(Math.abs(dateInMillis1-dateInMillis2)+(60*60*24-1))/(60*60*24);
	 	  
  	      action = 511;

	      iRc = driveRemoteThreadedRequest(action, "StatsPanelManager.getPeakUsers()_thread");
	      // statsPanel is not always a StatsPanel
	      try {
	          // grey out panel while running
	          ((StatsPanel)statsPanel).setPeakProgress(true);
	      }
	      catch (ClassCastException e) {
	      }
  	      // driveRemoteThreadedRequest clears only the general busy state, so the peak indicator
  	      // is switched off here as well.
  	      if (iRc != 0) {
  	      	actionRc = 8;
  	      	try {
	          ((StatsPanel)statsPanel).setPeakProgress(false);
  	      	}
  	      	catch (ClassCastException ee) {
  	      	}
  	      }
        }
        else {
		  MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
       	                                         NavStringPool.get(435), null);
        }
	  ct.x(iRc);	  
	  return iRc;
    }



	/**
	 * Get registered user details for a time period.
	 */
	public int getRegDetails(Product product, long dateInMillis1, long dateInMillis2) {
		// Action 510 reloads the product's registered-user details for the period; the flow
		// otherwise matches getGraphStats.
		CommonTrace ct = new NavTrace(this, "getBriefStats()");
	  	int iRc = 1;
		setServiceSystem(licenseCenter.getCurrentDB2System());

		// save parameters
		this.product = product;
		
		// send backend request
		if (this.product!=null) {
		  // set date driven parameters
 		  if (dateInMillis2 < dateInMillis1)
    	    startDate = dateInMillis2;
    	  else
      	    startDate = dateInMillis1;  

		  numberOfDays = (int)(Math.abs(dateInMillis1-dateInMillis2)+(60*60*24-1))/(60*60*24);
	 	  
  	      action = 510;

	      iRc = driveRemoteThreadedRequest(action, "StatsPanelManager.getRegDetails()_thread");

	 	  // grey out panel while running
	 	  statsPanel.setProgress(true);

  	      if (iRc != 0)
    	    actionRc = 8;
        }
        else {
		  MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
       	                  NavStringPool.get(435), null);
        }
	  ct.x(iRc);	  
	  return iRc;
    }


	/** 
	 * Drives a threaded backend request and shows the error if it fails
	 */
	public int driveRemoteThreadedRequest(int action, String trs) {
		// A fresh context per call lets the failure branch read the SQLException captured for this
		// request.
		ThreadContext context = new ThreadContext();
	    int iRc = super.driveRemoteThreadedRequest(action, trs,context);
	    if (iRc != 0) {
            statsPanel.setProgress(false);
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
		// The base class decides whether to retry, and its answer is returned unchanged. Only when
		// it declines does this override set the codes, clear progress, show a dialog and free the
		// connection.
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
			// Actions 506, 507 and 510 clear the general busy state and 511 clears the peak
			// indicator; any other action leaves the panel as it is.
			switch(action) {
				case 506 :
				case 507 : 
				case 510 :
	  	      		statsPanel.setProgress(false);
		      		break;
				case 511 :
					try {
	  	      			((StatsPanel)statsPanel).setPeakProgress(false);
  	      			}
  	      			catch (ClassCastException e) {
  	      			}
				default : 
				    break;
          }
	  		// display message	
	  		int msgId = sqle.getErrorCode();
			DB2System sys = getServiceSystem();
	  		// && binds tighter than ||, so codes -1106 to -1109 always show SQL1651N, while
	  		// -10010, -10013 and -10014 show it only on a non-V6 system. For example, -10013 on a
	  		// V6 system shows the exception text instead.
	  		if ((msgId < -1105)&&(msgId > -1110)||
				((msgId == -10010)||(msgId == -10013)||(msgId == -10014))&&!sys.isSystemV6())
	  		{
	    		ct.write(sqle.getMessage());
	    		MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),"SQL1651N", null, 
            		                                    0, null, licenseCenter,true);
	  		} 
			else 
			{
		 		ct.write(sqle.getMessage());
	    		MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),sqle.getMessage(),
            		                                    0, "", null, licenseCenter,true);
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
        // Every reply starts with a status int. The fields after it must be read in the order the
        // backend wrote them, because each next call advances through the message.
        actionRs = dm.nextInt();
        
	  	switch (actionId) {
			case 506 :
				if (actionRs==0) {
					// Arguments are evaluated left to right, so the seven ints are taken in reply
					// order; the new BriefStats replaces the product's summary before page 1 is
					// shown.
					BriefStats briefStats = new BriefStats(dm.nextInt(), dm.nextInt(),
						 dm.nextInt(), dm.nextInt(), dm.nextInt(), dm.nextInt(),
						 dm.nextInt());
					product.setBriefStats(briefStats);
					statsPanel.showPanel(1);
					actionRc = 0;	
				}
				else {
					ct.write("Error Retrieving Brief Stats rc="+actionRs);
          			MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
						"SQL5005C", null, 0, null, licenseCenter,true);
					actionRc = 8;
				}
				// turn off progress 
				statsPanel.setProgress(false);
				break;
			case 507 :
				if (actionRs==0) {
					// get start date 
					long startDate = (long)dm.nextInt();
				 	// get number of days
                	int returnedNumberOfDays = dm.nextInt();
                	// get data for each day
					int numbers[] = new int[2];
					int sum = 0;
                	// Old bars are removed so the graph holds only this reply's days; the start
                	// date read just above is in seconds and shadows the field.
                	LicBarGraphModel barGraphModel = (LicBarGraphModel)product.getBarGraphModel();
                	barGraphModel.removeAllBars();
                	long date = startDate * 1000;
                 	// Each day carries three ints. The second is added to the first, so the input
                 	// 3, 4, 9 gives numbers {3, 7}, and the third is read only to move past it.
                 	for (int i=0; i < returnedNumberOfDays; i++) {
                		// one extra for spacer from Agent
                  		numbers[0] = dm.nextInt();
                  		numbers[1] = numbers[0] + dm.nextInt();
                  		// readDevNumber 
                  		sum = dm.nextInt();                  			
                			LicBar bar = new LicBar(numbers, new Date(date));
                  		barGraphModel.addBar(bar);
                  		// Each bar is one day later: a start of 86400 seconds dates the bars
                  		// 86400000 ms, then 172800000 ms, and so on.
                  		date += (24 * 60 * 60 * 1000);
                  	}
           	  		// display graph
				    statsPanel.showPanel(2);
				}
				else {
					actionRc = 8;
					ct.write("Error Retrieving Brief Stats rc="+actionRs);
	    			MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
						"SQL5005C", null, 0, null, licenseCenter,true);
				}
				// turn off progress bar 
				statsPanel.setProgress(false);
				break;
			case 510 :
				// Create a vector for Registered user details
				if (actionRs==0) {
					GenericObjectVector regUserV = product.getRegDetailsVector();
					int number = dm.nextInt();
					// The vector is emptied before it is filled, so a count of 0 leaves it empty;
					// each entry reads a string and then two ints.
					regUserV.removeAllElements();
					for (int i=0;i<number; i++)
						regUserV.addElement(new RegDetailsUser(dm.nextAsciiStr(),dm.nextInt(),dm.nextInt()));
            		statsPanel.showPanel(0);
            	}
            	else {
            		ct.write("Error Retrieving Brief Stats rc="+actionRs);
	    			MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
						"SQL5005C", null, 0, null, licenseCenter, true);
            		actionRc = 8;
            	}
				statsPanel.setProgress(false);
				break;
			case 511 :
				// Update the peak users of the brief stats
				BriefStats tmp = null;
            	if (actionRs==0) {
            		// The peak date arrives as a long in seconds and is stored in milliseconds.
            		tmp = product.getBriefStats();
					tmp.setPeakUsers(dm.nextInt());
            		tmp.setPeakUsersDate(dm.nextLong() * 1000);
            	}
            	else {
            		ct.write("Error Retrieving Brief Stats rc="+actionRs);
	    			MessageDialog msgd = new MessageDialog(licenseCenter.getFrame(),
						"SQL5005C", null, 0, null, licenseCenter, true);
            		actionRc = 8;
            	}
            	// statsPanel is not always a StatsPanel
            	try {
            		((StatsPanel)statsPanel).setPeakProgress(false);
            	}
            	catch (ClassCastException e) {
            	}
				break;
			default : 
				break;
          }
    		// The connection is freed after every reply, whatever the action or status.
    		freeServiceConnection();	
	}

    /**
     * Overides the buildRequestMessage method
     */
    public DB2Message buildRequestMessage(int action, DB2Message dm, ThreadContext context) {
       		CommonTrace ct = new NavTrace(this, "buildRequestMessage()");
		// All four stats actions send the same three parameters in this order: start date as a
		// string, span, product number. Any other action adds nothing.
		switch (action) {
	  		case 507 :
	  		case 506 :
	  		case 510 :
	  		case 511 :
				dm.addParam(String.valueOf(startDate));
				dm.addParam(numberOfDays);
				dm.addParam(product.getNumber());
				break;
			default :
				break;
       }
     	ct.x();
		return dm;
    }
	
}
