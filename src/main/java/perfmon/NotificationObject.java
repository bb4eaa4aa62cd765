package perfmon;

/**
 * An object that is passed as a notification. Allows the use of integer
 * notifications instead of constant strings.
 */
public class NotificationObject {
  /**
   * A plain integer id compared by value, so no string constants are needed.
   */
  protected int fNotificationId;
  protected Object fData;
  
  /**
   * Constructs a notification object with the specified id.
   */
  public NotificationObject(int inNotificationId) {
    fNotificationId = inNotificationId;
    // Notifications built without data return null from data().
    fData = null;
  }
  
  /**
   * Constructs a notification object with the specified id and data.
   * The data could be, for example, the index of a selection.
   */
  public NotificationObject(int inNotificationId, Object inData) {
    fNotificationId = inNotificationId;
    fData = inData;
  }
  
  /**
   * Returns the id of the notification object.
   */
  public int id() {
    return fNotificationId;
  }
  
  /**
   * Returns the data of the notification object. May be null.
   */
  public Object data() {
    return fData;
  }
}
