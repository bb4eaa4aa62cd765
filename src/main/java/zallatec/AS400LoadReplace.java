package zallatec;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDViewFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * VWStepBean for the AS/400 load step that replaces the target.
 * The same data is used for both the insert and the replace step.
 * If making changes to this class then make sure the changes are
 * reflected in AS400LoadInsert.
 */
public class AS400LoadReplace extends VWStepBean
{
    /**
     * What number to return from getNumericID().
     */
    private static final int NUMERIC_ID = 81;

    /**
     * The load options of this step; stored in the BLOB parameter.
     */
    protected AS400LoadObject context;

    // ..........................................................................
    //
    //  Parameter indexes
    //
    // ..........................................................................

    protected final static int PARM_IN_FILE      = 0;
    protected final static int PARM_OUT_TBL      = 1;
    /**
     * Parameter indexes of this step. With no save file parameter, data and BLOB sit at 2 and 3,
     * one lower than in AS400LoadInsert.
     */
    protected final static int PARM_DATA         = 2;
    protected final static int PARM_BLOB         = 3;

    // ..........................................................................

    protected Column[] columns;

    /**
     * The column list information for the data resources being
     * processed.
     */
    protected Vector columnList;

    /**
     * The column mapping of this step.
     */
    Hashtable columnMap = new Hashtable();

	public	void	setColumnList(Vector aColumnList)
{
	this.columnList = aColumnList;
}

	public Vector	getColumnList()
{
	return	this.columnList;
}

	public	void	setContext(AS400LoadObject aLoadContext)
{
	this.context = aLoadContext;
}

	public	AS400LoadObject	getContext()
{
	return	this.context;
}

	public	String	getParmData()
{
	return	(String)getParamValueAt(AS400LoadReplace.PARM_DATA);
}

	public	void	setParmData(String s)
{
	this.setParamValueAt(AS400LoadReplace.PARM_DATA, s);
}

	public	String	getBlob()
{
	Object	inBlob = getParamValueAt(AS400LoadReplace.PARM_BLOB);
	return	(inBlob instanceof byte[]) ? new String((byte[]) inBlob) : (String) inBlob;
}

	public	void	setBlob(Object o)
{
	this.setParamValueAt(AS400LoadReplace.PARM_BLOB, o);
}

	public	boolean	getAppendStepBLOB()
{
	return	true;
}

	public	boolean	getSourceTargetTableInSameSource()
{
	return false;
}

	public	boolean	getSourceTargetTableIsSame()
{
	return false;
}

	public int	getNumberOfInputLinks()
	{
		return	1;
	}
	/**
	 * Unlike AS400LoadInsert, this step allows two output links and does not take a file as its
	 * target.
	 */
	public int	getNumberOfOutputLinks()
	{
		return	2;
	}
	public boolean		getTakeFileAsSource()
{
	return	true;
}

	public boolean		getTakeFileAsOutput()
{
	return	false;
}

	public	boolean	getSupportEditions()
	{
		return	false;
	}

    /**
     * This is where we specify the append mode capabilities of the
     * bean.
     *
     * @return the append mode capability of the step
     */
	public	int	getSupportsAppendMode()
	{
		return 1;
	}

    /**
     * Indicate whether the column order of the output resource
     * can be changed by the user. If true, user has direct control
     * of column order on input tab of properties panel. Otherwise
     * column order is handled with column mapping capabilities. If
     * false, order can be changed by changing the order of the
     * source table's columns.
     *
     * @return whether user can change ordering of columns
     */
	public	boolean		canColumnOrderChange()
	{
		return false;
	}

    /**
     * Indicate whether the user interface should support
     * column mapping for the step.
     *
     * @return whether column mapping is supported
     */
	public	boolean		supportsColumnMapping()
	{
		return false;
	}

    /**
     * Returns the column mapping, or an empty hashtable when there is
     * no target table or no mapping.
     *
     * @return the hash table of column mapping information
     */
	public	Hashtable getColumnMapping()
{
	Table	ourTable;

	// Both casts throw ClassCastException if the target is not a Table or the source not a File.
	// With no target an empty table is returned, not columnMap.
	ourTable = (Table) super.getTargetTable();
	File	ourInputTable;

	ourInputTable = (File) super.getSourceTable();

	if (ourTable == null)
		return	new Hashtable();
	else if (columnMap != null)
		return	columnMap;
	else
		return	new Hashtable();
}

    /**
     * Value of the columnMap is only meaningful if the parent step
     * supports column mapping.
     *
     * @param aColumnMap the column map information hashtable
     * @see #getColumnMapping
     */
	public	void setColumnMapping( Hashtable aColumnMap )
	{
        // A null map is stored as is; getColumnMapping then returns a new empty table instead.
        columnMap = aColumnMap;

        // Walk the mapping; keys and values are expected to be columns.
        if (aColumnMap != null)
        {
            Enumeration enumkument = aColumnMap.keys();

            while (enumkument.hasMoreElements())
            {
                Column ourKey = (Column) aColumnMap.get((Column) enumkument.nextElement());
            }
        }
    }

    /**
     * Called once the parameters have been set; restores the context
     * and the column list.
     */
	public	VWRC	finishedInitialization()
{
	VWRC	retval = dummyVWRC();

    // Restore the context first: anyChanges, makeData and isReadyToSave read it without a null
    // check.
    context = getContextFromBLOB();

	this.columnList = getColumnListFromParams();
	dumpParams();

	return	retval;
}

    /**
     * Pulls the column list from the first source file.
     * @return the column list
     */
	protected	Vector	getColumnListFromParams()
{
	Vector	theResourceList = super.getSourceTables();

  	// Only the first source is read. No sources, or a nonzero code from the view command, give an
  	// empty list, never null.
  	if (theResourceList.size() > 0)
	{
		File newFile = ((File) theResourceList.elementAt(0));

		DDDViewFile	ourView = new DDDViewFile(newFile.getDirID(), 10L, newFile.getFileType(), newFile.getCharDelm());
		if ((0 != DDDApp.getApp().doCommand(ourView).getCode()))
		{
			return	new Vector();
		}
		else
		{
        	return File.getColumnList(ourView.getResultSet());
		}
	}
  	else
	{
		return	new Vector();
	}
}

    /**
     * Make an instance of the context.
     *
     * @return the load context object
     */
	protected AS400LoadObject	makeContext()
{
	return	new AS400LoadObject();
}

    /**
     * if the BLOB parameter is null, we'll make the context.
     * Otherwise we'll unserialize the persistent stuff to get
     * the context.
     *
     * @return the load context object
     */
	protected AS400LoadObject	getContextFromBLOB()
{
	Object	inBlob;
	byte[]	bBlob = null;
	AS400LoadObject	newContext = null;

	// The parameter must be null or a byte[], or the cast fails. Null means nothing was saved yet,
	// so a new empty context is made.
	inBlob = getParamValueAt( AS400LoadReplace.PARM_BLOB );
	bBlob = (byte[])inBlob;

	if ( inBlob == null )
	{
		newContext = makeContext();
	}
	else
	{
		newContext = (AS400LoadObject)unSerialize(bBlob);
	}

	return	newContext;
}

    /**
     * return a byte array suitable to be placed in the
     * BLOB parameter
     *
     * @return the serialized context
     */
	protected byte[]	makeBLOB(AS400LoadObject aContext)
{
	return	serialize(aContext);
}

    /**
     * @return true if the context holds any options
     */
	protected	boolean	anyChanges()
{
	boolean theResult = true;
	Hashtable	ht = context.getHashtable();

	if (ht.size() > 0)
	{
		theResult	= true;
	}
	else
	{
		theResult	= false;
	}
	return	theResult;
}

    /**
     * Build the option string from the settings in the context.
     *
     * @return the option string
     */
	protected String	makeData()
{
	// The text always opens with one space; options follow in the fixed order FLDDLM, STRDLM,
	// DECPNT, RCDDLM, each with a trailing space. Delimiter mode with STRDLM *NONE alone gives "
	// STRDLM(*NONE) ".
	StringBuffer	result = new StringBuffer(32);
	result.append(" ");  // Start the options with empty space

	// Check the hashtable data
	Hashtable ourHashtable = context.getHashtable();
	Object ourValue;

	boolean ourBooleanValue = false;

	if (ourHashtable.size() > 0)
	{
		// Delimiter mode is off unless MODDELIMITERRB is present. Its value must be a Boolean and
		// the delimiter values Strings, or the casts throw.
		if (ourHashtable.containsKey(AS400LoadObject.HT_MODDELIMITERRB))
		{
			ourBooleanValue = ((Boolean) context.getItem(AS400LoadObject.HT_MODDELIMITERRB)).booleanValue();
		}

		if (ourBooleanValue)
		{
			if (ourHashtable.containsKey(AS400LoadObject.HT_FLDDLM))
			{
				ourValue = context.getItem(AS400LoadObject.HT_FLDDLM);
				if (((String) ourValue).equals("*TAB"))
				{
					result.append("FLDDLM(" + ourValue + ")" + " ");
				}
				else
				{
					// Values other than *TAB get two apostrophes each side: a comma gives
					// FLDDLM('',''). STRDLM and RCDDLM are quoted the same way.
					result.append("FLDDLM('" + "'" + ourValue + "'')" + " ");
				}
			}
			if (ourHashtable.containsKey(AS400LoadObject.HT_STRDLM))
			{
				ourValue = context.getItem(AS400LoadObject.HT_STRDLM);
				if (((String) ourValue).equals("*NONE"))
				{
					result.append("STRDLM(" + ourValue + ")" + " ");
				}
				else
				{
					result.append("STRDLM('" + "'" + ourValue + "'')" + " ");
				}
			}
			if (ourHashtable.containsKey(AS400LoadObject.HT_DECPNT))
			{
				result.append("DECPNT(" + (String) context.getItem(AS400LoadObject.HT_DECPNT) + ")" + " ");
			}
			if (ourHashtable.containsKey(AS400LoadObject.HT_RCDDLM))
			{
				ourValue = context.getItem(AS400LoadObject.HT_RCDDLM);
				if (((String) ourValue).equals("*ALL") || ((String) ourValue).equals("*CRLF") || ((String) ourValue).equals("*LF") || ((String) ourValue).equals("*CR") || ((String) ourValue).equals("*LFCR"))
				{
					result.append("RCDDLM(" + ourValue + ")" + " ");
				}
				else
				{
					result.append("RCDDLM('" + "'" + ourValue + "'')" + " ");
				}
			}
		}
		else
		{
			// Without delimiter mode, MODSTRING replaces the whole text, leading space included;
			// without MODSTRING the result is a single space.
			if (ourHashtable.containsKey(AS400LoadObject.HT_MODSTRING))
			{
				result = new StringBuffer((String) context.getItem(AS400LoadObject.HT_MODSTRING));
			}
		}
	}
	return result.toString();
}

    /**
     * Stores the option string and the serialized context in the
     * parameters before saving.
     *
     * @return a new VWRC
     */
	public	VWRC	isReadyToSave()
{
	super.isReadyToSave();

  	// Now we handle the options
  	if (anyChanges())
	{
		// Written only when the context has entries, so an empty context leaves the previous data
		// parameter untouched.
		setParamValueAt( AS400LoadReplace.PARM_DATA,  this.makeData());
  	}

	// The BLOB is always written, so the next finishedInitialization restores this context instead
	// of making a new one.
	setParamValueAt( AS400LoadReplace.PARM_BLOB, this.makeBLOB(this.context));

    return	new VWRC();
}

    /**
     * @see #columnList
     * @return the column list, or an empty one if there is none
     */
	public	Vector	getMappableColumns()
{
	if (columnList == null)
		return	new Vector();
	else
		return	columnList;
}

    // ................................................................................

	protected	void	resetParams(int paramNum)
{
  	// Initialize a parameter
  	switch (paramNum) {
		// Only the data parameter has a reset value here; other indexes are left unchanged.
		case AS400LoadReplace.PARM_DATA:
			setParamValueAt( AS400LoadReplace.PARM_DATA, "");
			break;
	}
}

	public	boolean	supportsDefaultTargetCreation()
{
    return false;
}

    /**
     * Return the numeric ID of this VWBean.
     *
     * @return the numeric id of this step
     */
	public int getNumericID()
	{
    	return AS400LoadReplace.NUMERIC_ID;
	}
}
