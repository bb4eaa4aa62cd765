/*
 * Shared constants for starting and stopping database objects: Integer keys, and int codes for
 * actions, space kinds, database scope, access modes, commit waiting and partition choice.
 */
package db2_390;

public class ObjectStartStopVariables {

    
    /**
     * Package-private, so code outside db2_390 cannot create instances; the class is used only for
     * its constants.
     */
    ObjectStartStopVariables(){}
    
    /**
     * Each new Integer is a distinct object, but Hashtable lookups compare with equals, so any
     * Integer with the same value finds the entry.
     */
    public final static Integer KEY_ACCESS = new Integer (0);
    public final static Integer KEY_COMMIT = new Integer (1);
    public final static Integer KEY_START_STOP = new Integer (2);
    public final static Integer KEY_OBJ_TYPE = new Integer (3);
    public final static Integer KEY_ACTION_ON_WHICH_DBS = new Integer (4);
    public final static Integer KEY_SPACE_OPT = new Integer (5);
    public final static Integer KEY_DB_NAMES = new Integer (6);
    public final static Integer KEY_OBJ_NAMES = new Integer (7);
    public final static Integer KEY_PARTS_SEL = new Integer (8);

    /**
     * Several groups reuse 0, 1 and 2, so a code's meaning depends on which key it is stored
     * under.
     */
    public final static int OBJECT_START = 0  ;
    public final static int OBJECT_STOP  = 1  ;
    public final static int OBJECT_ALL_SPACES = 0;
    public final static int OBJECT_TBSP = 1;
    public final static int OBJECT_IXSP = 2;

    public final static int ALL_SPACES = 0;
    public final static int ALL_TBSP = 1;
    public final static int ALL_IXSP = 2;

    public final static int DB_FOLDER = 0;
    public final static int DB_SINGLE = 1;
    public final static int DB_MULTIPLE = 2;

    public final static int DATABASE_START = 0;
    public final static int DATABASE_STOP = 1;


    public final static int SPACE_NOT_SELECTED = 0;
    public final static int SPACE_SELECTED = 1;

    public final static int ACCESS_RW = 0;
    public final static int ACCESS_RO = 1;
    public final static int ACCESS_UT = 2;
    public final static int ACCESS_FORCE = 3;


    protected static final int NO_WAIT_COMMIT = 0;
    protected static final int WAIT_COMMIT = 1;

    public final static int SELECTED_PARTS = 0;
    public final static int ALL_PARTS = 1;

}
