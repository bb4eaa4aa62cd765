/*
 * Runnable that calls useColumns on the given RunstatsTableNamePanel.
 */
package db2_390;

class RebuildSerializer implements Runnable {

   RunstatsTableNamePanel panel;
   RebuildSerializer(RunstatsTableNamePanel inPnl) {
      this.panel = inPnl;
   }
   public void run() {
      panel.useColumns();
   }
}
