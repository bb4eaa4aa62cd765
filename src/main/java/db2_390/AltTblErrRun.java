/*
 * Runnable that closes the given create-table dialog when run.
 */
package db2_390;

class AltTblErrRun implements Runnable
{
    CreateTableDialog theDlg;
    AltTblErrRun(CreateTableDialog dialog)
    {
	theDlg = dialog;
    }

    public void run()
    {
	theDlg.close();
    }
}
