/*
 * Gathers static helpers that dialogs call while building their panels. They nest BorderLayout
 * panels to hold components at their preferred size, group radio buttons, whiten tables, build
 * popup menus and enable buttons from a table's selection. Each helper works only on the
 * components passed in and keeps no state, apart from the shared border and font constants fixed
 * when the class is loaded.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Layout helpers and shared values of the object dialogs.
 * <p>
 * Most dialogs are built from BorderLayout panes: addBorderPanes makes one pane from up to five
 * parts, pinBorderPaneNW keeps a component at its preferred size in the top left corner of the
 * space it is given, and pinBorderPaneArray stacks components against one side.
 */
public class CMDef
{
  /**
   * The message put in a context when an object has no database (or other parent) to work in.
   */
  public static final String UNDEFINED_OBJECT = "UNDEFINED_OBJECT";

  /**
   * Borders hold no per-component state, so these single instances can be set on any number of
   * components.
   */
  public static final EmptyBorder emptyBorder5  = new EmptyBorder(5, 5, 5, 5);
  public static final EmptyBorder emptyBorder10 = new EmptyBorder(10, 10, 10, 10);
  public static final EmptyBorder emptyBorder15 = new EmptyBorder(15, 15, 15, 15);

  /**
   * The font of labels, for titled borders.
   */
  public static final Font defaultFont = UIManager.getFont("Label.font");

  private CMDef()
  {
  }

  /**
   * Returns a panel that lays its components out left to right.
   */
  public static JPanel createHorizontalPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  /**
   * Returns a panel that lays its components out top to bottom.
   */
  public static JPanel createVerticalPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    return panel;
  }

  /**
   * Returns a BorderLayout panel holding the given parts (any may be null) at its north, west,
   * center, east and south.
   */
  public static JPanel addBorderPanes(JComponent north, JComponent west, JComponent center,
                                      JComponent east, JComponent south)
  {
    // Null parts are skipped, so a null never reaches the BorderLayout and that region stays
    // empty.
    JPanel panel = new JPanel(new BorderLayout());
    if (north != null)
    {
      panel.add(north, BorderLayout.NORTH);
    }
    if (west != null)
    {
      panel.add(west, BorderLayout.WEST);
    }
    if (center != null)
    {
      panel.add(center, BorderLayout.CENTER);
    }
    if (east != null)
    {
      panel.add(east, BorderLayout.EAST);
    }
    if (south != null)
    {
      panel.add(south, BorderLayout.SOUTH);
    }
    return panel;
  }

  /**
   * Returns a panel that keeps the component at its preferred size in its top left corner.
   */
  public static JPanel pinBorderPaneNW(JComponent component)
  {
    // WEST gives the component its preferred width and NORTH the preferred height of that row, so
    // it is never stretched in either direction.
    JPanel west = new JPanel(new BorderLayout());
    west.add(component, BorderLayout.WEST);
    JPanel north = new JPanel(new BorderLayout());
    north.add(west, BorderLayout.NORTH);
    return north;
  }

  /**
   * Puts the component, at its preferred size, in the top left corner of the target, whose
   * layout becomes a BorderLayout; the target's center is left for other parts.
   */
  public static void pinBorderPaneNW(JPanel target, JComponent component)
  {
    // An existing BorderLayout is kept along with its parts; any other layout is replaced.
    if (!(target.getLayout() instanceof BorderLayout))
    {
      target.setLayout(new BorderLayout());
    }
    JPanel west = new JPanel(new BorderLayout());
    west.add(component, BorderLayout.WEST);
    target.add(west, BorderLayout.NORTH);
  }

  /**
   * Stacks the components against one side of the target (BorderLayout.NORTH stacks them top
   * to bottom, WEST left to right), each at its preferred size, and returns the panel that fills
   * the space left over, for the caller to add to.
   */
  public static JPanel pinBorderPaneArray(JPanel target, JComponent[] components, String side)
  {
    // The target's layout is always replaced. Each step puts one component at the side and nests a
    // fresh panel in the center: with NORTH and two components, the target holds c0 at north and
    // p1 in the center, p1 holds c1 and p2, and p2 is returned. An empty array returns the target
    // itself.
    JPanel current = target;
    current.setLayout(new BorderLayout());
    for (int i = 0; i < components.length; i++)
    {
      // A null entry still adds a nesting level, leaving an empty slot at that side.
      if (components[i] != null)
      {
        current.add(components[i], side);
      }
      JPanel rest = new JPanel(new BorderLayout());
      current.add(rest, BorderLayout.CENTER);
      current = rest;
    }
    return current;
  }

  /**
   * Sets up a radio button: joins the group and sets whether it is selected.
   */
  public static void setRadioButton(JRadioButton button, ButtonGroup group, boolean selected)
  {
    // Joining the group first means selecting this button deselects whichever member was selected
    // before.
    group.add(button);
    button.setSelected(selected);
  }

  /**
   * As setRadioButton(button, group, selected), and sets the mnemonic.
   */
  public static void setRadioButton(JRadioButton button, ButtonGroup group, boolean selected,
                                    char mnemonic)
  {
    setRadioButton(button, group, selected);
    button.setMnemonic(mnemonic);
  }

  /**
   * As setRadioButton(button, group, selected), and adds the button to the panel.
   */
  public static void setRadioButton(JRadioButton button, JPanel panel, ButtonGroup group,
                                    boolean selected)
  {
    setRadioButton(button, group, selected);
    panel.add(button);
  }

  /**
   * As setRadioButton(button, panel, group, selected), and sets the mnemonic.
   */
  public static void setRadioButton(JRadioButton button, JPanel panel, ButtonGroup group,
                                    boolean selected, char mnemonic)
  {
    setRadioButton(button, panel, group, selected);
    button.setMnemonic(mnemonic);
  }

  /**
   * Gives the table and the space below its rows a white background and returns a panel
   * holding the table's pane.
   */
  public static JPanel giveTableWhiteBackground(JComponent pane, JTable table)
  {
    table.setBackground(Color.white);
    // The viewport is the area below the last row, which the table's own background does not
    // cover.
    if (pane instanceof JScrollPane)
    {
      ((JScrollPane) pane).getViewport().setBackground(Color.white);
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(pane, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Returns a popup menu with one item per text, each reporting to the listener with its text
   * as the action command.
   */
  public static JPopupMenu buildAndInstallPopup(String[] items, ActionListener listener)
  {
    JPopupMenu popup = new JPopupMenu();
    for (int i = 0; i < items.length; i++)
    {
      JMenuItem item = new JMenuItem(items[i]);
      // The text doubles as the action command, so the listener tells items apart by
      // getActionCommand, and two items with equal text cannot be told apart.
      item.setActionCommand(items[i]);
      item.addActionListener(listener);
      popup.add(item);
    }
    return popup;
  }

  /**
   * Enables the first buttons only while exactly one row of the table is selected and the
   * second buttons while any row is.
   */
  public static void setEnabledBtns(JTable table, JButton[] oneRowButtons, JButton[] rowButtons)
  {
    // Null arrays and null entries are skipped; with no selection, both sets of buttons are
    // disabled.
    int count = table.getSelectedRowCount();
    for (int i = 0; oneRowButtons != null && i < oneRowButtons.length; i++)
    {
      if (oneRowButtons[i] != null)
      {
        oneRowButtons[i].setEnabled(count == 1);
      }
    }
    for (int i = 0; rowButtons != null && i < rowButtons.length; i++)
    {
      if (rowButtons[i] != null)
      {
        rowButtons[i].setEnabled(count > 0);
      }
    }
  }

  /**
   * Whether the program runs in a Netscape browser's Java.
   */
  public static boolean isNetscape()
  {
    // The empty default makes a missing vendor property answer false.
    String vendor = System.getProperty("java.vendor", "");
    return vendor.indexOf("Netscape") >= 0;
  }

  /**
   * Returns the text with every occurrence of one string replaced by another.
   */
  public static String replace(String text, String from, String to)
  {
    // An empty search string is refused because indexOf of "" matches at start every time, so the
    // loop would never advance.
    if (text == null || from == null || from.length() == 0)
    {
      return text;
    }
    StringBuffer result = new StringBuffer();
    int start = 0;
    int found;
    // Matches are replaced left to right without overlap: replace("a.b.c", ".", "::") gives
    // "a::b::c", and replace("aaa", "aa", "b") gives "ba".
    while ((found = text.indexOf(from, start)) >= 0)
    {
      result.append(text.substring(start, found)).append(to);
      start = found + from.length();
    }
    result.append(text.substring(start));
    return result.toString();
  }
}
