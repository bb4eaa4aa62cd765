package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.CreateTablespaceSg;
import calbefen.Database;
import calbefen.FileSystemDialog;
import calbefen.FileSystemFileAttributes;
import calbefen.Tablespace;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Create table space: the wizard opened from the Table Spaces folder's menu, given a name
 * and one directory container (system managed, its default), makes the table space on Finish.
 */
public class TablespaceWizardTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void theTableSpaceIsMadeWithItsContainer() throws Exception
   {
      Tablespace folder = (Tablespace) db.getFolder("Tablespaces");
      choose(action(folder, CreateTablespaceSg.class), folder);
      final TablespaceNewSg guide = (TablespaceNewSg) waitForWindow(TablespaceNewSg.class);
      onEdt(() ->
      {
         guide.namePage.tabSpaceName.setText("wizspace");
         guide.turnToPage(guide.containersPage);
      });
      press(guide.containersPage.tsContainersPanel.getAddButton());
      final FileSystemDialog files = (FileSystemDialog) waitForWindow(FileSystemDialog.class);
      onEdt(() -> files.getFileTextField().setText("wizspace"));
      press((AbstractButton) field(files, "_okButton"));
      waitForClose(files);
      onEdt(() -> guide.turnToPage(guide.summaryPage));
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      waitForClose(guide);
      assertEquals("S", value(db, "SELECT TBSPACETYPE FROM SYSCAT.TABLESPACES WHERE TBSPACE = 'WIZSPACE'"));
      // the directory typed, in the folder the file dialog shows
      assertTrue(value(db, "SELECT C.NAME FROM STANDIN.CONTAINERS C JOIN SYSCAT.TABLESPACES T"
                           + " ON C.TBSPACEID = T.TBSPACEID WHERE T.TBSPACE = 'WIZSPACE'").endsWith("wizspace"));
   }

   /** the attributes of a file on the server, asked through the system's file system, fill the caller's object */
   @Test
   public void fileAttributesFillTheObjectPassed() throws Exception
   {
      File file = new File(state().getFolder(), "attributes.txt");
      Files.write(file.toPath(), "12345".getBytes());
      FileSystemFileAttributes attributes = new FileSystemFileAttributes(null, 0, 0, 0, 0, 0, 0, 0, 0);
      assertEquals(0, db.getSystem().getSharedFileSystem().getFileAttributes(attributes, file.getPath()));
      assertEquals("attributes.txt", attributes.name);
      assertEquals(5, attributes.size);
   }
}
