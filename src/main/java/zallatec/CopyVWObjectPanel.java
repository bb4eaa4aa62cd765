/*
 * Puts a new-name row in front of the move-object panel's rows. Each text change in the name field
 * calls firePanelChange, and missingInfo reports missing while the name is empty.
 */
package zallatec;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CopyVWObjectPanel extends MoveVWObjectPanel
    implements DocumentListener {


  public CopyVWObjectPanel(  VWObject template,
                             Vector        siblings,
                             String        copyStr,
                             String        newStr,
                             String        newName) {
    super(template, siblings, copyStr, newStr);
    // The name is set before the listener is attached, so the initial text fires no panel change.
    setNewName(newName);
    newNameEF.getDocument().addDocumentListener(this);
  }

  protected JTextField newNameEF = new JTextField(20);


  //override

  public int getNumberOfRows() {
    return super.getNumberOfRows() + 1;
  }

  /**
   * Row 0 is the name row; every later row is shifted down by one, so row 1 builds the parent's
   * row 0.
   */
  protected void buildRow(int row) {
    if(row == 0) {
      add(new JLabel(DVW1StringPool.get(63)), 0); //New name
      add(newNameEF);
    } else {
      super.buildRow(row-1);
    }
  }


  //new

  public void setNewName(String name) {
    newNameEF.setText(name);
  }

  public String getNewName() {
    return newNameEF.getText();
  }


  //override

  public boolean missingInfo() {
    if(    !super.missingInfo()
        && (newNameEF.getText().length() != 0) ){
      return false;
    } else {
      return true;
    }
  }

  public void setInitialFocus() {
    // Selecting all lets typing replace the suggested name at once.
    newNameEF.selectAll();
    newNameEF.requestFocus();
  }


  //implements DocumentListener

  public void changedUpdate(DocumentEvent e) {}

  public void insertUpdate(DocumentEvent e) {
    firePanelChange();
  }

  public void removeUpdate(DocumentEvent e) {
    firePanelChange();
  }

}
