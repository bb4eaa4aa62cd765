package zallatec;

import common.ObjectAction;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
    This object holds the various bean properties of the AS/400
    load steps; it is serialized into the step's BLOB parameter.
*/
public class AS400LoadObject implements Serializable {

	// General fields
	public static final int INSERT  = 1;
	public static final int REPLACE = 2;

    /**
     * Package-private: only classes in zallatec create contexts.
     */
    AS400LoadObject() { }

    /**
    * Holding the load step properties.
    */
    protected	Hashtable	ht = new Hashtable(HT_SIZE);

    /**
     * Initial capacity of ht, one slot per key below. The delimiter and MODSTRING values must be
     * Strings and MODDELIMITERRB a Boolean, as the load steps cast them.
     */
    public	static final int	HT_SIZE = 7;
    	public	static final String	HT_FLDDLM = "FLDDLM";
    	public	static final String	HT_STRDLM = "STRDLM";
    	public	static final String	HT_DECPNT = "DECPNT";
    	public	static final String	HT_RCDDLM = "RCDDLM";
    	public	static final String	HT_MODSTRING = "MODSTRING";
    	public	static final String	HT_MODDELIMITERRB = "MODDELIMITERRB";
    	public	static final String	HT_MODSTRINGRB = "MODSTRINGRB";

    // This object offers no actions.
    public ObjectAction[]	getActions()
	{
		// Callers get null, not an empty array.
		return	null;
    }

    // No information is ever missing.
    public boolean			getMissingInfo()
	{
		return	false;
    }

	// Retrieve the <i>Hashtable</i> holding all properties.
	public	Hashtable	getHashtable()
	{
		return	this.ht;
	}

	// Retrieve the specified property.
	public	Object	getItem(String theKey)
	{
		// Null when the key is absent.
		return	this.ht.get(theKey);
	}

	// Add an item to the <i>Hashtable</i>
    public void			setItem(String theKey, String theData)
	{
        // A null key or data throws NullPointerException from Hashtable.
        ht.put(theKey, theData);
    }

	// Add an item to the <i>Hashtable</i>
    public void			setItem(String theKey, Boolean theData)
	{
		ht.put(theKey, theData);
    }

	// Add an item to the <i>Hashtable</i>
    public void			setItem(String theKey, Integer theData)
	{
		ht.put(theKey, theData);
    }

	// Add an item to the <i>Hashtable</i>
    public void			setItem(String theKey, Vector theData)
	{
		ht.put(theKey, theData);
    }

	// Add an item to the <i>Hashtable</i>
    public void			setItem(String theKey, Column theData)
	{
		ht.put(theKey, theData);
    }

	// Remove an item from the <i>Hashtable</i>
    public void			removeItem(String theKey)
	{
		ht.remove(theKey);
    }

	public	String	getFullName()
{
	return	null;
}

	public	void	setData(Object theData, int theType)
{
}

}
