/*
 * Collects a CREATE TRIGGER definition on two tabs and works in one of two modes chosen by the
 * constructor. With a folder, trigger stays null and every control can be edited. With an existing
 * Trigger, the controls are filled from it and locked, and only the comment can change. Radio
 * choices run updateEnablement, which asks missingInfo whether OK and SQL may be used. The base
 * dialog's hooks then turn the controls into a new Trigger, or into a Hashtable holding the
 * changed comment, and hand either one to Trigger to build the SQL.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CMUtil;
import common.Context;
import common.SQLInterface;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * Dialog that creates a trigger: its schema and name, the table, when it fires (before or after
 * an insert, delete or update, optionally of some columns), for each row or statement, the
 * correlation names, the triggered action and a comment. For an existing trigger only the comment
 * can change. OK creates the trigger and adds it to the folder, or runs COMMENT ON TRIGGER; SQL
 * shows the statements.
 */
public class CreateTriggerDialog extends CreateAlterDialog390 implements D390StringPoolValues
{
   static final String strTrigger = D390StringPool.get(1509);
   static final String strTable = D390StringPool.get(1510);
   static final String strTime = D390StringPool.get(1511);
   static final String strBefore = D390StringPool.get(1512);
   static final String strAfter = D390StringPool.get(1513);
   static final String strEvent = D390StringPool.get(1514);
   static final String strInsert = D390StringPool.get(1515);
   static final String strDelete = D390StringPool.get(1516);
   static final String strUpdate = D390StringPool.get(1517);
   static final String strColumns = D390StringPool.get(1518);
   static final String strGranularity = D390StringPool.get(1519);
   static final String strRow = D390StringPool.get(1520);
   static final String strStatement = D390StringPool.get(1521);
   static final String strOldRow = D390StringPool.get(1522);
   static final String strNewRow = D390StringPool.get(1523);
   static final String strOldTable = D390StringPool.get(1524);
   static final String strNewTable = D390StringPool.get(1525);
   static final String strAction = D390StringPool.get(1526);
   static final String strComment = D390StringPool.get(1527);
   static final String strDefinitionTab = D390StringPool.get(1528);
   static final String strActionTab = D390StringPool.get(1529);
   static final String strProgressMsg = D390StringPool.get(1530);
   static final String strProgressTitle = D390StringPool.get(1531);

   /**
    * Action command that radio() gives every radio button, so actionPerformed can tell a choice
    * change from the dialog buttons and only recompute enablement for it.
    */
   static final String choiceCommand = "CTD.C";

   /**
    * Null when creating and set only by the alter constructor; every mode test in the class is a
    * null check on this field.
    */
   protected Trigger trigger;
   protected TriggerNamePanel triggerName;
   protected TableNamePanel tableName;
   protected JRadioButton beforeRB, afterRB, insertRB, deleteRB, updateRB, rowRB, statementRB;
   protected JTextField columnsTF, oldRowTF, newRowTF, oldTableTF, newTableTF;
   protected JTextArea actionTA, commentTA;

   /**
    * Create mode: the shared constructor has already chosen AFTER, INSERT and FOR EACH ROW with
    * all names empty, so the closing updateEnablement leaves OK and SQL disabled until a trigger
    * name, a table name and an action are entered.
    */
   public CreateTriggerDialog(JFrame parent, String title, ObjectCollection_390 folder)
   {
      this(parent, folder.getSubsystem(), title);
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      updateEnablement();
   }

   /**
    * Alter mode: fills the controls from the trigger and then locks them, so getChanges only has
    * to compare the comment.
    */
   public CreateTriggerDialog(JFrame parent, String title, Trigger trigger)
   {
      this(parent, trigger.getSubsystem(), title);
      this.trigger = trigger;
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      triggerName.setOwnerName(trigger.getSchema());
      triggerName.setObjectName(trigger.getName());
      tableName.setOwnerName(trigger.getTBOwner());
      tableName.setObjectName(trigger.getTBName());
      // Any time other than the BEFORE value selects AFTER, and any granularity other than row
      // selects FOR EACH STATEMENT, so each of these groups shows a choice.
      beforeRB.setSelected(Trigger.strTimeBefore.equals(trigger.getTime()));
      afterRB.setSelected(!beforeRB.isSelected());
      insertRB.setSelected(Trigger.strEventInsert.equals(trigger.getEvent()));
      deleteRB.setSelected(Trigger.strEventDelete.equals(trigger.getEvent()));
      updateRB.setSelected(Trigger.strEventUpdate.equals(trigger.getEvent()));
      rowRB.setSelected(Trigger.strGranularityRow.equals(trigger.getGranularity()));
      statementRB.setSelected(!rowRB.isSelected());
      // The stored action is trimmed for display and the comment is shown as stored. getChanges
      // trims both sides, so a stored comment "Payroll " against the text "Payroll" is not a
      // change.
      actionTA.setText(trigger.getSQLAction() == null ? "" : trigger.getSQLAction().trim());
      commentTA.setText(trigger.getComment() == null ? "" : trigger.getComment());
      // Everything except the comment is disabled; updateEnablement only re-enables fields while
      // trigger is null, so these stay locked.
      java.awt.Component[] fixed = { triggerName, tableName, beforeRB, afterRB, insertRB, deleteRB,
                                     updateRB, columnsTF, rowRB, statementRB, oldRowTF, newRowTF,
                                     oldTableTF, newTableTF };
      for (int i = 0; i < fixed.length; i++)
         fixed[i].setEnabled(false);
      actionTA.setEditable(false);
      updateEnablement();
   }

   /**
    * Shared setup that both public constructors run first, so every control exists before they
    * fill or lock it.
    */
   protected CreateTriggerDialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "CreateTriggerDialog");
      this.subsystem = subsystem;
      triggerName = new TriggerNamePanel(subsystem, this, this);
      triggerName.setObjectNameRequired(true);
      // The trigger name, table name, action and comment are the texts that missingInfo and
      // getChanges read, so the dialog listens to their documents.
      triggerName.getObjectNameLTF().getDocument().addDocumentListener(this);
      tableName = new TableNamePanel(subsystem, this, this);
      tableName.setObjectNameRequired(true);
      tableName.getObjectNameLTF().getDocument().addDocumentListener(this);

      // Each ButtonGroup keeps its choices exclusive; the defaults are AFTER, INSERT and FOR EACH
      // ROW.
      ButtonGroup time = new ButtonGroup();
      beforeRB = radio(strBefore, time, false);
      afterRB = radio(strAfter, time, true);
      ButtonGroup event = new ButtonGroup();
      insertRB = radio(strInsert, event, true);
      deleteRB = radio(strDelete, event, false);
      updateRB = radio(strUpdate, event, false);
      columnsTF = new JTextField(30);
      ButtonGroup granularity = new ButtonGroup();
      rowRB = radio(strRow, granularity, true);
      statementRB = radio(strStatement, granularity, false);
      oldRowTF = new JTextField(12);
      newRowTF = new JTextField(12);
      oldTableTF = new JTextField(12);
      newTableTF = new JTextField(12);
      actionTA = new JTextArea(10, 60);
      actionTA.getDocument().addDocumentListener(this);
      commentTA = new JTextArea(2, 60);
      commentTA.setLineWrap(true);
      commentTA.getDocument().addDocumentListener(this);

      JPanel names = new JPanel(new GridLayout(2, 1, 0, 5));
      names.add(titled(strTrigger, triggerName));
      names.add(titled(strTable, tableName));
      JPanel timeP = titled(strTime, row(new java.awt.Component[] { beforeRB, afterRB }));
      JPanel upd = new JPanel(new BorderLayout(5, 0));
      upd.add("West", updateRB);
      // The column list sits beside UPDATE because it applies only to that event, and
      // updateEnablement disables it for the others.
      upd.add("Center", labeled(strColumns, columnsTF));
      JPanel eventP = titled(strEvent, column(new java.awt.Component[] { insertRB, deleteRB, upd }));
      JPanel granP = titled(strGranularity, row(new java.awt.Component[] { rowRB, statementRB }));
      JPanel corr = new JPanel(new GridLayout(2, 2, 5, 5));
      corr.add(labeled(strOldRow, oldRowTF));
      corr.add(labeled(strNewRow, newRowTF));
      corr.add(labeled(strOldTable, oldTableTF));
      corr.add(labeled(strNewTable, newTableTF));
      JPanel definition = new JPanel(new BorderLayout(0, 5));
      definition.add("North", names);
      definition.add("Center", column(new java.awt.Component[] { timeP, eventP, granP, corr }));
      definition.setBorder(new EmptyBorder(5, 5, 5, 5));

      JPanel action = new JPanel(new BorderLayout(0, 5));
      JPanel a = new JPanel(new BorderLayout(0, 3));
      a.add("North", new JLabel(strAction));
      a.add("Center", new JScrollPane(actionTA));
      JPanel c = new JPanel(new BorderLayout(0, 3));
      c.add("North", new JLabel(strComment));
      c.add("Center", new JScrollPane(commentTA));
      action.add("Center", a);
      action.add("South", c);
      action.setBorder(new EmptyBorder(5, 5, 5, 5));

      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(strDefinitionTab, CMDef.pinBorderPaneNW(definition));
      tabs.addTab(strActionTab, action);
      setClient(tabs);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   /**
    * Puts the button in group with the shared choice command and the dialog as listener, so any
    * click reaches actionPerformed.
    */
   protected JRadioButton radio(String text, ButtonGroup group, boolean selected)
   {
      JRadioButton rb = new JRadioButton(text);
      CMDef.setRadioButton(rb, group, selected);
      rb.setActionCommand(choiceCommand);
      rb.addActionListener(this);
      return rb;
   }

   static JPanel titled(String title, java.awt.Component c)
   {
      JPanel p = new JPanel(new BorderLayout());
      p.add("Center", c);
      p.setBorder(new TitledBorder(title));
      return p;
   }

   /**
    * Places the items side by side in equal cells, one row of items.length columns.
    */
   static JPanel row(java.awt.Component[] items)
   {
      JPanel p = new JPanel(new GridLayout(1, items.length));
      for (int i = 0; i < items.length; i++)
         p.add(items[i]);
      return p;
   }

   /**
    * Stacks the items in equal-height cells with 3 pixels between them.
    */
   static JPanel column(java.awt.Component[] items)
   {
      JPanel p = new JPanel(new GridLayout(items.length, 1, 0, 3));
      for (int i = 0; i < items.length; i++)
         p.add(items[i]);
      return p;
   }

   static JPanel labeled(String label, java.awt.Component c)
   {
      JPanel p = new JPanel(new BorderLayout(5, 0));
      p.add("West", new JLabel(label));
      p.add("Center", c);
      return p;
   }

   /**
    * The trigger the dialog describes (for a create).
    */
   protected Trigger getTriggerValues()
   {
      // Each call builds a new Trigger from the current controls; names are trimmed, so blank
      // padding does not reach the SQL.
      Trigger t = new Trigger(subsystem, triggerName.getObjectName().trim());
      t.setSchema(triggerName.getOwnerName().trim());
      t.setTBOwner(tableName.getOwnerName().trim());
      t.setTBName(tableName.getObjectName().trim());
      t.setTime(beforeRB.isSelected() ? Trigger.strTimeBefore : Trigger.strTimeAfter);
      // UPDATE is tested before DELETE and INSERT is the fallback, so the event is always one of
      // the three values.
      t.setEvent(updateRB.isSelected() ? Trigger.strEventUpdate
                 : deleteRB.isSelected() ? Trigger.strEventDelete : Trigger.strEventInsert);
      Vector cols = new Vector();
      // Columns are read only for UPDATE and only when the field is not blank. Text left in the
      // disabled field under another event is ignored, and an empty vector is set. "SALARY, BONUS"
      // yields SALARY and BONUS once each piece is trimmed.
      if (updateRB.isSelected() && columnsTF.getText().trim().length() > 0)
      {
         Vector parts = CMUtil.getVectorFromStr(columnsTF.getText().trim(), ",");
         for (int i = 0; i < parts.size(); i++)
            cols.addElement(((String) parts.elementAt(i)).trim());
      }
      t.setEventColumns(cols);
      t.setGranularity(rowRB.isSelected() ? Trigger.strGranularityRow : Trigger.strGranularityStatement);
      // A blank correlation name becomes an empty string, not null.
      t.setOldRowCorrName(oldRowTF.getText().trim());
      t.setNewRowCorrName(newRowTF.getText().trim());
      t.setOldTableCorrName(oldTableTF.getText().trim());
      t.setNewTableCorrName(newTableTF.getText().trim());
      t.setAction(actionTA.getText().trim());
      t.setComment(commentTA.getText().trim());
      return t;
   }

   /**
    * Only the comment can change, so the table holds at most one KEY_Comment entry with the new
    * trimmed text, and an empty table means nothing to alter. It reads trigger, so it is called
    * only in alter mode.
    */
   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      String old = (trigger.getComment() == null) ? "" : trigger.getComment().trim();
      if (!commentTA.getText().trim().equals(old))
         h.put(Trigger.KEY_Comment, commentTA.getText().trim());
      return h;
   }

   /**
    * True disables OK and SQL. In alter mode it means the comment is unchanged. In create mode it
    * means the trigger name, table name or action is blank; the owners, columns and correlation
    * names may stay empty.
    */
   public boolean missingInfo()
   {
      if (trigger != null)
         return getChanges().isEmpty();
      return triggerName.getObjectName().trim().length() == 0
             || tableName.getObjectName().trim().length() == 0
             || actionTA.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      if (trigger == null)
      {
         // Only in create mode does the column list follow UPDATE; in alter mode the constructor's
         // locks stay.
         columnsTF.setEnabled(updateRB.isSelected());
         // Table correlation names exist only for AFTER triggers.
         oldTableTF.setEnabled(afterRB.isSelected());
         newTableTF.setEnabled(afterRB.isSelected());
      }
      boolean ok = !missingInfo();
      // OK and SQL share one condition, so SQL can only be shown for input that OK would accept.
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * The object being altered; null in create mode.
    */
   protected Object altered()
   {
      return trigger;
   }

   /**
    * A fresh Trigger read from the controls on every call.
    */
   protected Object newObject()
   {
      return getTriggerValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      // Delegates the create to the new Trigger, passing the dialog.
      return ((Trigger) created).create(this);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      // Passes the table from getChanges to the existing trigger.
      return trigger.alter(this, changes);
   }

   /** SQL: a trigger's statements are built, not run against the dialog. */
   protected void showSQL()
   {
      // Alter mode lists the statements for the comment change from getChanges, while create mode
      // builds them from a fresh Trigger read from the controls.
      ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
      Context context = new Context(this);
      if (trigger != null)
         ssd.addSQL(trigger.buildAlterSQL(context, getChanges()));
      else
         ssd.addSQL(getTriggerValues().buildCreateSQL(context));
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Radio choices only change enablement; OK, SQL and the other dialog buttons go to the
      // superclass.
      if (cmd.equals(choiceCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }
}
