/*
 * Shows and edits the APPC communication settings held in a DiscoveredConfiguration, then saves
 * them through the owning Instance. The constructor builds the panels, copies the configuration's
 * current values into the fields and shows the dialog. The APPC group is shown only when the
 * detected-protocol mask has the value 4 set; otherwise only the transaction program name can be
 * edited. Each key release rechecks which fields must be filled before OK is enabled. OK pushes
 * the field values into the configuration's updated settings and asks the instance to save them. A
 * failed save opens a yes/no message whose answer comes back through processResult for one retry.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.FixedTextField;
import common.GroupBox;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Implements ResultProcessor so that the failure MessageDialog raised by OK can report the user's
 * answer back to processResult.
 */
public class ConfigureAppcDialog
  extends CommonDialog implements ResultProcessor {
  
  /**
   * Sizes handed to the FixedTextField constructors: the transaction program field uses
   * SQL_TPNAME_SZ, the network ID and control point fields use SQL_NETID_SZ, and the local LU
   * field uses SQL_LOCLU_SZ.
   */
  public static final int SQL_TPNAME_SZ = 64;
  public static final int SQL_NETID_SZ = 8;
  public static final int SQL_RMTLU_SZ = 8;
  public static final int SQL_LOCLU_SZ = 8;
  
  // center-top panel
  private JLabel transactionProgramLabel;
  private JLabel networkIDLabel;
  private JLabel controlPointLabel;
  private JLabel localLULabel;
  private JLabel nodeIDLabel;
  
  /**
   * These fields stay null until makeLayout has run, because makeCenterCenterPanel and
   * makeAppcGBPanel create them; setupFields and checkOkButton rely on that having happened.
   */
  private FixedTextField transactionProgramTF;
  private FixedTextField networkIDTF;
  private FixedTextField controlPointTF;
  private FixedTextField localLUTF;
  /**
   * The node ID is entered in two fields, three and five characters wide, which are saved as the
   * XID block and the XID number.
   */
  private FixedTextField nodeIDTF1;
  private FixedTextField nodeIDTF2;
  
  private GroupBox appcGB;
  /**
   * Unlike the text fields, this check box plays no part in enabling the OK button; it feeds the
   * default-LLU and override settings.
   */
  private JCheckBox defaultCB;
  
  // center-bottom panel
  private JButton okButton;
  private JButton defaultButton;
  private JButton cancelButton;
  private JButton helpButton;
  
  /**
   * Null when the second constructor is used; makeMainPanel then takes the heading text from
   * instance instead.
   */
  private InstanceCommunicationDialog parent;
  
  private Instance instance;

  /**
   * Shared with the caller and mutated in place: its current values fill the fields on open and
   * are rewritten after a successful save, its default values feed the Default button, and its
   * updated values are filled just before each save attempt.
   */
  private DiscoveredConfiguration discoveredConfiguration;
  
  private ResultProcessor rp;
  
  /**
   * The title and heading come from parent's own instance, not from the instance argument, while
   * saves go through the instance argument.
   */
  public ConfigureAppcDialog(InstanceCommunicationDialog parent,
                             Instance instance,
                             DiscoveredConfiguration dc) {
    
    super(parent.getParentFrame(),
         NavStringPool.get(567)
         + " - " +
         parent.instance.getName(),
         true,
         "tincom08",
         "",
         null,
         0);
    
    CommonTrace t = new NavTrace(this, "ConfigureAppcDialog");
    
    this.parent = parent;
    this.instance = instance;
    this.discoveredConfiguration = dc;
    
    // makeLayout must run before setupFields, since it creates the components that setupFields
    // fills and hides; pack then sizes the dialog to fit them.
    makeLayout();
    setupFields();
    pack();
    this.setSize(getPreferredSize());
    setVisible(true);
    t.x();
    
  }
  
  public ConfigureAppcDialog(Instance instance,
                             DiscoveredConfiguration dc) {
    
    super(null,
         NavStringPool.get(567)
         +
         instance.getName(),
         true,
         "tincom08",
         "",
         null,
         0);
    
    CommonTrace t = new NavTrace(this, "ConfigureAppcDialog");

    parent = null;
    this.instance = instance;
    this.discoveredConfiguration = dc;
    
    makeLayout();
    setupFields();
    pack();
    this.setSize(getPreferredSize());
    setVisible(true);
    t.x();
    
  }
  
  /**
   * Routes the four buttons. OK starts a save attempt, Default reloads default values, Cancel
   * closes without saving, Help shows help, and any other source goes to CommonDialog.
   */
  public void actionPerformed(ActionEvent e) {
    
    CommonTrace t = new NavTrace(this, "actionPerformed");
    
    Object src = e.getSource();
    
    if ( src == okButton ) {
      
      
      // Flag 1 marks the first save attempt; the retry in processResult uses 2.
      discoveredConfiguration.setSaveCfgFlag(1);
      Context context = new Context();
      context.setDialogParent(getParentFrame());
      if ( updateComm(context) ) {
        updateDiscoveredConfiguration();
        shutdown();
      } else {
        // Only the first entry of the context's message list is shown; a null list leaves the
        // detail text empty.
        String message = "";
        Vector messages = context.getMessageText();
        if ( messages != null ) {
          message = ((String)(messages.elementAt(0)));
        }
        message = "DBA0058 " +
          NavStringPool.get(379) +
          " " +
          NavStringPool.get(380) +
          "\r\n\r" +
          message;
        String[] messages2 = new String[1];
        messages2[0] = message;
        // This dialog is passed as the result processor, so the yes/no answer arrives in
        // processResult while this dialog stays open.
        MessageDialog md = new MessageDialog(getParentFrame(), 
                                             messages2, 
                                             MessageDialog.MSG_YESNO,
                                             this);
      }
    }
    else if(src == defaultButton) {
      getDefault();
    }
    else if(src == cancelButton) {
      shutdown();
    }
    else if(src == helpButton) {
      showHelp();
    }
    else {
      super.actionPerformed(e);
    }
    
    t.x(src.toString());
  }
  
  /**
   * Every text field registers this dialog as its key listener, so each keystroke re-evaluates
   * whether OK may be enabled.
   */
  public void keyReleased(KeyEvent e) {
    checkOkButton();
    super.keyReleased(e);
  }
  
  /**
   * Closing the window behaves like Cancel: nothing is saved.
   */
  public void windowClosing(WindowEvent e) {
    CommonTrace t = new NavTrace(this, "windowClosing");
    super.windowClosing(e);
    shutdown();
    t.x();
  }
  
  /**
   * Acts only when a MessageDialog answers "OK_RETRY". It then repeats the save with flag 2. Any
   * other answer leaves this dialog open with its values intact.
   */
  public void processResult(Object src, Object results) {
    CommonTrace t = new NavTrace(this, 
                                 "processResult(" +
                                 src.toString() +
                                 "," +
                                 results.toString() +
                                 ")");
    if(src instanceof MessageDialog) {
      if(results.equals("OK_RETRY")) {
        discoveredConfiguration.setSaveCfgFlag(2);
        Context context = new Context();
        context.setDialogParent(getParentFrame());
        if ( updateComm(context) ) {
          updateDiscoveredConfiguration();
          shutdown();
        } else {
          String message = "";
          Vector messages = context.getMessageText();
          if ( messages != null ) {
            message = ((String)(messages.elementAt(0)));
          }
          message = "DBA0056 " +
            NavStringPool.get(378,
                              new String[] {message});
          String[] messages2 = new String[1];
          messages2[0] = message;
          // No result processor is given here, so a second failure offers no further retry; the
          // dialog stays open for edits or Cancel.
          MessageDialog md = new MessageDialog(getParentFrame(), 
                                               messages2, 
                                               MessageDialog.MSG_OK,
                                               null);
        }
      }
    }
    t.x();
  }
  
  /**
   * Hides and then disposes the dialog; every closing path (OK success, retry success, Cancel,
   * window close) ends here.
   */
  private void shutdown() {
    CommonTrace t = new NavTrace(this, "shutdown");
    setVisible(false);
    dispose();
    t.x();
  }
  
  /**
   * With APPC detected, all six text fields must be non-blank after trimming. For example, if the
   * TP name is "abc" and the network ID is "   ", the network ID trims to "" and OK is disabled.
   */
  private void checkOkButton() {
    
    CommonTrace t = new NavTrace(this, "checkOKButton");
    
    // bit 4 marks APPC among the detected protocols
    if (( discoveredConfiguration.getDetectedProtocols() & 
          4L ) != 0L ) {
      if (transactionProgramTF.getText().trim().length() > 0 &&
          networkIDTF.getText().trim().length() > 0 &&
          controlPointTF.getText().trim().length() > 0 &&
          localLUTF.getText().trim().length() > 0 &&
          nodeIDTF1.getText().trim().length() > 0 &&
          nodeIDTF2.getText().trim().length() > 0) {
        okButton.setEnabled(true);
      } else {
        okButton.setEnabled(false);
      }
    } else {
      // Without APPC the other fields are hidden, so only the transaction program name is
      // required.
      if (transactionProgramTF.getText().trim().length() > 0) {
        okButton.setEnabled(true);
      } else {
        okButton.setEnabled(false);
      }
    }
    
    t.x();
    
  }
  
  /**
   * Copies the trimmed field values into the configuration's updated settings, then asks the
   * instance to save them. It returns the instance's result; on failure the context is expected to
   * carry the error text read by the callers.
   */
  private boolean updateComm(Context context) {
    CommonTrace t = new NavTrace(this, "updateComm");
    // Uses the same value 4 as the detected-protocol mask tested in checkOkButton and setupFields.
    discoveredConfiguration.setUpdatedProtocol(4);
    // The override flag is cleared only when both the check box and the trimmed local LU name
    // match the current values. For example, a current name "LU1 " with field text "LU1" and an
    // unchanged check box gives false; changing either gives true.
    if(discoveredConfiguration.getCurrentDefaultLLU() == 
       defaultCB.isSelected() &&
       localLUTF.getText().trim().equals(
       discoveredConfiguration.getCurrentLocalLUName().trim())) {
      discoveredConfiguration.setUpdatedOverrideDefaultLLU(false);
    }
    else {
      discoveredConfiguration.setUpdatedOverrideDefaultLLU(true);
    }
    discoveredConfiguration.setUpdatedTPName(transactionProgramTF.getText().trim());
    discoveredConfiguration.setUpdatedDefaultLLU(defaultCB.isSelected());
    discoveredConfiguration.setUpdatedLocalLUNetID(networkIDTF.getText().trim());
    discoveredConfiguration.setUpdatedLocalCPName(controlPointTF.getText().trim());
    discoveredConfiguration.setUpdatedLocalLUName(localLUTF.getText().trim());
    discoveredConfiguration.setUpdatedLocalXIDBlock(nodeIDTF1.getText().trim());
    discoveredConfiguration.setUpdatedLocalXIDNumber(nodeIDTF2.getText().trim());
    boolean result = instance.discoverSaveConfiguration(discoveredConfiguration,
                                                        context);
    t.x(result);
    return result;
  }
  
  /**
   * Runs only after a successful save, so the current values and therefore the next opening of the
   * dialog reflect what was saved. It then shows a confirmation message.
   */
  private void updateDiscoveredConfiguration() {
    discoveredConfiguration.setCurrentTPName(transactionProgramTF.getText().trim());
    discoveredConfiguration.setCurrentLocalLUNetID(networkIDTF.getText().trim());
    discoveredConfiguration.setCurrentLocalCPName(controlPointTF.getText().trim());
    discoveredConfiguration.setCurrentLocalLUName(localLUTF.getText().trim());
    discoveredConfiguration.setCurrentDefaultLLU(defaultCB.isSelected());
    discoveredConfiguration.setCurrentLocalXIDBlock(nodeIDTF1.getText().trim());
    discoveredConfiguration.setCurrentLocalXIDNumber(nodeIDTF2.getText().trim());
    String message = "";
    message = "DBA0052 " +
      NavStringPool.get(377,
                        new String[] {"APPC"});
    String[] messages = new String[1];
    messages[0] = message;
    MessageDialog md = new MessageDialog(getParentFrame(), 
                                         messages, 
                                         MessageDialog.MSG_OK,
                                         null,
                                         true);
  }
  
  /**
   * Loads the current values into the fields. When APPC is not detected, it disables and hides the
   * whole APPC group, its labels and its fields, leaving only the transaction program row.
   */
  private void setupFields() {
    
    CommonTrace t = new NavTrace(this, "setupFields");
    
    transactionProgramTF.setText(discoveredConfiguration.getCurrentTPName().trim());
    if (( discoveredConfiguration.getDetectedProtocols() & 
          4L ) != 0L)  {
      networkIDTF.setText(discoveredConfiguration.getCurrentLocalLUNetID().trim());
      controlPointTF.setText(discoveredConfiguration.getCurrentLocalCPName().trim());
      localLUTF.setText(discoveredConfiguration.getCurrentLocalLUName().trim());
      defaultCB.setSelected(discoveredConfiguration.getCurrentDefaultLLU());
      nodeIDTF1.setText(discoveredConfiguration.getCurrentLocalXIDBlock().trim());
      nodeIDTF2.setText(discoveredConfiguration.getCurrentLocalXIDNumber().trim());
    }
    else {
      
      // Disabling as well as hiding keeps these fields out of focus traversal while they are
      // invisible.
      networkIDTF.setEnabled(false);
      controlPointTF.setEnabled(false);
      localLUTF.setEnabled(false);
      defaultCB.setEnabled(false);
      nodeIDTF1.setEnabled(false);
      nodeIDTF2.setEnabled(false);
      
      appcGB.setVisible(false);
      networkIDLabel.setVisible(false);
      controlPointLabel.setVisible(false);
      localLULabel.setVisible(false);
      nodeIDLabel.setVisible(false);
      
      networkIDTF.setVisible(false);
      controlPointTF.setVisible(false);
      localLUTF.setVisible(false);
      defaultCB.setVisible(false);
      nodeIDTF1.setVisible(false);
      nodeIDTF2.setVisible(false);
      
    }
    
    // Sets the initial OK state, since no key event has happened yet.
    checkOkButton();
    
    t.x();
    
  }
  
  /**
   * Overwrites every field, including hidden APPC fields, with the configuration's default values.
   * It does not recompute the OK button; that happens on the next key release.
   */
  private void getDefault() {
    
    CommonTrace t = new NavTrace(this, "getDefault");
    
    transactionProgramTF.setText(discoveredConfiguration.getDefaultTPName().trim());
    networkIDTF.setText(discoveredConfiguration.getDefaultLocalLUNetID().trim());
    controlPointTF.setText(discoveredConfiguration.getDefaultLocalCPName().trim());
    localLUTF.setText(discoveredConfiguration.getDefaultLocalLUName().trim());
    defaultCB.setSelected(discoveredConfiguration.getDefaultDefaultLLU());
    nodeIDTF1.setText(discoveredConfiguration.getDefaultLocalXIDBlock().trim());
    nodeIDTF2.setText(discoveredConfiguration.getDefaultLocalXIDNumber().trim());
    
    t.x();
  }
  
  /**
   * Builds the component tree into a panel from CommonDialog's getPanel and installs it as the
   * dialog's client area.
   */
  private void makeLayout() {
    
    CommonTrace t = new NavTrace(this, "makeLayout");
    JPanel panel = getPanel();
    makeMainPanel(panel);
    setClient(panel);
    t.x();
  }
  
  /**
   * The heading label in the north slot uses the parent's instance when a parent exists, and this
   * dialog's instance otherwise.
   */
  private JPanel makeMainPanel(JPanel p) {
    
    CommonTrace t = new NavTrace(this, "makeMainPanel");
    
    p.setLayout(new BorderLayout(5, 5));
    p.setBorder(new EmptyBorder(8, 8, 8, 8));
    
    JPanel centerPanel = getPanel();
    if (parent != null ) {
      p.add("North", new JLabel(parent.instance.getFullName()));
    }
    else {
      p.add("North", new JLabel(instance.getFullName()));
    }
    p.add("Center", centerPanel);
    
    makeCenterPanel(centerPanel);
    
    t.x();
    
    return p;
    
  }
  
  /**
   * Splits the area into the field section in the center and the button row in the south.
   */
  private JPanel makeCenterPanel(JPanel p) {
    
    CommonTrace t = new NavTrace(this, "makeCenterPanel");
    
    p.setLayout(new BorderLayout(5, 5));
    p.setBorder(new EmptyBorder(8, 8, 8, 8));
    
    JPanel centerCenterPanel = getPanel();
    JPanel centerBottomPanel = getPanel();
    
    p.add("Center", centerCenterPanel);
    p.add("South", centerBottomPanel);
    
    makeCenterCenterPanel(centerCenterPanel);
    makeCenterSouthPanel(centerBottomPanel);
    
    t.x();
    
    return p;
    
  }

  /**
   * Lays out the transaction program row as a two-cell grid on top, with the APPC group box below
   * it. The group box itself is passed to makeAppcGBPanel as the container for the grid of APPC
   * fields.
   */
  private JPanel makeCenterCenterPanel(JPanel p) {
    
    CommonTrace t = new NavTrace(this, "makeCenterCenterPanel");
    
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridLayout(1, 2, 8, 8));
    
    transactionProgramLabel = new JLabel(NavStringPool.get(565));
    transactionProgramTF = new FixedTextField(true, SQL_TPNAME_SZ);
    
    topPanel.add(transactionProgramLabel);
    topPanel.add(transactionProgramTF);
    
    JPanel centerBottomPanel = new JPanel();
    centerBottomPanel.setLayout(new BorderLayout(5, 5));
    appcGB = new GroupBox(NavStringPool.get(570));
    centerBottomPanel.add("Center", makeAppcGBPanel(appcGB));
    
    p.setLayout(new BorderLayout(5, 5));
    p.add("North", topPanel);
    p.add("Center", centerBottomPanel);
    
    // Only the transaction program field registers here; the APPC fields register at the end of
    // makeAppcGBPanel.
    transactionProgramTF.addKeyListener(this);
    
    t.x();
    
    return p;
    
  }
  
  /**
   * Builds a four-row grid in the group box. Labels sit in column 0, and each text field spans
   * columns 1 and 2. The default check box sits in column 4 of the local LU row, and the node ID
   * row splits columns 1 and 2 between its two fields.
   */
  private JPanel makeAppcGBPanel(JPanel p) {
    
    CommonTrace t = new NavTrace(this, "makeAppcGBPanel");
    
    p.setLayout(new GridBagLayout());
    
    networkIDLabel = new JLabel(NavStringPool.get(383));
    controlPointLabel = new JLabel(NavStringPool.get(569));
    localLULabel = new JLabel(NavStringPool.get(566));
    nodeIDLabel = new JLabel(NavStringPool.get(564));
    
    networkIDTF = new FixedTextField(SQL_NETID_SZ, SQL_NETID_SZ);
    controlPointTF = new FixedTextField(SQL_NETID_SZ, SQL_NETID_SZ);
    localLUTF = new FixedTextField(SQL_LOCLU_SZ, SQL_LOCLU_SZ);
    nodeIDTF1 = new FixedTextField(3, 3); 
    nodeIDTF2 = new FixedTextField(5, 5);

    defaultCB = new JCheckBox(NavStringPool.get(568));
    
    int rowIndex = 0;
    
    constrain(p, networkIDLabel, 
              0, rowIndex, 1, 1, 
              10, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.NONE, 
              8, 8, 8, 8);
    constrain(p, networkIDTF, 
              1, rowIndex, 2, 1, 
              80, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, 
              8, 8, 8, 8);
    
    rowIndex += 1;
    
    constrain(p, controlPointLabel, 
              0, rowIndex, 1, 1, 
              10, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.NONE, 
              8, 8, 8, 8);
    constrain(p, controlPointTF, 
              1, rowIndex, 2, 1, 
              80, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, 
              8, 8, 8, 8);
    
    rowIndex += 1;
    
    constrain(p, localLULabel, 
              0, rowIndex, 1, 1, 
              10, 0, 
              GridBagConstraints.WEST,
              GridBagConstraints.NONE, 
              8, 8, 8, 8);
    constrain(p, localLUTF, 
              1, rowIndex, 2, 1, 
              80, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, 
              8, 8, 8, 8);
    // Column 3 stays empty, so the check box is separated from the local LU field.
    constrain(p, defaultCB, 
              4, rowIndex, 1, 1, 
              10, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.NONE, 
              8, 8, 8, 8);
    
    rowIndex += 1;
    
    constrain(p, nodeIDLabel, 
              0, rowIndex, 1, 1, 
              10, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.NONE, 
              8, 8, 8, 8);
    // Weights 30 and 50 add up to the 80 given to the spanning fields above, so the split node ID
    // row claims the same horizontal share.
    constrain(p, nodeIDTF1, 
              1, rowIndex, 1, 1, 
              30, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, 
              8, 8, 8, 8);
    constrain(p, nodeIDTF2, 
              2, rowIndex, 1, 1, 
              50, 0, 
              GridBagConstraints.WEST, 
              GridBagConstraints.HORIZONTAL, 
              8, 8, 8, 8);
    
    networkIDTF.addKeyListener(this);
    controlPointTF.addKeyListener(this);
    localLUTF.addKeyListener(this);
    nodeIDTF1.addKeyListener(this);
    nodeIDTF2.addKeyListener(this);

    t.x();
    
    return p;
    
  }
  
  /**
   * Pins the button panel to the east edge, so the buttons stay right-aligned however wide the
   * dialog is.
   */
  private JPanel makeCenterSouthPanel(JPanel p) {
      
    CommonTrace t = new NavTrace(this, "makeCenterSouthPanel");
      
    p.setLayout(new BorderLayout(5, 5));
    p.setBorder(new EmptyBorder(8, 8, 8, 8));
         
    JPanel buttonPanel = getPanel();
    
    p.add("East", buttonPanel);
    
    makeButtonPanel(buttonPanel);
        
    t.x();
      
    return p;
      
  }

  /**
   * With a row count of 1, GridLayout computes the columns from the component count, so the four
   * buttons get four equal cells in one row. Only OK and Default get mnemonics.
   */
  private JPanel makeButtonPanel(JPanel p) {
    
    CommonTrace t = new NavTrace(this, "makeButtonPanel");

    p.setLayout(new GridLayout(1, 3, 8, 8));
    
    okButton = new JButton(NavStringPool.get(366));
    okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
    defaultButton = new JButton(NavStringPool.get(120));
    defaultButton.setMnemonic(NavStringPool.getMnemonicCode(120));
    cancelButton = new JButton(NavStringPool.get(69));
    helpButton = new JButton(NavStringPool.get(66));
    
    p.add(okButton);
    p.add(defaultButton);
    p.add(cancelButton);
    p.add(helpButton);
    
    okButton.addActionListener(this);
    defaultButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    
    t.x();
    return p;
  }
  
  /**
   * Requires the container to use a GridBagLayout, otherwise the cast throws ClassCastException.
   * Insets are set only when their sum is positive; all zeros keep the GridBagConstraints default
   * of no insets.
   */
  private void constrain(Container c, Component z, 
                         int x, int y, int gw, int gh, 
                         int wx, int wy, 
                         int anchor, int fill,
                         int top, int left, int bottom, int right ) {
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = x;
    gc.gridy = y;
    gc.gridwidth = gw;
    gc.gridheight = gh;
    gc.weightx = wx;
    gc.weighty = wy;
    gc.anchor = anchor;
    gc.fill = fill;
    if (top+bottom+left+right > 0) {
      gc.insets = new Insets(top, left, bottom, right);
    }
    ((GridBagLayout) c.getLayout()).setConstraints(z, gc);
    c.add(z);
  }
  
  /**
   * Shorthand for the full overload with all four insets set to zero.
   */
  private void constrain(Container c, Component z,
                         int x, int y, int gw, int gh,
                         int wx, int wy,
                         int anchor, int fill) {
    constrain(c, z, x, y, gw, gh, wx, wy,
              anchor, fill, 0, 0, 0, 0);
  }
  
}
