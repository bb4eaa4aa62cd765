package navigator;

/*
 * @(#) AlterActionInterface.java
 *
 * Purpose: Marker interface for alter actions.
 *           
 */


public interface AlterActionInterface
{
}
