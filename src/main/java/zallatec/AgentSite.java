package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ErrorHandler;
import common.ImageRepository;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDInformationResource;
import eltevo.DDDProgFunc;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTreeObject;

/*
 * Agent Site in NavTree and Catalog
 */
public class AgentSite extends VWObject
                       implements RemoveInterface, DVWStringPoolValues {
  private static final String copyright_notice =
 	"Licensed Materials - Property of Example Vendor " +
 	"(c) Copyright Example Vendor 1999.  All Rights Reserved. " +
 	"US Government Users Restricted Rights - Use, duplication, or " +
 	" discolsure restricted by GSA ADP Schedule Contract with Example Vendor.";
 
    protected final static String nameText = DVWStringPool.get(15);
    protected final static String hostnameText = DVWStringPool.get(966);
    protected final static String osText = DVWStringPool.get(967);
    protected final static String useridText = DVWStringPool.get(10);
    protected final static String descriptionText = DVWStringPool.get(16);
    protected final static String passwordText = DVWStringPool.get(8);
    protected final static String moduleText = DVWStringPool.get(185);
    protected final static String adminText = DVWStringPool.get(18);
    protected Warehouse warehouse;
    protected GregorianCalendar updateDate;
    protected String admin = "";
    protected String hostName = "";
    protected String moduleName = "IWH2AGNT";
    protected String osName = "";
    protected String userid = "";
    protected String password = "";
    protected String shortDesc = "";
    protected String notes = "";
    private boolean createInstance = true;
    protected Vector selectedDDDResources = new Vector();
    protected Vector selectedResources = new Vector();
    protected Vector oldSelectedResources = new Vector();
    protected Vector deletedResources = new Vector();
    protected Vector addedResources = new Vector();
    protected Vector selectedDDDPrograms = new Vector();
    protected Vector selectedPrograms = new Vector();
    protected Vector oldSelectedPrograms = new Vector();
    protected Vector deletedPrograms = new Vector();
    protected Vector addedPrograms = new Vector();
    private static NavCatalogColumn detailColumns[] = {
	new NavCatalogColumn(nameText, NavObject.class, 30),
	new NavCatalogColumn(DVWStringPool.get(51), String.class, 15),
	new NavCatalogColumn(hostnameText, String.class, 10),
	new NavCatalogColumn(osText, String.class, 10),
	new NavCatalogColumn(descriptionText, String.class, 70) };
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];
    /**
     * Only icons[2] is set. Slots 0 and 1 stay null.
     */
    private static ImageIcon icons[] = {null, null, null};
    static {
	icons[2] = ImageRepository.getScaledIcon(359);
    }

  /**
   * Constructor to create a new instance
   */
  public AgentSite(Warehouse w,
		   String sitename,
		   String admin,
		   String hostname,
		   String modulename,
		   String osname,
		   String user,
		   String pwd,
		   String shortdesc,
		   String notes,
		   Vector selectedres,
		   Vector selectedpgms) {
    // The short constructor sets createInstance and isContainer to false; this constructor sets
    // createInstance back to true.
    this(w,sitename);
    name = sitename;
    this.admin = admin;
    hostName = hostname;
    moduleName = modulename;
    osName = osname;
    userid = user;
    password = pwd;
    shortDesc = shortdesc;
    this.notes = notes;
    selectedResources = selectedres;
    selectedPrograms = selectedpgms;
    createInstance = true;
    isContainer = false;
  }

  /**
   * Constructor to create an "empty" object
   */
  public AgentSite(Warehouse w, String sitename) {
    super(sitename);
    warehouse = w;
    // One display slot per catalog column, 5 in all.
    numberOfColumns = detailColumns.length;
    createInstance = false;
    isContainer = false;
  }

  /**
   * Constructor to create an instance from the given DDD object
   */
  public AgentSite(Warehouse w, DDDAgentSite dddObject) {
    this(w, dddObject.getName());
    // admin, notes and password are not loaded here. They keep their initial empty values until
    // refreshDetails runs.
    name = dddObject.getName();
    hostName = dddObject.getSiteHostName();
    moduleName = dddObject.getModuleName();
    osName = DDDAgentSite.OSTypeToString(dddObject.getSiteOS());
    userid = dddObject.getSiteUserId();
    shortDesc = dddObject.getShortDescription();
    setDirID(dddObject.getDIRId());
    createInstance = false;
    selectedDDDResources = new Vector();
    selectedDDDPrograms = new Vector();
    setUpdateDateFromDDD(dddObject);
  }
 /**
   * Update all fields of this object by retrieving details for the 
   * current DDD object - if already defined
   * However, do not set the selected resources or programs.
   */
  public void refreshDetails() {
    DDDAgentSite agentObject = (DDDAgentSite)this.getDDDObject();
    // Rereads the stored row by dirID and overwrites every field, including admin, notes and
    // password, which the DDD constructor leaves at their defaults. The selected lists are not
    // touched.
    agentObject.retrieveId(this.dirID); 

    name = agentObject.getName();
    shortDesc = agentObject.getShortDescription();
    notes = agentObject.getLongDescription(new VWRC());
    admin = agentObject.getContact();
    hostName = agentObject.getSiteHostName();
    moduleName = agentObject.getModuleName();
    osName = DDDAgentSite.OSTypeToString(agentObject.getSiteOS());
    userid = agentObject.getSiteUserId();
    password = agentObject.getSitePassword();
    setUpdateDateFromDDD(agentObject);
   }

   public void setUpdateDateFromDDD(DDDAgentSite ddd) {
    // get the update timestamp as a GregorianCalendar
    updateDate = ddd.getUpdateTs().toGregorianCalendar();
 }

  public NavAction[] getPopupActions() {
	NavAction[] actions;
	DDDAgentSite agentObject = (DDDAgentSite)this.getDDDObject();
	// When custom is not 0, only Properties is offered. Otherwise the default agent site gets no
	// Remove action. In every menu Properties is the default action.
	if (custom == 0) {
		if ((agentObject != null) && (agentObject.getVWdefault() == true)) {
			actions = new NavAction[3];
			actions[0] = new ChangeIDPasswordAction(DVWStringPool.get(109));
			actions[1] = new NavAction();
			actions[2] = new AgentSiteProperties(DVWStringPool.get(101));
			actions[2].setDefault(true);
		}
		else {
			actions = new NavAction[5];
			actions[0] = new Remove(DVWStringPool.get(98));
			actions[1] = new NavAction();
			actions[2] = new ChangeIDPasswordAction(DVWStringPool.get(109));
			actions[3] = new NavAction();
			actions[4] = new AgentSiteProperties(DVWStringPool.get(101));
			actions[4].setDefault(true);
		}
	} else {
		actions = new NavAction[1];
		actions[0] = new AgentSiteProperties(DVWStringPool.get(101));
		actions[0].setDefault(true);
	}
	return actions;
  }

  /*
   * Get a DDD Agent site for editing the information
   *
   * Overrides the ancestor so
   * that the DDD object will implement the AgentSite table.
   */
  protected DDDDIRBase createDDDObject() {
    DDDAgentSite dddObject = new DDDAgentSite();
    // Without a dirID the DDD object is new and not read from storage.
    if (dirID != null) {
      dddObject.retrieveId(dirID);
    }
    return dddObject;
  }
  /*
   * create method for the AgentSite - creates a DDD Agent Site object from the
   *	    fields of this AgentSite VWObject.
   *
   *     Upon successful return, the dirID of this object is set and the
   *     selected info resources and programs are assigned.
   *
   * @returns VWRC on return code
   */
  public VWRC create() {
    CommonTrace traceLog = CommonTrace.create(this,"create");
    VWRC returnRC = new VWRC();
    VWRC tempRC = new VWRC();

    DDDAgentSite dddObject = (DDDAgentSite)this.getDDDObject();

    // Only the password length goes to the trace. password must be non-null here, or length()
    // throws.
    CommonTrace.write(traceLog,"Creating an agent site for name: " + name + " Admin: " + admin + " Host: " + hostName + " Module: " + moduleName + " OS: " + DDDAgentSite.OSTypeFromString(osName) + " Userid: " + userid + " PW size: " + password.length() + " ShortDesc: " + shortDesc + " # Resources: " + selectedResources.size() + " # Programs: " + selectedPrograms.size());

    tempRC = dddObject.setName(name);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, nameText);
    }
    tempRC = dddObject.setContact(admin);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, adminText);
    }
    tempRC = dddObject.setSiteHostName(hostName);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, hostnameText);
    }
    tempRC = dddObject.setModuleName(moduleName);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, moduleText);
    }
    tempRC = dddObject.setSiteOS(DDDAgentSite.OSTypeFromString(osName));
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, osText);
    }
    tempRC = dddObject.setSiteUserId(userid);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, useridText);
    }
    tempRC = dddObject.setSitePassword(password);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, passwordText);
    }
    tempRC = dddObject.setShortDescription(shortDesc);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, descriptionText);
    }
    // add note text.
    dddObject.setLongDescription(notes);

    // Every setter runs first and each failure is added to returnRC under that field's label, so
    // one call reports all bad fields. The row is created only when none failed.
    if (!returnRC.hasError()) {
      returnRC = dddObject.create(true);
      if (returnRC.getCode() == 0) {
	// get the DIRId from the dddObject
	this.setDirID(dddObject.getDIRId());
	// Now - do a setAgentResources and setAgentPrograms
	returnRC = setSelectedResources(this.selectedResources, null);
	if (returnRC.getCode() == 0) {
		setSelectedPrograms(this.selectedPrograms, null);
	}
      }
    }
    CommonTrace.exit(traceLog,returnRC.getCode());
    return returnRC;
  }
  /*
   * alter method for the AgentSite - alters a DDD AgentSite object to the
   *	    fields of this VWObject.
   *
   * @returns VWRC on return code
   */
  public VWRC alter(DDDAgentSite dddAgentSite,
		    String name,
		    String admin,
		    String hostname,
		    String modulename,
		    String osname,
		    String user,
		    String pwd,
		    String shortdesc,
		    String notes,
		    Vector selectedres,
		    Vector selectedpgms) {
    CommonTrace traceLog = CommonTrace.create(this,"alter");
    VWRC returnRC = new VWRC();
    VWRC tempRC = new VWRC();

    DDDAgentSite dddObject = (DDDAgentSite)this.getDDDObject();

    // As in create, only the password length is traced, and pwd, selectedres and selectedpgms must
    // be non-null.
    CommonTrace.write(traceLog,"Altering an agent site to name: " + name + " Admin: " + admin + " Host: " + hostname + " Module: " + modulename + " OS: " + DDDAgentSite.OSTypeFromString(osname) + " Userid: " + user + " PW size: " + pwd.length() + " ShortDesc: " + shortdesc + " # Resources: " + selectedres.size() + " # Programs: " + selectedpgms.size());

    tempRC = dddObject.setName(name);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, nameText);
    }
    tempRC = dddObject.setContact(admin);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, adminText);
    }
    tempRC = dddObject.setSiteHostName(hostname);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, hostnameText);
    }
    tempRC = dddObject.setModuleName(modulename);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, moduleText);
    }
    tempRC = dddObject.setSiteOS(DDDAgentSite.OSTypeFromString(osname));
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, osText);
    }
    tempRC = dddObject.setSiteUserId(user);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, useridText);
    }
    tempRC = dddObject.setSitePassword(pwd);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, passwordText);
    }
    tempRC = dddObject.setShortDescription(shortdesc);
    if (tempRC.getCode() != 0) {
      VWUtils.addFieldMessage(this, returnRC, tempRC, descriptionText);
    }
    // add note text.
    dddObject.setLongDescription(notes);

    if (!returnRC.hasError()) {
      returnRC = dddObject.update();
      if (returnRC.getCode() == 0) {
        // updateDate is taken here and set again by refreshDetails below.
        setUpdateDateFromDDD(dddObject);
	// Now refresh 
	this.selectedResources = selectedres;
	this.selectedPrograms = selectedpgms;
	// The lists are compared against oldSelectedResources and oldSelectedPrograms, which only
	// getSelectedResources and getSelectedPrograms fill. Those should run before alter, or every
	// selected entry counts as added. Observers hear "Updated" and the fields are reloaded before
	// the assignments below are written.
	this.buildAddedAndDeletedLists();
	this.setChanged();
	this.notifyObservers("Updated");
	this.refreshDetails();
	// Do the setAgentResources
	returnRC = setSelectedResources(this.addedResources, this.deletedResources );
        if (returnRC.getCode() != 0) {
           CommonTrace.exit(traceLog,returnRC.getCode());
           return returnRC;
        }
	// Do the setAgentPrograms
	returnRC = setSelectedPrograms(this.addedPrograms, this.deletedPrograms);
        if (returnRC.getCode() != 0) {
           CommonTrace.exit(traceLog,returnRC.getCode());
           return returnRC;
        }
      }
    }
    else
      this.refreshDetails();
    CommonTrace.exit(traceLog,returnRC.getCode());
    return returnRC;
  }
  /*
   * change ID and Password of this agent site; a null argument
   *	    leaves that value unchanged
   *
   * @returns VWRC on return code
   */
  public VWRC changeIDPassword(String userid, String pwd) {
    CommonTrace traceLog = CommonTrace.create(this,"changeIDPassword");
    VWRC returnRC = new VWRC();
    VWRC tempRC = new VWRC();

    DDDAgentSite dddObject = (DDDAgentSite)this.getDDDObject();

    // A null argument skips that field. The row is updated only when no setter failed, and it is
    // updated even when both arguments are null.
    if (userid != null) {
	CommonTrace.write(traceLog, "Changing userid to: " + userid);
	tempRC = dddObject.setSiteUserId(userid);
	if (tempRC.getCode() != 0) {
	      VWUtils.addFieldMessage(this, returnRC, tempRC, useridText);
	}
    }
    if (pwd != null) {
	CommonTrace.write(traceLog, "Changing to new password with: " + pwd.length() + " chars");
    	tempRC = dddObject.setSitePassword(pwd);
    	if (tempRC.getCode() != 0) {
	      VWUtils.addFieldMessage(this, returnRC, tempRC, passwordText);
    	}
    }
    if (!returnRC.hasError()) {
      returnRC = dddObject.update();
    }
    CommonTrace.exit(traceLog,returnRC.getCode());
    return returnRC;
  }
    
  /*
   * This method is called by the Remove popup action when an agent site
   * is selected in the tree.
   * @return VWRC on return code
   */
  public CommonContext remove() {
    System.out.println("Removing Agent Site : " + this.getName());
    VWRC returnRC = new VWRC();
    DDDAgentSite agentObject = (DDDAgentSite)this.getDDDObject();
    returnRC = agentObject.isInUse();
    if (returnRC.getCode() != 0) {
      // For these two isInUse codes the site is kept and ErrorHandler is not called. The reply
      // text lists the steps of this site between the formatted messages. getChildren returns
      // steps here because isContainer is false for an instance.
      if (returnRC.getCode() == 3159 || returnRC.getCode() == 3168 ) {
        Vector replyText = new Vector();
        Vector steps = new Vector();
        replyText.addElement((java.text.MessageFormat.format(DVWStringPool.get(1772),
	(Object[])(new String[] {this.getName()} ))));
        replyText.addElement("");
        replyText.addElement((java.text.MessageFormat.format(DVWStringPool.get(1773),
	(Object[])(new String[] {this.getName()} ))));
        this.getChildren(steps,null,null);
        for (int s=0;s< steps.size();s++) {
	   replyText.addElement(((Step)steps.elementAt(s)).getName());
        }
        replyText.addElement("");
        replyText.addElement((java.text.MessageFormat.format(DVWStringPool.get(1774),
	(Object[])(new String[] {this.getName()} ))));
        returnRC.setMessageText(replyText);
    	return returnRC;
      }
      ErrorHandler.handleError(null, returnRC);
      System.out.println("Error removing agent site " + this.getName() + ", RC = " + returnRC.getCode());
    } else {
      // The row is destroyed only when isInUse returned 0. Observers then get "DELETE" and are all
      // detached.
      DDDAgentSite.destroyId(this.dirID, true);
      this.setChanged();
      this.notifyObservers("DELETE");
      this.clearChanged();
      this.deleteObservers();
    }
    return returnRC;
  }
 /*
  * Check if this is the default agent site.
  */
  public boolean isDefaultAgent() {
    boolean isDefault = false;
    DDDAgentSite agentObject = (DDDAgentSite)this.getDDDObject();
    // A site with no DDD object counts as not default.
    if (agentObject == null) return false;
    isDefault = agentObject.getVWdefault();
    return isDefault;
  }
 /*
  * Retrieve the name of the default agent site.
  */
  public static String getDefaultName() {
    String defaultName = new String();
    DDDAgentSite agentObject = new DDDAgentSite();
    VWRC tempRC = new VWRC();
    defaultName = agentObject.getDefaultName(tempRC, false, false);
    return defaultName;
  }
  // Modify methods
  public void setHostName(String s) { hostName = s; }
  public void setModuleName(String s) { moduleName = s; }
  public void setOsName(String s) { osName = s; }
  public void setUserid(String s) { userid = s; }
  public void setPassword(String s) { password = s; }
  public void setDescription(String s) { shortDesc = s; }
  public void setAdminContact(String s) { admin = s; }
  public void setNotes(String s) { notes = s; }

 /**
  * Update the selected source  resources assigned to this Agent Site object by
  * (1) removing those that are found in the vector "toBeDeleted" (2) add those
  * from the vector "selected" by doing addAgentSite 
  */
  public VWRC setSelectedResources(Vector selected, Vector toBeDeleted)  {
    // This is the InfoResource object for the source table.
    VWRC returnRC = new VWRC();
    DDDAgentSite agentDDDObject = (DDDAgentSite)this.getDDDObject();
    DDDInformationResource resourceDDDObject = new DDDInformationResource();
    // First do the deletes.
    if (toBeDeleted != null) {
      // Delete those that need to be deleted.
      for (int d=0; d<toBeDeleted.size(); d++) {
         InfoResource res = (InfoResource)toBeDeleted.elementAt(d);
	 returnRC = resourceDDDObject.retrieveId(res.getDirID()); 
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
	 returnRC = resourceDDDObject.removeAgentSite(agentDDDObject );
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
      }      
    }
    if (selected != null) {
      // add those that are newly assigned.
      for (int r=0; r<selected.size(); r++) {
         InfoResource res = (InfoResource)selected.elementAt(r);
	 returnRC = resourceDDDObject.retrieveId(res.getDirID()); 
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
	 returnRC = resourceDDDObject.addAgentSite(agentDDDObject );
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
      }
      return returnRC;
    }
    return returnRC;
  }
  /**
  * Update the selected predefined program templates assigned to this Agent Site 
  * object by
  * (1) removing those that are found in the vector "toBeDeleted" (2) add those
  * from the vector "selected" by doing insertAgentSite 
  */
  public VWRC setSelectedPrograms(Vector selected, Vector toBeDeleted) {
    // This is the Program object for the predefined program table.
    VWRC returnRC = new VWRC();
    DDDAgentSite agentDDDObject = (DDDAgentSite)this.getDDDObject();
    DDDProgFunc pgmDDDObject = new DDDProgFunc();
    // First do the deletes.
    if (toBeDeleted != null) {
      // Delete those that need to be deleted.
      for (int d=0; d<toBeDeleted.size(); d++) {
         Program pgm = (Program)toBeDeleted.elementAt(d);
	 returnRC = pgmDDDObject.retrieveId(pgm.getDirID()); 
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
	 returnRC = pgmDDDObject.removeAgentSite(agentDDDObject );
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
      }      
    }
    if (selected != null) {
      // add those that are newly assigned.
      for (int r=0; r<selected.size(); r++) {
         Program pgm = (Program)selected.elementAt(r);
	 returnRC = pgmDDDObject.retrieveId(pgm.getDirID()); 
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
	 returnRC = pgmDDDObject.insertAgentSite(agentDDDObject );
	 if (returnRC.getCode() != 0) {
           return returnRC;
         }
      }
      return returnRC;
    }
    return returnRC;
  }
  public void buildAddedAndDeletedLists() {
   new Program(warehouse, "dummy");
   addedResources = new Vector();
   deletedResources = new Vector();
   addedPrograms = new Vector();
   deletedPrograms = new Vector();
   // First do addeded list for resources
   if (this.selectedResources != null) {
    for (Enumeration e=this.selectedResources.elements();
                           e.hasMoreElements();) {
	InfoResource ir = (InfoResource)e.nextElement();
	if (!oldSelectedResources.contains(ir)) {
	    addedResources.addElement(ir);
	}
    }
    for (Enumeration e=this.oldSelectedResources.elements();
                           e.hasMoreElements();) {
	InfoResource ir = (InfoResource)e.nextElement();
	if (!selectedResources.contains(ir)) {
	    deletedResources.addElement(ir);
	}
    }
   }

   // Now do the added list for programs
   if (this.selectedPrograms != null) {
    for (Enumeration e=this.selectedPrograms.elements();
                           e.hasMoreElements();) {
	Program p = (Program)e.nextElement();
	if (!oldSelectedPrograms.contains(p)) {
	    addedPrograms.addElement(p);
	}
    }
    for (Enumeration e=this.oldSelectedPrograms.elements();
                           e.hasMoreElements();) {
	Program p = (Program)e.nextElement();
	if (!selectedPrograms.contains(p)) {
	    deletedPrograms.addElement(p);
	}
    }
   }
  }

  public String getHostName() { return hostName; }
  public String getModuleName() { return moduleName; }
  public String getOsName() { return osName; }
  public String getUserid() { return userid; }
  public String getPassword() { return password; }
  public String getDescription() { return shortDesc; }
  public String getAdminContact() { return admin; }
  public String getNotes() { return notes; }
  public GregorianCalendar getUpdateDate() { return updateDate; }

  /*
   * Determine the information resources assigned to the the agent site
   * object of this VWOBject, as Source or Target objects.
   */
  public Vector getSelectedResources() {
    DDDAgentSite dddObject = (DDDAgentSite)this.getDDDObject();
    VWRC rc = new VWRC();
    DDDInformationResource resourceObject = null;
    selectedResources = new Vector();

    resourceObject = new DDDInformationResource();
 
    rc = resourceObject.listFirstByAgent(dddObject);
    if (rc.getCode() == 0) {
	// The same resourceObject is moved along by listNext. Each row becomes a Target when
	// getisWarehouse is true, otherwise a Source, built from the current row.
	if (resourceObject.getisWarehouse()) {
           selectedResources.addElement(new Target(this.warehouse ,resourceObject));
	} else {
	   selectedResources.addElement((new Source(this.warehouse, resourceObject)));
        }
      // match any others 
      while ( true) {
	rc = resourceObject.listNext();
	if (rc.getCode() != 0 ) {
              break;
        }
	if (resourceObject.getisWarehouse()) {
           selectedResources.addElement(new Target(this.warehouse ,resourceObject));
	} else {
	   selectedResources.addElement((new Source(this.warehouse, resourceObject)));
        }
      }
    }
    if (!selectedResources.isEmpty()) {
       // The snapshot is replaced with the new list. When nothing is assigned now, the snapshot
       // is cleared, so later comparisons are made against the current state.
       oldSelectedResources = (Vector)selectedResources.clone();
    } else {
       oldSelectedResources = new Vector();
    }
    return selectedResources;
  }
  /*
   * Determine the programs assigned to the agent site object of this
   * VWObject.
   */
  public Vector getSelectedPrograms() {
    DDDDIRBase dddObject = (DDDAgentSite)this.getDDDObject();
    VWRC rc = new VWRC();
    DDDProgFunc pgm = null;
    selectedPrograms = new Vector();

    pgm = new DDDProgFunc();
 
    // Here listFirstByAgent takes the DIR id, while the resource lookup takes the DDD object
    // itself.
    rc = pgm.listFirstByAgent(dddObject.getDIRId());
    if (rc.getCode() == 0) {
       selectedPrograms.addElement(new Program(this.warehouse, pgm));
      // match any others 
      while ( true) {
	rc = pgm.listNext();
	if (rc.getCode() != 0 ) {
              break;
        }
        selectedPrograms.addElement(new Program(this.warehouse, pgm));
      }
    }
    if (!selectedPrograms.isEmpty()) {
	// Same rule as for resources: an empty result clears the snapshot.
	oldSelectedPrograms = (Vector)selectedPrograms.clone();
    } else {
	oldSelectedPrograms = new Vector();
    }
    return selectedPrograms;
  }

  public void getDisplayData(Object[] rowData) {
    // The slots follow detailColumns: name, update date, host, OS and description. Without an
    // update date the date cell is empty.
    rowData[0] = this;
    if (updateDate != null ) {
        // convert to Java Date and format it with the
        //  LONG date format and MEDIUM time format.
	Date date = updateDate.getTime();
	rowData[1] = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(date);
    } 
    else
      rowData[1] = "";
    rowData[2] = hostName;
    rowData[3] = osName;
    rowData[4] = removeCRLF(shortDesc);
  }
  /*
   * add one blank as prefix
   */
  public String getNameForInfoArea() {
     // Trims first, so "  SiteA " becomes " SiteA", with exactly one leading blank.
     return  " " + this.getName().trim() ;
  }
  public Warehouse getWarehouse(){return warehouse;}
  // Basic set values and methods needed for NavTreeObjects or Catalog Objects
  public ContainerColumn[] getDetailColumns() { return detailColumns; }
  public String[] getRelatedObjectKeys() { return null; }
  public CommonContext getRelatedObjects(String objectType, Vector result) {
    return null;
  }
  public NavTreeObject getPrototypeChildObject(boolean prompt) {
    VWObject child = null;
    if (prompt) {
      return super.getPrototypeChildObject(prompt);
    } else {
      child = (new Step(warehouse, "prototype"));
      child.setContainer(true);
      child.setParentObject(this);
      return child;
    }
  }
  // children are Steps for AgentSite
  public CommonContext getChildren(Vector result,
				   NavFilterCriteria filter,
				   Retryable retry) {

   DDDAgentSite agentObject = (DDDAgentSite)this.getDDDObject();
   VWRC rc = new VWRC();
   if (!this.isContainer) {
     Step step;

     // First get a vector of Business View dddprocess objects
     VWRC prepareStepRC = new VWRC();
     VWRC tempRC = new VWRC();
     Vector dddObjects = agentObject.getSiteBVList();
     int numDDDSteps = dddObjects.size();
     for (int i=0; i < numDDDSteps; i++) {
         DDDBusinessView dvo = (DDDBusinessView)dddObjects.elementAt(i);
 	 step = new Step(warehouse, dvo);
         result.addElement(step);
     }

     // next set any additional values of the VWObject's loaded 
     // from the DDD objects for the steps, using the parent process.
     Process parent;
     // Walks the whole result vector, not only the steps added above, and casts each entry to
     // Step, so callers must pass an empty vector or one holding only Steps. Errors from finding a
     // step's process go into rc, while errors from preparing it are gathered apart and merged
     // after the loop.
     for (int i = result.size()-1; i>=0;i--) {
       step = (Step)result.elementAt(i);
       tempRC = new VWRC();
       parent = Process.getProcessForStep(step, tempRC);
       if (tempRC.hasError()) {
         rc.addContext(tempRC);
       }

       tempRC = step.prepareStepForDisplay(parent);
       if (tempRC.hasError()) {
         prepareStepRC.addContext(tempRC);
       }
     }
     if (prepareStepRC.hasError()) {
        System.out.println("AgentSite: prepareStepRC hasError() is true.  returns " + prepareStepRC.getCode());
        rc.addContext(prepareStepRC);
     }
   } else {
      // A container node lists every agent site, one AgentSite per row of the listing.
      DDDAgentSite tempAgent = new DDDAgentSite();

      rc = tempAgent.listFirst();
      if (rc.getCode() == 0) {
          result.addElement(new AgentSite(this.warehouse, tempAgent));

	  // match any others 
	  while ( true) {
	    rc = tempAgent.listNext();
	    if (rc.getCode() != 0 ) {
                  break;
	    }
	    result.addElement(new AgentSite(this.warehouse, tempAgent));
	  }
      }
    }
    rc.resetIfEndOfList();
    return rc;
   }

  public CommonContext findChildren(Vector result,
				    NavFilterCriteria filter,
				    Retryable retry) {
    // The filter is ignored, so find lists the same children as getChildren.
    return getChildren(result, null, retry);
  }
  public boolean isLeaf() { return true; }
  public ImageIcon[] getDefaultIcons() { return icons; }
  public String[] getFindObjectTypes() { return null; }
  public NavCatalogColumn[] getFindColumns(String type) { return null; }
  public NavFilterCriteria[] getPrevFilterCriteria() { return prevFilterCriteria; }
  public static NavCatalogColumn[] getBestFindColumns(Object ignorableData) { return null; }

  /**
   * Get the list of available resources, source and target, for use in
   * displaying as a list with column headers the same as those used
   * for associated resources.
   */
   public static Vector getAvailableResources(Vector associated, Warehouse
warehouse) {
	Vector all = new Vector();
	Vector targets = new Vector();
	// Sources come first in the result, then targets.
	Source src = new Source(warehouse,"dummy");
	Target tgt = new Target(warehouse,"dummy");
        src.setContainer(true);
	tgt.setContainer(true);
	src.getChildren(all, null, null);
	tgt.getChildren(targets, null, null);
	for (Enumeration e=targets.elements();
			e.hasMoreElements();) {
           all.addElement(e.nextElement());
	}
	// associated must not be null. Matching is by name, not by DIR id.
	if (!associated.isEmpty()) {
	   for (Enumeration e=associated.elements();
				e.hasMoreElements();) {
              InfoResource it = (InfoResource)e.nextElement();
	      for (Enumeration av=all.elements();
			av.hasMoreElements();) {
                 InfoResource ia = (InfoResource)av.nextElement();
		 if (it.getName().equals(ia.getName())) {
                     all.removeElement(ia);
                 }
	      }
	   }
	   return all;
	}
        return all;
    }
   /**
   * Get the list of available programs.
   */
   public static Vector getAvailablePrograms(Vector associated) {
	Vector all = new Vector();
	// The Program is built with a null warehouse and used only to list programs.
	Program pgm = new Program(null,"dummy");
	pgm.getChildrenExcludeSPs(all, null, null);
	if (!associated.isEmpty()) {
	   for (Enumeration e=associated.elements();
				e.hasMoreElements();) {
              Program it = (Program)e.nextElement();
	      for (Enumeration av=all.elements();
			av.hasMoreElements();) {
                 Program ia = (Program)av.nextElement();
		 if (it.getName().equals(ia.getName())) {
                     all.removeElement(ia);
                 }
	      }
	   }
	   return all;
	}
        return all;
    }

  /*
   * get method to go from a step to the assigned agent site
   */
  public static AgentSite getChildrenFor(Step aStep, VWRC rc) {
      AgentSite children = null;
      DDDBusinessView dpo = (DDDBusinessView)aStep.getDDDObject();
      DDDAgentSite ddo;
      // Returns null when rc is not 0 or the step has no agent site, so callers check both.
      ddo = dpo.getAgentSite(rc);
      if (rc.getCode() == 0) {
        if (ddo != null) {
    	 children = new AgentSite(aStep.getWarehouse(), ddo);
        }
      }
      return children;
  }

  /*
   * get the vector of Agent Sites directly associated with the
   * given resource
   */
  public static Vector getChildrenFor(InfoResource res, VWRC rc) {
      Vector children = null;
      DDDInformationResource ddo;
      ddo = (DDDInformationResource)res.getDDDObject();
      // The list from getAgentSiteList is passed on unchecked, so a null list would throw in
      // makeAgentSites.
      children = ddo.getAgentSiteList(rc);
      return makeAgentSites(res.getWarehouse(), children);
  }

  /*
   * make a list of DDD agent site objects into a list of AgentSite objects.
   */
  protected static Vector makeAgentSites(Warehouse warehouse, Vector src) {
	// src must be non-null, since size() is called on it directly.
	int numDDDAgents = src.size();
        Vector agentSites = new Vector();
	DDDAgentSite ddd;
	AgentSite agent;
	for (int i=0; i<numDDDAgents; i++) {
		ddd = (DDDAgentSite)src.elementAt(i);
        	agent = new AgentSite(warehouse, ddd);
        	agentSites.addElement(agent);
	}
	return agentSites;
  }
}
