/*
 * Runnable that closes the given alter-buffer-pool dialog when run.
 */
package db2_390;

class AltBpErrRun implements Runnable
{
    AlterBufferpoolDialog theDlg;
    AltBpErrRun(AlterBufferpoolDialog dialog)
    {
	theDlg = dialog;
    }

    public void run()
    {
	theDlg.close();
    }

}
