package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

/**
 * Name panel with two fields: database at index 0 and index space at index 1. The shorter
 * constructors pass defaults of option flag 1, index 0 and no preselection.
 */
public class IxspNamePanel extends ObjectNamePanel390 {
    static final String strCatalogCol = D390StringPool.get(720);

    // ---------------------------------------------------------------
    // Constructors
    public IxspNamePanel(Subsystem sys_info, Component mn, JFrame owner) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner, // frame containing this panel
                1); // option flag
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, JFrame owner,
                         int optFlag) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                0); // min index offset
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, JFrame owner,
                         int optFlag, int index) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                index, // min index offset
                null); // pre-selected item data (none!)
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, JFrame owner,
                         int optFlag, int index, Object preSel) {
        super(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                index, // min index offset
                preSel); // pre-selected item data
    } // End of IxspNamePanel()

    // Do it all over again, but with CommonDialogs instead of JFrames.
    // --------------------------------------------------------------
    public IxspNamePanel(Subsystem sys_info, Component mn, CommonDialog owner) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner, // dialog containing this panel
                1); // option flag
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, CommonDialog owner,
                         int optFlag) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                0); // min index offset
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, CommonDialog owner,
                         int optFlag, int index) {
        this(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                index, // min index offset
                null); // pre-selected item data (none!)
    } // End of IxspNamePanel()

    public IxspNamePanel(Subsystem sys_info, Component mn, CommonDialog owner,
                         int optFlag, int index, Object preSel) {
        super(sys_info, // server connection to DB2/MVS
                mn, // parent pane ref
                owner,
                optFlag, // option flag
                index, // min index offset
                preSel); // pre-selected item data
    } // End of IxspNamePanel()

    // ---------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------

    protected int getFieldCount() // set this value to the required text-fields count
    {
        // Must match the field indexes 0 and 1 handled in the methods below.
        return 2; // DB NAME + IXSP NAME
    } // End of getFieldCount()

    protected int getMyObjectType() // return the nature of object found
    {
        return (65536);
    } // End of getMyObjectType()

    // sets the catalog column for the different NavObjects
    protected NavCatalogColumn getCatalogColumnFor(int objectIndex) {
        // Only the database field gets a catalog column; every other index returns null.
        NavCatalogColumn result = null; // set this to the catalog
        // column
        if (objectIndex == 0)
        { // the catalog column of the parent
            result = new NavCatalogColumn(strCatalogCol,
                                          String.class,
                                          "DBNAME", true);
        }

        return (result);
    } // End of getCatalogColumnFor()

    // returns different LocateListTextField objects for the different
    // NavObjects
    protected LocateListTextField createLocateListTextField(int objectIndex) {
        LocateListTextField390 theField = null;
        if (objectIndex == 0) {
            theField = new DatabaseNameLTF(subsystem, (JFrame) null);
        } else {
            // The (JFrame) cast picks one constructor. A bare null would match both the JFrame and
            // the CommonDialog constructor and would not compile.
            theField = new IxspNameLTF(subsystem, (JFrame) null);
        }
        return (theField);
    } // End of createLocateListTextField()

    // sets the text for the different LocateListTextField objects when one
    // NavObject was returned
    protected void objectReturned(int objectsIndex,
                                  LocateInterface locateInterface) {
        // Choosing an index space also fills in its database. Choosing a database leaves the index
        // space field unchanged.
        if (objectsIndex == 1) {
            // fill the database field from the returned index space
            ltfs[0].setText( ( (Indexspace) locateInterface).getDbname());
        }
    } // End of objectReturned()
    
} // End of class definition
