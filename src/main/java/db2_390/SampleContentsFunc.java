/*
 * Fetches sample rows for a Table, View or Catalog node in a DB2 subsystem. getChildren takes the
 * node's subsystem, borrows a connection, builds a read-only uncommitted-read SELECT through
 * buildSQL, and runs it with SQLExecute. The shared Context carries the SQL text in and the
 * exception or result set back out. When either the connection step or the execution leaves an
 * exception in the context, null is returned. The connection is handed back to the subsystem
 * before the result set is returned. buildSQL can produce either a data query or a COUNT(*) query,
 * and a flag picks which one to return.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavTrace;

public class SampleContentsFunc 
{ 
    /**
     * columns holds TableColumn objects that choose the select list; null or empty selects every
     * column. Errors show up as a null return plus the exception left in the context, not as a
     * thrown exception.
     */
    public static ResultSet getChildren( Object node, 
                                         Vector columns, 
                                         int contentType, 
                                         Context context ) 
    { 
        CommonTrace trace = new NavTrace("SampleContentsFunc", "getChildren()"); 
        ResultSet rs = null; 
        Connection con = null; 
 
        Subsystem subsystem = null; 
 
        if( node instanceof Table ) 
            subsystem = ((Table)node).getSubsystem(); 
        else if( node instanceof View ) 
            subsystem = ((View)node).getSubsystem(); 
        else if( node instanceof Catalog ) 
            subsystem = ((Catalog)node).getSubsystem(); 
 
        // Success is judged by the context's exception, not by the returned connection.
        con = subsystem.getConnection(context); 
        if( context.getException() != null ) 
        { 
            trace.write( context.getException() ); 
            trace.x(); 
            return rs; 
        } 
 
        String sqlStatement; 
        // false asks for the data statement, not the COUNT(*) one.
        sqlStatement = buildSQL( false, 
                     subsystem.getZParms(context).getSQLDELI(), 
                     node, columns ); 
 
        // The statement reaches SQLExecute only through the context, and the outcome is read back
        // from that same context.
        context.setSQL(sqlStatement); 
        SQLExecute exec = new SQLExecute(context); 
        exec.run(); 
 
        if( context.getException() != null ) 
        { 
            trace.write( context.getException() ); 
            // The connection is freed on this failure path as well as on success.
            subsystem.freeConnection(con); 
            trace.x(); 
            return rs; 
        } 
 
        rs = context.getResultSet(); 
 
        subsystem.freeConnection(con); 
 
        trace.x();
        return rs; 
    } 
 
    /**
     * Passes no column list, so the select list becomes "*".
     */
    private static String buildSQL( boolean selectCount, 
                                    String sqlDelimiter, 
                                    Object node ) 
    { 
        return buildSQL( selectCount, sqlDelimiter, node, null ); 
    } 
 
    /**
     * Example: columns ID and NAME on a Table with authid A and name T give "SELECT ID, NAME FROM
     * A.T FOR FETCH ONLY WITH UR", and with selectCount true give "SELECT COUNT(*) FROM A.T".
     */
    private static String buildSQL( boolean selectCount, 
                                    String sqlDelimiter, 
                                    Object node, 
                                    Vector columns ) 
    { 
        CommonTrace trace = new NavTrace("SampleContentsFunc:", "buildSQL"); 
        String colList = null; 
        String sqlDataStatement = null; 
        String sqlCountStatement = null; 
        String qualifiedName = null; 
        String tableName = null; 
        String whereClause = null; 
        String countWhereClause = null; 
        String columnClause = null; 
 
        if( columns != null ) 
        { 
            for( int i = 0; i < columns.size(); i++ ) 
            { 
                // Every element must be a TableColumn, or the cast throws ClassCastException.
                TableColumn column = (TableColumn)columns.elementAt(i); 
                if( colList == null ) 
                    colList = column.getName(); 
                else 
                    colList = colList + ", " + column.getName(); 
            } 
 
            // An empty vector produces no names, so this falls back to all columns.
            if( colList == null ) 
                colList = "*"; 
 
        } 
        else 
            colList = "*"; 
 
        if( node instanceof Table ) 
        { 
            // The name is joined as qualifier.name with no quoting, so names are passed to SQL
            // exactly as stored.
            qualifiedName = ((Table)node).getAuthid() + "." + 
                            ((Table)node).getName(); 
            tableName = qualifiedName; 
        } 
        else if( node instanceof View ) 
        { 
            qualifiedName = ((View)node).getAuthid() + "." + 
                            ((View)node).getName(); 
            tableName = qualifiedName; 
        } 
        else if( node instanceof Catalog ) 
        { 
            // Catalog nodes take their qualifier from the creator field instead of an authid
            // getter.
            qualifiedName = ((Catalog)node).creator + 
                            "." + ((Catalog)node).getName(); 
            tableName = qualifiedName; 
        } 
 
        // With whereClause and columnClause as set above, both null, the first branch runs. FOR
        // FETCH ONLY makes the cursor read-only, and WITH UR reads without waiting on locks held
        // by other transactions.
        if( sqlDataStatement == null ) 
        { 
            if( whereClause == null && columnClause == null ) 
            { 
                sqlDataStatement = "SELECT " + colList + " FROM " + tableName + 
                                   " FOR FETCH ONLY WITH UR"; 
            } 
            else if( whereClause == null && columnClause != null ) 
            { 
                sqlDataStatement = "SELECT " + colList + " FROM " + tableName + 
                                   " WHERE " + columnClause + " FOR FETCH ONLY" + 
                                   " WITH UR"; 
            } 
            else if( whereClause != null && columnClause == null ) 
            { 
                sqlDataStatement = "SELECT " + colList + " FROM " + tableName + 
                                   " WHERE " + whereClause + 
                                   " FOR FETCH ONLY WITH UR"; 
            } 
            else if( whereClause != null && columnClause != null ) 
            { 
                sqlDataStatement = "SELECT " + colList + " FROM " + tableName + 
                                   " WHERE " + whereClause + 
                                   " AND " + 
                                   columnClause + " FOR FETCH ONLY" + 
                                   " WITH UR"; 
            } 
        } 
 
        // The count form carries no FOR FETCH ONLY or WITH UR suffix.
        if( sqlCountStatement == null ) 
        { 
            if( countWhereClause == null && columnClause == null ) 
                sqlCountStatement = "SELECT COUNT(*) FROM " + qualifiedName; 
            else if( countWhereClause == null && columnClause != null ) 
                sqlCountStatement = "SELECT COUNT(*) FROM " + qualifiedName + 
                                    " WHERE " + columnClause; 
            else if( countWhereClause != null && columnClause == null ) 
                sqlCountStatement = "SELECT COUNT(*) FROM " + qualifiedName + 
                                    " WHERE " + countWhereClause; 
            else if( countWhereClause != null && columnClause != null ) 
                sqlCountStatement = "SELECT COUNT(*) FROM " + qualifiedName + 
                                    " WHERE " + countWhereClause + 
                                    " AND " + columnClause; 
        } 
 
        String sqlStatement; 
        // Both statements are always built, and the flag only picks which one is returned.
        if( selectCount == true ) 
            sqlStatement = sqlCountStatement; 
        else 
            sqlStatement = sqlDataStatement; 
 // The exit trace records the chosen statement text.
 trace.x( sqlStatement );
        return sqlStatement; 
    } 
 
}
