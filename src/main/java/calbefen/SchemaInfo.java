/*
 * Dialog that either edits the remarks of an existing schema or collects name, authorization and
 * remarks for a new one, depending on the constructor used. Opening runs runRequest, then
 * setLayout, which locks the schema when editing or the database when creating, using updateKey,
 * and builds the form only if the lock is granted. Every close goes through shutDown, which
 * dispatches WINDOW_CLOSING so that windowClosing frees the lock and disposes the dialog.
 * setSchemaValues copies the form into the Schema before create, replace or the SQL preview.
 */
package calbefen;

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
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

class SchemaInfo extends CommonDialog implements Runnable
{
	private Schema schema;
	private Database database;
	/**
	 * True when editing an existing schema; it decides the lock target, the title and header,
	 * which fields are enabled and whether OK calls replace or create.
	 */
	boolean schemaBeingEdited = false;
	private FixedTextField schemaName;
	private FixedTextField comment;
	private JComboBox authorizationName;
	private JLabel fullName;
	/**
	 * Identity token passed to both lockForUpdate and unlockFromUpdate, so the lock this dialog
	 * takes is released with the same key.
	 */
	private Object updateKey = new Object();
	/**
	 * Set only when lockForUpdate granted the lock; windowClosing unlocks only when it is true.
	 */
	private boolean locked = false;

	public SchemaInfo(JFrame frame, Schema schemaStruct)
	{
		super(frame,
		NavStringPool.get(1018) + " - " + schemaStruct.getName(),
		false,
		"tsc01",
		"", null, 1038L);

		// The editing constructor does not open the dialog; it appears once runRequest runs, for
		// example through run.
		this.schema = schemaStruct;
		database = this.schema.getDatabase();
		schemaBeingEdited = true;
		addButtonsActionListener(this);

	}
	public SchemaInfo(JFrame frame, Schema schemaStruct, Database databaseStruct)
	{
		super (frame, NavStringPool.get(1017), false, "tsc02", "", null, 1038L);

		this.database = databaseStruct;
		// A fresh Schema with an empty name, not yet defined, receives the form values on OK;
		// schemaStruct becomes only its parent.
		schema = new Schema(database, "");
		schema.setParentTreeObject(schemaStruct);
		schema.setDefined(false);
		schemaBeingEdited = false;
		addButtonsActionListener(this);
		// Unlike the editing constructor, this one opens the dialog at once.
		runRequest();
	}
	//-----------------------------------------------------------------------------
	/** Excecuted when the thread is started */
	public void run()
	{
		// Thread entry point: opens the dialog and then stops the current thread; if anything
		// throws, the dialog is closed and any further exception is ignored.
		try
		{
			runRequest();
			Thread.currentThread().stop();
		}catch (Exception e) {
			try
			{
				shutDown();
				Thread.currentThread().stop();
			} catch (Exception e1){}
		}
	}
	//-----------------------------------------------------------------------------

	public void runRequest()
	{
		CommonTrace trc = new NavTrace(this, "run()");
		// An unusable connection closes the dialog before any lock is taken.
		if (schema.isConnectionUsable() == false)
		{
			shutDown();
			trc.x("Connection is unusable");
			return;
		}

		if (setLayout() == true)
		{
			setVisible(true);
			show();
		}
		trc.x();
	}
	//-----------------------------------------------------------------------------

	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trc = new NavTrace(this, "actionPerformed");
		Object src = event.getSource();
		String command = event.getActionCommand();

		if (src instanceof JButton)
		{
			if (command == "Cancel")
			{
				shutDown();
			}
			else if (command == "OK")
			{
				// setSchemaValues always returns true, so OK always goes on to the database call.
				if (setSchemaValues())
				{
					if (schemaBeingEdited) //editing a schema
					{
						// Passed null here, where showSQLButton passes a ShowSQLDialog; if the
						// context comes back with any message the dialog stays open and shows
						// them, otherwise it closes.
						Context rc = schema.replace(null);
						if (rc.hasAnyMessage())
						{
							//handle warnings and messages
							ErrorHandler.handleAllMsgs(this, rc);
						}
						else
							shutDown();
					}
					else //creating a new schema
					{
						Context rc = schema.create(null);
						if (rc.hasAnyMessage())
						{
							//handle warnings and messages
							ErrorHandler.handleAllMsgs(this, rc);
						}
						else
							shutDown();
					}
				}
			}
			else if (command == "Help")
			{
				showHelp();
			}
			else if (command == "SQL")
			{
				showSQLButton ();
			}
			else
				super.actionPerformed(event);
		}
		else
			super.actionPerformed(event);
		trc.x();
	}
	//-----------------------------------------------------------------------------

	public void keyReleased (KeyEvent event)
	{
		// OK and SQL follow the field that matters: the schema name when creating, and the comment
		// when editing, since the name field is then disabled; typing in the comment while
		// creating changes nothing.
		CommonTrace trc = new NavTrace(this, "keyReleased()");
		if (event.getSource() == schemaName)
		{
			if ((schemaName == null) || (schemaName.getText().length() == 0))
			{
				enableButton("OK", false);
				enableButton ("SQL", false);
			}
			else
			{
				enableButton("OK", true);
				enableButton ("SQL", true);
			}
		}
		else if ( (event.getSource() == comment) && schemaBeingEdited)
		{
			if (comment.getText().length() == 0)
			{
				enableButton ("OK", false);
				enableButton ("SQL", false);
			}
			else
			{
				enableButton ("OK", true);
				enableButton ("SQL", true);
			}
		}
		trc.x();
	}
	//-----------------------------------------------------------------------------

	public void windowClosing (WindowEvent event)
	{
		CommonTrace trc = new NavTrace(this, "windowClosing");
		// The lock is released after the parent's handling, on the same object that setLayout
		// locked.
		super.windowClosing(event);
		if (schemaBeingEdited)
		{
			if (locked)
				LockManager.unlockFromUpdate (schema, updateKey);
		}
		else
		{
			if (locked)
				LockManager.unlockFromUpdate (database, updateKey);
		}
		setVisible(false);
		dispose();
		trc.x();
	}
	public boolean shutDown()
	{
		CommonTrace trc = new NavTrace(this, "shutDown()");
		// Sending the close as a WINDOW_CLOSING event means windowClosing does the unlocking and
		// disposal for every way out.
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		trc.x();
		return true;
	}
	//-----------------------------------------------------------------------------

	private boolean showSQLButton ()
	{
		// Copies the form into the schema first, then gives the same replace or create call a
		// ShowSQLDialog in place of null.
		ShowSQLDialog ssqld = new ShowSQLDialog(this, true, database.getSystem());
		setSchemaValues();
		if (schemaBeingEdited)
		{
			schema.replace(ssqld);
		}
		else
		{
			schema.create(ssqld);
		}
		return true;
	}
	//-----------------------------------------------------------------------------

	private boolean setLayout()
	{
		// A non-null context from lockForUpdate means the lock was refused: its first error
		// message, if any, is shown and the dialog closes with false. A null context means the
		// lock was granted, and only then is the form built, filled when editing, and focused.
		CommonTrace trc = new NavTrace(this, "setLayout()");
		Context con;
		if (schemaBeingEdited)
			con = LockManager.lockForUpdate(schema, updateKey);
		else
			con = LockManager.lockForUpdate(database, updateKey);
		if (con != null)
		{
			locked = false;
			if (con.hasAnyMessage())
			{
				String[] tmp = new String[1];
				// Only the first error message is shown; any others are not displayed.
				tmp[0] = (String)con.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(), tmp, MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			trc.x();
			return false;
		}
		else
		{
			locked = true;
			makeLayout();
			if (schemaBeingEdited)
				addSchemaValues(schema);
			// When editing, focus goes to the comment, the only editable text field; when creating
			// it goes to the name.
			if (schemaBeingEdited)
				requestFocus(comment);
			else
				requestFocus(schemaName);
			pack();
			trc.x();
			return true;
		}
	}
	/*
	 * private methods for makeLayout
	 * ------------------------------ */

	private void makeLayout()
	{
		// addNotify makes the dialog displayable before its panels are built and added.
		addNotify();

		JPanel panel = getPanel();

		makeFirstPanel (panel);

		setClient(panel);
	}
	//--------------------------------------------------------------------------

	private Container makeFirstPanel(Container panel)
	{
		// Each nested helper gets a fresh panel from getPanel, so the north label and the field
		// grid each have their own container.
		panel.setLayout(new BorderLayout(5,5));
		((JPanel)panel).setBorder (new EmptyBorder(0,0,10,10));

		panel.add("North", makeNorthLabelPanel(getPanel()));
		panel.add("Center", makeCenterPanel(getPanel()));
		return panel;
	}

	private Container makeNorthLabelPanel(Container panel)
	{
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
		((JPanel)panel).setBorder (new EmptyBorder(0,0,10,0));

		fullName = new JLabel();

		setHeaderLabelText();
		panel.add(fullName);

		return panel;
	}
	private void setHeaderLabelText()
	{
		// Header is the first whitespace-separated word of the system name, then the trimmed
		// instance and database names, plus the schema name when editing, e.g. "HOST1 - INST1 -
		// SAMPLE - PAYROLL"; an empty or blank system name makes nextToken throw
		// NoSuchElementException.
		StringTokenizer st = new StringTokenizer(database.getSystem().getName());
		String user = st.nextToken();
		String head = user + " - ";
		String instanceName = database.getInstance().getName();
		instanceName = instanceName.trim();
		head += instanceName + " - ";
		instanceName = database.getName();
		instanceName = instanceName.trim();
		head += instanceName;
		if(schemaBeingEdited)
			head += " - " + schema.getName();
		fullName.setText(head);
	}
	//--------------------------------------------------------------------------

	private Container makeCenterPanel(Container panel)
	{
		panel.setLayout(new BorderLayout(5,5));
		((JPanel)panel).setBorder (new EmptyBorder(0,0,0,0));

		panel.add("West", makeCenterPanel2(getPanel()));
		return panel;
	}

	private Container makeCenterPanel2(Container panel)
	{
		panel.setLayout(new BorderLayout(5,5));
		((JPanel)panel).setBorder (new EmptyBorder(0,0,0,0));

		panel.add("North", makeCenterFieldsPanel(getPanel()));
		return panel;
	}
	//----------------------------------------------------------------------------

	private Container makeCenterFieldsPanel(Container panel)
	{
		// Three rows of two columns, each a label and its field: name, authorization, remarks.
		panel.setLayout(new GridLayout(3, 2, 5, 5));
		((JPanel)panel).setBorder(new EmptyBorder(0, 5, 5, 0));
		panel.add(new JLabel(NavStringPool.get(1019)));

		schemaName = new FixedTextField(true, 8, 30);
		panel.add(schemaName);

		// authorizationName combo box
		panel.add(new JLabel(NavStringPool.get(1016)));
		authorizationName = new JComboBox();

		// Every detail string of every user becomes a combo item, not just one per user.
		GenericObjectVector users = schema.getUsers();
		if(users != null)
		{
			User anyuser = null;
			for(int i = 0; i < users.size(); i++)
			{
				anyuser = (User)users.elementAt(i);
				String[] names = anyuser.getDetailStrings();
				for(int j = 0; j < names.length; j++)
				{
					authorizationName.addItem(names[j]);
				}
			}
		}
		panel.add(authorizationName);

		//remarks field
		panel.add(new JLabel(NavStringPool.get(118)));
		comment = new FixedTextField (18, 254);
		panel.add(comment);
		// When editing, only the remarks can change; name and authorization stay fixed.
		if (schemaBeingEdited)
		{
			authorizationName.setEnabled(false);
			schemaName.setEnabled(false);
		}
		// OK and SQL start disabled until keyReleased sees text in the field that governs them.
		enableButton ("OK", false);
		enableButton ("SQL", false);
		authorizationName.addMouseListener(this);
		schemaName.addKeyListener(this);
		comment.addKeyListener(this);
		return panel;
	}
	//----------------------------------------------------------------------------

	private void addSchemaValues(Schema schema)
	{
		CommonTrace trc = new NavTrace (this, "addSchemaValues()");
		String ownerName = schema.getOwner();
		String name = schema.getSchemaName();
		schemaName.setText(name);
		// An owner missing from the items leaves a non-editable JComboBox's current selection
		// unchanged.
		authorizationName.setSelectedItem(ownerName);
		comment.setText(schema.getRemarks());
		trc.x();
	}
	//----------------------------------------------------------------------------

	private boolean setSchemaValues ()
	{
		CommonTrace trc = new NavTrace (this, "setSchemaValues()");
		DSDataString dsdString = new DSDataString(schemaName.getText());
		String name = dsdString.getString();
		String auth = (String)authorizationName.getSelectedItem();
		String desc = comment.getText();

		// A blank name falls back to the selected authorization name, e.g. name "" with
		// authorization "ADMIN1" gives schema ADMIN1.
		if (name == null || name.equals(""))
		{
			name = auth;
		}
		schema.setName(name);
		schema.setOwner(auth);
		// The remarks-changed flag is raised only when editing and the text differs from the
		// stored remarks; the new text is stored in both cases.
		if (schemaBeingEdited)
		{
			if ( !schema.getRemarks().equals(desc) )
			{
				schema.setRemarksChanged();
			}
		}
		schema.setNewRemarks(desc);
		trc.x();
		return true;
	}
	//-----------------------------------------------------------------------------

	public void refresh ()
	{
		CommonTrace trc = new NavTrace (this, "refresh()");
		// Shows a temporary title while the values reload, then setTitle restores the normal title
		// and header.
		setTitle(" "+NavStringPool.get(105)+" ...");
		addSchemaValues (schema);
		setTitle();
		trc.x();
		return;
	}
	private void setTitle()
	{
		CommonTrace trc = new NavTrace (this, "setTitle()");
		if(schemaBeingEdited)
		{
			String title = NavStringPool.get(1018) + " - " + schema.getName();
			setTitle(title);
		}
		else
		{
			setTitle(NavStringPool.get(1017));
		}
		setHeaderLabelText();
		trc.x();
		return;
	}
	/**
	 * Returns true when a character strictly between the first and last is a space and the value
	 * does not start with a double quote, e.g. "MY SCHEMA" gives true and "\"MY SCHEMA\"" false;
	 * null, empty, one- and two-character values give false because there are no inner characters
	 * to scan.
	 */
	private boolean checkForEmbeddedSpace(String value)
	{
		CommonTrace trc = new NavTrace(this, "checkForEmbeddedSpace");
		boolean ret = false;
		if (value == null || value.equals(""))
		{
			/* nothing to do */
		}
		else if (value.length() == 1)
		{
			/* nothing to do */
		}
		else
		{
			for (int i=1; i<value.length()-1; i++)
			{
				if ( value.charAt(i) == ' ')
				{
					if ( value.charAt(0) != '"')
					{
						ret = true;
						break;
					}
				}
			}
		}
		trc.x(ret);
		return ret;
	}
	//-----------------------------------------------------------------------------
}
