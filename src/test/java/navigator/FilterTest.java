/*
 * Creates three tables in the sample database once and then drives the navigator as a user would:
 * it selects a table, opens the filter dialog from the tree menu, types a pattern, and checks the
 * listing before removing the filter again. The ProgramFixture helpers do the Swing work on the
 * event thread and poll with waitFor, because the folder reloads asynchronously after each change.
 * The Tree helpers read the names from the frame's container.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * Filter on the Tables folder with a name pattern lists only the tables it matches; Remove
 * Filter lists them all again.
 */
public class FilterTest
{
   /**
    * Runs once before the test. The names are chosen so that ORDER% matches two tables and not
    * CUSTOMERS, which both assertions rely on.
    */
   @BeforeClass
   public static void start() throws Exception
   {
      Database sample = ProgramFixture.sample();
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.ORDERS (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.ORDER_LINES (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.CUSTOMERS (ID INTEGER)");
   }

   @Test
   public void filterOnNameThenRemoveFilter() throws Exception
   {
      final NavigatorFrame frame = ProgramFixture.frame();
      // Selecting one of the folder's tables gives the tree menu a folder to act on for the filter
      // action below.
      Tree.select(frame, Tree.sampleTables(frame), "CUSTOMERS");

      Tree.chooseOnTreeMenu(frame, NvStringPool.get(NvStringPoolValues.NV_FILTER_ACTION));
      final Window dialog = ProgramFixture.waitForWindow(FilterPropertiesDialog.class);
      ProgramFixture.onEdt(() ->
      {
         // the first condition's value; its column is the name and its comparison LIKE
         for (Component c : ProgramFixture.allOf(dialog))
            if (c instanceof JTextField && c.isShowing())
            {
               ((JTextField) c).setText("ORDER%");
               break;
            }
      });
      ProgramFixture.pressCommand(dialog, "OK");
      // Waiting until CUSTOMERS drops out shows that the filtered reload has finished; reading the
      // list at once could still see the old one.
      ProgramFixture.waitFor(() -> !Tree.names(frame.getContainer()).contains("CUSTOMERS"));
      assertEquals("[ORDERS, ORDER_LINES]", sorted(Tree.names(frame.getContainer())));
      // the folder's reload has ended (a refresh asked for while it runs is not started)
      ProgramFixture.waitFor(() -> !Tree.sampleTables(frame).isBeingPopulated());

      Tree.chooseOnTreeMenu(frame, NvStringPool.get(NvStringPoolValues.NV_REMOVE_FILTER_ACTION));
      ProgramFixture.waitFor(() -> Tree.names(frame.getContainer()).contains("CUSTOMERS"));
      assertTrue(Tree.names(frame.getContainer()).contains("ORDERS"));
   }

   /**
    * Sorts the given Vector itself by natural String order and returns its text, so the assertion
    * above does not depend on the order the container lists the tables in, e.g. ORDER_LINES,
    * ORDERS gives [ORDERS, ORDER_LINES].
    */
   private static String sorted(java.util.Vector v)
   {
      java.util.Collections.sort(v);
      return v.toString();
   }
}
