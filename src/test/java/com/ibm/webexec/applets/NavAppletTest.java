/*
 * Writes a page-settings file of tasks into a temporary folder and gives the applet a stub whose
 * base is that folder and whose parameters define two servers. It then starts the applet in a
 * frame on the event thread. The test inspects the applet's desk of drawers and its map from tasks
 * to tree elements: the open drawer's tree is built at start, and the closed drawer's tree only
 * when that drawer is selected.
 */
package com.ibm.webexec.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static testsupport.ProgramFixture.*;

import com.ibm.webexec.navarea.Drawer;
import com.ibm.webexec.navarea.TreeElement;
import com.ibm.webexec.util.Task;
import com.ibm.webexec.util.Tree;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The navigation applet builds a drawer for each Server.N of its page's parameters, with the
 * task tree of the page settings under it: an open drawer at once, a closed one when it is
 * first opened.
 */
public class NavAppletTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void drawersHoldTheTaskTreesOfThePage() throws Exception
   {
      File page = folder.getRoot();
      // Tasks are keyed Task.<id>, children name their parent, and Order sets their place, so
      // start comes before stop although it is written after it.
      Files.write(new File(page, "webexec.properties").toPath(), ("Task.db.Name=Databases\n"
                   + "Task.db.Order=1\n"
                   + "Task.db.stop.Name=Stop\n"
                   + "Task.db.stop.Parent=db\n"
                   + "Task.db.stop.Order=2\n"
                   + "Task.db.start.Name=Start\n"
                   + "Task.db.start.Parent=db\n"
                   + "Task.db.start.Order=1\n"
                   + "Task.db.start.filename=start.html\n"
                   + "Task.users.Name=Users\n"
                   + "Task.users.Order=2\n"
                   + "Task.users.add.Name=Add\n"
                   + "Task.users.add.Parent=users\n").getBytes("ISO-8859-1"));
      // Each Server.N names a prefix whose Tree, DrawerLabel and DrawerOpen keys describe one
      // drawer; S2 has no DrawerOpen and so starts closed.
      final Properties parameters = new Properties();
      parameters.setProperty("Server.1", "S1");
      parameters.setProperty("S1.Tree", "db");
      parameters.setProperty("S1.DrawerLabel", "Databases");
      parameters.setProperty("S1.DrawerOpen", "true");
      parameters.setProperty("Server.2", "S2");
      parameters.setProperty("S2.Tree", "users");
      parameters.setProperty("S2.DrawerLabel", "Users");

      final URL base = page.toURI().toURL();
      final NavApplet applet = new NavApplet();
      applet.setStub(appletStub(base, parameters));
      // The applet is put in a visible frame before init and start, all on the event thread.
      onEdt(() ->
      {
         JFrame frame = new JFrame();
         frame.add(applet);
         frame.setSize(400, 600);
         frame.setVisible(true);
         applet.init();
         applet.start();
      });

      // the open drawer's tree: Databases with Start and Stop in their order
      Drawer databases = drawer(applet, "Databases");
      Drawer users = drawer(applet, "Users");
      // Status 1 marks the open drawer and 0 the closed one.
      assertEquals(1, databases.getDrawerStatus());
      assertEquals(0, users.getDrawerStatus());
      // Three elements are Databases with its children Start and Stop; the users tree is not built
      // yet.
      assertEquals(3, applet.treeElements.size());
      Tree root = element(applet, "Databases").getTree();
      // Start has Order 1 and Stop has Order 2, so Start is the first child and Stop the next at
      // its level, with nothing after it.
      Tree first = root.getNextTreeElementAtLowerLevel();
      assertSame(element(applet, "Start").getTree(), first);
      assertSame(element(applet, "Stop").getTree(), first.getNextTreeElementAtSameLevel());
      assertNull(first.getNextTreeElementAtSameLevel().getNextTreeElementAtSameLevel());
      assertSame(element(applet, "Databases").getPanel(), databases.getOpenPanel());

      // the closed drawer's tree is built when it is first opened
      assertNull(element(applet, "Users"));
      onEdt(() -> applet.DrawerSelected(users));
      // Opening the users drawer adds Users and Add, so the count goes from 3 to 5.
      assertEquals(5, applet.treeElements.size());
      assertSame(element(applet, "Add").getTree(), element(applet, "Users").getTree().getNextTreeElementAtLowerLevel());
      assertSame(element(applet, "Users").getPanel(), users.getOpenPanel());
      assertEquals("Users", users.getText());
   }

   /**
    * Finds a drawer among the desk's components by its label text; a label that is not there fails
    * the test.
    */
   private static Drawer drawer(NavApplet applet, String label)
   {
      for (int i = 0; i < applet.aDesk.getComponentCount(); i++)
         if (applet.aDesk.getComponent(i) instanceof Drawer
             && label.equals(((Drawer) applet.aDesk.getComponent(i)).getText()))
            return (Drawer) applet.aDesk.getComponent(i);
      throw new AssertionError("no drawer " + label);
   }

   /**
    * Searches the task keys of the element map by task name and gives null when that task's tree
    * has not been built.
    */
   private static TreeElement element(NavApplet applet, String taskName)
   {
      for (Object task : applet.treeElements.keySet())
         if (taskName.equals(((Task) task).getName()))
            return (TreeElement) applet.treeElements.get(task);
      return null;
   }
}
