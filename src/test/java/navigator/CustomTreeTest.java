/*
 * Runs custom tree actions on a host subsystem that the fixture catalogs before the program
 * starts. Each action is found in the subsystem's popup menu by class, searching nested cascade
 * menus too, and chosen through the fixture. One test creates a tree, saves it, lists it and
 * deletes it. The other adds a folder defined by a database name condition to a new tree.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.DeleteCustomTreeDialog;
import common.ObjectAction;
import common.UserInfo;

import db2_390.D390StringPool;
import db2_390.DeleteCustomTree;
import db2_390.LocateDialog390;
import db2_390.MVSSystem;
import db2_390.OpenCustomTree;
import db2_390.OpenCustomTreeDialog;
import db2_390.Subsystem;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

import testsupport.ProgramFixture;

/**
 * On a host subsystem, Create Custom Tree opens a navigator of its own rooted at the
 * subsystem; Save As keeps the tree under a name, Open lists it, Delete (after its confirmation)
 * removes it.
 */
public class CustomTreeTest
{
   @BeforeClass
   public static void catalogSubsystemAndStart() throws Exception
   {
      ProgramFixture.startWithSubsystem();
   }


   /**
    * Like find, but fails the test with the class name when no action of that type is on the menu.
    */
   private static NavAction action(Object[] actions, Class type)
   {
      NavAction found = find(actions, type);
      if (found == null)
         throw new AssertionError("no " + type.getName());
      return found;
   }

   /**
    * Searches depth first through the actions and their cascade submenus and returns the first
    * instance of the type, or null. A null array counts as empty. Every element that does not
    * match must be an ObjectAction, or the cast throws ClassCastException.
    */
   private static NavAction find(Object[] actions, Class type)
   {
      for (int i = 0; actions != null && i < actions.length; i++)
      {
         if (type.isInstance(actions[i]))
            return (NavAction) actions[i];
         if (((ObjectAction) actions[i]).isCascade())
         {
            NavAction inner = find(((ObjectAction) actions[i]).getCascade().toArray(), type);
            if (inner != null)
               return inner;
         }
      }
      return null;
   }

   /** Create Custom Tree chosen on the subsystem; the custom tree window it opens */
   private static CreateCustomDialog createCustom(Subsystem subsystem) throws Exception
   {
      // Windows open before the action are remembered, so a custom tree window left by an earlier
      // test is never taken for the new one; the wait accepts only a visible new
      // CreateCustomDialog.
      final List<Window> before = Arrays.asList(Window.getWindows());
      ProgramFixture.choose(action(subsystem.getPopupActions(), CreateCustom.class), subsystem);
      final CreateCustomDialog[] custom = new CreateCustomDialog[1];
      ProgramFixture.waitFor(() ->
      {
         for (Window w : Window.getWindows())
            if (w instanceof CreateCustomDialog && w.isVisible() && !before.contains(w))
               custom[0] = (CreateCustomDialog) w;
         return custom[0] != null;
      });
      return custom[0];
   }

   @Test
   public void createSaveOpenAndDeleteATree() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      final CreateCustomDialog custom = createCustom(subsystem);
      // The root node of the new navigator must carry the subsystem object itself as its model.
      assertSame(subsystem, custom.getNavigator().getRoot().getModel());

      // Save As is reached on the menu bar by its labels, NavStringPool.get(250) then
      // NvStringPool.get(46).
      Tree.chooseOnMenuBar(custom, NavStringPool.get(250), NvStringPool.get(46));
      final Window saveAs = ProgramFixture.waitForWindow(CustomTreeFileDialog.class);
      ProgramFixture.onEdt(() -> ((JTextField) ProgramFixture.find(saveAs, JTextField.class, null)).setText("MYTREE"));
      ProgramFixture.pressCommand(saveAs, "OK");
      ProgramFixture.waitForClose(saveAs);

      ProgramFixture.choose(action(subsystem.getPopupActions(), OpenCustomTree.class), subsystem);
      final Window open = ProgramFixture.waitForWindow(OpenCustomTreeDialog.class);
      JList names = (JList) ProgramFixture.find(open, JList.class, null);
      // Exactly one saved tree is expected; its entry only has to end with MYTREE, so it may carry
      // a prefix.
      assertEquals(1, names.getModel().getSize());
      assertTrue(String.valueOf(names.getModel().getElementAt(0)), String.valueOf(names.getModel().getElementAt(0)).endsWith("MYTREE"));
      ProgramFixture.pressCommand(open, "Cancel");
      ProgramFixture.waitForClose(open);

      ProgramFixture.choose(action(subsystem.getPopupActions(), DeleteCustomTree.class), subsystem);
      final Window delete = ProgramFixture.waitForWindow(DeleteCustomTreeDialog.class);
      // the tree is ticked in the list, as a click on its box does
      ProgramFixture.onEdt(() -> ((JTable) ProgramFixture.find(delete, JTable.class, null)).setValueAt(Boolean.TRUE, 0, 0));
      // Only ticked trees are deleted, which is why the box is ticked before OK.
      ProgramFixture.pressCommand(delete, "OK");
      ProgramFixture.waitForClose(delete);

      // with no tree left, Open says there is none
      ProgramFixture.choose(action(subsystem.getPopupActions(), OpenCustomTree.class), subsystem);
      ProgramFixture.answerMessage(0);
   }

   @Test
   public void addAFolderToATree() throws Exception
   {
      final CreateCustomDialog custom = createCustom(ProgramFixture.subsystem());
      final NavigatorTreeNode root = custom.getNavigator().getRoot();
      // The root is selected so the tree menu chosen next is the root's.
      ProgramFixture.onEdt(() -> custom.getNavigator().getTree().setSelectionPath(Tree.path(root)));
      Tree.chooseOnTreeMenu(custom, LocateStringTable.MENU_NEW_FOLDER);
      final LocateDialog390 locate = (LocateDialog390) ProgramFixture.waitForWindow(LocateDialog390.class);
      ProgramFixture.onEdt(() ->
      {
         locate.locatePanel.folderNameTF.setText("MYDBS");
         locate.locatePanel.objTypeCBX.setSelectedItem(D390StringPool.get(62)); // Databases
         // "%" is the SQL LIKE wildcard, so the condition matches database names starting DSNDB0;
         // the subsystem must hold DSNDB04.
         locate.locatePanel.cannedPanel.getValueTF(0).setText("DSNDB0%");
      });
      ProgramFixture.pressCommand(locate, "OK");
      ProgramFixture.waitForClose(locate);
      // the folder shows in the tree under its name, and lists the databases its condition finds
      Tree.child(Tree.child(root, "MYDBS"), "DSNDB04");
      // The new folder leaves an unsaved change recorded on the navigator.
      assertTrue(custom.getNavigator().getChangePending());
   }
}
