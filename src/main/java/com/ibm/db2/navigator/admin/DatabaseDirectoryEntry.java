/*
 * Holds one system database directory entry, either read from a directory reply or built through
 * the setters for a catalog request written by buildCatalogParmList. The string setters and the
 * reading constructor pass every value through text, so no string field is ever null. The reply
 * carries one field more than the catalog request, glbDBName, which is read last.
 */
package com.ibm.db2.navigator.admin;

/**
 * One entry of the system database directory: a database alias, the database it names and where
 * that database is (type "0" on this instance, "1" remote, through the node nodeName).
 * <p>
 * A catalog request carries the fields buildCatalogParmList writes; the directory reply carries
 * each entry as those fields followed by the global database name.
 */
public class DatabaseDirectoryEntry
{
	/** type of a database on the local instance */
	public static final String LOCAL = "0";
	/** type of a database reached through a node */
	public static final String REMOTE = "1";

	private String dbName = "";
	private String alias = "";
	/**
	 * A new entry defaults to a local database with every string field empty.
	 */
	private String type = LOCAL;
	private String nodeName = "";
	private String drive = "";
	private String comment = "";
	private String glbDBName = "";

	public DatabaseDirectoryEntry()
	{
	}

	/**
	 * Reads an entry of the directory reply.
	 */
	public DatabaseDirectoryEntry( DB2Message m )
	{
		// The seven reads must match the reply's field order, because each call consumes the next
		// field.
		dbName = text( m.nextUnicodeStr() );
		alias = text( m.nextUnicodeStr() );
		type = text( m.nextUnicodeStr() );
		nodeName = text( m.nextUnicodeStr() );
		drive = text( m.nextUnicodeStr() );
		comment = text( m.nextUnicodeStr() );
		glbDBName = text( m.nextUnicodeStr() );
	}

	/**
	 * Writes the catalog fields: database name, alias, type, node name, path, comment.
	 */
	public void buildCatalogParmList( DB2Message m )
	{
		// Fields are written in the same order the reply carries them, but writing stops before
		// glbDBName, so a catalog request never includes it.
		m.addParam( dbName );
		m.addParam( alias );
		m.addParam( type );
		m.addParam( nodeName );
		m.addParam( drive );
		m.addParam( comment );
	}

	private static String text( String s )
	{
		return ( s == null ) ? "" : s;
	}

	/**
	 * @return true when the alias differs from the database name, so both are shown
	 */
	public boolean isExpandedName()
	{
		// Names are compared trimmed and ignoring case. Alias "sample " with name "SAMPLE" gives
		// false; alias "PAYDB" with name "SAMPLE" gives true.
		return !alias.trim().equalsIgnoreCase( dbName.trim() );
	}

	public String getDBName() { return dbName; }
	public void setDBName( String s ) { dbName = text( s ); }

	public String getAlias() { return alias; }
	public void setAlias( String s ) { alias = text( s ); }

	public String getType() { return type; }
	public void setType( String s ) { type = text( s ); }

	public String getNodeName() { return nodeName; }
	public void setNodeName( String s ) { nodeName = text( s ); }

	/**
	 * @return the path (drive or directory) the database was created on
	 */
	public String getDrive() { return drive; }
	public void setDrive( String s ) { drive = text( s ); }

	public String getComment() { return comment; }
	public void setComment( String s ) { comment = text( s ); }

	public String getGlbDBName() { return glbDBName; }
	public void setGlbDBName( String s ) { glbDBName = text( s ); }
}
