/*
 * Builds a dialog where the user moves steps from an available list into a selected list and
 * enters a row limit, then populates each selected step on a background thread. The available list
 * comes from a BUSINESSVIEW query in the default schema over the WIP connection. The selected list
 * is backed by selectedSteps, whose size enables or disables button 2L. OK starts run() on a new
 * thread, which calls populateBV per step and folds the results into one VWRC. It then either
 * shows the messages or closes the dialog through a dispatched window-closing event.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.IntegerTextField;
import common.MessageDialog;
import common.SQLExecute;
import common.SloshBucketTable;

import elmeria.VWRC;

import eltevo.DDDApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class RunStepDialog extends CommonDialog
            implements SloshBucketPanelListener, Runnable
{
  /**
   * Supplies the connection for the step query and is handed to every WIPStepObject created here.
   */
  private WIPConnection wipConnection;

  /**
   * Steps in the selected bucket. run() iterates over them, and their count decides whether button
   * 2L is enabled.
   */
  private GenericObjectVector selectedSteps;

  /**
   * Read only in run(), where an empty field counts as 0.
   */
  private IntegerTextField rowLimit;

  private SloshBucketTable selectedStepsPanel;

  private String defaultSchema;

  private final String profileKey = "RUN_STEP_OBJECT";

  /**
   * Drops the references before delegating. Any Throwable from super.finalize() is swallowed.
   */
  public void finalize()
  {
    try
    {
      wipConnection = null;
      selectedSteps = null;
      rowLimit = null;
      selectedStepsPanel = null;

      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  public RunStepDialog(JFrame aParentFrame,
                       String defaultSchema,
                       WIPConnection wipc)
  {
    super(aParentFrame,
          DVWStringPool.get(1557),
          false,
          14L);
    CommonTrace trace = new CommonTrace(this, "RunStepDialog");

    wipConnection = wipc;
    this.defaultSchema = defaultSchema;

    // Button 2L, also made the default button, starts disabled because nothing is selected yet.
    // sloshBucketItemStateChanged enables it once selectedSteps is non-empty.
    getButton(2L).setEnabled(false);
    setDefaultButton(getButton(2L));
    addButtonsActionListener(this);

    // The dialog listens to its own window events, so windowClosing can unregister its listeners
    // and dispose the dialog.
    addWindowListener(this);
    setLayout();

    pack();
    setVisible(true);
    trace.x();
  }

  private void setLayout()
  {
    CommonPanel pan = (CommonPanel)getPanel();

    pan.setLayout(new BorderLayout(5, 5));
    pan.setBorder(new EmptyBorder(0, 0, 5, 0));
    // The jp argument is not used by makeSloshBucketPanel, so null is passed.
    pan.add("Center", makeSloshBucketPanel(null));
    setClient(pan);
  }

  private JPanel makeSloshBucketPanel(JPanel jp)
  {
    JPanel bottom;

    selectedSteps=new GenericObjectVector("zallatec.WIPStepObject",
                                          0,
                                          1);
    // This object serves only as a template for column definitions, which both tables share.
    WIPStepObject selectedModel = new WIPStepObject(defaultSchema,
                                                    wipConnection);
    bottom = getPanel();
    bottom.setLayout(new BorderLayout(10,0));
    bottom.add("West", new Label());
    bottom.setBorder(new EmptyBorder(5, 0, 0, 0));

    // getStepObjects records connection and SQL problems in this context, which is checked once
    // the table exists.
    Context context = new Context(null);
    SloshBucketAbstractTable avail = new SloshBucketTable(
                                               getStepObjects(context),
                                               selectedModel.getColumns(null),
                                               profileKey,
                                               DVWStringPool.get(1558),
                                               bottom,
                                               2);
    ((CommonContainer)(avail.getContainer())).setRequired(false);
    // Load problems are shown, but the dialog still opens with whatever list came back.
    if (context.hasAnyMessage())
    {
      new MessageDialog(getParentFrame(), context, MessageDialog.MSG_OK, null, true, null);
    }

    bottom = getPanel();
    bottom.setLayout(new BorderLayout(10,0));
    // The row-limit field sits at the west edge of the selected-steps side.
    bottom.add("West", makeRowLimitPanel(getPanel()));
    bottom.setBorder(new EmptyBorder(5, 0, 0, 0));
    selectedStepsPanel = new SloshBucketTable(this.selectedSteps,
                                 selectedModel.getColumns(null),
                                 profileKey,
                                 DVWStringPool.get(1559),
                                 bottom,
                                 2);
    // This registration makes the dialog receive sloshBucketItemStateChanged from the
    // selected-steps table.
    selectedStepsPanel.addPanelListener(this);
    ((CommonContainer)(selectedStepsPanel.getContainer())).setRequired(false);
    SloshBucketPanel sloshBucketPanel = new SloshBucketPanel(avail,
                                                            selectedStepsPanel);
    sloshBucketPanel.setPreferredSize(new Dimension(600, 300));
    return sloshBucketPanel;
  }

  /**
   * Reads the available steps. A row qualifies when LASTCOLSEQNMCREATE equals LASTCOLSEQNMALTER
   * and the status is Test, or Production with a nonzero BY_REQ_SCHEDULE. Returns null when no
   * connection could be obtained, an empty vector on a query error, a null result set or an
   * SQLException, and the filled vector otherwise.
   */
  public GenericObjectVector getStepObjects(Context context)
  {
    CommonTrace trace = new CommonTrace(this, "getChildren()");
    GenericObjectVector vector = new GenericObjectVector("zallatec.WIPStepObject");
    Vector records = new Vector();

    Connection con;  // The Connection object
    con = wipConnection.getConnection(context);
    // A connection failure is detected through the context's exception. In that case null is
    // returned and nothing is freed.
    if (context.getException() != null)
    {
      trace.write(context.getException());
      con = null;
      return null;
    }

    String stmtText;

    // defaultSchema is concatenated into the statement text as is, so it must already be a valid
    // schema name.
    stmtText = "SELECT NAME, STATUS, POPULATIONTYPE FROM "+ defaultSchema +".BUSINESSVIEW ";
    stmtText = stmtText + "WHERE LASTCOLSEQNMCREATE = LASTCOLSEQNMALTER AND ";
    stmtText = stmtText + "(STATUS = 'Test' OR (STATUS = 'Production' AND BY_REQ_SCHEDULE != 0))";

    trace.write("stmtText = " + stmtText);

    // SQLExecute takes the statement from the context, and the result set is read back from the
    // same context.
    context.setSQL(stmtText);

    // Execute the query
    SQLExecute sqlExecute = new SQLExecute(context);
    sqlExecute.run();

    if (context.hasError())
    {
      trace.x("Error in context: query execution");
      // Every exit after the connection was obtained hands it back with freeConnection.
      wipConnection.freeConnection(con);

      return vector;
    }

    ResultSet rs = context.getResultSet();
    if (rs == null)
    {
      trace.x("Null resultset: empty vector");
      wipConnection.freeConnection(con);

      return vector;
    }

    try
    {
      // STATUS becomes the step's mode, which run() later compares with "Test".
      while (rs.next())
      {
        WIPStepObject elem = new WIPStepObject(defaultSchema, wipConnection);
        elem.setStepName(rs.getString("NAME"));
        elem.setStepType(rs.getInt("POPULATIONTYPE"));
        elem.setMode(rs.getString("STATUS"));
        vector.addElement(elem);
      }

      rs.close();

      wipConnection.freeConnection(con);
      con = null;
    }
    catch (SQLException e)
    {
      trace.write("SQLException " + e.getMessage());
      vector = null;
      wipConnection.freeConnection(con);

      trace.x("empty vector");
      return new GenericObjectVector("zallatec.WIPStepObject");
    }
    trace.x();
    return vector;
  }

  /**
   * Fills the given panel with the row-limit label on the west and a fresh panel holding the text
   * field in the center.
   */
  private JPanel makeRowLimitPanel(JPanel pan)
  {
    pan.setLayout(new BorderLayout(10, 10));

    pan.add("West", new JLabel(DVWStringPool.get(1560)));

    pan.add("Center", makeTextPanel(getPanel()));

    return pan;
  }

  private JPanel makeTextPanel(JPanel pan)
  {
    rowLimit = new IntegerTextField(5,5);

    pan.setLayout(new BorderLayout(5, 5));

    pan.add("West", rowLimit);

    return pan;
  }

  /**
   * Both listeners are removed before the dialog is hidden and disposed, so no further button or
   * window events reach it.
   */
  public void windowClosing(WindowEvent e)
  {
    CommonTrace trace = new CommonTrace(this, "windowClosing()");
    removeButtonsActionListener(this);
    removeWindowListener(this);
    super.windowClosing(e);
    setVisible(false);
    dispose();
    trace.x();
  }

  /**
   * Closing through a dispatched WINDOW_CLOSING event sends Cancel, a clean run and a normal
   * window close through the same windowClosing cleanup.
   */
  public void shutDown()
  {
    CommonTrace trace = new CommonTrace(this, "shutDown()");
    WindowEvent event = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
    dispatchEvent(event);
    trace.x();
  }

  /**
   * Executes on the thread started by okClicked, with a progress window showing until every step
   * has been processed.
   */
  public void run()
  {
    ProgressWindow pw = new ProgressWindow(this, DVWStringPool.get(1557), true);

    String stringRowLimit = rowLimit.getText();
    if (stringRowLimit.equals(""))
    {
      stringRowLimit = "0";
    }

    VWRC cumulativeResults = null;
    VWRC vwrc = null;
    int newRowLimit;

    for (int i=0; i < selectedSteps.size(); i++)
    {
      // The limit is reset on each pass so that a non-Test step gets 0 instead of the previous
      // step's limit. For example, with selected steps [A in Test, B in Production] and the field
      // set to 500, A gets 500 and B gets 0.
      newRowLimit = 0;

      // the row limit applies only to steps in test mode
      if(((WIPStepObject)selectedSteps.elementAt(i)).getMode().equals("Test") == true)
      {
        newRowLimit = Integer.valueOf(stringRowLimit).intValue();
      }

      // The second argument is always 0 here, unlike RunNowAction, which may pass a run ID.
      vwrc = DDDApp.getApp().populateBV(((WIPStepObject)selectedSteps.elementAt(i)).getName(),0L,newRowLimit);

      if (cumulativeResults == null)
      {
        cumulativeResults = vwrc;
      }
      else
      {
        cumulativeResults.addContext(vwrc);
      }
    }

    if (pw != null)
    {
      pw.stop();
      pw = null;
    }

    // If there are messages, the dialog stays open behind the message dialog. If there are none,
    // it closes itself.
    if (cumulativeResults.hasAnyMessage())
    {
      new MessageDialog(getParentFrame(), cumulativeResults, MessageDialog.MSG_OK, null, true, null);
    }
    else
    {
      shutDown();
    }
  }

  private void okClicked()
  {
    // Population runs off the event thread so the progress window can be displayed while it works.
    Thread thread = new Thread(this);
    thread.start();
  }

  public void actionPerformed(ActionEvent event)
  {
    CommonTrace trace = new CommonTrace(this, "actionPerformed");
    String actionKey;

    actionKey = event.getActionCommand();
    // OK and Cancel are handled here, and every other command goes to the base dialog.
    if (actionKey == "OK")
    {
      okClicked();
    }
    else if (actionKey == "Cancel")
    {
      shutDown();
    }
    else
    {
      super.actionPerformed(event);
    }

    trace.x(event.getSource().toString());
  }

  public void sloshBucketItemStateChanged()
  {
    // Keeps button 2L enabled only while at least one step is selected.
    if (selectedSteps.size() > 0)
    {
      getButton(2L).setEnabled(true);
    }
    else
    {
      getButton(2L).setEnabled(false);
    }
  }
}
