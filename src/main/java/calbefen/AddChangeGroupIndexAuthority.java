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
 * Display a group's authority to an index in the AddChange dialog
 *
 * <p>Source File Name:  AddChangeGroupIndexAuthority.java</p>
 */

public class AddChangeGroupIndexAuthority extends GroupIndexAuthority
{

  // Constructor 
  public AddChangeGroupIndexAuthority(String groupName, Database db, 
      String schemaName, String indexName)
  {
    super(groupName, db,schemaName,indexName);
    
  }

  // Alternate Constructor 
  public AddChangeGroupIndexAuthority()
  {
    super();
    
  }

  /**
   * Get this class' plural name
   *
   */
  public String getPlural()
  {
    return ("AddChangeGroupIndexAuthorities");
  }

  /**
   * Get a list of all detail column names for this class
   *
   */
  public ContainerColumn[] getDetailColumns()
  {
    ContainerColumn[] columns = new ContainerColumn[2];
    columns[0]= new ContainerColumn(NavStringPool.get(56),
                                             String.class, 15);

    columns[1] = new ContainerColumn("CONTROL", ImageIcon.class,10);
       
    return(columns);
  }

 /**
  * Fill in a string array with the data for the dialog
  * Match order of detail columns
  *
  */
  public void getDisplayData(Object[] data)
  {
    data[0] = getFullIndexName();
    // authsChanged runs one index behind data because data[0] holds the index name. Keep both in
    // the same order as getDetailColumns.
    data[1] = (Object)getAuthImage(getControlAuth(), authsChanged[0]);
  

    return;
  }

  /**
   * Get a list of authorities for an object
   *
   * @param condition   additional sql for filtering
   * @param obj index or group this authority applies to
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
    GenericObjectVector objList = new GenericObjectVector("AddChangeGroupIndexAuthority", 20,20);
    
    // The filter is spliced in between the WHERE clause and GROUP BY with no space added after it.
    // So condition must be empty, or be a clause such as AND ... that ends with a space. Grouping
    // gives one row per group and index, even when the catalog holds several grants for that pair.
    String stmt = "SELECT GRANTEE, CREATOR, NAME, MAX(CONTROLAUTH)"+
                  " FROM SYSIBM.SYSINDEXAUTH WHERE GRANTEETYPE = 'G' "+
                  condition+
                  "GROUP BY GRANTEE, CREATOR, NAME "+
                  sort ;
    ct.write(stmt);

    // Get Connection
    Connection con = database.getConnection(context);

    // Set the context properties
    context.setSQL(stmt);
    new SQLExecute(context).run();
    // A failed execution returns null, unlike the empty vectors returned below, so callers must
    // test for null. Every exit frees con first.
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

    // Go through the result set and add objects to the total obj vector
    try
    {
      while(rs.next())
      {
        // Result columns are read by SELECT position. Reordering the select list means renumbering
        // these reads. CREATOR is used as the index schema.
        grantee = new DSDB2String(getRSStringChar(rs,1));
        DSDB2String schema = new DSDB2String(getRSStringChar(rs,2));
        DSDB2String name = new DSDB2String(getRSString(rs,3));      

        String schemaName = schema.getString();
        String indexName = name.getString();

        AddChangeGroupIndexAuthority auth = 
            new AddChangeGroupIndexAuthority(grantee.getString(),database,
            schemaName,indexName);
        auth.setDefined(true);

        // Only MAX is selected here, so the value is set directly rather than through getRealAuth.
        auth.setControlAuth(rs.getString(4));
        // The authority is set before initializeOrigAuths, and the changed flags are cleared last,
        // so a freshly loaded row shows as unchanged.
        auth.initializeOrigAuths();
        auth.setGotDetails(true);
        auth.setChanged(false);

        // An obj that is neither an Index nor a Group leaves both links unset.
        if (obj instanceof Index)
          auth.setIndex((Index)obj);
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
      // A read failure is kept in context and an empty vector is returned, so callers find the
      // error there rather than through a null result.
      context.setException(e);
      database.freeConnection(con);
      ct.write("SQLException = "+
                e.getMessage());
      objList = new GenericObjectVector("AddChangeGroupIndexAuthority");
      ct.x();
      return objList;
    }
       
    // Free the connection
    database.freeConnection(con);
    ct.x();
   
    return objList;

  }

}
