/*
 * Main runstats dialog callbacks: input validation, database and tablespace access.
 */
package db2_390;

public interface RunstatsInterface {
	
	boolean isTbspDlgInputValid();
	
	Database getDatabase();
	
	Tablespace getTablespace();
}
