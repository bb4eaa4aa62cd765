/*
 * Reads and writes key/value entries in a named profile on a backend host through the remote
 * requests of BackendServiceObject. getData and putData store their arguments in fields and drive
 * request 453 or 454. buildRequestMessage turns those fields into message parameters: the profile
 * name, the host's tool user ID, the key, and for a write the data. unloadReplyMessage stores the
 * reply's return code and, for a successful read, the value. putObject and getObject add Java
 * serialization and a letter encoding on top, so objects are kept as text values.
 */
package common;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import calbefen.BackendServiceObject;
import calbefen.Host;

import java.io.Serializable;

import navigator.NavTrace;

public class Profile extends BackendServiceObject
{
    private Host              host;
    private String            name;
    private String            key;
    private String            data;
    private int               internalRc;
    /**
     * Profile names; each public constructor picks one of them.
     */
    public  static final String PROFILE_MISC      = "db2misc";
    public  static final String PROFILE_ALERT     = "db2alert";

    //***************** Profile keys **********************
    public static final String PK_ADTOOLS = "bkadtools";
    public static final String PK_BASE    = "bkbase";
    public static final String PK_INFO    = "bkinfo";
    public static final String PK_REPL    = "bkrepl";

    public  static final int   JDBC_CC_AEP_ERROR_READING_PROFILE = -1; /* error reading profile */
    public  static final int   JDBC_CC_AEP_ERROR_WRITING_PROFILE = -2; /* error writing profile */
    public  static final int   JDBC_CC_AEP_NO_DATA_FOUND         = -3; /* no data found */
    public  static final int   JDBC_CC_AEP_DATA_NOT_SAVED        = -4; /* data was not saved */


    private Profile( Host hostIn, String nameIn )
    {
        super( hostIn );
        CommonTrace trace = new NavTrace( this, "Profile" );
        host = hostIn;
        name = nameIn;
        trace.x();
    }

    /**
     * Selects the PROFILE_ALERT profile; the boolean value is never read and only tells this
     * overload apart from the other.
     */
    public Profile( Host hostIn, boolean ignore )
    {
        this( hostIn, PROFILE_ALERT );
    }

    public Profile( Host hostIn )
    {
        this( hostIn, PROFILE_MISC );
    }



    /**
     * Synchronized because key, data and internalRc are shared between the request and reply
     * steps. The reply handler sets data only when the return code is 0, so clearing it first
     * makes any other code return null; the code itself stays available through lastReturnCode.
     */
    public synchronized String getData( String keyIn )
    {
        CommonTrace trace = new NavTrace( this, "getData" );
        key = keyIn;
        data = null;
        driveRemoteRequest( 453, false );
        trace.x();
        return data;
    }


    /**
     * Returns the code taken from the 454 reply, or whatever internalRc already held if no reply
     * updated it.
     */
    public synchronized int putData( String keyIn, String dataIn )
    {
        CommonTrace trace = new NavTrace( this, "putData" );
        key = keyIn;
        data = dataIn;
        driveRemoteRequest( 454, false );
        trace.x( internalRc );
        return internalRc;
    }


    public DB2Message buildRequestMessage( int requestID,
            DB2Message   requestMsg,
            ThreadContext threadContext )
    {
        CommonTrace trace = new NavTrace( this, "buildRequestMessage()" );

        // Reads and writes send the same first three parameters, and a write appends the data; any
        // other request ID leaves the message unchanged.
        if ( requestID == 453 )
        {
            requestMsg.addParam( name );
            requestMsg.addParam( host.getToolUserid() );
            requestMsg.addParam( key );
        }
        else if ( requestID == 454 )
        {
            requestMsg.addParam( name );
            requestMsg.addParam( host.getToolUserid() );
            requestMsg.addParam( key );
            requestMsg.addParam( data );
        }

        trace.x();
        return requestMsg;
    }


    public void unloadReplyMessage( int            requestID,
                                    DB2Message     replyMsg,
                                    ThreadContext  threadContext )
    {
        CommonTrace trace = new NavTrace( this, "unloadRelpyMessage()" );

        if ( requestID == 453 )
        {

            // The return code comes first, and the value string is read only after a zero code.
            internalRc = replyMsg.nextInt();
            if ( internalRc == 0 )
                data = replyMsg.nextAsciiStr();

        }
        else if ( requestID == 454 )
        {
            internalRc = replyMsg.nextInt();
        }
        // The service connection is released after every reply, whichever request it answers.
        freeServiceConnection();
        trace.x();
    }


    /**
     * This is the only way to tell a failed read from an empty one, since getData returns just the
     * value.
     */
    public int lastReturnCode()
    {
        new NavTrace( this, "lastReturnCode" ).x( internalRc );
        return internalRc;

    }


    public synchronized int putObject( String keyIn, Serializable objectDataIn )
    {
        CommonTrace trace = new NavTrace( this, "putObject" );
        int intReturn = 0;
        byte[] serializedObject = serialize( objectDataIn );

        /* send the object data to the Profile put routine */
        int putReturn = putData( keyIn, new String( encode( serializedObject ) ) );

        trace.x( putReturn );
        return putReturn;
    }


    public synchronized Object getObject( String key )
    {
        CommonTrace trace = new NavTrace( this, "getObject" );
        Object readObject = null;
        String objectData = getData( key );
        // Null or empty data, such as the result of a failed read, yields null without trying to
        // deserialize.
        if ( objectData != null && !objectData.equals( "" ) )
            readObject = unSerialize( decode( objectData.getBytes() ) );
        trace.x( String.valueOf( readObject ) );
        return readObject;
    }


    private byte[] serialize( Serializable objectDataIn )
    {
        return CMObjectSerialization.serialize( objectDataIn );
    }

    private Object unSerialize( byte[] serializedObjectDataIn )
    {
        return CMObjectSerialization.unSerialize( serializedObjectDataIn );
    }


    /*
     * Writes each byte as two characters: (byte / 16) + 'A' and (byte % 16) + 'A'
     */
    private byte[] encode( byte[] objectDataIn )
    {
        CommonTrace trace = new NavTrace( this, "encode" );
        // The output is twice the input length. Example: byte 47 gives 47/16 = 2 and 47%16 = 15,
        // written as 'C' and 'P'. Byte -1 gives 0 and -1, written as 'A' and '@', because Java
        // division and remainder keep the sign. Every output character lies between '2' and 'P'.
        byte[] returnString = new byte[objectDataIn.length * 2];

        for ( int x = 0; x < objectDataIn.length; x++ )
        {
            byte lowerHex = (byte)( objectDataIn[x] / 16 );
            byte upperHex = (byte)( objectDataIn[x] % 16 );
            returnString[x * 2] = (byte)( lowerHex + 'A' );
            returnString[x * 2 + 1] = (byte)( upperHex + 'A' );
        }
        trace.x();
        return returnString;
    }


    /*
     * Reverses encode: returnString[i] = (in[i*2] - 'A') * 16 + (in[i*2+1] - 'A')
     */
    private byte[] decode( byte[] objectDataIn )
    {
        CommonTrace trace = new NavTrace( this, "decode" );
        // Example: 'C','P' gives 2*16 + 15 = 47, and 'A','@' gives 0*16 - 1 = -1, so negative
        // bytes come back unchanged. A trailing odd character is dropped by the length/2 loop.
        byte[] returnString = new byte[objectDataIn.length / 2];
        for ( int x = 0; x < objectDataIn.length / 2; x++ )
        {
            byte upperHex = (byte)( objectDataIn[x * 2] - 'A' );
            byte lowerHex = (byte)( objectDataIn[x * 2 + 1] - 'A' );
            returnString[x] = (byte)( ( upperHex * 16 ) + lowerHex );
        }
        trace.x();
        return returnString;
    }
}
