package common;

/**
 * A pool of connections that the user can sign on to again (see ConnectDialog).
 */
public interface CommonConnectionPoolManager
{
   /**
    * Connects as the given user. On success the pool uses that user from then on.
    * @return the outcome; hasError() tells whether the user could connect
    */
   public CommonContext testConnection(UserInfo userInfo);
}
