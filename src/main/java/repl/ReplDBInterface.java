/*
 * Describes a replication database: its names, alias and user id, a Connection borrowed for a
 * Context and returned through freeConnection, its host and system, and child objects fetched by
 * key.
 */
package repl;

import common.Context;
import common.GenericObjectVector;

import calbefen.DB2System;
import calbefen.Host;

import java.sql.Connection;

public interface ReplDBInterface  
{
	public	String			getDBName();
	public	String			getUserid();
	public	String			getName();
	public	Connection		getConnection(Context context);
	public	boolean			freeConnection(Connection context);
	public	String			getFullName();
	public	Host			getHost();
	public	String			getAlias();
	public	GenericObjectVector	getChildren(String key);
	public	boolean			isSystemDRDA();
	public	DB2System		getSystem();
}
