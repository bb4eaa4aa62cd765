/*
 * Adds three rows to the object-copy panel: a spacer, a checkbox to also copy a target, and a
 * combo for choosing that target. Ticking the checkbox enables the combo and its label, and
 * setAllowTargetTableCopy can switch the option off entirely. missingInfo also demands a real
 * target while the box is ticked. The target list always begins with a placeholder meaning no
 * target.
 */
package zallatec;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CopyStepPanel extends CopyVWObjectPanel {

  public CopyStepPanel(VWObject template, Vector siblings,
                       String copyStr, String newStr, String newName) {
    super(template, siblings, copyStr, newStr, newName);
    copyTargetCB.addActionListener(this);

    //Create components for the combo box:
    comboLB = new JLabel(DVW1StringPool.get(131));
    comboLB.setHorizontalAlignment(JLabel.RIGHT);
    targetsCB  = new JComboBox();
    targetsCB.setRenderer(new VWObjectListRenderer());
    // Combo events pass through actionPerformed, which forwards every event to the parent.
    targetsCB.addActionListener(this);
    
  }

  protected JCheckBox copyTargetCB;
  protected JLabel comboLB;
  protected JComboBox targetsCB;
  protected VWObject dummyTargetItem;

  {copyTargetCB = new JCheckBox(DVW1StringPool.get(130), true);}


  //override

  public int getNumberOfRows() {
    return super.getNumberOfRows() + 3;
  }

  /**
   * Rows are numbered after the parent's rows, and each row adds two cells. Example: if the parent
   * has 4 rows, row 4 is the spacer, row 5 the checkbox and row 6 the combo, while rows 0 to 3 go
   * to the parent.
   */
  protected void buildRow(int row) {
    if(row == super.getNumberOfRows()) {
      add(new JPanel());
      add(new JPanel());
    } else if(row == super.getNumberOfRows() + 1) {
      add(copyTargetCB);
      add(new JLabel()); //empty
    } else if(row == super.getNumberOfRows() + 2) {
      add(comboLB);
      add(targetsCB);
    } else {
      super.buildRow(row);
    }
  }


  //new

  public boolean isCopyTargetSelected() {
    return copyTargetCB.isSelected();
  }

  public Target getSelectedTarget() {
    return (Target)targetsCB.getSelectedItem();
  }

  /**
   * Allowing the option re-enables only the checkbox; the combo and its label stay disabled until
   * the checkbox is next toggled.
   */
  public void setAllowTargetTableCopy(boolean allow) {
    if(!allow){
      copyTargetCB.setSelected(false);
      comboLB.setEnabled(false);
      targetsCB.setEnabled(false);
    }
    copyTargetCB.setEnabled(allow);
  }

  public void setAvailableTargets(Vector targets) {
    // The copy keeps the placeholder out of the caller's vector.
    Vector v = (Vector)targets.clone();
    dummyTargetItem = new Target(null, DVWStringPool.get(67)); //placeholder entry meaning no target
    v.insertElementAt(dummyTargetItem, 0);
    DefaultComboBoxModel model = new DefaultComboBoxModel(v);
    targetsCB.setModel(model);
    targetsCB.addItemListener(new RemoveSelectListener());
  }


  //override

  public boolean missingInfo() {
    // Compares against the placeholder by identity. Example: ticked with the placeholder selected
    // gives true; unticked defers to the parent's result alone.
    if(   !super.missingInfo()
       && (  (!copyTargetCB.isSelected())
          || (targetsCB.getSelectedItem() != dummyTargetItem)  )){
      return false;
    } else {
      return true;
    }
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == copyTargetCB) {
      boolean enable = copyTargetCB.isSelected();
      comboLB.setEnabled(enable);
      targetsCB.setEnabled(enable);
    }
    super.actionPerformed(e);
  }

}
