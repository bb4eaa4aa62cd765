/*
 * Represents a program of the metadata program group; it passes the warehouse, the DDD program
 * function and the group to Program and adds no behaviour of its own.
 */
package zallatec;

import eltevo.DDDProgFunc;

/**
 * A program of the warehouse's metadata program group (group type 13), such as the programs that
 * publish metadata. The group is kept out of the tree and out of the process modeler's program
 * menus; its programs are otherwise handled as any other program.
 */
public class MetadataProgram extends Program {

    public MetadataProgram(Warehouse warehouse, DDDProgFunc ddd, ProgramGroup progGroup) {
        super(warehouse, ddd, progGroup);
    }
}
