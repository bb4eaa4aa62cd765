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
 * An AddChangeUserIndexAuthority object is similar to a UserIndexAuthority object.
 * The difference is that the Add/Change allows:
 * 1)  Updating the authorities of existing user-index authorities
 * 2)  Defining new authorities
 */
public class AddChangeUserIndexAuthority extends UserIndexAuthority {

/**
 * Builds an entry for user n on index in of schema isn.
 */
public AddChangeUserIndexAuthority(String n, Database d, String isn, String in) {
	super(n, d, isn, in);
}
public AddChangeUserIndexAuthority() {
	super();
}
/** 
 * Returns the column name, class and width for each detail column.
 */
public ContainerColumn[] getDetailColumns() {
	// The column count and order must match the two entries that getDisplayData fills.
	return (new ContainerColumn[] {
			new ContainerColumn(NavStringPool.get(56), 
						String.class, 
						15),
			new ContainerColumn("CONTROL", ImageIcon.class, 10)
		} );
}
/**
 * Get authorization fields info for display in container. value[0] must
 * be filled in, and as many elements after it as needed.
 */
public void getDisplayData(Object[] value) {
	// value needs at least two slots. CONTROL is the only privilege, held in authsChanged slot 0.
	value[0] = getFullIndexName();
	value[1] = getAuthImage(getControlAuth(), authsChanged[0]);
}
/** 
 * Returns the plural of the class name with which this is associated.
 */
public String getPlural() {
	return "AddChangeUserIndexAuthorities";
}
/**
 * Returns a Vector of AddChangeUserIndexAuthority objects which match the
 * given selection criteria for the given object.
 * @param where the selection clause
 * @param object the Index or User object
 * @param orderBy the ordering clause
 * @param context the context in which this is running
 */
protected GenericObjectVector getAuthorities(String where, DB2UDBObject object, 
											String orderBy, Context context) {
	CommonTrace trace = new NavTrace(this, "getAuthorities()");
	GenericObjectVector vector = new GenericObjectVector("AddChangeUserIndexAuthority",
															20, 20);											
	// where is inserted right before GROUP BY, so it must be empty or start with AND and end with
	// a space. orderBy must be empty or a complete ORDER BY clause. Only grants to users are read.
	String sql = new StringBuffer("SELECT GRANTEE, CREATOR, NAME, ")		
		.append("MAX(CONTROLAUTH) ")
		.append("FROM SYSIBM.SYSINDEXAUTH ")	  
		.append("WHERE GRANTEETYPE = 'U' ")
		.append(where)						
		.append("GROUP BY GRANTEE, CREATOR, NAME ")			
		.append(orderBy)
		.toString();
	trace.write(sql);
	Connection connect = database.getConnection(context);
	context.setSQL(sql);
	new SQLExecute(context).run();
	// A failed query returns null, not an empty vector.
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
			DSDB2String indexSchemaName = new DSDB2String(getRSStringChar(result, 2)) ;		
			DSDB2String indexName = new DSDB2String(getRSString(result, 3));
			String iSName = indexSchemaName.getString();
			String iName = indexName.getString();
			AddChangeUserIndexAuthority userAuthority = 
					new AddChangeUserIndexAuthority(granteeName.getString(), database,
											iSName, iName);
			userAuthority.setDefined(true);
			// Only MAX(CONTROLAUTH) is selected, so column 4 is stored as read, without
			// getRealAuth.
			userAuthority.setControlAuth(result.getString(4));
			// The originals are captured after the value is set, and the flags are cleared last,
			// so loading is not seen as an edit.
			userAuthority.initializeOrigAuths();
			userAuthority.setGotDetails(true);
			userAuthority.setChanged(false);
			// An owner that is neither an Index nor a User leaves both links unset.
			if (object instanceof Index)
				userAuthority.setIndex((Index)object);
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
		vector = new GenericObjectVector("AddChangeUserIndexAuthority");
		trace.x();
		return vector;
	}
	database.freeConnection(connect);
	trace.x();
	return vector;						
}
}
