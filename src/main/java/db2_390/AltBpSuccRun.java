/*
 * Runnable that has the alter-buffer-pool dialog refresh its undefined buffer pools.
 */
package db2_390;

class AltBpSuccRun implements Runnable
{
    AlterBufferpoolDialog theDlg;
    AltBpSuccRun(AlterBufferpoolDialog dialog)
    {
	theDlg = dialog;
    }

    public void run()
    {
	theDlg.updateUndefinedBPs();
    }
}
