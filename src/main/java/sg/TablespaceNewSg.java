/*
 * Runs a seven-page wizard that collects the settings for a new table space, copies them into a
 * Tablespace object and creates it. It can be started from a parent table space, in which case it
 * takes a read lock on the database and closes at once if the lock is refused. It can also be
 * started from the table wizard, in which case it takes no lock, preselects the table space type,
 * and observes the table wizard so it closes along with it. done and displaySQLDialog both fill
 * the object through setTablespaceValues before calling create.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.CommonContext;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.Retryable;
import common.SQLInterface;
import common.ShowSQLDialog;

import calbefen.Database;
import calbefen.SgStringPool;
import calbefen.Tablespace;

import java.awt.Cursor;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class TablespaceNewSg extends SgSmartGuide implements SQLInterface, Retryable, Observer, MultiLineListener {

    TablespaceNewSgNamePage namePage;
    TablespaceNewSgTypePage typePage;
    TablespaceNewSgManagementPage managementPage;
    TablespaceNewSgContainersPage containersPage;
    TablespaceNewSgReadWritePage readWritePage;
    TablespaceNewSgDriveSpeedPage driveSpeedPage;
    TablespaceNewSgSummaryPage summaryPage;
    protected Database database;
    private Tablespace parent;
    private Tablespace tablespace;
    /**
     * True only for the constructor that takes a TableNewSg. It decides whether done reports the
     * new space back to the table wizard.
     */
    protected boolean launchedFromTableSG = false;
    private TableNewSg tableSG;
    protected ResultProcessor rp; 
    /**
     * Identifies this wizard's read lock to LockManager. locked records whether the lock was
     * actually granted, so shutdown releases it only then.
     */
    private Object readKey = new Object();
    private boolean locked = false;

    public TablespaceNewSg (Tablespace parent) {
	super (SgStringPool.get (744), true);
	this.parent = parent; 
	database = parent.getDatabase();
	//lock the database for read
	Context co = LockManager.lockForRead(database, readKey);
	// A non-null context means the read lock was refused. Only the first error message is shown.
	if (co != null) {  //can't lock it for read
	    locked = false;
	    if (co.hasAnyMessage()) {
		String objs[] = new String[1];
		objs[0] = (String)co.getErrorMsg().elementAt(0); //just show first error
		new MessageDialog(getParentFrame(),objs, JOptionPane.ERROR_MESSAGE, null, true);
	    }		
	    // The wizard closes without init, so no pages exist. locked is false, so shutdown does not
	    // try to unlock.
	    shutdown();
	} else { //got the lock
	    locked = true;
	    init();
	}   
    }

    /**
     * No read lock is taken and parent stays null. init must run before typePage.setType because
     * init creates typePage. Registering as an observer lets update close this wizard when the
     * table wizard closes.
     */
    public TablespaceNewSg (Database db, int myType, TableNewSg parentSG) {
	super (SgStringPool.get (744), true);
	this.database = db;
	init();
	launchedFromTableSG = true;	
	tableSG = parentSG;
	typePage.setType(myType);
	tableSG.addTableSGObserver (this);
    
    }

    private void init () {
	// The name stays empty until setTablespaceValues copies it from the name page.
	tablespace = new Tablespace ("", database);
	tablespace.setParentTreeObject (parent);
	// managementPage is built before containersPage because the containers page asks the wizard
	// for the SMS radio button during construction.
	namePage = new TablespaceNewSgNamePage (this);
	typePage = new TablespaceNewSgTypePage (this);
	managementPage = new TablespaceNewSgManagementPage (this);
	containersPage = new TablespaceNewSgContainersPage (this);
	readWritePage = new TablespaceNewSgReadWritePage (this);
	driveSpeedPage = new TablespaceNewSgDriveSpeedPage (this);
	summaryPage = new TablespaceNewSgSummaryPage (this);

	addPage (namePage);
	addPage (typePage);
	addPage (managementPage);
	addPage (containersPage);
	addPage (readWritePage);
	addPage (driveSpeedPage);
	addPage (summaryPage);
	addHyperlinkListener(this);       
	showCentered ();
    }
    
    public JRadioButton getSmsCheckBox(){ 
	return managementPage.getSmsCheckBox(); 
    }

    public void setDMSonly(boolean b){ 
	managementPage.setDMSonly(b);
    } 
    
    public JRadioButton getDmsCheckBox(){
	return managementPage.getDmsCheckBox(); 
    }

    public boolean getIsSMS(){ 
	return managementPage.getIsSMS(); 
    }

    /**
     * Returns a one-element Vector whose single entry is the current container vector; this is the
     * shape the drive speed page passes to its grid.
     */
    protected java.util.Vector getContainersVector() {
	java.util.Vector v = new java.util.Vector();
	v.addElement (getContainerVector());
	return v;
    }
    
    protected GenericObjectVector getContainerVector() {
	return containersPage.getContainerVector(); 
    }

    public void updateContainersList() {
	containersPage.updateContainersList();
    }
    
    public void linkStateChanged(MultiLineEvent evt) {
        // Only event type 1000 is handled. Each known href opens its help topic, and any other
        // href is ignored.
        if (evt.getEventType() == 1000) {
            String help_id = evt.getHref();
            if(help_id.equals("sg_ts_ordinary_delimited")) {
                HelpManager.showHelp("ctlts-13", "");
            } else if (help_id.equals("sg_ts_mgmt")) {	
		HelpManager.showHelp("crdb_space_mgmt", "");
	    } else if (help_id.equals("sg_ts_parallel_prefetch")) {
		HelpManager.showHelp("crts_parallel_prefetching", "");
	    } else if (help_id.equals("sg_ts_extent")) {
		HelpManager.showHelp("sglink_extent", "");
	    } else if (help_id.equals("sg_ts_prefetch")) {
		HelpManager.showHelp("ts_prefetch_id", "");
	    } 
        }
    }
    
    protected boolean done() {
	if(setTablespaceValues()) {
	    setCursor (new Cursor (Cursor.WAIT_CURSOR));
	    // Any message in the returned context is treated as a failure.
	    Context co = tablespace.create(null, null);
	    if (!co.hasAnyMessage()) {
		if (launchedFromTableSG) {
		    tableSG.updateTableSpaces();
		    // The type code was set from the table wizard, so the new space is selected in the
		    // matching chooser (10, 11 or 20).
		    tableSG.selectTS(typePage.getType(), tablespace.getName());
		    tableSG.deleteTableSGObserver (this);
		}
		setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
		shutdown();				
		return true;
	    }
	    setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
	    // On failure the wizard stays open and done returns false, so the user can fix the values
	    // and try again.
	    ErrorHandler.handleAllMsgs (this, co);
	}
        return false;
    }
    
    private boolean setTablespaceValues() {
	// The name is uppercased, so "myts" is stored as "MYTS".
	tablespace.setTablespaceName (namePage.tabSpaceName.getText().toUpperCase());
	// The codes "A" (regular) and "L" (long) are the same data types that the table page filters
	// on when it lists spaces; anything else is stored as "T".
	if(typePage.regularRadio.isSelected() )
	    tablespace.setDatatype("A");
	else if(typePage.longRadio.isSelected() )
	    tablespace.setDatatype("L");
	else
	    tablespace.setDatatype("T");
        
	// "D" matches the management type that the table page treats as DMS.
	if(getIsSMS())
	    tablespace.setTbSpaceType("S");
	else
	    tablespace.setTbSpaceType("D");

        Hashtable ht = new Hashtable(); //all containers associated with nodegroup num "-1"
        ht.put("-1", containersPage.getContainerVector());
	tablespace.setContainers(ht); 
        
	  /**** For Read tab ****/
	tablespace.setExtentSize(readWritePage.epPanel.getExtentInt());
	tablespace.setPreFetchSize(readWritePage.epPanel.getPrefetchInt());

	  /**** For drive Page  ****/
	tablespace.setOverhead(driveSpeedPage.getOverhead());
	tablespace.setTransferRate(driveSpeedPage.getTransfer());

	  /**** other defaults  ****/
	tablespace.setBpName("IBMDEFAULTBP");
	tablespace.setNewRemarks("");
	// Always returns true, so done always goes on to create.
	return true;
    }
    
    /**
     * The argument is compared with == rather than equals, so it matches only when the notifier
     * passes the same string literal object.
     */
    public void update(Observable o, Object arg) {
	if (o == tableSG.tableNewSgObservable) {
	    if (arg == "TABLE_SG_CLOSING")
		shutdown();
	}
    }
    
    protected boolean cancel() {
	shutdown();
	return true;
    }

    /**
     * Releases the read lock only if it was granted, then closes the wizard between trace entry
     * and exit.
     */
    protected void shutdown(){
	final CommonTrace ct = new CommonTrace(this, "shutdown");
	if (locked) LockManager.unlockFromRead(database, readKey);
	super.shutdown();
	CommonTrace.exit(ct, 0);    
    }
    
    /**
     * retry and the SQLInterface methods below accept every call and return true without acting on
     * it.
     */
    public boolean retry(CommonContext con){
	return true;
    }
    
    //SQLInterface Implementation	
    public boolean setSQL(String sql){
	return true;
    }
    
    public boolean addSQL(String sql){
        return true;
    }
    
    public boolean addSQL(String[] sql){
	return true;
    }
    
    /**
     * Builds the same Tablespace as done and passes the dialog to create so the statements can be
     * shown. The wizard stays open.
     */
    public void displaySQLDialog(){
	ShowSQLDialog sqlBox = new ShowSQLDialog(getParentFrame(), true, database.getSystem());
	setTablespaceValues();
	tablespace.create(null, sqlBox);
    }

    /**
     * Calls shutdown again, so a lock still held is released, then drops references and disposes
     * the window before chaining up.
     */
    public void finalize(){
	shutdown();
	namePage = null;
	typePage = null;
	managementPage = null;
	containersPage = null;
	readWritePage = null;
	driveSpeedPage = null;
	database = null;
	parent = null;
	tablespace = null;
	tableSG = null;
	rp = null; 
	readKey = null;
	dispose();
	try{super.finalize();}
	catch (Throwable e) {}
    }

}
