package perfmon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Vector;

/**
 * Allows placement of components on the same tier at different heights.  Used by
 * PositionControllablePanel.
 *
 * @see PositionControllablePanel
 */
public class PositionControllableLayout implements LayoutManager2 {
  /**
   * Entry i belongs to the component at container index i. Components are only recorded when added
   * with a PositionControllableConstraint, and the layout methods cast entry i without checking.
   */
  private Vector listOfConstraints = new Vector(10);   // PositionControllableConstraint
  private int widthOfWidestComponent, minHeight, preferredWidth, preferredHeight;
  /**
   * Stays true until a minimum or preferred size has been computed. Until then, arrangeVertically
   * recomputes the sizes itself.
   */
  private boolean sizeUnknown = true;

  public Vector getConstraints() {
    return listOfConstraints;
  }

  public String toString() {
    return this.getClass().getName();
  }

  /**
   * Need this method only because this class implements the public void addLayoutComponent(String name, Component comp) method
   * of the LayoutManager interface.  It is an interface-related hack.
   */
  public void addLayoutComponent(String name, Component comp) {
    // Do nothing
  }

  public void layoutContainer(Container target) {
    arrangeVertically(target);
  }

  public Dimension minimumLayoutSize(Container target) {
    Dimension min = new Dimension(0, 0);

     setSizes(target);
     Insets insets = target.insets();
     // Minimum width is the widest minimum width. Minimum height is the same total as the
     // preferred height.
     min.width = widthOfWidestComponent + insets.left + insets.right;
     min.height = minHeight + insets.top + insets.bottom;
     sizeUnknown = false;

     return min;
  }

  public Dimension preferredLayoutSize(Container target) {
    Dimension d = new Dimension(0, 0);

    setSizes(target);
    Insets insets = target.insets();
    d.width = preferredWidth + insets.left + insets.right;
    d.height = preferredHeight + insets.top + insets.bottom;
    sizeUnknown = false;

    return d;
  }

  /**
   * Even methods that are useless must be implemented since this class implements an interface and thus must
   * implement all methods.
   */
  public void removeLayoutComponent(Component comp) {
    // Do nothing
  }

  /**
   * Records the constraint if it is a PositionControllableConstraint and sizes the component to its preferred size.
   */
  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof PositionControllableConstraint) {
      listOfConstraints.addElement(constraint);
      // The component starts at its preferred size before any layout pass runs.
      comp.setSize(comp.getPreferredSize());
    }
  }

  /**
   * Even methods that are useless must be implemented since this class implements an interface and thus must
   * implement all methods.
   */
  public float getLayoutAlignmentX(Container target) {
    return 0.0f;
  }

  /**
   * Even methods that are useless must be implemented since this class implements an interface and thus must
   * implement all methods.
   */
  public float getLayoutAlignmentY(Container target) {
    return 0.0f;
  }

  /**
   * Even methods that are useless must be implemented since this class implements an interface and thus must
   * implement all methods.
   */
  public void invalidateLayout(Container target) {
    //Do nothing
  }

  /**
   * Even methods that are useless must be implemented since this class implements an interface and thus must
   * implement all methods.
   */
  public Dimension maximumLayoutSize(Container target) {
    return target.getMaximumSize();
  }

  /**
   * Positions the components in a container at the relative locations specified by their
   * PositionControllableConstraint values.
   */
  private void arrangeVertically(Container target) {
    Component comp;
    Dimension d;
    PositionControllableConstraint constraint;
    Point anchorLocation;
    int totalWidth, totalHeight,compWidth, compHeight, compX = 0, compY = 0, padding, minY, i, j, clipHeight = 0;
    int nComp = target.countComponents();
    Insets insets = target.insets();

    totalWidth = target.getSize().width - (insets.left + insets.right);
    totalHeight = target.getSize().height - (insets.top + insets.bottom);

    // Figure out sizes again in case they've changed
    if(sizeUnknown) {
      setSizes(target);
    }

    int height = insets.top; // Height used by all previous components at previous levels
    int yOffset = insets.top;
    for(i = 0; i < nComp; i++) {
      comp = target.getComponent(i);
      if(comp.isVisible()) {
        d = comp.getPreferredSize();
        compWidth = d.width;
        compHeight = d.height;
        // This index lookup relies on the container order matching the order in which constraints
        // were added.
        constraint = (PositionControllableConstraint) listOfConstraints.elementAt(i);
        anchorLocation = constraint.getAnchorLocation();
        // minY keeps this component below the bottom edge of the previous visible one, plus its
        // own top inset.
        minY = height + constraint.getInsets().top;
        // yOffset is the container's top inset only for the first visible component, because it is
        // cleared after each placement.
        padding = yOffset + constraint.getInsets().top;

        // Determine y coordinate on which component should lie; an unknown anchor position keeps the previous y
        switch(constraint.getRelativeAnchorPosition()) {
          case 1: // anchored to center row
            // The middle of the component sits on the anchor. For example, anchor y 100, height 40
            // and padding 5 give 85, raised to minY if minY is larger.
            compY = Math.max(anchorLocation.y - (d.height / 2) + padding, minY);
            break;
          case 2: // anchored to lower row
            compY = Math.max(anchorLocation.y - d.height + padding, minY);
            break;
          case 3: // anchored to upper row
            compY = Math.max(anchorLocation.y + padding, minY);
            break;
        } // end switch

        int fixedHeight = constraint.getFixedHeight();

        // Figure out amount of height required by components lower in the priority chain by summing
        // the heights of all the components that follow the current one.
        int heightForFeeCompOfHigherPriority = 0;
        // Every later component is counted, including invisible ones. A fixed height replaces the
        // preferred height when it is positive.
        for(j = i + 1; j < nComp; j++) {
          Component peerComp = target.getComponent(j);
          PositionControllableConstraint peerConstraint = (PositionControllableConstraint) listOfConstraints.elementAt(j);
          int peerFixedHeight = peerConstraint.getFixedHeight();
          if(peerFixedHeight > 0) {
            heightForFeeCompOfHigherPriority += peerFixedHeight;
          }
          else {
            heightForFeeCompOfHigherPriority += peerComp.getPreferredSize().height;
          }
        }
        // Applied after the minY check, so leaving room for later components wins over staying
        // below the previous one. For example, totalHeight 300, 120 needed below and height 40 cap
        // y at 140.
        compY = Math.min(compY, totalHeight - heightForFeeCompOfHigherPriority - d.height);

        if(fixedHeight > 0) {
          // Keep the clip height constraint
          compHeight = fixedHeight;
          // The fixed height includes the constraint's top and bottom insets. For example, 50 with
          // insets 5 and 5 leaves 40, and the result is never below 0.
          compHeight = Math.max(compHeight - constraint.getInsets().top - constraint.getInsets().bottom, 0);
        }

        if(constraint.isExpandWidth()) {
          // Reset the comp's width to be as wide as what it's being placed into
          compWidth = totalWidth;
          // Full inner width minus the constraint's side insets, clamped at 0.
          compWidth = Math.max(compWidth - constraint.getInsets().left - constraint.getInsets().right, 0);
        }
        yOffset = 0;
        // x is always the container's left inset plus the constraint's left inset. Only y varies
        // between components.
        comp.reshape(insets.left + constraint.getInsets().left, compY, compWidth, compHeight);
        // Compute the height used up by all processed components for use in determining where next
        // component should go (lower heights).
        height = compY + compHeight;
      } // end if(comp.isVisible())
    } // end for(i < nComp)
  }

  /**
   * Sets instance data from the preferred and minimum sizes of all the visible components.
   */
  private void setSizes(Container target) {
    Component comp;
    Dimension d;
    PositionControllableConstraint constraint;
    int nComp = target.getComponentCount();
    Object name = null;
    preferredWidth = 0;
    preferredHeight = 0;
    widthOfWidestComponent = 0;
    minHeight = 0;

    for(int i = 0; i < nComp; i++) {
      comp = target.getComponent(i);
      if(comp.isVisible()) {
        d = comp.getPreferredSize();
        constraint = (PositionControllableConstraint) listOfConstraints.elementAt(i);
        Insets insets = constraint.getInsets();
        // With this flag, the constraint's insets shift the component but add nothing to the
        // preferred size.
        if(constraint.useInsetsForPositioningOnly()) {
          preferredWidth = Math.max(d.width, preferredWidth);
          preferredHeight += d.height;
        }
        else {
          preferredWidth = Math.max(d.width + insets.left + insets.right, preferredWidth);
          preferredHeight += d.height + insets.top + insets.bottom;
        }
        widthOfWidestComponent = Math.max(comp.getMinimumSize().width, widthOfWidestComponent);
        // The minimum height tracks the running preferred total.
        minHeight = preferredHeight;
      } // end if(comp.isVisible())
    } // end for(i < nComp)
  }

  /**
   * Positions the visible components diagonally, spreading the spare width and height evenly between them.
   */
  private void arrangeDiagonally(Container target) {
    Component comp;
    Dimension d;
    int totalWidth, totalHeight;
    int compX = 0;
    int nComp = target.countComponents();
    int previousWidth = 0, previousHeight = 0;
    Insets insets = target.insets();

    totalWidth = target.getSize().width - (insets.left + insets.right);
    totalHeight = target.getSize().height - (insets.top + insets.bottom);
    int xCompDiff = 0, yCompDiff = 0;
    boolean enoughRoomHorizontally = false;

    // Figure out sizes again in case they've changed
    if(sizeUnknown) {
      setSizes(target);
    }

    // Check to see if there's enough width for honoring proportioned requests
    if(totalWidth > widthOfWidestComponent) {
      enoughRoomHorizontally = true;
    }

    if(totalWidth != preferredWidth) {
      if(nComp > 1) {
        xCompDiff = (totalWidth - preferredWidth) / (nComp - 1);
      }
    }

    if(totalHeight > preferredHeight) {
      if(nComp > 1) {
        yCompDiff = (totalHeight - preferredHeight) / (nComp - 1);
      }
    }
    int height = insets.top;
    for(int i = 0; i < nComp; i++) {
      comp = target.getComponent(i);
      if(comp.isVisible()) {
        d = comp.getPreferredSize();
        if(i > 0) {
          // Place component proportionally
          if(enoughRoomHorizontally) {
            compX += previousWidth / 2 + xCompDiff;
          }
          height += previousHeight + yCompDiff;
        }
        if(enoughRoomHorizontally && ((compX + d.width) > (target.getSize().width - insets.right))) {
          compX = target.getSize().width - insets.right - d.width;
        }
        comp.reshape(compX, height, d.width, d.height);
        previousWidth = d.width;
        previousHeight = d.height;
      } // end if(comp.isVisible())
    } // end for(i < nComp)
  }

  public synchronized void finalize() {
    listOfConstraints = null;
  }
}
