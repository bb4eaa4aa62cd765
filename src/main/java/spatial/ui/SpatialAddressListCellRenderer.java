/*
 * Draws each address-component list entry as the value's text followed by a suffix string picked
 * by its position in the list. US lists use pool entries 102 to 105 for positions 0 to 3, and
 * other lists use 106 to 115 for positions 0 to 9. Colors and border come from the UI defaults,
 * depending on selection and focus.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketListDefaultCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

import spatial.GseStringPool;

public class SpatialAddressListCellRenderer extends SloshBucketListDefaultCellRenderer {

  private boolean fUSAddress = true;

  public SpatialAddressListCellRenderer(boolean fUSAddress) {
    this.fUSAddress = fUSAddress;
  }

  public Component getListCellRendererComponent(JList list,
                                        Object value,
                                        int index,
                                        boolean isSelected,
                                        boolean cellHasFocus) {

    // The same label is reused for every cell, so it is made opaque to paint its background and
    // any icon left from an earlier cell is cleared.
    setOpaque(true);
    setIcon(null);
    String s = "";

    // Positions past the last handled one (3 for US, 9 otherwise) keep the empty suffix, so only
    // the value's text is shown. For example, position 4 in a non-US list uses pool entry 110.
    if (fUSAddress)
    {
      if (index == 0)
      {
        s = GseStringPool.get(102);
      }
      else if (index == 1)
      {
        s = GseStringPool.get(103);
      }
      else if (index == 2)
      {
        s = GseStringPool.get(104);
      }
      else if (index == 3)
      {
        s = GseStringPool.get(105);
      }
    }
    else
    {
      if (index == 0)
      {
        s = GseStringPool.get(106);
      }
      else if (index == 1)
      {
        s = GseStringPool.get(107);
      }
      else if (index == 2)
      {
        s = GseStringPool.get(108);
      }
      else if (index == 3)
      {
        s = GseStringPool.get(109);
      }
      else if (index == 4)
      {
        s = GseStringPool.get(110);
      }
      else if (index == 5)
      {
        s = GseStringPool.get(111);
      }
      else if (index == 6)
      {
        s = GseStringPool.get(112);
      }
      else if (index == 7)
      {
        s = GseStringPool.get(113);
      }
      else if (index == 8)
      {
        s = GseStringPool.get(114);
      }
      else if (index == 9)
      {
        s = GseStringPool.get(115);
      }
    }

    // value must not be null, since toString() is called on it directly.
    setText(value.toString() + s);
    // uiDefaults comes from the base renderer; the selected or normal list colors are chosen for
    // each cell on every call.
    setBackground(uiDefaults.getColor(isSelected ? "List.selectionBackground" : "List.background"));
    setForeground(uiDefaults.getColor(isSelected ? "List.selectionForeground" : "List.foreground"));
    // Cells without focus get the border of a new plain JLabel, so the focus border does not stay
    // on a reused component.
    setBorder(cellHasFocus ? uiDefaults.getBorder("List.focusCellHighlightBorder") : (new JLabel()).getBorder());
    return this;
  }

  public synchronized void finalize() {
    // Anything thrown by the superclass finalizer is ignored so that the exit trace always runs.
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    try {
      super.finalize();
    } catch (Throwable t) {
    }
    CommonTrace.exit(trace);
  }

}
