/*
 * Lists the view privileges that individual users (granteeType 'U') hold on views (type 'V'):
 * SELECT, INSERT, UPDATE, DELETE and CONTROL. getAuthorities joins SYSCAT.TABAUTH with
 * SYSCAT.TABLES, groups rows per grantee, schema and view, and builds one fully loaded
 * PrivUserViewAuthority per group. getDetailColumns and getDisplayData describe and fill the same
 * six columns: grantee text, then five privilege images.
 */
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

/*
 * Class: PrivUserViewAuthority 
 * Superclass: UserViewAuthority 
 */
public class PrivUserViewAuthority extends UserViewAuthority {


	public PrivUserViewAuthority(String name, Database d, String sc, String vname) { 
		super(name, d, sc, vname); 
	} // end PrivUserViewAuthority


  public PrivUserViewAuthority() {
		super();
  } // end PrivUserViewAuthority



	/**
	 * fields must have at least six slots, written in the column order of getDetailColumns.
	 */
	public void getDisplayData(Object[] fields) {
		fields[0] = getGrantee();
		fields[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
		fields[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
		fields[3] = getAuthImage(getUpdateAuth(), authsChanged[3]);
		fields[4] = getAuthImage(getDeleteAuth(), authsChanged[2]);
		fields[5] = getAuthImage(getControlAuth(), authsChanged[4]);
	}


	public String getPlural() {
		return "PrivUserViewAuthorities";
	}


	public ContainerColumn[] getDetailColumns() {
		// The Class objects are looked up on the first call only and reused afterwards. The column
		// order must match the slots getDisplayData writes.
		return new ContainerColumn[] {
			new ContainerColumn(NavStringPool.get(57), 
												  (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), 15),
			new ContainerColumn("SELECT", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
			new ContainerColumn("INSERT", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
			new ContainerColumn("UPDATE", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
			new ContainerColumn("DELETE", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
			new ContainerColumn("CONTROL", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")))
		};
	} // end getDetailColumns



 /*	
  * getAuthorities
  *
	*/
	protected GenericObjectVector getAuthorities(String whereClause, DB2UDBObject object, String orderByFrag, Context c) {
		CommonTrace traceLog = new NavTrace(this, "getAuthorities()");

		GenericObjectVector authorities = new GenericObjectVector("PrivUserViewAuthority", 20, 20);

		String SQL =  new StringBuffer("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, ")
		.append("MAX(SELECTAUTH), MIN(SELECTAUTH), ")
		.append("MAX(INSERTAUTH), MIN(INSERTAUTH), ")
		.append("MAX(DELETEAUTH), MIN(DELETEAUTH), ")
		.append("MAX(UPDATEAUTH), MIN(UPDATEAUTH), ")
		.append("MAX(CONTROLAUTH), MIN(CONTROLAUTH) ")
		.append("FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t ")
		.append("WHERE a.TABNAME = t.TABNAME ")
		.append("AND a.TABSCHEMA = t.TABSCHEMA ")
		.append("AND t.type = 'V' ")
		.append("AND granteeType = 'U' ")
		.append(whereClause)
		.append("GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ")
		.append(orderByFrag).toString();
			
		// whereClause follows the granteeType filter and precedes GROUP BY, so it must be empty or
		// start with AND and end with a space. Each privilege is read as a MAX and MIN pair
		// because one user can have several catalog rows for one view.
		traceLog.write(SQL);
	
		// This connection is released on every return path below.
		Connection con = database.getConnection(c);
  
		ResultSet rs;

 	  c.setSQL(SQL); 
    SQLExecute se = new SQLExecute(c);  
    se.run(); 
	
    // A failed query returns null, while a missing result set or a read error returns an empty
    // vector.
    if (c.getException() != null) {
			database.freeConnection(con);
			traceLog.write(new StringBuffer("Exception = ").append(c.getException().getMessage()).toString());
			traceLog.x();
      return null;
		}

    rs = c.getResultSet();		

		if (rs == null) {				// Check rs for null
			database.freeConnection(con);
			traceLog.x("Null Resultset");
			return authorities;
		}
				
		try {
			while (rs.next()) {
				DSDB2String grantee, schema, tname;
				// Indices follow the select list: 1 to 3 are grantee, schema and view, then MAX
				// and MIN pairs for SELECT (4, 5), INSERT (6, 7), DELETE (8, 9), UPDATE (10, 11)
				// and CONTROL (12, 13). Changing the SQL order means changing these numbers.
				grantee = new DSDB2String(getRSStringChar(rs, 1));
				schema = new DSDB2String(getRSStringChar(rs, 2));
				tname = new DSDB2String(getRSString(rs, 3));
				String schemaName = schema.getString();
				String viewName = tname.getString();
				
				PrivUserViewAuthority ua = new PrivUserViewAuthority(grantee.getString(), database, schemaName,viewName);	
				ua.setDefined(true);
				ua.setSelectAuth(getRealAuth(rs.getString(4), rs.getString(5)));
				ua.setInsertAuth(getRealAuth(rs.getString(6), rs.getString(7)));
				ua.setDeleteAuth(getRealAuth(rs.getString(8), rs.getString(9)));
				ua.setUpdateAuth(getRealAuth(rs.getString(10), rs.getString(11)));
			  ua.setControlAuth(getRealAuth(rs.getString(12), rs.getString(13)));
				// This runs after all five setters, so it sees the loaded values.
				ua.initializeOrigAuths();					
			  ua.setGotDetails(true);
				ua.setChanged(false);
					
				// When object is neither a View nor a User, the new authority is left unlinked.
				if (object instanceof View) {
				  ua.setView((View)object);
				} 
				else {
				  if (object instanceof User) {
				    ua.setUser((User)object);
				  }
				}
				ua.resetAuthsChanged();
				authorities.addElement(ua);
			}   //end while
			rs.close();
		}	// try
		
  	catch (SQLException se1) {
			// The exception is kept in the context, and a new empty vector replaces any rows
			// already built.
			c.setException(se1);
			database.freeConnection(con);
			traceLog.write(new StringBuffer("SQLException = ").append(se1.getMessage()).toString());
			traceLog.x();
			return new GenericObjectVector("PrivUserViewAuthority");
		} //catch

		database.freeConnection(con);
		traceLog.x();
    return authorities;
	}   // end getAuthorities


  /**
   * These are shared lazy caches, null until getDetailColumns first runs.
   */
  static Class stringClass;
  static Class imageIconClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
   * checked handling.
   */
  static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		} // end try/catch
  } // end classForName

} // end PrivUserViewAuthority
