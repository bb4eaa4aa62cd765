package zallatec;

import java.util.EventListener;

/**
 * An interface that must be implemented by classes that 
 * wish to be notified of a new VW object creation.
 */
interface ObjectCreationListener extends EventListener
{
   /**
    * Called when a new object is created.
    * @param s The ObjectCreationEvent containing information about the created object
    */
   public void objectCreated(ObjectCreationEvent s);
}
