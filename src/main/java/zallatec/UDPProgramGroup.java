/*
 * Models a user-defined task group node in a navigator tree, backed by DDDUDPGrouping metadata
 * records. The isContainer flag picks its role. As a container it lists every group of this kind,
 * merging later listings with groupCache; as a single group it lists its UDProgram children by
 * dirID. create, update and remove write through a DDDUDPGrouping and collect per-field errors in
 * a VWRC. Only on success do they touch the cache and notify observers with "UPDATE" or "DELETE".
 * The instaniated flag is static, so the first container listing by any instance moves every later
 * listing onto the cache-merge path.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ErrorHandler;
import common.ImageRepository;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDProgFunc;
import eltevo.DDDUDPGrouping;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * UDPProgramGroup represents a User Defined Task Group.
 * This is a conatainter for task objects.
 */
public class UDPProgramGroup extends ProgramGroup implements RemoveInterface {

	/**
	 * Mirror the record's contact and long description. The constructor sets them to empty; create
	 * and refreshDetails fill them.
	 */
	protected String contact;
    protected String longDesc;
    /**
     * Static, so setInstaniated changes the flag for all instances even though it writes through
     * this.
     */
    static boolean instaniated;
    
    public void setInstaniated(boolean b) {
		this.instaniated = b;
    }
    
    /**
     * UDPProgramGroup
     * @param warehouse
     * @param objectName
     */
    public UDPProgramGroup(Warehouse warehouse, String objectName){
		// A new group starts as a non-container of type 11, the same type create stores, with its
		// description defaulting to its name.
		super(warehouse, objectName);
		contact = "";
		longDesc="";
		this.setDescription(objectName);
		this.initCustomIcons();
		this.setContainer(false);
		this.groupType = 11;
    }

    /**
     * UDPProgramGroup
     * @param grouping
     */
    public UDPProgramGroup(Warehouse wh, DDDUDPGrouping grouping){
	// The record's dir ID, short description and group type replace the defaults set by the other
	// constructor.
	this(wh, grouping.getName());
	this.setDirID(grouping.getDIRId());
	this.setDescription(grouping.getShortDescription());
	this.groupType = grouping.getGroupType();
    }

    /**
     * add
     * @param prog
     */
    public void add(UDProgram prog) {
	
	// If no collection has been retrieved yet, the program is not added anywhere.
	ObjectCollection navObjects = getLastRetrievedCollection();

	if ( navObjects != null ) {
	    navObjects.add(prog);
	}
    }

/**
     * getPrototypeChildObject
     * Allow for the ability to create children.
     * @param lookInGroups	If true, let ProgramGroup.getPrototypeChildObject() get called through super().
     * @return		the prototype child object.
     */
    public NavTreeObject getPrototypeChildObject(boolean lookInGroups) {
	NavTreeObject child = null;
	if (lookInGroups) {
	    child = super.getPrototypeChildObject(lookInGroups);
	}
	else {
	    // With lookInGroups false, the prototype is a UDProgram whose group is a new group of the
	    // same name. It is parented to this group and marked as a container.
	    UDProgram prog = new UDProgram(warehouse, getName(), new UDPProgramGroup(warehouse, getName()));
	    prog.setParentObject(this);
	    prog.setContainer(true);
	    child = prog;
	}

	return child;
    }


    /**
     * Appends one new group per DDDUDPGrouping record, walking them with listFirstByType(false)
     * and then listNext until a nonzero code. Each group gets its dir ID, short description and
     * icons from the record. The returned VWRC holds the listFirstByType code after
     * resetIfEndOfList; listNext's results are not stored in it.
     */
    protected VWRC refreshGroup(Vector avecUdpGroups){
		CommonTrace t = new navigator.NavTrace(this, "refreshGroup");
		VWRC vwrc = new VWRC();
		DDDUDPGrouping dddGroup = new DDDUDPGrouping();
	
		t.write("-- getting vw UDPPGGroups (UDPProgramGroup) --");
		
		vwrc = dddGroup.listFirstByType(false);

		if (vwrc.getCode() == 0) {
			UDPProgramGroup udpProgGroup = new UDPProgramGroup(warehouse, dddGroup.getName());
			udpProgGroup.setDirID(dddGroup.getDIRId());
			udpProgGroup.setDescription(dddGroup.getShortDescription());
			udpProgGroup.initCustomIcons();
			avecUdpGroups.addElement(udpProgGroup);

			while (dddGroup.listNext().getCode() == 0){
				udpProgGroup = new UDPProgramGroup(warehouse, dddGroup.getName());
				udpProgGroup.setDirID(dddGroup.getDIRId());
				udpProgGroup.setDescription(dddGroup.getShortDescription());
				udpProgGroup.initCustomIcons();
				avecUdpGroups.addElement(udpProgGroup);			
			}
		}

		vwrc.resetIfEndOfList();
		t.x();
		return vwrc;
    }

   /**
     * getChildren for User Defined Program Group
     * Depending on container status, get either a program collection, or
     * an UDPProgramGroup collection
     *
     * @param children                     The Vector of children that is populated as a result of this getChildren; must not be null.
     * @param criterion                    Filter criteria; may be null.
     * @param observer                     May be null.
     * @return                             The status.
     */
    public CommonContext getChildren(Vector children, NavFilterCriteria criterion, Retryable observer) {
	
	CommonTrace t = new NavTrace(this, "getChildren");
	t.write("---------------UDPProgramGroup:getChildren():start(2)----------------");
	t.write("isContainer is "+this.isContainer);
	t.write("instaniated is "+ this.instaniated);
	t.write("groupCache is "+groupCache);
	
	VWRC vwrc = new VWRC();

	// Container path. The first call fills children straight from refreshGroup and sets the static
	// flag. Later calls take the groups held in groupCache and list the records again. Cached
	// groups missing from the fresh listing are dropped from groupCache. The result is then
	// ordered by sortChildren.
	if (this.isContainer) {
		
		if (this.instaniated) {
			Vector cacheGroup = new Vector();	
		
			for (int i=0; i < groupCache.size(); i++) {
				if (groupCache.elementAt(i) instanceof UDPProgramGroup) {
					cacheGroup.addElement(groupCache.elementAt(i));	
				}				
			}
	
			Vector avecUdpGroups = new Vector();
			vwrc = this.refreshGroup(avecUdpGroups);
			VWObject.vectorUnion(cacheGroup, avecUdpGroups);
			
			//find the  difference between cacheGroup and avecUdpGroups
			Vector diff = (Vector)cacheGroup.clone();
			VWObject.vectorSubtract(diff, avecUdpGroups);
			
			// clean the UDPProgramGroup out of the cache
			VWObject.vectorSubtract(groupCache, diff);	
							
			// clean up local cacheGroup copy
			VWObject.vectorSubtract(cacheGroup, diff);
			
			// Cached objects are returned in the order of the fresh listing. A fresh group whose
			// name matches nothing in cacheGroup is left out.
			Vector sortedChildren = this.sortChildren(cacheGroup, avecUdpGroups);
			for (int i=0; i < sortedChildren.size(); i++) {
				children.addElement(sortedChildren.elementAt(i));
			}
		}
		else {
			vwrc = this.refreshGroup(children);
			this.instaniated = true;
		}
		
	}
	else {

	    // The cache check reads cachedChildren through a newly built group, while the fill below
	    // assigns cachedChildren on this object.
	    ProgramGroup PG = new UDPProgramGroup(warehouse, "dummy");
	    t.write("cachedChildren is "+cachedChildren);
	    
	    if (PG.cachedChildren != null) {
	    	for (int i=0; i < PG.cachedChildren.size(); i++) {
	    		children.addElement(PG.cachedChildren.elementAt(i));
	    	}
	    }
	    else {

		DDDProgFunc dddProgFunc = new DDDProgFunc();
		cachedChildren = new Vector();
		t.write("-- getting vw UDPProgFuncs (UDProgram) --");
		// Lists the programs whose group ID is this dirID. Each one gets this group's icons in
		// slots 2 and 3 and the container flag, and is added both to children and to
		// cachedChildren.
		vwrc = dddProgFunc.listFirstByGrp(dirID);
		if (vwrc.getCode() == 0) {
		    UDProgram udProg = new UDProgram(warehouse, dddProgFunc, this);
		    udProg.setCustomIcon((javax.swing.ImageIcon)getIcon(2), 2);
		    udProg.setCustomIcon((javax.swing.ImageIcon)getIcon(3), 3);
		    udProg.setContainer(true);
		    children.addElement(udProg);
		    cachedChildren.addElement(udProg);
		
		    // Here vwrc takes each listNext result, so the code returned is the last one, passed
		    // through resetIfEndOfList at the end.
		    while ( (vwrc = dddProgFunc.listNext()).getCode() == 0  ){
    		udProg = new UDProgram(warehouse, dddProgFunc, this);
    		udProg.setCustomIcon((javax.swing.ImageIcon)getIcon(2), 2);
    		udProg.setCustomIcon((javax.swing.ImageIcon)getIcon(3), 3);
    		udProg.setContainer(true);
    		children.addElement(udProg);
    		cachedChildren.addElement(udProg);
		    }
	    	}
	    }
	}

	t.write("children is "+children);
	t.write("---------------UDPProgramGroup:getChildren():end(2)----------------");

	vwrc.resetIfEndOfList();

	t.x();
	return vwrc;
    }

    /**
     * initCustomIcons
     * Set the custom icons to appear along with the icon for this object.
     */
    private void initCustomIcons(){
	// The icon loaded with the 40, 40 size goes into slot 3; the other goes into slot 2.
	ImageIcon groupIcon = ImageRepository.getScaledIcon(282);
	ImageIcon groupIconExpand = ImageRepository.getScaledIcon(283, 40, 40);

	this.setCustomIcon(groupIcon, 2);
	this.setCustomIcon(groupIconExpand, 3);
    }

    /**
     * create
     * @param ht   The list of attribute value pairs.
     * @param observer   The Retryable object that is allowed to interact with the user when this operation fails, if necessary.
     */
    public VWRC create(Hashtable ht, Retryable observer) {

	// Each key present updates this object's field and is then set on the record. A setter error
	// adds a field message labelled from the string pool, but the field here keeps the new value.
	// The result of the notes setter is not checked. The record is created only when no field
	// error was collected. On success this group takes the new record's dir ID and is added to the
	// cache.
	CommonTrace t = new NavTrace(this, "create");
	VWRC vwrc = new VWRC();
	VWRC tempRc = new VWRC();

	DDDUDPGrouping dddGroup = new DDDUDPGrouping();

	t.write("DDPProgramGroup(create): params is "+ht);

	if (ht.get("name")!= null) {
	    this.name = (String)ht.get("name");
	    tempRc = dddGroup.setName(this.name);
	    if ( tempRc.hasError() ) {
	    	VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(15));
	    }
	}

	if (ht.get("description")!= null) {
	    this.shortDesc = (String)ht.get("description");
	    tempRc = dddGroup.setShortDescription(this.shortDesc);
	    if ( tempRc.hasError() ) {
	    	VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(16));
	    }
	}

	if (ht.get("contact")!= null) {
	    this.contact = (String)ht.get("contact");
		tempRc = dddGroup.setContact(this.contact);
	    if ( tempRc.hasError() ) {
	    	VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(18));
	    }
	}

	if (ht.get("notes")!= null) {
	    this.longDesc = (String)ht.get("notes");
	    dddGroup.setLongDescription(this.longDesc);
	}

	dddGroup.setVWdefaultGroup(false);

	if ( !vwrc.hasError() ) {
	    dddGroup.setGroupType(11);
	    tempRc = dddGroup.create(true);
	    if ( tempRc.hasError() ) {
			vwrc.addContext(tempRc);
	    }
	    else {
		this.setDirID(dddGroup.getDIRId());
		this.addUDPGToCache(this);
	    }
	}

	t.x();
	return vwrc;
    }

  /**
     * getDDDObjectValues
     * @return a set of values for "this" object
     */
    protected NameDescNotesObject getDDDObjectValues(){
	// Retrieves the record by dirID and copies only its non-empty values, under the same keys
	// UDPNamePanel reads. With no dirID the returned object is empty. For example, a record with
	// an empty contact gives no "contact" key, so the panel leaves that field blank.
	String temp="";

	NameDescNotesObject propValues = new NameDescNotesObject();
	DDDUDPGrouping dddobj = new DDDUDPGrouping();

	if (this.getDirID() != null)
	{
		dddobj.retrieveId(this.getDirID());
        
		temp = dddobj.getName();
		if (temp.length() > 0 )
			propValues.setItem("name", temp);

		temp = dddobj.getShortDescription();
		if (temp.length() > 0 )
			propValues.setItem("description", temp);

		temp = dddobj.getContact();
		if (temp.length() > 0 )
			propValues.setItem("contact", temp);

		temp = dddobj.getLongDescription(new VWRC());
		if (temp.length() > 0 )
			propValues.setItem("notes", temp);
		
	}

	return propValues;
    }

    /**
     * update
     * @return the status of the update
     */
    public VWRC update(Hashtable ht, Retryable observer){

	// The record is retrieved before the map is checked. An empty map writes nothing and returns a
	// VWRC with no errors, and a retrieval error is reported only when the map is not empty. A
	// successful name setter renames this object at once, even if a later setter or the update
	// fails. Only a successful update reloads the fields and notifies observers with "UPDATE".
	CommonTrace t = new NavTrace(this, "alter");
	VWRC vwrc = new VWRC();
	VWRC tempRc = new VWRC();

	DDDUDPGrouping dddGroup = new DDDUDPGrouping();

	tempRc = dddGroup.retrieveId(this.getDirID());

	t.write("getDirID is: "+this.getDirID());

	if ( ht.isEmpty() ) {
	    t.write("ht is empty");
	}
	else {
	    t.write("hash table ht is: "+ht);

	    if ( !tempRc.hasError() ) {

		if (ht.get("name")!= null) {
		    tempRc = dddGroup.setName((String)ht.get("name"));
		    if ( tempRc.hasError() ) {
				VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(15));
		    }
		    else {
		    	this.setName((String)ht.get("name"));
		    }
		}

		if (ht.get("contact")!= null) {
		    tempRc = dddGroup.setContact((String)ht.get("contact"));
		    if ( tempRc.hasError() ) {
		    	VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(18));
		    }
	    }

		  if (ht.get("description")!= null) {
		    tempRc = dddGroup.setShortDescription((String)ht.get("description"));
		    if ( tempRc.hasError() ) {
		    	VWUtils.addFieldMessage(this, vwrc, tempRc, DVWStringPool.get(16));
		    }
	    }

	  if (ht.get("notes")!= null) {
	    	dddGroup.setLongDescription((String)ht.get("notes"));
	    }

	    t.write("dddGroup.getName() is: "+dddGroup.getName());
	    t.write("dddGroup.getShortDesc() is: "+dddGroup.getShortDescription());
	    t.write("dddGroup.getContact() is: "+dddGroup.getContact());
	    t.write("dddGroup.getNotes() is: "+dddGroup.getLongDescription(new VWRC()));
	  if ( !vwrc.hasError() ) {
	        tempRc = dddGroup.update();
		if ( tempRc.hasError() ) {
		    vwrc.addContext(tempRc);
		    t.write("hash table ht is: "+ht);
		    t.write("DDDGroup.update: "+tempRc.getCode());
		}
		else {
		    this.refreshDetails();
		    setChanged();
		    notifyObservers("UPDATE");
		}
	    }
	    }
	    else {
		vwrc.addContext(tempRc);
	    }
	}
	t.x();
	return vwrc;
    }

    /**
     * refreshDetails
     */
    public void refreshDetails(){
	// Reloads the record by dirID and replaces all four cached values, including any that are
	// empty.
	DDDUDPGrouping dddGroup = (DDDUDPGrouping)this.getDDDObject();
	dddGroup.retrieveId(dirID);
	this.name					= dddGroup.getName();
	this.shortDesc				= dddGroup.getShortDescription();
	this.longDesc				= dddGroup.getLongDescription(new VWRC());
	this.contact				= dddGroup.getContact();
    }

    /**
     * createDDDObject
     * @return The ddd object for this object.
     */
    protected DDDDIRBase createDDDObject() {
	DDDUDPGrouping dddGroup = new DDDUDPGrouping();
	// Without a dirID the record is returned without being retrieved.
	if ( dirID != null ) {
	    dddGroup.retrieveId(dirID);
	}
	return(dddGroup);
    }

    /**
     * remove
     * @return the status of the removal
     */
  public CommonContext remove(){
   	CommonTrace t = new NavTrace(this, "remove(Retryable)");
	
	String name= this.getName();
	
	t.write("this.getName() "+ name);	
	VWRC vwrc = new VWRC();
    DDDUDPGrouping dddGroup = (DDDUDPGrouping)this.getDDDObject();
    
	//checks to see if the group is in use. If it is not then it can be deleted
	vwrc = dddGroup.isInUse();

    // Nothing is deleted unless isInUse returns code 0. Any other code is returned to the caller
    // in vwrc.
    if ( vwrc.getCode() !=0 ) {
            // Code 3779 builds a message instead of an error dialog. The lines are two formatted
            // texts, a blank line, the name of each child found through getChildren, another blank
            // line and a closing text. The list is attached with setMessageText.
            if ( vwrc.getCode() ==  3779){
                Vector display = new Vector();
				String msgTxt = "";
				Object[] args = new Object[1];
	
				args[0] = this.getName();
				
				msgTxt = MessageFormat.format(DVWStringPool.get(1775),args);
                display.addElement(msgTxt);
                display.addElement("");
                
              	msgTxt = MessageFormat.format(DVWStringPool.get(1776),args);
                display.addElement(msgTxt);
              
                // Get the list of actual objects.
                Vector objList = new Vector();
                getChildren(objList, null, null);
                for (int j=0; j < objList.size(); j++) {
                    Program subProg = (Program)objList.elementAt(j);
                    display.addElement(subProg.getName());
                }
                
				display.addElement("");
					            
				msgTxt = MessageFormat.format(DVWStringPool.get(1777),args);
                display.addElement(msgTxt);  
                vwrc.setMessageText(display);
                
    		}
    		else{
				// Every other nonzero code goes to ErrorHandler and is also printed to standard
				// output.
				ErrorHandler.handleError(null, vwrc);
				System.out.println("Error dropping Program Group " + this.getName() + ", RC = " + vwrc.getCode() );
            }
   	}
    else{	
				// remove from metadata as well
				VWRC tempRc = DDDUDPGrouping.destroyId( dirID, true );
				if ( tempRc.hasError() ) {
					vwrc.addContext(tempRc);
				}
				else {
   				// clean the UDPProgramGroup out of the cache
				removeUDPGFromCache(this);
				// After the "DELETE" notice, the changed flag is cleared and all observers are
				// dropped, so the deleted group keeps no listeners.
				this.setChanged();
				this.notifyObservers("DELETE");
				this.clearChanged();
				this.deleteObservers();
				}
    }
    t.x();  
    return( vwrc );
    }

	/**
	 * Returns the group a program belongs to. A program not in metadata gets a new, unsaved group
	 * named "SQL Programs". Otherwise the group comes from the program's record, and the result is
	 * null when the lookup code is nonzero or no record comes back. The lookup status is left in
	 * the caller's vwrc.
	 */
	public static UDPProgramGroup getChildrenFor(UDProgram udProg, VWRC vwrc) {
		CommonTrace t = new NavTrace("UDPProgramGroup", "getChildrenFor");
		
		UDPProgramGroup udpProgGroup = null;
		if ( !udProg.isProgramInMetadata() ) {
		    udpProgGroup = new UDPProgramGroup(udProg.getWarehouse(), "SQL Programs");
		 }
		else {
		    DDDProgFunc dddPF = (DDDProgFunc)udProg.getDDDObject();
		    DDDUDPGrouping dddGroup = dddPF.getUDPGrouping(vwrc);
		    if ( vwrc.getCode() == 0 && dddGroup != null) {
                udpProgGroup = new UDPProgramGroup(udProg.getWarehouse(), dddGroup);
		    }
		}
		
		t.x();
       	return udpProgGroup;
	}
		
	/**
	 * For each entry of newChildren, in order, adds the first orderedChildren object with the same
	 * trimmed name. Names with no match are dropped, and a name repeated in newChildren adds the
	 * same object again. Example: ordered [B', A'] and new [A, C, B] give [A', B'].
	 */
	protected Vector sortChildren(Vector orderedChildren, Vector newChildren) {
		
		int size = orderedChildren.size();

		Vector retval = new Vector();
		VWObject ofile;
		String name;

		for (int i=0; i<newChildren.size(); i++) {
			name = ((VWObject)newChildren.elementAt(i)).getName().trim();
			boolean found = false;
			for (int j=0; j<size && !found; j++) {
				ofile = (VWObject)orderedChildren.elementAt(j);
				if (ofile.getName().trim().equals(name)) {
					found = true;
					retval.addElement(ofile);
				}
			}
		}		
		return retval;
	}

}
