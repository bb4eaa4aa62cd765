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
 * Navigator entry for one row of the SYSIBM.LUMODES catalog table: an LU name, a mode name and a
 * conversation limit. Entries are leaves, so each is shown only as a detail row.
 */
public class LUMode extends DB2MVSObject implements ShowRelatedTargetInterface, D391StringPoolValues {
	private Subsystem subsystem; 
	private String luName;
	private String modeName;
	private int convLimit;
    /**
     * Creates an LU mode entry with only the LU name set.
     */
	public LUMode(
				Subsystem subsystem,
				String luName) {
		// The LU name doubles as the display name passed to the superclass.
		super(luName); 
		this.subsystem = subsystem;
		this.luName = luName;
		isContainer = false;
	}

	/**
	 * Creates an LU mode entry with all required data
	 * 
	 * @param luName java.lang.String
	 * @param modeName java.lang.String
	 * @param convLimit int
	 */
	public LUMode(
				Subsystem subsystem,
				String luName,
				String modeName,
				int convLimit) { 
		// The other constructor sets the LU name and leaf state, so this one adds the mode name
		// and limit.
		this(subsystem, luName); 
		this.luName = luName;
		this.modeName = modeName;
		this.convLimit = convLimit;
		isContainer = false;
	}

	/**
	 * Get the data in this object for display.
	 */
	public void getData(Object[] row, Object parent) {
		// Slot order must match detailColumns: 0 is the LU name, 1 is the mode name, 2 is the
		// limit.
		row[0] = luName;
		row[1] = modeName;
		// Boxed because the third detail column is declared as Integer.class.
		row[2] = new Integer(convLimit);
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
		// error stays in the context.
		if (context.getException() != null) { trace.write(context.getException()); return context; }
		// Get the subsystem parameters
		ZParms zp = subsystem.getZParms(context);
		if (context.getException() != null) { trace.write(context.getException()); return context; }
		zp.getSQLEscape();
		
		ResultSet rsList = context.getResultSet();
		LUMode child;

		try { 
			while ( rsList.next() ) {
				// Only the LU name is trimmed; the mode name is kept as returned. A null LU name
				// throws inside the loop, and the catch records it while keeping the children
				// already added.
				child = new LUMode(
								subsystem,
								rsList.getString(1).trim());
				child.modeName = rsList.getString(2); 
				// JDBC getInt returns 0 for an SQL NULL, so a missing limit shows as 0.
				child.convLimit = rsList.getInt(3); 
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
		// With no prefilter from the parent, a default criteria object is built and a count query
		// runs first. If the count fails, the listing is skipped and the connection is released.
		if (prefilterCriteria == null) {
			// If not, create one that applies to all columns for this object
			NavFilterHandler handler = new NavFilterHandler(retryable == null ? null : ((Navigator)retryable).getFrame());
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
	 * parent restriction. Location and LUName parents add a condition on A.LUNAME.
	 */
	public String buildListSQL(
					boolean countOnly,
					String DELI,
					Object parent,
					NavFilterCriteria filterCriteria)
	{
		String select = "A.LUNAME, A.MODENAME, A.CONVLIMIT";
		String from = null;							// SYSIBM.LUMODES A
		String where1 = null;
		String where2 = null;
		String filter = null;
		if (filterCriteria != null) { filter = filterCriteria.getSQLPart(); }
		String orderBy = null;
		String list = null;							// SELECT . . . ;
		String count = null;						// SELECT COUNT(*)
										
		if (parent == null) 
		{
			from = "SYSIBM.LUMODES A";
			where1 = null;
			where2 = where1;
		}
		else
		if (parent instanceof Location) 
		{
			from = "SYSIBM.LUMODES A";
			where1 = "A.LUNAME = " + DELI + DB2id.undelimited(((Location)parent).getLinkName(), DELI) + DELI;
			where2 = where1;
		}
		else
		if (parent instanceof LUName) 
		{
			from = "SYSIBM.LUMODES A";
			// The undelimited name is wrapped in DELI on both sides. With DELI "'" and name N1
			// this gives A.LUNAME = 'N1'.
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
			// With parent null and no filter this gives SELECT A.LUNAME, A.MODENAME, A.CONVLIMIT
			// FROM SYSIBM.LUMODES A FOR FETCH ONLY WITH UR, a read-only, uncommitted-read listing.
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
	public String getLuName() { return luName; }
	public String getModeName() { return modeName; }
	public int getConvLimit() { return convLimit; }


	// Columns shown in the detail view
	private static NavCatalogColumn[] detailColumns = 
	{ 
		new NavCatalogColumn(D391StringPool.get(199), String.class, "luname"),
		new NavCatalogColumn(D391StringPool.get(200), String.class, "modename"),
		new NavCatalogColumn(D391StringPool.get(201), Integer.class, "convlimit")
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
