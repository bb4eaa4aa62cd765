/*
 * A non-header row whose selection state lives in an unlabelled checkbox.
 */
package concept2;

import java.awt.Checkbox;

public class C2CheckboxRow extends C2Row {

   public Checkbox getCheckbox() {
      return m_chkbox;
   }

   public boolean isSelected() {
      return (m_chkbox.getState());
   }

   public void setSelected(boolean val) {
      m_chkbox.setState(val);
   }

   C2CheckboxRow() {
      super(false);
   }

   /**
    * Field initializers run right after super(false), so the checkbox exists before the
    * constructor returns.
    */
   protected Checkbox m_chkbox = new Checkbox("");

} // C2CheckboxRow
