/*
 * Builds a Swing properties page for a DB2OLAP step from two tables of int pairs that a subclass
 * supplies. Each entryDefinitions row names a text-field label and the bean parameter it edits,
 * and each buttonDefinitions row names a two-button radio group and its parameter. The constructor
 * lays out labels and components. setObject then binds a DB2OLAPBean, copies its parameter values
 * into the components and only afterwards attaches listeners, so that later edits and clicks call
 * notifyChanged on the bean. isReadyToSave writes the components back as parameter strings once
 * the password check passes.
 */
package zallatec;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel listens to its own components: ActionListener for the radio buttons and
 * DocumentListener for the text entries, and both only forward a change notice to the bean.
 */
public class DB2OLAPPropertiesPanel extends TPPasswordSupportPanel implements
  Customizer, ActionListener, DocumentListener, DVWStringPoolValues {
  //Constants
  protected static final String VAL_SERVER = "0";
  protected static final String VAL_AGENT = "1";
  protected static final String VAL_NOABORT = "0";
  protected static final String VAL_ABORT = "1";
  //Table column default value(s)
  protected static final int FILELOC_DEFAULT = 0;
  protected static final int ABORT_DEFAULT = 0;
  //Textual entry field IDs.
  public static final int ENTRY_SERVER_NAME = 0;
  public static final int ENTRY_APP_NAME = 1;
  public static final int ENTRY_DB_NAME = 2;
  public static final int ENTRY_USER_ID = 3;
  public static final int ENTRY_PASSWORD = 4;
  public static final int ENTRY_VERIFY_PWD = 5;
  public static final int ENTRY_CALC_SCRIPT = 6;
  public static final int ENTRY_LOAD_RULES = 7;
  //Radio button group IDs.
  public static final int RADIO_UTILITY_ABORT_FLAG = 0;
  public static final int RADIO_SOURCE_FILE_FLAG = 1;
  public static final int RADIO_CALC_SCRIPT_FLAG = 2;
  public static final int RADIO_LOAD_RULES_FLAG = 3;
  //Display Strings
  private static final String[] entryLabelStrings = new String[8];
  /**
   * Indexed by the RADIO_* IDs.
   */
  private static final String[] radioLabelStrings = new String[4];
  private static final String[] utilityAbortStrings = new String[2];
  /**
   * systemStrings[b][host]: the first index is the button (0 top, 1 bottom) and the second is the
   * label column chosen by host; systemMnemonics uses the same layout.
   */
  private static final String[][] systemStrings = new String[2][2];
  //Mnemonics for components with text.
  private static final char[] utilityAbortMnemonics = new char[2];
  private static final char[][] systemMnemonics = new char[2][2];
  /**
   * Rows of {entry ID, bean parameter position}, one per text field in display order; entries[i]
   * belongs to row i.
   */
  private int[][] entryDefinitions;
  static {
    // Labels and mnemonics are read from the string pool once per class load, so every panel
    // instance shares them.
    entryLabelStrings[ENTRY_SERVER_NAME] =
      DVWStringPool.get(273);
    entryLabelStrings[ENTRY_APP_NAME] =
      DVWStringPool.get(274);
    entryLabelStrings[ENTRY_DB_NAME] =
      DVWStringPool.get(275);
    entryLabelStrings[ENTRY_USER_ID] =
      DVWStringPool.get(276);
    entryLabelStrings[ENTRY_PASSWORD] =
      DVWStringPool.get(277);
    entryLabelStrings[ENTRY_VERIFY_PWD] =
      DVWStringPool.get(278);
    entryLabelStrings[ENTRY_CALC_SCRIPT] =
      DVWStringPool.get(279);
    entryLabelStrings[ENTRY_LOAD_RULES] =
      DVWStringPool.get(283);
    radioLabelStrings[RADIO_UTILITY_ABORT_FLAG] =
      DVWStringPool.get(285);
    radioLabelStrings[RADIO_SOURCE_FILE_FLAG] =
      DVWStringPool.get(282);
    radioLabelStrings[RADIO_CALC_SCRIPT_FLAG] =
      DVWStringPool.get(280);
    radioLabelStrings[RADIO_LOAD_RULES_FLAG] =
      DVWStringPool.get(284);
    //Set up arrays for radio buttons
    utilityAbortStrings[0] = DVWStringPool.get(286);
    utilityAbortStrings[1] = DVWStringPool.get(287);
    systemStrings[0][0] = DVWStringPool.get(290);
    systemStrings[1][0] = DVWStringPool.get(288);
    systemStrings[0][1] = DVWStringPool.get(292);
    systemStrings[1][1] = DVWStringPool.get(291);
    //Set up mnemonic arrays
    utilityAbortMnemonics[0] =
      DVWStringPool.getMnemonic(286);
    utilityAbortMnemonics[1] =
      DVWStringPool.getMnemonic(287);
    systemMnemonics[0][0] =
      DVWStringPool.getMnemonic(290);
    systemMnemonics[1][0] =
      DVWStringPool.getMnemonic(288);
    systemMnemonics[0][1] =
      DVWStringPool.getMnemonic(292);
    systemMnemonics[1][1] =
      DVWStringPool.getMnemonic(291);
  }
  /**
   * Rows of {radio group ID, bean parameter position}; buttonGroups[i] and radioButtons[i] belong
   * to row i.
   */
  private int[][] buttonDefinitions;
  protected JPanel top;
  protected JTextField[] entries;
  protected ButtonGroup[] buttonGroups;
  protected JRadioButton[][] radioButtons;
  /**
   * Set by setObject; the listener methods and isReadyToSave use it, so they expect setObject to
   * have run first.
   */
  protected DB2OLAPBean bean;
  // Uses the first column of the server/agent labels.
  protected DB2OLAPPropertiesPanel(int[][] entryDefinitions, int[][] buttonDefinitions) {
    this(entryDefinitions, buttonDefinitions, 0);
  }
  // host selects which column of the server/agent labels the first
  // non-abort radio group uses.
  protected DB2OLAPPropertiesPanel(int[][] entryDefinitions, int[][] buttonDefinitions, int host) {
    this.entryDefinitions = entryDefinitions;
    this.buttonDefinitions = buttonDefinitions;
    // The arrays are only sized here; createGUIPanel, called further down in this constructor,
    // fills them.
    entries = new JTextField[entryDefinitions.length];
    buttonGroups = new ButtonGroup[buttonDefinitions.length];
    // Every group holds exactly two buttons.
    radioButtons = new JRadioButton[buttonDefinitions.length][2];
    setLayout(new BorderLayout());
    //Add GUI comp
    top = new JPanel();
    top.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = TPParametersPanel.panelInsets;
    //Set shared constraints
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0D;
    gbc.weighty = 0.0D;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // The whole grid goes into a single cell of top, and top sits at NORTH, so any extra height in
    // the panel stays empty below the fields.
    top.add(createGUIPanel(host), gbc);
    add(top, BorderLayout.NORTH);
  }
  // Panel with text entries only, no radio groups.
  protected DB2OLAPPropertiesPanel(int[][] entryDefinitions) {
    // With an empty button table every radio loop does nothing, so host has no effect.
    this(entryDefinitions, new int[0][0], 0);
  }
  /**
   * Order matters: populateComponentsFromParams runs before the listeners are attached, so the
   * setText calls that load the fields do not fire insertUpdate or removeUpdate and mark the bean
   * changed.
   */
  public void setObject(Object bean) {
    try {
      this.bean = (DB2OLAPBean)bean;
    } catch (ClassCastException cce) {}
    this.bean.setPropertiesPanel(this);
    this.populateComponentsFromParams();
    this.addListenersToComponents();
  }
  //Creates GUI for PropertiesPanel
  private JPanel createGUIPanel(int host) {
    JPanel aPanel = new JPanel();
    aPanel.setOpaque(false);
    aPanel.setLayout(new GridBagLayout());
    //Set shared constraints for label comp
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = TPParametersPanel.labelInsets;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0D;
    gbc.weighty = 0.0D;
    gbc.anchor = GridBagConstraints.WEST;
    //Create label comp
    for (int i = 0; i < entryDefinitions.length; i++) {
      aPanel.add(new JLabel(entryLabelStrings[entryDefinitions[i][0]]), gbc);
    }
    // Each radio label spans two rows so it sits beside its pair of buttons, which are added one
    // per row.
    gbc.gridheight = 2;
    for (int i = 0; i < buttonDefinitions.length; i++) {
      aPanel.add(new JLabel(radioLabelStrings[buttonDefinitions[i][0]]), gbc);
    }
    //Set shared constraints for text entry and radio button comp
    gbc.insets = TPParametersPanel.entryInsets;
    gbc.gridheight = 1;
    gbc.gridx++;
    //Must do this so all components are same length with larger window
    gbc.weightx = 1.0D;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    //Create text entries
    for (int i = 0; i < entryDefinitions.length; i++) {
      // Password and verify entries are JPasswordFields and are also kept in the inherited
      // password1 and password2 fields; which one a row fills depends only on its entry ID.
      if (entryDefinitions[i][0] == ENTRY_PASSWORD) {
        entries[i] = password1 = new JPasswordField(12);
      } else if (entryDefinitions[i][0] == ENTRY_VERIFY_PWD) {
        entries[i] = password2 = new JPasswordField(12);
      } else {
        entries[i] = new JTextField(12);
      }
      aPanel.add(entries[i], gbc);
    }
    //Create button groups
    for (int i = 0; i < buttonDefinitions.length; i++) {
      buttonGroups[i] = new ButtonGroup();

      if (buttonDefinitions[i][0] == RADIO_UTILITY_ABORT_FLAG) {
        radioButtons[i][0] = new JRadioButton(utilityAbortStrings[0]);
        radioButtons[i][1] = new JRadioButton(utilityAbortStrings[1]);
        radioButtons[i][0].setMnemonic(utilityAbortMnemonics[0]);
        radioButtons[i][1].setMnemonic(utilityAbortMnemonics[1]);
      } else {
        // Groups other than utility abort take their labels from column host, and after the first
        // such group host becomes 1. For example, with host 0 and two flag groups, the first uses
        // column 0 and the second uses column 1.
        radioButtons[i][0] = new JRadioButton(systemStrings[0][host]);
        radioButtons[i][1] = new JRadioButton(systemStrings[1][host]);
        radioButtons[i][0].setMnemonic(systemMnemonics[0][host]);
        radioButtons[i][1].setMnemonic(systemMnemonics[1][host]);
        host = 1;
      }

      // ButtonGroup makes the pair mutually exclusive; neither button is selected until
      // populateComponentsFromParams picks one.
      buttonGroups[i].add(radioButtons[i][0]);
      buttonGroups[i].add(radioButtons[i][1]);
      //Add the radio buttons to the panel.
      gbc.insets = TPParametersPanel.topRadioBtnInsets;
      aPanel.add(radioButtons[i][0], gbc);
      gbc.insets = TPParametersPanel.bottomRadioBtnInsets;
      aPanel.add(radioButtons[i][1], gbc);
    }
    return aPanel;
  }
  /**
   * Parameters are written only when checkPasswords returns code 0; otherwise the bean is left
   * unchanged and the failing status is returned. The parameter dump runs in both cases.
   */
  public VWRC isReadyToSave() {
    VWRC status = checkPasswords();
    if (status.getCode() == 0) {
      //Write text param entries
      for (int i = 0; i < entryDefinitions.length; i++) {
        bean.setParamValueAt(entryDefinitions[i][1], entries[i].getText());
      }
      //Write out button group param values
      for (int i = 0; i < buttonDefinitions.length; i++) {
        int param = buttonDefinitions[i][1];
        // Only the top button is tested. Top means abort "1" for the utility abort group and
        // server "0" for the others; bottom means no-abort "0" or agent "1". For example, a
        // source-file group with its bottom button selected writes "1".
        boolean selected = radioButtons[i][0].isSelected();
        String value;
        if (buttonDefinitions[i][0] == RADIO_UTILITY_ABORT_FLAG) {
          value = selected ? VAL_ABORT : VAL_NOABORT;
        } else {
          value = selected ? VAL_SERVER : VAL_AGENT;
        }
        bean.setParamValueAt(param, value);
      }
    }
    bean.dumpParams("DB2OLAP-isReadyToSave");
    return status;
  }
  //============================================================
  // Start of implementation of java.event interfaced methods.
  // Any radio button change marks the bean changed.
  public void actionPerformed(ActionEvent actionEvent) {
    bean.notifyChanged();
  }
  /**
   * Attribute changes carry no text edit, so they do not mark the bean changed.
   */
  public void changedUpdate(DocumentEvent documentEvent) {}
  //Text entry edits mark the bean changed.
  public void insertUpdate(DocumentEvent documentEvent) {
    bean.notifyChanged();
  }
  public void removeUpdate(DocumentEvent documentEvent) {
    bean.notifyChanged();
  }
  //End of implementation of java.event interfaced methods.
  //=========================================================
  //Initializes our panel from the values of params
  private void populateComponentsFromParams() {
    //Load text comp
    for (int i = 0; i < entryDefinitions.length; i++) {
      entries[i].setText((String)bean.getParamValueAt(entryDefinitions[i][1]));
    }
    //Load corresponding button group
    for (int i = 0; i < buttonDefinitions.length; i++) {
      String value = (String)bean.getParamValueAt(buttonDefinitions[i][1]);
      // Null is treated as empty, which falls into the unrecognised branch below.
      if (value == null) value = "";
      int buttonToSelect;
      if (buttonDefinitions[i][0] == RADIO_UTILITY_ABORT_FLAG) {
        if (value.equals(VAL_ABORT)) {
          buttonToSelect = 0;
        } else if (value.equals(VAL_NOABORT)) {
          buttonToSelect = 1;
        } else {
          // An unrecognised value selects the top button and marks the bean changed, because the
          // shown choice no longer matches the stored parameter. For example, an empty value loads
          // as abort and the next save writes "1".
          buttonToSelect = 0;
          bean.notifyChanged();
        }
      } else {
        if (value.equals(VAL_SERVER)) {
          buttonToSelect = 0;
        } else if (value.equals(VAL_AGENT)) {
          buttonToSelect = 1;
        } else {
          // The same rule applies: an unknown or empty value becomes server, and the next save
          // writes "0".
          buttonToSelect = 0;
          bean.notifyChanged();
        }
      }
      radioButtons[i][buttonToSelect].setSelected(true);
    }
  }
  //Adds listen to comp
  private void addListenersToComponents() {
    // Relies on createGUIPanel having filled every slot of entries and radioButtons.
    for (int i = 0; i < entries.length; i++) {
      entries[i].getDocument().addDocumentListener(this);
    }
    for (int i = 0; i < radioButtons.length; i++) {
      radioButtons[i][0].addActionListener(this);
      radioButtons[i][1].addActionListener(this);
    }
  }
}
