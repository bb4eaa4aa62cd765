package evvelio.sac;

import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Change Replication Parameters Action invokes the group
 * or satellite Replication Parameters Dialog
 */
public class ChangeReplicationParametersAction extends NavAction {
	private DB2UDBObject object;

/**
 *  Finalize method is used to clean up the members of the class
 */
	public void finalize() {
		object = null;
		try  {
			super.finalize();
		}
		catch (Throwable t)  {
		}
	}
/**
 * Constructs an Change Replication Parameters Action object for the given object to change parameters for
 * @param obj DB2UDBObject of interest.
 */
	public ChangeReplicationParametersAction(DB2UDBObject obj) {
		super (MenuStringPool.get(103), obj);
		object = obj;
	}

/**
 * Constructs an Change replication Parameters Action object for the given objects
 * @param obj ObjectDataInterface[] of interest
 */
	public ChangeReplicationParametersAction(ObjectDataInterface[] obj) {
		super (MenuStringPool.get(103), obj);
	}
/**
 * Invoked when an Change Replication Parameters action occurs.
 * @param evt Event ActionEvent which occurred.
 */
	public void actionPerformed(ActionEvent evt) {
		String version;
		boolean sats_has_version = true;
		// objects is null only for the single-object constructor. The array constructor leaves
		// object null, so this branch then opens nothing.
		if (objects == null) {
			// use 'object' for the case of doing a single object change repl params
			if (object instanceof Group) {
				new ChgReplParamDialog((Group) object);
			}
			else {
				if (object instanceof Satellite) {
					// must be able to determine version,
					// otherwise satellites will not be retrieved
					version = ((Satellite) object).getAppVersion();
					// A null, empty or whitespace-only version counts as missing, and the error
					// message is shown instead of the dialog.
					if (version != null && version.trim().length() != 0)
						new ChgReplParamDialog((Satellite) object);
						else
							new MessageDialog(SatelliteAdminCenter.getInstance(),
								"SAT3050",
								null,
								MessageDialog.MSG_OK,
								null,
								null, true);
				}
			}
		}
		else {
			// use 'objects' for the case of doing multiple satellite change repl params
			if (objects[0] instanceof Satellite) {
				// must be able to determine version,
				// otherwise satellites will not be retrieved
				for (int ii=0; ii < objects.length; ii++) {
					version =
						   ((Satellite) objects[ii]).getAppVersion();
					// One satellite without a version blocks the whole multi-satellite dialog.
					if (version == null || version.trim().length() == 0) {
						sats_has_version = false;
						break;
	
					}
				}
				if (sats_has_version) {
					new ChgReplParamDialog(objects);
				}
				else
					new MessageDialog(SatelliteAdminCenter.getInstance(),
						"SAT3050",
						null,
						MessageDialog.MSG_OK,
						null,
						null, true);
			}
			else {
				// Arrays of non-satellites open the dialog without any version check.
				new ChgReplParamDialog(objects);
			}
		}
	}
}
