package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.ShowRelatedTargetInterface;

/**
 * Navigator entry for one row of the SYSIBM.LULIST catalog table: a link name paired with an LU
 * name. Entries are leaves, so each is shown only as a detail row.
 */
public class LUList extends DB2MVSObject implements ShowRelatedTargetInterface, D391StringPoolValues {
	private Subsystem subsystem; 
	private String linkName;
	private String luName;
    /**
     * Creates an LU list entry with only the link name set.
     */
	public LUList(
				Subsystem subsystem,
				String linkName) {
		// The link name doubles as the display name passed to the superclass.
		super(linkName);
		this.subsystem = subsystem;
		this.linkName = linkName;
		isContainer = false;
	}

	/**
	 * Creates an LU list entry with all required data
	 * 
	 * @param linkName java.lang.String
	 * @param luName java.lang.String
	 */
	public LUList(
				Subsystem subsystem,
				String linkName,
				String luName) { 
		// The other constructor sets the link name and leaf state, so this one only needs to add
		// the LU name.
		this(subsystem, linkName); 
		this.linkName = linkName;
		this.luName = luName;
		isContainer = false;
	}

	/**
	 * Get the data in this object for display.
	 */
	public void getData(Object[] row, Object parent) {
		// Slot order must match detailColumns: 0 is the link name, 1 is the LU name.
		row[0] = linkName;
		row[1] = luName;
	}
    /**
     * Get all children of this object.
     */
    public Context getChildren(
    			Context context,
    			Vector children) {
		// Get trace facility
		CommonTrace trace = new NavTrace(this, "getChildren()");

		// Create a statement to execute on the child, using SQL for this objects children, and run it
		new SQLExecute(context).run();
		// Runs whatever SQL the caller put in the context. On failure, no rows are read and the
		// error stays in the context for the caller.
		if (context.getException() != null) { trace.write(context.getException()); return context; }
		// Get the subsystem parameters
		ZParms zp = subsystem.getZParms(context);
		if (context.getException() != null) { trace.write(context.getException()); return context; }
		zp.getSQLEscape();
		
		ResultSet rsList = context.getResultSet();
		LUList child;

		try { 
			while ( rsList.next() ) {
				// Both columns are trimmed. A null in either column throws inside the loop, and
				// the catch records it while keeping the children already added.
				child = new LUList(
								subsystem,
								rsList.getString(1).trim());
				child.luName = rsList.getString(2).trim(); 
				children.addElement(child);
			}
			context.getStatement().close();
		}
		catch (Exception e) { 
			context.setException(e); 
			trace.write(context.getException()); return context; 
		}
		return context;
	}
    /**
     * Get the children of this object which match the filter.
     */
    public Context getChildren(
    		Vector children,
    		NavFilterCriteria filterCriteria) { 
			return getChildren(children, filterCriteria, null); }
    /**
     * Get the children of this class that are related to its parent.
     */
    public Context getChildren(
    		Vector children,
    		NavFilterCriteria filterCriteria,
    		Retryable retryable) {
		// Get trace facility
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

		// Set up to check child count
		int[] count = new int[1];
		
		// Get a connection from the subsystem
		Connection c = null;
		// The connection is taken before any SQL runs and is freed on every return after this
		// point.
		Context context = new Context(retryable);
		c = subsystem.getConnection(context);
		if (context.getException() != null) { trace.write(context.getException()); return context; }

		// Does the filter exist in parent?
		NavFilterCriteria prefilterCriteria = this.getPrefilterCriteria();
		// With no prefilter from the parent and a retryable supplied, a default criteria object is
		// built and a count query runs first. If the count fails, the listing is skipped and the
		// connection is released before returning.
		if (prefilterCriteria == null && retryable != null) {
			// If not, create one that applies to all columns for this object
			NavFilterHandler handler = new NavFilterHandler(((Navigator)retryable).getFrame());
			prefilterCriteria = new NavFilterCriteria(handler);
			// Use the normal method for getting counts of children
			context.setSQL(this.buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, prefilterCriteria));
			this.getChildCount(context, count);
			if (context.getException() != null) { trace.write(context.getException()); subsystem.freeConnection(c); return context; }
		}

		// Create a statement to execute on the child, using SQL for this objects children, and run it
		context.setSQL(this.buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, prefilterCriteria));
		// The parent is passed as null, so the listing covers the whole table apart from the
		// filter.
		getChildren(context, children);
		subsystem.freeConnection(c);
		return context;
	}

    /**
     * Get the children of this class that are found in a universal search.
     */
    public Context findChildren(
    		Vector children,
    		NavFilterCriteria filterCriteria,
    		Retryable retryable) {
		// Get trace facility
		CommonTrace trace = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");

		// Get a connection from the subsystem
		Connection c = null;
		Context context = new Context(retryable);
		c = subsystem.getConnection(context);
		if (context.getException() != null) { trace.write(context.getException()); return context; }

		// Create a statement to execute on the child, using SQL for this objects children, and run it
		context.setSQL(this.buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filterCriteria));
		this.getChildren(context, children);
		subsystem.freeConnection(c);
		return context;
	}

    /**
     * Build the SQL query for the detail query.
     */
	public String buildListSQL(
					String DELI,
					Object parent,
					NavFilterCriteria filterCriteria) { return buildListSQL(false, DELI, parent, filterCriteria); }
					
	/**
	 * Builds either the listing or the COUNT(*) form of the same query. A null parent applies no
	 * parent restriction. A Location parent restricts by link name and an LUName parent by LU
	 * name.
	 */
	public String buildListSQL(
					boolean countOnly,
					String DELI,
					Object parent,
					NavFilterCriteria filterCriteria)
	{
		String select = "A.LINKNAME, A.LUNAME";
		String from = null;							// SYSIBM.LULIST A
		String where1 = null;
		String where2 = null;
		String filter = null;
		if (filterCriteria != null) { filter = filterCriteria.getSQLPart(); }
		String orderBy = null;
		String list = null;							// SELECT . . . ;
		String count = null;						// SELECT COUNT(*)
										
		if (parent == null) 
		{
			from = "SYSIBM.LULIST A";
			where1 = null;
			where2 = where1;
		}
		else
		if (parent instanceof Location) 
		{
			from = "SYSIBM.LULIST A";
			// The undelimited name is wrapped in DELI on both sides. With DELI "'" and link name
			// L1 this gives A.LINKNAME = 'L1'.
			where1 = "A.LINKNAME = " + DELI + DB2id.undelimited(((Location)parent).getLinkName(), DELI) + DELI;
			where2 = where1;
		}
		else
		if (parent instanceof LUName) 
		{
			from = "SYSIBM.LULIST A";
			where1 = "A.LUNAME = " + DELI + DB2id.undelimited(((NavObject)parent).getName(), DELI) + DELI;
			where2 = where1;
		}
		// Each part is bracketed so an OR inside the filter cannot bind across the AND that joins
		// it to the parent condition.
		if (where1 != null) where1 = "(" + where1 + ")"; 
		if (where2 != null) where2 = "(" + where2 + ")"; 
		if (filter != null) filter = "(" + filter + ")"; 
					
		if (list == null)
		{
			// With parent null and filter F this gives SELECT A.LINKNAME, A.LUNAME FROM
			// SYSIBM.LULIST A WHERE (F) FOR FETCH ONLY WITH UR, a read-only, uncommitted-read
			// listing.
			if ((where1 == null) && (filter == null)) { list = "SELECT "+select+" FROM "+from+" FOR FETCH ONLY WITH UR"; }
			else
			if ((where1 == null) && (filter != null)) { list = "SELECT "+select+" FROM "+from+" WHERE "+filter+" FOR FETCH ONLY WITH UR"; }
			else			
			if ((where1 != null) && (filter == null)) { list = "SELECT "+select+" FROM "+from+" WHERE "+where1+" FOR FETCH ONLY WITH UR"; }
			else			
			if ((where1 != null) && (filter != null)) { list = "SELECT "+select+" FROM "+from+" WHERE "+where1+" AND "+filter+" FOR FETCH ONLY WITH UR"; }
		}
		if (count == null)
		{
			// The count form has no FOR FETCH ONLY WITH UR clause.
			if	((where2 == null) && (filter == null)) { count = "SELECT COUNT(*) FROM "+from; }
			else
			if	((where2 == null) && (filter != null)) { count = "SELECT COUNT(*) FROM "+from+" WHERE "+filter; }
			else
			if	((where2 != null) && (filter == null)) { count = "SELECT COUNT(*) FROM "+from+" WHERE "+where2; }
			else
			if	((where2 != null) && (filter != null)) { count = "SELECT COUNT(*) FROM "+from+" WHERE "+where2+" AND "+filter; }
		}
			
		if (countOnly == true) { return count; } else { return list; }
	}

	public Subsystem getSubsystem() { return subsystem; }
	public String getLinkName() { return linkName; }
	public String getLuName() { return luName; }


	// Columns shown in the detail view
	private static NavCatalogColumn[] detailColumns = 
	{ 
		new NavCatalogColumn(D391StringPool.get(197), String.class, "linkname"),
		new NavCatalogColumn(D391StringPool.get(198), String.class, "luname")
	};
    /**
     * Get data columns that this object will show in detail view, in the order they will appear.
     * Note that the integer count of these columns must match the number of fields returned by 
     * getData(row, parent).
     */
    public ContainerColumn[] getColumns(Object parent)	{ return detailColumns;	}
    
    /**
     * Returns true if this object is a "leaf" node (never has children), false otherwise.
     */
	public boolean isLeaf() { return true; }

    /**
     * Get an icon for this class.
     */
	public Icon getIcon(int i) {
		return null; 
	}
    /**
     * Get the number of children of this object.
     */
    public Context getChildCount(
    		Context context,
    		int[] count) {
		// Get trace facility
		CommonTrace trace = new NavTrace(this, "getChildCount");

		// Create a retrieval statement to really do children search
		new SQLExecute(context).run();
		// A failed count query leaves count[0] unchanged.
		if (context.getException() != null) { trace.write(context.getException()); return context; }

		ResultSet rsList = context.getResultSet();
		try { 
			while ( rsList.next() ) {
				// The value from the last row wins. If there are no rows, count[0] keeps whatever
				// the caller put there.
				count[0] = rsList.getInt(1);
			}
			context.getStatement().close();
		}
		catch (Exception e) { 
			context.setException(e); 
			trace.write(context.getException()); trace.x(); return context; 
		}
		trace.write("COUNT of children = "+count[0]);
		trace.x();
		return context;
	}

	/**
	 * Get a list of unique parent objects.
	 */
	public Vector getParentsForObject() {
		Vector parents = new Vector();
		// With no subsystem the list is empty rather than holding a null.
		if (subsystem != null) { parents.addElement(subsystem); }
		return parents;
	}
}
