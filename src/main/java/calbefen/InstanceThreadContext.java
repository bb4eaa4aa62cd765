/*
 * A thread context that carries the inputs and results of instance-level requests, covering
 * service calls, diagnostics and discovery. Callers read and write most fields directly; only the
 * attached version, node name, requested node number and function id go through accessors. The
 * Vector setters build a fresh Vector holding the caller's elements, so later changes to the
 * caller's Vector do not show here. setSpmTestMsgs also turns each element into a trimmed string.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;

import common.Context;
import common.ThreadContext;

import java.util.Vector;

public class InstanceThreadContext extends ThreadContext
{  
   /**
    * Starts as an empty string rather than null, so getters return "" until a setter runs.
    */
   private String attachedInstanceVersion = "";
   private String nodeName = "";    
   /**
    * The partition an attach (request 150) is for, and whether it is the first or the retried
    * attempt (InstanceConnectionManager.PRIMARY_ATTACH or SECONDARY_ATTACH).
    */
   private int requestedNodeNumber;
   private int functionId;

   // common
   public int serviceType, serviceAction;
   public String serviceHost, serviceOptions, serviceFileName;
   public Vector serviceReply;
   public int serviceReturnCode;
   
   public String profilePath;

   public Vector dbEntries;

   public DiscoveredConfiguration discoveredConfiguration;

   public CfgSpmConfiguration cfgSpmConfiguration;

   // diagnostics
   public String diagnosticLog = "";
   public DatabaseDirectoryEntry databaseDirectoryEntry;
   public String databaseName;
   public boolean isForceApplications, isAllUsers;
   public int numberOfAgents;
   public String agentIDs;

   // discoverers
   public Vector listNodes, userIds, pwds;
   public String [] nodes;
   public Vector spmTestMsgs;
   public String [] discoveredDatabases;
   public String[] discoveredDatabaseList;

   public InstanceThreadContext()
   {
      super();
   }

   /**
    * details is handed to ThreadContext's constructor.
    */
   public InstanceThreadContext(Context details) 
   {
      super(details);
   }

   public void setAttachedInstanceVersion (String attachedInstanceVersion)
   {
      this.attachedInstanceVersion = attachedInstanceVersion;
   }

   public String getAttachedInstanceVersion()
   {
      return attachedInstanceVersion;
   }

   public void setNodeName (String nodeName)
   {
      this.nodeName = nodeName;
   }

   public String getNodeName()
   {
      return nodeName;
   }

   public void setRequestedNodeNumber(int requestedNodeNumber)
   {
      this.requestedNodeNumber = requestedNodeNumber;
   }

   public int getRequestedNodeNumber()
   {
      return requestedNodeNumber;
   }

   public void setFunctionId(int functionId)
   {
      this.functionId = functionId;
   }

   public int getFunctionId()
   {
      return functionId;
   }

   public void setDbEntries(Vector dbEntries)
   {
      // A new Vector is built on every call. An empty argument leaves an empty Vector, not null,
      // and a null argument throws NullPointerException at size().
      this.dbEntries = new Vector();
      for (int nIndex = 0; nIndex < dbEntries.size(); ++nIndex)
         this.dbEntries.addElement (dbEntries.elementAt(nIndex));
   }

   public Vector getDbEntries()
   {
      return dbEntries;
   }
   public void setSpmTestMsgs(Vector spmTestMsgs)
   {
      this.spmTestMsgs = new Vector();
      for (int nIndex = 0; nIndex < spmTestMsgs.size(); ++nIndex)
         this.spmTestMsgs.addElement (spmTestMsgs.elementAt(nIndex).toString().trim());
   }

   public Vector getSpmTestMsges()
   {
      return spmTestMsgs;
   }
   public void setUserIds(Vector userIds)
   {
      this.userIds = new Vector();
      for (int nIndex = 0; nIndex < userIds.size(); ++nIndex)
         this.userIds.addElement (userIds.elementAt(nIndex));
   }

   public void setPwds(Vector pwds)
   {
      this.pwds = new Vector();
      for (int nIndex = 0; nIndex < pwds.size(); ++nIndex)
         this.pwds.addElement (pwds.elementAt(nIndex));
   }

}
