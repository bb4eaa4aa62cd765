package calbefen;

import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * The ExportView class is responsible for ...
 * the user interface for exporting the specified view.
 *
 * @see #actionPerformed(ActionEvent, NavObject, NavObject[], JFrame)
 */
public class ExportView extends NavAction
{

   public ExportView(final String name)
   {
      super(name);
   }

   /**
    * The actionPerformed method launches the ExportTableDialog to enter
    * the export information and options.
    * @param evt The triggering action performed event.
    * @param nobj The selected view.
    * @param nobjs The navigator objects.
    * @param parent The parent for this dialog.
    */
   public void actionPerformed( final ActionEvent evt, final NavObject nobj,
   						final NavObject[] nobjs , final JFrame parent)
   {

      // Views are exported through the same dialog as tables. The selected view must implement
      // both utility interfaces it is cast to.
      new ExportTableDialog((DB2UDBTableUtilityInfoInterface)nobj,
                            (DB2UDBTableUtilityActionInterface)nobj,
                             null, parent);


   }
}
