/*
 * Overrides each selection mutator of DefaultListSelectionModel to do nothing while frozen; when
 * not frozen, each passes the call to the superclass.
 */
package zallatec;

import javax.swing.DefaultListSelectionModel;

/**
 * A list selection model whose selection can be frozen: while frozen, every change of the
 * selection is ignored. The schema modeler freezes a table's column selection while a join is
 * being drawn from it.
 */
class FreezeableListSelectionModel extends DefaultListSelectionModel {

	private boolean frozen = false;

	/**
	 * Freezing keeps the current selection as it is; unfreezing does not replay the changes
	 * ignored in the meantime.
	 */
	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public void setSelectionInterval(int index0, int index1) {
		if (!frozen)
			super.setSelectionInterval(index0, index1);
	}

	public void addSelectionInterval(int index0, int index1) {
		if (!frozen)
			super.addSelectionInterval(index0, index1);
	}

	public void removeSelectionInterval(int index0, int index1) {
		if (!frozen)
			super.removeSelectionInterval(index0, index1);
	}

	public void clearSelection() {
		if (!frozen)
			super.clearSelection();
	}

	public void setLeadSelectionIndex(int index) {
		if (!frozen)
			super.setLeadSelectionIndex(index);
	}
}
