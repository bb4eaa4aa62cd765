/*
 * Row with a label and All/Individual radio buttons sharing one ButtonGroup, so choosing one
 * deselects the other; forAll only picks the label text, while the caller's listener gets each
 * click and tells the buttons apart by action command.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

class AllOrIndivPanel extends JPanel implements  D390StringPoolValues {
   /**
    * Action commands the listener compares against; the button at index 0 sends All and the one at
    * index 1 sends Individual.
    */
   protected static final String actionAllStr = "All";
   protected static final String actionIndivStr = "Individual";
	/**
	 * Mnemonics in button order, so charMnemonics[i] goes to button i.
	 */
	private static final char[] charMnemonics = { D390StringPool.getMnemonic(572),
												  D390StringPool.getMnemonic(573)
												};
	private ButtonGroup bgAllOrIndivOptions;
	private JLabel theLabel;
	
	protected JRadioButton[]  jbAllOrIndivRBArray;
	
	AllOrIndivPanel(boolean forAll, ActionListener l) {

		setLayout(new BorderLayout());

		// Three slots laid out left to right: the label, then each button wrapped in its own
		// padded panel.
		JComponent[] jcBox = new JComponent[3];
		jbAllOrIndivRBArray = new JRadioButton[2];
		
		bgAllOrIndivOptions = new ButtonGroup();

		theLabel = new JLabel(forAll ? D390StringPool.get(570) : D390StringPool.get(571) );
        jcBox[0] = theLabel;
		theLabel.setBorder(new EmptyBorder(0,0,0, 20));


  
		// all / individual radio buttons
		JPanel p[] = new JPanel[2];
		
		for (int i = 0; i < 2; i ++) {
			// Only the All button, i == 0, starts selected.
			boolean flag = (i == 0);
			jbAllOrIndivRBArray[i] = new JRadioButton(flag ? D390StringPool.get(572): D390StringPool.get(573), flag);
			bgAllOrIndivOptions.add(jbAllOrIndivRBArray[i]);
			jbAllOrIndivRBArray[i].setMnemonic(charMnemonics[i]);
			jbAllOrIndivRBArray[i].setActionCommand(i == 0 ? actionAllStr : actionIndivStr);
			jbAllOrIndivRBArray[i].addActionListener(l);
			p[i] = new JPanel();
			p[i].setLayout(new BorderLayout());
			p[i].add("West", jbAllOrIndivRBArray[i]);
			p[i].setBorder(new EmptyBorder(0,0,0, 20));
			jcBox[i + 1] = p[i];
		}
		
		CMDef.pinBorderPaneArray(this, jcBox, "West");
	}
	
	protected boolean isAllSelected() {
		return jbAllOrIndivRBArray[0].isSelected();
	}
	
	protected void setAllSelected(boolean selectAll) {
		if (selectAll)
			jbAllOrIndivRBArray[0].setSelected(true);
		else
			jbAllOrIndivRBArray[1].setSelected(true);
	}
	
	/**
	 * Enables or disables the label and both buttons together, leaving the selection as it is.
	 */
	protected void enableComps(boolean flag) {

		theLabel.setEnabled(flag);
		jbAllOrIndivRBArray[0].setEnabled(flag);
		jbAllOrIndivRBArray[1].setEnabled(flag);
	
	}




}
