/*
 * Represents one database manager instance in the navigator tree. It is either the local instance
 * or one built from a catalogued node directory entry, and the static getInstances builds the
 * whole instance list for a system. Requests go out over one of three connections: the host
 * attach, this instance's own attach manager, or the system's DAS attach. A
 * JDBC_CC_ExtensionsDriver is given this object and uses buildRequestMessage and
 * unloadReplyMessage, which switch on the same numeric request IDs. Public operations wrap the
 * caller's Context in an InstanceThreadContext and copy its state back with shallowCopy. create,
 * replace and remove change the catalog, and they keep duplicate display names distinct through
 * renameInstanceName.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.DCSDatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContext;
import common.ConnectionOwnerInterface;
import common.ConnectionPoolManager;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.RemoveInterface;
import common.Retryable;
import common.ThreadContext;
import common.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.SatelliteAdminCenterAction;

import perfmon.StopNodeMonitors;

/**
 * Besides being a tree node, the class serves three roles: it fills and reads request messages for
 * the extension driver, it owns its own attach pool as a ConnectionOwnerInterface, and it answers
 * plugin queries.
 */
public class Instance extends DB2UDBObject
                      implements  JDBC_CC_ExtensionsRI,
                                  SQLCODES,
                                  ResultProcessor,
                                  JDBC_CC_ExtensionsI,
                                  Retryable,
                                  ConnectionOwnerInterface,
                                  RemoveInterface,
                                  PluginInfoInterface {
 
    /**
     * Catalog node name of this instance. The local constructor sets it to an empty string, and
     * for that case getNodeName returns the instance name instead.
     */
    private String nodeName;                /* Node name                               */
    /**
     * Name of the instance on the remote side, trimmed when copied from a catalog entry.
     * getInstanceName falls back to the display name when this is null or empty.
     */
    private String remoteInstance;          /* Instance to attach to                  */
    private String protocol;                /* protocol ex : TCPIP, NAMEDPIPE,etc     */
    private String protocolParms;           /* servername=blah,port=12345,etc         */ 
    private String comment;                 /* user comment                            */
    /**
     * Compared as a string. isPartitioned checks "4" and isSatellite checks "5". getInstances
     * treats entries still at "U" as needing their real type read from the instance configuration.
     */
    private String nodeType       = "U";    //unknown node type, 4 = Partitioned, 5 = satellite
    /**
     * Filled once, by the first attach that reports a version. It stays empty until then, so every
     * version check compares against an empty string and answers false until an attach has
     * happened.
     */
    private String attach_version = "";
    private boolean isLocalInstance = false;   //Working with Local Instance = true else false
    /**
     * isSAT caches whether a database named SATCTLDB exists under this instance. isSATStateKnown
     * marks that cache as valid, and resetIsSATStateKnown clears both so the next check scans
     * again.
     */
    private boolean isSAT            = false; //Do we have a control server SATCTLDB ?
    private boolean isSATStateKnown  = false;
    /**
     * Only stored and returned through setLevel and getLevel. The default is the version 5 fix
     * pack 1 code.
     */
    private int     level = V5R0M1;
    /**
     * Selects the parameters of request 288. When true, the host environment text and its
     * DB2INSTANCE value are sent; when false, the system name and this instance's name are sent.
     */
    public  boolean isGetLocal ;
    /**
     * Cached result of the federated configuration parameter read by getDataJoiner. It stays false
     * until a version 7.1 instance triggers a read.
     */
    private boolean dataJoiner = false;
    
    // versions
    public static final int V2           = 0x20000;    // v2, initial release 
    /**
     * The version codes pack version, release and modification into hex digit groups. For example,
     * 0x20102 reads as 2, 01, 02, and 0x50001 reads as 5, 00, 01.
     */
    public static final int V2R1M2       = 0x20102;    // v2 release 1 mod 2
    public static final int V5           = 0x50000;    // v5
    public static final int V5R0M1       = 0x50001;    // version 5 fp1
    
    /**
     * Each string is compared exactly with attach_version. A version string that matches none of
     * them makes every isAtLeastVersion check answer false.
     */
    public static final String VERSION_V5    = "SQL05000";
    public static final String VERSION_V502  = "SQL05020";
    public static final String VERSION_V601  = "SQL06010";
    public static final String VERSION_V701  = "SQL07010";
    
    public static final int AUTHENTICATION_UNKNOWN = -1;
    public static final int AUTHENTICATION_SERVER  = 0;
    public static final int AUTHENTICATION_CLIENT  = 1;
    public static final int AUTHENTICATION_DCS     = 2;
    public static final int AUTHENTICATION_DCE     = 3;
    private DB2System system;
    private NodeDirectoryEntry nodeDirectoryEntry;
    private NodesView nodesWindow;
    private DatabaseDirectory databaseDirectory;
    private DCSDatabaseDirectory dcsDatabaseDirectory;
    private Vector             nodesList = new Vector();
    private Database           databaseFolder;
    private DCSDatabaseFolder  dcsDatabaseFolder;
    private InstanceConfigurationManager configurationManager;
    private InstanceConnectionManager attachManager;
    /**
     * Passed to the InstanceConnectionManager when getAttachManager first creates it. It is not
     * consulted anywhere else in this class.
     */
    private static final int MAX_IDLE_CONNECTIONS = 2;
    public static String DATABASE_CHILDREN = "";     
    
    private GenericObjectVector databases;
    
    private boolean nodeStatusOn = false;

    /**
     * Each constructor raises this count and finalize lowers it, so it counts Instance objects
     * that were created but not yet finalized.
     */
    public static int InstanceCounter;

    // cached Class lookups
    static Class instanceClass;
    static Class databaseFolderClass;
    static Class navObjectClass;
    static Class stringClass;

    public boolean isNodeStatusOn()
    {
        return nodeStatusOn;
    }
    public void setNodeStatus(boolean yesno)
    {
       nodeStatusOn = yesno;    
    }

    /**
     * Runs when the object is collected. It lowers the live count and terminates the attach
     * manager if one was ever created. Any Throwable, including one from super.finalize, is
     * swallowed.
     */
    public void finalize()
    {
        InstanceCounter -= 1;
        try
        {
            if( attachManager != null )
            {
                attachManager.terminate();
                attachManager = null;
            }
            super.finalize();
        }
        catch( Throwable t ) {}
    }

    /**
     * Constant type code reported through PluginInfoInterface. getPluginObjectName pairs it with
     * the full "system - instance" name.
     */
    public int getPluginObjectType()
    {
        return 3;
    }

    public String getPluginObjectName()
    {
        return getFullName();
    }

    /**
     * Builds an instance either from a node directory entry or, when nodeEntry is null, as the
     * local instance. The given name becomes the display name, and the instance is marked as
     * defined and as a non-container.
     */
    public Instance( String remoteInstance, NodeDirectoryEntry nodeEntry, DB2System system )
    {
        CommonTrace ct = new NavTrace(this,"Instance ");

        InstanceCounter += 1;

        this.system = system;

        setName( remoteInstance );
        setDefined( true );

        // The local instance has no catalog entry, so its node name is empty, its node type is
        // read from the database manager configuration, and its protocol and parameter text are
        // taken from the string pool.
        if( nodeEntry == null )
        {
            Context context = new Context();

            isLocalInstance = true;
            setInstanceNodeName("");
            // Asks the configuration manager, which is created here for this object. Errors go
            // into this constructor's own Context and are not reported to the caller.
            nodeType          = getDbmNodeType( context );
            this.remoteInstance = remoteInstance;
            protocol            = NavStringPool.get( 131 );
            // The parameter text is the pool string, an equals sign, and the instance name. For
            // instance INST1 that is the pool text followed by "=INST1".
            protocolParms       = NavStringPool.get( 182 ) + "=" + remoteInstance;
            comment             =  "";
        }
        else
        {
            setInstanceNodeName(nodeEntry.getNodeName());
            nodeType          = nodeEntry.getNodeType();
            this.remoteInstance = nodeEntry.getRemoteInstanceName().trim();
            protocol            = nodeEntry.getProtocolName().trim();
            // A catalogued LOCAL protocol is shown with the same pool text as the local instance.
            // getRemoteInstanceNameOrNull then treats both the same way.
            if( protocol.equals( "LOCAL" ))
            {
                protocol = NavStringPool.get( 131 );
            }

            protocolParms       = system.getProtocolParms( nodeEntry ).trim();
            comment             = nodeEntry.getComment();
        }
        // Null for the local instance. remove and replace read this entry, so they apply to
        // catalogued instances.
        this.nodeDirectoryEntry = nodeEntry;

        if( remoteInstance.trim().equals("") ) NavStringPool.get( 130 );

        setContainer( false );
        ct.x();
    }   //constructor

    /**
     * Bare instance with the fixed name "Worker" and no system. Only methods that do not reach the
     * system field can be used on it.
     */
    public Instance()
    {
        super("Worker");
        setContainer( false );

        InstanceCounter +=1;
    }

    /**
     * Instance with a system and a name but with no catalog data, protocol or node type beyond the
     * defaults.
     */
    public Instance(DB2System sys, String name)
    {
        super( name );
        system = sys;
        InstanceCounter += 1;
    }

    /**
     * Builds the instance list for a system. When the system is local, the local instance comes
     * first, followed by one Instance per node directory entry. Display names are made unique: an
     * entry whose name repeats with the same protocol gets "(node name)", one that repeats only by
     * name gets "(protocol)", and any other entry gets its raw name or, if that is empty, its node
     * name. Entries of unknown type are resolved and recatalogued, and those still unknown add a
     * DBA0102 message to context.
     */
    public static GenericObjectVector getInstances( DB2System system, boolean refresh, Context context )
    {
        // The trace label comes from the cached Class, and the conditional fills instanceClass on
        // the first call.
        CommonTrace ct = new NavTrace( ( (instanceClass != null)
                           ? instanceClass
                           : ( instanceClass = classForName( "calbefen.Instance" ) ) ).getName(), ":getInstances()" );

        GenericObjectVector instances = new GenericObjectVector( "Instance", 5 );
        Vector              nodeDirectoryEntries = null;
        String[]            messageParms = null;
        boolean             names_matched[];
        boolean             protocol_matched[];
        boolean             clobbered[];
        String              messageText = "-1";
        Hashtable    instanceList = new Hashtable();
        boolean      buildingInstanceList = false;
        String       localInstanceName = null;
        String       localInstanceProtocol = null;
        boolean      localInstanceNameMatches=false;
        boolean      localInstanceProtocolMatches=false;
        Instance      localInstance = null;

        // The refresh flag is passed through to the system's node directory read, and the list it
        // returns is indexed in parallel by the three flag arrays below.
        nodeDirectoryEntries = system.getNodeDirectoryEntries( refresh );
        
        // local system
        String localInstanceNameRaw = "";
        // The local instance's key is its DB2INSTANCE value, trimmed and upper-cased. An absent
        // value leaves an empty name, which then only matches catalog entries whose instance name
        // is empty.
        if ( system.isLocal() ) {
            // for local systems add local instance
            // get instance
            if (system.getHost().getDB2INSTANCE() != null)
                localInstanceNameRaw = system.getHost().getDB2INSTANCE().trim();
            Instance localI = new Instance(localInstanceNameRaw,null,system);
            instances.addElement(localI);
            // add local instance to list
            instanceList.put(localInstanceNameRaw.toUpperCase(), localI);
            // assign local instance
            localInstanceName     = localInstanceNameRaw.toUpperCase();
            localInstanceProtocol = "LOCAL";
            localInstance         = localI;
        } // end of local system portion
        
        try
        {
            // Three flags per directory entry, in the same order as nodeDirectoryEntries. They
            // mark that the name is repeated elsewhere, that the name and protocol are both
            // repeated, and that the entry is to be uncatalogued and catalogued again.
            names_matched = new boolean[ nodeDirectoryEntries.size() ];
            protocol_matched = new boolean[ nodeDirectoryEntries.size() ];
            clobbered = new boolean[ nodeDirectoryEntries.size() ];

            for( int z = 0; z < nodeDirectoryEntries.size(); z += 1 )
            {
                names_matched[ z ]    = false;
                protocol_matched[ z ] = false;
                clobbered[ z ]        = false;
            } //endfor

            /*
             * This block of code looks for duplicate instance names and
             * protocols, which decide the display names of the instances.
             */                            
            for( int outerLoop = 0; outerLoop < nodeDirectoryEntries.size(); outerLoop += 1 )
            {
                // Each pair of entries is compared once, because the inner loop starts after the
                // outer index, and a match marks both sides. Names are compared upper-cased and
                // protocols exactly. For example, with INST1/TCPIP, inst1/TCPIP and INST1/NPIPE,
                // all three get the name mark but only the first two get the protocol mark.
                NodeDirectoryEntry entry = (NodeDirectoryEntry) nodeDirectoryEntries.elementAt( outerLoop );
                String currentInstanceName1Raw = DB2System.getInstanceName( entry ).trim();
                String currentInstanceName1 = currentInstanceName1Raw.toUpperCase();
                String protocolName1 = entry.getProtocolName().trim();

                // An unknown, non-DRDA entry on a system with an admin node entry turns on
                // instance discovery below. Once set, the flag stays true for the rest of the
                // loop.
                if( entry.getNodeType().equals( "U" ))
                {
                    if( !entry.isDRDA() )
                    {
                        if( system.getAdminNodeEntry() != null ) 
                        {
                            buildingInstanceList = true;
                        } //endif
                    } //endif
                } //endif

                for( int innerLoop = outerLoop + 1; innerLoop < nodeDirectoryEntries.size(); innerLoop += 1 )
                {
                    NodeDirectoryEntry entry2 = (NodeDirectoryEntry) nodeDirectoryEntries.elementAt( innerLoop );
                    String currentInstanceName2Raw = DB2System.getInstanceName( entry2 ).trim();
                    String currentInstanceName2 = currentInstanceName2Raw.toUpperCase();
                    String protocolName2 = entry2.getProtocolName().trim();

                    if( currentInstanceName1.equals( currentInstanceName2 ) )
                    {
                       names_matched[ outerLoop ] = true;
                       names_matched[ innerLoop ] = true;

                       if( protocolName1.equals( protocolName2 ) )
                       {
                          protocol_matched[ outerLoop ] = true;
                          protocol_matched[ innerLoop ] = true;
                       } //endif
                    } //endif
                }   //inner Loop

            }   //outerLoop

            // check now we have the instance list, whether the local instance matches another instance..
            if ( localInstanceName != null && localInstanceProtocol != null ) {
                // Only for a local system. Any catalogued entry whose upper-cased name equals the
                // local instance name is marked as a name match, and also as a protocol match if
                // its protocol is literally LOCAL. Such an entry then gets a suffix even when no
                // other catalog entry repeats its name.
                for( int z = 0; z < nodeDirectoryEntries.size(); z += 1 ) {
                    NodeDirectoryEntry entry = (NodeDirectoryEntry) nodeDirectoryEntries.elementAt( z );
                    String currentInstanceName1Raw = DB2System.getInstanceName( entry ).trim();
                    String currentInstanceName1 = currentInstanceName1Raw.toUpperCase();
                    String protocolName1 = entry.getProtocolName().trim();
                    // check local
                    if ( currentInstanceName1.equals(localInstanceName) ) {
                        names_matched[ z ] = true;
                        localInstanceNameMatches = true;
                        if ( protocolName1.equals(localInstanceProtocol) ) {
                            protocol_matched[ z ] = true;
                            localInstanceProtocolMatches = true;
                        }
                    }
                }
                // If local instance has a name or protocol match to any catloged instance, set a marker
                if ( localInstanceNameMatches != false || localInstanceProtocolMatches != false ) {
                    // The local instance gets a suffix too, built on its upper-cased name. With
                    // both name and protocol matched it becomes "INST1 (inst1)", because a local
                    // instance's node name is its raw instance name. With only the name matched it
                    // becomes "INST1 (LOCAL)".
                    String markerName = localInstanceName;
                    if ( localInstanceNameMatches != false && localInstanceProtocolMatches != false ) {
                        markerName += ( " (" + localInstance.getNodeName() + ")");
                    } else if ( localInstanceNameMatches != false && localInstanceProtocolMatches == false ) {
                        markerName += ( " (" + localInstanceProtocol + ")");
                    }
                    localInstance.setName(markerName);
                }
            }

            DiscoveredInstanceEntry discoveredEntries[] = null;

            // Discovery runs once for all entries, and only when the flag above was set.
            if( buildingInstanceList == true )
            {
                /*
                 * For tcpip instance duplications, we need to map each
                 * node directory entry to a discovered instance.
                 */
                discoveredEntries = system.getDiscoveredInstances( context );  
                if( discoveredEntries != null )
                {
                    // Each unknown entry that mapInstance matches to a discovered instance is
                    // flagged here, and the final loop below recatalogues it.
                    for( int z = 0; z < nodeDirectoryEntries.size(); z += 1 )
                    {
                        NodeDirectoryEntry entry = (NodeDirectoryEntry) nodeDirectoryEntries.elementAt( z );
                        boolean matchFound = false;
                        if( entry.getNodeType().equals( "U" ) )
                        {
                            matchFound = system.mapInstance( discoveredEntries, entry, entry.getProtocol(), context );
                        } //endif

                        /*
                         * If we found one then set the flag so later we can
                         * uncatalog then recatalog the node. Ajusting the node 
                         * type.
                         */
                        if( matchFound == true ) clobbered[ z ] = true;
                    }  //endfor
                }
                else //couldnt get the instance list
                {
                    // Without a discovery list, the SQL error text, cut at any null character,
                    // replaces the "-1" default. That text goes into every DBA0102 message built
                    // below.
                    if( context.getSQLException() != null )
                    {
                        messageText = MessageDialog.truncateTextAfterNull( context.getSQLException().getMessage() );
                    }
                }
            }  //endif
    
            // Final pass over the entries. It builds one Instance per entry with its display name,
            // fixes unknown node types, recatalogues flagged entries, and reports those that stay
            // unknown.
            for( int z = 0; z < nodeDirectoryEntries.size(); z += 1 )
            {
                String display_name = "";
                NodeDirectoryEntry entry = (NodeDirectoryEntry) nodeDirectoryEntries.elementAt( z );
                String instanceNameRaw = DB2System.getInstanceName( entry ).trim();
                String instanceName    = instanceNameRaw.toUpperCase();

                String systemNodeType  = null;

                // The suffix is chosen from the two flags. With name and protocol repeated the
                // result is "INST1 (NODE1)", using the trimmed catalog node name. With only the
                // name repeated it is "INST1 (TCPIP)". Otherwise the raw name is used, with the
                // raw casing kept.
                if( names_matched[ z ] == true && protocol_matched[z] == true )
                {
                    display_name = new StringBuffer().append(instanceNameRaw)
                                                     .append(" (")
                                                     .append(entry.getNodeName().trim())
                                                     .append(")")
                                                     .toString();
                }
                else if( names_matched[ z ] == true && protocol_matched[ z ] == false )
                {
                    display_name = new StringBuffer().append(instanceNameRaw)
                                                     .append(" (")
                                                     .append(entry.getProtocolName().trim())
                                                     .append(")")
                                                     .toString();
                }
                else if( names_matched[ z] == false )
                {      
                    display_name = instanceNameRaw;
                    if ( display_name.length() == 0 )
                        display_name = entry.getNodeName().trim();
                }
                //Build a instance with the requested name and Node Directory Entry
                Instance instance = new Instance( display_name, entry, system ); 

                instances.addElement( instance );

                // For an unknown, non-DRDA entry, the new instance is asked for its real node
                // type. A known answer with no SQL error in the shared context updates both the
                // instance and the entry, and marks the entry for recataloguing.
                if( entry.getNodeType().equals( "U" ) )
                {
                    if( !entry.isDRDA() )
                    {
                        String instancesNodeType = instance.getDbmNodeType( context ); 
                        if( !instancesNodeType.equals( "U" ) && 
                            context.getSQLException() == null )
                        {

                            instance.setNodeType( instancesNodeType );

                            entry.setNodeType( instancesNodeType );

                            clobbered[ z ] = true;
                        }  //endif
                    }
                }   

                // Uncatalogue followed by catalogue writes the entry back with its updated node
                // type. The catalogue step runs only when the uncatalogue succeeded.
                if( clobbered[ z ] == true )
                {
                    if( system.getHost().uncatalogNode( entry.getNodeName() ) )
                    {
                        system.getHost().catalogNode( entry );
                    } //endif
                } //endif

                // This is checked after the update above, so only entries whose type is still
                // unknown report DBA0102 with the display name and the discovery error text.
                if( entry.getNodeType().equals( "U" ) )
                {
                    if( !entry.isDRDA() )
                    {
                        messageParms = new String[2];
                        messageParms[0] = display_name;
                        messageParms[1] = messageText;

                        Context msgContext = new Context();
                        // Each message gets its own Context, which is appended to the caller's
                        // with addContext. Several entries can therefore report in one call.
                        msgContext.setException( new SQLException( NavMessages.getMsg( "DBA0102", messageParms ),"0",66 ) );

                        context.addContext( msgContext );
                    }  //endif
                }  //endif
            }   //endfor
        }
        catch( Throwable t )
        {
            // Any Throwable ends the processing early. The method still returns the instances
            // built up to that point.
            t.printStackTrace();
        }
        ct.x();
        return instances;
    }   //getInstances

   /**
    * Returns an instance of attach manager. Instantiates an attach manager
    * if necessary.
    *
    * @return InstanceConnectionManager
    */	
    private InstanceConnectionManager getAttachManager()
    {
        // Created on first use with this object passed in both owner positions. Every credential,
        // attach, free and ping call below goes through this single manager.
        if( attachManager == null )
        {
            attachManager = new InstanceConnectionManager( MAX_IDLE_CONNECTIONS, this, this );  
        }
        return attachManager;
    }   //getAttachManager

    /**
     * Returns the instance userid.
     *
     * @return The instance userid.
     */
    public String getObjectUserid()
    {
        return( getAttachManager().getObjectUserid() );
    }

    /**
     * Returns the instance password.
     *
     * @return The instance password.
     */
    public String getObjectPassword()
    {
        return( getAttachManager().getObjectPassword() );
    }

    public String getUserid()
    {
        return( getAttachManager().getUserid() );
    }

    public String getPassword()
    {
        return( getAttachManager().getPassword() );
    }

    /**
     * A null account is ignored and the current credentials are kept.
     */
    public void setUserInfo( UserInfo accountInfo )
    {
        if( accountInfo != null )
        {
            getAttachManager().setAccount( accountInfo ); 
        } //endif
    }

    ///////////////////////////////////////////////////////
   
   /////////////////////Connection Code////////////////////

    public Connection getAttach( int instanceConnectRequest )
    {
        // These overloads create a fresh InstanceThreadContext. The InstanceThreadContext form
        // then keeps any error on this object in lastException and messages.
        return getAttach( new InstanceThreadContext(), instanceConnectRequest );
    }

    public Connection getAttach()
    {
        return getAttach( new InstanceThreadContext() );
    }

    public Connection getAttach( Context context )
    {
        // -1 is the connect request value used whenever the caller gives none.
        return getAttach( context, -1 );
    }

    public Connection getAttach( Context context, int instanceConnectRequest )
    {
        // Wraps the caller's context so the manager can use the node name and record the attached
        // version. shallowCopy then passes errors and state back to the caller.
        InstanceThreadContext threadContext = new InstanceThreadContext( context );

        threadContext.setNodeName( getNodeName() );

        Connection connection = getAttachManager().getConnection( threadContext, instanceConnectRequest );

        // Only the first attach that reports a version stores it; see setAttachedInstanceVersion.
        setAttachedInstanceVersion( threadContext.getAttachedInstanceVersion() );

        context.shallowCopy( threadContext );

        return connection;
    }   //getAttach

    public Connection getAttach( InstanceThreadContext threadContext, int instanceConnectRequest )
    {
        threadContext.setNodeName( getNodeName() );

        Connection connection = getAttachManager().getConnection( threadContext, instanceConnectRequest);

        setAttachedInstanceVersion( threadContext.getAttachedInstanceVersion() );

        // There is no caller Context here, so the outcome is kept on this object. lastException
        // holds the error or null, and messages is replaced with a new list holding the error
        // text, or an empty list when there was none.
        lastException = threadContext.getSQLException();

        messages = new Vector( 1 );

        if( threadContext.getSQLException() != null )
        {
            messages.addElement( threadContext.getSQLException().getMessage() );
        }
        return connection;
    }

    public Connection getAttachInteractive( Context context, boolean useStoredPwd )
    {
        return getAttachInteractive( context, -1, null, useStoredPwd );
    }

    public Connection getAttachInteractive( Context context )
    {
        return getAttachInteractive( context, -1, null, false );
    }

    public Connection getAttachInteractive( Context context, int instanceConnectRequest )
    {
        return getAttachInteractive( context, instanceConnectRequest, null, false );
    }

    public Connection getAttachInteractive( Context context, String[] portNumbers )
    {
        return getAttachInteractive( context, -1, portNumbers, false );
    }

    public Connection getAttachInteractive( Context context, int instanceConnectRequest, String[] portNumbers )
    {
        return getAttachInteractive( context, instanceConnectRequest, portNumbers, false );
    }

    /**
     * Same flow as getAttach(Context, int), but it goes through the manager's interactive path.
     * That path also takes optional port numbers and the checkIfRepeat flag, which default to null
     * and false in the shorter overloads.
     */
    public Connection getAttachInteractive( Context context, int instanceConnectRequest, String[] portNumbers, boolean checkIfRepeat )
    {
        InstanceThreadContext threadContext = new InstanceThreadContext( context );

        threadContext.setNodeName( getNodeName() );

        Connection connection = getAttachManager().getConnectionInteractive( threadContext, instanceConnectRequest, portNumbers, checkIfRepeat );

        setAttachedInstanceVersion( threadContext.getAttachedInstanceVersion() );

        context.shallowCopy( threadContext );

        return connection;
    }   //getAttachInteractive

    public  boolean freeAttach( Connection connectionToFree )
    {
        return getAttachManager().freeConnection( connectionToFree );
    }   //freeAttach

    public  boolean freeAllAttaches()
    {
        return getAttachManager().freeAllConnections();
    }   //freeAllAttaches

    public boolean connectionsBusy()
    {
        return getAttachManager().connectionsBusy();
    }

    /**
     * Called when the account that owns the connections changes. All pooled attaches are freed, so
     * later attaches are built again by the manager. Both UserInfo arguments are read for the
     * trace text.
     */
    public void connectAuthorizationChanged( Context context, UserInfo newOwner, UserInfo oldOwner )
    {
        CommonTrace ct = new NavTrace( this, "connectAuthorizationChanged(context,newUser,oldUser)");

         ct.write( new StringBuffer().append( "Free connections owned by ")
                                  .append( oldOwner.getUserid() )
                                  .append( " new connections owner is " )
                                  .append( newOwner.getUserid() )
                                  .toString() );

         getAttachManager().freeAllConnections();

        ct.x();
        return;
    }

    public Connection buildConnection( Context context, UserInfo accountInfo, int instanceConnectRequest )
    {
        return null;
    }

    public int pingConnection( Context context, UserInfo accountInfo, int instanceConnectRequest )
    {
        return getAttachManager().pingConnection( context, accountInfo, instanceConnectRequest );
    }

  //////////////////////////////////////////////////////////

   private DatabaseDirectory getDbDirectory()
   {
     // Created empty on first use. getDatabaseDirectory(boolean, Context) fills it from the
     // server.
     if( databaseDirectory == null )
     {
         databaseDirectory = new DatabaseDirectory();
     }
     return databaseDirectory;
   }

   /**
    * Returns the cached directory without reading it, so the result may be null. replace and
    * remove call it right after a forced read.
    */
   private DatabaseDirectory getDatabaseDirectory()
   {
       return databaseDirectory;
   }

   public DatabaseDirectory getDatabaseDirectory( Context context )
   {
       return getDatabaseDirectory(false,context);
   }

   /**
    * Reads this instance's database directory through the host attach, not this instance's attach,
    * and passes nodeName as the catalog node. A read happens when forced or when nothing is
    * cached, and an SQL error goes into context. If the attach fails and nothing was cached, the
    * result is null.
    */
   public DatabaseDirectory getDatabaseDirectory( boolean forceRefresh, Context context )
   {
       if( ( forceRefresh == true ) || ( databaseDirectory == null ) )
       {       
           Connection connection = getHost().getAttach( context );

           if( connection != null )
           {
               try
               {
                   getDbDirectory().get(connection, nodeName );
               }
               catch( SQLException e )
               {
                   context.setException( e );
               }
           }

           // Called whether or not an attach was obtained.
           getHost().freeAttach( connection );
       }
       return databaseDirectory;
   }

   private DCSDatabaseDirectory getDCSDbDirectory()
   {
     if( dcsDatabaseDirectory == null )
     {
         dcsDatabaseDirectory = new DCSDatabaseDirectory( this );
     }
     return dcsDatabaseDirectory;
   }

   public DCSDatabaseDirectory getDCSDatabaseDirectory( Context context )
   {
       return getDCSDatabaseDirectory(false,context);
   }

   /**
    * Same pattern as getDatabaseDirectory, except that the DCS directory read takes no node name
    * and the directory object is created with this instance.
    */
   public DCSDatabaseDirectory getDCSDatabaseDirectory( boolean forceRefresh, Context context )
   {
       if( ( forceRefresh == true ) || ( dcsDatabaseDirectory == null ) )
       {       
           Connection connection = getHost().getAttach( context );

           if( connection != null )
           {
               try
               {
                   getDCSDbDirectory().get( connection );
               }
               catch( SQLException e )
               {
                   context.setException( e );
               }
           }
           getHost().freeAttach( connection );
       }
       return dcsDatabaseDirectory;
   }

    public String getHostName()
    {
        return getHost().getName();
    }

    public DB2System getSystem()
    {
        return system;
    }

    public Host getHost()
    {
        return( getSystem().getHost() );
    }   //getHost

    public NodeDirectoryEntry getNodeDirectoryEntry()
    {
        return nodeDirectoryEntry;
    }

    public String getDBName()
    {
        return "";
    }

    public Database getDatabase()
    {
        return null;
    }

    public void setDatabase( Database database )
    {
        return;
    }

    /**
     * Example: system short name HOSTA and name INST1 give "HOSTA - INST1". The same text serves
     * as plugin object name and as object type.
     */
    public String getFullName()
    {
        return new StringBuffer().append(getSystem().getShortName())
                                 .append(" - ")
                                 .append(getName())
                                 .toString();
    }

    public void setNodeType( String type )
    {
        nodeType = type;
    }

    /**
     * Prefers the remote instance name. Without one, it takes the display name up to the character
     * before '('. For example, "INST1 (NODE1)" has '(' at index 6, so substring(0, 5) gives
     * "INST1" and drops the space. A name with no '(' is returned whole.
     */
    public String getInstanceName()
    {
        String remoteInstance = getRemoteInstance();
        String name = null;
        int    pos = 0;

        if( remoteInstance != null )
        {
            remoteInstance.trim();
        } //endif

        if( remoteInstance == null || remoteInstance.equals("") ) 
        {
           name = getName();

           pos = name.indexOf( '(' );

           if( pos > 0)
           {
             name = name.substring( 0, pos -1 );
           } //endif
           remoteInstance = name;
        } //endif

        return remoteInstance;
    }

    /**
     * Returns null for a local instance. Otherwise, a protocol other than the pool-131 text (the
     * text shown for LOCAL catalog entries) gives the remote instance name, and that text gives
     * getInstanceName. A result that trims to empty becomes null.
     */
    public String getRemoteInstanceNameOrNull()
    {
        String remote_instanceName = null;

        if( !isLocal() )
        {
            if( !getProtocol().equals( NavStringPool.get( 131 ) ) )
            {
                remote_instanceName = getRemoteInstance().trim();
            }
            else
            {
                remote_instanceName = getInstanceName().trim();
            } //endif
        } //endif
        if (remote_instanceName != null && remote_instanceName.equals("") )
            remote_instanceName = null;

        return( remote_instanceName );
    }

    /**
     * Local instances have no catalog node, so their trimmed instance name serves as the node
     * name. Catalogued instances use the trimmed nodeName field.
     */
    public String getNodeName()
    {
        CommonTrace ct = new NavTrace(this, "getNodeName()");
        String result = null;
        if( isLocalInstance ) {
            result = getInstanceName().trim();
        }
        else
        {
            result = getInstanceNodeName().trim();
        }
        ct.x(result);
        return result;
    }

    public Vector getNodesList(Context errorContext)
    {
        return getNodesList( false, errorContext );
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel() { return level; }

    /**
     * Keeps the first value only. Once attach_version is non-empty, later attaches leave it
     * unchanged, even when they reach a different server version.
     */
    protected void setAttachedInstanceVersion( String value )
    {
        if( attach_version.length() == 0 )
        {
            attach_version = value;
        }
    }

    /**
     * For a defined instance, this triggers obtainDetails once so that an attach can fill
     * attach_version. Later calls return the stored value.
     */
    public String getAttachedVersion( Context context )
    {
        if (isDefined() && !gotDetails) {
            obtainDetails(context);
        }
        return attach_version;
    }

    /**
     * The Context built here is not handed back to the caller, so errors from the implicit attach
     * are not seen outside.
     */
    public String getAttachedVersion() 
    {
        return getAttachedVersion(new Context(null));
    }

    public boolean isVersion52()
    {
        return getAttachedVersion().equals(VERSION_V502) ? true : false;
    }

    /**
    * returns true if this expression applies to version 5.0 and 5.2
    */
    public boolean isAtMostVersion52()
    {
        // True only when the version is exactly SQL05000 or SQL05020.
        return ( (getAttachedVersion().equals(VERSION_V5)) ||
               (isVersion52()) ) ? true : false;
    }

    /**
    * returns true if this expression applies to version 5 and up
    */
    public boolean isAtLeastVersion5()
    {
        // The checks form a chain. At least 5 means V5 or at least 5.2; at least 5.2 means V502 or
        // at least 6; at least 6 means V601 or V701. For example, "SQL06010" answers true for
        // isAtLeastVersion5, 52 and 6, but false for isVersion52 and isAtLeastVersion71.
        return ( (getAttachedVersion().equals(VERSION_V5)) ||
               (isAtLeastVersion52()) ) ? true : false;
    }

    /**
    * returns true if this expression applies to version 5.2 and up
    */
    public boolean isAtLeastVersion52()
    {
        return ( (getAttachedVersion().equals(VERSION_V502)) ||
               (isAtLeastVersion6()) ) ? true : false;
    }

    /**
    * returns true if this expression applies to version 6 and up ( so version 6.x or 7.x levels).
    */
    public boolean isAtLeastVersion6()
    {
        return isAtLeastVersion6(new Context(null));
    }
 
    /**
    * returns true if this expression applies to version 6 and up ( so version 6.x or 7.x levels).
    */
    public boolean isAtLeastVersion6(Context context)
    {
        // Only this step passes the caller's context to getAttachedVersion; isAtLeastVersion71
        // uses a Context of its own.
        return ( (getAttachedVersion(context).equals(VERSION_V601)) ||
               (isAtLeastVersion71()) ) ? true : false;
    }

    /**
    * returns true if this expression applies to version 7 and up ( so version 7.x levels).
    */
    public boolean isAtLeastVersion71()
    {
        return ( getAttachedVersion().equals(VERSION_V701) ) ? true : false;
    }

    public void obtainDetails()
    {
        obtainDetails(new Context(null));
    }

    /**
     * On non-DRDA systems this attaches once per object and frees the connection right away; the
     * attach is only there to record the server version. setTypeFromInstance runs on every call,
     * even when the details were already loaded.
     */
    public void obtainDetails(Context context)
    {
        CommonTrace ct = new NavTrace(this, "obtainDetails()");

        if (!gotDetails ) {
            if (context == null)
            {
                context = new Context();
            }
            // Set before attaching, so a failed attach is not attempted again by later calls.
            gotDetails = true;
            if ( !(getSystem().isSystemDRDA()) ) {
                freeAttach( getAttach( context ) );
            }
        }

        getSystem().setTypeFromInstance(this,new Context(null));
        ct.x();
    }

    public void setInstanceNodeName(String name)
    {
        this.nodeName = name;
    }

    public String getInstanceNodeName()
    {
        return nodeName;
    }

    public void setRemoteInstance( String name )
    {
        remoteInstance = name;
    }

    public String getRemoteInstance()
    {
        return( remoteInstance );
    }

    public void setProtocol( String protocol )
    {
        this.protocol = protocol;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocolParms( String protocolParms )
    {
        this.protocolParms = protocolParms;
    }

    public String getProtocolParms()
    {
        return protocolParms;
    }

    public void setComment( String comment )
    {
        this.comment = comment;
    }

    public String getComment()
    {
        return comment;
    }

    public boolean isPartitioned()
    {

        boolean PartNode = false;
        if (nodeType.equals("4"))
            PartNode = true;
        return PartNode;

    }

    public boolean isSatellite()
    {
        return(nodeType.equals("5"));
    }


    private boolean isSatelliteControlServer()
    {
        // Computed once. It scans this instance's databases for one named exactly SATCTLDB, and
        // getDatabases(false) may build the folders and read the directory on first use. setIsSAT
        // does not mark the state as known, so a later call here recomputes the value and replaces
        // whatever setIsSAT stored.
        if( isSATStateKnown != true )
        {
            isSAT = false;
            GenericObjectVector dbs = getDatabases( false );

            if( (dbs != null ) && ( dbs.size() > 0 ) )
            {
                for( int z = 0; z < dbs.size(); z += 1 )
                {
                    Database db = (Database) dbs.elementAt(z);

                    if( db.getDBName().equals("SATCTLDB") )
                    {
                        isSAT = true;
                        break;
                    }
                } //endfor
            } //endif
       
            isSATStateKnown = true;
        } //endif

        return( isSAT );
    }

    public void setIsSAT( boolean answer )
    {
        isSAT = answer;
    }

    public void resetIsSATStateKnown()
    {
        isSATStateKnown = false;
        isSAT           = false;
    }

    public boolean isLocal()
    {
        return isLocalInstance;
    }

    public void setLocalInstance( boolean yesno )
    {
        isLocalInstance = yesno;
    }   //setLocalInstance

    public boolean isDasInstance()
    {
        boolean answer = false;

        // Identity comparison: true only if this is the same object the system holds as its DAS
        // instance.
        if( this == getSystem().getDASInstance() )
        {
            answer = true;
        } //endif

        return answer;
    }   //isDasInstance

    private InstanceConfigurationManager getConfigurationManager()
    {
        // Created lazily for this instance. All configuration reads and updates below delegate to
        // it.
        if(configurationManager == null )
        {
            configurationManager = new InstanceConfigurationManager( this );
        }

        return configurationManager;
    }

    public int getAuthentication()
    {
        // Overloads without a Context create a new one, so any error they hit is not returned to
        // the caller.
        return getAuthentication( new Context() );
    }

    public int getAuthentication( Context context )
    {
        return getConfigurationManager().getAuthentication( context );
    }

    public String getDbmNodeType( Context context )
    {
        return getConfigurationManager().getDbmNodeType( context );
    }

    public GenericObjectVector getConfigurationCategory(String category)
    {
        return( getConfigurationManager().getConfigurationCategory(category) );
    }

    public PredefinedFilter[] getConfigurationFilters(String category)
    {
        return( getConfigurationManager().getConfigurationFilters(category) );
    }

    public boolean loadConfigurationParms( Context context )
    {
      return( getConfigurationManager().loadConfigurationParms( context ) );
    }

    public boolean updateConfigurationParms()
    {
      return( updateConfigurationParms( new Context() ) );
    }

    public boolean updateConfigurationParms( Context context )
    {
      return( getConfigurationManager().updateConfigurationParms( context ) );
    }

    public Vector getConfigurationParms(Vector names)
    {
      return( getConfigurationParms( names, new Context() ) );
    }

    public Vector getConfigurationParms(Vector names, Context context)
    {
      return( getConfigurationManager().getConfigurationParms( names, context ) );
    }

    public boolean updateConfigurationParms(Vector updateCmds)
    {
      return( updateConfigurationParms( updateCmds, new Context() ) );
    }

    public boolean updateConfigurationParms(Vector updateCmds, Context context)
    {
      return( getConfigurationManager().updateConfigurationParms( updateCmds, context ) );
    }

    public Vector getConfigurationDefaults(Vector names)
    {
      return( getConfigurationDefaults( names, new Context() ) );
    }

    public Vector getConfigurationDefaults(Vector names, Context context)
    {
      return( getConfigurationManager().getConfigurationDefaults( names, context ) );
    }

    public GenericObjectVector getChildren( String treeName,
                                            boolean refresh,
                                            Context context )
    {
       GenericObjectVector tempVector = null;

       // The tree name is matched case-insensitively against DATABASES and DCSDATABASES. Any other
       // name returns null.
       if( treeName.equalsIgnoreCase("DATABASES") )
       {
        tempVector = getDatabases( refresh, context );
       } //endif

       if( treeName.equalsIgnoreCase("DCSDATABASES") )
       {
        tempVector = getDCSDatabases( refresh, context );
       } //endif

       return tempVector;
    }

   /**
    * Builds the database folder and, except on satellites, the DCS database
    * folder as the children of this instance.
    *
    * @param filterCriteria    DbObject used to determine object filter attributes.
    * @param retryable         Retryable is an interface used to kickoff a Listener dialog
    *
    */
    public Context loadChildren( NavFilterCriteria filterCriteria,
                                 Retryable         retryable )
    {
        // Rebuilds the folders on every call and replaces the earlier folder objects. DRDA systems
        // get a DRDADatabaseFolder. The returned Context is new, and nothing in this method sets
        // an error on it.
        Context    context        = new Context();
        Vector     children  = new Vector();

        if ( getSystem().isSystemDRDA() ) {
            databaseFolder = new DRDADatabaseFolder( this, NavStringPool.get( 106 ) );
        }
        else {
            databaseFolder = new DatabaseFolder( this, NavStringPool.get( 106 ) );
        }
        databaseFolder.setParentTreeObject( this );
        children.addElement( databaseFolder );

        // Do not add the DCS folder to satellites
        if( !isSatellite() ) {
            // Satellites skip this step, so dcsDatabaseFolder keeps whatever it held before, which
            // is null if it was never built.
            dcsDatabaseFolder = new DCSDatabaseFolder( this, NavStringPool.get( 127 ) );
            dcsDatabaseFolder.setParentTreeObject( this );
            children.addElement( dcsDatabaseFolder );
        }
        // An existing collection keeps its identity and only swaps its contents. The first call
        // creates the collection and names DatabaseFolder as its class.
        if ( objCollection != null ) {
            objCollection.setVectorContents( children );
        } else {
            objCollection = new GenericObjectCollection( children, context, this );
            objCollection.setClassname(((databaseFolderClass != null) ? databaseFolderClass
                                                      : (databaseFolderClass = classForName("calbefen.DatabaseFolder"))).getName());
        } //endif
               
        return context;            
    }   //loadChildren

    public GenericObjectVector getDatabases( boolean refresh )
    {
       return( getDatabases( refresh, new Context() ) );
    }

    public GenericObjectVector getDatabases( boolean refresh, Context context )
    {
        GenericObjectVector objects = null;

        // Folders are built when none exist or when refresh is requested. The refresh flag is also
        // passed on to the folder's own child read.
        if ( objCollection == null || refresh ) {
            loadChildren( null, null );
        }

        if ( databaseFolder != null ) {
            // Returns null when no database folder exists.
            objects = databaseFolder.getChildren(null, null, refresh, context).getVector();
        }
        return( objects );
    }

    private GenericObjectVector getDCSDatabases( boolean refresh, Context errorContext )
    {
        GenericObjectVector objects = null;

        if ( objCollection == null || refresh ) {
            loadChildren( null,  null );
        }
        
        if ( dcsDatabaseFolder != null ) {
            objects = dcsDatabaseFolder.getChildren(null,null,refresh,errorContext).getVector();
        }

        return( objects );
    }

    public Database getDatabase( String name )
    {
        CommonTrace ct = new NavTrace( this, "getDatabase(name)");
        Database database = null;
        GenericObjectVector objects = getDatabases(false);

        // Linear scan comparing trimmed names case-sensitively. If several match, the last one
        // wins, and null means none matched. Objects that are not Database are skipped.
        if( objects.size() > 0 )
        {
            for( int z = 0; z < objects.size(); z += 1 )
            {
                if( objects.elementAt(z) instanceof Database )
                {
                   if( ( (Database) objects.elementAt(z)).getName().trim().compareTo( name.trim() ) == 0 )
                   {
                        database = (Database) objects.elementAt(z);
                   } //endif
                } //endif
            } //endfor
        } //endif
        ct.x();
        return database; 
    }

    public Database getDatabaseWithAlias( String name )
    {
        CommonTrace ct = new NavTrace( this,"getDatabaseWithAlias", name );
        Database database = null;
        GenericObjectVector objects = getDatabases(false);

        if( objects.size() > 0 )
        {
            String dbAlias = "";
            for( int z = 0; z < objects.size(); z += 1 )
            {
                if( objects.elementAt(z) instanceof Database )
                {
                   // An empty alias falls back to the database name, so a database catalogued
                   // without an alias is found by its name.
                   dbAlias = ( (Database) objects.elementAt(z)).getAlias().trim();
                   if (dbAlias.equals("") )
                       dbAlias = ( (Database) objects.elementAt(z)).getName().trim();

                   if( dbAlias.equals( name.trim() ) )
                   {
						database = (Database) objects.elementAt(z);
                   } //endif
                } //endif
            } //endfor
        } //endif

        ct.x();
        return database; 
    }

    public boolean refresh()
    {
        // Forces a directory reread and then reloads the database folder. databaseFolder is used
        // directly, so loadChildren must have run before this.
        getDatabaseDirectory( true, new Context() );
        databaseFolder.loadChildren( null, null );

        return super.refresh();
    }

    public boolean create( NodeDirectoryEntry nodeEntry, Context context )
    {
        // Catalogues nodeEntry and, on success, adopts it. It sets the node name, renames
        // duplicates, copies the catalog fields, reads the database directory and adds itself to
        // its parent's collection. Admin node entries are catalogued and take part in renaming,
        // but are not adopted. Returns true when context holds no SQL exception.
        CommonTrace ct = new NavTrace( this, "create(NodeDirectoryEntry,Context)");

        String protocolName = "";
        //make target catalog the current instance
	
	getHost();  //Force the host path

        // getHost() above runs first. The catalogue call itself goes through the single Host
        // object, not through the system's host.
        Host.getSingleInstance().catalogNode( nodeEntry, context );

        if( context.getSQLException() == null )
        {
            protocolName = "";

            // Protocol code 6 is shown with the same pool text as the local protocol. Every other
            // code uses the entry's trimmed protocol name.
            if( nodeEntry.getProtocol() == 6 )
            {
                protocolName = NavStringPool.get( 131 );
            }
            else
            {
                protocolName = nodeEntry.getProtocolName().trim();
            } //endif

           // The node name is set before renaming, so renameInstanceName can append it if the name
           // collides with another instance.
           if( nodeEntry.isAdminNode() != true )
           {
              setInstanceNodeName( nodeEntry.getNodeName().trim() );
           } //endif

           // With a null target, duplicates are found by this instance's current name, compared
           // upper-cased.
           renameInstanceName( getName(), null, protocolName );

           if( nodeEntry.isAdminNode() != true )
           {
              isDefined    = true;
              nodeDirectoryEntry = nodeEntry;
              setInstanceNodeName( nodeEntry.getNodeName().trim() );
              remoteInstance    = nodeEntry.getRemoteInstanceName().trim();
              protocol          = protocolName;
              protocolParms     = getSystem().getProtocolParms(nodeEntry).trim();
              comment           = nodeEntry.getComment();
              // Marks the details as loaded, so later version checks do not attach just to get
              // them.
              gotDetails        = true;
              getDatabaseDirectory( true, context );

              if ( getParentTreeObject() != null ) {
                  ((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
              }
           } //endif
       } //endif
       ct.x(context.getSQLException() == null);
       return( ( context.getSQLException() == null ) );
    }

    public boolean replace( NodeDirectoryEntry new_entry, Context context )
    {
        // Replaces the catalog entry. It uncatalogues the current node (or the admin node),
        // catalogues new_entry, renames duplicates and copies the new values. If uncatalogue or
        // catalogue fails, the previous entry is catalogued again. Returns context.apiOk() after
        // the last step that ran.
        boolean success    = false;
        boolean continuing = false;
        String protocolName = "";
        String nodeName = "";
        CommonTrace ct = new NavTrace( this,"replace()");

        // Admin entries are addressed by the system's admin node name; all others by this
        // instance's node name.
        if( new_entry.isAdminNode() == true )
        {
            nodeName = system.getAdminNodeName().trim();
        }
        else
        {
           nodeName = getInstanceNodeName().trim();
        } //endif
        getHost().uncatalogNode( nodeName, context );

        continuing = context.apiOk();

        if( continuing == true )
        {
            system.getHost().catalogNode( new_entry, context );
		success =  context.apiOk();
            continuing = success;
          
        } //endif

        if( continuing == true )
        {
            protocolName = new_entry.getProtocolName().trim();

           // The source is the new remote instance name and the target is the current display
           // name, so instances carrying the old base name are found.
           renameInstanceName( new_entry.getRemoteInstanceName(), getName(), protocolName );

           if( new_entry.isAdminNode() == true )
           {
              // A changed system name is pushed into every catalogued node. Each node is
              // uncatalogued and catalogued again with the new system name, and each error shows
              // its own dialog without stopping the loop.
              if( system.getName().trim().equals( new_entry.getSystemName().trim() ) == false )
              {
                 Vector nodes = system.getNodeDirectoryEntries(true);
                 for( int z = 0; z < nodes.size(); z += 1 )
                 {
                    NodeDirectoryEntry entry = (NodeDirectoryEntry) nodes.elementAt(z);
                    system.getHost().uncatalogNode( entry.getNodeName(), context );
                    if( context.apiOk() == true )
                    {
                       entry.setSystemName( new_entry.getSystemName() );
                       system.getHost().catalogNode( entry, context );
                    } //endif
                    if( context.apiError() == true )
                    {
                        MessageDialog errorDialog
                               = new MessageDialog( context.getDialogParent(), 
                                             new String[] {context.getSQLException().getMessage()},
                                             MessageDialog.MSG_OK,
                                             null, // logID
                                             false );
                    } //endif
                 } //endfor
              } //endif
              system.setName( new_entry.getSystemName().trim() );
           }
           else
           {
              // When the node name changes, every database in a freshly read directory is
              // uncatalogued and catalogued again, pointing at the new node. A failed uncatalogue
              // skips the catalogue step for that database.
              if( getInstanceNodeName().trim().equals( new_entry.getNodeName().trim() ) == false )
              {
                  getDatabaseDirectory( true, context );
                  DatabaseDirectoryEntry dbEntry = null;
                  for( int z = 0; z < getDatabaseDirectory().numEntries(); z += 1 )
                  {
                     dbEntry = getDatabaseDirectory().getEntry( z );

                     success = uncatalogDB( dbEntry.getAlias(), context );

                     if( success == true )
                     {
                        dbEntry.setNodeName( new_entry.getNodeName().trim() );
                        success = catalogDB( dbEntry, context );
                     } //endif
                     if( context.apiError() == true )
                     {
                        MessageDialog errorDialog
                             = new MessageDialog( context.getDialogParent(), 
                                                  new String[]{context.getSQLException().getMessage()},
                                                  MessageDialog.MSG_OK,
                                                  null, // logID
                                                  false );
                     }
                  } //endfor
               }  //endif

              // set internal values now
              setInstanceNodeName( new_entry.getNodeName().trim() );
              remoteInstance = new_entry.getRemoteInstanceName().trim();
              // Same protocol mapping as in create: code 6 gets the local pool text.
              if( new_entry.getProtocol() == 6 )
              {
                 protocol = NavStringPool.get( 131 );
              }
              else
              {
                 protocol = new_entry.getProtocolName().trim();
              } //endif
              protocolParms = system.getProtocolParms(new_entry).trim();
              comment = new_entry.getComment();
              //Things that care about node changes should pick up the replace event
              setChanged();
              // Observers receive "REPLACE" only for non-admin entries, after all fields hold the
              // new values.
              notifyObservers( "REPLACE");
              clearChanged();
          } //endif

         nodeDirectoryEntry = new_entry;
         } 
         else
         { 
            // Restores the previous entry after a failed uncatalogue or catalogue, reusing the
            // same context.
            system.getHost().catalogNode( nodeDirectoryEntry, context );
         }
         ct.x( context.apiOk() );
         return( context.apiOk() );
    }


    public CommonContext remove()
    {
        return remove( false );
    }

    public CommonContext remove(boolean force)
    {
        CommonTrace ct = new NavTrace( this, "remove()" );

        // Removes a catalogued instance. It uncatalogues the node, removes each database object
        // under the folder, uncatalogues every alias left in the directory, then marks the object
        // deleted and notifies observers. The local instance is refused with DBA1540. On failure
        // the object stays, and a non-admin entry makes the system refresh.
        Context     context        = new Context();
        GenericObjectVector     objects;
        Database    database;
        boolean     failed = false;

        if( isLocal() == true )
        {
            context.setException( new SQLException( NavMessages.getMsg("DBA1540" ),"0",1540) );
            failed = true;
        } //endif

        if( failed == false )
        {
            // Reads the system's instance list without refreshing it before the node is
            // uncatalogued.
            GenericObjectVector instances = system.getInstances( false, context );
            if ( isPartitioned() )
            {            
	        	// Partitioned instances stop their node monitors, keyed as "node.<system short
	        	// name>.<name>", for example "node.HOSTA.INST1".
	        	String node = "node." + getSystem().getShortName() + "." + getName();
           		new StopNodeMonitors (node);
            }            

            instances.size();

            if( getHost().uncatalogNode( nodeDirectoryEntry.getNodeName() , context ) == true )
            {
                //delete the Instances Folders.
               if( databaseFolder != null )
               {
                   objects = databaseFolder.getChildren( (NavFilterCriteria) null, (Retryable) null ).getVector();
                   for( int z = 0; z < objects.size(); z += 1 )
                   {
                       database = (Database) objects.elementAt(z);
                       // context is replaced by each database's result, so after the loop it holds
                       // the last one. The failed flag records an error from any database.
                       context = (Context) database.remove();
                       if( context.getSQLException() != null )
                       {
                          MessageDialog errorDialog
                             = new MessageDialog( context.getDialogParent(), 
                                                  new String[]{context.getSQLException().getMessage()},
                                                  MessageDialog.MSG_OK,
                                                  null, // logID
                                                  false );
                        failed = true;
                       } //endif
                   }   //endfor
               }   //endif
               // make sure that when we uncatalog systems the databases actually get uncataloged
               context.setException(null);
               // Together with the line above, this clears earlier state so that apiOk below
               // reflects only the forced directory read. Every alias still listed is then
               // uncatalogued along with the node.
               context.setMessageText(null);
               getDatabaseDirectory( true, context );
               if ( context.apiOk() ) {
                   for( int z = 0; z < getDatabaseDirectory().numEntries(); z += 1 )
                   {
                       uncatalogDB( getDatabaseDirectory().getEntry(z).getAlias(), context );
                       if( context.getSQLException() != null )
                       {
                           MessageDialog errorDialog
                               = new MessageDialog( context.getDialogParent(),
                                                    new String[]{context.getSQLException().getMessage()},
                                                    MessageDialog.MSG_OK,
                                                    null, // logID
                                                    false );
                        failed = true;
                       } //endif
                 } //endfor
              } //endif               
            } //endif
            else
            {
               failed = true;
            } //endif

            if( failed == false )
            {
                // Attaches are freed only if a manager was ever created, so removal does not
                // create one just to free it.
                if( attachManager != null )
                {
                    freeAllAttaches();
                } //endif
                //Set the object state to deleted
                setDeleted();
                //The things that care about the objects changes should notifyobservers now
                setChanged();
                notifyObservers( "DELETE" );
                clearChanged();
                // Observers are dropped after the DELETE notice, once the object is marked
                // deleted.
                deleteObservers();

                //Let lower levels things clean up
                Context permissionContext = (Context) super.remove();

                // If we had permission issues, there is no need to continue
                if ( permissionContext.apiError() )
                {
                    // Only an error from the parent's remove is added to the caller's context.
                    context.addContext( permissionContext );
                }                    
            }
            else
            {
               // After a failure, a non-admin instance asks the system to refresh.
               if( nodeDirectoryEntry.isAdminNode() != true )
               {
                  system.refresh();
               } //endif
            } //endif
        } //endif
        ct.x(failed == false);

        return context;
    }

    private void renameInstanceName( String sourceInstName, String targetInstName, String protocol )
    {
        // Renames instances on the system so duplicate names stay distinguishable. The key is the
        // base name of targetInstName when one is given, otherwise sourceInstName. A base name is
        // the text before '(' trimmed, unless the name starts with '(' or does not end with ')'.
        // Equal base name and protocol lead to node-name suffixes, and equal base name alone to
        // protocol suffixes. Instances with a unique base name keep their current name.
        CommonTrace ct = new NavTrace( this, "renameInstanceName()" );
        String oldInstanceName   = "";
        String newInstanceName   = "";
        String newInstanceName2  = "";
        String appendingInstName = "";
        String nameBase          = "";
        boolean matchNamesFound    = false;
        boolean exactMatchFound    = false;

        int posBegParen = 0;
  
        // Example: the target "INST1 (NODE1)" gives the base "INST1" and oldInstanceName "INST1".
        if( targetInstName != null )
        {
            posBegParen = targetInstName.indexOf( '(' );
 
            if( ( posBegParen == 0 ) || ( targetInstName.endsWith(")")  == false ) )
            {
                nameBase = targetInstName;
            }
            else
            {
                nameBase = targetInstName.substring( 0, targetInstName.indexOf( '(' ) ).trim();
            } //endif
            oldInstanceName = nameBase.toUpperCase();
        } //endif

        newInstanceName = sourceInstName.trim();
        newInstanceName2 = newInstanceName.toUpperCase();  //uppercase of newInstName

	// Works on the cached instance list. clobbered marks an instance that has a same-named peer.
	// sameItemFound marks one that already has a node suffix, so later steps leave its name alone.
	GenericObjectVector instances = getSystem().getInstances(false);

        boolean[] clobbered = new boolean [instances.size()];
        boolean[] sameItemFound = new boolean [instances.size()];

        for( int z = 0; z < instances.size(); z += 1 )
        {
            clobbered[z] = false;
            sameItemFound[z] = false;
        } //endfor

        //
        // Look for an instance with the same base name.  If its protocol matches too,
        // both this instance and that one get their node name appended.
        //
        exactMatchFound = false;
    	// Stops at the first instance whose protocol and base name match the key. This instance
    	// then gets "NEW (its node)", or repeats its own name when it is local, and the match gets
    	// "NEW (its node)". Any base-name match, whatever the protocol, sets matchNamesFound.
    	for( int z = 0; z < instances.size() && exactMatchFound != true; z += 1 )
        {
            Instance instance = (Instance)instances.elementAt(z);
            String   instNameRaw = instance.getName();
            String   instName = null;
            String   instNameProtocol = instance.getProtocol().trim();
           
            posBegParen = instNameRaw.indexOf( '(' );

            if( ( posBegParen == 0 ) || (instNameRaw.endsWith(")")  == false ) )
            {
                instName = instNameRaw;
            }
            else
            {
                instName = instNameRaw.substring( 0, instNameRaw.indexOf( '(' ) ).trim();
            } //endif
            instName = instName.toUpperCase();

            if( protocol.equals( instNameProtocol ) )
            {
                if( ( ( targetInstName != null ) &&
                      (instName.equals(oldInstanceName) ) ) || 
                    ( ( targetInstName == null ) && 
                      ( instName.equals( newInstanceName2 ) ) ) )
                {
                   appendingInstName = newInstanceName;  

                   if( isLocal() )
                   {
		       appendingInstName = newInstanceName;
                   } 
                   else
                   {
                       appendingInstName = getNodeName().trim();
                   } //endif
   
                   // Both flags passed here are false at this point, because the loop stops at its
                   // first hit, so both renames take effect.
                   appendInstanceNameWithNodeName( this, newInstanceName, appendingInstName, false );

                   appendInstanceNameWithNodeName( instance, newInstanceName, instance.getNodeName().trim(), sameItemFound[z] );

                    sameItemFound[z] = true;
                    clobbered[z] = true;
                    exactMatchFound = true;
                } //endif
            } //endif

            if( ( ( targetInstName != null ) &&
                  (instName.equals(oldInstanceName) ) ) || 
                ( ( targetInstName == null ) && 
                  ( instName.equals( newInstanceName2 ) ) ) )
            {
               matchNamesFound = true;
            }   //endif
        } //endfor

        // When a name matched but no protocol did, only this instance is renamed, to "NEW
        // (protocol)", for example "INST1 (TCPIP)".
        if( exactMatchFound == false )
        {
           if( ( matchNamesFound == true ) )
           {
              appendInstanceNameWithProtocol( this, newInstanceName, protocol, false );
           }   //endif
        } //endif

        // Pairwise pass over all instances. Any two with equal base names, ignoring case, are
        // marked clobbered. When their protocols are also equal, both get node-name suffixes
        // unless an earlier step already gave them one.
        for( int outerLoop = 0; outerLoop < instances.size(); outerLoop += 1 )
        {
           Instance innerInstance;
           Instance outerInstance;

           outerInstance = (Instance) instances.elementAt(outerLoop);
           String outerInstNameRaw = outerInstance.getName();
           String outerInstName = null;
           String outerInstNameProtocol = outerInstance.getProtocol().trim();

           posBegParen = outerInstNameRaw.indexOf( '(' );

            if( ( posBegParen == 0 ) || (outerInstNameRaw.endsWith(")")  == false ) )
            {
                outerInstName = outerInstNameRaw;
            }
            else
            {
                outerInstName = outerInstNameRaw.substring( 0, outerInstNameRaw.indexOf( '(' ) ).trim();
            } //endif

            for( int innerLoop = outerLoop + 1; innerLoop < instances.size(); innerLoop += 1 )
            {
                innerInstance = (Instance) instances.elementAt(innerLoop);
                String innerInstNameRaw = innerInstance.getName();
                String innerInstName = "";

                 posBegParen = innerInstNameRaw.indexOf( '(' );

                 if( ( posBegParen == 0 ) || ( innerInstNameRaw.endsWith(")")  == false ) )
                 {
                    innerInstName = innerInstNameRaw;
                 }
                 else
                 {
                    innerInstName = innerInstNameRaw.substring( 0, innerInstNameRaw.indexOf( '(' ) ).trim();
                 } //endif

                 if( outerInstName.toUpperCase().equals( innerInstName.toUpperCase() ) )
                 {
                   clobbered[outerLoop]= true;
                   clobbered[innerLoop]= true;
                   if( outerInstNameProtocol.equals( innerInstance.getProtocol().trim() ) )
                   {
                       String instNodeName = null;

                       // A local instance has no catalog node, so its own base name serves as the
                       // suffix, for example "INST1 (INST1)".
                       if( outerInstance.isLocal() )
                       {
                           instNodeName = outerInstName;
                       }
                       else
                       {
                           instNodeName = outerInstance.getNodeName().trim();
                       } //endif
                       appendInstanceNameWithNodeName( outerInstance, outerInstName, instNodeName, sameItemFound[outerLoop] );

                       if( innerInstance.isLocal() )
                       {
                           instNodeName = innerInstName;
                       }
                       else
                       {
                           instNodeName = innerInstance.getNodeName().trim();
                       } //endif
                       appendInstanceNameWithNodeName( innerInstance, innerInstName, instNodeName, sameItemFound[innerLoop] );
                       sameItemFound[outerLoop] = true;
                       sameItemFound[innerLoop] = true;
                   } //endif
                } //endif
            } //endfor
        } //endfor

        // Instances that have a peer but no node suffix get a protocol suffix. For example, INST1
        // over TCPIP and INST1 over NPIPE end up as "INST1 (TCPIP)" and "INST1 (NPIPE)".
        for( int loop4 = 0; loop4 < instances.size(); loop4 += 1 )
        {
            if( ( clobbered[loop4] == true ) && ( sameItemFound[loop4] == false ) )
            {
                Instance instance = (Instance)instances.elementAt(loop4);
                String instName = instance.getName();

                posBegParen = instName.indexOf( '(' );

                if( ( posBegParen == 0 ) || (instName.endsWith(")")  == false ) )
                {
                    // do nothing
                }
                else
                {
                    instName = instName.substring( 0, instName.indexOf( '(' ) ).trim();
                } //endif
                appendInstanceNameWithProtocol( instance, instName, instance.getProtocol().trim(), sameItemFound[loop4] );
            } //endif
        } //endfor

        ct.x();

        return;

    }

    private void appendInstanceNameWithProtocol( Instance instance, String oldName, String protocol, boolean sameItemFound )
    {
        String finalName = "";
        finalName = new StringBuffer().append( oldName )
                                      .append( " " )
                                      .append( "(")
                                      .append( protocol )
                                      .append( ")" )
                                       .toString();

        // When sameItemFound is true the name is left untouched.
        if( sameItemFound == false )
        {
            instance.setName( finalName );
        } //endif

        return;
    }

    private void appendInstanceNameWithNodeName( Instance inst,
                                                 String oldName,
                                                 String nodeName,
                                                 boolean isSameItemFound )
    {
        String finalName = "";

        // An empty node name gives the bare name, for example "INST1" rather than "INST1 ()".
        if( nodeName.equals("") )
        {
            finalName = oldName;
        }
        else
        {
           finalName = new StringBuffer().append( oldName )
                                      .append( " " )
                                      .append( "(")
                                      .append( nodeName )
                                      .append( ")" )
                                      .toString();
        } //endif

        if( isSameItemFound == false )
        {
            inst.setName( finalName );
        } //endif
     return;
    }

    public boolean start( Context errorContext )
    {
        return start( errorContext, true );
    }

    public boolean start( Context errorContext, boolean ignoreActive )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("start(context,")
                                                    .append(ignoreActive)
                                                    .append(")")
                                                    .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        // Start (153) runs over the DAS attach and sends this instance's stored userid and
        // password as request parameters.
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );

        driveRemoteDASRequest( 153, threadContext );

        // Error codes -1063 and -1026 are cleared when ignoreActive is true, so start then reports
        // success. Any other error is always kept.
        if( (threadContext.getSQLException() != null )
            && ( (threadContext.getSQLException().getErrorCode() == -1063 )
              || ( threadContext.getSQLException().getErrorCode() == -1026 ) ) )
        {
            if( ignoreActive == true )
            {
              threadContext.clearErrors();
            } //endif
        } //endif

        errorContext.shallowCopy( threadContext );

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );
    }

    public boolean stop( Context errorContext, boolean isForceApplications )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("stop(context,")
                                                    .append(isForceApplications)
                                                    .append(")")
                                                    .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        // Stop (154) sends the force flag. With force set, the pooled connections of every
        // database under this instance are freed afterwards, whatever the stop result.
        threadContext.isForceApplications = isForceApplications;
        driveRemoteDASRequest( 154, threadContext );

        errorContext.shallowCopy( threadContext );

        // get all the databases for this instance and free all the attaches when the instance is forced
        if( isForceApplications ) {
            GenericObjectVector databases = getDatabases( false );
            for ( int i=0; i< databases.size(); i++ ) {
                // Each database is cast to ConnectionOwnerInterface to look up its connection
                // pool.
                ConnectionPoolManager.MGetConnectionPoolManager((ConnectionOwnerInterface)databases.elementAt(i)).freeAllConnections();
            }
        }

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );
    }

    public boolean nodeStart( String[] nodes, Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("nodeStart(context)")
                                                               .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        // A null or empty nodes array sends a node count of 0. buildRequestMessage follows that
        // count with the force flag.
        threadContext.nodes = nodes;
        driveRemoteDASRequest( 250, threadContext );
        errorContext.shallowCopy( threadContext );
        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );
    }

    public boolean nodeStop( String[] nodes, boolean isForceApplications, Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("nodeStop(nodes,")
                                                    .append(isForceApplications)
                                                    .append("context)")
                                                    .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        threadContext.nodes = nodes;
        threadContext.isForceApplications = isForceApplications;
        driveRemoteDASRequest( 251, threadContext );
        errorContext.shallowCopy( threadContext );

        // get all the databases for this instance and free all the attaches when the instance is forced
        if( isForceApplications ) {
            GenericObjectVector databases = getDatabases( false );
            for ( int i=0; i< databases.size(); i++ ) {
                ConnectionPoolManager.MGetConnectionPoolManager((ConnectionOwnerInterface)databases.elementAt(i)).freeAllConnections();
            }
        }

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );
    }


    public boolean nodeService( int serviceType, int serviceAction, String serviceHost,
                                String serviceOptions, String serviceFileName, Vector serviceReply,
                                Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("nodeService(")
                                                               .append(serviceType)
                                                               .append(",")
                                                               .append(serviceAction)
                                                               .append(",")
                                                               .append(serviceHost)
                                                               .append(")")
                                                               .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        // OS service request 252 runs over the DAS attach with the stored credentials. Success
        // requires both apiOk and a serviceReturnCode of 0.
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.serviceType = serviceType;
        threadContext.serviceAction = serviceAction;
        threadContext.serviceHost = serviceHost;
        threadContext.serviceOptions = serviceOptions;
        threadContext.serviceFileName = serviceFileName;
        // convert the path style and strip a trailing slash
        if (serviceFileName!=null) {
            // A path containing '/' is converted with pathStyle(..., true), any other with
            // pathStyle(..., false). One trailing slash or backslash is then removed.
            if( serviceFileName.indexOf( "/" ) != -1 ) {
                threadContext.serviceFileName = FileSystem.pathStyle( serviceFileName, true );
            } else {
                threadContext.serviceFileName = FileSystem.pathStyle( serviceFileName, false );
            }
            if( threadContext.serviceFileName.endsWith( "\\" ) || threadContext.serviceFileName.endsWith( "/" ) ) {
                threadContext.serviceFileName = threadContext.serviceFileName.substring( 0, threadContext.serviceFileName.length() - 1 );   //strip the last slash
            }
        }
        threadContext.serviceReply = serviceReply;

        // Without a caller vector, a one-element Vector collects the reply and it is shown in a
        // MessageDialog. A missing reply element or a dialog failure is swallowed.
        if( serviceReply == null ) threadContext.serviceReply = new Vector(1);

        driveRemoteDASRequest( 252, threadContext );

        // If the caller is not asking for the reply buffer, show the reply.
        if( serviceReply == null )
        {
            try
            {
               MessageDialog msg = new MessageDialog( threadContext.getDialogParent(), 
                                                      (String)threadContext.serviceReply.elementAt(0),
                                              null ); // logID
            }
            catch( Throwable t ) {}
        } //endif

        errorContext.shallowCopy( threadContext );

        ct.x( ( threadContext.apiOk()  && ( threadContext.serviceReturnCode == 0 ) ) );

        return( ( threadContext.apiOk() && ( threadContext.serviceReturnCode == 0 ) ) );
    }

    /**
     * Catalog a database.
     * <p>
     * @param   databaseDirectoryEntry DirectoryEntry containing the catalog parameters
     * @param   errorContext A holder for error state of the ApiDriver.
     * @return  true on success
     *
     */
    public boolean catalogDB( DatabaseDirectoryEntry databaseDirectoryEntry, Context errorContext  )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("catalogDB ") 
                                                    .append( databaseDirectoryEntry )
                                                    .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        // Catalogue (176) and uncatalogue (172) run over the host attach. They send the host's
        // sign-in credentials ahead of the entry parameters or the database name.
        threadContext.databaseDirectoryEntry = databaseDirectoryEntry;

        driveRemoteHostRequest( 176,threadContext );

        errorContext.shallowCopy( threadContext );

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );

    }

    public boolean uncatalogDB( String name, Context errorContext  )
    {
        CommonTrace ct = new NavTrace( this, new StringBuffer().append("uncatalogDB ") 
                                                    .append(name)
                                                    .toString() );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        threadContext.databaseName = name;

        driveRemoteHostRequest( 172,threadContext );

        errorContext.shallowCopy( threadContext );

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );

    }

    public String[] discoverDatabases( Context outerContext )
    {
        CommonTrace ct = new NavTrace( this,"discoverDatabases(context)" );

        InstanceThreadContext threadContext = new InstanceThreadContext( outerContext );

        // Request 194 returns a name array. The result is null when the reply is an error or lists
        // no databases.
        driveRemoteHostRequest( 194,threadContext );

        outerContext.shallowCopy( threadContext );
        ct.x( threadContext.apiOk() );

        return( threadContext.discoveredDatabases );
    }

    public String[] discoverDatabaseList( Context outerContext )
    {
        InstanceThreadContext threadContext = new InstanceThreadContext( outerContext );

        // The parameters of request 288 depend on isGetLocal. The result is null in the same cases
        // as for discoverDatabases.
        driveRemoteHostRequest( 288,threadContext );
  
        outerContext.shallowCopy( threadContext );

        return( threadContext.discoveredDatabaseList );
    }   //discoverDatabaseList

    public DiscoveredConfiguration discoverGetConfiguration( Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, "discoverGetConfiguration(context)" );

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        // The discovery configuration requests address the system's admin node entry and carry
        // this instance's stored credentials, so the admin entry must exist.
        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );

        driveRemoteDASRequest( 280, threadContext );

        errorContext.shallowCopy( threadContext );

        ct.x();
        return( threadContext.discoveredConfiguration );    
    }   //discoverGetConfiguration

    public boolean discoverSaveConfiguration( DiscoveredConfiguration discoveredConfiguration, 
                                              Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, "discoverSaveConfiguration(config,context ) ");
        boolean answer = false;

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.discoveredConfiguration = discoveredConfiguration;

        driveRemoteDASRequest( 281, threadContext );

        errorContext.shallowCopy( threadContext );

        answer = threadContext.apiOk();

        ct.x( answer );
        return( answer );
    }   //discoverSaveConfiguration( DiscoveredConfiguration )

    public boolean discoverUpdateDB2Comm( DiscoveredConfiguration discoveredConfiguration, 
                                          Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, "discoverUpdateDB2Comm(config,context)" );
        boolean answer = false;

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.discoveredConfiguration = discoveredConfiguration;

        driveRemoteDASRequest( 282, threadContext );

        errorContext.shallowCopy( threadContext );

        answer = threadContext.apiOk();

        ct.x( answer );
        return( answer );
    }   //discoverUpdateDB2Comm( DiscoveredConfiguration )

    public Vector getNodesList( boolean listNodes, Context callContext )
    {
        CommonTrace ct = new NavTrace( this, "getNodesList(listNodes)" );
        InstanceThreadContext threadContext = new InstanceThreadContext( callContext );

        // Asks the DAS (240) when listNodes is true or nothing is cached. unloadReplyMessage
        // appends each node name to nodesList, which is emptied first. Otherwise errors are
        // cleared and the cached list is returned. An empty reply leaves the list empty, so the
        // next call asks again.
        if( ( listNodes == true ) || ( nodesList.isEmpty() == true ) )
        {
            if( nodesList.isEmpty() == false )
            {
               nodesList.removeAllElements();
            } //endif
            driveRemoteDASRequest( 240, threadContext );
        }
        else
        {
            threadContext.clearErrors();
        } //endif
        callContext.shallowCopy( threadContext );

        ct.x( nodesList.size() );
  
        return nodesList;
    }   //getNodesList

    public boolean forceApplications( boolean all_applications, int num_agents, String agentIDs, Context errorContext )
    {
        CommonTrace ct = new NavTrace( this, "forceApplications" );
        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        
        // Force applications (159) is the request sent over this instance's own attach. It covers
        // either all users, or a count plus comma-separated agent IDs.
        threadContext.isAllUsers = all_applications;
        threadContext.numberOfAgents = num_agents;
        threadContext.agentIDs = agentIDs;

        driveRemoteRequest( 159, threadContext );

        errorContext.shallowCopy( threadContext );

        ct.x( threadContext.apiOk() );

        return( threadContext.apiOk() );
    }   //forceApplications

    public boolean importCfgProfile( String path, Context errorContext )
    {
        CommonTrace ct = new NavTrace(this, "importCfgProfile" );
        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        boolean answer = false;

        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.profilePath = path;  

        driveRemoteDASRequest( 456, threadContext );

        errorContext.shallowCopy( threadContext );

        answer = threadContext.apiOk();
        ct.x( answer );
        return( answer );
    }   //importCfgProfile

    private void driveRemoteHostRequest( int requestID,  InstanceThreadContext threadContext )
    {
        // The three drive methods differ only in where the connection comes from: the host attach
        // here, this instance's attach in driveRemoteRequest, and the system DAS attach in
        // driveRemoteDASRequest. Each passes this object to the driver's call, and
        // buildRequestMessage and unloadReplyMessage below handle the same request IDs. A
        // connection is freed only when one was obtained.
        CommonTrace ct = new NavTrace( this,  new StringBuffer().append( "driveRemoteHostRequest(" )
                                                 .append( requestID )
                                                 .append( ",context)" )
                                                 .toString() );

        Connection connection = getHost().getAttach( threadContext );

        if( connection != null )
        {
            JDBC_CC_ExtensionsDriver instanceDriver = new JDBC_CC_ExtensionsDriver( connection, threadContext );

            instanceDriver.call( requestID, this, null );

            getHost().freeAttach( connection );
        } //endif

        ct.x( threadContext.apiOk() );
        return;

    }

    private void driveRemoteRequest( int requestID,  InstanceThreadContext threadContext )
    {
        CommonTrace ct = new NavTrace( this,  new StringBuffer().append( "driveRemoteHostRequest(" )
                                                 .append( requestID )
                                                 .append( ",context)" )
                                                 .toString() );

        // The connection comes from this instance's attach and is released to it.
        Connection connection = getAttach( threadContext );

        if( connection != null )
        {
            JDBC_CC_ExtensionsDriver instanceDriver = new JDBC_CC_ExtensionsDriver( connection, threadContext );

            instanceDriver.call( requestID, this, null );

            freeAttach( connection );
        } //endif

        ct.x( threadContext.apiOk() );

        return;
    }

    private void driveRemoteDASRequest( int requestID, InstanceThreadContext threadContext )
    {
        CommonTrace ct = new NavTrace( this,  new StringBuffer().append( "driveRemoteDASRequest(" )
                                                             .append( requestID )
                                                             .append( ",context)" )
                                                             .toString() );
        // The DAS attach comes from the system and goes back through freeDASAttach, not
        // freeAttach.
        Connection connection = getSystem().getDASAttach( threadContext );

        if( connection != null )
        {
            JDBC_CC_ExtensionsDriver instanceDriver = new JDBC_CC_ExtensionsDriver( connection, threadContext );

            instanceDriver.call( requestID, this, null );

            getSystem().freeDASAttach( connection );
        } //endif

        ct.x();

        return;

    }

    /////////// ResultProcessor Interface Implementation//////////////////////////
    /**
     * The ResultProcessor interface implementation for the Instance Class.
     * @see com.ibm.db2.tools.common.ResultProcessor
     */
    public void processResult( Object result, Object context )
    {
    }

    //////////////JDBC_CC_ExtentionsRI Interface Implementation//////////////////

    /**
     * The JDCE RI interface implementation for the Instance Class.
     * @see JDBC_CC_ExtensionsRI
     */

    public DB2Message buildRequestMessage( int requestID, DB2Message msg, ThreadContext threadContext )
    {
        // Appends the parameters for requestID to msg and returns msg itself. Unknown IDs add
        // nothing. Most DAS requests begin with node name, instance name, userid and password,
        // then request-specific data.
        CommonTrace ct = new NavTrace( this, "buildRequestMessage()" );
        InstanceThreadContext instThreadContext = (InstanceThreadContext) threadContext;
        DB2Message message = msg;
        String instanceName = "";

        switch( requestID )
        {
          case 153:                                                                              //153    start instance
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              break;

           case 250:                                                                             //250    start node
           case 251:                                                                             //251    stop node

              message.addParam( getInstanceName() );

              // With nodes, it sends the instance name, the count, and one string of IDs each
              // followed by a space; for example, {"0","3"} sends 2 and "0 3 ". Without nodes it
              // sends 0 and then the force flag as 1 or 0, and the flag is not sent when nodes are
              // listed.
              if( ( instThreadContext.nodes != null ) && ( instThreadContext.nodes.length > 0 ) )
              {
                  message.addParam( instThreadContext.nodes.length );
                  String nodes = "";
                  for( int z= 0; z < instThreadContext.nodes.length; z += 1 )
                  {
                     nodes = new StringBuffer().append( nodes )
                                               .append( instThreadContext.nodes[z] )
                                               .append( " " )
                                               .toString();
                  } //endfor
                  message.addParam( nodes );
              }
              else
              {
                 message.addParam( 0 );

                 if( instThreadContext.isForceApplications == true )
                 {
                     message.addParam( 1 );
                 }
                 else
                 {
                     message.addParam( 0 );
                 } //endif
              } //endif
              break;

           case 154:                                                                             //154    stop instance
              message.addParam( getInstanceName() );
              if( instThreadContext.isForceApplications == true )
              {
                  message.addParam( 1 );
              }
              else
              {
                  message.addParam( 0 );
              } //endif
             break;

           case 252:                                                                             //252    OS service
              // A fixed leading value of 500 is followed by type, action, credentials, instance
              // name and host. Missing options or file name are sent as a single blank.
              message.addParam( 500 );
              message.addParam( instThreadContext.serviceType );
              message.addParam( instThreadContext.serviceAction );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.serviceHost );
              if( instThreadContext.serviceOptions != null )
              {
                   message.addParam( instThreadContext.serviceOptions );
              }
              else
              {
                  message.addParam(" ");     //blank
              } //endif
              if( instThreadContext.serviceFileName != null )
              {
                  message.addParam( instThreadContext.serviceFileName );
              }
              else
              {
                  message.addParam(" ");     //blank
              } //endif
              break;

           case 281:                                                                             //281   Discover_SaveConfiguration
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              instThreadContext.discoveredConfiguration.buildSaveCfgParmList( message );
            break;

           case 282:                                                                             //282   Discover_UpdateDB2Comm
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              instThreadContext.discoveredConfiguration.buildDB2CommParmList( message );
              break;
           case 286:                                                                             // 286 Discover_UpdateCFGSPM
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              instThreadContext.cfgSpmConfiguration.buildSaveCfgSpmParmList( message );
              // The trailing flag is 1 when the node type is "1", taken from the catalog entry or,
              // when there is none, from the host; otherwise it is 0.
              boolean local = false;
              if(getNodeDirectoryEntry()!=null)
              {
                 if(getNodeDirectoryEntry().getNodeType().compareTo("1")==0)
                 {
                     local = true;
                 } 
              }  
              else
              {
                 if(getHost().getNodeType().compareTo("1")==0)
                 {
                     local = true;
                 } //endif
              } //endif
              if(local)
              {
                 message.addParam( 1 );
              }
              else
              {
                 message.addParam( 0 );
              }
              break;
           case 285:                                                                             // 285 Discover_GetCFGSPM
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              // local is declared in case 286, which shares the switch scope, and is reset here
              // before use.
              local = false;
              if(getNodeDirectoryEntry()!=null)
              {
                 if(getNodeDirectoryEntry().getNodeType().compareTo("1")==0)
                 {
                     local = true;
                 } 
              }  
              else
              {
                 if(getHost().getNodeType().compareTo("1")==0)
                 {
                     local = true;
                 } //endif
              } //endif
              if(local)
              {
                 message.addParam( 1 );
              }
              else
              {
                 message.addParam( 0 );
              } //endif
            break;

           case 287:                                                                             // 287 test SPM connections
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              // Sends the count, then one database, userid and password triple per entry. The
              // three Vectors need at least dbEntries.size() elements each.
              message.addParam( instThreadContext.dbEntries.size() );
              for( int z = 0; z < instThreadContext.dbEntries.size(); z += 1 )
              {
                  message.addParam( instThreadContext.dbEntries.elementAt(z).toString() );
                  message.addParam( instThreadContext.userIds.elementAt(z).toString() );
                  message.addParam( instThreadContext.pwds.elementAt(z).toString() );
              } //endfor
              break;

           case 194:                                                                             //194  Discover_Databases
              message.addParam( getSystem().getAdminNodeName() );
              message.addParam(  getInstanceName() );
              break;
           case 280:                                                                             //280  Discover_GetConfiguration
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              break;

           case 240:                                                                             //240    List_Node_Directory
              message.addParam( getInstanceName() );
              break;

          case 288:                                                                              //288  List_Databases
              //get local or remote values here
              if ( isGetLocal ) {
                  // Local: the host environment text and the trimmed DB2INSTANCE value. Remote:
                  // the system name and the trimmed instance name.
                  message.addParam(getHost().getDB2SystemEnv());
                  message.addParam(getHost().getDB2INSTANCE().trim());
              } else {
                  message.addParam( getSystem().getName() );
                  instanceName = getInstanceName().trim();
                  message.addParam( instanceName);
              }
              break;

          case 456:                                                                              //456    Profile Import
              message.addParam( instThreadContext.getNodeName() );
              message.addParam( getInstanceName() );
              message.addParam( instThreadContext.getRequestedUserInfo().getUserid() );
              message.addParam( instThreadContext.getRequestedUserInfo().getPassword() );
              message.addParam( instThreadContext.profilePath );
              break;
         case 176:                                                                               //  176  catalog a  db here
             message.addParam( getHost().getSigninUserid() );
             message.addParam( getHost().getSigninPassword() );
 
            // call the routine to load the parm list into the message buffer
             instThreadContext.databaseDirectoryEntry.buildCatalogParmList(message);
            break;

          case 172:                                                                              //  172  uncatalog a db here
              message.addParam( getHost().getSigninUserid() );
              message.addParam( getHost().getSigninPassword() );

              message.addParam( instThreadContext.databaseName );
              break;

          case 159:                                                                              //159    force applications
              // All users sends just 1. Otherwise it sends 0, the agent count, and each ID parsed
              // as an int, each pass taking the text before the first comma and cutting it off.
              // Example: count 2 with "12, 40" sends 0, 2, 12, 40. A non-numeric ID throws
              // NumberFormatException, and agentIDs in the context is consumed.
              if( instThreadContext.isAllUsers == true )
              {
                  message.addParam(1);
              }
              else
              {
                  message.addParam(0);
                  message.addParam( instThreadContext.numberOfAgents );
                  int loop = 0;

                  while( loop < instThreadContext.numberOfAgents )
                  {
                      String part_key = instThreadContext.agentIDs;

                      if( instThreadContext.agentIDs.indexOf(',') != -1 )
                      {
                          part_key = instThreadContext.agentIDs.substring(0, instThreadContext.agentIDs.indexOf(',') );
                      } //endif

                      instThreadContext.agentIDs = instThreadContext.agentIDs.substring( instThreadContext.agentIDs.indexOf(',') + 1 );
                      message.addParam( Integer.parseInt( part_key.trim() ) );
                      loop += 1;
                  } //endwhile
              } //endif
              break;

            default:
               break;
        } //endswitch

        ct.x( requestID );

        return msg;
    }   //buildRequestMessage


    public void unloadReplyMessage( int requestID, DB2Message unloadMessage, ThreadContext threadContext )
    {
        CommonTrace ct = new NavTrace(this, new StringBuffer().append("unloadReplyMessage(")
                                                .append(requestID)
                                                .append(")")
                                                .toString() );

        // Reads the reply for requestID. Each reply starts with a return code: on 0 the payload is
        // parsed into the thread context, otherwise the error text becomes the context's message
        // text. A failure reading the return code is swallowed and leaves the previous code in
        // place.
        InstanceThreadContext instThreadContext = (InstanceThreadContext) threadContext;
        DB2Message message = unloadMessage;
        int  num = 0;

        try
        {
            instThreadContext.setReturnCode( message.nextInt() );
        }  
        catch( Throwable t ) {}

        switch( requestID )
        {
           case 194:
                if( instThreadContext.getReturnCode() == 0 )
                {
                   // Reads a count followed by that many trimmed ASCII names. With a count of 0,
                   // discoveredDatabases stays null.
                   num  =  message.nextInt();

                   if( num > 0 )
                   {
                       instThreadContext.discoveredDatabases = new String[ num ];

                       for( int z = 0; z < num; z++ )
                       {
                           instThreadContext.discoveredDatabases[z] =
                                message.nextAsciiStr().trim();
                       } //endfor
                   } //endif
                }
                else
                {
                    messages = new Vector( 1 );
                    messages.addElement( message.nextUnicodeStr() );
                    instThreadContext.setMessageText( messages );
                } //endif
                break;

             case 280:
                    if( instThreadContext.getReturnCode() == 0 )
                    {
                       // DiscoveredConfiguration reads the rest of the message itself.
                       instThreadContext.discoveredConfiguration = new DiscoveredConfiguration( message );
                    }
                    else
                    {
                        // Requests 280 and 285 carry their error text as ASCII; the other error
                        // replies here are read as Unicode.
                        messages = new Vector( 1 );
                        messages.addElement( message.nextAsciiStr() );
                        instThreadContext.setMessageText( messages );
                    } //endif
                    break;

            case 281: 
            case 282:

                if( instThreadContext.getReturnCode() != 0 )
                {
                    messages = new Vector(1);
                    messages.addElement( message.nextUnicodeStr() );
                    instThreadContext.setMessageText( messages );
                } //endif
                message = null;
                break;
             case 285:
                if( instThreadContext.getReturnCode() == 0 )
                {
                    instThreadContext.cfgSpmConfiguration = new CfgSpmConfiguration( message );
                }
                else
                {
                    messages = new Vector( 1 );
                    messages.addElement( message.nextAsciiStr() );
                    instThreadContext.setMessageText( messages );
		         }
                break;

             case 286:  
				if( instThreadContext.getReturnCode() != 0 )
                {
                    messages = new Vector(1); 
                    messages.addElement( message.nextUnicodeStr() );
                    instThreadContext.setMessageText( messages );
                } //endif
                message = null;
			    break;

             case 287:
                if( instThreadContext.getReturnCode() == 0 )
                {
                    // Two trimmed ASCII strings per entry, so spmTestMsgs holds twice the count.
                    // It stays null when the count is 0 or the reply is an error.
                    num = message.nextInt();

                    if( num > 0 )
                    {
                        instThreadContext.spmTestMsgs = new Vector();
                        for( int loop = 0; loop < num; loop += 1 )
                        {
                            instThreadContext.spmTestMsgs.addElement( message.nextAsciiStr().trim() );
                            instThreadContext.spmTestMsgs.addElement( message.nextAsciiStr().trim() );
                        } //endfor
                    } //endif
                }
                else
                {
                    messages = new Vector(1);
                    messages.addElement( message.nextUnicodeStr() );
                    instThreadContext.setMessageText( messages );
                } //endif
                break;
             
            case 252:

                // The service return code is read before the success check, so it is set even on
                // failure. On success the reply string is appended, and read errors are swallowed.
                instThreadContext.serviceReturnCode = message.nextInt();

                if( instThreadContext.getReturnCode() == 0 )
                {
                    try
                    {
                		  instThreadContext.serviceReply.addElement( message.nextAsciiStr() );
                    }
                    catch( Throwable t ) {}
                } //endif
                break;
             case 250:
             case 251:
                 // Each reported item is an error text plus a node. Each item shows its own
                 // dialog, and a non-empty node is added on a new line after the pool-195 label.
                 if( instThreadContext.getReturnCode() == 0 )
                 {
                     num =  message.nextInt();

                     if( num > 0 )
                     {
                         for( int loop = 0; loop < num; loop += 1 )
                         {
                             String error = message.nextAsciiStr();
                             String node  = message.nextAsciiStr();
                             String textAppendNode = "";

                             if( node.length() > 0 )
                             {
                                  textAppendNode = new StringBuffer().append("\r\n")
                                                                     .append(NavStringPool.get(195))
                                                                     .append(" ")
                                                                     .append(node)
                                                                     .toString();
                             } //endif

                             MessageDialog msgDialog 
                                   = new MessageDialog( instThreadContext.getDialogParent(),
                                                        error,
                                                        MessageDialog.MSG_OK,
                                                        textAppendNode,
                                                        null ); // logID
                         } //endloop
                    } //endif
                 } //endif
                 message = null;
                 break;
           case 153:
           case 154:
                 message = null;
                 break;
          case 240:
                // Node names are appended to nodesList, which getNodesList empties before the
                // request. An error stays only in the context.
                if( instThreadContext.getReturnCode() == 0 )
                {
                    num =  message.nextInt();

                    if( num > 0 )
                    {
                        String node = "";
                        for( int loop = 0; loop < num; loop += 1 )
                        {
                            node = message.nextAsciiStr();
                            nodesList.addElement( node );
                        } //endfor
                    } //endif
                }
                else
                {
                    //Let the context buffer take care of the error
                } //endif
                break;

          case 456:                                                                           // 456 Import .cfg
          {

                 if(instThreadContext.getReturnCode() != 0 )
                 {
                  messages = new Vector(1);                  
                  messages.addElement( message.nextUnicodeStr() );
                  instThreadContext.setMessageText( messages );
                 } //endif
                 message = null;
                 break;
          }
          case 288:
              if(instThreadContext.getReturnCode() == 0 )
                 {
                    // Same layout as request 194: a count, then trimmed ASCII names, with the
                    // array left null when the count is 0.
                    num  =  message.nextInt();
                    if( num > 0 )
                    {
                       instThreadContext.discoveredDatabaseList = new String[ num ];

                       for( int z = 0; z < num; z++ )
                       {
                           instThreadContext.discoveredDatabaseList[z] =
                                message.nextAsciiStr().trim();
                       } //endfor
                    } //endif
                 }
                 else
                 {
                    messages = new Vector(1);                  
                    messages.addElement( message.nextUnicodeStr() );
                    instThreadContext.setMessageText( messages );
                 } //endif
                 message = null;
                 break;

            default:
               break;
        } //endswitch

        ct.x( instThreadContext.getReturnCode() );
        return;
    }   //unloadReplyMessage

    public boolean retryHandler( int requestID, SQLException sqli, DB2Message message, ThreadContext threadContext )
    {
        CommonTrace ct = new NavTrace(this, "retryHandler()");
        boolean retry = false;

        // Records the error on this object and returns false, so the request is never retried.
        lastException = sqli;
        messages = new Vector(2);
        messages.addElement(sqli.getMessage());

        ct.x(retry);
        return retry;
    }

    //////////Tree Renderer stuff
    public boolean isLeaf()
    {
        // Instances always report children in the tree: the database and DCS folders.
        return false;
    }

    public void getDisplayData( Object[] data )
    {
       try
       {
         // Fills five columns in getDetailColumns order: object, node name, protocol, parameters
         // and comment. data needs at least five slots, and any exception leaves the remaining
         // slots unfilled.
         data[0] = this;
         data[1] = getNodeName();
         data[2] = getProtocol();
         data[3] = getProtocolParms();
         data[4] = getComment();
      }
      catch( Exception e ) {}
    }   //getDisplayData

    public ContainerColumn[] getDetailColumns() {
        // Column types come from the cached Class fields: NavObject for the first column and
        // String for the others.
        ContainerColumn[] headings = new ContainerColumn[5];
    
        headings[0] = new ContainerColumn(NavStringPool.get(268), (navObjectClass != null) ? navObjectClass
                                                              : (navObjectClass = classForName("navigator.NavObject")));
        headings[1] = new ContainerColumn(NavStringPool.get(208), (stringClass != null)    ? stringClass
                                                              : (stringClass    = classForName("java.lang.String")));
        headings[2] = new ContainerColumn(NavStringPool.get(174), (stringClass != null)    ? stringClass
                                                              : (stringClass    = classForName("java.lang.String")));
        headings[3] = new ContainerColumn(NavStringPool.get(175), (stringClass != null)    ? stringClass
                                                              : (stringClass    = classForName("java.lang.String")));
        headings[4] = new ContainerColumn(NavStringPool.get(118), (stringClass != null)    ? stringClass
                                                              : (stringClass    = classForName("java.lang.String")));
        return headings;

    }

    public Icon getIcon()
    {
        Icon icon;

        // Uses the current icon index of the object and maps it to an image through getIcon(int).
        int  instance_type_id = getCurrentIconIndex();

        icon = getIcon( instance_type_id );

        return icon;
    }   //getIcon

    public Icon getIcon( int instanceType )
    {
        // Chooses an image ID from the icon state and two attributes: partitioned and satellite
        // control server. Only state 2 without satellite control uses the common icon set.
        // Combinations a case does not list keep image ID 0, and states outside 0 to 9 use 90.
        // States 0 and 1 defer to getCurrentIconIndex.
        Icon theIcon = null;
        int  imageID = 0;
        boolean commonImage = false;

        switch( instanceType )
        {
           case 0:
           case 1:
              return getIcon( getCurrentIconIndex() );


            case 2:

              // After the first call, isSatelliteControlServer answers from its cache, so the
              // repeated checks in each case do not rescan the databases.
              if( isPartitioned() == false )
              {
                if( isSatelliteControlServer() == false )
                {
                   imageID = 22;
                   commonImage = true;
                }   //endif
              } //endif

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 199;
                  } //endif
              } //endif

               if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == false )
                  {
                    imageID = 23;
                    commonImage = true;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 204;
                  } //endif
              } //endif

              break;

           case 3:                              // instance critical start & top

              if( isPartitioned() == false )
              {
                if( isSatelliteControlServer() == false )
                {
                   imageID = 87;
                }   //endif
              } //endif

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 198;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == false )
                  {
                      imageID = 91;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 202;
                  } //endif
              } //endif

              break;

             case 4:     // instance warning

                if( isPartitioned() == false )
                {
                  if( isSatelliteControlServer() == false )
                  {
                     imageID = 88;
                  }   //endif
                } //endif

                if( isPartitioned() == false )
                {
                   if( isSatelliteControlServer() == true )
                   {
                       imageID = 210;
                   } //endif
                } //endif

                if( isPartitioned() == true )
                {
                  if( isSatelliteControlServer() == false )
                  {
                    imageID = 92;
                  } //endif
                } //endif

               if( isPartitioned() == true )
               {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 208;
                  } //endif
               } //endif

              break;

           case 5:     //Instance default ( NONE )

              if( isPartitioned() == false )
              {
                if( isSatelliteControlServer() == false )
                {
                   imageID = 89;
                }   //endif
              } //endif

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 196;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == false )
                  {
                      imageID = 93;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 200;
                  } //endif
              } //endif

             break;

            case 6:  //default key 

              if( isPartitioned() == false )
              {
                if( isSatelliteControlServer() == false )
                {
                   imageID = 90;
                }   //endif
              } //endif

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 206;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                   if( isSatelliteControlServer() == false )
                   {
                       imageID = 94;
                   } //endif
               } //endif

              if( isPartitioned () == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 205;
                  } //endif
              } //endif

             break;


            case 7:     //top
               if( isPartitioned() == true )
               {
                   if( isSatelliteControlServer() == false )
                   {
                       imageID = 247;
                   } //endif
               } //endif

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 197;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 201;
                  } //endif
              } //endif


              break;

            case 8:      //warning

              if( isPartitioned() == false )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 211;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 207;
                  } //endif
              } //endif

              break;

            case 9:                            //questionable start box

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == false )
                  {
                      imageID = 248;
                  } //endif
              } //endif

              if( isPartitioned() == true )
              {
                  if( isSatelliteControlServer() == true )
                  {
                      imageID = 203;
                  } //endif
              } //endif

              break;

             default:
               imageID = 90;
               break;

        } //endswitch

        if( commonImage == true )
        {
            theIcon = DB2UDBObjectUI.loadCommonIcon(imageID);
        }
        else
        {
            theIcon = DB2UDBObjectUI.loadIcon(imageID);
        } //endif

        return( theIcon );
    }

    public NavAction[] getPopupActions()
    {
        NavAction[] actions = null;
        
        // Partitioned instances take the MPP action set. Others take the DRDA or the standard set,
        // depending on the system.
        if( isPartitioned() == true )
        {
          InstanceMPPActions instMPPAction = new InstanceMPPActions( this );
          actions = instMPPAction.makeActions(0);
        } else {
            if ( getSystem().isSystemDRDA() ) {
                InstanceDRDAActions instDRDAAction = new InstanceDRDAActions();
                actions = instDRDAAction.makeActions(0);
            }
            else {
                InstanceActions instAction = new InstanceActions(this);
                actions = instAction.makeActions(0);
            }
        }
        //satellite control servers also get the satellite administration action
        if( isSatelliteControlServer() == true ) {
            // Copies the actions into an array two slots longer and puts an empty NavAction and
            // the satellite administration action at the end.
            NavAction[] actionsC = new NavAction[actions.length+2];
            System.arraycopy(actions, 0, actionsC, 0, actions.length);
            actionsC[actions.length]   = new NavAction();
            actionsC[actions.length+1] = new SatelliteAdminCenterAction(NavStringPool.get(421));
            actions = actionsC;
        }

        // Plugins get the final pass over the action list.
        actions = PluginRepository.updateActions(actions,this);

        return actions;

    }   //getPopupActions

    public void edit(JFrame parentWindow)
    {
        // Constructing InstanceInfo is the whole operation; the reference is not kept.
        InstanceInfo instanceInfo = new InstanceInfo(this, parentWindow, true );
    }

    public void startInstance(Context context) {
        startInstance(context,true);
    }

    public void startInstance(Context context, boolean force_dialog) {
        CommonTrace ct = new NavTrace(this,new StringBuffer().append("startInstance(context,").append(force_dialog).append(")").toString());

        // Partitioned instances start all nodes by passing a null list. Others call start with
        // force_dialog as the ignoreActive flag.
        if( isPartitioned() == true )
        {
            nodeStart( null, context );
        } else {
            start( context, force_dialog );
        } //endif       

        ct.x();

    }   //startInstance

    public void stopInstance(Context context) {
        CommonTrace ct = new NavTrace(this,"startInstance(context)");
        InstanceThreadContext threadContext = new InstanceThreadContext( context );

        // The confirm dialog fills threadContext, including the force choice read below. The
        // dialog is shut down before any stop runs.
        ConfirmStopDialog confirmDialog = new ConfirmStopDialog( threadContext.getDialogParent(),
                                new DB2UDBObject[]{this});

        boolean answer = confirmDialog.confirm(threadContext);

        confirmDialog.shutdown();
        confirmDialog = null;

        if( answer == true )
        {
            if( isPartitioned() == true )
            {
                // The partitioned stop reports into threadContext; the other path reports into the
                // caller's context.
                nodeStop( null, threadContext.isForceApplications, threadContext );
            }
            else {
                stop( context, threadContext.isForceApplications );
            } //endif
        } //endif

        ct.x();
    }


    public void setupCommunications( Context context )
    {
        CommonTrace ct = new NavTrace(this, "setupCommunications(context)");

        // The communication dialog opens only when the configuration read succeeded.
        DiscoveredConfiguration dbmConfiguration = discoverGetConfiguration( context );

        if( context.apiOk() == true )
        {
            InstanceCommunicationDialog instConfigDialog = new InstanceCommunicationDialog( this,
                                                                                    dbmConfiguration,
                                                                                    context.getDialogParent() );
        } //endif

        ct.x();

    }   //setupCommunications

    public boolean retry( CommonContext context )
    {
        return false;
    }

    public String getObjectType()
    {
        return getFullName();
    }

    public Exception getAttachException()
    {
	    return null;
    }

    public CfgSpmConfiguration getSpmConfiguration( Context errorContext )
    {
        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );

        // Reads the SPM configuration (285) over the DAS through the admin node. It returns null
        // when the reply is an error.
        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );

        driveRemoteDASRequest( 285, threadContext );

        errorContext.shallowCopy( threadContext );

        return( threadContext.cfgSpmConfiguration );
    }


    public boolean updateSpmConfiguration( CfgSpmConfiguration discoveredConfiguration, 
                                          Context errorContext )
    {
        boolean answer = false;

        InstanceThreadContext threadContext = new InstanceThreadContext( errorContext );
        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.cfgSpmConfiguration = discoveredConfiguration;

        driveRemoteDASRequest( 286, threadContext );

        errorContext.shallowCopy( threadContext );

        answer = threadContext.apiOk();

        return( answer );
    }

    public Vector TestSpmCon( Vector dbEntries, Vector userIds, Vector pwds, Context context )
    {
        // Tests SPM connections (287). It returns the reply strings, two per tested entry, or null
        // on error or when none are returned.
        InstanceThreadContext threadContext = new InstanceThreadContext( context );

        threadContext.setNodeName( system.getAdminNodeEntry().getNodeName().trim() );
        threadContext.setRequestedUserInfo( new UserInfo( getUserid(), getPassword() ) );
        threadContext.setDbEntries( dbEntries );
        threadContext.setUserIds( userIds );
        threadContext.setPwds( pwds );

        driveRemoteDASRequest( 287, threadContext );

        context.shallowCopy( threadContext );

        return( threadContext.spmTestMsgs );  
    }

    public boolean isDataJoiner() {
        // Only a 7.1 instance rereads the federated parameter, and it does so on each call. Older
        // instances report the stored value, which is false by default.
        if (isAtLeastVersion71()) {
            getDataJoiner();
        }
        return dataJoiner;
    }

    public void getDataJoiner() {
        CommonTrace ct = new NavTrace(this, "getDatajoiner");
        int configVal = 0;
        String key = "federated";
        Vector keys = new Vector();
        keys.addElement(key);
        Vector values = getConfigurationParms(keys);

        // keep the previous value if the parameter could not be read
        if(values != null && values.elementAt(0) != null) {
            // A value of 1 marks the instance as federated, and any other number clears the flag.
            // An Integer is expected at index 0.
            configVal = ((Integer)values.elementAt(0)).intValue();
            if(configVal == 1) {
                // its a dj system
                dataJoiner = true;
            }
            else {
                dataJoiner = false;
            }
        }
        ct.x(dataJoiner);
    } //-- getDataJoiner

    /**
     * Loads a class by name.
     *
     * @param  className The fully qualified class name.
     * @return the Class instance.
     */
  static Class classForName(String className) {
    // Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static Class
    // caches can be filled inside expressions.
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

} //endclass
