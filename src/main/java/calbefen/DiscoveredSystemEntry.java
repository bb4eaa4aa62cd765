/*
 * Describes one system found by discovery and can look up the remote administration instance of
 * that system. The first constructor reads the system name, protocol, nname, adapter and host name
 * from a DB2Message; the second copies them from another entry. discoverRemoteAdmin sends call 195
 * through a JDBC_CC_ExtensionsDriver on the stored connection, passing this object along.
 * buildRequestMessage writes that request and unloadReplyMessage reads the reply. The reply sets
 * remoteAdminInstance and isDiscovered, and errors land in messages and lastException.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

class DiscoveredSystemEntry implements JDBC_CC_ExtensionsI {

	private Connection conn;

  	private String system;
  	private int protocol;
  	private String nname;
  	private int adapter;
  	private String hostName;

	/**
	 * Stays null until a discovery reply with return code 0 has been read.
	 */
	private DiscoveredAdminInstance remoteAdminInstance;

  	/**
  	 * Set only on a successful reply, so later discoverRemoteAdmin calls return the cached
  	 * instance without a new round trip.
  	 */
  	private boolean isDiscovered = false ;
	Vector messages;
	Exception lastException;


	public DiscoveredSystemEntry(DB2Message msg, Connection conn)
	{
		NavTrace jtrace = new NavTrace(this, "DiscoveredSystemEntry(DB2Message, Connection)");

		this.conn = conn;
		// The fields are read in a fixed order (string, int, string, int, string), which must
		// match the layout of the incoming message.
		this.system = msg.nextAsciiStr();
		this.protocol = msg.nextInt();
		this.nname = msg.nextAsciiStr();
		this.adapter = msg.nextInt();
		this.hostName = msg.nextAsciiStr();

		jtrace.x();
	}

	public DiscoveredSystemEntry(DiscoveredSystemEntry dse)
	{
		NavTrace jtrace = new NavTrace(this, "DiscoveredSystemEntry(DiscoveredSystemEntry)");

		// The copy takes only the address data, so it starts undiscovered, with no admin instance
		// and no messages.
		this.conn = dse.getConn();
		this.system = dse.getSystemName();
		this.protocol = dse.getProtocol();
		this.nname = dse.getNName();
		this.adapter = dse.getAdapter();
		this.hostName = dse.getHostName();

		jtrace.x();
	}

	public Connection getConn()                { return this.conn; 		 }

	public String getSystemName()              { return this.system;         }

	public int getAdapter()                    { return this.adapter;        }

	public String getNName()                   { return this.nname;          }

	public String getHostName()                { return this.hostName;       }

	public int getProtocol()                   { return this.protocol;       }

	public String getProtocolName()
	{
		NavTrace jtrace = new NavTrace(this, "getProtocolName()");

		String ret = null;

		// Protocol values are single bits; for example 2 gives "TCP/IP", while a value with no
		// case, such as 3, gives a single space.
		switch (protocol)
		{
			case  1: ret = "NetBios";    			break;
			case  2: ret = "TCP/IP";     			break;
			case  4: ret = "APPC";       			break;
			case  8: ret = "IPX/SPX";    			break;
			case 16: ret = "NPIPE";      			break;
			case 32: ret = "LOCAL";      			break;
			default: ret = " "; 			 		break;
		}

		jtrace.x(ret);

		return ret;
	}

 	public synchronized DiscoveredAdminInstance discoverRemoteAdmin()
	{
		NavTrace jtrace = new NavTrace(this, "discoverRemoteAdmin()");

		// A failed attempt leaves isDiscovered false, so the next call tries again.
		if (!isDiscovered)
		{
    		JDBC_CC_ExtensionsDriver driver;
			try
			{
				driver = new JDBC_CC_ExtensionsDriver(conn);
	    	   	driver.call(195, this);
       		}
			catch ( SQLException sqe)
			{
				// A new one-element vector replaces any earlier messages, so only the latest
				// failure is kept.
				messages = new Vector(1);
				messages.addElement(sqe.getMessage());
				lastException = sqe;
			}
		}

		jtrace.x();

		// Returns null if no attempt has succeeded yet.
		return remoteAdminInstance;
	}

	public DB2Message buildRequestMessage(int apicall, DB2Message msg, ThreadContext ctx)
	{
		switch (apicall)
		{
			// remote admin discovery request
			case 195:

				msg.addParam(getProtocol());

				// NetBios addresses by nname and adapter, others by host name
				if (getProtocol() == 1)
				{
					msg.addParam(getNName());
					msg.addParam(getAdapter());
				}
				else
				{
					msg.addParam(getHostName());
				}

                break;

			default:
                break;

		}

		return msg;
	}

	public void unloadReplyMessage(int apicall, DB2Message msg, ThreadContext ctx)
	{
		switch (apicall)
		{
			case 195:

				// A return code of 0 means the message continues with the admin instance data; any
				// other code is followed by one message string.
				int rc = msg.nextInt();
				if ( rc == 0 )
                {
					remoteAdminInstance = new DiscoveredAdminInstance(msg);
                	isDiscovered = true;
                }
				else
                {
					messages = new Vector(1);
					messages.addElement(msg.nextAsciiStr());
                }

				break;

			default:

                break;
        }
    }
}
