/*
 * Holds one bind option row of an explained statement as three strings: the option, its value when
 * explained and its current value. It hands them to a generic container in one fixed order.
 * getDetailHeadings, getDetailStrings, getData and the shared detailColumns all list the same
 * three fields in the same sequence, so a column index means the same field everywhere. The
 * headings and columns are static and shared by all instances.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

public class VEBindOptionsObject extends GenericContainableObject  implements VEObjectDetails
{
  private static final String bindOptionsHeading = VeStringPool.get(116);
  private static final String explainedHeading = VeStringPool.get(118);
  private static final String currentHeading = VeStringPool.get(119);
  private String bindOption = "";
  private String explained = "";
  private String current = "";

  /** 
    * Default constructor
    */
  public VEBindOptionsObject()
  {
    // Trace-only constructor; all three fields keep their empty-string defaults, so getName and
    // getData yield "" rather than null.
    CommonTrace trace = new NavTrace(this, "VEBindOptionsObject(Dummy)");
    trace.x();
  }

  /** 
    * @param String          Bind option
    * @param String          Explained value
    * @param String          Current value
    */
  public VEBindOptionsObject(String option, String exp, String cur)
  {
    CommonTrace trace = new NavTrace(this, "VEBindOptionsObject");
    bindOption = option;
    explained = exp;
    current = cur;
    trace.x();
  }

  public String[] getDetailHeadings()
  {
    CommonTrace trace = new NavTrace(this, "getDetailHeadings");
    String[] headings = {bindOptionsHeading, explainedHeading, currentHeading};
    trace.x();
    return headings;
  }

  public String[] getDetailStrings()
  {
    CommonTrace trace = new NavTrace(this, "getDetailStrings");
    // Order must stay in step with getDetailHeadings, getData and detailColumns, or values land
    // under the wrong heading.
    String[] strings = {bindOption, explained, current};
    trace.x();
    return strings;
  }

  /** 
    * @return String
    */
  public String getName()
  {
    CommonTrace trace = new NavTrace(this, "getName");
    trace.x(bindOption);
    return bindOption;
  }

  /**
   * The second argument is ignored; both overloads fill the array the same way.
   */
  public void getData(Object[] data, Object obj)
  {
    getData(data);
  }

  /** 
    * @param Object[]        reference to data
    */
  public void getData(Object[] data)
  {
    // Fills slots 0 to 2 in column order; an array shorter than three throws
    // ArrayIndexOutOfBoundsException.
    data[0] = bindOption;
    data[1] = explained;
    data[2] = current;
  }

  /**
   * Built once when the class initialises; the heading fields are declared earlier, so they are
   * already set here. The first ternary loads the String class into stringClass and the next two
   * reuse that value.
   */
  static private ContainerColumn[] detailColumns =

   {new ContainerColumn(bindOptionsHeading, VEBindOptionsObject.stringClass != null ? VEBindOptionsObject.stringClass : (VEBindOptionsObject.stringClass = classForName("java.lang.String"))),
    new ContainerColumn(explainedHeading, VEBindOptionsObject.stringClass != null ? VEBindOptionsObject.stringClass : (VEBindOptionsObject.stringClass = classForName("java.lang.String"))),
    new ContainerColumn(currentHeading, VEBindOptionsObject.stringClass != null ? VEBindOptionsObject.stringClass : (VEBindOptionsObject.stringClass = classForName("java.lang.String"))),};

  /** 
    * @return ContainerColumn[]
    */
  public ContainerColumn[] getColumns()
  {
    return detailColumns;
  }

  /** 
    * @return ObjectAction[]
    */
  public ObjectAction[] getActions()
  {
    // Returns null, not an empty array.
    return null;
  }

  /** 
    * Destructor
    */
  public synchronized void finalize()
  {
    // Fields are cleared before the superclass finalizer; any Throwable from it is swallowed so
    // the trace exit still runs.
    CommonTrace trace = new NavTrace(this, "finalize()");
    bindOption = null;
    explained = null;
    current = null;
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }

  static Class stringClass;

  // Loads a class by name, turning a missing class into NoClassDefFoundError
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

} // VEBindOptionsObject

// end of VEBindOptionsObject
