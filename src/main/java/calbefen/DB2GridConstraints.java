/*
 * Sets all four inherited RCInfo fields in one call, so a component's row, column and spans are
 * fixed when it is made.
 */
package calbefen;

/**
 * The place of a component on an RCLayout grid, given when it is made: its row and column
 * (1-based) and the number of rows and columns it spans.
 */
public class DB2GridConstraints extends RCInfo
{
   public DB2GridConstraints(int row, int col, int rows, int cols)
   {
      this.row = row;
      this.col = col;
      this.rows = rows;
      this.cols = cols;
   }
}
