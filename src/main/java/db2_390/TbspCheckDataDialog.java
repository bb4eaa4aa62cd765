/*
 * Collects CHECK DATA options for a set of table spaces and runs the utility through
 * Tablespace.checkdata on the table space the dialog was opened on. The constructor fixes the
 * table space list and builds three tabs: the options panel, the exception table editor and the
 * data sets panel. Every control change leads to updateEnablement, which gates OK and SQL on
 * missingInfo. getParms merges the panels, the exception rows and the limit into one Hashtable. OK
 * stores that Hashtable in runParms before asking for the utility ID, and ProcessOKRequest runs
 * with the stored copy; SQL builds a fresh one and shows the call.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.SQLInterface;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for CHECK DATA of the selected table spaces (all of the folder's database when opened
 * on the folder): the table spaces and their partitions with the scope and auxiliary error
 * handling (TbspCheckDataOptionsPanel); the exception tables, added and changed through
 * TbspCheckDataAddChgDlg, with DELETE, LOG and the number of exceptions allowed; and the work,
 * error and sort data sets (TbspCheckDataDatasetsPanel). OK asks for the utility id and runs
 * CHECK DATA through DSNUTILS; SQL shows the call.
 */
public class TbspCheckDataDialog extends CommonDialog390
   implements CheckPanelInterface, UtilIdOKInterface, ListSelectionListener, D390StringPoolValues
{
   static final String strOptionsTab = D390StringPool.get(432);
   static final String strExceptionsTab = D390StringPool.get(433);
   static final String strDatasetsTab = D390StringPool.get(434);
   static final String strDelete = D390StringPool.get(435);
   static final String strLog = D390StringPool.get(436);
   static final String strLimit = D390StringPool.get(453);
   static final String strAddTitle = D390StringPool.get(454);
   static final String strChangeTitle = D390StringPool.get(455);
   static final String strProgressMsg = D390StringPool.get(456);
   static final String strProgressTitle = D390StringPool.get(458);

   /**
    * Action commands of the Add, Change and Remove buttons and of every option check box, told
    * apart in actionPerformed.
    */
   static final String addCommand = "TCDD.A";
   static final String changeCommand = "TCDD.C";
   static final String removeCommand = "TCDD.R";
   static final String optionCommand = "TCDD.O";

   protected Subsystem subsystem;
   protected int db2Version;
   protected Tablespace tbsp;
   protected Database database;
   protected NavObject[] selectedObjs;
   protected TbspCheckDataOptionsPanel optionsPanel;
   protected TbspCheckDataDatasetsPanel datasetsPanel;
   /**
    * Rows of the exception table; the model reads this same Vector, so every change must be
    * followed by fireTableDataChanged.
    */
   protected Vector exceptions = new Vector();
   protected ObjectDataContainer exceptionTable;
   protected ObjectDataContainerModel exceptionModel;
   protected JButton addBtn, changeBtn, removeBtn;
   protected JCheckBox deleteCB, logCB, limitCB;
   protected SpinButton limitSB;
   /**
    * Parameters captured when OK was pressed and used later by ProcessOKRequest.
    */
   protected Hashtable runParms;

   public TbspCheckDataDialog(JFrame parent, NavObject current, NavObject[] objects, String title)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspCheckDataDialog");
      this.tbsp = (Tablespace) current;
      this.subsystem = tbsp.getSubsystem();
      this.db2Version = subsystem.getDB2Version();
      this.database = tbsp.getDatabase();
      // A selection is used as given; the database is looked up through the dialog only when the
      // first getDatabase returned null.
      if (objects != null)
      {
         selectedObjs = objects;
         if (database == null)
            database = tbsp.getDatabase(this);
      }
      else
      {
         Vector v = new Vector();
         // With no selection, a table space with an empty name lists every table space of the
         // database, or of the subsystem when there is no database.
         Tablespace lister = (database != null) ? new Tablespace(database, "") : new Tablespace(subsystem, "");
         lister.getChildren(v, null, this);
         // An empty list gives selectedObjs length 0, which keeps missingInfo true and OK
         // disabled.
         selectedObjs = new NavObject[v.size()];
         v.copyInto(selectedObjs);
      }
      setHelpPanelID(HelpId390.genId((short) 1, db2Version));

      optionsPanel = new TbspCheckDataOptionsPanel(this);
      datasetsPanel = new TbspCheckDataDatasetsPanel(this);

      exceptionModel = new ObjectDataContainerModel(exceptions, new TbspCheckDataExceptionObject().getColumns(null));
      exceptionTable = new ObjectDataContainer();
      exceptionTable.setProfileKey("d390TbspCheckDataDialog");
      exceptionTable.setModel(exceptionModel);
      exceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      exceptionTable.getSelectionModel().addListSelectionListener(this);
      JScrollPane scroll = new JScrollPane(exceptionTable);
      scroll.setPreferredSize(new Dimension(440, 120));
      addBtn = button(D390StringPool.get(0), addCommand);
      changeBtn = button(D390StringPool.get(2), changeCommand);
      removeBtn = button(D390StringPool.get(3), removeCommand);
      JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      deleteCB = check(strDelete);
      logCB = check(strLog);
      logCB.setSelected(true);
      limitCB = check(strLimit);
      limitSB = new SpinButton(1);
      // The upper bound is Integer.MAX_VALUE, so an in-range value fits Integer.parseInt in
      // getParms.
      limitSB.setRange(1, 2147483647);
      JPanel opts = new JPanel(new GridLayout(0, 2, 5, 5));
      opts.add(deleteCB);
      opts.add(logCB);
      opts.add(limitCB);
      opts.add(limitSB);
      JPanel exceptionPane = new JPanel(new BorderLayout(5, 5));
      exceptionPane.add("Center", CMDef.giveTableWhiteBackground(scroll, exceptionTable));
      exceptionPane.add("East", CMDef.pinBorderPaneNW(buttons));
      exceptionPane.add("South", CMDef.pinBorderPaneNW(opts));
      exceptionPane.setBorder(new EmptyBorder(5, 5, 5, 5));

      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(strOptionsTab, optionsPanel);
      tabs.addTab(strExceptionsTab, exceptionPane);
      tabs.addTab(strDatasetsTab, datasetsPanel);
      setClient(tabs);
      addButtonsActionListener(this);
      updateEnablement();
      pack();
      trace.x();
   }

   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   protected JCheckBox check(String text)
   {
      JCheckBox cb = new JCheckBox(text);
      cb.setActionCommand(optionCommand);
      cb.addActionListener(this);
      return cb;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public void addRow(TbspCheckDataExceptionObject row)
   {
      exceptions.addElement(row);
      exceptionModel.fireTableDataChanged();
      updateEnablement();
   }

   public void chgRow(TbspCheckDataExceptionObject row)
   {
      // Replaces the row selected now; if there is no selection, nothing is stored but the table
      // is still refreshed.
      int i = selectedRow();
      if (i >= 0)
         exceptions.setElementAt(row, i);
      exceptionModel.fireTableDataChanged();
      updateEnablement();
   }

   protected int selectedRow()
   {
      int i = exceptionTable.getSelectedRow();
      // The table row is turned into a position in exceptions through the object shown in that
      // row, instead of assuming that table order and Vector order match.
      return (i < 0) ? -1 : exceptions.indexOf(exceptionTable.getObjectAt(i));
   }

   public boolean missingInfo()
   {
      // The panels are null while the constructor is still building them, and that state counts as
      // missing.
      if (optionsPanel == null || datasetsPanel == null)
         return true;
      return optionsPanel.missingInfo() || datasetsPanel.missingInfo() || selectedObjs.length == 0;
   }

   public void setEnabledBtn(String cmd, boolean value)
   {
      if (getButton(cmd) != null)
         getButton(cmd).setEnabled(value);
      // SQL is tied to OK, since both need complete input.
      if (cmd.equals("OK") && getButton("SQL") != null)
         getButton("SQL").setEnabled(value);
   }

   protected void updateEnablement()
   {
      // limitSB is the last of the controls used below to be created, so a call made during
      // construction returns before touching null fields.
      if (limitSB == null)
         return;
      boolean selected = exceptionTable.getSelectedRow() >= 0;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      deleteCB.setEnabled(exceptions.size() > 0);
      // LOG counts only with DELETE, and DELETE only when exception tables exist.
      logCB.setEnabled(exceptions.size() > 0 && deleteCB.isSelected());
      limitSB.setEnabled(limitCB.isSelected());
      setEnabledBtn("OK", !missingInfo());
   }

   /**
    * The options of CHECK DATA under the keys of Tablespace.checkdata.
    */
   public Hashtable getParms()
   {
      TbspCheckDataParms parms = new TbspCheckDataParms(db2Version);
      optionsPanel.getValues(parms);
      datasetsPanel.getValues(parms);
      if (exceptions.size() > 0)
      {
         // A copy of the Vector, so table edits made after OK do not change runParms.
         parms.setObjectList((Vector) exceptions.clone());
         parms.setDelete(deleteCB.isSelected() ? TbspCheckDataParms.YES : TbspCheckDataParms.NO);
         // LOG is stored as 1 or 0, and only when DELETE is chosen.
         if (deleteCB.isSelected())
            parms.setItem(TbspCheckDataParms.HT_LOG, new Integer(logCB.isSelected() ? 1 : 0));
      }
      if (limitCB.isSelected())
         parms.setExceptions(Integer.parseInt(limitSB.getStringValue().trim()));
      return parms.getHashtable();
   }

   protected Context runCheck(Hashtable parms, SQLInterface sql)
   {
      return tbsp.checkdata(parms, this, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         // The parameters are fixed here, before the utility ID prompt, and ProcessOKRequest runs
         // with them.
         runParms = getParms();
         new UtilityId(this, subsystem, UtilityId.UTNAME_CHECKDATA, tbsp, runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runCheck(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(addCommand))
         new TbspCheckDataAddChgDlg(this, TbspCheckDataAddChgDlg.ADD_DIALOG, strAddTitle);
      else if (cmd.equals(changeCommand))
      {
         int i = selectedRow();
         if (i >= 0)
            new TbspCheckDataAddChgDlg(this, TbspCheckDataAddChgDlg.CHANGE_DIALOG, strChangeTitle,
                                       (TbspCheckDataExceptionObject) exceptions.elementAt(i));
      }
      else if (cmd.equals(removeCommand))
      {
         // Remove uses the same row mapping as Change; with no selection the table is only
         // refreshed.
         int i = selectedRow();
         if (i >= 0)
            exceptions.removeElementAt(i);
         exceptionModel.fireTableDataChanged();
         updateEnablement();
      }
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      final Hashtable parms = runParms;
      // runCheck gets a null SQL interface here, unlike the SQL button, so checkdata runs the
      // utility.
      CommandThread.runUtility(this, strProgressMsg, strProgressTitle, () -> runCheck(parms, null));
   }

   public void valueChanged(ListSelectionEvent e)
   {
      updateEnablement();
   }
}
