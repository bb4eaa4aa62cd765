/*
 * Callback that receives a Vector of added PV description objects.
 */
package perfmon;

import java.util.Vector;

public interface PVDescriptionAddListener {

  void pvDescriptionAdded(Vector objs);

}
