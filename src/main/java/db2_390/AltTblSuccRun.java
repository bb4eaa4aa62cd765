/*
 * Runnable that calls updateData on the given create-table dialog.
 */
package db2_390;

class AltTblSuccRun implements Runnable
{
    CreateTableDialog theDlg;
    AltTblSuccRun(CreateTableDialog dialog)
    {
	theDlg = dialog;
    }

    public void run()
    {
	theDlg.updateData();
    }
}
