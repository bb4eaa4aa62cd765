package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Tree folder that lists the groups of one control database and offers a create-group action.
 */
public class GroupFolder
    extends Folder
    implements LocateInterface {

    public void finalize() {
        database = null;
        groups = null;
        try {
            super.finalize();
        }
        catch (Throwable e) {
            // ignore
        }
    }

    // Lazily loaded column classes
    static Class navObjectClass;
    /**
     * These are filled on first use by loadClass, both in the static column table and in
     * getColumns. A missing class surfaces as NoClassDefFoundError.
     */
    static Class stringClass;

    private static final String nameSQL = "NAME";
    private static final String descriptionSQL = "DESCRIPTION";
    private static final String prodAppVerSQL = "PROD_APP_VERSION";
    /**
     * Column indexes must match the order of the entries in detailColumns and the slots filled in
     * getColumns.
     */
    private static final int nameCol = 0;
    private static final int descriptionCol = 1;
    private static final int prodAppVerCol = 2;
    private static final int parentCol = 3;
    private static NavCatalogColumn[] detailColumns = {
        new NavCatalogColumn(NavStringPool.get(268),
                             (navObjectClass != null ? navObjectClass :
                              (navObjectClass = loadClass("navigator.NavObject"))),
                             GroupFolder.nameSQL),
        new NavCatalogColumn(NavStringPool.get(129),
                             (stringClass != null ? stringClass :
                              (stringClass = loadClass("java.lang.String"))),
                             GroupFolder.descriptionSQL),
        new NavCatalogColumn(SatStringPool.get(154) /*PROD_APP_VERSION*/,
                             (stringClass != null ? stringClass :
                              (stringClass = loadClass("java.lang.String"))),
                             GroupFolder.prodAppVerSQL),
            // a non-SQL column for the parent, i.e. database col value
            new NavCatalogColumn(NavStringPool.get(76) /*PARENT*/,
                                 (stringClass != null ? stringClass :
                                  (stringClass = loadClass("java.lang.String"))),
                                 false)
    };

    private Database database;
    private Vector groups;

    public GroupFolder(ControlDatabase parentDatabase) {
        super(parentDatabase, SatStringPool.get(75));
        CommonTrace trace =
            new NavTrace(this, "GroupFolder() - " + parentDatabase.getName());
        database = parentDatabase.getDatabase();
        // The folder offers exactly one action, which creates a group in this database.
        actions = new NavAction[1];
        actions[0] = new CreateGroupAction(database, this);
        trace.x();
    }

    /**
     * Indicates that this is a container and not a leaf.
     */
    public boolean isLeaf() {
        return false;
    }

    /**
     * Loads the groups of the database into the object collection,
     * applying this folder's prefilter if one is set.
     */
    public Context loadChildren(NavFilterCriteria prefilterCriteria,
                                Retryable retryable) {
        Vector children = new Vector();
        Context context = new Context();
        NavFilterCriteria filterCrit = getPrefilterCriteria();
        // With no prefilter set, an empty filter is passed, so all groups are loaded.
        String sqlFilter = "";
        if (filterCrit != null) {
            sqlFilter = filterCrit.getSQLPart(false, true);
            setIsPrefiltered(true);
        }
        else
            setIsPrefiltered(false);
        // The returned list is kept for getIcon, which shows the no-active icons until the first
        // load.
        groups = Group.getGroups(database, children, this, sqlFilter);
        // The existing collection is refilled rather than replaced, so holders of the current
        // object keep seeing the new contents.
        if (objCollection != null) {
            objCollection.setVectorContents(children);
        }
        else
            objCollection = new GenericObjectCollection(children, context,
                this);
        return context;
    }

    /**
     * Returns an array of table columns for the specified object.
     * This returns the headers for both "groups" and "children of groups"
     */
    public ContainerColumn[] getColumns(Object dummy) {
        ContainerColumn[] tableColumn = new ContainerColumn[4];
        // Both branches build the same four headers. Only the name column's type differs:
        // NavObject when no object is given, String otherwise.
        if (dummy == null) {
            tableColumn[nameCol] = new ContainerColumn(NavStringPool.get(268),
                (navObjectClass != null ? navObjectClass :
                 (navObjectClass = loadClass("navigator.NavObject"))));
            tableColumn[descriptionCol] = new ContainerColumn(NavStringPool.
                get(129),
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
            tableColumn[prodAppVerCol] = new ContainerColumn(SatStringPool.get(
                154) /*PROD_APP_VERSION*/,
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
            tableColumn[parentCol] = new ContainerColumn(NavStringPool.get(76) /*PARENT*/,
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
        }
        else {
            tableColumn[nameCol] = new ContainerColumn(NavStringPool.get(268),
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
            tableColumn[descriptionCol] = new ContainerColumn(NavStringPool.
                get(129),
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
            tableColumn[prodAppVerCol] = new ContainerColumn(SatStringPool.get(
                154) /*PROD_APP_VERSION*/,
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
            tableColumn[parentCol] = new ContainerColumn(NavStringPool.get(76) /*PARENT*/,
                (stringClass != null ? stringClass :
                 (stringClass = loadClass("java.lang.String"))));
        }
        return tableColumn;
    }

    /**
     * Returns an array of table columns to display in the details view.
     * The array will be returned for the opened group
     */
    public ContainerColumn[] getDetailColumns() {
        return detailColumns;
    }

    /**
     * Specifies the icon representing this object loading.
     * Icon is setup accoring to the status of the groups that have been loaded.
     * @param iconIndex There are two values:
     * 0 - Return the default icon.
     * 1 - Return one of the expanded icons, if applicable. Otherwise, return the default icon.
     */
    public Icon getIcon(int iconIndex) {
        // A group counts as active when its state is 1, and one active group is enough.
        boolean hasActive = false;
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                // Check if the group is active
                if ( ( (Group) groups.elementAt(i)).getState() ==
                    1) {
                    hasActive = true;
                    break;
                }
            }
        }

        // Icons 0-3 are used with no active group and 4-7 with one. Within each set, opening adds
        // 1 and prefiltering adds 2, so active, filtered and open gives 4+2+1=7. Any iconIndex
        // other than 0 is treated as open.
        if (hasActive) {
            // at least one group active
            if (iconIndex == 0)
                if (isPrefiltered())
                    return icon[6]; // filtered folder closed
                else
                    return icon[4]; // unfiltered folder closed
                // expanded
            else
            if (isPrefiltered())
                return icon[7]; // filtered folder open
            else
                return icon[5]; // unfiltered folder open

        }
        else {
            // no active group
            if (iconIndex == 0)
                if (isPrefiltered())
                    return icon[2]; // filtered folder closed
                else
                    return icon[0]; // unfiltered folder closed
                // expanded
            else
            if (isPrefiltered())
                return icon[3]; // filtered folder open
            else
                return icon[1]; // unfiltered folder open
        }
    }

    /**
     * Returns a list of SQL object types, which is the object type pairs consisting of a
     * user friendly object type name for display and the fully qualified class name for
     * use in the SQL query.
     * @return String[][] Strings contain: [0] - user friendly object type name, [1] fully qualified class name.
     */
    public String[][] getSQLObjectTypes() {
        String[][] sqlObjectTypes = {
            // Object type name, class name
            {
            SatStringPool.get(75), "evvelio.sac.GroupFolder"}
        };
        return sqlObjectTypes;
    }

    /**
     * Returns the name to display in the info message area.
     */
    public String getNameForInfoArea() {
        return "";
    }

    /**
     * Returns a list of SQL object types that will appear in the Search For
     * field of the Find dialog.
     */
    public String[] getFindObjectTypes() {
        // Only the display name (element 0) of each pair is kept, so the single pair here gives a
        // one-element array.
        String[][] sqlObjectTypes = getSQLObjectTypes();
        int numElements = sqlObjectTypes.length;
        String[] simpleSQLObjectTypes = new String[numElements];
        for (int index = 0; index < numElements; index++)
            simpleSQLObjectTypes[index] = sqlObjectTypes[index][0];
        return simpleSQLObjectTypes;
    }

    /**
     * Returns a list of non-SQL object types that will appear in the Search For
     * field of the Find dialog. There are none, so return null.
     */
    public String[][] getNonSQLObjectTypes() {
        return null;
    }

    /**
     * Returns a list of query result columns for the specified object;
     * these are the detail columns.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface filter,
                                               String sqlQuery) {
        // The filter and query are not consulted, so every query shows the detail columns.
        return detailColumns;
    }

    /**
     * Returns a reference to  LocateObjectStateInterface.
     */
    public LocateObjectStateInterface getLocateObjectStateInterface(
        Object newParent, String wherePart) {
        return null;
    }

    /**
     * Returns the scope for Load or Locate requests; always null here.
     */
    public Object getScope() {
        return null;
    }

    /**
     * Returns the delimiter; for now return a generic space char.
     */
    public char getDelimiter() {
        return ' ';
    }

    /**
     * returns the escape character; for now return a generic space char
     */
    public char getEscCh() {
        return ' ';
    }

    /**
     * Loads a class by name for the column definitions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Wrapped in an Error so that callers inside static initializers need no
            // checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
