/*
 * Contract for targets that fill a context with ordered children and build filtered list SQL.
 */
package navigator;

import common.Context;

import java.util.Vector;

public interface ShowRelatedTargetInterface
{
	public Context getChildren (Context context, Vector  orderedObjects);

	public String buildListSQL (String dbName, Object type, NavFilterCriteria navFilter);
}
