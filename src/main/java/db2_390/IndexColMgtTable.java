/*
 * A JTable for the partition dialog's column values that lets only column 3 be edited, whatever
 * the model allows. It keeps references to the dialog and the model and turns the grid off; the
 * dialog turns the grid back on after construction.
 */
package db2_390;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Table of partition column values; only the value column is editable.
 */
public class IndexColMgtTable extends JTable {
   private IndexAddChgPartMgtDialog parentPanel;
   private DefaultTableModel dataModel;

   IndexColMgtTable(DefaultTableModel dataModel,
                    IndexAddChgPartMgtDialog panel) {
      super(dataModel);
      setShowGrid(false);
      parentPanel = panel;
      this.dataModel = dataModel;
   }

   public boolean isCellEditable(int row, int column) {
      if (column == 3) {
         return true;
      }
      else {
         return false;
      }
   }
   /**
    * The empty body replaces JTable's selection handling, so selection changes trigger none of its
    * default repainting.
    */
   public void valueChanged(ListSelectionEvent e) {

   }
}
