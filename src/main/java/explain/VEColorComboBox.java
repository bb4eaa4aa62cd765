/*
 * Combo box preloaded with fifteen pooled color names in a fixed order, so a given index always
 * names the same entry.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JComboBox;

import navigator.NavTrace;

/**
 * Combo box listing the selectable node colors<br>
 */

class VEColorComboBox extends JComboBox
{
  public VEColorComboBox()
  {
    CommonTrace trace = new NavTrace(this, "VEColorComboBox");
    // Pool keys run contiguously from 148 to 162; inserting an item would shift every later index.
    addItem(VeStringPool.get(148));
    addItem(VeStringPool.get(149));
    addItem(VeStringPool.get(150));
    addItem(VeStringPool.get(151));
    addItem(VeStringPool.get(152));
    addItem(VeStringPool.get(153));
    addItem(VeStringPool.get(154));
    addItem(VeStringPool.get(155));
    addItem(VeStringPool.get(156));
    addItem(VeStringPool.get(157));
    addItem(VeStringPool.get(158));
    addItem(VeStringPool.get(159));
    addItem(VeStringPool.get(160));
    addItem(VeStringPool.get(161));
    addItem(VeStringPool.get(162));
    trace.x();
  }

  public synchronized void finalize()
  {
    // Only traces around the superclass finalizer, swallowing any Throwable it throws.
    CommonTrace trace = new NavTrace(this, "finalize()");
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VEColorComboBox

// end of VEColorComboBox
