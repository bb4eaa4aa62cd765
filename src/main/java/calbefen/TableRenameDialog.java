/*
 * A dialog that renames one table. It locks the table for update as it opens; if the lock cannot
 * be taken, it shows the first error message and closes without building any controls. Otherwise
 * it lays out a name field with OK, Show SQL, Cancel and Help buttons. The first edit of the name
 * enables OK and Show SQL. Both call table.rename with the new name; Show SQL also passes a
 * ShowSQLDialog. Every way of closing goes through shutDown and the WINDOW_CLOSING event, so
 * windowClosing is the single place that releases the lock.
 */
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
 * A dialog to rename a table
 */
public class TableRenameDialog extends CommonDialog implements DocumentListener {
	private JButton ok,
		cancel,
		help,
		showSQL;
	private FixedTextField newName;
	private boolean textChanged = false;
	private Table table;
	/**
	 * Private token handed to LockManager; the same object must be used to unlock.
	 */
	private Object updateKey = new Object();
	/**
	 * True only when the lock was taken, so windowClosing never releases a lock this dialog does
	 * not hold.
	 */
	private boolean locked = false;
	/**
	 Constructor for rename dialog
	 @param t The table being renamed
	 @param pa The frame to show the dialog on top of
	 */
	public TableRenameDialog(Table t, JFrame pa) {
		// Title is string 1056, " - " and the table name; the false argument and help id "ttarn01"
		// go to CommonDialog.
		super(
			pa,
			new StringBuffer(String.valueOf(NavStringPool.get(1056))).append(" - ").append(
				t.getName()).toString(),
			false,
			"ttarn01",
			"",
			null,
			0L);
		CommonTrace ct = new NavTrace(this, "TableRenameDialog()");
		table = t;
		// A null context means the lock succeeded; a non-null one carries the reason it failed.
		Context c = LockManager.lockForUpdate(table, updateKey);
		if (c != null) {
			//lock failed
			locked = false;
			if (c.hasAnyMessage()) {
				String msgArray[] = new String[1];
				// Only the first error message is shown, even when the context holds more.
				msgArray[0] = (String) c.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(), msgArray, MessageDialog.MSG_OK, null, true);
			}
			// Closes before init runs, so the buttons and name field are never created on this
			// path.
			shutDown();
			ct.x("lock failed");
			return;
		} else
			locked = true;
		init();
		ct.x();
	}
	/**
	 */
	private void init() {
		CommonTrace ct = new NavTrace(this, "init()");
		Container mainPnl = getPanel();
		mainPnl.setLayout(new GridLayout(1, 1, 5, 5));
		// Builds the whole panel tree first; the buttons and newName exist only after this call,
		// so listeners are attached after it.
		mainPnl.add(makeMainPanel(getPanel()));
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		newName.getDocument().addDocumentListener(this);
		requestFocus();
		setClient(mainPnl);
		pack();
		setVisible(true);
		ct.x();
	}
	/**
	 * @param panelIn The panel to lay out
	 */
	private JPanel makeMainPanel(JPanel panelIn) {
		JPanel mainPnl = panelIn;
		mainPnl.setLayout(new BorderLayout(5, 5));
		mainPnl.setBorder(new EmptyBorder(8, 8, 8, 8));
		// Shows the table's full name above the input row.
		mainPnl.add("North", new JLabel(table.getFullName()));
		JPanel stats = makeCenterPanel(getPanel());
		mainPnl.add("Center", stats);
		JPanel buttons = makeSouthPanel(getPanel());
		mainPnl.add("South", buttons);
		return mainPnl;
	}
	/**
	 */
	private JPanel makeCenterPanel(JPanel panelIn) {
		JPanel panel = panelIn;
		panel.setLayout(new BorderLayout(5, 5));
		JPanel cbs3 = makeCheckBoxPanel2(getPanel());
		panel.add("North", cbs3);
		JLabel spacer = new JLabel();
		panel.add("South", spacer);
		return panel;
	}
	private JPanel makeCheckBoxPanel2(JPanel panelIn) {
		JPanel checkBoxPanel2 = panelIn;
		checkBoxPanel2.setLayout(new BorderLayout(5, 5));
		JLabel viewName = new JLabel(NavStringPool.get(1055));
		checkBoxPanel2.add("West", viewName);
		// Input field capped at 258 characters; the true argument is passed through unexplained
		// here.
		newName = new FixedTextField(true, 258);
		checkBoxPanel2.add("Center", newName);
		return checkBoxPanel2;
	}
	private JPanel makeSouthPanel(JPanel panelIn) {
		JPanel southPanel = panelIn;
		southPanel.setLayout(new BorderLayout(5, 5));
		JPanel buttonPanel = makeButtonPanel(getPanel());
		southPanel.add("East", buttonPanel);
		return southPanel;
	}
	/**
	 */
	private JPanel makeButtonPanel(JPanel panelIn) {
		JPanel buttonPanel = panelIn;
		buttonPanel.setLayout(new GridLayout(1, 4, 8, 8));
		ok = new JButton(NavStringPool.get(366));
		ok.setMnemonic(NavStringPool.getMnemonicCode(366));
		buttonPanel.add(ok);
		showSQL = new JButton(NavStringPool.get(422));
		showSQL.setMnemonic(NavStringPool.getMnemonicCode(422));
		buttonPanel.add(showSQL);
		cancel = new JButton(NavStringPool.get(69));
		buttonPanel.add(cancel);
		help = new JButton(NavStringPool.get(66));
		buttonPanel.add(help);
		
		// OK and Show SQL stay disabled until the name field is first edited.
		ok.setEnabled(false);
		showSQL.setEnabled(false);
		
		return buttonPanel;
	}
	//necessarylistener methods
	public void windowClosing(WindowEvent e) {
		CommonTrace ct = new NavTrace(this, "windowClosing");
		super.windowClosing(e);
		// Skipped when the lock failed, since nothing was locked.
		if (locked)
			LockManager.unlockFromUpdate(table, updateKey);
		setVisible(false);
		dispose();
		ct.x();
	}
	public void actionPerformed(ActionEvent ae) {
		CommonTrace ct = new NavTrace(this, "actionPerformed");
		if (ae.getSource() == ok) {
			DSDataString newTableName = new DSDataString(newName.getText());
			// The text is wrapped in DSDataString and its getString() result is the name passed to
			// rename.
			Context context = table.rename(newTableName.getString(), null, null);
			// On messages the dialog stays open so the user can correct the name; only a clean
			// rename closes it.
			if (context.hasAnyMessage()) {
				ErrorHandler.handleAllMsgs(this, context);
			} else
				shutDown();
		} else if (ae.getSource() == showSQL) {
			showSQLButton();
		} else if (ae.getSource() == cancel) {
			shutDown();
		} else if (ae.getSource() == help) {
			showHelp();
		} else {
			super.actionPerformed(ae);
		}
		ct.x(ae.getSource().toString());
	}
	/**
	 */
	private boolean showSQLButton() {
		ShowSQLDialog showSql = new ShowSQLDialog(this, true, table.getDatabase().getSystem());
		DSDataString newTableName = new DSDataString(newName.getText());
		// Same rename call as OK, but the ShowSQLDialog is passed as the third argument; the
		// returned context is ignored.
		table.rename(newTableName.getString(), null, showSql);
		return true;
	}
	//necessary selection listener methods
	/**
	 */
	public void changedUpdate(DocumentEvent e) {
		(new Exception("this method should never be called")).printStackTrace();
	}
	/**
	 @param e javax.swing.event.DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		// Any insert or removal in the name field enables both action buttons; these handlers
		// never disable them again.
		if (e.getDocument() == newName.getDocument()) {
			textChanged = true;
			ok.setEnabled(true);
			showSQL.setEnabled(true);
		}
	}
	public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	}
	/**
	 */
	public void itemStateChanged(ItemEvent e) {
		CommonTrace ct = new NavTrace(this, "itemStateChanged");
		ItemSelectable source = e.getItemSelectable();
		Object state = e.getItem();
		if (source == newName) {
			// this case should never occur!!!
			(new Exception("We should never get here!")).printStackTrace();
			// The item is cast to Boolean, so a non-Boolean item would throw ClassCastException.
			textChanged = ((Boolean) state).booleanValue();
			ok.setEnabled(textChanged);
			showSQL.setEnabled(textChanged);
		} else {
			super.itemStateChanged(e);
		}
		ct.x(e.getSource().toString());
	}
	public boolean shutDown() {
		CommonTrace ct = new NavTrace(this, "shutDown()");
		// Closing through the event rather than dispose runs windowClosing, which releases the
		// lock.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		ct.x(true);
		return true;
	}
}
