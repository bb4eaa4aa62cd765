/*
 * Shows an error-processing setting as a read-only gray text field with a label, and keeps two
 * indexes behind it: an item-error choice (halt or skip) and a warning choice (return code 0, 4 or
 * 8). The indexes select entries in itemErrorTexts and warningTexts. One setValues builds the
 * display text from the indexes, and the other recovers the indexes from a text. The field's
 * button opens an ErrorProcessingDialog, which is handed the parent window and this panel.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class ErrorProcessingPanel extends JPanel implements ActionListener {

	protected static final String haltText = "ITEMERROR, HALT";
	protected static final String skipText = "ITEMERROR, SKIP";
	protected static final String rc0Text = "WARNING, RC0";
	protected static final String rc4Text = "WARNING, RC4";
	protected static final String rc8Text = "WARNING, RC8";
	protected static final String comma = ", ";

	/**
	 * Each code is the index of its text in itemErrorTexts or warningTexts, so the codes and the
	 * array order must stay in step.
	 */
	protected static final int ITEMERROR_HALT = 0;
	protected static final int ITEMERROR_SKIP = 1;
	protected static final int WARNING_RC0 = 0;
	protected static final int WARNING_RC4 = 1;
	protected static final int WARNING_RC8 = 2;

	protected static final String[] itemErrorTexts = {
		haltText, skipText
	};

	protected static final String[] warningTexts = {
		rc0Text, rc4Text, rc8Text
	};

	/**
	 * Until setValues runs, the panel means halt on item errors and return code 4 on warnings.
	 */
	protected int itemErrorValue = ITEMERROR_HALT;
	protected int warningValue = WARNING_RC4;
	protected CommonDialog parentWindow;
	protected JLabel errorProcLabel;
	protected ListTextField errorProcLTF;
	protected JButton ltfButton;

	public ErrorProcessingPanel(CommonDialog parentWindow) {
		this.parentWindow = parentWindow;
		createPanel();
	}

	protected void createPanel() {

		errorProcLabel = new JLabel(D391StringPool.get(1164));
		errorProcLTF = new ListTextField();
		errorProcLTF.setEditable(false);
		errorProcLTF.setBackground(Color.lightGray);
		ltfButton = errorProcLTF.getButton();
		ltfButton.addActionListener(this);

		JPanel ltfPanel = new JPanel();
		ltfPanel.setAlignmentX(0f);
		ltfPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
		ltfPanel.add(errorProcLTF);

		JPanel paneAll = CMDef.pinBorderPaneNW(
			CMDef.addBorderPanes(null, errorProcLabel, ltfPanel, null, null)
		);

		setLayout(new BorderLayout());
		add(paneAll, BorderLayout.NORTH);
	}

	public int getItemErrorValue() {
		return itemErrorValue;
	}

	public int getWarningValue() {
		return warningValue;
	}

	/**
	 * The indexes must lie in 0..1 and 0..2, or the array lookup throws; e.g. (1, 2) shows
	 * "ITEMERROR, SKIP, WARNING, RC8".
	 */
	public void setValues(int ieValue, int warnValue) {
		itemErrorValue = ieValue;
		warningValue = warnValue;
		setText(itemErrorTexts[ieValue] + comma +
			warningTexts[warnValue]);
	}

	/**
	 * Takes the first text of each array found anywhere in errorAction, and if none matches the
	 * old index is kept; the text itself is always shown as given. E.g. "ITEMERROR, SKIP, WARNING,
	 * RC0" sets the indexes to 1 and 0.
	 */
	public void setValues(String errorAction) {

		int k;
		int nie = itemErrorTexts.length;
		for (k = 0; k < nie; k++) {
			if (errorAction.indexOf(itemErrorTexts[k]) != -1)
				break;
		}
		// k reaches the array length only when the loop found no match.
		if (k < nie)
			itemErrorValue = k;

		int nw = warningTexts.length;
		for (k = 0; k < nw; k++) {
			if (errorAction.indexOf(warningTexts[k]) != -1)
				break;
		}
		if (k < nw)
			warningValue = k;

		setText(errorAction);
	}

	public void setText(String etext) {
		errorProcLTF.setText(etext);
	}

	public String getText() {
		return errorProcLTF.getText();
	}

	/**
	 * Toggles only the label and the field; super is not called, so the panel's own enabled flag
	 * is left as it was.
	 */
	public void setEnabled(boolean enable) {
		errorProcLabel.setEnabled(enable);
		errorProcLTF.setEnabled(enable);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == ltfButton) {					// 'ErrorProc' button clicked

			new ErrorProcessingDialog(
				parentWindow,
				this
				);
		}
	}
}
