/*
 * Runs a single journal window with four tabbed pages (jobs, recovery, alerts and messages), a
 * toolbar and a menu bar. The constructor builds the layout and shows the window. Each tab change
 * goes through stateChanged to setOpenJournalPage, which records the selected page as the target
 * for menu requests and for toolbar actions. actionPerformed matches toolbar buttons and menu
 * items by their text and either runs an action on the open page's container or forwards the
 * request to that page. windowClosing, resetRuntimeStatics and finalize all call shutdown, which
 * stops every page that exists.
 */
package sched;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.CommonTabbedPane;
import common.DB2ASubFrame;
import common.DB2ToolBar;
import common.DB2ToolBarButton;
import common.DeselectAllAction;
import common.FilterAction;
import common.FindAction;
import common.HotKeyPanel;
import common.ImageRepository;
import common.SelectAllAction;
import common.SortAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;


public class Journal extends DB2ASubFrame {
  private JJobs jobsPage;
  private JRecovery recoveryPage;
  private JAlerts alertsPage;
  private JMessages messagesPage;
  /**
   * The page that receives menu requests and supplies getContainer; makeJournalPanel sets it to
   * the jobs page before any tab is added.
   */
  private JournalPage openJournalPage ;
  /**
   * Field initializers run before the constructor body, so the menu exists before setJMenuBar and
   * before the pages receive it through setMenu.
   */
  private JournalMenu menuBar = new JournalMenu(this);
  private CommonTabbedPane notebook = new CommonTabbedPane(JTabbedPane.TOP);
  /**
   * Shared across callers; set by getSingleInstance and cleared by resetRuntimeStatics and
   * finalize.
   */
  private static Journal journalInstance;
  private boolean journalActive = false;
  private NavigatorToolbar toolBar;
  private NavigatorFrame controlCenterFrame;
  private boolean isModal;
  
  /**
   * These numbers are not tab indices: tabs are added as jobs, recovery, alerts, messages, so
   * RECOVERY_JOURNAL_PAGE (3) is tab index 1 and ALERTS_JOURNAL_PAGE (2) is tab index 2.
   */
  public static final int JOBS_JOURNAL_PAGE         = 1;
  public static final int ALERTS_JOURNAL_PAGE       = 2;
  public static final int RECOVERY_JOURNAL_PAGE     = 3;
  public static final int MESSAGES_JOURNAL_PAGE     = 4;
  
  /**
   * Stops the pages of any existing instance and drops the reference, so the next
   * getSingleInstance call builds a new window; the old window is not disposed here.
   */
  static public void resetRuntimeStatics() {
	  if (journalInstance != null)
		  	journalInstance.shutdown();
	  journalInstance = null;
  }


  /** Return the single instance of this frame if it has been created, otherwise return null. */
  static public Journal getSingleInstance()
  {
     return journalInstance;
  }
  
  public JJobs getJobsPage() {
	return jobsPage;
	}

  
	/**
	 * Tab titles are fetched while fields initialize, so they are ready when makeJournalPanel runs
	 * from the constructor.
	 */
	private final	String	jobsTab      = NavStringPool.get(1313);
	private final	String	recoveryTab  = NavStringPool.get(425);
	private final	String	alertsTab    = NavStringPool.get(1312);
	private final	String	messagesTab  = NavStringPool.get(1311);
	private boolean	suppressInitialSystemLoad;


	/**
	 * Same as the two-argument form with the initial system load not suppressed.
	 */
	public static Journal getSingleInstance(NavigatorFrame controlCenterFrameP)
	{
		return getSingleInstance(controlCenterFrameP, false);
	}

		
  /** Get the single instance of this frame, creating it if necessary. */
  static public Journal getSingleInstance(NavigatorFrame controlCenterFrameP, boolean suppressInitialSystemLoadP)
  {
    CommonTrace t = new NavTrace( "Journal", "getSingleInstance(NavigatorFrame)");
    // Only the first call's frame and flag are used; later calls return the existing window and
    // ignore their arguments.
    if (journalInstance==null)
    	journalInstance = new Journal(controlCenterFrameP, suppressInitialSystemLoadP);
    t.x();
    return journalInstance;
  }

  private Journal(NavigatorFrame controlCenterFrameP, boolean suppressInitialSystemLoadP)
  {
    super(controlCenterFrameP, "ologs01", "");
    
    setTitle(NavStringPool.get(263));
    
    // Must be stored before makeLayout, because makeJournalPanel passes it to the jobs page.
    suppressInitialSystemLoad = suppressInitialSystemLoadP;
    controlCenterFrame = controlCenterFrameP;
		  
    setJMenuBar(menuBar);  
    notebook.addChangeListener(this);
    makeLayout();
    addWindowListener(this);
    // Menu state is set after the layout exists, and setSelectable runs only once the window is
    // packed and visible.
    menuBar.setMessages();
    menuBar.setJobsPending();   
    pack();
    setVisible(true);
    menuBar.setSelectable(0,0);
  }
  
  public synchronized NavigatorFrame getControlCenterFrame(){

	  return controlCenterFrame;
  }
  
  public CommonContainer getContainer(){
		
      // Null only before makeJournalPanel has set the jobs page.
      if (openJournalPage != null)
    	return (openJournalPage.getContainer());
      
      return(null);
	}

  private synchronized void makeLayout() {

	  CommonTrace t = new NavTrace( this, "makeLayout()");
	  setIconImage(
			  ImageRepository.getIcon
				(254).getImage());
	  // The page panels fill the center, and makeAllPanels adds the toolbar to the north of the
	  // same content pane.
	  getRootPane().getContentPane().add("Center", 
			  makeAllPanels(getPanel()));
	  t.x();
  }

	private Container makeAllPanels(Container allPanels)
	{
		
		allPanels.setLayout(new BorderLayout(6,6));
    
	    allPanels.add("Center", 
	    		  makeJournalPanel(getPanel()));
	   	
	    // Built after makeJournalPanel so that getContainer returns the jobs page's container
	    // rather than null.
	    toolBar = new NavigatorToolbar(this , this.getContainer(),
	    		0L);	    
	    toolBar.addButton(959L);
	    
	    // Each button uses one pool string for both text arguments; actionPerformed compares the
	    // button's action command with these same strings, so they must stay identical.
	    toolBar.addButton(CommonImageRepository.getCommonIcon(9),
	    				this,
	    				NavStringPool.get(257), // Sort
	    				NavStringPool.get(257));
	    
	    toolBar.addButton(CommonImageRepository.getCommonIcon(12),
	    				this,
	    				NavStringPool.get(258), // Filter
	    				NavStringPool.get(258));
	    
	    toolBar.addButton(CommonImageRepository.getCommonIcon(13),
	    				this,
	    				NavStringPool.get(273), // Customize
	    				NavStringPool.get(273));
	    
	    toolBar.addButton(CommonImageRepository.getCommonIcon(6),
	    				this,
	    				NavStringPool.get(259), // Find
	    				NavStringPool.get(259));
	    
	    toolBar.addButton(CommonImageRepository.getCommonIcon(7),
	    				this,
	    				NavStringPool.get(260), // Select All
	    				NavStringPool.get(260));
	    
	    toolBar.addButton(CommonImageRepository.getCommonIcon(8),
	    				this,
	    				NavStringPool.get(261), // Deselect All
	    				NavStringPool.get(261));
	    
	    // Separator
	    toolBar.add(DB2ToolBar.createSeparator()); 
	    toolBar.addButton(393216L);
	    getRootPane().getContentPane().add("North", toolBar); 				

		return allPanels;
	}


private JPanel makeJournalPanel(JPanel allPanels) {

			// A 1x1 grid makes the notebook fill the whole panel.
			allPanels.setLayout(new GridLayout(1, 1, 0, 0));

			recoveryPage = new JRecovery(this, recoveryTab, "plogs02", "");
			messagesPage = new JMessages(this, messagesTab, "plogs04", "");
			alertsPage = new JAlerts(this, alertsTab, "plogs03", "");
			// Only the jobs page receives the flag for suppressing the initial system load.
			jobsPage = new JJobs(this, jobsTab, "plogs01", "", suppressInitialSystemLoad);

			// Set before the tabs are added so that the toolbar and menu have a target page from
			// the start.
			setOpenJournalPage(jobsPage);
			// The order of these adds fixes the tab indices 0 to 3.
			notebook.add(jobsTab, jobsPage);
			notebook.add(recoveryTab, recoveryPage);
			notebook.add(alertsTab, alertsPage);
			notebook.add(messagesTab, messagesPage);

			allPanels.add(notebook);

			return allPanels;
	}
  
  	
    public JPanel getJobsManager()
	{
		return jobsPage;
	}
    
	/** Set the journal page where we will send menuBar requests (by number).
	
	    @param newPageNumber             The new page number.
	    
	    @return  true if a page was found and set, false if no page with the specified number.
	    
	    */
    public boolean setOpenJournalPage( int newPageNumber)
    {
    	boolean foundPage = true;
    	
    	// For example, 3 selects recoveryPage; any value outside 1 to 4 leaves the current page
    	// unchanged and returns false.
    	if (newPageNumber==JOBS_JOURNAL_PAGE)
	    	 setOpenJournalPage(jobsPage);
	    else if (newPageNumber==RECOVERY_JOURNAL_PAGE)
	    	 setOpenJournalPage(recoveryPage);
	    else if (newPageNumber==MESSAGES_JOURNAL_PAGE)
	    	 setOpenJournalPage(messagesPage);
	    else if (newPageNumber==ALERTS_JOURNAL_PAGE)
	    	 setOpenJournalPage(alertsPage);
	    else foundPage = false;
	    
	    if (foundPage)
	    	notebook.setSelectedComponent(openJournalPage);
	    
	    return foundPage;
    	
    }
    
    /**  Set the journal page where we will send menuBar requests (by page object).
    
      @param openJournalPageP             The new page.
      
      */
      public synchronized void setOpenJournalPage(JournalPage openJournalPageP )
      {
        CommonTrace t = new NavTrace( this, "setOpenJournalPage()");
        openJournalPage = openJournalPageP;
        // Gives the page the shared menu bar so it can update the menu's state.
        openJournalPageP.setMenu(menuBar);
        t.x();
      }

      
      /**  Return the journal menu bar object.
      
        @return The menu bar object.
        
        */
        public synchronized JournalMenu getMenu()
        {
           return menuBar;
        }
       	


	
	public void windowClosing(WindowEvent we)
	{
		CommonTrace t = new NavTrace( this, "windowClosing");
			// The superclass handles closing first, then the pages are stopped; journalInstance is
			// kept, so getSingleInstance still returns this window.
			super.windowClosing(we);
			
			shutdown();
		 t.x();
	}
	
	
	/** The state of the journal notebook has changed.
	*   Reflect this in the journal menu.
	*/
	public void stateChanged(ChangeEvent e)
	{

		CommonTrace t = new NavTrace( this, "stateChanged");
		// Each tab is a JournalPage, so the selected component is cast to one and becomes the
		// target for menu requests.
		if (e.getSource() == notebook)
			this.setOpenJournalPage((JournalPage)(HotKeyPanel)notebook.getSelectedComponent());
		
		t.x();
	}

	/** Perform an action, such as a menu selection. */
    public void actionPerformed(ActionEvent e )
    {
  	 CommonTrace t = new NavTrace( this, "actionPerformed");

      // Toolbar commands that match none of the six strings are passed only to the superclass.
      if (e.getSource() instanceof DB2ToolBarButton)
      {      	  

    	  DB2ToolBarButton toolbarEvent = (DB2ToolBarButton) e.getSource();

   		  	// Sort
   		  	if (toolbarEvent.getActionCommand().equals(NavStringPool.get(257))) {
   		  		// A new action is built on each click from the open page's container, so it acts
   		  		// on whichever tab is selected at that moment.
   		  		new SortAction(this, getContainer()).actionPerformed(e);
   		  	}
   		  	//Filter
   		  	else if (toolbarEvent.getActionCommand().equals(NavStringPool.get(258))) {   		  	
   		  		new FilterAction(this, getContainer()).actionPerformed(e);
   		  	}
   			  // Customize
   		  	else if (toolbarEvent.getActionCommand().equals(NavStringPool.get(273))) {   		  	
   		  		new CustomizeAction(this, getContainer()).actionPerformed(e);
   		  	}
   			  // Find
   		  	else if (toolbarEvent.getActionCommand().equals(NavStringPool.get(259))) {   		  	 
   		  		new FindAction(this, getContainer()).actionPerformed(e);
   		  	}
   			  // Select All
   		  	else if (toolbarEvent.getActionCommand().equals(NavStringPool.get(260))) {   		  	
   		  		new SelectAllAction(this, getContainer()).actionPerformed(e);
   		  	}
   			  // Deselect All
   		  	else if (toolbarEvent.getActionCommand().equals(NavStringPool.get(261))) {    		  	
   		  		new DeselectAllAction(this, getContainer()).actionPerformed(e);
   		  	}
   		 
    }
    
    else if (e.getSource() instanceof JMenuItem) {
      
      // Menu items are identified by their displayed text, not by a command key.
      String menuRequest = ((JMenuItem)e.getSource()).getText();
      if (menuRequest.compareTo(HelpMenu.general) == 0)
      {
    	  showHelp();
      }
      else if (menuRequest.compareTo(NavStringPool.get(46)) == 0)
      {
    	  NavigatorRegistry.getSingleInstance().shutdownDB2Tools(this);
      }                
      
      else if (openJournalPage.processMenuRequest(menuRequest))
                         menuBar.enableSelectedActions(true);

    }

    // Every event, whether handled above or not, also reaches the superclass.
    super.actionPerformed(e);
	t.x(e.toString());
   }
	
	/** Shutdown all threads and remove references. */
	public synchronized void shutdown()
	{
		CommonTrace t= new NavTrace( this, "shutdown()");
		journalActive = false;
		// Each page is checked for null before it is stopped, so this also works if not every page
		// was created.
		if (jobsPage != null)
			jobsPage.shutdown();
		if (recoveryPage != null)
			recoveryPage.shutdown();
		if (messagesPage != null)
			messagesPage.shutdown();
		if (alertsPage != null)
			alertsPage.shutdown();
		
		t.x();
	}
	/** Cleanup memory once a shutdown has occurred. */
	public synchronized void finalize()
	{
		// Stops the pages, clears the shared instance and every page and menu reference, then
		// disposes the window; any Throwable from the superclass finalizer is ignored.
		shutdown();
		journalInstance = null;
		jobsPage = null;
		recoveryPage = null;
		messagesPage = null;
		alertsPage = null;
		openJournalPage = null;
		menuBar = null;
		notebook = null;
		dispose();	
		try {
			super.finalize();
		}
		catch (Throwable t)
		{
			
		}
	}
}
