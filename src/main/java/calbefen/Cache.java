/*
 * Keeps keyed objects in a Vector, where keys match exactly in Unix mode and ignoring case
 * otherwise. Every key method goes through indexOf, so one matching rule governs lookup,
 * replacement and removal. The separator chosen at construction drives the two path-aware
 * operations. addMultipleEntries appends a filename to the Vector-valued entries whose keys begin
 * with it, and flushKey drops the entries that share a directory with a given key.
 */
package calbefen;

import java.util.Vector;

// Methods used to cache/flush data
class Cache extends Vector
{
    private boolean isUnix;
    private char slash;

    public Cache( boolean isUnixType )
    {
        initialize( isUnixType );
    }
    
    public Cache( int initialCapacity, boolean isUnixType )
    {
        super( initialCapacity );
        initialize( isUnixType );
    }

    public Cache( int initialCapacity, int capacityIncrement,
                 boolean isUnixType )    {
        super( initialCapacity, capacityIncrement );
        initialize( isUnixType );
    }

    /**
     * Every constructor ends here, so the matching mode and the separator are set before any key
     * method runs.
     */
    private void initialize( boolean isUnixType )
    {
        isUnix = isUnixType;

        if ( isUnix )
            slash = FileSystem.unixSlash;
        else
            slash = FileSystem.dosSlash ;
    }

    /**
     * The earlier match is removed before appending, so a key added this way is held once and its
     * newest object sits at the end.
     */
    synchronized public void addElement( Object obj, String key)
    {
        // Remove duplicate entry
        int ind = indexOf( key );
        if ( indexOf( key ) != -1 )
            removeElementAt( ind );

        addElement( new CacheEntry( obj, key ) );
    }

    final synchronized public int indexOf( String key )
    {
        for ( int i = 0; i < size(); i++ )
        {
            if ( ( !isUnix && ((CacheEntry) elementAt( i )).key.equalsIgnoreCase( key ) ) ||
                 ( isUnix && ((CacheEntry) elementAt( i )).key.compareTo( key ) == 0 ) )
                return i;
        }

        return -1;
    }

    synchronized public void removeElement( String key )
    {
        int index = indexOf( key );

        if ( index != -1 )
            removeElementAt( index );
    }

    synchronized public Object getElement( String key )
    {
        int i = indexOf( key );

        if ( i != -1 )
        {
            return ((CacheEntry) elementAt( i )).object;
        }

        return null ;
    }
    
    synchronized public void
        addMultipleEntries( String key, String filename )
    {
        for ( int i = 0; i < size(); i++ )
        {
            String entryKey = ((CacheEntry) elementAt( i )).key;

            // An entry qualifies when its key starts with filename and either has key's length or
            // has no separator from position key.length()+1 on. With key "a", an entry of a,
            // separator, "bc" passes, but a, separator, b, separator, c fails because a separator
            // sits at index 3. Qualifying entries must hold a Vector of Strings.
            if ( ( entryKey.length() >= filename.length() ) &&
                 ( ( !isUnix && entryKey.regionMatches( true, 0, filename,
                                                      0, filename.length() )
                   ) ||
                   ( isUnix && entryKey.startsWith( filename ) )
                 ) &&
                 ( ( entryKey.length() == key.length() )  ||
                   ( entryKey.indexOf( slash,
                                       key.length()+1 ) == -1 )
                 )
               )
            {
                Vector entryData = ((Vector) ((CacheEntry) elementAt( i )).object);
                boolean duplicate = false;

                // Check to see if object is already in vector
                for ( int j = 0; j < entryData.size(); j++ )
                {
                    // This duplicate test compares exactly, even in the case-insensitive mode.
                    if ( ((String) entryData.elementAt( j )).compareTo( filename ) == 0 )
                        duplicate = true;
                }

                if ( !duplicate )
                    entryData.addElement( filename );
            }
        }
    }

    synchronized public void flushKey( String key )
    {
        String parent;

        // Break the user supplied key into parent directory and name
        int j = key.lastIndexOf( slash );
        // The parent keeps its trailing separator, so d, separator, f gives d plus separator; a
        // key with no separator is used whole.
        if ( key.length() > j && j != -1 )
            parent = key.substring( 0, j + 1 );
        else
            parent = key;
        
        // Traverse the vector and remove any elements that are contained
        // in the parent directory
        for ( int i = 0; i < size(); i++ )
        {
            String str = ((CacheEntry) elementAt( i )).key;

            // Break the cache entry into parent directory and object name
            int k = str.lastIndexOf( slash );
            if ( str.length() > k && k != -1 )
                str = str.substring( 0, k + 1 );

            // Each entry's directory part is split the same way, so a key of d, separator, g is
            // flushed and d, separator, e, separator, g stays.
            if ( ( !isUnix && str.equalsIgnoreCase( parent ) ) ||
                 ( isUnix && str.compareTo( parent ) == 0 ) )
            {
                removeElementAt( i );
                // Stay on this index, the next element has shifted into it
                i--;
            }
        }
    }
}
