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
 * The class provides group authority information for a view.
 *
 * @see common.ContainerColumn
 */
public class PrivGroupViewAuthority extends GroupViewAuthority
{
   /**
    * Constructs a PrivGroupViewAuthority object for the specified parameter.
    *
    * @param ds  grantee name
    * @param db  database object
    * @param ownd  object owner
    * @param obj  object name
    *
    */
   public PrivGroupViewAuthority(String ds, Database db, String ownd, String obj)
   {
      super(ds, db, ownd, obj);
   }

   /**
    * Constructs a PrivGroupViewAuthority object.
    */
   public PrivGroupViewAuthority()
   {
      super();
   }


  /**
    * Gets the row data to be displayed.
    *
    * @param data  	the data of each row to be displayed
    */
   public void getDisplayData(Object[] data)
   {
      data[0] = getGrantee();
      // The change flags are crossed for UPDATE (flag 3) and DELETE (flag 2), while the columns
      // show UPDATE before DELETE. When reordering, keep each flag index paired with its own
      // authority, not with its column.
      data[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
      data[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
      data[3] = getAuthImage(getUpdateAuth(), authsChanged[3]);
      data[4] = getAuthImage(getDeleteAuth(), authsChanged[2]);
      data[5] = getAuthImage(getControlAuth(), authsChanged[4]);
   }

   /**
    * Returns the plural version of the class name.
    *
    * @return class name in plural form
    */
   public String getPlural()
   {
      return "PrivGroupViewAuthorities"; //$NON-NLS-1$
   }

   /**
    * Returns an array of column headings to display for a tree.
    * 
    * @return array of column headings to display for a tree
    */
   public ContainerColumn[] getDetailColumns()
   {
     // The headings must stay in the same order as the data slots filled by getDisplayData. That
     // is grantee, then SELECT, INSERT, UPDATE, DELETE and CONTROL.
     ContainerColumn[] columns = {
         new ContainerColumn(NavStringPool.get(55), 
                             stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                             15),		
         new ContainerColumn("SELECT",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon"))),
         new ContainerColumn("INSERT",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon"))),
         new ContainerColumn("UPDATE",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon"))),
         new ContainerColumn("DELETE",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon"))),
         new ContainerColumn("CONTROL",
                             imageIconClass != null ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon")))
      };
 
      return columns;
   }
 
   /**
    *  Gets detail authority information for group view.
    *
    * @param where      where value for it to query
    * @param currentObj the currently selected database object
    * @param order      order value for it to query
    * @param context    context of the current request
    *
    *
    * @return  group view authority vector
    */
   protected GenericObjectVector getAuthorities(String where, DB2UDBObject currentObj, String order, Context context)
   {   	
		CommonTrace trace = new NavTrace(this, "getAuthorities()");
		DSDB2String grantee, tabSchema, tabName;
		GenericObjectVector authorities = new GenericObjectVector("PrivGroupViewAuthority", 20, 20);
		// The join with SYSCAT.TABLES and t.type = 'V' keeps only views, and granteeType = 'G'
		// keeps only groups. Each authority is fetched as a MAX/MIN pair so several grant rows for
		// one grantee and view merge into one value. The where fragment must start with AND and
		// end with a space.
		String sql = "SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, " +
			"MAX(SELECTAUTH), MIN(SELECTAUTH), MAX(INSERTAUTH), " +
			"MIN(INSERTAUTH), MAX(DELETEAUTH), MIN(DELETEAUTH), " +
			"MAX(UPDATEAUTH), MIN(UPDATEAUTH), MAX(CONTROLAUTH), " +
			"MIN(CONTROLAUTH) " +
			"FROM SYSCAT.TABAUTH as a, " +
			"SYSCAT.TABLES as t " +
			"WHERE a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.type = 'V' " +
			"AND granteeType = 'G' " +
			where +
			"GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME " +
			order;
		trace.write(sql);
		Connection connection = database.getConnection(context);
		context.setSQL(sql);
		SQLExecute se = new SQLExecute(context);
		se.run();

		// A failed query returns null, while a missing result set below returns an empty vector.
		// Callers can tell the two apart.
		if (context.getException() != null) {
			database.freeConnection(connection);
			trace.write("Exception = " + context.getException().getMessage());
			trace.x();
			return null;
		}

		ResultSet rs = context.getResultSet();
		if (rs == null) {
			database.freeConnection(connection);
			trace.x("Null Resultset");
			return authorities;
		}

		try {
			while (rs.next()) {

				grantee = new DSDB2String(getRSStringChar(rs, 1));
				tabSchema = new DSDB2String(getRSStringChar(rs, 2));
				tabName = new DSDB2String(getRSString(rs, 3));
				String schemaName = tabSchema.getString();
				String viewName = tabName.getString();
				PrivGroupViewAuthority theAuth = new PrivGroupViewAuthority(grantee.getString(), database, schemaName, viewName);
				theAuth.setDefined(true);
				// The pairs sit at fixed result positions: 4/5 SELECT, 6/7 INSERT, 8/9 DELETE,
				// 10/11 UPDATE, 12/13 CONTROL. Changing the select list shifts every index here.
				theAuth.setSelectAuth(getRealAuth(rs.getString(4), rs.getString(5)));
				theAuth.setInsertAuth(getRealAuth(rs.getString(6), rs.getString(7)));
				theAuth.setDeleteAuth(getRealAuth(rs.getString(8), rs.getString(9)));
				theAuth.setUpdateAuth(getRealAuth(rs.getString(10), rs.getString(11)));
				theAuth.setControlAuth(getRealAuth(rs.getString(12), rs.getString(13)));
				// initializeOrigAuths must follow the five setters so the loaded values become the
				// baseline. resetAuthsChanged then clears any change marks.
				theAuth.initializeOrigAuths();
				theAuth.setGotDetails(true);
				theAuth.setChanged(false);
				if (currentObj instanceof View) {
					theAuth.setView((View)currentObj);
				} else if (currentObj instanceof Group) {
						theAuth.setGroup((Group)currentObj);
				}
				theAuth.resetAuthsChanged();
				authorities.addElement(theAuth);
			}

			rs.close();
		} catch (SQLException sqlEx) {
			// On a read error, partial results are dropped and an empty vector is returned with
			// the exception kept in the context.
			context.setException(sqlEx);
			database.freeConnection(connection);
			trace.write("SQLException = " + sqlEx.getMessage());
			trace.x();
			return new GenericObjectVector("PrivGroupViewAuthority");
		}

		database.freeConnection(connection);
		trace.x();
		return authorities;
   }

//**********************************************************************************************

    static Class stringClass;
    static Class imageIconClass;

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
