package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
*  The set of functions referenced in an SQL statement.
*/
class VEFunctionSet extends Vector
{

    /**
    *  Gets the full names of all the functions in this set, each followed
    *  by a blank.
    */
	public String getFunctionNames()
	{
		// An empty set yields "". Each name gets a trailing blank, so functions A.F and B.G give
		// "A.F B.G ".
		CommonTrace comTrace = new NavTrace( this, "getFunctionNames" );
		String names = "";
		VERefFunction func;
		for ( int i=0; i < elementCount; i++ )
		{
			func = (VERefFunction)elementAt( i );
			names = names + func.getFullName() + " ";
		}
		comTrace.x();
		return names;
	}

	/**
	* Gets a function that has the given full name.
	*/
	public VERefFunction getFunctionWithName( String fullName )
	{
		CommonTrace comTrace = new NavTrace( this, "getFunctionWithName", fullName );
		VERefFunction targetFunc = null;
		VERefFunction func;
		for ( int i=0; i < elementCount; i++ )
		{
			func = (VERefFunction)elementAt( i );
			// Only the argument is trimmed, not the stored full name. The first match wins, and a
			// null argument throws.
			if ( fullName.trim().equals( func.getFullName() ) )
			{
				targetFunc = (VERefFunction)elementAt( i );
				comTrace.write( "Found" );
				break;
			}
		}
		comTrace.x();
		return targetFunc;
	}

	/**
	* Gets a function that has the given schema and function name.
	*/
	public VERefFunction getFunctionWithName( String schema, String fName )
	{
		CommonTrace comTrace = new NavTrace( this, "getFunctionWithName", schema + "." + fName );
		VERefFunction targetFunc = null;
		VERefFunction func;
		String correctedFName = "";
		
	    // SYSIBM.GENROW is looked up by its internal name TFNUM_LINT.
	    if(fName.equals("GENROW") && schema.equals("SYSIBM"))
		correctedFName = "TFNUM_LINT"; 
        else 
		correctedFName = fName;
		
		// The name is swapped before the loop, so SYSIBM.GENROW matches only an element whose name
		// is TFNUM_LINT. The swap test uses the untrimmed arguments.
		for ( int i=0; i < elementCount; i++ )
		{
			
			func = (VERefFunction)elementAt( i );
			if ( correctedFName.trim().equals( func.getName() ) &&
			     schema.trim().equals( func.getSchema() )	 )
			{
				targetFunc = (VERefFunction)elementAt( i );
				comTrace.write( "Found" );
				break;
			}
		}
		comTrace.x();
		return targetFunc;
	}

	public synchronized void finalize()
	{
		CommonTrace comTrace = new NavTrace( this, "finalize" );
		try
		{
			// Anything thrown by the superclass finalizer is swallowed so the trace exit below
			// still runs.
			super.finalize();
		}
		catch ( Throwable t )
		{
		}
		comTrace.x();
	}

}
