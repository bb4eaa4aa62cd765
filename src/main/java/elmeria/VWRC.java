/*
 * Holds one warehouse return code whose scalar fields (code, secondary code, SQL state, system
 * message and the like) are read and written through native methods from the dddjni library. The
 * Java side of the same object keeps a list of SQL statements, a list of message texts and a chain
 * of SQLWarning objects. Records are chained through next. The methods prefixed "this" look at a
 * single record, while the unprefixed ones start at the current record and walk forward through
 * the chain, combining results in chain order. Error text is produced by the shared
 * VWResolveMessage resolver, and an SQLException can be copied in with setException or rebuilt
 * from the native fields by getException.
 */
package elmeria;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonConnectionPoolManager;
import common.Context;

import eltevo.DDDApp;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Locale;
import java.util.Vector;

//******************************************************************************
//
//  Return Codes
//
//  Class VWRC defines attributes for warehouse return codes
//
//******************************************************************************
public class VWRC extends Context {
  //****************************************************************************
  //
  //  Native methods and variables
  //
  //****************************************************************************
  private native void    peerInitialize();
  private native void    peerFinalize();

  /**
   * Neither peer nor flags is assigned by any Java code in this class; only the native methods can
   * give them meaning.
   */
  private int            peer;
  private int            flags;
  
  /**
   * Forward link to the next record. The list-wide methods follow it until null, so records placed
   * before this one are never visited. addContext appends at the tail.
   */
  private VWRC           next;
  /**
   * Cached exception for this record only, either stored by setException or built on demand by
   * getException.
   */
  private SQLException   firstException = null;
  /**
   * Head of this record's SQLWarning chain, built by addWarning and dropped only by clearWarnings.
   */
  private SQLWarning     firstWarning = null;

  public  native void    reset();

  public  native boolean isRetryableImmediate();
  public  native boolean isRetryableWithDelay();

  public  native void    setCode( int code );
  public  native void    setSecondaryCode( int secondaryCode );
  public  native void    setIsWarning( boolean isWarning );
  public  native void    setDomainType( int domainType );
  public  native void    setMethodName( String methodName );
  public  native void    setExecutableName( String executableName );
  public  native void    setSystemMessage( String systemMessage );
  public  native void    setHostName( String hostName );
  public  native void    setSQLState( String sqlState );
  public  native void    setVWMessage( Vector vwMessage );
  public  native VWRC    addComment( String comment );

  public  native int     getCode();
  public  native int     getSecondaryCode();
  public  native boolean getIsWarning();
  public  native int     getDomainType();
  public  native String  getMethodName();
  public  native String  getExecutableName();
  public  native String  getSystemMessage();
  public  native String  getComment();
  public  native String  getHostName();
  public  native String  getSQLState();
  public  native Vector  getVWMessage();
  
  public  static native int     domainTypeFromString( String domainTypeName );
  public  static native String  domainTypeToString( int domainType );
  
  /**
   * Per-record lists that start as empty vectors in the constructor. The Vector setters can
   * replace them with null, so every reader checks for null first.
   */
  private Vector      SQL             = null;
  private Vector      messageText     = null;
  private boolean     resolveMessages = true;

  /**
   * Domain codes for setDomainType. STR_ labels below exist by name only for the first six codes
   * (0x00 to 0x05); OS400, AIX, OS2 and MVS have no label here.
   */
  public final static int   DMNTYPE_WIN32 = 0x00;
  public final static int   DMNTYPE_ODBC  = 0x01;
  public final static int   DMNTYPE_DDD_INTERNAL   = 0x02;
  public final static int   DMNTYPE_RT_INTERNAL    = 0x03;
  public final static int   DMNTYPE_BT_INTERNAL    = 0x04;
  public final static int   DMNTYPE_SOCKETS        = 0x05;
  public final static int   DMNTYPE_OS400          = 0x06;
  public final static int   DMNTYPE_AIX            = 0x07;
  public final static int   DMNTYPE_OS2            = 0x08;
  public final static int   DMNTYPE_MVS            = 0x09;

  /**
   * These labels are public and not final, so any caller can replace the text.
   */
  public  static String     STR_WIN32        = "Windows";
  public  static String     STR_ODBC         = "ODBC";
  public  static String     STR_DDD_INTERNAL = "Dictionary/Directory Internal";
  public static String      STR_RT_INTERNAL  = "Visual Warehouse Server";
  public static String      STR_BT_INTERNAL  = "Visual Warehouse Client";
  public static String      STR_SOCKETS      = "Sockets";

  static {
    // The native library must be loaded before any native method runs; the static initializer does
    // this once, when the class is initialized.
    System.loadLibrary( "dddjni" );
  }
  
  //*****************************************************************************
  //
  //  Return Codes
  //
  //*****************************************************************************
  public VWRC() {
    // The peer is set up first so the native getters and setters work from the start. The vectors
    // start empty rather than null, and the explicit nulls repeat the field initializers.
    peerInitialize();
    SQL         = new Vector();
    messageText = new Vector();
    firstException = null;
    firstWarning   = null;
    next           = null;
  }

  //*****************************************************************************
  //
  //  setSystemMessage
  //
  //  On UNIX in a non-English locale, a user error message is only written
  //  to the trace instead of being set as the system message. In all other
  //  cases the message is set as the system message.
  //
  //*****************************************************************************
  public void setSystemMessage( String systemMessage, boolean  userError ){ 
    
    // The message is stored unless all three hold: the app runs on Unix, userError is true, and
    // the default language is not English. For example, on Unix with a German locale and userError
    // true, only the trace gets the text and the system message stays as it was. DDDApp.theApp
    // must be set before this is called.
    if (!DDDApp.theApp.isUnix() || userError == false || 
        Locale.getDefault().getLanguage().equals("en") ) {
        setSystemMessage( systemMessage );                                  
    }
    else {
      // Each call creates a trace tagged with this object and the method name, writes the text
      // with a "Java Exception: " prefix, then calls x().
      CommonTrace commonTrace = new CommonTrace( this, "setSystemMessage" );
      commonTrace.write( "Java Exception: " + systemMessage  );
      commonTrace.x();
    }
  }
  
  //*****************************************************************************
  //
  //  setResolveMessages
  //
  //*****************************************************************************
  public void setResolveMessages( boolean resolveMessages ) {
    this.resolveMessages = resolveMessages;
  }

  //*****************************************************************************
  //
  //  setException
  //
  //*****************************************************************************
  public void setException( SQLException firstException ) {
    // A null exception clears the secondary code to 0 and the SQL state and system message to
    // empty strings. Because the secondary code is then 0, getException will not rebuild an
    // exception from them.
    if ( firstException == null ) {
        setSecondaryCode( 0 );
        setSQLState( "" );
        setSystemMessage( "" );
    }
    else {
        // The vendor error code, SQL state and message are copied into the native fields; the
        // primary code is left untouched.
        setSecondaryCode( firstException.getErrorCode() );
        setSQLState( firstException.getSQLState() );
        setSystemMessage( firstException.getMessage() );
    }
 
    this.firstException = firstException;
  }
  
  //*****************************************************************************
  //
  //  getException
  //
  //*****************************************************************************
  public Exception getException() {
    // An exception is built only when none is stored and the secondary code is nonzero. For
    // example, a secondary code of -204 gives new SQLException(message, state, -204), which is
    // cached for later calls. With no exception and a secondary code of 0, the result is null.
    // Only this record is consulted.
    if ( firstException == null ) {
      if ( getSecondaryCode() != 0 ) {
        firstException = new SQLException( getSystemMessage(), getSQLState(), getSecondaryCode() );
      }
    }
    return firstException;
  }

  //*****************************************************************************
  //
  //  thisGetErrorMessages
  //
  //*****************************************************************************
  public Vector thisGetErrorMsg() {
    // Output order is the resolved VW message (only for a positive code), then the resolved system
    // message (always attempted), then an "RC = ... RC2 = ..." line (only for a positive code).
    // Null or empty resolver results are dropped. For example, code 7356 with secondary 0 and no
    // resolvable text yields just "RC = 7356    RC2 = 0", while a negative code yields at most the
    // system message.
    String s = null;
    Vector vector = new Vector();

    // First call native method to resolve vw db2 message. If successful then
    // add message to list. Then call native method to resolve system message
    // and add it to list as well.
    if ( getCode() != 0 && getCode() > 0 )
      s = VWResolveMessage.getMessageResolver().ResolveVWMessage(this);
    if ( s != null && !s.equals("") )
      vector.addElement( s );
      
    // The system message is resolved whatever the code is, so a record with code 0 can still
    // contribute text.
    s = VWResolveMessage.getMessageResolver().ResolveSystemMessage(this);
    if ( s != null && !s.equals("") )
      vector.addElement( s );

    // Finally, if there is a return code then add to list the return code and
    // return code 2.
    if ( getCode() != 0 && getCode() > 0 )
      vector.addElement( "RC = " + getCode() + "    RC2 = " + getSecondaryCode() );

    return vector;
  }

  //*****************************************************************************
  //
  //  getErrorMessages
  //
  //*****************************************************************************
  public Vector getErrorMsg() {
    // Each record's list from thisGetErrorMsg is appended in chain order, starting from this
    // record.
    Vector vector = new Vector();

    // Walk through linked list and get messages from each record.
    VWRC vwrc = this;
    while ( vwrc != null ) {
      Vector v = vwrc.thisGetErrorMsg();
      if ( v != null ) {
        int size = v.size();
        for ( int i=0 ; i<size ; i++ ) {
          vector.addElement( v.elementAt(i) );
        }
      }
      vwrc = vwrc.next;
    }

    return vector;
  }
  
  /**
   * Same result as getErrorMsg.
   */
  public Vector getErrorMessages() {
      return getErrorMsg();
  }

  //*****************************************************************************
  //
  //  thisHasError
  //
  //*****************************************************************************
  public boolean thisHasError() {
    // Any nonzero code counts, including negative ones, even though thisGetErrorMsg adds no RC
    // line for those. Warnings and message texts play no part here.
    boolean b = false;
    if ( getCode() != 0 )
      b = true;

    return b;
  }

  //*****************************************************************************
  //
  //  resetIfEndOfList
  //
  // Do not care about vw db2 error code 3142 (EndOfList). Reset the return code.
  //
  //*****************************************************************************
  public void resetIfEndOfList() {
    // Check the current record first.
    if ( getCode() == 3142 )
      setCode( 0 );

    // Now walk through the linked list.
    VWRC vwrc = this;
    // The head was already checked above, so the loop advances before testing each record. Only
    // the exact code 3142 is cleared; secondary codes and messages are kept.
    while ( vwrc.next != null ) {
      vwrc = vwrc.next;
      
      if ( vwrc.getCode() == 3142 )
          vwrc.setCode( 0 );
    }
  }
  
  //*****************************************************************************
  //
  //  hasError
  //
  //*****************************************************************************
  public boolean hasError() {
    // Walk through linked list and check if any record in the list has an error.
    boolean b = false;
    // The walk stops at the first record that reports an error.
    VWRC vwrc = this;
    while ( vwrc != null && !b ) {
      b = b || vwrc.thisHasError();
      vwrc = vwrc.next;
    }

    return b;
  }

  //*****************************************************************************
  //
  //  addWarning
  //
  //*****************************************************************************
  public void addWarning( String reason, String SQLState, int vendorCode ) {
    // The constructor is chosen by which arguments are present. A null reason gives a bare warning
    // and discards state and vendorCode. A null SQLState keeps only the reason and discards
    // vendorCode. Otherwise all three are kept.
    SQLWarning warning;
    if ( reason == null )
      warning = new SQLWarning();
    else if ( SQLState == null )
      warning = new SQLWarning( reason );
    else
      warning = new SQLWarning( reason, SQLState, vendorCode );

    // SQLWarning.setNextWarning adds to the end of the chain, so warnings keep the order they were
    // added in.
    if ( firstWarning == null )
      firstWarning = warning;
    else
      firstWarning.setNextWarning( warning );
  }

  //*****************************************************************************
  //
  //  clearWarnings
  //
  //*****************************************************************************
  public void clearWarnings() {
    // Only this record's chain is cleared; later records keep their warnings.
    firstWarning = null;
  }

  //*****************************************************************************
  //
  //  getWarnings
  //
  //*****************************************************************************
  public SQLWarning getWarnings() {
    return firstWarning;
  }

  //*****************************************************************************
  //
  //  thisHasWarning
  //
  //*****************************************************************************
  public boolean thisHasWarning() {
    boolean b = false;
    if ( getWarnings() != null )
      b = true;

    return b;
  }

  //*****************************************************************************
  //
  //  hasWarning
  //
  //*****************************************************************************
  public boolean hasWarning() {
    // Walk through linked list and check if any record in the linked list
    // has a warning.
    boolean b = false;
    // The walk stops at the first record holding at least one warning.
    VWRC vwrc = this;
    while ( vwrc != null && !b ) {
      b = b || vwrc.thisHasWarning();
      vwrc = vwrc.next;
    }

    return b;
  }

  //*****************************************************************************
  //
  //  thisGetWarningMsg
  //
  //*****************************************************************************
  public Vector thisGetWarningMsg() {
    SQLWarning next   = null;
    String     reason = null;
    Vector     vector = new Vector();

    // Walk through linked list and get messages from each warning node.
    SQLWarning firstWarning = this.firstWarning;
    // The local variable shadows the field, so walking it leaves the stored head unchanged. When a
    // warning has no message, for example one from addWarning with a null reason, toString is used
    // so that each warning still gives exactly one entry.
    while ( firstWarning != null ) {
      reason = firstWarning.getLocalizedMessage();
      if ( reason == null ) reason = firstWarning.toString();
      // Append the reason to the result.
      vector.addElement( reason );

      // Walk to next node, if there is one.
      firstWarning = firstWarning.getNextWarning();
    }

    return vector;
  }

  //*****************************************************************************
  //
  //  getWarningMsg
  //
  //*****************************************************************************
  public Vector getWarningMsg() {
    // Warning texts of every record are appended in chain order.
    Vector vector = new Vector();

    // Walk through linked list and get messages from each return code node.
    VWRC vwrc = this;
    while ( vwrc != null ) {
      Vector v = vwrc.thisGetWarningMsg();
      if ( v!= null ) {
        int size = v.size();
        for ( int i=0 ; i<size ; i++ ) {
          vector.addElement( v.elementAt(i) );
        }
      }
      vwrc = vwrc.next;
    }

    return vector;
  }
  
  public Vector getWarningMessages() {
      return getWarningMsg();
  }

  //*****************************************************************************
  //
  //  addMessageText
  //
  //*****************************************************************************
  public void addMessageText( String messageText ) {
    // The list is recreated here because setMessageText may have stored null.
    if ( this.messageText == null )
      this.messageText = new Vector();
    this.messageText.addElement( messageText );
  }

  //*****************************************************************************
  //
  //  thisSetMessageText
  //
  //*****************************************************************************
  public void thisSetMessageText( Vector messageText ){
    // The caller's vector is stored by reference, so later changes on either side, including
    // addMessageText, affect the same object. Null is allowed and reads as no messages.
    this.messageText = messageText;
  }
  
  public void setMessageText( Vector messageText ){
      thisSetMessageText(messageText);
    }
  
  //*****************************************************************************
  //
  //  thisGetMessageText
  //
  //*****************************************************************************
  public Vector thisGetMessageText() {
    return messageText;
  }

  //*****************************************************************************
  //
  //  getMessageText
  //
  //*****************************************************************************
  public Vector getMessageText() {
    // Returns a new vector holding the texts of every record in chain order; the records' own
    // vectors are not exposed.
    Vector vector = new Vector();

    // Walk through linked list and get messages from each return code node.
    VWRC vwrc = this;
    while ( vwrc != null ) {
      Vector v = vwrc.thisGetMessageText();
      if ( v != null ) {
        int size = v.size();
        for ( int i=0 ; i<size ; i++ ) {
          vector.addElement( v.elementAt(i) );
        }
      }
      vwrc = vwrc.next;
    }

    return vector;
  }

  //*****************************************************************************
  //
  //  thisGetMessageText
  //
  //*****************************************************************************
  public String thisGetMessageText( int index )
  {
    // Returns null when this record has no list. An index outside the list makes Vector.elementAt
    // throw, unlike thisGetSQL, which returns null.
    String messageText = null;
    if ( this.messageText != null )
      messageText = (String) this.messageText.elementAt( index );

    return messageText;
  }

  //*****************************************************************************
  //
  //  getMessageText
  //
  //*****************************************************************************
  public String getMessageText( int index ) {
    // The index runs over the combined chain. For example, if this record has 2 texts and the next
    // has 3, index 3 is the next record's second text. The combined vector is rebuilt on every
    // call, and v is never null.
    Vector v = getMessageText();
    String messageText = null;

    if ( v != null )
      messageText = (String) v.elementAt( index );

    return messageText;
  }

  //*****************************************************************************
  //
  //  thisGetMessageTextlen
  //
  //*****************************************************************************
  public int thisGetMessageTextlen() {
    int length = 0;
    if ( messageText != null )
      length = messageText.size();

    return length;
  }

  //*****************************************************************************
  //
  //  getMessageTextlen
  //
  //*****************************************************************************
  public int getMessageTextlen() {
    // Counts the texts of the whole chain by building the combined vector.
    Vector v = getMessageText();
    int    length = 0;

    if ( v != null )
      length = v.size();

    return length;
  }

  //*****************************************************************************
  //
  //  thisHasMessage
  //
  //*****************************************************************************
  public boolean thisHasMessage() {
    boolean b;
    if ( messageText == null || messageText.size() <= 0 )
      b = false;
    else
      b = true;

    return b;
  }

  //*****************************************************************************
  //
  //  hasMessage
  //
  //*****************************************************************************
  public boolean hasMessage() {
    // Walk through linked list and check if any record in the list has a message.
    boolean b = false;
    VWRC vwrc = this;
    while ( vwrc != null && !b ) {
      b = b || vwrc.thisHasMessage();
      vwrc = vwrc.next;
    }

    return b;
  }


  //*****************************************************************************
  //
  //  thisHasAnyMessage
  //
  //*****************************************************************************
  public boolean thisHasAnyMessage() {
    boolean b = false;
    // Combines the three per-record checks; hasAnyMessage below does the same across the chain,
    // with up to three separate walks.
    if ( thisHasError() || thisHasWarning() || thisHasMessage() )
      b = true;

    return b;
  }
  
  //*****************************************************************************
  //
  //  hasAnyMessage
  //
  //*****************************************************************************
  public boolean hasAnyMessage() {
   boolean b   = false;
   if ( hasError() || hasWarning() || hasMessage() )
     b = true;

   return b;
  }

  //*****************************************************************************
  //
  //  addSQL
  //
  //*****************************************************************************
  public void addSQL( String SQL ){
    // The list is recreated here because a Vector setter may have stored null.
    if ( this.SQL == null )
      this.SQL = new Vector();

    this.SQL.addElement( SQL );
  }

  //*****************************************************************************
  //
  //  thisSetSQL
  //
  //*****************************************************************************
  public void thisSetSQL( String SQL ){
    // Earlier statements are discarded. A null string is still stored as an element, which makes
    // the length 1.
    this.SQL = new Vector();
    this.SQL.addElement( SQL );
  }
  
  public void setSQL( String SQL ){
      thisSetSQL(SQL);
    }

  //*****************************************************************************
  //
  //  thisSetSQL
  //
  //*****************************************************************************
  public void thisSetSQL( String[] SQL ){
    // Elements are copied one by one into a new vector, so later changes to the array do not show
    // here. A null array throws NullPointerException.
    this.SQL = new Vector();

    for ( int i=0 ; i<SQL.length ; i++ ) {
      this.SQL.addElement( SQL[i] );
    }
  }
  
  public void setSQL( String[] SQL ){
      thisSetSQL(SQL);
    }

  //*****************************************************************************
  //
  //  thisSetSQL
  //
  //*****************************************************************************
  public void thisSetSQL( Vector SQL ){
    // Stored by reference, as with thisSetMessageText. A null vector makes the length 0 and the
    // getters return null.
    this.SQL = SQL;
  }
  
  public void setSQL( Vector SQL ){
      thisSetSQL(SQL);
  }

  //*****************************************************************************
  //
  //  thisGetSQLV
  //
  //*****************************************************************************
  public Vector thisGetSQLV(){
    return SQL;
  }

  //*****************************************************************************
  //
  //  getSQLV
  //
  //*****************************************************************************
  public Vector getSQLV(){
    // Statements of every record are appended in chain order into a new vector.
    Vector vector = new Vector();

    // Walk through linked list and get messages from each return code node.
    VWRC vwrc = this;
    while ( vwrc != null ) {
      Vector v = vwrc.thisGetSQLV();
      if ( v != null ) {
        int size = v.size();
        for ( int i=0 ; i<size ; i++ ) {
           vector.addElement( v.elementAt(i) );
        }
      }
      vwrc = vwrc.next;
    }

    return vector;
  }

  //*****************************************************************************
  //
  //  thisGetSQL
  //
  //*****************************************************************************
  public String thisGetSQL() {
    // Returns the first statement, or null when there is none.
    return thisGetSQL(0);
  }

  //*****************************************************************************
  //
  //  getSQL
  //
  //*****************************************************************************
  public String getSQL() {
    return getSQL(0);
  }

  //*****************************************************************************
  //
  //  thisGetSQL
  //
  //*****************************************************************************
  public String thisGetSQL( int index ) {
    // The bounds check makes a negative or too-large index return null instead of throwing.
    String SQL = null;
    if ( this.SQL != null && index >= 0 && index < this.SQL.size() )
      SQL = (String) this.SQL.elementAt( index );

    return SQL;
  }

  //*****************************************************************************
  //
  //  getSQL
  //
  //*****************************************************************************
  public String getSQL( int index ) {
    // The index runs over the combined statements of the chain. For example, with 1 statement here
    // and 2 in the next record, index 2 is the next record's second statement.
    Vector v = getSQLV();
    String SQL = null;

    if ( v != null && index >= 0 && index < v.size() )
      SQL = (String) v.elementAt( index );

    return SQL;
  }

  //*****************************************************************************
  //
  //  thisGetSQLlen
  //
  //*****************************************************************************
  public int thisGetSQLlen() {
    int length = 0;
    if ( SQL   != null )
      length = SQL.size();

    return length;
  }

  //*****************************************************************************
  //
  //  getSQLlen
  //
  //*****************************************************************************
  public int getSQLlen() {
    // Counts the statements of the whole chain.
    Vector v = getSQLV();
    int    length = 0;

    if ( v != null )
      length = v.size();

    return length;
  }

  //*****************************************************************************
  //
  //  addContext
  //
  // Add a VWRC record to the end of the linked list of VWRC records. If the
  //     next VWRC pointer is not null then walk the list to find the end and add
  //     the new record.
  //
  //*****************************************************************************
  public void addContext( VWRC vwrc ) {
    // Null is ignored. Only the tail's next link is set, so vwrc brings its own followers along.
    // vwrc must not already be reachable from this record; otherwise the links form a cycle and
    // every list walk never ends.
    if ( vwrc == null )
      return;
    if ( next == null )
      next = vwrc;
    else {
      VWRC vwrc2 = this;
      while ( vwrc2.next != null ) {
        vwrc2 = vwrc2.next;
      }
      vwrc2.next = vwrc;
    }
  }

  //*****************************************************************************
  //
  //  MGetConnectionPoolManager
  //
  //*****************************************************************************
  @Override
public CommonConnectionPoolManager MGetConnectionPoolManager( String user ){
    // Overrides the Context method and always returns null, so this class supplies no pool manager
    // for any user.
    return null;
  }

  //*****************************************************************************
  //
  //  toString
  //
  //*****************************************************************************
  @Override
public String toString() {
    // Each combined error message is preceded by a space, giving a leading space. For example,
    // ["A", "RC = 5    RC2 = 0"] becomes " A RC = 5    RC2 = 0". With no messages at all, the
    // decimal code is returned, such as "0".
    String s = "";
    Vector v = getErrorMsg();

    if ( v != null ) {
      int size = v.size();
      for ( int i=0 ; i<size ; i++ ) {
        s = s + " " + v.elementAt(i);
      }
    }

    if ( s.length() == 0 )
      s = getCode() + "";

    return s;
  }

	public void destroy()
	{
		// Releases the native peer on demand. finalize also calls peerFinalize when the object is
		// collected.
		peerFinalize();
	}

	protected void finalize() throws Throwable 
	{
		super.finalize();
		peerFinalize();
	}

}
