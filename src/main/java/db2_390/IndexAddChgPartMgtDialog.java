/*
 * Shows a dialog for adding or changing one index partition. It holds a partition-number field, a
 * limiting-value field that is shown only when altering, and a table of partitioning columns in
 * which only column 3 (the value) can be edited. A TbspMgtPanel below these holds the storage
 * settings. A document listener on the cell editor's text field sets missingPartValue. That flag,
 * the partition field and the TbspMgtPanel state decide through missingInfo whether the first
 * button is enabled. In Add mode the dialog stays open after each Add and bumps the partition
 * number. In change mode OK hands the edited partition to the parent panel and closes the dialog.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;
import common.NumericTextRenderer;
import common.ValueRequiredListener;
import common.ValueRequiredRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import navigator.NavTrace;

public class IndexAddChgPartMgtDialog extends CommonDialog390
implements ActionListener, DocumentListener,
CellEditorListener, TbspMgtPanelInterface,
D390StringPoolValues,
ValueRequiredListener{

   /**
    * Cell editor for the value column, built on an AssistField, that reports the cell being edited
    * back to the owning dialog.
    */
   static class MgtTableCellEditor extends DefaultCellEditor {

      private IndexAddChgPartMgtDialog dialog;

      public MgtTableCellEditor(IndexAddChgPartMgtDialog dialog,
                                AssistField af) {
         super(af);
         this.dialog = dialog;
         this.dialog = dialog;
      }

      /**
       * After the default editor is set up, the row and column go into the dialog's
       * editingRow/editingCol, and the mouse listener is told to ignore presses on that same cell
       * so that clicking inside it does not end the edit.
       */
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
         Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);
         dialog.editingRow = row;
         dialog.editingCol = column;
         dialog.endEditingMouseListener.setIgnoreCellAt(row, column);

         return result;
      }

      /**
       * Returning false keeps the edited cell from becoming selected, which matches the table's
       * disabled row and column selection; the repaint refreshes the cell renderers.
       */
      public boolean shouldSelectCell(EventObject editEvent) {
         super.shouldSelectCell(editEvent);
         dialog.table.repaint();
         return false;
      }
   }

   /**
    * Mouse listener that commits an in-progress edit when a press lands on any cell other than the
    * one being edited.
    */
   static class EndEditingMouseListener extends MouseAdapter {
      private IndexAddChgPartMgtDialog dialog;
      protected int ignoreCellAtRow;
      protected int ignoreCellAtCol;
      protected TableCellEditor tce;
      protected JTable table;


      public EndEditingMouseListener(IndexAddChgPartMgtDialog dialog,
                                     JTable table) {
         this.dialog = dialog;
         this.dialog = dialog;
         // Column 3 is the only editable column, so it is the starting column to ignore; the
         // ignored row keeps the int default of 0 until setIgnoreCellAt is called.
         ignoreCellAtCol = 3;
         this.table = table;
      }

      public void setIgnoreCellAt(int row, int col) {
         ignoreCellAtRow = row;
         ignoreCellAtCol = col;
      }

      public void setTableCellEditor(TableCellEditor e) {
         tce = e;
      }

      /**
       * Example: while editing row 2, column 3, a press at row 0, column 3 stops editing because
       * the rows differ, and a press at row 2, column 3 does nothing; nothing happens if no edit
       * is active or no editor has been set.
       */
      public void mousePressed(MouseEvent e) {
         if (table.isEditing() && tce != null) {
            if (table.columnAtPoint(e.getPoint()) != ignoreCellAtCol) {
               tce.stopCellEditing();
            } else {
               if (table.rowAtPoint(e.getPoint()) != ignoreCellAtRow) {
                  tce.stopCellEditing();
               }
            }
         }

      }
   }

   /**
    * Rechecks the partition values on every change to the value editor's text, then updates the
    * dialog's flag and button.
    */
   class TextFieldEditorDocListener implements DocumentListener {

      private DefaultTableModel model;
      private JTable table;
      private MgtTableCellEditor tableEditor;
      private IndexAddChgPartMgtDialog partMgtPanel;

      public TextFieldEditorDocListener(DefaultTableModel model,
                                        JTable table,
                                        MgtTableCellEditor tableEditor,
                                        IndexAddChgPartMgtDialog partMgtPanel) {
         this.model = model;
         this.table = table;
         this.tableEditor = tableEditor;
         this.partMgtPanel = partMgtPanel;
      }

      /**
       * Rule: row 0 must have a value, and no blank value may sit between row 1 and the last
       * filled row, while trailing blank rows are allowed. Example: "a","","c" gives a last filled
       * index of 2 and a blank at row 1, so a value is missing; "a","b","" gives a last filled
       * index of 1, the gap loop checks nothing, and nothing is missing.
       */
      protected void isPartValueMissing() {
         String cellEditorValue = (String)tableEditor.getCellEditorValue();
         int rowCount = model.getRowCount();
         boolean missingPartVal = false;
         boolean Ifound = false;
         boolean Ilfound = false;
         int lf = -1;
         int i;

         if (cellEditorValue.trim().length() > 0)
            Ilfound = true;

         // if we are currently editing, we need to get the value of the
         // text field (otherwise we get old value), then update the model
         // on the screen
         if (table.isEditing()) {
            Object tempObj = table.getCellEditor().getCellEditorValue();
            model.setValueAt(((String)tempObj).trim(),
                             table.getEditingRow(),
                             table.getEditingColumn());
            model.fireTableDataChanged();
         }

         // Find out if 1st occurrence value is 0 length
         Object valObj = model.getValueAt(0, 3);
         String value = ((String) valObj).trim();
         if (value.length() <= 0) {
            missingPartVal = true;
            Ifound = false;
         } else {
            missingPartVal = false;
         }


         value = null;
         valObj = null;

         // The first value is present; look for gaps up to the last filled value.
         if (rowCount > 0 && missingPartVal == false) {
            // Find out if last occurrence value is 0 length
            for (i=rowCount-1; i >= 0 && Ifound == false; i--) {
               Object val = model.getValueAt(i,3);
               value = (String)val;
               if (val != null && value.trim().length() != 0) {
                  Ifound = true;
                  lf = i;
               }
               value = null;
               val = null;
            }

            // Are there any others before the last
            // that are zero length?
            Ifound = false;
            // Starts at row 1 because row 0 was already checked, and stops before lf, since rows
            // after lf may be blank.
            for (i=1; i < lf && Ifound == false; i++) {
               Object val = model.getValueAt(i,3);
               value = (String)val;
               if (val != null && value.trim().length() == 0) {
                  Ifound = true;
               }
               value = null;
               val = null;
            }
            if (Ifound == true)
               missingPartVal = true;
         }

         if (missingPartVal == true) {
            partMgtPanel.setMissingPartValue(true);
         } else {
            partMgtPanel.setMissingPartValue(false);
         }

         // The button state is recomputed from missingInfo, which also looks at the partition
         // field and the TbspMgtPanel, not only at this flag.
         partMgtPanel.setBtn1Enabled(!partMgtPanel.missingInfo());
      }

      /**
       * Gives notification that there was an insert into the document.  The
       * range given by the DocumentEvent bounds the freshly inserted region.
       *
       * @param e the document event
       */
      public void insertUpdate(DocumentEvent e) {
         isPartValueMissing();
      }

      /**
       * Gives notification that a portion of the document has been
       * removed.  The range is given in terms of what the view last
       * saw (that is, before updating sticky positions).
       *
       * @param e the document event
       */
      public void removeUpdate(DocumentEvent e) {
         isPartValueMissing();
      }

      /**
       * Gives notification that an attribute or set of attributes changed.
       *
       * @param e the document event
       */
      public void changedUpdate(DocumentEvent e) {
         isPartValueMissing();
      }

   }

   final static String partText = D390StringPool.get(490);
   final static String valueText = D390StringPool.get(503) + new String("     ") ;
   final static String columnText = D390StringPool.get(504);
   final static String typeText = D390StringPool.get(505);
   final static String lengthText = D390StringPool.get(506);

   /**
    * This order sets the model's columns: index 3 is the value column that every editability check
    * and the editor below refer to.
    */
   final static String[] columnTitles = {columnText, typeText, lengthText, valueText};

   protected boolean isAddDialog;
   protected IndexPartMgtPanel partMgtPanel; //parent
   protected TbspMgtPanel tbspMgtPanel;
   protected JTable table;
   protected DefaultTableModel dataModel;
   protected JTextField valueTF;
   protected IntegerTextField partTF;
   /**
    * True when the dialog is not natively modal on this platform; the parent dialog is then
    * disabled while this one is open.
    */
   private boolean emulatedModality = false;

   protected javax.swing.JLabel valueLabel;
   protected javax.swing.JLabel partLabel;

   protected String pbLabel1;
   protected String pbLabel2;

   protected Index index;

   /**
    * Starts true so that Add mode cannot enable its button before the values are checked; change
    * mode clears it in its constructor.
    */
   protected boolean missingPartValue = true;

   protected String values;
   protected AssistField ltf;

   protected MgtTableCellEditor tce;

   /**
    * Stay -1 until the cell editor is first handed a cell.
    */
   protected int editingRow = -1;
   protected int editingCol = -1;

   protected EndEditingMouseListener endEditingMouseListener;

   protected IndexPart ip;
   protected Vector vp;
   protected Vector data;

   protected int panelUsage;

   private void setMissingPartValue (boolean b) {
      missingPartValue = b;
   }

   /**
    * Add-mode constructor: the buttons are labelled Add/Close and there is no existing partition.
    * Modality is native on Windows NT, Linux, or OS/2 outside an applet, and emulatedModality is
    * exactly the negation of that expression.
    */
   IndexAddChgPartMgtDialog(IndexPartMgtPanel panel,
                            String title) {
      super(panel.dialog,
            title,
            ((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) ||
             (System.getProperty("os.name").toUpperCase().equals("LINUX")) ||
             ((System.getProperty("os.name").toUpperCase().equals("OS/2")) &&
              (CCEnvironment.getApplet() == null))),  //modality
            56L);  //buttons
      CommonTrace t = new NavTrace(this, "constructor");
      String osname = System.getProperty("os.name").toUpperCase();
      emulatedModality = !(osname.equals("WINDOWS NT") || osname.equals("LINUX") ||
                           (osname.equals("OS/2") && (CCEnvironment.getApplet() == null)));
      partMgtPanel = panel;
      isAddDialog = true;
      pbLabel1 = "Add";
      pbLabel2 = "Close";
      ip = null;
      // Disabling the parent stands in for modality when the dialog is not natively modal.
      if (emulatedModality) setParentEnabled(false);
      index = partMgtPanel.index;
      createPanel();
      setVisible(true);
      t.x();
   }

   /**
    * Change-mode constructor for an existing partition p with its column values v; the buttons are
    * labelled OK/Cancel.
    */
   IndexAddChgPartMgtDialog(IndexPartMgtPanel panel,
                            String title,
                            IndexPart p,
                            Vector v) {
      super(panel.dialog,
            title,
            ((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) ||
             (System.getProperty("os.name").toUpperCase().equals("LINUX")) ||
             ((System.getProperty("os.name").toUpperCase().equals("OS/2")) &&
              (CCEnvironment.getApplet() == null))),  //modality
            14L);  //buttons
      String osname = System.getProperty("os.name").toUpperCase();
      emulatedModality = !(osname.equals("WINDOWS NT") || osname.equals("LINUX") ||
                           (osname.equals("OS/2") && (CCEnvironment.getApplet() == null)));
      partMgtPanel = panel;
      isAddDialog = false;
      pbLabel1 = "OK";
      pbLabel2 = "Cancel";
      ip = p;
      vp = v;
      setMissingPartValue(false);
      if (emulatedModality) setParentEnabled(false);
      index = partMgtPanel.index;
      createPanel();
      setVisible(true);
   }

   /**
    * Builds the partition field, the limiting-value field, the value table with its editor and
    * listeners, the TbspMgtPanel, help IDs and buttons. The mouse listener is created before the
    * cell editor because the editor uses it on every edit.
    */
   private void createPanel() {
      JPanel p = new JPanel();
      String l = "";
      String partitionVal = "";

      if (partMgtPanel.isCreateAction) {
         partitionVal = D390StringPool.get(507);
      } else {
         partitionVal = D390StringPool.get(513);
      }

      JLabel ptxt = new JLabel(partitionVal);

      // The Add button starts disabled because the partition field starts empty; in change mode
      // the field holds the existing partition's name, so ip must be non-null there.
      if (isAddDialog) {
         javax.swing.JButton btn = getButton(pbLabel1);
         btn.setEnabled(false);
         l = new String("");
      } else
         l = ip.getName();

      // The limiting key is filled only when altering an existing partition; otherwise values
      // stays null and the text field starts empty.
      if ((!partMgtPanel.isCreateAction) && (ip != null)) {
         values = ip.getLimitKey();
      }

      // The lower range of 1 keeps partition numbers at 1 or above; this dialog listens to the
      // field's document so that each edit re-evaluates the first button.
      partTF = new IntegerTextField(true,
                                    "",
                                    7);
      partTF.setText(l);
      partTF.setLowerRange(1);
      partTF.setClearDisabled(false);
      partTF.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      partTF.getDocument().addDocumentListener(this);

      JPanel partFld = CMDef.createHorizontalPanel();
      partFld.setAlignmentX(0.0f);
      partFld.setBorder(new javax.swing.border.EmptyBorder(0,5,0,0));
      partFld.add(partTF);

      partLabel = new JLabel(partText);
      JPanel L = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,
                                                            partLabel,
                                                            partFld,
                                                            null, null));

      valueTF = new JTextField(values, 16);

      JPanel valFld = CMDef.createHorizontalPanel();
      valFld.setAlignmentX(0.0f);
      valFld.setBorder(new javax.swing.border.EmptyBorder(5,5,0,0));
      valFld.add(valueTF);

      valueLabel = new JLabel(valueText);
      JPanel V = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,
                                                            valueLabel,
                                                            valFld,
                                                            null, null));


      Vector columnNames = new Vector();
      int size = columnTitles.length;
      for (int i = 0; i < size; i++) {
         columnNames.addElement(columnTitles[i]);
      }

      // In Add mode the rows come from the parent panel's column values when it has any. Either
      // way only column 3 is editable, because IndexColMgtTable also limits editing to that
      // column.
      if (isAddDialog) {
         data = new Vector();
         if (!partMgtPanel.isSBEmpty()) {
            partMgtPanel.getSBColValues(data);
            dataModel = new DefaultTableModel(data,columnNames) {
                  public boolean isCellEditable(int row, int col) {
                     if (col == 3) { return true; } else {return false; }
                  }

               };
         } else {
            dataModel = new DefaultTableModel(data, columnNames);
         }
      } else {
         // Build the rows from the existing partition values.
         data = new Vector();
         if (vp != null) {
            for (int i=0; i<vp.size() ; i++) {
               PartValue ptv = (PartValue)vp.elementAt(i);
               Vector newCol = new Vector();
               newCol.addElement(ptv.getColName());
               newCol.addElement(ptv.getColType());
               newCol.addElement(ptv.getColLen());
               newCol.addElement(ptv.getValue());
               data.addElement(newCol);
            }
            dataModel = new DefaultTableModel(data,columnNames) {
                  public boolean isCellEditable(int row, int col) {
                     if (col == 3) { return true; } else {return false; }
                  }
               };
         } else {
            dataModel = new DefaultTableModel(data, columnNames);
         }
      }

      table = new IndexColMgtTable(dataModel, this);

      table.setShowGrid(true);

      table.setRowSelectionAllowed(false);
      table.setColumnSelectionAllowed(false);
      table.setEditingColumn(3);
      table.setPreferredScrollableViewportSize(new Dimension(90, 90));
      // In the create action this dialog becomes the renderer's value-required listener, so
      // isValueRequired decides which value cells render as required.
      ValueRequiredRenderer nr = new NumericTextRenderer();
      if (partMgtPanel.isCreateAction) {
         nr.setValueRequiredListener(this);
      }

      // Set up disable editing listener

      endEditingMouseListener = new EndEditingMouseListener(this, table);

      table.getColumnModel().getColumn(0).setPreferredWidth(100);

      ltf = new AssistField();
      if (ltf != null) {
         ltf.setBorder(new EmptyBorder(ltf.getMargin()));
         ltf.setRequired(true);

         javax.swing.table.TableColumn c = table.getColumnModel().getColumn(3);
         c.setPreferredWidth(150);

         // A single click starts editing. The editor's listener events reach
         // editingStopped/editingCanceled, which are empty, so the document listener below is what
         // tracks validity as text is typed.
         tce = new MgtTableCellEditor(this, ltf);
         tce.addCellEditorListener(this);
         tce.setClickCountToStart(1);

         c.setCellEditor(tce);
         c.setCellRenderer(nr);

         TextFieldEditorDocListener docListener = new
            TextFieldEditorDocListener(dataModel, table, tce, this);
         ltf.getDocument().addDocumentListener(docListener);

         endEditingMouseListener.setTableCellEditor(tce);
      }

      JComponent c = CMDef.addBorderPanes(ptxt,
                                          null,
                                          CMDef.giveTableWhiteBackground(new JScrollPane(table),
                                                                         table),
                                          null,
                                          null);

      // Hide the partition value table when altering on DB2 V5.
      if ((!partMgtPanel.isCreateAction) &&
          (partMgtPanel.dialog.db2Version == Subsystem.DB2VERSION_5))
         c.setVisible(false);

      // c2 combines the partition field with the table; when altering, V (the limiting-value
      // field) is added to it as well.
      JComponent c2 = CMDef.addBorderPanes(L, null, null, null, c);

      // When altering, also show the limiting value field.

      if (!partMgtPanel.isCreateAction) {
         c2 = CMDef.addBorderPanes(L, null, V, null, c);
      }

      // panelUsage is 34 for Add, 74 for change during create, and 70 for change during alter. It
      // picks the help panel ID, which carries a version argument on DB2 V5, and is passed to
      // TbspMgtPanel.
      if (isAddDialog) {
         panelUsage = 34;
         if (partMgtPanel.dialog.db2Version == Subsystem.DB2VERSION_5)
            setHelpPanelID(HelpId390.genId((short)panelUsage, Subsystem.DB2VERSION_5));
         else
            setHelpPanelID(HelpId390.genId((short)panelUsage));
         tbspMgtPanel = new TbspMgtPanel(this, panelUsage, partMgtPanel.dialog.db2Version);
      } else {
         if (partMgtPanel.isCreateAction) {
            panelUsage = 74;
            if (partMgtPanel.dialog.db2Version == Subsystem.DB2VERSION_5)
               setHelpPanelID(HelpId390.genId((short)panelUsage, Subsystem.DB2VERSION_5));
            else
               setHelpPanelID(HelpId390.genId((short)panelUsage));

            tbspMgtPanel = new TbspMgtPanel(this, panelUsage, ip, partMgtPanel.dialog.db2Version);
         } else {
            panelUsage = 70;
            if (partMgtPanel.dialog.db2Version == Subsystem.DB2VERSION_5)
               setHelpPanelID(HelpId390.genId((short)panelUsage, Subsystem.DB2VERSION_5));
            else
               setHelpPanelID(HelpId390.genId((short)panelUsage));

            tbspMgtPanel = new TbspMgtPanel(this, panelUsage,
                                               ip, partMgtPanel.dialog.db2Version);
         }
      }
      // setInitialFocus runs last because it needs the table and the TbspMgtPanel to exist
      // already.
      JComponent c3 = CMDef.addBorderPanes(c2, null, tbspMgtPanel, null, null);
      c3.setBorder(new javax.swing.border.EmptyBorder(3, 3, 3, 3));
      setClient(c3);

      addButtonsActionListener(this);
      pack();

      setInitialFocus();
   }

   /**
    * When altering a partitioned index, the partition and limiting-value fields are disabled and
    * focus goes to Cancel. Otherwise focus starts on the partition field and tabs through the
    * table to the TbspMgtPanel's radio button.
    */
   protected void setInitialFocus() {
      int rows = 0;
      if (partMgtPanel.isAlterPartitionedIndex) {
         // partition ID, LIMITING Value is disabled.
         partLabel.setEnabled(false);
         partTF.setEnabled(false);
         valueLabel.setEnabled(false);
         valueTF.setEnabled(false);
         getButton("Cancel").requestFocus();
      } else {
         partTF.requestFocus();
         rows = table.getRowCount();
         partTF.setNextFocusableComponent(table);
         table.setNextFocusableComponent(tbspMgtPanel.getDb2MgtRB());
      }
   }

   /**
    * OK passes the edited partition to the parent and closes. Add passes a new partition, ends any
    * edit and raises the partition number so the next partition can be entered, keeping the dialog
    * open. Close/Cancel just close. super.actionPerformed runs after every command.
    */
   public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      if (action.equals("OK")) {
         partMgtPanel.changeRow(getValues());
         close();
      } else if (action.equals("Add")) {
         partMgtPanel.addRow(getValues());
         if (table.isEditing() && tce != null)
           tce.stopCellEditing();
         incrementPartition();
      } else if ((action.equals("Close")) || (action.equals("Cancel"))) {
         close();
      }
      super.actionPerformed(e);
   }

   /**
    * Info counts as complete only when the partition field is not empty, the TbspMgtPanel reports
    * nothing missing, and no partition value is missing.
    */
   public boolean missingInfo() {
      boolean missing = true;
      if ((partTF.getText().length() != 0) &&
          (!tbspMgtPanel.missingInfo()) &&
          (missingPartValue == false)) {
         missing = false;
      }
      return missing;
   }

   /**
    * The argument is not used; the state always comes from missingInfo.
    */
   public void setBtn1Enabled(boolean enable) {
      javax.swing.JButton btn = getButton(pbLabel1);
      btn.setEnabled(!missingInfo());
   }

   /**
    * The partition text must parse as an integer, or Integer.valueOf throws; for example "3"
    * becomes "4" after an Add.
    */
   private void incrementPartition() {
      Integer current = Integer.valueOf(partTF.getText());
      int n = current.intValue();
      ++n;
      partTF.setText(String.valueOf(n));
   }

   /**
    * Edits to the partition field re-evaluate the first button.
    */
   public void changedUpdate(DocumentEvent e) {
      setBtn1Enabled(!missingInfo());
   }

   public void insertUpdate(DocumentEvent e) {
      setBtn1Enabled(!missingInfo());
   }

   public void removeUpdate(DocumentEvent e) {
      setBtn1Enabled(!missingInfo());
   }

   /**
    * Builds an IndexPart from the owning dialog's subsystem, database and index and the trimmed
    * partition number. It then attaches the table rows, lets the TbspMgtPanel fill in storage
    * values, and in change mode carries over the existing limit key. toValue runs only after all
    * fields are set.
    */
   private IndexPart getValues() {
      IndexPart p = null;


      p = new IndexPart(partMgtPanel.dialog.subsystem, partMgtPanel.dialog.database, partMgtPanel.dialog.index, partTF.getText().trim());

      p.setPartValues(data);
      tbspMgtPanel.fillValues(p);

      if (ip != null)
         p.setLimitKey(ip.getLimitKey());

      p.toValue();
      return p;
   }

   public void editingStopped(ChangeEvent e) {
   }

   public void editingCanceled(ChangeEvent e) {
   }

   /**
    * Callback from the TbspMgtPanel; the button state is recomputed the same way as for the
    * dialog's own fields.
    */
   public void setEnabledBtn(boolean partReqInfo) {
      setBtn1Enabled(partReqInfo);
   }

   /**
    * Answers for the TbspMgtPanel: the space is fixed as partitioned and not LOB, and the
    * subsystem, database and catalog names come from the owning dialog.
    */
   public boolean isSpacePartitioned() {return true ; }
   public boolean isLobTbsp() { return false; }
   public Subsystem getSubsystem() {
      return partMgtPanel.dialog.subsystem; }
   public Database getDatabase() {
      return partMgtPanel.dialog.database; }

   public Vector getCatalogNames () {
      return (partMgtPanel.dialog.getCatalogNames());
   }

   public void setCatalogNames (Vector theNames) {
      partMgtPanel.dialog.setCatalogNames(theNames);
   }

   /**
    * A cell is required when its value is null or blank; the renderer uses this answer in the
    * create action.
    */
   public boolean isValueRequired(JTable t, Object value, int row, int column) {
      if ((value == null) ||
          (((String)value).trim().length() == 0)) {
          return true;
      }

      return false;
   }
}
