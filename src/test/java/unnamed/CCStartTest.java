/*
 * Starts the program through CC.main against the host that ProgramFixture starts, signs on, and
 * checks what opens. It checks the navigator rooted at the named database, the command center
 * holding the script's text, and the script center reached through NavigatorRegistry. Before main,
 * the test puts qp/db2iwm.jar under the host's install path and writes the script file. The other
 * two tests parse option strings with CCArguments alone and check its getters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.Database;
import calbefen.QueryAdminAction;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.text.JTextComponent;

import navigator.NavTreeObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

import org.junit.Test;

import sched.CommandCenter;
import sched.ScriptCenter;

import testsupport.ProgramFixture;

/**
 * The program started from its command line against the stand-in host, signed on, opens the
 * navigator on the database the options name, and the command center on a file; the rules of the
 * options.
 */
public class CCStartTest
{
   @Test
   public void commandLineWithContextOptionsOpensTheNavigatorOnTheDatabase() throws Exception
   {
      ProgramFixture.startHost();
      // The system name goes to -h in lower case; CCArguments upper-cases system names, as the
      // second test shows with mvs1 becoming MVS1.
      String system = ProgramFixture.state().system("systemName").toLowerCase();
      String installPath = ProgramFixture.state().system("installPath");
      // mkdir and createNewFile return false rather than failing when the entry is already there,
      // so a rerun against the same install path still gets here.
      new File(installPath, "qp").mkdir();
      new File(installPath, "qp/db2iwm.jar").createNewFile();
      // The single statement in this file is what a text component of the command center must show
      // later.
      File script = File.createTempFile("script", ".db2");
      Files.write(script.toPath(), "values 17;".getBytes());
      // The port is read from the standin.port system property, and -ccf hands the script file to
      // the command center.
      CC.main(new String[] { "-host", "127.0.0.1", "-port", System.getProperty("standin.port"),
                             "-h", system, "-i", "db2", "-d", "sample", "-ccf", script.getPath() });
      ProgramFixture.signOn();
      NavigatorFrame frame = (NavigatorFrame) ProgramFixture.waitForWindow(NavigatorFrame.class);
      NavTreeObject root = frame.getNavigator().getRoot().getModel();
      assertTrue(root.getClass().getName(), root instanceof Database);
      // The database name given as sample comes back upper-cased, and trim allows for padding in
      // the name.
      assertEquals("SAMPLE", root.getName().trim());
      assertTrue(frame.getTitle(), frame.getTitle().contains("127.0.0.1"));
      // the server's install path: the server's file browser starts there, and the query
      // patroller items show where it has qp/db2iwm.jar
      assertEquals(installPath, ((Database) root).getSystem().getInitialFileSystemPath(null, true, null));
      ProgramFixture.action((Database) root, QueryAdminAction.class);

      // the tools that list the systems open on a start on an object too
      Window commandCenter = ProgramFixture.waitForWindow(CommandCenter.class);
      // The loop ORs the result over every component in the command center's tree, so one text
      // component holding the statement is enough.
      boolean shown = false;
      for (Component c : ProgramFixture.allOf(commandCenter))
         shown |= c instanceof JTextComponent && ((JTextComponent) c).getText().contains("values 17;");
      assertTrue(shown);
      // switchTo touches Swing, so it is run through onEdt on the event dispatch thread.
      ProgramFixture.onEdt(() -> NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.SCRIPT_CENTER));
      ProgramFixture.waitForWindow(ScriptCenter.class);
   }

   @Test
   public void contextTraceAndToolOptions()
   {
      // Options come as one space-separated string. -tfilter may repeat, and its values split on
      // +, so Host+Instance and Pool together give the three filters Host, Instance and Pool.
      CCArguments a = new CCArguments("-h mvs1 -sub Db2a -i db2 -d sample -tf /tmp/cc.trc -tfilter Host+Instance -tfilter Pool");
      assertEquals("MVS1", a.systemName());
      // System, instance and database names are upper-cased, but the subsystem name keeps its
      // case: Db2a stays Db2a.
      assertEquals("Db2a", a.subsystemName());
      assertEquals("DB2", a.instanceName());
      assertEquals("SAMPLE", a.databaseName());
      assertTrue(a.trace());
      assertEquals("/tmp/cc.trc", a.traceFile());
      assertEquals("[Host, Instance, Pool]", a.traceFilter().toString());
      assertTrue(a.runCC());

      // -ccf with no value gives an empty file name rather than null, and -ict is read in seconds
      // and kept in milliseconds, so 300 gives 300000.
      a = new CCArguments("-ic -ict 300 -l motif -ccf");
      assertTrue(a.commandCenter());
      assertEquals("", a.commandCenterFile());
      assertTrue(a.infoCenter());
      assertEquals(300000L, a.maxConnectionIdleTime());
      assertEquals("motif", a.lookAndFeelName());
   }

   @Test
   public void badValuesAreIgnoredAndHelpStartsNothing()
   {
      // The default idle time is taken from an empty command line, so the test does not depend on
      // its value.
      long idle = new CCArguments("").maxConnectionIdleTime();
      // A non-numeric -ict, an unknown look and feel name and a -h with no value each leave their
      // default untouched.
      CCArguments a = new CCArguments("-ict soon -l purple -h");
      assertEquals(idle, a.maxConnectionIdleTime());
      assertEquals("", a.lookAndFeelName());
      assertEquals("", a.systemName());
      // -? asks for help, so runCC is false even with -t given.
      assertFalse(new CCArguments("-t -?").runCC());
   }
}
