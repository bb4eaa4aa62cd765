package db2_390;

import common.ConfirmationDialog;
import common.ConfirmationTableModel;

import java.util.Vector;

import javax.swing.JFrame;

import navigator.NvStringPool;

/**
 * Confirmation Dialog for Deleting Datasets
 */
public class DeleteDatasetDialog extends ConfirmationDialog
{
    /**
     * Create a new <b>DeleteDatasetDialog</b>
     *
     * @param parent      the parent frame
     * @param candidates  the list of Datasets to show on the dialog
     */
    public DeleteDatasetDialog(JFrame parent, Vector candidates)
    {
        super(parent
                 , NvStringPool.get(12)
                 , candidates
                 , "db2_390\\deletedatasetdialog"
                 , true // with side buttons
                 );
    }


    /**
     * Make ConfirmationTableModel for the Datasets.
     */
    protected ConfirmationTableModel makeTableModel()
    {
        // candidateList and columnTitle are fields inherited from ConfirmationDialog.
        return new ConfirmationTableModel(candidateList, true, columnTitle);
    }

}
