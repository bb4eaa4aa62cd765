/*
 * Shows a dialog with one General tab, used either to create a star schema in a collection or to
 * edit an existing one. Each constructor sets the mode, and makeLayout then builds a
 * StarSchemaGeneralPage, reports any lookup errors it collected and registers this dialog for
 * button actions, name panel changes and page item changes. Every change calls panelChanged, which
 * enables OK only while the page reports no missing information. OK copies the page's values into
 * the star schema and creates or updates it, and the dialog closes only on success.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.MessageDialog;
import common.PanelChangeListener;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class StarSchemaPropertiesDialog extends CommonDialog
									implements DVWStringPoolValues, PanelChangeListener, ItemListener
{
	private NameDescNotesPanel namePanel;
	private StarSchema starSchema;
	private CommonTabbedPane notebook;
	private StarSchemaGeneralPage generalPage;
	/**
	 * Decides create versus update in pressOK. The constructors set warehouse and targetCollection
	 * only when creating, and starSchema only when editing.
	 */
	private boolean schemaBeingEdited;
	private Warehouse warehouse;
	private ObjectCollection_VW targetCollection;
/**
 * Opens the dialog for creating a new star schema in the given collection.
 */
public StarSchemaPropertiesDialog(JFrame frame, ObjectCollection_VW collection) {
	super(frame, DVWStringPool.get(1358), false, 14L);
	CommonTrace ct = CommonTrace.create(this, "StarSchemaPropertiesDialog(JFrame," +
													"ObjectCollection_VW)");

	// starSchema stays null until pressOK builds it from the entered name.
	schemaBeingEdited = false;
	warehouse = collection.getWarehouse();
	targetCollection = collection;

	makeLayout();
	pack();
	generalPage.setInitialFocus();
	setVisible(true);
	CommonTrace.exit(ct);
}
/**
 * Opens the dialog for editing an existing star schema.
 */
public StarSchemaPropertiesDialog(JFrame frame, StarSchema schemaToEdit) {
	// Concatenate the name for the title bar
	super(frame,	DVWStringPool.get(1384) + " - " +
							schemaToEdit.getName(), false, 14L);
	CommonTrace ct = CommonTrace.create(this, "StarSchemaPropertiesDialog(JFrame," +
													"StarSchema)");

	// warehouse and targetCollection stay null in edit mode; the page reads warehouse only when
	// creating, and pressOK adds to targetCollection only when creating.
	starSchema = schemaToEdit;
	schemaBeingEdited = true;

	makeLayout();
	pack();
	generalPage.setInitialFocus();
	setVisible(true);

	CommonTrace.exit(ct);
}
/**
 * Creates the layout for the StarSchemaPropertiesDialog
 */
private void makeLayout() {
	notebook = new CommonTabbedPane();

	//create pages...
	generalPage = new StarSchemaGeneralPage(warehouse, starSchema, schemaBeingEdited);

	VWRC rc = generalPage.getInitRC();

	// Errors from the page's lookups are shown, but the dialog still opens.
	if(rc != null && rc.getCode() != 0)
		new MessageDialog(getParentFrame(), rc, MessageDialog.MSG_OK,
									this, false, null);

	notebook.addTab(DVWStringPool.get(1350), generalPage);

	JPanel panel = getPanel();
	panel.setBorder(new EmptyBorder(3, 3, 3, 3));
	panel.setLayout(new BorderLayout(2, 2));
	// The label text is taken once here and is not refreshed by later edits.
	panel.add(new JLabel(generalPage.getNamePanel().getName()), BorderLayout.NORTH);
	panel.add(notebook, BorderLayout.CENTER);

	setClient(panel);

	// In edit mode OK starts disabled until the first change reaches panelChanged; in create mode
	// it starts enabled, since a default name is already filled in.
	if(schemaBeingEdited)
	{
		enableButton("OK", false);
		setDefaultButton(4L);
	}
	else
	{
		enableButton("OK", true);
		setDefaultButton(2L);
	}

	// Registered after the page is built, so filling and restoring its controls does not call
	// panelChanged.
	setupListeners();
}
	private void setupListeners() {
		addButtonsActionListener(this);
		generalPage.getNamePanel().addPanelChangeListener(this);
		generalPage.addItemListenerToComponents(this);
	}
public void actionPerformed(ActionEvent e) {
	CommonTrace ct;
	ct = CommonTrace.create(this, "actionPerformed(ActionEvent)");

	// Other commands go to CommonDialog; a failed save leaves the dialog open.
	if( e.getActionCommand() == "OK" ) {
		if( pressOK() )
			shutdown();
	}
	else
		super.actionPerformed(e);

	CommonTrace.exit(ct);//end of actionPerformed(ActionEvent)

}
	public void panelChanged() {
		CommonTrace ct = CommonTrace.create(this, "panelChanged()");

		// Evaluated again on each change, so OK follows the current completeness of the page.
		if(generalPage.missingInfo()) {
			enableButton("OK", false);
			setDefaultButton(4L);
		}
		else {
			enableButton("OK", true);
			setDefaultButton(2L);
		}

		CommonTrace.exit(ct);
	}

/**
 * Check box and combo changes take the same path as name panel changes.
 */
public void itemStateChanged(ItemEvent ie) {
	panelChanged();
}
/**
 * Stores the entered values in the star schema and creates or updates it.
 * @return true if the star schema was saved
 */
private boolean pressOK()
{
	CommonTrace ct = CommonTrace.create(this, "pressOK()");
	boolean saveButtonStatus = false;

	// A new schema is built with the entered name; in edit mode the existing object is changed in
	// place.
	if(!schemaBeingEdited)
	{
		starSchema = new StarSchema(warehouse, generalPage.getNamePanel().getName());
	}

	starSchema.setName(generalPage.getNamePanel().getName());
	starSchema.setAdministrator(generalPage.getNamePanel().getAdmin());
	starSchema.setNotes(generalPage.getNamePanel().getNotes());
	starSchema.setDescription(generalPage.getNamePanel().getDescription());
	if (generalPage.useOneDatabase())
	{	
		starSchema.setUseOneDatabase(true);
		starSchema.setDatabaseName(generalPage.getDatabaseName());
	}
	else
	{
		// Clearing the name keeps no earlier database choice on the schema when the box is
		// unchecked.
		starSchema.setUseOneDatabase(false);
		starSchema.setDatabaseName(new String());
	}

	VWRC rc = null;

	if(schemaBeingEdited)
		rc = starSchema.update();
	else
		rc = starSchema.create();

	// On failure the error is shown and false is returned; in edit mode the schema object keeps
	// the values already set above.
	if(rc.getCode() != 0)	{
		new MessageDialog(getParentFrame(), rc, MessageDialog.MSG_OK, this, false, null);
		CommonTrace.write(ct, "Error in update or create, return code = " + rc.getCode());
	}
	else	{
		saveButtonStatus = true;
		//No error, add to the object list in the ObjectCollection_VW frame
		if(!schemaBeingEdited)
			targetCollection.add(starSchema);
	}

	CommonTrace.exit(ct, saveButtonStatus);//end of pressOK()
	return saveButtonStatus;
}
	private void shutdown() {
		// Closes through a WINDOW_CLOSING event, so closing by OK uses the window-closing path
		// instead of hiding the dialog directly.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	public void windowClosing(WindowEvent we) {
		// Removes every listener added in setupListeners, then the page's own check box listener,
		// before the superclass handles the close.
		removeButtonsActionListener(this);
		generalPage.getNamePanel().removePanelChangeListener(this);
		generalPage.removeItemListenerFromComponents(this);

		generalPage.cleanupResources();

		super.windowClosing(we);
	}	
public void finalize()
{
	// Drops references to the page, schema and collection; any Throwable from the superclass
	// finalize is ignored.
	namePanel = null;
	starSchema = null;
	notebook = null;
	generalPage = null;
	warehouse = null;
	targetCollection = null;
	try{	super.finalize();}catch(Throwable e){}
}
}
