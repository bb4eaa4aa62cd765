package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import java.awt.Color;

import navigator.NavTrace;

/**
 * The graphical representation of a "TABLE" node in the access plan graph.
 */
public class VETableNode extends VEOperand
{
	/**
	 * The default color of nodes.
	 */
	private static Color defaultColor = Color.gray;

	/**
	 * The corresponding reference object.
	 */
	private VERefTable rTable;

	/**
	 * Creates an instance of <code>VETableNode</code>.
	 * @param nodeId the node identifier
	 * @param level  the level
	 * @param id     the DB2 identifier
	 * @param tab    the reference table object
	 */
	public VETableNode(int nodeId, int level, String id, VERefTable tab)
	{
		super(nodeId, level, id, 3);
		CommonTrace tr = new NavTrace(this, "VETableNode", id);
		rTable = tab;
		// getName and getCreator read rTable, so it is assigned before updateContent runs.
		updateContent();
		tr.x(nodeId);
	}

	/**
	 * Sets the background color of nodes when they are
	 * not selected.
	 *
	 * @param color the new color
	 */
	public static void setNodeColor(Color color)
	{
		// color must not be null, because it is dereferenced for the trace before the assignment.
		// The field is static, so the new colour applies to every table node.
		CommonTrace tr = new NavTrace("VETableNode", "setNodeColor", color.toString());
		defaultColor = color;
		tr.x();
	}

	//-----------------------
	// Overwritten methods
	//-----------------------

	/**
	 * Gets the background color of the node.
	 *
	 * @return the node color
	 */
	public Color getNodeColor()
	{
		NavTrace tr = new NavTrace(this, "getNodeColor", defaultColor.toString());
		tr.x();
		return defaultColor;
	}

	/**
	 * Gets the table name represented by this node.
	 * @return the table name
	 */
	public String getName()
	{
		NavTrace tr = new NavTrace(this, "getName");
		tr.x(rTable.getName());
		return rTable.getName();
	}

	/**
	 * Gets the creator of the table represented by this node.
	 * @return the creator name
	 */
	public String getCreator()
	{
		NavTrace tr = new NavTrace(this, "getCreator");
		tr.x(rTable.getCreator());
		return rTable.getCreator();
	}

	//-----------------------
	// TABLE specific methods
	//-----------------------

	/**
	 * Shows the table statistics for this operator.
	 * @param database the DB2 database
	 * @param plan     the access plan of interest
	 * @param rp       the result processor
	 */
	public void showStatistics(Database database, VEAccessPlan plan, ResultProcessor rp)
	{
		CommonTrace tr = new NavTrace(this, "showStatistics");
		new VETableStatisticsDialog(database, plan, rTable, rp);
		// The node selection is cleared once the dialog object has been created, whether or not
		// its data request later succeeds.
		clearSelection();
		tr.x();
	}

	/**
	 * Shows the index statistics for a given index belonging to this table.
	 * @param indexName the index name
	 * @param database  the DB2 database
	 * @param plan      the access plan of interest
	 * @param rp        the result processor
	 */
	public void showIndexStatistics(String indexName, Database database, VEAccessPlan plan, ResultProcessor rp)
	{
		CommonTrace tr = new NavTrace(this, "showIndexStatistics");
		VERefIndex rIx = rTable.getIndexWithName(indexName);
		// If this table has no index with that name, nothing is opened and no message is shown.
		if (rIx != null)
		{
			new VEIndexStatisticsDialog(database, plan, rIx, rTable, rp);
		}
		tr.x();
	}

	/**
	 * Frees the memory allocated for internal data structures.
	 */
	public synchronized void finalize()
	{
		CommonTrace tr = new NavTrace(this, "finalize");
		rTable = null;
		try { super.finalize(); } catch (Throwable e) {}
		tr.x();
	}
}
