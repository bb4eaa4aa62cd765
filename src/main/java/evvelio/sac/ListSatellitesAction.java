/*
 * Menu action, labelled from the menu string pool, that opens a ListSatellitesDialog for the batch
 * given at construction each time it is performed.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class ListSatellitesAction extends NavAction {

  Batch batch;

  public ListSatellitesAction(Batch batch) {
    super(MenuStringPool.get(102));
    this.batch = batch;
  }

  public void actionPerformed(ActionEvent evt) {
    new ListSatellitesDialog(batch);
  }
  public void finalize() {
    batch = null;
    try {
      super.finalize();
    } catch(Throwable e) {}
  }

}
