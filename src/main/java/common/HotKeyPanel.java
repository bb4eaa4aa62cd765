/*
 * A CommonPanel base that ties a panel to its HotKeyFrame and help id, and gives subclasses empty
 * listener methods to override. The owner, help name and hot key name from the constructor are
 * carried into every panel getPanel makes, so nested panels share the frame and help topic.
 * getInsets adds the insets given to setInsets to the border's insets, and layout managers read
 * these to keep that space free.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;

/**
 * A panel of a HotKeyFrame (a notebook page, a part of the window) that knows its help topic and
 * can be given insets, the space kept free inside its edges. It is the action, item, focus,
 * key, mouse and window listener its subclasses are passed as; they override the methods they
 * need and call the super method.
 */
public class HotKeyPanel extends CommonPanel implements ActionListener, ItemListener,
  FocusListener, KeyListener, MouseListener, MouseMotionListener, WindowListener
{
  /**
   * Null when the panel was built with the no-argument constructor.
   */
  protected HotKeyFrame owner;
  /**
   * Not read here except to pass it on to the panels getPanel makes.
   */
  protected String hotKeyString;
  /**
   * Extra space beyond the border's insets; null means none.
   */
  private Insets insets;

  public HotKeyPanel()
  {
    super();
  }

  /**
   * @param owner the frame the panel is in
   * @param helpName id of the panel's help topic
   * @param hotKeyString the name the panel's hot keys are registered under, or null
   */
  public HotKeyPanel(HotKeyFrame owner, String helpName, String hotKeyString)
  {
    // The help name goes to CommonPanel with an empty index, and getPanel reads it back through
    // getHelpName.
    super(helpName, "");
    this.owner = owner;
    this.hotKeyString = hotKeyString;
  }

  /**
   * Returns the window the panel is in, or null when it was made without one.
   */
  public HotKeyWindowInterface getHotKeyWindow()
  {
    return owner;
  }

  /**
   * Keeps this much space free inside the panel's edges.
   */
  public void setInsets(Insets insets)
  {
    this.insets = insets;
    // revalidate makes the layout manager apply the new insets at once.
    revalidate();
  }

  public Insets getInsets()
  {
    // Example: border insets of 5 on every side plus set insets of (10, 2, 10, 2) give (15, 7, 15,
    // 7). A new Insets is returned each time, so changing it alters neither source.
    Insets border = super.getInsets();
    if (insets == null)
    {
      return border;
    }
    return new Insets(border.top + insets.top, border.left + insets.left,
                      border.bottom + insets.bottom, border.right + insets.right);
  }

  /**
   * Returns a new panel of the same frame, for building this panel's content.
   */
  public JPanel getPanel()
  {
    // The new panel shares the owner, help name and hot key name, but not the insets.
    return new HotKeyPanel(owner, getHelpName(), hotKeyString);
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  public void itemStateChanged(ItemEvent e)
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mouseDragged(MouseEvent e)
  {
  }

  public void mouseMoved(MouseEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }

  public void windowClosing(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowActivated(WindowEvent e)
  {
  }

  public void windowDeactivated(WindowEvent e)
  {
  }
}
