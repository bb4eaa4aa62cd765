package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;

import common.DB2UDBTableUtilityInfoInterface;
import common.MessageDialog;

import calbefen.Database;
import calbefen.Table;
import calbefen.Tablespace;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

/**
 * This class is used to save and schedule a Table Utility Reorg command script. It
 * will call routines in the base class to save and schedule the reorg run
 * command in the same manner.
 * 
 *  
 *  @see ScCommandScript
 */

public class ReorgTableScript extends ScCommandScript
{
        // fields
        private Database database;
        private Tablespace tablespace;
        private DB2UDBTableUtilityInfoInterface table;
        private String tableSpaceName;
        private String indexName;
        /**
         * Shared by every instance and never reset, so request ids keep rising across all reorg
         * scripts.
         */
        private static int requestId = 0;

        private CommonDialog callbackOwner;
        private Schedule callbackSchedule;




/**
 * ReorgTableScript constructor.
 */
public ReorgTableScript(DB2UDBTableUtilityInfoInterface table, String tableSpaceName, String indexName) 
{
    // The argument must actually be a Table: the system, database and tablespace are all read
    // through this cast.
    super(((Table)table).getDatabase().getSystem());
    NavTrace trace = new NavTrace(this, "ctor");

    this.database         = ((Table)table).getDatabase();
    this.tablespace       = ((Table)table).getTableSpace();
    this.table = table;
    this.tableSpaceName   = tableSpaceName;
    this.indexName        = indexName;

    // Properties for callback from save
    callbackOwner         = null;
    callbackSchedule      = null;

    // Runs after the fields are set because the description is built from the database and the
    // table.
    generateScript();
    
    trace.x();
}
/**
 * set all our necessary values.
 */

private void generateScript()
{
	NavTrace trace = new NavTrace(this, "generateScript");

	// set our instance
	setInstance(database.getInstance().getName());

	// set our type
	setType(4);

	// set our description
	setDescription(NavStringPool.get(389)+" - "+database.getInstance().getName()+"-"+database.getName()+"-"+table.getSchemaName()+"."+ table.getTableName());
	trace.x();
}
public void save(CommonDialog owner)
{
    NavTrace trace = new NavTrace(this, "save");

    callbackOwner    = owner;
    callbackSchedule = null;

    storeNewScript(1);
    
	trace.x();
}
public void save(CommonDialog owner, Schedule schedule)
{
    NavTrace trace = new NavTrace(this, "save(callbackOwner,callbackSchedule)");

    callbackOwner    = owner;
    callbackSchedule = schedule;

    storeNewScript(1);
    
	trace.x();
}
public void schedule() 
{
    NavTrace trace = new NavTrace(this, "schedule");

    ScriptCenter sc = ScriptCenter.getSingleInstance((NavigatorFrame)database.getHost().getRegistry().getTool(0), false);


    // The must-save flag stays set until a store succeeds, when storeNewScriptCallback clears it.
    setSchedulerMustSave(true);
    scheduleScript(sc); 
    
    trace.x();
}
/**
 * callback when script is stored. display dialog box with message about script's outcome
 */

public void storeNewScriptCallback(int actionRs)
{
    NavTrace trace = new NavTrace(this, "storeNewScriptCallback");

    // Any nonzero code counts as an error: the owner is shown again, a message is raised and both
    // callback references are dropped.
    if ( (actionRs != 0) && handleActionRs(actionRs)) // an error was detected
    {
	callbackOwner = null;
	callbackSchedule = null;

	storeNewScript(2);
    }
    else
    {
        // reset our must save status
        setSchedulerMustSave(false);
        
	storeNewScript(3);

	// take down our handle
	if (callbackSchedule != null)
	{
	    // With a schedule attached, the schedule is stored next and the owner dialog is left open.
	    callbackSchedule.storeSchedule(1, 1);
	    callbackOwner = null;
	}
	else
	{
            // Without a schedule, save() must have set an owner, which is disposed here.
            callbackOwner.dispose();
            callbackOwner = null;
	}
    }
    
    trace.x();
}
/**
 * set  up our params
 */ 

public DB2Message customizeRequestMessage(int rqsttype, DB2Message rqstmsg) 
{
	NavTrace trace = new NavTrace(this, "customizeRequestMessage");

	switch (rqsttype)
	{
	    case 1:

                // Incremented before use, so the first request sent carries id 1.
                requestId++;

                String dbName;

                // Remote databases are addressed by name, local ones by alias.
                if (!database.isLocal())
                    dbName = database.getName();
                else dbName = database.getAlias();

		String  schName = table.getSchemaName(); // only called once in this method, so make it local
                // Six positional parameters, always in this order: table, index, tablespace,
                // request id, database, schema.
                rqstmsg.addParam(table.getTableName());
                rqstmsg.addParam(indexName);
                rqstmsg.addParam(tableSpaceName);
                rqstmsg.addParam(requestId);
                rqstmsg.addParam(dbName);
                rqstmsg.addParam(schName);

		break;
	}

	trace.x();
	return rqstmsg;
}
/**
 * analyze and handle error code, if any
 */
private boolean handleActionRs(int actionRs)
{
    NavTrace trace = new NavTrace(this, "handleActionRs");
    boolean error = false;

    if (actionRs != 0)
    {
        callbackOwner.show();
        error = true;

        // For example, an actionRs of 1234 gives the message code "DBA1234".
        String msgCode = new StringBuffer("DBA").append(Integer.toString(actionRs)).toString();
        JFrame frame = callbackOwner.getParentFrame();

        // With no parent frame no message appears, but the code is still reported as an error.
        if (frame != null)
        {
            new MessageDialog(frame, msgCode, null, MessageDialog.MSG_OK, null);
        }
    }

    trace.x();
    return error;
}
}
