/*
 * Extends the table-space storage panel for indexes with two check boxes that switch the data-set
 * management group and the buffer-pool cache-page group on and off. createPanel starts both groups
 * disabled and registers the panel as listener. itemStateChanged then toggles a group and, for the
 * data-set box, re-enables the owner's button from missingInfo. ixGetValues creates partition "0"
 * of an index for index creation, and fillValues copies every control into that IndexPart before
 * rebuilding its column values.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;

/**
 * <p>class IndexMgtPanel
 *
 */

public class IndexMgtPanel extends TbspMgtPanel {
    /** Add check boxes  */
    protected JCheckBox datasetMgtCHK;
    protected JCheckBox cachePagesCHK;

    IndexMgtPanel(CommonDialog owner, int actUsedBy, int nMode) {
        super(owner, actUsedBy, nMode);
    }

    protected void createPanel() {

        // Both boxes start unselected, matching the disabled groups set just below.
        datasetMgtCHK = new JCheckBox(D390StringPool.get(951), false);
        cachePagesCHK = new JCheckBox(D390StringPool.get(958), false);
        // add check boxes
        createPanel(datasetMgtCHK, cachePagesCHK);


        // make dataset mgt group not enabled
        spaceMgtCHK.setSelected(false);
        setSpaceMgtGroupEnabled(true);
        setDataSetMgtGroupEnabled(false);
        setCachePagesGroupEnabled(false);

        // add Listeners
        datasetMgtCHK.addItemListener(this);
        cachePagesCHK.addItemListener(this);

        // Primary and secondary quantities are marked required, though missingInfo enforces them
        // only for DB2-managed data sets when usedBy has bit 4 set.
        priQtyTF.setRequired(true);
        secQtyTF.setRequired(true);
    }

    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();

        // The owner f must implement TbspMgtPanelInterface; its button is enabled only while
        // missingInfo reports nothing missing.
        if (obj == datasetMgtCHK) {
            setDataSetMgtGroupEnabled(datasetMgtCHK.isSelected());
            ((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
        }
        else if (obj == cachePagesCHK) {
            setCachePagesGroupEnabled(cachePagesCHK.isSelected());
        }
        else
            super.itemStateChanged(e);
    }


    protected void setDataSetMgtGroupEnabled(boolean enable) {

        // Enabling restores the two radio buttons and lets setUserMgtGroupEnabled enable the
        // sub-fields that fit the current radio choice; disabling turns off every dependent
        // control directly.
        if (enable) {
            userMgtRB.setEnabled(true);
            db2MgtRB.setEnabled(true);
            setUserMgtGroupEnabled(userMgtRB.isSelected());
        }
        else {
            userMgtRB.setEnabled(false);
            db2MgtRB.setEnabled(false);

            catalogNameLB.setEnabled(false);
            catalogNameCB.setEnabled(false);

            stogroupNamePanel.setEnabled(false);  // this disables stogroup name as well

            priQtyLB.setEnabled(false);
            priQtyTF.setEnabled(false);
            kbUnit1LB.setEnabled(false);
            secQtyLB.setEnabled(false);
            secQtyTF.setEnabled(false);
            kbUnit2LB.setEnabled(false);

            setEraseGroupEnabled(false);

            catalogNamePanel.repaint();
            stogroupNamePanel.repaint();
        }

    }


    protected void setCachePagesGroupEnabled(boolean enable) {

        changedRB.setEnabled(enable);
        systemRB.setEnabled(enable);
        allRB.setEnabled(enable);
        noneRB.setEnabled(enable);
    }

    /**
     * With the data-set box selected, user-managed needs a valid catalog name and DB2-managed
     * needs a storage group name. If usedBy has bit 4 set (for example 5, since 5 & 4 = 4),
     * DB2-managed also needs both quantities. Independently of the box, partIdSpecified must be
     * true.
     */
    public boolean missingInfo() {
        if (datasetMgtCHK.isSelected()) {
            if (isUserMgtSelected() && !catalogNameCB.isValueValid())
                return true;
            else if (!isUserMgtSelected() && getStogrpName().trim().length() == 0)
                return true;
            else if ((usedBy & 4) != 0 && !isUserMgtSelected() &&
                    (getPriQty().trim().length() == 0 ||
                            getSecQty().trim().length() == 0))
                return true;
        }
        if (!partIdSpecified)
            return true;
        return false;
    }

    public IndexPart ixGetValues(Index index) {
        // The part uses partition id "0" and is flagged for index creation before fillValues
        // copies the controls into it.
        IndexPart part = new IndexPart(index.getDatabase(), index, "0");

        part.setUsedInIndexCreate(true);

        fillValues(part);

        return part;
    }

    public void fillValues(IndexPart part) {

        String localStorName = null;
        String localVcatName = null;

        String storType = null;

        // -1 means not specified; it stays -1 when the box is unselected, when user-managed is
        // chosen, or when a field is empty or not numeric, because NumberFormatException is caught
        // and ignored.
        int pQty = (-1);
        int sQty = (-1);

        if (datasetMgtCHK.isSelected()) {  // if storage management group box is selected
            if (isUserMgtSelected()) { // user-managed dataset
                localVcatName = getCatalogName();
                localStorName = "";
            }
            else { // db2-managed dataset

                localVcatName = "";
                localStorName = getStogrpName();

                String intStr = null;
                storType = "I";

                try {
                    intStr = getPriQty().trim();
                    pQty = intStr.length() == 0 ? (-1) : Integer.valueOf(intStr).intValue();
                }
                catch (NumberFormatException e) {
                }
                try {
                    intStr = getSecQty().trim();
                    sQty = intStr.length() == 0 ? (-1) : Integer.valueOf(intStr).intValue();
                }
                catch (NumberFormatException e) {
                }
            }

        }

        String str = null;
        int fpPrecent = (-1);
        int fPercent = (-1);

        // Unlike the quantities, these values are parsed without a catch, so non-numeric text
        // throws NumberFormatException to the caller.
        if (isSpaceMgtSelected()) { // if space management group box is selected
            str = getFreePages();
            if (str != null) {
                str = str.trim();
                fpPrecent = str.length() == 0 ? (-1) : Integer.valueOf(str).intValue();
            }
            str = getPctFree();
            if (str != null) {
                str = str.trim();
                fPercent = str.length() == 0 ? (-1) : Integer.valueOf(str).intValue();
            }
        }

        String eraseRule = null;
        // The erase rule is Y or N only while the erase box is enabled, otherwise null.
        if (eraseCHK.isEnabled())
            eraseRule = eraseCHK.isSelected() ? "Y" : "N";

        // fill in  values
        part.pQty = pQty;
        part.sQty = sQty;
        part.storType = isUserMgtSelected() ? "E" : "I";
        part.storName = localStorName;
        part.vcatName = localVcatName;
        part.freePage = fpPrecent;
        part.pctFree = fPercent;
        part.eraseRule = eraseRule;

        //  add bufferpool cache pages if check box is selected
        if (cachePagesCHK.isSelected()) {
            // Changed maps to a single blank and none to N; any other choice maps to A.
            String gbpCache = null;

            if (isChangedSelected())
                gbpCache = " ";
            else if (isNoneSelected())
                gbpCache = "N";
            else /* all */
            gbpCache = "A";
            part.gbpCache = gbpCache;
        }
        else
            part.gbpCache = null;

        // Rebuilt from the fields assigned above, so it must run after all of them are set.
        part.values = part.getColPartValues();
    }


}
