/*
 * Database folder node that lists stored procedures. loadChildren turns the folder's prefilter
 * into a WHERE clause and calls getProcedures. getProcedures runs one catalog query that returns a
 * row per procedure parameter, plus a NULL-typed row for each procedure without parameters. It
 * groups these rows into Procedure objects that collect their parameter types and places them in
 * objCollection. refresh reloads without criteria. The popup menu offers the stored procedure
 * builder only when its native library loads outside an applet and outside Linux.
 */
package calbefen;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SystemSpecific;

import common.ContainerColumn;
import common.Context;
import common.LaunchSPB;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.MenuStringPool;
import navigator.MenuStringPoolValues;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Procedure Folder object.
 * 
 * Use this object to load the procedures under Databases.
 */
public class ProcedureFolder extends Procedure implements
        MenuStringPoolValues {
    /**
     * Separate from the private field in Procedure. Only the two-argument constructor sets it, and
     * Procedure.setDatabase updates the parent's field, not this one.
     */
    private Database database;

    public ProcedureFolder(String folderName, Database database) {
        // Builds an undefined Procedure named after the folder. setContainer(true) below then
        // makes getFullName and getIcon take their container branches.
        super(folderName, database);

        CommonTrace ntg = new NavTrace(this, "ProcedureFolder( database )");
        this.database = database;
        setContainer(true);
        ntg.x();
    }

    public ProcedureFolder() {
        CommonTrace tag = new NavTrace(this, "ProcedureFolder()");
        // Replaces the procedure formal name set by the superclass constructor with the folder's
        // own.
        setFormalName(NavStringPool.get(106));
        setContainer(true);
        tag.x();
    }

    public boolean isPrefilterCandidate() {
        return true;
    }

    public boolean isLeaf() {
        return (true);
    }

    public void getDisplayData(Object data[]) {
        try {
            data[0] = this;
        } catch (Exception e) {
        }
    }

    public ContainerColumn[] getDetailColumns() {
        // A folder has a single name column, typed as NavObject so the node itself is displayed.
        return new ContainerColumn[] { new ContainerColumn(NavStringPool
                .get(268),
                (navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")))) };
    }

    public Context loadChildren(NavFilterCriteria criteria,
            Retryable retryable) {
        // The criteria argument is not used; filtering comes only from the folder's stored
        // prefilter.
        NavFilterCriteria filterCriteria = getPrefilterCriteria();
        String whereClause = "";
        if (filterCriteria != null) {
            whereClause = filterCriteria.getSQLPart(false, true);
            // getSQLPart may return null, which marks the folder as not prefiltered. getProcedures
            // treats a null clause the same as an empty one.
            if (whereClause != null) {
                setIsPrefiltered(true);
            } else {
                setIsPrefiltered(false);
            }
        } else {
            setIsPrefiltered(false);
        }
        Context context = new Context(retryable);
        getProcedures(context, whereClause, "");
        return context;
    }

    public Context getProcedures(Context context, String whereClause,
            String orderBy) {
        Vector results = new Vector();

        /**
         * finalWhereClause - could include orderby clause
         */
        String finalWhereClause = orderBy;
        // WHERE is added only for a non-empty clause. For example, "ProcSchema = 'S1'" with an
        // empty orderBy gives "WHERE ProcSchema = 'S1' ". Column names in the clause must be those
        // of result_before.
        if (whereClause != null && whereClause.length() > 0) {
            finalWhereClause = "WHERE " + whereClause + " " + orderBy;
        }
        // EXCEPT ALL in no_parms_only removes a procedure once for each of its parameter rows, so
        // every procedure with at least one parameter drops out. Procedures with none are kept and
        // get NULL TypeName and Ordinal in result_before.
        String allSelect = "WITH "
                + // common table expression clause
                /**
                 * innerjoin - contains the procedure objects with parameters,
                 * each parameter is a row
                 */
                "innerjoin("
                + // names for resulting columns of this relation
                "ProcSchema, "
                + "ProcName, "
                + "SpecificName, "
                + "Remarks, "
                + "Language, " + "Fenced, " + "Implementation, "
                + "TypeName, " + "Ordinal"
                + ") " + // End of names for resulting columns of this
                        // relation
                "AS "
                + "(SELECT "
                + "f.ProcSchema, "
                + "f.ProcName, "
                + "f.SpecificName, "
                + "f.Remarks, "
                + "f.Language, "
                + "f.Fenced, "
                + "f.Implementation, "
                + "fp.TypeName, "
                + "fp.Ordinal "
                + "FROM SysCat.Procedures AS f, SysCat.Procparms AS fp "
                + "WHERE f.ProcSchema = fp.ProcSchema "
                + "AND f.SpecificName = fp.SpecificName), "
                + /**
                 * no_parms_only - contains the procedure objects without
                 * parameters
                 */
                "no_parms_only(" + "ProcSchema, " + "ProcName, "
                + "SpecificName, " + "Remarks, " + "Language, " + "Fenced, "
                + "Implementation" + ") " + "AS "
                + "(SELECT ProcSchema, ProcName, SpecificName, Remarks, Language, Fenced, Implementation FROM SysCat.Procedures "
                + "EXCEPT ALL " + "SELECT ProcSchema, ProcName, "
                + "SpecificName, Remarks, " + "Language, Fenced, "
                + "Implementation FROM innerjoin), " + /**
                 * result_before - contains all the procedure objects
                 */
                "result_before(" + "ProcSchema, " + "ProcName, "
                + "SpecificName, " + "Remarks, " + "Language, " + "Fenced, "
                + "Implementation, " + "TypeName, " + "Ordinal" + ") " + "AS "
                + "(SELECT * FROM innerjoin UNION ALL "
                + "(SELECT ProcSchema, " + "ProcName, " + "SpecificName, "
                + "Remarks, " + "Language, " + "Fenced, " + "Implementation, "
                + "CAST(NULL AS VARCHAR(18)) " + "AS TypeName, "
                + "CAST(NULL AS SMALLINT) AS Ordinal "
                + "FROM no_parms_only)) "
                + /**
                 * Select statement - displays all the procedure objects
                 */
                "SELECT * FROM result_before " + finalWhereClause;

        Connection con = database.getConnection(context);
        // On a connection error the context is returned and the existing children are left as they
        // were.
        if (context.hasError()) {
            database.freeConnection(con);
            return context;
        }

        // execute query
        context.setSQL(allSelect);
        SQLExecute se = new SQLExecute(context);
        se.run();

        if (context.getException() != null) {
            database.freeConnection(con);
            return (context);
        }
        ResultSet rs = context.getResultSet();
        // If no result set is produced, the old child collection is kept.
        if (rs == null) {
            database.freeConnection(con);
            return (context);
        }
        // Keyed by schema followed by specific name, so all rows of one procedure merge into a
        // single object even when they are not adjacent. Results keep the order in which each
        // procedure first appears.
        Hashtable temph = new Hashtable();
        try {
            String procName = null;
            String procSchema = null;
            String specificName = null;
            String inputTypeName = null;

            while (rs.next()) {
                DSDB2String dsprocSchema = new DSDB2String(getRSStringChar(rs,
                        1));
                DSDB2String dsprocName = new DSDB2String(getRSString(rs, 2));
                procSchema = dsprocSchema.getString();
                procName = dsprocName.getString();
                specificName = getRSString(rs, 3);
                inputTypeName = getRSString(rs, 8).trim();
                // more than one row for the same procedure object
                Procedure p = (Procedure) temph.get(procSchema + specificName);
                if (p == null) {
                    // first time for the procedure object
                    p = new Procedure(procName, specificName, getDatabase(),
                            procSchema);
                    p.setRemarks(getRSString(rs, 4));
                    p.setLanguage(getRSString(rs, 5));
                    p.setFenced(getRSString(rs, 6));
                    p.setImplementation(getRSString(rs, 7));
                    // Types are appended in row order, so parameter order in getInputTypesString
                    // depends on the orderBy passed in; loadChildren passes none.
                    p.getInputTypes().addElement(inputTypeName);
                    p.setParentTreeObject(this);
                    temph.put(procSchema + specificName, p);
                    results.addElement(p);
                } else {
                    // second time for the procedure object
                    p.getInputTypes().addElement(inputTypeName);
                }
            }
            rs.close();
            database.freeConnection(con);
            // An existing collection has its contents replaced; otherwise a new one is created and
            // tagged with the Procedure class name.
            if (objCollection != null) {
                objCollection.setVectorContents(results);
            } else {
                objCollection = new GenericObjectCollection(results, context,
                        this);
                String classname = (procedureClass != null ? procedureClass
                        : (procedureClass = loadClass("calbefen.Procedure")))
                        .getName();
                objCollection.setClassname(classname);
            }
        } catch (SQLException e) {
            // The failure is recorded as in Procedure.obtainDetails. The collection is not
            // updated, so procedures read before the error are dropped.
            lastException = e;

            messages = new Vector(1);
            messages.addElement(e.getMessage());

            database.freeConnection(con);
            return (context);
        }
        return context;
    }

    public boolean refresh() {
        CommonTrace ntg = new NavTrace(this, "refresh()");

        // Reloads using only the stored prefilter, with no retry handler. The method returns true
        // whatever the outcome of the load.
        loadChildren(null, null);

        ntg.x();
        return true;
    }

    /* PluginInfoInterface methods */
    public int getPluginObjectType() {
        return (35);
    }

    public String getPluginObjectName() {
        return database.getFullName();
    }

    public NavAction[] getPopupActions() {
        NavAction[] actions = null;

        boolean loadSPB;
        NavAction spbAction = new NavAction();

        // Applets and Linux never offer the builder. Elsewhere the native library is loaded on
        // every call, and any failure, including a link error, hides the action.
        if (CCEnvironment.getApplet() != null
                || SystemSpecific.getOSName().equals("Linux")) {
            loadSPB = false;
        } else {
            try {
                System.loadLibrary("DB2SPBcl");
                loadSPB = true;
            } catch (Throwable t) {
                loadSPB = false;
            }
        }

        if (loadSPB) {
            actions = new NavAction[2];
            actions[0] = new LaunchSPB(MenuStringPool.get(132));
            actions[1] = spbAction;
        }
        // Returns null when the builder is unavailable, leaving the folder with no popup actions.
        return (actions);
    }

    /**
     * These static fields shadow Procedure's caches and start null until the first loadClass call.
     */
    static Class navObjectClass;

    static Class procedureClass;

    // Class load methods
    static Class loadClass(String className) {
        // Hides Procedure.loadClass with the same behaviour: a missing class surfaces as
        // NoClassDefFoundError.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
