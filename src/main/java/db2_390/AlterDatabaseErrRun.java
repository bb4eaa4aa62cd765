/*
 * Runnable that closes the given alter-database dialog when run.
 */
package db2_390;

public class AlterDatabaseErrRun implements Runnable{

		AlterDatabaseDialog theDlg;
	
		AlterDatabaseErrRun(AlterDatabaseDialog dialog) {
			theDlg = dialog;
		}
		public void run() {
			theDlg.close();
		}

}
