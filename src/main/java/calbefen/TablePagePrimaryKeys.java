package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A table key page
 */
public class TablePagePrimaryKeys extends TablePageKeys implements DocumentListener { 
	
	/**
	 * Only created in notebook mode; it stays null otherwise.
	 */
	private FixedTextField constraintName	= null;
	/**
	 * Set by edits to the constraint name while an existing table is edited, and read as a key
	 * change when altering.
	 */
	private boolean	constraintNameChanged	= false;
	private boolean notebookMode			= false;
	private boolean init					= false;
	private boolean fBrowseOnly				= false;
	
	/**
	 TablePagePrimaryKeys constructor comment.
	 @param table the table the keys belong to
	 @param notebookMode whether the constraint name field is shown
	 @param alter whether an existing table is being altered
	 */
	public TablePagePrimaryKeys(Table table, boolean notebookMode, boolean alter) {
		this(table, notebookMode, alter,false);
	}
	
	public TablePagePrimaryKeys(Table table, boolean notebookMode, boolean alter, boolean fBrowseOnly) {
		super("", "", NavStringPool.get(72), NavStringPool.get(1054), table, alter);
		CommonTrace ct = new NavTrace(this, "TablePagePrimaryKeys");
		if (alter)
			setHelp("ptaal04", "");
		else
			setHelp("ttacr05", "");
		this.notebookMode = notebookMode;
		this.fBrowseOnly = fBrowseOnly;
		init();
		ct.x();
	}
	
	/**
	 */
	private void init() {
		CommonTrace ct = new NavTrace(this, "init()");
		// Must be set before addInitialKeys, which does nothing until this flag is true.
		init = true;
		if (notebookMode) {
			Container bottom = new JPanel();
			add("South", bottom);
			bottom.setLayout(new BorderLayout(10, 10));
			JLabel nameLabel = new JLabel(NavStringPool.get(311), JLabel.LEFT);
			bottom.add("West", nameLabel);
			constraintName = new FixedTextField(258);
			bottom.add("Center", constraintName);
			constraintName.getDocument().addDocumentListener(this);
			if (fBrowseOnly)
				constraintName.setEnabled(false);
		}
		if (tableBeingEdited()) {
			addInitialKeys();
			// Filling the list and setting the name text fire document events that set the flag,
			// so it is reset here to count only user edits.
			constraintNameChanged = false;
		}
		// Browse-only mode disables the column chooser as well as the name field.
		if (fBrowseOnly)
			sb.setEnabled(false);
		ct.x();
	}
	/**
	 * @return java.awt.Insets
	 */
	public Insets getInsets() {
		// Fixed 10-pixel margin on every side.
		return new Insets(10, 10, 10, 10);
	}
	/**
	 @param table The Table to be created
	 @return boolean always true
	 */
	protected boolean setTableValuesForTableCreate(Table table) {
		CommonTrace ct = new NavTrace(this, "setTableValuesForTableCreate()");
		SloshBucketItemsArrayPanel right = (SloshBucketItemsArrayPanel)sb.getRightPanel(0);
		Object colNames[] = right.getAllItems();
		int length = colNames.length;
		if (length > 0) {
			//we have a primary key
			String key = "";
			// Each column adds a leading '+', so columns A and B give "+A+B", the same format
			// parseColNames reads back.
			for (int j = 0; j < length; j++)
				key += "+" + (String)colNames[j];
			Index primKey = new Index("Primary", "SYSIBM", table);
			// Not defined, unlike a key read from an existing table, which addInitialKeys and
			// dropPrimaryKey check for.
			primKey.setDefined(false);
			primKey.setColNames(key);
			table.setPrimaryIndex(primKey);
			DSDataString t1 = new DSDataString(constraintName != null ? constraintName.getText() : "");
			t1 = new DSDataString(constraintName != null ? constraintName.getText() : "");
			table.setPrimaryConstraintName(t1.getString());
		} else {
			//we do not have a primary key
			table.setPrimaryIndex(null);
			// With no columns chosen, both the index and the constraint name are cleared.
			table.setPrimaryConstraintName("");
		}
		ct.x(true);
		return true;
	}
	/**
	 @param table The Table to be modified
	 @return boolean always true
	 */
	protected boolean setTableValuesForTableAlter(Table table) {
		CommonTrace ct = new NavTrace(this, "setTableValuesForTableAlter()");
		SloshBucketItemsArrayPanel right = (SloshBucketItemsArrayPanel)sb.getRightPanel(0);
		Object colNames[] = right.getAllItems();
		int length = colNames.length;
		// Computed from the table's current primary index, before any new key replaces it.
		table.setDropPrimaryKey(dropPrimaryKey());
		// A new key is written only when a column was moved out of either list or the name was
		// edited, and at least one key column remains. An emptied key leaves only the drop flag
		// set.
		if (	(((SloshBucketItemsArrayPanel)sb.getLeftPanel()).getRemovedItems().length > 0 || 
				((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getRemovedItems().length > 0 ||
				constraintNameChanged )
				&& length > 0) {
			String key = "";
			for (int j = 0; j < length; j++)
				key += "+" + (String)colNames[j];
			Index primKey = new Index("Primary", "SYSIBM", table);
			primKey.setDefined(false);
			primKey.setColNames(key);
			table.setPrimaryIndex(primKey);
			table.setPrimaryConstraintName(constraintName != null ? constraintName.getText() : "");	
			table.setIsNewPrimaryKey(true);
		} else {
			table.setIsNewPrimaryKey(false);
		}
		ct.x(true);
		return true;
	}
	/**
		Whether or not to drop the primary key b/c it changed
	*/
	private boolean dropPrimaryKey () {
		// Only a defined index can be dropped. An undefined one, or one with no removals and no
		// name edit, gives false.
		if (table().getPrimaryIndex() != null && 
			table().getPrimaryIndex().isDefined()) {
			if ((((SloshBucketItemsArrayPanel)sb.getLeftPanel()).getRemovedItems().length > 0 || 
				((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getRemovedItems().length > 0 ||
				constraintNameChanged )) {
				//we have a existing primary key that changed
				return true;
			} else {
				//we have an existing primary key that didn't change
				return false;
			}
		} else {
			//we have no existing primary key
			return false;
		}
	}
	/**
		If we are in a table alter context add the previous primary key to the rightlistbox
	*/
	protected void addInitialKeys() {
		CommonTrace ct = new NavTrace(this, "addInitialKeys()");
		// Ignored until init() has set the flag.
		if (init) {
			setColumns(table().getChildren("Columns"));
			Index primaryIndex = table().getPrimaryIndex();
			if (primaryIndex != null && primaryIndex.isDefined()) {
				parseColNames(primaryIndex.getColNames());
				if (constraintName != null)
					constraintName.setText(primaryIndex.getName());
				// A non-empty table constraint name replaces the index name just shown.
				String n = table().getPrimaryConstraintName();
				if (n != null && !n.equals("") && constraintName != null) {
					constraintName.setText(n);
				}
			}
		}
		ct.x();
	}
	/**
		Utility to show the selected primary key
		@param colNames 
	*/
	private void parseColNames(String colNames) {
		CommonTrace ct = new NavTrace(this, "parseColNames()");
		//take the + out
		int lastplus = 0;
		int lastminus = 0;
		String columnName = "";
		Vector newList = new Vector();
		((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).removeAllItems();
		// Both '+' and '-' separate column names, and the earliest one found ends the current
		// name.
		lastplus = colNames.indexOf("+");
		lastminus = colNames.indexOf("-");
		// Runs while at least one separator remains, because both indexes at -1 sum to -2.
		while (lastplus + lastminus > -2) {
			int zzz = 0;
			if (lastplus < lastminus) {
				zzz = lastplus;
				if (lastminus == -1)
					zzz = lastplus;
				else if (lastplus == -1)
					zzz = lastminus;
			} else {
				zzz = lastminus;
				if (lastplus == -1)
					zzz = lastminus;
				else if (lastminus == -1)
					zzz = lastplus;
			}
			// Drops everything up to and including the separator, so for "+A+B" the first pass
			// leaves "A+B".
			colNames = colNames.substring(zzz + 1);
			lastplus = colNames.indexOf("+");
			lastminus = colNames.indexOf("-");
			zzz = 0;
			if (lastplus < lastminus) {
				zzz = lastplus;
				if (lastminus == -1)
					zzz = lastplus;
				else if (lastplus == -1)
					zzz = lastminus;
			} else {
				zzz = lastminus;
				if (lastplus == -1)
					zzz = lastminus;
				else if (lastminus == -1)
					zzz = lastplus;
			}
			try {
				// With no separator left the end index is -1 and substring throws, which ends the
				// loop.
				columnName = colNames.substring(0, zzz);
			} catch (StringIndexOutOfBoundsException sioobe) {
				break;
			}
			DSDB2String columnName2 = new DSDB2String(columnName);
			newList.addElement(columnName2.getString());
		}
		// The text after the last separator is the final name, so "+A+B" yields A then B. A string
		// with no separator yields itself.
		DSDB2String columnName2 = new DSDB2String(colNames);
		newList.addElement(columnName2.getString());
		Object[] colnamesVector = new Object[newList.size()];
		(newList).copyInto(colnamesVector);
		((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addItems(colnamesVector, true);
		ct.x();
	}
	/**
	 */
	public void changedUpdate(DocumentEvent e) {
		(new Exception("this method should never be called")).printStackTrace();
	}
	/**
	 @param e javax.swing.event.DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		// name changes only count when an existing table is edited
		if (e.getDocument() == constraintName.getDocument()) {
			if (tableBeingEdited())
				constraintNameChanged = true;
		}
	}
	public void removeUpdate(DocumentEvent e) {
		// Deletions count as name edits too.
		insertUpdate(e);
	}
	/**
	 */
	public void itemStateChanged(ItemEvent e) {
		CommonTrace ct = new NavTrace(this, "itemStateChanged");
		ItemSelectable source = e.getItemSelectable();
		e.getItem();
		if (source == constraintName) {
			// if we were in notebook mode and source==constraintName, we never should have gotten here
			// this case should never occur!!!
			if (tableBeingEdited()) {
				(new Exception("We should never get here!")).printStackTrace();
				constraintNameChanged = true;
			}
		}
		ct.x(e.getSource().toString());
	}
}
