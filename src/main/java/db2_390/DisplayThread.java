package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.Context;
import common.LockAdapter;
import common.RetryHandler;
import common.Retryable;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
  * This class is responsible for performing the display thread action
  */
public class DisplayThread extends NavAction
{

/**
  * Display threads options dialog
  */
  static class DisplayThreadOptionsDialog extends CommonDialog390
                                              implements DocumentListener
  {
/*********************** CLASS VARIABLES ***********************/
  private DisplayThread owner;
  /** <p>Display All Names check box.</p>
   */
  private JCheckBox allCB;
  /** <p>Status Active status check box.</p>
   */
  private JCheckBox activeCB;
  /** <p>Status Inactive status check box.</p>
   */
  private JCheckBox inactiveCB;
  /** <p>Status Indoubt status check box.</p>
   */
  private JCheckBox indoubtCB;
  /** <p>Status Postponed status check box.</p>
   */
  private JCheckBox postponedCB;
  /** <p>Specific connection name assist field.</p>
   */
  private AssistField connectionEF;
  /** <p>Specific connection name entry panel.</p>
   */
  private JPanel entryPane;
  /** <p>Connection name label.</p>
   */
  private JLabel connectionLB;
  /**
    * Subsystem
    */
  private Subsystem subsystem;
  private String[] types;
  /**
   * Each check box gets its own action command so actionPerformed can tell them apart. These
   * strings must stay distinct from each other and from "OK".
   */
  private final String checkBoxCommand = "DTOD.a";
  private final String activeCommand = "DTOD.c";
  private final String inactiveCommand = "DTOD.i";
  private final String indoubtCommand = "DTOD.d";
  private final String postponedCommand = "DTOD.p";

  protected final String sPostponed = D390StringPool.get(1260);
  protected final String sInactive = D390StringPool.get(1257);
  protected final String sIndoubt = D390StringPool.get(1258);
  protected final String sActive = D390StringPool.get(1259);
  protected final char mPostponed = D390StringPool.getMnemonic(1260);
  protected final char mInactive = D390StringPool.getMnemonic(1257);
  protected final char mIndoubt  = D390StringPool.getMnemonic(1258);
  protected final char mActive   = D390StringPool.getMnemonic(1259);

  protected final String sThreadType = D390StringPool.get(1261);
  protected final String sConnectionName = D390StringPool.get(1262);
  protected final String sAllConnections = D390StringPool.get(1263);

/************************ CONSTRUCTORS ***********************/
  DisplayThreadOptionsDialog(DisplayThread _owner, JFrame _container,
                             Subsystem s, int dbVers)
  {
    // The title is the two pooled strings followed by the subsystem name.
    super(_container, D390StringPool.get(1256) +
                      D390StringPool.get(14) +
                      s.getName(),
                      false, 14L);

    /* Set member variables */
    owner = _owner;

    CommonTrace m = new NavTrace(this, "DisplayThreadOptionsDialog");

    subsystem = s;

    // Version 5 has no postponed status. For it postponedCB is never created and stays null, so
    // every later use of it must check for null.
    boolean isV5 = false;
    if (dbVers == Subsystem.DB2VERSION_5)
    {
      isV5 = true;
    }

    /* This is the help panel ID for this dialog */
    this.setHelpPanelID(HelpId390.genId((short) 1, dbVers));

    // The outer two-row grid stacks the thread-type group above the connection group.
    JPanel entryPanel = new JPanel();     // Holds all the components.
    JPanel paramPanel = new JPanel();     // Holds thread type/postponed fields.
    JPanel allPanel = new JPanel();       // Holds the all-connections check box and the connection fields.
    entryPane = new JPanel();             // Holds connection fields.

    entryPanel.setLayout(new GridLayout(2,1));
    allPanel.setLayout(new GridLayout(2,1));
    entryPane.setLayout(new FlowLayout());

    // The row count must match the number of status boxes added below: 3 for version 5 (no
    // postponed box), 4 otherwise.
    if (isV5)
      paramPanel.setLayout(new GridLayout(3,1));
    else
      paramPanel.setLayout(new GridLayout(4,1));

    /* Display thread parameter group */
    /* -------------------------------*/

    /* Status active check box */
    activeCB = new JCheckBox(sActive, true);
    activeCB.setActionCommand(activeCommand);
    activeCB.setMnemonic(mActive);
    activeCB.addActionListener(this);
    paramPanel.add(activeCB);

    /* Status inactive check box */
    inactiveCB = new JCheckBox(sInactive, true);
    inactiveCB.setActionCommand(inactiveCommand);
    inactiveCB.setMnemonic(mInactive);
    inactiveCB.addActionListener(this);
    paramPanel.add(inactiveCB);

    /* Status indoubt check box */
    indoubtCB = new JCheckBox(sIndoubt, true);
    indoubtCB.setActionCommand(indoubtCommand);
    indoubtCB.setMnemonic(mIndoubt);
    indoubtCB.addActionListener(this);
    paramPanel.add(indoubtCB);

    /* Status postponed check box */
    if (!isV5)
    {
      postponedCB = new JCheckBox(sPostponed, true);
      postponedCB.setActionCommand(postponedCommand);
      postponedCB.setMnemonic(mPostponed);
      postponedCB.addActionListener(this);
      paramPanel.add(postponedCB);
    }

    /* Add this group box to the main panel with a title */
    TitledBorder t = new TitledBorder(sThreadType);
    t.setTitleFont(AppearanceManager.getFont(this));
    paramPanel.setBorder(t);

    /* Specific connection name group */
    /* -------------------------------*/
    /* Specific connection name label */
    connectionLB = new JLabel(sConnectionName);
    entryPane.add(connectionLB);
    // The label and field start disabled because allCB starts selected. Changing allCB's initial
    // state means changing these too.
    connectionLB.setEnabled(false);

    connectionEF = new AssistField(true, "*");
    connectionEF.setClearDisabled(false);
    connectionEF.setColumns(10);
    connectionEF.setEnabled(false);
    // OK enablement is rechecked on every edit, so clearing the name disables OK when a specific
    // connection is required.
    connectionEF.getDocument().addDocumentListener(this);
    entryPane.add(connectionEF);

    allCB = new JCheckBox(sAllConnections, true);
    allCB.setActionCommand(checkBoxCommand);
    allCB.addActionListener(this);
    allPanel.add(allCB);
    allPanel.add(entryPane);

    entryPanel.add(paramPanel);
    entryPanel.add(allPanel);

    this.setClient(CMDef.pinBorderPaneNW(entryPanel));

    this.addButtonsActionListener(this);

    // Make sure all components fill appropriate amount of space
    pack();

    // Button 2L is the one doOkEnablement treats as OK. All boxes start checked, so OK starts
    // enabled.
    setDefaultButton(2L);

    // Set initial focus
    activeCB.requestFocus();

m.x();


  }

/************************ INSTANCE METHODS ***********************/
/*****************************************************************/
/*  Handle the actions of this object and its components         */
/*****************************************************************/

  /**
    * actionPerformed
    * @param e ActionEvent
    */
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    if (command.equals(checkBoxCommand))
    {
      // The name field only matters when all connections is unchecked. The label and field are
      // enabled exactly then.
      if (allCB.isSelected())
      {
        connectionLB.setEnabled(false);
        connectionEF.setEnabled(false);
      }
      else
      {
        connectionLB.setEnabled(true);
        connectionEF.setEnabled(true);
      }
      entryPane.repaint();
      doOkEnablement();
    }

    // A thread type check box changed; re-check whether OK may be enabled.
    else if (command.equals(activeCommand)  ||
             command.equals(inactiveCommand)||
             command.equals(postponedCommand)||
             command.equals(indoubtCommand))
    {
      doOkEnablement();
    }
    else if (command.equals("OK"))
    {
      // Parameters are taken from the controls at the moment OK is pressed.
      DisplayThreadParams p = new DisplayThreadParams();
      if (allCB.isSelected() )
      {
        p.bAllNames = true;
      }
      else
      {
        p.bAllNames = false;
        // The name is read only for a specific connection. With all names chosen it is not set
        // here.
        p.name = connectionEF.getText();
      }
      // Status bits are not in check box order: active 0x1, indoubt 0x2, inactive 0x4, postponed
      // 0x8. All four checked gives 0xF. Version 5 with its three boxes checked gives at most 0x7.
      p.state = 0x0;
      if (activeCB.isSelected())
      {
        p.state |= 0x1;
      }
      if (inactiveCB.isSelected())
      {
        p.state |= 0x4;
      }
      if (indoubtCB.isSelected())
      {
        p.state |= 0x2;
      }
      if ((postponedCB != null) && (postponedCB.isSelected()))
      {
        p.state |= 0x8;
      }
      // The options dialog is closed first. The output dialog is then built in a later event-queue
      // task rather than inside this handler.
      close();
      DelayedDisplayThreadDialog delayedDialog = owner.new DelayedDisplayThreadDialog(this.getParentFrame(), subsystem, p);
      SwingUtilities.invokeLater(delayedDialog);


    }
    else
    {
      // Any other command, such as the dialog's own buttons, goes to the base dialog.
      super.actionPerformed(e);
    }
  }

  /**
   * OK is enabled only when at least one status is checked and either all connections is selected
   * or the name is non-empty. Otherwise button 4L becomes the default, so Enter does not trigger
   * the disabled OK.
   */
  private void doOkEnablement() {
    AbstractButton ok = getButton(2L);
    boolean pp = false;
    if (postponedCB != null)
      pp = postponedCB.isSelected();

    if ( (activeCB.isSelected() || inactiveCB.isSelected() ||
          pp || indoubtCB.isSelected()
         ) &&
         (allCB.isSelected() || connectionEF.getText().length() > 0)
       )
    {
      ok.setEnabled(true);
      setDefaultButton(2L);
    }
    else
    {
      ok.setEnabled(false);
      setDefaultButton(4L);
    }
  }

  /**
    *  DocumentListener method
    * @param e  DocumentEvent
    */
  public void insertUpdate(DocumentEvent e) { doOkEnablement(); }
  /**
    *  DocumentListener method
    * @param e  DocumentEvent
    */
  public void removeUpdate(DocumentEvent e) { doOkEnablement(); }
  /**
    *  DocumentListener method
    * @param e  DocumentEvent
    */
  public void changedUpdate(DocumentEvent e){ doOkEnablement(); }

}

///////////////////////////////////////////////////////////////////
  class DelayedDisplayThreadDialog implements Runnable
  {
    Subsystem   s;
    JFrame   parent;
    DisplayThreadParams  parms;

    DelayedDisplayThreadDialog(JFrame _parent, Subsystem _s,
                             DisplayThreadParams _parms)
    {
      s      = _s;
      parent = _parent;
      parms  = _parms;
    }

    /**
     * This runs on the event thread through invokeLater, after the options dialog has closed.
     */
    public void run()
    {
      DisplayThreadOutput to = new DisplayThreadOutput(parent, parms, s);
      // The references are cleared after use so this object no longer holds the subsystem, frame
      // or parameters.
      s = null;
    parent = null;
    parms  = null;

    }
  }

//////////////////////////////////////////////////////////////////////////////////
class MyRetryable implements Retryable
{

    /**
     * This adapter gives containers that are not themselves Retryable a retry callback that hands
     * off to RetryHandler with their frame.
     */
    JFrame parentFrame;
    MyRetryable(JFrame parentFrame)
    {
      this.parentFrame = parentFrame;
    }
    public boolean retry(CommonContext cc)
    {
      return RetryHandler.handleRetry(parentFrame, cc);
    }
}

/***********************************************************************/
/*                         DisplayThread constructor                   */
/***********************************************************************/

  DisplayThread(String name)
  {
    super(name);
  }

  /**
   * Perform the display thread action.
   * @param e ActionEvent that caused the action to be performed.
   * @param ob1 Mouse selected Subsystem object.
   * @param ob2 Selected Subsystem objects.
   * @param container the container frame that the action was performed from.
   */
  public void actionPerformed(ActionEvent e, NavObject ob1, NavObject[] ob2,
                              JFrame container)
  {
    /* Setup local variables */
    Subsystem subsystem = (Subsystem)ob1;

    // A null result means the subsystem lock was not obtained, so no dialog is shown.
    LockAdapter la = LockAdapter.lockObject(subsystem, 1, frame);
    if (la == null) return;

    Retryable parent = null;
    // A container that can retry is used directly; any other is wrapped.
    if (container instanceof Retryable)  parent = (Retryable)container;
    else                                 parent = new MyRetryable(container);

    //Get the version
    Context vc = new Context(parent);
    int dbVersion = subsystem.getDB2Version(vc);

    // Here no dialog will ever close to release the lock, so it has to be freed by hand before
    // returning.
    if(dbVersion == Subsystem.DB2VERSION_UNKNOWN)
    {
      la.freeLocks();   // free locks
      return;
    }
    DisplayThreadOptionsDialog dialog = new DisplayThreadOptionsDialog(this, container, subsystem, dbVersion);
    dialog.pack();
    // From here on the lock is tied to the dialog: it stays held while the dialog is open and is
    // released when it closes.
    la.releaseLockWhenClosed(dialog);
    dialog.setVisible(true);
  }

}//end DisplayThread
