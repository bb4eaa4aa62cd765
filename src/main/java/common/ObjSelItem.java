/*
 * Wraps a name as a slosh bucket item; getName and toString both return it, so lists display the
 * name.
 */
package common;

/**
 * An item of a slosh bucket list that is just a name (a column, a partition number).
 */
public class ObjSelItem implements SloshBucketItemInt
{
  private String name;

  public ObjSelItem(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
