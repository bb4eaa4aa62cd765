package sg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Instances of this class represent <code>JTable<code>'s toggle boolean value
 * as a responce of mouse pressed and release (click).
 * The process is composed of following actions:
 * <p>
 * 1. mousePressed catches coordinates of pressed mouse in the master table;
 * <p>
 * 2. mouseReleased "knows" if the process should be aborted or completed
 * by comparing the coordinares with those acquired in mousePressed;
 * if so the boolean value (either <code>false</code> or <code>true</code> at
 * (booleanColumn, row) is toggled, otherwise a reset state of the listener is
 * performed;
 * 
 */
public class TableChecker extends MouseAdapter
  {
  private JTable theTable;
  /**
   * -1 means no press is recorded. booleanColumn is a model column index.
   */
  private int booleanColumn=-1,
              colClicked=-1,
              rowClicked=-1;
  public TableChecker(JTable theTable, int booleanColumn)
    {
    this.theTable = theTable;
    this.booleanColumn = booleanColumn;
    }

  /**
   * Used to track mouse button state.
   * 
   * @param e mouse event
   */
  public void mousePressed(MouseEvent e)
    {
    // View column and row under the press. Both are -1 when the press falls outside the columns or
    // below the last row.
    colClicked = theTable.getColumnModel().getColumnIndexAtX(e.getX());
    rowClicked = theTable.rowAtPoint(e.getPoint());
    }

  /**
   * Finishes the value toggling process singularized by <code>booleanColumn</code>.
   *
   * @param e mouse event
   */
  public void mouseReleased(MouseEvent e)
    {
    // Toggles only when press and release hit the same view cell, that cell is a real row, and the
    // column maps to booleanColumn in the model.
    int column = theTable.getColumnModel().getColumnIndexAtX(e.getX());
    int row = theTable.rowAtPoint(e.getPoint());

    // if the coords of mouse press-release match toggle the value of assigned boolean
    if (theTable.convertColumnIndexToModel(column) == booleanColumn &&
        colClicked == column && rowClicked == row && rowClicked >= 0 )
      {
        // The cell value must be a non-null Boolean, or the cast and unboxing fail.
        int modelRow = theTable.convertRowIndexToModel(rowClicked);
        theTable.getModel().setValueAt(
            new Boolean(!((Boolean)theTable.getModel().getValueAt(modelRow, booleanColumn)).booleanValue()),
            modelRow, booleanColumn);
      }
    // reset the coodinates
    rowClicked = -1;
    colClicked = -1;
    }

  /**
   * finalize: perform various cleanup for better garbage collection.
   */
  public void finalize()
    {
    theTable = null;
    
    try
      {
      super.finalize ();
      }
      catch ( Throwable thrown ) {}
    }
  
  }
