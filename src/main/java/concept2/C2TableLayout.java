package concept2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A special layout class that lays out components in a table fashion.
 * Components are added from left to right and top to bottom.
 * Columns widths are bound by the maximum width of all components in the column
 * and the rows heights are bound by the maximum height of all components in the row.
 * The last column is widened to fill the remaining width of the container.
 * You can also set the horizontal and vertical gaps between the cells.
 */
public class C2TableLayout implements LayoutManager {

	/**
	 * These select which component size buildRowColumnArray measures. Any other value falls back
	 * to the preferred size.
	 */
	public static final int kMINSIZE = 0;
	public static final int kPREFERREDSIZE = 1;
	public static final int kMAXSIZE = 2;

	protected int[] m_rowHeights;
	protected int[] m_colWidths;
	protected int m_numRows;
	protected int m_numCols;
	protected int m_horizGap;
	protected int m_vertGap;

	/**
	 * Default Constructor - creates a TableLayout with 1 row and 0 columns, and
	 * zero vertical and horizontal gap.
	 *
	 */
	C2TableLayout() {
		this(1, 0, 0, 0);
	}

	/**
	 * Constructor - Takes the number of rows and columns to be used in the table and
	 * assigns 0 vertical and horizontal gap.
	 *
	 * @param rows
	 *            Number of rows desired for the table (0 for as many as needed)
	 * @param cols
	 *            Number of colums desired for the table (0 for as many as needed)
	 */
	C2TableLayout(int rows, int cols) {
		this(rows, cols, 0, 0);
	}

	/**
	 * Constructor - Specifies number of rows, number of columns, horizontal gap and vertical
	 * gap
	 *
	 * @param rows
	 *            Number of rows to be used in table
	 * @param cols
	 *            Number of columns to be used in table
	 * @param horizgap
	 *            Number of pixels horizontally to be used between the columns
	 * @param vertgap
	 *            Number of pixels vertically to be used between the rows
	 */
	C2TableLayout(int rows, int cols, int horizgap, int vertgap) {
		// At least one count must be fixed, because the other is derived by dividing by it.
		if (rows == 0 && cols == 0) {
			throw new IllegalArgumentException("Both rows and cols cannot be zero");
		}

		m_numRows = rows;
		m_numCols = cols;

		m_horizGap = horizgap;
		m_vertGap = vertgap;
	}

	protected void buildRowColumnArray(Container parent, int size) {
		int noOfComps = parent.getComponentCount();
		int rows = m_numRows;
		int cols = m_numCols;

		// Find out the row and column requirements for the comps
		if (rows == 0) {
			// This is ceiling division. For example, 23 components in 5 columns need 5 rows.
			rows = (noOfComps + cols - 1) / cols;
		} else if (cols == 0) {
			cols = (noOfComps + rows - 1) / rows;
		}

		m_rowHeights = new int[rows];
		// The arrays are replaced on every call, so they only describe the most recent
		// measurement.
		m_colWidths = new int[cols];

                Dimension currSize = null;
		for (int z = 0; z < noOfComps; z++) {
			Component c = parent.getComponent(z);
			// Components fill row by row. When both counts are fixed, more than rows * cols
			// components make the row index run past m_rowHeights.
			int col = z % cols;
			int row = z / cols;

			// Set the row heights
			switch (size) {
			case kMINSIZE:
				currSize = c.getMinimumSize();
				break;
			case kPREFERREDSIZE:
				currSize = c.getPreferredSize();
				break;
			case kMAXSIZE:
				currSize = c.getMaximumSize();
				break;
			default:
				currSize = c.getPreferredSize();
				break;

			}

			// A row is as tall as its tallest cell, and a column is as wide as its widest cell.
			if (currSize.height > m_rowHeights[row]) {
				m_rowHeights[row] = currSize.height;
			}

			// Set the column Widths
			if (currSize.width > m_colWidths[col]) {
				m_colWidths[col] = currSize.width;
			}
		}

		// Set the last column width to the remaining space
		int totalWidth = 0;
		// This sums every column except the last.
		for (int i = 0; i < m_colWidths.length - 1; i++) {
			totalWidth += m_colWidths[i];
		}
		int remainingWidth = (parent.size()).width - totalWidth;
		// The last column grows to fill the container's current width, but never shrinks below its
		// widest cell.
		if (m_colWidths.length > 0 && remainingWidth > m_colWidths[m_colWidths.length-1]) {
			m_colWidths[m_colWidths.length-1] = remainingWidth;
		}
	}

	/**
	 * The column widths include the widened last column, so the width returned is at least the
	 * container's current width.
	 */
	protected Dimension getLayoutSize(Container parent, int sizeType) {
		// Set the border insets
		Insets insets = parent.getInsets();

		int rows = m_numRows;
		int cols = m_numCols;

		// The derived counts are needed here only to count the gaps between cells.
		if (rows == 0) {
			rows = (parent.getComponentCount() + cols - 1) / cols;
		} else if (cols == 0) {
			cols = (parent.getComponentCount() + rows - 1) / rows;
		}

		buildRowColumnArray(parent, sizeType);

		int sumOfWidth = 0;
		for (int i = 0; i < m_colWidths.length; i++) {
			sumOfWidth += m_colWidths[i];
		}

		// There are cols - 1 gaps, so 4 columns with a gap of 2 add 6 pixels.
		int weightedHorizGap = m_horizGap * (cols - 1);
		int realWidth = sumOfWidth + weightedHorizGap + ((insets.left + insets.right));

		int sumOfHeight = 0;
		for (int i = 0; i < m_rowHeights.length; i++) {
			sumOfHeight += m_rowHeights[i];
		}

		int weightedVertGap = m_vertGap * (rows - 1);
		int realHeight = sumOfHeight + weightedVertGap + (insets.top + insets.bottom);

		return new Dimension(realWidth, realHeight);
	}

	// These funstions need to be implemented to satisfy the LayoutManager class
	public void addLayoutComponent(String name, Component comp) {
	}

	// These funstions need to be implemented to satisfy the LayoutManager class
	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return getLayoutSize(parent, kPREFERREDSIZE);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return getLayoutSize(parent, kMINSIZE);
	}

	public void layoutContainer(Container parent) {
		// Set the border insets
		Insets insets = parent.getInsets();
		int rows = m_numRows;
		int cols = m_numCols;

		if (rows == 0) {
			rows = (parent.getComponentCount() + cols - 1) / cols;
		} else if (cols == 0) {
			cols = (parent.getComponentCount() + rows - 1) / rows;
		}

		// Preferred sizes are always used. Cells are never shrunk to fit a smaller container.
		buildRowColumnArray(parent, kPREFERREDSIZE);

		// Place the components in the proper location
		int count = parent.getComponentCount();
		int startx = insets.left;
		int starty = insets.top;
		int x = startx;
		int y = starty;
		int currRow = 0;

		for (int i = 0; i < count; i++) {
			Component comp = parent.getComponent(i);
			int col = i % cols;
			int row = i / cols;
			// When a new row starts, y advances by the previous row's height plus the gap.
			if (row != currRow) {
				x = startx;
				y += m_rowHeights[currRow] + m_vertGap;
				currRow = row;
			}

			int componentHeight = m_rowHeights[row];
			int componentWidth = m_colWidths[col];

			// Each component is stretched to fill its whole cell.
			comp.setBounds(x, y, componentWidth, componentHeight);

			x += componentWidth + m_horizGap;
		}
	}
}
