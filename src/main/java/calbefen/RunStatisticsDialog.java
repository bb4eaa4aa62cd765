/*
 * Extends the inherited run statistics dialog so a Show SQL press builds the statistics command
 * and shows it in a SQL viewer. actionPerformed sends only that button to showSQLButton, which
 * copies the inherited statistics settings and the table and schema names into a table context,
 * has the command generator produce the text and passes it to the viewer; every other event goes
 * to the superclass handler.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2UDBRunStatisticsCommand;
import common.DB2UDBRunStatisticsDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.util.Observer;

import javax.swing.JFrame;

public class RunStatisticsDialog
    extends DB2UDBRunStatisticsDialog
    implements Observer {

  public RunStatisticsDialog(DB2UDBTableUtilityInfoInterface tableObj,
                                             DB2UDBTableUtilityActionInterface taskUtility,
                                             JFrame parentFrame) {
    super(tableObj, taskUtility, parentFrame);
  }

  public RunStatisticsDialog(DB2UDBTableUtilityInfoInterface tableObj,
                                             DB2UDBTableUtilityActionInterface taskUtility,
                                             CommonDialog parentFrame) {
    super(tableObj, taskUtility, parentFrame);
  }

  /**
   * actionPerformed method
   */
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new CommonTrace(this, "ActionPerformed()");

    boolean actionHandled = false;

    // showSQL is an inherited control; since showSQLButton always returns true, the superclass
    // handler is not called for a Show SQL press.
    if (event.getSource() == showSQL) { // Show SQL Button pressed
      actionHandled = showSQLButton();
    }

    if (!actionHandled) {
      super.actionPerformed(event);
    }

    trace.x();
  }

  /**
   * Handle the ShowSQL button
   */
  private boolean showSQLButton() {
    // The inherited table is cast to Table to reach its database and system, so a table object of
    // another type throws ClassCastException here.
    ShowSQLBaseDialog stbDial = new ShowSQLDialog(this, false,
        ( (Table) table) .getDatabase().getSystem());
    DB2UDBTableContext tableContext = new DB2UDBTableContext(new Context());
    DB2UDBRunStatisticsCommand rsc = new DB2UDBRunStatisticsCommand();

    // Construct the context data for the Run Statistics SQL Gen
    tableContext.tableStatsParm = tableStats;
    tableContext.indexStatsParm = indexStats;
    tableContext.shareStatsParm = shareStats;
    tableContext.tableName = table.getTableName();
    tableContext.schemaName = table.getSchemaName();

    stbDial.setSQL(rsc.generateRunStatisticsCommand(tableContext));

    return true;
  }

}
