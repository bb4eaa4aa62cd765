/*
 * Runnable that closes its buffer pool display dialog when run.
 */
package db2_390;

public class DisplayBufferpoolErrRun implements Runnable {

	DisplayBufferpoolDialog theDlg;

	DisplayBufferpoolErrRun (DisplayBufferpoolDialog _iDlg) {
		theDlg = _iDlg;
	}

	public void run() {
		theDlg.close();
	}
}
