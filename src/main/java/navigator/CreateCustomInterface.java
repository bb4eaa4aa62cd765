package navigator;

/**
 * @(#) CreateCustomInterface.java
 *
 * Purpose: This interface represents the methods common to all
 *          the Create/Customs available in the Navigator. 
 */

public interface CreateCustomInterface extends CustomInterface
{
   /**
    * Each implementation decides whether its action is active, given the partitioned flag.
    */
   public abstract boolean isActionActive(boolean isPartitioned);
}
