/*
 * Shows the details of one workflow log record in a dialog and lets the user step through the list
 * of records it was opened from. The constructor stores the record list and current index, builds
 * the layout once, fills the fields, sizes the window, sets the Previous and Next buttons and then
 * shows the dialog. Each move changes the index, reads the record at that index, tells the parent
 * dialog to select the same row, and refills the fields. The record's message type decides which
 * labelled detail slots and long-text areas are filled from a context object that the record fills
 * in.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * One instance stays open while the user navigates, so the same label and text-area components are
 * refilled for each record rather than rebuilt.
 */
public class LogDetailsDialog extends CommonDialog
{
// Members
    private LogDialog    parentDialog;
    /**
     * Record currently shown; it is replaced on every Previous or Next move and always equals
     * logObjectsV.elementAt(logObjectIndex) after a move.
     */
    private WIPLogObject logObject;
    /**
     * Read once in the constructor from the first record and reused for the step-type lookup of
     * every record reached later by navigation.
     */
    private WIPConnection wipConnection;

    /**
     * Records the dialog navigates through, in the same order as the parent dialog's rows, because
     * the index is passed straight to parentDialog.selectRow.
     */
    private Vector       logObjectsV;

    /**
     * Position of logObject in logObjectsV; updateButtons disables Previous at 0 and Next at
     * size-1, which is what keeps moves inside the vector.
     */
    private int          logObjectIndex;

    private JLabel       stStepName = new JLabel();
    private JLabel       stStepType = new JLabel();
    private JLabel       stProcessName = new JLabel();
    private JLabel       stRunID = new JLabel();
    private JLabel       stMessageType = new JLabel();
    private JLabel       stRecordNumber = new JLabel();
    private JLabel       stDate = new JLabel();
    private JLabel       stTime = new JLabel();
    private JLabel       stServerHostName = new JLabel();

    /**
     * Eight generic caption slots for the detail box, with rows 1 to 4 in the left column and 5 to
     * 8 in the right. Their text depends on the message type and is blanked by clearFields.
     */
    private JLabel       stField1Label = new JLabel();
    private JLabel       stField2Label = new JLabel();
    private JLabel       stField3Label = new JLabel();
    private JLabel       stField4Label = new JLabel();
    private JLabel       stField5Label = new JLabel();
    private JLabel       stField6Label = new JLabel();
    private JLabel       stField7Label = new JLabel();
    private JLabel       stField8Label = new JLabel();

    /**
     * Value slots paired one to one with the caption slots above; slot N's value always sits
     * beside caption N in the same grid row.
     */
    private JLabel       stField1Value = new JLabel();
    private JLabel       stField2Value = new JLabel();
    private JLabel       stField3Value = new JLabel();
    private JLabel       stField4Value = new JLabel();
    private JLabel       stField5Value = new JLabel();
    private JLabel       stField6Value = new JLabel();
    private JLabel       stField7Value = new JLabel();
    private JLabel       stField8Value = new JLabel();

    /**
     * Unlike the other two captions, this one is relabelled by some message types, so clearFields
     * restores its default text before each record.
     */
    private JLabel       stLongText1Label = new JLabel(DVWStringPool.get(1508));
    private JLabel       stLongText2Label = new JLabel(DVWStringPool.get(1509));
    private JLabel       stLongText3Label = new JLabel(DVWStringPool.get(471));

    /**
     * Five rows by twenty columns is only the preferred size used by pack; the GridLayout in
     * makeMessagePanel gives the three areas equal height.
     */
    private JTextArea    mleLongText1Value = new JTextArea(5, 20);
    private JTextArea    mleLongText2Value = new JTextArea(5, 20);
    private JTextArea    mleLongText3Value = new JTextArea(5, 20);

    /**
     * Each scroller wraps its text area at construction, and the scroll policies are set later in
     * the makeLongTextNPanel methods.
     */
    private JScrollPane  longText1Scroller = new JScrollPane(mleLongText1Value);
    private JScrollPane  longText2Scroller = new JScrollPane(mleLongText2Value);
    private JScrollPane  longText3Scroller = new JScrollPane(mleLongText3Value);

    /**
     * Releases the references held by this dialog.
     */
    public void finalize ()
    {
      parentDialog              = null;
      logObject                 = null;
      logObjectsV               = null;
      wipConnection             = null;

      stStepName                = null;
      stStepType                = null;
      stProcessName             = null;
      stRunID                   = null;
      stMessageType             = null;
      stRecordNumber            = null;
      stDate                    = null;
      stTime                    = null;
      stServerHostName          = null;

      stField1Label             = null;
      stField2Label             = null;
      stField3Label             = null;
      stField4Label             = null;
      stField5Label             = null;
      stField6Label             = null;
      stField7Label             = null;
      stField8Label             = null;

      stField1Value             = null;
      stField2Value             = null;
      stField3Value             = null;
      stField4Value             = null;
      stField5Value             = null;
      stField6Value             = null;
      stField7Value             = null;
      stField8Value             = null;

      stLongText1Label          = null;
      stLongText2Label          = null;

      mleLongText1Value         = null;
      mleLongText2Value         = null;

      longText1Scroller         = null;
      longText2Scroller         = null;

      // Any Throwable from the superclass finalizer is caught and ignored, so clearing these
      // fields always completes without propagating an error.
      try
      {
        super.finalize ();
      }
      catch (Throwable e)
      {
      }

      return;
    }

    public LogDetailsDialog ( LogDialog    parentDialog,
                              Vector       logObjectsV,
                              WIPLogObject logObject,
                              int          logObjectIndex
                            )
    {
      // The owning frame is taken from the parent dialog, so that dialog must already be attached
      // to a frame when this constructor runs.
      super ( parentDialog.getParentFrame (),
              DVWStringPool.get (1476),
              true,
              49176L
            );

      CommonTrace trace = new CommonTrace (this, "LogDetailsDialog()");

      // The first record supplies the connection here, before the fields are assigned, so
      // logObject must not be null.
      this.wipConnection = logObject.getWIPConnection ();
      this.parentDialog  = parentDialog;
      this.logObject     = logObject;
      this.logObjectsV   = logObjectsV;

      this.logObjectIndex = logObjectIndex;

      setDefaultButton (getButton (32768L));

      // This dialog is its own button and window listener. windowClosing later removes both
      // registrations again.
      addButtonsActionListener (this);
      addWindowListener (this);

      // The components must be placed before updateFields fills them so that pack below can
      // measure the filled-in text.
      makeLayout ();
      updateFields ();

      // The window is sized to the first record's content. Later records with longer text do not
      // resize it; the labels are simply truncated and the text areas scroll.
      this.pack ();

      // Button states depend only on the index and the vector size, so they are set once here and
      // again after every move.
      updateButtons ();

      setVisible (true);

      trace.x ();
    }

    private void makeLayout ()
    {
      CommonTrace trace = new CommonTrace (this, "makeLayout()");

      JPanel      panel = getPanel ();

      // The information area (the general and detail boxes) goes North and keeps its preferred
      // height. The message area goes Center and takes any extra height when the dialog is
      // resized.
      panel.setLayout (new BorderLayout (5, 5));
      panel.setBorder (new EmptyBorder  (5, 5, 5, 5));

      panel.add ("North", makeInformationPanel (getPanel ()));
      panel.add ("Center", makeMessagePanel     (getPanel ()));

      setClient (panel);

      trace.x ();

      return;
    }

    private void clearFields ()
    {
      CommonTrace trace = new CommonTrace (this, "clearFields()");

      // Every caption and value slot is blanked, so a slot that the next record's message type
      // does not use never shows text left over from the previous record.
      stField1Label.setText ("");
      stField1Value.setText ("");

      stField2Label.setText ("");
      stField2Value.setText ("");

      stField3Label.setText ("");
      stField3Value.setText ("");

      stField4Label.setText ("");
      stField4Value.setText ("");

      stField5Label.setText ("");
      stField5Value.setText ("");

      stField6Label.setText ("");
      stField6Value.setText ("");

      stField7Label.setText ("");
      stField7Value.setText ("");

      stField8Label.setText ("");
      stField8Value.setText ("");

      mleLongText1Value.setText ("");
      mleLongText2Value.setText ("");
      mleLongText3Value.setText ("");

      // Some message types relabel the first long-text caption, so its default text is put back
      // here before the next record is filled.
      stLongText1Label.setText (DVWStringPool.get (1508));

      trace.x ();

      return;
    }

    private void updateFields ()
    {
      CommonTrace trace = new CommonTrace (this, "updateFields()");

      // Clearing first is required because each message-type branch below fills only some of the
      // slots.
      clearFields ();

      WIPLogContext context = new WIPLogContext ();

      // The record fills the context with its type-specific detail and with any messages raised
      // while reading it. Only the context's getters are used for the detail slots below.
      logObject.obtainDetails (context);

      // When reading the details produced messages, they are shown to the user and no record data
      // is written into the fields.
      if (context.hasAnyMessage ())
      {
        new MessageDialog (getParentFrame(), context, MessageDialog.MSG_OK, null, true, null);
        clearFields ();
      }
      else
      {
        // The general fields below are written for every message type that reads without messages,
        // whether or not a type branch matches later.
        stStepName.setText     (logObject.getStepName ());
        // The step type is turned into its display text through the single WIPObject instance for
        // the record's default schema and the stored connection, using both the step type and the
        // step name.
        stStepType.setText     (WIPObject.getSingleInstance (logObject.getDefaultSchema (), wipConnection).getFullStrStepType (logObject.getStepType (), logObject.getStepName ()));

        stProcessName.setText  (logObject.getProcessName ());
        // The int run ID and record number are shown as decimal text; for example, run ID 42
        // becomes "42".
        stRunID.setText        (new Integer (logObject.getRunID ()).toString ());
        stRecordNumber.setText (new Integer (logObject.getRecordNumber ()).toString ());
        stDate.setText         (logObject.getDate ());
        stTime.setText         (logObject.getTime ());
        stMessageType.setText  (logObject.getMessageType ());

        stServerHostName.setText (logObject.getServerHostName ());

        // The message type string is matched against pool strings in order and the first match
        // wins. A type that matches none of the branches leaves all detail slots and long texts
        // empty. getMessageType must not return null, because equals is called on its result.
        if (logObject.getMessageType ().equals (DVWStringPool.get (1475)))
        {
          stField3Label.setText (DVWStringPool.get (1499));
          stField3Value.setText (context.getUser ());

          stLongText1Label.setText (DVWStringPool.get (1510));
          mleLongText1Value.setText (context.getEventMessage ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1474)) ||
            logObject.getMessageType ().equals (DVWStringPool.get (1473))
           )
        {
          // These two types fill all eight slots. The user goes in slot 4 here, while the other
          // user-bearing branches put it in slot 3, and the three long texts carry the message,
          // system message and comment.
          stField1Label.setText (DVWStringPool.get (1501));
          stField1Value.setText (context.getErrorHostName ());

          stField2Label.setText (DVWStringPool.get (1502));
          stField2Value.setText (context.getErrorProcessName ());

          stField3Label.setText (DVWStringPool.get (1503));
          stField3Value.setText (context.getErrorMethodName ());

          stField4Label.setText (DVWStringPool.get (1499));
          stField4Value.setText (context.getUser ());

          stField5Label.setText (DVWStringPool.get (1504));
          stField5Value.setText (context.getErrorDomain ());

          stField6Label.setText (DVWStringPool.get (1505));
          stField6Value.setText (context.getErrorSQLState ());

          stField7Label.setText (DVWStringPool.get (1506));
          stField7Value.setText (context.getErrorReturnCode1 ());

          stField8Label.setText (DVWStringPool.get (1507));
          stField8Value.setText (context.getErrorReturnCode2 ());

          mleLongText1Value.setText (context.getErrorVWMessage ());
          mleLongText2Value.setText (context.getErrorSystemMessage ());
          mleLongText3Value.setText (context.getErrorComment ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1472)) ||
            logObject.getMessageType ().equals (DVWStringPool.get (1471))
           )
        {
          // These two types carry only the user, placed in slot 3 so that it shows as the third
          // row of the left column.
          stField3Label.setText (DVWStringPool.get (1499));
          stField3Value.setText (context.getUser ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1470)))
        {
          stField3Label.setText (DVWStringPool.get (1499));
          stField3Value.setText (context.getUser ());

          // This branch uses left slots 3 and 4 and right slots 5 to 7, leaving slots 1, 2 and 8
          // blank, and it relabels the first long-text caption for the build message.
          stField4Label.setText (DVWStringPool.get (1520));
          stField4Value.setText (context.getBuildObjectName ());

          stField5Label.setText (DVWStringPool.get (1518));
          stField5Value.setText (context.getBuildAction ());

          stField6Label.setText (DVWStringPool.get (1519));
          stField6Value.setText (context.getBuildObjectType ());

          stField7Label.setText (DVWStringPool.get (1517));
          stField7Value.setText (context.getBuildSubAction ());

          stLongText1Label.setText (DVWStringPool.get (1516));
          mleLongText1Value.setText (context.getBuildMessage ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1469)) ||
            logObject.getMessageType ().equals (DVWStringPool.get (1468))
           )
        {
          stField1Label.setText (DVWStringPool.get (1498));
          stField1Value.setText (context.getJobSource ());

          stField2Label.setText (DVWStringPool.get (1497));
          stField2Value.setText (context.getJobCommand ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1467)))
        {
          stField1Label.setText (DVWStringPool.get (1514));
          stField1Value.setText (context.getTreeLeafCount ());

          stField2Label.setText (DVWStringPool.get (1515));
          stField2Value.setText (context.getTreeLevelCount ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1466)))
        {
          stField1Label.setText (DVWStringPool.get (1513));
          stField1Value.setText (context.getTreeRetryCount ());

          stField2Label.setText (DVWStringPool.get (1512));
          stField2Value.setText (context.getTreeRetryDelay ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1465)))
        {
          // This branch skips slots 4, 6 and 8, so those grid rows stay blank: one at the bottom
          // of the left column and two gaps in the right column.
          stField1Label.setText (DVWStringPool.get (1496));
          stField1Value.setText (context.getCommandListType ());

          stField2Label.setText (DVWStringPool.get (1495));
          stField2Value.setText (context.getSourceType ());

          stField3Label.setText (DVWStringPool.get (1494));
          stField3Value.setText (context.getSourceDatabase ());

          stField5Label.setText (DVWStringPool.get (1493));
          stField5Value.setText (context.getTargetType ());

          stField7Label.setText (DVWStringPool.get (1492));
          stField7Value.setText (context.getTargetDatabase ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1464)))
        {
          // Only slot 1 is filled. It uses the same caption as the first slot of the next branch,
          // which adds timing and count values.
          stField1Label.setText (DVWStringPool.get (1488));
          stField1Value.setText (context.getSubCommand ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1463)))
        {
          stField1Label.setText (DVWStringPool.get (1488));
          stField1Value.setText (context.getSubCommand ());

          stField2Label.setText (DVWStringPool.get (1489));
          stField2Value.setText (context.getStepTime ());

          stField3Label.setText (DVWStringPool.get (1490));
          stField3Value.setText (context.getRowCount ());

          stField4Label.setText (DVWStringPool.get (1491));
          stField4Value.setText (context.getByteCount ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1462)))
        {
          // This branch fills all eight slots. The command-list, source and target values appear
          // here in different slots than in the earlier branch that shares their captions.
          stField1Label.setText (DVWStringPool.get (1496));
          stField1Value.setText (context.getCommandListType ());

          stField2Label.setText (DVWStringPool.get (1511));
          stField2Value.setText (context.getTotalTime ());

          stField3Label.setText (DVWStringPool.get (1495));
          stField3Value.setText (context.getSourceType ());

          stField4Label.setText (DVWStringPool.get (1494));
          stField4Value.setText (context.getSourceDatabase ());

          stField5Label.setText (DVWStringPool.get (1493));
          stField5Value.setText (context.getTargetType ());

          stField6Label.setText (DVWStringPool.get (1492));
          stField6Value.setText (context.getTargetDatabase ());

          stField7Label.setText (DVWStringPool.get (1490));
          stField7Value.setText (context.getRowCount ());

          stField8Label.setText (DVWStringPool.get (1491));
          stField8Value.setText (context.getByteCount ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1460)) ||
            logObject.getMessageType ().equals (DVWStringPool.get (1461))
           )
        {
          // This branch is the same layout as the earlier two-type error branch except that slot 4
          // (user) is left blank.
          stField1Label.setText (DVWStringPool.get (1501));
          stField1Value.setText (context.getErrorHostName ());

          stField2Label.setText (DVWStringPool.get (1502));
          stField2Value.setText (context.getErrorProcessName ());

          stField3Label.setText (DVWStringPool.get (1503));
          stField3Value.setText (context.getErrorMethodName ());

          stField5Label.setText (DVWStringPool.get (1504));
          stField5Value.setText (context.getErrorDomain ());

          stField6Label.setText (DVWStringPool.get (1505));
          stField6Value.setText (context.getErrorSQLState ());

          stField7Label.setText (DVWStringPool.get (1506));
          stField7Value.setText (context.getErrorReturnCode1 ());

          stField8Label.setText (DVWStringPool.get (1507));
          stField8Value.setText (context.getErrorReturnCode2 ());

          mleLongText1Value.setText (context.getErrorVWMessage ());
          mleLongText2Value.setText (context.getErrorSystemMessage ());
          mleLongText3Value.setText (context.getErrorComment ());
        }
        else
        if (logObject.getMessageType ().equals (DVWStringPool.get (1459)))
        {
          // The first long-text caption is switched to the event caption, as in the first branch,
          // and the event ID goes in slot 1.
          stLongText1Label.setText (DVWStringPool.get (1510));
          mleLongText1Value.setText (context.getEventMessage ());

          stField1Label.setText (DVWStringPool.get (1500));
          stField1Value.setText (context.getEventID ());
        }
      }

      trace.x ();

      return;
    }

    private JPanel makeInformationPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeInformationPanel(JPanel)");

      // Both boxes are GroupBox panels with pool-string titles, and each is passed to its builder,
      // which lays it out and returns it.
      JPanel      generalPanel = new GroupBox (DVWStringPool.get (1477));
      JPanel      detailPanel  = new GroupBox (DVWStringPool.get (1487));

      panel.setLayout (new BorderLayout (5, 5));

      panel.add ("North", makeGeneralPanel (generalPanel));
      panel.add ("Center", makeDetailPanel (detailPanel));

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralPanel(JPanel)");

      // The single-row grid splits the general box into two equal-width columns with a 20-pixel
      // gap between them.
      panel.setLayout (new GridLayout (1, 2, 20, 5));

      panel.add (makeGeneralLeftPanel (getPanel ()));
      panel.add (makeGeneralRightPanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralLeftPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralLeftPanel(JPanel)");

      // In each column the captions take their preferred width on the West side and the values
      // stretch across the Center.
      panel.setLayout (new BorderLayout (20, 5));

      panel.add ("West", makeGeneralLeftLabelPanel (getPanel ()));
      panel.add ("Center", makeGeneralLeftValuePanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralLeftLabelPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralLeftLabelPanel(JPanel)");

      // Both the caption grid and the value grid in a column use five rows with equal gaps, so
      // each caption lines up with the value in the same row.
      panel.setLayout (new GridLayout (5, 1, 5, 5));

      panel.add (new JLabel (DVWStringPool.get (1478)));
      panel.add (new JLabel (DVWStringPool.get (1479)));
      panel.add (new JLabel (DVWStringPool.get (1480)));
      panel.add (new JLabel (DVWStringPool.get (1481)));
      panel.add (new JLabel (DVWStringPool.get (1482)));

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralLeftValuePanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralLeftValuePanel(JPanel)");

      panel.setLayout (new GridLayout (5, 1, 5, 5));

      panel.add (stStepName);
      panel.add (stStepType);
      panel.add (stProcessName);
      panel.add (stRunID);
      panel.add (stRecordNumber);

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralRightPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralRightPanel(JPanel)");

      panel.setLayout (new BorderLayout (20, 5));

      panel.add ("West", makeGeneralRightLabelPanel (getPanel ()));
      panel.add ("Center", makeGeneralRightValuePanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralRightLabelPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralRightLabelPanel(JPanel)");

      panel.setLayout (new GridLayout (5, 1, 5, 5));

      panel.add (new JLabel (DVWStringPool.get (1483)));
      panel.add (new JLabel (DVWStringPool.get (1484)));
      panel.add (new JLabel (DVWStringPool.get (1485)));
      panel.add (new JLabel (DVWStringPool.get (1486)));
      // A blank label pads the right caption column to five rows so that its rows keep the same
      // height and alignment as the five-row left column.
      panel.add (new JLabel ());

      trace.x ();

      return panel;
    }

    private JPanel makeGeneralRightValuePanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralRightValuePanel(JPanel)");

      panel.setLayout (new GridLayout (5, 1, 5, 5));

      panel.add (stDate);
      panel.add (stTime);
      panel.add (stMessageType);
      panel.add (stServerHostName);
      // A blank filler in the matching value row keeps the right value grid at five rows, like its
      // caption grid.
      panel.add (new JLabel ());

      trace.x ();

      return panel;
    }

    private JPanel makeDetailPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailPanel(JPanel)");

      // The detail box repeats the general box's two-column layout, with four rows per column
      // instead of five.
      panel.setLayout (new GridLayout (1, 2, 20, 5));

      panel.add (makeDetailLeftPanel (getPanel ()));
      panel.add (makeDetailRightPanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeDetailLeftPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailLeftPanel(JPanel)");

      panel.setLayout (new BorderLayout (20, 5));

      panel.add ("West", makeDetailLeftLabelPanel (getPanel ()));
      panel.add ("Center", makeDetailLeftValuePanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeDetailLeftLabelPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailLeftLabelPanel(JPanel)");

      // The left column holds slots 1 to 4 in order, which is why each message-type branch chooses
      // slot numbers to place its values in that column.
      panel.setLayout (new GridLayout (4, 1, 5, 5));

      panel.add (stField1Label);
      panel.add (stField2Label);
      panel.add (stField3Label);
      panel.add (stField4Label);

      trace.x ();

      return panel;
    }

    private JPanel makeDetailLeftValuePanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailLeftValuePanel(JPanel)");

      panel.setLayout (new GridLayout (4, 1, 5, 5));

      panel.add (stField1Value);
      panel.add (stField2Value);
      panel.add (stField3Value);
      panel.add (stField4Value);

      trace.x ();

      return panel;
    }

    private JPanel makeDetailRightPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailRightPanel(JPanel)");

      panel.setLayout (new BorderLayout (20, 5));

      panel.add ("West", makeDetailRightLabelPanel (getPanel ()));
      panel.add ("Center", makeDetailRightValuePanel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeDetailRightLabelPanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeDetailRightLabelPanel(JPanel)");

      panel.setLayout (new GridLayout (4, 1, 5, 5));

      // The right column holds slots 5 to 8. Branches that skip one of these slot numbers leave a
      // visible gap in this column.
      panel.add (stField5Label);
      panel.add (stField6Label);
      panel.add (stField7Label);
      panel.add (stField8Label);

      trace.x ();

      return panel;
    }

    private JPanel makeDetailRightValuePanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeGeneralRightValuePanel(JPanel)");

      panel.setLayout (new GridLayout (4, 1, 5, 5));

      panel.add (stField5Value);
      panel.add (stField6Value);
      panel.add (stField7Value);
      panel.add (stField8Value);

      trace.x ();

      return panel;
    }

    private JPanel makeMessagePanel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeMessagePanel(JPanel)");

      // The three long-text panels share the Center height equally, whether or not a given message
      // type fills them.
      panel.setLayout (new GridLayout (3, 1, 5, 5));

      panel.add (makeLongText1Panel (getPanel ()));
      panel.add (makeLongText2Panel (getPanel ()));
      panel.add (makeLongText3Panel (getPanel ()));

      trace.x ();

      return panel;
    }

    private JPanel makeLongText1Panel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeLongText1Panel(JPanel)");

      // Horizontal scrolling is turned off because the text area below wraps its lines, so only
      // the vertical bar is needed. The vertical bar is always shown, which keeps the text width
      // the same whether or not the text overflows.
      longText1Scroller.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      longText1Scroller.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      // The text area is read-only, and it wraps at word boundaries so that long messages stay
      // inside the fixed width.
      mleLongText1Value.setEditable  (false);
      mleLongText1Value.setLineWrap  (true);
      mleLongText1Value.setWrapStyleWord (true);

      panel.setLayout (new BorderLayout ());

      panel.add ("North", stLongText1Label);
      panel.add ("Center", longText1Scroller);

      trace.x ();

      return panel;
    }

    private JPanel makeLongText2Panel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeLongText2Panel(JPanel)");

      longText2Scroller.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      longText2Scroller.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      mleLongText2Value.setEditable  (false);
      mleLongText2Value.setLineWrap  (true);
      mleLongText2Value.setWrapStyleWord (true);

      panel.setLayout (new BorderLayout ());

      panel.add ("North", stLongText2Label);
      panel.add ("Center", longText2Scroller);

      trace.x ();

      return panel;
    }

    private JPanel makeLongText3Panel (JPanel panel)
    {
      CommonTrace trace = new CommonTrace (this, "makeLongText2Panel(JPanel)");

      // The third long-text area is set up exactly like the first two.
      longText3Scroller.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      longText3Scroller.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      mleLongText3Value.setEditable  (false);
      mleLongText3Value.setLineWrap  (true);
      mleLongText3Value.setWrapStyleWord (true);

      panel.setLayout (new BorderLayout ());

      panel.add ("North", stLongText3Label);
      panel.add ("Center", longText3Scroller);

      trace.x ();

      return panel;
    }

    public void windowClosing (WindowEvent e)
    {
      CommonTrace trace = new CommonTrace (this, "windowClosing()");

      // The listeners are removed before the base-class handling and dispose, so no button event
      // reaches this dialog after closing begins.
      removeButtonsActionListener (this);
      removeWindowListener        (this);

      super.windowClosing (e);

      // The dialog is hidden and disposed here, after the base class has handled the closing
      // event.
      setVisible (false);
      dispose ();

      trace.x ();

      return;
    }

    public void shutDown ()
    {
      CommonTrace trace = new CommonTrace (this, "shutDown()");

      // A synthetic closing event is sent so that the Close button goes through the same
      // windowClosing path as closing the window from its frame.
      dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));

      trace.x ();

      return;
    }

    private void movePrevious ()
    {
      CommonTrace trace = new CommonTrace (this, "movePrevious()");

      // This relies on Previous being disabled at index 0; otherwise elementAt below would be
      // asked for index -1 and throw.
      logObjectIndex--;

      logObject = (WIPLogObject)logObjectsV.elementAt (logObjectIndex);

      // The parent's selection is moved to the same index so that the list and this dialog keep
      // showing the same record.
      parentDialog.selectRow (logObjectIndex);

      // The fields are refilled before the buttons are reset, and both use the new index.
      updateFields ();
      updateButtons ();

      trace.x ();

      return;
    }

    private void moveNext ()
    {
      CommonTrace trace = new CommonTrace (this, "moveNext()");

      // This relies on Next being disabled at the last index; otherwise elementAt below would be
      // asked for an index equal to the vector size and throw.
      logObjectIndex++;

      logObject = (WIPLogObject)logObjectsV.elementAt (logObjectIndex);

      parentDialog.selectRow (logObjectIndex);

      updateFields ();
      updateButtons ();

      trace.x ();

      return;
    }

    private void updateButtons ()
    {
      CommonTrace trace = new CommonTrace (this, "updateButtons()");

      // For example, with three records: index 0 disables Previous and enables Next, index 1
      // enables both, and index 2 enables Previous and disables Next. With a single record, both
      // buttons are disabled.
      if (logObjectIndex == 0)
      {
        enableButton ("Previous", false);
      }
      else
      {
        enableButton ("Previous", true);
      }

      // Buttons are enabled and disabled by their command names, the same "Previous" and "Next"
      // strings that actionPerformed compares against.
      if (logObjectIndex == logObjectsV.size()-1)
      {
        enableButton ("Next", false);
      }
      else
      {
        enableButton ("Next", true);
      }

      trace.x ();

      return;
    }

    public void actionPerformed (ActionEvent e)
    {
      CommonTrace trace = new CommonTrace (this, "actionPerformed");

      String command = e.getActionCommand ();

      // Commands are matched by reference to the string literals, and anything other than the
      // three names falls through to the base class.
      if (command == "Previous")
        movePrevious ();
      else
      if (command == "Next")
        moveNext ();
      else
      if (command == "Close")
        shutDown ();

      // Every event, including the three handled above, is also passed to the base class after
      // this dialog's own handling.
      super.actionPerformed (e);

      // The trace exit records the source of the event that was handled.
      trace.x ( e.getSource().toString() );
    }
}
