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
 * An AddChangeUserTableAuthority object is similar to a UserTableAuthority object.
 * The difference is that the Add/Change allows:
 * 1)  Updating the privileges of existing user-table authorities
 * 2)  Defining new authorities
 */
public class AddChangeUserTableAuthority extends UserTableAuthority {
/**
 * Builds an entry for user n on table tn in schema tsn.
 */
public AddChangeUserTableAuthority(String n, Database d, String tsn, String tn) {
	super(n, d, tsn, tn);
}

public AddChangeUserTableAuthority() {
	super();
}
/** 
 * Returns the column name, class and width for each detail column.
 */
public ContainerColumn[] getDetailColumns() {
	// The column count and order must match the nine entries that getDisplayData fills.
	return (new ContainerColumn[] {
			new ContainerColumn(NavStringPool.get(112), 
						String.class, 
						15),
			new ContainerColumn("SELECT", ImageIcon.class, 10),
			new ContainerColumn("INSERT", ImageIcon.class, 10),
			new ContainerColumn("UPDATE", ImageIcon.class, 10),
			new ContainerColumn("DELETE", ImageIcon.class, 10),
			new ContainerColumn("CONTROL", ImageIcon.class, 10),
			new ContainerColumn("ALTER", ImageIcon.class, 10),
			new ContainerColumn("INDEX", ImageIcon.class, 10),
			new ContainerColumn("REFERENCES", ImageIcon.class, 10)
		} );
}
/**
 * Get authorization fields info for display in container. value[0] must
 * be filled in, and as many elements after it as needed.
 */
public void getDisplayData(Object[] value) {
	// value needs at least nine slots. Entries 1 to 8 follow getDetailColumns, and authsChanged
	// slots 0 to 7 follow the same order.
	value[0] = getFullTableName();
	value[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
	value[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
	value[3] = getAuthImage(getUpdateAuth(), authsChanged[2]);
	value[4] = getAuthImage(getDeleteAuth(), authsChanged[3]);
	value[5] = getAuthImage(getControlAuth(), authsChanged[4]);
	value[6] = getAuthImage(getAlterAuth(), authsChanged[5]);
	value[7] = getAuthImage(getIndexAuth(), authsChanged[6]);
	value[8] = getAuthImage(getRefAuth(), authsChanged[7]);
}
/** 
 * Returns the plural of the class name with which this is associated.
 */
public String getPlural() {
	return "AddChangeUserTableAuthorities";
}
/**
 * Returns a Vector of AddChangeUserTableAuthority objects which match the
 * given selection criteria for the given object.
 * @param where the selection clause
 * @param object the Table or User object
 * @param orderBy the ordering clause
 * @param context the context in which this is running
 */
protected GenericObjectVector getAuthorities(String where, DB2UDBObject object, 
											String orderBy, Context context) {
	CommonTrace trace = new NavTrace(this, "getAuthorities()");
	GenericObjectVector vector = new GenericObjectVector("AddChangeUserTableAuthority",
															20, 20);
	// The select order differs from the display order. The pairs are CONTROL in columns 4 and 5,
	// ALTER 6 and 7, DELETE 8 and 9, INDEX 10 and 11, INSERT 12 and 13, SELECT 14 and 15, REF 16
	// and 17, and UPDATE 18 and 19. Adding a privilege shifts every later index used in the loop.
	String sql = new StringBuffer("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, ")		
		.append("MAX(CONTROLAUTH), MIN(CONTROLAUTH), ")
		.append("MAX(ALTERAUTH), MIN(ALTERAUTH), ")
		.append("MAX(DELETEAUTH), MIN(DELETEAUTH), ")
		.append("MAX(INDEXAUTH), MIN(INDEXAUTH), ")
		.append("MAX(INSERTAUTH), MIN(INSERTAUTH), ")
		.append("MAX(SELECTAUTH), MIN(SELECTAUTH), ")
		.append("MAX(REFAUTH), MIN(REFAUTH), ")
		.append("MAX(UPDATEAUTH), MIN(UPDATEAUTH) ")
  		.append("FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t ") 	  
		.append("WHERE GRANTEETYPE = 'U' AND a.TABNAME = t.TABNAME ")
		.append("AND a.TABSCHEMA = t.TABSCHEMA ")
		.append("AND t.TYPE = 'T' ")
		.append(where)						
		.append("GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ")			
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
			DSDB2String tableSchemaName = new DSDB2String(getRSStringChar(result, 2)) ;		
			DSDB2String tableName = new DSDB2String(getRSString(result, 3));
			String tSName = tableSchemaName.getString();
			String tName = tableName.getString();
			AddChangeUserTableAuthority tableAuthority = 
					new AddChangeUserTableAuthority(granteeName.getString(), database,
											tSName, tName);
			tableAuthority.setDefined(true);
			// Each setter receives the MAX and the MIN of its privilege over the grant rows
			// grouped for this grantee and table.
			tableAuthority.setControlAuth(getRealAuth(result.getString(4), 
												 result.getString(5)));
			tableAuthority.setAlterAuth(getRealAuth(result.getString(6), 
												 result.getString(7)));
			tableAuthority.setDeleteAuth(getRealAuth(result.getString(8), 
												 result.getString(9)));
			tableAuthority.setIndexAuth(getRealAuth(result.getString(10), 
												 result.getString(11)));
			tableAuthority.setInsertAuth(getRealAuth(result.getString(12), 
												 result.getString(13)));
			tableAuthority.setSelectAuth(getRealAuth(result.getString(14), 
												 result.getString(15)));
			tableAuthority.setRefAuth(getRealAuth(result.getString(16), 
												 result.getString(17)));
			tableAuthority.setUpdateAuth(getRealAuth(result.getString(18), 
												 result.getString(19)));
			// The originals are captured after all eight setters have run, and the flags are
			// cleared last, so loading is not seen as an edit.
			tableAuthority.initializeOrigAuths();
			tableAuthority.setGotDetails(true);
			tableAuthority.setChanged(false);
			// An owner that is neither a Table nor a User leaves both links unset.
			if (object instanceof Table)
				tableAuthority.setTable((Table)object);
			else if (object instanceof User)
				tableAuthority.setUser((User)object);
			tableAuthority.resetAuthsChanged();
			vector.addElement(tableAuthority);
		}
		result.close();
	}
	catch (SQLException e) {
		context.setException(e);
		database.freeConnection(connect);
		trace.write("SQLException = " + e.getMessage());
		// A read failure is reported through context, with a new empty vector in place of the
		// partial one.
		vector = new GenericObjectVector("AddChangeUserTableAuthority");
		trace.x();
		return vector;
	}
	database.freeConnection(connect);
	trace.x();
	return vector;						
}
}
