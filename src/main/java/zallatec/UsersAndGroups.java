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

/**
 * A special object that is not a real warehouse object. It is
 * used to group the user and user group collections under one node.
 */


public class UsersAndGroups extends VWObject {

  private Warehouse warehouse;

  /**
   * Holds a single column with width 30. The NavObject class is looked up once and cached in
   * navObjectClass, which has no initializer, so this cached value survives the rest of the static
   * setup.
   */
  private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(DVWStringPool.get(15), UsersAndGroups.navObjectClass != null ?
                           UsersAndGroups.navObjectClass : (UsersAndGroups.navObjectClass = classForName(
      "navigator.NavObject")), 30)
  };
  private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria
      [1];
  /**
   * Three icons are loaded once, and every instance returns the same array from getDefaultIcons.
   */
  private static ImageIcon[] icons = new ImageIcon[3];
  static Class navObjectClass;

  static {
    icons[2] = CCEnvironment.loadImageIcon("images/nvdbnm.gif");
    icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
    icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
  }

  /**
   * Method to create a UsersAndGroups object
   */

  public UsersAndGroups(Warehouse warehouse, String name) {
    super(name);
    this.warehouse = warehouse;
    // numberOfColumns must equal detailColumns.length, which is 1 here.
    numberOfColumns = detailColumns.length;
  }

  public Warehouse getWarehouse() {
    return warehouse;
  }

  /**
   * Always returns false, since this object always has children.
   */
  public boolean isLeaf() {
    return false;
  }

  /**
   * Fills the incoming vector with the user and the user group
   * collections. The filter is not applied.
   * @param children  a vector to be filled with children as described.
   * @param filter    the filter, which is ignored.
   * @param target    the propertiesView target, which may be null.
   * @return a return code; never null.
   */

  public CommonContext getChildren(Vector children, NavFilterCriteria
                                   filter, Retryable target) {
    // The children are always the user collection followed by the user group collection, and the
    // filter has no effect. Nothing here sets an error on the returned VWRC.
    children.addElement(new ObjectCollection_VW(DVWStringPool.get(59),
                                                warehouse, "zallatec.User", true));
    children.addElement(new ObjectCollection_VW(DVWStringPool.get(60),
                                                warehouse, "zallatec.UserGroup",
                                                true));

    VWRC rc = new VWRC();

    return (rc);

  }

  /**
   * Fills v with the same children as getChildren, without a filter.
   *
   * @param v  a vector to be filled with objects as described.
   * @param nfc  a NavFilterCriteria, which is ignored.
   * @param target  a propertiesView target, which may be null.
   * @return a return code; never null.
   */

  public CommonContext findChildren(Vector v, NavFilterCriteria nfc,
                                    Retryable target) {
    return (getChildren(v, null, target));
  }

  /**
   * Adds nothing, so v is left as passed in.
   */
  public void getMembers(Vector v, NavFilterCriteria nfc) {
  }

  public void getDisplayData(Object[] obj) {
    // The object fills the one detail column.
    obj[0] = this;
  }

  public ContainerColumn[] getDetailColumns() {
    return detailColumns;
  }

  public ImageIcon[] getDefaultIcons() {
    return icons;
  }

  public String getNameForInfoArea() {
    // Prefixes one space to the trimmed name, so "  Users " becomes " Users".
    return new StringBuffer(" ").append(getName().trim()).toString();
  }

  public String[] getFindObjectTypes() {
    // These lookups print a message and return null, so callers must handle a null result.
    System.out.println(
        "UsersAndGroups: Code removed getFindObjectTypes");
    return null;
  }

  public NavCatalogColumn[] getFindColumns(String targetType) {
    System.out.println(
        "UsersAndGroups: Code removed getFindColumns");
    return null;
  }

  public NavFilterCriteria[] getPrevFilterCriteria() {
    return prevFilterCriteria;
  }

  public static NavCatalogColumn[] getBestFindColumns(Object parent) {
    System.out.println(
        "UsersAndGroups: Code removed getBestFindColumns");
    return null;
  }

  public String[] getRelatedObjectKeys() {
    System.out.println(
        "UsersAndGroups: Code removed getRelatedObjectKeys");
    return null;
  }

  public CommonContext getRelatedObjects(String relationship,
                                         Vector criteria) {
    System.out.println(
        "UsersAndGroups: Code removed getRelatedObjects");
    return null;
  }

  /**
   * A missing class becomes a NoClassDefFoundError, which unlike the checked exception can be
   * thrown from the static field initializers that call this.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } // classForName
}

/* end of UsersAndGroups.java */
