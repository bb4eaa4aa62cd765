/*
 * Holds one column of a table for a registration list, with two flags shown as checkboxes beside
 * the column name. getData fills the three cells in the same order as detailColumns.
 * disallowRegistration clears both flags and makes their setters ignore later changes.
 */
package repl;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import javax.swing.JCheckBox;

import navigator.NavTrace;

public class RegisterColumn implements ObjectDataInterface
{
    private String tableName;
    private String columnName;
    private boolean defineAsSource = true;
    private boolean captureBeforeImage = true;
    private boolean allowRegistration = true;

    /**
     * Header texts are read from ReplStringPool when the class loads, so the first use of this
     * class loads the pool.
     */
    private final static String availColString = ReplStringPool.get(ReplStringPoolValues.REPLAvaCol);
    private final static String defineString = ReplStringPool.get(ReplStringPoolValues.REPLDefAsSouT);
    private final static String captureString = ReplStringPool.get(ReplStringPoolValues.REPLCap);

    /**
     * One array is shared by every instance and caller; its order (name, define, capture) must
     * match the indexes written by getData.
     */
    private static ContainerColumn[] detailColumns = { new ContainerColumn(availColString, String.class), 
                                                       new ContainerColumn(defineString, JCheckBox.class), 
                                                       new ContainerColumn(captureString, JCheckBox.class) };

    public void finalize()
    {

        tableName = null;
        columnName = null;
        // Any Throwable thrown by the superclass finalizer is swallowed.
        try { super.finalize(); } catch(Throwable t) {};
    }

    public RegisterColumn()
    {
    }

    /**
     * allowRegistration keeps its default of true here; the no-argument constructor leaves all
     * three flags true and both names null.
     */
    public RegisterColumn(String tableName, String columnName, boolean define, boolean capture)
    {
        this.tableName = tableName;
        this.columnName = columnName;
        this.defineAsSource = define;
        this.captureBeforeImage = capture;
    }

    boolean getDefineAsSource()
    {
        return defineAsSource;
    }

    /**
     * Has no effect once disallowRegistration has run; setCaptureBeforeImage behaves the same way.
     */
    void setDefineAsSource(boolean value)
    {
        if(allowRegistration)
            defineAsSource = value;
    }

    boolean getCaptureBeforeImage()
    {
        return captureBeforeImage;
    }

    void setCaptureBeforeImage(boolean value)
    {
        if(allowRegistration)
            captureBeforeImage = value;
    }

    String getName()
    {
        return columnName;
    }

    void setName(String value)
    {
        columnName = value;
    }

    /**
     * Nothing in this class sets allowRegistration back to true, so the lock lasts for the life of
     * the object.
     */
    protected void disallowRegistration()
    {
    	NavTrace nav = new NavTrace (this, "disallowRegistration()");
        allowRegistration = false;
        defineAsSource = false;
        captureBeforeImage = false;
    	nav.x();
    }

    /**
     * getData method, from ObjectDataInterface.
     */
    public void getData(Object[] data, Object context)
    {
        // data needs at least three slots: index 0 holds the column name, and 1 and 2 hold the
        // flags boxed as Boolean.
        data[0] = columnName;
        data[1] = new Boolean(defineAsSource);
        data[2] = new Boolean(captureBeforeImage);
    }

    public ContainerColumn[] getColumns(Object context)
    {
        return detailColumns;
    }

    public ObjectAction[] getActions()
    {
        return null;
    }

    public void setData(Object data, int column)
    {
    }

    public String getFullName()
    {
        // A null name shows as the text null; for example, a null table with column C1 gives "null
        // - C1".
        return "" + tableName + " - " + columnName;
    }
}
