/*
 * Builds a modal dialog with a name field above a list of the tree names already saved for the
 * same system, and saves the navigator's custom tree into the host's profile. A save makes two
 * profile writes in order: the tree under its entry's full name, then the updated tree list, which
 * is written only if the first write returned 0. A successful save also renames and retitles the
 * navigator and clears its pending-change flag. In SAVE mode no layout is built and the name field
 * stays null; saveTree takes its name as an argument instead.
 */
package navigator;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;
import common.MessageDialog;
import common.Profile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Saves the custom tree of a navigator in the profile of its host, or lists the saved trees.
 * The type tells what the dialog is for: OPEN (the list of trees, for a subclass that opens the
 * one chosen), SAVE_AS (asks for the name, OK saves) and SAVE (no dialog: saveTree saves under
 * the name given).
 *
 * A tree is saved under the full name of its CustomTreeEntry (host.system.tree); the entry is
 * added to the host's CustomTreeList. The CustomTreeIoListeners are told after a save from the
 * dialog.
 */
public class CustomTreeFileDialog extends CommonDialog
	implements ListSelectionListener, NvStringPoolValues
{
	public static final int OPEN = 0;
	public static final int SAVE_AS = 1;
	public static final int SAVE = 2;

	/** profile key of the list of saved trees */
	public static final String TREE_LIST_KEY = "db2ccCustomizedTreeList";

	protected Navigator navigator;
	protected int type;
	protected NavObject selectedObj;
	protected Profile prof;
	protected CustomTreeList treeList;
	protected Vector customTreeNames;
	protected AssistField customNameTF;
	protected JPanel customNameTFPane;
	protected JLabel customNameLB;
	protected JList existingNameList;
	protected DefaultListModel listModel;
	protected int lastSelectedIndex = -1;
	/**
	 * CustomTreeIoListener objects, told in order of addition after a save made through OK.
	 */
	protected Vector ioListeners = new Vector();

	/**
	 * @param parent frame of the dialog
	 * @param title title
	 * @param navigator navigator of the tree to save, null to open a tree
	 * @param type OPEN, SAVE_AS or SAVE
	 */
	public CustomTreeFileDialog(JFrame parent, String title, Navigator navigator, int type)
	{
		this(parent, title, navigator, type, null);
	}

	/**
	 * @param selectedObj object whose trees are listed (opening), may be null
	 */
	public CustomTreeFileDialog(JFrame parent, String title, Navigator navigator, int type, NavObject selectedObj)
	{
		super(parent, title, true, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
		CommonTrace trace = new NavTrace(this, "CustomTreeFileDialog");
		this.navigator = navigator;
		this.type = type;
		this.selectedObj = selectedObj;
		setHelp("pnav05", "");
		// SAVE skips the layout, which leaves customNameTF, the list and customTreeNames null.
		if (type != SAVE)
			makeLayout();
		// OK is listened to by whoever uses the dialog (see addButtonsActionListener(l, "OK"))
		addButtonsActionListener(this, "Cancel");
		addButtonsActionListener(this, "Help");
		trace.x();
	}

	private void makeLayout()
	{
		JPanel top = createTopPane();
		// Adds the field to its pane unless createTopPane, which subclasses may override, has
		// already given it a parent.
		if (customNameTF.getParent() == null)
			customNameTFPane.add(customNameTF);

		// The names are read once here and the list is not refreshed while the dialog is open;
		// actionPerformed checks this same Vector for a name already used.
		customTreeNames = getCustomTreeNames();
		listModel = new DefaultListModel();
		for (int i = 0; i < customTreeNames.size(); i++)
			listModel.addElement(customTreeNames.elementAt(i));
		existingNameList = new JList(listModel);
		existingNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		existingNameList.addListSelectionListener(this);
		JScrollPane sp = new JScrollPane(existingNameList);
		sp.setPreferredSize(new Dimension(300, 150));

		JPanel client = new JPanel(new BorderLayout(5, 5));
		client.setBorder(new EmptyBorder(8, 8, 0, 8));
		client.add("North", top);
		client.add("Center", sp);
		setClient(client);
		// OK starts disabled when the field is empty, and the document listener keeps it in step
		// afterwards.
		setEnabledBtn(customNameTF.getText().trim().length() > 0);
		setInitialFocus(customNameTF);
		pack();
	}

	/**
	 * Build the name row; customNameTF, customNameTFPane and customNameLB are set here.
	 */
	protected JPanel createTopPane()
	{
		customNameTFPane = CMDef.createHorizontalPanel();
		customNameTF = new AssistField("", 15);
		// Registers the dialog for document events, so insertUpdate and removeUpdate enable OK
		// only while the trimmed text is non-empty.
		customNameTF.getDocument().addDocumentListener(this);
		customNameLB = new JLabel(NvStringPool.get(NV_CC_SELECT_CUSTOM_CC));
		customNameLB.setLabelFor(customNameTF);
		return CMDef.addBorderPanes(null, customNameLB, customNameTFPane, null, null);
	}

	/**
	 * Return the root object of the tree being saved.
	 */
	protected CustomInterface getTreeRoot()
	{
		// Null when there is no navigator or when its root model does not implement
		// CustomInterface; getCustomTreeNames and saveTree both treat that as nothing to work on.
		if (navigator == null)
			return null;
		NavTreeObject model = navigator.getRoot().getModel();
		return (model instanceof CustomInterface) ? (CustomInterface)model : null;
	}

	/**
	 * Read the list of saved trees of the host; sets prof and treeList.
	 */
	protected CustomTreeList readTreeList(CustomInterface root)
	{
		// The profile is built once, from the root's host, and then kept; the list itself is read
		// again from the profile on every call.
		if (prof == null && root != null && root.getHost() != null)
			prof = new Profile(root.getHost());
		if (prof != null)
		{
			Object o = prof.getObject(TREE_LIST_KEY);
			// Anything other than a CustomTreeList under the key, including nothing, leaves
			// treeList null, and saveTree then starts a new list.
			treeList = (o instanceof CustomTreeList) ? (CustomTreeList)o : null;
		}
		return treeList;
	}

	/**
	 * Return the names of the trees saved for the tree's DB2 system.
	 */
	protected Vector getCustomTreeNames()
	{
		Vector names = new Vector();
		CustomInterface root = getTreeRoot();
		if (root != null && readTreeList(root) != null)
		{
			// Passes the root's system name and name in the same order that saveTree uses to build
			// entries, so the lookup finds what was saved.
			Vector entries = treeList.itemsWithDb2SystemName(root.getSystemName(), root.getName());
			for (int i = 0; i < entries.size(); i++)
				names.addElement(((CustomTreeEntry)entries.elementAt(i)).getTreeName());
		}
		return names;
	}

	/**
	 * Save the tree of the navigator under a name.
	 * @return 0 when it was saved, else the return code of the profile
	 */
	public int saveTree(String treeName)
	{
		CommonTrace trace = new NavTrace(this, "saveTree");
		CustomInterface root = getTreeRoot();
		// A missing root or a blank name returns -1 before anything is written.
		if (root == null || treeName == null || treeName.trim().length() == 0)
		{
			trace.x("nothing to save");
			return -1;
		}
		treeName = treeName.trim();
		CustomTreeEntry entry = new CustomTreeEntry(root.getSystemName(), root.getName(), treeName);

		CustomTreeSerializableObject tree = new CustomTreeSerializableObject();
		NavigatorTreeNode rootNode = navigator.getRoot();
		// Only a CustomTreeNode root adds its children; any other root saves the object as newly
		// constructed.
		if (rootNode instanceof CustomTreeNode)
			((CustomTreeNode)rootNode).getSerializableChildObjects(tree);

		// Read again just before writing, so the entry is added to the list as it stands in the
		// profile now, not as it was when the dialog opened.
		readTreeList(root);
		if (prof == null)
		{
			trace.x("no profile");
			return -1;
		}
		int rc = prof.putObject(entry.getFullName(), tree);
		trace.write("tree " + entry.getFullName() + " rc=" + rc);
		if (rc == 0)
		{
			if (treeList == null)
				treeList = new CustomTreeList();
			// addItem replaces an entry with the same full name, so saving over a tree does not
			// list it twice.
			treeList.addItem(entry);
			rc = prof.putObject(TREE_LIST_KEY, treeList);
			trace.write("tree list rc=" + rc);
		}
		// rc is 0 here only if both writes succeeded; if the tree was written but the list write
		// failed, the navigator is left unchanged and that code is returned.
		if (rc == 0)
		{
			navigator.setTreeName(treeName);
			navigator.setChangePending(false);
			navigator.setTitle(NvStringPool.get(NV_CC_CUSTOMIZED_CC) + NvStringPool.get(NV_GN_SP_DASH_SP) + treeName);
			if (navigator.getFrame() instanceof CreateCustomDialog)
				((CreateCustomDialog)navigator.getFrame()).saveMenuItemSetEnabled(true);
		}
		trace.x(rc);
		return rc;
	}

	public void addCustomTreeIoListener(CustomTreeIoListener listener)
	{
		ioListeners.addElement(listener);
	}

	protected void fireSavePerformed(boolean closeNavigator)
	{
		for (int i = 0; i < ioListeners.size(); i++)
			((CustomTreeIoListener)ioListeners.elementAt(i)).savePerformed(this, closeNavigator);
	}

	/**
	 * OK saves the tree under the name given (asking first when a tree of that name exists);
	 * the listeners are told, so a window being closed closes.
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		// Cancel and Help, and OK in OPEN mode, go to CommonDialog's handling.
		if ("OK".equals(e.getActionCommand()) && type != OPEN)
		{
			String name = customNameTF.getText().trim();
			if (name.length() > 0)
			{
				boolean go = true;
				// A name already in the list must be confirmed with Yes before it is overwritten;
				// any other answer keeps the dialog open.
				if (customTreeNames != null && customTreeNames.contains(name))
				{
					String answer = new ErrorHandler().doQuestion(getParentFrame(), this, MessageDialog.MSG_YESNO,
						NvStringPool.get(NV_CC_REPLACE_CONFIRM_MSG, new String[] { name }));
					go = MessageDialog.YES_STRING.equals(answer);
				}
				if (go && saveTree(name) == 0)
				{
					// The dialog closes before the listeners run, and the flag passed to them is
					// true whenever any listener is registered.
					close();
					fireSavePerformed(!ioListeners.isEmpty());
				}
			}
		}
		else
			super.actionPerformed(e);
		trace.x();
	}

	/**
	 * A name chosen in the list goes into the name field.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		int index = existingNameList.getSelectedIndex();
		if (index >= 0)
		{
			lastSelectedIndex = index;
			// Copying the chosen name into the field fires the document listener, which enables
			// OK.
			customNameTF.setText((String)listModel.getElementAt(index));
		}
	}

	public void setEnabledBtn(boolean enabled)
	{
		enableOKButton(enabled);
	}

	/**
	 * OK follows whether a name is given.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		setEnabledBtn(customNameTF.getText().trim().length() > 0);
	}

	public void removeUpdate(DocumentEvent e)
	{
		setEnabledBtn(customNameTF.getText().trim().length() > 0);
	}

	public void changedUpdate(DocumentEvent e)
	{
	}
}
