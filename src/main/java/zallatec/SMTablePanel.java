package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumn;

/**
 * A panel for the diagram used to show the tables and views of the
 * star schema in the SchemaModeler tool.
 * This panel presents a title bar plus a list of columns of the table it describes.
 */
public class SMTablePanel extends JPanel implements MouseListener
{
	private BasicContainer guiTable;
	private JScrollPane scrollPane;
	private DataResource dataResource;

	private static final int TOP_BUFFER = 5;

	private Point lastPointMousePressed, lastPointMouseReleased;

	protected JPanel titlePanel;
	private JLabel titleLabel; // Name
	/**
	 * Kept so freezeSelection can stop the row selection from changing.
	 */
	private FreezeableListSelectionModel selModel;


	public SMTablePanel(DataResource dr)
	{
		super(new BorderLayout());

		CommonTrace trace = CommonTrace.create(this, "SMTablePanel(DataResource)");

		dataResource = dr;

		SMTableModel model = new SMTableModel(dataResource);
		guiTable = new BasicContainer(model);

      selModel = new FreezeableListSelectionModel();

		guiTable.setSelectionModel(selModel);
      // Turn off autoscrolling of the table
      guiTable.setAutoscrolls(false);

		Enumeration en = guiTable.getColumnModel().getColumns();
		// One renderer is shared by every column. It reads its font from guiTable.
		SMTableHeaderRenderer headerRenderer = new SMTableHeaderRenderer(guiTable);

		while (en.hasMoreElements()) {
			TableColumn tc = (TableColumn)en.nextElement();
			tc.setHeaderRenderer(headerRenderer);
		}

		scrollPane = new JScrollPane(guiTable);
		scrollPane.setMinimumSize(new Dimension(50, 50));


		this.setLayout(new BorderLayout());

		titlePanel = makeTitlePanel();
		add(titlePanel, BorderLayout.NORTH);

		add(scrollPane, BorderLayout.CENTER);

		// Records the last press and release points, in table coordinates.
		guiTable.addMouseListener(this);

		CommonTrace.exit(trace);
	} 

	private JPanel makeTitlePanel() {
		JPanel panel = new JPanel();
        panel.setBorder(new EtchedBorder());
        panel.setLayout(new BorderLayout());

		titleLabel = new JLabel(dataResource.getSchema() + "." + dataResource.getName());
		panel.add(titleLabel, BorderLayout.WEST);

		return panel;
	}

	/**
	 * Overrides the JComponent method so that it will alter the font
	 * of GUI table and title label as well (in addition to its own).  The GUI table
	 * is skipped if it has not been set for the container yet.
	 * @param newFont  the new Font of the panel
	 */
	public void setFont(Font newFont)
	{

		if ( guiTable != null )
		{
			// Only reacts to a real font change. Row height is max(font height + 3, 16): a 12 px
			// font gives 16, a 20 px font gives 23.
			if ( !( guiTable.getFont().equals(newFont) ) )
			{
				guiTable.setFont(newFont);
				guiTable.getTableHeader().setFont(newFont);

				// Adjust the rows so that they will fit the font.
				FontMetrics metrics = getFontMetrics(newFont);

				guiTable.setRowHeight(Math.max(metrics.getHeight() + 3,
															16)
											);
			}
		}

		if ( titleLabel != null )
		{
			if ( !(titleLabel.getFont().equals(newFont)) )
			{
				titleLabel.setFont(newFont);
			}
		}

		super.setFont(newFont);  // ( JComponent.setFont() )
	}


	/**
	 * Let's the panel know that the selection in the panel is to be left
	 * as it is, that there should be no extension/dilution to the
	 * current selection.
	 * @param shouldBeFrozen  true turns ON the freeze (keep current selection)
	 */
	public void freezeSelection(boolean shouldBeFrozen) {
		selModel.setFrozen(shouldBeFrozen);
	}


	public void setVWObject(DataResource dr) {

		CommonTrace trace = CommonTrace.create(this, "setVWObject");

		SMTableModel model = new SMTableModel(dr);
		guiTable.setModel(model);
		// Uses getQualifiedName here, while the constructor builds the title from schema and name.
		titleLabel.setText(dr.getQualifiedName());

		CommonTrace.exit(trace);
	}

	/**
	 * Shifts focus (either primary or secondary) to the given columnName in the table.
	 * @param col  the column that focus should shift to
	 * @param isPrimaryShift  true for primary shift, false for secondary
	 */
	public void highlightColumn(Column col, boolean isPrimaryShift) {

		CommonTrace trace = CommonTrace.create(this, "highlightColumn(" + isPrimaryShift + ")");

		SMTableModel tableModel = (SMTableModel)guiTable.getModel();
		int index = tableModel.getColumnIndex(col);
		ListSelectionModel selModel = guiTable.getSelectionModel();

		// A primary shift replaces the selection. A secondary shift adds the row to it.
		if (isPrimaryShift == true) {
		  selModel.clearSelection();
		}

		selModel.addSelectionInterval(index, index);

		CommonTrace.exit(trace);
	}
	/**
	 * Clears any selection from the list of the columns
	 */
	public void clearSelection() {
		guiTable.getSelectionModel().clearSelection();
	}

	/**
	 * Returns an array of the selected rows in the container.  This is
	 * used to get columns that are selected.  A '0' row index is the first
	 * visible column of the panel.
	 * @return  an array <code>int[]</code> that will be the selected rows;
	 *				  is empty in there is no selection.
	 */
	public int[] getSelectedRows() {
		return guiTable.getSelectedRows();
	}

	/**
	 * Returns the pixel-wise distance away from the top of the panel that the GRAPHIC center of
	 * the given <code>row</code> is located.  This is meant as a vertical location or distance
	 * away from the top of the panel to the center of a row. "0" is the top.
	 * @param row the row number of which the distance should be found
	 * @return  the vertical pixel distance away from the top; 0 will be returned if the given
	 *				  <code>row</code> was not an actual row of the GUI table
	 */
	public int getDistanceFromTopToRow(int row) {

		// Rows beyond the row count give 0.
		if (row > guiTable.getRowCount()) {
		  return 0;
		}

		// Example: header 20, row height 16, title 24 puts row 0 at 20 + 8 + 24 = 52. Row 2 with
		// margin 1 is 52 + 2 × 17 = 86, and a scroll of 30 brings it to 56.
		int valueToReturn = guiTable.getTableHeader().getHeight() +
							guiTable.getRowHeight()/2 +
							titlePanel.getHeight();
		for (int i=0; i < row; i++) {
			valueToReturn += guiTable.getRowHeight() + guiTable.getRowMargin();
		}

		int vScroll = scrollPane.getVerticalScrollBar().getValue();
		scrollPane.getViewportBorderBounds();

		// Readjust for the scrolling that has occurred
		valueToReturn -= vScroll;

		// Rows scrolled out above the view are pinned at TOP_BUFFER (5) instead of going lower or
		// negative.
		if (valueToReturn < SMTablePanel.TOP_BUFFER) {
			valueToReturn = SMTablePanel.TOP_BUFFER;
		}

		return valueToReturn;
	}

	/**
	 * Returns the amount that this panel is scrolled horizontally within its view
	 * @return  an int indicating how far this panel is scrolled horizontally
	 */
	public int getHorizontalScrollAmount() {
		return scrollPane.getHorizontalScrollBar().getValue();
	}

	/**
	 * Returns the amount that this panel is scrolled vertically within its view
	 * @return  an int indicating how far this panel is scrolled vertically
	 */
	public int getVerticalScrollAmount() {
		return scrollPane.getVerticalScrollBar().getValue();
	}


	/**
	 * Designed to add the given listener to the panel's vertical scroller ONLY.
	 * The listener will be notified whenever the vertical scrolling
	 * adjusts.
	 *
	 * @param listener  the AdjustmentListener that wants to be informed of adjust events
	 */
	public void addAdjustmentListenerToVerticalScrollbar(AdjustmentListener listener) {
		scrollPane.getVerticalScrollBar().addAdjustmentListener(listener);
	}

	/**
	 * Designed to remove the given listener to the panel's vertical scroller ONLY
	 *
	 * @param listener  the AdjustmentListener that no longer wants to be informed of adjust events
	 */
	public void removeAdjustmentListenerFromVerticalScrollbar(AdjustmentListener listener) {
		scrollPane.getVerticalScrollBar().removeAdjustmentListener(listener);
	}

	/**
	 * Designed to add the given listener to the table's mouse listeners list.
	 *
	 * @param listener  the MouseListener that wants to be informed of mouse events
	 */
	public void addMouseListenerToTable(MouseListener listener) {
		guiTable.addMouseListener(listener);
	}


	/**
	 * Designed to remove the given listener to the table's mouse listeners list.
	 *
	 * @param listener  the MouseListener that no longer want to be informed of mouse actions
	 */
	public void removeMouseListenerFromTable(MouseListener listener) {
		guiTable.removeMouseListener(listener);
	}

	/**
	 * Null until the first press on the table.
	 */
	public Point getLastPointMousePressed() {
		return lastPointMousePressed;
	}

	public Point getLastPointMouseReleased() {
		return lastPointMouseReleased;
	}

	/**
	 * Returns -1 when the point is over no row.
	 */
	public int getRowAtPoint(Point point) {
		return guiTable.rowAtPoint(point);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		lastPointMousePressed = e.getPoint();
	}

	public void mouseReleased(MouseEvent e) {
		lastPointMouseReleased = e.getPoint();
	}
}
