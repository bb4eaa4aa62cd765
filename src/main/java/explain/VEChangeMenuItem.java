package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
  * Used to display a Change... menu item.<br>
  * Parent is VEStatementHistoryView<br>
  * Contains  no contained Objects<br>
  * Reference Objects:  none<br>
  */
public class VEChangeMenuItem extends VEMenuItem
{
  private VEStatementHistoryView parent;

  /**
    * Constructor
    *
    * @param  VEStatementHistoryView   reference to parent
    *
    */


  public VEChangeMenuItem(VEStatementHistoryView parentObj)
  {
    super(VeStringPool.get(399));
    CommonTrace trace = new NavTrace(this, "VEChangeMenuItem");
    parent = parentObj;
    // The parent receives this item's clicks as well, so it must be set before the listener is
    // added.
    addActionListener(parent);
    trace.x();
  }

  
  


  /**
    * Executes change stmt logic when a click thru ActionEvent occurs.
    *
    * @return  boolean                 true if executed with no error, false otherwise
   *
    */ 

  public boolean execute()
  {
    CommonTrace trace = new NavTrace(this, "execute");
    // This always reports success; any failure inside changeSelectedStmts is not reflected in the
    // return value.
    parent.changeSelectedStmts();
    trace.x();
    return true;
  }

 
  
  


  /**
    * Destructor
    */
  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize");
    // After finalize, parent is null, so execute must not run again.
    parent = null;
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VEChangeMenuItem

// end of VEChangeMenuItem
