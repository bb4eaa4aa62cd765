package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDDataResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * This takes a tabular data set that has a known number of rows/columns  
 * and puts it in a flat file.
 */

public  class DataExportWithODBCToFile extends VWStepBean
{
	/**
	 * These are positions in this step's parameter list, used with getParamValueAt and
	 * setParamValueAt.
	 */
	protected static final int CONNECT_STRING = 0;
	protected static final int TARGET_OUT_FILE = 1;
	protected static final int SQLTEXT = 2;
	protected static final int COLUMN_SEPARATOR = 3; 
	protected static final int SQLASSISTPROPERTIES_BLOB = 4;
	/**
	 * This becomes true when loadProperties reads a non-empty BLOB, when getSQLText finds the
	 * "&STMT" placeholder, or through setSQLFromSQLAssist.
	 */
	protected boolean   fromSQLAssist = false;
	public DataExportWithODBCToFile()
	{
  		super();
	}
public int getNumericID(){
	return 43;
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
	return 16;
}
public int getNumberOfOutputLinks()
{
	return 1;
}
public boolean getTakeFileAsSource()
{
	return false;      
}
public boolean getTakeFileAsOutput()
{
	return true;
}
public boolean getSupportEditions()
{
	return false;
}
public int getSupportsAppendMode()
{
	return 16;      
}
public java.util.Vector getMappableColumns()
{
	//no column mapping allowed.
	return null;
}
public boolean supportsColumnMapping()
{
	return false;
}
public boolean canColumnOrderChange()
{
	return false;
}
public boolean getAppendStepBLOB()
{
  return true;
}
public int getMinimumNumberOfInputLinks()
{
  return 1;
}
public void notifyTableAdded(boolean isInput, DataResource table)
{
	if (!isInput) {

		// Only output-side tables set the target file, and the file takes the table's name.
		setParamValueAt(TARGET_OUT_FILE, table.getName());
	}

}
public void notifyTableRemoved(boolean isTarget, DataResource removedTable)
{
	// When isTarget is false, the output file name is cleared. When it is true, only SQL produced
	// by SQL Assist is removed, and hand-written SQL is kept.
	if (!isTarget) {
		setParamValueAt(TARGET_OUT_FILE, "");
	}
	else if(isTarget){
	
		 if(isSQLFromSQLAssist()) {
			removeSQL();
			 }
		
	}
	}
protected void removeSQL()
{
	setParamValueAt(SQLTEXT, "");
	}
public boolean isSQLFromSQLAssist()
{
  return fromSQLAssist;    
}
public void setSQLFromSQLAssist(boolean value)
{
  fromSQLAssist = value;
  // Turning the flag off drops the stored SQL Assist BLOB, so loadProperties then builds the
  // session from the step's tables alone.
  if (!fromSQLAssist)
  {
    setParamValueAt(SQLASSISTPROPERTIES_BLOB, null);
  }
}
public VWRC isReadyToSave()
{
  super.isReadyToSave();
  return new VWRC();
}
/**
 * retreive the column delimiter from the parameter set.
 */
public String getColumnDelimiter()
{
	return (String) getParamValueAt(COLUMN_SEPARATOR);
}

/*
 * construct the connect string.
 * @return String the valid connect string.
 */
protected String makeConnectString() {
    // Example: database SALES, login u and password p give "DSN=SALES;UID=u;PWD=p". Each getter
    // returns "" when there is no source table.
    return "DSN="+getDatabaseName()+";UID="+getLogin()+";PWD="+getPassword();
}
/**
 *  load the properties object and reconstruct the 
 *  DB2-Sql Assist session.
 */
public boolean loadProperties(SQLAssistPropertiesObject properties)
{
    CommonTrace ct = new NavTrace(this, "loadProperties");
    
    // A null BLOB skips loading, but the tables, driver and logon entries are still added. An
    // empty BLOB is loaded but leaves fromSQLAssist unchanged.
    byte[] blob = (byte[]) getParamValueAt(SQLASSISTPROPERTIES_BLOB);
   
    if (blob != null)
    {
        ct.write("A BLOB is present that represents SQLAssistProperties");
        
        ByteArrayInputStream bais = new ByteArrayInputStream(blob);
        
        try
        {
        properties.load(bais);
        bais.close();
        ct.write("BLOB read and input stream closed");
        if (blob.length > 0)
        {
        	fromSQLAssist = true;
        }
        }
        catch (Exception exception)
        {
            ct.write("BLOB read error, returning");
            exception.printStackTrace();
            // If the read fails, the method returns false without adding the table, driver and
            // logon entries.
            return false;
        }
    }
    // These entries are written after the BLOB is loaded.
    buildTables(properties);
    buildDriver(properties);
    buildLogon(properties);
    ct.x();
    return true;
}
public VWRC finishedInitialization()
{
    CommonTrace ct = new NavTrace(this, "finishedInitialization - hook");
    
     VWRC vwrc = dummyVWRC();
     
    // The result of loadProperties is ignored here. The call is made for its effect on
    // fromSQLAssist, and the dummy VWRC is returned.
    loadProperties(new SQLAssistPropertiesObject(null));
    ct.x();
    return vwrc;
}
/**
 * retreive the properties object and reconstruct the 
 * DB2-Sql Assist session with the information from the parameters.
 */
public synchronized void getSQLAssistProperties(SQLAssistPropertiesObject properties)
{
    CommonTrace ct = new NavTrace(this, "getSQLAssistProperties");
    
    loadProperties(properties);
    ct.x();
}
public synchronized void setSQLAssistProperties(SQLAssistPropertiesObject properties)
{
    System.err.println("setting sql assist properties");
    putBLOB(properties);
}

public void setSQLText(String sqltext)
{
    CommonTrace ct = new NavTrace(this, "setSQLText");
    
    // sqltext must not be null. Blank SQL also drops the SQL Assist BLOB, and the blank text is
    // still stored.
    if (sqltext.trim().equals(""))
    {
        ct.write("setting sql to empty string");
        setParamValueAt(SQLASSISTPROPERTIES_BLOB, null);
    }
    
    ct.write("setting sql param to " + sqltext);
    setParamValueAt(SQLTEXT, sqltext);
    ct.x();
}
/**
 *  make the BLOB to edit our hidden 
 *  properties object
 */
private void putBLOB(SQLAssistPropertiesObject properties)
{
	// The logon keys are blanked before saving, so the BLOB never holds the login, password or
	// server. buildLogon fills them in again from the warehouse on every load.
	properties.put("1", "");
	properties.put("2", "");
	properties.put("3", "");
	
	
   ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
          properties.save(baos, "SQLASSIST");
          baos.close();
    }
    catch (Exception exception)
    {
        exception.printStackTrace();
    }
    setParamValueAt(SQLASSISTPROPERTIES_BLOB, baos.toByteArray() );
}

/*
 * put the non SQL tab in SQL Assist.
 */
private void buildLogon(SQLAssistPropertiesObject properties)
{
	properties.put("1", getLogin());
	properties.put("2", getPassword());
	properties.put("3", getServer());
}
/**
 * getter module for the SQL Text
 */
public String getSQLText()
{
	String text = (String) getParamValueAt(SQLTEXT);
	// The stored text must not be null. The quoted placeholder "&STMT", with surrounding
	// whitespace ignored, marks SQL from SQL Assist. It sets the flag and is shown as empty text.
	if (text.trim().equals(new String("\"&STMT\"")))
	{
		fromSQLAssist = true;
		return "";
	}
	else
	{
		return  (String) getParamValueAt(SQLTEXT);
	}
}

private void buildDriver(SQLAssistPropertiesObject properties)
{
	properties.put("4", getDriverName());
}
/*
 * Build up the Table/Column type display tabs the first 
 * time we load the panel.
 */

private void buildTables(SQLAssistPropertiesObject properties)
{
    
    CommonTrace ct = new NavTrace(this, "buildTables");
    
    Hashtable schemas = new Hashtable();
    Vector tables = getSourceTables();
        
    final int size = tables.size();
    ct.write("putting " + size + " to SQLAsssit");
    // Key "102" holds the table count, and "103_{0}" takes the table index as its argument. For
    // example, three tables give 102=3 and indexes 0, 1 and 2.
    properties.put("102", String.valueOf(size) );
    String[] s = new String[1];
    
    for (int ii=0; ii<size; ii++)
    {
        s[0] = String.valueOf(ii);
        DataResource table = (DataResource) tables.elementAt(ii);
        // The Hashtable serves as a set, so each schema is listed once. The list follows the
        // Hashtable's key order, not the table order.
        schemas.put(table.getSchema(), new Integer(1));
        String tableName = table.getQualifiedName();
        ct.write("add table " + tableName + " to sqlassist");
        properties.put("103_{0}",  tableName, s);
    }
    
    Enumeration e = schemas.keys();
    StringBuffer schemaNames = null;
    while (e.hasMoreElements())
    {
        // A ";" goes before every name except the first, as in "A;B". Key "5" is set only when
        // there is at least one source table.
        if (schemaNames == null)
        {
            schemaNames = new StringBuffer();
        }
        else
        {
            schemaNames.append(";");
        }
        ct.write("add schema " + schemaNames + " to sqlassist");
        schemaNames.append((String) e.nextElement());
    }
    
    if (schemaNames != null)
        properties.put("5", schemaNames.toString());
        ct.x();
}

private String getQualifiedTableName(Column col)
{
                VWRC vwrc = new VWRC();
                DDDDataResource thisDS = ((DDDAttribute)col.getDDDObject()).getDataResource(vwrc);
                return thisDS.getSchemaName()+"."+thisDS.getTableName();
}	
/**
 * The login, password and database name come from the first source table's InfoResource parent.
 * Each returns "" when there is no table or the parent is another kind of object.
 */
public String getLogin()
{
	//the login name, password and other parameters for the warehouse is
	//gotten from the VW data model (the Warehouse VWObject)
	 Table t = (Table) getSourceTable();
    if (t == null)
      return "";
	
	VWObject vwo = t.getParentObject();
	
	if (vwo instanceof InfoResource)
	{
		InfoResource ir = (InfoResource) vwo;
		return ir.getWarehouse().getUserInfo().getUserid();
	}
	
	return "";
}
public String getPassword()
{
	 //the login name, password and other parameters for the warehouse is
	//gotten from the VW data model (the Warehouse VWObject)
	Table t = (Table) getSourceTable();
    if (t == null)
      return "";
	
	VWObject vwo = t.getParentObject();
	
	if (vwo instanceof InfoResource)
	{
		InfoResource ir = (InfoResource) vwo;
		return ir.getWarehouse().getUserInfo().getPassword();
	}
	
	return "";
}
public String getDatabaseName()
{
	 //the login name, password and other parameters for the warehouse is
	//gotten from the VW data model (the Warehouse VWObject)
	Table t = (Table) getSourceTable();
    if (t == null)
      return "";

	VWObject vwo = t.getParentObject();
	
	if (vwo instanceof InfoResource)
	{
		InfoResource ir = (InfoResource) vwo;
		return ir.getDatabaseName();
	}
	
	return "";
}

public String getServer()
{
  Table table = (Table) getSourceTable();
  
  System.err.println("first table = " + table);
  
  if (table != null)
  {
    VWObject parent = table.getParentObject();
    if (parent instanceof InfoResource)
    {
      InfoResource parentIR = (InfoResource) parent;
      Warehouse parentWarehouse = parentIR.getWarehouse();
      String jdbcurl = "jdbc:dwc://";
      String controlDatabaeAlias = parentWarehouse.getControlDBAlias();
      String itsServerName = parentWarehouse.getServer();
      String target = parentIR.getName();
      
      String url = jdbcurl + controlDatabaeAlias + ":" + itsServerName + ":" + "vwkernel" + "/" + target;
      System.err.println("url = " + url );
      return url;
    }
    else
    {
      System.err.println("unknown obj type = " + parent);
    }
  }

  // This fallback is used when there is no source table or its parent is not an InfoResource.
  return "jdbc:db2:[database]";
}
public String getDriverName()
{
	return "eltevo.DDDDriver";

}
public void setColumnSeparater(String value)
{
	setParamValueAt(COLUMN_SEPARATOR, value);
}
/**
 * return false, the data exporter will not detect a target table from the common parameter list.
 */
public boolean supportsDefaultTargetCreation()
{
	return false;
}
/**
 * @return Object The table/column that must really be mapped/created in the GUI.
 */
public Object getMappableTable()
{
	return null;
}

/**
 * figure out based on the mode and index
 * if the parameter is valid for it.  If
 * it's not don't include it in the base class.
 */
 protected VWRC isParameterValidForMode(int mode, int parameterIndex)
 {
	VWRC vwrc = null;

	// Only modes 0 and 2 use the base class check. Every other mode gets a new VWRC.
	if (mode == 0 || mode == 2) {
	  vwrc = super.isParameterValidForMode(mode, parameterIndex);
	} else {
	  vwrc = new VWRC();	  
	}
	
	return vwrc;
 }
 	public int getSQLRedirectedIndex() {
		return SQLTEXT;
	}

}
