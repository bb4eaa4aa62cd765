/*
 * Privilege model for user-defined functions with two column layouts. Built from a function, it
 * lists grantees with an execute column; built from a user, it lists functions with the same
 * column. The boolean passed to the superclass tells the two apart, and createNewPrivilege builds
 * a UdfPrivilege from whichever of udf or user is set.
 */
package db2_390;

import common.ContainerColumn;

public class UdfPrivilegeModel extends PrivilegeModel {
	
	static final ContainerColumn[] udfColNames = {
		new ContainerColumn(D390StringPool.get(1368),
				String.class, 42),
		new ContainerColumn(D390StringPool.get(1369),
				String.class, 3)};   		
	
	static final ContainerColumn[] userColNames = {
		new ContainerColumn(D390StringPool.get(1325),
				String.class, 15),
		new ContainerColumn(D390StringPool.get(1369),
				String.class, 3)};   		

	Udf udf;
	DBUser user;
	
	UdfPrivilegeModel(Udf udf) {
		// udf - user privileges
		super(true, udf.getSubsystem(), userColNames);
		this.udf = udf;
	}

	UdfPrivilegeModel(DBUser user) {
		// user - udf privileges
		super(false, user.getSubsystem(), udfColNames);						
		this.user = user;		
	}	

    /**
     * Every column maps to privilege id 0, the only one (EXECUTE), whether or not it is column 1.
     */
    public int getPrivilegeIdFromCol(int col) {
    	int id = 0;
		switch (col) {
	  		case 1:
				id = 0;
				break;
		}
		return id;
    }

	public Privilege createNewPrivilege() {
		Privilege privilege;
		if (udf != null) {
			privilege = new UdfPrivilege(subsystem, udf);
		}
		else {
			privilege = new UdfPrivilege(subsystem, user);
		}
		return(privilege);
	}
	
}
