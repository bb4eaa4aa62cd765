/*
 * Receives the ObjectDataInterface that a CommonContainer double-click concerns.
 */
package common;

public interface DoubleClickHandlerInterface {

    public void handleDoubleClickOnCommonContainer(ObjectDataInterface anObject);
 
}
