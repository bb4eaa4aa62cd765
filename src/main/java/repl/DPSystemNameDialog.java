/*
 * Lets the user pick one of the host's DB2 systems that has a DAS instance, then reports the
 * choice back to the object that opened the dialog. loadSystems fills dasSystems and the combo box
 * in the same order, so a combo index selects the matching array entry. OK passes the chosen
 * system and its shared file system to the caller's processSystemName, unless that file system's
 * last action code is 16. Cancel and closing the window pass nulls instead. The callback is made
 * only when the caller is one of the five classes tested in callProcessSystemName.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.MessageDialog;

import calbefen.DB2System;
import calbefen.FileSystem;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DPSystemNameDialog extends CommonDialog
{

  /**
   * Holds only the systems with a DAS instance, in host order; it stays null if the host returns
   * no system list.
   */
  private DB2System[] dasSystems;
  /**
   * Receives the processSystemName callback; any other type of object gets no call.
   */
  private Object caller;

  // Gui components
  private JButton okPB;
  private JButton cancelPB;
  private JComboBox systemsChoiceBox;

  public void finalize()
  {
    dasSystems = null;
    caller = null;
    okPB = null;
    cancelPB = null;
    systemsChoiceBox = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  public DPSystemNameDialog(JFrame parent, Object caller)
  {

    super(parent, NavStringPool.get(209), true, 0L);
    CommonTrace trace = new NavTrace(this, "DPSystemNameDialog()");

    this.caller = caller;
    init();
    trace.x();
  }

  private void init()
  {

    CommonTrace trace = new NavTrace(this, "init()");

    // Set up Gui components.
    //
    Container contentPane = getPanel();
    contentPane.setLayout(new BorderLayout(0, 6));

    // The center panel is built first because it runs loadSystems, and makeButtonPanel relies on
    // dasSystems already being filled when it decides whether to enable OK.
    contentPane.add("Center", makeCenterPanel(getPanel()));
    contentPane.add("South", makeSouthPanel(getPanel()));
    pack();

    setClient(contentPane);

    // Set up listeners with GUI components.
    //
    addWindowListener(this);

    okPB.addActionListener(this);
    cancelPB.addActionListener(this);

    // The constructor returns only after this call, since init ends by showing the dialog.
    setVisible(true);

    trace.x();
  }

  private JPanel makeCenterPanel(JPanel p)
  {

    CommonTrace trace = new NavTrace(this, "makeCenterPanel()");

    p.setLayout(new GridLayout(1, 2, 3, 3));
    p.setBorder(new EmptyBorder(25, 15, 10, 15));

    // First row
    //
    p.add(new JLabel(NavStringPool.get(205)));
    systemsChoiceBox = new JComboBox();
    loadSystems();
    p.add(systemsChoiceBox);
    trace.x();
    return p;
  }

  private JPanel makeSouthPanel(JPanel parent)
  {

    CommonTrace trace = new NavTrace(this, "makeSouthPanel()");
    parent.setLayout(new BorderLayout());

    parent.setBorder(new EmptyBorder(10, 15, 15, 15));

    parent.add("East", makeButtonPanel(getPanel()));
    trace.x();
    return parent;
  }

  private JPanel makeButtonPanel(JPanel p)
  {

    CommonTrace trace = new NavTrace(this, "makeButtonPanel()");

    p.setLayout(new GridLayout(1, 3, 10, 10));

    okPB = new JButton(NavStringPool.get(366));
    p.add(okPB);

    cancelPB = new JButton(NavStringPool.get(69));
    p.add(cancelPB);

    // With no DAS system to choose, OK stays disabled so actionPerformed never indexes an empty or
    // null array.
    if (dasSystems == null || dasSystems.length == 0)
    {
      okPB.setEnabled(false);
    }

    trace.x();

    return p;
  }

  protected void loadSystems()
  {

    CommonTrace trace = new NavTrace(this, "loadSystems()");
    int index = 0;
    Host host = Host.getSingleInstance();

    GenericObjectVector systems = host.getSystems();
    if (systems != null)
    {
      // Systems without a DAS instance are left out, so the array is sized by a first counting
      // pass. For example, 3 systems of which 2 have a DAS instance give an array of length 2, and
      // the combo shows those 2 names in host order.
      for (int i = 0; i < systems.size(); ++i)
      {
        DB2System system = (DB2System)systems.elementAt(i);
        if (system.getDASInstance() != null)
        {
          ++index;
        }
      }
      int j = 0;
      dasSystems = new DB2System[index];

      // second pass to load DAS systems into the list
      //
      for (int i = 0; i < systems.size(); ++i)
      {
        DB2System system = (DB2System)systems.elementAt(i);
        if (system.getDASInstance() != null)
        {
          dasSystems[j] = (DB2System)systems.elementAt(i);
          ++j;
        }
      }
      if (index > 0)
      {
        for (int i = 0; i < dasSystems.length; ++i)
        {
          systemsChoiceBox.addItem(dasSystems[i].getFullName());
        }
      }
    }
    trace.x();
  }

  /**
   * Forwards the result to the caller by its runtime type; null arguments mean the user cancelled
   * or closed the dialog.
   */
  private void callProcessSystemName(DB2System system, FileSystem filesystem)
  {

    new NavTrace(this, "callProcessSystemName");
    if (caller instanceof DPSrcEdtRun)
    {
      DPSrcEdtRun myEdtRun = (DPSrcEdtRun)caller;
      myEdtRun.processSystemName(system, filesystem);
    }
    else if (caller instanceof DPSubEdtRun)
    {
      DPSubEdtRun myEdtRun = (DPSubEdtRun)caller;
      myEdtRun.processSystemName(system, filesystem);
    }
    else if (caller instanceof DPSrcRmvEdtRun)
    {
      DPSrcRmvEdtRun myEdtRun = (DPSrcRmvEdtRun)caller;
      myEdtRun.processSystemName(system, filesystem);
    }
    else if (caller instanceof DPSubRmvEdtRun)
    {
      DPSubRmvEdtRun myEdtRun = (DPSubRmvEdtRun)caller;
      myEdtRun.processSystemName(system, filesystem);
    }
    else if (caller instanceof DPRunSQLFile)
    {
      DPRunSQLFile myEdtRun = (DPRunSQLFile)caller;
      myEdtRun.processSystemName(system, filesystem);
    }

  }

  public void actionPerformed(ActionEvent e)
  {

    CommonTrace trace = new NavTrace(this, "actionPerformed");

    if ( (e.getSource()) == okPB)
    // ok button
    {
      // Both buttons are disabled while the choice is handled, so another click cannot start a
      // second callback.
      okPB.setEnabled(false);
      cancelPB.setEnabled(false);

      DB2System dasSystem = dasSystems[systemsChoiceBox.getSelectedIndex()];

      FileSystem fileSystem = dasSystem.getSharedFileSystem();
      // A last action code of 16 shows the file system's last exception message and re-enables the
      // buttons. The method then returns early, so super.actionPerformed is not called on this
      // path.
      if (fileSystem.getLastActionRc() == 16)
      {
        new MessageDialog(getParentFrame(), new String[]
                          {fileSystem.getLastException().getMessage()}
                          , MessageDialog.MSG_OK, null, true);
        okPB.setEnabled(true);
        cancelPB.setEnabled(true);
        return;
      }
      else
      {
        callProcessSystemName(dasSystem, fileSystem);
        shutdown();
      }

    }
    else if ( (e.getSource()) == cancelPB)
    {
      callProcessSystemName(null, null);
      shutdown();
    }

    super.actionPerformed(e);
    trace.x(e.getSource().toString());
  }

  public void windowClosing(WindowEvent e)
  {

    CommonTrace trace = new NavTrace(this, "windowClosing");

    // Closing the window counts as a cancel, so the caller is told with nulls before the dialog is
    // disposed.
    callProcessSystemName(null, null);
    super.windowClosing(e);

    shutdown();

    trace.x();
  }

  private void shutdown()
  {

    CommonTrace trace = new NavTrace(this, "shutdown()");
    dispose();

    setVisible(false);

    trace.x();
  }

  public Dimension getPreferredSize()
  {

    Dimension dim = super.getPreferredSize();
    // Widens the dialog, if needed, to the title's width in a 16-point bold font plus 60 pixels.
    // For example, a title 200 pixels wide against a packed width of 230 returns a width of 260.
    int width = getFontMetrics(new Font("", Font.BOLD, 16))
        .stringWidth(NavStringPool.get(209)) + 60;
    if (dim.width < width)
    {
      return new Dimension(width, dim.height);
    }
    return dim;
  }
}
