package db2_390;

/**
 * Implemented by editors that turn OK/Apply on or off as frequent-value entries become valid or
 * invalid.
 */
public interface FreqValueValidListener
{
   /**
    * Signal that we need to enable OK/Apply
    * button on property editor.
    * 
    * @param flag boolean that tells us what to use; if there is
    *             an error, then <code>flag</code> should be false,
    *             else it should be true
    */
   public void enableOKApply( boolean flag );
}
