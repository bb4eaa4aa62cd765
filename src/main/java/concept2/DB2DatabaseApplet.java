package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Lists the DB2 Database Directory Configurations
 */
public class DB2DatabaseApplet extends C2ListContainer
                               implements ActionListener, ItemListener {


    // strings
    public static String kSELECTALL             = null;
    /**
     * These labels stay null until initStrings fills them. kSTATE is also the cell name
     * updateStatusThread looks up.
     */
    public static String kUPDATESTATUS          = null;
    public static String kCLEAR                 = null;
    public static String kUNKNOWN               = null;
    public static String kTITLE                 = null;
    public static String kNAME                  = null;
    public static String kALIAS                 = null;
    public static String kTYPE                  = null;
    public static String kDATABASE              = null;
    public static String kPATH                  = null;
    public static String kSTATE                 = null;
    public static String kCOMMENT               = null;
    public static String kINSTANCE              = null;




    // Local Instance Fields
    protected Vector m_instances = new Vector();
    protected Choice m_instanceChoice;
    protected Instance m_currentInstance;

    /**
     * Index into m_instances and m_systemsForInstances at once, matching the Choice item
     * positions.
     */
    protected int m_selection;  // current instance selected


    // init the strings
    protected void initStrings()
    {
        kSELECTALL          = C2StringPool.get( 6 );
        kUPDATESTATUS       = C2StringPool.get( 8 );
        kCLEAR              = C2StringPool.get( 7 );
        kUNKNOWN            = C2StringPool.get( 13 );
        kTITLE              = C2StringPool.get( 24 );
        kNAME               = C2StringPool.get( 25 );
        kALIAS              = C2StringPool.get( 26 );
        kTYPE               = C2StringPool.get( 27 );
        kDATABASE           = C2StringPool.get( 28 );
        kSTATE              = C2StringPool.get( 30 );
        kPATH               = C2StringPool.get( 29 );
        kCOMMENT            = C2StringPool.get( 31 );
        kINSTANCE           = C2StringPool.get( 9 );


        m_applicationName   = kTITLE;  // this sets the name of the application for the Title Bar
    }

    // populate the list with the database configurations.
    protected void populateList()
    {
        // Columns are numbered 0..6 in this order. Each row adds its cells in the same order.
        int finger = 0;
        C2Row header = new C2Row( true );
        header.addCell( new C2ColumnHeader( kNAME,      kNAME,      false, finger++ ));
        header.addCell( new C2ColumnHeader( kALIAS,     kALIAS,     false, finger++ ));
        header.addCell( new C2ColumnHeader( kTYPE,      kTYPE,      false, finger++ ));
        header.addCell( new C2ColumnHeader( kDATABASE,  kDATABASE,  false, finger++ ));
        header.addCell( new C2ColumnHeader( kPATH,      kPATH,      false, finger++ ));
        header.addCell( new C2ColumnHeader( kSTATE,     kSTATE,      false, finger++ ));
        header.addCell( new C2ColumnHeader( kCOMMENT,   kCOMMENT,   false, finger++ ));

        Vector rows = new Vector();

        try {

        // retrieve the currently selected instance
        m_currentInstance = getInstance((String)m_instances.elementAt(m_selection), m_selection);

        // used to request the databases
        Database db = new Database();

        // get all the databases for this instance (local and remote)
        GenericObjectVector dbv = db.getDatabases( m_currentInstance, null, true );

        // Local and remote entries both come back in one list.
        Vector aList = dbv.getVectorContents();

        for ( int i = 0; i < aList.size( ); i++ )
        {
            C2Row row;
            C2Cell cell;
            int col = 0;

            final Database adbo = (Database)aList.elementAt(i);

            row = new C2CheckboxRow();

            cell = new C2Cell(  kNAME,
                                adbo.getName(),
                                col++);
            row.addCell( cell);

            cell = new C2Cell(  kALIAS,
                                adbo.getAlias(),
                                col++);
            row.addCell( cell);

            cell = new C2Cell(  kTYPE,
                                adbo.getTypeStr(),
                                col++);
            row.addCell( cell);

            cell = new C2Cell(  kDATABASE,
                                adbo.getDBName(),
                                col++);
            row.addCell( cell);

            cell = new C2Cell(  kPATH,
                                adbo.getPath(),
                                col++);
            row.addCell( cell);

            // Only non-local databases issue a state request before the state is read.
            // updateStatusThread follows the same rule.
            if ( !adbo.isLocal() ) {

                adbo.getStateReq( -1 );

            }

            cell = new C2Cell(  kSTATE,
                                adbo.getStateStr(),
                                col++);
            row.addCell( cell);

            cell = new C2Cell(  kCOMMENT,
                                adbo.getComment(),
                                col++);
            row.addCell( cell);


            // set the base object
            row.setBaseObject(adbo);

            // The check runs after the row is built but before it is added. One database with a
            // recorded exception drops every row, including those already built.
            if ( adbo.getLastException() != null) {
                throw new Exception( adbo.getLastException().toString() );
            }

            rows.addElement(row);
        }


        } catch (Exception e) {
            // On any failure only the header remains, never a partial list.
            rows.removeAllElements();
            rows.trimToSize();
        }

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
                m_instances.addElement( inst.elementAt( j ));
                // One entry per instance, paired with its system, so a system appears once for
                // each of its instances.
                m_systemsForInstances.addElement( system );
            }
        }
    }


   // create the panel that contains the instance choice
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


    // Create the action panel, containing the update status, select all and clear buttons
    // If a more customized button layout is desired, override this method
    protected void createActionPanel( Panel hostPanel )
    {
        m_actionPanel = new Panel();
        m_actionPanel.setLayout(new UIButtonbarLayout(false));

        m_actionPanel.add(new Label(""));

        Button b = new Button(kUPDATESTATUS);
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
	if ( command.equals( kUPDATESTATUS )) {

            updateDatabaseStatus();

        } else if ( command.equals( kSELECTALL )) {

            selectAllItems(true);

        } else if ( command.equals( kCLEAR )) {

            selectAllItems(false);

        }
    }


    // switch to the instance chosen in the instance list
    public void itemStateChanged( ItemEvent e ) {

        // setup the trace
        CommonTrace trace = new NavTrace( this, "run()");

        int nextSelect = m_instanceChoice.getSelectedIndex();
        if(nextSelect != m_selection)
        {
            try
            {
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

    // update the status of the selected databases
    public void updateDatabaseStatus( ) {
        // walk through all the databases selected and update them

        // reset the status message
        getActionMessage().setError(false);

        // acquire the actionSemaphore to prevent multiple action buttons from being pressed
        getActionMessage().acquireActionSemaphore();

        // enumerate through all the selected and update them
        for(Enumeration e = getSelectedItems(); e.hasMoreElements(); )
        {
            Object next = e.nextElement();
            if ( next instanceof C2Row ) {

                // update the row's state with backend values
                Object adbo = ((C2Row)next).getBaseObject();
                if (adbo instanceof Database)
                {

                    // run() is called directly, not start(). Each update finishes on this thread,
                    // one row after another, before the message check below.
                    new updateStatusThread( this, (C2Row)next, (Database)adbo).run();

                }
            }
        }

        // If there was no error set the ActionMessage text
        if ( getActionMessage().isError() == false ) {
            // The success text appears only if nothing set the error flag after the reset at the
            // top.
            getActionMessage().setMessage( C2StringPool.get( 36 ), 0);
        }

        // release the actionSemaphore
        getActionMessage().releaseActionSemaphore();

    }

    // Updates the state cell of a single database row
    private static class updateStatusThread extends Thread
    {
        /**
         * Used only to reach the shared action message and its semaphore.
         */
        private final DB2DatabaseApplet owner;

        C2Row m_row;
        Database m_database;

        updateStatusThread( DB2DatabaseApplet owner, C2Row row, Database database ) {
          this.owner = owner;
          m_row = row;
          m_database = database;
        }

        public void run() {

            // acquire the actionSemaphore to prevent multiple action buttons from being pressed
            owner.getActionMessage().acquireActionSemaphore();

            if ( !m_database.isLocal() ) {

                m_database.getStateReq( -1 );

            }

            Enumeration nextEnum = m_row.getCells();
            while(nextEnum.hasMoreElements())
            {
                C2Cell nextCell = (C2Cell)nextEnum.nextElement();
                // The state cell is found by name, not position. It works because populateList
                // names that cell kSTATE.
                if(nextCell.getName().equals( kSTATE ))
                {
                    nextCell.setValue( m_database.getStateStr() );
                    nextCell.invalidate();
                    // Only the first cell with that name is updated.
                    break;
                }
            }

            // release the actionSemaphore
            owner.getActionMessage().releaseActionSemaphore();

        }
    }


}
