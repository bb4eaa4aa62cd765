/*
 * A DJDrop subclass that supplies nickname-specific strings for the details header, intro text and
 * progress dialog, while DJDrop does the drop work.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class NicknameDrop extends DJDrop
{
	
	
	/**
	 * Package-private; passes the schema name to DJDrop.
	 */
	NicknameDrop(String schemaname)
	{
		super(schemaname);
		
		CommonTrace trace = new NavTrace(this, "NicknameDrop(String)");

		trace.x();
	}
	
	
	public String getDetailsObjectHeader()
	{
		return DJStringPool.get(35);
	}	
	
	
	public String getIntroText()
	{
		return DJStringPool.get(47);
	}	


	public String getProgressTitle()
	{
		return DJStringPool.get(45);
	}


	public String getProgressMessage()
	{
		return DJStringPool.get(46);
	}	
	
		
	
}
