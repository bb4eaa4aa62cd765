package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Privileges on distinct types. Exactly one of udt or user is set, and it selects the query in
 * getPrivListSQL and the column layout read in buildPrivHash.
 */
public class UdtPrivilege extends Privilege {
	static final int USAGE_PRIVILEGE = 0;

	static final String SQL_UDT = "DISTINCT TYPE";

	static String[] udtPrivNames = new String[] {
		"USAGE"
	};

	// members for Udt's privileges list
	protected Udt udt = null;
	// members for User's privileges list
	protected DBUser user = null;

	// constructor for a list of privileges held by a Udt
	public UdtPrivilege(Subsystem subsystem, Udt udtParm) {
		// Object name is stored as "schema.name", the same form createAddPrivilege rebuilds;
		// grantee is left empty.
		super(subsystem, udtParm.getSchema() + "." + udtParm.getName(), "");
		// Save Udt for list of UdtPrivileges for this Udt
		udt = udtParm;
		bIsInDatabase = false;
	}

	// Constructor for a list of privileges held by a User
	public UdtPrivilege(Subsystem subsystem, DBUser userParm) {
		super(subsystem, "", userParm.getName());
		// Save User for list of UdtPrivileges for this User
		user = userParm;
		bIsInDatabase = false;
	}

	// Constructor for a single privilege row with its column values
	public UdtPrivilege(Subsystem subsystem, String udt, String user, Vector columnsDataAry) {
		super (subsystem, udt, user, columnsDataAry);
	}

	public String getSQLName() {
		return SQL_UDT;
	}

	// SQL to look up Udt privileges, either held on a Udt or held by a User
	public String getPrivListSQL(String udtQuote) {
		String sql = "";
		if (udt != null){
			// Columns are grantee, grantor, useauth; buildPrivHash reads grantee from column 0.
			// Schema and name are undelimited before quoting. The query is read-only with
			// uncommitted-read isolation.
			sql = "select a.grantee, a.grantor, a.useauth from sysibm.sysresauth a " +
								"where a.granteetype=" + udtQuote + udtQuote +
							" and a.obtype=" + udtQuote + "D" + udtQuote +
								" and a.qualifier=" + udtQuote + DB2id.undelimited(udt.getSchema(), udtQuote) + udtQuote +
							" and a.name=" + udtQuote + DB2id.undelimited(udt.getName(), udtQuote) + udtQuote +
							" order by a.grantee, a.grantor for fetch only with ur";
		} else {
			// Columns are name, grantor, useauth, qualifier; buildPrivHash reads the name from
			// column 0 and the schema from column 3.
			sql = "select a.name, a.grantor, a.useauth, a.qualifier from sysibm.sysresauth a " +
								"where a.granteetype=" + udtQuote + udtQuote +
							" and a.obtype=" + udtQuote + "D" + udtQuote +
								" and a.grantee=" + udtQuote + DB2id.undelimited(user.getName(), udtQuote) + udtQuote +
							" order by a.name, a.grantor for fetch only with ur";
		}

		return sql;
	}

	public int getPrivMaxCount() {
		return udtPrivNames.length;
	}

	public String getPrivName(int privID) {
		// USAGE at id 0 is the only valid privID; any other value throws
		// ArrayIndexOutOfBoundsException.
		return udtPrivNames[privID];
	}

	/**
	 * Fills the keys "name", "schema" and "grantee" that createAddPrivilege reads back.
	 */
	public Hashtable buildPrivHash(Vector rowData, String udtQuote) {
        Hashtable dataValues = new Hashtable();
        if (udt != null) {
            // if have an Udt then grantee is in rowData
        	dataValues.put("grantee", DB2id.DB2String((String)rowData.elementAt(0), udtQuote));
            dataValues.put("name", udt.getName());
            dataValues.put("schema", udt.getSchema());
        } else {
            // if have a User then Udt name and schema are in rowData
			dataValues.put("name", DB2id.DB2String((String)rowData.elementAt(0), udtQuote));
            dataValues.put("schema", DB2id.DB2String((String)rowData.elementAt(3), udtQuote));
            dataValues.put("grantee", user.getName());
		}
		return dataValues;
    }

	public void createAddPrivilege(Subsystem subsystem,
								   Vector columnsDataAry,
								   Vector privilges,
								   Hashtable dataValues) {
		String name 				= (String)dataValues.get("name");
		String schema				= (String)dataValues.get("schema");
		// Example: schema "S1" and name "T1" give "S1.T1".
		String udt	 				= schema + "." + name;
		String grantee				= (String)dataValues.get("grantee");
		privilges.addElement(new UdtPrivilege(subsystem, udt, grantee, columnsDataAry));
	}

	public boolean restrictedPrivilege() {return true;}
}
