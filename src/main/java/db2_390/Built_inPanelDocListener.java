package db2_390;

import javax.swing.event.DocumentEvent;

/**
 * A listener that will check the text fields of the
 * Built_inPanel. Used with the Document Listener.
 */
class Built_inPanelDocListener implements ObjectEnabledListener {
	/**
	 * Every text edit or enable change in the panel re-runs the dialog's isButton_1Valid check.
	 * The event contents are ignored.
	 */
	private ColumnOptionsTDDialog theDialog;

	Built_inPanelDocListener(ColumnOptionsTDDialog theDialogNew) {
		theDialog = theDialogNew;
	}

	/**
	 * This implements ObjectEnabledListener interface
	 */
	public void objectSetEnabled(Object source) {
		theDialog.isButton_1Valid();		
	}

	// DocumentListener implementation
	public void changedUpdate(DocumentEvent e) {
		theDialog.isButton_1Valid();
	}
	public void insertUpdate(DocumentEvent e) {
		theDialog.isButton_1Valid();
	}
	public void removeUpdate(DocumentEvent e) {
		theDialog.isButton_1Valid();
	}

}
