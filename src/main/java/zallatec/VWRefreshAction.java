package zallatec;

import common.CommandThreadListener;

import eltevo.DDDCommandThread;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavigatorTreeModel;
import navigator.NavigatorTreeNode;

/**
 * Refresh a node in the tree and all of the node's children.  This first clears (flushes) the
 * children stored in the nodes cache then allows the node to retrieve them over again (allows
 * the node to re-populate).
 *
 * @see NavigatorTreeNode
 */

public class VWRefreshAction extends NavAction implements CommandThreadListener,DVWStringPoolValues {
	
	protected NavigatorTreeNode node;
	
	protected ObjectTree retry;
	
	protected boolean continueAction = true;
	
	public VWRefreshAction( String text ) {
		super(text);
	}

	
	/**
	 * VWRefreshAction constructor comment.
	 * @param n NavigatorTreeNode
	 * @param tree ObjectTree
	 */
	public VWRefreshAction(NavigatorTreeNode n, ObjectTree tree) {
		super(NavStringPool.get(102));
		node = n;
		retry = tree; 
	}
	
	
	/**
	 * Whether the command invoker should continue after execution of the action.
	 */
	public boolean getContinueAction() {
		return continueAction;
	}
	
	
	public void setNode(NavigatorTreeNode aNode) {
		node = aNode;
	}
	
	public void setRetryable(ObjectTree retryable) {
		retry = retryable;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		Container parentDialog = retry.getParentDialog();
		// Without a parent dialog, the tree itself owns the progress dialog.
		if (parentDialog==null) parentDialog = retry;
		
		DDDCommandThread ct = new DDDCommandThread(this,parentDialog) {
			protected void command() {

				setProgressDialogBringToFront(null);

				NavigatorTreeModel model = node.getTreeModel();
				// The node's cached children are flushed first so that populate fetches them again
				// instead of reusing the cache.
				model.flushCache(new TreePath(model.getPathToRoot(node,0)));
				
				// A failed populate ends the command as a failure. commandThreadFailure does
				// nothing, so the tree is left unexpanded.
				if (!node.populate(VWRefreshAction.this.retry)) {
					commandFailed(null);
					return;
				}

				commandSuccessful(null);

			}
		};
		
		// setup and run the command thread
		ct.setShowProgressDlg(true);		
		ct.setProgressMsg( DVWStringPool.get(914), DVWStringPool.get(428) );
		// The progress dialog is shown only if the command is still running after this delay.
		ct.setProgressDelay(3000);
		// start does not wait, so actionPerformed returns before the refresh completes.
		ct.start();
	}

	public void commandThreadSuccess(Object context) {
		NavigatorTreeModel model = node.getTreeModel();
		TreePath path = new TreePath(model.getPathToRoot(node,0));
		// The node is expanded only after a successful repopulate.
		retry.expandPath(path);
	}
	
	public void commandThreadWarning(Object context) {
	// Empty
	}
	
	public void commandThreadFailure(Object context) {
	// Empty	
	}
	
	protected void finalize() {
		node = null;
		retry = null;
		// Any Throwable from the superclass finalize is discarded.
		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}
}
