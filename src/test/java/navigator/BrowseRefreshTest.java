package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import common.Retryable;

import java.util.Observable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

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

   /**
    * A node selected while the read of the node selected before is still going: when that slower
    * read ends, changes of the shown node's objects still make the navigator read it again.
    */
   @Test
   public void shownNodeStaysFollowedWhenTheReadOfTheNodeBeforeEndsLater() throws Exception
   {
      final Gated root = new Gated(null, null, new CountDownLatch(0));
      final CountDownLatch slow = new CountDownLatch(1);
      final Gated before = new Gated(root, new ObjectCollection(new Vector(), null, sample), slow);
      final Gated shown = new Gated(root, new ObjectCollection(new Vector(), null, sample), new CountDownLatch(0));
      ProgramFixture.onEdt(() ->
      {
         Navigator nav = new Navigator(ProgramFixture.frame(), root, false);
         nav.getTree().setSelectionPath(Tree.path(before)); // read on a thread, held at the gate
         nav.getTree().setSelectionPath(Tree.path(shown)); // read at once
      });
      slow.countDown();
      for (Thread t : Thread.getAllStackTraces().keySet())
         if (t.getName().equals("Navigator Populate"))
            t.join();
      shown.objects.notifyOf("changed");
      assertEquals(2, shown.reads);
   }

   /** a node that hands out its objects once a gate is open, and counts the reads */
   private static final class Gated extends NavigatorTreeNode
   {
      private final CountDownLatch gate;
      int reads;

      Gated(NavigatorTreeNode parent, ObjectCollection objects, CountDownLatch gate)
      {
         this.parent = parent;
         this.model = new ObjectCollection("node", "");
         this.objects = objects;
         this.gate = gate;
         if (parent != null)
            parent.addNode(this);
      }

      public boolean populate(Retryable retry)
      {
         return true;
      }

      public boolean isPopulated()
      {
         return true;
      }

      public boolean isLeaf()
      {
         return parent != null;
      }

      public void flushCache()
      {
      }

      public ObjectCollection getObjects(Retryable retry)
      {
         reads++;
         try
         {
            gate.await();
         }
         catch (InterruptedException e)
         {
            throw new IllegalStateException(e);
         }
         return objects;
      }

      public Vector getPopupActions()
      {
         return new Vector();
      }

      public void update(Observable o, Object arg)
      {
      }
   }
}
