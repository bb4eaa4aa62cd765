package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * An AddChangeUserSchemaAuthority object is similar to a UserSchemaAuthority object.
 * The difference is that the Add/Change allows:
 * 1)  Updating the privileges of existing user-schema authorities
 * 2)  Defining new authorities
 */
public class AddChangeUserSchemaAuthority extends UserSchemaAuthority {

/**
 * Builds an entry for user name on schema sn.
 */
public AddChangeUserSchemaAuthority(String name, Database d, String sn) {
	super(name, d, sn);
}

public AddChangeUserSchemaAuthority() {
	super();
}
/**
 * Get authorization fields info for display in container. value[0] must
 * be filled in, and as many elements after it as needed.
 */
public void getDisplayData(Object[] value) {
	// value needs at least four slots, in the CREATEIN, DROPIN, ALTERIN order of getDetailColumns.
	// Here authsChanged slots 0 to 2 line up with that order.
	CommonTrace trace = new NavTrace(this, "getDisplayData(Object[]");
	value[0] = getSchemaName();
	value[1] = getAuthImage(getCreateinAuth(), authsChanged[0]);
	value[2] = getAuthImage(getDropinAuth(), authsChanged[1]);
	value[3] = getAuthImage(getAlterinAuth(), authsChanged[2]);
	trace.x();
}
/** 
 * Returns the column name, class and width for each detail column.
 */
public ContainerColumn[] getDetailColumns() {
	// The column count and order must match the entries that getDisplayData fills.
	return (new ContainerColumn[] {
			new ContainerColumn(NavStringPool.get(5), 
						String.class, 
						15),
			new ContainerColumn("CREATEIN", ImageIcon.class, 10),
			new ContainerColumn("DROPIN", ImageIcon.class, 10), 
			new ContainerColumn("ALTERIN", ImageIcon.class, 10)
		} );
}
/** 
 * Returns the plural of the class name with which this is associated.
 */
public String getPlural() {
	return "AddChangeUserSchemaAuthorities";
}
/**
 * Returns a Vector of AddChangeUserSchemaAuthority objects which match the
 * given selection criteria for the given object.
 * @param where the selection clause
 * @param object the Schema or User object
 * @param orderBy the ordering clause
 * @param context the context in which this is running
 */
protected GenericObjectVector getAuthorities(String where, DB2UDBObject object, 
											String orderBy, Context context) {
	CommonTrace trace = new NavTrace(this, "getAuthorities()");
	GenericObjectVector vector = new GenericObjectVector("AddChangeUserSchemaAuthority",
															20, 20);
	// where is inserted right before GROUP BY, so it must be empty or start with AND and end with
	// a space. orderBy must be empty or a complete ORDER BY clause. The join keeps only schemas
	// that appear in SYSCAT.SCHEMATA.
	String sql = new StringBuffer("SELECT GRANTEE, a.SCHEMANAME, ")		
		.append("MAX(CREATEINAUTH), MIN(CREATEINAUTH), ")
		.append("MAX(DROPINAUTH), MIN(DROPINAUTH), ")
		.append("MAX(ALTERINAUTH), MIN(ALTERINAUTH) ")
		.append("FROM SYSCAT.SCHEMAAuth as a, SYSCAT.SCHEMATA as t ") 	  
		.append("WHERE GRANTEETYPE = 'U' AND a.SCHEMANAME = t.SCHEMANAME ")
		.append(where)
		.append("GROUP BY GRANTEE, a.SCHEMANAME ")
		.append(orderBy)
		.toString();
	trace.write(sql);
	Connection connect = database.getConnection(context);
	context.setSQL(sql);
	new SQLExecute(context).run();
	// A failed query returns null, not an empty vector, so callers must check for null.
	if (context.getException() != null) {
		database.freeConnection(connect);
		trace.write("Exception = " + lastException.getMessage());
		trace.x();
		return null;
	}
	ResultSet result = context.getResultSet();
	// With no result set, the empty vector is returned.
	if (result == null) {
		database.freeConnection(connect);
		trace.x("Null Resultset");
		return vector;
	}
	try {
		while (result.next()) {
			DSDB2String granteeName = new DSDB2String(getRSStringChar(result, 1)) ;	
			DSDB2String userSchemaName = new DSDB2String(getRSStringChar(result, 2)) ;				
			String uSName = userSchemaName.getString();
			AddChangeUserSchemaAuthority userAuthority = 
					new AddChangeUserSchemaAuthority(granteeName.getString(), database, uSName);
			userAuthority.setDefined(true);
			// The privileges come as MAX/MIN pairs over the grouped rows. CREATEIN uses columns 3
			// and 4, DROPIN 5 and 6, and ALTERIN 7 and 8. There is no table name column, so the
			// pairs start one column earlier than in the table and view queries.
			userAuthority.setCreateinAuth(getRealAuth(result.getString(3), 
												 result.getString(4)));
			userAuthority.setDropinAuth(getRealAuth(result.getString(5), 
												 result.getString(6)));
			userAuthority.setAlterinAuth(getRealAuth(result.getString(7), 
												 result.getString(8)));
			// The originals are captured after every setter has run, and the flags are cleared
			// last, so loading is not seen as an edit.
			userAuthority.initializeOrigAuths();
			userAuthority.setGotDetails(true);
			userAuthority.setChanged(false);
			// An owner that is neither a Schema nor a User leaves both links unset.
			if (object instanceof Schema)
				userAuthority.setSchema((Schema)object);
			else if (object instanceof User)
				userAuthority.setUser((User)object);
			userAuthority.resetAuthsChanged();
			vector.addElement(userAuthority);
		}
		result.close();
	}
	catch (SQLException e) {
		context.setException(e);
		database.freeConnection(connect);
		trace.write("SQLException = " + e.getMessage());
		// A read failure is reported through context, with a new empty vector in place of the
		// partial one.
		vector = new GenericObjectVector("AddChangeUserSchemaAuthority");
		trace.x();
		return vector;
	}
	database.freeConnection(connect);
	trace.x();
	return vector;						
}
}
