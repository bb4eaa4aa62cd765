/*
 * Loads the plug-in classes named in a system property once, keeps them in a static array, and
 * adds what they contribute to the navigator's popup menus and toolbar. updateActions asks every
 * plug-in for its objects and keeps those whose type and name fit the navigator object. It then
 * narrows the object's own actions by their editable and configurable flags and appends their menu
 * actions, each wrapped in a PluginMenuAction. updateToolbar adds each plug-in toolbar action as a
 * button whose listener passes the plug-in an event carrying the name found by selectedObjectName.
 * A plug-in call that throws is traced or skipped, and the remaining plug-ins are still used.
 */
package navigator;

import com.ibm.db2.tools.cc.navigator.CCExtension;
import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2.tools.cc.navigator.CCToolbarAction;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonToolbar;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

/**
 * The navigator plug-ins. A plug-in is a class implementing CCExtension with a public
 * no-argument constructor; the class names are read from the system property
 * "navigator.plugins" (names separated by commas), for example
 * -Dnavigator.plugins=PluginEx. The plug-ins are loaded once, the first time they are needed.
 *
 * updateActions merges the menu actions of the plug-in objects that match a navigator object
 * into the object's popup actions; updateToolbar adds the plug-ins' toolbar buttons.
 */
public class PluginRepository
{
  /** system property naming the plug-in classes */
  public static final String PLUGINS_PROPERTY = "navigator.plugins";

  /**
   * Null until the first getExtensions call and again after resetRuntimeStatics; otherwise the
   * cached plug-ins, which may be an empty array.
   */
  private static CCExtension[] extensions;

  private PluginRepository()
  {
  }

  /**
   * Return the loaded plug-ins; loads them on the first call.
   */
  static synchronized CCExtension[] getExtensions()
  {
    // The null check runs under the class lock, so callers arriving at the same time on first use
    // load the plug-ins only once.
    if (extensions == null)
    {
      CommonTrace trace = new NavTrace("PluginRepository", "getExtensions");
      Vector v = new Vector();
      String names = System.getProperty(PLUGINS_PROPERTY);
      if (names != null)
      {
        // Commas and spaces both separate names, so "A, B" and "A,B" give the same two tokens and
        // no empty token is ever produced.
        StringTokenizer st = new StringTokenizer(names, ", ");
        while (st.hasMoreTokens())
        {
          String name = st.nextToken();
          // Catching Throwable keeps a missing class, a missing no-argument constructor or an
          // error from the constructor from ending the loop; the name is traced and the rest still
          // load.
          try
          {
            Object o = Class.forName(name).getDeclaredConstructor().newInstance();
            if (o instanceof CCExtension)
              v.addElement(o);
            else
              trace.write(name + " is not a CCExtension");
          }
          catch (Throwable e)
          {
            trace.write("cannot load plug-in " + name + ": " + e);
          }
        }
      }
      // An array is stored even when nothing loaded, so an absent property is not read again on
      // later calls; only resetRuntimeStatics makes it load again.
      extensions = new CCExtension[v.size()];
      v.copyInto(extensions);
      trace.x(extensions.length);
    }
    return extensions;
  }

  /**
   * Forget the loaded plug-ins, so the next use loads them again.
   */
  public static synchronized void resetRuntimeStatics()
  {
    extensions = null;
  }

  /**
   * Merge the plug-in actions for an object into its actions. The object must implement
   * PluginInfoInterface; the plug-in objects of the same type whose name is null or equals the
   * object's plug-in name apply. Such a plug-in object can remove the navigator's alter
   * actions (isEditable false) and configure actions (isConfigurable false), and its menu
   * actions are added after a separator.
   * @param actions actions of the object, may be null
   * @param object the navigator object
   * @return the merged actions; the given array if nothing applies
   */
  public static NavAction[] updateActions(NavAction[] actions, Object object)
  {
    // Objects without plug-in info, and runs without plug-ins, get their own array back unchanged,
    // even when it is null.
    if (!(object instanceof PluginInfoInterface))
      return actions;
    CCExtension[] ext = getExtensions();
    if (ext.length == 0)
      return actions;

    CommonTrace trace = new NavTrace("PluginRepository", "updateActions");
    PluginInfoInterface info = (PluginInfoInterface)object;
    int type = info.getPluginObjectType();
    String name = info.getPluginObjectName();

    // changed records whether any plug-in object matched at all; editable and configurable start
    // true and are ANDed, so one matching object returning false is enough to drop those actions.
    boolean changed = false;
    boolean editable = true;
    boolean configurable = true;
    Vector added = new Vector();
    for (int i = 0; i < ext.length; i++)
    {
      CCObject[] objects;
      try
      {
        // A plug-in whose getObjects throws is traced and skipped; the other plug-ins still
        // contribute.
        objects = ext[i].getObjects();
      }
      catch (Throwable e)
      {
        trace.write("plug-in failed: " + e);
        continue;
      }
      if (objects == null)
        continue;
      for (int j = 0; j < objects.length; j++)
      {
        CCObject o = objects[j];
        if (o == null || o.getType() != type)
          continue;
        // A null plug-in object name matches every object of the type; a non-null one must equal
        // the object's plug-in name exactly, so it never matches when that name is null.
        if (o.getName() != null && !o.getName().equals(name))
          continue;
        changed = true;
        editable &= o.isEditable();
        configurable &= o.isConfigurable();
        // Each non-null menu action is wrapped with the object's name so the plug-in later learns
        // which object the menu was opened on.
        CCMenuAction[] menu = o.getMenuActions();
        if (menu != null)
          for (int k = 0; k < menu.length; k++)
            if (menu[k] != null)
              added.addElement(new PluginMenuAction(menu[k], name));
      }
    }
    // A matching object without menu actions still counts as a change, since its flags may remove
    // actions.
    if (!changed)
    {
      trace.x("no plug-in object");
      return actions;
    }

    Vector result = new Vector();
    if (actions != null)
      for (int i = 0; i < actions.length; i++)
      {
        NavAction a = actions[i];
        if (a == null)
          continue;
        // Null entries are always dropped; alter and configure actions are dropped only when some
        // matching plug-in object turned them off.
        if (!editable && a instanceof AlterActionInterface)
          continue;
        if (!configurable && a instanceof ConfigureActionInterface)
          continue;
        result.addElement(a);
      }
    if (added.size() > 0)
    {
      // The separator goes in only between navigator actions and plug-in actions; if every
      // original action was removed or none was given, the plug-in actions start the list.
      if (result.size() > 0)
        result.addElement(new NavAction());
      for (int i = 0; i < added.size(); i++)
        result.addElement(added.elementAt(i));
    }
    NavAction[] merged = new NavAction[result.size()];
    result.copyInto(merged);
    trace.x(merged.length);
    return merged;
  }

  /**
   * Add the toolbar buttons of the plug-ins to a toolbar.
   */
  public static void updateToolbar(CommonToolbar toolbar)
  {
    CCExtension[] ext = getExtensions();
    // The separator is added once, before the first button, and only when some plug-in returns a
    // non-null toolbar action, so a toolbar with no plug-in buttons is left as it was.
    boolean first = true;
    for (int i = 0; i < ext.length; i++)
    {
      CCToolbarAction[] actions;
      try
      {
        // A plug-in whose getToolbarActions throws adds no buttons, and nothing is traced for it.
        actions = ext[i].getToolbarActions();
      }
      catch (Throwable e)
      {
        continue;
      }
      if (actions == null)
        continue;
      for (int j = 0; j < actions.length; j++)
      {
        final CCToolbarAction a = actions[j];
        if (a == null)
          continue;
        if (first)
        {
          toolbar.addSeparator();
          first = false;
        }
        ImageIcon icon = a.getIcon();
        // A plug-in without an icon gets a blank 16 by 16 transparent image, so addButton always
        // receives an icon.
        if (icon == null)
          icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        toolbar.addButton(icon, new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              // The event passed on keeps the source and id but replaces the action command with
              // the selected object's plug-in name, which is looked up when the button is pressed,
              // not when it was added.
              a.actionPerformed(new ActionEvent(e.getSource(), e.getID(), selectedObjectName(e.getSource())));
            }
          }, a.getHoverHelpText(), null);
      }
    }
  }

  /**
   * The plug-in name of the object selected in the navigator of the window of a component,
   * "" if none.
   */
  static String selectedObjectName(Object source)
  {
    // The window is found from the event source first; when that is not a NavigatorFrame, the
    // registry's control center tool is tried instead.
    Window w = (source instanceof java.awt.Component) ?
               javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component)source) : null;
    if (!(w instanceof NavigatorFrame))
      w = NavigatorRegistry.getSingleInstance() == null ? null :
          NavigatorRegistry.getSingleInstance().getTool(NavigatorRegistry.CONTROL_CENTER);
    if (!(w instanceof NavigatorFrame) || ((NavigatorFrame)w).getNavigator() == null)
      return "";
    TreePath path = ((NavigatorFrame)w).getNavigator().getTree().getSelectionPath();
    if (path == null)
      return "";
    // The last path component is cast to NavigatorTreeNode; a model with plug-in info gives its
    // plug-in name, and any other model gives its plain name.
    NavTreeObject model = ((NavigatorTreeNode)path.getLastPathComponent()).getModel();
    if (model instanceof PluginInfoInterface)
      return ((PluginInfoInterface)model).getPluginObjectName();
    return model.getName();
  }

  /**
   * A popup action of a plug-in. The action command of the event the plug-in gets is the name
   * of the object the menu was opened on.
   */
  static class PluginMenuAction extends NavAction
  {
    private static final long serialVersionUID = -2807166457722381095L;
    private transient CCMenuAction action;
    private String objectName;

    /**
     * The menu text becomes the action's label, and the object name is fixed when updateActions
     * builds the menu.
     */
    PluginMenuAction(CCMenuAction action, String objectName)
    {
      super(action.getMenuText(), 1);
      this.action = action;
      this.objectName = objectName;
    }

    public void actionPerformed(ActionEvent e)
    {
      // A null event is allowed, and the action itself then becomes the source; the id is always
      // ACTION_PERFORMED, whatever the incoming event had.
      action.actionPerformed(new ActionEvent(e == null ? (Object)this : e.getSource(),
                                             ActionEvent.ACTION_PERFORMED, objectName));
    }
  }
}
