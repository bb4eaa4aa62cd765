/*
 * Runnable that calls useIndexes on the given FKeyTableNamePanel.
 */
package db2_390;

class RebuildIndexSerializer implements Runnable {

   FKeyTableNamePanel panel;
   RebuildIndexSerializer(FKeyTableNamePanel inPnl) {
      this.panel = inPnl;
   }
   public void run() {
      panel.useIndexes();
   }
}
