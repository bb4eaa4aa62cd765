package db2_390;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

class NewFreqValTable extends JTable
{
   private NewFreqValPanel theMainPanel;

   NewFreqValTable(NewFreqValModel theTableModel, NewFreqValPanel mainPanel)
   {
      super(theTableModel);
      theMainPanel = mainPanel;
      setShowGrid(true);
   }


   /**
    * Method isCellEditable
    * Return true for the GUI to allow editing.
    *
    * @param    row                 an int
    * @param    column              an int
    *
    * @return   a boolean
    *
   */
   public boolean isCellEditable(int row, int column)
   {
      return true;
   }

   public void valueChanged(ListSelectionEvent lse)
   {
      // Lets JTable handle the selection first, then syncs the action buttons.
      super.valueChanged(lse);

      // Selection events can arrive during JTable construction, before theMainPanel is assigned.
      if (theMainPanel != null)
      {                    
         if (theMainPanel.isPanelCompletelyDrawn)
         {
            int numSelected = getSelectedRowCount();
            if (numSelected == 0)
            {
               theMainPanel.panelFVTableActions.enableButton(1, false);
               return;
            }
            // Button 1 is enabled exactly while a row is selected.
            theMainPanel.panelFVTableActions.enableButton(1, true);
         }
      }
   }


}
