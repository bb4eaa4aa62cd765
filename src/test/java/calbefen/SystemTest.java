package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J11: a system is added from the systems folder (its administration server found by the address
 * given, request 192), attached to, its server profile exported, and removed; the node directory
 * of the host follows.
 */
public class SystemTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
   }

   private static Object field(Object o, String name) throws Exception
   {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   private static DB2System systemNamed(String name)
   {
      common.GenericObjectVector systems = Host.getSingleInstance().getSystems(true);
      for (int i = 0; i < systems.size(); i++)
         if (((DB2System) systems.elementAt(i)).getName().trim().equals(name))
            return (DB2System) systems.elementAt(i);
      return null;
   }

   @Test
   public void aSystemIsAddedAttachedExportedAndRemoved() throws Exception
   {
      DB2SystemFolder folder = DB2SystemFolder.getSingleInstance();
      ProgramFixture.choose(ProgramFixture.action(folder, AddDB2System.class), folder);
      final DB2SystemInfo d = (DB2SystemInfo) ProgramFixture.waitForWindow(DB2SystemInfo.class);
      final JComboBox protocols = (JComboBox) field(d, "protocolChoice");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            protocols.setSelectedItem("TCP/IP");
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            try
            {
               ((JTextComponent) field(d, "hostNameTF")).setText("localhost");
               d.keyReleased(null);
            }
            catch (Exception e)
            {
               throw new RuntimeException(e);
            }
         }
      });
      // retrieve what the administration server at that address tells of its system
      ProgramFixture.press((AbstractButton) field(d, "retrievePB"));
      final JTextComponent name = (JTextComponent) field(d, "systemNameTF");
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return name.getText().length() > 0;
         }
      });
      assertEquals(ProgramFixture.state().system("systemName"), name.getText());
      assertEquals("DAS", ((JTextComponent) field(d, "remoteInstanceTF")).getText());
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            name.setText("OTHERSYS");
            d.keyReleased(null);
         }
      });
      ProgramFixture.press(d.getButton(com.ibm.db2.tools.common.CommonDialog.OK_BUTTON));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return systemNamed("OTHERSYS") != null;
         }
      });
      Properties admin = ProgramFixture.state().entry("nodes", "OTHERSYS");
      assertEquals("2", admin.getProperty("CatalogNodeType"));
      assertEquals("localhost", admin.getProperty("HostName"));
      DB2System other = systemNamed("OTHERSYS");

      // attach to its administration server
      ProgramFixture.choose(ProgramFixture.action(other, AttachDB2System.class), other);
      Thread.sleep(1000);
      assertNull(ProgramFixture.findWindow(common.MessageDialog.class));

      // its server profile, written by the host
      File profile = new File(ProgramFixture.state().getFolder(), "other.prf");
      assertEquals(0, new ServerProfile(other).WriteServerProfile(profile.getPath()));
      String text = new String(Files.readAllBytes(profile.toPath()), "UTF-8");
      assertTrue(text.indexOf("[INST>DB2]") >= 0);

      // remove it
      ProgramFixture.choose(ProgramFixture.action(other, common.Remove.class), other);
      Window confirm = ProgramFixture.waitForWindow(common.DropRemoveDialog.class);
      ProgramFixture.press((AbstractButton) ProgramFixture.find(confirm, AbstractButton.class, "OK"));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return ProgramFixture.state().entry("nodes", "OTHERSYS") == null;
         }
      });
   }
}
