/*
 * Table model for execute privileges on procedures, usable from either side. Built for a
 * procedure, it lists grantees using userColNames; built for a user, it lists procedures using
 * procedureColNames, and the two cases pass different booleans to the base constructor. Only one
 * of procedure and user is set, and createNewPrivilege picks the matching ProcedurePrivilege
 * constructor from it.
 */
package db2_390;

import common.ContainerColumn;

public class ProcedurePrivilegeModel extends PrivilegeModel {
	static final ContainerColumn[] procedureColNames = {
		new ContainerColumn(D390StringPool.get(1374), (ProcedurePrivilegeModel.stringClass != null) ? ProcedurePrivilegeModel.stringClass : (ProcedurePrivilegeModel.stringClass = classLiteral("java.lang.String")), 36),
		new ContainerColumn(D390StringPool.get(1375),(ProcedurePrivilegeModel.stringClass != null) ? ProcedurePrivilegeModel.stringClass : (ProcedurePrivilegeModel.stringClass = classLiteral("java.lang.String")), 3)
	};
	static final ContainerColumn[] userColNames = {
		new ContainerColumn(D390StringPool.get(1325), (ProcedurePrivilegeModel.stringClass != null) ? ProcedurePrivilegeModel.stringClass : (ProcedurePrivilegeModel.stringClass = classLiteral("java.lang.String")), 15),
		new ContainerColumn(D390StringPool.get(1375), (ProcedurePrivilegeModel.stringClass != null) ? ProcedurePrivilegeModel.stringClass : (ProcedurePrivilegeModel.stringClass = classLiteral("java.lang.String")), 3)
	};
	ProcedureV6 procedure;
	DBUser user;
	ProcedurePrivilegeModel(ProcedureV6 pr) {
		super(true, pr.getSubsystem(), userColNames);
		procedure = pr;
	}
	ProcedurePrivilegeModel(DBUser usr) {
		super(false, usr.getSubsystem(), procedureColNames);
		user = usr;
	}
	/**
	 * Column 1 maps to the execute privilege, but every other column also returns 0. That is the
	 * same value as EXECUTE_PRIVILEGE.
	 */
	public int getPrivilegeIdFromCol(int column) {
		int ret = 0;
		switch (column) {
			case 1:
				ret = ProcedurePrivilege.EXECUTE_PRIVILEGE;
				break;
		}
		return ret;
	}

	public Privilege createNewPrivilege() {
		ProcedurePrivilege ret = null;
		if (procedure != null) {
			ret = new ProcedurePrivilege(subsystem, procedure);
		} else {
			ret = new ProcedurePrivilege(subsystem, user);
		}
		return ret;
	}
    /**
     * It has no initializer, so the value set by the column-array initializers above during class
     * setup stays in place.
     */
    static Class stringClass;

    static Class classLiteral(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
