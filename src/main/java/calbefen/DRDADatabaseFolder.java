/*
 * Lists the databases in an instance's database directory as child objects of a navigator folder.
 * getDRDADatabases reads each directory entry and wraps it in a DRDADatabase. loadChildren makes
 * this folder the parent of each one and puts them into objCollection: it builds the collection on
 * the first load and replaces its contents on later loads. refresh simply reruns loadChildren.
 * Only the two-argument constructor sets instance, and getDRDADatabases and getPluginObjectName
 * read it, so those methods need a folder built that way.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

import perfmon.StartNodeMonitor;

public class DRDADatabaseFolder extends DRDADatabase{
    /**
     * Source of the database directory and of the plugin object name; it is kept here as well as
     * being passed to the superclass.
     */
    private Instance instance;
    static Class databaseClass;

    public DRDADatabaseFolder(Instance instance, String fmtName)
    {
	super(instance, fmtName);
	NavTrace trace =new NavTrace(this, "DRDADatabaseFolder( instance )");
	this.instance = instance;
	setContainer(true);
	trace.x();
    }

    public DRDADatabaseFolder(){
	setFormalName(NavStringPool.get (109));
	setContainer(true);
    }

    public boolean isPrefilterCandidate()
    {
	return false;
    }

    public boolean isLeaf()
    {
	return false;
    }

    /**
     * The folder's single detail column holds the object itself, matching the one NavObject column
     * from getDetailColumns.
     */
    public void getDisplayData(Object[] demand)
    {
	try
	{
	    demand[0] =    this;
	}
	catch (Exception e)
	{}
    }

    public ContainerColumn[] getDetailColumns()
    {

	ContainerColumn[] col = new ContainerColumn[1];
	col[0] = new ContainerColumn(NavStringPool.get(268),
				     navigator.NavObject.class);
	return col;
    }


    public Context loadChildren(NavFilterCriteria retCrit, Retryable retry)
    {
	NavTrace trace =new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
	Context context =new Context();
        // Passing true for refresh makes the instance re-read its directory instead of reusing an
        // earlier copy.
        GenericObjectVector dbObjects = getDRDADatabases(null, true);

        // we need to set the parent to this folder as well
        if((dbObjects != null)){
            // Each database starts with the instance as its context, so it is reparented here for
            // the tree to place it under this folder.
            for(int ix = 0; ix < dbObjects.size(); ix ++){
                ((DB2UDBObject)dbObjects.elementAt(ix)).setParentTreeObject(this);
            }
        }

        // The first load builds the collection, sets its class name and may start node monitors.
        // Later loads only swap the contents, so the same collection object stays in use.
        if(this.objCollection == null)
        {
            this.objCollection = new GenericObjectCollection(dbObjects.getVectorContents(), context, this);
            Vector dbVector = dbObjects.getVectorContents();

            int size = dbVector.size();
            for(int ix = 0; ix < size; ix++){
                // A StartNodeMonitor is started only for partitioned databases, only when that
                // tool setting reads "1", and only on the first load.
                if (((Database)dbVector.elementAt(ix)).isPartitioned()         && 
		    ToolsSettingsObject.getToolSetting(11).equals("1"))
                    new StartNodeMonitor((Database)dbVector.elementAt(ix));
            }//for ix
 
            // The Database class is cached lazily in the static databaseClass on first use.
            this.objCollection.setClassname((databaseClass != null ?
					     databaseClass :
					     (databaseClass = Database.class)).getName());
        }
        else{
            this.objCollection.setVectorContents(dbObjects.getVectorContents());
	}
        trace.x();
        return context;
    }

    public GenericObjectVector getDRDADatabases(ColumnSortOrder[] sort, boolean refresh)
    {
        NavTrace trace =new NavTrace(this, "getDRDADatabases()");

        GenericObjectVector dbVec = new GenericObjectVector("Database",
                                                            5);

        if(sort != null)
            dbVec.setColumnSortOrder(sort);

	// Now construct and add dbs that are hosted on this instance.
	Context context =new Context();
	// A null directory leaves the vector empty, so the folder shows no databases.
	DatabaseDirectory dbDirectory = instance.getDatabaseDirectory(refresh, context);

	if(dbDirectory != null)
	{
	    DatabaseDirectoryEntry de;
	    Database db;
	    int dirSize = dbDirectory.numEntries();
	    for (int i=0; i<dirSize; i++)
	    {
		de = dbDirectory.getEntry(i);

		// The entry is passed to the constructor and set again with setDirEntry, and both happen
		// before initializeState.
		db = new DRDADatabase(de, instance);
		dbVec.addElement(db);

		// Complete loading up data that is part of the directory
		db.setDirEntry(de);

		db.initializeState();

	    }
	}
	trace.x();
	return dbVec;
    }

    public Icon getIcon(int code)
    {
        NavTrace trace =new NavTrace(this, "getIcon(" + code + ")");
        ImageIcon ret = null;
        // Code 1 selects the second icon; code 0 and any other value get the first.
        switch(code)
        {
        case 0:
            ret = DB2UDBObjectUI.loadCommonIcon(27);
            break;
        case 1:
            ret = DB2UDBObjectUI.loadCommonIcon(29);
            break;
        default:
            ret = DB2UDBObjectUI.loadCommonIcon(27);
            break;
        }

        trace.x();
        return ret;
    }

    public boolean refresh()
    {
        NavTrace trace =new NavTrace(this, "refresh()");
        // Reports true whatever loadChildren did.
        loadChildren(null, null);
	trace.x();
        return true;
    }

    public int getPluginObjectType()
    {
	return 4;
    }

    public String getPluginObjectName()
    {
	return instance.getFullName();
    }


}
