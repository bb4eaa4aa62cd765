/*
 * Callback for user-list requests: it receives the parsed users and toggles the busy state.
 */
package license;

/**
 * Interface UserListI
 * 
 */
public interface UserListI {
    public void updateList(Object obj[]);
    public void setProgress(boolean state);
}
