package zallatec;

import java.util.EventListener;

/**
 * An interface that must be implemented by classes that wish to be told when a node of an
 * ObjectTree expands or collapses.
 */
public interface TreeNodeExpansionListener extends EventListener
{
   /**
    * Called for each TreeNodeExpansionEvent.
    * @return false to stop an expansion or collapse that is about to happen
    */
   public boolean nodeExpansion(TreeNodeExpansionEvent e);
}
