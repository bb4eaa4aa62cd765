package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.FixedTextField;
import common.MessageDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A dialog used to update the ADMIN NODE NetBIOS parms reported in the
 * "discovered" configuration.
 */
public class ConfigureNetBiosDialog extends CommonDialog {
  // CONSTANTS
  public static final int SQL_RMTLU_SZ = 8;
  // COMPONENTS
  private JLabel workStationNameLabel;
  private JLabel adapterNumberLabel;
  private FixedTextField workStationNameTF;
  private SpinButton adapterNumberSB;
  private JButton okButton;
  private JButton defaultButton;
  private JButton cancelButton;
  private JButton helpButton;
  // OBJECTS
  private InstanceCommunicationDialog parent;
  private Instance instance;
  private DiscoveredConfiguration discoveredConfiguration;
  //------------------------------------------------------------------------
  // CONSTRUCTORS
  //------------------------------------------------------------------------
  public ConfigureNetBiosDialog(InstanceCommunicationDialog p,
                                Instance i,
                                DiscoveredConfiguration dc)
  {
    super(p.getParentFrame(),
          NavStringPool.get(577) +
          " - " +
          p.instance.getName(),
          true,
          "tincom02",
          "",
          null, 0L);

    CommonTrace t = new NavTrace(this, "ConfigureNetBiosDialog");
    // COPY THE PARAMETERS PASSED TO THE DIALOG INTO THE MEMBER VARIABLES.
    parent = p;
    instance = i;
    discoveredConfiguration = dc;
    // CALL THE METHODS TO CREATE THE DIALOG.
    makeLayout();
    setupFields();
    // SIZE THE DIALOG AND MAKE IT VISIBLE.
    pack();
    // PACK IS CALLED BEFORE THIS SO THE PREFERRED SIZE REFLECTS THE FINISHED LAYOUT.
    setSize(getPreferredSize());
    setVisible(true);

    t.x();
  }
  //------------------------------------------------------------------------
  // ACTIONLISTENER METHODS
  //------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) 
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "actionPerformed");
    String[] message = new String[1];
    Vector vTemp = null;
    String sTemp = null;

    Object o = e.getSource();

    if (o == okButton)
      {
        // THE SAVE FLAG IS SET BEFORE THE SAVE IS TRIED, AND IT STAYS SET EVEN WHEN THE SAVE
        // FAILS.
        discoveredConfiguration.setSaveCfgFlag(1);
        Context context = new Context();
        context.setDialogParent(getParentFrame());
        // ON FAILURE THE DIALOG STAYS OPEN WITH THE USER'S ENTRIES SO THEY CAN BE CORRECTED AND
        // RETRIED.
        if (updateComm(context))
          {
            // UPDATE THE INFO THAT WAS DISCOVERED WHEN THIS DIALOG STARTED
            updateDiscoveredConfiguration();
            // CLOSE THIS NETBIOS DIALOG
            shutdown();
          }
        else
          {
            // WHEN THE CONTEXT HOLDS NO MESSAGE TEXT, AN EMPTY STRING IS INSERTED. OTHERWISE ONLY
            // THE FIRST MESSAGE IS SHOWN.
            sTemp = "";
            vTemp = context.getMessageText();
            if (vTemp != null)
              sTemp = (String)vTemp.elementAt(0);
            message[0] = "DBA0056 " + NavStringPool.get(378, new String[] {sTemp});
            new MessageDialog(getParentFrame(), message, MessageDialog.MSG_OK, null);
          }
      }
    else if (o == defaultButton)
      {
        getDefault();
      }
    else if (o == cancelButton)
      {
        shutdown();
      }
    else if (o == helpButton)
      {
        showHelp();
      }
    else
      {
        super.actionPerformed(e);
      }

    t.x(o.toString());
  }
  //------------------------------------------------------------------------
  // ADAPTER METHODS
  //------------------------------------------------------------------------
  public void keyReleased(KeyEvent ke) 
  {
    // THE OK STATE IS RECHECKED ON EVERY KEY RELEASE, SO IT FOLLOWS THE WORKSTATION NAME AS IT IS
    // TYPED.
    checkOkButton();
    super.keyReleased(ke);
  }
  //------------------------------------------------------------------------
  // WINDOWLISTENER METHODS
  //------------------------------------------------------------------------
  public void windowClosing(WindowEvent e) 
  {
    CommonTrace t = new NavTrace(this, "windowClosing");
    // THE BASE CLASS HANDLES THE EVENT FIRST. THE DIALOG IS THEN HIDDEN AND DISPOSED THE SAME WAY
    // CANCEL DOES IT.
    super.windowClosing(e);
    shutdown();
    t.x();
  }
  //------------------------------------------------------------------------
  // SHUTDOWN ROUTINES
  //------------------------------------------------------------------------
  private void shutdown()
  {
    CommonTrace t = new NavTrace(this, "shutdown");
    setVisible(false);
    dispose();
    t.x();
  }
  //------------------------------------------------------------------------
  // HELPER METHODS
  //------------------------------------------------------------------------
  private void checkOkButton()
  {
    CommonTrace t = new NavTrace(this, "checkOkButton");
    // ENABLE THE OK BUTTON ONLY WHEN A WORKSTATION NAME HAS BEEN ENTERED.
    if (! workStationNameTF.getText().trim().equals(""))
      okButton.setEnabled(true);
    else
      okButton.setEnabled(false);

    t.x();
  }
  // ACTIONS
  private boolean updateComm(Context context)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "updateComm");
    boolean status = false;

    // UPDATE OUR INFO (PROTOCOL 1 IS NETBIOS)
    discoveredConfiguration.setUpdatedProtocol(1);
    // THE NAME IS TRIMMED HERE TOO, SO THE SAVED VALUE IS THE SAME TEXT THAT CHECKOKBUTTON TESTED.
    discoveredConfiguration.setUpdatedNName(workStationNameTF.getText().trim());
    discoveredConfiguration.setUpdatedAdapterNumber(adapterNumberSB.getValue());

    // SAVE THE UPDATED INFO
    status = instance.discoverSaveConfiguration(discoveredConfiguration, context);

    t.x(status);
    return status;
  }
  /**
   * CALLED ONLY AFTER A SUCCESSFUL SAVE, SO THE CURRENT VALUES NEVER RUN AHEAD OF WHAT WAS SAVED.
   */
  private void updateDiscoveredConfiguration()
  {
    // UPDATE OUR MEMBER VARIABLE TO REFLECT THE NEW VALUES THAT WE'VE POSTED 
    //  TO THE DATABASE.
    discoveredConfiguration.setCurrentNname(workStationNameTF.getText().trim());
    discoveredConfiguration.setCurrentAdapterNumber(adapterNumberSB.getValue());

    // LET THE USER KNOW THAT THINGS ARE OK.
    String[] message = new String[1];
    message[0] = "DBA0052 " + NavStringPool.get(377, new String[] {"NetBIOS"});
    new MessageDialog(getParentFrame(), message, MessageDialog.MSG_OK, null, true);
  }
  private void setupFields()
  {
    CommonTrace t = new NavTrace(this, "setupFields");

    // FILL THE FIELDS WITH THE CURRENT VALUES.
    workStationNameTF.setText(discoveredConfiguration.getCurrentNname().trim());
    adapterNumberSB.setValue(discoveredConfiguration.getCurrentAdapterNumber());
    // CHECK THE OK BUTTON TO MAKE SURE IT'S ENABLED/DISABLED PROPERLY.
    checkOkButton();

    t.x();
  }
  private void getDefault()
  {
    CommonTrace t = new NavTrace(this, "getDefault");
    // DISPLAY SOME DEFAULT VALUES.
    workStationNameTF.setText(discoveredConfiguration.getDefaultNname().trim());
    adapterNumberSB.setValue(discoveredConfiguration.getDefaultAdapterNumber());
    // LOADING THE DEFAULTS CAN EMPTY THE NAME, SO THE OK STATE IS RECHECKED.
    checkOkButton();
    t.x();
  }
  // LAYOUT
  private void makeLayout()
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeLayout");
    JPanel panel = getPanel();

    // BUILD THE MAIN PANEL, AND ADD IT TO THE DIALOG.
    makeMainPanel(panel);
    setClient(panel);

    t.x();
  }
  private JPanel makeMainPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeMainPanel");
    JPanel nameAndCenterPanel = getPanel();

    // SETUP THE MAIN PANEL.
    parent.setLayout(new BorderLayout(5, 5));
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    // ADD THE INSTANCE NAME AND THE CENTER PANEL.
    parent.add("North",  new JLabel(this.parent.instance.getFullName()));
    parent.add("Center", nameAndCenterPanel);

    makeCenterPanel(nameAndCenterPanel);

    t.x();
    return parent;
  }
  private JPanel makeCenterPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterPanel");
    JPanel centerPanel = getPanel();
    JPanel southPanel = getPanel();

    // SETUP THE PANELS.
    parent.setLayout(new BorderLayout(5, 5));
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    parent.add("Center",  centerPanel);
    parent.add("South",   southPanel);

    // BUILD THE DIFFERENT PANELS
    makeCenterCenterPanel(centerPanel);
    makeCenterSouthPanel(southPanel);

    t.x();
    return parent;
  }
  private JPanel makeCenterCenterPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterCenterPanel");

    // SETUP THE PANELS.
    parent.setLayout(new GridLayout(2,2, 8, 8));

    workStationNameLabel = new JLabel(NavStringPool.get(188));
    adapterNumberLabel   = new JLabel(NavStringPool.get(187));
    // THE FIELD IS SIZED BY SQL_RMTLU_SZ, WHICH IS 8.
    workStationNameTF    = new FixedTextField(true, SQL_RMTLU_SZ);
    adapterNumberSB      = new SpinButton(0);

    // THE ADAPTER NUMBER IS LIMITED TO 0 THROUGH 15, WHICH GIVES 16 POSSIBLE VALUES.
    adapterNumberSB.setRange(0, 15);

    parent.add(workStationNameLabel);
    parent.add(workStationNameTF);
    parent.add(adapterNumberLabel);
    parent.add(adapterNumberSB);

    // ONLY THE NAME FIELD DRIVES THE OK STATE. CHANGING THE ADAPTER NUMBER NEVER RECHECKS IT.
    workStationNameTF.addKeyListener(this);

    t.x();
    return parent;
  }
  private JPanel makeCenterSouthPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeCenterSouthPanel");
    JPanel southPanel = getPanel();

    // SETUP THE PANELS.
    parent.setLayout(new BorderLayout(5, 5));
    parent.setBorder(new EmptyBorder(8, 8, 8, 8));

    // THE BUTTONS GO IN THE EAST SLOT, WHICH KEEPS THEM AT THEIR PREFERRED WIDTH ON THE RIGHT.
    parent.add("East",   southPanel);

    // BUILD THE DIFFERENT PANELS
    makeButtonPanel(southPanel);

    t.x();
    return parent;
  }
  private JPanel makeButtonPanel(JPanel parent)
  {
    // DEFINE LOCAL VARIABLES
    CommonTrace t = new NavTrace(this, "makeButtonPanel");

    // SETUP THE PANELS.
    parent.setLayout(new GridLayout(1, 3, 8, 8));

    // CREATE THE COMPONENTS
    okButton           = new JButton(NavStringPool.get(366));
    okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
    defaultButton      = new JButton(NavStringPool.get(120));
    defaultButton.setMnemonic(NavStringPool.getMnemonicCode(120));
    cancelButton       = new JButton(NavStringPool.get(69));
    helpButton         = new JButton(NavStringPool.get(66));

    // ADD THE COMPONENTS
    parent.add(okButton);
    parent.add(defaultButton);
    parent.add(cancelButton);
    parent.add(helpButton);

    // SET THE INITIAL BUTTON CONDITIONS
    okButton.setEnabled(false);

    // ADD THE ACTION LISTENERS FOR THE COMPONENTS
    okButton.addActionListener(this);
    defaultButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    t.x();
    return parent;
  }
}
