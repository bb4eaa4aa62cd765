/*
 * Panel of four mutually exclusive radio buttons for choosing which statistics a run updates.
 * Clicks are reported to the listener given at construction, and the selected button is mapped to
 * a RunstatsConstants value. Each button's label, mnemonic and action command line up by position
 * in parallel arrays, and the getters and setters address buttons by these fixed indexes. The last
 * button starts disabled until setNoUpdateEnabled turns it on.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/*
 * UpdateOptionsPanel lets the user choose how statistics
 * are updated in the catalog.
 */

public class UpdateOptionsPanel extends JPanel implements D390StringPoolValues {

    private final String UpdateOptionsTxt = D390StringPool.get(1135);
    /**
     * UpdateStrings, charMnemonics and ActionStrings must keep the same order and length, because
     * the constructor walks UpdateStrings and reads the other two by the same index into a
     * four-slot array.
     */
    private final String[] UpdateStrings = { D390StringPool.get(1136),
                                             D390StringPool.get(1137),
                                             D390StringPool.get(1138),
                                             D390StringPool.get(1139) };

    // UPDATE OPTIONS Mnemonics
    private final char[] charMnemonics = { D390StringPool.getMnemonic(1136), D390StringPool.getMnemonic(1137),
                                           D390StringPool.getMnemonic(1138), D390StringPool.getMnemonic(1139) };

    // UPDATE OPTIONS Actions
    public static final String actionAccNSpaceStats = "AccNSpaceStats";
    public static final String actionAccStatsOnly = "AccStatsOnly";
    public static final String actionSpaceStatsOnly = "SpaceStatsOnly";
    public static final String actionNoUpdate = "NoUpdate";

    private final String[] ActionStrings = { actionAccNSpaceStats, actionAccStatsOnly,
                                             actionSpaceStatsOnly, actionNoUpdate };

    private ButtonGroup bgUpdateOptions;

    // items which the outside world can use
    protected JRadioButton[] jbUpdateRBArray;

    public UpdateOptionsPanel(ActionListener listener) {
        setLayout( new BorderLayout());

        // Create objects
        JLabel jlUpdateLabel = new JLabel(UpdateOptionsTxt);
        JPanel jpUpdatePanel = new JPanel();
        jpUpdatePanel.setLayout( new GridLayout( 4, 1, 0, 0));
        jpUpdatePanel.setBorder( new EmptyBorder( 3, 20, 0, 0));

        jbUpdateRBArray = new JRadioButton[4];
        bgUpdateOptions = new ButtonGroup();
        for (int i = 0; i < UpdateStrings.length; i++) {
            // Only the first button starts selected, so a fresh panel reports UPDATE_BOTH from
            // getSelection.
            jbUpdateRBArray[i] = new JRadioButton( UpdateStrings[i], ((i == 0) ? true : false));
            bgUpdateOptions.add( jbUpdateRBArray[i]);
            jbUpdateRBArray[i].setMnemonic( charMnemonics[i]);
            jbUpdateRBArray[i].setActionCommand( ActionStrings[i]);
            jbUpdateRBArray[i].addActionListener( listener);
            jpUpdatePanel.add( jbUpdateRBArray[i]);
        }

        jbUpdateRBArray[3].setEnabled( false);

        // Add panel components
        JComponent[] jComps = new JComponent[] { jlUpdateLabel,
                                                 jpUpdatePanel, };

        CMDef.pinBorderPaneArray( (JPanel) this, jComps, BorderLayout.NORTH);

    }

    /**
     * Checks the buttons in order and returns -1 only if none is selected.
     */
    public int getSelection() {
        if (jbUpdateRBArray[0].isSelected()) {
            return RunstatsConstants.UPDATE_BOTH;
        } else if (jbUpdateRBArray[1].isSelected()) {
            return RunstatsConstants.UPDATE_ACCESS;
        } else if (jbUpdateRBArray[2].isSelected()) {
            return RunstatsConstants.UPDATE_SPACE;
        } else if (jbUpdateRBArray[3].isSelected()) {
            return RunstatsConstants.UPDATE_NONE;
        } else {
            return -1;
        }
    }

    /**
     * Takes a button index from 0 to 3, not a RunstatsConstants value; doClick selects the button
     * and also fires its action command to the listener.
     */
    public void setSelection(int selection) {
        jbUpdateRBArray[selection].doClick();
    }
    
    public void setNoUpdateEnabled(boolean value) {
    	jbUpdateRBArray[3].setEnabled(value);
    }
    
    public JComponent getFirstFocusableComponent() {
    	return jbUpdateRBArray[0];
    }
    
    /**
     * Compares by value through boxing. Any value other than the first three constants, e.g.
     * UPDATE_NONE, picks the fourth button, and a null argument throws NullPointerException.
     */
    public void setUpdateSelection(Integer iUpdate) {
    	if (iUpdate.equals(RunstatsConstants.UPDATE_BOTH)) {
    		jbUpdateRBArray[0].doClick();
    	} else if (iUpdate.equals(RunstatsConstants.UPDATE_ACCESS)) {
    		jbUpdateRBArray[1].doClick();
    	} else if (iUpdate.equals(RunstatsConstants.UPDATE_SPACE)) {
    		jbUpdateRBArray[2].doClick();
    	} else {
    		jbUpdateRBArray[3].doClick();
    	}
    }

}
