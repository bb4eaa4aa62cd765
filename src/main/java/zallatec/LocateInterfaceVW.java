/*
 * Adds to locating a search that returns matching children as a collection, using a retry
 * callback.
 */
package zallatec;

import common.Retryable;

import navigator.LocateInterface;
import navigator.NavFilterCriteria;

public interface LocateInterfaceVW extends LocateInterface {

    public ObjectCollection_VW findChildren(NavFilterCriteria locatingCriteria, Retryable retryCallback);

}
