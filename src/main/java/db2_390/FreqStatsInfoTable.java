/*
 * Shows a container model as a gridded table and, each time the row selection changes, lets the
 * owning index panel re-enable its action buttons.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainer;

import javax.swing.event.ListSelectionEvent;

public class FreqStatsInfoTable extends BasicContainer
{
   private IndxRunsIndxPanel theMainPane;

   ///////////////////////////////////////////////////////////////////
   // (1) Class constructor...
   ///////////////////////////////////////////////////////////////////
   FreqStatsInfoTable( IndxRunsIndxPanel mainPane,
                       AbstractContainerModel mdl,
                       String caption )
   {
      super( mdl, caption );
      setShowGrid( true );                       
      theMainPane = mainPane;
   }
   
   /**
     * implementation of ListSelectionListener method
     */
   public void valueChanged( ListSelectionEvent e )
   {
      super.valueChanged( e );
      // The null check allows a table built without a panel; the isObjectPaneDrawn check skips
      // button updates until the panel's object pane has been drawn.
      if ( theMainPane != null && theMainPane.isObjectPaneDrawn)
         theMainPane.enableCorrStatsV6MPActionBtns();
   }
   
}
