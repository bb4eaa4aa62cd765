package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**************************************************************************
Collection privileges (CREATE, PACKADM), read from sysibm.sysresauth.
    objectName - collection name if spawned from a collection object
    userName - grantee if spawned from a grantee object
    isGrantForAllObjectsSupported - true

General Privilege responsiblities
    addUpdateSQL - call update for each modified individual privilege.
    getRevokeSQL - generate the SQL for the standard Revoke.
    forAllObjects - true when the row applies to all collections (*).
	buildPrivHash - identify a row by name and grantee.
	createAddPrivilege - creates a new object of this privilege.
**************************************************************************/
public class CollectionPrivilege extends Privilege
{
	/**************************************************************************
	 *         constants
	 **************************************************************************/
	final static int   CREATE_PRIVILEGE = 0;
	/**
	 * These values index collectionPrivNames and are the iter values passed to convertAuthLevel,
	 * so both orders must stay the same.
	 */
	final static int   PACKADM_PRIVILEGE = 1;
	
    final static String SQL_COLLECTION =   "COLLECTION";
	final static String SQL_PACKADM =      "PACKADM";
	
	/**
	 * These indexes follow the select-list order in getPrivListSQL. Both of its statements keep
	 * five columns in the same positions.
	 */
	final static int GRANTEE_COL_INDEX = 0;
	final static int USE_AUTH_COL_INDEX = 2;
	final static int QUALIFIER_COL_INDEX = 3;
	final static int NAME_COL_INDEX = 4;

	protected Collection collection;
	protected DBUser user;
	
	static String[]    collectionPrivNames =
		{"CREATE",
		 "PACKADM"};
	
	/**************************************************************************
	 *     CollectionPrivilege (Collection) constructor
	 *     constructor for spawning all collection privileges for the included collection
	 **************************************************************************/
	public CollectionPrivilege(Subsystem subsystemP, Collection parent)
	{
		super(subsystemP, parent.getName(), "");
		collection = parent;
		// Spawned objects start as not in the database. Only rows read through the four-argument
		// constructor come from the catalog.
		bIsInDatabase = false;		
	}

	/**************************************************************************
	 *     CollectionPrivilege (DBUser) constructor
	 *     constructor for spawning all collection privileges for one grantee
	 **************************************************************************/
	public CollectionPrivilege(Subsystem subsystemP, DBUser parent)
	{
		super(subsystemP, "", parent.getName());
		user = parent;
		bIsInDatabase = false;		
	}

	/**************************************************************************
	 *     CollectionPrivilege (String, String, Vector) constructor
	 *     constructor for list of existing privileges retrieved from SQL.
	 **************************************************************************/
	public CollectionPrivilege(Subsystem subsystemP, String inCollectionName, String inGrantee, Vector inPrivilegeSetSet)
	{
		super(subsystemP, inCollectionName, inGrantee, inPrivilegeSetSet);
	}

	/**************************************************************************
	 *         getSQLName - return the SQL name of the collection object
	 **************************************************************************/
	public String getSQLName()
	{
		return SQL_COLLECTION;
	}

	/**************************************************************************
	 *         isGrantForAllObjectsSupported return true - collections support *
	 **************************************************************************/
	public boolean isGrantForAllObjectsSupported(int version)
	{
		return true;
	}

	/**************************************************************************
	 *         getPrivListSQL returns the SQL used to gather priv objects
	 **************************************************************************/
	public String getPrivListSQL(String strDELI)
	{
		String stmt;
		if(collection != null)
		{
		    // Rows on this collection and rows granted on '*' (all collections) are both returned,
		    // so every grantee's full authority shows.
		    stmt = new StringBuffer("select a.grantee, a.grantor, a.useauth, a.qualifier, a.name from sysibm.sysresauth a ").
		    append("where a.granteetype=").
			append(strDELI).append(strDELI).
			append(" and a.obtype=").
			append(strDELI).append("C").append(strDELI).
			append(" and (a.name=").
			append(strDELI).append(DB2id.undelimited(collection.getName(),strDELI)).append(strDELI).
			append(" or a.name=").
		    append(strDELI).append("*").append(strDELI).
		    append(")").
		    append(" order by a.grantee, a.grantor for fetch only with ur").toString();
		}
		else
		{
		    // In this mode column 0 holds the collection name, not the grantee. buildPrivHash
		    // reads only column 4 here, so column 0 is unused.
		    stmt = new StringBuffer("select a.name, a.grantor, a.useauth, a.qualifier, a.name from sysibm.sysresauth a ").
		    append("where a.granteetype=").
			append(strDELI).append(strDELI).
			append(" and a.obtype=").
			append(strDELI).append("C").append(strDELI).
			append(" and a.grantee=").
			append(strDELI).append(DB2id.undelimited(user.getName(),strDELI)).append(strDELI).
		    append(" order by a.name, a.grantor for fetch only with ur").toString();
		}
		return stmt;
	}

	/**************************************************************************
	 *         getPrivMaxCount - tell the abstract class the number of possible privileges for a collection
	 **************************************************************************/
	public int getPrivMaxCount()
	{
		return collectionPrivNames.length;
	}

	/**************************************************************************
	 *         getPrivName
	 **************************************************************************/
	public String getPrivName(int locator)
	{
		return collectionPrivNames[locator];
	}


	/**************************************************************************
	 *         addUpdateSQL
	 **************************************************************************/
	public void addUpdateSQL(Vector updateStringV)
	{
		String privString = getSQLName();
		// Only privileges the user changed produce SQL. Unmodified ones add nothing to
		// updateStringV.
		for (int i = 0; i < numPrivs; i++)
		{
			IndividualPrivilege i_p =
			   (IndividualPrivilege) individualPrivList.elementAt(i);
			if (i_p.isModified())
				i_p.addUpdateSQL(updateStringV, privString, objectName, userName);
		}
	}


	/**************************************************************************
	 *         getRevokeSQL
	 **************************************************************************/
	public String getRevokeSQL(String strPrivilege,
							   String strObjectType,
							   String strObjectName,
							   String strGrantee,
							   boolean forAllObjects)
	{
		String revokeSQL;
		// For all-objects rows, '*' replaces the object name, so the revoke applies to every
		// collection.
		if (forAllObjects)
			revokeSQL = new StringBuffer("REVOKE ").
				   append(strPrivilege).
				   append(" ON ").
				   append(strObjectType).
				   append(" ").
				   append("*").
					append(" FROM ").
				   append(strGrantee).toString();
		else
			revokeSQL = new StringBuffer("REVOKE ").
				   append(strPrivilege).
				   append(" ON ").
				   append(strObjectType).
				   append(" ").
				   append(strObjectName).
				   append(" FROM ").
				   append(strGrantee).toString();
		return revokeSQL;
	}
	/**************************************************************************
	 *         forAllObjects
	 **************************************************************************/
	public boolean forAllObjects(Vector vRow)
	{
		return (vRow.elementAt(NAME_COL_INDEX).equals("*"));  // column 4 is name of collection
	}

	/**************************************************************************
	* 							buildPrivHash
	**************************************************************************/
	public Hashtable buildPrivHash(Vector vRow, String strDELI)
	{
		// key for lower level hash is Name and Grantee.
		Hashtable pH = new Hashtable();
		// The hash key pairs name with grantee. In collection mode the name is always this
		// collection, so '*' rows and named rows for the same grantee get the same key.
		if(collection != null)
		{
			pH.put("grantee", DB2id.DB2String((String)vRow.elementAt(GRANTEE_COL_INDEX),strDELI)); // grantee column
			pH.put("name", collection.getName());
		}
		else
		{
			pH.put("name", DB2id.DB2String((String)vRow.elementAt(NAME_COL_INDEX),strDELI)); // collection column
			pH.put("grantee", user.getName());
		}
		return pH;
	}
	/**************************************************************************
	 * 							createAddPrivilege
	 **************************************************************************/
	public void createAddPrivilege(Subsystem subsystem, Vector inSet, Vector privV, Hashtable pH)
	{
		String name = (String)pH.get("name");
		String grantee =  (String)pH.get("grantee");
		CollectionPrivilege cp =
			new CollectionPrivilege(subsystem, name, grantee, inSet);
		privV.addElement(cp);
	}
	/**************************************************************************
	 *         convertAuthLevel
	 *
	 *<PRE>
	 * AUTH DETERMINATION
	 * CREATE privilege is stored with QUALIFIER other than PACKADM
	 * PACKADM privilege is stored with QUALIFIER = PACKADM
	 * USEAUTH = 'Y' means the privilege can be granted
	 *</PRE>
	 **************************************************************************/
	public int convertAuthLevel(Vector vRow, int iter)
	{
		// The result is 1 when this row does not carry the privilege, 2 when USEAUTH is 'Y', and 3
		// otherwise. For example, a row with QUALIFIER 'PACKADM' and USEAUTH 'Y' gives 1 for
		// CREATE and 2 for PACKADM.
		int authLevel = 1; // assume we cannot grant this priv
		// Process CREATE_PRIVILEGE.
		if ((iter == CREATE_PRIVILEGE) && (!(vRow.elementAt(QUALIFIER_COL_INDEX).equals(SQL_PACKADM))))
		{
			if ((vRow.elementAt(USE_AUTH_COL_INDEX).equals("Y"))) // grantable
				authLevel = 2;
			else
				authLevel = 3;
		}

		// qualifer column should contain PACKADM
		if ((iter == PACKADM_PRIVILEGE) && (vRow.elementAt(QUALIFIER_COL_INDEX).equals(SQL_PACKADM)))
		{
			if ((vRow.elementAt(USE_AUTH_COL_INDEX).equals("Y")))
				authLevel = 2;
			else
				authLevel = 3;
		}
		return authLevel;
	}

}
