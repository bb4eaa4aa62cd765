/*
 * Lists the table privileges that individual users (GRANTEETYPE 'U') hold on base tables (TYPE
 * 'T') and shows them in a container. getAuthorities reads SYSCAT.TABAUTH joined with
 * SYSCAT.TABLES, groups rows per grantee, schema and table, and builds one fully loaded
 * PrivUserTableAuthority per group. getDetailColumns and getDisplayData describe and fill the same
 * nine columns in the same order: grantee text, then eight privilege images.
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
 * Class: PrivUserTableAuthority 
 * Superclass: UserTableAuthority 
 */
public class PrivUserTableAuthority extends UserTableAuthority {


  public PrivUserTableAuthority(String name, Database d, String sc, String tname) { 
		super(name, d, sc, tname); 
  } // end PrivUserTableAuthority


  public PrivUserTableAuthority() {
		super();
  } // end PrivUserTableAuthority



  /*
   * getDetailColumns
   *
   */
  public ContainerColumn[] getDetailColumns() {
    // The Class lookups run only on the first call and later calls reuse the static caches. The
    // column order here must match the slots getDisplayData writes.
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
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
      new ContainerColumn("ALTER", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
      new ContainerColumn("INDEX", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
      new ContainerColumn("REFERENCES", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")))
			};
	} // end getDetailColumns


  /*
   * getDisplayData
   *
   * Get the list of detail rows for the container
   *
   * @param Object Array to hold the detail fields
   */
  public void getDisplayData(Object[] fields) {
    // fields must have at least nine slots. Slots follow the getDetailColumns order, not the SQL
    // select order, and each image is chosen from the privilege value together with its
    // authsChanged flag.
    fields[0] = getGrantee();
    fields[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
    fields[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
    fields[3] = getAuthImage(getUpdateAuth(), authsChanged[2]);
    fields[4] = getAuthImage(getDeleteAuth(), authsChanged[3]);
    fields[5] = getAuthImage(getControlAuth(), authsChanged[4]);
    fields[6] = getAuthImage(getAlterAuth(), authsChanged[5]);
    fields[7] = getAuthImage(getIndexAuth(), authsChanged[6]);
    fields[8] = getAuthImage(getRefAuth(), authsChanged[7]);
	}


  public String getPlural() {
		return "PrivUserTableAuthorities";
	}



 /*	
  * getAuthorities
	*/
  protected GenericObjectVector getAuthorities(String whereClause, DB2UDBObject object, String orderByFrag, Context c) {
    CommonTrace traceLog = new NavTrace(this, "getAuthorities()");
		GenericObjectVector authorities = new GenericObjectVector("PrivUserTableAuthority", 20, 20);

		/***********************/
		/** Build SQL; Set up **/
		/***********************/
		String SQL =  new StringBuffer("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, ")
			.append("MAX(CONTROLAUTH), MIN(CONTROLAUTH), ")
			.append("MAX(ALTERAUTH), MIN(ALTERAUTH), ")
			.append("MAX(DELETEAUTH), MIN(DELETEAUTH), ")
			.append("MAX(INDEXAUTH), MIN(INDEXAUTH), ")
			.append("MAX(INSERTAUTH), MIN(INSERTAUTH), ")
			.append("MAX(SELECTAUTH), MIN(SELECTAUTH), ")
			.append("MAX(REFAUTH), MIN(REFAUTH), ")
			.append("MAX(UPDATEAUTH), MIN(UPDATEAUTH) ")
			.append("FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t ")
			.append("WHERE GRANTEETYPE = 'U' ")
			.append("AND a.TABNAME = t.TABNAME ")
			.append("AND a.TABSCHEMA = t.TABSCHEMA ")
			.append("AND t.TYPE = 'T' ")
			.append(whereClause)
			.append("GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ")
			.append(orderByFrag).toString();
			
		// whereClause goes between the fixed filters and GROUP BY, so it must be empty or start
		// with AND and end with a space. orderByFrag comes last. A user can have several catalog
		// rows for one table, so each privilege is read as a MAX and MIN pair over the group.
		traceLog.write(SQL);
	
		// This connection is released on every return path below.
		Connection con = database.getConnection(c);
  
		ResultSet rs;

 	  c.setSQL(SQL); 
    // SQLExecute runs the SQL held in the context and reports back through it, with failures in
    // c.getException() and rows in c.getResultSet().
    SQLExecute se = new SQLExecute(c);  
    se.run(); 
	
    // A failed query returns null, while a missing result set or a read error returns an empty
    // vector, so callers can tell these cases apart.
    if (c.getException() != null) { 
			database.freeConnection(con);
			traceLog.write(new StringBuffer("Exception = ").append(c.getException().getMessage()).toString());
			traceLog.x();
      return null;
		}

    rs = c.getResultSet();		

		/***************************/
		/** Get dataset; Set vars **/
		/***************************/
		if (rs == null) {				// Check rs for null
			database.freeConnection(con);
			traceLog.x("Null Resultset");
			return authorities;
		}
				
		try {
			while (rs.next()) {
				DSDB2String grantee, schema, tname;
				// Indices follow the select list: 1 to 3 are grantee, schema and table, and each
				// privilege then takes a MAX and MIN pair in the order CONTROL, ALTER, DELETE,
				// INDEX, INSERT, SELECT, REF, UPDATE. For example, SELECT is 14 and 15.
				grantee = new DSDB2String(getRSStringChar(rs, 1));
				schema = new DSDB2String(getRSStringChar(rs, 2));
				tname = new DSDB2String(getRSString(rs, 3));
				String schemaName = schema.getString();
				String tableName = tname.getString();
				
				PrivUserTableAuthority newauth = new PrivUserTableAuthority(grantee.getString(), database, schemaName, tableName);	
				
				newauth.setDefined(true);
																														
			  newauth.setControlAuth(getRealAuth(rs.getString(4), rs.getString(5)));
				newauth.setAlterAuth(getRealAuth(rs.getString(6), rs.getString(7)));
				newauth.setDeleteAuth(getRealAuth(rs.getString(8), rs.getString(9)));
				newauth.setIndexAuth(getRealAuth(rs.getString(10), rs.getString(11)));
				newauth.setInsertAuth(getRealAuth(rs.getString(12), rs.getString(13)));
				newauth.setSelectAuth(getRealAuth(rs.getString(14), rs.getString(15)));
				newauth.setRefAuth(getRealAuth(rs.getString(16), rs.getString(17)));
				newauth.setUpdateAuth(getRealAuth(rs.getString(18), rs.getString(19)));

				// This runs after all eight setters, so it sees the loaded values.
				newauth.initializeOrigAuths();
					
			  newauth.setGotDetails(true);
				newauth.setChanged(false);
					
				// When object is neither a Table nor a User, the new authority is left unlinked.
				if (object instanceof Table) {
				  newauth.setTable((Table)object);
				} 
				else {
				  if (object instanceof User) {
				    newauth.setUser((User)object);
				  }
				}
				
				newauth.resetAuthsChanged();
				authorities.addElement(newauth);
			} //end while
			rs.close();
		}	// try
		
  	catch (SQLException se1) {
			// The exception is kept in the context, and a new empty vector replaces any rows
			// already built.
			c.setException(se1);
			database.freeConnection(con);
			traceLog.write(new StringBuffer("SQLException = ").append(se1.getMessage()).toString());
			traceLog.x();
			return new GenericObjectVector("PrivUserTableAuthority");
		} //catch

		database.freeConnection(con);
		traceLog.x();
    return authorities;
	} // end getAuthorities



  /**
   * These are shared lazy caches, null until getDetailColumns first runs.
   */
  static Class stringClass;
  static Class imageIconClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error.
   */
  static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		} // end try/catch
  } // end classForName


} // end class PrivUserTableAuthority
