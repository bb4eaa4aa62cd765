package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2UDBExportTableCommand;
import common.DB2UDBExportTableDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * The ExportDialog class defines a user interface for ...
 * building an Export command.
 *
 * @see #actionPerformed(ActionEvent event)
 */
public class ExportTableDialog extends DB2UDBExportTableDialog
{

   /**
    * Constructs a ExportTableDialog.
    *
    * @param tb The table information.
    * @param db The table actions.
    * @param context The table context.
    * @param window The parent frame.
    */
   public ExportTableDialog(DB2UDBTableUtilityInfoInterface tb,
                            DB2UDBTableUtilityActionInterface db,
                            DB2UDBTableContext context, JFrame window)
   {
      super(tb,db,context,window);
   }


   /**
    * If the command button is chosen,
    * the showSQLButton method is called.
    */
   public void actionPerformed( ActionEvent event)
   {
      CommonTrace trace = new CommonTrace(this,"ActionPerformed()");

      boolean result = false;

      // The Command button is handled here. showSQLButton always returns true, so the base class
      // never receives that event, while every other command goes to the base class.
      if ( event.getActionCommand() == "Command")
      {
         result = showSQLButton();
      }
      if (!result)
      {
         super.actionPerformed(event);
      }
      trace.x();
   }

   /**
    * The click event handler for the Show SQL button
    * in DB2UDBExportTableDialog.
    * Responsible for creating a dialog which shows the SQL statement
    *
    */
   private boolean showSQLButton()
   {
      CommonTrace trace = new CommonTrace(this,"showSQLButton()");
      ShowSQLBaseDialog sqlDialog;

      // The table is cast to DB2UDBObject to find the system the SQL dialog belongs to.
      sqlDialog = new ShowSQLDialog(this,false,((DB2UDBObject)table).getSystem());
      DB2UDBExportTableCommand cmdG = new DB2UDBExportTableCommand();
      // This must run before the command is generated, because the command is built from
      // tbContext.
      setupParmList();
      sqlDialog.setSQL(cmdG.generateExportTableCommand(tbContext));

      trace.x();
      return true;
   }


}
