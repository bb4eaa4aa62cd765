/*
 * Lays out components in a GridLayout-style grid where each column is as wide as its widest
 * component and each row as tall as its tallest, rather than all cells being equal. Rows and
 * columns can be given an expandability multiplier, where 0 means fixed; in layoutContainer, fixed
 * ones keep their measured size, and any surplus space is shared among the expandable ones in
 * proportion to their multipliers. getLayoutSize serves both preferred and minimum sizes from the
 * same per-row and per-column maxima. Components fill the grid in row-major order, and extra rows
 * are added when there are more components than cells.
 */
package db2_390;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

public class VariableGridLayout extends GridLayout
   {
   /**
    * One weight per row or column, sized from the constructor's counts; 0 means the row or column
    * keeps its measured size, and a positive n gives it n shares of the surplus.
    */
   private int[] rowExpandableMultiplier;
   private int[] columnExpandableMultiplier;

   /**
    * Selectors that tell getLayoutSize whether to measure minimum or preferred sizes.
    */
   private final int MINIMUM_SIZE = 1;
   private final int PREFERRED_SIZE = 2;

   public VariableGridLayout(int rows, int columns)
      {
      this(rows, columns, 0, 0);
      }


   public VariableGridLayout(int rows, int columns, int hgap, int vgap)
      {
      super(rows, columns, hgap, vgap);
      // The arrays are sized once; rows added later because there are more components than cells
      // lie past the row array and are treated as fixed in layoutContainer.
      rowExpandableMultiplier = new int[rows];
      columnExpandableMultiplier = new int[columns];

      for( int x = 0; x < rows; x++)
         {
         rowExpandableMultiplier[x] = 0;
         }
      for( int x = 0; x < columns; x++)
         {
         columnExpandableMultiplier[x] = 0;
         }
      }


   public void setColumnExpandable( int whichColumn )
      {
      setColumnExpandable( whichColumn, 1 );
      }


   public void setRowExpandable( int whichRow )
      {
      setRowExpandable( whichRow, 1 );
      }


   public void setColumnExpandable( int whichColumn, int howExpandable )
      {
      // An index at or beyond getColumns() is ignored, which keeps writes inside the array.
      if( whichColumn < getColumns() )
         {
         columnExpandableMultiplier[whichColumn] = howExpandable;
         }
      }


   public void setRowExpandable( int whichRow, int howExpandable )
      {
      if( whichRow < getRows() )
         {
         rowExpandableMultiplier[whichRow] = howExpandable;
         }
      }


   /**
    * Walks components in row-major order, keeping the largest width per column and the largest
    * height per row, then adds the gaps between cells and the insets. Example: 2 by 2 with sizes
    * 10x5, 20x8, 15x6 and 5x4, hgap 2 and vgap 3: the columns are 15 and 20 and the rows are 8 and
    * 6, giving 37 by 17 plus insets.
    */
   protected Dimension getLayoutSize( Container target, int sizeindex )
      {
      synchronized (target.getTreeLock())
         {
         Insets insets = target.getInsets();
         int ncomponents = target.getComponentCount();
         int nrows = getRows();
         int ncols = getColumns();
         // Example: 7 components in 3 columns with 2 rows configured gives nrows = (7+2)/3 = 3.
         if( ncols > 0 && ncomponents > nrows * ncols )
            {
            nrows = ( ncomponents + ncols - 1 ) / ncols;
            }
         int currWidth = 0;
         int currHeight = 0;
         int i = 0;
         int j = 0;
         int row = 0;

         int rowHeight[] = new int[nrows];
         int colWidth[] = new int[ncols];

         for(i = 0; i < ncols; i++)
            {
            colWidth[i] = 0;
            }

         for(i = 0; i < nrows; i++)
            {
            rowHeight[i] = 0;
            }

            for(i = 0; i < ncomponents; i++)
               {
               // After ncols components the column index wraps, and the next component starts a
               // new row.
               if(  j >= ncols)
                  {
                  j = 0;
                  row++;
                  }
               Component comp = target.getComponent(i);
               Dimension d = null;

               if(  sizeindex == MINIMUM_SIZE)
                  {
                  d = comp.getMinimumSize();
                  }
               else
                  {
                  d = comp.getPreferredSize();
                  }
               if(  colWidth[j] < d.width)
                  {
                  colWidth[j] = d.width;
                  }
               if(  rowHeight[row] < d.height)
                  {
                  rowHeight[row] = d.height;
                  }
               j++;
               }
            currHeight = 0;
            currWidth = 0;
            for(i = 0; i < nrows; i++)
               {
               currHeight += rowHeight[i];
               }
            for(j = 0; j < ncols; j++)
               {
               currWidth += colWidth[j];
               }
            return new Dimension(insets.left + insets.right + currWidth
                            + (ncols - 1) * getHgap(),
                            insets.top + insets.bottom + currHeight
                            + (nrows - 1) * getVgap());
         }
      }


   public Dimension preferredLayoutSize( Container target )
      {
      return getLayoutSize( target, PREFERRED_SIZE );
      }


   public Dimension minimumLayoutSize( Container target)
      {
      return getLayoutSize( target, MINIMUM_SIZE );
      }


   public void layoutContainer( Container target )
      {
      synchronized (target.getTreeLock())
         {
         Insets insets = target.getInsets();
         int ncomponents = target.getComponentCount();
         int nrows = getRows();
         int ncols = getColumns();
         if( ncols > 0 && ncomponents > nrows * ncols )
            {
            nrows = ( ncomponents + ncols - 1 ) / ncols;
            }
         int i = 0;
         int j = 0;
         int row = 0;

         int rowHeight[] = new int[nrows];
         int colWidth[] = new int[ncols];

         for(i = 0; i < ncols; i++)
            {
            colWidth[i] = 0;
            }

         for(i = 0; i < nrows; i++)
            {
            rowHeight[i] = 0;
            }

            for(i = 0; i < ncomponents; i++)
               {
               if(  j >= ncols)
                  {
                  j = 0;
                  row++;
                  }
               Component c = target.getComponent(i);
               Dimension d = c.getPreferredSize();

               if(  colWidth[j] < d.width)
                  {
                  colWidth[j] = d.width;
                  }
               if(  rowHeight[row] < d.height)
                  {
                  rowHeight[row] = d.height;
                  }
               j++;
               }
            int sizeAbsoluteRows = 0;
            int sizeAbsoluteCols = 0;
            int sizeAbsoluteRowsCount = 0;
            int sizeAbsoluteColsCount = 0;
            int sizeExpandableRows = 0;
            int sizeExpandableCols = 0;
            double[] incrementRowHeight = new double[nrows];
            double[] incrementColWidth  = new double[ncols];

            // Each fixed row adds its height plus one vgap; a row past the multiplier array counts
            // as fixed.
            for( i = 0; i < nrows; i++ )
               {
               if( i >= rowExpandableMultiplier.length || rowExpandableMultiplier[i]==0 )
                  {
                  sizeAbsoluteRows += rowHeight[i] + getVgap();
                  sizeAbsoluteRowsCount++;
                  incrementRowHeight[i] = 0;
                  }
               else
                  {
                  sizeExpandableRows += rowHeight[i];
                  }
               }
            for( j = 0; j < ncols; j++ )
               {
               if( columnExpandableMultiplier[j]==0 )
                  {
                  sizeAbsoluteCols += colWidth[j] + getHgap();
                  sizeAbsoluteColsCount++;
                  incrementColWidth[j] = 0;
                  }
               else
                  {
                  sizeExpandableCols += colWidth[j];
                  }
               }
            Rectangle bounds = target.getBounds();

            int remainingWidth = bounds.width - ( insets.left + insets.right );
            int remainingHeight = bounds.height - ( insets.top  + insets.bottom );

            // Subtracts the fixed sizes, which already include one gap each, plus the gaps left
            // between expandable cells; together these account for the n-1 gaps. The following
            // step also removes the expandable cells' own measured sizes, so only the surplus
            // remains.
            double whatsLeftForCols =
                          remainingWidth - ( (ncols-sizeAbsoluteColsCount-1)*getHgap() )
                          - sizeAbsoluteCols;
            double whatsLeftForRows =
                          remainingHeight - ( (nrows-sizeAbsoluteRowsCount-1)*getVgap() )
                          - sizeAbsoluteRows;

            if( ncols > sizeAbsoluteColsCount )
               {
               whatsLeftForCols = whatsLeftForCols - sizeExpandableCols;
               }
            else
               {
               whatsLeftForCols = 0;
               }
            if( nrows > sizeAbsoluteRowsCount )
               {
               whatsLeftForRows = whatsLeftForRows - sizeExpandableRows;
               }
            else
               {
               whatsLeftForRows = 0;
               }
            int mColMult = 0;
            int mRowMult = 0;
            for( j = 0; j < ncols; j++ )
               {
               mColMult += columnExpandableMultiplier[j];
               }
            for( i = 0; i < nrows; i++ )
               {
               mRowMult += i < rowExpandableMultiplier.length ? rowExpandableMultiplier[i] : 0;
               }
            // The multipliers are integers but the leftover is a double, so this is floating-point
            // division. Example: 200 pixels wide, columns 30, 40 and 50, no gaps, weights 0, 1 and
            // 3: the leftover is 200-30-90 = 80, one share is 20, and the column widths become 30,
            // 60 and 110. With no expandable columns both values are 0 and the result is NaN,
            // which is never applied.
            whatsLeftForCols = whatsLeftForCols / mColMult;
            whatsLeftForRows = whatsLeftForRows / mRowMult;

            for( j=0; j<ncols; j++ )
               {
               if( columnExpandableMultiplier[j] > 0 )
                  {
                  incrementColWidth[j] = whatsLeftForCols * columnExpandableMultiplier[j];
                  }
               }
            for( i=0; i<nrows; i++ )
               {
               if( i < rowExpandableMultiplier.length && rowExpandableMultiplier[i] > 0 )
                  {
                  incrementRowHeight[i] = whatsLeftForRows * rowExpandableMultiplier[i];
                  }
               }

            int currentX = insets.left;
            int currentY = insets.top;

            // Places the grid column by column; cell (i, j) holds component i*ncols+j, and cells
            // with no component are skipped. Truncating to whole pixels can leave a few pixels
            // unused at the far edge.
            for(j = 0; j < ncols; j++)
               {
               /* Truncate the double size to whole pixels */
               int thisColWidth = (int)( colWidth[j] + incrementColWidth[j] );
               currentY = insets.top;
               for(i = 0; i < nrows; i++)
                  {
                  int componentNum = i*ncols + j;
                  if( componentNum < ncomponents )
                     {
                     /* Truncate the double size to whole pixels */
                     int thisRowHeight = (int)( rowHeight[i] + incrementRowHeight[i] );
                     Component e = target.getComponent(componentNum);
                     e.setBounds(currentX, currentY,
                             thisColWidth, thisRowHeight);
                     currentY += thisRowHeight + getVgap();
                     }
                  }
               currentX += thisColWidth + getHgap();
               }
         }
      }


   public String toString()
      {
      return getClass().getName() + "[hgap=" + getHgap() + ",vgap="
                  + getVgap() + ",rows=" + getRows() + ",cols=" + getColumns() + "]";
      }
   }
