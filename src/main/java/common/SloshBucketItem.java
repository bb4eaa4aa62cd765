/*
 * Wraps a SloshBucketItemInt so that a list shows its getName text through toString, and carries a
 * moveable flag, true by default, that callers can read and change.
 */
package common;

public class SloshBucketItem {
    SloshBucketItemInt obj;
    boolean moveable = true;
    
    public SloshBucketItem(SloshBucketItemInt _obj) {
        obj = _obj;
    }
    
    public String toString() {
        return obj.getName();
    }
    
    public SloshBucketItemInt getObject() {
        return obj;
    }
    
    public boolean isMoveable() {
        return moveable;
    }
    
    public void setMoveable(boolean moveability){
        moveable = moveability;
    }
        
}
