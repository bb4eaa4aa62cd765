/*
 * Handles the OK button of a table selection dialog by adding each selected data resource to the
 * star schema the listener was built with. The constructor stores the schema and dialog; any
 * failed add is reported through the error handler, then the dialog is closed.
 */
package zallatec;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * Implements the OK button action listener of the table selection dialog.
 *
 */
public class AddTableActionListener implements ActionListener
{
    public AddTableActionListener( StarSchema schema, ModelerTableSelDlg selectionDialog )
    {
        this.schema = schema;
        this.selectionDialog = selectionDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Any other action command from the dialog is ignored.
        if ( event.getActionCommand() == "OK" )
        {
            // Add the list of data resources that were selected in the list.
            Enumeration resources = selectionDialog.getTablePanel().getSelectedItems().elements();
            while( resources.hasMoreElements() )
            {
                DataResource resource = (DataResource)resources.nextElement();
                VWRC result = schema.addDataResource( resource );
                // A failed add is reported but does not stop the loop, so the remaining selections
                // are still added.
                if ( result.hasError() )
                {
                    ErrorHandler.handleError( selectionDialog.getParentFrame(), result );
                }
            }
            selectionDialog.close();
            selectionDialog = null;
        }
    }

    private ModelerTableSelDlg selectionDialog;
    private StarSchema schema;
}
