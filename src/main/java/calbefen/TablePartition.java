/*
 * Shows one database partition (node) of a table in the navigator tree and forwards almost every
 * table query to the owning table. It serves as both the info and the action interface for table
 * utilities, but only load does any work; reorg, export and statistics return 0 at once. load
 * registers the partition as an observer of its table before loading, and update drops that
 * registration on the first notification, then passes the event on to the partition's own
 * observers.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.ImageRepository;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

public class TablePartition extends NodeContainerObject implements DB2UDBTableUtilityInfoInterface, DB2UDBTableUtilityActionInterface, Observer {
	
	/**
	 * Indexed by getCurrentIconIndex(), so that index must stay between 0 and 6; entries 0 to 2
	 * use the same image.
	 */
	private static ImageIcon icon[];
	
	static {
		icon = new ImageIcon[7];
		
		icon[0]				= ImageRepository.getScaledIcon(21);
		icon[1]				= ImageRepository.getScaledIcon(21);
		icon[2]				= ImageRepository.getScaledIcon(21);
		icon[3]				= ImageRepository.getScaledIcon(127);
		icon[4]				= ImageRepository.getScaledIcon(128);
		icon[5]				= ImageRepository.getScaledIcon(129);
		icon[6]				= ImageRepository.getScaledIcon(130);
	}
	protected int[] getAbsoluteIconIndexes() {
		// No absolute indexes, so icons are looked up by the current index in the static table.
		return null;
	}
	public TablePartition() {
		CommonTrace ct = new NavTrace(this, "TablePartition_");
		ct.x();
	}
	public TablePartition(String name, Table table) {
		super(name, table.getDatabase().getInstance(), table.getDatabase(), null, table);
		CommonTrace ct = new NavTrace(this, "TablePartition");
		ct.x();
	}
	public String getFullName() {
		CommonTrace ct = new NavTrace(this, "getFullName()");
		// Stays null when there is no owning table, e.g. after the no-argument constructor;
		// otherwise it is the table name, " - ", then node number and host name.
		String retval = null;
		if (getTable() != null)
			retval = getTable().getFullName() + " - " + getNodeNumberAndHostName();
		ct.x(retval);
		return retval;
	}
	public Icon getIcon() {
		return icon[getCurrentIconIndex()];
	}
	public void update(Observable o, Object arg) {
		CommonTrace ct = new NavTrace(this, "update()");
		// Observing is one-shot: the registration made in load is removed on the first
		// notification from the table.
		getTable().deleteObserver(this);
		setChanged();
		// Passes this partition, not the table, as the argument, so listeners see which partition
		// changed.
		notifyObservers(this);
		clearChanged();
		ct.x();
	}
	public int reorg(DB2UDBTableContext context) {
		// do nothing
		return 0;
	}
	public int export(DB2UDBTableContext context) {
		// do nothing
		return 0;
	}
	public int runStatistics(DB2UDBTableContext context) {
		// do nothing
		return 0;
	}
	public String getSchemaName() {
		return getTable().getSchemaName();
	}
	public void clearCacheAndUpdate() {
		// do nothing
	}
	public FileSystem getFileSystem() {
		return getTable().getFileSystem();
	}
	public Vector getTableColumns() {
		return getTable().getTableColumns();
	}
	public String getDatabaseVersion() {
		return getTable().getDatabaseVersion();
	}
	public Vector getDBSchemaNames() {
		return getTable().getDBSchemaNames();
	}
	public Vector getTablesFromSchema(String schemaName) {
		return getTable().getTablesFromSchema(schemaName);
	}
	public Vector getTempTablespaces() {
		return getTable().getTempTablespaces();
	}
	public Vector getTableIndexes() {
		return getTable().getTableIndexes();
	}
	public int getMode() {
		// Fixed mode code for this partition-level object.
		return 2;
	}
	public int getPartitionNodeNumber() {
		return new Integer(getNodeNumber());
	}
	public String getTableName() {
		return getTable().getTableName();
	}
	public boolean isPartitioned() {
		return getTable().isPartitioned();
	}
	/**
	Loads the partition's table, observing it until it reports back.
	@param context 
	@return int
	*/
	public int load(DB2UDBTableContext context) {
		// Registered before calling load, so a notification sent while the load runs still reaches
		// update.
		getTable().addObserver(this);
		int retval = getTable().load(context);
		// A nonzero result means failure; the registration is removed here because no notification
		// will remove it.
		if (retval != 0) {
			// the load failed, so stop observing the table
			getTable().deleteObserver(this);
		}
		return retval;
	}
}
