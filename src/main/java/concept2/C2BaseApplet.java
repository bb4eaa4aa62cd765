package concept2;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.webexec.herald.WorkAreaApplet;

import common.Context;
import common.LockManager;

import calbefen.DB2System;
import calbefen.Instance;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base class for the work-area applets. Host, port, core, main applet, lock manager and instance
 * caches are static, so every applet instance in the same class loader shares them.
 */
public class C2BaseApplet extends WorkAreaApplet {

    /**
     * Static, so the first applet to reach init, or an earlier setHostname/setPortnumber call,
     * fixes host and port for all later applets.
     */
    protected static String m_hostName = null;
    protected static String m_portNumber = null;

	// Get/Set the hostname of DAS machine
	public void setHostname( String _hostname ) {
		m_hostName = _hostname;
	}
	public String getHostname() {
		return m_hostName;
	}
	// Get/Set the portnumber used to talk to DAS
	public void setPortnumber ( String _portnumber ) {
		m_portNumber = _portnumber;
	}
	public String getPortnumber() {
		return m_portNumber;
	}

	private static final String kSSO_PARAM = "sso";
	private static final String kTRACE_PARAM = "trace";
	public static final String kCOLON = ":";
    public static final String kHOSTNAME_PARAM = "Hostname";
    public static final String kDEFAULT_HOSTNAME = "localhost";
    public static final String kPORTNUM_PARAM = "Portnumber";
    public static final String kDEFAULT_PORTNUM = "6789";

	public static final String kSTOPPED = "STOPPED";
	public static final String kRUNNING = "RUNNING";
	public static final String kUNKNOWN = "UNKNOWN";

	//  Action Messagebar
	protected C2Message m_actionMsg;

	// update Message Thread 
	protected boolean m_startMsgUpdate = false;


	// Single Signon Token
	protected String m_ssoToken;

	// Storage - saves time of retrieving from DAS everytime we need it.
	protected static Vector m_systemsForInstances = new Vector();
	protected static Hashtable m_instanceStore = new Hashtable();

	// The communication engine...
	protected static C2Core m_core = null;
	public C2Core getCore() {
		return m_core;
	}

	// A single applet, sometimes shared by other base applets (sub applets)
	protected static C2JApplet m_mainApplet = null;

	// lock manager for session locks and dead locks
	protected static LockManager m_slockManager = null;

	// Debugging
	private String m_traceString;

	/**
	 * Every construction points the shared main applet back at the newest base applet, so
	 * parameter and code-base lookups through it reach the most recently built applet.
	 */
	public C2BaseApplet() {
		if (m_mainApplet == null)
			m_mainApplet = new C2JApplet();
		m_mainApplet.setBaseApplet(this);
	}

	public synchronized C2Message getActionMessage() {
		return m_actionMsg;
	}

	protected void initStrings() {
	}

	// Called by the browser or applet viewer to inform this JApplet that
	// it has been loaded into the system. It is always called before the
	// first time that the start method is called.
	public void init() {
		super.init();

        // Precedence: a value already set, then the Hostname parameter, then the host the applet
        // was loaded from.
        if (m_hostName == null) {
            m_hostName = getParameter(kHOSTNAME_PARAM);
            if (m_hostName == null)
                m_hostName = getCodeBase().getHost();
        }

        // Precedence: a value already set, then the Portnumber parameter, then kDEFAULT_PORTNUM
        // ("6789").
        if (m_portNumber == null) {
            m_portNumber = getParameter(kPORTNUM_PARAM);
            if (m_portNumber == null)
                m_portNumber = kDEFAULT_PORTNUM;
        }

        // single sign-on token, if passed
        m_ssoToken = getParameter(kSSO_PARAM);

        // check to see if we are debugging
		m_traceString = getParameter(kTRACE_PARAM);

        // Must follow reading the trace parameter, because the shared core is built with it only
        // once.
        initialize();


		// do mainApplet initialization
		m_mainApplet.init();
	}

	// initForm is called so it can be overloaded
	// it is kept apart from initialize() so we can guarantee
	// all "common" stuff in C2BaseApplet is all done before 
	// the "children's" stuff starts up.
	protected void initForm() {
	}

	public void initialize() {
		// The core is created once; a later applet's trace parameter has no effect. With no trace
		// parameter the core gets "".
		if (m_core == null) {
			String trace = "";
            if (m_traceString != null) trace += m_traceString;
            m_core = new C2Core(m_mainApplet, m_hostName, m_portNumber, trace);
        }

        if (m_slockManager == null)
            m_slockManager = new LockManager();
		
		// Strings, then message bar, then form, so a subclass's initForm can rely on both.
		initStrings();
		m_actionMsg = new C2Message(this);
		initForm();
	}

	// Called by the browser or applet viewer to inform this JApplet that
	// it should start its execution.
	public void start() {
		super.start();
		
		// do main applet startup
		m_mainApplet.start();

		// The message update thread starts at most once per applet instance, even if start runs
		// again.
		if (!m_startMsgUpdate) {
			m_startMsgUpdate = true;
			getActionMessage().startMessageUpdateThread();
		}

		// wait until the action semaphore is free
		getActionMessage().acquireActionSemaphore();
		// Released at once: the acquire only blocks until any running action ends.
		getActionMessage().releaseActionSemaphore();
		
		///////////////////////////////////////////////////////////////////
		// Show connectivity data (hostname:port) in the UI
    	String hostInfo = m_hostName + kCOLON + m_portNumber;
		setSubtitle(kRUNNING.toString(), hostInfo);
	}

	// Called by the browser or applet viewer to inform this JApplet that
	// it should stop its execution.
	public void stop() {
		super.stop();
		// do main applet stop
		m_mainApplet.stop();
	}

	/**
	 * destroy can run here a second time if the browser already called it.
	 */
	public void finalize() {
		destroy();
	}

	// Called by the browser or applet viewer to inform this JApplet that
	// it is being reclaimed and that it should destroy any resources that
	// it has allocated. The stop method will always be called before destroy.
	public void destroy() {
		super.destroy();
	}


    
	public Vector getSystems() {
		return getCore().getHost().getSystems(true).getVectorContents();
	}

	/**
	 * Local systems take node names from their instances; remote systems take them from node
	 * directory entries.
	 */
	public Vector getInstanceNames(DB2System system) {
		Instance instance = null, inst = null;
		Vector instNames = new Vector();

		if (system.isLocal()) {
			instance = new Instance();

			Context Ctx = new Context();
			Vector vecInstances = Instance.getInstances(system, true, Ctx).getVectorContents();

			for (int i = 0; i < vecInstances.size(); i++) {
				inst = (Instance)vecInstances.elementAt(i);
				instNames.addElement(inst.getNodeName());
			}
		}
		else { 
			Vector nodeEntries = system.getNodeDirectoryEntries();
            
			for (int i = 0; i < nodeEntries.size(); i++) {
				NodeDirectoryEntry nodeEntry = (NodeDirectoryEntry)nodeEntries.elementAt(i);
				String nodeName = nodeEntry.getNodeName();
				instNames.addElement(nodeName);
			}
		}
		
		return instNames;
	} // getInstanceNames

	/**
	 * Looks up an instance by node name. systemIndex -1 searches every system and the first match
	 * wins; any other index selects from m_systemsForInstances. Returns null if nothing is found
	 * or any lookup throws, and only non-null results are cached.
	 */
	public Instance getInstance(String nodeName, int systemIndex) {
        DB2System system = null;
		Instance inst = null;

		// A cached hit ignores systemIndex entirely.
		inst = (Instance )m_instanceStore.get(nodeName);
		if (inst == null) {
			try {
				if (systemIndex == -1) {
					// search all systems; the first match wins
					Vector systems = getSystems();
					for(int i=0; i<systems.size(); i++) {
						system = (DB2System )systems.elementAt(i);
						Vector instanceNames = getInstanceNames(system);
						for(int j=0; j < instanceNames.size(); j++) {
							String name = (String )instanceNames.elementAt(j);
							if(name.equals(nodeName)) {
								inst = system.getInstanceWithNodeName(nodeName);
								m_instanceStore.put(nodeName, inst);
								return inst;
							}
						}
					}
				}
				else {
					system = (DB2System)m_systemsForInstances.elementAt(systemIndex);
					inst = system.getInstanceWithNodeName(nodeName);
					if (inst != null)
						m_instanceStore.put(nodeName, inst);
				}
			} catch(Exception e) {
				inst = null;
			}
		}
		return inst;
	} // getInstance

} // C2BaseApplet
