/*
 * Builds the General tab of the star schema dialog. The tab has a name, administrator, description
 * and notes panel above a check box and a target database combo box. makeLayout fills the name
 * panel from the given star schema when editing, or from a generated default name and the
 * warehouse user when creating. It then builds the south panels, fills the combo through
 * addDatabaseNames and, last, registers this page on the check box. Lookup failures are gathered
 * in initRC for the caller to show, and the owning dialog reads the entered values through the
 * getters.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;

import elmeria.VWRC;

import eltevo.DDDInformationResource;
import eltevo.DDDStarSchema;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class StarSchemaGeneralPage extends CommonPanel
							 implements DVWStringPoolValues
{
	/**
	 * True when an existing star schema is being edited; it decides where the name panel's first
	 * values come from and whether a saved database choice is restored.
	 */
	private boolean schemaBeingEdited;
	/**
	 * Read only when schemaBeingEdited is true; in create mode it may be null.
	 */
	private StarSchema starSchema;
	/**
	 * Read only in create mode, to get the default administrator name.
	 */
	private Warehouse warehouse;
	/**
	 * Collects return codes from the default name and database lookups; the dialog checks it right
	 * after construction.
	 */
	private VWRC initRC = new VWRC();
	private NameDescNotesPanel namePanel;
	private JCheckBox useOneDatabase;
	private JLabel targetDBLabel;
	private ComboBox targetDBComboBox;
	/**
	 * Created on the first addDatabaseNames call and reused by any later call.
	 */
	private int[] sdbTypeArray;

/**
 * The arguments must be stored before makeLayout, which reads all three; the page is fully built
 * when the constructor returns.
 */
public StarSchemaGeneralPage(Warehouse w, StarSchema s, boolean b) {
	super();
	CommonTrace ct = new CommonTrace(this, "StarSchemaGeneralPage(StarSchema," +
											"boolean=" + b + ")");
	warehouse = w;
	starSchema = s;
	schemaBeingEdited = b;
	makeLayout();
	ct.x();
}
public NameDescNotesPanel getNamePanel()
{
	return namePanel;
}
public VWRC getInitRC()
{
	return initRC;
}
/**
 * Fills the target database combo box with the unique database names
 * of all source database types.
 */
private void addDatabaseNames()
{
	CommonTrace ct;
	ct = new CommonTrace(this, "addDatabaseNames()");

	VWRC rcObj;

	String dbName;
	Vector dbNamesVector;//unique database names
	Vector addedNamesVector;//unique database names added to combo

	if (sdbTypeArray == null)
	{
		// init all valid types for SDB's selectable by user
		sdbTypeArray = new int[] {
					1, 2, 3, 4, 5, 6, 7, 8, 9,
					11, 12, 13, 14, 15, 16, 17, 18 };

	}

	// dbNamesVector is replaced on every pass, while addedNamesVector spans all types. A name
	// returned for types 1 and 3 is added to the combo on type 1 and skipped on type 3.
	dbNamesVector = new Vector();
	addedNamesVector = new Vector();

	// add valid db names for all types
	for (int i=0; i<sdbTypeArray.length; i++)
	{
		// Each type gets its own return code, so one failing type is recorded and the loop goes on
		// with the remaining types.
		rcObj = new VWRC();

		dbNamesVector = DDDInformationResource.getUniqueHostnameDatabaseByType
									(sdbTypeArray[i], rcObj);

		if (rcObj.getCode() == 0)
		{
			Enumeration at = dbNamesVector.elements();
			while (at.hasMoreElements())
			{
				dbName = (String)at.nextElement();
				if (!addedNamesVector.contains(dbName))//for uniqueness
				{
					targetDBComboBox.addItem(dbName);
					addedNamesVector.addElement(dbName);
				}
			}
		}
		else
		{
			// Names of the failing type are skipped, and the error is kept for the dialog to
			// report.
			initRC.addContext(rcObj);
			ct.write("Error retreiving database names, return code = " +
									rcObj.getCode());
		}
	}

	// Restores the saved single-database choice. The check box is selected before makeLayout
	// registers this page as its listener, so the combo has to be enabled explicitly here instead
	// of through itemStateChanged.
	if (schemaBeingEdited && starSchema.useOneDatabase())
	{
		targetDBComboBox.setSelectedItem(starSchema.getDatabaseName());
      useOneDatabase.setEnabled(true);
		useOneDatabase.setSelected(true);
		targetDBComboBox.setEnabled(true);
	}
	initRC.resetIfEndOfList();
	ct.x();//end of addDatabaseNames()
}
/**
 * Create the layout for the StarSchemaGeneralPage
 */
private void makeLayout()
{
	if(schemaBeingEdited)
	{
		namePanel = new NameDescNotesPanel(
							starSchema.getName(),
							starSchema.getAdministrator(),
							starSchema.getDescription(),
							starSchema.getNotes());
	}
	else
	{
		// In create mode, description and notes start empty, and any message from the default name
		// lookup is kept in initRC.
		VWRC rc = new VWRC();
		DDDStarSchema ss = new DDDStarSchema();
		String name = ss.getDefaultName(rc, false, false);
		String admin = warehouse.getUserName();
		if(rc.hasAnyMessage())
			initRC.addContext(rc);

		namePanel = new NameDescNotesPanel(name, admin, "", "");
	}
	
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	setBorder(new EmptyBorder(10, 10, 20, 10));

	add(namePanel);
	add(Box.createVerticalStrut(15));
	add(makeSouthPanel());
   
   // Must follow makeSouthPanel, which creates the check box and combo that addDatabaseNames fills
   // and selects.
   addDatabaseNames();

   // Registered only after the combo is filled, so restoring a saved choice does not pass through
   // itemStateChanged.
   useOneDatabase.addItemListener(this);

	setInitialFocus();
}
	public void setInitialFocus() {
		namePanel.setDefaultFocus();
	}
	/**
	 * Create the "south" panel of the general page
	 */
	private CommonPanel makeSouthPanel() {
		CommonPanel panel = (CommonPanel)getPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		CommonPanel topPart = makeSouthTopPanel();
		CommonPanel bottomPart = makeSouthBottomPanel();

		panel.add(topPart);
		panel.add(bottomPart);

		return panel;
	}
	/**
	 * Create the "South top" panel of the general page
	 */
	private CommonPanel makeSouthTopPanel() {
		CommonPanel panel = (CommonPanel)getPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// Starts unchecked; addDatabaseNames checks it for an edited schema that uses one
		// database.
		useOneDatabase = new JCheckBox(DVWStringPool.get(1359), false);
		panel.add(useOneDatabase);
		panel.add(Box.createHorizontalGlue());

		return panel;
	}
	/**
	 * Create the "South bottom" panel of the general page
	 */
	private CommonPanel makeSouthBottomPanel() {
		CommonPanel panel = (CommonPanel)getPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		panel.add(Box.createHorizontalStrut(20));
		targetDBLabel = new JLabel(DVWStringPool.get(1360));
		panel.add(targetDBLabel);
		panel.add(Box.createHorizontalStrut(20));
		targetDBComboBox = new ComboBox(true);
		// The combo starts disabled and is enabled only while the check box is selected.
		targetDBComboBox.setEnabled(false);
		panel.add(targetDBComboBox);
		panel.add(Box.createHorizontalGlue());

		return panel;
	}
/**
 * Enables the target database combo box while the check box is selected.
 */
public void itemStateChanged(ItemEvent e)
{
	CommonTrace ct = new CommonTrace(this, "itemStateChanged(ItemEvent");

	// Events from any other source go to the superclass.
	if (e.getSource() == useOneDatabase)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
			targetDBComboBox.setEnabled(true);
		else if (e.getStateChange() == ItemEvent.DESELECTED)
			targetDBComboBox.setEnabled(false);
	}
	else //ask panel.
		super.itemStateChanged(e);
	ct.x();//end of itemStateChanged(ItemEvent)
}
	public boolean useOneDatabase()
	{
		return useOneDatabase.isSelected();
	}	
	public String getDatabaseName()
	{
		return (String)targetDBComboBox.getSelectedItem();
	}	
	public void addItemListenerToComponents(ItemListener listener)
	{
		targetDBComboBox.addItemListener(listener);
		useOneDatabase.addItemListener(listener);
	}	
	public void removeItemListenerFromComponents(ItemListener listener)
	{
		targetDBComboBox.removeItemListener(listener);
		useOneDatabase.removeItemListener(listener);
	}	
	public boolean missingInfo()
	{
		// True when the name panel reports missing information, or when the check box is selected
		// and the combo's selected item equals the value returned by getSelectItem.
		if (((
				useOneDatabase() && 
					(!useOneDatabase() ||
					(targetDBComboBox.getSelectedItem()).equals(targetDBComboBox.getSelectItem()))
		))
		|| namePanel.missingInfo())
		{
			return true;
		}
		return false;
	}	
public void cleanupResources()
{
	// Undoes the registration made at the end of makeLayout; the dialog calls this when its window
	// closes.
	useOneDatabase.removeItemListener(this);
}
public void finalize()
{
	// Drops references to the schema, return code and components; any Throwable from the
	// superclass finalize is ignored.
	starSchema = null;
	initRC = null;
	namePanel = null;
	useOneDatabase = null;
	targetDBLabel = null;
	targetDBComboBox = null;
	try{	super.finalize();}catch(Throwable e){}
}
}
