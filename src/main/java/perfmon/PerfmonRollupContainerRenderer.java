/*
 * Draws rollup table cells as labels with icons. Leader rows each get their own label, cached by
 * vector index and styled through PerfmonRollupContainer.configureRendererComponent, with separate
 * icons for expanded and collapsed groups. Every other row reuses this label: a subject row shows
 * an icon chosen by its add-to-container flag, and any other row shows no icon. The table must be
 * a PerfmonRollupContainer using a PerfmonRollupCnrTableModel, since both are cast without checks.
 */
package perfmon;

import common.ImageRepository;

import java.awt.Component;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PerfmonRollupContainerRenderer extends JLabel
   implements TableCellRenderer, Serializable
{
   protected Hashtable leaders;
   protected static ImageIcon expandedImg, contractedImg, indentedImg;

   /**
    * Loaded once per class. Slots 0 and 1 mark expanded and collapsed leaders; slots 2 and 3 mark
    * subjects that are not added and added.
    */
   private static ImageIcon[] icon = new ImageIcon[4];
   static
   {
      icon[0] = ImageRepository.getIcon(118);
      icon[1] = ImageRepository.getIcon(119);
      icon[2] = ImageRepository.getIcon(120);
      icon[3] = ImageRepository.getIcon(221);
   }

   public PerfmonRollupContainerRenderer()
   {
      super();
      setIconTextGap(0);
      leaders = new Hashtable(50);
   }

   public void updateUI()
   {
      super.updateUI();
   }

   public String getTextValue(Object o)
   {
      if (o == null)
         return "";
      else
        return o.toString();
   }

   public Component getTableCellRendererComponent
    (JTable table, Object value, boolean isSelected,
     boolean hasFocus, int row, int column)
   {
      JLabel retLabel;

      PerfmonRollupCnrTableModel model = (PerfmonRollupCnrTableModel)table.getModel();

      if (model.isLeader(row))
      {
         Object html = null;

         // Leader labels are kept apart from this shared label so each keeps its own text, icon
         // and border between paints.
         Integer key = new Integer(model.getActualRowIndex(row));
         if (leaders.containsKey(key))
            retLabel = (JLabel)leaders.get(key);
         else
         {
            retLabel = new JLabel();
            retLabel.setIconTextGap(0);
            leaders.put(key, retLabel);
         }
         retLabel.setText(getTextValue(value));
         ((PerfmonRollupContainer)table).configureRendererComponent
            (retLabel, isSelected, hasFocus, row, column);

         if (model.isExpanded(row))
            retLabel.setIcon(icon[0]);
         else
            retLabel.setIcon(icon[1]);

         return retLabel;
      }
      else
      {
         // Non-leader rows share this one label, so both text and icon are reset on every call.
         setText(getTextValue(value));
         if (model.isSubject(row))
         {
            if (((PVContainerRow)model.getObjects().elementAt(model.getActualRowIndex(row))).getAddToContainer())
            {
               setIcon(icon[3]);
            }
            else
            {
               setIcon(icon[2]);
            }
         }
         else
            setIcon(null);
         return this;
      }
   }

   public synchronized void finalize()
   {
      leaders = null;
   }
}
