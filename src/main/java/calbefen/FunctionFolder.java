/*
 * Shows a database's user-defined functions as a container node in the navigator tree.
 * loadChildren settles on a prefilter, and may first ask for one through the filter dialog when
 * the function count is above the configured threshold. It then has getFunctions build a catalog
 * join query, and getChildren runs it. The rows come one per parameter or result. They are folded
 * into Function objects keyed by schema plus specific name, which become the contents of
 * objCollection. Each query borrows a connection from the database and frees it before returning.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

public class FunctionFolder extends Function {

    /* Local Variables */
    private Database database;

    public FunctionFolder(String name, Database db) {

        super(name,db);
        CommonTrace dbgFunc = new NavTrace(this, "FunctionFolder( database )");
        database = db;
        setContainer(true);
        dbgFunc.x();
    }

    public FunctionFolder() {

        CommonTrace dbgFunc = new NavTrace(this, "FunctionFolder()");
        // This form takes its display name from string pool entry 106 and leaves database unset,
        // so the methods that use database need the two-argument constructor.
        setFormalName(NavStringPool.get(106));
        setContainer(true);
        dbgFunc.x();
    }

    public boolean isPrefilterCandidate() {
        return true;
    }

    public boolean isLeaf() {
        return true;
    }

    public void getDisplayData(Object[] data) {
        try {
            data[0] = this;
        } catch (Exception e) {
            /* Ignored: no cell to write the display data into. */
        }
    }

    public ContainerColumn[] getDetailColumns() {
        ContainerColumn[] detailColumns = {
                new ContainerColumn(NavStringPool.get(268), NavObject.class)
        };
        return detailColumns;
    }

    /**
     * The criteria argument is not read; the filter always comes from the folder's stored
     * prefilter criteria.
     */
    public Context loadChildren(NavFilterCriteria ignored, Retryable rtry) {

        NavFilterCriteria filter = getPrefilterCriteria();
        String sql = null;
        if (filter==null) {
            ToolsSettings settings = ToolsSettings.getSingleInstance((NavigatorFrame)(NavigatorRegistry.getSingleInstance().getTool(0)));
            int threshold = settings.getFilterCount();
            // A threshold of zero or less turns the prompt off, and the count query is not run at
            // all.
            if (threshold>0) {
                int count = getFunctionRowCount("");
                // For example, a threshold of 500 with 800 functions opens the dialog. A failed
                // count returns -1, which never exceeds a positive threshold, so no prompt
                // appears.
                if (count>threshold) {
                    FilterPropertiesDialog filterDialog=new FilterPropertiesDialog(null,this,filter,false,true);
                    filterDialog.setVisible(true);
                    filterDialog.setInitialFocus();
                    // Read again after the dialog so that criteria it stored on this folder are
                    // used; the filter stays null if none were set.
                    filter = getPrefilterCriteria();
                }
            }
        }
        // The folder counts as prefiltered only when the criteria yield a non-null SQL fragment.
        if (filter!=null) {
	        sql = filter.getSQLPart(false,true);
            if (sql!=null)
                setIsPrefiltered(true);
            else
                setIsPrefiltered(false);
        }
        else
            setIsPrefiltered(false);

        Context ctxt = new Context(rtry);

        String where = "";

        // The fragment is appended after the join conditions of the catalog query, so it needs the
        // leading AND.
        if (sql!=null)
            where = new StringBuffer(" AND ").append(sql).toString();

        // Rows of a function come in parameter order, so its signature is built in that order.
        getFunctions(ctxt,where," ORDER BY f.funcschema, f.specificName, fp.ordinal");

        return ctxt;
    }

    /**
     * Counts the catalog functions whose origin is B, E or U, plus the given condition. It returns
     * -1 on an error, a null result set or no row. On every path it frees the connection, and on
     * an error it records the exception in lastException and messages.
     */
    private int getFunctionRowCount(String where) {
        CommonTrace dbgFunc = new NavTrace(this, "getFunctionRowCount()");

        messages=null;
        GenericObjectVector returnVector = new GenericObjectVector("Function", 25, 25);

        String stmtText = new StringBuffer("SELECT count(*) FROM SysCat.Functions WHERE Origin in ('B', 'E', 'U') ").append(where).toString();
        dbgFunc.write(new StringBuffer("stmtText = ").append(stmtText).toString());

        int count = -1;

        Context ctxt = new Context(null);
        Connection con = database.getConnection(ctxt);
        ctxt.setSQL(stmtText);
        new SQLExecute(ctxt).run();
        ResultSet rs = ctxt.getResultSet();

        if (ctxt.hasError()) {
            lastException = ctxt.getException();
            messages = new Vector(1);
            messages.addElement(lastException.getMessage());
            database.freeConnection(con);
            dbgFunc.x(new StringBuffer("SQLException ").append(lastException.getMessage()).toString());
            return count;
        }

        if (rs==null) {
            database.freeConnection(con);
            dbgFunc.x("getFunctionRowCount: Null resultset");
            return count;
        }

        try {
            if (rs.next())
                count = rs.getInt(1);
            ctxt.getStatement().close();
            rs.close();
        } catch (SQLException e) {
            lastException = e;
            messages = new Vector(1);
            messages.addElement(e.getMessage());
            database.freeConnection(con);
            dbgFunc.x(new StringBuffer("SQLException ").append(e.getMessage()).toString());
            return count;
        }

        database.freeConnection(con);
        dbgFunc.x(count);
        return count;
    }

    /**
     * Runs the statement already set on incontext and returns that same context. A null result set
     * leaves returnVector unchanged. An SQLException part way through is only traced, so the
     * functions built up to that row stay in the vector.
     */
    public Context getChildren(Context incontext, Vector returnVector) {

        CommonTrace dbgFunc = new NavTrace(this, "getChildren");
        new SQLExecute(incontext).run();
        ResultSet rs = incontext.getResultSet();

        if (rs==null) {
            dbgFunc.x("Null resultset");
            return incontext;
        }
        Function function;
        // Maps schema plus specific name to the Function already built. For example, schema "S1"
        // and specific name "F1" give the key "S1F1", so later rows for that function reach the
        // else branch.
        Hashtable ht = new Hashtable();
        try {
            while (rs.next()) {
                DSDB2String db2CharSchema = new DSDB2String(getRSStringChar(rs,1));
                DSDB2String db2CharFnName = new DSDB2String(getRSString(rs,2));
                String specificName = getRSString(rs,3);
                String fSchema = db2CharSchema.getString();
                Function existingFunction = (Function)ht.get(new StringBuffer(String.valueOf(fSchema)).append(specificName).toString());
                if (existingFunction == null) {
                    /* no match create a new object     */
                    function = new Function(db2CharFnName.getString(), specificName, fSchema, getDatabase());
                    // Remarks are taken only from a function's first row, since the later rows of
                    // that function repeat the same function-level column.
                    function.setRemarks(getRSString(rs,4));

                    String paramType = rs.getString(6);
                    String type = rs.getString(5);
                    if(paramType.equals("P")){
                        function.getInputTypes().addElement(type);
                    }
                    else{
                        function.setResultTypeName(type);
                    }
                    function.setParentTreeObject(this);
                    // Registered before the next row is read, so the rest of this function's rows
                    // find it in ht.
                    ht.put(new StringBuffer(String.valueOf(fSchema)).append(specificName).toString(), function);
                    returnVector.addElement(function);
                }
                else{
                    // Every later row for the same function adds its type to the input types when
                    // its rowType is "P"; any other rowType sets the result type.
                    if ("P".equals(rs.getString(6)))
                        existingFunction.getInputTypes().addElement(rs.getString(5));
                    else
                        existingFunction.setResultTypeName(rs.getString(5));
                }

            }
            rs.close();
        } catch (SQLException e) {
            dbgFunc.write("SQL Error");
        }
        dbgFunc.x();
        return incontext;
    }


    /**
     * Joins functions to their parameter rows on schema and specific name. wherePrefilter is
     * appended first and suffix after it, so suffix must hold the ORDER BY. If getting the
     * connection fails, it returns at once and leaves objCollection untouched.
     */
    public Context getFunctions(Context incontext, String wherePrefilter, String suffix) {
    	CommonTrace dbgFunc = new NavTrace(this, "getFunctions(String, String)");

    	String stmtText = new StringBuffer("SELECT f.FuncSchema, f.FuncName, f.SpecificName, f.Remarks, fp.typeName, fp.rowType FROM SysCat.Functions as f, Syscat.Funcparms as fp where f.specificName = fp.specificName and f.origin in ('B', 'E', 'U') and f.funcschema = fp.funcschema ").append(wherePrefilter).append(suffix).toString();
    	Connection connection = database.getConnection(incontext);
    	if (incontext.hasError()) {
    		database.freeConnection(connection);
            dbgFunc.x();
    		return incontext;
    	}

    	incontext.setSQL(stmtText);
    	Vector vec = new Vector();  // (Function)
    	getChildren(incontext,vec);
    	// An existing collection has its contents replaced. Otherwise one is created, bound to
    	// this context and folder, and typed as holding Function objects.
    	if (objCollection!=null)
    		objCollection.setVectorContents(vec);
    	else {
    		objCollection = new GenericObjectCollection(vec,incontext,this);

    		objCollection.setClassname(Function.class.getName());
    	}

    	database.freeConnection(connection);

    	dbgFunc.x();
    	return incontext;
    }


    /**
     * Reloads using the stored prefilter, and may prompt as loadChildren does; it returns true
     * whatever the load did.
     */
    public boolean refresh() {
        CommonTrace dbgFunc = new NavTrace(this, "refresh()");

        loadChildren((NavFilterCriteria)null,(Retryable)null);
		dbgFunc.x();

		return true;
    }

    public int getPluginObjectType() {
        return 31;
    }

    public String getPluginObjectName() {
        return database.getFullName();
    }
}  /* FunctionFolder    */
