/*
 * Models a foreign key for the warehouse navigator and keeps it in step with its stored
 * DDDForeignKey. An instance is built either from a stored key, which reads the parent table and
 * the column pairs, or from a name. In the second case the caller supplies the parent through
 * setParentDR and the column pairs through setPColumnsandFColumns or insertPColandFColToKeyMap.
 * The in-memory keyMapList of VWKeyMap entries feeds both the display strings and buildNewKeyMaps.
 * update runs buildNewKeyMaps after removing the stored maps, and destroy removes the stored maps
 * before the key itself.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDForeignKey;
import eltevo.DDDKey;
import eltevo.DDDKeyMap;
import eltevo.DDDPrimaryKey;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

public class ForeignKey extends VWKey implements DVWStringPoolValues {

    /**
     * Five detail columns. numberOfColumns is set from this length, and getDisplayData fills
     * data[0] to data[4] in this same order, so a column added here needs a matching slot there.
     */
    private static NavCatalogColumn[] detailColumns =
    {
    new NavCatalogColumn(DVWStringPool.get(488), String.class, 25),
    new NavCatalogColumn(DVWStringPool.get(492), String.class, 25),
    new NavCatalogColumn(DVWStringPool.get(547), String.class, 10),

    new NavCatalogColumn(DVWStringPool.get(548), String.class, 10),

    new NavCatalogColumn(DVWStringPool.get(493), String.class, 25)};

    /**
     * Static, so one filter-criteria slot is shared by every ForeignKey, and getPrevFilterCriteria
     * hands out that same array.
     */
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];
    /**
     * Filled once when the class loads. getDefaultIcons returns this same three-slot array to
     * every caller.
     */
    private static ImageIcon[] icons = new ImageIcon[3];

    static
    {
        icons[2] = CCEnvironment.loadImageIcon("zallatec/nvSource.gif");
        
        icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
        icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
    }

    /**
     * Parent table name and schema. They stay empty until the stored parent is read or setParentDR
     * runs.
     */
    private String pName = "";
    private String pSchema = "";
    private DataResource pDR;
    /**
     * Column names joined with a comma and a space for getDisplayData, for example "DEPT_ID,
     * REGION" for two pairs. They are rebuilt by the stored-key constructor and by
     * setPColumnsandFColumns, but not by insertPColandFColToKeyMap.
     */
    private String fKeyColumns = "";
    private String pKeyColumns = "";
    /**
     * One VWKeyMap per column pair. Code that inserts by position expects the entry at index i to
     * carry sequence number i + 1.
     */
    private Vector keyMapList = new Vector();
    private Vector columnList;

    public ForeignKey(Warehouse vwhouse, DDDForeignKey dddKey, Vector cList)
    {
        this(vwhouse, dddKey.getName());
        
        VWRC rc = new VWRC();
        columnList = cList;
        
        // Keeping the stored id lets createDDDObject later load this same persisted key.
        dirID = dddKey.getDIRId();

        DDDPrimaryKey dddpkey = new DDDPrimaryKey();
        dddpkey = dddKey.getPrimaryKey(rc);
        // If the primary key or its data resource can't be read, the constructor returns with
        // empty parent fields and no key maps.
        if (rc.getCode() != 0)
        {
            return;
        }

        DDDDataResource dddDR = dddpkey.getDataResource(rc);
        if (rc.getCode() != 0)
        {
            return;
        }

        pName = dddDR.getTableName();
        pSchema = dddDR.getSchemaName();

        pDR = DataResource.createSubClassfromDR(vwhouse, dddDR, rc);

        // A failure here is only printed. Parent name and schema are kept, and pDR holds whatever
        // the call returned.
        if (rc.getCode() != 0)
        {
            System.out.println("Error creating DR for parent Table");
        }

        DDDKeyMap dlist = new DDDKeyMap();
        // The update step replaces rc, so the loop ends only when listFirstByRef or listNext
        // returns a nonzero code. A failed attribute lookup leaves that name out of the string,
        // but a VWKeyMap is still added.
        for (rc = dlist.listFirstByRef(dddKey); rc.getCode() == 0; rc = dlist.listNext())
        {
            DDDAttribute dAttr = new DDDAttribute();
            dAttr = dlist.getForeignKeyAttribute(rc);
            if (rc.getCode() == 0)
            {
                // Attributes A then B build the string "A", then "A, B".
                if (fKeyColumns.equals(""))
                    fKeyColumns = dAttr.getName();
                else fKeyColumns += ", " + dAttr.getName();
            }
            DDDAttribute pAttr = dlist.getPrimaryKeyAttribute(rc);
            if (rc.getCode() == 0)
            {
                if (pKeyColumns.equals(""))
                    pKeyColumns = pAttr.getName();
                else pKeyColumns += ", " + pAttr.getName();
            }

            // Built from dlist while it is positioned on the current entry.
            VWKeyMap vkmp = new VWKeyMap(getWarehouse(), dlist, columnList);
            keyMapList.addElement(vkmp);
        }
    }

    public ForeignKey(Warehouse vw, String name, Vector cList)
    {
        this(vw, name);
        columnList = cList;
    }

    public ForeignKey(Warehouse vw, String name)
    {
        super(name);
        warehouse = vw;
        numberOfColumns = detailColumns.length;
        isContainer = false;

        setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
    }

    public ForeignKey()
    {
        // Leaves warehouse unset, unlike the named constructors.
        super("");
        numberOfColumns = detailColumns.length;
        isContainer = false;

        setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
    }
    
    protected DDDDIRBase createDDDObject()
    {
        // With a known dirID the stored key is loaded; otherwise a blank DDDForeignKey is
        // returned.
        DDDKey dddKey = new DDDForeignKey();
        if ( dirID != null )
            dddKey.retrieveId(dirID);
        return dddKey;
    }

    public DataResource getParentDR()
    {
        return pDR;
    }

    public void setParentDR(DataResource toDR)
    {
        // toDR must not be null. Name and schema are read from it so that they stay consistent
        // with pDR.
        pDR = toDR;
        pName = pDR.getName();
        pSchema = pDR.getSchema();
    }

    public DDDPrimaryKey getParentDDDPrimaryKey()
    {
        // Returns null while no parent has been set or read.
        if (pDR != null)
        {
            return (pDR.getDDDPrimaryKey());
        }
        else
            return null;
    }

    public String getParentSchema()
    {
        return pSchema;
    }

    public String getParentName()
    {
        return pName;
    }

    public void setColumnList(Vector cList)
    {
        columnList = cList;
    }

    public Vector getColumnList()
    {
        return columnList;
    }

    public void clearKeyMap()
    {
        keyMapList.removeAllElements();
    }

    public Vector getKeyMapList()
    {
        return keyMapList;
    }

    public Vector getForeignKeyColumnsList(VWRC rc)
    {
        Vector rtnVector = new Vector();

        // Places each foreign column at index seqNo - 1. insertElementAt throws
        // ArrayIndexOutOfBoundsException if a sequence number exceeds the current size plus one,
        // so sequence numbers must never skip ahead in list order. For example, 1, 2, 3 fill
        // indexes 0, 1, 2.
        for (int i = 0; i < keyMapList.size(); i++)
        {
            rtnVector.insertElementAt(((VWKeyMap)keyMapList.elementAt(i)).getFColumn(), (int)((VWKeyMap)keyMapList.elementAt(i)).getSeqNo() - 1);

            Column col = new Column();
            col = ((VWKeyMap)keyMapList.elementAt(i)).getFColumn();
        }

        return rtnVector;
    }

    public VWRC insertPColandFColToKeyMap(Column pcol, Column fcol,
                                          int orderNo)
    {
        // orderNo is 1-based and must lie between 1 and size + 1. The display strings are not
        // rebuilt here.
        VWRC rc = new VWRC();
        VWKeyMap vkmp = new VWKeyMap(warehouse, pcol, orderNo, columnList,
                                     fcol);
        keyMapList.insertElementAt(vkmp, orderNo - 1);
        return rc;
    }

    public VWRC setPColumnsandFColumns(Vector pCols, Vector fCols)
    {
        VWRC rc = new VWRC();
        // The list is cleared before the size check. Vectors of different lengths therefore leave
        // no key maps, while the display strings keep their old text. For example, pCols [ID,
        // CODE] with fCols [PID, PCODE] give sequence numbers 1 and 2, fKeyColumns "PID, CODE"
        // stays aligned as "PID, PCODE", and pKeyColumns becomes "ID, CODE".
        keyMapList.removeAllElements();
        if ( pCols.size() != fCols.size() )
            return rc;
        fKeyColumns = "";
        pKeyColumns = "";
        for (int i = 0; i < fCols.size(); i++)
        {
            VWKeyMap vkmp = new VWKeyMap(warehouse, (Column)pCols.elementAt(i), i + 1, columnList,
                                         (Column)fCols.elementAt(i));
            keyMapList.insertElementAt(vkmp, i);
            if (fKeyColumns.equals(""))
                fKeyColumns = ((Column)fCols.elementAt(i)).getName();
            else fKeyColumns += ", " +
                ((Column)fCols.elementAt(i)).getName();
            if (pKeyColumns.equals(""))
                pKeyColumns = ((Column)pCols.elementAt(i)).getName();
            else pKeyColumns += ", " +
                ((Column)pCols.elementAt(i)).getName();

        }
        return rc;
    }

    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Reports itself as not a leaf but adds nothing to v. The context returned is a fresh VWRC.
     */
    public CommonContext getChildren(Vector v, NavFilterCriteria fCriteria, Retryable outerContext)
    {
        Context context = new Context(outerContext);
        VWRC rc = new VWRC();
        return rc;
    }

    public CommonContext findChildren(Vector v, NavFilterCriteria fc, Retryable context)
    {
        // Drops the filter and delegates to getChildren.
        return getChildren(v, null, context);
    }

    public void getMembers(Vector v, NavFilterCriteria fCriteria)
    {
    }

    public void getDisplayData(Object[] data)
    {
        // data needs at least five slots, filled in detailColumns order.
        data[0] = name;
        data[1] = fKeyColumns;
        data[2] = pSchema;
        data[3] = pName;
        data[4] = pKeyColumns;
    }

    public ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    public ImageIcon[] getDefaultIcons()
    {
        return icons;
    }

    public String getNameForInfoArea()
    {
        // Adds a leading space to the trimmed name, so "FK1 " becomes " FK1".
        return " " + getName().trim();
    }

    public String[] getFindObjectTypes()
    {
        return null;
    }

    public NavCatalogColumn[] getFindColumns(String objectType)
    {
        return null;
    }

    public NavFilterCriteria[] getPrevFilterCriteria()
    {
        return prevFilterCriteria;
    }

    public static NavCatalogColumn[] getBestFindColumns(Object objectType)
    {
        return null;
    }

    public String[] getRelatedObjectKeys()
    {
        return null;
    }

    public CommonContext getRelatedObjects(String relationName,
                                           Vector relationColumns)
    {
        return null;
    }

/**
 * Creates an unsaved DDDForeignKey carrying this key's name
 */
    public DDDForeignKey create(VWRC rc)
    {
        DDDForeignKey dddKey = new DDDForeignKey();
        // Assigning rc replaces only the local reference, so the caller learns of a failed setName
        // only through the null return.
        rc = dddKey.setName(name);
        if (rc.getCode() != 0)
        {
            System.out.println(" Error setting key name " + rc.getCode());
            return null;
        }

        return dddKey;
    }

    public VWRC clearKeyMaps()
    {

        CommonTrace ctrace = CommonTrace.create(this, "clearKeyMaps");

        VWRC rc = new VWRC();
        // Removes only the stored key maps. The in-memory keyMapList is untouched; clearKeyMap
        // empties that.
        DDDForeignKey dddKey = (DDDForeignKey)getDDDObject();
        rc = dddKey.removeKeyMaps();
        if (rc.getCode() != 0)
        {
            CommonTrace.exit(ctrace,
                             " Error removing FKey keymaps " + rc.getCode());
            return rc;
        }
        CommonTrace.exit(ctrace, rc.getCode());
        return rc;
    }

    public VWRC buildNewKeyMaps()
    {

        CommonTrace ctrace = CommonTrace.create(this, "buildNewKeyMaps");

        DDDForeignKey dddKey = (DDDForeignKey)getDDDObject();

        VWRC rc = new VWRC();
        // With no stored object there is nothing to attach maps to, so the method returns code -1.
        if (dddKey == null)
        {
            rc.setCode(-1);
            CommonTrace.exit(ctrace, "Error - dddKey is null");
            return rc;
        }

        Vector order = new Vector();
        Vector columnDirIDs = new Vector();
        Vector fKeyColumnDirIDs = new Vector();

        // Builds three vectors aligned by index: a DDDKeyMap carrying the sequence number, the
        // parent column's DIR id, and the foreign column's DIR id. Every VWKeyMap needs both
        // columns set, since getDirID is called on each.
        for (int i = 0; i < keyMapList.size(); i++)
        {
            VWKeyMap kMap = (VWKeyMap)keyMapList.elementAt(i);
            DDDKeyMap keyMap = new DDDKeyMap();
            keyMap.setOrderNo(kMap.getSeqNo());
            order.addElement(keyMap);

            VWObject pcol = kMap.getColumn();
            VWObject fcol = kMap.getFColumn();

            CommonTrace.write(ctrace, "Creating keymap with column" + pcol.getName());
            CommonTrace.write(ctrace, "Creating keymap with column dirID: " + pcol.getDirID());

            columnDirIDs.addElement(pcol.getDirID());
            fKeyColumnDirIDs.addElement(fcol.getDirID());
        }

        // Existing stored maps are not removed here; update removes them first.
        rc = dddKey.createKeyMaps(order, columnDirIDs, fKeyColumnDirIDs);

        if (rc.getCode() != 0)
        {
            CommonTrace.exit(ctrace,
                             " Error creating FKey keymaps " + rc.getCode());
            return rc;
        }

        // Copies each id from the DDDKeyMap objects passed in order, matched by index, back onto
        // the VWKeyMap entries so later calls refer to the stored maps.
        for (int i = 0; i < keyMapList.size(); i++)
        {
            DDDKeyMap keyMap = (DDDKeyMap)order.elementAt(i);
            VWKeyMap kMap = (VWKeyMap)keyMapList.elementAt(i);
            kMap.setDirID(keyMap.getDIRId());
        }
        CommonTrace.exit(ctrace, rc.getCode());
        return rc;
    }

    public VWRC update()
    {
        CommonTrace ctrace = CommonTrace.create(this, "update");
        CommonTrace.write(ctrace, "updating fkey " + getConstraintName());

        DDDForeignKey dddKey = (DDDForeignKey)getDDDObject();

        VWRC rc = new VWRC();
        if (dddKey == null)
        {
            CommonTrace.exit(ctrace, "Error: dddKey is null");
            rc.setCode(-1);
            return rc;
        }

        // Each step runs only when the one before returned 0. Steps already done stay applied when
        // a later step fails.
        rc = dddKey.setName(name);
        if (rc.getCode() != 0)
        {
            CommonTrace.exit(ctrace,
                             " Error setting FKey key name " + rc.getCode());
            return rc;
        }

        rc=dddKey.update();

        if (rc.getCode()!=0)
        {
          CommonTrace.exit(ctrace,
                           " Error updating FKey key " + rc.getCode());
          return rc;
        }

        // Dropping the stored maps before rebuilding from keyMapList makes the stored set match
        // the in-memory list.
        rc = dddKey.removeKeyMaps();

        if (rc.getCode() != 0)
        {
            CommonTrace.exit(ctrace,
                             "Error removing FKey keymaps " + rc.getCode());
            return rc;
        }

        rc = buildNewKeyMaps();

        CommonTrace.exit(ctrace, rc.getCode());
        return rc;
    }

    public VWRC destroy()
    {
        CommonTrace ctrace = CommonTrace.create(this, " destroy ");
        CommonTrace.write(ctrace, "removing fkey " + getConstraintName());

        DDDForeignKey dddKey = (DDDForeignKey)getDDDObject();

        VWRC rc = new VWRC();
        if (dddKey == null)
        {
            CommonTrace.exit(ctrace, "Error dddKey is null!");
            rc.setCode(-1);
            return rc;
        }
        // Key maps go first. If removing them fails, the method returns before destroyId runs, so
        // the key stays in place.
        rc = dddKey.removeKeyMaps();

        if (rc.getCode() != 0)
        {
            CommonTrace.exit(ctrace, "Error removing keymaps " + rc.getCode());
            return rc;
        }

        // The returned code reflects the removal of the key itself.
        rc = DDDForeignKey.destroyId(dddKey.getDIRId(), true);

        CommonTrace.exit(ctrace, rc.getCode());
        return rc;

    }

}
