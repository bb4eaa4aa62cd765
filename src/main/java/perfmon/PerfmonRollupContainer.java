/*
 * Table that shows the rollup model with single-row selection and listens to its own mouse and key
 * events. A mouse press maps the visible row to its PVContainerRow, flips that row's
 * add-to-container flag and redraws. If the press lands on a leader in a rollup-rendered column,
 * it also expands or collapses the group. Enter on a selected leader only expands or collapses.
 * PerfmonRollupContainerRenderer calls configureRendererComponent to style leader labels.
 */
package perfmon;

import common.GenericObjectVector;
import common.ObjectDataContainer;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class PerfmonRollupContainer extends ObjectDataContainer
   implements KeyListener, MouseListener
{
   protected JTableHeader hTable;
   protected JScrollPane sTable;
   protected boolean handleSelection = true;
   public static final int LEADER_FOCUS_BORDER = 3;
   /**
    * Static and created once, from the selection background of the first table configured, then
    * shared by every instance.
    */
   protected static Border leaderFocusBorder;

   private final String profileKey = "PERFMON_ROLLUP";

   public PerfmonRollupContainer()
   {
      setProfileKey(profileKey);
      configure();
   }

   /**
    * Only this constructor installs the rollup model and the column 0 renderer; the no-argument
    * form sets neither.
    */
   public PerfmonRollupContainer(GenericObjectVector objs)
   {
      setProfileKey(profileKey);
      setModel(new PerfmonRollupCnrTableModel(objs.getVectorContents(), objs.getVectorColumns(null)));
      TableColumn col = getColumnModel().getColumn(0);
      col.setCellRenderer(new PerfmonRollupContainerRenderer());
      configure();
   }

   public TableColumn getColumn(int index)
   {
      return getColumnModel().getColumn(index);
   }

   private void configure()
   {
      if (leaderFocusBorder == null)
         leaderFocusBorder = BorderFactory.createLineBorder(getSelectionBackground(), 1);
      hTable = getTableHeader();
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      addMouseListener(this);
      addKeyListener(this);
   }

   public void mouseClicked(MouseEvent event)
   {
   }

   public void mousePressed(MouseEvent event)
   {
      // Collect before-mouse click selection
      int [] selectedRowIndicies = this.getSelectedRows();

      if (event.getSource() == this)
      {
         Point location = event.getPoint();
         int row = rowAtPoint(location);
         int col = columnAtPoint(location);
         // Presses outside any cell are ignored.
         if (row < 0 || col < 0)
            return;
         // The visible row must be mapped to a vector index because collapsed groups hide rows;
         // the flag flips for leader rows too.
         PVContainerRow pvrow =
           (PVContainerRow)getObjects().elementAt(((PerfmonRollupCnrTableModel)dataModel).getActualRowIndex(row));

         // toggle whether this row is to be added to the container
         pvrow.toggleAddToContainer();
         ((PerfmonRollupCnrTableModel)dataModel).fireTableDataChanged();

         // Expand and collapse happen only in columns using the rollup renderer, which the
         // GenericObjectVector constructor installs on column 0.
         if ( (getColumn(col).getCellRenderer() instanceof PerfmonRollupContainerRenderer) &&
              (((PerfmonRollupCnrTableModel)dataModel).isLeader(row)) )
         {
            ((PerfmonRollupCnrTableModel)dataModel).toggleExpanded(row);
         }
      }
   }

   public void mouseReleased(MouseEvent event)
   {
   }

   public void keyReleased(KeyEvent event)
   {
      if (event.getSource() == this)
      {
         // The event is consumed only when a leader was toggled.
         if (event.getKeyCode() == KeyEvent.VK_ENTER) // is the enter button pressed?
         {
            // This is a visible row; isLeader and toggleExpanded each map it themselves.
            int row = this.getSelectedRow();
            if (((PerfmonRollupCnrTableModel)dataModel).isLeader(row))
            {
               ((PerfmonRollupCnrTableModel)dataModel).toggleExpanded(row);
               event.consume();
            }
         }
      }
   }

   public void keyTyped(KeyEvent event)
   {
   }

   public void keyPressed(KeyEvent event)
   {
   }

   public void mouseEntered(MouseEvent mevent) {}
   public void mouseExited(MouseEvent mevent) {}

   // Lets the renderer adjust the component that is about to be painted:
   // the background turns blue only if the row is selected and is a LEADER
   // type row, and the component always gets the leader focus border.
   public void configureRendererComponent(JComponent renderComponent,
                                          boolean isSel, boolean hasFocus,
                                          int row, int col)
   {
      // row is a visible row; isLeader maps it to the vector index.
      boolean isLeader =
         ((PerfmonRollupCnrTableModel)getModel()).isLeader(row);

      if (isSel && isLeader)
         renderComponent.setBackground(Color.blue);
      renderComponent.setBorder(leaderFocusBorder);
   }

   /**
    * Returns the shared border whatever the row.
    */
   public Border getCellBorder(int row)
   {
      return leaderFocusBorder;
   }

   public synchronized void finalize()
   {
      hTable = null;
      sTable = null;
   }
}
