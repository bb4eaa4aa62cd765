/*
 * Holds one DCS directory entry. The no-argument constructor leaves empty strings and release 0;
 * the other constructor reads the reply fields in sequence. After construction the values are only
 * read.
 */
package com.ibm.db2.navigator.admin;

/**
 * One entry of the DCS directory: a local name for a database on a host system reached through a
 * gateway. The directory reply carries each entry as its fields in the order of the constructor.
 */
public class DCSDatabaseDirectoryEntry
{
	private String localDcsDBName = "";
	private String targetDBName = "";
	private String applRequestor = "";
	private String parameters = "";
	private String comment = "";
	private int release;
	private String gwAlias = "";

	public DCSDatabaseDirectoryEntry()
	{
	}

	/**
	 * Reads an entry of the directory reply: local name, target name, application requester,
	 * parameters, comment, release (int), gateway alias.
	 */
	public DCSDatabaseDirectoryEntry( DB2Message m )
	{
		// The reads must follow the reply's field order exactly, since each next call consumes the
		// following field. A null string from the message becomes "", so the string getters never
		// return null.
		localDcsDBName = text( m.nextUnicodeStr() );
		targetDBName = text( m.nextUnicodeStr() );
		applRequestor = text( m.nextUnicodeStr() );
		parameters = text( m.nextUnicodeStr() );
		comment = text( m.nextUnicodeStr() );
		release = m.nextInt();
		gwAlias = text( m.nextUnicodeStr() );
	}

	private static String text( String s )
	{
		return ( s == null ) ? "" : s;
	}

	public String getLocalDcsDBName() { return localDcsDBName; }
	public String getTargetDBName() { return targetDBName; }
	public String getApplRequestor() { return applRequestor; }
	public String getParameters() { return parameters; }
	public String getComment() { return comment; }
	public int getRelease() { return release; }
	public String getGwAlias() { return gwAlias; }
}
