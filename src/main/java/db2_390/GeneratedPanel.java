/*
 * A row with a label and two mutually exclusive radio buttons for a column's GENERATED setting,
 * ALWAYS at index 0 and BY DEFAULT at index 1. The label's enabled state is the on/off flag for
 * the row: setEnableGenerated switches all three together, getGenerated returns "" while disabled,
 * and setGenerated disables the row for any other value.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * Column Panel GENERATED info
 */
public class GeneratedPanel
extends JPanel
implements D391StringPoolValues
{
	private ButtonGroup buttonGroupGenerated;
	protected JRadioButton [] radioButGenerated;
	protected JLabel lblGenerated;
	private JComponent [] tmpJCompArray;

	GeneratedPanel()
	{
		setLayout(new BorderLayout());

		lblGenerated   = new JLabel(D391StringPool.get(513));	
		lblGenerated.setBorder(new EmptyBorder(0,0,0,15));

		// The ButtonGroup keeps one button selected at a time; index 0 starts selected.
		buttonGroupGenerated = new ButtonGroup();
		radioButGenerated = new JRadioButton[2];
  		radioButGenerated[0] = new JRadioButton (D391StringPool.get(514), true);
  		radioButGenerated[0].setMnemonic(D391StringPool.getMnemonic(514));
		radioButGenerated[0].setBorder(new EmptyBorder(0,5,0,5));

  		radioButGenerated[1] = new JRadioButton (D391StringPool.get(515), false);
  		radioButGenerated[1].setMnemonic(D391StringPool.getMnemonic(515));
		radioButGenerated[1].setBorder(new EmptyBorder(0,5,0,5));

		buttonGroupGenerated.add(radioButGenerated[0]);
		buttonGroupGenerated.add(radioButGenerated[1]);
		
		tmpJCompArray = new JComponent[3];
		tmpJCompArray[0] = lblGenerated;
		tmpJCompArray[1] = radioButGenerated[0];
		tmpJCompArray[2] = radioButGenerated[1];
		CMDef.pinBorderPaneArray(this, tmpJCompArray, "West");
	}

	/**
	 * Acts only when the requested state differs from the label's, keeping the label and both
	 * buttons in step.
	 */
	public void setEnableGenerated(boolean anEnable)
	{
		if(anEnable != lblGenerated.isEnabled()){
			lblGenerated.setEnabled(anEnable);
			radioButGenerated[0].setEnabled(anEnable);
			radioButGenerated[1].setEnabled(anEnable);
		}
	}
	
	public String getGenerated()
	{
		String retVal = "";
		
		if(lblGenerated.isEnabled()){
			retVal = (radioButGenerated[0].isSelected()) ? "ALWAYS" : "BY DEFAULT";
		}
		
		return retVal;
	}
	
	/**
	 * value must not be null, since equals is called on it; "ALWAYS" enables the row and selects
	 * index 0, while "" disables it and keeps the previous selection.
	 */
	public void setGenerated(String value)
	{
		if(!value.equals("ALWAYS") && !value.equals("BY DEFAULT")){
			setEnableGenerated(false);
		}else{
			setEnableGenerated(true);
			// ALWAYS is at [0]
			int ind = (value.equals("ALWAYS")) ? 0 : 1; 
			radioButGenerated[ind].setSelected(true);
		}
	}
}
