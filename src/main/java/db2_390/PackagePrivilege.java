/*
 * Reads and builds DB2 package privileges in one of two modes, picked by which constructor ran. In
 * package mode, packge is set and the query lists each grantee of that package. In user mode, user
 * is set and the query lists each package granted to that user. The mode also decides how
 * buildPrivHash reads a result row. createAddPrivilege then uses that map to append a new
 * PackagePrivilege named collid.name.
 */
package db2_390;

import common.Context;
import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * An object for reading/manipulating a package privilege
 * </p> */

public class PackagePrivilege extends Privilege {
    // the different package privilege names
    static final int BIND_PRIVILEGE = 0, COPY_PRIVILEGE = 1, EXECUTE_PRIVILEGE = 2;
    static final String SQL_PACKAGE = "PACKAGE";
    /**
     * These are zero-based row positions. Position 5 is a.name in both queries. Position 6 is
     * a.collid, which only the user-mode query selects.
     */
    static final int NAME_COL_INDEX = 5, COLLID_COL_INDEX = 6;
    /**
     * The order matches the BIND/COPY/EXECUTE ids above and the bindauth, copyauth, executeauth
     * columns at positions 2 to 4 of both queries.
     */
    static String[] packagePrivNames = { "BIND", "COPY", "EXECUTE" };

    protected Package packge;
    protected DBUser user;

    /**
     * User mode: packge stays null, which sends getPrivListSQL, getNewItem and buildPrivHash down
     * their user branches.
     */
    public PackagePrivilege(Subsystem subsys, DBUser u)
    {
        super(subsys, "", u.getName());
        user = u;
        bIsInDatabase = false;
    }

    /**
     * Package mode: the object name is collid.name, for example C1.P1. The user field stays null.
     */
    public PackagePrivilege(Subsystem subsys, Package pack)
    {
        super(subsys, new StringBuffer(String.valueOf(pack.getCollId())).append(".").append(pack.getName()).toString(),
              "");
        packge = pack;
        bIsInDatabase = false;
    }

    public PackagePrivilege(Subsystem subsys, String name, String grantorName, Vector privNames)
    {
        super(subsys, name, grantorName, privNames);
    }

    public String  getSQLName()          { return SQL_PACKAGE; }
    public boolean isGrantForAllObjectsSupported(int id) { return true; }

    public String getPrivListSQL(String escapeChar)
    {
        String privListSQL;

        // Package mode also matches rows whose name is "*" for the same collid, so grants on every
        // package in the collection appear too. In the else branch the first column is a.name
        // rather than a grantee.
        if (packge != null)
            privListSQL = new StringBuffer("select a.grantee, a.grantor, a.bindauth, a.copyauth, a.executeauth, a.name")
                .append(" from sysibm.syspackauth a")
                .append(" where a.granteetype=").append(escapeChar).append(escapeChar)
                .append(" and (a.name=").append(escapeChar).append(DB2id.undelimited(packge.getName(), escapeChar))
                .append(escapeChar).append(" or a.name=").append(escapeChar).append("*").append(escapeChar).append(")")
                .append(" and a.collid=").append(escapeChar).append(DB2id.undelimited(packge.getCollId(), escapeChar))
                .append(escapeChar)
                .append(" order by a.grantee, a.grantor for fetch only with ur").toString();
        else
            privListSQL = new StringBuffer("select a.name, a.grantor, a.bindauth, a.copyauth, a.executeauth, a.name, a.collid")
                .append(" from sysibm.syspackauth a")
                .append(" where a.granteetype=").append(escapeChar).append(escapeChar)
                .append(" and a.grantee=").append(escapeChar).append(DB2id.undelimited(user.getName(), escapeChar))
                .append(escapeChar).append(" order by a.collid, a.name, a.grantor for fetch only with ur").toString();
        
        return privListSQL;
    }

    public int getPrivMaxCount()         { return packagePrivNames.length; }
    public String getPrivName(int index) { return packagePrivNames[index]; }

    public String getRevokeSQL(String privName, String objectType, String newName, String granteeName, boolean bForAllPackages)
    {
        String sql;
			
        // For all packages, the target is the qualifier of objectName followed by ".*". If
        // objectName splits into COLL1 and PKGA, EXECUTE on PACKAGE for U1 gives "REVOKE EXECUTE
        // ON PACKAGE COLL1.* FROM U1". With a single-part name the qualifier stays "", giving
        // ".*".
        if ( bForAllPackages ) {
            Context context = new Context();
            // The SQL escape character comes from the subsystem's ZParms and is needed to split a
            // possibly delimited objectName.
            String escapeChar = subsystem.getZParms(context).getSQLEscape();
	    Vector objectNameParts = DB2id.getNameParts(objectName, escapeChar);
	    String objectQualifier = "";
	    if ( objectNameParts.size() > 1 )
		objectQualifier = (String )objectNameParts.elementAt(0);
            sql = new StringBuffer("REVOKE ").append(privName).append(" ON ").append(objectType).append(" ").append(objectQualifier).append(".").append("*").append(" FROM ").append(granteeName).toString();
        } else
            sql = new StringBuffer("REVOKE ").append(privName).append(" ON ").append(objectType).append(" ").append(newName).append(" FROM ").append(granteeName).toString();
        
        return sql;
    }

    public String getNewItem(Vector row) {
        String newItemInstance = super.getNewItem(row);
        // In user mode the row's collid at position 6 is put in front of the superclass item,
        // because here the rows span many collections.
        if (packge == null)
            newItemInstance = new StringBuffer(String.valueOf((String )row.elementAt(COLLID_COL_INDEX))).append(newItemInstance).toString();

        return newItemInstance;
    }

    public boolean forAllObjects(Vector row)
    {
        // A row counts as a grant on all objects only when its name column is exactly "*".
        return row.elementAt(NAME_COL_INDEX).equals("*");
    }

    public Hashtable buildPrivHash(Vector row, String escapeChar)
    {
        Hashtable privHash = new Hashtable();
        // The grantee, name and collid keys are filled from the row or from the owning object,
        // depending on mode. In user mode, position 0 is the package name.
        if (packge != null) {
            privHash.put("grantee", DB2id.DB2String((String )row.elementAt(0), escapeChar));
            privHash.put("name",    packge.getName());
            privHash.put("collid",  packge.getCollId());
        } else {
            privHash.put("name",    DB2id.DB2String((String )row.elementAt(0), escapeChar));
            privHash.put("collid",  DB2id.DB2String((String )row.elementAt(COLLID_COL_INDEX), escapeChar));
            privHash.put("grantee", user.getName());
        }
        
        return privHash;
    }

    public void createAddPrivilege(Subsystem subsystem, Vector numPrivs, Vector csq, Hashtable privHash)
    {
	String name    = (String )privHash.get("name");
	String collid  = (String )privHash.get("collid");
	// This reads back the keys written by buildPrivHash. With collid C1 and name P1, qName is
	// "C1.P1"; a null collid would give "null.P1".
	String qName = new StringBuffer(String.valueOf(collid)).append(".").append(name).toString();
	String grantee = (String )privHash.get("grantee");
	csq.addElement(new PackagePrivilege(subsystem, qName, grantee, numPrivs));
    }
}
