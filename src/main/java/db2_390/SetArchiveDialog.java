/*
 * Collects a -SET ARCHIVE request for one subsystem and passes it to Subsystem.setArchive. OK runs
 * it on a CommandThread, and SQL shows it in a ShowSQLDialog. The radio buttons, check boxes and
 * spin buttons all lead to updateEnablement. That method enables the spin buttons of checked
 * values, and it enables OK and SQL only when missingInfo is false. getCount, getTime and
 * isDefaults are the only source of the parameters, so both buttons send exactly what the controls
 * show.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Dialog for -SET ARCHIVE on a subsystem: either back to the installation defaults, or the
 * number of tape units (COUNT) and the minutes a unit stays allocated (TIME). OK runs the command
 * and shows the subsystem's messages, SQL shows the command.
 */
public class SetArchiveDialog extends CommonDialog390
   implements DocumentListener, D390StringPoolValues
{
   static final String strDefaults = D390StringPool.get(823);
   static final String strValues = D390StringPool.get(824);
   static final String strCount = D390StringPool.get(825);
   static final String strTime = D390StringPool.get(826);
   static final String strProgressMsg = D390StringPool.get(827);
   static final String strProgressTitle = D390StringPool.get(828);
   static final String strCountUnit = D390StringPool.get(829);
   static final String strTimeUnit = D390StringPool.get(830);

   /**
    * Action commands of the radio buttons and check boxes; actionPerformed treats any of the four
    * as a request to run updateEnablement again.
    */
   static final String defaultsCommand = "SA.D";
   static final String valuesCommand = "SA.V";
   static final String countCommand = "SA.C";
   static final String timeCommand = "SA.T";

   /** -SET ARCHIVE accepts COUNT 1 to 99 and TIME 0 to 1439 minutes (1440 meaning no limit). */
   static final int MAX_COUNT = 99;
   static final int MAX_TIME = 1440;

   protected Subsystem subsystem;
   protected JRadioButton defaultsRB;
   protected JRadioButton valuesRB;
   protected JCheckBox countCB;
   protected JCheckBox timeCB;
   protected SpinButton countSB;
   protected SpinButton timeSB;

   public SetArchiveDialog(JFrame parent, Subsystem subsystem, String title)
   {
      // Not modal (third argument false), so the dialog stays open while the command runs on its
      // thread.
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "SetArchiveDialog");
      this.subsystem = subsystem;

      ButtonGroup group = new ButtonGroup();
      defaultsRB = new JRadioButton(strDefaults);
      CMDef.setRadioButton(defaultsRB, group, false, D390StringPool.getMnemonic(823));
      defaultsRB.setActionCommand(defaultsCommand);
      defaultsRB.addActionListener(this);
      valuesRB = new JRadioButton(strValues);
      CMDef.setRadioButton(valuesRB, group, true, D390StringPool.getMnemonic(824));
      valuesRB.setActionCommand(valuesCommand);
      valuesRB.addActionListener(this);

      // Initial state is the values choice selected, COUNT checked at 1 and TIME unchecked at 0,
      // so OK starts enabled with only COUNT sent.
      countCB = new JCheckBox(strCount, true);
      countCB.setMnemonic(D390StringPool.getMnemonic(825));
      countCB.setActionCommand(countCommand);
      countCB.addActionListener(this);
      countSB = new SpinButton(1);
      countSB.setRange(1, MAX_COUNT);
      // Typing in either spin field fires insertUpdate or removeUpdate, which check OK again; the
      // check boxes and radio buttons reach updateEnablement through actionPerformed instead.
      countSB.addDocumentListener(this);

      timeCB = new JCheckBox(strTime, false);
      timeCB.setMnemonic(D390StringPool.getMnemonic(826));
      timeCB.setActionCommand(timeCommand);
      timeCB.addActionListener(this);
      timeSB = new SpinButton(0);
      timeSB.setRange(0, MAX_TIME);
      timeSB.addDocumentListener(this);

      JPanel values = new JPanel(new GridLayout(2, 3, 5, 5));
      values.add(countCB);
      values.add(countSB);
      values.add(new JLabel(strCountUnit));
      values.add(timeCB);
      values.add(timeSB);
      values.add(new JLabel(strTimeUnit));
      // The left inset of 20 indents the value rows under the values radio button.
      values.setBorder(new EmptyBorder(0, 20, 0, 0));

      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(subsystem.getName()));
      JPanel choices = CMDef.addBorderPanes(defaultsRB, valuesRB, values, null, null);
      client.add("Center", choices);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(CMDef.pinBorderPaneNW(client));
      addButtonsActionListener(this);
      // Applies the rules once, because no control event has fired yet: with the defaults above,
      // the TIME spin button starts disabled and OK and SQL start enabled.
      updateEnablement();
      pack();
      trace.x();
   }

   /**
    * The COUNT value, or null when it is not set.
    */
   public String getCount()
   {
      // Both the values radio button and the COUNT check box must be selected; with defaults
      // chosen this returns null even if COUNT is still checked.
      return (valuesRB.isSelected() && countCB.isSelected()) ? countSB.getStringValue().trim() : null;
   }

   /**
    * The TIME value, or null when it is not set.
    */
   public String getTime()
   {
      return (valuesRB.isSelected() && timeCB.isSelected()) ? timeSB.getStringValue().trim() : null;
   }

   public boolean isDefaults()
   {
      return defaultsRB.isSelected();
   }

   /**
    * True when the values choice names no value, or a checked value is blank.
    */
   public boolean missingInfo()
   {
      // Example: values chosen, COUNT unchecked, and TIME checked with a blank field falls through
      // to the last line and gives true, so OK and SQL are disabled.
      if (defaultsRB.isSelected())
         return false;
      if (!countCB.isSelected() && !timeCB.isSelected())
         return true;
      if (countCB.isSelected() && countSB.getText().trim().length() == 0)
         return true;
      return timeCB.isSelected() && timeSB.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      boolean values = valuesRB.isSelected();
      countCB.setEnabled(values);
      timeCB.setEnabled(values);
      // A spin button is editable only while its row is reachable (values chosen) and checked.
      countSB.setEnabled(values && countCB.isSelected());
      timeSB.setEnabled(values && timeCB.isSelected());
      boolean ok = !missingInfo();
      // SQL follows OK because both pass the same parameters to setArchive.
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
         runCommand();
      else if (cmd.equals("SQL"))
      {
         ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
         // Passing a ShowSQLDialog, where runCommand passes null, makes setArchive display the
         // command instead of running it, as the class comment states.
         subsystem.setArchive(this, isDefaults(), getCount(), getTime(), ssd);
      }
      else if (cmd.equals(defaultsCommand) || cmd.equals(valuesCommand) || cmd.equals(countCommand)
               || cmd.equals(timeCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   /**
    * Runs the command on a command thread and shows the subsystem's messages.
    */
   protected void runCommand()
   {
      // The parameters are read here on the event thread and captured as finals, so command() uses
      // only these values and subsystem, never the Swing controls.
      final boolean defaults = isDefaults();
      final String count = getCount();
      final String time = getTime();
      CommandThread t = new CommandThread(this, this)
      {
         protected void command()
         {
            Context context = subsystem.setArchive((Retryable) SetArchiveDialog.this, defaults,
                                                   count, time, null);
            // On success, any messages the subsystem returned are shown before commandSuccessful;
            // an error goes straight to commandFailed.
            if (!context.hasError())
            {
               if (context.hasAnyMessage())
                  ErrorHandler.handleAllMsgs(SetArchiveDialog.this, context);
               commandSuccessful(context);
            }
            else
               commandFailed(context);
         }
      };
      t.setProgressMsg(strProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * Attribute changes do not alter the spin button text, so no enablement check is needed.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateEnablement();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateEnablement();
   }
}
