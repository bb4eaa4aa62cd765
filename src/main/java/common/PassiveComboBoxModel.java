/*
 * Combo box model whose add and remove interval notifications do nothing, so listeners are not
 * told about added or removed items.
 */
package common;

import javax.swing.DefaultComboBoxModel;

public class PassiveComboBoxModel extends DefaultComboBoxModel {
    protected void fireIntervalAdded(Object source, int index0, int index1) {
    }

    protected void fireIntervalRemoved(Object source, int index0, int index1) {
    }

}
