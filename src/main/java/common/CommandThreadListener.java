/*
 * Callback contract for CommandThread: one of the three methods is called for each success,
 * warning or failure it reports; an unreported end calls none.
 */
package common;

/**
 * Told how the command of a CommandThread ended. The calls come on the event dispatch thread,
 * with the result object the command reported (usually its Context).
 */
public interface CommandThreadListener
{
   public void commandThreadSuccess(Object result);

   public void commandThreadWarning(Object result);

   public void commandThreadFailure(Object result);
}
