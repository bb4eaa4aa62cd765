package navigator;

import com.ibm.db2.tools.common.CommonTrace;

/**
 * Conditional trace for navigator.
 * 
 */
public class NavTrace extends CommonTrace
{

	/**
	 * Constructor
	 */
	public NavTrace()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public NavTrace(Object obj, String methodName)
	{
		super(obj, methodName);
	}

	/**
	 * Constructor
	 */
	public NavTrace(String className, String methodName)
	{
		super(className, methodName);
	}

	/**
	 * Constructor
	 */
	public NavTrace(Object obj, String methodName, Object ret)
	{
		// ret is ignored; this behaves like the two-argument constructor.
		super(obj, methodName);
	}

	/**
	 * Constructor
	 */
	public NavTrace(String className, String methodName, Object ret)
	{
		super(className, methodName);
	}

	/**
	 * Turn off tracing
	 * @param flag what sub scope to trace
	 */
	public static void clear(int flag)
	{
		// The flag is passed straight to CommonTrace, so the state is shared with all CommonTrace
		// users.
		CommonTrace.clear(flag);
	}

	/**
	 * Turn on tracing
	 * @param flag what sub scope to trace
	 */
	public static void set(int flag)
	{
		CommonTrace.set(flag);
	}
	
	/**
	 * Trace call
	 */
	public static boolean isTrace()
	{
		return CommonTrace.isTrace();
	}
}
