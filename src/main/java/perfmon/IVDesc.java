package perfmon;

/**
* This class corresponds to one performance variable for one Graph or Element
* of a particular Monitor Profile
*/

public class IVDesc implements PerfMonConstants, Cloneable

{

	private int ivid;
	private boolean userchanged =false;
	private boolean gettingData =false;


	/**
	* Constructor for an IVDesc object
	* @param ivid	The performance variable ID.
	*/

	IVDesc(int ivid)
	{
		this.ivid = ivid;
	}


	/**
	* This function retrieves the unique id assigned to this performance variable
	* @return	An integer value representing the performance variable id.
	*/

	public int getIVid()
	{
		return ivid;
	}
	

	/**
	* Sets whether or not the user has changed the performance variable
	* @param userchanged	A boolean value indicating if the user has changed the
	* performance variable
	*/

	public void setUserchanged(boolean userchanged)
	{
		this.userchanged = userchanged;
	}


	/**
	* Returns whether or not the user has changed the performance variable
	* @return	A boolean condition indicating whether or not the user has changed a performance variable
	*/

	public boolean getUserchanged()
	{
		return userchanged;
	}
	

	/**
	* Sets whether or not snapshot data is being gathered for this ivDesc
	* @param gettingSSdata	A boolean value indicating if snapshot data is being gathered
	*/

	public void setGettingSSdata(boolean gettingSSdata)
	{
		this.gettingData = gettingSSdata;
	}


	/**
	* Returns whether or not snapshot data is being gathered for this ivDesc
	* @return	A boolean condition indicating whether or not snapshot data is being gathered for this ivDesc
	*/

	public boolean getGettingSSdata()
	{
		return gettingData;
	}

	/**
	* This function returns the human-readable performance variable name.
	* @return	A String representing the performance variable name.
	*/
	public String getIVname()
	{
		String name = null;

		// Only ids 0 to 3 have names. Any other id returns null, which printInfo prints as "null".
		switch (ivid)
		{
			case 0 : name = MonStringPool.get(499);
				    break;

			case 1 : name = MonStringPool.get(500);
				    break;

			case 2 : name = MonStringPool.get(501);
				    break;

			case 3 : name = MonStringPool.get(502);
				    break;

			default:    break;
		}

		return name;
	}	

	/**
	* This method is used to print information about the IVDesc to be monitored for testing
	purposes.
	*/
	public void printInfo()
	{
		StringBuffer info = new StringBuffer();
		String out1;

		info.append("     "+getIVname()+"; ");
		info.append("IVid: "+ivid+"; ");
		info.append("Active: "+gettingData+"; ");

		out1 = info.toString(); 
		System.out.println(out1);
	}

	public Object clone()
	{
		IVDesc clonedIVDesc = null;

		try
		{
			// The class is Cloneable, so this never throws and clone never returns null. All
			// fields are primitives, so the copy shares no state.
			clonedIVDesc = (IVDesc) super.clone();
		}

		catch (CloneNotSupportedException e)
		{
		}

		return clonedIVDesc;
	}

}
