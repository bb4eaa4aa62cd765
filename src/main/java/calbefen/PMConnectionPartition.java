/*
 * Models one partition of a monitored connection as a node. It takes its instance and database
 * from the parent connection, names itself from the database, connection and node, and picks its
 * icon from a static table.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ImageRepository;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

public class PMConnectionPartition extends NodeContainerObject 
{
  private static ImageIcon icon[];

  static
  {
    // The seven icons are loaded once when the class is initialized; entries 0 to 2 share image
    // 141, so getCurrentIconIndex must return a value from 0 to 6.
    icon =new ImageIcon[7];
    
	icon[0]=ImageRepository.getScaledIcon( 141 );
    icon[1]=ImageRepository.getScaledIcon(141);
    icon[2]=ImageRepository.getScaledIcon(141);
    icon[3]=ImageRepository.getScaledIcon(142);
    icon[4]=ImageRepository.getScaledIcon(143);
    icon[5]=ImageRepository.getScaledIcon(144);
    icon[6]=ImageRepository.getScaledIcon(145);
  }
  
  protected int[] getAbsoluteIconIndexes()
  {
    return null;
  }
   
  public PMConnectionPartition()
  {
    CommonTrace t = new NavTrace (this, "PMConnectionPartition_");;
    
    
    t.x();
  } 
  
  public PMConnectionPartition(String nodenum, PMConnection parent) 
  {
    // The parent's database must be non-null, because both the instance and the database are read
    // from it.
    super(nodenum, parent.getDatabase().getInstance(), parent.getDatabase(),null, null,parent);
    CommonTrace t = new NavTrace (this, "PMConnectionPartition");;
    
    t.x();
  }
  
  
   public  String getFullName()
  {
    if ((getPMConnection() != null) && (getDatabase() != null)) 
	{
	  // For example, database "SAMPLE", connection "APP1" and node "3" give "SAMPLE - APP1 - 3";
	  // if the connection or the database is missing, null is returned instead.
	  return getDatabase().getFullName() + " - " + getPMConnection().getName() + " - " + getName();
    }   
    else 
	{
      return null;
    }
  }
   
  public Icon getIcon() { return icon[getCurrentIconIndex()]; }
}
