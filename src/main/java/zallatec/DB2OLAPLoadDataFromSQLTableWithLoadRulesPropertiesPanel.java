/*
 * Sets up the SQL-table load step's fields, handing DB2OLAPPropertiesPanel seven entry rows and
 * two button rows.
 */
package zallatec;

/**
 * This class regulates the whole main panel...
 *
 */

public class DB2OLAPLoadDataFromSQLTableWithLoadRulesPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	protected final static int PARM_SERVER   = 0;
	protected final static int PARM_APP      = 1;
	protected final static int PARM_DATABASE = 2;
	protected final static int PARM_USERID   = 3;
	protected final static int PARM_PASSWORD = 4;
	/**
	 * Numbers 5 and 6 have no name here, so the rules parameters keep the values 7 to 9 that the
	 * file-with-rules panel uses.
	 */
	protected final static int PARM_RULES           = 7;
	protected final static int PARM_RULES_FLAG      = 8;
	protected final static int PARM_ABORT_FLAG      = 9;
	
	/**
	 * The row with the literal 5 has no PARM_ name and shares the second value 4 with
	 * PARM_PASSWORD.
	 */
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SERVER, 0 },
		{ PARM_APP, 1 },
		{ PARM_DATABASE, 2 },
		{ PARM_USERID, 3 },
		{ PARM_PASSWORD, 4 },
		{ 5, 4 },
		{ PARM_RULES, 7 }
	};

	/**
	 * The second columns name the flag parameters. The first value of the first row is
	 * PARM_USERID, that is 3.
	 */
	private final static int buttonDefinitions[][] =
	{
		{ PARM_USERID, PARM_RULES_FLAG },
		{ 0, PARM_ABORT_FLAG }
	};
	

    public DB2OLAPLoadDataFromSQLTableWithLoadRulesPropertiesPanel()
	{
		super(entryDefinitions, buttonDefinitions);
	}
}  /** end of class declaration **/
