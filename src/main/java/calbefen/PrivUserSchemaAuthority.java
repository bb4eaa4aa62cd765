/*
 * Represents one user's CREATEIN, DROPIN and ALTERIN privileges on a schema, for display in a
 * privilege panel. getAuthorities joins the schema authority and schema catalog views for user
 * grants, groups the rows by grantee and schema, and builds one defined, unchanged authority per
 * group. Each authority is linked to the Schema or User it was listed under. getDetailColumns and
 * getDisplayData produce a grantee column followed by three image columns, in the same order.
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

public class PrivUserSchemaAuthority extends UserSchemaAuthority {
    public PrivUserSchemaAuthority(String grantee, Database database, String creator) {
	super(grantee, database, creator);
    }

    public PrivUserSchemaAuthority() {
	super();
    } // PrivUserSchemaAuthority

    public void getDisplayData(Object data[]) {

	CommonTrace t = new NavTrace(this, "getDisplayData(Object[]");

	data[0] = getGrantee();

	// Data slots 1 to 3 show CREATEIN, DROPIN and ALTERIN, using authsChanged slots 0 to 2 in that
	// order.
	data[1] = getAuthImage(getCreateinAuth(),
		authsChanged[0]);

	data[2] = getAuthImage(getDropinAuth(),
		authsChanged[1]);

	data[3] = getAuthImage(getAlterinAuth(),
		authsChanged[2]);
	t.x();
    } // getDisplayData(Object[])

    public ContainerColumn[] getDetailColumns() {
	// The column order must match getDisplayData: the grantee, 15 wide, then the three authority
	// images; the classes are loaded on first use and cached.
	return new ContainerColumn[] {
	    new ContainerColumn(NavStringPool.get(57), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 15),
	    new ContainerColumn("CREATEIN", imageIconClass != null ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
	    new ContainerColumn("DROPIN", imageIconClass != null ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon"))),
	    new ContainerColumn("ALTERIN", imageIconClass != null ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")))
	    };
    } // getDetailColumns()

    protected GenericObjectVector getAuthorities(String parentWhereClause, DB2UDBObject parent, String orderByClause, Context context) {

	CommonTrace t = new NavTrace(this, "getAuthorities()");
	GenericObjectVector v = new GenericObjectVector("PrivUserSchemaAuthority", 20, 20);

	// Fetches both MAX and MIN for each authority so that getRealAuth can combine several grant
	// rows for the same grantee and schema; parentWhereClause must start with a conjunction and
	// end with a space.
	String sqlQuery = "SELECT GRANTEE, a.SCHEMANAME, " +
	    "MAX(CREATEINAUTH), MIN(CREATEINAUTH), " +
	    "MAX(DROPINAUTH), MIN(DROPINAUTH), " +
	    "MAX(ALTERINAUTH), MIN(ALTERINAUTH) " +
	    "FROM SYSCAT.SCHEMAAuth as a, " +
	    "SYSCAT.SCHEMATA as t " +
	    "WHERE GRANTEETYPE = 'U' " +
	    "AND a.SCHEMANAME = t.SCHEMANAME " +
	    parentWhereClause +
	    "GROUP BY GRANTEE, a.SCHEMANAME "
		+ orderByClause;

	t.write(sqlQuery);
	// The connection is freed on every return path below.
	Connection c = database.getConnection(context);
	context.setSQL(sqlQuery);

	new SQLExecute(context).run();

	// Errors from SQLExecute are read back from the context, not thrown.
	if (context.getException() == null) {
	    ResultSet grantSet = context.getResultSet();
	    if (grantSet != null) {
		try {
		    while (grantSet.next() ) {
			DSDB2String userName = new DSDB2String(getRSStringChar(grantSet, 1) );
			DSDB2String schemaName = new DSDB2String(getRSStringChar(grantSet, 2) );

			PrivUserSchemaAuthority newAuth = new PrivUserSchemaAuthority(
			    userName.getString(), database, schemaName.getString());

			newAuth.setDefined(true);

			// The column pairs 3/4, 5/6 and 7/8 are the MAX/MIN results for CREATEIN, DROPIN and
			// ALTERIN.
			newAuth.setCreateinAuth(getRealAuth(
			    grantSet.getString(3), grantSet.getString(4) ) );

			newAuth.setDropinAuth(getRealAuth(
			    grantSet.getString(5), grantSet.getString(6) ) );

			newAuth.setAlterinAuth(getRealAuth(
			    grantSet.getString(7), grantSet.getString(8) ) );

			// Reinitialize after setting from db

			newAuth.initializeOrigAuths();
			newAuth.setGotDetails(true);
			newAuth.setChanged(false);

			// Sets the back reference matching the parent; a parent of any other type gets
			// neither.
			if (parent instanceof Schema)
			    newAuth.setSchema( (Schema) parent);
			else if (parent instanceof User)
			    newAuth.setUser( (User) parent);

			// Called after all setters so the new authority starts with no changed flags.
			newAuth.resetAuthsChanged();
			v.addElement(newAuth);
		    } // while more grants

		    grantSet.close();
		} // try to loop through result set

		catch(SQLException e) {
		    // A read error returns an empty vector with the exception kept in the context, while a
		    // query error returns null.
		    context.setException(e);
		    database.freeConnection(c);
		    t.write("SQLException = " + e.getMessage() );
		    t.x();

		    return new GenericObjectVector("PrivUserSchemaAuthority");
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
     * Converts the checked ClassNotFoundException into an error, so the lookup can run inside the
     * column array expression.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
} // PrivUserSchemaAuthority
