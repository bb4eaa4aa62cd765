/*
 * Holds the settings collected for creating a database: name, alias, directory, description,
 * catalog node, territory, code set, and, for each of the catalog, user and temporary tablespaces,
 * a management mode, four performance values and a container list. The Instance constructor fills
 * in defaults. It reads the default database path from the instance configuration, fetches
 * territory and code set from the host, and seeds the performance table. getCountryInfo passes
 * this object to a JDBC_CC_ExtensionsDriver as its callback. The driver then calls
 * buildRequestMessage and unloadReplyMessage here, and the reply sets the return code that
 * getCountryInfo tests.
 */
package sg;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.ThreadContext;

import calbefen.Instance;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class SgCreateDBData implements JDBC_CC_ExtensionsI
{
   /**
    * Indexes into the first dimension of management, performance and containerList; each of those
    * arrays has three slots, so only 0 to 2 are valid.
    */
   public static final                int CATALOG_TS              =    0;
   public static final                int USER_TS                 =    1;
   public static final                int TEMPORARY_TS            =    2;

   /**
    * Modes stored in management; every slot starts at 0, which is SYSTEM_MANAGED, until
    * setManagement changes it.
    */
   public static final                int SYSTEM_MANAGED          =    0;
   public static final                int DATABASE_MANAGED        =    1;

   /**
    * Indexes into the second dimension of performance, which has four slots.
    */
   public static final                int EXTENT_PARAMETER        =    0;
   public static final                int PREFETCH_PARAMETER      =    1;
   public static final                int OVERHEAD_PARAMETER      =    2;
   public static final                int TRANSFER_PARAMETER      =    3;

   /**
    * Default extent sizes for the catalog, user and temporary tablespaces; the constructor stores
    * them as strings through toString.
    */
   public final static Integer        CATALOG_SQL_DEF_EXTSIZE     =    new Integer(8);
   public final static Integer        USER_SQL_DEF_EXTSIZE        =    new Integer(16);
   public final static Integer        TEMP_SQL_DEF_EXTSIZE        =    new Integer(32);

   /**
    * Default prefetch sizes, equal to the matching extent sizes above and already held as strings.
    */
   public final static String         CATALOG_SQL_DEF_PREFETCH_SIZE =    "8";
   public final static String         USER_SQL_DEF_PREFETCH_SIZE  =    "16";
   public final static String         TEMP_SQL_DEF_PREFETCH_SIZE  =    "32";

   private String                     dbName;
   private String                     dbAlias;
   private String                     dbDirectory;
   private String                     dbDescription;
   private String                     dbCatalogNode               =    "-1";
   /**
    * management is indexed by tablespace, performance by [tablespace][parameter], and each
    * containerList slot stays null until setContainerList fills it.
    */
   private int[]                      management                  =    new int[3];
   private String [][]                performance                 =    new String[3][4];
   private GenericObjectVector[]      containerList               =    new GenericObjectVector[3];
   private String                     defaultContainers           =    "1";
   private String                     defaultExtentSize           =    "32";
   private String                     territory                   =    "US";
   /**
    * Territory and code set defaults, kept only when the country-information reply never arrives.
    */
   private String                     codeSet                     =    "IBM-437";
   private boolean                    systemCollatingSequence     =    true;
   private boolean                    done                        =    false;

   private Instance                   instance;
   private Vector                     messages;
   /**
    * Set to -1 before each country-information request and set to 0 only in unloadReplyMessage
    * when the reply to request 174 is read.
    */
   private int                        getCountryInfoRc;
   /**
    * Holds the SQLException from the last remote request; getCountryInfo clears it first.
    */
   private Exception                  lastException;


public SgCreateDBData(Instance instance)
{
   this.instance = instance;

   // Retrieve the default directory for the DB
   Vector v = new Vector();
   v.addElement("dftdbpath");
   v = instance.getConfigurationParms(v);
   setDBDirectory((String)v.elementAt(0));

   // get the default territory and code set for this system
   getCountryInfo();

   // set up the default performance parameters for the tablespaces
   setPerformanceParameter(CATALOG_TS, EXTENT_PARAMETER, CATALOG_SQL_DEF_EXTSIZE.toString());
   setPerformanceParameter(CATALOG_TS, PREFETCH_PARAMETER, CATALOG_SQL_DEF_PREFETCH_SIZE);
   setPerformanceParameter(CATALOG_TS, OVERHEAD_PARAMETER, "24.1");
   setPerformanceParameter(CATALOG_TS, TRANSFER_PARAMETER, "0.9");

   setPerformanceParameter(USER_TS, EXTENT_PARAMETER, USER_SQL_DEF_EXTSIZE.toString());
   setPerformanceParameter(USER_TS, PREFETCH_PARAMETER, USER_SQL_DEF_PREFETCH_SIZE);
   setPerformanceParameter(USER_TS, OVERHEAD_PARAMETER, "24.1");
   setPerformanceParameter(USER_TS, TRANSFER_PARAMETER, "0.9");

   setPerformanceParameter(TEMPORARY_TS, EXTENT_PARAMETER, TEMP_SQL_DEF_EXTSIZE.toString());
   setPerformanceParameter(TEMPORARY_TS, PREFETCH_PARAMETER, TEMP_SQL_DEF_PREFETCH_SIZE);
   setPerformanceParameter(TEMPORARY_TS, OVERHEAD_PARAMETER, "24.1");
   setPerformanceParameter(TEMPORARY_TS, TRANSFER_PARAMETER, "0.9");
}


/**
 * Leaves instance, name, directory and description null, so getCountryInfo and the trimming
 * getters need the matching setters or the Instance constructor first.
 */
public SgCreateDBData() { }


public void setDone()
{
   this.done = true;
}

public void setDBName(String dbName)
{
   this.dbName = dbName;
}


public void setDBAlias(String dbAlias)
{
   this.dbAlias = dbAlias;
}


public void setDBDirectory(String dbDirectory)
{
   this.dbDirectory = dbDirectory;
}


public void setDBDescription(String dbDescription)
{
   this.dbDescription = dbDescription;
}


public void setDBCatalogNode(String dbCatalogNode)
{
   this.dbCatalogNode = dbCatalogNode;
}


/**
 * No range check: container must be 0 to 2, otherwise an ArrayIndexOutOfBoundsException is thrown.
 */
public void setManagement(int container, int mode)
{
   this.management[container] = mode;
}


/**
 * container must be 0 to 2 and parameterType 0 to 3; for example (USER_TS, PREFETCH_PARAMETER)
 * writes performance[1][1].
 */
public void setPerformanceParameter(int container, int parameterType, String value)
{
   performance[container][parameterType] = value;
}


/**
 * Stores the given reference and replaces any earlier list for that tablespace.
 */
public void setContainerList(int container, GenericObjectVector containerList)
{
   this.containerList[container] = containerList;
}


public void setDefaultContainers(String defaultContainers)
{
   this.defaultContainers = defaultContainers;
}


public void setDefaultExtentSize(String defaultExtentSize)
{
   this.defaultExtentSize = defaultExtentSize;
}


public void setTerritory(String territory)
{
   this.territory = territory;
}


public void setCodeSet(String codeSet)
{
   this.codeSet = codeSet;
}


public void setSystemCollatingSequence(boolean flag)
{
   this.systemCollatingSequence = flag;
}


public boolean done()
{
   return done;
}


/**
 * Trims surrounding blanks, so it throws NullPointerException if setDBName was never called;
 * getDBDirectory and getDBCatalogNode work the same way.
 */
public String getDBName()
{
   return dbName.trim();
}


public String getDBAlias()
{
   return dbAlias;
}


public String getDBDirectory()
{
   return dbDirectory.trim();
}


public String getDBDescription()
{
   return dbDescription;
}


public String getDBCatalogNode()
{
   return dbCatalogNode.trim();
}


public int getManagement(int i)
{
   return management[i];
}


public String getPerformanceParameter(int containerType, int parameterType)
{
   return performance[containerType][parameterType];
}


public GenericObjectVector getContainerList(int containerType)
{
   return containerList[containerType];
}


public String getDefaultContainers()
{
   return defaultContainers;
}


public String getDefaultExtentSize()
{
   return defaultExtentSize;
}


public String getTerritory()
{
   return territory;
}


public String getCodeSet()
{
   return codeSet;
}


public boolean getSystemCollatingSequence()
{
   return systemCollatingSequence;
}


/**
 * synchronized keeps the reset of the return code and the reply that sets it within one caller's
 * request; returns true only when the 174 reply was unloaded.
 */
public synchronized boolean getCountryInfo()
{
   this.lastException = null;
   this.getCountryInfoRc = -1;
   // 174: request for the country information (territory and code set)
   driveRemoteRequest(174);
   return (this.getCountryInfoRc == 0) ? true : false;
}


/**
 * Every request code takes the default branch. It borrows an attachment from the host and lets the
 * driver call back into this object. An SQLException is recorded instead of thrown, and the
 * connection is freed after the try block in both outcomes.
 */
private void driveRemoteRequest(int request)
{
   CommonTrace        ct = new CommonTrace(this, "driveRemoteThreadedRequest()");
   Connection         conn = null;

   try
   {
      switch(request)
      {
         default:
            conn = instance.getHost().getAttach();
            new JDBC_CC_ExtensionsDriver(conn).call(request, this);
            break;
      }
   }
   catch(SQLException e)
   {
      // Replaces any earlier message list with one that holds just this error text.
      this.messages = new Vector(3);
      this.messages.addElement(e.toString());
      this.lastException = e;
   }
   instance.getHost().freeAttach(conn);
   CommonTrace.exit(ct, 0);
}


/**
 * Adds nothing to any outgoing request and hands msg back unchanged.
 */
public DB2Message buildRequestMessage(int request, DB2Message msg, ThreadContext tc)
{
   switch(request)
   {
      default:
         return msg;
   }
}


/**
 * The 174 reply carries two ASCII strings, territory first and then code set, so the read order
 * matters; other request codes are ignored.
 */
public void unloadReplyMessage(int request, DB2Message msg, ThreadContext tc)
{
   switch(request)
   {
      case 174:
         this.territory = msg.nextAsciiStr();
         this.codeSet   = msg.nextAsciiStr();
         this.getCountryInfoRc = 0;
         break;
   }
}


/**
 * Drops all references and empties the message vector before chaining to the superclass, whose
 * Throwable is swallowed.
 */
public void finalize()
{
   dbName = null;
   dbAlias = null;
   dbDirectory = null;
   dbDescription = null;
   dbCatalogNode = null;
   performance = null;
   containerList = null;
   defaultContainers = null;
   defaultExtentSize = null;
   territory = null;
   codeSet = null;
   instance = null;
   if (messages != null)
      messages.removeAllElements();
   messages = null;
   lastException = null;

   try
   {
      super.finalize();
      return;
   }
   catch(Throwable t)
   {
       return;
   }
}
}
