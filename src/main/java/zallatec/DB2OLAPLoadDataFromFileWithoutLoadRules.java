/*
 * OLAP step with numeric ID 55 that takes one input link, which may be a file, and no output
 * links; its other answers come from DB2OLAPBean.
 */
package zallatec;

public class DB2OLAPLoadDataFromFileWithoutLoadRules
  extends DB2OLAPBean 
{
	private final static int NUMERIC_ID   = 55;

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
		return true;
	}

	public boolean getTakeFileAsOutput(){
		return false;
	}

	public int getNumericID(){
		return NUMERIC_ID;
	}

}  /** end of class declaration **/
