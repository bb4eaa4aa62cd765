/*
 * Represents one member of a subscription set as a row in a container table. It holds the source
 * and target table names, the subscribe and create-table flags, and the database. getColumns and
 * getData agree on three columns: qualified source name, qualified target name and a create-table
 * check box. setData has an empty body, so table edits are not applied. The member definition is
 * created lazily from the set definition given at construction.
 */
package repl;

import com.ibm.extend.awt.ContainerItem;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

public class DPSubMember extends ContainerItem implements ObjectDataInterface
{
	private String iSourceSchema;
	private String iSourceName;
	private String iTargetSchema;
	private String iTargetName;
  	private boolean iOldMember;
	/**
	 * A new member starts out subscribed and not marked to create its target table.
	 */
	private boolean iSubscribe = true;
	private boolean iCreateTable = false;
	private DPSubMemberDef iRSMemDef;
	private ReplDBInterface iDatabase;
    private DPSubSetDefinition iRSSetDef;

	public DPSubMember(DPSubSetDefinition setDef)
	{
		super(null, "Replication source member");
		// Kept only so getMemberDef can pass the set definition to the member definition it
		// creates.
		this.iRSSetDef = setDef;
	}

	/**
	 * Leaves iRSSetDef null, so a later getMemberDef would build its definition with a null set.
	 */
	public DPSubMember()
	{
	}

	/**
	 * Only drops the references this member holds.
	 */
	public void finalize()
	{
		iSourceSchema = null;
		iSourceName = null;
		iTargetSchema = null;
		iTargetName = null;
		iRSSetDef = null;
		iRSMemDef = null;
		iDatabase = null;
	}

	public boolean getSubscribe()
	{
		return iSubscribe;
	}

	public void setSubscribe(boolean value)
	{
		iSubscribe = value;
	}

	public boolean getCreateTable()
	{
		return iCreateTable;
	}

	public void setCreateTable(boolean value)
	{
		iCreateTable = value;
	}

	public boolean isOldMember()
	{
		return iOldMember;
	}

	public void setOldMember(boolean value)
	{
		iOldMember = value;
	}

	public ReplDBInterface getDatabase()
	{
		return iDatabase;
	}

	public void setDatabase(ReplDBInterface value)
	{
		iDatabase = value;
	}

	public String getSourceSchema()
	{
		return iSourceSchema;
	}

	public void setSourceSchema(String schema)
	{
		iSourceSchema = schema;
	}

	public String getSourceName()
	{
		return iSourceName;
	}

	public void setSourceName(String name)
	{
		iSourceName = name;
	}

	public String getTargetSchema()
	{
		return iTargetSchema;
	}

	public void setTargetSchema(String schema)
	{
		iTargetSchema = schema;
	}

	public String getTargetName()
	{
		return iTargetName;
	}

	public void setTargetName(String name)
	{
		iTargetName = name;
	}

	/**
	 * Built on the first call from the set definition and this member. Later calls return that
	 * same object until finalize clears it.
	 */
	public DPSubMemberDef getMemberDef()
  {
 		if (iRSMemDef == null)
			iRSMemDef = new DPSubMemberDef(iRSSetDef, this);
		return iRSMemDef;
  }

	public ObjectAction[] getActions()
	{
		return null;
	}

  /**
   * The column order must match the indexes getData writes. The third column is a check box,
   * matching the Boolean in slot 2.
   */
  public ContainerColumn[] getColumns(Object context)
  {
  	return new ContainerColumn[]
    {
			// source / target table names			
			new ContainerColumn(ReplStringPool.get(67),
					(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))),
			new ContainerColumn(ReplStringPool.get(86),
					(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))),
			new ContainerColumn(ReplStringPool.get(19),
					(jCheckBoxClass != null ? jCheckBoxClass : (jCheckBoxClass = classForName("javax.swing.JCheckBox"))))
    };
  }

  public void getData(Object[] data, Object context)
  {
  	// String concatenation joins schema and name, so schema SRC and name T1 give "SRC.T1". A null
  	// part prints as "null", as in "null.T1".
  	data[0] = iSourceSchema + "." + iSourceName;
  	data[1] = iTargetSchema + "." + iTargetName;
  	data[2] = new Boolean(iCreateTable);
	}

  public String getFullName() { return null; }

  public void setData(Object data, int column) { }

  static Class stringClass, jCheckBoxClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, the same way DPSubColumn
   * does.
   */
  static Class classForName(String name)
  {
  	try
    {
    	return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
    	throw new NoClassDefFoundError(e.getMessage());
    }
	}

}
