package db2_390;

/**
 *  This interface class is used by Utility ID forms.  It allows them
 *  to implement an OK push button within panels, however the OK
 *  request will be run after dialog has been destroyed, allowing both
 *  threads to run.
 */

public interface UtilIdOKInterface
{
   /**
    * Runs after the dialog has been destroyed, so both threads can run.
    */
   public abstract void ProcessOKRequest();
}
