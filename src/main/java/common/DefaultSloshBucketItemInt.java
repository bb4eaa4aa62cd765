/*
 * Holds a single name string given at construction and returns it unchanged from getName.
 */
package common;

public class DefaultSloshBucketItemInt implements SloshBucketItemInt {
    private String internalString;

    public DefaultSloshBucketItemInt(String aName) {
	internalString = aName;
    }

    public String getName() {
	return internalString;
    }
    
}
