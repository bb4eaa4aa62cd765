/*
 * A spin control that steps through a list of strings instead of numbers. addElement appends an
 * item and selects it. spinUp and spinDown move the index and wrap at either end, and a typed
 * character jumps to the first item that starts with it. The current index is held by the
 * SpinButton base through getSpinValue and setSpinValue, and spinItems supplies the text for that
 * index. getPreferredSize sizes the control from its widest item.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.SpinBar;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextField;

import navigator.NavTrace;

public class TextSpinButton extends SpinButton {

  /**
   * Never assigned, so it stays 0; it is the lowest valid index.
   */
  private int MIN_INDEX;
  private final int DEFAULT_SIZE=10;
  private final int MINIMUM_WIDTH=50;
  private final int ADDITIONAL_WIDTH=25;
  
  public TextSpinButton() {
    // The user cannot edit the text; keyTyped and addElement write it.
    spinField.setEditable(false);
    setSpinValue(MIN_INDEX);
    setResizable(true);
  }

  private Vector spinItems =  new Vector(DEFAULT_SIZE);
  private int preferredWidth;

  protected void MakeLayout() {
    setLayout(new BorderLayout());
    spinField = new JTextField();
    add("Center", spinField);
    spinBar = new SpinBar();
    add("East", spinBar);
  }


  public synchronized void addElement(String text) {
    spinItems.addElement(text);
    setSpinValue(spinItems.size() - 1); //Update the spin value
    spinField.setText(text);
  }


  public int getMinimumValue() {
    return MIN_INDEX;
  }


  /**
   * Returns the item count rather than the last index: three items give 3.
   */
  public int getMaximumValue() {
    if (spinItems == null) return MIN_INDEX;
    else return spinItems.size();
  }


  /**
   * Every item is tested, so the last match wins: with Mon, Tue, Thu and s = "T" the index ends at
   * 2.
   */
  protected void setSpinValue(String s) {
    int MAX_INDEX;

    if   (spinItems == null)
      return;
    else    
      MAX_INDEX = spinItems.size() - 1;

    for (int i = MIN_INDEX; i <= MAX_INDEX; i++)  {
      if (((String) spinItems.elementAt(i)).startsWith(s)) {
        setSpinValue(i);
      }
    }
    return;
  }


  public String getStringValue() {
    if (spinItems == null) {
      return null;
    }
    else {
      // On an empty list elementAt throws ArrayIndexOutOfBoundsException.
      return (String) spinItems.elementAt(getSpinValue());
    }
  }


  
  protected boolean validSpinValue(int index) {
    if (spinItems == null) {
      if (index == MIN_INDEX) return true;
    } else  {
      if (index >= MIN_INDEX && index <= spinItems.size() - 1) {
        return true;
      }
      else {
        return false;
      }
    }
    return true;
  }


  /**
   * Unlike the other overload, the first match wins and becomes the spin value: typing 'T' over
   * Mon, Tue, Thu selects Tue. When nothing matches, the index is unchanged and the method returns
   * false.
   */
  protected boolean validSpinValue(String s) {
    for (int i = MIN_INDEX; i <= spinItems.size() - 1; i++)  {
      if (((String) spinItems.elementAt(i)).startsWith(s)) {
        setSpinValue(i);
        return true;
      }
    }
    return false;
  }


  protected void highlightSelectedField(int field, int direction) {
    spinField.select(0, getStringValue().length());
  }
  

  protected synchronized void
  
spinUp() {
    // With three items, stepping up from index 2 returns to 0.
    if (getSpinValue() + 1 > spinItems.size() - 1)  {
      setSpinValue(MIN_INDEX); // wrap around to the first item
    }
    else  {
      setSpinValue(getSpinValue() + 1);
    }
  }


  protected synchronized void spinDown()  {
    if (getSpinValue() - 1 < MIN_INDEX)  {
      setSpinValue(spinItems.size() - 1); // wrap around to the last item
    }
    else  {
      setSpinValue(getSpinValue() - 1);
    }
  }


  
  public void keyTyped(KeyEvent event) {
    com.ibm.db2.tools.common.CommonTrace trace = new NavTrace(this, "keyTyped()");
    if (event.getSource() == spinField ) {
      validSpinValue(String.valueOf(event.getKeyChar()));
      spinField.setText(getStringValue());
    }
    super.keyTyped(event);
    trace.x();
  }


  /**
   * Width is the larger of 50 and the widest item, plus 25, then raised to preferredWidth if
   * smaller. A widest item of 80 gives 105, or 120 when preferredWidth is 120. Height comes from
   * the base class.
   */
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (spinItems != null && spinItems.size() > 0) {
      FontMetrics fontMetrics = getFontMetrics(spinField.getFont());
      int maxWidth = MINIMUM_WIDTH;

      for (Enumeration e = spinItems.elements(); e.hasMoreElements ();) {
        maxWidth = Math.max(fontMetrics.stringWidth((String)e.nextElement()), maxWidth);
      } //until here, figure out the widest item

      size.width = maxWidth + ADDITIONAL_WIDTH;
      size.width = (size.width < preferredWidth) ? preferredWidth : size.width;
      return size;
    } //if (spinItems != null && spinItems.size() > 0)
    else {
      return size;
    }
  } //end of getPreferredSize


  public void setPreferredWidth(int width) {
    preferredWidth = width;
  }
  
  
  /**
   * Stores the pixel width of the sample string plus the same 25-pixel allowance that
   * getPreferredSize adds.
   */
  public void setPreferredWidth(String string) {
    preferredWidth = getFontMetrics(spinField.getFont()).stringWidth(string) + ADDITIONAL_WIDTH;
  }

  
  public int getPreferredWidth() {
    return preferredWidth;
  }  

} //end class TextSpinButton
