/*
 * Holds BIND and EXECUTE grants on plans from SYSIBM.SYSPLANAUTH, seen from one side: either a
 * plan with its grantees or a user with its plans. Whichever of plan or user is set decides the
 * query, the hash keys and the new rows built from each result.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class PlanPrivilege extends Privilege
{ 

  final static int BIND_PRIVILEGE    = 0;
  final static int EXECUTE_PRIVILEGE = 1;
  final static String SQL_PLAN  = "PLAN";

  /**
   * Order must match BIND_PRIVILEGE at 0 and EXECUTE_PRIVILEGE at 1.
   */
  static String[] planPrivNames  = { "BIND", "EXECUTE" };

  protected Plan plan;
  protected DBUser user;

  public PlanPrivilege(Subsystem subsystem, DBUser userObj){
    // For a user the object name starts empty and the grantee is the user; the plan constructor
    // does the reverse. Neither is marked as in the database.
    super(subsystem, "", userObj.getName());
    user = userObj;
    bIsInDatabase =false;
  }
  public PlanPrivilege(Subsystem subsystem, Plan planObj){
    super(subsystem, planObj.getName(), "");
    plan = planObj;
    bIsInDatabase =false;
  }
  public PlanPrivilege(Subsystem subsystem, String objname, String grantee,
      Vector privileges){
    super(subsystem, objname, grantee, privileges);
  }

  public String getSQLName(){
    return SQL_PLAN;
  }
  public String getPrivListSQL(String sqlQuote){

    String returnStr;
    // With a plan set, the rows are that plan's grantees; otherwise they are the user's plans. The
    // four columns are grantee or name, then grantor, bindauth and executeauth.
    if (plan != null)
    {
      returnStr = new StringBuffer().append(
          "select a.grantee, a.grantor, a.bindauth, a.executeauth " +
          "from sysibm.sysplanauth a where a.granteetype=").append(
          sqlQuote + sqlQuote).append("and a.name=").append(
          sqlQuote + DB2id.undelimited(plan.getName(), sqlQuote) +
          sqlQuote).append("order by a.grantee, a.grantor for fetch only with ur").toString();
    }
    else
    {
      returnStr = new StringBuffer().append(
          "select a.name, a.grantor, a.bindauth, a.executeauth " +
          "from sysibm.sysplanauth a where a.granteetype=").append(
          sqlQuote + sqlQuote).append("and a.grantee=").append(
          sqlQuote + DB2id.undelimited(user.getName(), sqlQuote) +
          sqlQuote).append( "order by a.name, a.grantor for fetch only with ur").toString();
    }
    return returnStr;
  }
  public int getPrivMaxCount(){
    return planPrivNames.length;
  }
  public String getPrivName(int index){
    return planPrivNames[index];
  }

  public Hashtable buildPrivHash(Vector privVals, String sqlQuote){
    Hashtable attributes = new Hashtable();
    if (plan != null)
    {
      // Element 0 is the query's first column: the grantee for a plan, the plan name for a user.
      // The other key comes from the held object.
      attributes.put("grantee", DB2id.DB2String(((String)privVals.elementAt(0)),
            sqlQuote));
      attributes.put("name",plan.getName());
    }
    else
    {
      attributes.put("name",DB2id.DB2String(((String)privVals.elementAt(0)),
            sqlQuote));
      attributes.put("grantee", user.getName());
    }
    return attributes;
  }

  public void createAddPrivilege(Subsystem subsystem, Vector privVals,
      Vector privileges, Hashtable attributes){
    // Reads back the "name" and "grantee" keys that buildPrivHash stores.
    String objname  = (String) attributes.get("name");
    String grantee = (String) attributes.get("grantee");
    privileges.addElement(new PlanPrivilege(subsystem, objname, grantee,
        privVals));
  }
}   // end of class
