/*
 * OLAP step with numeric ID 51 that takes no input or output links and accepts no file as source
 * or output; its other answers come from DB2OLAPBean.
 */
package zallatec;

public class DB2OLAPCalcWithCalcRules
  extends DB2OLAPBean 
{
	private final static int NUMERIC_ID   = 51;

	public boolean getSourceTargetTableInSameSource(){
		return false;
	}

	public boolean getSourceTargetTableIsSame(){
		return false;
	}

	public int getNumberOfInputLinks(){
		return 0;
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
