/*
 * Represents one user's CONTROL privilege on one index, for display in a privilege panel.
 * getAuthorities reads user index grants from the catalog and builds one authority per grantee and
 * index. Each authority starts as defined and unchanged, and is linked to the Index or User it was
 * listed under. getDetailColumns and getDisplayData produce a grantee string column and a CONTROL
 * image column, in the same order.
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

public class PrivUserIndexAuthority extends UserIndexAuthority {
    public PrivUserIndexAuthority(String grantee, Database database, String creator, String name) {
	super(grantee, database, creator, name);
    }

    public PrivUserIndexAuthority() {
	super();
    } // PrivUserIndexAuthority

    public ContainerColumn[] getDetailColumns() {
	// Column 0 is the grantee, 15 wide, and column 1 is the CONTROL image; the Class objects are
	// loaded on first use and cached in the static fields.
	return new ContainerColumn[] {
	    new ContainerColumn(NavStringPool.get(57), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 15),
	    new ContainerColumn("CONTROL", imageIconClass != null ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")))
	    };
    } // getDetailColumns()

    public void getDisplayData(Object data[]) {

	data[0] = getGrantee();
	// authsChanged[0] is the changed flag for the CONTROL value.
	data[1] = getAuthImage(getControlAuth(), authsChanged[0]);
    } // getDisplayData(Object[])

    public String getPlural() {
	return "PrivUserIndexAuthorities";
    } // getPlural()

    protected GenericObjectVector getAuthorities(String parentWhereClause, DB2UDBObject parent, String orderByClause, Context context) {

	CommonTrace t = new NavTrace(this, "getAuthorities()");
	GenericObjectVector v = new GenericObjectVector("PrivUserIndexAuthority", 20, 20);

	// parentWhereClause and orderByClause are pasted in as they are, so a non-empty
	// parentWhereClause must begin with a conjunction such as AND and end with a space; MAX folds
	// duplicate grant rows into one CONTROL value.
	String sqlQuery = "SELECT GRANTEE, CREATOR, NAME, MAX(CONTROLAUTH) " +
	    "FROM SYSIBM.SYSINDEXAUTH " +
	    "WHERE GRANTEETYPE = 'U' " + parentWhereClause +
	    "GROUP BY GRANTEE, CREATOR, NAME " + orderByClause;

	t.write(sqlQuery);
	// The connection is freed on every return path below.
	Connection c = database.getConnection(context);
	context.setSQL(sqlQuery);

	new SQLExecute(context).run();

	// SQLExecute reports failure through the context, so the error is checked here rather than
	// caught.
	if (context.getException() == null) {
	    ResultSet grantSet = context.getResultSet();
	    if (grantSet != null) {
		try {
		    while (grantSet.next() ) {
			DSDB2String userName = new DSDB2String(getRSStringChar(grantSet, 1) );
			DSDB2String ti_creator = new DSDB2String(getRSStringChar(grantSet, 2) );
			DSDB2String ti_name = new DSDB2String(getRSString(grantSet, 3) );

			String theCreator = ti_creator.getString();
			String theName = ti_name.getString();
			PrivUserIndexAuthority newAuth = new PrivUserIndexAuthority(
			    userName.getString(), database, theCreator, theName);

			newAuth.setDefined(true);
			// Column 4 holds the raw CONTROLAUTH code taken from the MAX aggregate.
			newAuth.setControlAuth(grantSet.getString(4));

			// Reinitialize after setting from db

			newAuth.initializeOrigAuths();
			newAuth.setGotDetails(true);
			newAuth.setChanged(false);

			// Sets the back reference matching the parent; a parent of any other type gets
			// neither.
			if (parent instanceof Index)
			    newAuth.setIndex((Index) parent);
			else if (parent instanceof User)
			    newAuth.setUser((User) parent);

			// Called after all setters so the new authority starts with no changed flags.
			newAuth.resetAuthsChanged();
			v.addElement(newAuth);
		    } // while more grants

		    grantSet.close();
		} // try to loop through result set

		catch(SQLException e) {
		    // A read error returns an empty vector with the exception kept in the context, a query
		    // error returns null, and a null result set returns the empty v, so callers must
		    // handle all three.
		    context.setException(e);
		    database.freeConnection(c);
		    t.write("SQLException = " + e.getMessage() );
		    t.x();

		    return new GenericObjectVector("PrivUserIndexAuthority");
		} // try to get result set
	    } // if result set exists
	    else {
		database.freeConnection(c);
		t.x("Null Resultset");

		return v;
	    } // result set does not exist
	} // if there is no error

	else {
	    database.freeConnection(c);
	    t.write("Exception = " + context.getException().getMessage() );
	    t.x();

	    return null;
	} // if there is an error

	database.freeConnection(c);
	t.x();

	return v;
    } // getAuthorities(String, DB2UDBObject, String, Context)

    /**
     * Lazily filled caches for the column classes used by getDetailColumns.
     */
    static Class stringClass;
    static Class imageIconClass;

    /**
     * Converts the checked ClassNotFoundException into an error, so the lookup can run inside an
     * expression.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
} // PrivUserIndexAuthority
