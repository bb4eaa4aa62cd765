/*
 * Implemented by objects that can list related objects: parallel key and type arrays name the
 * dialog's tabs, and two further methods return a tab's objects and columns.
 */
package navigator;

import common.ContainerColumn;
import common.Retryable;

public interface ShowRelatedInterface
{
	public String getName( );
	public String getNameForInfoArea( );
    public String getShowRelatedTypeForInfoArea();
	public String[] getRelatedObjectKeys( );
	public String[] getRelatedObjectTypes( );
	public ObjectCollection getRelatedObjects( String showRelatedType, String whichObjects, Retryable caller );
	public ContainerColumn[] getRelatedObjectColumns( ShowRelatedInterface obj , String whichObjects );
}
