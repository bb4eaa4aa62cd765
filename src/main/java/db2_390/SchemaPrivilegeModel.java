/*
 * Table model for the schema privilege grid. The constructor fixes the mode: built from a schema,
 * it passes true with userColNames, and built from a user, it passes false with schemaColNames.
 * Columns 1 to 3 map to CREATEIN, ALTERIN and DROPIN, and createNewPrivilege returns a privilege
 * in the same mode.
 */
package db2_390;

import common.ContainerColumn;

public class SchemaPrivilegeModel extends PrivilegeModel
{
	/**
	 * Used for a user's model: one wide name column (width 15), then three narrow columns in
	 * CREATEIN, ALTERIN, DROPIN order.
	 */
	static final ContainerColumn schemaColNames[] =
	{
		new ContainerColumn(D390StringPool.get(1370),String.class,15),
		new ContainerColumn(D390StringPool.get(1371),String.class,3),
		new ContainerColumn(D390StringPool.get(1372),String.class,3),
		new ContainerColumn(D390StringPool.get(1373),String.class,3)
	};

	/**
	 * Used for a schema's model, with the same three privilege columns after the name column.
	 */
	static final ContainerColumn userColNames[] =
	{
		new ContainerColumn(D390StringPool.get(1325),String.class,15),
		new ContainerColumn(D390StringPool.get(1371),String.class,3),
		new ContainerColumn(D390StringPool.get(1372),String.class,3),
		new ContainerColumn(D390StringPool.get(1373),String.class,3)
	};

	Schema schema;
	DBUser user;

    SchemaPrivilegeModel(Schema parentSchema)
    {
		super(true,parentSchema.getSubsystem(),userColNames);
		this.schema = parentSchema;
    }

    SchemaPrivilegeModel(DBUser parentUser)
    {
		super(false,parentUser.getSubsystem(),schemaColNames);
		this.user = parentUser;
    }
            
    /**
     * Column 0, the name column, and any out-of-range column fall to the default; for example,
     * column 2 gives ALTERIN_PRIVILEGE (1).
     */
    public int getPrivilegeIdFromCol(int whichColumn)
    {
        int privID = 0;
        switch( whichColumn )
        {
            case 1:  
                privID = SchemaPrivilege.CREATEIN_PRIVILEGE;
                break;
                
            case 2:
                privID = SchemaPrivilege.ALTERIN_PRIVILEGE;
                break;
                
            case 3:
                privID = SchemaPrivilege.DROPIN_PRIVILEGE;
                break;
                
            default:
                privID = SchemaPrivilege.CREATEIN_PRIVILEGE;
		}
        
        return( privID );
    }

    public Privilege createNewPrivilege()
    {
		// Exactly one of schema and user is set, by whichever constructor ran.
		if (schema != null)
            return( new SchemaPrivilege(subsystem, schema) );
		else
            return( new SchemaPrivilege(subsystem, user) );
    }
}
