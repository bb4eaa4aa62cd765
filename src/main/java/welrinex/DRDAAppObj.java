/*
 * Models the application-objects group node that sits under a DRDA database in the navigator tree.
 * Its name is fixed from the string pool, and its full name is built from the owning database's
 * name. When expanded through getChildren(Vector, …), it appends a package folder and, when the
 * server version is high enough, a stored-procedure folder. Both folders share this node's
 * database and use it as their tree parent. Non-container instances pick their icon from the
 * current icon index rather than from the requested variant.
 */
package welrinex;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import calbefen.Host;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.PluginInfoInterface;

/*
 *  AppObj description -
 *
 *  DRDA catalog driven
 */

class DRDAAppObj extends DB2VSEVMObject implements PluginInfoInterface, DRDANavStringPoolValues
{

    DRDADbase database;
    private final String realName = DRDANavStringPool.get(1);
    private static ImageIcon [] icon;
    private String productVersion;
    /**
     * Static initializers run in source order, so navObjectClass is still null here and loadClass
     * fills it in. Because the later declaration has no initializer, that assigned value is kept.
     */
    private static NavCatalogColumn[] detailColumns = {new NavCatalogColumn(DRDANavStringPool.get(75), DRDAAppObj.navObjectClass != null ? DRDAAppObj.navObjectClass: (DRDAAppObj.navObjectClass = loadClass("navigator.NavObject")))};
    static Class navObjectClass;
    
/**
 * Fills the package and procedure vectors and sets child names. The no-argument constructor does
 * neither.
 */
public DRDAAppObj(DRDADbase parentDBASE)
{
	database = parentDBASE;
	setFormalName(realName);
	setAbstractGroup( true );
	makeVOfV();

	setChildNames();
}


/**
 * Replaces vOfV with two empty vectors named Package and Procedure, each with an initial capacity
 * of 20.
 */
private void makeVOfV()
{
	vOfV = new Vector(2);
	vOfV.addElement(new GenericObjectVector("Package", 20));
	vOfV.addElement(new GenericObjectVector("Procedure", 20));
}

public void obtainDetails()
{
	gotDetails = true;
}

/**
 * Only rebuilds the empty vectors and always reports success.
 */
public boolean refresh()
{
	makeVOfV();
	return(true);
}


/**
 * Leaves database null, so setDatabase must be called before any method that goes through
 * getDRDADbase().
 */
public DRDAAppObj()
{
	setAbstractGroup(true);
	setFormalName(realName);
}

/**
 * Overloaded to compare to DB objects
 */
public boolean isParent(DB2VSEVMObject parent)
{

	if (parent != null)
	{
		// Uses equals rather than identity, so a different but equal database object counts as the
		// parent.
		if (parent.equals(getDRDADbase()))
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
	return(false);	
}



public String getName()
{


	// Always returns the same pooled string as realName and ignores the inherited name field.
	return(DRDANavStringPool.get(1));

}


public String getFullName()
{
    // For example, a database full name of "DB1  " gives "DB1-" followed by this node's name.
    return(getDRDADbase().getFullName().trim() + '-' + getName());
}

public DRDADbase getDRDADbase()
{
	return(database);
}


public Host getHost()
{
	return(getDRDADbase().getHost());
}

public ImageIcon[] getIcons()
{
    return(null);
}


public void setDatabase(DRDADbase newDB)
{
	database = newDB;
}


public GenericObjectVector getChildrenOf(DB2VSEVMObject parent, ColumnSortOrder[] sortOrder)
{
	if (parent instanceof DRDADbase)
	{
		// Returns a new single-element vector holding a fresh node bound to that database. Any
		// other parent type yields null.
		GenericObjectVector gETmpvec = new GenericObjectVector("DRDAAppObj", 1);
		DRDAAppObj newDRDAAppObj = new DRDAAppObj((DRDADbase)parent);
		gETmpvec.addElement(newDRDAAppObj);
		return(gETmpvec);
	}
	return(null);
}

/**
 * Appends the folders to the caller's vector and always returns an empty Context.
 */
public Context getChildren(Vector legacyProps, NavFilterCriteria criteria, Retryable retry)
{
	DB2VSEVMObjectUI newPkg = null;

	newPkg = new DRDAPackage(DRDANavStringPool.get(33), database);
	newPkg.setContainer(true);
	newPkg.setParentTreeObject(this);
	legacyProps.addElement(newPkg);
	
	// Product versions of 6010000 and above also get a stored-procedure folder.
	if ( getDRDADbase().getProductVersionNumber() >= 6010000 )
	{
		DB2VSEVMObjectUI newProc = new DRDAStoredProcedures(DRDANavStringPool.get(47), database);
		newProc.setContainer(true);
		newProc.setParentTreeObject(this);
		legacyProps.addElement(newProc);
	}
		
	return(new Context());
}

/** Get the icons */
    public Icon getIcon(int i)
    {
    	Icon icon;
    	if ( isContainer() )
    	{
    	    icon = super.getIcon(i);
    	}
    	else
    	{
	    // Ignores the requested variant i. Index 0 gives common icon 27 and 1 gives 29; the
	    // inherited default of 2, or any other value, gives tools icon 103.
	    switch (getCurrentIconIndex())
	    {
    		case 0:
		    icon = DB2VSEVMObjectUI.loadCommonIcon(27);
		    break;
    		case 1:
		    icon = DB2VSEVMObjectUI.loadCommonIcon(29);
		    break;
    		case 2:
    		default:
		    icon = DB2VSEVMObjectUI.loadIcon(103);
		    break;
    		}
    	}
    	return(icon);
    }


public boolean isLeaf()
{
	return(false);
}

public ContainerColumn[] getDetailColumns()
{
  return(detailColumns);
}



public void getDisplayData(Object[] data)
{
	// The caller's array needs at least one slot, matching the single detail column.
	data[0] = this; 

}


/**
 * The name is fixed; calls are ignored.
 */
public void setName(String name)
{
}


    /** Get the number associated with this object as defined in PluginInfoInterface */
    public int getPluginObjectType()
    {
        int objectTypeNum = 28; 
        return( objectTypeNum );
    }
    
    /** Get the name of this object as a public class */
    public String getPluginObjectName()
    {
        return( getDRDADbase().getFullName() );
    }

public boolean isPrefilterCandidate()
{
	return false;
}

    /**
     * Turns a missing class into NoClassDefFoundError, so that the static column setup fails while
     * the class is being initialized.
     */
    static Class loadClass(String className)
    {
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
