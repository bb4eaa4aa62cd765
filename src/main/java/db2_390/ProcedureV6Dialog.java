/*
 * Edits a CREATE PROCEDURE style procedure in three tabs: general fields, a parameter list, and
 * options with check boxes. Every combo box and check box reports the shared option command, so
 * each change reruns updateEnablement. updateEnablement enables the dependent fields and, through
 * missingInfo, the OK and SQL buttons. Parameters live twice, as Parm objects in parms and as
 * display text in parmTexts, kept at the same index by the ParmInterface callbacks and Remove. For
 * a create, getProcedureValues builds a ProcedureV6 from the controls; for an alter, getChanges
 * reports only the options that differ.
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
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Dialog for a stored procedure of DB2 V6 and later (CREATE PROCEDURE): schema and name,
 * parameters (each defined through ParmDialog with its IN, OUT or INOUT mode), external name,
 * language, parameter style, SQL access, result sets, collection, WLM environment, limits,
 * security, run options, commit on return and a comment. Opened on a procedure it shows itself
 * and alters the changed options (the parameters cannot change). SQL shows the statements.
 */
public class ProcedureV6Dialog extends CreateAlterDialog390
   implements ListSelectionListener, ParmInterface, D391StringPoolValues
{
   static final String strSchema = D391StringPool.get(382);
   static final String strName = D391StringPool.get(383);
   static final String strParms = D391StringPool.get(384);
   static final String strExtName = D391StringPool.get(385);
   static final String strLanguage = D391StringPool.get(386);
   static final String strParmStyle = D391StringPool.get(387);
   static final String strSqlData = D391StringPool.get(388);
   static final String strResultSets = D391StringPool.get(389);
   static final String strCollID = D391StringPool.get(390);
   static final String strWlm = D391StringPool.get(392);
   static final String strWlmNest = D391StringPool.get(393);
   static final String strLimit = D391StringPool.get(394);
   static final String strDeterm = D391StringPool.get(395);
   static final String strDbinfo = D391StringPool.get(396);
   static final String strStayRes = D391StringPool.get(397);
   static final String strPgmType = D391StringPool.get(398);
   static final String strExtSec = D391StringPool.get(399);
   static final String strRunOpts = D391StringPool.get(400);
   static final String strCommit = D391StringPool.get(401);
   static final String strComment = D391StringPool.get(402);
   static final String strAdd = D391StringPool.get(403);
   static final String strChange = D391StringPool.get(404);
   static final String strRemove = D391StringPool.get(405);
   static final String strAddParmTitle = D391StringPool.get(406);
   static final String strChangeParmTitle = D391StringPool.get(407);
   static final String strGeneralTab = D391StringPool.get(408);
   static final String strParmsTab = D391StringPool.get(409);
   static final String strOptionsTab = D391StringPool.get(410);
   static final String strProgressMsg = D391StringPool.get(411);
   static final String strProgressTitle = D391StringPool.get(412);

   static final String addCommand = "P6.A";
   static final String changeCommand = "P6.C";
   static final String removeCommand = "P6.R";
   /**
    * Shared by every combo box and check box, so actionPerformed needs a single branch to recheck
    * enablement.
    */
   static final String optionCommand = "P6.O";

   protected ProcedureV6 procedure;
   protected JTextField schemaTF, nameTF, extNameTF, resultSetsTF, collIDTF, wlmNameTF, limitTF,
                        runOptsTF, commentTF;
   protected JComboBox languageCB, parmStyleCB, sqlDataCB, pgmTypeCB, extSecCB;
   protected JCheckBox wlmCB, wlmNestCB, limitCB, determCB, dbinfoCB, stayResCB, commitCB;
   /**
    * parmTexts feeds parmList, and parms holds the matching Parm objects; an entry has the same
    * index in both.
    */
   protected DefaultListModel parmTexts = new DefaultListModel();
   protected Vector parms = new Vector();
   protected JList parmList;
   protected JButton addBtn, changeBtn, removeBtn;

   public ProcedureV6Dialog(JFrame parent, ObjectCollection_390 folder, String title)
   {
      this(parent, folder.getSubsystem(), title);
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      // A new procedure's schema defaults to the connection's user id in upper case.
      schemaTF.setText(subsystem.getConnectionPoolManager().getUserInfo().userid.toUpperCase());
      updateEnablement();
   }

   public ProcedureV6Dialog(JFrame parent, ProcedureV6 procedure, String title)
   {
      this(parent, procedure.getSubsystem(), title);
      this.procedure = procedure;
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      schemaTF.setText(t(procedure.getSchema()));
      nameTF.setText(t(procedure.getName()));
      schemaTF.setEnabled(false);
      nameTF.setEnabled(false);
      // The parameters of an existing procedure are fixed. Add is disabled here, and
      // updateEnablement keeps Change and Remove off while procedure is set.
      addBtn.setEnabled(false);
      extNameTF.setText(t(procedure.getExtName()));
      languageCB.setSelectedItem(t(procedure.getLanguage()));
      parmStyleCB.setSelectedItem(t(procedure.getParmStyle()));
      sqlDataCB.setSelectedItem(t(procedure.getSqlData()));
      resultSetsTF.setText(String.valueOf(procedure.getResultSets()));
      collIDTF.setText(t(procedure.getCollID()));
      // WLM is shown checked when the stored environment name is non-empty.
      wlmCB.setSelected(t(procedure.getWlmName()).length() > 0);
      wlmNameTF.setText(t(procedure.getWlmName()));
      // A Y/N flag is checked only for exactly "Y" after trimming; any other stored value leaves
      // the box clear.
      wlmNestCB.setSelected("Y".equals(t(procedure.getWlmNest())));
      // The limit box is checked only for a positive ASU time, so 0 reads as no limit.
      limitCB.setSelected(procedure.getASUTime() > 0);
      limitTF.setText(String.valueOf(procedure.getASUTime()));
      determCB.setSelected("Y".equals(t(procedure.getDeterm())));
      dbinfoCB.setSelected("Y".equals(t(procedure.getDbinfo())));
      stayResCB.setSelected("Y".equals(t(procedure.getStayRes())));
      pgmTypeCB.setSelectedItem(t(procedure.getPgmType()));
      extSecCB.setSelectedItem(t(procedure.getExtSec()));
      runOptsTF.setText(t(procedure.getRunOpts()));
      commitCB.setSelected("Y".equals(t(procedure.getCommit())));
      commentTF.setText(t(procedure.getComment()));
      updateEnablement();
      setVisible(true);
   }

   protected ProcedureV6Dialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "ProcedureV6Dialog");
      this.subsystem = subsystem;
      schemaTF = text(8);
      nameTF = text(18);
      extNameTF = text(8);
      resultSetsTF = text(5);
      // Result sets start at "0". The limit field starts empty, which number() reads as 0.
      resultSetsTF.setText("0");
      collIDTF = text(18);
      wlmNameTF = text(18);
      limitTF = text(10);
      runOptsTF = text(40);
      commentTF = text(40);
      languageCB = combo(new String[] { "ASSEMBLE", "C", "COBOL", "PLI", "JAVA" });
      parmStyleCB = combo(new String[] { "G", "N", "D" });
      sqlDataCB = combo(new String[] { "M", "R", "C", "N" });
      pgmTypeCB = combo(new String[] { "M", "S" });
      extSecCB = combo(new String[] { "D", "U", "C" });
      wlmCB = check(strWlm);
      wlmNestCB = check(strWlmNest);
      limitCB = check(strLimit);
      determCB = check(strDeterm);
      dbinfoCB = check(strDbinfo);
      stayResCB = check(strStayRes);
      commitCB = check(strCommit);

      JPanel general = ProcedureDialog.grid(new String[] { strSchema, strName, strExtName, strLanguage,
                                                           strComment },
                                            new java.awt.Component[] { schemaTF, nameTF, extNameTF,
                                                                       languageCB, commentTF });
      parmList = new JList(parmTexts);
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
      // The empty labels sit beside the check boxes, which carry their own text. The two arrays
      // must pair up index by index, 14 entries each.
      JPanel options = ProcedureDialog.grid(
            new String[] { strParmStyle, strSqlData, strResultSets, strCollID, strWlm, "",
                           strLimit, strPgmType, strExtSec, strRunOpts, "", "", "", "" },
            new java.awt.Component[] { parmStyleCB, sqlDataCB, resultSetsTF, collIDTF, wlmNameTF,
                                       wlmNestCB, limitTF, pgmTypeCB, extSecCB, runOptsTF, determCB,
                                       dbinfoCB, stayResCB, commitCB });
      // The WLM and limit check boxes sit in one row above the grid, while their name and limit
      // fields stay in the grid and are enabled by updateEnablement.
      JPanel optionsWithChecks = new JPanel(new BorderLayout());
      JPanel checks = new JPanel(new GridLayout(1, 2));
      checks.add(wlmCB);
      checks.add(limitCB);
      optionsWithChecks.add("North", checks);
      optionsWithChecks.add("Center", options);
      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(strGeneralTab, general);
      tabs.addTab(strParmsTab, parmPanel);
      tabs.addTab(strOptionsTab, optionsWithChecks);
      setClient(tabs);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   /**
    * Null-safe trim for catalog values, so null, blank-padded and trimmed text all compare equal.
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

   protected JComboBox combo(String[] items)
   {
      JComboBox cb = new JComboBox(items);
      // Each combo reports the option command when its selection changes, so the buttons are
      // rechecked.
      cb.setActionCommand(optionCommand);
      cb.addActionListener(this);
      return cb;
   }

   protected JCheckBox check(String text)
   {
      JCheckBox cb = new JCheckBox(text);
      cb.setActionCommand(optionCommand);
      cb.addActionListener(this);
      return cb;
   }

   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   /*
    * ParmInterface: the parameters defined in ParmDialog.
    */

   public void addParm(String text, Parm parm, int listNum)
   {
      // Appends to both lists together, so the new Parm and its text keep the same index.
      parms.addElement(parm);
      parmTexts.addElement(text);
      updateEnablement();
   }

   public void changeParm(String text, Parm parm, int listNum)
   {
      // Overwrites the selected entry in both lists; with nothing selected, the edit is dropped.
      int i = parmList.getSelectedIndex();
      if (i >= 0)
      {
         parms.setElementAt(parm, i);
         parmTexts.setElementAt(text, i);
      }
      updateEnablement();
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /**
    * Empty, non-numeric or out-of-range text gives 0, for example "5x" in the limit field.
    */
   static int number(JTextField tf)
   {
      try
      {
         return Integer.parseInt(tf.getText().trim());
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   protected ProcedureV6 getProcedureValues()
   {
      // The Vector of Parm objects is cloned, so the new procedure does not share the dialog's
      // list, though the Parm objects themselves are shared. Check boxes become "Y" or "N", and
      // WLM becomes "WLM" or "None".
      return new ProcedureV6(subsystem, schemaTF.getText().trim(), nameTF.getText().trim(), "", "",
                             extNameTF.getText().trim(), collIDTF.getText().trim(),
                             (String) sqlDataCB.getSelectedItem(), number(resultSetsTF),
                             (String) pgmTypeCB.getSelectedItem(), determCB.isSelected() ? "Y" : "N",
                             dbinfoCB.isSelected() ? "Y" : "N", stayResCB.isSelected() ? "Y" : "N",
                             commitCB.isSelected() ? "Y" : "N", limitCB.isSelected(), number(limitTF),
                             commentTF.getText().trim(), (String) extSecCB.getSelectedItem(),
                             wlmCB.isSelected() ? "WLM" : "None", wlmNameTF.getText().trim(),
                             wlmNestCB.isSelected() ? "Y" : "N", (String) languageCB.getSelectedItem(),
                             runOptsTF.getText().trim(), (String) parmStyleCB.getSelectedItem(),
                             (Vector) parms.clone());
   }

   /**
    * The changed options, under ProcedureV6's alter keys.
    */
   protected Hashtable getChanges()
   {
      // Each option is compared as trimmed text against the loaded procedure and put only when
      // different, so an empty table means no change.
      Hashtable h = new Hashtable();
      ProcedureDialog.changed(h, "Results", String.valueOf(number(resultSetsTF)),
                              String.valueOf(procedure.getResultSets()));
      // Raw field text is passed here, but changed trims it before comparing and storing.
      ProcedureDialog.changed(h, "ExtName", extNameTF.getText(), procedure.getExtName());
      ProcedureDialog.changed(h, "Lang", (String) languageCB.getSelectedItem(), procedure.getLanguage());
      ProcedureDialog.changed(h, "ParmSty", (String) parmStyleCB.getSelectedItem(), procedure.getParmStyle());
      // Flags are normalised on both sides: the stored value counts as "Y" only when it is exactly
      // "Y". A stored blank and an unchecked box therefore both compare as "N".
      ProcedureDialog.changed(h, "Determ", determCB.isSelected() ? "Y" : "N", t(procedure.getDeterm()).equals("Y") ? "Y" : "N");
      ProcedureDialog.changed(h, "SqlData", (String) sqlDataCB.getSelectedItem(), procedure.getSqlData());
      ProcedureDialog.changed(h, "Dbinfo", dbinfoCB.isSelected() ? "Y" : "N", t(procedure.getDbinfo()).equals("Y") ? "Y" : "N");
      ProcedureDialog.changed(h, "CollID", collIDTF.getText(), procedure.getCollID());
      ProcedureDialog.changed(h, "StayRes", stayResCB.isSelected() ? "Y" : "N", t(procedure.getStayRes()).equals("Y") ? "Y" : "N");
      ProcedureDialog.changed(h, "PgmType", (String) pgmTypeCB.getSelectedItem(), procedure.getPgmType());
      ProcedureDialog.changed(h, "ExtSec", (String) extSecCB.getSelectedItem(), procedure.getExtSec());
      ProcedureDialog.changed(h, "RunOpts", runOptsTF.getText(), procedure.getRunOpts());
      ProcedureDialog.changed(h, "Commit", commitCB.isSelected() ? "Y" : "N", t(procedure.getCommit()).equals("Y") ? "Y" : "N");
      ProcedureDialog.changed(h, "Comment", commentTF.getText(), procedure.getComment());
      // WLM is reported as one unit. Unchecking the box when a name is stored puts "None". A
      // checked box puts all three keys when the name or the nesting flag differs, and nothing is
      // put when neither differs.
      String wlmName = wlmNameTF.getText().trim();
      if (!wlmCB.isSelected() && t(procedure.getWlmName()).length() > 0)
         h.put("Wlm", "None");
      else if (wlmCB.isSelected() && (!wlmName.equals(t(procedure.getWlmName()))
                                      || wlmNestCB.isSelected() != "Y".equals(t(procedure.getWlmNest()))))
      {
         h.put("Wlm", "WLM");
         h.put("WlmName", wlmName);
         // The alter statement writes the plain name for "Y" and the (name,*) form otherwise.
         h.put("WlmNest", wlmNestCB.isSelected() ? "N" : "Y");
      }
      // The limit works the same way. Clearing the box when a positive ASU time is stored puts
      // IsLimit false, and a checked box with a different number puts IsLimit true and the new
      // Limit. For example, a checked box with "500" against a stored 0 puts true and "500".
      // IsLimit holds a Boolean, while every other value is a String.
      if (!limitCB.isSelected() && procedure.getASUTime() > 0)
         h.put("IsLimit", Boolean.FALSE);
      else if (limitCB.isSelected() && number(limitTF) != procedure.getASUTime())
      {
         h.put("IsLimit", Boolean.TRUE);
         h.put("Limit", String.valueOf(number(limitTF)));
      }
      return h;
   }

   public boolean missingInfo()
   {
      // Editing is incomplete until some option differs. A create needs a name, an external name,
      // and a WLM name when WLM is checked.
      if (procedure != null)
         return getChanges().isEmpty();
      return nameTF.getText().trim().length() == 0 || extNameTF.getText().trim().length() == 0
             || (wlmCB.isSelected() && wlmNameTF.getText().trim().length() == 0);
   }

   protected void updateEnablement()
   {
      // Returns until both parmList and commitCB exist, as the constructor fills text fields
      // before the list and check boxes are built.
      if (parmList == null || commitCB == null)
         return;
      // Change and Remove need a selection and a new procedure, which keeps an existing
      // procedure's parameters fixed.
      boolean selected = parmList.getSelectedIndex() >= 0 && procedure == null;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      // The WLM name and nesting controls and the limit field are enabled only while their check
      // box is on.
      wlmNameTF.setEnabled(wlmCB.isSelected());
      wlmNestCB.setEnabled(wlmCB.isSelected());
      limitTF.setEnabled(limitCB.isSelected());
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   protected Object altered()
   {
      // procedure is null when the dialog is created from the folder, so this returns null in that
      // case.
      return procedure;
   }

   protected Object newObject()
   {
      return getProcedureValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((ProcedureV6) created).create(this, sql);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      return procedure.alter(this, changes, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Add and Change open ParmDialog, Change with the selected Parm. Remove drops the entry from
      // both lists at the same index. The option command only rechecks enablement, and anything
      // else goes to the base dialog.
      if (cmd.equals(addCommand))
         new ParmDialog(this, strAddParmTitle, 7, 1, true).setVisible(true);
      else if (cmd.equals(changeCommand))
      {
         int i = parmList.getSelectedIndex();
         if (i >= 0)
            new ParmDialog(this, strChangeParmTitle, (Parm) parms.elementAt(i), 7, 1, true).setVisible(true);
      }
      else if (cmd.equals(removeCommand))
      {
         int i = parmList.getSelectedIndex();
         if (i >= 0)
         {
            parms.removeElementAt(i);
            parmTexts.removeElementAt(i);
         }
         updateEnablement();
      }
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // A new selection rechecks Change, Remove and the OK and SQL buttons.
      updateEnablement();
   }
}
