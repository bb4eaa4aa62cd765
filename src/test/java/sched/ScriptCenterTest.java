/*
 * Stores command scripts for the system found at startup, lists them back, and runs, schedules,
 * edits and deletes them, while driving the Script Center windows around them. Work that finishes
 * off the test thread reports to observers: a Waiter is registered before each call and awaited
 * before results such as getLastActionRc are read. Swing objects are built or changed through
 * onEdt. Calls that open windows go through invokeLater, so the test thread can wait for those
 * windows and answer their messages.
 */
package sched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.DB2System;
import calbefen.FileSystemDialog;

import common.GenericObjectVector;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import navigator.MenuStringPool;
import navigator.NavigatorRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Script Center: scripts kept by the host, run now, scheduled.
 */
public class ScriptCenterTest
{
   /**
    * Set once in startProgram and shared by every script and schedule of the class.
    */
   private static DB2System system;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      system = system();
   }

   /**
    * Returns the first listed script whose description matches exactly, or null. The Waiter is
    * registered before listScripts, and getScripts is read only after its notification.
    * Descriptions stored by earlier runs match too.
    */
   private static ScCommandScript find(String description) throws Exception
   {
      ScCommandScript list = new ScCommandScript(system);
      Waiter w = new Waiter();
      list.registerObserver(w);
      list.listScripts();
      w.await();
      GenericObjectVector scripts = list.getScripts();
      for (int i = 0; i < scripts.size(); i++)
         if (((ScCommandScript)scripts.elementAt(i)).getDescription().equals(description))
            return (ScCommandScript)scripts.elementAt(i);
      return null;
   }

   @Test
   public void newScriptIsKeptAndRuns() throws Exception
   {
      ScCommandScript script = new ScCommandScript(system);
      // Storing returns 0 on success and gives the script its id, which names the file checked
      // next under the state folder.
      assertEquals(0, script.storeNewScript("", "DB2", "count tables", "",
                                            ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI,
                                            "connect to sample user ADMIN using secret;\nvalues 42;"));
      assertTrue(new File(state().getFolder(), "sched/scripts/" + script.getId() + ".script").isFile());

      ScCommandScript listed = find("count tables");
      assertEquals(script.getId(), listed.getId());

      Schedule run = new Schedule(system);
      // With no run-now dialog, nothing asks for the owner, so owner and password are set
      // directly.
      run.setShowDialogOnRunNow(false);
      run.setJobOwnerId(USER);
      run.setJobPassword(PASSWORD);
      Waiter w = new Waiter();
      run.registerObserver(w);
      run.runScriptNow(listed, null);
      w.await();
      assertEquals(0, run.getLastActionRs());

      Schedule history = new Schedule(system);
      history.setMode(Schedule.HISTORY);
      history.registerObserver(w);
      history.listJobs(109);
      w.await();
      Schedule job = null;
      Vector jobs = history.getJobs().getVectorContents();
      for (int i = 0; i < jobs.size(); i++)
         if (((Schedule)jobs.elementAt(i)).getJobId() == run.getJobId())
            job = (Schedule)jobs.elementAt(i);
      // the status the Journal shows for a job that succeeded
      assertEquals(navigator.NavStringPool.get(301), job.getJobStatusString());
   }

   @Test
   public void scriptIsScheduledFromTheScheduleDialog() throws Exception
   {
      new ScCommandScript(system).storeNewScript("", "DB2", "nightly", "", ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI,
                                                 "values 1;");
      final ScCommandScript listed = find("nightly");
      final Schedule schedule = new Schedule(system);
      // newSchedule opens the dialog, so it runs later on the event thread while the test waits
      // for the window.
      SwingUtilities.invokeLater(() -> schedule.newSchedule(null, listed));
      final Window dialog = waitForWindow(ScheduleDialog.class);
      onEdt(() ->
      {
         ((javax.swing.text.JTextComponent) field(dialog, "jobDescription")).setText("nightly job");
         ((javax.swing.text.JTextComponent) field(dialog, "useridCombo")).setText(USER);
         ((javax.swing.text.JTextComponent) field(dialog, "password")).setText(PASSWORD);
      });
      pressCommand(dialog, "OK");
      assertTrue(answerMessage(0).indexOf("DBA1121") >= 0); // the job is stored (80)
   }

   /** A script of authentication type 3 (owner fields disabled) is scheduled with the owner the schedule holds */
   @Test
   public void scriptOfAuthenticationTypeThreeIsScheduledFromTheScheduleDialog() throws Exception
   {
      new ScCommandScript(system).storeNewScript("", "DB2", "weekly", "", ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI,
                                                 "values 1;");
      final ScCommandScript stored = find("weekly");
      // Rebuilt from the stored script's id, instance and type, with 3 in the authentication
      // position; the dialog opened for this object is what the test exercises.
      final ScCommandScript listed = new ScCommandScript(stored.getId(), "weekly", stored.getInstance(), "weekly",
                                                         stored.getType(), "", "", "", 3, system);
      final Schedule schedule = new Schedule(system);
      // Owner and password come from the schedule and are set before the dialog opens, since only
      // the description is typed below.
      schedule.setJobOwnerId(USER);
      schedule.setJobPassword(PASSWORD);
      SwingUtilities.invokeLater(() -> schedule.newSchedule(null, listed));
      final Window dialog = waitForWindow(ScheduleDialog.class);
      onEdt(() -> ((JTextComponent) field(dialog, "jobDescription")).setText("weekly job"));
      pressCommand(dialog, "OK");
      assertTrue(answerMessage(0).indexOf("DBA1121") >= 0); // the job is stored (80)
   }

   /** OK in a backup schedule whose check fails keeps the dialog open and tells its observers nothing */
   @Test
   public void backupScheduleOkThatFailsItsCheckNotifiesNoObserver() throws Exception
   {
      final Schedule schedule = new Schedule(system);
      schedule.setJobOwnerId(USER);
      schedule.setJobPassword(PASSWORD);
      schedule.setJobDescription("backup");
      schedule.setJobFrequency("m"); // what the backup wizard sets
      java.util.Calendar day = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();
      schedule.setJobStartDate(common.ScheduleDate.formatDateForScheduling(day));
      schedule.setJobStartTime("235959");
      // The start date and time were formatted before the calendar moves. Moving it back one day
      // makes the end date formatted from it fall before the start.
      day.add(java.util.Calendar.DATE, -1);
      schedule.setEndIndicator(0);
      schedule.setJobEndDate(common.ScheduleDate.formatDateForScheduling(day)); // ends yesterday
      final ScheduleDialog[] dialog = new ScheduleDialog[1];
      final Vector told = new Vector();
      onEdt(() ->
      {
         // Built on the event thread. The one-element array carries the dialog out of the lambda,
         // and the observer records every argument it is notified with.
         dialog[0] = new ScheduleDialog(schedule, null, "backup", ScheduleDialog.BACKUPSG_SCHEDULE);
         dialog[0].addObserver((o, arg) -> told.addElement(arg));
      });
      pressCommand(dialog[0], "OK");
      assertTrue(answerMessage(0).indexOf("DBA2003") >= 0); // end date in the past
      // An empty task on the event thread returns only after events queued before it have run,
      // including any notification from OK. Only then are visibility and told checked.
      onEdt(() -> { });
      assertTrue(dialog[0].isVisible());
      assertEquals(0, told.size());
      onEdt(() -> dialog[0].shutdown());
   }

   /** Script → Import of a file on the host opens a new script with the file's text (121) */
   @Test
   public void importedFileOpensAsANewScript() throws Exception
   {
      final File imported = new File(state().getFolder(), "imported.db2");
      Files.write(imported.toPath(), "values 3;".getBytes("UTF-8"));
      onEdt(() -> NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.SCRIPT_CENTER));
      final ScriptCenter center = (ScriptCenter) waitForWindow(ScriptCenter.class);
      onEdt(() -> center.getSystemsChoice().setSelectedIndex(center.getSystemsChoice().getItemCount() - 1));
      // Dispatched later on the event thread with a fresh menu item as its source, so the test
      // thread can wait for the file dialog it opens.
      SwingUtilities.invokeLater(() -> center.actionPerformed(
         new ActionEvent(new JMenuItem(MenuStringPool.get(1)), ActionEvent.ACTION_PERFORMED, "")));
      final FileSystemDialog files = (FileSystemDialog) waitForWindow(FileSystemDialog.class);
      onEdt(() -> files.getFileTextField().setText(imported.getPath()));
      press((AbstractButton) field(files, "_okButton"));
      final ScNewScript script = (ScNewScript) waitForWindow(ScNewScript.class);
      final JTextComponent text = (JTextComponent) field(field(script, "scriptPanel"), "scriptText");
      waitFor(() -> "values 3;".equals(text.getText()));
   }

   @Test
   public void deletingAMissingScriptKeepsItInTheBatch() throws Exception
   {
      ScCommandScript script = new ScCommandScript(system);
      script.storeNewScript("", "DB2", "to delete", "", ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI, "values 1;");
      ScCommandScript kept = find("to delete");
      // Id 9999 was never stored, which makes this a missing script; it is batched after a script
      // that exists.
      ScCommandScript missing = new ScCommandScript(9999, "gone", "DB2", "gone", 7, "", "", "", 0, system);
      Vector batch = new Vector();
      batch.addElement(kept);
      batch.addElement(missing);
      ScCommandScript helper = new ScCommandScript(system);
      Waiter w = new Waiter();
      helper.registerObserver(w);
      helper.deleteScript(batch);
      w.await();
      // The batch reports 8, yet the stored script is gone from the list, so the missing entry
      // does not stop the deletion of the others.
      assertEquals(8, helper.getLastActionRc());
      assertEquals(null, find("to delete"));
   }

   /** Cancel in a script's edit window, with nothing changed, ends the edit the Script Center waits on */
   @Test
   public void cancelledEditWithNothingChangedEndsTheEdit() throws Exception
   {
      new ScCommandScript(system).storeNewScript("", "DB2", "to edit", "", ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI,
                                                 "values 2;");
      final ScCommandScript listed = find("to edit");
      Waiter w = new Waiter();
      listed.registerObserver(w);
      // editScript opens its window, so it is called on the event thread. The cancel button is
      // then reached through the script's editScript field.
      onEdt(() -> listed.editScript());
      press((AbstractButton) field(field(listed, "editScript"), "cancelButton"));
      w.await();
      // Last action 3 with rc 4 is what the observer sees once the cancelled edit ends; rc 4 is
      // also what a discarded new script leaves below.
      assertEquals(3, listed.getLastAction());
      assertEquals(4, listed.getLastActionRc());
   }

   /** Cancel in a prefilled new script, after a change the user then discards, cancels the store */
   @Test
   public void discardedPrefilledScriptCancelsTheStore() throws Exception
   {
      final ScCommandScript script = new ScCommandScript(system);
      // The text is set before prefillScript so the new-script window opens with it. Changing it
      // afterwards makes Cancel show a message before closing.
      script.setScript("values 4;");
      onEdt(() -> script.prefillScript());
      final ScNewScript dialog = script.getNewScript();
      onEdt(() -> ((JTextComponent) field(field(dialog, "scriptPanel"), "scriptText")).setText("values 5;"));
      press((AbstractButton) field(dialog, "cancelButton"));
      answerMessage(0); // discard the change
      waitForClose(dialog);
      assertEquals(4, script.getLastActionRc());
   }

   /** Cancel in a new-script panel that has no script yet, with nothing changed, closes it */
   @Test
   public void unchangedNewScriptPanelWithoutAScriptCloses() throws Exception
   {
      final boolean[] closed = new boolean[1];
      // The one-element array carries cancel's result out of the lambda.
      onEdt(() -> closed[0] = new ScScriptPanel(new com.ibm.db2.tools.common.CommonPanel(), null, 1).cancel(null));
      assertTrue(closed[0]);
   }

   /** A run-now answered with reason code 1 shows its message and shows the run-now dialog again */
   @Test
   public void runNowAnsweredWithReasonOneShowsTheDialogAgain() throws Exception
   {
      final ScheduleDialog[] dialog = new ScheduleDialog[1];
      onEdt(() -> dialog[0] = new ScheduleDialog(new Schedule(system), "run now"));
      // The callback can block until its message is answered, so it runs on its own thread while
      // the test thread answers. get then waits for it to finish and rethrows any failure before
      // visibility is checked.
      FutureTask<Boolean> callback = new FutureTask<Boolean>(() -> dialog[0].scheduleScriptNowCallback(1));
      new Thread(callback).start();
      assertTrue(answerMessage(0).indexOf("DBA2004") >= 0);
      callback.get();
      assertTrue(dialog[0].isVisible());
      onEdt(() -> dialog[0].shutdown());
   }
}
