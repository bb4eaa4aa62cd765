package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
  * Container class Vector<br>
  * Reference Objects:  VERefBufferpool
  */
class VEBufferpoolSet extends Vector
{
  /**
    * Returns bufferpool name when bufferpool Id is passed.
    *
    * @param  long                        bufferpool Id
    *
    * @return  String                     bufferpool name when found, otherwise ""
    *
    *
    */

 
  public String getBufferpoolNameWithId(long id)
  {
    CommonTrace trace = new NavTrace(this, "getBufferpoolNameWithId");
    String bpName = "";
    // The loop does not stop at the first match, so if ids repeat, the last matching name wins; ""
    // if none match. Every element must be a VERefBufferpool.
    for (int bp = 0; bp < elementCount; bp++)
    {
      VERefBufferpool rBp = (VERefBufferpool)(elementAt(bp));
      if (rBp.getId() == id)
      {
        bpName = rBp.getName();
      }
    }
    trace.x(bpName);
    return bpName;
  }

  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize");
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VEBufferpoolSet

// end of VEBufferpoolSet
