/*
 * Models the EXECUTE privilege on user-defined functions from either side, a function or a user.
 * The constructor used decides whether udf or user is set. getPrivListSQL, getNewItem and
 * buildPrivHash branch on udf being null, so their row layouts must match: the function-side query
 * returns grantee first, and the user-side query returns specific name first with schema at column
 * 4. createAddPrivilege turns a hash built by buildPrivHash into a stored privilege.
 */
package db2_390;

import common.Context;
import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class UdfPrivilege extends Privilege {

	static final int EXECUTE_PRIVILEGE = 0;

	static final String SQL_FUNCTION = "SPECIFIC FUNCTION";
	static final String FUNCTION = "FUNCTION";

	/**
	 * There is one privilege, so getPrivMaxCount returns 1 and getPrivName(0) returns EXECUTE.
	 */
	static String[] udfPrivNames = { "EXECUTE" };
	protected Udf udf;
	protected DBUser user;

	public UdfPrivilege(Subsystem subsystem, DBUser user) {
		super(subsystem, "", user.getName());
		this.user = user;
		bIsInDatabase = false;
	}

	public UdfPrivilege(Subsystem subsystem, Udf udf) {
		// The object name is schema.specificname, and the creator is empty.
		super(subsystem, udf.getSchema() + "." + udf.getSpecName(), "");
		this.udf = udf;
		bIsInDatabase = false;
	}

	public UdfPrivilege(Subsystem subsystem, String objectName,
			String objectCreator, Vector privs) {
		super(subsystem, objectName, objectCreator, privs);
	}

	public String getSQLName() {
		return (SQL_FUNCTION);
	}

	public boolean isGrantForAllObjectsSupported(int grantOrRevoke) {
		return true;
	}

	/**
	 * quote wraps every literal, and two quotes in a row form the empty string compared with
	 * granteetype. The function branch also returns rows whose specific name is *. In both queries
	 * column 3 is the specific name, which forAllObjects reads.
	 */
	public String getPrivListSQL(String quote) {

		String SQLDB2 = null;
		// from sysroutineauth
		if (this.udf != null) {
			SQLDB2 = "select a.grantee, a.grantor, a.executeauth, a.specificname from sysibm.sysroutineauth a " + 
					"where a.granteetype=" + quote + quote +
					" and a.routinetype=" + quote + "F" + quote + 
					" and a.schema="+ quote + DB2id.undelimited(this.udf.getSchema(), quote) + quote + 
					" and (a.specificname="+ quote + DB2id.undelimited(this.udf.getSpecName(), quote) + quote + 
					" or a.specificname=" + quote + "*" + quote +
					")" +
					" order by a.grantee, a.grantor for fetch only with ur";
		} else {
			SQLDB2 = "select a.specificname, a.grantor, a.executeauth, a.specificname, a.schema "
					+ "from sysibm.sysroutineauth a "
					+ "where a.granteetype="
					+ quote
					+ quote
					+ " and a.routinetype="
					+ quote
					+ "F"
					+ quote
					+ " and a.grantee="
					+ quote
					+ DB2id.undelimited(this.user.getName(), quote) 
					+ quote
					+ " order by a.specificname, a.grantor for fetch only with ur";
		}
		return SQLDB2;
	}

	public int getPrivMaxCount() {
		return udfPrivNames.length;
	}

	public String getPrivName(int i) {
		return udfPrivNames[i];
	}

	public String getRevokeSQL(String privString, String objectType,
			String typeString, String grantee, boolean forAllObjects) {
		String sql;

		// For all objects the statement names FUNCTION creator.*, where creator is the first name
		// part when there is more than one. With objectName S.F, privilege EXECUTE and grantee U,
		// it gives REVOKE EXECUTE ON FUNCTION S.* FROM U.
		if (forAllObjects) {
			Context c = new Context();
			String sqlEscape = subsystem.getZParms(c).getSQLEscape();
			Vector name_parts = DB2id.getNameParts(objectName, sqlEscape);
			String creatorPart = "";
			if (name_parts.size() > 1)
				creatorPart = (String) name_parts.elementAt(0);
			sql = "REVOKE " + privString + " ON " + UdfPrivilege.FUNCTION
					+ " " + creatorPart + "." + "*" + " FROM " + grantee;
		} else {
			sql = "REVOKE " + privString + " ON " + objectType + " "
					+ typeString + " FROM " + grantee;
		}
		return (sql);
	}

	public String getGrantSQL(String privString, String objectType,
			String typeString, String grantee) {
		String sql;
		Context c = new Context();
		String sqlEscape = subsystem.getZParms(c).getSQLEscape();
		Vector name_parts = DB2id.getNameParts(objectName, sqlEscape);
		// The object part is the second name part when qualified, otherwise the only part; a *
		// there switches the keyword to FUNCTION instead of objectType.
		String objectPart = "";
		if (name_parts.size() > 1)
			objectPart = (String) name_parts.elementAt(1);
		else
			objectPart = (String) name_parts.elementAt(0);
		if (objectPart.equals("*"))
			sql = "GRANT " + privString + " ON " + UdfPrivilege.FUNCTION + " "
					+ typeString + " TO " + grantee;
		else
			sql = "GRANT " + privString + " ON " + objectType + " "
					+ typeString + " TO " + grantee;

		return (sql);
	}

	public String getNewItem(Vector row) {
		String object_name = super.getNewItem(row);
		if (udf == null) // if from a user
		{
			// For user-side rows, column 4 (the schema) is put in front of the item returned by
			// the superclass.
			object_name = (String) row.elementAt(4) + object_name;
		}

		return object_name;
	}

	public boolean forAllObjects(Vector row) {
		Object objectName = row.elementAt(3);
		return objectName.equals("*");
	}

	/**
	 * On the function side the grantee comes from row column 0 and the name and schema from udf.
	 * On the user side the name and schema come from row columns 0 and 4, and the grantee is the
	 * user.
	 */
	public Hashtable buildPrivHash(Vector row, String quote) {

		Hashtable hParms = new Hashtable();
		if (this.udf != null) // if from a udf
		{
			hParms.put("grantee", DB2id.DB2String((String) row.elementAt(0),
					quote));
			hParms.put("name", this.udf.getSpecName());
			hParms.put("schema", this.udf.getSchema());
		} else {
			hParms.put("name", DB2id.DB2String((String) row.elementAt(0), quote));
			hParms.put("schema", DB2id.DB2String((String) row.elementAt(4),
					quote));
			hParms.put("grantee", this.user.getName());
		}
		return hParms;
	}

	public void createAddPrivilege(Subsystem subsystem, Vector privs,
			Vector store, Hashtable args) {
		String name = (String) args.get("name");
		String schema = (String) args.get("schema");
		String objName = schema + "." + name;
		String grantee = (String) args.get("grantee");

		// The grantee goes into the constructor's creator argument.
		UdfPrivilege priv = new UdfPrivilege(subsystem, objName, grantee, privs);
		store.addElement(priv);
	}

	public boolean restrictedPrivilege() {
		return (true);
	}
}
