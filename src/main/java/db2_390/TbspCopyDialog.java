/*
 * Keeps one Vector of TbspCopyObject rows that the table model shows and the Add, Change and
 * Remove handlers edit. The first rows come from the selected navigator objects; later ones come
 * back from AddChgCopyObjDlg through addRow and chgRow. Every change to the rows, the selection or
 * an option ends in updateEnablement, which enables OK and SQL only while missingInfo is false. On
 * OK the options are captured in runParms before UtilityId processing, and ProcessOKRequest later
 * runs runCopy with them on a command thread. SQL runs runCopy at once with a ShowSQLDialog. The
 * concurrent flag, set by the subclass, changes the row kind, table profile, options shown and
 * AddChgCopyObjDlg usage.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.Retryable;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Dialog for the COPY utility (image copies) of table spaces, their partitions and indexes. One
 * row an object to copy, with its partition, output data sets or templates and copy options;
 * rows are added and changed through AddChgCopyObjDlg, starting with the selected objects. The
 * options of the whole run are the share level, CHECKPAGE and parallelism. OK asks for the
 * utility id and runs the copy through DSNUTILS (with the templates' statements in front when
 * rows use templates); SQL shows the calls.
 */
public class TbspCopyDialog extends CommonDialog390
   implements UtilIdOKInterface, ListSelectionListener, D390StringPoolValues
{
   static final String strObjects = D390StringPool.get(851);
   static final String strAdd = D390StringPool.get(0);
   static final String strChange = D390StringPool.get(2);
   static final String strRemove = D390StringPool.get(3);
   static final String strShrlevel = D390StringPool.get(852);
   static final String strReference = D390StringPool.get(855);
   static final String strChangeLevel = D390StringPool.get(856);
   static final String strCheckpage = D390StringPool.get(858);
   static final String strParallel = D390StringPool.get(859);
   static final String strParallelNone = D390StringPool.get(860);
   static final String strParallelDefault = D390StringPool.get(861);
   static final String strParallelNumber = D390StringPool.get(863);
   static final String strProgressMsg = D390StringPool.get(865);
   static final String strProgressTitle = D390StringPool.get(866);
   static final String strAddTitle = D390StringPool.get(874);

   /**
    * Action commands of the list buttons and of every option control; optionCommand does nothing
    * but call updateEnablement.
    */
   static final String addCommand = "TCD.A";
   static final String changeCommand = "TCD.C";
   static final String removeCommand = "TCD.R";
   static final String optionCommand = "TCD.O";

   protected Subsystem subsystem;
   protected int db2Version;
   protected int type;
   protected boolean concurrent;
   /** The object the dialog was opened on, for the utility id's variables. */
   protected DB2MVSObject firstObject;
   /**
    * The same Vector is the model's data, so edits here show after fireTableDataChanged. Its
    * indexes can differ from the table's view rows (see selectedRow).
    */
   protected Vector rows = new Vector();
   protected ObjectDataContainer table;
   protected ObjectDataContainerModel model;
   protected JButton addBtn, changeBtn, removeBtn;
   protected JRadioButton referenceRB, changeRB;
   protected JCheckBox checkpageCB;
   protected JRadioButton parallelNoneRB, parallelDefaultRB, parallelNumberRB;
   protected SpinButton parallelSB;
   /**
    * One-row grid that the subclass extends with its own panel.
    */
   protected JPanel optionsPane;
   /** The options of the run being started (kept for ProcessOKRequest). */
   protected Hashtable runParms;

   public TbspCopyDialog(JFrame parent, NavObject source, NavObject[] paths, String title, int type)
   {
      this(parent, source, paths, title, type, false);
   }

   /**
    * The concurrent form is used by the subclass.
    */
   protected TbspCopyDialog(JFrame parent, NavObject source, NavObject[] paths, String title, int type,
                            boolean concurrent)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "TbspCopyDialog");
      this.type = type;
      this.concurrent = concurrent;
      this.subsystem = subsystemOf(source);
      // For a partition, the parent table space or index stands as the object for the utility id.
      this.firstObject = (source instanceof AdvisePartObject)
            ? (DB2MVSObject) ((AdvisePartObject) source).getParentObj() : (DB2MVSObject) source;
      this.db2Version = subsystem.getDB2Version();
      setHelpPanelID(HelpId390.genId((short) 1, db2Version));

      // Rows are filled before the model is built, because the model wraps this same vector.
      for (int i = 0; i < paths.length; i++)
         rows.addElement(initialRow(paths[i]));
      // Column set 1 is for concurrent rows and 0 for image copy rows, matching the rows built in
      // initialRow.
      model = new ObjectDataContainerModel(rows, new TbspCopyObject(concurrent ? 1 : 0, db2Version).getColumns(null));
      table = new ObjectDataContainer();
      table.setProfileKey(concurrent ? "d390TbspConcurrentCopyDialog" : "d390TbspCopyDialog");
      table.setModel(model);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(this);
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(560, 140));
      addBtn = button(strAdd, addCommand);
      changeBtn = button(strChange, changeCommand);
      removeBtn = button(strRemove, removeCommand);
      JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      JPanel objects = new JPanel(new BorderLayout(5, 5));
      objects.add("North", new JLabel(strObjects));
      objects.add("Center", CMDef.giveTableWhiteBackground(scroll, table));
      objects.add("East", CMDef.pinBorderPaneNW(buttons));

      ButtonGroup shr = new ButtonGroup();
      referenceRB = radio(strReference, shr, true);
      changeRB = radio(strChangeLevel, shr, false);
      JPanel shrPane = new JPanel(new GridLayout(2, 1));
      shrPane.add(referenceRB);
      shrPane.add(changeRB);
      shrPane.setBorder(new TitledBorder(strShrlevel));
      optionsPane = new JPanel(new GridLayout(1, 0, 5, 0));
      optionsPane.add(shrPane);
      // In concurrent mode checkpageCB and the parallel controls stay null, and later code tests
      // for that.
      if (!concurrent)
      {
         checkpageCB = new JCheckBox(strCheckpage);
         ButtonGroup par = new ButtonGroup();
         parallelNoneRB = radio(strParallelNone, par, true);
         parallelDefaultRB = radio(strParallelDefault, par, false);
         parallelNumberRB = radio(strParallelNumber, par, false);
         // Parallel object count starts at 1 and is limited to 1 through 99.
         parallelSB = new SpinButton(1);
         parallelSB.setRange(1, 99);
         JPanel parPane = new JPanel(new GridLayout(4, 1));
         parPane.add(parallelNoneRB);
         parPane.add(parallelDefaultRB);
         parPane.add(parallelNumberRB);
         parPane.add(parallelSB);
         parPane.setBorder(new TitledBorder(strParallel));
         JPanel other = new JPanel(new BorderLayout());
         other.add("North", checkpageCB);
         optionsPane.add(other);
         // On version 5 the parallel pane is built but never shown. That is why getParms also
         // checks the version before reading it.
         if (db2Version != Subsystem.DB2VERSION_5)
            optionsPane.add(parPane);
      }

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", objects);
      client.add("South", optionsPane);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      // Runs before the first pack, so OK and SQL start disabled when a row still lacks its
      // output.
      updateEnablement();
      pack();
      trace.x();
   }

   /**
    * Walks up through AdvisePartObject parents until it reaches a Tablespace or Index. Any other
    * type must be an AdvisePartObject, or the cast fails.
    */
   static Subsystem subsystemOf(NavObject o)
   {
      if (o instanceof Tablespace)
         return ((Tablespace) o).getSubsystem();
      if (o instanceof Index)
         return ((Index) o).getSubsystem();
      NavObject parent = (NavObject) ((AdvisePartObject) o).getParentObj();
      return subsystemOf(parent);
   }

   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   protected JRadioButton radio(String text, ButtonGroup group, boolean selected)
   {
      JRadioButton rb = new JRadioButton(text);
      CMDef.setRadioButton(rb, group, selected);
      rb.setActionCommand(optionCommand);
      rb.addActionListener(this);
      return rb;
   }

   /**
    * The row of a selected table space, index or partition (whole object, data sets still to
    * give).
    */
   protected TbspCopyObject initialRow(NavObject o)
   {
      TbspCopyObject row = new TbspCopyObject(concurrent ? 1 : 0, db2Version);
      String dsnum = null;
      if (o instanceof AdvisePartObject)
      {
         // The partition number becomes the row's DSNUM as a string (partition 3 gives "3"). The
         // row then describes the parent object.
         dsnum = String.valueOf(((AdvisePartObject) o).getPartition());
         o = (NavObject) ((AdvisePartObject) o).getParentObj();
      }
      if (o instanceof Index)
      {
         row.setItem(TbspCopyObject.HT_OBJ_TYPE, AddChgCopyObjDlg.indexText);
         row.setItem(TbspCopyObject.HT_OBJ_TYPE_NUM, new Integer(TbspCopyObject.INDEX));
         row.setItem(TbspCopyObject.HT_INDEX_OWNER, ((Index) o).getCreator().trim());
         row.setItem(TbspCopyObject.HT_INDEX_NAME, o.getName().trim());
      }
      else
      {
         Tablespace t = (Tablespace) o;
         row.setItem(TbspCopyObject.HT_OBJ_TYPE, AddChgCopyObjDlg.tbspText);
         row.setItem(TbspCopyObject.HT_OBJ_TYPE_NUM, new Integer(TbspCopyObject.TBSP));
         row.setItem(TbspCopyObject.HT_DB_NAME, t.getDatabase(this).getName().trim());
         row.setItem(TbspCopyObject.HT_TBSP_NAME, t.getName().trim());
      }
      // Without DSNUM the row stands for the whole object.
      if (dsnum != null)
         row.setItem(TbspCopyObject.HT_DSNUM, dsnum);
      return row;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /**
    * A row from the add dialog.
    */
   public void addRow(TbspCopyObject row)
   {
      rows.addElement(row);
      model.fireTableDataChanged();
      updateEnablement();
   }

   /**
    * The selected row, changed in the change dialog.
    */
   public void chgRow(TbspCopyObject row)
   {
      // With no row selected, the changed row is dropped, though the table is still refreshed.
      int i = selectedRow();
      if (i >= 0)
         rows.setElementAt(row, i);
      model.fireTableDataChanged();
      updateEnablement();
   }

   /**
    * Run once an add or change dialog is laid out: this dialog waits while it is open.
    */
   public void postProcessing()
   {
      updateEnablement();
   }

   protected int selectedRow()
   {
      // Returns -1 when nothing is selected. Otherwise the object shown at the view row is looked
      // up in rows, so the result stays right if the view order differs.
      int i = table.getSelectedRow();
      return (i < 0) ? -1 : rows.indexOf(table.getObjectAt(i));
   }

   /**
    * True when there is no row, or a row lacks its output.
    */
   public boolean missingInfo()
   {
      if (rows.size() == 0)
         return true;
      // Each row decides for itself, by the concurrent flag, whether its output is missing.
      for (int i = 0; i < rows.size(); i++)
         if (((TbspCopyObject) rows.elementAt(i)).getMissingInfo(concurrent))
            return true;
      return false;
   }

   protected void updateEnablement()
   {
      boolean selected = table.getSelectedRow() >= 0;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      // parallelSB is null in concurrent mode. The spin button is usable only with the number
      // choice.
      if (parallelSB != null)
         parallelSB.setEnabled(parallelNumberRB.isSelected());
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * The options of the run, with the rows' tables as its object list.
    */
   public Hashtable getParms()
   {
      TbspCopyParms parms = new TbspCopyParms(db2Version);
      parms.setItem(TbspCopyParms.HT_COPY_TYPE, new Integer(concurrent ? TbspCopyParms.CONCURRENT_COPY
                                                                        : TbspCopyParms.COPY));
      parms.setShrLevel(referenceRB.isSelected() ? TbspCopyParms.SHRLEVEL_REF : TbspCopyParms.SHRLEVEL_CHG);
      if (checkpageCB != null && checkpageCB.isSelected())
         parms.setItem(TbspCopyParms.HT_CHECKPAGE, Boolean.TRUE);
      // Parallel is left unset in concurrent mode or on version 5, where the controls are null or
      // hidden.
      if (parallelNoneRB != null && db2Version != Subsystem.DB2VERSION_5)
      {
         if (parallelDefaultRB.isSelected())
            parms.setParallel(TbspCopyParms.PARALLEL_DEFAULT);
         else if (parallelNumberRB.isSelected())
         {
            parms.setParallel(TbspCopyParms.PARALLEL_USER_SPECIFY);
            // The spin button's text, for example "4", is passed on as the number of objects.
            parms.setParallelObjs(parallelSB.getStringValue().trim());
         }
         else
            parms.setParallel(TbspCopyParms.PARALLEL_NONE);
      }
      // Each row contributes its own hashtable, in table order.
      Vector list = new Vector();
      for (int i = 0; i < rows.size(); i++)
         list.addElement(((TbspCopyObject) rows.elementAt(i)).getHashtable());
      parms.setObjectList(list);
      return parms.getHashtable();
   }

   protected boolean usesTemplates(Hashtable parms)
   {
      // A throwaway parms object, filled only so hasTemplates can look at the object list.
      TbspCopyParms p = new TbspCopyParms(db2Version);
      p.setObjectList((Vector) parms.get(TbspCopyParms.HT_OBJECT_LIST));
      return p.hasTemplates();
   }

   /**
    * Runs the copy (or hands the calls to sql).
    */
   protected Context runCopy(Hashtable parms, common.SQLInterface sql)
   {
      // The Tablespace with an empty name only serves as the runner on this subsystem. The objects
      // travel in parms.
      Tablespace runner = new Tablespace(subsystem, "");
      if (usesTemplates(parms))
         return runner.copyWithTemplates(parms, this, sql);
      return runner.copy(parms, this, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         // Captured at OK so the later run uses these options, whatever happens to the dialog
         // while the utility id is processed.
         runParms = getParms();
         new UtilityId(this, subsystem, "COPY", firstObject, runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runCopy(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(addCommand))
         new AddChgCopyObjDlg(this, usage() | AddChgCopyObjDlg.ADD_DIALOG, strAddTitle, db2Version);
      else if (cmd.equals(changeCommand))
      {
         int i = selectedRow();
         if (i >= 0)
            new AddChgCopyObjDlg(this, usage() | AddChgCopyObjDlg.CHANGE_DIALOG, strAddTitle,
                                 db2Version, (TbspCopyObject) rows.elementAt(i));
      }
      else if (cmd.equals(removeCommand))
      {
         int i = selectedRow();
         // The table is refreshed even when nothing was removed.
         if (i >= 0)
            rows.removeElementAt(i);
         model.fireTableDataChanged();
         updateEnablement();
      }
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   /**
    * The AddChgCopyObjDlg usage of this dialog's rows.
    */
   protected int usage()
   {
      // Concurrent rows use DFSMS_COPY, others IMAGE_COPY. Templates are offered on every version
      // but 5; an image copy on a later version gives IMAGE_COPY | SUPPORT_TEMPLATE.
      int u = concurrent ? AddChgCopyObjDlg.DFSMS_COPY : AddChgCopyObjDlg.IMAGE_COPY;
      if (db2Version != Subsystem.DB2VERSION_5)
         u |= AddChgCopyObjDlg.SUPPORT_TEMPLATE;
      return u;
   }

   /**
    * Runs the copy on a command thread once the utility id is settled.
    */
   public void ProcessOKRequest()
   {
      // Copied into a final local so the lambda uses the options taken at OK.
      final Hashtable parms = runParms;
      // A null SQLInterface makes runCopy run the utility rather than show its calls.
      CommandThread.runUtility(this, strProgressMsg, strProgressTitle, () -> runCopy(parms, null));
   }

   public void valueChanged(ListSelectionEvent e)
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
