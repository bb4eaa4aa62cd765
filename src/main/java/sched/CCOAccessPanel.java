/*
 * An options page with one check box tied to CLP option 14. Its state is read from CCOption when
 * the layout is built and again on setAccessPanelOptions. Each toggle writes "1" or "0" back
 * through the ccOptions instance, and item events from other sources go to HotKeyPanel.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCOAccessPanel extends HotKeyPanel {
    
	CCOption ccOptions;
	HotKeyFrame owner;
	
	// GUI Arrangement
	private JCheckBox  cbAccess = new JCheckBox(NavStringPool.get(1278));
	
	private final static int INSET = 5;

    public CCOAccessPanel(HotKeyFrame owner, CCOption ccOptions) {
        super(owner, "tcmdp05", null);
		this.ccOptions = ccOptions;
		this.owner = owner;
		makeLayout();
		cbAccess.addItemListener(this);
    }

	private void makeLayout() {
		this.setLayout(new BorderLayout(INSET, INSET));
		// Empty panels on the north, west and east sides add INSET gaps around the check box,
		// which sits at the top of the owner's panel in the center.
		this.add(BorderLayout.NORTH, new JPanel());
        this.add(BorderLayout.WEST, new JPanel());
        this.add(BorderLayout.EAST, new JPanel());        
        this.add(BorderLayout.CENTER, makeNorthPanel(owner.getPanel()));

		// The box is checked only when the stored value is exactly "1"; any other value leaves it
		// clear.
		cbAccess.setSelected(CCOption.getCLPoption(14).equals("1") ? true : false);
	}
	
	public void setAccessPanelOptions() {
		cbAccess.setSelected(CCOption.getCLPoption(14).equals("1") ? true : false);
	}
	
	private Container makeNorthPanel(Container parent) {
		parent.setLayout(new BorderLayout(INSET, INSET));
		parent.add(BorderLayout.NORTH, cbAccess);
		return parent; 
	}
	
    public void itemStateChanged(ItemEvent e) {
		CommonTrace trace = new NavTrace(this, "itemStateChanged()");
        
		ItemSelectable ist = e.getItemSelectable();
		e.getItem();
		
		if (ist == cbAccess) {
			// Selected stores "1" and cleared stores "0", the same values the check in makeLayout
			// reads back.
			ccOptions.setCLPoption(14, String.valueOf((cbAccess.isSelected() ? 1 : 0)));
		}
		else
			super.itemStateChanged(e);
		trace.x();
    }
}
