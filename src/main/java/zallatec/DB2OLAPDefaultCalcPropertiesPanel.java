/*
 * Sets up the default calc step's fields by handing DB2OLAPPropertiesPanel six entry rows and no
 * button rows.
 */
package zallatec;

/**
 * This class regulates the whole main panel...
 *
 */

public class DB2OLAPDefaultCalcPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	protected final static int PARM_SERVER   = 0;
	protected final static int PARM_APP      = 1;
	protected final static int PARM_DATABASE = 2;
	protected final static int PARM_USERID   = 3;
	protected final static int PARM_PASSWORD = 4;
	
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SERVER, 0 },
		{ PARM_APP, 1 },
		{ PARM_DATABASE, 2 },
		{ PARM_USERID, 3 },
		{ PARM_PASSWORD, 4 },
		{ 5, 4 },
	};

	/**
	 * Empty, so the superclass receives a zero-length array rather than null.
	 */
	private final static int buttonDefinitions[][] =
	{
	};

    public DB2OLAPDefaultCalcPropertiesPanel()
	{
		super(entryDefinitions, buttonDefinitions);
	}

}  /** end of class declaration **/
