/*
 * Shows the recommended indexes in a single-selection table whose Boolean column is drawn as a
 * checkbox, with a workload performance summary below it. refreshRecommendedIndexes reloads the
 * index model from the parent's db2advis output and the workload model from the database, then
 * asks the summary panel to update its timerons. The name and SQL getters delegate to the index
 * table model. The parent passed in must be an IndexSg when a refresh runs, because refresh casts
 * it.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;

import calbefen.Database;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class RecommendedIndexesPanel extends JPanel {
	/**
	 * The table keeps this one model object for its whole life; refreshes reload its rows in place
	 * rather than replacing it.
	 */
	private RecommendedIndexesTableModel recIndexTableModel = new RecommendedIndexesTableModel();
	/**
	 * This same instance is passed to the summary panel's constructor, so both hold one model
	 * object.
	 */
	private WorkloadTableModel workloadDetails = new WorkloadTableModel();
	private JTable recommendedIndexesTable;
	private WorkloadPerformanceSummaryPanel workloadPerformancePanel;
	/**
	 * refreshRecommendedIndexes casts this to IndexSg, so any other kind of parent throws
	 * ClassCastException there.
	 */
	private SgSmartGuide parentSg = null;

	public RecommendedIndexesPanel(SgSmartGuide theParent) {
		super();
		parentSg = theParent;
		initialize();
	}

	private void initialize() {
		// If any step throws, handleException only traces it and the remaining steps are skipped,
		// so fields such as workloadPerformancePanel can stay null.
		try {
			recommendedIndexesTable = new JTable();
			CustomBooleanRenderer booleanRenderer = new CustomBooleanRenderer(
					this);
			booleanRenderer.setHorizontalAlignment(JLabel.CENTER);
			// The Boolean class is looked up once and cached in the static field; the model's
			// getColumnClass reports Boolean for column 0 from the first row, which routes that
			// column to this renderer.
			recommendedIndexesTable
					.setDefaultRenderer(
							booleanClass != null ? booleanClass
									: (booleanClass = classForName("java.lang.Boolean")),
							booleanRenderer);

			// Set the model for the JTable
			recommendedIndexesTable.setModel(recIndexTableModel);
			// Checks are toggled by one listener, added here once for every refresh of the model.
			recommendedIndexesTable.addMouseListener(new TableChecker(
					recommendedIndexesTable, 0));

			// Only single selection in the table
			recommendedIndexesTable
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Put it in a scrolling pane
			JScrollPane scrollPane = new JScrollPane(recommendedIndexesTable);

			recommendedIndexesTable
					.setPreferredScrollableViewportSize(new Dimension(200, 150));

			// Put the scrolling pane in a group box
			Container groupBox = new GroupBox(SgStringPool.get(672));

			groupBox.setLayout(new BorderLayout());
			groupBox.add(scrollPane, BorderLayout.CENTER);

			workloadPerformancePanel = new WorkloadPerformanceSummaryPanel(
					parentSg, workloadDetails);

			setLayout(new BorderLayout(10, 10));
			add(groupBox, BorderLayout.CENTER);
			add(workloadPerformancePanel, BorderLayout.SOUTH);
		} catch (Throwable excpt) {
			handleException(excpt);
		}
	}

	/**
	 * Order matters: updateTimerons runs last so it follows the reload of both models.
	 */
	public void refreshRecommendedIndexes(Database db, String query,
			String workload) {
		// Display the results in our custom table
		recIndexTableModel.executeQuery(db, ((IndexSg) parentSg)
				.getDb2advisOutput());

		workloadDetails.executeQuery(db, workload);

		workloadPerformancePanel.updateTimerons();
	}

	public Vector getCreateIndexNames() {
		return recIndexTableModel.getCreateIndexNames();
	}

	public Vector getExistingIndexNames() {
		return recIndexTableModel.getExistingIndexNames();
	}

	public String getCreateIndexSQL() {
		return recIndexTableModel.getCreateIndexSQL();
	}

	/**
	 * The error is written to the trace and not rethrown, so the caller carries on.
	 */
	private void handleException(Throwable e) {
		CommonTrace ct = new CommonTrace(this, "handleException()");
		CommonTrace.exit(ct, e.getMessage());
	}

	/**
	 * Drops the references before the superclass finalizer runs; anything it throws is ignored.
	 */
	public void finalize() {
		recIndexTableModel = null;
		workloadDetails = null;
		recommendedIndexesTable = null;
		workloadPerformancePanel = null;
		parentSg = null;
		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}

	// Cached class object for java.lang.Boolean
	static Class booleanClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
	 * static lookup needs no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * A custom renderer for rendering Booleans in the TableView
	 */
	private static class CustomBooleanRenderer extends JCheckBox implements
			TableCellRenderer {
		private RecommendedIndexesPanel parent;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// A null cell value is shown unchecked.
			setSelected((value != null && ((Boolean) value).booleanValue()));

			// Column 1 holds the exists label, so only rows marked EXISTS_NO get an enabled
			// checkbox; system-required and existing indexes show greyed out, matching the rule
			// the model's setValueAt enforces.
			if ((((String) table.getModel().getValueAt(row, 1))
					.equals(RecommendedIndexesTableModel.EXISTS_NO))) {
				this.setEnabled(true);
			} else {
				this.setEnabled(false);
			}

			return this;
		}

		CustomBooleanRenderer(RecommendedIndexesPanel theParent) {
			super();
			parent = theParent;
			parent = theParent;
		}
	}
}
