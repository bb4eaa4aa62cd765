package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * the AlterCcsidPanel
 *
 */
public class AlterCcsidPanel extends JPanel implements D390StringPoolValues {
   // the label for showing the text string "Alter CCSID"
   protected JLabel	  	  theCcsidLabel;
   // the combo box for showing a list of CCSID codes: the original
   // one and its new alter one
   protected JComboBox	theCcsidComboBox;
   // the panel containing the combo box
   protected JPanel		  theCcsidComboBoxPanel;
   protected ActionListener theActionListener;
   protected String		  theActionString;
   protected int		  oldCcsidCode;
   // flag to indicate whether the AlterCcsidPanel needs to be displayed
   // or not: if the CCSID code of the concerned table space (or table)
   // needs to be converted to a new alter CCSID then the panel is
   // displayed; otherwise it is not displayed
   private boolean isPanelShown;

   /**
    * oldCcsidCode must be stored before addCcsidComboBoxItems runs, since the constructor passes
    * it in.
    */
   AlterCcsidPanel(String label, int OldCcsidCode, ActionListener al,
					   String actionString) {

      // Save for later.
      oldCcsidCode = OldCcsidCode;
      theActionListener = al;
      theActionString = actionString;
      setLayout(new BorderLayout());
      theCcsidLabel = new JLabel(label);
      theCcsidComboBoxPanel = new JPanel();
      theCcsidComboBoxPanel.setLayout(new BorderLayout());
      theCcsidComboBox = new JComboBox();
      theCcsidComboBox.setEditable(false);
      addCcsidComboBoxItems(oldCcsidCode);
      // The panel shows only when the old code has a mapping; otherwise the combo stays empty and
      // label and combo are hidden and disabled.
      isPanelShown = (getNewAlterCcsid(oldCcsidCode) > 0);
      if (theActionListener != null) {
		 theCcsidComboBox.addActionListener(theActionListener);
      }
      if (theActionString != null) {
		 theCcsidComboBox.setActionCommand(theActionString);
      }
      theCcsidComboBoxPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      theCcsidComboBoxPanel.add("Center", theCcsidComboBox);
      // shown and enabled only when an alter CCSID exists
      theCcsidLabel.setEnabled(isPanelShown);
      theCcsidComboBox.setEnabled(isPanelShown);
      theCcsidLabel.setVisible(isPanelShown);
      theCcsidComboBox.setVisible(isPanelShown);
      JComponent[] jcBox = new JComponent[2];
      // the Alter CCSID label
      jcBox[0] = theCcsidLabel;
      // the panel to contain (original, alter) CCSID code(s)
      jcBox[1] = theCcsidComboBoxPanel;
      CMDef.pinBorderPaneArray(this, jcBox, "West");
   }

   // this routine is used by other classes to determine if the
   // AlterCcsidPanel should be shown or not
   public boolean getIsPanelShown() {

      return isPanelShown;

   }



   // this routine returns the new alter CCSID code; if there is none
   // then 0 is returned
   public int getNewAlterCcsid(int oldCcsid) {

      // 0 means no alter CCSID; any code not listed falls through and returns 0.
      int newAlterCcsid = 0;
      switch (oldCcsid) {
		 case 37:
			// Each listed code maps to one fixed replacement, e.g. 37 gives 1140 and 850 gives
			// 858.
			newAlterCcsid = 1140;
			break;
		 case 273:
			newAlterCcsid = 1141;
			break;
		 case 277:
			newAlterCcsid = 1142;
			break;
		 case 278:
			newAlterCcsid = 1143;
	    	break;
		 case 280:
			newAlterCcsid = 1144;
			break;
		 case 284:
			newAlterCcsid = 1145;
			break;
		 case 285:
			newAlterCcsid = 1146;
			break;
		 case 297:
			newAlterCcsid = 1147;
			break;
		 case 500:
			newAlterCcsid = 1148;
			break;
		 case 850:
			newAlterCcsid = 858;
			break;
		 case 871:
			newAlterCcsid = 1149;
			break;
		 case 874: // IBM EEC Thai 0EMC
    		newAlterCcsid = 4970;		  /* Eurosymbol */
	       	break; 
		 case 1250: // Windows CL2 2500
        		newAlterCcsid = 5346;       /* Euro symbol */
				break;
		 case 1251: // Windows CL  2501
        		newAlterCcsid = 5347;       /* Euro symbol */
	       		break;
		 case 1252: // Windows WE  2502
        		newAlterCcsid = 5348;       /* Euro symbol */
			 	break;
		 case 1253: // Windows GK  2503
        		newAlterCcsid = 5349;       /* Euro symbol */
				break;
		 case 1254: // Windows TK  2504
        		newAlterCcsid = 5350;       /* Euro symbol */
		 		break;
		 case 1255: // Windows HE  2505
        		newAlterCcsid = 5351;       /* Euro symbol */
				break;
		 case 1256: // Windows AR  2506
        		newAlterCcsid = 5352;       /* Euro symbol */
		 		break;
		 case 1257: // Windows BT  2507
        		newAlterCcsid = 5353;       /* Euro symbol */
		 		break;
      }
      return newAlterCcsid;
   }


   // this routine, when called in construction phase, adds the
   // available CCSID items to the CCSID combo box
   public void addCcsidComboBoxItems(int oldCcsid) {

      int newAlterCcsid = getNewAlterCcsid(oldCcsid);
      // Clears earlier items so repeated calls don't duplicate entries.
      if (theCcsidComboBox.getItemCount() > 0) {
		 theCcsidComboBox.removeAllItems();
      }
      // Items go in as old then new, so index 0 is the current code and index 1 the alter code;
      // with no mapping the box stays empty.
      if (newAlterCcsid > 0) {
		 theCcsidComboBox.addItem(new Integer(oldCcsid));
		 theCcsidComboBox.addItem(new Integer(newAlterCcsid ));
      }

   }

   public JLabel getCcsidLabel() {

      return theCcsidLabel;

   }

   public JComboBox getCcsidComboBox() {

      return theCcsidComboBox;

   }

   public JPanel getCcsidComboBoxPanel() {

      return theCcsidComboBoxPanel;

   }

   // this routine returns the combo box panel without any border
   // for callers that lay it out themselves
   public JPanel getCcsidComboBoxPanelWithoutBorder() {

      // Drops the 20-pixel left indent set in the constructor, and it stays dropped for this
      // panel.
      theCcsidComboBoxPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
      return theCcsidComboBoxPanel;

   }

   public void setCcsidComboBoxPanelBorder(Border b) {

      theCcsidComboBoxPanel.setBorder(b);

   }

   public void setCcsidComboBoxActionListener(ActionListener a) {

      // Adds rather than replaces; a listener passed to the constructor stays registered.
      theCcsidComboBox.addActionListener(a);

   }

   public void removeCcsidComboBoxActionListener(ActionListener a) {

      theCcsidComboBox.removeActionListener(a);

   }

   public int getSelectedCcsidCode() {

      // Throws NullPointerException when nothing is selected, e.g. when the box is empty because
      // no mapping exists.
      int ccsidCode = ((Integer) theCcsidComboBox.getSelectedItem()).intValue();
      return ccsidCode;

   }

   public int getCcsidSelectionIndex() {

      // Returns -1 when nothing is selected.
      int ccsidSelectionIndex = theCcsidComboBox.getSelectedIndex();
      return ccsidSelectionIndex;

   }

}
