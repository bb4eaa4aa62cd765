/*
 * Removes replication subscriptions through the inherited Run now / Save to a file window. The
 * constructor passes the database of the list's first subscription to the parent class and then
 * starts run(). removeInto has a DPDeleteSubManager write the drop statements into the given file,
 * using the target-table and table-space choices read from the confirm dialog.
 */
package repl;

import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.DB2AConfirmListArgs;

/**
 * The <code>DPSubRmvEdtRun</code> class is tasked to either run immediately or
 * defer running of the removal of replication subscriptions.  It is the
 * DPSrcRmvEdtRun window (Run now / Save to a file); only the statements differ:
 * the delete subscription manager builds them.
 */
public class DPSubRmvEdtRun extends DPSrcRmvEdtRun {

    /**
     * Supplies the drop options read by every DPDeleteSubManager this dialog builds.
     */
    private DPConfirmRmvSubDialog iParent;

    /**
     * Cleanup when this object will be no longer needed:
     * - Drop references
     * - Tell Garbage collector to release this object
     */
    public void finalize() {
        iParent = null;
        super.finalize();
    }

    public DPSubRmvEdtRun( ResultProcessor iCaller,
                           DPConfirmRmvSubDialog iParent,
                           DB2AConfirmListArgs iRemoveList) {

        // The list must be non-empty and its first entry a ReplicationSubscription. That entry's
        // database, and its alias, are used for the whole removal.
        super(iCaller, iParent, "rezw01", iRemoveList,
              ((ReplicationSubscription)iRemoveList.DB2ObjectsList[0]).getReplDB());
        this.iParent = iParent;
        // iParent is assigned before run() because removeInto dereferences it, and a call made
        // while it was still null would throw NullPointerException.
        run();
    }

    /**
     * The delete subscription manager saves the statements into file; it reports no failure,
     * so the statements are always run or written.
     */
    boolean removeInto(DPSQLFile file) {
        DPDeleteSubManager deleteMgr = new DPDeleteSubManager(iDatabase,
                iRemoveList, file, iParent.dropTargetTable(),
                iParent.dropTableSpace() );
        deleteMgr.doAction();
        return true;
    }
}
