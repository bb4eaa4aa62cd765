package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class ViewPrivilege extends TableViewPrivilege
{
	/**
	 * Filter out all of the Views from a DBUser list
	 */
	public ViewPrivilege(Subsystem _subsystem, DBUser _user)
	{
		super(_subsystem, _user);
	}

	/**
	 * Filter out all of the privileges from a View list
	 */
	public ViewPrivilege(Subsystem _subsystem, View _view)
	{
		// The object name is the same "authid.name" form that createAddPrivilege builds.
		super(_subsystem, _view.getAuthid() + "." + _view.getName());
		view = _view;
		bIsInDatabase = false;
	}

	public ViewPrivilege(Subsystem _subsystem, String _name, String _user, Vector _list,
						 boolean _bHasColumnPrivs)
	{
		super(_subsystem, _name, _user, _list, _bHasColumnPrivs);
	}

	/* Subclasses override to define privilege information list SQL statement */
	public String getPrivListSQL(String escapeStr)
	{
		String sqlStr;

		// Whole Table
		if (view != null)
		{
			// Listing by view gives one row per grantee and grantor pair. The select order is
			// fixed: rows are read by position, and updatecols must stay at index 6
			// (UPDATECOLS_COL_INDEX).
			sqlStr =    "select a.grantee, a.grantor, a.deleteauth, a.insertauth, a.selectauth," +
				" a.updateauth, a.updatecols" +
				" from sysibm.systabauth a" +
				" where a.granteetype=" + escapeStr + escapeStr +
				" and a.ttname="      + escapeStr + DB2id.undelimited(view.getName(), escapeStr) + escapeStr +
				" and a.tcreator="    + escapeStr + DB2id.undelimited(view.getAuthid(), escapeStr) + escapeStr +
				" order by a.grantee, a.grantor" +
				" for fetch only with ur";
		}
		// Whole User
		else
		{
			// Listing by user joins systables with type 'V' so that only views are listed.
			// tcreator is selected last so that it lands at index 7 (TCREATOR_COL_INDEX), which
			// getNewItem and buildPrivHash read.
			sqlStr =    "select a.ttname, a.grantor, a.deleteauth, a.insertauth, a.selectauth," +
				" a.updateauth, a.updatecols, a.tcreator" +
				" from sysibm.systabauth a, sysibm.systables b" +
				" where a.granteetype=" + escapeStr + escapeStr +
				" and a.grantee="     + escapeStr + DB2id.undelimited(user.getName(), escapeStr) + escapeStr +
				" and a.ttname=b.name and a.tcreator=b.creator " +
				" and b.type="        + escapeStr + "V" + escapeStr +
				" order by a.tcreator, a.ttname, a.grantor" +
				" for fetch only with ur";
		}
		return sqlStr;
	}
	public int getPrivMaxCount()
	{
		return viewPrivNames.length;
	}
	public String getPrivName(int index)
	{
		return viewPrivNames[index];
	}
	/**
	 * Only UPDATE has a column-level privilege. It maps to 1, and every other index gives -1.
	 */
	public int getColumnPrivilegePrivIdFor(int privIndex)
	{
		int priv = -1;
		
		if (privIndex == UPDATE_PRIVILEGE)
			priv = 1;
		return priv;
	}

	/**
	 * When listing by user, the item is prefixed with the view creator
	 */
	public String getNewItem(Vector row)
	{
		String item = super.getNewItem(row);
		
		// A user's rows can come from many creators, so the creator is put in front of the item.
		// No separator is added here.
		if (view == null)
			item = (String)row.elementAt(TCREATOR_COL_INDEX) + item;
		
		return item;
	}
	
	/**
	 * Subclasses override to create hashtable filled will all relevant
	 * keys like table name, grantee, etc.
	 */
	public Hashtable buildPrivHash(Vector row, String escapeStr)
	{
		Hashtable hash = new Hashtable();
		
		// View
		if (view != null)
		{
			// Row layout depends on the perspective. By view, column 0 is the grantee. By user,
			// column 0 is the view name and column 7 is the creator.
			hash.put("grantee", DB2id.DB2String((String)row.elementAt(0), escapeStr));
			hash.put("name",    view.getName());
			hash.put("creator", view.getAuthid());
		}
		// User
		else
		{
			hash.put("name",    DB2id.DB2String((String)row.elementAt(0), escapeStr));
			hash.put("grantee", user.getName());
			hash.put("creator", DB2id.DB2String((String)row.elementAt(7), escapeStr));
		}
		return hash;
	}


	public void createAddPrivilege(Subsystem subsystem, Vector currRow,
								   Vector list, Hashtable privInfo)
	{
		String name    = (String)privInfo.get("name");
		String grantee = (String)privInfo.get("grantee");
		String authid  = (String)privInfo.get("creator");
		// Rebuilds "creator.name", the same form the View constructor uses.
		String uName = authid + "." + name;
		list.addElement(new ViewPrivilege(subsystem, uName, grantee, currRow, bHasColumnPrivs));
	}

	/* Subclasses may override if the privileges require a more sophisticated test for ACTIVE
	 * than 'Y' or column
	 */
	public int convertAuthLevel(Vector row, int i)
	{
		int returnInt = super.convertAuthLevel(row, i);
		
		// An updatecols value of "*" marks a column-level UPDATE. It sets bHasColumnPrivs and
		// forces level 1, whatever the inherited conversion returned.
		if (i == UPDATE_PRIVILEGE)
			if (((String)row.elementAt(UPDATECOLS_COL_INDEX)).equals("*"))
			{
				bHasColumnPrivs = true;
				returnInt = 1;
			}
		
		return returnInt;
	}

	/**
	 * These indexes must follow the viewPrivNames order and the deleteauth, insertauth,
	 * selectauth, updateauth order in both selects.
	 */
	static final int DELETE_PRIVILEGE = 0;
	static final int INSERT_PRIVILEGE = 1;
	static final int SELECT_PRIVILEGE = 2;
	static final int UPDATE_PRIVILEGE = 3;
	static final int UPDATECOLS_COL_INDEX = 6;
	static final int TCREATOR_COL_INDEX = 7;
	static String[] viewPrivNames = { "DELETE", "INSERT", "SELECT", "UPDATE" };
	protected View view;
}
