package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ConnectionOwnerInterface;
import common.ConnectionPoolManager;
import common.Context;
import common.TerminationInterface;
import common.UserInfo;

import java.sql.Connection;

import navigator.NavTrace;

// Hands out connections from a connection pool on behalf of a real owner.
// The pool is created on first use; subclasses provide buildConnection().
public abstract class ConnectionManager 
implements ConnectionOwnerInterface,TerminationInterface {

	/**
	 * Stays null until getPool() first runs, so the free and busy checks below can tell whether a
	 * pool was ever built.
	 */
	private ConnectionPoolManager   conPoolManager;
	private UserInfo                 defaultConnectionAccount   = new UserInfo();

	private ConnectionOwnerInterface realOwner;
	private int  poolSize;
	
	public abstract Connection buildConnection(Context context, UserInfo user, int appTerm);
    
	/**
	 * Callbacks from the pool and getName() are forwarded to owner, so owner must be non-null.
	 */
	public ConnectionManager(int poolsize, ConnectionOwnerInterface owner){
        CommonTrace trace = new NavTrace(this, "ConnectionManager");
		realOwner = owner;
        poolSize  = poolsize;
		trace.x();
	}

	/*
	 * Build the connection pool as needed
	 */
	protected ConnectionPoolManager getPool(){
	 	// The pool is built on first request with the pool size given to the constructor. After
	 	// terminate() it is built again on the next request.
	 	if(conPoolManager == null )
			conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager(this,poolSize);
		return conPoolManager;
	}
    
    /**
     * Get a connection based on the defaultAccount
     */
	public Connection getConnection(Context context, int appTerm) {
        CommonTrace trace = new NavTrace(this,("getConnection( context, userInfo, "+appTerm+"  )"));
        // Builds a new UserInfo from the default account on every call. After terminate() the
        // account is null and this throws NullPointerException.
        UserInfo defaultUserInfo = new UserInfo(getUserid(),getPassword());
		Connection connection = getPool().getConnection(context,defaultUserInfo, appTerm);
        trace.x();
		return connection;
	}

    /**
     * Get a connection based on the specified user info
     */
	public Connection getConnection(Context context, UserInfo user, int appTerm) {
        CommonTrace trace = new NavTrace(this,("getConnection( context, userInfo, "+appTerm+"  )"));
		Connection connection = getPool().getConnection(context,user, appTerm);
        trace.x();
		return connection;
	}
	
	public boolean freeConnection(Connection connection){
		return getPool().freeConnection(connection);
	}
	
	public boolean freeAllConnections(){
		CommonTrace trace = new NavTrace(this,"freeAllConnections()");
		boolean rc = true;
		// Reads the field instead of calling getPool() so that freeing never creates a pool. With
		// no pool the result is true.
		if (conPoolManager != null){
			rc = getPool().freeAllConnections();
		}
        trace.x(rc);
		return rc; 
	}

	public boolean connectionsBusy(){
        boolean rc = false;
		// With no pool, no connections can be busy.
		if (conPoolManager != null)
			rc = getPool().connectionsBusy();
		return rc;
	}

	public String getName(){
		return realOwner.getName();
	}

	/*
	 * Implementation of connection owner interface:
	 * forwards the authorization change to the real owner.
	 * @see ConnectionOwnerInterface
	 */
	public void connectAuthorizationChanged(Context context, UserInfo realNewUser, UserInfo newConnectionUser){
		CommonTrace trace = new NavTrace(this,"connectAuthorizationChanged(context,newUser,oldUser)");
		realOwner.connectAuthorizationChanged(context,realNewUser,newConnectionUser);
        trace.x();
	}
    
    
    /*  
	 * Copies the given account into the default connection account
	 */
	public void setAccount(UserInfo account) {
        defaultConnectionAccount.setUser(account);
	}

	public String getUserid()       { return defaultConnectionAccount.getUserid();   };
	public String getPassword()     { return defaultConnectionAccount.getPassword(); };

	/**
	 * The object account is the same default account as getUserid() and getPassword().
	 */
	public String getObjectUserid() { return defaultConnectionAccount.getUserid();   };
	public String getObjectPassword() { return defaultConnectionAccount.getPassword(); };
        
	
	/*
	 * Clients can signal an object it is to be terminated
	 */
	public void terminate(){
		// Releases the pool and drops the account and owner at once. Afterwards getName() and the
		// default-account getters throw NullPointerException.
		finalize();
	}
	
	protected void finalize(){
        // Connections are freed before the pool reference is dropped, because the pool cannot be
        // reached later to free them.
        if (conPoolManager != null)
        	conPoolManager.freeAllConnections();
		conPoolManager  		 = null;
		defaultConnectionAccount = null;
		realOwner                = null;
        
        
        try {
			// Errors from the superclass finalizer are swallowed, so terminate() never fails after
			// the pool is freed.
			super.finalize();
		} catch (Throwable e) {
			/* ignore */
		}
	}
        

}
