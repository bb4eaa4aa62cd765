package zallatec;

import common.Retryable;

import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

/**
 * Tree rule for export selection. The listed warehouse types are leaves unless they are
 * containers, and children are passed through unfiltered.
 */
public class ExportSelectionTreeModifier implements TreeModifier
{
  /**
   * Filled on first use by isLeaf. A null field only means that class has not been looked up yet.
   */
  static Class processClass;
  static Class sourceClass;
  static Class targetClass;
  static Class starSchemaClass;
  static Class programGroupClass;
  static Class udpProgramGroupClass;

  public boolean isLeaf(NavTreeObject obj)
  {
    Vector v = new Vector();

    // Matches exact classes only, so a subclass of these types falls through to the object's own
    // isLeaf.
    if (obj.getClass() == (processClass != null ? processClass : (processClass = classForName("zallatec.Process")))
        || obj.getClass() == (sourceClass != null ? sourceClass : (sourceClass = classForName("zallatec.Source")))
        || obj.getClass() == (targetClass != null ? targetClass : (targetClass = classForName("zallatec.Target")))
        || obj.getClass() == (starSchemaClass != null ? starSchemaClass : (starSchemaClass = classForName("zallatec.StarSchema")))
        || obj.getClass() == (programGroupClass != null ? programGroupClass : (programGroupClass = classForName("zallatec.ProgramGroup")))
        || obj.getClass() == (udpProgramGroupClass != null ? udpProgramGroupClass : (udpProgramGroupClass = classForName("zallatec.UDPProgramGroup"))))
    {
      // These objects are leaf nodes if they are not containers.
      if (((VWObject)obj).isContainer())
      {
        // Special case process objects.  If they are containers and
        // have no children, then they will be leaves.
        if (obj.getClass() == (processClass != null ? processClass : (processClass = classForName("zallatec.Process"))))
        {
          // A container Process counts as a leaf only when it has no children at the time of this
          // call.
          Process proc = (Process)obj;
          proc.getChildren(v, null, (Retryable)proc);

          if (v.isEmpty())
            return true;
        }

        // Any other container of the listed types stays expandable, even when it is empty.
        return false;
      }
      else
      {
        return true;
      }
    }

    return obj.isLeaf();
  }

  public ObjectCollection filterChildren(NavTreeObject parent, ObjectCollection children)
  {
    return children;
  }

  /**
   * Utility method for Class.forName. Converts the checked
   * ClassNotFoundException to an unchecked NoClassDefFoundError.
   *
   * @param name the name of the desired class
   * @exception Error if the class cannot be located
   * @see java.lang.Class#forName(java.lang.String)
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
