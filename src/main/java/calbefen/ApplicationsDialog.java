/*
 * Shows one instance's connections: a read-only field with the instance name, a notebook with an
 * ordinary page and a gateway page, and a row of close, force-all, refresh and help buttons. The
 * constructor builds the pages first. If the ordinary page could not start monitoring, the gateway
 * page is never created and the dialog shuts down instead of being shown. The force-all
 * confirmation answer comes back through processResult, which sets messageDialogAnswerYes;
 * actionPerformed reads that flag right after constructing the MessageDialog. Shutdown hides the
 * dialog and makes each existing page release its lock and stop listing.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ApplicationsDialog extends CommonDialog implements ResultProcessor
{
  private Applications applications;
  private GatewayApplications gatewayApps;
  private JFrame parentFrame;
  private Instance instance;
  private JTextField infoArea;
  /**
   * Created at field initialization, so it exists before makeApplicationsPanel adds the pages to
   * it.
   */
  private CommonTabbedPane notebook = new CommonTabbedPane(1);
  private JButton refreshButton, forceAllButton, closeButton, helpButton;

  public final static int APPLICATIONS_PAGE = 1,
                          GATEWAY_APPS_PAGE = 2;
  private final String applicationsTab = NavStringPool.get(523);
  private final String gatewayAppsTab = NavStringPool.get(524);
  /**
   * Starts true and changes only when processResult receives "OK_RETRY" or "NO". Any other result
   * leaves the previous answer in place.
   */
  private boolean messageDialogAnswerYes = true;
  /**
   * Set by makeApplicationsPanel when the ordinary page reports that it cannot monitor.
   */
  private boolean needToShutdown = false;


  public ApplicationsDialog(Instance instance, JFrame parent)
  {
    super (parent, NavStringPool.get(255), false, "ovinst01", "", null, 0L);
    CommonTrace t = new NavTrace(this, "ApplicationsDialog()");
    parentFrame = parent;
    this.instance = instance;
    addStatusLine();
    makeLayout();
    // updateForceAll dereferences gatewayApps, which exists only when monitoring started, so it is
    // called only on this branch.
    if (!needToShutdown)
    {
      notebook.addChangeListener(this);
      pack();
      setSize(getPreferredSize());
      setVisible(true);
      updateForceAll();
    }
    else // no need to dispose UI; must shutdown observer's resources
    {
      // Here gatewayApps is null; shutdown skips it and still stops the ordinary page's listing.
      shutdown();
    }
    t.x();
  }


  public synchronized JFrame getParentFrame()
  {
    return parentFrame;
  }


  private synchronized void makeLayout()
  {
    CommonTrace t = new NavTrace(this, "makeLayout()");

    JPanel buttons = getPanel();

    makeAllPanels(buttons);

    setClient(buttons);

    t.x();

  }


/**
 * makeAllPanels
 *
 */
  private Container makeAllPanels(Container container)
  {
    CommonTrace t = new NavTrace(this, "makeAllPanels");
    container.setLayout(new BorderLayout(5, 5));

    infoArea = new JTextField();
    infoArea.setBackground (getBackground());
    infoArea.setEditable (false);
    infoArea.setText (instance.getFullName());
    container.add ("North", infoArea);
    container.add ("Center", makeApplicationsPanel(getPanel()));
    container.add ("South", makeSouthPanel(getPanel()));
    t.x();
    return container;

  }


  private JPanel makeApplicationsPanel(JPanel parent)
  {
    CommonTrace t = new NavTrace(this, "makeApplicationsPanel");
    parent.setLayout(new GridLayout(1, 1, 0, 0));
    // This constructor already tries to start the monitor and load the ordinary connections.
    applications = new Applications(this, instance, applicationsTab);
    if (!applications.canMonitor())
    {
      needToShutdown = true;
    }
    else
    {
      // Created only after the ordinary page could monitor, so gatewayApps stays null otherwise.
      gatewayApps = new GatewayApplications(this, instance, gatewayAppsTab);
      notebook.add(applicationsTab, applications);
      notebook.add(gatewayAppsTab, gatewayApps);
    }
    parent.add ("Center", notebook);
    t.x();
    return parent;
  }


  private JPanel makeSouthPanel(JPanel parent)
  {
    CommonTrace t = new NavTrace(this, "makeSouthPanel");
    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(8, 8, 8, 0));
    JPanel buttons = getPanel();
    parent.add("East", buttons);
    parent.add("South", new JLabel(""));
    makeButtonPanel(buttons);
    t.x();
    return parent;
  }


  private JPanel makeButtonPanel(JPanel parent)
  {
    CommonTrace t = new NavTrace(this, "makeButtonPanel");
    // One row of four cells with 8-pixel gaps; the order of the add calls below sets the
    // left-to-right order.
    parent.setLayout(new GridLayout(1, 4, 8, 8));

    refreshButton = new JButton(NavStringPool.get(102));
    forceAllButton = new JButton(NavStringPool.get(525));
    closeButton = new JButton(NavStringPool.get(1));
    helpButton = new JButton(NavStringPool.get(66));

    parent.add(closeButton);
    parent.add(forceAllButton);
    parent.add(refreshButton);
    parent.add(helpButton);

    forceAllButton.addActionListener(this);
    refreshButton.addActionListener(this);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);

    t.x();
    return parent;
  }


  public void updateForceAll()
  {
    // The enabled state changes only when it must. The button is disabled when both pages are
    // empty and enabled when either has rows. For example, 3 ordinary rows and 0 gateway rows
    // enable it. A page whose vector is null counts as non-empty, because hasNoApplications
    // returns false then.
    if (applications.hasNoApplications() && gatewayApps.hasNoApplications() && forceAllButton.isEnabled())
    {
      forceAllButton.setEnabled(false);
    }
    else if ((!applications.hasNoApplications() || !gatewayApps.hasNoApplications()) && !forceAllButton.isEnabled())
    {
      forceAllButton.setEnabled(true);
    }
  }


  public void actionPerformed(ActionEvent event)
  {
    CommonTrace t = new NavTrace(this, "actionPerformed");
    clearStatusInfo();

    if( event.getSource() == forceAllButton )
    {
      // This dialog is passed as the ResultProcessor, so the answer arrives in processResult; the
      // flag is read immediately afterwards.
      new MessageDialog(getParentFrame(), "DBA1005", null,
                        MessageDialog.MSG_YESNO, this, true);
      if (messageDialogAnswerYes)
      {
        showStatusInfo(NavStringPool.get(418));
        final ProgressWindow pw = new ProgressWindow(getParentFrame(),
                                               NavStringPool.get(255) + " - " + instance.getName());
        // Passing true ignores the selection and any identifiers and asks the instance to force
        // every application.
        applications.forceCall(true);  // true; force all applications
        /* give the forced agents time to disappear before the list is refreshed */
        // Waits 15000 ms, which is 15 s, with a one-shot timer so the event dispatch thread keeps
        // repainting the dialog during the wait.
        Timer refreshTimer = new Timer(15000, new ActionListener()
        {
          // Runs once on the event dispatch thread after the delay. It stops the progress window
          // before the visibility check, so the window closes even when the dialog was closed
          // meanwhile.
          public void actionPerformed(ActionEvent e)
          {
            if (pw != null)
            {
              pw.stop();
            }
            // A dialog closed during the wait has stopped listing; reloading would start it again.
            if (!isVisible())
              return;
            applications.updateList(true);  // true; refresh the snapshot
            gatewayApps.updateList(true);
            showStatusInfo(NavStringPool.get(419));
          }
        });
        refreshTimer.setRepeats(false);
        refreshTimer.start();
      }
    }
    else if( event.getSource() == refreshButton )
    {
      // Refresh is synchronous: both pages reload with a fresh snapshot before the force-all state
      // and final status are set.
      showStatusInfo(NavStringPool.get(418));
      applications.updateList(true);  // true; refresh the snapshot
      gatewayApps.updateList(true);
      updateForceAll();
      showStatusInfo(NavStringPool.get(419));
    }
    else if( event.getSource() == closeButton )
    {
      // Close hides the dialog and stops monitoring; dispose is called only from finalize.
      shutdown();
    }
    else if( event.getSource() == helpButton )
    {
      showHelp();
    }
    else
    {
      super.actionPerformed(event);
    }

    t.x(event.toString());
  }

  public void processResult(Object object, Object result)
  {
    // The result must be a String or this cast throws. "OK_RETRY" sets the answer to yes, "NO"
    // sets it to no, and anything else is ignored.
    String strResult = (String)result;
    if (strResult.equals("OK_RETRY"))
    {
      messageDialogAnswerYes = true;
      return;
    }
    else if (strResult.equals("NO"))
    {
      messageDialogAnswerYes = false;
      return;
    }
    return;
  }

  public void windowClosing(WindowEvent event)
  {
    CommonTrace t = new NavTrace(this, "windowClosing");
    // The superclass handles the window event first; then the pages release their locks and stop
    // listing.
    super.windowClosing(event);
    shutdown();
    t.x();
  }


  public synchronized void shutdown()
  {
    CommonTrace t = new NavTrace(this, "shutdown()");
    /* hide dialog */
    this.setVisible(false);
    // The null checks cover a dialog built without a gateway page and one whose fields finalize
    // has already cleared.
    if (applications != null)
      applications.shutdown();
    if (gatewayApps != null)
      gatewayApps.shutdown();

    t.x();

  }


  /**
   * Shuts down again, drops references to pages and buttons, disposes the window, and discards
   * anything super.finalize throws.
   */
  public synchronized void finalize()
  {
    shutdown();
    applications = null;
    gatewayApps = null;
    notebook = null;
    refreshButton = null;
    forceAllButton = null;
    closeButton = null;
    helpButton = null;
    dispose();

    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }
  }


  public void stateChanged(ChangeEvent e)
  {
    CommonTrace t = new NavTrace(this, "stateChanged");
    if (e.getSource() == notebook)
    {
      // Assumes every tab is a CommonPanel, which holds for the two ApplicationsPage tabs added
      // here; help follows the selected tab.
      CommonPanel panel = (CommonPanel)notebook.getSelectedComponent();
      setHelp(panel.getHelpName(), panel.getHelpIndex());
    }
    t.x();
  }
}
