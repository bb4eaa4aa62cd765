/*
 * Wraps one DDDProgFunc directory row as a navigator leaf and keeps it in step with the warehouse
 * metadata. create(Hashtable, Retryable) fills a new DDDProgFunc from a keyed table and saves it,
 * then links the group, program type, parameters, agent sites and targets. update reloads the row
 * by dirID, applies the same keys, writes the row and then the dependent lists. getChildren lists
 * either the steps tied to this program or every program in the system, each attached to its
 * group. remove refuses while isInUse reports a nonzero code; otherwise it drops the cache entry,
 * destroys the row and notifies observers.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.Context;
import common.ErrorHandler;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;
import common.SQLInterface;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;
import eltevo.DDDProgType;
import eltevo.DDDUDPBaseFunc;
import eltevo.DDDUDPGrouping;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

public class UDProgram extends Program implements RemoveInterface
{
  protected Vector progParms;

  /**
   * Binds to an existing directory entry by oid; no parent is set and no icons are copied here.
   */
  public UDProgram(Warehouse warehouse, String name, DDDDIRId oid)
  {
    super(warehouse, name, oid);
  }
  
  /**
   * Used for an object not yet saved; the parent is set through setParentObject, so the group's
   * icons are copied as well.
   */
  public UDProgram(Warehouse warehouse, String name, UDPProgramGroup parent)
  {
    super(warehouse, name);
    setParentObject(parent);
  }  

  public UDProgram(Warehouse warehouse, DDDProgFunc progFunc)
  {
    this(warehouse, progFunc, null);
  }

  /**
   * Builds from a DDDProgFunc positioned on a row; the long description is read with a throwaway
   * VWRC, so its return code is discarded.
   */
  public UDProgram(Warehouse warehouse, DDDProgFunc progFunc, UDPProgramGroup parent)
  {
    super(warehouse, progFunc, parent);
    longDesc = progFunc.getLongDescription(new VWRC());
  }
  
  /**
   * A null parent still reaches super.setParentObject but leaves the current icons unchanged.
   */
  public void setParentObject(VWObject parent)
  {
    super.setParentObject(parent);
    // take over the parent's icons (kinds 2 and 3)
    if (parent != null)
    {
      setCustomIcon(parent.getIcon(2), 2);
      setCustomIcon(parent.getIcon(3), 3);
    }        
  }  
  
  /**
   * Reports true whether or not isContainer is set.
   */
  public boolean isLeaf()
  {
    return true;
  }

  /**
   * Fills children in one of two ways, chosen by isContainer, and returns the combined return
   * code; errors found while preparing steps are attached as context rather than stopping the
   * listing.
   */
  public CommonContext getChildren(Vector children, NavFilterCriteria criteria, Retryable parentView)
  {
    CommonTrace trace = new NavTrace(this, "getChildren");
    VWRC rc = new VWRC();
    if (isContainer)
    {
      trace.write("-- getting vw ProcFunc(isContainer)(UDProgram instances) --");
      VWRC prepareStepRC = new VWRC();
      VWRC prepareRC = new VWRC();
      DDDBusinessView businessView = new DDDBusinessView();
      // Lists the business views linked to this program's dirID; each row becomes a Step whose
      // parent is this program.
      rc = businessView.listFirstByUDP(dirID);
      if (rc.getCode() == 0)
      {
        children.addElement(new Step(warehouse, businessView, this));
        // rc leaves this loop holding the first nonzero code from listNext, which is the value
        // examined by the reset at the end.
        while ((rc = businessView.listNext()).getCode() == 0)
          children.addElement(new Step(warehouse, businessView, this));
      }
      // Walks every element of children, including any present before the call, and casts each to
      // Step, so the vector must hold only Steps; process lookup errors go into rc and preparation
      // errors into prepareRC.
      for (int i = children.size() - 1; i >= 0; i--)
      {
        Step step = (Step)children.elementAt(i);
        VWRC myRC = new VWRC();
        Process process = Process.getProcessForStep(step, myRC);
        if (myRC.hasError())
          rc.addContext(myRC);
        prepareStepRC = step.prepareStepForDisplay(process);
        if (prepareStepRC.hasError())
          prepareRC.addContext(prepareStepRC);
      }
      // Preparation failures are printed to standard output as well as merged into rc.
      if (prepareRC.hasError())
      {
        System.out.println("prepareStepRC hasError() is true.  returns " + prepareRC.getCode());
        rc.addContext(prepareRC);
      }
    }
    else
    {
      trace.write("-- getting vw ProcFunc (Get all the programs in the system.) --");
      DDDProgFunc program = new DDDProgFunc();
      // Without isContainer the listing covers every DDDProgFunc row, not only the rows of one
      // group.
      rc = program.listFirst();
      if (rc.getCode() == 0)
      {
        // first one
        UDProgram newUDProgram = new UDProgram(warehouse, program);
        // attach it to its program group
        UDPProgramGroup parent = UDPProgramGroup.getChildrenFor(newUDProgram, new VWRC());
        // The group lookup uses a fresh VWRC whose errors are dropped; if it yields null, the
        // program is still added, just without group icons.
        newUDProgram.setParentObject(parent);
        children.addElement(newUDProgram);
        // The same DDDProgFunc cursor is advanced for every row, and a new UDProgram is built from
        // it each time.
        while ((rc = program.listNext()).getCode() == 0)
        {
          newUDProgram = new UDProgram(warehouse, program);
          parent = UDPProgramGroup.getChildrenFor(newUDProgram, new VWRC());
          newUDProgram.setParentObject(parent);
          children.addElement(newUDProgram);
        }
      }
    }
    trace.x();
    rc.resetIfEndOfList(); // if code = EndOfList, it becomes "OK"
    return rc;
  }
  
  /**
   * Only appends SQL text: each parameter value is followed by a space, so values "A" and "B" give
   * "A B ". With no parmList an empty string is still added when si is non-null, and a new VWRC is
   * always returned.
   */
  public CommonContext create(Retryable parentView, SQLInterface si, Hashtable params)
  {
    CommonTrace trace = new NavTrace(this, "create");
    trace.write(toString());
    String tempSql = "";
    if (params.get("parmList") != null)
    {
      Vector parmList = (Vector)params.get("parmList");
      int parmListSize = parmList.size();
      ProgParm tempUDProgParm;
      // add only the parameter values to the sql string
      for (int j = 0; j < parmListSize; j++)
      {
        tempUDProgParm = (ProgParm)parmList.elementAt(j);
        tempSql += tempUDProgParm.getParmValue() + " ";
      }
    }
    if (si != null)
      si.addSQL(tempSql);
    trace.x();
    return new VWRC();
  }
  
  /**
   * Field setters run first and collect their errors into totalRC; progFunc.create(true) runs only
   * if none failed. Once the row exists, the group, type, parameters, agent sites and targets are
   * applied one by one, and their failures are added to totalRC without undoing the create, so a
   * returned error can describe a program that was saved.
   */
  public VWRC create(Hashtable createParms, Retryable parentView)
  {
    CommonTrace trace = new NavTrace(this, "create");
    trace.write(new StringBuffer(">>UDProgram(create): params is ").append(createParms).toString());
    VWRC totalRC= new VWRC();
    VWRC rc = new VWRC();
    DDDProgFunc progFunc = new DDDProgFunc();
    DDDProgType progType = new DDDProgType();
    
    // set the name
    if (createParms.get("name") != null)
    {
      rc = progFunc.setName((String)createParms.get("name"));
      if (rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(15));    
    }  
    // Set the description
    if (createParms.get("description") != null)
    {
      rc = progFunc.setShortDescription((String)createParms.get("description"));
      if (rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(16));
    }    
    // Set the contact
    if (createParms.get("contact") != null)
    {
      rc = progFunc.setContact((String)createParms.get("contact"));
      if (rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(18));
    }
    // Set the notes
    if (createParms.get("notes") != null)
    {
      // The return value of setLongDescription is not checked, so notes never add an error.
      progFunc.setLongDescription((String)createParms.get("notes"));
    }

    if(createParms.get("funcName") != null)
    {
      rc = progFunc.setFuncName((String)createParms.get("funcName"));
      if (rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(21));
    }

    if(createParms.get("pgmName") != null)
    {
      rc = progFunc.setProgramName((String)createParms.get("pgmName"));
      if (rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(20));
    }
    
    trace.write(new StringBuffer("totalRC is ").append(totalRC.getCode()).toString());
    // Call Create now!
    if (!totalRC.hasError())
    {
      rc = progFunc.create(true);

      trace.write(new StringBuffer(">>UDProgram:create() rc = ").append(rc.getCode()).toString());
      if (rc.hasError())
      {
        totalRC.addContext(rc);
      }
      else
      {
        // Takes the id assigned by create, so later lookups through dirID, such as createDDDObject
        // and update, reach the new row.
        setDirID(progFunc.getDIRId()); // don't mess with this
        if (createParms.get("udpGroup") != null)
        {
          // The parent is set before loadBean and caching, so the group's icons are in place when
          // the object enters the group's cache; the grouping link in the directory is written
          // after that.
          UDPProgramGroup prgGroup = (UDPProgramGroup)createParms.get("udpGroup");
          setParentObject(prgGroup); // don't mess with this.
          loadBean(progFunc); // load bean
          prgGroup.addUDPToCache(this); // update UPD cache.
          
          rc = setUDPGrouping(prgGroup, progFunc);
          if (rc.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(204));
          }
        }
        // When udpGroup is absent, rc here still holds the code from progFunc.create.
        trace.write(new StringBuffer(">>UDProgram:create() rcGroup = ").append(rc.getCode()).toString());

        // This retrieves and sets the ProgType object
        if (createParms.get("pgmType") != null)
        {
          String progTypeName = (String)createParms.get("pgmType");
          // A failed retrieveProgramType shows only in the trace; only setProgTypeObj errors reach
          // totalRC.
          rc = progType.retrieveProgramType(progTypeName);
          trace.write(new StringBuffer(">>UDProgram:create() rc.retrieveProgramType = ").append(rc.getCode()).toString());
          if (!rc.hasError())
          {
            rc = progFunc.setProgTypeObj(progType);
            if (rc.hasError())
            {
              VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(220));
            }
            trace.write(new StringBuffer(">>UDProgram:create() rc.setProgTypeObj = ").append(rc.getCode()).toString());
          }
        }
  
        if (createParms.get("parmList") != null)
        {
          Vector parmList = (Vector)createParms.get("parmList");
          VWRC myRC = new VWRC();
          // setProgParmList runs even when the conversion reported an error, using whatever list
          // came back; both failures are reported under the same pool string.
          Vector progParmList = getDDDProgParmList(myRC, parmList);
          if (myRC.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, myRC, DVWStringPool.get(218));
          }
          rc = progFunc.setProgParmList(progParmList);
          if (rc.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(218));
          }
        }
        trace.write(new StringBuffer(">>UDProgram:create() rc.setProgParmList = ").append(rc.getCode()).toString());
  
        if (createParms.get("agentSites") != null)
        {
          Vector agentSiteV = (Vector)createParms.get("agentSites");
          rc = updateAgentSites(agentSiteV, progFunc);
          if (rc.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(61));
          }
        }
        trace.write(new StringBuffer(">>UDProgram:create() rcAgentSites = ").append(rc.getCode()).toString());
  
        if (createParms.get("target") != null)
        {
          Vector targetV = (Vector)createParms.get("target");
          rc = updateTargets(targetV, progFunc);
          if (rc.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(55));
          }
        }
        trace.write(new StringBuffer(">>UDProgram:create() rcTargets = ").append(rc.getCode()).toString());
      }// End else of (rc.hasError())
    } // end else of TotalRC.hasError()
    // Runs whatever the outcome, including when the create failed.
    setContainer(true);
    trace.x();
    trace.write(new StringBuffer(">>UDProgram:create() rcLast = ").append(totalRC.getCode()).toString());
    return totalRC;
  }   
  
  /**
   * Looks up the DDDUDPGrouping row by the group's dirID and links it to progFunc; the code of the
   * first failing step is returned, and trace.x is reached only on success.
   */
  protected VWRC setUDPGrouping(UDPProgramGroup prgGroup, DDDProgFunc progFunc)
  {
    CommonTrace trace = new NavTrace(this, "setUDPGrouping");
    VWRC rc = new VWRC();
    DDDUDPGrouping grouping = new DDDUDPGrouping();
    rc = grouping.retrieveId(prgGroup.getDirID());
    if (rc.hasError())
    {
      trace.write(new StringBuffer("setUDPGrouping.retrieveId return code: ").append(rc.getCode()).toString());
      return rc;
    }
    else
    {
      rc = progFunc.setUDPGrouping(grouping);
      if (rc.hasError())
      {
        trace.write(new StringBuffer("setUDPGrouping.setUDPGrouping return code: ").append(rc.getCode()).toString());
        return rc;
      }
    }
    trace.x();
    return rc;
  }
  
  /**
   * Only traces the parameter table: each parameter's name, value, type and short description, the
   * agent site and target names, and the group name. Elements are cast to ProgParm, AgentSite and
   * Target, so other types in those lists would throw.
   */
  protected void toString(Hashtable createParms)
  {
    CommonTrace trace = new NavTrace(this, "toString");
    AgentSite agentSite;
    Target target;
    UDPProgramGroup udpGroup;
    ProgParm udpParm;
    trace.write(new StringBuffer("UDProgram(toString): params is ").append(createParms).toString());
    if (createParms.get("parmList") != null)
    {
      Vector parmList = (Vector)createParms.get("parmList");
      for (int j = 0; j < parmList.size(); j++)
      {
        udpParm = (ProgParm)parmList.elementAt(j);
        trace.write(new StringBuffer("ProgParm is : ").append(udpParm.getParmName()).append(":").append(udpParm.getParmValue())
          .append(":").append(udpParm.getParmType()).append(":").append(udpParm.getShortDesc()).toString());
      }
    }
    if (createParms.get("agentSites") != null)
    {
      Vector agentSiteV = (Vector)createParms.get("agentSites");
      for (int j = 0; j < agentSiteV.size(); j++)
      {
        agentSite = (AgentSite)agentSiteV.elementAt(j);
        trace.write(new StringBuffer("AgentSite is : ").append(agentSite.getName()).toString());
      }
    }
    if (createParms.get("target") != null)
    {
      Vector targetV = (Vector)createParms.get("target");
      for (int j = 0; j < targetV.size(); j++)
      {
        target = (Target)targetV.elementAt(j);
        trace.write(new StringBuffer("Target is : ").append(target.getName()).toString());
      }
    }
    if (createParms.get("udpGroup") != null)
    {
      udpGroup = (UDPProgramGroup)createParms.get("udpGroup");
      trace.write(new StringBuffer("ProgramGroup is : ").append(udpGroup.getName()).toString());
    }
    trace.x();
  }

  /**
   * Checks isInUse first; any nonzero code means nothing is deleted and rc is returned, either
   * carrying a built message for code 3776 or after being passed to ErrorHandler.
   */
  public CommonContext remove()
  {
    CommonTrace trace = new NavTrace(this, "remove");
    trace.write("UDPProgram: Remove()");
    trace.write("getParentObject() is " + getParentObject());
    // The parent must be a UDPProgramGroup; it is cast here and again when the cache entry is
    // removed.
    trace.write("getParentObject().getName() is " + ((UDPProgramGroup)getParentObject()).getName());
    VWRC rc = ((DDDProgFunc)getDDDObject()).isInUse();
    if(rc.getCode() != 0)
    {
      if (rc.getCode() == 3776)
      {
        // program is still used: list the steps that use it
        Vector descriptionV = new Vector();
        Vector TableListV = new Vector();
        String st1 = "";
        // All three formatted lines use the same argument array, so each pattern sees the program
        // name as argument 0.
        Object[] args1 = {
          getName()
        };
        descriptionV.addElement(MessageFormat.format(DVWStringPool.get(1778), args1));
        descriptionV.addElement(st1);
        descriptionV.addElement(MessageFormat.format(DVWStringPool.get(1779), args1));
        // Step names fill the message between two blank lines; the result code of getChildren is
        // ignored here.
        getChildren(TableListV, null, null);
        for (int j = 0; j < TableListV.size(); j++)
        {
          descriptionV.addElement(((Step)TableListV.elementAt(j)).getName());
        }
        descriptionV.addElement(st1);
        descriptionV.addElement(MessageFormat.format(DVWStringPool.get(1780), args1));
        rc.setMessageText(descriptionV);
      }
      else
      {
        ErrorHandler.handleError(null, rc);
        System.out.println("Error dropping Program " + getName() + ", RC = " + rc.getCode());        
      }
    }
    else
    {
      // remove the item from the parent's cache if it is present there
      ((UDPProgramGroup)getParentObject()).removeUDPFromCache(this);
      new Context(retry);
      // The cache entry is dropped before the row is destroyed; the return value of destroyId is
      // not checked, and rc stays at the zero code from isInUse.
      DDDProgFunc.destroyId(this.getDirID(), true);
      setChanged();
      // Observers receive DELETE before deleteObservers detaches them; reversing the order would
      // send the notice to no one.
      notifyObservers("DELETE");
      clearChanged();
      deleteObservers();
    }
    trace.x();
    return rc;
  }  

  /**
   * Returns a one-element vector whose element is null when no parent is set.
   */
  public Vector getParentsForObject()
  {
    Vector parents = new Vector();
    parents.addElement(getParentObject());
    return parents;
  }

  /**
   * Returns an empty DDDProgFunc when dirID is null; otherwise the object is loaded by id and the
   * retrieve return code is discarded.
   */
  protected DDDDIRBase createDDDObject()
  {
    DDDUDPBaseFunc udpbasefunc = new DDDProgFunc();
    if(dirID != null)
      udpbasefunc.retrieveId(dirID);
    return udpbasefunc;
  }
  
  /**
   * Unlike create, field errors do not stop the write: progFunc.update() runs even when a setter
   * failed. Only after a successful update are parameters, type, targets and agent sites applied,
   * details refreshed and observers sent UPDATE, with totalRC collecting every failure.
   */
  public VWRC update(Hashtable createParms, Retryable parentView)
  {
    CommonTrace trace = new NavTrace(this, "update");
    trace.write(new StringBuffer(">>UDProgram(update): params is ").append(createParms).toString());
    VWRC totalRC= new VWRC();
    VWRC rc = new VWRC();
    DDDProgFunc progFunc = (DDDProgFunc)getDDDObject();
    DDDProgType progType = new DDDProgType();
    
    // Reloads the stored row by this.dirID before new values are applied, so fields not named in
    // createParms start from the row as stored.
    progFunc.retrieveId(this.dirID);
    if (createParms.get("name") != null)
    {
      rc = progFunc.setName((String)createParms.get("name"));
      if (rc.hasError())
      {
       VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(15));
      }
    }  
    // Set the description
    if (createParms.get("description") != null)
    {
      rc = progFunc.setShortDescription((String)createParms.get("description"));
      if (rc.hasError())
      {
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(16));
      }
    }    
    // Set the contact
    if (createParms.get("contact") != null)
    {
      rc = progFunc.setContact((String)createParms.get("contact"));
      if (rc.hasError())
      {
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(18));
      }
    }
    // Set the notes
    if (createParms.get("notes") != null)
    {
      progFunc.setLongDescription((String)createParms.get("notes"));
    }

   // name of program function
   if(createParms.get("funcName") != null)
   {
      rc = progFunc.setFuncName((String)createParms.get("funcName"));
      if (rc.hasError())
       {
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(21));
       }
    }

    // name of program
    if(createParms.get("pgmName") != null)
    {
      rc = progFunc.setProgramName((String)createParms.get("pgmName"));
      if (rc.hasError())
      {
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(20));
      }
    }    

    rc = progFunc.update();
    trace.write(new StringBuffer(">>UDProgram:update() rc = ").append(rc.getCode()).toString());
    if (rc.hasError())
    {
      totalRC.addContext(rc);
      trace.write(new StringBuffer("hash table params is: ").append(createParms).toString());
      trace.write(new StringBuffer("progFunc.update: ").append(rc.getCode()).toString());
    }
    else
    {
      rc = updateProgParms(createParms, progFunc);
      trace.write(new StringBuffer(">>UDProgram:updateProgParms() rc = ").append(rc.getCode()).toString());
      if (rc.hasError())
      {
        totalRC.addContext(rc);
      }
  
      // This retrieves and sets the ProgType object
      if (createParms.get("pgmType") != null)
      {
        String progTypeName = (String)createParms.get("pgmType");
        rc = progType.retrieveProgramType(progTypeName);
        trace.write(new StringBuffer(">>UDProgram:update() rc.retrieveProgramType = ").append(rc.getCode()).toString());
        if (!rc.hasError())
        {
          rc = progFunc.setProgTypeObj(progType);
          if (rc.hasError())
          {
            VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(220));
          }
          trace.write(new StringBuffer(">>UDProgram:update() rc.setProgTypeObj = ").append(rc.getCode()).toString());
        }
      }
  
      // updateTargets is called even without a target key, with null in that case; the same holds
      // for agent sites below.
      if(createParms.get("target") != null)
      {
        trace.write(">>UDProgram:update() HT_TARGET) != null ");
        rc = updateTargets((Vector)createParms.get("target"), progFunc);
      }
      else
        rc = updateTargets(null, progFunc);
      
      if (rc.hasError()) 
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(55));
      trace.write(new StringBuffer(">>UDProgram:updateTargets() rc = ").append(rc.getCode()).toString());
  
      if (createParms.get("agentSites") != null)
      {
        trace.write(">>UDProgram:update() HT_AGENTSITE != null ");
        rc = updateAgentSites((Vector)createParms.get("agentSites"), progFunc);
      }
      else
        rc = updateAgentSites(null, progFunc);

      if(rc.hasError())
        VWUtils.addFieldMessage(this, totalRC, rc, DVWStringPool.get(61));
      trace.write(new StringBuffer(">>UDProgram:updateAgentSites() rc = ").append(rc.getCode()).toString());

      refreshDetails();
      
      setChanged();
      notifyObservers("UPDATE");            
    }
    
    trace.write(new StringBuffer(">>UDProgram:update() rc = ").append(totalRC.getCode()).toString());
    trace.x();
    return totalRC;
  } 
  
  
  /**
   * Copies the given program's name, short description, contact and notes into a
   * NameDescNotesObject under the same keys that create and update read, skipping empty strings;
   * for example, a contactName of "" yields no contact item.
   */
  protected NameDescNotesObject getNameObjectValues(UDProgram udp)
   {
     NameDescNotesObject ndno = new NameDescNotesObject();
     String str = udp.name;
     if (str.length() > 0)
       ndno.setItem("name", str);
     str = udp.shortDesc;
     if (str.length() > 0)
     ndno.setItem("description", str);
     str = udp.contactName;
     if (str.length() > 0)
       ndno.setItem("contact", str);
     str = udp.longDesc;
     if (str.length() > 0)
       ndno.setItem("notes", str);
     return ndno;
   }
   
  /**
   * Collects parameter type names until listFirstParmType or listNextParmType returns null or a
   * string that is blank after trimming. Kept values are not trimmed, so " A", "B", "" gives ["
   * A", "B"].
   */
  protected static Vector getlistParmType()
  {
    Vector vect = new Vector();
    DDDProgParm parmlist = new DDDProgParm();
    String myString = parmlist.listFirstParmType();
    String temp;
    while (myString != null && myString.trim().length() > 0)
    {
      temp = myString;
      vect.addElement(temp);
      temp = parmlist.listNextParmType();
      myString = temp;
    }
    return vect;
  }
  
  /**
   * Returns the text for parameter type 3 from the static DDDProgParm mapping; the instance built
   * first is discarded.
   */
  public static String getPasswordString()
  {
    new DDDProgParm();
    return DDDProgParm.parmTypeToString(3);
  }
  
  /**
   * Holds the same entries as UDProgramActions but marks no action as default: Remove, a NavAction
   * with no label, then UDPFuncProperties.
   */
  public NavAction[] getPopupActions()
  {
    Vector actionV  = new Vector();
    actionV.addElement(new Remove(DVWStringPool.get(98)));
    actionV.addElement(new NavAction());
    actionV.addElement(new UDPFuncProperties(
      DVWStringPool.get(101)));

    int size = actionV.size();
    NavAction[] actions = new NavAction[size];

    for(int i = 0; i < size; i++)
      actions[i] = (NavAction)actionV.elementAt(i);
    return actions;
  }  
}
