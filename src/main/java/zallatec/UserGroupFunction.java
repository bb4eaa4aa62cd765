/*
 * Wraps user functions read through a DDDUserFunction cursor as leaf navigator objects tied to a
 * warehouse. GetAllFunctionsExcept and getChildren both walk the cursor with listFirst, then
 * listNext until a nonzero code, building a new UserGroupFunction from the cursor's current entry
 * each time. That entry supplies the short description as name, the DIR id and the long
 * description. isInSet matches by DIR id, which is how already-assigned functions are left out.
 * The column descriptors, icons and filter array are static and shared by every instance.
 */
package zallatec;

import common.CommonContext;
import common.ContainerColumn;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDUserFunction;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

public class UserGroupFunction extends VWObject implements DVWStringPoolValues
{
    protected Warehouse warehouse;
    protected String desc = "";

    /**
     * Shared by all instances; getDisplayData writes row[0] and row[1] in this column order, so
     * the row passed in needs at least two cells.
     */
    private static NavCatalogColumn[] detailColumns =
    {
        new NavCatalogColumn(DVWStringPool.get(15), String.class, 25),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 150)
    };

    /**
     * Single shared slot handed out by getPrevFilterCriteria; nothing here writes to it.
     */
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];
    private static ImageIcon[] icons = new ImageIcon[3];


    static
    {
        icons[2] = VWObject.getIcon("");
        icons[0] = VWObject.getIcon("");
        icons[1] = VWObject.getIcon("");
    }

    /**
     * Leaves warehouse null, so only members that do not reach the warehouse, such as
     * getDetailColumns, are usable on this instance.
     */
    public UserGroupFunction()
    {
        super("");
        numberOfColumns = detailColumns.length;
        isContainer = false;
    }

    public UserGroupFunction(Warehouse warehouse, String name)
    {
        super(name);
        this.warehouse = warehouse;
        numberOfColumns = detailColumns.length;
        isContainer = false;
    }

    /**
     * dddPriv must already sit on an entry after a code-0 listFirst or listNext, because its
     * current name, descriptions and DIR id are read here.
     */
    public UserGroupFunction(Warehouse warehouse, DDDUserFunction dddPriv)
    {
        this(warehouse,  dddPriv.getShortDescription() );
        dirID = dddPriv.getDIRId();
        System.out.println("--UserFunction name = "+dddPriv.getName());
        System.out.println("--UserFunction desc = "+dddPriv.getShortDescription());
        System.out.println("--UserFunction dir id = "+dddPriv.getDIRId().getValue());
        this.setDescription( dddPriv.getLongDescription( new VWRC()) );
    }


    /**
     * With a null exceptList nothing is excluded, since isInSet returns false. Example: functions
     * A, B and C, with exceptList holding an object that has B's DIR id, give a result of A and C.
     * If listFirst fails, the result is an empty vector.
     */
    public static Vector GetAllFunctionsExcept(Vector exceptList, Warehouse vw)
    {
        Vector result = new Vector();
        DDDUserFunction dddPriv = new DDDUserFunction();
        VWRC ret = dddPriv.listFirst();

        // The first entry is handled before the loop because listFirst positions the cursor; the
        // loop stops at the first nonzero code from listNext.
        if (ret.getCode() == 0) //yes, there is at least one UserGroupFunction
        {
            System.out.println("dddPrivilege = "+dddPriv.getName());
            UserGroupFunction newPriv = new UserGroupFunction (vw, dddPriv );
            if (!newPriv.isInSet(exceptList))
            {
                result.addElement(newPriv);
            }
            while ( (ret = dddPriv.listNext() ).getCode() == 0)
            {
                System.out.println("dddPrivilege = "+dddPriv.getName());
                newPriv = new UserGroupFunction (vw, dddPriv );
                if (!newPriv.isInSet(exceptList))
                {
                    result.addElement(newPriv);
                }
            }
        }
        else
        {
            System.out.println("dddPrivilege.ListFirst(), return = "+ret);
        }
        return result;
    }


    /**
     * Compares DIR ids with equals, not object identity, and stops at the first match; each
     * element must be a UserGroupFunction or the cast throws.
     */
    public boolean isInSet(Vector aSet)
    {
        boolean result = false;
        if (aSet != null)
        {
            for (int i=0; i<aSet.size(); i++)
            {
                if ( ((UserGroupFunction) aSet.elementAt(i)).getDirID().equals(this.getDirID()) )
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    public void setDescription(String s)
    {
        desc = s;
    }

    public String getDescription()
    {

        return desc;

    }

    public void getDisplayData(Object[] row)
    {
        row[0] = getName();
        row[1] = getDescription();
    }

    public Warehouse getWarehouse()
    {
        return warehouse;
    }

    public ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    /**
     * For a warehouse name " WH1 " and a name "Load ", a non-container gives "WH1 - Load"; a
     * container gives just "WH1".
     */
    public String getNameForInfoArea()
    {
        if (isContainer())
        {
            return getWarehouse().getName().trim();
        }
        else
        {
            return getWarehouse().getName().trim() + " - " + getName().trim();
        }
    }

    public String[] getRelatedObjectKeys()
    {
		System.out.println("UserGroupFunction: Code removed getRelatedObjectKeys");
		return null;
    }

    public CommonContext getRelatedObjects(String relObjKey, Vector objects)
    {
		System.out.println("UserGroupFunction: Code removed getRelatedObjects");
		return null;
    }

    /**
     * Appends to the caller's vector without excluding anything and ignores fc and retry. The
     * returned VWRC is the one that ended the walk, so it carries a nonzero code even when entries
     * were added.
     */
    public CommonContext getChildren(Vector children, NavFilterCriteria fc,
                                           Retryable retry)
    {
        System.out.println("-- getting vw users --");
        VWRC ret;
        DDDUserFunction dddPriv   = new DDDUserFunction();

        ret = dddPriv.listFirst();
        if (ret.getCode() == 0) //yes, there is at least one UserGroupFunction
        {
          children.addElement( new UserGroupFunction (warehouse, dddPriv) );

          while ( (ret = dddPriv.listNext() ).getCode() == 0)
          {
            children.addElement( new UserGroupFunction (warehouse, dddPriv) );
          }
        }
        else {  System.out.println("DDDUserGroupFunction.ListFirst, ret = "+ret);  }
        return ret;
    }

    // findChildren ignores filter criteria so re-direct to getChildren method
    public CommonContext findChildren(Vector children, NavFilterCriteria fc,
                    Retryable retry)
    {
        // Because null criteria are passed on, the result equals a plain getChildren call.
        return getChildren(children, null, retry);
    }


    /**
     * Always a leaf, matching isContainer being set false in every constructor.
     */
    public boolean isLeaf()
    {
        return true;
    }

    public ImageIcon[] getDefaultIcons()
    {
        return icons;
    }

    public String[] getFindObjectTypes()
    {
		System.out.println("UserGroupFunction: Code removed getFindObjectTypes");
		return null;
    }

    public NavCatalogColumn[] getFindColumns(String searchObjType)
    {
		System.out.println("UserGroupFunction: Code removed getFindColumns");
		return null;
    }

    public NavFilterCriteria[] getPrevFilterCriteria()
    {
        return prevFilterCriteria;
    }

    public static NavCatalogColumn[] getBestFindColumns(Object obj)
    {
		System.out.println("UserGroupFunction: Code removed getBestFindColumns");
		return null;
    }
}
