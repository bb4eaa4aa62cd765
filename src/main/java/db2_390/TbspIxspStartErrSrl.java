package db2_390;

// Runnable holding a start/stop dialog; it performs no action.

public class TbspIxspStartErrSrl implements Runnable
{
	/**
	 * Stored by the constructor but never read within this class.
	 */
	TbspIxspStartStopDialog theDlg;

   	TbspIxspStartErrSrl(TbspIxspStartStopDialog dlg_it)
   	{
   		theDlg = dlg_it;
   	}


	public void run()
	{
		// do nothing.
	}
}
