/*
 * Gives the column, index and function name lists one shared window. A subclass constructor stores
 * what it needs and then calls showNames, which builds a single-selection list from a
 * blank-separated name string, adds the Statistics, Close and Help buttons and shows the dialog.
 * The Statistics button and a double click both go through the private showStatistics, which hands
 * the selected name to the subclass's showStatistics(String).
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import navigator.NavTrace;

/**
 * The objects of one kind the access plan refers to, by name (VERefColumnsDialog,
 * VERefIndexesDialog, VERefFunctionsDialog, VERefTablespacesDialog). The selected one (or a
 * double-clicked one) opens its statistics.
 */
public abstract class VERefNamesDialog extends VEDialog
{
	/**
	 * These are kept for subclasses, which pass them on to the statistics dialogs they open.
	 */
	protected VEAccessPlan plan;
	protected Database db;
	protected ResultProcessor rp;
	private JList nameList;
	private JButton statisticsButton;
	private JButton closeButton;
	private JButton helpButton;

	protected VERefNamesDialog(String title, VEAccessPlan plan, String helpId, Database db, ResultProcessor rp)
	{
		// The dialog's parent is the plan's window frame.
		super(title, plan.getWindowFrame(), helpId, rp);
		this.plan = plan;
		this.db = db;
		this.rp = rp;
	}

	/**
	 * Lays out the names and shows the dialog; the subclass calls it once its own fields are set.
	 * @param names blank-separated, each followed by a blank
	 */
	protected void showNames(String names)
	{
		// pack runs after the layout so that the window fits the list and the buttons.
		makeLayout(names);
		pack();
		setVisible(true);
	}

	private void makeLayout(String nameString)
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));
		// The database's full name is shown above the list.
		panel.add("North", new JLabel(db.getFullName()));

		// The names come blank-separated, each followed by a blank.
		StringTokenizer names = new StringTokenizer(nameString);
		// The tokens are counted first to size the array; an empty or all-blank string gives an
		// empty list with nothing selected.
		String[] items = new String[names.countTokens()];
		for (int i = 0; i < items.length; i++)
			items[i] = names.nextToken();
		nameList = new JList(items);
		nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first name is preselected so the Statistics button works straight away.
		if (items.length > 0)
			nameList.setSelectedIndex(0);
		nameList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a double click opens statistics, while a single click just selects.
				if (e.getClickCount() == 2)
					showStatistics();
			}
		});
		panel.add("Center", new JScrollPane(nameList));
		setClient(panel);

		statisticsButton = addButton(VeStringPool.get(508));
		statisticsButton.setMnemonic(VeStringPool.getMnemonicCode(508));
		closeButton = addButton(VeStringPool.get(425));
		closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
		helpButton = addButton(VeStringPool.get(442));
		tr.x();
	}

	/**
	 * Opens the statistics of the selected name; nothing happens without a selection.
	 */
	private void showStatistics()
	{
		CommonTrace tr = new NavTrace(this, "showStatistics");
		// The list holds only Strings, so the cast is safe, and getSelectedValue returns null when
		// nothing is selected.
		String name = (String)nameList.getSelectedValue();
		if (name != null)
			showStatistics(name);
		tr.x(name);
	}

	/**
	 * Opens the statistics of the object of this name, if the plan refers to one.
	 */
	protected abstract void showStatistics(String name);

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this, "actionPerformed");
		showInfo("");
		if (e.getSource() == statisticsButton)
		{
			showStatistics();
		}
		else if (e.getSource() == closeButton)
		{
			shutdown();
		}
		else if (e.getSource() == helpButton)
		{
			showHelp();
		}
		// The superclass sees every click after this class's own branch has run.
		super.actionPerformed(e);
		tr.x(e.toString());
	}
}
