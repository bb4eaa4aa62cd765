/*
 * Builds a menu, titled and given a mnemonic from string pool entry 393, that holds a details item
 * and a statistics item for the access plan, both starting disabled. Callers switch the items on
 * through update, and finalize drops the references.
 */
package explain;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VENodeMenu extends CommonMenu
  {
    /**
     * Kept as fields so that update can toggle the items after construction.
     */
    private VEShowDetailsMenuItem    showDetailsMI;
    private VEShowStatisticsMenuItem showStatisticsMI;

    public VENodeMenu( VEAccessPlan accessPlan )
      {
        super( VeStringPool.get( 393 ) );
        CommonTrace trace = new NavTrace( this, 
                                          "VENodeMenu" );

        setMnemonic( VeStringPool.getMnemonicCode( 393 ) );

        // add details menu item
        showDetailsMI = new VEShowDetailsMenuItem( accessPlan );
        add( showDetailsMI );

        // add statistics menu item
        showStatisticsMI = new VEShowStatisticsMenuItem( accessPlan );
        add( showStatisticsMI );

        // initialize
        showDetailsMI.setEnabled( false );
        showStatisticsMI.setEnabled( false );

        trace.x();
      } // VENodeMenu( VEAccessPlan )


    // update method sets proper state on submenu items
    public void update( boolean hasDetails, boolean hasStatistics )
      {
        CommonTrace trace = new NavTrace( this,
                                          "update" );

        // An item is enabled only when its flag is the only one set: details alone enables the
        // details item, statistics alone enables the statistics item, and both or neither leave
        // both items disabled.
        if ( hasDetails && hasStatistics )
          {
            showDetailsMI.setEnabled( false );
            showStatisticsMI.setEnabled( false );
          }
        else if ( hasDetails && !hasStatistics )
          {
            showDetailsMI.setEnabled( true );
            showStatisticsMI.setEnabled( false );
          }
        else if ( !hasDetails && hasStatistics )
          {
            showDetailsMI.setEnabled( false );
            showStatisticsMI.setEnabled( true );
          }
        else if ( !hasDetails && !hasStatistics )
          {
            showDetailsMI.setEnabled( false );
            showStatisticsMI.setEnabled( false );
          } // else

        trace.x();

      } // update()


    /**
     * Clears the item references before delegating to the superclass finalizer, whose Throwable is
     * ignored.
     */
    public synchronized void finalize()
      {
        CommonTrace trace = new NavTrace( this, "finalize" );

        showDetailsMI = null;
        showStatisticsMI = null;

        try
          {
            super.finalize();
          } // try
        catch (Throwable tt)  
          {} // catch

        trace.x();
      } // finalize()

  } // class VENodeMenu
