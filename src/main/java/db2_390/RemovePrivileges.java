/*
 * Builds REVOKE statements that strip privileges from a user or from a schema. getRemoveSQL
 * fetches the privilege lists with FetchPrivileges. On each Privilege entry it revokes every slot
 * for which isPrivilegeAllowed(k, 1) holds. It then gathers the SQL of modified entries into an
 * array.
 */
package db2_390;

import common.Context;

import java.util.Vector;

public class RemovePrivileges
{
   protected boolean                  displaySql = false;
   protected DBUser                   myUser;
   protected Schema               mySchema;


   /**
    * Each constructor sets only one of user or schema; getRemoveSQL uses the user whenever it is
    * non-null.
    */
   public RemovePrivileges(DBUser myUser)
   {
      this.myUser = myUser;
   }

   public RemovePrivileges(Schema mySchema)
   {
      this.mySchema = mySchema;
   }



   public String[] getRemoveSQL(Context context)
   {
      String[] grantStatement = null;
      Vector privVector = new Vector();
      Vector[] userPrivList = null;
      Privilege currentPriv = null;
      FetchPrivileges fetchPr;

      if (myUser != null)
         fetchPr = new FetchPrivileges(myUser);
      else
         fetchPr = new FetchPrivileges(mySchema);
      //for "REMOVE ALL" fetch should be true
      userPrivList = fetchPr.fetch(context, true);

      for (Vector privList : userPrivList)
         createRevokeSqlForPrivileges(privList, privVector);

      // Returns null, not an empty array, when no statement was produced.
      if (privVector.size() > 0)
      {
         grantStatement = new String[privVector.size()];
         privVector.copyInto(grantStatement);
      }

      return grantStatement;
   }

   //creates one or more REVOKE sql statement for list of privileges
   protected void createRevokeSqlForPrivileges(Vector privList, Vector privVector)
   {
      int
      theMax = privList.size();
      Privilege tempPriv = null;
      int maxPrivs = 0;

      // The slot count is read from the first entry and applied to every entry in the list; an
      // empty list adds nothing.
      if(theMax > 0)
         maxPrivs = ((Privilege)privList.elementAt(0)).getPrivMaxCount();
      else
         return;

      for (int i = 0; i < theMax; i++)
      {
         tempPriv = (Privilege)privList.elementAt(i);
         for (int k = 0; k < maxPrivs; k++)
            if(tempPriv.isPrivilegeAllowed(k, 1))
               tempPriv.revokePrivilegeFromAll(k);
         // Only entries actually changed by the revoke loop add SQL to privVector.
         if (tempPriv.isModified())
            tempPriv.addUpdateSQL(privVector);
      }
   }
}
