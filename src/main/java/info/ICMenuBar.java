/*
 * Builds the menu bar for the Information Center frame: File, Select, Edit and Panel menus, plus a
 * tools menu and a help menu. Most item handlers look up the frame's currently selected tab (an
 * ICPanel) or its ICTree at the moment they run, so they act on whichever tab is showing then. The
 * Select menu holds no fixed items: its contents are rebuilt from the selected tab's flat mode and
 * tree selection, reusing item objects that the constructor creates once. The Panel menu's radio
 * items and the tab's tree and list view buttons are kept in step in both directions, with
 * synchronize copying the tab's state into the menu and the item listeners clicking the tab's
 * buttons.
 */
package info;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.DB2AMenuItem;
import common.FindDialog;

import calbefen.IaStringPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import navigator.HelpMenu;
import navigator.NavStringPool;
import navigator.NavigatorToolsMenu;
import navigator.ShutdownToolsAction;

/**
 * The menu bar for the Information Center window
 *
 */
public class ICMenuBar extends GradientMenuBar {

	private HelpMenu help;
	private ICFrame icFrame;
	private JApplet applet;
	/**
	 * Both radio items are put in one ButtonGroup in the constructor, so selecting one deselects
	 * the other.
	 */
	private final JRadioButtonMenuItem treeViewMenuItem;
	private final JRadioButtonMenuItem listViewMenuItem;
	/**
	 * The items in this menu are replaced on each rebuild by addSelectMenuItems, addDocumentMenus
	 * or addFolderMenus.
	 */
	private JMenu menuSelect;
	private JMenuItem collapseMenuItem;
	private JMenuItem expandMenuItem;
	private JMenuItem collapseAllMenuItem;
	private JMenuItem expandAllMenuItem;
	private JMenuItem viewMenuItem;
	private ICPanel icPanel;
	private ICTree icTree;
	private TreePath treePath;
	private FindDialog findDialog;

	/**
	 * @param icFrame The ICFrame that contains this ICMenuBar
	 * @param applet The applet that's opening this ICFrame
	 */
	public ICMenuBar(ICFrame icFrame, JApplet applet) {

		this.icFrame = icFrame;
		this.applet = applet;

		// Each label and its mnemonic are read from a string pool under the same numeric key, and
		// so is the accelerator where one is set.
		CommonMenu menuFile = new CommonMenu(IaStringPool.get(1));
		menuFile.setMnemonic(IaStringPool.getMnemonicCode(1));
		DB2AMenuItem helpForHelpMenuItem = new DB2AMenuItem(IaStringPool.get(2));
		helpForHelpMenuItem.setMnemonic(IaStringPool.getMnemonicCode(2));
		helpForHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(IaStringPool.getAcceleratorCode(2), IaStringPool.getAcceleratorModifierCode(2)));
		helpForHelpMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { openTheHelpFindPage(); } });
		menuFile.add(helpForHelpMenuItem);
		menuFile.addSeparator();
		// This item gets its behaviour from the ShutdownToolsAction given to its constructor
		// rather than from an added listener.
		DB2AMenuItem shutdownMenuItem = new DB2AMenuItem(NavStringPool.get(46), new ShutdownToolsAction(icFrame), 1);
		shutdownMenuItem.setMnemonic(NavStringPool.getMnemonicCode(46));
		menuFile.add(shutdownMenuItem);
		DB2AMenuItem closeMenuItem = new DB2AMenuItem(NavStringPool.get(265));
		closeMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { closeInfoCenter(); } });
		closeMenuItem.setMnemonic(NavStringPool.getMnemonicCode(265));
		menuFile.add(closeMenuItem);
		add(menuFile);

		menuSelect = new CommonMenu(IaStringPool.get(5));
		// The listener runs on each change of the menu's selected state, so the items are rebuilt
		// from the current tab and selection as the menu is opened.
		menuSelect.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { addSelectMenuItems(); } });
		menuSelect.setMnemonic(IaStringPool.getMnemonicCode(5));
		add(menuSelect);

		// These five items are made once here but not added to any menu; the Select menu builders
		// add them later.
		viewMenuItem = new DB2AMenuItem(IaStringPool.get(6));
		viewMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { viewWebPage(); } });
		viewMenuItem.setMnemonic(IaStringPool.getMnemonicCode(6));
		collapseMenuItem = new DB2AMenuItem(IaStringPool.get(7));
		collapseMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { collapse(); } });
		collapseMenuItem.setMnemonic(IaStringPool.getMnemonicCode(7));
		expandMenuItem = new DB2AMenuItem(IaStringPool.get(8));
		expandMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { expand(); } });
		expandMenuItem.setMnemonic(IaStringPool.getMnemonicCode(8));
		collapseAllMenuItem = new DB2AMenuItem(IaStringPool.get(9));
		collapseAllMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { collapseAll(); } });
		collapseAllMenuItem.setMnemonic(IaStringPool.getMnemonicCode(9));
		expandAllMenuItem = new DB2AMenuItem(IaStringPool.get(10));
		expandAllMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { expandAll(); } });
		expandAllMenuItem.setMnemonic(IaStringPool.getMnemonicCode(10));

		CommonMenu menuEdit = new CommonMenu(IaStringPool.get(11));
		menuEdit.setMnemonic(IaStringPool.getMnemonicCode(11));
		add(menuEdit);
		DB2AMenuItem findMenuItem = new DB2AMenuItem(IaStringPool.get(12));
		findMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { openFindDialog(); } });
		findMenuItem.setMnemonic(IaStringPool.getMnemonicCode(12));
		findMenuItem.setAccelerator(KeyStroke.getKeyStroke(IaStringPool.getAcceleratorCode(12), IaStringPool.getAcceleratorModifierCode(12)));
		menuEdit.add(findMenuItem);
		DB2AMenuItem findNextMenuItem = new DB2AMenuItem(IaStringPool.get(13));
		findNextMenuItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { findNextString(); } });
		findNextMenuItem.setMnemonic(IaStringPool.getMnemonicCode(13));
		findNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(IaStringPool.getAcceleratorCode(13), IaStringPool.getAcceleratorModifierCode(13)));
		menuEdit.add(findNextMenuItem);

		CommonMenu menuPanel = new CommonMenu(IaStringPool.get(14));
		// Runs when the Panel menu's selected state changes, so the radio items show the tab's
		// current view mode.
		menuPanel.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { synchronize(); } });
		menuPanel.setMnemonic(IaStringPool.getMnemonicCode(14));
		add(menuPanel);
		treeViewMenuItem = new JRadioButtonMenuItem(IaStringPool.get(15));
		// The listener fires on both selection and deselection; selectTreeViewButton checks the
		// tab button first, so when synchronize sets this item to match the tab, no click follows
		// and no loop starts.
		treeViewMenuItem.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { selectTreeViewButton(); } });
		treeViewMenuItem.setMnemonic(IaStringPool.getMnemonicCode(15));
		listViewMenuItem = new JRadioButtonMenuItem(IaStringPool.get(16));
		listViewMenuItem.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { selectListViewButton(); } });
		listViewMenuItem.setMnemonic(IaStringPool.getMnemonicCode(16));
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(treeViewMenuItem);
		buttonGroup.add(listViewMenuItem);
		menuPanel.add(treeViewMenuItem);
		menuPanel.add(listViewMenuItem);

		add(new NavigatorToolsMenu(0L));
		add(new HelpMenu(icFrame, "ovia-r1", 1));
	}

	private void closeInfoCenter() {
		// The frame is only hidden; the JVM exits only when the frame reports that it runs
		// standalone.
		icFrame.setVisible(false);
		if (icFrame.getStandalone()) { System.exit(0); }
	}

	private void addSelectMenuItems() {
		// The selected tab is fetched again on each rebuild, because the user may have switched
		// tabs since the last one.
		icPanel = icFrame.getSelectedTab();
		// In flat mode the tree is not consulted and only the view item is offered.
		if (icPanel.getFlatMode()) {
			if (menuSelect.getItemCount() > 0) { menuSelect.removeAll(); }
			menuSelect.add(viewMenuItem);
		}
		else {
			icTree = icPanel.getICTree();
			// getSelectionPath() returns null when no row is selected; then only the whole-tree
			// items are offered.
			// icTree and treePath are kept in fields for addFolderMenus().
			treePath = icTree.getSelectionPath();
			if (treePath == null) {
				if (menuSelect.getItemCount() > 0) { menuSelect.removeAll(); }
				menuSelect.add(collapseAllMenuItem);
				menuSelect.add(expandAllMenuItem);
			}
			else if (((DefaultMutableTreeNode)treePath.getLastPathComponent()).isLeaf()) { addDocumentMenus(); }
			else { addFolderMenus(); }
		}
	}

	/**
	 * A leaf node is a document: view it, or collapse or expand the whole tree; the single-node
	 * items are not offered.
	 */
	private void addDocumentMenus() {
		if (menuSelect.getItemCount() > 0) { menuSelect.removeAll(); }
		menuSelect.add(viewMenuItem);
		menuSelect.addSeparator();
		menuSelect.add(collapseAllMenuItem);
		menuSelect.add(expandAllMenuItem);
	}

	/**
	 * A non-leaf node is a folder; this relies on icTree and treePath having just been set by
	 * addSelectMenuItems.
	 */
	private void addFolderMenus() {
		if (menuSelect.getItemCount() > 0) { menuSelect.removeAll(); }
		menuSelect.add(collapseMenuItem);
		menuSelect.add(expandMenuItem);
		menuSelect.add(collapseAllMenuItem);
		menuSelect.add(expandAllMenuItem);
		// Only the action that would change the node's state stays enabled: an expanded folder can
		// only be collapsed, a collapsed one only expanded.
		if (icTree.isExpanded(treePath)) {
			expandMenuItem.setEnabled(false);
			collapseMenuItem.setEnabled(true);
		}
		else {
			expandMenuItem.setEnabled(true);
			collapseMenuItem.setEnabled(false);
		}
	}

	private void openTheHelpFindPage() { 
		// The URL comes from a Lookup built with the page name "index.htm" and resolved against
		// the applet; whitespace is trimmed before it is opened.
		String url = new Lookup("", 0L, "", "index.htm").getURL(applet).trim();
		HelpManager.openURLorFile(url, applet);
	}

	private void viewWebPage() {
		// Shows the page for the selected row of the tree in whichever tab is current now, not the
		// one seen when the menu was built.
		icFrame.getSelectedTab().getICTree().showWebPageForSelectedRow();
	}

	private void collapse() {
		icFrame.getSelectedTab().getICTree().collapse();
	}

	private void expand() {
		icFrame.getSelectedTab().getICTree().expand();
	}

	private void collapseAll() {
		icFrame.getSelectedTab().getICTree().collapseAll();
	}

	private void expandAll() {
		icFrame.getSelectedTab().getICTree().expandAll();
	}

	/* package */ void openFindDialog() {
		// Each call makes a new dialog and replaces the reference kept in findDialog; the frame is
		// passed as both arguments.
		findDialog = new FindDialog(icFrame, icFrame);
	}

	/* package */ void findNextString() {
		// Searching is left to the frame, which holds the find state.
		icFrame.findNextString();
	}

	/* package */ void synchronize() {
		// Copies the tab's view state into the menu; setting a radio item fires its item listener,
		// which then finds the tab button already selected and does nothing.
		if (icFrame.getSelectedTab().treeViewButton.isSelected()) { treeViewMenuItem.setSelected(true); }
		else { listViewMenuItem.setSelected(true); }
	}

	/* package */ void selectTreeViewButton() {
		ICPanel selectedTab = icFrame.getSelectedTab();
		// doClick only when the button is not yet selected, so the tab's own button handling runs
		// once per real change.
		if (!(selectedTab.treeViewButton.isSelected())) { selectedTab.treeViewButton.doClick(); }
	}

	/* package */ void selectListViewButton() {
		ICPanel selectedTab = icFrame.getSelectedTab();
		if (!(selectedTab.listViewButton.isSelected())) { selectedTab.listViewButton.doClick(); }
	}

	/**
	 * Clears the held references, and any Throwable from the superclass finalizer is caught and
	 * dropped.
	 */
	public void finalize() {
		help = null;
		icFrame = null;
		menuSelect = null;
		collapseMenuItem = null;
		expandMenuItem = null;
		collapseAllMenuItem = null;
		expandAllMenuItem = null;
		viewMenuItem = null;
		icTree = null;
		treePath = null;
		try { super.finalize(); }
		catch (Throwable e) { }
	}

}
