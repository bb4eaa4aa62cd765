/*
 * Menu action that opens the catalog query dialog for the subsystem that owns the selected
 * collection node. It first locks the subsystem. If the lock is refused, nothing opens; otherwise
 * the dialog releases the lock when it closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class QueryCatalog extends NavAction implements D390StringPoolValues {

	public QueryCatalog(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e, NavObject node, NavObject[] nodes, JFrame frame) {
		// The node must be an ObjectCollection_390, or the cast throws ClassCastException.
		Subsystem subsystem = ((ObjectCollection_390)node).getSubsystem();
		String displayName = subsystem.getName().trim();

		LockAdapter lock = LockAdapter.lockObject(subsystem, 1, frame);
		if (lock != null) {
			CommonDialog dlgQueryCatalog = new QueryCatalogDialog(	frame,
										subsystem,
										D390StringPool.get(201) + " - " + displayName
										);
			lock.releaseLockWhenClosed(dlgQueryCatalog);
			dlgQueryCatalog.setVisible(true);
		}
	}

}
