package navigator;

 /** This interface is for anyone interested in obtaining the 
 * found object from a LocateSingleDialog
 *
 */
public interface LocateSingleListener
{
	// the found object and the starting object
	public void objectFound(LocateInterface foundObject, LocateInterface startingObject);	
	
} // End interface LocateSingleListener.
