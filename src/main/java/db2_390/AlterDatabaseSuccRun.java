/*
 * Runnable that calls updateBP_StoData on the given alter-database dialog.
 */
package db2_390;

public class AlterDatabaseSuccRun implements Runnable {
		AlterDatabaseDialog theDlg;
		AlterDatabaseSuccRun(AlterDatabaseDialog dialog) {
			theDlg = dialog;
		}

		public void run() {
			theDlg.updateBP_StoData();
		}
}
