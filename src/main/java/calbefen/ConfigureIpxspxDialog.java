/*
 * A modal dialog for editing IPX/SPX communication settings of an instance, backed by a
 * DiscoveredConfiguration object. The constructor builds the Swing layout, fills the fields from
 * the configuration's current values, and then shows the dialog. Key and item events rebuild the
 * read-only internetwork address from the socket text and re-evaluate whether OK is allowed. OK
 * writes the field values into the configuration's updated values and asks the instance to save
 * them; only on success are the same values copied into the current values and a confirmation
 * shown, otherwise the first context message is reported. Default reloads the fields from the
 * configuration's default values instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.Context;
import common.FixedTextField;
import common.FixedTextPwdField;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The dialog registers itself as action, item and key listener on its own controls, so the
 * overridden handlers below receive events from the buttons, the socket combo, the check box and
 * the text fields; events they do not handle go to CommonDialog.
 */
public class ConfigureIpxspxDialog extends CommonDialog {

  /**
   * Maximum lengths given to the fixed-length text fields; SQL_IPXSOCKET_SZ is instead the exact
   * trimmed length checkOkButton demands of the socket text, matching the four-character preset
   * items.
   */
  public static final int SQL_FILESERVER_SZ = 48;
  public static final int SQL_OBJECTNAME_SZ = 48;
  public static final int SQL_IPXSOCKET_SZ = 4;
  public static final int SQL_NW_UID_SZ = 48;
  public static final int SQL_NW_PSWD_SZ = 128;

  private JLabel internetworkAddressLabel;
  private JLabel socketNumberLabel;

  /**
   * Read-only display rebuilt in code from the configuration's stored address plus a dot and the
   * socket text; the user never types into it.
   */
  private JTextField internetworkAddressTF;

  private ComboBox socketNumberChoice;

  private JCheckBox registerFileserverCB;

  private JLabel fileServerLabel;
  private JLabel objectNameLabel;
  private JLabel netwareUserIDLabel;
  private JLabel netwarePasswordLabel;


  private FixedTextField fileServerTF;
  private FixedTextField objectNameTF;
  private FixedTextField netwareUserIDTF;
  private FixedTextPwdField netwarePasswordTF;

  private JButton okButton;
  private JButton defaultButton;
  private JButton cancelButton;
  private JButton helpButton;

  /**
   * Owning dialog; it supplies the parent frame and, through its instance field, the name used in
   * the title and the full name in the header label.
   */
  private InstanceCommunicationDialog parent;
  /**
   * Receives discoverSaveConfiguration when OK is pressed.
   */
  private Instance instance;
  /**
   * Shared settings object: read for current and default values, given updated values before each
   * save, and given current values again only after a save succeeds.
   */
  private DiscoveredConfiguration discoveredConfiguration;

  public ConfigureIpxspxDialog( InstanceCommunicationDialog parent,
                                Instance instance,
                                DiscoveredConfiguration discoveredConfiguration) {

    // Third argument true makes the dialog modal; the title joins a pooled string with the
    // instance name taken from the parent dialog.
    super(parent.getParentFrame(),
          (NavStringPool.get(575)+" - "+parent.instance.getName()),
          true, "tincom04", "", null, 0L);

    CommonTrace t = new NavTrace(this, "ConfigureIpxspxDialog");

    this.parent = parent;
    this.instance = instance;
    this.discoveredConfiguration = discoveredConfiguration;

    // makeLayout must come first, because setupFields and the listener registration below
    // dereference the components it creates.
    makeLayout();// build the graphics 

    setupFields(); // initial graphic settings from discovered configuration 

    // The combo's item listener is added only after setupFields, so the socket selection made
    // during setup is not delivered to this dialog's itemStateChanged; the check box listener, by
    // contrast, is already registered by makeSocketNumberPanel.
    socketNumberChoice.addItemListener(this);

    // Size comes from the packed preferred size of the nested panels.
    pack();
    setSize(getPreferredSize());
    setVisible(true);

    t.x();
  }

  public void actionPerformed(ActionEvent ae) {
    CommonTrace t = new NavTrace(this, "actionPerformed");
    Object o = ae.getSource();
    if (o == okButton) {
      /*  Perform the following actions:
       *    1. Save updated configuration in discovered configuration
       *    2. Update instance configuration via instance interface
       *       passing in discovered configuration object
       *    3. If instance interface update is successful, store the
       *       entered values as the current configuration of the
       *       discovered configuration object.
       */
      discoveredConfiguration.setSaveCfgFlag( 1 );
      // The context collects any messages produced by the save and gives the instance a parent
      // frame for its own dialogs.
      Context c = new Context();
      c.setDialogParent(getParentFrame());
      if( updateComm(c) ) { // performs the following:
          // step 2 above, update instance
          // step 3 above, update discover configuration object. 
        updateDiscoveredConfiguration();
        shutdown();
      } else {
          // an error has occured; show the first message from the context.
        String error =  "";
        Vector v = c.getMessageText();
        if (v != null) {
          error = (String)v.elementAt(0);
        }
        // The first message is wrapped in a pooled template that takes it as its single argument
        // and is prefixed with the DBA0056 code.
        error = "DBA0056 "+(NavStringPool.get(378, new String[]{error}));
        String s[] = new String[1];
        s[0]=error;
        new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null);
      }
    } else if (o == defaultButton) {
      // Reloads defaults into the fields without saving anything; nothing is stored until OK
      // succeeds.
      getDefault();
    } else if (o == cancelButton) {
      shutdown();
    } else if (o == helpButton) {
      showHelp();
    } else {
      super.actionPerformed(ae);
    }
    // Trace exit records the event source.
    t.x(o.toString());

  }

  public void itemStateChanged(ItemEvent ie) {
    CommonTrace t = new NavTrace(this, "itemStateChanged");

    Object o = ie.getSource();
    // Only SELECTED events are acted on here, except for the registration checkbox, which also
    // handles deselection. Other deselection events pass straight to the superclass.
    if (ie.getStateChange() == ItemEvent.SELECTED || o == registerFileserverCB) {
      // A new socket selection rebuilds the address suffix and re-checks OK, since the socket text
      // length gates the button.
      if (o == socketNumberChoice) {
        updateInternetworkAddress();
        checkOkButton();
      } else if (o == registerFileserverCB) {
        // The four labels and four fields follow the check box state together; OK is re-checked
        // afterwards because ticking the box adds the file server and object name requirements.
        if (registerFileserverCB.isSelected()) {
          fileServerLabel.setEnabled(true);
          objectNameLabel.setEnabled(true);
          netwareUserIDLabel.setEnabled(true);
          netwarePasswordLabel.setEnabled(true);
          fileServerTF.setEnabled(true);
          objectNameTF.setEnabled(true);
          netwareUserIDTF.setEnabled(true);
          netwarePasswordTF.setEnabled(true);
        } else {
          fileServerLabel.setEnabled(false);
          objectNameLabel.setEnabled(false);
          netwareUserIDLabel.setEnabled(false);
          netwarePasswordLabel.setEnabled(false);
          fileServerTF.setEnabled(false);
          objectNameTF.setEnabled(false);
          netwareUserIDTF.setEnabled(false);
          netwarePasswordTF.setEnabled(false);
        }
        checkOkButton();
      }
    }
    // The superclass sees every item event, handled here or not.
    super.itemStateChanged(ie);
    t.x(o.toString());
  }

  /**
   * Rebuilds the address from the stored current address each time, not from the field, so
   * repeated calls never stack socket suffixes. Example: a 21-character stored address with socket
   * text 879E gives a 26-character field: the address, a dot, then 879E; any other stored length
   * is replaced by the 21-character placeholder of spaces around a dot.
   */
  private void updateInternetworkAddress() {
    CommonTrace trace = CommonTrace.create(this,"updateInternetworkAddress()");

    String getSelectedItem = socketNumberChoice.getText();
    // Initialize 
    internetworkAddressTF.setText(discoveredConfiguration.getCurrentInterNetworkAddress().trim());
    // Fall back to a blank address if the length is not the expected 21
    if (internetworkAddressTF.getText().length() != 21) {
      internetworkAddressTF.setText("        .            "); // blank address
    }
    internetworkAddressTF.setText(internetworkAddressTF.getText() + "." + getSelectedItem);

    CommonTrace.exit(trace);
  }

  /**
   * Every key release in a listened field re-checks OK, but only keys in the socket combo's editor
   * rebuild the address, so typing a socket by hand updates the suffix as each character lands.
   */
  public void keyReleased(KeyEvent ke) {
    Object o = ke.getSource();
    Object compo = socketNumberChoice.getEditor().getEditorComponent();

    if ( o == compo ) 
        // Update selection item from the combo.
      updateInternetworkAddress();

    // Now check the status of the okButton.
    checkOkButton();
    super.keyReleased(ke);
  }


  /**
   * The superclass handles the close first; shutdown then hides and disposes the dialog just as
   * Cancel does.
   */
  public void windowClosing(WindowEvent we) {
    CommonTrace t = new NavTrace(this, "windowClosing");
    super.windowClosing(we);
    shutdown();
    t.x();
  }

  /**
   * Hides and then releases the window; used by OK after a successful save, Cancel and window
   * closing.
   */
  private void shutdown() {
    CommonTrace t = new NavTrace(this, "shutdown");
    setVisible(false);
    dispose();
    t.x();
  }

  /**
   * OK rule: the trimmed socket text must be exactly four characters; with registration ticked,
   * the trimmed file server and object name must also be non-blank, while user ID and password are
   * never required. Example: socket " 87A1 " trims to four and passes; "87A" fails; with
   * registration ticked and an empty object name, OK stays disabled.
   */
  private void checkOkButton() {
  CommonTrace t = new NavTrace(this, "checkOkButton");

    if (registerFileserverCB.isSelected()) {
      if ((fileServerTF.getText().trim().length() > 0) && (objectNameTF.getText().trim().length() > 0) && (socketNumberChoice.getText().trim().length() == SQL_IPXSOCKET_SZ)) {
        okButton.setEnabled(true);
      } else {
        okButton.setEnabled(false);
      }
    } else { // registerFileserver = false
      if (socketNumberChoice.getText().trim().length() == SQL_IPXSOCKET_SZ) {
        okButton.setEnabled(true);
      } else {
        okButton.setEnabled(false);
      }
    }
    t.x();
  }

  /**
   * Copies every field, trimmed, into the configuration's updated values, whether or not the
   * registration box is ticked, then returns the instance's save result; messages from a failed
   * save are left in the given context for actionPerformed.
   */
  private boolean updateComm(Context c) {
    CommonTrace t = new NavTrace(this, "updateComm");

    boolean result = false;

    discoveredConfiguration.setUpdatedProtocol(8);
    discoveredConfiguration.setUpdatedSocket(socketNumberChoice.getText().trim()); 
    discoveredConfiguration.setUpdatedInterNetworkAddress(internetworkAddressTF.getText().trim()); 
    discoveredConfiguration.setUpdatedFileServer(fileServerTF.getText().trim()); 
    discoveredConfiguration.setUpdatedObjectName(objectNameTF.getText().trim()); 
    discoveredConfiguration.setUpdatedUserid(netwareUserIDTF.getText().trim()); 

    // The password field returns characters, so they are turned into a String before trimming.
    String password = new String(netwarePasswordTF.getPassword());
    discoveredConfiguration.setUpdatedPassword(password.trim()); 

    // Update the database manager.

    result = instance.discoverSaveConfiguration(discoveredConfiguration, c);

    t.x(result);
    return result;
  }

  /**
   * Runs only after updateComm returned true, making the saved values the current ones so a later
   * dialog or address rebuild starts from them.
   */
  private void updateDiscoveredConfiguration() {

    discoveredConfiguration.setCurrentSocket(socketNumberChoice.getText().trim()); 

    // The field usually carries a dot and socket suffix after the 21-character address; keeping
    // only the first 21 characters stores the bare address. Example: a 26-character field with the
    // suffix .879E stores its first 21 characters.
    if (internetworkAddressTF.getText().trim().length() > 21) {
      discoveredConfiguration.setCurrentInterNetworkAddress(internetworkAddressTF.getText().substring(0,21)); 
    } else {
      discoveredConfiguration.setCurrentInterNetworkAddress(internetworkAddressTF.getText().trim()); 
    }

    discoveredConfiguration.setCurrentFileServer(fileServerTF.getText().trim()); 
    discoveredConfiguration.setCurrentObjectName(objectNameTF.getText().trim()); 
    discoveredConfiguration.setCurrentUserid(netwareUserIDTF.getText().trim()); 

    String password = new String(netwarePasswordTF.getPassword());
    discoveredConfiguration.setCurrentPassword(password.trim()); 

    // Confirmation message with the DBA0052 code, its template filled with the protocol name.
    String error = "DBA0052 "+(NavStringPool.get(377,new String[] {"IPX/SPX"}));
    String messages[] = new String[1];
    messages[0]=error;
    new MessageDialog(getParentFrame(), messages, MessageDialog.MSG_OK, null, true);

  }

  /**
   * Applies the current values to the controls; only server platform codes 4, 1 and 6 may show
   * file server data, and other platforms have the check box and the eight label and field
   * components disabled.
   */
  private void setupFields() {
    CommonTrace t = new NavTrace(this, "setupFields");

    long platformType = discoveredConfiguration.getServerPlatform();
    if ((platformType == 4L) || (platformType == 1L) || (platformType == 6L) )
    { 

      // A "*" in either the file server or the object name blanks both fields, which later leaves
      // registration off.
      if ((discoveredConfiguration.getCurrentFileServer().trim()).equals("*") || (discoveredConfiguration.getCurrentObjectName().trim()).equals("*"))
      {
        fileServerTF.setText("");
        objectNameTF.setText("");
      }
      else
      {
        fileServerTF.setText(discoveredConfiguration.getCurrentFileServer().trim());
        objectNameTF.setText(discoveredConfiguration.getCurrentObjectName().trim());
      }

    } else {
      registerFileserverCB.setEnabled(false);
      fileServerLabel.setEnabled(false);
      objectNameLabel.setEnabled(false);
      netwareUserIDLabel.setEnabled(false);
      netwarePasswordLabel.setEnabled(false);

      fileServerTF.setEnabled(false);
      objectNameTF.setEnabled(false);
      netwareUserIDTF.setEnabled(false);
      netwarePasswordTF.setEnabled(false);
    }

    // A blank stored socket leaves the combo's selection as it was built.
    if (discoveredConfiguration.getCurrentSocket().trim().length() > 0) {
      socketNumberChoice.setSelectedItem(discoveredConfiguration.getCurrentSocket().trim()); 
    }
    netwareUserIDTF.setText(discoveredConfiguration.getCurrentUserid().trim()); 
    netwarePasswordTF.setText(discoveredConfiguration.getCurrentPassword().trim()); 

    // Initialize 
    internetworkAddressTF.setText(discoveredConfiguration.getCurrentInterNetworkAddress().trim());

    // Fall back to a blank address if the length is not the expected 21
    if (internetworkAddressTF.getText().length() != 21) {
      internetworkAddressTF.setText("        .            "); // blank address
    }

    // The socket suffix is appended only when the combo's getText and getSelectItem values differ.
    String selectedItem  = socketNumberChoice.getText();
    String selectedItem2 = socketNumberChoice.getSelectItem();
    if( !selectedItem.equals(selectedItem2)) {
      internetworkAddressTF.setText(internetworkAddressTF.getText() + "." + selectedItem);
    }

    // Blank file server or object name disables the registration fields; otherwise the box is
    // enabled and ticked, and because its listener is already registered, the tick also reaches
    // itemStateChanged.
    if (fileServerTF.getText().trim().length() == 0 || 
        objectNameTF.getText().trim().length() == 0) {
      fileServerLabel.setEnabled(false);
      objectNameLabel.setEnabled(false);
      netwareUserIDLabel.setEnabled(false);
      netwarePasswordLabel.setEnabled(false);
      fileServerTF.setEnabled(false);
      objectNameTF.setEnabled(false);
      netwareUserIDTF.setEnabled(false);
      netwarePasswordTF.setEnabled(false);
    } else {
      registerFileserverCB.setEnabled(true);
      registerFileserverCB.setSelected(true);
      fileServerLabel.setEnabled(true);
      objectNameLabel.setEnabled(true);
      netwareUserIDLabel.setEnabled(true);
      netwarePasswordLabel.setEnabled(true);
      fileServerTF.setEnabled(true);
      objectNameTF.setEnabled(true);
      netwareUserIDTF.setEnabled(true);
      netwarePasswordTF.setEnabled(true);
    }

   // Final OK state is set from the values just loaded.
   checkOkButton();

    t.x();
  }

  /**
   * Mirrors setupFields using the configuration's default values; here the address gets only a
   * trailing dot with no socket text, and the socket is selected afterwards.
   */
  private void getDefault() {
    CommonTrace t = new NavTrace(this, "getDefault");

    long platformType = discoveredConfiguration.getServerPlatform();
    if ((platformType == 4L) || (platformType == 1L) || (platformType == 6L) )
    { 
      // As in setupFields, a "*" in either default name blanks both fields.
      if ((discoveredConfiguration.getDefaultFileServer().trim()).equals("*") || (discoveredConfiguration.getDefaultObjectName().trim()).equals("*"))
      {
        fileServerTF.setText("");
        objectNameTF.setText("");
      }
      else
      {
        fileServerTF.setText(discoveredConfiguration.getDefaultFileServer().trim());
        objectNameTF     .setText(discoveredConfiguration.getDefaultObjectName().trim());
      }

    } else {
      registerFileserverCB.setEnabled(false);
      fileServerLabel.setEnabled(false);
      objectNameLabel.setEnabled(false);
      netwareUserIDLabel.setEnabled(false);
      netwarePasswordLabel.setEnabled(false);

      fileServerTF.setEnabled(false);
      objectNameTF.setEnabled(false);
      netwareUserIDTF.setEnabled(false);
      netwarePasswordTF.setEnabled(false);
    }

    // Initialize 
    internetworkAddressTF.setText(discoveredConfiguration.getDefaultInterNetworkAddress().trim());

    // Fall back to a blank address if the length is not the expected 21
    if (internetworkAddressTF.getText().length() != 21) {
      internetworkAddressTF.setText("        .            "); // blank address
    }
    internetworkAddressTF.setText(internetworkAddressTF.getText() + ".");

    if (discoveredConfiguration.getDefaultSocket().trim().length() > 0) {
      String defaultSocket = discoveredConfiguration.getDefaultSocket().trim();
      socketNumberChoice.setSelectedItem(defaultSocket);
    }
    netwareUserIDTF.setText(discoveredConfiguration.getDefaultUserid().trim()); 
    netwarePasswordTF.setText(discoveredConfiguration.getDefaultPassword().trim());

    // With either name blank the check box is also cleared and disabled; the labels are left in
    // whatever state they had.
    if ( fileServerTF.getText().trim().length() == 0 || 
         objectNameTF.getText().trim().length() == 0 ) {
      registerFileserverCB.setSelected(false);
      registerFileserverCB.setEnabled(false);
      fileServerTF.setEnabled(false);
      objectNameTF.setEnabled(false);
      netwareUserIDTF.setEnabled(false);
      netwarePasswordTF.setEnabled(false);
    } else {
      registerFileserverCB.setEnabled(true);
      registerFileserverCB.setSelected(true);
      fileServerTF.setEnabled(true);
      objectNameTF.setEnabled(true);
      netwareUserIDTF.setEnabled(true);
      netwarePasswordTF.setEnabled(true);
    }

    // OK reflects the restored defaults, including the selected default socket.
    checkOkButton();

    t.x();
  }


  /**
   * The main panel comes from CommonDialog, is filled by the make methods below, and is installed
   * as the dialog's client area.
   */
  private void makeLayout() {
    CommonTrace t = new NavTrace(this, "makeLayout");

    JPanel p = getPanel();
    p = makeMainPanel(p);
    setClient(p);
    t.x();
  }

  /**
   * Header label with the instance's full name sits above the centre panel; the centre panel is
   * added before it is filled, which works because the same panel object is filled in place.
   */
  private JPanel makeMainPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeMainPanel");

    p.setLayout(new BorderLayout(5,5));
    p.setBorder(new EmptyBorder(8,8,8,8));

    JPanel subPanel2 = getPanel();
    p.add("North",new JLabel(parent.instance.getFullName())); 
    p.add("Center",subPanel2);
    subPanel2 = makeCenterPanel(subPanel2);


    t.x();
    return p;
  }

  private JPanel makeCenterPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeCenterPanel");

    p.setLayout(new BorderLayout(5,5));
    p.setBorder(new EmptyBorder(8,8,8,8));

    JPanel subPanel1 = getPanel();
    JPanel subPanel2 = getPanel();

    p.add("Center",subPanel1);
    p.add("South",subPanel2);

    subPanel1 = makeCenterCenterPanel(subPanel1);
    subPanel2 = makeCenterSouthPanel(subPanel2);

    t.x();
    return p;
  }

  /**
   * Three rows top to bottom: address, socket with check box, file server fields;
   * makeSocketNumberPanel must run before makeFileServerPanel, which reaches into the socket
   * combo's editor.
   */
  private JPanel makeCenterCenterPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeCenterCenterPanel");

    p.setLayout(new BorderLayout(5,5));
    p.setBorder(new EmptyBorder(8,8,8,8));

    JPanel subPanel1 = getPanel();
    JPanel subPanel2 = getPanel();
    JPanel subPanel3 = getPanel();

    p.add("North",subPanel1);
    p.add("Center",subPanel2);
    p.add("South",subPanel3);

    subPanel1 = makeInternetworkAddressPanel(subPanel1);
    subPanel2 = makeSocketNumberPanel(subPanel2);
    subPanel3 = makeFileServerPanel(subPanel3);

    t.x();
    return p;
  }

  private JPanel makeInternetworkAddressPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeInternetworkAddressPanel");

    p.setLayout(new GridLayout(2, 1, 8, 8));
    p.setBorder(new EmptyBorder(8,8,8,8));
    internetworkAddressLabel = new JLabel(NavStringPool.get(572));
    internetworkAddressTF = new JTextField();
    internetworkAddressTF.setEditable(false);

    p.add(internetworkAddressLabel);
    p.add(internetworkAddressTF);
    t.x();
    return p;
  }
  
  /**
   * The combo is editable, so the four preset values are suggestions and any typed text is
   * accepted if it passes checkOkButton.
   */
  private JPanel makeSocketNumberPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeSocketNumberPanel");

    p.setLayout(new GridLayout(2, 2, 8, 8));
    p.setBorder(new EmptyBorder(8,8,8,8));
    socketNumberLabel = new JLabel(NavStringPool.get(576));
    socketNumberChoice = new ComboBox(true);
    socketNumberChoice.setEditable(true); 
    registerFileserverCB = new JCheckBox(NavStringPool.get(571));
    registerFileserverCB.setMnemonic(NavStringPool.getMnemonicCode(571));

    p.add(socketNumberLabel);
    p.add(socketNumberChoice);
    p.add(registerFileserverCB);

    socketNumberChoice.addItem("879E");
    socketNumberChoice.addItem("879F");
    socketNumberChoice.addItem("87A0");
    socketNumberChoice.addItem("87A1");
    // Check box events reach itemStateChanged from here on, including ticks made during
    // setupFields and getDefault.
    registerFileserverCB.addItemListener(this);

    t.x();

    return p;
  }

  /**
   * Each field is created with its fixed length limit, and the password field echoes asterisks.
   */
  private JPanel makeFileServerPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeFileServerPanel");

    p.setLayout(new GridLayout(4, 2, 8, 8));
    fileServerLabel = new JLabel(NavStringPool.get(178));
    objectNameLabel = new JLabel(NavStringPool.get(0));
    netwareUserIDLabel = new JLabel(NavStringPool.get(573));
    netwarePasswordLabel = new JLabel(NavStringPool.get(574));

    fileServerTF = new FixedTextField(SQL_FILESERVER_SZ);
    objectNameTF = new FixedTextField(SQL_OBJECTNAME_SZ);
    netwareUserIDTF = new FixedTextField(SQL_NW_UID_SZ);
    netwarePasswordTF = new FixedTextPwdField(SQL_NW_PSWD_SZ);
    netwarePasswordTF.setEchoChar('*');

    p.add(fileServerLabel);
    p.add(fileServerTF);

    p.add(objectNameLabel);
    p.add(objectNameTF);

    p.add(netwareUserIDLabel);
    p.add(netwareUserIDTF);

    p.add(netwarePasswordLabel);
    p.add(netwarePasswordTF);

    // Key listeners go on the combo's editor component rather than the combo itself, since typed
    // text arrives there; this depends on socketNumberChoice already existing.
    Component c = socketNumberChoice.getEditor().getEditorComponent();
    c.addKeyListener(this);
    fileServerTF.addKeyListener(this);
    objectNameTF.addKeyListener(this);
    netwareUserIDTF.addKeyListener(this);
    netwarePasswordTF.addKeyListener(this);

    t.x();
    return p;
  }

  private JPanel makeCenterSouthPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeCenterSouthPanel");

    p.setLayout(new BorderLayout(5,5));
    p.setBorder(new EmptyBorder(8,8,8,8));

    JPanel subPanel1 = getPanel();
    p.add("East",subPanel1);
    subPanel1 = makeButtonPanel(subPanel1);

    t.x();
    return p;
  }

  /**
   * With a nonzero row count GridLayout derives its columns from the component count, so the four
   * buttons sit in a single row despite the three-column argument.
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

    // OK starts disabled; setupFields, getDefault and the event handlers then enable it through
    // checkOkButton.
    okButton.setEnabled(false);
 
    okButton.addActionListener(this);
    defaultButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    t.x();
    return p;
  }

}
