package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLInterface;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

/**
 * Class for bufferpool handling.
 *
 */

public class Bufferpool extends DB2MVSObject 
	implements ShowRelatedInterface390,
			   LocateInterface390,
			   D391StringPoolValues,
			   D390StringPoolValues,
               PluginInfoInterface {

    // DB2 V5 layout
    private static NavCatalogColumn[] detailColumns_v5 = { 
	    new NavCatalogColumn( D391StringPool.get( 22 ), NavObject.class ),
		new NavCatalogColumn( D391StringPool.get( 23 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 24 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 25 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 26 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 27 ), String.class, false ),
		new NavCatalogColumn( D391StringPool.get( 28 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 29 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 30 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 31 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 32 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 33 ), Integer.class, false )
	};

     // DB2 V6 layout
    private static NavCatalogColumn[] detailColumns_v6 = { 
	    new NavCatalogColumn( D391StringPool.get( 22 ), NavObject.class ),
		new NavCatalogColumn( D391StringPool.get( 23 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 24 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 25 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 68 ), String.class, false ),
		new NavCatalogColumn( D391StringPool.get( 26 ), Integer.class, false ),
        new NavCatalogColumn( D391StringPool.get( 27 ), String.class, false ),
		new NavCatalogColumn( D391StringPool.get( 28 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 29 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 30 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 31 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 41 ), String.class, false ),
		new NavCatalogColumn( D391StringPool.get( 32 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 33 ), Integer.class, false ),
		new NavCatalogColumn( D391StringPool.get( 73 ), String.class, false )
	};

	// text strings
	private final static String strVPTYPE   = D391StringPool.get(41);
	private final static String strVDWTUNIT = D391StringPool.get(42);
	private final static String strBUFFERS  = D391StringPool.get(43);
	private final static String strPERCENT  = D391StringPool.get(44);
	private final static String strPERCENTAGE = D391StringPool.get(45); 

	// bufferpool page size texts 4K, 8K, 16K and 32K from the stringpool
	public static final String TXT_4_KB  = D391StringPool.get(37);
	public static final String TXT_8_KB  = D391StringPool.get(38);
	public static final String TXT_16_KB = D391StringPool.get(39);
	public static final String TXT_32_KB = D391StringPool.get(40);

	Subsystem subsystem;

	/** Command parameters for displaying bufferpools */
	public static final Integer DISPLAYALL = new Integer(0);  // display all bufferpools
	public static final Integer DETAIL = new Integer(1);
	public static final Integer LIST = new Integer(2);
	public static final Integer LSTATS		= new Integer(3);

	/** Keys for -ALTER bufferpool */
	public static final Integer KEY_VPSIZE    = new Integer(4);
	public static final Integer KEY_HPSIZE    = new Integer(5);
	public static final Integer KEY_DWQT      = new Integer(6);
	public static final Integer KEY_VDWQT     = new Integer(7);
	public static final Integer KEY_VPSEQT    = new Integer(8);
	public static final Integer KEY_HPSEQT    = new Integer(9);
	public static final Integer KEY_VPPSEQT   = new Integer(10);
	public static final Integer KEY_VPXPSEQT  = new Integer(11);
	public static final Integer KEY_CASTOUT   = new Integer(12);
	public static final Integer KEY_BPNAME    = new Integer(13);
	public static final Integer KEY_VPTYPE    = new Integer(14);
	public static final Integer KEY_VDWQTTYPE = new Integer(15);
	public static final Integer KEY_PGSTEAL   = new Integer(16);

	public static final String strLSTATS = "LSTATS";

	public final static String DETAIL_BEGIN = "*";
	
	public final static String INTERVAL = "INTERVAL";
	public final static String ACTIVE = "ACTIVE";

	public final static String LIST_ALL     = "*"; 
	
	// Bufferpool Page Sizes
	public final static int BP_PAGESIZE_4  = 4;  // 4K bytes
	public final static int BP_PAGESIZE_8  = 8;  // 8K bytes 
	public final static int BP_PAGESIZE_16 = 16; // 16K bytes
	public final static int BP_PAGESIZE_32 = 32; // 32K bytes 
		
	public final static String strPRIMARY	= "PRIMARY"; 	// BP attr VPTYPE
	public final static String strDATASPACE = "DATASPACE";	// BP attr VPTYPE
	public final static String strVDWQT_PER = "VDWQT_PER";	// BP attr VDWQTTYPE
	public final static String strVDWQT_ABS = "VDWQT_ABS";	// BP attr VDWQTTYPE
	public final static String strLRU			= "LRU";	          	// BP attr PAGESTEALALG
	public final static String strFIFO		= "FIFO";         // BP attr PAGESTEALALG

	String bpname;
	String castout = "YES";
	/**
	 * Derived from the name by getPageSize in the full constructor. The other constructor leaves
	 * it 0.
	 */
	int bpPageSize;    // Bufferpool Page Size in K: 4, 8, 16 or 32
	int vPSize;
	int hPSize;
	int vPSeqt;        // Sequential steal threshold (%)
	int vPPSeqt;       // Parallel sequential threshold (%)
	int vPXPSeqt;      // Assisting parallel sequential threshold (%)
	int hPSeqt ;
	int DWQT ;
	int vDWQT ;        // Deferred write threshold (% or elements)
	/**
	 * For DB2 V5 and older, vDWQTType, vpType and pageStealAlg keep these defaults.
	 */
	String vDWQTType = strVDWQT_PER;
	String vpType = strPRIMARY;          	 // value can be "Primary" or "Dataspace"
	String pageStealAlg = strLRU;	         // value can be "LRU" or "FIFO"
	/**
	 * bpID and useCount are read-only here and are shown in columns 1 and 2.
	 */
	int  bpID;     // the internal bufferpoolID  
	int  useCount; // how often did this tablespace get a bufferpool ?


	/**
	 * Constructor to signal that this object is not backed up by a particular bufferpool
	 * - used to create a dummy node which is capable to create other objects
	 *
	 */
	public Bufferpool(Subsystem _subsystem, String _name) 
	{

		super(_name);
		subsystem = _subsystem;
		isContainer = false;

	}

	/**
	 * Constructor which takes an already known bufferpool
	 *
	 */
	public Bufferpool(Subsystem _subsystem,
				 String _name,
				 String _castout,
				 int _vPSize, 
				 int _hPSize, 
				 int _vPSeqt, 
				 int _vPPSeqt,
				 int _vPXPSeqt,
				 int _hPSeqt,
				 int _DWQT,
				 int _vDWQT,
				 String _vDWQTType,
				 String _vpType,
				 String _pageStealAlg,
				 int _bpID,
				 int _useCount) {
				
		super(_name);
		subsystem = _subsystem;

		// setCastout stores only "YES" or "NO", and a null value throws.
		setCastout(_castout);
		vPSize = _vPSize;
		hPSize = _hPSize;
		vPSeqt = _vPSeqt;
		vPPSeqt = _vPPSeqt;
		vPXPSeqt = _vPXPSeqt;
		hPSeqt = _hPSeqt;
		DWQT = _DWQT;
		vDWQT = _vDWQT;
		// For DB2 V5 and older, the three V6 attributes keep their field defaults (strVDWQT_PER,
		// strPRIMARY, strLRU), and the passed values are ignored.
		if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5) {  
			vDWQTType = _vDWQTType;
			vpType = _vpType;
			pageStealAlg = _pageStealAlg;
		}
		bpID = _bpID;
		useCount = _useCount;
		isContainer = false;
		// The page size is fixed from the name when the object is built and is not recalculated
		// later.
		bpPageSize = getPageSize(_name);
   
	}

	/**
	 *  Returns the bufferpool page size given bufferpool name
	 */
  public final static int getPageSize(String bpname) {

		int pageSize;

		// The first matching token wins and the test is case sensitive. "BP32K1" gives 32,
		// "BP16K0" gives 16 and "BP8K0" gives 8. Any other name gives 4, including "bp32k" and the
		// empty string. A null name throws.
		if (bpname.indexOf("32K") != -1)
			pageSize = BP_PAGESIZE_32;  //32K bufferpool
		else if (bpname.indexOf("16K") != -1) // i.e. BP16KA
			pageSize = BP_PAGESIZE_16;  //16K bufferpool
		else if (bpname.indexOf("8K") != -1) 
			pageSize = BP_PAGESIZE_8;   //8K bufferpool
		else 
			pageSize = BP_PAGESIZE_4;   //4K bufferpool

		return pageSize;

  }

	/**
	 * Returns detail data for one element
	 * - used for catalog view
	 */
	public void getData( Object[] data, Object meta ) {

		// DB2 V6 layout
		if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5) {  
			
			// Each index here must match the column at the same position in detailColumns_v6, so
			// inserting or moving a column means renumbering every later slot. The V6 layout fills
			// indexes 0 to 14.
			data[ 0 ] = this;
			data[ 1 ] = new Integer( bpID );
			data[ 2 ] = new Integer( useCount );
			data[ 3 ] = new Integer( vPSize );
			data[ 4 ] = vpType;
			data[ 5 ] = new Integer( hPSize );
			data[ 6 ] = castout;
			data[ 7 ] = new Integer( vPSeqt );
			data[ 8 ] = new Integer( hPSeqt );
			data[ 9 ] = new Integer( DWQT );
			data[ 10 ] = new Integer( vDWQT );

			// An empty type is shown as the empty string. strVDWQT_PER shows pool text 44, which
			// is the same text as strPERCENT. Every other value, including strVDWQT_ABS, shows
			// pool text 43, which is the same text as strBUFFERS.
			if (vDWQTType.equals(""))
				data[11] = vDWQTType;
			else if (vDWQTType.equals(strVDWQT_PER))
				data[11] = D391StringPool.get(44);
			else 
				data[11] = D391StringPool.get(43);
			
			data[ 12 ] = new Integer( vPPSeqt );
			data[ 13 ] = new Integer( vPXPSeqt );
			data[ 14 ] = pageStealAlg;

	  }	else {  // DB2 V5 layout

			// These slots follow detailColumns_v5, which has 12 columns, so only indexes 0 to 11
			// are filled.
			data[ 0 ] = this;
			data[ 1 ] = new Integer( bpID );
			data[ 2 ] = new Integer( useCount );
			data[ 3 ] = new Integer( vPSize );
			data[ 4 ] = new Integer( hPSize );
			data[ 5 ] = castout;
			data[ 6 ] = new Integer( vPSeqt );
			data[ 7 ] = new Integer( hPSeqt );
			data[ 8 ] = new Integer( DWQT );
			data[ 9 ] = new Integer( vDWQT );
			data[ 10 ] = new Integer( vPPSeqt );
			data[ 11 ] = new Integer( vPXPSeqt );

		}

  }

	/**
	 * Gives a list of names for the columns for catalog view.
	 */
	public ContainerColumn[] getColumns( Object meta ) {

			if (getSubsystem().getDB2Version() <= Subsystem.DB2VERSION_5)
				return detailColumns_v5;
			else
				return detailColumns_v6;
	}

	/**
	 * Get the subsystem the bufferpool belongs to
	 *
	 */
	public Subsystem getSubsystem() {

		return subsystem;

	}

	/**
	 * Returns the trimmed bufferpool name
	 */
	public String getBPname() {
		// Only this getter trims. getFullName, the info area text and the alter command use the
		// untrimmed name.
		return getName().trim();
	}
	
	/**
	 * @see DB2MVSObject#getNameForInfoArea()
	 */
	public String getNameForInfoArea() {
		
		// Folders and unnamed objects show only the subsystem name. Otherwise the text is, for
		// example, "SUB - BP0".
		if ( isContainer() ) {
			return getSubsystem().getName();
		}
		else if ( getName().length() == 0 ) {
			return getSubsystem().getName();
		}
		else {
			return getSubsystem().getName() + " - " + getName();
		}
	}
	
	/**
	 * @see DB2MVSObject#getShowRelatedTypeForInfoArea()
	 */
	public String getShowRelatedTypeForInfoArea() {
		return D390StringPool.get(55);
	}
	
	/**
	 * Returns the castout field
	 */
	public String getCastout() {
		// After trimming and upper-casing, any value starting with "N" means NO and anything else
		// means YES. So " no" gives NO, while "" and "maybe" give YES. IsCastoutYes and setCastout
		// apply the same rule.
		if (castout.trim().toUpperCase().startsWith("N"))
			return "NO";
		else
			return "YES";
	}

	/**
	 * Sets the castout field 
	 */
	public void setCastout(String value) {
		if (value.trim().toUpperCase().startsWith("N"))
			castout = "NO";
		else
			castout = "YES";
	}

	/**
	 * Returns if the CASTOUT is set to "YES"
	 */
	public boolean IsCastoutYes() {
		if (castout.trim().toUpperCase().startsWith("N"))
			return false;
		else 
		  return true;
	}

	/**
	 * Returns the bufferpool page size:
	 * 4K, 8K, etc.
	 */
	public int getBPPageSize() {
		return bpPageSize;
	}
	

	/**
	 * Returns the VPSIZE
	 */
	public int getVPSize() {
		return vPSize;
	}

	/**
	 * Sets the VPSIZE
	 */
	public void setVPSize(int vPSize) {
		this.vPSize = vPSize;
	}

	/**
	 * Returns VPTYPE
	 * Valid only for DB2 V6 or beyond.
	 */
	public String getVPSizeType() {
	  // The setters store strings as given and only the getters trim them, so getData shows vpType
	  // and pageStealAlg untrimmed.
	  return vpType.trim();
	}

	/**
	 * Sets VPTYPE
	 * Valid only for DB2 V6 or beyond.
	 */
	public void setVPSizeType(String vpType) {
	  this.vpType = vpType;
	}

	/**
	 * Returns the HPSIZE
	 */
	public int getHPSize() {
		return hPSize;
	}

	/**
	 * Sets the HPSIZE
	 */
	public void setHPSize(int hPSize) {
		this.hPSize = hPSize;
	}

	/**
	 * Returns the VPSEQT
	 */
	public int getVPSeqt() {
		return vPSeqt;
	}

	/**
	 * Sets the VPSEQT
	 */
	public void setVPSeqt(int vPSeqt) {
		this.vPSeqt = vPSeqt;
	}

	/**
	 * Returns the VPPSEQT
	 */
	public int getVPPSeqt() {
		return vPPSeqt;
	}


	/**
	 * Sets the VPPSEQT
	 */
	public void setVPPSeqt(int vPPSeqt) {
		this.vPPSeqt = vPPSeqt;
	}


	/**
	 * Returns the VPXPSEQT
	 */
	public int getVPXPSeqt() {
		return vPXPSeqt;
	}

	/**
	 * Sets the VPXPSEQT
	 */
	public void setVPXPSeqt(int vPXPSeqt) {
		this.vPXPSeqt = vPXPSeqt;
	}

	/**
	 * Returns the HPSEQT
	 */
	public int getHPSeqt() {
		return hPSeqt;
	}

	/**
	 * Sets the HPSEQT
	 */
	public void setHPSeqt(int hPSeqt) {
		this.hPSeqt = hPSeqt;
	}

	/**
	 * Returns the DWQT
	 */
	public int getDWQT() {
		return DWQT;
	}

	/**
	 * Sets the DWQT
	 */
	public void setDWQT(int dWQT) {
		DWQT = dWQT;
	}

	/**
	 * Returns VDWQTTYPE
	 * Valid only for DB2 V6 or beyond.
	 */
	public String getDWQTType() {
	  return vDWQTType.trim();
	}

	/**
	 * Sets VDWQTTYPE
	 * Valid only for DB2 V6 or beyond.
	 */
	public void setDWQTType(String vDWQTType) {
	  this.vDWQTType = vDWQTType;
	}

	/**
	 * Returns the VDWQT
	 */
	public int getVDWQT() {
		return vDWQT;
	}

	/**
	 * Sets the VDWQT
	 */
	public void setVDWQT(int vDWQT) {
		this.vDWQT = vDWQT;
	}

	/**
	 * Returns the page stealing algorithm
	 * Valid only for DB2 V6 or beyond.
	 */
	public String getPageStealAlg() {
		return pageStealAlg.trim();
	}

	/**
	 * Sets the page stealing algorithm.
	 * Valid only for DB2 V6 or beyond.
	 */
	public void setPageStealAlg(String pageStealAlg) {
		this.pageStealAlg = pageStealAlg;
	}

	/**
	 * Returns the bufferpool ID
	 */
	public int getBPID() {
		return bpID;
	}

	/**
	 * Returns how often this bufferpool is used
	 */
	public int getUseCount() {
		return useCount;
	}
  /**
   * Flag indicating whether this particular DB2MVSObject is
   * a leaf in the tree.
   *
   * @return boolean always true, a bufferpool has no children
   *     in the tree
   */
  public boolean isLeaf() {
    return true;
  }
  
	/**
	 * Overwritten to return alternative icons.
	 */
	public Icon getIcon(int sizeSelect) {
	
			// Folder nodes keep the inherited icon, and single pools load their own.
			if (isContainer){
				return super.getIcon(sizeSelect);
			}
			else {
				return loadIcon(105);
			}
	}
	
	/**
	 * Populate list 'bpList' with all defined bufferpools.
	 * The generated DIS BP command will go to the command
	 * execute queue and block until the data is ready.
	 *
	 * @param Vector bpList - a list which should collect all defined bufferpools
	 * @return Context context which retured after the command returned
	 */
	public Context getDefinedBP( Vector bpList ) {
		return getDefinedBP( bpList, null );
	}
	
	/**
	 * Populate list 'bpList' with all defined bufferpools.
	 * The generated DIS BP command will go to the command
	 * execute queue and block until the data is ready.
	 *
	 * @param Vector bplist - list which should get the defined bufferpools
	 * @param ok - retry handler for the context
	 * @return Context - context generated from the comman execution
	 */
	public Context getDefinedBP( Vector bpList, Retryable ok ) {
		Context context;
		CommandExecute cmd;
		Connection connection;
		
		context = new Context( ok );
		connection = subsystem.getConnection( context );

		if ( context.getException() == null ) {
			// Get defined bufferpools
			context.setSQL( "-DISPLAY BUFFERPOOL (*)" );
			cmd = new CommandExecute( context, "BP" );
			cmd.run();

			// Populate bufferpools list
			if ( context.getException() == null ) {
				// The cache is filled only when the command succeeded. bpList is passed on as
				// given, and callers that only want the cache filled pass null.
				getSubsystem().getBufferpoolTable().populate( context, subsystem, bpList );
			}
		}
		
		// The connection is freed whether or not getConnection or the command set an exception.
		subsystem.freeConnection( connection );
		return( context );
	}
	
	/**
	 * Populate list 'bpList' with all cached bufferpools
	 * whose VPSIZE is 0. <br>
	 * The generated DIS BP command will go to the command
	 * execute queue and block until the data is ready.
	 *
	 * @param Vector bpList - a list which should collect the undefined bufferpools
	 * @return Context context which retured after the command returned
	 */
	public Context getUndefinedBP( Vector bpList, Retryable ok ) {
		Context context;
		
		// Get defined bufferpools only, if not yet cached in SubsystemTable
		if ( subsystem.getBufferpoolTable().size() == 0 ) {
			context = getDefinedBP( null, ok );
		}
		else {
			context = new Context( ok );
		}

		// get cached bufferpools
		Vector cachedbps = getSubsystem().getBufferpoolTable().getBPList();

		for ( int i = 0; i < cachedbps.size(); i++ ) {
			Bufferpool b = (Bufferpool)cachedbps.elementAt(i);

			// without VPSIZE the bufferpool counts as undefined
			if ( b.getVPSize() == 0) {
				bpList.addElement( b );
			}
		}
		return context;
	}
	
	/**
	 * Returns if the subsystem contains bufferpools which
	 * were cached after the last explicit BP command
	 */
	public boolean isBPCached() {
		// Populated buffers will be automatically updated when accessed.
		// Other bufferpools must be cached. Otherwise, there are objects
		// in structures which must display "undefined" bufferpools.
		if ( subsystem.getBufferpoolTable().size() == 0 )
			return false;
		else
			return true;
	}

	/**
	 * Returns all cached bufferpools whose VPSIZE is not 0
	 */
	public Context getCachedDefinedBP( Vector bpList, Retryable ok ) {
		Context context;
		
		// Get defined bufferpools only, if not yet cached in SubsystemTable
		if ( subsystem.getBufferpoolTable().size() == 0 ) {
			context = getDefinedBP( null, ok );
		}
		else {
			context = new Context( ok );
		}

		// get cached bufferpools
		Vector cachedbps = getSubsystem().getBufferpoolTable().getBPList();

		for ( int i = 0; i < cachedbps.size(); i++ ) {
			Bufferpool b = (Bufferpool)cachedbps.elementAt(i);

			// a bufferpool with VPSIZE counts as defined
			if ( b.getVPSize() != 0) {
				bpList.addElement( b );
			}
		}
		return context;
	}
	
	/**
	 * Generate "-DISPLAY BUFFERPOOL" command with parmaters
	 * from the passed Hashtable.
	 * Command will go to the display queue.
	 *
	 * @param ht - Hashtable with the parameters for -DIS BP
	 * @return Context context which runs asynchronous.
	 */
	public Context display( Vector bpList, 
							Hashtable ht,
							Retryable ok ) {
		Context context;
		
		context = new Context( ok );
		context.setSQL( buildDisplayCmd( bpList, ht ) );
		getSubsystem().executeDB2Command( context, "NO" );
		return context;
	}	
			
	/**
	 * Generate "-DISPLAY BUFFERPOOL" command with parmaters
	 * from the passed Hashtable.
	 *
	 * @param Vector bpList list of the bufferpool names to be displayed;
	 *        not used if DISPLAYALL is set. 
	 * @param HasTable ht list with bufferpool options for -DIS BP
	 * @return command string
	 */
	private String buildDisplayCmd( Vector bpList, Hashtable ht ) {
		CommonTrace	trace;		// Trace instance
		String strDis;
		
		// Initialize trace stuff
		trace = new NavTrace( this, "buildDisplayCmd" );

		// display all bufferpools
		strDis = "-DISPLAY BUFFERPOOL ( ";
		// If DISPLAYALL is present with any value, "*" is sent and bpList is not read. Otherwise
		// bpList must be non-null and must hold String names. For example, ["BP0","BP1"] gives
		// "-DISPLAY BUFFERPOOL ( BP0 , BP1 ) ". An empty list leaves the parentheses empty.
		if ( (String)ht.get(DISPLAYALL)  == null) {
			Enumeration enu = bpList.elements();
			if ( enu.hasMoreElements() ) {
				strDis += (String)enu.nextElement();
			}
			while ( enu.hasMoreElements() ) {
				strDis += " , " + (String)enu.nextElement();
			}
		}
		else {
			strDis += " * ";
		}

		strDis += " ) ";
		
		// get DETAIL option
		String detail =	(String)ht.get(DETAIL);
		if (detail != null){
			strDis += " DETAIL( " + detail + " ) ";
		}

		// get LIST option
		String list = (String)ht.get(LIST);
		if (list != null) {
			strDis += " LIST( " + list + " ) ";
		}

		// get LSTATS option for V5
		if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)  {
			String lstats = (String)ht.get(LSTATS);
			if (lstats != null) 
				strDis += " " + lstats;
		}
		// get LSTATS option for V6 or greater
		else if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5) {
			String lstats = (String)ht.get(LSTATS);
			if (lstats != null) {
				strDis += "  LSTATS ( " + lstats + " ) ";
			}
		}
		
		trace.write( strDis );
		
		return strDis; 
	}

	/**
	 * Returns all defined bufferpools.
	 *
	 * @param bpList - Vector - a list which should get the buffer pools
	 * @param filter  - NavFilterCriteria - given filter criteria
	 */
  public Context getChildren(Vector bpList, NavFilterCriteria filter) {
	return getChildren(bpList, filter, null);
  }
	public Context getChildren(Vector bpList, NavFilterCriteria filter, Retryable ok) {
		CommonTrace	trace;		// Trace instance
		
		// Initialize trace stuff
		trace = new NavTrace( this, "getChildren" );

		// The filter is only written to the trace; the result is always every defined bufferpool.
		if (filter != null) {
			trace.write(filter.getSQLPart());
		}
		// Return all defined bufferpools
		return getDefinedBP( bpList, ok );
	}

	/**
	 * Find all bufferpools which correspond to the passed
	 * filter criteria.
	 *
	 * @param bpList list to collect the bufferpools
	 * @param connection not used
	 * @param filter filter criteria
	 * @return context of the connection request
	 */
	public Context findChildren( Vector bpList,
								 Object connection,
								 NavFilterCriteria filter,
								 Retryable ok ) {
		CommonTrace	trace;		// Trace instance
		Context context;

		// Initialize trace stuff
		trace = new NavTrace( this, "findChildren()" );

		context = new Context( ok );

		Connection cnd =
		subsystem.getConnection( context );

		if ( context.getException() != null ) {
			trace.write(context.getException());
			return( context );
		}

		// getDefinedBP opens its own connection, and the context it returns is passed on to the
		// caller.
		context = getChildren( bpList, filter, ok );
		subsystem.freeConnection( cnd );
		return context;
	}


	/**
	 * Find all bufferpools which correspond to the passed
	 * filter criteria.
	 *
	 * @param bpList list to collect the bufferpools
	 * @param filter filter criteria
	 * @return context of the connection request
	 */
	public Context findChildren( Vector bpList,
								 NavFilterCriteria filter,
								 Retryable ok ) {

		return findChildren( bpList, null,
							 filter, ok );
	}

	/**
	 * Nothing to filter for Bufferpools.
	 *
	 * @return false
	 */
	public boolean isPrefilterCandidate() {
		return false;
	}
	
	/**
	 * Returns the delimiter character - some tools
	 * are non case sensitive but displays artifacts
	 * if enclosed - such as creator or tablespace.
	 */
	public char getDelimiter() {
		return CMDef390.getDelimiter(getSubsystem());
	}

	/**
	 * Returns the currently used escapecharacter.
	 * @return the currently used escapecharacter.
	 */
	public char getEscCh() {
		return CMDef390.getEscCh(getSubsystem());
	}


	/** 
	 * Alter this bufferpool according to the provided Hashtable (ht).
	 * <br>If no SQLInterface is passed, the command is executed directly
	 * and the bufferpool table refreshed.
	 * Otherwise it just attaches the SQL to the SQLInterface. 
	 *
	 * @param ht with the bufferpool attributes to be changed.
	 * @param ok retry handler for the context 
	 * @param sqlInterface - the sqlInterface for the changed statement. <br>
	 *								If null, the command will be directly executed.
	 * @return Context - context of the -ALTER BP command.
	 */
	public Context alterBufferpool(Hashtable ht, Retryable ok, SQLInterface sqlInterface) {
		CommonTrace	trace;		// Trace instance
		Context context;
		CommandExecute cmd;
		Connection cnd;

		// Initialize trace stuff
		trace = new NavTrace( this, "alterBufferpool" );

		context = new Context( ok );
		
		// An empty table returns a fresh context without getting a connection or building any
		// command.
		if (ht.isEmpty()) {
			trace.write("hash table is empty");
			return context;
		}
		
		trace.write("hash table is:" + ht);
			
		cnd = subsystem.getConnection( context );

		if ( context.getException() != null ) {
			trace.write(context.getException());
			return( context );
		}

		trace.write("hash table is:" + ht);

		// build ALTER BP command and append to sqlInterface 
		String strAlter;
	
		strAlter = buildAlterCmd(ht);	

		// Both commands go together: the alter first, then a display of this pool by its trimmed
		// name. The display response is what refreshes the cached pool data. The display always
		// names this object, even if KEY_BPNAME points the alter at another pool.
		String[] sq = new String[2];
		sq[0] = strAlter;   // -ALTER action

		// build DISPLAY BP command for refresh...and append to SQLInterface
		sq[1] = "-DISPLAY BUFFERPOOL (" + getBPname() + ")";

		// When an SQLInterface is given, both commands are only queued on it. Nothing runs here
		// and the bufferpool table is not refreshed.
		if (sqlInterface != null) {
				sqlInterface.addSQL( sq );
		}
		else {	
			context.setSQL( sq );
			cmd = new CommandExecute( context, "BP" );
			cmd.run();

			if (context.getException() == null) {
				// rearrange message text
				context.setMessageText(CommandExecute.rearrangeMessages(context.getMessageText()));
				getSubsystem().getBufferpoolTable().populate( context, subsystem, null);
			}
		}
		subsystem.freeConnection(cnd);
		return context;
	}
	
	
	/** 
	 * Build the -ALTER BUFFERPOOL command
	 */
	private String buildAlterCmd(Hashtable ht) {

		CommonTrace	trace;		// Trace instance
		String strAlter;
		
		// Initialize trace stuff
		trace = new NavTrace( this, "buildAlterCmd" );

		strAlter = "-ALTER BUFFERPOOL (";

		// KEY_BPNAME overrides this object's name. Without it the untrimmed getName() is used. For
		// example, {KEY_BPNAME:"BP1", KEY_VPSIZE:"2000"} gives "-ALTER BUFFERPOOL (BP1) VPSIZE
		// (2000)".
		String bpname = (String)ht.get(KEY_BPNAME);

		if (bpname != null)
			strAlter += bpname;
		else
			strAlter += getName();
					
		strAlter += ")";
					
		// get VPSIZE
		String vpsize =	(String)ht.get(KEY_VPSIZE);
		if (vpsize != null){	
			strAlter += " VPSIZE ("+ vpsize + ")";
		}

		// get HPSIZE
		String hpsize =	(String)ht.get(KEY_HPSIZE);
		if (hpsize != null) {													  							 								  
			strAlter += " HPSIZE (" + hpsize + ")";
		}

		// get VPSEQT
		String vpseqt = (String)ht.get(KEY_VPSEQT);
		if (vpseqt != null) {
			strAlter += " VPSEQT (" + vpseqt + ")";
		}

		// get VPPSEQT
		String vppseqt = (String)ht.get(KEY_VPPSEQT);
		if (vppseqt != null) {
			strAlter += " VPPSEQT (" + vppseqt + ")";
		}

		// get VPXPSEQT
		String vpxpseqt = (String)ht.get(KEY_VPXPSEQT);
		if (vpxpseqt != null) {
			strAlter += " VPXPSEQT (" + vpxpseqt + ")";
		}

		// get HPSEQT
		String hpseqt = (String)ht.get(KEY_HPSEQT);
		if (hpseqt != null) {
			strAlter += " HPSEQT (" + hpseqt + ")"; 
		}

		// get DWQT
		String dwqt = (String)ht.get(KEY_DWQT);
		if (dwqt != null) {
			strAlter += " DWQT (" + dwqt + ")";
		}

		// get VDWQT
		String vdwqt = (String)ht.get(KEY_VDWQT);
		// The VDWQT value goes into a different slot depending on KEY_VDWQTTYPE. With no type it
		// is sent alone. With strVDWQT_PER the zero goes second, so "10" gives " VDWQT (10, 0)".
		// Any other type puts the zero first, giving " VDWQT (0, 10)".
		if (vdwqt != null) {
			if ((String)ht.get(KEY_VDWQTTYPE) == null) {
					strAlter += " VDWQT (" + vdwqt + ")";
			}
			else if ( ( (String)ht.get(KEY_VDWQTTYPE) ).equals(strVDWQT_PER) ) {
					strAlter += " VDWQT (" + vdwqt + ", 0)";
			}
			else {
					strAlter += " VDWQT (0, " + vdwqt + ")";
			}
		}

		// get CASTOUT
		String castout = (String)ht.get(KEY_CASTOUT);
		if (castout != null) {
			strAlter += " CASTOUT (" + castout + ")";
		}

		//get VPTYPE
		String vptype = (String)ht.get(KEY_VPTYPE);
		if (vptype != null) {
			strAlter += " VPTYPE (" + vptype + ")";
		}

		//get PGSTEAL
		String pgsteal = (String)ht.get(KEY_PGSTEAL);
		if (pgsteal != null) {
			strAlter += " PGSTEAL (" + pgsteal + ")";
		}

		trace.write( strAlter );
		
		return strAlter;
	}

                               /**
   * The related Object types
   *
   * @return types of objects which on this particular object show-related
   * makes sense
   */
	public String[] getRelatedObjectTypes() {
		// Position i here belongs to position i in getRelatedObjectKeys, so both arrays must be
		// changed together.
		String[] relObjTypes = new String[3];
		
		relObjTypes[0] = "db2_390.Database";
		relObjTypes[1] = "db2_390.Index";
		relObjTypes[2] = "db2_390.Tablespace";
	
		return relObjTypes;
		
	}

	/**
   * The names for the related object types
   *
   * @return types of objects to show-related on this particular object
   */
	public String[] getRelatedObjectKeys() {
		// Labels for getRelatedObjectTypes, in the same order.
		String[] relObjNames = new String[3];
		
		relObjNames[0] = D390StringPool.get(62);
		relObjNames[1] = D390StringPool.get(74);
		relObjNames[2] = D390StringPool.get(95);
	
		return relObjNames;
	}

  /**
   * Show-Related on a given object
   *
   * @type the childtype to get
   * @param vector to store related objects
   */
	public Context getRelatedObjects( String type,
										String key,
										Vector vector,
										Retryable ok ) {
		
		return CMDef390.getRelatedObjects(type, key, vector, subsystem, this, ok);
	}
	
	/**
	 * Return the full name of the object, the subsystem
	 * plus the name as delivered from DB2.
	 *
	 * @return String  - the full name of this object.
	 */
	public String getFullName() {
		return subsystem.getFullName() + " - " + getName();
	}
	
	/* ---- PluginInfoInterface ---- */
	
	/**
	 * Returns the object type the info belongs to.
	 */
	public int getPluginObjectType() {
		
		// The folder node and single pools report different plugin type codes.
		if ( isContainer() ) {
			return 48;
		}
		else {
			return 49;
		}
	}

	/**
	 * Returns the current object name.
	 */
	public String getPluginObjectName() {
		return getFullName();
	}

	/**
	 * Returns a vector of parents.
	 *
	 */
	public Vector getParentsForObject() {

		Vector v = new Vector();
	
		if (subsystem != null) {
			v.addElement(subsystem);
		}
	
		return v;
	}

    /**
     * Forces the observable object to set changed flag
     */
    protected void setChanged() {
        super.setChanged();
    }

	/**
	 * Returns the profile key for this class.
	 *
	 * @return the profile key
	 */
	public String getProfileKey() {
		
		String key = this.getClass().getName();

		// append _version for folders
		if ( isContainer ) {
			key += "Folder";
			if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5)
				key += "_1";
			else
				key += "_2";
		}
	
		return key;
	};
}
