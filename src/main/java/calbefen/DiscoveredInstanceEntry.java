package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/************************************************************************/
/* The class DiscoveredInstanceEntry contains data about instance found */
/* by discovery (dasdiscover), and is used by ListInstanceDialog to     */
/* populate the GUI.                                                    */
/*                                                                      */
/* Parameters:                                                          */
/*    1. instance -- name of the instance found by dasdiscover          */
/*    2.  protocol id -- communication protocols supported              */
/*    3.  localInstance -- local instance name, if mapped to local node */
/*    4.  symDestName -- symbolic destination name for SNA              */
/*    5.  securityType -- security type for a connection using Named    */
/*          Pipe                                                        */
/*    6.  fileServer  -- name of file server or location of NetWare     */
/*    7.  objectName  -- object name of the NetWare server              */
/*    8.  adapter     -- NetBIOS adapter number                         */
/*    9.  networkId   -- network id                                     */
/*    10. hostName    -- DB2 TCP/IP host name                           */
/*    11. serviceName -- port number or equivalent service name         */
/*    12. computerName-- Windows NT/95 computer name                    */
/*    13. ipAddress   -- IP adress                                      */
/*    14. nodeType    -- node type                                      */
/*    15. instanceName -- discovered instance name                      */
/*                                                                      */
/* Public Interface summary:                                            */
/*                                                                      */
/* DiscoveredInstanceEntry (DB2Message message)                         */
/* DiscoveredInstanceEntry(DiscoveredInstanceEntry discoveredInstance)  */
/* String getName()                                                     */
/* int getProtocols()                                                   */
/* boolean isLocal()                                                    */
/* String getLocalInstance()                                            */
/* String getSymDestName()                                              */
/* short getSecurityType()                                              */
/* String getFileServer()                                               */
/* String getObjectName()                                               */
/* short getAdapter()                                                   */
/* String getNetworkId()                                                */
/* String getHostName()                                                 */
/* String getServiceName()                                              */
/* String getComputerName()                                             */
/* String getInstanceName()                                             */
/* String getNodeType()                                                 */
/* String getIPAddress()                                                */
/* String getProtocolName()                                             */
/*                                                                      */
/*                                                                      */
/************************************************************************/

public class DiscoveredInstanceEntry {

    /************************************************************************/
    /* Data member declarations                                             */
    /************************************************************************/

    private String              instance;
    /**
     * The single PROTOCOL_ values from DiscoveredAdminInstance are what getProtocolName can name.
     */
    private int                 protocols;
    private String              localInstance;
    private String              symDestName;
    /**
     * Narrowed from the int sent in the message, keeping only the low 16 bits.
     */
    private short               securityType;
    private String              fileServer;
    private String              objectName;
    private short               adapter;
    private String              networkId;
    private String              hostName;
    private String              serviceName;
    private String              ipAddress;
    private String              computerName;
    /**
     * Read from the message separately from instance. The copy constructor keeps the two apart.
     */
    private String              instanceName;
    private String              nodeType;
    
    /************************************************************************/
    /* Constructors                                                         */
    /************************************************************************/


    DiscoveredInstanceEntry(DiscoveredInstanceEntry discoveredInstance) {
       // Copies every field through its getter. A field added to the message constructor must also
       // be copied here, or copies will lose it.
       CommonTrace trc = new NavTrace(this, "DiscoveredInstanceEntry(DiscoveredInstanceEntry)");
       instance = discoveredInstance.getName();
       protocols = discoveredInstance.getProtocols();
       localInstance = discoveredInstance.getLocalInstance();
       symDestName = discoveredInstance.getSymDestName();
       securityType = discoveredInstance.getSecurityType();
       fileServer = discoveredInstance.getFileServer();
       objectName = discoveredInstance.getObjectName();
       adapter = discoveredInstance.getAdapter();
       networkId = discoveredInstance.getNetworkId();
       hostName = discoveredInstance.getHostName();
       serviceName = discoveredInstance.getServiceName();
       ipAddress = discoveredInstance.getIPAddress();
       computerName = discoveredInstance.getComputerName();
       instanceName = discoveredInstance.getInstanceName();
       nodeType = discoveredInstance.getNodeType();
       trc.x();
    }

    DiscoveredInstanceEntry (DB2Message msg) {

        // Instance
        CommonTrace trc = new NavTrace(this, "DiscoveredInstanceEntry (DB2Message)");
        // The read order differs from DiscoveredAdminInstance. Protocols come straight after the
        // instance, and the IP address comes before the computer name. The order must match how
        // the message was written, since each read consumes the next field.
        instance = msg.nextAsciiStr();

        // Protocols
        protocols = msg.nextInt();
        // Local Instance
        localInstance = msg.nextAsciiStr();

        // Symbolic Destination Name -- SNA
        symDestName = msg.nextAsciiStr();

        // Security Type
        securityType = (short)msg.nextInt();

        // File Server
        fileServer = msg.nextAsciiStr();

        // Object Name
        objectName = msg.nextAsciiStr();
        // Adapter Number
        adapter = (short)msg.nextInt();
        // Network ID
        networkId = msg.nextAsciiStr();

        // Hostname
        hostName = msg.nextAsciiStr();
        // Service Name
        serviceName = msg.nextAsciiStr();
       // IP address
       ipAddress = msg.nextAsciiStr();

        // Computer name
        computerName = msg.nextAsciiStr();

        // instance name
        instanceName = msg.nextAsciiStr();

        // node type
        nodeType = msg.nextAsciiStr();


        trc.x();
    }

    /************************************************************************/
    /* public methods                                                       */
    /************************************************************************/

    public  String  getName()    { return (instance); }

    public  int     getProtocols()   { return (protocols); }

    /**
     * Only null counts as not local. The content of localInstance is never inspected.
     */
    public  boolean isLocal() {
    CommonTrace trc = new NavTrace(this, "isLocal()");
    boolean result = false;
        if (localInstance != null)
          result= true;
   trc.x(result);       
return result;
        }

    public  String  getLocalInstance() { return (localInstance); }
    
    public  String  getSymDestName() { return (symDestName); }
    public  short   getSecurityType() { return (securityType); }
    public  String  getFileServer() { return (fileServer); }
    public  String  getObjectName() { return (objectName); }
    public  short   getAdapter() { return (adapter); }
    public  String  getNetworkId() { return (networkId); }
    public  String  getHostName() { return (hostName); }
    public  String  getServiceName() { return (serviceName); }
    public  String  getComputerName() { return (computerName); }
    public  String  getInstanceName() { return (instanceName); }
    public  String  getNodeType()    { return (nodeType); }
    public  String  getIPAddress() { return (ipAddress); }
    

    /**
     * Matches exact single values only, so a protocols value with several bits set returns a
     * single space. For example, 3 (NetBIOS plus TCP/IP) gives " ".
     */
    public String getProtocolName() {

       CommonTrace trc = new NavTrace(this, "getProtocolName()");
       String protocolName = null;
       switch (protocols)
        {
               case DiscoveredAdminInstance.PROTOCOL_NETBIOS:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_NETBIOS_NAME;
                        break;
               case DiscoveredAdminInstance.PROTOCOL_TCPIP:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_TCPIP_NAME;
                        break;
               case DiscoveredAdminInstance.PROTOCOL_APPC:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_APPC_NAME;
                        break;
               case DiscoveredAdminInstance.PROTOCOL_IPXSPX:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_IPXSPX_NAME;
                        break;
               case DiscoveredAdminInstance.PROTOCOL_NPIPE:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_NPIPE_NAME;
                        break;
               case DiscoveredAdminInstance.PROTOCOL_LOCAL:
                        protocolName = DiscoveredAdminInstance.PROTOCOL_LOCAL_NAME;
                        break;
               default:
                        // The same single-space fallback as
                        // DiscoveredAdminInstance.getProtocolName, so both classes display unknown
                        // protocols alike.
                        protocolName = " ";
         }
      trc.x(protocolName);
      return (protocolName);
    }
}
