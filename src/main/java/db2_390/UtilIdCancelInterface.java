package db2_390;

import java.awt.event.ActionEvent;

/**
 *  This interface class is used by Utility ID forms.  It allows them
 *  to implement a cancel request behavior that will be run after the
 *  common tool disposes itself.  This behavior is allowed because OK
 *  requests must disable the cancel button in order to free up the
 *  thread.
 */

public interface UtilIdCancelInterface
{

   /**
    * Runs after the common tool has disposed itself, because an OK request must disable the cancel
    * button to free the thread.
    */
   public abstract void processCancelRequest(ActionEvent e);

}
