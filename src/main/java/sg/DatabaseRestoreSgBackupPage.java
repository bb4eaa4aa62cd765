/*
 * Restore-guide page that lists recovery history records in a single-selection grid and is
 * complete only while a row is selected. The owning guide first calls updateBackupGrid with the
 * retrieved history and then selectFirstImage. Getters read either the selected row (finalTime
 * true) or the first row (false) of the current list. fillInput copies the selected row's
 * timestamp and backup media into the restore input.
 */
package sg;

import common.CommonContainer;
import common.GenericObjectVector;
import common.SpinButton;

import calbefen.BackupMedia;
import calbefen.Database;
import calbefen.Instance;
import calbefen.RestoreInputObject;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sched.RecoveryHistory;

///////////////////////////////////////////////////////////////////////////////
//
// Class DatabaseRestoreSgBackupPage
//
///////////////////////////////////////////////////////////////////////////////

class DatabaseRestoreSgBackupPage extends SgNotebookFullPage implements ListSelectionListener
{

	private CommonContainer 	dataGrid;
	private GenericObjectVector	gridObjects;

	private  SpinButton sessionsSpin ;
	private Database database;
	private final String SEPARATOR = ":";
	/**
	 * Set when a history list arrives, and not cleared afterward.
	 */
	private boolean backupExists = false;
	private Instance instance;

	public DatabaseRestoreSgBackupPage( SgSmartGuide smartGuide )
	{
		super(smartGuide, "prest02", "", SgStringPool.get(504),
			  SgStringPool.get(505) + " " + SgStringPool.get(506) + " " + SgStringPool.get(507),
			  SgStringPool.get(503));

		// Reads the guide's database field, so the guide must set it before creating this page, as
		// DatabaseRestoreSg does in its constructor.
		database = ((DatabaseRestoreSg) smartGuide).database;
		instance = database.getInstance ();

		init();

	}

	private void init()
	{
		/*========================================
		// parent panel is a "simple panel"
		//=======================================*/
       	setClient( makeSelectPanel( new JPanel() ) );
	}


	/**
	 * build the Parent panel
	 */
	private JPanel  makeSelectPanel( JPanel selectPanel)
	{
		selectPanel.setLayout(new BorderLayout(1, 1));

		//Build panel data grid
		selectPanel.add( dataGridInfo(),BorderLayout.CENTER  );

		//Page is complete once a backup image is selected
		if ( dataGrid.getSelectedObjects() != null){
			setPageComplete(true);
		}// if displayed objects exist
		else{
			setPageComplete(false);
		}// or not
		return  selectPanel ;
	}

	/**
	 * build the RECOVERY HISTORY DATA GRID
	 */
	private CommonContainer dataGridInfo()
	{
		gridObjects = new GenericObjectVector("RecoveryHistory");
		gridObjects.setPackageName("sched");

		// The grid starts bound to an empty list; updateBackupGrid later swaps rows in through
		// replaceObjectList.
		dataGrid = new CommonContainer (new javax.swing.JFrame (), gridObjects, false, false,
			"SGDBRESTORE_BACKUP_CNR", "");

		// Single, required selection means getSelectedObjectIndexes()[0] in getSelectedRHObject is
		// the one chosen row.
		dataGrid.setSingleSelection( true );
		dataGrid.setSelectionRequired( true );
		dataGrid.replaceObjectList( gridObjects);

		dataGrid.addSortButton( true );
		dataGrid.addFilterButton( true );
		dataGrid.addCustomizeColumnsButton( true );
		dataGrid.addFindButton( true );
		dataGrid.setToolbarLocation (2);
		dataGrid.setPreferredSize (new Dimension (500,200));

		dataGrid.createContainer();

		// Registers this page so that valueChanged updates page completion on every selection
		// change.
		dataGrid.addListSelectionListenerToContainer( this );

		return(dataGrid);
	}


	public void valueChanged(ListSelectionEvent e)
	{
		if ( dataGrid.getSelectedObjects() != null){
			setPageComplete(true);
		}// if displayed objects exist
		else{
			setPageComplete(false);
		}// or not
	}

	public void updateBackupGrid(RecoveryHistory rh)
	{
		gridObjects = null;

		// When getHistories returns null the grid is emptied and backupImageAvailable reports
		// false; backupExists is never reset.
		gridObjects = rh.getHistories();
		if(gridObjects != null) {

			backupExists = true;
			// A non-null list becomes the grid's rows directly.
			dataGrid.replaceObjectList( gridObjects );
		}
		else {
			gridObjects = new GenericObjectVector("RecoveryHistory");
			gridObjects.setPackageName("sched");
			dataGrid.replaceObjectList( gridObjects );
		}
		// Repaints the client so the new rows are drawn.
		refresh();
	}


	public void refresh(){
		getClient().repaint();
	}

	protected String getTimestamp(boolean finalTime)
	{
		return getSelectedRHObject(finalTime).getTimestamp();
	}

	protected String getDate(boolean finalTime)
	{
		return getSelectedRHObject(finalTime).getDate();
	}

	protected String getTime(boolean finalTime)
	{
		return getSelectedRHObject(finalTime).getTime();
	}

	private String formatTimeForDisplay(String time)
	{
		String hours = time.substring(0,2);
		String minutes = time.substring(2,4);
		String seconds = time.substring(4);

		return new String(hours + SEPARATOR + minutes + SEPARATOR + seconds);
	}

	/**
	 * Returns null for an empty list. getTimestamp, getDate, getTime and getBackupMedia use the
	 * result without checking it, so each of them needs at least one row.
	 */
	private RecoveryHistory getSelectedRHObject(boolean finalTime)
	{
		RecoveryHistory returnRHObject = null;

		if (gridObjects.size() > 0)
		{
			if (finalTime)
			{
				// Takes the first selected index, which requires a row to be selected when
				// finalTime is true.
				int[] selectedObjects = dataGrid.getSelectedObjectIndexes();
				returnRHObject = (RecoveryHistory) gridObjects.elementAt(selectedObjects[0]);
			}//if
			else
				returnRHObject = (RecoveryHistory) gridObjects.elementAt(0);
		}

		return returnRHObject;
	}

	/**
	 * Returns true only for a non-null, non-empty list.
	 */
	public boolean backupImageAvailable()
	{
		if (gridObjects != null)
		{
			if(gridObjects.isEmpty())
				return false;
			else
				return true;
		}
		else
			return false;
	}

	/**
	 * Maps the row's device type code to a BackupMedia. D, F, T and P use the row's locations; A,
	 * U and O build typed media; any other code returns null. displaySQLDialog treats that null as
	 * having no source clause.
	 */
	protected BackupMedia getBackupMedia(boolean finalTime)
	{
		BackupMedia retMedia = null;

		String deviceType = getSelectedRHObject(finalTime).getDeviceType();

		if( 	deviceType.compareTo("D") == 0 ||
			deviceType.compareTo("F") == 0 ||
			deviceType.compareTo("T") == 0 ||
			deviceType.compareTo("P") == 0 )
		{
			retMedia = new BackupMedia(  getSelectedRHObject(finalTime).getLocationsForDisplay() );
		}
		else if( deviceType.compareTo("A") == 0 )
		{
			// TSM copy
			retMedia = new BackupMedia( 1, 1 );
		}
		else if( deviceType.compareTo("U") == 0 )
		{
			retMedia = new BackupMedia( 3, 1 );
		}
		else if( deviceType.compareTo("O") == 0)
		{
			retMedia = new BackupMedia( 2, 1,
				getSelectedRHObject(finalTime).getLocationsForDisplay() );
		}

		return retMedia;
	}

	/**
	 * Each call replaces the field with a new spinner set to 1.
	 */
	public SpinButton getSessionsSpin(){
		sessionsSpin = new SpinButton();
		sessionsSpin.setValue(1) ;
		return sessionsSpin;
	}

  	/**
  	 * Both values come from the selected row, so a row must be selected; the guide calls this for
  	 * the real restore and for the SQL preview.
  	 */
  	public void fillInput(RestoreInputObject dbRestore){
		dbRestore.setTimestamp( getTimestamp(true) );
		dbRestore.setRestoreSrcMedia( getBackupMedia(true) );
  	}

	public void selectFirstImage(){
		// Row 0 is selected only when rows exist, so an empty grid is left with no selection.
		if(backupImageAvailable()) {
			dataGrid.setSelectionInterval(0,0);
 		}
	}

	public void gridReload(){
		// Rebinds the grid to the current list without fetching new history.
		dataGrid.replaceObjectList( gridObjects);
	}

	/**
	 * Clears the grid, list, spinner, database and instance references, then ignores any Throwable
	 * from the superclass finalizer.
	 */
	public void finalize ()
	{
		dataGrid = null;
		gridObjects = null;
		sessionsSpin = null;
		database = null;
		instance = null;

		try
		{
			super.finalize ();
		}
		catch (Throwable e)
		{
		}
	}
}
