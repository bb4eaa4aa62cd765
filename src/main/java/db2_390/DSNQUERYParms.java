package db2_390;

import java.util.Vector;

/**
 * DSNQUERYParms - Parameters to run the DSNACCQC stored procedure from a thread
 */
class DSNQUERYParms
{
	/**
	 * In DSNQUERYExecute an object number of 0 reads indexes and any other value reads
	 * tablespaces.
	 */
	private int 		objectNumber;
	private int 		queryNumber;
	/**
	 * Both lists start null. The variable list must be set before DSNQUERYExecute runs because its
	 * size is read directly. The object list is passed to the Index or Tablespace reader.
	 */
	private Vector 		variableList   = null;
	private Vector 		objectList	   = null;
	private Subsystem 	subsystem;

	public DSNQUERYParms ()
	{
	}

	/**
	 * @return		Tablespace or Index selected
	 */
	public int getObjectNumber ()
	{
		return objectNumber;
	}

	/**
	 * SetObjectNumber: Tablespace or Index selected
	 *
	 * @param int Tablespace or Index selected
	 */
	public void setObjectNumber (int objectNumber)
	{
		this.objectNumber = objectNumber;
	}

	/**
	 * @return query number
	 */
	public int getQueryNumber ()
	{
		return queryNumber;
	}

	/**
	 * SetQueryNumber: Query number
	 *
	 * @param int query number
	 */
	public void setQueryNumber (int queryNumber)
	{
		this.queryNumber = queryNumber;
	}

	/**
	 * @return Arguments
	 */
	public Vector getVariableList ()
	{
		return variableList;
	}

	/**
	 * SetVariableList: Arguments
	 *
	 * @param Vector Arguements
	 */
	public void setVariableList (Vector variableList)
	{
		this.variableList = variableList;
	}

	/**
	 * @return objectList
	 */
	public Vector getObjectList ()
	{
		return objectList;
	}

	/**
	 * SetObjectList: objectList variables
	 *
	 * @param Vector objectList
	 */
	public void setObjectList (Vector objectList)
	{
		this.objectList = objectList;
	}

	/**
	 * @return 	Subsystem
	 */
	public Subsystem getSubsystem ()
	{
		return subsystem;
	}

	/**
	 * SetSubsystem: Subsystem
	 *
	 * @param Subsystem subsystem
	 */
	public void setSubsystem (Subsystem subsystem)
	{
		this.subsystem = subsystem;
	}

}
