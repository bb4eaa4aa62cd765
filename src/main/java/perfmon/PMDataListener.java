/*
 * Callback that receives a data repository and the time it changed.
 */
package perfmon;

import java.util.Date;

public interface PMDataListener
   {
   void pmDataChanged(PMDataRepository objectToAdd, Date time);
   }
