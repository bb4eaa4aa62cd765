/*
 * Shows a dialog that updates catalog statistics for one table. The constructor builds the panels,
 * makes this object the listener for every button, both radio buttons and the window, and seeds
 * the statement text for the default choice. Radio events rewrite that text, Show SQL displays it,
 * and OK runs it over a connection borrowed from the table's database and reports the outcome.
 * Cancel, OK and the window's close button all end in windowClosing, because shutDown posts a
 * closing event instead of disposing directly.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;
import common.SQLExecute;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavTrace;

public class DRDATableRunStat extends DB2AModelInfo implements Observer, DRDANavStringPoolValues {
	JRadioButton UpdateAll;
	JRadioButton UpdateOne;
	JButton ok;
	JButton showSQL;
	JButton cancel;
	JButton help;
	public DRDADbase getDRDADbase() { return database;}
	Insets insets = new Insets(5,5,5,5);
	private JFrame frame;
	private String stmtText;
	private DRDADbase database;

	/**
	 * Table whose statistics are updated; its schema and table name form the statement target, and
	 * its database supplies the connection.
	 */
	DRDATable t;

	public DRDATableRunStat(DRDATable table, JFrame parent) {
		super(parent,  DRDANavStringPool.get(39) + " - " + table.getName(), "tautsvm", "",null,0L);
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this,  "DRDATableRunStat()");

		this.t = table;
		this.frame = parent;

		Container aPanel = getPanel();
		aPanel.setLayout(new GridLayout(1, 1, 5, 5));
		aPanel.add(makeMainPanel(getPanel()));

		// The buttons and radio buttons exist only after makeMainPanel has run, so listeners can
		// be attached only from here on.
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

		UpdateAll.addItemListener(this);
		UpdateOne.addItemListener(this);

		addWindowListener(this);
		ok.requestFocus();
		setClient(aPanel);
		pack();

		this.setVisible(true);
		ok.setEnabled(true);
		showSQL.setEnabled(true);

		// Starts with the plain form because UpdateOne is created selected; for schema S and table
		// T this gives UPDATE STATISTICS FOR TABLE S.T.
		stmtText = new StringBuffer("UPDATE STATISTICS FOR TABLE ").append(table.getSchemaName()).append(".").append(table.getTableName()).toString();

		trace.x();
	}


	/**
	 * Stacks the table's full name above the radio group, with the button row on the right of the
	 * bottom panel.
	 */
	private JPanel makeMainPanel(JPanel aPanel) {
		aPanel.setLayout(new BorderLayout(5,5));
		aPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		aPanel.add("North", new JLabel(t.getFullName()));
		aPanel.add("Center", makeGroupBox1(getPanel()));
		aPanel.add("South", makeSouthPanel(getPanel()));
		return aPanel;
	} //makeMainPanel


	private JPanel makeSouthPanel(JPanel aPanel) {
		aPanel.setLayout(new BorderLayout(5,5));
		aPanel.add("East", makeButtonPanel(getPanel()));
		return aPanel;
	} //makeSouthPanel


	private JPanel makeButtonPanel(JPanel aPanel) {
		aPanel.setLayout(new GridLayout(1, 4, 8, 5));

		ok = new JButton(DRDANavStringPool.get(71));
		aPanel.add(ok);
		cancel = new JButton(DRDANavStringPool.get(72));
		aPanel.add(cancel);
		showSQL = new JButton(DRDANavStringPool.get(73));
		aPanel.add(showSQL);
		help = new JButton(DRDANavStringPool.get(74));
		aPanel.add(help);

		return aPanel;
	} //makeButtonPanel


	private JPanel makeGroupBox1(JPanel aPanel) {
		aPanel.setLayout(new GridLayout(3,1,5,5));
		ButtonGroup group1 = new ButtonGroup();

		UpdateAll = new JRadioButton(DRDANavStringPool.get(43), false);
		UpdateOne = new JRadioButton(DRDANavStringPool.get(44), true);
		group1.add(UpdateAll);
		group1.add(UpdateOne);
		aPanel.add(UpdateAll);
		aPanel.add(UpdateOne);

		return aPanel;
	} //makeGroupBox1


	/**
	 * Runs both for the title-bar close and for every shutDown call; it detaches this dialog from
	 * the table's observers before disposing the window.
	 */
	public void windowClosing(WindowEvent e) {
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this,  "windowClosing");
		super.windowClosing(e);
		t.deleteObserver(this);
		dispose();
		trace.x();
	}//windowClosing


	public void actionPerformed(ActionEvent ae) {
		ResultSet results;
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this,  "actionPerformed");

		if (ae.getSource() == ok) {
			trace.write(stmtText);
			// A context without a retry handler; a connection error ends the handler at once,
			// before the progress indicator is shown or super.actionPerformed runs.
			Context context = new Context(null);
			java.sql.Connection con = t.getDRDADbase().getConnection(context);
			if (context.hasError()) {
				context.getException().printStackTrace();
				return;
			}

			context.setSQL(stmtText);

			((HotKeyFrame) getParentFrame()).showProgressIndicator( DRDANavStringPool.get(38) + "  - " + t.getSchemaName(), true);

			new SQLExecute(context).run();
			results = context.getResultSet();
			// On error the progress indicator is hidden and the driver's SQL message is shown, or
			// the generic failure text when the error carries no SQLException.
			if (context.hasError()) {
				((HotKeyFrame) getParentFrame()).showProgressIndicator( false);
				String f = (context.getSQLException() == null)? DRDANavStringPool.get(42): context.getSQLException().getMessage();
				new common.MessageDialog(frame, f, null);
				context.getException().printStackTrace();
				shutDown();
			}
			// A non-null result set is reported as success; otherwise the generic failure text is
			// shown.
			if (results != null) {
				((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
				new common.MessageDialog(frame, DRDANavStringPool.get(41), null);
				trace.x("Null ResultSet");
			}
			else {
				new common.MessageDialog(frame, DRDANavStringPool.get(42), null);
			}
			// Returns the borrowed connection to the database before the dialog closes.
			t.getDRDADbase().freeConnection(con);

			shutDown();
		}
		else if (ae.getSource() == showSQL) {
			showSQLButton();
		}
		else if (ae.getSource() == cancel) {
			shutDown();
		}
		else if (ae.getSource() == help) {
			showHelp();
		}

		super.actionPerformed(ae);
		trace.x(ae.getSource().toString());
	} //actionPerformed


	/**
	 * Shows the current statement text in an SQL viewer for the table's system; it always returns
	 * true.
	 */
	private boolean showSQLButton() {
		ShowSQLDialog showSQL = new ShowSQLDialog(this, false, t.getDRDADbase().getSystem());
		showSQL.setSQL(stmtText);
		return true;
	} //showSQLButton


	public void itemStateChanged(ItemEvent ie) {
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this,  "itemStateChanged");
		ItemSelectable is = ie.getItemSelectable();
		Object selectedObj = ie.getItem();

		ok.setEnabled(true);
		showSQL.setEnabled(true);

		// The event's selected or deselected state is not checked, so the text follows whichever
		// radio button sent the latest event; the ALL form only adds the keyword.
		if (is == UpdateAll) {
			stmtText = new StringBuffer("UPDATE ALL STATISTICS FOR TABLE ").append(t.getSchemaName()).append(".").append(t.getTableName()).toString();
		}
		else if (is == UpdateOne) {
			stmtText = new StringBuffer("UPDATE STATISTICS FOR TABLE ").append(t.getSchemaName()).append(".").append(t.getTableName()).toString();
		}

		super.itemStateChanged(ie);
	} //itemStateChanged


	public void refresh() {
		com.ibm.db2.tools.common.CommonTrace trace = new navigator.NavTrace(this,  "refresh()");
		trace.x();
	}//refresh




	/**
	Shut down this window.
	**/
	public boolean shutDown() {
		CommonTrace trace = new NavTrace(this, "shutDown()");
		// Posting WINDOW_CLOSING instead of calling dispose routes every close through
		// windowClosing, so the same observer cleanup runs whichever button closed the dialog.
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		trace.x();
		return true;
	}




	/**
	 * @param obs the observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code>
	 *                 method.
	 */
	 public void update(Observable obs, Object arg) {
		// Observer callback only traces; changes to the table do not alter the dialog.
		CommonTrace trace = new NavTrace(this, "update()");
		trace.x();
	}//update


} //DRDATableRunStat
