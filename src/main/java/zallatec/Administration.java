package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;

import common.CommonContext;
import common.ContainerColumn;
import common.Retryable;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTreeObject;

/**
 * DB2 Warehouse Administration object.
 *
 */
public class Administration extends VWObject
{

  /**
   * Passed to every child collection that getChildren creates.
   */
  private Warehouse warehouse;
  private String creator;
  private boolean bLocateChildTypes = true;

  static Class navObjectClass;
  private static NavCatalogColumn[] detailColumns;

  static
  {
    // One detail column whose cells hold the object itself (see getDisplayData). The column class
    // is resolved once and cached in navObjectClass.
    detailColumns = new NavCatalogColumn[1];
    detailColumns[0] = new NavCatalogColumn(DVWStringPool.get(15),(navObjectClass != null) ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")), 30);
  }

  /**
   * Static, so all instances share and see the same one-slot array.
   */
  private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

  private static ImageIcon[] icons;
  static
  {
    // Shared by every instance. getDefaultIcons hands out this array itself, so a caller that
    // writes into it changes the icons for all.
    icons = new ImageIcon[3];
    icons[2] = CCEnvironment.loadImageIcon("images/nvdbnm.gif");
    icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
    icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
  }

  /**
   * Constructor for Administration.
   * @param warehouse  The Warehouse that this object is related to.
   * @param creator    The name of this object.
   */
  public Administration(Warehouse warehouse, String creator)
  {
    super(creator);

    this.warehouse = warehouse;

    // Display rows get one cell per detail column, so they are one cell wide.
    numberOfColumns = detailColumns.length;
    // Not a container, yet isLeaf returns false, so the node can still be expanded to the children
    // from getChildren.
    isContainer = false;
  }

  /** Returns the Warehouse that this set of Objects is related to.
   */
  public Warehouse getWarehouse()
  {
    return warehouse;
  }

  /**
   * @see navigator.NavTreeObject#isLeaf()
   */
  public boolean isLeaf()
  {
    return false;
  }

  /**
   * @see navigator.NavTreeObject#getChildren(Vector, NavFilterCriteria, Retryable)
   */
  public CommonContext getChildren(Vector objects, NavFilterCriteria filterCriteria, Retryable retryable)
  {
    // Always appends the same three collections in this order, whatever the filter. The caller's
    // vector is not cleared first, so two calls give six entries.
    objects.addElement(new ObjectCollection_VW(DVWStringPool.get(216), warehouse, "zallatec.AgentSite", false));
    objects.addElement(new ObjectCollection_VW(DVWStringPool.get(57), warehouse, "zallatec.ProgramGroup", false));
    objects.addElement(new ObjectCollection_VW(DVWStringPool.get(58), warehouse, "zallatec.UsersAndGroups", false));
    return new VWRC();
  }

  /**
   * @see navigator.NavTreeObject#getPrototypeChildObject(boolean)
   */
  public NavTreeObject getPrototypeChildObject(boolean addFilterNode)
  {
    return null;
  }

  /**
   * @see navigator.NavTreeObject#findChildren(Vector, NavFilterCriteria, Retryable)
   */
  public CommonContext findChildren(Vector objects, NavFilterCriteria filterCriteria, Retryable retryable)
  {
    // The filter is dropped, so a find returns the same three collections.
    return getChildren(objects, null, retryable);
  }

  /**
   * @see navigator.NavTreeObject#getMembers(Vector, NavFilterCriteria)
   */
  public void getMembers(Vector objects, NavFilterCriteria filterCriteria)
  {
  }

  /**
   * @see navigator.NavObject#getDisplayData(Object[])
   */
  public void getDisplayData(Object[] rowData)
  {
    // rowData needs at least one slot.
    rowData[0] =  this;
  }

  /**
   * @see navigator.NavObject#getDetailColumns()
   */
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }

  /**
   * @see navigator.NavObject#getDefaultIcons()
   */
  public ImageIcon[] getDefaultIcons()
  {
    return icons;
  }

  /**
   * Returns the trimmed name, preceded by a blank, for the info area.
   */
  public String getNameForInfoArea()
  {
    // getName must not be null. Example: "  ADMIN " gives " ADMIN".
    return new StringBuffer(" ").append(getName().trim()).toString();
  }

  /**
   * Controls whether or not the Administration's children should have their
   * child types located when the children are retrieved.
   */
  public void setLocateChildTypes(boolean ltypes)
  {
    bLocateChildTypes = ltypes;
  }

  /**
   * @see navigator.NavTreeObject#getFindObjectTypes()
   */
  public String[] getFindObjectTypes()
  {
    System.out.println("Administration: Code removed getFindObjectTypes");
    return null;
  }

  /**
   * @see navigator.NavTreeObject#getFindColumns(String)
   */
  public NavCatalogColumn[] getFindColumns(String objectType)
  {
    System.out.println("Administration: Code removed getFindColumns");
    return null;
  }

  /**
   * @see navigator.NavTreeObject#getPrevFilterCriteria()
   */
  public NavFilterCriteria[] getPrevFilterCriteria()
  {
    // The shared static array, not a per-object copy.
    return prevFilterCriteria;
  }

  /**
   * Returns NavRelatedObject columns that are most appropriate for the given object.
   */
  public static NavCatalogColumn[] getBestFindColumns(Object item)
  {
    System.out.println("Administration: Code removed getBestFindColumns");
    return null;
  }

  /**
   * @see navigator.NavRelatedObject#getRelatedObjectKeys()
   */
  public String[] getRelatedObjectKeys()
  {
    System.out.println("Administration: Code removed getRelatedObjectKeys");
    return null;
  }

  /**
   * @see navigator.NavRelatedObject#getRelatedObjects(String, Vector)
   */
  public CommonContext getRelatedObjects(String relatedObjectsKey, Vector relatedObjects)
  {
    System.out.println("Administration: Code removed getRelatedObjects");
    return null;
  }

  /**
   * Auxiliary method to help load the necessary classes at runtime.
   */
  static Class loadClass(String className)
  {
    try
    {
      // Wraps the checked exception in an Error so the static initializers can call this.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
