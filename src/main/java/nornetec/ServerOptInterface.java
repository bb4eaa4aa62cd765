/*
 * Callback that lets the options table tell its owner when a checkbox is toggled.
 */
package nornetec;

public interface ServerOptInterface
{
   public void enableOK();
}
