/*
 * Helpers that drive the navigator window's tree and lists the way a user would. child walks one
 * level by shown name after filling in the node's children, node chains child calls from the root,
 * and path builds the Swing TreePath that select hands to the tree on the event thread. select
 * then waits until the details list shows an expected name. names, selectedNames and shownNames
 * read the details list back as trimmed names. The two choose methods find a menu item by its
 * exact text and press it, failing with an AssertionError when nothing matches.
 */
package navigator;

import common.CommonContainer;
import common.ObjectDataInterface;

import java.util.Vector;

import javax.swing.tree.TreePath;

import testsupport.ProgramFixture;

/**
 * The navigator window of the started program as a user goes through it: nodes of its tree by
 * the names they show, a node selected (the details list then shows its objects), the names in
 * the details list, and the items of a node's popup menu.
 */
final class Tree
{
   /**
    * Only static helpers live here, so no instance is ever made.
    */
   private Tree()
   {
   }

   /** the child node of a node that shows a name; the node's children are read first */
   static NavigatorTreeNode child(NavigatorTreeNode node, String name)
   {
      // Children are filled in before they are counted, so a node never expanded still yields
      // them; names are compared after trimming, so padding around a shown name does not stop a
      // match, and the first match wins.
      node.populate(null);
      for (int i = 0; i < node.getChildCount(); i++)
      {
         NavigatorTreeNode c = (NavigatorTreeNode) node.getChild(i);
         if (c.getModel().getName().trim().equals(name))
            return c;
      }
      // Throwing instead of returning null makes a wrong path fail at the exact missing name.
      throw new AssertionError("no " + name + " under " + node.getModel().getName());
   }

   /** the node of the window's tree at the end of a path of names, from below the root */
   static NavigatorTreeNode node(NavigatorFrame frame, String... names)
   {
      // The walk starts at the root itself, so the first name must be a child of the root; with no
      // names the root itself is returned.
      NavigatorTreeNode node = frame.getNavigator().getRoot();
      for (int i = 0; i < names.length; i++)
         node = child(node, names[i]);
      return node;
   }

   /**
    * Each ancestor is put in front of the chain, so root, then folder, then node gives a
    * three-element TreePath in that order; the node whose getParent is null is taken as the top.
    */
   static TreePath path(NavigatorTreeNode node)
   {
      Vector nodes = new Vector();
      for (NavigatorTreeNode n = node; n != null; n = n.getParent())
         nodes.insertElementAt(n, 0);
      return new TreePath(nodes.toArray());
   }

   /** the Tables folder of the database SAMPLE of instance DB2 of the stand-in's system */
   static NavigatorTreeNode sampleTables(NavigatorFrame frame)
   {
      // The folder levels take their shown texts from NavStringPool, so the path matches the texts
      // the program shows; object and folder names alternate over six levels below the root.
      return node(frame, ProgramFixture.system().getName().trim(), NavStringPool.get(109), "DB2",
                  NavStringPool.get(106), "SAMPLE", NavStringPool.get(113));
   }

   /** selects a node as a click on it does, and waits until the details list shows a name */
   static void select(final NavigatorFrame frame, NavigatorTreeNode node, final String shown) throws Exception
   {
      // Only the expand and select calls run on the event thread; the path is built before that.
      final TreePath path = path(node);
      ProgramFixture.onEdt(() ->
      {
         // Expanding the parent first makes the node's row viewable, so the selection lands as a
         // click would.
         frame.getNavigator().getTree().expandPath(path.getParentPath());
         frame.getNavigator().getTree().setSelectionPath(path);
      });
      // The test waits for one expected name, not for any content, so it does not read the list
      // while the list still shows the previously selected node's objects.
      ProgramFixture.waitFor(() -> names(frame.getContainer()).contains(shown));
   }

   /** the names of the objects in a details list */
   static Vector names(CommonContainer container)
   {
      Vector names = new Vector();
      // Every object the list holds is read, selected or not; each must be a NavObject or the cast
      // fails.
      Vector all = container.getAllObjects();
      for (int i = 0; i < all.size(); i++)
         names.addElement(((NavObject) all.elementAt(i)).getName().trim());
      return names;
   }

   /** the names of the objects in the details list that are selected */
   static Vector selectedNames(CommonContainer container)
   {
      Vector names = new Vector();
      ObjectDataInterface[] selected = container.getSelectedObjects();
      // A null selection yields an empty vector instead of failing.
      for (int i = 0; selected != null && i < selected.length; i++)
         names.addElement(((NavObject) selected[i]).getName().trim());
      return names;
   }

   /** the item of the popup menu of the selected tree node with a text, chosen as a click does */
   static void chooseOnTreeMenu(NavigatorFrame frame, final String text) throws Exception
   {
      // Only the popup of the node currently selected is searched, so a node must be selected
      // first.
      final javax.swing.JPopupMenu menu = frame.getNavigator().getTree().getSelectedMenu();
      // The first item whose text equals the given text exactly is pressed, and the search stops
      // there.
      for (java.awt.Component c : ProgramFixture.allOf(menu))
         if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText()))
         {
            ProgramFixture.press((javax.swing.JMenuItem) c);
            return;
         }
      throw new AssertionError("no " + text + " on the menu");
   }

   /** an item of a menu of a window's menu bar, chosen as a click does */
   static void chooseOnMenuBar(javax.swing.JFrame frame, String menu, String item)
   {
      javax.swing.JMenuBar bar = frame.getJMenuBar();
      // Menus are matched by exact text, then items inside that menu; getMenu gives null for a bar
      // component that is not a JMenu, so those slots are skipped.
      for (int i = 0; i < bar.getMenuCount(); i++)
         if (bar.getMenu(i) != null && menu.equals(bar.getMenu(i).getText()))
            for (java.awt.Component c : bar.getMenu(i).getMenuComponents())
               if (c instanceof javax.swing.JMenuItem && item.equals(((javax.swing.JMenuItem) c).getText()))
               {
                  ProgramFixture.press((javax.swing.JMenuItem) c);
                  return;
               }
      throw new AssertionError("no " + menu + " / " + item + " on the menu bar");
   }

   /** the names in the first column of a details list, in the order shown */
   static Vector shownNames(CommonContainer container)
   {
      Vector names = new Vector();
      // Unlike names, this reads the table's rows, so the result follows the current row order;
      // column 0 must hold NavObject values.
      javax.swing.JTable table = container.getTable();
      for (int row = 0; row < table.getRowCount(); row++)
         names.addElement(((NavObject) table.getValueAt(row, 0)).getName().trim());
      return names;
   }
}
