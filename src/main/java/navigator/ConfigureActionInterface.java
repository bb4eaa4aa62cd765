package navigator;

/*
 * @(#) ConfigureActionInterface.java
 *
 * Purpose: Marker interface for configure actions.
 *           
 */


public interface ConfigureActionInterface
{
}
