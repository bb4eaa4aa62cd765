package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * VERefColumn represents a reference column read from the explain stream
 */
class VERefColumn extends VEStream
{
	// member variables
	private String colName          = "";
	private String colCard          = ""; 
	private String colNo            = ""; 
	private String typeSchema       = ""; 
	private String typeName         = ""; 
	private long   length; 
	private String scale            = ""; 
	private String avgColLen        = ""; 
	private String nMostFreq        = ""; 
	private String nQuantiles       = ""; 
	private String high2key         = ""; 
	private String low2key          = ""; 
	private String partitionKey     = ""; 
	private VEColumnDistribution colDist = new VEColumnDistribution();

	private boolean fExpSnap = false;

	/**
	 * Constructor
	 */
	public VERefColumn( byte [] abyStream )
	{
		super( abyStream );
		CommonTrace ctT = new NavTrace( this, "VERefColumn" );
		if( VEAccessPlanGlobalInfo.isServiceMode() ) {
			System.out.println( "   *** Reference Column" );
		}

		// The whole column record is one string; each field below is parsed out of it in stream
		// order, so reordering or dropping a read shifts every later field.
		byte [] abyStr  = getNextString();
		// Restarts field parsing at the start of the record just read; without it parsing would
		// continue from the previous record's offset.
		resetSubStringOffset();
		colName           = getNextUCString( abyStr ).trim();			// Column Name 
		colCard           = Integer.toString( getNextInt( abyStr ) );	// Column Cardinality 
		colNo             = Integer.toString( getNextInt( abyStr ) );
		typeSchema        = getNextUCString( abyStr ).trim();
		typeName          = getNextUCString( abyStr ).trim();
		// Kept as a raw long; the conversion for display happens in getLength.
		length            = getNextInt( abyStr );
		scale             = Integer.toString( getNextInt( abyStr ) );
		avgColLen         = Integer.toString( getNextInt( abyStr ) );	// Average Column Length
		nMostFreq         = Integer.toString( getNextInt( abyStr ) );
		nQuantiles        = Integer.toString( getNextInt( abyStr ) );
		high2key          = getNextUCString( abyStr ).trim();			// Second Highest Key 
		low2key           = getNextUCString( abyStr ).trim();			// Second Lowest Key  
		partitionKey      = Integer.toString( getNextInt( abyStr ) );	// Partitioning Key
		// This count is read from the main stream, not from the column record, so it must come
		// after the record is fully parsed. A zero or negative count adds no distribution entries.
		int colDistCount  = getNextInt();								// Column Distribution
		if( colDistCount > 0 ) {
			for( int i = 0; i < colDistCount; i++ ) {
				// Each distribution entry is its own string record with its own field offset.
				abyStr = getNextString();
				resetSubStringOffset();
				// The one-character flag is stored as a one-character string.
				String isSeq = new Character( getNextChar( abyStr ) ).toString();
				String distCount = Long.toString( getNextInt( abyStr ) );
				String colVal = getNextUCString( abyStr );
				// Unlike the column fields above, the value is not trimmed.
				colDist.add( isSeq, distCount, colVal );
			}
		}

		// Marks the object as built from a stream; only such objects get the -1 length mapping in
		// getLength.
		fExpSnap = true;
		ctT.x( fExpSnap );
	}

	/**
	 * Constructor
	 */
	public VERefColumn()
	{
		// Fields keep their defaults: empty strings, length 0, an empty distribution.
		super( null );
		CommonTrace ctT = new NavTrace( this, "VERefColumn(empty)" );
		fExpSnap = false;
		ctT.x( fExpSnap );
	}

	/**
	 * Get the column name that was registered in the dictionary 
	 */
	public String getName()
	{
		CommonTrace ctT = new NavTrace( this, "getName" );
		ctT.x( colName );
		return colName;
	}

	/**
	 * Get the length of the column that was registered in the dictionary 
	 */
	public String getLength()
	{
		CommonTrace ctT = new NavTrace( this, "getLength" );
		String strColLen = null;
		
		// lengths above 32K read from the stream are reported as -1
		if( length > 0x8000 && fExpSnap ) {
			// The long with every bit set is -1, so this yields "-1". Exactly 0x8000 (32768) is
			// not above the limit and is reported as is.
			strColLen = Long.toString( 0xFFFFFFFFFFFFFFFFL );
		} else {
			strColLen = Long.toString( length );
		}

		ctT.x( strColLen );
		return strColLen;
	}

	/**
	 * Get the scale of the column that was registered in the dictionary 
	 */
	public String getScale()
	{
		CommonTrace ctT = new NavTrace( this, "getScale" );
		ctT.x( scale );
		return scale;
	}

	/**
	 * Get the column cardinality that was registered in the dictionary 
	 */
	public String getColCard()
	{
		CommonTrace ctT = new NavTrace( this, "getColCard" );
		ctT.x( colCard );
		return colCard;
	}

	/**
	 * Get the column number that was registered in the dictionary 
	 */
	public String getColNo()
	{
		CommonTrace ctT = new NavTrace( this, "getColNo" );
		ctT.x( colNo );
		return colNo;
	}

	/**
	 * Get the column type that was registered in the dictionary 
	 */
	public String getColType()
	{
		CommonTrace ctT = new NavTrace( this, "getColType" );
		String strColType = null;
		// Built-in SYSIBM types show the bare name; any other schema is qualified, e.g. schema
		// "S1" with name "MONEY" gives "S1.MONEY". Only the stream constructor trims the schema,
		// so a value set with a trailing blank gets qualified.
		if( typeSchema.equals( "SYSIBM" ) ) {
			strColType = typeName;
		} else {
			StringBuffer strbufColType = new StringBuffer( typeSchema );
			strbufColType.append( "." );
			strbufColType.append( typeName );
			strColType = strbufColType.toString();
		}
		ctT.x( strColType );
		return strColType;
	}

	/**
	 * Get the average column length that was registered in the dictionary 
	 */
	public String getAvgColLen()
	{
		CommonTrace ctT = new NavTrace( this, "getAvgColLen" );
		ctT.x( avgColLen );
		return avgColLen;
	}

	public String getNMostFreq()
	{
		CommonTrace ctT = new NavTrace( this, "getNMostFreq" );
		ctT.x( nMostFreq );
		return nMostFreq;
	}

	public String getNQuantiles()
	{
		CommonTrace ctT = new NavTrace( this, "getNQuantiles" );
		ctT.x( nQuantiles );
		return nQuantiles;
	}

	/**
	 * Get the Column High Key, without enclosing quotes
	 */
	public String getHigh2key()
	{
		CommonTrace ctT = new NavTrace( this, "getHigh2key" );
		int iStrLen = high2key.length();
		
		// Strips one pair of enclosing quotes from the returned copy only, e.g. 'ABC' gives ABC.
		// The quote pair alone, a single quote or an unquoted key comes back unchanged.
		if( iStrLen > 2 && high2key.charAt( 0 ) == '\''
				&& high2key.charAt( iStrLen - 1 ) == '\'' ) {
			String strHigh2key = high2key.substring( 1, iStrLen - 1 );
			ctT.x( strHigh2key );
			return strHigh2key;
		}
		
		ctT.x( high2key );
		return high2key;
	}

	/**
	 * Get the Column Low Key, without enclosing quotes
	 */
	public String getLow2key()
	{
		CommonTrace ctT = new NavTrace( this, "getLow2key" );
		int iStrLen = low2key.length();
		
		// Same quote rule as getHigh2key: 'ABC' gives ABC; '' and unquoted keys are returned as
		// stored.
		if( iStrLen > 2 && low2key.charAt( 0 ) == '\''
				&& low2key.charAt( iStrLen - 1 ) == '\'' ) {
			String strLow2key = low2key.substring( 1, iStrLen - 1 );
			ctT.x( strLow2key );
			return strLow2key;
		}
		 
		ctT.x( low2key );
		return low2key;
	}

	public String getPartitionKey()
	{
		CommonTrace ctT = new NavTrace( this, "getPartitionKey" );
		ctT.x( partitionKey );
		return partitionKey;
	}
	
	public VEColumnDistribution getColumnDistribution()
	{
		CommonTrace ctT = new NavTrace( this, "getColumnDistribution" );
		ctT.x();
		// Returns the distribution held by this object, so changes made through it are seen here.
		return colDist;
	}
	
	/**
	 * Set the name of the column
	 */
	public void setName( String p_colName )
	{
		CommonTrace ctT = new NavTrace( this, "setName" );
		// A null argument leaves the current value, so the string fields stay non-null until
		// finalize. The other string setters follow the same rule.
		if( p_colName != null ) {
		    colName = p_colName;
		}
		ctT.x( p_colName );
	}

	/**
	 * Set the length of the column 
	 */
	public void setLength( long p_length )
	{
		CommonTrace ctT = new NavTrace( this, "setLength" );
		length = p_length;
		// The int cast affects only the traced value; lengths outside the int range are stored in
		// full.
		ctT.x( ( int )length );
	}

	/**
	 * Set the scale of the column
	 */
	public void setScale( String p_strScale )
	{
		CommonTrace ctT = new NavTrace( this, "setScale" );
		if( p_strScale != null ) {
		    scale = p_strScale;
		}
		ctT.x( p_strScale );
	}

	/**
	 * Set the column cardinality
	 */
	public void setColCard( String p_colCard )
	{
		CommonTrace ctT = new NavTrace( this, "setColCard" );
		if( p_colCard != null ) {
		    colCard = p_colCard;
		}
		ctT.x( p_colCard );
	}

	/**
	 * Set the number of the column 
	 */
	public void setColNo( String p_colNo )
	{
		CommonTrace ctT = new NavTrace( this, "setColNo" );
		if( p_colNo != null ) {
		    colNo = p_colNo;
		}
		ctT.x( p_colNo );
	}

	/**
	 * Set the average column length
	 */
	public void setAvgColLen( String p_avgColLen )
	{
		CommonTrace ctT = new NavTrace( this, "setAvgColLen" );
		if( p_avgColLen != null ) {
		    avgColLen = p_avgColLen;
		}
		ctT.x( p_avgColLen );
	}

	/**
	 * Set the number of most freq
	 */
	public void setNMostFreq( String p_nMostFreq )
	{
		CommonTrace ctT = new NavTrace( this, "setNMostFreq" );
		if( p_nMostFreq != null ) {
		    nMostFreq = p_nMostFreq;
		}
		ctT.x( p_nMostFreq );
	}

	/**
	 * Set the number of quantiles
	 */
	public void setNQuantiles( String p_nQuantiles )
	{
		CommonTrace ctT = new NavTrace( this, "setNQuantiles" );
		if( p_nQuantiles != null ) {
		    nQuantiles = p_nQuantiles;
		}
		ctT.x( p_nQuantiles );
	}

	/**
	 * Set the column high key
	 */
	public void setHigh2key( String p_high2key )
	{
		CommonTrace ctT = new NavTrace( this, "setHigh2key" );
		if( p_high2key != null ) {
			high2key = p_high2key;
		}
		ctT.x( p_high2key );
	}

	/**
	 * Set the columnlow key 
	 */
	public void setLow2key( String p_low2key )
	{
		CommonTrace ctT = new NavTrace( this, "setLow2key" );
		if( p_low2key != null ) {
		    low2key = p_low2key;
		}
		ctT.x( p_low2key );
	}

    /**
     * Set the type schema
     */
    public void setTypeSchema( String p_typeschema )
    {
        CommonTrace ctT = new NavTrace( this, "setTypeSchema" );
        if( p_typeschema != null ) {
            typeSchema = p_typeschema;
        }
        ctT.x( p_typeschema );
    }

    public void setTypeName( String p_typeName )
    {
        CommonTrace ctT = new NavTrace( this, "setTypeName" );
        if( p_typeName != null ) {
            typeName = p_typeName;
        }
        ctT.x( p_typeName );
    }

	public void setPartitionKey( String p_partitionKey )
	{
		CommonTrace ctT = new NavTrace( this, "setPartitonKey" );
		if( p_partitionKey != null ) {
			partitionKey = p_partitionKey;
		}
		ctT.x( p_partitionKey );
	}

	/**
	 * Finalizer
	 */
	public synchronized void finalize()
	{
		CommonTrace ctT = new NavTrace( this, "finalize" );
		colName          = null;
		colCard          = null; 
		colNo            = null; 
		typeSchema       = null; 
		typeName         = null; 
		scale            = null; 
		avgColLen        = null; 
		nMostFreq        = null; 
		nQuantiles       = null; 
		high2key         = null; 
		low2key          = null; 
		partitionKey     = null; 
		colDist          = null; 
		// Errors from the superclass finalizer are ignored so the trace exit still runs.
		try { super.finalize(); } catch( Throwable th ) {}
		ctT.x();
	}
}
