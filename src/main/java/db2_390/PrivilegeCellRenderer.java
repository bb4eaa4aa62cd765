/*
 * Renders privilege cells with an icon for the level and bold text for user changes, and tints
 * every cell of one marked model row. The sorter, when set, maps each view row back to its model
 * row, so the mark follows the data after sorting.
 */
package db2_390;

import common.BasicContainerSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a privilege cell (a PrivilegeDisplayObject): its icon and letter, bold when the user
 * changed it. The row marked with setMark (a model row, mapped through the sorter) is the one
 * whose column privileges are shown beside the table, and is drawn on a tinted background.
 */
public class PrivilegeCellRenderer extends DefaultTableCellRenderer
{
   /** Icons of the three levels; the images are not shipped, so they are blank placeholders. */
   public static final ImageIcon grantIcon = blankIcon();
   public static final ImageIcon allowIcon = blankIcon();
   public static final ImageIcon revokeIcon = blankIcon();

   static final Color markColor = new Color(230, 230, 250);

   protected BasicContainerSorter sorter;
   /**
    * Model row index to tint; -1 means no row is marked.
    */
   protected int mark = -1;

   public PrivilegeCellRenderer()
   {
      setHorizontalAlignment(SwingConstants.CENTER);
   }

   static ImageIcon blankIcon()
   {
      return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
   }

   public void setSorter(BasicContainerSorter sorter)
   {
      this.sorter = sorter;
   }

   public int getMark()
   {
      return mark;
   }

   public void setMark(int row)
   {
      mark = row;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // One renderer component serves every cell, so icon and font are set afresh each time;
      // otherwise the last cell's icon would stay.
      setIcon(null);
      if (value instanceof PrivilegeDisplayObject)
      {
         PrivilegeDisplayObject pdo = (PrivilegeDisplayObject) value;
         // An unchanged cell below grant and yes level gets no icon; a changed one shows the
         // revoke icon.
         if (pdo.getLevel() == Privilege.GRANT_LEVEL)
            setIcon(grantIcon);
         else if (pdo.getLevel() == Privilege.YES_LEVEL)
            setIcon(allowIcon);
         else if (pdo.isModified())
            setIcon(revokeIcon);
         Font f = table.getFont();
         setFont(pdo.isModified() ? f.deriveFont(Font.BOLD) : f);
      }
      // DefaultTableCellRenderer keeps a background set on it as the unselected color for later
      // cells, so every unselected cell sets its background again, tinted or not.
      if (!isSelected && mark >= 0)
      {
         int trueRow = (sorter != null) ? sorter.getTrueRowIndex(row) : row;
         setBackground(trueRow == mark ? markColor : table.getBackground());
      }
      else if (!isSelected)
         setBackground(table.getBackground());
      return this;
   }
}
