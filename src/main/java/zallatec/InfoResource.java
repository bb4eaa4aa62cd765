/*
 * Keeps an editable, in-memory copy of one stored information resource and its connection
 * settings, and writes it back through a DDDInformationResource. refreshDetails and getIRFields
 * copy stored values into the fields. setIRFields and update push them back, then apply pending
 * agent-site, data-resource and security-group changes in that order. Lists that are cached or
 * pending (security groups, agent sites, data resources, children) live in transient Vectors.
 * resetTransientVectors clears them after a successful save, so the next getter reloads from the
 * directory. Subclasses supply creation, selected security groups and security-group updates.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDApp;
import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDGetDBInfo;
import eltevo.DDDInformationResource;
import eltevo.DDDSecurityGroup;

import java.util.Vector;

public abstract class InfoResource extends VWObject
  implements DVWStringPoolValues {

  protected String      contact           = "";
  protected String      shortDesc         = "";
  protected String      longDesc          = "";
  protected String      dbType            = "";
  protected String      dbSubType         = "";
  protected String      dbName            = "";

  protected String      dbVersion         = "";
  protected String      sysName           = "";
  protected String      subSysName        = "";
  protected String      defaultDelimiter  = "";
  protected String      userid            = "";
  protected String      password          = "";
  protected String      odbcString        = "";
  protected String      preAccCmd         = "";
  protected String      postAccCmd        = "";

  /**
   * Whether the ODBC connect string is used; a change here makes setIRFields set updateDBInfo.
   */
  protected boolean     useODBCString;
  /**
   * Set by setIRFields when the database name, userid, password or ODBC settings differ from the
   * stored object; update reads it to decide whether to run DDDGetDBInfo, then clears it.
   */
  protected boolean     updateDBInfo      = false;
  protected boolean     userAccess;

  /**
   * Defaults for a resource that has never been loaded; getIRFields replaces both with the stored
   * values.
   */
  protected long        retryCount        = 3;
  protected long        retryInterval     = 30;
  protected Warehouse   warehouse;

  // transient data objects
  protected Vector      availSecGroups;
  /**
   * Null means not loaded yet; add and del hold pending changes handed over by
   * setToBeChangedSecurityGroups.
   */
  protected Vector      selSecGroups;
  protected Vector      addSecGroups;
  protected Vector      delSecGroups;

  /**
   * availAgentSites caches every site and selAgentSites caches those linked to this resource;
   * addAgentSites and delAgentSites are applied by updateAgentSites during update.
   */
  protected Vector      availAgentSites;
  protected Vector      selAgentSites;
  protected Vector      addAgentSites;
  protected Vector      delAgentSites;

  /**
   * addDataResources is the list the resource should end with once saved; updateDataResources
   * turns it into actual adds and deletes against the stored list.
   */
  protected Vector      addDataResources;
  protected Vector      delDataResources;

  protected Vector      children;
  protected Vector      grandChildren;

  // name available from VWObject
  protected String      realName           = "";

  /**
   * realName starts equal to the name passed to VWObject; setRealName and refreshDetails can later
   * change it on its own.
   */
  public InfoResource(String name) {
    super(name);
    realName = name;
  }

  public Warehouse getWarehouse() {
    return warehouse;
  }

  public boolean getUserAccess() {
    return userAccess;
  }
  
  public String getContact() {
    return contact;
  }

  public String getDatabaseName() {
    return dbName;
  }

  public String getDatabaseVersion() {
    return dbVersion;
  }

  public String getSystemName() {
    return sysName;
  }

  public String getSubsystemName() {
    return subSysName;
  }

  public String getDefaultDelimiter() {
    return defaultDelimiter;
  }

  public String getDatabaseType() {
    return dbType;
  }

  public String getDatabaseSubType() {
    return dbSubType;
  }

  public String getUserid() {
    return userid;
  }

  public String getDescription() {
    return shortDesc;
  }

  public String getLongDescription() {
    return longDesc;
  }

  public String getPassword() {
    return password;
  }

  public String getODBCString() {
    return odbcString;
  }

  public boolean getUseODBCString() {
    return useODBCString;
  }

  public long getRetryCount() {
    return retryCount;
  }

  public long getRetryInterval() {
    return retryInterval;
  }

  public String getPreAccCmd() {
    return preAccCmd;
  }

  public String getPostAccCmd() {
    return postAccCmd;
  }

  public String  getRealName() {
    return realName;
  }

  /**
   * Loads every security group once and caches it. If listFirst fails, the cache stays null, null
   * is returned and the next call tries again. The one DDDSecurityGroup cursor is advanced by
   * listNext, and each UserGroup is built from its current row.
   */
  public Vector getAvailSecurityGroups() {
    CommonTrace ta = CommonTrace.create(this, " getAvailSecurityGroups ");
    if (availSecGroups == null) {
      DDDSecurityGroup ag = new DDDSecurityGroup();
      VWRC ret = ag.listFirst();
      if (ret.getCode() == 0) {
        availSecGroups = new Vector();
        UserGroup obj = new UserGroup(warehouse, ag);
        availSecGroups.addElement(obj);
        while ((ret = ag.listNext()).getCode() == 0) {
          obj = new UserGroup(warehouse, ag);
          availSecGroups.addElement(obj);
        }
      }
      else {
        CommonTrace.write(ta, new StringBuffer(
          " DDDSecurityGroup.ListFirst, ret = ").append(ret).toString());
      }
    }
    CommonTrace.exit(ta, availSecGroups);
    return availSecGroups;
  }

  /**
   * Subclasses decide how the security groups linked to this resource are found.
   */
  public abstract Vector getSelSecurityGroups();

  /**
   * Same caching scheme as getAvailAgentSites' security-group counterpart: every agent site is
   * read once through a single DDDAgentSite cursor, and the result stays null if the first read
   * fails.
   */
  public Vector getAvailAgentSites() {
    CommonTrace ta = CommonTrace.create(this, " getAvailAgentSites ");
    if (availAgentSites == null) {
      DDDAgentSite as = new DDDAgentSite();
      VWRC ret = as.listFirst();
      AgentSite obj = null;
      if (ret.getCode() == 0) {
        availAgentSites = new Vector();
        obj = new AgentSite(warehouse, as);
        availAgentSites.addElement(obj);
        while ((ret = as.listNext()).getCode() == 0) {
          obj = new AgentSite(warehouse, as);
          availAgentSites.addElement(obj);
        }
      }
      else {
        CommonTrace.write(ta, new StringBuffer(
          " DDDAgentSite.listFirst, ret = ").append(ret).toString());
      }
    }
    CommonTrace.exit(ta, availAgentSites);
    return availAgentSites;
  }

  /**
   * Only a stored resource (not new) can have linked sites, so a new object gets whatever
   * selAgentSites already holds, possibly null. Sites are listed by this resource's dirID.
   */
  public Vector getSelAgentSites() {
    CommonTrace ta = CommonTrace.create(this, " getSelAgentSites ");
    if (!isNewObject() && selAgentSites == null) {
      DDDAgentSite as = new DDDAgentSite();
      VWRC ret = as.listFirstBySrc(this.dirID);
      if (ret.getCode() == 0) {
        AgentSite obj = new AgentSite(warehouse, as);
        selAgentSites = new Vector();
        selAgentSites.addElement(obj);
        while ((ret = as.listNext()).getCode() == 0) {
          obj = new AgentSite(warehouse, as);
          selAgentSites.addElement(obj);
        }
      }
      // A non-zero code also ends a successful listing, so the trace skips code 3142 and records
      // only other codes.
      if (ret.getCode() != 0) {
        ret.getException();
        ret.getErrorMessages();
        ret.getSystemMessage();
        if (ret.getCode() != 3142) {
          CommonTrace.write(ta,
                            new StringBuffer(
                              " InfoResource getSelAgentSite returns rc = ").
                            append(ret.getCode()).toString());
        }
      }
    }
    CommonTrace.exit(ta, selAgentSites);
    return selAgentSites;
  }

  /**
   * Appends this resource's data resources to the caller's vector, each with this object as its
   * parent. Code 3142 from listFirstIR adds nothing and is not traced; any other non-zero code is
   * traced. The returned code is taken after resetIfEndOfList.
   */
  public VWRC getSelDataResources(Vector v) {
    CommonTrace ta = CommonTrace.create(this, " getSelDataResources ");
    DDDInformationResource ir = (DDDInformationResource)(this.getDDDObject());
    DataResource obj = null;
    DDDDataResource dr = new DDDDataResource();
    VWRC ret = dr.listFirstIR(name);
    int ec = ret.getCode();
    if (ec != 0 && ec != 3142) {
      CommonTrace.write(ta, new StringBuffer(
                        " dr.ListFirstIR(), return = ").append(ret).toString());
    }
    else if (ec != 3142) {
      // The subtype is decoded once, so in one call subtypes 70 and 71 yield only File objects.
      // Any other subtype yields a Table or a View, chosen per row by the view flag.
      int sdbType = DDDInformationResource.sdbTypeFromString(dbSubType);
      if (sdbType == 71 || sdbType == 70) {
        obj = new File(getWarehouse(), dr);
      }
      else if (!dr.getViewFlag())
        obj = new Table(getWarehouse(), dr);
      else
        obj = new View(getWarehouse(), dr);
      obj.setParentObject(this);
      v.addElement(obj);

      while ((ret = dr.listNext()).getCode() == 0) {
        if (sdbType == 71 || sdbType == 70) {
          obj = new File(getWarehouse(), dr);
        }
        else if (!dr.getViewFlag())
          obj = new Table(getWarehouse(), dr);
        else
          obj = new View(getWarehouse(), dr);
        obj.setParentObject(this);
        v.addElement(obj);
      }
    }
    // Reset to NO_ITEM for end of list
    ret.resetIfEndOfList();
    CommonTrace.exit(ta, ret.getCode());
    return ret;
  }

  /**
   * The warehouse is the only parent reported.
   */
  public Vector getParentsForObject() {
    Vector v = new Vector();
    v.addElement(getWarehouse());
    return v;
  }

  /**
   * Get the list of accessible sources for the information resource.
   */
  public VWRC getAccessibleSources(Vector v) {
    // A fresh directory object is loaded by this resource's dirID, so the listing does not move
    // the cursor of the cached DDD object. Each Source is built from the current row until a
    // non-zero code ends the loop, and that code is returned.
    DDDInformationResource dddIR = new DDDInformationResource();
    dddIR.retrieveId(this.getDirID());
    VWRC ret = dddIR.listFirstNonWarehouseAccess();
    while (ret.getCode() == 0) {
      v.addElement(new Source(warehouse, dddIR));
      ret = dddIR.listNext();
    }
    return ret;
  }

  /**
   * Get the list of accessible targets for the information resource.
   */
  public VWRC getAccessibleTargets(Vector v) {
    // Mirrors getAccessibleSources but lists warehouse-access entries and wraps them as Target.
    DDDInformationResource dddIR = new DDDInformationResource();
    dddIR.retrieveId(this.getDirID());
    VWRC ret = dddIR.listFirstWarehouseAccess();
    while (ret.getCode() == 0) {
      v.addElement(new Target(warehouse, dddIR));
      ret = dddIR.listNext();
    }
    return ret;
  }

  public void setContact(String con) {
    contact = con;
  }

  public void setDatabaseName(String db) {
    dbName = db;
  }

  public void setDatabaseVersion(String ver) {
    dbVersion = ver;
  }

  public void setSystemName(String sys) {
    sysName = sys;
  }

  public void setSubsystemName(String subSys) {
    subSysName = subSys;
  }

  public void setDefaultDelimiter(String del) {
    defaultDelimiter = del;
  }

  public void setDatabaseType(String type) {
    dbType = type;
  }

  public void setDatabaseSubType(String subType) {
    dbSubType = subType;
  }

  public void setUserid(String uid) {
    userid = uid;
  }

  public void setDescription(String description) {
    shortDesc = description;
  }

  public void setLongDescription(String description) {
    longDesc = description;
  }

  public void setPassword(String pass) {
    password = pass;
  }

  public void setODBCString(String str) {
    odbcString = str;
  }

  public void setUseODBCString(boolean flag) {
    useODBCString = flag;
  }

  public void setRetryCount(long count) {
    retryCount = count;
  }

  public void setRetryInterval(long interval) {
    retryInterval = interval;
  }

  public void setPreAccCmd(String cmd) {
    preAccCmd = cmd;
  }

  public void setPostAccCmd(String cmd) {
    postAccCmd = cmd;
  }

  /**
   * The vectors are kept by reference; nothing is written until update calls updateSecurityGroups.
   */
  public void setToBeChangedSecurityGroups(Vector add, Vector del) {
    addSecGroups = add;
    delSecGroups = del;
  }

  public void setToBeChangedAgentSites(Vector add, Vector del) {
    addAgentSites = add;
    delAgentSites = del;
  }

  public void setToBeChangedDataResources(Vector add, Vector del) {
    addDataResources = add;
    delDataResources = del;
  }

  /**
   * Replaces the desired data-resource list without setting a delete list; updateDataResources
   * works out the deletions itself for stored resources.
   */
  public void setDataResources(Vector v) {
    addDataResources = v;
  }

  public void setChildren(Vector v) {
    children = v;
  }

  public Vector getChildren() {
    return children;
  }

  /**
   * Adds v as one element, so grandChildren is a vector of vectors, created on first use.
   */
  public void addGrandChildren(Vector v) {
    if (grandChildren == null)
      grandChildren = new Vector();
    grandChildren.addElement(v);
  }

  public void resetGrandChildren() {
    if (grandChildren != null) {
      grandChildren.removeAllElements();
      grandChildren = null;
    }
  }

  public void setRealName(String newname) {
    this.realName = newname;
  }

  /**
   * With no dirID, as for a new resource, an empty directory object is returned unloaded.
   */
  protected DDDDIRBase createDDDObject() {
    DDDInformationResource ir = new DDDInformationResource();
    if (dirID != null)
      ir.retrieveId(dirID);
    return ir;
  }

  /**
   * Reloads the details from the database object.
   */
  public void refreshDetails() {
    // New or disconnected objects keep their in-memory values. Otherwise the directory row is
    // reloaded and realName is reset to the stored name, so a pending rename held only in realName
    // is lost.
    if (!isNewObject() && !isDisconnected()) {
      DDDInformationResource dddObj = (DDDInformationResource)getDDDObject();
      dddObj.retrieveId(dirID);
      name = dddObj.getName();
      realName = name;
      getIRFields(dddObj);
    }
  }

  public abstract VWRC create(boolean updateIfExists);

  public VWRC create() {
    return create(false);
  }

  /**
   * Saves in a fixed order: the field values first, then the directory row, then agent sites, data
   * resources and security groups. The first non-zero code stops the chain and is returned. A
   * failed retrieveId returns at once, before the trace exit. Observers receive "UPDATE" only when
   * the final code is 0, so a failed DDDGetDBInfo also suppresses the notification.
   */
  public VWRC update() {
    CommonTrace ta = CommonTrace.create(this, " update ");
    DDDInformationResource dddObj = (DDDInformationResource)getDDDObject();
    VWRC ret = dddObj.retrieveId(getDirID());
    if (ret.getCode() != 0) {
      return ret;
    }
    // setIRFields runs before dddObj.update because it both fills the row and may set
    // updateDBInfo, which is tested further down.
    ret = setIRFields(dddObj);
    if (ret.getCode() == 0) {
      ret = dddObj.update();
      if (ret.getCode() == 0) {
        ret = updateAgentSites(dddObj);
        if (ret.getCode() == 0) {
          ret = updateDataResources();
          if (ret.getCode() == 0) {
            ret = updateSecurityGroups(dddObj);
            if (ret.getCode() == 0) {
              // The caches are dropped only after every step succeeded, so a failed save keeps the
              // pending add and delete lists for a retry.
              resetTransientVectors();
              // Database info is fetched again only when connection-related fields changed and the
              // stored database type is not 70.
              if (updateDBInfo && dddObj.getDbType() != 70) {
                DDDGetDBInfo sch = new DDDGetDBInfo(name);
                ret = DDDApp.getApp().doCommand(sch);
                if (ret.getCode() != 0) {
                  CommonTrace.write(ta,
                                    new StringBuffer(
                                      "DDDGetDBInfo returns rc = ").
                                    append(ret.getCode()).toString());
                }
                else {
                  // The row is reloaded to pick up the values DDDGetDBInfo stored. For example,
                  // subtype 3 with an empty delimiter ends with ' here, and any other subtype with
                  // an empty delimiter ends with a double quote.
                  dddObj.retrieveId(dirID);
                  defaultDelimiter = dddObj.getDefaultDelimiter();
                  // subtype 3 defaults to a single quote delimiter and
                  // refreshes version and server name
                  if (DDDInformationResource.sdbTypeFromString(dbSubType) ==
                      3) {
                    if (defaultDelimiter.equals(""))
                      defaultDelimiter = "\'";
                    dbVersion = dddObj.getDBVersion();
                    subSysName = dddObj.getDBMSServerName();
                  }
                  else {
                    // for other systems set string delimiter defaults
                    if (defaultDelimiter.equals(""))
                      defaultDelimiter = "\"";
                  }
                }
                // Cleared whether or not DDDGetDBInfo succeeded, so a failed fetch is not repeated
                // on the next update unless a connection field changes again.
                updateDBInfo = false;
              }
              if (ret.getCode() == 0) {
                setChanged();
                notifyObservers("UPDATE");
              }
            }
          }
          else {
            CommonTrace.write(ta,
                              new StringBuffer(
                                " DDDInformationResource.update returns rc = ").
                              append(ret.
                                     getCode()).toString());
          }
        }
      }
      else {
        CommonTrace.write(ta,
                          new StringBuffer(
                            " DDDInformationResource.update returns rc = ").
                          append(ret.
                                 getCode()).toString());
      }
    }
    CommonTrace.exit(ta, ret.getCode());
    return ret;
  }

  /**
   * change the userid and password to the updated values.
   */
  public VWRC changeIDPassword(String userId, String passwd) {
    DDDInformationResource dddObj = (DDDInformationResource)getDDDObject();
    if (userId != null)
      dddObj.setUserId(userId);
    if (passwd != null)
      dddObj.setPassword(passwd);

    return dddObj.update();
  }

  protected abstract VWRC updateSecurityGroups(DDDInformationResource dddObj);

  /**
   * Looks up each site by name into one reusable DDDAgentSite, then links or unlinks it. Both
   * loops run only while the code stays 0, so the first failing lookup or link stops the rest, and
   * deletions are skipped if any addition failed.
   */
  protected VWRC updateAgentSites(DDDInformationResource dddObj) {
    VWRC ret = new VWRC();
    DDDAgentSite as = new DDDAgentSite();
    if (addAgentSites != null) {
      for (int i = 0; i < addAgentSites.size() && ret.getCode() == 0; i++) {
        ret = as.retrieve( ( (AgentSite)addAgentSites.elementAt(i)).
                          getName());
        if (ret.getCode() == 0)
          ret = dddObj.addAgentSite(as);
      }
    }
    if (ret.getCode() == 0) {
      if (delAgentSites != null) {
        for (int i = 0; i < delAgentSites.size() && ret.getCode() == 0; i++) {
          ret = as.retrieve( ( (AgentSite)delAgentSites.elementAt(i)).
                            getName());
          if (ret.getCode() == 0)
            ret = dddObj.removeAgentSite(as);
        }
      }
    }
    return ret;
  }

  /**
   * Brings the stored data resources in line with addDataResources. Deletions run first, then
   * creates or updates, then foreign keys for the added resources, then updates and foreign keys
   * for resources whose column lists changed. Any failure in the first three phases returns at
   * once with its code.
   */
  protected VWRC updateDataResources() {
    CommonTrace ta = CommonTrace.create(this, " updateDataResources ");
    DataResource dr = null;
    Vector allDataResource = null;
    Vector changedDataResource = null;
    VWRC ret = null;
    // The stored list is rebuilt from the directory only for an existing resource. For a new one,
    // only the caller-supplied add and delete vectors are used.
    if (!isNewObject()) {
      allDataResource = new Vector();
      DDDDataResource dddDR = new DDDDataResource();
      ret = dddDR.listFirstIR(this.name);
      while (ret.getCode() == 0) {

        // Aliases are never collected. Non-file, non-view rows become Table objects, non-file
        // views become View objects, and file-type rows that are not views become File objects.
        if (!dddDR.getViewFlag() && !dddDR.getAliasFlag() &&
            !DataResource.isFileType(dddDR, (DDDInformationResource)getDDDObject()))
          allDataResource.addElement(new Table(warehouse, dddDR));
        else if (!dddDR.getAliasFlag() &&
            !DataResource.isFileType(dddDR, (DDDInformationResource)getDDDObject()))
          allDataResource.addElement(new View(warehouse, dddDR));
        else if (!dddDR.getAliasFlag() && !dddDR.getViewFlag())
          allDataResource.addElement(new File(warehouse, dddDR));

        ret = dddDR.listNext();
      }

      // Set to NO_ITEM at End of list
      ret.resetIfEndOfList();

      if (ret.getCode() != 0) {
        ret.getException();
        ret.getErrorMessages();
        CommonTrace.write(ta,
                          new StringBuffer(
                            " DataResource create or update returns rc = ").
                          append(ret.
                                 getCode()).toString());
      }

      // The entries shared by the requested and stored lists are removed from both sides, so the
      // stored leftovers become deletions and the requested leftovers become additions. Shared
      // entries are kept only to check whether their columns changed.
      if (addDataResources != null) {
        Vector common = VWObject.vectorIntersect(addDataResources,
          allDataResource);
        delDataResources = VWObject.vectorSubtract(allDataResource, common);
        addDataResources = VWObject.vectorSubtract(addDataResources, common);
        changedDataResource = new Vector();
        /* Keeps track of which datResources have had their columns */
        /* changed and need to be updated */
        for (int i = 0, n = common.size(); i < n; i++) {
          DataResource obj = (DataResource)common.elementAt(i);
          if (obj.isColumnListChanged()) {
            changedDataResource.addElement(obj);
          }
        }
      }
    }

    // Each entry is destroyed by its directory id; the first failure returns without touching the
    // remaining entries or any additions.
    if (delDataResources != null) {
      for (int i = 0, n = delDataResources.size(); i < n; i++) {
        ret = DDDDataResource.destroyID( ( (DataResource)delDataResources.
                                          elementAt(i)).getDirID(),
                                        true, false);
        if (ret.getCode() != 0)
          return ret;
      }
    }

    if (addDataResources != null) {
      for (int i = 0, n = addDataResources.size(); i < n; i++) {
        dr = (DataResource)addDataResources.elementAt(i);
        // Resources are re-parented to this object before saving, so a resource prepared under
        // another parent is saved under this one.
        if (dr.getParentObject() != this)
          dr.setParentObject(this);
        if (dr.isNewObject()) {
          CommonTrace.write(ta, " Creating DRs ");
          // Example: a new Table with an empty column list, or any File, is created with mode 1. A
          // new Table with columns is created with mode 2.
          if (dr.getColumnList().isEmpty() || (dr instanceof File))
            ret = dr.create(1);
          else
            ret = dr.create(2);
        }
        else {
          ret = dr.update();
        }

        if (ret.getCode() != 0) {
          ret.getException();
          ret.getErrorMessages();
          CommonTrace.exit(ta, ret.getCode());
          return ret;
        }

      }

      // do foreign keys
      for (int i = 0, n = addDataResources.size(); i < n; i++) {
        dr = (DataResource)addDataResources.elementAt(i);
        if (dr instanceof Table) {
          CommonTrace.write(ta, " Importing foreign keys ");
          ret = ( (Table)dr).getForeignKeys();
          if (ret.getCode() == 0) {
            if (!( (Table)dr).isNewObject()) {
              CommonTrace.write(ta, " Destroying foreign keys ");
              VWRC ret2 = ( (Table)dr).destroyForeignKeys();
              if (ret2.getCode() != 0) {
                CommonTrace.write(ta,
                                  new StringBuffer(
                                    " Error in destroying foreign keys ").
                                  append(ret2.getCode()).toString());
              }
            }
            CommonTrace.write(ta, " Creating foreign keys ");
            ret = ( (Table)dr).createForeignKeys();
            if (ret.getCode() != 0) {
              CommonTrace.write(ta,
                                new StringBuffer(
                                  " Error in creating foreign keys ").
                                append(ret.getCode()).toString());
            }
          }
          // foreign key errors are ignored unless the database type is 1
          if (ret.getCode() != 0 &&
              DDDInformationResource.dbaseTypeFromString(dbType) != 1) {
            ret.setCode(0);
          }
          if (ret.getCode() != 0) {
            CommonTrace.exit(ta, ret.getCode());
            return ret;
          }
        }
      }
    }

    if (changedDataResource != null) {
      for (int i = 0, n = changedDataResource.size(); i < n; i++) {
        dr = (DataResource)changedDataResource.elementAt(i);
        ret = dr.update();
        if (ret.getCode() != 0) {
          return ret;
        }
      }
    }

    // This pass does not return on a foreign-key failure. Each table's result overwrites ret, so
    // the last table handled decides the returned code.
    if (changedDataResource != null) {
      for (int i = 0, n = changedDataResource.size(); i < n; i++) {
        dr = (DataResource)changedDataResource.elementAt(i);
        if (dr instanceof Table) {
          CommonTrace.write(ta, " Updating changedDRs ");
          ret = ( (Table)dr).getForeignKeys();
          if (ret.getCode() == 0) {
            if (!( (Table)dr).isNewObject()) {
              CommonTrace.write(ta, " Destroying foreign keys ");
              VWRC ret2 = ( (Table)dr).destroyForeignKeys();
              if (ret2.getCode() != 0) {
                CommonTrace.write(ta,
                                  new StringBuffer(
                                    " Error in destroying foreign keys ").
                                  append(ret2.getCode()).toString());
              }

            }
            CommonTrace.write(ta, " Creating foreign keys ");
            ret = ( (Table)dr).createForeignKeys();
            if (ret.getCode() != 0) {
              CommonTrace.write(ta,
                                new StringBuffer(
                                  " Error in creating foreign keys ").
                                append(ret.getCode()).toString());
            }
          }
          // foreign key errors are ignored unless the database type is 1
          if (ret.getCode() != 0 &&
              DDDInformationResource.dbaseTypeFromString(dbType) != 1) {
            ret.setCode(0);
          }
        }
      }
    }

    CommonTrace.exit(ta, ret.getCode());
    return ret;
  }

  /**
   * Copies every field into the directory object. A failing setter does not stop the copy: its
   * message is added to ret with the field's label from DVWStringPool, so the caller gets all
   * field errors together.
   */
  protected VWRC setIRFields(DDDInformationResource dddObj) {
    VWRC ret = new VWRC();

    VWRC tmpRet = dddObj.setName(name);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get(15));
    }

    tmpRet = dddObj.setContact(contact);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get
                              (18));
    }

    tmpRet = dddObj.setShortDescription(shortDesc);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get
                              (16));
    }

    dddObj.setLongDescription(longDesc);

    // dbType is always derived again from the subtype, so a value set through setDatabaseType is
    // overwritten on save.
    int subType = DDDInformationResource.sdbTypeFromString(dbSubType);
    int type = DDDInformationResource.dbaseTypeFromsdbType(subType);

    dbType = DDDInformationResource.dbaseTypeToString(type);

    dddObj.setDbType(type);
    dddObj.setSubdbType(subType);

    // if the database name changed then update the values.
    if (!dddObj.getDbName().equals(dbName)) {
      tmpRet = dddObj.setDbName(dbName);
      if (tmpRet.getCode() != 0) {
        VWUtils.addFieldMessage(this, ret, tmpRet,
                                DVWStringPool.get
                                (907));
      }
      updateDBInfo = true;
    }
    dddObj.setDBVersion(dbVersion);
    dddObj.setDBMSServerName(subSysName);
    // The stored subtype was set just above, so the delimiter is written only when this resource's
    // own subtype decodes to 3.
    if (dddObj.getSubdbType() == 3) {
      dddObj.setDefaultDelimiter(defaultDelimiter);
    }

    if (!dddObj.getUserId().equals(userid)) {
      tmpRet = dddObj.setUserId(userid);
      if (tmpRet.getCode() != 0) {
        VWUtils.addFieldMessage(this, ret, tmpRet,
                                DVWStringPool.get
                                (909));
      }
      updateDBInfo = true;
    }
    if (!dddObj.getPassword().equals(password)) {
      tmpRet = dddObj.setPassword(password);
      if (tmpRet.getCode() != 0) {
        VWUtils.addFieldMessage(this, ret, tmpRet,
                                DVWStringPool.get
                                (910));
      }
      updateDBInfo = true;
    }
    if (dddObj.getUseODBCConnectString() != useODBCString) {
      dddObj.setUseODBCConnectString(useODBCString);
      updateDBInfo = true;
    }
    // The comparison reads the ODBC string with false, while getIRFields reads it with true.
    if (!dddObj.getODBCConnectString(false).equals(odbcString)) {
      tmpRet = dddObj.setODBCConnectString(odbcString);
      if (tmpRet.getCode() != 0) {
        VWUtils.addFieldMessage(this, ret, tmpRet,
                                DVWStringPool.get
                                (924));
      }
      updateDBInfo = true;
    }
    dddObj.setdefaultRetryCount(retryCount);
    dddObj.setdefaultRetryInterval(retryInterval);

    tmpRet = dddObj.setHostName(sysName);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get
                              (908));
    }

    tmpRet = dddObj.setPreAccCmd(preAccCmd);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get
                              (954));
    }

    tmpRet = dddObj.setPostAccCmd(postAccCmd);
    if (tmpRet.getCode() != 0) {
      VWUtils.addFieldMessage(this, ret, tmpRet,
                              DVWStringPool.get
                              (955));
    }
    return ret;
  }

  /**
   * Loads every editable field, plus dirID, from the directory object, turning the numeric type
   * and subtype into strings. userAccess comes back through a one-element boolean array that
   * checkUserAccess fills in.
   */
  protected void getIRFields(DDDInformationResource dddObj) {
    contact           = dddObj.getContact();
    shortDesc         = dddObj.getShortDescription();
    VWRC ret          = new VWRC();
    longDesc          = dddObj.getLongDescription(ret);
    dbType            = DDDInformationResource.dbaseTypeToString(dddObj.
      getDbType());
    dbSubType         = DDDInformationResource.sdbTypeToString(dddObj.
      getSubdbType());
    dbName            = dddObj.getDbName();
    dbVersion         = dddObj.getDBVersion();
    subSysName        = dddObj.getDBMSServerName();
    defaultDelimiter  = dddObj.getDefaultDelimiter();
    userid            = dddObj.getUserId();
    password          = dddObj.getPassword();
    useODBCString     = dddObj.getUseODBCConnectString();
    odbcString        = dddObj.getODBCConnectString(true);
    retryCount        = dddObj.getdefaultRetryCount();
    retryInterval     = dddObj.getdefaultRetryInterval();
    sysName           = dddObj.getHostName();
    preAccCmd         = dddObj.getPreAccCmd();
    postAccCmd        = dddObj.getPostAccCmd();
    dirID             = dddObj.getDIRId();
    ret               = new VWRC();
    boolean b[]       = new boolean[1];
    dddObj.checkUserAccess(b);
    userAccess        = b[0];
  }

  /**
   * Delegates to the directory object; the caller's ret receives the status.
   */
  public Vector getSchemaSameDatabase(VWRC ret) {
    Vector partialSchemaElements = new Vector();
    return ( (DDDInformationResource)(this.getDDDObject())).
      getSchemaSameDatabase(ret);
  }

  /**
   * Passes the directory objects of the data resource and the target resource; the returned code
   * comes straight from the move.
   */
  public VWRC moveDataResource(DataResource dr, InfoResource newir) {
    return ( (DDDInformationResource)(this.getDDDObject())).moveDataResource( (
      DDDDataResource)dr.getDDDObject(),
      (DDDInformationResource)newir.
      getDDDObject());
  }

  /**
   * Returns true if the subtype is one of the file types (70 or 71)
   */
  public boolean isFileType() {
    int sub = DDDInformationResource.sdbTypeFromString(dbSubType);
    if (sub == 70 ||
        sub == 71)
      return true;
    else
      return false;
  }

  public boolean isWorkstationUDB() {
    return ( (DDDInformationResource)(this.getDDDObject())).isWorkstationUDB();
  }

  /**
   * Returns true if the given InfoResource is within the same database instance
   */
  public boolean isInSameDatabase(InfoResource other) {
    // Both the database name and the subsystem name must match exactly. For example, SALES on srv1
    // and SALES on srv2 are not the same database.
    if (this.getDatabaseName().equals(other.getDatabaseName()) &&
        this.getSubsystemName().equals(other.getSubsystemName()))
      return true;
    else
      return false;
  }

  /**
   * Drops every cached and pending list so later getters reload from the directory. The
   * grandChildren vector is emptied before release because other code may still hold it.
   */
  protected void resetTransientVectors() {
    availSecGroups = selSecGroups = addSecGroups = delSecGroups = null;
    availAgentSites = selAgentSites = addAgentSites = delAgentSites = null;
    addDataResources = delDataResources = children = null;
    if (grandChildren != null)
      grandChildren.removeAllElements();
    grandChildren = null;
  }
}
