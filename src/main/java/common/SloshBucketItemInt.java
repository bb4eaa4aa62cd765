/*
 * Contract for objects placed in slosh bucket items: they supply the name those items display.
 */
package common;

public interface SloshBucketItemInt{
    public String getName();
}
