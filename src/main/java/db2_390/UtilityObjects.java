/*
 * Represents a folder under a subsystem whose children are collections of utility objects, chosen
 * from bits of the subsystem's utilities mask. Each call to getChildren builds a new set of
 * ObjectCollection_390 entries, each naming its element class by a string and tied to the same
 * subsystem. It wraps them with a Context made from the caller. The folder has one detail column,
 * is never a leaf and is never a prefilter candidate.
 */
package db2_390;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;

/** This is the Utilities folder, under a subsystem
 */
public class UtilityObjects extends DB2MVSObject implements D390StringPoolValues, PluginInfoInterface{

  private Subsystem subsystem;

  /**
   * Shared by every instance; getColumns hands back this same array, so callers must not change
   * it.
   */
  private static ContainerColumn[] detailColumns = new NavCatalogColumn[] {
    new NavCatalogColumn(D390StringPool.get(199), NavObject.class)};

  public UtilityObjects(Subsystem subsystem_i, String name_i) {
    super(name_i);
    // Read without a null check by getChildren and getFullName, so a null subsystem fails in those
    // calls.
    subsystem = subsystem_i;
  }

  Subsystem getSubsystem () {
    return subsystem;
  }

  public boolean isLeaf() { return false;}

  public ObjectCollection getChildren(NavFilterCriteria criteria_i, Retryable caller_i) {
    Context context = new Context(caller_i);
    Vector v = new Vector();

    // Bit 0x20000 adds the template collection, and bit 0x10 below adds the list and procedure
    // collections together. A mask of 0x20010 yields three children in template, list, procedure
    // order, while a mask with neither bit yields an empty collection.
    if ((subsystem.getUtilities() & 0x20000L) != 0) {
      v.addElement(new ObjectCollection_390(D390StringPool.get(110),
                                        subsystem,
                                        "db2_390.UtilityTemplate",
                                        true));
    }

    if ((subsystem.getUtilities() & 0x10L) != 0) {
      v.addElement(new ObjectCollection_390(D390StringPool.get(108),
                                        subsystem,
                                        "db2_390.UtilityList",
                                        true));
      v.addElement(new ObjectCollection_390(D390StringPool.get(112),
                                        subsystem,
                                        "db2_390.UtilityProcedure",
                                        true));
    }
    return new GenericObjectCollection(v, context);
  }

  public boolean isPrefilterCandidate() { return false; }

  public void getData(Object row_i[], Object userData_i)
    { // Not implemented
    }

  public ContainerColumn[] getColumns(Object userData_i)
    {
      return detailColumns;
    }

  public Icon getIcon( int whichIcon_i )
  {
    return super.getIcon(whichIcon_i);
  }

  /**
   * A subsystem full name S and folder name N give "S - N"; getPluginObjectName returns the same
   * text.
   */
  public String getFullName() { // For plugin
    return subsystem.getFullName() + " - " + getName();
  }

  public int getPluginObjectType() { return 91; }

  public String getPluginObjectName() { return getFullName(); }
}
