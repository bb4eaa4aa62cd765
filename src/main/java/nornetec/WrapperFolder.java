package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * Container for Wrappers for Database on Distributed Platform,
 * in combination with object of Class Database.
 */
public class WrapperFolder extends Wrapper
{
	/**
	* Constructor, default.
	*/
	public WrapperFolder()
	{
		CommonTrace trace = new NavTrace(this, "WrapperFolder(Dummy)");
		// set tree name for container and enable display <CONTAINER>
		setFormalName(treeName);
		setContainer(true);
		trace.x();
	}
	/**
	* Constructor.
	*/
	public WrapperFolder( Database db)
	{
		CommonTrace trace = new NavTrace(this, "WrapperFolder(Database)");
		database = db;
		// set the common name from string pool
		name = DJStringPool.get(0);
		// set tree name for container and enable display <CONTAINER>
		setFormalName(treeName);
		setContainer(true);
		setDefined(true);
		trace.x();
	}
	/**
	* Return whether this is a container or not.
	* @return true, for leaves, false, for containers
	*/
	public boolean isLeaf()
	{
		return false;
	}
	/**
	* Simple data object used for display of table strings.
	* UI overwrites this method.
	* @param dataItems array to receive display data.
	*/
	public void getDisplayData (Object[] dataItems)
	{
		try
		{
			dataItems[0] = this;
		}
		catch (Exception exc)
		{
		}
	}
	/** 
	 * (From Navigator spec: "this method is executed by a worker thread only. It is not guaranteed that it is running in the AWT thread only.")
	 * This method may only be called if isLeaf() returns false
	 */
	public Context loadChildren(NavFilterCriteria criteria, Retryable retryable)
	{
		Vector children = new Vector();
		Context context = new Context();

		// getWrappers returns null only when no connection could be had; the exception stays in
		// the context and objCollection keeps its old contents.
		GenericObjectVector wrappers = getWrappers(context, null /*String catalog*/, null /*String where clause*/);
		if (wrappers == null) return context;
		Vector v = wrappers.getVectorContents();		
		int iCount = v.size();
		for (int i = 0; i < iCount; i++)
		{
			Wrapper wrapperUI = (Wrapper)v.elementAt(i);  // TODO: use standard interface
			// Wrappers found under this folder are shown as plain entries, never as containers.
			wrapperUI.setContainer(false);
			children.addElement(wrapperUI);
		}
		// An existing collection is refilled in place, so whoever already holds it sees the new
		// children.
		if (objCollection != null)
		{
			objCollection.setVectorContents(children);
		}
		else
		{
			objCollection = new GenericObjectCollection(children, context, this); 
			// The Wrapper class is looked up once and kept in the static field for later loads.
			objCollection.setClassname(wrapperClass != null ? wrapperClass.getName() : (wrapperClass = classForName("nornetec.Wrapper")).getName());
		}
		return context;
	}
	/**
	* Collect children for the container and adds them as Vector to
	* <parameter>children</parameter>.
	* @param context Context to be used for connection-specific error message.
	* @param children Vector to add children to.
	* @return context object. Context.getException() will be null, if
	* successful, or not-null otherwise.
	*/
	public Context getChildren(Context context, Vector children)
	{
		CommonTrace trace = new NavTrace(this, "getChildren()");
		SQLExecute sqlExec = new SQLExecute(context);
		// Runs the SQL the caller stored with context.setSQL beforehand; getWrappers does this
		// just before calling here.
		sqlExec.run();
		
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}
		ResultSet rs = context.getResultSet();

		String name;
		String library;
		Wrapper wrapper;

		try {
			// Column 1 is WRAPNAME and column 2 is LIBRARY, in the order of the SELECT built in
			// getWrappers.
			while (rs.next()){						
				name = getRSString(rs, 1);
				library = getRSString(rs, 2);
				wrapper = new Wrapper(this, name, library);			
				children.addElement(wrapper);
			}
			context.getStatement().close();
		} catch (Exception e) {
			// Wrappers read before the failure stay in children; the error travels back in the
			// context.
			context.setException(e);
			trace.write(context.getException());
			return context;
		}		
		return context;
	}
	/**
	* Get a collection of Wrappers, collected by the container.
	* @param context Context to be used for connection-specific
	*								error messages.
	* @return Filled GenericObjectVector
	*/
	public GenericObjectVector getWrappers(Context context, String catalog, String whereClause)
	{
		CommonTrace trace = new NavTrace(this, "getWrappers()");
		messages = null;
		GenericObjectVector wrappersv = new GenericObjectVector("Wrapper", 10);
		// get wrappers from DB2 and create uis

		Vector wrappers=  new Vector(10);

		Connection con = getConnection(context);
		
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return null;
		}
		
		String sqlStr = "SELECT WRAPNAME, LIBRARY FROM SYSCAT.WRAPPERS ";
		// The prefilter is added only when it yields an SQL part, and is bracketed so it stays one
		// condition.
		if (getPrefilterCriteria() != null && getPrefilterCriteria().getSQLPart(false, true)!= null)
			sqlStr = sqlStr + " WHERE (" + getPrefilterCriteria().getSQLPart(false, true) + ")";
		trace.write(sqlStr);
		context.setSQL(sqlStr);
		// Errors from reading rows are left in the context; the wrappers read so far are still
		// returned.
		getChildren(context, wrappers);
		database.freeConnection(con);
		for (int i = 0; i < wrappers.size(); i++)
		{
			wrappersv.addElement((Wrapper)wrappers.elementAt(i));
		}
		trace.x();
		return wrappersv;
	}
	static Class wrapperClass;
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an Error so callers need not declare a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
