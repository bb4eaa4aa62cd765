/*
 * A panel that lists a tablespace's containers in a single-selection grid, with Add, Change and
 * Remove buttons. Add and Change open the shared file-system browser and register this panel as
 * its observer. The browser's notification arrives in update, which reads runType, set by the
 * button handler, to decide whether to build a new container or rewrite the selected one. After
 * each edit the same sequence runs: the tablespace object refreshes its state, the tablespace
 * panel refreshes its grid, and this grid is rebuilt from containersVector. setTsObj swaps in the
 * vector of a chosen tablespace, and disablePanel replaces it with an empty one.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

class RestoreContainersPanel extends CommonPanel implements Observer, GenericObjectInitializerI, ListSelectionListener { 
	private CommonDialog parent;
	private RestoreTablespacePanel tsPanel;
	private Database db;
	private TablespaceContainableObject tsCnrObj;
	private NavigatorFrame controlCenter;
	private CommonContainer containersGrid;     
	private JButton pbAdd;
	private JButton pbChange;
	private JButton pbRemove;
	/**
	 * Starts empty; setTsObj replaces it with the vector returned by the current tablespace, so
	 * edits made here go into that vector.
	 */
	private GenericObjectVector containersVector = new GenericObjectVector("ContainersContainableObject",1);	
	/**
	 * Set by actionPerformed before the browser dialog opens, so the later update callback knows
	 * whether it is adding a container or changing the selected one.
	 */
	private int runType;
	private static final int ADD_CONTAINER = 0;
	private static final int CHANGE_CONTAINER = 1;	
	private FileSystem fileBrowser;
	/**
	 * Passed as the last argument of every ContainerData built for an added container.
	 */
	private boolean bNew = false;
	private String profileKey = "CNR_PANEL";
	
	public RestoreContainersPanel(CommonDialog parent, RestoreTablespacePanel tsPanel, TablespaceContainableObject tsCnrObj, NavigatorFrame controlCenter, boolean bNew) {
		super(null, null);
		this.parent = parent;
		this.tsPanel = tsPanel;
		this.tsCnrObj = tsCnrObj;
		// With a null tablespace, db stays null until setTsObj supplies a tablespace.
		if (this.tsCnrObj != null)
			this.db = this.tsCnrObj.getDatabase();
		this.controlCenter = controlCenter;
		this.bNew = bNew;
		init();		
	}
	
	public void init() {
		setLayout(new BorderLayout(5,5));
		containersVector.setInitializer(this);
		containersGrid = new CommonContainer(parent.getParentFrame(), false, false, ""); 
		containersGrid.setSingleSelection(true);
		containersGrid.setPreferredSize(new Dimension(500, 200));
		containersGrid.createContainer();  
		containersGrid.addListSelectionListenerToContainer(this);
		add("Center", containersGrid);
		// makeButtonPanel creates the three buttons, so the listeners below can only be attached
		// after this line.
		add("East", makeButtonPanel(getPanel()));
		pbAdd.addActionListener(this);
		pbChange.addActionListener(this);
		pbRemove.addActionListener(this);
	}
	
	public GenericObjectVector getContainersVector() {
		return containersVector;
	}
	
	/**
	 * The grid allows single selection only, so the first selected object is the only one; returns
	 * null when the grid reports no selection array.
	 */
	public ContainersContainableObject getSelectedContainer() {
		ContainersContainableObject selCnr = null;
		ObjectDataInterface[] cnrs = containersGrid.getSelectedObjects();
		if (cnrs != null)
			selCnr = (ContainersContainableObject)cnrs[0]; 
		return selCnr;
	}
	
	/**
	 * Returns the first object in the grid regardless of selection, or null when the grid returns
	 * no vector.
	 */
	public ContainersContainableObject getAnyContainer() {
		ContainersContainableObject selCnr = null;
		Vector cvVector = containersGrid.getAllObjects();
		if (cvVector != null)
			selCnr = (ContainersContainableObject) cvVector.elementAt(0);
		return selCnr;
	}
	
	/**
	 * Adopts the tablespace's own container vector, or a fresh empty one for null, then registers
	 * this panel again as the initializer of whichever vector is now in use and selects the first
	 * row so Change and Remove have a target.
	 */
	public void setTsObj(TablespaceContainableObject tsObj) {
		this.tsCnrObj = tsObj;
		if (this.tsCnrObj != null) {
			db = this.tsCnrObj.getDatabase();
			containersVector = this.tsCnrObj.getContainersVector();
		} else 
			containersVector = new GenericObjectVector("ContainersContainableObject",1);	
		containersVector.setInitializer(this);
		containersGrid.updateContainer(containersVector, null, profileKey);
		containersGrid.setSelectionInterval(0,0);
	}
	
	/**
	 * Placing the button grid at North keeps the buttons at their preferred height instead of
	 * stretching them down the panel.
	 */
	private JPanel makeButtonPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));			
		panel.add("North", makeNorthPanel(getPanel()));
		return panel;
	}
	
	private JPanel makeNorthPanel(JPanel panel) {
		// Four rows for three buttons leaves the bottom cell empty; Add and Change get a trailing
		// ellipsis because they open the browser, while Remove acts at once.
		panel.setLayout(new GridLayout(4,1,5,5));
		pbAdd 	  = new JButton(NavStringPool.get(74) + "...");
		pbAdd.setMnemonic(NavStringPool.getMnemonicCode(74));
		pbChange  = new JButton(NavStringPool.get(75) + "...");
		pbChange.setMnemonic(NavStringPool.getMnemonicCode(75));
		pbRemove  = new JButton(NavStringPool.get(80)); 
		pbRemove.setMnemonic(NavStringPool.getMnemonicCode(80));
		panel.add(pbAdd);
		panel.add(pbChange);
		panel.add(pbRemove);
		return panel;
	}
	
	/**
	 * Change and Remove are not enabled unconditionally; they follow the current selection.
	 */
	public synchronized void enablePanel() {
		containersGrid.setEnabled(true);
		pbAdd.setEnabled(true);
		setEnabledCRButtons();
		this.setEnabled(true);
	}
	
	/**
	 * Called after each selection change and each edit, so Change and Remove are enabled only
	 * while a row is selected.
	 */
	public void setEnabledCRButtons() {
		if (getSelectedContainer() != null) {
			pbChange.setEnabled(true);
			pbRemove.setEnabled(true);
		} else {
			pbChange.setEnabled(false);
			pbRemove.setEnabled(false);
		}
	}
	
	/**
	 * Clears the tablespace first, which empties the grid, before disabling the controls.
	 */
	public synchronized void disablePanel() {
		setTsObj(null);
		containersGrid.setEnabled(false);
		pbAdd.setEnabled(false);
		pbChange.setEnabled(false);
		pbRemove.setEnabled(false);
		this.setEnabled(false);
	}
	
	/**
	 * Mode 8 builds a container with size 0; mode 2 uses the browser's file size and type 2 when
	 * the selected type equals string 67, otherwise type 1. In change mode the selected
	 * container's data is edited in place, with size and type updated only for mode 5 and state
	 * set to 3 in every case.
	 */
	public void update(Observable o, Object arg) {
		CommonTrace trace = new NavTrace(this, "update(Observable,arg)");
		if (o instanceof FileSystem) {
			FileSystem fs = (FileSystem)o;
			if (runType == ADD_CONTAINER) {
				ContainerData cd = null;					
				ContainersContainableObject cCnrObj = null;
				if (fs.getFileSystemMode() == 8) {
					cd = new ContainerData(fs.getSelectedFileName(), 0, 0, 4, bNew);
				} else if (fs.getFileSystemMode() == 2) {
					cd = new ContainerData(fs.getSelectedFileName(), (fs.getSelectedType().equals(NavStringPool.get(67)) ? 2 : 1), fs.getSelectedFileSize().doubleValue(), 4, bNew);
				}
				cCnrObj = new ContainersContainableObject(db, containersVector, cd);	
			} else if (runType == CHANGE_CONTAINER) {
				ContainerData cd = getSelectedContainer().getContainerData();
				cd.setContainerName(fs.getSelectedFileName());
				if (fs.getFileSystemMode() == 5) {
					cd.setContainerSize(fs.getSelectedFileSize());
					cd.setContainerType((fs.getSelectedType().equals(NavStringPool.get(67)) ? 2 : 1));
				}										
				cd.setContainerState(3);
			}
			// Same refresh order as Remove: tablespace state, tablespace grid, then this grid
			// rebuilt from the vector.
			tsCnrObj.refreshState();
			tsPanel.refreshGrid();
			containersVector.setInitializer(this);		
			containersGrid.updateContainer(containersVector, null, profileKey);
			setEnabledCRButtons();
		}
		trace.x(o.toString());
	}
	
	/**
	 * Add opens the browser in mode 8 for management type 0 and in mode 2 otherwise. Change splits
	 * the name at its last platform separator and prefills the browser: "/db/c1" gives directory
	 * "/db" and item "c1"; with no separator, lastIndexOf gives -1, the item is the whole name and
	 * the start directory is null.
	 */
	public void actionPerformed(ActionEvent ae) {
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		Object eventSource = ae.getSource();
		ContainersContainableObject selectedCnr = getSelectedContainer();
		if (eventSource == pbAdd) {
			runType = ADD_CONTAINER;
			fileBrowser = db.getSystem().getSharedFileSystem();
			fileBrowser.addObserver(this);
			if (tsCnrObj.getManagementType() == 0) {
				fileBrowser.showDialog(parent.getParentFrame(), null, 8);
			}
			else {
				fileBrowser.showDialog(parent.getParentFrame(), null, 2);
			}
		} else if (eventSource == pbChange) {
			runType = CHANGE_CONTAINER;
			fileBrowser = db.getSystem().getSharedFileSystem();
			String fullName = selectedCnr.getContainerName();
			String selectedItem = null;
			String selectedDir = null;
			int separator = fullName.lastIndexOf(fileBrowser.isUnix() ? FileSystem.unixSlash : FileSystem.dosSlash);
			selectedItem = fullName.substring(separator+1);
			selectedDir = separator < 0 ? null : fullName.substring(0, separator); 
			fileBrowser.setContainerName(selectedItem);
			fileBrowser.setContainerSize(Double.valueOf(selectedCnr.getContainerSize())); 				
			fileBrowser.addObserver(this);
			if (selectedCnr.getType() == 0) {
				fileBrowser.showDialog(parent.getParentFrame(), selectedDir, 11);
			}
			else {
				fileBrowser.showDialog(parent.getParentFrame(), selectedDir, 5);
			}
		} else if (eventSource == pbRemove) {
			// Removal happens immediately without the browser; nothing is done when no row is
			// selected.
			if (selectedCnr != null) {
				selectedCnr.remove();
				tsCnrObj.refreshState();
				tsPanel.refreshGrid();
				containersVector.setInitializer(this);
				containersGrid.updateContainer(containersVector, null, profileKey);		
				setEnabledCRButtons();
			}
		}
		// The base class handling runs after this panel's own button handling.
		super.actionPerformed(ae);
		trace.x();
	}	
	
	
	public void valueChanged(ListSelectionEvent ae) {
		CommonTrace trace = new NavTrace(this, "valueChanged");
		setEnabledCRButtons();
		super.valueChanged(ae);
		trace.x();
	}   
	 
	/**
	 * As the vector's initializer, gives a newly created container the ContainerData object held
	 * by the first element of the vector; an empty vector or a null first element leaves the new
	 * container unchanged.
	 */
	public synchronized void construct(Object object) {
		if (object instanceof ContainersContainableObject) {
			ContainersContainableObject createdContainer = (ContainersContainableObject)object;
			ContainersContainableObject existingContainer = null;
			if (containersVector.size()!=0 && containersVector.getVectorContents().firstElement()!=null) {
				existingContainer = (ContainersContainableObject)containersVector.getVectorContents().firstElement();
				createdContainer.setContainerData(existingContainer.getContainerData());
			}	
		}
	}
	
	/**
	 * Unregisters from the shared file browser so it stops calling update on this panel, and also
	 * cleans the tablespace panel; db and tsCnrObj are left set.
	 */
	public void clean() {
		parent = null;
		if (tsPanel != null)
			tsPanel.clean();
		if (containersGrid != null)
			containersGrid.removeObserversFromContainer();
		if (fileBrowser != null)
			fileBrowser.deleteObserver(this);
		tsPanel = null;
		containersGrid = null;
		fileBrowser = null;
	}
}
