/*
 * Adds a system from the systems folder by typing a TCP/IP host name and retrieving the system
 * name and remote instance from the administration server there. It then renames the system,
 * confirms, and checks the node directory entry. The new system is attached to and its server
 * profile is written and read back. Finally it is removed and its directory entry must disappear.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A system is added from the systems folder (its administration server found by the address
 * given, request 192), attached to, its server profile exported, and removed; the node directory
 * of the host follows.
 */
public class SystemTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   @Test
   public void aSystemIsAddedAttachedExportedAndRemoved() throws Exception
   {
      DB2SystemFolder folder = DB2SystemFolder.getSingleInstance();
      choose(action(folder, AddDB2System.class), folder);
      final DB2SystemInfo d = (DB2SystemInfo) waitForWindow(DB2SystemInfo.class);
      final JComboBox protocols = (JComboBox) field(d, "protocolChoice");
      onEdt(() -> protocols.setSelectedItem("TCP/IP"));
      onEdt(() ->
      {
         ((JTextComponent) field(d, "hostNameTF")).setText("localhost");
         // setText raises no key events, so the key handler is called directly with a null event,
         // as it is again after the rename below.
         d.keyReleased(null);
      });
      // retrieve what the administration server at that address tells of its system
      press((AbstractButton) field(d, "retrievePB"));
      final JTextComponent name = (JTextComponent) field(d, "systemNameTF");
      // The name field is empty until the retrieve has answered.
      waitFor(() -> name.getText().length() > 0);
      assertEquals(state().system("systemName"), name.getText());
      assertEquals("DAS", ((JTextComponent) field(d, "remoteInstanceTF")).getText());
      onEdt(() ->
      {
         // Renamed so the system added can be found as OTHERSYS and told apart from the one
         // retrieved.
         name.setText("OTHERSYS");
         d.keyReleased(null);
      });
      press(d.getButton(com.ibm.db2.tools.common.CommonDialog.OK_BUTTON));
      waitFor(() -> system("OTHERSYS") != null);
      Properties admin = state().entry("nodes", "OTHERSYS");
      // The directory entry must carry CatalogNodeType 2 and the host name typed.
      assertEquals("2", admin.getProperty("CatalogNodeType"));
      assertEquals("localhost", admin.getProperty("HostName"));
      DB2System other = system("OTHERSYS");

      // attach to its administration server
      choose(action(other, AttachDB2System.class), other);
      // No condition to wait for here: a fixed second gives any attach message time to appear, and
      // none may.
      Thread.sleep(1000);
      assertNull(findWindow(common.MessageDialog.class));

      // its server profile, written by the host
      File profile = new File(state().getFolder(), "other.prf");
      // WriteServerProfile must return 0, and the profile written must list the instance DB2.
      assertEquals(0, new ServerProfile(other).WriteServerProfile(profile.getPath()));
      String text = new String(Files.readAllBytes(profile.toPath()), "UTF-8");
      assertTrue(text.indexOf("[INST>DB2]") >= 0);

      // remove it
      choose(action(other, common.Remove.class), other);
      press(waitForWindow(common.DropRemoveDialog.class), "OK");
      waitFor(() -> state().entry("nodes", "OTHERSYS") == null);
   }
}
