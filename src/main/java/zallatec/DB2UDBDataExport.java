/*
 * Configures a workflow step that exports table data to a file: it supplies default export
 * parameters, generates the command script from a shared table context, and saves that context
 * with optional SQL Assist properties as a serialized byte array. makeBLOB writes the context
 * hashtable, then a Boolean for the SQL-origin flag, then the properties object only when that
 * flag is set; getContextFromBLOB must read them back in the same order. Logon entries are blanked
 * before saving. They are rebuilt from the source table's parent resource after loading and
 * whenever properties are handed out, alongside the table, schema and driver entries.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import common.DB2UDBExportTableCommand;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;

import elmeria.VWRC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class DB2UDBDataExport extends DB2UDBProgramBean
{
	private static final int NUMERIC_ID = 30;
	/**
	 * Defaults to true; set to false when a stored configuration says so or cannot be read, and
	 * persisted as the Boolean that makeBLOB writes second.
	 */
	private boolean fromSQLAssist = true;
	/**
	 * Stays null until properties are set or loaded; makeBLOB substitutes an empty object when it
	 * is null, and getContextFromBLOB resets it to null when the saved flag is false.
	 */
	private SQLAssistPropertiesObject sqlAssistProperties = null;
	public DB2UDBDataExport()
	{
		super();
	}
	protected String makeMsgFile()
	{
		return getContext().exportMsgFileParm; 
	}
	protected String makeScript()
	{
		return new DB2UDBExportTableCommand().generateExportTableCommand(getContext());
	}
	protected DB2UDBTableContext makeContext()
	{
		DB2UDBTableContext c = new DB2UDBTableContext();
		c.exportFileTypeParm = "D";
		// Each delimiter is the single character right after its keyword (chardel then a double
		// quote, coldel then a comma, decpt then a period); the panel reads and rewrites exactly
		// those positions.
		c.exportTBFileTypeModParm = " chardel\" coldel, decpt. datesiso decplusblank ";
		// For a step named S1 this yields \" db2export.S1.msg \" with the inner spaces and
		// trailing blank kept as written.
		c.exportMsgFileParm = new StringBuffer("\" db2export.").append(getStepName()).append(".msg \" ").toString();
		return c;
	}
	public boolean getSourceTargetTableInSameSource()
	{
		return false;
	}
	public boolean getSourceTargetTableIsSame()
	{
		return false;
	}
	public int getNumberOfInputLinks()
	{
		return 1;
	}	
	public int getNumberOfOutputLinks()
	{
		return 1;
	}
	public boolean getTakeFileAsSource(){
		return false;
	}
	public boolean getTakeFileAsOutput(){
		return true;
	}
	public boolean getSupportEditions(){
		return false;
	}
	public int getSupportsAppendMode(){
		return 16;
	}
	public boolean canColumnOrderChange(){
		return false;
	}
	public Vector getMappableColumns(){
		return null;
	}
	public Object getMappableTable(){
		return null;
	}	
	public boolean supportsColumnMapping(){
		return false;
	}
	public int getNumericID(){
		return NUMERIC_ID;
	}

	/**
	 * A null object and any Table or View pass with the default result from dummyVWRC; anything
	 * else gets string-pool message 85 and code -1.
	 */
	protected VWRC validateIsTable(Object dias)
	{
		VWRC vwrc = dummyVWRC();

		//  Target must be a table or a view
   	if (dias!=null)
   	{
			if ( !(dias instanceof Table) && !(dias instanceof View) )
			{
	  		vwrc.addMessageText(DVW1StringPool.get(85));
				vwrc.setCode(-1);
			}
   	}
  	return vwrc;
  }
  /**
   * Returns true if SQL comes from SQL Assist wizard. Returns false if SQL comes from Export Table dialog.
   */
	public boolean isSQLFromSQLAssist()
	{
		return fromSQLAssist;
	}
  /**
   * Sets the fromSQLAssist flag which is true if SQL comes from SQL Assist wizard
   */
	public void setSQLFromSQLAssist(boolean b)
	{
		fromSQLAssist=b;
	}
  /**
   * Copies the stored SQL Assist properties, if any, into props and adds the tables, driver and logon entries.
   */
	public synchronized void getSQLAssistProperties(SQLAssistPropertiesObject props)
	{
		CommonTrace ct = new NavTrace(this,"getSQLAssistProperties");
		if (sqlAssistProperties!=null)
		{
			Enumeration names = sqlAssistProperties.propertyNames();
			while (names.hasMoreElements())
			{
				String pname=(String)names.nextElement();
				props.put(pname,(String)sqlAssistProperties.get(pname));
			}
		}
		// Runs after the copy so the current tables, driver and logon values overwrite any stored
		// entries under the same keys.
		buildTables(props);
		buildDriver(props);
		buildLogon(props);
		ct.x();
	}
  /**
   * Sets the sql assist properties
   */
	public synchronized void setSQLAssistProperties(SQLAssistPropertiesObject props)
	{
		CommonTrace ct = new NavTrace(this,"setSQLAssistProperties");
		if (props!=null)
		{
			Enumeration names = props.propertyNames();
			while (names.hasMoreElements())
			{
				String pname=(String)names.nextElement();
				// Created lazily, so an empty props leaves a null field null; stored keys absent
				// from props are kept, making this a merge rather than a replacement.
				if (sqlAssistProperties==null)
					sqlAssistProperties=new SQLAssistPropertiesObject(null);
				sqlAssistProperties.put(pname,(String)props.get(pname));
			}
		}
		ct.x();
	}
	public void setSQLText(String exportSelStmtParm) {
		context.exportSelStmtParm = exportSelStmtParm;
	}
	public String getSQLText() {
		return context.exportSelStmtParm;
	}
	/**
	 * Overridden so that the BLOB also carries the SQLAssistPropertiesObject
	 */
	protected byte[] makeBLOB(DB2UDBTableContext c)
	{
		// Passes the field itself, so the blanking of the logon keys in the two-argument makeBLOB
		// changes the stored object; when the field is null only a new local object is created and
		// the field stays null.
		return makeBLOB(c,sqlAssistProperties);
	}
	private byte[] makeBLOB(DB2UDBTableContext c, SQLAssistPropertiesObject sqlataPropObject)
	{
		CommonTrace ct = new NavTrace(this,"makeBLOB");
    ByteArrayOutputStream dout = new ByteArrayOutputStream();
    ObjectOutputStream out;
    byte[] config = null;

		try{
			out = new ObjectOutputStream(dout);
	    out.writeObject(c.toHashTable());
	    // The sequence hashtable, Boolean, properties is the format getContextFromBLOB reads;
	    // changing one side alone breaks loading of saved steps.
	    out.writeObject(new Boolean(isSQLFromSQLAssist()));
			if (isSQLFromSQLAssist())
			{
				if (sqlataPropObject==null)
					sqlataPropObject=new SQLAssistPropertiesObject(null);
				// blank out the logon entries (user, password, server) before saving
		    sqlataPropObject.put("1","");
		    sqlataPropObject.put("2","");
		    sqlataPropObject.put("3","");
		    sqlataPropObject.save(out,"SQLASSIST");
			}
			out.close();
	    config = dout.toByteArray();
    } catch(Exception e) { 
    	ct.write("BLOB save error");
    }
	
		ct.x();
    return config;
	}
	protected DB2UDBTableContext getContextFromBLOB()
	{
		CommonTrace ct = new NavTrace(this,"getContextFromBLOB");
    Object obj = null;
    // Parameter slot 2 holds the bytes produced by makeBLOB; a step with nothing saved gets a
    // fresh default context.
    byte[] config = (byte[])getParamValueAt(2);
    if (config == null) {
      return makeContext();
    }
    ObjectInputStream din;
    DB2UDBTableContext newC = null;
    ByteArrayInputStream bin = new ByteArrayInputStream(config);
    try{
      din = new ObjectInputStream(bin);
      try{
				Hashtable hashtable=(Hashtable)din.readObject();
				newC = new DB2UDBTableContext();
				newC.fromHashTable(hashtable);
        // Unboxes the Boolean that makeBLOB writes second.
        setSQLFromSQLAssist((Boolean)din.readObject());
				if (isSQLFromSQLAssist())
				{
					if (sqlAssistProperties==null)
						sqlAssistProperties=new SQLAssistPropertiesObject(null);
					sqlAssistProperties.load(din);
					// Refills the logon keys that were saved blank and refreshes tables and driver
					// from the current step.
					buildTables(sqlAssistProperties);
					buildDriver(sqlAssistProperties);
					buildLogon(sqlAssistProperties);
				}
				else
				 sqlAssistProperties=null;
      }catch (Exception ne){
				// A malformed body falls back to a default context with no SQL Assist properties
				// and the flag cleared.
				ct.write("BLOB get error1");
				newC=makeContext();
				sqlAssistProperties=null;
				setSQLFromSQLAssist(false);
      }
      din.close();
    }catch (Exception e){
			// A failure here, such as an unreadable stream header, is only traced, and newC stays
			// null for the caller.
			ct.write("BLOB get error2");
    }
		ct.x();
    return newC;
	}
	private void buildLogon(SQLAssistPropertiesObject sqlassistprops)
	{
		// Keys 1, 2 and 3 are the same entries that makeBLOB blanks before saving.
		sqlassistprops.put("1",getLogin());
		sqlassistprops.put("2",getPassword());
		sqlassistprops.put("3",getServer());
	}
	private void buildDriver(SQLAssistPropertiesObject sqlassistprops)
	{
	  String driverName = getDriverName();
		sqlassistprops.put("4",driverName);
	}
  private void buildTables(SQLAssistPropertiesObject sqlassistprops)
  {
		CommonTrace ct = new NavTrace(this,"buildTables");
 		Hashtable schemasHashtable = new Hashtable();
 		Vector datares = getSourceTables();
 		int n = datares.size();
		ct.write("putting "+n+" to SQLAsssit");
		// Example: three source tables with schemas A, A and B store count 3 here, their qualified
		// names under 103_0, 103_1 and 103_2, and A and B joined by a semicolon under key 5, in
		// hashtable enumeration order.
		sqlassistprops.put("102",String.valueOf(n));
 		String tnlst[] = new String[1]; // index substituted for {0} in the key
    for (int i=0; i<n; ++i)
    {
      tnlst[0] = String.valueOf(i);
      DataResource dr = (DataResource)datares.elementAt(i);
      String schema = dr.getSchema(); //Owner
			// Used as a set: a repeated schema overwrites its entry, so each schema appears once
			// in the list.
			schemasHashtable.put(schema,new Integer(1));
			String name = dr.getQualifiedName();
			ct.write("add table " + name + " to sqlassist");
			sqlassistprops.put("103_{0}",name,tnlst);
    }
		StringBuffer schemasList=null;
		Enumeration schemaNames = schemasHashtable.keys();
		while (schemaNames.hasMoreElements()) 
		{
			// The separator is appended before every name except the first.
			if (schemasList==null)
			{
				schemasList=new StringBuffer();
			}
			else
				schemasList.append(";");
			ct.write("add schema " + schemasList + " to sqlassist");
			String schemaName=(String)schemaNames.nextElement();
			schemasList.append(schemaName);
		}
		// With no source tables key 5 is left untouched rather than set empty.
		if (schemasList!=null)
		{
			sqlassistprops.put("5",schemasList.toString());
		}
		ct.x();
  }
	/** 
    * Gets the login id from the parent IR.
    */
	public String getLogin()
	{
		CommonTrace ct = new NavTrace(this,"getLogin");
		// Returns an empty string when there is no source table or its parent is not an
		// InfoResource; otherwise the user id of that resource's warehouse.
		DataResource srcTable = (DataResource)getSourceTable();
		if (srcTable==null)
		{
			ct.write("Cannot find any DR; hence no IR and no login id");
			return "";
		}
		VWObject obj=srcTable.getParentObject();
		if (obj instanceof InfoResource)
		{
			InfoResource parentIR=(InfoResource)obj;
			Warehouse warehouse=parentIR.getWarehouse();
			String userid=warehouse.getUserInfo().getUserid();
			return userid;
		}
		else
		{
			ct.write("DR's parent is not an IR; hence no IR and no login id");
			ct.x();
			return "";
		}
	}
	/** 
    * Gets the password from the parent IR.
    */
	public String getPassword()
	{
		CommonTrace ct = new NavTrace(this,"getPassword");
		// Same lookup path as getLogin, returning the warehouse password instead.
		DataResource srcTable = (DataResource)getSourceTable();
		if (srcTable==null)
		{
			ct.write("Cannot find any DR; hence no IR and no login id");
			return "";
		}
		VWObject obj=srcTable.getParentObject();
		if (obj instanceof InfoResource)
		{
			InfoResource parentIR=(InfoResource)obj;
			Warehouse warehouse=parentIR.getWarehouse();
			
			return warehouse.getUserInfo().getPassword();
		}
		else
		{
			ct.write("DR's parent is not an IR; hence no IR and no login id");
			ct.x();
			return "";
		}
	}
	/** 
    * Derives the database server url from the parent IR.
    */
	public String getServer()
	{
		CommonTrace ct = new NavTrace(this,"getServer");
		DataResource srcTable = (DataResource)getSourceTable();
		if (srcTable!=null)
		{
			VWObject obj=srcTable.getParentObject();
			if (obj instanceof InfoResource)
			{
				InfoResource parentIR=(InfoResource)obj;
				Warehouse warehouse=parentIR.getWarehouse();
				String server = "jdbc:dwc://"+warehouse.getControlDBAlias()+":"+warehouse.getServer()+":vwkernel/"+parentIR.getName();
				ct.write("url = "+server);
				return server;
			}
			else
			{
				ct.write("obj is not an IR = "+obj);
			}
		}
		else
		{
			ct.write("Cannot find any DR; hence no IR and cannot build a server string");
		}
		ct.x();
    // Reached when no InfoResource is found; a fixed placeholder URL is returned instead of an
    // empty string.
    return "jdbc:db2:[database]";
	}
	public String getDriverName()
	{
	  String driverName = "eltevo.DDDDriver";
		return driverName;
	}
	/**
	 * Takes the table and schema names of an added source table and builds
	 * the default export select statement, or the data file name of an added target file
	 */
	public void notifyTableAdded(boolean isSource, DataResource ddo)
	{
		
		if (isSource){
			if (ddo != null){
			// A source sets table and schema and replaces the select statement; schema S and table
			// T give SELECT * FROM S.T, overwriting any SQL already entered.
			getContext().tableName = ((DB2UDBTableUtilityInfoInterface)ddo).getTableName();
			getContext().schemaName = ((DB2UDBTableUtilityInfoInterface)ddo).getSchemaName();
			getContext().exportSelStmtParm = new StringBuffer("SELECT * FROM ").append(((DB2UDBTableUtilityInfoInterface)ddo).getSchemaName()).
						append(".").append(((DB2UDBTableUtilityInfoInterface)ddo).getTableName()).toString();
			}
		}
		else{
			// Any target is cast to File and only its name is kept as the export data file.
			File f_obj = (File) ddo;
			getContext().exportDataFileParm = f_obj.getName();
		}
		
		// notify once both a table and a data file are known
		if (!getContext().exportDataFileParm.equals("") && !getContext().tableName.equals(""))
		{
			// Reached only when both names are non-empty, so adding the first of the two ends does
			// not trigger it.
			isReadyToSave();
		}
	}
	/**
	 * Clears the parameters when a table is removed
	 */
	public void notifyTableRemoved(boolean isSource, DataResource ddo)
	{
		// Called for either side alike; isSource and ddo are not consulted.
		clearParameters();
	}
}
