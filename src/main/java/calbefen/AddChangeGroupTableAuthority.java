package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Class to display a group's authority to a table in the AddChange/detail dialog
 *
 * <p>Source File Name:  AddChangeGroupTableAuthority.java</p>
 */
public class AddChangeGroupTableAuthority extends GroupTableAuthority
{

  // Constructor 
  public AddChangeGroupTableAuthority(String groupName, Database db, 
                                      String schemaName, String tableName)
  {
    super(groupName, db,schemaName,tableName);
    
  }

  // Alternate Constructor 
  public AddChangeGroupTableAuthority()
  {
    super();
    
  }

  /**
   * Get a list of all detail column names for this class
   *
   */
  public ContainerColumn[] getDetailColumns()
  {
    // The order here must match getDisplayData: the table name first, then eight authorities. The
    // authority order differs from the SELECT order.
    ContainerColumn[] columns = new ContainerColumn[9];
    columns[0]= new ContainerColumn(NavStringPool.get(112),
                   String.class, 15);
    columns[1] = new ContainerColumn("SELECT",ImageIcon.class,10);
    columns[2] = new ContainerColumn("INSERT",ImageIcon.class,10);
    columns[3] = new ContainerColumn("UPDATE",ImageIcon.class,10);
    columns[4] = new ContainerColumn("DELETE",ImageIcon.class,10);
    columns[5] = new ContainerColumn("CONTROL",ImageIcon.class,10);
    columns[6] = new ContainerColumn("ALTER",ImageIcon.class,10);
    columns[7] = new ContainerColumn("INDEX",ImageIcon.class,10);
    columns[8] = new ContainerColumn("REFERENCES",ImageIcon.class,10);
       
    return(columns);
  }

  /**
   * Get this class' plural name
   *
   */
  public String getPlural()
  {
    return ("AddChangeGroupTableAuthorities");
  }
 /**
  * Fill in a string array with the data for the dialog
  * Match order of detail columns
  *
  */
  public void getDisplayData(Object[] data)
  {
    data[0] = getFullTableName();
    // authsChanged runs one index behind data because data[0] holds the table name. For example,
    // CONTROL is data[5] with authsChanged[4].
    data[1] = (Object)getAuthImage(getSelectAuth(),authsChanged[0]);
    data[2] = (Object)getAuthImage(getInsertAuth(),authsChanged[1]);
    data[3] = (Object)getAuthImage(getUpdateAuth(),authsChanged[2]);
    data[4] = (Object)getAuthImage(getDeleteAuth(),authsChanged[3]);
    data[5] = (Object)getAuthImage(getControlAuth(),authsChanged[4]);
    data[6] = (Object)getAuthImage(getAlterAuth(),authsChanged[5]);
    data[7] = (Object)getAuthImage(getIndexAuth(),authsChanged[6]);
    data[8] = (Object)getAuthImage(getRefAuth(),authsChanged[7]);

    return;
  }

  /**
   * Get a list of authorities for an object
   *
   * @param condition   additional sql for filtering
   * @param obj table or group this authority applies to
   * @param sort set the sort order of the vector
   * @param context SQL context
   * @return GenericObjectVector
   */
  protected GenericObjectVector getAuthorities(String condition, DB2UDBObject obj,
                                               String sort, Context context)
  {
    DSDB2String grantee;
    CommonTrace ct = new NavTrace(this,"getAuthorities()");

    // Build a vector to return
    GenericObjectVector objList = new GenericObjectVector("AddChangeGroupTableAuthority", 20, 20);
    
    // MAX and MIN of each authority are combined by getRealAuth
    String stmt =  "SELECT GRANTEE, a.TABSCHEMA, a.TABNAME,"+
        " MAX(CONTROLAUTH), MIN(CONTROLAUTH), "+
        "MAX(ALTERAUTH), MIN(ALTERAUTH),"+
        " MAX(DELETEAUTH), MIN(DELETEAUTH), "+
        "MAX(INDEXAUTH), MIN(INDEXAUTH), "+
        "MAX(INSERTAUTH), MIN(INSERTAUTH),"+
        " MAX(SELECTAUTH), MIN(SELECTAUTH), "+
        "MAX(REFAUTH), MIN(REFAUTH),"+
        " MAX(UPDATEAUTH), MIN(UPDATEAUTH)"+
       " FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t"+
                  " WHERE GRANTEETYPE = 'G'"+
                 " AND a.TABNAME = t.TABNAME"+
                  " AND a.TABSCHEMA = t.TABSCHEMA"+
                  " AND t.TYPE = 'T' "+
        condition+ 
        "GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME "+
                  sort;
    ct.write(stmt);

    // Get Connection
    Connection con = database.getConnection(context);

    // Set the context properties
    context.setSQL(stmt);
    new SQLExecute(context).run();
    // A failed execution returns null, while the other failure paths return an empty vector, so
    // callers must test for null. Every exit frees con first.
    if (context.getException() != null)
    {
      database.freeConnection(con);
      ct.write("Exception = "+
               lastException.getMessage());
      ct.x();
      return null;
    }

    // Get the result set
    ResultSet rs = context.getResultSet();
    if(rs==null)
    {
      database.freeConnection(con);
      ct.x("Null Resultset");
      return objList;
    }

    // Go through the result set and add authorities to the vector
    try
    {
      while(rs.next())
      {
        grantee = new DSDB2String(getRSStringChar(rs,1));
        DSDB2String schema = new DSDB2String(getRSStringChar(rs,2));
        DSDB2String name = new DSDB2String(getRSString(rs,3));      

        String schemaName = schema.getString();
        String tableName = name.getString();  

        AddChangeGroupTableAuthority auth = 
            new AddChangeGroupTableAuthority(grantee.getString(),database,
                                      schemaName,tableName);
        auth.setDefined(true);
        // Each authority reads its MAX and MIN pair by position, starting at 4 and 5 for CONTROL
        // through 18 and 19 for UPDATE. The order follows the SELECT list, not the display order,
        // so an edit to either must be carried through here.
        auth.setControlAuth(getRealAuth(rs.getString(4),rs.getString(5)));
        auth.setAlterAuth(getRealAuth(rs.getString(6),rs.getString(7)));
        auth.setDeleteAuth(getRealAuth(rs.getString(8),rs.getString(9)));
        auth.setIndexAuth(getRealAuth(rs.getString(10),rs.getString(11)));
        auth.setInsertAuth(getRealAuth(rs.getString(12),rs.getString(13)));
        auth.setSelectAuth(getRealAuth(rs.getString(14),rs.getString(15)));
        auth.setRefAuth(getRealAuth(rs.getString(16),rs.getString(17)));
        auth.setUpdateAuth(getRealAuth(rs.getString(18),rs.getString(19)));
        // All eight authorities are set before initializeOrigAuths, and the changed flags are
        // cleared last, so the loaded row shows as unchanged.
        auth.initializeOrigAuths();
        auth.setGotDetails(true);
        auth.setChanged(false);

        // An obj that is neither a Table nor a Group leaves both links unset.
        if (obj instanceof Table)
          auth.setTable((Table)obj);
        else if (obj instanceof Group)
          auth.setGroup((Group)obj);
        auth.resetAuthsChanged();
        objList.addElement(auth);
      }
      rs.close();
    }

    // Catch a SQL Exception if the result set loop has a problem
    catch(SQLException e)
    {
      // The error is recorded in context and an empty vector is returned. Callers must check
      // context to tell this apart from a table with no group grants.
      context.setException(e);
      database.freeConnection(con);
      ct.write("SQLException = "+
                e.getMessage());
      objList = new GenericObjectVector("AddChangeGroupTableAuthority");
      ct.x();
      return objList;
    }
       
    // Free the connection
    database.freeConnection(con);
    ct.x();
   
    return objList;

  }

}
