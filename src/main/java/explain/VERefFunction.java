/*
 * Holds the identity and cost figures of a function referenced by an explain plan, read from a
 * byte stream by the first constructor. That constructor pulls fields in a fixed sequence through
 * VEStream's reader methods and passes the seven cost values through VEBase.convertToNLVNumber.
 * The empty constructor leaves the defaults for callers that fill fields through setters instead.
 * Getters return the stored strings, getFullName builds a qualified name from schema, name and id,
 * and isTableFunction tests the type character.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * VERefFunction represents a reference function read from the explain stream
 */
class VERefFunction extends VEStream
{
	/**
	 * These seven cost strings hold the output of VEBase.convertToNLVNumber when read from the
	 * stream, but the setters store caller strings exactly as given, with no such conversion.
	 */
	private String strIosPerInvoc     = "";
	private String strInstsPerInvoc   = "";
	private String strIosPerArgbyte   = "";
	private String strInstsPerArgbyte = "";
	private String strInitialIos      = "";
	private String strInitialInsts    = "";
	private String strPercentArgbytes = "";

	private String name   = "";
	private String schema = "";
	private String id     = "";
	/**
	 * Filled only by the stream constructor, since no setter exists for it; the blank default
	 * makes isTableFunction return false for objects built empty.
	 */
	private char   type   = ' ';
	
	/**
	 * Create the object from the stream of bytes
	 */
	public VERefFunction( byte [] abyStream )
	{
		super( abyStream );
		CommonTrace ctT = new NavTrace( this, "VERefFunction" );
		if( VEAccessPlanGlobalInfo.isServiceMode() ) {
			System.out.println( "   *** Reference Function" );
		}

		// Each getNext call returns the next field of the stream, so these reads must stay in the
		// stream's order: name, schema, id, seven cost values, then the type character; moving one
		// line would shift every later field into the wrong member.
		name               =                            getNextUCString();
		schema             =                            getNextUCString();
		id                 =                            getNextUCString();
		strIosPerInvoc     = VEBase.convertToNLVNumber( getNextUCString() );
		strInstsPerInvoc   = VEBase.convertToNLVNumber( getNextUCString() );
		strIosPerArgbyte   = VEBase.convertToNLVNumber( getNextUCString() );
		strInstsPerArgbyte = VEBase.convertToNLVNumber( getNextUCString() );
		strInitialIos      = VEBase.convertToNLVNumber( getNextUCString() );
		strInitialInsts    = VEBase.convertToNLVNumber( getNextUCString() );
		strPercentArgbytes = VEBase.convertToNLVNumber( getNextUCString() );
		type               = getNextChar();
		ctT.x();
	}

	/**
	 * Constructor
	 */
	public VERefFunction()
	{
		// No stream is passed, so nothing is read: all strings stay empty and type stays blank,
		// and schema and id can never change because they have no setters.
		super( null );
		CommonTrace ctT = new NavTrace( this, "VERefFunction(empty)" );
		ctT.x();
	}

	// getters
	/**
	 * Get the function name
	 */
	public String getName()
	{
		CommonTrace ctT = new NavTrace( this, "getName" );
		ctT.x( name );
		return name;
	}
	public String getFullName()
	{
		CommonTrace ctT = new NavTrace( this, "getFullName" );
		// For example, schema "MYSCHEMA", name "F1" and id "7" give "MYSCHEMA.F1(7)";
		// String.valueOf turns a null schema into the text "null", which can only happen after
		// finalize.
		String fullName = new StringBuffer( String.valueOf( schema ) ).append( "." ).append( name ).append( "(" ).append( id ).append( ")" ).toString();
		ctT.x( fullName );
		return fullName;
	}
	public String getSchema()
	{
		CommonTrace ctT = new NavTrace( this, "getSchema" );
		ctT.x( schema );
		return schema;
	}
	public String getId()
	{
		CommonTrace ctT = new NavTrace( this, "getId" );
		ctT.x( id );
		return id;
	}
	public String getIosPerInvoc()
	{
		CommonTrace ctT = new NavTrace( this, "getIosPerInvoc" );
		ctT.x( strIosPerInvoc );
		return strIosPerInvoc;
	}
	public String getInstsPerInvoc()
	{
		CommonTrace ctT = new NavTrace( this, "getInstsPerInvoc" );
		ctT.x( strInstsPerInvoc );
		return strInstsPerInvoc;
	}
	public String getIosPerArgbyte()
	{
		CommonTrace ctT = new NavTrace( this, "getIosPerArgbyte" );
		ctT.x( strIosPerArgbyte );
		return strIosPerArgbyte;
	}
	public String getInstsPerArgbyte()
	{
		CommonTrace ctT = new NavTrace( this, "getInstsPerArgbyte" );
		ctT.x( strInstsPerArgbyte );
		return strInstsPerArgbyte;
	}
	public String getInitialIos()
	{
		CommonTrace ctT = new NavTrace( this, "getInitialIos" );
		ctT.x( strInitialIos );
		return strInitialIos;
	}
	public String getInitialInsts()
	{
		CommonTrace ctT = new NavTrace( this, "getInitialInsts" );
		ctT.x( strInitialInsts );
		return strInitialInsts;
	}
	public String getPercentArgbytes()
	{
		CommonTrace ctT = new NavTrace( this, "getPercentArgbytes" );
		ctT.x( strPercentArgbytes );
		return strPercentArgbytes;
	}

	// setters
	public void setName( String p_name )
	{
		CommonTrace ctT = new NavTrace( this, "setName" );
		// A null argument is ignored, so the field keeps its previous value and never becomes null
		// before finalize; every setter below follows the same rule.
		if( p_name != null ) {
			name = p_name;
		}
		ctT.x( p_name );
	}
	public void setIosPerInvoc( String p_ios )
	{
		CommonTrace ctT = new NavTrace( this, "setIosPerInvoc" );
		if( p_ios != null ) {
			strIosPerInvoc = p_ios;
		}
		ctT.x( p_ios );
	}
	public void setInstsPerInvoc( String p_insts )
	{
		CommonTrace ctT = new NavTrace( this, "setInstsPerInvoc" );
		if( p_insts != null ) {
			strInstsPerInvoc = p_insts;
		}
		ctT.x( p_insts );
	}
	public void setIosPerArgbyte( String p_ios )
	{
		CommonTrace ctT = new NavTrace( this, "setIosPerArgbyte" );
		if( p_ios != null ) {
			strIosPerArgbyte = p_ios;
		}
		ctT.x( p_ios );
	}
	public void setInstsPerArgbyte( String p_insts )
	{
		CommonTrace ctT = new NavTrace( this, "setInstsPerArgbyte" );
		if( p_insts != null ) {
			strInstsPerArgbyte = p_insts;
		}
		ctT.x( p_insts );
	}
	public void setInitialIos( String p_ios )
	{
		CommonTrace ctT = new NavTrace( this, "setInitialIos" );
		if( p_ios != null ) {
			strInitialIos = p_ios;
		}
		ctT.x( p_ios );
	}
	public void setInitialInsts( String p_insts )
	{
		CommonTrace ctT = new NavTrace( this, "setInitialInsts" );
		if( p_insts != null ) {
			strInitialInsts = p_insts;
		}
		ctT.x( p_insts );
	}
	public void setPercentArgbytes( String p_perc )
	{
		CommonTrace ctT = new NavTrace( this, "setPercentArgbytes" );
		if( p_perc != null ) {
			strPercentArgbytes = p_perc;
		}
		ctT.x( p_perc );
	}

	// Utility 
	public boolean isTableFunction()
	{
		CommonTrace ctT = new NavTrace( this, "isTableFunction" );
		// Only an uppercase 'T' counts; any other code, including the blank default, gives false.
		boolean fTableFunction = ( type == 'T' ? true : false );
		ctT.x( fTableFunction );
		return fTableFunction;
	}

	/**
	 * Finalizer
	 */
	public synchronized void finalize()
	{
		CommonTrace ctT = new NavTrace( this, "finalize" );
		// String fields are cleared, then the superclass finalizer runs inside a catch that
		// swallows any Throwable, so the trace exit call is still reached; type is a primitive and
		// is left as it is.
		strIosPerInvoc     = null;
		strInstsPerInvoc   = null;
		strIosPerArgbyte   = null;
		strInstsPerArgbyte = null;
		strInitialIos      = null;
		strInitialInsts    = null;
		strPercentArgbytes = null;
		name               = null;
		schema             = null;
		id                 = null;
		try { super.finalize(); } catch( Throwable th ) {}
		ctT.x();
	}
}
