package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainerSorter;
import common.CMDef;
import common.ContainerColumn;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import navigator.NavTrace;

public class CheckBoxSelectionPane extends JPanel implements ActionListener,
                                                             D390StringPoolValues,
                                                             ListSelectionListener,
                                                             TableColumnModelListener  {

/**
 *  This is a resource string
 */
	final String PartsSelTitleTxt = D390StringPool.get(37);

/**
 *  The dialog GUI object
 */
	protected Object mainDialog;

/**
 *  The class which holds the data for the CheckBoxSelectionTable
 *  object
 */
	protected CheckBoxSelectionTableModel startDataModel;

/**
 *  The table that displays data on which database objects
 *  can be selected.
 */
	protected CheckBoxSelectionTable startOptionsTable;

/**
 *  The scroll pane that the CheckBoxSelectionTable is in
 */
	protected JScrollPane optionsScrollPane;

	protected JPanel startOptionsPanel;

	protected Vector vecObjects;

	protected ListTextField theTFIcon;
	protected CheckSelectPartsDialog thePartsDlg;

	protected Vector saveAllTbspOptions;
	protected Vector saveIndivTbspOptions;
	protected Vector saveAllIxspOptions;
	protected Vector saveIndivIxspOptions;

/**
 *  The usage of this check box/select parts pane, passed on to the table model
 */
	protected int usage;

	protected ContainerColumn[] columns;

/**
 *  The index number of the column which has the parts selector
 */
	protected int thePartsSelColIndex;

/**
 *  The vector of database objects passed to the constructor
 */
	protected Vector vecOfObjects;

/**
 *  Wraps CheckBoxSelectionTableModel to provide sorting and
 *  filtering
 */
	protected  BasicContainerSorter sortedTable;


	///////////////////////////////////
	//  constructors
	///////////////////////////////////


/**
 *  Constructor
 *
 *  @param mainDlg The class which called the constructor
 *  @param vecOfObjects Vector of objects represented as a vector of vectors - database objects
 *  @param allCols Array of database object column names - these are unique to each
 *         object type
 *  @param theSelColIndex The index number of the column where the parts selection link is
 *  @param usage The usage of this pane
 */

	CheckBoxSelectionPane(Object mainDlg, Vector vecOfObjects, ContainerColumn[] allCols,
      int theSelColIndex, int usage) {

         
		mainDialog = mainDlg;

		columns = allCols;
		thePartsSelColIndex = theSelColIndex;
		this.vecOfObjects = vecOfObjects;
		this.usage = usage;

		setLayout(new BorderLayout(0,0));

		startOptionsPanel = new JPanel();
		startOptionsPanel.setLayout(new BorderLayout(0,0));

		startDataModel = new CheckBoxSelectionTableModel (vecOfObjects, columns, theSelColIndex, usage);
		sortedTable = new BasicContainerSorter (startDataModel);

		// The name differs by usage, so panes made for different usages get distinct names.
		String altname = "d390CheckBoxSelectionPane"+usage;

		startOptionsTable = new CheckBoxSelectionTable(sortedTable, altname);
		startOptionsTable.addMouseListenerToHeader();
		startOptionsTable.getSelectionModel().addListSelectionListener(this);
		startOptionsTable.getColumnModel().addColumnModelListener(this);

////  This lets the data model listen to mouse clicks on the table

		startDataModel.addMouseListenerToTable(startOptionsTable, mainDialog, this);

		// This lets the model read through the sorter, as getValueAtSorted does below.
		startDataModel.setSortModel(sortedTable);

		optionsScrollPane = new JScrollPane(startOptionsTable);
		Component c =
			CMDef.giveTableWhiteBackground (optionsScrollPane,
			startOptionsTable);
		startOptionsPanel.add(BorderLayout.CENTER, c);
		add(BorderLayout.CENTER, startOptionsPanel);

/**
 *  This creates the text field with the ellipses button that is used to get
 *  the partition selection objects
 */
		theTFIcon = new ListTextField();
		theTFIcon.setBorder(new EmptyBorder(theTFIcon.getMargin()));
		theTFIcon.getButton().addActionListener(this);
		// The field is read-only, so the cell value changes only through its button.
		theTFIcon.setEditable(false);

		startOptionsTable.getColumnModel().getColumn(thePartsSelColIndex).setCellEditor(new DefaultCellEditor(theTFIcon));

		// This needs at least one row in vecOfObjects. The table starts with row 0 selected.
		startOptionsTable.setRowSelectionInterval(0,0);

		c.repaint();

	}

/**
 *  Gets all the space names of the selected rows
 *  @return aSelSpaces Vector with the names of the space(s) of the selected rows
 */

    public Vector getAllSelSpaces(Vector aSelSpaces)  {
      // The result is a new Vector filled by the model, so callers must use the return value.
      aSelSpaces = new Vector();

      startDataModel.getAllSelSpaces(aSelSpaces);

      return aSelSpaces;
    }


/**
 *  Sets the cell editor to selected on a row change (or column change) for the
 *  parts selector cell
 */
    public void valueChanged(ListSelectionEvent aEvent)
    {
 // keep a row selected
      ListSelectionModel tmpLSM = (ListSelectionModel)aEvent.getSource();

      // An emptied selection is reset to row 0, so a row is always selected.
      if (tmpLSM.isSelectionEmpty()) {
 		 				tmpLSM.setSelectionInterval(0,0);
      }

      // thePartsSelColIndex is a model column index and is converted before view calls.
      int tmpCol = startOptionsTable.convertColumnIndexToView(thePartsSelColIndex);

// if the parts selector column is not selected, select it; otherwise
// restart editing of its cell in the selected row
	 	 if (!startOptionsTable.isColumnSelected(tmpCol)) {
 			// Selecting the parts selector column fires columnSelectionChanged, which starts
 			// editing its cell in the selected row.
 			startOptionsTable.setColumnSelectionInterval(tmpCol, tmpCol);

      } else {
        if (startOptionsTable.isEditing())
        {
       	  // The ListTextField is one editor shared by all rows, so editing is stopped and the
       	  // field re-enabled before it moves to the new row.
       	  startOptionsTable.getCellEditor().stopCellEditing();
       	  theTFIcon.setEnabled(true);
       	}
        startOptionsTable.editCellAt(startOptionsTable.getSelectedRow(),tmpCol);
       }
    }


            public void columnAdded(TableColumnModelEvent tmpTCME){}
            public void columnRemoved(TableColumnModelEvent tmpTCME){}
            public void columnMoved(TableColumnModelEvent tmpTCME){};
            public void columnMarginChanged(ChangeEvent tmpChEv){}
            public void columnSelectionChanged(ListSelectionEvent tmpListSelectionEvent)
            {
// quit if row selection is not allowed
             if (!startOptionsTable.getRowSelectionAllowed())
                return;

             int tmpCol = startOptionsTable.convertColumnIndexToView(thePartsSelColIndex);

// if the parts selector column is not selected, select it; otherwise
// restart editing of its cell in the selected row
		 	 if (!startOptionsTable.isColumnSelected(tmpCol))
      {
 			 startOptionsTable.setColumnSelectionInterval(tmpCol, tmpCol);
      } else
       {
        if (startOptionsTable.isEditing())
        {
       	  startOptionsTable.getCellEditor().stopCellEditing();
       	  theTFIcon.setEnabled(true);
       	}
       	startOptionsTable.editCellAt(startOptionsTable.getSelectedRow(),tmpCol);
       }
            }


/**
 *  Sets whether the table is enabled and allows row selection.
 *
 *  @param aBool Sets the table to be enabled/disabled
 *
 */

 		public void enableTable(boolean aBool) {
      startOptionsTable.setEnabled(aBool);
      startOptionsTable.setRowSelectionAllowed(aBool);

      }

/**
 *  Hops on the table model to see if the model has any missing values
 *  for required fields
 *
 *  @return true if the model has missing values
 *
 */

 		public boolean missingInfo() {
                return (startDataModel.missingInfo());
                }


/**
 *  Hops on the table model to return the object represented as
 *  a two dimensional vector of strings - database object parts
 *
 *  @return Vector of vectors of strings
 *
 */

 		public Vector getChangedValues() {
                return (startDataModel.getChangedValues());
                }


/**
 *  Needed to implement ActionListener to capture the L action that is
 *  sent by the ListTextField button
 *
 *  @param aEvent  The event that occurred. Used only for the L command action
 */

	public void actionPerformed(ActionEvent aEvent) {

     CommonTrace aTraceLT = new NavTrace(this, "actionPerformed");
     String tmpCmd = aEvent.getActionCommand();

  		aTraceLT.write ("CheckBoxSelectionPane:ActionPerformed " + tmpCmd);

		if (tmpCmd.equals("L")) {

                     int tmpInt1;
		     int tmpInt2;
		     String delimitedStr;


                     tmpInt1 =
                     			startOptionsTable.getEditingRow();
                     tmpInt2 = startOptionsTable.getEditingColumn();

		     aTraceLT.write ("CheckBoxSelectionPane:row is " + tmpInt1);
		     aTraceLT.write ("CheckBoxSelectionPane:column is " + tmpInt2);

		     // Row and column come from the cell being edited and are read through the sorter, so
		     // they are view positions.
		     delimitedStr = (String) startDataModel.getValueAtSorted(tmpInt1, tmpInt2);
		     aTraceLT.write ("CheckBoxSelectionPane:delimitedStr is " + delimitedStr);

		     Vector thePartsInfo = new Vector();

		     // The column just after the parts selector must hold an Integer.
		     thePartsInfo.addElement((Integer)startDataModel.getValueAtSorted(tmpInt1, tmpInt2 + 1));
		     aTraceLT.write ("CheckBoxSelectionPane:(Integer) startDataModel.getValueAtSorted(tmpInt1, tmpInt2 + 1) is " +
		     ((Integer)startDataModel.getValueAtSorted(tmpInt1, tmpInt2 + 1)));
		     // The parts dialog expects this order: the Integer, the delimited string, then the
		     // "," delimiter.
		     thePartsInfo.addElement(delimitedStr);


			aTraceLT.write ("CheckBoxSelectionPane:new String(CheckBoxSelectionTableModel.thePartsDelimiter is " +
			 new String (","));
		     thePartsInfo.addElement(new String (","));
                        
                        if (mainDialog instanceof TbspCheckDataDialog)
                                thePartsDlg = new CheckSelectPartsDialog (startDataModel, startOptionsTable,
								(TbspCheckDataDialog) mainDialog, thePartsInfo, PartsSelTitleTxt);
                        else if (mainDialog instanceof RebuildIndexDialog)
                                thePartsDlg = new CheckSelectPartsDialog (startDataModel, startOptionsTable,
								(RebuildIndexDialog) mainDialog, thePartsInfo, PartsSelTitleTxt);
                        else if (mainDialog instanceof CommonDialog)
									    thePartsDlg = new CheckSelectPartsDialog (startDataModel, startOptionsTable,
								(CommonDialog) mainDialog, thePartsInfo, PartsSelTitleTxt);

                        // The dialog type matches the owner. The checks go from most to least
                        // specific, because a dialog of either named type may also be a
                        // CommonDialog.
                        thePartsDlg.pack();
                        thePartsDlg.setVisible(true);
                    }

                    ((CheckPanelInterface) mainDialog).setEnabledBtn(
                        	"OK",
                        		!missingInfo() &&
                                        !((CheckPanelInterface) mainDialog).missingInfo());

		aTraceLT.x();
		}



	public ListTextField getListTextField() {
					return theTFIcon;
				}


}


//  end of class
