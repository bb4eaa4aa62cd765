/*
 * Supplies the table model for privilege grids at subsystem level, with one row per grant and
 * twenty string columns. A leading name column is followed by nineteen narrow privilege columns.
 * The constructor chosen fixes both the column set and whether the model is tied to a user. The
 * base class PrivilegeModel then uses getPrivilegeIdFromCol to turn a grid column into a privilege
 * id. It uses createNewPrivilege to build rows, either subsystem-wide or for one user. Column
 * classes come from the lazily cached stringClass, which loadClass fills the first time a column
 * is built.
 */
package db2_390;

import common.ContainerColumn;

public class SubsystemPrivilegeModel extends PrivilegeModel
{
    /**
     * Column set for the user-bound model. The first column, label 1340 and width 8, is followed
     * by nineteen privilege columns, labels 1341 to 1359, each of width 3. Their order must match
     * getPrivilegeIdFromCol: array index 1 holds privilege id 0, and index 19 holds id 18.
     */
    static final ContainerColumn[] subsystemColNames = new ContainerColumn[] 
            {
                new ContainerColumn(D390StringPool.get(1340), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 8),
                new ContainerColumn(D390StringPool.get(1341), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1342), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1343), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1344), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1345), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1346), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1347), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1348), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1349), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1350), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1351), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1352), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1353), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1354), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1355), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1356), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1357), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1358), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1359), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3) 
            };
    /**
     * Column set for the subsystem-bound model. It differs from subsystemColNames only in its
     * first column, label 1325 and width 15. The nineteen privilege columns that follow are the
     * same labels in the same order, so getPrivilegeIdFromCol serves both arrays.
     */
    static final ContainerColumn[] userColNames = new ContainerColumn[] 
            {
                new ContainerColumn(D390StringPool.get(1325), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 15),
                new ContainerColumn(D390StringPool.get(1341), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1342), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1343), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1344), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1345), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1346), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1347), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1348), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1349), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1350), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1351), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1352), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1353), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1354), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1355), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1356), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1357), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1358), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3),
                new ContainerColumn(D390StringPool.get(1359), (SubsystemPrivilegeModel.stringClass != null) ? SubsystemPrivilegeModel.stringClass : (SubsystemPrivilegeModel.stringClass = loadClass("java.lang.String")), 3) 
            };
    /**
     * Set only by the DBUser constructor and left null by the Subsystem constructor, so
     * createNewPrivilege tests it for null to know which kind of model it is in.
     */
    DBUser user;
    /**
     * Has no initializer, so the value stored while the column arrays are built is kept. The
     * arrays refer to it by qualified name because it is declared after them, and a read by its
     * simple name there would not compile as a forward reference.
     */
    static Class stringClass;
    
    /**
     * Builds a model bound to a subsystem, with no user. It passes true as the first base argument
     * and uses the user-style columns whose first column is 15 wide.
     */
    SubsystemPrivilegeModel(Subsystem subsystem)
    {
        super(true, subsystem.getSubsystem(), userColNames);
    }
    
    /**
     * Builds a model bound to one user. It passes false as the first base argument, takes the
     * subsystem from the user and uses the 8-wide first column.
     */
    SubsystemPrivilegeModel(DBUser user)
    {
        super(false, user.getSubsystem(), subsystemColNames);
        // Assigned after super returns. Any base-class code that runs in the constructor and calls
        // createNewPrivilege would still see user as null.
        this.user = user;
    }
    
    /**
     * Maps a grid column to a privilege id by subtracting one for columns 1 to 19. For example,
     * column 5 gives id 4 and column 19 gives id 18.
     */
    public int getPrivilegeIdFromCol(int col)
    {
        // Default result for columns outside 1 to 19. Column 0, the name column, and columns past
        // 19 or below zero all return 0, the same id as column 1.
        int privilegeId = 0;
        
        // Each case gives col minus one. Adding a privilege column to the arrays needs a matching
        // case here, or the new column falls through to id 0.
        switch (col)
        {
            case 1: privilegeId = 0;
                    break;
            case 2: privilegeId = 1;
                    break;
            case 3: privilegeId = 2;
                    break;
            case 4: privilegeId = 3;
                    break;
            case 5: privilegeId = 4;
                    break;
            case 6: privilegeId = 5;
                    break;
            case 7: privilegeId = 6;
                    break;
            case 8: privilegeId = 7;
                    break;
            case 9: privilegeId = 8;
                    break;
            case 10: privilegeId = 9;
                    break;
            case 11: privilegeId = 10;
                    break;
            case 12: privilegeId = 11;
                    break;
            case 13: privilegeId = 12;
                    break;
            case 14: privilegeId = 13;
                    break;
            case 15: privilegeId = 14;
                    break;
            case 16: privilegeId = 15;
                    break;
            case 17: privilegeId = 16;
                    break;
            case 18: privilegeId = 17;
                    break;
            case 19: privilegeId = 18;
                    break;
        }
        // Returns the id of the case that matched, or 0 when none did.
        return privilegeId;
    }
    
    /**
     * Creates a blank privilege row for this model's kind, built from the inherited subsystem
     * field. A subsystem-bound model gives a privilege with no user, and a user-bound model gives
     * one tied to that user.
     */
    public Privilege createNewPrivilege()
    {
        SubsystemPrivilege privilege; 
        
        // A null user here means the Subsystem constructor built this model.
        if(user == null)
            privilege =  new SubsystemPrivilege(subsystem);
        else
            privilege =  new SubsystemPrivilege(subsystem, user);
        
        return privilege;
    }
    
    /**
     * Resolves a class by name for the column definitions. It is called only while stringClass is
     * still null, so "java.lang.String" is looked up once and then read from the cache.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Turns the checked ClassNotFoundException into an Error. This lets loadClass be
            // called inside a static field initializer, which cannot throw checked exceptions, and
            // keeps the message of the original exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
