/*
 * Builds a popup menu whose items depend on a type constant: details for an operator, statistics
 * for an operand, and details plus operator help for the single-operator type.
 */
package explain;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VENodePopupMenu extends CommonPopupMenu
  {
    /**
     * Values accepted by the constructor's type argument; any other value leaves the popup with no
     * items.
     */
    public final static int OPERATOR_POPUP        = 0;
    public final static int SINGLE_OPERATOR_POPUP = 1;
    public final static int OPERAND_POPUP         = 2;

    public VENodePopupMenu( VEAccessPlan accessPlan, int type )
      {
        CommonTrace trace = new NavTrace( this, 
                                          "VENodeMenu" );

        if ( type == OPERATOR_POPUP ) 
          {
            add( new VEShowDetailsMenuItem( accessPlan ) );
          } // if
        else if ( type == OPERAND_POPUP ) 
          {
            add( new VEShowStatisticsMenuItem( accessPlan ) );
          } // else if
        else if ( type == SINGLE_OPERATOR_POPUP ) 
          {
            add( new VEShowDetailsMenuItem( accessPlan ) );
            add( new VEHelpOnOperatorMenuItem( accessPlan ) );
          } // else if

        trace.x();
      } // VENodePopupMenu( VEAccessPlan, int )


    /**
     * Calls the superclass finalizer and ignores anything it throws before the exit trace.
     */
    public synchronized void finalize()
      {
        CommonTrace trace = new NavTrace( this, "finalize" );
        try 
          { 
            super.finalize();
          } // try
        catch (Throwable tt) 
          {} // catch

        trace.x();
      } // finalize()

  } // class VENodePopupMenu
