/*
 * Shows the partition rows of an index being created or altered, and keeps alongside them a Vector
 * per row of PartValue objects. Each of those holds one limit value per column chosen in the
 * dialog's slosh bucket. Row i of the table and element i of vColValues must stay aligned: Add,
 * Change and Remove update both, and the add/change dialog calls back into addRow or changeRow.
 * updatePartValues reconciles the lists when the chosen columns change, and getPartObjects hands
 * the rows back with their values attached.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.OrderSloshBucketItem;
import common.TablePopupListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

public class IndexPartMgtPanel extends JPanel implements ActionListener, D390StringPoolValues {
    private static final String addText = D390StringPool.get(0);
    private static final String changeText = D390StringPool.get(2);
    private static final String removeText = D390StringPool.get(10);
    IndexCreateDialog dialog;
    Index index;
    private SloshBucketPanel sb;
    private ObjectDataContainer table;
    private ObjectDataContainerModel model;
    private IndexPart tmpObj;
    /**
     * One Vector of PartValue per table row, in row order; in alter mode it stays null until the
     * first Change builds it from the rows' existing values.
     */
    private Vector vColValues;
    private JButton addBtn;
    private JButton chgBtn;
    private JButton removeBtn;
    private CommonDialog addChgPartMgtDlg;
    boolean isCreateAction;
    boolean isAlterPartitionedIndex;
    protected JScrollPane dataMgtPane;
    /**
     * Set by add, change and remove, and read by callers through valuesInPanelChanged().
     */
    private boolean valuesInPanelChanged = false;

    IndexPartMgtPanel(IndexCreateDialog dialog1) {
        CommonTrace trace = new NavTrace(this, "constructor");
	
	String PART_Setup = D390StringPool.get(499);
        dialog = dialog1;
        index = dialog.index;
        sb = dialog.getSloshBucket();
	isCreateAction = dialog.isCreateAction;
	isAlterPartitionedIndex = dialog.isAlterPartitionedIndex;
        setLayout(new BorderLayout());
        JComponent label2 = new JLabel(PART_Setup);
        label2.setBorder(new EmptyBorder(3, 0, 0, 0));
        // Only create mode starts with an empty value list, matching its empty table.
        if(isCreateAction)
           vColValues = new Vector();
        table = new ObjectDataContainer();
        Vector data = new Vector();
        // Template part used only for its column definitions and column map; it is never added to
        // the table.
        tmpObj = new IndexPart(dialog.getSubsystem(), dialog.getDatabase(), null, "0");

        if (isCreateAction)
           tmpObj.setUsedInIndexCreate(true);
        else
           tmpObj.setUsedInIndexCreate(false);

        model = new ObjectDataContainerModel(data, tmpObj.getColumns(null));
        model.setColumnMap(tmpObj.columnMap);
        table.setProfileKey("d390IndexPartMgtPanel");
        table.setModel(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
        // Change and Remove are enabled through CMDef from the table's selection, which is limited
        // to one row.
        ListSelectionListener selectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                JButton changeButtons[] = new JButton[] { chgBtn};
                JButton removeButton[] = new JButton[] { removeBtn};
                CMDef.setEnabledBtns(table, changeButtons, removeButton);
            }
        };
        table.getSelectionModel().addListSelectionListener(selectionListener);
 
        if (isAlterPartitionedIndex)
        {
           // Alter of a partitioned index loads the existing partitions and stores a clone of that
           // list in the dialog before the table is filled, so the dialog keeps the starting list
           // apart from the table's rows.
           index.getPartMgt(dialog, true);
	   dialog.partMgtSaved = (Vector)index.getPartMgt().clone();
           table.replaceData(index.getPartMgt());
        }

        dataMgtPane = new JScrollPane(table);
        JPanel npanel = CMDef.giveTableWhiteBackground(dataMgtPane, table);
        dataMgtPane.setPreferredSize(new Dimension(480, 360));
        JPanel panel5 = new JPanel();
        panel5.setLayout(new UIButtonbarLayout(false));
        JButton button1 = new JButton(addText);
        button1.setMnemonic(D390StringPool.getMnemonic(0));
        button1.addActionListener(this);
        addBtn = button1;
        JButton button2 = new JButton(changeText);
	button2.setMnemonic(D390StringPool.getMnemonic(2));
        button2.setEnabled(false);
        button2.addActionListener(this);
        chgBtn = button2;
        JButton button3 = new JButton(removeText);
        button3.setMnemonic(D390StringPool.getMnemonic(10));
        button3.setEnabled(false);
        button3.addActionListener(this);
        removeBtn = button3;

        // Create mode gets Add and Remove buttons and two popups built from the same labels, one
        // with only Add and one with all three; alter mode gets only a Change popup.
        if (isCreateAction)
        {
           panel5.add(addBtn);
           String[] menuWithoutDelete = { addText };
           String[] fullMenu = { addText, changeText, removeText };

           JPopupMenu addMenu = CMDef.buildAndInstallPopup(menuWithoutDelete, this);
           JPopupMenu allMenu = CMDef.buildAndInstallPopup(fullMenu, this);

           TablePopupListener tpl = new TablePopupListener(table, addMenu, allMenu);

           dataMgtPane.getViewport().addMouseListener(tpl);
           table.addMouseListener(tpl);
        }
        else
        {
           String[] menuWithoutAddAndDelete = { changeText };
           JPopupMenu changeMenu = CMDef.buildAndInstallPopup(menuWithoutAddAndDelete, this);
           TablePopupListener tpl = new TablePopupListener(table, null, changeMenu);

           dataMgtPane.getViewport().addMouseListener(tpl);
           table.addMouseListener(tpl);

        }
        panel5.add(chgBtn);
        if (isCreateAction)
           panel5.add(removeBtn);
        JPanel panel = CMDef.addBorderPanes(label2, null, npanel, panel5, null);
        add(panel, BorderLayout.CENTER);

        trace.x();
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        String cmd = actionEvent.getActionCommand();
	// Each branch also matches the action command, because the popup items are built from the same
	// label strings and report to this same listener.
	if ((source == addBtn) || (cmd.equals(addText)))
	{
           String Add_Part = D390StringPool.get(501);
           addChgPartMgtDlg = new IndexAddChgPartMgtDialog(this, Add_Part);
	} 
        else if ((source == chgBtn) || (cmd.equals(changeText)))
        {
           String Change_Part = D390StringPool.get(502);
           PartValue values[] = null;
	   // Change acts on the one selected row; its index picks both the table object and that row's
	   // value list.
	   int i = table.getSelectedRow();
	   IndexPart part = (IndexPart)table.getObjectAt(i);

           Vector colValues;

           // First Change in alter mode. Each row gets default values for every chosen column,
           // each column's value taken from that row's part.getValues(). Each row gets its own
           // Vector; changeRow replaces a row's entry instead of editing it.
           if (vColValues == null)
           {
              vColValues = new Vector();

              Vector sb_col_info = new Vector();
              getSBColValues(sb_col_info);

	      Vector fullColValues = new Vector();

              // build vColValues
              for (int x=0; x < table.getRowCount(); x++)
              {
                 IndexPart rowPart = (IndexPart)table.getObjectAt(x);
                 fullColValues = new Vector();

                 // build default partValue
                 for (int j = 0; j < sb_col_info.size(); j++)
                 {
		 Vector tmp = (Vector)sb_col_info.elementAt(j);
      		 PartValue value1 = new PartValue((String) tmp.elementAt(0), // colName
                                                  (String) tmp.elementAt(1), // colType
                                                  (String) tmp.elementAt(2), // len
                                                  rowPart.getValues()); // value
                 fullColValues.addElement(value1);
                 }
           
		 vColValues.addElement(fullColValues);
              }
                  
              colValues = (Vector)vColValues.elementAt(i);
           }
           else
           {
              colValues = (Vector)vColValues.elementAt(i);
           }
	   addChgPartMgtDlg = new IndexAddChgPartMgtDialog(this, Change_Part, part, colValues);
        }
	else if ((source == removeBtn) || (cmd.equals(removeText)))
        {
	   valuesInPanelChanged = true;
	   // Value lists are removed from the highest selected index down, so each removal leaves the
	   // lower indices still valid.
	   int selectedRows[] = table.getSelectedRows();
	   int numRows = selectedRows.length;
	   for (int r = numRows; r > 0; r--)
           {
	      vColValues.removeElementAt(selectedRows[r-1]);
	   }
	   table.removeRow(chgBtn, removeBtn);
           // After a removal, the dialog's button is re-enabled only if the dialog reports nothing
           // missing.
           if (!dialog.missingInfo())
           {
                 dialog.setEnabledBtn(true);
           }
	}
    }

    public boolean isPartMgtTableEmpty()
    {
       boolean tableEmpty = false;

       if (table.getRowCount() <= 0)
           tableEmpty = true;

        return tableEmpty;
    }

    public void setChgBtnEnabled(boolean enabled) {
        chgBtn.setEnabled(enabled);
    }

    public void setRemoveBtnEnabled(boolean enabled) {
        removeBtn.setEnabled(enabled);
    }

    /**
     * Reports nothing missing, so this panel never holds back the dialog's button on its own.
     */
    public boolean missingInfo() {
        return false;
    }

    /**
     * Each element must be a Vector of name, type, length and value strings, in that order, as
     * produced by getSBColValues; each becomes one PartValue.
     */
    public Vector getPartData(Vector values) {
        Vector partValues = new Vector();

        for (int i=0; i < values.size(); i++) {
           Vector tmp = (Vector)values.elementAt(i);
           PartValue value1 = new PartValue((String) tmp.elementAt(0), // colName
                                            (String) tmp.elementAt(1), // colType
                                            (String) tmp.elementAt(2), // len
                                            (String) tmp.elementAt(3)); // value
           partValues.addElement(value1);
        }
        return partValues;
    }

    /**
     * The new value list goes in at the model's current row count, the index the new row is about
     * to take, so both lists stay aligned.
     */
    public void addRow(IndexPart obj) {
        valuesInPanelChanged = true;
	Vector partData = getPartData(obj.getPartValues());
	int row = model.getRowCount();
	this.vColValues.insertElementAt(partData,row);
        table.addRow(obj);
        dataMgtPane.repaint();
    }

    /**
     * The selected row's list is replaced by inserting at row, which pushes the old list to row+1,
     * then removing row+1. Example: lists L0,L1,L2 with row 1 become L0,new,L1,L2 and then
     * L0,new,L2.
     */
    public void changeRow(IndexPart obj) {
        valuesInPanelChanged = true;
        table.chgRow(obj);
        dataMgtPane.repaint();
	int row = table.getSelectedRow();
   	Vector partData = getPartData(obj.getPartValues());
	this.vColValues.insertElementAt(partData,row);
	this.vColValues.removeElementAt(row+1);
    }

    public boolean valuesInPanelChanged()
    {
      return valuesInPanelChanged;
    }

    /**
     * Copies the row's stored value list into its part and recomputes part.values from it; when
     * vColValues is null the part is returned as the table holds it.
     */
    public IndexPart getSelectedPartObject(Index index, int row) {
        IndexPart part = (IndexPart) table.getObjectAt(row);
        if (this.vColValues != null) {
           part.setPartValues((Vector)this.vColValues.elementAt(row));
           part.values = part.getPartValuesFromPart();
        }
        return part;
    }

    /**
     * Returns one part per model row, in row order, each with its values attached.
     */
    public Vector getPartObjects(Index index) {
        Vector parts = new Vector();
        int numRows = model.getRowCount();
        for (int i=0; i<numRows; i++) {
           parts.addElement(getSelectedPartObject(index,i));
        }
        return parts;
    }

    /**
     * Reads only the first right-hand panel of the slosh bucket, the list of chosen columns.
     */
    public boolean isSBEmpty() {
       boolean empty = true;
       SloshBucketItemsArrayPanel items1 = (SloshBucketItemsArrayPanel)sb.getRightPanel(0);
       if (items1.hasItems())
          empty = false;
       return empty;
    }

    /**
     * Appends to the caller's Vector one four-element Vector per chosen column, in the bucket's
     * order: the item's text, the column type, its length as a string, and a blank value slot.
     * Nothing is appended when no column is chosen.
     */
    public void getSBColValues(Vector sb_col_info) {
      Object addedItems[];

      SloshBucketItemsArrayPanel items1 = (SloshBucketItemsArrayPanel)sb.getRightPanel(0);
      addedItems = items1.getAllItems();
      if (addedItems.length > 0) {
         for (int i=0; i<addedItems.length; i++) {
             String value = "";
	     Vector tmpVector = new Vector();
             OrderSloshBucketItem orderItem1 = (OrderSloshBucketItem)addedItems[i];
             tmpVector.addElement(orderItem1.toString());
	     // The item's object must be a TableColumn or this cast fails.
	     tmpVector.addElement(((TableColumn)orderItem1.getObject()).getType());
	     tmpVector.addElement(String.valueOf(((TableColumn)orderItem1.getObject()).getLen()));
	     tmpVector.addElement(value);
	     sb_col_info.addElement(tmpVector);
         }
      }
    }

    /**
     * Brings every row's value list in line with the columns now chosen. Example: with A and B
     * chosen and a row list of A,C, C is dropped and the row is marked, then B is appended with a
     * blank value, leaving A,B.
     */
    public void updatePartValues() 
    {
       String value = "";

       // no columns selected: clear all partition values and rows
       if (isSBEmpty()) 
       {
          vColValues.removeAllElements();
          // With no column chosen, every value list and row is cleared; rows are taken from the
          // end so the remaining indices stay valid.
          for (int i = table.getRowCount()-1; i>=0; i--) 
          {
             Object row = model.getObjectAt(i);
             model.remove(row);
          }
          return;
       }

       // get sb column information. This vector stays constant.
       Vector sb_col_info = new Vector();
       getSBColValues(sb_col_info);

       // remove unused values in vColValues
       for (int i=0; i<vColValues.size(); i++) 
       {
	  int change_made = 0;
          Vector curr = (Vector)vColValues.elementAt(i);
          // Each list is walked backwards so that removing element x does not skip the element
          // after it.
          for (int x=curr.size()-1; x >= 0 ; x--) 
          {
             boolean found = false;
             String indexPartName = ((PartValue)curr.elementAt(x)).getColName().trim();
             for (int p=sb_col_info.size()-1; found == false && p>=0; p--) 
             {
                Vector tmp = (Vector)sb_col_info.elementAt(p);
                String sbColname = tmp.elementAt(0).toString().trim();
                if (indexPartName.equals(sbColname)) 
                {
                   found = true;
                }
              }
              if (found == false) {
                 curr.removeElementAt(x);
		 change_made = 1;
              }
          }
	  if (change_made != 0)
          {
               // Column 1 of a row whose list lost a column shows this marker in place of its old
               // value text.
               String placeholder = "*****";
               table.setValueAt(placeholder, i, 1);
	       change_made = 0;
          }
       }

       // add missing values to vColValues
       for (int i=0; i<sb_col_info.size(); i++) 
       {
          Vector tmp = (Vector)sb_col_info.elementAt(i);
          String sbColName = tmp.elementAt(0).toString().trim();
          // Missing values are appended at the end, so a list's order follows when each column was
          // added, not the bucket's order.
          for (int s=0; s<vColValues.size(); s++) 
	  {
             boolean found = false;
             Vector tmp1 = (Vector)vColValues.elementAt(s);
             for (int k=0; k < tmp1.size() && found == false; k++) 
	     {
                String colName1 = ((PartValue)tmp1.elementAt(k)).getColName().trim();
                if (sbColName.equals(colName1))
                   found = true;
             }
             if (found == false) 
	     {
      	        PartValue value1 = new PartValue((String) tmp.elementAt(0), // colName
                                                 (String) tmp.elementAt(1), // colType
                                                 (String) tmp.elementAt(2), // len
                                                 value); // value
                tmp1.addElement(value1);
             }
          }
       }
    }
}
