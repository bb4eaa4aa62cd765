/*
 * Exercises objects of the subsystem DB2A on MVS1 through the program's folders, dialogs and
 * object classes, and checks them against the subsystem's tables over direct connections opened as
 * DSN1. The subsystem is catalogued and the program started once, and every test shares that
 * subsystem, so databases, lists and procedures made by one test remain for the others. Objects
 * are reached by listing a subsystem's or a database's folders with getChildren, then picking
 * folders and children by class name and object name with SubsystemTest's helpers. Dialogs are
 * filled on the event thread, their command is pressed, and their closing is awaited before the
 * result is read.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.Context;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavigatorTreeNode;
import navigator.ObjectCollection;
import navigator.ObjectTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * On the subsystem DB2A of SubsystemTest: a database made with Create database, with a buffer
 * pool from the subsystem's list, is kept in the subsystem's catalog and shows in its folder at
 * once; a table made in it without a table space gets one of its own, and both show under the
 * database, and a trigger on the table shows under Triggers.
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
      // folders receives the subsystem's folders; it is searched again later for the Databases
      // list and the Triggers list.
      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      // the subsystem's Databases folder in the navigator's tree
      NavigatorTreeNode node = ProgramFixture.frame().getNavigator().getRoot();
      // Walks down the tree by name: MVS1, the folder of string 89, DB2A, then the folder of
      // string 62. Each level is populated before its children are searched.
      for (String name : new String[] { "MVS1", D390StringPool.get(89), "DB2A", D390StringPool.get(62) })
      {
         NavigatorTreeNode parent = node;
         parent.populate(null);
         // When no child matches, node stays at the parent, so a wrong name shows up later as the
         // wrong folder.
         for (int i = 0; i < parent.getChildCount(); i++)
            if (((NavigatorTreeNode) parent.getChild(i)).getModel().getName().trim().equals(name))
               node = (NavigatorTreeNode) parent.getChild(i);
      }
      // shown is the list the tree node displays; the wait below on its text checks that DB9
      // appears there without the folder being read again.
      final Vector shown = ((ObjectTreeNode) node).getObjects(null).getObjects();
      ObjectCollection databases = (ObjectCollection) node.getModel();

      ProgramFixture.choose(SubsystemTest.action(databases.getPopupActions(), CreateDatabase.class), databases);
      final CreateDatabaseDialog dialog = (CreateDatabaseDialog) ProgramFixture.waitForWindow(CreateDatabaseDialog.class);
      // The pool list fills after the dialog opens, and more than one item means the pools after
      // the first entry are there, so BP1 can be chosen.
      ProgramFixture.waitFor(() -> dialog.bufferpoolCB.getItemCount() > 1);
      ProgramFixture.onEdt(() ->
      {
         dialog.nameTF.setText("DB9");
         dialog.bufferpoolCB.setSelectedItem("BP1");
      });
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);
      ProgramFixture.waitFor(() -> shown.toString().contains("DB9"));
      // The database read through the subsystem's Databases folder carries the pool chosen in the
      // dialog.
      Database db9 = (Database) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Database"), "DB9");
      assertEquals("BP1", db9.getbufferPool().trim());

      Connection connection = subsystem.getConnection(new Context());
      // Only the database is named, not a table space, so the subsystem makes one for the table,
      // named ORDERS like the table.
      connection.createStatement().execute("CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, ITEM CHAR(20)) IN DATABASE DB9");
      subsystem.freeConnection(connection);
      Vector dbFolders = new Vector();
      db9.getChildren(dbFolders, null, null);
      Table orders = (Table) SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Table"), "ORDERS");
      assertEquals("ORDERS", orders.getTSName().trim());
      // The table space ORDERS is looked up in DB9's Tablespace folder, so the space made for the
      // table shows under the database as well.
      SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Tablespace"), "ORDERS");

      // a trigger on it shows in the subsystem's Triggers folder (which lists triggers with their package)
      connection = subsystem.getConnection(new Context());
      // An empty trigger body is enough for the trigger to exist.
      connection.createStatement().execute("CREATE TRIGGER ADMIN.ORDERED AFTER INSERT ON ADMIN.ORDERS"
                                           + " FOR EACH ROW MODE DB2SQL BEGIN ATOMIC END");
      subsystem.freeConnection(connection);
      // The Triggers folder is taken from the same subsystem folders listed at the start.
      SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Trigger"), "ORDERED");
   }

   /** Create database stays open when the buffer pools can't be listed, and offers BP0 */
   @Test
   public void createDatabaseOffersBP0WhenThePoolsCannotBeListed() throws Exception
   {
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      // Renaming the table that the pools are read from makes the listing fail; finally renames it
      // back so later tests can list pools.
      admin.createStatement().execute("ALTER TABLE STANDIN.BUFFERPOOLS390 RENAME TO STANDIN.POOLS");
      try
      {
         Vector folders = new Vector();
         ProgramFixture.subsystem().getChildren(folders, null, null);
         ObjectCollection databases = SubsystemTest.folder(folders, "db2_390.Database");
         ProgramFixture.choose(SubsystemTest.action(databases.getPopupActions(), CreateDatabase.class), databases);
         final CreateDatabaseDialog dialog = (CreateDatabaseDialog) ProgramFixture.waitForWindow(CreateDatabaseDialog.class);
         ProgramFixture.waitFor(() -> dialog.bufferpoolCB.getItemCount() > 1);
         // Even without the pools the list gets a second item, and item 1 is BP0.
         assertEquals("BP0", dialog.bufferpoolCB.getItemAt(1));
         // The dialog is still shown, so the failed listing did not close it.
         assertTrue(dialog.isVisible());
         ProgramFixture.onEdt(() -> dialog.dispose());
      }
      finally
      {
         admin.createStatement().execute("ALTER TABLE STANDIN.POOLS RENAME TO STANDIN.BUFFERPOOLS390");
         admin.close();
      }
   }

   /** 16.7: a view of the subsystem is dropped without a message */
   @Test
   public void viewIsDroppedWithoutMessage() throws Exception
   {
      // The view is made over a direct connection, which is closed before the program lists views.
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      admin.createStatement().execute("CREATE VIEW ADMIN.OLDVIEW AS SELECT NAME FROM SYSIBM.SYSDATABASE");
      admin.close();
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      View view = (View) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.View"), "OLDVIEW");
      // The drop's context carries no error, and the View list of the same folders no longer holds
      // OLDVIEW.
      assertFalse(view.drop(null).hasError());
      assertFalse(SubsystemTest.list(folders, "db2_390.View").toString().contains("OLDVIEW"));
   }

   /**
    * A utility procedure runs over a list of two databases read back from the subsystem, and
    * shows the table spaces of both.
    */
   @Test
   public void utilityProcedureRunsOverAListOfTwoDatabases() throws Exception
   {
      // The list TWODBS names the table spaces of DSNDB06 and DBL; DBL is made just below, before
      // the procedure runs.
      keepList("TWODBS", "DSNDB06", "DBL");
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      connection.createStatement().execute("CREATE DATABASE DBL");
      // DBL holds the single table space TSL, so a message for DBL.TSL shows that the second
      // database of the list was reached.
      connection.createStatement().execute("CREATE TABLESPACE TSL IN DBL");
      subsystem.freeConnection(connection);
      UtilityProcedure proc = new UtilityProcedure(subsystem, "TWOPROC");
      Vector elements = new Vector();
      // The element's statement is QUIESCE LIST TWODBS, and its options buffer is empty.
      elements.addElement(new UtilityProcElement(proc, 1, "QUIESCE", "TWODBS", new StringBuffer(),
                                                 new StringBuffer("QUIESCE LIST TWODBS"), null, new Vector()));
      proc.setProcElements(elements);
      // The procedure runs without being saved first, and the messages of the run gather in the
      // returned context.
      Context context = proc.run(null);
      String messages = context.getMessageText().toString();
      // The whole message text is the assertion message, so a failure shows what the run reported;
      // both SYSDBASE of DSNDB06 and TSL of DBL must end.
      assertTrue(messages, !context.hasError() && messages.contains("QUIESCE TABLESPACE DSNDB06.SYSDBASE: ENDED")
                 && messages.contains("QUIESCE TABLESPACE DBL.TSL: ENDED"));
   }

   /** Restart information saved again for a utility id gives back the statement saved last */
   @Test
   public void restartInformationSavedAgainGivesTheLastStatement() throws Exception
   {
      // Restart information is kept under the utility id RESAVE.
      DSNUTILSRestart restart = new DSNUTILSRestart(ProgramFixture.subsystem(), "RESAVE");
      DSNUTILSOptions options = new DSNUTILSOptions();
      options.setUtilityId("RESAVE");
      options.setUtilityName("QUIESCE");
      options.setUtilityStatement("QUIESCE TABLESPACE DSNDB06.SYSDBASE");
      // The same id is saved twice with different statements, and each save must succeed.
      assertNull(restart.saveRestartInfo(options).getException());
      options.setUtilityStatement("QUIESCE TABLESPACE DSNDB06.SYSUSER");
      assertNull(restart.saveRestartInfo(options).getException());
      DSNUTILSOptions read = new DSNUTILSOptions();
      // getRestartStmt fills read, and the second statement, on SYSUSER, must replace the first.
      assertNull(restart.getRestartStmt(read).getException());
      assertEquals("QUIESCE TABLESPACE DSNDB06.SYSUSER", read.getUtilityStatement());
   }

   /** A data set of a table space is listed, renamed and deleted */
   @Test
   public void dataSetOfATableSpaceIsRenamedAndDeleted() throws Exception
   {
      // The data set is listed under the prefix DSNCAT.DSNDBC.DSNDB06 and found by its full name.
      Dataset set = (Dataset) SubsystemTest.child(dataSets("DSNCAT.DSNDBC.DSNDB06"), "DSNCAT.DSNDBC.DSNDB06.SYSUSER.I0001.A001");
      // The new name lies outside that prefix, so the data set is looked for again under
      // DSNCAT.RENAMED.
      assertNull(set.renameDataset(null, "DSNCAT.RENAMED.SYSUSER").getException());
      set = (Dataset) SubsystemTest.child(dataSets("DSNCAT.RENAMED"), "DSNCAT.RENAMED.SYSUSER");
      assertNull(set.delete().getException());
      // After the delete, nothing is listed under that prefix.
      assertEquals(0, dataSets("DSNCAT.RENAMED").size());
   }

   /** the data sets whose names start with a prefix, as the Data sets folder lists them */
   private static Vector dataSets(String prefix)
   {
      NavFilterCriteria criteria = new NavFilterCriteria();
      // DSNAM holds the name prefix, and DSMAX the count, 100, that the folder's own filter calls
      // how many.
      criteria.setFilterByKey("DSNAM", prefix);
      criteria.setFilterByKey("DSMAX", "100");
      // A Dataset with an empty name serves as the folder, and its prefilter decides what
      // getChildren lists.
      Dataset folder = new Dataset(ProgramFixture.subsystem(), "");
      folder.setPrefilterCriteria(criteria);
      Vector sets = new Vector();
      // getChildren fills sets, and its context must carry no exception.
      assertNull(folder.getChildren(sets, null, null).getException());
      return sets;
   }

   /** keeps a utility list in the subsystem's tables, of the table spaces of databases */
   private static void keepList(String name, String... databases) throws Exception
   {
      // The rows go straight into DSNACC.UTLIST and DSNACC.UTLISTE over a connection of their own,
      // opened as DSN1.
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      PreparedStatement list = admin.prepareStatement("INSERT INTO DSNACC.UTLIST (NAME) VALUES (?)");
      list.setString(1, name);
      list.execute();
      // Each element row has the fixed values 'I', 'TS' and 'DB' and one database as LOOKUPNAME,
      // so there is one row for each database given.
      PreparedStatement element = admin.prepareStatement("INSERT INTO DSNACC.UTLISTE (NAME, SEQUENCE, TYPE, OBJECTTYPE,"
                                                         + " LOOKUPTYPE, LOOKUPNAME) VALUES (?, ?, 'I', 'TS', 'DB', ?)");
      for (int i = 0; i < databases.length; i++)
      {
         element.setString(1, name);
         // SEQUENCE counts from 1 in argument order; for TWODBS that gives DSNDB06 as 1 and DBL as
         // 2.
         element.setInt(2, i + 1);
         element.setString(3, databases[i]);
         element.execute();
      }
      admin.close();
   }

   /** A utility list of the subsystem opens in its properties dialog with its name and elements */
   @Test
   public void utilityListOpensInItsProperties() throws Exception
   {
      // MYLIST gets one element, DB9, so the dialog's table must show exactly one row.
      keepList("MYLIST", "DB9");
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      // Lists sit in a folder under the utility objects folder.
      Vector utilities = SubsystemTest.list(folders, "db2_390.UtilityObjects");
      UtilityList list = (UtilityList) SubsystemTest.child(SubsystemTest.list(utilities, "db2_390.UtilityList"), "MYLIST");
      ProgramFixture.choose(SubsystemTest.action(list.getPopupActions(), UtilityListProperties.class), list);
      final UtilListCreateDialog dialog = (UtilListCreateDialog) ProgramFixture.waitForWindow(UtilListCreateDialog.class);
      assertEquals("MYLIST", dialog.nameTF.getText().trim());
      assertEquals(1, dialog.table.getRowCount());
      ProgramFixture.onEdt(() -> dialog.dispose());
   }

   /** Save of a REORG INDEX of a list takes the frequency value still being typed in its cell */
   @Test
   public void listIndexReorgSaveTakesTheFrequencyValueBeingEdited() throws Exception
   {
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      // IXLIST is stored with TYPE 'IS' and no elements, and ListReorg on it opens the index reorg
      // dialog.
      admin.createStatement().execute("INSERT INTO DSNACC.UTLIST (NAME, TYPE) VALUES ('IXLIST', 'IS')");
      admin.close();
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      Vector utilities = SubsystemTest.list(folders, "db2_390.UtilityObjects");
      UtilityList list = (UtilityList) SubsystemTest.child(SubsystemTest.list(utilities, "db2_390.UtilityList"), "IXLIST");
      ProgramFixture.choose(SubsystemTest.action(list.getPopupActions(), ListReorg.class), list);
      final ListIndexReorgDialog dialog = (ListIndexReorgDialog) ProgramFixture.waitForWindow(ListIndexReorgDialog.class);
      ProgramFixture.onEdt(() ->
      {
         // Sets the template WORK1 on workddn1Text and clicks runstatCHK, so the statistics
         // details with their frequency values are part of what Save writes.
         dialog.propPanel.tplPane.setTemplate(dialog.propPanel.workddn1Text, "WORK1");
         dialog.indexPanel.runstatCHK.doClick();
         Vector row = new Vector();
         row.addElement("2");
         row.addElement("10");
         // The row is inserted as 2 and 10; its first cell is then opened for editing and 3 is
         // typed into the editor without being committed.
         dialog.theFreqValPanel.theFreqValTableModel.insertRow(0, row);
         dialog.theFreqValPanel.the_FreqValTable.editCellAt(0, 0);
         ((javax.swing.JTextField) dialog.theFreqValPanel.theDefaultCellEditor.getComponent()).setText("3");
      });
      // Save must take the edit still in progress: the saved value at row 0, column 0 must be 3,
      // not the 2 the model held.
      ProgramFixture.pressCommand(dialog, "Save");
      UtilProcSaveToDialog save = (UtilProcSaveToDialog) ProgramFixture.waitForWindow(UtilProcSaveToDialog.class);
      // The element's serialized data is turned back into a Hashtable; statsDetails holds the
      // statistics settings, with the index vectors under KEY_IND_INDEX_VECTORS.
      java.util.Hashtable parms = (java.util.Hashtable) common.CMObjectSerialization.unSerialize(save.element.getSerializedData());
      Vector values = (Vector) ((java.util.Hashtable) parms.get("statsDetails")).get(RunstatsConstants.KEY_IND_INDEX_VECTORS);
      assertEquals("3", ((Vector) values.elementAt(0)).elementAt(0));
      ProgramFixture.onEdt(() -> save.dispose());
      ProgramFixture.onEdt(() -> dialog.dispose());
   }

   /**
    * A utility procedure whose statement has no options (no option row is kept for it)
    * reads back with empty options, so its properties show the statement.
    */
   @Test
   public void utilityProcedureWithoutOptionsReadsBack() throws Exception
   {
      // MYPROC has one element with an empty options buffer and the statement QUIESCE LIST MYLIST.
      UtilityProcedure proc = new UtilityProcedure(ProgramFixture.subsystem(), "MYPROC");
      Vector elements = new Vector();
      elements.addElement(new UtilityProcElement(proc, 1, "QUIESCE", "MYLIST", new StringBuffer(),
                                                 new StringBuffer("QUIESCE LIST MYLIST"), null, new Vector()));
      proc.setProcElements(elements);
      assertNull(proc.create(null).getException());
      // A new object with the same name reads the elements back from the subsystem.
      UtilityProcedure read = new UtilityProcedure(ProgramFixture.subsystem(), "MYPROC");
      assertNull(read.refreshElements(null).getException());
      // getData fills a row of four slots: slot 2 holds the options, empty here because no option
      // row was kept, and slot 3 holds the statement.
      Object[] row = new Object[4];
      ((UtilityProcElement) read.getProcElements().elementAt(0)).getData(row, null);
      assertEquals("", row[2]);
      assertEquals("QUIESCE LIST MYLIST", row[3]);
   }

   /** the utility procedures listed with a filter are only those it names */
   @Test
   public void utilityProceduresListedWithAFilterAreThoseItNames() throws Exception
   {
      // Two procedures with empty comments are made, so the filter has one to leave out.
      for (String name : new String[] { "FILTPROC1", "FILTPROC2" })
      {
         UtilityProcedure proc = new UtilityProcedure(ProgramFixture.subsystem(), name);
         proc.setComment("");
         assertNull(proc.create(null).getException());
      }
      Vector found = new Vector();
      // The filter is a condition on A.NAME, so only FILTPROC2 is listed; FILTPROC1 and any other
      // procedure must be left out.
      NavFilterCriteria criteria = new NavFilterCriteria("A.NAME='FILTPROC2'");
      // An unnamed UtilityProcedure serves as the folder for getChildren.
      assertNull(new UtilityProcedure(ProgramFixture.subsystem(), "").getChildren(found, criteria, null).getException());
      assertEquals(1, found.size());
      assertEquals("FILTPROC2", ((UtilityProcedure) found.elementAt(0)).getName());
   }

   /**
    * A user made in the create user dialog gets the subsystem privileges granted there;
    * OK runs the dialog's work once.
    */
   @Test
   public void userCreatedWithSubsystemPrivileges() throws Exception
   {
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      ObjectCollection users = SubsystemTest.folder(folders, "db2_390.DBUser");
      ProgramFixture.choose(SubsystemTest.action(users.getPopupActions(), CreateUserPrivileges.class), users);
      final CreateUserPrivilegeDialog dialog = (CreateUserPrivilegeDialog) ProgramFixture.waitForWindow(CreateUserPrivilegeDialog.class);
      // The dialog must be among the OK button's action listeners exactly once; if it were there
      // twice, one press of OK would run its work twice.
      assertEquals(1, java.util.Arrays.asList(dialog.getButton("OK").getActionListeners()).stream()
                      .filter(l -> l == dialog).count());
      ProgramFixture.onEdt(() ->
      {
         dialog.userName.setText("NEWUSER");
         // Grants at row 0, column 1 of the first privilege model, and one row in
         // SYSIBM.SYSUSERAUTH is expected for NEWUSER.
         dialog.privPanels[0].grantAllAt(dialog.models[0], new int[] { 0 }, new int[] { 1 });
      });
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      java.sql.ResultSet rs = admin.createStatement().executeQuery("SELECT COUNT(*) FROM SYSIBM.SYSUSERAUTH WHERE GRANTEE = 'NEWUSER'");
      rs.next();
      assertEquals(1, rs.getInt(1));
      admin.close();
   }

   /** A list made in the create list dialog from the lists folder is kept by the subsystem */
   @Test
   public void utilityListMadeInTheCreateDialogIsKept() throws Exception
   {
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      ObjectCollection lists = SubsystemTest.folder(SubsystemTest.list(folders, "db2_390.UtilityObjects"),
                                                    "db2_390.UtilityList");
      ProgramFixture.choose(SubsystemTest.action(lists.getPopupActions(), UtilListCreate.class), lists);
      final UtilListCreateDialog dialog = (UtilListCreateDialog) ProgramFixture.waitForWindow(UtilListCreateDialog.class);
      ProgramFixture.onEdt(() ->
      {
         dialog.nameTF.setText("NEWLIST");
         // A single element naming the database DB9 is added, so one UTLISTE row is expected for
         // NEWLIST.
         dialog.addRow(new UtilityListElement(null, "I", "TS", "DB", "DB9", "", "N", -1, "A", "N", " "));
      });
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);
      java.sql.ResultSet rs = ProgramFixture.open("DSN1", "DB2A").createStatement()
         .executeQuery("SELECT COUNT(*) FROM DSNACC.UTLISTE WHERE NAME = 'NEWLIST'");
      rs.next();
      assertEquals(1, rs.getInt(1));
   }

   /** A procedure made in the create procedure dialog from the procedures folder shows in that folder */
   @Test
   public void procedureMadeInTheCreateDialogShows() throws Exception
   {
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      Vector applications = SubsystemTest.list(folders, "db2_390.ApplObjects");
      ObjectCollection procedures = SubsystemTest.folder(applications, "db2_390.ProcedureV6");
      ProgramFixture.choose(SubsystemTest.action(procedures.getPopupActions(), CreateProcedureV6.class), procedures);
      final ProcedureV6Dialog dialog = (ProcedureV6Dialog) ProgramFixture.waitForWindow(ProcedureV6Dialog.class);
      ProgramFixture.onEdt(() ->
      {
         // The external name and the comment are set along with the name; the comment is read
         // back, trimmed, from the listed procedure.
         dialog.nameTF.setText("NEWPROC");
         dialog.extNameTF.setText("NEWPROC");
         dialog.commentTF.setText("made here");
      });
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);
      // The procedures are taken again from the same application objects folder after the dialog
      // closes.
      ProcedureV6 proc = (ProcedureV6) SubsystemTest.child(SubsystemTest.list(applications, "db2_390.ProcedureV6"), "NEWPROC");
      assertEquals("made here", proc.getComment().trim());
   }

   /** A table space made from its folder by a user signed on in lower case opens its menu and shows its owner */
   @Test
   public void tableSpaceMadeInTheCreateDialogOpensItsMenu() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      // DBTS is made directly so that a table space folder can be taken from under it.
      connection.createStatement().execute("CREATE DATABASE DBTS");
      subsystem.freeConnection(connection);
      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      Vector dbFolders = new Vector();
      ((Database) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Database"), "DBTS")).getChildren(dbFolders, null, null);
      ObjectCollection spaces = SubsystemTest.folder(dbFolders, "db2_390.Tablespace");
      ProgramFixture.choose(SubsystemTest.action(spaces.getPopupActions(), TbspCreate.class), spaces);
      final TbspCreateDialog dialog = (TbspCreateDialog) ProgramFixture.waitForWindow(TbspCreateDialog.class);
      // Only the name is typed, and every other value is left as the dialog sets it.
      ProgramFixture.onEdt(() -> dialog.namePanel.tbspNameTF.setText("NEWTS"));
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.waitForClose(dialog);
      // The new space is looked for in the folder's own objects, so it must show there without the
      // folder being listed again.
      Tablespace made = (Tablespace) SubsystemTest.child(spaces.getObjects(), "NEWTS");
      // The owner is USER in upper case, though the user signed on in lower case.
      assertEquals(ProgramFixture.USER.toUpperCase(), made.getOwner());
      // A menu with actions means the new object's actions could be built.
      assertTrue(made.getPopupActions().length > 0);
   }

   /** The data sets of a filter that names none (only how many) are none, without an error */
   @Test
   public void dataSetsOfAFilterWithoutANameAreNone() throws Exception
   {
      NavFilterCriteria criteria = new NavFilterCriteria();
      // Only DSMAX is set and no name prefix; getChildren must then return without an exception
      // and list nothing.
      criteria.setFilterByKey("DSMAX", "100");
      Dataset folder = new Dataset(ProgramFixture.subsystem(), "");
      folder.setPrefilterCriteria(criteria);
      Vector sets = new Vector();
      assertNull(folder.getChildren(sets, null, null).getException());
      assertEquals(0, sets.size());
   }

   /** the subsystem's Locations folder lists a location of its communications database */
   @Test
   public void locationsFolderListsALocation() throws Exception
   {
      Connection admin = ProgramFixture.open("DSN1", "DB2A");
      // A row in SYSIBM.LOCATIONS is all the Locations folder needs to list REMOTE1.
      admin.createStatement().execute("INSERT INTO SYSIBM.LOCATIONS (LOCATION, LINKNAME) VALUES ('REMOTE1', 'LINK1')");
      admin.close();
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Location"), "REMOTE1");
   }

   /** a procedure's time limit is removed in its alter dialog: unchecking the limit enables OK */
   @Test
   public void procedureTimeLimitIsRemovedInTheAlterDialog() throws Exception
   {
      Connection connection = ProgramFixture.subsystem().getConnection(new Context());
      // ASUTIME LIMIT 100 gives the procedure a time limit, so clicking limitCB below removes it.
      connection.createStatement().execute("CREATE PROCEDURE ADMIN.LIMITED EXTERNAL NAME LIMITED LANGUAGE COBOL ASUTIME LIMIT 100");
      ProgramFixture.subsystem().freeConnection(connection);
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      Vector applications = SubsystemTest.list(folders, "db2_390.ApplObjects");
      ProcedureV6 proc = (ProcedureV6) SubsystemTest.child(SubsystemTest.list(applications, "db2_390.ProcedureV6"), "LIMITED");
      ProgramFixture.choose(SubsystemTest.action(proc.getPopupActions(), AlterProcedureV6.class), proc);
      final ProcedureV6Dialog dialog = (ProcedureV6Dialog) ProgramFixture.waitForWindow(ProcedureV6Dialog.class);
      ProgramFixture.onEdt(() -> dialog.limitCB.doClick());
      // Removing the limit is a change, so OK must become enabled.
      assertTrue(dialog.getButton("OK").isEnabled());
      ProgramFixture.onEdt(() -> dialog.dispose());
   }

   /** a partitioned table space has no storage row of its own (partition 0), only its partitions */
   @Test
   public void partitionedTableSpaceHasNoSpaceWideStorageRow() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      connection.createStatement().execute("CREATE DATABASE DBPT");
      // NUMPARTS 2 makes TSPT partitioned.
      connection.createStatement().execute("CREATE TABLESPACE TSPT IN DBPT NUMPARTS 2");
      subsystem.freeConnection(connection);
      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      Vector dbFolders = new Vector();
      ((Database) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Database"), "DBPT")).getChildren(dbFolders, null, null);
      Tablespace space = (Tablespace) SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Tablespace"), "TSPT");
      // getTbspMgt(null) reads the storage rows; the getter then returns null because a
      // partitioned space has no row for partition 0.
      space.getTbspMgt(null);
      assertNull(space.getTbspMgt());
   }

   /** a stored procedure's parameter with precision and scale shows as one parameter in its alter dialog */
   @Test
   public void procedureDecimalParameterShowsAsOneInTheAlterDialog() throws Exception
   {
      // The procedure is built from its values with the parameter text DECIMAL(7,2) IN, INTEGER
      // OUT, where the comma inside DECIMAL(7,2) must not split a parameter.
      final Procedure proc = new Procedure(ProgramFixture.subsystem(), "PROC5", "ADMIN", "", "PROC5", " ", "", "COBOL", 0,
                                           " ", "", "DECIMAL(7,2) IN, INTEGER OUT", 0, "", " ", " ", " ");
      final ProcedureDialog[] dialog = new ProcedureDialog[1];
      ProgramFixture.onEdt(() -> dialog[0] = new ProcedureDialog(ProgramFixture.frame(), proc, "PROC5"));
      try
      {
         // There must be two parameters, not three; splitting at every comma would give DECIMAL(7
         // and 2) IN.
         assertEquals(2, dialog[0].parms.size());
         assertEquals("DECIMAL(7,2) IN", dialog[0].parms.elementAt(0));
      }
      finally
      {
         // The dialog is disposed in finally, on the event thread, even when an assertion fails.
         ProgramFixture.onEdt(() -> dialog[0].dispose());
      }
   }

   /** a DECIMAL(7,2) procedure parameter whose scale is cleared in its change dialog becomes DECIMAL(7) */
   @Test
   public void procedureParameterScaleIsClearedInItsChangeDialog() throws Exception
   {
      Vector folders = new Vector();
      ProgramFixture.subsystem().getChildren(folders, null, null);
      ObjectCollection procedures = SubsystemTest.folder(SubsystemTest.list(folders, "db2_390.ApplObjects"), "db2_390.ProcedureV6");
      ProgramFixture.choose(SubsystemTest.action(procedures.getPopupActions(), CreateProcedureV6.class), procedures);
      final ProcedureV6Dialog dialog = (ProcedureV6Dialog) ProgramFixture.waitForWindow(ProcedureV6Dialog.class);
      final Parm parm = new Parm(ProgramFixture.subsystem());
      parm.setParmType("IN");
      parm.setTypeName("");
      // Length 7 and scale 2 give the (7,2) of the parameter.
      parm.setDataTypeID(485);
      parm.setLength(7);
      parm.setScale(2);
      final String[] ddl = new String[1];
      ProgramFixture.onEdt(() ->
      {
         // The change dialog is made over the create dialog for parameter P1, with the other
         // arguments as they stand.
         ParmDialog change = new ParmDialog(dialog, "P1", parm, 7, 1, true);
         // The scale field is cleared before buildParm, which leaves only the length, so the DDL
         // is DECIMAL(7).
         change.tfScale.setText("");
         ddl[0] = change.buildParm().ddlGen();
         change.dispose();
         dialog.dispose();
      });
      assertEquals("DECIMAL(7)", ddl[0]);
   }

   /** the locate panel of an index of a version 5 subsystem opens with the space filter it was saved with */
   @Test
   public void locatePanelOfAVersion5IndexOpensWithItsSavedSpaceFilter() throws Exception
   {
      // The index belongs to a subsystem of version 05.01.0000 made by VersionedSubsystem.
      final Index index = new Index(VersionedSubsystem.subsystem("05.01.0000"), "IX1");
      final java.util.Hashtable state = new java.util.Hashtable();
      // The saved state names the SPACE operation type, so the pane must open with SPACE's entry
      // from stringTable selected.
      state.put(LocateTbspCardPane.HT_OP_TYPE, new Integer(LocateTbspCardPane.SPACE));
      final LocateTbspCardPane[] pane = new LocateTbspCardPane[1];
      ProgramFixture.onEdt(() -> pane[0] = new LocateTbspCardPane(index, state));
      assertEquals(LocateTbspCardPane.stringTable[LocateTbspCardPane.SPACE][0], pane[0].adviseTypeCBX.getSelectedItem());
   }

   /** the partitions of a table's table space are those of its database's table space, not of a namesake elsewhere */
   @Test
   public void partitionsOfATablesSpaceComeFromItsOwnDatabase() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      // TSQ exists twice: once in DBQA, unpartitioned and holding TQ, and once in DBQB with 3
      // partitions.
      connection.createStatement().execute("CREATE DATABASE DBQA");
      connection.createStatement().execute("CREATE TABLESPACE TSQ IN DBQA");
      connection.createStatement().execute("CREATE TABLE ADMIN.TQ (ID INTEGER) IN DBQA.TSQ");
      connection.createStatement().execute("CREATE DATABASE DBQB");
      connection.createStatement().execute("CREATE TABLESPACE TSQ IN DBQB NUMPARTS 3");
      subsystem.freeConnection(connection);
      java.util.Hashtable table = new java.util.Hashtable();
      table.put("CREATOR", "ADMIN");
      table.put("NAME", "TQ");
      // DBNAME ties the lookup to DBQA.
      table.put("DBNAME", "DBQA");
      Vector partitions = new Vector();
      assertNull(new QueryMisc(subsystem).query(partitions, QueryMisc.LIST_PARTITIONS, table, null, null).getException());
      // Only partition 0 is listed, that of DBQA's TSQ; taking DBQB's namesake would give its
      // partitions 1 to 3 instead.
      assertEquals("[0]", partitions.toString());
   }

   /**
    * A user's column privilege revoked while another column is granted: the table-level REVOKE
    * (the only way to revoke a column privilege) comes before the new column grant.
    */
   @Test
   public void columnPrivilegeRevokedWhileAnotherIsGranted() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      connection.createStatement().execute("CREATE TABLE ADMIN.PRICES (A INTEGER, B INTEGER) IN DATABASE DSNDB04");
      // CLERK holds UPDATE on column A only.
      connection.createStatement().execute("GRANT UPDATE(A) ON TABLE ADMIN.PRICES TO CLERK");
      subsystem.freeConnection(connection);
      TablePrivilege priv = new TablePrivilege(subsystem, new Table(subsystem, "PRICES", "ADMIN"));
      priv.setUserName("CLERK");
      // populateColumnPrivileges reads CLERK's column privileges, so element 0 is the privilege on
      // A, which is then set to no level.
      assertNull(priv.populateColumnPrivileges(new Context()).getException());
      ((Privilege) priv.getColumnPrivileges().elementAt(0)).setPrivilegeLevel(ColumnPrivilege.UPDATE_PRIVILEGE,
                                                                               Privilege.NO_LEVEL);
      // B is given UPDATE as a new column privilege.
      ColumnPrivilege b = new ColumnPrivilege(subsystem, new TableColumn("B"), "CLERK");
      b.setPrivilegeLevel(ColumnPrivilege.UPDATE_PRIVILEGE, Privilege.YES_LEVEL);
      priv.getColumnPrivileges().addElement(b);
      Vector sql = new Vector();
      // The REVOKE must come first, because a table-level REVOKE UPDATE also removes column
      // grants, so a GRANT of B made before it would be lost.
      priv.addUpdateSQL(sql);
      assertEquals("[REVOKE UPDATE ON TABLE ADMIN.PRICES FROM CLERK BY ALL, GRANT UPDATE(B) ON TABLE ADMIN.PRICES TO CLERK]",
                   sql.toString());
   }

   /** The alter dialog of a table shows the length a LOB column was made with */
   @Test
   public void alterTableShowsTheLengthOfALobColumn() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      Connection connection = subsystem.getConnection(new Context());
      // CLOB(1M) is 1 × 1024 × 1024 = 1048576 bytes, the length the dialog must show.
      connection.createStatement().execute("CREATE TABLE ADMIN.NOTES (ID INTEGER, BODY CLOB(1M)) IN DATABASE DSNDB04");
      subsystem.freeConnection(connection);
      Vector folders = new Vector();
      subsystem.getChildren(folders, null, null);
      Vector dbFolders = new Vector();
      ((Database) SubsystemTest.child(SubsystemTest.list(folders, "db2_390.Database"), "DSNDB04")).getChildren(dbFolders, null, null);
      Table notes = (Table) SubsystemTest.child(SubsystemTest.list(dbFolders, "db2_390.Table"), "NOTES");
      ProgramFixture.choose(SubsystemTest.action(notes.getPopupActions(), AlterTable.class), notes);
      final CreateTableDialog dialog = (CreateTableDialog) ProgramFixture.waitForWindow(CreateTableDialog.class);
      // The column model fills after the dialog opens, with two rows: ID and BODY.
      ProgramFixture.waitFor(() -> dialog.ColPanel.the_ColumnsInfoModel.getRowCount() == 2);
      // Column 1 is BODY, the LOB column.
      assertEquals(1048576, dialog.ColPanel.the_ColumnsInfoModel.getColLength(1));
      ProgramFixture.onEdt(() -> dialog.dispose());
   }
}
