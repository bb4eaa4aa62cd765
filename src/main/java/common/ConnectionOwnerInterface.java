package common;

import java.sql.Connection;

/**
 * ConnectionOwnerInterface is for those classes wishing
 * to own one or more connections managed by the ConnectionPoolManager.
 *
 */
public interface ConnectionOwnerInterface {

    public abstract void connectAuthorizationChanged(Context context, UserInfo oldUserInfo, UserInfo newUserInfo);

    /**
     * nodeNumber selects the partition when connecting to a partitioned system.
     */
    public abstract Connection buildConnection(Context context, UserInfo userInfo, int nodeNumber);

    public abstract String getName();

}
