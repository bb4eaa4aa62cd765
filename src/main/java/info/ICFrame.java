/*
 * The Information Center window. The constructor builds one tab per index file: a PageData reads
 * the file, an ICPanel shows it, and an ICPage wraps the panel. find searches the node titles of
 * the selected tab's tree in display order, starting after the selection and wrapping round.
 * findString and caseSensitive keep the last search, so findNextString can repeat it or open a
 * FindDialog. On dispose the frame tells IC to forget it.
 */
package info;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.DB2ASubFrame;
import common.FindDialog;
import common.FindInterface;

import calbefen.IaStringPool;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import navigator.NavTrace;
import navigator.NavigatorFrame;

/**
 * The Information Center window: one tab a page (tasks, books, reference, messages, samples,
 * web), each the tree of the documents its index file lists (PageData, ICPanel). Find looks for a
 * text in the titles of the selected tab's tree or list.
 */
public class ICFrame extends DB2ASubFrame implements FindInterface {

	/** The index file and the ICPanel choice of each tab, in tab order. */
	private static final String[] INDEX_FILES = {
		"db2tasksuc.ndx", "db2booksuc.ndx", "db2refsuc.ndx",
		"db2msgsuc.ndx", "db2sampsuc.ndx", "db2webuc.ndx" };
	/**
	 * Parallel to INDEX_FILES: entry i of each array belongs to tab i, so both arrays must keep
	 * the same length and order.
	 */
	private static final int[] CHOICES = {
		ICPanel.TASKS_PAGE, ICPanel.BOOKS_PAGE, ICPanel.REFERENCE_PAGE,
		ICPanel.TROUBLESHOOTING_MESSAGES_PAGE, ICPanel.SAMPLES_PAGE, ICPanel.WEB_PAGE };

	private CommonTabbedPane tabs = new CommonTabbedPane();
	private boolean standalone;
	private String findString = "";
	private boolean caseSensitive = false;

	/**
	 * @param controlCenter the navigator window, or null
	 * @param applet the applet the program runs in, or null
	 * @param standalone true when the Information Center is the only tool shown: closing it ends
	 *        the program
	 */
	public ICFrame(NavigatorFrame controlCenter, JApplet applet, boolean standalone) {
		super(controlCenter, "ovia-r1", "");
		CommonTrace trace = new NavTrace(this, "ICFrame()");
		this.standalone = standalone;
		setTitle(IaStringPool.get(0));
		setJMenuBar(new ICMenuBar(this, applet));

		for (int i = 0; i < INDEX_FILES.length; i++) {
			PageData data = new PageData(INDEX_FILES[i], applet, this);
			ICPanel panel = new ICPanel(CHOICES[i], applet, this, data);
			// Tab i takes its title from key 48+i and its page texts from keys 54+2i and 55+2i.
			// For example, i = 2 uses 50, 58 and 59.
			tabs.addTab(IaStringPool.get(48 + i), null,
				new ICPage(panel, IaStringPool.get(54 + 2 * i)), IaStringPool.get(55 + 2 * i));
		}
		getContentPane().add(tabs);
		pack();
		setAutoposition(true);
		trace.x();
	}

	public boolean getStandalone() {
		return standalone;
	}

	/**
	 * The page of the selected tab.
	 */
	ICPanel getSelectedTab() {
		// Assumes every tab component is an ICPage; a tab added in another way would fail this
		// cast.
		return ((ICPage) tabs.getSelectedComponent()).icPanel;
	}

	// ---- FindInterface

	public String getFindString() {
		return findString;
	}

	public boolean getCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Selects, and shows, the next node after the selected one (wrapping round) of the selected
	 * tab's tree whose title contains the text. Returns its row, or -1 (with a beep) when no
	 * title has it.
	 */
	public int find(String text, boolean caseSensitive) {
		// Null search text is stored as empty.
		findString = (text == null) ? "" : text;
		this.caseSensitive = caseSensitive;
		// An empty search returns -1 without a beep and without touching the selection.
		if (findString.length() == 0) {
			return -1;
		}
		String wanted = caseSensitive ? findString : findString.toLowerCase();
		ICTree tree = getSelectedTab().getICTree();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		DefaultMutableTreeNode selected = tree.getSelectedNode();

		// the nodes in display order, searched from the one after the selection
		Vector nodes = new Vector();
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
			Object node = e.nextElement();
			// A hidden root is left out of the list, so it can never be matched or selected.
			if (node != root || tree.isRootVisible()) {
				nodes.addElement(node);
			}
		}
		// With no selection the start is -1, so the first pass (n = 1) looks at index 0.
		int start = (selected == null) ? -1 : nodes.indexOf(selected);
		for (int n = 1; n <= nodes.size(); n++) {
			// With 5 nodes and the selection at index 3, n = 1 to 5 visits indices 4, 0, 1, 2 and
			// finally 3, so the selected node itself is checked last.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.elementAt((start + n) % nodes.size());
			// String.valueOf turns a null user object into the text "null" rather than failing.
			String title = String.valueOf(node.getUserObject());
			if ((caseSensitive ? title : title.toLowerCase()).indexOf(wanted) >= 0) {
				TreePath path = new TreePath(node.getPath());
				// Expands the ancestors first so the match has a row; getRowForPath would give -1
				// for a node under a collapsed folder.
				tree.makeVisible(path);
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				return tree.getRowForPath(path);
			}
		}
		// Reached after every node was checked once without a match; the selection is left as it
		// was.
		Toolkit.getDefaultToolkit().beep();
		return -1;
	}

	public void findNextString() {
		// Repeats the last search text, or asks for one when none has been given yet.
		if (findString.length() > 0) {
			find(findString, caseSensitive);
		}
		else {
			new FindDialog(this, this);
		}
	}

	/**
	 * A closed Information Center is built again by the next IC.getSingleInstance.
	 */
	public void dispose() {
		super.dispose();
		// Runs after the frame is disposed, so getSingleInstance then builds a new window.
		IC.forget(this);
	}

}
