package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
	 *  Privilege corresponding to a row in SYSRESAUTH table
	 * 
	 * 
	 */

	public class BufferpoolPrivilege extends Privilege
	{
		/**
		 * Index into bufferpoolPrivNames. It is the only privilege type.
		 */
		static final int USE_PRIVILEGE = 0;
		static final String SQL_BUFFERPOOL = "BUFFERPOOL";
		static final String SQLALL = "ALL";
		/**
		 * Index of a.name, the fourth selected column in both queries of getPrivListSQL.
		 * forAllObjects relies on it.
		 */
		static final int NAME_COL_INDEX = 3;

		static String bufferpoolPrivNames[] = { "USE"};

		protected Bufferpool bufferpool;
		protected DBUser user;

		/**
		 *   Constructor of the privilege for a given user
		 *
		 * @param subsystem
		 * @param user
		 */

		public BufferpoolPrivilege(Subsystem subsystem, DBUser user)
		{
			// User-scoped privilege: the object name is left empty and the grantee is the user.
			// bufferpool stays null, which selects user mode in the other methods.
			super(subsystem, "", user.getName());
			this.user = user;
			bIsInDatabase = false;
		}

		/**
		 *   Constructor of the privilege for a given bufferpool
		 *
		 * @param subsystem
		 * @param bufferpool
		 */

		public BufferpoolPrivilege(Subsystem subsystem, Bufferpool bufferpool)
		{
			// Bufferpool-scoped privilege: the grantee is left empty, and user stays null.
			super(subsystem, bufferpool.getName(), "");
			this.bufferpool = bufferpool;
			bIsInDatabase = false;
		}

		/**
		 *   Constructor to pass itself as BufferpoolPrivilege and names
		 *
		 * @param subsystem
		 * @param tbspName
		 * @param grantee
		 * @param values
		 */

		public BufferpoolPrivilege(Subsystem subsystem, String tbspName, String grantee, Vector values)
		{
			super(subsystem, tbspName, grantee, values);
		}

		/**
		 * The container's ObjectDB2Type name
		 *
		 * @return String
		 */

		public String getSQLName() { return SQL_BUFFERPOOL; }

		/**
		 * Grant for all objects supported for this privilege object?
		 *
		 * @param index
		 * @return boolean
		 */

		public boolean isGrantForAllObjectsSupported(int index) { return true; }

		/**
		 * For those containers that support grant for all objects, return the "all objects"
		 * value
		 *
		 * @return String
		 */

		public String getSQLAllValue() { return SQLALL; }

		/**
		 *   Method to generate Statement for reading privileges
		 *
		 * @param sQuote
		 * @return String
		 */

		public String getPrivListSQL(String sQuote)
		{
			String stmt;
			// Bufferpool mode lists grantees of this pool plus any grant on ALL pools. User mode
			// puts the pool name in column 0 instead of the grantee. Both keep a.name as column 3.
			if ( bufferpool != null )
			  stmt = "select a.grantee, a.grantor, a.useauth, a.name from sysibm.sysresauth a where "
				+ "a.granteetype=" + sQuote+sQuote
				+ " and a.obtype=" + sQuote+"B"+sQuote
				+ " and (a.name="+sQuote + bufferpool.getName()+sQuote +
				" or a.name="+sQuote+"ALL"+sQuote+")" +
				" order by a.grantee, a.grantor for fetch only with ur";
			else
			   stmt = "select a.name, a.grantor, a.useauth, a.name from sysibm.sysresauth a where "
				+ "a.granteetype=" + sQuote+sQuote
				+ " and a.obtype=" + sQuote+"B"+sQuote
				+ " and a.grantee="+sQuote +
				DB2id.undelimited( user.getName(), sQuote )+sQuote +
				" order by a.name, a.grantor for fetch only with ur";
			return stmt;
		}

		/**
		 * Returns the number of privilege types (USE_PRIVILEGE)
		 *
		 * @return int
		 */

		public int getPrivMaxCount() { return bufferpoolPrivNames.length; }

		/**
		 * get the privileges name such as "USE", etc.
		 *
		 * @param i
		 * @return String
		 */

		public String getPrivName(int i) { return bufferpoolPrivNames[i]; }

		/**
		 * gen REVOKE statement for the specified privilege
		 *
		 * @param sQuote
		 * @param schema
		 * @param name
		 * @param grantee
		 * @param isGrantForAllObjects
		 * @return String
		 */

		public String getRevokeSQL(String sQuote,
								   String schema,
								   String name,
								   String grantee,
								   boolean isGrantForAllObjects)
		{
			String stmt;
			// Revoke chooses the ALL form from the flag, whereas getGrantSQL chooses it from the
			// name.
			if ( isGrantForAllObjects )
				stmt = "REVOKE USE OF ALL BUFFERPOOLS "
				+" FROM " + grantee;
			else
				stmt = "REVOKE USE OF BUFFERPOOL "
				+ name
				+ " FROM " + grantee;
			return stmt;
		}

		/**
		 * gen GRANT statement for the specified privileges
		 * @param sQuote
		 * @param schema
		 * @param name
		 * @param grantee
		 * @return String
		 */

		public String getGrantSQL(String sQuote,
								  String schema,
								  String name,
								  String grantee)
		{
			String stmt;
			// A name equal to "ALL" produces the all-bufferpools form. Any other name is granted
			// on that single pool.
			if ( name.equals( SQLALL ) )
				stmt = "GRANT USE OF ALL BUFFERPOOLS "
				+" TO " + grantee;
			else
				stmt = "GRANT USE OF BUFFERPOOL "
				+ name
				+ " TO " + grantee;
			return stmt;

		}

		/**
		 * whether or not the passed-in field-values correspond to a grant all privilege
		 * row
		 *
		 * @param values
		 * @return boolean
		 */

		public boolean forAllObjects(Vector values)
		{
			// A row counts as a grant for all objects when its a.name column is exactly "ALL".
			return values.elementAt(NAME_COL_INDEX).equals(SQLALL);
		}

		/**
		 * Build a hash table of (key, value) pairs;
		 *
		 * @param values Vector
		 * @param sQuote String
		 * @return Hashtable
		 */
		public Hashtable buildPrivHash(Vector values, String sQuote)
		{
			Hashtable ht = new Hashtable();
			// Keys are filled according to the mode. The side fixed by this object comes from the
			// object, and the other side comes from column 0 of the row.
			if ( bufferpool != null )
			{
				// element 0 is the grantee
				ht.put( "grantee",
						DB2id.DB2String( (String)values.elementAt(0),
										sQuote) );
				ht.put( "name", bufferpool.getName() );
			}
			else
			{
				// element 0 is the buffer pool
				ht.put( "name", values.elementAt(0));
				ht.put( "grantee", user.getName());
			}
			return ht;
		}

		/**
		 *   creates a new Privilege object and add it to the specified privileges vector
		 *
		 * @param sub
		 * @param values
		 * @param privileges
		 * @param ht
		 */
		public void createAddPrivilege(Subsystem sub , Vector values,
			Vector privileges, Hashtable ht)
		{
			// Reads back the "name" and "grantee" keys that buildPrivHash stored.
			String name = (String)ht.get( "name" );
			String grantee = (String)ht.get( "grantee" );
			privileges.addElement( new BufferpoolPrivilege(sub,name,grantee, values));
		}
	}
