/*
 * Subject is a navigator object that mirrors one subject record held in a DDDSubject, keeping
 * local copies of its name, description, contact, notes and update timestamp. The constructors and
 * refreshDetails copy fields out of the DDD object, while create and update push the local fields
 * back in. Setter errors from those pushes are gathered as per-field messages before any store
 * call is made. getChildren works in one of two modes: a container lists every subject, and a
 * single subject shows one child collection for its processes. remove first asks the record
 * whether it is in use before destroying it and telling observers.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ErrorHandler;
import common.ImageRepository;
import common.ObjectDataInterface;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSubject;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.ObjectCollection;

public class Subject extends VWObject implements DVWStringPoolValues, LocateInterfaceVW, RemoveInterface
{
    /**
     * The no-argument constructor never sets this, so such an instance has a null warehouse.
     */
    private Warehouse warehouse; 
    protected String subNotes    = "";
    protected String subContact = "";
    protected String subDesc    = "";
    protected GregorianCalendar updateDate;

    /**
     * Three columns whose order matches the slots getDisplayData fills: the object itself, the
     * update date, then the description. The Class fields are assigned lazily inside these
     * expressions. Their declarations at the end of the class have no initializer, so the values
     * set here are kept.
     */
    private static NavCatalogColumn[] detailColumns = {
        new NavCatalogColumn(DVWStringPool.get(15), (Subject.navObjectClass != null) ? Subject.navObjectClass : (Subject.navObjectClass = loadClass("navigator.NavObject")), 30),
        new NavCatalogColumn(DVWStringPool.get(51), (Subject.stringClass != null) ? Subject.stringClass : (Subject.stringClass = loadClass("java.lang.String")), 15),
        new NavCatalogColumn(DVWStringPool.get(16), (Subject.stringClass != null) ? Subject.stringClass : (Subject.stringClass = loadClass("java.lang.String")), 70)                                                                                                  
    };

    /**
     * One static array shared by every Subject instance and handed out by getPrevFilterCriteria.
     */
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

    private static ImageIcon[] icons = new ImageIcon[3];

    static
    {
        // Only slot 2 gets an icon; slots 0 and 1 stay null.
        icons[2] = ImageRepository.getScaledIcon(316);
    }

    public Subject(Warehouse warehouse, String newSubjectName)
    {
        super(newSubjectName);
        this.warehouse = warehouse;
        // Keeps the column count equal to detailColumns, which is 3.
        numberOfColumns = detailColumns.length;
        isContainer = false;
    }

    public Subject()
    {
        super("");
        numberOfColumns = detailColumns.length;
        isContainer = false;
    }

    public Subject(Warehouse warehouse, DDDSubject subject)
    {
        // The chained constructor already sets the name. The VWRC passed to getLongDescription is
        // a fresh one whose result is discarded.
        this(warehouse, subject.getName());
        
        name = subject.getName();
        subDesc = subject.getShortDescription();
        subNotes = subject.getLongDescription(new VWRC());
        subContact = subject.getContact();
        // Storing dirID lets createDDDObject and refreshDetails re-read this record later.
        dirID = subject.getDIRId(); 
        setUpdateDateFromDDD(subject);
    }

    
    /**
     * Re-reads the record by dirID and overwrites every local field, discarding unsaved edits;
     * update calls this when the store rejects a change.
     */
    public void refreshDetails()
    {
        DDDSubject subject = (DDDSubject)getDDDObject();
        subject.retrieveId(dirID);
        name  = subject.getName();
        subDesc    = subject.getShortDescription();
        subNotes    = subject.getLongDescription(new VWRC());
        subContact = subject.getContact();
        setUpdateDateFromDDD(subject);
    }
    
    protected DDDDIRBase createDDDObject()
    {
        DDDSubject subject = new DDDSubject();
        // With no dirID, as for a subject not yet created, an empty DDDSubject is returned for
        // create to fill.
        if (dirID != null)
            subject.retrieveId(dirID); 
        return subject;
    }
    
    public void setUpdateDateFromDDD(DDDSubject subject)
    {
        updateDate = subject.getUpdateTs().toGregorianCalendar();
    }
    
    public Warehouse getWarehouse()
    {
        return warehouse;
    }

    public boolean isLeaf()
    {
        // Returns false even for a non-container subject, because that subject still has one
        // child, its process collection.
        return false; 
    }
  
    public static String getDefaultName()
    {
       String defaultName = new String();
       // The empty String created above is replaced by the name the DDD layer proposes.
       defaultName = (new DDDSubject()).getDefaultName(new VWRC(), false, false);
       return defaultName;
       
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setDescription(String desc)
    {
        this.subDesc = desc;
    }
    
    public String getDescription()
    {
        return subDesc; 
    }
    
    public void setContact(String contact)
    {
        this.subContact = contact;
    }
   
    public String getContact()
    {
        return subContact; 
    }
    
    public void setNotes(String notes)
    {
        this.subNotes = notes;
    }
   
    public String getNotes()
    {
        return subNotes; 
    }
    
    public GregorianCalendar getUpdateDate()
    {
        return updateDate; 
    }
   
    /**
     * Both filter and callback are ignored. In container mode the loop stops on the first non-zero
     * code from listFirst or listNext. resetIfEndOfList then clears that code when it only marks
     * the end of the list, so a normal finish returns success.
     */
    public CommonContext getChildren(Vector v, NavFilterCriteria navFilterCriteria, Retryable retryableCallback)
    {
        VWRC rc = new VWRC();
        
        if(isContainer)
        {
            DDDSubject di = new DDDSubject();
            rc = di.listFirst();
            if (rc.getCode() == 0)
            {
                // The first record is handled apart from the loop because only listFirst positions
                // the cursor on it. The setDescription and setDirID calls repeat values the
                // constructor already copied.
                Subject subj = new Subject(warehouse, di);
                subj.setDescription(di.getShortDescription());
                subj.setDirID(di.getDIRId());
                v.addElement(subj);            
                while ((rc = di.listNext()).getCode() == 0) 
                { 
                    Subject subLoopVariable = new Subject(warehouse, di);
                    subLoopVariable.setDescription(di.getShortDescription());                    
                    subLoopVariable.setDirID(di.getDIRId());
                    v.add(subLoopVariable);
                }
            }
        }
        else
        {
            // The collection's parent is this subject, and the collection lists the processes
            // under it; in this branch rc stays a fresh VWRC.
            ObjectCollection_VW processCollection = new ObjectCollection_VW(DVWStringPool.get(675), warehouse, "zallatec.Process", false);
            processCollection.setParentObject(this); // used to list the processes of this subject
            v.addElement(processCollection);
        }
        
        rc.resetIfEndOfList();
        return rc;
    }
    
    public CommonContext findChildren(Vector v, NavFilterCriteria filter, Retryable retryableCallback)
    {
    	// The filter is dropped and null is passed, so a find returns the same children as a plain
    	// listing.
    	return getChildren(v, null , retryableCallback );
    }
    
    public void getMembers(Vector v, NavFilterCriteria filter)
    {
        
    }
    
    /**
     * data needs at least three slots. For example, a set update date fills data[1] with a
     * formatted date and time, while a null date gives an empty string.
     */
    public void getDisplayData(Object[] data)
    {
        data[0] = this;
        String stringUpdateDate;
        
        if (updateDate != null)
        {
            Date tempUpdateCreateDate = updateDate.getTime();
            // The format is a long date with a medium time in the default locale.
            stringUpdateDate = DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.MEDIUM).format(tempUpdateCreateDate);
            data[1] = stringUpdateDate;
        }
        else 
        {
            stringUpdateDate = "";
            data[1] = stringUpdateDate;
        }
        data[2] = removeCRLF(subDesc);
    }

    public ContainerColumn[] getDetailColumns()
    {
        return detailColumns;
    }

    public ImageIcon[] getDefaultIcons()
    {
        return icons;
    }
 
    /* Method Name : remove
       Argument List: None
         Arguments:
         Description:  Handles removing subjects that are in use
    */
    public CommonContext remove()
    {
        // Only a zero code from isInUse lets the record be destroyed; any other code leaves it in
        // place and is returned to the caller.
        CommonTrace trace = CommonTrace.create(this, "remove");
        CommonTrace.write(trace, "Removing Subject : " + getName());
        VWRC retVal = new VWRC();
        DDDSubject thisSubject = (DDDSubject)getDDDObject();
        retVal = thisSubject.isInUse();
        if (retVal.getCode() != 0)
        {
            // Code 3835 builds a message vector instead of reporting an error. It holds a header,
            // a blank line, an intro, one line per process name, a blank line and a closing text.
            // The vector is attached to retVal, so the caller receives it with the non-zero code.
            if (retVal.getCode() == 3835)
            {
                Vector msg = new Vector();
                Vector processes = new Vector();
                Object[] objargs = new Object[1];
                String line = "";
                objargs[0] = getName();
                msg.addElement(MessageFormat.format(DVWStringPool.get(1743), objargs));
                msg.addElement(line);
                msg.addElement(MessageFormat.format(DVWStringPool.get(1744), objargs));
                // This Process is only a probe. Marked as a container and parented to this
                // subject, its getChildren fills processes, and each element is then cast to
                // Process for its name.
                Process findProcess = new Process(warehouse, " ");
                findProcess.setParentObject(this);
                findProcess.isContainer = true;
                findProcess.getChildren(processes, null, null);
                for (int x = 0; x < processes.size(); x++)
                {
                    msg.addElement(((Process) processes.elementAt(x)).getName() );
                }
                msg.addElement(line);
                msg.addElement(MessageFormat.format(DVWStringPool.get(1745), objargs));
                retVal.setMessageText(msg);
            }
            else 
            {
                // Any other failure is reported through ErrorHandler and traced with its code.
                ErrorHandler.handleError(null, retVal);
                CommonTrace.write(trace, "Error dropping subject " + getName() + ", RC = " + retVal.getCode());
            }
        }
        else
        {
            // Observers hear "DELETE" before deleteObservers detaches them; reversing that order
            // would mean no observer learns of the deletion.
            DDDSubject.destroyId(dirID, true); 
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers(); 
        }
        CommonTrace.exit(trace, retVal.getCode());
        return retVal; 
    }
    
    public String getFullName()
    {
        return getNameForInfoArea();
    }
    
    public Vector getParentsForObject()
    {
        Vector parents = new Vector();
        parents.addElement(getWarehouse());
        return parents;
    }
    
    public String getNameForInfoArea()
    {
       // Prefixes one space to the trimmed name, so "  Sales " becomes " Sales".
       return new StringBuffer(" ")
          .append(getName().trim())
          .toString();
    }
    
    public NavFilterCriteria[] getPrevFilterCriteria()
    {
        return prevFilterCriteria; 
    }
    
    public static NavCatalogColumn[] getBestFindColumns(Object h)  
    {
        return null;
    }

    public String[] getRelatedObjectKeys()
    {
        return null;
    }
    
    public CommonContext getRelatedObjects(String key, Vector data)
    {
        return null;
    } 
    
    /**
     * All three setter results are checked before anything is stored, so every field error is
     * reported together, labelled with its column title. The setLongDescription result is not
     * checked. create(true) runs only when no field error was added, and a success stores the new
     * dirID and timestamp.
     */
    public VWRC create()
    {
        CommonTrace trace = CommonTrace.create(this, "create"); 
        VWRC rc = new VWRC();
        DDDSubject newSubject = (DDDSubject)getDDDObject();
        VWRC tempRC = newSubject.setName(getName());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(15));
        }
        tempRC = newSubject.setContact(getContact());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(18));
        }
        tempRC = newSubject.setShortDescription(getDescription());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(16));
        }
        newSubject.setLongDescription(getNotes());
        if (!rc.hasError())
        {
            rc = newSubject.create(true);  
            if (rc.getCode() == 0)
            {
                setDirID(newSubject.getDIRId());
                setUpdateDateFromDDD(newSubject);
            }
        }
        CommonTrace.exit(trace, rc.getCode());
        return rc; 
    }

    /**
     * Works like create, but on success it refreshes the timestamp and notifies "UPDATE". On
     * failure it reloads the stored values so the local fields match the record again.
     */
    public VWRC update()
    {
    	CommonTrace trace = CommonTrace.create(this, "update");
        VWRC rc = new VWRC();
        DDDSubject tempSubject = (DDDSubject)getDDDObject();
        VWRC tempRC = tempSubject.setName(getName());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(15));
        }
        tempRC = tempSubject.setContact(getContact());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(18));
        }
        tempRC = tempSubject.setShortDescription(getDescription());
        if (tempRC.getCode() != 0)
        {
            VWUtils.addFieldMessage(this, rc, tempRC, DVWStringPool.get(16));
        }
        tempSubject.setLongDescription(getNotes());
        if (!rc.hasError())
        {
            rc = tempSubject.update();
            if (rc.getCode() == 0)
            {
            	setUpdateDateFromDDD(tempSubject);
                setChanged(); 
                notifyObservers("UPDATE");
            }
            else
            {
            	refreshDetails(); 
            }
        }        
        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }   
    
    public ObjectCollection getSubjectsForIR(InfoResource ir)
    {
        VWRC rc = new VWRC();
        DDDSubject passedSubject = new DDDSubject();
        // Walks the subjects linked to the information resource's DIR id until a non-zero code
        // ends the walk.
        rc = passedSubject.listFirstByIR(((DDDInformationResource)ir.getDDDObject()).getDIRId());
        Warehouse wh = getWarehouse();
        Vector subjectContents = new Vector();
        while(rc.getCode() == 0)
        {
        	subjectContents.add(new Subject(wh, passedSubject));
            rc = passedSubject.listNext();
        }

        // After the end-of-list code is cleared, any code still non-zero is only printed to
        // standard error. The subjects gathered so far are still returned, with that code and an
        // empty-named prototype Subject.
        rc.resetIfEndOfList();
        
        if (rc.getCode() != 0)
        	System.err.println("rc = " + rc.getCode());
        return new GenericObjectCollection(subjectContents, rc, new Subject(wh, ""));        
    }
    
    public String[][] getSQLObjectTypes()
    {
        // Each row pairs a display label with a class name; getFindObjectTypes keeps only the
        // labels, giving five strings here.
        return new String[][] { {DVWStringPool.get(683), "zallatec.Step"}, 
                                {DVWStringPool.get(64), "zallatec.File"}, 
                                {DVWStringPool.get(62), "zallatec.Table"}, 
                                {DVWStringPool.get(63), "zallatec.View"}, 
                                {DVWStringPool.get(71), "zallatec.Column"} 
                              };
    }
    
    public String[] getFindObjectTypes()
    {
        String[][] sqlObjectTypes = getSQLObjectTypes();
        String [] typeStrings = new String[sqlObjectTypes.length];        
        for (int i=0; i< sqlObjectTypes.length; i++)
        {
            typeStrings[i] = sqlObjectTypes[i][0];
        }
        return typeStrings;
    }
    
    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }
    
    public LocateObjectStateInterface getLocateObjectStateInterface(Object parentState, String objectType)
    {
        return null;
    }
    
    public char getDelimiter()
    {
        // Uses the first character of the pooled string, so that string must not be empty or
        // charAt(0) throws.
        return DVWStringPool.get(653).charAt(0);
    }

    public char getEscCh()
    {
        return DVWStringPool.get(655).charAt(0);
    }

    public VWRC addProcess(Process pro)
    {
        // Links the two DDD objects directly without changing any local field of this Subject.
        return ((DDDSubject)getDDDObject()).addProcess((DDDProcess)pro.getDDDObject());
    }

    public VWRC removeProcess(Process pro)
    {
        return ((DDDSubject)getDDDObject()).removeProcess((DDDProcess)pro.getDDDObject());
    }

    /**
     * Builds an instance of the class named by type through its (Warehouse, String) constructor,
     * then asks it for the columns of the filter's scope. Any failure while loading or
     * constructing returns null. The cast to ObjectDataInterface sits outside the try, so a class
     * lacking it throws ClassCastException.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface filter, String type)
    {
        Class objClass = null;
        Object obj = null;
        try
        {
            objClass = Class.forName(type);
            Constructor constructor = objClass
                                    .getConstructor(new Class[] {warehouseClass != null ? warehouseClass : (warehouseClass = loadClass("zallatec.Warehouse")),
                                                                stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
            obj =  constructor.newInstance(new Object[] {getWarehouse(), ""});
        }
        catch(Exception ex)
        {
            return null;
        }
        return (NavCatalogColumn[])((ObjectDataInterface)obj).getColumns(filter.getScope());
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so field initializers
     * can call this without a try block.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Cached Class objects, filled on first use by the conditional expressions above.
     */
    static Class navObjectClass;
    static Class stringClass;
    static Class warehouseClass;
}
