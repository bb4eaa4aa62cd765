/*
 * Shows frequency statistics for one column in a dialog that appears only after its data has
 * loaded. The constructor stores the column, its table and the column's own distribution, then
 * issues a VERequest on the database. The result arrives in processResult together with a second
 * distribution. If both distributions are empty, a message is shown and the dialog closes.
 * Otherwise makeLayout fills one object list from each distribution, and the dialog is sized and
 * shown. getColumnName, getTableName and getTableCreator expose the column's identity.
 */
package explain;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;
import common.ScheduleDate;

import calbefen.Database;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavTrace;

/**
  * Contains a list of the frequency statistics for a selected column in which the
  * distribution of column values are stored and distinct values and the number of
  * occurrences of each column value are stored.<br>
  * Contains VEStatisticsObject5 Objects<br>
  * Reference Objects: VERefColumn, VERefTable, VEColumnDistribution, VERequest and ResultProcessor<br>
  * @see explain.VEStatisticsDialog, explain.VEColumnDistribution, explain.VERequest, calbefen.Database
  */

public class VEColumnDistStatisticsDialog extends VEStatisticsDialog
{
  private JButton saveAsButton;
  private JButton printButton;
  private JButton closeButton;
  private JButton helpButton;
  private VERefColumn rCol;
  private VERefTable rTable;
  private VEColumnDistribution rColDist;

  private ResultProcessor rp;

  /**
    * Constructor
    */
  public VEColumnDistStatisticsDialog
  (Database db, VEAccessPlan ap, VERefColumn rCol, VERefTable rTable, ResultProcessor rp)
  {
    super
     (db,
      VeStringPool.get(137) + " - " + rCol.getName(),
      ap, "tve29", null, "VEStatisticsObject5", "VEStatisticsObject6");
    CommonTrace trace = new NavTrace(this, "VEColumnDistStatisticsDialog");
    this.rCol = rCol;
    this.rTable = rTable;
    // Captured before the request is issued; processResult reads its count, so rCol must supply a
    // non-null distribution.
    rColDist = rCol.getColumnDistribution();
    this.rp = rp;
    // Called last, so every field that processResult and makeLayout read is already set.
    fillContainer();
    trace.x();
  }

  /**
    * Process  logic when a click thru ActionEvent occurs.
    *
    * @param  actionEvent           reference to available ActionEvent(s)
   *
    */
  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    // Clears the info line before any button is handled.
    showInfo("");
    if (ae.getSource() == saveAsButton)
    {
      // Save and print both take the current view as text.
      new VESaveAsDialog(accessPlan.getWindowFrame(),viewAsString());

    }
    else if (ae.getSource() == printButton)
    {
      new VEPrintDialog(accessPlan.getWindowFrame(), getTitle(), viewAsString());
    }
    else if (ae.getSource() == closeButton)
    {
      shutdown();
    }
    else if (ae.getSource() == helpButton)
    {
      showHelp();
    }
    super.actionPerformed(ae);
    trace.x(ae.toString());
  }

  private void makeLayout(VEColumnDistribution crColDist2)
  {
    CommonTrace trace = new NavTrace(this, "makeLayout");
    JPanel contentPanel = getPanel();
    // Four-row grid for the table, column, explain time and current time lines.
    contentPanel.setLayout(new GridLayout(4, 1, 0, 0));
    header.setText(VeStringPool.get(122) + " " + rTable.getFullName());
    headerLine1.setText(VeStringPool.get(124) + " " + rCol.getName());
    String time = accessPlan.getStmtObj().getLocaleExplainTime();
    headerLine2.setText(VeStringPool.get(64) + " " + time);
    // Stamps the moment the dialog is built, unlike the explain time on the line above.
    String dateFormatted = ScheduleDate.formatDateTimeForDisplay(new Date());
    headerLine3.setText(VeStringPool.get(115) + " " + dateFormatted);
    contentPanel.add(header);
    contentPanel.add(headerLine1);
    contentPanel.add(headerLine2);
    contentPanel.add(headerLine3);
    addHeader(contentPanel);
    VEStatisticsObject5 statObj5;
    // Rank counts from 1 within each run of equal type and restarts when the type changes; e.g.
    // types F,F,Q,Q,Q give ranks 1,2,1,2,3. A type split into two separate runs is ranked from 1
    // twice.
    int rank = 1;
    String lastType = "";
    String currentType;
    int cnt = rColDist.count();
    for (int i = 0; i < cnt; i++)
    {
      currentType = rColDist.getType(i);
      if ( !currentType.equals(lastType))
        rank = 1;
      statObj5 =
       new VEStatisticsObject5
        (rColDist.getType(i),
         Integer.toString(rank++),
         rColDist.getValue(i),
         rColDist.getCount(i));
      statsObjects.addElement(statObj5);
      lastType = currentType;
    }
    VEStatisticsObject6 statObj6a;
    String lastType2 = "";
    String currentType2;
    int cnt2 = crColDist2.count();
    for (int i = 0; i < cnt2; i++)
    {
      currentType2 = crColDist2.getType(i);
      // rank carries over from the first loop and restarts only on a type change; lastType2 starts
      // as "", so the first entry restarts it unless its type is empty.
      if ( !currentType2.equals(lastType2))
        rank = 1;
      statObj6a =
       new VEStatisticsObject6
        (crColDist2.getType(i),
         Integer.toString(rank++),
         crColDist2.getValue(i),
         crColDist2.getCount(i));
      statsObjects2.addElement(statObj6a);
      lastType2 = currentType2;
    }
    // The display is refreshed only after both lists are complete, and the buttons are added after
    // the content.
    updateContainer();
    saveAsButton = addButton(VeStringPool.get(111));
    printButton = addButton(VeStringPool.get(106));
    closeButton = addButton(VeStringPool.get(425));
    helpButton = addButton(VeStringPool.get(442));
    trace.x();
  }

  private void fillContainer()
  {
    CommonTrace trace = new NavTrace(this, "fillContainer");
    // The result does not come back here; it arrives through processResult.
    new VERequest(db, 19, this, rp).execute();
    trace.x();
  }

  /**
    * Invoked in response to a command executed(VERequest).
    *
    * @param  boolean                true if executed without error, false otherwise
    * @param  VEColumnDistribution   the retrieved column distribution
    *
    */
  public void processResult(boolean success, VEColumnDistribution crColDist2)
  {
    CommonTrace trace = new NavTrace(this, "processResult");
    // On failure nothing is laid out, and the dialog is neither shown nor shut down here.
    if (success)
    {
      VEColumnDistribution cDist =
       crColDist2;

      int numColDist = rColDist.count();
      int numColDistF = cDist.count();
      // The message appears, and the dialog closes without being displayed, only when both
      // distributions are empty.
      if ((numColDist == 0) && (numColDistF == 0))
      {
        new MessageDialog(accessPlan.getWindowFrame(), "DBA3018", null, MessageDialog.MSG_OK, null, true);
        shutdown();
        trace.x();
        return;
      }
      else
      {
        makeLayout(cDist);
        pack();
        // Width follows the content; height is fixed at 400 pixels.
        setSize(getPreferredSize().width, 400);
        setLocationRelativeTo(getParent());
        AppearanceManager.updateFont(this);
        show();
      }
    }
    trace.x(success);    
  }

   /**
                  *  @return   the column name which is being extracted
                         */

   public String getColumnName()
   {
    new NavTrace(this, "getColumnName").x();
    return (rCol.getName());
   }

   

  
       /**
                              *     @return the table name to which the selected column belongs
                                    */

  public String getTableName()
  {
    new NavTrace(this, "getTableName").x();
    return (rTable.getName());
  }

  /**
    *    @return the table creator id for the selected table
    */
  public String getTableCreator()
  {
    new NavTrace(this, "getTableCreator").x();
    return (rTable.getCreator());
  }

  /**
   * Drops this class's references only; the statistics lists held by the superclass are left
   * untouched.
   */
  private void freeMemory()
  {
    saveAsButton = null;
    printButton = null;
    closeButton = null;
    helpButton = null;
    rCol = null;
    rTable = null;
    rColDist = null;
    rp = null;
  }

  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize()");
    // References are dropped before the superclass finalizer, whose Throwable is swallowed.
    freeMemory();
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VEColumnDistStatisticsDialog

// end of VEColumnDistStatisticsDialog
