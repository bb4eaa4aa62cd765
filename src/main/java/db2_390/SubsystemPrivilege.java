/*
 * Describes subsystem-wide authorities such as SYSADM or TRACE, listed either for every grantee or
 * for one user. The privilege constants, the name array and the authority columns of the catalog
 * query share one order, so constant n names array entry n and the query column two places after
 * it. GRANT and REVOKE text carry no ON clause, as DB2 system privileges take none.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class SubsystemPrivilege extends Privilege
{
   /**
    * Values 0 to 18 index subsystemPrivNames; for example, SYSADM_PRIVILEGE 15 selects SYSADM, and
    * its column sysadmauth is column 17 of the query, counting from 0.
    */
   static final int ARCHIVE_PRIVILEGE      = 0;
   static final int BINDADD_PRIVILEGE      = 1;
   static final int BINDAGENT_PRIVILEGE    = 2;
   static final int BSDS_PRIVILEGE         = 3;
   static final int CREATEALIAS_PRIVILEGE  = 4;
   static final int CREATEDBA_PRIVILEGE    = 5;
   static final int CREATEDBC_PRIVILEGE    = 6;
   static final int CREATESG_PRIVILEGE     = 7;
   static final int CREATETMTAB_PRIVILEGE  = 8;
   static final int DISPLAY_PRIVILEGE      = 9;
   static final int MONITOR1_PRIVILEGE     = 10;
   static final int MONITOR2_PRIVILEGE     = 11;
   static final int RECOVER_PRIVILEGE      = 12;
   static final int STOPALL_PRIVILEGE      = 13;
   static final int STOSPACE_PRIVILEGE     = 14;
   static final int SYSADM_PRIVILEGE       = 15;
   static final int SYSCTRL_PRIVILEGE      = 16;
   static final int SYSOPR_PRIVILEGE       = 17;
   static final int TRACE_PRIVILEGE        = 18;

   static final String SQL_SUBSYSTEM = "SUBSYSTEM";

   static String[] subsystemPrivNames = { "ARCHIVE",
                                          "BINDADD",
                                          "BINDAGENT",
                                          "BSDS",
                                          "CREATEALIAS",
                                          "CREATEDBA",
                                          "CREATEDBC",
                                          "CREATESG",
                                          "CREATETMTAB",
                                          "DISPLAY",
                                          "MONITOR1",
                                          "MONITOR2",
                                          "RECOVER",
                                          "STOPALL",
                                          "STOSPACE",
                                          "SYSADM",
                                          "SYSCTRL",
                                          "SYSOPR",
                                          "TRACE" };

   protected DBUser user;

    // constructors
   public SubsystemPrivilege(Subsystem subsys,DBUser parentUser)
   {
      super(subsys,"", parentUser.getName());
      user = parentUser;
      bIsInDatabase = false;
   }

    /**
     * Subsystem-level view: the subsystem's name is the parent name and no grantee is set, so user
     * stays null and the catalog query lists all grantees.
     */
    public SubsystemPrivilege(Subsystem subsys){
	super(subsys,subsys.getName(),"");
	subsystem = subsys;
	bIsInDatabase = false;

    }

   // constructor used when creating the list of privileges for the parent
   public SubsystemPrivilege(Subsystem subsys,String parentName,String gt, Vector vv)
   {
      // Row-backed instances leave user null, so they take the all-grantees branches below.
      super(subsys,parentName, gt, vv);
   }

   public  String  getSQLName()
   {
      return SQL_SUBSYSTEM;
   }

   public  String  getPrivListSQL( String DB2 )
   {
     String selectSQL ="";
      // Without a user, every grantee's row is read, ordered by grantee and then grantor.
      if (user == null)
      {
        selectSQL = new StringBuffer("select a.grantee, a.grantor, a.archiveauth, a.bindaddauth, a.bindagentauth, a.bsdsauth, a.createaliasauth, a.createdbaauth, a.createdbcauth, a.createsgauth, a.createtmtabauth, a.displayauth, a.mon1auth, a.mon2auth, a.recoverauth, a.stopallauth, a.stospaceauth, a.sysadmauth, a.sysctrlauth, a.sysoprauth, a.traceauth from sysibm.sysuserauth a")
			.append(" where a.granteetype=")
			.append(DB2)
			.append(DB2)
			.append(" order by a.grantee, a.grantor for fetch only with ur")
			.toString();
      }
      else
      {
        // For one user, the first column is a constant blank literal since the grantee is already
        // known, so ordering by column 1 leaves the grantor as the effective sort key; the DB2
        // argument delimits the user name as a literal.
        selectSQL = new StringBuffer("select '  ', a.grantor, a.archiveauth, a.bindaddauth, a.bindagentauth, a.bsdsauth, a.createaliasauth, a.createdbaauth, a.createdbcauth, a.createsgauth, a.createtmtabauth, a.displayauth, a.mon1auth, a.mon2auth, a.recoverauth, a.stopallauth, a.stospaceauth, a.sysadmauth, a.sysctrlauth, a.sysoprauth, a.traceauth from sysibm.sysuserauth a")
			.append(" where a.granteetype=")
			.append(DB2)
			.append(DB2)
			.append(" and a.grantee=")
			.append(DB2)
			.append(DB2id.undelimited(user.getName(),DB2))
			.append(DB2)
			.append(" order by 1, a.grantor for fetch only with ur")
			.toString();
      }
      return selectSQL;
   }

   public  int  getPrivMaxCount()
   {
      return subsystemPrivNames.length;
   }

   public  String  getPrivName(int n)
   {
      return subsystemPrivNames[n];
   }
   /**
    * privSQL is placed straight after REVOKE, while DB2, objName and grantableOnly are not used;
    * for example, privSQL DISPLAY and owner U1 give REVOKE DISPLAY FROM U1.
    */
   public  String  getRevokeSQL( String privSQL, String DB2, String objName, String owner, boolean grantableOnly )
   {
      //   REVOKE privileges
      //     FROM owner
      String revokeSQL = new StringBuffer("REVOKE ")
		.append(privSQL)
		.append(" FROM ")
		.append(owner)
		.toString();
      return revokeSQL;
   }

   public  String  getGrantSQL( String privSQL, String DB2, String objName, String owner )
   {
      //   GRANT privileges
      //     TO owner
      String grantSQL = new StringBuffer("GRANT ")
		.append(privSQL)
		.append(" TO ")
		.append(owner)
		.toString();
      return grantSQL;
   }

   public  Hashtable  buildPrivHash( Vector singleRow, String DB2 )
   {
      Hashtable theHash = new Hashtable();

      // In the all-grantees view column 0 is the grantee; in the user view it is the blank
      // literal, so both keys come from the user and its subsystem instead.
      if (user == null)
      {
         theHash.put("grantee", DB2id.DB2String((String)singleRow.elementAt(0),DB2));
         theHash.put("name", subsystem.getName());
      }
      else
      {
         theHash.put("name", user.getSubsystem().getName());
         theHash.put("grantee", user.getName());
      }
      return theHash;
   }

   public  void  createAddPrivilege(Subsystem subsystem, Vector singleRow, Vector theList, Hashtable theHash )
   {
      String parentName = (String)theHash.get("name");
      String ownerName = (String)theHash.get("grantee");
      theList.addElement(new SubsystemPrivilege(subsystem,parentName,ownerName,singleRow));
   }

}
