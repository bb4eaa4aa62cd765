/*
 * Lists the USE privilege that individual users (GRANTEETYPE 'U') hold on tablespaces.
 * getAuthorities groups SYSCAT.TBSPACEAUTH rows per grantee and tablespace and builds one fully
 * loaded PrivUserTablespaceAuthority per group, linked to the Tablespace or User it was asked for.
 * getDetailColumns and getDisplayData describe and fill the same two columns: grantee text and a
 * USE image.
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
 * Class: PrivUserTablespaceAuthority 
 * Superclass: UserTablespaceAuthority
 */
public class PrivUserTablespaceAuthority extends UserTablespaceAuthority {


	public PrivUserTablespaceAuthority(String grantee, Database d, String tablespace) 
  {
		super(grantee, d, tablespace); 
  } // end PrivUserTablespaceAuthority


  public PrivUserTablespaceAuthority() {
		super();
  } // end PrivUserTablespaceAuthority



 /*	
  * getAuthorities
  *
  */
  protected GenericObjectVector getAuthorities(String whereClause, DB2UDBObject object, String orderByFrag, Context c) {
    CommonTrace traceLog = new NavTrace(this, "getAuthorities()");

		GenericObjectVector authorities = new GenericObjectVector("PrivUserTablespaceAuthority", 20, 20);

		String SQL =  new StringBuffer("SELECT GRANTEE, TBSPACE, MAX(USEAUTH), MIN(USEAUTH) ")
			.append("FROM SYSCAT.TBSPACEAUTH ")
			.append("WHERE GRANTEETYPE = 'U' ")
			.append(whereClause)
			.append("GROUP BY GRANTEE, TBSPACE ")
			.append(orderByFrag).toString();
			
		// When several rows exist for one grantee and tablespace, a "G" row makes MIN(USEAUTH) "G",
		// which wins; otherwise the highest value, MAX(USEAUTH), does.
		// whereClause must be empty or start with AND and end with a space.
		traceLog.write(SQL);
	
		// This connection is released on every return path below, including the SQLException path.
		Connection con = database.getConnection(c);
  
		ResultSet rs;

 	  c.setSQL(SQL); 
    SQLExecute se = new SQLExecute(c);  
    se.run(); 
	
    // A failed query returns null and leaves its cause in the context. A missing result set
    // instead returns an empty vector.
    if (c.getException() != null) {
			database.freeConnection(con);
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
				DSDB2String grantee;
				// Column 1 is the grantee and column 2 the tablespace. Columns 3 and 4 are the MAX
				// and MIN of USEAUTH, which getRealAuth reduces to one value.
				grantee = new DSDB2String(getRSStringChar(rs, 1));
				
				DSDB2String t = new DSDB2String(getRSString(rs, 2));
				
				String tbspName = t.getString();
				
				PrivUserTablespaceAuthority newauth = new PrivUserTablespaceAuthority(grantee.getString(), database, tbspName);	
				
				newauth.setDefined(true);

				newauth.setUseAuth(getRealAuth(rs.getString(3), rs.getString(4)));

				// This runs after setUseAuth, so it sees the loaded value. The calls that follow
				// mark the object as fully read and unchanged.
				newauth.initializeOrigAuths();
					
			  newauth.setGotDetails(true);
				newauth.setChanged(false);
					
				// When object is neither a Tablespace nor a User, the new authority is left
				// unlinked.
				if (object instanceof Tablespace) {
				  newauth.setTablespace((Tablespace)object);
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
			// The exception is stored in the context for the caller, and a new empty vector is
			// returned, dropping rows already built.
			c.setException(se1);
			database.freeConnection(con);
			traceLog.write(new StringBuffer("SQLException = ").append(se1.getMessage()).toString());
			traceLog.x();
			return new GenericObjectVector("PrivUserTablespaceAuthority");
		} //catch

		database.freeConnection(con);
		traceLog.x();
    return authorities;
	} // end getAuthorities


  /*
   * getDetailColumns
   *
   */
  public ContainerColumn[] getDetailColumns() {
    // The Class objects are looked up on the first call only and reused afterwards.
    return new ContainerColumn[] {
      new ContainerColumn(NavStringPool.get(57), 
												  (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), 15),
      new ContainerColumn("USE", 
												  (imageIconClass != null) ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")))
		};
	} // end getDetailColumns


  /*
   * getDisplayData
   *
   * Get the list of detail rows for the container
   *
   */
  public void getDisplayData(Object[] fields) {
    // fields needs at least two slots. USE is the only privilege here, so only authsChanged[0] is
    // read.
    fields[0] = getGrantee();
    fields[1] = getAuthImage(getUseAuth(), authsChanged[0]);
	}


  public String getPlural() {
  	return "PrivUserTablespaceAuthorities";
  }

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



} // end PrivUserTablespaceAuthority
