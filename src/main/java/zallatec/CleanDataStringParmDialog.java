/*
 * A dialog that edits a clean-data object's string-matching options: four check boxes and an
 * escape-character field, all loaded from the object when the dialog opens. On OK it writes all
 * five values back through setStringParm and refreshes the parent panel's table from getParameter.
 * Cancel closes the dialog without saving, and other commands go to CommonDialog. The constructor
 * lays out the controls, loads their values, adds the button listener, then shows the dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CleanDataStringParmDialog extends CommonDialog implements ActionListener, DVWStringPoolValues {
    private CleanDataObject cleanDataObj;
    private CleanDataPropertiesPanel parentPanel;
    // Rules Tables that are available for the user to select for this CleanData rule.
    private Vector rulesTables;
    
    /**
     * The ignoreCase box shows the inverse of the object's respect-case setting; the other three
     * boxes map directly to its flags.
     */
    private JCheckBox compressWhite, ignoreWhite, ignoreCase, noCopy;
    private JTextField escapeChar;
    
    CleanDataStringParmDialog(CleanDataObject cleanDataObj, CleanDataPropertiesPanel parentPanel) {
    	super(parentPanel.getParentWindow(),DVWStringPool.get(869),true,14L);
        this.cleanDataObj=cleanDataObj;
        this.parentPanel=parentPanel;
    	
        // preset all java container used 
        JLabel smallLabel = new JLabel(DVWStringPool.get(870));
        compressWhite = new JCheckBox(DVWStringPool.get(871));
        ignoreWhite = new JCheckBox(DVWStringPool.get(872));
        ignoreCase = new JCheckBox(DVWStringPool.get(873));
        noCopy = new JCheckBox(DVWStringPool.get(874));
        compressWhite.setMnemonic(DVWStringPool.getMnemonic(871));
        ignoreWhite.setMnemonic(DVWStringPool.getMnemonic(872));
        ignoreCase.setMnemonic(DVWStringPool.getMnemonic(873));
        noCopy.setMnemonic(DVWStringPool.getMnemonic(874));        

        JLabel escapeCharLabel = new JLabel(DVWStringPool.get(875));
        // The field is sized for two columns, but no length limit is applied to its text.
        escapeChar = new JTextField(2);

        // Spacing values for the empty border; columns is not used in the layout.
        int columns = 5;
        int topSpace = 10;
        int bottomSpace = 10;
        int rightSpace = 10;

        // put escapeChar JLabel and escapeChar TextField in the same panel
        JPanel contentPanel1 = new JPanel();
        FlowLayout flow = new FlowLayout();
        flow.setAlignment(FlowLayout.LEFT);
        contentPanel1.setLayout(flow);
        contentPanel1.add(escapeCharLabel);
        contentPanel1.add(escapeChar);        
        
        // create 4 CheckBoxes in the same panel
        JPanel contentPanel2 = new JPanel();
        contentPanel2.setLayout(new GridLayout(4, 1));
        contentPanel2.add(compressWhite);
        contentPanel2.add(ignoreWhite);
        contentPanel2.add(ignoreCase);
        contentPanel2.add(noCopy);

        // put smallLabel, 4 CheckBoxes and escapeChar JLabel and escapeChar TextField in the same panel
        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(topSpace, rightSpace, 
                                               bottomSpace, rightSpace));
        contentPanel.setLayout(new BorderLayout(0,10));
        contentPanel.add(smallLabel, BorderLayout.NORTH);
        contentPanel.add(contentPanel2, BorderLayout.CENTER);
        contentPanel.add(contentPanel1, BorderLayout.SOUTH);
        
        Container stringParmPanel = new JPanel();
        stringParmPanel.setLayout(new BorderLayout());
        stringParmPanel.add(contentPanel, BorderLayout.NORTH);
        
        setClient(stringParmPanel);

        // Loads after the controls exist and before pack, so the dialog opens showing the stored
        // values.
        retrieveDataFromCleanDataObj();
        addButtonsActionListener(this);
        
        pack();
        
        setVisible(true);
    }
    
    private void retrieveDataFromCleanDataObj() {
        compressWhite.setSelected(cleanDataObj.isCompressWhite());
        ignoreWhite.setSelected(cleanDataObj.isIgnoreWhite());
        ignoreCase.setSelected(!cleanDataObj.isRespectCase());
        noCopy.setSelected(cleanDataObj.isNoCopyIfMatched());
        escapeChar.setText(cleanDataObj.getEscChar());
    }
    
    public void actionPerformed(ActionEvent e) {
        String eName = e.getActionCommand();
	if (eName.equals("OK")) {       
            // Arguments follow the order compress, ignore white, ignore case, no copy, escape
            // text. The ignore-case value is passed as shown on screen, not turned back into
            // respect-case.
            cleanDataObj.setStringParm(compressWhite.isSelected(),
                                       ignoreWhite.isSelected(),
                                       ignoreCase.isSelected(),
                                       noCopy.isSelected(),
                                       escapeChar.getText());
            // Refreshes the parent's table from the object's parameter value just set.
            parentPanel.getTablePanel()
                                        .tableUpdate(cleanDataObj.getParameter());
        
	    close();
        }
        else if (eName.equals("Cancel")) { 
	    close();
        }
        else {
            super.actionPerformed(e);
        }
    }    
}
