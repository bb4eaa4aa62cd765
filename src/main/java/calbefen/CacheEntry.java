/*
 * Pairs one cached object with the key Cache matches it by.
 */
package calbefen;

class CacheEntry
{
    public String key;
    public Object object;

    public CacheEntry( Object obj, String k )
    {
        key = k;
        object = obj;
    }
}
