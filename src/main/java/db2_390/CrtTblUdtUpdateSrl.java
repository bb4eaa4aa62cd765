/*
 * Runnable that, when run, makes the given panel refresh its distinct column data.
 */
package db2_390;

/**
 * Update thread
 *
 */
class CrtTblUdtUpdateSrl implements Runnable
{
  ColumnDistinctNamePanel panel;

  CrtTblUdtUpdateSrl(ColumnDistinctNamePanel panel)
  {
    this.panel = panel;
  }

  public void run()
  {
    panel.updateDistColData();
  }
}
