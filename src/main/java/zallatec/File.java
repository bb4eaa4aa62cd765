/*
 * Represents one file-based data resource in the warehouse navigator tree. It wraps a
 * DDDDataResource record and keeps the file settings beside it: long description, delimiter, file
 * type, binary flag and first-line-names flag. Constructors and refreshDetails copy those values
 * in from the DDD record. create and applySavedUpdates write them back, creating, destroying or
 * updating Column children by comparing the current column list with the oldColumnList snapshot.
 * getChildren and getChildrenForLocate build File objects row by row from DDD list cursors, for
 * either a plain listing of the parent info resource or a search scoped by the locate folder or
 * object. importFile and getTableContents fetch sample rows by running a DDDViewFile or DDDSQLPipe
 * command through DDDApp.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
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

import elmeria.VWRC;
import elmeria.VWResultSet;
import elmeria.VWResultSetMetaData;

import eltevo.DDDApp;
import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSQLPipe;
import eltevo.DDDSearchCriteria;
import eltevo.DDDStarSchema;
import eltevo.DDDSubject;
import eltevo.DDDViewFile;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;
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
 * Besides data-resource behaviour, the class also serves as the show-related source, the locate
 * provider and the sample-contents provider for file objects, so several interface methods below
 * only return fixed arrays or build helper objects by reflection.
 */
public class File extends DataResource implements RemoveInterface, ShowRelatedInterface, LocateInterfaceVW, DVWStringPoolValues, CommonSampleContentsInterface
{

    //Column definitions for Files folder        (name, type, size)
    private static NavCatalogColumn[] detailColumns =
    {
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when source warehouse shown (name, type, size)
    private static NavCatalogColumn[] detailColumnsWithIR =
    {
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when source warehouse is shown on Warehouse instance
    private static NavCatalogColumn[] detailColumnsWithSource =
    {
        new NavCatalogColumn(DVWStringPool.get(662), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when target warehouse is shown on Warehouse instance
    private static NavCatalogColumn[] detailColumnsWithTarget =
    {
        new NavCatalogColumn(DVWStringPool.get(663), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when Schema name needs to be shown
    private static NavCatalogColumn[] detailColumnsWithSchema =
    {
        new NavCatalogColumn(DVWStringPool.get(664), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when Process name needs to be shown
    private static NavCatalogColumn[] detailColumnsWithProcess =
    {
        new NavCatalogColumn(DVWStringPool.get(665), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    //Column definitions for Files folder when Subject and Process names needs to be shown
    private static NavCatalogColumn[] detailColumnsWithSubject =
    {
        new NavCatalogColumn(DVWStringPool.get(666), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(665), String.class, 15),
        new NavCatalogColumn(DVWStringPool.get(1341), navigator.NavObject.class, 15),
        new NavCatalogColumn(DVWStringPool.get(15), navigator.NavObject.class, 30),
        new NavCatalogColumn(DVWStringPool.get(16), String.class, 70)
    };

    /**
     * One-slot static array handed out by getPrevFilterCriteria; because the array object itself
     * is returned, a value stored in slot 0 by any caller is seen through every File instance, and
     * the slot starts as null.
     */
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

    //image icons
    private static ImageIcon[] icons =
    {
        CCEnvironment.loadImageIcon("images/nvaliaf1.gif"),
        CCEnvironment.loadImageIcon("images/nvaliaf2.gif"),
        ImageRepository.getScaledIcon(270)
    };

    //private member data
    private String longDesc = "";

    /**
     * Copied into the DDD record by setDRFields only when fileType is not 2, and passed to
     * DDDViewFile in importFile; it stays null until loaded from a DDDDataResource or set by
     * setCharDelm.
     */
    private String charDelimiter;

    /**
     * Integer code read from and written to DDDDataResource; setDRFields compares it with 2 to
     * decide whether the delimiter is sent, and importFile and getSimpleCopy pass it on unchanged.
     */
    private int fileType;

    /**
     * Starts as true, so a File built by name only, like the temporary file in importFile, sends
     * true to the DDD record unless setBinaryFlag changes it first.
     */
    private boolean binaryType = true;

    /**
     * Mirrors the DDD first-line-names flag; it is copied to temporary and simple copies and
     * written back in setDRFields.
     */
    private boolean firstLineNames;

    /**
     * Holds the rows from the last successful importFile; a failed import leaves the earlier value
     * in place, and getTableContents reads this field right after calling importFile.
     */
    private VWResultSet resultSet;

    //The help file for Sample Contents (needed for interface)
    private static String SAMPLE_CONTENTS_HELP_FILENAME = "common/commonsamplecontentsdialog";

//constructors
    public File(Warehouse warehouse, String name)
    {
        // The name goes to the superclass first, because the icon setup below calls getIcon and
        // wraps this object, so the base state must already exist.
        super(name);
        this.warehouse = warehouse;
        // With the two entries in detailColumns, this gives 2, which matches the one-argument
        // getDisplayData that fills args[0] and args[1].
        numberOfColumns = detailColumns.length;
        // Because isContainer is false, getChildren(Vector, Retryable) on this instance returns at
        // once unless the flag is changed later.
        isContainer = false;
        // Icon slots 2 and 3 get ModelerTableIcon wrappers here; setParentObject later replaces
        // both slots depending on whether the parent is a Source.
        Icon icon = getIcon(2);
        setCustomIcon(new ModelerTableIcon(icon, this), 2);
        ImageIcon scaledIcon = ImageRepository.getScaledIcon(368, 40, 40);
        setCustomIcon(new ModelerTableIcon(scaledIcon, this), 3);
    }

    public File(Warehouse warehouse, DDDDataResource resource)
    {
        // The name comes from the resource's table name, so every field set by the name
        // constructor, icons included, is in place before the DDD values are copied in.
        this(warehouse, resource.getTableName());
        // This VWRC only receives the status of getLongDescription and is then discarded; a
        // failure there leaves whatever description the call returned.
        VWRC vwrc = new VWRC();
        // getDRFields, in the superclass, fills the common data-resource fields from the record;
        // the lines after it copy only the file-specific settings.
        getDRFields(resource);
        longDesc = resource.getLongDescription(vwrc);
        charDelimiter = resource.getCharDelm();
        fileType = resource.getFileType();
        binaryType = resource.getBinaryFlag();
        firstLineNames = resource.getFirstLineNames();
        // Only data resources that isTargetDR reports as targets get their status refreshed during
        // construction; source files skip that extra DDD call.
        if (isTargetDR())
        {
            refreshStatus();
        }
    }

    public File(Warehouse warehouse, DDDDataResource resource, DDDInformationResource infoResource)
    {
        this(warehouse, resource);

        // The info resource's warehouse flag decides whether a Target or a Source wrapper is
        // built, and setParentObject also picks the icon set from that choice.
        if (infoResource.getisWarehouse())
        {
            setParentObject(new Target(warehouse, infoResource));
        }
        else
        {
            setParentObject(new Source(warehouse, infoResource));
        }
    }

    /**
     * Unlike the named constructor, this one assigns no warehouse, so getWarehouse on such an
     * instance returns whatever the superclass holds until it is set elsewhere.
     */
    public File()
    {
        super("");
        numberOfColumns = detailColumns.length;
        isContainer = false;
        Icon icon = getIcon(2);
        setCustomIcon(new ModelerTableIcon(icon, this), 2);
        ImageIcon scaledIcon = ImageRepository.getScaledIcon(368, 40, 40);
        setCustomIcon(new ModelerTableIcon(scaledIcon, this), 3);
    }

    /**
     * Reloads this file's fields and column list from the DDD store by its dirID; new or
     * disconnected objects have nothing stored yet, so they get an untouched VWRC back.
     */
    public VWRC refreshDetails()
    {
        VWRC vwrc = new VWRC();
        if (isNewObject() || isDisconnected())
        {
            return vwrc;
        }
        // Both column lists are emptied before the reload so setupColumnList does not mix stale
        // columns with the freshly read ones.
        cloneColumnList.removeAllElements();
        oldColumnList.removeAllElements();
        DDDDataResource dddDR = (DDDDataResource) getDDDObject();

        //Retrieve File details.
        dddDR.retrieveId(dirID);
        getDRFields(dddDR);
        longDesc = dddDR.getLongDescription(vwrc);
        charDelimiter = dddDR.getCharDelm();
        fileType = dddDR.getFileType();
        binaryType = dddDR.getBinaryFlag();
        firstLineNames = dddDR.getFirstLineNames();

        // Runs after the DDD fields are copied, so the column list is rebuilt from the reloaded
        // record.
        setupColumnList();

        if (isTargetDR())
        {
            refreshStatus();
        }
        return vwrc;
    }

    /**
     * Copies only the name, the warehouse and the five file settings; the copy gets no parent, DIR
     * id or column list of its own.
     */
    public File getSimpleCopy()
    {
        File copy = new File(getWarehouse(), name);
        copy.setFileType(fileType);
        copy.setCharDelm(charDelimiter);
        copy.setFirstLineNames(firstLineNames);
        copy.setBinaryFlag(binaryType);
        copy.setLongDescription(longDesc);
        return copy;
    }

    public VWResultSet getResultSet()
    {
        return resultSet;
    }

    public String getLongDescription()
    {
        return longDesc;
    }

    public String getCharDelm()
    {
        return charDelimiter;
    }

    public int getFileType()
    {
        return fileType;
    }

    public boolean getBinaryFlag()
    {
        return binaryType;
    }

    public boolean getFirstLineNames()
    {
        return firstLineNames;
    }

    public void setLongDescription(String longDesc)
    {
        this.longDesc = longDesc;
    }

    public void setCharDelm(String charDelimiter)
    {
        this.charDelimiter = charDelimiter;
    }

    public void setFileType(int fileType)
    {
        this.fileType = fileType;
    }

    public void setBinaryFlag(boolean binaryType)
    {
        this.binaryType = binaryType;
    }

    public void setFirstLineNames(boolean firstLineNames)
    {
        this.firstLineNames = firstLineNames;
    }

//getDisplayData
	public void getDisplayData(Object[] args)
	{
		// Two-slot layout used with the default detailColumns: the object itself in slot 0 and its
		// comments, with carriage returns and line feeds removed, in slot 1.
		args[0] = this;
		args[1] = removeCRLF(comments);
	}
	
    /**
     * Fills args in left-to-right order for the scope-dependent layout; the leading slots depend
     * on the scope, and this object and its comments always come last, except for a data resource
     * scope with no locate folder, which uses the superclass layout.
     */
    public void getDisplayData(Object[] args, Object scope)
    {
        int i = 0;
        // A data resource scope that is not tied to a locate folder hands the whole row to the
        // superclass and returns before anything below is written.
        if ((scope instanceof DataResource) && ((VWObject) scope).getLocateAssociatedFolder()==null)
        {
            super.getDisplayData(args);
            return;
        }
        else if (((scope instanceof Source) || (scope instanceof Target)) && ((InfoResource) scope).getLocateAssociatedObject()==null)
        {

            // For a Source or Target scope that has no locate-associated object, the owning info
            // resource goes first, so the row reads parent, file, comments.
            args[i++] = parentObject;
        }
        else if (scope instanceof Process)
        {
            if (((Process)scope).getLocateAssociatedObject()==null) {
                // A Process scope adds the process name only when it has no locate-associated
                // object; otherwise the row starts with the file itself.
                args[i++] = processName;
            }
        }
        else if (scope instanceof Subject)
        {
            // For a Subject scope the subject name is added only without a locate-associated
            // object, while the process name is always added, so the row holds four or three
            // values.
            if (((Subject)scope).getLocateAssociatedObject()==null) {args[i++] = subjectName;}
            args[i++] = processName;
        }

        // Here the comments are written as stored, without the CR/LF removal done by the
        // one-argument version.
        args[i++] = this;
        args[i++] = comments;
    }

//method which does a create in the child DDD object

    /**
     * Performs a create on the underlying DDD objects.
     * @param createType specifies the type of object creation, as defined in DDDDataResource.
     * @return the VWRC object indicating the result of the operation.
     */
    public VWRC create(int createType)
    {
        // The trace opened here must be closed by CommonTrace.exit on every return path, which is
        // why each early return below calls exit first.
        CommonTrace trace = CommonTrace.create(this, " create ");

        // Starts empty and is filled from the parent's DIR id below; it is the object that
        // actually creates the data resource record.
        DDDInformationResource ddIR = new DDDInformationResource();
        VWRC vwrc = new VWRC();

        //if we were disconnected do nothing
        if (isDisconnected())
        {
            // A disconnected object returns the default VWRC unchanged, so callers see the code of
            // a fresh VWRC and nothing is written.
            CommonTrace.exit(trace, vwrc.getCode());
            return vwrc;
        }

        //Without a parent IR the create fails
        if (parentObject != null)
        {
            // The result of retrieveId is not checked, so the create below runs against whatever
            // this lookup loaded.
            ddIR.retrieveId(parentObject.getDirID());

            DDDDataResource ddDR = (DDDDataResource) this.getDDDObject();
            // The DDD object has to hold the quoted name and all file settings before
            // createDataResource, because that call stores what the object holds at that moment.
            vwrc = setDRFields(ddDR);
            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, vwrc.getCode());
                return vwrc;
            }

            //Pass in the createType.
            ddDR.setTypeOfCreation(createType);
            // Both the numeric create type and its string form are kept on this object after they
            // are passed to the DDD record.
            this.createType = createType;
            this.creationType = DDDDataResource.createTypeToString(createType);
            vwrc = ddIR.createDataResource(ddDR);
            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, "DDD wrapper return code: " + vwrc.getCode());
                return vwrc;
            }
            // The new DIR id must be stored before the columns are created, because linkColumns
            // reads getDDDObject and attaches attributes to that record.
            setDirID(ddDR.getDIRId());

            this.dddObject = this.getDDDObject();

            //Now that we have the dirID of the File, go ahead and create the columns...
            Column column;
            Vector cols = getColumnList();
            for (int i = 0; i < cols.size(); i++)
            {
                column = (Column) cols.elementAt(i);
                // Sequence numbers are 1-based in list order: a file with columns A, B and C gives
                // them 1, 2 and 3.
                column.setSeqNum(i + 1); //Set the seq # to match the order of the DML for the file.

                // Columns are created one by one; the first failure returns at once, leaving the
                // file record and any earlier columns already created.
                vwrc = column.create();

                if (vwrc.getCode() != 0)
                {
                    CommonTrace.exit(trace, " Error in creating column " + i + vwrc.getCode());
                    return vwrc;
                }
            }

            //Now that we have force created the columns, link them to the file.
            if (!cols.isEmpty())
            {
                // All new columns are attached to the record in one createAttributes call; a file
                // with no columns skips it, and its oldColumnList is not rebuilt here.
                vwrc = linkColumns();
                if (vwrc.getCode() != 0)
                {
                    CommonTrace.exit(trace, "Error in linking column to DR " + vwrc.getCode());
                    return vwrc;
                }
            }

        }
        else
        {
            // Code 1 marks the missing parent; no DDD call has been made at this point.
            vwrc.setCode(1);
            CommonTrace.exit(trace, "Error... no IR");
            return vwrc;
        }

        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

    /**
     * Writes this file's pending edits to the DDD store: a file with no DIR id is created, and an
     * existing one gets its fields, added, removed and changed columns, and finally its own record
     * updated.
     */
    public VWRC applySavedUpdates()
    {
        Column column;
        VWRC vwrc;

        // This trace is opened with new CommonTrace, and each return path closes it with
        // CommonTrace.exit.
        CommonTrace trace = new CommonTrace(this, " applySavedUpdates ");
        //If this is a new file, create it, else update it
        if (dirID == null)
        {
            vwrc = create();
            if (vwrc.hasError())
            {
                CommonTrace.exit(trace, " Error on File create.  File name " + name + "   Error " + vwrc.getCode());
                return vwrc;
            }
            else
            {
                CommonTrace.exit(trace, vwrc.getCode());
                return vwrc;
            }
        }

        //This is a File update.  Apply the changes
        DDDDataResource ddFile = (DDDDataResource) this.getDDDObject();

        // The file fields are pushed into the DDD object before any column work, so a failure here
        // returns before any column is created or destroyed.
        vwrc = setDRFields(ddFile);
        if (vwrc.getCode() != 0)
        {
            CommonTrace.exit(trace, vwrc.getCode());
            return vwrc;
        }

        //Renumber the columns in list order.
        Vector cols = getColumnList();
        // Renumbering first means new and updated columns both carry their current list position
        // when they are written.
        for (int i = 0; i < cols.size(); i++)
        {
            column = (Column) cols.elementAt(i);
            column.setSeqNum(i + 1); //Set the seq # to match the order of the DML for the file.
        }

        //Add the new columns
        Vector addColsVector = Column.vectorSubtract(cols, oldColumnList);

        //Destroy the deleted columns
        Vector deleteColsVector = Column.vectorSubtract(oldColumnList, cols);

        //Columns to update
        Vector intersectCols = Column.vectorIntersect(cols, oldColumnList);
        // Holds the members of cols that Column.vectorIntersect did not match against the old
        // snapshot; new objects are then taken out below, so only stored columns are updated.
        Vector updateColsVector = Column.vectorSubtract(cols, intersectCols);

        //Skip columns that are new objects
        for (int i = updateColsVector.size() - 1; i >= 0; i--)
        {
            column = (Column) updateColsVector.elementAt(i);
            if (column.isNewObject())
                updateColsVector.removeElement(column);
        }

        //We must delete the columns first
        for (int i = 0; i < deleteColsVector.size(); i++)
        {
            column = (Column) deleteColsVector.elementAt(i);
            vwrc = column.destroy();
        }

        //  Now force create the new columns.
        for (int i = 0; i < addColsVector.size(); i++)
        {
            column = (Column) addColsVector.elementAt(i);
            // The create result is ignored here; success is judged from the createAttribute call
            // that follows, which attaches the attribute to this file's record.
            column.create();//Force create the column.

            //Attach column to DR.
            vwrc = ddFile.createAttribute((DDDAttribute) column.getDDDObject(), false);
            if (vwrc.getCode() != 0)
                CommonTrace.write(trace, " createAttribute returns rc = " + vwrc.getCode());
            // The column takes the DIR id of its DDD attribute so that later updates and deletes
            // can address the stored column.
            column.setDirID(((DDDAttribute) column.getDDDObject()).getDIRId());
        }

        //Finally, update matching columns
        for (int i = 0; i < updateColsVector.size(); i++)
        {
            column = (Column) updateColsVector.elementAt(i);
            // A column without a DIR id has no stored record to update, so it is skipped.
            if (column.getDirID() != null)
            {
                vwrc = column.update();
                if (vwrc.getCode() != 0)
                {
                    CommonTrace.write(trace, " Column update returned rc = " + vwrc.getCode());
                }
            }
        }

        // vwrc holds whatever ran last: the last column update, else the last createAttribute,
        // else the last destroy, else setDRFields. With no column changes it is the setDRFields
        // result, so a clean file goes on to ddFile.update.
        if (vwrc.getCode() == 0)
        {
            vwrc = ddFile.update();
        }
        // The snapshot is rebuilt only on success; after a failure the old list is kept, so the
        // next call compares against the state before this attempt.
        if (vwrc.getCode() == 0)
        {
            //Reset the oldColumnsVector
            this.oldColumnList.removeAllElements();
            for (int i = 0; i < cols.size(); i++)
            {
                column = (Column) cols.elementAt(i);
                DDDAttribute attrib = (DDDAttribute) column.getDDDObject();
                // Fresh Column objects are built from the DDD attributes so the snapshot does not
                // share objects with the editable list, and later edits to cols show up as
                // differences.
                VWObject cloneCol = new Column(getWarehouse(), attrib);
                cloneCol.setParentObject(this);
                oldColumnList.addElement(cloneCol);
            }

        }
        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

    /**
     * Returns the shared static array itself, so changing an element would change the layout for
     * every File.
     */
    public ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    /**
     * Chooses the column layout that getDisplayData(args, scope) fills. Source and Target are
     * tested before the generic data-resource case, and a Subject that has a locate-associated
     * object falls back to the process layout rather than the default.
     */
    public ContainerColumn[] getDetailColumns(Object scope)
    {

        if (scope instanceof Source)
        {
            if (((InfoResource) scope).getLocateAssociatedObject()==null)
            {
                return detailColumnsWithSource;
            }
            else
            {
                return detailColumns;
            }
        }
        else if (scope instanceof Target)
        {
            if (((InfoResource) scope).getLocateAssociatedObject()==null)
            {
                return detailColumnsWithTarget;
            }
            else
            {
                return detailColumns;
            }
        }
        else if ((scope instanceof DataResource) && ((VWObject) scope).getLocateAssociatedFolder()==null)
        {
            return super.getDetailColumns();
        }
        else if (scope instanceof Process)
        {
            if (((Process)scope).getLocateAssociatedObject() == null)
            {
                return detailColumnsWithProcess;
            }
            else
            {
              return detailColumns;
            }
        }
        else if (scope instanceof Subject)
        {
            if (((Subject)scope).getLocateAssociatedObject() == null)
            {
                return detailColumnsWithSubject;
            }
            else
            {
              return detailColumnsWithProcess;
            }
        }
        else
            return detailColumns;
    }

    /**
     * Builds the context menu from the parent's user access and the bits in custom. Bit 4 forces
     * access on; bit 1 cuts the menu down to properties; bit 2 swaps Remove for ModelerDeleteObj,
     * and bit 8 then drops it. With custom 0 and access, nine entries result: move, copy,
     * separator, remove, separator, sample contents, separator, show related, properties.
     */
    public synchronized NavAction[] getPopupActions()
    {
        Vector vector = new Vector();

        // Requires parentObject to be a non-null InfoResource; any other parent fails this cast
        // before a menu is built.
        boolean userAccess = ((InfoResource) parentObject).getUserAccess();

        //Let overrideAccess override user access
        if ((custom & 4) > 0)
        {
            userAccess = true;
        }

		// With bit 1 set, only the properties action can appear, and without access the returned
		// array is empty.
		if ((custom & 1) == 0)
		{
			if(userAccess)
            {
                vector.addElement(new TableMoveAction(DVWStringPool.get(123)));
                vector.addElement(new TableCopyAction(DVWStringPool.get(96)));
                vector.addElement(new NavAction());
                // With custom 10 (bits 2 and 8) and access, neither delete action nor its
                // separator is added, which leaves seven entries.
                if ((custom & 2) > 0) {
                    if ((custom & 8) == 0) {
                        vector.addElement(new ModelerDeleteObj( DVWStringPool.get(98)) );
                        vector.addElement(new NavAction());
                    }
                }
                else
                {
                    vector.addElement(new Remove(DVWStringPool.get(98)) );
                    vector.addElement(new NavAction());
                }
                vector.addElement(new SampleContents( NavStringPool.get(335), SAMPLE_CONTENTS_HELP_FILENAME));
                vector.addElement(new NavAction());

            }

            // Show related is the one entry added whatever the user access, as long as bit 1 is
            // clear.
            vector.addElement(new ShowRelatedVW( DVWStringPool.get(93)));

            if(userAccess)
            {
                ObjectAction action = new FilePropertiesAction(DVWStringPool.get(101), 0, null);
                // Marking the properties action as default makes it the action the navigator runs
                // by default.
                action.setDefault(true);
                vector.addElement(action);
            }
        }
        else
        {
            if(userAccess)
            {
                ObjectAction action = new FilePropertiesAction(DVWStringPool.get(101), 0, null);
                action.setDefault(true);
                vector.addElement(action);
            }
        }

        // Copies the Vector into a typed array, keeping the order in which the actions were added.
        NavAction navaction[] = new NavAction[vector.size()];
        for (int i = 0; i < navaction.length; i++)
        {
            navaction[i] = (NavAction) vector.elementAt(i);
        }
        return navaction;
    }

    /**
     * Trims both names and joins them with a leading space: real IR name "SRC " and file name "
     * F1" give " SRC - F1". parentObject must be an InfoResource.
     */
    public String getNameForInfoArea()
    {
        // use real IR name here
        return " " + ((InfoResource) parentObject).getRealName().trim() + " - " + getName().trim();
    }

    //Use full name for info area & title bar
    public String getFullName()
    {
        // The title bar and info area therefore show the same IR-qualified text.
        return getNameForInfoArea();
    }

//method which gets the children of the object
    public CommonContext getChildren(Vector list, NavFilterCriteria navFilterCriteria, Retryable retryable)
    {

        // Non-null criteria mean a locate search; null means a plain listing of the parent info
        // resource.
        if (navFilterCriteria != null)
        {
            return getChildrenForLocate(list, navFilterCriteria, retryable);
        }
        else
        {
            return getChildren(list, retryable);
        }
    }

    public CommonContext getChildrenForLocate(Vector list, NavFilterCriteria navcriteria, Retryable retry)
    {

        // Converts the navigator filter into DDD search criteria, runs the finder that matches the
        // locate scope, and appends one new File per returned row to list. The scope comes from
        // assocFolder when it is set, otherwise from assocObject.
        CommonTrace trace = new CommonTrace(this, " getChildrenForLocate ");
        VWRC vwrc = new VWRC();
        Vector locateCriteria = new Vector();
        DDDSearchCriteria ddsc = new DDDSearchCriteria();
        NavFilterCriterion crit;

        CommonTrace.write(trace, " Start Locating.... = " + navcriteria.numberOfCriteria());

        // Each criterion gets its own DDDSearchCriteria, so every entry in locateCriteria is a
        // separate object.
        for (int i = 0; i < navcriteria.numberOfCriteria(); i++)
        {
            ddsc = new DDDSearchCriteria();
            crit = navcriteria.getFilterCriterion(i);

            //Check for any incomplete criteria added by the user.
            //If so bypass those.
            if ((crit.getColumn().getName().equals("")) ||
                (crit.getOp().equals("")) ||
                (!(crit.getOp().equals("IS NULL") ||
                   (crit.getOp().equals("IS NOT NULL")) ||
                   (!crit.getValue().equals("")))))
            {
                // A criterion is skipped when the column or operator is empty, or when the value
                // is empty and the operator is neither IS NULL nor IS NOT NULL: "=" with "" is
                // dropped, while IS NULL with "" is kept.
                continue;
            }

            ddsc.setAttributeName(DataResource.XlateToDDDTerm(crit.getColumn().getName()));
            ddsc.setOperatorExp(crit.getOp());
            // A value that setComparisionValue rejects leaves that criterion out without any
            // message; vwrc is overwritten by the finder call further down.
            vwrc = ddsc.setComparisionValue(crit.getValue());
            if (vwrc.getCode() == 0)
            {
                locateCriteria.addElement(ddsc);
                CommonTrace.write(trace, "-- Attr name = " + DataResource.XlateToDDDTerm(crit.getColumn().getName()));
                CommonTrace.write(trace, "-- Operator  = " + crit.getOp());
                CommonTrace.write(trace, "-- Value = " + crit.getValue());
            }
        }

        // Works as a cursor: each listFirst or listNext loads the next row into this object, so
        // each File must be built from it before the cursor moves on.
        DDDDataResource ddDR = new DDDDataResource();
        if (assocFolder != null)
        {
            if (assocFolder instanceof ObjectCollection_VW)
            {
                // The folder's class-name string selects the search variant; only the names tested
                // below are handled, and any other folder lists nothing.
                String t = new String(assocFolder.getClassName());
                if (t.equals("zallatec.Table") || t.equals("zallatec.File") || t.equals("zallatec.View"))
                { // Scope: a Tables, Files or Views folder

                    // Overwrites the assocObject field with the folder's parent, so the field
                    // changes as a side effect of this search.
                    assocObject = assocFolder.getParentObject();
                    DDDInformationResource ddIR = (DDDInformationResource) ((InfoResource) assocObject).getDDDObject();
                    DDDInformationResource retIR = new DDDInformationResource();

                    if (assocObject instanceof Source)
                    {
                        CommonTrace.write(trace, "File - from Source Tables, Files, Views folder");
                        // Sources and targets use different DDD finders; both receive the parent's
                        // DDD info resource, which limits the search to it.
                        vwrc = ddDR.listFirstByFindInfoSIR(
                            locateCriteria,
                            navcriteria.isAndOperator(),
                            false,
                            retIR,
                            ddIR,
                            false,
                            true,
                            false);
                    }
                    else
                    {
                        CommonTrace.write(trace, "File - from Target (Tables) folder");
                        vwrc = ddDR.listFirstByFindInfoTIRF(
                            locateCriteria,
                            navcriteria.isAndOperator(),
                            false,
                            retIR,
                            ddIR,
                            true,
                            false);
                    }
                    // A non-zero code from the first fetch ends the search; it goes through
                    // resetIfEndOfList, as on the normal exit, before it is returned.
                    if (vwrc.getCode() != 0)
                    {
                        CommonTrace.exit(trace, "dr.ListFirstByFindInfoSIR(), return = " + vwrc.getCode());
                        vwrc.resetIfEndOfList();
                        return (vwrc);
                    }

                    // Data resources that are not file types are skipped, but the cursor still
                    // moves past them.
                    if (DataResource.isFileType(ddDR, ddIR))
                    {
                        File file = new File(warehouse, ddDR);
                        file.setParentObject((InfoResource) assocObject);
                        list.addElement(file);
                    }
                    // The loop stops at the first non-zero code from listNextByFindInfo; that code
                    // is not stored in vwrc.
                    while (ddDR.listNextByFindInfo(retIR).getCode() == 0)
                    {
                        //Now verify this is a File type.
                        if (DataResource.isFileType(ddDR, ddIR))
                        {
                            File file = new File(warehouse, ddDR);
                            file.setParentObject((InfoResource) assocObject);
                            list.addElement(file);
                        }
                    }
                }

                else if (t.equals("zallatec.Source") ||
                         t.equals("zallatec.Target"))
                { // info resources folder
                    // Here no info resource is passed, so the search covers every source or every
                    // target, and each row's own info resource is returned in retIR.
                    DDDInformationResource retIR = new DDDInformationResource();

                    if (t.equals("zallatec.Source"))
                    {
                        CommonTrace.write(trace, "File - from Sources folder");
                        vwrc = ddDR.listFirstByFindInfoSIR(
                            locateCriteria,
                            navcriteria.isAndOperator(),
                            false,
                            retIR,
                            null,
                            false,
                            true,
                            false);
                    }
                    else
                    {
                        CommonTrace.write(trace, "File - from Targets folder");
                        vwrc = ddDR.listFirstByFindInfoTIRF(
                            locateCriteria,
                            navcriteria.isAndOperator(),
                            false,
                            retIR,
                            null,
                            true,
                            false);
                    }

                    if (vwrc.getCode() != 0)
                    {
                        CommonTrace.exit(trace, "dr.ListFirstByFindInfoSIR(), return = " + vwrc.getCode());
                        vwrc.resetIfEndOfList();
                        return (vwrc);
                    }

                    // Rows from this branch are not passed through isFileType, and each File gets
                    // a new Source or Target wrapper built from the row's info resource.
                    File file = new File(warehouse, ddDR);

                    if (t.equals("zallatec.Source"))
                        file.setParentObject(new Source(warehouse, retIR));
                    else
                        file.setParentObject(new Target(warehouse, retIR));
                    // The info resource name is stored on each File as well as the parent wrapper,
                    // so display columns can show it.
                    file.setIRName(retIR.getName());
                    list.addElement(file);

                    while (ddDR.listNextByFindInfo(retIR).getCode() == 0)
                    {
                        file = new File(warehouse, ddDR);
                        if (t.equals("zallatec.Source"))
                            file.setParentObject(new Source(warehouse, retIR));
                        else
                            file.setParentObject(new Target(warehouse, retIR));
                        file.setIRName(retIR.getName());
                        list.addElement(file);
                    }
                }
                else if (t.equals("zallatec.Subject"))
                {
                    // The subject-wide finder also returns each row's process in retProcess, which
                    // is used for the process and subject name columns.
                    DDDInformationResource retIR = new DDDInformationResource();
                    DDDProcess retProcess = new DDDProcess();

                    CommonTrace.write(trace, "File - from Subjects folder");
                    vwrc = ddDR.listFirstByFindInfoSubject(
                        locateCriteria,
                        navcriteria.isAndOperator(),
                        false,
                        retIR,
                        retProcess,
                        null,
                        false,
                        true,
                        false);

                    // This branch uses hasError rather than a non-zero code, unlike the other
                    // finder checks.
                    if (vwrc.hasError())
                    {
                        CommonTrace.exit(trace, "dr.ListFirstByFindInfoSubject(), return = " + vwrc.getCode());
                        vwrc.resetIfEndOfList();
                        return (vwrc);
                    }

                    File file = new File(warehouse, ddDR);
                    file.setProcessName(retProcess.getName());

                    VWRC vwrc2 = new VWRC();
                    DDDSubject retSubject = new DDDSubject();
                    // The subject name comes from a second lookup by process DIR id; if it fails,
                    // the File simply has no subject name.
                    vwrc2 = retSubject.listFirstByProcess(retProcess.getDIRId());
                    if (!vwrc2.hasError())
                        file.setSubjectName(retSubject.getName());

                    // The warehouse flag of the row's info resource decides whether the parent
                    // wrapper is a Source or a Target.
                    if (!retIR.getisWarehouse())
                        file.setParentObject(new Source(warehouse, retIR));
                    else
                        file.setParentObject(new Target(warehouse, retIR));
                    file.setIRName(retIR.getName());
                    list.addElement(file);

                    // The next-row call refills both retProcess and retIR, so the names used below
                    // belong to the current row.
                    while (ddDR.listNextByFindInfoRetProcess(retProcess, retIR).getCode() == 0)
                    {
                        file = new File(warehouse, ddDR);
                        file.setProcessName(retProcess.getName());

                        // A new DDDSubject for each row keeps a failed lookup from leaving the
                        // previous row's subject name behind.
                        retSubject = new DDDSubject();
                        vwrc2 = retSubject.listFirstByProcess(retProcess.getDIRId());
                        if (!vwrc2.hasError())
                            file.setSubjectName(retSubject.getName());

                        if (!retIR.getisWarehouse())
                            file.setParentObject(new Source(warehouse, retIR));
                        else
                            file.setParentObject(new Target(warehouse, retIR));
                        file.setIRName(retIR.getName());
                        list.addElement(file);
                    }
                }
                else if (t.equals("zallatec.Process"))
                {
                    // The Processes folder's parent must be a subject; its DDD object limits the
                    // search to that subject, and no subject name is set on the results.
                    assocObject = assocFolder.getParentObject();
                    DDDSubject ddSubject = (DDDSubject) assocObject.getDDDObject();
                    DDDInformationResource retIR = new DDDInformationResource();
                    DDDProcess retProcess = new DDDProcess();

                    CommonTrace.write(trace, "File - from Processes folder");
                    vwrc = ddDR.listFirstByFindInfoSubject(
                        locateCriteria,
                        navcriteria.isAndOperator(),
                        false,
                        retIR,
                        retProcess,
                        ddSubject,
                        false,
                        true,
                        false);

                    if (vwrc.getCode() != 0)
                    {
                        CommonTrace.exit(trace, "dr.ListFirstByFindInfoSubject(), return = " + vwrc.getCode());
                        vwrc.resetIfEndOfList();
                        return (vwrc);
                    }

                    File file = new File(warehouse, ddDR);
                    file.setProcessName(retProcess.getName());

                    if (!retIR.getisWarehouse())
                        file.setParentObject(new Source(warehouse, retIR));
                    else
                        file.setParentObject(new Target(warehouse, retIR));
                    file.setIRName(retIR.getName());
                    list.addElement(file);

                    while (ddDR.listNextByFindInfoRetProcess(retProcess, retIR).getCode() == 0)
                    {
                        file = new File(warehouse, ddDR);
                        file.setProcessName(retProcess.getName());

                        if (!retIR.getisWarehouse())
                            file.setParentObject(new Source(warehouse, retIR));
                        else
                            file.setParentObject(new Target(warehouse, retIR));
                        file.setIRName(retIR.getName());
                        list.addElement(file);
                    }
                }

                else if (t.equals("zallatec.StarSchema"))
                { // star schema folder
                    // With no schema passed, the finder searches all star schemas and returns each
                    // row's schema and info resource.
                    DDDInformationResource retIR = new DDDInformationResource();
                    DDDStarSchema retSchema = new DDDStarSchema();

                    CommonTrace.write(trace, "File - from Schemas folder");
                    vwrc = ddDR.listFirstByFindInfoStarSchema(
                        locateCriteria,
                        navcriteria.isAndOperator(),
                        false,
                        retSchema,
                        null,
                        retIR);

                    if (vwrc.getCode() != 0)
                    {
                        CommonTrace.exit(trace, "dr.ListFirstByFindInfoStarSchema(), return = " + vwrc.getCode());
                        vwrc.resetIfEndOfList();
                        return (vwrc);
                    }

                    File file = new File(warehouse, ddDR);
                    if (!retIR.getisWarehouse())
                        file.setParentObject(new Source(warehouse, retIR));
                    else
                        file.setParentObject(new Target(warehouse, retIR));
                    file.setIRName(retIR.getName());
                    list.addElement(file);

                    while (ddDR.listNextByFindInfoRetStar(retSchema, retIR).getCode() == 0)
                    {
                        file = new File(warehouse, ddDR);
                        if (!retIR.getisWarehouse())
                            file.setParentObject(new Source(warehouse, retIR));
                        else
                            file.setParentObject(new Target(warehouse, retIR));
                        file.setIRName(retIR.getName());
                        list.addElement(file);
                    }
                }
            } //End of if assocFolder instanceof ObjectCollection
        }
        else if (assocObject instanceof InfoResource)
        {
            // Scoped to one info resource instance: the same finders as the folder case, with
            // matches again checked by isFileType against that resource.
            DDDInformationResource ddIR = (DDDInformationResource) ((InfoResource) assocObject).getDDDObject();
            DDDInformationResource retIR = new DDDInformationResource();

            if (assocObject instanceof Source)
            {
                CommonTrace.write(trace, "File - from Source instance");
                vwrc = ddDR.listFirstByFindInfoSIR(
                    locateCriteria,
                    navcriteria.isAndOperator(),
                    false,
                    retIR,
                    ddIR,
                    false,
                    true,
                    false);
            }
            else
            {
                CommonTrace.write(trace, "File - from Target instance");
                vwrc = ddDR.listFirstByFindInfoTIRF(
                    locateCriteria,
                    navcriteria.isAndOperator(),
                    false,
                    retIR,
                    ddIR,
                    true,
                    false);
            }
            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, "dr.ListFirstByFindInfoSIR(), return = " + vwrc.getCode());
                vwrc.resetIfEndOfList();
                return (vwrc);
            }

            //Now verify this is a File type....
            if (DataResource.isFileType(ddDR, ddIR))
            {
                File file = new File(warehouse, ddDR);
                file.setParentObject((InfoResource) assocObject);
                list.addElement(file);
            }
            while (ddDR.listNextByFindInfo(retIR).getCode() == 0)
            {
                if (DataResource.isFileType(ddDR, ddIR))
                {
                    File file = new File(warehouse, ddDR);
                    file.setParentObject((InfoResource) assocObject);
                    list.addElement(file);
                }
            }
        }
        else if (assocObject instanceof Subject)
        {
            // Scoped to one subject instance; only the process name is set on each result.
            DDDSubject ddSub = (DDDSubject) assocObject.getDDDObject();
            DDDInformationResource retIR = new DDDInformationResource();
            DDDProcess retProcess = new DDDProcess();

            CommonTrace.write(trace, "File - from Subject instance");
            vwrc = ddDR.listFirstByFindInfoSubject(
                locateCriteria,
                navcriteria.isAndOperator(),
                false,
                retIR,
                retProcess,
                ddSub,
                false,
                true,
                false);

            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, "dr.ListFirstByFindInfoSubject(), return = " + vwrc.getCode());
                vwrc.resetIfEndOfList();
                return (vwrc);
            }

            File file = new File(warehouse, ddDR);
            file.setProcessName(retProcess.getName());

            if (!retIR.getisWarehouse())
                file.setParentObject(new Source(warehouse, retIR));
            else
                file.setParentObject(new Target(warehouse, retIR));
            file.setIRName(retIR.getName());
            list.addElement(file);

            while (ddDR.listNextByFindInfoRetProcess(retProcess, retIR).getCode() == 0)
            {
                file = new File(warehouse, ddDR);
                file.setProcessName(retProcess.getName());

                if (!retIR.getisWarehouse())
                    file.setParentObject(new Source(warehouse, retIR));
                else
                    file.setParentObject(new Target(warehouse, retIR));
                file.setIRName(retIR.getName());
                list.addElement(file);
            }
        }
        else if (assocObject instanceof Process)
        {
            // Scoped to one process instance through listFirstByFindInfoProcess, with later rows
            // read through the same RetProcess cursor call as the subject searches.
            DDDProcess ddProcess = (DDDProcess) assocObject.getDDDObject();
            DDDInformationResource retIR = new DDDInformationResource();
            DDDProcess retProcess = new DDDProcess();

            CommonTrace.write(trace, "File - from Process instance");
            vwrc = ddDR.listFirstByFindInfoProcess(
                locateCriteria,
                navcriteria.isAndOperator(),
                false,
                retIR,
                retProcess,
                ddProcess,
                false,
                true,
                false);

            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, "dr.ListFirstByFindInfoProcess(), return = " + vwrc.getCode());
                vwrc.resetIfEndOfList();
                return (vwrc);
            }

            File file = new File(warehouse, ddDR);
            if (!retIR.getisWarehouse())
                file.setParentObject(new Source(warehouse, retIR));
            else
                file.setParentObject(new Target(warehouse, retIR));
            file.setIRName(retIR.getName());
            list.addElement(file);

            while (ddDR.listNextByFindInfoRetProcess(retProcess, retIR).getCode() == 0)
            {
                file = new File(warehouse, ddDR);
                if (!retIR.getisWarehouse())
                    file.setParentObject(new Source(warehouse, retIR));
                else
                    file.setParentObject(new Target(warehouse, retIR));
                file.setIRName(retIR.getName());
                list.addElement(file);
            }

        }
        else if (assocObject instanceof StarSchema)
        {

            // Scoped to one star schema instance; the schema's DDD object is passed where the
            // folder search passes null.
            DDDStarSchema ddStar = (DDDStarSchema) assocObject.getDDDObject();
            DDDInformationResource retIR = new DDDInformationResource();
            DDDStarSchema retSchema = new DDDStarSchema();

            CommonTrace.write(trace, "File - from Schema instance");
            vwrc = ddDR.listFirstByFindInfoStarSchema(
                locateCriteria,
                navcriteria.isAndOperator(),
                false,
                retSchema,
                ddStar,
                retIR);

            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, "dr.ListFirstByFindInfoStarSchema(), return = " + vwrc.getCode());
                vwrc.resetIfEndOfList();
                return (vwrc);
            }

            File file = new File(warehouse, ddDR);
            if (!retIR.getisWarehouse())
                file.setParentObject(new Source(warehouse, retIR));
            else
                file.setParentObject(new Target(warehouse, retIR));
            file.setIRName(retIR.getName());
            list.addElement(file);

            while (ddDR.listNextByFindInfoRetStar(retSchema, retIR).getCode() == 0)
            {
                file = new File(warehouse, ddDR);
                if (!retIR.getisWarehouse())
                    file.setParentObject(new Source(warehouse, retIR));
                else
                    file.setParentObject(new Target(warehouse, retIR));
                file.setIRName(retIR.getName());
                list.addElement(file);
            }

        }
        else
        {
            // unknown scope, nothing is listed
            CommonTrace.write(trace, "File - unknown scope");
        }
        // resetIfEndOfList is applied to whatever vwrc holds at this point before it is returned
        // to the navigator.
        vwrc.resetIfEndOfList();
        CommonTrace.exit(trace, vwrc.getCode());
        return (vwrc);
    }

//method to get the children of the object
    public CommonContext getChildren(Vector list, Retryable retryable)
    {

        // Plain listing: appends the cached children, or else every data resource of the parent
        // info resource that isFileType accepts, building one File per cursor row.
        CommonTrace trace = new CommonTrace(this, " getChildren ");
        VWRC vwrc = new VWRC();

        //if we're not a container, just return;
        if (!isContainer || (custom == 256))
        {
            CommonTrace.exit(trace, vwrc.getCode());
            return vwrc;
        }

        if (scope instanceof Integer)
        {
            // An Integer scope with bit 1 set asks for access checking, so a parent without user
            // access yields an empty list.
            if (((((Integer) scope).intValue()) & 1) > 0)
            { //dont return children if there's no access
                if ((parentObject != null) && !((InfoResource) parentObject).getUserAccess())
                {
                    CommonTrace.exit(trace, vwrc.getCode());
                    return vwrc;
                }
            }
        }

        //we're a container, if we already have children return them
        if (children != null)
        {
            // Cached children are copied into list in order, and no DDD call is made.
            for (int i = 0; i < children.size(); i++)
            {
                list.addElement(children.elementAt(i));
            }
        }
        else
        {
            CommonTrace.write(trace, "-- getting vw info resources (sources&targets) --");
            InfoResource ir = null;

            // parentObject must be non-null here, because its name is read for the trace before
            // any check.
            CommonTrace.write(trace, "Parent object is " + parentObject + " name " + parentObject.getName());

            //create a DDD IR object
            DDDInformationResource dddIR = (DDDInformationResource) parentObject.getDDDObject();
            if (dddIR != null)
            {
                CommonTrace.write(trace, "-- getting vw data resources (Files) --");
                DDDDataResource dddDR = new DDDDataResource();
                // Lists data resources by the info resource's name, not its DIR id.
                vwrc = dddDR.listFirstIR(dddIR.getName());

                if (vwrc.getCode() == 0)
                {
                    //Now verify this is a File type..
                    if (DataResource.isFileType(dddDR, dddIR))
                    {
                        File file = new File(warehouse, dddDR);
                        file.setParentObject(parentObject);
                        list.addElement(file);
                    }
                    // vwrc takes each listNext result, so the loop ends with the end-of-list code,
                    // which is reset below.
                    while ((vwrc = dddDR.listNext()).getCode() == 0)
                    {
                        //Now verify this is a File type...
                        if (DataResource.isFileType(dddDR, dddIR))
                        {
                            File file = new File(warehouse, dddDR);
                            file.setParentObject(parentObject);
                            list.addElement(file);
                        }
                    }
                }
            }
        }
        vwrc.resetIfEndOfList();
        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

// method to call getChildren.....
    public CommonContext findChildren(java.util.Vector list, NavFilterCriteria navFilterCriteria, Retryable retryable)
    {
        // Locate and plain listing share one entry point: null criteria give the plain listing.
        return getChildren(list, navFilterCriteria, retryable);
    }


    public javax.swing.ImageIcon[] getDefaultIcons()
    {
        // Returns the shared static icon array: two loaded images and one scaled icon.
        return icons;
    }

    public NavCatalogColumn[] getFindColumns(String type)
    {

        System.out.println("File: Code removed getFindColumns");
        return null;

    }

    public NavFilterCriteria[] getPrevFilterCriteria()
    {
        // Returns the shared static array, not a copy.
        return prevFilterCriteria;
    }

    public static NavCatalogColumn[] getBestFindColumns(Object obj)
    {
        System.out.println("File: Code removed getBestFindColumns");
        return null;
    }

    //method which imports (understands) the file and brings in its fields
    /**
     * Performs a DB2 command to import a file and returns the VWRC object.
     *
     * @param beVerbose length of rows to return
     * @return the VWRC object indicating the result of the operation.
     */
    public VWRC importFile(int beVerbose)
    {
        // Produces sample rows for this file through a DDDViewFile command. A file with no DIR id
        // has no stored record, so a temporary record is created under the parent, viewed, and
        // destroyed afterwards.
        CommonTrace trace = new CommonTrace(this, " importFile ");

        //If we don't have a dirID, then do a create...
        boolean deleteTempFile = (dirID == null) ? true : false;

        File dummyFile = null;
        if (deleteTempFile)
        {

            InfoResource ir = (InfoResource) this.parentObject;
            VWRC vwrc;
            // A parent info resource that has not been saved yet is created first, because the
            // temporary file record needs a stored parent.
            if (ir.isNewObject())
            {
                vwrc = ir.create(true);
            }
            else
            {
                DDDInformationResource ddIR = (DDDInformationResource) ir.getDDDObject();
                vwrc = ddIR.retrieveId(ir.getDirID());
            }
            if (vwrc.getCode() != 0)
            {
                CommonTrace.exit(trace, vwrc.getCode());
                return vwrc;
            }

            //Create a temporary DDD File to view.
            dummyFile = new File(this.getWarehouse(), this.name);
            dummyFile.setFileType(this.fileType);
            dummyFile.setCharDelm(this.charDelimiter);
            dummyFile.setFirstLineNames(this.firstLineNames);

            //The binary flag is only passed on for this database subtype.
            int databaseInt = DDDInformationResource.sdbTypeFromString(ir.getDatabaseSubType());
            // Only for database subtype 71 does the binary flag pass on; any other subtype leaves
            // the temporary file with the default true.
            if (databaseInt == 71)
            {
               dummyFile.setBinaryFlag(this.binaryType);
            }
            dummyFile.setParentObject(ir);

            //Do a create to define the dummy table in DDD
            VWRC tempVWRC = dummyFile.create(1);
            if (tempVWRC.getCode() != 0)
            {
                CommonTrace.exit(trace, tempVWRC.getCode());
                return tempVWRC;
            }
        }//end if (deleteTempFile)

        //instantiate DDDViewFile
        DDDDIRId dirID = (deleteTempFile) ? dummyFile.getDirID() : this.dirID;

        // beVerbose is passed straight to the view command; getTableContents passes 200.
        DDDViewFile ddFile = new DDDViewFile(dirID, beVerbose, fileType, charDelimiter);
        VWRC vwrc = DDDApp.getApp().doCommand(ddFile);
        if ((vwrc.getCode() != 0))
        {
            CommonTrace.write(trace, "DDDViewFile returns " + vwrc.getCode());
            CommonTrace.write(trace, vwrc.getSystemMessage());
        }
        else
        {
            // The result set is kept only on success, so a failed view leaves the previous
            // resultSet in place.
            resultSet = ddFile.getResultSet();
        }

        //delete the temporary DDD object
        if (deleteTempFile && (dummyFile != null))
        {
            // The temporary record is destroyed whether or not the view succeeded, once it exists.
            DDDDataResource.destroyID(dummyFile.getDirID(), true, false);
        }

        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

    /**
     * updates the DDD file object to associate it with the columns
     *
     * @return the result of the DDD operations.
     */
    public VWRC linkColumns()
    {
        // Attaches every Column in the list to this file's DDD record in one call, then copies
        // each attribute's DIR id back and rebuilds the oldColumnList snapshot.
        CommonTrace trace = new CommonTrace(this, " linkColumns ");

        Vector cols = getColumnList();

        //create the list of attributes and columns
        DDDDataResource parentResource = (DDDDataResource) this.getDDDObject();

        // ddCols is built in list order, so index i in ddCols matches index i in cols; the
        // copy-back loop below relies on that pairing.
        Vector ddCols = new Vector();
        for (int i = 0; i < cols.size(); i++)
        {
            //cols.elementAt(i) is a Column
            //ddCols holds the matching DDD attribute objects
            ddCols.addElement((((Column) cols.elementAt(i))).getDDDObject());
        }

        // On failure the snapshot and the Column DIR ids are left unchanged.
        VWRC vwrc = parentResource.createAttributes(ddCols);
        if (vwrc.getCode() != 0)
        {
            CommonTrace.write(trace, "DDDDataResource.createAttributes returns rc = " + vwrc.getCode());
            CommonTrace.exit(trace, vwrc.getSystemMessage());
            return vwrc;
        }
        oldColumnList.removeAllElements();
        for (int i = 0; i < cols.size(); i++)
        {
            Column tempCol = (Column) cols.elementAt(i);
            DDDAttribute attr = (DDDAttribute) ddCols.elementAt(i);

            CommonTrace.write(trace, " Seq No: " + tempCol.getSeqNum() + " Name " + tempCol.getName());
            CommonTrace.write(trace, " dddAttr Seq No: " + attr.getSeqNo() + " Name " + attr.getName());

            // Column A at index 0 takes the DIR id of the attribute at index 0, and so on for each
            // position.
            tempCol.setDirID(attr.getDIRId());
            VWObject newColumn = new Column(getWarehouse(), attr);
            newColumn.setParentObject(this);
            // The snapshot holds fresh Column objects built from the attributes, which
            // applySavedUpdates later compares with the editable list.
            oldColumnList.addElement(newColumn);
        }

        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

//method to remove the object
    public CommonContext remove()
    {
        // Deletes this file unless isInUse reports a problem. Codes 3154, 3153 and 3171 return a
        // message listing the steps that use it; any other non-zero code goes to ErrorHandler;
        // code 0 destroys the record and notifies observers.
        VWRC vwrc;
        CommonTrace trace = new CommonTrace(this, " remove ");
        CommonTrace.write(trace, "Removing File : " + getName());

        DDDDataResource ddFile = (DDDDataResource) this.getDDDObject();

        vwrc = ddFile.isInUse(false);
        if (vwrc.getCode() != 0)
        {
            if ((vwrc.getCode() == 3154) || (vwrc.getCode() == 3153) || (vwrc.getCode() == 3171))
            {
                // A Step with a placeholder name serves here only to query which steps use this
                // file.
                Step stepObj = new Step(warehouse, "dummy");
                Vector vResults = new Vector();
                // The file name is the only format argument for every message pattern below.
                Object[] args = new Object[1];
                args[0] = getName();
                String blank = "";
                if (!(parentObject instanceof Target))
                {
                    // Non-target files report only steps that use them as a target: header, blank
                    // line, list header, step names, blank line, then the closing message added
                    // after the branch.
                    vResults.addElement(MessageFormat.format(DVWStringPool.get(1756), args));
                    vResults.addElement(blank);
                    vResults.addElement(MessageFormat.format(DVWStringPool.get(1753), args));
                    CommonContext cc = stepObj.getStepsUsedAsTarget(this);
                    Vector tmp = cc.getVectorContents();
                    for(int i = 0; i < tmp.size(); i++)
                    {
                        vResults.addElement(((Step) tmp.elementAt(i)).getName());
                    }
                    vResults.addElement(blank);
                }
                else
                {
                    //It's a target file.  It may be used as a target or a source in various Steps
                    vResults.addElement(MessageFormat.format(DVWStringPool.get(1760), args));
                    vResults.addElement(blank);

                    CommonContext cc = stepObj.getStepsUsedAsTarget(this);
                    Vector tmp = cc.getVectorContents();
                    // Each group header for a target file appears only when at least one step
                    // falls in that group.
                    if(tmp.size() != 0)
                    {
                        vResults.addElement(MessageFormat.format(DVWStringPool.get(1758), args));
                        for(int i = 0; i < tmp.size(); i++)
                        {
                            vResults.addElement(((Step) tmp.elementAt(i)).getName());
                        }
                        vResults.addElement(blank);
                    }

                    cc = stepObj.getStepsUsedAsSource(this);
                    tmp = cc.getVectorContents();
                    if(tmp.size() != 0)
                    {
                        vResults.addElement(MessageFormat.format(DVWStringPool.get(1759), args));
                        for(int i = 0; i < tmp.size(); i++)
                        {
                            vResults.addElement(((Step) tmp.elementAt(i)).getName());
                        }
                        vResults.addElement(blank);
                    }
                }
                vResults.addElement(MessageFormat.format(DVWStringPool.get(1754), args));
                // The messages go back in the returned VWRC with its non-zero code unchanged, and
                // nothing is destroyed.
                vwrc.setMessageText(vResults);
            }
            else
            {

                // Any other error is shown through ErrorHandler with no parent component, and the
                // file stays.
                ErrorHandler.handleError(null, vwrc);
                CommonTrace.write(trace, "Error removing file " + getName() + ", RC = " + vwrc.getCode());
            }
        }
        else
        {
            // The result of destroyID is not checked, and the code-0 VWRC from isInUse is what
            // gets returned.
            DDDDataResource.destroyID(dirID, true, false);

            // setChanged must come before notifyObservers for observers to be told;
            // deleteObservers then detaches them all after the single DELETE notice.
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers();

        }
        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

    /** Set the parent object, and set the Icon appropriately */
    public void setParentObject(VWObject parent) {
        // A Source parent gets plain scaled icons; any other parent, null included, gets icons
        // wrapped in ModelerTableIcon, replacing those set by the constructors.
        super.setParentObject(parent);
        ImageIcon icon;
        if (parent instanceof Source) {
            icon = ImageRepository.getScaledIcon(270);
            setCustomIcon(icon, 2);
            icon = ImageRepository.getScaledIcon(368, 40, 40);
            setCustomIcon(icon, 3);
        } else {
            icon = ImageRepository.getScaledIcon(266);
            setCustomIcon(new ModelerTableIcon(icon, this),2);
            icon = ImageRepository.getScaledIcon(369, 40, 40);
            setCustomIcon(new ModelerTableIcon(icon, this),3);
        }
    }

    /**
    * Return the type of objects that can show related from this object
    */
    public String[] getRelatedObjectTypes()
    {
        // The two arrays here and in getRelatedObjectKeys run in parallel: a source file offers
        // one Step relation, any other file offers two, both of Step type.
        if (parentObject instanceof Source)
        {
            String[] ret = {"zallatec.Step"};
            return ret;
        }
        else
        {
            String[] ret =
            {
                "zallatec.Step",
                "zallatec.Step"
            };
            return ret;
        }
    }

    /**
    * Return the keys of the relations that can be shown from this object
    */
    public String[] getRelatedObjectKeys()
    {
        // Key 673 is offered for every file, and key 672 only when the parent is not a Source.
        if (parentObject instanceof Source)
        {
            String[] ret = {DVWStringPool.get(673)};
            return ret;
        }
        else
        {
            String[] ret =
            {
                DVWStringPool.get(672),
                DVWStringPool.get(673)
            };
            return ret;
        }
    }

    /**
    * Returns the related objects for this type.  Should be of ShowRelatedType types
    */
    public ObjectCollection getRelatedObjects(String relateKey, String type, Retryable retryable)
    {
        // Builds an instance of the named class through its (Warehouse, String) constructor and
        // casts it to Step. Key 672 returns steps using this file as a source; any other key
        // returns steps using it as a target.
        try
        {
            Class howRelateObjectClass = Class.forName(type);
            Class[] parmTypes =
            {
                Warehouse.class, Class.forName("java.lang.String")
            };
            Constructor howRelateObjectClassConstructor = howRelateObjectClass.getConstructor(parmTypes);
            Object[] parms =
            {
                this.getWarehouse(), ""
            };
            // A type that does not name Step or a subclass fails this cast; the exception is
            // caught below and null is returned.
            Step stepObject = (Step)howRelateObjectClassConstructor.newInstance(parms);

            if( relateKey.equals(DVWStringPool.get(672)) )
            {
                return stepObject.getStepsUsedAsSource(this);
            }

            return stepObject.getStepsUsedAsTarget(this);
        }
        catch(Exception e)
        {
            // Any reflection or cast failure prints a stack trace and returns null, so callers
            // must handle a null collection.
            e.printStackTrace();
            return null;
        }
    }
    /**
    * Return the type for use with show related in info area
    */
    public String getShowRelatedTypeForInfoArea()
    {
        return DVWStringPool.get(1309);
    }

    /**
    * Return the columns that represent this type
    */
    public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface back, String type)
    {
        // Builds the named type through reflection the same way as getRelatedObjectRelated, but
        // accepts any ObjectDataInterface and returns its columns for a null scope.
        Object repObject;
        try
        {
            Class howRelateObjectClass = Class.forName(type);
            Class[] parmTypes =
            {
                Warehouse.class, String.class
            };
            Constructor howRelateObjectClassConstructor = howRelateObjectClass.getConstructor(parmTypes);
            Object[] parms =
            {
                this.getWarehouse(), ""
            };
            repObject = howRelateObjectClassConstructor.newInstance(parms);
        }
        catch(Exception e)
        {
            // Reflection failures return null without tracing; the ObjectDataInterface cast sits
            // outside the try, so a wrong type throws to the caller.
            return null;
        }

        return ((ObjectDataInterface) repObject).getColumns(null);
    }

    protected VWRC setDRFields(DDDDataResource obj)
    {
        // Copies this object's fields into a DDD data resource before a create or update, and
        // quotes the stored name on the way.
        CommonTrace trace = new CommonTrace(this, " setDRFields ");

        // A name is converted only when it neither starts nor ends with a double quote; "abc" in
        // quotes, or a name starting with a quote, is left as is. The result is stored back in
        // this.name, so later calls see the converted name.
        if (!this.name.startsWith("\"") && !this.name.endsWith("\""))
        {
            this.name = DB2id.DB2String(this.name, "\"");
        }
        // The superclass result is what this method returns; of the file-specific settings, only
        // delimiter failures are added to it.
        VWRC vwrc = super.setDRFields(obj);

        obj.setLongDescription(this.longDesc);

        //File Type
        VWRC tempVWRC = obj.setFileType(this.fileType);
        // A failed file type is only traced, so callers get no error for it.
        if(tempVWRC.getCode() != 0)
        {
            CommonTrace.write(trace, "Error setting file type" + this.fileType);
        }

        //Set the Delimiter if needed
        if(this.fileType != 2)
        {
            tempVWRC = obj.setCharDelm(this.charDelimiter);
            if (tempVWRC.getCode() != 0)
            {
                String fName = DVWStringPool.get(1318);
                VWUtils.addFieldMessage(this,vwrc,tempVWRC, fName);
            }
        }

       //Binary flag
        tempVWRC = obj.setBinaryFlag(this.binaryType);
        // Binary flag and first-line-names failures are, like file type, only traced.
        if(tempVWRC.getCode() != 0)
        {
            CommonTrace.write(trace, "Error setting binary flag" + this.binaryType);
        }

        //First line names
        tempVWRC = obj.setFirstLineNames(this.firstLineNames);
        if(tempVWRC.getCode() != 0)
        {
            CommonTrace.write(trace, "Error setting first line names" + this.firstLineNames);
        }

        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

    /**
    * Return the result and column names
    */
    public static Vector getColumnList(Object resultSet)
    {
        // Builds unsaved Column descriptions from a result set's metadata; a null argument yields
        // an empty Vector. Metadata indexes here start at 0.
        Vector sampleColumns = new Vector();
        VWResultSet vrs = (VWResultSet) resultSet;

        if (vrs != null)
        {
            VWResultSetMetaData rsmd = (VWResultSetMetaData) vrs.getMetaData();

            int colCnt = rsmd.getColumnCount();

            for (int i = 0; i < colCnt; i++)
            {
                Column tempCol = new Column();
                tempCol.setName(rsmd.getColumnName(i));
                // Type codes -5 and 8 map to one data type label, and every other code maps to a
                // second label.
                if((rsmd.getColumnType(i) == -5) || (rsmd.getColumnType(i) == 8))
                {
                    tempCol.setDataType(DVWStringPool.get(1330));
                }
                else
                {
                    tempCol.setDataType(DVWStringPool.get(600));
                }
                // The column length comes from the metadata's offset value, not from a display
                // size.
                tempCol.setLength(rsmd.getOffset(i));
                tempCol.setPrecision(rsmd.getPrecision(i));
                tempCol.setScale(rsmd.getScale(i));
                sampleColumns.addElement(tempCol);
            }

            return sampleColumns;
        }
        else
        {
            return sampleColumns;
        }
    }

    /**
     * Each row pairs a display label with the class name used for that object type.
     */
    public String[][] getSQLObjectTypes()
    {
        String[][] ret =
        {
            {
                DVWStringPool.get(64),
                "zallatec.File"
            },
            {
                DVWStringPool.get(71),
                "zallatec.Column"
            },
        };
        return ret;
    }

    public String[] getFindObjectTypes()
    {
        // Takes the labels from the first column of getSQLObjectTypes, so it returns two entries
        // in the same order.
        String[][] sqlObjects = this.getSQLObjectTypes();
        String[] ret = new String[sqlObjects.length];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = sqlObjects[i][0];
        }
        return ret;
    }

    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }

    public LocateObjectStateInterface getLocateObjectStateInterface(Object scope, String type)
    {
        return null;
    }

    /**
    * returns character used
    */
    public char getDelimiter()
    {
        // Single quote returned as this object's delimiter character.
        return '\'';
    }

    /**
    * returns escape character used
    */
    public char getEscCh()
    {
        // A space is returned as the escape character.
        return ' ';
    }

    /**
     * Builds the named type through reflection and returns its columns for the filter's scope;
     * filter must be non-null, and a reflection failure returns null.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface filter, String type)
    {
        //get the catalog columns for the specified type
        Object repObject;
        try
        {
            Class howRelateObjectClass = Class.forName(type);
            Class[] parmTypes =
            {
                Warehouse.class, String.class
            };
            Constructor howRelateObjectClassConstructor = howRelateObjectClass.getConstructor(parmTypes);
            Object[] parms =
            {
                this.getWarehouse(), ""
            };
            repObject = howRelateObjectClassConstructor.newInstance(parms);
        }
        catch(Exception e)
        {
            return null;
        }

        return (NavCatalogColumn[]) ((ObjectDataInterface) repObject).getColumns(filter.getScope());
    }

    /** Returns the name of this object without double quotes, enclosed in back quotes
    *  unless it is an ordinary identifier.
    */
    public String getDelimitedName()
    {
        // Strips surrounding double quotes, then wraps the name in back quotes unless DB2id calls
        // it ordinary or it is already back-quoted: "My File" in double quotes becomes My File,
        // and then `My File` if it is not ordinary.
        String tmpName = "";
        if (name.startsWith("\"") && name.endsWith("\"")) {

            tmpName = name.substring(1, name.length() - 1);
        }
        else
        {
            tmpName = name;
        }
        if(!(DB2id.isInputOrdinary(tmpName) || (tmpName.startsWith("`") && tmpName.endsWith("`"))))
        {
            tmpName = "`" + tmpName + "`";
        }
        return tmpName;
    }

    /**
    * Gets the first block of the contents for this table
    */
    public CommonContext getTableContents(TableContents tableContents)
    {
        // Fills tableContents with up to beVerbose sample rows. A file with no columns or no DIR
        // id goes through importFile; otherwise a select over its columns runs through a
        // DDDSQLPipe command.
        CommonTrace trace = new CommonTrace(this, " getTableContents ");
        VWRC vwrc = new VWRC();

        VWResultSet resultSet = null;
        ContainerColumn[] resultColumnList = null;

        // 200 is passed as beVerbose to both importFile and DDDSQLPipe.
        int beVerbose = 200;

        //If this DR has been created in the past, call its list fields code
        //to get the list of fields.
        Vector colList = getColumnList();
        if(colList.isEmpty() || (dirID == null))
        {
            //We didn't successfully import the columns.
            //Let's try again and see if it will work this time...
            vwrc = importFile(beVerbose);
            // The local resultSet shadows the field and takes the value importFile stored, which
            // is checked only together with importFile's return code.
            resultSet = this.resultSet;
            if (vwrc.getCode() != 0 || resultSet == null)
            {
                //Errors are reported below.
            }
            else
            {
                //We successfully called importFile.  Set the column names.
                VWResultSetMetaData rsmd = (VWResultSetMetaData) resultSet.getMetaData();

                int colCnt = rsmd.getColumnCount();

                resultColumnList = new ContainerColumn[colCnt];

                for (int i = 0; i < resultColumnList.length; i++)
                {
                    // Metadata indexes start at 0, and each column takes its label and display
                    // size as a String column.
                    resultColumnList[i] = new ContainerColumn(rsmd.getColumnLabel(i), String.class, rsmd.getColumnDisplaySize(i));
                }
            }
        }
        else
        {
            String queryString = "select ";

            for(int i = 0; i < colList.size(); i++)
            {
                if(i != 0)
                {
                    queryString += ", ";
                }
                // Column names are joined with ", " in list order; with delimited names a and b
                // the text becomes select a, b.
                queryString += ((Column)colList.elementAt(i)).getDelimitedNameForFile();
            }

            //This database subtype is queried through the &FTPfileName placeholder
            int databaseInt = DDDInformationResource.sdbTypeFromString(((InfoResource) parentObject).getDatabaseSubType());
            // Subtype 71 selects from the &FTPfileName text; every other subtype selects from this
            // file's delimited name.
            if (databaseInt == 71)
            {
               queryString += " from &FTPfileName";
            }
            else //Standard file
            {
               queryString += " from " + this.getDelimitedName();
            }


            //Setup dialog for the pipe cmd.
            DDDDIRBase ddBase = (DDDDataResource) this.getDDDObject();
            DDDInformationResource ddIR = (DDDInformationResource) parentObject.getDDDObject();
            // The query runs against this data resource's DIR id, with beVerbose passed to the
            // pipe command.
            DDDSQLPipe sqlCmd = new DDDSQLPipe(null, ddBase.getDIRId(), queryString, false, beVerbose, true);

            vwrc = DDDApp.getApp().doCommand(sqlCmd);
            resultSet = sqlCmd.getResultSet();
            if (vwrc.getCode() == 0 && resultSet != null)
            {
                VWResultSetMetaData rsmd = sqlCmd.getResultSetMetaData();
                resultColumnList = new ContainerColumn[rsmd.getColumnCount()];

                for (int i = 0; i < resultColumnList.length; i++)
                {
                    resultColumnList[i] = new ContainerColumn(rsmd.getColumnLabel(i), String.class, rsmd.getColumnDisplaySize(i));
                }
                // On success these values are set here and set again with the same values at the
                // end of the method.
                tableContents.setResultSet(resultSet);
                tableContents.setColumnNames(resultColumnList);
            }
        }
        if (vwrc.getCode() != 0 || resultSet == null)
        {
            // On failure the table gets one empty column one character wide, so the contents view
            // still has a column to show.
            resultColumnList = new ContainerColumn[1];
            resultColumnList[0] = new ContainerColumn("", String.class, 1);
            if (vwrc.getCode() == 0)
            {
                // A zero code with no result set is turned into code -1 with message 1343, so
                // callers see a failure.
                vwrc.addMessageText(DVWStringPool.get(1343));
                vwrc.setCode( -1);
            }
            else
            {
                vwrc.getException();
                vwrc.getErrorMessages();
                CommonTrace.write(trace, "DDD wrapper return code: " + vwrc.getCode());
                CommonTrace.write(trace, vwrc.getSystemMessage());
            }
        }
        // Runs on every path, so a failed call also gives tableContents a null result set and the
        // placeholder column.
        tableContents.setResultSet(resultSet);
        tableContents.setColumnNames(resultColumnList);

        CommonTrace.exit(trace, vwrc.getCode());
        return vwrc;
    }

}
