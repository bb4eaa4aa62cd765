/*
 * A JTree over Lookup nodes for one Information Center page. A mouse listener and a key listener
 * both lead to showWebPageForSelectedRow, which opens the selected leaf's document through the
 * help manager. The tree is set to single selection, so getSelectedNode always means exactly one
 * node or none. The expand and collapse methods act on the selection or on every row.
 * getToolTipText supplies each row's long description as hover text.
 */
package info;

import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of one Information Center page: folders of categories holding one leaf per document
 * (a Lookup). The root is hidden unless the caller shows it. A double click or Enter on a
 * document opens it; the hover help of a row is its long description.
 */
class ICTree extends JTree {

	/**
	 * Kept to resolve document URLs and to open them; null outside an applet.
	 */
	private JApplet applet;

	/**
	 * @param applet the applet the Information Center runs in, or null
	 * @param frame the Information Center window
	 * @param root the root node; its user object and those below it are Lookups
	 */
	public ICTree(JApplet applet, ICFrame frame, DefaultMutableTreeNode root) {
		super(root);
		this.applet = applet;
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Without this registration the tool tip manager would never call getToolTipText.
		ToolTipManager.sharedInstance().registerComponent(this);

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The row check keeps a double click on empty space from opening a row that is
				// still selected.
				if (e.getClickCount() == 2 && getRowForLocation(e.getX(), e.getY()) != -1) {
					showWebPageForSelectedRow();
				}
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter opens the selected row the same way a double click does.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					showWebPageForSelectedRow();
				}
			}
		});
	}

	/**
	 * The selected node, or null when no row is selected.
	 */
	DefaultMutableTreeNode getSelectedNode() {
		TreePath path = getSelectionPath();
		return (path == null) ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * Opens the document of the selected row; a folder or no selection opens nothing.
	 */
	public void showWebPageForSelectedRow() {
		DefaultMutableTreeNode node = getSelectedNode();
		// Folders, non-Lookup nodes and no selection all return without opening anything.
		if (node == null || !node.isLeaf() || !(node.getUserObject() instanceof Lookup)) {
			return;
		}
		Lookup item = (Lookup) node.getUserObject();
		// A leaf with an empty file name opens nothing.
		if (item.getFileName().length() == 0) {
			return;
		}
		// Surrounding blanks are trimmed from the URL before the help manager opens it.
		HelpManager.openURLorFile(item.getURL(applet).trim(), applet);
	}

	public void collapse() {
		// With no selection, collapse and expand do nothing.
		TreePath path = getSelectionPath();
		if (path != null) {
			collapsePath(path);
		}
	}

	public void expand() {
		TreePath path = getSelectionPath();
		if (path != null) {
			expandPath(path);
		}
	}

	public void collapseAll() {
		// Working from the last row up keeps the row numbers above each collapsed folder
		// unchanged.
		for (int row = getRowCount() - 1; row >= 0; row--) {
			collapseRow(row);
		}
	}

	/**
	 * Rows grow while folders open, so the count is read again on each pass.
	 */
	public void expandAll() {
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}

	/**
	 * The long description of the row under the mouse.
	 */
	public String getToolTipText(MouseEvent e) {
		// Only a point over a row yields a path; empty space gives null.
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path != null) {
			Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
			if (o instanceof Lookup) {
				String text = ((Lookup) o).getLongDesc();
				if (text != null && text.length() > 0) {
					return text;
				}
			}
		}
		// Null tells Swing to show no tool tip, which also covers an empty description.
		return null;
	}

}
