/*
 * Builds the popup menu for a single schema: Remove, Display Privileges, an optional Generate SQL,
 * and Show Related, with plain NavAction entries between the groups. Entries are collected in a
 * Vector so the optional pair can be inserted, and the Vector is then copied into an array.
 */
package db2_390;

import common.Remove;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class SchemaActions implements NavActionFactory
{
    public static final String strRemove = D390StringPool.get(171);
    public static final String strPrivileges = D390StringPool.get(160);
    public static final String strShowRel = D390StringPool.get(192);
    public static final String strGenSQL = D390StringPool.get(155);

    public NavAction[] makeActions(int custom)
    {
        Vector list = new Vector();
        list.addElement(new Remove(strRemove));
        list.addElement(new NavAction());
        list.addElement(new DisplayPrivileges(strPrivileges));
        list.addElement(new NavAction());
        // Generate SQL is offered only when flag 0x100000 is set
        if ((custom & 0x100000) != 0)
        {
            list.addElement(new GenerateSQL(strGenSQL));
            list.addElement(new NavAction());
        }
        list.addElement(new ShowRelated(strShowRel));

        int size = list.size();
        NavAction[] tmp = new NavAction[size];
        for (int i = 0; i < size; i++)
        {
            tmp[i] = (NavAction)list.elementAt(i);
        }
        // Index 2 is Display Privileges in both variants, because the optional entries come after
        // it.
        tmp[2].setDefault(true);
        return tmp;
    }
}
