/*
 * Keeps the action buttons of the owning runstats pane in step with how many table rows are
 * selected. On each selection change it reads the pane's collect-stats panel, its drawn flag and
 * its all-or-individual radio buttons, so the pane must have built these before they matter.
 */
package db2_390;

import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;

class  StatsOptionsTable extends BasicContainer
{ 
  private TbspRunstatsObjectPane theMainPane;
  private boolean isPanelStatsDrawn;
  
  private boolean isItTable;  // true if DB2 table

  private JRadioButton jrbSelIndiv; 
  private ACRButtonsPanel theButtonsPanel; 

  StatsOptionsTable( StatsOptionsModel someOptionsModel, TbspRunstatsObjectPane thePane, boolean bItTable) {
    super(someOptionsModel);
    isItTable       = bItTable; 
    theMainPane =thePane; 
    setShowGrid(true);
    // The preferred viewport is 300 pixels wide and exactly ten rows tall, whatever row height the
    // table uses.
    setPreferredScrollableViewportSize( new Dimension(300, 10 * getRowHeight() ) );
  }

  public void valueChanged(ListSelectionEvent e){

    if ((theMainPane == null) || (theMainPane.panelCollectStats == null)) { 
      super.valueChanged(e) ;
      return; 
    }

    // While statistics collection is not selected, the event is dropped before it reaches the base
    // class, so both the base handling and the buttons stay as they were.
    if (!theMainPane.panelCollectStats.isItSelected() ) 
      return; 

    super.valueChanged(e) ;
    if (theMainPane != null) 
      isPanelStatsDrawn = theMainPane.isObjectPaneDrawn; 
    if (isPanelStatsDrawn == false) 
      return; 

    // Index 1 of the radio array is the individual-objects choice, and the else branch below
    // covers the all-objects choice.
    jrbSelIndiv = theMainPane.panelSelectAll_Indiv.jbAllOrIndivRBArray[1];

    int howManySelected = getSelectedRowCount(); 

    theButtonsPanel = theMainPane.panelActionButtons;   

    if (jrbSelIndiv.isSelected()) {
      // Indiv stats option is selected

      if (howManySelected == 0) 
        theButtonsPanel.enableButton (true, false, false);
      else if (howManySelected == 1)
        theButtonsPanel.enableButton (true, true, true);
      else 
        theButtonsPanel.enableButton (true, false, true);
      return; 
    }
    else { // All objects option is selected 
      // With several rows selected in all-objects mode no branch runs, so the buttons keep their
      // previous state; for example, selecting two rows enables and disables nothing.
      if (howManySelected == 0) 
        theButtonsPanel.enableButton (false, false, false);
      else if (howManySelected == 1)
        theButtonsPanel.enableButton (false, true, false);
      return; 
    }
  }
}
