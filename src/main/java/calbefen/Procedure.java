/*
 * Represents one database stored procedure as a navigator tree node and serves its catalog
 * attributes as detail rows, display data, popup actions and locate and plugin metadata.
 * Constructors bind the object to a Database and look up that database's "ApplicationObject"
 * child. Getters for procedure ID, parameter count, origin, create time, fenced, language and
 * implementation call details() before returning their field, and obtainDetails fills those fields
 * from SysCat.Procedures. drop runs DROP SPECIFIC PROCEDURE and, on success, marks the object
 * undefined and deleted and tells its observers. Each database access takes a connection from the
 * Database and hands it back through freeConnection.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.Drop;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

/**
 * 
 * This class is a representation of a procedure in a database
 */
public class Procedure extends DB2UDBObject implements DropInterface,
        PluginInfoInterface, navigator.LocateInterface {
    /**
     * Formal name set by every constructor here; ProcedureFolder's no-argument constructor
     * replaces it with its own.
     */
    private static final String treeName = navigator.NavStringPool.get(125);

    /**
     * These string pool entries are the column headings. getDetailHeadings and getCatalogColumns
     * list them in the same order in which getDetailStrings and getDisplayData fill their slots,
     * so all four must change together.
     */
    private static final String schemaString = navigator.NavStringPool.get(5);

    private static final String specificNameString = navigator.NavStringPool
            .get(6);

    private static final String inputParmsString = navigator.NavStringPool
            .get(8);

    private static final String languageString = navigator.NavStringPool
            .get(976);

    private static final String fencedString = navigator.NavStringPool.get(977);

    private static final String implementationString = navigator.NavStringPool
            .get(975);

    private static final String commentString = navigator.NavStringPool.get(118);

    private static final String nameString = navigator.NavStringPool.get(268);

    private Database database;

    private ApplicationObject applicationObject;

    /**
     * Starts empty rather than null, so getSchemaName's equals check and the trim calls in
     * getFullName and getPluginObjectName have a value when no schema was supplied.
     */
    private String schemaName = "";

    private String procedureName;

    private String specificName;

    private int procedureID;

    private int parmCount;

    private String origin;

    private String createTime;

    private String fenced;

    private String language;

    private String implementation;

    private String remarks;

    /**
     * One type name per parameter, appended by ProcedureFolder.getProcedures in the order its
     * query returns the parameter rows. Starts with capacity 5 and grows by 5.
     */
    private Vector inputTypes = new Vector(5, 5);

    /**
     * Creates a defined Procedure within a Database object.
     * 
     * @param procedureName
     *            The procedure name.
     * 
     * @param specificName
     *            The specific name of the procedure.
     * 
     * @param database
     *            Database object that contains this Procedure.
     * 
     * @param schemaName
     *            The schema of the procedure.
     */
    public Procedure(String procedureName, String specificName, Database database,
            String schemaName) {
        this.procedureName = procedureName;
        this.schemaName = schemaName;
        // Marks the procedure as existing in the catalog: drop acts only when this is true, and
        // getSchemaName returns "" instead of the userid for an empty schema.
        isDefined = true;
        this.database = database;
        applicationObject = (ApplicationObject) this.database
                .getChild("ApplicationObject");
        this.specificName = specificName;
        setFormalName(treeName);
    }

    /**
     * Creates a Procedure based on its name within a Database object.
     * 
     * @param name
     *            The procedure name.
     * 
     * @param database
     *            Database object that contains this Procedure.
     */
    public Procedure(String name, Database database) {
        procedureName = name;
        // Left undefined, so drop returns null without touching the database, and getSchemaName
        // falls back to the database userid.
        isDefined = false;
        this.database = database;
        applicationObject = (ApplicationObject) this.database
                .getChild("ApplicationObject");
        setFormalName(treeName);
    }

    /**
     * Leaves database and applicationObject null; setDatabase must be called before any method
     * that reaches the database, such as getFullName, obtainDetails or drop.
     */
    public Procedure() {
        setFormalName(treeName);
    }

    /**
     * Set the database for this procedure.
     */
    public void setDatabase(Database database) {
        this.database = database;
    }

    public String[] getDetailHeadings() {
        return new String[] { nameString, schemaString, specificNameString,
                inputParmsString, languageString, fencedString,
                implementationString, commentString };
    }

    public String[] getDetailStrings() {
        // Slot order matches getDetailHeadings. Slots 4 to 6 go through getters that call
        // details() first, while remarks are returned as stored.
        String[] details = new String[8];
        details[0] = getName();
        details[1] = getSchemaName();
        details[2] = getSpecificName();
        details[3] = getInputTypesString();
        details[4] = getLanguage();
        details[5] = getFenced();
        details[6] = getImplementation();
        details[7] = getRemarks();
        return details;
    }

    /**
     * Get the order by clause based on the columnNumber value.
     */
    private String getOrderClause(ColumnSortOrder[] colSortOrder) {
        // Builds an ORDER BY clause from the sort specs, using the column names of the query in
        // ProcedureFolder.getProcedures. For example, {0 ascending, 4 descending} gives " Order by
        // ProcName ASC,Language DESC,ordinal ASC", and an empty array gives " Order by  ordinal
        // ASC".
        String orderby = " Order by ";
        String comma = " ";
        boolean colFound = true;
        for (int i = 0; i < colSortOrder.length; i++) {
            // Specs with a negative column number are skipped and add nothing to the clause.
            if (colSortOrder[i].columnNumber >= 0) {
                String temp = colSortOrder[i].isAscending ? "ASC" : "DESC";
                switch (colSortOrder[i].columnNumber) {
                case 0x00: // proc_name
                    orderby = orderby + comma + "ProcName " + temp;
                    break;
                case 0x01: // procschema
                    orderby = orderby + comma + "ProcSchema " + temp;
                    break;
                case 0x02: // specific name
                    orderby = orderby + comma + "SpecificName " + temp;
                    break;
                // The input-types column has no single sort column, so it adds no key, although
                // the comma is still switched to ",".
                case 0x03: // input types
                    break;
                case 0x04: // language
                    orderby = orderby + comma + "Language " + temp;
                    break;
                case 0x05: // fenced
                    orderby = orderby + comma + "Fenced " + temp;
                    break;
                case 0x06: // implementation
                    orderby = orderby + comma + "Implementation " + temp;
                    break;
                case 0x07: // remarks
                    orderby = orderby + comma + "Remarks " + temp;
                    break;
                default: // any other value
                    // Any unknown column number makes the method return "", which drops the whole
                    // ordering rather than part of it.
                    colFound = false;
                    break;
                }
                if (colFound == true) {
                    comma = ",";
                } else {
                    return "";
                }
            }
        }
        // Always ends with ordinal ascending, so the parameter rows of one procedure keep their
        // parameter order within each sort group.
        orderby = orderby + comma + "ordinal ASC";
        return orderby;
    }

    public Exception getLastException() {
        return lastException;
    }

    public Database getDatabase() {
        return database;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public String getName() {
        return getProcedureName();
    }

    public String getFullName() {
        // Containers show only their name. Leaves add the trimmed schema and the parameter list,
        // for example "<database full name> - S1.P1(INTEGER,CHAR())". The raw schemaName field is
        // used, so the userid fallback in getSchemaName does not apply here.
        if (isContainer()) {
            return getDatabase().getFullName() + " - " + getProcedureName();
        } else {
            return getDatabase().getFullName() + " - " + schemaName.trim()
                    + "." + getProcedureName() + getInputTypesString();
        }
    }

    public String getSchemaName() {
        // A non-empty schema is returned with surrounding blanks removed.
        if (schemaName.equals("")) {
            if (isDefined()) {
                return "";
            } else {
                // An undefined procedure uses the userid as its schema.
                return getDatabase().getUserid();
            }
        } else {
            return schemaName.trim();
        }
    }

    public String getSpecificName() {
        return specificName;
    }

    public int getProcedureID() {
        // details() runs before each of these reads. getSpecificName, getRemarks and getInputTypes
        // return their fields without calling it.
        details();
        return procedureID;
    }

    public String getParmCount() {
        details();
        // Converts the count to its decimal text, for example 3 gives "3".
        return new Integer(parmCount).toString();
    }

    public String getOrigin() {
        details();
        return origin;
    }

    public String getCreateTime() {
        details();
        return createTime;
    }

    public String getFenced() {
        details();
        return fenced;
    }

    public String getLanguage() {
        details();
        return language;
    }

    public String getImplementation() {
        details();
        return implementation;
    }

    public String getRemarks() {
        return remarks;
    }

    public Vector getInputTypes() {
        return inputTypes;
    }

    public String getInputTypesString() {
        // Produces "(T1,T2,...)", for example ["INTEGER","CHARACTER","VARCHAR"] gives
        // "(INTEGER,CHAR(),VARCHAR())". An empty vector gives "()".
        String inputtypes = "(";
        String comma = "";
        try {
            for (int i = 0; i < inputTypes.size(); i++) {
                // Null entries are skipped entirely, so they leave no empty slot between commas.
                if (inputTypes.elementAt(i) != null) {
                    if (((String) inputTypes.elementAt(i))
                            .equalsIgnoreCase("CHARACTER")) {
                        // CHARACTER is shortened to CHAR, and both it and the variable, graphic
                        // and LOB types below get "()" appended after the name.
                        inputtypes = inputtypes + comma + "CHAR()";
                    } else if (((String) inputTypes.elementAt(i))
                            .equalsIgnoreCase("VARCHAR")
                            || ((String) inputTypes.elementAt(i))
                                    .equalsIgnoreCase("GRAPHIC")
                            || ((String) inputTypes.elementAt(i))
                                    .equalsIgnoreCase("VARGRAPHIC")
                            || ((String) inputTypes.elementAt(i))
                                    .equalsIgnoreCase("DBCLOB")
                            || ((String) inputTypes.elementAt(i))
                                    .equalsIgnoreCase("CLOB")
                            || ((String) inputTypes.elementAt(i))
                                    .equalsIgnoreCase("BLOB")) {
                        inputtypes = inputtypes + comma
                                + (String) inputTypes.elementAt(i) + "()";
                    } else
                        inputtypes = inputtypes + comma
                                + (String) inputTypes.elementAt(i);
                    // The separator becomes a comma only after the first type is written, so the
                    // list never starts with a comma.
                    comma = ",";
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a non-String element, stops the loop and the list built so far
            // is still closed with ")".
            e.printStackTrace();
        }
        return (inputtypes + ")");
    }

    private void setSpecificName(String value) {
        specificName = value;
    }

    private void setProcedureID(int value) {
        procedureID = value;
    }

    public void setParmCount(int value) {
        parmCount = value;
    }

    public boolean setOrigin(String value) {
        // Input is trimmed and upper-cased, with null treated as empty.
        String nvalue = (value == null ? "" : value.trim().toUpperCase());

        // Accepts only a single letter from B, E, U or S, so " e" is stored as "E". Anything else,
        // including null or empty, returns false and leaves origin unchanged.
        if (nvalue.length() == 1 && "BEUS".indexOf(nvalue) >= 0) {
            origin = nvalue;
            return true;
        }

        return false;
    }

    private void setCreateTime(String value) {
        createTime = value;
    }

    public boolean setFenced(String value) {
        String nvalue = (value == null ? "" : value.trim().toUpperCase());

        // Y or N is stored after normalizing. Any other non-empty value, such as "yes" (which
        // becomes "YES"), is rejected and leaves fenced as it was.
        if (nvalue.length() == 1 && "YN".indexOf(nvalue) >= 0) {
            fenced = nvalue;
            return true;
        } else if (nvalue.length() > 0) {
            return false;
        }

        // Null or blank input counts as valid and clears fenced to "".
        fenced = nvalue;
        return true;
    }

    public void setLanguage(String value) {
        if (value == null) {
            language = "";
            return;
        }

        language = value.trim().toUpperCase();
    }

    public void setImplementation(String value) {
        implementation = (value == null ? "" : value.trim());
    }

    public void setRemarks(String value) {
        remarks = (value == null ? "" : value.trim());
    }

    /**
     * Obtains detailed information of this procedure.
     */
    public void obtainDetails() {
        // The schema comes from getSchemaName, so an undefined procedure with no schema is looked
        // up under the userid. The row is matched by schema plus specific name.
        DSDataString dschema = new DSDataString(getSchemaName());
        String schema = dschema.getStringAsNonDelimited();
        String sql = "SELECT specificname, procedure_id,"
                + "parm_count, origin, create_time,"
                + "fenced, language, implementation,"
                + "remarks FROM SysCat.Procedures " + "WHERE procSchema = ?"
                + " AND SpecificName = ?";

        Context context = new Context(null);
        Connection con = database.getConnection(context);
        // Without a usable connection the method returns quietly: gotDetails stays unchanged and
        // no message is recorded.
        if (con == null || context.getException() != null) {
            database.freeConnection(con);
            return;
        }

        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setString(1, schema);
            ps.setString(2, specificName);
            ResultSet rs = ps.executeQuery();
            // Only the first matching row is read.
            rs.next();
            setSpecificName(rs.getString(1));
            setProcedureID(rs.getInt(2));
            setParmCount(rs.getInt(3));
            // The boolean results of setOrigin and setFenced are ignored, so a value they reject
            // leaves the previous field contents in place.
            setOrigin(rs.getString(4));
            setCreateTime(rs.getString(5));
            setFenced(rs.getString(6));
            setLanguage(rs.getString(7));
            setImplementation(rs.getString(8));
            setRemarks(getRSString(rs, 9));
            rs.close();
            ps.close();
        } catch (SQLException e) {
            // The failure is kept in lastException and as the single entry of messages. gotDetails
            // is left unchanged, and the statement and connection are released before returning.
            lastException = e;

            messages = new Vector(1);
            messages.addElement(e.getMessage());
            closeStatement(ps);
            database.freeConnection(con);
            return;
        }

        // gotDetails is set only after every field was copied from the row.
        gotDetails = true;
        database.freeConnection(con);
    }

    /**
     * Accepts null and ignores close errors, so cleanup paths never throw.
     */
    private static void closeStatement(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    public CommonContext drop(Retryable retryable) {
        // An undefined procedure returns null instead of a context, so callers must allow for
        // null.
        if (!isDefined) {
            return null;
        }

        // Drops by specific name, so only this overload is removed even when other procedures
        // share the name.
        String sql = "DROP SPECIFIC PROCEDURE " + getSchemaName() + "."
                + new DSDB2String(getSpecificName()).getString();

        Context context = new Context(retryable);
        Connection con = database.getConnection(context);

        // A failure to get a connection is reported through the returned context, and no DROP is
        // attempted.
        if (context.getException() != null) {
            return context;
        }

        context.setSQL(sql);
        SQLExecute se = new SQLExecute(context);
        se.run();
        if (context.getException() != null) {
            database.freeConnection(con);
            return context;
        }

        // After a successful DROP, details and the defined flag are cleared, so a second drop call
        // returns null.
        gotDetails = false;
        isDefined = false;
        setDeleted();
        setChanged();
        // Observers get "DELETE" after the changed flag is set, then the flag is cleared and every
        // observer is removed, so the deleted node stops reporting to them.
        notifyObservers("DELETE");
        clearChanged();
        deleteObservers();
        database.freeConnection(con);
        return (context);
    }

    public String getProcedureBody() {
        CommonTrace ntg = new NavTrace(this, "getProcedureBody()");
        String retStr = "";
        String sql = "";
        // Looks up the body by procedure name and schema, not by specific name, and returns the
        // text of the first matching row.
        DSDataString prcNameDS = new DSDataString(getProcedureName());
        String enquotedProcName = prcNameDS.getStringAsNonDelimited();
        DSDataString prcSchemaDS = new DSDataString(getSchemaName());
        String enquotedSchemaName = prcSchemaDS.getStringAsNonDelimited();
        sql = "SELECT text FROM SysCat.Procedures";
        sql = sql + " WHERE  procname = ?"
                + " AND procschema = ?";
        ntg.write(sql);
        Context context = new Context(null);
        Connection con = database.getConnection(context);

        // Returns "" when no connection is available, closing the trace entry first.
        if (con == null || context.getException() != null) {
            database.freeConnection(con);
            ntg.x();
            return retStr;
        }
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setString(1, enquotedProcName);
            ps.setString(2, enquotedSchemaName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            retStr = rs.getString(1);
            rs.close();
        } catch (SQLException e) {
            lastException = e;
            messages = new Vector(1);
            messages.addElement(e.getMessage());
        } finally {
            closeStatement(ps);
            database.freeConnection(con);
        }
        ntg.x();
        return (retStr);
    }

    public NavAction[] getPopupActions() {
        NavAction[] actions = null;
        // Only SQL-language procedures get the view-body action ahead of Drop; all others get Drop
        // alone. getLanguage calls details() first.
        if (this.getLanguage() != null
                && this.getLanguage().equalsIgnoreCase("SQL")) {
            actions = new NavAction[2];
            actions[0] = new ViewProcedureBodyActions(UDBStringPool.get(290));
            actions[1] = new Drop(MenuStringPool.get(44));
        } else {
            actions = new NavAction[1];
            actions[0] = new Drop(MenuStringPool.get(44));
        }
        // The plugin repository gets the final say and may change the action list.
        return PluginRepository.updateActions(actions, this);
    }

    public boolean isLeaf() {
        return (true);
    }

    public void setName(String newName) {
        procedureName = (newName == null ? "" : newName);
    }

    public ContainerColumn[] getDetailColumns() {
        return getCatalogColumns(null, null);
    }

    public void getDisplayData(Object data[]) {
        // Slot 0 holds the node itself, matching the NavObject-typed first column of
        // getCatalogColumns; the other slots follow the detail order.
        data[0] = this;
        data[1] = getSchemaName();
        data[2] = getSpecificName();
        data[3] = getInputTypesString();
        data[4] = getLanguage();
        data[5] = getFenced();
        data[6] = getImplementation();
        data[7] = getRemarks();
    }

    public Icon getIcon(int rowHeight) {
        // Containers use the superclass icon. Leaves pick an icon by the current icon index, with
        // a separate variant for prefiltered nodes at indexes 0 and 1.
        if (isContainer()) {
            return super.getIcon(rowHeight);
        }
        switch (getCurrentIconIndex()) {
        case 0:
            if (isPrefiltered()) {
                return DB2UDBObjectUI
                        .loadCommonIcon(28);
            } else {
                return DB2UDBObjectUI
                        .loadCommonIcon(27);
            }
        case 1:
            if (isPrefiltered()) {
                return DB2UDBObjectUI
                        .loadCommonIcon(30);
            } else {
                return DB2UDBObjectUI
                        .loadCommonIcon(29);
            }
        case 2:
            return DB2UDBObjectUI.loadIcon(101);
        default:
            return DB2UDBObjectUI.loadIcon(101);
        }
    }

    public String getObjectType() {
        return "Function";
    }

    /* PluginInfoInterface methods */
    public int getPluginObjectType() {
        return (36);
    }

    public String getPluginObjectName() {
        // Same form as the leaf branch of getFullName but without the parameter list, and using
        // the raw schemaName field.
        return (getDatabase().getFullName() + " - " + schemaName.trim() + "."
                + getProcedureName());
    }

    /* LocateInterface methods */
    public String[][] getSQLObjectTypes() {
        return (new String[][] { { navigator.NavStringPool.get(113),
                "calbefen.Procedure" } });
    }

    public String getNameForInfoArea() {
        return null;
    }

    public String[] getFindObjectTypes() {
        // Keeps the display name, the first element, of each row from getSQLObjectTypes.
        String[][] sql = getSQLObjectTypes();
        int count = sql.length;
        String[] types = new String[count];

        for (int i = 0; i < count; i++) {
            types[i] = sql[i][0];
        }
        return (types);
    }

    public String[][] getNonSQLObjectTypes() {
        return null;
    }

    public ContainerColumn[] getCatalogColumns(
            FilterInterface filter, String ownerName) {
        // Does not use its arguments. The class objects are cached in the static fields on first
        // use. The input-parameter and comment columns are built without a catalog column name;
        // the others name their SYSCAT.PROCEDURES columns.
        return (new NavCatalogColumn[] {
                new NavCatalogColumn(
                        nameString,
                        (navObjectClass != null ? navObjectClass
                                : (navObjectClass = loadClass("navigator.NavObject"))),
                        "PROCNAME"),
                new NavCatalogColumn(
                        schemaString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                        "PROCSCHEMA"),
                new NavCatalogColumn(
                        specificNameString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                        "SPECIFICNAME"),
                new NavCatalogColumn(
                        inputParmsString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String")))),
                new NavCatalogColumn(
                        languageString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                        "LANGUAGE"),
                new NavCatalogColumn(
                        fencedString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                        "FENCED"),
                new NavCatalogColumn(
                        implementationString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                        "IMPLEMENTATION"),
                new NavCatalogColumn(
                        commentString,
                        (stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String")))), });
    }

    public navigator.LocateObjectStateInterface getLocateObjectStateInterface(
            Object objScope, String objName) {
        return (null);
    }

    public Object getScope() {
        return (null);
    }

    public char getDelimiter() {
        return '\'';
    }

    public char getEscCh() {
        return ' ';
    }

    static Class navObjectClass;

    static Class stringClass;

    // Class load methods
    static Class loadClass(String className) {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
        // caching expressions in getCatalogColumns need no try block.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
