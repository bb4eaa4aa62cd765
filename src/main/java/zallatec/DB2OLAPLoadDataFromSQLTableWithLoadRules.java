/*
 * OLAP step with numeric ID 54 that takes one input link, not a file, and no output links; its
 * other answers come from DB2OLAPBean.
 */
package zallatec;

public class DB2OLAPLoadDataFromSQLTableWithLoadRules
  extends DB2OLAPBean 
{
	private final static int NUMERIC_ID   = 54;

	public boolean getSourceTargetTableInSameSource(){
		return false;
	}

	public boolean getSourceTargetTableIsSame(){
		return false;
	}

	public int getNumberOfInputLinks(){
		return 1;
	}

	public int getNumberOfOutputLinks(){
		return 0;
	}

	public boolean getTakeFileAsSource(){
		return false;
	}

	public boolean getTakeFileAsOutput(){
		return false;
	}

	public int getNumericID(){
		return NUMERIC_ID;
	}

}  /** end of class declaration **/
