/*
 * A dialog for picking the columns of a table through a SelectColumns panel, used both when
 * creating a table and when altering one. Four constructors cover create or alter, each with a
 * hot-key window parent or a dialog parent. Each stores the database, builds the layout in init,
 * sizes the dialog and shows it. The dialog observes the panel's column vector and enables OK only
 * while it holds at least one column. The chosen columns, or null, are handed to the
 * ResultProcessor when the dialog closes.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;
import common.HotKeyFrame;
import common.HotKeyWindowInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class TableSelectColumns extends CommonDialog implements Observer
{
	ResultProcessor rp;
	Database		db;
	SelectColumns	selectColumns;
	JButton			bOk, bCancel, bHelp;
	/**
	 * True only for the create constructors; passed to SelectColumns to tell it whether the table
	 * is new.
	 */
	private boolean IS_NEW_TABLE = false;

	TableSelectColumns(HotKeyWindowInterface parent, Database db, ResultProcessor rp)
	{
		// Create path with help id "ttacr03"; the hot-key constructors also pass rp to
		// CommonDialog, the dialog-parent ones do not.
		super(parent.getFrame(), NavStringPool.get(1057), true, "ttacr03", "", rp, 0L);
		CommonTrace ct = new NavTrace(this, "TableSelectColumns() for Table Create");
		this.db = db;
		this.rp = rp;
		IS_NEW_TABLE = true;
		init();
		pack();
		// force a reevaluation of sizes after packing
		setSize(getPreferredSize());
		setVisible(true);
		ct.x();
	}
	
	TableSelectColumns(CommonDialog parent, Database db, ResultProcessor rp) {
		super(parent, NavStringPool.get(1057), true, "ttacr03", "", 0L);
		CommonTrace ct = new NavTrace(this, "TableSelectColumns() for Table Create");
		this.db = db;
		this.rp = rp;
		IS_NEW_TABLE = true;
		init();
		pack();
		// force a reevaluation of sizes after packing
		setSize(getPreferredSize());
		setVisible(true);
		ct.x();
	}

	TableSelectColumns(HotKeyWindowInterface parent, Table table, ResultProcessor rp)
	{
		// Alter path with help id "ttaal07"; the database is taken from the table being altered.
		super(parent.getFrame(), NavStringPool.get(1057), true, "ttaal07", "", rp, 0L);
		CommonTrace ct = new NavTrace(this, "TableSelectColumns() for Table Alter");
		db = table.getDatabase();
		this.rp = rp;
		init();
		pack();
		// force a reevaluation of sizes after packing
		setSize(getPreferredSize());
		show();
		ct.x();
	}
	TableSelectColumns(CommonDialog parent, Table table, ResultProcessor rp) {
		super(parent, NavStringPool.get(1057), true, "ttaal07", "", 0L);
		CommonTrace ct = new NavTrace(this, "TableSelectColumns() for Table Alter");
		db = table.getDatabase();
		this.rp = rp;
		init();
		pack();
		// force a reevaluation of sizes after packing
		setSize(getPreferredSize());
		show();
		ct.x();
	}
	
	private void init()
	{
		CommonTrace ct = new NavTrace(this, "init()");

		// ___________ LAY OUT ___________

		Container pnl = getPanel();
		setClient(pnl);
		// The parent frame must be a HotKeyFrame, or this cast throws ClassCastException.
		selectColumns	= new SelectColumns((HotKeyFrame)getParentFrame(), db, IS_NEW_TABLE);
		bOk				= new JButton(NavStringPool.get(366));
		bOk.addActionListener(this);
		// Starts disabled because no columns are chosen yet; update turns it on.
		bOk.setEnabled(false);
		bCancel	= new JButton(NavStringPool.get(69));
		bCancel.addActionListener(this);
		bHelp	= new JButton(NavStringPool.get(66));
		bHelp.addActionListener(this);
		Container blah1 = getPanel();
		// The three buttons sit in one row of equal cells, and that row is placed at the east edge
		// of the south panel.
		blah1.setLayout(new GridLayout(1, 3, 10, 0));
		blah1.add(bOk);
		blah1.add(bCancel);
		blah1.add(bHelp);
		Container blah2 = getPanel();
		blah2.setLayout(new BorderLayout());
		blah2.add("East", blah1);
		pnl.setLayout(new BorderLayout(10, 10));
		pnl.add("North", new JLabel());
		pnl.add("Center", selectColumns);
		pnl.add("South", blah2);
		// Registered last, after the panel exists, so column changes drive update from now on.
		selectColumns.getColumns().addObserver(this);

		ct.x();
	}
	public void update(Observable o, Object arg)
	{
		// cast is ok
		CommonTrace ct = new NavTrace(this, "update()");
		// Example: adding the first column gives size 1 and enables OK; removing it gives 0 and
		// disables OK again.
		if (((GenericObjectVector)o).size() > 0)
			bOk.setEnabled(true);
		else
			bOk.setEnabled(false);
		ct.x();
	}
	public boolean shutDown()
	{
		CommonTrace ct = new NavTrace(this, "shutDown()");
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		ct.x(true);
		return true;
	}
	public void actionPerformed(ActionEvent ae)
	{
		CommonTrace ct = new NavTrace(this, "actionPerformed()");
		Object source = ae.getSource();
		if (source == bOk)
		{
			// shutDown leads to windowClosing, which also reports null, so the processor gets the
			// columns and then null.
			rp.processResult(this, selectColumns.getColumns());
			shutDown();
		}
		else if (source == bCancel)
		{
			// With Cancel the processor gets null twice, once here and once from windowClosing.
			rp.processResult(this, null);
			shutDown();
		}
		else if (source == bHelp)
		{
			showHelp();
		}
		ct.x();
	}
	public Insets getInsets()
	{
		Insets parent = super.getInsets();
		// Adds 5 pixels on every side of the inherited insets, e.g. a top inset of 20 becomes 25.
		return(new Insets(parent.top + 5, parent.left + 5, parent.bottom + 5, parent.right + 5));
	}
	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e)
	{
		CommonTrace ct = new NavTrace(this, "windowClosing()");
		super.windowClosing(e);
		// Every close path reports null here, including OK and Cancel, which have already
		// reported.
		rp.processResult(this, null);
		setVisible(false);
		dispose();
		ct.x();
	}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
