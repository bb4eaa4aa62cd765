package db2_390;

import common.ContainerColumn;

/**
  * Table model supplying tablespace privileges, either of a tablespace or of a user
  *
  */
public class TablespacePrivilegeModel extends PrivilegeModel
{
	/**
	 * A user's model lists tablespaces, so it uses these columns. A tablespace's model lists users
	 * and uses userColNames.
	 */
	final static ContainerColumn[] tablespaceColNames =
	{
		new ContainerColumn(D390StringPool.get(1364), String.class, 26),
		new ContainerColumn(D390StringPool.get(1365), String.class, 3) };

	final static ContainerColumn[] userColNames =
	{
		new ContainerColumn(D390StringPool.get(1325), String.class, 15),
		new ContainerColumn(D390StringPool.get(1365), String.class, 3) };

	// the tablespace that is associated with the privileges we are supplying
	Tablespace tablespace;
	// the user that is associated with the privileges we are supplying
	DBUser user;

	TablespacePrivilegeModel(Tablespace tablespace)
	{
		// The leading flag is true for the tablespace form and false for the user form.
		super(true, tablespace.getSubsystem(), userColNames);
		this.tablespace = tablespace;
	}

	TablespacePrivilegeModel(DBUser user)
	{
		super(false, user.getSubsystem(), tablespaceColNames);
		this.user = user;
	}

	/**
	 * Only USE exists, so every column maps to USE_PRIVILEGE.
	 */
	public int getPrivilegeIdFromCol(int column)
	{
		int privIdx = TablespacePrivilege.USE_PRIVILEGE;
		switch (column)
		{
			case 1 :
				privIdx = TablespacePrivilege.USE_PRIVILEGE;
				break;
		}
		return privIdx;
	}

	/**
	 * override the base class as the class to be created depends on if
	 * this is a tablespace
	 * or a user
	 */
	public Privilege createNewPrivilege()
	{
		// Uses the constructor for whichever of tablespace or user this model was built with.
		Privilege newPriv;
		if (tablespace != null)
		{
			newPriv = new TablespacePrivilege(subsystem, tablespace);
		}
		else
		{
			newPriv = new TablespacePrivilege(subsystem, user);
		}
		return newPriv;
	}

}
