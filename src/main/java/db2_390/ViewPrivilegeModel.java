/*
 * Table model for view privileges, built around either one View or one DBUser. Each constructor
 * hands the superclass a flag and the column set of the opposite side, so a view's privileges are
 * listed by user and a user's privileges are listed by view. getPrivilegeIdFromCol maps the four
 * privilege columns to ViewPrivilege ids. createNewPrivilege builds a ViewPrivilege for whichever
 * of view or user was set.
 */
package db2_390;

import common.ContainerColumn;

public class ViewPrivilegeModel extends PrivilegeModel
{
	// Named columns: View Perspective
	static final ContainerColumn[] viewColNames =
	{
		new ContainerColumn(D390StringPool.get(1326), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 31),
		new ContainerColumn(D390StringPool.get(1327), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1328), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1329), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1330), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3)
	};
	// Named columns: User Perspective
	static final ContainerColumn[] userColNames =
	{
		new ContainerColumn(D390StringPool.get(1325), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 15),
		new ContainerColumn(D390StringPool.get(1327), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1328), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1329), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3),
		new ContainerColumn(D390StringPool.get(1330), (ViewPrivilegeModel.stringClass != null) ? ViewPrivilegeModel.stringClass : (ViewPrivilegeModel.stringClass = classForName("java.lang.String")), 3)
	};

	ViewPrivilegeModel(View _privObj)
	{
		// The View side passes true and the user-perspective columns: a 15-wide first column, then
		// four 3-wide privilege columns.
		super(true, _privObj.getSubsystem(), userColNames);      // Opposite fixed column
		view = _privObj;
	}
	ViewPrivilegeModel(DBUser _privObj)
	{
		// The user side passes false and the view-perspective columns, whose first column is 31
		// wide.
		super(false, _privObj.getSubsystem(), viewColNames);     // Opposite fixed column
		user = _privObj;
	}

	// Subclasses must override to map between table column indexes and
	// abstract UserPrivileges indices
	public int getPrivilegeIdFromCol(int col)
	{
		// Any column other than 1 to 4, including 0, falls through to 0, which is also
		// ViewPrivilege.DELETE_PRIVILEGE.
		int privId = 0;
		
		// The display order SELECT, INSERT, UPDATE, DELETE differs from ViewPrivilege's ids
		// (DELETE 0, INSERT 1, SELECT 2, UPDATE 3), so column 1 maps to id 2 and column 4 to id 0.
		switch (col)
		{
			case 1:
				privId = ViewPrivilege.SELECT_PRIVILEGE;
				break;
			case 2:
				privId = ViewPrivilege.INSERT_PRIVILEGE;
				break;
			case 3:
				privId = ViewPrivilege.UPDATE_PRIVILEGE;
				break;
			case 4:
				privId = ViewPrivilege.DELETE_PRIVILEGE;
				break;
		}
		
		return privId;
	}
	
	public Privilege createNewPrivilege()
	{
		ViewPrivilege newPriv;
		
		// Only one of view and user is assigned, by whichever constructor ran, so this test picks
		// the matching ViewPrivilege constructor.
		if (view != null)
			newPriv = new ViewPrivilege(subsystem, view);
		else
			newPriv = new ViewPrivilege(subsystem, user);
		
		return newPriv;
	}

	View view;
	DBUser user;
	/**
	 * Cached String class shared by both column arrays. It has no initializer, so the value stored
	 * while those arrays were built earlier in static initialization is kept.
	 */
	static Class stringClass;
	static Class classForName(String _s)
	{
		// Turns a missing class into NoClassDefFoundError, so a failure surfaces during class
		// initialization.
		try { return Class.forName(_s); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
