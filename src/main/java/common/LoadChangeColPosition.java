/*
 * Edits one row of a column list held by a CommonContainer, where column 2 holds a numeric
 * position. The dialog reads the first selected row and shows three things: its name (column 0),
 * read-only; a check box that is ticked when column 1 equals pool string 114; and an integer field
 * holding the position from column 2. Document and item listeners enable the button returned by
 * getButton(2L) only while the name is non-blank and, when the box is ticked, the position is
 * non-blank. On OK a new three-value row replaces the selected row in the container's original
 * vector, and OK and Cancel both close through a WINDOW_CLOSING event whose handler detaches the
 * listeners.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

public class LoadChangeColPosition extends CommonDialog {
  private FixedTextField     colName;
  private JCheckBox          includeCB;
  private JLabel             colPositionLabel;
  /**
   * Holds the position as text; it is enabled and marked required only while includeCB is ticked.
   */
  private IntegerTextField   colPosition;
  /**
   * Its selected row is read while the widgets are built and is replaced on OK; windowClosing sets
   * this field to null.
   */
  private CommonContainer    updateContainer;
  private DB2UDBTableUtilityInfoInterface table;

  /**
   *  Constructor with a frame as parent.
   *
   * @param parent
   * @param table
   * @param updateCK
   */
  public LoadChangeColPosition(JFrame parent, DB2UDBTableUtilityInfoInterface table, CommonContainer updateCK) {
    // The title comes from NavStringPool entry 75, and the remaining arguments are passed to
    // CommonDialog as given.
    super(parent, NavStringPool.get(75),
        true, "", "", null, 14L);
    this.table = table;
    updateContainer = updateCK;
    init();
  }/* end constructor() */

  public LoadChangeColPosition(CommonDialog parent, DB2UDBTableUtilityInfoInterface table, CommonContainer updateCK) {
    super(parent,
        NavStringPool.get(75), true, "", "", 14L);
    this.table = table;
    updateContainer = updateCK;
    // init runs only after both fields are assigned, because the panel builders read
    // updateContainer and init itself reads table.
    init();
  }/* end constructor() */

  /**
   *  Initialize the dialog components.
   */
  private void init() {
    CommonTrace trc = new NavTrace(this, "init()");
    JPanel mainPanel = getPanel();

    makeMainPanel(mainPanel);

    // register the listeners on the fields and buttons
    colName.getDocument().addDocumentListener(this);
    // Every widget was created by makeMainPanel above; these registrations would fail if it ran
    // later.
    colPosition.getDocument().addDocumentListener(this);
    includeCB.addItemListener(this);
    addButtonsActionListener(this);
    // For any mode other than 1, the help key ptald06 is set and the UA manager listener is
    // removed.
    if (table.getMode() != 1) {
      setHelp("ptald06", "");
      this.removeUAManagerListener();
    }
    // The fields were filled before the listeners were added, so this call with a null event sets
    // the button's starting state from that text.
    insertUpdate(null);

    setClient(mainPanel);

    pack();
    // Unlike the data-column dialog, the size is left exactly as pack computed it.
    setVisible(true);
    trc.x();

  }/* end init() */

  private void makeMainPanel(JPanel mainPanel) {
    JPanel northPanel = getPanel();
    JPanel centerPanel = getPanel();
    makeNorthPanel(northPanel);
    makeCenterPanel(centerPanel);

    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    mainPanel.add(BorderLayout.NORTH, northPanel);
    mainPanel.add(BorderLayout.CENTER, centerPanel);
  }

  private void makeNorthPanel(JPanel northPanel) {
    northPanel.setLayout(new BorderLayout(5, 5));

    // column name at top
    northPanel.add(BorderLayout.WEST, new JLabel(NvStringPool.get(108)));
    northPanel.add(BorderLayout.CENTER, colName = new FixedTextField(258));
    ObjectDataInterface[] sel = updateContainer.getSelectedObjects();
    DefaultCommonContainerDataObject doS;
    // Only the first selected row is used; with no selection the name stays blank and insertUpdate
    // keeps the button disabled.
    if (sel != null) {
      doS = (DefaultCommonContainerDataObject) sel[0];
      colName.setText((String) (doS.getElementAtColumn(0)));
    }
    colName.setEnabled(false);
  }

  private void makeCenterPanel(JPanel centerPanel) {
    centerPanel.setLayout(new BorderLayout(5, 5));
    // includeCB is created before makePositionPanel, because makePositionPanel2 may tick it.
    centerPanel.add(BorderLayout.NORTH, includeCB = new JCheckBox(NvStringPool.get(110)));
    includeCB.setMnemonic(NvStringPool.getMnemonicCode(110));
    JPanel positionPanel = getPanel();
    makePositionPanel(positionPanel);
    centerPanel.add(BorderLayout.CENTER, positionPanel);
  }

  private void makePositionPanel(JPanel centerPanel) {
    JPanel positionPanel2 = getPanel();
    makePositionPanel2(positionPanel2);

    centerPanel.setLayout(new BorderLayout(5, 5));
    centerPanel.add(BorderLayout.NORTH, positionPanel2);
    centerPanel.add(BorderLayout.CENTER, new JLabel());
  }

  private void makePositionPanel2(JPanel centerPanel) {
    centerPanel.setLayout(new BorderLayout(5, 5));
    centerPanel.add(BorderLayout.WEST, colPositionLabel = new JLabel(NavStringPool.get(333)));
    // The label text comes from NavStringPool entry 333, and the IntegerTextField is built with 5
    // as given.
    centerPanel.add(BorderLayout.CENTER, colPosition = new IntegerTextField(5));
    ObjectDataInterface[] sel = updateContainer.getSelectedObjects();
    DefaultCommonContainerDataObject doS;
    if (sel != null) {
      doS = (DefaultCommonContainerDataObject) sel[0];
      // Column 2 is copied as it is; unlike the data-column dialog, an empty position is not
      // filled from the name.
      colPosition.setText((String) (doS.getElementAtColumn(2)));
      // The box is ticked before its item listener exists, so itemStateChanged does not run here;
      // otherwise the label and field are disabled directly.
      if (((String) (doS.getElementAtColumn(1))).equals(NvStringPool.get(114))) {
        includeCB.setSelected(true);
        colPosition.setRequired(true);
      } else {
        colPositionLabel.setEnabled(false);
        colPosition.setEnabled(false);
        colPosition.setRequired(false);
      }
    }
  }

  /**
   *  Action performed methods for command buttons.
   *
   * @param e  The action event.
   */
  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");

    // OK builds a fresh row in column order: the trimmed name, then either pool string 114 and the
    // trimmed position, or pool string 115 and an empty string.
    if (e.getActionCommand() == "OK") {
      int[] selectedRows = updateContainer.getSelectedObjectIndexes();
      //  nothing selected, do not process!
      int selectedRow = -1;
      if (selectedRows != null) {
        selectedRow = selectedRows[0];
        DefaultCommonContainerDataObject doS = new DefaultCommonContainerDataObject();
        doS.addDataToObject(colName.getText().trim());
        if (includeCB.isSelected()) {
          doS.addDataToObject(NvStringPool.get(114));
          doS.addDataToObject(colPosition.getText().trim());
        } else {
          doS.addDataToObject(NvStringPool.get(115));
          doS.addDataToObject("");
        }

        // Replace the old object with the new one.
        updateContainer.getOriginalVector().setElementAt(doS, selectedRow);
      }
      // The dialog closes whether or not a row was written.
      shutDown();
    } else if (e.getActionCommand() == "Cancel") {
      shutDown();
    } else if (e.getActionCommand() == "Help") {
      HelpManager.showHelp("ptald06", "");
    } else {
      super.actionPerformed(e);
    }

    trace.x(e.getSource().toString());
  }/* end actionPerformed() */

  public void changedUpdate(DocumentEvent e) {
    (new Exception("this method should never be called")).printStackTrace();
  }

  /**
   * This check is shared by all document changes: the button is off when the name is blank, or
   * when the box is ticked and the trimmed position is empty, and on otherwise; for example, a
   * ticked box with position 12 enables it.
   */
  public void insertUpdate(DocumentEvent e) {
    if (colName.getText().trim().length() == 0) {
      setButtons(false);
      return;
    }
    if (includeCB.isSelected() && colPosition.getText().trim().length() == 0) {
      setButtons(false);
      return;
    }

    setButtons(true);
  }

  /**
   * Deletions run the same check, so erasing the position while the box is ticked disables the
   * button.
   */
  public void removeUpdate(DocumentEvent e) {
    insertUpdate(e);
  }

  public void itemStateChanged(ItemEvent itemEvent) {
    CommonTrace trc = new NavTrace(this, "itemStateChanged()");
    ItemSelectable component = itemEvent.getItemSelectable();

    if (component == colName || component == colPosition) {
      (new Exception("We should never get here!")).printStackTrace();
      setButtons(((Boolean) itemEvent.getItem()).booleanValue());
    }
    if (component == includeCB) {
      // When the box is ticked, the button follows whether the position has text; when it is
      // unticked, the button is enabled without checking the name.
      if (includeCB.isSelected()) {
        colPositionLabel.setEnabled(true);
        colPosition.setEnabled(true);
        colPosition.setRequired(true);
        if (colPosition.getText().trim().length() == 0) {
          getButton(2L).setEnabled(false);
        } else {
          getButton(2L).setEnabled(true);
        }
      } else {
        colPositionLabel.setEnabled(false);
        colPosition.setEnabled(false);
        colPosition.setRequired(false);
        getButton(2L).setEnabled(true);
      }
    } else {
      super.itemStateChanged(itemEvent);
    }
    trc.x(itemEvent.getSource().toString());
  }

  /**
   *  Close and free resources.
   */
  private void shutDown() {
    // Dispatching WINDOW_CLOSING sends OK and Cancel through the same cleanup as closing the
    // window directly.
    this.dispatchEvent(
         new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }/* end shutDown() */

  /**
   * Process window events.
   *
   * @param e  The window event.
   */
  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowClosing");

    // After the superclass handling, the listeners are removed before the fields are set to null,
    // so the handlers that dereference those fields are detached first.
    super.windowClosing(e);
    colName.getDocument().removeDocumentListener(this);
    colPosition.getDocument().removeDocumentListener(this);
    includeCB.removeItemListener(this);

    removeButtonsActionListener(this);
    colPosition = null;
    colName = null;
    includeCB = null;
    updateContainer = null;
    table = null;
    this.setVisible(false);
    this.dispose();
    trace.x();
  }/* end windowClosing() */

  private void setButtons(boolean enabled) {
    // Only the button returned by getButton(2L) is toggled; the other buttons keep their state.
    getButton(2L).setEnabled(enabled);
  }

  protected void finalize() {
    // Drops the same references as windowClosing when the dialog is finalized; any Throwable from
    // the superclass finalize is caught and discarded.
    colPosition = null;
    colName = null;
    includeCB = null;
    updateContainer = null;
    table = null;
    try {
      super.finalize();
    } catch (Throwable x) {
    }
  }

}
