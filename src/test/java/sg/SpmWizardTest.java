/*
 * Drives the SPM wizard on the local instance in two tests. The first answers yes on the TP
 * monitor page, turns to the configuration page and presses Finish. It then reads the saved TP
 * monitor name back through the instance's getSpmConfiguration. The second test types a log size
 * that is not a number and checks that Finish leaves the wizard shown and without the wait cursor.
 */
package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Instance;
import calbefen.SpmCfgSg;

import common.Context;

import java.awt.Cursor;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SPM configuration: the wizard opened from the instance's menu with the configuration the
 * host keeps (285) and its databases (288); told that a TP monitor is used (the first offered,
 * CICS), Finish saves the configuration (286), which the host gives back.
 */
public class SpmWizardTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   @Test
   public void theTpMonitorChosenIsKept() throws Exception
   {
      Instance instance = instance();
      // The host starts with an empty TP monitor name, so a later CICS can only have come from the
      // wizard.
      assertEquals("", instance.getSpmConfiguration(new Context()).gettpMonName());
      choose(action(instance, SpmCfgSg.class), instance);
      final SpmSg guide = (SpmSg) waitForWindow(SpmSg.class);
      onEdt(() ->
      {
         // doClick runs the radio button's listeners as a user's click would, which a plain
         // setSelected does not.
         guide.spmSgTPMPage.yesRB.doClick();
         guide.turnToPage(guide.spmSgCfgPage);
      });
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      // The single message is answered with its first button.
      assertTrue(answerMessage(0).indexOf("DBA0000") >= 0);
      waitForClose(guide);
      assertEquals("CICS", instance.getSpmConfiguration(new Context()).gettpMonName());
   }

   @Test
   public void aLogSizeThatIsNoNumberLeavesTheGuideOpenAndNotBusy() throws Exception
   {
      choose(action(instance(), SpmCfgSg.class), instance());
      final SpmSg guide = (SpmSg) waitForWindow(SpmSg.class);
      onEdt(() ->
      {
         guide.spmSgTPMPage.yesRB.doClick();
         guide.turnToPage(guide.spmSgCfgPage);
         ((JTextComponent) field(guide.spmSgCfgPage, "spmLogFileSzTFld")).setText("x");
      });
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      final boolean[] openAndNotBusy = new boolean[1];
      // This task is queued behind the press, so it runs after Finish has been handled on the
      // event thread.
      onEdt(() -> openAndNotBusy[0] = guide.isVisible() && guide.getCursor().getType() != Cursor.WAIT_CURSOR);
      // The wizard is cancelled only if it is still open, and the assertion comes last, so the
      // cleanup happens whatever the outcome.
      if (guide.isVisible())
         onEdt(() -> guide.cancel());
      assertTrue(openAndNotBusy[0]);
   }
}
