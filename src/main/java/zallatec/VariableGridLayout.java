package zallatec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * VariableGridLayout lays out a Container's components in a rectangular
 * grid, with the ability to allow cells in the grid to expand.
 */

public class VariableGridLayout extends GridLayout {

   private int rowExpandableMultiplier[];
   private int columnExpandableMultiplier[];
   /**
    * Selector values for getLayoutSize; any value other than MINIMUM_SIZE measures preferred
    * sizes.
    */
   private final int MINIMUM_SIZE = 1;
   private final int PREFERRED_SIZE = 2;


   /**
    * Creates a grid layout manager with a variable number of rows and columns.
    * @param rows the rows
    * @param cols the columns
    */
   public VariableGridLayout(int rows, int cols)
   {
      this(rows, cols, 0, 0);
   }

   /**
    * Creates a grid layout manager with a variable number of rows and columns,
    * specified horizontal and vertical gaps.
    * @param rows the rows
    * @param cols the columns
    * @param hgap the horizontal gap
    * @param vgap the vertical gap
    */
   public VariableGridLayout(int rows, int cols, int hgap, int vgap)
   {
      super(rows, cols, hgap, vgap);
      // A multiplier of 0 keeps a row or column fixed at its largest cell size. Every row and
      // column starts fixed.
      rowExpandableMultiplier = new int[rows];
      columnExpandableMultiplier = new int[cols];
      for (int i=0; i<rows; i++)
         rowExpandableMultiplier[i] = 0;
      for (int j=0; j<cols; j++)
         columnExpandableMultiplier[j] = 0;
   }


   /**
    * Sets the specified column expandable. Expansion multiplier is defaulted
    * to 1.
    * @param col the column to be expandable.
    */
   public void setColumnExpandable(int col) {
      setColumnExpandable(col, 1);
   }

   /**
    * Sets the specified row expandable. Expansion multiplier is defaulted
    * to 1.
    * @param row the row to be expandable.
    */
   public void setRowExpandable(int row) {
      setRowExpandable(row, 1);
   }

   /**
    * Sets the specified column expandble, with an expansion multiplier.
    * @param col the column to be expandable.
    * @param multiplier the amount of expandable multiplier to use. A larger
    * multiplier means that the cell will expand faster.
    */
   public void setColumnExpandable(int col, int multiplier) {
      // Column indexes at or past getColumns() are ignored.
      if (col < getColumns())
         columnExpandableMultiplier[col] = multiplier;
   }

   /**
    * Sets the specified row expandable, with an expansion multiplier.
    * @param row the row to be expandable.
    * @param multiplier the amount of expandable multiplier to use. A larger
    * multiplier means that the cell will expand faster.
    */
   public void setRowExpandable(int row, int multiplier) {
      if (row < getRows())
         rowExpandableMultiplier[row] = multiplier;
   }

   protected Dimension getLayoutSize(Container target, int whichSize)
   {
      synchronized (target.getTreeLock())
      {

         Insets insets = target.getInsets();
         int ncomponents = target.getComponentCount();
         int nrows = getRows();
         int ncols = getColumns();
         int colW[] = new int[ncols];
         int rowH[] = new int[nrows];
         int col = 0, row = 0;

         int i,j;

         for (j=0; j<ncols; j++)
            colW[j] = 0;

         for (i=0; i<nrows; i++)
            rowH[i] = 0;

         // Components fill the grid row by row, and each column or row takes the largest width or
         // height among its cells.
         for (i=0; i<ncomponents; i++)
         {

            if (col >= ncols)
            {
               row++;
               col = 0;
            }
            Component comp = target.getComponent(i);
            Dimension d;
            if (whichSize==MINIMUM_SIZE)
               d = comp.getMinimumSize();
            else d = comp.getPreferredSize();

            if (colW[col] < d.width)
               colW[col] = d.width;
            if (rowH[row] < d.height)
                rowH[row] = d.height;
            col++;
          }
          int h = 0;
          int w = 0;
          for (i=0; i<nrows; i++)
             h += rowH[i];
          for (j=0; j<ncols; j++)
             w += colW[j];

          // Example: two columns 50 and 100 wide, hgap 5, no insets, give width 50 + 100 + 1*5 =
          // 155.
          return new Dimension(insets.left + insets.right + w + (ncols-1)
                               * getHgap(), insets.top + insets.bottom +
                               h + (nrows-1) * getVgap());

     }

   }

  /**
   * Returns the preferred dimensions for this layout
   * given the components
   * in the specified target container.
   * @param target the component which needs to be laid out
   * @see Container
   * @see #minimumLayoutSize
   */
  public Dimension preferredLayoutSize(Container target)
  {
    return getLayoutSize(target, PREFERRED_SIZE);
  }

  /**
   * Returns the minimum dimensions needed to layout the components
   * contained in the specified target container.
   * @param target the component which needs to be laid out
   * @see Container
   * @see #preferredLayoutSize
   */
  public Dimension minimumLayoutSize(Container target)
  {
    return getLayoutSize(target, MINIMUM_SIZE);
  }

  /**
   * Lays out the container in the specified panel.
   * @param target the component which needs to be laid out
   * @see Container
   */
  public void layoutContainer(Container target)
  {
     synchronized(target.getTreeLock())
     {
        Insets insets = target.getInsets();
        int ncomponents = target.getComponentCount();
        int nrows = getRows();
        int ncols = getColumns();
        int i, j;
        int colW[] = new int[ncols];
        int rowH[] = new int[nrows];
        int col = 0, row = 0;

        for (j=0; j<ncols; j++)
           colW[j] = 0;
        for (i=0; i<nrows; i++)
           rowH[i] = 0;
        for (i=0; i<ncomponents; i++)
        {
           if (col >= ncols)
           {
              row++;
              col = 0;
           }
           Component comp = target.getComponent(i);
           // Base cell sizes always come from preferred sizes, never from minimum sizes.
           Dimension d = comp.getPreferredSize();

           if (colW[col] < d.width)
                   colW[col] = d.width;

           if (rowH[row] < d.height)
              rowH[row] = d.height;

           col++;
        }

        int addedWidth = 0;
        int addedHeight = 0;
        int fixedCols = 0;
        int fixedRows = 0;
        int totalExpandableW = 0;
        int totalExpandableH = 0;
        double incrementExpandableW[] = new double[ncols];
        double incrementExpandableH[] = new double[nrows];
        int r, c;

        for (r = 0; r < nrows; r++)
        {
           if (rowExpandableMultiplier[r] == 0)
           {
              // Each fixed row adds its own gap. The expandable rows account for the rest, so
              // nrows - 1 gaps are counted in total.
              addedHeight += rowH[r] + getVgap();
              fixedRows++;
              incrementExpandableH[r] = 0;
           }
           else
              totalExpandableH += rowH[r];
        }

        for (c = 0; c < ncols; c++)
        {
           if (columnExpandableMultiplier[c] == 0)
           {
              addedWidth += colW[c] + getHgap();
              fixedCols++;
              incrementExpandableW[c] = 0;
           }
           else
              totalExpandableW += colW[c];
        }

        // space left over after the fixed cells and the gaps

        Rectangle r1 = target.getBounds();
        int actualW = r1.width - (insets.left + insets.right);
        int actualH = r1.height - (insets.top + insets.bottom);

        double availW = (actualW - (ncols - fixedCols - 1)
                         * getHgap())
                         - addedWidth;
        double availH = (actualH - (nrows - fixedRows - 1)
                         * getVgap())
                         - addedHeight;

        // how much space we actually have to allocate
        // don't bother if no cells are expandable

        availW = (ncols > fixedCols) ?
                        availW - totalExpandableW : 0;
        // This can be negative when the container is smaller than the preferred layout; then
        // expandable cells shrink below their preferred size, while fixed cells never do.
        availH = (nrows > fixedRows) ?
                        availH - totalExpandableH : 0;

        // figure out how much space each expandable column
        // should eat

        int totalWidthMultiple = 0;
        int totalHeightMultiple = 0;
        for (c = 0; c < ncols; c++)
           totalWidthMultiple += columnExpandableMultiplier[c];
        for (r = 0; r < nrows; r++)
           totalHeightMultiple += rowExpandableMultiplier[r];

        // With no expandable columns this is 0/0, giving NaN. It is read only for columns with a
        // positive multiplier, so NaN is never used.
        double widthSlice = availW / totalWidthMultiple;
        double heightSlice = availH / totalHeightMultiple;

        // Example: width 400, no insets, hgap 5, columns 50 (fixed), 100 (multiplier 2) and 80
        // (multiplier 1). availW is 400 - 5 - 55 - 180 = 160, so the slice is 53.33. Column 1
        // becomes 206 and column 2 becomes 133.
        for (c = 0; c < ncols; c++)
        {
           if (columnExpandableMultiplier[c] > 0)
              incrementExpandableW[c] = widthSlice * columnExpandableMultiplier[c];
        }

        for (r = 0; r < nrows; r++)
        {
           if (rowExpandableMultiplier[r] > 0)
              incrementExpandableH[r] = heightSlice * rowExpandableMultiplier[r];
        }

        int x = insets.left;
        for (c = 0; c < ncols; c++)
        {
           int w = (int)(colW[c] + incrementExpandableW[c]);
           int y = insets.top;
           for (r = 0; r < nrows; r++)
           {
              // Components are placed row-major, matching the measuring loop. Cells past the last
              // component are skipped, and y advances only for placed cells.
              i = r * ncols + c;
              if (i < ncomponents)
              {
                 int h = (int)(rowH[r] + incrementExpandableH[r]);
                 target.getComponent(i).setBounds(x, y, w, h);
                 y += h + getVgap();
              }
           }
           x += w + getHgap();
        }
        return;
     }
  }

  /**
   * Returns the String representation for this GridLayout's values.
   * @return the String representation for this GridLayout's values.
   */
  public String toString() {
    return getClass().getName() + "[hgap=" + getHgap() +
                                ",vgap=" + getVgap() +
                                ",rows=" + getRows() +
                                ",cols=" + getColumns() +
                                        "]";
  }

}
