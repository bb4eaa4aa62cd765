/*
 * Builds a header cell with a bold label, darker parity shading and, if sortable, a sort button on
 * the east side.
 */
package concept2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

public class C2ColumnHeader extends C2Cell {

   protected boolean m_sortable = false;
   protected SortButton m_sortButton; 

   // Colors
   public static final Color kEVEN_BKHDR_COL = new Color(200,200,200);
   public static final Color kODD_BKHDR_COL = new Color(210,210,210);

   public SortButton getSortButton() {
      return m_sortButton;
   }

   public boolean isSortable() {
      return m_sortable;
   }

   C2ColumnHeader(String name, String value, boolean sortable, int ord) {
      super(name, value, ord);
      // Replaces the data type the C2Cell constructor just set.
      m_cellType = kCELL_HDR;
      m_sortable = sortable;

      // Only sortable headers get a button, so getSortButton returns null for the others.
      if (m_sortable) {
         m_sortButton = new SortButton(0);
         super.add(m_sortButton, BorderLayout.EAST);
      }

      // Change the current font to bold so can be easily distinguished.
      Font oldFont = getFont();
      Font labelFont;
      // getFont can be null when no font is set on this panel or its parents, so a bold 12-point
      // SansSerif is used instead.
      if (oldFont == null)
         labelFont = new Font("SansSerif", Font.BOLD, 12);
      else
         labelFont = new Font(oldFont.getName(),Font.BOLD,oldFont.getSize());
      m_label.setFont(labelFont);

      // shade the background
      if (m_colOrdinal == C2Cell.kEVENCOLUMN)
         super.setBackground(kEVEN_BKHDR_COL);
      else
         super.setBackground(kODD_BKHDR_COL);

   } // C2ColumnHeader

   /**
    * Builds a header without a sort button.
    */
   C2ColumnHeader(String name, String value, int ord) {
      this(name, value, false, ord);
   }

} // C2ColumnHeader
