package navigator;

/**
 * Pairs a usage flag with a scope object; the scope can be replaced after construction, the usage
 * cannot.
 */
public class SAPScope
{
	protected int usage;
	protected Object objScope;

	/**
	 * SAPScope - constructor.
	 *
	 */
	public SAPScope( int usage, Object scope )
	{
		super( );
		this.usage = usage;
		this.objScope = scope;
	}


	/** BEGIN MEMBER ACCESS METHODS */

	/**
	 * getUsage - return the usage flag for the scope 
	 *
	 */
	public int getUsage( )
	{ return this.usage; }


	/**
	 * getObjScope - return the scope object.
	 *
	 */
	public Object getObjScope( )
	{ return this.objScope; }	


	/**
	 * setObjScope - set the scope object.
	 *
	 */
	public void setObjScope( Object objScope )
	{ this.objScope = objScope; }	


	/** END MEMBER ACCESS METHODS */
}
