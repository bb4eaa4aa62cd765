package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavStringPool;
import navigator.NavTrace;

/************************************************************************/
/* The class DiscoveredAdminInstance contains data about an admin       */
/* instance found by discovery (dasdiscover), and is used by            */
/* DiscoveredAdminInstanceDialog to populate the GUI, and DASCreateName */
/* Dialog for instance name suggestion.                                 */
/*                                                                      */
/* Parameters:                                                          */
/*    1.  workstation -- remote instance (ul) where cmd. is run         */
/*    2.  remote instance (name of the instance found by dasdiscover)   */
/*    3.  osType      -- operating system(ul) of the remote instance    */
/*    4.  protocol    -- communication protocol of the remote instance  */
/*    5.  symDestName -- symbolic destination name for SNA              */
/*    6.  securityType-- security type for a connection using Named Pipe*/
/*    7.  fileServer  -- name of file server or location of NetWare     */
/*                       server object                                  */
/*    8.  objectName  -- object name of the NetWare server              */
/*    9.  adapter     -- NetBIOS adapter number                         */
/*    10. networkId   -- network id                                     */
/*    11. hostName    -- DB2 TCP/IP host name                           */
/*    12. serviceName -- port number or equivalent service name         */
/*    13. computerName-- Windows NT/95 computer name                    */
/*                                                                      */
/* Public Interface summary:                                            */
/*                                                                      */
/* DiscoveredAdminInstance (DB2Message message)                         */
/* String getWorkstation()                                              */
/* String getServer()                                                   */
/* int getOsType()                                                      */
/* String getOsTypeName()                                               */
/* String getSymDestName()                                              */
/* int getSecurityType()                                                */
/* String getFileServer()                                               */
/* String getObjectName()                                               */
/* short getAdapter()                                                   */
/* String getNetworkId()                                                */
/* String getHostName()                                                 */
/* String getServiceName()                                              */
/* String getComputerName()                                             */
/* int getProtocol()                                                    */
/* int getSupportedProtocols()                                          */
/* String getProtocolName()                                             */
/************************************************************************/

public class DiscoveredAdminInstance{

    /**
     * Every field is filled once by the constructor and never changed afterwards.
     */
    private String                  workstation;
    private String                  remoteInstance;
    private int                     osType;
    private int                     protocol;
    /**
     * The bit set of enabled protocols, built from the PROTOCOL_ values. It is received as an
     * unsigned long but held in an int, so a set top bit shows as a negative number. Bit tests
     * with & still work.
     */
    private int                     ulSupported;
    private String                  symDestName;
    /**
     * Received as an int and narrowed to short.
     */
    private short                   securityType;
    private String                  fileServer;
    private String                  objectName;
    private short                   adapter;
    private String                  networkId;
    private String                  hostName;
    private String                  serviceName;
    private String                  computerName;

    private boolean                 isDiscovered = false;


    // dasdiscover platform types
    public static final int PLATFORM_UNKNOWN     = 0;
    /**
     * These values must match the osType numbers dasdiscover sends. getOsTypeName maps each one to
     * a display name.
     */
    public static final int PLATFORM_OS2         = 1;
    public static final int PLATFORM_DOS         = 2;
    public static final int PLATFORM_WINDOWS     = 3;
    public static final int PLATFORM_AIX         = 4;
    public static final int PLATFORM_NT          = 5;
    public static final int PLATFORM_HP          = 6;
    public static final int PLATFORM_SUN         = 7;
    public static final int PLATFORM_MVS_DRDA    = 8;
    public static final int PLATFORM_AS400_DRDA  = 9;
    public static final int PLATFORM_VM_DRDA     = 10;
    public static final int PLATFORM_VSE_DRDA    = 11;
    public static final int PLATFORM_UNKNOWN_DRDA= 12;
    public static final int PLATFORM_SNI         = 13;
    public static final int PLATFORM_MAC         = 14;
    public static final int PLATFORM_WINDOWS95   = 15;
    public static final int PLATFORM_SCO         = 16;
    public static final int PLATFORM_SGI         = 17;
    public static final int PLATFORM_LINUX       = 18;

    // operating systems names
    public static final String OS_UNKNOWN_NAME      = "Unknown";
    /**
     * Every display name comes from NavStringPool except OS_UNKNOWN_NAME, which is a fixed
     * literal.
     */
    public static final String OS_OS2_NAME          = NavStringPool.get(210);
    public static final String OS_DOS_NAME          = NavStringPool.get(211);
    public static final String OS_WINDOWS_NAME      = NavStringPool.get(212);
    public static final String OS_AIX_NAME          = NavStringPool.get(213);
    public static final String OS_WINDOWS_NT_NAME   = NavStringPool.get(214);
    public static final String OS_HP_NAME           = NavStringPool.get(215);
    public static final String OS_SOLARIS_NAME      = NavStringPool.get(216);
    public static final String OS_MVS_ESA_NAME      = NavStringPool.get(217);
    public static final String OS_OS400_NAME        = NavStringPool.get(218);
    public static final String OS_SQLDSVM_NAME      = NavStringPool.get(219);
    public static final String OS_SQLDSVSE_NAME     = NavStringPool.get(220);
    public static final String OS_SINIX_NAME        = NavStringPool.get(221);
    public static final String OS_MAC_NAME          = NavStringPool.get(222);
    public static final String OS_WINDOWS_95_NAME   = NavStringPool.get(223);
    public static final String OS_SCO_NAME          = NavStringPool.get(224);
    public static final String OS_SGI_NAME          = NavStringPool.get(225);
    public static final String OS_LINUX_NAME        = NavStringPool.get(226);


    // SQL_PROTOCOL_UNKNOWN     0
    // SQL_PROTOCOL_NETBIOS     1
    // SQL_PROTOCOL_TCPIP       2
    // SQL_PROTOCOL_APPC        4
    // SQL_PROTOCOL_IPXSPX      8
    // SQL_PROTOCOL_NPIPE       16
    // SQL_PROTOCOL_LOCAL       32

    public static final int PROTOCOL_UNKNOWN    = 0;
    /**
     * Each value is a distinct power of two, so several can be combined in ulSupported. For
     * example, 18 is TCPIP (2) plus NPIPE (16): 18 & PROTOCOL_TCPIP gives 2, so TCP/IP is enabled,
     * and 18 & PROTOCOL_APPC gives 0.
     */
    public static final int PROTOCOL_NETBIOS    = 1;
    public static final int PROTOCOL_TCPIP      = 2;
    public static final int PROTOCOL_APPC       = 4;
    public static final int PROTOCOL_IPXSPX     = 8;
    public static final int PROTOCOL_NPIPE      = 16;
    public static final int PROTOCOL_LOCAL      = 32;

    // protocol names
    public static final String PROTOCOL_APPC_NAME        = "APPC";
    /**
     * Display names returned by getProtocolName. That method only maps the single PROTOCOL_ values
     * above.
     */
    public static final String PROTOCOL_NETBIOS_NAME     = "NetBios";
    public static final String PROTOCOL_APPN_NAME        = "APPN";
    public static final String PROTOCOL_TCPIP_NAME       = "TCP/IP";
    public static final String PROTOCOL_CPIC_NAME        = "CPIC";
    public static final String PROTOCOL_IPXSPX_NAME      = "IPX/SPX";
    public static final String PROTOCOL_LOCAL_NAME       = "LOCAL";
    public static final String PROTOCOL_NPIPE_NAME       = "NPIPE";
    
    
    
/************************************************************************/
/*                                                                      */
/* This constructor is used to create a DiscoveredAdminInstance object  */
/* using a DB2Message object.                                           */
/*                                                                      */
/* Parameters:                                                          */
/*    1. message - a DB2Message which has the discover data             */
/*                                                                      */
/************************************************************************/
    DiscoveredAdminInstance (
                       DB2Message message) {

       // Fields are read strictly in sequence from the message. The order must match the order
       // they were written, and inserting, removing or reordering a read shifts every later field.
       CommonTrace trc = new NavTrace(this, "DiscoveredAdminInstance");

       // Workstation
       workstation = message.nextAsciiStr();

       remoteInstance = message.nextAsciiStr();

       // The raw platform number is stored. Unknown values are only dealt with in getOsTypeName.
       osType = message.nextInt();

       // A single protocol value, unlike the ulSupported bit set read next.
       protocol = message.nextInt();

       ulSupported = message.nextInt();

       symDestName = message.nextAsciiStr();

       // Sent as an int and narrowed to short, so only the low 16 bits are kept. For example,
       // 65537 becomes 1.
       securityType = (short)message.nextInt();

       fileServer = message.nextAsciiStr();

       objectName = message.nextAsciiStr();

       // Narrowed the same way as securityType. Adapter numbers above 32767 come out negative.
       adapter = (short)message.nextInt();

       networkId = message.nextAsciiStr();

       hostName = message.nextAsciiStr();

       serviceName = message.nextAsciiStr();

       computerName = message.nextAsciiStr();
       trc.x();
    }

/**********************************************************************************/
/* public methods                                                                 */
/**********************************************************************************/

/************************************************************************/
/*                                                                      */
/* This method returns the workstation name.                            */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the workstation name.                                   */
/*                                                                      */
/************************************************************************/
   public  String  getWorkstation()
     { return (workstation); }

/************************************************************************/
/*                                                                      */
/* This method returns the server name.                                 */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the server name.                                        */
/*                                                                      */
/************************************************************************/

   public  String  getServer()
     { return (remoteInstance); }

/************************************************************************/
/*                                                                      */
/* This method returns the operating system type.                       */
/*                                                                      */
/* Returns:                                                             */
/*    int -- the operating system type.                                 */
/*                                                                      */
/************************************************************************/

   public  int  getOsType()
   { return (osType); }

   /**************************************************************/
   /* The following methods return the Strings of the different  */
   /* operating systems, for display into a dialog.              */
   /**************************************************************/

    public String getOsTypeName() {

      // Never returns null. Anything not listed, including 0, falls back to "Unknown".
      CommonTrace trc = new NavTrace(this, "getOsTypeName()");
      String osName = null;

      switch (osType)  {
               case PLATFORM_OS2 :
                        osName = OS_OS2_NAME;
                        break;
               case PLATFORM_DOS:
                        osName = OS_DOS_NAME ;
                        break;
               case PLATFORM_WINDOWS:
                        osName = OS_WINDOWS_NAME;
                        break;
               case PLATFORM_AIX:
                        osName = OS_AIX_NAME;
                        break;
               case PLATFORM_NT :
                        osName = OS_WINDOWS_NT_NAME;
                        break;
               case PLATFORM_HP:
                        osName = OS_HP_NAME;
                        break;
               case PLATFORM_SUN:
                        osName = OS_SOLARIS_NAME;
                        break;
               case PLATFORM_MVS_DRDA:
                        osName = OS_MVS_ESA_NAME;
                        break;
               case PLATFORM_AS400_DRDA:
                        osName = OS_OS400_NAME;
                        break;
               case PLATFORM_VM_DRDA:
                        osName = OS_SQLDSVM_NAME;
                        break;
               case PLATFORM_VSE_DRDA:
                        osName = OS_SQLDSVSE_NAME;
                        break;
               // PLATFORM_UNKNOWN_DRDA shares the unknown name with PLATFORM_UNKNOWN and the
               // default case.
               case PLATFORM_UNKNOWN_DRDA:
                        osName = OS_UNKNOWN_NAME;
                        break;
               case PLATFORM_SNI:
                        osName = OS_SINIX_NAME;
                        break;
               case PLATFORM_MAC:
                        osName = OS_MAC_NAME;
                        break;
               case PLATFORM_WINDOWS95:
                        osName = OS_WINDOWS_95_NAME;
                        break;
               case PLATFORM_SCO:
                        osName = OS_SCO_NAME;
                        break;
               case PLATFORM_SGI:
                        osName = OS_SGI_NAME;
                        break;
               case PLATFORM_LINUX:
                        osName = OS_LINUX_NAME;
                        break;
               default:
                        osName = OS_UNKNOWN_NAME;
         }
      trc.x(osName);  
      return (osName);
    }

/************************************************************************/
/*                                    */
/* This method returns symbolic destination name.                       */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the symbolic destination name.                          */
/*                                                                      */
/************************************************************************/

   public  String  getSymDestName()
     { return (symDestName); }


/************************************************************************/
/*                                           */
/* This method returns security type.                                   */
/*                                                                      */
/* Returns:                                                             */
/*    int -- the security type.                                         */
/*                                                                      */
/************************************************************************/

   public  int  getSecurityType()
     { return (securityType); }


/************************************************************************/
/*                                              */
/* This method returns the file server name.                            */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the file server name.                                   */
/*                                                                      */
/************************************************************************/

   public  String  getFileServer()
     { return (fileServer); }
   
/************************************************************************/
/*                                              */
/* This method returns Netware server object name.                      */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the Netware server object name.                         */
/*                                                                      */
/************************************************************************/

   public  String  getObjectName()
    { return (objectName); }

/************************************************************************/
/*                                        */
/* This method returns NetBIOS adapter number.                          */
/*                                                                      */
/* Returns:                                                             */
/*    short -- the NetBIOS adapter number.                              */
/*                                                                      */
/************************************************************************/

   public  short  getAdapter()
     { return (adapter); }

/************************************************************************/
/*                                                                      */
/*  This method returns network id.                                     */
/*                                                                      */
/* Returns:                                                             */
/*    String -- the network id                                          */
/*                                                                      */
/************************************************************************/

   public  String  getNetworkId()
     { return (networkId); }

/************************************************************************/
/*                                                                      */
/*  This method returns host name of DB2 TCP/IP.  */
/*                                                                      */
/* Returns:                                                             */
/*    String -- host name   */
/*                                                                      */
/************************************************************************/

   public  String  getHostName()
     { return (hostName); }

/************************************************************************/
/*                                                                      */
/*  This method returns the service name (or port number).  */
/*                                                                      */
/* Returns:                                                             */
/*    String -- service name   */
/*                                                                      */
/************************************************************************/

   public  String  getServiceName()
    { return (serviceName); }

/************************************************************************/
/*                                                                      */
/*  This method returns Windows NT/95 computer name of DB2  */
/*                                                                      */
/* Returns:                                                             */
/*    String -- computer name   */
/*                                                                      */
/************************************************************************/

   public  String  getComputerName()
     { return (computerName); }

/************************************************************************/
/*                                                                      */
/*  This method returns the protocol type.  */
/*                                                                      */
/* Returns:                                                             */
/*    int -- protocol type:  */
/*            NetBIOS (1), */
/*            TCP/IP (2),  */
/*            APPC (4),    */
/*            IPX/SPX (8), */
/*            Named Pipe (16), */
/*            LOCAL (32),   */
/*            UNKNOWN (0).  */
/************************************************************************/

   public  int  getProtocol()
     { return (protocol); }

/************************************************************************/
/*                                                                      */
/*  This method returns the ulSupported value.                          */
/*                                                                      */
/* Returns:                                                             */
/*    int ulSupported -- the UNSIGNED LONG value which indicates which  */
/*    protocols the instance has enabled. To extract out the supported */
/*    protocols users must use binary AND (&) operation with one of the */
/*    static variables (e.g., PROTOCOL_TCPIP) to check if the protocol */
/*    is enabled or not; a non-zero result means it is enabled.         */
/*                                                                      */
/************************************************************************/

   public  int  getSupportedProtocols ()
     { return (ulSupported); }

    /**
     * Only exact single protocol values are named. 0, unlisted values and combinations such as 18
     * return a single space rather than null.
     */
    public String getProtocolName()  {

       CommonTrace trc = new NavTrace(this, "getProtocolName()");
       String  protocolName = null;

       switch (protocol)
        {
               case PROTOCOL_NETBIOS:
                        protocolName = PROTOCOL_NETBIOS_NAME;
                        break;
               case PROTOCOL_TCPIP:
                        protocolName = PROTOCOL_TCPIP_NAME;
                        break;
               case PROTOCOL_APPC:
                        protocolName = PROTOCOL_APPC_NAME;
                        break;
               case PROTOCOL_IPXSPX:
                        protocolName = PROTOCOL_IPXSPX_NAME;
                        break;
               case PROTOCOL_NPIPE :
                        protocolName = PROTOCOL_NPIPE_NAME;
                        break;
               case PROTOCOL_LOCAL:
                        protocolName = PROTOCOL_LOCAL_NAME;
                        break;
               default:
                        // A space instead of an empty string or null, so callers can use the
                        // result without a null check.
                        protocolName = " ";
         }
       trc.x(protocolName);  
       return (protocolName);
    }
    
}
