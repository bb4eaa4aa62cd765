/*
 * Shows the result of one scheduled job in a non-modal dialog: the job's SQL code, its output text
 * and the user's comment. The constructor fills labels from the string pool, builds three stacked
 * panels, shows the window and then fills the output area. If the results text contains the
 * "db2look: " marker, the named output file is loaded from the service system and its text arrives
 * later through the Observer callback update(). That loaded text is kept in lookResults, and the
 * Create Script button passes it to a new command script. Closing the dialog through the button or
 * the window frame runs shutdown(), which tells the Schedule to drop this dialog and clears the
 * shared state.
 */
package sched;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.MessageDialog;

import calbefen.File;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *  This class displays the viewer window for the results of jobs.
 */
public class ScheduleResultsDialog extends CommonDialog implements Observer
{
  private final static int INSET = 5;
  private JLabel resultLabel = new JLabel();
  private JLabel outputLabel = new JLabel();
  private JLabel commentLabel = new JLabel();
  private AssistArea jobOutput = new AssistArea(false);
  private AssistArea userComment = new AssistArea(false);
  private JButton closeButton = new JButton();
  private JButton createScriptButton = new JButton();
  private JButton helpButton = new JButton();
  /**
   * Source of every value shown; shutdown() sets it to null, so methods that read it must not run
   * after the dialog is closed.
   */
  private Schedule schedule;
  /**
   * Remote file being loaded for db2look output; this dialog observes it until update() receives
   * its text.
   */
  private calbefen.File outputFile;
  private ScCommandScript newScript;
  /**
   * Text of the db2look output file as delivered to update(); it stays null until that callback
   * has run, and createScript() uses it as the script body.
   */
  private String lookResults;

  public ScheduleResultsDialog(Schedule newSchedule)
  {
    // Passes "" as the title because the real title needs the job id, which is only available
    // after schedule is assigned below.
    super(newSchedule.getParentFrame(), "", false, "clogs01", "",
      null, 0L);

    CommonTrace traceIt = new NavTrace(this, "ScheduleResultDialog()");
      schedule = newSchedule;

      setTitle(NavStringPool.get(
        1386, new String[] {schedule.getJobIdString()}));

      outputLabel.setText(NavStringPool.get(1390));
      commentLabel.setText(NavStringPool.get(1389));
      createScriptButton.setText(NavStringPool.get(1387));
      closeButton.setText(NavStringPool.get(1));
      helpButton.setText(NavStringPool.get(66));

      // The job's SQL code is turned into a decimal string and inserted into pooled message 1391;
      // for example, a code of -204 gives the string "-204".
      resultLabel.setText(NavStringPool.get(
        1391, new String[] {
        Integer.toString(schedule.getJobSqlcode())
      }));

      userComment.setText(schedule.getUserComment());

      makeLayout();

      createScriptButton.addActionListener(this);
      closeButton.addActionListener(this);
      helpButton.addActionListener(this);


    // The dialog is packed and made visible before the output is filled, so a db2look load can run
    // while the window is already on screen.
    pack();
    setVisible(true);

    // With db2look output, the job output area stays empty until update() delivers the file text;
    // otherwise the stored results string is shown directly.
    if (checkDB2LOOK())
      getResultsOfDB2LOOK();
    else
    {
      jobOutput.setText(schedule.getResultsString());
    }

    if (schedule.truncated())
    {
      // Warns that the results were cut; the truncation size and the result file name become the
      // two inserts of message DBA2071.
      new MessageDialog(schedule.getParentFrame(), "DBA2071", new String[] {
        Integer.toString(schedule.getTruncationSize()), schedule.getResultFileName()}, MessageDialog.MSG_OK, null, schedule.getParentFrame(), false);
    }

    traceIt.x();
  }

  /**
   *  Builds the north, center and south panels of the dialog.
   */
  private void makeLayout()
  {
    // Creates the native peer before the panels are built and added.
    addNotify();

    getContentPane().setLayout(new BorderLayout(0, 0));

    getContentPane().add("North", makeNorthPanel(getPanel()));
    getContentPane().add("Center", makeCenterPanel(getPanel()));
    getContentPane().add("South", makeSouthPanel(getPanel()));
  }

  private Container makeNorthPanel(Container panel)
  {
    panel.setLayout(new BorderLayout(0, 0));
    ((JPanel) panel).setBorder(new EmptyBorder(0, 0, 0, 0));

    panel.add("West", resultLabel);

    return panel;
  }

  private Container makeCenterPanel(Container panel)
  {
    panel.setLayout(new BorderLayout(0, 0));
    ((JPanel) panel).setBorder(new EmptyBorder(0, 0, 0, 0));

    panel.add("Center", makeJobOutputPanel(getPanel()));
    panel.add("South", makeUserCommentPanel(getPanel()));

    return panel;
  }

  /**
   * Output area is 10 rows by 45 columns, read-only and wrapped in a scroll pane, with its label
   * above it.
   */
  private Container makeJobOutputPanel(Container panel)
  {
    panel.setLayout(new BorderLayout(0, 0));
    ((JPanel) panel).setBorder(new EmptyBorder(0, 0, 0, 0));

    jobOutput.setRows(10);
    jobOutput.setColumns(45);
    jobOutput.setEditable(false);

    panel.add("North", outputLabel);
    panel.add("Center", new JScrollPane(jobOutput));

    return panel;
  }

  private Container makeUserCommentPanel(Container panel)
  {
    panel.setLayout(new BorderLayout(0, 0));
    ((JPanel) panel).setBorder(new EmptyBorder(0, 0, 0, 0));

    userComment.setRows(10);
    userComment.setColumns(45);
    userComment.setEditable(false);

    panel.add("North", commentLabel);
    panel.add("Center", new JScrollPane(userComment));

    return panel;
  }

  /**
   * Lays out the buttons in one grid row with gaps of INSET + 1 = 6 pixels, inside a right-aligned
   * FlowLayout panel that is placed East, so the buttons sit at the right edge. The Create Script
   * button is added only when the results contain db2look output.
   */
  private Container makeSouthPanel(Container panel1)
  {
    panel1.setLayout(new BorderLayout(0, 0));
    Container panel = getPanel();
    panel.setLayout(new GridLayout(1, 3, INSET + 1, INSET + 1));

    if (checkDB2LOOK())
      panel.add(createScriptButton);
    panel.add(closeButton);
    panel.add(helpButton);

    Container panel2 = getPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, INSET + 1, INSET + 1));
    panel2.add(panel);

    panel1.add("East", panel2);

    return panel1;
  }

  public boolean checkDB2LOOK()
  {
    // Does a case-sensitive search for the literal marker anywhere in the results string.
    if (schedule.getResultsString().indexOf("db2look: ") > -1)
      return true;

    return false;
  }

  /**
   * Returns the text that runs from just after "db2look: " through the first ".OUT" found after
   * it, or "" if no such suffix exists. The suffix search runs on an upper-cased copy, but the
   * substring is taken from the original text, so the case is kept. For example, "... db2look:
   * /tmp/ddl.out done" gives "/tmp/ddl.out".
   */
  public String getDB2LOOKOutputFile()
  {
    String results = schedule.getResultsString();
    String find1 = new String("db2look: ");
    String find2 = new String(".OUT");
    int startFile = 0;
    int endFile = 0;
    String outputFile = "";

    startFile = results.indexOf(find1) + find1.length();
    if (startFile > -1)
    {
      endFile = results.toUpperCase().indexOf(find2, startFile);
      if (endFile > -1)
        outputFile = results.substring(startFile, endFile + find2.length());
    }

    return outputFile;
  }

  /**
   * Adds a pooled message and the file name to the comment area, then starts an asynchronous load
   * of that file on the schedule's service system. The progress window is stopped in update() or
   * shutdown().
   */
  public void getResultsOfDB2LOOK()
  {
    CommonTrace traceIt = new NavTrace(this, "getResultsOfDB2LOOK()");

    String outputFileName = getDB2LOOKOutputFile();

    if (outputFileName.length() > 0)
    {
      userComment.append(new StringBuffer(String.valueOf(
        NavStringPool.get(1388))).append(" ").append(outputFileName).toString());

      outputFile = new calbefen.File(schedule.getServiceSystem());
      outputFile.addObserver(this);

      // A progress window is created only if none exists yet, so a second call reuses the current
      // one.
      if (progress == null)
        progress = new ProgressWindow(new JFrame(), "", 0);

      // The loaded text arrives in update()
      outputFile.load(outputFileName);
    }

    traceIt.x();
  }

  /**
   * Builds a type 7 command script with DDL generation switched on, using the loaded db2look text
   * as its body, and hands it to prefillScript(). The script gets the schedule's parent frame.
   */
  public void createScript()
  {
    CommonTrace traceIt = new NavTrace(this, "createScript()");

    newScript = new ScCommandScript(schedule.getServiceSystem());
    newScript.setParentFrame(schedule.getParentFrame());
    newScript.setType(7);
    newScript.setGenerateDDL(true);
    newScript.setScript(lookResults);
    newScript.prefillScript();

    traceIt.x();
  }

  /**
   *  Framework to support actions taken on this dialog.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    CommonTrace traceIt = new NavTrace(this, "actionPerformed");

    // Events are matched against the three buttons by identity; any other source goes to the
    // superclass.
    if (actionEvent.getSource() == closeButton)
    {
      shutdown();
    }
    else if (actionEvent.getSource() == helpButton)
    {
      showHelp();
    }
    else if (actionEvent.getSource() == createScriptButton)
    {
      createScript();
    }
    else
      super.actionPerformed(actionEvent);

    traceIt.x();
  }

  /**
   * Receives the loaded file text, shows it in the output area and stops the progress window.
   */
  public void update(Observable obs, Object obj)
  {
    CommonTrace traceIt = new NavTrace(this, "update()");

    if (obs instanceof calbefen.File)
    {
      lookResults = ((calbefen.File) obs).getText();
      jobOutput.setText(lookResults);

      if (progress != null)
        progress.stop();
    }

    // This check runs on every notification, not only on file loads. It shows message DBA2065 as a
    // modal dialog when no text, or only whitespace, has been received.
    if ((lookResults == null) || (lookResults != null && lookResults.trim().equals("")))
    {
      new MessageDialog(getParentFrame(), "DBA2065", null, MessageDialog.MSG_OK, null, this, true);
    }

    traceIt.x();
  }

  /**
   * Runs the superclass close handling first, then the same cleanup as the Close button.
   */
  public void windowClosing(WindowEvent winEvent)
  {
    CommonTrace traceIt = new NavTrace(this, "windowClosing");
    super.windowClosing(winEvent);
    shutdown();
    traceIt.x();
  }


  /**
   *  Run the rules to shutdown this window
   */
  public void shutdown()
  {
    // Hides the window, tells the schedule to drop this dialog, stops any progress window and
    // releases the schedule and file references.
    setVisible(false);
    if (schedule != null)
    {
      schedule.cancelResultsDialog();
    }
    schedule = null;

    if (progress != null)
    {
      progress.stop();
    }

    outputFile = null;
  }

  /**
   * Clears the component and schedule references and disposes the window. Any Throwable from the
   * superclass finalizer is ignored, so the trace exit is still recorded.
   */
  synchronized public void finalize()
  {
    CommonTrace traceIt = new NavTrace(this, "finalize()");

    resultLabel = null;
    outputLabel = null;
    commentLabel = null;
    jobOutput = null;
    userComment = null;
    closeButton = null;
    helpButton = null;
    schedule = null;
    createScriptButton = null;

    dispose();

    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }

    traceIt.x();
  }
}
