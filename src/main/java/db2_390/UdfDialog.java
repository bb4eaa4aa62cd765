/*
 * Builds and runs the create or alter dialog for an external user-defined function. The folder
 * constructor opens an empty form for a new function. The Udf constructor loads an existing
 * function's options and locks its identity and lists, and from then on only option edits matter.
 * Parameter, column, return and cast-from values come back from ParmDialog through addParm and
 * changeParm, routed by list number. Every text field, check box, combo box and list selection
 * ends in updateEnablement, which enables OK and SQL by missingInfo; create builds a Udf from the
 * fields, while alter sends the getChanges table.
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
 * Dialog for an external user-defined function, scalar or table: schema, name, specific name,
 * parameters, the return type (with an optional CAST FROM type) or the returned table's columns,
 * all defined through ParmDialog, and the external options (external name, language, SQL access,
 * deterministic, null call, external action, scratchpad, final call, parallel, DBINFO,
 * cardinality, collection, WLM environment, limits, stay resident, program type, security, run
 * options) and a comment. Opened on a function it alters the changed options. SQL shows the
 * statements.
 */
public class UdfDialog extends CreateAlterDialog390
   implements ListSelectionListener, ParmInterface, D391StringPoolValues
{
   /**
    * Label and title texts, read once from D391StringPool when the class loads; the numbers are
    * pool keys.
    */
   static final String strSchema = D391StringPool.get(660);
   static final String strName = D391StringPool.get(661);
   static final String strSpecific = D391StringPool.get(662);
   static final String strComment = D391StringPool.get(663);
   static final String strParms = D391StringPool.get(664);
   static final String strReturns = D391StringPool.get(665);
   static final String strCastFrom = D391StringPool.get(666);
   static final String strColumns = D391StringPool.get(667);
   static final String strExtName = D391StringPool.get(668);
   static final String strLanguage = D391StringPool.get(669);
   static final String strSqlType = D391StringPool.get(670);
   static final String strDeterm = D391StringPool.get(671);
   static final String strNullCall = D391StringPool.get(672);
   static final String strExtAction = D391StringPool.get(673);
   static final String strScratchpad = D391StringPool.get(674);
   static final String strFinalCall = D391StringPool.get(675);
   static final String strParallel = D391StringPool.get(676);
   static final String strDbinfo = D391StringPool.get(677);
   static final String strCardinality = D391StringPool.get(678);
   static final String strCollID = D391StringPool.get(679);
   static final String strWlm = D391StringPool.get(680);
   static final String strWlmNest = D391StringPool.get(681);
   static final String strLimit = D391StringPool.get(682);
   static final String strStayRes = D391StringPool.get(683);
   static final String strPgmType = D391StringPool.get(684);
   static final String strExtSec = D391StringPool.get(685);
   static final String strRunOpts = D391StringPool.get(686);
   static final String strAdd = D391StringPool.get(687);
   static final String strChange = D391StringPool.get(688);
   static final String strRemove = D391StringPool.get(689);
   static final String strParmTitle = D391StringPool.get(690);
   static final String strGeneralTab = D391StringPool.get(691);
   static final String strParmsTab = D391StringPool.get(692);
   static final String strReturnsTab = D391StringPool.get(693);
   static final String strOptionsTab = D391StringPool.get(694);
   static final String strProgressMsg = D391StringPool.get(695);
   static final String strProgressTitle = D391StringPool.get(696);

   /** ParmDialog list numbers: parameters, return type, cast-from type, table columns. */
   static final int PARMS = 1, RETURN = 2, CAST = 3, COLUMNS = 4;

   /**
    * Action command shared by every combo box and check box made through combo and check, so
    * actionPerformed can answer any option change with updateEnablement instead of passing it to
    * the superclass.
    */
   static final String optionCommand = "UD.O";

   /**
    * The function being altered, or null while creating; this null test is what switches the
    * dialog between create and alter behaviour throughout.
    */
   protected Udf udf;
   /**
    * True for a scalar function, which gets the return and cast-from fields; false for a table
    * function, which gets columnList instead, so columnList stays null in scalar dialogs.
    */
   protected boolean scalar;
   protected JTextField schemaTF, nameTF, specificTF, commentTF, extNameTF, scratchTF, cardTF,
                        collIDTF, wlmNameTF, limitTF, runOptsTF, returnTF, castTF;
   protected JComboBox languageCB, sqlTypeCB, pgmTypeCB, extSecCB;
   protected JCheckBox determCB, nullCallCB, extActionCB, scratchCB, finalCallCB, parallelCB,
                       dbinfoCB, wlmCB, wlmNestCB, limitCB, stayResCB, castCB;
   /**
    * parmList always exists; columnList is built only for table functions.
    */
   protected ParmList parmList, columnList;
   /**
    * Single return type and optional cast-from type of a scalar function, set only through
    * addParm; they stay null until the user defines them, and missingInfo keeps OK disabled while
    * they are null.
    */
   protected Parm retType, retCast;

   /**
    * A list of Parms with its texts and its add, change and remove buttons.
    */
   class ParmList extends JPanel implements ListSelectionListener, java.awt.event.ActionListener
   {
      /**
       * Tells ParmDialog which list it is editing, so its result comes back through addParm or
       * changeParm and is routed to this panel.
       */
      int listNum;
      /**
       * items holds the Parm objects and texts the matching display strings at the same indexes,
       * so every add, change and remove has to touch both.
       */
      Vector items = new Vector();
      DefaultListModel texts = new DefaultListModel();
      JList list = new JList(texts);
      JButton add = new JButton(strAdd), change = new JButton(strChange), remove = new JButton(strRemove);

      ParmList(String title, int listNum)
      {
         super(new BorderLayout(5, 5));
         this.listNum = listNum;
         list.setVisibleRowCount(6);
         list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         list.addListSelectionListener(this);
         JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
         buttons.add(add);
         buttons.add(change);
         buttons.add(remove);
         add.addActionListener(this);
         change.addActionListener(this);
         remove.addActionListener(this);
         add("North", new JLabel(title));
         add("Center", new JScrollPane(list));
         add("East", CMDef.pinBorderPaneNW(buttons));
         setBorder(new EmptyBorder(5, 5, 5, 5));
         // Sets the initial button states; with nothing selected yet, change and remove start
         // disabled.
         enableButtons();
      }

      void enableButtons()
      {
         // Parameters and columns can be edited only when creating; in an alter dialog all three
         // buttons stay disabled.
         boolean editable = udf == null;
         add.setEnabled(editable);
         change.setEnabled(editable && list.getSelectedIndex() >= 0);
         remove.setEnabled(editable && list.getSelectedIndex() >= 0);
      }

      public void valueChanged(ListSelectionEvent e)
      {
         enableButtons();
      }

      public void actionPerformed(ActionEvent e)
      {
         // Index of the single selected row, or -1, in which case change and remove do nothing.
         int i = list.getSelectedIndex();
         // Opens ParmDialog for a new entry, with kind 1 for parameters and 4 for columns; the
         // entry arrives later through addParm with this list's number.
         if (e.getSource() == add)
            new ParmDialog(UdfDialog.this, strParmTitle, listNum == PARMS ? 1 : 4, listNum).setVisible(true);
         else if (e.getSource() == change && i >= 0)
            new ParmDialog(UdfDialog.this, strParmTitle, (Parm) items.elementAt(i),
                           listNum == PARMS ? 1 : 4, listNum, false).setVisible(true);
         else if (e.getSource() == remove && i >= 0)
         {
            // Removes at the same index from both vectors to keep them parallel, then rechecks OK,
            // since a table function left with no columns is incomplete.
            items.removeElementAt(i);
            texts.removeElementAt(i);
            updateEnablement();
         }
      }

      void add(String text, Parm parm)
      {
         // Appends to the end of both vectors, keeping their indexes aligned.
         items.addElement(parm);
         texts.addElement(text);
      }

      void change(String text, Parm parm)
      {
         // Replaces whichever row is selected now, so the selection must still be the row that
         // opened the change dialog; with no selection the result is dropped.
         int i = list.getSelectedIndex();
         if (i >= 0)
         {
            items.setElementAt(parm, i);
            texts.setElementAt(text, i);
         }
      }
   }

   /**
    * Create mode: the schema defaults to the connection's user ID in upper case, and the help
    * panel is chosen by function kind, 1 for scalar and 3 for table.
    */
   public UdfDialog(JFrame parent, ObjectCollection_390 folder, String title, boolean scalar)
   {
      this(parent, folder.getSubsystem(), title, scalar);
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) (scalar ? 1 : 3), subsystem.getDB2Version()));
      schemaTF.setText(subsystem.getConnectionPoolManager().getUserInfo().userid.toUpperCase());
      updateEnablement();
   }

   /**
    * Alter mode: fills every field from the existing function, then disables schema, name and
    * specific name, which identify the function and are never altered here.
    */
   public UdfDialog(JFrame parent, Udf udf, String title, boolean scalar)
   {
      this(parent, udf.getSubsystem(), title, scalar);
      this.udf = udf;
      setHelpPanelID(HelpId390.genId((short) (scalar ? 2 : 4), subsystem.getDB2Version()));
      schemaTF.setText(udf.getSchema());
      nameTF.setText(udf.getName().trim());
      specificTF.setText(udf.getSpecName());
      schemaTF.setEnabled(false);
      nameTF.setEnabled(false);
      specificTF.setEnabled(false);
      commentTF.setText(udf.getComment());
      extNameTF.setText(udf.getExtName());
      languageCB.setSelectedItem(udf.getLanguage());
      sqlTypeCB.setSelectedItem(udf.getSqlType());
      // Catalog flags map to check boxes with different defaults: determinism, null call, external
      // action, final call and DBINFO are checked unless the value is N, while parallel needs A
      // and WLM nesting and stay resident need Y. getChanges normalises the originals the same
      // way, so an untouched box records no change; for example a null DBINFO value checks the box
      // and its original compares as Y.
      determCB.setSelected(!"N".equals(udf.getDeterm()));
      nullCallCB.setSelected(!"N".equals(udf.getNullCall()));
      extActionCB.setSelected(!"N".equals(udf.getExtAction()));
      finalCallCB.setSelected(!"N".equals(udf.getFinalCall()));
      parallelCB.setSelected("A".equals(udf.getParallel()));
      dbinfoCB.setSelected(!"N".equals(udf.getDbInfo()));
      collIDTF.setText(udf.getCollID());
      // The WLM box stands for a named environment, so it is checked when the function does not
      // use the default.
      wlmCB.setSelected(!udf.getIsWlmDefault());
      wlmNameTF.setText(udf.getWlmName());
      wlmNestCB.setSelected("Y".equals(udf.getWlmEnv()));
      stayResCB.setSelected("Y".equals(udf.getStayRes()));
      pgmTypeCB.setSelectedItem(udf.getProgType());
      extSecCB.setSelectedItem(udf.getExtSec());
      runOptsTF.setText(udf.getRtOptions());
      // A service limit or cardinality of -1 means none: the limit box is cleared and the text is
      // left empty.
      limitCB.setSelected(udf.getSvcLimit() != -1);
      limitTF.setText(udf.getSvcLimit() == -1 ? "" : String.valueOf(udf.getSvcLimit()));
      cardTF.setText(udf.getCard() == -1 ? "" : String.valueOf(udf.getCard()));
      // Only the return type's text is shown; retType itself stays null here, and missingInfo
      // checks it only when creating.
      if (udf.getRetType() != null)
         returnTF.setText(udf.getRetType().ddlGen());
      // Runs after every field holds the function's values, so in alter mode OK starts disabled
      // until an option differs.
      updateEnablement();
   }

   /**
    * Shared construction: builds every component and the tab layout before the public constructors
    * fill in values.
    */
   protected UdfDialog(JFrame parent, Subsystem subsystem, String title, boolean scalar)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "UdfDialog");
      this.subsystem = subsystem;
      this.scalar = scalar;
      // Fields made by text register this dialog as document listener, so typing reruns the
      // enablement checks.
      schemaTF = text(8);
      nameTF = text(18);
      specificTF = text(18);
      commentTF = text(40);
      extNameTF = text(8);
      scratchTF = text(6);
      cardTF = text(10);
      collIDTF = text(18);
      wlmNameTF = text(18);
      limitTF = text(10);
      runOptsTF = text(40);
      // The return and cast-from fields are read-only displays filled from ParmDialog, so they get
      // no document listener.
      returnTF = new JTextField(30);
      returnTF.setEditable(false);
      castTF = new JTextField(30);
      castTF.setEditable(false);
      // The chosen strings are used directly as option values by getUdfValues and getChanges.
      languageCB = combo(new String[] { "ASSEMBLE", "C", "COBOL", "PLI" });
      sqlTypeCB = combo(new String[] { "READS SQL DATA", "CONTAINS SQL", "NO SQL" });
      pgmTypeCB = combo(new String[] { "S", "M" });
      extSecCB = combo(new String[] { "DB2", "USER", "DEFINER" });
      determCB = check(strDeterm);
      nullCallCB = check(strNullCall);
      extActionCB = check(strExtAction);
      scratchCB = check(strScratchpad);
      finalCallCB = check(strFinalCall);
      parallelCB = check(strParallel);
      dbinfoCB = check(strDbinfo);
      wlmCB = check(strWlm);
      wlmNestCB = check(strWlmNest);
      limitCB = check(strLimit);
      stayResCB = check(strStayRes);
      castCB = check(strCastFrom);
      // Null call and external action start checked for a new function.
      nullCallCB.setSelected(true);
      extActionCB.setSelected(true);

      JPanel general = ProcedureDialog.grid(new String[] { strSchema, strName, strSpecific, strComment },
                                            new java.awt.Component[] { schemaTF, nameTF, specificTF, commentTF });
      parmList = new ParmList(strParms, PARMS);
      JPanel returns;
      // Scalar functions get the return type field with its button, the cast-from check box and a
      // cast row below; table functions get a column list in the same tab.
      if (scalar)
      {
         JButton retBtn = new JButton(strReturns);
         // UD.R and UD.C are handled in actionPerformed, which opens ParmDialog only when
         // creating.
         retBtn.setActionCommand("UD.R");
         retBtn.addActionListener(this);
         JButton castBtn = new JButton(strCastFrom);
         castBtn.setActionCommand("UD.C");
         castBtn.addActionListener(this);
         returns = ProcedureDialog.grid(new String[] { strReturns, "", "" },
                                        new java.awt.Component[] { returnTF, retBtn, castCB });
         JPanel cast = new JPanel(new BorderLayout(5, 0));
         cast.add("Center", castTF);
         cast.add("East", castBtn);
         returns.add("South", cast);
      }
      else
      {
         columnList = new ParmList(strColumns, COLUMNS);
         returns = columnList;
      }
      JPanel options = ProcedureDialog.grid(
            new String[] { strExtName, strLanguage, strSqlType, strScratchpad, strCardinality,
                           strCollID, strWlm, strLimit, strPgmType, strExtSec, strRunOpts },
            new java.awt.Component[] { extNameTF, languageCB, sqlTypeCB, scratchTF, cardTF, collIDTF,
                                       wlmNameTF, limitTF, pgmTypeCB, extSecCB, runOptsTF });
      // Check boxes fill a three-column grid row by row, above the labelled option fields.
      JPanel checks = new JPanel(new GridLayout(0, 3));
      JCheckBox[] boxes = { determCB, nullCallCB, extActionCB, scratchCB, finalCallCB, parallelCB,
                            dbinfoCB, wlmCB, wlmNestCB, limitCB, stayResCB };
      for (int i = 0; i < boxes.length; i++)
         checks.add(boxes[i]);
      JPanel optionPanel = new JPanel(new BorderLayout());
      optionPanel.add("North", checks);
      optionPanel.add("Center", options);

      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(strGeneralTab, general);
      tabs.addTab(strParmsTab, parmList);
      tabs.addTab(strReturnsTab, returns);
      tabs.addTab(strOptionsTab, optionPanel);
      setClient(tabs);
      // Standard button commands reach actionPerformed and fall through to the superclass.
      addButtonsActionListener(this);
      pack();
      trace.x();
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

   /*
    * ParmInterface
    */

   public void addParm(String text, Parm parm, int listNum)
   {
      // Routes a ParmDialog result by list number: list entries are appended, while the single
      // return and cast-from values are replaced and their text shown.
      if (listNum == PARMS)
         parmList.add(text, parm);
      else if (listNum == COLUMNS)
         columnList.add(text, parm);
      else if (listNum == RETURN)
      {
         retType = parm;
         returnTF.setText(text);
      }
      else if (listNum == CAST)
      {
         retCast = parm;
         castTF.setText(text);
      }
      updateEnablement();
   }

   public void changeParm(String text, Parm parm, int listNum)
   {
      // List entries replace the selected row; return and cast-from hold a single value, so
      // changing one is the same as setting it through addParm.
      if (listNum == PARMS)
         parmList.change(text, parm);
      else if (listNum == COLUMNS)
         columnList.change(text, parm);
      else
         addParm(text, parm, listNum);
      updateEnablement();
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /**
    * Parses the trimmed text, returning none on any NumberFormatException, which includes empty
    * text and values beyond int range; for example " 25 " gives 25 and "" gives none.
    */
   static int number(JTextField tf, int none)
   {
      try
      {
         return Integer.parseInt(tf.getText().trim());
      }
      catch (NumberFormatException e)
      {
         return none;
      }
   }

   protected Udf getUdfValues()
   {
      // Flags become Y or N and parallel A or D. An unchecked limit becomes -1, and so does an
      // unreadable one; an unchecked scratchpad becomes -1, while a checked one with an unreadable
      // size becomes 100. The WLM-default argument is the inverse of the WLM box. The vectors are
      // shallow clones, so later list edits do not change this Udf; the cast type goes in only for
      // a checked scalar, and the last argument is 1 for scalar and 2 for table.
      return new Udf(subsystem, schemaTF.getText().trim(), nameTF.getText().trim(), "", "",
                     specificTF.getText().trim(), extNameTF.getText().trim(), collIDTF.getText().trim(),
                     (String) sqlTypeCB.getSelectedItem(), (String) pgmTypeCB.getSelectedItem(),
                     determCB.isSelected() ? "Y" : "N", dbinfoCB.isSelected() ? "Y" : "N",
                     stayResCB.isSelected() ? "Y" : "N", nullCallCB.isSelected() ? "Y" : "N",
                     finalCallCB.isSelected() ? "Y" : "N", parallelCB.isSelected() ? "A" : "D",
                     limitCB.isSelected() ? number(limitTF, -1) : -1, commentTF.getText().trim(),
                     number(cardTF, -1), (String) extSecCB.getSelectedItem(),
                     extActionCB.isSelected() ? "Y" : "N",
                     scratchCB.isSelected() ? number(scratchTF, 100) : -1, !wlmCB.isSelected(),
                     wlmNameTF.getText().trim(), wlmNestCB.isSelected() ? "Y" : "N",
                     (String) languageCB.getSelectedItem(), runOptsTF.getText().trim(), "D",
                     (Vector) parmList.items.clone(), retType,
                     (scalar && castCB.isSelected()) ? retCast : null,
                     scalar ? new Vector() : (Vector) columnList.items.clone(), scalar ? 1 : 2);
   }

   /**
    * The changed options, under Udf's alter keys.
    */
   protected Hashtable getChanges()
   {
      // Each option's current value and normalised original are passed to ProcedureDialog.changed
      // under Udf's alter key, with the current value first.
      Hashtable h = new Hashtable();
      ProcedureDialog.changed(h, "Commnt", commentTF.getText(), udf.getComment());
      ProcedureDialog.changed(h, "CollID", collIDTF.getText(), udf.getCollID());
      ProcedureDialog.changed(h, "ExtNam", extNameTF.getText(), udf.getExtName());
      // Check-box originals are normalised with the same defaults the constructor used, so an
      // untouched box compares equal.
      ProcedureDialog.changed(h, "Determ", determCB.isSelected() ? "Y" : "N", "N".equals(udf.getDeterm()) ? "N" : "Y");
      ProcedureDialog.changed(h, "SqlTyp", (String) sqlTypeCB.getSelectedItem(), udf.getSqlType());
      ProcedureDialog.changed(h, "PrgTyp", (String) pgmTypeCB.getSelectedItem(), udf.getProgType());
      ProcedureDialog.changed(h, "Db2Inf", dbinfoCB.isSelected() ? "Y" : "N", "N".equals(udf.getDbInfo()) ? "N" : "Y");
      ProcedureDialog.changed(h, "StyRes", stayResCB.isSelected() ? "Y" : "N", "Y".equals(udf.getStayRes()) ? "Y" : "N");
      ProcedureDialog.changed(h, "NulCal", nullCallCB.isSelected() ? "Y" : "N", "N".equals(udf.getNullCall()) ? "N" : "Y");
      ProcedureDialog.changed(h, "FinCal", finalCallCB.isSelected() ? "Y" : "N", "N".equals(udf.getFinalCall()) ? "N" : "Y");
      ProcedureDialog.changed(h, "Parlel", parallelCB.isSelected() ? "A" : "D", "A".equals(udf.getParallel()) ? "A" : "D");
      // An unchecked or unreadable limit compares as -1, which matches a function that has no
      // limit.
      ProcedureDialog.changed(h, "SvcUnt", limitCB.isSelected() ? String.valueOf(number(limitTF, -1)) : "-1",
                              String.valueOf(udf.getSvcLimit()));
      // Cardinality is compared only for table functions, the only kind whose field is enabled;
      // empty text matches a stored -1.
      if (!scalar)
         ProcedureDialog.changed(h, "Cardin", cardTF.getText(), udf.getCard() == -1 ? "" : String.valueOf(udf.getCard()));
      ProcedureDialog.changed(h, "ExtSec", (String) extSecCB.getSelectedItem(), udf.getExtSec());
      ProcedureDialog.changed(h, "ExtAct", extActionCB.isSelected() ? "Y" : "N", "N".equals(udf.getExtAction()) ? "N" : "Y");
      ProcedureDialog.changed(h, "Langua", (String) languageCB.getSelectedItem(), udf.getLanguage());
      ProcedureDialog.changed(h, "RunOpt", runOptsTF.getText(), udf.getRtOptions());
      // WLM name and nesting are put together, and only while a named environment is checked and
      // one of them differs; clearing the box adds nothing.
      if (wlmCB.isSelected() && (!wlmNameTF.getText().trim().equals(udf.getWlmName())
                                 || wlmNestCB.isSelected() != "Y".equals(udf.getWlmEnv())))
      {
         h.put("WlmNam", wlmNameTF.getText().trim());
         h.put("WlmNst", wlmNestCB.isSelected() ? "Y" : "N");
      }
      return h;
   }

   public boolean missingInfo()
   {
      // When altering, info counts as missing while nothing has changed, so OK and SQL stay off
      // until an option differs.
      if (udf != null)
         return getChanges().isEmpty();
      // A new function needs a name and an external name; a scalar also needs a return type, plus
      // a cast-from type when that box is checked, and a table function needs at least one column.
      // Parameters are optional.
      if (nameTF.getText().trim().length() == 0 || extNameTF.getText().trim().length() == 0)
         return true;
      if (scalar)
         return retType == null || (castCB.isSelected() && retCast == null);
      return columnList.items.size() == 0;
   }

   protected void updateEnablement()
   {
      // Skips calls made before construction has created parmList and castCB.
      if (parmList == null || castCB == null)
         return;
      boolean editable = udf == null;
      // Cast-from and scratchpad size can be set only when creating, and cardinality only for
      // table functions; the WLM and limit fields follow their check boxes.
      castCB.setEnabled(editable);
      scratchTF.setEnabled(editable && scratchCB.isSelected());
      cardTF.setEnabled(!scalar);
      wlmNameTF.setEnabled(wlmCB.isSelected());
      wlmNestCB.setEnabled(wlmCB.isSelected());
      limitTF.setEnabled(limitCB.isSelected());
      parmList.enableButtons();
      if (columnList != null)
         columnList.enableButtons();
      // OK and SQL share one test, so SQL is offered only for a complete new function or a real
      // change.
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   /**
    * Returns the function under alteration, which is null in create mode.
    */
   protected Object altered()
   {
      return udf;
   }

   protected Object newObject()
   {
      // Builds the function to create from the current fields.
      return getUdfValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((Udf) created).create(this, sql);
   }

   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      // Uses udf, so it applies only in alter mode.
      return udf.alter(this, changes, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Return and cast-from editing opens ParmDialog only when creating: a blank dialog when no
      // value exists yet, otherwise the current value for change, with kinds 2 and 3 and the
      // RETURN or CAST list number.
      if (cmd.equals("UD.R") && udf == null)
      {
         if (retType == null)
            new ParmDialog(this, strReturns, 2, RETURN).setVisible(true);
         else
            new ParmDialog(this, strReturns, retType, 2, RETURN, false).setVisible(true);
      }
      else if (cmd.equals("UD.C") && udf == null)
      {
         if (retCast == null)
            new ParmDialog(this, strCastFrom, 3, CAST).setVisible(true);
         else
            new ParmDialog(this, strCastFrom, retCast, 3, CAST, false).setVisible(true);
      }
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      updateEnablement();
   }
}
