/*
 * Represents one CHECK constraint and loads its catalog details. A constraint built with a Table
 * is marked defined; one built with only a Database is not, and it has no table until setTable is
 * called. The getters for definer, create time, function path, text and remarks call the inherited
 * details() before returning their field. obtainDetails queries SysCat.Checks joined with
 * SysCat.TabConst for the row matching the table's schema, the table name and the constraint name.
 * It stores the returned columns and resolves the owning Table among the database's Tables
 * children.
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

import javax.swing.Icon;

import navigator.NavTrace;

/**
 * CHECK CONSTRAINT creation/modification/deletion bean.
 */
class Check extends DB2UDBObject implements
        Cloneable
{
    private String checkName;
    private Table table;
    private Database database;
    private String definer;
    private String createTime;
    private String funcPath;
    private String text;
    private String remarks;

    /**
     * Basic constructor, saves information passed in in order to be used later
     */
    public Check( String name, Table tab )
    {
        CommonTrace trace = new NavTrace( this, "Check(1) " + name );

        // Save passed names and owner information for later use
        checkName = name;
        table = tab;
        database = table.getDatabase();
        setDefined( true );

        trace.x();
    }

    /**
     * Used for a constraint that has no table yet; getFullName and obtainDetails both need a table
     * set first.
     */
    public Check( String name, Database db )
    {
        CommonTrace trace = new NavTrace( this, "Check(2) " + name );

        // Save passed names and owner information for later use
        checkName = name;
        setDefined( false );
        this.database = db;

        trace.x();
    }

    /**
     * Default constructor
     */
    public Check()
    {
    }

    public void setDatabase( Database newDatabase )
    {
        database = newDatabase;
    }

    /**
     * True when obj equals the owning table or the database; null gives false.
     */
    public boolean isParent( DB2UDBObject obj )
    {
        CommonTrace trace = new NavTrace( this, "isParent(DB2UDBObject)" );
        boolean parent = false;

        if ( obj != null )
            parent = obj.equals( table ) || obj.equals( getDatabase() );

        trace.x( parent );
        return parent;
    }

    /**
     * Clone an object instance
     */
    public Object clone()
    {
        // The copy is built through the Database constructor, so it is marked not defined whatever
        // this instance's state; each copied getter first calls details().
        Check newCheck = new Check( getName(), getDatabase() );
        newCheck.setDefiner( getDefiner() );
        newCheck.setCreateTime( getCreateTime() );
        newCheck.setFunctionPath( getFuncPath() );
        newCheck.setText( getText() );
        newCheck.setTable( getTable() );
        newCheck.setName( getName() );
        newCheck.setRemarks( getRemarks() );

        return newCheck;
    }

    /**
     * Return true IFF text, name and remarks are equal, ignoring case
     */
    public boolean equals( Check check )
    {
        CommonTrace trace = new NavTrace( this, "equals(Check)" );
        boolean answer = false;

        // The argument and its text, name and remarks must be non-null. This overloads equals for
        // Check parameters, so calls through equals(Object) do not reach it.
        answer = check.getText().equalsIgnoreCase( getText() )
                && check.getName().equalsIgnoreCase( getName() )
                && check.getRemarks().equalsIgnoreCase( getRemarks() );

        trace.x( answer );

        return answer;
    }

    // Internal accessors
    private void setDefiner( String newDef )
    {
        definer = newDef;
    }

    private void setCreateTime( String newTime )
    {
        createTime = newTime;
    }

    public void setFunctionPath( String newPath )
    {
        funcPath = newPath;
    }

    public void setText( String newText )
    {
        text = newText;
    }

    public void setTable( Table newTable )
    {
        table = newTable;
    }

    public void setName( String newName )
    {
        checkName = newName;
    }

    public void setRemarks( String newRemarks )
    {
        remarks = newRemarks;
    }

    // External accessors
    // Obtain information from create time/reusable form of
    // information

    public Table getTable()
    {
        return table;
    }

    public String getName()
    {
        return checkName;
    }
    /**
     * Requires a table; gives the table's full name, a dot, then the constraint name.
     */
    public String getFullName()
    {
        return getTable().getFullName() + "." + getName();
    }
    public Database getDatabase()
    {
        return database;
    }

    public String getDefiner()
    {
        details();
        return definer;
    }

    public String getTabSchema()
    {
        // With no table, getTabSchema and getTabName both return an empty string rather than null.
        if ( getTable() == null )
            return "";

        return table.getSchemaName();
    }

    public String getTabName()
    {
        if ( getTable() == null )
            return "";

        return table.getName();
    }

    public String getCreateTime()
    {
        details();
        return createTime;
    }

    public String getFuncPath()
    {
        details();
        return funcPath;
    }

    public String getText()
    {
        details();
        return text;
    }

    public String getTableName()
    {
        return getTabName();
    }

    public String getRemarks()
    {
        details();
        return remarks;
    }

    public String getRemarksExpandSQuotes() {
        return new DSCommentString(this.getRemarks()).getString();
    }

    public void obtainDetails()
    {
        CommonTrace trace = new NavTrace( this, "obtainDetails()" );

        // Cleared first, so any early return leaves the details marked as not obtained.
        gotDetails = false;

        // The three key values pass through getStringAsNonDelimited before going into the quoted
        // WHERE literals; getTable() must be non-null here.
        String tabSchemaKey = new DSDataString( getTable().getSchemaName() ).getStringAsNonDelimited();
        String tabNameKey = new DSDataString( getTable().getName() ).getStringAsNonDelimited();
        String nameKey = new DSDataString( checkName ).getStringAsNonDelimited();

        // Use the system catalog tables to retrieve the
        // properties of the specified CHECK constraint
        String checkDetails = "SELECT a.definer, a.tabSchema, a.tabName, " +
                "a.create_Time, a.func_Path, a.text, " +
                "b.remarks " +
                "FROM SysCat.Checks as a, Syscat.TabConst as b " +
                "WHERE a.TabSchema = b.TabSchema " +
                "AND a.TabName = b.TabName " +
                "AND a.ConstName = b.ConstName " +
                "AND b.type = 'K' " +
                "AND a.tabSchema = '" + tabSchemaKey + "' " +
                "AND a.tabName   = '" + tabNameKey + "' " +
                "AND a.constName = '" + nameKey + "'";

        // The join keeps TabConst rows of type 'K' with the same schema, table and constraint
        // name, so one query yields both the check text and its remarks.
        trace.write( "checkDetails = " + checkDetails );
        Context cx = new Context( null );
        Connection con = database.getConnection( cx );
        cx.setSQL( checkDetails );
        new SQLExecute( cx ).run();

        // On a failed statement the fields keep their earlier values; each of the three exits
        // frees the connection taken at 616.
        if ( cx.getException() != null )
        {
            trace.write( cx.getException()  );
            freeConnection( con );

            trace.x( );
            return;
        }

        ResultSet rs = cx.getResultSet();

        try
        {
            // Process the available details
            rs.next();
            // Column positions follow the SELECT list: 1 definer, 2 schema, 3 table, 4 create
            // time, 5 function path, 6 text, 7 remarks.
            DSDB2String ccDefiner = new DSDB2String( getRSStringChar( rs, 1 ) );
            DSDB2String ccSchema = new DSDB2String( getRSStringChar( rs, 2 ) );
            DSDB2String ccTable = new DSDB2String( getRSString( rs, 3 ) );
            setDefiner( ccDefiner.getString() );

            // Find the table that the check constraint pertains to
            // so it can be used in the tree hierarchy
            GenericObjectVector tables = database.getChildren( "Tables", false,
                    new Context() );
            // The first Table whose schema and table name equal the returned values exactly
            // becomes the owner; if none matches, the current table is kept.
            for ( int i = 0; i < tables.size(); i++ )
            {
                Table tab = ( Table ) tables.elementAt( i );

                if ( tab.getSchemaName().equals( ccSchema.getString() ) )
                if ( tab.getTableName().equals( ccTable.getString() ) )
                {
                    setTable( tab );
                    break;
                }
            }

            setCreateTime( getRSString( rs, 4 ) );
            setFunctionPath( getRSString( rs, 5 ) );
            setText( getRSString( rs, 6 ) );
            setRemarks( getRSString( rs, 7 ) );

            // Clean up after returned query
            rs.close();
            cx.getStatement().close();
        }
        catch ( SQLException excpt )
        {
            // The exception is kept in lastException for callers to inspect, and gotDetails stays
            // false.
            lastException = excpt;
            freeConnection( con );
            trace.x( "SQLException = " + excpt.getMessage() );
            return;
        }

        // Set the flags indicating if the navigator-reusable fields were
        // inited
        gotDetails = true;

        freeConnection( con );
        trace.x( );
    }

    /**
     * Reports the constraint as a non-leaf and supplies no detail columns, display data or icon.
     */
    public boolean isLeaf()
    {
        return false;
    }

    public ContainerColumn[] getDetailColumns()
    {
        return null;
    }

    public void getDisplayData( Object data[] )
    {
        return;
    }

    public Icon getIcon( int stateMask )
    {
        return null;
    }
}   /* public class Check */
