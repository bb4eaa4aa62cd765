package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

// Text field to define name of an index space to be selected from a list.
public class IxspNameLTF extends LocateListTextField390 {
    /**
     * This title is a literal and does not come from the string pool.
     */
    static final String strDefaultTitle = "List Index Spaces";

    // Constructors
    // ------------
    public IxspNameLTF(Subsystem the_sys, CommonDialog cd) {
        super(the_sys, cd, strDefaultTitle);
        // Display width and input limit are both 8 characters, the same in both constructors.
        this.setColumns(8);
        this.setMaxLength(8);
    } // End of IxspNameLTF()

    public IxspNameLTF(Subsystem the_sys, JFrame topFrame) {
        super(the_sys, topFrame, strDefaultTitle);
        setColumns(8);
        setMaxLength(8);
    } // End of IxspNameLTF()

    // Methods
    // -------
    // returns correct object from which to get info
    protected LocateInterface390 getLocateObject() {
        // The empty name means this object is used only to fetch the list.
        return (new Indexspace(subsystem, ""));
    } // End of getLocateObject()

    // ---------------------------------------------------------------
    // returns String from correct (specific) method for this class
    protected String convertObjectReturnedToString(LocateInterface locateInterface) {
        // The cast holds because getLocateObject supplies Indexspace objects.
        Indexspace obj = (Indexspace) locateInterface;
        return (obj.getName());
    }
    // ----------------------------------------------------------------------------
}
