/*
 * Runnable that keeps a buffer pool display dialog but does nothing when run.
 */
package db2_390;

public class DisplayBufferpoolSuccRun implements Runnable {

	DisplayBufferpoolDialog theDlg;

	DisplayBufferpoolSuccRun (DisplayBufferpoolDialog _iDlg) {
		theDlg = _iDlg;
	}

	public void run() {
	}
}
