/*
 * Runnable that closes the given create-database dialog when run.
 */
package db2_390;

public class CreateDatabaseErrRun 
   implements Runnable
{
   CreateDatabaseDialog theDlg;

   CreateDatabaseErrRun(CreateDatabaseDialog dlg)
   {
      theDlg = dlg;
   }

   public void run() { theDlg.close(); }
}
