/*
 * Holds 25 database configuration values as public int fields and moves them between the Database
 * object, a newline-separated text form, and the vectors used for display. Values come in through
 * useCurrentValues or useDefaultValues, which send the name list from buildNamesVector and pass
 * the reply to retrieveValues, or through readSavedDbConfParms. They go out through update,
 * saveDbConfParms and writeDisplaySeq. Values are matched by position and never by name, so the
 * field order in buildNamesVector, retrieveValues, saveDbConfParms and readSavedDbConfParms must
 * stay the same. writeDisplaySeq and writeParmSeq must produce 22 entries in one shared order so
 * that their vectors line up index by index.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.ConfigurationParameter;
import calbefen.Database;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavStringPool;

/**
 *
 * class DatabaseCfgPerfDbParms
 * represents all the Db configuration parameters manipulated by  
 * the configure performance smartguide
 * @see Vector
 * 
 */
public class DatabaseCfgPerfDbParms
implements java.lang.Cloneable
{
	 /**
	  * Each field holds the parameter of the same name, except appl_heap_sz, which pairs with the
	  * name applheapsz in every list sent to the database.
	  */
	 public int    app_ctl_heap_sz;
	 public int    appl_heap_sz;
	 public int    buffpage;
	 public int    catalogcache_sz;
	 public int    chngpgs_thresh;
	 public int    dbheap;
	 public int    dft_degree;
	 public int    dft_extent_sz;
	 public int    dft_prefetch_sz;
	 public int    locklist;
	 public int    logbufsz;
	 public int    logfilsiz;
	 public int    logprimary;
	 public int    logsecond;
	 public int    maxappls;
	 public int    maxlocks;
	 public int    mincommit;
	 public int    num_iocleaners;
	 public int    num_ioservers;
	 public int    pckcachesz;
	 public int    softmax;
	 public int    sortheap;
	 public int    stmtheap;
	 public int    stat_heap_sz;
	 public int    util_heap_sz;

    /**
     * buildNamesVector replaces this list on every call, and writeParmSeq clears it when it
     * finishes. writeParmSeq therefore rebuilds the list whenever it finds null.
     */
    private Vector	parmNames;
	/**
	 * Used for every read and update. A clone shares this same reference.
	 */
	public Database database;


	/**
	 * Constructs a new DatabaseCfgPerfDbParms object
	 */
	public DatabaseCfgPerfDbParms(Database db)
	{		
		CommonTrace trace = new CommonTrace( this, "DatabaseCfgPerfDbParms(Database)" );	
		
		// Only the database is stored here. Every int field stays 0 until a use or read method
		// fills it.
		database = db; 

		CommonTrace.exit(trace, 0);
	}
	
	/*
	 * Method useCurrentValues.
	 * retrieves the current values of all the DatabaseCfgPerfDbParms
	 * attributes
	 * @return false if no values could be retrieved
	 * @see DatabaseCfgPerfDbParms#buildNamesVector
	 * @see DatabaseCfgPerfDbParms#retrieveValues
	  */
	public boolean useCurrentValues()
	{
		CommonTrace trace = new CommonTrace( this, "useCurrentValues()" );
		
		boolean initialized = true;
		
		// This local variable shadows the field, but buildNamesVector also assigns the field as a
		// side effect.
		Vector	parmNames = buildNamesVector();

		// The reply is expected to hold one Integer per name, in the same order as the names. A
		// null reply or a null first element counts as failure and leaves every field unchanged.
		Vector	unUsed = database.getConfigurationParms(parmNames);	
		
		if ((unUsed == null) || (unUsed.elementAt(0) == null))
		{
			initialized = false;
		}
		else
		{
			retrieveValues(unUsed);
		}

		CommonTrace.exit(trace, initialized);

		return initialized;
	}


	/*
	 * Method useDefaultValues.
	 * retrieves the default values of all the DatabaseCfgPerfDbParms
	 * attributes
	 * @return false if no values could be retrieved
	 * @see DatabaseCfgPerfDbParms#buildNamesVector
	 * @see DatabaseCfgPerfDbParms#retrieveValues
	  */
	public boolean useDefaultValues()
	{
		CommonTrace trace = new CommonTrace( this, "useDefaultValues()" );
		boolean initialized = true;	
		
		Vector	parmNames = buildNamesVector();


		// Same flow as useCurrentValues, except that it asks the database for default values
		// instead of current ones.
		Vector	unUsed = database.getConfigurationDefaults(parmNames);	
		
		if ((unUsed == null) || (unUsed.elementAt(0) == null))
		{
			initialized = false;
		}
		else
		{
			retrieveValues(unUsed);
		}

		CommonTrace.exit(trace, initialized);

		return initialized;
	}

	
	/*
	 * Method buildNamesVector.
	 * creates a Vector which lists the names of all the
	 * DatabaseCfgPerfDbParms attributes
	 * @return the Vector created
	 */
	private Vector buildNamesVector()
	{
		CommonTrace trace = new CommonTrace( this, "buildNamesVector()" );
		
		// The capacity of 25 matches the 25 names added below. The order of these names fixes the
		// order that retrieveValues expects.
		parmNames = new Vector(25);
		parmNames.addElement("app_ctl_heap_sz");
		// The name sent to the database is applheapsz, while the field is called appl_heap_sz.
		parmNames.addElement("applheapsz");
		parmNames.addElement("buffpage");
		parmNames.addElement("catalogcache_sz");
		parmNames.addElement("chngpgs_thresh");
		parmNames.addElement("dbheap");
		parmNames.addElement("dft_degree");
		parmNames.addElement("dft_extent_sz");
		parmNames.addElement("dft_prefetch_sz");
		parmNames.addElement("locklist");
		parmNames.addElement("logbufsz");
		parmNames.addElement("logfilsiz");
		parmNames.addElement("logprimary");
		parmNames.addElement("logsecond");
		parmNames.addElement("maxappls");
		parmNames.addElement("maxlocks");
		parmNames.addElement("mincommit");
		parmNames.addElement("num_iocleaners");
		parmNames.addElement("num_ioservers");
		parmNames.addElement("pckcachesz");
		parmNames.addElement("softmax");
		parmNames.addElement("sortheap");
		parmNames.addElement("stmtheap");
		parmNames.addElement("stat_heap_sz");
		parmNames.addElement("util_heap_sz");

		CommonTrace.exit(trace, 0);

		return parmNames;

	}

	/*
	 * Method retrieveValues.
	 * parses the Vector obtained as a result of the
	 * getConfigurationParms / getConfigurationDefaults call and 
	 * assigns the appropriate values to the DatabaseCfgPerfDbParms
	 * @param propertyVector the Vector which has the 
	 * values of all the 25 parameters in proper order.
	 */
	private void retrieveValues(Vector propertyVector)
	{
		CommonTrace trace = new CommonTrace( this, "retrieveValues(Vector)");

		// Values are consumed strictly in order. If there are fewer than 25 elements, nextElement
		// throws NoSuchElementException; a non-Integer element throws ClassCastException. In both
		// cases the fields assigned before the failure have already been overwritten.
		Enumeration propertyEnum = propertyVector.elements();
		app_ctl_heap_sz 		= ((Integer) propertyEnum.nextElement()).intValue();
		appl_heap_sz 			= ((Integer) propertyEnum.nextElement()).intValue();
		buffpage  				= ((Integer) propertyEnum.nextElement()).intValue();
		catalogcache_sz   		= ((Integer) propertyEnum.nextElement()).intValue();
		chngpgs_thresh			= ((Integer) propertyEnum.nextElement()).intValue();
		dbheap					= ((Integer) propertyEnum.nextElement()).intValue();
		dft_degree				= ((Integer) propertyEnum.nextElement()).intValue();
		dft_extent_sz			= ((Integer) propertyEnum.nextElement()).intValue();
		dft_prefetch_sz			= ((Integer) propertyEnum.nextElement()).intValue();
		locklist				= ((Integer) propertyEnum.nextElement()).intValue();
		logbufsz				= ((Integer) propertyEnum.nextElement()).intValue();
		logfilsiz				= ((Integer) propertyEnum.nextElement()).intValue();
		logprimary				= ((Integer) propertyEnum.nextElement()).intValue();
		logsecond				= ((Integer) propertyEnum.nextElement()).intValue();
		maxappls				= ((Integer) propertyEnum.nextElement()).intValue();
		maxlocks				= ((Integer) propertyEnum.nextElement()).intValue();
		mincommit				= ((Integer) propertyEnum.nextElement()).intValue();
		num_iocleaners			= ((Integer) propertyEnum.nextElement()).intValue();
		num_ioservers			= ((Integer) propertyEnum.nextElement()).intValue();
		pckcachesz				= ((Integer) propertyEnum.nextElement()).intValue();
		softmax					= ((Integer) propertyEnum.nextElement()).intValue();
		sortheap				= ((Integer) propertyEnum.nextElement()).intValue();
		stmtheap				= ((Integer) propertyEnum.nextElement()).intValue();
		stat_heap_sz			= ((Integer) propertyEnum.nextElement()).intValue();
		util_heap_sz			= ((Integer) propertyEnum.nextElement()).intValue();

		CommonTrace.exit(trace, 0);
	}

     //clone method - the implementation simply calles the Object's clone
     //method to make a shallow copy  
	public Object clone()
	{
		
		CommonTrace trace = new CommonTrace( this, "clone()" );

		try
		{
			// Object.clone copies the int fields and shares the database and parmNames references
			// with the original.
			Object aClone =  super.clone();

			CommonTrace.exit(trace, 0);

			return aClone;
		}
		catch (CloneNotSupportedException e)
		{
			CommonTrace.exit(trace, "CloneNotSupportedException");

		}
		// Reached only through the catch. Since the class implements Cloneable, Object.clone does
		// not throw there.
		return null;
	}


	/** 
	 * method update()
	 * updates the parameters associated with the db being tuned
	 * @return true if update successful; false otherwise
	 * @see Database
	 */
	public boolean update()
	{
		// Trace the entry
		CommonTrace trace = new CommonTrace( this, "update()" );

		// Sends 24 parameters, one for every field except dft_extent_sz, each as a name plus the
		// value in decimal text.
		Vector parmValues = new Vector(24);
		parmValues.addElement(new ConfigurationParameter("app_ctl_heap_sz",    new Integer(app_ctl_heap_sz).toString()));
		parmValues.addElement(new ConfigurationParameter("applheapsz",   new Integer(appl_heap_sz).toString()));
		parmValues.addElement(new ConfigurationParameter("buffpage",     new Integer(buffpage).toString()));
		parmValues.addElement(new ConfigurationParameter("catalogcache_sz",   new Integer(catalogcache_sz).toString()));
		parmValues.addElement(new ConfigurationParameter("chngpgs_thresh",    new Integer(chngpgs_thresh).toString()));
		parmValues.addElement(new ConfigurationParameter("dbheap",  new Integer(dbheap).toString()));
		parmValues.addElement(new ConfigurationParameter("dft_degree", new Integer(dft_degree).toString()));
		parmValues.addElement(new ConfigurationParameter("dft_prefetch_sz",    new Integer(dft_prefetch_sz).toString()));
		parmValues.addElement(new ConfigurationParameter("locklist", new Integer(locklist).toString()));
		parmValues.addElement(new ConfigurationParameter("logbufsz",   new Integer(logbufsz).toString()));
		parmValues.addElement(new ConfigurationParameter("logfilsiz",   new Integer(logfilsiz).toString()));
		parmValues.addElement(new ConfigurationParameter("logprimary",    new Integer(logprimary).toString()));
		parmValues.addElement(new ConfigurationParameter("logsecond",new Integer(logsecond).toString()));
		parmValues.addElement(new ConfigurationParameter("maxappls",   new Integer(maxappls).toString()));
		parmValues.addElement(new ConfigurationParameter("maxlocks",   new Integer(maxlocks).toString()));
		parmValues.addElement(new ConfigurationParameter("mincommit",  new Integer(      mincommit).toString()));
		parmValues.addElement(new ConfigurationParameter("num_iocleaners", new Integer(num_iocleaners).toString()));
		parmValues.addElement(new ConfigurationParameter("num_ioservers",new Integer(num_ioservers).toString()));
		parmValues.addElement(new ConfigurationParameter("pckcachesz",new Integer(pckcachesz).toString()));
		parmValues.addElement(new ConfigurationParameter("softmax",    new Integer(softmax).toString()));
		parmValues.addElement(new ConfigurationParameter("sortheap",    new Integer(sortheap).toString()));
		parmValues.addElement(new ConfigurationParameter("stmtheap",       new Integer(stmtheap).toString()));
		parmValues.addElement(new ConfigurationParameter("stat_heap_sz",    new Integer(stat_heap_sz).toString()));
		parmValues.addElement(new ConfigurationParameter("util_heap_sz",    new Integer(util_heap_sz).toString()));

		// The result of updateConfigurationParms is returned unchanged, while the trace records 0
		// whether or not the update succeeded.
		boolean	comHandle = database.updateConfigurationParms(parmValues);

		// Trace the sucess
		CommonTrace.exit(trace, 0);

		return comHandle;

	}

    public String saveDbConfParms()
    {
    	CommonTrace aTrace = new CommonTrace(this, "saveDbConfParms()");

		// Writes all 25 values, including dft_extent_sz and dft_prefetch_sz, one per line with
		// each line ending in a newline. For example, with app_ctl_heap_sz 128 and appl_heap_sz 64
		// the text begins "128\n64\n". String concatenation turns the leading Integer and each int
		// into decimal text.
		String newStr =	new Integer(app_ctl_heap_sz) + "\n" +
						appl_heap_sz + "\n" +
						buffpage + "\n" +
						catalogcache_sz + "\n" +
						chngpgs_thresh + "\n" +
						dbheap + "\n" +
						dft_degree + "\n" +
						dft_extent_sz + "\n" +
						dft_prefetch_sz + "\n" +
						locklist + "\n" +
						logbufsz + "\n" +
						logfilsiz + "\n" +
						logprimary + "\n" +
						logsecond + "\n" +
						maxappls + "\n" +
						maxlocks + "\n" +
						mincommit + "\n" +
						num_iocleaners + "\n" +
						num_ioservers + "\n" +
						pckcachesz + "\n" +
						softmax + "\n" +
						sortheap + "\n" +
						stmtheap + "\n" +
						stat_heap_sz + "\n" +
						util_heap_sz + "\n";

		CommonTrace.exit(aTrace, 0);

		return newStr;
	}

    /**
     * Parses the text from its start, one line per field, and returns whatever follows the last
     * line read. This lets the caller keep parsing later sections from the same string.
     */
    public String readSavedDbConfParms(String initialStr, String version)
    {
        CommonTrace aTrace = new CommonTrace(this, "readSavedDbConfParms()");
        String newStr = initialStr;

        // Each step takes the text up to the next newline, unboxes it into the field and drops
        // that line. If no newline is left, indexOf returns -1 and substring throws; text that is
        // not a number throws NumberFormatException.
        app_ctl_heap_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        appl_heap_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        buffpage = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        catalogcache_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        chngpgs_thresh = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        dbheap = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        dft_degree = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

		// Only version "0003" text holds these two lines. For any other version they are not read,
		// dft_extent_sz and dft_prefetch_sz keep their earlier values, and 23 lines are consumed
		// instead of 25.
		if (version.equals("0003"))
		{
			dft_extent_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
			newStr = newStr.substring(newStr.indexOf('\n') + 1);

	        dft_prefetch_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
	        newStr = newStr.substring(newStr.indexOf('\n') + 1);
		}

        locklist = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        logbufsz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        logfilsiz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        logprimary = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        logsecond = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        maxappls = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        maxlocks = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        mincommit = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        num_iocleaners = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        num_ioservers = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        pckcachesz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        softmax = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        sortheap = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        stmtheap = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        stat_heap_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

        util_heap_sz = new Integer( newStr.substring(0,newStr.indexOf('\n')));
        newStr = newStr.substring(newStr.indexOf('\n') + 1);

		CommonTrace.exit(aTrace, 0);

        return newStr;
    }

	/**
	 * Appends 22 values as strings in display order. appl_heap_sz, dft_extent_sz and stat_heap_sz
	 * are left out, which matches the three names that writeParmSeq drops.
	 */
	public void writeDisplaySeq(Vector configValsVector)
	{
  		CommonTrace trace = new CommonTrace(this,"writeDisplaySeq()");

		// write the parameter values to the vector in display order

		configValsVector.addElement(new Integer(app_ctl_heap_sz).toString());
		configValsVector.addElement(new Integer(buffpage).toString());
		configValsVector.addElement(new Integer(catalogcache_sz).toString());
		configValsVector.addElement(new Integer(chngpgs_thresh).toString());
		configValsVector.addElement(new Integer(dbheap).toString());
		configValsVector.addElement(new Integer(dft_degree).toString());
		configValsVector.addElement(new Integer(dft_prefetch_sz).toString());
		configValsVector.addElement(new Integer(locklist).toString());
		configValsVector.addElement(new Integer(logbufsz).toString());
		configValsVector.addElement(new Integer(logfilsiz).toString());
		configValsVector.addElement(new Integer(logprimary).toString());
		configValsVector.addElement(new Integer(logsecond).toString());
		configValsVector.addElement(new Integer(maxappls).toString());
		configValsVector.addElement(new Integer(maxlocks).toString());
		configValsVector.addElement(new Integer(      mincommit).toString());
		configValsVector.addElement(new Integer(num_iocleaners).toString());
		configValsVector.addElement(new Integer(num_ioservers).toString());
		configValsVector.addElement(new Integer(pckcachesz).toString());
		configValsVector.addElement(new Integer(softmax).toString());
		configValsVector.addElement(new Integer(sortheap).toString());
		configValsVector.addElement(new Integer(stmtheap).toString());
		configValsVector.addElement(new Integer(util_heap_sz).toString());

  		CommonTrace.exit(trace, 0);
	}

	/**
	 * Appends 22 labels to displayVector and 22 names to parmNamesVector. The label at each index
	 * must describe the value that writeDisplaySeq puts at the same index.
	 */
	public void writeParmSeq(Vector displayVector, Vector parmNamesVector)
	{
		CommonTrace trace = new CommonTrace(this,"writeParmSeq()");

		// write the display labels and the parameter names to the vectors
		// in display order

		displayVector.addElement(NavStringPool.get(29));
		displayVector.addElement(NavStringPool.get(24));
		displayVector.addElement(NavStringPool.get(21));
		displayVector.addElement(NavStringPool.get(30));
		displayVector.addElement(NavStringPool.get(20));
		displayVector.addElement(NavStringPool.get(19));
		displayVector.addElement(NavStringPool.get(33));
		displayVector.addElement(NavStringPool.get(26));
		displayVector.addElement(NavStringPool.get(22));
		displayVector.addElement(NavStringPool.get(36));
		displayVector.addElement(NavStringPool.get(37));
		displayVector.addElement(NavStringPool.get(38));
		displayVector.addElement(NavStringPool.get(34));
		displayVector.addElement(NavStringPool.get(35));
		displayVector.addElement(NavStringPool.get(39));
		displayVector.addElement(NavStringPool.get(31));
		displayVector.addElement(NavStringPool.get(32));
		displayVector.addElement(NavStringPool.get(25));
		displayVector.addElement(NavStringPool.get(40));
		displayVector.addElement(NavStringPool.get(27));
		displayVector.addElement(NavStringPool.get(28));
		displayVector.addElement(NavStringPool.get(23));

		// parmNames is null after any earlier call to this method, so the list is rebuilt here.
		if (parmNames == null)
			parmNames = buildNamesVector();

		for (int index = 0; index < parmNames.size();index++)
		{
			// Skips applheapsz, dft_extent_sz and stat_heap_sz, so the 25 names become 22 and line
			// up with writeDisplaySeq.
			if ((parmNames.elementAt(index) != "applheapsz"  ) &&
				(parmNames.elementAt(index) != "dft_extent_sz") &&
				(parmNames.elementAt(index) != "stat_heap_sz"))
				parmNamesVector.addElement(parmNames.elementAt(index));
		}
		// Cleared so that the next call starts from a newly built list.
		parmNames = null;

		CommonTrace.exit(trace, 0);
	}

	public void	finalize()
	{
		// Empties the name list before dropping both references. Any Throwable from
		// Object.finalize is discarded.
		if (parmNames != null)
			parmNames.removeAllElements();

	    parmNames = null;
	    database  = null;

	    try
			{ 
				super.finalize(); 
			}
		catch(Throwable t)
			{};
	}

}
