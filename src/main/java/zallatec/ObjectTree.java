/*
 * JTree subclass that turns Swing's will-expand, will-collapse and expanded callbacks into
 * TreeNodeExpansionEvents for its own listener list, so a listener can veto an expansion or a
 * collapse. An optional mouse listener builds context menus: on a row it builds one from the
 * node's popup actions, bound to the node's object and the enclosing frame, and below the rows it
 * asks a white space generator for one. Retry requests are passed to RetryHandler.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;

import common.CommonContext;
import common.RetryHandler;
import common.Retryable;
import common.WhiteSpacePopupGeneratorInterface;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorTreeModel;
import navigator.NavigatorTreeNode;

/**
 * A tree of warehouse objects over a NavigatorTreeModel, as the slosh buckets and selection
 * panels of the warehouse dialogs show them. Nodes are populated when they are first expanded.
 * Listeners hear of each expansion (TreeNodeExpansionEvent NODE_EXPANDING, and may veto it),
 * collapse (NODE_COLLAPSING) and finished expansion (NODE_EXPANDED). The tree can show the
 * popup menu of a node's object, and a popup of its own for clicks below the last row. Failed
 * requests ask the user whether to retry.
 */
public class ObjectTree extends JTree implements Retryable, TreeWillExpandListener,
	TreeExpansionListener
{
	/**
	 * Only ever touched under the tree's lock; notification works on a clone of it.
	 */
	private Vector expansionListeners = new Vector();
	private WhiteSpacePopupGeneratorInterface whiteSpacePopupGenerator;
	private MouseAdapter popupListener;

	public ObjectTree(NavigatorTreeModel model)
	{
		super(model);
		// The model keeps a reference back to this tree.
		model.setTree(this);
		setRootVisible(false);
		// The root is hidden, so root handles are needed to let the user expand the top-level
		// nodes.
		setShowsRootHandles(true);
		// The tree listens to itself so that every expand and collapse goes through
		// fireNodeExpansion.
		addTreeWillExpandListener(this);
		addTreeExpansionListener(this);
	}

	/**
	 * The dialog the tree is shown in, or null when it is not in a dialog.
	 */
	public CommonDialog getParentDialog()
	{
		return (CommonDialog)SwingUtilities.getAncestorOfClass(CommonDialog.class, this);
	}

	/**
	 * Shows the popup menu of a node's object on a right click, and the white space popup (when
	 * one is set) on a click below the rows.
	 */
	public void setDisplayPopup()
	{
		// Calling this again, for instance through setWhiteSpacePopupGenerator, does not add a
		// second mouse listener, so each click opens at most one menu.
		if (popupListener != null)
			return;
		popupListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				// Platforms differ in whether the popup trigger comes with the press or the
				// release, so both are checked.
				if (e.isPopupTrigger())
					showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger())
					showPopup(e);
			}
		};
		addMouseListener(popupListener);
	}

	public void setWhiteSpacePopupGenerator(WhiteSpacePopupGeneratorInterface generator)
	{
		// The generator is read when the menu is shown, so replacing it later takes effect on the
		// next click.
		whiteSpacePopupGenerator = generator;
		setDisplayPopup();
	}

	public synchronized void addNodeExpansionListener(TreeNodeExpansionListener l)
	{
		if (!expansionListeners.contains(l))
			expansionListeners.addElement(l);
	}

	public synchronized void removeNodeExpansionListener(TreeNodeExpansionListener l)
	{
		expansionListeners.removeElement(l);
	}

	public boolean retry(CommonContext context)
	{
		return RetryHandler.handleRetry(this, context);
	}

	public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
	{
		// A veto from any listener becomes an ExpandVetoException, which makes JTree cancel the
		// expansion.
		if (!fireNodeExpansion(e, TreeNodeExpansionEvent.NODE_EXPANDING))
			throw new ExpandVetoException(e);
	}

	public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException
	{
		if (!fireNodeExpansion(e, TreeNodeExpansionEvent.NODE_COLLAPSING))
			throw new ExpandVetoException(e);
	}

	public void treeExpanded(TreeExpansionEvent e)
	{
		// This is sent after the expansion is done, so its veto result is ignored.
		fireNodeExpansion(e, TreeNodeExpansionEvent.NODE_EXPANDED);
	}

	public void treeCollapsed(TreeExpansionEvent e)
	{
	}

	/**
	 * Tells every listener; the result is false when one of them vetoes.
	 */
	private boolean fireNodeExpansion(TreeExpansionEvent e, int id)
	{
		Vector listeners;
		synchronized (this) {
			listeners = (Vector)expansionListeners.clone();
		}
		TreeNodeExpansionEvent event =
			new TreeNodeExpansionEvent(e.getPath().getLastPathComponent(), id, this);
		boolean allowed = true;
		// The loop does not stop at a veto, so every listener sees every event. For example, with
		// three listeners where the second returns false, the third is still told and the result
		// is false.
		for (int i = 0; i < listeners.size(); i++)
			if (!((TreeNodeExpansionListener)listeners.elementAt(i)).nodeExpansion(event))
				allowed = false;
		return allowed;
	}

	private void showPopup(MouseEvent e)
	{
		TreePath path = getPathForLocation(e.getX(), e.getY());
		CommonPopupMenu menu = null;
		// No row at the click point means the click landed in the empty area below the rows.
		if (path == null) {
			if (whiteSpacePopupGenerator != null)
				menu = whiteSpacePopupGenerator.getPopup(e);
		}
		else {
			// The clicked row is selected first, so the menu applies to the row under the mouse
			// and not to an earlier selection.
			setSelectionPath(path);
			NavigatorTreeNode node = (NavigatorTreeNode)path.getLastPathComponent();
			Vector actions = node.getPopupActions();
			if (actions != null && actions.size() > 0) {
				// A tree inside a dialog has no JFrame ancestor, so it falls back to the dialog's
				// parent frame. When neither exists, the actions are given a null frame.
				Container frame = SwingUtilities.getAncestorOfClass(JFrame.class, this);
				if (frame == null && getParentDialog() != null)
					frame = getParentDialog().getParentFrame();
				menu = new CommonPopupMenu();
				for (int i = 0; i < actions.size(); i++) {
					NavAction action = (NavAction)actions.elementAt(i);
					// Each action is bound to this node's object just before it is added, so a
					// shared action always acts on the node that was clicked last.
					action.setSelectedObject((NavObject)node.getModel());
					action.setFrame((JFrame)frame);
					menu.add(action);
				}
			}
		}
		// Nothing is shown when the node has no actions, or when there is no generator for the
		// empty area.
		if (menu != null)
			menu.show(this, e.getX(), e.getY());
	}
}
