/*
 * Partitioning-key page where the user moves table columns into a selected-keys list and the
 * result is written back to the Table. In alter mode construction preloads all columns and the
 * existing partitioning columns, and browse-only mode disables the list widget. Create and alter
 * share one write-back routine, which changes the table's key settings only when either side
 * reports removed items.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;

import common.GenericObjectVector;

import java.awt.Insets;

import navigator.NavStringPool;
import navigator.NavTrace;

class TablePagePartitioningKeys extends TablePageKeys {

	/**
	 * addInitialKeys acts only once init has set this, so any call made before that does nothing.
	 */
	private boolean    init = false;
	private boolean    fBrowseOnly = false;

	public TablePagePartitioningKeys(Table table, boolean tableAlter) {
		this(table, tableAlter, false);
	}

	public TablePagePartitioningKeys(Table table, boolean tableAlter, boolean fBrowseOnly) {
		super("", "", NavStringPool.get(72), NavStringPool.get(1053), table, tableAlter);

    	CommonTrace trace = new NavTrace(this, "TablePagePartitioningKeys");

		if (tableAlter)
			setHelp("ptaal05", "");
		else
			setHelp("ttacr06", "");

		this.fBrowseOnly = fBrowseOnly;
		init();
    	trace.x();
	}

	private void init() {
	    CommonTrace trace = new NavTrace(this, "init");
		init = true;

		// Only alter mode preloads the columns and existing keys.
		if (tableBeingEdited()) {
			addInitialKeys();
		}

		// sb is the inherited selection widget; browse-only mode disables it.
		if (fBrowseOnly)
			sb.setEnabled(false);	    	

    	trace.x();
	}

	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}

	protected boolean setTableValuesForTableCreate(Table table) {
		return setTableValuesForTableAlter(table);
	}

	protected boolean setTableValuesForTableAlter(Table table) {
    	CommonTrace trace = new NavTrace(this, "setTableValuesForTableAlter");

		// Determine if the keys have been altered. If so, add new keys ...
		if (((SloshBucketItemsArrayPanel)sb.getLeftPanel()).getRemovedItems().length > 0 ||
			((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getRemovedItems().length > 0) {

			// Removed items on either side are the only sign that keys changed; the right-side
			// elements are the chosen keys.
			GenericObjectVector keys = super.getRightElements();
			GenericObjectVector cols = new GenericObjectVector("PartitioningColumn", 50);   //$NON-NLS-1$

			// With no keys left, a drop is requested only when the table started with a
			// partitioning key.
			if (keys == null || keys.size() == 0) {
				table.setIsNewPartitioningKey(false);
				if (table.getInitHasPartKey()) {
					table.setDropPartitioningKey(true);
				}
				else {
					table.setDropPartitioningKey(false);
				}
			}
			else {
				// The chosen keys are copied in order into the new column vector.
				table.setIsNewPartitioningKey(true);
				table.setDropPartitioningKey(false);
				for (int i=0; i<keys.size(); i++)
					cols.addElement(keys.elementAt(i));
			}
			// The column list is set even when it is empty.
			table.setPartitioningColumns(cols);
		}
		else {
			// Keys were not modified
			table.setIsNewPartitioningKey(false);
		}

    	trace.x(true);
		return true;
	}

	protected void addInitialKeys() {
    	CommonTrace trace = new NavTrace(this, "addInitialKeys");

		if (init) {
			// Add the COLUMNS to be displayed in the SloshBucket
			setColumns(table().getChildren("Columns"));

			// Records whether the table started with keys, which the write-back uses to decide on
			// a drop, and adds the existing key names to the right side as already selected.
			GenericObjectVector initKeys = table().getChildren("PartitioningColumns");
			if (initKeys == null || initKeys.size() == 0) {
				table().setInitTableHasPartKeys(false);
			}
			else {
				table().setInitTableHasPartKeys(true);
				Object[] addItems = new Object[initKeys.size()];

				for (int i=0; i<initKeys.size(); i++)
					addItems[i] = ((Column)initKeys.elementAt(i)).getName();

				// Add the elements, they have already been selected ...
				((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addItems(addItems, true);
			}
		}

    	trace.x();
	}
}
