/*
 * Models database privileges read from sysibm.sysdbauth, either for one database with a row per
 * grantee or for one user with a row per database. The first two constructors fix that context and
 * leave the other field null; getPrivListSQL and buildPrivHash pick their branch by whether
 * database is set. createAddPrivilege then wraps each fetched row in a row-level
 * DatabasePrivilege, and canThisBeRevoked applies the DBADM, DBCTRL, DBMAINT hierarchy using the
 * auth columns of that row.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/** *******************************************************************************
 * Database Privileges
 */
public class DatabasePrivilege extends Privilege
{
	/**
	 * Each constant equals the position of the matching name in databasePrivNames, so the two must
	 * stay in the same order.
	 */
	static final int DBADM_PRIVILEGE      = 0;
	static final int DBCTRL_PRIVILEGE     = 1;
	static final int DBMAINT_PRIVILEGE    = 2;
	static final int CREATETAB_PRIVILEGE  = 3;
	static final int CREATETS_PRIVILEGE   = 4;
	static final int DISPLAYDB_PRIVILEGE  = 5;
	static final int DROP_PRIVILEGE       = 6;
	static final int IMAGCOPY_PRIVILEGE   = 7;
	static final int LOAD_PRIVILEGE       = 8;
	static final int RECOVERDB_PRIVILEGE  = 9;
	static final int REORG_PRIVILEGE      = 10;
	static final int REPAIR_PRIVILEGE     = 11;
	static final int STARTDB_PRIVILEGE    = 12;
	static final int STATS_PRIVILEGE      = 13;
	static final int STOPDB_PRIVILEGE     = 14;

	static final String SQL_DATABASE = "DATABASE";

	/**
	 * These positions follow the SELECT in getPrivListSQL, where grantee or database name comes
	 * first and grantor second, so dbadmauth lands at index 2.
	 */
	static final int DBADMAUTH_COL_INDEX   = 2;
	static final int DBCTRLAUTH_COL_INDEX  = 3;
	static final int DBMAINTAUTH_COL_INDEX = 4;

	static   String[] databasePrivNames =
		{"DBADM", "DBCTRL", "DBMAINT", "CREATETAB", "CREATETS", "DISPLAYDB", "DROP", "IMAGCOPY", "LOAD",
		 "RECOVERDB", "REORG", "REPAIR", "STARTDB", "STATS", "STOPDB"};
	
	// set when privileges are listed for a database (one row per grantee)
	protected Database database;
	// set when privileges are listed for a user (one row per database)
	protected DBUser user;

	public DatabasePrivilege( Subsystem pSubsystem, DBUser pUser )
	{
		super( pSubsystem, "", pUser.getName() );
		user = pUser;
		bIsInDatabase = false;
	}
	
	public DatabasePrivilege( Subsystem pSubsystem, Database pDB )
	{
		super( pSubsystem, pDB.getName(), "" );
		database = pDB;
		bIsInDatabase = false;
	}

	public DatabasePrivilege( Subsystem pSubsystem, String pDBName, String pGrantee, Vector pRowData )
	{
		super( pSubsystem, pDBName, pGrantee, pRowData );
	}
 

	public String getSQLName()
	{
		return SQL_DATABASE;
	}
	

	/**
	 * q is the quote character; appending it twice compares granteetype with an empty literal, and
	 * the name is undelimited before being wrapped in q. Example: with q as a single quote and
	 * database MYDB the filter reads a.name='MYDB'.
	 */
	public String getPrivListSQL( String q )
	{
		String rSQL;
		
		// The database context selects grantee first and orders by grantee; the user context
		// selects the database name first and orders by name.
		if (database != null )
		{
			rSQL = new StringBuffer("select a.grantee, a.grantor, a.dbadmauth, a.dbctrlauth, a.dbmaintauth, ")
				.append("a.createtabauth, a.createtsauth, displaydbauth, a.dropauth, a.imagcopyauth, ")
				.append("a.loadauth, a.recoverdbauth, a.reorgauth, a.repairauth, a.startdbauth, ")
				.append("a.statsauth, a.stopauth from ")
				.append("sysibm.sysdbauth a")
				.append(" where a.granteetype=")
				.append(q).append(q)
				.append(" and a.name=")
				.append(q).append(DB2id.undelimited( database.getName(), q )).append(q)
				.append(" order by a.grantee, a.grantor for fetch only with ur")
				.toString();
		} else {
			rSQL = new StringBuffer("select a.name, a.grantor, a.dbadmauth, a.dbctrlauth, a.dbmaintauth, ")
				.append("a.createtabauth, a.createtsauth, displaydbauth, a.dropauth, a.imagcopyauth, ")
				.append("a.loadauth, a.recoverdbauth, a.reorgauth, a.repairauth, a.startdbauth, ")
				.append("a.statsauth, a.stopauth from ")
				.append("sysibm.sysdbauth a")
				.append(" where a.granteetype=")
				.append(q).append(q)
				.append(" and a.grantee=")
				.append(q).append(DB2id.undelimited( user.getName(), q )).append(q)
				.append(" order by a.name, a.grantor for fetch only with ur")
				.toString();
		}
		return rSQL;
	}

	public int getPrivMaxCount()
	{
		// The count is the 15 entries of databasePrivNames.
		return databasePrivNames.length;
	}

  public String getPrivName( int pIndex )
  {
    return databasePrivNames[pIndex];
  }

	/**
	 * Column 0 holds the grantee or the database name, depending on the branch taken in
	 * getPrivListSQL; it is converted with DB2String, and the context's own name fills the other
	 * key.
	 */
	public Hashtable buildPrivHash( Vector pRowData, String q )
	{
		  Hashtable names = new Hashtable();
			
			if ( database != null )
			{
	      names.put("grantee", DB2id.DB2String(((String)pRowData.elementAt(0)), q));
	     	names.put("name", database.getName());
			}
			else
			{
				names.put("name", DB2id.DB2String(((String)pRowData.elementAt(0)), q));
	     	names.put("grantee", user.getName());
			}
    return names;
	}

	/**
	 * Reads the "name" and "grantee" keys written by buildPrivHash, so both methods must use the
	 * same keys.
	 */
	public void createAddPrivilege( Subsystem pSubsystem, Vector pRowData, Vector pArray, Hashtable pNames )
	{
		final String name = (String)pNames.get( "name" );
		final String grantee = (String)pNames.get( "grantee" );
		pArray.addElement( new DatabasePrivilege( pSubsystem, name, grantee, pRowData ) );
	}

	/**
	  Maintain the hierarchy of database privileges:

	      DBADM
	        |
	      DBCTRL
	        |
	      DBMAINT
	        |
	      all other database privileges

	  A privilege can only be revoked when none of the privileges above it
	  in the hierarchy are held in the same row.
		 */
	public boolean canThisBeRevoked( Vector pRow, int pRowNumber )
	{
	  boolean rev_able = false;
	  String dbadm_holder    = (String)pRow.elementAt( DBADMAUTH_COL_INDEX   );
	  String dbctrl_holder   = (String)pRow.elementAt( DBCTRLAUTH_COL_INDEX  );
	  String dbmaint_holder  = (String)pRow.elementAt( DBMAINTAUTH_COL_INDEX );

	  // An empty string means the higher privilege is not held. Example: a row with DBCTRL set at
	  // index 3 but no DBADM lets DBCTRL be revoked, while DBMAINT and every lower privilege
	  // return false.
	  switch ( pRowNumber )
	  {
	    case DBADM_PRIVILEGE:

	      rev_able = true;
	      break;

	    case DBCTRL_PRIVILEGE:

	      if ( dbadm_holder.equals( ""))  // if dbadm not set, then DBCTRL can be revoked
	        rev_able = true;
	      break;

	    case DBMAINT_PRIVILEGE:

	      if ( dbadm_holder.equals("") && dbctrl_holder.equals(""))
	        rev_able = true;
	      break;

	    default:

	      if ( dbadm_holder.equals("") && dbctrl_holder.equals("") && dbmaint_holder.equals(""))
	        rev_able = true;
	      break;
	  }
	  return rev_able;
	} 
}
