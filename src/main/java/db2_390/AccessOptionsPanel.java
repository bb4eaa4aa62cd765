/*
 * Builds a Swing panel in one of two modes fixed at construction. Start mode has a heading label
 * over a group of exclusive radio buttons, three or four when the force option is shown. Stop mode
 * has a single checkbox. Callers read the choice back as an index through getSelection, preset it
 * with setSelection and attach listeners to the radio buttons. The radio-button methods assume
 * start mode, since the array is only created there.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class AccessOptionsPanel extends JPanel implements D391StringPoolValues
{
	private static final String [] labelString = new String[] { D391StringPool.get(161), D391StringPool.get(162)};
	private static final char [] charMnemonics = new char[] { D391StringPool.getMnemonic(157),
										D391StringPool.getMnemonic(158),
										D391StringPool.getMnemonic(159),
										D391StringPool.getMnemonic(160) };

	protected static final String AccessStrings[] = new String[]{ D391StringPool.get(157),
													D391StringPool.get(158),
													D391StringPool.get(159),
													D391StringPool.get(160) };

	private ButtonGroup bgAccessOptions;
	protected JRadioButton [] jbAccessRBArray;		// in the start case only
	protected JCheckBox jcbCommit;		// in the stop case only

	private JPanel [] BottomPanel; 	// 0 = option; 1 = choices;

	private int buttonIndex;
	private int noOfAccessOptions;
	private boolean isItStart;
	private boolean isShowForce;
	private boolean isArrangeVertical;

	AccessOptionsPanel(boolean isStart, boolean isForce, boolean isArrange)
	{
		isItStart = isStart;
		isShowForce = isForce;
		isArrangeVertical = isArrange;
		// The fourth access string and mnemonic are used only when isForce is true; otherwise
		// every loop over the options stops after three.
		noOfAccessOptions = isShowForce ? 4 : 3;
		setLayout( new BorderLayout() );

		if(isItStart)
			makeStart();
		else
			makeStop();

	}
	private void makeStart()
	{
		// Build panels
		BottomPanel = new JPanel[2];
		// buttonIndex is a field reused as the loop counter here and below, so after construction
		// it just holds the last loop bound.
		for(buttonIndex=0;buttonIndex<2;buttonIndex++)
		{
				BottomPanel[buttonIndex] = new JPanel();
				BottomPanel[buttonIndex].setLayout(new BorderLayout());
		}


		CMDef.pinBorderPaneNW(BottomPanel[0], new JLabel(labelString[1]));
		BottomPanel[0].setBorder(new EmptyBorder(0,0,3,0));
		BottomPanel[1].setBorder(new EmptyBorder(0,30,2,0));

		Container RBPanel = new JPanel();
		BottomPanel[1].add(BorderLayout.WEST, RBPanel);

		// Vertical gives one option per row; otherwise a 2x2 grid, which holds at most the four
		// options.
		if (isArrangeVertical)
			RBPanel.setLayout(new GridLayout(noOfAccessOptions, 1, 0, 2));
		else
			RBPanel.setLayout(new GridLayout(2, 2, 10, 2));

		jbAccessRBArray = new JRadioButton[noOfAccessOptions];
		bgAccessOptions = new ButtonGroup();
		for(buttonIndex=0; buttonIndex<noOfAccessOptions;buttonIndex++)
		{
			// For Start
			jbAccessRBArray[buttonIndex] = new JRadioButton(AccessStrings[buttonIndex], buttonIndex == 0 ? true : false);
			bgAccessOptions.add(jbAccessRBArray[buttonIndex]);
			jbAccessRBArray[buttonIndex].setMnemonic(charMnemonics[buttonIndex]);
			jbAccessRBArray[buttonIndex].setActionCommand(AccessStrings[buttonIndex]);

			RBPanel.add(jbAccessRBArray[buttonIndex]);

		}

		CMDef.pinBorderPaneArray(this, BottomPanel, BorderLayout.NORTH);
	}

	private void makeStop()
	{
		jcbCommit = new JCheckBox(labelString[0]);
		// The mnemonic comes from pool entry 161, the same entry that supplies the checkbox label.
		jcbCommit.setMnemonic(D391StringPool.getMnemonic(161));
		jcbCommit.setBorder(new EmptyBorder(0,0,2,0));

		add(BorderLayout.CENTER, jcbCommit);
	}

	/**
	 * In start mode this is the index of the first selected button; with none selected the loop
	 * runs out and returns noOfAccessOptions, e.g. 3 without force. In stop mode it is 1 when
	 * checked and 0 when not.
	 */
	protected int getSelection()
	{
		int selIdx = 0;

		if(isItStart)
		{
			// For Start
			for(selIdx=0; selIdx<noOfAccessOptions;selIdx++)
				if(jbAccessRBArray[selIdx].isSelected())
					break;
		}
		else
			selIdx = jcbCommit.isSelected() ? 1 : 0;

		return selIdx;
	}

	protected void setSelection(int index, boolean selected)
	{
		// An index at or past the option count, such as 3 without force, is ignored rather than
		// indexing past the array.
		if (index < noOfAccessOptions)
			// Only valid for start
			jbAccessRBArray[index].setSelected(selected);
	}

	protected void addRBActionListener(ActionListener listener)
	{
		// Only used for Start
		int i = 0;

		while (i < noOfAccessOptions)
		{
			jbAccessRBArray[i++].addActionListener(listener);
		}
	}

	protected void focusFirstControl()
	{
		if(isItStart)
			jbAccessRBArray[0].requestFocus();		// For Start
		else
			jcbCommit.requestFocus();				// For Stop
	}
}
