/*
 * Extends ThreadContext with settings for a cataloged node that a worker thread can carry: network
 * protocol settings, node identity and type, operating-system type, system and admin-server names,
 * host, service, address and port, and a node directory entry. Every value is a plain field with a
 * setter and getter, and nothing here validates or derives one from another. String fields start
 * as empty strings, numeric fields at zero, and the directory entry at null until set.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.Context;
import common.ThreadContext;

public class HostThreadContext extends ThreadContext
{
	private long protocols;
	private int netbiosAdapter;
	private String nodeName = "";
	private NodeDirectoryEntry ne;
	private String nodeType = "";
	private short osType;
	private String DB2SYSTEM = "";
	private String DB2ADMINSERVER = "";
	private String hostName = "";
	private String serviceName = "";
	private String ipAddress = "";
	private String port = "";
	
	public HostThreadContext()
	{
		super();
	}

	/**
	 * Passes the given Context to the ThreadContext constructor.
	 */
	public HostThreadContext( Context context)
	{
		super( context);
	}

	public void setProtocols( long protocols)
	{
		this.protocols = protocols;
	}

	public long getProtocols()
	{
		return protocols;
	}

	public void setNetbiosAdapter( int netbiosAdapter)
	{
		this.netbiosAdapter = netbiosAdapter;
	}

	public int getNetbiosAdapter()
	{
		return netbiosAdapter;
	}

	public void setNodeName( String nodeName)
	{
		this.nodeName = nodeName;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeDirectoryEntry( NodeDirectoryEntry ne)
	{
		this.ne = ne;
	}

	public NodeDirectoryEntry getNodeDirectoryEntry()
	{
		return ne;
	}

	public void setOsType( int osType)
	{
		// The int is narrowed to short, so values outside -32768..32767 wrap; for example, 65536
		// is stored as 0.
		this.osType = (short)osType;
	}

	public short getOsType()
	{
		return osType;
	}

	public void setNodeType( String nodeType)
	{
		this.nodeType = nodeType;
	}

	public String getNodeType()
	{
		return nodeType;
	}
	
	public void setDB2SYSTEM( String DB2SYSTEM)
	{
		this.DB2SYSTEM = DB2SYSTEM;
	}

	public String getDB2SYSTEM()
	{
		return DB2SYSTEM;
	}

	public void setDB2ADMINSERVER( String DB2ADMINSERVER) 
	{
		this.DB2ADMINSERVER = DB2ADMINSERVER;
	}

	public String getDB2ADMINSERVER()
	{
		return DB2ADMINSERVER;
	}

	public void setHostName( String hostName)
	{
		this.hostName = hostName;
	}

	public String getHostName()
	{
		return hostName;
	}
	public void setServiceName( String serviceName)
	{
		this.serviceName = serviceName;
	}

	public String getServiceName()
	{
		return serviceName;
	}
	public void setIPAddress( String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public String getIPAddress()
	{
		return ipAddress;
	}
	public void setPort( String port)
	{
		this.port = port;
	}

	public String getPort()
	{
		return port;
	}
}
