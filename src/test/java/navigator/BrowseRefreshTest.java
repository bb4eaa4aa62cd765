/*
 * Selects the Tables folder of SAMPLE so the details container lists its tables, then creates a
 * table with plain SQL. That table must not appear until Refresh, NavStringPool.get(102) on the
 * tree menu, is chosen. The wait polls until LATER is listed, and BROWSED must still be there
 * afterwards.
 */
package navigator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * The tree goes system, instances, instance, databases, database, folders; the Tables folder
 * selected shows the tables in the details list, and Refresh on its menu shows a table made
 * meanwhile.
 */
public class BrowseRefreshTest
{
   private static Database sample;

   @BeforeClass
   public static void start() throws Exception
   {
      sample = ProgramFixture.sample();
      // BROWSED exists before the folder is first read, so it is in the first listing and can be
      // the selected table.
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.BROWSED (ID INTEGER)");
   }

   @Test
   public void tablesFolderListsTablesAndRefreshShowsANewOne() throws Exception
   {
      NavigatorFrame frame = ProgramFixture.frame();
      Tree.select(frame, Tree.sampleTables(frame), "BROWSED");
      assertFalse(Tree.names(frame.getContainer()).contains("LATER"));

      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.LATER (ID INTEGER)");
      Tree.chooseOnTreeMenu(frame, NavStringPool.get(102));
      ProgramFixture.waitFor(() -> Tree.names(frame.getContainer()).contains("LATER"));
      assertTrue(Tree.names(frame.getContainer()).contains("BROWSED"));
   }
}
