/*
 * Loads, per user grantee and tablespace, the USE authority recorded in the DB2 catalog and wraps
 * each pair as an object the navigator can show in a two-column grid. getAuthorities runs one
 * grouped query through the context's SQLExecute. It turns each result row into a fresh instance
 * marked defined and unchanged, tied to the owning Tablespace or User. getDetailColumns and
 * getDisplayData must agree on column order: name first, then the USE image.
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

public class AddChangeUserTablespaceAuthority extends UserTablespaceAuthority
{

    public AddChangeUserTablespaceAuthority(String grantee, Database database, String tablespaceName)
    {
        super(grantee, database, tablespaceName);
    }

    public AddChangeUserTablespaceAuthority()
    {
    }

    public ContainerColumn[] getDetailColumns()
    {
        // Two columns whose positions match getDisplayData: a width-15 text column headed by
        // string-pool entry 132, then a width-10 USE image column; the Class objects come from the
        // static fields filled on first use.
        return (new ContainerColumn[] {
            new ContainerColumn(NavStringPool.get(132), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), 15), new ContainerColumn("USE", class$javax$swing$ImageIcon != null ? class$javax$swing$ImageIcon : (class$javax$swing$ImageIcon = class$("javax.swing.ImageIcon")), 10)
        });
    }

    public void getDisplayData(Object data[])
    {
        data[0] = getFullTablespaceName();
        // The image depends on both the current USE value and flag 0 of authsChanged.
        data[1] = getAuthImage(getUseAuth(), authsChanged[0]);
    }

    public String getPlural()
    {
        return "AddChangeUserTablespaceAuthorities";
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
        GenericObjectVector genericobjectvector = new GenericObjectVector("AddChangeUserTablespaceAuthority", 20, 20);
        // filter is spliced in verbatim between the fixed WHERE clause and GROUP BY, so it must be
        // empty or extra conditions such as AND GRANTEE = 'X' followed by a space; suffix follows
        // GROUP BY. Grouping folds several catalog rows for one grantee and tablespace into one
        // result row.
        String sql = (new StringBuffer()).append("SELECT GRANTEE, TBSPACE, MAX(USEAUTH), MIN(USEAUTH) FROM SYSCAT.TBSPACEAUTH WHERE GRANTEETYPE = \'U\' ").append(filter).append("GROUP BY GRANTEE, TBSPACE ").append(suffix).toString();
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
                DSDB2String dsTablespaceName = new DSDB2String(getRSString(resultset, 2));
                String tablespaceName = dsTablespaceName.getString();
                AddChangeUserTablespaceAuthority addchangeusertablespaceauthority = new AddChangeUserTablespaceAuthority(dsGrantee.getString(), database, tablespaceName);
                addchangeusertablespaceauthority.setDefined(true);
                // MAX and MIN of USEAUTH over the grouped rows are both passed to getRealAuth,
                // which yields the single stored value.
                addchangeusertablespaceauthority.setUseAuth(getRealAuth(resultset.getString(3), resultset.getString(4)));
                // Runs after the auth setter so it sees the loaded value; the next two calls mark
                // the object loaded and unmodified.
                addchangeusertablespaceauthority.initializeOrigAuths();
                addchangeusertablespaceauthority.setGotDetails(true);
                addchangeusertablespaceauthority.setChanged(false);
                // Only a Tablespace or User owner is linked; any other owner type leaves both
                // unset.
                if(owner instanceof Tablespace)
                    addchangeusertablespaceauthority.setTablespace((Tablespace)owner);
                else
                if(owner instanceof User)
                    addchangeusertablespaceauthority.setUser((User)owner);
                addchangeusertablespaceauthority.resetAuthsChanged();
                genericobjectvector.addElement(addchangeusertablespaceauthority);
            }
            resultset.close();
        }
        catch(SQLException sqlexception)
        {
            context.setException(sqlexception);
            database.freeConnection(connection);
            commontrace.write((new StringBuffer()).append("SQLException = ").append(sqlexception.getMessage()).toString());
            GenericObjectVector emptyVector = new GenericObjectVector("AddChangeUserTablespaceAuthority");
            commontrace.x();
            return emptyVector;
        }
        database.freeConnection(connection);
        commontrace.x();
        return genericobjectvector;
    }

    /**
     * Resolves a class by name for the cached Class fields, rethrowing ClassNotFoundException as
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
