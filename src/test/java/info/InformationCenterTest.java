/*
 * Tests the Information Center window that IC.getSingleInstance builds for a JApplet whose code
 * base points at a folder of .ndx index files. That folder is either the cc folder of the working
 * directory or a temporary copy with a replaced tasks index. open installs the applet in
 * CCEnvironment, builds the window on the event thread, and fails as soon as a visible
 * MessageDialog appears. close disposes the frame after each test. One test instead runs this
 * class's main in a separate JVM, so a document is opened without any applet.
 */
package info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.IaStringPool;

import com.ibm.db2.tools.common.CCEnvironment;

import common.MessageDialog;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Information Center, opened as the Tools menu opens it, searches for its index files and
 * builds a page from each. The program runs as an applet whose code base is the folder where the
 * index files are looked for.
 */
public class InformationCenterTest
{
   /**
    * A fresh temporary folder for each test, deleted by JUnit afterwards.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Window opened by the current test; it stays null if open failed before setting it, in which
    * case close does nothing.
    */
   private ICFrame frame;

   @After
   public void close() throws Exception
   {
      if (frame != null)
         onEdt(() -> frame.dispose());
   }

   /** Opens the Information Center of an applet with the code base; fails on a blank page. */
   private ICFrame open(final URL codeBase) throws Exception
   {
      JApplet applet = new JApplet();
      // The stub is given the code base and empty properties; the applet is installed before the
      // window is built so that the index files are looked for under that code base.
      applet.setStub(appletStub(codeBase, new Properties()));
      CCEnvironment.setApplet(applet);

      final Window[] ic = new Window[1];
      // Built with invokeLater so this thread stays free to watch for message dialogs meanwhile;
      // the array lets the lambda hand back the window.
      SwingUtilities.invokeLater(() -> ic[0] = IC.getSingleInstance(null, false));
      // an index that is not found gives a blank page and a message saying so
      long end = System.currentTimeMillis() + 60000;
      // Polls every 100 ms for up to 60 seconds. Any visible MessageDialog fails the test at once;
      // a window still missing at the deadline fails the assertNotNull below.
      while (ic[0] == null && System.currentTimeMillis() < end)
      {
         for (Window w : Window.getWindows())
            assertTrue("an index was not found", !(w instanceof MessageDialog) || !w.isVisible());
         Thread.sleep(100);
      }
      assertNotNull(ic[0]);
      frame = (ICFrame) ic[0];
      return frame;
   }

   private static JTabbedPane tabs(ICFrame frame)
   {
      // The tabbed pane must be the first component of the frame's content pane.
      return (JTabbedPane) frame.getContentPane().getComponent(0);
   }

   @Test
   public void pagesAreBuiltFromTheShippedIndexes() throws Exception
   {
      final ICFrame ic = open(new File("cc").getAbsoluteFile().toURI().toURL());
      onEdt(() ->
      {
         JTabbedPane tabs = tabs(ic);
         // Six pages are expected, and each must show an empty tree with the shipped indexes.
         assertEquals(6, tabs.getTabCount());
         for (int i = 0; i < tabs.getTabCount(); i++)
         {
            tabs.setSelectedIndex(i);
            // the shipped indexes list the documents installed with the program: none
            assertEquals(0, ((DefaultMutableTreeNode) ic.getSelectedTab().getICTree().getModel().getRoot()).getChildCount());
         }
      });
      // While the frame is open, a second request returns the same window.
      assertSame(ic, IC.getSingleInstance(null, false));
   }

   /**
    * An index's documents are sorted by title into the folders of their categories, and Find
    * selects the next document whose title has the text.
    */
   @Test
   public void documentsAreFiledByCategoryAndFound() throws Exception
   {
      File cc = folder.newFolder("cc");
      for (File index : new File("cc").listFiles())
         Files.copy(index.toPath(), new File(cc, index.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      // The index is written in UTF-16 with CRLF line ends: a count line, then one line per
      // document of title, category, description and path. It replaces db2tasksuc.ndx, shown on
      // the first tab.
      Files.write(new File(cc, "db2tasksuc.ndx").toPath(), ("3\r\n"
                   + "Create a table,8,Makes a table,tasks/ctable.htm\r\n"
                   + "Back up a database,2,Saves a database,tasks/backup.htm\r\n"
                   + "Alter a table,8,Changes a table,tasks/atable.htm\r\n").getBytes("UTF-16"));

      final ICFrame ic = open(cc.toURI().toURL());
      onEdt(() ->
      {
         tabs(ic).setSelectedIndex(0);
         ICTree tree = ic.getSelectedTab().getICTree();
         DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
         // the folders of categories 2 and 8, in the order of the page's categories
         assertEquals(2, root.getChildCount());
         assertEquals("[Back up a database]", childTitles(root.getChildAt(0)));
         // Titles are sorted within a folder, so Alter a table comes before Create a table
         // although it was written after it.
         assertEquals("[Alter a table, Create a table]", childTitles(root.getChildAt(1)));

         // "CREATE" matches "Create a table" only when case is ignored, so the false flag matches
         // case-insensitively. With true the same text finds nothing and returns -1.
         assertEquals(3, ic.find("CREATE", false));
         assertEquals("Create a table", tree.getSelectedNode().toString());
         assertEquals(-1, ic.find("CREATE", true));
         assertEquals(2, ic.find("table", false));
         assertEquals("Alter a table", tree.getSelectedNode().toString());
      });
   }

   /**
    * Outside an applet a document of an index opens from ../doc/html, where the index found it,
    * without a help folder set: a program started in a working folder beside cc and doc opens the
    * first document of the tasks page as a double click does (see main).
    */
   @Test
   public void listedDocumentOpensWithDefaultSettings() throws Exception
   {
      File cc = folder.newFolder("cc");
      Files.write(new File(cc, "db2tasksuc.ndx").toPath(),
                  "1\r\nCreate a table,8,Makes a table,tasks/ctable.htm\r\n".getBytes("UTF-16"));
      // The page is placed at doc/html under the temporary root, which is ../doc/html as seen from
      // the run folder used as the child's working folder.
      File page = new File(folder.getRoot(), "doc/html/tasks/ctable.htm");
      page.getParentFile().mkdirs();
      Files.write(page.toPath(), "<html>Create a table</html>".getBytes("UTF-8"));
      // A child JVM on the same class path runs main headless, with standard error merged into its
      // output.
      Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                                           "-cp", System.getProperty("java.class.path"), getClass().getName())
                           .directory(folder.newFolder("run")).redirectErrorStream(true).start();
      // Reading all bytes blocks until the child closes its output, so the test waits for the
      // child to finish writing.
      String output = new String(program.getInputStream().readAllBytes(), "UTF-8");
      // The output must start with "Help file:" and end with the path of the page, showing the
      // document was found through ../doc/html.
      assertTrue(output, output.startsWith("Help file:") && output.trim().endsWith("/doc/html/tasks/ctable.htm"));
   }

   /** Opens the first document of the tasks page, in the working folder, with default settings. */
   public static void main(String[] args) throws Exception
   {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode();
      // PageData reads db2tasksuc.ndx with null settings; with no applet, the index is found
      // relative to the working folder.
      root.add(new DefaultMutableTreeNode(new PageData("db2tasksuc.ndx", null, null).getItems()[0]));
      ICTree tree = new ICTree(null, null, root);
      // Row 0 is selected first because showWebPageForSelectedRow opens the document of the
      // selected row.
      tree.setSelectionRow(0);
      tree.showWebPageForSelectedRow();
   }

   private static String childTitles(javax.swing.tree.TreeNode node)
   {
      // Returns the node's children in tree order as a list string, such as "[Alter a table,
      // Create a table]".
      java.util.List<String> titles = new java.util.ArrayList<String>();
      for (int i = 0; i < node.getChildCount(); i++)
         titles.add(node.getChildAt(i).toString());
      return titles.toString();
   }

   /** The Select menu opens on a tree with no row selected, with the whole-tree items. */
   @Test
   public void selectMenuOpensWithNoRowSelected() throws Exception
   {
      final ICFrame ic = open(new File("cc").getAbsoluteFile().toURI().toURL());
      onEdt(() ->
      {
         // The selection is cleared so the menu is built for a tree with no row selected.
         ic.getSelectedTab().getICTree().clearSelection();
         // The Select menu is the second menu of the bar, identified by its title
         // IaStringPool.get(5).
         JMenu select = ic.getJMenuBar().getMenu(1);
         assertEquals(IaStringPool.get(5), select.getText());
         // The item count is checked after the menu is selected, as opening it does, and must then
         // be two.
         select.setSelected(true);
         assertEquals(2, select.getItemCount());
      });
   }

   /** A document of an index whose file name has no folder is listed like the others. */
   @Test
   public void documentWithoutFolderIsListed() throws Exception
   {
      File cc = folder.newFolder("cc");
      for (File index : new File("cc").listFiles())
         Files.copy(index.toPath(), new File(cc, index.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      // The document path readme.htm has no folder part, yet the document must be filed under its
      // category folder like the others.
      Files.write(new File(cc, "db2tasksuc.ndx").toPath(),
                  "1\r\nRead me first,2,About the documents,readme.htm\r\n".getBytes("UTF-16"));

      final ICFrame ic = open(cc.toURI().toURL());
      onEdt(() ->
      {
         tabs(ic).setSelectedIndex(0);
         DefaultMutableTreeNode root = (DefaultMutableTreeNode) ic.getSelectedTab().getICTree().getModel().getRoot();
         assertEquals(1, root.getChildCount());
         assertEquals("[Read me first]", childTitles(root.getChildAt(0)));
      });
   }
}
