/*
 * Runnable built with a DatabaseStartDialog, which it keeps in theDlg.
 */
package db2_390;

class DatabaseStartErrRun implements Runnable {

	DatabaseStartDialog theDlg;

	DatabaseStartErrRun(DatabaseStartDialog d) { theDlg = d; }

	public void run() {
	}

}
