/*
 * Prepares a scheduler command script for a whole database or a single table. setup picks the
 * script suffix and path separator from the admin node, finds a free DB2_n name in the install
 * directory, and sets the script's name, description, working directory and type. save stores the
 * script through storeNewScript and remembers the dialog and the optional schedule that
 * storeNewScriptCallback uses afterwards. A zero result closes the dialog or stores the schedule,
 * while a nonzero result shows the dialog again with a message. Until setup runs, the name-related
 * getters return empty or extension-only strings.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.FileSystem;
import calbefen.Table;
import calbefen.Tablespace;
import calbefen.UDBStringPool;

import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 * This class provide the basic implementation for a Scheduler DB2LOOK Command.
 * @see sched.ScCommandScript
 */
public class DB2LOOKScript extends ScCommandScript 
{
    private Database            database;
    private Tablespace          tablespace;
    private Table               table;
	private static int requestId;

	// Used for calls from Scheduler only
    private CommonDialog callbackOwner;
    private Schedule callbackSchedule;
    /**
     * baseName holds the full path without an extension, while baseFile holds only the bare
     * generated name; both stay empty until setup runs.
     */
    private String baseName = "";
    private String root = "";
    private String basePath = "";
    private String baseFile = "";
    private String suffix = "";
    private String seperator = "";
    public static final String BASENAME = "DB2_";
    public static final String DB2LOOK_CMD = ".CMD";
    public static final String DB2LOOK_BAT = ".BAT";
    public static final String DB2LOOK_OUT = ".OUT";
    public static final String DB2LOOK_FILTER = "*";
    /**
     * Upper bound on the candidate names that getUniqueName tries, so names run from DB2_0 to
     * DB2_999.
     */
    public static final int ATTEMPTS = 1000;

	/**
	 * Constructor for Table detail data.
	 */
	public DB2LOOKScript(Table table)
    {
		super(table.getDatabase().getSystem());
		
		CommonTrace trace = new NavTrace(this,"DB2LOOKScript - table");

		this.database = table.getDatabase();
		this.table = table;
		
		callbackOwner = null;
		callbackSchedule = null;
		// Uses the node name here; setup later replaces it with the instance name.
		setInstance(database.getInstance().getNodeName());		
		trace.x();
	}

	/**
	 * Constructor for Database detail data.
	 */
	public DB2LOOKScript(Database database)
    {
		super(database.getSystem());
		
		CommonTrace trace = new NavTrace(this,"DB2LOOKScript - table");

		this.database = database;
		this.table = null;

		callbackOwner = null;
		callbackSchedule = null;
		setInstance(database.getInstance().getNodeName());		
		trace.x();
	}
		
	public String getBaseName() 
	{
		return baseName;
	}
	
	public String getBasePath() 
	{
		return basePath;
	}
	
	public String getBaseOutputFile() 
	{
		return baseFile + DB2LOOK_OUT;
	}
	
	public DB2System getSystem()
	{
		return database.getSystem();
	}
	
	private String getEolCharacter() 
	{
		return ";";
	}
	
	private void setBaseName(String baseName) 
	{
		this.baseName = baseName;
		// The script name is the full path plus the script extension, e.g. path C:\inst, name
		// DB2_2 and suffix .CMD give C:\inst\DB2_2.CMD.
		setName(baseName + suffix);
	}
	
	public String getOutputFile() 
	{
		// Full path plus .OUT, unlike getBaseOutputFile, which uses only the bare generated name.
		return baseName + DB2LOOK_OUT;
	}
  
	public void setup()
	{
		CommonTrace trace = new NavTrace(this,"setup");
		
        String tableString = "";
        String qualifierString = "";
        if ( table != null )
        {
            // For a table, the description gains a -schema.name tail; for a database it stays
            // empty.
            tableString = "-" + table.getSchemaName() + "." + table.getName();
            qualifierString = "-t " + table.getName();
        }

        if ( database.getSystem().getAdminNodeEntry().
            getOSType() == 15 ) 
        {
            // Pick the script file extension from the admin node's OS type.
            suffix = DB2LOOK_BAT;
        }
        else
        {
            suffix = DB2LOOK_CMD;
        }
        // Get a unique name for the files for this user
        baseFile = getUniqueName();
        basePath = getRoot();  
        
        if (database.getSystem().getAdminNodeEntry().isOSType(
		          1) )
	    {
		    seperator = "/";                
        } 
        else 
        {
		    seperator = "\\";
        }
        // If getUniqueName returned an empty string, the name ends with the separator alone.
        setBaseName(basePath + seperator + baseFile );
        setInstance(database.getInstance().getName());
        String desc = 
			UDBStringPool.get(277) 
            + " - " + database.getInstance().getName()
            + '-' + database.getName() + tableString;
   		// Descriptions are cut to their first 64 characters.
   		if (desc.length() > 64) desc = desc.substring(0,64);
        setDescription(desc);
        setWorkingDirectory(basePath);
        setType(1);
		trace.x();
	}
    
    private String getRoot() {
        return getInstallPath();
    }
 
    /**
     * Lists the files in the install directory and returns the first DB2_n whose script file and
     * .OUT file are both absent; e.g. with DB2_0.CMD and DB2_1.OUT present and suffix .CMD, it
     * returns DB2_2. Returns an empty string when the file system is unusable or all 1000 names
     * are taken.
     */
    private String getUniqueName() 
    {
		CommonTrace trace = new NavTrace(this,"getUniqueName");		
        FileSystem fileSystem =
			new FileSystem(getSystem(), 1, false,
				getRoot());
        Vector files = new Vector();
		boolean startInRoot = false;
		boolean isWild = false;

        if (fileSystem.usable()) {
            fileSystem.fileList(files, getRoot(), DB2LOOK_FILTER, startInRoot, isWild);
            String tryName;
            boolean sameFound = false;
            for (int cnt = 0; cnt < ATTEMPTS; cnt++) {
                tryName = BASENAME + Integer.toString(cnt);
                for (int idx = 0; idx < files.size(); ++idx) {
                    String listName = (String) files.elementAt(idx);
                    if (listName.compareTo(tryName + suffix) == 0 ||
                        listName.compareTo(tryName + DB2LOOK_OUT) == 0) {
                        sameFound = true;
                        break;
                    }
                }
                if (sameFound == false) {
		    		trace.x(tryName);		
                    return tryName;                    
                }
                // Reset so that the next candidate starts unmatched.
                sameFound = false;
            }
        }
		trace.x();
		return "";
    }
    

	//===========================================================================
	//  This section contains methods to process the saving of a DB2LOOK script.
	//===========================================================================

	public int save(CommonDialog callbackOwner) 
	{
		CommonTrace trace = new NavTrace(this,"save");
		int actionRs = 0;

		this.callbackOwner = callbackOwner;
		this.callbackSchedule = null;
		// storeNewScriptCallback later acts on a result code and relies on the callbackOwner
		// stored here.
		actionRs = storeNewScript(1);
		trace.x(actionRs);
		return actionRs;
	}
	
	public void save(CommonDialog callbackOwner, Schedule callbackSchedule) 
	{
		CommonTrace trace = new NavTrace(this,"save(callbackOwner,callbackSchedule)");

		this.callbackOwner = callbackOwner;
		// A non-null schedule makes a successful callback store the schedule instead of disposing
		// the dialog.
		this.callbackSchedule = callbackSchedule;
		storeNewScript(1);
		trace.x();
	}
       
    public void storeNewScriptCallback(int actionRs) 
	{
		CommonTrace trace = new NavTrace(this,"storeNewScriptCallback - actionRs =" + new Integer(actionRs).toString());		
		// handleActionRs returns true for every nonzero code, so only a zero code takes the
		// success branch; a nonzero code shows its message, clears both callbacks and calls
		// storeNewScript(2).
		if ((actionRs == 0) || (!handleActionRs(actionRs)))
		{
			setSchedulerMustSave(false);
			storeNewScript(3);
			if (callbackSchedule != null) 
			{
				callbackSchedule.storeSchedule(1,1);
				callbackOwner = null;
			}
			else
			{
				// callbackOwner must have been set by save, because this branch dereferences it.
				callbackOwner.dispose();
				callbackOwner = null;
			}
		}
		else
		{
			callbackOwner = null;
			callbackSchedule = null;
			storeNewScript(2);				
		}
		trace.x();
	}

	private boolean handleActionRs(int actionRs)
	{
		CommonTrace trace = new NavTrace(this,"handleActionRs");
		boolean rs = false;

        if (actionRs != 0) 
        {
			callbackOwner.show();
			// The message id is the code prefixed with DBA, e.g. 5 gives DBA5; the dialog appears
			// only when the owner has a parent frame.
			String idStr = "DBA" + Integer.toString(actionRs);
			JFrame parent = callbackOwner.getParentFrame();
			if (parent != null)
			{
				MessageDialog txf = new MessageDialog(
				parent, idStr, null,
				MessageDialog.MSG_OK, null);  
			}
			rs = true;
        } 
		trace.x();		
		return rs;
	}
	
}
