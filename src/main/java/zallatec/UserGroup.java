/*
 * Wraps one warehouse security group record (DDDSecurityGroup) as a navigator object, holding its
 * name, descriptions, contact and its member lists of privileges, users, sources, targets and
 * processes. A new group is built in memory through the setters and then persisted with create(),
 * which writes the record and then links every member. An existing group is edited by calling the
 * prepareForUpdate methods with the added and removed members and then update(), which applies
 * those link changes before saving the record. The retrieve methods reload member lists from the
 * repository, and the static listing helpers walk repository cursors with listFirst and listNext
 * to build UserGroup, User, Source, Target and Process objects for selection lists.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ErrorHandler;
import common.ObjectAction;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSecurityGroup;
import eltevo.DDDTimeStamp;
import eltevo.DDDUser;
import eltevo.DDDUserFunction;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

/**
 * A UserGroup is a collection of Users, Sources, Targets, Processes and
 * privileges. This class is a wrapper for a corresponding DDD object, the
 * DDDSecurityGroup. This class contains Vector objects for the owned users,
 * sources, targets, processes and security functions.
 * 
 * <p>
 * This class implements RemoveInterface and it can be removed.
 * 
 * <p>
 * Related classes are {@link User}, {@link Source}, {@link Target},
 * {@link Process} and {@link UserGroupFunction}. It can also be referenced from
 * {@link Step} during steps for group search.
 * 
 * @see Warehouse
 * @see VWObject
 * @see RemoveInterface
 * @see DVWStringPoolValues
 */
public class UserGroup extends VWObject
    implements 
        common.RemoveInterface,
        DVWStringPoolValues
{

    /**
     * Warehouse this group belongs to. It is passed to every member object built here and returned
     * as the only parent. It is null after the no-argument constructor, so code that dereferences
     * it needs one of the other constructors.
     */
    protected Warehouse warehouse;

    /**
     * Repository record this object reads from and writes to. create(), update() and
     * retrieveDDDSecurityGroup() replace it, and the update helpers use it as the group side of
     * each link.
     */
    protected DDDSecurityGroup dddSecurityGroup;

    /**
     * Last-modified time shown in the second display column; null makes that column an empty
     * string.
     */
    protected GregorianCalendar updateDate;

    /**
     * The text fields start as empty strings rather than null, so a group built by the name
     * constructor can go straight to create() without any setter calls.
     */
    protected String contact = "";

    /**
     * Short description: the value shown, with line breaks removed, in the third detail column and
     * the value that setDescription and getDescription act on.
     */
    protected String shortDesc = "";

    /**
     * Long description. The record constructor reads it with its own return code, which is only
     * printed on error.
     */
    protected String notes = "";

    /**
     * Current privilege list of UserGroupFunction objects. create() links all of it, while
     * update() ignores it and uses privilegesAdded and privilegesDeleted instead.
     */
    protected Vector privileges = new Vector();

    /**
     * Pending privilege additions for update(). The field is null until prepareForUpdatePrivs
     * runs, and a null list makes the matching update step do nothing.
     */
    protected Vector privilegesAdded;

    /**
     * Pending privilege removals, applied before the additions in update().
     */
    protected Vector privilegesDeleted;

    /**
     * Current User members; retrieveUsers and setUsers replace the whole vector.
     */
    protected Vector users = new Vector();

    /**
     * Pending user additions set by prepareForUpdateUsers; null means none.
     */
    protected Vector usersAdded;

    /**
     * Pending user removals, applied before the additions.
     */
    protected Vector usersDeleted;

    /**
     * Current Source list; setInfoResources fills it with the Source instances from a mixed list.
     */
    protected Vector sources = new Vector();

    /**
     * Pending source additions, set by prepareForUpdateInfoResources.
     */
    protected Vector sourcesAdded;

    /**
     * Pending source removals, set by prepareForUpdateInfoResources.
     */
    protected Vector sourcesDeleted;

    /**
     * Current Target list; it receives every non-Source element passed to setInfoResources.
     */
    protected Vector targets = new Vector();

    /**
     * Pending target additions, holding every non-Source element from the added list.
     */
    protected Vector targetsAdded;

    /**
     * Pending target removals, holding every non-Source element from the removed list.
     */
    protected Vector targetsDeleted;

    /**
     * Current Process list. Links to processes are stored on the process records; see
     * updateProcesses.
     */
    protected Vector processes = new Vector();

    /**
     * Pending process additions set by prepareForUpdateProcesses.
     */
    protected Vector processesAdded;

    /**
     * Pending process removals set by prepareForUpdateProcesses.
     */
    protected Vector processesDeleted;

    /**
     * Three column definitions shared by all instances; their order must match the three slots
     * that getDisplayData fills.
     */
    private static NavCatalogColumn[] detailColumns;

    /**
     * One-element array shared by all groups; the static initializer leaves its single element
     * null.
     */
    private static navigator.NavFilterCriteria[] prevFilterCriteria;

    /**
     * Icons shared by every group, loaded once when the class is initialized.
     */
    private static ImageIcon[] icons;

    /**
     * Class objects looked up lazily and cached in these static fields. The conditional
     * expressions below load each class only the first time it is needed.
     */
    static Class navObjectClass;

    static Class stringClass;

    static Class warehouseClass;

    /**
     * Runs once when the class is initialized. If a named class can't be found, classForName
     * throws NoClassDefFoundError and the class fails to initialize.
     */
    static 
    {
        detailColumns = new NavCatalogColumn[3];
        // The first column holds the object itself, typed as NavObject, with width 30.
        detailColumns[0] = new NavCatalogColumn(
            DVWStringPool.get(15), (navObjectClass != null) ? navObjectClass
                : (navObjectClass = classForName("navigator.NavObject")), 30);

        // Columns 1 and 2 are both String columns. stringClass is loaded for column 1 and reused
        // for column 2 through the cache test.
        detailColumns[1] = new NavCatalogColumn(
            DVWStringPool.get(51), (stringClass != null) ? stringClass
                : (stringClass = classForName("java.lang.String")), 30);

        // The widest column (70) takes the description text.
        detailColumns[2] = new NavCatalogColumn(
            DVWStringPool.get(16), (stringClass != null) ? stringClass
                : (stringClass = classForName("java.lang.String")), 70);

        prevFilterCriteria = new NavFilterCriteria[1];

        icons = new ImageIcon[3];

        // getDefaultIcons returns this array in index order. Slot 2 is filled first, then slots 0
        // and 1.
        icons[2] = VWObject.getIcon("images/nvugrp.gif");

        icons[0] = VWObject.getIcon("images/nvtf1.gif");

        icons[1] = VWObject.getIcon("images/nvtf2.gif");

    }

    /**
     * Creates an unnamed group with no warehouse. numberOfColumns is tied to detailColumns.length,
     * which is 3, so the container asks for exactly the slots getDisplayData fills.
     */
    public UserGroup()
    {
        super("");
        super.numberOfColumns = detailColumns.length;
        super.isContainer = false;
    }

    /**
     * Creates an in-memory group that has no repository id yet; it stays unpersisted until
     * create() is called.
     */
    public UserGroup(Warehouse wh, String groupName)
    {
        super(groupName);
        warehouse = wh;
        super.numberOfColumns = detailColumns.length;
        super.isContainer = false;
    }

    /**
     * Builds the wrapper from a record that is already positioned, such as the current entry of a
     * listFirst/listNext cursor. The record's fields are copied at that moment, so the cursor can
     * move on afterwards.
     */
    public UserGroup(Warehouse wh, DDDSecurityGroup dddGroup)
    {
        this(wh, dddGroup.getName());
        // dirID is copied before getDDDObject is called below. createDDDObject, this class's
        // factory for that object, retrieves by id only when dirID is non-null.
        super.dirID = dddGroup.getDIRId();
        shortDesc = dddGroup.getShortDescription();
        VWRC rc = new VWRC();
        // Notes come back alongside an out-parameter return code. An error is only printed, and
        // notes keeps whatever the call returned.
        notes = dddGroup.getLongDescription(rc);
        if (rc.hasError())
        {
            System.err.println("Constructor of UserGroup has an error: DDDSecurityGroup.getLongDescription(rc) returns rc = " + rc);
        }
        // A null contact is stored as an empty string, so getContact never returns null for groups
        // built this way.
        if (dddGroup.getContact() != null)
        {
            contact = dddGroup.getContact();
        }
        else
        {
            contact = "";
        }
        dddSecurityGroup = (DDDSecurityGroup) getDDDObject();
        // Seeds the display date from the record's update timestamp.
        updateDate = dddSecurityGroup.getUpdateTs().toGregorianCalendar();
    }

    /**
     * Factory for the repository object: a fresh DDDSecurityGroup, loaded by id only when this
     * group already has one and otherwise left empty. The return code of retrieveId is not used
     * here.
     */
    protected DDDDIRBase createDDDObject()
    {
        DDDSecurityGroup dddGroup = new DDDSecurityGroup();
        if (dirID != null)
        {
            dddGroup.retrieveId(dirID);
        }
        return dddGroup;
    }

    /**
     * Create a DDDSecurityGroup object with the setting properties.
     * 
     * @see DDDSecurityGroup#create
     */
    public VWRC create()
    {
        CommonTrace trace = CommonTrace.create(this, "create");
        VWRC rc = new VWRC(); /* result */
        VWRC myRC = new VWRC(); /* myRC */

        // A brand new record is used even if one was loaded before, so create() always inserts
        // rather than updating an existing record.
        dddSecurityGroup = new DDDSecurityGroup();

        // A failing setter adds a field message to rc, labeled with a pool string, instead of
        // stopping. All invalid fields are therefore reported together; for example, a bad name
        // and a bad contact give two messages in one rc.
        myRC = dddSecurityGroup.setName(name);
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(15));
        }

        myRC = dddSecurityGroup.setShortDescription(shortDesc);
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(16));
        }

        // Only name, short description and contact are checked through return codes; the result
        // for notes is not examined.
        dddSecurityGroup.setLongDescription(notes);

        myRC = dddSecurityGroup.setContact(contact);
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(18));
        }

        /**
         * if there are errors of setting name, short description or contact
         * this point, show the error message right away.
         */
        if (!rc.hasError())
        {

            // The record is written only when all three checked setters succeeded. The true
            // argument is passed through to DDDSecurityGroup.create.
            rc = dddSecurityGroup.create(true);

            if (!rc.hasError())
            {

                /* System returned fields */
                setDirID(dddSecurityGroup.getDIRId());
                /*
                 * Set the timestamp for this object
                 */
                setModifiedTimestamp(dddSecurityGroup.getUpdateTs());

                /* Create privileges */
                rc = updatePrivileges(privileges, null);
                // Members are linked only after the record exists, because each helper links
                // against dddSecurityGroup. The current lists are passed as additions with no
                // removals, and a null list is skipped. The first failing helper ends create()
                // with its code and leaves the record and earlier links in place. For example, a
                // failure in updateSources leaves privileges and users linked but targets and
                // processes unlinked.
                if (rc.hasError())
                    return rc;

                /* Create users */
                rc = updateUsers(users, null);
                if (rc.hasError())
                    return rc;

                /* Create sources */
                rc = updateSources(sources, null);
                if (rc.hasError())
                    return rc;

                /* Create targets */
                rc = updateTargets(targets, null);
                if (rc.hasError())
                    return rc;

                /* Create processes */
                rc = updateProcesses(processes, null);

            }
            else
            {
                // On a write failure no links are attempted, and rc carries the repository error
                // back to the caller.
                CommonTrace.write(trace, "Exception creating ddd security group");
            }

        }
        // rc holds the field messages, the write error, or the result of the last link helper.
        return rc;
    }

    /**
     * Update the properties of DDDSecurityGroup. It assumes that
     * DDDSecurityGroup has already been retrieved.
     * 
     * @see DDDSecurityGroup#update
     */
    public VWRC update()
    {
        CommonTrace trace = CommonTrace.create(this, "getChildren(Vector,NavFilterCriteria,Retryable)");
        VWRC rc = new VWRC(); /* Result */
        VWRC myRC = new VWRC(); /* myRC */
        // Loads or reuses the record through getDDDObject. update() expects a group that was
        // already created; a null record returns code -1 with nothing changed.
        dddSecurityGroup = (DDDSecurityGroup) getDDDObject();

        if (dddSecurityGroup == null)
        {
            rc.setCode(-1);
            return rc;
        }

        /* Set fields */
        // Updatable Attributes

        myRC = dddSecurityGroup.setName(name);
        // Field setters report errors the same way as in create(). Any field error skips every
        // link change and the save.
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(15));
        }

        myRC = dddSecurityGroup.setShortDescription(shortDesc);
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(16));
        }

        dddSecurityGroup.setLongDescription(notes);

        myRC = dddSecurityGroup.setContact(contact);
        if (myRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, myRC, DVWStringPool.get(18));
        }

        // Links are changed first and the record is saved last, in the order privileges, users,
        // sources, targets, processes. The pending lists come from the prepareForUpdate methods
        // and are not reset here.
        if (!rc.hasError())
        {

            /*
             * Disconnect/reconnect functions representing privilege links with
             * the group.
             */
            rc = updatePrivileges(privilegesAdded, privilegesDeleted);
            // A failing link step returns at once, so dddSecurityGroup.update() is never reached
            // and the property changes are not saved. Link changes made in earlier steps remain.
            if (rc.hasError())
                return rc;

            /*
             * Disconnect/reconnect users linked to this group
             */
            rc = updateUsers(usersAdded, usersDeleted);
            if (rc.hasError())
                return rc;

            /*
             * Disconnect/reconnect information sources linked to this group
             */
            rc = updateSources(sourcesAdded, sourcesDeleted);
            if (rc.hasError())
                return rc;
            /*
             * Disconnect/reconnect information targets linked to this group
             */
            rc = updateTargets(targetsAdded, targetsDeleted);
            if (rc.hasError())
                return rc;
            /*
             * Disconnect/reconnect processes linked to this group
             */
            rc = updateProcesses(processesAdded, processesDeleted);
            if (rc.hasError())
                return rc;
            // Saves name, descriptions and contact only after every link step has succeeded.
            rc = dddSecurityGroup.update();
            if (rc.getCode() == 0)
            {
                // On success the new timestamp feeds the display date, and observers receive
                // "UPDATE"; a failed save sends no notification.
                setModifiedTimestamp(dddSecurityGroup.getUpdateTs());

                setChanged();
                notifyObservers("UPDATE");
                clearChanged();
            }
            else
            {
                CommonTrace.write(trace, "Exception updating ddd Security group");
            }
            // The exit trace records the final code after both a successful and a failed save.
            CommonTrace.exit(trace, rc.getCode());
        }
        return rc;
    }

    /**
     * Applies privilege link changes to dddSecurityGroup: every entry in ifNotPrivileges is
     * removed first, then every entry in ifPrivileges is added. One DDDUserFunction is reused and
     * reloaded by each element's dirID before each call. Processing stops at the first failure and
     * returns that code, keeping changes already made; with removals [A] and additions [B, C], a
     * failed lookup of B leaves A removed and C never added. Elements must be UserGroupFunction
     * objects. A null list is skipped, and with both lists null or empty the result is a fresh
     * VWRC.
     */
    private VWRC updatePrivileges(Vector ifPrivileges, Vector ifNotPrivileges)
    {
        VWRC rc = new VWRC();
        VWRC myRC;
        DDDUserFunction dddUserFunction = new DDDUserFunction();
        UserGroupFunction ugfun;

        if (ifNotPrivileges != null)
        {
            for (int i = 0; i < ifNotPrivileges.size(); i++)
            {
                ugfun = (UserGroupFunction) ifNotPrivileges.elementAt(i);
                // A lookup failure is returned instead of a remove code, so the caller can tell a
                // missing function from a rejected unlink.
                myRC = dddUserFunction.retrieveId(ugfun.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.removeUserFunction(dddUserFunction);
                if (rc.hasError())
                    return rc;
            }
        }
        if (ifPrivileges != null)
        {
            for (int i = 0; i < ifPrivileges.size(); i++)
            {
                ugfun = (UserGroupFunction) ifPrivileges.elementAt(i);
                myRC = dddUserFunction.retrieveId(ugfun.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.addUserFunction(dddUserFunction);
                if (rc.hasError())
                    return rc;
            }
            // Returns the code of the last add.
            return rc;
        }
        else
        {
            return rc;
        }
    }

    /**
     * Same remove-then-add pattern as updatePrivileges, applied to User members loaded into one
     * reused DDDUser; elements must be User objects.
     */
    private VWRC updateUsers(Vector ifUsers, Vector ifNotUsers)
    {
        VWRC rc = new VWRC();
        VWRC myRC;
        DDDUser dddUser = new DDDUser();
        User user;

        if (ifNotUsers != null)
        {
            for (int i = 0; i < ifNotUsers.size(); i++)
            {
                user = (User) ifNotUsers.elementAt(i);
                myRC = dddUser.retrieveId(user.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                // Unlinks the user that retrieveId just loaded into dddUser.
                rc = dddSecurityGroup.removeUser(dddUser);
                if (rc.hasError())
                    return rc;
            }
        }
        if (ifUsers != null)
        {
            for (int i = 0; i < ifUsers.size(); i++)
            {
                user = (User) ifUsers.elementAt(i);
                myRC = dddUser.retrieveId(user.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.addUser(dddUser);
                if (rc.hasError())
                    return rc;
            }
            return rc;
        }
        else
        {
            return rc;
        }
    }

    /**
     * Same pattern for sources, linked through removeSourceIR and addSourceIR with one reused
     * DDDInformationResource; elements must be Source objects.
     */
    private VWRC updateSources(Vector ifSources, Vector ifNotSources)
    {
        VWRC rc = new VWRC();
        VWRC myRC;
        DDDInformationResource dddSource = new DDDInformationResource();
        Source source;

        if (ifNotSources != null)
        {
            for (int i = 0; i < ifNotSources.size(); i++)
            {
                source = (Source) ifNotSources.elementAt(i);
                myRC = dddSource.retrieveId(source.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.removeSourceIR(dddSource);
                if (rc.hasError())
                    return rc;
            }
        }
        if (ifSources != null)
        {
            for (int i = 0; i < ifSources.size(); i++)
            {
                source = (Source) ifSources.elementAt(i);
                myRC = dddSource.retrieveId(source.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.addSourceIR(dddSource);
                if (rc.hasError())
                    return rc;
            }
            return rc;
        }
        else
        {
            return rc;
        }

    }

    /**
     * Same pattern for targets. They use the same DDDInformationResource record type as sources
     * but are linked with removeTargetIR and addTargetIR; elements must be Target objects.
     */
    private VWRC updateTargets(Vector ifTargets, Vector ifNotTargets)
    {
        VWRC rc = new VWRC();
        VWRC myRC;
        DDDInformationResource dddTarget = new DDDInformationResource();
        Target target;

        if (ifNotTargets != null)
        {
            for (int i = 0; i < ifNotTargets.size(); i++)
            {
                target = (Target) ifNotTargets.elementAt(i);
                myRC = dddTarget.retrieveId(target.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddSecurityGroup.removeTargetIR(dddTarget);
                if (rc.hasError())
                    return rc;
            }
        }
        if (ifTargets != null)
        {
            for (int i = 0; i < ifTargets.size(); i++)
            {
                target = (Target) ifTargets.elementAt(i);
                myRC = dddTarget.retrieveId(target.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                // addTargetIR takes an extra argument, passed as true for every target here.
                rc = dddSecurityGroup.addTargetIR(dddTarget, true);
                if (rc.hasError())
                    return rc;
            }
            return rc;
        }
        else
        {
            return rc;
        }

    }

    /**
     * Same remove-then-add pattern for processes, except that the link is edited on the process
     * record. Each DDDProcess is loaded by id and told to remove or add dddSecurityGroup, so that
     * field must already be set, as it is inside create() and update().
     */
    private VWRC updateProcesses(Vector ifProcesses, Vector ifNotProcesses)
    {
        VWRC rc = new VWRC();
        VWRC myRC;
        DDDProcess dddProcess = new DDDProcess();
        Process process;
        if (ifNotProcesses != null)
        {
            for (int i = 0; i < ifNotProcesses.size(); i++)
            {
                process = (Process) ifNotProcesses.elementAt(i);
                myRC = dddProcess.retrieveId(process.getDirID());

                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                // The group record is passed as the argument here, the reverse of the other
                // helpers, where the group is the receiver.
                rc = dddProcess.removeSecurityGroup(dddSecurityGroup);

                if (rc.hasError())
                    return rc;
            }
        }

        if (ifProcesses != null)
        {

            for (int i = 0; i < ifProcesses.size(); i++)
            {
                process = (Process) ifProcesses.elementAt(i);
                myRC = dddProcess.retrieveId(process.getDirID());
                if (myRC.hasError())
                {
                    rc = myRC;
                    return rc;
                }
                rc = dddProcess.addSecurityGroup(dddSecurityGroup);
                if (rc.hasError())
                    return rc;
            }
            return rc;
        }
        else
            return rc;
    }

    /**
     * Replaces dddSecurityGroup with a freshly loaded record whenever this group has an id.
     * Without an id the field keeps its previous value, which may be null. The code from
     * retrieveId is not passed to the caller.
     */
    public void retrieveDDDSecurityGroup()
    {
        if (getDirID() != null)
        {
            dddSecurityGroup = new DDDSecurityGroup();
            dddSecurityGroup.retrieveId(getDirID());
        }
    }

    /**
     * Reloads the privilege list, always re-reading the group record first, unlike the other
     * retrieve methods, which reuse a loaded record. Each DDDUserFunction from getUserFunctionList
     * becomes a UserGroupFunction in a new vector, so a vector previously returned by
     * getPrivileges is not altered.
     */
    public void retrievePrivileges()
    {
        retrieveDDDSecurityGroup();
        // For a group with no id and no earlier record nothing is reloaded, and privileges keeps
        // its old contents.
        if (dddSecurityGroup != null)
        {
            privileges = new Vector();
            DDDUserFunction dddUserFunction;
            Vector userFunctionList = dddSecurityGroup.getUserFunctionList();
            for (int i = 0; i < userFunctionList.size(); i++)
            {
                dddUserFunction = (DDDUserFunction) userFunctionList.elementAt(i);
                privileges.addElement((Object) new UserGroupFunction(warehouse, dddUserFunction));
            }
        }
    }

    /**
     * Reloads users only if a record is available, loading one by id first when none is held. A
     * User with an empty name serves only as the receiver for getChildrenBy, which fills the new
     * users vector with this group's members.
     */
    public void retrieveUsers()
    {
        if (dddSecurityGroup == null)
        {
            retrieveDDDSecurityGroup();
        }

        if (dddSecurityGroup != null)
        {
            users = new Vector();
            User userObject = new User(warehouse, "");
            userObject.getChildrenBy(this, users);
        }
    }

    /**
     * Same as retrieveUsers for sources, using a throwaway Source as the query receiver.
     */
    public void retrieveSources()
    {
        if (dddSecurityGroup == null)
        {
            retrieveDDDSecurityGroup();
        }

        if (dddSecurityGroup != null)
        {
            sources = new Vector();
            Source srcObject = new Source(warehouse, "");
            srcObject.getChildrenBy(this, sources);
        }
    }

    /**
     * Same as retrieveUsers for targets, using a throwaway Target as the query receiver.
     */
    public void retrieveTargets()
    {
        if (dddSecurityGroup == null)
        {
            retrieveDDDSecurityGroup();
        }

        if (dddSecurityGroup != null)
        {
            targets = new Vector();
            Target targetObject = new Target(warehouse, "");
            targetObject.getChildrenBy(this, targets);
        }
    }

    /**
     * Same as retrieveUsers for processes, using a throwaway Process as the query receiver.
     */
    public void retrieveProcesses()
    {
        if (dddSecurityGroup == null)
        {
            retrieveDDDSecurityGroup();
        }

        if (dddSecurityGroup != null)
        {
            processes = new Vector();
            Process processObject = new Process(warehouse, "");
            processObject.getChildrenBy(this, processes);
        }
    }

    /**
     * Set methods
     */

    public void setDescription(String str)
    {
        // Setters only change the in-memory fields; nothing reaches the repository until create()
        // or update() runs.
        shortDesc = str;
    }

    public void setNotes(String str)
    {
        notes = str;
    }

    public void setContact(String str)
    {
        contact = str;
    }

    public void setPrivileges(Vector fun)
    {
        // Stores a shallow copy, so later adds or removes on the caller's vector don't change the
        // group, though the element objects are shared. A null argument sets the field to null,
        // and create() then skips that member type.
        privileges = (fun != null) ? (Vector) fun.clone() : null;
    }

    public void setUsers(Vector usr)
    {
        // Same copy-or-null rule as setPrivileges.
        users = (usr != null) ? (Vector) usr.clone() : null;
    }

    public void setSources(Vector src)
    {
        sources = (src != null) ? (Vector) src.clone() : null;
    }

    public void setTargets(Vector trg)
    {
        targets = (trg != null) ? (Vector) trg.clone() : null;
    }

    /**
     * Splits a mixed list: Source instances go to sources and every other element goes to targets,
     * so [S1, T1, S2] gives sources [S1, S2] and targets [T1]. Elements must be InfoResource
     * objects, or the cast throws ClassCastException. A null argument sets both lists to null.
     */
    public void setInfoResources(Vector irs)
    {
        if (irs == null)
        {
            sources = null;
            targets = null;
            return;
        }
        // New vectors are built on every call, so earlier contents are discarded rather than
        // merged.
        sources = new Vector();
        targets = new Vector();
        InfoResource ir;
        for (int i = 0; i < irs.size(); i++)
        {
            ir = (InfoResource) irs.elementAt(i);
            if (ir instanceof Source)
            {
                sources.addElement(ir);
            }
            else
                targets.addElement(ir);
        }
    }

    public void setProcesses(Vector prc)
    {
        processes = (prc != null) ? (Vector) prc.clone() : null;
    }

    /**
     * Get methods.
     */

    public String getDescription()
    {
        return shortDesc;
    }

    public String getNotes()
    {
        return notes;
    }

    public String getContact()
    {
        return contact;
    }

    public Vector getPrivileges()
    {
        // The getters return the internal vectors themselves, not copies, so a caller that changes
        // the result changes this group's member list.
        return privileges;
    }

    public Vector getUsers()
    {
        return users;
    }

    public Vector getSources()
    {
        return sources;
    }

    public Vector getTargets()
    {
        return targets;
    }

    public Vector getProcesses()
    {
        return processes;
    }

    /**
     * Description:
     * 
     * Get the display data for each column, and place it in the given
     * <code>Object[]</code>.
     * 
     * @param obj
     *            the <code>Object[]</code> in which the display data
     *            corresponding to each column will be placed.
     */
    public void getDisplayData(Object[] obj)
    {
        // Fills the three display slots in detailColumns order: the object itself, the update
        // date, and the short description with line breaks removed by removeCRLF. obj needs at
        // least three elements.
        obj[0] = this;
        if (updateDate != null)
        {
            Date d = updateDate.getTime();
            // Formats with the default locale, using the long date style and the medium time
            // style, so the text depends on the running JVM's locale.
            obj[1] = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(d);
        }
        else
        {
            obj[1] = "";
        }
        obj[2] = removeCRLF(shortDesc);
        return;
    }

    public Warehouse getWarehouse()
    {
        return warehouse;
    }

    public common.ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    public String getNameForInfoArea()
    {
        // Prefixes one space to the trimmed name, so a name "  Sales " becomes " Sales";
        // getFullName returns this same string.
        String infoAreaName = " ";
        infoAreaName = infoAreaName + getName().trim();
        return infoAreaName;
    }

    /**
     * Provides the default value for names of user group.
     * 
     * @return String - the default name for user group.
     */
    public static String getDefaultName()
    {
        // Asks an empty DDDSecurityGroup for a default name, with both flags false. On error the
        // code is printed and an empty string is returned, so callers never get null here.
        VWRC rc = new VWRC();
        DDDSecurityGroup grp = new DDDSecurityGroup();
        String defaultName = grp.getDefaultName(rc, false, false);
        if (rc.hasError())
        {
            System.err.println("Error in UserGroup.getDefaultName(): grp.getDefaultName() returns rc = "
                + rc.getCode());
            return new String("");
        }
        return defaultName;
    }

    public javax.swing.ImageIcon[] getDefaultIcons()
    {
        return UserGroup.icons;
    }

    /**
     * Get the default UserGroups, i.e. the UserGroups that contain the
     * current logged on user.
     * 
     * @param warehouse
     *            The Warehouse in which get the default UserGroup(s).
     * 
     * @return java.util.Vector The retrieved default UserGroup(s).
     */
    public static Vector getDefaultGroups(Warehouse warehouse)
    {
        /* Create a DDDUser object for the current logged on user */
        DDDUser user = new DDDUser();
        // Looks up the logged-on user and lists the groups that contain that user through
        // getChildrenBy(User, Vector). The groups come back as lightweight objects with only name,
        // description and id set, and no match gives an empty vector.
        user = DDDUser.getLoggedOnUser();

        UserGroup ug = new UserGroup(warehouse, "");
        Vector defaultGroups = new Vector();
        ug.getChildrenBy(new User(warehouse, user), defaultGroups);
        return defaultGroups;
    }

    public static UserGroup getDefaultUserGroup(Warehouse warehouse)
    {
        // Loads the repository's default group into a fresh record and wraps it with the record
        // constructor. When no default can be loaded, the code is printed and null is returned.
        VWRC rc = new VWRC();
        DDDSecurityGroup grp = new DDDSecurityGroup();
        rc = grp.retrieveDefault();
        if (rc.hasError())
        {
            System.err.println("Error in UserGroup.getDefaultUserGroup(): grp.retrieveDefault() returns rc = "
                + rc.getCode());
            return null;
        }
        return (new UserGroup(warehouse, grp));
    }

    public String[] getFindObjectTypes()
    {
        // Returns null, so user groups offer no find object types; the two find-column methods
        // below also return null.
        return null;
    }

    public NavCatalogColumn[] getFindColumns(String type)
    {
        return null;
    }

    public navigator.NavFilterCriteria[] getPrevFilterCriteria()
    {
        // Returns the shared static array, so every UserGroup sees the same criteria slot.
        return UserGroup.prevFilterCriteria;
    }

    public static NavCatalogColumn[] getBestFindColumns(Object type)
    {
        return null;
    }

    /**
     * Prepares the privileges added to or deleted from the UserGroup but not
     * committed to ddd yet, so that they can be used by
     * {@link #update update()}.
     * 
     * @param priv
     *            The privileges added to the UserGroup.
     * @param unpriv
     *            The privileges removed from the UserGroup.
     */
    public void prepareForUpdatePrivs(Vector priv, Vector unpriv)
    {
        // Both vectors must be non-null, since clone() is called on them directly. Shallow copies
        // are kept so the caller can reuse its own vectors before update() runs.
        privilegesAdded = (Vector) priv.clone();
        privilegesDeleted = (Vector) unpriv.clone();
    }

    /**
     * Prepares the users added to or deleted from the UserGroup but not
     * committed to ddd yet, so that they can be used by
     * {@link #update update()}.
     * 
     * @param usr
     *            The users added to the UserGroup.
     * @param unusr
     *            The users removed from the UserGroup.
     */
    public void prepareForUpdateUsers(Vector usr, Vector unusr)
    {
        // Same contract as prepareForUpdatePrivs, for User members.
        usersAdded = (Vector) usr.clone();
        usersDeleted = (Vector) unusr.clone();
    }

    /**
     * Prepares the infoResources added to or deleted from the UserGroup but not
     * committed to ddd yet, so that they can be used by
     * {@link #update update()}.
     * 
     * @param src
     *            The infoResources added to the UserGroup.
     * @param nsrc
     *            The infoResources removed from the UserGroup.
     */
    public void prepareForUpdateInfoResources(Vector src, Vector nsrc)
    {
        // Splits added and removed resources by type, as setInfoResources does: Source instances
        // go to the source lists and all others to the target lists. For example, src [S1, T1] and
        // nsrc [T2] give sourcesAdded [S1], targetsAdded [T1], an empty sourcesDeleted and
        // targetsDeleted [T2]. Both arguments must be non-null.
        sourcesAdded = new Vector();
        targetsAdded = new Vector();
        InfoResource infoRes;
        for (int i = 0; i < src.size(); i++)
        {
            infoRes = (InfoResource) src.elementAt(i);
            if (infoRes instanceof Source)
            {
                sourcesAdded.addElement(infoRes);
            }
            else
            {
                targetsAdded.addElement(infoRes);
            }
        }
        sourcesDeleted = new Vector();
        targetsDeleted = new Vector();
        for (int i = 0; i < nsrc.size(); i++)
        {
            infoRes = (InfoResource) nsrc.elementAt(i);
            if (infoRes instanceof Source)
            {
                sourcesDeleted.addElement(infoRes);
            }
            else
            {
                targetsDeleted.addElement(infoRes);
            }
        }

    }

    /**
     * Prepares the processes added to or deleted from the UserGroup but not
     * committed to ddd yet, so that they can be used by
     * {@link #update update()}.
     * 
     * @param proc
     *            The added Processes.
     * @param nproc
     *            The removed Processes.
     */
    public void prepareForUpdateProcesses(Vector proc, Vector nproc)
    {
        // Same contract as prepareForUpdatePrivs, for Process members.
        processesAdded = (Vector)proc.clone();
        processesDeleted = (Vector)nproc.clone();
    }

    /**
     * Return an array of applicable actions corresponding to the warehouse's
     * admin status. If the warehouse is in admin status, the actions contain a
     * UserGroupPropertiesAction for viewing the properties of this UserGroup,
     * set as default, and, if this UserGroup is not a custom one, a Remove
     * action for removing this UserGroup.
     * 
     * @return NavAction[] An array of applicable actions.
     */
    public synchronized navigator.NavAction[] getPopupActions()
    {
        // Builds the menu from the custom flag and the warehouse's admin status. With custom 0 and
        // admin status it holds Remove, a plain NavAction, then the default properties action;
        // with any other custom value and admin status, only the properties action; without admin
        // status the array is empty. getChildrenBy(Process, Vector) and GetAllUserGroupsExcept set
        // custom to 1, so groups from those lists never offer Remove.
        Vector actions = new Vector();
        ObjectAction action;
        int size;
        NavAction[] popupActions;
        if (custom == 0)
        {
            if (warehouse.getISAdmin())
            {
                /* Add action to remove this object */
                actions.addElement(new Remove(DVWStringPool.get(98)));

                actions.addElement(new NavAction());

                /* Add action for viewing UserGroupPropertiesDialog */
                action = new UserGroupPropertiesAction(DVWStringPool.get(101));
                action.setDefault(true);
                actions.addElement(action);
            }
        }
        else
        {
            if (warehouse.getISAdmin())
            {
                /* Add action to view for UserGroupPropertiesDialog */
                action = new UserGroupPropertiesAction(DVWStringPool.get(101));
                action.setDefault(true);
                actions.addElement(action);
            }
        }
        // Copies the vector into a typed array whose length equals the number of actions added.
        size = actions.size();
        popupActions = new NavAction[size];
        for (int i = 0; i < size; i++)
            popupActions[i] = (NavAction) actions.elementAt(i);
        return popupActions;
    }

    /**
     * getChildren Overrides VWObject's method: retrieve the UserGroups into
     * Vector 'children' as children of this UserGroup.
     * 
     * @param children
     *            Vector The Vector to contain the children.
     * 
     * @param criteria
     *            NavFilterCriteria The Filter criteria needed to applied to
     *            children.
     * 
     * @return VWRC Return code VWObject error value or 0 if no error.
     */
    public CommonContext getChildren(Vector children, NavFilterCriteria criteria, Retryable resumeObject)
    {
        // Lists every security group through a single DDDSecurityGroup used as a cursor. listFirst
        // moves it to the first record and each listNext to the next, and a UserGroup is built
        // while it points at a record. With three groups the codes are 0, 0, 0 and then nonzero,
        // giving three children. The criteria argument is not applied.
        long rc = 0; /* Return code of listFirst */
        VWRC listRC; /* return/error codes */
        DDDSecurityGroup securityGroup = new DDDSecurityGroup();

        listRC = securityGroup.listFirst();
        rc = listRC.getCode();
        if (rc == 0)
        {
            // The record constructor copies the current fields, so each child keeps its own values
            // after the cursor moves.
            children.addElement(new UserGroup(warehouse, securityGroup));
            do
            {
                listRC = securityGroup.listNext();
                rc = listRC.getCode();
                if (rc == 0)
                {
                    children.addElement(new UserGroup(warehouse, securityGroup));
                }
            }
            while (rc == 0);
        }
        // reset the return code if the end of the list was reached.
        listRC.resetIfEndOfList();
        // After resetIfEndOfList, a walk that ended at the end of the list returns without error,
        // while other failures keep their code.
        return listRC;
    }

    /**
     * Helper method that
     * 
     * <ul>
     * <li>lists UserGroups by specified Process object and</li>
     * <li>populates the Vector specified by the caller with those UserGroup
     * objects.</li>
     * </ul>
     * 
     * @param proc
     *            the Process object specified by the caller.
     * @param groups
     *            the Vector object that will be populated with the UserGroup
     *            objects.
     * 
     * @return the return code.
     */
    public VWRC getChildrenBy(Process proc, Vector groups)
    {
        // Builds lightweight groups with only name, description and id rather than using the
        // record constructor, so notes, contact and the update date stay at their defaults; each
        // group is marked custom 1. The returned code is that of listFirstByProcess; the codes of
        // later listNext calls only end the loop.
        VWRC listRC = new VWRC(); /* Return/error codes */
        DDDSecurityGroup securityGroup = new DDDSecurityGroup();

        listRC = securityGroup.listFirstByProcess(proc.getDirID());

        if (!listRC.hasError())
        {
            UserGroup userGroup = new UserGroup(warehouse, securityGroup.getName());
            userGroup.setDescription(securityGroup.getShortDescription());
            userGroup.setDirID(securityGroup.getDIRId());
            userGroup.setCustom(1);
            groups.addElement(userGroup);
            // Continues until listNext returns any nonzero code.
            while (securityGroup.listNext().getCode() == 0)
            {
                userGroup = new UserGroup(warehouse, securityGroup.getName());
                userGroup.setDescription(securityGroup.getShortDescription());
                userGroup.setDirID(securityGroup.getDIRId());
                userGroup.setCustom(1);
                groups.addElement(userGroup);
            }
        }
        else
        {
            System.err.println("Error in UserGroup.getChildrenBy(): DDDSecurityGroup.listFirstBySubject() returns rc = "
                + listRC);
        }
        return listRC;
    }

    /**
     * Helper that
     * 
     * <ul>
     * <li>lists UserGroups by specified User object and</li>
     * <li>populates the Vector specified by the caller with those UserGroup
     * objects.</li>
     * </ul>
     * 
     * @param usr
     *            the User object specified by the caller.
     * @param groups
     *            the Vector object that will be populated with the UserGroup
     *            objects.
     * 
     * @return the return code.
     */
    public VWRC getChildrenBy(User usr, Vector groups)
    {
        // Same pattern as getChildrenBy(Process, Vector), but lists by the user's id and leaves
        // custom unchanged, so these groups keep the Remove action when the warehouse is in admin
        // status.
        VWRC listRC = new VWRC(); /* Return/error codes */
        DDDSecurityGroup securityGroup = new DDDSecurityGroup();

        listRC = securityGroup.listFirstByUserId(usr.getDirID());

        if (!listRC.hasError())
        {
            UserGroup userGroup = new UserGroup(warehouse, securityGroup.getName());
            userGroup.setDescription(securityGroup.getShortDescription());
            userGroup.setDirID(securityGroup.getDIRId());
            groups.addElement(userGroup);
            while (securityGroup.listNext().getCode() == 0)
            {
                userGroup = new UserGroup(warehouse, securityGroup.getName());
                userGroup.setDescription(securityGroup.getShortDescription());
                userGroup.setDirID(securityGroup.getDIRId());
                groups.addElement(userGroup);
            }
        }
        else
        {
            System.err.println("Error in UserGroup.getChildrenBy(): DDDSecurityGroup.listFirstByUserId() returns rc = "
                + listRC);
        }
        return listRC;
    }

    public CommonContext findChildren(Vector children, NavFilterCriteria criteria, Retryable resumeObject)
    {
        // Ignores the given criteria and returns every group.
        return getChildren(children, null, resumeObject);
    }

    /**
     * Returns true indicating that this is a leaf object.
     * 
     * @see VWObject#isLeaf
     */
    public boolean isLeaf()
    {
        return true;
    }

    /**
     * Removes UserGroup from warehouse unless it is in use.
     */
    public CommonContext remove()
    {
        // Deletes the group only when isInUse reports code 0. For code 3164 it returns that code
        // with a message listing this group's users between formatted opening and closing lines,
        // and nothing is deleted. Any other nonzero code is passed to ErrorHandler with a null
        // parent and also returned. The returned value is always the isInUse result, including
        // after a successful delete.
        VWRC vwrc;

        /* Use DDD remove only if the user group is not in use */
        vwrc = ((DDDSecurityGroup) getDDDObject()).isInUse();
        if (vwrc.getCode() != 0)
        {
            if (vwrc.getCode() == 3164)
            {
                /* user in group */
                Vector text = new Vector();
                Vector userVector = new Vector();
                // The same single argument, the group name, fills all three message patterns.
                Object messageArgs[] = { getName() };

                /* UserGroup in use */
                text.addElement(java.text.MessageFormat.format(DVWStringPool.get(1781), messageArgs));
                text.addElement("");
                text.addElement(java.text.MessageFormat.format(DVWStringPool.get(1782), messageArgs));

                /* Get all the users */
                User user = new User(warehouse, "");
                // A throwaway User serves as the receiver of the member query and collects this
                // group's users for the message.
                user.getChildrenBy(this, userVector);
                for (int i = 0; i < userVector.size(); i++)
                {
                    text.addElement(((User) userVector.elementAt(i)).getName());
                }

                /* Closing message */
                text.addElement("");
                text.addElement(java.text.MessageFormat.format(DVWStringPool.get(1783), messageArgs));
                vwrc.setMessageText(text);
                return vwrc;
            }
            else
            {
                ErrorHandler.handleError(null, vwrc);
            }
        }
        else
        {
            // Destroys the record by its id, passing true as the second argument.
            DDDSecurityGroup.destroyId(this.getDirID(), true);
            
            /* Set that the user group has been deleted. */
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            // After "DELETE" is sent all observers are dropped, so a deleted group sends no
            // further notifications.
            deleteObservers();
        }
        return vwrc;
    }

    /**
     * Static Helper: Gets a list of all UserGroups, except for a list
     * of excluded usergroups.
     * 
     * @param excluded
     *            Vector The excluded list of UserGroups
     * @param warehouse
     *            Warehouse The warehouse of the UserGroups
     * 
     * @return Vector The vector of UserGroup VWObjects
     */
    public static Vector GetAllUserGroupsExcept(Vector excluded, Warehouse warehouse)
    {
        // Walks every security group with the listFirst/listNext cursor, skips those whose id
        // matches an entry in excluded, and marks each kept group custom 1 so its menu lacks
        // Remove. A null excluded keeps every group. If listFirst returns nonzero, including when
        // no group exists, the code is printed and an empty vector is returned.
        long rc;
        Vector usergroups = new Vector();
        DDDSecurityGroup securityGroup = new DDDSecurityGroup();
        VWRC listRc;
        UserGroup ug;

        /* Attempt to get the first security group */
        listRc = securityGroup.listFirst();
        rc = listRc.getCode();

        if (rc == 0)
        {
            ug = new UserGroup(warehouse, securityGroup);
            if (!ug.isInSet(excluded))
            {
                ug.setCustom(1);
                usergroups.addElement(ug);
            }
            do
            {
                listRc = securityGroup.listNext();
                rc = listRc.getCode();

                if (rc == 0)
                {
                    ug = new UserGroup(warehouse, securityGroup);
                    if (!ug.isInSet(excluded))
                    {
                        ug.setCustom(1);
                        usergroups.addElement(ug);
                    }
                }
            }
            while (rc == 0);
        }
        else
        {
            /* Nothing found */
            System.err.println("Error in UserGroup.GetAllUserGroupsExcept(): DDDSecurityGroup.listFirst() returns rc = "
                + listRc);
        }
        return usergroups;
    }

    /**
     * Is this object in the given Vector set?
     * 
     * @param set
     *            the Vector of UserGroups
     * 
     * @return boolean true if we find the object in the set else false.
     */
    protected boolean isInSet(Vector set)
    {
        // Matches by repository id rather than object identity, so two wrappers of the same record
        // count as equal. Elements must be UserGroup objects with non-null ids, or the cast or the
        // equals call throws. A null set holds nothing.
        if (set == null)
            return false;
        for (int i = 0; i < set.size(); i++)
        {
            /* Yes, return true */
            if (((UserGroup) set.elementAt(i)).getDirID().equals(this.getDirID()))
                return true;
        }
        return false;
    }

    /**
     * Get all DDD users except the excluded ones and return them in a vector of
     * Users.
     * 
     * @param excluded
     *            Vector The vector of excluded DDD users
     * @param warehouse
     *            Warehouse The Warehouse object we wish traverse
     * @return Vector A vector of VWObject User's
     */
    public static Vector GetAllUsersExcept(Vector excluded, Warehouse warehouse)
    {
        // Same cursor walk over DDDUser records: each is wrapped in a User, and those found in
        // excluded by the static isInSet(VWObject, Vector) are dropped.
        long rc;
        Vector users = new Vector();
        DDDUser dddUser = new DDDUser();
        VWRC listRc;
        User user;

        /* Get first user */
        listRc = dddUser.listFirst();
        rc = listRc.getCode();

        if (rc == 0)
        {
            user = new User(warehouse, dddUser);
            if (!isInSet(user, excluded))
                users.addElement(user);
            do
            /* loop through the known set of users */
            {
                listRc = dddUser.listNext();
                rc = listRc.getCode();

                if (rc == 0)
                {
                    user = new User(warehouse, dddUser);
                    if (!isInSet(user, excluded))
                        users.addElement(user);

                }
            }
            while (rc == 0);
        }
        else
        {
            /* Not found */
            System.err.println("Error in UserGroup.GetAllUsersExcept(): dddUser.ListFirst() returns rc = " + listRc);
        }
        return users;
    }

    /**
     * Get all the sources that exist in DDD except the ones we have listed as
     * exceptions. Return them in a vector.
     * 
     * @param excluded
     *            Vector The vector of excluded sources.
     * @param warehouse
     *            Warehouse The warehouse object we traverse
     * 
     * @return Vector The vector of sources we are returning.
     */
    public static Vector GetAllSourcesExcept(Vector excluded, Warehouse warehouse)
    {
        // Same walk for sources, over the NonWarehouse listing of DDDInformationResource.
        // GetAllTargetsExcept uses the Warehouse listing of the same record type, and these two
        // listings are what separate the source and target lists.
        long rc;
        Vector sources = new Vector();
        DDDInformationResource dddSource = new DDDInformationResource();
        VWRC listRc;
        Source source;

        /* Get first source */
        listRc = dddSource.listFirstNonWarehouse();
        rc = listRc.getCode();

        if (rc == 0)
        {
            source = new Source(warehouse, dddSource);
            if (!isInSet(source, excluded))
                sources.addElement(source);
            do
            /* Loop through the remaining known sources. */
            {
                listRc = dddSource.listNextNonWarehouse();
                rc = listRc.getCode();

                if (rc == 0)
                {
                    source = new Source(warehouse, dddSource);
                    if (!isInSet(source, excluded))
                        sources.addElement(source);
                }
            }
            while (rc == 0);
        }
        else
        {
            /* No sources */
            System.err.println("Error in UserGroup.GetAllSourcesExcept(): dddSource.listFirstNonWarehouse() returns rc = "
                + listRc);
        }
        return sources;
    }

    /**
     * Get all the targets except the excluded ones.
     * 
     * @param excluded
     *            Vector The vector of excluded targets.
     * @param warehouse
     *            Warehouse The warehouse object we traverse
     * 
     * @return Vector The vector of targets we are returning.
     */
    public static Vector GetAllTargetsExcept(Vector excluded, Warehouse warehouse)
    {
        // Same walk for targets, over the Warehouse listing of DDDInformationResource.
        long rc;
        Vector targets = new Vector();
        DDDInformationResource dddTarget = new DDDInformationResource();
        VWRC listRc;
        Target target;

        /* Get the first target */
        listRc = dddTarget.listFirstWarehouse();
        rc = listRc.getCode();

        if (rc == 0)
        {
            target = new Target(warehouse, dddTarget);
            if (!isInSet(target, excluded))
                targets.addElement(target);

            do
            /* loop through the remaining known targets */
            {
                listRc = dddTarget.listNextWarehouse();
                rc = listRc.getCode();
                if (rc == 0)
                {
                    target = new Target(warehouse, dddTarget);
                    if (!isInSet(target, excluded))
                        targets.addElement(target);
                }
            }
            while (rc == 0);
        }
        else
        {
            System.err.println("Error in UserGroup.GetAllTargetsExcept(): dddTarget.listFirstWarehouse() returns rc = "
                + listRc);
        }
        return targets;
    }

    /**
     * Get all the processes except for the excluded processes and return them
     * in a vector.
     * 
     * @param excluded
     *            Vector The vector of excluded Processes.
     * @param warehouse
     *            Warehouse The warehouse object we traverse
     * @return Vector The list of Processes we return
     */
    public static Vector GetAllProcessesExcept(Vector excluded, Warehouse warehouse)
    {
        // Same walk for processes; the loop tests listRc directly instead of a saved code.
        Vector processes = new Vector();
        DDDProcess dddProcess = new DDDProcess();
        VWRC listRc;
        Process proc;

        /* Get the first process */
        listRc = dddProcess.listFirst();

        if (listRc.getCode() == 0)
        {
            proc = new Process(warehouse, dddProcess);
            if (!isInSet(proc, excluded))
                processes.addElement(proc);
            do
            {
                listRc = dddProcess.listNext();

                if (listRc.getCode() == 0)
                {
                    proc = new Process(warehouse, dddProcess);
                    if (!isInSet(proc, excluded))
                        processes.addElement(proc);
                }
            }
            while (listRc.getCode() == 0);
        }
        else
        {
            System.err.println("Error in UserGroup.GetAllProcessesExcept(): DDDSubject.listFirst() returns rc = "
                + listRc);
        }
        return processes;
    }

    /**
     * Helper: Is this object in this set?
     * 
     * @param ob --
     *            The object to look at
     * @param set --
     *            The set of objects.
     * @return boolean true if in set or false if not in set.
     */
    protected static boolean isInSet(VWObject ob, Vector set)
    {
        // Static counterpart of isInSet(Vector) for any VWObject, matching by repository id. Each
        // element needs a non-null id, while ob's id may be null, since equals(null) simply
        // returns false.
        if (set == null)
            /* Not in set */
            return false;

        for (int i = 0; i < set.size(); i++)
        {
            if (((VWObject) set.elementAt(i)).getDirID().equals(ob.getDirID()))
            // yes
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the canonical full name of this UserGroup. In this case it is
     * just getNameForInfoArea(), i.e. the name of this UserGroup.
     * 
     * @see VWObject#getFullName
     */
    public String getFullName()
    {
        // Returns the name with one leading space, such as " Sales".
        return getNameForInfoArea();
    }

    public Vector getParentsForObject()
    {
        // The warehouse is the only parent; after the no-argument constructor this vector holds a
        // single null entry.
        Vector parents = new Vector();
        parents.addElement((VWObject) warehouse);
        return parents;
    }

    /**
     * Overrides VWObject.getRelatedObjectTypes(). Returns an array of classes
     * for which objects can be retrieved in the Show Related function. This
     * composes an element for the menu.
     * 
     * return A singleton array of classes containing the zallatec.Step class.
     */
    public String[] getRelatedObjectTypes()
    {
        // Parallel with getRelatedObjectKeys: index 0 of each array describes the same related
        // type.
        return new String[] { "zallatec.Step" };
    }

    public String[] getRelatedObjectKeys() 
    {
        return new String[] { DVWStringPool.get(683) };
    }
    
    /**
     * Overrides VWObject.getRelatedObjects(). Returns the Step objects for which
     * the group is a filter.
     * 
     * @param type
     *            Unused.
     * @param key
     *            The class for which objects are to be retrieved. This is used
     *            to instantiate the class.
     * @param resumeObject
     *            The "last" object that has already been retrieved.
     * 
     * @return ObjectCollection The steps retrieved, or <CODE>null</CODE> in case of error.
     */
    public navigator.ObjectCollection getRelatedObjects(
    	String type, 
    	String key, 
    	Retryable resumeObject) 
    {
        // Loads the class named by key, finds its public constructor taking (Warehouse, String),
        // and builds an instance with this group's warehouse and an empty name. The result must be
        // a Step, whose getStepsForGroup gathers the steps that use this group; type is not read.
        // Any failure, such as an unknown class, a missing constructor or a ClassCastException
        // from a non-Step class, is caught and printed, and null is returned.
        try 
        {
            Class aClass = Class.forName(key);
            // warehouseClass is cached in its static field on first use, while the String
            // parameter type is looked up on every call.
            Constructor aConstructor =
                aClass.getConstructor(new Class[] { (warehouseClass != null) ? warehouseClass
                    : (warehouseClass = classForName("zallatec.Warehouse")), Class.forName("java.lang.String")});
            Step step = (Step)aConstructor.newInstance(new Object[] { getWarehouse(), "" });
            return step.getStepsForGroup(this);
        } 
        catch (Exception exception) 
        {
            exception.printStackTrace();
        }
        return null;
    }

    /** Gets the text for the menu item for getting related objects.
     * @return String the text for the menu item.
     */
    public String getShowRelatedTypeForInfoArea() 
    {
        // The menu text for the show-related entry comes from the string pool.
        return DVWStringPool.get(689);
    }

    /** Gets an array of column definitions for the class. Used to initialize
      * columns in the container.
      * @param showRelated ShowRelatedInterface the source of the related objects.
      * @param key String the key of the related objects.
      * @return ContainerColumn[] The array of column definitions.
      */
    public common.ContainerColumn[] getRelatedObjectColumns(
    	ShowRelatedInterface showRelated, 
    	String key) 
    {
        // Related results use the same three columns as the detail view.
        return getDetailColumns();
    }

    /**
     * Description:
     * 
     * Sets the most recent date at which it was modified.
     * 
     * @param ts
     *            the new timestamp.
     */
    public void setModifiedTimestamp(DDDTimeStamp ts)
    {

        // A null timestamp clears the date, so the second display column shows an empty string.
        if (ts != null)
        {
            updateDate = ts.toGregorianCalendar();
        }
        else
        {
            updateDate = null;
        }

    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which can be thrown from
     * the static initializer and from expressions where a checked exception is not allowed.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
