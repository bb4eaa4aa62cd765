package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * <p>class IndexNameLTF
 *
 */

public class IndexNameLTF extends LocateListTextField390 {
    /**
     * Shared title for the locate list of both constructors.
     */
    static final String strDefaultTitle = D390StringPool.get(728);

    public IndexNameLTF(Subsystem subsystem, JFrame owner) {
        super(subsystem, owner, strDefaultTitle);
        // The width and the input limit are both 18 characters; delimited identifiers are
        // accepted.
        setColumns(18); // this controls the text field width
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    public IndexNameLTF(Subsystem subsystem, CommonDialog owner) {
        super(subsystem, owner, strDefaultTitle);
        setColumns(18); // this controls the text field width
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    /**
     * <p>getLocateObject
     *
     * @return LocateInterface390
     */
    protected LocateInterface390 getLocateObject() {
        // An Index with an empty name is handed to the locate list.
        return new Index(subsystem, "");
    }

    /**
     * <p>convertObjectReturnedToString
     *
     * @param  LocateInterface object
     * @return String
     */
    protected String convertObjectReturnedToString(LocateInterface object) {
        // The object returned must be an Index; only its name goes into the field.
        return ((Index) object).getName();
    }
}
