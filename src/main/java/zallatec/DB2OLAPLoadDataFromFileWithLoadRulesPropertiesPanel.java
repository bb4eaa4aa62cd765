/*
 * Sets up the load-with-rules step's fields: DB2OLAPPropertiesPanel receives seven entry rows and
 * three button rows. Unlike in the sibling panels, the PARM_ numbers here are public.
 */
package zallatec;

/**
 * This class regulates the whole main panel...
 *
 */

public class DB2OLAPLoadDataFromFileWithLoadRulesPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	public final static int PARM_SERVER      = 0;
	public final static int PARM_APP         = 1;
	public final static int PARM_DATABASE    = 2;
	public final static int PARM_USERID      = 3;
	public final static int PARM_PASSWORD    = 4;
	public final static int PARM_SOURCE      = 5;
	public final static int PARM_SOURCE_FLAG = 6;
	public final static int PARM_RULES       = 7;
	public final static int PARM_RULES_FLAG  = 8;
	public final static int PARM_ABORT_FLAG  = 9;
	
	/**
	 * PARM_SOURCE_FLAG, PARM_RULES_FLAG and PARM_ABORT_FLAG have no entry row; they appear only
	 * among the button rows.
	 */
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SERVER, 0 },
		{ PARM_APP, 1 },
		{ PARM_DATABASE, 2 },
		{ PARM_USERID, 3 },
		{ PARM_PASSWORD, 4 },
		{ PARM_SOURCE, 4 },
		{ PARM_RULES, 7 }
	};

	/**
	 * The second columns hold the flag parameters. The first value of the first row is
	 * PARM_USERID, that is 3.
	 */
	private final static int buttonDefinitions[][] =
	{
		{ PARM_USERID, PARM_RULES_FLAG },
		{ 1, PARM_SOURCE_FLAG },
		{ 0, PARM_ABORT_FLAG }
	};
	
    public DB2OLAPLoadDataFromFileWithLoadRulesPropertiesPanel()
	{
		super(entryDefinitions, buttonDefinitions);
	}

}  /** end of class declaration **/
