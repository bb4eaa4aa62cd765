/*
 * A callback that receives an info string together with the object it concerns.
 */
package common;

/**
 * Receives a piece of information (a status text) about an object from the code working on it.
 */
public interface InfoProcessor
{
   public void processInfo(Object source, String info);
}
