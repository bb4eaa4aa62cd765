/*
 * Creates RED1, RED2 and BLUE in the sample database, opens the navigator on its Tables folder
 * once, and shares that frame between both tests. The first test runs the Edit menu's find items
 * and checks the selection after each one. The second uses the View menu's sort dialog to sort
 * descending and the column mapper to drop one column. Each dialog is edited inside onEdt, closed
 * with OK and waited on before the container is read, because the list only changes after the
 * dialog applies its settings.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import common.FindDialog;
import common.ObjectDataContainerColumnMapper;
import common.ObjectDataContainerSortDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * In the details list of the Tables folder, Edit's Find selects a row with the text, Find
 * Next the next one, Select All every row; View's Sort orders the rows by a column, Customize
 * takes a column out.
 */
public class FindSortTest
{
   /**
    * Shared by both tests. JUnit does not run them in a set order, so each must hold whatever the
    * other did to the selection or the columns.
    */
   private static NavigatorFrame frame;

   @BeforeClass
   public static void start() throws Exception
   {
      Database sample = ProgramFixture.sample();
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.RED1 (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.RED2 (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.BLUE (ID INTEGER)");
      frame = ProgramFixture.frame();
      Tree.select(frame, Tree.sampleTables(frame), "BLUE");
   }

   @Test
   public void findFindNextAndSelectAll() throws Exception
   {
      String edit = NavStringPool.get(1200);
      Tree.chooseOnMenuBar(frame, edit, MenuStringPool.get(29));
      final Window find = ProgramFixture.waitForWindow(FindDialog.class);
      // The text is typed in lower case, yet the match must be RED1 or RED2, so the find is
      // expected to ignore case.
      ProgramFixture.onEdt(() -> ((JTextField) ProgramFixture.find(find, JTextField.class, null)).setText("red"));
      ProgramFixture.pressCommand(find, "OK");
      ProgramFixture.waitForClose(find);
      // Exactly one row must end up selected: the find selects a single match, not all of them.
      ProgramFixture.waitFor(() -> Tree.selectedNames(frame.getContainer()).size() == 1);
      String first = (String) Tree.selectedNames(frame.getContainer()).elementAt(0);
      assertTrue(first, first.startsWith("RED"));

      Tree.chooseOnMenuBar(frame, edit, MenuStringPool.get(30));
      // Waiting for the first match to leave the selection proves Find Next ran. Only the other
      // RED table can then be selected, because BLUE does not match.
      ProgramFixture.waitFor(() -> !Tree.selectedNames(frame.getContainer()).contains(first));
      Vector next = Tree.selectedNames(frame.getContainer());
      assertEquals(1, next.size());
      assertTrue(next.toString(), ((String) next.elementAt(0)).startsWith("RED"));

      Tree.chooseOnMenuBar(frame, edit, MenuStringPool.get(95));
      // Select All is done once the selected count equals the count of every name in the
      // container.
      ProgramFixture.waitFor(() -> Tree.selectedNames(frame.getContainer()).size()
                                   == Tree.names(frame.getContainer()).size());
   }

   @Test
   public void sortByNameDescendingThenHideAColumn() throws Exception
   {
      String view = MenuStringPool.get(39);
      // The menu item's label is the pool entry followed by an ellipsis, exactly as the menu shows
      // it.
      Tree.chooseOnMenuBar(frame, view, NavStringPool.get(257) + "...");
      final Window sort = ProgramFixture.waitForWindow(ObjectDataContainerSortDialog.class);
      ProgramFixture.onEdt(() ->
      {
         // Entry 0 of the first list is moved into the second list with the button labelled by
         // pool entry 394. That moved entry is then selected so the direction button acts on it.
         Vector lists = lists(sort);
         ((JList) lists.elementAt(0)).setSelectedIndex(0); // the name column
         ((JButton) ProgramFixture.find(sort, JButton.class, NavStringPool.get(394))).doClick();
         ((JList) lists.elementAt(1)).setSelectedIndex(0);
         for (Component c : ProgramFixture.allOf(sort)) // the key's direction, shown by its icon
            if (c.getClass() == JButton.class && ((JButton) c).getText().length() == 0)
               ((JButton) c).doClick();
      });
      ProgramFixture.pressCommand(sort, "OK");
      ProgramFixture.waitForClose(sort);
      // Descending order is proven by comparing the shown order with a reverse-sorted copy of it.
      // The second assertion requires that order to differ from what Tree.names returns.
      Vector shown = Tree.shownNames(frame.getContainer());
      Vector descending = new Vector(shown);
      java.util.Collections.sort(descending, java.util.Collections.reverseOrder());
      assertEquals(descending, shown);
      assertNotEquals(Tree.names(frame.getContainer()), shown);

      // The count is read before the mapper opens, so removing one column can be checked as
      // exactly one fewer.
      int columns = frame.getContainer().getTable().getColumnCount();
      Tree.chooseOnMenuBar(frame, view, NavStringPool.get(273) + "...");
      final Window customize = ProgramFixture.waitForWindow(ObjectDataContainerColumnMapper.class);
      ProgramFixture.onEdt(() ->
      {
         JList shownColumns = (JList) lists(customize).elementAt(1);
         // The last entry of the second list is selected and moved out with the button labelled by
         // pool entry 396.
         shownColumns.setSelectedIndex(shownColumns.getModel().getSize() - 1);
         ((JButton) ProgramFixture.find(customize, JButton.class, NavStringPool.get(396))).doClick();
      });
      ProgramFixture.pressCommand(customize, "OK");
      ProgramFixture.waitForClose(customize);
      assertEquals(columns - 1, frame.getContainer().getTable().getColumnCount());
   }

   /**
    * Collects the window's JLists in the order ProgramFixture.allOf yields the components. Callers
    * pick from the result by position, so that order matters.
    */
   private static Vector lists(Window w)
   {
      Vector lists = new Vector();
      for (Component c : ProgramFixture.allOf(w))
         if (c instanceof JList)
            lists.addElement(c);
      return lists;
   }
}
