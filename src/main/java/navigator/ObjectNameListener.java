package navigator;

/**
 * ObjectNameListener
 * Informed by an object name panel when its name has changed
 */
public interface ObjectNameListener {
  /**
   * The name has changed
   * @param panel the object name panel that is passed to the listener
   */
  public void nameChanged(ObjectNamePanel panel);
}
