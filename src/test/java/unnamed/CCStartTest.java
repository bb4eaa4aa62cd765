package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import navigator.NavTreeObject;
import navigator.NavigatorFrame;

import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * J01: the program started from its command line against the stand-in host, signed on, opens the
 * navigator on the database the options name; the rules of the options.
 */
public class CCStartTest
{
   @Test
   public void commandLineWithContextOptionsOpensTheNavigatorOnTheDatabase() throws Exception
   {
      ProgramFixture.startHost();
      String system = ProgramFixture.state().system("systemName").toLowerCase();
      CC.main(new String[] { "-host", "127.0.0.1", "-port", System.getProperty("standin.port"),
                             "-h", system, "-i", "db2", "-d", "sample" });
      ProgramFixture.signOn();
      NavigatorFrame frame = (NavigatorFrame) ProgramFixture.waitForWindow(NavigatorFrame.class);
      NavTreeObject root = frame.getNavigator().getRoot().getModel();
      assertTrue(root.getClass().getName(), root instanceof Database);
      assertEquals("SAMPLE", root.getName().trim());
      assertTrue(frame.getTitle(), frame.getTitle().contains("127.0.0.1"));
   }

   @Test
   public void contextTraceAndToolOptions()
   {
      CCArguments a = new CCArguments("-h mvs1 -sub Db2a -i db2 -d sample -tf /tmp/cc.trc -tfilter Host+Instance -tfilter Pool");
      assertEquals("MVS1", a.systemName());
      assertEquals("Db2a", a.subsystemName());
      assertEquals("DB2", a.instanceName());
      assertEquals("SAMPLE", a.databaseName());
      assertTrue(a.trace());
      assertEquals("/tmp/cc.trc", a.traceFile());
      assertEquals("[Host, Instance, Pool]", a.traceFilter().toString());
      assertTrue(a.runCC());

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
      long idle = new CCArguments("").maxConnectionIdleTime();
      CCArguments a = new CCArguments("-ict soon -l purple -h");
      assertEquals(idle, a.maxConnectionIdleTime());
      assertEquals("", a.lookAndFeelName());
      assertEquals("", a.systemName());
      assertFalse(new CCArguments("-t -?").runCC());
   }
}
