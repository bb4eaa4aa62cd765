/*
 * Single method returning a profile key string.
 */
package common;

public interface ProfileNameInterface
{
    public String getProfileKey();
}
