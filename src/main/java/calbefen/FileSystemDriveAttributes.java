package calbefen;

import navigator.NavTrace;

/**
 *  This class is used to hold device names and
 *  attributes returned from invoking the getDrives method.
 *
 */
public class FileSystemDriveAttributes implements Cloneable
{
  /**
   * Public fields can be set directly. Only getName() adjusts what is read back.
   */
  public String name;
  public int deviceType;
  /**
   * Sizes are in whole megabytes.
   */
  public int totalMeg;
  public int freeMeg;
  /**
   *
   * Constant values returned for deviceType
   */
  public static final int DEVICE_TYPE_REMOVABLE =  1;
  public static final int DEVICE_TYPE_STANDARD =  2;


  /**
   * Constructor returns an empty, default FileSystemDriveAttributes object
   *
   */
  public FileSystemDriveAttributes()
  {
  }

  /**
   * Constructor returns a FileSystemDriveAttributes object with the given values
   *
   */
  public FileSystemDriveAttributes( String name, int deviceType, int totalMeg, int freeMeg)
  {
    this.name         = name;
    this.deviceType   = deviceType;
    this.totalMeg     = totalMeg;
    this.freeMeg      = freeMeg;
  }

  /**
   * Get the name of the drive.
   * @return name
   */
  public String getName()
  {
    // A null name reads as "", so callers and copy() never receive null.
    if(name == null)
      return "";
    return name;
  }

  /**
   * Set the name of the drive.
   * @param name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Get the device type of the drive.
   * @return deviceType
   */
  public int getDeviceType()
  {
    return deviceType;
  }

  /**
   * Get the total Megabytes of the drive.
   * @return totalMeg
   */
  public int getTotalMeg()
  {
    return totalMeg;
  }

  /**
   * Get the free Megabytes of the drive.
   * @return freeMeg
   */
  public int getFreeMeg()
  {
    return freeMeg;
  }

  /**
   * Set the device type of the drive.
   * @param type
   */
  public void setDeviceType(int type)
  {
    deviceType = type;
  }

  /**
   * Set the Total Megabytes of the drive.
   * @param total
   */
  public void setTotalMeg(int total)
  {
    totalMeg = total;
  }

  /**
   * Set the Free Megabytes of the drive.
   * @param free
   */
  public void setFreeMeg(int free)
  {
    freeMeg = free;
  }


  /**
   * Make this FileSystemDriveAttributes equivalent to the target input parm
   *
   */
  public void copy( FileSystemDriveAttributes attr )
  {
    // Copies the name into a new String, turning a null name into "". A null attr throws
    // NullPointerException.
    name = new String( attr.getName() );
    deviceType = attr.deviceType;
    totalMeg = attr.totalMeg;
    freeMeg = attr.freeMeg;
  }


  public void shutdown()
  {
    // Only traces; this class holds no resources to release.
    NavTrace t = new NavTrace( this, "shutdown()" );
    t.x();
  }

  public void finalize()
  {
    NavTrace t = new NavTrace( this, "finalize()" );
    shutdown();
    try { super.finalize(); } catch (Throwable x) {}
    t.x();
  }


}
