package zallatec;

import common.CommonToggleToolbar;
import common.DB2ToolBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

/**
 * The controller/factory that holds a palette of tools for creating
 * network model elements on the canvas.
 *
 * @see         ModelerFrame
 * @see         ModelerPaletteToolInterface
 */
public class ModelerPalette extends CommonToggleToolbar 
implements ActionListener
{

  /**
   * This ItemListener is employed on groups that have one or more
   * tools with a second icon (e.g. step palette buttons with pull, push...)
   * When the button is deselected the icon for that button is reset to
   * the original icon on the button that was originally populated at draw
   * time.
   */
  class ResetIconListener implements ItemListener
  {
    /**
     * Icon the group button had when created. It is restored when that button is deselected.
     */
    ImageIcon originalIcon;

    public ResetIconListener(ImageIcon icon)
    {
      originalIcon = icon;
    }

    /**
     * Invoked when an item's state changes.
     */
    public void itemStateChanged(ItemEvent e)
    {
      if (e.getStateChange() == ItemEvent.DESELECTED)
      {
        Object obj = e.getItem();
        if (obj != null && obj instanceof JToggleButton)
        {
          JToggleButton button = (JToggleButton)obj;
          button.setIcon(originalIcon);
        }
      }
    }
  }

  //------------------- Instance vars--------------------

  protected Hashtable factories = new Hashtable();
  /**
   * Keys are a group's item name, or for cascades the item name plus a category index, e.g.
   * "Steps0".
   */
  protected Hashtable groups = new Hashtable();  // uses a Vectors (of ModelerPaletteToolInterface objects) as Objects
  protected Hashtable cascades = new Hashtable();// uses Vectors (of uses String labels) as Objects

  protected ModelerCanvas canvas;

  protected ModelerPaletteToolInterface current;

  //------------------------ Constructors / Destructors ---------------------
  public ModelerPalette(ModelerCanvas theCanvas)
  {
    super(3);

    canvas = theCanvas;
  }

  //---------------------------- Public Methods -----------------------------

  /**
   * Adds a ModelerPalette 'group' button to the palette.  This
   * is a button that if pressed will display a flyout menu pane
   * from which the user may select a button.
   *
   * @param icon - the not-selected button image
   * @param itemName - the label for the button
   * @param items - the Vector of ModelerPaletteToolInterface objects
   *        to be included in the group
   */
  public void addElementFactoryGroup(ImageIcon icon,
                                     String itemName,
                                     Vector items)
  {
    // Create the button
    AbstractButton toolbarButton =
      makeToolbarButton(icon, itemName);
    // Add the group
    makeGroup(itemName, items);

    // See if any of the items in the group have a replacement icon.
    // If one exists, the group button icon must be reset whenever a
    // button in the group is deselected.
    boolean replIconExists = false;
    // Stops at the first factory with a replacement icon, because one listener per button is
    // enough.
    for (int i = 0, length = items.size(); !replIconExists && i < length; i++)
    {
      ModelerPaletteToolInterface factory = (ModelerPaletteToolInterface)items.elementAt(i);
      if (factory.getReplacementIcon() != null)
        replIconExists = true;
    }
    if (replIconExists)
    {
      ResetIconListener resetter = new ResetIconListener(icon);
      toolbarButton.addItemListener(resetter);
    }
  }

  /**
   * Adds a ModelerPalette 'group' button to the palette.  This
   * is a button that if pressed will display a hierarchical flyout
   * menu pane from which the user may select a button.  The button is
   * hidden when there are no categories or cascades.
   *
   * @param icon - the not-selected button image
   * @param itemName - the label for the button
   * @param categories - the Vector of categoryName strings
   * @param cascades - The vector of vectors of ModelerPaletteToolInterface
   */
  public void addElementFactoryCascade(ImageIcon icon,
                                       String itemName,
                                       Vector categories,
                                       Vector cascades)
  {
    // Create the button
    AbstractButton toolbarButton =
      makeToolbarButton(icon, itemName);

    // Add the group
    int count = categories.size();
    // cascades is read by category position, so it needs at least as many entries as categories.
    // Each entry is stored as itemName + i, the same name buildCascade looks up.
    if (count > 0 && cascades.size() > 0)
    {
      for (int i = 0; i < count; i++)
      {
        Vector xpathVector = (Vector)cascades.elementAt(i);
        makeGroup(itemName + (new Integer(i)).toString(), xpathVector);
      }
      // Categories are stored under the plain item name so buildCascade makes one submenu per
      // category.
      this.cascades.put(itemName, categories);
    }
    else
    {
      toolbarButton.setVisible(false);
    }
  }

  /**
   * Adds the group to the group hashtable and registers each of its
   * tools by label.
   * @params itemName - the name to add the group with.
   * @params items - the Vector of ModelerPaletteToolInterface objects
   */
  protected void makeGroup(String itemName, Vector items)
  {
    groups.put(itemName, items);
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ModelerPaletteToolInterface factory =
        (ModelerPaletteToolInterface)items.elementAt(i);
      // Factories are keyed by label. A label reused in another group replaces the earlier
      // factory.
      factories.put(factory.getLabel(), factory);
    }
  }

  /**
   * Adds a ModelerPalette button to the palette.
   *
   * @param   factory the object providing the button functionality.
   */
  public void addElementFactory(ModelerPaletteToolInterface factory)
  {
    // Create the button
    makeToolbarButton(factory.getImageIcon(), factory.getLabel());

    // Add the factory
    factories.put(factory.getLabel(), factory);
  }

  /**
   * Adds a separator bar to the palette.
   */
  public void addSeparator()
  {
    // Add the component to the toolbar
    add(DB2ToolBar.createSeparator());
  }

  public void selectButton(String button, boolean push)
  {
    // Scans from the last component. Setting i to 0 ends the loop once a match is found.
    for (int i = (getComponentCount() - 1); i >= 0; i--)
    {
      Component component = getComponentAtIndex(i);
      if (component != null && component instanceof JToggleButton)
      {
        AbstractButton jToggleButton = (JToggleButton)component;
        if (jToggleButton.getActionCommand().equals(button))
        {
          jToggleButton.setSelected(true);
          i = 0;
          if (push)
          {
            // push also runs the same handling as a real button press.
            actionPerformed(new ActionEvent(this, 0, jToggleButton.getActionCommand()));
          }
        }
      }
    }
  }

  /**
   * Creates a toggle button on this toolbar that reports to this palette.
   *
   * @param   command the command to send to the actionPerformed() method
   *          when the button is pushed.
   * @return  the constructed button.
   */
  protected JToggleButton makeToolbarButton(ImageIcon icon, String command)
  {
    // Every button reports to this palette and acts as a toggle.
    return addButton(icon,
                     this,
                     "",
                     command,
                     true);
  }

  /**
   * Handles ModelerPalette button presses.
   *
   * @param   event the event to be handled.
   */

  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();
    ModelerPaletteToolInterface factory = (ModelerPaletteToolInterface)factories.get(command);
    // A command with no factory is a group or cascade name, so a flyout is shown instead.
    if (factory == null)
    {
      JPopupMenu popup = buildPopup(command);
      if (popup != null && popup.getComponentCount() > 0)
      {
        add(popup);

        // Get the selected button in the palete
        Component component = null;
        Object source = event.getSource();

        int x = 0;
        int y = 0;
        if (source instanceof JComponent)
        {
          JComponent comp = (JComponent)source;
          // Places the flyout to the right of the pressed button, e.g. a button at x 0 with width
          // 24 opens it at x 24.
          x = comp.getX() + comp.getWidth();
          y = comp.getY();
        }

        // Show popup menu at location of selected button
        popup.show(this, x, y);

        // Find the first child of the popup menu that is an AbstractButton of some sort
        Component test;
        // Follows the first child down to a leaf. A JMenu's items are reached through getItem, not
        // its own component list. The first leaf's tool is selected as soon as the flyout opens.
        component = null;
        test = popup;
        while (test != null)
        {
          component = test;
          if (component instanceof JMenu && ((JMenu)component).getItemCount() > 0)
          {
            test = ((JMenu)component).getItem(0);
          }
          else
          {
            if (component instanceof Container && ((Container)component).getComponentCount() > 0)
            {
              test = ((Container)component).getComponent(0);
            }
            else
            {
              test = null;
            }
          }
        }
        // Get the factory corresponding to the action command of the first of the popup menu
        if (component != null && component instanceof JMenuItem)
        {
          AbstractButton abstractButton = (JMenuItem)component;
          factory = (ModelerPaletteToolInterface)factories.get(abstractButton.getActionCommand());
        }
      }
    }

    if (factory != null)
    {
      // The previous tool is deselected first, so only one tool is active on the canvas.
      if (current != null)
      {
        current.deSelect(canvas);
      }
      factory.select(canvas);
      current = factory;

      Icon icon = factory.getReplacementIcon();
      if (icon != null)
      {
        // The replacement icon goes on the selected toggle button. ResetIconListener restores the
        // original icon when it is deselected.
        for (int i = (getComponentCount() - 1); i >= 0; --i)
        {
          Component component = getComponentAtIndex(i);
          if (component != null && component instanceof JToggleButton)
          {
            AbstractButton abstractButton = (JToggleButton)component;
            if (abstractButton.isSelected())
            {
              abstractButton.setIcon(icon);
              i = 0;
            }
          }
        }
      }

    }
  }

  //------------------- Methods -----------------------------
  protected JPopupMenu buildPopup(String itemName)
  {
    JPopupMenu menu = new JPopupMenu();
    buildCascade(itemName, menu);
    return menu;
  }

  protected void buildCascade(String itemName, Container menuToAddTo)
  {
    Vector vect = (Vector)groups.get(itemName);
    if (vect != null)
    {
      JMenuItem menuItem;
      Vector buttons = buildMenuItemsFor(vect);
      int count = buttons.size();
      for (int i = 0; i < count; i++)
      {
        menuItem = (JMenuItem)buttons.elementAt(i);
        menuToAddTo.add(menuItem);
      }
    }
    else
    {
      // Groups are checked before cascades. Each category recurses on itemName + i, which names a
      // group made by addElementFactoryCascade.
      Vector internal = (Vector)cascades.get(itemName);
      if (internal != null)
      {
        int count = internal.size();
        for (int i = 0; i < count; i++)
        {
          java.lang.String displayName = internal.elementAt(i).toString();
          javax.swing.JMenu subMenu;
          subMenu = new JMenu(displayName);
          buildCascade(itemName + i, subMenu);
          menuToAddTo.add(subMenu);
        }
      }
    }

  }

  protected Vector buildMenuItemsFor(Vector items)
  {
    Vector vect = new Vector();
    if (items != null)
    {
      int count = items.size();
      for (int i = 0; i < count; i++)
      {
        ModelerPaletteToolInterface factory = (ModelerPaletteToolInterface)items.elementAt(i);
        String label = factory.getLabel();
        ImageIcon icon = factory.getImageIcon();

        AbstractButton item;
        if (icon != null)
        {
          item = new JMenuItem(label, icon);
        }
        else
        {
          item = new JMenuItem(label);
        }
        // The label is used as the command so a menu choice maps back to its factory in
        // actionPerformed.
        item.setActionCommand(label);
        item.addActionListener(this);
        vect.addElement(item);
      }
      return vect;
    }
    return vect;
  }
}
