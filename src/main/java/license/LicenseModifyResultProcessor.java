/*
 * Receives a result, casts it to a String and, when it equals OK_RETRY, writes the false wasOK
 * flag to a trace opened for processResult.
 */
package license;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import navigator.NavTrace;

//======================================
class LicenseModifyResultProcessor
  implements ResultProcessor
//======================================
{
  public synchronized void processResult( Object component
                                        , Object returnObj )
  {
  	CommonTrace trace = new NavTrace(this, "processResult()");
  	   	
    boolean wasOK = false;
  	
    // A result that is not a String throws ClassCastException here.
    String result = (String)returnObj;
    if( (result.compareTo( "OK_RETRY" )) == 0)
    {
      trace.x(wasOK);
    }
  }
}
