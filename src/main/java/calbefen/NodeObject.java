/*
 * Navigator tree object for one partition under an Instance, drawing its icon from a shared table
 * of eight scaled images built once when the class loads.
 */
package calbefen;

import common.ImageRepository;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

public class NodeObject extends NodeContainerObject {
  /**
   * getIcon indexes this table with getCurrentIconIndex, so that index must stay within 0 to 7;
   * slots 0 to 2 hold the same image.
   */
  private static ImageIcon icon[] = new ImageIcon[8];
  static
  {
    icon[0] = ImageRepository.getScaledIcon(18);
    icon[1] = ImageRepository.getScaledIcon(18);
    icon[2] = ImageRepository.getScaledIcon(18);
    icon[3] = ImageRepository.getScaledIcon(91);
    icon[4] = ImageRepository.getScaledIcon(92);
    icon[5] = ImageRepository.getScaledIcon(93);
    icon[6] = ImageRepository.getScaledIcon(94);
    icon[7] = ImageRepository.getScaledIcon(247);
  }

  protected int[] getAbsoluteIconIndexes()
  {
    return null;
  }

  public NodeObject() {
    NavTrace trace = new NavTrace(this, "NodeObject_");

    trace.x();
  }

  public NodeObject(String str, Instance parent) {
    super(str, parent, null, null, null);

    NavTrace trace = new NavTrace(this, "NodeObject");

    trace.x();
  }

  public String getFullName()
  {
    if(getInstance() != null)
    {
      // Joins the instance's full name, " - " and this object's name; with no instance the result
      // is null.
      return getInstance().getFullName() + " - " + getName();
    }
    else
      return null;
  }

    public Icon getIcon(){
      return icon[getCurrentIconIndex()];
    }

} // end of NodeObject class
