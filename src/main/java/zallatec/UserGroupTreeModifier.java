/*
 * Shapes the navigator tree for users and user groups. isLeaf keeps folders of users and of groups
 * expandable. filterChildren sets the custom flag to 1 on each child that is a VWObject or an
 * ObjectCollection and returns the same collection.
 */
package zallatec;

import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

public class UserGroupTreeModifier implements TreeModifier
{
    public UserGroupTreeModifier()
    {
    }


    public boolean isLeaf(NavTreeObject obj)
    {
        // Starts from the object's own answer; the exact class test means subclasses of
        // ObjectCollection_VW keep that answer.
        boolean result = obj.isLeaf();
        // Users and UserGroups folders are never leaves
        if (obj.getClass() == ObjectCollection_VW.class)
        {
            String className = ((ObjectCollection_VW)obj).getClassName();
            if ( className.equals("zallatec.User") ||
                 className.equals("zallatec.UserGroup") )
            {
                result = false;
            }
        }
        return result;
    }


    public ObjectCollection filterChildren(NavTreeObject collection, ObjectCollection objColl)
    {

        // Elements are changed in place and none are removed; items of other types are left as
        // they are.
        Vector tempVector = objColl.getVectorContents();
        for (int i = tempVector.size() -1; i >= 0; i--)
        {
            Object objDbg = tempVector.elementAt(i);
            if ( objDbg instanceof VWObject )
            {
                ( (VWObject)objDbg ).setCustom(1);
            }
            else if (objDbg instanceof ObjectCollection)
            {
                ( (ObjectCollection)objDbg ).setCustom(1);
            }
        }  //end - for tempVector

        return objColl;
    }
}
