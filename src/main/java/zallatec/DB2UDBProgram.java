/*
 * Program subclass that passes the warehouse and parameter string through unchanged.
 */
package zallatec;

public class DB2UDBProgram extends Program
{
	public DB2UDBProgram(Warehouse pwarehouse, String pparmstring)
	{
		super(pwarehouse, pparmstring);
	}
}
