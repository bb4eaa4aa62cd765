/*
 * Models the CREATEIN, DROPIN and ALTERIN privileges one user holds on one schema, each held as a
 * DB2 code: "N" (not held), "Y" (held) or "G" (held with grant option). Codes are read from
 * SYSCAT.SCHEMAAUTH one pair at a time by obtainDetails or in bulk by getAuthorities, and
 * origAuths keeps a snapshot of the loaded state. The setters record edits against that snapshot,
 * and create, replace and remove turn the difference into GRANT and REVOKE statements through
 * makeStmt. The statements are either queued on an SQLInterface or run at once through a Context.
 * After a successful direct run the matching need*Update flag is set, and createUpdate,
 * replaceUpdate or removeUpdate then re-snapshots the codes. The display methods map each code and
 * its changed flag to an icon.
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

/**
 * Class to represent the authority a User has on a Schema.
 */
class UserSchemaAuthority extends DB2UDBObject implements SchemaAuthorityI
{
	/**
	 * setGrantee and setSchemaName trim their input; the constructor and completeInfo store the
	 * names as given.
	 */
	private String grantee,schemaName,granteeType;
	/**
	 * Index 0 is CREATEIN, 1 is DROPIN and 2 is ALTERIN, in step with authNames and authsChanged.
	 * origAuths holds the last loaded or committed codes that makeStmt diffs against; both start
	 * as all "N".
	 */
	private String[] auths = {"N","N","N"};
	private String[] origAuths = {"N","N","N"};
	/**
	 * Used both as column headings and as the privilege keywords spliced into GRANT and REVOKE, so
	 * its order must match auths.
	 */
	private String[] authNames = {"CREATEIN", "DROPIN", "ALTERIN"};
	protected int CREATEIN;
	/**
	 * Indices into auths and authsChanged; the CREATEIN slot is addressed with the literal 0
	 * throughout.
	 */
	protected final int DROPIN = 1, ALTERIN = 2;
	/**
	 * Set by a setter only when it really alters a slot, and cleared by resetAuthsChanged after
	 * loading; it chooses the "changed" icon variant.
	 */
	protected boolean[] authsChanged = {false, false, false};
	private boolean changed = false; // change flag to record modifications
	/**
	 * Set only when create, replace or remove executed directly and every statement succeeded.
	 * Queuing on an SQLInterface never sets them. Cleared by the matching *Update method or by
	 * cleanupAfterRollback.
	 */
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;
	/**
	 * Parent links tested by isParent; getAuthorities fills at most one of them, chosen by the
	 * type of object it was queried for.
	 */
	private Schema schema;
	private User user;
	protected Database database;

	private String name;
	
	/**
     * Constructor for a UserSchemaAuthority.
     * This constructor is called to represent a new authority.
	 * 
     * @param	grantee name of grantee.
     * @param	db database object the authority exists on.
     * @param	schemaName name of the Schema the user has authority for.
     */
	public UserSchemaAuthority (String grantee, Database db, String schemaName)
	{
		CommonTrace itmTrace = new NavTrace(this, "UserSchemaAuthority()");
		this.grantee = grantee;
		this.database = db;
		this.schemaName = schemaName;
		// For example, grantee BOB and schema S1 give "USER - BOB/S1".
		name = new StringBuffer("USER - ").append(grantee).append("/").append(schemaName).toString();
		itmTrace.x();
	}
	
    /**
     * Constructor for an empty UserSchemaAuthority, to be filled in with completeInfo.
     */
	public UserSchemaAuthority()
	{
	}
	
    /**
     * UserSchemaAuthority completeInfo.
     */
	public void completeInfo(String gt, String scn)
	{
		// Fills in an object made by the empty constructor. It does not set database, so
		// setDatabase is needed before getFullName or any method that loads or runs SQL.
		CommonTrace itmTrace = new NavTrace(this, "completeInfo()");
		this.grantee = gt;
    	this.schemaName = scn;
       	this.name = new StringBuffer("USER - ").append(gt).append("/").append(scn).toString(); 
		itmTrace.write(name);
		itmTrace.x();
	}

    public boolean isParent(DB2UDBObject parentObject)
    {
        CommonTrace itmTrace = new NavTrace(this, "isParent(DB2UDBObject)");
        boolean retBool = false;
        if (parentObject != null)
        {
            // True when the given object equals whichever of schema or user has been linked; a
            // null argument gives false.
            retBool = (parentObject.equals(schema) || parentObject.equals(user) )? true : false;;
        }
        itmTrace.x(retBool);
        return retBool;
    }

	/**
     * UserSchemaAuthority clearCache.
     */
	public synchronized void clearCache()
	{
		// Only gotDetails is cleared; auths, origAuths and the change flags keep their values.
		gotDetails = false;
	}
	
	//--------------------------------------------------
    //MEMBER METHODS
    //--------------------------------------------------
 	/**
     * Method to retrieve the name of UserSchemaAuthorities class.
     *
     * @return the name of the <code>UserSchemaAuthorities</code> class.
     */
	public String getPlural()
	{
		return "UserSchemaAuthorities";
	}
	
	/**
     * Method to retrieve the headings for the fields of this class.
     *
     * @return headings the array containing the names for each of this
     *         class's fields.
     */
	public String[] getDetailHeadings()
	{
		CommonTrace itmTrace = new NavTrace(this, "getDetailHeadings()");
		// Two pooled headings followed by the three privilege names, in the same order as the
		// values from getDetailStrings.
		String headings[] = { NavStringPool.get(57),NavStringPool.get(5), authNames[0], authNames[1], authNames[2]};
		itmTrace.x();
		return headings;
	}

	/**
     * Method to retrieve the fields of this class.
     *
     * @return aliasInfo an array containing the value of the fields of this class
     */
	public String[] getDetailStrings()
	{
		CommonTrace itmTrace = new NavTrace(this, "getDetailStrings()");
		// Each privilege getter calls details() first, so building this array can trigger a load.
		String aliasInfo[] = { getGrantee(), getSchemaName(), getCreateinAuth(), getDropinAuth(), getAlterinAuth()};
		itmTrace.x();
		return aliasInfo;
	}
	
	/**
	 * Method to retrieve the fields for a cell renderer which will display Objects.
	 * The objects being the grantee, the schema name and the icons of the authorities.
	 *
	 * @return toData an array containing the grantee, the schema name and the icons for the
	 * 		   authorities.
	 */
	public Object[] getDetailObjects()
	{
		CommonTrace itmTrace = new NavTrace(this, "getDetailObjects()");
		Object toData[] = { getGrantee(), getSchemaName(), getAuthImage(getCreateinAuth(), authsChanged[0]),
										getAuthImage(getDropinAuth(), authsChanged[DROPIN]),
										getAuthImage(getAlterinAuth(), authsChanged[ALTERIN]) };
		itmTrace.x();
		return toData;
	}
	
	/**
	 * Chooses by the first character of the code, and the changed flag selects the alternate icon.
	 * For example, "G" with changed true gives icon 117. Any other first character returns null,
	 * and an empty string throws StringIndexOutOfBoundsException.
	 */
	protected ImageIcon getAuthImage(String auth, boolean changed)
	{
		CommonTrace itmTrace = new NavTrace(this, "getAuthImage()");
		ImageIcon authImage = null;
		switch (auth.charAt(0))
		{
			case 'Y':
				authImage = (changed) ? ImageRepository.getIcon(115) : 
										ImageRepository.getIcon(8);
				itmTrace.x("Y");
				return authImage;
			case 'N':
				authImage = (changed) ? ImageRepository.getIcon(116) : 
										ImageRepository.getIcon(9);
				itmTrace.x("N");
				return authImage;
			case 'G':
				authImage = (changed) ? ImageRepository.getIcon(117) : 
										ImageRepository.getIcon(10);
				itmTrace.x("G");
				return authImage;
		}
		itmTrace.x();
		return authImage;
	}
	
	public Database getDatabase()
	{
		return database;
	}
	
	public String getName()
	{
		return name;
	}

	public String getFullName()
	{
		// For example, a database full name "DB" gives "DB - USER - BOB/S1"; String.valueOf turns
		// a null full name into "null".
		return new StringBuffer(String.valueOf(getDatabase().getFullName())).append(" - ").append(getName()).toString();
	}

	/*
     * Methods to retrieve the fields of this authority
     */
	public String getCreateinAuth()	
	{
		// details() runs before the read so that the returned code reflects loaded catalog data.
		details();
		return auths[0];		
	}
	
	public String getDropinAuth()	
	{
		details();
		return auths[DROPIN];		
	}
	
	public String getAlterinAuth()	
	{
		details();
		return auths[ALTERIN];		
	}
	
	private String getAuths(int index)	
	{
		details();
		return auths[index];		
	}
	
	public String getSchemaName()
	{
		return schemaName;
	}
	
	public String getGrantee()
	{
		return grantee;
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	
	public void setCreateinAuth(String auth)
	{
		// Setting the same code again leaves the flags untouched. changed stays true until
		// setChanged(false), even if a slot is later set back to its original code.
		if(!(auths[0].equals(auth)))
		{
			auths[0] = auth;
			authsChanged[0] = true;
			changed = true;
		}
	}
	
	public void setDropinAuth(String auth)
	{
		if(!(auths[DROPIN].equals(auth)))
		{
			auths[DROPIN] = auth;
			authsChanged[DROPIN] = true;
			changed = true;
		}
	}
	
	public void setAlterinAuth(String auth)
	{
		if(!(auths[ALTERIN].equals(auth)))
		{
			auths[ALTERIN] = auth;
			authsChanged[ALTERIN] = true;
			changed = true;
		}
	}
	
	public void resetAuthsChanged()
	{
		// Clears only the per-privilege flags; the overall changed flag is left as it is.
		for(int index = 0; index < authsChanged.length; index++)
			authsChanged[index] = false;
	}
	
	/*
     * Methods to set the fields of this authority
     */

	public void setDatabase(Database db)
	{
		this.database = db;
	}

	public void setGotDetails(boolean gD)
	{
		this.gotDetails = gD;
	}
	
	public void setUser(User usr)
	{
   		this.user = usr;
	}

	public void setSchema(Schema sch)
	{
   		this.schema = sch;
	}

	/**
	 * gra must be non-null because it is trimmed.
	 */
	public void setGrantee(String gra)
	{
		this.grantee = gra.trim();
	}
	
	public void setSchemaName(String scn)
	{
		this.schemaName = scn.trim();
	}

	public void setChanged(boolean chg) 
	{
		changed = chg;
	}
	
	public boolean getNeedCreateUpdate()
	{
		return needCreateUpdate;
	}
	
	public boolean getNeedRemoveUpdate()
	{
		return needRemoveUpdate;
	}
	
	public boolean getNeedReplaceUpdate()
	{
		return needReplaceUpdate;
	}
	
	/**
	 * Returns the live array, so writes through it change state without setting any change flag.
	 */
	public String[] getAuths()
	{
		return auths;   
	}

	public String[] getOrigAuths()
	{
		return origAuths;   
	}

	public void setAuths(String[] auths)
	{
		// Stores the caller's array itself. It must keep three entries in authNames order, because
		// makeStmt and initializeOrigAuths index origAuths and authNames by its positions.
		this.auths = auths;   
	}
	
	public void cleanupAfterRollback()
	{
		// Only the pending flags are cleared; auths keeps the edits, so a later create or replace
		// produces the same statements again.
		needCreateUpdate = false;
		needRemoveUpdate = false;	
		needReplaceUpdate = false;
	}

	public void grantAll()
	{
		CommonTrace itmTrace = new NavTrace(this, "grantAll()");
		// Each setter flags only the slots whose code actually differs.
		setCreateinAuth("G");						
		setDropinAuth("G");
		setAlterinAuth("G");
		itmTrace.x();
	}

	public void grantWithout()
	{
		CommonTrace itmTrace = new NavTrace(this, "grantWithout()");
		setCreateinAuth("Y");						
		setDropinAuth("Y");
		setAlterinAuth("Y");
		itmTrace.x();
	}

	public void revokeAll()
	{
		CommonTrace itmTrace = new NavTrace(this, "revokeAll()");
		setCreateinAuth("N");						
		setDropinAuth("N");
		setAlterinAuth("N");
		itmTrace.x();
	}

	/**
	 * UserSchemaAuthority create method.
	 */
	public boolean create(Context context, SQLInterface sqli)
	{
		CommonTrace itmTrace = new NavTrace(this, "create()");
		boolean retBool = true;
		// The first statement grants the slots now "Y" and the second grants the slots now "G"
		// with the grant option; either is null when no slot qualifies.
		String grantSql = makeStmt(true, false);
		String optionsSql = makeStmt(true, true);
		itmTrace.write(grantSql);
		itmTrace.write(optionsSql);
		
		// In queue mode the statements are only added, true is returned and needCreateUpdate stays
		// false.
		if (sqli != null)
		{
			if(grantSql != null)
				sqli.addSQL(grantSql);
			if(optionsSql != null)
				sqli.addSQL(optionsSql);
			itmTrace.x(retBool);
			return retBool;
		}
		else
		{
			// Runs the plain grant before the option grant and stops at the first error, leaving
			// it in the context; a statement that already succeeded is not undone here.
			if(grantSql != null)
			{
				context.setSQL(grantSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}
		
			if(optionsSql != null)
			{
				context.setSQL(optionsSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}
		}
	 	// Reached only when no statement failed, including when there was nothing to run.
	 	needCreateUpdate = retBool; 

		itmTrace.x(retBool);
		return retBool;
	}

	/**
     * UserSchemaAuthority replace method.
     */
	public boolean replace(Context context, SQLInterface sqli)
	{
		CommonTrace itmTrace = new NavTrace(this, "replace()");
		boolean retBool = true;
		String grantSql = makeStmt(true, false);
		// Besides slots now "N", this revoke also covers G-to-Y downgrades.
		String revokeSql = makeStmt(false, false);
		String optionsSql = makeStmt(true, true);
		itmTrace.write(grantSql);
		itmTrace.write(revokeSql);
		itmTrace.write(optionsSql);
		
		// The revoke must come first. A downgrade from G to Y appears both in the REVOKE, which
		// removes the privilege with its grant option, and in the plain GRANT, which restores it
		// without the option. In the reverse order the privilege would end up removed.
		if (sqli != null)
		{
			if(revokeSql != null)
				sqli.addSQL(revokeSql);
			if(grantSql != null)
				sqli.addSQL(grantSql);
			if(optionsSql != null)
				sqli.addSQL(optionsSql);
			itmTrace.x(retBool);
			return retBool;
		}
		else
		{
			if(revokeSql != null)
			{
				context.setSQL(revokeSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}
				
			if(grantSql != null)
			{
				context.setSQL(grantSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}	
			
			if(optionsSql != null)
			{
				context.setSQL(optionsSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}
		}
		needReplaceUpdate = retBool;

		itmTrace.x(retBool);
		return retBool;
	}
	
	/**
     * UserSchemaAuthority remove method.
     */
	public boolean remove(Context context, SQLInterface sqli)
	{
		CommonTrace itmTrace = new NavTrace(this, "remove()");
		boolean retBool = true;
		// Covers only slots whose code is now "N" and differs from origAuths, plus G-to-Y
		// downgrades. A full removal therefore depends on the codes having been set to "N"
		// beforehand, for example by revokeAll. With nothing to revoke it succeeds without running
		// SQL.
		String revokeSql = makeStmt(false, false);
		
		itmTrace.write(revokeSql);
		
		if (sqli != null)
		{
			if(revokeSql != null)
				sqli.addSQL(revokeSql);
			itmTrace.x(retBool);
			return retBool;
		}
		else
		{
			if(revokeSql != null)
			{
				context.setSQL(revokeSql);
				new SQLExecute(context).run();
				if (context.getException()!=null)
				{
					retBool=false;
					itmTrace.x(retBool);
					return retBool;
				}
			}	
		}
		needRemoveUpdate = retBool;
		
		itmTrace.x(retBool);
		return retBool;
	}


	public boolean refresh()
	{
		// Returns true whatever happens; a load failure is left in lastException and messages by
		// obtainDetails.
		CommonTrace itmTrace = new NavTrace(this, "refresh()");
		obtainDetails();
		itmTrace.x(true);
		return true;
	}

	/**
	 * For example, with origAuths {N,N,G} and auths {G,Y,Y}: (true,false) gives "GRANT
	 * DROPIN,ALTERIN ON SCHEMA S1 TO USER BOB"; (false,false) gives "REVOKE  ALTERIN ON SCHEMA S1
	 * FROM USER BOB"; (true,true) gives "GRANT  CREATEIN ON SCHEMA S1 TO USER BOB WITH GRANT
	 * OPTION".
	 */
	private String makeStmt(boolean grant, boolean optionFlag)
	{
		CommonTrace itmTrace = new NavTrace(this, "makeStmt()");
		String query = "";
		String separator=" ";
		String need="";
		
		// optionFlag takes precedence over grant: any call with it set builds a GRANT for "G"
		// slots.
		if (optionFlag)
		{
			query = "GRANT ";
			need = "G";
		}
		else if (grant)
		{
				query = "GRANT ";
				need = "Y";
		}
		else
		{
				query = "REVOKE ";
				need = "N";
		}

		// A slot is listed when its current code equals the target code and differs from its
		// original code. The first separator is a space, so the keyword is followed by two spaces.
		for (int i=0; i < auths.length; i++)
		{	if ((auths[i]).equals(need) && !(auths[i]).equals(origAuths[i]))
			{
				query = new StringBuffer(query).append(separator).append(authNames[i]).toString();
				separator= ",";
			}
		}

		// Downgrading from grant option to plain authority revokes the authority itself
		if (!grant)
		{
			for (int i=0; i<auths.length;i++)
			{
				if (auths[i].equals("Y") && origAuths[i].equals("G"))
				{
					query = new StringBuffer(query).append(separator).append(authNames[i]).toString();
					separator= ",";
				}
			}
		}
		
		// Nothing was appended, so null tells the callers to skip this statement.
		if (query.equals("GRANT ") || query.equals("REVOKE "))
		{
			itmTrace.x("");
			return null;
		}
	
		// toSqlIdentifier quotes names that are not ordinary identifiers.
		query = new StringBuffer(query).append(" ON SCHEMA ").append(toSqlIdentifier(getSchemaName())).toString();

		if (grant)
			query = new StringBuffer(query).append(" TO USER ").toString();
		else
			query = new StringBuffer(query).append(" FROM USER ").toString();

		query = new StringBuffer(query).append(toSqlIdentifier(getGrantee())).toString();

		if (optionFlag)
			query = new StringBuffer(query).append(" WITH GRANT OPTION").toString();

		itmTrace.x(query);
		return query;
	}

	public void createUpdate()
	{
		CommonTrace itmTrace = new NavTrace(this, "createUpdate()");

		// Make the relevant modifications
		setDefined(true);
		// Marks loaded data stale and makes the committed codes the new baseline, so the next diff
		// starts from them; authsChanged is left as it is.
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();
		needCreateUpdate = false;

		itmTrace.x();
	}
		
	public void replaceUpdate()
	{
		CommonTrace itmTrace = new NavTrace(this, "replaceUpdate()");

		// Make the relevant modifications
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();
		needReplaceUpdate = false;

		itmTrace.x();
	}

	public void removeUpdate()
	{
		CommonTrace itmTrace = new NavTrace(this, "removeUpdate()");
		gotDetails = false;

		setDefined(false);
		// The no-argument setChanged is inherited and is separate from the changed field set
		// through setChanged(boolean). Observers get "DELETE" before they are all detached.
		setDeleted();
		setChanged();
		notifyObservers("DELETE");
	    clearChanged();
	    deleteObservers();					//Remove all observers on the deleted object
		initializeOrigAuths();

		needRemoveUpdate = false;

		itmTrace.x();
	}

	public void obtainDetails()
	{
		CommonTrace itmTrace = new NavTrace(this, "obtainDetails()");
		gotDetails = false;

		DSDataString DS_schName = new DSDataString(getSchemaName());		
		DSDataString DS_grantee = new DSDataString(grantee);
		
		// A grantee can have several rows for one schema, so MAX and MIN fold them into one row.
		// With no matching rows the aggregates return one row of nulls.
		String gS = new StringBuffer("SELECT DISTINCT MAX(CREATEINAUTH), MIN(CREATEINAUTH), MAX(DROPINAUTH), MIN(DROPINAUTH), ").
				   append("MAX(ALTERINAUTH), MIN(ALTERINAUTH) ").
	 		  	   append("FROM SYSCAT.SCHEMAAUTH ").
	 		  	   append("WHERE GRANTEE = '").append(DS_grantee.getStringAsNonDelimited()).append("' ").
	 		  	   append("AND GRANTEETYPE = 'U' ").
				   append("AND SCHEMANAME = '").append(DS_schName.getStringAsNonDelimited()).append("'").toString();

		itmTrace.write(gS);

    	Context context = new Context(null);
    	ResultSet rs;
    	
	    // The connection is freed on every exit path; gotDetails becomes true only when the read
	    // succeeds.
	    Connection db = database.getConnection(context);	
		context.setSQL(gS);
		new SQLExecute(context).run();
		if (context.getException()!=null)
		{
			lastException = context.getException();		
			messages = new Vector<>(1);
			messages.addElement(lastException.getMessage());
			database.freeConnection(db);
			itmTrace.write(new StringBuffer("Exception = ").append(lastException.getMessage()).toString());
			itmTrace.x();
			return;		
		}
		
		rs = context.getResultSet();

		try
		{
			// With no row at all, auths keeps its previous values.
			if (!rs.next())
			{
				itmTrace.write("NULL ResultSet");
			}
			else
			{
				// String.valueOf turns a null MIN into "null" so getRealAuth can compare it. A
				// null MAX comes back as null and becomes "N" in the loop below.
				auths[0] = getRealAuth(rs.getString(1), String.valueOf(rs.getString(2)));
				auths[1] = getRealAuth(rs.getString(3), String.valueOf(rs.getString(4)));
				auths[2] = getRealAuth(rs.getString(5), String.valueOf(rs.getString(6)));
				for (int i = 0; i < auths.length; i++)
					if (auths[i] == null) auths[i] = "N";
				initializeOrigAuths();
				resetAuthsChanged();
			}
			rs.close();
			context.getStatement().close();
		}
		catch (SQLException sqlE)
		{
			lastException = sqlE;
			messages = new Vector<>(1);
			messages.addElement(sqlE.getMessage());
			database.freeConnection(db);
			itmTrace.write(new StringBuffer("SQLException = ").append(sqlE.getMessage()).toString());
			itmTrace.x();
			return;
		}	


	 	gotDetails = true;
	 	database.freeConnection(db);

		itmTrace.x();
		return;
	}        

	protected void initializeOrigAuths()
	{
		// Copies the values into the separate origAuths array, so later setter changes do not
		// alter the snapshot.
		System.arraycopy(auths, 0, origAuths, 0, auths.length);
	}

	/**
	 * Returns the name as an SQL identifier: ordinary identifiers and
	 * well-formed delimited identifiers are kept, any other name is delimited.
	 */
	private static String toSqlIdentifier(String name)
	{
		// For example, BOB is returned unchanged.
		if (name == null || name.matches("[A-Za-z_@#$][A-Za-z0-9_@#$]*"))
			return name;
		// A name already in quotes is kept when every inner quote is doubled; for example, "a""b"
		// stays as it is.
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")
				&& name.substring(1, name.length() - 1).replace("\"\"", "").indexOf('"') < 0)
			return name;
		// Anything else is quoted with inner quotes doubled; for example, a"b becomes "a""b".
		return new StringBuffer("\"").append(name.replace("\"", "\"\"")).append("\"").toString();
	}
	
	/**
	 * For example, column 0 ascending and column 1 descending give " Order by  GRANTEE
	 * ASC,SCHEMANAME DESC". Negative column numbers are skipped. Any other column number discards
	 * the whole clause, and with no usable column the result is "".
	 */
	private String getOrderClause(ColumnSortOrder[] columnSortOrders)
	{
		CommonTrace itmTrace = new NavTrace(this,"getOrderClause()");
		String clause = " Order by ";
		String separator = " ";
		for (int i=0; i<columnSortOrders.length; i++)
		{
			if (columnSortOrders[i].columnNumber >= 0)
			{
				String direction = "ASC";
				if (!(columnSortOrders[i].isAscending))
					direction = "DESC";
				switch (columnSortOrders[i].columnNumber)
				{
					case 0: clause=new StringBuffer(clause).append(separator).append("GRANTEE ").append(direction).toString();
							break;
					case 1: clause=new StringBuffer(clause).append(separator).append("SCHEMANAME ").append(direction).toString();
							break;
					default: itmTrace.x("Default case");
							 return "";
				}
				separator = ",";
			}
		}
		if (clause.equals(" Order by "))
			clause = "";
		itmTrace.x(clause);
		return clause;
	}

	/**
	 * Codes sort as G < N < Y, so MIN is "G" whenever any row has the grant option, and that wins.
	 * Otherwise MAX gives "Y" if any row holds the privilege. For example, rows Y and G give MAX Y
	 * and MIN G, which yields "G".
	 */
	protected String getRealAuth(String maxAuth, String minAuth)
	{
		String realAuth = maxAuth;

		if(minAuth.equals("G"))
		{
			realAuth = minAuth;
		}
		return realAuth;
	}

	protected GenericObjectVector getAuthorities(String where, DB2UDBObject dO, String having, Context context)
	{
		CommonTrace itmTrace = new NavTrace(this,"getAuthorities()");
	
		GenericObjectVector vector = new GenericObjectVector("UserSchemaAuthority", 20, 20);
		// where is spliced after the join condition and before GROUP BY, so it must be empty or
		// start with a connective such as "AND " and end with a space; having follows GROUP BY.
		// Each (grantee, schema) group becomes one object.
		String aS = new StringBuffer("SELECT GRANTEE, a.SCHEMANAME, MAX(CREATEINAUTH), MIN(CREATEINAUTH), ").
                          append("MAX(DROPINAUTH), MIN(DROPINAUTH), MAX(ALTERINAUTH), ").
                          append("MIN(ALTERINAUTH) ").
				          append("FROM SYSCAT.SCHEMAAuth as a, ").
						  append("SYSCAT.SCHEMATA as t ").
						  append("WHERE GRANTEETYPE = 'U' AND a.SCHEMANAME = t.SCHEMANAME ").
						  append(where).
						  append("GROUP BY GRANTEE, a.SCHEMANAME ").
 						  append(having).toString();
		itmTrace.write(aS);	
		Connection db = database.getConnection(context);
    	
    	context.setSQL(aS);
    	new SQLExecute(context).run();
    	// An execution error returns null; a null result set returns the empty vector.
    	if (context.getException() != null)
    	{
    		database.freeConnection(db);
    		itmTrace.write(new StringBuffer("Exception = ").append(context.getException().getMessage()).toString());
    		itmTrace.x();
    		return null;
    	}
		
		ResultSet rs = context.getResultSet();

		if (rs==null)
		{
			database.freeConnection(db);
			itmTrace.x("Null Resultset");
			return vector;
		}
		
		try
		{					
			while (rs.next())
			{
				DSDB2String gtee = new DSDB2String(getRSStringChar(rs, 1));
				String scN=new DSDB2String(getRSStringChar(rs, 2)).getString();

				UserSchemaAuthority auth = new UserSchemaAuthority(gtee.getString(), database, scN);
	
				auth.setDefined(true);
				// A new object starts at all "N", so these setters flag changes. The snapshot,
				// setChanged(false) and resetAuthsChanged below then make the object appear
				// unmodified.
				auth.setCreateinAuth(getRealAuth(rs.getString(3), rs.getString(4)));
				auth.setDropinAuth(getRealAuth(rs.getString(5), rs.getString(6)));
				auth.setAlterinAuth(getRealAuth(rs.getString(7), rs.getString(8)));
				auth.initializeOrigAuths();
				auth.setGotDetails(true);
				auth.setChanged(false);
				if (dO instanceof Schema)
				{
					auth.setSchema((Schema)dO);
				}
				else if (dO instanceof User)
				{
					auth.setUser((User)dO);
				}
				auth.resetAuthsChanged();
				vector.addElement(auth);		
			}
			rs.close();
		}
		catch (SQLException sqlE)
		{
			// A read error is stored in the context and an empty vector is returned, dropping any
			// objects already built.
			context.setException(sqlE);  
			database.freeConnection(db);
			itmTrace.write(new StringBuffer("SQLException = ").append(sqlE.getMessage()).toString());
			itmTrace.x();
			return new GenericObjectVector("UserSchemaAuthority");  
		}
	
		database.freeConnection(db);
		itmTrace.x();
		return vector;		
	}

	public Icon getIcon(int size) 
	{
		return null;
	}
	
	public boolean isLeaf()
	{
		return true;
	}

    public ContainerColumn[] getDetailColumns()
    {
        return null;
    }

    public void getDisplayData(Object valueColumns[])
	{
		CommonTrace itmTrace = new NavTrace(this, "getDisplayData(Object[])");
		// The caller's array needs at least four slots; unlike getDetailObjects, no schema name is
		// included.
		valueColumns[0] = getGrantee ();
		valueColumns[1] = getAuthImage (getCreateinAuth(), authsChanged[0]);
		valueColumns[2] = getAuthImage (getDropinAuth(), authsChanged[DROPIN]);
		valueColumns[3] = getAuthImage (getAlterinAuth(), authsChanged[ALTERIN]);
		itmTrace.x();
	}

	public void setName(String s)
	{
	}
}
