/*
 * Table model listing view layers one per row, with an optional leading check-box column. The
 * constructor flag fixes the layout, initialize assigns the column classes to match, and addRow
 * fills rows in the same order: the optional Boolean, the SpatialViewLayer itself, then the
 * underlying layer name as schema.table.column.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import java.util.Vector;

import spatial.SpatialLayer;
import spatial.SpatialViewLayer;

public class SpatialViewLayerListModel extends AssistTableModel {

    private boolean showDeleteColumn = false;
    
    // ==============
    // = ROW CLASSES =
    // ==============

    static Class booleanClass = null;
    /**
     * Shared by all instances and filled on first use through classForName, so each Class is
     * looked up once.
     */
    static Class stringClass = null;

	// ***CONSTRUCTOR***:
	public SpatialViewLayerListModel(String[] columnNames) {
		// Constructor From SuperClass:
		super(columnNames);

		initialize();
	}

	// ***CONSTRUCTOR***:
	public SpatialViewLayerListModel(String[] columnNames, boolean visibleDeleteColumn) {
		// Constructor From SuperClass:
		super(columnNames);
		
		// Must run before initialize, which reads the flag to decide whether column 0 is the
		// Boolean check-box column.
		setShowDeleteColumn(visibleDeleteColumn);

		initialize();
	}

	private void initialize() {
        // Row Class information used to implement Check Box column.
        int column = 0;
        if (showDeleteColumn) {
            setColumnClass(booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), column++);
        }
        setColumnClass(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), column++);
        // With the check box, the String classes go to columns 1 and 2; without it, to columns 0
        // and 1.
        setColumnClass(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), column);
	}

	public boolean getShowDeleteColumn() {
		return showDeleteColumn;
	}

	private void setShowDeleteColumn(boolean ll) {
		showDeleteColumn = ll;
	}

	public void addRow(SpatialViewLayer spatialViewLayer) {
		// Vector for Row:
		Vector viewLayer = new Vector();

        if (showDeleteColumn) {
            // Rows start checked when the check-box column is shown.
            Boolean isSelected = Boolean.TRUE; 
            viewLayer.addElement(isSelected);
        }

		// Add Data to Row:
		viewLayer.addElement(spatialViewLayer);
		SpatialLayer spatialLayer = spatialViewLayer.getUnderlyingSpatialLayer();
		// Example: schema GIS, table ROADS and column SHAPE give GIS.ROADS.SHAPE. The underlying
		// layer must be non-null, or a NullPointerException is thrown.
		viewLayer.addElement(spatialLayer.getLayerSchema() + "." + spatialLayer.getLayerTable() + "." + spatialLayer.getLayerColumn());

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(viewLayer);
	}
	
    // =============
    // = FINALIZATION =
    // =============

	public synchronized void finalize() {
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		
		// Finalize the Super Class
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an unchecked error, so callers need no
            // catch block or throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
