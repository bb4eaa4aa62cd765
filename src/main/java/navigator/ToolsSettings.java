/*
 * Provides the single tools-settings window: a frame with a toolbar, a tabbed notebook of six
 * settings tabs, and tools and help menus. It also serves as an accessor for individual stored
 * tool settings. getSingleInstance creates the one instance lazily; the constructor only stores
 * the control center and the shared ToolsSettingsObject, and the window contents are built on the
 * first setVisible(true). The tabs write their own settings while open, and on closing, changed
 * node status values are copied into slots 16 and 20. The get and set methods read slots through
 * the static getToolSetting and write through the shared instance.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.CommonTabbedPane;
import common.CommonToolbar;
import common.DB2ASubFrame;
import common.ImageRepository;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ToolsSettings extends DB2ASubFrame

{
    private boolean initialized  = false;

    JScrollPane   notebookPanel;
    CommonTabbedPane   notebook;

    CommonToolbar  toolBar;

    GradientMenuBar   menuBar;
    HelpMenu       helpMenu;

    TSGeneral      tsGeneral;
    TSAlert        tsAlert;
    TSReplication  tsReplication;
    TSNodeStatus tsNodeStatus;
    TSFonts        tsFonts;
    TScc390 tsCC390;
  
    private   NavigatorFrame      controlCenter;
    private   ToolsSettingsObject toolsSettings;

    /**
     * Holds the one instance; resetRuntimeStatics clears it, so the next getSingleInstance call
     * builds a new one.
     */
    private static ToolsSettings theSingleInstance = null;

    public static void resetRuntimeStatics()
    {
        if(theSingleInstance != null)
        {
            theSingleInstance.shutDown();
        }
        theSingleInstance = null;
    }

    /**
     * Returns the existing instance regardless of the argument. A new one is made only when none
     * exists and controlCenter is non-null; otherwise null is returned.
     */
    public static ToolsSettings getSingleInstance(NavigatorFrame controlCenter)
    {
        if(theSingleInstance != null)
        {
            return(theSingleInstance);
        }
        if(controlCenter != null)
        {
            theSingleInstance = new ToolsSettings(controlCenter);
            return(theSingleInstance);
        }
        return(null);
    }

    private ToolsSettings(NavigatorFrame controlCenter)
    {
        super("pnav01",null);

        // save the passed controlCenter

        this.controlCenter = controlCenter;

        // get the shared toolsSettings object
        
        this.toolsSettings = ToolsSettingsObject.getSingleInstance();
    }

    /**
     * Runs once, from setVisible; until then the tab fields, including tsCC390 and tsNodeStatus,
     * are null. Each tab receives the same toolsSettings object, so all tabs edit one shared
     * store.
     */
    private void makeLayout()
    {
        // set the frame's title and icon

        setTitle(NavStringPool.get(264));
        setIconImage(ImageRepository.getIcon(250).getImage());

        // build the toolbar

        toolBar = new NavigatorToolbar(this,null,393727L);

        // build the notebook panels

        tsGeneral     = new TSGeneral(this,toolsSettings);
        tsAlert       = new TSAlert(this,toolsSettings);
        tsReplication = new TSReplication(this,toolsSettings);
        tsNodeStatus = new TSNodeStatus(this,toolsSettings);
        tsFonts       = new TSFonts(this,toolsSettings);
        tsCC390		  = new TScc390(this,toolsSettings);
        
        // build the notebook container

        notebook = new CommonTabbedPane(JTabbedPane.TOP);
        notebook.add(NavStringPool.get(1247),tsGeneral);
        notebook.add(NavStringPool.get(262),tsAlert);
        notebook.add(NavStringPool.get(1246),tsReplication);
        notebook.add(NavStringPool.get(235),tsNodeStatus);
        notebook.add(NavStringPool.get(1248),tsFonts);
        notebook.add(NvStringPool.get(209),tsCC390);

		notebookPanel = new JScrollPane(notebook);
        // build the main gui

        getRootPane().getContentPane().add("Center",notebookPanel);
        getRootPane().getContentPane().add("North", toolBar);

        // create the menubar and add menu items

        menuBar = new GradientMenuBar();

        NavigatorToolsMenu toolsMenu = new NavigatorToolsMenu(7L);
        toolsMenu.addActionListener(this);
        menuBar.add(toolsMenu);

        helpMenu  = new HelpMenu(theSingleInstance,"pnav01");
        helpMenu.addActionListener(this);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
    }

    /**
     * Runs through the window listener added in setVisible after makeLayout, so tsNodeStatus
     * exists here. Node status values are copied only when the tab flags them as changed:
     * getValueText(0) goes to slot 16 and getValueText(1) to slot 20.
     */
    public void windowClosing(WindowEvent event)
    {
        CommonTrace trace = new NavTrace(this, "windowClosing");

        super.windowClosing(event);

        shutDown();
        if (tsNodeStatus.NDchanged)
        {
        	String valueText=tsNodeStatus.getValueText(0);
             toolsSettings.setToolSetting(16,valueText);
        }
        
        if (tsNodeStatus.SUchanged)
        {
        	String valueText=tsNodeStatus.getValueText(1);
             toolsSettings.setToolSetting(20,valueText);
        }
        
        trace.x();
    }

    public void actionPerformed(ActionEvent event)
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        // Opens help only for an AWT MenuItem whose label equals HelpMenu.general; every event,
        // including that one, then goes to the superclass.
        if(   event.getSource() instanceof MenuItem
           && ((MenuItem) event.getSource()).getLabel().compareTo(HelpMenu.general) == 0)
        {
            showHelp();
        }

        super.actionPerformed(event);

        trace.x(event.getSource().toString());
    }

    private void shutDown()
    {
    }

    /**
     * The initialized flag makes layout, pack and window listener registration happen once, on the
     * first request to show; later hide or show calls only reach the superclass.
     */
    public void setVisible(boolean visible)
    {
        if(visible && !initialized)
        {
            initialized = true;

            // make the layout of the frame

            makeLayout();
            pack();

            // add the window listener to this object

            addWindowListener(this);
        }
        super.setVisible(visible);
    }

    /**
     * Returns -1 unless slot 23 is "1"; then slot 24 is parsed, so "50" gives 50 and an empty
     * string gives -1. A non-numeric slot 24 makes Integer.valueOf throw NumberFormatException.
     */
    public int getFilterCount()
    {
        int retVal = -1;
        if(ToolsSettingsObject.getToolSetting(23).equals("1"))
        {
            String temp = ToolsSettingsObject.getToolSetting(24);
            if(temp.length() == 0)
            {
                retVal = -1;
            }
            else
            {
                retVal = Integer.valueOf(temp).intValue();
            }
        }
        return retVal;
    }

    public boolean isTraceOn()
    {
        // Trace counts as on only when slot 21 is exactly "1"; any other value, including an empty
        // one, gives false.
        if (ToolsSettingsObject.getToolSetting(21).equals("1"))
        {
            return true;
        }
        return false;
    }

    /**
     * Infopops count as enabled only when slot 22 is exactly "1".
     */
    public boolean isInfopopEnabled()
    {
        if (ToolsSettingsObject.getToolSetting(22).equals("1"))
        {
            return true;
        }
        return false;
    }

    /**
     * The warehouse center getters and setters map to slots 25, 26, 27, 36 and 37 and pass the
     * strings through unchanged.
     */
    public String getWarehouseCenterHostname()
    {
        return ToolsSettingsObject.getToolSetting(25);
    }

    public String getWarehouseCenterControlDB()
    {
        return ToolsSettingsObject.getToolSetting(26);
    }

    public String getWarehouseCenterServiceName()
    {
        return ToolsSettingsObject.getToolSetting(27);
    }

    public String getWarehouseCenterLaunchpadStatus()
    {
        return ToolsSettingsObject.getToolSetting(36);
    }

    public String getWarehouseCenterLaunchpadStart()
    {
        return ToolsSettingsObject.getToolSetting(37);
    }

    public void setWarehouseCenterHostname(String newHostname)
    {
        toolsSettings.setToolSetting(25,newHostname);
    }

    public void setWarehouseCenterControlDB(String newControlDB)
    {
        toolsSettings.setToolSetting(26,newControlDB);
    }

    public void setWarehouseCenterServiceName(String newServiceName)
    {
     	toolsSettings.setToolSetting(27,newServiceName);
    }
    
    public void setWarehouseCenterLaunchpadStatus(String newStatus)
    {
    	 toolsSettings.setToolSetting(36,newStatus);
    }

    public void setWarehouseCenterLaunchpadStart(String newStart)
    {
         toolsSettings.setToolSetting(37,newStart);
    }

    public boolean isEditUtilityIDSelected()
    {
        // Uses the same test as the tab's editUtilityIDSelected: true only when slot 34, after
        // trimming, equals "1".
        if(this.getEditUtilityID().compareTo("1") != 0)
        {
            return false;
        }
        
        return true;
    }

    public String getEditUtilityID()
    {
        return ToolsSettingsObject.getToolSetting(34).trim();
    }    

    public void setEditUtilityID(boolean bSelected)
    {
        // Writes slot 34 directly, then moves the tab's check box to match, whose event may store
        // the same value again. This call needs the layout to be built, since tsCC390 is created
        // in makeLayout.
        if (bSelected)
        {
            toolsSettings.setToolSetting(34, "1");
        }
        else
        {
            toolsSettings.setToolSetting(34, "0");
        }
        
        tsCC390.setEditUtilityID(bSelected);
    }    

    public String getUtilityIDTemplate()
    {
        return ToolsSettingsObject.getToolSetting(35);
    }
    
    public boolean isHoverEnabled()
    {
		// Reads slot 0 inverted: "1" disables hover, while any other value, including an empty
		// one, enables it.
		if (ToolsSettingsObject.getToolSetting(0).equals("1"))
		{
			return false;
		}
		return true;
    }
}
