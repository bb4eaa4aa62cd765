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
 * An AddChangeGroupViewAuthority object is similar to a GroupViewAuthority object.
 * The difference is that the Add/Change allows:
 * 1)  Updating the authorities of existing group-view authorities
 * 2)  Defining new authorities
 */
public class AddChangeGroupViewAuthority extends GroupViewAuthority{

/**
 * Builds an entry for group n on view vn in schema vsn of database d.
 */
public AddChangeGroupViewAuthority(String n, Database d, String vsn, String vn) {
	super(n, d, vsn, vn);
}
public AddChangeGroupViewAuthority() {
	super();
}
/**
 * Get authorization fields info for display in container. value[0] must
 * be filled in, and as many elements after it as needed.
 */
public void getDisplayData(Object[] value) {
	// value needs at least six slots. Entries 1 to 5 follow the SELECT, INSERT, UPDATE, DELETE,
	// CONTROL order of getDetailColumns. The authsChanged slot is not the display position: UPDATE
	// reads slot 3 and DELETE reads slot 2.
	value[0] = getFullViewName();
	value[1] = getAuthImage(getSelectAuth(), authsChanged[0]);
	value[2] = getAuthImage(getInsertAuth(), authsChanged[1]);
	value[3] = getAuthImage(getUpdateAuth(), authsChanged[3]);
	value[4] = getAuthImage(getDeleteAuth(), authsChanged[2]);
	value[5] = getAuthImage(getControlAuth(), authsChanged[4]);
}
/** 
 * Returns the plural of the class name with which this is associated.
 */
public String getPlural() {
	return "AddChangeGroupViewAuthorities";
}
/** 
 * Returns the column name, class and width for each detail column.
 */
public ContainerColumn[] getDetailColumns() {
	// The count and order of these columns must match the entries filled by getDisplayData.
	return (new ContainerColumn[] {
			new ContainerColumn(NavStringPool.get(58), 
						String.class, 
						15),
			new ContainerColumn("SELECT", ImageIcon.class, 10),
			new ContainerColumn("INSERT", ImageIcon.class, 10),
			new ContainerColumn("UPDATE", ImageIcon.class, 10),
			new ContainerColumn("DELETE", ImageIcon.class, 10),
			new ContainerColumn("CONTROL", ImageIcon.class, 10)
		} );
}					
/**
 * Returns a Vector of AddChangeGroupViewAuthority objects which match the
 * given selection criteria for the given object.
 * @param where the selection clause
 * @param object the Group or View object
 * @param orderBy the ordering clause
 * @param context the context in which this is running
 */
protected GenericObjectVector getAuthorities(String where, DB2UDBObject object, 
											String orderBy, Context context) {
	CommonTrace trace = new NavTrace(this, "getAuthorities()");
	GenericObjectVector vector = new GenericObjectVector("AddChangeGroupViewAuthority",
															20, 20);
	// where is inserted right before GROUP BY, so it must be empty or start with AND and end with
	// a space. orderBy comes last, so it must be empty or a complete ORDER BY clause. Only views
	// granted to groups are read.
	String sql = new StringBuffer("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, ")		
		.append("MAX(SELECTAUTH), MIN(SELECTAUTH), ")
		.append("MAX(INSERTAUTH), MIN(INSERTAUTH), ")
		.append("MAX(DELETEAUTH), MIN(DELETEAUTH), ")
		.append("MAX(UPDATEAUTH), MIN(UPDATEAUTH), ")
		.append("MAX(CONTROLAUTH), MIN(CONTROLAUTH) ")
		.append("FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t ") 	  
		.append("WHERE a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.type = 'V' ")
		.append("AND granteeType = 'G' ")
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
			// Each privilege comes as a MAX/MIN pair over the grouped grant rows. SELECT uses
			// columns 4 and 5, INSERT 6 and 7, DELETE 8 and 9, UPDATE 10 and 11, and CONTROL 12
			// and 13.
			DSDB2String granteeName = new DSDB2String(getRSStringChar(result, 1)) ;	
			DSDB2String viewSchemaName = new DSDB2String(getRSStringChar(result, 2)) ;		
			DSDB2String viewName = new DSDB2String(getRSString(result, 3));
			String vSName = viewSchemaName.getString();
			String vName = viewName.getString();
			AddChangeGroupViewAuthority groupAuthority = 
					new AddChangeGroupViewAuthority(granteeName.getString(), database,
											vSName, vName);
			groupAuthority.setDefined(true);
			groupAuthority.setSelectAuth(getRealAuth(result.getString(4), 
												 result.getString(5)));
			groupAuthority.setInsertAuth(getRealAuth(result.getString(6), 
												 result.getString(7)));
			groupAuthority.setDeleteAuth(getRealAuth(result.getString(8), 
												 result.getString(9)));
			groupAuthority.setUpdateAuth(getRealAuth(result.getString(10), 
												 result.getString(11)));
			groupAuthority.setControlAuth(getRealAuth(result.getString(12), 
												 result.getString(13)));
			// The original values are captured only after every setter has run, and the change
			// flags are cleared last. This way, loading a row does not count as an edit.
			groupAuthority.initializeOrigAuths();
			groupAuthority.setGotDetails(true);
			groupAuthority.setChanged(false);
			// An owner of any other type leaves both the view and the group unset.
			if (object instanceof View)
				groupAuthority.setView((View)object);
			else if (object instanceof Group)
				groupAuthority.setGroup((Group)object);
			groupAuthority.resetAuthsChanged();
			vector.addElement(groupAuthority);
		}
		result.close();
	}
	catch (SQLException e) {
		context.setException(e);
		database.freeConnection(connect);
		trace.write("SQLException = " + e.getMessage());
		// A read failure is reported through context, with a new empty vector instead of the
		// partial one.
		vector = new GenericObjectVector("AddChangeGroupViewAuthority");
		trace.x();
		return vector;
	}
	database.freeConnection(connect);
	trace.x();
	return vector;						
}
}
