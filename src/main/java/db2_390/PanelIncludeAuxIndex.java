/*
 * A panel holding one initially unchecked checkbox, pinned to the west edge with ten pixels of
 * right padding. Callers read or set its state through the two accessors.
 */
package db2_390;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PanelIncludeAuxIndex extends JPanel implements D390StringPoolValues
{
    public PanelIncludeAuxIndex()
    {
        // The field initializer has already created the checkbox before this body runs. Alt+C
        // toggles it.
        theIncludeAuxIndxChkBox.setMnemonic('C');
        EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 10);
        theIncludeAuxIndxChkBox.setBorder(emptyBorder);
        setLayout(new BorderLayout());
        add("West", theIncludeAuxIndxChkBox);
    }

    public JCheckBox theIncludeAuxIndxChkBox
            = new JCheckBox("Collect statistics on auxilliary index", false);

    public boolean isIncludeAuxIndexSelected() { return theIncludeAuxIndxChkBox.isSelected();}

    public void setIncludeAuxIndexSelected(boolean selected) {
        theIncludeAuxIndxChkBox.setSelected(selected);
    }

}
