package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

//-----------------------------------------------------------------------
//		NAME:		UtilMediaNonePanel
//		FUNCTION:	Class to render "none" type media for the 
//				UtilityTemplateCreate dialog.
//-----------------------------------------------------------------------
public class UtilMediaNonePanel extends JPanel implements D391StringPoolValues {
	// The parent
	private UtilTemplateCreateDialog parent_dialog;

	/**
	 * This panel has no input controls, only a message. The parent is stored but not used here.
	 */
	UtilMediaNonePanel(UtilTemplateCreateDialog parent) {
		this.parent_dialog = parent;
		this.setLayout(new BorderLayout());
		this.add(mk_options(), BorderLayout.NORTH);
	}

	//-----------------------------------------------------------------
	// Private method to return a panel with a text message
	// and no components for "none" typed media
	//-----------------------------------------------------------------
	private JPanel mk_options() {
		JPanel no_components_panel = new JPanel(new BorderLayout());

		// The cast is valid because the panel was created with a BorderLayout one line above.
		BorderLayout nccpbl = (BorderLayout)no_components_panel.getLayout();
		nccpbl.setVgap(5);

		// Message for user
		Container horizontalBox1 = CMDef.createHorizontalPanel();
		horizontalBox1.add(new JLabel(D391StringPool.get(1079)));
		// The message is the only component and sits in the south region.
		no_components_panel.add(horizontalBox1, BorderLayout.SOUTH);
		return no_components_panel;
	}
}
