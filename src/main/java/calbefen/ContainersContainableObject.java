/*
 * Presents one table-space container as a list-view node backed by a ContainerData. Each node
 * shares a GenericObjectVector with its sibling containers, so the aggregate state and the removed
 * flag are worked out over the whole group. State and type codes index static string tables that
 * are filled when the instance count first reaches one. The detail headings, strings, columns and
 * row data switch between a two-column layout for type 0 and a four-column layout for other types.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectNameInterface;
import common.ThreadContext;

import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ContainersContainableObject extends GenericContainableBackendObject
                                         implements ObjectNameInterface
{  
	/**
	 * Counts initStatic calls across all instances; only the call that brings it to 1 fills the
	 * shared string tables.
	 */
	protected static int objectCount;

	private static String containerNameHeading 	= NavStringPool.get(94);
	private static String stateHeading 			= NavStringPool.get(76);
	private static String typeHeading 			= NavStringPool.get(79);
	private static String sizeHeading 			= NavStringPool.get(392);
	
	/**
	 * Stays null after the no-argument constructor, in which case getType falls back to 0.
	 */
	private ContainerData contData;
	
	// States which can be assigned to a container
	public static final int CNR_STATE_INVALID = 0;
	/**
	 * These values index stateString directly, so they must stay within 0 to 5 to match its six
	 * slots.
	 */
	public static final int CNR_STATE_VALID   = 1;
	public static final int CNR_STATE_NEW     = 2;
	public static final int CNR_STATE_CHANGED = 3;
	public static final int CNR_STATE_ADDED   = 4;
	public static final int CNR_STATE_UNKNOWN = 5;


	// Strings to identify those states which can be assigned to a container
	private static String[]  stateString = {null, null, null, null, null, null};	

	// Types of containers that can be assigned
	public static final int SQLB_CONT_PATH   	= 0;
	/**
	 * These values index typeString's three slots; type 0 (path) also selects the two-column
	 * detail layout.
	 */
	public static final int SQLB_CONT_DISK   	= 1;
	public static final int SQLB_CONT_FILE   	= 2;

	// Strings to identify those types of containers
	private static String[]  typeString = {null, null, null};

	/**
	 * The three-argument constructor replaces this default list with the caller's vector, so all
	 * sibling containers see and update one shared list.
	 */
	private GenericObjectVector containersVector = new GenericObjectVector("ContainersContainableObject",10);
	private String requestedDatabaseAlias;	
	private Database db;
	/**
	 * Set on each remaining sibling when one container is removed; it makes getAggregateState
	 * report CHANGED unless some container is invalid.
	 */
	private boolean bRemoved = false;

	/*****	
  	Constructors for object
	*****/
	public ContainersContainableObject( Database database )
	{
		super( database.getInstance() );               

		CommonTrace trace = new NavTrace(this,"ContainersContainableObject(DB2System)");

		this.db  		 		   = database;            // Save Database instance
		requestedDatabaseAlias     = this.db.getAlias();  // Save Database alias	
		initStatic();

		trace.x();
	}

	public ContainersContainableObject( Database database, GenericObjectVector vector, ContainerData data)
	{
		// initStatic already runs through this(database), so this constructor increments
		// objectCount twice; the tables are still filled only on the first count.
		this( database );	
		CommonTrace trace = new NavTrace(this,"ContainersContainableObject(DB2System)");

		this.contData = data;							    // Set container data
		containersVector = vector;						    // Set list of containers for this database
		// Joining the shared vector makes this container part of every sibling's getAggregateState
		// and remove.
		containersVector.addElement( this );	            // Add this container object to list of containers in db               
		initStatic();
		trace.x();  // End ContainersContainableObject
	}

	/**
	 * Leaves db, the alias and contData null, so getRequestedDatabaseAlias and the container
	 * getters need the other constructors.
	 */
	public ContainersContainableObject()
	{
		initStatic();
	}    

	private synchronized void initStatic()
	{
		// Later instances reuse the tables that the first one filled; the heading fields are
		// fetched again here, even though their static initializers already set them.
		objectCount++;
		if (objectCount == 1)
		{
			containerNameHeading     = NavStringPool.get(94);
			stateHeading             = NavStringPool.get(76);
			typeHeading              = NavStringPool.get(79);
			sizeHeading              = NavStringPool.get(392);

			stateString[CNR_STATE_VALID]     	= NavStringPool.get(159);
			stateString[CNR_STATE_INVALID]     	= NavStringPool.get(160);
			stateString[CNR_STATE_NEW]     		= NavStringPool.get(582);
			stateString[CNR_STATE_CHANGED]     	= NavStringPool.get(155);
			stateString[CNR_STATE_ADDED]     	= NavStringPool.get(161);
			stateString[CNR_STATE_UNKNOWN]     	= NavStringPool.get(130);

			typeString[SQLB_CONT_PATH]     	= NavStringPool.get(84);
			typeString[SQLB_CONT_DISK]     	= NavStringPool.get(89);
			typeString[SQLB_CONT_FILE]     	= NavStringPool.get(67);
		}
	}

	public String getRequestedDatabaseAlias(){ return requestedDatabaseAlias.trim(); }

	public String getContainerName(){ return contData.getContainerName(); }

	/**
	 * Indexes with the adjusted state from ContainerData, so a new container stored as VALID shows
	 * the INVALID state string.
	 */
	public String getContainerState(){ return stateString[contData.getContainerState()]; }

	public String getContainerType(){ return typeString[contData.getContainerType()]; }

	public int getType(){

		if (contData != null)
			return contData.getContainerType();
		else
			return 0;			 
	}

	/**
	 * Turns pages back into MB by dividing by 256: 640 pages gives "2.5" and 100 pages gives
	 * "0.390625".
	 */
	public String getContainerSize(){ return Double.toString(contData.getContainerPages() / 256.0); }

	/**
	 * Reads every sibling's adjusted state. For example, {NEW, NEW} gives NEW, {NEW, VALID} gives
	 * VALID, {VALID, ADDED} gives CHANGED and {CHANGED, INVALID} gives INVALID. Only this object's
	 * own removed flag is consulted.
	 */
	public int getAggregateState(){
		 	
		/* 
		 *  Returns the aggregate state for this set of containers:
		 *     any invalid                          return CNR_STATE_INVALID
		 *     removed, or any changed or added     return CNR_STATE_CHANGED
		 *     all new                              return CNR_STATE_NEW
		 *     others                               return CNR_STATE_VALID
		 *  An empty set is invalid.
		 */

		int state;

		boolean allNew     = true;
		boolean anyInvalid = false;
		boolean anyChanged = false;

		ContainersContainableObject containersContainableObject = null;

		// A null or empty list skips the scan and yields CNR_STATE_INVALID.
		if( containersVector != null && containersVector.size() > 0 )
		{
			Enumeration iterate = containersVector.getVectorContents().elements();
			while (iterate.hasMoreElements())                                                                     
			{                                                                                  
				containersContainableObject = (ContainersContainableObject) iterate.nextElement();

				state = containersContainableObject.getContainerData().getContainerState();

				if (state == CNR_STATE_INVALID)
					anyInvalid = true;
				// A single state other than NEW, VALID included, is enough to rule out the all-new
				// result.
				if (state != CNR_STATE_NEW)
					allNew = false;
				if (state == CNR_STATE_CHANGED || state == CNR_STATE_ADDED)
					anyChanged = true;
			}                                                                                  

			// Invalid outranks changed, which outranks new and valid, so the order of these checks
			// sets the precedence.
			if (anyInvalid)
			{
				state = CNR_STATE_INVALID;
			}
			else if(bRemoved || anyChanged)	
			{                   
				state = CNR_STATE_CHANGED;
			}
			else
			{                           
				state = allNew? CNR_STATE_NEW : CNR_STATE_VALID;
			}
		}                       
		else 
			state = CNR_STATE_INVALID;

		return state;
	}

	public ContainerData getContainerData(){ return contData; }

	public void setContainerData( ContainerData data ){ contData = data;}

	public synchronized void setContainersVector( GenericObjectVector vector ){ containersVector = vector; }

	protected void setRemoved( boolean isRemoved ){ bRemoved = isRemoved;}

	/**
	 * Removes this container from the shared list and then marks only the remaining ones as
	 * removed; this object's own flag is left as it was.
	 */
	public synchronized void remove(){

		if( containersVector != null )
		{
			containersVector.removeElement( this );

			// Set all objects remove flags so that the entire group shows this setting
			if( containersVector.size() > 0 )
			{
				Enumeration iterate = containersVector.getVectorContents().elements();
				while (iterate.hasMoreElements())                                                                     
				{
					((ContainersContainableObject) iterate.nextElement()).setRemoved(true);
				}
			}
		}          
	}

	/*************************************************
	* Return the headings for the data columns
	*************************************************/

	public String[] getDetailHeadings(){

		// Returns two headings for path containers and four for the others, matching
		// getDetailStrings, getColumns and getData.
		if (getType() == 0)
			return new String[] {containerNameHeading, stateHeading};
		else
			return new String[] {containerNameHeading, stateHeading, typeHeading, sizeHeading};
	}


	/*************************************************
	*  Return the object containing all the data to
	* * be displayed in the columns
	*************************************************/

	public String[] getDetailStrings(){

		if (getType() == 0)
			return new String[]{getContainerName(), getContainerState()};
		else
			return new String[]{getContainerName(), getContainerState(), getContainerType(), getContainerSize()};
	}


	public String getName() { return getContainerName(); } // Method for ObjectNameInterface


	public synchronized GenericObjectVector getContainersVector(){

		CommonTrace trace = new NavTrace(this,"getHistories()");
		trace.x();
		return containersVector;
	}


	public synchronized int list( String databaseAlias)
	{
		CommonTrace trace = new NavTrace(this,"list()");   

		trace.x(actionRc);
		return actionRc;  
	}


	 public DB2Message buildRequestMessage(int action, DB2Message request, ThreadContext threadContext)
	{ 
		CommonTrace trace = new NavTrace(this,"buildRequestMessage()");

		switch(action)
		{
		default:
			;
		}
		trace.x();
		return request;
	}


	public void unloadReplyMessage(int action, DB2Message answer, ThreadContext threadContext)
	{ 
		CommonTrace trace = new NavTrace(this,"unloadRelpyMessage()");

		actionRc = 0;

		trace.x(actionRs);
	}


	public boolean retryHandler(int serviceLevel, SQLException e, DB2Message request, ThreadContext threadContext)
	{
		CommonTrace trace = new NavTrace(this,"retryHandler()");

		boolean result = false;
		switch(serviceLevel) // No cases yet written
		{
		default:
			;
		}
		trace.x(result);
		return result;
	}


	private boolean inspectSqlcaDiagnostics(int RC, int[] diagnostics)
	{
		CommonTrace trace = new NavTrace(this,"inspectSqlcaDiagnostics()");

		boolean bDiagnosticFound = false;

		trace.x(bDiagnosticFound);
		return bDiagnosticFound;
	}

	public void finalize(){
	}

	/**
	 * Returns the shared static arrays themselves, so every instance of the same layout hands out
	 * the same column objects.
	 */
	public ContainerColumn[] getColumns(Object obj){
		if (getType()==0)
			return detailColumns;
		else
			return allDetailColumns;
	}

	/**
	 * Slot 0 holds the object itself rather than its name, matching the NavObject class of the
	 * first column; data needs at least 2 slots, or 4 for non-path types.
	 */
	public void getData(Object[] data, Object obj){
		if (getType()==0) {
			data[0] = this;
			data[1] = getContainerState();
		}
		else {
			data[0] = this;
			data[1] = getContainerState();
			data[2] = getContainerType();
			data[3] = getContainerSize();
		}
	}


	public ObjectAction[] getActions(){
		return null;
	}


	//---------------------------------------
	// Columns used in the list view.
	//---------------------------------------

	static Class navObjectClass;
	static Class stringClass;
	static Class integerClass;

	/**
	 * Built once at class initialization from the heading values at that time; the later
	 * reassignments in initStatic do not change these columns.
	 */
	private static ContainerColumn[] detailColumns = {							 // List of column data				
			new ContainerColumn( containerNameHeading, navObjectClass != null ? navObjectClass : ( navObjectClass = classForName( "navigator.NavObject" ) )),
			new ContainerColumn( stateHeading        , stringClass    != null ? stringClass    : ( stringClass    = classForName( "java.lang.String" ) ))
	};

	private static ContainerColumn[] allDetailColumns = {							 // List of column data				
			new ContainerColumn( containerNameHeading, navObjectClass != null ? navObjectClass : ( navObjectClass = classForName( "navigator.NavObject" ) )),
			new ContainerColumn( stateHeading        , stringClass    != null ? stringClass    : ( stringClass    = classForName( "java.lang.String" ) )),
			new ContainerColumn( typeHeading         , stringClass    != null ? stringClass    : ( stringClass    = classForName( "java.lang.String" ) )),
			new ContainerColumn( sizeHeading         , integerClass     != null ? integerClass :   ( integerClass= classForName( "java.lang.Integer" ) ))
	};

	/*
	 * ICON
	 */
	private static ImageIcon[] icon = new ImageIcon[1];
	static {
		// Loaded once for the class and shared by every instance through getIcon.
		icon[0] = ImageRepository.getScaledIcon(104);
	}

	public Icon getIcon() 
	{ 
		return icon[0]; 
	}
	
	/**
	 * Wraps the checked ClassNotFoundException in an unchecked error, so this can be called inside
	 * the static column initializers.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
