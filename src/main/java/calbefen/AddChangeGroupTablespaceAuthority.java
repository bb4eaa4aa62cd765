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
 * Class to display a group's authority to a table space in the AddChange dialog
 *
 * <p>Source File Name:  AddChangeGroupTablespaceAuthority.java</p>
 */
public class AddChangeGroupTablespaceAuthority extends GroupTablespaceAuthority
{

  // Constructor 
  public AddChangeGroupTablespaceAuthority(String groupName, 
                                           Database db,
                                           String tablespaceName)
  {
    super(groupName, db,tablespaceName);
    
  }

  // Alternate Constructor 
  public AddChangeGroupTablespaceAuthority()
  {
    super();
    
  }

  /**
   * Get this class' plural name
   *
   */
  public String getPlural()
  {
    return ("AddChangeGroupTablespaceAuthorities");
  }

  /**
   * Get a list of all detail column names for this class
   *
   */
  public ContainerColumn[] getDetailColumns()
  {
    ContainerColumn[] columns = new ContainerColumn[2];
    columns[0]= new ContainerColumn(NavStringPool.get(132),
                   String.class, 15);
    columns[1] = new ContainerColumn("USE",ImageIcon.class,10);
       
    return(columns);
  }

  /**
   * Fill in a string array with the data for the dialog
   * Match order of detail columns
   *
   * @param data array to fill in with data
   */
  public void getDisplayData(Object[] data)
  {
    data[0] = getFullTablespaceName();
    // authsChanged runs one index behind data because data[0] holds the table space name. Keep
    // both matched to getDetailColumns.
    data[1] = (Object)getAuthImage(getUseAuth(), authsChanged[0]);

    return;
  }

  /**
   * Get a list of authorities for an object
   *
   * @param condition   additional sql for filtering
   * @param obj table space or group this authority applies to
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
    GenericObjectVector objList = new GenericObjectVector("AddChangeGroupTablespaceAuthority", 20,20);
    
    // condition is inserted after the GRANTEETYPE test, with no space added before GROUP BY. So it
    // must be empty, or be a clause such as AND ... that ends with a space. Grouping gives one row
    // per group and table space, even when several grants exist for that pair.
    String stmt = "SELECT GRANTEE, TBSPACE, MAX(USEAUTH), MIN(USEAUTH)"+
                  " FROM SYSCAT.TBSPACEAUTH WHERE GRANTEETYPE = 'G' "+
                  condition+
                  "GROUP BY GRANTEE, TBSPACE "+
                  sort ;
    ct.write(stmt);

    // Get Connection
    Connection con = database.getConnection(context);

    // Set the context properties
    context.setSQL(stmt);
    new SQLExecute(context).run();
    // A failed execution returns null, unlike the empty vectors returned on the other paths, so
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
        // Columns are read by SELECT position. Columns 3 and 4 are MAX(USEAUTH) and MIN(USEAUTH),
        // so changing the select list means renumbering these reads.
        grantee = new DSDB2String(getRSStringChar(rs,1));
        DSDB2String xname = new DSDB2String(getRSString(rs,2));      

        String name = xname.getString();

        AddChangeGroupTablespaceAuthority auth = 
            new AddChangeGroupTablespaceAuthority(grantee.getString(),database,
                                           name);
        auth.setDefined(true);
 
        // A "G" row makes MIN "G", which wins over the MAX of "Y".
        auth.setUseAuth(getRealAuth(rs.getString(3), rs.getString(4)));
        // The authority is set before initializeOrigAuths, and the changed flags are cleared last,
        // so a freshly loaded row shows as unchanged.
        auth.initializeOrigAuths();
        auth.setGotDetails(true);
        auth.setChanged(false);

        // An obj that is neither a Tablespace nor a Group leaves both links unset.
        if (obj instanceof Tablespace)
          auth.setTablespace((Tablespace)obj);
        else if (obj instanceof Group)
          auth.setGroup((Group)obj);
        auth.resetAuthsChanged();
        objList.addElement(auth);
      }
      rs.close();
    }
    // Catch and display a SQLException
    catch(SQLException e)
    {
      // The SQLException is stored in context and an empty vector is returned. Callers must look
      // there to tell a read failure from no grants.
      context.setException(e);
      database.freeConnection(con);
      ct.write("SQLException = "+
                e.getMessage());
      objList = new GenericObjectVector("AddChangeGroupTablespaceAuthority");
      ct.x();
      return objList;
    }
       
    // Free the connection
    database.freeConnection(con);
    ct.x();
   
    return objList;

  }

}
