/*
 * Table model for storage group privileges, built for either a storage group or a user. The
 * storage-group view lists users in its first column and the user view lists storage groups; both
 * share a narrow second column for USE.
 */
package db2_390;

import common.ContainerColumn;

public class StogroupPrivilegeModel extends PrivilegeModel
{
   static final ContainerColumn[] stogroupColNames = {new ContainerColumn(D390StringPool.get(1360),String.class,15),
                                                      new ContainerColumn(D390StringPool.get(1361),String.class, 3)};

   static final ContainerColumn[] userColNames = {new ContainerColumn(D390StringPool.get(1325),String.class,15),
                                                  new ContainerColumn(D390StringPool.get(1361),String.class, 3)};

   Stogroup stogroup;
   DBUser user; 

   StogroupPrivilegeModel(Stogroup stogroup)
   {
      super(true,stogroup.getSubsystem(), userColNames);
      this.stogroup = stogroup;
   }

   StogroupPrivilegeModel(DBUser user)
   {
      super(false,user.getSubsystem(), stogroupColNames);
      this.user = user; 
   }
   public int getPrivilegeIdFromCol(int col){
	// Only column 1 is matched, and the default 0 equals USE_PRIVILEGE, so every column yields
	// USE.
	int  id = 0;
	switch (col) {
		case 1 : 
			id = StogroupPrivilege.USE_PRIVILEGE;
			break;
	}
	return id;
   }

   public Privilege createNewPrivilege()
   {
     StogroupPrivilege n=null;
      // A new privilege takes whichever parent this model was built for.
      if (stogroup != null)
         n = new StogroupPrivilege(subsystem, stogroup);
      else
         n = new StogroupPrivilege(subsystem, user);
	return n;
   }
}
