package db2_390;

import common.ContainerColumn;

public class PackagePrivilegeModel extends PrivilegeModel {
    // cached class object for java.lang.String, resolved on first use
    static Class stringClass;

    // The column names in finally displayed result
    static final ContainerColumn[] packageColNames = {
        new ContainerColumn(D390StringPool.get(1379), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 25),
        new ContainerColumn(D390StringPool.get(1380), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3),
        new ContainerColumn(D390StringPool.get(1381), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3),
        new ContainerColumn(D390StringPool.get(1382), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3)
    };

    /**
     * Over a package, rows are users, so this set with a wider user column is passed there.
     * packageColNames goes with the user constructor.
     */
    static final ContainerColumn[] userColNames = {
	new ContainerColumn(D390StringPool.get(1325), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 15),
        new ContainerColumn(D390StringPool.get(1380), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3),
        new ContainerColumn(D390StringPool.get(1381), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3),
        new ContainerColumn(D390StringPool.get(1382), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3)
    };

    // this instance variable is used when the privileges are shown for a package
    Package myPackage;
    
    // this instance variable is used when the privileges are shown for a user
    DBUser user;

    PackagePrivilegeModel(Package packge) { // over a package
        super(true, packge.getSubsystem(), userColNames);
	myPackage = packge;
    }
    
    PackagePrivilegeModel(DBUser u) { // over a user
	super(false, u.getSubsystem(), packageColNames);
	user = u;
    }

    //***** Methods that override the superclass's *****

    // Map the column index to the matching package privilege ID
    public int getPrivilegeIdFromCol(int columnIndex) {
        // Column 0 is the name and has no privilege. Any unmatched index returns 0, the same value
        // as BIND_PRIVILEGE.
        int privId = 0;
         
        switch (columnIndex) {
        case 1 : // "BIND"
          privId = PackagePrivilege.BIND_PRIVILEGE;
          break;
        case 2 : // "COPY"
          privId = PackagePrivilege.COPY_PRIVILEGE;
          break;
        case 3 : // "EXECUTE"
          privId = PackagePrivilege.EXECUTE_PRIVILEGE;
          break;
        }
        
        return privId;
    }

    public Privilege createNewPrivilege() {
	Privilege privilege;
	if ( myPackage != null )
	    privilege = new PackagePrivilege(subsystem, myPackage);
	else
	    privilege = new PackagePrivilege(subsystem, user);

	return privilege;
    }

    //***** Private utility methods *****
    // This method converts a class string name to an instance. It's used only internally.
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // This should not happen as we are using classes in java.lang
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
