/*
 * Confirmation dialog that gives the base ConfirmationDialog its title, list and help key. It
 * replaces the instruction label with a pooled string and builds a table model over the inherited
 * candidate list and column titles, with its boolean flag false.
 */
package common;

import com.ibm.db2.tools.common.CmStringPool;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

import navigator.NvStringPool;

public class DeleteCustomTreeDialog extends ConfirmationDialog {


	public DeleteCustomTreeDialog(JFrame parent,Vector list) {

		super(parent,NvStringPool.get(12),list,"common\\deletecustomtreedialog", true);

	}

	protected JLabel makeInstructionLabel() {
		JLabel instructionLabel = new JLabel();
		String title = CmStringPool.get(66);
		instructionLabel.setText(title);

		return instructionLabel;

	}

	protected ConfirmationTableModel makeTableModel() {

		return new ConfirmationTableModel(candidateList, false, columnTitle);

	}

}
