/*
 * Navigator folder that lists the success codes of a control database. The constructor takes the
 * database from the ControlDatabase and registers a single action that creates a success code in
 * this folder. loadChildren turns any prefilter into an SQL predicate, fetches the matching
 * SuccessCode objects and places them in objCollection, reusing the collection when it already
 * exists. The detail column set also serves as the catalog columns for filtering, and locate
 * support offers one object type with no scope or state interface.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

public class SuccessCodeFolder extends Folder implements LocateInterface {
	/**
	 * Catalog column names bound to the first two detail columns.
	 */
	private static final String nameSQL = "ID";
	private static final String descriptionSQL = "DESCRIPTION";

    // Cached class references used by the column definitions below
    static Class navObjectClass;
    /**
     * Filled on first use by the column table and loadChildren through classForName.
     */
    static Class stringClass;
    static Class successCodeClass;

	/**
	 * Columns for name (ID), description, and a third text column that names no SQL column and
	 * passes false instead.
	 */
	private static NavCatalogColumn[] detailColumns = 
	{
	 	new NavCatalogColumn(NavStringPool.get(268), navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")), nameSQL),
	 	new NavCatalogColumn(NavStringPool.get(129), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), descriptionSQL),
	 	new NavCatalogColumn(SatStringPool.get(86), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), false)
	};
	
	
	private Database database;

	public SuccessCodeFolder(ControlDatabase cdb)
	{
		super(cdb, SatStringPool.get(184));
		
		CommonTrace trace = new NavTrace(this, cdb.getName());
		this.database = cdb.getDatabase();

		// The only action offered creates a success code in this folder's database.
		this.actions = new NavAction[1];
		actions[0] = new CreateSuccessCodeAction(database, this);

		trace.x();
	}

	public Context loadChildren(NavFilterCriteria filterCriteria, Retryable callback)
	{
		Vector successCodes = new Vector();
		Context context = new Context();
	
		// A prefilter becomes the predicate for getSuccessCodes, and the prefiltered flag records
		// whether one was applied.
		NavFilterCriteria fc = getPrefilterCriteria();
		String sqlPredicate = null;

		if (fc != null) 
		{
			sqlPredicate = fc.getSQLPart(false, true);
			setIsPrefiltered(true);
		}
        else {
			setIsPrefiltered(false);
		}

		SuccessCode.getSuccessCodes(database, successCodes, sqlPredicate);

		// A reload swaps the contents of the existing collection. The first load builds the
		// collection with this Context and the SuccessCode class name.
		if (objCollection != null)
          	objCollection.setVectorContents(successCodes);
        else 
		{
			objCollection = new GenericObjectCollection(successCodes, context, this);
			objCollection.setClassname((successCodeClass != null ? successCodeClass : (successCodeClass = classForName("evvelio.sac.SuccessCode"))).getName());
        }

		return context;
	}

    // Detail Column definition ==========================================
	public ContainerColumn[] getDetailColumns()
	{
		return detailColumns;
	}

	public String[][] getSQLObjectTypes()
	{
		return new String[][]{ 
		{SatStringPool.get(55), "evvelio.sac.SuccessCodeFolder" }};
	}

	public String getNameForInfoArea()
	{
		return "";
	}

	public String[] getFindObjectTypes()
	{
		// Find types are the first entry of each getSQLObjectTypes row, so here there is one
		// string.
		String[][] sqlobjecttypes = getSQLObjectTypes();
		int len = sqlobjecttypes.length;
		String[] objecttypes = new String[len];
		
		for (int i = 0; i < len; i++)
			objecttypes[i] = sqlobjecttypes[i][0];

		return objecttypes;
	}
                                                                                         
	public String[][] getNonSQLObjectTypes()
	{
		return null;
	}

	public ContainerColumn[] getCatalogColumns(FilterInterface filterInterface, String table)
	{
		return detailColumns;
	}

	public LocateObjectStateInterface getLocateObjectStateInterface(Object locateDialog, String locateType)
	{
		return null;
	}

	public Object getScope()
	{
		return null;
	}

	/**
	 * Both getDelimiter and getEscCh return a blank.
	 */
	public char getDelimiter()
	{
		return ' ';
	}
                                                                                        
	public char getEscCh()
	{
		return ' ';
	}

    /**
     * Turns a missing class into NoClassDefFoundError, so a failed lookup in the static column
     * table stops class initialisation.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
