package zallatec;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * A small panel with a checkbox and two radio buttons. One radio button is
 * for unload file format and the other is for sequential dataset format.
 */
class InputRecordsFormatPanel extends JPanel {

  /**
   * The checkbox is public, so callers can read or change it directly as well as through the
   * accessors below.
   */
  public JCheckBox theInputRecordsFormatChkBox;
  private ButtonGroup bgInputRecordsFormat;
  private ActionListener theActionListener;
  /**
   * The radio button for unload file format.
   */
  public JRadioButton jrbUnload;
  /**
   * The radio button for sequential dataset file format.
   */
  public JRadioButton jrbSqlds;

  /**
   * Constructor to build the panel and give it an action listener.
   */
  InputRecordsFormatPanel(boolean cbSel, String cbLabel, Character cbMnemonic, String unldLabel, Character unldMnemonic,
                          String sqldLabel, Character sqldMnemonic, ActionListener actionListener,
                          String cbActionCommand, String unldActionCommand, String sqldActionCommand) {
    theActionListener = actionListener;
    // establish the layout
    this.setLayout(new BorderLayout());
    // create the checkbox and add it
    theInputRecordsFormatChkBox = new JCheckBox(cbLabel, cbSel);
    // cbMnemonic is unboxed without a null check, so it must not be null. The radio mnemonics,
    // action commands and the listener may be null and are then skipped.
    theInputRecordsFormatChkBox.setMnemonic(cbMnemonic.charValue());
    theInputRecordsFormatChkBox.setActionCommand(cbActionCommand);
    theInputRecordsFormatChkBox.addActionListener(actionListener);
    theInputRecordsFormatChkBox.setBorder(new EmptyBorder(0, 0, 0, 0));
    bgInputRecordsFormat = new ButtonGroup();


    // create the radio buttons for the file formats
    jrbUnload = new JRadioButton(unldLabel, true);
    jrbSqlds = new JRadioButton(sqldLabel, false);
    if (unldMnemonic != null) {
      jrbUnload.setMnemonic(unldMnemonic.charValue());
    }
    if (sqldMnemonic != null) {
      jrbSqlds.setMnemonic(sqldMnemonic.charValue());
    }
    if (unldActionCommand != null) {
      jrbUnload.setActionCommand(unldActionCommand);
    }
    if (sqldActionCommand != null) {
      jrbSqlds.setActionCommand(sqldActionCommand);
    }
    if (actionListener != null) {
      jrbUnload.addActionListener(actionListener);
      jrbSqlds.addActionListener(actionListener);
    }

    // add the radio buttons to the button group
    bgInputRecordsFormat.add(jrbUnload);
    bgInputRecordsFormat.add(jrbSqlds);
    // place them on a panel to be indented

    JPanel jpUnload = new JPanel();
    jpUnload.setLayout(new BorderLayout());
    // The 20-pixel left inset indents each radio button under the checkbox.
    jpUnload.setBorder(new EmptyBorder(0, 20, 0, 0));
    CMDef.pinBorderPaneNW(jpUnload, jrbUnload);

    JPanel jpSelect = new JPanel();
    jpSelect.setLayout(new BorderLayout());
    jpSelect.setBorder(new EmptyBorder(0, 20, 0, 0));
    CMDef.pinBorderPaneNW(jpSelect , jrbSqlds);

    // add the components to the panel
    JComponent jcA[] = new JComponent[3];
    jcA[0] = theInputRecordsFormatChkBox;
    jcA[1] = jpUnload;
    jcA[2] = jpSelect;
    CMDef.pinBorderPaneArray(this, jcA, BorderLayout.WEST);
    // start out with them disabled
    enableRadioButtons(false);
  }

  /**
   * Set the state of the checkbox to selected or not.
   *
   * @param isSelected  - if true, checkbox is marked selected.
   */
  public void setCheckBoxSelection(boolean isSelected) {
    theInputRecordsFormatChkBox.setSelected(isSelected);
  }

  /**
   * Retrieve the state of the checkbox.
   *
   * @return - true if checkmark is marked selected - otherwise false.
   */
  public boolean getCheckBoxSelection() {
    return theInputRecordsFormatChkBox.isSelected();
  }

  /**
   * Enable or disable the two radio buttons
   *
   * @param aBool  - true means make enabled, otherwise make disabled.
   */
  public void enableRadioButtons(boolean aBool) {
    jrbUnload.setEnabled(aBool);
    jrbSqlds.setEnabled(aBool);
  }

  /**
   * Is the selected radio button the one for unload file format?
   */
  public boolean isUnloadSelected() {
    return jrbUnload.isSelected();
  }

  /**
   * Set the desired file format.
   *
   * @param setUnloadFormat  - if true, radio button for Unload will be selected,
   *                         otherwise radio button for Sequential Dataset will be selected.
   */
  public void setUnloadSelected(boolean setUnloadFormat) {
    if (setUnloadFormat) {
      jrbUnload.setSelected(true);
    }
    else {
      jrbSqlds.setSelected(true);
    }
  }

  /**
   * Enable or disable ActionListener for the file format radio buttons.
   * This might be helpful in preventing the action listener from firing when
   * values are getting set.
   *
   * @param enableListener  - if true, enables the ActionListener on the
   *                        2 file format radio buttons, otherwise the ActionListener is removed.
   */
  public void setListener(boolean enableListener) {
    // Listeners are not de-duplicated. The constructor already registered theActionListener, so
    // calling this with true without a prior false makes it fire twice per click. The checkbox
    // listener is never touched here.
    if (enableListener == true) {
      jrbUnload.addActionListener(theActionListener);
      jrbSqlds.addActionListener(theActionListener);
    }
    else {
      jrbUnload.removeActionListener(theActionListener);
      jrbSqlds.removeActionListener(theActionListener);
    }
  }
}
