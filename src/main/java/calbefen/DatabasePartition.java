/*
 * Represents one partition of a database as a tree node, taking its instance from the owning
 * Database. A shared static table of seven icons is loaded once, and getIcon picks an entry by the
 * node's current icon index.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ImageRepository;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

// A database node

public class DatabasePartition extends NodeContainerObject {

  /**
   * Shared by every partition; slots 0 to 2 hold the same image.
   */
  static private ImageIcon icon[] = new ImageIcon[7];

  static {

    icon[ 0 ] = ImageRepository.getScaledIcon( 19 );
    icon[ 1 ] = ImageRepository.getScaledIcon( 19 );
    icon[ 2 ] = ImageRepository.getScaledIcon( 19 );
    icon[ 3 ] = ImageRepository.getScaledIcon( 122 );
    icon[ 4 ] = ImageRepository.getScaledIcon( 123 );
    icon[ 5 ] = ImageRepository.getScaledIcon( 124 );
    icon[ 6 ] = ImageRepository.getScaledIcon( 125 );
  }

  protected int[] getAbsoluteIconIndexes(){
    return null;
  }


  public DatabasePartition() {
    CommonTrace _trace = new NavTrace( this, "DatabasePartition_" );	
    _trace.x();
  }


  public DatabasePartition( String name, Database database ) {
	  super ( name, database.getInstance(), database, null ,null);

    CommonTrace _trace = new NavTrace( this, "DatabasePartition" );
    _trace.x();
  }


  // Return the database's full name followed by the partition name.

  public String getFullName() {
	  // Without a database the result is null; with database full name "SAMPLE" and partition "P1"
	  // it gives "SAMPLE - P1".
	  if( getDatabase() != null )
		  return new StringBuffer( String.valueOf(getDatabase().getFullName()) ).append( " - " ).append( getName() ).toString();
	  return null;
  }


  /**
   * Return the icon for this object.
   */
  public Icon getIcon() {
    int state = getCurrentIconIndex();

    // The index must be within 0 to 6, or the array access throws ArrayIndexOutOfBoundsException.
    return( icon[ state ] );
  }

}
