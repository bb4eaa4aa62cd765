/*
 * Edits one stored procedure row in a three-tab dialog: general fields, a parameter list and
 * options. The protected constructor builds every control. The public constructors then either
 * preset the authorization id for a new procedure, or load a Procedure's values, lock its key
 * fields and split its parameter text into list entries. Each edit ends in updateEnablement, which
 * uses missingInfo to gate the OK and SQL buttons. For the base dialog, newObject builds a
 * Procedure from the fields, and alter passes the changed columns from getChanges to the loaded
 * procedure.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Dialog for a DB2 V5 stored procedure, a row of SYSIBM.SYSPROCEDURES: its name, authorization
 * id, LU name, load module, linkage, collection, language, limits, run options, parameters
 * (added and changed through CreateProcParmDialog, one text such as "P1 DECIMAL(7,2) IN" a
 * parameter), result sets, WLM environment, program type, security and commit on return.
 * Created from the folder it inserts the row (and adds the procedure to the folder); opened on a
 * procedure it updates the changed columns. SQL shows the statement. Opened on a procedure it
 * shows itself.
 */
public class ProcedureDialog extends CreateAlterDialog390
   implements ListSelectionListener, D391StringPoolValues
{
   static final String strName = D391StringPool.get(318);
   static final String strAuthid = D391StringPool.get(319);
   static final String strLUName = D391StringPool.get(320);
   static final String strLoadMod = D391StringPool.get(321);
   static final String strLinkage = D391StringPool.get(322);
   static final String strCollID = D391StringPool.get(323);
   static final String strLanguage = D391StringPool.get(324);
   static final String strASUTime = D391StringPool.get(325);
   static final String strStayRes = D391StringPool.get(326);
   static final String strRunOpts = D391StringPool.get(327);
   static final String strParms = D391StringPool.get(328);
   static final String strResultSets = D391StringPool.get(329);
   static final String strWLMEnv = D391StringPool.get(330);
   static final String strPgmType = D391StringPool.get(331);
   static final String strExtSec = D391StringPool.get(332);
   static final String strCommit = D391StringPool.get(333);
   static final String strAdd = D391StringPool.get(334);
   static final String strChange = D391StringPool.get(335);
   static final String strRemove = D391StringPool.get(336);
   static final String strAddParmTitle = D391StringPool.get(337);
   static final String strChangeParmTitle = D391StringPool.get(338);
   static final String strGeneralTab = D391StringPool.get(339);
   static final String strParmsTab = D391StringPool.get(340);
   static final String strOptionsTab = D391StringPool.get(341);
   static final String strProgressMsg = D391StringPool.get(342);
   static final String strProgressTitle = D391StringPool.get(343);

   /**
    * Action commands of the three parameter buttons, which actionPerformed tells apart from the
    * base dialog's commands.
    */
   static final String addCommand = "PD.A";
   static final String changeCommand = "PD.C";
   static final String removeCommand = "PD.R";

   /**
    * Null when the dialog is created from the folder and set when editing; this switches
    * missingInfo to comparing against it.
    */
   protected Procedure procedure;
   protected JTextField nameTF, authidTF, luNameTF, loadModTF, collIDTF, asuTimeTF, runOptsTF,
                        resultSetsTF, wlmEnvTF;
   protected JComboBox linkageCB, languageCB, stayResCB, pgmTypeCB, extSecCB, commitCB;
   /**
    * Parameter texts shown in parmList; getParmListText joins them back into one string.
    */
   protected DefaultListModel parms = new DefaultListModel();
   protected JList parmList;
   protected JButton addBtn, changeBtn, removeBtn;

   public ProcedureDialog(JFrame parent, ObjectCollection_390 folder, String title)
   {
      this(parent, folder.getSubsystem(), title);
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      // A new procedure starts with the connection's user id, upper-cased, as its authorization
      // id.
      authidTF.setText(subsystem.getConnectionPoolManager().getUserInfo().userid.toUpperCase());
      updateEnablement();
   }

   public ProcedureDialog(JFrame parent, Procedure procedure, String title)
   {
      this(parent, procedure.getSubsystem(), title);
      this.procedure = procedure;
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      nameTF.setText(procedure.getName().trim());
      authidTF.setText(t(procedure.getAuthID()));
      luNameTF.setText(t(procedure.getLUName()));
      // Name, authorization id and LU name are locked, and they are not among the changes
      // getChanges reports.
      nameTF.setEnabled(false);
      authidTF.setEnabled(false);
      luNameTF.setEnabled(false);
      loadModTF.setText(t(procedure.getLoadMod()));
      linkageCB.setSelectedItem(t(procedure.getLinkage()));
      collIDTF.setText(t(procedure.getCollID()));
      languageCB.setSelectedItem(t(procedure.getLanguage()));
      // Numeric columns are shown as decimal text; number() reads them back, giving 0 for text
      // that does not parse.
      asuTimeTF.setText(String.valueOf(procedure.getASUTime()));
      stayResCB.setSelectedItem(t(procedure.getStayRes()));
      runOptsTF.setText(t(procedure.getRunOpts()));
      resultSetsTF.setText(String.valueOf(procedure.getResultSets()));
      wlmEnvTF.setText(t(procedure.getWLMEnv()));
      pgmTypeCB.setSelectedItem(t(procedure.getPgmType()));
      extSecCB.setSelectedItem(t(procedure.getExtSec()));
      commitCB.setSelectedItem(t(procedure.getCommit()));
      // Splits the stored parameter list at top-level commas only. depth counts open parentheses,
      // so "P1 DECIMAL(7,2) IN, P2 CHAR(8) OUT" becomes "P1 DECIMAL(7,2) IN" and "P2 CHAR(8) OUT"
      // instead of breaking inside (7,2).
      String list = t(procedure.getParmList());
      if (list.length() > 0)
      {
         int depth = 0, start = 0;
         for (int i = 0; i <= list.length(); i++)
         {
            // Going one step past the end and treating that position as a comma flushes the last
            // parameter. The i == length test forces this final split even when the parentheses
            // were left unbalanced.
            char c = (i < list.length()) ? list.charAt(i) : ',';
            if (c == '(')
               depth++;
            else if (c == ')')
               depth--;
            else if (c == ',' && (depth <= 0 || i == list.length()))
            {
               String p = list.substring(start, i).trim();
               // Empty pieces, such as those from ",," or a trailing comma, are dropped.
               if (p.length() > 0)
                  parms.addElement(p);
               start = i + 1;
            }
         }
      }
      updateEnablement();
      // Only the editing constructor shows the dialog; the folder constructor leaves that to its
      // caller.
      setVisible(true);
   }

   protected ProcedureDialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "ProcedureDialog");
      this.subsystem = subsystem;
      // Text fields are made through text(), so each typed change reaches this dialog as a
      // document listener.
      nameTF = text(18);
      authidTF = text(8);
      luNameTF = text(8);
      loadModTF = text(8);
      collIDTF = text(18);
      asuTimeTF = text(10);
      // Numeric fields start at "0", so an untouched new procedure carries zero rather than empty
      // text.
      asuTimeTF.setText("0");
      runOptsTF = text(40);
      resultSetsTF = text(5);
      resultSetsTF.setText("0");
      wlmEnvTF = text(18);
      linkageCB = new JComboBox(new String[] { "", "N" });
      languageCB = new JComboBox(new String[] { "ASSEMBLE", "C", "COBOL", "PLI" });
      stayResCB = new JComboBox(new String[] { "", "Y" });
      pgmTypeCB = new JComboBox(new String[] { "M", "S" });
      extSecCB = new JComboBox(new String[] { "N", "Y" });
      commitCB = new JComboBox(new String[] { "N", "Y" });

      // grid pairs each label with the component at the same index, so the two arrays must keep
      // the same order and length.
      JPanel general = grid(new String[] { strName, strAuthid, strLUName, strLoadMod, strCollID,
                                           strLanguage },
                            new java.awt.Component[] { nameTF, authidTF, luNameTF, loadModTF,
                                                       collIDTF, languageCB });
      parmList = new JList(parms);
      parmList.setVisibleRowCount(8);
      parmList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      parmList.addListSelectionListener(this);
      addBtn = button(strAdd, addCommand);
      changeBtn = button(strChange, changeCommand);
      removeBtn = button(strRemove, removeCommand);
      JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      JPanel parmPanel = new JPanel(new BorderLayout(5, 5));
      parmPanel.add("North", new JLabel(strParms));
      parmPanel.add("Center", new JScrollPane(parmList));
      parmPanel.add("East", CMDef.pinBorderPaneNW(buttons));
      parmPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      JPanel options = grid(new String[] { strLinkage, strASUTime, strStayRes, strRunOpts,
                                           strResultSets, strWLMEnv, strPgmType, strExtSec, strCommit },
                            new java.awt.Component[] { linkageCB, asuTimeTF, stayResCB, runOptsTF,
                                                       resultSetsTF, wlmEnvTF, pgmTypeCB, extSecCB,
                                                       commitCB });
      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(strGeneralTab, general);
      tabs.addTab(strParmsTab, parmPanel);
      tabs.addTab(strOptionsTab, options);
      setClient(tabs);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   /**
    * Null-safe trim used wherever a catalog value is shown or compared, so null and blank-padded
    * values match their trimmed text.
    */
   static String t(String s)
   {
      return (s == null) ? "" : s.trim();
   }

   protected JTextField text(int columns)
   {
      JTextField tf = new JTextField(columns);
      tf.getDocument().addDocumentListener(this);
      return tf;
   }

   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   /**
    * Lays the labels in a left column and their fields in a centre column of equal-height rows
    * with 5-pixel gaps, pinned to the top left. A fields array shorter than labels throws
    * ArrayIndexOutOfBoundsException.
    */
   static JPanel grid(String[] labels, java.awt.Component[] fields)
   {
      JPanel l = new JPanel(new GridLayout(labels.length, 1, 0, 5));
      JPanel f = new JPanel(new GridLayout(labels.length, 1, 0, 5));
      for (int i = 0; i < labels.length; i++)
      {
         l.add(new JLabel(labels[i]));
         f.add(fields[i]);
      }
      l.setBorder(new EmptyBorder(0, 0, 0, 5));
      JPanel p = new JPanel(new BorderLayout());
      p.add("West", l);
      p.add("Center", f);
      p.setBorder(new EmptyBorder(5, 5, 5, 5));
      return CMDef.pinBorderPaneNW(p);
   }

   /**
    * The parameter selected in the list, for the change dialog.
    */
   public String getCurrentParm()
   {
      // Returns empty text rather than null when nothing is selected.
      Object o = parmList.getSelectedValue();
      return (o == null) ? "" : o.toString();
   }

   public void addParm(String parm)
   {
      // Stored trimmed, so the joined list and the comparison in getChanges ignore surrounding
      // blanks.
      parms.addElement(parm.trim());
      updateEnablement();
   }

   public void changeParm(String parm)
   {
      // Replaces the selected entry. With no selection the text is dropped and only the buttons
      // are refreshed.
      int i = parmList.getSelectedIndex();
      if (i >= 0)
         parms.setElementAt(parm.trim(), i);
      updateEnablement();
   }

   protected String getParmListText()
   {
      // Joins the entries with ", ", the form the constructor splits again. For example, entries
      // "A INT IN" and "B INT OUT" give "A INT IN, B INT OUT".
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < parms.size(); i++)
         s.append(i > 0 ? ", " : "").append(parms.elementAt(i));
      return s.toString();
   }

   static int number(JTextField tf)
   {
      // Empty or unparseable text counts as 0, for example "12a" or "", and so does a value beyond
      // int range.
      try
      {
         return Integer.parseInt(tf.getText().trim());
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   protected Procedure getProcedureValues()
   {
      // Builds a fresh Procedure from the trimmed fields and selections, leaving the loaded one
      // untouched.
      return new Procedure(subsystem, nameTF.getText().trim(), authidTF.getText().trim(),
                           luNameTF.getText().trim(), loadModTF.getText().trim(),
                           (String) linkageCB.getSelectedItem(), collIDTF.getText().trim(),
                           (String) languageCB.getSelectedItem(), number(asuTimeTF),
                           (String) stayResCB.getSelectedItem(), runOptsTF.getText().trim(),
                           getParmListText(), number(resultSetsTF), wlmEnvTF.getText().trim(),
                           (String) pgmTypeCB.getSelectedItem(), (String) extSecCB.getSelectedItem(),
                           (String) commitCB.getSelectedItem());
   }

   /**
    * The changed columns, under Procedure's alter keys.
    */
   protected Hashtable getChanges()
   {
      // Each column is compared as trimmed text against the loaded procedure, and only differences
      // are put, so an empty table means nothing changed. Numbers go through number() first, so an
      // ASU time field holding "abc" compares as "0".
      Hashtable h = new Hashtable();
      changed(h, "newLOADMOD", loadModTF.getText().trim(), procedure.getLoadMod());
      changed(h, "newLINKAGE", (String) linkageCB.getSelectedItem(), procedure.getLinkage());
      changed(h, "newCOLLID", collIDTF.getText().trim(), procedure.getCollID());
      changed(h, "newLANGUAGE", (String) languageCB.getSelectedItem(), procedure.getLanguage());
      changed(h, "newASUTIME", String.valueOf(number(asuTimeTF)), String.valueOf(procedure.getASUTime()));
      changed(h, "newSTAYRESIDENT", (String) stayResCB.getSelectedItem(), procedure.getStayRes());
      changed(h, "newRUNOPTS", runOptsTF.getText().trim(), procedure.getRunOpts());
      changed(h, "newPARMLIST", getParmListText(), procedure.getParmList());
      changed(h, "newRESULTSETS", String.valueOf(number(resultSetsTF)), String.valueOf(procedure.getResultSets()));
      changed(h, "newWLMENV", wlmEnvTF.getText().trim(), procedure.getWLMEnv());
      changed(h, "newPGMTYPE", (String) pgmTypeCB.getSelectedItem(), procedure.getPgmType());
      changed(h, "newEXTSECURITY", (String) extSecCB.getSelectedItem(), procedure.getExtSec());
      changed(h, "newCOMMITONRETURN", (String) commitCB.getSelectedItem(), procedure.getCommit());
      return h;
   }

   static void changed(Hashtable h, String key, String value, String old)
   {
      // Null and blank-padded values compare equal to their trimmed text, and the stored value is
      // trimmed too.
      if (!t(value).equals(t(old)))
         h.put(key, t(value));
   }

   public boolean missingInfo()
   {
      // When editing, the dialog counts as incomplete until some column differs from the database.
      // When creating, a name and a load module are required.
      if (procedure != null)
         return getChanges().isEmpty();
      return nameTF.getText().trim().length() == 0 || loadModTF.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      // Returns until the constructor has built parmList, because the text fields exist and can
      // change before it does.
      if (parmList == null)
         return;
      // Change and Remove need a selected parameter.
      boolean selected = parmList.getSelectedIndex() >= 0;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   protected Object altered()
   {
      return procedure;
   }

   protected Object newObject()
   {
      return getProcedureValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((Procedure) created).create(this, sql);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      return procedure.alter(this, changes, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Add and Change open the parameter dialog, Change with the extra true argument. Remove
      // deletes the selected entry in place, and any other command goes to the base dialog.
      String cmd = e.getActionCommand();
      if (cmd.equals(addCommand))
         new CreateProcParmDialog(this, strAddParmTitle).setVisible(true);
      else if (cmd.equals(changeCommand))
         new CreateProcParmDialog(this, strChangeParmTitle, true).setVisible(true);
      else if (cmd.equals(removeCommand))
      {
         int i = parmList.getSelectedIndex();
         if (i >= 0)
            parms.removeElementAt(i);
         updateEnablement();
      }
      else
         super.actionPerformed(e);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // A new selection re-enables Change and Remove and rechecks the OK and SQL buttons.
      updateEnablement();
   }
}
