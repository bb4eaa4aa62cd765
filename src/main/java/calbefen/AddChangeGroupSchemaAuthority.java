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
 * Class to display a group's authority to a schema
 *
 * <p>Source File Name:  AddChangeGroupSchemaAuthority.java</p>
 */
public class AddChangeGroupSchemaAuthority extends GroupSchemaAuthority
{

  // global static initializers
  private static ContainerColumn detailColumns[] = new ContainerColumn[0];


  // Constructor 
  public AddChangeGroupSchemaAuthority(String groupName, Database db, 
                                 String schemaName)
  {
    super(groupName,db, schemaName);
    
  }

  // Alternate Constructor 
  public AddChangeGroupSchemaAuthority()
  {
    super();
    
  }

  /**
   * Get this class' plural name
   *
   */
  public String getPlural()
  {
    return ("AddChangeGroupSchemaAuthorities");
  }

  /**
   * Get a list of all detail column names for this class
   *
   */
  public ContainerColumn[] getDetailColumns()
  {
    // These columns fix the layout that getDisplayData fills: name first, then CREATEIN, DROPIN
    // and ALTERIN.
    ContainerColumn[] columns = new ContainerColumn[4];
    columns[0]= new ContainerColumn(NavStringPool.get(5),
                                    String.class, 15);

    columns[1] = new ContainerColumn("CREATEIN",ImageIcon.class,10);
    columns[2] = new ContainerColumn("DROPIN",ImageIcon.class,10);
    columns[3] = new ContainerColumn("ALTERIN",ImageIcon.class,10);
       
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

    CommonTrace ct = new NavTrace(this,"getDisplayData(Object[]");
    data[0] = getSchemaName();

    // authsChanged runs one index behind data because data[0] holds the schema name. Reordering
    // the columns means changing both.
    data[1] = (Object)getAuthImage(getCreateinAuth(),authsChanged[0]);
    data[2] = (Object)getAuthImage(getDropinAuth(),authsChanged[1]);
    data[3] = (Object)getAuthImage(getAlterinAuth(),authsChanged[2]);
    ct.x();

    return;
  }

  /**
   * Get a list of authorities for an object
   *
   * @param condition   additional sql for filtering
   * @param obj schema or group this authority applies to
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
    GenericObjectVector objList = new GenericObjectVector("AddChangeGroupSchemaAuthority", 20, 20);
    
    // MAX and MIN of each authority are combined by getRealAuth
    String stmt = "SELECT GRANTEE, a.SCHEMANAME,"+
        " MAX(CREATEINAUTH), MIN(CREATEINAUTH),"+
        " MAX(DROPINAUTH), MIN(DROPINAUTH),"+
        " MAX(ALTERINAUTH), MIN(ALTERINAUTH)"+
        " FROM SYSCAT.SCHEMAAuth as a, SYSCAT.SCHEMATA as t"+
                  " WHERE GRANTEETYPE = 'G'"+
                 " AND a.SCHEMANAME = t.SCHEMANAME "+
                  condition+ 
        "GROUP BY GRANTEE, a.SCHEMANAME "+
                  sort;
    ct.write(stmt);

    Connection con = database.getConnection(context);


    // Set the context properties
    context.setSQL(stmt);
    new SQLExecute(context).run();
    // A failed execution returns null, unlike the empty vectors on the other paths, so callers
    // must test for null. Every exit frees con before returning.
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
    try
    {
      while(rs.next())
      {
        grantee = new DSDB2String(getRSStringChar(rs,1));
        DSDB2String xname = new DSDB2String(getRSStringChar(rs,2));
  
        String name = xname.getString();

        AddChangeGroupSchemaAuthority auth = 
            new AddChangeGroupSchemaAuthority(grantee.getString(), database,name);

        auth.setDefined(true);
 
        // Each authority uses the MAX and MIN pair at consecutive positions: 3 and 4, 5 and 6, 7
        // and 8. Changing the select list shifts these numbers.
        auth.setCreateinAuth(getRealAuth(rs.getString(3),rs.getString(4)));
        auth.setDropinAuth(getRealAuth(rs.getString(5),rs.getString(6)));
        auth.setAlterinAuth(getRealAuth(rs.getString(7),rs.getString(8)));

        // The authorities are set before initializeOrigAuths, and the changed flags are cleared
        // last, so the loaded row starts unchanged.
        auth.initializeOrigAuths();
        auth.setGotDetails(true);
        auth.setChanged(false);

        // An obj that is neither a Schema nor a Group leaves both links unset.
        if (obj instanceof Schema)
          auth.setSchema((Schema)obj);
        else if (obj instanceof Group)
          auth.setGroup((Group)obj);
        auth.resetAuthsChanged();
        objList.addElement(auth);
      }
      rs.close();
    }
    catch(SQLException e)
    {
      // The error stays in context while an empty vector is returned. Callers must check context
      // to tell a read failure from no rows.
      context.setException(e);
      database.freeConnection(con);
      ct.write("SQLException = "+
                e.getMessage());
      ct.x();
      return new GenericObjectVector("AddChangeGroupSchemaAuthority");
    }
       
    database.freeConnection(con);
    ct.x();
   
    return objList;

  }

}
