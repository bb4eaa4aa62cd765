/*
 * Creates a table and an index on it in the sample database, then selects the table in the
 * navigator. It finds the table's NavObject among the container's objects by trimmed name and runs
 * its ShowRelated action. It then switches the dialog's tabbed pane to the tab titled by pool
 * entry 116 on the event thread and polls until that page's table lists REL_IX. Finally it checks
 * that the page is actually laid out.
 */
package navigator;

import static org.junit.Assert.assertTrue;

import calbefen.Database;

import common.CommonTabbedPane;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * Show Related on a table opens the related objects window; its Indexes page lists the
 * table's index.
 */
public class ShowRelatedTest
{
   @Test
   public void indexesPageListsTheTablesIndex() throws Exception
   {
      Database sample = ProgramFixture.sample();
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.REL (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE INDEX ADMIN.REL_IX ON ADMIN.REL (ID)");
      NavigatorFrame frame = ProgramFixture.frame();
      Tree.select(frame, Tree.sampleTables(frame), "REL");
      // The last object whose trimmed name is REL is kept as the one the action runs on.
      NavObject table = null;
      Vector all = frame.getContainer().getAllObjects();
      for (int i = 0; i < all.size(); i++)
         if (((NavObject) all.elementAt(i)).getName().trim().equals("REL"))
            table = (NavObject) all.elementAt(i);

      ProgramFixture.choose(ProgramFixture.action(table, ShowRelated.class), table);
      final Window dialog = ProgramFixture.waitForWindow(ShowRelatedDialog.class);
      final CommonTabbedPane pages = (CommonTabbedPane) ProgramFixture.find(dialog, CommonTabbedPane.class, null);
      ProgramFixture.onEdt(() -> pages.setSelectedIndex(pages.indexOfTab(NavStringPool.get(116))));
      ProgramFixture.waitFor(() -> names((ShowRelatedPanel) pages.getSelectedComponent()).contains("REL_IX"));
      // isShowing alone would pass for a page of zero height, so the height is checked as well.
      assertTrue("the page shows in the window", pages.getSelectedComponent().isShowing()
                 && pages.getSelectedComponent().getHeight() > 0);
      ProgramFixture.pressCommand(dialog, "Close");
   }

   private static Vector names(ShowRelatedPanel page)
   {
      Vector names = new Vector();
      JTable table = (JTable) ProgramFixture.find(page, JTable.class, null);
      // A page that has no JTable yet gives an empty list instead of failing, so waitFor can keep
      // polling.
      for (int row = 0; table != null && row < table.getRowCount(); row++)
         names.addElement(((NavObject) table.getValueAt(row, 0)).getName().trim());
      return names;
   }
}
