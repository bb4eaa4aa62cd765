package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import java.text.NumberFormat;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * One container row in a table space view. The mode decides which columns exist and where each
 * value goes.
 */
public class ContainerObject extends GenericContainableObject
{
	// User-visible container object types
	
	/**
	 * Container type for a single-partition Database system
	 */
	public static final int SYSTEM_MODE      = 1;
	
	/**
	 * Container type for Single-partition Database object
	 */
	public static final int DATABASE_MODE    = 2;

	/**
	 * Container type for Multi-partition Database system
	 */
	public static final int MPP_SYSTEM_MODE  = 3;

	/**
	 * Container type for Multi-partition Database object
	 */
	public static final int MPP_DATABASE_MODE= 4;

	/**
	 * Container type for 4KB page Database object
	 */
	public static final int SYSTEM_MODE_4K_PAGES 	 = 5;

	private String workingDirectory;	

	/**
	 * Shows different information depending on mode
	 */
	private int    mode = SYSTEM_MODE;	
	
	/**
	 * Length of the detail arrays, set by setMode(). Modes setMode() does not handle keep the
	 * previous length.
	 */
	private int     MAXIMUM_DISPLAYABLE_VALUES = 4;

	private String containerName = "";
	private String containerType;
	private String containerUnits = NavStringPool.get(91);
	private double containerSize;
	private String containerNode;

	// Fields for detail data
	private final String containerNameHeading = NavStringPool.get(94);
	private final String typeHeading          = NavStringPool.get(79);
	private final String nodeHeading          = NavStringPool.get(243);

	private String     sizeHeading            = NavStringPool.get(392);

	private boolean isNew = false;
	
    public static final String DRIVE_COLON = ":";

	// This boolean keeps track of whether the size field should be tagged in MB
	// or some number of pages
	private boolean showMBHeading = true;

	// This integer stores a # that represents by how much the pages represented
	// in the container size should be multiplied in order to get the # of KB
	private int pageSizeMultiplier = 4;

	// Formatter for the container size
	private NumberFormat numberFormat = NumberFormat.getInstance();

	// Container types as they appear in the SQLB API
	public static final String SQL_TBSC_TYP_PATH   = "P";
	public static final String SQL_TBSC_TYP_DEV    = "D";
	public static final String SQL_TBSC_TYP_FILE   = "F";

	static Class stringClass;
	static Class doubleClass;
	static Class integerClass;

	public String getContainerName() { return containerName; }
	public double getSize()          { 
		// Only the default units string means MB. Any other units value returns the raw page
		// count.
		if ((getContainerUnits().equals(NavStringPool.get(91))))
			return getSizeInMB();
		else
			return getSizeInPages(); 
	}

	/**
	 * 2560 pages * 4 KB / 1024 = 10 MB. With a page size of 16, 640 pages also give 10 MB.
	 */
	public double getSizeInMB()          {
		// Need to multiply the number of pages by pageSizeMultiplier in order to get the total # of KB, then
		// divide by 1024 KB/MB to get the total number of MB
		return containerSize * pageSizeMultiplier / (double) 1024;
	}

	public double getSizeInPages() 	     { return containerSize; }

	public String getContainerType() { 
		// If the mode is SYSTEM_MODE or MPP_SYSTEM_MODE, the type is "P"
		// If the mode is DATABASE_MODE or MPP_DATABASE_MODE, check whether the type is "File" or "Device"
		String type = SQL_TBSC_TYP_PATH;

		// Outside the database modes the type is always "P". In these modes containerType must be
		// set, or equals() throws NullPointerException. A type matching neither string also yields
		// "P".
		if (mode == DATABASE_MODE || mode == MPP_DATABASE_MODE) {
			if (containerType.equals(NavStringPool.get(67)))
				type = SQL_TBSC_TYP_FILE;
			else if (containerType.equals(NavStringPool.get(89)))
				type = SQL_TBSC_TYP_DEV;
		}

		return type;
	}  

	public String getFullContainerType()  { return containerType; }
	public String getContainerNode()  { return containerNode; }
	public boolean isContainerNew()   { return isNew; }
	public String  getContainerUnits(){ return containerUnits; }
	public int     getPageSize()      { return pageSizeMultiplier; }	

	public String getDrive(){		
		CommonTrace trace = new NavTrace(this,"getDrive()");				
		String drive; 
		String containerName = this.getContainerName();		
		// "C:\data" yields "C:". A device named "/dev/x" yields the whole name. A file "data1"
		// yields "".
		int ColonIndex = containerName.indexOf(DRIVE_COLON);

		if (ColonIndex != -1)
		{
			try	{  // Colon exists in container name, so get everything up to and including that
				drive = containerName.substring(0,ColonIndex+1); }
			catch (StringIndexOutOfBoundsException e)
			{ drive = new String("");}
		}

		// If no colon exists in container name and that is a device container, the
		// container name itself is returned as the drive.
		// Otherwise, return "" as the drive name.
		else
		{
			if(this.getContainerType().equals(SQL_TBSC_TYP_DEV))
			{ drive = containerName; }
			else		
			{ drive = new String("");}		
		} 
		trace.x(drive); 
		return drive;
	}

	/*
	 * Return the fraction of the table space represented by this container.
	 * count is the number of containers in the table space.
	 * totalPages is the number of pages in the table space.
	 */
	public double getPercentOfTableSpace(int count, int totalPages){

		double rval = 0.0;

		// SYSTEM_MODE splits evenly, so 4 containers give 0.25 each. MPP modes return 0.
		switch(mode){
		case SYSTEM_MODE:
			if (count > 0 )     // Avoid division by zero
				rval = 1.0 / count;
			break;
		case DATABASE_MODE:
			if (totalPages > 0) // Avoid division by zero 
				rval = getSizeInPages() / totalPages;     
		default:
		}
		return rval;
	}

	public String[] getDetailStrings(){
		// Index 3 is written only in MPP_DATABASE_MODE, where setMode() makes the length 4. Slots
		// that a mode does not fill stay null.
		String vals[] = new String[MAXIMUM_DISPLAYABLE_VALUES];
		// Note that all if's have to go from highest to lowest in order to avoid stepping on each other

		vals[0] = containerName;
		if(mode == DATABASE_MODE || mode == MPP_DATABASE_MODE) { 
			// Formatting uses the fraction digits set by setContainerUnits(). If units were never
			// set, NumberFormat's own defaults apply.
			Double size = new Double(getSize());      
			vals[1] = containerType;
			vals[2] = numberFormat.format(size);	    	    	    		    	
		}

		// In MPP_SYSTEM_MODE the node takes slot 1, because that mode has no type column.
		if (mode == MPP_SYSTEM_MODE)
			vals[1] = containerNode;
		else if (mode == MPP_DATABASE_MODE)
			vals[3] = containerNode;

		return vals;
	}

	public String[] getDetailHeadings(){
		String vals[] = new String[MAXIMUM_DISPLAYABLE_VALUES];

		vals[0] = containerNameHeading;

		// Note that all if's have to go from highest to lowest in order to avoid stepping on each other
		if(mode == DATABASE_MODE || mode == MPP_DATABASE_MODE) { 
			vals[1] = typeHeading;
			// The heading must match getSize(). Pages show a heading built from the page size.
			if (showMBHeading)
				vals[2] = NavStringPool.get(392);
			else
				vals[2] = NavStringPool.get(581, new String[] { Integer.toString(pageSizeMultiplier) });
		}

		if (mode == MPP_SYSTEM_MODE)
			vals[1] = nodeHeading;
		else if (mode == MPP_DATABASE_MODE)
			vals[3] = nodeHeading;

		return vals;
	}

	public String getName(){
		return null;
	}

	public Object[] getDetailObjects(){
		Object vals[] = new Object[MAXIMUM_DISPLAYABLE_VALUES];	
		// See comments in getDetailStrings regarding use of "if" statements

		Double size = new Double(getSize());      
		vals[0] = containerName;

		if(mode == DATABASE_MODE || mode == MPP_DATABASE_MODE) { 		
			vals[1] = containerType;
			vals[2] = numberFormat.format(size);
		}

		if (mode == MPP_SYSTEM_MODE)
			vals[1] = containerNode;
		else if (mode == MPP_DATABASE_MODE)
			vals[3] = containerNode;

		return vals;	
	}

	/**
	 * The lengths match the columns per mode: 1 for system, 3 for database, 2 for MPP system, 4
	 * for MPP database.
	 */
	public void setMode(int i)
	{
		mode = i;
		if (mode == SYSTEM_MODE) {
			MAXIMUM_DISPLAYABLE_VALUES = 1;
		}
		else if (mode == DATABASE_MODE) {
			MAXIMUM_DISPLAYABLE_VALUES = 3;
		}
		else if (mode == MPP_SYSTEM_MODE) {
			MAXIMUM_DISPLAYABLE_VALUES = 2;
		}
		else if (mode == MPP_DATABASE_MODE) {
			MAXIMUM_DISPLAYABLE_VALUES = 4;
		}
	}

	public void setContainerName(String containerName)   { this.containerName = containerName; }
	public void setContainerType(String containerType)   { this.containerType = containerType; }
	public void setContainerUnits(String containerUnits) { this.containerUnits = containerUnits; 
	// MB shows two decimals, so 10.5 gives "10.50". Pages show none, so 640 gives "640".
	numberFormat.setMaximumFractionDigits(getContainerUnits().equals(NavStringPool.get(91)) ? 2 : 0);
	numberFormat.setMinimumFractionDigits(getContainerUnits().equals(NavStringPool.get(91)) ? 2 : 0);}
	public void setContainerSize(double containerSize)   { this.containerSize = containerSize; }
	public void setContainerNode(String containerNode)   { this.containerNode = containerNode; }   
	public void setNew( boolean n )                       { isNew = n; }
	public void showMBHeading( boolean showMBHeading )    { this.showMBHeading = showMBHeading; }
	public void setPageSize( int n )                      { pageSizeMultiplier = n; }

	/*
	 * Return the string array of data for the object
	 */
	public void getData( Object[] data, Object context )
	{
		Double size = new Double( getSize() );   

		data[0] = containerName;

		if ((mode == DATABASE_MODE) || (mode == MPP_DATABASE_MODE)) 
		{		
			data[1] = containerType;   
			data[2] = numberFormat.format(size);
		}

		if (mode == MPP_SYSTEM_MODE)
			data[1] = containerNode;

		else if (mode == MPP_DATABASE_MODE)
			data[3] = containerNode;
	}

	/*
	 * Return the columns for the detail view
	 */
	public ContainerColumn[] getColumns( Object context )
	{
		Vector cols = new Vector();
		// The Class objects are looked up once and cached in static fields.
		cols.addElement( new ContainerColumn( containerNameHeading, stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ), 43) );

		if ((mode == DATABASE_MODE) || (mode == MPP_DATABASE_MODE)) 
		{		
			cols.addElement( new ContainerColumn( typeHeading , stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) ) );
			if (showMBHeading)
				cols.addElement( new ContainerColumn( NavStringPool.get(392) , doubleClass != null ? doubleClass : ( doubleClass = classForName( "java.lang.Double" ) ) ) );
			else
				cols.addElement( new ContainerColumn( NavStringPool.get(581, new String[] { Integer.toString(pageSizeMultiplier) }) , integerClass != null ? integerClass : ( integerClass = classForName( "java.lang.Integer" ) ) ) );
		}

		if (mode == MPP_SYSTEM_MODE)
			cols.addElement( new ContainerColumn( nodeHeading, stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) ) );
		else if (mode == MPP_DATABASE_MODE)
			cols.addElement( new ContainerColumn( nodeHeading, stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) ) ) );

		ContainerColumn[] result = new ContainerColumn[ cols.size() ];
		for( int i = 0; i < cols.size(); i++ )
			result[i] = (ContainerColumn)cols.elementAt(i);
		return result;
	}

	/*
	 * Return the list of possible options
	 */
	public ObjectAction[] getActions(){
		return null;
	}

	/**
	 * Turns the checked exception into an Error, so the lookup can sit inside expressions and
	 * field initializers.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}   // end of class declaration
