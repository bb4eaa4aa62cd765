/*
 * Runnable that calls updateBPStoData on the given create-database dialog.
 */
package db2_390;

public class CreateDatabaseSuccRun 
   implements Runnable
{
   CreateDatabaseDialog theDlg;

   CreateDatabaseSuccRun(CreateDatabaseDialog dlg)
   {
      theDlg = dlg;
   }

   public void run() { theDlg.updateBPStoData(); }
}
