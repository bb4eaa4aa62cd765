/*
 * Table model for USAGE privileges on distinct types, listing either who holds privileges on one
 * Udt or which Udts one user holds them on. The constructor used decides which column set and flag
 * go to PrivilegeModel and which of udt or user is non-null, and createNewPrivilege follows that
 * same choice to build a matching UdtPrivilege.
 */
package db2_390;

import common.ContainerColumn;

/**
 * This class defines the table model that is for a Distinct Type Privilege.
 */
public class UdtPrivilegeModel extends PrivilegeModel {
	/**
	 * Filled lazily by the column array initializers below; classForName turns a missing class
	 * into a NoClassDefFoundError during class initialization.
	 */
	static Class stringClass;
	static final ContainerColumn[] udtColNames = new ContainerColumn[]{
		new ContainerColumn(D390StringPool.get(1366), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 26),
		new ContainerColumn(D390StringPool.get(1367), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 3)
	};

	static final ContainerColumn[] userColNames = new ContainerColumn[]{
		new ContainerColumn(D390StringPool.get(1325), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 15),
		new ContainerColumn(D390StringPool.get(1367), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 3)
	};
	
	Udt		udt;
	DBUser	user;
		
	UdtPrivilegeModel(Udt udt) {
		super(true, udt.getSubsystem(), userColNames);
		this.udt = udt;
	}
	
	UdtPrivilegeModel(DBUser user) {
		super(false, user.getSubsystem(), udtColNames);
		this.user = user;
	}
	
	public int getPrivilegeIdFromCol(int column){
		int iResult;
		// Every column, including unknown ones, maps to the usage privilege id, since that is the
		// only entry in the privilege list.
		switch (column) {
			case 1: iResult = UdtPrivilege.USAGE_PRIVILEGE; break;
			default: iResult = UdtPrivilege.USAGE_PRIVILEGE;
		}
		return iResult;
	}

	public Privilege createNewPrivilege(){
		UdtPrivilege privilege;
		
		if (udt != null) {
			privilege = new UdtPrivilege(subsystem, udt);
		} else {
			privilege = new UdtPrivilege(subsystem, user);
		}
		
		return privilege;
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
