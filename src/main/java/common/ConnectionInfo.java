package common;

import java.sql.Connection;
import java.util.Date;

public class ConnectionInfo {

    private Connection con; // jdbc connection

    private ConnectionInfo replacementConnectionInfo; // replacement connection
    // info if the connection has been replaced
    private UserInfo userInfo; // userid info used to successfully (re)connect
    private int nodeNumber; // node number if this is a connection to a
    // partitioned system
    private ConnectionPoolManager pool; // reference to the connection pool
    // this connection belongs to
    private boolean stateBusy = false; // connection state indicator
    private boolean stateInvalid = false; // connection state indicator
    /**
     * Stays 0 until setIdle, so a new, never-idled connection counts as idle since time 0 and
     * expired() reports true.
     */
    private long idleTimestamp; // current time in milliseconds when this
    // connection was marked as not busy


    //Creates a new instance of ConnectionInfo
    public ConnectionInfo(Connection con,
            UserInfo userInfo,
            int nodeNumber,
            ConnectionPoolManager pool) {

        this.con = con;
        this.userInfo = userInfo;
        this.nodeNumber = nodeNumber;
        this.stateBusy = false;
        this.stateInvalid = false;
        this.pool = pool;
    }

    public Connection getConnection() {
        return con;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }


    public int getNodeNumber() {
        return nodeNumber;
    }


    public boolean isBusy() {
        return stateBusy;
    }


    /**
     * Marking busy leaves the timestamp unchanged.
     */
    public void setBusy() {
        stateBusy = true;
    }


    public boolean isIdle() {
        return stateBusy ? false : true;
    }


    public void setIdle() {
        stateBusy = false;
        setTimestamp();
    }


    public boolean isInvalid() {
        return stateInvalid;
    }


    /**
     * No method clears this flag once set.
     */
    public void setInvalid() {
        stateInvalid = true;
    }


    public ConnectionPoolManager getPool() {
        return pool;
    }


    public ConnectionInfo getReplacementConnectionInfo() {
        return replacementConnectionInfo;
    }


    public void setReplacementConnectionInfo(ConnectionInfo replacementConnectionInfo) {
        this.replacementConnectionInfo = replacementConnectionInfo;
    }


    protected void setTimestamp() {
        idleTimestamp = new Date().getTime();
    }


    /**
     * Only idle connections expire, and only when idle strictly longer than the limit, e.g. limit
     * 60000 with 60001 ms idle expires, 60000 does not.
     */
    protected boolean expired(long idleConnectionExpiration) {
        boolean expired = false; // Default to not expired

        if (isIdle()) {
            if (new Date().getTime() - idleTimestamp > idleConnectionExpiration) {
                expired = true;
            }
        }

        return expired;
    }
}
