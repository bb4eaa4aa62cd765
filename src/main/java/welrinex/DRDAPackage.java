/*
 * Represents a package in the navigator tree and, when the object acts as a container, loads every
 * package of its database from the catalog. The filtered getChildren builds a SELECT over
 * SYSTEM.SYSACCESS rows whose TABTYPE is 'X' and appends any prefilter SQL. It hands that query to
 * the context-based getChildren, which turns each result row into a leaf DRDAPackage. The seven
 * query columns, the detailColumns table, getDetailStrings and getDisplayData all share one column
 * order, so a change to one must be matched in the others. Which popup actions appear depends on
 * the database's product version number.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;
import common.ScheduleDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

public class DRDAPackage extends DB2VSEVMObject implements LocateInterface, DRDANavStringPoolValues, PluginInfoInterface
{
	private String			PackageName;
	private String			PackageCreator;
	private short			DBSpaceNum;
	private String		Timestamp;
	private Timestamp lastBindTime;
	private String		lastBindTimeTime;
	private String		lastBindTimeDate;
	private Integer		iLastBindTimeTime;
	private Integer		iLastBindTimeDate;
	private String		Valid;
	private String		ConsTkn;
	private String		Plabel;

	private DRDADbase database;

	/**
	 * The same pool string labels every package, whichever constructor built it.
	 */
	private static final String treeName = DRDANavStringPool.get(33);

	// list of the fields for display in the detail pane
	private static NavCatalogColumn[] detailColumns =
	{
	// ---------------------------------------------------------------
	// Name - Class - Identifier
	// ---------------------------------------------------------------
	new NavCatalogColumn(	DRDANavStringPool.get(75), 													
				NavObject.class, 	
				"TNAME"),
	new NavCatalogColumn(	DRDANavStringPool.get(34),
				String.class,
					"CREATOR"),
	new NavCatalogColumn(	DRDANavStringPool.get(5),
				Integer.class,
					"DBSPACENO"),
	new NavCatalogColumn(	DRDANavStringPool.get(35),	
				String.class,
					"TIMESTAMP"),
	new NavCatalogColumn(	DRDANavStringPool.get(36),	
				String.class,
					"VALID"),
	new NavCatalogColumn(	DRDANavStringPool.get(37),	
				String.class,
					"CONSTKN"),
	new NavCatalogColumn(	DRDANavStringPool.get(65),	
				String.class,
					"PLABEL")
	};

	/**
	 * Creates a non-container object with no database set, so getFullName and getPopupActions need
	 * setDatabase to be called first.
	 */
	public DRDAPackage()
	{
		setFormalName( treeName);
		setContainer(false);
	}
	
	/**
	 * Used for each catalog row: it marks the object as defined and keeps the row's name and the
	 * parent's database, but unlike the no-argument constructor it does not call setContainer.
	 */
	public DRDAPackage(String ind, DRDADbase base)
	{
		// Set the default isDefined and the PackageName
		isDefined = true;
		PackageName = ind;
		// Set the database
		database = base;
		
		setChildNames();
		setFormalName( treeName);
	}
						
	public String[] getDetailStrings()
	{
		// Seven entries, in the same order as detailColumns.
		String details[] = new String[7];

		details[0] = getPackageName();
		details[1] = getPackageCreator();
		details[2] = String.valueOf( getDBSpaceNum());
		details[3] = getTimestamp();
		details[4] = getValid();
		details[5] = getConsTkn();
		details[6] = getPlabel();
		
		return details;
	}
	
	public boolean isParent(DB2VSEVMObject t)
	{
		// Returns true only when the given object equals this package's own database; null gives
		// false.
		if ( t == null )
			return false;
		if ( t.equals( getDRDADbase() ) ) 
			return true; 
		else
			return false;
	}

	public  String getPackageName()
	{
		return PackageName;
	}
	
	public String getName()
	{
		return getPackageName();
	}
	
	public String getPackageCreator()
	{
		return PackageCreator;
	}
	
	public int getDBSpaceNum()
	{
		return DBSpaceNum;
	}
	
	public String getTimestamp()
	{
		// Both parts are filled only by setLastBindTime; before that call the result reads "null
		// null".
		return lastBindTimeDate + " " + lastBindTimeTime;
	}
	
	public String getValid()
	{
		return Valid;
	}
	
	public String getConsTkn()
	{
		return ConsTkn;
	}
	
	public String getPlabel()
	{
		return Plabel;
	}
	
	public DRDADbase getDRDADbase()
	{
		return database;
	}

	public void setDatabase(DRDADbase base)
	{
		database = base;
	}
	
	public String getFullName()
	{
		return database.getFullName() + " - " + getName();
	}
	
	public boolean setPackageName( String n)
	{
		// Null becomes the empty string and any other value is trimmed; the same rule applies in
		// every string setter below.
		PackageName = n == null ? "" : n.trim();
		return true;
	}
	
	public boolean setPackageCreator( String n)
	{
		PackageCreator = n == null ? "" : n.trim();
		return true;
	}
	
	public boolean setDBSpaceNum( short n)
	{
		DBSpaceNum = n;
		
		return true;
	}
	
	protected boolean setLastBindTime( String value)
	{
		CommonTrace		trace = new NavTrace(this, "setLastBindTime");
		// Expects the layout MM?DD?YY?HH?MM?SS with single separator characters; for example
		// "03/15/07 14:30:05" gives month index 2, day 15, hour 14, minute 30 and second 5, and
		// any shorter or non-numeric text throws.
		int month	= Integer.parseInt(value.substring(0,2)) - 1;
		int day = Integer.parseInt(value.substring(3,5));
		int year;
		// The two-digit year is compared as text: values below "43" go to the 2000s and the rest
		// to the 1900s, so "07" becomes 2007 and "85" becomes 1985.
		if (value.substring(6,8).compareTo("43")<0)
			year = Integer.parseInt("20" + value.substring(6,8)) - 1900;
		else
			year = Integer.parseInt("19" + value.substring(6,8)) - 1900;
		int hour = Integer.parseInt(value.substring(9,11));
		int minute = Integer.parseInt(value.substring(12,14));
		int second = Integer.parseInt(value.substring(15));
		// This Timestamp constructor counts the year from 1900 and the month from 0, which is why
		// 1900 and 1 are subtracted above; nanoseconds are set to 0.
		lastBindTime = new Timestamp( year, month, day, hour, minute, second, 0);
		Calendar gc = DB2StringPoolFactory.getCalendar();
		gc.setTime(lastBindTime);
		// The seconds since midnight go into iLastBindTimeTime: 14:30:05 gives 14*3600 + 30*60 + 5
		// = 52205.
		int date =  gc.get(Calendar.HOUR_OF_DAY) * 3600 + gc.get(Calendar.MINUTE) *60 + gc.get(Calendar.SECOND);
		// Year times 365 plus the day of the year goes into iLastBindTimeDate: with a Gregorian
		// calendar, 15 March 2007 gives 2007*365 + 74 = 732629.
		int time = gc.get(Calendar.YEAR) * 365 + gc.get(Calendar.DAY_OF_YEAR);
     	iLastBindTimeDate =   new Integer(time);
     	iLastBindTimeTime =  new Integer(date);
    	// Refreshes the display strings that getTimestamp joins together.
    	splitLastBindTime();
		trace.x();
		return true;
	}
	private boolean splitLastBindTime()
	{
		CommonTrace		trace = new NavTrace(this, "splitLastBindTime");
		
		lastBindTimeDate = ScheduleDate.formatDateForDisplay(lastBindTime);
		lastBindTimeTime = ScheduleDate.formatTimeForDisplay(lastBindTime);
		trace.x();
		return true;
	}
	
	
	
	public boolean setValid( String n)
	{
		Valid = n == null ? "" : n.trim();
		return true;
	}
	
	public boolean setConsTkn( String n)
	{
		ConsTkn = n == null ? "" : n.trim();
		return true;
	}
	
	public boolean setPlabel( String n)
	{
		Plabel = n == null ? "" : n.trim();
		return true;
	}
	
	public ContainerColumn[] getCatalogColumns(FilterInterface xfilter, String rel)
	{
		return detailColumns;
	}

	public String[][] getSQLObjectTypes()
	{
		// One row: the display name first and the class name second; getFindObjectTypes reads only
		// the first.
		String[][] objectTypes = { { NavStringPool.get(113), "welrinex.DRDAPackage" } };
		return objectTypes;
	}

	public LocateObjectStateInterface getLocateObjectStateInterface(Object arg0, String arg1)
	{
		return null;
	}

	public Object getScope()
	{
		return null;
	}

	public char getDelimiter()
	{
		return ((char)39);
	}

	public char getEscCh()
	{
		return ' ';
	}

	public String[] getFindObjectTypes()
	{
		// Copies column 0 of each object-type row, giving one find label per SQL object type.
		String DBObjectTypes[][] = getSQLObjectTypes();
		String LocateObjectTypes[] = new String[DBObjectTypes.length];
	
		for (int i =0; i< LocateObjectTypes.length; i++)
		{
			LocateObjectTypes[i] = DBObjectTypes[i][0];
		}
		
		return LocateObjectTypes;
	}

	public String getNameForInfoArea()
	{
		return getFullName();
	}

	public String[][] getNonSQLObjectTypes()
	{
		return null;
	}

	public String getMenuClassName()
	{
		return super.getMenuClassName();
	}

	public void obtainDetails()
	{
		CommonTrace trace;
		trace = new NavTrace(this, "obtainDetails()");

		gotDetails = true;

		trace.x();
	}

	public Icon getIcon(int type)
	{
		if (isContainer())
		{
			return super.getIcon(type);
		}

		// Indexes 0 and 1 each choose between two common icons depending on whether the last load
		// used a prefilter; index 2 and every other value use icon 97.
		switch (getCurrentIconIndex())
		{
			case 0: if (this.isPrefiltered()) return DB2VSEVMObjectUI.loadCommonIcon(28);
								   else 					 	 return DB2VSEVMObjectUI.loadCommonIcon(27);
			case 1:   if (this.isPrefiltered()) return DB2VSEVMObjectUI.loadCommonIcon(30);
								   else 					 return DB2VSEVMObjectUI.loadCommonIcon(29);
												
			case 2:  return DB2VSEVMObjectUI.loadIcon(97);
			default:			   return DB2VSEVMObjectUI.loadIcon(97);
		}
	}


	public boolean isLeaf()
	{
		// Package is a leaf
		return true;
	}

	public ContainerColumn[] getDetailColumns()
	{
		return detailColumns;
	}

	/**
	 * For a leaf the array needs at least seven slots, filled in detailColumns order with this
	 * object itself in the name column; a container fills only slot 0.
	 */
	public void getDisplayData(Object data[])
	{
		if (isContainer())
		{
			data[0] = this;
			return;
		}
		
		
		data[0] = this;
		data[1] = getPackageCreator();
		data[2] = String.valueOf(getDBSpaceNum());
		data[3] = getTimestamp();
		data[4] = getValid();
		data[5] = getConsTkn();
		data[6] = getPlabel();
	}

	public int getPluginObjectType()
	{
		return 34;
	}

	public String getPluginObjectName()
	{
		return "Packages";
	}

	public Context getChildren(Context context, Vector children)
	{
		// Runs whatever SQL the caller set on the context, and the result set and statement come
		// back on that same context.
		new SQLExecute(context).run();
		ResultSet resultset;
		if(context.getException() != null)
		{
			context.getException().printStackTrace();
			return context;
		}
		if(context.getException() != null)
		{
			context.getException().printStackTrace();
			return context;
		}
		resultset = context.getResultSet();
		try
		{
			while (resultset.next())
			{
				// Each child gets this object's database, so its getFullName and isParent refer
				// back to the same database.
				DRDAPackage pkg = new DRDAPackage(resultset.getString(1), database);
				pkg.setPackageName(resultset.getString(1));
				pkg.setPackageCreator(resultset.getString(2));
				// The cast to short keeps only the low 16 bits, so a DBSPACENO above 32767 wraps
				// to a negative number.
				pkg.setDBSpaceNum((short)resultset.getInt(3));
				// A null or malformed timestamp throws here; the catch below stores it on the
				// context, and any packages already added stay in the vector.
				pkg.setLastBindTime(resultset.getString(4));
				pkg.setValid(resultset.getString(5));
				pkg.setConsTkn(resultset.getString(6));
				pkg.setPlabel(resultset.getString(7));
				children.addElement(pkg);
			}

			// The statement is closed only after every row has been read.
			context.getStatement().close();
		}
		catch(Exception e)
		{
			// The exception is stored so the filtered getChildren can return this context to its
			// caller.
			context.setException(e);
			context.getException().printStackTrace();
			return context;
		}
		return context;
	}

	public Context getChildren(Vector newChildren_, NavFilterCriteria filterCriteria, Retryable picker)
	{
		Connection	conn;

		NavFilterCriteria		prefilter	= null;
		String					prefilterSQL= null;

		// Only a container queries the catalog; a leaf falls through and gets an empty Context.
		if (isContainer())
		{
			prefilter = getPrefilterCriteria();
		
			if (prefilter != null)
			{
				prefilterSQL = prefilter.getSQLPart( false, true);
			
				// The prefiltered flag is reset on every load, and getIcon reads it to choose
				// between its icon pairs.
				setIsPrefiltered( true);
			}
			else
			{
				setIsPrefiltered( false);
			}
			
			// Connection failures and query errors are handed back to the caller on this
			// context.
			Context con = new Context(picker);
			
			// If the connection fails, the context is returned before any SQL is built.
			conn = getDRDADbase().getConnection(con);
			
			if ( con.getException() != null )
			{
				return con;
			}
			
			// Create the SQL text
			String str = "SELECT TNAME, CREATOR, DBSPACENO, TIMESTAMP, VALID, CONSTKN, PLABEL "+
	 					"FROM SYSTEM.SYSACCESS " +
	 					"WHERE TABTYPE='X'" ;
 
 			// The prefilter fragment is joined with AND, so it narrows the TABTYPE='X' rows and
 			// never widens them.
 			if (prefilterSQL != null)
 				str = str + " AND " + prefilterSQL;
			
			con.setSQL(str);
			
			getChildren(con, newChildren_);
			
			// The connection is freed whether or not the query failed, and only after that is the
			// error passed back.
			getDRDADbase().freeConnection(conn);
			
			if ( con.getException() != null )
			{
				return con;
			}
		}

		// A fresh Context signals success, or a leaf, to the caller.
		return new Context();
	}

	public NavAction[] getPopupActions()
	{
		if (isContainer()) return null;
		// Product versions at or above 6010000 ask for the 610 action set, which holds the rebind
		// action; lower versions ask for 510, for which makeActions returns null.
		if (database.getProductVersionNumber() >= 6010000)
			return PluginRepository.updateActions(new DRDAPackageActions().makeActions(610), this);
		else
			return PluginRepository.updateActions(new DRDAPackageActions().makeActions(510), this);
	}

}
