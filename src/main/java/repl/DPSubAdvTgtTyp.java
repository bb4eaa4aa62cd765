/*
 * Builds and drives the Target Type page of the advanced subscription-member dialog. It is a
 * column of radio buttons and check boxes that chooses between a read-only target and a replica
 * target; a read-only target takes one of five read-only kinds, and Staging Table adds two
 * options. The constructor lays out the controls. setColPage must be called before initialize,
 * which preselects the controls from the stored target type ID, narrows what is enabled and only
 * then registers listeners. Each later selection change reruns that enabling logic and turns the
 * column page's create and change buttons off for a replica.
 */
package repl;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * DPSubAdvTgtTyp - Target Type page of the advanced subscription set member dialog
 */

class DPSubAdvTgtTyp extends CommonPanel {

    /**
     * Owning dialog; every lookup of the member definition goes through its getSubMember().
     */
    private DPSubAdvancedDialog iParent;
    /**
     * Column page whose create and change buttons this page switches. It stays null until
     * setColPage is called, and both initialize and itemStateChanged call into it.
     */
    private DPSubAdvTgtCol iColPage;

    // Destructor
    public void finalize() {
        // Drops every reference the page holds before handing off to the superclass finalizer.
        iParent = null;
        iColPage = null;
        gbTgtTyp = null;
        cbgReadonlyOrReplica = null;
        cbReadonly = null;
        cbReplica = null;
        cbRowReplica = null;
        cbgReadonlyType = null;
        cbUserCopy = null;
        cbPointInTime = null;
        cbStagingTable = null;
        cbBaseAggregate = null;
        cbChangeAggregate = null;
        cbSrcForFuture = null;
        cbUOWTabCol = null;
        // Any Throwable from the superclass finalizer is swallowed so finalization carries on.
        try { super.finalize(); } catch (Throwable e) { }
    }

    private GroupBox gbTgtTyp;
    /**
     * Groups the top-level choices Read-Only, Replica and Row Replica so at most one of them is
     * selected at a time.
     */
    private ButtonGroup cbgReadonlyOrReplica;
    private JRadioButton cbReadonly;
    private JRadioButton cbReplica;
    private JRadioButton cbRowReplica;
    /**
     * A separate group for the read-only kinds, so a read-only kind stays selected even while
     * Replica is chosen.
     */
    private ButtonGroup cbgReadonlyType;

    private JRadioButton cbUserCopy;
    private JRadioButton cbPointInTime;
    private JRadioButton cbStagingTable;
    private JRadioButton cbBaseAggregate;
    private JRadioButton cbChangeAggregate;
    /**
     * The two check boxes belong to no group; updateCheckboxes keeps them from both being ticked
     * by disabling one while the other is on.
     */
    private JCheckBox cbSrcForFuture;
    private JCheckBox cbUOWTabCol;

    /**
     * Builds the controls only; the selections from the member definition are applied later by
     * initialize.
     */
    DPSubAdvTgtTyp(DPSubAdvancedDialog p) {
        super("redw04", null);

        iParent = p;

        layoutTgtType();
    }

    /**
     * These getters report the live selection state, so they reflect what the user last chose
     * rather than the stored member definition.
     */
    public boolean isReadOnly() {
        return cbReadonly.isSelected();
    }
    public boolean isReplica() {
        return cbReplica.isSelected();
    }
    public boolean isRowReplica() {
        return cbRowReplica.isSelected();
    }
    public boolean isUserCopy() {
        return cbUserCopy.isSelected();
    }
    public boolean isPointInTime() {
        return cbPointInTime.isSelected();
    }
    public boolean isStagingTable() {
        return cbStagingTable.isSelected();
    }
    public boolean isBaseAggregate() {
        return cbBaseAggregate.isSelected();
    }
    public boolean isChangeAggregate() {
        return cbChangeAggregate.isSelected();
    }
    public boolean isSrcForFuture() {
        return cbSrcForFuture.isSelected();
    }
    public boolean isUOWTabCol() {
        return cbUOWTabCol.isSelected();
    }

    /**
     * Must be called before initialize, because initialize and itemStateChanged both call into the
     * column page.
     */
    void setColPage(DPSubAdvTgtCol p) {
        iColPage = p;
    }
    
    /**
     * Places all ten controls in one GridBag column, rows 0 to 9. The left inset shows the
     * hierarchy: 0 for Read-Only, Replica and Row Replica, 20 for the read-only kinds, and 40 for
     * the two check boxes under Staging Table.
     */
    private void layoutTgtType() {
    	// Use BorderLayout for outer level
    	this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(0,5,5,5));
    	
    	gbTgtTyp = new GroupBox(ReplStringPool.get(87));
    	this.add("Center",gbTgtTyp);
    	// A left-aligned FlowLayout keeps the inner panel at its preferred size in the group box's
    	// top left instead of stretching it.
    	gbTgtTyp.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	// Use GridBagLayout for inside GroupBox
    	Container panel = new JPanel();
    	gbTgtTyp.add(panel);

    	GridBagLayout gbLayout = new GridBagLayout();
    	GridBagConstraints gbc = new GridBagConstraints();
    	panel.setLayout(gbLayout);
		gbc = new GridBagConstraints();
		// Read-Only or Replica
       	cbgReadonlyOrReplica = new ButtonGroup();
       	
       	// Read-Only starts selected, which gives the top-level group a default before initialize
       	// runs.
       	cbReadonly = new JRadioButton(ReplStringPool.get(123), true);
       	cbgReadonlyOrReplica.add(cbReadonly);
       	// gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets
        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        // The same constraints object is reused for every control. Each block resets all fields,
        // so only gridy and the left inset differ between rows.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(cbReadonly, gbc);
        panel.add(cbReadonly);

		// Read-Only Type
       	cbgReadonlyType = new ButtonGroup();
       	
       	// User Copy starts selected as the default read-only kind.
       	cbUserCopy = new JRadioButton(ReplStringPool.get(130), true);
       	cbgReadonlyType.add(cbUserCopy);
        gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 0);
        gbLayout.setConstraints(cbUserCopy, gbc);
        panel.add(cbUserCopy);
       	
       	cbPointInTime = new JRadioButton(ReplStringPool.get(114), false);
       	cbgReadonlyType.add(cbPointInTime);
        gbc.gridx = 0; gbc.gridy = 2; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 0);
        gbLayout.setConstraints(cbPointInTime, gbc);
        panel.add(cbPointInTime);
       	
       	cbStagingTable = new JRadioButton(ReplStringPool.get(122), false);
       	cbgReadonlyType.add(cbStagingTable);
        gbc.gridx = 0; gbc.gridy = 3; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 0);
        gbLayout.setConstraints(cbStagingTable, gbc);
        panel.add(cbStagingTable);
       	
       	cbSrcForFuture = new JCheckBox(ReplStringPool.get(129));
        gbc.gridx = 0; gbc.gridy = 4; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // The 40-pixel indent places this check box and the next one under Staging Table, the only
        // kind under which updateCheckboxes enables them.
        gbc.insets = new Insets(0, 40, 0, 0);
        gbLayout.setConstraints(cbSrcForFuture, gbc);
        panel.add(cbSrcForFuture);
       	
       	cbUOWTabCol = new JCheckBox(ReplStringPool.get(128));
        gbc.gridx = 0; gbc.gridy = 5; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 40, 0, 0);
        gbLayout.setConstraints(cbUOWTabCol, gbc);
        panel.add(cbUOWTabCol);
       	
       	cbBaseAggregate = new JRadioButton(ReplStringPool.get(101), false);
       	cbgReadonlyType.add(cbBaseAggregate);
        gbc.gridx = 0; gbc.gridy = 6; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 0);
        gbLayout.setConstraints(cbBaseAggregate, gbc);
        panel.add(cbBaseAggregate);
       	
       	cbChangeAggregate = new JRadioButton(ReplStringPool.get(103), false);
       	cbgReadonlyType.add(cbChangeAggregate);
        gbc.gridx = 0; gbc.gridy = 7; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 0);
        gbLayout.setConstraints(cbChangeAggregate, gbc);
        panel.add(cbChangeAggregate);

		// Replica
    	cbReplica = new JRadioButton(ReplStringPool.get(124), false);
       	// Joins the Read-Only group, so choosing Replica deselects Read-Only without any code.
       	cbgReadonlyOrReplica.add(cbReplica);
        gbc.gridx = 0; gbc.gridy = 8; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(cbReplica, gbc);
        panel.add(cbReplica);

       	cbRowReplica = new JRadioButton(ReplStringPool.get(147), false);
       	cbgReadonlyOrReplica.add(cbRowReplica);
        gbc.gridx = 0; gbc.gridy = 9; gbc.gridwidth = 1; gbc.gridheight = 1; gbc.weightx = 0.0; gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(cbRowReplica, gbc);
        panel.add(cbRowReplica);
        // Row Replica is created disabled, and none of the enabling methods in this page touch it.
        cbRowReplica.setEnabled(false);
    }

    /**
     * Loads the stored target type into the controls. Type ID 8 selects Replica. Otherwise
     * Read-Only is selected and the ID picks the kind: 1 User Copy, 2 Point-in-Time, 3 to 5
     * Staging Table, 6 Base Aggregate, 7 Change Aggregate. Any other ID leaves the constructor
     * defaults. Listeners are added only at the end, so these programmatic selections do not fire
     * itemStateChanged.
     */
    void initialize() {
    	
    	if (iParent.getSubMember().getMemberDef().getTargetTypeID() == 8) {
            cbReplica.setSelected(true);
            // Disable 'create' buttons for replica tables
            iColPage.enableCreateButton(false);
            iColPage.enableChangeButton(false);
    	} else {
    		cbReadonly.setSelected(true);
            int typeID = iParent.getSubMember().getMemberDef().getTargetTypeID();
            switch (typeID) {
                case 1:
                	cbUserCopy.setSelected(true);
                    break;
                case 2:
                	cbPointInTime.setSelected(true);
                    break;
                case 3:
                case 4: 
                case 5:
                	cbStagingTable.setSelected(true);
                    // Staging types differ only in the check box. Type 5 ticks the UOW columns box
                    // and tells the parent the UOW columns are already added, type 4 ticks Source
                    // for Future, and type 3 ticks neither.
                    if (typeID == 5) {
                    	cbUOWTabCol.setSelected(true);
    	                iParent.setUOWColumnsAdded(true);
                    } else if (typeID == 4) {
                        cbSrcForFuture.setSelected(true);
                    }
                    break;
                case 6: 
                	cbBaseAggregate.setSelected(true);
                    break;
                case 7: 
                	cbChangeAggregate.setSelected(true);
                    break;
                default: break;
            }
    	}

        // Order matters: updateCheckboxes enables controls from the selection, then disableTargets
        // switches off those the source type and columns forbid. Swapping the two calls would let
        // the first re-enable what the second ruled out.
        updateCheckboxes();

        disableTargets();
    	// If already saved, disable all options
    	if (iParent.getSubMember().isOldMember()) {
            // An already saved member keeps its target type fixed, so every choice is disabled
            // regardless of the enabling done above.
            cbReadonly.setEnabled(false);
         	cbReplica.setEnabled(false);
         	cbUserCopy.setEnabled(false);
         	cbPointInTime.setEnabled(false);
         	cbStagingTable.setEnabled(false);
            cbSrcForFuture.setEnabled(false);
            cbUOWTabCol.setEnabled(false);
         	cbBaseAggregate.setEnabled(false);
         	cbChangeAggregate.setEnabled(false);
    	}

        // Registered after the initial state is set; from here on each user change runs
        // itemStateChanged.
        cbReadonly.addItemListener(this);
     	cbReplica.addItemListener(this);
    	cbUserCopy.addItemListener(this);
    	cbPointInTime.addItemListener(this);
    	cbStagingTable.addItemListener(this);
        cbBaseAggregate.addItemListener(this);
        cbChangeAggregate.addItemListener(this);

        cbSrcForFuture.addItemListener(this);
        cbUOWTabCol.addItemListener(this);
    }

    /**
     * Reruns the same enabling pass as initialize for any selection change, then sets the column
     * page's create and change buttons: both off while Replica is selected, both on otherwise.
     */
    public void itemStateChanged(ItemEvent e) {
        CommonTrace tracer = new NavTrace(this, "actionPerformed");

        updateCheckboxes();
        disableTargets();

        // Disable 'create' buttons if replica is selected
        if (cbReplica.isSelected()) {
            iColPage.enableCreateButton(false);
            iColPage.enableChangeButton(false);
        } else {
            iColPage.enableCreateButton(true);
            iColPage.enableChangeButton(true);
        }

        // Passes the event on to CommonPanel's own handling after this page's state is updated.
        super.itemStateChanged(e);

        // Closes the trace opened above, recording which control raised the event.
        tracer.x(e.getSource().toString());
    }

    /**
     * Enables controls from the current selection only. It never looks at the source type, which
     * disableTargets applies afterwards.
     */
    private void updateCheckboxes() {
        if (cbReadonly.isSelected()) {
        	cbUserCopy.setEnabled(true);
        	cbPointInTime.setEnabled(true);
        	cbStagingTable.setEnabled(true);
            cbBaseAggregate.setEnabled(true);
            cbChangeAggregate.setEnabled(true);

            if (cbStagingTable.isSelected()) {
                // Source-for-future and UOW columns exclude each other
                cbSrcForFuture.setEnabled(true);
                cbUOWTabCol.setEnabled(true);
                // Example: with Staging Table chosen and Source for Future ticked, UOW columns is
                // disabled while Source for Future stays enabled so it can be unticked. With
                // neither ticked, both are enabled.
                if (cbSrcForFuture.isSelected()) {
                    cbUOWTabCol.setEnabled(false);
                } else {
                    cbUOWTabCol.setEnabled(true);
                }
                if (cbUOWTabCol.isSelected()) {
                    cbSrcForFuture.setEnabled(false);
                } else {
                    cbSrcForFuture.setEnabled(true);
                }
            } else {
                // Outside Staging Table both check boxes are disabled but keep their ticks, so
                // isSrcForFuture and isUOWTabCol can still return true.
                cbSrcForFuture.setEnabled(false);
                cbUOWTabCol.setEnabled(false);
            }
        } else {
        	// With Replica selected, every read-only kind and both check boxes are disabled,
        	// though their selections remain in place.
        	cbUserCopy.setEnabled(false);
        	cbPointInTime.setEnabled(false);
        	cbStagingTable.setEnabled(false);
            cbBaseAggregate.setEnabled(false);
            cbChangeAggregate.setEnabled(false);
            cbSrcForFuture.setEnabled(false);
            cbUOWTabCol.setEnabled(false);
        }
    }

    /**
     * Disables the targets that the member's source type and target columns rule out. It mostly
     * only disables, so it narrows what updateCheckboxes enabled; source type 8 is the exception,
     * turning User Copy on. Source type IDs with no case leave the controls as they are.
     */
    private void disableTargets() {
        // Disable invalid targets based on source type
        DPSubMemberDef m = iParent.getSubMember().getMemberDef();

        switch (iParent.getSubMember().getMemberDef().getSourceTypeID()) {
            // Source type 0 loses the staging, change aggregate and replica targets only when
            // neither a CD nor a CCD table exists.
            case 0:
                if (m.isCDTableNull() && m.isCCDTableNull()) {
                    // If no CD/CCD tables exist - Staging Tables not valid.
                    cbStagingTable.setEnabled(false);
                    cbUOWTabCol.setEnabled(false);
                    cbSrcForFuture.setEnabled(false);
                    cbChangeAggregate.setEnabled(false);
                    cbReplica.setEnabled(false);
                }
                break;
            // Source type 1 leaves User Copy as the only read-only kind still enabled.
            case 1:
                cbStagingTable.setEnabled(false);
                cbUOWTabCol.setEnabled(false);
                cbSrcForFuture.setEnabled(false);
                cbPointInTime.setEnabled(false);
                cbBaseAggregate.setEnabled(false);
                cbChangeAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            case 2:
                cbStagingTable.setEnabled(false);
                cbUOWTabCol.setEnabled(false);
                cbSrcForFuture.setEnabled(false);
                cbChangeAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            // Source type 3 rules out only Base Aggregate and Replica.
            case 3:
                cbBaseAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            // Types 6 and 7 each leave just one read-only kind: 6 keeps Base Aggregate and 7 keeps
            // Change Aggregate.
            case 6:
                cbUserCopy.setEnabled(false);
                cbStagingTable.setEnabled(false);
                cbUOWTabCol.setEnabled(false);
                cbSrcForFuture.setEnabled(false);
                cbPointInTime.setEnabled(false);
                cbChangeAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            case 7:
                cbUserCopy.setEnabled(false);
                cbStagingTable.setEnabled(false);
                cbUOWTabCol.setEnabled(false);
                cbSrcForFuture.setEnabled(false);
                cbPointInTime.setEnabled(false);
                cbBaseAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            case 8:
                // User Copy is enabled here whatever updateCheckboxes set for it. Staging and
                // replica targets are ruled out only when there is no CD table.
                cbUserCopy.setEnabled(true);
                if (m.isCDTableNull()) {
                    cbStagingTable.setEnabled(false);
                    cbUOWTabCol.setEnabled(false);
                    cbSrcForFuture.setEnabled(false);
                    cbReplica.setEnabled(false);
                }
                break;
        }

        // Disable options based on target columns - done for all source types
        m = iParent.getSubMember().getMemberDef();
        DPSubColumn c;

        // Scans the target columns and stops at the first LOB or DataLink column, so only that
        // column decides. A LOB column rules out both aggregates and Replica; a DataLink column
        // rules out only the aggregates.
        for (int j = 0; j < m.getTargetColumnList().size(); j++) {
            c = (DPSubColumn) m.getTargetColumnList().elementAt(j);
            if (c.isLOBcolumn()) {
                // If table has at least one LOB column, Aggregate and Replica options are not valid.
                cbBaseAggregate.setEnabled(false);
                cbChangeAggregate.setEnabled(false);
                cbReplica.setEnabled(false);
                break;
            } else if (c.isDatalinkColumn()) {
                // If table has at least one DataLink column, Aggregate options are not valid.
                cbBaseAggregate.setEnabled(false);
                cbChangeAggregate.setEnabled(false);
                break;
            }
        }
    }

}
