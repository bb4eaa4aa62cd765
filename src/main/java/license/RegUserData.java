/*
 * One-column table model of RegUser rows keyed by user name. The column width follows the heading
 * length, but is never below 16.
 */
package license;

import common.ContainerColumn;

import java.util.Vector;

import navigator.NavStringPool;

public class RegUserData extends UserData
{
  static Class stringClass;
   /* Construction */
  public RegUserData()
  {
    ContainerColumn contColumn;
    // For example, a 7-character heading gives width 16 and a 20-character heading gives 20.
    int width = NavStringPool.get(438).length();
    // minimum column width of 16
    width = width < 16 ? 16 : width;
    contColumn = new ContainerColumn(NavStringPool.get(438),
                                     stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                                     width);
    ContainerColumn[] columns = new ContainerColumn[1];
    columns[0] = contColumn;
    setColumns(columns);
    // Each instance starts with its own empty row list.
    userVector = new Vector();
  }

  public Object getValueAt(int row, int col)
  {
   RegUser regUser;
   regUser = (RegUser)userVector.elementAt(row);
   // Column 0 returns the RegUser itself; any other column gives 0.
   if(col == 0)
    return regUser;
   else
    return new Integer(0);
  }

  public void addUser(String userName)
  {
    RegUser regUser;
    regUser = new RegUser(userName);
    addUser(regUser);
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
