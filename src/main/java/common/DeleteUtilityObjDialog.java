/*
 * Confirmation dialog that adds a Show Related button, enabled only when the first candidate
 * implements ShowRelatedInterface390. Clicking that button opens a ShowRelatedDialog for the
 * selected table row, or for the first row when none is selected. When the dialog is built with a
 * DropRemoveInterface, the button returned by getButton(2L) first gets the base handling and then
 * triggers dropRemove. Every other event goes to the base dialog.
 */
package common;

import db2_390.ShowRelatedInterface390;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NvStringPool;
import navigator.ShowRelatedDialog;
import navigator.ShowRelatedInterface;

public class DeleteUtilityObjDialog extends ConfirmationDialog implements ActionListener{

	private DropRemoveInterface dropRemoveInterface;
	private boolean showButton;
	private JButton showRelatedButton;
	private boolean showRelated = false;


	public DeleteUtilityObjDialog(JFrame parent, Vector list) {

		super(parent, NvStringPool.get(12),list,"common\\deleteutilityobjdialog", true);

	}

	/**
	 * showButton is forwarded to the base constructor, and dropRemoveInterface is kept so that
	 * button 2L also calls dropRemove.
	 */
	public DeleteUtilityObjDialog(JFrame parent,Vector list, boolean showButton, DropRemoveInterface dropRemoveInterface) {

		super(parent,NvStringPool.get(12),list,"common\\deleteutilityobjdialog", true, showButton);
		this.dropRemoveInterface = dropRemoveInterface;

	}

	protected ConfirmationTableModel makeTableModel() {
		return new ConfirmationTableModel(candidateList, true, columnTitle);
	}
	protected JPanel makeButtonPanel(JPanel panel) {



		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(Box.createVerticalStrut(20));   

		showRelatedButton=new JButton(NavStringPool.get(316));
		showRelatedButton.setMnemonic(NavStringPool.getMnemonicCode(316));
		panel.add(showRelatedButton);       

		
		// Assumes the candidate list is non-empty; only its first element decides whether the
		// button is enabled.
		showRelated = (candidateList.elementAt(0) instanceof ShowRelatedInterface390? true: false);
		showRelatedButton.setEnabled(showRelated);

		showRelatedButton.addActionListener(this);


		return panel;

	}

	public void actionPerformed(ActionEvent e){


		String cmd = e.getActionCommand();
		Object actionSource = e.getSource();


		if(actionSource == showRelatedButton){


			int clickedRow=container.getSelectedRow();
			ObjectDataInterface thisObj = null;

			if (clickedRow != -1) {
				thisObj = dataModel.getObjectAt(clickedRow);
			}else{
				thisObj = dataModel.getObjectAt(0);
			}

			ShowRelatedDialog relatedDialog 
			= new ShowRelatedDialog((ShowRelatedInterface)thisObj);
			relatedDialog.setVisible(true);
		}
		
		else if (dropRemoveInterface != null && e.getSource() == getButton(2L))    {
			
			// The base handling runs before dropRemove, so the dialog's own processing of the
			// button comes first.
			super.actionPerformed(e);
			dropRemoveInterface.dropRemove();
		}
		
		else {
			super.actionPerformed(e);
		}


	}

}
