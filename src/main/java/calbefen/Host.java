/*
 * Keeps one process-wide Host object that stands for one administration server, known by host name
 * and port, and sends numbered requests to it. buildSingleInstance creates or reuses that object,
 * shows a logon window until the user signs in or cancels, and once signed in makes sure an admin
 * node entry is cataloged. driveRemoteRequest borrows a pooled connection through getAttach, hands
 * the request number, a HostThreadContext and this object to JDBC_CC_ExtensionsDriver, then frees
 * the connection. buildRequestMessage and unloadReplyMessage switch on the same request numbers,
 * adding parameters to the message and moving reply fields into the context. Many getters cache
 * server values in fields and ask the server only while a field still holds its initial marker
 * value.
 */
package calbefen;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.NodeDirectory;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CCEnvironment;

import common.ConnectionOwnerInterface;
import common.ConnectionPoolManager;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.TerminationInterface;
import common.ThreadContext;
import common.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;

/*****************************************************************************
   MODULE NAME: Host.java

   DESCRIPTION: java class for DB2UDB Host, implemented as a factory to
                build a single instance. Permits access only to the current
                instance.

   Most methods drive requests to the server host, requiring the client to
   specify a client/server userid/password which we refer to as the
   "signin" Userid/Password.  Signin information is used to authenticate
   to the server host. A separate Userid/Password called the "toolUser"
   carries the signin userid without a password.

******************************************************************************/
public class Host extends DB2UDBObject
                  implements SQLCODES, ConnectionOwnerInterface,
                               TerminationInterface, JDBC_CC_ExtensionsI
{
   /**
    * The shared object returned by getSingleInstance; buildSingleInstance replaces it when host
    * name or port differ, and terminate sets it back to null.
    */
   private  static   Host  hostInstance = null;
   /**
    * Bit set made of the CFG_PROTOCOL_ flags below; zero means not yet discovered, so
    * discoverInstalledProtocols asks the server only while it is still zero.
    */
   private              long    installedProtocols;
   /**
    * Each flag is a distinct power of two, so flags combine by addition without overlap; for
    * example TCPIP plus APPC gives 6, and the six flags summed in unloadReplyMessage give
    * 1+2+4+8+16+32 = 63.
    */
   public   static final    long    CFG_PROTOCOL_UNKNOWN           = (long) 0;
   public   static final    long    CFG_PROTOCOL_NETBIOS           = (long) 1;
   public   static final    long    CFG_PROTOCOL_TCPIP             = (long) 2;
   public   static final    long    CFG_PROTOCOL_APPC              = (long) 4;
   public   static final    long    CFG_PROTOCOL_IPXSPX            = (long) 8;
   public   static final    long    CFG_PROTOCOL_NPIPE             = (long) 16;
   public   static final    long    CFG_PROTOCOL_LOCAL             = (long) 32;
   public   static final    long    CFG_PROTOCOL_TCPIP_NOT_DETECTED = (long) 64;

   /**
    * -1 marks the adapter as not fetched; getDefaultAdapter sends request 12 while it holds -1.
    */
   private              int     defaultAdapter                       = -1;
   private              String  hostName;
   private              int     port;
   /**
    * Upper bound on node name length; generateNodeName and buildNodeName cut names down to it.
    */
   public   static final int    SQL_NNAME_SZ = 8;  // 8 character id

   private  NavigatorRegistry      registry;
   private  int            databaseCount;
   private  GenericObjectVector    systems;


   //userInfo
   private  UserInfo       controlCenterDefaultUserInfo =
                                       new UserInfo();
   /**
    * Signin credentials, password included, filled after a successful request 450;
    * getAttach(Context) asks the pool with these, and the catalog and uncatalog requests send them
    * as parameters.
    */
   private  UserInfo       userSigninInfo = new UserInfo();
   /**
    * Holds the signed-in userid with an empty password, or the user.name system property when
    * running under the server JNI.
    */
   private  UserInfo       toolUser = new UserInfo();

   /**
    * Becomes true after request 450 succeeds or at construction under the server JNI;
    * getAttachInteractive resets it to false before each challenge.
    */
   private  boolean        isSignedIn = false;

   private  NodeDirectoryEntry  nodeDirectoryEntryParm;
   private  NodeDirectory  nodeDirectory;
   private  int            uncatalogNodeRc;
   private  int            catalogNodeRc;
   private  String         nodeNameParm;
   /**
    * "U" marks the node type as unknown; getNodeType and getNodeAndOSType send request 13 while it
    * is "U".
    */
   private  String         nodeType = "U";
   /**
    * Zero marks the OS type as unknown and triggers the same request 13 as an unknown node type.
    */
   private  short          osType = 0;
   /**
    * A blank value counts as not fetched; getLocalSystemInfo fills this and db2AdminServerEnv
    * together from one request 14.
    */
   private  String         db2SystemEnv = "";
   private  String         db2AdminServerEnv = "";
   private  String         systemNamesList = "";
   private  ConnectionPoolManager conPoolManager;
   /**
    * Passed to the pool manager when it is created in getPool.
    */
   private  static final  int  MAX_IDLE_CONNECTIONS = 1;
   /**
    * Set once by setLang while null; terminate sets it to the empty string, after which setLang no
    * longer changes it.
    */
   private  static String  LANG = null;

   /**
    * Null when no instance was given; getDB2INSTANCE then asks the server through request 464,
    * whose reply handler writes this field.
    */
   private  String         DB2INSTANCE;
   private  String         serverInstallPath;
   // for system hierarchy
   public   static String   SYSTEM_CHILDREN = "";
   /**
    * Both constructors add one and finalize subtracts one, so it tracks Host objects not yet
    * finalized.
    */
   public   static int      InstanceCounter = 0;

   /**
    * Besides decrementing the counter, this clears the shared static instance and LANG through
    * terminate(), but only when this object is still the shared instance.
    */
   public void finalize()
   {
      InstanceCounter--;
      if (hostInstance == this) terminate();
      // Any Throwable from the superclass finalizer is swallowed so finalization of this object
      // completes.
      try {  super.finalize(); } catch (Throwable t) {}
   }

   /**
    * Touches only static state: getSingleInstance returns null until buildSingleInstance runs
    * again, and LANG becomes the empty string.
    */
   public void terminate()
   {
      hostInstance = null;
      LANG = "";
   }

   /**
    * Returns null before the first buildSingleInstance call and after terminate.
    */
   public static Host getSingleInstance()
   {
      return hostInstance;
   }

   /******************************************************************
      buildSingleInstance()  - builds an instance of Host and, if it
                               is not signed in, challenges the user
                               to sign in.

                               if it is already built for the same
                               host and port, that instance is reused

                               Parmlist:
                               hostname - The hostname or IP of host
                               port     - The port on which the host is listening
                               instance - DB2 instance name
                               install  - server install path
   ******************************************************************/
   public static Host buildSingleInstance( String hostname, int port,
                                           String instance, String install,
                                           String userid, Context rc )
   {

      NavTrace trace       = new NavTrace("Host:",
                                           "buildSingleInstance()");
      // Logon and catalog results collect in this wrapper context and are copied back into the
      // caller's context at the end.
      HostThreadContext   myRc   = new HostThreadContext( rc );

      // A new Host is built when none exists or name or port differ; matching name and port reuse
      // the existing object even when instance, install path or userid differ. Example: existing
      // host "srv" on 523, a call for "srv",523 reuses it, a call for "srv",524 replaces it.
      if ((hostInstance == null) || !hostInstance.getHostName().equals(hostname) ||
          hostInstance.getPort() != port ) {
         CollatorBuilder clBuilder = new CollatorBuilder();
         hostInstance = new Host( hostname, port, instance,install, userid);
         (NavMessages.getSingleInstance()).setHost( hostInstance );
         // Under the server JNI the constructor already marked the host signed in, so no logon
         // window is shown.
         if (!hostInstance.signedIn()) {
            // Both flags true: the probe connection is returned to the pool when the logon ends,
            // and the challenge uses a frame rather than a dialog.
            hostInstance.getAttachInteractive( myRc, true, true );
         }
      } else {
         if (!hostInstance.signedIn()) {
            hostInstance.getAttachInteractive( myRc, true, true );
         }
      }
      // The admin node check runs only after a sign-in; a cancelled logon leaves the node
      // directory untouched.
      if (hostInstance.signedIn()) {
        hostInstance.catalogLocalAdminNodeEntry( myRc );
      }

      // Copies the status gathered in myRc back into the caller's Context before returning.
      rc.shallowCopy( myRc );
      trace.x( hostInstance != null );
      return hostInstance;
   }


   /****************************************************************
      Constructor is private to force use of factory methods
    ****************************************************************/
   private Host( String hostname, int port,
                 String instance, String install,
                 String userid)
   {
      NavTrace     trace = new NavTrace(this,
                          new StringBuffer("Host(").append(hostname).append(",")
                                                   .append(port).append(",")
                                                   .append(instance).append(",")
                                                   .append(install)
                                                   .append(",")
                                                   .append(userid).append(")")
                                                   .toString());

      // The private constructor also adds to the count; only buildSingleInstance reaches it.
      InstanceCounter++;
      DB2INSTANCE = instance;
      serverInstallPath   = install;
      this.hostName = hostname;
      this.port = port;
      registry   = NavigatorRegistry.getSingleInstance();
      // Sets the static child-folder name that getChildren matches against.
      SYSTEM_CHILDREN = getPlural( "DB2System" );
      // Under the server JNI sign-in is assumed; the tool userid becomes the JVM user.name
      // property with an empty password, and the signin credentials stay as constructed.
      if (CCEnvironment.isCCServerJni())
      {
       isSignedIn  = true;

       toolUser.setUser(System.getProperty("user.name"), "");
       trace.write(toolUser.getUserid());
      }
      trace.x();
   }

   public Host()
   {
      // This public constructor leaves host name, port and instance unset and does not register
      // itself as the shared instance; only the formal name is set, to "".
      setFormalName("");
      InstanceCounter++;
   }

   /****************************************************************
      Private method for accessing pool on demand
    ****************************************************************/
   private ConnectionPoolManager getPool()
   {
      // Created on first use with this Host as owner; buildConnection below is the callback that
      // opens each connection for it.
      if (conPoolManager == null)
      {
         conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager(
                                    this,
                                    MAX_IDLE_CONNECTIONS );
      }
      return conPoolManager;
   }

   public String  getHostName(){ return hostName; }
   public int      getPort(){ return port; }

   /******************************************************************
      getAttach()
      getAttach( context )
      getAttach( context, userInfo )   can be overridden

   ******************************************************************/
   public Connection getAttach()
   {
      // Uses a fresh Context, so any error the pool records is not visible to the caller.
      return getAttach( new Context() );
   }


   /******************************************************************
      getAttach( context )
   ******************************************************************/
   public Connection getAttach( Context rc )
   {
      NavTrace trace       = new NavTrace(this,"getAttach( context )");
      // Uses the signin credentials, so pooled connections are requested under the signed-in user.
      Connection retcon = getAttach( rc, userSigninInfo );

      trace.x();
      return retcon;
   }

   /******************************************************************
      getAttach( Context rc, UserInfo user )
   ******************************************************************/
   public Connection getAttach( Context rc, UserInfo user )
   {
      NavTrace trace       = new NavTrace(this,
                                          "getAttach( context )");
      // The result may be null when buildConnection fails; callers such as driveRemoteRequest and
      // getNodeDirectory check for null.
      Connection returnValue = getPool().getConnection( rc, user);

      trace.x();
      return returnValue;
   }


   /******************************************************************

      getAttachInteractive( context,freeOnCancel,inverse )
            rc           - thread context
            freeOnCancel - free the attach once the logon ends
            inverse      - challenge with a frame instead of a dialog

   ******************************************************************/
   private Connection getAttachInteractive( Context rc, boolean freeOnCancel, boolean inverse )
   {
      NavTrace          trace    = new NavTrace(this,
                                 new StringBuffer("getAttachInteractive(context,")
                                                              .append(freeOnCancel)
                                                              .append(",")
                                                              .append(inverse)
                                                              .append(")")
                                                              .toString());
      Connection        retcon   = null;
      UserInfo          user     = null;

      // A connection is taken first; if none can be had the logon is skipped entirely and null is
      // returned.
      retcon = getAttach(rc);
      if (retcon != null) {
         // Cleared before challenging, so a cancelled or failed logon leaves the host signed out
         // even if it was signed in before.
         isSignedIn = false;
         // challenge Userid
         String[] messages = null;
         if ( inverse ) {
            user = new LogonHostFrame(this,
                                        null,messages).challengeUser(
                                                      userSigninInfo);
         } else {
            user = new LogonHostDialog(this,
                                         rc.getDialogParent(),
                                         messages).challengeUser(
                                                      userSigninInfo);
         }


         // Each pass tries the entered credentials with request 450; challengeUser returning null
         // (the user cancelled) ends the loop, and success sets user to null to end it too.
         while (user!=null)
         {
            try
            {
               // A fresh context carries the entered credentials; buildRequestMessage reads userid
               // and password from it for request 450.
               HostThreadContext  myRc = new HostThreadContext();
               myRc.setRequestedUserInfo( user );
               new JDBC_CC_ExtensionsDriver( retcon, myRc ).call(
                                                  450, this);
               // successful return means we can assume authority of
               // client/server
               isSignedIn = true;
               // The signin and default infos keep the full credentials, while toolUser keeps the
               // userid with an empty password.
               userSigninInfo.setUser( user );
               // but the tool user carries only the userid.
               toolUser.setUser(user.getUserid(), "");
               controlCenterDefaultUserInfo.setUser( user );
               user = null;
               // Clears any exception left in rc by an earlier failed attempt in this loop.
               rc.setException( null );
            } catch (SQLException e) {
               // if the error is not an authorization error
               // then we record the exception and stop
               isSignedIn = false;
               // Only authentication errors reopen the logon window with an error message; any
               // other SQL error goes into rc and ends the loop with the host signed out.
               if (Database.isAuthenticationError(e.getErrorCode()))
               {
                  // allow retry
                  // set the error text into challenge dialogs
                  if ( user.equals( new UserInfo() )) {
                     messages =
                        new String[]
                        { NavMessages.getMsg("DBA2073", null) };
                  } else {
                     messages = new String[] { e.getMessage() };
                  }
                  if ( inverse ) {
                     user = new LogonHostFrame(this,
                               null, messages).challengeUser(user);
                  } else {
                     user = new LogonHostDialog(this,
                               rc.getDialogParent(),
                               messages).challengeUser(user);
                  }
               } else {
                  rc.setException(e);
                  user = null;
               }
            }
         }
         // Both calls in buildSingleInstance pass true, so the probe connection goes back to the
         // pool whether or not the sign-in worked, and null is returned.
         if (freeOnCancel)
         {
            freeAttach( retcon );
            retcon = null;
         }
      }
      trace.x();
      return retcon;
   }


   /******************************************************************
          ----------------------------------------------------------
          THIS SECTION IS FOR APPLICATION SUPPLIED ATTACHES AND CONNECTS
      ----------------------------------------------------------
   ******************************************************************/

   /******************************************************************
      freeAttach( connection )
            release back to avaliable for reuse
   ******************************************************************/
   public boolean freeAttach(Connection con)
   {
      NavTrace trace = new NavTrace(this, "freeAttach()");
      // Returns whatever the pool reports for giving the connection back.
      boolean returnValue = getPool().freeConnection(con);

      trace.x(returnValue);
      return returnValue;
   }


   /******************************************************************
      freeAllAttaches()
            free all attaches back to the available state
   ******************************************************************/
   public boolean freeAllAttaches()
   {

      NavTrace trace = new NavTrace(this, "freeAllAttaches()");
      // Releases every connection the pool holds for this owner.
      boolean returnValue = getPool().freeAllConnections();

      trace.x(returnValue);
      return returnValue;
   }


   /******************************************************************
      connectAuthorizationChanged( Context, newUser, oldUser )
   ******************************************************************/
   public void connectAuthorizationChanged(
                     Context      context
                    ,UserInfo      newUser
                    ,UserInfo      oldUser
                    )
   {
      NavTrace trace = new NavTrace(this,
                                 "connectAuthorizationChanged(context,newUser,oldUser)");

      trace.write( "Free connections owned by "+oldUser.getUserid()
               +" new connections owner is "+newUser.getUserid() );
      // Frees all pooled connections, so none opened under the old user stay in use.
      freeAllAttaches();
      trace.x();
   }


   /******************================================****************
      CALLBACK FROM CONNECTION MANAGER
   ******************================================****************/
   public Connection buildConnection( Context rc, UserInfo user, int label )
   {
      NavTrace  trace    = new NavTrace(this,"buildConnection(context,userInfo,nodeNumber)");
      Connection con = null;
      try {
         // Each pooled connection is a new AdminConnection to this host name and port; the user
         // and label arguments are not used here.
         con = new AdminConnection(getHostName(),getPort());
      } catch (SQLException e) {
         trace.write("AdminConnection failed to connect to webcc server "+e.getMessage());
         // On failure the error goes into rc and null is returned to the pool.
         rc.setException( e );
         con = null;
      }

      trace.x(con != null);
      return con;
   }

   /******************================================****************
      signedIn()
   ******************================================****************/
   public synchronized boolean  signedIn()
   {
      // Reflects the outcome of the latest sign-in attempt or the server JNI setting made at
      // construction.
      return isSignedIn;
   }



   /**
    * Reads the default user info, which sign-in, setUserInfo, setInfoIfNull and
    * setDefaultUserinfoInteractive write; it can differ from the signin credentials.
    */
   public String     getUserid(){ return controlCenterDefaultUserInfo.userid; }
   public String     getPassword(){ return controlCenterDefaultUserInfo.password; }
   public void     setUserInfo( UserInfo info )
   {
      controlCenterDefaultUserInfo.setUser( info );
   }
   public UserInfo   getUserInfo()
   {
      return controlCenterDefaultUserInfo;
   }
   void    setInfoIfNull( UserInfo info )
   {
      // Replaces the defaults only when both userid and password are null or empty. Example:
      // userid "" and password null are replaced; userid "abc" with an empty password is kept.
      if (((controlCenterDefaultUserInfo.getUserid() == null) ||
            (controlCenterDefaultUserInfo.getUserid().equals("")))&&
         ((controlCenterDefaultUserInfo.getPassword() == null) ||
         (controlCenterDefaultUserInfo.getPassword().equals(""))))
      {
         setUserInfo( info );
      }
   }


   public void     setDefaultUserinfoInteractive( JFrame parent )
   {
      LogonDefaultResetDialog dlg = new LogonDefaultResetDialog( parent );
      UserInfo                user =
                        dlg.challengeUser(controlCenterDefaultUserInfo );
      // A cancelled dialog returns null and leaves the defaults unchanged.
      if (user != null )
      {
         controlCenterDefaultUserInfo.setUser( user );
      }
   }

   public   boolean isPartitioned()
   {
      // A Host here never reports partitioning.
      return false;
   }

   public String getToolUserid()
   {
      NavTrace trace = new NavTrace(this,"getToolUserid()");

      trace.x(toolUser.userid);
      // The userid recorded at sign-in, or the user.name property under the server JNI.
      return toolUser.userid;
   }
   public String getSigninUserid(){ return userSigninInfo.userid; }
   public String getSigninPassword(){ return userSigninInfo.password; }

   public static String    getLang(){
      // Null until setLang runs, and the empty string after terminate.
      return LANG;
   }

   public static String
      getServerLangSubdirectory(){
      // Same value as getLang.
      return getLang();
   }

   public  static  String    getServerPrimeSubdirectory()
   {
      return CCEnvironment.getDefaultLanguageSubDirectory();
   }

   public String     getDB2INSTANCE()
   {
      // Without an instance given at the start, the server names its own (request 464).
      if (DB2INSTANCE == null)
      {
         driveRemoteRequest( 464, new HostThreadContext() );
      }
      // If request 464 fails or no connection is available the field stays null and the next call
      // asks the server again.
      return DB2INSTANCE;
   }
   public   String   getServerInstallPath() {return serverInstallPath; }
   /**
    * Overwrites the path given at construction; no server request is made.
    */
   public   void     setServerInstallPath(String install) {serverInstallPath = install; }


   public static void      setLang( String lang )
   {
      // First call wins while LANG is null, and "?" is stored as "". Example: setLang("?") stores
      // "", after which setLang("en") is ignored.
      if (LANG == null)
      {
         if (lang.compareTo("?") == 0) lang = "";
         LANG = lang;
      }
   }


   public long    getInstalledProtocols()
   {
      // Returns the cached bits without asking the server; zero until discoverInstalledProtocols
      // has run.
      return installedProtocols;
   }

   /****************************************************************
       public methods dealing with data obtained from remote host
    ****************************************************************/
   public String getDB2SystemEnv()
   {
      // The throwaway Context hides any error from the caller, as in the other no-argument
      // variants below.
      return getDB2SystemEnv( new Context() );
   }

   public String getDB2SystemEnv( Context rc )
   {
      // Blank counts as not fetched; one fetch fills both this and the admin server value.
      if (db2SystemEnv.trim().length() == 0)
      {
         getLocalSystemInfo( rc );
      }
      return db2SystemEnv;
   }

   public String getDB2AdminServerEnv()
   {
      return getDB2AdminServerEnv( new Context() );
   }

   public String getDB2AdminServerEnv( Context rc )
   {
      if (db2AdminServerEnv.trim().length() == 0)
      {
         getLocalSystemInfo( rc );
      }
      return db2AdminServerEnv;
   }

   public String getNodeType()
   {
      return getNodeType( new Context() );
   }

   public String getNodeType( Context rc )
   {
      // A failed request 13 leaves "U" in place, so the next call asks again.
      if (nodeType.equals("U")) getNodeAndOSType( rc );
      return nodeType;
   }

   public short getOSType()
   {
      return getOSType( new Context() );
   }

   public short getOSType( Context rc )
   {
      // Same request 13 as the node type; the field stays zero if it fails.
      if (osType == 0)  getNodeAndOSType( rc );
      return osType;
   }

   public  String  getOSName()
   {
      return getOSName( new Context() );
   }

   public String getOSName( Context context )
   {
      NavTrace trace = new NavTrace(this, "getOSName(Context)");

      if (osType == 0)  getNodeAndOSType( context );
      String osName = null;
      // Maps OS type codes to NavStringPool strings; code 12, zero and anything above 19 fall to
      // the default string.
      switch (osType)
      {
         case 1:
            osName = NavStringPool.get(210);
            break;
         case 2:
            osName = NavStringPool.get(211);
            break;
         case 3:
            osName = NavStringPool.get(212);
            break;
         case 4:
            osName = NavStringPool.get(213);
            break;
         case 5:
            osName = NavStringPool.get(214);
            break;
         case 6:
            osName = NavStringPool.get(215);
            break;
         case 7:
            osName = NavStringPool.get(216);
            break;
         case 8:
            osName = NavStringPool.get(217);
            break;
         case 9:
            osName = NavStringPool.get(218);
            break;
         case 10:
            osName = NavStringPool.get(219);
            break;
         case 11:
            osName = NavStringPool.get(220);
            break;
         case 13:
            osName = NavStringPool.get(221);
            break;
         case 14:
            osName = NavStringPool.get(222);
            break;
         case 15:
            osName = NavStringPool.get(223);
            break;
         case 16:
            osName = NavStringPool.get(224);
            break;
         case 17:
            osName = NavStringPool.get(225);
            break;
         case 18:
            osName = NavStringPool.get(226);
            break;
         case 19:
            osName = NavStringPool.get(1413);
            break;

         default:
            osName = NavStringPool.get(130);
      }
      trace.x( osName );
      return osName;
   }

   private void getNodeAndOSType( Context rc )
   {
      NavTrace   trace = new NavTrace(this,"getNodeAndOSType(Context)");

      // One request 13 fills both fields, sent when either is still unknown; values are taken only
      // when the return code is 0.
      if (nodeType.equals("U") ||
          osType == 0)
      {
         HostThreadContext myRc = new HostThreadContext( rc );
         driveRemoteRequest( 13, myRc );
         if (myRc.getReturnCode() == 0)
         {
            nodeType = myRc.getNodeType();
            osType = myRc.getOsType();
         }
         // rc receives the request status whether or not the values were taken.
         rc.shallowCopy( myRc );
      }
      trace.x("Node="+nodeType+",OS="+osType);
   }



   /******************************************************************
         ---------------------------------------------------
         getLocalSystemInfo()
   *****************************************************************/
   private void getLocalSystemInfo( Context rc )
   {
      NavTrace     trace = new NavTrace(this,"getLocalSystemInfo(Context)");

      // Sends request 14 when either value is blank; both are overwritten only on return code 0.
      if (db2SystemEnv.trim().length() == 0 ||
          db2AdminServerEnv.trim().length() == 0)
      {
         HostThreadContext myRc = new HostThreadContext( rc );
         driveRemoteRequest(
            14, myRc );
         if (myRc.getReturnCode() == 0)
         {
            db2SystemEnv      = myRc.getDB2SYSTEM();
            db2AdminServerEnv = myRc.getDB2ADMINSERVER();
         }
         rc.shallowCopy( myRc );
      }
      trace.x(db2SystemEnv+" "+db2AdminServerEnv);
   }

   /******************************************************************

         getDefaultAdapter()
   ******************************************************************/
   public int getDefaultAdapter()
   {
      return getDefaultAdapter( new Context() );
   }
   public int getDefaultAdapter( Context rc )
   {
      NavTrace trace = new NavTrace(this,"getDefaultAdapter(Context)");

      // -1 means not fetched; whatever request 12 leaves in the context is cached, and a later
      // call asks again only if that value is still -1.
      if ( defaultAdapter == -1 )
      {
         HostThreadContext  myRc = new HostThreadContext( rc );
         driveRemoteRequest( 12, myRc );
         defaultAdapter  = myRc.getNetbiosAdapter();
         rc.shallowCopy( myRc );
      }

      trace.x(defaultAdapter);
      return defaultAdapter;
   }


   /******************************************************************

         discoverInstalledProtocols()
   ******************************************************************/
   public    long      discoverInstalledProtocols()
   {
      return discoverInstalledProtocols( new Context() );
   }

   public    long      discoverInstalledProtocols( Context rc )
   {
      NavTrace trace = new NavTrace(this,"discoverInstalledProtocols(Context)");

      // Zero triggers request 196; when the server reports a failure the reply handler substitutes
      // all six flags (63), so the cache is filled and no further request is made.
      if ( installedProtocols == 0)
      {
         HostThreadContext  myRc = new HostThreadContext( rc );
         driveRemoteRequest( 196, myRc );
         rc.shallowCopy( myRc );
         installedProtocols  = myRc.getProtocols();
      }

      trace.x( (int)installedProtocols );
      return installedProtocols;

   }


   /******************************************************************

         ---------------------------------------------------

         Reqd abstract methods for hierarchy
   ******************************************************************/
   public  void            setDatabase( Database db )
   {
   }
   public  Database        getDatabase()
   {
      return  null;
   }
   public void    obtainDetails()
   {
   }

   public String  getName()
   {
      // The display name is always the host name.
      return  getHostName();
   }

   public void    setName( String name )
   {
   }

   public  String  getFullName()
   {
      return getName();
   }

   public NavigatorRegistry getRegistry()
   {
      // Fetches the registry singleton each time rather than returning the registry field set at
      // construction.
      return NavigatorRegistry.getSingleInstance();
   }




   /******************************================================****************
       THIS SECTION CONTAINS PUBLIC METHODS DEALING WITH MANAGEMENT OF
       NODE DIRECTORY ENTRIES.


       catalog / uncatalog NodeDirectoryEntries
   ******************************================================****************/

   public  String  createSystemName( NodeDirectoryEntry ne )
   {
      NavTrace     trace = new NavTrace(this,"createSystemName(NodeDirectoryEntry)");
      String      sysName = "";

      // Picks an entry field by protocol code; protocol 5 uses the file server unless it trims to
      // "" or "*", then the node name. Other codes, 6 included, give "". Example: file server " *
      // " trims to "*", so the node name is used.
      switch (ne.getProtocol())
      {
         case 0:
            sysName = ne.getPartnerLU();
            break;
         case 1:
            sysName = ne.getPartnerLU();
            break;
         case 2:
            sysName = ne.getNetworkID();
            break;
         case 3:
            sysName = ne.getHostName();
            break;
         case 4:
            sysName = ne.getSymDestName();
            break;
         case 5:
            {
               String fileserver = ne.getFileServer().trim();
               if (fileserver.equals("") ||
                         fileserver.equals("*"))         sysName = ne.getNodeName();
               else                                      sysName = fileserver;
            }
            break;
         case 7:
            sysName = ne.getComputerName();
            break;

         default:
            break;

      }

      trace.x( sysName.trim() );
      // The result is always trimmed.
      return sysName.trim();

   }

   /******************************************************************
      generateNodeName()  --  build a synthesized node name based on
                              the supplied name + # extention.  If
                              the name already exists in the node
                              directory, the number is incremented

                              If no usable name is supplied a name
                              beginning with "GENERATE" is used
   ******************************************************************/
   public  String  generateNodeName( String originalNodeName )
   {
      NavTrace       trace  = new NavTrace(this,"generateNodeName("
                                                +originalNodeName+")");
      int            lp,lp1,lp2;
      String         retNodeName;
      String         VALID_DB2_NODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
      String         NonZeroValidNodeChars = "0123456789_";
      String         generatedRoot = "GENERATE";
      String         scrubbedName = "";
      boolean        invalidCharFound = false;

      // scrub name of invalid characters
      for (int i=0;i<originalNodeName.length();i++)
      {
         int  inx = VALID_DB2_NODE_CHARS.indexOf(originalNodeName.charAt(i));
         if (inx != -1)
         {
            scrubbedName += originalNodeName.charAt(i);
         } else if (originalNodeName.charAt(i)!=' ') {
            invalidCharFound = true;
         }
      }
      // An empty or invalid name is replaced wholly by "GENERATE"; a kept name starting with a
      // digit or underscore gets an "X" prefix, so "1ABC" becomes "X1ABC".
      if (scrubbedName == "" || invalidCharFound)
      {
         scrubbedName = generatedRoot;
      } else {
         if (NonZeroValidNodeChars.indexOf(scrubbedName.charAt(0)) != -1)
            scrubbedName = "X"+scrubbedName;
      }
      originalNodeName = scrubbedName;

      // if name exceeds 8 characters, take first 8 chars
      if (originalNodeName.length() > SQL_NNAME_SZ)
      {
         // Example: "XVERYLONGNAME" is cut to "XVERYLON".
         originalNodeName = originalNodeName.substring(0,SQL_NNAME_SZ);
      }
      retNodeName = originalNodeName;

      // get instance name
      String   currInstanceName = getDB2INSTANCE();
      if (currInstanceName == null) currInstanceName = "";
      currInstanceName = currInstanceName.trim();

      // get node directory
      NodeDirectory  nd = getNodeDirectory( true );
      // Uniqueness checks run when the directory is available, or without it when the name equals
      // the nonblank instance name; otherwise the scrubbed name is returned as is.
      if (nd != null || ( currInstanceName.trim().length() > 0 &&
                         currInstanceName.equals(originalNodeName) ))
      {
         boolean        nameExists = true;


         // if requested name already exists, then extend name...


         String         rootName = originalNodeName;
         int            baseNumber = 1;


         // Without a directory the only clash is the instance name; the first rename gives root
         // plus "1", which no longer matches, so the loop ends. Example: instance "DB2" and name
         // "DB2" give "DB21".
         if (nd == null)
         {
            // Don't have access to node directory so must generate something
            while (nameExists)
            {
               nameExists = false;
               if (currInstanceName.equals(retNodeName))
               {
                  String root = rootName;
                  // Past 99 the root becomes "GENERATE" and numbering restarts at 1.
                  if (baseNumber > 99 && !root.equals(generatedRoot))
                  {
                     root = generatedRoot;
                     baseNumber = 1;
                  } // generated..
                  nameExists = true;
                  retNodeName = buildNodeName(baseNumber, root);
               } // ddf

               if (nameExists) baseNumber++;
               else            nameExists = false;
            } //while node exists
         } else {
            // name supplied by user
            int nodeDirectoryEntries = nd.numEntries();
            // Each pass scans every entry, comparing the current candidate ignoring case with
            // trimmed entry names and exactly with the instance name; any match renames it and
            // forces another pass. Example: "SYS" with entries "SYS" and "SYS1" becomes "SYS1" in
            // pass one, "SYS2" in pass two, and pass three finds no match.
            while (nameExists)
            {
               nameExists = false;
               for (int nodeEntry = 0;nodeEntry < nodeDirectoryEntries;nodeEntry++)
               {
                  if (retNodeName.equalsIgnoreCase(
                                             nd.getEntry(nodeEntry).getNodeName().trim())
                               || retNodeName.equals(currInstanceName))
                  {
                     String root = rootName;
                     if (baseNumber > 99 && !root.equals(generatedRoot))
                     {
                        root = generatedRoot;
                        // rootName is also switched here, so later passes keep the "GENERATE"
                        // root.
                        rootName = generatedRoot;
                        baseNumber = 1;
                     } // generated..
                     nameExists = true;
                     retNodeName = buildNodeName( baseNumber, root);
                  }
               }

               if (nameExists) baseNumber++;
               else            nameExists = false;

            } //while node exists
         } // not user generate name
      } // nd != null

      trace.x(retNodeName);
      return retNodeName;
   }
   // builds node name with numeric extension by appending the number
   // and truncating the original name to fit.
   private String  buildNodeName( int baseNumber, String retNodeName)
   {
      String   dummy = "";
      String   number = Integer.toString(baseNumber);
      if ( (retNodeName.length() + number.length()) <= SQL_NNAME_SZ )
         dummy = retNodeName.trim() + number;
      else
         dummy= retNodeName.substring(0,SQL_NNAME_SZ - number.length()) + number;
      return dummy;
   }

   private void      catalogLocalAdminNodeEntry( Context  context )
   {
      NavTrace    trace = new NavTrace(this,"catalogLocalAdminNodeEntry(Context)");
      boolean     rc = false;

      // A node type of "2" skips the whole check.
      if (getNodeType().equals("2"))
      {
      } else {
         // check to see if there is admin node entry
         boolean adminEntryFound = false;
         // Uses the cached directory unless none has been fetched yet.
         NodeDirectory nd = getNodeDirectory( false, context );
         if (nd != null)
         {
            for (int i = 0; i < nd.numEntries();    i++)
            {
               NodeDirectoryEntry entry = nd.getEntry( i );
               // An existing entry counts only if it has protocol 6 and is marked as an admin
               // node.
               if (entry.getProtocol() == 6 &&
                   entry.isAdminNode())
               {
                  adminEntryFound = true;
                  break;
               }
            }
         }

         // if not there, create it.
         if (! adminEntryFound)
         {
            NodeDirectoryEntry  entry = null;
            String         AdminInstanceName = "";

            // Errors from this fetch land in the caller's context; the no-argument getters that
            // follow then return cached values.
            getLocalSystemInfo( context );
            AdminInstanceName = getDB2AdminServerEnv();

            // A blank admin server reply is stored as "", so no entry is created when the server
            // names no admin server.
            if (AdminInstanceName.length() > 0)
            {
               // The node name derives from the upper-cased system name, passed through
               // generateNodeName to make it valid and unique.
               String nodeName = generateNodeName(
                                       getDB2SystemEnv().toUpperCase().trim()
                                     );
               entry = new NodeDirectoryEntry(2);
               // Authorization checking is suppressed only for this catalog call and switched back
               // off it afterwards.
               entry.setSuppressAuthCheck("Y");
               entry.setNodeName(nodeName);
               entry.setRemoteInstanceName("");
               entry.setSystemName(getDB2SystemEnv());
               entry.setOSType(getOSType());
               entry.setProtocol((short) 6);
               entry.setInstanceName( getDB2AdminServerEnv() );
               entry.setComment(
                     NavStringPool.get(843));
               if (catalogNode( entry,context ))
               {
                  // Refreshes the cache so it includes the new entry.
                  nd = getNodeDirectory( true );
                  rc = true;
               }
               entry.setSuppressAuthCheck("N");
            }
         }
      }
      // The outcome is only traced; callers get no result.
      trace.x(rc);
   }






   public boolean   uncatalogNode( String nodeName )
   {
      return uncatalogNode( nodeName, new Context() );
   }
   public boolean   uncatalogNode( String nodeName, Context rc )
   {
      NavTrace     trace = new NavTrace(this,
                                                 "uncatalogNode("
                                                    +nodeName+",context)");

      HostThreadContext    myRc = new HostThreadContext( rc );
      myRc.setNodeName( nodeName );
      // Request 10 sends the signin userid, password and node name.
      driveRemoteRequest( 10, myRc );
      rc.shallowCopy( myRc );
      trace.x(myRc.getReturnCode() == 0);
      // True only when the context's return code is 0 after the request.
      if (myRc.getReturnCode() == 0) return true;
      else                           return false;
   }

   public boolean   catalogNode( NodeDirectoryEntry ne )
   {
      return catalogNode( ne, new Context() );
   }
   public boolean   catalogNode( NodeDirectoryEntry ne, Context rc )
   {

      NavTrace       trace = new NavTrace(this,
                  "catalogNode(ne-"+ne.getNodeName()+"-,Context)");

      HostThreadContext   myRc = new HostThreadContext( rc );
      myRc.setNodeDirectoryEntry( ne );
      // Request 11 sends the signin credentials followed by the entry's own catalog parameters.
      driveRemoteRequest( 11, myRc );
      rc.shallowCopy( myRc );
      trace.x(myRc.getReturnCode() == 0);
      if (myRc.getReturnCode() == 0) return true;
      else                           return false;



   }

   public NodeDirectory   getNodeDirectory()
   {
      return getNodeDirectory( false, new Context() );
   }
   public NodeDirectory   getNodeDirectory( boolean refresh )
   {
      return getNodeDirectory( refresh, new Context() );
   }
   public NodeDirectory   getNodeDirectory( Context rc )
   {
      return getNodeDirectory( false, rc );
   }
   public NodeDirectory getNodeDirectory( boolean refresh, Context rc )
   {
      NavTrace trace = new NavTrace(this,
                                    new StringBuffer("getNodeDirectory(")
                                                             .append(refresh)
                                                             .append(",Context)").toString());

      // Fetched on refresh or when nothing is cached; otherwise the cached object is returned with
      // no server call.
      if (refresh || nodeDirectory == null)
      {
         Connection  con = getAttach( rc );

         if (con != null) {
            try {
               // The same object is refilled on later refreshes rather than replaced.
               if (nodeDirectory == null)
                  nodeDirectory = new NodeDirectory();
               nodeDirectory.get( con );
            } catch (SQLException e) {
               // On failure the error goes into rc and the earlier contents stay cached; the
               // result is null if no fetch has ever reached the server.
               rc.setException( e );
            }
         }
         freeAttach( con );
      }

      trace.x();
      return nodeDirectory;
   }



   /******************************************************************
         ---------------------------------------------------
         discoverTcpipAddress()
         discoverTcpipPort()
         discoverTcpipInfo()
         driveRemoteRequest() - general, drives request to server
   *****************************************************************/
   public String discoverTcpipAddress( String svcename, String tcpipHost,
                                       Context rc )
   {
      // Kind 0 reads the IP address from the reply; kind 1 in discoverTcpipPort reads the port.
      return discoverTcpipInfo( svcename, tcpipHost, 0, rc );
   }
   public String discoverTcpipPort(  String svcename, String tcpipHost,
                                     Context rc )
   {
      return discoverTcpipInfo( svcename, tcpipHost, 1, rc );
   }
   private String discoverTcpipInfo( String svcename, String instanceRemote,
                                     int infotype,  Context rc
                                    )
   {
      NavTrace     trace = new NavTrace(this,
                                 new StringBuffer("discoverTcpipInfo(")
                                       .append(svcename)
                                       .append(",")
                                       .append(instanceRemote)
                                       .append(",")
                                       .append(infotype)
                                       .append(")").toString());
      String       info = "";

      // Any other kind sends nothing and returns "".
      if (infotype == 0 || infotype == 1)
      {
         HostThreadContext   myRc = new HostThreadContext( rc );

         // Both kinds send the same parameters; only the reply field read differs.
         if (infotype == 0)
         {
            myRc.setHostName( svcename );
            myRc.setServiceName( instanceRemote );
         } else {
            myRc.setHostName( svcename );
            myRc.setServiceName( instanceRemote );
         }

         driveRemoteRequest( 197, myRc );
         // Success is judged by the absence of an SQLException rather than by the return code.
         if (myRc.getSQLException() == null)
         {
            if (infotype == 0) info = myRc.getIPAddress();
            else if (infotype == 1) info = myRc.getPort();
         }
         rc.shallowCopy( myRc );
      }
      trace.x(info);
      return info;
   }

   private void driveRemoteRequest( int rq, HostThreadContext rc )
   {
      NavTrace trace = new NavTrace(this,"driveRemoteRequest()");
      Connection      retcon    = getAttach( rc );

      // Without a connection the request is not sent and the context keeps whatever status the
      // failed getAttach left in it.
      if (retcon != null) {
         new JDBC_CC_ExtensionsDriver( retcon, rc ).call( rq, this, null);
         freeAttach( retcon );
      }

      trace.x(rq);

   }

   public DB2Message buildRequestMessage( int request,
                                          DB2Message theMsg,
                                          ThreadContext context )
   {
      NavTrace    trace = new NavTrace(this,"buildRequestMessage()");
      // The context must be a HostThreadContext; any other type throws ClassCastException.
      HostThreadContext   rc = (HostThreadContext)context;

      switch (request)
      {
         // Request 450 uses the credentials being tried, taken from the context rather than the
         // stored signin info.
         case 450:
            theMsg.addParam( rc.getRequestedUserInfo().getUserid() );
            theMsg.addParam( rc.getRequestedUserInfo().getPassword() );
            break;
         case 11:
            theMsg.addParam( getSigninUserid() );
            theMsg.addParam( getSigninPassword() );
            rc.getNodeDirectoryEntry().buildCatalogParmList(theMsg);
            break;
         case 10:
            theMsg.addParam( getSigninUserid() );
            theMsg.addParam( getSigninPassword() );
            theMsg.addParam( rc.getNodeName() );
            break;
         case 197:

            theMsg.addParam( rc.getHostName() );
            theMsg.addParam( rc.getServiceName() );

            break;

         // Requests 12, 13, 14, 196 and 464 carry no parameters.
         default:
            break;
      }

      trace.x(request);
      return theMsg;
   }

   public void unloadReplyMessage( int request,
                                   DB2Message theMsg,
                                   ThreadContext context )
   {
      NavTrace    trace = new NavTrace(this,"unloadRelpyMessage()");
      HostThreadContext   rc = (HostThreadContext)context;

      // Each case reads the reply fields in the order the server sends them; a leading return code
      // is read first even where it is not used.
      switch (request)
      {

         case 13:
            {
               int   rc1;

               rc1      = theMsg.nextInt();
               // The integer node type becomes a string, so 2 becomes "2", the value
               // catalogLocalAdminNodeEntry tests for.
               rc.setNodeType(Integer.toString(theMsg.nextInt()));
               rc.setOsType(theMsg.nextInt());
            }
            break;


         case 14:
            {
               int   rc1;
               String   db2systemName;
               String   adminServerName;
               rc1      = theMsg.nextInt();
               db2systemName = theMsg.nextAsciiStr();
               adminServerName = theMsg.nextAsciiStr();
               // A blank system name is replaced by a stock string, while a blank admin server
               // name is stored as "".
               if (db2systemName.trim().length() == 0)
               {
                  db2systemName = NavStringPool.get(131);
               }
               if (adminServerName.trim().length() == 0)
               {
                  adminServerName = "";
               }
               rc.setDB2SYSTEM( db2systemName );
               rc.setDB2ADMINSERVER( adminServerName );
            }
            break;

         case 196:
            {
               int   rc1;
               rc1 = theMsg.nextInt();
               // On failure all six flags (63) are assumed installed and the server's message text
               // goes into the context.
               if( rc1 == 0)
                  rc.setProtocols(theMsg.nextInt());
               else
               {
                  // assume all protocols are installed
                  rc.setProtocols(CFG_PROTOCOL_NETBIOS +
                                 CFG_PROTOCOL_TCPIP +
                                 CFG_PROTOCOL_APPC +
                                 CFG_PROTOCOL_IPXSPX +
                                 CFG_PROTOCOL_NPIPE +
                                 CFG_PROTOCOL_LOCAL);
                  messages = new Vector<>(1);
                  messages.addElement(theMsg.nextAsciiStr());
                  rc.setMessageText(messages);
               }
               break;

            }

         case 12:
            {
               int   rc1;

               rc1      = theMsg.nextInt();
               rc.setNetbiosAdapter(theMsg.nextInt());
            }
            break;


         case 464:
            // The return code, then the name of the server's instance.
            if (theMsg.nextInt() == 0)
               DB2INSTANCE = theMsg.nextAsciiStr();
            break;

         case 197:
         {
            int  retcode;
            int  len;
            String  ipAddress;

            retcode = theMsg.nextInt();
            // The return code is stored explicitly, unlike the other replies.
            rc.setReturnCode(retcode);
            if (retcode == 0) {
               // server successful, get ip address and port
               len = theMsg.nextInt();
               ipAddress = theMsg.nextAsciiStr();
               rc.setIPAddress(ipAddress);
               rc.setPort(Integer.toString(theMsg.nextInt()));
            }
            else
            {
               trace.write("Server api failed rc="+retcode);

               // After a failure the remaining fields are read only for tracing, and any exception
               // from reading them is ignored.
               try {
                  String token1 = theMsg.nextAsciiStr();
                  trace.write("IP="+token1+" Port="+theMsg.nextInt());
               } catch (Exception e) {
               }
            }
         }
      }
      trace.x(request);
   }

 /**
  * A Host always has children, the systems loaded in loadChildren.
  */
 public boolean isLeaf(){ return false; }

   /******************************************************************
                  Unsupported cell rendering requests
   ******************************************************************/
   public Icon   getIcon( int size ) {  return null; }
   public Icon   getIcon() {  return null; }

   // Static class reference -- dont change
   static Class navObjectClass = null;

   public ContainerColumn[] getDetailColumns()
   {
      // return a 1 column object
      Class classDef = null;

      // navigator.NavObject is loaded once and cached in the static field; the single "Name"
      // column uses it.
      if (navObjectClass != null)
         classDef = navObjectClass;
      else  classDef = navObjectClass = loadClass("navigator.NavObject");

      ContainerColumn[] t = {new NavCatalogColumn( "Name", classDef)};
      return t;
   }

   public void getDisplayData(Object[] data)
   {
      // populate this object into the column stored in getDetailColumns()
      data[0] = this;
   }

   public boolean isParent( DB2UDBObject dmo )
   {
      // A Host never reports another object as its parent.
      return false;
   }
   public String getSystemNamesList()
   {
      return systemNamesList;
   }
   public void setSystemNamesList(String systemList)
   {
      systemNamesList = systemList;
   }

   // refresh additions
   public boolean refresh()
   {
      // Reloads the node directory before the superclass refresh; errors go into a throwaway
      // context.
      getNodeDirectory(true, new Context());
      return super.refresh();
   }

   //================================
   // Hierarchy Support for children
   // of Host
   //================================
   public Context loadChildren (NavFilterCriteria c, Retryable r)
   {
      NavTrace        trace = new NavTrace(this,"loadChildren()");
      Context         context = new Context();
      // Systems come from DB2SystemFolder with its flag set to true; the filter and retry
      // arguments are not used.
      GenericObjectVector v = DB2SystemFolder.getSingleInstance()
                                             .getSystems( this, true );
      // An existing collection is refilled; otherwise one is created and named after DB2System,
      // whose class is loaded once and cached.
      if (objCollection != null)
      {
         objCollection.setVectorContents( v );
      }
      else
      {
         objCollection =
            new GenericObjectCollection(v.getVectorContents(),context,this);
         objCollection.setClassname(
                        (( db2SystemClass != null) ?
                               db2SystemClass : (db2SystemClass =
                                  loadClass("calbefen.DB2System"))).getName());
      }

      trace.x();
      return context;
   }

   /******************************************************************
            Access systems using DB2Host Methods
    ******************************************************************/
      public GenericObjectVector getSystems( Object c )
      {
         // The argument is ignored.
         return getSystems( false, new Context() );
      }
      public GenericObjectVector getSystems()
      {
         return getSystems( false, new Context() );
      }

      public GenericObjectVector getSystems(boolean refresh )
      {
         return getSystems( refresh, new Context() );
      }
      public GenericObjectVector getSystems(boolean refresh, Context context )
      {
         NavTrace trace = new NavTrace(this,"getSystems()");
         // On refresh the children are reloaded first, with any exception swallowed, before
         // reading them.
         if ( refresh )
         {
            try {
               loadChildren( null, null );
            } catch (Exception e ) {};
         }

         GenericObjectVector theSystems = getChildren(
                                             null,
                                             null,
                                             refresh,
                                             context ).getVector();

         trace.x();

         return theSystems;
      }
      /****************************************************************
       * public DB2System getSystem( String aliasName )
       *
       * Retrieves a DB2System instance, given the target system's name
       *
       * @param aliasName -- the target system's name
       *
       * @return null instance or a valid DB System instance
       *
       */
      public DB2System getSystem( String aliasName )
      {
         NavTrace            trace = new NavTrace(this,
            "getSystem" + "(" + aliasName + ")");

         DB2System   databaseSystem = null;
         GenericObjectVector systems = getSystems();
         DB2System   system;

         // Skips elements that are not DB2System, compares trimmed names exactly, and keeps the
         // last match, so null means no system matched.
         for (int i = 0, numSystems = 0;i < systems.size();i++)
         {
            if (systems.elementAt(i) instanceof DB2System)
            {
               system = (DB2System)systems.elementAt(i);
               if (system.getName().trim().compareTo(aliasName.trim()) == 0)
                   databaseSystem = system;
            }
         }
         trace.x(databaseSystem != null);
         return databaseSystem;
      }


      //################################
      // CHILDREN
      //################################
      public GenericObjectVector getChildren(
                     String     ChildrenName
                    ,boolean    alwaysLoad
                    ,Context    context
                   )
      {
         GenericObjectVector v = null;
         // Only the system folder name, ignoring case, is recognized; any other name returns null.
         if (ChildrenName.equalsIgnoreCase( SYSTEM_CHILDREN))
            {
               v = getSystems(alwaysLoad, context );
            }
         return v;
      }


   /**
    * Cache for the DB2System class used by loadChildren.
    */
   static Class db2SystemClass = null;
   private static Class loadClass( String classname )
   {
      Class returnValue = null;
      try {
          returnValue = Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // A missing class becomes NoClassDefFoundError, an Error, so callers are not forced to
         // catch it.
         throw new NoClassDefFoundError( e.getMessage() );
      }
      return returnValue;
   }
}
