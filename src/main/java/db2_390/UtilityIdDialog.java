/*
 * Shows the generated utility ID in an editable field, together with any messages from building
 * it, and lets the user accept, change or cancel it. The parent dialog is disabled while this one
 * is open. On OK the entered ID is checked for length and duplicates, written into the shared
 * table under "utilityid", and the parent's ProcessOKRequest is called before this dialog closes.
 * A check box turns off the setting that forces this dialog to appear.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

public class UtilityIdDialog extends CommonDialog390 implements ActionListener, DocumentListener,
		D391StringPoolValues {

	private JButton okButton;

	private JLabel displayLB;
	private JLabel utilIdLB;

	private JCheckBox xDisplay;
	private JTextField utilIdTF;

	private JPanel finalPane;
	private JPanel idPane;
	private JPanel displayPane;

	private CommonDialog thisDialog;
	private String utilityId;
	private Vector vMsgs;
	private Hashtable ht;
	private Subsystem subsystem;

	/**
	 * Must implement UtilIdOKInterface, because OK casts it to that type; UtilIdCancelInterface is
	 * optional.
	 */
	private CommonDialog parent;

	protected DB2390KeyListener db2KeyListener;

	UtilityIdDialog(CommonDialog parent, String utilId, Vector msgs, Hashtable hashTable, Subsystem sub) {
		super(parent, D391StringPool.get(1188), false, 14L);

		CommonTrace gt = new NavTrace(this, "UtilityIdDialog");

		this.parent = parent;
		thisDialog = this;
		utilityId = utilId;
		vMsgs = msgs;
		ht = hashTable;
		subsystem = sub;

		okButton = getButton(2L);

		utilIdLB = new JLabel(D391StringPool.get(1188));
		utilIdTF = new JTextField(utilId, 20);

		// Key checking for the utility ID field, up to 16 characters.
		db2KeyListener = new DB2390KeyListener(true, ".", 16);
		utilIdTF.addKeyListener(db2KeyListener);

		idPane = new JPanel();
		idPane.setLayout(new FlowLayout());
		idPane.setAlignmentX(LEFT_ALIGNMENT);
		idPane.setBorder(new EmptyBorder(10, 5, 0, 0));
		idPane.add(utilIdLB);
		idPane.add(utilIdTF);

		xDisplay = new JCheckBox(D391StringPool.get(1189));
		xDisplay.setMnemonic(D391StringPool.getMnemonic(1189));
		xDisplay.addActionListener(this);

		displayPane = new JPanel();
		displayPane.setLayout(new GridLayout(1, 1));
		displayPane.setBorder(new EmptyBorder(0, 12, 0, 0));
		displayPane.add(xDisplay);

		finalPane = new JPanel();
		finalPane.setLayout(new GridLayout(2, 1));
		finalPane.add(idPane);
		finalPane.add(displayPane);

		setClient(CMDef.pinBorderPaneNW(finalPane));
		addButtonsActionListener(this);

		pack();
		// The parent stays disabled until the cancel path re-enables it, which happens only when
		// the parent has no cancel handler.
		setParentEnabled(false);
		setVisible(true);

		// With no messages from template expansion, focus starts on the OK button.
		if (!vMsgs.isEmpty()) {
			// Show any messages collected while building the ID.
			//
			ErrorHandler.handleMsgs(thisDialog, vMsgs);
		} else
			okButton.requestFocus();

		gt.x();
	}

	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();

		if (action.equals("OK")) {

			// Turning the edit setting off means later runs skip this dialog unless a message
			// arises.
			if (xDisplay.isSelected()) {
				ToolsSettings settings = ToolsSettings.getSingleInstance(((NavigatorFrame) NavigatorRegistry
						.getSingleInstance().getTool(0)));
				settings.setEditUtilityID(false);
			}

			String id = utilIdTF.getText().trim();

			// An empty field goes ahead without writing any ID and leaves whatever ht already
			// holds.
			if (id.length() > 0) {
				// Over-long input is cut, shown back in the field and reported. The dialog stays
				// open, so the user must press OK again to accept the cut ID.
				if (id.length() > 16) {
					utilityId = id.substring(0, 16);
					utilIdTF.setText(utilityId);
					ErrorHandler.handleMsgs(thisDialog, D391StringPool.get(1192));
				} else if (UtilityId.isUtilityIdDuplicate(subsystem, id)) {
					Object[] args = new Object[1];
					args[0] = id;
					ErrorHandler.handleMsgs(thisDialog, MessageFormat.format(D391StringPool
							.get(1196), args));
				} else {
					ht.put("utilityid", id);
					((UtilIdOKInterface) parent).ProcessOKRequest();
					super.actionPerformed(event);
				}
			} else {
				((UtilIdOKInterface) parent).ProcessOKRequest();
				super.actionPerformed(event);
			}
		}

		else if (action.equals("Cancel")) {

			// Either the parent handles cancel itself or it is simply re-enabled; this dialog
			// closes in both cases.
			if (parent instanceof UtilIdCancelInterface)
				((UtilIdCancelInterface) parent).processCancelRequest(event);
			else
				setParentEnabled(true);
			super.actionPerformed(event);
		} else
			super.actionPerformed(event);

	}
}
