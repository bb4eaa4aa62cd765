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
 * <p>Description: This object represents the SYSCAT.TABAUTH authorities
 * for a user to a table.</p>
 *
 */

class UserTableAuthority extends DB2UDBObject implements TableAuthorityI
{

	private String name;
	private String grantee;
	private String granteeType;
	private String tabSchema;
	private String tabName;
	private String[] auths =
		new String[]{"N", "N", "N", "N", "N", "N", "N", "N"};
	private String[] origAuths =
		new String[]{"N", "N", "N", "N", "N", "N", "N", "N"};
	private String[] authNames =
		new String[]
			{
				"SELECT",
				"INSERT",
				"UPDATE",
				"DELETE",
				"CONTROL",
				"ALTER",
				"INDEX",
				"REFERENCES" };
	// index positions into the list of authorities
	protected int SELECT = 0;
	protected final int INSERT = 1;
	protected final int UPDATE = 2;
	protected final int DELETE = 3;
	protected final int CONTROL = 4;
	protected final int ALTER = 5;
	protected final int INDEX = 6;
	protected final int REFERENCES = 7;
	protected boolean[] authsChanged = new boolean[8];
	private boolean changed = false;
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;
	private Table table;
	private User user;
	protected Database database;

	/**
	 *
	 * @param grantee
	 * @param database
	 * @param tabSchema
	 * @param tabName
	 */
	public UserTableAuthority(
    String grantee, Database database,
    String tabSchema, String tabName)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "UserTableAuthority()");

		this.grantee = grantee;
		this.database = database;
		this.tabSchema = tabSchema;
		this.tabName = tabName;
		this.name = "USER - " + grantee + "/" + tabSchema + "/" + tabName;

		// Tracing tear down
		trace.x();
	}

	/**
	 * grantee, table names and database stay null until completeInfo and setDatabase are called.
	 */
	public UserTableAuthority()
	{
		super();
	}

	/**
	 *
	 * @param grantee
	 * @param tabSchema
	 * @param tabName
	 */
	public void completeInfo(String grantee,
                           String tabSchema,
                           String tabName)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "completeInfo()");

		this.grantee = grantee;
		this.tabSchema = tabSchema;
		this.tabName = tabName;
		this.name = "USER - " + grantee + "/" + tabSchema + "/" + tabName;
		trace.write(this.name);

		// Tracing tear down
		trace.x();
	}

	public boolean isParent(DB2UDBObject object)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "isParent()");

		boolean retval = false;

		if (object != null)
		{
			retval = object.equals(table) || object.equals(user);
		}

		// Tracing tear down
		trace.x(retval );

		return retval;
	}

	/**
	 * Only the loaded flag is cleared; auths keep their values until details are loaded again.
	 */
	public synchronized void clearCache()
	{
		gotDetails = false;
	}

	public String getPlural()
	{
		return "UserTableAuthorities";
	}

	public String[] getDetailHeadings()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getDetailHeadings()");

		// The three detail methods return entries in the same order. getDisplayData omits the
		// table name and needs an array of at least nine.
		String[] retarray =
			new String[]
				{
					NavStringPool.get(57),
					NavStringPool.get(112),
					authNames[SELECT],
					authNames[INSERT],
					authNames[UPDATE],
					authNames[DELETE],
					authNames[CONTROL],
					authNames[ALTER ],
					authNames[INDEX ],
					authNames[REFERENCES ]
				};

		// Tracing tear down
		trace.x();

		return retarray;
	}

	public String[] getDetailStrings()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getDetailStrings()");

		String[] retarray =
			new String[]
				{
					getGrantee(),
					getFullTableName(),
					getSelectAuth(),
					getInsertAuth(),
					getUpdateAuth(),
					getDeleteAuth(),
					getControlAuth(),
					getAlterAuth(),
					getIndexAuth(),
					getRefAuth() };

		// Tracing tear down
		trace.x();

		return retarray;
	}

	public Object[] getDetailObjects()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getDetailObjects()");

		Object[] retarray =
			new Object[]
				{
					getGrantee(),
					getFullTableName(),
					getAuthImage(getSelectAuth (), authsChanged[SELECT]),
					getAuthImage(getInsertAuth(), authsChanged[INSERT]),
					getAuthImage(getUpdateAuth(), authsChanged[UPDATE]),
					getAuthImage(getDeleteAuth(), authsChanged[DELETE]),
					getAuthImage(getControlAuth(), authsChanged[CONTROL]),
					getAuthImage(getAlterAuth (), authsChanged[ALTER ]),
					getAuthImage(getIndexAuth (), authsChanged[INDEX ]),
					getAuthImage(getRefAuth (), authsChanged[REFERENCES ])
				};

		// Tracing tear down
		trace.x();

		return retarray;
	}

	/**
	 * Chooses by the first letter of the authority; 'G', 'N' and 'Y' each have an ordinary and a
	 * changed icon. Any other letter yields null, and an empty string throws.
	 */
	protected ImageIcon getAuthImage(String auth, boolean changed)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getAuthImage()");

		ImageIcon retval = null;

		switch (auth.charAt(0))
		{
    case 'G': // G
			trace.x("G");
			retval =
				ImageRepository.getIcon(changed ? 117 : 10);
			break;
    case 'N': // N
			trace.x("N");
			retval =
				ImageRepository.getIcon(changed ? 116 : 9);
			break;
    case 'Y': // Y
			trace.x("Y");
			retval =
				ImageRepository.getIcon(changed ? 115 : 8);
      break;
    default:
			// Tracing tear down
			trace.x();
			break;
		}

		return retval;
	}

	/**
	 * getDatabase
	 *
	 * @return Database
	 */

	public Database getDatabase()
	{
		return database;
	}
	/**
	 * getName
	 *
	 * @return String
	 */

	public String getName()
	{
    return name;
  }

	public String getFullName()
	{
    return getDatabase().getFullName()+" - "+getName();
	}

	/**
	 * getInsertAuth
	 *
	 * @return String
	 */

	public String getInsertAuth()
	{
		details(); // Make sure we've got details
		return auths[INSERT];
	}

	public String getUpdateAuth()
	{
		details(); // Make sure we've got details
		return auths[UPDATE];
	}

	public String getControlAuth()
	{
		details(); // Make sure we've got details
		return auths[CONTROL];
	}

	public String getDeleteAuth()
	{
		details(); // Make sure we've got details
		return auths[DELETE];
	}

	public String getSelectAuth()
	{
		details(); // Make sure we've got details
		return auths[SELECT ];
	}

	public String getAlterAuth()
	{
		details(); // Make sure we've got details
		return auths[ALTER ];
	}

	public String getRefAuth() {
    details();
    return auths[REFERENCES ];
  }

	public String getIndexAuth() {
    details();
    return auths[INDEX ];
  }

	/**
	 * Reads origAuths without loading details, so it reflects the last baseline.
	 */
	public String getOldControlAuth() { return origAuths[CONTROL]; }

	private String getAuths(int i)
	{
		details ();
		return auths[i];
	}

	/**
	 * getTabName
	 *
	 * @return String
	 */

	public String getTabName()
	{
		return tabName;
	}

	/**
	 * getTabSchema
	 *
	 * @return String
	 */

	public String getTabSchema()
	{
		return tabSchema;
	}
	/**
	 * getFullTableName
	 *
	 * @return String
	 */
	public String getFullTableName()
	{
		return getTabSchema() + "." + getTabName();
	}

	/**
	 * getGrantee
	 *
	 * @return String
	 */

	public String getGrantee()
	{
		return grantee;
	}

	/**
	 * isChanged
	 *
	 * @return boolean
	 */

	public boolean isChanged()
	{
		return changed;
	}

	/**
	 * Only a real difference from the current value flags the entry and the object. Setting an
	 * authority back to its original value leaves the flags set, though makeStmt then finds
	 * nothing to do.
	 */
	public void setInsertAuth(String str)
	{
		if (!auths[INSERT].equals(str))
		{
			auths[INSERT] = str;
			authsChanged[INSERT] = true;
			changed = true;
		}
	}

	public void setUpdateAuth(String str)
	{
		if (!auths[UPDATE].equals(str))
		{
			auths[UPDATE] = str;
			authsChanged[UPDATE] = true;
			changed = true;
		}
	}

	public void setControlAuth(String str)
	{
		if (!auths[CONTROL].equals(str))
		{
			auths[CONTROL] = str;
			authsChanged[CONTROL] = true;
			changed = true;
		}
	}

	public void setDeleteAuth(String str)
	{
		if (!auths[DELETE].equals(str))
		{
			auths[DELETE] = str;
			authsChanged[DELETE] = true;
			changed = true;
		}
	}

	public void setSelectAuth(String str)
	{
		if (!auths[SELECT].equals(str))
		{
			auths[SELECT] = str;
			authsChanged[SELECT] = true;
			changed = true;
		}
	}

	public void setAlterAuth(String str)
	{
		if (!auths[ALTER ].equals(str))
		{
			auths[ALTER ] = str;
			authsChanged[ALTER ] = true;
			changed = true;
		}
	}

	public void setRefAuth(String str)
	{
		if (!auths[REFERENCES ].equals(str))
		{
			auths[REFERENCES ] = str;
			authsChanged[REFERENCES ] = true;
			changed = true;
		}
	}

	public void setIndexAuth(String str)
	{
		if (!auths[INDEX ].equals(str))
		{
			auths[INDEX ] = str;
			authsChanged[INDEX ] = true;
			changed = true;
		}
	}
	public void resetAuthsChanged()
	{
		for (int i = 0; i < authsChanged.length; i++)
			authsChanged[i] = false;
	}
	/**
	 * setDatabase
	 *
	 * @param db Database
	 */
	public void setDatabase(Database db)
	{
		this.database = db;
	}
	/**
	 * setGotDetails
	 *
	 * @param True / False Set flag
	 */
	public void setGotDetails(boolean flag)
	{
		this.gotDetails = flag;
	}
	/**
	 * setUser
	 *
	 * @param user User
	 */
	public void setUser(User user)
	{
		this.user = user;
	}
	/**
	 * setTable
	 *
	 * @param Table
	 */
	public void setTable(Table table)
	{
		this.table = table;
	}
	/**
	 * setGrantee
	 *
	 * @param String str
	 */
	public void setGrantee(String str)
	{
		// Trims the value but does not rebuild name; only the constructor and completeInfo do
		// that.
		this.grantee = str.trim();
	}
	/**
	 * setTabSchema
	 *
	 * @param String str
	 */
	public void setTabSchema(String str)
	{
		this.tabSchema = str.trim();
	}
	/**
	 * setTabName
	 *
	 * @param String str
	 */
	public void setTabName(String str)
	{
		this.tabName = str.trim();
	}
	/**
	 * setChanged
	 *
	 * @param boolean flag
	 */
	public void setChanged(boolean flag)
	{
		this.changed = flag;
	}
	/**
	 * getNeedCreateUpdate
	 *
	 * @return boolean
	 */
	public boolean getNeedCreateUpdate()
	{
		return needCreateUpdate;
	}
	/**
	 * getNeedRemoveUpdate
	 *
	 * @return boolean
	 */
	public boolean getNeedRemoveUpdate()
	{
		return needRemoveUpdate;
	}
	/**
	 * getNeedReplaceUpdate
	 *
	 * @return boolean
	 */
	public boolean getNeedReplaceUpdate()
	{
		return needReplaceUpdate;
	}
	/**
	 * getAuths
	 *
	 * @return String[]
	 */
	public String[] getAuths()
	{
		return auths;
	}
	/**
	 * getOrigAuths
	 *
	 * @return String[]
	 */
	public String[] getOrigAuths()
	{
		return origAuths;
	}
	/**
	 * setAuths
	 *
	 * @param String[] authList
	 */
	public void setAuths(String[] authList)
	{
		auths = authList;
	}
	public void cleanupAfterRollback()
	{
		needCreateUpdate = false;
		needRemoveUpdate = false;
		// Only the pending flags are cleared. auths and origAuths keep their values, so makeStmt
		// produces the same statements again.
		needReplaceUpdate = false;
	}
	/**
	 * Grants every authority with grant option, CONTROL without it.
	 */
	public void grantAll()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "grantAll()");

		setSelectAuth ("G");
		setUpdateAuth ("G");
		setInsertAuth ("G");
		setDeleteAuth ("G");
		setAlterAuth ("G");
		setIndexAuth ("G");
		setControlAuth ("Y");
		setRefAuth ("G");

		// Tracing tear down
		trace.x();
	}
	public void revokeAll()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "revokeAll()");

		setSelectAuth ("N");
		setUpdateAuth ("N");
		setInsertAuth ("N");
		setDeleteAuth ("N");
		setAlterAuth ("N");
		setIndexAuth ("N");
		setControlAuth ("N");
		setRefAuth ("N");

		// Tracing tear down
		trace.x();
	}
	/**
	 * Create this user/table authority.
	 * @param context
	 * @param sqliCallback
	 * @return boolean
	 */
	public boolean create(Context context, SQLInterface sqliCallback)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "create()");

		// Create only grants: sql1 covers authorities now 'Y', sql2 those now 'G'. Authorities
		// lowered from their original value are not revoked here.
		String sql1 = makeStmt(true, false);
		String sql2 = makeStmt(true, true); // create a separate grant for 'withGrant' authorities to this user
		trace.write(sql1);
		trace.write(sql2);

	    if (sqliCallback != null)
	    {
	        if (sql1 != null)
	            sqliCallback.addSQL (sql1);
	        if (sql2 != null)
	            sqliCallback.addSQL (sql2);

			// Tracing tear down
			trace.x(true);

			return true;
	    }

		if (sql1 != null)
		{
			context.setSQL(sql1);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}
		if (sql2 != null)
		{
			context.setSQL(sql2);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}

		// Set even when neither statement was needed.
		needCreateUpdate = true;

		// Tracing tear down
		trace.x(true);

		return true;
	}
    public boolean replace(Context context, SQLInterface sqliCallback)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "replace()");

		String grantSql = makeStmt(true, false);
		String revokeSql = makeStmt(false, false);
		String grantSqlWithGrant = makeStmt(true, true); // create a separate grant for 'withGrant' authorities to this user
		trace.write(grantSql);
		trace.write(revokeSql);
		trace.write(grantSqlWithGrant);

        // With a callback the statements are only queued, in the order they would run, and
        // needReplaceUpdate is not set.
        if (sqliCallback != null)
        {
            if (revokeSql != null)
                sqliCallback.addSQL (revokeSql);
            if (grantSql != null)
                sqliCallback.addSQL (grantSql);
            if (grantSqlWithGrant != null)
                sqliCallback.addSQL (grantSqlWithGrant);

			// Tracing tear down
			trace.x(true);

			return true;
        }

		// The revoke runs before the grants. It also lists authorities lowered from 'G' to 'Y',
		// and the plain grant after it gives those back without the option. In the other order the
		// revoke would take away what was just granted.
		if (revokeSql != null)
		{
			context.setSQL(revokeSql);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			// Stops at the first failed statement; earlier statements are not undone here and
			// needReplaceUpdate stays false.
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}
		if (grantSql != null)
		{
			context.setSQL(grantSql);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}
		if (grantSqlWithGrant != null)
		{
			context.setSQL(grantSqlWithGrant);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}

		// Set even when all three statements were null.
		needReplaceUpdate = true;

		// Tracing tear down
		trace.x(true);

		return true;
	}
    public boolean remove(Context context, SQLInterface sqliCallback)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "remove()");

		// Revokes only authorities now 'N' that were not 'N' originally, plus those lowered from
		// 'G' to 'Y'. Calling revokeAll first makes this cover every held authority.
		String sql = makeStmt(false, false);
		trace.write(sql);

        if (sqliCallback != null)
        {
            if (sql != null)
                sqliCallback.addSQL (sql);

			// Tracing tear down
			trace.x(true);

			return true;
        }

		if (sql != null)
		{
			context.setSQL(sql);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() != null)
			{
				// Tracing tear down
				trace.x(false);

				return false;
			}
		}

		// Set even if sql was null and nothing ran.
		needRemoveUpdate = true;

		// Tracing tear down
		trace.x(true);

		return true;
	}
	/**
	 * Returns true even when obtainDetails failed; the error is in lastException and messages.
	 */
	public boolean refresh()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "refresh()");

		obtainDetails();

		// Tracing tear down
		trace.x(true);

		return true;
	}
	/**
	 * makeStmt - This method will generate sql to do a create (grant) or replace (grant/revoke)
	 * it needs to know the grant flag and the grant option.
	 *
	 * @param grant boolean
	 * @param grantOption boolean
	 * @return String, or null if there is nothing to grant or revoke
	 */
	private String makeStmt(boolean grant, boolean grantOption)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "makeStmt()");

		String str =
			(grant || grantOption) ? "GRANT " : "REVOKE ";

		// Now build the authorities clause
		String sep = " ";
		// The wanted letter chooses the entries: grant with option collects 'G', plain grant 'Y',
		// revoke 'N'. Only entries that differ from origAuths are listed. Original SELECT 'Y' and
		// INSERT 'N', now SELECT 'N' and INSERT 'G', give "REVOKE  SELECT ON TABLE S.T FROM USER
		// U" and "GRANT  INSERT ON TABLE S.T TO USER U WITH GRANT OPTION".
		String grantVal = (grantOption ? "G" : (grant ? "Y" : "N"));

        // build the authorities
		for (int i = 0; i < auths.length; i++)
		{
            // auths, origAuths and authNames are walked with the same index, so all three must
            // keep the same eight-entry order.
            String thisAuth = auths[i];
            // look for authorities that match the wanted value,
            //  but only if they differ from the original
            if (thisAuth.equals(grantVal))
            {
                if (!thisAuth.equals(origAuths[i]))
                {
                    str += sep + authNames[i];
                    sep = ",";
                }
            }
		}

        // on a revoke, also revoke the authorities that went from 'G' to 'Y';
        //  they are granted again without the grant option.
        if (!grant) {
            for (int i=0; i<auths.length; i++)
            {
                String thisAuth = auths[i];
                String origAuth = origAuths[i];
                if (thisAuth.equals("Y") )
                {
                    if (origAuth.equals("G"))
                    {
                            str += sep + authNames[i];
                            sep = ",";
                    }
                }
            }
        }

        // nothing to grant or revoke
        if (str.equals("GRANT ") || str.equals("REVOKE "))
		{
			// Tracing tear down
			trace.x("");

			// Nothing differs from origAuths; callers skip a null statement.
			return null;
		}

		// Now add the rest of the string
		str += " ON TABLE " + getTabSchema() + "." + getTabName();

		// Now add the grantee
		str += grant ? " TO USER " : " FROM USER ";
		str += getGrantee();

		if (grantOption)
			str += " WITH GRANT OPTION";

		// Tracing tear down
		trace.x(str);

		return str;
	}
	public void createUpdate()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "createUpdate()");

		// Copying auths into origAuths makes them the new baseline, so a following makeStmt finds
		// no differences.
		setDefined(true);
		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();

		needCreateUpdate = false;

		// Tracing tear down
		trace.x();
	}
	public void replaceUpdate()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "replaceUpdate()");

		gotDetails = false;
		setChanged(false);
		initializeOrigAuths();

		needReplaceUpdate = false;

		// Tracing tear down
		trace.x();
	}
	public void removeUpdate()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "removeUpdate()");

		gotDetails = false;
		setDefined(false);
		setDeleted();
		setChanged();
		// Observers hear of the delete before deleteObservers() detaches them, so this order must
		// stay.
		notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
		initializeOrigAuths();

		needRemoveUpdate = false;

		// Tracing tear down
		trace.x();
	}
	public void obtainDetails()
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "obtainDetails()");

		// Cleared first so any failure below leaves the details marked as not loaded;
		// lastException and messages then hold the error.
		gotDetails = false;

		DSDataString granteeString = new DSDataString(grantee);
		DSDataString tabSchemaString = new DSDataString(getTabSchema());
		DSDataString tabNameString = new DSDataString(getTabName());

		// MAX picks by letter order G < N < Y, so MIN is read too and getRealAuth turns rows Y and
		// G for the same authority into 'G'. An aggregate without GROUP BY returns one row even
		// when nothing matches. Every column in it is then NULL, and those nulls are stored into
		// auths as 'N'.
		String stmt =
			"SELECT DISTINCT "
				+ "MAX(SELECTAUTH), "
				+ "MAX(INSERTAUTH), "
				+ "MAX(UPDATEAUTH), "
				+ "MAX(DELETEAUTH), "
				+ "MAX(CONTROLAUTH), "
				+ "MAX(ALTERAUTH), "
				+ "MAX(INDEXAUTH), "
				+ "MAX(REFAUTH), "
				+ "MIN(SELECTAUTH), MIN(INSERTAUTH), MIN(UPDATEAUTH), MIN(DELETEAUTH), "
				+ "MIN(CONTROLAUTH), MIN(ALTERAUTH), MIN(INDEXAUTH), MIN(REFAUTH) "
				+ "FROM SYSCAT.TABAUTH "
				+ "WHERE GRANTEE = '"
				+ granteeString.getStringAsNonDelimited()
				+ "' "
				+ "AND GRANTEETYPE = 'U' "
				+ "AND TABSCHEMA = '"
				+ tabSchemaString.getStringAsNonDelimited()
				+ "' "
				+ "AND TABNAME = '"
				+ tabNameString.getStringAsNonDelimited()
				+ "'";

		trace.write(stmt);

		Context context = new Context(null);

		Connection connection = database.getConnection(context);

		// Prepare and execute
		context.setSQL(stmt);
		SQLExecute sqlExecute1 = new SQLExecute(context);
		sqlExecute1.run();
		if (context.getException() != null)
		{
			lastException = context.getException();
			messages = new Vector<>(1);
			messages.addElement(lastException.getMessage());
			// The connection is freed on every exit path.
			database.freeConnection(connection);
			trace.write(
				"Exception = " + lastException.getMessage());

			// Tracing tear down
			trace.x();

			return;
		}

		// Use only the first row. Ideally there is only 1
		ResultSet rs = context.getResultSet();
		try
		{
			if (!rs.next())
			{
				trace.write("NULL ResultSet");
			}
			else
			{
				auths[SELECT] = getRealAuth(rs.getString(1), String.valueOf(rs.getString(9)));
				auths[INSERT] = getRealAuth(rs.getString(2), String.valueOf(rs.getString(10)));
				auths[UPDATE] = getRealAuth(rs.getString(3), String.valueOf(rs.getString(11)));
				auths[DELETE] = getRealAuth(rs.getString(4), String.valueOf(rs.getString(12)));
				auths[CONTROL] = getRealAuth(rs.getString(5), String.valueOf(rs.getString(13)));
				auths[ALTER] = getRealAuth(rs.getString(6), String.valueOf(rs.getString(14)));
				auths[INDEX] = getRealAuth(rs.getString(7), String.valueOf(rs.getString(15)));
				auths[REFERENCES] = getRealAuth(rs.getString(8), String.valueOf(rs.getString(16)));
				for (int i = 0; i < auths.length; i++)
					if (auths[i] == null) auths[i] = "N";
				initializeOrigAuths();
				resetAuthsChanged();
			}

			rs.close();
			context.getStatement().close();
		}
		catch (SQLException sqlException)
		{
			lastException = sqlException;
			messages = new Vector<>(1);
			messages.addElement(sqlException.getMessage());
			database.freeConnection(connection);
			trace.write(
				"SQLException = " + sqlException.getMessage());

			// Tracing tear down
			trace.x();

			return;
		}

		gotDetails = true;
		database.freeConnection(connection);

		// Tracing tear down
		trace.x();
	}
	protected void initializeOrigAuths()
	{
		System.arraycopy(auths, 0, origAuths, 0, auths.length);
	}
	/**
	 * Column 0 sorts by grantee, column 1 by schema then name. Negative column numbers are
	 * skipped, and any other column drops the whole clause. Entries {0 ascending, 1 descending}
	 * give " Order by  GRANTEE ASC,TABSCHEMA DESC,TABNAME DESC". No usable entry gives "".
	 */
	private String getOrderClause(ColumnSortOrder[] sortOrder)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getOrderClause()");

		String order = " Order by ";
		String prefix = " ";
		for (int i = 0; i < sortOrder.length; i++)
		{
			if (sortOrder[i].columnNumber >= 0)
			{
				String sortDirection = sortOrder[i].isAscending ? "ASC" : "DESC";
				switch (sortOrder[i].columnNumber)
				{
					case 0 : // Grantee
						order += prefix + "GRANTEE " + sortDirection;
						break;
					case 1 : // Table Name
						order += prefix + "TABSCHEMA " + sortDirection + ","
							+ "TABNAME " + sortDirection;
						break;
					default :
						trace.x("Default case");
						return "";
				}
				prefix = ",";
			}
		}
		if (order.equals(" Order by "))
		{
			order= ""; // no order by
		}

		trace.x(order);
		return order;
	}
	/**
	 * Combines MAX and MIN of one authority over all grant rows for a grantee and table. The
	 * letters sort G < N < Y, so any 'G' row makes MIN 'G' and the result is 'G'. Otherwise MAX
	 * gives 'Y' if any row has it, else 'N'. Rows G and Y give G; rows N and Y give Y; rows N and
	 * N give N.
	 */
	protected String getRealAuth(String auth, String min)
	{
		if (min.equals("G"))
			return "G";
		return auth;
	}
	protected GenericObjectVector getAuthorities(
		String whereClause,
		DB2UDBObject tableOrUser,
		String columns,
		Context context)
	{
		// Tracing setup
		CommonTrace trace =
			new NavTrace(this, "getAuthorities()");

		GenericObjectVector vector = new GenericObjectVector
					("UserTableAuthority", 20, 20);

		String sql;

		// whereClause sits between the fixed conditions and GROUP BY, so it must be empty or start
		// with AND and end in a space. columns is appended after GROUP BY. t.TYPE = 'T' keeps only
		// tables, and the grouping yields one row per grantee and table.
		sql =
			"SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, "
				+ "MAX(CONTROLAUTH), MIN(CONTROLAUTH), "
				+ "MAX(ALTERAUTH), MIN(ALTERAUTH), "
				+ "MAX(DELETEAUTH), MIN(DELETEAUTH), "
				+ "MAX(INDEXAUTH), MIN(INDEXAUTH), "
				+ "MAX(INSERTAUTH), MIN(INSERTAUTH), "
				+ "MAX(SELECTAUTH), MIN(SELECTAUTH), "
				+ "MAX(REFAUTH), MIN(REFAUTH), "
				+ "MAX(UPDATEAUTH), MIN(UPDATEAUTH) "
				+ "FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t "
				+ "WHERE GRANTEETYPE = 'U' AND a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.TYPE = 'T' "
				+ whereClause
				+ "GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME "
				+ columns;

		trace.write(sql);

		Connection connection = database.getConnection(context);

		// Get the resultset and iterate through setting the attributes
		context.setSQL(sql);
		SQLExecute sqlExecute2 = new SQLExecute(context);
		sqlExecute2.run();
		if (context.getException() != null)
		{
			database.freeConnection(connection);
			trace.write(
				"Exception = "
					+ context.getException().getMessage());

			// Tracing tear down
			trace.x();

			// A failed query returns null. A failure while reading rows instead returns an empty
			// vector, drops rows already read, and leaves the exception in context.
			return null;
		}
		ResultSet rs = context.getResultSet();
		if (rs == null)
		{
			database.freeConnection(connection);
			trace.x("Null Resultset");

			return vector;
		}

		try
		{
			while (rs.next())
			{
				DSDB2String grantee = new DSDB2String(getRSStringChar(rs, 1));
				DSDB2String tableschema =
					new DSDB2String(getRSStringChar(rs, 2));
				DSDB2String tablename = new DSDB2String(getRSString(rs, 3));
				//getString(4) getstring(5) is controlauth 
				//(6), (7)	alterauth 
				//(8), (9)	deleteauth 
				//(10), (11)	indexauth 
				//(12), (13)	insertauth 
				//(14), (15)	selectauth
				//(16), (17)	refauth 
				//(18), (19)	updateauth 

				String schema = tableschema.getString();
				String table = tablename.getString();

				UserTableAuthority tblauth =
					new UserTableAuthority(grantee.getString(), database, schema, table);

				tblauth.setDefined(true);

				// Result columns come in MAX/MIN pairs in SELECT order, which is not the auths
				// index order.
				tblauth.setControlAuth (getRealAuth(rs.getString (4), rs.getString (5)));
				tblauth.setAlterAuth (getRealAuth(rs.getString (6), rs.getString (7)));
				tblauth.setDeleteAuth (getRealAuth(rs.getString (8), rs.getString (9)));
				tblauth.setIndexAuth (getRealAuth(rs.getString (10),rs.getString (11)));
				tblauth.setInsertAuth (getRealAuth (rs.getString (12), rs.getString (13)));
				tblauth.setSelectAuth (getRealAuth(rs.getString (14),rs.getString (15)));
				tblauth.setRefAuth (getRealAuth(rs.getString (16),rs.getString (17)));
				tblauth.setUpdateAuth (getRealAuth (rs.getString (18), rs.getString (19)));

				// The setters above flag every authority that differs from the initial 'N' as
				// changed. These calls, with resetAuthsChanged below, undo that so a loaded row
				// shows as unmodified. They must stay after the setters.
				tblauth.initializeOrigAuths();
				tblauth.setGotDetails(true);
				tblauth.setChanged(false);

				if (tableOrUser instanceof Table)
				{
					tblauth.setTable((Table) tableOrUser);
				}
				else if (tableOrUser instanceof User)
				{
					tblauth.setUser((User) tableOrUser);
				}
				tblauth.resetAuthsChanged();
				vector.addElement(tblauth);
			}
			rs.close();
		}
		catch (SQLException sqlException)
		{
			context.setException(sqlException);
			database.freeConnection(connection);
			trace.write(
				"SQLException = " + sqlException.getMessage());

			// Tracing tear down
			trace.x();

			return new GenericObjectVector("UserTableAuthority");
		}

		database.freeConnection(connection);

		// Tracing tear down
		trace.x();

		return vector;
	}
	/**
	 * Methods common to the GUI environment
	 */
	//--------------------------------------------------
	public Icon getIcon(int i) {
	    return null;
	}

	//--------------------------------------------------
	public boolean isLeaf() {
	    return true;
	}

	//--------------------------------------------------
	public ContainerColumn[] getDetailColumns() {
	    return null;
	}

	//--------------------------------------------------
	public void setName(String newName) {

	}

	//--------------------------------------------------
	public void getDisplayData(Object al[]) {
	    al[0] = getGrantee();
	    al[1] = getAuthImage(getSelectAuth(),   authsChanged[SELECT]);
	    al[2] = getAuthImage(getInsertAuth(),   authsChanged[INSERT]);
	    al[3] = getAuthImage(getUpdateAuth(),   authsChanged[UPDATE]);
	    al[4] = getAuthImage(getDeleteAuth(),   authsChanged[DELETE]);
	    al[5] = getAuthImage(getControlAuth(),  authsChanged[CONTROL]);
	    al[6] = getAuthImage(getAlterAuth(),    authsChanged[ALTER]);
	    al[7] = getAuthImage(getIndexAuth(),    authsChanged[INDEX]);
	    al[8] = getAuthImage(getRefAuth(),      authsChanged[REFERENCES]);
	}
	// --------------------------------------------------
}
