/*
 * Confirmation dialog used by Drop and Delete; its constructor stores the callback and shows the
 * dialog at once. It adds a Show Related button, enabled only when the first candidate implements
 * ShowRelatedInterface. That button runs a ShowRelated action on the selected row, or on the first
 * row when none is selected. OK hides the dialog, runs the base okAction, passes confirmList to
 * the callback's doAction and closes; Cancel only closes.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.ShowRelated;
import navigator.ShowRelatedInterface;

public class DropRemoveDialog extends ConfirmationDialog implements ActionListener {

	private JButton showRelatedButton;
	private boolean showRelated = false;

	protected ConfirmationCallbackInterface callback;
    
    /**
     * Disposes the window when the dialog is collected; any Throwable from the superclass
     * finalizer is swallowed.
     */
    public void finalize() {
		dispose();
		showRelatedButton = null;		
		try { super.finalize(); } catch (Throwable t) {}	
    }
    
	public DropRemoveDialog(JFrame parent,String msg,Vector list,ConfirmationCallbackInterface callback) {

		super(parent,msg,list,"tcomdr01", true,false);
		this.callback=callback;
		// Becoming visible inside the constructor is what starts the confirmation, so Drop and
		// Delete only construct this dialog.
		setVisible(true);

	}

	protected JPanel makeButtonPanel(JPanel panel) {


		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(Box.createVerticalStrut(20));   

		showRelatedButton=new JButton(NavStringPool.get(316));
		showRelatedButton.setMnemonic(NavStringPool.getMnemonicCode(316));
		panel.add(showRelatedButton);       


		// Only the first candidate is checked, and the list must be non-empty.
		showRelated = candidateList.elementAt(0) instanceof ShowRelatedInterface;

		showRelatedButton.setEnabled(showRelated);

		showRelatedButton.addActionListener(this);

		return panel;

	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = CommonTrace.create(this, "actionPerformed");
		CommonTrace.write(trace, e.getActionCommand());
		
		if (e.getSource() == showRelatedButton) {
			// The selected row decides the object, falling back to row 0, which assumes at least
			// one row.
			int clickedRow = container.getSelectedRow();
			ObjectDataInterface thisObj = null;
			if (clickedRow != -1)
			{
				thisObj = dataModel.getObjectAt(clickedRow);
			}
			else
			{
				thisObj = dataModel.getObjectAt(0);
			}

			ObjectActionContext objectActionContext = new ObjectActionContext(e,
			thisObj,
			new ObjectDataInterface[] {thisObj},
			this);

			ShowRelated showRelated = new ShowRelated("");
			showRelated.actionPerformedInContext(objectActionContext);

		} else{
			super.actionPerformed(e);
		}

		CommonTrace.exit(trace);
	}

	protected void cancelAction(){

		CommonTrace trace = CommonTrace.create(this, "cancelAction");

		close();

		CommonTrace.exit(trace);

	}

	protected void okAction() {

		CommonTrace trace = CommonTrace.create(this, "okAction");

		// Hidden before the callback so the dialog is off screen while doAction runs, since Drop
		// may show message dialogs during that work.
		setVisible(false);
		super.okAction();
		// A null callback skips the work, and the dialog still closes.
		if(callback!=null) callback.doAction(confirmList);
		close();

		CommonTrace.exit(trace);
	}

}
