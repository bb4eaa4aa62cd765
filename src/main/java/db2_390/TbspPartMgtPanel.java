/*
 * Shows the partitions of the tablespace being created or altered as a table of Partition rows and
 * lets the user edit them. In Create mode the table allows multi-row selection and offers Change,
 * Reset, Move Up and Move Down. populateDefaultPartitions grows or trims the rows to match the
 * dialog's partition count. In Alter mode only Change is offered, and the existing partitions of a
 * partitioned tablespace are loaded at construction. Edits come back through addRow and changeRow,
 * which update the table and the htPartIds set of used partition numbers. getPartObjects then
 * hands back only the rows whose paramType is not 0.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.BasicContainerSorter;
import common.CMDef;
import common.ObjectDataContainer;
import common.ObjectDataContainerModelInterface;
import common.ObjectDataSortableContainerModel;
import common.TablePopupListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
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

/**
 * Panel to hold the partition summary
 * table for Tablespace Creation.
 */
public class TbspPartMgtPanel extends JPanel implements ActionListener, D390StringPoolValues {

	/**
	 * These labels serve as both button text and popup item text. actionPerformed matches a
	 * popup's action command against them, so a popup item and its button run the same branch.
	 */
	private static final String strChange = D390StringPool.get(2);
	private static final String strReset = D390StringPool.get(12);
	private static final String strMoveUp = D390StringPool.get(7);
	private static final String strMoveDown = D390StringPool.get(8);
	
	TbspCreateDialog dialog;
	
	protected Tablespace tbsp;
	
	protected ObjectDataContainer table;
    
	protected ObjectDataSortableContainerModel model;
	
	protected Partition tmpObj;
	
	protected JButton chgBtn;
	
	protected JButton resetBtn;
	
	protected JButton moveUpBtn;
	
	protected JButton moveDownBtn;
	
	protected CommonDialog addChgPartMgtDlg;
	
	protected boolean  isCreateAction;
	protected boolean  isAlterPartitionedTbsp;
	
	protected JScrollPane dataMgtPane;
	
	/**
	 * addRow and changeRow set this to true, and nothing in this class sets it back.
	 */
	protected boolean valuesInPanelChanged = false;
	
	/**
	 * Used as a set: the keys are boxed partition numbers and the values are empty strings, and
	 * duplicatePartId checks the keys.
	 */
	protected Hashtable htPartIds = new Hashtable();
	
	/**
	 * Captured when Change is used on a single row, so changeRow can drop the old number from
	 * htPartIds before adding the edited partition's number.
	 */
	protected int oldPartitionId;
	
	/**
	 * Created once and kept, so removeListSelectionListener can detach the same instance by
	 * reference.
	 */
	protected ListSelectionListener selectionListener;

	/** column map for Create action */
	protected static final int columnMap[] =
			{ 0, 20, 8, 7, 4, 5, 11, 12, 16, 15, 19 };
	
	/** column map for Alter action */
	protected static final int columnMap2[] =
		{ 0, 8, 7, 4, 5, 11, 12, 16, 15, 19 };

	/**
	 * Constructor.
	 */
	TbspPartMgtPanel(TbspCreateDialog dialog) {

		CommonTrace tr = new NavTrace(this, "constructor");

		this.dialog = dialog;
		
		tbsp = dialog.tbsp;
		
		this.isCreateAction            = dialog.isCreateAction;
		this.isAlterPartitionedTbsp    = dialog.isAlterPartitionedTbsp;
		
		final String SHR_PART_TABLE = D390StringPool.get(935);

		//Use a border layout	
		setLayout(new BorderLayout());

		JComponent label = new JLabel(SHR_PART_TABLE);
		label.setBorder(new EmptyBorder(3,0,0,0));
     
		// create the table and its model
		table = new ObjectDataContainer();
		Vector a = new Vector();

		// A prototype partition with no tablespace and id "0", used only to supply the column
		// definitions. It is flagged as used in create before getColumns is called.
		tmpObj = new Partition(dialog.getSubsystem(), dialog.getDatabase(), null, "0");
		tmpObj.setUsedInTbspCreate(true);
		model = new ObjectDataSortableContainerModel(a, tmpObj.getColumns(null));
		// Each mode has its own saved-profile key and column map. The Alter map is the Create map
		// without its second entry (20).
		if (isCreateAction) {
			table.setProfileKey("d390TbspPartMgtPanel1");
			model.setColumnMap(columnMap);
		} else {
			table.setProfileKey("d390TbspPartMgtPanel2");
			model.setColumnMap(columnMap2);
		}
		table.setModel(model);

		// Allow multiple row selections in Create
		if (isCreateAction)
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		else
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Add existing Partitions, if any, for Alter action
		if (isAlterPartitionedTbsp) {
			     // Vector.clone is shallow, so partMgtSaved is a separate vector that holds the
			     // same Partition objects as the table.
			     tbsp.getPartMgt(dialog,true);
			     dialog.partMgtSaved = (Vector)(tbsp.getPartMgt()).clone();
			     table.replaceData(tbsp.getPartMgt());
		}
		
		dataMgtPane = new JScrollPane(table);
		JPanel p = CMDef.giveTableWhiteBackground(dataMgtPane, table);

		dataMgtPane.setPreferredSize(new Dimension(480, 360));
		
		// Add popup menu to table
		JPopupMenu popup, altPopup;
		if (isCreateAction) {
			String[] items = {
				strChange,
				strReset,
				strMoveUp,
				strMoveDown
			};
			String[] altItems = {
					strChange,
					strReset			
			};
			
			// In Create the alternate popup holds only Change and Reset. Which popup
			// TablePopupListener shows is decided there.
			popup = CMDef.buildAndInstallPopup(items, this);        
			altPopup = CMDef.buildAndInstallPopup(altItems, this); 
		} else {
			String[] items = {
					strChange
				};
			String[] altItems = {
					strChange			
				};
			
			popup = CMDef.buildAndInstallPopup(items, this);        
			altPopup = CMDef.buildAndInstallPopup(altItems, this);  
		}
		TablePopupListener  popupListener = new TablePopupListener(table, null, popup, altPopup);
		// The listener is put on both the viewport and the table, so clicks in the empty area
		// below the last row also reach it.
		dataMgtPane.getViewport().addMouseListener(popupListener);
		table.addMouseListener(popupListener);

		// create the buttons
		JPanel panelButtons = new JPanel();
		panelButtons.setLayout(new UIButtonbarLayout(false));

		// All four buttons are built in every mode, even though Alter adds only Change. This keeps
		// the enable calls elsewhere from meeting a null field.
		JButton b = new JButton(strChange);
		b.setMnemonic(D390StringPool.getMnemonic(2));
		b.addActionListener(this);
		chgBtn = b;

		b = new JButton(strReset);
		b.setMnemonic(D390StringPool.getMnemonic(12));
		b.addActionListener(this);
		resetBtn = b;

		b = new JButton(strMoveUp);
		b.setMnemonic(D390StringPool.getMnemonic(7));
		b.addActionListener(this);
		moveUpBtn = b;

		b = new JButton(strMoveDown);
		b.setMnemonic(D390StringPool.getMnemonic(8));
		b.addActionListener(this);
		moveDownBtn = b;

		panelButtons.add(chgBtn);
		if (isCreateAction) {
			panelButtons.add(resetBtn);
			panelButtons.add(moveUpBtn);
			panelButtons.add(moveDownBtn);			
		}
		
		// add the label, table and buttons to the panel
		add(CMDef.addBorderPanes(label,  null, p, panelButtons, null), BorderLayout.CENTER);
		
	    tr.x();
	}
	
	private void installListSelectionListener() {
		
		if (selectionListener == null) {
			// After CMDef.setEnabledBtns sets the buttons from the selection, the edge rows are
			// handled: row 0 disables Move Up and the last row disables Move Down. For example,
			// with 5 rows and row 4 selected, Move Down is disabled.
			selectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event)
				{
					// keep moveup/move down buttons disabled for multi row selection
					JButton b1[] = { moveUpBtn, moveDownBtn };
			    	JButton b2[] = { chgBtn, resetBtn };
			    	CMDef.setEnabledBtns(table, b1, b2);  // need for multiple row selections
			    	int rs = table.getRowCount();							
					int sr = table.getSelectedRow();
					if (sr == 0) moveUpBtn.setEnabled(false);
					if (sr == rs-1) moveDownBtn.setEnabled(false);
				}
			};
		}
				
		table.getSelectionModel().addListSelectionListener(selectionListener);
	}
	
	private void removeListSelectionListener() {

		table.getSelectionModel().removeListSelectionListener(selectionListener);
	}

	/**
	 * In Create mode for a partitioned space, the rows are matched to dialog.getNumberOfParts().
	 * With 3 rows and 5 parts, partitions "4" and "5" are appended. With 5 rows and 3 parts,
	 * indices 4 and 3 are removed and row 0 is selected. New rows belong to a throwaway tablespace
	 * named "tmptbsp" and have paramType 0, so getPartObjects skips them until they are changed.
	 */
	public void populateDefaultPartitions() {
		
		if (isCreateAction && dialog.isSpacePartitioned()) {
			// avoid list selection listener
			removeListSelectionListener();
			
			int newRowCount = dialog.getNumberOfParts();
			int currentRowCount = table.getRowCount();
			    
			if (newRowCount > currentRowCount) {
			 	Subsystem ss = dialog.subsystem;
			 	Database db = dialog.database;				
				Partition p;
				Tablespace t = new Tablespace(dialog.database, "tmptbsp");
				int rows = currentRowCount + 1;
				for (int i = rows ; i <= newRowCount; i++) {
					p = new Partition(ss, db, t, String.valueOf(i));
					p.paramType = 0;
					table.addRow(p);
				}									
			 } else if (newRowCount < currentRowCount) {
				// remove rows directly from table model
				 Vector objs = table.getObjects();
				 for (int i = currentRowCount-1; i >= newRowCount; i--) {
					 objs.removeElementAt(i);
				 }				     
			     ( (ObjectDataContainerModelInterface) (table.getModel()) ).replaceData(objs);	
			     table.setRowSelectionInterval(0, 0);
			 }			
		} 

		// Reattached for any partitioned space, including Alter.
		if (dialog.isSpacePartitioned()) installListSelectionListener();
		
		// The buttons are set directly from the current selection, because an existing selection
		// fires no event. For example, with 4 rows and only row 3 selected, Change, Reset and Move
		// Up are enabled and Move Down is not.
		int rs = table.getRowCount();
		if (rs > 0) {   				
			int rc = table.getSelectedRowCount();
			int sr = table.getSelectedRow();
			if (rc == 0) {
				// no selected rows
				chgBtn.setEnabled(false);
				resetBtn.setEnabled(false);
				moveUpBtn.setEnabled(false);
				moveDownBtn.setEnabled(false);					
			} else {
				// at least one selected row
				chgBtn.setEnabled(true);
				resetBtn.setEnabled(true);
				
				if (rc > 1) {
					// more than one selected row
					moveUpBtn.setEnabled(false);
					moveDownBtn.setEnabled(false);
				} else {
					// exactly one selected row
					moveUpBtn.setEnabled(true);
					moveDownBtn.setEnabled(true);
					if (sr == 0) moveUpBtn.setEnabled(false);
					if (sr == rs-1) moveDownBtn.setEnabled(false);
				}
			}
		}

	}

	/**
	 * Override actionPerformed to process buttons
	 * @param e - the ActionEvent for the click
	 */
	public void actionPerformed(ActionEvent e) {
		
		
		Object source = e.getSource();
		String action = e.getActionCommand();
		int sr = -1;
		
		// With one selected row, the partition is passed to the dialog and its number is
		// remembered. With several, the dialog gets null and changeRow later copies the result to
		// every selected row. With no selection, nothing happens.
		if ((source == chgBtn) || action.equals(strChange)) {
			
			String title = D390StringPool.get(937);
			
			int rc;
			rc = table.getSelectedRowCount();
			
			if (rc == 1) {
				
				Partition ptt = getSelectedPartObject(table.getSelectedRow());
				oldPartitionId = ptt.partition;
				addChgPartMgtDlg = new AddChgPartMgtDialog(dialog, this, title, ptt);	
				return;
			}
			
			if (rc > 1) {
				addChgPartMgtDlg = new AddChgPartMgtDialog(dialog, this, title, null);
				return;
			}
		
			
		} else if ((source == resetBtn) || action.equals(strReset)) {
			
			resetRows();
		
			
		} else if ((source == moveUpBtn) || action.equals(strMoveUp)) {
			
		      // Moving is ignored while the model reports a sorted column, that is, any value
		      // other than -1.
		      if (((BasicContainerSorter)table.getModel()).getLastColumnSorted() != -1) {   
			      return;
		      }
			  String value1="", value2="";
				   		        		        		        				  			        		        
	          // If upRow moved the selection, the two Partition objects have changed places and
	          // their names are swapped back, so each name stays with its position. For example,
	          // rows "1","2": moving row 1 up puts that object at row 0, and it is renamed "1"
	          // while the other becomes "2". On the top row the selection does not change and
	          // nothing is renamed.
	          sr = table.getSelectedRow();
	          table.upRow();
	          int sr2 = table.getSelectedRow();
	          		          
	          if (sr != sr2) {						
		          Partition row = (Partition)(table.getObjectAt(sr2));
		          value1 = row.getName();	        								   
		          Partition row2 = (Partition)(table.getObjectAt(sr));
		          value2 = row2.getName();	    			
	   								
		          // update name
		          row.setName(value2);						   
		          row2.setName(value1);
			      return;
		      }				

			
		} else if ((source == moveDownBtn) || action.equals(strMoveDown)) {	

		      if (((BasicContainerSorter)table.getModel()).getLastColumnSorted() != -1) {   
			      return;
		      }
			  String value1="", value2="";
			
	          sr = table.getSelectedRow();
			  // Mirrors Move Up: after downRow the swapped partitions exchange names, so names
			  // stay in position order.
			  table.downRow();
			  int sr2 = table.getSelectedRow();
			  if (sr != sr2) {						
				  Partition row = (Partition)(table.getObjectAt(sr2));
				  value1 = row.getName();	        								   
				  Partition row2 = (Partition)(table.getObjectAt(sr));
				  value2 = row2.getName();	    			
		   								
				  // update name
				  row.setName(value2);						   
				  row2.setName(value1);
				  return;
		      }				
		}			
	}
	
	public void setChgBtnEnabled(boolean b) {
		chgBtn.setEnabled(b);
	}
	
	public boolean missingInfo() {
		return false;
	}

	/**
	 * The save button on the dialog is enabled only if the dialog reports no missing information.
	 */
	public void addRow(Partition ptt) {
		valuesInPanelChanged = true;
          table.addRow(ptt);
          htPartIds.put(new Integer(ptt.partition), "");
          dataMgtPane.repaint();
          if (!dialog.missingInfo()) dialog.setEnabledBtn(true);
	}
	

	/**
	 * With several rows selected, each one gets paramType 1 and the edited values through copyTo,
	 * and htPartIds is left unchanged. With one row, the selected row is replaced by ptt, and its
	 * number takes the place of oldPartitionId in htPartIds.
	 */
	public void changeRow(Partition ptt) {
		valuesInPanelChanged = true;
		if (table.getSelectedRowCount() > 1) {
			int rows[] = table.getSelectedRows();
			int num = rows.length;
			for (int i=0; i<num; i++) {
				Partition row = getSelectedPartObject(rows[i]);
	     	    row.paramType = 1;
				ptt.copyTo(row);
	     	    table.chgRow(row, rows[i]);
			}
		} else {
     	    table.chgRow(ptt);
     	    htPartIds.remove(new Integer(oldPartitionId));
     	    htPartIds.put(new Integer(ptt.partition), "");
		}
	    dataMgtPane.repaint();
	    if (!dialog.missingInfo()) dialog.setEnabledBtn(true);		
	}
	

	/**
	 * Each selected row gets paramType 0 and its defaults back, so getPartObjects leaves it out
	 * afterwards. Neither htPartIds nor valuesInPanelChanged is touched.
	 */
	public void resetRows() {
		
		int[] rows = table.getSelectedRows();
		int num = rows.length;
		for (int i=0; i<num; i++) {
			Partition row = getSelectedPartObject(rows[i]);
     	    row.paramType = 0;
     	    row.resetToDefault();
     	    table.chgRow(row, rows[i]);
		}
		
	    dataMgtPane.repaint();
	}
	
	
	public int getRowCount() {
		return table.getRowCount();
	}

	
	public boolean valuesInPanelChanged() {
		return valuesInPanelChanged;
	}
	
	/**
	 * Takes any row index, not just a selected one, and casts whatever object the table holds
	 * there to Partition.
	 */
	public Partition getSelectedPartObject(int row) {
		Partition selectedPartObj = (Partition)table.getObjectAt(row);
		return selectedPartObj;
	}

	/**
	 * Walks every model row and keeps only partitions edited away from their defaults, meaning
	 * paramType is not 0.
	 */
	public Vector getPartObjects(Tablespace ts) {
		Vector vec = new Vector();
		Partition selectedPartObj = null;
		int num = model.getRowCount();
		for (int i=0; i<num; i++) {
			selectedPartObj = getSelectedPartObject(i);
			// only rows with a non-default parameter type are returned
			if (selectedPartObj.paramType != 0)
				vec.addElement(selectedPartObj);
		}
		return vec;
	}		
	
	/**
	 * Boxes the int so the lookup matches the Integer keys stored by addRow and changeRow.
	 */
	public boolean duplicatePartId(int pId){	   
	    return htPartIds.containsKey(new Integer(pId));
    }
	
	public boolean duplicatePartId(Integer key){	   
	    return htPartIds.containsKey(key);
    }
}
