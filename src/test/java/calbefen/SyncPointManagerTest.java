/*
 * Opens the sync point manager test dialog from the instance's menu and moves every database from
 * the left list of its slosh bucket to the right. After OK, the status dialog must list SAMPLE,
 * and every row's result must be string 301 of NavStringPool. Both dialogs are then closed, and
 * the test waits for each to go.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketPanel;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sync point manager connections are tested from the instance's menu: each database
 * chosen is reported as reached or not, by the host's answer.
 */
public class SyncPointManagerTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   @Test
   public void theDatabasesChosenAreReportedReached() throws Exception
   {
      Instance instance = instance();
      choose(action(instance, SpmTest.class), instance);
      final SpmTestDlg dlg = (SpmTestDlg) waitForWindow(SpmTestDlg.class);
      final SloshBucketPanel bucket = (SloshBucketPanel) field(dlg, "sb");
      onEdt(() ->
      {
         ((JTable) ((SloshBucketAbstractTable) bucket.getLeftPanel()).getContainer()).selectAll();
         // All databases on the left are moved to the first right panel, so every catalogued
         // database is tested.
         bucket.getButtonsPanel(0).moveSelected(bucket.getLeftPanel(), bucket.getRightPanel(0));
      });
      press((AbstractButton) field(dlg, "okPB"));
      SpmTestStatusDlg status = (SpmTestStatusDlg) waitForWindow(SpmTestStatusDlg.class);
      assertTrue(status.table.getRowCount() > 0);
      boolean sample = false;
      for (int i = 0; i < status.table.getRowCount(); i++)
      {
         // SAMPLE only has to appear once, but every row, SAMPLE or not, must carry string 301 as
         // its result.
         sample |= "SAMPLE".equals(status.table.getValueAt(i, 0));
         assertEquals(NavStringPool.get(301), status.table.getValueAt(i, 1));
      }
      assertTrue(sample);
      press((AbstractButton) field(status, "closePB"));
      waitForClose(status);
      press((AbstractButton) field(dlg, "closePB"));
      waitForClose(dlg);
   }
}
