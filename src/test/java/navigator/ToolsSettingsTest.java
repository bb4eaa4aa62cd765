package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calbefen.Host;
import calbefen.LogonDefaultResetDialog;

import common.FixedTextField;
import common.FixedTextPwdField;
import common.Profile;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * Tools Settings' filter count makes a folder with more objects ask for a filter first;
 * the legend opens from View; the tools' default user ID is set from the first menu; windows
 * waiting for the window settings go on. (The window settings restored: ShutdownTest.)
 */
public class ToolsSettingsTest
{
   private static NavigatorFrame frame;

   @BeforeClass
   public static void start() throws Exception
   {
      ProgramFixture.start();
      ProgramFixture.state().putUser("TOOLUSER", "toolpw");
      frame = ProgramFixture.frame();
   }

   @Test
   public void filterCountAsksForAFilterBeforeAFolderIsRead() throws Exception
   {
      Tree.chooseOnMenuBar(frame, MenuStringPool.get(40), NavStringPool.get(264));
      final Window settings = ProgramFixture.waitForWindow(ToolsSettings.class);
      ProgramFixture.onEdt(() ->
      {
         ((JCheckBox) ProgramFixture.find(settings, JCheckBox.class,
                                          NvStringPool.get(NvStringPoolValues.NV_TS_SET_FILTERING1))).doClick();
         for (Component c : ProgramFixture.allOf(settings))
            if (c instanceof common.IntegerTextField)
               ((JTextField) c).setText("2");
      });
      assertEquals(2, ToolsSettings.getSingleInstance(frame).getFilterCount());

      // the views of SAMPLE are many more than 2: the filter comes first
      NavigatorTreeNode views = Tree.node(frame, ProgramFixture.system().getName().trim(), NavStringPool.get(109),
                                          "DB2", NavStringPool.get(106), "SAMPLE", NavStringPool.get(117));
      ProgramFixture.onEdt(() -> frame.getNavigator().getTree().setSelectionPath(Tree.path(views)));
      final Window filter = ProgramFixture.waitForWindow(FilterPropertiesDialog.class);
      ProgramFixture.onEdt(() ->
      {
         for (Component c : ProgramFixture.allOf(filter))
            if (c instanceof JTextField && c.isShowing())
            {
               ((JTextField) c).setText("TABLES");
               break;
            }
      });
      ProgramFixture.pressCommand(filter, "OK");
      ProgramFixture.waitFor(() -> Tree.names(frame.getContainer()).contains("TABLES"));
      Vector shown = Tree.names(frame.getContainer());
      for (int i = 0; i < shown.size(); i++)
         assertEquals("TABLES", shown.elementAt(i));
   }

   @Test
   public void legendAndDefaultUserId() throws Exception
   {
      Tree.chooseOnMenuBar(frame, MenuStringPool.get(39), NavStringPool.get(367));
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(CCLegend.class), "Close");

      Tree.chooseOnMenuBar(frame, NavStringPool.get(250), NavStringPool.get(902));
      final Window logon = ProgramFixture.waitForWindow(LogonDefaultResetDialog.class);
      ProgramFixture.onEdt(() ->
      {
         ((FixedTextField) ProgramFixture.find(logon, FixedTextField.class, null)).setText("TOOLUSER");
         ((FixedTextPwdField) ProgramFixture.find(logon, FixedTextPwdField.class, null)).setText("toolpw");
      });
      ProgramFixture.press(logon, NavStringPool.get(366));
      ProgramFixture.waitForClose(logon);
      assertEquals("TOOLUSER", Host.getSingleInstance().getUserInfo().getUserid());
      assertEquals("toolpw", Host.getSingleInstance().getUserInfo().getPassword());
   }

   /** Two windows that wait out a save of the window settings both go on when it ends. */
   @Test
   public void everyWindowWaitingForTheWindowSettingsGoesOn() throws Exception
   {
      final WindowSettings ws = WindowSettings.getSingleInstance();
      final Thread[] waiters = { new Thread(() -> ws.getData(frame)), new Thread(() -> ws.getData(frame)) };
      java.lang.reflect.Field action = WindowSettings.class.getDeclaredField("threadAction");
      action.setAccessible(true);
      synchronized (ws)
      {
         action.setInt(ws, 102); // a save pending, as store() leaves it before its thread runs
      }
      for (Thread t : waiters)
      {
         t.setDaemon(true);
         t.start();
      }
      ProgramFixture.waitFor(() -> waiters[0].getState() == Thread.State.WAITING
                                   && waiters[1].getState() == Thread.State.WAITING);
      new Thread(ws).start();
      for (Thread t : waiters)
         t.join(10000);
      assertFalse(waiters[0].isAlive() || waiters[1].isAlive());
   }

   /** A window settings entry in the profile that holds no table still ends the load. */
   @Test
   public void windowWaitingForALoadOfNoTableGoesOn() throws Exception
   {
      new Profile(frame.getCurrentHost()).putObject("bkbasenavigator.WindowSettings", "no table");
      WindowSettings.getSingleInstance().retrieve();
      Thread window = new Thread(() -> WindowSettings.getSingleInstance().getData(frame));
      window.setDaemon(true);
      window.start();
      window.join(10000);
      assertFalse(window.isAlive());
   }

   /** A value whose reading throws, as a read of the profile that fails. */
   private static class Unreadable implements java.io.Serializable
   {
      private void readObject(java.io.ObjectInputStream in)
      {
         throw new IllegalStateException("profile read failed");
      }
   }

   /** A change after a read of the tools settings failed once keeps the settings stored in the profile. */
   @Test
   public void changeAfterAFailedReadKeepsTheStoredSettings() throws Exception
   {
      final String key = "bkbasenavigator.ToolsSettingsObject";
      final Profile profile = new Profile(frame.getCurrentHost());
      profile.putObject(key, new Unreadable());
      java.lang.reflect.Constructor<ToolsSettingsObject> make = ToolsSettingsObject.class.getDeclaredConstructor();
      make.setAccessible(true);
      ToolsSettingsObject tools = make.newInstance();
      java.lang.reflect.Method retrieve = ToolsSettingsObject.class.getDeclaredMethod("retrieve");
      retrieve.setAccessible(true);
      retrieve.invoke(tools); // the read throws
      java.util.Hashtable stored = new java.util.Hashtable();
      stored.put(Integer.valueOf(45), "stored");
      profile.putObject(key, stored);

      tools.setToolSetting(46, "changed");
      ProgramFixture.waitFor(() -> "changed".equals(((java.util.Hashtable) profile.getObject(key)).get(Integer.valueOf(46))));
      assertEquals("stored", ((java.util.Hashtable) profile.getObject(key)).get(Integer.valueOf(45)));
   }
}
