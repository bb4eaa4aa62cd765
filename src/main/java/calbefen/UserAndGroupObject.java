/*
 * A navigator tree node under a database that groups two child folders, one for users and one for
 * groups. loadChildren builds both folders, links each back to this node as its parent, and stores
 * them in the inherited objCollection. refresh, getChildren and getFolder first call loadChildren
 * if objCollection is still null, then delegate to the folders. The display name comes from the
 * string pool, and the full name is built from the owning database's full name. Class objects used
 * to name the collection and the detail column are loaded on first use and cached in static
 * fields.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;

import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;

public class UserAndGroupObject extends DB2UDBObject implements PluginInfoInterface
{
	Database database;
	private final String realName = navigator.NavStringPool.get(1126);

	private UserFolder userFolder;
	private GroupFolder groupFolder;

	/**
	 * Both stay null until first needed, then are filled once through loadClass and reused by
	 * every instance.
	 */
	static Class userAndGroupObjectClass;
	static Class navObjectClass;


	public UserAndGroupObject(Database database)
	{
		CommonTrace trace = new navigator.NavTrace(this,"UserAndGroupObject()");

		this.database = database;
		setFormalName(realName);
		setAbstractGroup(true);

		trace.x();
	}



	/**
	 * Leaves database null, so setDatabase must be called before getFullName, getHost or
	 * getPluginObjectName, which all dereference getDatabase().
	 */
	public UserAndGroupObject()
	{
		CommonTrace trace = new navigator.NavTrace(this,"UserAndGroupObject()");

		setAbstractGroup(true);
		setFormalName(realName);

		trace.x();
	}



	public void obtainDetails()
	{
		// There is nothing to fetch here; only the inherited flag is set.
		gotDetails = true;
	}


	public boolean refresh()
	{
		// Building the children first guarantees userFolder and groupFolder are non-null before
		// each reloads its own contents.
		if ( objCollection == null ) {
			loadChildren(null, null);
		}
		userFolder.loadChildren(null, null);
		groupFolder.loadChildren(null, null);
		return true;
	}




	public boolean isParent(DB2UDBObject obj)
	{
		boolean f = false;

		// Only the owning database counts as parent; a null argument gives false.
		if ( obj != null && obj.equals(getDatabase()) )
			f = true;

		return f;
	}




	public String getName()
	{
		String displayName;

		displayName = navigator.NavStringPool.get(1126);
		return displayName;
	}




	public String getFullName()
	{
		String fullName;

		// If the database's full name is D, the result is D, then " - ", then the pooled display
		// name.
		fullName = getDatabase().getFullName() + " - " + getName();
		return fullName;
	}




	public Database getDatabase()
	{
		return database;
	}




	public Host getHost()
	{
		return getDatabase().getHost();
	}




	public void setDatabase(Database db)
	{
		this.database = db;
	}





	// Returns the children of the Users or Groups folder, selected by name
	public GenericObjectVector getChildren(String classname, boolean recurse)
	{
		ObjectCollection vector = null;
		if ( objCollection == null ) {
			loadChildren(null, null);
		}

		// Matching ignores case; any other name, including the singular forms getFolder accepts,
		// returns null.
		if ( classname.equalsIgnoreCase("USERS") ) {
			vector = userFolder.getChildren(null, null, recurse);
		} else if ( classname.equalsIgnoreCase("GROUPS") ) {
			vector = groupFolder.getChildren(null, null, recurse);
		}

		return vector;
	}






	public common.Context loadChildren(navigator.NavFilterCriteria criteria, common.Retryable retryable)
	{
		common.Context context;
		Vector objVector = new Vector();
		context = new common.Context();

		// Every call creates new folder instances, so folders returned earlier by getFolder are no
		// longer the ones held here.
		userFolder = new UserFolder(navigator.NavStringPool.get(141), database);
		userFolder.setParentTreeObject(this);
		objVector.addElement(userFolder);

		groupFolder = new GroupFolder(navigator.NavStringPool.get(142), database);
		groupFolder.setParentTreeObject(this);
		objVector.addElement(groupFolder);

		// An existing collection keeps its original context and class name; only its contents are
		// replaced.
		if ( objCollection != null ) {
			objCollection.setVectorContents(objVector);
		} else {
			objCollection = new GenericObjectCollection(objVector, context, this);
			objCollection.setClassname( ( (userAndGroupObjectClass != null ) ? userAndGroupObjectClass : ( userAndGroupObjectClass = loadClass("calbefen.UserAndGroupObject")) ).getName() );
		}

		return context;
	}




	/**
	 * The name is fixed by the string pool, so requests to rename are ignored.
	 */
	public void setName(String name)
	{
		// no-op
	}




	// **************************************************************************
	// this is really a folder
	public boolean isLeaf()
	{
		boolean f;

		f = false;
		return f;
	}




	public ContainerColumn[] getDetailColumns()
	{
		ContainerColumn[] cc = new ContainerColumn[1];
		// The single column holds navigator.NavObject values, which getDisplayData fills with this
		// node.
		cc[0] = new common.ContainerColumn(navigator.NavStringPool.get(268), (navObjectClass != null ) ? navObjectClass : ( navObjectClass = loadClass("navigator.NavObject")) );
		return cc;
	}




	public void getDisplayData(Object[] args)
	{
		// The caller must supply an array with at least one slot.
		args[0] = this;
	}




	public javax.swing.Icon getIcon(int pos)
	{
		return super.getIcon(pos);
	}




	public int getPluginObjectType()
	{
		return 0x25;
	}




	public String getPluginObjectName()
	{
		// The plugin name is the database's full name, not this node's name.
		return getDatabase().getFullName();
	}




	public boolean isPrefilterCandidate()
	{
		return false;
	}




	// Returns the Users or Groups folder for the given (singular or plural) name
	public DB2UDBObject getFolder(String fname)
	{
		if ( objCollection == null ) {
			loadChildren(null, null);
		}

		DB2UDBObject obj = null;
		// Uppercasing makes the match case-insensitive; other names return null.
		String uname = fname.toUpperCase();

		if ( uname.equals("USERS") == true || uname.equals("USER") == true) {
			obj = userFolder;

		} else if ( uname.equals("GROUPS") == true || uname.equals("GROUP") == true) {
			obj = groupFolder;
		}

		return obj;
	}


	static Class loadClass(String name)
	{
		Class retValue;

		try {
			retValue = Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// A missing class becomes an unchecked error, so callers need no try block.
			throw new NoClassDefFoundError(ex.getMessage());
		}

		return retValue;
	}

}
