/*
 * Sets up the free-text load step's fields by handing DB2OLAPPropertiesPanel six entry rows and no
 * button rows.
 */
package zallatec;

/**
 * This class regulates the whole main panel...
 *
 */

public class DB2OLAPFreeTextDataLoadPropertiesPanel
  extends DB2OLAPPropertiesPanel
{
	/**
	 * Numbering starts with the source here, so server through password each sit one place later
	 * than in the calc panels.
	 */
	protected final static int PARM_SOURCE   = 0;
	protected final static int PARM_SERVER   = 1;
	protected final static int PARM_APP      = 2;
	protected final static int PARM_DATABASE = 3;
	protected final static int PARM_USERID   = 4;
	protected final static int PARM_PASSWORD = 5;
	
	/**
	 * Second values run from 1 to 5, with PARM_USERID and PARM_PASSWORD both using 5.
	 */
	private final static int entryDefinitions[][] = 
	{
		{ PARM_SOURCE, 1 },
		{ PARM_SERVER, 2 },
		{ PARM_APP, 3 },
		{ PARM_DATABASE, 4 },
		{ PARM_USERID, 5 },
		{ PARM_PASSWORD, 5 },
	};

	private final static int buttonDefinitions[][] =
	{
	};

	

    public DB2OLAPFreeTextDataLoadPropertiesPanel()
	{
		super(entryDefinitions, buttonDefinitions);
	}
}  /** end of class declaration **/
