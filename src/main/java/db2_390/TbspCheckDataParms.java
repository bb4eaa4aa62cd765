package db2_390;

import java.util.Hashtable;
import java.util.Vector;

/** The TbspCheckDataParms object is an internal representation of a CHECK DATA request.
  *
  * It is just a wrapper around a Hashtable. This is necessary because 
  * we want to make sure all TbspCheckDataParms objects have the same kind of data.
  */
public class TbspCheckDataParms
{

	/**
	 * Values stored under HT_SCOPE. AUXONLY and REFONLY are only set by the options panel when the
	 * version is not V5.
	 */
	public static final int SCOPE_PENDING = 1;
	public static final int SCOPE_ALL = 2;

	public static final int SCOPE_AUXONLY = 3;
	public static final int SCOPE_REFONLY = 4;

	public static final int AUXERR_REPORT = 1;
	public static final int AUXERR_INVALIDATE = 2;

    /** Use these constants with integer yes/no parms.
      */
    public static final int YES = 1;
    /**
     * Values for the integer yes/no parameters such as delete and exceptions.
     */
    public static final int NO  = 0;

    // instance variables

    /** Hashtable containing parms - encapsulated by this object  */
    protected Hashtable ht;

    /** Constants that are used by this class as keys in the Hashtable.
      * These key names can be reused by pieces of UI, as long as they make sense.
      */
    public static final int HT_SIZE        = 18;
    /**
     * Keys into ht; HT_SIZE is only the table's initial capacity, not a limit on entries.
     */
    public static final String HT_SCOPE        = "scope";
    public static final String HT_AUXERR        = "auxerror";
    public static final String HT_TBSP_LIST        = "tbspList";
    public static final String HT_OBJECT_LIST        = "objectList";
    public static final String HT_DELETE        = "delete";
    public static final String HT_EXCEPTIONS        = "exceptions";
    public static final String HT_SORTDEVT        = "sortdevt";
    public static final String HT_SORTNUM        = "sortnum";
    public static final String HT_LOG        = "log";

    //******************************************************************
    //  Constructor(s)
    //******************************************************************

    /** Creates a new, empty TbspCheckDataParms for the given DB2 version.
      */
    TbspCheckDataParms(int db2Version)
    {
		this.db2Version = db2Version;
        // Starts empty, so each int getter throws NullPointerException until its setter has been
        // called.
        ht = new Hashtable(HT_SIZE);

    } // end of constructor

    //******************************************************************
    //  Public methods
    //******************************************************************

    public Object getItem(Object key)
    {
        return ht.get(key);
    }

    public void setItem(String key, Object item)
    {
        // Hashtable rejects null keys and values, so a null item throws NullPointerException
        // instead of clearing the entry; use removeItem for that.
        ht.put(key, item);
    }

    public void removeItem(String key)
    {
        ht.remove(key);
    }

    public int getScope()
    {
        // Unboxing throws NullPointerException if no scope was set, and ClassCastException if
        // setItem stored a non-Integer under this key.
        return ((Integer)getItem(HT_SCOPE)).intValue();
    }

    public void setScope(int scope)
    {
        setItem(HT_SCOPE, new Integer(scope));
    }
   
	public int getAuxerr()
	{
		return ((Integer)getItem(HT_AUXERR)).intValue();
	}

	public void setAuxerr(int auxerr)
	{
		setItem(HT_AUXERR, new Integer(auxerr));
	}

    public int getDelete()
	{
	    return ((Integer)getItem(HT_DELETE)).intValue();
	}
	
	public void setDelete(int delete)
	{
	    setItem(HT_DELETE, new Integer(delete));
	}
	
	public int getExceptions()
	{
	    return ((Integer)getItem(HT_EXCEPTIONS)).intValue();
	}
	
	public void setExceptions(int exceptions)
	{
	    setItem(HT_EXCEPTIONS, new Integer(exceptions));
	}

	public String getSortDevt()
	{
		return (String)getItem(HT_SORTDEVT);
	}

	public void setSortDevt(String sortdevt)
	{
		setItem(HT_SORTDEVT, sortdevt);
	}

	public int getSortNum()
	{
		return ((Integer)getItem(HT_SORTNUM)).intValue();
	}

	public void setSortNum(int sortnum)
	{
		setItem(HT_SORTNUM, new Integer(sortnum));
	}
	
	public Vector getTbspList()
	{
		 return (Vector)getItem(HT_TBSP_LIST);
	}
	
	public void setTbspList(Vector tbspList)
	{
		setItem(HT_TBSP_LIST, tbspList);
	}

	public Vector getObjectList()
    {
        return (Vector)getItem(HT_OBJECT_LIST);
    }

    public void setObjectList(Vector objectList)
    {
        setItem(HT_OBJECT_LIST, objectList);
    }

    public Hashtable getHashtable()
    {
        // Returns the live table, not a copy: changes made through it change this object.
        return ht;
    }

	protected int  db2Version;

} // end of class TbspCheckDataParms
