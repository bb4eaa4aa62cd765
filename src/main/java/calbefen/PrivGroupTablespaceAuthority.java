package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * The class provides group authority information for the table 
 * space.
 *
 * @see common.ContainerColumn
 */
public class PrivGroupTablespaceAuthority extends GroupTablespaceAuthority
{
   /**
    * Constructs a PrivGroupTablespaceAuthority object for the input 
    * parameters.
    *
    * @param ds  grantee name
    * @param db  database object
    * @param tab  table space name
    *
    */
   public PrivGroupTablespaceAuthority(String ds, Database db, String tab)
   {
      super(ds, db, tab);
   }

   /**
    * Constructs a PrivGroupTablespaceAuthority object.
    */
   public PrivGroupTablespaceAuthority()
   {
      super();
   }

   /**
    * Returns the plural version of the class name.
    *
    * @return class name in plural form
    */
   public String getPlural()
   {
      return "PrivGroupTablespaceAuthorities";
   }


//*********************************************************************************************
   /**
    * Returns an array of column headings to display for a tree.
    * 
    * @return array of column headings to display for a tree
    */
   public ContainerColumn[] getDetailColumns()
   {
      // Column order must match getDisplayData: index 0 is the grantee text, 15 wide, and index 1
      // is the USE image. The Class objects are loaded once and cached in static fields.
      ContainerColumn[] columns = {
         new ContainerColumn(NavStringPool.get(55), 
                             stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                             15),		
         new ContainerColumn("USE",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon")))
      };
 
      return columns;
   }
 
   /**
    * Gets the detail information for each column heading.
    * 
    * @param row  row position
    */
   public void getDisplayData(Object[] row)
   {
      row[0] = getGrantee();
      // The flag at authsChanged[0] marks a pending edit of the USE authority, so the image can
      // show an unsaved change.
      row[1] = getAuthImage(getUseAuth(), authsChanged[0]);
   }

//*********************************************************************************************

   /**
    * Gets authority information for each group.
    * 
    * @param where  where value for the query
    * @param currentObj  current DB2UDB object
    * @param order  order value for the query
    * @param context  context of this request
    *
    * @return vector of group authority
    *
    */
   protected GenericObjectVector getAuthorities(String where, DB2UDBObject currentObj, String order, Context context)
   {
		CommonTrace trace = new NavTrace(this, "getAuthorities()");
		DSDB2String grantee, tabName;
		GenericObjectVector authorities = new GenericObjectVector("PrivGroupTablespaceAuthority", 20, 20);
		// The where and order fragments are pasted in as they are, so where must start with its
		// own AND and end with a space before GROUP BY. MAX(USEAUTH) and MIN(USEAUTH) merge several
		// catalog rows for one grantee and table space into a single row.
		String sql = "SELECT GRANTEE, TBSPACE, MAX(USEAUTH), MIN(USEAUTH) FROM SYSCAT.TBSPACEAUTH WHERE GRANTEETYPE = 'G' " +
			where +
			"GROUP BY GRANTEE, TBSPACE " +
			order;
		trace.write(sql);
		Connection connection = database.getConnection(context);
		context.setSQL(sql);
		SQLExecute se = new SQLExecute(context);
		se.run();

		// A failed query returns null, not an empty vector. The exception stays in the context for
		// the caller, and the connection is freed on every exit path.
		if (context.getException() != null) {
			database.freeConnection(connection);
			trace.write("Exception = " + context.getException().getMessage());
			trace.x();
			return null;
		}

		ResultSet rs = context.getResultSet();
		// No result set is treated as no grants: an empty vector comes back and no exception is
		// set.
		if (rs == null) {
			database.freeConnection(connection);
			trace.x("Null Resultset");
			return authorities;
		}

		try {
			while (rs.next()) {
				grantee = new DSDB2String(getRSStringChar(rs, 1));
				tabName = new DSDB2String(getRSString(rs, 2));
				PrivGroupTablespaceAuthority theAuth = new PrivGroupTablespaceAuthority(grantee.getString(), database, tabName.getString());
				// Order matters here. The authority is set first, then initializeOrigAuths records
				// it as the original, and resetAuthsChanged runs last. A freshly loaded row then
				// counts as unchanged.
				theAuth.setDefined(true);
				theAuth.setUseAuth(getRealAuth(rs.getString(3), rs.getString(4)));
				theAuth.initializeOrigAuths();
				theAuth.setGotDetails(true);
				theAuth.setChanged(false);

				// The back link is set only when the query runs for a table space or a group. Any
				// other currentObj leaves both unset.
				if (currentObj instanceof Tablespace) {
					theAuth.setTablespace((Tablespace)currentObj);
				} else if (currentObj instanceof Group) {
					theAuth.setGroup((Group)currentObj);
				}

				theAuth.resetAuthsChanged();
				authorities.addElement(theAuth);
			}  // end while rs.next()

			rs.close();
		} catch (SQLException sqlEx) {
			// On a read error the rows already built are dropped and an empty vector is returned.
			// The exception is left in the context.
			context.setException(sqlEx);
			database.freeConnection(connection);
			trace.write("SQLException = " + sqlEx.getMessage());
			trace.x();
			return new GenericObjectVector("PrivGroupTablespaceAuthority");
		}

		database.freeConnection(connection);
		trace.x();
		return authorities;
   }
//*******************************************************************************************************************

    static Class stringClass;
    static Class imageIconClass;

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, so a missing class surfaces as
     * an unchecked error.
     */
    static Class loadClass(String className)
    {
    	try {
    		return Class.forName(className);
    	}
    	catch(ClassNotFoundException e)
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }	
}
