/*
 * Base for objects that send numbered requests to a DB2 backend over a java.sql.Connection and
 * collect the outcome. Each object is tied to an owner, a DB2System, a Host or an Instance.
 * getServiceConnection obtains a connection from that owner lazily, and freeServiceConnection
 * hands it back. The driveRemote* methods pass that connection, together with this object, to a
 * JDBC_CC_ExtensionsDriver; subclasses supply buildRequestMessage and may override
 * unloadReplyMessage and retryHandler. Results are read through getLastAction*, failure texts pile
 * up in messages, and because the class extends Observable, observers can register through
 * registerObserver.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

public abstract class BackendServiceObject extends Observable implements JDBC_CC_ExtensionsI, JDBC_CC_ExtensionsRI, SQLCODES {
    protected int action;
    /**
     * Set to 0 at the start of each driveRemote* call; driveRemoteRequest sets it to
     * ACTION_FAILED_SQL_EXCEPTION when the context carries an SQLException.
     */
    public int actionRc;
    public static final int ACTION_NONE = -1;
    public static final int ACTION_OK = 0;
    public static final int ACTION_ALREADY_PERFORMED = 1;
    public static final int ACTION_CANCELLED = 4;
    public static final int ACTION_FAILED = 8;
    public static final int ACTION_FAILED_SQL_EXCEPTION = 12;
    public static final int ACTION_FAILED_LOST_CONNECTION = 16;
    public static final int ACTION_FAILED_READ_LOCK = 20;
    protected int actionRs;
    public static final int ACTION_REASON_REQUEST_CANCELLED = -1;
    public static final int ACTION_REASON_REQUEST_FAILED = -2;
    public static final int ACTION_REASON_SYSTEM_ERROR_INFO_BASE = 2009;
    public static final int ACTION_REASON_SYSTEM_ERROR_REMOVE_SCRIPT = 2041;
    public static final int ACTION_REASON_OPEN_SCRIPT_FAILED_DUPLICATE = 2048;
    public static final int ACTION_REASON_FILE_ACCESS_DENIED = 2049;
    public static final int ACTION_REASON_DISK_FULL = 2050;
    public static final int ACTION_REASON_DISK_ERROR = 2051;
    public static final int ACTION_REASON_FILE_NOT_FOUND = 2052;
    public static final int ACTION_REASON_INVALID_PATH = 2057;
    public static final int ACTION_REASON_SCRIPT_TEXT_OVERFLOW = 2058;
    public static final int ACTION_REASON_SHARING_VIOLATION = 2059;
    public static final int ACTION_REASON_DUPLICATE_RECORD = 2064;
    public static final int ACTION_REASON_FILE_DOES_NOT_EXIST = 2065;
    public static final int ACTION_REASON_SCRIPT_DOES_NOT_EXIST = 2072;
    public static final int ACTION_REASON_INVALID_WORKING_DIRECTORY = 2074;
    public static final int ACTION_REASON_FILE_ALREADY_EXISTS = 2077;
    public static final int INTERACTION_PROCEED = 1;
    public static final int INTERACTION_CANCELLED = 2;
    public static final int INTERACTION_DONE = 3;
    protected Exception lastException;
    /**
     * Holds one exception message text per createMessage call; nothing in this class clears it.
     */
    protected Vector messages = new Vector();
    /**
     * Defaults to 0, which is STATE_USABLE, so usable() returns true unless a subclass changes
     * state.
     */
    protected int state;
    public static final int STATE_USABLE = 0;
    public static final int STATE_NOT_USABLE = 1;
    /**
     * Constructors and setters each leave at most one of these three owners set; connection code
     * checks them in the order system, host, instance.
     */
    protected Instance serviceInstance;
    protected DB2System serviceSystem;
    protected Host serviceHost;
    /**
     * Cached connection, reused for as long as it is open; null after freeServiceConnection.
     */
    protected Connection serviceConnection;
    protected JFrame parentFrame;
    /**
     * Node used when a caller gives none; it starts at ACTION_NONE (-1) and reaches only
     * Instance.getAttach.
     */
    protected int attachNodeNumber = ACTION_NONE;

    private BackendServiceObject() {
        NavTrace trace = new NavTrace(this, "BackendServiceObject()");
        trace.x();
    }

    public BackendServiceObject(DB2System system) {
        NavTrace trace = new NavTrace(this, "BackendServiceObject()");
        this.serviceSystem = system;
        trace.x();
    }

    public BackendServiceObject(Host host) {
        NavTrace trace = new NavTrace(this, "BackendServiceObject()");
        this.serviceHost = host;
        trace.x();
    }

    public BackendServiceObject(Instance instance) {
        NavTrace trace = new NavTrace(this, "BackendServiceObject()");
        this.serviceInstance = instance;
        trace.x();
    }

    public BackendServiceObject(Instance instance, int attachNode) {
        this(instance);
        this.attachNodeNumber = attachNode;
    }

    protected void setAttachNodeNumber(int value) {
        this.attachNodeNumber = value;
    }
    /**
     * Builds a String array copy of messages, so messages added later do not show up in it; every
     * element is cast to String.
     */
    public String[] getMessages() {
        String realMessages[] = null;
        if (messages != null) {
            realMessages = new String[ messages.size()];
            for (int i = 0; i < messages.size(); i++)
                realMessages[i] = (String) messages.elementAt(i);
            return realMessages;
        } else return realMessages;
    }

    /**
     * Returns a new Vector holding the same elements; the result is never null and is empty when
     * messages is null.
     */
    public Vector getMessageVector() {
        Vector tmpVec = new Vector();
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++)
                tmpVec.addElement(messages.elementAt(i));
            return tmpVec;
        } else return tmpVec;
    }

    public Exception getLastException() {
        return lastException;
    }

    /**
     * When serviceConnection is null, isClosed throws inside the try, and that exception is caught
     * and treated as closed, as is any other failure of isClosed.
     */
    protected boolean isConnected() {
        boolean closed = false;
        try {
            closed = serviceConnection.isClosed();
        } catch (Exception ex) {
            closed = true;
        }
        if (serviceConnection == null || closed) {
            return false;
        }
        return true;
    }

    public void getServicelock() {
    }

    public void cleanAllLocks(Object obj) {
    }

    public void freeServiceLock() {
    }

    /**
     * Overloads without a node fall back to attachNodeNumber; overloads without a context create a
     * fresh ThreadContext.
     */
    public Connection getServiceConnection() {
        ThreadContext context = new ThreadContext();
        return getServiceConnection(attachNodeNumber, context);
    }
    public Connection getServiceConnection(int nodeNumber) {
        ThreadContext context = new ThreadContext();
        return getServiceConnection(nodeNumber, context);
    }
    public Connection getServiceConnection(ThreadContext context) {
        return getServiceConnection(attachNodeNumber, context);
    }
    /**
     * Reuses the cached connection while isConnected holds. Otherwise it attaches through the
     * first non-null owner, in the order system (DAS attach), host, instance, and only the
     * instance path uses nodeNumber. With no owner set, the cached value is returned as it is, and
     * that value may be null or closed.
     */
    protected Connection getServiceConnection(int nodeNumber, ThreadContext context) {
        if (isConnected() == false) {
            if (this.serviceSystem != null)
                serviceConnection = serviceSystem.getDASAttach(context);
            else if (this.serviceHost != null)
                serviceConnection = serviceHost.getAttach(context);
            else if (this.serviceInstance != null) {
                serviceConnection = serviceInstance.getAttach(context, nodeNumber);
            }
        }
        return serviceConnection;
    }

    /**
     * Returns the connection to the owner it came from by checking the owners in the same order as
     * getServiceConnection, then drops the reference even when no owner is set.
     */
    protected void freeServiceConnection() {
        if (serviceConnection != null) {
            if (this.serviceSystem != null)
                serviceSystem.freeDASAttach(serviceConnection);
            else if (this.serviceHost != null)
                serviceHost.freeAttach(serviceConnection);
            else if (this.serviceInstance != null)
                serviceInstance.freeAttach(serviceConnection);
        }
        serviceConnection = null;
    }
    public Instance getServiceInstance() {
        return serviceInstance;
    }

    /**
     * Changing the owner first releases the current connection to the old owner, so the next
     * getServiceConnection attaches through the new one.
     */
    public void setServiceInstance(Instance instance) {
        this.clearService();
        this.serviceInstance = instance;
    }

    public DB2System getServiceSystem() {
        return serviceSystem;
    }

    public void setServiceSystem(DB2System systemToSet) {
        this.clearService();
        this.serviceSystem = systemToSet;
    }

    public Host getServiceHost() {
        return serviceHost;
    }

    public void setServiceHost(Host theHost) {
        this.clearService();
        this.serviceHost = theHost;
    }

    /**
     * freeServiceConnection has to run before the owners are set to null, because it needs the old
     * owner to hand the connection back to.
     */
    private void clearService() {
        this.freeServiceConnection();
        this.serviceInstance = null;
        this.serviceHost = null;
        this.serviceSystem = null;
        if (serviceConnection != null)
            serviceConnection = null;
    }

    public int getLastAction() {
        return action;
    }

    public int getLastActionRc() {
        return actionRc;
    }

    public int getLastActionRs() {
        return actionRs;
    }

    public boolean usable() {
        if (state == STATE_USABLE)
            return true;
        else
            return false;
    }

    /**
     * Resets only the three outcome fields; messages and lastException keep their contents.
     */
    synchronized public void resetServiceState() {
        action = ACTION_NONE;
        actionRc = 0;
        actionRs = 0;
    }

    public void registerObserver(Observer obs) {
        this.addObserver(obs);
    }

    public void deregisterObserver(Observer obs) {
        this.deleteObserver(obs);
    }

    public void deregisterAllObservers() {
        this.deleteObservers();
    }

    /**
     * Never returns null: with no parent set, each call creates a new JFrame and does not store
     * it.
     */
    public JFrame getParentFrame() {
        NavTrace trace = new NavTrace(this, "getParentFrame()");
        JFrame currentFrame = null;
        if (parentFrame == null) {
            currentFrame = new JFrame();
        } else {
            currentFrame = parentFrame;
        }
        trace.x();
        return currentFrame;
    }

    public void setParentFrame(JFrame frame) {
        parentFrame = frame;
    }

    public int driveRemoteThreadedRequest(int request, String threadName) {
        ThreadContext context = new ThreadContext();
        return driveRemoteThreadedRequest(request, threadName, context);
    }

    /**
     * Returns 0 once the request is handed to the driver, with this object passed in both handler
     * positions. It returns ACTION_FAILED_LOST_CONNECTION when getServiceConnection yields null.
     */
    public int driveRemoteThreadedRequest(int request, String threadName, ThreadContext context) {
        NavTrace trace = new NavTrace(this, "driveRemoteThreadedRequest()");
        int retValue = 0;
        Connection localConnection = null;
        localConnection = getServiceConnection(context);
        actionRc = 0;
        if (localConnection != null)
            new JDBC_CC_ExtensionsDriver(localConnection, request, context, this, this, threadName);
        else
            retValue = ACTION_FAILED_LOST_CONNECTION;
        trace.x(retValue);
        return retValue;
    }

    public int driveRemoteThreadedRequest(int request) {
        ThreadContext context = new ThreadContext();
        return driveRemoteThreadedRequest(request, context);
    }
    public int driveRemoteThreadedRequest(int request, ThreadContext context) {
        NavTrace trace = new NavTrace(this, "driveRemoteThreadedRequest()");
        // The thread name is derived from the runtime class, e.g. "calbefen.X_thread".
        int retValue = driveRemoteThreadedRequest(request, this.getClass().getName() + "_thread", context);
        trace.x(retValue);
        return retValue;
    }

    public int driveRemoteRequest(int request, boolean recieveReply) {
        ThreadContext context = new ThreadContext();
        return driveRemoteRequest(request, recieveReply, context);
    }

    /**
     * The return value reports only a missing connection. An SQLException left in the context
     * keeps the return value at 0 and is reported instead through actionRc, the context return
     * code, lastException and a new entry in messages.
     */
    public int driveRemoteRequest(int request, boolean recieveReply, ThreadContext context) {
        NavTrace trace = new NavTrace(this, "driveRemoteRequest()");
        JDBC_CC_ExtensionsDriver theDriver = null;
        Connection localConnection = null;
        actionRc = 0;
        int retValue = 0;
        localConnection = getServiceConnection(context);
        if (localConnection != null) {
            theDriver = new JDBC_CC_ExtensionsDriver(localConnection, context);
            // When recieveReply is false, the driver receives null in place of this object as the
            // second handler.
            if (recieveReply)
                theDriver.call(request, this, this);
            else
                theDriver.call(request, this, null);
        } else
            retValue = ACTION_FAILED_LOST_CONNECTION;
        if (context.getSQLException() != null) {
            context.setReturnCode( ACTION_FAILED_SQL_EXCEPTION);
            this.lastException = context.getSQLException();
            actionRc = ACTION_FAILED_SQL_EXCEPTION;
            createMessage(context.getSQLException());
        }
        trace.x(retValue);
        return retValue;
    }

    /**
     * Each concrete subclass implements this for its own request codes.
     */
    abstract public DB2Message buildRequestMessage(int request, DB2Message inObj, ThreadContext context);

    /**
     * The default does nothing beyond tracing.
     */
    public void unloadReplyMessage(int request, DB2Message outObj, ThreadContext context) {
        NavTrace trace = new NavTrace(this, "unloadRelpyMessage()");
        trace.x();
    }

    /**
     * Stores ex.getMessage() exactly as returned, so a null message becomes a null element.
     */
    private void createMessage(Exception ex) {
        NavTrace trace = new NavTrace(this, "createMessage()");

        messages.addElement(ex.getMessage());
        trace.x();
    }

    /**
     * Records the exception text and always returns false, so by default a failed request is not
     * retried.
     */
    public boolean retryHandler(int request, SQLException ex, DB2Message responseMessage, ThreadContext context) {
        NavTrace trace = new NavTrace(this, "retryHandler()");

        boolean retValue = false;
        createMessage(ex);
        trace.x(retValue);
        return retValue;
    }
    /**
     * Retry counts, stored as decimal strings under keys of the form "object request SQLSTATE".
     */
    protected Properties retryLimits = new Properties();
    protected static final int RETRY_THRESHOLD = 2;

    /**
     * Allows up to threshold retries per object (by toString), request and SQLSTATE. With
     * threshold 2, the first two calls raise the stored count from 0 to 1 to 2 and return true;
     * the third finds 2, which is not below 2, and returns false. A null object never retries, an
     * unparsable count is treated as 0, and counts are never reset here.
     */
    protected synchronized boolean manageRetryLimits(SQLException ex, int request, Object object, int threshold) {
        NavTrace trace = new NavTrace(this, "manageRetryLimits()");
        boolean retry = false;
        String state = ex.getSQLState();
        ex.getErrorCode();
        if (object != null) {
            String key = object.toString() + " " + Integer.toString(request) + " " + state;
            String value = retryLimits.getProperty(key, "0");
            int intValue = 0;
            try {
                intValue = Integer.parseInt(value);
            } catch (Exception e) {
                intValue = 0;
            }
            if (intValue < threshold) {
                intValue++;
                value = Integer.toString(intValue);
                retryLimits.put(key, value);
                retry = true;
            }
        }
        trace.x(retry);
        return retry;
    }

    /**
     * Removes every registered observer.
     */
    public void shutdown() {
        NavTrace trace = new NavTrace(this, "shutdown()");
        deleteObservers();
        trace.x();
    }

    /**
     * Runs shutdown before the superclass finalize, and ignores any Throwable that finalize
     * throws.
     */
    public void finalize() {
        shutdown();
        try {
            super.finalize();
        } catch (Throwable t) {
        }
    }
}
