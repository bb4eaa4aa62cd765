package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Context;

import java.sql.Connection;
import java.util.Vector;

import navigator.ObjectCollection;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * J37 on the subsystem DB2A of SubsystemTest: a database made with Create database is kept in the
 * subsystem's catalog and shows in its tree (the display that follows is the subsystem's command,
 * which the stand-in refuses); a table made in it without a table space gets one of its own, and
 * both show under the database, and a trigger on the table shows under Triggers.
 */
public class SubsystemObjectsTest
{
   @BeforeClass
   public static void catalogSubsystemAndStart() throws Exception
   {
      ProgramFixture.startWithSubsystem();
   }

   @Test
   public void databaseAndTableShowInTheTree() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      ObjectCollection databases = null;
      for (int i = 0; i < folders.size(); i++)
         if (((ObjectCollection) folders.elementAt(i)).getClassName().equals("db2_390.Database"))
            databases = (ObjectCollection) folders.elementAt(i);

      ProgramFixture.choose(SubsystemTest.action(databases.getPopupActions(), CreateDatabase.class), databases);
      final CreateDatabaseDialog dialog = (CreateDatabaseDialog) ProgramFixture.waitForWindow(CreateDatabaseDialog.class);
      ProgramFixture.onEdt(() -> dialog.nameTF.setText("DB9"));
      ProgramFixture.pressCommand(dialog, "OK");
      String shown = ProgramFixture.answerMessage(1); // OK; the first button shows the command
      assertTrue(shown, shown.contains("DSNACCMD is not available on the stand-in host"));
      Database db9 = (Database) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Database"), "DB9");

      Connection connection = subsystem.getConnection(new Context());
      connection.createStatement().execute("CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, ITEM CHAR(20)) IN DATABASE DB9");
      subsystem.freeConnection(connection);
      Vector dbFolders = new Vector();
      db9.getChildren(dbFolders, null, null);
      Table orders = (Table) SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Table"), "ORDERS");
      assertEquals("ORDERS", orders.getTSName().trim());
      SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Tablespace"), "ORDERS");

      // a trigger on it shows in the subsystem's Triggers folder (which lists triggers with their package)
      connection = subsystem.getConnection(new Context());
      connection.createStatement().execute("CREATE TRIGGER ADMIN.ORDERED AFTER INSERT ON ADMIN.ORDERS"
                                           + " FOR EACH ROW MODE DB2SQL BEGIN ATOMIC END");
      subsystem.freeConnection(connection);
      SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Trigger"), "ORDERED");
   }

   /** J39: a utility list of the subsystem opens in its properties dialog with its name and elements */
   @Test
   public void utilityListOpensInItsProperties() throws Exception
   {
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      admin.createStatement().execute("INSERT INTO DSNACC.UTLIST (NAME) VALUES ('MYLIST')");
      admin.createStatement().execute("INSERT INTO DSNACC.UTLISTE (NAME, SEQUENCE, TYPE, OBJECTTYPE, LOOKUPTYPE, LOOKUPNAME)"
                                      + " VALUES ('MYLIST', 1, 'I', 'TABLESPACES', 'DATABASE', 'DB9')");
      admin.close();
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      Vector utilities = SubsystemTest.list(folders, "db2_390.UtilityObjects");
      UtilityList list = (UtilityList) SubsystemTest.child(SubsystemTest.list(utilities, "db2_390.UtilityList"), "MYLIST");
      ProgramFixture.choose(SubsystemTest.action(list.getPopupActions(), UtilityListProperties.class), list);
      final UtilListCreateDialog dialog = (UtilListCreateDialog) ProgramFixture.waitForWindow(UtilListCreateDialog.class);
      assertEquals("MYLIST", dialog.nameTF.getText().trim());
      assertEquals(1, dialog.table.getRowCount());
      ProgramFixture.onEdt(() -> dialog.dispose());
   }
}
