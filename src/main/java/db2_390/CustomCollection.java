package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import calbefen.Host;

import java.util.Vector;

import javax.swing.Icon;

import navigator.CustomAddFolderAction;
import navigator.CustomInterface;
import navigator.LocateStringTable;
import navigator.NavCatalogColumn;
import navigator.NavTrace;

/**
 * CustomCollection is the container that contains custom
 * (user defined) folders.
 *
 */

public class CustomCollection extends DB2MVSObject implements LocateInterface390, CustomInterface, D390StringPoolValues
{
  /**
   * reference to the subsystem related to this object
   */
  private Subsystem subsystem;
  /**
   * reference to the database related to this object
   */
  private Database database;

  /**
	* Action to add (create) a new custom folder
  */
  Locate addFolderAction = new Locate(LocateStringTable.MENU_NEW_FOLDER, 130);

  /**
   * This is null while the class initializes, so classForName fills it when detailColumns is
   * built. A missing class surfaces as NoClassDefFoundError.
   */
  static Class navObjectClass;

  /**
	* Columns displayed in the table view of this object.
  */
  private static NavCatalogColumn[] detailColumns = {
    new NavCatalogColumn(D390StringPool.get(259), navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")), "name")
    };


  /**
   * CustomCollection constructor
   *
   * @param subsystem the subsystem related to this folder
   * @param name the name of this folder
   */

  public CustomCollection(Subsystem subsystem, String name)
  {
		// Folder at subsystem level: database stays null, so getScope returns null and type
		// lookups go to the subsystem.
		super(name);

		CommonTrace t = new NavTrace(this, "constructor");
	  t.write("  subsys=" + subsystem);
	  t.write("  name=" + name);

		this.subsystem = subsystem;
		this.database = null;
		isContainer = true;
		t.x();
  }

  /**
   * CustomCollection constructor
   *
   * @param database the database related to this folder
   * @param name the name of this folder
   */

  public CustomCollection(Database database, String name)
  {
		super(name);

		CommonTrace t = new NavTrace(this, "constructor");
      t.write("  database=" + database);
      t.write("  name=" + name);

		this.database = database;
		// The subsystem always comes from the database, so database must not be null here.
		this.subsystem = database.getSubsystem();
		isContainer = true;

		t.x();
  }

  /**
   * @return this objects subsystem
	* For folders that are under a database and subsystem
	* this will return the proper subsystem.
   */

  public Subsystem getSubsystem()
  {
		return subsystem;
  }

  /**
   * @return Database associated with this object
   */

  public Database getDatabase()
  {
    return database;
  }

  /**
   * Get the scope for filtering of data retrieval
   *
   * @return scope
  */

  public Object getScope()
  {
	  // The scope is the database, which is null for a folder built from a subsystem alone.
	  return database;
  }

  /**
   * @return the types of objects that can be found (used for the Find action).
   */

  public String[] getFindObjectTypes()
  {
		// A database takes precedence over the subsystem; the result is null when neither is set.
		// getSQLObjectTypes and getNonSQLObjectTypes follow the same order.
		if (database != null)
		{
			return database.getFindObjectTypes();
		}
		else if (subsystem != null)
		{
			return subsystem.getFindObjectTypes();
		}

		return null;
  }

  /**
   * @return the object types that can be shown in the Run SQL and Visualizer.
   */

  public String[][] getSQLObjectTypes()
  {
		if (database != null)
		{
			return database.getSQLObjectTypes();
		}
		else if (subsystem != null)
		{
			return subsystem.getSQLObjectTypes();
		}

		return null;
  }

  /**
   * @return the object types that can be shown in the Mixed SQL and non SQL dialog.
   */

  public String[][] getNonSQLObjectTypes()
  {
		if (database != null)
		{
			return database.getNonSQLObjectTypes();
		}
		else if (subsystem != null)
		{
			return subsystem.getNonSQLObjectTypes();
		}

		return null;
  }

  /**
   * Check if this object is a leaf node in the catalog tree (i.e. has no children).
   *
   * @return true if this object is a leaf
   */

  public boolean isLeaf()
  {
		// Always false, so the folder is treated as having possible children even when empty.
		return false;
  }

  /**
   * @param columns  the data; this object is put in columns[0]
   * @param scope not used
   */

  public void getData(Object[] columns, Object scope)
  {
		// The object itself fills the single "name" column of detailColumns.
		columns[0] = this;
  }

  /**
   * @param scope not used
   * @return set of columns
   */

	public ContainerColumn[] getColumns(Object scope)
	{
		return detailColumns;
	}

  /**
   * @return Icon
   */

  public Icon getIcon(int level)
  {
		return super.getIcon(level);
  }

  /**
   * @return Text for the info area heading
   */

  public String getNameForInfoArea()
  {
		// Example: subsystem SYS1, database DB1 and folder F1 give "SYS1 - DB1 - F1"; without a
		// database the result is "SYS1 - F1".
		if (database==null)
	  return new StringBuffer(String.valueOf(getSubsystem().getName())).append(" - ").append(getName()).toString();
		else
		return new StringBuffer(String.valueOf(getSubsystem().getName())).append(" - ").append(getDatabase().getName()).append(" - ").append(getName()).toString();
  }

  /**
   * @return delimiter character for Common Model
   */

  public char getDelimiter()
  {
		return CMDef390.getDelimiter(getSubsystem());
  }

  /**
   * @return escape character for Common Model
   */

  public char getEscCh()
  {
		return CMDef390.getEscCh(getSubsystem());
  }

  /**
   * @return Vector containing the parents for this instance
   * of DB2.. This includes any predecessors in a cascaded
   * selection, such as Subsystem.
   */

  public Vector getParentsForObject()
  {
	Vector parents = new Vector();

	// Parents are ordered outermost first: the subsystem, then the database if there is one.
	if (subsystem != null)
		parents.addElement(subsystem);

	Database database = getDatabase();
	if (database != null)
		parents.addElement(database);

	return parents;
  }

  /**
   * @return the add folder action for this CustomCollection
   */

  public CustomAddFolderAction getAddFolderAction()
  {
	return addFolderAction;
  }

  public String getClassName()
  {
	return getClass().getName();
  }

	/**
	 * Both methods require a subsystem; a null one throws NullPointerException.
	 */
	public String getSystemName() {
		return subsystem.getSystemName();
	}

	public Host getHost() {
		return subsystem.getHost();
	}

}
