package db2_390;

/**
 *  Refreshes the status shown in the start/stop dialog.
 */
class TbspIxspStartSuccSrl implements Runnable
{
  TbspIxspStartStopDialog theDlg;

  TbspIxspStartSuccSrl( TbspIxspStartStopDialog theDlg )
  {
     this.theDlg = theDlg;
  }


  public void run()
  {
    theDlg.updateStatus();
  }
}
