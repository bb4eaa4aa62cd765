/*
 * Represents a non-warehouse information resource in the navigator tree and ties it to the DDD
 * information resource store through its dirID. The constructors load fields from a
 * DDDInformationResource. When the object is marked as a container, getChildren lists every
 * non-warehouse source; otherwise it builds Table, View or File collection nodes chosen by the
 * source subtype. create writes a new resource, then its agent sites, security groups and data
 * resources in that order, and destroys the resource again if any later step fails. remove refuses
 * deletion while tables, views or files still belong to the source, and returns a message list
 * instead.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDGetDBInfo;
import eltevo.DDDInformationResource;
import eltevo.DDDSecurityGroup;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

/*
 * <code>Source</code> is an InfoResource that is not a warehouse target;
 * it holds the tables, views or files of a warehouse source.
 */
public class Source extends InfoResource implements RemoveInterface, ShowRelatedInterface, LocateInterfaceVW, DVWStringPoolValues {

/**
 * Detail view columns, in the same order as the six slots getDisplayData fills: the object itself,
 * dbName, dbType, dbSubType, userid and description. numberOfColumns is taken from this array's
 * length, so a new column needs a matching slot in getDisplayData.
 */
private static NavCatalogColumn[] detailColumns = {
   new NavCatalogColumn(DVWStringPool.get(902), NavObject.class, 30),
   new NavCatalogColumn(DVWStringPool.get(890), String.class, 10),
   new NavCatalogColumn(DVW1StringPool.get(105), String.class, 10),
   new NavCatalogColumn(DVW1StringPool.get(106), String.class, 10),
   new NavCatalogColumn(DVW1StringPool.get(108), String.class, 15),
   new NavCatalogColumn(DVWStringPool.get(906), String.class, 70),
};

/**
 * One-element array shared by every Source and returned as is by getPrevFilterCriteria, so a
 * filter a caller stores in it is seen by all instances.
 */
private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

/**
 * Default icons returned by getDefaultIcons. The same array object is shared by every instance and
 * is filled once in the static block below.
 */
private static ImageIcon[] icons = new ImageIcon[3];

static {
   icons[2] = ImageRepository.getScaledIcon(322); // Custom icon
   icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif"); 
   icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
}


// default constructor
public Source() {
   super("");
   numberOfColumns = detailColumns.length;
   this.isContainer = false;
   this.setCustomIcon(VWObject.getIconUnscaled("zallatec/wc7.gif"), 3);
}


// constructor
public Source(Warehouse wh, String iName) {
   super(iName);
   // warehouse must be set here, because getChildren, create and remove pass it to every child
   // object they construct.
   warehouse = wh;
   numberOfColumns = detailColumns.length;
   this.isContainer = false;
   this.setCustomIcon(VWObject.getIconUnscaled("zallatec/wc7.gif"), 3);
}


// constructor
public Source(Warehouse wh, DDDInformationResource information_resource) {
	
   // Delegates to the name constructor and then copies the remaining fields through getIRFields.
   // The resource must already be positioned on a record, as it is inside the list loops of
   // getChildren and getChildrenBy.
   this(wh,information_resource.getName());
   getIRFields(information_resource);				 
}



/**
 * Always reports non-leaf, so the tree offers expansion even though getMembers adds nothing; the
 * children come from getChildren.
 */
public boolean isLeaf() {
   return false;
}



/**
 * Builds the menu in display order in a Vector, then copies it to an array; a NavAction built with
 * no arguments acts as a separator. Example: a non-custom source whose subtype is outside 70 to
 * 72, with userAccess true, gets Remove, separator, LocateVW, separator, ChangeIDPasswordAction,
 * separator, ShowRelatedVW, SourcePropertiesAction. With userAccess false it gets only LocateVW,
 * separator, ShowRelatedVW.
 */
public synchronized NavAction[] getPopupActions() {
   // Actions that change the source are only offered when the user has access to it.

   int irType = DDDInformationResource.sdbTypeFromString(dbSubType);
   Vector actionVec = new Vector();

   // custom sources only offer their properties
   if (this.custom != 0) {
	   if (userAccess) {
	   	   ObjectAction options = new SourcePropertiesAction(DVWStringPool.get(101));
		   options.setDefault(true);
		   actionVec.addElement(options);
	   }
   // default actions are for a normal source object
   } else {
      if (userAccess) {        
         actionVec.addElement(new Remove(DVWStringPool.get(98)));
         actionVec.addElement( new NavAction() );           // separator
      }
      actionVec.addElement(new LocateVW(DVWStringPool.get(100)));

      // Subtypes 70, 71 and 72 never get the ID and password action, and neither does a user
      // without access.
      if (userAccess && (irType != 70) && (irType != 71) && (irType != 72)) {
        actionVec.addElement( new NavAction() );           // separator
        actionVec.addElement(new ChangeIDPasswordAction(DVWStringPool.get(109)));
      }

      actionVec.addElement( new NavAction() );           // separator	    
      actionVec.addElement(new ShowRelatedVW(DVWStringPool.get(93)));      
      
      if (userAccess) {
         ObjectAction options = new SourcePropertiesAction(DVWStringPool.get(101));
         options.setDefault(true);
      	 actionVec.addElement(options);
      }
   }
   
   NavAction[] actions = new NavAction[actionVec.size()];
   for (int i = 0; i < actions.length; i++) {
       actions[i] = (NavAction)actionVec.elementAt(i);
   }
   return actions;
}



/*
 * Fills the container with the non-warehouse sources, or with the object
 * collections (tables, views or files) of this source.
 */
public CommonContext getChildren(Vector container, NavFilterCriteria criteria, Retryable nwsw) {
   CommonTrace trace = CommonTrace.create(this, " getChildren ");
   VWRC rc = new VWRC();
   
   // isContainer chooses between two roles: a container node lists sources, and a real source
   // lists its collections.
   if (isContainer) {
      // A cached children Vector, when present, is used instead of a new catalog query.
      if (children != null) {
         for (int i = 0; i < children.size(); i++) {
            container.addElement(children.elementAt(i));
         }
      } else {
         DDDInformationResource information_resource = new DDDInformationResource();
		 // Cursor pattern: the same DDDInformationResource is advanced in place, and each Source
		 // copies its fields in its constructor before the next listNextNonWarehouse call
		 // overwrites them. The loop stops on the first nonzero code, which is then passed to
		 // resetIfEndOfList before return.
		 rc = information_resource.listFirstNonWarehouse();
         if (rc.getCode() == 0) {
			 // Just create Source objects
            Source objSource = new Source(warehouse, information_resource);
            container.addElement(objSource);
            
				while ( (rc=information_resource.listNextNonWarehouse()).getCode() ==0) {
					objSource = new Source(warehouse, information_resource);
					container.addElement(objSource);
				}						
         } else {
            CommonTrace.write(trace, "DDDInformationResource.ListFirstNonWarehouse, ret = " + rc.getCode());
         }
      }
   } else {
      DDDInformationResource information_resource = new DDDInformationResource();
      // The rc from retrieveId is the code this branch returns. userid and password are refreshed
      // from the store on every expansion, even when the collections below are cached.
      rc = information_resource.retrieveId(dirID);
      // Get user id and passwd out of id stored with source
      userid = information_resource.getUserId();
      password = information_resource.getPassword();
      // grandChildren holds cached collections grouped in sub-Vectors, and they are flattened into
      // container in order.
      if (grandChildren != null) {
         for (int i = 0; i < grandChildren.size(); i++) {
            Vector aSubGroup = (Vector)grandChildren.elementAt(i);
            for (int j = 0; j < aSubGroup.size(); j++) {
               container.addElement(aSubGroup.elementAt(j));
            }
         }
      } else {
         // Subtypes 70 and 71 get a single File collection. Every other subtype gets a Table
         // collection, plus a View collection unless the subtype is 80 or 90.
         int irType = DDDInformationResource.sdbTypeFromString(dbSubType);
         if ((irType == 70) || (irType == 71)) {
            ObjectCollection_VW oc = new ObjectCollection_VW(DVWStringPool.get(64), this.getWarehouse(), "zallatec.File", true);
            oc.setParentObject(this);
            container.addElement(oc);  
         }
         else {
            ObjectCollection_VW oc = new ObjectCollection_VW(DVWStringPool.get(62), this.getWarehouse(), "zallatec.Table", true);
            oc.setParentObject(this);
            container.addElement(oc);  
            if ((irType != 90) && (irType != 80) ) {                                         
              ObjectCollection_VW oc1 = new ObjectCollection_VW(DVWStringPool.get(63), this.getWarehouse(), "zallatec.View", true);
              oc1.setParentObject(this);
              container.addElement(oc1);
            }  
         }
      }
   }

   // Runs for every branch, including the end-of-list code left by the listNextNonWarehouse loop.
   rc.resetIfEndOfList();
   CommonTrace.exit(trace, rc.getCode());
   return rc;
}



/*
 * Fills the container with the sources the given security group can access.
 */

public VWRC getChildrenBy(UserGroup ug, Vector container) {
   CommonTrace trace = CommonTrace.create(this, " getChildrenBy ");
   DDDInformationResource ir = new DDDInformationResource();
   // Casts the group's DDD object to DDDSecurityGroup, so ug must be backed by one. The list uses
   // the same cursor pattern as getChildren. Here the last code from listNext is returned without
   // passing through resetIfEndOfList.
   VWRC rc = ir.listFirstSourceSG((DDDSecurityGroup)ug.getDDDObject());
   if (rc.getCode() == 0) {
      // Just create Source objects.
	  Source objSource = new Source(warehouse, ir);
      container.addElement(objSource);
      
      while ((rc=ir.listNext()).getCode() == 0) {
	      objSource = new Source(warehouse, ir); 
	      container.addElement(objSource);				   
		}					
   } else {
      CommonTrace.write(trace, "DDDInformationResource.listFirstSourceSG returns rc = " + rc.getCode());
	  }

   CommonTrace.exit(trace, rc.getCode());
   return rc;
}



public CommonContext findChildren(Vector alwaysVec, NavFilterCriteria filterCriteria, Retryable progMon) {
   // filterCriteria is ignored and null is passed on, so a find returns the same objects as a
   // plain expansion.
   return this.getChildren(alwaysVec, null, progMon);
}



// no members
public void getMembers(Vector members, NavFilterCriteria filterCriteria) {}



public void getDisplayData(Object[] data){
	
	// data must hold at least six slots; slot 0 is the object itself so the first column can
	// render the node.
	data[0] = this;
	data[1] = dbName;
	data[2] = dbType;
	data[3] = dbSubType;
	data[4] = userid;
	data[5] = removeCRLF(shortDesc);
	
   }


public ContainerColumn[] getDetailColumns() { 
   // The static array is returned directly, so every caller shares the same instance.
   return (ContainerColumn[])(detailColumns);
}



// returns an array of icons to be used for this node
public ImageIcon[] getDefaultIcons() {
   return icons;
}

public String getNameForInfoArea() {
   // Builds a leading space plus the trimmed name. Example: name "  SRC1 " gives " SRC1". A null
   // name throws on trim.
   StringBuffer nameBuf = new StringBuffer();
   nameBuf.append(" ");
   nameBuf.append(name.trim());
   return nameBuf.toString();
}


public NavFilterCriteria[] getPrevFilterCriteria() {
	return prevFilterCriteria;
}


public static NavCatalogColumn[] getBestFindColumns(Object found) {
	System.out.println("Source: Code removed getBestFindColumns");
	return null;
}

// Creates the information resource and updates the agent sites, 
// security groups, data resources vectors.

public VWRC create (boolean validateSourceType) {

	// Any failure in setIRFields returns before anything is written to the store, so there is
	// nothing to roll back.
	CommonTrace trace = CommonTrace.create(this, " create ");
   // STEP 1:  Create information resource.
	// STEP 2:  Update Agent Sites.
	// STEP 3:  Update Security Groups.
	// STEP 4:  Update Data Resources.
	VWRC rc;
	// Set only after ir.create succeeds; the rollback at the end destroys the resource only when
	// this is true.
	boolean infoResourceCreated = false;
	DDDInformationResource ir = new DDDInformationResource();
	// Marks the new resource as a source rather than a warehouse target.
	ir.setisWarehouse(false); 
	

	// Now that we have created Information Resource object,
	// initialize information resource object with filled info
	rc = setIRFields(ir);
	if (rc.getCode() != 0) {
		CommonTrace.exit(trace,rc.getCode());
		return rc;
	}

	// STEP 1
    
	rc = ir.create(true);
	if (rc.getCode() == 0){
		infoResourceCreated = true;
		// set dirId, if all went well 
			dirID = ir.getDIRId();	
			dddObject = getDDDObject();
			// An empty realName falls back to the display name.
			if (realName.equals("")) {
			   realName = name;
			}
			
			// STEP 2:  Save the agent. 
			rc = updateAgentSites(ir);
			// Each later step runs only while rc is still 0. The first failure skips the rest and
			// leads to the rollback below.
			if (rc.getCode() == 0)
				// STEP 3: Save the Security Groups. 
				rc = updateSecurityGroups(ir);
			if (rc.getCode() == 0)
				// STEP 4: Save the Data Resources. 
				rc = updateDataResources();
			if (rc.getCode() == 0) {
				// Must follow all three updates, because updateSecurityGroups reads the add and
				// delete vectors that this resets.
				resetTransientVectors(); // want to get selected agents, sec. groups from sdb
				// Get the database info, which gives the default delimiter.
				// Not done for file sources.
				
				int nDbType = ir.getDbType();		
				int nSubDbType = ir.getSubdbType();
				// DDDGetDBInfo is skipped when dbType is 70. When validateSourceType is true, it
				// is also skipped for dbType 1 with a subtype other than 3. Example: dbType 1 and
				// subtype 3 with validation on runs the lookup, and dbType 1 and subtype 2 with
				// validation off also runs it.
				if (!((nDbType == 70)	|| ((validateSourceType) && (nDbType == 1) && (nSubDbType != 3))) ) {
					DDDGetDBInfo dberror = new DDDGetDBInfo(name);
					// A nonzero code here is left in rc, so the check below destroys the newly
					// created resource as well.
					rc = DDDApp.getApp().doCommand(dberror);
					if (rc.getCode() != 0) {
						CommonTrace.write(trace, " DDDGetDBInfo returns rc = " + rc.getCode());
					} else {
						// Rereads the resource by dirID before the delimiter, version and server
						// name are read from it.
						ir.retrieveId(dirID);
						defaultDelimiter = ir.getDefaultDelimiter();
						// Delimiter defaults: subtype 3 gets a single quote when empty and also
						// copies dbVersion and subSysName; any other subtype gets a double quote
						// when empty. A non-empty stored delimiter is kept in both cases.
						if ((DDDInformationResource.sdbTypeFromString(dbSubType) == 3) && (defaultDelimiter.equals(""))) {
							defaultDelimiter = "'";
						}
						if (DDDInformationResource.sdbTypeFromString(dbSubType) == 3) {
							dbVersion = ir.getDBVersion();
							subSysName = ir.getDBMSServerName();
						} else if ( defaultDelimiter.equals("")){ // other sources default to a double quote
							defaultDelimiter = "\"";                                              
						}
					}
				} 
			}		
	} else {
		CommonTrace.write(trace, " DDDInformationResource.create returns rc = " + rc.getCode());
	}

	if ((infoResourceCreated) && (rc.getCode() != 0))  {
		DDDInformationResource.destroyID(dirID,true);
	}
	CommonTrace.exit(trace,rc.getCode());
	return rc;
}

protected VWRC updateSecurityGroups(DDDInformationResource ir) {
   
	// Only the differences are written: groups in addSecGroups are attached and groups in
	// delSecGroups detached, each looked up by name.
	CommonTrace trace = CommonTrace.create(this, " updateSecurityGroups ");
	VWRC rc = new VWRC();
	DDDSecurityGroup sg = new DDDSecurityGroup (); 

	// Update only the security groups that were added or removed.
	if(addSecGroups != null){
		// The same sg object is reused for every retrieve. Each loop stops at the first failure,
		// and removals are processed only if rc is still 0 after the additions.
		for (int i = 0; (i < addSecGroups.size()) && (rc.getCode() == 0); i++) {
			rc = sg.retrieve(((UserGroup) addSecGroups.elementAt(i)).getName());
			if (rc.getCode() == 0) {
				rc = ir.addSourceSecurityGroup(sg);
			}
		}
	}

	if ((rc.getCode() == 0) && (delSecGroups != null)) {
		for (int j = 0; (j <delSecGroups.size()) && (rc.getCode() == 0); j++) {
			rc = sg.retrieve(((UserGroup) delSecGroups.elementAt(j)).getName());
			if (rc.getCode() == 0) {
				rc = ir.removeSourceSecurityGroup(sg);
			}
		}
	}

	// userAccess is recomputed even when a group update failed. When the warehouse's getISAdmin is
	// false, access is granted outright; otherwise checkUserAccess writes the answer into the
	// one-element array.
	if (!warehouse.getISAdmin()) {      
		userAccess = true;
	} else {
		VWRC vwrc = new VWRC();
		boolean[] userAdmin = new boolean[1];
		ir.checkUserAccess(userAdmin);
		userAccess = userAdmin[0];
		CommonTrace.write(trace, " Saved user access - " + userAccess);
	}

	CommonTrace.exit(trace, rc.getCode());
	return rc;
}


public Vector getSelSecurityGroups() {
	CommonTrace trace = CommonTrace.create(this, " getSelSecurityGroups ");
	// Loads lazily, and only for saved objects. A new object, or one whose list is already loaded,
	// returns the current value, which may be null. A failing first list call leaves selSecGroups
	// null, so the next call queries again.
	if (!this.isNewObject() && (selSecGroups == null)) {
		DDDSecurityGroup sgTemp = new DDDSecurityGroup();
		// getDDDObject must return a DDDInformationResource here, or the cast throws.
		VWRC rc = sgTemp.listFirstAccessSrc((DDDInformationResource) getDDDObject());
		if (rc.getCode() == 0) {
			UserGroup sg = new UserGroup(warehouse, sgTemp);
			selSecGroups = new Vector();
			selSecGroups.addElement(sg);
			while ((rc=sgTemp.listNext()).getCode() == 0) {
				sg = new UserGroup(warehouse, sgTemp); 
				selSecGroups.addElement(sg);
			}
		}
		if (rc.getCode() != 0) {
			rc.getException();
			rc.getErrorMessages();      
			rc.getSystemMessage(); 
			// Code 3142 is not traced. Any other nonzero code is traced, including the one that
			// ends the listNext loop.
			if (rc.getCode() != 3142) {
				CommonTrace.write(trace, " InfoResource.getSelSecurityGroups returns rc = " + rc.getCode());
			}
		}
	}
	CommonTrace.exit(trace, selSecGroups);
	return selSecGroups;		
}

public CommonContext remove() {

	VWRC rc = new VWRC();
	// Deletion happens only when the probe lists below come back empty. Otherwise nothing is
	// destroyed, and the returned rc carries message text listing each blocking object.
	DDDInformationResource ir =  (DDDInformationResource) getDDDObject(); 
	boolean canDelete = false;
	Vector msgVec = new Vector();		
	// The subtype decides which children are probed, mirroring getChildren: 70 and 71 check files,
	// 80 and 90 check tables, and all other subtypes check tables and views.
	int  nDbType = DDDInformationResource.sdbTypeFromString(dbSubType);
	if ( (nDbType == 70) || (nDbType == 71))  // for flatfile source, we need to check for files first
	{
		Vector childrenVec = new Vector();
		// A throwaway File named dummy, parented to this source and flagged as a container, is
		// expanded to collect the files under this source.
		File file = new File(warehouse,"dummy");
		file.setParentObject(this);
		file.isContainer = true;
		file.getChildren(childrenVec,null);
		if ((childrenVec.size() !=  0)	)	
		{
			canDelete = false;
			Object [] msgArgs = new Object[1];
			msgArgs[0] = this.getName();
			
			// Message layout: a heading, a blank line, a header for the object kind, one line per
			// blocking object, a blank line and closing text. The source name is the only format
			// argument.
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1761), msgArgs));
			msgVec.addElement("");
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1764), msgArgs));
			for (int i=0; i < childrenVec.size();i++)
				msgVec.addElement((( File)childrenVec.elementAt(i)).getName());
			msgVec.addElement("");
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1766), msgArgs));
			rc.setMessageText(msgVec);
		}
		else	
			canDelete = true;
	} else if ((nDbType == 80) || (nDbType == 90))	{
		Vector childrenVec = new Vector();
		Table psb = new Table(warehouse,"dummy");
		psb.setParentObject(this);
		psb.isContainer = true;
		psb.getChildren(childrenVec,null);
		if ((childrenVec.size() !=  0)	)	
		{
			canDelete = false;
			Object [] msgArgs = new Object[1];
			msgArgs[0] = this.getName();
			
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1761), msgArgs));
			msgVec.addElement("");
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1762), msgArgs));
			for (int i=0; i < childrenVec.size();i++)
				msgVec.addElement(((Table)childrenVec.elementAt(i)).getSchema() + "." + (( Table)childrenVec.elementAt(i)).getName());
			msgVec.addElement("");
			msgVec.addElement(MessageFormat.format(DVWStringPool.get(1770), msgArgs));
			rc.setMessageText(msgVec);
		}
		else	
			canDelete = true;
			} else  {                         // for all other Source types
				Vector childrenVec1 = new Vector();
				Table table = new Table(warehouse,"dummy");
				table.setParentObject(this);
				table.isContainer = true;
				table.getChildren(childrenVec1,null);
				Vector childrenVec2 = new Vector();
				View view = new View(warehouse,"dummy");
				view.setParentObject(this);
				view.isContainer = true;
				view.getChildren(childrenVec2,null);
				// Either non-empty list blocks deletion. Only the non-empty lists get a header and
				// their lines, each followed by a blank line.
				if ((childrenVec1.size() !=  0) || (childrenVec2.size() != 0) )	
				{
						canDelete = false;
						Object [] msgArgs = new Object[1];							
						msgArgs[0] = this.getName();							
						msgVec.addElement(MessageFormat.format(DVWStringPool.get(1761), msgArgs));
						msgVec.addElement("");
						if (childrenVec1.size() != 0)
						{								
							msgVec.addElement(MessageFormat.format(DVWStringPool.get(1762), msgArgs));
							for (int i=0; i < childrenVec1.size();i++)
								msgVec.addElement((( Table)childrenVec1.elementAt(i)).getSchema() + "." + (( Table)childrenVec1.elementAt(i)).getName());
							msgVec.addElement("");
						}
						if (childrenVec2.size() != 0)
						{
							msgVec.addElement(MessageFormat.format(DVWStringPool.get(1763), msgArgs));
							for (int i=0; i < childrenVec2.size();i++)
								msgVec.addElement((( View)childrenVec2.elementAt(i)).getSchema() + "." + (( View)childrenVec2.elementAt(i)).getName());
							msgVec.addElement("");
						}
						msgVec.addElement(MessageFormat.format(DVWStringPool.get(1765), msgArgs));
						rc.setMessageText(msgVec);
					}
					else	
						canDelete = true;
	}
	// nothing left under the source, so it can be removed
	if (canDelete == true) {
		// Destroys the stored resource, then notifies observers with the argument DELETE before
		// detaching every observer.
		DDDInformationResource.destroyID(dirID,true);
		setChanged();
		notifyObservers("DELETE");
		clearChanged();
		deleteObservers();
	}       
   
   return rc;
}

/*
 * Returns the related object types for the current DataObject in the same order
 * as the related object keys are returned in the getRelatedObjectKeys() method.
 *
 * @return an array of strings representing fully qualified classnames
 */
public String[] getRelatedObjectTypes() {
   // The order must match getRelatedObjectKeys. getRelatedObjects builds the chosen class through
   // a (Warehouse, String) constructor, so each listed class needs one.
   return new String[] { "zallatec.Subject", "zallatec.Process", "zallatec.Step" };
}



/*
 * Returns the translated descriptions to be displayed on the show related 
 * menu for each of the object types in the same relative order as the object 
 * types are returned in the getRelatedObjectTypes() method.
 *
 * @return an array of strings
 */
public String[] getRelatedObjectKeys() {
   return new String[] {DVWStringPool.get(674), DVWStringPool.get(675), DVWStringPool.get(683)};
}



/*
 * Retrieve the objects of the selected type that are related to this source
 */
public ObjectCollection getRelatedObjects(String showRelatedKey, String selectedType, 
                                          Retryable retry) {
   CommonTrace trace = CommonTrace.create(this, " getRelatedObjects ");
   try {
      // Instantiates selectedType reflectively with this warehouse and an empty name. It then
      // picks the query by comparing the key with the menu strings: the first key gives subjects,
      // the second gives processes, and any other key falls through to steps. Each query runs
      // twice, once for the trace and once for the return. Any exception, including a missing
      // constructor or a key that does not match the type's cast, is printed and yields null.
      Class selectedTypeClass = Class.forName(selectedType);
      Class[] argTypes = {Class.forName("zallatec.Warehouse"), Class.forName("java.lang.String") };
      Constructor cons = selectedTypeClass.getConstructor(argTypes);
      Object[] argVals = new Object[2];
      argVals[0] = this.getWarehouse();
      argVals[1] = "";
      CommonTrace.write(trace, " key = " + showRelatedKey);
      CommonTrace.write(trace, " relatedType = " + selectedType);
      VWObject newObjectCollection = (VWObject)(cons.newInstance(argVals));
      if (showRelatedKey.equals(DVWStringPool.get(674))) {
         CommonTrace.exit(trace, ((Subject)newObjectCollection).getSubjectsForIR(this));
         return ((Subject)newObjectCollection).getSubjectsForIR(this);
      }
      if (showRelatedKey.equals(DVWStringPool.get(675))) {
         CommonTrace.exit(trace, ((Process)newObjectCollection).getProcessesForIR(this));
         return ((Process)newObjectCollection).getProcessesForIR(this);
      }
      CommonTrace.exit(trace, ((Step)newObjectCollection).getStepsForSourceIR(this));
      return ((Step)newObjectCollection).getStepsForSourceIR(this); 
   
   } catch( Exception e ) {
		e.printStackTrace();
		CommonTrace.exit(trace);
		return null;
   }
}



public String getShowRelatedTypeForInfoArea() {
   return DVWStringPool.get(882);
}



public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface objForProps, String containerTypeDescription) {
   // Related objects are shown with this source's own detail columns, whatever the related type
   // is.
   return (getDetailColumns());
}


//
//getSQLObjectTypes
//
//A container returns files, tables, views and columns.
//File sources (types 70, 71, 72) return files and columns,
//all other sources return tables, views and columns.
public String[][] getSQLObjectTypes() {
	// The arrays are rebuilt on each call, so a caller may change the result without affecting
	// later calls.
	String[][] NAVCONTAINER_TYPES = {
											{DVWStringPool.get(64),"zallatec.File"},
								 			{DVWStringPool.get(62),"zallatec.Table"},
							 	 			{DVWStringPool.get(63),"zallatec.View"},
											{DVWStringPool.get(71),"zallatec.Column"}
									};
	String[][] FILE_TYPES = {
											  {DVWStringPool.get(64),"zallatec.File"},
											  {DVWStringPool.get(71),"zallatec.Column"}
									};
	String[][] TABLE_VIEW_TYPES = {
										  {DVWStringPool.get(62),"zallatec.Table"},
							 			  {DVWStringPool.get(63),"zallatec.View"},
							 			  {DVWStringPool.get(71),"zallatec.Column"}
										};
	if (isContainer()) {  // it is a NavContainer
		return NAVCONTAINER_TYPES;
	} else {
		int sourceType =  DDDInformationResource.sdbTypeFromString(dbSubType);
		if ((sourceType == 70) || (sourceType == 71) || (sourceType == 72)) {
			return FILE_TYPES;
		} else {
			return TABLE_VIEW_TYPES;
		}
	}
}


	//  Returns the descriptions of the types from getSQLObjectTypes()
	public String[] getFindObjectTypes() {
			
			// Takes the description from column 0 of each pair. Example: a file source yields two
			// entries, the File description and then the Column description.
			String[][] types = getSQLObjectTypes();
			int dim = types.length;
			String[] finds = new String[dim];
			for (int i=0;i<dim;i++) {
				finds[i] = types[i][0];
  			}
  			return finds;
		}


// There are no non-SQL object types
public String[][]  getNonSQLObjectTypes() {
	return null;
}



// Locate Object methods *****************************************************

public LocateObjectStateInterface getLocateObjectStateInterface(Object locateObject, String targetObjectDescription) {
	return null;
}
   
   public char getDelimiter() {
	   // Only the first character of the pooled string is returned; getEscCh works the same way.
	   return DVWStringPool.get(653).charAt(0);
   }
   
   public char getEscCh() {
	   return DVWStringPool.get(655).charAt(0);
   }



   public ContainerColumn[] getCatalogColumns(FilterInterface navFilter, String containerTypeDescription) {

	  ContainerColumn[] columns;
	  Object od;
      try {
         // containerTypeDescription is used as a class name. The class is built reflectively like
         // in getRelatedObjects and must implement ObjectDataInterface. A reflection failure
         // returns null, but a failing cast or a null navFilter throws.
         Class selectedTypeClass = Class.forName(containerTypeDescription);
         Class[] argTypes = {Class.forName("zallatec.Warehouse"), Class.forName("java.lang.String") };
         Constructor cons = selectedTypeClass.getConstructor(argTypes);
         Object[] argVals = new Object[2];
         argVals[0] = this.getWarehouse();
         argVals[1] = "";
         
         od = cons.newInstance(argVals);
      } catch( Exception e ) {
  		return null;
      }
      columns = (NavCatalogColumn[]) ((ObjectDataInterface) od).getColumns(navFilter.getScope());
      return columns;
   }
}
