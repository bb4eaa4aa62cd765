/*
 * Collects REBUILD INDEX options from an options panel and runs the utility against the first
 * selected object, either as a table space or as an index depending on actionSubtype. OK saves the
 * gathered parameters in runParms and passes them to UtilityId, which calls back ProcessOKRequest
 * to start the run on a command thread. Show SQL sends the same parameters down the same
 * runUtility path, but with a ShowSQLDialog as the SQL sink. The OK and SQL buttons are enabled
 * together, and only while neither the options panel nor its check pane reports missing
 * information.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.Retryable;
import common.SQLInterface;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * REBUILD INDEX for the selected table spaces (all their indexes: REBUILD INDEX (ALL)
 * TABLESPACE) or the selected indexes, with their partitions, work data set and sort options on
 * a RebuildIndexOptionsPanel. OK settles the utility ID and runs the utility through DSNUTILS,
 * Show SQL shows the calls.
 */
public class RebuildIndexDialog extends CommonDialog390
implements CheckPanelInterface, UtilIdOKInterface, D390StringPoolValues
{
   /** RebuildIndex.TBSP or RebuildIndex.INDEX. */
   int actionSubtype;
   NavObject[] selectedObjs;
   protected DB2MVSObject firstObject;
   protected Subsystem subsystem;
   protected RebuildIndexOptionsPanel optionsPanel;
   protected Hashtable runParms;

   public RebuildIndexDialog(NavObject target, JFrame frame, NavObject[] targets, String title, int subtype)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "RebuildIndexDialog()");
      actionSubtype = subtype;
      // runUtility later casts this object to Tablespace or Index according to actionSubtype, so
      // the subtype must match the object's real type or the cast throws.
      firstObject = (DB2MVSObject) target;
      // A null or empty targets array falls back to a one-element array holding target, so
      // selectedObjs is never empty.
      selectedObjs = (targets != null && targets.length > 0) ? targets : new NavObject[] { target };
      subsystem = TbspCopyDialog.subsystemOf(target);
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      optionsPanel = new RebuildIndexOptionsPanel(this);
      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(firstObject.getNameForInfoArea()));
      client.add("Center", optionsPanel);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // This runs only once the options panel exists. Until then missingInfo returns true because
      // optionsPanel is null, so any earlier callback sees the input as incomplete.
      setEnabledBtn("OK", !missingInfo());
      pack();
      optionsPanel.setInitialFocus();
      trace.x();
   }

   public boolean missingInfo()
   {
      // The null check covers callbacks that arrive while the constructor is still building the
      // panel.
      return optionsPanel == null || optionsPanel.missingInfo() || optionsPanel.checkPane.missingInfo();
   }

   public void setEnabledBtn(String cmd, boolean value)
   {
      if (getButton(cmd) != null)
         getButton(cmd).setEnabled(value);
      // The SQL button follows the OK button, so SQL cannot be shown for input that could not be
      // run.
      if (cmd.equals("OK") && getButton("SQL") != null)
         getButton("SQL").setEnabled(value);
   }

   /** The object list (name and selected partitions) and the work and sort options. */
   public Hashtable getParms()
   {
      // The options are written into a CheckIndexParms keyed to the subsystem's DB2 version and
      // then flattened to the Hashtable that runUtility consumes.
      CheckIndexParms parms = new CheckIndexParms(subsystem.getDB2Version());
      optionsPanel.getValues(parms);
      return parms.getHashtable();
   }

   /** Runs REBUILD INDEX (or hands the calls to sql). */
   protected Context runUtility(Hashtable parms, SQLInterface sql)
   {
      if (actionSubtype == RebuildIndex.TBSP)
         return ((Tablespace) firstObject).rebuild(parms, null, this, sql);
      return ((Index) firstObject).rebuild(parms, this, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         // The parameters are stored here at OK time, because ProcessOKRequest reaches this dialog
         // only later through UtilityId and reads runParms rather than the panel.
         runParms = getParms();
         new UtilityId(this, subsystem, UtilityId.UTNAME_REBUILD, firstObject, runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runUtility(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      // The final local copy freezes the parameters for the lambda, so a later OK that replaces
      // runParms does not change a run that has already started.
      final Hashtable parms = runParms;
      CommandThread.runUtility(this, D390StringPool.get(408), D390StringPool.get(409),
                               () -> runUtility(parms, null));
   }
}
