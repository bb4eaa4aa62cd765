/*
 * Declares the single call that releases an object's resources.
 */
package common;

/**
 * Implemented by objects that hold resources (connections, threads) to release when they are
 * no longer used.
 */
public interface TerminationInterface
{
   public void terminate();
}
