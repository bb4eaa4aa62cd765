/*
 * Collects one volume name for the parent AlterStogroupDialog, either adding a new volume or
 * changing the one the parent currently holds. The constructor chosen fixes the mode, and
 * createPanel then builds the field, attaches the listeners and sets the starting button state.
 * Every document change reruns enableOK, so OK (and Apply, in add mode) is usable only while the
 * field holds text. actionPerformed passes the text to the parent's addVolume or changeVolume; OK
 * then closes the dialog, while Apply keeps it open for another entry.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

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

public class AlterStogroupDmsDialog extends CommonDialog390 implements
		ActionListener, DocumentListener, D391StringPoolValues{
	
	/**
	 * Set only by the constructors; it decides whether an Apply button exists and which parent
	 * method receives the volume name.
	 */
	private boolean	isAddAction;
	private AlterStogroupDialog			alterStogroupDialog;
	private JButton bOk;
	/**
	 * Created only in add mode and otherwise left null, which is why every use of it is guarded by
	 * isAddAction.
	 */
	private JButton applyButton;
	private AssistField	 tfVolName;
	private NavTrace navTrace;
	
	public AlterStogroupDmsDialog(CommonDialog parent, String title) {
		super(parent, title, true, 154L);
		navTrace = new NavTrace(this, "Add constructor");
		// The parent must really be an AlterStogroupDialog, or this cast throws
		// ClassCastException.
		this.alterStogroupDialog = (AlterStogroupDialog)parent;
		isAddAction = true;
		createPanel();
	}

	/**
	 * The change argument is never read; calling this overload is what selects change mode.
	 */
	public AlterStogroupDmsDialog(CommonDialog parent, String title, boolean change) {
		super(parent, title, true, 14L);
		navTrace = new NavTrace(this, "Change constructor");
		this.alterStogroupDialog = (AlterStogroupDialog)parent;
		isAddAction = false;
		setHelpPanelID(HelpId390.genId((short) 2));
		createPanel();
	}

	private void createPanel(){
		bOk = getButton("OK");
		if (isAddAction){
			bOk.setEnabled(false);
			applyButton = getButton("Apply");
			applyButton.setEnabled(false);
		}
		else{
			bOk.setEnabled(true);
		}
		JLabel			lVolName = new JLabel(D391StringPool.get(447));
		JPanel lPanel = new JPanel();
		lPanel.setLayout(new GridLayout(1, 1, 0, 3));
		lPanel.add(lVolName);
		JPanel tPanel = CMDef.createHorizontalPanel();
		tPanel.setAlignmentX(0);
        tfVolName = new AssistField("", 16);
        if (!isAddAction){
        	// The document listener is attached only after this prefill, so setting the current
        	// name does not trigger enableOK.
        	tfVolName.setText(alterStogroupDialog.getCurrentElement());
        }
        tfVolName.getDocument().addDocumentListener(this);
        // limit the volume serial to six characters
        KeyListener volumeKeyListener = new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
				// Once six characters are present, each further typed key is consumed with a beep;
				// with "ABCDEF" in the field, a seventh character is refused.
				if (tfVolName.getDocument().getLength() > 5)
				{
					e.consume();
					Toolkit.getDefaultToolkit().beep();
				}
			}
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
		};
		tfVolName.addKeyListener(volumeKeyListener);
                tPanel.add(tfVolName);
		JPanel tgPanel = new JPanel();
		tgPanel.setLayout(new GridLayout(1, 1, 0, 3));
		tgPanel.add(tPanel);
		JComponent relPanel = CMDef.addBorderPanes(null, lPanel, CMDef
				.pinBorderPaneNW(tgPanel), null, null);
		relPanel.setBorder(new EmptyBorder(3, 0, 3, 0));
		JComponent columnsPanel = CMDef.addBorderPanes(relPanel, null, null,
				null, null);
		setClient(columnsPanel);
		addButtonsActionListener(this);
		pack();
		tfVolName.requestFocus();
		// In add mode the starting state comes from the empty field, so OK and Apply begin
		// disabled; change mode keeps OK enabled from earlier in this method.
		if (isAddAction){
			enableOK();
		}
		navTrace.x();
	}
	
	public void enableOK()
	{
		// Only the length is checked, so a name made of spaces still enables the buttons.
		if (tfVolName.getDocument().getLength() > 0)
		{
			bOk.setEnabled(true);
			if (isAddAction)
				applyButton.setEnabled(true);
		}
		else
		{			
			bOk.setEnabled(false);
			if (isAddAction)
				applyButton.setEnabled(false);
		}
	}

	public void changedUpdate(DocumentEvent e)
	{
		enableOK();
	}
	public void insertUpdate(DocumentEvent e)
	{
		enableOK();
	}
	public void removeUpdate(DocumentEvent e)
	{
		enableOK();
	}
	
	/*
	 *   handle Apply and OK, pass other actions on
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// Apply and OK both send the text to the parent, and any other command falls through to
		// the superclass handler.
		if ( ( cmd.equals("Apply") ) || ( cmd.equals("OK") ) )
		{			if (isAddAction){
				alterStogroupDialog.addVolume(tfVolName.getText());
			}
			else {
				alterStogroupDialog.changeVolume(tfVolName.getText());
				
			}
			// OK ends the dialog, while Apply returns focus to the field so another volume can be
			// typed.
			if ( cmd.equals("OK") )
				close();
			else
				tfVolName.requestFocus();
			return;
		}
		super.actionPerformed(e);
	}
}
