/*
 * Extends the shared reorg dialog with handling for two inherited buttons. Schedule builds a
 * ReorgTableScript from the selected tablespace and index and calls its schedule method. Show SQL
 * generates the REORG command text into a ShowSQL dialog. Every other event falls through to the
 * superclass.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2UDBReorgTableCommand;
import common.DB2UDBReorgTableDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.util.Observer;

import javax.swing.JFrame;

import navigator.NavigatorRegistry;

import sched.ReorgTableScript;

public class ReorgTableDialog extends DB2UDBReorgTableDialog implements Observer
{
   public ReorgTableDialog(DB2UDBTableUtilityInfoInterface ti,
      DB2UDBTableUtilityActionInterface ai, JFrame f)
   {
      super(ti, ai, f);
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace ct = new CommonTrace(this, "ActionPerformed()");
      boolean eventHandled = false;

      if (ae.getSource() == schedule)
      {
         String owngID = reorgPanel.getSelectedTablespace();
         String index = reorgPanel.getSelectedIndex();
         ReorgTableScript rts = new ReorgTableScript(table, owngID, index);
         // The script's parent is the navigator's tool at index 0, not this dialog's owner; that
         // tool must be a JFrame or the cast throws.
         rts.setParentFrame((JFrame) NavigatorRegistry.getSingleInstance().getTool(0));
         rts.schedule();
         eventHandled = true;
      }
      else if (ae.getSource() == showSQL)
      {
         showSQLButton();
         eventHandled = true;
      }

      // If we didn't do anything special, let the parent have a shot.
      if (eventHandled == false)
         super.actionPerformed(ae);

      ct.x();
   }

   private boolean showSQLButton()
   {
      // table must be a Table here, because its database system is needed for the SQL dialog.
      ShowSQLBaseDialog ssql = new ShowSQLDialog(this, false, ((Table) table).getDatabase().getSystem());
      DB2UDBTableContext context = new DB2UDBTableContext(new Context());
      DB2UDBReorgTableCommand command = new DB2UDBReorgTableCommand();
      // The command is built from the current panel selections plus the table and schema names; it
      // is only displayed, not run.
      context.reorgTempSpaceParm = reorgPanel.getSelectedTablespace();
      context.reorgIndexParm = reorgPanel.getSelectedIndex();
      context.tableName = table.getTableName();
      context.schemaName = table.getSchemaName();
      ssql.setSQL(command.generateReorgCommand(context));

      return true;
   }
}
