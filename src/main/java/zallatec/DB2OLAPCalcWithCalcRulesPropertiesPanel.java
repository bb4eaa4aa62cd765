/*
 * Describes the calc-with-rules step's fields to DB2OLAPPropertiesPanel as two tables of int
 * pairs, seven entry rows and one button row, which the superclass constructor interprets.
 */
package zallatec;

/**
 * This class regulates the whole main panel...
 *
 */

public class DB2OLAPCalcWithCalcRulesPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	protected final static int PARM_SERVER   = 0;
	protected final static int PARM_APP      = 1;
	protected final static int PARM_DATABASE = 2;
	protected final static int PARM_USERID   = 3;
	protected final static int PARM_PASSWORD = 4;
	protected final static int PARM_SCRIPT           = 5;
	protected final static int PARM_SCRIPT_FLAG      = 6;
	
	/**
	 * Each row starts with a PARM_ constant; PARM_PASSWORD and PARM_SCRIPT share the second value
	 * 4.
	 */
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SERVER, 0 },
		{ PARM_APP, 1 },
		{ PARM_DATABASE, 2 },
		{ PARM_USERID, 3 },
		{ PARM_PASSWORD, 4 },
		{ PARM_SCRIPT, 4 },
		{ PARM_SCRIPT_FLAG, 5 }
	};

	/**
	 * The single row carries PARM_SCRIPT_FLAG in its second column and 2 in its first.
	 */
	private final static int buttonDefinitions[][] =
	{
		{ 2, PARM_SCRIPT_FLAG }
	};
	
    public DB2OLAPCalcWithCalcRulesPropertiesPanel()
	{
		super(entryDefinitions, buttonDefinitions);
	}
}  /** end of class declaration **/
