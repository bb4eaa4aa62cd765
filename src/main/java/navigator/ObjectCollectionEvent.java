/*
 * An event carrying a source, a numeric type taken from the constants below and an optional
 * argument, with the four-argument form also recording a position.
 */
package navigator;

import java.util.EventObject;

/**
 * this is the event that extends EventObject, that is used to create the ObjectCollectionEvent
 */
public class ObjectCollectionEvent extends EventObject {
  public static final int OBJECT_ADDED = 1;
  public static final int OBJECT_REMOVED = 2;
  public static final int OBJECT_ALTERED = 3;
  public static final int REFRESHED = 4;
  public static final int OBJECTS_DELETED = 5;
  public static final int OBJECT_ICON_CHANGED = 6;
  public static final int OBJECT_INSERTED = 7;
  public static final int OBJECT_REPLACED = 8;
  private int eventType;
  private Object arg;
  private int index;

  public ObjectCollectionEvent(Object source, int type, Object arg) {
    super(source);
    eventType = type;
    this.arg = arg;
  }

  public ObjectCollectionEvent(Object source, int type, Object arg, int index) {
    this(source, type, arg);
    // The three-argument constructor leaves index at 0, so an unset index cannot be told apart
    // from position 0.
    this.index = index;
  }

  public Object getArg() {
    return arg;
  }

  public int getEventType() {
    return eventType;
  }

  /**
   * Package-private, so only code in this package reads the position.
   */
  int getIndex() {
    return index;
  }
}
