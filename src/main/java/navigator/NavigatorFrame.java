/*
 * Builds and runs the Control Center main window. The constructors store the root tree object, an
 * optional root node and a display flag, then call constructor(). constructor() sets the title,
 * builds the navigator, toolbar and menu, and restores or computes the window bounds. It then
 * creates the shared repositories, applies tool settings, and may show the frame and start an
 * instance. run() performs the same construction on its own thread and then polls until
 * terminate() clears stopObject. That field also makes terminate() do its shutdown work only once,
 * and the WINDOW_CLOSED event it fires leads processWindowEvent to hide and dispose the registered
 * child windows.
 */
package navigator;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.CommonContainer;
import common.CommonToolbar;
import common.Context;
import common.GenericObjectVectorSettings;
import common.HotKeyFrame;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;

import calbefen.AlertRepository;
import calbefen.DB2System;
import calbefen.DB2SystemFolder;
import calbefen.Host;
import calbefen.Instance;
import calbefen.MessageRepository;
import calbefen.NavMessages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.tree.TreePath;

import perfmon.PerfMonObserver;

import sched.ScheduleButtonPanel;

import sg.DB2SmartGuideSetup;

import unnamed.CC;

/**
* This class provides the Control Center main window. 
* It is instantiated invoking its constructor.
* It can be set invisible.
*/
public class NavigatorFrame extends DB2AFrame implements ResultProcessor, Runnable {

	protected TreeNavMenu menuBar; 
	protected CommonToolbar toolBar;
	protected NavigatorRegistry registry;
	protected Navigator navigator;
	protected CommonContainer detailsControl;
	protected NavTreeObject rootObject;
	protected NavigatorTreeNode rootNode;
	protected boolean displayFrame=true;
	/**
	 * Constructor.  Creates and displays the Control Center.
	 *
	 * @param root the root tree object.
	 **/
	public NavigatorFrame(NavTreeObject root) {
        // Delegates with display set to true, so the frame is shown as soon as it is built.
        this(root,true);   
    }
    
	/**
	 * Constructor.  Creates the Control Center.
	 *
	 * @param root the root tree object.
	 * @param display boolean.  True if the frame should be displayed.
	 **/
    public NavigatorFrame(NavTreeObject root, boolean display) {
        
        // No root node is given here, so rootNode stays null.
        this(root,null,display);   
    }

	/**
	 * Constructor.  Creates the Control Center.
	 *
	 * @param root the root tree object.
	 * @param nodeRoot the root tree node, may be null.
	 * @param display boolean.  True if the frame should be displayed.
	 **/
    public NavigatorFrame(NavTreeObject root, NavigatorTreeNode nodeRoot, boolean display) {

        CommonTrace trace=new NavTrace(this,new StringBuffer("NavigatorFrame(").append(root).append(",").append(display).append(")").toString());    
		setHelp("ctlctr01", "");
		rootObject=root;
		rootNode=nodeRoot;
        displayFrame=display;
		// The fields must be set first, because makeLayout() reads rootObject through
		// instantiateNavigator() and constructor() reads displayFrame.
		constructor();
		trace.x();
    }
    
	/**
	 * @return the root tree object
	 */
	public NavTreeObject getRoot() {
		return rootObject;
	}

 	/**
 	 * @return Navigator
 	 */
	public Navigator getNavigator() {
		return navigator;
	}

    public void finalize() {
        // If terminate() has already run, stopObject is null and this call does nothing; any
        // Throwable from super.finalize() is swallowed.
        terminate();
        vChildWindows.removeAllElements();
        try {
            super.finalize();
        } catch(Throwable t) {
        }
    }
    
	/**
	 * Called by other constructors to do the real processing.  Created outside this constructor so that it can be
	 * run as a separate Thread.
	 *
	 **/
	protected void constructor() {
		
        CommonTrace trace=new NavTrace(this,"construct()");       
		ToolsSettings settings = ToolsSettings.getSingleInstance(this);
		registry = NavigatorRegistry.getSingleInstance(this);
	    setIconImage(ImageRepository.getIcon(252).getImage());
        new LockManager(); 
        DB2SmartGuideSetup.setup();
    	CC.setLookAndFeel(this);
		try {
			// build title
			buildTitle();
						
			// Must come before the menu is created, because makeLayout() creates the navigator
			// that TreeNavMenu receives.
			makeLayout();
   		menuBar = new TreeNavMenu(this, navigator);
			setJMenuBar(menuBar);
			
			WindowSettings ws = WindowSettings.getSingleInstance(this);
			WindowSettingData saved=ws.getData(this);

			// Saved bounds are used only when they are present and valid for the current screen
			// size; otherwise the window is centred at five sixths of the screen width and five
			// sevenths of its height.
			if (saved!=null && saved.isValid(getToolkit().getScreenSize())) {
				setLocation(saved.getLocation());
				setSize(saved.getSize());
			} else {
				Dimension preferred = getToolkit().getScreenSize();
				// Example: on a 1920x1080 screen, integer division gives a size of 1600x771 and an
				// origin of (960-800, 540-385) = (160, 155).
				Dimension newSize=new Dimension((preferred.width*5/6),(preferred.height*5/7));
				setBounds((preferred.width/2)-(newSize.width/2),
									(preferred.height/2)-(newSize.height/2),
								   newSize.width,newSize.height);
			}
			paint(getGraphics());
			// force creation of the repositories

			@SuppressWarnings("unused")
			MessageRepository messageRepository=MessageRepository.getSingleInstance(getCurrentHost());
			@SuppressWarnings("unused")
			AlertRepository alertRepository=AlertRepository.getSingleInstance(getCurrentHost());
			@SuppressWarnings("unused")
			TraceRepository traceRepository=TraceRepository.getSingleInstance(getCurrentHost());
			GenericObjectVectorSettings.getSingleInstance().retrieve();
			
			if (settings.isInfopopEnabled()) {				
				UAManager.setMouseInfoPops(true);					
			} else {				
				UAManager.setMouseInfoPops(false);				
			}

			// The saved trace setting is applied only when tracing is not already on, so an active
			// trace is never cleared here.
			if (!NavTrace.isTrace()){		
				if (settings.isTraceOn()) {
					NavTrace.set(1);
				} else {
					NavTrace.clear(1);
				}
			}
            // Focus goes to the tree and row 0 is selected only when the frame is displayed.
            if (displayFrame) {
                this.setVisible(true);
                this.toFront();
     			navigator.setFocusToTree();
     			navigator.setTreeSelectionRow(0);
            }
			String ret=ToolsSettingsObject.getToolSetting(1);
			// When tool setting 1 equals "1", the host's system environment and DB2INSTANCE values
			// pick a system and an instance to start; if any lookup gives null, the start is
			// skipped silently.
			if (ret.compareTo("1")==0) {
				String modeStarterKit= getCurrentHost().getDB2SystemEnv();
				String instanceStarterKit= getCurrentHost().getDB2INSTANCE();
				if (modeStarterKit!=null && instanceStarterKit!=null) {
					DB2System system = getCurrentHost().getSystem(modeStarterKit);
					if (system!=null) {
						Instance ins = system.getInstance(instanceStarterKit);
						if (ins!=null) {
							Context context = new Context();
							ins.start(context, false); 
    	    				// A failure to start is reported through the context's SQLException in
    	    				// an OK dialog rather than thrown.
    	    				if (context.getSQLException()!=null)	 {  
								new MessageDialog(this, new String[] {context.getSQLException().getMessage()},MessageDialog.MSG_OK,null,false);
    	    				}
						}
					}
				}
			}
		} catch (Throwable t) {
			// Any Throwable during construction is printed and shuts the frame down through
			// terminate().
			t.printStackTrace();
			terminate();
		}
		 
		trace.x();
 	}
	
	/**
	 * This thread waits for stopObject to become null when we need to terminate service
	 */
	private java.lang.Object stopObject = new java.lang.Object(); 
	
	/**
	 * After construction, the loop checks stopObject once a second, so terminate() ends this
	 * thread within about a second; an InterruptedException is ignored and the loop keeps going.
	 */
	public void run() {
	
		CommonTrace trace=new NavTrace(this,"run()");
		try {
			
			constructor();
			while (stopObject != null ) {			
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				} catch (Exception ex) {
					ex.printStackTrace();
					terminate();
					Thread.currentThread().stop();
				}
			}			
			
		} catch (Exception t) {
			t.printStackTrace();
			
			try {
				Thread.currentThread().stop();			
			} catch (Exception e) {			
			}
		}
		trace.x();
	}

	/**
	 * makeLayout() calls this hook, so a subclass can override it to supply a different Navigator.
	 */
	protected void instantiateNavigator() {
		navigator = new Navigator(this, rootObject);
	}
	
	protected void makeLayout() {
		
		instantiateNavigator();
		detailsControl = navigator.getContainer();
		// The toolbar is bound to the navigator's details container and is updated by the plugin
		// repository before it is placed in the north area.
		toolBar = new NavigatorToolbar(this, detailsControl, 395263L); 
		PluginRepository.updateToolbar(toolBar);
		getRootPane().getContentPane().add("North", toolBar);

		detailsControl = navigator.getContainer();	
		getRootPane().getContentPane().add("Center", navigator);
 	}

	/**
	 * Being synchronized, together with the stopObject check, means only the first call does the
	 * shutdown work.
	 */
	public synchronized void terminate() {
		
		CommonTrace trace=new NavTrace(this,"terminate()");
		// if stopObject is null, we are already in a terminate

		if (stopObject != null) {
			
			// Waits at most 10,000 ms for the window settings to be stored; any exception is
			// ignored and shutdown continues.
			try {  
			    // store the window settings and wait up to 10 seconds
				WindowSettings.getSingleInstance().store().join(10000); 									
			}
			
			catch (Exception e) {				
			}	
						
			// Cleared before the remaining steps, so a later or nested call skips the body; this
			// also ends the loop in run().
			stopObject=null;
			setVisible(false);
			GenericObjectVectorSettings.getSingleInstance().save();
			GenericObjectVectorSettings.getSingleInstance().getLastSaveRC();
            if (getCurrentHost()!=null)
    			getCurrentHost().terminate();					
			menuBar = null;		
			setMenuBar(null);							
			HotKeyFrame.setCurrentActiveFrame(null);		  
			ScheduleButtonPanel.stop();						
			CommonImageRepository.stop();
			MessageRepository.stop();
			AlertRepository.stop();
            NavMessages.stop();
			TraceRepository.stop();
			PerfMonObserver.shutdownAllMonitoring();
			// Firing WINDOW_CLOSED makes processWindowEvent hide and dispose the child windows.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
			registry=null;			
		}
		trace.x();		
	}

	public void processResult(Object source, Object result) {
	}
	
	public void handleSetUseridPasswordAction(){
		// The title shows user ids, so it is rebuilt after the user information is changed
		// interactively.
		getCurrentHost().setDefaultUserinfoInteractive(this);
		buildTitle();
	}
	/**
	 * This private method build the title for this frame and set it
	 */
    private void buildTitle(){
        // With the server JNI environment a fixed string is used; otherwise the title is formatted
        // from the host name, the sign-in user id and the user id.
        if (CCEnvironment.isCCServerJni())
            {
                this.setTitle(NavStringPool.get(250));
            } else {
            this.setTitle(NavStringPool.get(1201,new String[] {getCurrentHost().getHostName(),getCurrentHost().getSigninUserid(), getCurrentHost().getUserid()}));		
        }

    }
	  
	public Host getCurrentHost() {		
		return Host.getSingleInstance();
	}

	/**
	 * Walks from the selected node up towards the root and returns the first model that is a
	 * DB2System but not a DB2SystemFolder. With no selection, the path is null, the exception is
	 * caught and null is returned.
	 */
	public DB2System getCurrentSystem(){
		CommonTrace trace=new NavTrace(this,"getCurrentSystem()");
		DB2System system=null;
		try {
			TreePath path=navigator.getTree().getSelectionPath();
			NavigatorTreeNode node=(NavigatorTreeNode) path.getLastPathComponent();
			while (system==null && path!=null) {	    
				if (node.getModel() instanceof DB2System && !(node.getModel() instanceof DB2SystemFolder))
					system=(DB2System) node.getModel();
				else {
					path=path.getParentPath();
					if (path!=null)
						node=(NavigatorTreeNode) path.getLastPathComponent();
				}	    				    
			}
		} catch (Exception e) {   // this is to deal with the case that we don't have a selected node
		}
		
		// The trace records only whether a system was found.
		trace.x(system!=null);
		return system;
	}

	public CommonContainer getContainer() {
		return detailsControl;
	}

	private Vector vChildWindows = new Vector();
	/**
	 * Duplicates are allowed here; removeChild removes only the first matching entry, and only
	 * when it is present.
	 */
	public void addChild(HotKeyFrame w) { vChildWindows.addElement(w); }
	public void removeChild(HotKeyFrame w) { 
		if(vChildWindows.contains(w)){
			vChildWindows.removeElement(w); 			
		}
	}
	public void windowClosing(WindowEvent we) {
		// Hides and disposes each HotKeyFrame child but leaves it in vChildWindows.
		for (int i = 0; i < vChildWindows.size(); i++) {
			Object o = vChildWindows.elementAt(i);
			if (o instanceof HotKeyFrame) {
				((HotKeyFrame)o).setVisible(false);
				((HotKeyFrame)o).dispose();
			}
		}
	}
	
	// focus owner remembered on deactivation and restored on activation
	private Component focusOwner = null;
	public void windowActivated(WindowEvent e) {
		// Restores the component that had focus when the window last lost activation, if there was
		// one.
		if (focusOwner != null)
			focusOwner.requestFocus();
		super.windowActivated(e);
	}

	public void windowDeactivated(WindowEvent e) {
		// May be null when the window has no focus owner; activation then restores nothing.
		focusOwner = e.getWindow().getFocusOwner();
		super.windowDeactivated(e);
	}	


	protected void processWindowEvent(WindowEvent e) {
		switch(e.getID()){
			case WindowEvent.WINDOW_CLOSED:
				// The superclass handles the close first; each HotKeyFrame child is then hidden
				// and disposed.
				super.processWindowEvent(e);
				for (int i = 0; i < vChildWindows.size(); i++) {
					Object o = vChildWindows.elementAt(i);
					if (o instanceof HotKeyFrame) {
						((HotKeyFrame)o).setVisible(false);
						((HotKeyFrame)o).dispose();
					}
				}
				return;
			default:
				super.processWindowEvent(e);
				return;
		}
	}

    public void setEnabled(boolean enabled) {
		// Does not call the superclass; disabling marks the navigator's container busy and
		// enabling clears it.
		navigator.setBusyContainer(!enabled);
    }
}
