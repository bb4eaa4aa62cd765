/*
 * Child dialog of the storage group dialog for entering one volume name, either to add a new
 * volume or to change the selected one. Both constructors build the same panel. The mode flag
 * decides whether Apply exists, whether the field starts with the parent's current element, and
 * which parent method receives the text. Button state follows the field's length through the
 * document listener methods.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class CreateStogroupDmsDialog extends CommonDialog390 implements ActionListener, DocumentListener, D391StringPoolValues {
	private boolean isAddAction;
	private CreateStogroupDialog createStogroupDialog;
	private JButton bOk;
	private JButton applyButton;
	private AssistField tfVolName;
	private NavTrace navTrace;

	public CreateStogroupDmsDialog(CommonDialog parentDialog, String title ) {
		super( parentDialog, title, true, 154L);
		
		navTrace = new NavTrace(this, "Add constructor");

		createStogroupDialog = (CreateStogroupDialog)parentDialog;
		isAddAction = true;	
		setHelpPanelID( HelpId390.genId((short)1) );
		createPanel();
	}

	/**
	 * The third argument only selects this change-mode overload; its value is not read.
	 */
	public CreateStogroupDmsDialog(CommonDialog parentDialog, String title, boolean whatever1 /*ignored*/ ) {
		super(parentDialog, title, true, 14L);

		navTrace = new NavTrace(this, "Change constructor");

		createStogroupDialog = (CreateStogroupDialog)parentDialog;
		isAddAction = false;	
		setHelpPanelID( HelpId390.genId((short)2) );
		createPanel();
	}
	
	private void createPanel() {
		bOk = getButton("OK");
		// Only add mode fetches an Apply button, so applyButton stays null in change mode and
		// every later use of it is guarded by isAddAction.
		if (isAddAction) {
			bOk.setEnabled(false);			
			applyButton = getButton("Apply");
			applyButton.setEnabled(false);			
		}
		else {
			bOk.setEnabled(true);
		}

		JLabel lbVolName = new JLabel(D391StringPool.get(464));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(1,1,0,3));
		labelPanel.add(lbVolName);
		labelPanel.setBorder(new EmptyBorder(0,0,0,3));

		JPanel volNamePanel = CMDef.createHorizontalPanel();
		volNamePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		tfVolName = new AssistField("", 16);
		if (!isAddAction) {
			// Set before the listener is attached, so preloading the text does not trigger
			// enableOK.
			tfVolName.setText (createStogroupDialog.getCurrentElement());
		}
		tfVolName.getDocument().addDocumentListener(this);
		// limit the length of the field to 6 characters
		KeyListener keyListener = new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
		
			public void keyTyped(KeyEvent e) {
				// A typed key is dropped with a beep once the document already holds six
				// characters; at length 5 the key passes and the field reaches 6.
				if (tfVolName.getDocument().getLength() > 5){
					e.consume();
					Toolkit.getDefaultToolkit().beep();
				} 
			}
		};
		tfVolName.addKeyListener(keyListener);
		volNamePanel.add(tfVolName);

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridLayout(1,1,0,3));
		fieldsPanel.add(volNamePanel);

		JComponent bp = CMDef.addBorderPanes(null, labelPanel, CMDef.pinBorderPaneNW(fieldsPanel), null, null);
		bp.setBorder(new EmptyBorder(3,0,3,0));
		bp = CMDef.addBorderPanes(bp, null, null, null, null);
		tfVolName.requestFocus();
		setClient(bp);
		addButtonsActionListener(this);

		pack();
		tfVolName.requestFocus();
		if (isAddAction) {
			// Change mode skips this, leaving OK enabled as set above even if the preloaded text
			// is empty.
			enableOK();	
		}

		navTrace.x();
	}                 
	
	public void enableOK() {
		// Enabling tracks only a non-zero document length, so a single space already counts as a
		// name.
		if ( tfVolName.getDocument().getLength() > 0 ) {
			bOk.setEnabled(true);
			if (isAddAction) {			
				applyButton.setEnabled(true);
			}
		}
		else {
			bOk.setEnabled(false);
			if (isAddAction) {			
				applyButton.setEnabled(false);
			}
		}
	}

	public void changedUpdate(DocumentEvent e) {
		enableOK();
	}

	public void insertUpdate(DocumentEvent e) {
		enableOK();
	}

	public void removeUpdate(DocumentEvent e) {
		enableOK();
	}

	public void actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals("Apply") || e.getActionCommand().equals("OK")) {
			// Apply and OK both hand the raw field text to the parent. Only OK then closes; Apply
			// keeps the dialog open with its text for another entry.
			if (isAddAction) {	// pass current list names to parent dialog
				createStogroupDialog.addVolume( tfVolName.getText() );
			}
			else {
				createStogroupDialog.changeVolume( tfVolName.getText() );				
			}
			if ( e.getActionCommand().equals("OK")) { // pressed OK button
				close();                    
			}
			else {	// pressed Apply button
				tfVolName.requestFocus();
			}
		}
		else { // anything except Apply or OK button
			// All other button commands go to the inherited handler.
			super.actionPerformed(e);			
		}
	}
} /*CreateStogroupDmsDialog*/
