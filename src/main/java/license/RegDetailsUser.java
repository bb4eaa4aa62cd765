/*
 * One row of the registration details table: a user name plus boxed infraction and rejection
 * counts. `getData` writes the name, infractions and rejections into slots 0, 1 and 2 in that
 * order, matching the headings from `getDetailHeadings`. Column objects are built in the
 * constructor and share a lazily loaded String class.
 */
package license;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import navigator.NavStringPool;
import navigator.NavTrace;

public class RegDetailsUser extends User
{
  private Integer infractions;
  private Integer rejections;
  /**
   * Shared across instances; filled by `classForName` the first time any column needs it, then
   * reused.
   */
  static Class stringClass;
  private static final String sUserId = NavStringPool.get(438);
  private static final String sInfractions = NavStringPool.get(436);
  private static final String sRejections = NavStringPool.get(437);


  public RegDetailsUser(String userId, int infractions, int rejections)
  {
    super(userId);
    this.infractions = new Integer(infractions);
    this.rejections = new Integer(rejections);
    // All three columns use the cached String class, which is loaded on first use.
    setColumns(new ContainerColumn[] { new ContainerColumn(sUserId, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), new ContainerColumn(sInfractions, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), new ContainerColumn(sRejections, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) });
  }



    public Integer getInfractions()
    {
      CommonTrace t = new NavTrace(this, "getInfractions");
      t.x();
      return infractions;
    }

    public Integer getRejections()
    {
      CommonTrace t = new NavTrace(this, "getRejections");
      t.x();
      return rejections;
    }


    public String[] getDetailHeadings()
    {
      CommonTrace t = new NavTrace(this, "getDetailHeadings");
      String[] headings = {sUserId, sInfractions, sRejections};
      t.x();
      return headings;
    }


    /**
     * The column argument is ignored; every slot is filled just as the one-argument form does.
     */
    public void getData(Object[] objs, Object column)
    {
      CommonTrace t = new NavTrace(this, "getData");
      getData(objs);
      t.x();
    }


  /**
   * The array must have at least three slots.
   */
  public void getData(Object[] objs)
  {
    CommonTrace t = new NavTrace(this, "getData");
    objs[0] = getUserName();
    objs[1] = infractions;
    objs[2] = rejections;
    t.x();
  }




  public ContainerColumn[] getColumns(Object obj)
  {
    CommonTrace t = new NavTrace(this, "getColumns");
    t.x();
    // Returns null whatever `obj` is.
    return null;
  }

  public String getName()
  {
    CommonTrace t = new NavTrace(this, "getName");
    t.x();
    return "RegDetailsUser";
  }

  /**
   * Converts the checked lookup failure into an unchecked error, so column construction needs no
   * try block.
   */
  static Class classForName(String s)
  {
    Class obj;
    try
    {
      obj = Class.forName(s);
    }
    catch(ClassNotFoundException clasnotfoundexception)
    {
      throw new NoClassDefFoundError(clasnotfoundexception.getMessage());
    }
    return obj;
  }
}
