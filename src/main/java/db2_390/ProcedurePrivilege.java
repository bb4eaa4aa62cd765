package db2_390;

import common.Context;
import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Execute privilege on a stored procedure
 */
public class ProcedurePrivilege extends Privilege {

	/**
	 * The first two constructors set exactly one of these. Methods below test procedure to choose
	 * the per-procedure view, which lists grantees, or the per-user view, which lists procedures.
	 */
	protected DBUser user;
	protected ProcedureV6 procedure;
	final static int EXECUTE_PRIVILEGE = 0;

	static String[] procedurePrivNames = {
		"EXECUTE"
	};

    final static String SQL_PROCEDURE = "PROCEDURE";

    public String getSQLName() { return SQL_PROCEDURE; }

    /**
     * Constructor for adding a procedure for a user.
     */
	public ProcedurePrivilege(Subsystem theSubsystem, DBUser u) {
		// Per-user view. The object name stays empty until a procedure is chosen, and
		// bIsInDatabase is false because this privilege is new.
		super(theSubsystem, "", u.getName());
		user = u;
		bIsInDatabase = false;
	}

    /**
     * Constructor for adding a user of a procedure.
     */
	public ProcedurePrivilege(Subsystem theSubsystem, ProcedureV6 pr) {
		// Per-procedure view. The object name is schema.name, e.g. SCH.PROC1, and the grantee
		// starts empty.
		super(theSubsystem, (pr.getSchema() + "." + pr.getName()), "");
		procedure = pr;
		bIsInDatabase = false;
	}

    /**
     * Constructor
     */
    public ProcedurePrivilege(Subsystem theSubsystem, String object_name, String g, Vector strings) {
        super(theSubsystem, object_name, g, strings);
    }

	/**
	 * Determine if a grant for all objects privilege is supported
	 *
	 * @param type The kind of object the privilege is for
	 *
	 * @return True if a grant for all objects privilege is supported, false if not
	 */
	public boolean isGrantForAllObjectsSupported(int type) {
		return true;
	}

	/**
	 * The quote string wraps every literal and is passed to undelimited. Rows whose specificname
	 * is '*' are grants on every procedure in the schema, so they are listed too.
	 */
	public String getPrivListSQL(String quote) {
		if (procedure != null) {
			return "select " +
				"a.grantee, a.grantor, a.executeauth, a.specificname from sysibm.sysroutineauth a" +
				" where " +
				"a.granteetype=" + quote + quote +
				" and a.routinetype=" + quote + "P" + quote +
				" and a.schema=" + quote + DB2id.undelimited(procedure.getSchema(), quote) + quote +
				" and (a.specificname=" + quote + DB2id.undelimited(procedure.getName(), quote) + quote +
				" or a.specificname=" + quote + "*" + quote + ")" +
				"order by a.grantee, a.grantor for fetch only with ur";
		} else {
			// In the per-user view, columns 1 and 4 are both specificname and column 5 is the
			// schema. These are read back as field 4 by getNewItem and buildPrivHash.
			return "select " +
				"a.specificname, a.grantor, a.executeauth, a.specificname, a.schema from sysibm.sysroutineauth a" +
				" where " +
				"a.granteetype=" + quote + quote +
				" and a.routinetype=" + quote + "P" + quote +
				"and a.grantee=" + quote + DB2id.undelimited(user.getName(), quote) + quote +
				"order by a.specificname, a.grantor for fetch only with ur";
		}
	}

	public int getPrivMaxCount() {
		return procedurePrivNames.length;
	}

	/**
	 * num must be below getPrivMaxCount(), which is 1, so only 0 (EXECUTE) is valid.
	 */
	public String getPrivName(int num) {
		return procedurePrivNames[num];
	}

	/**
	 * Generate the statement to revoke a privilege on a specific object from a specific grantee
	 *
	 * @param privilegeName the name of the privilege to revoke
	 * @param objectType the object type to revoke on
	 * @param objectName the name of the object to revoke from
	 * @param grantee the name of the user to revoke from
	 * @param forAllObjects indicates whether to do a revoke for all objects or not
	 *
	 * @return The final revoke statement
	 */
	public String getRevokeSQL(String privilegeName, String objectType, String objectName, String grantee, boolean forAllObjects) {
		String sql = null;
		if (forAllObjects == true) {
			Context aContext = new Context();
			String quote = subsystem.getZParms(aContext).getSQLEscape();

			// The schema comes from this privilege's own object name, not the objectName argument.
			// For example, SCH.PROC1 with grantee U1 gives REVOKE EXECUTE ON PROCEDURE SCH.* FROM
			// U1.
			Vector parts = DB2id.getNameParts(this.objectName, quote);
			String schemaName = "";
			if (parts.size() > 1) {
				schemaName = (String)parts.elementAt(0);
			}
			sql = "REVOKE " + privilegeName + " ON " + objectType + " " + schemaName + "." + "*" + " FROM " + grantee;
		} else {
			sql = "REVOKE " + privilegeName + " ON " + objectType + " " + objectName + " FROM " + grantee;
		}
		return sql;
	}

	/**
	 * Get a string for a procedure privilege with privileges specified
	 *
	 * @param vec a vector with the field values
	 *
	 * @return A string specifying the privileges to grant which are returned as new items from a dialog
	 */
	public String getNewItem(Vector vec) {
		// In the per-user view, the schema from field 4 is put in front of the base item.
		String ret = super.getNewItem(vec);
		if (procedure == null) {
			ret = (String)vec.elementAt(4) + ret;
		}
		return ret;
	}

	/**
	 * Determine if the current object for which to grant for all was chosen
	 *
	 * @param vec a vector with the field values
	 *
	 * @return True if a grant to all objects was chosen, false if not
	 */
	public boolean forAllObjects(Vector vec) {
		// Field 3 holds the specific name. A value of '*' means the grant covers every procedure
		// in the schema.
		return vec.elementAt(3).equals("*");
	}

	/**
	 * Populate a hashtable for privileges with values from a vector
	 *
	 * @param vec a vector with the field values
	 * @param quote The character to use to surround delimited identifiers
	 *
	 * @return The hashtable with all the populated fields
	 */
	public Hashtable buildPrivHash(Vector vec, String quote) {
		Hashtable hash = new Hashtable();
		// Per-procedure view: field 0 is the grantee, and the name and schema come from the
		// procedure. Per-user view: field 0 is the procedure name and field 4 is its schema.
		if (procedure != null) {
			hash.put("grantee", DB2id.DB2String((String)vec.elementAt(0), quote));
			hash.put("name", procedure.getName());
			hash.put("schema", procedure.getSchema());
		} else {
			hash.put("name", DB2id.DB2String((String)vec.elementAt(0), quote));
			hash.put("schema", DB2id.DB2String((String)vec.elementAt(4), quote));
			hash.put("grantee", user.getName());
		}
		return hash;
	}

	/**
	 * Reads the keys set by buildPrivHash and joins schema and name as schema.name.
	 */
	public void createAddPrivilege(Subsystem subsystem, Vector strings, Vector addedPrivs, Hashtable retHash) {
		String pname = (String)retHash.get("name");
		String pschema = (String)retHash.get("schema");
		String fullname = pschema + "." + pname;
		String pgrantee = (String)retHash.get("grantee");
		addedPrivs.addElement(new ProcedurePrivilege(subsystem, fullname, pgrantee, strings));
	}

	/**
	 * This method determines if the privilege type has a restricted privilege.  A restricted privilege is one in which if passed in as a grant all then there is no need
	 * to grant any other privilege for that type, for example ALTERIN and CREATEIN for schemas.  If a restricted privilege is set then no other privilege for that object will
	 * be shown to be checked
	 *
	 * @return True if a restricted privilege exists, false if not
	 */
	public boolean restrictedPrivilege() {
		return true;
	}
}
