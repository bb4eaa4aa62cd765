/*
 * Collects LOAD options across tabbed pages and either runs the utility or returns the options to
 * a warehouse step. The two constructors share makePages and showPages. The panels call back into
 * the dialog for context (subsystem, table space, version, formats) and for enabling tabs and
 * buttons. In the navigator path, OK saves getParms and getStats into runParms and runStats and
 * passes them to UtilityId; ProcessOKRequest later runs tbsp.load with those saved values on a
 * utility thread. In the step path, stepPanel is non-null; OK gives the options to the step and
 * closes the dialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.ErrorHandler;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavObject;
import navigator.NavTrace;

import zallatec.StepLoadPanel;

/**
 * LOAD into a table space, or into the table space of a table: the target tables with their
 * field specifications, the load options, the data sets and (above DB2 V5) the inline
 * statistics. OK settles the utility ID and runs LOAD through DSNUTILS (Tablespace.load), Show
 * SQL shows the call. Opened from a warehouse LOAD step, it edits the step's options instead and
 * OK hands them back to the step. The dialog shows itself.
 */
public class TbspLoadDialog extends CommonDialog390
implements RunstatsInterface, UtilIdOKInterface, D390StringPoolValues, D391StringPoolValues
{
   /**
    * The tab titles also serve as lookup keys in statsTabSetEnabled through indexOfTab, so each
    * title must be unique within the tabbed pane.
    */
   final String targetTab = D390StringPool.get(966);
   final String optionTab = D390StringPool.get(967);
   final String datasetTab = D390StringPool.get(968);
   final String statoptTab = D391StringPool.get(901);
   final String tabstatTab = D391StringPool.get(902);
   final String indexstatTab = D391StringPool.get(903);

   protected TbspLoad action;
   protected NavObject obj;
   protected Subsystem subsystem;
   protected Database database;
   Tablespace tbsp;
   protected Table table;
   protected int db2Version;

   /** The warehouse step's load page when opened from a step, else null. */
   protected StepLoadPanel stepPanel;
   /** Saved target table rows of a warehouse step (CC format). */
   Vector targetTablesData;
   /** Of a warehouse step: whether its table is in a partitioned table space, and its owner and name. */
   protected boolean inPartTbsp;
   protected String dwcTableAuthID;
   protected String dwcTableName;

   protected CommonTabbedPane tabbedPane;
   TbspLoadTargetTablesPanel targetTablesPanel;
   TbspLoadOptionsPanel loadOptionsPanel;
   protected TbspLoadDatasetsPanel datasetsPanel;
   protected RunstatsOptionsPanel statsOptionsPanel;
   protected TbspRunstatsObjectPane tableStatsPanel;
   protected TbspRunstatsObjectPane indexStatsPanel;

   protected Hashtable runParms;
   protected Hashtable runStats;

   public TbspLoadDialog(TbspLoad action, JFrame frame, NavObject obj, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspLoadDialog()");
      this.action = action;
      this.obj = obj;
      if (obj instanceof Table)
      {
         table = (Table) obj;
         subsystem = table.getSubsystem();
         // For a table, the table space is looked up through the table, and everything below uses
         // that table space.
         tbsp = table.getTbsp(this);
      }
      else
      {
         tbsp = (Tablespace) obj;
         subsystem = tbsp.getSubsystem();
      }
      // Both the table and the table space paths need tbsp to be non-null from here on.
      database = tbsp.getDatabase(this);
      db2Version = subsystem.getDB2Version(new Context(this));
      // The pages are built before the dialog is shown, because showPages packs the dialog and
      // focuses a page that must already exist.
      makePages(tbsp.getNameForInfoArea());
      showPages();
      trace.x();
   }

   /**
    * The load options of a warehouse LOAD step (StepLoadPanel's Advanced button): no subsystem or
    * table space behind it, the target table named by owner and name. The pages open with the
    * step's options; OK hands the options chosen back to the step.
    *
    * @param frame the window of the step
    * @param title the title
    * @param stepPanel the step's load page, which gets the options on OK
    * @param dbName the name of the step's database (the pages do not need it)
    * @param nameForInfoArea what the info area names
    * @param tableName the name of the target table
    * @param db2Version the DB2 version of the target
    * @param subsysDelim the SQL string delimiter of the target subsystem (the step builds the
    *        statements with it, not the dialog)
    * @param inPartTbsp whether the table is in a partitioned table space
    * @param authId the owner of the target table
    * @param params the step's options: StepLoadPanel.LOAD_PARAMS (TbspLoadParms, its TABLELIST in
    *        CC format) and StepLoadPanel.LOAD_RUNSTATS_PARAMS
    */
   public TbspLoadDialog(JFrame frame, String title, StepLoadPanel stepPanel, String dbName, String nameForInfoArea,
                         String tableName, int db2Version, String subsysDelim, boolean inPartTbsp, String authId,
                         Hashtable params)
   {
      // There is no SQL button here, so setEnabledBtn finds no "SQL" button and enables only OK.
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspLoadDialog(DWC)");
      this.stepPanel = stepPanel;
      this.db2Version = db2Version;
      this.inPartTbsp = inPartTbsp;
      dwcTableAuthID = authId;
      dwcTableName = tableName;
      // A null params table, or either missing entry, gives null here, and the step's values are
      // then skipped below.
      Hashtable loadParms = params == null ? null : (Hashtable) params.get(StepLoadPanel.LOAD_PARAMS);
      Hashtable statsParms = params == null ? null : (Hashtable) params.get(StepLoadPanel.LOAD_RUNSTATS_PARAMS);
      // A missing TABLELIST gives an empty Vector rather than null.
      targetTablesData = loadParms != null && loadParms.get("TABLELIST") != null
         ? (Vector) loadParms.get("TABLELIST") : new Vector();
      makePages(nameForInfoArea);
      // The step's options are applied only after makePages has created the panels that receive
      // them.
      if (loadParms != null)
      {
         TbspLoadParms parms = new TbspLoadParms(loadParms);
         loadOptionsPanel.setValues(parms);
         datasetsPanel.setValues(parms);
      }
      // Statistics are restored only when the statistics pages exist, that is, for versions other
      // than DB2VERSION_5. The step's table is wrapped under "statsDetails" before it goes to
      // initializeDialog.
      if (statsParms != null && statsOptionsPanel != null)
      {
         Hashtable stats = new Hashtable();
         stats.put("statsDetails", statsParms);
         statsOptionsPanel.initializeDialog(stats);
      }
      // Run again after the step's values are loaded, since those values can change the resume and
      // runstats settings.
      statsTabSetEnabled();
      setEnabledBtn("OK", !missingInfo());
      showPages();
      trace.x();
   }

   /** The pages, under the info area. */
   private void makePages(String nameForInfoArea)
   {
      // The help panel ID depends on db2Version, which both constructors set before calling this
      // method.
      setHelpPanelID(HelpId390.genId((short) 1, db2Version));

      tabbedPane = new CommonTabbedPane();
      loadOptionsPanel = new TbspLoadOptionsPanel(this);
      datasetsPanel = new TbspLoadDatasetsPanel(this);
      targetTablesPanel = new TbspLoadTargetTablesPanel(this);
      // The options page's enforceCHK control notifies the datasets page directly, without going
      // through the dialog.
      loadOptionsPanel.enforceCHK.addActionListener(datasetsPanel);
      tabbedPane.addTab(targetTab, null, targetTablesPanel);
      tabbedPane.addTab(optionTab, null, loadOptionsPanel);
      tabbedPane.addTab(datasetTab, null, datasetsPanel);
      // The statistics pages exist only for versions other than DB2VERSION_5. Otherwise the three
      // statistics fields stay null, and the null checks in missingInfo, getStats and
      // statsTabSetEnabled depend on that.
      if (db2Version != Subsystem.DB2VERSION_5)
      {
         statsOptionsPanel = new RunstatsOptionsPanel(0, this, true, 2);
         // isItFromDWC already gives the right answer here, because the step constructor sets
         // stepPanel before it calls makePages.
         tableStatsPanel = new TbspRunstatsObjectPane(true, this, isItFromDWC());
         indexStatsPanel = new TbspRunstatsObjectPane(false, this, isItFromDWC());
         tabbedPane.addTab(statoptTab, null, statsOptionsPanel);
         tabbedPane.addTab(tabstatTab, null, tableStatsPanel);
         tabbedPane.addTab(indexstatTab, null, indexStatsPanel);
      }
      tabbedPane.setSelectedIndex(0);
      setEnabledCopySpec(false);
      statsTabSetEnabled();

      JPanel infoPane = new JPanel(new BorderLayout());
      infoPane.add(BorderLayout.NORTH, new JLabel(nameForInfoArea));
      infoPane.add(BorderLayout.CENTER, tabbedPane);
      setClient(infoPane);
      setDefaultButton(OK_BUTTON);
      addButtonsActionListener(this);
      // OK starts enabled only when no page reports missing information.
      setEnabledBtn("OK", !missingInfo());
   }

   private void showPages()
   {
      pack();
      setVisible(true);
      // Focus is requested after setVisible, because a component that is not yet shown cannot take
      // focus.
      targetTablesPanel.setInitialFocus();
   }

   /*
    * What the panels ask of the dialog.
    */

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public Database getDatabase()
   {
      return database;
   }

   public Tablespace getTablespace()
   {
      return tbsp;
   }

   /** The table the load was opened on, or null for a table space. */
   public Table getTable()
   {
      return table;
   }

   /** The object the load was opened on. */
   public NavObject getObject()
   {
      return obj;
   }

   public int getDb2Version()
   {
      return db2Version;
   }

   public boolean isPartitionedObj()
   {
      // For the navigator a table space with 0 partitions is not partitioned; for a step the
      // inPartTbsp flag passed in decides.
      return isItFromDWC() ? inPartTbsp : tbsp.getPartitions() > 0;
   }

   /** Whether the dialog was opened from a warehouse step rather than from the navigator. */
   public boolean isItFromDWC()
   {
      return stepPanel != null;
   }

   public String getDWCTableAuthID()
   {
      return dwcTableAuthID;
   }

   public String getDWCTableName()
   {
      return dwcTableName;
   }

   public boolean unloadFormat()
   {
      // Returns false while loadOptionsPanel is still unassigned, for example when a panel asks
      // during its own construction inside makePages.
      return loadOptionsPanel != null && loadOptionsPanel.unloadFormat();
   }

   public boolean sqldsFormat()
   {
      return loadOptionsPanel != null && loadOptionsPanel.sqldsFormat();
   }

   public boolean asciiDataFile()
   {
      return loadOptionsPanel != null && loadOptionsPanel.asciiDataFile();
   }

   public boolean copySpecAtTbspLevel()
   {
      return datasetsPanel != null && datasetsPanel.copySpecAtTbspLevel();
   }

   public void setEnabledCopySpec(boolean enabled)
   {
      if (datasetsPanel != null)
         datasetsPanel.setEnabledCopySpec(enabled);
   }

   public void runstatsCHKSetEnabled(boolean enabled)
   {
      if (loadOptionsPanel != null)
         loadOptionsPanel.runstatsCHKSetEnabled(enabled);
   }

   /** The statistics tabs are usable while RUNSTATS is chosen and nothing is loaded with RESUME YES. */
   public void statsTabSetEnabled()
   {
      if (loadOptionsPanel == null)
         return;
      // Resume counts if RESUME YES is set either in the load options or on any target table.
      boolean resume = loadOptionsPanel.isResumeYesSpecified()
         || (targetTablesPanel != null && targetTablesPanel.isResumeYesSpecified());
      if (!resume)
         runstatsCHKSetEnabled(true);
      // With no resume and RUNSTATS chosen the three statistics tabs are enabled; any resume, or
      // no RUNSTATS, greys them out.
      statsTabSetEnabled(!resume && loadOptionsPanel.isRunstatsSelected());
   }

   public void statsTabSetEnabled(boolean enabled)
   {
      if (tabbedPane == null)
         return;
      String[] tabs = { statoptTab, tabstatTab, indexstatTab };
      for (int i = 0; i < tabs.length; i++)
      {
         int index = tabbedPane.indexOfTab(tabs[i]);
         // indexOfTab gives -1 when the statistics tabs were never added, so they are skipped.
         if (index != -1)
            tabbedPane.setEnabledAt(index, enabled);
      }
   }

   public void addRow(TbspLoadTableObject row)
   {
      targetTablesPanel.addRow(row);
   }

   public void chgRow(TbspLoadTableObject row)
   {
      targetTablesPanel.chgRow(row);
   }

   public void addField(TbspLoadFieldObject field)
   {
      targetTablesPanel.addField(field);
   }

   public void chgField(TbspLoadFieldObject field)
   {
      targetTablesPanel.chgField(field);
   }

   public boolean missingInfo()
   {
      // Pages that do not exist yet count as missing information, so OK stays off until all three
      // core pages are built.
      if (targetTablesPanel == null || loadOptionsPanel == null || datasetsPanel == null)
         return true;
      if (targetTablesPanel.missingInfo() || loadOptionsPanel.missingInfo() || datasetsPanel.missingInfo())
         return true;
      // The table and index statistics panels are created together, so checking tableStatsPanel
      // alone is enough to cover both.
      return tableStatsPanel != null && (!tableStatsPanel.isPanelInputValid() || !indexStatsPanel.isPanelInputValid());
   }

   public boolean isTbspDlgInputValid()
   {
      boolean valid = !missingInfo();
      setEnabledBtn("OK", valid);
      return valid;
   }

   /** OK and Show SQL go together. */
   public void setEnabledBtn(String cmd, boolean enabled)
   {
      if (getButton(cmd) != null)
         getButton(cmd).setEnabled(enabled);
      // Enabling or disabling OK does the same to Show SQL, so no SQL can be shown for incomplete
      // input.
      if ("OK".equals(cmd) && getButton("SQL") != null)
         getButton("SQL").setEnabled(enabled);
   }

   /** The LOAD options of the pages. */
   protected Hashtable getParms()
   {
      // Each page adds its own part to one shared TbspLoadParms, which is then turned into a
      // single Hashtable.
      TbspLoadParms parms = new TbspLoadParms();
      loadOptionsPanel.getValues(parms);
      datasetsPanel.getValues(parms);
      targetTablesPanel.getValues(parms);
      return parms.getHashtable();
   }

   /** The inline statistics, or null when none are collected. */
   protected Hashtable getStats()
   {
      // Uses the same condition as statsTabSetEnabled, so no statistics are sent whenever their
      // tabs are disabled.
      if (statsOptionsPanel == null || !loadOptionsPanel.isRunstatsSelected()
          || loadOptionsPanel.isResumeYesSpecified() || targetTablesPanel.isResumeYesSpecified())
         return null;
      return TablespaceRunstatsDialog.getRunstatsParameters(false, statsOptionsPanel,
                                                            tableStatsPanel, indexStatsPanel);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd) && isItFromDWC())
      {
         // The options go back to the step in the CC format flag, and the step's page is refreshed
         // before the dialog closes.
         stepPanel.setLoadParams(getParms(), getStats(), StepLoadPanel.LOAD_PARAMS_CC_FORMAT);
         stepPanel.populatePanel();
         close();
      }
      else if ("OK".equals(cmd))
      {
         // The options are saved in fields because the load runs later, in ProcessOKRequest, after
         // the utility ID is settled.
         runParms = getParms();
         runStats = getStats();
         // UtilityId receives this dialog, which implements UtilIdOKInterface, together with the
         // saved LOAD parameters.
         new UtilityId(this, subsystem, UtilityId.UTNAME_LOAD, tbsp, runParms).processUtilityId();
      }
      else if ("SQL".equals(cmd))
      {
         // Show SQL reads the pages again instead of using runParms, so it reflects the current
         // input; its messages go through ErrorHandler.
         Context context = tbsp.load(getParms(), getStats(), this,
                                     new ShowSQLDialog(this, true, subsystem.getSystem()));
         if (context.hasAnyMessage())
            ErrorHandler.handleAllMsgs(getParentFrame(), context);
      }
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      // The load runs with the runParms and runStats saved at OK, so page edits made after OK do
      // not change this run.
      CommandThread.runUtility(this, D390StringPool.get(969), D390StringPool.get(970),
                               () -> tbsp.load(runParms, runStats, this, null));
   }
}
