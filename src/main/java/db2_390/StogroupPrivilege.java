/*
 * Represents the USE privilege on storage groups, seen either from one storage group (who holds
 * it) or from one user (which groups they hold it on). The parent passed to the constructor
 * decides which catalog query runs and how each result row is keyed. createAddPrivilege then turns
 * each row into a row-backed instance and adds it to the caller's list.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class StogroupPrivilege extends Privilege
{
   static final int USE_PRIVILEGE     = 0;
   static final String SQL_STOGROUP = "STOGROUP";

   /**
    * There is a single entry, so getPrivName accepts only index 0, which matches USE_PRIVILEGE.
    */
   static String[] stogroupPrivNames = { "USE" };
   protected Stogroup stogroup;
   protected DBUser user; 

    // constructors
    //   for: privileges of a user
   public StogroupPrivilege(Subsystem subsys,DBUser parentUser)
   {
      super(subsys,"", parentUser.getName());
      user = parentUser;
      bIsInDatabase = false;
   }

   //   for: privileges on a storage group
   public StogroupPrivilege(Subsystem subsys,Stogroup parentStogroup)
   {
      super(subsys,parentStogroup.getName(),"");
      stogroup = parentStogroup;
      bIsInDatabase = false;
   }

   // constructor used when creating the list of privileges for the parent
   public StogroupPrivilege(Subsystem subsys,String parentName,String gt, Vector vv)
   {
      // Row-backed instances get neither stogroup nor user, so getPrivListSQL and buildPrivHash
      // need an instance built from a parent.
      super(subsys,parentName, gt, vv);
   }

   public  String  getSQLName()
   {
      return SQL_STOGROUP;
   }

   public  String  getPrivListSQL( String DB2 )
   {
     String selectSQL = "";
      // Storage-group view: lists the grantees of this group from sysresauth rows whose object
      // type is S, with the DB2 argument placed on both sides of each literal as its delimiter.
      if (stogroup != null)
      {
        selectSQL = new StringBuffer("select a.grantee, a.grantor, a.useauth from sysibm.sysresauth a")
			.append(" where a.granteetype=")
			.append(DB2)
			.append(DB2)
			.append(" and a.obtype=")
			.append(DB2).append("S").append(DB2)
			.append(" and a.name=")
			.append(DB2)
			.append(DB2id.undelimited(stogroup.getName(),DB2))
			.append(DB2)
			.append(" order by a.grantee, a.grantor for fetch only with ur")
			.toString();
      }
      else
      {
        // User view: reads the same table filtered by grantee instead and returns group names in
        // the first column; user must be non-null here.
        selectSQL = new StringBuffer("select a.name, a.grantor, a.useauth from sysibm.sysresauth a")
			.append(" where a.granteetype=")
			.append(DB2)
			.append(DB2)
			.append(" and a.obtype=")
			.append(DB2).append("S").append(DB2)
			.append(" and a.grantee=")
			.append(DB2)
			.append(DB2id.undelimited(user.getName(),DB2))
			.append(DB2)
			.append(" order by a.name, a.grantor for fetch only with ur") 
			.toString();
      }

      return selectSQL;
   }

   public  int  getPrivMaxCount()
   {
      return stogroupPrivNames.length;
   }

   public  String  getPrivName(int n)
   {
      return stogroupPrivNames[n];
   }
   /**
    * Only objName and owner are used, and they are inserted as given without quoting; for example,
    * objName SG1 and owner U1 give REVOKE USE OF STOGROUP SG1 FROM U1.
    */
   public  String  getRevokeSQL( String privSQL, String DB2, String objName, String owner, boolean grantableOnly )
   {
      //   REVOKE USE OF STOGROUP objectName
      //     FROM owner
      String revokeSQL = new StringBuffer("REVOKE USE OF STOGROUP ")
		.append(objName)
		.append(" FROM ")
		.append(owner)
		.toString();
      return revokeSQL;
   }

   public  String  getGrantSQL( String privSQL, String DB2, String objName, String owner )
   {
     String grantSQL="";
      //   GRANT USE OF STOGROUP objectName
      //     TO owner
     grantSQL = new StringBuffer("GRANT USE OF STOGROUP ")
		.append(objName)
		.append(" TO ")
		.append(owner)
		.toString();
      return grantSQL;
   }

   public  Hashtable  buildPrivHash( Vector singleRow, String DB2 )
   {
      Hashtable theHash = new Hashtable();

      // Column 0 holds the grantee in the storage-group view and the group name in the user view,
      // so the fixed side of the pair comes from the parent object.
      if (stogroup != null)
      {
         theHash.put("grantee", DB2id.DB2String((String)singleRow.elementAt(0),DB2));
         theHash.put("name", stogroup.getName());
      }
      else
      {
         theHash.put("name", DB2id.DB2String((String)singleRow.elementAt(0),DB2));
         theHash.put("grantee", user.getName());
      }
      return theHash;
   }

   public  void  createAddPrivilege(Subsystem subsystem, Vector singleRow, Vector theList, Hashtable theHash )
   {
      String parentName = (String)theHash.get("name");
      String ownerName = (String)theHash.get("grantee");
      theList.addElement(new StogroupPrivilege(subsystem,parentName,ownerName,singleRow));
   }

}
