/*
 * A navigator tree node for one partition of a tablespace, with its instance, database and parent
 * links taken from the owning Tablespace when it is built. Its icon comes from a shared static
 * array at the index the base class reports, and its full name joins the database, tablespace and
 * partition names.
 */
package calbefen;

import common.ImageRepository;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

/**
 *
 * <b>Purpose:</b>
 * <UL CLASS=purposelist>
 * <LI>Represents a partition of a tablespace for DB2 UDB
 * </UL>
 *
 */
 public class TablespacePartition extends NodeContainerObject {

    /**
     * The seven icons are loaded once for the class, and indexes 0 to 2 share one image. getIcon
     * reads this array directly, so getCurrentIconIndex must return a value from 0 to 6.
     */
    private static ImageIcon icon[] = new ImageIcon[7];
    static {
    	icon[0] = ImageRepository.getScaledIcon(20);
        icon[1] = ImageRepository.getScaledIcon(20);
        icon[2] = ImageRepository.getScaledIcon(20);
        
        icon[3] = ImageRepository.getScaledIcon(132);
        icon[4] = ImageRepository.getScaledIcon(133);
        icon[5] = ImageRepository.getScaledIcon(134);
        icon[6] = ImageRepository.getScaledIcon(135);
    }

    protected int [] getAbsoluteIconIndexes() { return null; }


    /**
     *
     * Constructor.
     */
    public TablespacePartition() {
        new NavTrace(this, "TablespacePartition_").x();
    }


    /**
     * parent must be non-null and have a database, since both the instance and the database are
     * read through it.
     */
    public TablespacePartition(String title, Tablespace parent) {
        super(title, parent.getDatabase().getInstance(), parent.getDatabase(), parent, null);
        new NavTrace(this, "TablespacePartition").x();
    }



    public String getFullName() {

    	String retval = null;
    	// Gives null unless both a tablespace and a database are set. For example, database full
    	// name "X", tablespace "TS1" and partition "P1" give "X - TS1 - P1". String.valueOf turns
    	// a null database full name into "null".
    	if (this.getTablespace() != null && this.getDatabase() != null) {
    		retval =   new StringBuffer(String.valueOf(this.getDatabase().getFullName())).append(" - ").
    	            append(this.getTablespace().getName()).append(" - ").
    	            append(this.getName()).toString();
    	}
        
        return retval;
    }


    public Icon getIcon() {
        // determine what image to use for this node
        return icon[getCurrentIconIndex()];
     }

}
