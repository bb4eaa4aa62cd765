/*
 * Supplies the column layouts and the column-to-privilege mapping for database privileges. The
 * constructor chosen sets exactly one of database and user, tells PrivilegeModel which view it is
 * (true for a database's model) and picks the matching columns.
 */
package db2_390;

import common.ContainerColumn;

/**
 * Table model supplying database privileges, either of a database (one row per user) or of a
 * user (one row per database). Columns 1 to 15 are the privileges in the order of
 * DatabasePrivilege's ids, DBADM to STOPDB.
 */
public class DatabasePrivilegeModel extends PrivilegeModel
{
   /**
    * A user's model lists databases, so it uses these columns.
    */
   static final ContainerColumn[] databaseColNames = columns(D390StringPool.get(1386), 8);
   /**
    * A database's model lists users.
    */
   static final ContainerColumn[] userColNames = columns(D390StringPool.get(1325), 15);

   /**
    * Exactly one of these is non-null, and createNewPrivilege uses it to decide what a new
    * privilege belongs to.
    */
   Database database;
   DBUser user;

   DatabasePrivilegeModel(Database database)
   {
      super(true, database.getSubsystem(), userColNames);
      this.database = database;
   }

   DatabasePrivilegeModel(DBUser user)
   {
      super(false, user.getSubsystem(), databaseColNames);
      this.user = user;
   }

   /**
    * The name column, then one narrow column a privilege (labels 1387 to 1401).
    */
   static ContainerColumn[] columns(String firstLabel, int firstWidth)
   {
      // One more than the number of privilege names, for the name column in front.
      ContainerColumn[] cols = new ContainerColumn[DatabasePrivilege.databasePrivNames.length + 1];
      cols[0] = new ContainerColumn(firstLabel, String.class, firstWidth);
      for (int i = 1; i < cols.length; i++)
         cols[i] = new ContainerColumn(D390StringPool.get(1386 + i), String.class, 3);
      return cols;
   }

   /**
    * Column n shows privilege id n - 1; column 0 (the name) gives 0 like column 1.
    */
   public int getPrivilegeIdFromCol(int col)
   {
      // For example, column 3 gives id 2; the name column and any column past the last privilege
      // fall back to DBADM.
      if (col < 1 || col > DatabasePrivilege.databasePrivNames.length)
         return DatabasePrivilege.DBADM_PRIVILEGE;
      return col - 1;
   }

   public Privilege createNewPrivilege()
   {
      if (database != null)
         return new DatabasePrivilege(subsystem, database);
      return new DatabasePrivilege(subsystem, user);
   }
}
