package navigator;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVectorSettings;
import common.HotKeyFrame;
import common.HotKeyWindowInterface;
import common.LockManager;
import common.MessageDialog;

import calbefen.Host;

import zallatec.WarehouseCenter;

import explain.VEFrame;

import info.IC;

import java.awt.Window;
import java.util.Vector;

import license.LicenseCenter;

import perfmon.AlertCenter;
import perfmon.ShowMonitor;

import evvelio.sac.SatelliteAdminCenter;

import sched.CommandCenter;
import sched.Journal;
import sched.ScriptCenter;

/**
 * This class enforces the "singleton" design pattern for the Control Center
 **/
public class NavigatorRegistry implements ResultProcessor {

	/**
	 * Tool ids for getTool and switchTo. They are not contiguous, and PREFILTER has no case in
	 * getTool, so getTool returns null for it.
	 */
	public static final int CONTROL_CENTER = 0;
	public static final int ALERT_CENTER = 1;
	public static final int JOURNAL = 2;
	public static final int COMMAND_CENTER = 3;
	public static final int SCRIPT_CENTER = 4;
	public static final int LEGEND = 6;
	public static final int TOOLS_SETTINGS = 7;
	public static final int INFORMATION_CENTER = 9;
	public static final int INFORMATION_CENTER_STANDALONE = 15;  
	public static final int PREFILTER = 10; 
	public static final int SATELLITE_ADMIN_CENTER = 11;
	public static final int LICENSE_CENTER = 12; 
	public static final int WAREHOUSE_CENTER = 13;
	
	// new tools are added to the switch statement in getTool

	private final int NUMBER_OF_TOOLS = 14;

	/**
	 * Results of continueClosingFrame and continueShutdownDB2Tools. These values overlap
	 * numerically with the tool ids, so the two sets must not be mixed.
	 */
	public static final int HIDE_WINDOW = 0;
	public static final int CLOSE_WINDOW = 1;
	public static final int OPEN_WINDOW = 2;
	public static final int COMMAND_CENTER_WINDOW = 3;
	public static final int SATELLITE_CENTER_WINDOW = 4;
	public static final int VE_WINDOW = 5;

	private boolean messageAnswer = true;

	private boolean shutdownInProgress = false;

	/**
	 * The next getSingleInstance(frame) builds a new registry, and the frames registered with the
	 * old one are no longer tracked.
	 */
	public static void resetRuntimeStatics() { 
		singleInstance = null;
	}

	
	/**
	 * getSingleInstance() return the singleton instance of the registry
	 * @param frame 
	 * @return NavigatorRegistry an instance of the singleton
	 **/
	private Vector registeredFrames = new Vector();
    private static NavigatorRegistry singleInstance;
    /**
     * The frame is used only when the singleton is first created. Later callers' frames are
     * ignored and are not registered.
     */
    public static NavigatorRegistry getSingleInstance(DB2AFrame frame) {
    
        CommonTrace trace=new NavTrace("NavigatorRegistry","getSingleInstance");
        if(singleInstance == null){
            singleInstance = new NavigatorRegistry(frame);
        }
        trace.x(String.valueOf(singleInstance));
        return singleInstance;
    }
    
	/**
	 * getSingleInstance() return the singleton instance of the registry
	 * @return NavigatorRegistry an instance of the singleton, or null if not yet created
	 **/
	public static NavigatorRegistry getSingleInstance() {
		return singleInstance;
	}

	/**
	 * Constructor; registers the given frame.
	 **/
	private NavigatorRegistry(DB2AFrame frame) {
		register(frame);
	}

	/**
	 * Register the window with the registry
	 * @param window
	 * @return true if registered
	 **/ 
	public boolean register(HotKeyFrame window) {

		CommonTrace trace = new NavTrace(this,"register"); 
		boolean registered = false;
		// A duplicate registration is ignored and reported as false.
		if (!registeredFrames.contains(window)) {
			registeredFrames.addElement(window); 
			registered = true;
		}
		trace.x(registered);
		return registered;

	}

	/**
	 * unregister
	 * <p>
	 * Unregister the window with the registry 
	 * @param window
	 * @return true if unregistered
	 **/
	public boolean unregister(HotKeyFrame window) { 

		CommonTrace trace = new NavTrace(this,"unregister"); 
		boolean unregistered = false;
		int windex = -1;

		// After removal, if no registered window is visible, shutdown starts unless one is already
		// in progress. This happens even when the window was not registered.
		if((windex = registeredFrames.indexOf(window)) >= 0) {
			registeredFrames.removeElementAt(windex);
			unregistered = true;
		}

		// If we just unregistered all visible windows, 
		// check if we should automatically shutdown
		if (getNumberOfVisibleWindows() ==0) {
			if (window!=null && !shutdownInProgress){
				shutdownDB2Tools(window);
			}
		}
		trace.x(unregistered);
		return unregistered;
	}

	public void shutdownDB2Tools(HotKeyWindowInterface window) {

		CommonTrace trace = new NavTrace(this,"shutdownDB2Tools");
		// Forced shutdown runs only on CLOSE_WINDOW. OPEN_WINDOW leaves every tool running.
		int result = continueShutdownDB2Tools((HotKeyFrame) window);
		if (result == 1)
			shutdownDB2ToolsForce();

		trace.x(); 
	}

	protected boolean lockedObjects() {
		return LockManager.objectsStillLocked();
	}
    
    private boolean busyConnections(){
        CommonTrace trace= new NavTrace(this,"busyConnections");
        boolean busy = false;
        trace.x(busy);
        return busy;
    }

	public void shutdownDB2ToolsForce() {
		CommonTrace trace = new NavTrace(this,"shutdownDB2ToolsForce"); 
		// Set first, so that unregister() calls made inside the loop do not start another
		// shutdown, and continueClosingFrame returns CLOSE_WINDOW for every frame.
		shutdownInProgress = true;
		GenericObjectVectorSettings.getSingleInstance().save();
		GenericObjectVectorSettings.getSingleInstance().getLastSaveRC();
		HotKeyFrame frame;
		WindowSettings windowSettings= WindowSettings.getSingleInstance();// persistor
		// Frames are handled from the last registered to the first. A frame that is not yet
		// disposed stays last and is unregistered on a later pass, once isDisposed() reports true.
		while (registeredFrames.size() > 0) {
			frame =  (HotKeyFrame) registeredFrames.elementAt(registeredFrames.size()-1);
			frame.setVisible(false);
			if(frame instanceof NavigatorFrame){ 
				((NavigatorFrame)frame).terminate();
			}
			if (frame.isDisposed()){
				unregister(frame);
			} else {
				frame.dispose();	
			}
		}
		// Window settings are stored only after every frame has been closed.
		if (windowSettings != null) windowSettings.store();
		trace.x();
	}

	public void processResult(Object source, Object result) {

		CommonTrace trace = new NavTrace(this,"processResult");
		if (source instanceof MessageDialog) {
			// Any result other than "OK_RETRY" counts as a no. A result that is not a String
			// throws a ClassCastException.
			if (((String) result).equals("OK_RETRY"))
				messageAnswer = true; 
			else
				messageAnswer = false;
		} 
		trace.x();
	}

	/**
	 * getTool
	 *
	 * returns the window of the tool specified
	 * @param tool - the tool we want
	 **/
	public Window getTool(int tool) {
		Window newWindow = null;

		switch (tool) {				
			case CONTROL_CENTER:
				newWindow = findControlCenter();
				break;

			case ALERT_CENTER:
				newWindow = AlertCenter.getSingleInstance(findControlCenter());
				break;

			case JOURNAL:
				newWindow = Journal.getSingleInstance(findControlCenter());
				break;

			case COMMAND_CENTER:
				newWindow = CommandCenter.getSingleInstance(findControlCenter());
				break;

			case SCRIPT_CENTER:
				newWindow = ScriptCenter.getSingleInstance(findControlCenter()); 
				break;

			case LEGEND:
				newWindow = CCLegend.getSingleInstance(findControlCenter());
				break;

			case TOOLS_SETTINGS:
				newWindow = ToolsSettings.getSingleInstance(findControlCenter());
				break;

			case INFORMATION_CENTER:
				newWindow = IC.getSingleInstance(findControlCenter(),false);
				break;
			case INFORMATION_CENTER_STANDALONE:
				newWindow = IC.getSingleInstance(findControlCenter(),true);
				break;
			case SATELLITE_ADMIN_CENTER:
				newWindow = SatelliteAdminCenter.getSingleInstance(findControlCenter());
				break;
			case LICENSE_CENTER:
                newWindow = LicenseCenter.getSingleInstance(findControlCenter());
                break;
			case WAREHOUSE_CENTER:
				newWindow = WarehouseCenter.getSingleInstance(findControlCenter());
				break;			
		}	
		return newWindow;	
	}

	public void switchTo(int tool) {
		CommonTrace trace = new NavTrace(this,"switchTo");
		Window newWindow = null;		
		
		// Without systems, journal, script and command center requests show DBA1508. Only the
		// command center is still opened. The dialog is parented to the first registered frame, so
		// at least one frame must be registered.
		if ((Host.getSingleInstance().getSystems()).size() == 0) {
			if ((tool == JOURNAL) || (tool == SCRIPT_CENTER) ||
				(tool == COMMAND_CENTER)) {				 				
		    	new MessageDialog((HotKeyFrame)registeredFrames.elementAt(0),"DBA1508", (String[])null, MessageDialog.MSG_OK,null,true);
			}
			// journal and script center are not opened without systems
			if( !((tool == JOURNAL)  || (tool == SCRIPT_CENTER)) )
			newWindow = getTool(tool);		
		} else {
			newWindow = getTool(tool);
		}		

		if (newWindow!=null) {
			newWindow.requestFocus();
			newWindow.toFront();
		    // The command center is focused and brought to front, but it is not made visible here.
		    if (!(newWindow instanceof CommandCenter))
				    newWindow.setVisible(true);				
			
		}

		trace.x();
	}

	/**
	 * isLastTool
	 *
	 * @param requesterWindow - the window who initiated the request to close the tool. 
	 * @return true if the window that wants to close is the last tool
	 **/
	public boolean isLastTool(HotKeyFrame requesterWindow) {
		// ShowMonitor windows do not count. The result is true when no other visible frame is
		// registered.
		boolean lastToolStanding = true;
		HotKeyFrame aWindow = null;

		for (int i = 0; i<registeredFrames.size(); i++) {
			aWindow = (HotKeyFrame) registeredFrames.elementAt(i);
			if ((requesterWindow != aWindow) && (aWindow.isVisible()) && !(aWindow instanceof ShowMonitor)) {
				lastToolStanding = false;
				break;
			}
		}

		return lastToolStanding;
	}

	/**
	 * @return the visible Control Center, else the last registered one
	 **/
	private NavigatorFrame findControlCenter() {
		// Returns null when no NavigatorFrame is registered, and the tools in getTool are then
		// given a null owner.
		Window returnWindow = null;
		Window aWindow;
		for (int i = 0; i<registeredFrames.size(); i++) {
			aWindow = (Window) registeredFrames.elementAt(i);
			if(aWindow instanceof NavigatorFrame){
				returnWindow = aWindow;
				if(aWindow.isVisible()){
					return (NavigatorFrame)aWindow;
				}
			}
		}
		return (NavigatorFrame)returnWindow; // NavigatorFrame
	}

    public int continueClosingFrame(HotKeyWindowInterface hotKeyWindowInterface){
        // CommandCenter, VEFrame and SatelliteAdminCenter get their own codes before the
        // registration check. Frames that are not registered always get CLOSE_WINDOW.
        if (!shutdownInProgress ){  //allow all frames to close during shutdown
        
            if (hotKeyWindowInterface instanceof CommandCenter ){ 
                return COMMAND_CENTER_WINDOW;
            }   
            if (hotKeyWindowInterface instanceof VEFrame ){  
                return VE_WINDOW;
            }
            if (hotKeyWindowInterface instanceof SatelliteAdminCenter ){  
                return SATELLITE_CENTER_WINDOW;
            }
            if (registeredFrames.indexOf(hotKeyWindowInterface)>=0){  
                // if the window is not registered, it is ok to close
                if (getNumberOfVisibleWindows() > 1){
                    //allow normal tool close if there are multiple visible windows
                    return HIDE_WINDOW;
                } else {  
                    //last window closing
                    return continueShutdownDB2Tools(hotKeyWindowInterface);
                }
            }  
        }
        return CLOSE_WINDOW;
    }
        
	public int continueShutdownDB2Tools(HotKeyWindowInterface hotKeyWindowInterface) {
    
		// The answer is read as soon as the dialog has been created, relying on processResult
		// having already set messageAnswer. messageAnswer starts as true.
		if (lockedObjects()||busyConnections()) {
			new MessageDialog(hotKeyWindowInterface.getFrame(), "DBA0039",
				null, MessageDialog.MSG_YESNO, this, (Window)hotKeyWindowInterface, true);
			if (getAnswer())
				return CLOSE_WINDOW;
			else
				return OPEN_WINDOW;
		} else {
			return (CLOSE_WINDOW);
		} 
	}

	/**
	 * getNumberOfVisibleWindows
	 *
	 * @return the number of windows visible;
	 **/
	private int getNumberOfVisibleWindows() {
		int visibleWindows = 0;

		for (int i = 0; i < registeredFrames.size(); i++ ) {			
			if (((HotKeyFrame)registeredFrames.elementAt(i)).isVisible()) {				
				visibleWindows++;
			}		
		}
		return visibleWindows;
	}



	/**
	 * getAnswer
	 *
	 * gets the answer from a yes/no dialog
	 **/
	private boolean getAnswer() {
		return messageAnswer;
	}
	
	/**
	 * Clears the static reference only if it still points at this instance.
	 */
	public synchronized void finalize(){
		if (singleInstance == this) singleInstance = null;	
	}
	
	
}
