/*
 * Records one grantor of a privilege with two levels: the level read from the database, fixed at
 * construction, and a pending level the user sets, which stays UNSPECIFIED_LEVEL until
 * setNewLevel. getCurrentLevel and isModified read the pair, and reset drops the pending level.
 * createCopy duplicates both levels together with the revokable flag.
 */
package db2_390;

/**
 * One grantor of one privilege: who gave it, at which level (Privilege.YES_LEVEL or
 * GRANT_LEVEL), whether the grant was for all objects of the kind, and whether it may be revoked.
 * The user's change to it is kept apart from the level read from the database, so it can be
 * reset.
 */
public class PrivilegeGrantor
{
   protected String name;
   protected int levelInDatabase;
   protected int newLevel = Privilege.UNSPECIFIED_LEVEL;
   protected boolean grantForAllObjects;
   /**
    * Starts true; only setRevokable lowers it.
    */
   protected boolean revokable = true;

   public PrivilegeGrantor(String name, int levelInDatabase, boolean grantForAllObjects)
   {
      this.name = name;
      this.levelInDatabase = levelInDatabase;
      this.grantForAllObjects = grantForAllObjects;
   }

   public String getName()
   {
      return name;
   }

   public int getLevelInDatabase()
   {
      return levelInDatabase;
   }

   /**
    * The level the user set (Privilege.NO_LEVEL for a revoke), or UNSPECIFIED_LEVEL when unchanged.
    */
   public int getNewLevel()
   {
      return newLevel;
   }

   public void setNewLevel(int level)
   {
      newLevel = level;
   }

   /**
    * The level as the user now sees it: the new level once set, else the one in the database.
    */
   public int getCurrentLevel()
   {
      return (newLevel == Privilege.UNSPECIFIED_LEVEL) ? levelInDatabase : newLevel;
   }

   public boolean isModified()
   {
      // Any level that has been set counts as a change, even one equal to levelInDatabase.
      return newLevel != Privilege.UNSPECIFIED_LEVEL;
   }

   public void reset()
   {
      newLevel = Privilege.UNSPECIFIED_LEVEL;
   }

   public boolean isGrantForAllObjects()
   {
      return grantForAllObjects;
   }

   public boolean isRevokable()
   {
      return revokable;
   }

   public void setRevokable(boolean revokable)
   {
      this.revokable = revokable;
   }

   /**
    * A copy with the same state, so a dialog can mark revokes without touching this grantor.
    */
   public PrivilegeGrantor createCopy()
   {
      // The constructor leaves newLevel unspecified and revokable true, so both are copied by hand
      // after it.
      PrivilegeGrantor copy = new PrivilegeGrantor(name, levelInDatabase, grantForAllObjects);
      copy.newLevel = newLevel;
      copy.revokable = revokable;
      return copy;
   }

   public String toString()
   {
      return name;
   }
}
