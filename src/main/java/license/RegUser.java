/*
 * Shows one registered user as a one-column table row. The column heading is read once from the
 * navigator string pool, and the value is the user name.
 */
package license;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Row of the registered users table: the user id.
 */
public class RegUser extends User
{
  private static final String sUserId = NavStringPool.get(438);

  public RegUser(String userId)
  {
    super(userId);
    setColumns(new ContainerColumn[] { new ContainerColumn(sUserId, String.class) });
  }

  public String[] getDetailHeadings()
  {
    CommonTrace t = new NavTrace(this, "getDetailHeadings");
    String[] headings = {sUserId};
    t.x();
    return headings;
  }

  public void getData(Object[] objs, Object column)
  {
    // Fills only the first slot, whatever column is asked for, since the row has a single column.
    objs[0] = getUserName();
  }

  public String toString()
  {
    return getUserName();
  }
}
