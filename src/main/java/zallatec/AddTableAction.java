package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This action is added to the context menu for star schemas and causes their
 * table selection dialog to be shown.
 *
 */
public class AddTableAction extends NavAction
{
    public AddTableAction( String aName ) { super( aName ); }

    /*
     * @see navigator.NavAction#actionPerformed(java.awt.event.ActionEvent, navigator.NavObject, navigator.NavObject[], javax.swing.JFrame)
     */
    public void actionPerformed( ActionEvent e, NavObject target, NavObject[] selection, JFrame frame )
    {
        // target must be a StarSchema; the cast below throws otherwise.
        CommonTrace trace = CommonTrace.create( this, "actionPerformed" );

        // Collect the data resources of the star schema.
        final StarSchema schema = (StarSchema)target;
        Vector dataResources = new Vector();
        VWRC rc = new VWRC();
        schema.getDataResources( dataResources, rc );
        // On error the code is traced and reported, and no dialog is shown.
        if ( rc.hasError() )
        {
            CommonTrace.write( trace, "Error retreiving data resources: " +
                rc.getCode() );
            ErrorHandler.handleError( frame, rc );
        }
        else
        {
            // Bring up a selection dialog for this star schema.
            final ModelerTableSelDlg selectionDialog =
                new ModelerTableSelDlg( frame,
                    DVW1StringPool.get(77) + schema.getName(),
                    schema.getWarehouse(),
                    3,
                    new Vector(),
                    null,
                    new SMTreeModifier( schema, dataResources ) );

            // We're interested in the OK button of the selection dialog.
            selectionDialog.addOkButtonListener( new AddTableActionListener( schema, selectionDialog ) );

            // Finish initializing and show the table selection dialog.
            selectionDialog.setHelpPanelID( 4 );
            // The OK listener is attached before setVisible so the press is seen.
            selectionDialog.setVisible( true );
        }

        // Reached on both paths, closing the trace.
        CommonTrace.exit( trace );
    }
}
