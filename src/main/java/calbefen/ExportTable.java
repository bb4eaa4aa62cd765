package calbefen;

import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * The ExportTable class is responsible for the ...
 * user interface for exporting the specified table.
 *
 * @see #actionPerformed(ActionEvent, NavObject, NavObject[], JFrame)
 */
public class ExportTable extends NavAction
{

   public ExportTable(final String name)
   {
      super(name);
   }

   /**
    * The actionPerformed method launches the ExportTableDialog to enter
    * the export information and options.
    * @param evt The triggering action performed event.
    * @param nobj The selected table.
    * @param nobjs The navigator objects.
    * @param parent The parent for this dialog.
    */
   public void actionPerformed( final ActionEvent evt, final NavObject nobj,
   						final NavObject[] nobjs , final JFrame parent)
   {

      // nobj must implement both utility interfaces because it is cast to each. The dialog gets no
      // table context and is parented on the given frame.
      new ExportTableDialog((DB2UDBTableUtilityInfoInterface)nobj,
                            (DB2UDBTableUtilityActionInterface)nobj,
                             null, parent);


   }


}
