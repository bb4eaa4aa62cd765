/*
 * One row of the current users table. The constructor sets the shared COLUMNS on every row.
 * getData fills the three cells in the same order as those columns and the detail headings. The
 * heading texts are read from the string pools once, when the class is loaded.
 */
package license;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Row of the current users table (reply of request 504): the user id, the client the user is
 * connected from (servers from 7.1 on) and the number of the user's connections.
 */
public class CurrentUser extends User
{
  /**
   * Loaded once at class initialization and shared by COLUMNS and getDetailHeadings, so the
   * headings and the columns always match.
   */
  private static final String sUserId = NavStringPool.get(438);
  private static final String sClient = LcStringPool.get(187);
  private static final String sConnections = LcStringPool.get(188);

  /** the columns, for the table while it has no rows */
  static final ContainerColumn[] COLUMNS = {
    new ContainerColumn(sUserId, String.class),
    new ContainerColumn(sClient, String.class),
    new ContainerColumn(sConnections, Integer.class)
  };

  private String client;
  private Integer connections;

  public CurrentUser(String userId, String client, int connections)
  {
    super(userId);
    this.client = client;
    // Boxed once here so getData can hand out the same object for every paint.
    this.connections = new Integer(connections);
    setColumns(COLUMNS);
  }

  public CurrentUser(String userId, int connections)
  {
    // For a user with no client, the client cell shows an empty string.
    this(userId, "", connections);
  }

  public String[] getDetailHeadings()
  {
    CommonTrace t = new NavTrace(this, "getDetailHeadings");
    String[] headings = {sUserId, sClient, sConnections};
    t.x();
    return headings;
  }

  /**
   * The column argument is ignored; objs must have room for at least three entries, filled in
   * COLUMNS order.
   */
  public void getData(Object[] objs, Object column)
  {
    objs[0] = getUserName();
    objs[1] = client;
    objs[2] = connections;
  }
}
