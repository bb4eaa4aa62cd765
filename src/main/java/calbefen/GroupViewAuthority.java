/*
 * Models the privileges that one group holds on one view (SELECT, INSERT, DELETE, UPDATE,
 * CONTROL), read from SYSCAT.TABAUTH and edited in memory. Each privilege is held as a "Y", "N" or
 * "G" string in auths, and a snapshot of those values is held in origAuths. makeStmt turns the
 * differences between the two arrays into GRANT or REVOKE text. create, replace and remove either
 * queue that text on an SQLInterface or run it at once. When run at once, they set a need flag
 * that the matching createUpdate, replaceUpdate or removeUpdate clears after re-snapshotting.
 * getAuthorities builds many clean instances in one query, while obtainDetails reloads a single
 * instance.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

public class GroupViewAuthority extends DB2UDBObject implements ViewAuthorityI
{
	/**
	 * Display name in the form "GROUP - grantee/schema/table", built by the constructor and
	 * completeInfo, or replaced through setName.
	 */
	private String name;
	private String grantee;
	private String granteeType;
	private String tabSchema;
	private String tabName;
	/**
	 * Current, possibly edited privilege values, indexed by the SELECT..CONTROL constants; every
	 * entry starts at "N".
	 */
	private String auths[] = { "N", "N", "N", "N", "N" };
	/**
	 * Snapshot of auths taken at load or after a successful change; makeStmt emits only the
	 * privileges whose auths entry differs from this.
	 */
	private String origAuths[] = { "N", "N", "N", "N", "N" };
	/**
	 * The order matches the index constants; the entries serve both as column headings and as the
	 * SQL privilege keywords that makeStmt writes.
	 */
	private String authNames[] = { "SELECT", "INSERT", "DELETE", "UPDATE", "CONTROL" };
	/**
	 * Positions shared by auths, origAuths, authNames and authsChanged.
	 */
	protected int SELECT = 0;
	protected final int INSERT = 1;
	protected final int DELETE = 2;
	protected final int UPDATE = 3;
	protected final int CONTROL = 4;
	/**
	 * Per-privilege edit marks set by the setters, read by getAuthImage to pick the alternate
	 * icon, and cleared only by resetAuthsChanged.
	 */
	protected boolean authsChanged[] = new boolean[5];
	private boolean changed = false;
	/**
	 * These three flags are set only after statements have run directly against the database, and
	 * are cleared by the matching *Update method or by cleanupAfterRollback.
	 */
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;
	
	//parent view
	private View view;
	private Group group;
	protected Database database;
   private static ImageIcon icon[];

   /**
    * Example: grantee ADMINS, schema S and view V give the name "GROUP - ADMINS/S/V". Unlike the
    * setters, these arguments are not trimmed.
    */
   public GroupViewAuthority(String grantee, Database database, String tabSchema, String tabName)
   {
   	CommonTrace t = new NavTrace( this, "GroupViewAuthority()");
		this.grantee = grantee;
		this.database = database;
		this.tabSchema = tabSchema;
		this.tabName = tabName; 
		this.name = new StringBuffer().append( "GROUP - ").append( grantee).append( "/").append( tabSchema).append( "/").append( tabName).toString();
		t.x();
   }

	/**
	 * Leaves grantee, schema, table, name and database null, so completeInfo (or the setters plus
	 * setDatabase) must run before any method that builds SQL or names.
	 */
	public GroupViewAuthority()
	{
	}

	/**
	 * Sets the same fields as the full constructor except database.
	 */
	public void completeInfo( String grantee, String tabSchema, String tabName)
	{
   	CommonTrace t = new NavTrace( this, "completeInfo()");
		this.grantee = grantee;
		this.tabSchema = tabSchema;
		this.tabName = tabName;
		this.name = new StringBuffer().append( "GROUP - ").append( grantee).append( "/").append( this.tabSchema).append( "/").append( this.tabName).toString();
		t.x();
	}

	//Container methods...
   public synchronized void clearCache()
   {
		// Only resets gotDetails; auths and origAuths keep their current values. obtainDetails
		// sets the flag back to true after a successful load.
		gotDetails = false;
   }

	//----------------------------------------------------------------------------
	public String getPlural()
	{
      return "GroupViewAuthorities";
	}

	//Detail editor methods...
	//----------------------------------------------------------------------------
	public String[] getDetailHeadings()
   {
   	CommonTrace tr = new NavTrace( this, "getDetailHeadings()");
		// The column order is grantee, name, SELECT, INSERT, UPDATE, DELETE, CONTROL, with UPDATE
		// placed before DELETE unlike the index order. getDetailStrings, getDetailObjects and
		// getDisplayData follow the same order, so all of them must change together.
		String headings[] = {
                           NavStringPool.get( 55),
                           NavStringPool.get( 58),
									authNames[SELECT],
                           authNames[INSERT],
                           authNames[UPDATE],
                           authNames[DELETE],
                           authNames[CONTROL]};
		tr.x(); return headings;
   }
	//----------------------------------------------------------------------------
	public String[] getDetailStrings()
   {
   	CommonTrace tr = new NavTrace( this, "getDetailStrings()");
   	String details[] = { getGrantee(),
									 getFullTableName(),
                           getSelectAuth(),
                           getInsertAuth(),
                           getUpdateAuth(),
                           getDeleteAuth(),
                           getControlAuth()};
		tr.x(); return details;
	}
	//----------------------------------------------------------------------------
	public Object[] getDetailObjects()
   {
   	CommonTrace tr = new NavTrace( this, "getDetailObjects()");
   	// Each privilege column becomes an icon whose choice depends on both the value and whether it
   	// was edited.
   	Object details[] = { getGrantee(),
									 getFullTableName(),
                           getAuthImage( getSelectAuth(), authsChanged[SELECT]),
                           getAuthImage( getInsertAuth(), authsChanged[INSERT]),
                           getAuthImage( getUpdateAuth(), authsChanged[UPDATE]),
                           getAuthImage( getDeleteAuth(), authsChanged[DELETE]),
                           getAuthImage( getControlAuth(), authsChanged[CONTROL])};
		tr.x(); return details;
   }
	
	//----------------------------------------------------------------------------
	protected ImageIcon getAuthImage( String auth, boolean changed)
	{
   	CommonTrace tr = new NavTrace( this, "getAuthImage()");
		// Only the first character is examined. Any letter other than Y, N or G falls through and
		// returns null, an empty string throws StringIndexOutOfBoundsException, and the changed
		// flag swaps in the alternate icon id.
		switch (auth.charAt( 0))
		{
			case 'Y':
				tr.x( "Y"); return ImageRepository.getIcon( changed ? 115 : 8);
			case 'N':
				tr.x( "N"); return ImageRepository.getIcon( changed ? 116 : 9);
			case 'G':
				tr.x( "G"); return ImageRepository.getIcon( changed ? 117 : 10);
		}
		tr.x(); return null;
	}

   //get/set methods...
	//----------------------------------------------------------------------------
   public Database getDatabase()
   {
      return database;
   }
   //----------------------------------------------------------------------------
   public String getName()
   {
		return name;
	}
   //----------------------------------------------------------------------------
   public String getFullName()
   {
      // Prefixes the database's full name, so the database must be set or this throws
      // NullPointerException.
      return new StringBuffer().append( getDatabase().getFullName()).append( " - ").append( getName()).toString();
	}

	//----------------------------------------------------------------------------
   public String getInsertAuth()
   {
		return getAuths( INSERT);
	}

	//----------------------------------------------------------------------------
   public String getUpdateAuth()
   {
		return getAuths( UPDATE);
	}

	//----------------------------------------------------------------------------
   public String getControlAuth()
   {
		return getAuths( CONTROL);
	}
   
	//----------------------------------------------------------------------------
   public String getDeleteAuth()
   {
		return getAuths( DELETE);
	}

	//----------------------------------------------------------------------------
   public String getSelectAuth()
   {
		return getAuths( SELECT);
	}

	//----------------------------------------------------------------------------
   public String getOldControlAuth()
   {
		// Reads the snapshot directly, without the details() call that the other privilege getters
		// make.
		return origAuths[ CONTROL];
	}

	//----------------------------------------------------------------------------
   private String getAuths( int index)
   {
		// Calls the inherited details() before every read of a current privilege value.
		details();
		return auths[ index];
	}

	//----------------------------------------------------------------------------
	public String getTabName()
	{
		return tabName;
	}


	//----------------------------------------------------------------------------
	public String getTabSchema()
	{
		return tabSchema;
	}

	//----------------------------------------------------------------------------
	public String getFullTableName()
	{
		return new StringBuffer().append( getTabSchema()).append( ".").append( getTabName()).toString();
	}

	//----------------------------------------------------------------------------
	public String getFullViewName()
	{
		// Builds exactly the same text as getFullTableName.
		return new StringBuffer().append( getTabSchema()).append( ".").append( getTabName()).toString();
	}

	//----------------------------------------------------------------------------
   public String getGrantee()
   {
		return grantee;
	}

	//----------------------------------------------------------------------------
   public boolean isChanged()
   {
		return changed;
	}

	
	//----------------------------------------------------------------------------
	public void setInsertAuth( String value)
	{
		// The value is stored and flagged only when it differs, so setting the current value again
		// leaves both flags untouched. origAuths is not touched, which lets makeStmt still see the
		// edit.
		if (!auths[ INSERT].equals( value))
		{
			auths[ INSERT] = value;
			authsChanged[ INSERT] = true;
			changed = true;
		}
	}

	//----------------------------------------------------------------------------
	public void setUpdateAuth( String value)
	{
		if (!auths[ UPDATE].equals( value))
		{
			auths[ UPDATE] = value;
			authsChanged[ UPDATE] = true;
			changed = true;
		}
	}

	//----------------------------------------------------------------------------
	public void setControlAuth( String value)
	{
		if (!auths[ CONTROL].equals( value))
		{
			auths[ CONTROL] = value;
			authsChanged[ CONTROL] = true;
			changed = true;
		}
	}

	//----------------------------------------------------------------------------
	public void setDeleteAuth( String value)
	{
		if (!auths[ DELETE].equals( value))
		{
			auths[ DELETE] = value;
			authsChanged[ DELETE] = true;
			changed = true;
		}
	}

	//----------------------------------------------------------------------------
	public void setSelectAuth( String value)
	{
		if (!auths[ SELECT].equals( value))
		{
			auths[ SELECT] = value;
			authsChanged[ SELECT] = true;
			changed = true;
		}
	}

	//----------------------------------------------------------------------------
	public void resetAuthsChanged()
	{
		// Clears only the per-privilege marks; the overall changed flag is left as it is.
		for( int i = 0; i < authsChanged.length; i++)
			authsChanged[i] = false;
	}

	//----------------------------------------------------------------------------
   public void setDatabase( Database database)
   {
      this.database = database;
   }
	//----------------------------------------------------------------------------
   public void setGotDetails( boolean gotDetails)
   {
      this.gotDetails = gotDetails;
   }

	//----------------------------------------------------------------------------
	public void setGroup( Group group)
	{
		this.group = group;
	}
	
	//----------------------------------------------------------------------------
	public void setView( View view)
	{
		this.view = view;
	}

	//----------------------------------------------------------------------------
   public void setGrantee( String grantee)
   {	
		// Trims surrounding blanks, as do the schema and table setters; a null argument throws
		// NullPointerException.
		this.grantee = grantee.trim();
	}

	//----------------------------------------------------------------------------
	public void setTabSchema( String tabSchema)
	{
		this.tabSchema = tabSchema.trim();
	}

	//----------------------------------------------------------------------------
	public void setTabName( String tabName)
	{
		this.tabName = tabName.trim();
	}

	//----------------------------------------------------------------------------
	public void setChanged( boolean changed)
	{
		this.changed = changed;
	}

	//----------------------------------------------------------------------------
	public boolean getNeedCreateUpdate()
	{
		return needCreateUpdate;
	}

	//----------------------------------------------------------------------------
	public boolean getNeedRemoveUpdate()
	{
		return needRemoveUpdate;
	}

	//----------------------------------------------------------------------------
	public boolean getNeedReplaceUpdate()
	{
		return needReplaceUpdate;
	}

	//----------------------------------------------------------------------------
	public String[] getAuths()
	{
		// Returns the live array rather than a copy, so writes through it skip authsChanged and
		// changed.
		return auths;
	}

	//----------------------------------------------------------------------------
	public String[] getOrigAuths()
	{
		return origAuths;
	}

	//----------------------------------------------------------------------------
	public void setAuths( String[] values)
	{
		// Stores the caller's array by reference without setting any flags. makeStmt and
		// initializeOrigAuths walk this array's length against the five-entry origAuths and
		// authNames, so it must hold exactly five entries.
		auths = values;
	}

	//----------------------------------------------------------------------------
	public void cleanupAfterRollback()
	{
		// Drops the pending need flags but restores neither auths nor origAuths.
		needCreateUpdate = false;
		needRemoveUpdate = false;
		needReplaceUpdate = false;
	}

	
	/****************************************************************************
	Table Auth methods...
	****************************************************************************/
	//----------------------------------------------------------------------------
	public void grantAll()
	{
   	CommonTrace t = new NavTrace( this, "grantAll()");
		// The four data privileges become "G" and go into the WITH GRANT OPTION statement; CONTROL
		// becomes "Y" and goes into the plain GRANT.
		setSelectAuth( "G");
		setUpdateAuth( "G");
		setInsertAuth( "G");
		setDeleteAuth( "G");
		setControlAuth( "Y");
		t.x();
	}

	//----------------------------------------------------------------------------
	public void revokeAll()
	{
   	CommonTrace t = new NavTrace( this, "revokeAll()");
		// Sets every privilege to "N"; makeStmt(false, false) then revokes only those whose
		// snapshot was not already "N".
		setSelectAuth( "N");
		setUpdateAuth( "N");
		setInsertAuth( "N");
		setDeleteAuth( "N");
		setControlAuth( "N");
		t.x();
	}

	//----------------------------------------------------------------------------
	public boolean create( Context context, SQLInterface sqli)
	{
   	CommonTrace t = new NavTrace( this, "create()");
		// stmt1 grants the privileges now "Y" and stmt2 grants those now "G" with grant option;
		// either is null when it has nothing to grant.
		String stmt1 = makeStmt( true, false);
		String stmt2 = makeStmt( true, true);
		t.write( stmt1);
		t.write( stmt2);
		// With an SQLInterface, the statements are only queued and needCreateUpdate stays false.
		// Otherwise they run in order and the first failure returns false, leaving the flag unset.
		if (sqli != null)
		{
			if (stmt1 != null)
			{
				sqli.addSQL( stmt1);
			}
			if (stmt2 != null)
			{
				sqli.addSQL( stmt2);
			}
			t.x(true); return true;
		}
		else
		{
			if (stmt1 != null)
			{
				context.setSQL( stmt1);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
			if (stmt2 != null)
			{
				context.setSQL( stmt2);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
			needCreateUpdate = true;
		}
		t.x(true); return true;
	}

	//----------------------------------------------------------------------------
	public boolean replace( Context context, SQLInterface sqli)
	{
   	CommonTrace t = new NavTrace( this, "replace()");
		// Example: SELECT went from "G" to "Y". stmt2 becomes "REVOKE  SELECT ON S.V FROM GROUP
		// ADMINS" and stmt1 becomes "GRANT  SELECT ON S.V TO GROUP ADMINS", so the revoke must run
		// first or it would undo the new grant.
		String stmt1 = makeStmt( true, false);
		String stmt2 = makeStmt( false, false);
		String stmt3 = makeStmt( true, true);
		t.write( stmt1);
		t.write( stmt2);
		t.write( stmt3);
		if (sqli != null)
		{
			if (stmt2 != null)
			{
				sqli.addSQL(stmt2);
			}
			if (stmt1 != null)
			{
				sqli.addSQL( stmt1);
			}
			if (stmt3 != null)
			{
				sqli.addSQL( stmt3);
			}
			t.x(true); return true;
		}
		else
		{
			if (stmt2 != null)
			{
				context.setSQL(stmt2);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
			if (stmt1 != null)
			{
				context.setSQL(stmt1);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
			if (stmt3 != null)
			{
				context.setSQL(stmt3);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
		}
		// This is reached only on the direct path, after all three statements have succeeded; the
		// queued path returns earlier.
		needReplaceUpdate = true;
		t.x(true); return true;
	}

	//----------------------------------------------------------------------------
	public boolean remove( Context context, SQLInterface sqli)
	{
   	CommonTrace t = new NavTrace( this, "remove()");
		// A single REVOKE covers the privileges now "N" that were not "N" before, plus any that
		// dropped from "G" to "Y".
		String stmt = makeStmt( false, false);
		t.write( stmt);
		if ((sqli != null))
		{
			if (stmt != null)
			{
				sqli.addSQL( stmt);
			}
			t.x(true); return true;
		}
		else
		{
			if (stmt != null)
			{
				context.setSQL(stmt);
				new SQLExecute( context).run();
				if ( context.getException() != null)
				{
					t.x( false); return false;
				}
			}
			needRemoveUpdate = true;
		}
		t.x(true); return true;
	}
	//----------------------------------------------------------------------------
	public boolean refresh()
	{
   	CommonTrace t = new NavTrace( this, "refresh()");
		// Returns true even when obtainDetails fails; the failure is held only in lastException
		// and messages.
		obtainDetails();
		t.x(true); return true;
	}
	
	//----------------------------------------------------------------------------
	private String makeStmt( boolean grant, boolean gOption)
	{
   	CommonTrace t = new NavTrace( this, "makeStmt()");
		// The separator starts as one blank and becomes a comma after the first privilege name,
		// which produces text such as "GRANT  SELECT,INSERT".
		String beginStmt = " ";
		String stmt = "";
		String authVal;
		// gOption takes precedence: (true, true) selects the "G" entries, (true, false) the "Y"
		// entries, and (false, any) the "N" entries for a REVOKE.
		if (gOption)
		{
			stmt = "GRANT ";
			authVal = "G";
		}
		else if (grant)
		{
			stmt = "GRANT ";
			authVal = "Y";
		}
		else
		{
			stmt = "REVOKE ";
			authVal = "N";
		}
		String newPart = null;
		for( int i = 0; i < auths.length; i++)
		{
			String auth = auths[i];
			// A privilege is named only if it has the target value and that value is new since the
			// snapshot.
			if (auth.equals( authVal))
			{
				if (!auth.equals( origAuths[i]))
				{
					stmt = new StringBuffer().append( stmt).append( beginStmt).append( authNames[i]).toString();
					beginStmt = ",";
				}
			}
		}
		// Entries that went from "G" to "Y" are also revoked here, so that replace can grant them
		// again without grant option.
		if (!grant) //Additional work is required to remove an auth... need to look at auth and origAuth
		{
			for( int i = 0; i < auths.length; i++)
			{
				if (auths[i].equals( "Y") && origAuths[i].equals( "G"))
				{
					stmt = new StringBuffer().append( stmt).append( beginStmt).append( authNames[i]).toString();
					beginStmt = ",";
				}
			}
		}
		// If no privilege name was appended, null is returned and callers skip the statement.
		if (!(stmt.equals( "GRANT ")||stmt.equals( "REVOKE ")))
		{
			// Example: auths {G,Y,N,N,N} with every snapshot entry "N" and grantee ADMINS on S.V.
			// makeStmt(true,false) gives "GRANT  INSERT ON S.V TO GROUP ADMINS", and
			// makeStmt(true,true) gives "GRANT  SELECT ON S.V TO GROUP ADMINS WITH GRANT OPTION".
			stmt = new StringBuffer().append( stmt).append( " ON ").append( getTabSchema()).append( ".").append( getTabName()).toString();
			if (grant)
				stmt = new StringBuffer().append( stmt).append( " TO ").toString();
			else
				stmt = new StringBuffer().append( stmt).append( " FROM ").toString();
			// The GROUP keyword is omitted only for the grantee PUBLIC.
			if (!getGrantee().equals( "PUBLIC"))
				stmt = new StringBuffer().append( stmt).append( "GROUP ").toString();
			stmt = new StringBuffer().append( stmt).append( getGrantee()).toString();
			if (gOption)
				stmt = new StringBuffer().append( stmt).append( " WITH GRANT OPTION").toString();
		}
		else
		{
			t.x( ""); return null;
		}
		t.x(stmt);
		return stmt;
	}


//**********************************************************************************************************************************
	//----------------------------------------------------------------------------
	public void createUpdate()
	{
   	CommonTrace t = new NavTrace( this, "createUpdate()");
		
		// After a direct create, the object is marked defined and the current values become the
		// new snapshot.
		setDefined( true);
		gotDetails = false;
		setChanged( false);
		initializeOrigAuths();
		needCreateUpdate = false;

		t.x();
	}

	//----------------------------------------------------------------------------
	public void replaceUpdate()
	{
   	CommonTrace t = new NavTrace( this, "replaceUpdate()");
		// Snapshots the replaced values, so a later makeStmt emits nothing until further edits are
		// made.
		gotDetails = false;
		setChanged( false);
		initializeOrigAuths();
		needReplaceUpdate = false;

		t.x();
	}

	//----------------------------------------------------------------------------
	public void removeUpdate()
	{
   	// Uses the inherited no-argument setChanged(), which is distinct from setChanged(boolean).
   	// Observers receive "DELETE" and are then all removed.
   	CommonTrace t = new NavTrace( this, "removeUpdate()");
		gotDetails = false;
		setDefined( false);
		setDeleted();
		//--------------------------------------------------
		setChanged();
      notifyObservers( "DELETE");
		clearChanged();
      deleteObservers();
		//--------------------------------------------------
		initializeOrigAuths();
		needRemoveUpdate = false;
		
		t.x();
	}

	/****************************************************************************
	Generic methods...
	****************************************************************************/
	//----------------------------------------------------------------------------
	public void obtainDetails()
   {
   	CommonTrace tr = new NavTrace( this, "obtainDetails()");
   	// gotDetails is cleared at the start and set to true only at the end of a successful load.
   	gotDetails = false;
      DSDataString grantee = new DSDataString( this.grantee);
		DSDataString tabschema = new DSDataString( getTabSchema());
		DSDataString tabname = new DSDataString( getTabName());

		// MAX and MIN collapse the rows from several grantors into one row per privilege.
		String sql = new StringBuffer().append( "SELECT DISTINCT COALESCE(MAX(SELECTAUTH),'N'), COALESCE(MIN(SELECTAUTH),'N'), COALESCE(MAX(INSERTAUTH),'N'), COALESCE(MIN(INSERTAUTH),'N'), COALESCE(MAX(DELETEAUTH),'N'), COALESCE(MIN(DELETEAUTH),'N'), COALESCE(MAX(UPDATEAUTH),'N'), COALESCE(MIN(UPDATEAUTH),'N'), COALESCE(MAX(CONTROLAUTH),'N'), COALESCE(MIN(CONTROLAUTH),'N')")
							   .append( " FROM SYSCAT.TABAUTH")
							   .append( " WHERE GRANTEE = '").append( grantee.getStringAsNonDelimited()).append( "' ")
							   .append( "AND GRANTEETYPE = 'G' ")
							   .append( "AND TABSCHEMA = '").append( tabschema.getStringAsNonDelimited()).append( "' ")
								.append( "AND TABNAME = '").append( tabname.getStringAsNonDelimited()).append( "'").toString();

		// The query aggregates without GROUP BY, so it yields one row even when the group holds
		// nothing on the view, and COALESCE turns those NULL results into 'N'.
		tr.write( sql);
		Context context = new Context( null);
		// The connection must be freed on every exit; each of the three return paths below calls
		// freeConnection.
		Connection conn = database.getConnection( context);
		//------------------------------------------------------
		context.setSQL( sql);
		new SQLExecute( context).run();
		// On failure, auths keep their old values, gotDetails stays false, and the error message
		// is kept in lastException and messages.
		if (context.getException() != null)
		{
			lastException = context.getException();
			messages = new Vector(1);
			messages.addElement( lastException.getMessage());
			database.freeConnection( conn);
			tr.write( new StringBuffer().append( "Exception = ").append( lastException.getMessage()).toString());
			tr.x();
			return;
		}
		ResultSet rs = context.getResultSet();
		//------------------------------------------------------
		try
		{
			rs.next(); //only one row should be returned(only one grantee and only one table)
			// Example: rows with 'Y' and 'G' give MAX 'Y' and MIN 'G', so getRealAuth returns "G".
			// Rows with 'Y' and 'N' give MIN 'N', so the MAX value "Y" is kept.
			auths[ SELECT] = getRealAuth( rs.getString( 1), rs.getString( 2));
			auths[ INSERT] = getRealAuth( rs.getString( 3), rs.getString( 4));
			auths[ DELETE] = getRealAuth( rs.getString( 5), rs.getString( 6));
			auths[ UPDATE] = getRealAuth( rs.getString( 7), rs.getString( 8));
			auths[ CONTROL] = getRealAuth( rs.getString( 9), rs.getString( 10));
			// Once loaded, the values become the snapshot and the edit marks are cleared, so no
			// statements are pending.
			initializeOrigAuths();
			resetAuthsChanged();
			rs.close();
			context.getStatement().close();
		}
		catch ( SQLException sqlx)
		{
			lastException = sqlx;
			messages = new Vector(1);
			messages.addElement( sqlx.getMessage());
			database.freeConnection( conn);
			tr.write( new StringBuffer().append( "SQLException = ").append( sqlx.getMessage()).toString());
			tr.x();
			return;
		}

		gotDetails = true;
		database.freeConnection( conn);
		tr.x();
	}

	//----------------------------------------------------------------------------
	protected void initializeOrigAuths()
	{
		// Copies the values into the existing origAuths array, which must be at least as long as
		// auths.
		System.arraycopy( auths, 0, origAuths, 0, auths.length);
	}

	//----------------------------------------------------------------------------
	private String getOrderClause( ColumnSortOrder sort[])
	{
		// Each sort entry with a non-negative column adds terms: column 0 sorts by GRANTEE and
		// column 1 by TABSCHEMA then TABNAME. Entries with a negative column are skipped. Any
		// other column discards the whole clause and returns "". Example: [{1,asc},{0,desc}] gives
		// " Order by  TABSCHEMA ASC,TABNAME ASC,GRANTEE DESC". An empty array gives "".
		CommonTrace t = new NavTrace( this, "getOrderClause()");
		String orderClause = " Order by ";
		String beginStmt = " ";
		for( int i = 0; i < sort.length; i++)
		{
			String sortString;
			if (sort[i].columnNumber >= 0)
			{
				if ( sort[i].isAscending)
					sortString = "ASC";
				else
					sortString = "DESC";
				switch (sort[i].columnNumber)
				{
					case 0:
						orderClause = new StringBuffer().append( orderClause).append( beginStmt).append( "GRANTEE ").append( sortString).toString();
						break;
					case 1:
						orderClause = new StringBuffer().append( orderClause).append( beginStmt).append( "TABSCHEMA ").append( sortString).append( ",").append( "TABNAME ").append( sortString).toString();
						break;
					default: t.x( "Default case"); return "";
				}
				beginStmt = ",";
			}
		}
		if (orderClause.equals( " Order by "))
			orderClause = "";
		t.x( orderClause); return orderClause;
	}

	//----------------------------------------------------------------------------
	protected String getRealAuth( String firstAuth, String secondAuth)
	{
		// secondAuth is the MIN of the grantor rows. "G" there means some grantor gave the grant
		// option, and it wins over firstAuth, the MAX.
		if (secondAuth.equals( "G"))
			return "G";
		else
			return firstAuth;
	}

	//----------------------------------------------------------------------------
	protected GenericObjectVector getAuthorities( String criteria, DB2UDBObject parent, String order, Context context)
	{
		CommonTrace t = new NavTrace( this, "getAuthorities()");
		GenericObjectVector authorities = new GenericObjectVector( "GroupViewAuthority", 20, 20);
		// criteria is placed between the fixed WHERE terms and GROUP BY, so it must begin with AND
		// and end with a blank or be empty. The join on SYSCAT.TABLES with type 'V' limits the
		// result to views.
		String sql = new StringBuffer().append( "SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, MAX(SELECTAUTH), MIN(SELECTAUTH), MAX(INSERTAUTH), MIN(INSERTAUTH), MAX(DELETEAUTH), MIN(DELETEAUTH), MAX(UPDATEAUTH), MIN(UPDATEAUTH), MAX(CONTROLAUTH), MIN(CONTROLAUTH)")
							   .append( " FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t")
							   .append( " WHERE a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.type = 'V' AND granteeType = 'G' ") //only GROUPS in this subnode!
							   .append( criteria)
							   .append( "GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ")
							   .append( order).toString();
		
		t.write( sql);
		Connection conn = database.getConnection( context);
		//------------------------------------------------------
		context.setSQL( sql);
		new SQLExecute( context).run();
		// The outcomes differ: an execution error returns null, a null result set returns an empty
		// vector, and an SQLException while reading returns a new empty vector with the exception
		// stored in context.
		if (context.getException() != null)
		{
			database.freeConnection( conn);
			t.write( new StringBuffer().append( "Exception = ").append( context.getException().getMessage()).toString());
			t.x();
			return null;
		}
		ResultSet rs = context.getResultSet();
		if (rs == null)
		{
			database.freeConnection( conn);
			t.x( "Null Resultset");
			return authorities;
		}
		//------------------------------------------------------		
		GroupViewAuthority authority;
		try
		{
			while ( rs.next())
			{
				DSDB2String grantee = new DSDB2String( getRSStringChar( rs, 1));
				DSDB2String tabschema = new DSDB2String( getRSStringChar( rs, 2));
				DSDB2String tabname = new DSDB2String( getRSString( rs, 3));

				String tabSchema = tabschema.getString();
				String tabName = tabname.getString();
				
				authority = new GroupViewAuthority( grantee.getString(), database, tabSchema, tabName);
				authority.setDefined( true);
				// Each setter marks its privilege as edited because the new object starts at all
				// "N". The snapshot, setChanged(false) and resetAuthsChanged below undo that, so
				// each loaded object starts with no pending edits.
				authority.setSelectAuth( getRealAuth( rs.getString( 4), rs.getString( 5)));
				authority.setInsertAuth( getRealAuth( rs.getString( 6), rs.getString( 7)));
				authority.setDeleteAuth( getRealAuth( rs.getString( 8), rs.getString( 9)));
				authority.setUpdateAuth( getRealAuth( rs.getString( 10), rs.getString( 11)));
				authority.setControlAuth( getRealAuth( rs.getString( 12), rs.getString( 13)));
				authority.initializeOrigAuths();
				authority.setGotDetails( true);
				authority.setChanged( false);
				// The parent is kept as either the view or the group, depending on which node
				// listed these authorities.
				if (parent instanceof View)
					authority.setView( (View) parent);
				else if (parent instanceof Group)
					authority.setGroup( (Group) parent);
				authority.resetAuthsChanged();
					
				authorities.addElement( authority);
			}
			rs.close();
		}
		catch ( SQLException sqlx)
		{
			context.setException( sqlx);
			t.write( new StringBuffer().append( "SQLException = ").append( sqlx.getMessage()).toString());
			database.freeConnection( conn);
			// Rows already read are discarded, so callers get an empty vector rather than a
			// partial one.
			authorities = new GenericObjectVector( "GroupViewAuthority");
			t.x();
			return authorities;
		}
		database.freeConnection( conn);
		t.x();
		return authorities;
	}
	//----------------------------------------------------------------------------
	public Icon getIcon( int state)
	{
		return null;
	}
	//----------------------------------------------------------------------------
	public boolean isLeaf()
	{
		return true;
	}

	
	/*****************************************************************************************************************
	ContainerColumnI methods (needed for details tables)
	*****************************************************************************************************************/
	//------------------------------------------------------------------------
	public ContainerColumn[] getDetailColumns()
	{
		return null;
	}
	//------------------------------------------------------------------------
	public void getDisplayData( Object details[])
	{
		// Fills six slots, with no table-name column unlike getDetailObjects, so the array must
		// hold at least six entries; the privilege order puts UPDATE before DELETE.
		int i = 0;
		details[i++] = getGrantee();
		details[i++] = getAuthImage( getSelectAuth(), authsChanged[SELECT]);
		details[i++] = getAuthImage( getInsertAuth(), authsChanged[INSERT]);
		details[i++] = getAuthImage( getUpdateAuth(), authsChanged[UPDATE]);
		details[i++] = getAuthImage( getDeleteAuth(), authsChanged[DELETE]);
		details[i++] = getAuthImage( getControlAuth(), authsChanged[CONTROL]);
	}

  public void setName(String name){
    // A null argument becomes the empty string.
    this.name = name == null ? "" : name;
  }
}
