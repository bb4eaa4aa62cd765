package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Container for an tablespace privilege
 */
public class TablespacePrivilege extends Privilege
{
	/**
	 * Index into tablespacePrivNames. USE is the only privilege.
	 */
	static final int USE_PRIVILEGE = 0;
	static final String SQL_TABLESPACE = "TABLESPACE";//$NON-NLS-1$
	/**
	 * Position of a.qualifier in the per-user query: name 0, grantor 1, useauth 2, qualifier 3.
	 */
	static final int QUALIFIER_COL_INDEX = 3;

	static String[] tablespacePrivNames =
		{
			"USE" //$NON-NLS-1$

	};

	protected Tablespace tablespace;
	protected DBUser user;
	// for use when listing the tablespace privileges of a single user
	public TablespacePrivilege(Subsystem subsystem, DBUser user)
	{
		// Lists the tablespaces of one user, so the object name is empty and the grantee is the
		// user.
		super(subsystem, "", user.getName());//$NON-NLS-1$
		this.user = user;
		bIsInDatabase = false;
	}

	// for use when a tablespace has any number of privileges associated with it
	public TablespacePrivilege(Subsystem subsystem, Tablespace tablespace)
	{
		// The object name is database and tablespace joined by a dot, e.g. "DB1" and "TS1" give
		// "DB1.TS1".
		super(subsystem, tablespace.getDatabase().getName() + "." + tablespace.getName(), "");//$NON-NLS-1$ //$NON-NLS-2$
		this.tablespace = tablespace;
		bIsInDatabase = false;
	}

	public TablespacePrivilege(Subsystem subsystem, String name, String grantee, Vector privData)
	{
		super(subsystem, name, grantee, privData);
	}

	public String getSQLName()
	{
		return SQL_TABLESPACE;
	}

	// get the SQL string to access the privilege info
	public String getPrivListSQL(String padded)
	{
		// padded is the quote string. padded+padded makes an empty literal, e.g. with "'" the
		// filter reads granteetype=''. obtype 'R' selects the resource rows. With a tablespace
		// set, grantees are listed. Otherwise tablespaces granted to user are listed.
		String privListSQL;
		if (tablespace != null)
		{
			privListSQL = "select a.grantee, a.grantor, a.useauth from sysibm.sysresauth a where a.granteetype=" + padded + padded + " and a.obtype=" + padded + "R" + padded + " and a.name=" + padded + DB2id.undelimited(tablespace.getName(), padded) + padded + " and a.qualifier=" + padded + DB2id.undelimited(tablespace.getDatabase().getName(), padded) + padded + " order by a.grantee, a.grantor for fetch only with ur";//$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$//$NON-NLS-7$//$NON-NLS-8$//$NON-NLS-9$//$NON-NLS-10$
		}
		else
		{
			privListSQL = "select a.name, a.grantor, a.useauth, a.qualifier from sysibm.sysresauth a where a.granteetype=" + padded + padded + " and a.obtype=" + padded + "R" + padded + " and a.grantee=" + padded + DB2id.undelimited(user.getName(), padded) + padded + " order by a.qualifier, a.name"
				 + ", a.grantor for fetch only with ur";//$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$//$NON-NLS-7$//$NON-NLS-8$//$NON-NLS-9$//$NON-NLS-10$//$NON-NLS-11$
		}

		return privListSQL;
	}

	// methods which tell us how to handle the privileges in data container
	public int getPrivMaxCount()
	{
		return tablespacePrivNames.length;
	}

	// get the name of the privilege at the specified location in the privilege list
	public String getPrivName(int column)
	{
		// column must be 0, or this throws ArrayIndexOutOfBoundsException.
		return tablespacePrivNames[column];
	}

	// get a new card name/key name
	public String getNewItem(Vector moreInfo)
	{
		// prefix with the database qualifier when listing a user's privileges
		String itemName = super.getNewItem(moreInfo);
		// In user mode the qualifier from column 3 is prepended with a dot separator.
		if (tablespace == null)
			itemName = (String) moreInfo.elementAt(QUALIFIER_COL_INDEX) + "." + itemName;//$NON-NLS-1$
		return itemName;
	}

	// get the revoke SQL for the privilege
	public String getRevokeSQL(String padded, String privilege, String objName, String grantee, boolean grantOption)
	{
		return "REVOKE USE OF TABLESPACE " + objName + " FROM " + grantee;//$NON-NLS-1$ //$NON-NLS-2$
	}

	// get the grant sql for the privilege

	public String getGrantSQL(String padded, String privilege, String objName, String grantee)
	{
		return "GRANT USE OF TABLESPACE " + objName + " TO " + grantee;//$NON-NLS-1$ //$NON-NLS-2$
	}

	// build the name, database and grantee of a privilege row
	public Hashtable buildPrivHash(Vector privData, String padded)
	{
		Hashtable tableInfo = new Hashtable();
		if (tablespace != null)
		{
			tableInfo.put("grantee", DB2id.DB2String((String) privData.elementAt(0), padded));//$NON-NLS-1$
			tableInfo.put("name", tablespace.getName());//$NON-NLS-1$
			tableInfo.put("database", tablespace.getDatabase().getName());//$NON-NLS-1$
		}
		else
		{
			tableInfo.put("name", DB2id.DB2String((String) privData.elementAt(0), padded));//$NON-NLS-1$
			tableInfo.put("database", DB2id.DB2String((String) privData.elementAt(QUALIFIER_COL_INDEX), padded));//$NON-NLS-1$
			tableInfo.put("grantee", user.getName());//$NON-NLS-1$
		}

		return tableInfo;
	}

	public void createAddPrivilege(Subsystem subsystem, Vector privData, Vector privCache, Hashtable tableInfo)
	{

		String name = (String) tableInfo.get("name");//$NON-NLS-1$
		String database = (String) tableInfo.get("database");//$NON-NLS-1$
		// Key has the form database.name, matching the tablespace constructor, e.g. "DB1.TS1".
		String fullTabName = database + "." + name;//$NON-NLS-1$
		String grantee = (String) tableInfo.get("grantee");//$NON-NLS-1$
		privCache.addElement(new TablespacePrivilege(subsystem, fullTabName, grantee, privData));
	}

}
