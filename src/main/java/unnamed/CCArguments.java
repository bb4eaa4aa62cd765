/*
 * Parses a space-separated Control Center command line into flags and values that are read back
 * through accessors. The constructor parses only a non-empty string, so a null or empty line
 * leaves every default in place. Options are matched in one pass, in the order given. A repeated
 * option overwrites its earlier value, except -tfilter, which appends.
 */
package unnamed;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.SystemSpecific;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class CCArguments
{
   /** trace on/off flag */
   private boolean trace = false; 
   /**
    * Null unless -tf supplies a file name; -tf also turns tracing on.
    */
   private String traceFile;
   /** flag indicating that trace entry text is to be indented further than
       normal */
   private boolean fWideIndent = false;
   /** name of look and feel to be used */
   private String lookName = "";
   /** debug flag */
   private boolean debug = false;
   /** file of commands the Command Center is initialized with */
   private String commandCenterFile="";
   /** host name */
   private String hostName = "";
   private Hashtable repeatMessageIdSet;
   /**
    * Filter strings gathered from every -tfilter option, in the order they appear.
    */
   private Vector traceFilter = new Vector();     
   /** flag indicating whether CC should be run */
   private boolean runCC = true;
   /** another flag to signal command center needs to be run */
   private boolean commandCenterReq=false;
   /** flag indicating whether info center should be brought up */
   private boolean infoCenterFlag=false;
   /** flag indicating whether warehouse center should be brought up */
   private boolean warehouseCenterFlag=false;
   private boolean jdbcCallsFlag=false;
   /** flag indicating whether Control Center is running on the remote server */
   private boolean remoteServer=false;
   
   
   /**
    * Idle-connection limit in milliseconds, starting from the CCEnvironment default. -ict replaces
    * it with a value given in seconds.
    */
   private long maxConnectionIdleTime = CCEnvironment.maxConnectionIdleTime();      
   private boolean traceCommsOnly = false;

   /**
    * System, instance and database names are stored upper-cased; the subsystem name keeps its
    * case.
    */
   private String system = "";
   private String instance = "";
   private String database = "";
   private String subsystem = "";   

   public CCArguments(String commandLine)
   {
      if ((commandLine != null) && (commandLine.length() > 0)) 
         processCommandLineArguments(commandLine);
   }

   private void processCommandLineArguments(String commandLine)
   { 
      String token1;
      // Tokens are split on single spaces only. No option value can contain a space, and quote
      // characters stay part of the token.
      StringTokenizer tokens = new StringTokenizer(commandLine, " ");
 
      // inspect arguments
      while (tokens.hasMoreTokens())
      {
         token1 = tokens.nextToken();
         // Most value-taking options check hasMoreTokens first. When the value is missing, the
         // flag matches no branch and is ignored: a trailing -d leaves database empty.
         if (token1.compareTo("-t") == 0)
            trace = true;
         else if (token1.compareTo("-h") == 0 &&
                  tokens.hasMoreTokens())
            system = tokens.nextToken().toUpperCase();
         else if (token1.compareTo("-i") == 0 &&
                  tokens.hasMoreTokens())
            instance = tokens.nextToken().toUpperCase();
         else if (token1.compareTo("-tf") == 0 &&
                  tokens.hasMoreTokens())
         {
            trace = true;
            traceFile = tokens.nextToken();            
         }
         else if (token1.compareTo("-wi") == 0)
            fWideIndent = true;
         else if (token1.compareTo("-d") == 0 &&
                  tokens.hasMoreTokens())
            database = tokens.nextToken().toUpperCase();
         else if (token1.compareTo("-sub") == 0 &&
                  tokens.hasMoreTokens())
            subsystem = tokens.nextToken();
         else if(token1.compareTo("-tcomms")==0)
         {
            trace = true;
            traceCommsOnly = true;
         }
         else if(token1.compareTo("-tfilter") == 0 &&
                 tokens.hasMoreTokens())
         {
            trace = true;
            // "-tfilter db+conn" yields the filters "db" and "conn". A leading or doubled + adds
            // no empty entry, because StringTokenizer skips empty tokens.
            StringTokenizer st = new StringTokenizer(tokens.nextToken().trim(), "+"); 
            while(st.hasMoreTokens())
               traceFilter.addElement(st.nextToken());              
         }
         else if (token1.compareTo("-ic") == 0)
         {
            infoCenterFlag = true;
         }
         else if(token1.compareTo("-ccf") == 0)
         {
            // Requests the Command Center even when no file name follows. Whatever token comes
            // next is taken as the file name, so "-ccf -t" consumes -t as the file name.
            commandCenterReq = true;

            if(tokens.hasMoreTokens())
            {
               commandCenterFile = tokens.nextToken().trim();
            }
         }
         else if (token1.compareTo("-wc") == 0)
         {
            // The warehouse center is enabled only outside an applet, on a non-Linux OS, and after
            // the native library dddjni loads. Any Throwable from loading, such as
            // UnsatisfiedLinkError, leaves it off.
            if (CCEnvironment.getApplet() == null &&
                // the warehouse center is not started on Linux
                !SystemSpecific.getOSName().equals("Linux")) 
            {
               try
               {
                  System.loadLibrary("dddjni");
                  warehouseCenterFlag = true;
               }
               catch(Throwable e)
               {
                  warehouseCenterFlag = false;
               }
            }
         }
         else if (token1.compareTo("-ict") == 0 &&
             tokens.hasMoreTokens())
         {
            try
            {
               // Converts seconds to milliseconds: "-ict 300" gives 300000. A non-numeric value is
               // caught and the previous limit is kept.
               maxConnectionIdleTime = (new Long(tokens.nextToken().trim())).longValue()*1000;
            }
            catch(Exception e)
            {
            }
         }
         else if (token1.compareTo("-l") == 0 &&
                  tokens.hasMoreTokens())
         {
            lookName = tokens.nextToken().trim();
            // Only the five listed look names are accepted; any other name resets lookName to
            // empty.
            if (lookName.compareTo("motif") != 0  &&
                lookName.compareTo("metal") != 0  &&
                lookName.compareTo("jlf") != 0    && 
                lookName.compareTo("native") != 0 &&
                lookName.compareTo("system") != 0)
            {
               lookName = "";
            }
         }
         else if (token1.compareTo("-remote")==0)
         {
            remoteServer = true;
         }
         else if (token1.compareTo("-?") == 0)
         {
            // Prints the option help, showing the default idle time converted from milliseconds to
            // minutes. Parsing still continues over the remaining tokens afterwards.
            System.out.println("\n"+CC.class.getName()+" options : \n");
            System.out.println("   -t                   : Turns on NavTrace for initialization code.");
            System.out.println("   -tcomms              : Limits tracing to comms events.");
            System.out.println("   -tfilter  \"filter\"{+\"filter\"} : Limits tracing to entries containing \"filter\".");
            System.out.println("   -ccf filename        : Brings up Command Center initialized with this file of commands.");
            System.out.println("   -ic                  : Brings up Information Center.");         
            System.out.println("   -ict <value>         : interval in seconds after which idle connections will be closed.");
            System.out.println("                        : Default <value> is "+(CCEnvironment.maxConnectionIdleTime()/60000)+" minutes.");
            System.out.println("   -tf <filename>       : Output trace to fully qualified <filename>");
            System.out.println("   -h system : Brings up the Control Center in the context of a system.");
            System.out.println("   -h system -i instance : Brings up the Control Center in the context of an instance.");
            System.out.println("   -h system -i instance -d database : Brings up the Control Center in the context of a database.");
            System.out.println("   -h system -sub subsystem : Brings up the Control Center in the context of a subsystem.");
            // no need to run CC
            runCC = false;
         }
      }
   }

   public boolean trace()
   {
      return trace;
   }

   public String traceFile()
   {
      return traceFile;
   }
   
   public boolean isWideIndentation()
   {
      return fWideIndent;
   }

   public String systemName()
   {
      return system;
   }
   
   public String instanceName()
   {
      return instance;
   }

   public String databaseName()
   {
      return database;
   }
   
   public String subsystemName()
   {
      return subsystem;
   }

   public String lookAndFeelName()
   {
      return lookName;
   }
   
   /**
    * Returns the caller's default while the stored host name is empty.
    */
   public String hostName(String defaultHostname)
   {
      if(hostName.length() == 0)
         return defaultHostname;
      else
         return hostName;
   }

   public boolean debug()
   {
      return debug;
   }     

   public Hashtable repeatMessageIdSet()
   {
      return repeatMessageIdSet;
   }

   public Vector traceFilter()
   {
      return traceFilter;
   }     

   public boolean runCC()
   {
      return runCC;
   }

   public String commandCenterFile()
   {
      return commandCenterFile;
   }

   public boolean commandCenter()
   {
      return commandCenterReq;
   }

   public boolean infoCenter()
   {
      return infoCenterFlag;
   }
   public boolean warehouseCenter()
   {
      return warehouseCenterFlag;
   }

   public boolean traceCommsOnly()
   {
      return traceCommsOnly;
   }

   public boolean remoteServer()
   {
      return remoteServer;
   }
     
   public boolean jdbcCalls()
   {
      return jdbcCallsFlag;
   }

   public long maxConnectionIdleTime()
   {
      return maxConnectionIdleTime;
   }
}
