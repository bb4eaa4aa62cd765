/*
 * Text-field cell editor that records the row and column of the cell it was last asked to edit,
 * and always lets the clicked cell be selected.
 */
package db2_390;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class FreqValDefaultCellEditor extends DefaultCellEditor
{
   int myRow;
   int myCol;

   FreqValDefaultCellEditor ( JTextField tx )
   {
      super( tx );
   }

   public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rIndex, int cIndex )
   {
      // Stored in package-visible fields before delegating, so they hold the cell of the latest
      // edit.
      myRow = rIndex;
      myCol = cIndex;

      return super.getTableCellEditorComponent( table, value, isSelected, rIndex, cIndex );
   }

   public boolean shouldSelectCell( EventObject anEvent )
   { // always select the cell
      return true;
   }

   public void fireEditingStopped()
   {
      super.fireEditingStopped();
   }
}
