package zallatec;

import eltevo.DDDDIRId;

import java.io.Serializable;

/**
 * This is a class to hold a key to ModelerNode's.  A ModelerNode
 * will contain a list of VWObject's.  However, the ModelerNode is
 * not able to override hashCode() since the ModelerNode's hashCode
 * is derived from it's JGO ICON id and a VWObject does not hold
 * a reference to it's JGO ICON id.  Thus, this class excists so
 * that the pair (DIRID, counter) can be hashed.
 *
 */
public class ModelerNodeKey implements Serializable
{

  // Class vars
  protected static final int NoType = 0;
  protected static final int StepType = 1;
  protected static final int DataResourceType = 2;

  protected String  dirId;
  /**
   * Stays NoType for a VWObject that is neither a Step nor a DataResource.
   */
  protected int     classType = 0;
  protected int     counter;

  //------------------------ Constructors / Destructors ---------------------

  public ModelerNodeKey(VWObject vwObj)
  {
    this(vwObj, 0);
  }

  public ModelerNodeKey(VWObject vwObj, int count)
  {
    // vwObj and its dir ID must be non-null, or this throws NullPointerException.
    dirId = vwObj.getDirID().getValue();
    if (vwObj instanceof Step)
      classType = StepType;
    else if (vwObj instanceof DataResource)
      classType = DataResourceType;

    counter = count;
  }

  //---------------------------- Public Methods -----------------------------

  /**
   * Indicates whether two ModelerNodeKeys are equal.
   *
   */
  public boolean equals(Object obj)
  {
    boolean equalsResult = false;
    if (obj != null && obj instanceof ModelerNodeKey)
    {
      ModelerNodeKey other = (ModelerNodeKey)obj;
      if (other.dirId.equals(dirId) &&
          other.counter == counter &&
          other.classType == classType)
        equalsResult = true;
    }
    else if (obj != null && obj instanceof DDDDIRId)
    {
      DDDDIRId other = (DDDDIRId)obj;
      if (other.getValue().equals(dirId))
        equalsResult = true;
    }
    else if (obj != null && obj instanceof VWObject)
    {
      VWObject other = (VWObject)obj;
      int classTypeParam = NoType;
      if (obj instanceof Step)
        classTypeParam = StepType;
      else if (obj instanceof DataResource)
        classTypeParam = DataResourceType;

      DDDDIRId otherDirID = other.getDirID();
      if (classType == classTypeParam &&
        otherDirID != null &&
        otherDirID.getValue().equals(dirId))
      {
        equalsResult = true;
      }
    }

    return equalsResult;
  }


  /**
   * The hashCode for the object. 
   *
   * @return The hash code for this object.
   */
  public int hashCode()
  {
    // Only dirId is hashed, so every kind of object that equals() can match shares a hash, and
    // keys differing only in counter share a bucket.
    return dirId.hashCode();
  }

  public String getDirID()
  {
    return dirId;
  }

  public int getCounter()
  {
    return counter;
  }

} // End class ModelerNodeKey
