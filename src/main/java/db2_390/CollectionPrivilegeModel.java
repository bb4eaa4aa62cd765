/*
 * Table model for privileges on a DB2 collection, built in one of two directions. Built for a
 * collection, its rows are users; built for a user, its rows are collections. Whichever of the two
 * fields the constructor filled decides what kind of privilege createNewPrivilege produces.
 */
package db2_390;

import common.ContainerColumn;

public class CollectionPrivilegeModel extends PrivilegeModel
{
    Collection collection;
    DBUser user;

    static final ContainerColumn[] collectionColNames = 
        {
            new ContainerColumn(D390StringPool.get(1383), String.class, 20),
            new ContainerColumn(D390StringPool.get(1384), String.class, 3),
            new ContainerColumn(D390StringPool.get(1385), String.class, 3)
        };

    static final ContainerColumn[] userColNames = 
        {
            new ContainerColumn(D390StringPool.get(1325), String.class, 15),
            new ContainerColumn(D390StringPool.get(1384), String.class, 3),
            new ContainerColumn(D390StringPool.get(1385), String.class, 3)
        };

    CollectionPrivilegeModel(Collection collection)
    {
        // The true flag and the user column set go with the collection-centred view. The other
        // constructor passes false with the collection column set.
        super(true, collection.getSubsystem(), userColNames);
        this.collection = collection;
    }

    CollectionPrivilegeModel(DBUser user)
    {
        super(false, user.getSubsystem(), collectionColNames);
        this.user = user;
    }

    public int getPrivilegeIdFromCol(int col)
    {
        int id = 0;
        // Table column 1 maps to privilege id 0 and column 2 maps to id 1. Any other column,
        // including the name column 0, falls through and yields 0.
        switch(col)
        {
            case 1:
                id = 0;
                break;
            case 2:
                id = 1;
                break;
        }
        return id;
    }

    public Privilege createNewPrivilege()
    {
        CollectionPrivilege priv;
        // A null collection means the user constructor was used, so the new privilege is tied to
        // that user.
        if(collection != null)
            priv = new CollectionPrivilege(subsystem, collection);
        else
            priv = new CollectionPrivilege(subsystem, user);
        return priv;
    }
}
