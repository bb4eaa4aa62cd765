package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.MessageDialog;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A group folder holds a list of group objects.
 */
public class GroupFolder 
extends Group {
	private Database database;
	static Class navObjectClass = null;
	static Class groupClass = null;


/**
 * The constructor method for the GroupFolder class.
 * @param oldDbUI The {@link Database Database} to which this group folder is associated.
 */
public GroupFolder (String name, Database oldDbUI) {
	super(name, oldDbUI);
	CommonTrace tf = new NavTrace(this, "GroupFolder( database )");
	database = oldDbUI;
	setContainer(true);
	tf.x();
}

public GroupFolder()
{
	CommonTrace target = new NavTrace(this, "GroupFolder()");
	setFormalName(NavStringPool.get(106));
	setContainer(true);
	target.x();
}

/**
 * Indicates whether this type of {@link PluginObject PluginObject} should
 * display a prefilter pane when that type of object is used to build new
 * object collections.  Plugin developers should set this to TRUE if that
 * type of object should display a preliminary filter prompt pane before
 * building the object collection.  This applies to prefilters only.
 * 
 * @return  <b>true</b> if a prefilter prompt pane should be displayed
 */
public boolean isPrefilterCandidate() {
	return false;
	}

public boolean isLeaf() {
	return true;
	}


/**
 * This method should populate <code>data[0]</code> with a container of display strings
 * equal in length to the array returned by the method
 * {@link common.TreeObject#getDetailColumns() getDetailColumns}.
 * @param data <ul><li><code>data[0]</code> is the object whose display data should be returned.</li></ul>
 */
public void getDisplayData(Object[] data) {
	try {
		data[0] = this;
	} catch (Exception e) {
		return;
		}
	}

/**
 * Return an array of ContainerColumn objects that describe the columns used
 * by the ObjectContainer to manage the detail display pane.
 * 
 * @see common.ObjectContainer
 * @see common.ContainerColumn
 * @return an array of ContainerColumn objects describing container columns
 */
public ContainerColumn[] getDetailColumns() {
	ContainerColumn[] col = new ContainerColumn[1];
	// The Class is looked up by name once and then cached in a static field shared by all
	// instances.
	col[0] = new ContainerColumn
		(NavStringPool.get(268), 
				(navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject"))));
	return col;
	}

/**
 * @param ucn  The filter criteria (ignored).
 * @param err  The retry handler (ignored).
 */
public Context loadChildren(NavFilterCriteria ucn, Retryable err) {
	CommonTrace tf = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");

	// Each load uses a fresh Context. The filter criteria and retry handler are not used.
	Context context = getGroups(new Context());

	tf.x();

	return context;
}

public Context getGroups(Context context) {
	CommonTrace tf = new NavTrace(this, "getGroups");
	Vector vData = new Vector();
	// UNION removes duplicates, so a group holding privileges in several of these catalog views is
	// listed once. Only rows with GRANTEETYPE 'G' (groups) are read.
	String sql = "SELECT DISTINCT GRANTEE " +
					"FROM SYSCAT.TABAUTH " +
					"WHERE GRANTEETYPE = 'G' " +
				"UNION " +
				"SELECT DISTINCT GRANTEE " +
					"FROM SYSCAT.INDEXAUTH "+
					"WHERE GRANTEETYPE = 'G' " +
				"UNION " +
				"SELECT DISTINCT GRANTEE " +
					"FROM SYSCAT.SCHEMAAUTH " +
					"WHERE GRANTEETYPE = 'G' "+
				"UNION "+
				"SELECT DISTINCT GRANTEE "+
					"FROM SYSCAT.DBAUTH "+
					"WHERE GRANTEETYPE = 'G'";
	String groupName;
	DB2UDBObjectUI group;

	Connection connection = database.getConnection(context);
	// If no connection could be obtained, the error is shown and the context is returned with the
	// children left as they were.
	if (context.getSQLException() != null)
	{
		database.freeConnection(connection);
		new MessageDialog(context.getDialogParent(), new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);
		tf.x();
		return context;
	}

	context.setSQL(sql);
	new SQLExecute(context).run();

	ResultSet rs = context.getResultSet();

	// An SQL error is shown but does not stop the method. If a result set still came back, it is
	// read below.
	if (context.getSQLException() != null)
	{
		new MessageDialog(context.getDialogParent(), new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);
	}

	if (rs == null)
	{
		database.freeConnection(connection);
		tf.write("getGroups() : Null Resultset");
		tf.x();
		return context;
	}

	try {
		while (rs.next()) {
			DSDB2String gpName = new DSDB2String(getRSStringChar(rs, "GRANTEE"));
			groupName = gpName.getString();
			group = new Group(groupName, database);
			group.setParentTreeObject(this);
			vData.addElement(group);
		}
		rs.close();
		database.freeConnection(connection);

		// After the first load the existing collection is refilled rather than replaced, so
		// holders of objCollection see the new groups. The class name is set only when the
		// collection is created.
		if (objCollection != null)
		{
			objCollection.setVectorContents(vData);
		}
		else
		{
			objCollection = new GenericObjectCollection(vData, context, this);
			objCollection.setClassname((groupClass != null ? groupClass : (groupClass = classForName("calbefen.Group"))).getName());
		}
	} catch (SQLException e) {
		// On a read error the collection keeps its previous contents, and the error text is kept
		// in lastException and messages.
		lastException = e;
		messages = new Vector(1);
		messages.addElement(e.getMessage());
		database.freeConnection(connection);
		tf.write("SQLException = " + e.getMessage());
	}

	tf.x("getGroups() successful");
	return context;
}

/**
 * Returns the appropriate Icon for this object.
 * @param expanded The node state; 1 selects the alternate folder icon, any other value the default one.
 * @return  The appropriate Icon for this object.
 */
public Icon getIcon(int expanded) {
	CommonTrace tf = new NavTrace(this, "getIcon(" + expanded + ")");

	ImageIcon icon = null;
	switch (expanded)
	{
		case 0 : icon = DB2UDBObjectUI.loadCommonIcon(27);
										break;
		case 1: icon = DB2UDBObjectUI.loadCommonIcon(29);
										break;
		default	: icon = DB2UDBObjectUI.loadCommonIcon(27);
										break;
	}

	tf.x();
	return icon;
}

public boolean refresh()
{
	CommonTrace tf = new NavTrace(this, "refresh()");
	// The result of the load is not checked, so refresh always reports true.
	loadChildren(null,null);
	tf.x();
	return true;
}


  public int getPluginObjectType()
  {
    return 40;
  }

  public String getPluginObjectName()
  {
    return database.getFullName();
  }
  
  // Loads a class by name; a missing class becomes a NoClassDefFoundError.
    
  static  Class classForName(String name)
  { 
	  try
	  { 
		  return Class.forName(name); 
	  } 
	  catch (ClassNotFoundException e)
	  { 
		  throw new NoClassDefFoundError(e.getMessage()); 
	  } 
  }
	
}
