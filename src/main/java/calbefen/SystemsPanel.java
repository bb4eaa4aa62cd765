package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.ObjectCollectionEvent;

import sched.CCComboBox;

/**
 * A label and combo box listing the host's systems that have a DAS instance. It observes the
 * collection holding the systems and reloads on change. Deletions and other String events are
 * passed to subclasses.
 */
public abstract class SystemsPanel extends HotKeyPanel implements Observer
{
	protected NavigatorFrame controlCenterFrame;

	protected JLabel systemsLabel;
	protected HotKeyPanel systemsPanel;
	protected CCComboBox systemsChoiceBox;
	protected HotKeyFrame parentFrame;
	protected int currentSelectedSystemIndex = -1;

	public static final String UNSELECTED_SYSTEM_NAME = " ";

	public SystemsPanel (NavigatorFrame controlCenterFrame,
		HotKeyFrame parentFrame, String title, String hotKeyString)
	{
		super(parentFrame, title, hotKeyString);
		// Created before initializeSystems, which fills and reads them.
		systemsLabel = new JLabel(NavStringPool.get(205));
		systemsChoiceBox = new CCComboBox(true);
		CommonTrace trace = new NavTrace(this, "SystemsPanel()");
		this.controlCenterFrame = controlCenterFrame;
		this.parentFrame = parentFrame;
		initializeSystems();
		trace.x();
	}

	public synchronized HotKeyPanel getSystemsPanel()
	{
		return systemsPanel;
	}

	public synchronized ComboBox getSystemsChoice() {return systemsChoiceBox;}

	/**
	 * Two passes, so the array is exactly sized. Returns null when the host has no systems list,
	 * and an empty array when no system has a DAS instance.
	 */
	protected DB2System[] getDasSystems()
	{
		CommonTrace trace = new NavTrace(this, "getDasSystems()");
		DB2System[] stemps = null;
		int count = 0;
		int dasCount = 0;
		GenericObjectVector systemsList = controlCenterFrame.getCurrentHost().getSystems();

		if(systemsList != null)
		{
			for(int i = 0; i < systemsList.size(); i++)
			{
				if(((DB2System)systemsList.elementAt(i)).getDASInstance() != null)
				{
					dasCount++;
				}
			}
		}

		if(systemsList != null)
		{
			stemps = new DB2System[dasCount];
			for(int i = 0; i < systemsList.size(); i++)
			{
				if(((DB2System)systemsList.elementAt(i)).getDASInstance() != null)
				{
					stemps[count] = (DB2System)systemsList.elementAt(i);
					count++;
				}
			}
		}

		trace.x();
		return stemps;
	}

	private Container makeLayout(Container panel)
	{
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 5));
		if(panel instanceof HotKeyPanel)
		{
			Insets	insets = new Insets(6, 0, 6, 0);
			((HotKeyPanel)panel).setInsets(insets);
		}

		panel.add(systemsLabel);

		panel.add(systemsChoiceBox);
		systemsChoiceBox.setPreferredSize(new Dimension(150,10));

		return panel;
	} //end of makeLayout()


	public DB2System getSystem(String name)
	{
		return controlCenterFrame.getCurrentHost().getSystem(name);
	}

	protected boolean initializeSystems()
	{
		CommonTrace trace = new NavTrace(this, "initializeSystems() -> "+
			"NavigatorFrameHasASystemSelected");

		// Stays -1, making the result false, unless the current system is found in the list.
		currentSelectedSystemIndex = -1;

		if(systemsChoiceBox == null || systemsChoiceBox.getItemCount() == 0)
		{
			//load the systems if none are loaded yet
			loadSystems();
		}

		if(systemsChoiceBox.getItemCount() > 0)
		{
			//pre select the current system
			DB2System systemToSelect = controlCenterFrame.getCurrentSystem();

			// Systems without a DAS instance are never listed, so they cannot be selected.
			if(systemToSelect != null && systemToSelect.getDASInstance() != null)
			{
				systemsChoiceBox.setSelectedItem(systemToSelect.getFullName());
				currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();
			}
		}
		//Register for notification on the collection holding the systems
		if(Host.getSingleInstance().getSystems().size() > 0)
		{
			DB2UDBObject obj = (DB2UDBObject) Host.getSingleInstance().getSystems().elementAt(0);
			((DB2UDBObject)obj.getParentTreeObject()).getObjCollection().addObserver(this);
		}

		trace.x(currentSelectedSystemIndex != -1);

		if(currentSelectedSystemIndex == -1)
		{
			//just return false any panels setting up systems should look at the
			//return value
			return false;
		}
		return true;
	} //end of initializeSystems()

	protected void loadSystems()
	{
		CommonTrace trace = new NavTrace(this, "loadSystems()");

		//create a systems panel and populate the combo boxes
		if(systemsPanel == null)
			systemsPanel = (HotKeyPanel) makeLayout(getPanel());
		else
			systemsChoiceBox.removeAllItems();


		DB2System[] systems = getDasSystems();
		for(int i = 0; systems != null && i < systems.length; i++)
		{
			try
			{//keep null pointer exceptions from stopping the load
				systemsChoiceBox.addItem(systems[i].getFullName(), false);
			}
			catch(NullPointerException npe){}
		}

		// Re-lays out the panel after the item list changed.
		validate();

    		trace.x();
	} //end of LoadSystems()

	/**
	 * Returns the name of the currently selected system
	 */
	public String getCurrentSystemName()
	{
		return (String) systemsChoiceBox.getSelectedItem();
	}

	public abstract void systemsPanelChangeNotification(String previousSystem,
		String changedSystem, boolean systemWasDeleted);

	/**
	 * Observer Implementation
	 * use via the ObjectCollection being added to the registration
	 */
	public synchronized void update(Observable obs, Object obj)
	{
		if (obs instanceof GenericObjectVector)
		{
			boolean isSystemObject = false;
			//Only react to changes of the collection holding the host's systems
			GenericObjectVector existingSystems = Host.getSingleInstance().getSystems();
			// An identity check. With no systems left the reload still runs, so the list empties.
			if(existingSystems.size() > 0 && obs == ((DB2UDBObject)
				((DB2UDBObject)existingSystems.elementAt(0)).getParentTreeObject()).
				getObjCollection())
			{
				isSystemObject = true;
			}
			if(existingSystems.size() == 0 || isSystemObject)
			{
				//be sure the collection being passed in is a systemsCollection
				if(obs instanceof GenericObjectVector)
				{
					String prevSystem = null;

					//remember the selected system, if any
					if (currentSelectedSystemIndex != -1)
							prevSystem = (String) systemsChoiceBox.getSelectedItem();

					//just reload the systems and keep the same system selected
					loadSystems();

					if(prevSystem != null)
						systemsChoiceBox.setSelectedItem(prevSystem, false);

					//find out if the currently selected system is still there or not
					boolean systemWasDeleted = false;
					if(prevSystem != null)
					{
						int i = 0;
						// The loop leaves i at the item count when the previous name is gone.
						while(i < systemsChoiceBox.getItemCount())
						{
							if(((String) systemsChoiceBox.getItemAt(i)).
								compareTo(prevSystem) == 0)
							break;
								i++;
						}
						if(i == systemsChoiceBox.getItemCount())
							systemWasDeleted = true;

						if(obj instanceof String)
						{
							if(((String)obj).compareTo("DELETE") == 0)
							//System was deleted-- update appropriate panels
							{
								if(systemWasDeleted)
								{
									currentSelectedSystemIndex = -1;
									systemsChoiceBox.setItemSelected(false);
								}
							}
						}
						else
							if(obj instanceof ObjectCollectionEvent)
							{
								// Event type 2 becomes "DELETE" only when the selected system is
								// gone, so that subclasses hear of it.
								if(((ObjectCollectionEvent)obj).getEventType() ==
									2)
								{
									if(systemWasDeleted)
									{
										currentSelectedSystemIndex = -1;
										obj = new String("DELETE");
										systemsChoiceBox.setItemSelected(false);
									}
								}
							}
					}

					//System was deleted or added,
					//  notify protected function so subclasses can process the changes
					if(obj instanceof String)
					{
						systemsPanelChangeNotification(prevSystem, (String)obj,
							systemWasDeleted);
					}
				}
			}
		}
	} //end of update()

	public void shutdown()
	{
		CommonTrace trace = new NavTrace(this, "shutdown()");
		trace.x();
	}

	/**
	 * Runs shutdown, then drops the component references. Anything thrown by super.finalize is
	 * swallowed.
	 */
	public void finalize()
	{
		CommonTrace trace = new NavTrace(this, "finalize()");

		shutdown();

		systemsLabel = null;
		systemsPanel = null;
		systemsChoiceBox = null;

		try{super.finalize();}catch(Throwable t){}

		trace.x();
	}
}
