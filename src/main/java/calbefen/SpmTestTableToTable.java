/*
 * Builds the slosh bucket that pairs an SpmTestLTable holding all candidate rows with an empty
 * SpmTestRTable, and exposes the panel and both tables with their concrete types.
 */
package calbefen;

import com.ibm.db2.tools.common.SloshBucketPanel;

import java.util.Vector;

public class SpmTestTableToTable
{

    protected SloshBucketPanel sloshBucket;

    public SpmTestTableToTable(String lTableToolTip, String rTableToolTip, boolean isSingle, Vector allTableData) {
        // The left table's ascending-only flag is always false; isSingle is passed to the right
        // table in that position.
        sloshBucket = new SloshBucketPanel(new SpmTestLTable(lTableToolTip, false, allTableData), new SpmTestRTable(rTableToolTip, isSingle));
    }

    public SpmTestLTable getLeftPanel() {
        return (SpmTestLTable)sloshBucket.getLeftPanel();
    }
    public SpmTestRTable getRightPanel() {
        // Index 0 is the right table created in the constructor.
        return (SpmTestRTable)sloshBucket.getRightPanel(0);
    }
    public void setEnabled(boolean setTrue) {
        sloshBucket. setEnabled(setTrue);
    }

    public SloshBucketPanel getPanel()
    {
        return sloshBucket;
    }
}
