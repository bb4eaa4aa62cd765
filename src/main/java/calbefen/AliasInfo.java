package calbefen;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <p>
 * Alias Information Dialog Showing Alias Details.
 * </p>
 */
class AliasInfo extends CommonDialog implements Runnable, DocumentListener
{
	/**
	 * <p>
	 * Holds an instance of the Alias Reference.
	 * </p>
	 */
	private Alias alias;
	/**
	 * <p>
	 * True if altering existing alias, false if creating alias.
	 * </p>
	 */
	boolean aliasBeingEdited;
	/**
	 * <p>
	 * Holds an instance of the Database Reference.
	 * </p>
	 */
	private Database database;
	private Table table;
	/**
	 * <p>
	 * Universe of possible values for Alias Schemas
	 * </p>
	 */
	GenericObjectVector aliasSchemas;
	/**
	 * <p>
	 * Objects vector.
	 * </p>
	 */
	GenericObjectVector objvec;
	/**
	 * <p>
	 * List of possible values for Alias Schemas
	 * </p>
	 */
	AssistCombo chAliasSchema;
	AssistCombo chObjectSchema;
	FixedTextField aliasName;
	FixedTextField objectName;
	FixedTextField comments;
	JLabel headerLabel;
	private boolean commentChanged = false;
	private String lastAliasSchemaName = "";
	private String lastObjectSchemaName = "";
	private String lastAliasName = "";
	private String lastObjectName = "";

	/**
	 * Identity token for LockManager; the same object must be passed to lock and to unlock.
	 */
	private Object updateKey = new Object();

	/**
	 * Set only after lockForUpdate succeeds; windowClosing releases the lock only when this is
	 * true.
	 */
	private boolean locked = false;


	/**
	 * <p>
	 * Thread constructor for altering an alias.
	 * </p>
	 * 
	 * @param objectForAltering
	 *            object
	 * @param parentFrame
	 *            frame
	 */
	public AliasInfo(Alias objectForAltering, JFrame parentFrame)
	{
		// Alter mode does not show the dialog here; the caller must invoke run or runRequest.
		super(
				parentFrame,
				NavStringPool.get(516) + ": "
						+ objectForAltering.getName(), false,
				"talal01", "", null,
				1038L);
		CommonTrace ct = new NavTrace(this, "AliasInfo() ALTER");
		alias = objectForAltering;
		database = objectForAltering.getDatabase();
		aliasBeingEdited = true;
		this.getRootPane().setDefaultButton(getButton(2L));
		addButtonsActionListener(this);
		ct.x();
	}

	/**
	 * <p>
	 * Thread constructor for creating an alias.
	 * </p>
	 * 
	 * @param objectForCreatingIn
	 *            object
	 * @param database
	 *            database
	 * @param parentFrame
	 *            frame
	 */
	public AliasInfo(Alias objectForCreatingIn,
			Database database, JFrame parentFrame)
	{
		// Create mode edits a fresh unnamed alias parented to the given object, and shows the
		// dialog straight from the constructor.
		super(parentFrame, NavStringPool.get(519), false, "talcr01", "",
				null, 1038L);
		CommonTrace ct = new NavTrace(this, "AliasInfo() CREATE");
		this.database = database;
		aliasBeingEdited = false;
		alias = new Alias("", this.database);
		alias.setParentTreeObject(objectForCreatingIn);
		this.getRootPane().setDefaultButton(getButton(2L));
		addButtonsActionListener(this);
		this.runRequest();
		ct.x();
	}

	/**
	 * An unusable connection closes the dialog before layout; otherwise it is shown only if
	 * setLayout obtained the lock.
	 */
	public void runRequest()
	{
		CommonTrace ct = new NavTrace(this, "run()");
		if (!alias.isConnectionUsable())
		{
			shutDown();
			ct.x("Connection is unusable");
			return;
		}
		if (setLayout())
		{
			this.setVisible(true);
			this.show();
			
		}
		ct.x();
	}

	/**
	 * Any exception while building the dialog closes it.
	 */
	public void run()
	{
		try
		{
			this.runRequest();
			Thread.currentThread().stop();
		}
		catch(Exception e) 
		{
			shutDown();
		}
	}

	/**
	 * <p>
	 * Window Closing Event.
	 * </p>
	 * 
	 * @param evt
	 *            window event
	 */
	public void windowClosing(WindowEvent evt)
	{
		CommonTrace ct = new NavTrace(this, "windowClosing");
		// Editing locks the alias and creating locks the database, so the matching object is
		// released with the same key.
		super.windowClosing(evt);
		if (aliasBeingEdited)
		{
			if (locked)
			{
				LockManager.unlockFromUpdate(alias, updateKey);
			}
		}
		else
		{
			if (locked)
			{
				LockManager.unlockFromUpdate(database, updateKey);
			}
		}
		this.setVisible(false);
		this.dispose();
		ct.x();
	}

	/**
	 * <p>
	 * ActionListener implementation.
	 * </p>
	 * 
	 * @param evt
	 *            action event
	 */
	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace ct = new NavTrace(this, "actionPerformed");
		String cmd = evt.getActionCommand();
		// process calls from action listener
		if (cmd == "Help")
		{
			showHelp();
		}
		else if (cmd == "OK")
		{
			if (applyButton())
			{
				shutDown();
			}
		}
		else if (cmd == "Cancel")
		{
			shutDown();
		}
		else if (cmd == "SQL")
		{
			this.showSQLButton();
		}
		else
		{
			super.actionPerformed(evt);
		}
		// Buttons are re-evaluated after every command, even one that closed the dialog.
		this.updateButtons();
		ct.x(evt.getSource().toString());
	}

	/**
	 * <p>
	 * ItemListener implementation.
	 * </p>
	 * 
	 * @param evt
	 *            item event
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		CommonTrace ct = new NavTrace(this, "itemStateChanged()");
		ItemSelectable item = evt.getItemSelectable();
		Object o = evt.getItem();
		// For the comments field the item is a Boolean that sets commentChanged directly, so it
		// can also clear it.
		if (item == comments)
		{
			commentChanged = ((Boolean) o).booleanValue();
			this.updateButtons();
		}
		else if (item == chAliasSchema || item == chObjectSchema)
		{
			this.updateButtons();
		}
		else
		{
			super.itemStateChanged(evt);
		}
		ct.x(evt.getSource().toString());
	}

	/**
	 * <p>
	 * DocumentListener: Implementation.
	 * </p>
	 * 
	 * @param evt
	 *            document event
	 */
	public void changedUpdate(DocumentEvent evt)
	{
		// this method is invoked only when text attributes have changed, not
		// likely
		(new Exception("this method should never be called"))
				.printStackTrace();
	}

	/**
	 * <p>
	 * DocumentListener: Implementation.
	 * </p>
	 * 
	 * @param evt
	 *            document event
	 */
	public void insertUpdate(DocumentEvent evt)
	{
		Document doc = evt.getDocument();
		// Edits to either name only re-check the buttons; any comment edit marks the comment as
		// changed.
		if (doc == aliasName.getDocument()
				|| doc == objectName.getDocument())

		{
			this.updateButtons();
		}
		else if (doc == comments.getDocument())
		{
			commentChanged = true;
			this.updateButtons();
		}
	}

	/**
	 * <p>
	 * DocumentListener: Implementation.
	 * </p>
	 * 
	 * @param evt
	 *            document event
	 */
	public void removeUpdate(DocumentEvent evt)
	{
		// Removals are treated exactly like insertions.
		this.insertUpdate(evt);
	}

	/**
	 * <p>
	 * Override of CommonDialog.
	 * </p>
	 */
	public boolean processEnterKey()
	{
		CommonTrace ct = new NavTrace(this, "processEnterKey");
		// Enter acts like OK: the dialog closes only if applying succeeded, and the key is always
		// reported as handled.
		if (applyButton())
		{
			shutDown();
		}
		ct.x(true);
		return true;
	}

	/**
	 * <p>
	 * Close the Dialog.
	 * </p>
	 */
	public boolean shutDown()
	{
		CommonTrace ct = new NavTrace(this, "shutDown()");
		// Closing goes through a WINDOW_CLOSING event so windowClosing releases the lock and
		// disposes the dialog.
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		ct.x();
		return true;
	}

	/**
	 * <p>
	 * Summary: Performs the SQL button functionality
	 * </p>
	 * <p>
	 * Detailed: Generates and displays the SQL without executing it.
	 * </p>
	 */
	private boolean showSQLButton()
	{
		ShowSQLDialog sqld = new ShowSQLDialog(this, true, database
				.getSystem());

		setAliasValues(this.alias); // not saving, only getting SQL
		if (aliasBeingEdited)
		{
			this.alias.replace(null, sqld);
		}
		else
		{
			this.alias.create(null, sqld);
		}
		return true;
	}

	/**
	 * <p>
	 * Summary: Performs the Apply button functionality
	 * </p>
	 * <p>
	 * Detailed: Creates or Alters a Alias based on selection.
	 * </p>
	 */
	private boolean applyButton()
	{
		CommonTrace ct = new NavTrace(this, "applyButton()");
		setAliasValues(this.alias); // save the values in object
		Context ctx;
		if (aliasBeingEdited)
		{
			ctx = this.alias.replace(null, null);

		}
		else
		{
			ctx = this.alias.create(null, null);
		}
		// Every message, warnings included, is shown, but only errors keep the dialog open.
		if (ctx.hasAnyMessage())
		{
			ErrorHandler.handleAllMsgs(this, ctx);
		}
		// errorsFound is true when there is no error, so OK closes the dialog only on success.
		boolean errorsFound = !ctx.hasError();
		ct.x(errorsFound);
		return errorsFound;
	}

	private void setAliasValues(Alias alieyas)
	{
		CommonTrace ct = new NavTrace(this, "setAliasValues");
		// In alter mode only the remarks come from the dialog; names and schemas stay as loaded,
		// matching the disabled controls.
		if (!aliasBeingEdited)
		{
			alieyas.setName(new DSDataString(aliasName.getText())
					.getString());
			alieyas.setSchemaName((String) chAliasSchema
					.getSelectedItem());
			alieyas.setObjectSchemaName((String) chObjectSchema
					.getSelectedItem());
			alieyas.setObjectName(new DSDataString(objectName
					.getText()).getString());
		}
		alieyas.setNewRemarks(comments.getText());
		ct.x();
	}

	/**
	 * <p>
	 * Summary: Sets up the Alias Dialog Layout.
	 * </p>
	 * <p>
	 * Detailed: Locks the object, fills the dialog with controls and adds
	 * all event listeners to the controls of the dialog.
	 * </p>
	 */
	private boolean setLayout()
	{
		CommonTrace ct = new NavTrace(this, "setLayout");
		Context ctx;
		// A non-null context from lockForUpdate means the lock was refused; its first message is
		// shown and the dialog closes.
		if (aliasBeingEdited)
		{
			ctx = LockManager.lockForUpdate(alias, updateKey);
		}
		else
		{
			ctx = LockManager.lockForUpdate(database, updateKey);
		}
		if (ctx != null)
		{
			locked = false;
			if (ctx.hasAnyMessage())
			{
				String[] msgs = new String[1];
				msgs[0] = (String) ctx.getErrorMsg().elementAt(0);
				new MessageDialog(this.getParentFrame(),msgs,MessageDialog.MSG_OK,null,true);
			}			
			shutDown();
			ct.x("lockFailedMsg");
			return false;
		}
		locked = true;
		// makeLayout creates the controls that makeLayoutReady and addAliasValues fill, so it must
		// run first.
		makeLayout();
		makeLayoutReady();
		// Create mode fills values inside makeLayoutReady, so only alter mode fills them here.
		if (aliasBeingEdited)
		{
			addAliasValues(alias);
		}
		pack();
		// Adds 50 pixels in each direction to the packed size.
		this.setSize(getPreferredSize().width + 50,
				getPreferredSize().height + 50);
		// Focus starts on comments when altering, the only editable field then, and on the alias
		// name when creating.
		if (aliasBeingEdited)
		{
			requestFocus(comments);
		}
		else
		{
			requestFocus(aliasName);
		}
		// add listeners, do it separately for clearness
		aliasName.getDocument().addDocumentListener(this);
		// Listeners are added only after the fields are filled, so the initial values neither set
		// commentChanged nor trigger button updates.
		objectName.getDocument().addDocumentListener(this);
		comments.getDocument().addDocumentListener(this);
		chAliasSchema.addItemListener(this);
		chObjectSchema.addItemListener(this);
		ct.x();
		return true;
	}

	/**
	 * <p>
	 * Summary: Sets the Alias Dialogs initial values.
	 * </p>
	 * <p>
	 * Detailed: Fills the schema lists and sets the initial values of all
	 * fields from the alias.
	 * </p>
	 */
	private void addAliasValues(Alias alieyas)
	{
		CommonTrace ct = new NavTrace(this, "addAliasValues");
		if (aliasBeingEdited)
		{
			this.setTitle(NavStringPool.get(516) + " - "
					+ alieyas.getName()); // reset dialog caption
		}
		headerLabel.setText(this.getLabelText(alieyas));
		// The upper-cased user id is the default schema; an empty database user id falls back to
		// the host tool user id.
		String usern = alieyas.getDatabase().getUserid().toUpperCase();
		if (usern.equals(""))
		{
			usern = database.getHost().getToolUserid().toUpperCase();
		}
		// Schema lists are filled once per dialog; later calls, as from refresh, only reselect
		// values.
		if (aliasSchemas == null)
		{
			aliasSchemas = alieyas.getDatabase().getChildren(
					"SCHEMAS",true);
			int aliasSchemasLenght = aliasSchemas.size();
			chAliasSchema.removeAllItems();
			chObjectSchema.removeAllItems();
			boolean defaultSchema = false;
			for (int i = 0; i < aliasSchemasLenght; i++)
			{
				String schemaName = ((Schema) aliasSchemas.elementAt(i)).getName();
				// Schemas starting with SYS may be alias targets but are not offered as alias
				// schemas.
				if (!schemaName.startsWith("SYS"))
				{
					chAliasSchema.addItem(schemaName);
				}
				chObjectSchema.addItem(schemaName);
				if (!defaultSchema)
				{
					if (schemaName.equals(usern))
					{
						defaultSchema = true;
					}
				}
			}
			// A default schema missing from the database is still added to both lists so it can be
			// selected.
			if (!defaultSchema)
			{
				chAliasSchema.addItem(usern);
				chObjectSchema.addItem(usern);				
			}

		}

		// An existing alias selects its own trimmed schemas; a new one starts with the default
		// schema in both.
		if (alieyas.isDefined())
		{
			chAliasSchema.setSelectedItem(alieyas.getSchemaName().trim());
			chObjectSchema.setSelectedItem(alieyas
					.getObjectSchemaName().trim());
		}
		else
		{
			chAliasSchema.setSelectedItem(usern);
			chObjectSchema.setSelectedItem(usern);
		}
		aliasName.setText(alieyas.getName());
		objectName.setText(alieyas.getObjectName());
		comments.setText(alieyas.getRemarks());		
		// These values become the baseline that markedDataChanged compares against.
		markGUIData();
		updateButtons();
		ct.x();
	}

	/**
	 * <p>
	 * Summary: Layout for the dialog.
	 * </p>
	 * 
	 * @see setLayout()
	 */
	private void makeLayout()
	{
		CommonTrace ct = new NavTrace(this, "makeLayout");
		// labels
		Container container1 = this.getPanel();
		// Labels and controls are parallel five-row grids, so their orders must match row for row.
		container1.setLayout(new GridLayout(5, 1, 5, 5));
		container1.add(new JLabel(NavStringPool
				.get(518)));
		container1.add(new JLabel(NavStringPool
				.get(520)));
		container1.add(new JLabel(NavStringPool
				.get(517)));
		container1.add(new JLabel(
				NavStringPool.get(0)));
		container1.add(new JLabel(NavStringPool
				.get(118)));
		// controls
		JPanel container2 = this.getPanel();
		container2.setLayout(new GridLayout(5, 1, 5, 5));
		chAliasSchema = new AssistCombo(true);
		container2.add(chAliasSchema);
		aliasName = new FixedTextField(true, 258);
		container2.add(aliasName);
		chObjectSchema = new AssistCombo(true);
		container2.add(chObjectSchema);
		objectName = new FixedTextField(true, 258);
		container2.add(objectName);
		comments = new FixedTextField(20,
				254);
		container2.add(comments);
		// add keyListener
		container2.addKeyListener(this);
		// separate panels to customize alignment of controls and labels
		JPanel panel1 = this.getPanel();
		panel1.setLayout(new BorderLayout(10, 5));
		panel1.setBorder(new EmptyBorder(10, 10, 10, 10)); // top, left, bottom,
															// right
		panel1.add("West", container1); // labels
		panel1.add("Center", container2); // controls
		// align header
		JPanel panel2 = this.getPanel();
		panel2.setLayout(new BorderLayout(10, 10));
		headerLabel = new JLabel(this.getLabelText(alias));
		panel2.add("North", headerLabel);
		panel2.add("Center", panel1);
		Container panel3 = this.getPanel();
		panel3.setLayout(new BorderLayout(10, 10));
		panel3.add("North", panel2);
		this.setClient(panel3);
		ct.x();
	}

	/**
	 * <p>
	 * Summary: Determines if the Alias contains minimum required data
	 * </p>
	 * <p>
	 * Detailed: Checks that both schema combos have a selected value and that
	 * the alias name and object name fields are not empty.
	 * </p>
	 */
	private boolean hasBasicData()
	{
		// Text is trimmed, so whitespace-only input counts as empty.
		if (chAliasSchema.getItemCount() <= 0
				|| ((String) chAliasSchema.getSelectedItem())
						.trim().equals("")
				|| chObjectSchema.getItemCount() <= 0
				|| ((String) chObjectSchema.getSelectedItem())
						.trim().equals("")
				|| aliasName.getText() == null
				|| aliasName.getText().trim().equals("")
				|| objectName.getText() == null
				|| objectName.getText().trim().equals(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * <p>
	 * Summary: Determines if the controls contain different data vs. what was
	 * marked at the time of dialog initialization
	 * </p>
	 * <p>
	 * Only the schema combos and the name fields are compared.
	 * </p>
	 */
	private boolean markedDataChanged()
	{
		new NavTrace(this, "markedDataChanged").x();
		// Case is ignored, so changing only the case of a name does not count as a change.
		if (((String) chAliasSchema.getSelectedItem())
				.equalsIgnoreCase(lastAliasSchemaName)
				&& ((String) chObjectSchema.getSelectedItem())
						.equalsIgnoreCase(lastObjectSchemaName)
				&& aliasName.getText().equalsIgnoreCase(lastAliasName)
				&& objectName.getText().equalsIgnoreCase(
						lastObjectName))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private void markGUIData()
	{
		CommonTrace ct = new NavTrace(this, "markGUIData");
		lastAliasSchemaName = (String) chAliasSchema.getSelectedItem();
		lastObjectSchemaName = (String) chObjectSchema.getSelectedItem();
		lastAliasName = aliasName.getText();
		lastObjectName = objectName.getText();
		ct.x();
	}

	private boolean updateButtons()
	{
		CommonTrace ct = new NavTrace(this, "updateButtons");
		boolean gui;
		// Altering can only change the comment, so OK and SQL follow commentChanged alone;
		// creating needs complete data that differs from the baseline.
		if (aliasBeingEdited)
		{
			if (commentChanged)
			{
				this.enableButton("OK", true);
				this.enableButton("SQL", true);
				gui = true;
			}
			else
			{
				this.enableButton("OK", false);
				this.enableButton("SQL", false);
				gui = false;
			}
		}
		else if ((this.hasBasicData()) && (this.markedDataChanged()))
		{
			this.enableButton("OK", true);
			this.enableButton("SQL", true);
			gui = true;
		}
		else
		{
			this.enableButton("OK", false);
			this.enableButton("SQL", false);
			gui = false;
		}
		ct.x(gui);
		return gui;
	}

	private void makeLayoutReady()
	{
		CommonTrace ct = new NavTrace(this, "makeLayoutReady");
		// Alter mode disables the identifying fields; create mode fills the dialog here instead.
		if (aliasBeingEdited)
		{
			chAliasSchema.setEnabled(false);
			aliasName.setEnabled(false);
			chObjectSchema.setEnabled(false);
			objectName.setEnabled(false);
		}
		else
		{
			addAliasValues(this.alias);
		}
		ct.x();
	}

	/**
	 * <p>
	 * Gets text for a JLabel edited dependently on current environment.
	 * </p>
	 * 
	 * @param alias
	 *            the alias
	 */
	private String getLabelText(Alias alias)
	{
		String helpee;
		CommonTrace ct = new NavTrace(this, "");
		// The header shows the alias name when altering and the database name when creating.
		if (aliasBeingEdited)
		{
			helpee = alias.getFullName();
		}
		else
		{
			helpee = alias.getDatabase().getFullName();
		}
		ct.x(helpee);
		return helpee;
	}

	/**
	 * <p>
	 * Reloads the dialog values from the alias.
	 * </p>
	 */
	public void refresh()
	{
		CommonTrace ct = new NavTrace(this, "refresh()");
		setTitle(" " + NavStringPool.get(105) + " ...");
		addAliasValues(this.alias);
		ct.x();
	}
}
