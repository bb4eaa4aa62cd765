/*
 * Adds no behaviour of its own: the constructor passes its string to Drop, so everything comes
 * from Drop.
 */
package common;

/**
 * The drop action of the objects of a VM/VSE database reached over DRDA (welrinex tables and
 * indexes). Those objects are DropInterface and LockObjectInterface objects like the others, so
 * the confirmation, the lock and the drop are Drop's.
 */
public class DRDADrop extends Drop {

	public DRDADrop(String s) {

		super(s);

	}

}
