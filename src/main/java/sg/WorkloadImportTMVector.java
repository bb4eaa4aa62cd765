package sg;

import calbefen.Database;

import java.util.Vector;

/**
 * The import sources, in fixed order: snapshot, explain, package, IWM. Only models that returned
 * rows are added, so every element has at least one row, and the dialog's default selection is the
 * first one present.
 */
public class WorkloadImportTMVector extends Vector {

	/** Create a Vector of the import table models that contain rows.
	  */
	public WorkloadImportTMVector(Database database) {

		// Start with an empty vector
		removeAllElements();

		// Add snapshots
		// -------------

		WorkloadSnapshotTableModel wsnaptm = new WorkloadSnapshotTableModel();
		// Every source model queries the database here, so each construction runs all four loads.
		wsnaptm.getDataFromTable(database);

		// Snapshot is available
		if (wsnaptm.getRowCount() > 0) {
			addElement(wsnaptm);
		}

		// Add explain, pkg, and iwm
		// -------------------------
		WorkloadImportTableModel we = new WorkloadImportTableModel(WorkloadImportTableModel.explainTableName);
		we.getDataFromTable(database);
		// Explain table is available and has rows
		if (we.getRowCount() > 0) {
			addElement(we);
		}

		// Package
		WorkloadImportTableModel wp = new WorkloadImportTableModel(WorkloadImportTableModel.packageTableName);
		wp.getDataFromTable(database);
		// Package table is available and has rows
		if (wp.getRowCount() > 0) {
			addElement(wp);
		}

		// IWM
		WorkloadImportTableModel wi = new WorkloadImportTableModel(WorkloadImportTableModel.iwmTableName);
		wi.getDataFromTable(database);
		// IWM table is available and has rows
		if (wi.getRowCount() > 0) {
			addElement(wi);
		}
	}

	/** Finalizer.
	  */
	public void finalize() {
		// Clears the model references before the superclass finalizer; failures from it are
		// ignored.
		removeAllElements();

		try {
            super.finalize();
			return;
        } catch (Throwable e) {
            return;
        }
	}
}
