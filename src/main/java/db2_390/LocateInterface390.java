/*
 * Extends the navigator locate contract with the owning subsystem, child search with a retry
 * handler, and building list SQL.
 */
package db2_390;

import common.Retryable;

import navigator.LocateInterface;
import navigator.NavFilterCriteria;

public interface LocateInterface390 extends LocateInterface
{
	public Subsystem getSubsystem();
	public ObjectCollection_390 findChildren(NavFilterCriteria filter, Retryable ds);
	public String buildListSQL(String delimit, Object scope, NavFilterCriteria filter);
}
