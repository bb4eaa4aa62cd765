package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.awt.Image;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * GenericContainableBackendObject is a super class of BackendObjects that can be contained by the database
 * manager.
 */
abstract public class GenericContainableBackendObject extends BackendServiceObject implements ObjectDataInterface {

    // **************************************************************************
    // constructors for GenericContainableBackendObject
    // **************************************************************************
    /**
     * Constructor for GenericContainableBackendObject.
     */
    public GenericContainableBackendObject()  {
        // Creates an object with no parent host.
        super((Host) null);
        setDefined(false);
    }

    /**
     * Constructor for GenericContainableBackendObject.
     * @param parent DB2System this object belongs to.
     */
    public GenericContainableBackendObject(DB2System parent) {
    	super(parent);
    			
        CommonTrace ct = new NavTrace(this,"GenericContainableBackendObject(DB2System)");
    			
        setDefined(false);

        ct.x();
    }
    /**
     * Constructor for GenericContainableBackendObject.
     * @param parent host this object belongs to.
     */
    public GenericContainableBackendObject(Host parent) {
    	super(parent);
        CommonTrace ct = new NavTrace(this,"GenericContainableBackendObject(Host)");

        setDefined(false);
        ct.x();
    }

    /**
     * Constructor for GenericContainableBackendObject.
     * @param inst instance this object belongs to.
     */
    public GenericContainableBackendObject(Instance inst) {
    	super(inst);
        CommonTrace ct = new NavTrace(this,"GenericContainableBackendObject(Instance)");

        setDefined(false);
        ct.x();
    }

    // **************************************************************************
    // Member variables for GenericContainableBackendObject.
    // **************************************************************************
    // - Name strings.
    // - Index of the currently displayed icon
    // - Boolean values concerning object state.

    final protected String nameString = NavStringPool.get(268);

    /**
     * Indexes getAbsoluteIconIndexes, not ImageRepository directly.
     */
    protected int currentIconIndex;

    protected boolean hasBeenLoaded = false;
    protected boolean isDeleted = false;
    protected boolean isDefined = false;

    // - Exception from the last attempt to load data into this object
    protected Exception lastException;

    // **************************************************************************
    // Methods of GenericContainableBackendObject.
    // **************************************************************************

    /**
     * Returns a list of indecies into ImageRepository for obtaining all
     * the different icon images for this object.
     */
    protected int[] getAbsoluteIconIndexes() {
      // Subclasses that display an icon must override this; getScaledIcon indexes the returned
      // array.
      return null;
    }

    /**
     * Returns an image object representing the currently displayed icon for this object.
     */
    public Image getCurrentIcon() {
        return getScaledIcon(getCurrentIconIndex());
    }

    /**
     * Returns the scaled image of the icon at the specified index.
     */
    protected synchronized Image getScaledIcon(int i) {
        // Two-step lookup: with indexes {12, 40} and i = 1, repository icon 40 is scaled.
        return ImageRepository.getScaledIcon(getAbsoluteIconIndexes()[i]).getImage();
    }

    /**
     * Returns the index of the currently displayed icon.
     */
    public int getCurrentIconIndex() {
        return currentIconIndex;
    }

    /**
     * Returns a string array of the table cell values for the generic Object Details table cell
     * editor/renderer.
     */
    public String[] getColumnNames(GenericObjectVector v) {
      // Only the icon column (order entry -1) gets a header, and only when an icon exists; other
      // entries stay null. A null column order returns null.
      int[] colOrd = v.getColumnOrder();
      String[] cols = null;
      if (colOrd != null) {
        cols = new String[colOrd.length];
        for (int i = 0; i < colOrd.length; i++) {
          if (colOrd[i] == -1) {
            if (getCurrentIcon() != null) {
              cols[i] = NavStringPool.get(404);
            }
          }
        }
      } else {
        getCurrentIcon();
      }
      return cols;
    }

    /**
     * Returns an Object array of the table cell values for the generic Object Details table cell
     * editor/renderer.
     */
    public Object[] getColumnObjects(GenericObjectVector v) {
      // Same layout as getColumnNames: only the icon column is filled, with the current icon
      // image.
      int[] colOrd = v.getColumnOrder();
      Object[] cols = null;
      if (colOrd != null) {
        cols = new Object[colOrd.length];
        for (int i = 0; i < colOrd.length; i++) {
          if (colOrd[i] == -1) {
            if (getCurrentIcon() != null) {
              cols[i] = getCurrentIcon();  
            }
          }
        }
      } else {
        getCurrentIcon();
      }
      return cols;
    }

    /**
     * Sets the index of the currently displayed icon. If the index of the current icon
     * changes, this object will be marked as changed.
     */
    public void setCurrentIconIndex(int i) {
        // Marks the object changed only when the index actually differs.
        if (i != currentIconIndex) {
            currentIconIndex = i;
            setChanged();
        }
    }

/** 
 * Sets whether this object is defined.
 */
  public boolean setDefined(boolean p) {
    isDefined = p;
    return true;
  }

  public boolean isDefined() {
    return (isDefined);
  }

  /**
   * Returns the last exception that occurred.
   * @returns the last exception.
   */
  public Exception getLastException() {
    return lastException;
  }

    /**
     * True only for this same instance. This overload takes ObjectDataInterface, so it does not
     * override Object.equals.
     */
    public boolean equals(ObjectDataInterface o) {
        CommonTrace ct = new NavTrace(this, "equals(ObjectDataInterface)");
        
        boolean equalObject = (o != null)
                            && (o.getClass() == getClass())
                            && (o == this);
        
        ct.x(equalObject);
        return equalObject;
    }
    
  public String getFullName() {
    return null;
  }

  // **************************************************************************
  // ObjectDataInterface methods that have to be implemented
  // **************************************************************************

  abstract public ContainerColumn[] getColumns(Object key);

  abstract public ObjectAction[] getActions();

  abstract public void getData(Object[] data, Object key);

  /**
   * Ignores the data; subclasses that accept edits must override.
   */
  public void setData(Object data, int defaultIndex) {}
}
