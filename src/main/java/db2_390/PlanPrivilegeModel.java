/*
 * Table model of plan privileges with a name column and two privilege columns. A model built for a
 * plan lists users, so it gets userColNames; one built for a user lists plans and gets
 * planColNames. New rows are PlanPrivileges tied to whichever object is held.
 */
package db2_390;

import common.ContainerColumn;

public class PlanPrivilegeModel extends PrivilegeModel {

  static final ContainerColumn[] planColNames = {
    new ContainerColumn(D390StringPool.get(1376), java.lang.String.class, 15),
    new ContainerColumn(D390StringPool.get(1377), java.lang.String.class, 3),
    new ContainerColumn(D390StringPool.get(1378), java.lang.String.class, 3)
  };

  static final ContainerColumn[] userColNames = {
    new ContainerColumn(D390StringPool.get(1325), java.lang.String.class, 15),
    new ContainerColumn(D390StringPool.get(1377), java.lang.String.class, 3),
    new ContainerColumn(D390StringPool.get(1378), java.lang.String.class, 3)
  };

  Plan plan;
  DBUser user;

  PlanPrivilegeModel(Plan planObj){
    super(true, planObj.getSubsystem(), userColNames);
    plan = planObj;
  }
  PlanPrivilegeModel(DBUser userObj){
    super(false, userObj.getSubsystem(), planColNames);
    user = userObj;
  }

  public int getPrivilegeIdFromCol(int col){

    int privId = PlanPrivilege.BIND_PRIVILEGE;
    // Column 1 maps to BIND and column 2 to EXECUTE; column 0, the name, and any other index fall
    // back to BIND.
    switch (col){
      case 1:
        privId = PlanPrivilege.BIND_PRIVILEGE;
        break;
      case 2:
        privId = PlanPrivilege.EXECUTE_PRIVILEGE;
        break;
    }
    return privId;
  }

  public Privilege createNewPrivilege(){
    Privilege priv;
    if (plan != null)
    {
      priv = new PlanPrivilege(subsystem, plan);
    }
    else
    {
      priv = new PlanPrivilege(subsystem, user);
    }
    return priv;
  }

}  // end of class
