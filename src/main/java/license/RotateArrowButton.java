/*
 * A check box that shows a right-pointing triangle when unselected and a down-pointing one when
 * selected, both drawn as ShapeIcons. It remembers the last action listener added. setEnabled and
 * setActionEnabled use it to detach or reattach that listener, and they turn both arrows black or
 * grey.
 */
package license;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class RotateArrowButton extends JCheckBox {

  public ShapeIcon downArrow;
  public ShapeIcon rightArrow;
  
  private ActionListener listener;
  private boolean listenerAdded;
  
  RotateArrowButton(String label) {
    super(label);
    // downward pointing triangle
    int[] xPts = new int[4];
    int[] yPts = new int[4];
    xPts[0]    = 1;
    xPts[1]    = 15;
    xPts[2]    = 8;
    xPts[3]    = 1;
    yPts[0]    = 5;
    yPts[1]    = 5;
    yPts[2]    = 12;
    yPts[3]    = 5;
    
    downArrow = new ShapeIcon(xPts, yPts, 4);
    downArrow.setShadowLine(1,4,15,4,true);
    downArrow.setShadowLine(8,13,15,6,false);
    // right pointing triangle
    
    xPts[0]    = 2;
    xPts[1]    = 2;
    xPts[2]    = 9;
    xPts[3]    = 2;
    yPts[0]    = 1;
    yPts[1]    = 14;
    yPts[2]    = 8;
    yPts[3]    = 1;
    rightArrow = new ShapeIcon(xPts, yPts, 4);
    rightArrow.setShadowLine(1,1,1,14,true);
    rightArrow.setShadowLine(2,0,9,7,true);
    
    // Unselected shows the right arrow and selected shows the down arrow.
    super.setIcon(rightArrow);
    super.setSelectedIcon(downArrow);
  }

  public void addActionListener(ActionListener listener) {
    super.addActionListener(listener);
    // Only the latest listener is remembered, and that is the one the enable methods remove and
    // re-add.
    this.listener = listener;
    listenerAdded = true;
  }

  public void setActionEnabled(boolean b) {
    // Unlike setEnabled, this keeps the button itself enabled. Passing false only greys the
    // arrows, shows the right arrow even when selected, and removes the remembered listener so
    // that clicks do nothing.
    super.setEnabled(true);
    if (b == true) {
      super.setSelectedIcon(downArrow);
      rightArrow.setFillColor(Color.black);
      downArrow.setFillColor(Color.black);
      if (!listenerAdded) {
   	    addActionListener(listener);
  	    listenerAdded = true;
      }
    } else {
      super.setSelectedIcon(rightArrow);
      rightArrow.setFillColor(Color.gray);
      downArrow.setFillColor(Color.gray);
      if (listenerAdded) {
	    listenerAdded = false;
	    removeActionListener(listener);
      }
    }
  }
  
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    if (b == true) {
      super.setSelectedIcon(downArrow);
      rightArrow.setFillColor(Color.black);
      downArrow.setFillColor(Color.black);
      if (!listenerAdded) {
   	    addActionListener(listener);
  	    listenerAdded = true;
      }
    } else {
      super.setSelectedIcon(rightArrow);
      rightArrow.setFillColor(Color.gray);
      downArrow.setFillColor(Color.gray);
      if (listenerAdded) {
	    listenerAdded = false;
	    removeActionListener(listener);
      }
    }
  }

  /**
   * These no-argument overloads do nothing. The inherited one-argument setters used in the
   * constructor still apply.
   */
  public void setIcon() {
  }

  public void setSelectedIcon() {
  }
}
