/*
 * Builds a backup command script for a whole database or for one tablespace, optionally on a
 * single node, and drives saving, scheduling and the store callback. The constructor sets the
 * instance, the type and a description right away. save records whom to notify and calls
 * storeNewScript(1). The outcome arrives in storeNewScriptCallback. On rc 0 it stores again with 3
 * and then either stores the attached schedule or disposes the owner dialog. On any other rc it
 * shows a message and stores with 2. customizeRequestMessage adds the node number and backup
 * options to code-1 requests.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;

import common.HotKeyFrame;
import common.MessageDialog;

import calbefen.BackupInputObject;
import calbefen.Database;
import calbefen.NodeContainerObject;
import calbefen.Tablespace;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 * The backup script.
 *
 */

public class BackupScript extends ScCommandScript {

    private Database database;

    private BackupInputObject backupInputObject;

    private CommonDialog callbackOwner;

    private HotKeyFrame callbackOwnerAlt;

    private Tablespace tablespace;

    private Schedule callbackSchedule;

    /**
     * Stays -1 unless a node container is supplied. It is the first parameter sent in code-1
     * messages, so a backup without a node sends -1.
     */
    private int nodeNumber = -1;

    public BackupScript(Database database, Tablespace tablespace, BackupInputObject backupInputObject) {

        // The database must be non-null, since its system is read before anything else.
        super(database.getSystem());

        NavTrace trace = new NavTrace(this, "ctor");

        this.database = database;

        this.tablespace = tablespace;

        this.backupInputObject = backupInputObject;

        callbackOwner = null;

        callbackOwnerAlt = null;

        callbackSchedule = null;

        // The description exists from construction on, so a save dialog can show it immediately.
        generateScript();

        trace.x();

    }

    private void generateScript() {

        NavTrace trace = new NavTrace(this, "generateScript");

        setInstance(database.getInstance().getName());

        setType(3);

        // Stays empty without a node. With one, it becomes " - " followed by the node number and
        // host name.
        String nodeDesc = "";

        NodeContainerObject nodeContainerObject;

        nodeContainerObject = backupInputObject.getNodeContainerObject();

        if (nodeContainerObject != null) {

            nodeDesc = new StringBuffer(" - ").append(nodeContainerObject.getNodeNumberAndHostName()).toString();

            // parseInt throws NumberFormatException if the node number is not decimal text.
            nodeNumber = Integer.parseInt(nodeContainerObject.getNodeNumber());

        }

        // There are four description variants: database or tablespace, each with or without a
        // node. Each joins a pool string, the instance name and the database name with " - ". The
        // tablespace variants add the tablespace name and take the names from the tablespace's own
        // database.
        if (tablespace == null) {

            if (nodeContainerObject == null) {

                setDescription(new StringBuffer(String.valueOf(NavStringPool.get(168))).append(" - ").append(database.getInstance().getName()).append(" - ").append(database.getName()).toString());

            } else {

                setDescription(new StringBuffer(String.valueOf(NavStringPool.get(171))).append(" - ").append(database.getInstance().getName()).append(" - ").append(database.getName()).append(nodeDesc).toString());

            }

        } else {

            if (nodeContainerObject == null) {

                setDescription(new StringBuffer(String.valueOf(NavStringPool.get(169))).append(" - ").append(tablespace.getDatabase().getInstance().getName()).append(" - ").append(tablespace.getDatabase().getName()).append(" - ").append(tablespace.getName()).toString());

            } else {

                setDescription(new StringBuffer(String.valueOf(NavStringPool.get(359))).append(" - ").append(tablespace.getDatabase().getInstance().getName()).append(" - ").append(tablespace.getDatabase().getName()).append(" - ").append(tablespace.getName()).append(nodeDesc).toString());

            }

        }

        trace.x();

    }

    /**
     * With no schedule, a successful store disposes this owner. Clearing the other fields stops a
     * schedule from an earlier save being reused.
     */
    public void save(CommonDialog callbackOwner) {

        NavTrace trace = new NavTrace(this, "save");

        this.callbackOwner = callbackOwner;

        this.callbackOwnerAlt = null;

        this.callbackSchedule = null;

        storeNewScript(1);

        trace.x();

    }

    /**
     * With a schedule, a successful store saves that schedule and leaves the owner undisposed.
     */
    public void save(CommonDialog callbackOwner, Schedule callbackSchedule) {

        NavTrace trace = new NavTrace(this, "save(callbackDialog,callbackSchedule)");

        this.callbackOwner = callbackOwner;

        this.callbackOwnerAlt = null;

        this.callbackSchedule = callbackSchedule;

        storeNewScript(1);

        trace.x();

    }

    public void schedule() {

        NavTrace trace = new NavTrace(this, "schedule");

        ScriptCenter scriptCenter = ScriptCenter.getSingleInstance((NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0), false);

        // The flag is raised before scheduling. A successful store callback lowers it again.
        setSchedulerMustSave(true);

        scheduleScript(scriptCenter);

        trace.x();

    }

    public void schedule(Schedule activeSchedule) {

        NavTrace trace = new NavTrace(this, "schedule(activeSchedule)");

        ScriptCenter scriptCenter = ScriptCenter.getSingleInstance((NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0), false);

        setSchedulerMustSave(true);

        activeSchedule.newSchedule(scriptCenter, this);

        trace.x();

    }

    public void storeNewScriptCallback(int rc) {

        NavTrace trace = new NavTrace(this, "storeNewScriptCallback");

        // handleActionRs returns true exactly when rc is non-zero, so this branch runs only for rc
        // 0. For example, rc 0 gives false and the branch is taken, while rc 5 shows an error and
        // goes to the else branch.
        boolean dParamsRejected = handleActionRs(rc);

        if (rc == 0 || dParamsRejected == false) {

            setSchedulerMustSave(false);

            storeNewScript(3);

            if (callbackSchedule != null) {

                // On this path the owner dialog is not disposed. Only the references are dropped.
                callbackSchedule.storeSchedule(1, 1);

                callbackOwner = null;

                callbackOwnerAlt = null;

            } else {

                if (callbackOwner != null)

                    callbackOwner.dispose();

                if (callbackOwnerAlt != null)

                    callbackOwnerAlt.dispose();

                callbackOwner = null;

                callbackOwnerAlt = null;

            }

        } else {

            // On failure all callback references are cleared before storeNewScript(2), so the next
            // save starts clean.
            callbackOwner = null;

            callbackOwnerAlt = null;

            callbackSchedule = null;

            storeNewScript(2);

        }

        trace.x();

    }

    public DB2Message customizeRequestMessage(int commCode, DB2Message message) {

        NavTrace trace = new NavTrace(this, "customizeRequestMessage");

        switch(commCode) {

            case 1:

                // The node number goes first, followed by the backup options. Messages for other
                // codes are returned unchanged.
                message.addParam(nodeNumber);

                backupInputObject.addParamToMessage(message);

                break;

            default:

                break;
        }

        trace.x();

        return message;

    }

    /**
     * For a non-zero rc, this redisplays the owner that was hidden before saving and shows message
     * "DBA" plus rc (rc 1234 gives "DBA1234"), but only when a frame can be found. One of the two
     * owners must be set, since the else branches call it unchecked.
     */
    private boolean handleActionRs(int rc) {

        NavTrace trace = new NavTrace(this, "handleActionRs");

        boolean bHandleError = false;

        String msgId, titleStr;

        if (rc != 0) {

            if (callbackOwner != null)

                callbackOwner.show();

            else

                callbackOwnerAlt.show();

            msgId = new StringBuffer("DBA").append(Integer.toString(rc)).toString();

            titleStr = null;

            JFrame frame;

            if (callbackOwner != null)

                frame = callbackOwner.getParentFrame();

            else

                frame = callbackOwnerAlt.getFrame();

            if (frame != null)

                new MessageDialog(frame, msgId, null, MessageDialog.MSG_OK, null);

            bHandleError = true;

        }

        trace.x();

        return bHandleError;

    }

}
