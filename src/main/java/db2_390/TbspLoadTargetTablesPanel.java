/*
 * Builds a two-part editor for the target tables of a tablespace load: the upper table holds one
 * TbspLoadTableObject per target table, and the lower table shows the "FIELDSPEC" vector of
 * whichever single upper row is selected. Selection changes in the upper table run
 * setListenerParams, which swaps the lower table's data and sets button states. Button clicks open
 * TbspLoadAddTblDlg or TbspLoadAddFldDlg, and the public addRow, chgRow, removeRow, addField,
 * chgField and removeField methods apply edited objects to the two tables. For DB2 versions other
 * than 5, the panel counts rows whose "RESUME" item is Integer 1 and switches the owning dialog's
 * statistics controls to match. After every table-row edit it re-evaluates the dialog's OK button,
 * and getValues hands the row list to TbspLoadParms.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * One actionPerformed serves all six buttons, so the source checks there must cover each button
 * created in the constructor.
 */
public class TbspLoadTargetTablesPanel extends JPanel implements ActionListener, D390StringPoolValues
{


  /**
   * Construct the panel where the target tables are specified.
   *
   */

   TbspLoadTargetTablesPanel(TbspLoadDialog dialog)
   {
     // The trace opened here is closed by trace.x() at the end of the constructor.
     CommonTrace trace = new NavTrace(this, "constructor");
     this.dialog = dialog;
     // Read once; it picks both where the upper model's rows come from and which TbspLoadAddTblDlg
     // constructor actionPerformed uses.
     isItInvokedFromDWC = dialog.isItFromDWC();
     db2Version = dialog.getDb2Version();
    //The following lines of code are for the Target Tables panel.
     setLayout(new BorderLayout());

     JLabel targetTablesLB =
       new JLabel(D390StringPool.get(997));

     table = new ObjectDataContainer();
     JScrollPane targetTablesScroll = new JScrollPane(table);
     JPanel targetTablesTableAndHeader = CMDef.giveTableWhiteBackground(targetTablesScroll, table);
     targetTablesScroll.setPreferredSize(new Dimension(500, 150));

     Vector objList;
     // Columns come from a version-5 object whatever the subsystem version; the column map chosen
     // below decides which of them are shown.
     TbspLoadTableObject obj =
       new TbspLoadTableObject(Subsystem.DB2VERSION_5);
     Vector targetTablesData = null;
     if(!isItInvokedFromDWC){
       objList = new Vector();
       model = new ObjectDataContainerModel(objList, obj.getColumns(null));
     }
     else{ // invoked from DWC
       targetTablesData = dialog.targetTablesData; // pick up the saved input data
       // initializeTabbedPane reads this flag to decide whether to seed a default row, so saved
       // rows are not joined by a duplicate; a null targetTablesData would fail on size().
       targetTablesDataHadData = targetTablesData.size()>0; // whether saved rows were supplied
       model = new ObjectDataContainerModel(targetTablesData, obj.getColumns(null));
     }
     isPartitionedTbsp = dialog.isPartitionedObj();

     // Three cases: a non-partitioned tablespace gets the nonpartitioned map, a partitioned one on
     // version 5 gets the version-5 map, and a partitioned one on any other version gets no column
     // map at all.
     if(!isPartitionedTbsp){
       model.setColumnMap(TbspLoadTableObject.nonpartTbspColumnMap);
       table.setProfileKey("d390TbspLoadTargetTablesPanel1");
     }
     else if((dialog.getDb2Version() == Subsystem.DB2VERSION_5)){
       model.setColumnMap(TbspLoadTableObject.v5PartTbspColumnMap);
       table.setProfileKey("d390TbspLoadTargetTablesPanel2");
     }
     else{
       table.setProfileKey("d390TbspLoadTargetTablesPanel3");
     }

     table.setModel(model);
     // Single selection lets getSelectedRow name the one row whose FIELDSPEC fills the lower
     // table.
     table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

     ListSelectionListener ListSelectionListenerTable =
       new ListSelectionListener()
       {
         public void valueChanged(ListSelectionEvent e)
         {
           // Every selection change re-syncs the upper buttons and reloads the lower table.
           setListenerParams();
         }
       };
       table.getSelectionModel().addListSelectionListener(ListSelectionListenerTable);

       JPanel buttonsPane2 = new JPanel();
       buttonsPane2.setLayout(new UIButtonbarLayout(false));

       addBtn = new JButton(D390StringPool.get(0));
       addBtn.setMnemonic(D390StringPool.getMnemonic(0));
       addBtn.addActionListener(this);

       chgBtn = new JButton(D390StringPool.get(2));
       chgBtn.setMnemonic(D390StringPool.getMnemonic(2));
       // Change and Remove stay disabled until CMDef.setEnabledBtns sees a selected row.
       chgBtn.setEnabled(false);
       chgBtn.addActionListener(this);

       removeBtn = new JButton(D390StringPool.get(10));
       removeBtn.setMnemonic(D390StringPool.getMnemonic(10));
       removeBtn.setEnabled(false);
       removeBtn.addActionListener(this);

       buttonsPane2.add(addBtn);
       buttonsPane2.add(chgBtn);
       buttonsPane2.add(removeBtn);

       targetTablesPane = new JPanel();
       // Kept as a field because addField, chgField and removeField repaint it.
       targetTablesPane = CMDef.addBorderPanes(targetTablesLB, null,
           targetTablesTableAndHeader, buttonsPane2, null);


     //The following lines of code are for the Target Table Fields panel.
     JLabel fieldSpecLB =
       new JLabel(D390StringPool.get(998));

     table2 = new ObjectDataContainer();
     table.setProfileKey("d390TbspLoadTargetTablesPanel4");
     JScrollPane tableFieldsScroll = new JScrollPane(table2);
     JPanel tableFieldsTableAndHeader = CMDef.giveTableWhiteBackground(tableFieldsScroll, table2);
     tableFieldsScroll.setPreferredSize(new Dimension(500, 150));

     TbspLoadFieldObject obj2 =
       new TbspLoadFieldObject(Subsystem.DB2VERSION_5);

     // The lower model starts on the shared static empty list, the same one setListenerParams
     // falls back to.
     model2 = new ObjectDataContainerModel(objList2, obj2.getColumns(null));
     table2.setModel(model2);
     table2.setRequired(false);

     ListSelectionListener ListSelectionListenerTable2 =
       new ListSelectionListener()
       {
         public void valueChanged(ListSelectionEvent e)
         {
           JButton [] chgBtns = new JButton[1];
           chgBtns[0] = chgBtn2;
           JButton [] removeBtns = new JButton[1];
           removeBtns[0] = removeBtn2;
           // The lower table's Change and Remove follow only its own selection; its Add button is
           // driven by the upper selection instead.
           CMDef.setEnabledBtns(table2, chgBtns, removeBtns);
         }
       };
       table2.getSelectionModel().addListSelectionListener(ListSelectionListenerTable2);

       JPanel buttonPane8 = new JPanel();
       buttonPane8.setLayout(new UIButtonbarLayout(false));

       addBtn2 = new JButton(D390StringPool.get(0));
       addBtn2.setMnemonic(D390StringPool.getMnemonic(1));
       // Field Add starts disabled; setListenerParams enables it only when one upper row is
       // selected and the format allows field specs.
       addBtn2.setEnabled(false);
       addBtn2.addActionListener(this);

       chgBtn2 = new JButton(D390StringPool.get(2));
       chgBtn2.setMnemonic(D390StringPool.getMnemonic(3));
       chgBtn2.setEnabled(false);
       chgBtn2.addActionListener(this);

       removeBtn2 = new JButton(D390StringPool.get(10));
       removeBtn2.setMnemonic(D390StringPool.getMnemonic(11));
       removeBtn2.setEnabled(false);
       removeBtn2.addActionListener(this);

       buttonPane8.add(addBtn2);
       buttonPane8.add(chgBtn2);
       buttonPane8.add(removeBtn2);

       JPanel tableFieldsPanel = new JPanel();
       tableFieldsPanel = CMDef.addBorderPanes(fieldSpecLB, null,
           tableFieldsTableAndHeader, buttonPane8, null);

     JPanel targetTablesAndFieldsPanel = new JPanel();
     targetTablesAndFieldsPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
     // Two equal-height rows, upper tables above fields, with a 15 pixel vertical gap.
     targetTablesAndFieldsPanel.setLayout(new GridLayout(2, 1, 0, 15));
     targetTablesAndFieldsPanel.add(targetTablesPane);
     targetTablesAndFieldsPanel.add(tableFieldsPanel);
     targetTablesAndFieldsPanel.setBorder(new EmptyBorder(3, 3, 3, 0));


     add(targetTablesAndFieldsPanel, BorderLayout.CENTER);

     // Runs last because seeding a row goes through addRow, which needs the table, model and
     // dialog already set up.
     this.initializeTabbedPane();
     // Partitioned tablespaces keep only Change, so their rows are edited but never added or
     // removed here.
     if(isPartitionedTbsp){
       addBtn.setVisible(false);
       removeBtn.setVisible(false);
     }

     trace.x();
   }

  /**
   * Sets the upper buttons, then loads the lower table from the selected row; with no single
   * selection, or in unload or SQLDS format, the lower table is emptied and all its buttons
   * disabled.
   */
  public void setListenerParams()
  {
    JButton [] chgBtns = new JButton[1];
    chgBtns[0] = chgBtn;
    JButton [] removeBtns = new JButton[1];
    removeBtns[0] = removeBtn;

    CMDef.setEnabledBtns(table, chgBtns, removeBtns);

    if(table.getSelectedRowCount() == 1){
      if(dialog.unloadFormat() || dialog.sqldsFormat()){
        //set table2 model to empty
        table2.replaceData(objList2);

        addBtn2.setEnabled(false);
        chgBtn2.setEnabled(false);
        removeBtn2.setEnabled(false);
      }
      else{
        // The lower table is given the row's own FIELDSPEC vector, which chgRow later carries over
        // to the replacing object.
        TbspLoadTableObject obj = (TbspLoadTableObject) table.getObjectAt(table.getSelectedRow());
        Vector objVector = (Vector)obj.getItem("FIELDSPEC");
        table2.replaceData(objVector);

        addBtn2.setEnabled(true);
        chgBtns = new JButton[1];
        chgBtns[0] = chgBtn2;
        removeBtns = new JButton[1];
        removeBtns[0] = removeBtn2;
        CMDef.setEnabledBtns(table2, chgBtns, removeBtns);
      }
    }
    else{
      //set table2 model to empty
      table2.replaceData(objList2);

      addBtn2.setEnabled(false);
      chgBtn2.setEnabled(false);
      removeBtn2.setEnabled(false);
    }
  }

  /**
   * Works out the owner and name of a known table and, when appropriate, adds one starting row for
   * it. Example: with no table given, a partitioned tablespace with 4 partitions and 1 table has
   * its children listed, and if exactly one comes back its authid and name are used.
   */
  protected void initializeTabbedPane(){
    String tableAuthid = "";
    String tableName = "";
    Table table = dialog.getTable();
    if(isItInvokedFromDWC){
      tableAuthid = dialog.getDWCTableAuthID();
      tableName = dialog.getDWCTableName();
    }
    else{
      if(isPartitionedTbsp && (table == null)){
        Tablespace tbsp = dialog.tbsp;
        int partLevel = tbsp.getPartitions();
        int nbrTblsInTbsp = tbsp.getNbrTables();
        if(partLevel > 0 && nbrTblsInTbsp == 1){
          Vector childTableVector = new Vector();
          // The empty-named Table exists only so findChildren can fill childTableVector with the
          // tablespace's tables.
          Table simulatedTable = new Table(dialog.getSubsystem(), "");
          simulatedTable.findChildren(childTableVector, tbsp, null, dialog);
          if(childTableVector.size() == 1){
            table = (Table)childTableVector.elementAt(0);
            tableAuthid = table.getAuthid();
            tableName = table.getName();
          }
        }
      }
    }
    // A table supplied by the dialog outside DWC mode always supplies the owner and name.
    if(table!=null && !isItInvokedFromDWC){
      tableAuthid = table.getAuthid();
      tableName = table.getName();
    }
    if((table!=null && !isItInvokedFromDWC) || (isItInvokedFromDWC && !targetTablesDataHadData)){ // start with one row for the known table
      TbspLoadTableObject obj = new TbspLoadTableObject(Subsystem.DB2VERSION_5);
      obj.setItem("TBLOWNER", tableAuthid);
      obj.setItem("TBLNAME", tableName);
      // The seeded row keeps owner, name and its remaining defaults; partition, resume, replace,
      // keep, preformat and copy and recovery dataset items are stripped from it.
      obj.removeItem("SQLDSTABLE");
      obj.removeItem("SELFIELD");
      obj.removeItem("START");
      obj.removeItem("END");
      obj.removeItem("BYTE");
      obj.removeItem("CHAR");
      obj.removeItem("GRAPHIC");
      obj.removeItem("PART");
      obj.removeItem("PREFORMAT");
      obj.removeItem("RESUME");
      obj.removeItem("REPLACE");
      obj.removeItem("KEEP");
      obj.removeItem("copydsn1");
      obj.removeItem("copydev1");
      obj.removeItem("copyspace1");
      obj.removeItem("copydsn2");
      obj.removeItem("copydev2");
      obj.removeItem("copyspace2");
      obj.removeItem("recoverydsn1");
      obj.removeItem("recoverydev1");
      obj.removeItem("recoveryspace1");
      obj.removeItem("recoverydsn2");
      obj.removeItem("recoverydev2");
      obj.removeItem("recoveryspace2");
      // Added through addRow so the resume count and OK button are updated like any other row.
      addRow(obj);
    }
  }

  /**
   * Outside DWC mode for a Tablespace object it selects the first row when one exists and focuses
   * Change, otherwise focuses Add; in every other case it selects row 0 and focuses Change.
   */
  public void setInitialFocus()
  {
    if(!isItInvokedFromDWC && ((dialog.getObject()) instanceof Tablespace)){
      if(table.getRowCount() > 0){
        table.setRowSelectionInterval(0, 0);
        chgBtn.requestFocus();
      }
      else{
        addBtn.requestFocus();
      }
    }
    else{
      table.setRowSelectionInterval(0, 0);
      chgBtn.requestFocus();
    }
  }

  /**
   * Dispatches on the event source; the two branches treat field buttons identically and differ
   * for table buttons. Mode 1 means add and 2 means change in both dialog types.
   */
  public void actionPerformed(ActionEvent event)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    Object source = event.getSource();
    if(isItInvokedFromDWC){
      if (source == addBtn)
      {
        // DWC mode passes the DWC owner and name instead of a tablespace and database.
        dlg = new TbspLoadAddTblDlg(this,
            dialog, 1, D390StringPool.get(999), isPartitionedTbsp, dialog.getDWCTableAuthID(), dialog.getDWCTableName());
      }
      else if (source == chgBtn)
      {
        TbspLoadTableObject obj = (TbspLoadTableObject) table.getObjectAt(table.getSelectedRow());
        dlg = new TbspLoadAddTblDlg(this,
            dialog, 2, D390StringPool.get(1000), obj, isPartitionedTbsp);
      }
      else if (source == removeBtn)
      {
        // After removal the selection may land on another row, so the lower table is reloaded from
        // it; here only SQLDS format keeps field Add disabled.
        removeRow();
        if(table.getSelectedRowCount() == 1){
          TbspLoadTableObject obj = (TbspLoadTableObject) table.getObjectAt(table.getSelectedRow());
          // A null object at the selected index leads to the same empty lower table as no
          // selection.
          if(obj != null){
            Vector objVector = (Vector)obj.getItem("FIELDSPEC");
            table2.replaceData(objVector);

            addBtn2.setEnabled(!dialog.sqldsFormat());
            JButton [] chgBtns = new JButton[1];
            chgBtns[0] = chgBtn2;
            JButton [] removeBtns = new JButton[1];
            removeBtns[0] = removeBtn2;
            CMDef.setEnabledBtns(table2, chgBtns, removeBtns);
          }
          else{
            //set table2 model to empty
            table2.replaceData(objList2);

            addBtn2.setEnabled(false);
            chgBtn2.setEnabled(false);
            removeBtn2.setEnabled(false);
          }
        }
        else{
          //set table2 model to empty
          table2.replaceData(objList2);

          addBtn2.setEnabled(false);
          chgBtn2.setEnabled(false);
          removeBtn2.setEnabled(false);
        }
      }
      else if (source == addBtn2) {
        dlg2 = new TbspLoadAddFldDlg(dialog,
          1, D390StringPool.get(1001), db2Version);
        dlg2.setInitialFocus();
        dlg2.setVisible(true);
      }
      else if (source == chgBtn2) {
        TbspLoadFieldObject obj = (TbspLoadFieldObject) table2.getObjectAt(table2.getSelectedRow());
        dlg2 = new TbspLoadAddFldDlg(dialog,
          2, D390StringPool.get(1002), obj, db2Version);
        dlg2.setInitialFocus();
        dlg2.setVisible(true);
      }
      else if (source == removeBtn2) {
        removeField();
      }
    }
    else{ // Not invoked from DWC
      if (source == addBtn)
      {
        Tablespace obj = dialog.tbsp;
        Database database = obj.getDatabase(dialog);
        // When the tablespace yields no database, no dialog is opened and dlg keeps its previous
        // value.
        if(database != null)
          dlg = new TbspLoadAddTblDlg(this,
            dialog, obj, database, 1, D390StringPool.get(999));
      }
      else if (source == chgBtn)
      {
        Tablespace obj = dialog.tbsp;
        Database database = obj.getDatabase(dialog);
        if(database != null)
          dlg = new TbspLoadAddTblDlg(this,
            dialog, obj, database, 2, D390StringPool.get(1000), (TbspLoadTableObject) table.getObjectAt(table.getSelectedRow()));
      }
      else if (source == removeBtn)
      {
        removeRow();
        if(table.getSelectedRowCount() == 1){
          TbspLoadTableObject obj = (TbspLoadTableObject) table.getObjectAt(table.getSelectedRow());
          if(obj != null){
            Vector objVector = (Vector)obj.getItem("FIELDSPEC");
            table2.replaceData(objVector);

            addBtn2.setEnabled(!dialog.sqldsFormat());
            JButton [] chgBtns = new JButton[1];
            chgBtns[0] = chgBtn2;
            JButton [] removeBtns = new JButton[1];
            removeBtns[0] = removeBtn2;
            CMDef.setEnabledBtns(table2, chgBtns, removeBtns);
          }
          else{
            //set table2 model to empty
            table2.replaceData(objList2);

            addBtn2.setEnabled(false);
            chgBtn2.setEnabled(false);
            removeBtn2.setEnabled(false);
          }
        }
        else{
          //set table2 model to empty
          table2.replaceData(objList2);

          addBtn2.setEnabled(false);
          chgBtn2.setEnabled(false);
          removeBtn2.setEnabled(false);
        }
      }
      else if (source == addBtn2) {
        dlg2 = new TbspLoadAddFldDlg(dialog,
          1, D390StringPool.get(1001), db2Version);
        dlg2.setInitialFocus();
        dlg2.setVisible(true);
      }
      else if (source == chgBtn2) {
        TbspLoadFieldObject obj = (TbspLoadFieldObject) table2.getObjectAt(table2.getSelectedRow());
        dlg2 = new TbspLoadAddFldDlg(dialog,
          2, D390StringPool.get(1002), obj, db2Version);
        dlg2.setInitialFocus();
        dlg2.setVisible(true);
      }
      else if (source == removeBtn2) {
        removeField();
      }
    }
    trace.x();
  }

  /**
   * Sets owner and name on the table dialog held in dlg, so it must run after dlg has been
   * assigned. In DWC mode the values come from the dialog; otherwise the single table of a
   * partitioned tablespace is looked up once and cached in childTable, and later calls reuse it.
   * If the lookup finds no such single table, dlg is left unchanged.
   */
  public void postProcessing(){
    if(isItInvokedFromDWC){
      dlg.setTableOwner(dialog.getDWCTableAuthID());
      dlg.setTableName(dialog.getDWCTableName());
      return;
    }
    if(this.childTable == null){
      Tablespace tbsp = dialog.tbsp;
      int partLevel = tbsp.getPartitions();
      int nbrTblsInTbsp = tbsp.getNbrTables();
      if(partLevel > 0 && nbrTblsInTbsp == 1){
        Vector childTableVector = new Vector();
        Table simulatedTable = new Table(dialog.getSubsystem(), "");
        simulatedTable.findChildren(childTableVector, tbsp, null, dialog);
        if(childTableVector.size() == 1){
          this.childTable = (Table)childTableVector.elementAt(0);
          dlg.setTableOwner(childTable.getAuthid());
          dlg.setTableName(childTable.getName());
        }
      }
    }
    else{
      dlg.setTableOwner(childTable.getAuthid());
      dlg.setTableName(childTable.getName());
    }
  }

  /**
   * Example for a version other than 5: adding a row with RESUME 1 raises the count from 0 to 1
   * and disables the runstats checkbox and statistics tab; on version 5 RESUME is ignored.
   */
  public void addRow(TbspLoadTableObject obj)
  {
    table.addRow(obj);
    if(dialog.getDb2Version() != Subsystem.DB2VERSION_5){
      Object valObj = obj.getItem("RESUME");
      if(valObj!=null && ((Integer)valObj).intValue() == 1){

        this.nbrPartsWithResumeYes += 1;
        dialog.runstatsCHKSetEnabled(false);
        dialog.statsTabSetEnabled(false);
      }
    }
    dialog.setEnabledBtn("OK", !dialog.missingInfo());
  }

  /**
   * Adjusts the resume count only on a transition: old 0 and new 1 adds one, old 1 and new 0
   * subtracts one, and equal values leave it as is. For example, 2 rows with RESUME 1 becoming 1
   * after one row changes to 0 also re-enables the statistics tab through statsTabSetEnabled().
   */
  public void chgRow(TbspLoadTableObject objNew)
  {
    boolean isResumeYes = false;
    boolean oldResumeVal = false;
    int selrow = table.getSelectedRow();
    TbspLoadTableObject objOld = (TbspLoadTableObject) table.getObjectAt(selrow);

    if(dialog.getDb2Version() != Subsystem.DB2VERSION_5){
      Object valObj = objOld.getItem("RESUME");
      if(valObj!=null && ((Integer)valObj).intValue() == 1)
        oldResumeVal = true;
    }
    // only item FIELDSPEC got changed by Table2, so propagate this to the new object.
    Vector objVector = (Vector)objOld.getItem("FIELDSPEC");
    // The FIELDSPEC vector was read from the old row before this replacement and is put on the new
    // row at the same index, so field edits survive a change.
    table.chgRow(objNew);
    TbspLoadTableObject obj = (TbspLoadTableObject) table.getObjectAt(selrow);
    obj.setItem("FIELDSPEC", objVector);
    if(dialog.getDb2Version() != Subsystem.DB2VERSION_5){
      Object valObj = objNew.getItem("RESUME");
      if(valObj!=null && ((Integer)valObj).intValue() == 1)
        isResumeYes = true;
      if(isResumeYes){
        if(!oldResumeVal){
          this.nbrPartsWithResumeYes += 1;
        }
        dialog.runstatsCHKSetEnabled(false);
        dialog.statsTabSetEnabled(false);
      }
      else{
        if(oldResumeVal){
          this.nbrPartsWithResumeYes -= 1;
        }
        dialog.statsTabSetEnabled();
      }
    }
    dialog.setEnabledBtn("OK", !dialog.missingInfo());
  }

  /**
   * Recounts RESUME over all remaining rows instead of decrementing, because the removed row's
   * values are not kept here; the local count shadows the field until it is stored.
   */
  public void removeRow()
  {
    table.removeRow(chgBtn, removeBtn);
    if(dialog.getDb2Version() != Subsystem.DB2VERSION_5){
      int nbrPartsWithResumeYes = 0;
      Vector objList = model.getObjects();
      int listSize = objList.size();
      for(int i=0; i<listSize; i++){
        Object valObj = ((TbspLoadTableObject)objList.elementAt(i)).getItem("RESUME");
        if(valObj!=null && ((Integer)valObj).intValue() == 1)
          nbrPartsWithResumeYes += 1;
      }
      this.nbrPartsWithResumeYes = nbrPartsWithResumeYes;
      dialog.statsTabSetEnabled();
    }
    dialog.setEnabledBtn("OK", !dialog.missingInfo());
  }
  /**
   * Field edits go to the lower table only; the upper pane is repainted after each.
   */
  public void addField(TbspLoadFieldObject obj)
  {
    table2.addRow(obj);
    targetTablesPane.repaint();
  }
  public void chgField(TbspLoadFieldObject obj)
  {
    table2.chgRow(obj);
    targetTablesPane.repaint();
  }
  public void removeField()
  {
    table2.removeRow(chgBtn2, removeBtn2);
    targetTablesPane.repaint();
  }

  /**
   * Only an empty target-table list counts as missing; field specifications are never checked.
   */
  public boolean missingInfo()
  {
    Vector vecObjects = model.getObjects();
    if(vecObjects.size() == 0)
      return true;
    return false;
  }

  public void getValues(TbspLoadParms parms)
  {
    // The model's own vector is passed on, so the parameters hold the same row objects the panel
    // edited.
    Vector vecObject = model.getObjects();
    parms.setTableList(vecObject);
  }

  /**
   * Stays false on version 5, since the count is changed only under version checks that skip it.
   */
  public boolean isResumeYesSpecified(){
    return (this.nbrPartsWithResumeYes > 0) ? true : false;
  }


  /**
   * Upper part of the panel, repainted by the field methods.
   */
  protected JPanel targetTablesPane;

  protected JButton addBtn;
  protected JButton chgBtn;
  protected JButton removeBtn;
  protected JButton addBtn2;
  protected JButton chgBtn2;
  protected JButton removeBtn2;
  protected JLabel targetTablesLB;
  protected JLabel fieldSpecLB;

  /**
   * Upper table of target tables; its selection drives the lower table.
   */
  protected ObjectDataContainer table;
  /**
   * Lower table showing the FIELDSPEC vector of the selected target table.
   */
  protected ObjectDataContainer table2;
  protected ObjectDataContainerModel model;
  protected ObjectDataContainerModel model2;

  // empty list shown in Table2 when no field specifications apply
  protected static Vector objList2 = new Vector();
  protected Table childTable; // the single table of a partitioned tablespace
  /**
   * Number of target rows with RESUME set to Integer 1; kept up to date by addRow, chgRow and
   * removeRow.
   */
  protected int nbrPartsWithResumeYes;
  protected boolean isPartitionedTbsp;
  /**
   * Most recently created table dialog; postProcessing writes owner and name into it.
   */
  protected TbspLoadAddTblDlg dlg;
  /**
   * Most recently created field dialog, shown right after creation.
   */
  protected TbspLoadAddFldDlg dlg2;
  protected TbspLoadDialog dialog;

  protected boolean isItInvokedFromDWC;

  /**
   * Taken from the dialog at construction and passed to every field dialog.
   */
  protected int db2Version;
  private boolean targetTablesDataHadData = false; // in case it's invoked from DWC
}
