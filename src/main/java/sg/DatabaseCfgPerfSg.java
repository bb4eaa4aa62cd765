/*
 * Runs a multi-page wizard that gathers facts about a database's server and workload, has
 * DatabaseCfgPerfData suggest configuration values from them, and then applies those values, saves
 * them as a script job, or both. Each constructor first takes an update lock through LockManager
 * under updateKey, then test-opens and frees an instance attach, a DAS attach and a database
 * connection; any failure reports its messages and calls shutdown, which releases the lock only if
 * it was taken. init then builds the pages, seeds them from perfData through updateUI and shows
 * the wizard. The protected mode methods reorder the page sequence, and done either finishes at
 * once or waits for the ScCommandScript notification handled in update.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.Context;
import common.ErrorHandler;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;
import calbefen.Instance;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import sched.ScCommandScript;

/**
* DatabaseCfgPerfSg represents a smartguide the user can use to get suggestions
* for performance configuration parameters.
*/
public class DatabaseCfgPerfSg
	extends SgSmartGuide
	implements Observer, MultiLineListener
{
	/**
	 * True while the server-to-isolation question pages are in the sequence; restoreMode sets it
	 * false after cutting the sequence down to the name page and result page.
	 */
	private boolean isCalculateMode = true;
	/**
	 * Tracks whether the transaction page is in the sequence, so that the add, remove and
	 * calculateMode methods never insert it twice or remove it when it is absent.
	 */
	private boolean isTransactionPageShown = true;

	private CfgPerfSgDatabaseNamePage cfgPerfSgDatabaseNamePage;
	private CfgPerfSgServerPage cfgPerfSgServerPage;
	private CfgPerfSgWorkloadPage cfgPerfSgWorkloadPage;
	private CfgPerfSgTransactionPage cfgPerfSgTransactionPage;
	private CfgPerfSgPriorityPage cfgPerfSgPriorityPage;
	private CfgPerfSgDatabasePopulatedPage cfgPerfSgDatabasePopulatedPage;
	private CfgPerfSgConnectionPage cfgPerfSgConnectionPage;
	private CfgPerfSgIsolationPage cfgPerfSgIsolationPage;
	private CfgPerfSgResultPage cfgPerfSgResultPage;

	/**
	 * Holds the values shown in the pages; updateUI reads from it and updatePerformanceDataClass
	 * writes the page values back into it.
	 */
	public DatabaseCfgPerfData perfData;

	/**
	 * Shown while the constructor probes the database and while done applies changes; both the
	 * constructor and shutdown stop it and set it to null.
	 */
	private ProgressWindow progressIndicator;

	/**
	 * Identifies this wizard's lock to LockManager; the same object must be passed to
	 * unlockFromUpdate.
	 */
	private Object updateKey = new Object();
	/**
	 * Set only after lockForUpdate succeeds, so shutdown never unlocks a lock this wizard failed
	 * to get.
	 */
	private boolean locked = false;

        protected Database database;

	/**
	 * Set only by the two-argument constructor; it is passed to the name page and makes updateUI
	 * fill in partition information.
	 */
	private boolean isEEE = false;

	/**
	* Creates the smartguide running in non-EEE mode.
	* @param database the database for which the tuning
	* parameters will be set or changed
	*/
	public DatabaseCfgPerfSg(Database database) {
		super( SgStringPool.get(308) );
                this.database = database;
		// A null Context counts as a granted lock; any non-null Context is a refusal, even one
		// without messages, and the wizard shuts down without ever taking the lock.
		Context context = LockManager.lockForUpdate(database, updateKey);
		if (context != null) {
		   locked = false;
		   if (context.hasAnyMessage()) {
		      ErrorHandler.handleAllMsgs(this, context);
		   }
		   shutdown();
		   return;
		}
		locked = true;
		progressIndicator = new ProgressWindow(this, SgStringPool.get(308), 3000);
		Instance instance = database.getInstance();
		Context instContext = new Context(null);
		// Each of the three probes (instance, DAS, database) opens a connection and frees it at
		// once; its only purpose is to surface errors in its Context before any page is built.
		Connection conn = instance.getAttach( instContext );
		if (instContext.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, instContext);
		   shutdown();
		   return;
        }
		instance.freeAttach(conn);
		Context instDASContext = new Context(null);
		Connection conn_das = instance.getSystem().getDASInstance().getAttach( instDASContext );
		if (instDASContext.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, instDASContext);
		   shutdown();
		   return;
        }
		instance.getSystem().getDASInstance().freeAttach(conn_das);
		Context context1 = new Context(null);
		Connection conn1 = this.database.getConnection(context1);
		if (context1.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, context1);
		   shutdown();
		   return;
        }
		this.database.freeConnection(conn1);
		// If the data object reports a fatal SQL error while collecting values, the wizard closes
		// without building any pages.
		perfData = new DatabaseCfgPerfData(this, getParentFrame());
		// if no worthy data are collected in DatabaseCfgPerfData constructor -> no menu should be view
		if (perfData.getFatalSqlError()) {
			shutdown();
			return;
		}
		init();
		// init may already have called shutdown, which stops and nulls the progress window, so the
		// null check is needed.
		if (progressIndicator != null) {
			progressIndicator.stop();
			progressIndicator = null;
		}
	}

	/**
	* Creates the smartguide running in EEE mode: additional
	* sections for partition information will be added to the pages.
	* 
	* @param database the database for which the tuning
	* parameters will be set
	* @param parent not used; the smartguide's own parent frame is used
	*/
	public DatabaseCfgPerfSg(Database database, JFrame parent) {
		super( SgStringPool.get(308));
                this.database = database;
		isEEE = true;
		// Lock and probe sequence identical to the one-argument constructor; only isEEE differs,
		// and it must be set before init runs.
		Context context = LockManager.lockForUpdate(database, updateKey);
		if (context != null) {
		   locked = false;
		   if (context.hasAnyMessage()) {
		      ErrorHandler.handleAllMsgs(this, context);
		   }
		   shutdown();
		   return;
		}
		locked = true;
		progressIndicator = new ProgressWindow(this, SgStringPool.get(308), 3000);
		Instance instance = database.getInstance();
		Context instContext = new Context(null);
		Connection conn = instance.getAttach( instContext );
		if (instContext.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, instContext);
		   shutdown();
		   return;
		}
		instance.freeAttach(conn);
		Context instDASContext = new Context(null);
		Connection conn_das = instance.getSystem().getDASInstance().getAttach( instDASContext );
		if (instDASContext.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, instDASContext);
		   shutdown();
		   return;
		}
		instance.getSystem().getDASInstance().freeAttach(conn_das);
		Context context1 = new Context(null);
		Connection conn1 = this.database.getConnection( context1);
		if (context1.hasAnyMessage()) {
		   ErrorHandler.handleAllMsgs(this, context1);
		   shutdown();
		   return;
		}
		this.database.freeConnection(conn1);
		perfData = new DatabaseCfgPerfData(this, getParentFrame());
		// if no worthy data are collected in DatabaseCfgPerfData constructor -> no menu should be view
		if (perfData.getFatalSqlError()) {
			shutdown();
			return;
		}
		init();
		if (progressIndicator != null) {
			progressIndicator.stop();
			progressIndicator = null;
		}
	}

	/**
	 * The order of the addPage calls sets the initial page sequence, which the mode methods later
	 * rebuild. If updateUI rejects the stored values, the wizard shuts down and is never shown.
	 */
	private void init() {
		cfgPerfSgDatabaseNamePage = new CfgPerfSgDatabaseNamePage(this, isEEE);
		cfgPerfSgServerPage = new CfgPerfSgServerPage(this);
		cfgPerfSgWorkloadPage = new CfgPerfSgWorkloadPage(this);
		cfgPerfSgTransactionPage = new CfgPerfSgTransactionPage(this);
		cfgPerfSgPriorityPage = new CfgPerfSgPriorityPage(this);
		cfgPerfSgDatabasePopulatedPage = new CfgPerfSgDatabasePopulatedPage(this);
		cfgPerfSgConnectionPage = new CfgPerfSgConnectionPage(this);
		cfgPerfSgIsolationPage = new CfgPerfSgIsolationPage(this);
		cfgPerfSgResultPage = new CfgPerfSgResultPage(this);
		addPage(cfgPerfSgDatabaseNamePage);
		addPage(cfgPerfSgServerPage);
		addPage(cfgPerfSgWorkloadPage);
		addPage(cfgPerfSgTransactionPage);
		addPage(cfgPerfSgPriorityPage);
		addPage(cfgPerfSgDatabasePopulatedPage);
		addPage(cfgPerfSgConnectionPage);
		addPage(cfgPerfSgIsolationPage);
		addPage(cfgPerfSgResultPage);
		addHyperlinkListener(this);
		if ( updateUI() ) {
			showCentered();
		} else {
			shutdown();
			return;
                }
		perfData.recommendSaved();
		return;
	}

	/**
	 * Copies perfData into the pages and returns false only when the server page rejects the
	 * database memory value; pages filled before that point keep their new values. An empty string
	 * means no stored value, so that page field keeps its own default.
	 */
	private boolean updateUI() {
		String dbName = perfData.getpDB().getDatabase().getFullName();
		cfgPerfSgDatabaseNamePage.setDB(dbName);
		if (isEEE) cfgPerfSgDatabaseNamePage.setPartitionInformation("0(nodehost)");
		// Whether a saved recommendation exists decides both if restore is offered and if the
		// saved date and time are displayed.
		cfgPerfSgDatabaseNamePage.setCanRestore(perfData.recommendSaved());
		if (perfData.recommendSaved()) {
			cfgPerfSgDatabaseNamePage.setRestoreDateTime(perfData.getDateSaved(), perfData.getTimeSaved());
		}
		
		cfgPerfSgServerPage.setMemoryServer(perfData.getSysMemory());
		cfgPerfSgServerPage.setAvailableMemory("??");
		if ( !cfgPerfSgServerPage.setMemoryDb(perfData.getDbMemory())) {
		return false;
                }
		cfgPerfSgServerPage.setTotalCPU(perfData.getCPUsInstalled());
		cfgPerfSgServerPage.setOperatingSystem(perfData.getOsType());
		cfgPerfSgWorkloadPage.setWorkload(perfData.getDbWorkload());    
		cfgPerfSgTransactionPage.setIsLongTransactions(perfData.getLongTransactions());
		if (!"".equals(perfData.getDbTransactionsPerMinute())) {
			cfgPerfSgTransactionPage.setTransactionsPerMinute(Integer.parseInt(perfData.getDbTransactionsPerMinute()));
		}
		cfgPerfSgPriorityPage.setPriority(perfData.getDbPriority());
		cfgPerfSgDatabasePopulatedPage.setIsPopulated(perfData.getIsPopulated());    
		if (!"".equals(perfData.getDbNumLocalApps())) {
			cfgPerfSgConnectionPage.setNumberOfLocalApplications(Integer.parseInt(perfData.getDbNumLocalApps()));
		}
		if (!"".equals(perfData.getDbNumApps())) {
			cfgPerfSgConnectionPage.setNumberOfRemoteApplications(Integer.parseInt(perfData.getDbNumApps()));
		}
		cfgPerfSgIsolationPage.setIsolation(perfData.getDbIsolation());
		cfgPerfSgResultPage.setApplySuggestionsNow(perfData.getApplyNow());
		cfgPerfSgResultPage.setSaveAsScript(perfData.getSaveAsScript());
		if (!"".equals(perfData.getJobName())) {
			cfgPerfSgResultPage.setNewConfigFileName(perfData.getJobName());
		}
		if (!"".equals(perfData.getJobDescription())) {
			cfgPerfSgResultPage.setScriptDescription(perfData.getJobDescription());
		}
		return true;
	}

  /**
   * Handles only events of type 1000, mapping each of the two known hrefs to a help topic; any
   * other href is ignored.
   */
  public void linkStateChanged(MultiLineEvent e)
  {
    if (e.getEventType() == 1000)
    {
      if (e.getHref().equals("sg_conf_db2_all") )  //NOI18N
        HelpManager.showHelp("cfpf_db2_all", ""); 
      else if (e.getHref().equals("sg_perf_mon") ) //NOI18N
        HelpManager.showHelp("stpm-5", ""); 
    }
  }

	/**
	 * The reverse of updateUI. Numeric page values are stored as text, so 40 transactions per
	 * minute becomes "40". It must run before suggestConfiguration or writeData so that they see
	 * the user's current answers.
	 */
	private void updatePerformanceDataClass() {
		perfData.setCalculate(cfgPerfSgDatabaseNamePage.getCalculateOrRestore());
		perfData.setDbMemory(cfgPerfSgServerPage.getMemoryDb());
		perfData.setDbWorkload(cfgPerfSgWorkloadPage.getWorkload());
		perfData.setLongTransactions(cfgPerfSgTransactionPage.getIsLongTransactions());
		perfData.setDbTransactionsPerMinute(Integer.toString(cfgPerfSgTransactionPage.getTransactionsPerMinute()));
		perfData.setDbPriority(cfgPerfSgPriorityPage.getPriority());
		perfData.setIsPopulated(cfgPerfSgDatabasePopulatedPage.getIsPopulated());
		perfData.setDbNumApps(Integer.toString(cfgPerfSgConnectionPage.getNumberOfRemoteApplications()));
		perfData.setDbNumLocalApps(Integer.toString(cfgPerfSgConnectionPage.getNumberOfLocalApplications()));
		perfData.setDbIsolation(cfgPerfSgIsolationPage.getIsolation());
		perfData.setApplyNow(cfgPerfSgResultPage.getApplySuggestionsNow());
		perfData.setSaveAsScript(cfgPerfSgResultPage.getSaveAsScript());
		perfData.setJobName(cfgPerfSgResultPage.getNewConfigFileName());
		perfData.setJobDescription(cfgPerfSgResultPage.getScriptDescription());
	}

	protected void calculateSuggestedConfiguration() {
		updatePerformanceDataClass();
		perfData.suggestConfiguration();
	}

	/**
	 * Shutting down also releases the update lock; returning true accepts the cancel.
	 */
	protected boolean cancel() {
		shutdown();
		return true;
	}

	/**
	 * Returning false keeps the wizard open. A negative writeData result stops here with the
	 * wizard still visible. When the apply-now choice is set, the wizard is hidden during the
	 * apply and shown again if it fails.
	 */
	protected boolean done() {
		updatePerformanceDataClass();
		if (perfData.writeData() < 0) {
		return false;
                }
		if (perfData.getApplyNow()) {
			setVisible(false);
			progressIndicator = new ProgressWindow(this, SgStringPool.get(308), 3000);
			if ( !perfData.applyUpdateToDb(progressIndicator)) {
				setVisible(true);
				return false;
			}
		}
		if (perfData.getSaveAsScript()) {
			String jobName = perfData.getJobName();
			String jobDescription = perfData.getJobDescription();
			// A one-element array serves as an out-parameter; a return value of 0 means
			// scriptOut[0] holds the generated script text, and any other value shows the wizard
			// again.
			String scriptOut[] = new String[1];
			int scriptOutLength = perfData.generateNewScript(scriptOut); 
			if (scriptOutLength == 0) {
				setVisible(false);
				ScCommandScript scriptCommand = new ScCommandScript(perfData.getpDB().getSystem());
				// The observer is registered before storeNewScript so that a notification raised
				// during the call still reaches update, which finishes or reopens the wizard.
				scriptCommand.addObserver(this);
				scriptCommand.storeNewScript(
					jobName,
					perfData.getpDB().getInstance().getRemoteInstance(), //NOI18N
					jobDescription,
					"",
					2,
					scriptOut[0]);
				return false; // wait the observer
			} else {
				setVisible(true);
				return false; // script could not be generated
			}
		}
		// Reached only when no script was requested; the apply step, if any, has already
		// succeeded.
		shutdown();
		return true;
	}

	/**
	 * Acts only on ScCommandScript notifications and removes itself first, so each stored script
	 * is handled once. For rs 2048 the message id becomes "DBA2048" with the script name as token;
	 * rc 12 shows the script's own messages instead. Every error path shows the wizard again and
	 * returns without shutting down, so the user can retry. Success shows a confirmation and then
	 * shuts down.
	 */
	public synchronized void update(Observable o, Object obj) {
		int rc=0, rs=0;
		CommonTrace trace = new CommonTrace(this, "update(Observable,arg)");
		if (o instanceof ScCommandScript) {
			ScCommandScript script = (ScCommandScript) o;
			script.deleteObserver(this);
			rc=script.getLastActionRc();
			rs=script.getLastActionRs();
			if (rc!=0) {
				String[] tokens = null;
				String msg="DBA"+Integer.toString(rs);
				if (rs==2064  ||
					rs==2048  ||
					rs==2077) {
					setVisible(true);
					tokens= new String[1];
					tokens[0]= script.getName();
					new MessageDialog(getParentFrame(), msg, tokens,
					MessageDialog.MSG_OK, null);
					return;
				} else if (rc==12 ) {
					setVisible(true);
					new MessageDialog(getParentFrame(),
					script.getMessages(), MessageDialog.MSG_OK, null);
					return;
				} else {
					setVisible(true);
					new MessageDialog(getParentFrame(), msg, null,
					MessageDialog.MSG_OK, null);
					return;
				}
			}
			else
			new MessageDialog(getParentFrame(), "DBA1169",
					null,MessageDialog.MSG_OK, null, false);
			shutdown();
		}
		CommonTrace.exit(trace,0);
	}

	protected void setIsTransactionPageShown(boolean b) {isTransactionPageShown = b;}

	/**
	 * The pages after the transaction page are removed and re-added in their original order, which
	 * leaves the sequence unchanged apart from the missing transaction page. The guard turns
	 * repeated calls into no-ops.
	 */
	protected void removeTransactionPage() {
		if (isTransactionPageShown) {
		this.removePage(cfgPerfSgResultPage);
		this.removePage(cfgPerfSgIsolationPage);
		this.removePage(cfgPerfSgConnectionPage);
		this.removePage(cfgPerfSgDatabasePopulatedPage);
		this.removePage(cfgPerfSgPriorityPage);
		this.removePage(cfgPerfSgTransactionPage);
		addPage(cfgPerfSgPriorityPage);
		addPage(cfgPerfSgDatabasePopulatedPage);
		addPage(cfgPerfSgConnectionPage);
		addPage(cfgPerfSgIsolationPage);
		addPage(cfgPerfSgResultPage);
		setIsTransactionPageShown(false);
		}
	}

	/**
	 * Mirrors removeTransactionPage: removing the trailing pages and re-adding them puts the
	 * transaction page back between the workload page and the priority page.
	 */
	protected void addTransactionPage() {
		if (!isTransactionPageShown) {
		removePage(cfgPerfSgResultPage);
		removePage(cfgPerfSgIsolationPage);
		removePage(cfgPerfSgConnectionPage);
		removePage(cfgPerfSgDatabasePopulatedPage);
		removePage(cfgPerfSgPriorityPage);
		addPage(cfgPerfSgTransactionPage);
		addPage(cfgPerfSgPriorityPage);
		addPage(cfgPerfSgDatabasePopulatedPage);
		addPage(cfgPerfSgConnectionPage);
		addPage(cfgPerfSgIsolationPage);
		addPage(cfgPerfSgResultPage);
		setIsTransactionPageShown(true);
		}
	}

	protected void setIsCalculateMode(boolean b) {isCalculateMode = b;}

	/**
	 * Rebuilds the full question sequence after restoreMode, including the transaction page only
	 * if it was shown before. The result page is removed first and added again last so it stays at
	 * the end.
	 */
	protected void calculateMode() {
		if (!isCalculateMode) {
		removePage(cfgPerfSgResultPage);
		addPage(cfgPerfSgServerPage);
		addPage(cfgPerfSgWorkloadPage);
		if (isTransactionPageShown) {
		addPage(cfgPerfSgTransactionPage);
		}
		addPage(cfgPerfSgPriorityPage);
		addPage(cfgPerfSgDatabasePopulatedPage);
		addPage(cfgPerfSgConnectionPage);
		addPage(cfgPerfSgIsolationPage);
		addPage(cfgPerfSgResultPage);
		setIsCalculateMode(true);
		}
	}

	/**
	 * Leaves only the name page and the result page, removing the transaction page only when it is
	 * present so that its flag stays accurate for calculateMode.
	 */
	protected void restoreMode() {
		if (isCalculateMode) {
		removePage(cfgPerfSgResultPage);
		removePage(cfgPerfSgIsolationPage);
		removePage(cfgPerfSgConnectionPage);
		removePage(cfgPerfSgDatabasePopulatedPage);
		removePage(cfgPerfSgPriorityPage);
		if (isTransactionPageShown){
		removePage(cfgPerfSgTransactionPage);}
		removePage(cfgPerfSgWorkloadPage);
		removePage(cfgPerfSgServerPage);
		addPage(cfgPerfSgResultPage);
		setIsCalculateMode(false);
		}
	}

	/**
	 * Rows come from four parallel vectors indexed by the name vector's size, so the other three
	 * must be at least that long. The four-string addParm does not reload the grid, so a single
	 * gridReload at the end shows every row.
	 */
	protected void fillPerformanceParameterContainer() {
			cfgPerfSgResultPage.performanceParameterContainer.clearParm();
		for (int i=0 ;
		i<perfData.getpParmNameSeq().size();
		i++ ) {
			cfgPerfSgResultPage.performanceParameterContainer.addParm(
				(String) perfData.getpParmNameSeq().elementAt(i) ,
				(String) perfData.getpCurrentConfigSeq().elementAt(i) ,
				(String) perfData.getpRecommendConfigSeq().elementAt(i) ,
				(String) perfData.getpParmSymbolSeq().elementAt(i) );
		}
		cfgPerfSgResultPage.performanceParameterContainer.gridReload();
	}

	/**
	 * Called from every failure path in the constructors, so it touches only the progress window
	 * and the lock, never the pages, which may not exist yet.
	 */
	protected void shutdown() {
		CommonTrace trace = new CommonTrace(this, "shutdown");
		if (progressIndicator != null) {
			progressIndicator.stop();
			progressIndicator = null;
		}
		if (locked) {
			LockManager.unlockFromUpdate(database, updateKey);
                }
		super.shutdown();
		CommonTrace.exit(trace, 0);
	}	

	/**
	 * Drops every reference and then calls the superclass finalizer, ignoring anything it throws.
	 */
	public void finalize()
	{			
		cfgPerfSgDatabaseNamePage = null;
		cfgPerfSgServerPage = null;             
		cfgPerfSgWorkloadPage = null;           
		cfgPerfSgTransactionPage = null;        
		cfgPerfSgPriorityPage = null;           
		cfgPerfSgDatabasePopulatedPage = null;  
		cfgPerfSgConnectionPage = null;         
		cfgPerfSgIsolationPage = null;          
		cfgPerfSgResultPage = null;             
		perfData = null;
		progressIndicator = null;
		updateKey = null;
		database = null;
		
		try 
		{
			super.finalize();
		}
		catch (Throwable t) {}
	}
}
