/*
 * Shows suggested configuration parameters in a single-selection CommonContainer table whose rows
 * come from a GenericObjectVector of DatabaseCfgPerfSgParmsObject. Callers clear the vector, add
 * rows with the four-string addParm and then call gridReload to push the vector into the table;
 * the no-argument addParm reloads by itself. The renderer on column 2 shows a cell in bold when
 * its row's values in columns 1 and 2 differ.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DatabaseCfgPerfSgParmsGridPanel
	extends javax.swing.JPanel
	implements GenericObjectInitializerI
{

	/**
	 * The visible table, built once in makeMainPanel.
	 */
	private CommonContainer dataGrid;
        /**
         * Backing row list; rows added here appear in the table only after gridReload.
         */
        private GenericObjectVector databaseCfgPerfSgParmsObjects;
	JFrame owningFrame;

	// Inner classes definition
        /**
         * Renders a value in bold when the row's current and recommended values differ
         */
        private static class CustomIntegerRenderer extends JLabel
                implements TableCellRenderer {

                private DatabaseCfgPerfSgParmsGridPanel owner = null;

                public Component getTableCellRendererComponent (JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column
                ) {
                	    // Compares model columns 1 and 2 of the same row. Null values are
                	    // treated as equal to each other.
                	    Object v1 = table.getModel().getValueAt(row, 1);
                	    Object v2 = table.getModel().getValueAt(row, 2);
                	    if (!(v1 == null ? v2 == null : v1.equals(v2)))
                	    	setFont(new Font(getFont().getName(),Font.BOLD,getFont().getSize()));
                	    else
                	    	setFont(new Font(getFont().getName(),Font.PLAIN,getFont().getSize()));

                        // A null value is shown as empty text.
                        setText(value == null ? "" : value.toString());
                        // The same label is returned for every cell, so both the font and the text
                        // must be set on each call or values from the previous cell would leak
                        // through.
                        return this;
                }

                CustomIntegerRenderer(DatabaseCfgPerfSgParmsGridPanel owner) {
                        super();
                        this.owner = owner;
                }
        }

	/**
	 * A single-cell GridLayout makes the main panel fill this whole panel.
	 */
	public DatabaseCfgPerfSgParmsGridPanel(javax.swing.JFrame o /*owner*/) {
		owningFrame = o;
		super.setLayout(new java.awt.GridLayout(1, 1));
		super.add(makeMainPanel(new javax.swing.JPanel()));
	}

	private java.awt.Container makeMainPanel(java.awt.Container mainPanel) {
                int rows = 35;
                int numberColumns = 5;
                // The vector is created before the CommonContainer, which takes it as its object
                // list.
                databaseCfgPerfSgParmsObjects = new GenericObjectVector("DatabaseCfgPerfSgParmsObject", rows, numberColumns);
                databaseCfgPerfSgParmsObjects.setPackageName("sg");  //NOI18N

		dataGrid =
			new CommonContainer(
				new JFrame(),
				databaseCfgPerfSgParmsObjects,
				false,
				false,
				"DBPERFSG_PARMSGRID",
				"");//NOI18N
                CustomIntegerRenderer renderer  = new CustomIntegerRenderer(this);
                renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            // Only column 2 gets the bold-on-difference renderer, and it aligns that column to the
            // right; it is set before createContainer builds the grid.
            dataGrid.getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);

		dataGrid.setSingleSelection(true);
		dataGrid.setPreferredSize(new Dimension(500, 200));
		dataGrid.createContainer();
		mainPanel.setLayout(new BorderLayout(1, 1));
		mainPanel.add(dataGrid, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 * Hands the same vector back to the grid so it redraws from the current contents.
	 */
	public void gridReload() {
		dataGrid.replaceObjectList(databaseCfgPerfSgParmsObjects);
	}

	/**
	 * Adds an empty row and reloads at once, unlike the four-string overload.
	 */
	public void addParm() {
                DatabaseCfgPerfSgParmsObject parm= new DatabaseCfgPerfSgParmsObject();
		databaseCfgPerfSgParmsObjects.addElement(parm);
		gridReload();
	}

	/**
	 * Does not reload, so the table keeps showing the old rows until gridReload is called.
	 */
	public void clearParm() {
		if (!databaseCfgPerfSgParmsObjects.isEmpty())
			databaseCfgPerfSgParmsObjects.removeAllElements();
	}

	/**
	 * Does not reload, so a caller can add many rows and reload once at the end.
	 */
	public void addParm(String w1, String w2, String w3, String w4) {
		DatabaseCfgPerfSgParmsObject parm = new DatabaseCfgPerfSgParmsObject(w1, w2 ,w3, w4);
		databaseCfgPerfSgParmsObjects.addElement(parm);
	}

	/**
	 * Only traces entry and exit; the argument is ignored.
	 */
	public synchronized void construct(Object obj) {
		CommonTrace trace =
		new CommonTrace(this,
				"construct(a new object)");	//NOI18N
		CommonTrace.exit(trace,0);
	}

	/**
	 * Drops the grid, vector and frame references, then calls the superclass finalizer, ignoring
	 * anything it throws.
	 */
	public void finalize() {
		dataGrid = null;
		databaseCfgPerfSgParmsObjects = null;
		owningFrame = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t) {}
	}
}
