/*
 * Command thread that copies every item of a slosh bucket tree into a vector supplied by the
 * caller, then passes a new VWRC to handleReturn. A static helper tests whether all elements of a
 * vector are instances of a given class.
 */
package zallatec;

import common.CommandThreadListener;
import common.SloshBucketTree;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.Component;
import java.util.Vector;

public class PopulateObjectsThread extends DDDCommandThread
{
  protected SloshBucketTree sbt;
  protected Vector finalObjects;

  public PopulateObjectsThread(CommandThreadListener listener, Component blockingComponent,
                               SloshBucketTree sbt, Vector objects)
  {
    super(listener, blockingComponent);
    this.sbt = sbt;
    this.finalObjects = objects;
  }

  protected void command()
  {
    VWRC vwrc = new VWRC();
    sbt.setSloshLeafs(true);
    // Items are appended after anything the vector already holds; nothing is cleared first.
    Vector v = sbt.getAllItems();
    int size = v.size();
    for (int i = 0; i < size; i++)
    {
      finalObjects.addElement(v.elementAt(i));
    }
    handleReturn(vwrc);
  }

  public static boolean areObjectsAllOfClass(Vector objects, Class clazz)
  {
    boolean result = true;
    // Scans from the end and stops at the first non-instance. An empty vector gives true, and a
    // null element gives false because isInstance(null) is false.
    for (int i = objects.size() - 1; i >= 0 && result; i--) //once there is a reason to stop do so
    {
      if (!clazz.isInstance(objects.elementAt(i)))
        result = false;
    }
    return result;
  }
}
