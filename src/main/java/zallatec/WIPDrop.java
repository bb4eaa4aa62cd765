package zallatec;

import common.Drop;

import navigator.NavObject;

/**
 * The frame variant of actionPerformed does nothing; only the CommonDialog variant drops.
 */
public class WIPDrop extends Drop {

  public WIPDrop(String label) {
    super(label);
  }

  /**
   * actionPerformed - does nothing
   * @param e java.awt.event.ActionEvent not used
   * @param so NavObject not used
   * @param selection NavObject[] not used
   * @param p JFrame not used
   */
  public void actionPerformed(java.awt.event.ActionEvent e, NavObject so, NavObject[] selection, javax.swing.JFrame p) {
  }


  /**
   * actionPerformed
   * @param e java.awt.event.ActionEvent not used
   * @param so NavObject the object on which the drop is executed
   * @param selection NavObject[]
   * @param p CommonDialog passed on to confirmAndDrop
   */
  public void actionPerformed(java.awt.event.ActionEvent e, NavObject so, NavObject[] selection, com.ibm.db2.tools.common.CommonDialog p) {
    // Confirmation and the drop itself are left to confirmAndDrop, with the dialog as parent.
    confirmAndDrop(so, selection, p);
  }
}
