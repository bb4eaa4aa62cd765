/*
 * Holds one node directory entry with the address fields of every protocol; a given protocol uses
 * only some of them. An entry is built empty, with a catalog node type, as a copy of another
 * entry, or read from a message. buildCatalogParmList writes the same fields in the same order the
 * reading constructor consumes them, so the two must change together. The predicates classify the
 * entry by catalogNodeType, osType and instanceName, and getProtocolName maps protocol to display
 * text. String fields are never null, since every string assignment goes through text or copies
 * another entry.
 */
package com.ibm.db2.navigator.admin;

/**
 * One entry of the node directory: a node name under which an instance, or the administration
 * server of a system, is catalogued, with the protocol and the address fields of that protocol.
 * <p>
 * Protocols: 0 APPC, 1 NetBIOS, 2 APPN, 3 TCP/IP, 4 CPIC, 5 IPX/SPX, 6 LOCAL, 7 NPIPE.
 * <p>
 * The entry travels as the fields that buildCatalogParmList writes, in that order; the node
 * directory reply carries each entry the same way.
 */
public class NodeDirectoryEntry
{
	/** catalog node type of an instance node */
	public static final int INSTANCE_NODE = 0;
	/** catalog node type of the node of a system's administration server */
	public static final int ADMIN_NODE = 2;

	/** OS families of isOSType */
	public static final int PC_FAMILY = 0;
	public static final int UNIX_FAMILY = 1;
	public static final int HOST_FAMILY = 2;

	/**
	 * The array is indexed by protocol number, so its order must follow the protocol numbering in
	 * the class comment. getProtocolName guards the index.
	 */
	private static final String[] PROTOCOL_NAMES =
		{ "APPC", "NetBIOS", "APPN", "TCP/IP", "CPIC", "IPX/SPX", "LOCAL", "NPIPE" };

	private String nodeName = "";
	/**
	 * A new entry defaults to an instance node using protocol 6, which getProtocolName shows as
	 * LOCAL. All strings are empty except nodeType and suppressAuthCheck.
	 */
	private int catalogNodeType = INSTANCE_NODE;
	private short protocol = 6;
	/**
	 * osType defaults to 0, which none of the OS predicates recognize.
	 */
	private short osType;
	private String nodeType = "U";
	private String systemName = "";
	private String comment = "";
	private int commentCodePage;
	private String instanceName = "";
	private String remoteInstanceName = "";
	private String hostName = "";
	private String serviceName = "";
	private String localLU = "";
	private String partnerLU = "";
	private String remoteLU = "";
	private String mode = "";
	private String networkID = "";
	private String symDestName = "";
	private short securityType;
	private String remoteNname = "";
	private short adapter;
	private String fileServer = "";
	private String objectName = "";
	private String computerName = "";
	private String adminNodeString = "";
	private String suppressAuthCheck = "N";

	public NodeDirectoryEntry()
	{
	}

	/**
	 * @param catalogNodeType ADMIN_NODE for the node of an administration server
	 */
	public NodeDirectoryEntry( int catalogNodeType )
	{
		// Only the catalog node type is set; every other field keeps its default.
		this.catalogNodeType = catalogNodeType;
	}

	public NodeDirectoryEntry( NodeDirectoryEntry e )
	{
		// Fields are copied one by one, so a field added to the class must also be added here, or
		// the copy keeps its default. Sharing the strings is harmless because Java strings are
		// immutable.
		nodeName = e.nodeName;
		catalogNodeType = e.catalogNodeType;
		protocol = e.protocol;
		osType = e.osType;
		nodeType = e.nodeType;
		systemName = e.systemName;
		comment = e.comment;
		commentCodePage = e.commentCodePage;
		instanceName = e.instanceName;
		remoteInstanceName = e.remoteInstanceName;
		hostName = e.hostName;
		serviceName = e.serviceName;
		localLU = e.localLU;
		partnerLU = e.partnerLU;
		remoteLU = e.remoteLU;
		mode = e.mode;
		networkID = e.networkID;
		symDestName = e.symDestName;
		securityType = e.securityType;
		remoteNname = e.remoteNname;
		adapter = e.adapter;
		fileServer = e.fileServer;
		objectName = e.objectName;
		computerName = e.computerName;
		adminNodeString = e.adminNodeString;
		suppressAuthCheck = e.suppressAuthCheck;
	}

	/**
	 * Reads an entry written by buildCatalogParmList.
	 */
	public NodeDirectoryEntry( DB2Message m )
	{
		// Each read consumes the next field of the message, so this order and the read kinds must
		// match buildCatalogParmList. Use nextInt where it writes an int field, nextShort where it
		// writes a short, and nextUnicodeStr for strings. Reading one field out of step shifts
		// every later field.
		nodeName = text( m.nextUnicodeStr() );
		catalogNodeType = m.nextInt();
		protocol = m.nextShort();
		osType = m.nextShort();
		nodeType = text( m.nextUnicodeStr() );
		systemName = text( m.nextUnicodeStr() );
		comment = text( m.nextUnicodeStr() );
		commentCodePage = m.nextInt();
		instanceName = text( m.nextUnicodeStr() );
		remoteInstanceName = text( m.nextUnicodeStr() );
		hostName = text( m.nextUnicodeStr() );
		serviceName = text( m.nextUnicodeStr() );
		localLU = text( m.nextUnicodeStr() );
		partnerLU = text( m.nextUnicodeStr() );
		remoteLU = text( m.nextUnicodeStr() );
		mode = text( m.nextUnicodeStr() );
		networkID = text( m.nextUnicodeStr() );
		symDestName = text( m.nextUnicodeStr() );
		securityType = m.nextShort();
		remoteNname = text( m.nextUnicodeStr() );
		adapter = m.nextShort();
		fileServer = text( m.nextUnicodeStr() );
		objectName = text( m.nextUnicodeStr() );
		computerName = text( m.nextUnicodeStr() );
		adminNodeString = text( m.nextUnicodeStr() );
		suppressAuthCheck = text( m.nextUnicodeStr() );
	}

	/**
	 * Writes the fields of the entry, for a catalog request or a directory reply.
	 */
	public void buildCatalogParmList( DB2Message m )
	{
		// The field order here defines the message layout shared with the reading constructor, so
		// a new field goes in at the same position in both.
		m.addParam( nodeName );
		m.addParam( catalogNodeType );
		m.addParam( protocol );
		m.addParam( osType );
		m.addParam( nodeType );
		m.addParam( systemName );
		m.addParam( comment );
		m.addParam( commentCodePage );
		m.addParam( instanceName );
		m.addParam( remoteInstanceName );
		m.addParam( hostName );
		m.addParam( serviceName );
		m.addParam( localLU );
		m.addParam( partnerLU );
		m.addParam( remoteLU );
		m.addParam( mode );
		m.addParam( networkID );
		m.addParam( symDestName );
		m.addParam( securityType );
		m.addParam( remoteNname );
		m.addParam( adapter );
		m.addParam( fileServer );
		m.addParam( objectName );
		m.addParam( computerName );
		m.addParam( adminNodeString );
		m.addParam( suppressAuthCheck );
	}

	private static String text( String s )
	{
		return ( s == null ) ? "" : s;
	}

	/**
	 * @return true for the node of a system's administration server
	 */
	public boolean isAdminNode()
	{
		// Only the value 2 counts; any other catalog node type, unknown values included, is
		// treated as not an administration node.
		return catalogNodeType == ADMIN_NODE;
	}

	/**
	 * @return true for a host system reached through DRDA (OS type MVS, OS/400, VM or VSE), or an
	 *         entry whose instance is named DRDA
	 */
	public boolean isDRDA()
	{
		// The instance name check is exact and case sensitive after trimming, so " DRDA " matches
		// but "drda" does not.
		return osType == 8 || osType == 9 || osType == 10 || osType == 11 || instanceName.trim().equals( "DRDA" );
	}

	public boolean isOs2()
	{
		return osType == 1;
	}

	/**
	 * @return true for the Windows OS types (3, 5, 15)
	 */
	public boolean isWindows()
	{
		return osType == 3 || osType == 5 || osType == 15;
	}

	/**
	 * @return true for the UNIX OS types (AIX 4, HP-UX 6, Solaris 7, 13, 14, SCO 16, 17, Linux 18,
	 *         DYNIX 19)
	 */
	public boolean isUnix()
	{
		// For example osType 18 returns true here, while osType 8 falls through to false. The
		// default osType 0 matches no family, here or in isPcOs.
		switch ( osType )
		{
			case 4:
			case 6:
			case 7:
			case 13:
			case 14:
			case 16:
			case 17:
			case 18:
			case 19:
				return true;
			default:
				return false;
		}
	}

	/**
	 * @return true for OS/2 and the Windows OS types
	 */
	public boolean isPcOs()
	{
		return isOs2() || isWindows();
	}

	/**
	 * @param family UNIX_FAMILY, PC_FAMILY or HOST_FAMILY
	 * @return true when the OS type of the entry belongs to that family
	 */
	public boolean isOSType( int family )
	{
		// An unrecognized family value returns false rather than failing. HOST_FAMILY tests the
		// same OS types as isDRDA but ignores the instance name.
		switch ( family )
		{
			case UNIX_FAMILY:
				return isUnix();
			case PC_FAMILY:
				return isPcOs();
			case HOST_FAMILY:
				return osType == 8 || osType == 9 || osType == 10 || osType == 11;
			default:
				return false;
		}
	}

	/**
	 * @return the name of the protocol as the system dialog lists it, " " for an unknown one
	 */
	public String getProtocolName()
	{
		// The bounds check covers negative and too-large values. Protocol 3 yields "TCP/IP";
		// protocol 8 or -1 yields " ".
		return ( protocol >= 0 && protocol < PROTOCOL_NAMES.length ) ? PROTOCOL_NAMES[protocol] : " ";
	}

	public String getNodeName() { return nodeName; }
	/**
	 * String setters turn null into "", so the field is never null when the entry is written or
	 * compared.
	 */
	public void setNodeName( String s ) { nodeName = text( s ); }

	public int getCatalogNodeType() { return catalogNodeType; }
	/**
	 * Numeric setters store the value as given, with no range check. getProtocolName and the OS
	 * predicates cope with values outside their known sets.
	 */
	public void setCatalogNodeType( int i ) { catalogNodeType = i; }

	public short getProtocol() { return protocol; }
	public void setProtocol( short s ) { protocol = s; }

	public short getOSType() { return osType; }
	public void setOSType( short s ) { osType = s; }

	public String getNodeType() { return nodeType; }
	public void setNodeType( String s ) { nodeType = text( s ); }

	public String getSystemName() { return systemName; }
	public void setSystemName( String s ) { systemName = text( s ); }

	public String getComment() { return comment; }
	public void setComment( String s ) { comment = text( s ); }

	public int getCommentCodePage() { return commentCodePage; }
	public void setCommentCodePage( int i ) { commentCodePage = i; }

	public String getInstanceName() { return instanceName; }
	public void setInstanceName( String s ) { instanceName = text( s ); }

	public String getRemoteInstanceName() { return remoteInstanceName; }
	public void setRemoteInstanceName( String s ) { remoteInstanceName = text( s ); }

	public String getHostName() { return hostName; }
	public void setHostName( String s ) { hostName = text( s ); }

	public String getServiceName() { return serviceName; }
	public void setServiceName( String s ) { serviceName = text( s ); }

	public String getLocalLU() { return localLU; }
	public void setLocalLU( String s ) { localLU = text( s ); }

	public String getPartnerLU() { return partnerLU; }
	public void setPartnerLU( String s ) { partnerLU = text( s ); }

	public String getRemoteLU() { return remoteLU; }
	public void setRemoteLU( String s ) { remoteLU = text( s ); }

	public String getMode() { return mode; }
	public void setMode( String s ) { mode = text( s ); }

	public String getNetworkID() { return networkID; }
	public void setNetworkID( String s ) { networkID = text( s ); }

	public String getSymDestName() { return symDestName; }
	public void setSymDestName( String s ) { symDestName = text( s ); }

	public short getSecurityType() { return securityType; }
	public void setSecurityType( short s ) { securityType = s; }

	public String getRemoteNname() { return remoteNname; }
	public void setRemoteNname( String s ) { remoteNname = text( s ); }

	public short getAdapter() { return adapter; }
	public void setAdapter( short s ) { adapter = s; }

	public String getFileServer() { return fileServer; }
	public void setFileServer( String s ) { fileServer = text( s ); }

	public String getObjectName() { return objectName; }
	public void setObjectName( String s ) { objectName = text( s ); }

	public String getComputerName() { return computerName; }
	public void setComputerName( String s ) { computerName = text( s ); }

	public String getAdminNodeString() { return adminNodeString; }
	public void setAdminNodeString( String s ) { adminNodeString = text( s ); }

	public String getSuppressAuthCheck() { return suppressAuthCheck; }
	public void setSuppressAuthCheck( String s ) { suppressAuthCheck = text( s ); }
}
