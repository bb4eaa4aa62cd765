/*
 * Drives the running program through the subsystem DB2A that the class setup catalogs. Each test
 * lists children with getChildren into a Vector of folders, finds a folder by exact class name
 * with folder or list, and picks an object by its trimmed name with child. Menu actions are found
 * with action, which searches popup actions and their cascades. They are run through
 * ProgramFixture.choose, after which the test awaits the dialog, presses OK and reads the answer
 * message. All tests share the one subsystem set up once before the class, so what a test changes,
 * such as the edited parameter file, a stopped database or a disconnect and reconnect, stays in
 * place for the tests that run after it.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.ConnectDialog;
import common.Context;
import common.ObjectAction;
import common.UserInfo;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;

import navigator.NavAction;
import navigator.NavObject;
import navigator.ObjectCollection;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

import testsupport.ProgramFixture;

/**
 * The subsystem DB2A, the database of node DSN1 (OS type 8, system MVS1) catalogued in the
 * stand-in, shows in the program's tree with its folders; Connect after Disconnect asks for the
 * user again; its commands and utilities answer from the stand-in's catalog and state, and the
 * program shows what they tell.
 */
public class SubsystemTest
{
   /**
    * Catalogs the subsystem in the stand-in (its node first, so that its database gets the
    * subsystem's catalog) and starts the program.
    */
   @BeforeClass
   public static void catalogSubsystemAndStart() throws Exception
   {
      // Runs once for the whole class; every test relies on the subsystem this leaves catalogued
      // and the program it leaves running.
      ProgramFixture.startWithSubsystem();
   }


   /**
    * Finds an object of a listed folder by name, comparing the trimmed NavObject name so a name
    * padded with blanks still matches. It never returns null: a missing name fails the test with
    * the whole vector in the message, so callers can cast the result directly or call it for the
    * check alone.
    */
   static Object child(Vector v, String name)
   {
      for (int i = 0; i < v.size(); i++)
         if (((NavObject) v.elementAt(i)).getName().trim().equals(name))
            return v.elementAt(i);
      throw new AssertionError("no " + name + " in " + v);
   }

   /**
    * Joins the folders' class names, each followed by one blank, so even the last name ends in a
    * blank; callers look for "db2_390.Database " with that blank so a name is matched whole and
    * not as the start of a longer class name.
    */
   static String classNames(Vector folders)
   {
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < folders.size(); i++)
         s.append(((ObjectCollection) folders.elementAt(i)).getClassName()).append(' ');
      return s.toString();
   }

   @Test
   public void subsystemShowsWithItsFolders() throws Exception
   {
      Vector folders = new Vector();
      Subsystem subsystem = ProgramFixture.subsystem();
      assertEquals("DB2A", subsystem.getName());
      // getChildren reports failure through the returned Context rather than by throwing, so the
      // exception the Context holds is checked to be null.
      Context context = subsystem.getChildren(folders, null, null);
      assertNull(context.getException());
      String names = classNames(folders);
      assertTrue(names, names.contains("db2_390.Database ") && names.contains("db2_390.Stogroup ")
                 && names.contains("db2_390.UtilityObjects ") && names.contains("db2_390.Trigger "));

      // the databases of the subsystem's catalog, and the tables of one
      Database dsndb06 = (Database) child(list(folders, "db2_390.Database"), "DSNDB06");
      Vector dbFolders = new Vector();
      dsndb06.getChildren(dbFolders, null, null);
      // child fails the test when SYSTABLESPACE is missing, so its result needs no assert.
      child(list(dbFolders, "db2_390.Table"), "SYSTABLESPACE");
   }

   @Test
   public void subsystemParametersComeFromItsFile() throws Exception
   {
      // The site type in the subsystem's zparms.txt is rewritten before the parameters are read,
      // so RECOVERY_SITE can only come from the file; the edit is left in place for the tests
      // after this one.
      File zparms = new File(ProgramFixture.state().databaseFolder("DSN1", "DB2A"), "zparms.txt");
      String text = new String(Files.readAllBytes(zparms.toPath()), "UTF-8");
      Files.write(zparms.toPath(), text.replace("/SITE TYPE/LOCALSITE", "/SITE TYPE/RECOVERYSITE").getBytes("UTF-8"));
      ZParms parameters = ProgramFixture.subsystem().getZParms(new Context());
      assertEquals("DB2A", parameters.getValue("SSID"));
      assertEquals(ZParms.RECOVERY_SITE, parameters.getValue(ZParms.SITETYP));
      // The SQL delimiter is expected to be an apostrophe.
      assertEquals("'", parameters.getSQLDELI());
   }

   /** the folder of a class among the children of an object */
   static ObjectCollection folder(Vector folders, String className)
   {
      // Unlike child, this matches the class name exactly and untrimmed; the error lists every
      // folder's class name through classNames.
      for (int i = 0; i < folders.size(); i++)
         if (((ObjectCollection) folders.elementAt(i)).getClassName().equals(className))
            return (ObjectCollection) folders.elementAt(i);
      throw new AssertionError("no folder " + className + " in " + classNames(folders));
   }

   /** the folder of a class among the children of an object, listed */
   static Vector list(Vector folders, String className)
   {
      // The folder is asked for its objects with no filter each time, so an object created since
      // an earlier listing shows up.
      return folder(folders, className).getChildren(null, null).getObjects();
   }

   /**
    * Depth-first search of a popup menu for the first action that is an instance of type, looking
    * into each cascading action's submenu before moving on to the next entry. A null array, or a
    * menu and cascades without such an action, give null.
    */
   static NavAction action(Object[] actions, Class type)
   {
      for (int i = 0; actions != null && i < actions.length; i++)
      {
         if (type.isInstance(actions[i]))
            return (NavAction) actions[i];
         // Every entry that is not the wanted type is cast to ObjectAction, so the menu must hold
         // only ObjectActions.
         if (((ObjectAction) actions[i]).isCascade())
         {
            NavAction inner = action(((ObjectAction) actions[i]).getCascade().toArray(), type);
            if (inner != null)
               return inner;
         }
      }
      return null;
   }

   @Test
   public void connectAfterDisconnectAsksForTheUserAndCommandsRunAgain() throws Exception
   {
      final Subsystem subsystem = ProgramFixture.subsystem();
      ProgramFixture.choose(action(subsystem.getPopupActions(), Disconnect.class), subsystem);
      // Disconnect is not checked at once: the test polls until the user id is empty, which marks
      // that the disconnect has taken effect.
      ProgramFixture.waitFor(() -> subsystem.getUserInfo().getUserid().length() == 0);
      ProgramFixture.choose(action(subsystem.getPopupActions(), Connect.class), subsystem);
      // Connect with no user must open the sign-on dialog; its fields are Swing components, so
      // they are filled on the event dispatch thread.
      final Window signOn = ProgramFixture.waitForWindow(ConnectDialog.class);
      ProgramFixture.onEdt(() ->
      {
         ((JTextField) ProgramFixture.field(signOn, "userId")).setText(ProgramFixture.USER);
         ((JTextField) ProgramFixture.field(signOn, "password")).setText(ProgramFixture.PASSWORD);
      });
      ProgramFixture.pressCommand(signOn, "OK");
      ProgramFixture.waitForClose(signOn);
      Vector folders = new Vector();
      // Listing the databases again only works once the new sign-on has reconnected.
      subsystem.getChildren(folders, null, null);
      child(list(folders, "db2_390.Database"), "DSNDB06");
   }

   @Test
   public void quiesceOfATableSpaceShowsItsMessages() throws Exception
   {
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      Database dsndb06 = (Database) child(list(folders, "db2_390.Database"), "DSNDB06");
      folders = new Vector();
      dsndb06.getChildren(folders, null, null);
      Tablespace sysdbase = (Tablespace) child(list(folders, "db2_390.Tablespace"), "SYSDBASE");

      // After OK, the first answer message carries the utility's result line for DSNDB06.SYSDBASE.
      ProgramFixture.choose(action(sysdbase.getPopupActions(), TablespaceQuiesce.class), sysdbase);
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(TablespaceQuiesceDialog.class), "OK");
      String shown = ProgramFixture.answerMessage(0);
      assertTrue(shown, shown.contains("QUIESCE TABLESPACE DSNDB06.SYSDBASE: ENDED"));

      // the table space set of a table space, and of one dropped from the subsystem since it was listed
      ProgramFixture.choose(action(sysdbase.getPopupActions(), TablespaceQuiesce2.class), sysdbase);
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(TablespaceQuiesce2Dialog.class), "OK");
      shown = ProgramFixture.answerMessage(0);
      assertTrue(shown, shown.contains("QUIESCE TABLESPACE DSNDB06.SYSDBASE: ENDED"));
      // TS8 is created after the Tablespace folder was listed; because list asks the folder again,
      // the same folders vector finds it.
      Connection connection = ProgramFixture.subsystem().getConnection(new Context());
      connection.createStatement().execute("CREATE TABLESPACE TS8 IN DSNDB06");
      Tablespace ts8 = (Tablespace) child(list(folders, "db2_390.Tablespace"), "TS8");
      // Dropping TS8 before the quiesce leaves the listed object naming a table space the catalog
      // no longer has, so the utility answers NOT FOUND instead of ENDED.
      connection.createStatement().execute("DROP TABLESPACE DSNDB06.TS8");
      ProgramFixture.subsystem().freeConnection(connection);
      ProgramFixture.choose(action(ts8.getPopupActions(), TablespaceQuiesce2.class), ts8);
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(TablespaceQuiesce2Dialog.class), "OK");
      shown = ProgramFixture.answerMessage(0);
      assertTrue(shown, shown.contains("QUIESCE TABLESPACE DSNDB06.TS8: NOT FOUND"));
   }

   /**
    * The display commands show the subsystem's state: the stand-in's sessions are its threads,
    * and a database stopped displays as stopped.
    */
   @Test
   public void displayCommandsShowTheirOutput() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      // displayLocation's message text must contain USER ADMIN, and displayRlimit's must name the
      // subsystem.
      assertTrue(subsystem.displayLocation(null, true).getMessageText().toString().contains("USER ADMIN"));
      assertTrue(subsystem.displayRlimit(null).getMessageText().toString().contains("DB2A"));
      assertNull(new DisplayUtilityParse(subsystem).getChildren(new Context(), new Vector(), null).getException());
      DisplayThreadParams params = new DisplayThreadParams();
      // WANT_ACTIVE with all names lists every active thread; the first one's authorization id
      // must be the fixture user in upper case.
      params.state = DisplayThreadParams.WANT_ACTIVE;
      params.bAllNames = true;
      Vector threads = new Vector();
      assertNull(new DisplayThreadDB2Thread(subsystem).getChildren(new Context(), threads, new Vector(), params).getException());
      assertEquals(ProgramFixture.USER.toUpperCase(), ((DisplayThreadDB2Thread) threads.elementAt(0)).getAuthId());
      // one connection name lists its threads only (the stand-in's own connection is LOCAL), one without threads none
      params.bAllNames = false;
      params.name = "SERVER";
      threads = new Vector();
      // A second connection to DSN1/DB2A stays open across the call. The pattern (SERVER )+ fails
      // both on an empty list and on any thread of another name.
      try (Connection local = ProgramFixture.open("DSN1", "DB2A"))
      {
         assertNull(new DisplayThreadDB2Thread(subsystem).getChildren(new Context(), threads, new Vector(), params).getException());
      }
      StringBuffer names = new StringBuffer();
      for (int i = 0; i < threads.size(); i++)
         names.append(((DisplayThreadDB2Thread) threads.elementAt(i)).getName()).append(' ');
      assertTrue(names.toString(), names.toString().matches("(SERVER )+"));
      // MYCONN has no threads, so the list stays empty and no exception comes back.
      params.name = "MYCONN";
      threads = new Vector();
      assertNull(new DisplayThreadDB2Thread(subsystem).getChildren(new Context(), threads, new Vector(), params).getException());
      assertEquals(0, threads.size());

      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      Database dsndb04 = (Database) child(list(folders, "db2_390.Database"), "DSNDB04");
      Hashtable stop = new Hashtable();
      // With these option values and DSNDB04 as the only name, StartObj is expected to leave the
      // database displayed as STOP.
      stop.put(ObjectStartStopVariables.KEY_START_STOP, new Integer(1));
      stop.put(ObjectStartStopVariables.KEY_COMMIT, new Integer(0));
      stop.put(ObjectStartStopVariables.KEY_ACTION_ON_WHICH_DBS, new Integer(1));
      stop.put(ObjectStartStopVariables.KEY_DB_NAMES, new Vector(java.util.Arrays.asList("DSNDB04")));
      assertNull(dsndb04.StartObj(stop, null, null).getException());
      // getDisplayStatus refreshes the status of the given databases; getStatus is then trimmed
      // before it is compared.
      assertNull(dsndb04.getDisplayStatus(new Vector(java.util.Arrays.asList(dsndb04)), null).getException());
      assertEquals("STOP", dsndb04.getStatus().trim());
   }

   /**
    * A database of the instance's Databases folder whose server is a subsystem turns into a
    * subsystem there once, however often it is asked for its menu.
    */
   @Test
   public void subsystemUnderTheInstanceShowsOnce() throws Exception
   {
      calbefen.Instance instance = ProgramFixture.instance();
      calbefen.DatabaseFolder folder = new calbefen.DatabaseFolder(instance, "Databases");
      ObjectCollection databases = folder.getChildren((navigator.NavFilterCriteria) null, null);
      // The database is built from the dbdir entry for DB2A, read as properties into a
      // DatabaseDirectoryEntry, and placed in the Databases collection under the folder.
      calbefen.Database db = new calbefen.Database(State.fromProperties(ProgramFixture.state().entry("dbdir", "DB2A"),
                                                                        new DatabaseDirectoryEntry()), instance);
      db.setParentTreeObject(folder);
      databases.add(db);
      // The menu is asked for twice; afterwards exactly one Subsystem may be among the
      // collection's objects.
      db.getPopupActions();
      db.getPopupActions();
      int subsystems = 0;
      for (int i = 0; i < databases.getObjects().size(); i++)
         if (databases.getObjects().elementAt(i) instanceof Subsystem)
            subsystems++;
      assertEquals(1, subsystems);
   }
}
