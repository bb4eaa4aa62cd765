package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavTrace;

/**
 * Dialog for adding or changing one target table of a tablespace load. The two DWC constructors
 * pass no tablespace or database, so tbsp, database and subsystem stay null and numberOfPartitions
 * stays 0 there.
 */
public class TbspLoadAddTblDlg extends CommonDialog390 implements
		ActionListener, D390StringPoolValues
{
	/**
	 * Bit flags tested with '&'. usedBy holds one of them, and any value without the ADD_DIALOG
	 * bit is handled as a change on OK.
	 */
	public static final int ADD_DIALOG = 0x01;
	public static final int CHANGE_DIALOG = 0x02;
	protected Subsystem subsystem;
	protected Database database;
	protected Tablespace tbsp;
	protected int usedBy;
	protected CommonDialog dialog;
	protected TbspLoadAddTblDlg thisDialog;
	protected JPanel infoPane;
	protected CommonTabbedPane tabbedPane;
	protected TbspLoadTablePanel loadTablePanel;
	protected TbspLoadPartPanel loadPartPanel;
	protected TbspLoadTableObject newObj;
	protected TbspLoadTableObject chgObj;
	protected int numberOfPartitions;
	private boolean emulatedModality = false;
	private boolean isItInvokedFromDWC;
	private boolean isTheTbspPartitioned;
	private String dwcTableAuthId;
	private String dwcTableName;

	/**
	 * Dialog called from Data Warehouse Center.  This constructor allows creating
	 * new Table objects.
	 * @param parent panel
	 * @param dialog
	 * @param addOrChange
	 * @param title
	 */
	TbspLoadAddTblDlg(	TbspLoadTargetTablesPanel parent,
						CommonDialog dialog,
						int addOrChange,
						String title,
						boolean isTheTbspPartitioned, String dwcTableAuthId, String dwcTableName)
	{
		// This boolean is the exact negation of emulatedModality computed below: true on Windows
		// NT, on Linux, or on OS/2 outside an applet.
		super(	dialog,
				title,
				(((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) || (System.getProperty("os.name").toUpperCase().equals("LINUX"))) || ((System.getProperty("os.name").toUpperCase().equals("OS/2")) && (CCEnvironment.getApplet() == null))),
				154L);

		CommonTrace trace = (new NavTrace(this, "constructor"));

		String osName = System.getProperty("os.name").toUpperCase();

	      // On every other platform the parent is disabled here instead.
	      emulatedModality = (!osName.equals("WINDOWS NT") && !osName.equals("LINUX") && ((!osName.equals("OS/2") || (CCEnvironment.getApplet() != null))));

	    if (emulatedModality)
			setParentEnabled(false);

	    // Need to know if it's invoked from the DWC or from the DB2 Tools Catalog
	    isItInvokedFromDWC =	true;
	    this.dwcTableAuthId = dwcTableAuthId;
	    this.dwcTableName = dwcTableName;

		thisDialog = this;
		this.dialog = dialog;
		this.usedBy = addOrChange;

		this.isTheTbspPartitioned = isTheTbspPartitioned;
		// createPanel must run before setTableOwner and setTableName, because it creates the
		// loadTablePanel they write to.
		createPanel();
		setTableOwner(this.dwcTableAuthId);
		setTableName(this.dwcTableName);
		// Shown only after the panel is built and the DWC owner and name are filled in.
		setVisible(true);
		trace.x();
	}

	/**
	 * Dialog called from Data Warehouse Center.  This constructor allows
	 * changing an existing Table object.
	 * @param parent panel
	 * @param dialog
	 * @param addOrChange
	 * @param title
	 */
	TbspLoadAddTblDlg(	TbspLoadTargetTablesPanel parent,
						CommonDialog dialog,
						int addOrChange,
						String title,
						TbspLoadTableObject chgObj,
						boolean isTheTbspPartitioned)
	{
		super(	dialog,
				title,
				(((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) || (System.getProperty("os.name").toUpperCase().equals("LINUX"))) || ((System.getProperty("os.name").toUpperCase().equals("OS/2")) && (CCEnvironment.getApplet() == null))),
				14L);

		CommonTrace trace = (new NavTrace(this, "constructor"));

		String osName = System.getProperty("os.name").toUpperCase();

	      emulatedModality = (!osName.equals("WINDOWS NT") && !osName.equals("LINUX") && ((!osName.equals("OS/2") || (CCEnvironment.getApplet() != null))));

	    if (emulatedModality)
			setParentEnabled(false);

	    // Need to know if it's invoked from the DWC or from the DB2 Tools Catalog
	    isItInvokedFromDWC =	true;

	    thisDialog = this;
		this.dialog = dialog;
		this.usedBy = addOrChange;
		
		this.isTheTbspPartitioned = isTheTbspPartitioned;
		// chgObj must be set before createPanel, which passes it to initializePanel when the
		// CHANGE_DIALOG bit is set.
		this.chgObj = chgObj;

		createPanel();
		setVisible(true);

		trace.x();
	}
	
	/**
	 * Dialog called from Table objects facet (Center top panel)
	 * method is used to add a new table
	 * @param parent panel
	 * @param dialog
	 * @param tbsp
	 * @param database
	 * @param addOrChange
	 * @param title
	 */
	TbspLoadAddTblDlg(	TbspLoadTargetTablesPanel parent,
						CommonDialog dialog,
						Tablespace tbsp,
						Database database,
						int addOrChange,
						String title)
	{
		super(	dialog,
				title,
				(((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) || (System.getProperty("os.name").toUpperCase().equals("LINUX"))) || ((System.getProperty("os.name").toUpperCase().equals("OS/2")) && (CCEnvironment.getApplet() == null))),
				154L);

		CommonTrace trace = (new NavTrace(this, "constructor"));

		String osName = System.getProperty("os.name").toUpperCase();

	      emulatedModality = (!osName.equals("WINDOWS NT") && !osName.equals("LINUX") && ((!osName.equals("OS/2") || (CCEnvironment.getApplet() != null))));

	    if (emulatedModality)
			setParentEnabled(false);

	    // Need to know if it's invoked from the DWC or from the DB2 Tools Catalog
	    isItInvokedFromDWC =	false;

	    thisDialog = this;
		this.dialog = dialog;
		this.tbsp = tbsp;
		this.database = database;
		this.usedBy = addOrChange;
		// tbsp must be non-null here. A partition count of 0 or less gives the single Table panel
		// with no tabs.
		this.numberOfPartitions=this.tbsp.getPartitions();
		if (numberOfPartitions > 0)
			isTheTbspPartitioned = true;
		else
			isTheTbspPartitioned = false;
		
		createPanel();
		// Only this constructor calls postProcessing, after the contents exist and before the
		// dialog is shown.
		parent.postProcessing();
		setVisible(true);

		trace.x();

	}

	/**
	 * Dialog called from Table objects facet (Center top panel).  This
	 * method allows changing an existing Table object.
	 * @param parent panel
	 * @param dialog
	 * @param tbsp
	 * @param database
	 * @param addOrChange
	 * @param title
	 * @param chgObj
	 */
	TbspLoadAddTblDlg(	TbspLoadTargetTablesPanel parent,
						CommonDialog dialog,
						Tablespace tbsp,
						Database database,
						int addOrChange,
						String title,
						TbspLoadTableObject chgObj)
	{
		super(	dialog,
				title,
				(((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) || (System.getProperty("os.name").toUpperCase().equals("LINUX"))) || ((System.getProperty("os.name").toUpperCase().equals("OS/2")) && (CCEnvironment.getApplet() == null))),
				14L);

		CommonTrace trace = (new NavTrace(this, "constructor"));

		String osName = System.getProperty("os.name").toUpperCase();

	      emulatedModality = (!osName.equals("WINDOWS NT") && !osName.equals("LINUX") && ((!osName.equals("OS/2") || (CCEnvironment.getApplet() != null))));

	    if (emulatedModality)
			setParentEnabled(false);

	    // Need to know if it's invoked from the DWC or from the DB2 Tools Catalog
	    isItInvokedFromDWC =	false;

	    thisDialog = this;
		this.dialog = dialog;
		this.tbsp = tbsp;
		this.database = database;
		this.usedBy = addOrChange;
		this.numberOfPartitions=this.tbsp.getPartitions();
		if (numberOfPartitions > 0)
			isTheTbspPartitioned = true;
		else
			isTheTbspPartitioned = false;
		
		// Set before createPanel for the same reason as in the DWC change constructor.
		this.chgObj = chgObj;

		createPanel();
		setVisible(true);

		trace.x();
	}

	/**
     * Create the dialog contents.
     */

	protected void createPanel()
	{
		// DWC dialogs shift the help id by 3. For example, ADD_DIALOG gives id 1 from the catalog
		// and 4 from the DWC.
		setHelpPanelID(HelpId390.genId((short)((isItInvokedFromDWC)?usedBy+3:usedBy)));
		
		// Without a tablespace (DWC), subsystem stays null.
		if (!isItInvokedFromDWC)
			subsystem = tbsp.getSubsystem();
		infoPane = new JPanel();
		infoPane.setLayout(new BorderLayout());
		
		loadTablePanel = new TbspLoadTablePanel(this,isItInvokedFromDWC);

		// The partition panel is built even when it is not displayed, because actionPerformed and
		// missingInfo always query it.
		loadPartPanel = new TbspLoadPartPanel(this,isItInvokedFromDWC);
		// Table and Partitions tabs are only displayed when the
		// tablespace is partitioned
		if (isTheTbspPartitioned)
		{
			tabbedPane = new CommonTabbedPane();
			tabbedPane.addTab(
					 			D390StringPool.get(1016),
					 			null,
					 			loadTablePanel);
			tabbedPane.addTab(
 								D390StringPool.get(1017),
 								null,
 								loadPartPanel);
			createTabListener();
			tabbedPane.setSelectedIndex(0);
			infoPane.add("Center", tabbedPane);

		}
	 	else
	 	{
	 		loadTablePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			infoPane.add("Center", loadTablePanel);
	 	}
	 	
	 	setClient(infoPane);

		// OK is the default button, so Enter triggers OK.
		setDefaultButton(getButton("OK"));
		addButtonsActionListener(this);

		// if the dialog is used to change (object has been selected)
		// populate the fields
	 	if ((usedBy & CHANGE_DIALOG) != 0)
  		{
	 		initializePanel(chgObj);
		}
		else
		{    // Set the part copy spec panel not enabled
  			loadPartPanel.setEnabledCopySpec(false);
  		}

	 	// Evaluated after any change values are loaded, so a complete existing object opens with
	 	// OK enabled.
	 	setBtn1Enabled(!missingInfo());

		// Packed only after the final contents are set, so the size fits them.
		pack();

	 	setInitialFocus();
	}

	/**
	 * Sets the initial focus to the first TextArea that is valid
	 */

	public void setInitialFocus()
	{
		loadTablePanel.setInitialFocus();
	}


	/**
	 * Apply always adds a row and keeps the dialog open. OK adds or changes the row depending on
	 * usedBy, then closes. Each press builds a fresh DB2VERSION_5 object from both panels. dialog
	 * must be a TbspLoadDialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = (new NavTrace(this, "actionPerformed"));

		String actionCommand =  e.getActionCommand();
		if (actionCommand.equals("Apply"))
		{
			newObj = new TbspLoadTableObject(Subsystem.DB2VERSION_5);
			
			// get the values from the panels
		    loadTablePanel.getValues(newObj);
		    loadPartPanel.getValues(newObj);
		    
		    ((TbspLoadDialog) dialog).addRow(newObj);
		}
		else if (actionCommand.equals("OK"))
		{
			newObj = new TbspLoadTableObject(Subsystem.DB2VERSION_5);
			
			// get the values from the panels
		    loadTablePanel.getValues(newObj);
		    loadPartPanel.getValues(newObj);
		    
		    if ((usedBy & ADD_DIALOG) != 0)
				((TbspLoadDialog) dialog).addRow(newObj);
			else	                               
				((TbspLoadDialog) dialog).chgRow(newObj);
		                                     
			close();
		}
		else
		{
			super.actionPerformed(e);
		}

		trace.x();
	}


    /**
	 * Create a tab panel listener that turns double buffering back on
	 * after a tab is selected.
	 */
	public void createTabListener()
	{
		// Called only when tabbedPane exists. Re-enables double buffering whenever the selected
		// tab changes.
		tabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) 
				{
					JTabbedPane pane = (CommonTabbedPane)e.getSource();
					pane.getComponentAt(pane.getSelectedIndex());
					RepaintManager rm =
					    RepaintManager.currentManager(tabbedPane);
					if (! rm.isDoubleBufferingEnabled())
						rm.setDoubleBufferingEnabled(true);
				}
			});
	}
	
	public int getNumberOfParts()
	{
		return numberOfPartitions;
	}
    
    /**
     * Returns false for every instance, independent of isTheTbspPartitioned.
     */
    public boolean isSpacePartitioned()
    {
    	return false;
    }
	public boolean missingInfo()
	{
		if (	loadTablePanel.missingInfo() ||
				loadPartPanel.missingInfo())
		{
			return true;
		}
		return false;
	}

	/**
	 * tabbedPane exists only for partitioned tablespaces, so this needs that case. A tab name that
	 * is not found is ignored.
	 */
	void tabSetEnabled(String tabName, boolean state)
	{
	    int index = tabbedPane.indexOfTab(tabName);
	    if (index != -1)
	    {
	    	tabbedPane.setEnabledAt(index, state);
	    	repaint();
	    }
	}

	/**
	 * Apply is toggled only in add mode. OK is always toggled.
	 */
	public void setBtn1Enabled(boolean enable)
	{
		    
	    if ((usedBy & ADD_DIALOG) != 0)
			getButton("Apply").setEnabled(enable);
		
	    getButton("OK").setEnabled(enable);
		
	}

	public void requestFocus(String name)
	{
		getButton(name).requestFocus();
	}

	/**
	 * Initialize the panel with values from chgObj
	 * @param chgObj
	 */
	private void initializePanel(TbspLoadTableObject chgObj)
	{
		loadTablePanel.initializePanel(chgObj);
		loadPartPanel.initializePanel(chgObj);
	}

	//	 --------------------- access to private fields ---------------------/

	public DB2MVSObject getObject()
	{
		// These getters return null for DWC dialogs, which have no catalog objects.
		if (!isItInvokedFromDWC)
			return tbsp;
	    else
	    	return null;
	}
	
	public Subsystem getSubsystem()
	{
		if (!isItInvokedFromDWC)
			return subsystem;
	    else
	    	return null;
	}

	public Database getDatabase()
	{
		if (!isItInvokedFromDWC)
			return database;
	    else
	    	return null;
	} 

	public void setTableOwner(String dwcTableAuthId)
	{
		loadTablePanel.setTableOwner(dwcTableAuthId);
	} 

	public void setTableName(String dwcTableName)
	{
		loadTablePanel.setTableName(dwcTableName);
	}
	
    public int getDb2Version()
    {
        // Requires dialog to be a TbspLoadDialog.
        return ((TbspLoadDialog)dialog).getDb2Version();
    }

}
