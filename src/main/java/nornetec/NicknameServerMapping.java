/*
 * Maps a nickname's server type to a remote catalog table and its schema and name columns. The
 * constructor matches the type by case-insensitive substring and stores the four names. They stay
 * "?" when the server is null or the type is unrecognized. getRootNickname combines the server
 * name with the catalog table name through Nickname.quote.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class NicknameServerMapping
{
	private Nickname nicknameObject;
	
	/**
	 * "?" marks a value that the server type did not set.
	 */
	private String rootTabschema = "?";	// assume unknown
	private String rootTabname = "?";
	private String aliasTabschema = "?";
	private String aliasTabname = "?";

	
	public NicknameServerMapping(Nickname nicknameObject)
	{
		CommonTrace trace = new NavTrace(this, "NicknameServerTypeMapping(Server)");
		
		this.nicknameObject = nicknameObject;
		
		// With no server, every field keeps "?".
		if (this.nicknameObject.getServer() == null)
		{
			trace.write("NicknameServerTypeMapping(Server) null server");
			trace.x();
			return;
		}
		
		// The order matters: "DB2/390" and "DB2/VM" both contain "DB2", so they are tested before
		// the plain DB2 branch; e.g. "DB2/390" takes the second branch.
		if (isType("ORACLE"))
			setProperties("SYS", "ALL_TABLES", "OWNER", "TABLE_NAME");
		
		else if (isType("DB2/390"))
			setProperties("SYSIBM", "SYSTABLES", "CREATOR", "NAME");
		
		else if (isType("DB2/VM"))
			setProperties("SYSTEM", "SYSCATALOG", "CREATOR", "TNAME");
		
		else if (isType("DB2"))
			setProperties("SYSCAT", "TABLES", "TABSCHEMA", "TABNAME");
			
		else trace.write("NicknameServerTypeMapping(Server) unknown server type=" + this.nicknameObject.getServer().getType());
			
		trace.x();
	}


	/**
	 * Case-insensitive substring match; e.g. a type of "Oracle8" matches "ORACLE".
	 */
	private boolean isType(String type)
	{
		String what = nicknameObject.getServer().getType().toUpperCase();
		type = type.toUpperCase();
		
		if (what.indexOf(type) == -1)
			return false;
		else
			return true;
	}
	
	
	private void setProperties(String rootTabschema, String rootTabname, String aliasTabschema, String aliasTabname)
	{
		setRootTabschema(rootTabschema);
		setRootTabname(rootTabname);
		setAliasTabschema(aliasTabschema);
		setAliasTabname(aliasTabname);
	}
	
	
	public String getRootNickname()
	{
		String[] rootNicknameArray = getRootNicknameArray();
		
		return Nickname.quote(rootNicknameArray[0], rootNicknameArray[1]);
	}
	
	
	/**
	 * Index 0 is the server name, not rootTabschema, which this method does not use.
	 */
	public String[] getRootNicknameArray()
	{
		// node at index 0, nickname at index 1
		
		String[] rootNicknameArray = new String[2];
		
		rootNicknameArray[0] = nicknameObject.getServer().getName();	// node
		rootNicknameArray[1] = getRootTabname();
		
		return rootNicknameArray;
	}
	
	
	public String getRootTabschema()
	{
		return this.rootTabschema;
	}
	
	
	public void setRootTabschema(String rootTabschema)
	{
		this.rootTabschema = rootTabschema;
	}


	public String getRootTabname()
	{
		return this.rootTabname;
	}


	public void setRootTabname(String rootTabname)
	{
		this.rootTabname = rootTabname;
	}
	
	
	public String getAliasTabschema()
	{
		return this.aliasTabschema;
	}
	
	
	public void setAliasTabschema(String aliasTabschema)
	{
		this.aliasTabschema = aliasTabschema;
	}


	public String getAliasTabname()
	{
		return this.aliasTabname;
	}


	public void setAliasTabname(String aliasTabname)
	{
		this.aliasTabname = aliasTabname;
	}


}
