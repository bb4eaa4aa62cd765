package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.smartguide.SmartGuidePage;
import com.ibm.db2.tools.common.uamanager.HelpManager;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.Context;
import common.HotKeyFrame;
import common.LockManager;
import common.MessageDialog;

import calbefen.CfgSpmConfiguration;
import calbefen.Instance;
import calbefen.SgStringPool;

import javax.swing.JComponent;

/**
 * This class is the SMART Guide for dynamic transaction
 * 
 *
 */

public class SpmSg extends SgSmartGuide implements MultiLineListener  
{
	 Instance                    instance;
	 CfgSpmConfiguration         spmCfg;
	 Context                     context;
    SpmSgProtocolPage           spmSgProtocolPage;
    SpmSgTPMPage                spmSgTPMPage;
    SpmSgTMDPage                spmSgTMDPage; 
    SpmSgOptPage                spmSgOptPage; 
    SpmSgCfgPage                spmSgCfgPage; 
    boolean                     onlyTcpip = false;
    boolean                     noTpm = true;
    boolean                     isProtReady = false;
    boolean                     isSpmUsed = true;
    String tmDBNames[];
    boolean isClient = false;
    /**
     * Passed to both lockForUpdate and unlockFromUpdate, so the same object must be used for both
     * calls.
     */
    private Object              updateKey = new Object();
	 /**
	  * Set true only after the lock is granted, so shutdown releases only a lock this wizard
	  * holds.
	  */
	 private boolean             locked = false;
	 
    /**
     * Create a Dynamic SmartGuide with default parameters.
     * 
     * @param instance A reference to a Instance Object.
     * @param spmCfg A instance of Instance Configuration
     * @param context A reference to a Context object that contains control information. 
     */
	public SpmSg( Instance instance,
			    			CfgSpmConfiguration spmCfg,
			    			String               tmDBNames[],
			    			Context               context,
                 boolean               isClient)
	{ 
		super(SgStringPool.get(11));
		
		CommonTrace  trace = new CommonTrace( this, "SpmSg");

		this.instance    = instance;
		this.spmCfg      = spmCfg;
	
		this.context     = context;
		this.tmDBNames   = tmDBNames;
		this.isClient    = isClient;
		
 		// Runs the request
		runRequest();
		CommonTrace.exit( trace, 0 );
	}

	/**
	* Run the request (lock table, run dialog, unlock table)
	*/
	public void runRequest()
	{
		CommonTrace trace = new CommonTrace( this, "runRequest");

		// test that we can get a lock...
		Context lockContext = LockManager.lockForUpdate( instance, updateKey );
		// A non-null context means the lock was refused. No pages are built and the wizard is
		// never shown.
		if( lockContext != null )
		{
			// Stays false so that the shutdown below does not unlock a lock held by someone else.
			locked = false;
			if ( lockContext.hasAnyMessage() == true)
			{
				// get the first element in the Vector
				String[] messages = new String[1];
				// Only the first error message of the refusal is shown.
				messages[0] = (String) lockContext.getErrorMsg().elementAt(0);
				new MessageDialog((HotKeyFrame) getParentFrame(), messages, MessageDialog.MSG_OK, null, true);
			}

			shutdown();
			return;
		}

		locked = true;
		// Pages are built only while the lock is held. They are built before showCentered, so
		// addPage skips the UA update for them.
		init();
		showCentered();
		CommonTrace.exit( trace, 0 );
	}

	/**
	* Setup the UI portion.
	*/
	public void init()
	{
		CommonTrace trace = new CommonTrace( this, "init");

		spmSgProtocolPage = new SpmSgProtocolPage(this, spmCfg);
		spmSgTPMPage      = new SpmSgTPMPage(this, spmCfg);
		spmSgTMDPage      = new SpmSgTMDPage(this, spmCfg);
		spmSgCfgPage      = new SpmSgCfgPage(this, spmCfg);
		spmSgOptPage      = new SpmSgOptPage(this, spmCfg);
		
    	// Page order: a server with an empty TP monitor name gets TPM then protocol. A server with
    	// a name gets TPM then config. A client gets TPM then TM database. gettpMonName must not
    	// return null here.
    	if (isClient == false)
		{
  		   if(spmCfg.gettpMonName().equals(""))
  		   {
		   	addPage( spmSgTPMPage );
		   	addPage( spmSgProtocolPage );
  		   }
  		   else
  		   {
		   	addPage( spmSgTPMPage );
		   	addPage( spmSgCfgPage );
  		   }
   		 
		}
		else
		{
		   addPage( spmSgTPMPage );
		   addPage( spmSgTMDPage );
		}
		
	   // Every page is passed for sizing, including pages not added above, since SpmSgOptPage may
	   // add spmSgCfgPage later.
	   addPageForSizing( spmSgProtocolPage );
	   addPageForSizing( spmSgTMDPage );
	   addPageForSizing( spmSgCfgPage );
	   addPageForSizing( spmSgOptPage );
      addHyperlinkListener( this ); 

		CommonTrace.exit( trace, 0 );
	}

 
	/**
	* MultiLine delegated event handler. This event handler manages 
	* the command for Multi_Listener.
	* 
	*/
	public void linkStateChanged( MultiLineEvent e )
	{
		// Only events of type 1000 open help. Each href maps to one help topic, and unknown hrefs
		// are ignored.
		if( e.getEventType() == 1000 )
		{
			if( e.getHref().equals( "sg_spm_multisite"))
			   HelpManager.showHelp( "multisite_update" ,"");		
		   else if (e.getHref().equals( "sg_spm_tpmon"))
			   HelpManager.showHelp( "tp_monitor_id" ,"");		
			else if (e.getHref().equals( "sg_spm_test_multisite"))
			   HelpManager.showHelp( "taspmtst" ,"");		
			else if (e.getHref().equals( "sg_spm_tm"))
				HelpManager.showHelp( "tm_manager_id" ,"");		
			else if (e.getHref().equals( "sg_spm_1st_conn"))
				HelpManager.showHelp( "first_conn_id" ,"");		
			else if (e.getHref().equals( "sg_spm_cataloged_db"))
				HelpManager.showHelp( "cat_dbase_id" ,"");		
		}
	}
        
	/**
	* Do all the work.
	* @return a boolean if call did not fail.
	*/
	public boolean done() 
	{
		CommonTrace trace = new CommonTrace( this, "done");
		ProgressWindow progressWindow = new ProgressWindow( this, "", 3000);
		try
		{

		// Values are read from every page, shown or not. Pages never visited still hold the values
		// spmCfg gave them.
		spmCfg.settpMonName(spmSgTPMPage.gettpMonName());
		spmCfg.settmDatabase(spmSgTMDPage.gettmDatabase());
		
		spmCfg.setSPMName(spmSgCfgPage.getSPMName());
		
		spmCfg.setSPMLogPath(spmSgCfgPage.getSPMLogPath());
		// Parsing the page's text fields throws NumberFormatException on non-numeric input; then no
		// update takes place and the wizard stays open with the entries.
		spmCfg.setSPMLogFileSize(spmSgCfgPage.getSPMLogFileSize());
		spmCfg.setSPMMaxResync(spmSgCfgPage.getSPMMaxResync());
			
		
		// On failure a message appears only when the context holds an SQL exception; otherwise the
		// wizard closes silently.
		if( instance.updateSpmConfiguration(spmCfg, context) ){
			new MessageDialog(
				getParentFrame(),
				"DBA0000", null, MessageDialog.MSG_OK, null);
			
		}
		else if(  ( ( Exception )context.getSQLException() != null ) )
		{
			new MessageDialog(
			getParentFrame(),
			    new String [] { ((Exception) context.getSQLException()).getMessage()}, MessageDialog.MSG_OK, null);
		} 
		}
		finally
		{
		if( progressWindow != null)
		{
			// The progress window is stopped before shutdown closes the wizard.
			progressWindow.stop();
			progressWindow = null;
		}
		}

		// Always shuts down and returns true, whether or not the update succeeded.
		shutdown();
		CommonTrace.exit( trace, 0 );
		return true;
	}

	/**
	* Cancel the work.
	* @return a boolean if call did not fail.
	*/
	public boolean cancel()
	{
		CommonTrace trace = new CommonTrace( this, "cancel");

		shutdown();
		CommonTrace.exit( trace, 0 );
		return true;
	}

	/**
	* Shutdown the unlocking.
	*/
	protected void shutdown()
	{
		CommonTrace trace = new CommonTrace( this, "shutdown");

		// Unlocks only when runRequest obtained the lock.
		if( locked )
			LockManager.unlockFromUpdate( instance, updateKey);
		super.shutdown();
		CommonTrace.exit( trace, 0 );
	}

	/**
	* Overloaded addPage to fix the panel that has been added. Override the
	* addPage in the base class so we can register the new container
	* @param a_page smartGuidePage
	*/
	public void addPage( SmartGuidePage a_page )
	{
		CommonTrace trace = new CommonTrace( this, "addPage");

		super.addPage(a_page);
		// Pages added after the wizard is visible, such as spmSgCfgPage added from SpmSgOptPage,
		// need their client registered with the UA manager.
		if(isVisible())
		{
		UAManager.updateUAMClient((JComponent)a_page.getClient(), this);
		}
		CommonTrace.exit( trace, 0 );
	}
	
	/**
	* Calls the superclass finalize.
	*/
	public void finalize()
	{
		instance            = null;
		spmCfg              = null;
		context             = null;
		spmSgProtocolPage   = null	;
	   spmSgTPMPage        = null;
	   spmSgTMDPage        = null;
	   spmSgOptPage        = null;
	   spmSgCfgPage        = null;
		tmDBNames           = null;
    
		updateKey           = null;
	
		try
		{
   		super.finalize();
		} 
 		catch(Throwable e)
 		{
 		}
	}
}
