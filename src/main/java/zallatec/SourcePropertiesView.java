/*
 * Shows a tabbed property dialog for creating a new Source or editing an existing one. It has
 * general, agent sites, database, tables and views, files, security and retry pages, and most of
 * them are initialized only when their tab is first selected. The dbType field records whether the
 * source is a database, ODBC or file source, and fieldChanged updates it from the general page's
 * events, switching which pages are enabled. Apply and OK push every initialized page into the
 * Source on a background DDDCommandThread and then create or update the source; the success
 * callback notifies listeners and closes the dialog. Before the tables and views page loads, the
 * current connection settings are copied into a temporary Source, whose directory entry is
 * destroyed on apply, cancel or close.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDCommandThread;
import eltevo.DDDDIRBase;
import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavObject;

// Provides GUI for the property notebook of a source
public class SourcePropertiesView extends CommonDialog
    implements ActionListener, FieldListener,
	       DVWStringPoolValues, DVW1StringPoolValues,
	       CommandThreadListener
{
    /**
     * The source being edited or created; set to null when the window closes.
     */
    Source src;
    /**
     * Copy of the current connection settings built by createTempDBSource for the tables and views
     * page; its directory ID is destroyed on apply, cancel or close when it is not a new object.
     */
    Source tempDBSrc;
    /**
     * Set only when the dialog was opened on a collection; a newly created source is then added to
     * it on success instead of firing an object creation event.
     */
    private ObjectCollection_VW sourceCollection;
    private JFrame frame;

    /**
     * Tabs are added in a fixed order and TabbedPaneChangeListener switches on the tab index:
     * general 0, agent sites 1, database 2, tables and views 3, files 4, security 5, retry 6.
     * Reordering the addTab calls breaks that switch.
     */
    private CommonTabbedPane notebook= new CommonTabbedPane();
    SourceTargetGeneralPage generalPage;
    SourceTargetDBPage dbPage;
    SourceTargetTablesAndViewsPage tablesAndViewsPage;
    SourceTargetSecurityPage securityPage;
    SourceTargetAgentSitesPage agentSitesPage;
    SourceTargetRetryPage retryPage;
    SourceTargetFilesPage filesPage;

    /**
     * Decides between create and update on apply, and makes an unopened database page count as
     * missing information.
     */
    boolean isNew= false;
    /**
     * Set once OK, Cancel or a successful apply closes the dialog; confirmClosing then skips its
     * question and windowClosing skips the files page cleanup.
     */
    private boolean dontConfirm= false;
    
    /**
     * Holds one of the three *_DBTYPE values below and starts as DB_DBTYPE; it decides which of
     * the database, tables and files pages are enabled, applied and reset.
     */
    int dbType=0;

    private static final int DB_DBTYPE=0;
    private static final int ODBC_DBTYPE=1;
    private static final int FILE_DBTYPE=2;
    /**
     * Snapshot of the last subtype and connection settings seen by the tables tab (the files tab
     * updates the subtype too), compared on each visit to decide whether the temporary source must
     * be rebuilt.
     */
    private int oldSdbType;
    private String oldDBName;
    private String oldUserid;
    private String oldPassword;
    private String oldODBCConnectString;
    private boolean oldUseConnectString;
    /**
     * Agent site selection last seen by the tables or files tab, compared with vectorEqual to
     * detect changes.
     */
    private Vector oldAgentSites;

    private ObjectCreationSupport objListener;

    private ActionEvent okActionEvent;
    /**
     * ActionListeners that get a "Source OK" event from commandThreadSuccess; the vector is nulled
     * when the window closes.
     */
    private Vector okListeners=new Vector();

    private TabbedPaneChangeListener tabbedPaneListener=
                           new TabbedPaneChangeListener();

    public SourcePropertiesView( JFrame frame, NavObject obj ){
        this( frame, obj, false );
    }

    /**
     * Opens on an existing Source, which counts as new only when cre is true, or, for any other
     * obj, on a fresh Source with a default name. Its warehouse comes from the collection, the
     * given Warehouse, or the frame cast to WarehouseCenter when obj is null. The dialog is made
     * visible before the constructor returns.
     */
    public SourcePropertiesView( JFrame frame, NavObject obj, boolean cre ){
        super( frame, "", false, 14L );
        this.frame= frame;

        if ( obj instanceof Source ){
            src= (Source)obj;
            // Details are refreshed before any page reads them from the source.
            src.refreshDetails();
			if ( cre )
		    	isNew= true;
        } else {
            isNew= true;

            VWRC wrc = new VWRC();
            DDDDIRBase ir = new DDDInformationResource();

            if ( obj != null ){
                if ( obj instanceof ObjectCollection_VW ){
                    sourceCollection= (ObjectCollection_VW)obj;
                    src= new Source( sourceCollection.getWarehouse(), "" );
                } else if ( obj instanceof Warehouse ){
                    src= new Source( (Warehouse) obj, "" );
                }
                src.setName( ir.getDefaultName( wrc, true, false ));
                // A failed default-name lookup is reported, but the dialog still opens.
                if ( wrc.getCode() != 0 )
                    ErrorHandler.handleError( this, wrc );
            } else {
                if ( frame != null ){
                    src= new Source( ((WarehouseCenter)frame).getWarehouse(), "" );
                } else {
                    // With neither an obj nor a frame there is no warehouse to attach the source
                    // to.
                    src= new Source();
                    System.out.println( "Default Source constructor called!" );
                }
                src.setName( ir.getDefaultName( wrc, true, false ));
	    	}

        }

        if( isNew ){
            setTitle( DVWStringPool.get( 885 ));
        } else {
            setTitle( DVWStringPool.get( 5 ) +
	    	src.getName() );
        }

        setBackground( Color.lightGray );

        notebook.addChangeListener(tabbedPaneListener);

        //general page
        generalPage= new SourceTargetGeneralPage( src );
        addKeyListenerToComponent( generalPage );
        generalPage.addFieldListener(this);
        // An empty subtype leaves dbType at DB_DBTYPE; otherwise the numeric subtype sorts the
        // source into ODBC, file or database pages.
        String mySubType = src.getDatabaseSubType();
        if ( !(mySubType.equals("")) ) {
	    int sdbType= DDDInformationResource.sdbTypeFromString(mySubType);
            // For example, subtype code 71 gives FILE_DBTYPE, 30 gives ODBC_DBTYPE, and any code
            // not listed, such as 10, falls through to DB_DBTYPE.
            if ( (sdbType == 60 ) ||
		 (sdbType == 19) ||
                 (sdbType == 20) ||
                 (sdbType == 30 ) ||
            	 (sdbType == 31 ) ||	
            	 (sdbType == 40 ) ||	
                 (sdbType == 50 ) ||
            	 (sdbType == 80 ) ||	
            	 (sdbType == 90 )) {
                //odbc type owner
                dbType = ODBC_DBTYPE;
	    } else if ( (sdbType == 70) ||
                 (sdbType == 71)) {
                //filetype owner
                dbType = FILE_DBTYPE;
            } else {
                //dbtype owner
                dbType = DB_DBTYPE;
            }
	}
        // Baseline subtype for the change checks made in the tables and files tabs.
        oldSdbType= DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
        notebook.addTab( DVWStringPool.get( 888 ), generalPage );


       //agent sites page
       agentSitesPage= new SourceTargetAgentSitesPage( this.frame, src );
       addKeyListenerToComponent( agentSitesPage );
       agentSitesPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 216 ),agentSitesPage );

       //DBSpecifics page
       dbPage= new SourceTargetDBPage( this.frame, src, DDDInformationResource.sdbTypeFromString( generalPage.getDatabaseSubType() ) );
       addKeyListenerToComponent( dbPage );
       dbPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 890 ), dbPage);

       //tables & view page
       tablesAndViewsPage= new SourceTargetTablesAndViewsPage( src, tempDBSrc, notebook );
       addKeyListenerToComponent( tablesAndViewsPage );
       tablesAndViewsPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 891 ), tablesAndViewsPage);

       //files page
       filesPage= new SourceTargetFilesPage( src, this, DDDInformationResource.sdbTypeFromString( generalPage.getDatabaseSubType() ) );
       addKeyListenerToComponent( filesPage );
       filesPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 896 ), filesPage);

       //security page
       securityPage= new SourceTargetSecurityPage( this.frame, src );
       addKeyListenerToComponent( securityPage );
       securityPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 892 ),securityPage );

       //retry page
       retryPage= new SourceTargetRetryPage( src  );
       addKeyListenerToComponent( retryPage );
       retryPage.addFieldListener(this);
       notebook.addTab( DVWStringPool.get( 894 ),retryPage );

       // Only the pages that match the initial type stay selectable; changePages redoes this when
       // the type changes.
       if( dbType == FILE_DBTYPE ) {
           notebook.setEnabledAt(notebook.indexOfComponent(dbPage), false);
           notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), false);
       } else {
           notebook.setEnabledAt(notebook.indexOfComponent(filesPage), false);
       }

       notebook.setSelectedIndex(0);
       Container sourceClient = new JPanel();
       sourceClient.setLayout(new java.awt.BorderLayout());
       setInfoLineText(src.getNameForInfoArea());
       sourceClient.add("Center", notebook);
       setClient( sourceClient );
       // For a new database or ODBC source whose general page is complete, OK still starts
       // disabled because the database page is not yet initialized.
       getButton("OK").setEnabled(!missingInfo() );
       setDefaultButton( 2L );
       addButtonsActionListener(this);
       pack();
       setVisible(true);
       // Focus is requested only after the dialog has been packed and shown.
       generalPage.getFocusField().requestFocus();
    }

    //do clean up
    public void windowClosing(WindowEvent e)
    {
	// Only this dialog's own closing event runs the cleanup, which detaches and nulls every page,
	// listener and the notebook.
	if (e.getSource() == this)
	{
	    removeButtonsActionListener(this);

	    //cleanup tempSource
	    if ( (tempDBSrc != null) && ( !tempDBSrc.isNewObject()) ) {
		DDDInformationResource.destroyID( tempDBSrc.getDirID(), true);
		tempDBSrc = null;
	    }

	    //removeChangeListener
	    notebook.removeChangeListener(tabbedPaneListener);
	    tabbedPaneListener= null;

            generalPage.removeFieldListener(this);
            removeKeyListenerFromComponent( generalPage );
	    generalPage= null;

            agentSitesPage.removeFieldListener(this);
            removeKeyListenerFromComponent( agentSitesPage );
	    agentSitesPage= null;

            dbPage.removeFieldListener(this);
            removeKeyListenerFromComponent( dbPage );
	    // The database, tables and views pages get cleanup calls here. The files page is
	    // cleaned up in cancelAction, or below when neither OK nor Cancel closed the dialog.
	    dbPage.cleanup();
            dbPage = null;

            tablesAndViewsPage.removeFieldListener(this);
            removeKeyListenerFromComponent( tablesAndViewsPage );
	    tablesAndViewsPage.cleanup();
            tablesAndViewsPage= null;

            filesPage.removeFieldListener(this);
            removeKeyListenerFromComponent( filesPage );
            if ( !dontConfirm && filesPage.isInitialized() )
                filesPage.cleanup();
            filesPage= null;

            securityPage.removeFieldListener(this);
            removeKeyListenerFromComponent( securityPage );
	    securityPage= null;


            retryPage.removeFieldListener(this);
            removeKeyListenerFromComponent( retryPage );
	    retryPage= null;

            src= null;

	    notebook.removeAll();
	    notebook= null;

	    objListener= null;
	    if ( okListeners != null ){
		okListeners.removeAllElements();
		okListeners= null;
	    }

	    // The superclass finishes the close after the cleanup.
	    super.windowClosing(e);
	}
    }

   /**
    * Dispatches button clicks by their action command string; any command not matched here goes to
    * the superclass.
    */
   public void actionPerformed(ActionEvent e){
        String cmd = e.getActionCommand();
        if ( cmd.equals( "OK" )){
            okAction(e);
            return;
        }
        if ( cmd.equals( "Apply" )){
            // Apply and Reset are disabled only when applyAction reports true; otherwise focus
            // returns to the dialog and the event is stored in okActionEvent.
            if ( applyAction() ){
                getButton("Apply").setEnabled(false);
                getButton("Reset").setEnabled(false);
	        }
            else {
		        requestFocus();
		        okActionEvent= e;
	        }
            return;
	    }
        if ( cmd.equals( "Reset")){
            resetAction();
            return;
	    }
        // Cancel, Close and Escape all discard changes through cancelAction, which sets
        // dontConfirm so no save question is asked.
        if ( cmd.equals( "Cancel") ||  (cmd.equals( "Close" )) || cmd.equals("Escape") ){
            cancelAction( e );
            return;
	    }
        super.actionPerformed(e);
    }

    /**
     * Listeners registered here are called from commandThreadSuccess with an ActionEvent whose
     * command is "Source OK".
     */
    public void addOKActionListener(ActionListener l){
	    okListeners.addElement(l);
    }

    public void removeOKActionListener(ActionListener l){
        if ( okListeners != null )
            okListeners.removeElement(l);
    }

    /**
     * IDs 2001, 2002 and 2003 switch the source to file, database and ODBC. Pages change only when
     * the switch crosses between file and non-file; database to ODBC just updates dbType. OK is
     * re-evaluated after every field event, whatever its ID.
     */
    public void fieldChanged(FieldEvent e){
        switch ( e.getID() ) {
        case 2001:
            if ( dbType != FILE_DBTYPE ){
                dbType = FILE_DBTYPE;
                changePages();
            }
            break;
        case 2002:
            if ( dbType == FILE_DBTYPE ){
                dbType = DB_DBTYPE;
                changePages();
            } else
                dbType = DB_DBTYPE;
            break;
        case 2003:
            if ( dbType == FILE_DBTYPE ){
                dbType = ODBC_DBTYPE;
                changePages();
            } else
                dbType = ODBC_DBTYPE;
            break;

        default:
			break;
        }

        getButton( "OK" ).setEnabled( !missingInfo());
    }

    /**
     * The support object is created on the first registration; commandThreadSuccess fires through
     * it only for new sources opened without a collection.
     */
    public synchronized void addObjectCreationListener(ObjectCreationListener l) {
        if ( objListener == null )
            objListener= new ObjectCreationSupport(this);
        objListener.addObjectCreationListener(l);
    }

    public synchronized void removeObjectCreationListener(ObjectCreationListener l) {
        if ( objListener != null )
            objListener.removeObjectCreationListener(l);
    }

    /**
     * Asks whether to save before closing unless dontConfirm is set. The OK_RETRY answer starts an
     * apply, and since applyAction returns false the close is held until commandThreadSuccess
     * closes the dialog. CANCEL keeps it open, and any other answer closes without saving.
     */
    protected boolean confirmClosing() {
        boolean closeOK= true;

        if ( dontConfirm )
	        return true;

        ErrorHandler err= new ErrorHandler();
        String msg= DVWStringPool.get( 696 );
	    String ret= err.doQuestion( getParentFrame(), this,
	    	128, msg );
	    if ( ret.equals( "OK_RETRY" )){
            closeOK= applyAction();
	    } else if ( ret.equals( "CANCEL" )){
	        closeOK= false;
	    	requestFocus();
	    }
        else{
	        closeOK= true;
	    }

        return closeOK;
    }

    /**
     * Enables either the files page or the database and tables pages, according to dbType.
     */
    private void changePages(){
        if( dbType == FILE_DBTYPE ) {
            notebook.setEnabledAt(notebook.indexOfComponent(dbPage), false);
            notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), false);
            notebook.setEnabledAt(notebook.indexOfComponent(filesPage), true);
        } else if( (dbType == DB_DBTYPE) || (dbType == ODBC_DBTYPE)) {
            notebook.setEnabledAt(notebook.indexOfComponent(dbPage), true);
            notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), true);
            notebook.setEnabledAt(notebook.indexOfComponent(filesPage), false);
        }
    }

    /**
     * Checks the general page first, then the agent sites page if it was opened, then the database
     * page for non-file sources. An unopened database page counts as missing for a new source but
     * not for an existing one.
     */
    private boolean missingInfo(){
        if ( generalPage.missingInfo() )
            return true;

        if ( agentSitesPage.isInitialized() && agentSitesPage.missingInfo() )
            return true;

        // file sources have no database page to check
        if ( dbType != FILE_DBTYPE) {
            if ( isNew ) {
                if (dbPage.isInitialized())
                    return dbPage.missingInfo();
                else
                    return true;
            } else {
                if ( dbPage.isInitialized() )
                    return dbPage.missingInfo();
                else
                    return false;
            }
        } else {
            return false;
        }
    }

    private void okAction(ActionEvent e){
        int sdbType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
        // File subtypes 70 and 71 skip the password check; every other subtype needs the database
        // page's passwords to match before anything is applied.
        if ( (sdbType == 70) || (sdbType == 71) || (dbPage.passwordsMatch())) {
            if ( applyAction() ){
                dontConfirm = true;
                close();
            } else {
                // applyAction returns false as soon as its thread starts, so focus comes back here
                // and the close happens later in commandThreadSuccess.
                requestFocus();
                okActionEvent= e;
            }
        } else {
	    //Passwords don't match
            
	    //Show error message
	    ErrorHandler.handleMsgs( this, DVWStringPool.get(977));
	    //make sure correct page is showing
	    notebook.setSelectedIndex( notebook.indexOfComponent( dbPage));
        }
    }

    /**
     * Runs the apply on a DDDCommandThread that has this dialog as its listener and returns false
     * at once; the result arrives through commandThreadSuccess or commandThreadFailure.
     */
    private boolean applyAction(){
        DDDCommandThread applyThread = new DDDCommandThread(this, this){
            protected void command(){
                // Pages are applied in sequence, and each step runs only if all earlier ones
                // succeeded; the first failure skips the remaining pages and the create or update.
                boolean success = generalPage.apply();
                if (success){
                    if ( dbType == FILE_DBTYPE ) {
                        if ( filesPage.isInitialized() )
                            success= filesPage.apply();
                    }  else {
                        if ( dbPage.isInitialized() )
                            success= dbPage.apply();
                        if ( success && tablesAndViewsPage.isInitialized() )
                            success= tablesAndViewsPage.apply();
                    }
                }
                if ( success ){
                    // A new source has its security page initialized even if it was never opened,
                    // so its groups are applied too.
                    if ( isNew && (!securityPage.isInitialized ()) )
                        securityPage.init();

                    if ( securityPage.isInitialized() )
                        success= securityPage.apply();
                }
                if ( success ){
                    if (agentSitesPage.isInitialized())
                        success= agentSitesPage.apply();
                    else if (isNew) {
                        Vector v= getDefaultAgentSite();
                        Vector v1 = new Vector();
                        src.setToBeChangedAgentSites(v, v1);
                    }
                }
                if ( success )
                    if ( retryPage.isInitialized() ) {
                        success = retryPage.apply();
                    }
                //cleanup tempSource
                if ( (tempDBSrc != null) && ( !tempDBSrc.isNewObject()) ) {
                    DDDInformationResource.destroyID( tempDBSrc.getDirID(), true);
                    tempDBSrc = null;
                }
                if ( success ) {
                    if ( isNew ){
                        // A nonzero return code goes to commandFailed and skips commandSuccessful;
                        // the same holds for update below.
                        VWRC wrc = src.create( false );
                        if ( wrc.getCode() != 0 ){
                            setProgressDialogBringToFront(null);
			                commandFailed(wrc);
                            return;
                        }
                        commandSuccessful(null);
                    } else {
                        VWRC wrc = src.update();
                        if (wrc.getCode() != 0){
                            setProgressDialogBringToFront(null);
                            commandFailed(wrc);
                            return;
                        }
                        commandSuccessful(null);
                    }
                }
            }
        };
        // The progress dialog uses two pool messages and a delay value of 3000 before it appears.
        applyThread.setShowProgressDlg(true);
        applyThread.setProgressMsg(
                DVW1StringPool.get(35),
                DVW1StringPool.get(36));
        applyThread.setProgressDelay(3000);
        applyThread.start();
        return(false);
    }

    /**
     * Resets the general page and then only those initialized pages that match dbType; unopened
     * pages have nothing to reset.
     */
    private void resetAction(){
        generalPage.reset();

        if ( dbType == FILE_DBTYPE ) {
			if (filesPage.isInitialized())
            	filesPage.reset();
        } else {
	        if (dbPage.isInitialized())
            	dbPage.reset();
        	if (tablesAndViewsPage.isInitialized())
            	tablesAndViewsPage.reset();
        }

        if ( securityPage.isInitialized() )
            securityPage.reset();

        if ( agentSitesPage.isInitialized() )
            agentSitesPage.reset();

        if (retryPage.isInitialized())
            retryPage.reset();
    }

    /**
     * Destroys the temporary source and cleans up an opened files page, then sets dontConfirm
     * before the superclass handles the cancel, so no save question follows.
     */
    private void cancelAction( ActionEvent e ){
        //cleanup tempSource
        if ( (tempDBSrc != null) && ( !tempDBSrc.isNewObject()) ) {
                DDDInformationResource.destroyID( tempDBSrc.getDirID(), true);
                tempDBSrc = null;
        }
        if ( filesPage.isInitialized() )
            filesPage.cleanup();
        dontConfirm= true;
        super.actionPerformed( e );
    }

    final Vector getDefaultAgentSite(){
        Vector agentSites= src.getAvailAgentSites();
        Vector result= new Vector();

        DDDAgentSite tmpAS = null;
        // A null list gives an empty result; each element is cast to AgentSite, and its DDD object
        // to DDDAgentSite.
        for ( int ii= 0; agentSites != null && ii < agentSites.size(); ii++ ){
            VWObject agentSite= (AgentSite)agentSites.elementAt( ii );
            tmpAS = ( DDDAgentSite) agentSite.getDDDObject();
            // Keeps only the agent sites flagged as default. The result is empty when none are
            // flagged or none are listed.
            if ( tmpAS.getVWdefault() )
                result.addElement( agentSite );
        }
        return result;
    }

    /**
     * Creates a Source from the current, possibly unsaved, page values so the tables and views
     * page can work with the connection before the real source is saved; the create result code is
     * returned to the caller.
     */
    private VWRC createTempDBSource() {
        Random random = new Random();
	// The name is the general page name followed by a random long, so "SALES" plus 1234 gives
	// "SALES1234"; a 75-character name plus a 19-digit long would give 94 characters and is cut to
	// the first 80.
	String name = generalPage.getName() + random.nextLong();
	if (name.length() > 80)
	  name = name.substring(0, 80);
	tempDBSrc = new Source(src.getWarehouse(), name);
	tempDBSrc.setDatabaseSubType(generalPage.getDatabaseSubType());
	int sdbType=  DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());

	// Non-ODBC subtypes copy the database, system, user ID and password. ODBC copies either only
	// the connect string or those same four fields, as selected on the database page.
	if (dbPage.isODBCType(sdbType) == false) {
  	    tempDBSrc.setDatabaseName(dbPage.getDatabaseName());
	    tempDBSrc.setSystemName(dbPage.getSystemName());
		tempDBSrc.setUserid(dbPage.getUserid());
	    tempDBSrc.setPassword(dbPage.getPassword());
	} else {
	    boolean useString = dbPage.getODBCConnectStringSelected();
  	    tempDBSrc.setUseODBCString(useString);
	    if (useString == true) {
		tempDBSrc.setODBCString(dbPage.getODBCConnectString());
        } else {
		tempDBSrc.setDatabaseName(dbPage.getDatabaseName());
		tempDBSrc.setSystemName(dbPage.getSystemName());
		tempDBSrc.setUserid(dbPage.getUserid());
		tempDBSrc.setPassword(dbPage.getPassword());
	    }
	}

	Vector vAgentSites;
	// Agent sites and security groups use the same fallback: the page's selection if it was
	// opened, else defaults for a new source, else a clone of the stored selection.
	if (!agentSitesPage.isInitialized()) {
	    if (isNew)
		vAgentSites = getDefaultAgentSite();
	    else
		vAgentSites = (Vector) src.getSelAgentSites().clone();
	} else {
	    vAgentSites = agentSitesPage.getSelectedAgentSites();
	}
	tempDBSrc.setToBeChangedAgentSites(vAgentSites, new Vector());

	Vector vSecurityGroups;
        if ( !securityPage.isInitialized() ) {
            if( isNew ) {
                vSecurityGroups = new Vector();
                vSecurityGroups.addElement( UserGroup.getDefaultUserGroup(src.getWarehouse()));
            } else {
                vSecurityGroups = (Vector) src.getSelSecurityGroups().clone();
            }
        } else {
            vSecurityGroups = securityPage.getSelectedSecurityGroups();
        }
        Vector noChanges= new Vector();
        tempDBSrc.setToBeChangedSecurityGroups( vSecurityGroups, noChanges );

	return( tempDBSrc.create(true));
	
    }
    
    /**
     * For a new source opened from a collection, the source takes the prototype's custom value and
     * is added to the collection; otherwise creation listeners are notified if any were
     * registered. Every OK listener is then called and the dialog closes without confirmation.
     */
    public void commandThreadSuccess(Object obj) {
        int i, count;
        ActionListener l;

        if (isNew) {
            if ( sourceCollection != null ){
                Source proto= (Source)sourceCollection.getPrototype();
                src.setCustom( proto.getCustom() );
                sourceCollection.add( src );
            } else
            if ( objListener != null )
               objListener.fireObjectCreation( src );
        }

        count = okListeners.size();
        for (i = 0; i < count; i++)
        {
            l = (ActionListener)okListeners.elementAt(i);
            l.actionPerformed(new ActionEvent(this, 0,
              "Source OK"));
        }
        dontConfirm= true;
        close();
    }

     public void commandThreadWarning(Object obj) {
    }

    /**
     * The failing VWRC arrives as obj and is reported against this dialog.
     */
    public void commandThreadFailure(Object obj) {
        ErrorHandler.handleError(this, (VWRC)obj);
    }

    /*class used for switching tabbedPage*/
    class TabbedPaneChangeListener implements ChangeListener {
        /**
         * Initializes a page the first time its tab is selected and moves focus into it; the cases
         * follow the tab order set in the constructor.
         */
        public void stateChanged(ChangeEvent e){
            int selectIndex;

            CommonTabbedPane aNotebook = (CommonTabbedPane) e.getSource();
            selectIndex = aNotebook.getSelectedIndex();

            switch ( selectIndex ) {
            case 0: { // General Page
                generalPage.setDefaultFocus();
				break;
			}

            case 1: { // Agent Sites Page
                if ( !agentSitesPage.isInitialized() ) {
                    agentSitesPage.init();
                    // Snapshot is taken right after init, so later visits to the tables or files
                    // tab can tell whether the selection changed.
                    oldAgentSites= (Vector)agentSitesPage.getSelectedAgentSites().clone();
                }
                agentSitesPage.getFocusField().requestFocus();
                break;
            }

            case 2: {  // Database Specifics  SourceTargetDBPage
                int pageDBType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
                // On the first visit the connection settings are snapshotted as the baseline for
                // the tables tab's change check.
                if (dbPage.isInitialized() == false) {
                    dbPage.init();
                    oldDBName = dbPage.getDatabaseName();
                    if ( dbPage.isODBCType(pageDBType) ) {
                        oldUseConnectString = dbPage.getODBCConnectStringSelected();
                        oldODBCConnectString = dbPage.getODBCConnectString();
                    }
                    oldUserid = dbPage.getUserid();
                    oldPassword = dbPage.getPassword();
                }

                // The subtype may have changed on the general page since the last visit, so it is
                // passed again on every visit.
                dbPage.setDBType(pageDBType);
				aNotebook.setComponentAt(selectIndex, dbPage); //set the index to real DBPage
                dbPage.getFocusField().requestFocus();
                break;
            }

            case 3: //Tables & View
                {
                // Tables and views need complete connection details with matching passwords;
                // otherwise a message is shown and the general or database tab is selected
                // instead.
                if (missingInfo()){
                    ErrorHandler.handleMsgs(SourcePropertiesView.this, DVWStringPool.get( 961 ) );
                    if (generalPage.missingInfo()) {
                        aNotebook.setSelectedIndex(aNotebook.indexOfComponent(generalPage));
                    } else if (dbPage.isInitialized()) {
                        aNotebook.setSelectedIndex(aNotebook.indexOfComponent(dbPage));
                    } else {
                        aNotebook.setSelectedIndex(aNotebook.indexOfComponent(generalPage));
                    }
                    break;
                }
                if (dbPage.passwordsMatch() == false ) {
                    //Passwords don't match
                    //Show error message
                    ErrorHandler.handleMsgs(SourcePropertiesView.this, DVWStringPool.get(977));
                    //make sure correct page is showing
                    aNotebook.setSelectedIndex(aNotebook.indexOfComponent(dbPage));
                    break;
                }

                int pageDBType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
                // although the tablesAndViewsPage initialized, but dbPage not initialized yet, we need put in "if" block here.
                boolean idx = false;
                // The database page may still be unopened if the user went straight to this tab.
                if (dbPage.isInitialized() == false) {
                    dbPage.init();
                    oldDBName = dbPage.getDatabaseName();
                    if ( dbPage.isODBCType(pageDBType) ) {
                        oldUseConnectString = dbPage.getODBCConnectStringSelected();
                        oldODBCConnectString = dbPage.getODBCConnectString();
                    }
                    oldUserid = dbPage.getUserid();
                    oldPassword = dbPage.getPassword();
                }
                String theNewDBName = dbPage.getDatabaseName();
                String theNewUserid = dbPage.getUserid();
                String theNewPassword = dbPage.getPassword();
                if ( dbPage.isODBCType(pageDBType) ) {
                    boolean theNewUseConnectString = dbPage.getODBCConnectStringSelected();
                    String theNewODBCConnectString = dbPage.getODBCConnectString();

                    // idx is true when the connection differs from the snapshot. With a connect
                    // string in use, only the subtype, the choice and the string are compared;
                    // without one, the database name, user ID and password are. Changing only the
                    // password while a connect string is used leaves idx false.
                    idx = !((pageDBType == oldSdbType) && (theNewUseConnectString == oldUseConnectString) && ( theNewUseConnectString ? true : (theNewDBName.equals(oldDBName) && theNewUserid.equals(oldUserid) && theNewPassword.equals(oldPassword))) && ( theNewUseConnectString ? theNewODBCConnectString.equals(oldODBCConnectString) : true ));

                    if (theNewUseConnectString != oldUseConnectString)
                        oldUseConnectString = theNewUseConnectString;
                    if ( ! theNewODBCConnectString.equals(oldODBCConnectString) )  
                        oldODBCConnectString = theNewODBCConnectString;

                } else {
                    idx = !((pageDBType == oldSdbType) && theNewDBName.equals(oldDBName) && theNewUserid.equals(oldUserid) && theNewPassword.equals(oldPassword));
                }

                // The snapshot takes the current values, so the next visit compares against the
                // settings just used.
                if (pageDBType != oldSdbType)
                    oldSdbType = pageDBType;
                if ( !theNewDBName.equals(oldDBName))
                    oldDBName = theNewDBName;
                if ( !theNewUserid.equals(oldUserid))
                    oldUserid = theNewUserid;
                if (!theNewPassword.equals(oldPassword))
                    oldPassword = theNewPassword;

                //check for agent sites change
                boolean asIdx = false;
                Vector newAgentSites;
                if (agentSitesPage.isInitialized()) {
                    newAgentSites= agentSitesPage.getSelectedAgentSites();
                    // With no snapshot yet, the current selection becomes the baseline and no
                    // change is reported.
                    if (oldAgentSites != null) {
                        if ( !VWObject.vectorEqual( oldAgentSites, newAgentSites)) {
                            asIdx= true;
                            oldAgentSites = (Vector)newAgentSites.clone();
                        }
                    } else {
                        oldAgentSites = (Vector)newAgentSites.clone();
                    }
                }

                if ( !tablesAndViewsPage.isInitialized()) {

                    // On its first visit a new source always gets a temporary source. An existing
                    // one gets it only when its connection or agent sites changed; otherwise the
                    // page initializes without a setTempIR call.
                    if (isNew || idx || asIdx) {
		                VWRC wrc = createTempDBSource();
		                if (wrc.getCode() != 0) {
		                ErrorHandler.handleError(SourcePropertiesView.this, wrc);
		                return;
		                }
                        tablesAndViewsPage.setTempIR( tempDBSrc );
                    }

                    tablesAndViewsPage.init();

                } else {
	         /**new list if user changed db
	         * or agent sites
	         */
                    if (idx || asIdx) {

                        // The old temporary source is destroyed before a replacement is built and
                        // the list is refreshed from it.
                        if (tempDBSrc != null && !tempDBSrc.isNewObject()) {
                            DDDInformationResource.destroyID(tempDBSrc.getDirID(), true);
                        }
                        //create a temp source to hold the values
                        VWRC wrc = createTempDBSource();
                        if (wrc.getCode() != 0) {
                            ErrorHandler.handleError(SourcePropertiesView.this, wrc);
                            return;
                        }
                        tablesAndViewsPage.refreshTablesAndViews( tempDBSrc ); 

                    }
                }

                tablesAndViewsPage.getFocusField().requestFocus();

                break;
                }

            case 4: // Files Page  SourceTargetFilesPage
                {
                // Here idx marks only an agent site change; when the agent sites page was never
                // opened, the fallback list just becomes the baseline.
                boolean idx= false;
                Vector newAgentSites;
                if ( !agentSitesPage.isInitialized())
                {
                    if ( isNew )
                        newAgentSites = getDefaultAgentSite();
                    else
                        newAgentSites = (Vector)src.getSelAgentSites().clone();
                    oldAgentSites= (Vector)newAgentSites.clone();
                }
                else {
                    newAgentSites= agentSitesPage.getSelectedAgentSites();
                    if (!VWObject.vectorEqual(oldAgentSites, newAgentSites)) {
                        idx= true;
                        oldAgentSites=(Vector)newAgentSites.clone();
                    }
                }
                filesPage.setAgentSites( newAgentSites );

                // The files page gets the current subtype, and the snapshot follows it.
                int pageFileType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
                if (pageFileType != oldSdbType)
                    oldSdbType = pageFileType;
                filesPage.setFileType( pageFileType ) ;

                // A changed agent site list refreshes the file list; otherwise the page is
                // initialized only on its first visit.
                if (idx)
                     filesPage.refreshFiles();
                else if(filesPage.isInitialized() == false)
                     filesPage.init();

                // Security groups use the same fallback as in createTempDBSource.
                Vector newSG;
                if ( !securityPage.isInitialized ()) {
                    if( isNew ) {
                    newSG = new Vector();
                    newSG.addElement( UserGroup.getDefaultUserGroup(src.getWarehouse()));
                    } else {
                    newSG = (Vector)src.getSelSecurityGroups().clone();
                    }
                } else {
                newSG = securityPage.getSelectedSecurityGroups();
                }
                filesPage.setSecurityGroups( newSG );
                filesPage.getFocusField().requestFocus();
                break;
                }

            case 5: // Security Page
                // The security page is initialized on its first visit only, then takes focus.
                if ( !securityPage.isInitialized() )
                    securityPage.init();
                securityPage.getFocusField().requestFocus();
                break;

            case 6: // Retry Page
                // The retry page is likewise initialized once, on its first visit.
                if ( !retryPage.isInitialized() )
                    retryPage.init();
                retryPage.getFocusField().requestFocus();
                break;

            default:
                break;
            }

        }
   }

}
