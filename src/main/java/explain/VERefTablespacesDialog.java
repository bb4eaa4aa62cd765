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
 * The table spaces the access plan refers to, by name. The selected one (or a double-clicked one) opens its statistics.
 */
public class VERefTablespacesDialog extends VEDialog
{
	private VEAccessPlan plan;
	private VEAccessPlanGlobalInfo globalInfo;
	private Database db;
	private ResultProcessor rp;
	private JList nameList;
	private JButton statisticsButton;
	private JButton closeButton;
	private JButton helpButton;

	public VERefTablespacesDialog(VEAccessPlan plan, VEAccessPlanGlobalInfo globalInfo, Database db, ResultProcessor rp)
	{
		super(VeStringPool.get(509), plan.getWindowFrame(), "tve21", rp);
		CommonTrace tr = new NavTrace(this, "VERefTablespacesDialog");
		this.plan = plan;
		this.globalInfo = globalInfo;
		this.db = db;
		this.rp = rp;
		makeLayout();
		pack();
		setVisible(true);
		tr.x();
	}

	private void makeLayout()
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));
		panel.add("North", new JLabel(db.getFullName()));

		// The names come blank-separated, each followed by a blank.
		StringTokenizer names = new StringTokenizer(globalInfo.getTablespaceNames());
		String[] items = new String[names.countTokens()];
		for (int i = 0; i < items.length; i++)
			items[i] = names.nextToken();
		nameList = new JList(items);
		nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (items.length > 0)
			nameList.setSelectedIndex(0);
		nameList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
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
	 * Opens the statistics of the selected table space; nothing happens without a selection.
	 */
	private void showStatistics()
	{
		CommonTrace tr = new NavTrace(this, "showStatistics");
		String name = (String)nameList.getSelectedValue();
		if (name != null)
		{
			VERefTablespace ts = globalInfo.getTablespaceWithName(name);
			if (ts != null)
				new VETablespaceStatisticsDialog(db, plan, ts, rp);
		}
		tr.x(name);
	}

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
		super.actionPerformed(e);
		tr.x(e.toString());
	}
}
