/*
 * Dialog for creating a database index. The constructor locks the database, builds the panels,
 * loads schemas, tables and columns, shows the window, and only then attaches its listeners. The
 * user moves column names from the available list (indexColumns) into the ordered grid (indexGrid,
 * backed by indexGridVector). There each row holds a direction icon and a name, with
 * indexGridCount kept alongside as the row count. OK and Show SQL copy the controls into the
 * working DRDAIndex through setIndexValues and call create. Every close path dispatches
 * WINDOW_CLOSING so that windowClosing releases the lock and notifies the result processor.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.ComboBox;
import common.CommonContainer;
import common.ContainerColumn;
import common.Context;
import common.DefaultCommonContainerDataObject;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.ShowSQLDialog;
import common.SpinButton;

import calbefen.DSDataString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * The dialog is its own listener for name-field document events and list selection. Through
 * CommonDialog it is also the listener for the action, item, mouse and window events wired up in
 * init.
 */
class DRDAIndexInfo extends CommonDialog 
implements javax.swing.event.DocumentListener, ListSelectionListener, DRDANavStringPoolValues 
{

	/**
	 * Working index built in the constructor with an empty name and the caller's index as its
	 * parent tree object. setIndexValues fills it before each create call.
	 */
	private DRDAIndex index;
	private DRDADbase DRDADbase;
	/**
	 * Told with the cancel-button string when the dialog closes while creating. It is nulled
	 * afterwards so the notification is sent only once.
	 */
	ResultProcessor rp;
	/**
	 * Chooses whether the index or the database is locked and unlocked, and whether create is run.
	 * The constructor sets it to false.
	 */
	boolean indexBeingEdited = false;

	/**
	 * Filled by addIndexValues. Table-schema combo positions are mapped back into it by index.
	 */
	GenericObjectVector schemas;
	/**
	 * Filled by loadTableNames in the same order as the chTableName items, so a combo index
	 * selects the matching DRDATable.
	 */
	GenericObjectVector tables;
	GenericObjectVector columns;
 
	Vector selectedColumns;
	/**
	 * Row count kept by hand beside indexGridVector. Loops over grid rows use it as their bound,
	 * so every add or remove must keep it equal to indexGridVector.size().
	 */
	private int indexGridCount;
	common.CommonContainer indexGrid;
	/**
	 * Each entry is a DefaultCommonContainerDataObject with the direction icon in column 0 and the
	 * column name in column 1.
	 */
	GenericObjectVector indexGridVector;
	private final String INDEXGRID_PROFILEKEY="INDEXGRID_PROFILEKEY";

	ComboBox chTableSchema = new ComboBox();
	ComboBox chTableName = new ComboBox();
	ComboBox chIndexSchema = new ComboBox();

	JList indexColumns;
	javax.swing.DefaultListModel indexColumnsListModel = new DefaultListModel();

	JButton up;
	JButton down;
	JButton ok;
	JButton showSQL;
	JButton cancel;
	JButton close;
	JButton help;
	JButton left;
	JButton right;
	JButton leftFull;
	JButton rightFull;

	common.FixedTextField indexName;
	/**
	 * Becomes true on the first edit of the index name. Most handlers enable OK and Show SQL only
	 * when both this and okEnableCheck hold.
	 */
	boolean textChanged = false;

	ButtonGroup sortOrder;
	JRadioButton ascending;
	JRadioButton descending;
	JCheckBox unique;
	common.SpinButton pctFree;

	String headerLine;
	JLabel headerLabel;
	/**
	 * Rows hold these exact instances, and the direction is read by identity (==), so new rows
	 * must reuse them rather than fresh icons.
	 */
	ImageIcon UpImage;
	ImageIcon DownImage;
	/**
	 * The same token is passed to lockForUpdate and unlockFromUpdate, which pairs the lock with
	 * its release.
	 */
	private Object updateKey = new Object();
	/**
	 * Set true only when lockForUpdate returned no Context. windowClosing releases the lock only
	 * in that case.
	 */
	private boolean locked = false;
	private boolean fBrowseOnly = false;

	/**
	 * init runs inside the constructor, so the dialog is locked, populated and visible before the
	 * constructor returns.
	 */
	public DRDAIndexInfo(DRDAIndex index, DRDADbase d, ResultProcessor rp, javax.swing.JFrame pf) {

		
		super(pf, DRDANavStringPool.get(18), false, "taincrvm", "", null, 0L);		
		CommonTrace t = new NavTrace(this, "IndexInfo() CREATE");

		DRDADbase = d;
		// Called before init, which reads the database's schemas and tables.
		DRDADbase.makeVOfV();
		this.rp = rp;

		// create index

		indexBeingEdited = false;
		this.index = new DRDAIndex(DRDADbase, "");
		this.index.setParentTreeObject(index);
		setHelp("taincrvm", "");
		headerLine = DRDADbase.getFullName();
		init();
		t.x();		
	}

	/**
	 * Finds the pressed button by identity and runs its action. Every event, handled or not, also
	 * reaches super.actionPerformed at the end.
	 */
	public void actionPerformed(ActionEvent ae) 
	{
		if(ae.getSource() instanceof JButton)
		{
				if(ae.getSource() == up) 
				{
					// Only the first selected index is used. valueChanged enables Up and Down only
					// when exactly one row is selected.
					int i = indexGrid.getSelectedObjectIndexes()[0];
					if(i > 0 && indexGridCount>1) {

						// With rows [A,B,C] and B selected (i=1), the rows become [B,A,C] and the
						// selection moves to 0, so repeated presses follow the same row.
						indexGridVector.moveElementAtUp(i);

						indexGrid.setSelectionInterval(i-1, i-1);
					}
				} 
				else 
				{
					if(ae.getSource() == down) 
					{
						int i = indexGrid.getSelectedObjectIndexes()[0];
						// The bound i < indexGridCount-1 keeps the last row from moving down.
						if(i > -1 && i < indexGridCount-1 && indexGridCount>1) {

							indexGridVector.moveElementAtDown(i);
							indexGrid.setSelectionInterval(i+1, i+1);
						}
					} 
					else 
					{
						if(ae.getSource() == ok) 
						{
							// The dialog closes only if creation raised no message. Otherwise it
							// stays open with the messages shown by applyButton.
							if(applyButton()) {
								shutDown();
							}
						} 
						else 
						{
							if(ae.getSource() == showSQL) 
							{
								showSQLButton();								
							}
							else 
							{								
								if(ae.getSource() == cancel) 
								{
								
									// Cancel and Close both go through shutDown, so the unlock and
									// notification in windowClosing always run.
									shutDown();
								} 
								else
								{
									if(ae.getSource() == close) 
									{
									
										shutDown();
									} 
									else
									{									
										if(ae.getSource() == help) 
										{
											showHelp();
										} 
										else
										{	
											if(ae.getSource() == left) 
											{
											
												moveLeftSelColumns();
											} 
											else
											{																				
												if(ae.getSource() == right) 
												{											
													moveRightSelColumns();													
												} 
												else 
												{
													if(ae.getSource() == rightFull) 
													{
														// Moves every available column into the grid, in
														// list order and as ascending. The whole list is
														// then cleared.
														rightFull.setEnabled(false);
														leftFull.setEnabled(true);										
														right.setEnabled(false);										
														String value;

														int size = indexColumns.getModel().getSize();												
														
														for (int i=0; i < size; i++)
														{
														
															value = (String) (indexColumnsListModel.getElementAt(i));
															value = value.trim();														

															DefaultCommonContainerDataObject dta = new DefaultCommonContainerDataObject();
															// New rows always start as ascending.
															dta.addDataToObject(UpImage);
															dta.addDataToObject(value);
															indexGridVector.addElement(dta);
															indexGridCount++;
																								
														}			
														
														indexColumnsListModel.removeAllElements();		
																											
														if(okEnableCheck() && textChanged) 
														{
															ok.setEnabled(true);
															showSQL.setEnabled(true);
														} 
														else 
														{
															ok.setEnabled(false);
															showSQL.setEnabled(false);
														}
													}	
													else 
													{
														if(ae.getSource() == leftFull) 
														{	
															// Returns every grid row to the available list,
															// appended after any columns already there. The
															// direction is dropped.
															leftFull.setEnabled(false);
															rightFull.setEnabled(true);	
															left.setEnabled(false);
															up.setEnabled(false);
															down.setEnabled(false);
															ascending.setEnabled(false);
															descending.setEnabled(false);

																					
															Vector currentRowV = indexGrid.getAllObjects();
															String value;
															
															// indexGridCount is the loop bound here, so it must
															// match the rows returned by getAllObjects.
															for (int i=0; i < indexGridCount; i++)
															{										
																
																DefaultCommonContainerDataObject currentRow = (DefaultCommonContainerDataObject) currentRowV.elementAt(i);											
																value = (String) currentRow.getElementAtColumn(1);
																
																indexColumnsListModel.addElement(value);		
															
															}	
																																			
															// Clearing the vector and zeroing the count together
															// keeps both views of the grid in step.
															indexGridVector.removeAllElements();														
															indexGridCount=0;
															
															if(okEnableCheck() && textChanged) 
															{
																ok.setEnabled(true);
																showSQL.setEnabled(true);	
															} 
															else 
															{
																ok.setEnabled(false);
																showSQL.setEnabled(false);
															}
														}
													}
												}
											}													
										}	
									}
								}			
							}
						}										
					}
				}
																	
		}
		super.actionPerformed(ae);
	}
	
	/**
	 * Fills the working index from the controls like OK does. It then passes the ShowSQLDialog as
	 * create's second argument, where applyButton passes null. The return value is always true.
	 */
	private boolean showSQLButton() 
	{
		ShowSQLDialog showSQL = new ShowSQLDialog(this, true, DRDADbase.getSystem());
		setIndexValues(index);
		if(!indexBeingEdited)
			index.create(null, showSQL);
		return true;
	}
	
	/**
	 * Reached both from the window's close box and from shutDown's dispatched event. It releases
	 * whichever object init locked.
	 */
	public void windowClosing(WindowEvent we){

		CommonTrace t = new NavTrace(this, "windowClosing");
		super.windowClosing(we);
		if(indexBeingEdited) // unlock the index if being edited
		{		
			if(locked)
				LockManager.unlockFromUpdate(index, updateKey); 
		}
		else // unlock the database if index being created
		{						
			if(locked)
				LockManager.unlockFromUpdate(DRDADbase, updateKey);
		}
		
		// Detaches the grid's observers before the dialog is disposed.
		indexGrid.removeObserversFromContainer();
		this.setVisible(false);		
		this.dispose();
		// In create mode the processor is notified on every close, including after a successful
		// OK.
		if (!indexBeingEdited && rp !=null)
			rp.processResult(this, DRDANavStringPool.get(72));
		rp = null;
		t.x();	
	}

	public void changedUpdate(DocumentEvent e) {

		new java.lang.Exception("this method should never be called").printStackTrace();
	}	

	// the following methods handle the index name text field
	public void insertUpdate(DocumentEvent e) {

		// Because textChanged is now true, okEnableCheck alone decides the button state.
		if(!indexBeingEdited) {

			textChanged = true;
			ok.setEnabled(okEnableCheck());
			showSQL.setEnabled(okEnableCheck());
		}
		
	}
	/**
	 * Deletions are treated like insertions, so clearing the name disables OK through the
	 * name-length check.
	 */
	public void removeUpdate(DocumentEvent e) {

		insertUpdate(e);
	}

	// the following methods handle the lists
	public void valueChanged(ListSelectionEvent e){

		Object listComponent = e.getSource();
		if(listComponent == indexColumns) {

			int selectionCount = 0;
			for(int i=0; i<indexColumns.getModel().getSize(); i++) {

				if(indexColumns.isSelectedIndex(i))
					selectionCount++;		
			}
			if(selectionCount == 0) right.setEnabled(false);
			else right.setEnabled(true);
		} 
		else
		{
			if (listComponent == indexGrid.getSelectionModel())
			{				
				// listeners are removed so that syncing the radio buttons does not rewrite the sort order
				ascending.removeItemListener(this);
				descending.removeItemListener(this);	
				
				// Enabled first and turned off again below when nothing is selected.
				left.setEnabled(true);				
				ObjectDataInterface[] selectedObjs = indexGrid.getSelectedObjects();
				int numObjs = 0;
				
				if (selectedObjs != null)
					numObjs = selectedObjs.length;
												
				// With one row selected, the radio buttons show that row's direction by comparing
				// its icon to UpImage or DownImage.
				if (numObjs == 1)
				{
					up.setEnabled(true);
					down.setEnabled(true);	
					ascending.setEnabled(true);
					descending.setEnabled(true);					
					DefaultCommonContainerDataObject dta =(DefaultCommonContainerDataObject) selectedObjs[0];				
					ImageIcon icon = (ImageIcon) dta.getElementAtColumn(0);						
					if (icon != null)
					{								
						if (icon == UpImage)										
							ascending.setSelected(true);										
						else
							if (icon == DownImage)							
								descending.setSelected(true);								
					}					
				}
				else									
					if (numObjs > 1)
					{				
						up.setEnabled(false);
						down.setEnabled(false);	
						ascending.setSelected(false);	
						descending.setSelected(false);	
					}
					else									
						if (numObjs == 0)
						{
							left.setEnabled(false);
							ascending.setEnabled(false);																	
							descending.setEnabled(false);
							up.setEnabled (false);
							down.setEnabled (false);
						}					
					
					
				ascending.addItemListener(this);
				descending.addItemListener(this);			
			}			
		}
	}

	// the following methods handle the mouse events
	public void mouseClicked(MouseEvent e){

		Object mouseComponent = e.getSource();
		if(e.getClickCount() > 1) {

			if(mouseComponent == indexColumns) {

				moveRightSelColumns();				
			} else

				if(mouseComponent == indexGrid.getMouseModel()) {

					moveLeftSelColumns();				
				}	
		}
	}

	// the following methods handle the item events
	public void itemStateChanged(ItemEvent ie){

		CommonTrace t = new NavTrace(this, "itemStateChanged");		
		ItemSelectable component = ie.getItemSelectable();
		Object selectedItem = ie.getItem();
		if(component == indexName) {

			new Exception("We should never get here!").printStackTrace();

			textChanged = ((Boolean)selectedItem).booleanValue();
			ok.setEnabled(okEnableCheck() && textChanged);
			showSQL.setEnabled(okEnableCheck() && textChanged);
			
		} else if(component == chTableSchema) {			
			
			//get table names					
			if (chTableSchema.getSelectedIndex() < schemas.size())										
				loadTableNames((DRDASchema) (schemas.elementAt(chTableSchema.getSelectedIndex())));
			else							
				loadTableNames(new DRDASchema(DRDADbase,  DRDADbase.getUserid().toUpperCase()));
			String sch = (String) chTableSchema.getItemAt (chTableSchema.getSelectedIndex());

			// Changing the table schema empties the grid and disables every move button except
			// right-full, which stays on while columns remain.
			indexGridVector.removeAllElements();
			indexGridCount=0;
			right.setEnabled(false);
			
			if (indexColumnsListModel.size() == 0)
				rightFull.setEnabled(false);
			
			left.setEnabled(false);
			leftFull.setEnabled(false);

			if(okEnableCheck() && textChanged) {

				ok.setEnabled(true);
				showSQL.setEnabled(true);
			} else {

				ok.setEnabled(false);
				showSQL.setEnabled(false);
			}

		} else if(component == chTableName) {
			
			// A new table resets the row controls and the buttons. right-full is enabled so all of
			// the new table's columns can be moved at once.
			disableCreateComponents();
			rightFull.setEnabled(true);
			ok.setEnabled(false);
			showSQL.setEnabled(false);
						
			DRDATable table = null;
			// When no table schema is selected, a single space is passed as the schema name.
			String schema = " ";
			
			int tableIndex = chTableName.getSelectedIndex();					
			int schemaIndex = chTableSchema.getSelectedIndex();		
			
			if (tableIndex >= 0)
				table = (DRDATable) (tables.elementAt(tableIndex));	
				
			if(schemaIndex >= 0)
				schema = (String) chTableSchema.getItemAt(schemaIndex);
				
			loadColumnNames(table, schema);
			indexGridCount=0;

			if(okEnableCheck() && textChanged) {

				ok.setEnabled(true);
				showSQL.setEnabled(true);
			} else {

				ok.setEnabled(false);
				showSQL.setEnabled(false);
			}
		} else if(component == chIndexSchema) {			
		
			if(okEnableCheck() && textChanged) {

				ok.setEnabled(true);
				showSQL.setEnabled(true);
			} else {

				ok.setEnabled(false);
				showSQL.setEnabled(false);
			}			
		}
		else if (component == ascending) {						
			// Counts the selected rows and gives that many entries of gridSelection the up icon.
			// With rows 1 and 3 of four selected, the count is 2, gridSelection is [1,3], and both
			// rows become ascending.
			int gridSelection[] = indexGrid.getSelectedObjectIndexes();
			int selectedGridRows = 0;				
			ImageIcon icon;
			
			for (int i = 0; i < indexGridCount; i++)
			{
								
				if (indexGrid.isRowSelected(i))
					selectedGridRows++;
			}
			
			if (selectedGridRows > 0)
			{				
				// The branch does not check getStateChange, so it runs on deselect events as well
				// as select events.
				for(int i = 0; i < selectedGridRows; i++ )				
				{									
					DefaultCommonContainerDataObject dta =(DefaultCommonContainerDataObject) indexGridVector.elementAt(gridSelection[i]);				
					icon = (ImageIcon) dta.getElementAtColumn(0);
					
					if (icon != UpImage)	
					{
						dta.replaceDataAtColumn(UpImage, 0);									
						// The icon is replaced in place, so the container must be refreshed to
						// show it.
						indexGrid.refreshContainer();
					}							
				}	
			}															
		}
		else if (component == descending) {		
				
			// Mirrors the ascending branch, setting DownImage on each selected row.
			int gridSelection[] = indexGrid.getSelectedObjectIndexes();
			int selectedGridRows = 0;
			ImageIcon icon;
							
			for (int i = 0; i < indexGridCount; i++)
			{
								
				if (indexGrid.isRowSelected(i))
					selectedGridRows++;
			} 
			
			if (selectedGridRows > 0)
			{							
				for(int i = 0; i < selectedGridRows; i++ )				
				{											
					DefaultCommonContainerDataObject dta =(DefaultCommonContainerDataObject) indexGridVector.elementAt(gridSelection[i]);							
					icon = (ImageIcon) dta.getElementAtColumn(0);					
					if (icon != DownImage)	
					{					
						dta.replaceDataAtColumn(DownImage, 0);							
						indexGrid.refreshContainer();					
					}		
				}					
			}																						
		}
		else{
			
			super.itemStateChanged(ie);
		}		
	}

	/**
	 * Routes every programmatic close through windowClosing by sending the window a WINDOW_CLOSING
	 * event. It always returns true.
	 */
	public boolean shutDown() 
	{
	
		CommonTrace t = new NavTrace(this, "shutDown()");

		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		t.x(true);
		return true;
	}

	/**
	 * Returns true only when a table name is selected, the grid has at least one row and the index
	 * name is non-empty. Callers add the textChanged condition themselves.
	 */
	private boolean okEnableCheck() {

		CommonTrace t = new NavTrace(this, "okEnableCheck()");

		if(chTableName.getSelectedItem() == null || chIndexSchema == null || chTableSchema == null)
		{
			t.x(false);
			return false;
		}

		if(indexGridCount == 0)
		{
			t.x(false);
			return false;
		}

		if(indexName.getText().length() == 0)
		{
			t.x(false);
			return false;
		}

		t.x(true);
		return true;
	}

	/**
	 * Moves the selected grid rows to the end of the available list, in selection order, and drops
	 * their direction. The selection is gone afterwards, so the row controls are disabled.
	 */
	private void moveLeftSelColumns(){
		
		CommonTrace t = new NavTrace(this, "moveLeftSelColumns()");		
		rightFull.setEnabled(true);
		left.setEnabled(false);
		up.setEnabled(false);
		down.setEnabled(false);
		ascending.setEnabled (false);
		descending.setEnabled (false);
		
		//get the objects selected from the grid		
		ObjectDataInterface[] objectsArray =indexGrid.getSelectedObjects();
		DefaultCommonContainerDataObject selection;
		
		for (int i=0; i<objectsArray.length; i++)
		{				
			selection = (DefaultCommonContainerDataObject) objectsArray[i];		
			String columnName = (String) selection.getElementAtColumn(1);		
			
			indexColumnsListModel.addElement( columnName );	//add to listModel
			// Grid rows and vector entries are the same objects, so removing the selected object
			// removes its row.
			indexGridVector.removeElement(objectsArray[i]);	 //remove column from grid list		
		}		

		// Recounting from the vector brings indexGridCount back in step after the removals.
		indexGridCount = indexGridVector.size();
				
		if (indexGridCount == 0)
			leftFull.setEnabled(false);	

		if(okEnableCheck() && textChanged) {

			ok.setEnabled(true);
			showSQL.setEnabled(true);
		} else {

			ok.setEnabled(false);
			showSQL.setEnabled(false);

		}
	
		indexGrid.refreshContainer();

		t.x();
	}

	/**
	 * Splits the available list into selected items, which are appended to the grid as ascending
	 * rows, and the rest, which are kept. For example, list [A,B,C,D] with B and D selected gives
	 * grid rows B then D and leaves list [A,C].
	 */
	private void moveRightSelColumns() {
		
		CommonTrace t = new NavTrace(this, "moveRightSelColumns()");
		right.setEnabled(false);	
		leftFull.setEnabled(true);

		int size = indexColumns.getModel().getSize();												
		String[] notSelValues;
		notSelValues = new String[size];
		int notSelValuesCount = 0;
		String value;
		
		// Selection is read by index while looping. The list is rebuilt after the loop rather than
		// changed during it, which keeps those indexes valid.
		for (int i=0; i < size; i++)
		{
			
			value = (String) (indexColumnsListModel.getElementAt(i));
			// Names are trimmed before they become grid rows.
			value = value.trim();
			
			if (indexColumns.isSelectedIndex( i ))
			{				
			
				DefaultCommonContainerDataObject dta = new DefaultCommonContainerDataObject();
				dta.addDataToObject(UpImage);
				dta.addDataToObject(value);		
				indexGridVector.addElement(dta);				
				indexGridCount++;				
			}
			else
			{				
				notSelValues[notSelValuesCount]=value;
				notSelValuesCount++;							
			}		
		}			
		indexColumnsListModel.removeAllElements();			
		
		for (int i=0; i< notSelValuesCount; i++)
			indexColumnsListModel.addElement(notSelValues[i]);		
				
		if (indexColumns.getModel().getSize() == 0)
			rightFull.setEnabled(false);
			
		if(okEnableCheck() && textChanged) 
		{
			ok.setEnabled(true);
			showSQL.setEnabled(true);
		} 
		else 
		{
			ok.setEnabled(false);
			showSQL.setEnabled(false);
		}
		t.x();
	}

	/**
	 * A null schema keeps the previously loaded tables. The combo is refilled, and the first
	 * table's columns are loaded to match the combo's default selection.
	 */
	private void loadTableNames(DRDASchema sch) {

		CommonTrace t = new NavTrace(this, "loadTableNames()");

		if(sch != null) {

			tables = new DRDATable().getTablesFor(DRDADbase, sch.getName());
		}

		chTableName.removeAllItems();
		if(tables.size() > 0) {
			
			for(int i=0; i<tables.size(); i++) 
				chTableName.addItem(((DRDATable) tables.elementAt(i)).getName());
			
			DRDATable t1 = (DRDATable) tables.elementAt(0);
			if (t1 !=null)
				loadColumnNames(t1, sch.getName());
			else
				chTableName.addItem("");
			
		}
		t.x();
	}
	
	/**
	 * Empties the available list and the grid and zeroes the count before loading. A null table
	 * leaves both empty.
	 */
	private void loadColumnNames(DRDATable table, String sch) {

		CommonTrace t = new NavTrace(this, "loadColumnNames()");
		int size = indexColumns.getModel().getSize();
		indexColumnsListModel.removeAllElements(); 		
		indexGridVector.removeAllElements();
		indexGridCount = 0;
		
		if(table != null) {

			columns = table.getColumns(table, DRDADbase, sch);
			for(int i=0; i<columns.size(); i++) {		

				indexColumnsListModel.addElement(((Column) columns.elementAt(i)).getName());
			}
		}
		
		t.x();
	}

	/**
	 * A message of any kind in the returned Context counts as failure, so the dialog stays open.
	 * In edit mode nothing is created and false is returned.
	 */
	private boolean applyButton() {

		CommonTrace t = new NavTrace(this, "applyButton()");
		if(!indexBeingEdited) {

			setIndexValues(index);
			Context ctx = index.create(null, null);
			if(ctx.hasAnyMessage())
			{
				ErrorHandler.handleAllMsgs(this, ctx);
				t.x(false);
				return false;
			}
			t.x("Index " + index.getFullName() + " created");
			return true;
		}
		return false;
	}

	/**
	 * Copies the name, schemas, table, ordered columns, uniqueness and free percentage from the
	 * controls into the given index.
	 */
	private void setIndexValues(DRDAIndex i)
	{
		CommonTrace t = new NavTrace(this, "setIndexValues()");
		i.setName(new DSDataString(indexName.getText()).getString());
		i.setTable(i.getTable());
		i.setSchemaName((String)chIndexSchema.getSelectedItem());
		i.setTabSchemaName((String) chTableSchema.getSelectedItem());
		i.setTabName((String) chTableName.getSelectedItem());
			
		// each column is prefixed with "+" for ascending or "-" for descending
		String colNames = "";					
		
		Vector cursor = indexGrid.getAllObjects();
		DefaultCommonContainerDataObject currentRow;
		
		// Grid row order becomes the column order of the index. For rows [up,"ID"] and
		// [down,"NAME"] the result is "+ID-NAME", with no separator other than the sign.
		for (int j=0; j<indexGridCount; j++)
		{
	
			currentRow = (DefaultCommonContainerDataObject) cursor.elementAt(j);						 
			ImageIcon icon = (ImageIcon) currentRow.getElementAtColumn(0);
			String col = (String)currentRow.getElementAtColumn(1); 
			
			if (icon == UpImage)					
				colNames += "+" + col;
			else
				colNames += "-" + col;			
		}
			
	   
		i.setColNames(colNames);

		i.setUnique(unique.isSelected());			
		// The spinner range 0 to 99 fits in a short.
		i.setPctFree((short)pctFree.getValue());
		
	}

	/**
	 * Steps run in this order: connection check, lock, layout, population, show, then listeners.
	 * Because listeners are attached last, filling and selecting the combos during setup fires no
	 * item handlers.
	 */
	private void init() {

		CommonTrace t = new NavTrace(this, "init()");
		if(!index.isConnectionUsable())
		{
			shutDown();

			t.x("Connection is unusable");
			return;
		}
		
		Context ctx = null;
		if(indexBeingEdited) // lock the index if being edited
			ctx = LockManager.lockForUpdate(index, updateKey);
		else // lock the database if index is being created
			ctx = LockManager.lockForUpdate(DRDADbase, updateKey);
		
		// A non-null Context means the lock was not taken. The first error message is shown and
		// the dialog closes.
		if (ctx != null)
		{
			locked= false;		
			if(ctx.hasAnyMessage())
			{
				String s[] = {(String)ctx.getErrorMsg().elementAt(0)};				
				MessageDialog dialog = new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			t.x("lock failed");
			return;
		}
		else		
			locked= true;
		
		// These two icon instances are the direction markers compared by identity throughout.
		UpImage = ImageRepository.getScaledIcon(111);		
		DownImage = ImageRepository.getScaledIcon(112);
		JPanel panel = getPanel();
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("North", makeIndexNorthPanel());
		panel.add("Center", makeIndexCenterPanel());
		panel.add("South", makeButtonPanel());

		// In create mode the combos are filled and the row controls disabled until columns are
		// chosen.
		if(!indexBeingEdited) {

			addIndexValues();
			disableCreateComponents();
			requestFocus(indexName);
		}

		setClient(panel);
		pack();
		setSize(getPreferredSize());
		setVisible(true);

		if(fBrowseOnly)
			close.addActionListener(this);
		else
		{
			ok.addActionListener(this);
			cancel.addActionListener(this);
			showSQL.addActionListener(this);
			help.addActionListener(this);
			left.addActionListener(this);
			right.addActionListener(this);
			leftFull.addActionListener(this);
			rightFull.addActionListener(this);
			chTableSchema.addItemListener(this);
			chTableName.addItemListener(this);
			chIndexSchema.addItemListener(this);
			up.addActionListener(this);
			down.addActionListener(this);
			
			ascending.addItemListener(this);
			descending.addItemListener(this);
					    			    	
			unique.addItemListener(this);
			
			// List and grid listeners are attached only when creating.
			if(!indexBeingEdited) {

				indexColumns.addListSelectionListener(this);		
				indexColumns.addMouseListener(this);
				indexGrid.addListSelectionListenerToContainer(this);	
				indexGrid.addMouseListenerToContainer(this);									
			}
				
			indexName.getDocument().addDocumentListener(this);
		}
			
		addWindowListener(this);			
		t.x();		
	}

	/**
	 * Turns off the row and commit controls. right-full is left for callers to set.
	 */
	private void disableCreateComponents() {

		
		CommonTrace t = new NavTrace(this, "disableCreateComponents()");
		right.setEnabled(false);
		left.setEnabled(false);
		leftFull.setEnabled(false);
		up.setEnabled(false);
		down.setEnabled(false);
		ascending.setEnabled(false);
		descending.setEnabled(false);
		ok.setEnabled(false);
		showSQL.setEnabled(false);
		t.x();
	}

	private JPanel makeIndexNorthPanel() {

		CommonTrace t = new NavTrace(this, "makeIndexNorthPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));
				
		headerLabel = new javax.swing.JLabel(headerLine);
		
		panel.add("North", headerLabel);
		panel.add("Center", makeNorthCenterPanel());
		t.x();
		
		return panel;		
	}

	private JPanel makeNorthCenterPanel() {

		CommonTrace t = new NavTrace(this, "makeNorthCenterPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("West", makeNorthLabelPanel());

		panel.add("Center", makeNorthEntryPanel());
		t.x();

		return panel;

	}

	/**
	 * Four rows that line up one-to-one with the four controls in makeNorthEntryPanel.
	 */
	private JPanel makeNorthLabelPanel() {

		CommonTrace t = new NavTrace(this, "makeNorthLabelPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new GridLayout(4, 1, 5, 5));		
		panel.add(new javax.swing.JLabel(DRDANavStringPool.get(26)));
		panel.add(new javax.swing.JLabel(DRDANavStringPool.get(27)));
		panel.add(new javax.swing.JLabel(DRDANavStringPool.get(78)));
		panel.add(new javax.swing.JLabel(DRDANavStringPool.get(79)));
		t.x();
		return panel;
	}

	private JPanel makeNorthEntryPanel() {

		CommonTrace t = new NavTrace(this, "makeNorthEntryPanel()");
		JPanel panel = getPanel();
	  	panel.setLayout(new GridLayout(4, 1, 5, 5));
		panel.add(chIndexSchema);		
		panel.add(indexName = new common.FixedTextField(258));
		panel.add(chTableSchema);
		panel.add(chTableName); 
		t.x();
		return panel;

	}


	private JPanel makeIndexCenterPanel() {

		CommonTrace t = new NavTrace(this, "makeIndexCenterPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("West", makeCenterIndexLeftPanel());
		panel.add("Center", makeCenterIndexRightPanel());
		panel.add("South", makeCenterIndexSouthPanel());

		t.x();

		return panel;
	}

	private JPanel makeCenterIndexLeftPanel() {

		CommonTrace t = new NavTrace(this, "makeCenterIndexLeftPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("North", new javax.swing.JLabel(DRDANavStringPool.get(19)));
		// The list is created here over indexColumnsListModel. init must build this panel before
		// loading columns or attaching list listeners.
		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(indexColumns = new javax.swing.JList(indexColumnsListModel));
		panel.add("Center", scrollPane);
		panel.add("East", makeSelColLeftPanel()); 
		
		indexColumns.setBorder(new EtchedBorder());
		
		t.x();

		return panel;

	}


	private JPanel makeCenterIndexRightPanel() {

		CommonTrace t = new NavTrace(this, "makeCenterIndexRightPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new GridLayout(1, 1, 5, 5));

		panel.add(makeCenterIndexRightTopPanel());

		t.x();

		return panel;
	}

	private JPanel makeCenterIndexRightTopPanel() {

		CommonTrace t = new NavTrace(this, "makeCenterIndexRightTopPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("Center", makeSelColCenterPanel());
		panel.add("East", makeSelColRightPanel());

		t.x();
		return panel;

	}

	private JPanel makeSelColLeftPanel() { 

		CommonTrace t = new NavTrace(this, "makeSelColLeftPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		// A label of spaces reserves room above the arrow buttons.
		panel.add("North", new javax.swing.JLabel("                                    "));
		panel.add("Center", makeSelColLeftButtonPanel());
		panel.add("South", new javax.swing.JLabel());

		t.x();
		return panel;

	}

	private JPanel makeSelColLeftButtonPanel() {

		CommonTrace t = new NavTrace(this, "makeSelColLeftButtonPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("South", makeSelColLeftButtonPanel2());

		t.x();

		return panel;
	}

	private JPanel makeSelColLeftButtonPanel2() {

		CommonTrace t = new NavTrace(this, "makeSelColLeftButtonPanel2()");
		JPanel panel = getPanel();
		panel.setLayout(new GridLayout(4, 1, 5, 5));
		panel.add(right = new JButton(">"));
		panel.add(rightFull = new JButton(">>"));
		panel.add(left = new JButton("<"));
		panel.add(leftFull = new JButton("<<"));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		t.x();
		return panel;
	}

	private JPanel makeSelColCenterPanel() {
		

		CommonTrace t = new NavTrace(this, "makeSelColCenterPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("North", new javax.swing.JLabel(DRDANavStringPool.get(20), JLabel.LEFT));

		// The two columns match the row layout: the icon in column 0 and the name in column 1.
		indexGrid = new CommonContainer(getParentFrame(), false, false,"");					
		ContainerColumn columns[] =
		{
			new ContainerColumn(DRDANavStringPool.get(21), NavObject.class, 16),			
			new ContainerColumn(DRDANavStringPool.get(75), String.class, 28)			
		};
				
		indexGrid.setPreferredSize(new Dimension(174, 120));
		indexGridVector = new GenericObjectVector("DefaultCommonContainerDataObject");
		// The grid is given indexGridVector. Handlers rely on grid rows and vector entries being
		// the same objects, for example elementAt(gridSelection[i]).
		indexGrid.updateContainer(indexGridVector, columns, INDEXGRID_PROFILEKEY);		
		panel.add("Center", indexGrid);	
		t.x();

		return panel;
	}

	private JPanel makeSelColRightPanel() { 

		CommonTrace t = new NavTrace(this, "makeSelColRightPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		panel.add("North", new javax.swing.JLabel());
		panel.add("Center", makeSelColRightButtonPanel());
		panel.add("South", makeSelColRightCheckBoxPanel());
		panel.setBorder(new EmptyBorder(5, 5, 0, 0));

		t.x();
		return panel;

	}

	private JPanel makeSelColRightButtonPanel() {		

		CommonTrace t = new NavTrace(this, "makeSelColRightButtonPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		JPanel panel1 = getPanel();
		panel1.setLayout(new GridLayout(3, 1, 5, 5));
		panel1.add(new javax.swing.JLabel()); 
		panel1.add( up = new javax.swing.JButton(DRDANavStringPool.get(29)) );					
		panel1.add( down = new javax.swing.JButton( DRDANavStringPool.get(30)) );		
		panel.add("West", panel1);

		t.x();
		return panel;

	}

	private JPanel makeSelColRightCheckBoxPanel() {

		CommonTrace t = new NavTrace(this, "makeSelColRightCheckBoxPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new GridLayout(3, 1, 5, 5));

		sortOrder = new ButtonGroup();		
		// Ascending starts selected, matching the default icon of new rows.
		panel.add(ascending = new JRadioButton(DRDANavStringPool.get(22), true));	
		panel.add(descending = new JRadioButton(DRDANavStringPool.get(23), false));
		
		sortOrder.add(ascending);
		sortOrder.add(descending);	
		panel.add(new javax.swing.JLabel()); 

		t.x();

		return panel;

	}


	private JPanel makeCenterIndexSouthPanel() {		

		CommonTrace t = new NavTrace(this, "makeCenterIndexSouthPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));
		panel.add("North", makeCheckBoxPanel());
		panel.add("Center", makePctFreeAndUsedPanel());
		

		t.x();
		return panel;
	}	

	private JPanel makeCheckBoxPanel() {

		CommonTrace t = new NavTrace(this, "makeSouthIndexSecondPanel()");
		JPanel panel = getPanel();
		unique = new JCheckBox(DRDANavStringPool.get(24));							
		panel.setLayout(new GridLayout(1, 1, 0, 0));				
		panel.add(unique);
		t.x();

		return panel;
	}

	private JPanel makePctFreeAndUsedPanel() {

		CommonTrace t = new NavTrace(this, "makePctFreeAndUsedPanel()");
		JPanel panel = getPanel();
		JPanel panelLabel = getPanel();
		JPanel panelButton = getPanel();
		JPanel panel2 = getPanel();
		JLabel pctLabel = new JLabel(DRDANavStringPool.get(25));
		panelLabel.setLayout(new GridLayout(1, 1, 5, 5));	
		panelLabel.add(pctLabel);			
		pctFree = new common.SpinButton();				
		panelButton.setLayout(new GridLayout(1, 1, 5, 5));	
		panelButton.add(pctFree);		
		panel2.setLayout(new BorderLayout(5, 5));
		panel2.add("West", panelLabel);
		panel2.add("Center", panelButton);
		panel.setLayout(new BorderLayout(10, 5));
		panel.add("West", panel2);		
		// Limits the free percentage to 0 through 99. addIndexValues sets the starting value to
		// 10.
		pctFree.setRange(0,99);
		t.x();		


		return panel;
	}



	/**
	 * In non-browse mode the button-bar layout is replaced by a one-row grid of four equal
	 * buttons.
	 */
	public JPanel makeButtonPanel() {

		CommonTrace t = new NavTrace(this, "makeButtonPanel()");
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout(0, 0));
		JPanel panel1 = getPanel();
		panel1.setLayout(new UIButtonbarLayout());
		if(fBrowseOnly)
			panel1.add( close = new JButton(DRDANavStringPool.get(70)));
		else
		{
			panel1.setLayout(new GridLayout(1, 4, 5, 5));			
			panel1.add( ok = new JButton(DRDANavStringPool.get(71)));
			// This label string is also what windowClosing sends to the result processor.
			panel1.add( cancel = new JButton(DRDANavStringPool.get(72)));			
			panel1.add( showSQL = new JButton(DRDANavStringPool.get(73)));
			panel1.add( help = new JButton(DRDANavStringPool.get(74)));			

				
		}
		panel.add("North", panel1);
		panel.add("Center", new javax.swing.JLabel(" "));

		t.x();
		return panel;
	}

	public Insets getInsets() 
	{
		// Zero window insets. The 8-pixel border set in init supplies the margins.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * Fills both schema combos, selects the upper-cased user id in each, loads that schema's
	 * tables and sets the default free percentage.
	 */
	private void addIndexValues() {

		CommonTrace t = new NavTrace(this, "addIndexValues()");
		
		String userId = DRDADbase.getUserid().toUpperCase();
		
		String schName = "temp";
		boolean userSchemaFound = false;
	
		schemas= new DRDASchema(DRDADbase, "Schema" ).getSchemas("","");
	
		// consecutive duplicate schema names are added only once
		for(int i = 0; i < schemas.size(); i++ ) {
		
			String temp = (( DRDASchema ) (schemas.elementAt(i) )).getName();
			
			if(!schName.equals(temp)) {
				
				chIndexSchema.addItem(temp);	
				chTableSchema.addItem(temp);
				
				if(!userSchemaFound && temp.equals(userId))
					userSchemaFound = true;
		
			}		
			schName = temp;
		}	
		
		// If the user id is not among the schemas, it is appended so that both combos can select
		// it.
		if(!userSchemaFound) {
			
			chIndexSchema.addItem(userId);
			chTableSchema.addItem(userId);
		}
		chIndexSchema.setSelectedItem(userId);
		chTableSchema.setSelectedItem(userId);
		
		
		// get table names
		if (chTableSchema.getSelectedIndex() < schemas.size())										
			loadTableNames((DRDASchema) (schemas.elementAt(chTableSchema.getSelectedIndex())));
		else							
			loadTableNames(new DRDASchema(DRDADbase,  userId));
        	
		pctFree.setValue(10);			
					
					
		t.x();
	}

	/**
	 * The second setTitle replaces the first, so the final title is string 16 followed by the
	 * working index's name.
	 */
	public void refresh() {

		CommonTrace t = new NavTrace(this, "refresh()");
		setTitle(DRDANavStringPool.get(77) + " ...");
		setTitle(DRDANavStringPool.get(16) + ": " + index.getName());
		t.x();
	}

}
