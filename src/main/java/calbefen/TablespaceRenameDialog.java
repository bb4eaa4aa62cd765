package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * This dialog allows renaming a tablespace.
 */
public class TablespaceRenameDialog extends CommonDialog implements DocumentListener
{
	private JButton          ok;
	private JButton          cancel;
	private JButton          help;
	private JButton          showSQL;

	private FixedTextField   newName;

	private boolean          textChanged = false;

	// the tablespace and its update lock
	private Tablespace tablespace;
	/**
	 * Private key that marks this dialog as the lock holder. The same object must be passed to
	 * lockForUpdate and unlockFromUpdate.
	 */
	private Object updateKey = new Object();
	/**
	 * True only once the lock is held, so windowClosing releases only a lock this dialog owns.
	 */
	private boolean locked = false;


	// ===================================================================
	// constructor(s)
	// ===================================================================
	public TablespaceRenameDialog(Tablespace tablespace, JFrame parentFrame) {

		super(parentFrame,
			  NavStringPool.get(1103)+ " - "+ tablespace.getName(),
			  false, "tats1", "", null, 0L);

		// set the step for tracking
		CommonTrace ct = new NavTrace(this, "TablespaceRenameDialog()");
		this.tablespace = tablespace;

		// lock the object for update or any other modification
		Context cx = LockManager.lockForUpdate(this.tablespace, this.updateKey);
		// A non-null context means the lock was not granted. Only the first error message is
		// shown.
		if (cx != null) {
			this.locked = false;
			if (cx.hasAnyMessage()) {
				String dummy[] = new String[1];
				dummy[0] = (String) cx.getErrorMsg().elementAt(0);
				new MessageDialog(this.getParentFrame(), dummy, MessageDialog.MSG_OK, null, true);
			}

			// Closes through windowClosing, which skips the unlock because locked is false. init()
			// has not run, so no widgets exist yet.
			this.shutDown();
			ct.x("lock failed");
			return;
		}

		// Set before init(), so any close from here on releases the lock.
		this.locked = true;

		// initialize the data structures
		init();

		// done with creating the dialog
		ct.x();
	}


	/**
	 * makeMainPanel must run before the listeners are attached, because it creates the buttons and
	 * the name field.
	 */
	private void init() {

		// generate a tracer for debugging purposes
		CommonTrace ct = new NavTrace(this, "init()");

		// Layout the dialog
		Container contentPane = this.getPanel();
		contentPane.setLayout(new GridLayout(1, 1, 5, 5));

		contentPane.add(this.makeMainPanel(this.getPanel()));

		// activate listeners
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

		newName.getDocument().addDocumentListener(this);

		// show the dialog
		this.requestFocus();
		this.setClient(contentPane);
		this.pack();
		this.setVisible(true);

		// done with creating the dialog
		ct.x();
	}

	// ===================================================================
	// private methods for building the dialog
	// ===================================================================

	private JPanel makeMainPanel(JPanel mainPanel) {
		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		// add the initial name of the tablespace
		mainPanel.add(BorderLayout.NORTH, new JLabel(this.tablespace.getFullName()));

		// add the center panel with the new name field
		mainPanel.add(BorderLayout.CENTER, this.makeCenterPanel(this.getPanel()));

		// add the south panel holding the buttons
		mainPanel.add(BorderLayout.SOUTH, makeSouthPanel(this.getPanel()));

		return mainPanel;
	}

	
	
	private JPanel makeCenterPanel(JPanel middlePanel) {
		middlePanel.setLayout(new BorderLayout(5, 5));

		middlePanel.add(BorderLayout.NORTH, this.makeCheckBoxPanel2(this.getPanel()));
		middlePanel.add(BorderLayout.SOUTH, new JLabel());

		return middlePanel;
	}

	private JPanel makeCheckBoxPanel2(JPanel parentPanel) {
		parentPanel.setLayout(new BorderLayout(5, 5));
		parentPanel.add(BorderLayout.WEST, new JLabel(NavStringPool.get(1102)));
		// The name field is assigned here. It must exist before init() registers the document
		// listener on it.
		parentPanel.add(BorderLayout.CENTER, this.newName = new FixedTextField(258));
		return parentPanel;
	}

	private JPanel makeSouthPanel (JPanel bottomPanel) {
		bottomPanel.setLayout(new BorderLayout(5, 5));

		bottomPanel.add(BorderLayout.EAST, makeButtonPanel(this.getPanel()));

		return bottomPanel;
	}


	private JPanel makeButtonPanel(JPanel rightPanel) {

		rightPanel.setLayout(new GridLayout(1, 4, 8, 8));
		rightPanel.add(ok = new JButton(NavStringPool.get(366)));
		rightPanel.add(showSQL = new JButton(NavStringPool.get(422)));		
		rightPanel.add(cancel = new JButton(NavStringPool.get(69)));
		rightPanel.add(help = new JButton(NavStringPool.get(66)));

		// Both buttons stay disabled until the name text is first edited.
		ok.setEnabled(false);
		showSQL.setEnabled(false);

		return rightPanel;
	}

	// ===================================================================
	// handle events
	// ===================================================================

	/**
	 * windowClosing
	 */
	public void windowClosing(WindowEvent e) {

		// Generate trace information
		CommonTrace ct = new NavTrace(this, "windowClosing");

		// call my parent first
		super.windowClosing(e);

		// Released with the same key it was taken with. It is skipped when the lock was never
		// obtained.
		if (this.locked) {
			LockManager.unlockFromUpdate(this.tablespace, this.updateKey);
		}

		// clean up
		this.setVisible(false);
		this.dispose();

		ct.x();
	}

	/**
	 * actionPerformed.
	 */
	public void actionPerformed(ActionEvent e) {

		// Generate trace info
		CommonTrace ct = new NavTrace(this,
									  "actionPerformed");

		// process the button events first
		if ((e.getSource() == this.ok)) {

			// create a DSDataString here
			DSDataString newNameDS = new DSDataString(this.newName.getText());

			// perform the required action
			Context cx = this.tablespace.rename(newNameDS.getString(), null);
			// On any message the dialog stays open so the name can be corrected. It closes only
			// when the rename returns no messages. The returned context is dereferenced, so it
			// must not be null.
			if (cx.hasAnyMessage()) {
				ErrorHandler.handleAllMsgs(this, cx);
			}
			else {
				this.shutDown();
			}
		}
		else if (e.getSource() == this.showSQL) {
				this.showSQLButton();
		}
		else if (e.getSource() == this.cancel) {
			this.shutDown();
		}
		else if (e.getSource() == this.help) {
			this.showHelp();
		}

		else {
			// ok, let my parent handle it
			super.actionPerformed(e);
		}

		// even more tracing
		ct.x(e.getSource().toString());
	}

	/**
	 * Runs the same rename, but hands it the SQL dialog instead of null. The returned context is
	 * ignored, and this always returns true.
	 */
	private boolean showSQLButton()
	{
		// generate an SQL Dialog for the statements
		ShowSQLDialog sqlD = new ShowSQLDialog(this,
										  true,
										  this.tablespace.getDatabase().getSystem());

		// create a DSDataString for the new name
		DSDataString newNameDS = new DSDataString(this.newName.getText());

		// pass the rename to the SQL dialog
		this.tablespace.rename(newNameDS.getString(), sqlD);
		
		return true;
	}
	
	/**
	 * changedUpdate
	 */
	public void changedUpdate(DocumentEvent e)
	{
		(new Exception("this method should never be called")).printStackTrace();
	}


	/**
	 * insertUpdate
	 */
	public void insertUpdate (DocumentEvent e) {

		// Any edit enables both buttons, including one that empties the field. Nothing here
		// disables them again.
		if (e.getDocument() == this.newName.getDocument()) {
			this.textChanged = true;
			this.ok.setEnabled(true);
			this.showSQL.setEnabled(true);
		}
	}

	/**
	 * removeUpdate
	 */
	public void removeUpdate (DocumentEvent e) {
		// Deletions are handled exactly like insertions.
		insertUpdate(e);
	}


	/**
	 * ItemStateChanged
	 */
	public void itemStateChanged(ItemEvent e) {

		CommonTrace ct = new NavTrace(this, "itemStateChanged");

		ItemSelectable iS = e.getItemSelectable();
		Object param = e.getItem();

		if (iS == this.newName) {
			(new Exception("We should never get here!")).printStackTrace();
			// The item is cast to Boolean, so any other item type throws ClassCastException.
			this.textChanged = ((Boolean)param).booleanValue();
			this.ok.setEnabled(this.textChanged);
			this.showSQL.setEnabled(this.textChanged);
		}
		else {
			// only then it can be handled by my parent
			super.itemStateChanged(e);
		}

		ct.x(e.getSource().toString());
	}

	// ===================================================================
	// public methods
	// ===================================================================

	/**
	 * try to close down the Object
	 * @return <code>true</code> if successfully closed
	 *		   <code>false</code> otherwise
	 */
	public boolean shutDown () {

		// Closing goes through a simulated window-closing event, so unlock and dispose run only in
		// windowClosing. Always reports true.
		CommonTrace ct = new NavTrace(this, "shutDown()");

		// first simulate a window closing event
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		ct.x(true);

		return true;
	}

}
