package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;

import calbefen.DB2System;
import calbefen.Instance;
import calbefen.PMConnection;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

import perfmon.GetSnapShot;
import perfmon.MonServ;
import perfmon.MonitorController;
import perfmon.PMDataRepository;
import perfmon.PMObject;
import perfmon.PerfMonException;
import perfmon.PerfMonObserver;
import perfmon.ProfileIdentifier;

/**
 * Lists the DB2 Database Applications
 */
public class DB2ApplicationApplet extends C2ListContainer
                                  implements ActionListener, ItemListener, Observer {

    // strings
    public static String kFORCE                 = null;
    /**
     * These labels stay null until initStrings fills them from the string pools. Buttons are
     * created with these labels, and actionPerformed tells them apart by the same text.
     */
    public static String kSELECTALL             = null;
    public static String kUPDATESTATUS          = null;
    public static String kCLEAR                 = null;
    public static String kAGENTID               = null;
    public static String kAUTHID                = null;
    public static String kAPPNAME               = null;
    public static String kSTATUS                = null;
    public static String kRUNNING               = null;
    public static String kSTOPPED               = null;
    public static String kUNKNOWN               = null;
    public static String kTITLE                 = null;
    public static String kINSTANCE              = null;
    public static String kDBNAME                = null;


    // Local Instance Fields
    protected Vector m_instances = new Vector();
    protected Choice m_instanceChoice;
    protected Instance m_currentInstance;

    /**
     * Index into m_instances and m_systemsForInstances at once. Both vectors and the Choice items
     * share the same positions.
     */
    protected int m_selection;  // current instance selected

    protected GenericObjectVector applicationVector;

    /**
     * Set true only after startListingConns returns without an exception, and cleared only after
     * stopListingConns does. It decides whether getPMApplications starts listing and refreshes the
     * snapshot.
     */
    private boolean listingConns = false;


    // init the strings
    protected void initStrings()
    {
        kFORCE              = C2StringPool.get( 38 );
        kSELECTALL          = C2StringPool.get( 6 );
        kUPDATESTATUS       = C2StringPool.get( 8 );
        kCLEAR              = C2StringPool.get( 7 );
        kAGENTID            = NavStringPool.get( 405 );
        kAUTHID             = C2StringPool.get( 40 ); 
        kAPPNAME            = C2StringPool.get( 41 );
        kSTATUS             = C2StringPool.get( 10 );
        kRUNNING            = C2StringPool.get( 11 );
        kSTOPPED            = C2StringPool.get( 12 );
        kUNKNOWN            = C2StringPool.get( 13 );
        kTITLE              = C2StringPool.get( 37 );
        kINSTANCE           = C2StringPool.get( 9 );
        kDBNAME             = C2StringPool.get( 42 );

        m_applicationName   = kTITLE;  // this sets the name of the application for the Title Bar
    }

    // populate the list with the active applications.
    protected void populateList()
    {
        // Columns are numbered 0..4 in this order. Each row below must add its cells in the same
        // order so column indexes line up.
        int finger = 0;
        C2Row header = new C2Row( true );
        header.addCell( new C2ColumnHeader( kAGENTID,   kAGENTID,   false, finger++ ));
        header.addCell( new C2ColumnHeader( kAUTHID,    kAUTHID,    false, finger++ ));
        header.addCell( new C2ColumnHeader( kAPPNAME,   kAPPNAME,   false, finger++ ));
        header.addCell( new C2ColumnHeader( kDBNAME,    kDBNAME,    false, finger++ ));
        header.addCell( new C2ColumnHeader( kSTATUS,    kSTATUS,    false, finger++ ));

        Vector rows = new Vector();

        try {

        // retrieve the currently selected instance
	m_currentInstance = getInstance((String)m_instances.elementAt(m_selection), m_selection);

        // The connection list comes back in a new applicationVector. It is read only when listing
        // was started at some point; otherwise the table shows no rows.
        getPMApplications(true);
        if(listingConns)
        {
            Vector aList = applicationVector.getVectorContents();

            for ( int i = 0; i < aList.size( ); i++ )
            {
                C2Row row;
                C2Cell cell;
                int col = 0;

                final PMConnection pmConn = (PMConnection)aList.elementAt(i);

                row = new C2CheckboxRow();

                cell = new C2Cell(  kAGENTID,
                                    String.valueOf( pmConn.getAgentId()),
                                    col++);
                row.addCell( cell);

                cell = new C2Cell(  kAUTHID,
                                    pmConn.getAuthId(),
                                    col++);
                row.addCell( cell);

                cell = new C2Cell(  kAPPNAME,
                                    pmConn.getApplicationName(),
                                    col++);
                row.addCell( cell);

                cell = new C2Cell(  kDBNAME,
                                    pmConn.getDatabase().getName(),
                                    col++);
                row.addCell( cell);

                // The status cell shows the value returned by setStatus, fed with the connection's
                // current status.
                cell = new C2Cell(kSTATUS,pmConn.setStatus(pmConn.getStatus()),col++);
                row.addCell(cell);

                // set the base object
                row.setBaseObject(pmConn);

                // Each row keeps its PMConnection as base object; forceApplications reads the
                // agent id back from it.
                rows.addElement(row);
            }
        }

        } catch (Exception e) {
            // Any failure, including an empty instance list or an index outside it, leaves only
            // the header. Rows already built are dropped, so a partial list is never shown.
            rows.removeAllElements();
            rows.trimToSize();
        }
        // The table is rebuilt on every call rather than updated in place.
        m_table = new C2Table(header, rows);
        m_table.setNumRowsVisible(10);

        if (m_titleBar != null) {
            m_titleBar.updateToolbar();
        }
    }

    // Creates the table and initially populates it.
    // The table may be populated at a later time also by calling
    // populateList.
    protected void createTable()
    {
        // setup the trace
        CommonTrace trace = new NavTrace( this, "createTable()");

        try {

            createInstanceList( );  // create the list of instances

            // Reached only if the list was built without an exception. Otherwise m_selection keeps
            // its previous value.
            m_selection = 0; // set initial selection to be the first instance

        } catch (Exception e) {

            trace.write( "Failed to create instance list");

        }

        populateList();
        trace.x();
    }

    // Create the inst list for those systems
    protected void createInstanceList( )
    {
        // empty the vectors, prepare to refresh them
        m_systemsForInstances.removeAllElements();
        // Both vectors are emptied together so positions stay paired.
        m_systemsForInstances.trimToSize();

        m_instances.removeAllElements();
        m_instances.trimToSize();

        Vector systems = getSystems( );
        for( int i = 0; i < systems.size( ); i++ )
        {
            DB2System system = (DB2System)systems.elementAt( i );
            Vector inst = getInstanceNames( system );
            for( int j = 0; j < inst.size(); j++ )
            {
                // One entry per instance, paired with its system. A system with three instances
                // adds that system three times to m_systemsForInstances.
                m_instances.addElement( inst.elementAt( j ));
                m_systemsForInstances.addElement( system );
            }
        }
    }

    // Create the selection panel
    protected void createSelectionPanel( Panel p )
    {
        Panel panel;
        Panel instPanel;

        // If there is an existing choice, simply remove all the existing ones and refresh with
        // updated instance list
        if ( m_instanceChoice != null ) {

            // reuse the same instance choice
            m_instanceChoice.removeAll();

        }
        else
        {
            // create the panel which contains the instance choice
            panel = new Panel();
            panel.setBackground(C2ColumnHeader.kODD_BKHDR_COL);
            panel.setLayout( new BorderLayout());

            instPanel = new Panel();
            instPanel.setLayout( new C2TableLayout( 1, 2) );
            instPanel.add( new Label( kINSTANCE+": ") );
            m_instanceChoice = new Choice();
            m_instanceChoice.addItemListener( this );
            instPanel.add( m_instanceChoice );
            panel.add( instPanel, BorderLayout.WEST );

            p.add( panel, BorderLayout.NORTH );
        }

        // Item i is labelled "system-instance" and matches position i in m_instances, which
        // itemStateChanged relies on.
        for (int i =0 ; i < m_instances.size(); i++)
        {
            m_instanceChoice.add(((DB2System)m_systemsForInstances.elementAt(i)).getName()+"-"+(String)m_instances.elementAt(i));
        }
    }

    // Create the action panel, containing the force, select all and clear buttons
    // If a more customized button layout is desired, override this method
    protected void createActionPanel( Panel hostPanel )
    {
        m_actionPanel = new Panel();
        m_actionPanel.setLayout(new UIButtonbarLayout(false));

        // An empty label takes the first slot of the button bar, ahead of the buttons.
        m_actionPanel.add(new Label(""));

        Button b = new Button(kFORCE);
        m_actionPanel.add(b);
        b.addActionListener(this);

        b = new Button(kSELECTALL);
        m_actionPanel.add(b);
        b.addActionListener(this);

        b = new Button(kCLEAR);
        m_actionPanel.add(b);
        b.addActionListener(this);

        hostPanel.add( m_actionPanel, BorderLayout.WEST );
    }

    // Performs the actions for the buttons on the action panel
    public void actionPerformed( ActionEvent ae)
    {
        String command = ae.getActionCommand();

	// Commands are matched by button label, so the first equal label wins if two pool strings are
	// identical.
	if ( command.equals( kFORCE )) {

            forceApplications();
            // The list is rebuilt after the force so that forced applications drop out.
            refresh();

        } else if ( command.equals( kSELECTALL )) {

            selectAllItems(true);

        } else if ( command.equals( kCLEAR )) {

            selectAllItems(false);

        }
    }

    // force the selected applications from the application list
    protected void forceApplications( )
    {
        // reset the status message
        getActionMessage().setError(false);

        // acquire the actionSemaphore to prevent multiple action buttons from being pressed
        getActionMessage().acquireActionSemaphore();
        try {

        // a string to hold all the agent ids, and a variable to hold the number of agent ids
        int num = 0;
        // Agent ids are joined as "id,id,...", e.g. agents 12 and 40 give "12,40".
        StringBuffer ids = new StringBuffer( );
        String sss = ",";

        for(Enumeration e = getSelectedItems(); e.hasMoreElements(); )
        {
            Object next = e.nextElement();
            if ( next instanceof C2Row ) {

                // collect the agent id of the selected connection
                Object adbo = ((C2Row)next).getBaseObject();
                if (adbo instanceof PMConnection)
                {
                    PMConnection aPMConn = (PMConnection)adbo;
                    ids.append( aPMConn.getAgentId());
                    ids.append( sss );
                    num++;
		} 
	    }
        }

        // remove the trailing comma, we can guarantee that all the agent ids
        // are numerical and hence we don't have to parse it backwards
        if ( ids.length() >= sss.length() ) {
            // Drops the trailing comma, e.g. "12,40," becomes "12,40". With nothing selected the
            // string stays empty and num stays 0, and both are still passed on.
            ids.setLength( ids.length()-sss.length() );
        }

	String appIds=ids.toString();

        Context context = new Context();
        if ( m_currentInstance.forceApplications(false, num, appIds, context) )
        {
            // set success message
            getActionMessage().setMessage( C2StringPool.get( 44 ), 0);

        } else {

            // set error messages
            getActionMessage().setError(true);
            getActionMessage().setMessage( C2StringPool.get( 43 ), 3);
        }

        } finally {
        // release the actionSemaphore
        getActionMessage().releaseActionSemaphore();
        }
    }

    // switch to the instance chosen in the instance list
    public void itemStateChanged( ItemEvent e ) {

        // setup the trace
        CommonTrace trace = new NavTrace( this, "itemStateChanged()");

        // Choice index maps straight to m_instances, given createSelectionPanel added the items in
        // that order.
        int nextSelect = m_instanceChoice.getSelectedIndex();
        if(nextSelect != m_selection)
        {
            try
            {
                // Must run before m_currentInstance changes, because stopPMApplications builds its
                // PMObject from the current instance.
                if(listingConns)
                    stopPMApplications();
                // Set before the lookup, so if elementAt throws, m_selection already holds the new
                // index.
                m_selection = nextSelect;

                // retrieve the currently selected instance
                m_currentInstance = getInstance((String)m_instances.elementAt(m_selection), m_selection);

                refresh();
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
                trace.write( aioobe.toString());
            }
        }

        // trace the exit
        trace.x();
    }

    // This method is responsible for retrieving active
    // applications for this instance and storing
    // them in applicationVector
    private void getPMApplications(boolean refreshSnapshot)
    {
        CommonTrace trace = new NavTrace(this,"getPMApplications - "+refreshSnapshot);

        // A fresh vector each call, so connections from a previous instance never carry over.
        applicationVector = new GenericObjectVector("PMConnection");

        // Gets or Creates a PerfMonObserver
        PerfMonObserver pmo = PerfMonObserver.createPerfMonObserver(new JFrame());

        // Creates a PMObject from the DB2 Object
        PMObject pmo2 = new PMObject(m_currentInstance, 1);

        // Fetches the PerfMonMonitorController with the specified entry level and instance handle
        MonitorController mc = null;
        if(pmo != null)
            mc =  pmo.getMonitorController(pmo2);

        // Start listing connections
        if(mc != null && !listingConns)
        {
            try
            {
                ProfileIdentifier ms = mc.getDefaultMonitor(pmo2);
                // Issue command to general to start listing connections
                mc.startListingConns(ms,pmo2);
                // Reached only if startListingConns did not throw; on an exception the observer is
                // not added either.
                listingConns = true;
                // Add the listener to the MonServ we are calling issuing commands against...
                mc.addMonServObserver(this,pmo2);
            }
            catch (SQLException sqle)
            {
                trace.write(sqle.toString());
                pmo.displayMessage(sqle);
            }
            catch (PerfMonException pme1)
            {
                trace.write(pme1.toString());
                pmo.displayMessage(pme1);
            }
            // The snapshot refresh runs only in the same pass that started listing. That is why
            // refresh clears listingConns first.
            if(refreshSnapshot)
            {
                MonServ ms = mc.getMonServ(pmo2.getMonservname());
                // unregister the observer while the snapshot is refreshed, then register it again
                mc.deleteMonServObserver(this,pmo2);
                GetSnapShot gss = ms.getGetSnapShot();
                if (gss != null)
                    gss.refresh(false);
                mc.addMonServObserver(this,pmo2);
            }
        }
        else
        {
            trace.write("Backend is null");
        }
        Vector scarif = new Vector(20);

        applicationVector.removeAllElements();
        ProfileIdentifier ms = mc.getDefaultMonitor(5);
        Vector vec;
        vec = mc.getListOfConns(ms,pmo2);

        if(vec != null)
        {
            for(int i = 0 ; i < vec.size(); i++)
            {
                // Rows hold the PMConnection built here from the repository entry's DB2 object,
                // not the repository entry itself.
                PMConnection pmConn = new PMConnection((PMConnection)((PMDataRepository)vec.elementAt(i)).getPMObject().getDB2Object());
                trace.write("pmConn = "+ pmConn.getName());
                applicationVector.addElement(pmConn);
            }
        }

        trace.x();

        return;
    }

    // stops data being sent from the agent.
    private void stopPMApplications()
    {
        CommonTrace trace = new NavTrace(this, "execute(obj)");
        PerfMonObserver pmo = PerfMonObserver.createPerfMonObserver(new JFrame());
        PMObject pmo2 = new PMObject(m_currentInstance, 1);
        MonitorController mc = null;
        if(pmo != null)
            mc =  pmo.getMonitorController(pmo2);
        // stop listing applications on this system
        if(mc != null)
        {
            try
            {
                ProfileIdentifier ms = mc.getDefaultMonitor(pmo2);
                // Issue command to general to stop listing connections
                mc.stopListingConns(ms,pmo2);
                // Cleared only if stopListingConns did not throw. On an exception the flag stays
                // true and the observer stays registered.
                listingConns = false;
                mc.deleteMonServObserver(this,pmo2);
            }
            catch (SQLException sqle)
            {
                pmo.displayMessage(sqle);
            }
            catch (PerfMonException pme1)
            {
                pmo.displayMessage(pme1);
            }
        }
        trace.x();
    }
    /**
     * Notifications from the monitor are only traced here; the table changes only through
     * populateList.
     */
    public void update(Observable o, Object arg)
    {
        CommonTrace trace = new NavTrace(this,"update()");
        
        trace.x();
        return;
    }

    public void stop()
    {
        // Called whether or not listing was started, unlike refresh.
        stopPMApplications();
        super.stop();
    }

    public void refresh() {
        // Clearing listingConns here makes the next getPMApplications start listing again and
        // refresh the snapshot.
        if(listingConns)
            stopPMApplications();
        super.refresh();
    }
}
