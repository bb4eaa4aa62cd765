/*
 * Represents a database view as a navigator object backed by a DDDDataResource whose view flag is
 * set, and keeps that record and its columns in step with the data layer. The constructors fill
 * the object from a DDDDataResource; create writes a new record with its columns and keys, and
 * applySavedUpdates compares the current column list with the oldColumnList baseline and writes
 * only the differences. getChildren either lists this view's columns, imported from the live
 * database through importColumns and getColumns, or, for a container, lists the views of its
 * parent through getViews and getDPViews. getChildrenForLocate runs find searches scoped by a
 * folder or by an associated object. The display-data, detail-column and popup-action methods
 * decide what the navigator shows for each kind of parent.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;
import common.DB2id;
import common.ErrorHandler;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;
import common.SampleContents;
import common.TableContents;

import calbefen.FileSystem;

import elmeria.VWDPTableNameData;
import elmeria.VWRC;
import elmeria.VWResultSet;
import elmeria.VWResultSetMetaData;
import elmeria.VWTableNameData;

import eltevo.DDDApp;
import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDDataTypeConversion;
import eltevo.DDDImportColumns;
import eltevo.DDDImportDPTableNames;
import eltevo.DDDImportTableNames;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSQLPipe;
import eltevo.DDDSearchCriteria;
import eltevo.DDDStarSchema;
import eltevo.DDDSubject;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavStringPool;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

/**
 * A view node that is also a removable, show-related, locatable and sample-contents object. The
 * same class serves as a leaf for one view and, when isContainer is true, as the folder that lists
 * views.
 */
public class View extends DataResource
  implements RemoveInterface, ShowRelatedInterface, LocateInterfaceVW, DVWStringPoolValues, CommonSampleContentsInterface, DB2UDBTableUtilityInfoInterface
{
    /**
     * Cache of the View objects built by getViews and getDPViews for a container with custom 256.
     * getChildren imports into it only while it is null and otherwise returns what it holds.
     */
    protected Vector viewList;
    /**
     * Shallow copy of the columns from the last getColumns pass that was not for the CD table. The
     * CD-table pass reads it to find a base column's ordinal and nullability by name; it stays
     * null until such a pass has run.
     */
    protected Vector nonReplColumnList;
    /**
     * Supplies the table name and qualifier given to the import commands in getChildren; when it
     * is null, both are passed as empty strings.
     */
    private VWTableNameData tableFilterInfo;
    /**
     * Bit mask read by the container branch of getChildren: bit 4 requests a DDDImportTableNames
     * listing and bit 0x40 a DDDImportDPTableNames listing, and both may be set at once.
     */
    private byte objectType;
    /**
     * Set by getDPViews on views that exist only in the DP listing; getChildren then skips
     * importing the view's own columns and imports only the CD table's columns.
     */
    private boolean replOnly = false;

    // Cached class objects, resolved lazily
    static Class stringClass;
    /**
     * Used to look up the (Warehouse, String) constructor when related objects, related columns or
     * catalog columns are built by reflection.
     */
    static Class warehouseClass;

    /**
     * Help name handed to the SampleContents action in the full popup menu; the menu built for
     * custom bit 0x80 passes an empty help name instead.
     */
    private static String SAMPLE_CONTENTS_HELP_FILENAME = "common/commonsamplecontentsdialog";

    /**
     * Default five-column layout, whose order must match the slots getDisplayData(Object[]) fills:
     * the object itself, schema, dataCapture, busName and comments. Changing the order here
     * without changing that method puts values under the wrong headings.
     */
    private static NavCatalogColumn detailColumns[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Same five columns as detailColumns, with one extra leading NavObject column.
     */
    private static NavCatalogColumn detailColumnsWithIR[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(907), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Layout used when the current object is a Source that has no locate-associated object; the
     * leading String column receives irName from getDisplayData(Object[], Object).
     */
    private static NavCatalogColumn detailColumnsWithSource[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(662), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 14),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Counterpart of detailColumnsWithSource for a Target scope; the leading column again receives
     * irName.
     */
    private static NavCatalogColumn detailColumnsWithTarget[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(663), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 14),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Six-column layout with a leading String column ahead of the usual five.
     */
    private static NavCatalogColumn detailColumnsWithSchema[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(664), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 14),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Layout whose leading column receives processName. It is used both for a Process scope and
     * for a Subject scope that already has a locate-associated object, because getDisplayData
     * writes processName in both cases.
     */
    private static NavCatalogColumn detailColumnsWithProcess[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(665), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 14),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Seven-column layout for a Subject scope with no locate-associated object. getDisplayData
     * then writes subjectName and processName before the usual five values, giving seven slots.
     */
    private static NavCatalogColumn detailColumnsWithSubject[] = {
        /* 0 */ new NavCatalogColumn(DVWStringPool.get(666), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 1 */ new NavCatalogColumn(DVWStringPool.get(665), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 15),
        /* 2 */ new NavCatalogColumn(DVWStringPool.get(15), DataResource.navObjectClass != null ? DataResource.navObjectClass : (DataResource.navObjectClass = DataResource.loadClass("navigator.NavObject")), 17),
        /* 3 */ new NavCatalogColumn(DVWStringPool.get(68), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 10),
        /* 4 */ new NavCatalogColumn(DVWStringPool.get(509), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 3),
        /* 5 */ new NavCatalogColumn(DVWStringPool.get(557), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 14),
        /* 6 */ new NavCatalogColumn(DVWStringPool.get(16), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), 70)
    };
    /**
     * Static, so every View returns this same one-slot array from getPrevFilterCriteria, and
     * anything stored in it is shared by all instances.
     */
    private static NavFilterCriteria prevFilterCriteria[] = new NavFilterCriteria[1];
    /**
     * Default icons returned by getDefaultIcons; slots 0 and 1 come from image files and slot 2
     * from ImageRepository.
     */
    private static javax.swing.ImageIcon icons[] = new javax.swing.ImageIcon[3];
    static {
        icons[2] = ImageRepository.getScaledIcon(265);
        icons[0] = CCEnvironment.loadImageIcon("images/nvviewf1.gif");
        icons[1] = CCEnvironment.loadImageIcon("images/nvviewf2.gif");
    }

    /**
     * Creates a new View object
     * @param Warehouse warehouse -- the warehouse for the database
     * @param String name - the relative name
     */
    public View(Warehouse warehouse, String name) {
        super(name);
        this.warehouse = warehouse;
        numberOfColumns = detailColumns.length;
        isContainer = false;
        setCustomIcon(ImageRepository.getScaledIcon(272, 40, 40), 3);
    }

    /**
     * Creates a new View object
     * @param Warehouse warehouse -- the warehouse for the database
     * @param DDDDataResource resource
     */
    public View(Warehouse warehouse, DDDDataResource resource) {
        // Names the view after the resource's table name, then copies the rest of the resource's
        // fields onto this object through getDRFields.
        this(warehouse, resource.getTableName());
        VWRC rc = new VWRC();
        getDRFields(resource);
    }

    /**
     * Creates a new View object
     * @param Warehouse warehouse -- the warehouse for the database
     * @param DDDDataResource resource
     * @param DDDInformationResource irResource
     */
    public View(Warehouse warehouse, DDDDataResource resource, DDDInformationResource irResource) {
        // The parent's type follows the resource's warehouse flag: a true getisWarehouse gives a
        // Target parent, and false gives a Source parent.
        this(warehouse, resource);
        if (irResource.getisWarehouse()) {
            setParentObject(new Target(warehouse, irResource));
        } else {
            setParentObject(new Source(warehouse, irResource));
        }
    }

    /** Constructor without parameters */
    public View() {
        // Leaves warehouse and parent unset, so anything that needs the parent, such as
        // getNameForInfoArea, must wait until they are assigned.
        super("");
        numberOfColumns = detailColumns.length;
        isContainer = false;
        setCustomIcon(ImageRepository.getScaledIcon(272, 40, 40), 3);
    } // View

    /**
     * Reloads this view from the data layer and then reloads its primary key. It returns the first
     * non-zero code. The primary-key steps run even for a new or disconnected object, which skips
     * the reload.
     */
    public VWRC refreshDetails() {
        VWRC rc = new VWRC();
        // Both lists are emptied before the reload so that no entries from an earlier load remain.
        cloneColumnList.removeAllElements();
        oldColumnList.removeAllElements();
        DDDDataResource ddObj;
        if(!isNewObject() && !isDisconnected()) {
            ddObj = (DDDDataResource) getDDDObject();
            // Fetches the stored record again by dirID, so any edits kept in memory are replaced
            // by the saved values.
            ddObj.retrieveId(dirID);
            getDRFields(ddObj);
            // The change flags are cleared so that a later applySavedUpdates does not rewrite keys
            // or table data that only reflect what was just loaded.
            setPkeysChanged(false);
            setFkeysChanged(false);
            setTableChanged(false);
            setName(ddObj.getTableName());
            setupColumnList();
        }               
        rc = initPKey();
        if(rc.getCode() != 0)
            return rc;
        // getPrimaryKeyColumnsList reports failure through the rc it is given, so the check that
        // follows reads that same object.
        setPKeyList(getPrimaryKeyColumnsList(rc));
        if(rc.getCode() != 0)
            return rc;

        return rc;
    }

    public void setReplOnly(boolean value) {
    	// When true, getChildren imports only the CD table's columns and skips the view's own
    	// columns.
    	replOnly = value;
    }

    /**
     * Returns data values sufficient to completely describe this object in tabular list form
     * @param vals - receives the data values
     */
    public void getDisplayData(Object vals[])
    {
        // Fills exactly five slots in the order of detailColumns, so vals must have room for at
        // least five entries.
        vals[0] = this;
        vals[1] = schema;
    	vals[2] = dataCapture;
        vals[3] = busName;
        vals[4] = comments;
    }

    /**
     * Returns data values sufficient to completely describe this object in tabular list form.
     * @param vals
     * @param currentObj
     * @return - The data values in vals
     */
    public void getDisplayData(Object vals[], Object currentObj) {
        // Fills vals in the same layout that getDetailColumns(currentObj) picks. For example, for
        // a Subject with no locate-associated object, vals becomes subjectName, processName, this,
        // schema, dataCapture, busName, comments, which is the seven slots of
        // detailColumnsWithSubject.
        int i = 0;
        // A DataResource scope with no locate folder is handed to DataResource's own one-argument
        // form, not the override above, matching the super.getDetailColumns choice.
        if (currentObj instanceof DataResource && ((VWObject)currentObj).getLocateAssociatedFolder() == null) {
            super.getDisplayData(vals);
            return;
        } else {
        	// Source and Target add a leading irName only when they have no locate-associated
        	// object; otherwise the row starts with this and has the five default slots.
        	if (currentObj instanceof Source || currentObj instanceof Target) {
                if ( ((InfoResource)currentObj).getLocateAssociatedObject() == null ) {
                    vals[i++] = irName;
                }
             } else if (currentObj instanceof Process) {
            	 if ( ((Process)currentObj).getLocateAssociatedObject() == null ) {
            		 vals[i++] = processName;
            	 }
             } else if (currentObj instanceof Subject) {
            	 if ( ((Subject)currentObj).getLocateAssociatedObject() == null ) {
            		 vals[i++] = subjectName;
            	 }
                 // processName is written for every Subject scope. With an associated object the
                 // row therefore has six slots, which is why getDetailColumns returns
                 // detailColumnsWithProcess for that case.
                 vals[i++] = processName;
             }
             vals[i++] = this;
             vals[i++] = schema;
             vals[i++] = dataCapture;
             vals[i++] = busName;
             vals[i] = comments;
        }
    }

    /**
     * Creates the view, its columns and keys in the data layer.
     * @return VWRC rc, a return code from the data layer; 0 indicates success
     */
    public VWRC create(int type) {
        // Writes a new view record under the parent's DDDInformationResource, then its columns,
        // then the primary key and foreign keys. It stops at the first non-zero code and leaves in
        // place whatever was already written. When disconnected, it returns a fresh VWRC without
        // touching the data layer.
        DDDInformationResource ir = new DDDInformationResource();
        VWRC rc = new VWRC();
        if(isDisconnected())
            return rc;
        if (parentObject != null) {
            // Loads the parent's information-resource record by the parent's dirID;
            // createDataResource below creates the view beneath it.
            ir.retrieveId(parentObject.getDirID());
            DDDDataResource ddObj = (DDDDataResource) getDDDObject();
            rc = setDRFields(ddObj);
            if(rc.getCode() != 0)
                return rc;
            ddObj.setTypeOfCreation(type);
            createType = type;
            // The view flag is what marks this data resource as a view; the listings in
            // getChildren and getChildrenForLocate keep entries only when getViewFlag is true.
            rc = ddObj.setViewFlag(true);
            if(rc.getCode() != 0)
                return rc;
            rc = ir.createDataResource(ddObj);
            if(rc.getCode() != 0) {
                return rc;
            } else {
                // Storing the new id is what makes later calls to applySavedUpdates take the
                // update path instead of creating the view again.
                setDirID(ddObj.getDIRId());
            }      
            this.dddObject = ddObj;
            Vector columnList = getColumnList();
            collapseColumns(columnList);
            // Each column writes its own record first; linkColumns then attaches all of their
            // attributes to the view in a single call.
            for(int i = 0; i < columnList.size(); i++) {
                rc = ((Column)columnList.elementAt(i)).create();
                if(rc.getCode() != 0)
                    return rc;
            }
            // linkColumns also rebuilds oldColumnList, which gives the next applySavedUpdates its
            // baseline.
            rc = linkColumns();
            if(rc.getCode() != 0)
                return rc;
            // Keys are written only after the columns are linked. A key failure returns its code
            // but leaves the view and its columns in the data layer.
            rc = createPrimaryKey();
            if (rc.getCode() != 0) {
                System.out.println("Error in creating primary key " + rc.getCode());
                return rc;
            }
            rc = createForeignKeys();
            if (rc.getCode() != 0) {
                System.out.println("Error in creating foreign keys " + rc.getCode());
                return rc;
            }
        } else {
            // Without a parent there is no information resource to create under, so the method
            // fails with -1 and the message from string-pool entry 530.
            rc.addMessageText(DVWStringPool.get(530));
            rc.setCode(-1);
            return rc;
        }
        return rc;
    }

    /**
     * Applies the changes saved in this object to the data layer.
     * @return VWRC rc, a return code from the data layer; 0 indicates success
     */
    public VWRC applySavedUpdates() {
        // An object that has never been stored has no dirID, so saving falls back to the full
        // no-argument create and returns its code.
        if(dirID == null) {
            VWRC rc = create();
            System.out.println("create begins " + name + "   Error " + rc.getCode());
            if (rc.hasError()) {
                System.out.println("Error on View create.  View name " + name + "   Error " + rc.getCode());
                return rc;
            }
            return rc;
        }

        //Check if there is a need to setup replication keyword
        Vector newList = getColumnList();
        collapseColumns(newList);
        Vector addColList = Column.vectorSubtract(newList, oldColumnList);
        Vector dropColList = Column.vectorSubtract(oldColumnList, newList);
        Vector keptList = Column.vectorIntersect(newList, oldColumnList);
        Vector remainList = Column.vectorSubtract(newList,keptList);
        // Becomes true when an added column has a before or after replication flag. Kept columns
        // are also checked, but only while dataCapture already holds entry 510. Remaining columns
        // count only when they have a dirID.
        boolean replNeeded = false;
        for(int i = 0;i < addColList.size(); i++) {
            Column addCol = (Column)addColList.elementAt(i);
            if((addCol.getReplBefore() || addCol.getReplAfter()) && !replNeeded) {
                replNeeded = true;
            }
        }
        if(!replNeeded && dataCapture.equals(DVWStringPool.get(510))) {
            for(int i = 0;i < keptList.size(); i++) {
                Column keptCol = (Column)keptList.elementAt(i);
                if((keptCol.getReplBefore() || keptCol.getReplAfter()) && !replNeeded) {
                    replNeeded = true;
                }
            }
        }
        for(int i = 0;i < remainList.size(); i++) {
            Column remCol = (Column)remainList.elementAt(i);
            if(remCol.getDirID() != null && (remCol.getReplBefore() || remCol.getReplAfter()) && !replNeeded) {
                replNeeded = true;
            }
        }

        DDDDataResource ddObj;
        DDDImportDPTableNames callable;
        Vector tables;
        // If no column needs replication but the view is still marked, the four capture fields are
        // cleared. If replication is needed and the view is not marked, the fields are filled from
        // the first DP record.
        if (replNeeded == false && dataCapture.equals(DVWStringPool.get(510))) {
            //need to remove the replication information
            this.setDataCapture("");
            this.setCDTableSchema("");
            this.setCDTableName("");
            this.setCDPrefixChar("");
        } else if (replNeeded == true && !dataCapture.equals(DVWStringPool.get(510))) {
            //need to add the replication information
            //look up the replication record belonging to this view
            callable = new DDDImportDPTableNames(getParentObject().getName(), schema, name, (byte) 1);
            VWRC dp_rc = DDDApp.getApp().doCommand(callable);
            if (dp_rc.getCode() != 0) {
                System.out.println("DDDImportDPTableNames returns rc = " + dp_rc.getCode());
                return dp_rc;
            } else {
                tables = callable.getDPTableNames();
                // When the lookup returns nothing, only a console message is printed; the view
                // stays unmarked and the save continues.
                if (tables.size() > 0) {
                    VWDPTableNameData tableDesc = (VWDPTableNameData)tables.elementAt(0);
                    //update the required data
                    this.setDataCapture(DVWStringPool.get(510));
                    this.setCDTableSchema(tableDesc.getCDTableSchema());
                    this.setCDTableName(tableDesc.getCDTableName());
                    this.setCDPrefixChar(tableDesc.getCDPrefixChar());
                } else {
                    System.out.println("DDDImportDPTableNames returns an empty set");
                }
            } // end of else
        } // end of else of if (replNeeded == false ...

        ddObj = (DDDDataResource) getDDDObject();
        // The view flag is set again on every save, before any column change.
        VWRC rc = ddObj.setViewFlag(true);
        if(rc.getCode() != 0)
            return rc;
        // Dropped columns are destroyed first, then added columns are created, then surviving
        // stored columns are updated. A failure stops the sequence and leaves the earlier steps
        // applied.
        for(int i = 0;i < dropColList.size(); i++) {
            rc = ((Column)dropColList.elementAt(i)).destroy();
            if(rc.getCode() != 0) {
                return rc;
            }
        }
        for(int i = 0;i < addColList.size(); i++) {
            Column addCol = (Column)addColList.elementAt(i);
            rc = addCol.create();
            if(rc.getCode() != 0)
                return rc;
            // An added column must both create its own record and be attached to the view through
            // createAttribute; the attribute's new dirID is then copied back so later saves treat
            // the column as stored.
            rc = ddObj.createAttribute((DDDAttribute)addCol.getDDDObject(),false);
            if(rc.getCode() != 0) {
                rc.getException();
                rc.getErrorMessages();
                rc.getSystemMessage();
                System.out.println("createAttribute returns rc = "+rc);
                return rc;
            } else {
                addCol.setDirID(((DDDAttribute)addCol.getDDDObject()).getDIRId());
            }
        }
        for(int i = 0;i < remainList.size(); i++) {
            Column remCol = (Column)remainList.elementAt(i);
            if(remCol.getDirID() != null) {
                rc = remCol.update();
                if(rc.getCode() != 0) {
                System.out.println("Error in updating table " + rc.getCode());
                    return rc;
                }
            }
        }
        // The view's fields are written after the column changes, so the capture settings chosen
        // above go out in this same update.
        rc = setDRFields(ddObj);
        if(rc.getCode() != 0)
            return rc;
        rc = ddObj.update();
        if(rc.getCode() != 0) {
            System.out.println("Error in updating view " + rc.getCode());
            return rc;
        }
        // The baseline is rebuilt from newList as new Column objects wrapping each column's
        // DDDAttribute, so it does not share Column instances with the live list.
        oldColumnList.removeAllElements();
        for(int i = 0; i < newList.size(); i++) {
            VWObject co = new Column(getWarehouse(), (DDDAttribute)(((Column)newList.elementAt(i)).getDDDObject()));
            co.setParentObject(this);
            oldColumnList.addElement(co);
        }

        createType = ddObj.getTypeOfCreation();

        // A new primary key is created; an existing one is rewritten only when its change flag is
        // set.
        if(isNewPKey()) {
          rc = createPrimaryKey();
          if (rc.getCode() != 0) {
              System.out.println("Error in creating foreign keys " + rc.getCode());
              return rc;
          }
        } else {
          if (getPkeysChanged()) {
              rc = updatePrimaryKey();
              if (rc.getCode() != 0) {
                  System.out.println("Error in updating primary key " + rc.getCode());
                  return rc;
              }
          }
        }

        // Changed foreign keys are replaced wholesale: all of them are destroyed and then
        // recreated from the current definitions.
        if (getFkeysChanged()) {
            rc = destroyForeignKeys();
            if (rc.getCode() != 0) {
                System.out.println("Error in destroying foreign keys " + rc.getCode());
                return rc;
            }

            rc = createForeignKeys();
            if (rc.getCode() != 0) {
                System.out.println("Error in creating foreign keys " + rc.getCode());
                return rc;
            }
        }

        return rc;

    }

    /**
     * Returns array of columns to display when "Details" view is chosen
     * @return NavCatalogColumn[]  columns used for details in list view
     */
    public ContainerColumn[] getDetailColumns()
    {
        // The plain five-column layout, used when there is no scope object to tailor the columns
        // to.
        return detailColumns;
    }

    /**
     * Returns array of columns to display when "Details" view is chosen
     * @return NavCatalogColumn[]  columns used for details in list view
     */
    public ContainerColumn[] getDetailColumns(Object currentObj)
    {
        // Picks the layout whose slots match what getDisplayData(vals, currentObj) writes for the
        // same object. Source and Target get a leading column only when they have no
        // locate-associated object.
        if (currentObj instanceof Source) {
        	if (((InfoResource)currentObj).getLocateAssociatedObject() == null) {
            	return detailColumnsWithSource;
            } else {
                return detailColumns;
            }
        } else if (currentObj instanceof Target) {
        	if (((InfoResource)currentObj).getLocateAssociatedObject() == null) {
            	return detailColumnsWithTarget;
            } else {
            	return detailColumns;
            }
        } else if (currentObj instanceof DataResource && ((VWObject)currentObj).getLocateAssociatedFolder() == null) {
            // A DataResource scope with no locate folder uses the parent class's column layout,
            // matching the delegation in getDisplayData.
            return super.getDetailColumns();
        } else if (currentObj instanceof Process) {
        	if (((Process)currentObj).getLocateAssociatedObject() == null) {
            	return detailColumnsWithProcess;
            } else {
            	return detailColumns;
            }
        } else if (currentObj instanceof Subject) {
        	if (((Subject)currentObj).getLocateAssociatedObject() == null) {
            	return detailColumnsWithSubject;
            } else {
                // A Subject that already has an associated object still receives processName in
                // getDisplayData, so it needs the six-column process layout rather than the
                // default.
                return detailColumnsWithProcess;
            }
        } else {
            return detailColumns;
        }
    }

    /**
     * Return info for actions to be displayed in popup menu.
     * @return NavAction[]
     */
    public synchronized NavAction[] getPopupActions()
    {
        // Builds the popup menu from the custom bits and the user's access rights. Example: custom
        // 0x81 takes the bit-1 branch and offers only properties, and only when access is allowed;
        // custom 0x82 takes the 0x80 branch and offers only sample contents; custom 256 matches no
        // branch and yields an empty array.
        java.util.Vector vec = new java.util.Vector();
        boolean userAccess = false;

        // Access comes from the parent Source's getUserAccess; any other parent leaves it false
        // unless custom bit 4 overrides it below.
        if (this.getParentObject() instanceof Source) {
                Source pobj = new Source(warehouse, "");
                pobj = (Source) this.getParentObject();
                userAccess = pobj.getUserAccess();
        } else {
                System.out.println("error view not from a source");
        }

        // Custom bit 4 grants access whatever the parent reports.
        if ((this.custom & 4) > 0) {
                userAccess = true;
        }

        // The full menu appears only when bits 1, 0x80 and 0x100 are all clear. Bit 1 is tested
        // before bit 0x80, so a value with both bits set gets the properties-only menu.
        if ((custom & 1) == 0 && (custom & 0x80) == 0 && (custom & 0x100) == 0)
        {
            if (userAccess) {
                vec.addElement(new TableMoveAction(DVWStringPool.get(123)));
                vec.addElement(new TableCopyAction(DVWStringPool.get(96)));
                vec.addElement(new NavAction());

                // With bit 2 set, a ModelerDeleteObj action appears unless bit 8 is also set; with
                // bit 2 clear, the standard Remove action is used.
                if ((custom & 2) > 0) {
                    if ((custom & 8) == 0) {
                        vec.addElement(new ModelerDeleteObj(DVWStringPool.get(43)));
                        vec.addElement(new NavAction());
                    }
                } else {
                    vec.addElement(new Remove(DVWStringPool.get(98)));
                    vec.addElement(new NavAction());
                }

                vec.addElement(new SampleContents(NavStringPool.get(335),
                        SAMPLE_CONTENTS_HELP_FILENAME));
                vec.addElement(new NavAction());
            }

            // Show related is offered even without access; the properties action is added only
            // with access and is marked as the default action.
            vec.addElement(new ShowRelatedVW(DVWStringPool.get(93)));

            if (userAccess) {
               ObjectAction oa = new ViewPropertiesAction(DVWStringPool.get(101));
               oa.setDefault(true);
               vec.addElement(oa);
            }
        } else if ((custom & 1) > 0) {
            if (userAccess) {
                vec.addElement(new ViewPropertiesAction(DVWStringPool.get(101)));
            }
        } else if ((custom & 0x80) > 0) {
            vec.addElement(new SampleContents(NavStringPool.get(335),""));
        } 

        int sz = vec.size();

        NavAction[] actions = new NavAction[sz];

        // The vector is copied into an array in insertion order, so the menu order is the order in
        // which actions were added above.
        for(int i = 0; i < sz; ++i)
        {
            actions[i] = (NavAction) vec.elementAt(i);
        }

        return actions;
    }

    /**
     * Return the name to be displayed in the collapsed topic tree entry.
     * @return String
     */
    public String getNameForInfoArea() {
        // Joins the trimmed parent and view names with a leading space; for example, parent "SRC1
        // " and view "V1" give " SRC1 - V1". parentObject must be set.
        String name = " " + parentObject.getName().trim() + " - " + getName().trim();
        return name;
    }

    /**
     * Return the name to be displayed in the topic tree entry.
     * @return String
     */
    public String getFullName() {
    	// The full tree name is the same string as the info-area name.
    	return getNameForInfoArea();
    }

    public void setViewList(java.util.Vector table) {
    	// Replaces the cached view list; setting it to null makes the next container listing
    	// import again.
    	viewList = table;
    }
    
    public void setTableFilterInfo(VWTableNameData td) {
    	// Supplies the name filter used by the next view import in getChildren.
    	tableFilterInfo = td;
    }
 
    public void setObjectType(byte otype) {
    	// Sets the bits that decide which listings the container import runs.
    	objectType = otype;
    }
 
    public byte getObjectType() {
    	return objectType;
    }

    // Uses the locate search when filter criteria are given
    public CommonContext getChildren(java.util.Vector vec, NavFilterCriteria filterCriteria, Retryable synchObj) {
    	// A null filter means an ordinary listing; any filter object, even one with no usable
    	// criteria, goes through the find search.
    	CommonContext msgobj = new VWRC();
        if (filterCriteria != null) {
            msgobj = this.getChildrenForLocate(vec, filterCriteria, synchObj);
        } else {
            msgobj = this.getChildren(vec, synchObj);
        }
        return msgobj;
    }

    // The methods here are used by a VW Find Search
    public CommonContext getChildrenForLocate(java.util.Vector vec, NavFilterCriteria filterCriteria, Retryable synchObj) {
    	// Turns each usable filter row into a DDDSearchCriteria, then runs one listing chosen by
    	// the associated folder or object, adding a View with its parent set for each hit.
    	VWRC msgobj = new VWRC();
        Vector attrCriteria = new Vector();
        DDDSearchCriteria findCritAttr = new DDDSearchCriteria();

        for (int ctr=0; ctr < filterCriteria.numberOfCriteria(); ctr++) {
            DDDSearchCriteria critObj = new DDDSearchCriteria();
            NavFilterCriterion critf = filterCriteria.getFilterCriterion(ctr);
            NavCatalogColumn col = critf.getColumn();
            // A row is skipped when its column or operator is empty, or when its value is empty
            // for any operator other than IS NULL or IS NOT NULL. For example, column X with IS
            // NULL and an empty value is kept, while = with an empty value is dropped.
            if ( (col.getName().equals("")) || (critf.getOp().equals("")) ||
                     ( (!(critf.getOp().equals("IS NULL") || (critf.getOp().equals("IS NOT NULL")))) && (critf.getValue().equals("")) ) ) {
                continue;  // user did not enter enough info; skip it
            }
                critObj.setAttributeName(DataResource.XlateToDDDTerm(critf.getColumn().getName()));
                critObj.setOperatorExp(critf.getOp());
                // A row is kept only when setComparisionValue accepts the value; a rejected row is
                // dropped, and its code stays in msgobj unless a later listing overwrites it.
                msgobj = critObj.setComparisionValue(critf.getValue());
                if (msgobj.getCode() == 0) {
                    attrCriteria.addElement(critObj);
                    System.out.println("-- Attr name = " + DataResource.XlateToDDDTerm(critf.getColumn().getName()));
                    System.out.println("-- Operator  = " + critf.getOp());
                    System.out.println("-- Value = " + critf.getValue());
                }
        }

        // For each Find Attribute criteria entered, iterate through the DRs meeting search inputs.
        // Information is set in attrCriteria object created above and now used as input to DR method call
        //
        DDDDataResource dr = new DDDDataResource();

        // When the search started from a folder, the folder's class name decides which listing to
        // run; an unmatched name or a folder that is not an ObjectCollection_VW adds nothing.
        if (assocFolder != null) {
            if (assocFolder instanceof ObjectCollection_VW) {
                String classnameOfAssocF = new String(assocFolder.getClassName());
                // For Table, File or View folders, the folder's parent Source or Target becomes
                // assocObject and its information resource narrows the search. Hits are kept only
                // when getViewFlag is true.
                if (classnameOfAssocF.equals("zallatec.Table") || classnameOfAssocF.equals("zallatec.File")
                     || classnameOfAssocF.equals("zallatec.View")) {
                    assocObject = assocFolder.getParentObject(); // A source (or target) object is stored w/collection dialog
                    DDDInformationResource possibleIRObj = (DDDInformationResource)((InfoResource)assocObject).getDDDObject();
                    DDDInformationResource irReturn = new DDDInformationResource();
                    if ( assocObject instanceof Source ) {
                        // Filter the call by the associated IR object
                        System.out.println("View - from Source Tables, Files, Views folder");
                        msgobj = dr.listFirstByFindInfoSIR(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,possibleIRObj,true,false,false);
                    } else {
                        System.out.println("View - from Target (Tables) folder");
                        msgobj = dr.listFirstByFindInfoTIRF(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,possibleIRObj,false,false);
                    }
                    // A non-zero first result ends the search: resetIfEndOfList is applied and
                    // that code is returned.
                    if (msgobj.getCode() != 0) {
                        System.out.println("dr.ListFirstByFindInfoSIR(), return = " + msgobj.getCode());
                        msgobj.resetIfEndOfList();
                        return msgobj; // no tables found
                    } else {
                        if(dr.getViewFlag()) {
                            DataResource fileObj = new View(warehouse, dr);
                            fileObj.setParentObject((InfoResource)assocObject);
                            vec.addElement(fileObj);
                        }
                    }
                    // listNextByFindInfo refills dr and irReturn on each call; the loop stops at
                    // the first non-zero code, and that code is not kept in msgobj.
                    while ( dr.listNextByFindInfo(irReturn).getCode() == 0 ) {
                        if(dr.getViewFlag()) {
                            DataResource fileObj = new View(warehouse, dr);
                            fileObj.setParentObject((InfoResource)assocObject);
                            vec.addElement(fileObj);
                        }
                    }
                } else if (classnameOfAssocF.equals("zallatec.Source") || classnameOfAssocF.equals("zallatec.Target")) {
                    DDDInformationResource irReturn = new DDDInformationResource();
                    if ( classnameOfAssocF.equals("zallatec.Source")) {
                        System.out.println("View - from Sources folder");
                        msgobj = dr.listFirstByFindInfoSIR(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,null,true,false,false);
                    } else {
                        System.out.println("View - from Targets folder");
                        msgobj = dr.listFirstByFindInfoTIRF(attrCriteria,filterCriteria.isAndOperator(),true,irReturn,null,false,false);
                    }
                    if (msgobj.getCode() != 0) {
                        System.out.println("dr.ListFirstByFindInfoSIR(), return = " + msgobj.getCode());
                        msgobj.resetIfEndOfList();
                        return msgobj; // no tables found
                    } else {
                        DataResource fileObj = new View(warehouse, dr);
                        if ( classnameOfAssocF.equals("zallatec.Source")) {
                        	// A new Source or Target is built for each hit, because irReturn
                        	// changes with every listing step.
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        	} else {
                        		fileObj.setParentObject(new Target(warehouse,irReturn));
                        	}
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                    while ( dr.listNextByFindInfo(irReturn).getCode() == 0 ) {
                       DataResource fileObj = new View(warehouse, dr);
                       if (classnameOfAssocF.equals("zallatec.Source")) {
                           fileObj.setParentObject(new Source(warehouse,irReturn));
                           } else {
                               fileObj.setParentObject(new Target(warehouse,irReturn));
                           }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                     }
                } else if (classnameOfAssocF.equals("zallatec.Subject")) 
                {
                    DDDInformationResource irReturn = new DDDInformationResource();

                    DDDProcess processret = new DDDProcess();
                    System.out.println("View - from Subjects folder");
                    msgobj = dr.listFirstByFindInfoSubject(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,processret,null,true,false,false);
                    if (msgobj.getCode() != 0) {
                        System.out.println("dr.ListFirstByFindInfoSubject(), return = " + msgobj.getCode());
                        msgobj.resetIfEndOfList();
                        return msgobj; // no tables found
                    } else {
                        DataResource fileObj = new View(warehouse, dr);
                        // Both processName and subjectName are filled so the Subject column layout
                        // has values in its two leading slots.
                        fileObj.setProcessName(processret.getName());
                        fileObj.setSubjectName(processret.getSubjectName());
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                            fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                    // The subject and process listings advance with listNextByFindInfoRetProcess,
                    // which refills both processret and irReturn for each hit.
                    while ( dr.listNextByFindInfoRetProcess(processret, irReturn).getCode() == 0 ) {
                        DataResource fileObj = new View(warehouse, dr);
                        fileObj.setProcessName(processret.getName());
                        fileObj.setSubjectName(processret.getSubjectName());
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                        	fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                } else if (classnameOfAssocF.equals("zallatec.Process")) 
                {
                    // For a Processes folder, the folder's parent is cast to DDDSubject and used
                    // as the subject filter; only processName is set on the results.
                    assocObject = assocFolder.getParentObject();
                    DDDSubject assoc = (DDDSubject)assocObject.getDDDObject();

                    DDDInformationResource irReturn = new DDDInformationResource();
                    DDDProcess processret = new DDDProcess();
                    System.out.println("View - from Processes folder");
                    msgobj = dr.listFirstByFindInfoSubject(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,processret,assoc,true,false,false);

                    if (msgobj.getCode() != 0) {
                        System.out.println("dr.ListFirstByFindInfoSubject(), return = " + msgobj.getCode());
                        msgobj.resetIfEndOfList();
                        return msgobj; // no views found
                    } else {
                        DataResource fileObj = new View(warehouse, dr);
                        fileObj.setProcessName(processret.getName());
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                        	fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                    while ( dr.listNextByFindInfoRetProcess(processret, irReturn).getCode() == 0 ) {
                        DataResource fileObj = new View(warehouse, dr);
                        fileObj.setProcessName(processret.getName());
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                        	fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                } else if (classnameOfAssocF.equals("zallatec.StarSchema"))
                {
                    DDDInformationResource irReturn = new DDDInformationResource();
                    DDDStarSchema starschemaRet = new DDDStarSchema();
                    System.out.println("View - from Schemas folder");
                    msgobj = dr.listFirstByFindInfoStarSchema(attrCriteria,filterCriteria.isAndOperator(),false,starschemaRet,null,irReturn);
                    if (msgobj.getCode() != 0) {
                        System.out.println("dr.ListFirstByFindInfoStarSchema(), return = " + msgobj.getCode());
                        msgobj.resetIfEndOfList();
                        return msgobj; // no tables found
                    } else {
                        DataResource fileObj = new View(warehouse, dr);
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                            fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                    while ( dr.listNextByFindInfoRetStar(starschemaRet, irReturn).getCode() == 0 ) {
                        DataResource fileObj = new View(warehouse, dr);
                        if (!irReturn.getisWarehouse()) {
                        	fileObj.setParentObject(new Source(warehouse,irReturn));
                        } else {
                            fileObj.setParentObject(new Target(warehouse,irReturn));
                        }
                        fileObj.setIRName(irReturn.getName());
                        vec.addElement(fileObj);
                    }
                }
            }
        } else if (assocObject instanceof InfoResource) {
            DDDInformationResource possibleIRObj = (DDDInformationResource)((InfoResource)assocObject).getDDDObject();
            DDDInformationResource irReturn = new DDDInformationResource();
            if ( assocObject instanceof Source ) {
                // Filter the call by the associated IR object
                System.out.println("View - from Source instance");
                msgobj = dr.listFirstByFindInfoSIR(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,possibleIRObj,true,false,false);
            } else {
                System.out.println("View - from Target instance");
                msgobj = dr.listFirstByFindInfoTIRF(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,possibleIRObj,false,false);
            }
            if (msgobj.getCode() != 0) {
                System.out.println("dr.ListFirstByFindInfoSIR(), return = " + msgobj.getCode());
                msgobj.resetIfEndOfList();
                return msgobj; // no views found
            } else {
                if(dr.getViewFlag()) {
                    DataResource fileObj = new View(warehouse, dr);
                    fileObj.setParentObject((InfoResource)assocObject);
                    vec.addElement(fileObj);
                }
            }
            while ( dr.listNextByFindInfo(irReturn).getCode() == 0 ) {
                if(dr.getViewFlag()) {
                    DataResource fileObj = new View(warehouse, dr);
                    fileObj.setParentObject((InfoResource)assocObject);
                    vec.addElement(fileObj);
                }
            }
        } else if (assocObject instanceof Subject) 
        {
            DDDSubject assoc = (DDDSubject)assocObject.getDDDObject();
        	
            DDDInformationResource irReturn = new DDDInformationResource();
            DDDProcess processret = new DDDProcess();
            System.out.println("View - from Subject instance");
            msgobj = dr.listFirstByFindInfoSubject(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,processret,assoc,true,false,false);

            if (msgobj.getCode() != 0) {
                System.out.println("dr.ListFirstByFindInfoSubject(), return = " + msgobj.getCode());
                msgobj.resetIfEndOfList();
                return msgobj; // no views found
            } else {
                DataResource fileObj = new View(warehouse, dr);
                fileObj.setProcessName(processret.getName());
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
            while ( dr.listNextByFindInfoRetProcess(processret, irReturn).getCode() == 0 ) {
                DataResource fileObj = new View(warehouse, dr);
                fileObj.setProcessName(processret.getName());
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
        } else if (assocObject instanceof Process)
        {
            DDDProcess assoc = (DDDProcess)assocObject.getDDDObject();
        	
            DDDInformationResource irReturn = new DDDInformationResource();
            DDDProcess processret = new DDDProcess();
            System.out.println("View - from Process instance");
            msgobj = dr.listFirstByFindInfoProcess(attrCriteria,filterCriteria.isAndOperator(),false,irReturn,processret,assoc,true,false,false);
            if (msgobj.getCode() != 0) {
                System.out.println("dr.ListFirstByFindInfoProcess(), return = " + msgobj.getCode());
                msgobj.resetIfEndOfList();
                return msgobj; // no views found
            } else {
                DataResource fileObj = new View(warehouse, dr);
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
            while ( dr.listNextByFindInfoRetProcess(processret, irReturn).getCode() == 0 ) {
                DataResource fileObj = new View(warehouse, dr);
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
        } else if (assocObject instanceof StarSchema)
        {
            DDDStarSchema assocss = (DDDStarSchema)assocObject.getDDDObject();

            DDDInformationResource irReturn = new DDDInformationResource();
            DDDStarSchema starschemaRet = new DDDStarSchema();
            System.out.println("View - from Schema instance");
            msgobj = dr.listFirstByFindInfoStarSchema(attrCriteria,filterCriteria.isAndOperator(),false,starschemaRet,assocss,irReturn);
            if (msgobj.getCode() != 0) {
                System.out.println("dr.ListFirstByFindInfoStarSchema(), return = " + msgobj.getCode());
                msgobj.resetIfEndOfList();
                return msgobj; // no tables found
            } else {
                DataResource fileObj = new View(warehouse, dr);
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
            while ( dr.listNextByFindInfoRetStar(starschemaRet, irReturn).getCode() == 0 ) {
                DataResource fileObj = new View(warehouse, dr);
                if (!irReturn.getisWarehouse()) {
                   	fileObj.setParentObject(new Source(warehouse,irReturn));
                } else {
                   	fileObj.setParentObject(new Target(warehouse,irReturn));
                }
                fileObj.setIRName(irReturn.getName());
                vec.addElement(fileObj);
            }
        } else {
            // No listing runs for any other scope, so vec is left unchanged and the returned code
            // comes from the last criterion processed, if there was one.
            System.out.println("View - unknown scope");
        }

        // If msgobj holds an end-of-list code, it is cleared so the search is not reported as
        // failed.
        msgobj.resetIfEndOfList();
        return msgobj;

    }

    /**
     * Attempt to get the child objects from the data layer.  Retryable is used as a synchronization object.
     * @return Status object, indicating success or failure
     */
    public CommonContext getChildren(Vector vec, Retryable synchObj) {
    	// Four cases, chosen by isContainer and custom. A leaf with custom 256 lists columns
    	// imported from the database; any other leaf lists its clone column list. A container with
    	// custom 256 lists imported views; any other container lists stored views under the parent
    	// information resource.
    	VWRC msgobj = new VWRC();
        if(!isContainer)
        {
            if(custom == 256)
            {
                Vector columns;
                // Columns are imported only until they have been fetched once; after that, the
                // stored list is expanded and returned.
                if(!areColumnsFetchedFromDDD()) { 
                	String quoteStr = getDelmStr();
                	int dbtype = DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());
                    if(!replOnly) {
                        String toSearch = name;
                        String schemaStr = schema;
                        // For a case-sensitive database with a real delimiter, the search uses
                        // undelimited names. A single space from getDelmStr is handled as the
                        // no-delimiter case, and the names are then used as they stand.
                        if(DDDInformationResource.isCaseSensitive(dbtype) && !quoteStr.equals(" ")) {
                            toSearch = DB2id.undelimited(name, quoteStr, quoteStr);
                            schemaStr = DB2id.undelimited(schema, quoteStr, quoteStr);
                        } // end of if
                        VWRC tmpRC;
                        // Import errors are added to msgobj and do not stop the listing, so the
                        // caller still receives whatever columns exist.
                        tmpRC = importColumns(toSearch, schemaStr, false);
                        if (tmpRC.getCode() != 0) {
                            msgobj.addContext(tmpRC);
                        }
                	} // end of if(!replOnly) ...
                      
                	// The CD table is imported after the view's own columns because the CD pass in
                	// getColumns reads nonReplColumnList from the first pass. When replOnly
                	// skipped that pass, getColumns imports the view's columns itself to find
                	// ordinals.
                	if(dataCapture.equals(DVWStringPool.get(510))) {
                        VWRC tmpRC;
                        // In this branch the names are undelimited whenever the database is case
                        // sensitive, without the space check made for the first import.
                        if(DDDInformationResource.isCaseSensitive(dbtype)) {
                            tmpRC = importColumns(DB2id.undelimited(CDTableName, quoteStr, quoteStr), DB2id.undelimited(CDTableSchema, quoteStr, quoteStr), true);
                        } else {
                            tmpRC = importColumns(CDTableName, CDTableSchema, true);
                        }
                        if (tmpRC.getCode() != 0) {
                            msgobj.addContext(tmpRC);
                        }
                    } // end of if(dataCapture.equals(...))
                                
                	columns = getColumnList();
                } else {
                    columns = getColumnList();
                    expandColumns(columns);
                }

                for(int i = 0; i < columns.size(); i++ )
                {
                    VWObject tc = (Column)columns.elementAt(i);
                    // Each returned column is stamped with this view's custom value, 256 here, so
                    // its own menus follow the same mode.
                    tc.setCustom(custom);
                    vec.addElement(tc);
                }
            }
            else
            {
                // The clone list is built on demand the first time it is found empty.
                if (getCloneColumnList().isEmpty()) {
                    setupColumnList();
                }
                // With custom 128 the clone columns are expanded and each is stamped with 128
                // before being listed.
                if(custom == 128)
                {
                    expandColumns(cloneColumnList);
                    for(int i = 0; i < cloneColumnList.size(); i++ )
                        ((Column)cloneColumnList.elementAt(i)).setCustom(custom);
                }
                for(int i = 0; i < cloneColumnList.size(); i++ )
                    vec.addElement(cloneColumnList.elementAt(i));
            }
        }
        else
        {
            if(custom != 256)
            {
                // When the scope is an Integer with bit 1 set and the parent denies user access,
                // the listing returns empty with a fresh code.
                if( (scope instanceof Integer) && ((((Integer)scope).intValue() & 1) > 0) && (parentObject != null) ) {
                    if ( !((InfoResource)parentObject).getUserAccess() ) {
                        return msgobj;
                    }
                }
                // Children already held are returned as they are, without querying the data layer.
                if(children != null) {
                    for(int i = 0; i < children.size(); i++)
                        vec.addElement(children.elementAt(i));
                } else {
                    Object obj = null;
                    DDDDIRBase ddObj = (DDDInformationResource)parentObject.getDDDObject();
                    if (ddObj != null) {
                        DDDDataResource dr = new DDDDataResource();
                        // Lists every data resource under the parent's information-resource name
                        // and keeps only those whose view flag is set.
                        msgobj = dr.listFirstIR(ddObj.getName());
                        if(msgobj.getCode() == 0) {
                            if(dr.getViewFlag()) {
                                View tableObj = new View(warehouse, dr);
                                tableObj.setCustom(custom);
                                tableObj.setParentObject(parentObject);
                                vec.addElement(tableObj);
                            }
                            // The loop ends on the first non-zero code from listNext; that code
                            // stays in msgobj until resetIfEndOfList below.
                            while( (msgobj = dr.listNext()).getCode() == 0) {
                                if(dr.getViewFlag()) {
                                    View tableObj = new View(warehouse, dr);
                                    tableObj.setParentObject(parentObject);
                                    tableObj.setCustom(custom);
                                    vec.addElement(tableObj);
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Imports only while viewList is null. getViews runs before getDPViews, so DP
                // records for views already found update those entries instead of adding
                // duplicates.
                if (viewList == null) {
                    String tableName;
                    String qual;
                    if (tableFilterInfo != null) {
                        tableName = tableFilterInfo.getTableName();
                        qual = tableFilterInfo.getQualifier();
                    } else {
                        tableName = "";
                        qual = "";
                    }
                    if ((objectType & 4) != 0) {
                        DDDImportTableNames callable = new DDDImportTableNames(getParentObject().getName(), qual, tableName, this.objectType);
                        VWRC rc = DDDApp.getApp().doCommand(callable);
                        if (rc.getCode() == 0) {
                            getViews(callable.getTableNames());
                        } else {
                            msgobj.addContext(rc);
                            System.out.println("Import Table returns rc = " + rc.getCode());
                        }
                    }
                    if ((objectType & 0x40) != 0) {
                        DDDImportDPTableNames callable = new DDDImportDPTableNames(getParentObject().getName(), qual, tableName, (byte) 4);
                        VWRC rc = DDDApp.getApp().doCommand(callable);
                        if (rc.getCode() == 0) {
                            getDPViews(callable.getDPTableNames());
                        } else if ((objectType & 4) == 0) {
                            msgobj.addContext(rc);
                            System.out.println("Import Table returns rc = " + rc.getCode());
                        }
                    }
                } // end of if(viewList == null) ...
                // If nothing was found, an empty vector is cached so the import is not repeated
                // until setViewList resets it.
                if (viewList != null) {
                    for(int i = 0; i < viewList.size(); i++)
                        vec.addElement((View)viewList.elementAt(i));
                } else {
                    viewList = new Vector<View>();
                }
            }
        }
        msgobj.resetIfEndOfList();
        return msgobj;
    }

    private VWRC importColumns(String tname, String schm, boolean CDT) {
        // Asks for one object of type VIEW with this name and schema; on success, getColumns
        // builds the Column objects and may add errors from its own import to the same rc.
        Vector tables = new Vector();
        VWTableNameData tbl = new VWTableNameData();
        tbl.setTableName(tname);
        tbl.setQualifier(schm);
        tbl.setTypeName("VIEW");
        tbl.setRemarks(comments);
        tables.addElement(tbl);
        DDDImportColumns callable = new DDDImportColumns(parentObject.getName(), tables);
        VWRC rc = DDDApp.getApp().doCommand(callable);
        if (rc.getCode() == 0) {
           	getColumns(callable.getColumnData(), CDT, rc);
        } else {
           	rc.getException();
           	rc.getErrorMessages();
           	System.out.println("DDDImportColumns return with rc = " + rc.getCode());
        }
        return rc;
    }

    public void getViews(Vector toBeProcessed) {
        // An empty input returns at once and leaves viewList as it was, possibly null.
        if(toBeProcessed.size() > 0) {
            if (viewList == null) {
                viewList = new Vector<View>();
            }
            String quoteStr = getDelmStr();
            for(int i = 0; i < toBeProcessed.size(); i++) {
                VWTableNameData data = (VWTableNameData)toBeProcessed.elementAt(i);
                // Only entries whose type name is "view", in any letter case, become View objects;
                // tables and other types are skipped.
                if(!data.getTypeName().equalsIgnoreCase("view")) {
                    continue;
                }
                String viewName, schemaName;
                // On a case-sensitive database, names are uppercased when there is no delimiter (a
                // single space) and passed through DB2id.DB2String when there is one; on other
                // databases they are used unchanged.
                if (DDDInformationResource.isCaseSensitive(DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType()))) {
                    if(quoteStr.equals(" ")) {
                        viewName = data.getTableName().toUpperCase();
                        schemaName = data.getQualifier().toUpperCase();
                    } else {
                        viewName = DB2id.DB2String(data.getTableName(), quoteStr);
                        schemaName = DB2id.DB2String(data.getQualifier(), quoteStr);
                    } // end of else
                } else {
                    viewName = data.getTableName();
                    schemaName = data.getQualifier();
                } // end of else
                // Each imported view is a non-leaf node with custom 256 and shares this
                // container's parent, so its own getChildren takes the column-import path.
                View view = new View(getWarehouse(), viewName);
                view.setCustom(256);
                view.setIsLeaf(false);
                view.setSchema(schemaName);
                 view.setComments(data.getRemarks());
                view.setParentObject(getParentObject());
                viewList.addElement(view);
            }
        }
    }

    public void getDPViews(Vector objs) {
        // Merges DP records into viewList and marks each matching view for replication with its CD
        // table schema, name and prefix.
        if(objs.size() > 0) {
            if (viewList == null) {
                viewList = new Vector<View>();
            }
            String quoteStr = getDelmStr();
            for(int i = 0; i < objs.size(); i++) {
                VWDPTableNameData data = (VWDPTableNameData)objs.elementAt(i);
                // Only records whose getSourceViewQual() is 1 are processed; all others are
                // skipped.
                if(data.getSourceViewQual() != 1) {
                    continue;
                }
                String viewname, schema;
                if (DDDInformationResource.isCaseSensitive(DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType()))) {
                    if(quoteStr.equals(" ")) {
                        // The names are trimmed in every case and then normalised with the same
                        // rules as getViews, so indexOfElement can match views that getViews
                        // already added.
                        viewname = data.getSourceTableName().toUpperCase().trim();
                        schema = data.getSourceTableSchema().toUpperCase().trim();
                    } else {
                        viewname = DB2id.DB2String(data.getSourceTableName().trim(),quoteStr);
                        schema = DB2id.DB2String(data.getSourceTableSchema().trim(),quoteStr);
                    }
                } else {
                    viewname = data.getSourceTableName().trim();
                    schema = data.getSourceTableSchema().trim();
                } // end of else
                View view = (View)indexOfElement(viewList, viewname, schema);
                // A view that appears only in the DP listing is added as replOnly, so its column
                // listing reads only the CD table.
                if(view == null) {
                    view = new View(getWarehouse(), viewname);
                    view.setSchema(schema);
                    view.setCustom(256);
                    view.setIsLeaf(false);
                    view.setParentObject(getParentObject());
                    view.setReplOnly(true);
                    viewList.addElement(view);
                } // end of if
                // Both existing and new views are given capture entry 510 and the CD fields, which
                // is the state applySavedUpdates and getChildren test for.
                view.setDataCapture(DVWStringPool.get(510));
                view.setCDTableSchema(data.getCDTableSchema());
                view.setCDTableName(data.getCDTableName());
                view.setCDPrefixChar(data.getCDPrefixChar());
            }
        }
    }

    private void getColumns(VWResultSetMetaData data, boolean CDT, VWRC rc) {
        // Builds one Column per result column and installs the list with setColumnList. In the CD
        // pass, each name is mapped to a base column and tagged as a before or after image.
        Vector<Column> vec = new Vector<Column>();
        String quoteStr = getDelmStr();
        VWResultSetMetaData data2 = null;
        int maxCnt = data.getColumnCount();
        String colName;
        for(int i = 0; i < maxCnt; i++)
        {
            String viewName ="";
            int dbtype = DDDInformationResource.dbaseTypeFromString(((InfoResource)parentObject).getDatabaseType());
            if (quoteStr.equals(" ")) {
                // Without a delimiter the column name is uppercased; with one it goes through
                // DB2id.DB2String.
                colName = data.getColumnName(i).toUpperCase();
            } else {
                colName = DB2id.DB2String(data.getColumnName(i), quoteStr);
            }
            int origColPosition = 0;
            boolean nullable = false;
            if(CDT)
            {
                // Names that start with string-pool entry 1689 are left out of the CD column list.
                if(colName.startsWith(DVWStringPool.get(1689))) {
                    continue;
                }
                // name of the column without the replication prefix or suffix
                String baseName;
                // A name with the CD prefix is a before image. For example, with prefix "X",
                // "XAMOUNT" gives base "AMOUNT" and is stored as AMOUNT followed by entry 1687.
                // Any other name is an after image, stored with entry 1688 appended.
                if(colName.startsWith(CDPrefixChar)) {
                    baseName = colName.substring(CDPrefixChar.length());
                    colName = baseName + DVWStringPool.get(1687);
                    viewName = "B";
                } else {
                    baseName = colName;
                    colName = baseName + DVWStringPool.get(1688);
                    viewName = "A";
                }
                // Without a list from an earlier pass, the view's own columns are imported once,
                // kept in data2 for the rest of the loop, and searched for the base name; a failed
                // import leaves ordinal 0 and nullable false.
                if(nonReplColumnList == null)
                {
                    if(data2 == null) {
                        VWTableNameData tbl =new VWTableNameData();
                        tbl.setTableName(DB2id.undelimited(name, quoteStr, quoteStr));
                        tbl.setQualifier(DB2id.undelimited(schema, quoteStr, quoteStr));
                        tbl.setTypeName("VIEW");
                        tbl.setRemarks(comments);
                        Vector tables = new Vector();
                        tables.addElement(tbl);
                        DDDImportColumns callable = new DDDImportColumns(parentObject.getName(), tables);
                        VWRC importRC = DDDApp.getApp().doCommand(callable);
                        if (importRC.getCode() == 0) {
                            data2 = callable.getColumnData();
                        } else {
                            rc.addContext(importRC);
                        }
                    }

                    if (data2 != null) {
                        for(int j = 0; j < data2.getColumnCount(); j++)
                        {
                            if(DB2id.DB2String(data2.getColumnName(j), quoteStr).equals(baseName))
                            {
                                origColPosition = data2.getOrdinal(j);
                                nullable = data2.isNullable(j) != 0;
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // With an earlier list, the ordinal comes from getOriginalOrdNo. Nullability
                    // comes from the last column in that list whose name matches the base name.
                    origColPosition = getOriginalOrdNo(baseName);
                    for(int j = 0; j < nonReplColumnList.size(); j++)
                        if(((Column)nonReplColumnList.elementAt(j)).getName().equals(baseName))
                            nullable = ((Column)nonReplColumnList.elementAt(j)).getAllowNulls();
                }
            }         
            else
            {
                // Outside the CD pass, ordinal and nullability come straight from the import; any
                // non-zero isNullable value counts as nullable.
                origColPosition = data.getOrdinal(i);
                nullable = data.isNullable(i) != 0;
            }
            Column newColumn = new Column(getWarehouse(), colName);
            newColumn.setCustom(256);
            newColumn.setParentObject(this);
            newColumn.setTableName(data.getTableName(i));
            newColumn.setShortDesc(data.getRemark(i));
            boolean[] isText = new boolean[1];
            // isText is a one-element array that convertFromSQLSym fills; its value then feeds the
            // native type conversion and setIsText.
            String typeName = DDDAttribute.convertFromSQLSym(new Integer(data.getColumnType(i)).longValue(), isText);
            long len = new Integer(data.getPrecision(i)).longValue();
            String nativeType = DDDDataTypeConversion.convertToNative(typeName, DDDInformationResource.sdbTypeFromString(((InfoResource)parentObject).getDatabaseSubType()),len,isText[0]);
            // seqNum is the 1-based position in this result set (the third column gets 3), while
            // ordinalNo is the column's original position in the view.
            newColumn.setSeqNum(i + 1);
            newColumn.setOrdinalNo(origColPosition);
            newColumn.setDataType(nativeType);
            newColumn.setIsText(isText[0]);
            newColumn.setLength(data.getPrecision(i));
            newColumn.setAllowNulls(nullable);
            newColumn.setScale(data.getScale(i));
            newColumn.setPrecision(data.getPrecision(i));
	        // The A and B marks set earlier decide which replication flag the column gets; columns
	        // outside the CD pass get neither.
	        if(viewName.equals("A")) {
	        	newColumn.setReplAfter(true);	
	        } else if(viewName.equals("B")) {
	        	newColumn.setReplBefore(true);	
	        }
	        // The qualified name joins this view's qualified name and the final column name with a
	        // dot.
	        newColumn.setQualifiedName(getQualifiedName() + "." + colName);
              vec.addElement(newColumn);
        }
        // The list from the view's own columns is kept as a shallow copy, so the CD pass can look
        // up base columns even after the column list changes.
        if(!CDT) {
            nonReplColumnList = (java.util.Vector)vec.clone();
        }
        setColumnList(vec);
    }

    private int getOriginalOrdNo(String colName)
    {
        // Returns the ordinal of the first column with exactly this name, or 0 when none matches;
        // nonReplColumnList must not be null.
        for(int i = 0; i < nonReplColumnList.size(); i++)
        {
            Column col = ((Column)nonReplColumnList.elementAt(i));
            if(col.getName().equals(colName))
                return col.getOrdinalNo();
        }
        return 0;
    }
    
    /**
     * Attempt to find the child objects of this object from the data layer.  Retryable is used as a synchronization object.
     * @return Status object, indicating success or failure
     */
    public CommonContext findChildren(java.util.Vector vec, NavFilterCriteria filterCriteria,
				   Retryable synchObj)
    {
        // Delegates to the filtered getChildren, so a null filter gives the plain child listing.
        CommonContext msgobj = getChildren(vec, filterCriteria, synchObj);
	return msgobj;
    }

    /**
     * Returns array of default icons for this kind of object
     * @return javax.swing.ImageIcon[]
     */
    public javax.swing.ImageIcon[] getDefaultIcons()
    {
        // Returns the shared static array, so any change to it affects every View.
        return icons;
    }

    /**
     * Returns find columns to display in 'choose an object' dialog
     * @return NavCatalogColumn[]
     * @param className - a String holding the name of this class
    */
    public NavCatalogColumn[] getFindColumns(String className)
    {
	return null;
    }

    public NavFilterCriteria[] getPrevFilterCriteria() {
        // Always the same static one-slot array.
        return prevFilterCriteria;
    } //getPrevFilterCriteria

    public static  NavCatalogColumn[]  getBestFindColumns(Object currentObj) {
        return null;
    } // getBestFindColumns

    public VWRC linkColumns() {
        // Attaches every column's attribute to the view in one createAttributes call, then copies
        // back each new dirID by position. An empty list does nothing. A null view record or a
        // null attribute returns -1 before anything is written.
        Vector columnList = getColumnList();
        VWRC rc = new VWRC();
        DDDDataResource ddObj;
        if(columnList.size() > 0) {
            ddObj = (DDDDataResource) getDDDObject();
            if (ddObj == null) {
                rc.setCode(-1);
                return rc;
            }
            Vector attributes = new Vector();
            DDDAttribute attr;
            for(int i = 0; i < columnList.size(); i++) {
                attr = (DDDAttribute)(((Column) columnList.elementAt(i)).getDDDObject());
                if(attr == null) {
                    rc.setCode(-1);
                    return rc;
                }
                attributes.addElement(attr);
            }
            rc = ddObj.createAttributes(attributes);
            if(rc.getCode() != 0) {
                rc.getException();
                rc.getErrorMessages();
                return rc;
            }
            // The attributes vector is read by the same index as columnList, so the two must keep
            // the same order for each dirID to reach the right column.
            oldColumnList.removeAllElements();
            for(int i = 0; i < columnList.size(); i++) {
                VWObject col = (Column) columnList.elementAt(i);
                attr = (DDDAttribute)attributes.elementAt(i);

                col.setDirID(attr.getDIRId());

                // The baseline for the next applySavedUpdates is rebuilt here from the linked
                // attributes.
                VWObject co = new Column(getWarehouse(),attr);
                co.setParentObject(this);
                oldColumnList.addElement(co);
            }
            
        }
        return rc;
    }

    public CommonContext remove() {
        System.out.println("Removing View : " + getName());
        // Deletes the view only when the data layer reports it is not in use; the returned rc is
        // the result of the in-use check.
        VWRC rc = new VWRC();
        DDDDataResource ddObj;
        ddObj = (DDDDataResource) getDDDObject();
        // A throwaway Step that serves only to list the steps using this view in the in-use
        // message.
        Step st = new Step(warehouse, "dummy");

        // Check if the View is used by any Step
        rc = ddObj.isInUse(false);

        if (rc.getCode() != 0) {
           // For code 3154, a message is built from string-pool entries 1752, 1753 and 1754 around
           // the names of the steps that use this view as a target, and nothing is deleted.
           if (rc.getCode() == 3154) {
				java.util.Vector  vctMessage = new java.util.Vector();
				String[] arrParams = new String[1];
				arrParams[0] = getName();
				Vector vctTmp = null;
				vctMessage.addElement(MessageFormat.format(DVWStringPool.get(1752), arrParams));
				vctMessage.addElement("");
				vctMessage.addElement(MessageFormat.format(DVWStringPool.get(1753), arrParams));
				vctTmp = (st.getStepsUsedAsTarget(this)).getVectorContents();
				for(int i2 = 0; i2 < vctTmp.size(); i2++)
					vctMessage.addElement(((Step)vctTmp.elementAt(i2)).getName());
				vctMessage.addElement("");
                vctMessage.addElement(MessageFormat.format(DVWStringPool.get(1754), arrParams));
				rc.setMessageText(vctMessage);
           } else {
                // Any other non-zero code goes to ErrorHandler and is also printed to the console.
                ErrorHandler.handleError(null, rc);
                System.out.println("Error dropping view " + getName() + ", RC = " + rc.getCode());
           }
        } else {
           // After destroying the record, observers receive "DELETE" and are then detached, so
           // this object sends no further notices.
           DDDDataResource.destroyID(getDirID(), true, false);
           setChanged();
           notifyObservers("DELETE");
           clearChanged();
           deleteObservers();
        } 

        return rc;
    }

    public String[] getRelatedObjectTypes() {
	// Step is the only related object type.
	return new String[] { "zallatec.Step" };
    }

    /**
     * Returns a name for each specialized kind of related object associated with this one.
     */
    public String[] getRelatedObjectKeys() {
		// Returns the single key, from string-pool entry 673, that names the one kind of related
		// object.
		return new String[] { DVWStringPool.get(673) };
    }
    
    public ObjectCollection getRelatedObjects(String showRelatedType, String className,
													Retryable synchObj) {
    	// Builds an instance of className through its (Warehouse, String) constructor and uses it
    	// as a Step. The key from entry 672 lists steps that use this view as a source; any other
    	// key lists steps that use it as a target. Any exception prints a stack trace and returns
    	// null.
    	try {
    		Class classObj = Class.forName(className);
    		java.lang.reflect.Constructor c = classObj.getConstructor(new Class[] { warehouseClass != null ? warehouseClass : (warehouseClass = DataResource.loadClass("zallatec.Warehouse")), Class.forName("java.lang.String") });
    		Step st = (Step) c.newInstance(new Object[] { getWarehouse(), "" });
			if (showRelatedType.equals(DVWStringPool.get(672))) {
				return st.getStepsUsedAsSource(this);
			} else {
				return st.getStepsUsedAsTarget(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Returns a name to use in information tabs for the specified related objects.
     */
    public String getShowRelatedTypeForInfoArea() {
    	return DVWStringPool.get(553);
    }

    /**
     * Returns array of NavCatalogColumns to use in presenting the related objects.
     */
    public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface obj, 
            String className) {
    	Object o;
    	// Builds a throwaway instance of className and returns its column layout; any reflection
    	// failure returns null.
    	try { 
    		Class classObj = Class.forName(className);
    		java.lang.reflect.Constructor c = classObj.getConstructor (new Class[] { warehouseClass != null ? warehouseClass : (warehouseClass = DataResource.loadClass("zallatec.Warehouse")), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String"))});
    		o = c.newInstance(new Object[] { getWarehouse(), ""});
    	} catch (Exception e) {
    		return null;
    	}
    	return ((ObjectDataInterface) o).getColumns(null);
    }

    public String[][] getSQLObjectTypes() {
		// Each row pairs a display label with a class name; getFindObjectTypes reads only the
		// labels.
		return new String[][] {
		    { DVWStringPool.get(63), "zallatec.View" },
		    { DVWStringPool.get(71), "zallatec.Column" }
		};
    }

    public String[] getFindObjectTypes() {
        String [][] sqlObjectTypes = getSQLObjectTypes();
		int capacity = sqlObjectTypes.length;

		String [] types = new String[capacity];
        // Copies the first entry of each row, keeping the row order.
        for (int ctr=0; ctr < capacity; ctr++) {
            types[ctr] = sqlObjectTypes[ctr][0];
        }
        return types;
 
    }

    public String[][] getNonSQLObjectTypes() {
	return null;
    }
   
    public LocateObjectStateInterface getLocateObjectStateInterface(Object obj, 
            String className) {
	return null;
    }

    public char getDelimiter() {
	// Returns a single quote as the delimiter character.
	return '\'';
    }
    
    public char getEscCh() {
	return ' ';
    }

	public ContainerColumn[] getCatalogColumns(FilterInterface filt, String className) {
		Object obj;
		// Works like getRelatedObjectColumns but passes the filter's scope to getColumns and
		// returns the result as NavCatalogColumn[].
		try {
			Class classObj = Class.forName(className);
			java.lang.reflect.Constructor c = classObj.getConstructor(new Class[] { warehouseClass != null ? warehouseClass : (warehouseClass = DataResource.loadClass("zallatec.Warehouse")), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")) });
			obj = c.newInstance(new Object[] { getWarehouse(), "" });
		} catch (Exception e) {
    		return null;
		}
		return (NavCatalogColumn[]) ((ObjectDataInterface)obj).getColumns(filt.getScope());
	}

    public CommonContext getTableContents(TableContents tc) {
        // Samples the view's data with one SELECT built from the column names, for example "select
        // A, B from S.V", and hands the result set and the column headings to tc.
        Vector cols = getColumnList();

        VWRC msgobj = new VWRC();

        String sql = "select ";
        for (int i = 0; i < cols.size(); i++) {
            if (i != 0) {
            sql += ", ";
            }
            sql = sql+((Column)cols.elementAt(i)).getName();
        }       
        sql = sql + " from "+getSchema()+"."+getName();
        System.err.println("sql = "+sql);
        
        DDDDIRBase ir = null;
        // The statement runs against the information resource that owns this view, through
        // DDDSQLPipe with its id.
        ir = ((DDDDataResource)getDDDObject()).getInformationResource(msgobj);
        
        VWResultSetMetaData resultSetMetaData = new VWResultSetMetaData();
        VWResultSet resultSet = new VWResultSet();
        System.err.println("ir = "+ir.getName());
        DDDSQLPipe ddSQLPipe = new DDDSQLPipe(ir.getDIRId(), null, sql,false, 200L,true);
        VWRC rc = DDDApp.getApp().doCommand(ddSQLPipe);
        
        // On failure, the empty result set and metadata created above are passed to tc, so it
        // receives no columns; the failing rc is still returned.
        if (rc.getCode() == 0) {
            resultSetMetaData = ddSQLPipe.getResultSetMetaData();
            resultSet = ddSQLPipe.getResultSet();
        }
        System.err.println("rc2 code = "+rc.getCode());
        
        
        ContainerColumn[] columnNames = new ContainerColumn[resultSetMetaData.getColumnCount()];
        for (int i = 0; i < columnNames.length; i++) {
            System.err.println("col type name = "+resultSetMetaData.getColumnType(i)+" "+resultSetMetaData.getColumnTypeName(i));
            // Each heading uses the column label and display size from the metadata and is typed
            // as String.
            columnNames[i] = new ContainerColumn(resultSetMetaData.getColumnLabel(i), stringClass != null ? stringClass : (stringClass = DataResource.loadClass("java.lang.String")), resultSetMetaData.getColumnDisplaySize(i));
        }

        tc.setResultSet(resultSet);
        tc.setColumnNames(columnNames);
        return rc;
    }
    
	public int reorg(DB2UDBTableContext context) {
		return 0; 
	}

    public int  runStatistics(DB2UDBTableContext context) {
        return 0;
    }

    public int  load(DB2UDBTableContext context) {
		return 0;
    }

	public void clearCacheAndUpdate() {
	}

	public Vector getTableColumns() {
		return null;
	}

	public String getDatabaseVersion() {
        return "";
    }

	public Vector getDBSchemaNames() {
		return null;
	}

	public Vector getTablesFromSchema(String schemaName) {
		return null;
	}

	public FileSystem getFileSystem() {
		return null;
	}

	public Vector getTempTablespaces() {
		return null;
	}

	public Vector getTableIndexes() {
		return null;
	}

	public int getPartitionNodeNumber() {
		return -1;
	}
	
	public boolean isPartitioned() {
		return false;
	}
	
	public int getMode() {
		return 1;
	}
	
	public String getSchemaName() {
		// The schema name is this view's schema.
		return getSchema();
	}
	
	public String getTableName() {
		// The table name is this view's name.
		return getName();
	}
}
