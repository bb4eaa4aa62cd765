/*
 * Table model whose rows are RegDetailsUser objects held in `userVector`. `getValueAt` maps column
 * 0 to the user object itself, 1 to infractions, 2 to rejections and any other column to 0.
 * `addUser` builds a row from a name and two counts.
 */
package license;

import common.ContainerColumn;

import navigator.NavStringPool;

public class RegDetailsUserData extends UserData
{


  static Class stringClass;
  // Column headings from the string pool.
  private static final String sUserId = NavStringPool.get(438);
  private static final String sInfractions = NavStringPool.get(436);
  private static final String sRejections = NavStringPool.get(437);
  /**
   * Built once per instance with string-pool headings and the lazily cached String class.
   */
  private final ContainerColumn columns[] = new ContainerColumn[] { new ContainerColumn(sUserId, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), new ContainerColumn(sInfractions, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), new ContainerColumn(sRejections, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) };


  public RegDetailsUserData()
  {
    setColumns(columns);
  }


  /**
   * Gets the value for the user object for a given column
   */
  public Object getValueAt(int rowIndex, int itemIndex)
  {

    // Every element must be a RegDetailsUser, or this cast throws.
    RegDetailsUser user  = (RegDetailsUser)userVector.elementAt(rowIndex);
    if ( itemIndex == 0 )
      return user;
    else if ( itemIndex == 1)
      return user.getInfractions();
    else if ( itemIndex == 2 )
      return user.getRejections();
    else
      return new Integer(0);
  }

  /**
   * Reports no columns.
   * @return 0
   */


  public int getColumnCount()
  {
    	return 0;

  }

  public void addUser(String userName, int numInfractions, int numRejections)
  {
    RegDetailsUser user;
    // Wraps the counts in a new row object and appends it through the inherited `addUser`.
    user = new RegDetailsUser(userName, numInfractions, numRejections);
    addUser(user);
  }
  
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
