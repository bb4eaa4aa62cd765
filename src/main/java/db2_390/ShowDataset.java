/*
 * Navigator action that locks a Dataset and shows it in a dialog. The title prefix depends on the
 * dataset type, and the dataset name follows " - ". If the dialog reports an error while it is
 * built, the lock is freed and nothing is shown.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Title:        Show Dataset
 * <P>
 * Description:  Displays a dataset
 *
 */
public class ShowDataset extends NavAction implements D391StringPoolValues
{
    public ShowDataset(String label)
    {	super(label); }
	
    public void actionPerformed(ActionEvent event, NavObject object,
								NavObject[] selected, JFrame parent)
    {
		LockAdapter ladapter = LockAdapter.lockObject(
			(Dataset) object, 2, parent);

		if (ladapter != null)
		{
			ShowDatasetDialog dialog;

			// Exact, case-sensitive match: only type "GDG" takes pool string 180, and every other
			// type takes 181.
			if ( ((Dataset)object).getDatasetType().equals( "GDG" ))
			{
					dialog = new ShowDatasetDialog(parent, (Dataset) object,
						new StringBuffer(String.valueOf(D391StringPool.get(180)))
						.append(" - ")
						.append(((Dataset)object).getName()).toString());
			}
			else
			{
				dialog = new ShowDatasetDialog(parent, (Dataset) object,
						new StringBuffer(String.valueOf(D391StringPool.get(181)))
						.append(" - ")
						.append(((Dataset)object).getName()).toString());
			}
			// Release-on-close is not yet registered at this point, so the locks must be freed
			// here before disposing the unshown dialog.
			if( dialog.getErrorState() )
			{
				ladapter.freeLocks();
				dialog.dispose();
				return;
			}
			
			// From here on, closing the dialog releases the lock.
			ladapter.releaseLockWhenClosed(dialog);
			dialog.setVisible(true);
		}
    }
}
// ShowDataset
