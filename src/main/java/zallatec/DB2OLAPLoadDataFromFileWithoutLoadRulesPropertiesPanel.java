/*
 * Sets up the load-without-rules step's fields, handing DB2OLAPPropertiesPanel six entry rows, two
 * button rows and an extra int argument of 1.
 */
package zallatec;

public class DB2OLAPLoadDataFromFileWithoutLoadRulesPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	protected final static int PARM_SERVER       = 0;
	protected final static int PARM_APP          = 1;
	protected final static int PARM_DATABASE     = 2;
	protected final static int PARM_USERID       = 3;
	protected final static int PARM_PASSWORD     = 4;
	protected final static int PARM_SOURCE       = 5;
	protected final static int PARM_SOURCE_FLAG  = 6;
	/**
	 * The abort flag is 7 here but 9 in the panels that have rules parameters, so the numbers are
	 * not shared across panels.
	 */
	protected final static int PARM_ABORT_FLAG   = 7;
	
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SERVER, 0 },
		{ PARM_APP, 1 },
		{ PARM_DATABASE, 2 },
		{ PARM_USERID, 3 },
		{ PARM_PASSWORD, 4 },
		{ PARM_SOURCE, 4 }
	};

	private final static int buttonDefinitions[][] =
	{
		{ 1, PARM_SOURCE_FLAG },
		{ 0, PARM_ABORT_FLAG }
	};
	

    public DB2OLAPLoadDataFromFileWithoutLoadRulesPropertiesPanel()
	{
		// Uses the three-argument superclass constructor, unlike the sibling panels.
		super(entryDefinitions, buttonDefinitions, 1);
	}
}  /** end of class declaration **/
