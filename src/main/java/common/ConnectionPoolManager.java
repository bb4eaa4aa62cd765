/*
 * Pools JDBC connections per owner: getConnection reuses an idle connection of the same user and
 * node or asks the owner to build one, and freeConnection makes it idle again and trims the idle
 * set. Each ConnectionInfo in the connections vector is busy from add or takeIdle until it is
 * freed, and once marked invalid it is closed and dropped when freed. The static maps hold one
 * pool per owner reference or per alias; an alias pool builds its own connections through
 * DriverManager. The vector is guarded by the pool's monitor, while connections are built and
 * closed outside it.
 */
package common;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Properties;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Keeps the open connections of one owner (a database, the host, an instance's attach manager)
 * and hands them out again. A connection is busy from getConnection until freeConnection; idle
 * connections are kept up to the pool size and for CCEnvironment.maxConnectionIdleTime().
 *
 * There is one pool per owner. A pool got by alias (MGetConnectionPoolManager(String)) owns
 * itself: it opens its connections to the alias on the current server with its own user.
 */
public class ConnectionPoolManager implements CommonConnectionPoolManager, ConnectionOwnerInterface
{
   private static final int DEFAULT_MAX_IDLE = 5;

   /**
    * Keyed by reference, so owners that are equal but are not the same object get separate pools.
    */
   private static final IdentityHashMap poolsByOwner = new IdentityHashMap();
   /**
    * Hashtable rejects a null key, so the alias passed in must not be null.
    */
   private static final Hashtable poolsByAlias = new Hashtable();

   private ConnectionOwnerInterface owner;
   /**
    * The largest number of idle connections kept after a free, counted from the newest connection
    * back.
    */
   private int      maxIdle;
   private String   alias;
   /**
    * The user a call gets when it passes none; each successful build replaces it.
    */
   private UserInfo userInfo = new UserInfo();
   /** ConnectionInfo of every open connection, in the order they were opened. */
   private Vector   connections = new Vector();

   private ConnectionPoolManager(ConnectionOwnerInterface owner, int maxIdle)
   {
      this.owner = owner;
      this.maxIdle = maxIdle;
   }

   /**
    * The pool of an owner; made on first use with the given number of idle connections to keep.
    */
   public static ConnectionPoolManager MGetConnectionPoolManager(ConnectionOwnerInterface owner, int maxIdle)
   {
      // The lock makes lookup and insert one step, so two threads asking for the same owner get
      // one pool. maxIdle only counts when the pool is made; later calls get the existing pool
      // with its first size.
      synchronized (poolsByOwner)
      {
         ConnectionPoolManager pool = (ConnectionPoolManager) poolsByOwner.get(owner);
         if (pool == null)
         {
            pool = new ConnectionPoolManager(owner, maxIdle);
            poolsByOwner.put(owner, pool);
         }
         return pool;
      }
   }

   public static ConnectionPoolManager MGetConnectionPoolManager(ConnectionOwnerInterface owner)
   {
      return MGetConnectionPoolManager(owner, DEFAULT_MAX_IDLE);
   }

   /**
    * The pool for a database alias on the current server; made on first use. It owns itself.
    */
   public static ConnectionPoolManager MGetConnectionPoolManager(String alias)
   {
      synchronized (poolsByAlias)
      {
         ConnectionPoolManager pool = (ConnectionPoolManager) poolsByAlias.get(alias);
         if (pool == null)
         {
            // The pool must exist before it can be its own owner, so owner is set after
            // construction.
            pool = new ConnectionPoolManager(null, DEFAULT_MAX_IDLE);
            pool.owner = pool;
            pool.alias = alias;
            poolsByAlias.put(alias, pool);
         }
         return pool;
      }
   }

   /**
    * Sets a connect option of the database driver on a connection. It goes to the driver as the
    * client information property named by the option number.
    */
   public static void setConnectOption(Connection connection, int option, String value) throws SQLException
   {
      // The option number becomes the property name: option 5 with value "x" sets client info "5"
      // to "x".
      connection.setClientInfo(String.valueOf(option), value);
   }

   public static void setConnectOption(Connection connection, int option, int value) throws SQLException
   {
      setConnectOption(connection, option, String.valueOf(value));
   }

   /** Hands the connection callbacks to another owner. */
   public void setConnectionOwner(ConnectionOwnerInterface owner)
   {
      this.owner = owner;
   }

   ConnectionOwnerInterface getConnectionOwner()
   {
      return owner;
   }

   /** The alias the pool connects to; for an owned pool, the owner's name. */
   public String getAlias()
   {
      // A self-owned pool returns its own field even when it is null, since asking the owner would
      // return the same alias.
      if (alias != null || owner == this)
         return alias;
      return owner.getName();
   }

   public void setAlias(String alias)
   {
      this.alias = alias;
   }

   /** The user of the last connection opened. */
   public UserInfo getUserInfo()
   {
      return userInfo;
   }

   public void setUserInfo(UserInfo userInfo)
   {
      // Null is replaced by an empty UserInfo, so getConnection always has a pool user whose
      // userid it can read.
      this.userInfo = (userInfo == null) ? new UserInfo() : userInfo;
   }

   /** A connection as the pool's user, to any node. */
   public Connection getConnection(Context context)
   {
      return getConnection(context, userInfo, -1);
   }

   public Connection getConnection(Context context, UserInfo user)
   {
      return getConnection(context, user, -1);
   }

   /**
    * An idle connection of the user to the node, or a new one from the owner. The connection is
    * busy until freeConnection and is noted in the context. Null when none could be opened; the
    * context then holds the reason.
    *
    * @param nodeNumber the partition to connect to, -1 for any
    */
   public Connection getConnection(Context context, UserInfo user, int nodeNumber)
   {
      CommonTrace trace = new NavTrace(this, "getConnection(context, user, " + nodeNumber + ")");
      if (user == null)
         user = userInfo;
      // takeIdle marks the match busy while holding the lock, so no other caller can take it
      // between lookup and use.
      ConnectionInfo info = takeIdle(user, nodeNumber);
      if (info == null)
      {
         // opening may take a while or prompt the user, so it is done outside the pool's lock
         Connection connection = owner.buildConnection(context, user, nodeNumber);
         if (connection == null)
         {
            context.setFailedPool(this);
            // a pool that signs on by itself lets the user sign on again: through the context's
            // Retryable, or else through RetryHandler itself
            if (owner == this && context.getSQLException() != null
                && (context.getRetryable() != null ? context.getRetryable().retry(context)
                    : RetryHandler.handleRetry(context.getDialogParent(), context)))
            {
               // The retry starts with no exception held, and it uses the pool's user rather than
               // the user passed in.
               context.setException(null);
               trace.x();
               // This recursion means each failure that carries a SQLException can prompt again,
               // until the handler declines or the connection opens.
               return getConnection(context, userInfo, nodeNumber);
            }
            trace.x(false);
            return null;
         }
         UserInfo newUser = new UserInfo(user);
         // The owner is told only when a previous user with a non-empty id exists and the new id
         // or password differs, so the first connection never triggers it.
         if (userInfo.userid != null && userInfo.userid.length() > 0 && !sameUser(userInfo, newUser))
            owner.connectAuthorizationChanged(context, userInfo, newUser);
         userInfo = newUser;
         info = add(connection, newUser, nodeNumber);
      }
      context.setConnectionInfo(info);
      trace.x(true);
      return info.getConnection();
   }

   /**
    * Opens a new connection in place of a failed one, for the same user and node. The new
    * connection is busy and noted in the context; the caller marks the old one invalid.
    */
   public Connection rebuildConnection(Context context, ConnectionInfo failed)
   {
      CommonTrace trace = new NavTrace(this, "rebuildConnection(context, connectionInfo)");
      // Uses the failed connection's user and node, not the pool's current user; on failure
      // nothing is added.
      Connection connection = owner.buildConnection(context, failed.getUserInfo(), failed.getNodeNumber());
      if (connection != null)
         context.setConnectionInfo(add(connection, failed.getUserInfo(), failed.getNodeNumber()));
      trace.x(connection != null);
      return connection;
   }

   /**
    * Gives a connection back to the pool. An invalid connection is closed, and the connection
    * that replaced it is freed instead.
    * @return false when the connection is not one of this pool's
    */
   public boolean freeConnection(Connection connection)
   {
      CommonTrace trace = new NavTrace(this, "freeConnection(connection)");
      // Matching is by reference, so only the exact Connection object that was handed out is
      // found.
      ConnectionInfo info = find(connection);
      if (info == null)
      {
         trace.x(false);
         return false;
      }
      if (info.isInvalid())
      {
         remove(info);
         if (info.getReplacementConnectionInfo() != null)
            freeConnection(info.getReplacementConnectionInfo().getConnection());
      }
      else
      {
         synchronized (this)
         {
            // The state changes under the lock because takeIdle reads it under the same lock.
            info.setIdle();
         }
         closeSurplus();
      }
      trace.x(true);
      return true;
   }

   /**
    * Closes a connection the server has ended. It is marked invalid and leaves the pool when it
    * is freed.
    */
   public boolean closeConnection(Connection connection)
   {
      ConnectionInfo info = find(connection);
      if (info == null)
         return false;
      // Marked invalid before closing, so takeIdle skips it and a later freeConnection drops it
      // instead of making it idle.
      info.setInvalid();
      try
      {
         connection.close();
      }
      catch (SQLException e)
      {
         new NavTrace(this, "closeConnection(connection)").x(e.getMessage());
      }
      return true;
   }

   /**
    * Closes the idle connections. Busy ones are closed when they are freed.
    * @return true when no connection was busy
    */
   public boolean freeAllConnections()
   {
      CommonTrace trace = new NavTrace(this, "freeAllConnections()");
      boolean noneBusy = true;
      Vector all;
      synchronized (this)
      {
         // Works on a copy, so connections can be closed without holding the lock while the loop
         // walks the copy.
         all = (Vector) connections.clone();
      }
      for (int i = 0; i < all.size(); i++)
      {
         ConnectionInfo info = (ConnectionInfo) all.elementAt(i);
         boolean busy;
         synchronized (this)
         {
            // The busy test and its outcome happen in one lock hold, so a connection cannot become
            // busy in between; a busy one is marked invalid for freeConnection to close later.
            busy = info.isBusy();
            if (busy)
               info.setInvalid();
            else
               connections.removeElement(info);
         }
         // Example: with three connections, one of them busy, the two idle ones are closed, the
         // busy one stays as invalid, and the result is false.
         if (busy)
            noneBusy = false;
         else
            remove(info);
      }
      trace.x(noneBusy);
      return noneBusy;
   }

   /** Closes every connection, busy or not. */
   public void closeAllConnections()
   {
      Vector all;
      synchronized (this)
      {
         all = (Vector) connections.clone();
      }
      for (int i = 0; i < all.size(); i++)
         remove((ConnectionInfo) all.elementAt(i));
   }

   public synchronized boolean connectionsBusy()
   {
      for (int i = 0; i < connections.size(); i++)
         if (((ConnectionInfo) connections.elementAt(i)).isBusy())
            return true;
      return false;
   }

   /** The number of open connections. */
   public synchronized int getConnectionCount()
   {
      return connections.size();
   }

   /**
    * Opens a connection as the user; when it opens, the pool keeps it and uses that user from
    * then on.
    */
   public CommonContext testConnection(UserInfo user)
   {
      Context context = new Context();
      // On failure the pool's user and connections stay unchanged; only the returned context
      // reports the outcome.
      Connection connection = owner.buildConnection(context, user, -1);
      if (connection != null)
      {
         userInfo = new UserInfo(user);
         // Added as busy and then set idle, so the tested connection waits for the next
         // getConnection by this user with node -1.
         ConnectionInfo info = add(connection, userInfo, -1);
         synchronized (this)
         {
            info.setIdle();
         }
      }
      return context;
   }

   // ----------------------------------------------------- own connections (pool got by alias)

   /**
    * Opens a connection to the alias on the server the program works with.
    */
   public Connection buildConnection(Context context, UserInfo user, int nodeNumber)
   {
      CommonTrace trace = new NavTrace(this, "buildConnection(context, user, " + nodeNumber + ")");
      Connection connection = null;
      try
      {
         String url;
         if (CCEnvironment.isCCServerJni())
            url = "jdbc:db2:" + alias;
         else
            url = "jdbc:db2://" + CCEnvironment.getHostname() + ":" + CCEnvironment.getPortNumber() + "/" + alias;
         Properties properties = new Properties();
         properties.put("user", user.userid);
         properties.put("password", user.password);
         connection = DriverManager.getConnection(url, properties);
         connection.setAutoCommit(true);
      }
      catch (SQLException e)
      {
         // The SQLException is put in the context and null is returned; getConnection uses that
         // exception to decide whether to retry.
         context.setException(e);
      }
      trace.x(connection != null);
      return connection;
   }

   /** A pool that owns itself has no one to tell; the old connections stay until freed. */
   public void connectAuthorizationChanged(Context context, UserInfo oldUserInfo, UserInfo newUserInfo)
   {
   }

   public String getName()
   {
      return alias;
   }

   // ----------------------------------------------------- private

   private synchronized ConnectionInfo takeIdle(UserInfo user, int nodeNumber)
   {
      long idleLimit = CCEnvironment.maxConnectionIdleTime();
      for (int i = 0; i < connections.size(); i++)
      {
         ConnectionInfo info = (ConnectionInfo) connections.elementAt(i);
         // A connection is reused only if it is idle, still valid, within the idle time limit, on
         // exactly the requested node (-1 matches only -1) and opened with the same id and
         // password; the first match in opening order wins.
         if (info.isIdle() && !info.isInvalid() && !info.expired(idleLimit)
             && info.getNodeNumber() == nodeNumber && sameUser(info.getUserInfo(), user))
         {
            info.setBusy();
            return info;
         }
      }
      return null;
   }

   private synchronized ConnectionInfo add(Connection connection, UserInfo user, int nodeNumber)
   {
      // Every new connection starts busy; the caller frees it or, as testConnection does, sets it
      // idle.
      ConnectionInfo info = new ConnectionInfo(connection, user, nodeNumber, this);
      info.setBusy();
      connections.addElement(info);
      if (connection instanceof AdminConnection)
         ((AdminConnection) connection).setConnectionInfo(info);
      return info;
   }

   private synchronized ConnectionInfo find(Connection connection)
   {
      for (int i = 0; i < connections.size(); i++)
      {
         ConnectionInfo info = (ConnectionInfo) connections.elementAt(i);
         if (info.getConnection() == connection)
            return info;
      }
      return null;
   }

   /** Drops a connection from the pool and closes it. */
   private void remove(ConnectionInfo info)
   {
      // Only the list change needs the lock; closing, which may wait on the server, runs after it,
      // and a close failure is only traced.
      synchronized (this)
      {
         connections.removeElement(info);
      }
      try
      {
         info.getConnection().close();
      }
      catch (SQLException e)
      {
         new NavTrace(this, "remove(connectionInfo)").x(e.getMessage());
      }
   }

   /** Closes idle connections that expired and those beyond the pool size, oldest first. */
   private void closeSurplus()
   {
      long idleLimit = CCEnvironment.maxConnectionIdleTime();
      Vector surplus = new Vector();
      synchronized (this)
      {
         int idle = 0;
         // Walking from newest to oldest gives the newest idle connections the maxIdle places.
         // Example: maxIdle 5 and seven idle connections, none expired: the two oldest are closed.
         // An expired idle connection is closed at any position, but it still counts toward the
         // limit.
         for (int i = connections.size() - 1; i >= 0; i--)
         {
            ConnectionInfo info = (ConnectionInfo) connections.elementAt(i);
            if (info.isIdle())
            {
               idle++;
               if (idle > maxIdle || info.expired(idleLimit))
               {
                  surplus.addElement(info);
                  // Removing at i while counting down leaves the lower indexes, which are still to
                  // be visited, in place.
                  connections.removeElementAt(i);
               }
            }
         }
      }
      for (int i = 0; i < surplus.size(); i++)
         remove((ConnectionInfo) surplus.elementAt(i));
   }

   private static boolean sameUser(UserInfo a, UserInfo b)
   {
      // Two nulls count as the same user; a single null never matches.
      if (a == null || b == null)
         return a == b;
      // Both id and password must match, so a connection opened with an old password is not reused
      // once the password changes.
      return equal(a.userid, b.userid) && equal(a.password, b.password);
   }

   private static boolean equal(String a, String b)
   {
      return (a == null) ? b == null : a.equals(b);
   }
}
