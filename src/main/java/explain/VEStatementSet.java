/*
 * A Vector subtype naming a set of selected statements; it adds only a finalizer.
 */
package explain;

import java.util.Vector;

class VEStatementSet extends Vector {

  public synchronized void finalize() {
    try {
      super.finalize();
    } catch (Throwable e) {
    }
  } // Finalize

}
