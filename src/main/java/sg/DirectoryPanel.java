/*
 * A Swing panel that keeps an editable list of directory names beside Add, Change and Remove
 * buttons, and tells its parent through directoryObservable whether the list is EMPTY or
 * NOT_EMPTY. Add and Change open a dialog on a file system object that is fetched from the
 * database's system on first use; the chosen name comes back later through update and
 * handleFileSystem, where mode 15 replaces the selected entry and any other mode appends one.
 * Names already in the list, compared ignoring case, are refused with a message dialog.
 * getBackupMediaObject turns the list into a BackupMedia.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;
import common.ListBox;
import common.MessageDialog;

import calbefen.BackupMedia;
import calbefen.Database;
import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;

public class DirectoryPanel extends JPanel implements ActionListener, ResultProcessor, Observer, ListSelectionListener {
	//gui widgets
	private JButton addButton, removeButton, changeButton;
	private JPanel eastBasePanel;
	private JPanel rightButtonPanel;
	private ListBox directoryList;
	/**
	 * Set only by the three-argument constructor, default false, and handed to the ListBox as its
	 * first argument.
	 */
	private boolean required = false;
	
	public final static String EMPTY = "EMPTY";
	public final static String NOT_EMPTY = "NOT_EMPTY";
	
	/**
	 * The parent attaches its observers here; notifications come only from removeButton and
	 * handleFileSystem, never from the constructors.
	 */
	public SgObservable directoryObservable;  //used to notify parent panel of changes to list contents
	
	//container references
	HotKeyFrame parent;
	calbefen.Database database;
	/**
	 * Null until the first Add or Change, and set back to null by removeNotify, which forces the
	 * next use to fetch it and register again.
	 */
	FileSystem workingDirectoryFileSystem;

	private final static String NEW_LINE = "\n";
	
	public DirectoryPanel(calbefen.Database database, HotKeyFrame parent) {
		this.database = database;
		this.parent = parent;

		super.setLayout(new GridLayout(1, 1));
		super.add(makeMainPanel(new JPanel()));
		
		directoryObservable = new SgObservable();
	}
	
	public DirectoryPanel(boolean required, calbefen.Database database, HotKeyFrame parent) {
		this.database = database;
		this.parent = parent;
		this.required = required;

		super.setLayout(new GridLayout(1, 1));
		super.add(makeMainPanel(new JPanel()));
		
		directoryObservable = new SgObservable();
	}
	
	private Container makeMainPanel(Container panel) {
		directoryList = new ListBox(this.required, false, 5, false);
		directoryList.addListSelectionListener(this);

		panel.setLayout(new BorderLayout(5, 5));
		panel.add("Center", directoryList);
		panel.add("East", makeEastPanel(new JPanel()));

		return panel;
	}
	
	private Container makeEastPanel(Container panel) {
		eastBasePanel = new JPanel();
		eastBasePanel.setLayout(new BorderLayout(0, 0));
		
		rightButtonPanel = new JPanel();
		rightButtonPanel.setLayout(new GridLayout(3, 1, 5, 5));
		eastBasePanel.add("East", rightButtonPanel);
		
		addButton = new JButton(NavStringPool.get(95));
		addButton.setMnemonic(NavStringPool.getMnemonicCode(95));
		rightButtonPanel.add(addButton);
		
		changeButton = new JButton(NavStringPool.get(97));
		changeButton.setMnemonic(NavStringPool.getMnemonicCode(97));
		changeButton.setEnabled(false);
		rightButtonPanel.add(changeButton);

		removeButton = new JButton(NavStringPool.get(80));
		removeButton.setMnemonic(NavStringPool.getMnemonicCode(80));
		removeButton.setEnabled(false);
		rightButtonPanel.add(removeButton);
		
		panel.setLayout(new BorderLayout(0, 0));
		panel.add("North", eastBasePanel);
		
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		changeButton.addActionListener(this);
		
		return panel;
	}
	
	private void removeButton() {
		// After deleting, the item just above is selected: deleting index 3 selects 2, and
		// deleting index 0 selects the new first item if one remains.
		int currentItemSelected = directoryList.getSelectedIndex();
		if (currentItemSelected >= 0) {
			directoryList.delItem(currentItemSelected);
			
			if (currentItemSelected > 0)
				directoryList.select(currentItemSelected - 1);
			else if (directoryList.getItemCount() > 0)
				directoryList.select(0);
			
			// EMPTY is sent only when the last item goes; removing an item from a longer list
			// sends nothing.
			if (directoryList.getItemCount() < 1) {
				changeButton.setEnabled(false);
				removeButton.setEnabled(false);
				//notify parent of empty list
				directoryObservable.touch();
				directoryObservable.notifyObservers(EMPTY);
			}
		}
	}
	
	/**
	 * Fetches the shared file system and registers as its observer on first use, and again after the
	 * panel has been removed from its window; later calls reuse it. The dialog's result comes back
	 * through update and handleFileSystem.
	 */
	public void addButton() {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (workingDirectoryFileSystem == null) {
			workingDirectoryFileSystem = this.database.getSystem().getSharedFileSystem();
			workingDirectoryFileSystem.addObserver(this);
		}
		// A null initial name and mode 14 are passed; because handleFileSystem replaces only on
		// mode 15, the result is appended.
		workingDirectoryFileSystem.showDialog((HotKeyFrame)this.parent.getFrame(), null, 14);
		this.setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Does nothing without a selection; the selected name is the dialog's starting value, and mode
	 * 15 makes handleFileSystem replace it in place.
	 */
	public void changeButton() {
		String currentSelectedObject = directoryList.getSelectedItem();
		if (currentSelectedObject != null) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if (workingDirectoryFileSystem == null) {
				workingDirectoryFileSystem = this.database.getSystem().getSharedFileSystem();
				workingDirectoryFileSystem.addObserver(this);
			}
			workingDirectoryFileSystem.showDialog((HotKeyFrame)this.parent.getFrame(), currentSelectedObject, 15);
			this.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Linear scan ignoring case, so "C:\Backup" matches "c:\backup"; on the first match it shows
	 * message DBA1144 with the name and returns true, and the dialog's answer arrives in
	 * processResult.
	 */
	public boolean findDuplicateObject(String newObjectName) {
		//search the list
		for (int counter = 0; counter < directoryList.getItemCount(); counter++) {
			if (directoryList.getItem(counter).equalsIgnoreCase(newObjectName)) {
				String[] replacements = {newObjectName};
				new MessageDialog(this.parent.getFrame(), "DBA1144", replacements, MessageDialog.MSG_OK, this);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null for an empty list; otherwise the first entry seeds the BackupMedia and the rest
	 * follow in list order, so [a, b, c] gives new BackupMedia(a), then addPath(b) and addPath(c).
	 */
	public BackupMedia getBackupMediaObject() {
		BackupMedia newObject = null;
		int itemCount = directoryList.getItemCount();
		if (itemCount > 0) {
			newObject = new BackupMedia(directoryList.getItem(0));
			for (int counter = 1; counter < itemCount; counter++)
				newObject.addPath(directoryList.getItem(counter));
			return newObject;
		}
		
		return newObject;
	}
	
	///Event handlers

	//implements ActionListener
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == addButton) {
			addButton();
			return;
		}	
		if (event.getSource() == removeButton) {
			removeButton ();
			return;
		}
		if (event.getSource() == changeButton) {
			changeButton ();
			return;
		}
	}
 
	//implements Observer
	public void update(Observable emitter, Object changedObject) {
		CommonTrace trace = new CommonTrace(this, "update(Observable,arg)");
		// Only FileSystem emitters are handled; other observables are traced and ignored.
		if (emitter instanceof FileSystem) {
			handleFileSystem((FileSystem)emitter);
		}
		CommonTrace.exit(trace, emitter.toString());
	}	
	
	public void handleFileSystem(FileSystem fileSystem) {
		//for modify of selected item
		int currentItemSelected = directoryList.getSelectedIndex();

		if (fileSystem.getFileSystemMode() == 15) {
			// Reacts only to the instance this panel registered with.
			if (fileSystem == workingDirectoryFileSystem) {
				String newObjectName = fileSystem.getSelectedFileName();
				// The replacement name is checked against every entry, including the one being
				// replaced, so changing an entry to its own name shows the duplicate message and
				// leaves the list unchanged.
				if (!findDuplicateObject(newObjectName)) {
					directoryList.replaceItem(newObjectName, currentItemSelected);
					directoryList.select(currentItemSelected);
					changeButton.setEnabled(true);
					removeButton.setEnabled(true);
					//notify parent of panel having something in the list so it can set certain widgets
					directoryObservable.touch();
					// NOT_EMPTY is sent after each successful add or replace, not only when the
					// list was empty before.
					directoryObservable.notifyObservers(NOT_EMPTY);
				}
			}			
		}
		else { //any other mode adds a new directory
			if (fileSystem == workingDirectoryFileSystem) {
				String newObjectName = fileSystem.getSelectedFileName();
				if (!findDuplicateObject(newObjectName)) {
					directoryList.addItem(newObjectName);
					// The first row is selected, not the newly appended one.
					directoryList.select(0);
					changeButton.setEnabled(true);
					removeButton.setEnabled(true);
					//notify parent of panel having something in the list so it can set certain widgets
					directoryObservable.touch();
					directoryObservable.notifyObservers(NOT_EMPTY);
				}
			}
		}
	}
	
	//implements ResultProcesssor
	public void processResult(Object source, Object result) {
		// After OK_RETRY on a message dialog, the file system dialog is reopened with argument 8;
		// since that is not 15, any name chosen there is appended.
		if (source instanceof MessageDialog && result.equals("OK_RETRY") && this.workingDirectoryFileSystem != null)
			this.workingDirectoryFileSystem.showDialog(null, 8);
	}
	
	//implements ListSelectionListener
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		// Change and Remove are enabled exactly when a row is selected.
		if (directoryList.isSelectionEmpty()) {
			changeButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		else {
			changeButton.setEnabled(true);
			removeButton.setEnabled(true);
		}
	}
	
	/**
	 * Unregisters before the panel leaves its window so it gets no more file system notifications;
	 * the next Add or Change fetches and registers again.
	 */
	public void removeNotify() {
		if (workingDirectoryFileSystem != null) {
			workingDirectoryFileSystem.deleteObserver(this);
			workingDirectoryFileSystem = null;
		}
		super.removeNotify();
	}
	
	/**
	 * Drops every reference and then calls the superclass finalizer, ignoring anything it throws.
	 */
	public void finalize() {
		addButton = null;
		removeButton = null;
		changeButton = null;
		eastBasePanel = null;
		rightButtonPanel = null;
		directoryList = null;
		directoryObservable = null;
		parent = null;
		database = null;
		workingDirectoryFileSystem = null;
		try { 
			super.finalize();
		}
		catch (Throwable tossAway) { 
		}
	}
}
