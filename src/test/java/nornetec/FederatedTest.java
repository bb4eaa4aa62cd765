/*
 * Tests of the federated objects under SAMPLE, run against the started program and its databases.
 * Setup finds SAMPLE's wrapper folder once, and each test reaches its objects by walking children
 * from there: wrapper, server folder, server, then the mappings or nickname folder, picking by
 * trimmed name with named or by child position. Objects are made either through the program's own
 * actions and windows or directly with SQL, and results are checked through the program's lists or
 * by querying the catalog. Only the DRDA wrapper and the PARTSDB nickname are dropped again, so
 * each test uses its own wrapper and server names.
 */
package nornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.ConnectDatabase;
import calbefen.Database;
import calbefen.DisconnectDatabase;

import com.ibm.db2.tools.common.CmStringPool;

import common.Context;
import common.DropRemoveDialog;
import common.LogonDialog;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.Vector;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Federated objects: SAMPLE's instance is federated, so SAMPLE shows its wrappers; a wrapper
 * made there is listed, and the users a mapping can be made for come from the administration
 * server (request 400).
 */
public class FederatedTest
{
   /**
    * Set once for the class by startProgram and shared by every test.
    */
   private static Database sample;
   /**
    * Stays null if SAMPLE has no WrapperFolder child; with several, the last one found would be
    * kept.
    */
   private static WrapperFolder wrappers;

   /**
    * SAMPLE's children are read once without a filter, and the wrapper folder is kept from among
    * them.
    */
   @BeforeClass
   public static void startProgram() throws Exception
   {
      sample = sample();
      Vector children = sample.getChildren((navigator.NavFilterCriteria)null, null).getObjects();
      for (int i = 0; i < children.size(); i++)
         if (children.elementAt(i) instanceof WrapperFolder)
            wrappers = (WrapperFolder)children.elementAt(i);
   }

   /**
    * Returns the first element whose trimmed name equals the given one, or null when none does, so
    * callers can assert on null; every element must be a DB2UDBObjectUI or the cast fails.
    */
   private static Object named(Vector v, String name)
   {
      for (int i = 0; i < v.size(); i++)
         if (((calbefen.DB2UDBObjectUI)v.elementAt(i)).getName().trim().equals(name))
            return v.elementAt(i);
      return null;
   }

   @Test
   public void wrapperIsCreatedListedAndDropped() throws Exception
   {
      // Both preconditions are asserted first, so a missing federated setup fails here rather than
      // in a later lookup.
      assertTrue(sample.getInstance().isDataJoiner());
      assertTrue(wrappers != null);
      // Failure comes back through the returned Context, and its message is put into the assertion
      // text; the wrapper is asked for as drda but looked up as DRDA, so the test expects the name
      // in upper case after creation.
      Context context = new Wrapper(wrappers, "drda", "libdrda.a").create(null, null);
      assertTrue(String.valueOf(context.getErrorMsg()), context.getException() == null);
      final Wrapper drda = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "DRDA");
      assertTrue(drda != null);

      // Drop from the wrapper's menu: confirm, and the wrapper is gone from the catalog
      choose((WrapperDrop)new WrapperActions().makeActions(0)[0], drda);
      // The drop only runs once the confirmation window's OK is pressed.
      pressCommand(waitForWindow(DropRemoveDialog.class), "OK");
      // The wrapper list is read again on each poll until DRDA is no longer listed.
      waitFor(() -> Boolean.valueOf(named(wrappers.getChildren(null, null, true).getObjects(), "DRDA") == null));
   }

   @Test
   public void usersOfTheAdministrationServerCanBeMapped() throws Exception
   {
      // Rows are written straight into SAMPLE's tables, so the wrapper NET8 and its server ORA1
      // with a NODE option exist without going through the program.
      Connection c = open("DB2", "SAMPLE");
      c.createStatement().execute("INSERT INTO STANDIN.FED_WRAPPERS (WRAPNAME, WRAPTYPE, LIBRARY) VALUES ('NET8', 'R', 'libnet8.a')");
      c.createStatement().execute("INSERT INTO STANDIN.FED_SERVERS (WRAPNAME, SERVERNAME, SERVERTYPE, SERVERVERSION)"
                                  + " VALUES ('NET8', 'ORA1', 'ORACLE', '8')");
      c.createStatement().execute("INSERT INTO STANDIN.FED_SERVEROPTIONS VALUES ('ORA1', 'NODE', 'ORANODE')");
      // The connection is closed before the program reads the same objects through its own lists.
      c.close();

      Wrapper net8 = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "NET8");
      // The server folder is taken as the wrapper's first child and the mappings folder as the
      // server's first child, so the test depends on that child order.
      ServerFolder servers = (ServerFolder)net8.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      Server ora1 = (Server)named(servers.getChildren((navigator.NavFilterCriteria)null, null).getObjects(), "ORA1");
      User mappings = (User)ora1.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      // The connected test user, in upper case, must be among the users offered for a new mapping.
      Vector users = mappings.getUnmappedUsers(new Context(), sample);
      assertTrue(users.toString(), users.contains(USER.toUpperCase()));
   }

   /**
    * A nickname on a table of a second database: the create nickname window lists the tables of
    * the database the server's options name (through the server's root nickname); the nickname
    * made there reads the table's rows, is listed, and is dropped from its menu; after Disconnect
    * and Connect it still reads them, and the window lists the remote tables again.
    */
   @Test
   public void nicknameIsCreatedListedAndDropped() throws Exception
   {
      // PARTSDB holds the table PARTS with two rows; SAMPLE then gets a wrapper, a server naming
      // PARTSDB in its DBNAME option and a mapping with the test user's own credentials, all by
      // SQL.
      createDatabase("PARTSDB");
      Database partsdb = database("PARTSDB");
      exec(partsdb, "CREATE TABLE PARTS (ID INTEGER, NAME VARCHAR(20))");
      exec(partsdb, "INSERT INTO PARTS VALUES (1, 'BOLT'), (2, 'NUT')");
      exec(sample, "CREATE WRAPPER FEDW");
      exec(sample, "CREATE SERVER PARTSRV TYPE DB2/UDB VERSION 7 WRAPPER FEDW OPTIONS (NODE 'LOCAL', DBNAME 'PARTSDB')");
      exec(sample, "CREATE USER MAPPING FOR " + USER + " SERVER PARTSRV OPTIONS (REMOTE_AUTHID '" + USER
                   + "', REMOTE_PASSWORD '" + PASSWORD + "')");

      Wrapper fedw = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "FEDW");
      ServerFolder servers = (ServerFolder)fedw.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      Server server = (Server)named(servers.getChildren((navigator.NavFilterCriteria)null, null).getObjects(), "PARTSRV");
      // The nickname folder is the server's second child (index 1), after the mappings folder at
      // index 0.
      final Nickname nicknames = (Nickname)server.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(1);

      choose(action(nicknames, NicknameCreate.class), nicknames);
      // A filter window comes before the create window; OK accepts the filter as offered.
      pressCommand(waitForWindow(KISSFilterDialog.class), "OK");
      final NicknameCreateDialog dialog = (NicknameCreateDialog)waitForWindow(NicknameCreateDialog.class);
      // The row is found by its fourth column (index 3) holding PARTS, and mouseClicked is called
      // directly with an event one pixel inside the row's first-column cell, so the point falls in
      // that cell; every matching row would be clicked.
      onEdt(() ->
      {
         // the check box of the remote table PARTS clicked
         NicknameCreateContainer table = dialog.getTable();
         for (int i = 0; i < table.getRowCount(); i++)
            if ("PARTS".equals(table.getValueAt(i, 3)))
            {
               Rectangle cell = table.getCellRect(i, 0, true);
               table.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
            }
      });
      press(dialog, CmStringPool.get(23));
      // Exactly one nickname is waited for, since the new server's nickname folder started empty.
      waitFor(() -> Boolean.valueOf(nicknames.retrieveExistingNicknames().size() == 1));

      final Nickname parts = (Nickname)nicknames.retrieveExistingNicknames().elementAt(0);
      // A count of 2 shows the nickname reads the two rows put into PARTS.
      assertEquals("2", value(sample, "SELECT COUNT(*) FROM " + parts.getQuotedTabschemaTabname()));

      // Disconnect and Connect close SAMPLE and open it again: the nickname still reads its rows,
      // and the create nickname window lists the remote tables again
      choose(action(sample, DisconnectDatabase.class), sample);
      choose(action(sample, ConnectDatabase.class), sample);
      final Window logon = waitForWindow(LogonDialog.class);
      press(logon, NavStringPool.get(366));
      waitForClose(logon);
      assertEquals("2", value(sample, "SELECT COUNT(*) FROM " + parts.getQuotedTabschemaTabname()));
      choose(action(nicknames, NicknameCreate.class), nicknames);
      pressCommand(waitForWindow(KISSFilterDialog.class), "OK");
      final NicknameCreateDialog again = (NicknameCreateDialog)waitForWindow(NicknameCreateDialog.class);
      // Rows listed again show the remote database is reached after reconnecting; the window is
      // then closed without making anything.
      onEdt(() -> assertTrue(again.getTable().getRowCount() > 0));
      onEdt(() -> again.dispose());
      choose(action(parts, NicknameDrop.class), parts);
      pressCommand(waitForWindow(DropRemoveDialog.class), "OK");
      // Zero shows the drop removed the only nickname.
      waitFor(() -> Boolean.valueOf(nicknames.retrieveExistingNicknames().size() == 0));
   }

   /**
    * A nickname named like the table the server's root nickname reads (TABLES for a DB2 server) is
    * listed with the server's nicknames; the root nickname itself is not.
    */
   @Test
   public void nicknameNamedLikeTheRootTableIsListed() throws Exception
   {
      // The nickname ADMIN.TABLES is made by SQL before createServerRootNickname, so the listing
      // must tell the two apart by more than the table name.
      createDatabase("SHOPDB");
      exec(database("SHOPDB"), "CREATE SCHEMA SHOP");
      exec(database("SHOPDB"), "CREATE TABLE SHOP.TABLES (ID INTEGER)");
      exec(sample, "CREATE WRAPPER SHOPW");
      exec(sample, "CREATE SERVER SHOPSRV TYPE DB2/UDB VERSION 7 WRAPPER SHOPW OPTIONS (NODE 'LOCAL', DBNAME 'SHOPDB')");
      exec(sample, "CREATE USER MAPPING FOR " + USER + " SERVER SHOPSRV OPTIONS (REMOTE_AUTHID '" + USER
                   + "', REMOTE_PASSWORD '" + PASSWORD + "')");
      exec(sample, "CREATE NICKNAME ADMIN.TABLES FOR SHOPSRV.SHOP.TABLES");

      Wrapper shopw = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "SHOPW");
      ServerFolder servers = (ServerFolder)shopw.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      Server server = (Server)named(servers.getChildren((navigator.NavFilterCriteria)null, null).getObjects(), "SHOPSRV");
      Nickname nicknames = (Nickname)server.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(1);
      // After the root nickname is made, exactly one entry must be listed: the user's
      // ADMIN.TABLES, quoted as schema and name.
      nicknames.createServerRootNickname();
      common.GenericObjectVector listed = nicknames.retrieveExistingNicknames();
      assertEquals(1, listed.size());
      assertEquals("\"ADMIN\".\"TABLES\"", ((Nickname)listed.elementAt(0)).getQuotedTabschemaTabname());
   }

   /**
    * The create server window makes the server with the database name shown: a name typed with
    * one character too many and corrected with Backspace is stored corrected.
    */
   @Test
   public void serverIsCreatedWithTheCorrectedDatabaseName() throws Exception
   {
      // The create server window is opened from the new wrapper's server folder, and its private
      // fields are filled on the event thread as typing would.
      exec(sample, "CREATE WRAPPER NEWW");
      Wrapper neww = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "NEWW");
      ServerFolder servers = (ServerFolder)neww.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      choose((ServerCreate)new ServerAbstractActions().makeActions(0)[0], servers);
      final ServerCreateDialog dialog = (ServerCreateDialog)waitForWindow(ServerCreateDialog.class);
      onEdt(() ->
      {
         ((javax.swing.JTextField)field(dialog, "srvrNameTF")).setText("NEWSRV");
         ((javax.swing.JComboBox)field(dialog, "srvrTypeCB")).setSelectedItem("DB2/NT");
         ((javax.swing.JTextField)field(dialog, "versionTF")).setText("7");
         ((common.ComboBox)field(dialog, "nodeNameCB")).setText("LOCAL");
         // PARTSDBX is set, then one character at offset 7, the trailing X, is removed from the
         // editor's document as Backspace would; the catalog must end up with PARTSDB, the edited
         // text.
         common.ComboBox db = (common.ComboBox)field(dialog, "dbNameCB");
         db.setText("PARTSDBX");
         ((javax.swing.text.JTextComponent)db.getEditor().getEditorComponent()).getDocument().remove(7, 1);
      });
      press(dialog, CmStringPool.get(23));
      // The catalog is polled until the DBNAME option of NEWSRV reads PARTSDB.
      waitForValue(sample, "SELECT SETTING FROM SYSCAT.SERVEROPTIONS WHERE SERVERNAME = 'NEWSRV' AND OPTION = 'DBNAME'",
                   "PARTSDB");
   }

   /** Clearing the remote password in a user mapping's change window drops that option. */
   @Test
   public void clearingTheRemotePasswordInTheChangeWindowDropsIt() throws Exception
   {
      // The mapping is made by SQL with a remote password, so the change window opens with that
      // option set.
      exec(sample, "CREATE WRAPPER PWDW");
      exec(sample, "CREATE SERVER PWDSRV TYPE DB2/UDB VERSION 7 WRAPPER PWDW OPTIONS (NODE 'LOCAL', DBNAME 'SAMPLE')");
      exec(sample, "CREATE USER MAPPING FOR " + USER + " SERVER PWDSRV OPTIONS (REMOTE_AUTHID '" + USER
                   + "', REMOTE_PASSWORD '" + PASSWORD + "')");
      Wrapper pwdw = (Wrapper)named(wrappers.getChildren(null, null, true).getObjects(), "PWDW");
      ServerFolder servers = (ServerFolder)pwdw.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      Server server = (Server)named(servers.getChildren((navigator.NavFilterCriteria)null, null).getObjects(), "PWDSRV");
      User mappings = (User)server.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);
      // The single mapping is the first child of the mappings folder, which is itself the server's
      // first child.
      User mapping = (User)mappings.getChildren((navigator.NavFilterCriteria)null, null).getObjects().elementAt(0);

      choose(action(mapping, UserAlter.class), mapping);
      final UserAlterDialog dialog = (UserAlterDialog)waitForWindow(UserAlterDialog.class);
      // The password field is emptied directly; after OK the count of REMOTE_PASSWORD options for
      // PWDSRV must reach 0.
      onEdt(() -> dialog.txtRemotePassword.setText(""));
      pressCommand(dialog, "OK");
      waitForValue(sample, "SELECT COUNT(*) FROM SYSCAT.USEROPTIONS WHERE SERVERNAME = 'PWDSRV' AND OPTION = 'REMOTE_PASSWORD'", "0");
   }
}
