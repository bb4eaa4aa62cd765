/*
 * Builds one RECOVER utility run for several table spaces, partitions or indexes. The constructor
 * turns each selected navigator object into a TbspRecoverObject row, shown in a single-selection
 * table. Add and Change open TbspRecoverAddChgObjDlg, which hands rows back through addRow and
 * chgRow. Every edit, selection, keystroke or option click ends in updateEnablement, which enables
 * OK and SQL only while missingInfo is false. OK saves getParms in runParms and asks UtilityId for
 * an id. ProcessOKRequest later runs Tablespace.tbspRecover with the saved parms on a
 * CommandThread, while SQL runs the same call into a ShowSQLDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for RECOVER of table spaces, their partitions and indexes, to the current state (mode 1)
 * or to a log point (mode 2, an RBA or LRSN in hexadecimal). The objects are rows added and
 * changed through TbspRecoverAddChgObjDlg, starting with the selected ones; the options are
 * LOGONLY, REUSE, parallelism and the site. OK asks for the utility id and runs one RECOVER
 * statement for all rows through DSNUTILS; SQL shows the call.
 */
public class TbspRecoverDialog extends CommonDialog390
   implements UtilIdOKInterface, DocumentListener, ListSelectionListener, D390StringPoolValues
{
   /**
    * Values of mode: CURRENT leaves the log point field off the dialog, while LOGPOINT shows it
    * and makes missingInfo and getParms read it.
    */
   public static final int CURRENT = 1;
   public static final int LOGPOINT = 2;

   static final String strObjects = D390StringPool.get(349);
   static final String strLogpoint = D390StringPool.get(350);
   static final String strLogonly = D390StringPool.get(351);
   static final String strReuse = D390StringPool.get(352);
   static final String strParallel = D390StringPool.get(353);
   static final String strParallelNone = D390StringPool.get(354);
   static final String strParallelDefault = D390StringPool.get(355);
   static final String strParallelNumber = D390StringPool.get(356);
   static final String strSite = D390StringPool.get(360);
   static final String strSiteDefault = D390StringPool.get(361);
   static final String strLocal = D390StringPool.get(362);
   static final String strRecoverySite = D390StringPool.get(363);
   static final String strProgressMsg = D390StringPool.get(364);
   static final String strProgressTitle = D390StringPool.get(365);
   static final String strAddTitle = D390StringPool.get(368);
   static final String strChangeTitle = D390StringPool.get(369);

   /**
    * Action commands of the Add, Change and Remove buttons and of every option radio button.
    * actionPerformed dispatches on them, and the "TRD." prefix keeps them apart from the "OK" and
    * "SQL" commands of the common buttons.
    */
   static final String addCommand = "TRD.A";
   static final String changeCommand = "TRD.C";
   static final String removeCommand = "TRD.R";
   static final String optionCommand = "TRD.O";

   protected NavAction invoker;
   protected Subsystem subsystem;
   protected int db2Version;
   protected int mode;
   protected int objType;
   protected DB2MVSObject firstObject;
   /**
    * Backing Vector of the table, shared with model. Add, change and remove edit it directly and
    * then call fireTableDataChanged so the view follows.
    */
   protected Vector rows = new Vector();
   protected ObjectDataContainer table;
   protected ObjectDataContainerModel model;
   protected JButton addBtn, changeBtn, removeBtn;
   protected JTextField logpointTF;
   protected JCheckBox logonlyCB, reuseCB;
   protected JRadioButton parallelNoneRB, parallelDefaultRB, parallelNumberRB;
   protected SpinButton parallelSB;
   protected JRadioButton siteDefaultRB, localRB, recoverySiteRB;
   /**
    * Options captured at OK, so ProcessOKRequest runs with the values of that moment even if
    * controls change while the utility id is asked.
    */
   protected Hashtable runParms;

   public TbspRecoverDialog(JFrame parent, NavAction invoker, NavObject current, NavObject[] targets,
                            int mode, String title, int objType)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspRecoverDialog");
      this.invoker = invoker;
      this.mode = mode;
      this.objType = objType;
      // The first selected object; OK passes it to UtilityId.
      this.firstObject = (DB2MVSObject) current;
      this.subsystem = TbspCopyDialog.subsystemOf(current);
      this.db2Version = subsystem.getDB2Version();
      // The help panel depends on both the mode and the DB2 version.
      setHelpPanelID(HelpId390.genId((short) mode, db2Version));

      // One row per target, in the order of the targets array.
      for (int i = 0; i < targets.length; i++)
         rows.addElement(initialRow(targets[i]));
      // The columns come from an empty RECOVER row of the same version, so the header matches the
      // rows built by initialRow.
      model = new ObjectDataContainerModel(rows, new TbspRecoverObject(TbspRecoverObject.RECOVER, db2Version).getColumns(null));
      table = new ObjectDataContainer();
      table.setProfileKey("d390TbspRecoverDialog");
      table.setModel(model);
      // Single selection lets selectedRow, Change and Remove work on exactly one row. The listener
      // re-enables Change and Remove as the selection moves.
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(this);
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(480, 120));
      addBtn = button(D390StringPool.get(0), addCommand);
      changeBtn = button(D390StringPool.get(2), changeCommand);
      removeBtn = button(D390StringPool.get(3), removeCommand);
      JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      JPanel objects = new JPanel(new BorderLayout(5, 5));
      objects.add("North", new JLabel(strObjects));
      objects.add("Center", CMDef.giveTableWhiteBackground(scroll, table));
      objects.add("East", CMDef.pinBorderPaneNW(buttons));

      logpointTF = new JTextField(20);
      // Each insert or removal in the log point text re-runs updateEnablement, so OK follows the
      // hexadecimal check while typing.
      logpointTF.getDocument().addDocumentListener(this);
      logonlyCB = new JCheckBox(strLogonly);
      reuseCB = new JCheckBox(strReuse);
      ButtonGroup par = new ButtonGroup();
      parallelNoneRB = radio(strParallelNone, par, true);
      parallelDefaultRB = radio(strParallelDefault, par, false);
      parallelNumberRB = radio(strParallelNumber, par, false);
      // The parallel count spins from 1 to 99 and is enabled only while the number choice is
      // selected.
      parallelSB = new SpinButton(1);
      parallelSB.setRange(1, 99);
      ButtonGroup site = new ButtonGroup();
      siteDefaultRB = radio(strSiteDefault, site, true);
      localRB = radio(strLocal, site, false);
      recoverySiteRB = radio(strRecoverySite, site, false);

      JPanel options = new JPanel(new GridLayout(1, 0, 5, 0));
      JPanel left = new JPanel(new GridLayout(0, 1));
      if (mode == LOGPOINT)
      {
         JPanel lp = new JPanel(new BorderLayout(5, 0));
         lp.add("West", new JLabel(strLogpoint));
         lp.add("Center", logpointTF);
         left.add(lp);
      }
      // On DB2 V5, LOGONLY and the parallel panel are left off, and getParms omits their keys to
      // match.
      if (db2Version != Subsystem.DB2VERSION_5)
         left.add(logonlyCB);
      left.add(reuseCB);
      options.add(CMDef.pinBorderPaneNW(left));
      if (db2Version != Subsystem.DB2VERSION_5)
      {
         JPanel parPane = new JPanel(new GridLayout(4, 1));
         parPane.add(parallelNoneRB);
         parPane.add(parallelDefaultRB);
         parPane.add(parallelNumberRB);
         parPane.add(parallelSB);
         parPane.setBorder(new TitledBorder(strParallel));
         options.add(parPane);
      }
      JPanel sitePane = new JPanel(new GridLayout(3, 1));
      sitePane.add(siteDefaultRB);
      sitePane.add(localRB);
      sitePane.add(recoverySiteRB);
      sitePane.setBorder(new TitledBorder(strSite));
      options.add(sitePane);

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", objects);
      client.add("South", options);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      // With targets given, OK starts enabled in CURRENT mode; in LOGPOINT mode it waits for a
      // valid log point.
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

   /**
    * Every radio button carries optionCommand, so any click recomputes enablement; for example,
    * picking the number choice enables the spinner.
    */
   protected JRadioButton radio(String text, ButtonGroup group, boolean selected)
   {
      JRadioButton rb = new JRadioButton(text);
      CMDef.setRadioButton(rb, group, selected);
      rb.setActionCommand(optionCommand);
      rb.addActionListener(this);
      return rb;
   }

   /**
    * The row of a selected table space, index or partition.
    */
   protected TbspRecoverObject initialRow(NavObject o)
   {
      // For a partition, DSNUM is taken from its partition number, and the row then describes the
      // partition's parent object.
      TbspRecoverObject row = new TbspRecoverObject(TbspRecoverObject.RECOVER, db2Version);
      if (o instanceof AdvisePartObject)
      {
         row.setItem(TbspRecoverObject.HT_DSNUM, String.valueOf(((AdvisePartObject) o).getPartition()));
         o = (NavObject) ((AdvisePartObject) o).getParentObj();
      }
      // After a partition is unwrapped, its parent decides between an index row and a table space
      // row.
      if (o instanceof Index)
      {
         row.setItem(TbspRecoverObject.HT_OBJ_TYPE, TbspRecoverAddChgObjDlg.indexText);
         row.setItem(TbspRecoverObject.HT_INDEX_OWNER, ((Index) o).getCreator().trim());
         row.setItem(TbspRecoverObject.HT_INDEX_NAME, o.getName().trim());
      }
      else
      {
         row.setItem(TbspRecoverObject.HT_OBJ_TYPE, TbspRecoverAddChgObjDlg.tbspText);
         // Any object that is not an Index is cast to Tablespace, and its database name is looked
         // up through this dialog.
         row.setItem(TbspRecoverObject.HT_DB_NAME, ((Tablespace) o).getDatabase(this).getName().trim());
         row.setItem(TbspRecoverObject.HT_TBSP_NAME, o.getName().trim());
      }
      return row;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /**
    * Appends at the end. Enablement is rerun because the first row can turn OK on.
    */
   public void addRow(TbspRecoverObject row)
   {
      rows.addElement(row);
      model.fireTableDataChanged();
      updateEnablement();
   }

   public void chgRow(TbspRecoverObject row)
   {
      // Replaces the row under the selection, mapped through selectedRow. With no selection, rows
      // stay untouched but the table is still refreshed.
      int i = selectedRow();
      if (i >= 0)
         rows.setElementAt(row, i);
      model.fireTableDataChanged();
      updateEnablement();
   }

   /**
    * Run when an add or change dialog takes over: the options wait until it closes.
    */
   public void postProcessing()
   {
      updateEnablement();
   }

   protected int selectedRow()
   {
      int i = table.getSelectedRow();
      // Maps the view index to the rows index by finding the selected object in rows, so a
      // reordered view still picks the right element. Returns -1 when nothing is selected.
      return (i < 0) ? -1 : rows.indexOf(table.getObjectAt(i));
   }

   /**
    * True without rows, or when a log point is wanted and is not a hexadecimal RBA or LRSN.
    */
   public boolean missingInfo()
   {
      if (rows.size() == 0)
         return true;
      if (mode == LOGPOINT)
      {
         String lp = logpointTF.getText().trim();
         // The log point must be 1 to 12 hexadecimal digits. For example, "00A1B2C3D4E5" passes
         // with 12 digits, "0xA1" fails on the 'x', and a 13-digit value fails on length.
         return lp.length() == 0 || lp.length() > 12 || !lp.matches("[0-9A-Fa-f]+");
      }
      return false;
   }

   protected void updateEnablement()
   {
      boolean selected = table.getSelectedRow() >= 0;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      parallelSB.setEnabled(parallelNumberRB.isSelected());
      // OK and SQL share one check, so the SQL preview is only offered for input that OK would
      // also accept.
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * The options of the run under the keys of Tablespace.tbspRecover.
    */
   public Hashtable getParms()
   {
      Hashtable h = new Hashtable();
      // The clone is a shallow copy: later adds and removes do not touch the captured list, but
      // the row objects themselves are shared.
      h.put("objectList", rows.clone());
      if (mode == LOGPOINT)
         h.put("XByteString", logpointTF.getText().trim().toUpperCase());
      if (db2Version != Subsystem.DB2VERSION_5 && logonlyCB.isSelected())
         h.put("logOnly", new Integer(1));
      if (reuseCB.isSelected())
         h.put("reuse", new Integer(1));
      if (db2Version != Subsystem.DB2VERSION_5)
      {
         // Parallel codes: 1 none, 2 default, 3 number. Only 3 adds parallelObjs, the spinner's
         // text.
         int parallel = parallelDefaultRB.isSelected() ? 2 : parallelNumberRB.isSelected() ? 3 : 1;
         h.put("parallel", new Integer(parallel));
         if (parallel == 3)
            h.put("parallelObjs", parallelSB.getStringValue().trim());
      }
      // Without a site choice no site key is put; local is 1 and recovery site is 2.
      if (localRB.isSelected())
         h.put("site", new Integer(1));
      else if (recoverySiteRB.isSelected())
         h.put("site", new Integer(2));
      return h;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         runParms = getParms();
         new UtilityId(this, subsystem, "RECOVER", firstObject, runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         new Tablespace(subsystem, "").tbspRecover(this, getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(addCommand))
         new TbspRecoverAddChgObjDlg(this, TbspRecoverAddChgObjDlg.ADD_DIALOG, strAddTitle, db2Version);
      else if (cmd.equals(changeCommand))
      {
         int i = selectedRow();
         // The selected row goes to the change dialog and comes back through chgRow.
         if (i >= 0)
            new TbspRecoverAddChgObjDlg(this, TbspRecoverAddChgObjDlg.CHANGE_DIALOG, strChangeTitle,
                                        db2Version, (TbspRecoverObject) rows.elementAt(i));
      }
      else if (cmd.equals(removeCommand))
      {
         int i = selectedRow();
         if (i >= 0)
            rows.removeElementAt(i);
         // Enablement is rerun, so removing the last row turns OK and SQL off.
         model.fireTableDataChanged();
         updateEnablement();
      }
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      // The lambda reads a final copy of the parms saved at OK.
      final Hashtable parms = runParms;
      CommandThread.runUtility(this, strProgressMsg, strProgressTitle,
                               () -> new Tablespace(subsystem, "").tbspRecover(this, parms, null));
   }

   public void valueChanged(ListSelectionEvent e)
   {
      updateEnablement();
   }

   /**
    * Attribute changes leave the text unchanged, so there is nothing to recheck.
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

   /**
    * Puts the focus on the object list's Add button.
    */
   public void setInitialFocus()
   {
      addBtn.requestFocus();
   }
}
