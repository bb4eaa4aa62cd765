/*
 * A dialog for editing an existing foreign key or defining a new one, hosting a ForeignKeyPage as
 * its client. When no key is passed in, it builds a blank ForeignKey and sets isNew, so a
 * successful apply adds a row to the parent page instead of changing one. Each field change
 * reported by the page re-runs missingInfo to enable or disable OK. The parent dialog is disabled
 * once this one is shown and re-enabled on Cancel or window closing.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;
import common.SloshBucketListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FKeyPropertiesView extends CommonDialog
	implements ActionListener,
			   SloshBucketListener,
			   FieldListener,
			   DocumentListener,
			   DVWStringPoolValues {


	private ForeignKey fkey;
	private DataResource model;
	private ObjectCollection_VW fkeyCollection;
	private boolean isNew = false;
	private boolean dontConfirm = false;
	private Vector fieldListeners;
	private ForeignKeyPage pane1;	
	private CommonDialog parentDialog;
	private TableForeignKeysPage parentPage;


	/**
	 * Creates a new <code>FKeyPropertiesView</code> instance.
	 *
	 */
	public FKeyPropertiesView(CommonDialog parentDialog,TableForeignKeysPage parentPage,
							  DataResource model, ForeignKey fkey) {
		super (parentDialog,"",false,14L);

		fieldListeners = new Vector();
		this.model = model;
		this.parentDialog = parentDialog;
		this.parentPage = parentPage;

		// An existing key's name is added to the title text; a new key gets its own title string
		// with no name.
		if(fkey != null) {
			this.fkey = fkey;
			this.setTitle(DVWStringPool.get(623) +	
						  this.fkey.getName());

		}
		else {
			isNew = true;
			// A new key starts with an empty name, the model's warehouse and the list from
			// getCloneColumnList.
			this.fkey = new ForeignKey(this.model.getWarehouse(), "", this.model.getCloneColumnList()) ;
			this.setTitle(DVWStringPool.get(624));

		}    // end of else

        this.setBackground(Color.lightGray);
	
		pane1 = new ForeignKeyPage(this,this.model, this.fkey,isNew);
		pane1.addFieldListener(this);
		this.addKeyListenerToComponent(pane1);

        this.setClient(pane1);

		// OK starts disabled while the page reports missing information; fieldChanged keeps it in
		// step from then on.
		getButton("OK").setEnabled(!missingInfo());
		setDefaultButton(2L);

		this.addButtonsActionListener(this);
		
		// Focus is requested only after the dialog has been packed and shown, and the parent is
		// disabled last.
		pack();
		setVisible(true);

		// set focus to the first object inside this view.
		pane1.getFocusField().requestFocus();

		disableParent();
	}

	/**
	 * OK and Cancel go to this class's handlers; any other button command falls through to
	 * CommonDialog.
	 */
	public void actionPerformed (ActionEvent evt) {

        final String cmd = evt.getActionCommand();

        if (cmd.equals("OK"))
            ok_Action(evt);
        else if (cmd.equals("Cancel"))
            cancel_Action(evt);
        else

			super.actionPerformed(evt);

    }    // end of actionPerformed ()

	public void changedUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void insertUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void removeUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void itemMoved() {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void fieldChanged(FieldEvent fe) {
		// re-evaluate whether OK may be pressed whenever a field changes
        getButton("OK").setEnabled(!missingInfo());
	}

	/**
	 * Returns false while the page has not been built yet, so nothing counts as missing then.
	 */
	public boolean missingInfo() {
		if (pane1 != null)
			return pane1.missingInfo();
		else
			return false;
	}
    
    /**
     * Returning false keeps the dialog open. Unless Cancel set dontConfirm, the user is asked
     * question 696: an OK_RETRY answer applies the edits and keeps the dialog open if that fails,
     * CANCEL keeps it open, and any other answer lets it close without applying.
     */
    protected boolean confirmClosing () {

		if (dontConfirm == false) {
			ErrorHandler errorHandler = new ErrorHandler();
			String msg = DVWStringPool.get(696);
			String res = errorHandler.doQuestion(parentDialog.getParentFrame(), parentDialog, 
										  128,msg);
			
			if (res.equals("OK_RETRY")) {
				if (!apply_Action()) {
					requestFocus();
					return false;
				}
            } else if (res.equals("CANCEL")) {
				requestFocus();
				return false;
			}
		}
		return true;
	}

	private void ok_Action (ActionEvent evt) {
		
		if (apply_Action()) {
			close();
		}
	}

	/**
	 * Returns the page's own apply result; only on success is the parent page's table updated,
	 * with addRow for a new key and changeRow for an existing one.
	 */
	private boolean apply_Action () {
		boolean applied = pane1.apply();
		if (applied) {
			if(isNew == true) 
				parentPage.addRow(fkey);
			else 
				parentPage.changeRow(fkey);
		}
		return applied;
	}

	private void cancel_Action (ActionEvent evt) {
		// Set before delegating, so any later confirmClosing call returns true without asking the
		// apply question.
		dontConfirm = true;
		enableParent();
		super.actionPerformed(evt);
	}

	protected synchronized void processFieldEvent(FieldEvent fe) {
		Enumeration e = fieldListeners.elements();
		while(e.hasMoreElements())
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	private void disableParent() {
		parentDialog.setEnabled(false);
	}

	private void enableParent() {
		parentDialog.setEnabled(true);
	}

	public void windowClosing (WindowEvent evt) {
		// The parent is re-enabled before delegating, so closing from the window frame does not
		// leave it disabled.
		enableParent();
		super.windowClosing(evt);
	}

}// end of FKeyPropertiesView
