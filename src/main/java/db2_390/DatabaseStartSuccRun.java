/*
 * Runnable that refreshes a DatabaseStartDialog by calling its updateStatus.
 */
package db2_390;

class DatabaseStartSuccRun implements Runnable {

	DatabaseStartDialog theDlg;

	DatabaseStartSuccRun(DatabaseStartDialog d) { theDlg = d; }

	public void run() {
		theDlg.updateStatus();
	}
}
