/*
 * Loads, per user grantee and view, the SELECT, INSERT, UPDATE, DELETE and CONTROL authorities
 * from the DB2 catalog and presents each grantee-view pair as a row of six grid columns.
 * getAuthorities joins SYSCAT.TABAUTH with SYSCAT.TABLES to keep only views and groups by grantee,
 * schema and view name. It builds one instance per result row, marked defined and unchanged,
 * linked to a View or User owner. getDetailColumns and getDisplayData share one column order,
 * while the authsChanged indices follow another.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavStringPool;
import navigator.NavTrace;

public class AddChangeUserViewAuthority extends UserViewAuthority
{

    public AddChangeUserViewAuthority(String grantee, Database database, String schema, String viewName)
    {
        super(grantee, database, schema, viewName);
    }

    public AddChangeUserViewAuthority()
    {
    }

    /**
     * Display columns run select, insert, update, delete, control, but the change flag read for
     * each is not its column position: UPDATE uses flag 3 and DELETE flag 2, the same
     * delete-before-update order in which getAuthorities sets the values.
     */
    public void getDisplayData(Object data[])
    {
        data[0] = getFullViewName();
        data[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
        data[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
        data[3] = getAuthImage(getUpdateAuth(), authsChanged[3]);
        data[4] = getAuthImage(getDeleteAuth(), authsChanged[2]);
        data[5] = getAuthImage(getControlAuth(), authsChanged[4]);
    }

    public ContainerColumn[] getDetailColumns()
    {
        // Six columns in getDisplayData's order: a width-15 text column headed by string-pool
        // entry 58, then one width-10 image column per authority.
        ContainerColumn columns[] = new ContainerColumn[6];
        columns[0] = new ContainerColumn(NavStringPool.get(58), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), 15);
        columns[1] = new ContainerColumn("SELECT", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10);
        columns[2] = new ContainerColumn("INSERT", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10);
        columns[3] = new ContainerColumn("UPDATE", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10);
        columns[4] = new ContainerColumn("DELETE", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10);
        columns[5] = new ContainerColumn("CONTROL", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10);
        return columns;
    }

    public String getPlural()
    {
        return "AddChangeUserViewAuthorities";
    }

    /**
     * Returns null when the context reports an exception after execution, and the still-empty
     * vector when no result set comes back. After an SQLException while reading rows, it stores
     * the exception in the context and returns a new empty vector. The connection is freed on each
     * of these paths.
     */
    protected GenericObjectVector getAuthorities(String filter, DB2UDBObject owner, String suffix, Context context)
    {
        CommonTrace commontrace = new NavTrace(this, "getAuthorities()");
        GenericObjectVector genericobjectvector = new GenericObjectVector("AddChangeUserViewAuthority", 20, 20);
        // The join on schema and name together with t.type = 'V' keeps only views. filter is
        // placed verbatim between that WHERE clause and GROUP BY, so it must be empty or
        // conditions starting with AND and ending in a space; suffix follows GROUP BY. Result
        // columns 4 to 13 are MAX/MIN pairs in the order select, insert, delete, update, control.
        String sql = (new StringBuffer()).append("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, MAX(SELECTAUTH), MIN(SELECTAUTH), MAX(INSERTAUTH), MIN(INSERTAUTH), MAX(DELETEAUTH), MIN(DELETEAUTH), MAX(UPDATEAUTH), MIN(UPDATEAUTH), MAX(CONTROLAUTH), MIN(CONTROLAUTH) FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t WHERE a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.type = \'V\' AND granteeType = \'U\' ").append(filter).append("GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ").append(suffix).toString();
        commontrace.write(sql);
        Connection connection = database.getConnection(context);
        context.setSQL(sql);
        SQLExecute sqlexecute = new SQLExecute(context);
        sqlexecute.run();
        if(context.getException() != null)
        {
            database.freeConnection(connection);
            commontrace.write((new StringBuffer()).append("Exception = ").append(lastException.getMessage()).toString());
            commontrace.x();
            return null;
        }
        ResultSet resultset = context.getResultSet();
        if(resultset == null)
        {
            database.freeConnection(connection);
            commontrace.x("Null Resultset");
            return genericobjectvector;
        }
        try
        {
            while(resultset.next()) 
            {
                DSDB2String dsGrantee = new DSDB2String(getRSStringChar(resultset, 1));
                DSDB2String dsSchema = new DSDB2String(getRSStringChar(resultset, 2));
                DSDB2String dsViewName = new DSDB2String(getRSString(resultset, 3));
                String schema = dsSchema.getString();
                String viewName = dsViewName.getString();
                AddChangeUserViewAuthority addchangeuserviewauthority = new AddChangeUserViewAuthority(dsGrantee.getString(), database, schema, viewName);
                addchangeuserviewauthority.setDefined(true);
                // Each authority is getRealAuth of its MAX and MIN over the grouped rows; for
                // example DELETE takes columns 8 and 9, and UPDATE takes columns 10 and 11.
                addchangeuserviewauthority.setSelectAuth(getRealAuth(resultset.getString(4), resultset.getString(5)));
                addchangeuserviewauthority.setInsertAuth(getRealAuth(resultset.getString(6), resultset.getString(7)));
                addchangeuserviewauthority.setDeleteAuth(getRealAuth(resultset.getString(8), resultset.getString(9)));
                addchangeuserviewauthority.setUpdateAuth(getRealAuth(resultset.getString(10), resultset.getString(11)));
                addchangeuserviewauthority.setControlAuth(getRealAuth(resultset.getString(12), resultset.getString(13)));
                // Runs only after all five setters so it sees the loaded values; the next two
                // calls mark the object loaded and unmodified.
                addchangeuserviewauthority.initializeOrigAuths();
                addchangeuserviewauthority.setGotDetails(true);
                addchangeuserviewauthority.setChanged(false);
                // Only a View or User owner is linked; any other owner type leaves both unset.
                if(owner instanceof View)
                    addchangeuserviewauthority.setView((View)owner);
                else
                if(owner instanceof User)
                    addchangeuserviewauthority.setUser((User)owner);
                // Flags are reset last, once the auths and the owner link are in place.
                addchangeuserviewauthority.resetAuthsChanged();
                genericobjectvector.addElement(addchangeuserviewauthority);
            }
            resultset.close();
        }
        catch(SQLException sqlexception)
        {
            context.setException(sqlexception);
            database.freeConnection(connection);
            commontrace.write((new StringBuffer()).append("SQLException = ").append(sqlexception.getMessage()).toString());
            GenericObjectVector emptyVector = new GenericObjectVector("AddChangeUserViewAuthority");
            commontrace.x();
            return emptyVector;
        }
        database.freeConnection(connection);
        commontrace.x();
        return genericobjectvector;
    }

    /**
     * Resolves a class by name for the cached Class fields, rethrowing a missing class as
     * NoClassDefFoundError.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static Class class$java$lang$String;
    static Class class$javax$swing$ImageIcon;
}
