package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Provides a dialog to get parameters for general data cleaning.
 *
 */
public class CleanDataNumericParmDialog  
       extends CommonDialog 
       implements ActionListener,DVWStringPoolValues {

    // Reference to the CleanDataObject under process.
    private CleanDataObject cleanDataObj;

    // Reference to the parent panel so we can call update on the
    // tablePanel
    private CleanDataPropertiesPanel parentPanel;

    // Swing elements
    private JCheckBox noCopy;
    private JTextField numTolerance;

    /**
     * constructor
     */
    CleanDataNumericParmDialog(CleanDataObject cleanDataObj,
   			       CleanDataPropertiesPanel parentPanel) {
        // Edits the numeric settings of one CleanDataObject: the tolerance text and the
        // no-copy-if-matched flag.
        super(parentPanel.getParentWindow(),
	      DVWStringPool.get(876), 
	      false,14L);

        this.cleanDataObj = cleanDataObj;
	this.parentPanel = parentPanel;

	// Define the components
	noCopy = new JCheckBox(DVWStringPool.get(874));
	noCopy.setMnemonic(DVWStringPool.getMnemonic(874));
	JLabel numToleranceLabel = new JLabel(DVWStringPool.get(877));
	// The "0.0" default is replaced by the object's value in retrieveDataFromCleanDataObj.
	numTolerance = new JTextField("0.0",5);
	numTolerance.setHorizontalAlignment(JTextField.RIGHT);

	// Define layout elements
	int topSpace = 10;
	int bottomSpace = 10;
	int leftSpace = 10;
	int rightSpace = 10;
	int centerSpace = 10;
	// Define the layout
        JPanel pane = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        pane.setLayout(flowLayout);
	pane.add(numToleranceLabel);
	pane.add(numTolerance);
	
	// Define new pane to set border better.
        JPanel contentPane = new JPanel();
	contentPane.setBorder(new EmptyBorder(topSpace,
					      leftSpace,
					      bottomSpace,
					      rightSpace));
        contentPane.setLayout(new BorderLayout(0,centerSpace));
        contentPane.add(pane, BorderLayout.NORTH);
        contentPane.add(noCopy, BorderLayout.CENTER);

	Container commDlogCont = new JPanel();
        commDlogCont.setLayout(new BorderLayout());
	commDlogCont.add(contentPane,BorderLayout.NORTH);
	setClient(commDlogCont);

	// Make sure our frame is packed tightly and visible
        pack();
	toFront();
	setVisible(true);
	// Get the data from the CleanDataObject
	retrieveDataFromCleanDataObj();
	addButtonsActionListener(this);
    }
    
    /**
     * Pulls required data out of CleanDataObject
     */
    private void retrieveDataFromCleanDataObj() {
      numTolerance.setText(cleanDataObj.getNumericTolerance());
      noCopy.setSelected(cleanDataObj.isNoCopyIfMatched());
    }

    public void actionPerformed(ActionEvent e) {
      String str = e.getActionCommand();
      // OK and Cancel are matched by exact action command; any other command goes to CommonDialog.
      // Cancel closes without touching the object.
      if (str.equals("OK")) {
        // The tolerance text is stored as typed; no number parsing happens here.
        this.cleanDataObj.setNumericParm(noCopy.isSelected(),numTolerance.getText());
	// The parent's table is refreshed from the object's parameter string before closing, so the
	// new settings show at once.
	this.parentPanel.getTablePanel().tableUpdate(this.cleanDataObj.getParameter());
	close();
      } else if (str.equals("Cancel")) {
        close();
      } else {
	super.actionPerformed(e);
      }
    }
    
}
