/*
 * Shows a modal dialog that lets the user pick, for one satellite, the starting step in each of
 * three group batches (before, repeat, after) and then promote the satellite. The constructor
 * first checks that the satellite still exists and has a non-empty application version. Only then
 * does it build the panels, fill in the batch IDs and default steps, and show the dialog. Each
 * step field's dotted button opens a SelectObjectDialog, whose chosen BatchStep returns through
 * processResult; stepSelectionType tells processResult which field to fill. OK asks for a yes/no
 * confirmation, whose answer also arrives through processResult, then writes the steps into the
 * satellite, sets batch mode "G" and calls promote.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class PromoteSatelliteDialog extends CommonDialog implements ResultProcessor
{
  /**
   * Values for stepSelectionType, telling processResult which step field a SelectObjectDialog
   * result belongs to.
   */
  private static final int BEFORE_STEP=1;
  private static final int REPEAT_STEP=2;
  private static final int AFTER_STEP=3;

  private JTextField beforeBatchTF;
  private JTextField repeatBatchTF;
  private JTextField afterBatchTF;
  private DottedTextField beforeStepTF;
  private DottedTextField repeatStepTF;
  private DottedTextField afterStepTF;
  private Satellite satellite;
  private Group group;
  /**
   * An empty batch ID means that batch is absent: its step field is disabled, and when all three
   * IDs are empty the OK button stays disabled.
   */
  private String beforeBatchID = "";
  private String repeatBatchID = "";
  private String afterBatchID = "";
  /**
   * Set in actionPerformed just before a step chooser opens, and read in processResult when the
   * chosen step comes back.
   */
  private int stepSelectionType;
  /**
   * Reset to empty before each confirmation. processResult stores the MessageDialog answer here,
   * and only "OK_RETRY" lets the promotion go ahead.
   */
  private String messageBoxResult = "";
  /**
   * A value of -1 means no group batch level was found. init then replaces it with the satellite's
   * maximum level before it is used for step lookups and for the step chooser.
   */
  private int levelNum = -1;

/**
 * Clears the dialog's references, then calls the superclass finalizer and ignores anything it
 * throws.
 */
public void finalize()
  {
         beforeBatchTF = null;
         repeatBatchTF = null;
         afterBatchTF = null;
         beforeStepTF = null;
         repeatStepTF = null;
         afterStepTF = null;
         satellite = null;
         group = null;
         messageBoxResult = null;
         beforeBatchID = null;
         repeatBatchID = null;
         afterBatchID = null;
    try
    {
       super.finalize();
    }
    catch (Throwable t)
    {}
    return;
  }

  public PromoteSatelliteDialog(Satellite sat)
  {
     // The dialog is modal, and its title joins a string pool entry with the satellite ID.
     super(SatelliteAdminCenter.getInstance(), SatStringPool.get( 0 )+" - "+sat.getID(), true, "tascsapm", "", null, 14L);

      CommonTrace trace = new NavTrace(this, "PromoteSatelliteDialog()");

      ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
      // If the satellite no longer exists, only message SAT3004 is shown; no panels are built and
      // the dialog never becomes visible. On every path the progress window is stopped before any
      // message appears.
      if (!Satellite.satelliteExist(sat.getDatabase(), sat.getID()))
      {
         pw.stop();
         String[] args = new String[1];
         args[0] = sat.getFullName();
         MessageDialog md = new MessageDialog(getParentFrame(), "SAT3004", args,
                                              MessageDialog.MSG_OK, null, null, true);
      }
      else
      {
        satellite = sat;
        // A null or empty application version shows SAT3017 instead of the dialog.
        if (satellite.getAppVersion() != null
              && !satellite.getAppVersion().equals(""))
        {
          // init runs before pack so that the client panel exists when the dialog is sized.
          init();
          pw.stop();
          pack();
          setVisible(true);
        }
        else
        {
          pw.stop();
          MessageDialog md = new MessageDialog(getParentFrame(), "SAT3017", null,
                                             MessageDialog.MSG_OK, null, null, true);
        }
      }
      trace.x();
  }
  /**
   * Builds the panels, wires the listeners, loads the batch IDs for the satellite's type and sets
   * the default steps. makeMainPanel must run first, because it creates the six text fields used
   * below.
   */
  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");

    JPanel p = getPanel();
    makeMainPanel(p);
    enableButton("OK", false);
    beforeStepTF.addButtonActionListener(this);
    repeatStepTF.addButtonActionListener(this);
    afterStepTF.addButtonActionListener(this);
    addButtonsActionListener(this);
    setClient(p);
    // Batch ID fields are disabled and step fields are read-only, so steps change only through the
    // dotted-button chooser or the defaults.
    beforeBatchTF.setEnabled(false);
    repeatBatchTF.setEnabled(false);
    afterBatchTF.setEnabled(false);
    beforeStepTF.setEditable(false);
    repeatStepTF.setEditable(false);
    afterStepTF.setEditable(false);

    satellite.getBatchesAndTypes();
    boolean hasLevel = false;

    // A satellite of type "T" always uses the ordinary group batches, and it has a level only when
    // getGroupBatchTestLevel is above -1. Any other type uses the production group batches,
    // fetched with getProdGroupBatches, only when a production level above -1 exists. Otherwise it
    // falls back to the ordinary group batches with hasLevel false.
    if(satellite.getType().equals("T")) //Test type
    {
      beforeBatchID = satellite.getGrpBefBatch();
      repeatBatchID = satellite.getGrpRepBatch();
      afterBatchID = satellite.getGrpAftBatch();
      if(satellite.getGroupBatchTestLevel() > -1)
      {
        hasLevel = true;
        levelNum = satellite.getGroupBatchTestLevel();
      }
    }
    else
    {  //Production type
      if(satellite.getGroupBatchProdLevel() > -1)
      {
        satellite.getProdGroupBatches();
        beforeBatchID = satellite.getProdGrpBefBatch();
        repeatBatchID = satellite.getProdGrpRepBatch();
        afterBatchID = satellite.getProdGrpAftBatch();
        hasLevel = true;
        levelNum = satellite.getGroupBatchProdLevel();
      }
      else
      {
        beforeBatchID = satellite.getGrpBefBatch();
        repeatBatchID = satellite.getGrpRepBatch();
        afterBatchID = satellite.getGrpAftBatch();
      }
    }
    beforeBatchTF.setText(beforeBatchID);
    repeatBatchTF.setText(repeatBatchID);
    afterBatchTF.setText(afterBatchID);
    // Example: a test satellite whose test level is -1 keeps levelNum at -1 here. levelNum
    // therefore becomes getMaxLevel(), and hasLevel stays false.
    levelNum = levelNum == -1 ? satellite.getMaxLevel() : levelNum;
    setDefaultBatchSteps(hasLevel, levelNum, satellite.hasObsoleteLevel());

    // OK is enabled as soon as at least one of the three batches exists.
    if (beforeBatchID.length() > 0 || repeatBatchID.length() > 0 ||
         afterBatchID.length() > 0)
        enableButton("OK", true);
    trace.x();
  }

  /**
   * Applies the same rule to each batch. Its ID is looked up for the highest step at levelNum, and
   * the field is disabled when that maximum is 0, though its text is still set. With a level, the
   * stored step is shown (0 shows as 1); a stored step above max+1 is reset to 1 in both the
   * satellite and the field. Example: with max 5, stored 7 resets to 1, stored 6 shows 6 and
   * stored 0 shows 1. Without a level, obsoleteLevel shows max+1 (6 for max 5); otherwise the
   * field shows 1.
   */
  private void setDefaultBatchSteps(boolean hasLevel, int levelNum, boolean obsoleteLevel)
  {
      CommonTrace trace = new NavTrace(this, "setDefaultBatchSteps()");
      int max;
      boolean stepsUpdated = false;


      if(beforeBatchID.length() == 0)  //No before batch, so it's step text field is
      {                                //not enabled.
          beforeStepTF.setEnabled(false);
      }
      else
      {
        max = BatchStep.getMaxBatchStep(satellite.getDatabase(), beforeBatchID, levelNum);
        if(max == 0)
        {
          beforeStepTF.setEnabled(false);
        }

        if(hasLevel)
        {
          if(max == 0)
          {
            beforeStepTF.setText(Integer.toString(1));
          }
          else
          {
            if(satellite.getGrpBefBatchStep() > max+1)
            {
              satellite.setGrpBefBatchStep(1);
              stepsUpdated = true;
              beforeStepTF.setText(Integer.toString(1));
            }
            else
             beforeStepTF.setText(Integer.toString( (satellite.getGrpBefBatchStep() == 0) ?
                1 : satellite.getGrpBefBatchStep()) );
           }
         }
         else if (obsoleteLevel)
           beforeStepTF.setText(Integer.toString(max+1));
         else
            beforeStepTF.setText(Integer.toString(1));
      }
      if(repeatBatchID.length() == 0)
      {
          repeatStepTF.setEnabled(false);
      }
      else
      {
        max = BatchStep.getMaxBatchStep(satellite.getDatabase(), repeatBatchID, levelNum);
        if(max == 0)
        {
          repeatStepTF.setEnabled(false);
        }

        if(hasLevel)
        {
          if(max == 0)
          {
            repeatStepTF.setText(Integer.toString(1));
          }
          else
          {
            if(satellite.getGrpRepBatchStep() > max+1)
            {
              satellite.setGrpRepBatchStep(1);
              stepsUpdated = true;
              repeatStepTF.setText(Integer.toString(1));
            }
            else
              repeatStepTF.setText(Integer.toString( (satellite.getGrpRepBatchStep() == 0) ?
                 1 : satellite.getGrpRepBatchStep()));
          }
        }
        else if (obsoleteLevel)
          repeatStepTF.setText(Integer.toString(max+1));
        else
           repeatStepTF.setText(Integer.toString(1));
      }
      if(afterBatchID.length() == 0)
      {
          afterStepTF.setEnabled(false);
      }
      else
      {
        max = BatchStep.getMaxBatchStep(satellite.getDatabase(), afterBatchID, levelNum);
        if(max == 0)
        {
          afterStepTF.setEnabled(false);
        }

        if(hasLevel)
        {
          if(max == 0)
          {
            afterStepTF.setText(Integer.toString(1));
          }
          else
          {
            if(satellite.getGrpAftBatchStep() > max+1)
            {
              satellite.setGrpAftBatchStep(1);
              stepsUpdated = true;
              afterStepTF.setText(Integer.toString(1));
            }
            else
              afterStepTF.setText(Integer.toString((satellite.getGrpAftBatchStep() == 0) ?
                 1 : satellite.getGrpAftBatchStep()));
          }
        }
        else if (obsoleteLevel)
          afterStepTF.setText(Integer.toString(max+1));
        else
          afterStepTF.setText(Integer.toString(1));
      }

      // When any stored step was reset, the new steps are passed on through setExecStartPoint. A
      // failure is only reported in a message, and the dialog still opens.
      if(stepsUpdated)
      {
        Context context;

        context = satellite.setExecStartPoint();
        if (context.apiError())
        {
          SQLException e = context.getSQLException();
          if (e != null)
          {
            int errCode = e.getErrorCode();
            // Error codes -204, -205 and -206 show SAT4000 with the database's full name. Any
            // other SQL error shows the first entry of the context's error message list.
            if (errCode == -204 || errCode == -206 ||
                errCode == -205)
            {
              String[] args = new String[1];
              args[0] = satellite.getDatabase().getFullName();
              MessageDialog md = new MessageDialog(getParentFrame(), "SAT4000",
                  args, MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              String[] args = new String[1];
              args[0] = (String) context.getErrorMsg().elementAt(0);
              MessageDialog md = new MessageDialog(getParentFrame(), args,
                  MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
          {
            String[] args = new String[1];
            args[0] = (String) context.getErrorMsg().elementAt(0);
            MessageDialog md = new MessageDialog(getParentFrame(), args,
                MessageDialog.MSG_OK, null, this, true);
          }
        }
      }
      trace.x();
  }

  /**
   * The north area holds the satellite name and an explanatory text, and the center area holds the
   * batch rows. Each area gets its own fresh panel from getPanel.
   */
  private JPanel makeMainPanel(JPanel p)
  {
    p.setLayout(new BorderLayout(0, 12));
    p.setBorder(new EmptyBorder(5,5,5,5));
    p.add("North", makeNorthPanel(getPanel()));
    p.add("Center", makeCenterPanel(getPanel()));
    return p;
  }

  private JPanel makeNorthPanel( JPanel np)
  {
    np.setLayout(new BorderLayout(0, 10));
    JLabel satLabel = new JLabel(satellite.getFullName());

    SizingMultiLineLabel infoLabel = new SizingMultiLineLabel(SatStringPool.get(1),
                                                              500);
    np.add("North", satLabel);
    np.add("Center", infoLabel);

    return np;
  }

  /**
   * Places three 3-by-1 grids side by side (labels, batch ID fields, step fields), so row 1, 2 and
   * 3 of each grid line up as before, repeat and after. This is also where the six text fields are
   * created.
   */
  private JPanel makeCenterPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    Container rowPanel = getPanel();
    Container labelPanel = getPanel();
    Container tfPanel    = getPanel();
    Container stepPanel  = getPanel();

    rowPanel.setLayout(new BorderLayout(10, 0));
    labelPanel.setLayout(new GridLayout(3, 1, 0, 7));
    tfPanel.setLayout(new GridLayout(3, 1, 0, 7));
    stepPanel.setLayout(new GridLayout(3, 1, 0, 7));

    JLabel beforeLabel = new JLabel(SatStringPool.get(2));
    JLabel repeatLabel = new JLabel(SatStringPool.get(3));
    JLabel afterLabel  = new JLabel(SatStringPool.get(4));

    beforeBatchTF = new JTextField();
    repeatBatchTF = new JTextField();
    afterBatchTF = new JTextField();
    beforeStepTF = new DottedTextField();
    repeatStepTF = new DottedTextField();
    afterStepTF = new DottedTextField();

    labelPanel.add( beforeLabel );
    labelPanel.add( repeatLabel );
    labelPanel.add( afterLabel );
    tfPanel.add( beforeBatchTF );
    tfPanel.add( repeatBatchTF );
    tfPanel.add( afterBatchTF );
    stepPanel.add( beforeStepTF );
    stepPanel.add( repeatStepTF );
    stepPanel.add( afterStepTF );

    rowPanel.add("West", labelPanel);
    rowPanel.add("Center", tfPanel);
    rowPanel.add("East", stepPanel);

    p.add("North", rowPanel);
    return p;
  }

/**
 * A dotted button on a step field records which step is being chosen, then opens a
 * SelectObjectDialog for that batch ID at levelNum. The chosen step comes back through
 * processResult. OK, Cancel and Help are handled here, and any other command goes to the
 * superclass.
 */
public void actionPerformed(ActionEvent e)
{
  CommonTrace trace = new NavTrace(this, "actionPerformed()");

  if (e.getSource() == beforeStepTF && e.getActionCommand() == "DottedButton")
  {
    stepSelectionType = BEFORE_STEP;
    SelectObjectDialog dlg = new SelectObjectDialog( this, this,
                                                 4, satellite.getDatabase(),
                                                 beforeBatchID, levelNum);
  }
  else if (e.getSource() == repeatStepTF && e.getActionCommand() == "DottedButton")
  {
    stepSelectionType = REPEAT_STEP;
    SelectObjectDialog dlg = new SelectObjectDialog( this, this,
                                                 4, satellite.getDatabase(),
                                                 repeatBatchID, levelNum);
  }
  else if (e.getSource() == afterStepTF && e.getActionCommand() == "DottedButton")
  {
    stepSelectionType = AFTER_STEP;
    SelectObjectDialog dlg = new SelectObjectDialog( this, this,
                                                 4, satellite.getDatabase(),
                                                 afterBatchID, levelNum);
  }
  else if(e.getActionCommand() == "OK")
    buttonOKAction();
  else if(e.getActionCommand() == "Cancel")
    shutdown();
  else if(e.getActionCommand() == "Help")
    showHelp();
  else
    super.actionPerformed(e);
  // The exit trace records the source of the event.
  trace.x(e.getSource().toString());
}

/**
 * Hides and then disposes the dialog. It is used by Cancel, by closing the window, and after a
 * successful promotion.
 */
private void shutdown()
{
  setVisible(false);
  dispose();
}

public void windowClosing(WindowEvent e)
{
  CommonTrace trace = new NavTrace(this, "windowClosing()");

  super.windowClosing(e);
  shutdown();

  trace.x();
}

/**
 * The progress window opened here is stopped at the end on every path. A confirmation answer other
 * than "OK_RETRY" leaves the dialog open with nothing changed.
 */
private void buttonOKAction()
{
  CommonTrace trace = new NavTrace(this, "buttonOKAction()");

  ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
  String[] args = new String[1];
                args[0] = satellite.getFullName();
  // Cleared first so that an answer left over from an earlier dialog cannot count as confirmation.
  messageBoxResult = "";
  MessageDialog md2 = new MessageDialog(getParentFrame(), "SAT2014", args,
                MessageDialog.MSG_YESNO, this, null, true);

  if (messageBoxResult.equals("OK_RETRY"))
     {
        // Existence is checked again when the user confirms. If the satellite is gone, SAT3004 is
        // shown and nothing is written.
        if (!Satellite.satelliteExist(satellite.getDatabase(), satellite.getID()))
           {
              String[] args2 = new String[1];
              args2[0] = satellite.getFullName();
              MessageDialog md = new MessageDialog(getParentFrame(), "SAT3004", args2,
                                                   MessageDialog.MSG_OK, null, null, true);
           }
        else
        {
           // Only non-empty step fields are parsed and stored; an empty field leaves the
           // satellite's stored step as it is. The texts come from setDefaultBatchSteps or
           // processResult, both of which write them from integers.
           if (beforeStepTF.getText().length() > 0)
              satellite.setGrpBefBatchStep(Integer.parseInt(beforeStepTF.getText()));
           if (repeatStepTF.getText().length() > 0)
              satellite.setGrpRepBatchStep(Integer.parseInt(repeatStepTF.getText()));
           if(afterStepTF.getText().length() > 0)
              satellite.setGrpAftBatchStep(Integer.parseInt(afterStepTF.getText()));

          // Group batch mode is set before promote. Success closes the dialog, while an error
          // keeps it open after the message, using the same error-code rule as in
          // setDefaultBatchSteps.
          satellite.setBatchMode("G");

          Context context;
          context = satellite.promote();

          if (context.apiError())
          {
            SQLException e = context.getSQLException();
            if (e != null)
            {
              int errCode = e.getErrorCode();
              if (errCode == -204 || errCode == -206 ||
                errCode == -205)
              {
                String[] args1 = new String[1];
                args1[0] = satellite.getDatabase().getFullName();
                MessageDialog md1 = new MessageDialog(getParentFrame(), "SAT4000",
                  args1, MessageDialog.MSG_OK, null, this, true);
              }
              else
              {
                String[] args1 = new String[1];
                args1[0] = (String) context.getErrorMsg().elementAt(0);
                MessageDialog md1 = new MessageDialog(getParentFrame(), args1,
                  MessageDialog.MSG_OK, null, this, true);
              }
            }
            else
            {
              String[] args1 = new String[1];
              args1[0] = (String) context.getErrorMsg().elementAt(0);
              MessageDialog md1 = new MessageDialog(getParentFrame(), args1,
                MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
            shutdown();
        }
     }
  pw.stop();
  trace.x();
}

  /**
   * Handles results from two kinds of child dialogs. A null result is ignored, so a closed chooser
   * or unanswered message keeps the current values. A BatchStep's step number goes into the field
   * chosen by stepSelectionType.
   */
  public void processResult(Object source, Object res)
  {
    CommonTrace trace = new NavTrace(this, "processResult()");

    if (source instanceof MessageDialog)
    {
      if (res != null)
        messageBoxResult = (String) res;
    }
    else if (source instanceof SelectObjectDialog)
    {
      if (res != null)
      {
        BatchStep bs = (BatchStep) res;
        if( stepSelectionType == BEFORE_STEP)
          beforeStepTF.setText( Integer.toString(bs.getStep()));
        else if( stepSelectionType == REPEAT_STEP)
          repeatStepTF.setText( Integer.toString(bs.getStep()));
        else if( stepSelectionType == AFTER_STEP)
          afterStepTF.setText( Integer.toString(bs.getStep()));
      }
    }
    trace.x();
  }

 }//end-of-class
