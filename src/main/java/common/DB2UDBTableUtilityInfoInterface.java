/*
 * Lets the table utility dialogs query the table they work on without depending on its
 * implementation. It supplies the names that identify the table, a run mode that changes how a
 * dialog behaves, the server file system used to browse files, and Vectors that fill the dialogs'
 * selection lists. clearCacheAndUpdate lets a dialog refresh these answers after the table has
 * changed.
 */
package common;

import calbefen.FileSystem;

import java.util.Vector;

/**
 * What the table utility dialogs (export, load, reorg, run statistics) ask of the table they work
 * on: its names, the file system its files are browsed on, and the lists their choices offer.
 */
public interface DB2UDBTableUtilityInfoInterface
{
   /**
    * The unqualified table name; getSchemaName gives its qualifier and getFullName the form shown
    * to the user.
    */
   public String getTableName();

   public String getSchemaName();

   /** The name shown at the top of the dialogs. */
   public String getFullName();

   /**
    * Where the dialog runs: 0 on a table of the navigator, 1 inside a warehouse step (the dialog
    * only fills the context), 2 on a partition of a table, 3 on a table of a satellite.
    */
   public int getMode();

   /** The file system of the server the files are read and written on. */
   public FileSystem getFileSystem();

   /** The product version of the database, such as "07.01.0000". */
   public String getDatabaseVersion();

   /** The schema names of the database, the user's own first. */
   public Vector getDBSchemaNames();

   /** The names of the tables of a schema. */
   public Vector getTablesFromSchema(String schemaName);

   /** The names of the system temporary table spaces. */
   public Vector getTempTablespaces();

   /** The qualified names of the indexes of the table. */
   public Vector getTableIndexes();

   /** The names of the columns of the table, in their order. */
   public Vector getTableColumns();

   /** The partition the utility runs on, -1 for none. */
   public int getPartitionNodeNumber();

   /**
    * Together with getPartitionNodeNumber, tells a dialog whether it has partitions to offer.
    */
   public boolean isPartitioned();

   /** Forgets what is cached of the table and reads its details again. */
   public void clearCacheAndUpdate();
}
