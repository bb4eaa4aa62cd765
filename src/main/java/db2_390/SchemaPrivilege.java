/*
 * Models DB2 schema privileges (CREATEIN, ALTERIN, DROPIN) and builds the catalog query and REVOKE
 * text for them. The two-argument constructors set either a schema or a user, and that choice
 * decides whether getPrivListSQL lists the grantees of one schema or the schemas of one grantee.
 * buildPrivHash fills the "name" and "grantee" keys to match that mode. createAddPrivilege then
 * reads those keys to build a row-backed SchemaPrivilege for each fetched row.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class SchemaPrivilege extends Privilege
{
	// ****** Schema Privileges *******
	final static int CREATEIN_PRIVILEGE = 0;
	final static int ALTERIN_PRIVILEGE = 1;
	final static int DROPIN_PRIVILEGE = 2;

    final static String SQL_SCHEMA = "SCHEMA";
	static String[] schemaPrivNames = { "CREATEIN","ALTERIN","DROPIN" };

	protected Schema schema;
	protected DBUser user;

    /**
     * User mode: the object name is empty and schema stays null, so getPrivListSQL and
     * buildPrivHash take their user branches.
     */
    public SchemaPrivilege(Subsystem subsys,DBUser user)
	{
		super(subsys, "", user.getName() );

		this.user=user;	
		bIsInDatabase = false;
    }

    /**
     * Schema mode: the grantee is empty and schema is set, so the queries list the grantees of
     * this schema.
     */
    public SchemaPrivilege(Subsystem subsys, Schema sch)
	{
		super(subsys, sch.getName(), "" );

		schema=sch;	
		bIsInDatabase = false;
    }

	/**
	 * Leaves both schema and user null, but getPrivListSQL and buildPrivHash need one of them set.
	 */
	public SchemaPrivilege(Subsystem subsys, String objectName, 
						   String grantee, Vector row)
	{
    	super(subsys, objectName, grantee, row);
    }

    public String getSQLName()	{ return SQL_SCHEMA; }

	public boolean isGrantForAllObjectsSupported(int privLevel)
	{	
		return true;
	}

	public String getPrivListSQL(String quote)
	{
		String stmt;
		
		// Also matches rows whose schemaname is '*', the grants on all schemas; for schema PAYROLL
		// the filter is (a.schemaname='PAYROLL' or a.schemaname='*').
		if (schema != null)
		{ 	//get the users for this schema
			
			stmt =  new StringBuffer( 
			"select a.grantee, a.grantor, a.createinauth, a.alterinauth, a.dropinauth, a.schemaname ")
				.append("from sysibm.sysschemaauth a where ")
				.append( "(a.schemaname=" ).append( quote )
				.append( DB2id.undelimited(schema.getName(),quote) )
				.append( quote ).append( " or a.schemaname=" ).append( quote ).append("*").append( quote).append(")" )
				.append( "order by a.grantee, a.grantor for fetch only with ur")
				.toString();
		}
		else // get the schemas for this user
		{
			// Column 0 is schemaname here instead of grantee, so buildPrivHash reads element 0 as
			// the schema name; column 5 is still schemaname in both forms.
			stmt =  new StringBuffer( 
			"select a.schemaname, a.grantor, a.createinauth, a.alterinauth, a.dropinauth, a.schemaname ")
				.append("from sysibm.sysschemaauth a where ")
				.append( "a.grantee=" ).append( quote )
				.append( DB2id.undelimited(user.getName(),quote) )
				.append( quote )
				.append( "order by a.schemaname, a.grantor for fetch only with ur")
				.toString();
		}
			
		return( stmt );
	}
	
	public int getPrivMaxCount() { return(schemaPrivNames.length); }
	
	public String getPrivName(int whichPriv)
	{ return(schemaPrivNames[whichPriv]); }
		
    public String getRevokeSQL(String grantType,
							   String privLevel,
							   String objectName,
							   String grantee,
						 	   boolean grantedToAll)
	{
		String revokeStmt;

		// objectName is ignored in this branch; for example "REVOKE CREATEIN ON SCHEMA * FROM U1".
		if (grantedToAll)
		{ 	//revoke the authority on all objects for this privlevel
			revokeStmt =  new StringBuffer("REVOKE ")
				.append(grantType)
				.append(" ON ")
				.append(privLevel)
				.append(" ")
				.append("*").append(" FROM ")
				.append(grantee)
				.toString();
		}
		else
		{
			revokeStmt = new StringBuffer("REVOKE ")
				.append(grantType)
				.append(" ON ")
				.append(privLevel)
				.append(" ")
				.append(objectName)
				.append(" FROM ")
				.append(grantee)
				.toString();
		}
			
		return(revokeStmt);
   	}

	public boolean forAllObjects(Vector row)
	{ 
		// Element 5 is a.schemaname in both query forms, and "*" there marks a grant covering
		// every schema.
		return( row.elementAt(5).equals("*") );
	}

    public Hashtable buildPrivHash(Vector row,String quote)
	{
		Hashtable priv = new Hashtable();
		
		// Element 0 is the grantee in schema mode and the schema name in user mode, matching the
		// column order of getPrivListSQL.
		if (schema != null)
		{	priv.put("grantee", DB2id.DB2String ((String) row.elementAt(0),quote));
			priv.put("name", schema.getName());
		}
        else
		{	priv.put("name", DB2id.DB2String((String)row.elementAt(0),quote));
			priv.put("grantee", user.getName());
		}

		return(priv);
	}

	public void createAddPrivilege(Subsystem subsystem, Vector row,
                                   Vector privVector, Hashtable priv)
	{
		// Reads the keys written by buildPrivHash.
		String name = (String) priv.get("name");
		String grantee = (String) priv.get("grantee");
		privVector.addElement(new SchemaPrivilege(subsystem,name,grantee,row));
	}
}
