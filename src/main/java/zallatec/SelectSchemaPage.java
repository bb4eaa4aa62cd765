/*
 * Builds a page with a heading label above a slosh bucket. The left side of the slosh bucket is a
 * navigator tree rooted at the warehouse and filtered by SelectSchemaTreeModifier. The right side
 * is a list that collects the items the user picks. The page listens to that list and sets a flag
 * on any change. Callers read the chosen items through getSloshBucketList.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketList;
import common.SloshBucketTree;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

public class SelectSchemaPage extends CommonPanel
								implements DVWStringPoolValues,
								SloshBucketPanelListener
{
	private Warehouse warehouse;
	private SloshBucketList rightSlosh;
	private ObjectTree leftTree;
	/**
	 * Set to true by sloshBucketItemStateChanged; this class never clears it.
	 */
	protected boolean sloshBucketChanged = false;

	public SelectSchemaPage(Warehouse warehouse)
	{
		CommonTrace trace = CommonTrace.create(this, "SelectSchemaPage constructor");
		this.warehouse = warehouse;
		
		// Must run after warehouse is assigned, since makeSouthPanel roots the tree at it.
		makeLayout();
		CommonTrace.exit(trace);
	}

	private void makeLayout()
	{
		setLayout(new BorderLayout());
		add(makeNorthPanel(), BorderLayout.NORTH);
		add(makeSouthPanel(), BorderLayout.CENTER);
		// leftTree is created inside makeSouthPanel, so the root row can only be expanded and
		// selected after the panels are added.
		leftTree.expandRow(0);
		leftTree.setSelectionPath(leftTree.getPathForRow(0));
	}
	/**
	 * This returns the top of the page
	 *
	 * @return JPanel
	 */
	private JPanel makeNorthPanel()
	{
		JPanel panel = getPanel();
		panel.setBorder(new EmptyBorder(20, 10, 20, 5));
		panel.setLayout(new BorderLayout());
		
		panel.add(new JLabel(DVWStringPool.get(1378)), BorderLayout.CENTER);
		return panel;
	}

	private JPanel makeSouthPanel()
	{
		JPanel panel = getPanel();
		panel.setBorder(new EmptyBorder(0, 10, 20, 10));
		panel.setLayout(new BorderLayout());
		SloshBucketTree leftItemsBucketTree =
			new SloshBucketTree(DVWStringPool.get(1364));
		// The warehouse is wrapped as the root node, with no parent node.
		ObjectTreeNode root = new ObjectTreeNode(null, warehouse);
		NavigatorTreeModel treeModel = new NavigatorTreeModel(root, leftItemsBucketTree);
		// The modifier decides which children appear under the warehouse node and its collections.
		treeModel.setTreeModifier(new SelectSchemaTreeModifier());
		
		leftTree = new ObjectTree(treeModel);
		leftItemsBucketTree.setTree(leftTree);

		// Keep top-level nodes from turning to slosh bucket
		leftItemsBucketTree.setKeepParentsLevel(1);
		
		rightSlosh =
			new SloshBucketList(DVWStringPool.get(1365), false);
		// Registers this page so that changes in the right list call sloshBucketItemStateChanged.
		rightSlosh.addPanelListener(this);
		panel.add(new SloshBucketPanel(leftItemsBucketTree, rightSlosh),
				  BorderLayout.CENTER);
		return panel;
	}

	public SloshBucketList getSloshBucketList()
	{
		return rightSlosh;
	}

	public void sloshBucketItemStateChanged() {
		sloshBucketChanged = true;
	}

}
