/*
 * Models one entry of a key as a navigator leaf: a key column col, an optional matching column
 * fCol, and an order number seqNo, stored in a DDDKeyMap record found through dirID. An instance
 * is built either from a stored DDDKeyMap, whose attributes are matched by dir id against a given
 * column list, or directly from a Column. create writes a new record and keeps its dir id, update
 * rewrites the order number and key attribute of the stored record, and drop destroys the record
 * and then notifies and detaches the observers. Both create and update read col.getDirID(), so the
 * column must already be stored.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;

import common.CommonContext;
import common.DropInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDKeyMap;
import eltevo.DDDUser;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

public class VWKeyMap
        extends VWObject
        implements DropInterface {
  // internal variable to indicate the warehouse
  // that contains this object

  protected Warehouse warehouse;
  protected Column col;
  protected long seqNo;
  protected Column fCol; // column that match this primary
      // key for foreign key creation

  protected Vector columnList;

  /**
   * Three detail columns with widths 25, 8 and 5; each column class is looked up once and cached
   * in the static fields below, and numberOfColumns is set from this array's length.
   */
  private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn("Name", VWKeyMap.navObjectClass != null ? VWKeyMap.navObjectClass :
                           (VWKeyMap.navObjectClass =
                            classForName("navigator.NavObject")), 25),
      new NavCatalogColumn("Seq No", VWKeyMap.integerClass != null ? VWKeyMap.integerClass :
                           (VWKeyMap.integerClass =
                            classForName("java.lang.Integer")), 8),
      new NavCatalogColumn("Column Name", VWKeyMap.stringClass != null ? VWKeyMap.stringClass :
                           (VWKeyMap.stringClass =
                            classForName("java.lang.String")), 5)
  };

  private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria
      [1];
  private static ImageIcon[] icons = new ImageIcon[3];
  static Class navObjectClass;
  static Class integerClass;
  static Class stringClass;

  static {
    icons[2] = CommonImageRepository.getScaledIcon(18);
    icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
    icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
  }

  public VWKeyMap(Warehouse warehouse, String name) {
    super(name);
    this.warehouse = warehouse;
    this.numberOfColumns = detailColumns.length;
    // A key map is never a container, which matches isLeaf returning true.
    this.isContainer = false;
    this.setCustomIcon(VWObject.getIconUnscaled("zallatec/wc7.gif"), 3);
  }

  public VWKeyMap(Warehouse warehouse, DDDKeyMap dddkMap, Vector colList) {
    this(warehouse, dddkMap.getName());
    this.columnList = colList;

    VWRC vwrc = new VWRC(); // temp return code container
    DDDAttribute dddAttr;
    Column partial;

    seqNo = dddkMap.getOrderNo();
    dirID = dddkMap.getDIRId();

    dddAttr = new DDDAttribute();
    dddAttr = dddkMap.getPrimaryKeyAttribute(vwrc);

    // If the key attribute cannot be read, the constructor returns early, leaving col and fCol
    // null, so getColumnDirID and create would then fail on col.
    if (vwrc.getCode() != 0) {
      System.out.println(
          "Error: dddkMap.getPrimaryKeyAttribute, rc = " + vwrc.getCode());
      return;
    }

    // Reusing the Column with the same dir id from colList makes this key map share the caller's
    // instance; a new Column is built from the attribute only when none matches.
    for (int i = 0; i < columnList.size(); ++i) {
      partial = (Column) columnList.elementAt(i);
      if (partial.getDirID().equals(dddAttr.getDIRId())) {
        col = partial;
        break;
      }
    }

    if (col == null) {
      col = new Column(warehouse, dddAttr);
    }

    DDDDIRBase fKey;
    fKey = dddkMap.getForeignKeyAttribute(vwrc);
    // The foreign attribute is optional; if it is absent or the call fails, fCol stays null. If it
    // is present but no column in colList matches its dir id, fCol also stays null.
    if (fKey != null && vwrc.getCode() == 0) {
      for (int i = 0; i < columnList.size(); ++i) {
        partial = (Column) columnList.elementAt(i);
        if (partial.getDirID().equals(fKey.getDIRId())) {
          fCol = partial;
          break;
        }
      }
      if (fCol == null) {
        System.out.println("ERROR: fcolumn's attribute does not match!!");
      }
    }
    else {
      return;
    }

  }

  /**
   * This constructor sets no dir id, so create must run before update or drop can find a stored
   * record.
   */
  public VWKeyMap(Warehouse warehouse, Column col, int seqNo, Vector colList) {
    this(warehouse, col.getName());
    VWRC rc = new VWRC();
    this.columnList = colList;
    this.col = col;
    this.seqNo = seqNo;

  }

  public VWKeyMap(Warehouse warehouse, Column col, int seqNo, Vector colList,
                  Column fCol) {
    this(warehouse, col, seqNo, colList);
    this.fCol = fCol;
  }

  protected DDDDIRBase createDDDObject() {
    DDDDIRBase dddObj = new DDDKeyMap();
    // A fresh DDDKeyMap is bound to a stored record only when this object has a dir id.
    if (dirID != null) {
      dddObj.retrieveId(dirID);
    }
    return dddObj;
  }

  /**
   * Returns the warehouse associated with this object.
   */
  public Warehouse getWarehouse() {
    return warehouse;
  }

  public DDDDIRId getColumnDirID() {
    // Expects the column's DDD object to be a DDDAttribute, and needs col to be non-null.
    DDDAttribute ddda = ( (DDDAttribute) col.getDDDObject());
    return ddda.getDIRId();
  }

  /**
   * Each step runs only if the previous code was 0, and the first non-zero code is returned; fCol
   * is not written here.
   */
  public VWRC update() {
    DDDKeyMap dddkMap = new DDDKeyMap();
    VWRC rc = dddkMap.retrieveId(this.getDirID());
    if (rc.getCode() == 0) {
      dddkMap.setOrderNo(this.seqNo);
      DDDAttribute dddAttr = new DDDAttribute();
      dddAttr.retrieveId(col.getDirID());
      rc = dddkMap.setPrimaryKeyAttribute(dddAttr);
      if (rc.getCode() == 0)
        rc = dddkMap.update();
    }
    return rc;
  }

  /**
   * Like update this writes only the order number and the key attribute; dirID is set only when
   * create(true) succeeds, and each failing step returns its code at once.
   */
  public VWRC create() {
    VWRC rc = new VWRC();
    DDDKeyMap dddkMap = new DDDKeyMap();
    dddkMap.setOrderNo(this.seqNo);

    DDDAttribute dddAttr = new DDDAttribute();
    rc = dddAttr.retrieveId(col.getDirID());
    if (rc.getCode() != 0) {
      System.out.println("Error retrieving attribute " + rc.getCode());
      return rc;
    }

    rc = dddkMap.setPrimaryKeyAttribute(dddAttr);
    if (rc.getCode() != 0) {
      System.out.println("Error setting primary key attribute " + rc.getCode());
      return rc;
    }

    if (rc.getCode() == 0) {
      rc = dddkMap.create(true);
      if (rc.getCode() != 0) {
        System.out.println("Errror creating keymap " + rc.getCode());
        return rc;
      }

      dirID = dddkMap.getDIRId();
    }
    return rc;
  }

  public Column getColumn() {
    return col;
  }

  public Column getFColumn() {
    return fCol;
  }

  public long getSeqNo() {
    return seqNo;
  }

  public void setColumn(Column col) {
    this.col = col;
  }

  public void setSeqNo(long seqNo) {
    this.seqNo = seqNo;
  }

  /**
   * Returns true, since a key map is a leaf
   * on the Navigator
   */
  public boolean isLeaf() {
    return true;
  }

  public ImageIcon[] getDefaultIcons() {
    return icons;
  }

  /**
   * No objects are related to this Catalog object so we return
   * null here.
   */
  public String[] getFindObjectTypes() {
    return null;
  }

  /**
   * No objects are related to this Catalog object so we return
   * null here.
   */
  public NavCatalogColumn[] getFindColumns(String targetType) {
    return null;
  }

  public NavFilterCriteria[] getPrevFilterCriteria() {
    return prevFilterCriteria;
  }

  /**
   * Since there are no objects relation to this catalog object,
   * we return null here.
   */
  public static NavCatalogColumn[] getBestFindColumns(Object parent) {
    return null;
  }

  /**
   * Drops this key map.
   *
   * @return VWRC, return code.
   */
  public CommonContext drop(Retryable target) {
    // Observers hear "DELETE" and are removed only when the destroy succeeds, so after a failed
    // drop they stay attached.
    VWRC rc = DDDUser.destroyId(getDirID(), true);

    // Tell the observers that this object has been deleted.

    if (!rc.hasError()) {
      this.setChanged();
      this.notifyObservers("DELETE");
      this.clearChanged();
      this.deleteObservers();
    }

    return rc;
  }

  /**
   * Converts a missing class into NoClassDefFoundError, which makes the static column setup fail
   * rather than hold a null class.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } // classForName

}
