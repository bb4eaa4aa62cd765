package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.DB2ASubFrame;
import common.ImageRepository;
import common.UserInfo;

import calbefen.Host;

import eltevo.DDDApp;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;
import navigator.RefreshRootAction;
import navigator.ToolsSettings;

/**
 * The Warehouse Center.
 * This class provides the warehouse program window.
 */
public final class WarehouseCenter extends DB2ASubFrame
{
	// class variable
	private static WarehouseCenter warehouseCenterFrame = null;

	// panel components
	private NavigatorFrame controlCenter;
	private Navigator navigator;
	private CommonContainer detailsControl;
	private NavigatorToolbar toolBar;

	// panel data
	private String hostname = "";
	private String controlDB = "";
	private String serviceName = "";
	private Warehouse warehouse;
	private ToolsSettings toolsSetting;

	/**
	 * Reclaims the space taken up by this object.
	 */
	public void finalize()
	{
		// Clearing the static reference lets the next getSingleInstance(NavigatorFrame) call build
		// a new window instead of returning this one.
		if (warehouseCenterFrame == this)
			warehouseCenterFrame = null;
		controlCenter = null;
		navigator = null;
		detailsControl = null;
		toolBar = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t) { }
	}

	/**
	 * Return a single instance of the WarehouseCenter.
	 * @param controlCenter the parent frame
	 * @return a WarehouseCenter instance
	 */
	public static synchronized WarehouseCenter getSingleInstance(NavigatorFrame controlCenter)
	{
		CommonTrace ntr = new NavTrace(null, "getSingleInstance(CC)");
		// Only the first caller's controlCenter is used. Later calls return the existing window
		// and ignore the argument.
		if (warehouseCenterFrame == null)
			warehouseCenterFrame = new WarehouseCenter(controlCenter);
		ntr.x();
		return warehouseCenterFrame;
	}

	/**
	 * Return a single instance of the WarehouseCenter.
	 */
	public static WarehouseCenter getSingleInstance()
	{
		// Returns null until the other overload has built the window, and again after close().
		new NavTrace(null, "getSingleInstance()").x();
		return warehouseCenterFrame;
	}

	/**
	 * Creates the window.
	 * @param controlCenter the parent frame
	 */
	private WarehouseCenter(NavigatorFrame controlCenter)
	{
		super(controlCenter, null, "");

		DDDApp.getApp().startApp();

		CommonTrace ntr = new NavTrace(this, "WarehouseCenter()");

		this.controlCenter = controlCenter;
		setIconImage(ImageRepository.getIcon(261).getImage());
		setTitle(DVWStringPool.get(428));

		// The settings are read before the Warehouse and Navigator are built, so host, control DB
		// and service name are already set when those objects are created.
		getWarehouseSettings();

		warehouse = new Warehouse(DVWStringPool.get(53), this);
		warehouse.setUserInfo(new UserInfo(Host.getSingleInstance().getUserInfo()));

		navigator = new Navigator(this, warehouse);

		// The menubar constructor calls getWarehouse(), getContainer() and getNavigator(), so
		// warehouse and navigator must exist before this line.
		setJMenuBar(new WarehouseCenterMenubar(this));
		createToolBar();
		setHelp("zallatec/dwcmain.htm", "");

		// makeLayouts adds toolBar and navigator to the content pane, so it must follow
		// createToolBar.
		makeLayouts();
		pack();

		// This runs after pack() so the tree is laid out when focus moves to it and its first row
		// is selected.
		navigator.setFocusToTree();
		navigator.setTreeSelectionRow(0);

		ntr.x();
	}	

	/**
	 * Creates the tool bar.
	 */
	private void createToolBar()
	{
		CommonTrace ntr = new NavTrace(this, "createToolBar()");

		// The tool bar is built only once, but the legend action and help file are set again on
		// every call.
		if (toolBar == null)
			toolBar = new NavigatorToolbar(this, detailsControl, 395259L);

		// set specifics
		toolBar.setLegendAction(new DWCLegendAction(this));
		toolBar.setHelpFile("zallatec/dwcmain.htm");

		ntr.x();
	}

	/**
	 * Makes the layouts.
	 */
	private void makeLayouts()
	{
		CommonTrace ntr = new NavTrace(this, "makeLayouts()");

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.NORTH, toolBar);
		getContentPane().add(BorderLayout.CENTER, navigator);

		ntr.x();
	}

	/**
	 * Returns the container for the warehouse center.
	 * @return the navigator container
	 */
	public CommonContainer getContainer()
	{
		return navigator.getContainer();
	}

	/**
	 * Gets the warehouse saved settings.
	 */
	public void getWarehouseSettings()
	{
		// get the warehouse center settings
		if (toolsSetting == null)
			toolsSetting = (ToolsSettings) NavigatorRegistry.getSingleInstance().getTool(7);
		// toolsSetting is fetched lazily from registry slot 7 and cached. Each call overwrites all
		// three fields with the stored values.
		hostname = toolsSetting.getWarehouseCenterHostname();
		controlDB = toolsSetting.getWarehouseCenterControlDB();
		serviceName = toolsSetting.getWarehouseCenterServiceName();
	}

	/**
	 * Sets the warehouse saved settings.
	 */
	public void setWarehouseSettings(String host, String db, String name)
	{
		if (toolsSetting == null)
			toolsSetting = (ToolsSettings) NavigatorRegistry.getSingleInstance().getTool(7);

		// Each field is updated together with its stored setting, so the getters and the saved
		// settings agree.
		hostname = host;
		toolsSetting.setWarehouseCenterHostname(hostname);

		controlDB = db;
		toolsSetting.setWarehouseCenterControlDB(controlDB);

		serviceName = name;
		toolsSetting.setWarehouseCenterServiceName(serviceName);
	}

	/**
	 * Returns the selected menu for the contents of the details panel.
	 * Overridden superclass method.
	 * @return the panel menu, or null
	 */
	public CommonPopupMenu getSelectedMenu()
	{
		return navigator.getSelectedMenu();
	}

	/**
	 * Cleans up on shutdown.
	 * Overridden superclass method.
	 * @param we the window closing event
	 */
	public void windowClosing(WindowEvent we)
	{
		CommonTrace ntr = new NavTrace(this, "windowClosing()");	
		super.windowClosing(we);
		dispose();
		ntr.x();
	}

	/**
	 * Returns the warehouse center host name.
	 * @return the host name
	 */
	public String getHostname()
	{
		return hostname;
	}

	/**
	 * Returns the control DB name.
	 * @return the DB name
	 */
	public String getControlDB()
	{
		return controlDB;
	}

	/**
	 * Returns the service name.
	 * @return the service name
	 */
	public String getServiceName()
	{
		return serviceName;
	}

	/**
	 * The Warehouse object for the user.
	 * @return the Warehouse object
	 */
	public Warehouse getWarehouse()
	{
		return warehouse;
	}

	/**
	 * Returns the Navigator.
	 * @return the Navigator component
	 */
	public Navigator getNavigator()
	{
		return navigator;
	}

	/**
	 * Shows or hides the frame and causes it to go through the connect dialog.
	 * Overridden superclass method.
	 * @param visible true to show, else false to hide
	 */
	public void setVisible(boolean visible)
	{
		// The frame is disabled before it is shown so that it never appears usable while the
		// warehouse is not connected.
		if (!warehouse.isConnected() && visible)
			setEnabled(false);
		super.setVisible(visible);
		// The connect dialog is launched only after the frame is visible, with this frame as its
		// owner. Hiding the frame, or showing it while connected, leaves the enabled state alone.
		if (!warehouse.isConnected() && visible && !warehouse.isConnected())
			new Connect(DVWStringPool.get(94)).launchDialog(this, warehouse);
	}

	/**
	 * Closes the warehouse center.
	 */
	public void close()
	{
		// dispatchEvent delivers the closing event synchronously, so windowClosing and dispose run
		// before the singleton is cleared.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		warehouseCenterFrame = null;
	}

	/**
	 * Initiates a refresh of all objects in the warehouse center.
	 */
	public void refreshAll()
	{
		// The refresh action is invoked directly, with no event.
		new RefreshRootAction(getNavigator()).actionPerformed(null);
	}
}
