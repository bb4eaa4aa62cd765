package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

/**
 * <p>
 * The IndexNamePanel is a panel with a User name text field and an Index Name text field.
 * </p>
 *
 */
public class IndexNamePanel extends ObjectNamePanel390 {
    /** strCatalogCol */
    static final String strCatalogCol = D390StringPool.get(729);
    /** stringClass */
    static Class stringClass;

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the Frame this panel will appear in.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, JFrame owner) {
        // Defaults to position 1 and action 0.
        this(subsystem, parent, owner, 1, 0);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the Frame this panel will appear in.
     * @param position - the position.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, JFrame owner, int position) {
        this(subsystem, parent, owner, position, 0);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the Frame this panel will appear in.
     * @param position - the position.
     * @param actBy - the action.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, JFrame owner, int position, int actBy) {
        this(subsystem, parent, owner, position, actBy, null);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the Frame this panel will appear in.
     * @param position - the position.
     * @param actBy - the action.
     * @param message - the message.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, JFrame owner, int position, int actBy, Object message) {
        super(subsystem, parent, owner, position, actBy, message);
    }

    /**
     * Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the CommonDialog this panel will appear in.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, CommonDialog owner) {
        // Defaults to position 1 and action 0, as in the JFrame form.
        this(subsystem, parent, owner, 1, 0);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the CommonDialog this panel will appear in.
     * @param position - the position.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, CommonDialog owner, int position) {
        this(subsystem, parent, owner, position, 0);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the CommonDialog this panel will appear in.
     * @param position - the position.
     * @param actBy - the action.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, CommonDialog owner, int position, int actBy) {
        this(subsystem, parent, owner, position, actBy, null);
    }

    /**
     * <p>Constructs an IndexNamePanel.
     *
     * @param subsystem - the Subsystem
     * @param parent - the parent component.
     * @param owner - the CommonDialog this panel will appear in.
     * @param position - the position.
     * @param actBy - the action.
     * @param message - the message.
     */
    public IndexNamePanel(Subsystem subsystem, Component parent, CommonDialog owner, int position, int actBy, Object message) {
        super(subsystem, parent, owner, position, actBy, message);
    }

    /**
     * <p>getFieldCount
     *
     * @return int
     */
    protected int getFieldCount() {
        // Field 0 is the creator and field 1 the index name.
        return 2;
    }

    /**
     * <p>getMyObjectType
     *
     * @return int - the type of full object
     */
    protected int getMyObjectType() {
        return 2;
    }

    /**
     * <p>getCatalogColumnFor
     *
     * @param  int d
     * @return NavCatalogColumn
     */
    protected NavCatalogColumn getCatalogColumnFor(int d) {
        NavCatalogColumn catColumn = null;

        // Only field 0 has a catalog column, CREATOR; any other index gives null. The String class
        // is looked up once and then reused.
        if (d == 0)
            catColumn = new NavCatalogColumn(strCatalogCol, (stringClass != null) ? stringClass :
                    (stringClass = classForName("java.lang.String")), "CREATOR", true);
        return catColumn;
    }

    /**
     * <p>createLocateListTextField
     *
     * @param  int intType
     * @return LocateListTextField
     */
    protected LocateListTextField createLocateListTextField(int intType) {
        LocateListTextField ltf;

        LocateListTextField390 ltfTmpl = null;
        // Field 0 gets a user name field, any other a name field for indexes; neither has an owner
        // frame.
        if (intType == 0)
            ltfTmpl = new UserNameLTF(subsystem, (JFrame) null);
        else
            ltfTmpl = new IndexNameLTF(subsystem, (JFrame) null);
        ltf = ltfTmpl;

        return ltf;
    }


    // Override this method for each type of panel,
    // to do constraint link copying.
    /**
     * <p>objectReturned
     *
     * @param  int            whichTF
     * @param  LocateInterface item
     * @return void
     */
    protected void objectReturned(int whichTF, LocateInterface item) {
        // Picking an index from the name field copies its authid into the creator field.
        if (whichTF == 1)
            ltfs[0].setText(((Index) item).getAuthid());
    }

    // Because of the way Class.forName throws an exceptions...

    /**
     * <p>classForName
     *
     * @param  String name
     * @return Class
     */
    static Class classForName(String name) {
        // Turns the checked ClassNotFoundException into an error, so the lookup can sit inside an
        // expression without a try block.
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException noClass) {
            throw new NoClassDefFoundError(noClass.getMessage());
        }
    }


}
