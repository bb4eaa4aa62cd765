/*
 * A CardLayout that reports one fixed size as its preferred, minimum and maximum size, 300×250
 * unless setFixedSize replaces it. The superclass sizes are still computed but discarded.
 */
package calbefen;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;

public class FixedCardLayout extends CardLayout
{
    int fixedWidth = 300;
    int fixedHeight = 250;
    /**
     * Built once from the two ints, so changing fixedWidth or fixedHeight later has no effect.
     * setFixedSize stores the caller's Dimension itself.
     */
    Dimension fixedDim = new Dimension(fixedWidth,fixedHeight);

    public void setFixedSize(Dimension d)
    {
        fixedDim = d;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        synchronized(parent.getTreeLock()) {
            super.preferredLayoutSize(parent);
            return fixedDim;
        }
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        synchronized(parent.getTreeLock()) {
            super.minimumLayoutSize(parent);
            return fixedDim;
        }
    }

    public Dimension maximumLayoutSize(Container parent)
    {
        super.maximumLayoutSize(parent);
        return fixedDim;
    }
}
