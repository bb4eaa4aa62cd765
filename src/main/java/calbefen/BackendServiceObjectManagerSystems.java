/*
 * A sub-frame base that shows a labelled combo box of the current host's DB2 systems that have a
 * DAS instance and no satellite child, and keeps that list in step with the system tree. The
 * constructor runs initializeSystems, which fills the box through loadSystems and getDasSystems,
 * selects the navigator's current system, and registers this frame as an observer of the systems'
 * parent collection. When that collection changes, update rebuilds the list, restores the earlier
 * selection, detects whether the selected system was deleted and reports through the abstract
 * systemsPanelChangeNotification. currentSelectedSystemIndex is -1 while no system is selected.
 */
package calbefen;

import common.ComboBox;
import common.DB2ASubFrame;
import common.GenericObjectVector;
import common.HotKeyPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.ObjectCollectionEvent;

public abstract class BackendServiceObjectManagerSystems extends DB2ASubFrame
	implements Observer {

	// Systems combo box
	protected JLabel systemsLabel = new JLabel(
			NavStringPool.get(205));
	/**
	 * Built from getPanel() on the first loadSystems call and null until then.
	 */
	protected HotKeyPanel systemsPanel;
	protected ComboBox systemsChoiceBox = new ComboBox(true);
	protected NavigatorFrame controlCenterFrame;
	protected boolean isModal = false;

	// Retry support
	protected Properties retryLimits = new Properties();
	protected static final int RETRY_THRESHOLD = 2;

	// -1 means no system is selected
	public int currentSelectedSystemIndex = -1;

/*------------------------------------------------------------------*
 * Creates a Backend Service Object manager system frame.
 *------------------------------------------------------------------*/

	protected BackendServiceObjectManagerSystems(NavigatorFrame frame) {
		this(frame, "", "");
	}

	protected BackendServiceObjectManagerSystems(NavigatorFrame frame,
			String helpPath, String accessKey) {
		// initializeSystems runs inside this constructor, so a subclass override of loadSystems or
		// getDasSystems runs before the subclass's own field initializers.
		super(frame, helpPath, accessKey);
		NavTrace trace = new NavTrace(this,
				"BackendServiceObjectManagerSystems(help,helpIndex)");
		controlCenterFrame = frame;
        initializeSystems();
		trace.x();
	}

/*------------------------------------------------------------------*
 * Returns the systems panel.
 *------------------------------------------------------------------*/

	synchronized public HotKeyPanel getSystemsPanel() {
		return systemsPanel;
	}

/*------------------------------------------------------------------*
 * Returns a systems choice
 *------------------------------------------------------------------*/

	synchronized public ComboBox getSystemsChoice() {
		return systemsChoiceBox;
	}

/*------------------------------------------------------------------*
 * Returns the DAS systems that have no satellite children.
 *------------------------------------------------------------------*/

	protected DB2System [] getDasSystems() {
		// Never returns null: when the host has no systems vector, the result is an empty array.
		// Matching systems keep the host's order.
		NavTrace trace = new NavTrace(this, "getDasSystems()");
		GenericObjectVector systemsVector = null;
		DB2System [] dasSystems = null;
		systemsVector = controlCenterFrame.getCurrentHost().getSystems();
		Vector availableDasSystems = new Vector();
		if (systemsVector != null)
		{
			for (int i = 0; i < systemsVector.size(); i++)
			{
				// A system is kept only if it has a DAS instance and none of its children is a
				// satellite.
				if (((DB2System) systemsVector.elementAt(i)).getDASInstance() != null
					&& !((DB2System) systemsVector.elementAt(i)).isAnyChildASatellite())
					availableDasSystems.addElement(systemsVector.elementAt(i));
			}
		}
		dasSystems = new DB2System[availableDasSystems.size()];
		availableDasSystems.copyInto(dasSystems);
		trace.x();
		return dasSystems;
	}

/*------------------------------------------------------------------*
 * Loads system objects into the system combo box.
 *------------------------------------------------------------------*/

	protected void loadSystems() {
		// The first call creates the panel and adds the label and box to it; later calls only
		// empty the box, so the panel is built once. Each item is a system's full name.
		NavTrace trace = new NavTrace(this, "loadSystems()");
		if (systemsPanel == null) {
			systemsPanel = (HotKeyPanel) makeLayout(getPanel());
		} else {
			systemsChoiceBox.removeAllItems();
		}

		DB2System dasSystems[] = getDasSystems();
		for (int i = 0; dasSystems != null && i < dasSystems.length; i++) {
			// A NullPointerException skips only that entry, and loading carries on with the rest.
			try {
				String sysName = dasSystems[i].getFullName();
				systemsChoiceBox.addItem(sysName);
			} catch (java.lang.NullPointerException ex) {
				// no system at this index in the array
			}
		}
		validate();
		trace.x();
	}

/*------------------------------------------------------------------*
 * Creates the layout container.
 *------------------------------------------------------------------*/

	private Container makeLayout(Container c) {
		// Create the layout mananger
		c.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 0));
		// The FlowLayout gives 6-pixel horizontal gaps and no vertical gap; the 6-pixel top and
		// bottom insets apply only when the container is a HotKeyPanel.
		if (c instanceof HotKeyPanel) {
			Insets insets = new Insets(6, 0, 6, 0);
			((HotKeyPanel) c).setInsets(insets);
		}
		c.add(systemsLabel);
		c.add(systemsChoiceBox);
		systemsChoiceBox.setPreferredSize(new Dimension(150, 10));
		return c;
	}

/*------------------------------------------------------------------*
 * Returns the system with the given name.
 *------------------------------------------------------------------*/

	public DB2System getSystem(String pAlias) {
		DB2System dbSystem = controlCenterFrame.getCurrentHost()
				.getSystem(pAlias);
		return dbSystem;
	}

/*------------------------------------------------------------------*
 * Initializes system combo box.
 *------------------------------------------------------------------*/

	protected boolean initializeSystems() {
        NavTrace trace = new NavTrace(this, "initializeSystems()");

        // Loads only when the box is empty, so a repeated call keeps the existing items.
        if (systemsChoiceBox == null || systemsChoiceBox.getItemCount()==0 )
            loadSystems();

        // A selection is made only when the box has items and the navigator's current system has a
        // DAS instance; otherwise the index stays -1 and the method returns false.
        currentSelectedSystemIndex = -1;

        if (systemsChoiceBox.getItemCount() > 0 )
        {
            DB2System currentSystem = controlCenterFrame.getCurrentSystem();

            if( (currentSystem != null) &&
                (currentSystem.getDASInstance() != null) )
            {
                systemsChoiceBox.setSelectedItem(currentSystem.getName());
                currentSelectedSystemIndex = systemsChoiceBox
                        .getSelectedIndex();
            }
        }
        //Register for any system tree changes
        Host myHost = Host.getSingleInstance();
        // The observer is attached to the object collection of the first system's parent tree
        // object, the same collection update compares against; when there are no systems, nothing
        // is registered.
        GenericObjectVector tempVec = myHost.getSystems();
        if( tempVec.size() != 0)
		{
	    	((DB2UDBObject) (((DB2UDBObject) tempVec.elementAt(0)).
	    		getParentTreeObject())).
	        	getObjCollection().addObserver(this);
		}
		trace.x(currentSelectedSystemIndex != -1);
		if( currentSelectedSystemIndex == -1 )
			return false;
		return true;
	}

/*------------------------------------------------------------------*
 * Returns selected system name in a combo box.
 *------------------------------------------------------------------*/

	public String getCurrentSystemName() {
		return (String) systemsChoiceBox.getSelectedItem();
	}

/*------------------------------------------------------------------*
 * system change notification routine.
 *------------------------------------------------------------------*/

    public abstract void systemsPanelChangeNotification(
    		String oldName,
    		String systemName,
    		boolean systemDeleted );

/*------------------------------------------------------------------*
 * Update routine.
 *------------------------------------------------------------------*/

	synchronized public void update(Observable obj, Object arg)
	{
		// Only GenericObjectVector notifications are handled; anything else returns at once.
		if( !(obj instanceof GenericObjectVector) ) return;
		boolean systemChange = false;
		GenericObjectVector tempVec = (Host.getSingleInstance()).
			getSystems();

		if(tempVec.size() > 0 )
		{
       		GenericObjectVector tempVec2 =
       			((DB2UDBObject) (((DB2UDBObject) tempVec.elementAt(0)).
			    		getParentTreeObject())).
			        	getObjCollection();
			if( obj == tempVec2 )
			{
		 		systemChange = true;
			}
		}
		// Carries on when obj is the systems' parent collection, or when the host has no systems
		// at all, in which case any GenericObjectVector notification triggers a reload.
		if( !(tempVec.size() == 0) && !systemChange)
			return;
		String systemName = null;
		// The old name is captured only while a selection is recorded; with an index of -1 there
		// is no restore and no deletion check.
		if( currentSelectedSystemIndex != -1)
		{
            systemName = (String) systemsChoiceBox.getSelectedItem();
        }
        // The observer is detached from obj while the box is rebuilt and attached again
        // afterwards.
        obj.deleteObserver(this);
        loadSystems();
        obj.addObserver(this);
        if(systemName != null )
            systemsChoiceBox.setSelectedItem(systemName);
        boolean systemDeleted = false;
        // Searches the reloaded items for the old name; reaching the end marks it as deleted. For
        // example, if SYS1 was selected and is missing from the new list, systemDeleted becomes
        // true.
        if( systemName != null )
        {
            int loop = 0;
            for( ;loop < systemsChoiceBox.getItemCount(); loop++)
            {
                String systemToCompare = (String)
                        systemsChoiceBox
                        .getItemAt(loop);
                if (systemToCompare  .compareTo(systemName) == 0)
                    break;
            }
            if( loop == systemsChoiceBox.getItemCount() )
                systemDeleted = true;
            // A "DELETE" string clears the selection only if the system is gone. An
            // ObjectCollectionEvent of type 2 for a system that is gone also clears it, and is
            // turned into the string "DELETE" so that the notification below fires.
            if( arg instanceof String
                    && ((String) arg).compareTo("DELETE") == 0 )
            {
                if( systemDeleted == true )
                {
                    currentSelectedSystemIndex = -1;
                    systemsChoiceBox.setItemSelected(false);
                }
            }
            else
            {
                if( arg instanceof ObjectCollectionEvent )
                {
                    if( ((ObjectCollectionEvent)arg).getEventType() == 2
                            && systemDeleted == true )
                    {
                        currentSelectedSystemIndex = -1;
                        arg = new String("DELETE");
                        systemsChoiceBox.setItemSelected(false);
                    }
                }
            }
        }

        // Only String arguments reach the subclass, for example (SYS1, "DELETE", true) after a
        // deletion; oldName is null when nothing was selected, and any other argument produces no
        // notification.
        if (arg instanceof String)
            systemsPanelChangeNotification(
            		systemName,
            		(String)arg,
            		systemDeleted);
	}

/*------------------------------------------------------------------*
 * Shutdown hook; only traces here.
 *------------------------------------------------------------------*/

	public void shutdown() {
		NavTrace trace = new NavTrace(this, "shutdown()");
		trace.x();
	}

/*------------------------------------------------------------------*
 * Shuts down and releases the panel components on finalization.
 *------------------------------------------------------------------*/

	public void finalize() {
		// Shuts down, then drops the references to the label, panel and box, and ignores any
		// Throwable from the superclass finalize.
		shutdown();
		systemsLabel = null;
		systemsPanel = null;
		systemsChoiceBox = null;
		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}
}
