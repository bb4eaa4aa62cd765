/*
 * Models one system node in a navigator tree, built around the node directory entry flagged as its
 * admin node and an Instance created from that entry (the DAS instance). getNodeDirectoryEntries
 * scans the host's node directory for entries carrying this system's name, keeps the admin one,
 * and stores the OS type. obtainDetails fills the display fields from that entry and from the
 * instance's version. The getters call details() before reading those fields, and create and
 * replace refill them after changing the DAS instance. Attach, userid and password requests go to
 * the DAS instance or fall back to the host, and the only child exposed is one lazily created
 * instance folder. Discovery requests wrap the caller's context in a DB2SystemThreadContext and
 * attach through the host. They pass this object to a JDBC_CC_ExtensionsDriver, and
 * buildRequestMessage and unloadReplyMessage handle request codes 191 to 193 before the thread
 * context is copied back to the caller.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.NodeDirectory;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.RemoveInterface;
import common.Retryable;
import common.ThreadContext;

import welrinex.VMVSESystemActions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

/**
 *  Class DB2System models a DB2 system represented by DB2.
 */
public class DB2System extends DB2UDBObject implements RemoveInterface, JDBC_CC_ExtensionsI, PluginInfoInterface
{
   /**
    * These detail values are read by the getters below. obtainDetails, create and the setters
    * store them, and the string fields fill columns 1 to 6 of getDisplayData.
    */
   private String adminNodeName;
   private String osName;
   /**
    * Numeric OS code taken from a node directory entry. getOSName maps it to a pooled string, and
    * isSystemDRDA, isSystemVMVSE and isOS2 test it against fixed codes.
    */
   private short osType;
   /**
    * Holds a version string chosen by setTypeFromInstance or create, the pooled unknown string, or
    * DRDA_STRING when obtainDetails could not set it from the instance.
    */
   private String type;
   private String protocol;
   private String protocolParms;
   private String comment;

   /**
    * Read in this class only through isLocal(). It affects name matching in
    * getNodeDirectoryEntries, getSystemName, the initial file path, remove, the discovery request
    * parameters and which discovered protocols are kept.
    */
   protected boolean isLocalSystem = false;

   /**
    * Created on first use by whichever of getChildren, isAnyChildASatellite, getInstanceNames or
    * getInstances runs first, then reused. refresh reloads it only if it already exists, and
    * remove walks its children.
    */
   private InstanceFolder instanceFolder;

   /**
    * Fallback type that obtainDetails assigns when setTypeFromInstance returns false.
    */
   private final String DRDA_STRING = "DRDA";
   private final String OS390_STRING = "OS/390";

   /**
    * Set only by the constructors that take a Host. getNodeDirectoryEntries reads the directory
    * through Host.getSingleInstance() but builds names for blank entries through this field.
    */
   private Host host;
   /**
    * Replaced with a new Instance each time setAdminNodeDirectoryEntry gets a non-null entry. The
    * attach, userid, create, replace and remove paths check it for null and skip or fall back.
    */
   protected Instance DASInstance;

   /**
    * Private and assigned only in setAdminNodeDirectoryEntry, so whenever it is non-null a DAS
    * instance was built from it. When it is null, obtainDetails takes its fallback path and the
    * directory scan stores the OS type.
    */
   private NodeDirectoryEntry adminNodeDirectoryEntry;

   public static String INSTANCE_CHILDREN = "";

   /**
    * Shared by all systems. This class only reads it and clears it in terminate when the object
    * being terminated is the one held.
    */
   protected static DB2System uniqueLocalSystem = null;

   /**
    * Only flushSharedFileCache reads this field, and it does nothing while the field is null.
    * getSharedFileSystem does not return it.
    */
   protected FileSystem sharedFileSystem;
   /**
    * Class objects looked up through classForName the first time loadChildren or getDetailColumns
    * needs them, then reused from these fields.
    */
   static Class instanceFolderClass;
   static Class navObjectClass;
   static Class stringClass;

   /**
    * Constructs a DB2System with a name and a Host.
    *
    * @param databaseName  the name of the system
    * @param host  the host that this system is located on
    */
   public DB2System(String databaseName, Host host) {
      super(databaseName);

      CommonTrace trace = new NavTrace(this,"DB2System(" + databaseName + 
                                                         ",host)");

      this.host = host;
      // Systems are never containers. This constructor also marks the object as defined, which the
      // worker bee constructors do not.
      setContainer(false);
      setDefined(true);

      trace.x();
   }

   /**
    *  Creates a worker bee system object.
    */
   public DB2System() {
      CommonTrace trace = new NavTrace(this,"DB2System()");

      // The worker bee name is a fixed prefix followed by this object's toString() result.
      name = "DB2SystemWorkerBee" + toString();
      setFormalName(NavStringPool.get(272)); //UDB_STRING
      setContainer(false);

      trace.x();
   }

   public DB2System(Host host) {
      // Runs the worker bee constructor first, so the generated name and formal name are set
      // before the host is recorded.
      this();

      CommonTrace trace = new NavTrace(this,"DB2System(Host)");

      this.host = host;

      trace.x();
   }

   public static String getInstanceName(NodeDirectoryEntry entry)  {
      CommonTrace trace = new NavTrace("DB2System","getInstanceName(NodeDirectoryEntry)");
      // Prefers the remote instance name, trimmed. If that is empty after trimming, the entry's
      // local instance name is used as returned, without trimming; for example a remote name of
      // three spaces yields getInstanceName().
      String instanceName = entry.getRemoteInstanceName().trim();
      if(instanceName.length() == 0)  {
         instanceName = entry.getInstanceName();
      }
      trace.x(instanceName);
      return instanceName;
   }

   public static DB2System getUniqueLocalSystem()  {
      // Null when no local system has been recorded, or after that system was terminated.
      return uniqueLocalSystem;
   }

   public void terminate()  {
      // The shared reference is cleared before the superclass terminate runs, so
      // getUniqueLocalSystem never hands out a terminated object.
      if(uniqueLocalSystem == this)  {
         uniqueLocalSystem = null;
      }
      super.terminate();
   }

   /**
    * Obtain details of the given system.
    */

   public void obtainDetails()  {
      CommonTrace trace = new NavTrace(this,"obtainDetails()");

      // Stays false on the path without an admin entry, so type then ends up as DRDA_STRING.
      boolean setTypeFromInstance = false;

      // With an admin entry, the fields come from that entry and from the DAS instance. Without
      // one, the directory scan supplies osType and fixed placeholder strings fill the rest.
      if(adminNodeDirectoryEntry != null)  {
         adminNodeName = adminNodeDirectoryEntry.getNodeName();
         osType = adminNodeDirectoryEntry.getOSType();
         // getOSName reads the osType assigned just above, so these two steps must stay in this
         // order.
         osName = getOSName();

         // Create Empty Context
         Context context = new Context(null);

         // The DAS instance is non-null here because the only place that sets the admin entry also
         // builds it. setTypeFromInstance does not read the context passed in.
         setTypeFromInstance = setTypeFromInstance(getDASInstance(), context);

         // Entries for which isDRDA() is true show a fixed pooled protocol string instead of the
         // entry's own protocol name.
         if(adminNodeDirectoryEntry.isDRDA())  {
            protocol = NavStringPool.get(59);
         }
         else  {
            protocol = adminNodeDirectoryEntry.getProtocolName();
            // Only a protocol name of exactly LOCAL is swapped for the pooled display string;
            // every other name is shown as the entry gives it.
            if (protocol.equals("LOCAL"))
               protocol = NavStringPool.get(131); //LOCAL_STRING
         }
         protocolParms = getProtocolParms(adminNodeDirectoryEntry);
         comment = adminNodeDirectoryEntry.getComment();
      }
      else  {
         try {
            // The scan runs for its side effects: it may record an admin entry and stores osType,
            // which the next lines turn into osName. Any Throwable switches the protocol to the
            // pooled unknown string instead of the one used on success.
            getNodeDirectoryEntries();
            adminNodeName = " ";
            osName = getOSName();
            protocol = NavStringPool.get(59);
            protocolParms = " ";
            comment = " ";
         } catch (Throwable t) {
            adminNodeName = " ";
            osName = getOSName();
            protocol = NavStringPool.get(130); //UNKNOWN_STRING
            protocolParms = " ";
            comment = " ";
         }
      }
      // Reached when there was no admin entry, or when the instance had details but an
      // unrecognised version. gotDetails is set on both paths.
      if(!setTypeFromInstance)  type = DRDA_STRING;
      gotDetails = true;

      trace.x();
   }

   /** Sets the system type string V5, V6, V7 or unknown from the details of the system's DAS Instance
    * @return boolean - flag indicating whether a type was set
    */
   protected boolean setTypeFromInstance(Instance instance, Context context) {
      boolean done = false;

      // An instance without details gives the pooled unknown type and still returns true. With
      // details, only the listed version strings set a type, so a version such as SQL08010 leaves
      // type unchanged and returns false.
      if (instance.gotDetails) {
         String version = instance.getAttachedVersion();
         if (version.equals("SQL05000") || version.equals("SQL05020")) {
            type = NavStringPool.get(207); //V5_STRING
            done = true;
         } else if (version.equals("SQL06010")) {
            type = NavStringPool.get(587); //V6_STRING
            done = true;
         } else if (version.equals("SQL07010")) {
            type = NavStringPool.get(588); //V7_STRING
            done = true;
         }
      } else {
         type = NavStringPool.get(130); //UNKNOWN_STRING
         done = true;
      }
      // Observers get REPLACE on every call, whatever the outcome, so open views rebuild this
      // system's name and details.
      setChanged();
      notifyObservers("REPLACE"); // force reset of name and details
      clearChanged();

      return done;
   }

   /**
    * Return the NodeDirectoryEntries defined for this System
    *
    * @return Vector  the vector of NodeDirectoryEntry items
    */

   public Vector getNodeDirectoryEntries() {
      // The fresh Context is never handed back, so errors from reading the node directory are not
      // reported to the caller; obtainDetails relies on this form.
      return getNodeDirectoryEntries(false, new Context());
   }

   /**
    * Return the NodeDirectoryEntries defined for this System
    *
    * @param reload  reload flag
    * @return Vector  the vector of NodeDirectoryEntry items
    */

   public Vector getNodeDirectoryEntries(boolean reload) {
      // The reload flag is passed through, with a fresh Context that the caller does not see.
      return getNodeDirectoryEntries(reload, new Context());
   }

   /**
    * Return the NodeDirectoryEntries defined for this System
    *
    * @param context  context object for return values and success
    * @return Vector  the vector of NodeDirectoryEntry items
    */

   public Vector getNodeDirectoryEntries(Context context) {
      // Errors are reported through the caller's context, and no reload is requested.
      return getNodeDirectoryEntries(false, context);
   }

   /**
    * Return the NodeDirectoryEntries defined for this System
    *
    * @param reload  reload flag
    * @param context the context of the containing object
    * @return Vector  the vector of nodeDirectory items
    */
   public Vector getNodeDirectoryEntries (
            boolean reload,
            Context context)  {
      CommonTrace trace = new NavTrace(this,"getNodeDirectoryEntries(" +
                                            reload + ",context)");
      // Collects the non-admin entries whose system name equals this system's name. The admin
      // entry for that name is stored in adminNodeDirectoryEntry instead of being returned.
      Vector children = new Vector();
      NodeDirectoryEntry nodeDirEntry;
      getHost();
      // The directory is read through the single Host instance. Names for entries with a blank
      // system name are built through this system's own host field.
      Host host = Host.getSingleInstance();
      NodeDirectory nodeDirectory = null;
      // This local variable hides the field. It tracks the OS type of the last matching entry used
      // and is copied to the field only at the end.
      short osType = 0;

      nodeDirectory = host.getNodeDirectory(reload, context);
      // If the host put an exception into the context, the loop is skipped and an empty vector is
      // returned.
      if (context.getException() == null) {

         for(int j=0; j<nodeDirectory.numEntries(); j++)  {
            nodeDirEntry = nodeDirectory.getEntry(j);
            String sysName = nodeDirEntry.getSystemName().trim();
            if(sysName.equals(""))  {
               // A blank system name is replaced by the name the host builds from the entry.
               sysName = this.host.createSystemName(nodeDirEntry);
            }

            // On a local system, an entry with protocol code 6 that is not an admin node and still
            // has a blank name is claimed for this system by using this system's own name.
            if(sysName.trim().length() == 0
                  && isLocal()
                  && nodeDirEntry.getProtocol() == 6
                  && !nodeDirEntry.isAdminNode())  {
               sysName = name;
            }
            if(name.equals(sysName))  {
               if(nodeDirEntry.isAdminNode())  {
                  // Without reload only the first admin node entry found is taken; on reload the
                  // held entry is replaced by the one read from the directory now.
                  if(adminNodeDirectoryEntry == null
                        || reload)  {
                     setAdminNodeDirectoryEntry(nodeDirEntry);
                     osType = nodeDirEntry.getOSType();
                  }
               }
               else  {
                  children.addElement(nodeDirEntry);
                  osType = nodeDirEntry.getOSType();
               }
            }
         }
      }
      // When an admin entry exists, even one found in this scan, the OS type field is left alone
      // here. Otherwise it takes the last matching entry's type, or 0 if no entry matched.
      if(getAdminNodeEntry() == null)  {
         this.osType = osType;
      }
      trace.x();
      return children;
   }

   /**
    * These setters store values directly. They neither set gotDetails nor notify observers, and
    * setName writes the inherited name field.
    */
   public void setName(String name)     {
      this.name = name;
   }

   public void setAdminNodeName(String name)  {
      this.adminNodeName = name;
   }
   public void setOSType(short type)  {
      this.osType = type;
   }
   public void setOSName(String name)  {
      this.osName = name;
   }
   public void setType(String type)  {
      this.type = type;
   }
   public void setProtocol(String protocol)  {
      this.protocol = protocol;
   }
   public void setProtocolParms(String parms)  {
      this.protocolParms = parms;
   }
   public void setComment(String comment)  {
      this.comment = comment;
   }
   public Instance getDASInstance()  {
      // Null until a non-null admin entry has been set.
      return DASInstance;
   }

   /**
    * Get the host for this system.
    */
   public Host getHost() {
      return host;
   }

   public NodeDirectoryEntry getAdminNodeEntry()  {
      return adminNodeDirectoryEntry;
   }

   public void setAdminNodeDirectoryEntry(NodeDirectoryEntry nodeDirectoryEntry)  {
      CommonTrace trace = new NavTrace(this,"setAdminNodeDirectoryEntry(" +
                                                              "NodeDirectoryEntry)");
      // A null entry clears the admin entry but leaves the previous DAS instance in place.
      this.adminNodeDirectoryEntry = nodeDirectoryEntry;

      if(nodeDirectoryEntry != null)  {
         // Each non-null entry builds a new Instance named by getInstanceName, so the earlier
         // instance is no longer referenced here.
         DASInstance = new Instance(getInstanceName(nodeDirectoryEntry), nodeDirectoryEntry, this);
      }

      trace.x();
   }

   public boolean isLocal()  {
      return isLocalSystem;
   }

   public boolean isSystemDRDA()  {
      CommonTrace trace = new NavTrace(this,"isSystemDRDA()");

      boolean isDRDA = false;
      // details() runs before the test so that osType has been filled in. Codes 8 through 12 count
      // as DRDA here.
      details();
      if(osType == 8 ||
            osType == 9  ||
            osType == 10 ||
            osType == 11 ||
            osType == 12)  {
         isDRDA = true;
      }
      trace.x(isDRDA);
      return isDRDA;
   }

   public boolean isSystemVMVSE()  {
      CommonTrace trace = new NavTrace(this,"isSystemVMVSE()");

      boolean isVMVSE = false;
      details();
      // Codes 10 and 11 are a subset of those isSystemDRDA accepts, so every system passing this
      // test also passes isSystemDRDA.
      if(osType == 10 ||
         osType == 11 )  {
         isVMVSE = true;
      }

      trace.x(isVMVSE);
      return isVMVSE;
   }

   public boolean isOS2()  {
      CommonTrace trace = new NavTrace(this,"isOS2()");

      boolean os2 = false;
      details();
      // details() runs first, and only OS code 1 passes.
      if(osType == 1)  {
         os2 = true;
      }

      trace.x(os2);
      return os2;
   }

   public boolean isSystemV5()  {
      CommonTrace trace = new NavTrace(this,"isSystemV5()");

      boolean os2 = false;
      // getType() runs details() and compares with the same pooled string that setTypeFromInstance
      // and create assign. A type of DRDA_STRING or unknown fails every version test.
      if(getType().equals(NavStringPool.get(207))) //V5_STRING
         os2 = true;
      trace.x(os2);
      return os2;
   }

   public boolean isSystemV6()  {
      CommonTrace trace = new NavTrace(this,"isSystemV6()");

      boolean os2 = false;
      if(getType().equals(NavStringPool.get(587)))  //V6_STRING
         os2 = true;
      trace.x(os2);
      return os2;
   }

    public boolean isSystemV7(){
	return getType().equals(NavStringPool.get(588));//V7_STRING
    }
   public boolean isSystemAtLeastV5()  {
        // The at-least checks chain downward. V7 satisfies all three, V6 satisfies the V6 and V5
        // checks, V5 satisfies only the V5 check, and any other type satisfies none.
        if (isSystemAtLeastV6() || isSystemV5()) return true;
         else return false;
   }

   public boolean isSystemAtLeastV6()  {
         if (isSystemAtLeastV7() || isSystemV6()) return true;
         else return false;
   }

    public boolean isSystemAtLeastV7(){
        return isSystemV7();
    }

   public boolean isPartitioned()
   {
      return false;
   }

   /**
    * Each getter in this group calls details() before reading its field, so it returns whatever
    * obtainDetails, create or a setter last stored.
    */
   public String getAdminNodeName()  {
      details();
      return adminNodeName;
   }
   public String getOS()  {
      details();
      return osName;
   }
   public short getOSType()  {
      details();
      return osType;
   }
   public String getType()  {
      details();
      return type;
   }
   public String getProtocol()  {
      details();
      return protocol;
   }
   public String getProtocolParms()  {
      details();
      return protocolParms;
   }
   public String getComment()  {
      details();
      return comment;
   }

   public String getOSName()  {
      CommonTrace trace = new NavTrace(this,"getOSName()");

      String name = null;
      // Reads the field directly, without details(), so obtainDetails can call it while filling
      // the details. Codes 1 to 11 and 13 to 19 map to pool entries, and anything else gives the
      // pooled unknown string; for example osType 12, which isSystemDRDA accepts, still shows as
      // unknown.
      switch(osType)  {
      case 1 : name = NavStringPool.get(210); break;
      case 2 : name = NavStringPool.get(211); break;
      case 3 : name = NavStringPool.get(212); break;
      case 4 : name = NavStringPool.get(213); break;
      case 5 : name = NavStringPool.get(214); break;
      case 6 : name = NavStringPool.get(215); break;
      case 7 : name = NavStringPool.get(216); break;
      case 8 : name = NavStringPool.get(217); break;
      case 9 : name = NavStringPool.get(218); break;
      case 10: name = NavStringPool.get(219); break;
      case 11: name = NavStringPool.get(220); break;
      case 13: name = NavStringPool.get(221); break;
      case 14: name = NavStringPool.get(222); break;
      case 15: name = NavStringPool.get(223); break;
      case 16: name = NavStringPool.get(224); break;
      case 17: name = NavStringPool.get(225); break;
      case 18: name = NavStringPool.get(226); break;
      case 19: name = NavStringPool.get(1413); break;
      default: name = NavStringPool.get(130); //UNKNOWN_STRING
      }

      trace.x(name);
      return name;
   }

   public void setDatabase(Database database)  {
      // need nothing
   }
   public Database getDatabase()  {
      // need nothing
      return null;
   }

   //implemented from DB2UDBObject
   public boolean isLeaf()  {
      return(false);
   }

   // implemented from DB2UDBObject
   public boolean isParent(DB2UDBObject su) {
      if (su == null) {
         return(false);
      }

      else {
         // The only parent of a system is its host. The result is true only when the argument
         // equals the host field, and false for null.
         if(su.equals(this.host))  {
            return(true);
         }
         else  {
            return(false);
         }
      }
   }

   public String getName()  {
      CommonTrace trace = new NavTrace(this,"getName()");

      String tname = this.name;
      // A name that is blank after trimming is shown as the pooled unknown string. Any other name
      // is returned untrimmed.
      if (this.name.trim().length() == 0) tname = NavStringPool.get(130); //UNKNOWN_STRING
      trace.x(tname);
      return(tname);
   }

   /**
    * Get the System's full name
    * @return String systemName
    */
   public String getFullName() {
      return getName();
   }

   public String getShortName()  {
      String result = getName();
      // Only names longer than 10 characters are cut, before the first '[' if there is one,
      // otherwise before the first '.'. For example NODEALPHA[2] becomes NODEALPHA, while NODE.A
      // is returned whole.
      if(result.length() > 10)  {
         int i = result.indexOf('[');
         if(i > -1)  {
            result = result.substring(0, i);
         }
         else  {
            i = result.indexOf('.');
            if(i > -1)  {
               result = result.substring(0, i);
            }
         }
      }
      return result;
   }

   public String getSystemName()  {
      CommonTrace trace = new NavTrace(this,"getSystemName()");

      String name = getName();
      // A local system reports its host's host name up to the first dot instead of its own name.
      // For example SRVA.DEPT becomes SRVA, and a dot at position 0 is not used as a cut point.
      if(isLocal())  {
         name = getHost().getHostName();
         int pos = name.indexOf('.');
         if(pos > 0)  name = name.substring(0, pos);
      }

      trace.x(name);
      return(name);
   }

   public Connection getDASAttach()  {
      CommonTrace trace = new NavTrace(this,"getDASAttach()");

      Connection conn = null;
      // Without a DAS instance, no attach is tried and null is returned. The fresh Context means
      // attach errors are not passed back to the caller.
      if(getDASInstance() != null)  {
         conn = getDASInstance().getAttach(new Context(), 0);
      }

      trace.x();

      return(conn);
   }

   public Connection getDASAttach(Context context) {
      CommonTrace trace = new NavTrace(this,"getDASAttach(Context)");

      Connection conn = null;
      if (getDASInstance() != null) {
         // Same as the form above, except that errors go into the caller's context.
         conn = getDASInstance().getAttach(context, 0);
      }

      trace.x();
      return (conn);
   }

   public Connection getDASAttach(InstanceThreadContext context) {
      CommonTrace trace = new NavTrace(this,"getDASAttach(InstanceThreadContext)");

      Connection conn = null;
      if(getDASInstance() != null)  {
         //systemID const for admin request
         conn = getDASInstance().getAttach(context, 0);
      }

      trace.x();

      return(conn);
   }

   public Connection getDASAttachInteractive(Context context)  {
      CommonTrace trace = new NavTrace(this,"getDASAttachInteractive(Context)");

      Connection conn = null;
      // Uses the instance's interactive attach. The result is null when there is no DAS instance.
      if(getDASInstance() != null)  {
         conn = getDASInstance().getAttachInteractive(context, 0);
      }

      trace.x();

      return(conn);
   }

   /**
    * Attach to the DAS with an interactive context.
    * 
    * @param context -- the interactive context
    * @param useDefaultInstance -- flag passed on to the instance attach
    * @return Connection - a java attach
    */
   public Connection getDASAttachInteractive(Context context, boolean useDefaultInstance)  {
   	CommonTrace trace = new NavTrace(this, "getDASAttachInteractive(Context, "+useDefaultInstance+")");

   	Connection conn = null;
   	if (getDASInstance() != null){
   		// Passes null as the third argument and the caller's flag unchanged to the instance's
   		// four-argument interactive attach.
   		conn = getDASInstance().getAttachInteractive(context, 0, null, useDefaultInstance);
   	}

   	trace.x();
      return (conn);
   }

   public boolean freeDASAttach(Connection conn)  {
      CommonTrace trace = new NavTrace(this,"freeDASAttach(Connection)");

      boolean freeable = false;
      // Returns false when there is no DAS instance, otherwise whatever the instance's freeAttach
      // reports.
      if(getDASInstance() != null) freeable = getDASInstance().freeAttach(conn);

      trace.x(freeable);

      return(freeable);
   }

   public String getObjectUserid()  {
      CommonTrace trace = new NavTrace(this,"getObjectUserid()");

      String userid = "";
      // Returns an empty string when there is no DAS instance.
      if(getDASInstance() != null)  {
         userid = getDASInstance().getObjectUserid();
      }

      trace.x(userid);

      return(userid);
   }

   /**
    * return the userid used to attach to the object
    */
   public String getUserid()  {
      CommonTrace trace = new NavTrace(this,"getUserid()");

      // Starts from the host's userid and uses the DAS instance's object userid only when that is
      // non-empty.
      String userid = getHost().getUserid();
      if(getDASInstance() != null)  {
         if(getDASInstance().getObjectUserid().length() > 0)
            userid = getDASInstance().getObjectUserid();
      }

      trace.x(userid);

      return(userid);
   }

   /**
    * return the password used to attach to the object
    */
   public String getPassword()  {
            CommonTrace trace = new NavTrace(this,"getPassword()");

            // The host password is swapped for the instance's object password under the same
            // condition getUserid uses, so the userid and password returned always come from the
            // same source.
            String password = getHost().getPassword();
            if(getDASInstance() != null)  {
               if(getDASInstance().getObjectUserid().length() > 0)
                  password = getDASInstance().getObjectPassword();
            }

            trace.x();

            return(password);
   }


   private String getSecurityTypeString(NodeDirectoryEntry nodeDir) {
      CommonTrace trace = new NavTrace(this,"getSecurityTypeString(NodeDirectoryEntry)");
      String protocolDesc = NavStringPool.get(130); //UNKNOWN_STRING

      // Security codes 0, 1 and 2 map to pool entries. Any other code keeps the pooled unknown
      // string set above.
      switch (nodeDir.getSecurityType()) {
         case 0 : protocolDesc = NavStringPool.get(59); break;  // NONE
         case 1 : protocolDesc = NavStringPool.get(183); break; //SECLOCALS_STRING    // LOCAL
         case 2 : protocolDesc = NavStringPool.get(184); break; //SECREMOTES_STRING   // REMOTE
      }

      trace.x(protocolDesc);
      return protocolDesc;
   }

   /** Returns the corresponding protocol parameter string for the given nodeDirectoryEntry
   * @param node NodeDirectoryEntry  - the nodeDirectoryEntry
   * @return String - the resulting protocol name and parameters string
   */
   public String getProtocolParms(NodeDirectoryEntry node) {
      // Builds label=value pairs for the fields that matter to the entry's protocol code, skipping
      // blank fields. Unlisted codes give an empty string.
      String nodeEntryInfo = "";
      // sep becomes a comma and space only after a first pair is written, so the result never
      // starts with a separator.
      String sep = "";

      switch (node.getProtocol()) {
         case 0 :
         // Codes 0 and 4 share this branch. The security pair is always appended, so with a blank
         // symbolic destination the result is just the security label and its value.
         case 4 : if (!node.getSymDestName().trim().equals("")) {
                     nodeEntryInfo = NavStringPool.get(589) + "=" + //SYMBOLIC_STRING
                    node.getSymDestName().trim();
                 sep = ", ";
         }

         nodeEntryInfo += sep + NavStringPool.get(385) + "=" + //SECURITY_STRING_CAPS
              getSecurityTypeString(node).trim();
         break;

         // Code 1 always appends the adapter number, untrimmed, after an optional partner LU pair.
         case 1 : if (!node.getPartnerLU().trim().equals("")) {
            nodeEntryInfo = NavStringPool.get(188) + "=" + //LOC_ALIAS_STRING_CAPS
                    node.getPartnerLU().trim();
                 sep = ", ";
         }
         nodeEntryInfo += sep + NavStringPool.get(187) + "=" + //ADAPTER_STRING
            node.getAdapter();
         break;

         // Code 2 shows only the network ID, and gives an empty string when that is blank.
         case 2 : if (!node.getNetworkID().trim().equals("")) {
              nodeEntryInfo = NavStringPool.get(383) + "=" + //NETWORKID_STRING
                    node.getNetworkID().trim();
         }
         break;

         // For code 3, a host name H and service S give the host pair, a comma, then the service
         // pair. With a blank host name only the service pair appears, with no separator in front.
         case 3 : if (!node.getHostName().trim().equals("")) {
                   nodeEntryInfo = NavStringPool.get(180) + "=" + //HOSTNAME_STRING
                    node.getHostName().trim();
                 sep = ", ";
         }
         if (!node.getServiceName().trim().equals("")) {
              nodeEntryInfo += sep + NavStringPool.get(179) + "=" + //SERVICE_STRING
                    node.getServiceName().trim();
         }
         break;

         // Codes 5 and 7 follow the same pattern as code 3. If the first field is blank, the
         // second pair appears without a separator.
         case 5 : if (!node.getFileServer().trim().equals("")) {
            nodeEntryInfo = NavStringPool.get(178) + "=" + //FILESERVER_STRING
                    node.getFileServer().trim();
                 sep = ", ";
         }
         if (!node.getObjectName().trim().equals("")) {
            nodeEntryInfo += sep + NavStringPool.get(0) + "=" + //OBJECTNAME_STRING
              node.getObjectName().trim();
         }
         break;

         // Code 6 shows only the instance name.
         case 6 : if (!node.getInstanceName().trim().equals("")) {
            nodeEntryInfo = NavStringPool.get(182) + "=" + //INSTANCE_STRING
                    node.getInstanceName().trim();
         }
         break;

         case 7 : if (!node.getComputerName().trim().equals("")) {
            nodeEntryInfo = NavStringPool.get(177) + "=" + //COMPUTER_STRING
                    node.getComputerName().trim();
                 sep = ", ";
         }
         if (!node.getInstanceName().trim().equals("")) {
            nodeEntryInfo += sep + NavStringPool.get(182) + "=" + //INSTANCE_STRING
              node.getInstanceName().trim();
         }
         break;

         default : break;
      }

      return nodeEntryInfo;
   } //getProtocolParms


   /**
    * Return the children of the given objectType; only "INSTANCES"
    * is supported, otherwise null is returned.
    *
    * @param objType  the objectType desired
    * @param reload  flag to force a reload of the children
    * @param context   context object to place error messages
    */
   public GenericObjectVector getChildren(
            String objType,
            boolean reload,
            Context context)  {

      GenericObjectVector children = null;
      if(objType.equalsIgnoreCase("INSTANCES"))  {
         // getInstances creates the folder if needed. It returns the folder's children as a
         // vector, or null if the folder gave none.
         children = getInstances(reload, context);
      }

      return(children);
   }


   //implemented from common.DB2UDBObject
   public Context getChildren(Vector objCollection, NavFilterCriteria filterCriteria, Retryable retryobj)  {

      // Refresh the system type from the details of the DAS instance
      if( getDASInstance() != null ) {
         // Runs on every listing, so the type tracks the instance's current version and
         // setTypeFromInstance sends a REPLACE notice each time.
         getDASInstance().details();
         setTypeFromInstance(getDASInstance(), new Context());
      }

      if(instanceFolder == null)  {
         instanceFolder = new InstanceFolder(this);
      }
      // The same folder object is the only child added on every call. The filter and retry
      // arguments are not read, and the method always returns null.
      objCollection.addElement(instanceFolder);

      return null;
   }

   public Context loadChildren(NavFilterCriteria filterCriteria, Retryable retryobj)  {
      CommonTrace trace = new NavTrace(this,"loadChildren(NavFilterCriteria,Retryable)");

      Context context = new Context();

      Vector temp = new Vector();
      // Lists the children into a temporary vector with no filter or retry object.
      getChildren(temp, null, null);   
      if(temp != null)  {
         for(int x=0; x<temp.size();x++)  {
            if(temp.elementAt(x) instanceof DB2UDBObject)  {
               DB2UDBObject db2Obj = (DB2UDBObject) temp.elementAt(x);
               // Each DB2UDBObject child gets this system as its tree parent, so the instance
               // folder points back here.
               db2Obj.setParentTreeObject(this);
            }
         }
      }

      // objCollection is inherited. An existing collection has its contents replaced in place;
      // otherwise a new collection is built and tagged with the InstanceFolder class name.
      if(objCollection != null)  {
         objCollection.setVectorContents(temp);
      }
      else  {
         objCollection = new GenericObjectCollection(temp, context, this);
         objCollection.setClassname((instanceFolderClass != null ? instanceFolderClass : (instanceFolderClass = classForName("calbefen.InstanceFolder"))).getName());
      }

      trace.x();
      return context;
   }

   public boolean isAnyChildASatellite()  {
      int errrc = 0;

      if(instanceFolder == null)  {
         instanceFolder = new InstanceFolder(this);
      }
      // Delegates to the instance folder, creating it first if needed.
      return(instanceFolder.isAnyChildASatellite());
   }

   public boolean isDASRunning (Context context) {
      boolean running = false;
      // There are three outcomes. A satellite child sets message DBA1573 and returns false. A DAS
      // instance with a remote instance name is tested by attaching and freeing straight away.
      // Anything else sets DBA1570.
      if (isAnyChildASatellite()) {
         context.setException(new SQLException(NavMessages.getMsg("DBA1573"), "0", 1573));
      } else if (getDASInstance()!=null && getDASInstance().getRemoteInstanceNameOrNull()!=null) {
         Connection conn = getDASInstance().getAttach(context);
         getDASInstance().freeAttach(conn);
         // The connection itself is not used; the result is true only if the attach left no API
         // error in the context.
         if (!context.apiError()) running = true;
      } else {
         context.setException(new SQLException(NavMessages.getMsg("DBA1570"), "0", 1570)); //DAS_NOT_FOUND
      }
      return running;
   }

   /**
    * Refresh cached values for this object.
    * @return True if the object was refreshed.
    */
   public boolean refresh() {
      CommonTrace trace = new NavTrace(this,"refresh()");


      // The folder's children are reloaded before the superclass refresh, but only if the folder
      // already exists; refresh never creates one.
      if(instanceFolder != null)  {
         instanceFolder.loadChildren(null, null);
      }

      boolean result = super.refresh();

      trace.x(result);
      return(result);
   }

   /**
    * Return a Vector that contains the names of the instances on
    * this system.
    *
    * @return Vector
    */
   public Vector getInstanceNames() {
      Vector temp = new Vector();
      if(instanceFolder == null)  {
         instanceFolder = new InstanceFolder(this);
      }
      // Reads the folder's children without a filter or retry object. Every element is expected to
      // be an Instance.
      GenericObjectVector tempFolder = (instanceFolder.getChildren((NavFilterCriteria)null, (Retryable)null)).getVector();
      if(tempFolder != null)  {
         for(int x=0; x<tempFolder.size(); x++)  {
            temp.addElement(((Instance)tempFolder.elementAt(x)).getName());
         }
      }
      tempFolder = null;
      return(temp);
   }

   /**
    * Return a vector of Instances on this system.
    *
    * @return Vector
    */
   public GenericObjectVector getInstances() {
      return getInstances(false);
   }

   /**
    * Return a vector of Instances on this system.
    *
    * @param updateCollection
    * @return Vector
    */
   public GenericObjectVector getInstances(boolean updateCollection) {
      // The one-argument form supplies a fresh Context, so errors from the folder are not reported
      // back.
      return getInstances(updateCollection, new Context());
   }

   /**
    * Return a vector of Instances on this system.
    *
    * @param updateCollection
    * @param context   context to place error messages
    * @return Vector
    */
   public GenericObjectVector getInstances(boolean updateCollection,
            Context context)  {
      CommonTrace trace = new NavTrace(this,"getInstances()");

      GenericObjectVector children = null;

      if(instanceFolder == null)  {
         instanceFolder = new InstanceFolder(this);
      }
      // updateCollection is passed as the folder's third getChildren argument. The method returns
      // null when the folder gives no vector.
      GenericObjectVector temp    = (GenericObjectVector)instanceFolder.getChildren(null, null, updateCollection, context);
      if(temp != null)  {
         //really just needed to convert to vector for return
         children = temp.getVector();
      }

      trace.x();

      return(children);
   }

   public String getObjectType()  {
      // The object type string is the full name, which is the same as getName().
      return getFullName();
   }

   /**
    *  Removes this system by removing its DAS instance and its instances.
    */
   public CommonContext remove() {
      CommonTrace trace = new NavTrace(this, "remove(Context)");

      Context context = null;
      boolean deleted = false;
      boolean apiOk = true;
      boolean deletedInstance = false;

      // A local system is never removed. The user sees message DBA1500, and null is returned
      // because no context was created.
      if (isLocal()) {
         new MessageDialog(HotKeyFrame.getCurrentActiveFrame(), "DBA1500", null, MessageDialog.MSG_OK, null);
         deleted = false;
      } else {

      //delete admin node
         if (DASInstance !=null) {
              // The DAS instance is removed first. If that removal reports a problem, the
              // instances are left untouched.
              context = (Context) DASInstance.remove();
              apiOk = context.apiOk();
         }

         if (apiOk && instanceFolder != null) {
             // The folder's children are read with a third argument of true before they are
             // removed one by one.
             GenericObjectVector instanceVector = instanceFolder.getChildren(null, null,true);
             trace.write("Number of Instances "+instanceVector.size());

             int size = instanceVector.size();
             int failed = 0;
             for (int i=0;i<size;i++) {
                // The count is fixed before the loop and every pass addresses the first instance
                // not yet tried; each remove(true) that succeeds takes that instance out of
                // instanceVector, while a failed one is stepped over.
                context = (Context) ((Instance)instanceVector.elementAt(failed)).remove(true);
                // Each failure stores its error text in the inherited messages field, replacing
                // the text from any earlier failure.
                if (context.apiError()) {
                   failed++;
                   // build up the error message that will eventually be displayed on the frame.

                   if(context.getException() != null)  {
                      messages = new Vector(1);
                      messages.addElement(context.getException().getMessage());
                   } else if(context.hasMessages()) {
                      messages = context.getMessageText();
                   }
                } else {
                   deletedInstance = true;
                }
             }
         }

         // The system counts as deleted if the DAS removal succeeded or at least one instance went
         // away. It is then marked deleted, observers get DELETE and are all dropped; otherwise
         // the host is refreshed.
         if (apiOk || deletedInstance) {
            setDeleted();
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers();
            deleted = true;
         } else {
            getHost().refresh();
            deleted = false;
         }
      }

      trace.x(deleted);
      // Returns the context of the last removal attempted. It is null when there was neither a DAS
      // instance nor an instance folder, and the deleted flag only reaches the trace.
      return context;
   }

   public boolean create(NodeDirectoryEntry entry) {
      CommonTrace trace = new NavTrace(this, "create()");
      boolean created = false;

      // Create Empty Context
      Context context = new Context();

      // Nothing changes unless the DAS instance exists and its create succeeds. The detail fields
      // are then filled directly from the entry and gotDetails is set, so no later obtainDetails
      // call is needed.
      if(DASInstance != null && DASInstance.create(entry, context)) {
         isDefined = true;
         setAdminNodeName(entry.getNodeName().trim());
         osType = entry.getOSType();
         osName = getOSName();
         // A newly created system always gets the pooled V5 type, whatever the entry holds.
         type = NavStringPool.get(207); //V5_STRING
         if(entry.isDRDA())  {
            protocol = NavStringPool.get(59);
         }
         else  {
            protocol = entry.getProtocolName();
         }
         protocolParms = getProtocolParms(entry);
         comment = entry.getComment();

         gotDetails = true;

         // If this system already sits in the tree, it is added to its parent's child collection.
         if (getParentTreeObject() != null) {
                ((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
         }
         created = true;
      }
      else {
         //report error;
         if(context.getSQLException() != null)  {
            new MessageDialog(context.getDialogParent(), new String[] {context.getSQLException().getMessage()},
                              MessageDialog.MSG_OK, null, false);
         }
      }

      trace.x(created);
      return created;
   }

   public boolean replace(NodeDirectoryEntry entry)  {
      CommonTrace trace = new NavTrace(this, "replace()");
      boolean isReplaced = false;
      boolean result = true;
      Context context = new Context();

      // Once the DAS instance accepts the entry, the directory is reread with reload, so the admin
      // entry and a new DAS instance come from the directory. Details are then rebuilt before
      // observers get REPLACE.
      if(DASInstance != null && DASInstance.replace(entry, context))  {
         //force refresh
         getNodeDirectoryEntries(true);

         gotDetails = false;
         obtainDetails();

         // force reset of name and details
         setChanged();
         notifyObservers("REPLACE");
         clearChanged();
         isReplaced = true;
      }
      trace.x();
      return isReplaced;
   }

   public Instance getInstance(String name)  {
      CommonTrace trace = new NavTrace(this, "getInstance(name)", name);

      Instance retinstance = null;

      // since we add the system name to the instance name we have to
      // see if the name passed is the full thing or not?
      boolean full = false;
      // A '(' anywhere after the first character marks a full display name, which is compared with
      // getName(). Otherwise the plain instance name is compared, and both sides are trimmed.
      if(name.indexOf('(') > 0)  {
         full = true;
      }

      GenericObjectVector instances = getInstances(false);

      int index = 0;
      if(instances.size() > 0)  {
         // The loop does not stop at a match, so when several instances share a name the last one
         // is returned.
         for(int i=0;i<instances.size();i++)  {
            if(instances.elementAt(i) instanceof Instance)  {
               String iname = "";
               if(full)  {
                  iname = ((Instance)instances.elementAt(i)).getName().trim();
               }
               else  {
                  iname = ((Instance)instances.elementAt(i)).getInstanceName().trim();
               }
               if(iname.compareTo(name.trim()) == 0)  {
                  retinstance = (Instance)instances.elementAt(i);
               }
            }
         }
      }
      String temp = "";
      if(retinstance != null)  {
         temp = retinstance.toString();
      }
      trace.x(temp);
      return retinstance;
   }

   public Instance getInstanceWithNodeName(String name)  {
      CommonTrace trace = new NavTrace(this, "getInstanceWithNodeName(name)", name);

      Instance retinstance = null;

      GenericObjectVector instances = getInstances(false);

      int index = 0;
      if(instances.size() > 0)  {
         for(int i=0;i<instances.size();i++)  {
            if(instances.elementAt(i) instanceof Instance)  {
               // Compares with the instance's node name, or with its instance name when the node
               // name is blank. As in getInstance, the last match wins.
               String iname = ((Instance)instances.elementAt(i)).getInstanceNodeName().trim();
               if(iname.equals(""))  {
                  iname = ((Instance)instances.elementAt(i)).getInstanceName().trim();
               }
               if(iname.compareTo(name.trim()) == 0)  {
                  retinstance = (Instance)instances.elementAt(i);
               }
            }
         }
      }
      String temp = "";
      if(retinstance != null)  {
         temp = retinstance.toString();
      }
      trace.x(temp);
      return retinstance;
   }

   public FileSystem getSharedFileSystem() {
      // Hands out a new private FileSystem on each call rather than the sharedFileSystem field.
      return getPrivateFileSystem();
   }

   public FileSystem getPrivateFileSystem() {
      return new FileSystem(this, 0, false, null);
   }

   public String getInitialFileSystemPath(FileSystem fileSystem, boolean inclusive, String lastdir) {
      String startup = null;
      // Only a local system uses the host's server install path. Otherwise, or when that path is
      // null or empty, inclusive picks / and false picks C:\, and the fileSystem and lastdir
      // arguments are not read.
      if (isLocal()) startup = getHost().getServerInstallPath();
      if (startup==null || startup.length()==0) {
         if (inclusive) startup = "/";
         else startup = "C:\\";
      }
      return startup;
   }

   /**
    * Clear the cache of a file list for this system.
    *
    * @param path Optional Path that should be flushed.  The entire tree will be flushed
    *         if this parameter is a null String.
    */
   public synchronized void flushSharedFileCache(String path) {
      CommonTrace trace = new NavTrace(this,"flushFileCache()");

      // Synchronized on this system, so flushes of the same system run one at a time.
      if (sharedFileSystem != null) sharedFileSystem.flushFileCache(path);
      trace.x();
   }

   /**
    *  This function gets a list of system names and comments from the
    *  connected system.
    *
    * @return DiscoveredSystemEntry[]  - array of discovered Systems
    */

   public DiscoveredSystemEntry[] discoverSystems()  {
      return( discoverSystems(new Context()) );
   }

   public DiscoveredSystemEntry[] discoverSystems(Context context)  {
      CommonTrace trace = new NavTrace(this,"discoverSystems(Context)");
      // The caller's context is wrapped in a thread context and the request is driven. The thread
      // context is then shallow-copied back so errors and messages reach the caller, and the
      // result is read from the thread context.
      DB2SystemThreadContext hostContext = new DB2SystemThreadContext(context);
      // For request 191, unloadReplyMessage fills the discovered system array in the thread
      // context.
      driveRemoteRequest (191, hostContext);
      context.shallowCopy(hostContext);
      trace.x();
      return( hostContext.getDiscoveredSystems() );
   }

   public DiscoveredAdminInstance discoverSystem(NodeDirectoryEntry nodeDirectoryEntry) {
      return(discoverSystem(nodeDirectoryEntry, new Context()));
   }

   public DiscoveredAdminInstance discoverSystem(NodeDirectoryEntry node, Context context)  {
      CommonTrace trace = new NavTrace(this,"discoverSystem(NodeDirectoryEntry,Context)");
      DB2SystemThreadContext hostContext = new DB2SystemThreadContext(context);
      // buildRequestMessage reads the protocol fields of the node set here for request 192.
      hostContext.setNode(node);
      driveRemoteRequest (192, hostContext);
      context.shallowCopy(hostContext);
      trace.x();
      return( hostContext.getDiscoveredAdminInstance() );
   }

   /**
    *  This function gets a list of the admin and o/s instance information.
    *
    * @return DiscoveredInstanceEntry[]  - array of discovered Instances
    */

   public DiscoveredInstanceEntry[] discoverInstances()  {
      return( discoverInstances(new Context()) );
   }

   public DiscoveredInstanceEntry[] discoverInstances(Context context)  {
      CommonTrace trace = new NavTrace(this,"discoverInstances()");
      DB2SystemThreadContext hostContext = new DB2SystemThreadContext(context);
      // buildRequestMessage reads this node's name for request 193, so the admin entry must be set
      // before calling.
      hostContext.setNode(adminNodeDirectoryEntry);
      driveRemoteRequest (193, hostContext);
      context.shallowCopy(hostContext);
      trace.x();
      return( hostContext.getDiscoveredInstances() );
   }

   //filter out those instances whose protocols are not wanted
   public DiscoveredInstanceEntry[] getDiscoveredInstances(Context context)  {
      CommonTrace trace = new NavTrace(this,"getDiscoveredInstances(context)");
      DiscoveredInstanceEntry[] result = null;
      DiscoveredInstanceEntry[] resultAll = discoverInstances(context);
      // Works in two passes: the first counts entries to keep so the array can be sized exactly,
      // and the second copies them. Both passes must use the same test, or the offsets go out of
      // step.
      int counter = 0;

      if(resultAll != null)  {
         for(int i=0; i<resultAll.length; i++)  {
            int protocols = resultAll[i].getProtocols();
            // An entry is kept when its protocol bits are non-zero and include 0x01, 0x02, 0x04 or
            // 0x10, or 0x20 on a local system only. For example 0x20 alone is kept only locally,
            // and 0x08 alone is always dropped.
            if (protocols != 0
                  && (isLocal() && (protocols & 0x20L) != 0
                     || (protocols & 0x01L) != 0
                     || (protocols & 0x02L) != 0
                     || (protocols & 0x04L) != 0
                     || (protocols & 0x10L) != 0)) counter++;
         }
         // With no discovery result, or nothing kept, null is returned rather than an empty array.
         // Each kept entry is copied into a new DiscoveredInstanceEntry.
         if (counter>0) {
            result = new DiscoveredInstanceEntry[counter];
            int offset = 0;
            for(int i=0; i<resultAll.length; i++)  {
               int protocols = resultAll[i].getProtocols();
               if (protocols != 0
                     && (isLocal() && (protocols & 0x20L) != 0
                        || (protocols & 0x01L) != 0
                        || (protocols & 0x02L) != 0
                        || (protocols & 0x04L) != 0
                        || (protocols & 0x10L) != 0))
                  result[offset++] = new DiscoveredInstanceEntry(resultAll[i]);
            }
         }
      }


      trace.x();
      return(result);
   }

   /**
    * This function maps the discovered instance entries vector against instance entry.
    *
    * @param discoveredVector  vector of discovered entries to map against
    * @param instanceEntry     instance entry of the instance to be defined for mapping;
    *                          its node type is set from the matching discovered entry
    * @param protocol          protocol which with to map
    * @return true if a match was found, otherwise false
    */
   public boolean mapInstance(
            DiscoveredInstanceEntry[] discoveredVector,
            NodeDirectoryEntry instanceEntry,
            short protocol,
            Context context) {
      // map the discovered discoveredInstance information against the
      // instanceEntry information.
      CommonTrace trace = new NavTrace("","mapInstance");
      // A value of -1 means no match. The loop below stops at the first discovered entry that
      // matches.
      int instanceMatchNumber = -1;
      if ( (discoveredVector != null)
           && (discoveredVector.length > 0) ) {

         boolean isIPAddress = false;
         String hostName = "";
         String serviceName = "";
         String TCPIP_IPAddress = "";
          String portNumber = "";

         // Host and service names are resolved only for protocol code 3.
         if ( (discoveredVector.length > 0
             && protocol == 3)) {

             hostName = instanceEntry.getHostName().trim();
             serviceName = instanceEntry.getServiceName().trim();
             // A service name that is not an int is replaced by the port the host discovers for
             // it, when one comes back, so it can be compared with discovered service names.
             if( !isAllDigits(serviceName)){
                TCPIP_IPAddress = getHost().discoverTcpipAddress(hostName,serviceName,context);
                portNumber = getHost().discoverTcpipPort(hostName,serviceName,context);
                if (portNumber.length() > 0){
	                serviceName = portNumber;
	                trace.write("<NotDigits TCIPInfo : hostName>" + hostName + "<serviceName>" + serviceName + "<portNumber>"+ portNumber + "<ipAddress>"+ TCPIP_IPAddress );
                }
            }
            // A host name that is not all digits and dots is resolved to an address. If one comes
            // back, the matching below compares addresses instead of names.
            if( !isIPAddress(hostName)){
                TCPIP_IPAddress = getHost().discoverTcpipAddress(hostName,serviceName,context);
                portNumber = getHost().discoverTcpipPort(hostName,serviceName,context);
	            if(TCPIP_IPAddress.length() > 0){
	             	isIPAddress = true;
	                trace.write("<Not hostIsIPAddress TCIPInfo : hostName>" + hostName + "<serviceName>" + serviceName + "<portNumber>"+ portNumber + "<ipAddress>"+ TCPIP_IPAddress );
	            }
            }
         }

         // Any exception or message in the context cancels matching and the method returns false.
         // This includes one left by the lookups above or already present when the caller passed
         // the context in.
         if (context.getException() != null || context.hasAnyMessage()) {
            instanceMatchNumber = -1;
         }
         else {
            for(int i=0;i<discoveredVector.length && instanceMatchNumber==-1;i++) {
               DiscoveredInstanceEntry discoveredEntry =discoveredVector[i];
               switch (protocol) {
                  case 1 :
                     // Code 1 matches the discovered network ID against the entry's remote name,
                     // and the adapter numbers must also be equal.
                     if (discoveredEntry.getNetworkId().trim().equals(instanceEntry.getRemoteNname().trim()) &&
                           discoveredEntry.getAdapter() == instanceEntry.getAdapter()) {
                        instanceMatchNumber = i;
                     }
                     break;
                  case 3 :
                    // For code 3, a resolved address is compared with discovered IP addresses. A
                    // host given as digits and dots is compared with them directly, and otherwise
                    // host names are compared; the service name must match in every case.
                    if( isIPAddress)  {
                             trace.write("<TCPIP     IPAddress>"+ TCPIP_IPAddress  +"<serviceName>"+ serviceName );
                             trace.write("<Discover  IPAddress>"+ discoveredEntry.getIPAddress().trim()  +"<serviceName>"+ discoveredEntry.getServiceName().trim() );
                         if (discoveredEntry.getIPAddress().trim().equals(TCPIP_IPAddress) &&
                               discoveredEntry.getServiceName().trim().equals(serviceName)) {
                                instanceMatchNumber = i;
                         }
                   }
                 else  {
                         if( isIPAddress(hostName)){
                              trace.write("<TCPIP     HostName>"+ hostName  +"<serviceName>"+ serviceName );
                              trace.write("<Discover  ipAddress>"+ discoveredEntry.getIPAddress().trim()  +"<serviceName>"+ discoveredEntry.getServiceName().trim() );
                          if (discoveredEntry.getIPAddress().trim().equals(hostName) &&
                               discoveredEntry.getServiceName().trim().equals(serviceName)) {
                                   instanceMatchNumber = i;
                          }
                     }
                    else {
                              trace.write("<TCPIP     HostName>"+ hostName  +"<serviceName>"+ serviceName );
                              trace.write("<Discover  HostName>"+ discoveredEntry.getHostName().trim()  +"<serviceName>"+ discoveredEntry.getServiceName().trim() );
                          if (discoveredEntry.getHostName().trim().equals(hostName) &&
                               discoveredEntry.getServiceName().trim().equals(serviceName)) {
                                   instanceMatchNumber = i;
                          }
                     }
                  }
                     break;
                  case 6 :
                     // Code 6 compares the discovered local instance with the entry's instance
                     // name.
                     if (discoveredEntry.getLocalInstance().trim().equals(
                           instanceEntry.getInstanceName().trim())) {
                        instanceMatchNumber = i;
                     }
                     break;
                  // Codes 7 and 5 need two fields to match. Protocol codes without a case here
                  // never match.
                  case 7 :   // named pipe
                     if (discoveredEntry.getComputerName().trim().equals(
                           instanceEntry.getComputerName().trim()) &&
                         discoveredEntry.getInstanceName().trim().equals(
                           instanceEntry.getRemoteInstanceName().trim())) {
                        instanceMatchNumber = i;
                     }
                     break;
                  case 5 :
                       if (discoveredEntry.getFileServer().trim().equals(
                           instanceEntry.getFileServer().trim()) &&
                         discoveredEntry.getObjectName().trim().equals(
                           instanceEntry.getObjectName().trim())) {
                        instanceMatchNumber = i;
                        }
                     break;

               }
            }
         }
         if (instanceMatchNumber >= 0) {
            DiscoveredInstanceEntry discoveredEntry =discoveredVector[instanceMatchNumber];
            // Only on a match is the caller's entry changed, by copying the node type from the
            // discovered entry.
            instanceEntry.setNodeType(discoveredEntry.getNodeType());
         }
      }
      trace.x(instanceMatchNumber >= 0);
      if(instanceMatchNumber<0)
        return false;
      else
        return true;
   }


    static private boolean isAllDigits(String str){
       int x = 0;
      try{
           // Accepts any string Integer.valueOf parses as an int, so 50000 and -5 pass. An empty
           // string, svc, or 99999999999 (beyond int range) fail.
           x = Integer.valueOf(str).intValue();
       } catch (NumberFormatException e) {
            // str is not a number
         return false;
      }
      return true;
    }

    static private boolean isIPAddress(String str){
       CommonTrace trace = new NavTrace("DB2System","isIPAddress(" + str + ")");
       boolean isIPAddress = true;
         // True when every character is a digit or a dot, with no check on dot count or value
         // ranges. So 1.2 and 999 pass, and an empty string passes because the loop never runs.
         for(int i=0;i<str.length();i++){
            if(!Character.isDigit(str.charAt(i))
                    && (str.charAt(i) != '.')){
                isIPAddress = false;
                break;
            }
         }
      trace.x(isIPAddress);
      return isIPAddress;
   }
   private void driveRemoteRequest (int request, DB2SystemThreadContext hostContext)  {

      CommonTrace trace = new NavTrace(this,"driveRemoteRequest(" +
            request +
            ",hostContext)");

      // Attaches through the host, not the DAS instance. With no connection, nothing runs and the
      // thread context keeps only what the attach recorded.
      Connection conn = getHost().getAttach(hostContext);
      if (conn != null) {
         JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(conn, hostContext);
         // Passes this object, whose buildRequestMessage and unloadReplyMessage handle the request
         // codes this class uses.
         driver.call(request,this, null);

         // free up the connection
         getHost().freeAttach(conn);
      }
      trace.x(request);
  }


   public DB2Message buildRequestMessage(int request, DB2Message hostMessage, ThreadContext context)  {
      DB2SystemThreadContext hostContext = (DB2SystemThreadContext)context;

      // Only 193 and 192 add parameters. Any other request, including 191, leaves the message as
      // it came in.
      switch (request) {

         case 193 :
            hostMessage.addParam(hostContext.getNode().getNodeName());
            // Request 193 sends the node name, then 1 for a local system or 0 otherwise.
            if(isLocal()) hostMessage.addParam(1) ;
            else hostMessage.addParam(0);
         break;

         case 192 :
            // Request 192 sends a tag followed by the protocol's fields: code 1 uses tag 1, code 3
            // tag 2, code 5 tag 8 and code 7 tag 16. Any other protocol code adds nothing.
            switch (hostContext.getNode().getProtocol()) {
               case 1 :
                  hostMessage.addParam(1);
                  hostMessage.addParam(hostContext.getNode().getRemoteNname());
                  hostMessage.addParam((int) hostContext.getNode().getAdapter());
                  break;
               case 3 :
                  hostMessage.addParam(2);
                  hostMessage.addParam(hostContext.getNode().getHostName());
                  break;
               case 5 :
                  hostMessage.addParam(8);
                  hostMessage.addParam(hostContext.getNode().getFileServer());
                  hostMessage.addParam(hostContext.getNode().getObjectName());
                  break;
               case 7 :   // named pipe
                  hostMessage.addParam(16);
                  hostMessage.addParam(hostContext.getNode().getComputerName());
                  hostMessage.addParam(hostContext.getNode().getInstanceName());
                  break;
            }
            break;

         default: break;
      }
      return hostMessage;
   }


   public void unloadReplyMessage(int request, DB2Message hostMessage, ThreadContext context)  {
      DB2SystemThreadContext hostContext = (DB2SystemThreadContext)context;

      switch (request) {

         case 191 :
              // Each reply starts with a status int. Zero means the payload follows; any other
              // value is followed by one ASCII message, stored in the inherited messages field and
              // in the thread context.
              if(hostMessage.nextInt() == 0)  {
                 // must be large enough to hold entries...
                 int count = hostMessage.nextInt();
                 // A count of zero or less creates no array here.
                 if (count > 0) {
                    hostContext.setDiscoveredSystems(new DiscoveredSystemEntry[count]);
                       for (int i=0;i<count;i++) {
                        hostContext.getDiscoveredSystems()[i] = new DiscoveredSystemEntry(hostMessage,null);
                    }
                 }
             }
             else  {
                 messages = new Vector(1);
                 messages.addElement(hostMessage.nextAsciiStr());
                 hostContext.setMessageText(messages);
             }
         break;

         case 192 :
              if(hostMessage.nextInt() == 0)  {
                 // For request 192, a successful reply is turned into a single
                 // DiscoveredAdminInstance instead of an array.
                 hostContext.setDiscoveredAdminInstance(new DiscoveredAdminInstance(hostMessage));
              }
              else  {
                 messages = new Vector(1);
                 messages.addElement(hostMessage.nextAsciiStr());
                 hostContext.setMessageText(messages);
              }
         break;

         case 193 :
              if(hostMessage.nextInt() == 0)  {
                  int count = hostMessage.nextInt();
                  // Request 193 follows the same count-then-entries layout as 191 and fills the
                  // discovered instances array.
                  if (count > 0) {
                       hostContext.setDiscoveredInstances( new DiscoveredInstanceEntry[count]);
                       for (int i=0;i<count;i++)
                          hostContext.getDiscoveredInstances()[i] = new DiscoveredInstanceEntry(hostMessage);
                   }
              }
              else
              {
                 messages = new Vector(1);
                 messages.addElement(hostMessage.nextAsciiStr());
                 hostContext.setMessageText(messages);
         }
         break;
      }
   }

   //Methods for UDBObject interface for GUI

   /**
    * Returns the icon for the current state of this object.
    *
    * @return   Icon - the current icon for this object
    */
   public Icon getIcon(){return getIcon(getCurrentIconIndex());}
   public Icon getIcon(int bound){
     CommonTrace trace = new NavTrace(this,"getIcon(" + bound + ")");
     Icon retIcon =null;
     switch(bound) {
     case 2:
        // Bound 2 is served from common icon 19.
        retIcon = DB2UDBObjectUI.loadCommonIcon(19);
        break;
        default: retIcon = getIcon(getCurrentIconIndex());
     }
     trace.x();
     return retIcon;
  }

   /**
    * getDisplayData
    *
    * @param values  the row to fill in
    */
   public void getDisplayData(Object[] values)   {

      // Fills slots 0 to 6 in the same order as getDetailColumns, so the array needs at least
      // seven slots. Any exception is caught and ignored, and slots filled before it keep their
      // values.
      try {
         //fill in the row..
         //name associated with this row must be first element)
         values[0] = this;
         values[1] = getAdminNodeName();
         values[2] = getOS();
         values[3] = getType();
         values[4] = getProtocol();
         values[5] = getProtocolParms();
         values[6] = getComment();

      } catch (Exception e)  {
      }
   }

   /**
    * getDetailColumns
    *
    * @return the columns of the details view
    */
   public ContainerColumn[] getDetailColumns()   {

      // Seven columns in the order getDisplayData fills them: the first holds the navigator object
      // itself and the other six hold strings. Class lookups are cached in the static fields.
      return (new ContainerColumn[] {

         // object should be first
         new ContainerColumn(NavStringPool.get(268), //NODE_STRING
            navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject"))),
         new ContainerColumn(NavStringPool.get(208), //ADMINNODE_STRING
                  stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
         new ContainerColumn(NavStringPool.get(206), //OS_STRING
                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
         new ContainerColumn(NavStringPool.get(79), //TYPE_STRING
                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
         new ContainerColumn(NavStringPool.get(174), //PROTOCOL_STRING
                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
         new ContainerColumn(NavStringPool.get(175), //PROTOCOLPARMS_STRING
                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
         new ContainerColumn(NavStringPool.get(118), //COMMENT_STRING
                stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
      });
   }

   /**
    * getPopupActions
    *
    * @return the popup actions for this system
    */
   public NavAction[] getPopupActions()  {
      CommonTrace trace = new NavTrace(this,"getPopupActions()");

      NavAction[] actions = null;
      //Plugin - Altered for VMVSE systems
      if (this.isSystemVMVSE()) {
         VMVSESystemActions action = new VMVSESystemActions();
         actions = action.makeActions(0);
         // PluginRepository.updateActions receives the action list together with this object, and
         // its result is what gets returned.
         actions = PluginRepository.updateActions(actions, this);
      } else {
         DB2SystemActions action = new DB2SystemActions(this);
         actions = action.makeActions(0);
         actions = PluginRepository.updateActions(actions, this);
      }
      trace.x();
      return actions;
   }

   /**
    * alterInteractive
    *
    * @param parent  the parent frame of the dialog
    */
   public void alterInteractive(JFrame parent)  {
      new DB2SystemInfo(this, parent, true);
   }

   public int getPluginObjectType() {
      // Together with getPluginObjectName, this fixed type 1 is what PluginInfoInterface callers
      // see for a system.
      return 1;
   }

   public String getPluginObjectName() {
      return getName();
   }

   static Class classForName(String className) {
      try {
         // A missing class becomes a NoClassDefFoundError carrying the original message, so
         // callers need not handle a checked exception.
         return Class.forName(className);
      } catch (java.lang.ClassNotFoundException err){
         throw new NoClassDefFoundError(err.getMessage());  
      }
   }
}
