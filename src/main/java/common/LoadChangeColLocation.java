/*
 * Shows a modal dialog that edits one row of a CommonContainer describing where a column's data is
 * found: column name, an include marker and three positions (start, end and null indicator). The
 * row to edit is the first selected object, and its five cells prefill a read-only name field, the
 * include check box and three integer fields. The check box enables or disables the positional
 * fields, and document and item listeners enable the flag-2 button as the fields fill. On OK, a
 * new five-cell row replaces the original at the selected index in the container's original
 * vector; a WINDOW_CLOSING event then drives the teardown in windowClosing.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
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

public class LoadChangeColLocation extends CommonDialog {

  private FixedTextField colName;
  private JCheckBox includeCB;
  private JLabel startLabel;
  private JLabel endLabel;
  private JLabel nullLabel;
  private IntegerTextField startPos;
  private IntegerTextField endPos;
  private IntegerTextField nullInd;
  private CommonContainer updateContainer;
  /**
   * Only its getMode result is read, to decide in init whether help is wired up.
   */
  private DB2UDBTableUtilityInfoInterface table;

  public LoadChangeColLocation(JFrame aframe, DB2UDBTableUtilityInfoInterface atable,
      CommonContainer aContainer) {

    // Flags 14L are 2 + 4 + 8, so bit 2 is set, matching the getButton(2L) calls that rely on that
    // button existing.
    super(aframe, NavStringPool.get(75), true/*modal*/, "", "", null, 14L);

    table = atable;
    updateContainer = aContainer;
    init();
  }

  public LoadChangeColLocation(CommonDialog commonDialog,
      DB2UDBTableUtilityInfoInterface atable,
      CommonContainer aContainer) {

    super(commonDialog, NavStringPool.get(75), true/*modal*/, "", "", 14L);

    table = atable;
    updateContainer = aContainer;
    init();
  }

  private void init() {

    CommonTrace trace = new NavTrace(this, "init()");

    JPanel myPanel = getPanel();

    makeMainPanel(myPanel);

    // Listeners are attached only after makeMainPanel has prefilled the fields and selected the
    // check box, so the prefill raises no document or item callbacks.
    colName.getDocument().addDocumentListener(this);
    startPos.getDocument().addDocumentListener(this);
    endPos.getDocument().addDocumentListener(this);
    nullInd.getDocument().addDocumentListener(this);
    includeCB.addItemListener(this);

    addButtonsActionListener(this);
    // Help is wired through setHelp only when the table's mode is not 1; the Help action itself
    // always shows ptald04.
    if (table.getMode()!=1) {
      setHelp("ptald04", "");
      removeUAManagerListener();
    }

    setClient(myPanel);

    pack();
    setSize(getPreferredSize());

    setVisible(true);

    trace.x();

  }

  private void makeMainPanel(JPanel mainPanel) {

    JPanel northPanel = getPanel();
    JPanel centerPanel = getPanel();

    makeNorthPanel(northPanel);
    makeCenterPanel(centerPanel);

    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    mainPanel.add("North", northPanel);
    mainPanel.add("Center", centerPanel);
  }
  private void makeNorthPanel(JPanel anorthPanel) {

    anorthPanel.setLayout(new BorderLayout(5, 5));
    anorthPanel.add("West", new JLabel(NvStringPool.get(108)));
    anorthPanel.add("Center", colName = new FixedTextField(258));

    //obtain col. name from common container
    ObjectDataInterface[] selObj = updateContainer.getSelectedObjects();
    // With no selection the name stays empty; otherwise only the first selected object is used,
    // and its column 0 is the name, shown in a disabled field so it cannot be edited.
    if (selObj != null) {
      colName.setText( (String) ( (DefaultCommonContainerDataObject) selObj[0]).getElementAtColumn(0));
    }
    colName.setEnabled(false);
  }
  private void makeCenterPanel(JPanel acenterPanel) {

    acenterPanel.setLayout(new BorderLayout(5, 5));
    // includeCB must exist before makeLocationPanel runs, because the prefill there may select it.
    acenterPanel.add("North", includeCB = new JCheckBox(NvStringPool.get(110)));
    includeCB.setMnemonic(NvStringPool.getMnemonicCode(110));
    JPanel locationPanel = getPanel();
    makeLocationPanel(locationPanel);
    acenterPanel.add("Center", locationPanel);
  }

  private void makeLocationPanel(JPanel alocationPanel) {

    JPanel outerPanel = getPanel();

    makeLocationPanel2(outerPanel);

    alocationPanel.setLayout(new BorderLayout(5, 5));
    alocationPanel.add("North", outerPanel);
    // The empty label takes the Center area, so the grid in North keeps its preferred height
    // instead of stretching.
    alocationPanel.add("Center", new JLabel());
  }

  private void makeLocationPanel2(JPanel locationPanel2) {

    // Three rows of label and field pairs: start position, end position and null indicator.
    locationPanel2.setLayout(new GridLayout(3, 2, 1, 1));
    locationPanel2.add(startLabel = new JLabel(NvStringPool.get(111)));
    locationPanel2.add(startPos = new IntegerTextField(5));

    locationPanel2.add(endLabel = new JLabel(NvStringPool.get(112)));
    locationPanel2.add(endPos = new IntegerTextField(5));

    locationPanel2.add(nullLabel = new JLabel(NvStringPool.get(113)));
    locationPanel2.add(nullInd = new IntegerTextField(5));

    //obtain values from common container
    ObjectDataInterface[] selObj = updateContainer.getSelectedObjects();
    if (selObj != null) {

      DefaultCommonContainerDataObject odci  =  (DefaultCommonContainerDataObject) selObj[0];
      startPos.setText( (String) odci.getElementAtColumn(2));
      endPos.setText( (String) odci.getElementAtColumn(3));
      nullInd.setText( (String) odci.getElementAtColumn(4));
      // Column 1 is compared with the include text from the string pool. A match checks the box
      // and marks the three fields required; any other value disables the fields and their labels
      // and clears the required flag.
      if ( ( (String) odci.getElementAtColumn(1)).equals(NvStringPool.get(114))) { //included
        includeCB.setSelected(true);
        startPos.setRequired(true);
        endPos.setRequired(true);
        nullInd.setRequired(true);
      }
      else {
        startPos.setEnabled(false);
        endPos.setEnabled(false);
        nullInd.setEnabled(false);
        startLabel.setEnabled(false);
        endLabel.setEnabled(false);
        nullLabel.setEnabled(false);
        startPos.setRequired(false);
        endPos.setRequired(false);
        nullInd.setRequired(false);
      }

    }
  }


  public void actionPerformed(ActionEvent ae) {

    CommonTrace t = new NavTrace(this, "actionPerformed");

    if (ae.getActionCommand() == "OK") {

      // Only the first selected index is used; without a selection nothing is written, but the
      // dialog still closes.
      int[] selectedRows = updateContainer.getSelectedObjectIndexes();

      int selectedRow = -1;

      if (selectedRows != null) {

	selectedRow = selectedRows[0];

	DefaultCommonContainerDataObject odci = new DefaultCommonContainerDataObject();
	// Cells are added in the order makeLocationPanel2 reads them: name, include marker, start,
	// end, null indicator.
	odci.addDataToObject(colName.getText().trim());

	if (includeCB.isSelected()) {
	  odci.addDataToObject(NvStringPool.get(114)); //include
	  // Values are stored trimmed, so start " 1 ", end "10" and indicator "0" become "1", "10" and
	  // "0".
	  odci.addDataToObject(startPos.getText().trim());
	  odci.addDataToObject(endPos.getText().trim());
	  odci.addDataToObject(nullInd.getText().trim());
	}
	else {
	  // An excluded column is stored with blank positions and an indicator of 0, whatever the
	  // fields still hold; for example, start 1, end 10 and indicator 2 are saved as empty, empty
	  // and "0".
	  odci.addDataToObject(NvStringPool.get(115)); //don't include
	  odci.addDataToObject("");
	  odci.addDataToObject("");
	  odci.addDataToObject("0");
	}

	// The new object replaces the row in the original vector in place, at the index reported by
	// getSelectedObjectIndexes.
	updateContainer.getOriginalVector().setElementAt(
	    odci,
	    selectedRow);
      }
      shutDown();
    }
    else if (ae.getActionCommand() == "Cancel") {
      shutDown();
    }
    else if (ae.getActionCommand() == "Help") {
      HelpManager.showHelp("ptald04", "");
    }
    else {
      // Any other command goes to the superclass handler.
      super.actionPerformed(ae);
    }

    t.x(ae.getSource().toString());
  }


  public void changedUpdate(DocumentEvent de) {
    // this method won't get called
    (new Exception("this method should never be called")).printStackTrace();
  }

  public void insertUpdate(DocumentEvent de) {

    // An edit to one positional field enables the flag-2 button when the other two both hold
    // non-blank text. No branch here disables it, and edits to colName match none of the branches.
    if (de.getDocument() == startPos.getDocument()) {

      if (endPos.getText().trim().length() != 0 && nullInd.getText().trim().length() != 0) {

        setButtons(true);
      }

    }
    else if (de.getDocument() == endPos.getDocument()) {

      if (startPos.getText().trim().length() != 0 && nullInd.getText().trim().length() != 0) {
        setButtons(true);
      }

    }
    else if (de.getDocument() == nullInd.getDocument()) {

      if (startPos.getText().trim().length() != 0 && endPos.getText().trim().length() != 0) {
        setButtons(true);
      }
    }
  }

  public void removeUpdate(DocumentEvent de) {
    // Deletions use the same test as insertions.
    insertUpdate(de);
  }

  public void itemStateChanged(ItemEvent ie) {

    CommonTrace t = new NavTrace(this, "itemStateChanged()");

    ItemSelectable source = ie.getItemSelectable();

    boolean ischecked = false;

    // Events from sources other than the check box carry a Boolean item, which is read as the new
    // state; the check box's own state is read with isSelected below.
    if (source != includeCB ) {
      ischecked = ( (Boolean) ie.getItem()).booleanValue();
    }
  
    if (source == startPos) {

      if (endPos.getText().trim().length() != 0 && nullInd.getText().trim().length() != 0) {
	setButtons(ischecked);
      }
      
    }
    else if (source == endPos) {
      
      if (startPos.getText().trim().length() != 0 && nullInd.getText().trim().length() != 0) { 
	setButtons(ischecked);
      }  
      
    }
    else if (source == nullInd) {
      
      if (startPos.getText().trim().length() != 0 && endPos.getText().trim().length() != 0) {
	setButtons(ischecked);
      }
      
    }
    else if (source == includeCB) {

      if (includeCB.isSelected()) {

	startLabel.setEnabled(true);
	startPos.setEnabled(true);
	endLabel.setEnabled(true);
	endPos.setEnabled(true);
	nullLabel.setEnabled(true);
	nullInd.setEnabled(true);
	startPos.setRequired(true);
	endPos.setRequired(true);
	nullInd.setRequired(true);

	// Checking the box enables the button only when all three positions are non-blank; for
	// example, start 1, end 10 and an empty indicator keep it disabled.
	if (startPos.getText().trim().length() !=0 && endPos.getText().trim().length() !=0 &&
		nullInd.getText().trim().length() !=0) {
	  getButton(2L).setEnabled(true);
	}
	else {
	  getButton(2L).setEnabled(false);
	}

      }
      else {

	startLabel.setEnabled(false);
	startPos.setEnabled(false);
	endLabel.setEnabled(false);
	endPos.setEnabled(false);
	nullLabel.setEnabled(false);
	nullInd.setEnabled(false);
	startPos.setRequired(false);
	endPos.setRequired(false);
	nullInd.setRequired(false);
	// Unchecking always enables the button, since an excluded row is saved with default positions
	// and needs no input.
	getButton(2L).setEnabled(true);
      }

    }
    else {
      super.itemStateChanged(ie);
    }

    t.x(ie.getSource().toString());
  }

  private void shutDown() {
    // Routes OK and Cancel through the window-closing path, where windowClosing releases listeners
    // and references.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
  public void windowClosing(WindowEvent we) {

    CommonTrace t = new NavTrace(this, "windowClosing");

    // The superclass handles the event first; then each listener added in init is removed and the
    // references are dropped before dispose.
    super.windowClosing(we);

    colName.getDocument().removeDocumentListener(this);
    startPos.getDocument().removeDocumentListener(this);
    endPos.getDocument().removeDocumentListener(this);
    nullInd.getDocument().removeDocumentListener(this);
    includeCB.removeItemListener(this);
    removeButtonsActionListener(this);

    colName = null;
    includeCB = null;
    startPos = null;
    endPos = null;
    nullInd = null;
    updateContainer = null;
    table = null;

    setVisible(false);
    dispose();

    t.x();

  }

  private void setButtons(boolean ischecked) {
    if (ischecked) {
      getButton(2L).setEnabled(true);
    }
    else {
      getButton(2L).setEnabled(false);
    }
  }

  /** removing references.
   *
   */
  protected void finalize() {

    colName = null;
    includeCB = null;
    startPos = null;
    endPos = null;
    nullInd = null;
    updateContainer = null;
    table = null;

    try {
      super.finalize();
    }
    catch (Throwable t) {

    }
  }
}
