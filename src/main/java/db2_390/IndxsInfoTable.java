package db2_390;

import common.AbstractContainerModel;
import common.BasicContainer;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

// Main JTable to display data - used with CommonDialog classes
class IndxsInfoTable extends BasicContainer
  {
  private IndxRunsIndxPanel theMainPane;

  // ---------------------------------------------------------------
  // Constructors
  IndxsInfoTable( IndxRunsIndxPanel theMainPan,
                  AbstractContainerModel the_origVec,
                  String str )
    {
    super( the_origVec, str ); // for Container
    this.setShowGrid(true);
    // Only one row can be selected, so showCard always deals with a single index.
    this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    // save ref to main pane, needed to call its 'showCard()' method
    this.theMainPane = theMainPan;
    }

  // ---------------------------------------------------------------
  // Overriding method called when selection in the table is changed.
  public void valueChanged(ListSelectionEvent e)
    {
    // Base handling runs first. The card is refreshed only when a panel was given and its object
    // pane has been drawn.
    super.valueChanged(e);

    // update object pane if drawn
    if ((theMainPane!=null) && theMainPane.isObjectPaneDrawn)
      {
      theMainPane.showCard();
      }
    // ---------------------------------------------------------------

    } // End of valueChanged

  } // End of class definition
