package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *   This class is used by the Log folder
 *   to display Log details
 */
public class LogDetailsDialog extends CommonDialog
{

    /**
     * Cleanup and release memory
     */
    public void finalize()
    {
        // Dropping the log reference first means it is cleared even if the superclass finalizer
        // throws; that exception is swallowed so finalization always completes.
        log = null;
        try
        {
            super.finalize();
        } catch (Throwable e) {}
    }
    
    
  /**
   * Constructor
   */
  public LogDetailsDialog(Log l)
  {
    super(SatelliteAdminCenter.getInstance(),
          SatStringPool.get(146),    // Log Details
          false,                     // modeless
          "csclgdet",                // help category id
          "",
          null,
          24L);
    CommonTrace trace = new NavTrace(this, "LogDetailsDialog()");

    // The row is fetched again by database, event time and duplicate sequence number instead of
    // using the list row, so details come from the current table contents.
    log = Log.getLog(l.getDatabase(), l.getEventTime(),
                     l.getDupTimeSeqNo());
    
    // A null result means the row is gone; only an error message is shown and this dialog is never
    // packed or made visible.
    if (log == null)
    {
      // Log does not exist on the database.
      String[] errMsgArgs =
      { l.getFullName() };
      new MessageDialog(getParentFrame(), "SAT3004", errMsgArgs,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else
    {
      init();
      
      pack();
      // Modeless, so the constructor returns right after showing; pack must come first so the
      // window gets its preferred size.
      setVisible(true);
    }

    trace.x();
  }
  

  /**
   * Initialize the dialog
   */
  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");

    JPanel client = getPanel();
    makeMainPanel(client);
    addButtonsActionListener(this);

    setClient(client);

    trace.x();
  }

  /**
   * Build the main panel
   */
  private JPanel makeMainPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout(0, 5));
    parent.setBorder(new EmptyBorder(5, 5, 5, 5));

    // Each section gets its own fresh panel from getPanel(), not the client panel passed in.
    parent.add("North", makeNorthPanel(getPanel()));
    parent.add("Center", makeCenterPanel(getPanel()));

    return parent;
  }

  /**
   * Build the top part of the dialog, stuff from the
   * detail listView line that invoked the dialog
   */
  private JPanel makeNorthPanel(JPanel parent)
  {
    parent.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));

    Container panel = getPanel();
    Container panel1 = getPanel();
    // Two single-column grids of any row count, so label i and value i sit on the same row.
    panel.setLayout(new GridLayout(0, 1));
    panel1.setLayout(new GridLayout(0, 1));

    ContainerColumn cols[] = log.getColumns(this);
    String[] values = new String[cols.length];
    // Fills values in the same order as cols; every entry must be non-null, since each is trimmed
    // below.
    log.getData(values, this);
    JLabel labels[] = new JLabel[cols.length];
    JLabel values1[] = new JLabel[cols.length];
    for (int i = 0; i < cols.length; i++)
    {
      labels[i] = new JLabel(cols[i].getName() + " : ");
      panel.add(labels[i]);
      values1[i] = new JLabel(values[i].trim());
      panel1.add(values1[i]);
    }

    parent.add(panel);
    parent.add(panel1);

    return parent;
  }

  /**
   * Build the center part of the dialog, details
   */
  private JPanel makeCenterPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());

    // getDetails must not return null here, since it is trimmed directly.
    JTextArea textArea = new JTextArea(log.getDetails().trim());
    textArea.setRows(10);
    textArea.setColumns(60);
    textArea.setEditable(false);

    parent.add("North", new JLabel(NavStringPool.get(271) + ":"));  // Details
    parent.add("Center", new JScrollPane(textArea));

    return parent;
  }

  /**
   * Takes care of the buttons (Close, Help)
   * 
   * @param ae
   *          The Action Event of this actionPerformed
   */
  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed()");

    if (ae.getActionCommand() == "Close")
    {
      shutdown();
    }
    else if (ae.getActionCommand() == "Help")
    {
      showHelp();
    }
    else
    {
      // Any command other than Close or Help is left to the superclass.
      super.actionPerformed(ae);
    }

    trace.x(ae.getSource().toString());
  }

  /**
   * Private method to shutdown the dialog.
   */
  private void shutdown()
  {
    setVisible(false);
    dispose();
  }

  /**
   * Handle the close window event
   * 
   * @param we
   *          The actual window event
   */
  public void windowClosing(WindowEvent we)
  {
    CommonTrace trace = new NavTrace(this, "windowClosing()");

    // Just to make sure no one overrode this functionality, call super
    super.windowClosing(we);

    // The dialog is hidden and disposed even after the superclass has handled the close.
    shutdown();

    trace.x();
  }

  private Log log;

} // end of class declaration
