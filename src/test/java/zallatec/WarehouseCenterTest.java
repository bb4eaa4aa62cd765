package zallatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import common.LogonDialog;
import common.UserInfo;

import org.junit.Assume;
import org.junit.Test;

/**
 * The warehouse window opens only where the host library loads (the same check the Tools menu
 * makes). It shows disabled and asks for the logon; cancelling the logon closes it. Skipped where
 * the host library is not present. The file parameters page needs no host library; the statistics
 * and progress dialogs of work in progress read only the control database.
 */
public class WarehouseCenterTest
{
   @Test
   public void windowAsksForLogonAndClosesWhenItIsCancelled() throws Exception
   {
      try
      {
         System.loadLibrary("dddjni");
      }
      catch (Throwable t)
      {
         Assume.assumeNoException("host library dddjni not present", t);
      }

      final WarehouseCenter[] wc = new WarehouseCenter[1];
      onEdt(() -> wc[0] = WarehouseCenter.getSingleInstance(null));
      // the logon dialog is modal, so the window is shown from a later event
      SwingUtilities.invokeLater(() -> wc[0].setVisible(true));

      final LogonDialog logon = (LogonDialog) waitForWindow(LogonDialog.class);
      assertEquals(DVWStringPool.get(428), wc[0].getTitle());
      assertTrue(wc[0].isShowing());
      assertFalse(wc[0].isEnabled());
      assertFalse(wc[0].getWarehouse().isConnected());

      onEdt(() -> logon.dispatchEvent(new WindowEvent(logon, WindowEvent.WINDOW_CLOSING)));
      onEdt(() ->
      {
      });
      assertNull(WarehouseCenter.getSingleInstance());
      assertFalse(wc[0].isShowing());
   }

   @Test
   public void fileParametersStoreAnEmptyDelimiterAsAComma() throws Exception
   {
      final File file = new File(null, "F1");
      final FileParametersPage[] page = new FileParametersPage[1];
      onEdt(() ->
      {
         page[0] = new FileParametersPage(file, 1);
         page[0].charCBox.getEditor().setItem("");
         assertTrue(page[0].apply());
      });
      assertEquals(1, file.getFileType());
      assertEquals(",", file.getCharDelm());
   }

   /**
    * Work in progress, statistics: a query that fails (no STATISTICS table in the schema) shows
    * its message and hands the control database connection back to the pool.
    */
   @Test
   public void failedStatisticsQueryFreesTheConnection() throws Exception
   {
      start();
      final WIPConnection wip = new WIPConnection("127.0.0.1", "SAMPLE", new UserInfo(USER, PASSWORD));
      SwingUtilities.invokeLater(() -> new StatisticsDialog(frame(), "NOSUCH", wip));
      answerMessage(1);
      final Window statistics = waitForWindow(StatisticsDialog.class);
      onEdt(() -> statistics.dispose());
      assertTrue(wip.freeAllConnections());
   }

   /** Work in progress: showing a run whose log can't be read hands its connection back. */
   @Test
   public void progressOfARunWhoseLogCannotBeReadFreesItsConnection() throws Exception
   {
      start();
      final WIPConnection connection = new WIPConnection("127.0.0.1", "SAMPLE", new UserInfo(USER, PASSWORD));
      SwingUtilities.invokeLater(() -> new ProgressDialog(null, new WIPEditionObject("NOSUCH", connection)));
      answerMessage(1); // OK; the first button shows the statement
      final Window progress = waitForWindow(ProgressDialog.class);
      onEdt(() -> progress.dispose());
      assertTrue(connection.freeAllConnections());
   }

   /** Locate in a folder whose object class cannot be loaded ends in an error, not in an empty result. */
   @Test
   public void locateInAFolderOfAnUnknownClassReportsAnError() throws Exception
   {
      final ObjectCollection_VW folder = new ObjectCollection_VW("Folder", null, "zallatec.NoSuchObject", false);
      final LocateDialogVW[] dialog = new LocateDialogVW[1];
      onEdt(() -> dialog[0] = new LocateDialogVW(null, "Locate", folder, 5, 0, 142L, '"', '\\', null));
      assertTrue(dialog[0].processLocateRequest().hasError());
      onEdt(() -> dialog[0].dispose());
   }
}
