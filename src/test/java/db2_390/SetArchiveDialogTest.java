/*
 * Checks the -SET ARCHIVE command in two ways. One fills a SetArchiveDialog on the event thread
 * and hands its values to Subsystem.setArchive, which adds the command to a Statements collector.
 * The other goes through the running program: it chooses Set archive and then Display archive from
 * the subsystem's popup actions and reads the displayed output. The class setup starts the program
 * once, with its subsystem, for both tests.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.onEdt;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;
import testsupport.ProgramFixture.Statements;

/**
 * The -SET ARCHIVE command of the subsystem's Set archive dialog, and the values it sets
 * shown by Display archive.
 */
public class SetArchiveDialogTest
{
   @BeforeClass
   public static void catalogSubsystemAndStart() throws Exception
   {
      ProgramFixture.startWithSubsystem();
   }

   @Test
   public void commandCarriesTheValuesChosen() throws Exception
   {
      onEdt(() ->
      {
         Subsystem subsystem = new Subsystem("DB2A", "MVS1");
         SetArchiveDialog dialog = new SetArchiveDialog(null, subsystem, "Set archive");
         // The dialog is made inside the event-thread task, so it is disposed there too, even when
         // an assertion fails.
         try
         {
            dialog.countSB.setValue(3);
            // The time box is checked, so the command carries TIME (60) after COUNT (3).
            dialog.timeCB.setSelected(true);
            dialog.timeSB.setValue(60);
            Statements sql = new Statements();
            subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
            assertEquals("-SET ARCHIVE COUNT (3) TIME (60)", sql.sql.elementAt(0));

            // Once defaults are chosen, the command is DEFAULT alone, although the count and time
            // spinners still hold 3 and 60.
            dialog.defaultsRB.setSelected(true);
            sql = new Statements();
            subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
            assertEquals("-SET ARCHIVE DEFAULT", sql.sql.elementAt(0));
         }
         finally
         {
            dialog.dispose();
         }
      });
   }

   @Test
   public void valuesSetComeBackInDisplayArchive() throws Exception
   {
      Subsystem subsystem = ProgramFixture.subsystem();
      // SubsystemTest.action picks the SetArchive entry out of the subsystem's popup actions, and
      // choose runs it.
      ProgramFixture.choose(SubsystemTest.action(subsystem.getPopupActions(), SetArchive.class), subsystem);
      final SetArchiveDialog dialog = (SetArchiveDialog) ProgramFixture.waitForWindow(SetArchiveDialog.class);
      onEdt(() ->
      {
         dialog.countSB.setValue(3);
         dialog.timeCB.setSelected(true);
         dialog.timeSB.setValue(60);
      });
      ProgramFixture.pressCommand(dialog, "OK");
      ProgramFixture.answerMessage(1); // OK; the first button shows the command
      ProgramFixture.choose(SubsystemTest.action(subsystem.getPopupActions(), DisplayArchive.class), subsystem);
      final DisplayArchiveDialog display = (DisplayArchiveDialog) ProgramFixture.waitForWindow(DisplayArchiveDialog.class);
      // The output fills after the dialog opens, so the test waits for CURRENT before matching.
      ProgramFixture.waitFor(() -> display.outputArea.getText().contains("CURRENT"));
      // (?s) lets the dot match across lines, and \b stops a value such as 600 from passing for
      // 60. The whole text is the failure message.
      assertTrue(display.outputArea.getText(), display.outputArea.getText().matches("(?s).*CURRENT +3 +60\\b.*"));
      onEdt(() -> display.dispose());
   }
}
