/*
 * Lays out up to three rows of paired radio buttons for a statistics options dialog. Row 0 chooses
 * all or single, with a spin button for the number. Row 1 chooses the share level, and row 2
 * chooses yes or no for a statistics report. All three rows are always built, but only the last
 * `noOfControlRows` rows are added to the display. Hidden rows keep their default selections, and
 * the getters still read them. Four column panels hold the captions, the first buttons, the second
 * buttons and the spin button, and they are pinned side by side on the west.
 */
package db2_390;

import common.CMDef;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class Top3LinesPanel extends JPanel implements D390StringPoolValues
{
	protected final String actionAll = "All";
	protected final String actionSingle = "Single";
	public final String actionReportYes = "ReportYesStats";
	public final String actionReportNo = "ReportNoStats";

	/**
	 * Each row holds a caption, then the texts of its first and second radio buttons.
	 */
	private final String[][] jbTop3LinesStrings =
	{
		{D390StringPool.get(1140), D390StringPool.get(1141),D390StringPool.get(1142)},
		{D390StringPool.get(1143), D390StringPool.get(1144), D390StringPool.get(1145)},
		{D390StringPool.get(1146), D390StringPool.get(1147), D390StringPool.get(1148)}
	};

	/**
	 * Mnemonics for the two buttons of each row, from the same pool entries as the button texts.
	 */
	private final char[][] charMnemonics =
	{
		{D390StringPool.getMnemonic(1141),D390StringPool.getMnemonic(1142)},
		{D390StringPool.getMnemonic(1144),D390StringPool.getMnemonic(1145)},
		{D390StringPool.getMnemonic(1147),D390StringPool.getMnemonic(1148)}
	};

	private ButtonGroup[] bgTop3Lines;
	public JRadioButton[][] jbTop3LinesRBArray;
	private JLabel[] lblLeftHandLabels;
	private JPanel[] PanelTop3Lines = new JPanel[4];
	protected SpinButton theSpinButton;
	private boolean isPartSelShown;
	private int noOfControlRows;

	/**
	 * With `whichTopLines` 0, three rows are shown if `noOfParts` is at least 1, otherwise two.
	 * Any other value shows only the report row.
	 */
	public Top3LinesPanel(ActionListener aListener, int noOfParts, int whichTopLines
)
	{
		isPartSelShown = noOfParts >= 1;
		if(whichTopLines == 0)
		{
			noOfControlRows = (isPartSelShown) ? 3 : 2;
		}
		else
		{// only the statistics report row is shown
			noOfControlRows = 1;
		}
		bgTop3Lines = new ButtonGroup[3];
		jbTop3LinesRBArray = new JRadioButton[3][2];
		lblLeftHandLabels = new JLabel[3];
		for (int i = 0; i < 3; i++)
		{
			lblLeftHandLabels[i] = new JLabel(jbTop3LinesStrings[i][0]);
			bgTop3Lines[i] = new ButtonGroup();
			for (int j = 0; j < 2; j++)
			{
				// Default selection: the first button in rows 0 and 1, the second button (no
				// report) in row 2.
				jbTop3LinesRBArray[i][j] = new JRadioButton(jbTop3LinesStrings[i][j + 1], (j == 0 && i != 2) || (j == 1 && i == 2));
				jbTop3LinesRBArray[i][j].addActionListener(aListener);
				jbTop3LinesRBArray[i][j].setMnemonic(charMnemonics[i][j]);
				bgTop3Lines[i].add(jbTop3LinesRBArray[i][j]);
			}
		}
		jbTop3LinesRBArray[0][0].setActionCommand(actionAll);
		jbTop3LinesRBArray[0][1].setActionCommand(actionSingle);
		jbTop3LinesRBArray[2][0].setActionCommand(actionReportYes);
		jbTop3LinesRBArray[2][1].setActionCommand(actionReportNo);


		for (int i = 0; i < 4; i++)
		{
			PanelTop3Lines[i] = new JPanel();
			PanelTop3Lines[i].setLayout(new GridLayout(noOfControlRows, 1, 0, 0));
		}
		for (int i = 0; i < noOfControlRows; i++)
			{
			// Shows the bottom rows only: with two control rows, `3 - 2 + i` gives rows 1 and 2.
			PanelTop3Lines[0].add(lblLeftHandLabels[3 - noOfControlRows + i]);
			PanelTop3Lines[1].add(jbTop3LinesRBArray[3 - noOfControlRows + i][0]);
			PanelTop3Lines[2].add(jbTop3LinesRBArray[3 - noOfControlRows + i][1]);
			}
		if (isPartSelShown)
		{
			theSpinButton = new SpinButton();
			theSpinButton.setPreferredSize(new Dimension(80, 19));
			theSpinButton.setRange(1, noOfParts);
			int partitionId;
			// Only reached when the part row is shown, and requires the listener to be a
			// `RunstatsOptionsPanel`. A value of -1 means no part is preset.
			if((partitionId = ((RunstatsOptionsPanel)aListener).partIdSpecified) == -1 )
			{// default part id : 1 and spin button disabled
				theSpinButton.setValue(1);
				theSpinButton.setEnabled(false);
			}
			else
			{
				theSpinButton.setValue(partitionId);
				theSpinButton.setEnabled(true);
				jbTop3LinesRBArray[0][1].setSelected(true);
			}
			PanelTop3Lines[3].add(theSpinButton);
		}
		EmptyBorder tempBorder = new EmptyBorder(0, 0, 0, 10);
		for (int i = 0; i < 4; i++)
		{
			PanelTop3Lines[i].setBorder(tempBorder);
		}

		setLayout(new BorderLayout());
		CMDef.pinBorderPaneArray(this, PanelTop3Lines, BorderLayout.WEST);
	}

	/**
	 * With the share row hidden, its default first button stays selected, so this returns
	 * `REF_ONLY`.
	 */
	public Integer getShareLevel()
	{
		if (jbTop3LinesRBArray[1][0].isSelected())
			return RunstatsConstants.REF_ONLY;
		else
			return RunstatsConstants.ALLOW_CHANGES;
	}

	public boolean isStatsReported()
	{
		return jbTop3LinesRBArray[2][0].isSelected();
	}

	public void requestInitialFocus()
	{
		// Focuses the first button of the topmost visible row.
		jbTop3LinesRBArray[3 - noOfControlRows][0].requestFocus();
	}

	/**
	 * Chains focus through the visible rows. With three rows: All, Single, spin button, then row
	 * 1. With two or more rows: row 1 first button, second button, then row 2. The report row
	 * always links first to second button. The spin button exists whenever three rows are shown.
	 */
	public void setInitialNextFocusableComponent()
	{
		if (noOfControlRows == 3)
		{
			JComponent c0 = jbTop3LinesRBArray[0][0];
			JComponent c1 = jbTop3LinesRBArray[0][1];
			c0.setNextFocusableComponent(c1);
			c1.setNextFocusableComponent(theSpinButton);
			theSpinButton.setNextFocusableComponent(jbTop3LinesRBArray[1][0]);
		}
		if (noOfControlRows >= 2)
		{
			JComponent c0 = jbTop3LinesRBArray[1][0];
			JComponent c1 = jbTop3LinesRBArray[1][1];
			c0.setNextFocusableComponent(c1);
			c1.setNextFocusableComponent(jbTop3LinesRBArray[2][0]);
		}
		JComponent c = jbTop3LinesRBArray[2][0];
		c.setNextFocusableComponent(jbTop3LinesRBArray[2][1]);
	}

	public JComponent getLastFocusableComponent()
	{
		return (JComponent) jbTop3LinesRBArray[2][1];
	}

	/**
	 * `doClick` fires the buttons' action listeners as a user click would; null leaves the
	 * selection unchanged.
	 */
	public void setShareLevel(Integer shareLevel)
	{
		if (shareLevel != null)
		{
			if (shareLevel.equals(RunstatsConstants.REF_ONLY))
				jbTop3LinesRBArray[1][0].doClick();
			else
				jbTop3LinesRBArray[1][1].doClick();
		}
	}

	/**
	 * Any non-null value other than `REPORT_YES` selects no report.
	 */
	public void setReportRunstats(Integer REPORT_VALUE)
	{
		if (REPORT_VALUE != null)
		{
			if (REPORT_VALUE.equals(RunstatsConstants.REPORT_YES))
				jbTop3LinesRBArray[2][0].doClick();
			else
				jbTop3LinesRBArray[2][1].doClick();
		}
	}




}
