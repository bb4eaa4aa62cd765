/*
 * Builds a non-modal dialog with one labelled line per icon, taking the icons and their names from
 * the subclass. The layout is built in the constructor, before the buttons are wired and the
 * dialog is packed to fit.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

/**
 * A window that explains the icons of a tool: one line per icon, the icon and its name. The
 * subclasses supply the icons and names (getIcons, getNames, parallel arrays). It has a Close
 * and a Help button and does not block its frame.
 */
public abstract class Legend extends CommonDialog
{
  protected Legend(JFrame parent)
  {
    super(parent, NavStringPool.get(252), false, 24L);
    // Because this runs inside the superclass constructor, a subclass's getNames and getIcons run
    // before that subclass's own fields are initialised, so they must not rely on those fields.
    makeLayout();
    addButtonsActionListener(this);
    pack();
  }

  /**
   * Returns the names of the icons, in the order of getIcons.
   */
  protected abstract String[] getNames();

  /**
   * Returns the icons; a null entry leaves its line without an icon.
   */
  protected abstract Icon[] getIcons();

  private void makeLayout()
  {
    String[] names = getNames();
    Icon[] icons = getIcons();
    // Arrays of different lengths are cut to the shorter one, so an extra name or icon is dropped
    // rather than read past the end.
    int count = Math.min(names.length, icons.length);
    JPanel lines = new JPanel(new GridLayout(count, 1, 0, 2));
    lines.setBorder(new EmptyBorder(8, 8, 8, 8));
    for (int i = 0; i < count; i++)
    {
      JLabel line = new JLabel(names[i], icons[i], JLabel.LEFT);
      line.setIconTextGap(8);
      AppearanceManager.setFont(line);
      lines.add(line);
    }
    // Placing the grid at NORTH keeps the lines at their natural height at the top when the dialog
    // is taller than the lines.
    JPanel top = new JPanel(new BorderLayout());
    top.add(lines, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(top);
    scroll.setBorder(null);
    JPanel client = new JPanel(new BorderLayout());
    client.add(scroll, BorderLayout.CENTER);
    setClient(client);
  }
}
