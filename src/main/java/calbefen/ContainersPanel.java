/*
 * Shows a tablespace's containers in a single-selection grid and lets the user add, change or
 * remove them through a shared FileSystem dialog. The selection state of smsRadio picks which list
 * every method works on: smsObjects or cmnSMScnrs when selected, dmsObjects or cmnDMScnrs
 * otherwise. Add and change requests run addButton or changeButton, which register this panel with
 * the file system and open its dialog. The file system then notifies update, which runs
 * handleFileSystem to add or edit the row and calls gridReload to redraw the grid and the
 * allocated-space label. For partitioned databases, copies of each container for the other nodes
 * are kept in the common vectors. Changes are passed on to the panel's own observers through
 * sgObservable.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

import sg.SgObservable;

public class ContainersPanel extends JPanel 
implements  GenericObjectInitializerI,
Observer, 
ResultProcessor, 
ListSelectionListener,
MouseListener,
ActionListener,
KeyListener
{
	/**
	 * Option bits tested with a bitwise AND in the constructor; for example options 1|8 = 9 sets
	 * tsBeingEdited and smartGuideMode, and NORMAL_MODE (0) sets none.
	 */
	public static final int NORMAL_MODE = 0;
	public static final int ALTER_MODE = 1;
	public static final int NO_BUTTONS_MODE = 2;
	public static final int LIST_EXCEPTIONS_MODE = 4;
	public static final int SMARTGUIDE_MODE = 8;
	/**
	 * Both separators are treated as path separators by getIndexOfLastSlash, so names in Windows
	 * or Unix form split the same way.
	 */
	public static final String unixSlashString = "/";
	public static final String dosSlashString = "\\";
	public static final char unixSlash = unixSlashString.charAt(0);
	public static final char dosSlash = dosSlashString.charAt(0);
	private JButton addButton, removeButton, changeButton;
	private JLabel allocatedLabel;
	private CommonContainer dataGrid;
	/**
	 * Rows of the grid for each storage type; whichever one smsRadio selects is passed to
	 * dataGrid.updateContainer.
	 */
	private GenericObjectVector smsObjects, dmsObjects, 
	commonObjects,    // represent the tablespace containers on the other nodes
	cmnSMScnrs,
	cmnDMScnrs;

	/**
	 * Key passed to each dataGrid.updateContainer call, built in the constructor from this class
	 * name and the parent's class name joined by an underscore.
	 */
	private String profileKeyString = "";
	// ToggleButton specifying storage type
	private JToggleButton smsRadio;
	// String that shows how much disk space is allocated
	private String totalAllocated, spaceAllocated;
	/**
	 * Set by handleFileSystem from the chosen units and applied to new objects by construct.
	 */
	private boolean showMBHeading = true;
	/**
	 * Holds a ContainerObject display mode once makeCenterPanel or gridReload has run; construct
	 * copies it into each object the vectors create.
	 */
	private int mode = ALTER_MODE;
	private CommonWindowInterface parent;
	private Database database;
	private FileSystem workingDirectoryFileSystem,
	nameFileSystem;

	// this flag is true when Tablespace is being edited in
	// object tree context sensitive menu
	private boolean tsBeingEdited = false;
	private boolean showPanel = true;
	private boolean isMPP = false;
	private boolean listExceptionMode = false;
	private boolean smartGuideMode = false; // set true if ContainerPanel is launched for SmartGuide
	private int  optionsMask;
	private Vector nodesList;
	/**
	 * -1 means no extent size has been set, and setupFileSystem then leaves the file system's
	 * extent size alone.
	 */
	private int tbspExtentSize = -1;
	/**
	 * Page size used to convert between megabytes and pages and stamped on every container;
	 * setTablespacePageSize and setContainerUnits rescale existing rows to it.
	 */
	private int tbspPageSize = 4;
	/**
	 * Only set by the constructor that takes extSize; addButton passes it to the DMS dialog only
	 * when it is nonzero.
	 */
	private int defTableExtSize;
	Observer fileSystemObserver;

	SgObservable sgObservable;
	/**
	 * gridReload compares the new row count with this to decide whether a row was just added and
	 * the last row should be selected.
	 */
	int objectsCount;// used to remeber objects count for selection
	
	/**
	 * Formats and re-parses sizes with exactly two decimals, so stored sizes are rounded to two
	 * places.
	 */
	private NumberFormat nf = NumberFormat.getInstance();
	private boolean requireValue = false;

	/**
	 * Same as the four-argument constructor, then records the default extent size handed to the
	 * DMS add dialog.
	 */
	public ContainersPanel(Database xdatabase,
			CommonWindowInterface xparent,
			JToggleButton xsmsRadio,
			int options,
			int extSize){
		this(xdatabase, xparent, xsmsRadio, options);
		defTableExtSize = extSize;
	}

	/**
	 * Main constructor; v marks the grid as requiring a value. parent must be non-null, because
	 * its class name is read for profileKeyString.
	 */
	public ContainersPanel(boolean v, Database xdatabase,
			CommonWindowInterface xparent,
			JToggleButton xsmsRadio,
			int options)
	{
		super();

		sgObservable = new SgObservable();

		requireValue = v;
		database = xdatabase;
		parent = xparent;
		smsRadio = xsmsRadio;

		// The common vectors are created once here; removeButton replaces them with filtered
		// copies rather than editing them in place.
		commonObjects = new GenericObjectVector("ContainerObject", 25, 25);
		cmnSMScnrs = new GenericObjectVector("ContainerObject", 25, 25);
		cmnDMScnrs = new GenericObjectVector("ContainerObject", 25, 25);

		profileKeyString = new StringBuffer(this.getClass().getName()).append("_").append(parent.getClass().getName()).toString();

		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		if ((options & ALTER_MODE) == ALTER_MODE) {
			tsBeingEdited = true;
		}
		if ((options & NO_BUTTONS_MODE) == NO_BUTTONS_MODE) {
			showPanel = false;
		}
		if ((options & LIST_EXCEPTIONS_MODE) == LIST_EXCEPTIONS_MODE) {
			listExceptionMode = true;
		}
		if ((options & SMARTGUIDE_MODE) == SMARTGUIDE_MODE) {
			smartGuideMode = true;
		}

		// Partitioned databases get the MPP dialog modes in addButton and changeButton, and have
		// their common vectors rescaled by setTablespacePageSize.
		isMPP = database.isPartitioned();

		setLayout(new GridLayout(1, 1));
		// The layout reads showPanel, tsBeingEdited and smsRadio, so the option flags must be
		// decoded before this call.
		add(makeMainPanel(new JPanel()));
	}


	// sub class should call this method to provide a 
	// fileSystemObserver, this way .gridReload()
	// can be invoked at the right time in the case
	// where there are multiple file systems. 
	public void addFileSystemObserver(Observer xo){
		fileSystemObserver = xo;
	}

	public ContainersPanel(Database xdatabase,
			CommonWindowInterface xparent,
			JToggleButton xsmsRadio,
			int options)
	{
		// Leaves requireValue false.
		this(false, xdatabase, xparent, xsmsRadio, options);
	}

	private Container makeMainPanel(Container xpanel) {

		xpanel.setLayout(new BorderLayout(5, 5));
		xpanel.add("Center", makeCenterPanel(new JPanel()));
		// The button column is left out when NO_BUTTONS_MODE is set, or when an existing SMS
		// tablespace is being edited; the buttons then stay null, which is why enableButtons and
		// addRemoveActionListener check for null.
		if ((showPanel == true) && 
				(tsBeingEdited == false || 
						(tsBeingEdited == true && smsRadio.isSelected() == false))) {
			xpanel.add("East", makeEastPanel(new JPanel()));
		}

		return xpanel;
	}

	private Container makeCenterPanel(Container xpanel) {

		// Fresh vectors that use this panel as initializer, so objects they create get the current
		// mode, heading flag and page size from construct.
		smsObjects = new GenericObjectVector("ContainerObject", 25, 25);
		dmsObjects = new GenericObjectVector("ContainerObject", 25, 25);
		smsObjects.setInitializer(this);
		dmsObjects.setInitializer(this);
		if (smsRadio.isSelected()) {
			mode = listExceptionMode?
					ContainerObject.MPP_SYSTEM_MODE:
						ContainerObject.SYSTEM_MODE;
		} else {
			mode = listExceptionMode? 
					ContainerObject.MPP_DATABASE_MODE:
						ContainerObject.DATABASE_MODE;
		}
		dataGrid = new CommonContainer(parent.getParentFrame(), false, false, "");
		dataGrid.setRequired(requireValue);
		dataGrid.setSingleSelection(true);
		dataGrid.setPreferredSize(new Dimension(100, 100));
		dataGrid.createContainer();
		// The grid starts on the SMS vector whatever the storage type; gridReload switches it to
		// the DMS vector when needed.
		dataGrid.updateContainer(smsObjects, null, profileKeyString);

		allocatedLabel = new JLabel("", JLabel.LEFT);
		spaceAllocated = nf.format(0.0);
		totalAllocated = NavStringPool.get(583) + ": " + spaceAllocated + NavStringPool.get(91);
		// The allocated-space total is only meaningful for DMS, so the label stays blank while SMS
		// is selected.
		allocatedLabel.setText(smsRadio.isSelected() ? "": totalAllocated);

		xpanel.setLayout(new BorderLayout(5, 5));
		xpanel.add("Center", dataGrid);
		xpanel.add("South", allocatedLabel);
		dataGrid.addListSelectionListenerToContainer(this);
		dataGrid.addMouseListenerToContainer(this);
		dataGrid.addKeyListenerToContainer(this);

		return(xpanel);
	}

	private JPanel makeEastPanel(JPanel xpanel) {
		xpanel.setLayout(new BorderLayout(5, 5));
		xpanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		xpanel.add("North", makeEastBasePanel(new JPanel()));

		return(xpanel);
	}

	private Container makeEastBasePanel(Container xpanel) {

		Container panel = (Container) (new JPanel());
		// The three rows hold Add, Change and Remove; Change and Remove stay disabled until
		// enableButtons sees a selection.
		panel.setLayout(new GridLayout(3, 1, 5, 4));

		addButton = new JButton(NavStringPool.get(95));
		addButton.setMnemonic(NavStringPool.getMnemonicCode(95));
		changeButton = new JButton(NavStringPool.get(97));
		changeButton.setMnemonic(NavStringPool.getMnemonicCode(97));
		removeButton = new JButton(NavStringPool.get(80));
		removeButton.setMnemonic(NavStringPool.getMnemonicCode(80));

		panel.add(addButton);
		panel.add(changeButton);
		panel.add(removeButton);
		changeButton.setEnabled(false);
		removeButton.setEnabled(false);

		xpanel.setLayout(new BorderLayout(5, 5));
		xpanel.add("East", panel);

		addButton.addActionListener(this);
		changeButton.addActionListener(this);
		removeButton.addActionListener(this);

		return(xpanel);
	}

	/**
	 * Redraws the grid from the active vector and keeps a sensible row selected. For DMS it sums
	 * getSize over all rows for the label, taking the unit text from the first row, or pool entry
	 * 91 when the list is empty. If the row count grew since the last reload, the last row is
	 * selected. For example, going from 3 to 4 rows selects row 3. Otherwise the old index is
	 * clamped: with row 2 of 3 selected and one row removed, row min(2, 1) = 1 is selected.
	 */
	public void gridReload() {

		CommonTrace aTrace = new NavTrace(this, "gridReload()");

		int [] selectedRows;
		// Defaults to row 0 when nothing was selected.
		int selectedRowIndex=0;

		selectedRows =dataGrid.getSelectedObjectIndexes();
		if (selectedRows!=null && selectedRows.length >0 ) 
			selectedRowIndex = selectedRows[0];

		if (!smsRadio.isSelected()) {
			mode = listExceptionMode?
					ContainerObject.MPP_DATABASE_MODE:
						ContainerObject.DATABASE_MODE;
			double total = 0;

			for (int ii = 0; ii < dmsObjects.size(); ii++) {
				total += ((ContainerObject) dmsObjects.elementAt(ii)).getSize();
			}

			spaceAllocated = nf.format(total);
			totalAllocated = NavStringPool.get(583) + ": " + spaceAllocated;

			if (dmsObjects.size() != 0) {
				totalAllocated += " " + ((ContainerObject) dmsObjects.elementAt(0)).getContainerUnits();
			} else {
				totalAllocated += " " + NavStringPool.get(91);
			}

			allocatedLabel.setText(totalAllocated);
			// The initializer is set again because setDmsVector or setSmsVector may have installed
			// a vector that is not tied to this panel.
			dmsObjects.setInitializer(this);
			dataGrid.updateContainer(dmsObjects, null, profileKeyString);

		} else {
			mode = listExceptionMode?
					ContainerObject.MPP_SYSTEM_MODE:
						ContainerObject.SYSTEM_MODE;
			allocatedLabel.setText("");
			smsObjects.setInitializer(this);
			dataGrid.updateContainer(smsObjects, null, profileKeyString);
		}

		Vector v = dataGrid.getAllObjects();
		if(v!=null){
			int selectLastObject = v.size();
			if(selectLastObject>0){
				if(selectLastObject>objectsCount){
					dataGrid.setSelectionInterval(selectLastObject-1, selectLastObject-1);
				}else{
					selectedRowIndex=Math.min(selectedRowIndex, selectLastObject-1);
					dataGrid.setSelectionInterval(selectedRowIndex, selectedRowIndex);	
				}
			}
			
			// Updated on every reload, so it also drops when rows are removed.
			objectsCount=selectLastObject;
		}
		
		// The selection changes above alter what the Change and Remove buttons allow.
		enableButtons();

		aTrace.x();
	}

	/**
	 * call method to remove all the newly added containers. It is
	 * very useful when user cancels the container creation dialog
	 */
	public void removeNewContainers() {
		CommonTrace aTrace=new NavTrace(this, "removeNewContainers()");

		ContainerObject tempObject;
		// Works only on the list for the current storage type; the common vectors are not touched.
		GenericObjectVector holder = smsRadio.isSelected() ? smsObjects: dmsObjects;

		for (int ii = 0; ii < holder.size(); ii++) {
			tempObject = (ContainerObject)holder.elementAt(ii);
			if (tempObject.isContainerNew()) {
				holder.removeElementAt(ii);
				// Steps back so the element that moved into the freed slot is checked too; with
				// rows [new, new, old], both new rows are removed and only old remains.
				ii--;
			}
		}

		aTrace.x();
	}

	/**
	 * call method to mark all the newly added containers as
	 * existing ones
	 */
	public void markNewContainersAsOld() {
		CommonTrace aTrace=new NavTrace(this, "markNewContainersAsOld()");

		ContainerObject tempObject;
		// Only the active list is marked, so objects in the common vectors keep their new flag.
		GenericObjectVector holder = smsRadio.isSelected() ? smsObjects: dmsObjects;

		for (int ii = 0; ii < holder.size(); ii++) {
			tempObject = (ContainerObject)holder.elementAt(ii);
			if (tempObject.isContainerNew()) {
				tempObject.setNew(false);
			}
		}

		aTrace.x();
	}


	/**
	 * Removes the selected row from the active list, drops every copy with the same container name
	 * from the matching common vector, reloads the grid, and notifies the panel's observers even
	 * when nothing was selected.
	 */
	private void removeButton() {
		CommonTrace ncdLog=new NavTrace(this, "removeButton()");
		int index=-1;
		ContainerObject obj;
		GenericObjectVector holder = smsRadio.isSelected() ? smsObjects : dmsObjects;
		// commonObjects is pointed at the common vector for the current storage type so it can be
		// searched below.
		commonObjects = smsRadio.isSelected() ? cmnSMScnrs:cmnDMScnrs;
		int[] selectedRows=dataGrid.getSelectedObjectIndexes();

		if (selectedRows!=null) {
			index = selectedRows[0];
			obj=(ContainerObject) holder.elementAt(index);
			holder.removeElementAt(index);

			// True only when the list has just become empty.
			if (holder.size() - 1 < 0) {
				enableButtons();
			}

			if(!commonObjects.isEmpty()){
				// The filtered vector replaces the stored common vector, so any outside reference
				// to the old vector still holds the removed copies.
				GenericObjectVector alternateHolder=new GenericObjectVector("ContainerObject", 25, 25);
				for(int ki=0; ki<commonObjects.size(); ki++){
					if((!((ContainerObject)commonObjects.elementAt(ki)).getContainerName().equals(obj.getContainerName()) )){
						alternateHolder.addElement( (ContainerObject)commonObjects.elementAt(ki) );
					}
				}
				if(smsRadio.isSelected()){
					cmnSMScnrs=alternateHolder;
				}else{
					cmnDMScnrs=alternateHolder;
				}	
			}

			gridReload();
		}
		sgObservable.fire();

		ncdLog.x();
	}

	/**
	 * Exact, case-sensitive name match against the given list. On a match it shows message DBA1144
	 * with the name and returns true; the callers then skip the add or rename.
	 */
	private boolean findDuplicateObject(String objString, GenericObjectVector objVec) {
		CommonTrace aTrace = new NavTrace(this, "findDuplicateObject");

		for (int ii = 0; ii < objVec.size(); ii++) {
			ContainerObject obj = (ContainerObject) objVec.elementAt(ii);
			if (obj.getContainerName().equals(objString)) {
				String [] args=new String[1];
				args[0]=objString;
				new MessageDialog(HotKeyFrame.getCurrentActiveFrame(), "DBA1144", args, MessageDialog.MSG_OK, this, true);
				aTrace.x(true);
				return true;
			}
		}
		aTrace.x(false);
		return false;
	}


	public GenericObjectVector getSmsVector() {

		return(smsObjects);
	}

	public GenericObjectVector getDmsVector() {

		return(dmsObjects);
	}

	/**
	 * Returns the common vector for whichever storage type smsRadio shows at the moment of the
	 * call.
	 */
	public GenericObjectVector getCommonVector() {
		if (smsRadio.isSelected()) {
			return(cmnSMScnrs);
		} else {
			return(cmnDMScnrs);
		}
	}

	public JButton getAddButton() {

		return(addButton);
	}

	public JButton getRemoveButton() {

		return(removeButton);
	}

	public void setSmsVector(GenericObjectVector xvec) {

		smsObjects = xvec;
	}

	public void setDmsVector(GenericObjectVector xvec) {

		dmsObjects = xvec;
	}

	/**
	 * Like getCommonVector, the target depends on the current smsRadio state.
	 */
	public void setCommonVector(GenericObjectVector xvec) {
		if (smsRadio.isSelected()) {
			cmnSMScnrs = xvec;
		} else {
			cmnDMScnrs = xvec;
		}
	}

	/**
	 *@param  : extentSize is an int that can take any valid value
	 *set up tablespace extent size.
	 */
	public void setTablespaceExtentSize(int extentSize) {
		tbspExtentSize = extentSize;
	}

	/**
	 *@param  : pageSize is an int that can take any valid value
	 *set up tablespace page size and rescale the sizes of the listed containers.
	 */
	public void setTablespacePageSize(int pageSize) {
		CommonTrace aTrace = new NavTrace(this, "setTablespacePageSize()");
		ContainerObject temp;

		GenericObjectVector holder = smsRadio.isSelected() ? getSmsVector(): getDmsVector();
		for (int ii=0; ii<holder.size(); ii++) {
			temp = (ContainerObject) holder.elementAt(ii);
			temp.setContainerSize((temp.getSizeInPages()*temp.getPageSize())/pageSize);
			temp.setPageSize(pageSize);
		}
		// Copies for other nodes are rescaled only for partitioned databases, and only in the
		// common vector for the current storage type.
		if(isMPP){
			holder = getCommonVector();
			for (int ii=0; ii<holder.size(); ii++) {
				temp = (ContainerObject) holder.elementAt(ii);
				temp.setContainerSize((temp.getSizeInPages()*temp.getPageSize())/pageSize);
				temp.setPageSize(pageSize);
			}
		}
		// Stored before gridReload so that objects created during the reload get the new page size
		// through construct.
		tbspPageSize = pageSize;
		gridReload();
		aTrace.x();
	}

	/**
	 * This method is used to construct objects and is part of the
	 * GenericObjectInitializerI interface
	 */
	public synchronized void construct(Object xobject) {
		CommonTrace aTrace=new NavTrace(this, "construct(a new object)");

		if (xobject instanceof ContainerObject) {
			((ContainerObject) xobject).setMode(mode);
			((ContainerObject) xobject).showMBHeading(showMBHeading);
			((ContainerObject) xobject).setPageSize(tbspPageSize);
		}

		aTrace.x();
	}

	/**
	 * Used to update the panel when Observed objects call notify().
	 */
	public void update(Observable observable, Object obj) {
		CommonTrace aTrace = new NavTrace(this, "update(Observable,arg)");
		if (observable instanceof FileSystem) {
			if (!handleFileSystem((FileSystem) observable)) {
				if (isChangeMode((FileSystem) observable)) {
					changeButton();
				}
			}
			enableButtons();
		}
		aTrace.x(observable.toString());
		sgObservable.fire();
		
	}

	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * A double click opens the change dialog for the selected row. When an existing tablespace is
	 * being edited, this only happens for newly added DMS containers. The grid is disabled while
	 * the dialog runs so further clicks are ignored. Any exception, such as the one from indexing
	 * an empty selection, is caught and the grid is enabled again.
	 */
	public void mouseClicked(MouseEvent e) {
		//Invoke change button if user double clicks
		if (e.getClickCount() == 2) {
			try {
				dataGrid.setEnabled(false);
				if ((tsBeingEdited == false) && (showPanel == true)) {
					changeButton();
					enableButtons();
				} else if (!smsRadio.isSelected() && (showPanel == true) &&
						((ContainerObject) (dataGrid.getSelectedObjects()[0])).isContainerNew()) {
					changeButton();
					enableButtons();
				}
			} catch (Exception xe) {
				dataGrid.setEnabled(true);
			}
			dataGrid.setEnabled(true);
		}
	}

	public void keyTyped(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
	}
	/**
	 * Enter does the same as a double click, with the same rules for edit mode and the same
	 * re-enabling of the grid on an exception.
	 */
	public void keyPressed(KeyEvent e) {
		//Invoke change button if user presses ENTER button
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				dataGrid.setEnabled(false);
				if ((tsBeingEdited == false) && (showPanel == true)) {
					changeButton();
					enableButtons();
				} else if (!smsRadio.isSelected() && (showPanel == true) &&
						((ContainerObject) (dataGrid.getSelectedObjects()[0])).isContainerNew()) {
					changeButton();
					enableButtons();
				}
			} catch (Exception xe) {
				dataGrid.setEnabled(true);
			}
			dataGrid.setEnabled(true);
		}
	}

	public void actionPerformed(ActionEvent xevent) {

		CommonTrace aTrace = new NavTrace(this, "actionPerformed");

		Object source = xevent.getSource();
		// Only the panel's own three buttons are handled; any other source just gets traced.
		if (source instanceof JButton) {
			if (source == addButton) {
				addButton();
			} else if (source == changeButton) {
				changeButton();
			} else if (source == removeButton) {
				removeButton();
			}
		}

		aTrace.x("Source: "+ xevent.getSource());
	}

	/**
	 * Registers observers on sgObservable, which is fired after removals and after every update
	 * notification; this is separate from the file-system observer set through
	 * addFileSystemObserver.
	 */
	public void addObserver(Observer ob) {
		sgObservable.addObserver(ob);
	}

	public void valueChanged(ListSelectionEvent event) {
		CommonTrace aTrace=new NavTrace(this, "itemStateChanged");

		// Only selection events from the grid's own selection model refresh the buttons.
		if (event.getSource()==dataGrid.getMouseModel().getSelectionModel()){
			enableButtons();
		}

		aTrace.x();
	}

	/**
	 * Change and Remove are enabled only when a row is selected. While an existing tablespace is
	 * being edited, the selected container must also be new, so containers that already exist
	 * cannot be changed or removed.
	 */
	public void enableButtons() {

		ObjectDataInterface selected[];
		boolean status = false;

		// check to see if a row is selected
		// & it is selected
		if (dataGrid != null) {
			if (((selected = dataGrid.getSelectedObjects()) != null) && (selected.length > 0)) {
				if (selected[0] != null) {
					// be sure it can be edited
					status = true;
					if (tsBeingEdited == true) {
						status = ((ContainerObject) selected[0]).isContainerNew();
					}
				}
			}
		}

		if (removeButton != null) {
			removeButton.setEnabled(status);
		}
		if (changeButton != null) {
			changeButton.setEnabled(status);
		}
	}

	/**
	 * @return : boolean
	 * @param  : file system object
	 *
	 */
	public boolean handleFileSystem(FileSystem fileSystem) {
		CommonTrace aTrace = new NavTrace(this, "handleFileSystem");
		ContainerObject extObject;
		ContainerObject obj=null;
		ContainerObject temp=null;

		String objectString=null;
		int[] selectedRows;


		if (!isChangeMode(fileSystem)) {
			extObject = new ContainerObject();

			// Identity comparison: the file system that raised the event must be the one
			// setupFileSystem stored for DMS.
			if (fileSystem == nameFileSystem) {
				if (getDmsVector().size() > 0) {
					temp = (ContainerObject) getDmsVector().elementAt(getDmsVector().size()-1);
				}
				extObject.setContainerName(fileSystem.getSelectedFileName());
				extObject.setMode(listExceptionMode?
						ContainerObject.MPP_DATABASE_MODE:
							ContainerObject.DATABASE_MODE);
				// The first node in the list owns this container; copies for the remaining nodes
				// are made below.
				if ((nodesList != null) && (nodesList.size() != 0)) {
					extObject.setContainerNode((String) nodesList.elementAt(0));
				}
				extObject.setContainerUnits(fileSystem.getContainerUnits());
				extObject.setPageSize(tbspPageSize);

				// sizes given in MB are converted into pages
				try {    
					// When the units equal pool entry 91, the entered size is turned into pages by
					// multiplying by 1024 and dividing by the page size, then flooring. For
					// example, 100 at page size 4 gives 100*1024/4 = 25600.00. Other units keep
					// the entered size, rounded to two decimals.
					if (fileSystem.getContainerUnits().equals(NavStringPool.get(91))) {
						extObject.setContainerSize(nf.parse(nf.format
								(Math.floor(fileSystem.getSelectedFileSize().doubleValue()*1024/tbspPageSize))).doubleValue());
					} else {
						extObject.setContainerSize(nf.parse(nf.format
								(fileSystem.getSelectedFileSize().doubleValue())).doubleValue());
					}       
				} catch (ParseException parseException) {
					// If the formatted text cannot be parsed back, the unrounded size is stored.
					extObject.setContainerSize(fileSystem.getSelectedFileSize());
				}
				extObject.setContainerType(fileSystem.getSelectedType());
			
				// Gives every existing DMS row, and the DMS common copies, the units just chosen,
				// rescaled to the current page size.
				setContainerUnits(dmsObjects, fileSystem.getContainerUnits());
				if ((nodesList != null) && (nodesList.size() != 0)) {
					setContainerUnits(cmnDMScnrs, fileSystem.getContainerUnits());
				}
				showMBHeading = fileSystem.getContainerUnits().equals(NavStringPool.get(91));
				extObject.showMBHeading(showMBHeading);
				// Rows added while editing an existing tablespace are flagged new, which is what
				// enableButtons and removeNewContainers test.
				extObject.setNew(tsBeingEdited);

				// One more time check for duplicate containers
				if ((findDuplicateObject(extObject.getContainerName(), getDmsVector())) == true) {
					aTrace.x();
					return false;
				}
				getDmsVector().addElement(extObject);


				// For MPP tablespaces (& database partitions),
				// cmnDMScnrs (or cmnSMScnrs) maintain containers on other
				// nodes. All these common containers will be added here.

				if ((nodesList != null) && (nodesList.size() != 0)) {
					GenericObjectVector holder;
					// In list-exceptions mode the copies for nodes 1 and up go into the row list
					// itself, so nodes [0,1,2] give three grid rows. Otherwise copies for all
					// three nodes go into the common vector and the grid shows one row.
					if(listExceptionMode){
						holder=getDmsVector();
					}else{
						holder = smsRadio.isSelected() ? cmnSMScnrs : cmnDMScnrs;
						holder.addElement(cloneObject(extObject, (String) nodesList.elementAt(0)));
					}

					for (int ii = 1 ; ii < nodesList.size(); ii++) {
						holder.addElement(cloneObject(extObject, (String) nodesList.elementAt(ii)));
					}
				}

			} else if (fileSystem == workingDirectoryFileSystem) {
				extObject.setContainerName(fileSystem.getSelectedFileName());
				extObject.setContainerUnits(fileSystem.getContainerUnits());
				extObject.setPageSize(tbspPageSize);
				extObject.setMode(listExceptionMode?
						ContainerObject.MPP_SYSTEM_MODE:
							ContainerObject.SYSTEM_MODE);

				if ((nodesList != null) && (nodesList.size() != 0)) {
					extObject.setContainerNode((String) nodesList.elementAt(0));
				}
				extObject.setNew(tsBeingEdited);

				// One more time check for duplicate containers
				if (findDuplicateObject(extObject.getContainerName(), getSmsVector()) == true) {
					aTrace.x();
					return false;
				}

				getSmsVector().addElement(extObject);
				if ((nodesList != null) && (nodesList.size() != 0)) {
					GenericObjectVector holder;
					if(listExceptionMode){
						holder=getSmsVector();
					}else{
						holder = smsRadio.isSelected() ? cmnSMScnrs : cmnDMScnrs;
						holder.addElement(cloneObject(extObject, (String) nodesList.elementAt(0)));
					}
					for (int ii = 1 ; ii < nodesList.size(); ii++) {
						holder.addElement(cloneObject(extObject, (String) nodesList.elementAt(ii)));
					}
				}
			}
			// Reloading after the add selects the new last row because the row count has grown.
			gridReload();
			enableButtons();
		} else {
			extObject = null;
			obj = null;
			objectString = null;
			selectedRows = dataGrid.getSelectedObjectIndexes();

			if (selectedRows!=null) {
				GenericObjectVector holder;
				if (smsRadio.isSelected()) {
					// Assumes the selected index is valid in the active list;
					// getSelectedObjectIndexes is read before any reload.
					obj = (ContainerObject) smsObjects.elementAt(selectedRows[0]);
					objectString = obj.getContainerName();
					holder = smsObjects;
				} else {
					obj = (ContainerObject) dmsObjects.elementAt(selectedRows[0]);
					objectString = obj.getContainerName();
					holder = dmsObjects;
					// reset the size to the new size entered by the user

					try {
						if (fileSystem.getContainerUnits().equals(NavStringPool.get(91))) {
							obj.setContainerSize(nf.parse(nf.format
									(Math.floor(fileSystem.getSelectedFileSize().doubleValue()*1024/
											tbspPageSize))).doubleValue());
						} else {
							obj.setContainerSize(nf.parse(nf.format
									(fileSystem.getSelectedFileSize().doubleValue())).doubleValue());
						}
					} catch (ParseException xe) {
						obj.setContainerSize(fileSystem.getSelectedFileSize());
					}

					// Only DMS rows carry type, units and size; an SMS change can only rename the
					// container.
					obj.setContainerType(fileSystem.getSelectedType());
					obj.setContainerUnits(fileSystem.getContainerUnits());
					showMBHeading = fileSystem.getContainerUnits().equals(NavStringPool.get(91));
				}

				// The stored name is compared with the trimmed dialog name, but a rename stores
				// the untrimmed name.
				if (objectString.equals((fileSystem.getSelectedFileName()).trim()) != true) {
					// if the container name has been changed, make sure there isn't a duplicate name
					if ((findDuplicateObject(fileSystem.getSelectedFileName(), holder)) != true) {
						obj.setContainerName(fileSystem.getSelectedFileName());
						setContainerUnits(dmsObjects, fileSystem.getContainerUnits());
					} else {
						// Clearing objectString makes the rename loop below match nothing, because
						// equals(null) is false, so a rejected rename leaves the copies unchanged.
						objectString = null;
					}
				}							                
				else {
					setContainerUnits(dmsObjects, fileSystem.getContainerUnits());
				}
				// reload grid

				int whichRow = selectedRows[0];
				gridReload();
				if (whichRow!=-1){               
					dataGrid.setSelectionInterval(whichRow, whichRow);
				}
			}
			// rename the matching containers on the other nodes too
			if ((nodesList != null) && (nodesList.size() != 0)) {
				// In list-exceptions mode the copies sit in the row list itself, so there is no
				// separate common vector to rename.
				if (!listExceptionMode) {
					commonObjects = smsRadio.isSelected() ? cmnSMScnrs : cmnDMScnrs;
					for (int ii = 0; ii < commonObjects.size(); ii ++) {
						obj = (ContainerObject) commonObjects.elementAt(ii);
						if (obj.getContainerName().equals(objectString)) {
							obj.setContainerName(fileSystem.getSelectedFileName());
						}
					}
				}
			}
		}

		if (dataGrid != null) {
			enableButtons();
		}

		aTrace.x();
		return true;
	}

	/**
	 * sets up file system object depending upon whether
	 * new container is being added in SMS or DMS mode
	 */
	public void setupFileSystem() {
		CommonTrace aTrace = new NavTrace(this, "setupFileSystem()");
		FileSystem fs = null;

		if ((fs == null) || (fs.usable() == false)) {
			fs = database.getSystem().getSharedFileSystem();
			// add this class as an observer of the file system
			fs.addObserver(this);
			if(fileSystemObserver!=null){
				fs.addObserver(fileSystemObserver);
			}
			if (tbspExtentSize != -1) {
				fs.setTablespaceExtentSize(tbspExtentSize);
			}
			fs.setTablespacePageSize(tbspPageSize);
		}
		if (smsRadio.isSelected()) {
			workingDirectoryFileSystem = fs;
		} else {
			nameFileSystem = fs;
		}
		aTrace.x();
	}

	/**
	 * add the object to the table
	 */
	public void addButton() {
		CommonTrace aTrace = new NavTrace(this, "addButton()");
		int mode;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));	
		setupFileSystem();

		// file system dialog mode for creating a container
		if (isMPP) {
			mode = smsRadio.isSelected()? 10: 4;
		} else {
			if (smsRadio.isSelected()) {
				mode = (smartGuideMode? 9: 8);
			} else {
				mode = (smartGuideMode? 3: 2);
			}
		}
		if (smsRadio.isSelected()) {
			workingDirectoryFileSystem.showDialog(HotKeyFrame.getCurrentActiveFrame(), null, mode);
		}
		else {
			// 0 means no default extent size was supplied to the constructor.
			if (defTableExtSize!=0){
				nameFileSystem.setTablespaceExtentSize(defTableExtSize);
			}
			nameFileSystem.showDialog(HotKeyFrame.getCurrentActiveFrame(), null, mode);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		aTrace.x();
	}

	/**
	 * change the properties of the selected object
	 *
	 * @return : boolean
	 *
	 */
	public boolean changeButton() {
		CommonTrace aTrace = new NavTrace(this, "changeButton()");
		GenericObjectVector holder = null;
		ContainerObject obj=null;
		String directory = null;
		String file = null;
		int mode;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		int[] selectedRows= dataGrid.getSelectedObjectIndexes();

		if (selectedRows!=null) {
			if (smsRadio.isSelected()) {
				obj = (ContainerObject) smsObjects.elementAt(selectedRows[0]);
			} else {
				obj = (ContainerObject) dmsObjects.elementAt(selectedRows[0]);
			}

			// make sure file system is available
			setupFileSystem();
			directory = getPath(obj.getContainerName());
			// Non-MPP containers of a type other than "D" pass only the name after the last slash;
			// the other cases pass the full name.
			file = ((!isMPP && !obj.getContainerType().equals("D"))? getContainer(obj.getContainerName()): obj.getContainerName());

			if (smsRadio.isSelected()) {
				workingDirectoryFileSystem.setSelectedType(obj.getFullContainerType());
				// if the file system isn't usable the full name of the container has to be set
				if (workingDirectoryFileSystem.usable() != true) {
					file = obj.getContainerName();
				}
				if (file != null) {
					workingDirectoryFileSystem.setContainerName(file);
				}
				// file system dialog mode for changing a container
				mode = !isMPP?(smartGuideMode ? 12: 11): 13;
				workingDirectoryFileSystem.showDialog(HotKeyFrame.getCurrentActiveFrame(), directory, mode);
			} else {
				nameFileSystem.setSelectedType(obj.getFullContainerType());
				if (nameFileSystem.usable() != true) {
					file = obj.getContainerName();
				}
				// on non-Unix systems a device path gets a drive colon unless it starts with a digit
				if (obj.getContainerType().equals("D") && !nameFileSystem.isUnix()) {
					if((directory!=null)&&(directory.length() >0) ){
						if (!Character.isDigit(directory.charAt(0))) {
							directory += ":";
						}else{
							directory=null;
						}
					}
				}
				if (file != null) {
					nameFileSystem.setContainerName(file);
				}
				nameFileSystem.setContainerUnits(obj.getContainerUnits());
				// The dialog gets the size in the same units the row is shown in, so unit
				// conversion stays with the ContainerObject.
				if (obj.getContainerUnits().equals(NavStringPool.get(91))) {
					nameFileSystem.setContainerSize(obj.getSizeInMB());
				} else {
					nameFileSystem.setContainerSize(obj.getSize());
				}
				// file system dialog mode for changing a container
				mode = !isMPP?(smartGuideMode ? 6: 5): 7;
				nameFileSystem.showDialog(HotKeyFrame.getCurrentActiveFrame(), directory, mode);
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		aTrace.x();
		return true;
	}

	/**
	 * Extract the container name from the path 
	 */
	private String getContainer(String path) {
		CommonTrace aTrace = new NavTrace(this, "getContainer");
		String container = null;
		if( (path != null) && (!path.equals("")) ) {
			container =  path.substring(getIndexOfLastSlash(path) + 1);	
		}
		if( container.equals("") ) {
			aTrace.x();
			return(null);
		}
		aTrace.x();
		return(container);
	}

	/**
	 * Extract the path from path/file 
	 */
	private String getPath(String path)
	{
		if( (path == null) || (path.equals("")) ) {
			return(null);
		}

		if(getIndexOfLastSlash(path)!=-1){
			return(path.substring(0, (getIndexOfLastSlash(path))+1));
		}else{
			return(null);
		}
	}

	/**
	 * Get index of last slash in the path 
	 */
	private int getIndexOfLastSlash(String path) {
		CommonTrace aTrace = new NavTrace(this, "getIndexOfLastSlash");
		int length = path.length() - 1;
		int index = -1;
		for( int ii = length; ii > 0; ii-- ) {
			if( path.charAt(ii) == dosSlash || path.charAt(ii) == unixSlash ) {
				index = ii;
				// Setting ii to 0 ends the loop at the first match found from the end.
				ii = 0;
			}
		}
		aTrace.x();
		return(index);
	}

	/**
	 * ResultProcessor callback that only traces; results from the dialogs reach the panel through
	 * update.
	 */
	public void processResult(Object source, Object data) {
		CommonTrace aTrace = new NavTrace(this, "processResult");

		aTrace.x();
	}

	/**
	 * Sets the units on every row of the given list and rescales rows whose page size differs from
	 * tbspPageSize; for example 2000 pages of size 8 become 2000*8*1024/(4*1024) = 4000 pages at
	 * page size 4. It reloads the grid on every call.
	 */
	private void setContainerUnits(GenericObjectVector holder, String units) {
		CommonTrace aTrace = new NavTrace(this, "setContainerUnits()");
		ContainerObject temp;

		for (int ii=0; ii<holder.size(); ii++) {
			temp = (ContainerObject) holder.elementAt(ii);
			temp.setContainerUnits(units);
			// rescale the size when the page size differs from the tablespace's
			if (temp.getPageSize() != tbspPageSize) {
				temp.setContainerSize((temp.getSizeInPages()*temp.getPageSize()*1024.0)/(tbspPageSize*1024));
			}
			temp.setPageSize(tbspPageSize);
		}
		gridReload();
		aTrace.x();
	}

	public void setNodeList(Vector xnodes) {
		nodesList = xnodes;
	}

	/**
	 * Builds the copy of a container for another node. DMS copies take the units, page count, full
	 * type and page size. SMS copies keep only the name, with mode and node set. The new flag
	 * follows tsBeingEdited, so copies count as new in edit mode.
	 */
	private ContainerObject cloneObject(ContainerObject xtemp, String nodeNum) {
		CommonTrace aTrace = new NavTrace(this, "cloneObject");

		ContainerObject ntemp = new ContainerObject();
		ntemp.setContainerName(xtemp.getContainerName());
		if (!smsRadio.isSelected()) {
			ntemp.setMode(ContainerObject.MPP_DATABASE_MODE);
			ntemp.setContainerUnits(xtemp.getContainerUnits());   
			ntemp.setContainerSize(xtemp.getSizeInPages());
			ntemp.setContainerType(xtemp.getFullContainerType());
			ntemp.setPageSize(xtemp.getPageSize());
		} else {
			ntemp.setMode(ContainerObject.MPP_SYSTEM_MODE);
		}
		ntemp.setNew(tsBeingEdited);
		ntemp.setContainerNode(nodeNum);
		aTrace.x();
		return(ntemp);
	}

	public void clearGrid() {
		CommonTrace aTrace = new NavTrace(this, "clearGrid()");

		// Only the active list is emptied; the common vectors keep their copies.
		if (smsRadio.isSelected()) {
			smsObjects.removeAllElements();
		} else {
			dmsObjects.removeAllElements();
		}
		gridReload();
		aTrace.x();
	}

	/**
	 * This function is used to attach a listener to the remove button
	 *
	 * @return: nothing
	 * @param : ActionListener
	 */
	public void addRemoveActionListener(ActionListener xaction) {

		if (removeButton!=null) {
			removeButton.addActionListener(xaction);
		}
	}

	/**
	 * @return : boolean
	 * @param  : file system object
	 *
	 */
	private boolean isChangeMode(FileSystem fileSystem) {
		CommonTrace aTrace = new NavTrace(this, "isChangeMode()");
		boolean isChangeMode = false;

		// file system dialog modes for changing a container
		if (fileSystem != null) {
			isChangeMode = ( (fileSystem.getFileSystemMode() == 5) ||
					(fileSystem.getFileSystemMode() == 11) ||
					(fileSystem.getFileSystemMode() == 7) ||  
					(fileSystem.getFileSystemMode() == 13) ||
					(fileSystem.getFileSystemMode() == 6) ||
					(fileSystem.getFileSystemMode() == 12) );
		}

		aTrace.x(isChangeMode);
		return(isChangeMode);
	}

	public void removeObserversFromContainer() {
		// dataGrid exists from construction, so these two pass-through methods can be called at
		// any time after the constructor.
		dataGrid.removeObserversFromContainer();
	}


	public void setRequired(boolean isRequired) {
		dataGrid.setRequired((isRequired));
	}

} // end ContainersPanel class
