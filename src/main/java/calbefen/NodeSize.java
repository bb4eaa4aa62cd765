/*
 * Row object for a container view holding, per partition, its number and size as strings. The
 * columns, headings, detail strings and data buffer all use the same two-slot order: number first,
 * then size.
 */
package calbefen;

import common.ContainerColumn;
import common.ObjectAction;

import navigator.NavStringPool;

public class NodeSize extends GenericContainableObject {

  /**
   * nodeGroupName is stored but appears in no column; nodeSize starts null, since the default
   * constructor sets only the other two.
   */
  private String nodeGroupName, nodeNumber, nodeSize;
  private static int MAXIMUM_DISPLAYABLE_VALUES;

  private static final String nodeNameHeading = NavStringPool.get(243);
  private static final String sizeHeading = NavStringPool.get(86);

  /**
   * Declared before detailColumns, so both are still null when detailColumns is built; both
   * columns use stringClass, and loadClass runs once for it.
   */
  static Class integerClass;
  static Class stringClass;

  private static ContainerColumn detailColumns[] =
      {
      new ContainerColumn( nodeNameHeading,
                           stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String"))),
      new ContainerColumn( sizeHeading,
                           stringClass != null ? stringClass:
                           ( stringClass = loadClass( "java.lang.String")))
  };

  public NodeSize() {
    nodeGroupName = "";
    nodeNumber = "";
  } // end of default constructor

  public String getNodeGroupName() {
    return nodeGroupName;
  }

  public String getnodeNumber() {
    return nodeNumber;
  }

  public String getnodeSize() {
    return nodeSize;
  }

  public String[] getDetailStrings() {
    // Reset to 2 on every call, matching the two headings and two columns.
    MAXIMUM_DISPLAYABLE_VALUES = 2;
    String[] detail = new String[MAXIMUM_DISPLAYABLE_VALUES];

    detail[0] = nodeNumber;
    detail[1] = nodeSize;
    return detail;
  } // end of getDetailStrings method

  public String[] getDetailHeadings()
  {
    String[] detailHeadings = new String[ 2];

    detailHeadings[ 0] = nodeNameHeading;
    detailHeadings[ 1] = sizeHeading;

    return detailHeadings;
  }

  public String getName()
  {
    return null;
  }

  public void setNodeGroupName(String name) {
    this.nodeGroupName = name;
  }

  public void setnodeNumber(String name) {
    this.nodeNumber = name;
  }

  public void setnodeSize(String name) {
    this.nodeSize = name;
  }

  public ObjectAction[] getActions()
  {
    return null;
  }


  public ContainerColumn[] getColumns( Object context)
  {
    return detailColumns;
  }

  public void getData( Object buffer[], Object context)
  {
    getData( buffer);
  }

  /**
   * buffer needs at least two slots: slot 0 gets the number and slot 1 the size, in the order of
   * detailColumns.
   */
  public void getData( Object buffer[])
  {
    buffer[ 0] = nodeNumber;
    buffer[ 1] = nodeSize;
  }

  /**
   * Runs while detailColumns is initialised; a missing class becomes a NoClassDefFoundError during
   * class loading.
   */
  static Class loadClass( String className)
  {
    try
    {
      return Class.forName( className);
    }
    catch ( ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }


} // end of NodeSize class
