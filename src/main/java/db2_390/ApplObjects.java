package db2_390;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;

/**
 *   Non-leaf class for displaying collections type of a subsystem or catalog
 * 
 */

public class ApplObjects extends DB2MVSObject 
  implements D390StringPoolValues, PluginInfoInterface
{
  private Subsystem subSystem;	// for convenience
  /**
   * One detail column, shared by every instance because it is static.
   */
  private static ContainerColumn[] detailColumns = {
	  new NavCatalogColumn(D390StringPool.get(199), NavObject.class)};

	/**
	 *   constructor
	 *
	 * @param subSystem
	 * @param name
	 */

  public ApplObjects(
		 Subsystem subSystem,
		 String name
		 ) {
	  super( name );
	  this.subSystem = subSystem;
  }

	/**
	 * get Subsystem
	 */

  Subsystem getSubsystem() { return subSystem; }

	/**
	 *	Node can't be a leaf
	 */

  public boolean isLeaf() { return false; }

	  /*
     *	Get list of collection type of a subsystem
     */

   public ObjectCollection getChildren(NavFilterCriteria fc, Retryable retryable)
   {
	Context cx = new Context( retryable );
	// If the version cannot be read, the result is an empty collection that carries the context
	// holding the error.
	int version = subSystem.getDB2Version( cx );
	if ( cx.hasError() )
	    return new GenericObjectCollection( new Vector(), cx );

	// True for version 6 and every later version.
	boolean isV6 = version >= Subsystem.DB2VERSION_6;
   	// construct a new vector to save the collection objects
	Vector v = new Vector();
	
	  // Children are returned in the order they are added. Collection, Package and Plan folders
	  // are always present.
	  v.addElement(new ObjectCollection_390(D390StringPool.get(60), subSystem,
	                                        "db2_390.Collection", true));
		  v.addElement(new ObjectCollection_390(D390StringPool.get(78), subSystem,
                                                "db2_390.Package", true));
		  v.addElement(new ObjectCollection_390(D390StringPool.get(80), subSystem,
	                                    "db2_390.Plan", true));
	  // UDT and UDF folders are offered only from version 6 on.
	  if ( isV6 )
	  {
	      v.addElement(new ObjectCollection_390( D390StringPool.get(101), subSystem, 
						     "db2_390.Udt", true ) );

	      v.addElement(new ObjectCollection_390( D390StringPool.get(99), subSystem, 
						     "db2_390.Udf", true ) );
	  }
	  // A procedures folder is always added under the same label. Only the class it loads depends
	  // on the version.
	  if ( isV6 )
	  {
	      v.addElement(new ObjectCollection_390( D390StringPool.get(82), subSystem, 
						     "db2_390.ProcedureV6", true ) );
	  }
	  else
	  {
	      v.addElement(new ObjectCollection_390( D390StringPool.get(82), subSystem, 
						     "db2_390.Procedure", true ) );
	  }
        return new GenericObjectCollection(v, cx);
    }

   /**
    * This node is never offered for prefiltering.
    */
   public boolean isPrefilterCandidate() { return false; }
	/**
	 * No data to fill in for this node
	 *
	 * @param o
	 * @param x
	 */

	public void getData(Object[] o, Object x) 
	{
	}

	/**
	 *   SChemaObject method to get columns
	 *
	 * @param x
	 * @return ContainerColumn[]
	 */

	public ContainerColumn[] getColumns(Object x) 
	{
		return detailColumns;
	}

  /**
   * Delegates to the superclass with no change of its own.
   */
  public Icon getIcon( int iconSize )
  {
      return super.getIcon(iconSize);
  }

  /**
   * full name for display in splash handling
   */

  public String getFullName() { return subSystem.getFullName()+" - "+getName(); }

  /**
   * plugin Object type
   */

  public int getPluginObjectType() { return 66; }

  /**
   * plugin Object name
   */

  public String getPluginObjectName() { return getFullName(); }
}
