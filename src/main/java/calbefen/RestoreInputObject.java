/*
 * Holds the parameters of a database restore or a recovery-history restore, writes them into
 * DB2Message requests, and drives the sequence of requests and dialogs around the restore.
 * Constructors fill defaults from a Database or Instance, and the chained setters return this so
 * settings can be strung together. restore and restoreRecoveryHistory set runType, then call
 * runRequest either inline or on a new thread through run, and runRequest picks the matching
 * driver method. Each driver method attaches to the instance and issues driver.call requests. The
 * driver calls back into buildRequestMessage to fill each request and into retryHandler on errors.
 * A media prompt opens a retry/cancel dialog, and processResult turns the answer into the
 * callerAction that the next restore request carries.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import navigator.NavTrace;

import sched.JobHistory;

import sg.DatabaseRestoreSg;

public class RestoreInputObject implements Runnable, JDBC_CC_ExtensionsI, JDBC_CC_ExtensionsRI, ResultProcessor
{
   /**
    * runType values; runRequest uses them to choose between restoreDriver and
    * restoreRecoveryHistoryDriver.
    */
   public static final int RESTORE_TYPE_RESTORE = 1;
   public static final int RESTORE_TYPE_HISTORY = 2;
  
   /**
    * Integer codes sent as the rollforward mode, restore mode, restore type and caller action
    * fields of the restore request.
    */
   public static final int SQLUD_ROLLFWD   = 0;
   public static final int SQLUD_NOROLLFWD = 1;
   public static final int SQLUD_OFFLINE = 0;
   public static final int SQLUD_ONLINE  = 1;
   public static final int SQLUD_FULL               = 0;
   public static final int SQLUD_ONLINE_TABLESPACE  = 3;
   public static final int SQLUD_TABLESPACE         = 4;
   public static final int SQLUD_HISTORY            = 5;
   public static final int SQLUD_RESTORE     = 0;
   public static final int SQLUD_CONTINUE    = 1;
   public static final int SQLUD_TERMINATE   = 2;
   public static final int SQLUD_NOINTERRUPT = 3;
   public static final int SQLUD_DEVICE_TERMINATE = 9;
   /**
    * SQLUD_PARM_CHECK and SQLUD_PARM_CHECK_INIT_AND_WAIT have the same value, 10, so either one
    * sends the same caller action.
    */
   public static final int SQLUD_PARM_CHECK        = 10;
   public static final int SQLUD_PARM_CHECK_INIT_AND_WAIT = 10;
   public static final int SQLUD_PARM_CHECK_ONLY = 11;
   public static final int SQLUD_RESTORE_TABLESPACE_LIST  = 12;
   public static final int SQLUD_RESTORE_STORDEF = 100;
   public static final int SQLUD_STORDEF_NOINTERRUPT = 101;
   public static final int SQLU_MAX_TBS_NAME_LEN     = 18;
   public static final int SQL_DBPATH_SZ             = 215;
   public static final int SQLU_DB_DIR_LEN           = 215;
   public static final int SQLU_SHR_LIB_LEN          = 255;
   public static final int SQLU_MEDIA_LOCATION_LEN   = 255;
   public static final int SQLU_MAX_SESSIONS = 999;
   /**
    * Warning codes from here through SQLUD_WRONGSEQ_WARNING are the sqlcodes that isPrompt reports
    * as prompts, which retryHandler answers with a retry/cancel dialog.
    */
   public static final int SQLU_FIRST_TAPE_WARNING     = 2031;
   public static final int SQLU_IO_WARNING             = 2042;
   public static final int SQLU_END_OF_MEDIA_WARNING     = 2058;
   public static final int SQLU_DEVICE_FULL_WARNING     = 2059;
   public static final int SQLU_MEDIA_EMPTY_WARNING    = 2060;
   public static final int SQLU_TERM_LAST_MEDIA_WARNING = 2065;
   public static final int SQLUB_INSUF_SPACE_WARNING = 2414;
   public static final int SQLUB_NEXT_TAPE_WARNING   = 2416;
   public static final int SQLUD_DISKETTE_PROMPT    = 2504;
   public static final int SQLUD_WRGIMAGE_WARNING   = 2533;
   public static final int SQLUD_WRONGSEQ_WARNING   = 2536;
   public static final int BIO_OK                 = 0;
   /**
    * Source and target aliases; setCodesetAndTerritory reads codeset and territory only when both
    * are set and differ.
    */
   private String srcDbAlias, tgtDbAlias;
   private int    bufferSize;
   private int    rollfwdMode;
   private int    restoreType;
   private int    restoreMode;
   private int    callerAction;
   private String timeStamp;
   private String tgtPath;
   private int    numBuffers;
   /**
    * Every element is cast to String when the request is built, so the list may hold only
    * tablespace names; a non-empty list makes the constructors choose a tablespace restore.
    */
   private Vector tablespaceList = new Vector();
   private BackupMedia  restoreSrcMedia;
   private String userId, password;
   private String alternateLogPath;
   /**
    * Sent as an int, 1 when the database or instance reports itself local and 0 otherwise.
    */
   private int isLocal=1;
   private String codeset;
   private String territory;
   /**
    * Created anew by each driver method from the attach connection; retryHandler swaps its admin
    * connection after a re-logon.
    */
   private JDBC_CC_ExtensionsDriver driver;
   /**
    * A non-empty vector makes restoreDriver start with SQLUD_RESTORE_STORDEF and send one
    * container redefinition request per element.
    */
   private Vector redirectionVector = new Vector();
   /**
    * Set just before each redefinition request so buildRequestMessage knows which object to write
    * into the message.
    */
   private RedirectionInputObject selectedRedirectionObject;
   private RollforwardInputObject rollforwardInput;
   private Database newDb;
   /**
    * The driver methods hide and reshow the dialog through parent when it is non-null and through
    * sgParent otherwise, so one of the two must be set before a restore runs.
    */
   private CommonDialog parent;
   private JFrame parentFrame;
   private JDialog sgParent;
   private Instance instance;
   private Database db;
   /**
    * Node passed to getAttach and getAttachInteractive; setNodeNumber also forwards it to
    * rollforwardInput.
    */
   private int nodeNumber=-1;
   private String jobDesc;
   private int runType;
   /**
    * Stays null until the first parameter-check request succeeds, and the catch blocks use that
    * null to tell an early failure from one after the job record exists.
    */
   private JobHistory restoreJob;
   private boolean logonHandled = false;

   public RestoreInputObject(CommonDialog parent,
                             Database db,
                             String jobDesc)
   {
      // Delegates with an empty tablespace list, so this form always starts as a full restore.
      this(parent, db, jobDesc, new Vector());
      CommonTrace tr = new NavTrace(this, "Contructor 1");
      this.parent         = parent;
      parentFrame         = parent.getParentFrame();
      instance            = db.getInstance();
      this.db             = db;
      this.jobDesc        = jobDesc;
      runType             = RESTORE_TYPE_RESTORE;
      if (this.db.isLocal())
         isLocal = 1;
      else
         isLocal = 0;
      tr.x();
   }
   public RestoreInputObject(CommonDialog parent,
                             Instance instance,
                             String srcDbAlias,
                             String tgtDbAlias,
                             BackupMedia  restoreSrcMedia,
                             Vector  tablespaceList,
                             String timeStamp)
   {
      CommonTrace tr = new NavTrace(this, "Contructor 2");
      this.srcDbAlias      = srcDbAlias;
      this.tgtDbAlias      = tgtDbAlias;
      // Defaults: 1024 buffer size, 2 buffers, no rollforward, offline full restore, with
      // SQLUD_RESTORE_STORDEF as caller action until restoreDriver replaces it.
      this.bufferSize      = 1024;
      this.rollfwdMode     = SQLUD_NOROLLFWD;
      this.restoreType     = SQLUD_FULL;
      this.restoreMode     = SQLUD_OFFLINE;
      this.callerAction    = SQLUD_RESTORE_STORDEF;
      this.timeStamp       = timeStamp;
      this.tgtPath         = "";
      this.numBuffers      = 2;
      this.tablespaceList  = tablespaceList;
      // tablespaceList must not be null here because size() is called on it; a non-empty list
      // switches to an online tablespace restore.
      if (this.tablespaceList.size() > 0 )
      {
         restoreType = SQLUD_TABLESPACE;
         restoreMode = SQLUD_ONLINE;
      }
      this.restoreSrcMedia = restoreSrcMedia;
      this.userId          = instance.getUserid();
      this.password        = instance.getPassword();
      this.parent          = parent;
      this.parentFrame     = parent.getParentFrame();
      this.instance        = instance;
      if (this.instance.isLocal())
         isLocal  = 1;
      else
         isLocal  = 0;
      // db has not been assigned in this constructor, so this call leaves codeset and territory
      // null; setDbForCreateFromBackup runs it again once a database is supplied.
      setCodesetAndTerritory();
      tr.x();
      
   }

   public RestoreInputObject(CommonDialog parent,
                             Database db,
                             String jobDesc,
                             Vector  tablespaceList)
   {
      CommonTrace tr = new NavTrace(this, "Contructor 3");
      // Source and target both start as the database's own alias, so setCodesetAndTerritory would
      // skip its lookup until setTgtDbAlias gives a different target.
      this.srcDbAlias      = db.getAlias();
      this.tgtDbAlias      = db.getAlias();
      this.bufferSize      = 1024;
      // rollfwdMode and callerAction are not assigned and stay 0 until a setter or restoreDriver
      // changes them; timeStamp and tgtPath stay null.
      this.restoreMode     = SQLUD_OFFLINE;
      // A null or empty list gives a full restore; a null list is stored as an empty one.
      if (tablespaceList != null && tablespaceList.size() > 0)
         this.restoreType = SQLUD_TABLESPACE;
      else
         this.restoreType = SQLUD_FULL;
      this.numBuffers      = 2;
      this.tablespaceList  = (tablespaceList != null) ? tablespaceList : new Vector();
      // The source media starts as a BackupMedia built from an empty string until
      // setRestoreSrcMedia replaces it.
      this.restoreSrcMedia = new BackupMedia("");
      this.userId          = db.getUserid();
      this.password        = db.getPassword();
      this.parent          = parent;
      this.parentFrame     = parent.getParentFrame();
      this.db              = db;
      this.instance        = this.db.getInstance();
      this.jobDesc         = jobDesc;
      runType              = RESTORE_TYPE_RESTORE;
      if (this.db.isLocal())
         this.isLocal = 1;
      else
         this.isLocal = 0;
      tr.x();
   }

   /**
    * Variant for a plain JDialog owner: parent and parentFrame are null, so every show, hide and
    * shutdown in restoreDriver takes the sgParent branches, and its message dialogs get a null
    * frame.
    */
   public RestoreInputObject(JDialog parent,
                             Database db,
                             String jobDesc,
                             Vector  tablespaceList)
   {
      CommonTrace tr = new NavTrace(this, "Contructor 3");
      this.srcDbAlias      = db.getAlias();
      this.tgtDbAlias      = db.getAlias();
      this.bufferSize      = 1024;
      this.restoreMode     = SQLUD_OFFLINE;
      if (tablespaceList != null && tablespaceList.size() > 0)
         this.restoreType = SQLUD_TABLESPACE;
      else
         this.restoreType = SQLUD_FULL;
      this.numBuffers      = 2;
      this.tablespaceList  = (tablespaceList != null) ? tablespaceList : new Vector();
      this.restoreSrcMedia = new BackupMedia("");
      this.userId          = db.getUserid();
      this.password        = db.getPassword();
      this.sgParent        = parent;
      this.parent          = null;
      this.parentFrame     = null;
      this.db              = db;
      this.instance        = this.db.getInstance();
      this.jobDesc         = jobDesc;
      runType              = RESTORE_TYPE_RESTORE;
      if (this.db.isLocal())
         this.isLocal = 1;
      else
         this.isLocal = 0;
      tr.x();
   }

   /**
    * Instance-only form: the aliases stay null and the tablespace list keeps its empty field
    * initializer until the setters fill them, and parentFrame is not set.
    */
   public RestoreInputObject(CommonDialog  parent,
                             Instance instance,
                             String jobDesc)
   {
      CommonTrace tr = new NavTrace(this, "Contructor 4");
      this.instance        = instance;
      this.bufferSize      = 1024;
      this.restoreMode     = SQLUD_OFFLINE;
      this.restoreType     = SQLUD_FULL;
      this.numBuffers      = 2;
      this.restoreSrcMedia = new BackupMedia("");
      this.userId          = this.instance.getUserid();
      this.password        = this.instance.getPassword();
      this.parent          = parent;
      this.jobDesc         = jobDesc;
      runType              = RESTORE_TYPE_RESTORE;
      if (this.instance.isLocal())
         this.isLocal = 1;
      else
         this.isLocal = 0;
      tr.x();
   }

   /**
    * Leaves instance, parents, aliases and credentials null, so the setters must supply them
    * before addParamToMessage or a driver method can use them.
    */
   public RestoreInputObject()
   {
      CommonTrace tr = new NavTrace(this, "Contructor 5");
      this.tablespaceList = new Vector();
      this.restoreType    = RESTORE_TYPE_RESTORE;
      tr.x();
   }

   /**
    * Appends the restore request parameters in a fixed order, and the receiving side reads them by
    * position, so any new field must go into the same place on both sides.
    */
   public void addParamToMessage(DB2Message msg)
   {
      CommonTrace tr = new NavTrace(this, "addParamToMessage");

      tr.write("srcDbAlias  = "+srcDbAlias);
      tr.write("tgtDbAlias  = "+tgtDbAlias);
      tr.write("bufferSize  = "+bufferSize);
      tr.write("rollfwdMode = "+rollfwdMode);
      tr.write("restoreType = "+restoreType);
      tr.write("restoreMode = "+restoreMode);
      tr.write("callerAction="+callerAction);
      tr.write("timeStamp   ="+timeStamp);
      tr.write("tgtPath     ="+tgtPath);
      tr.write("numBuffers  ="+numBuffers);
      tr.write("num of TSs  ="+tablespaceList.size());

      msg.addParam(srcDbAlias);
      msg.addParam(tgtDbAlias);
      msg.addParam(bufferSize);
      msg.addParam(rollfwdMode);
      msg.addParam(restoreType);
      msg.addParam(restoreMode);
      msg.addParam(callerAction);
      msg.addParam(timeStamp);
      msg.addParam(tgtPath);
      msg.addParam(numBuffers);
      // The count goes in before the names so the reader knows how many follow; for example, two
      // tablespaces give 2, then both names in list order.
      msg.addParam(tablespaceList.size());

      if ( tablespaceList.size() > 0 )
      {
         String tablespaces;
         Enumeration tabElement=tablespaceList.elements();
         while (tabElement.hasMoreElements())
         {
           tablespaces = (String) tabElement.nextElement();
           msg.addParam(tablespaces);
         }
      }
      // The media writes its own parameters in the middle of the sequence, between the tablespace
      // names and the credentials.
      restoreSrcMedia.addParamToMessage(msg);

      // The password goes into the message but is left out of the trace writes below.
      msg.addParam(userId);
      msg.addParam(password);
      msg.addParam(alternateLogPath);
      msg.addParam(isLocal);
      msg.addParam(codeset);
      msg.addParam(territory);

      tr.write("userId      ="+userId);
      tr.write("altlogpath  ="+alternateLogPath);
      tr.write("isLocal     ="+isLocal);
      tr.write("codeset     ="+codeset);
      tr.write("territory   ="+territory);
      tr.x();
   }

   /**
    * Performs no checks and always returns 0.
    */
   public int verifyData()
   {
	   return 0;
   }

   public String getSrcDbAlias()
   {
     return srcDbAlias;
   }

   public String getTgtDbAlias()
   {
     return tgtDbAlias;
   }

   public int getBufferSize()
   {
     return bufferSize;
   }

   public int getRollforwardMode()
   {
     return rollfwdMode;
   }

   public int getRestoreMode()
   {
     return restoreMode;
   }

   public int getRestoreType()
   {
     return restoreType;
   }

   public int getCallerAction()
   {
     return callerAction;
   }

   public String getTgtPath()
   {
     return tgtPath;
   }

   public int getNumBuffers()
   {
     return numBuffers;
   }

   /**
    * Returns the stored vector itself, so names added through addTablespace also show up in a list
    * obtained earlier.
    */
   public Vector getTablespaceList()
   {
     return tablespaceList;
   }

   public BackupMedia getRestoreSrcMedia()
   {
     return restoreSrcMedia;
   }

   public String getUserId()
   {
      return userId;
   }

   public String getPassword()
   {
      return password;
   }

   public Vector getRedirectionVector()
   {
     return redirectionVector;
   }

   public RollforwardInputObject getRollforwardInput()
   {
      return rollforwardInput;
   }

   public Database getNewDatabase()
   {
      return newDb;
   }

   public int getNodeNumber()
   {
      return this.nodeNumber;
   }

   public String getAlternateLogPath()
   {
      return this.alternateLogPath;
   }

   /**
    * Stores the database and repeats the codeset and territory lookup against it; a non-null db
    * also makes restoreDriver free that database's connections before an offline restore.
    */
   public void setDbForCreateFromBackup(Database db)
   {
      CommonTrace tr = new NavTrace(this, "setDbForCreateFromBackup");
      this.db = db;
      this.setCodesetAndTerritory();
      tr.x();
   }

   /**
    * Reads the codeset and territory configuration values from db, in that order, but only when
    * both aliases are non-empty, differ, and db is set. For example, source SAMPLE and target
    * SAMPLE2 trigger the lookup, while equal aliases skip it. Fewer than two returned values leave
    * the previous codeset and territory in place.
    */
   private void setCodesetAndTerritory()
   {
      CommonTrace tr = new NavTrace(this, "setCodesetAndTerritory");
      if (   tgtDbAlias != null
          && tgtDbAlias.length() > 0
          && srcDbAlias != null
          && srcDbAlias.length() > 0
          && srcDbAlias.equals(tgtDbAlias) == false
          && db != null)
      {
         Vector columns= new Vector();
         columns.addElement("codeset");
         columns.addElement("territory");
         Vector codeVector = db.getConfigurationParms(columns);
         if (codeVector != null && codeVector.size() >= 2)
         {
            this.codeset   = (String)codeVector.elementAt(0);
            this.territory = (String)codeVector.elementAt(1);
         }
      }
      tr.x();
   }
   public RestoreInputObject setSrcDbAlias(String srcDbAlias)
   {
      CommonTrace tr = new NavTrace(this, "setSrcDbAlias "+srcDbAlias);
      this.srcDbAlias = srcDbAlias;
      tr.x();
      return this;
   }

   /**
    * Keeps rollforwardInput on the same alias and recomputes codeset and territory, because the
    * lookup depends on whether the target differs from the source.
    */
   public RestoreInputObject setTgtDbAlias(String tgtDbAlias)
   {
      CommonTrace tr = new NavTrace(this, "setTgtDbAlias "+tgtDbAlias);
      this.tgtDbAlias = tgtDbAlias;
      if (rollforwardInput != null)
         rollforwardInput.setDbAlias(this.tgtDbAlias);
      setCodesetAndTerritory();
      tr.x();
      return this;
   }

   public RestoreInputObject setBufferSize(int bufferSize)
   {
      CommonTrace tr = new NavTrace(this, "setBufferSize "+bufferSize);
      this.bufferSize = bufferSize;
      tr.x();
      return this;
   }

   /**
    * true maps to SQLUD_ROLLFWD (0) and false to SQLUD_NOROLLFWD (1).
    */
   public RestoreInputObject setRollfwdMode(boolean rollfwdMode)
   {
      CommonTrace tr = new NavTrace(this, "setRollfwdMode "+rollfwdMode);
      if (rollfwdMode)
         this.rollfwdMode = SQLUD_ROLLFWD;
      else
         this.rollfwdMode = SQLUD_NOROLLFWD;
      tr.x();
      return this;
   }

   /**
    * true maps to SQLUD_OFFLINE (0) and false to SQLUD_ONLINE (1).
    */
   public RestoreInputObject setRestoreMode(boolean restoreMode)
   {
      CommonTrace tr = new NavTrace(this, "setRestorMode "+restoreMode);
      if (restoreMode)
         this.restoreMode = SQLUD_OFFLINE;
      else
         this.restoreMode = SQLUD_ONLINE;
      tr.x();
      return this;
   }

   public RestoreInputObject setRestoreType(int restoreType)
   {
      CommonTrace tr = new NavTrace(this, "setRestoreType "+restoreType);
      this.restoreType = restoreType;
      tr.x();
      return this;
   }

   public RestoreInputObject setCallerAction(int callerAction)
   {
      CommonTrace tr = new NavTrace(this, "setCallerAction "+callerAction);
      this.callerAction = callerAction;
      tr.x();
      return this;
   }

   public RestoreInputObject setTgtPath(String tgtPath)
   {
      this.tgtPath = tgtPath;
      return this;
   }

   public RestoreInputObject setTimestamp(String timeStamp)
   {
      this.timeStamp = timeStamp;
      return this;
   }

   public RestoreInputObject setNumBuffers(int numBuffers)
   {
      this.numBuffers = numBuffers;
      return this;
   }

   /**
    * Stores the caller's vector as given; a null here would make addParamToMessage throw at its
    * size() call.
    */
   public RestoreInputObject setTablespaceList(Vector tablespaceList)
   {
     this.tablespaceList = tablespaceList;
     return this;
   }

   public RestoreInputObject setRestoreSrcMedia(BackupMedia restoreSrcMedia)
   {
     this.restoreSrcMedia = restoreSrcMedia;
     return this;
   }

   public RestoreInputObject setUserId(String userId)
   {
      this.userId = userId;
      return this;
   }

   public RestoreInputObject setPassword(String password)
   {
      this.password = password;
      return this;
   }

   public RestoreInputObject addTablespace(String tablespaceName)
   {
      this.tablespaceList.addElement(tablespaceName);
      return this;
   }

   public RestoreInputObject setRedirectionVector(Vector redirectionVector)
   {
      this.redirectionVector =redirectionVector;
      return this;
   }

   public RestoreInputObject addRedirectionData(RedirectionInputObject
                                                        redirectionObject)
   {
      this.redirectionVector.addElement(redirectionObject);
      return this;
   }

   public RestoreInputObject setRollforwardInput(RollforwardInputObject
rollforwardInput)
   {
      this.rollforwardInput = rollforwardInput;
      return this;
   }

   public RestoreInputObject setNewDatabase(Database newDb)
   {
      this.newDb = newDb;
      return this;
   }

   /**
    * Also forwards the node to rollforwardInput when one is set, so setting rollforwardInput first
    * keeps both in step.
    */
   public RestoreInputObject setNodeNumber(int nodeNumber)
   {
      this.nodeNumber = nodeNumber;
      if (rollforwardInput != null)
         rollforwardInput.setNodeNumber(this.nodeNumber);
      return this;
   }

   public RestoreInputObject setAlternateLogPath(String alternateLogPath)
   {
      this.alternateLogPath = alternateLogPath;
      return this;
   }

   /**
    * runType is set before the thread starts so that run, through runRequest, picks the restore
    * path; with fork false the whole restore runs on the caller's thread.
    */
   public void restore(boolean fork)
   {
      CommonTrace tr = new NavTrace(this, "restore threaded="+fork);
      runType        = RESTORE_TYPE_RESTORE;
      if (fork)
         new Thread(this, "RestoreInputObject_RESTORE").start();
      else
         runRequest();
      tr.x();
   }

   /**
    * Same as restore, but it selects the recovery-history path.
    */
   public void restoreRecoveryHistory(boolean fork)
   {
      CommonTrace tr = new NavTrace(this, "restoreRecoveryHistory threaded="+fork);
      runType        = RESTORE_TYPE_HISTORY;
      if (fork)
         new Thread(this, "RestoreInputObject_HISTORY").start();
      else
         runRequest();
      tr.x();
   }
   /**
    * Runs the full restore: a parameter check, hiding the dialog, creating a job record,
    * redefining containers, the restore itself, an optional rollforward, recataloging a new
    * database, and closing the dialog. The attach connection is released in finally on every path.
    */
   private void restoreDriver()
   {
      CommonTrace tr = new NavTrace(this, "restoreDriver");
      Context context = new Context(null);
      // An attach failure is only written to the trace, and the method carries on with the
      // returned connection.
      Connection con = instance.getAttach(context, nodeNumber);
      if (context.getException() != null)
         tr.write(context.getException());
      // Holds the job description and job id for the message dialogs; both stay null if the first
      // request fails.
      String msgParm[] = new String[2];
      driver = new JDBC_CC_ExtensionsDriver(con);
      try
      {
         // An offline restore releases the pooled connections to the database first.
         if (this.restoreMode == RestoreInputObject.SQLUD_OFFLINE
         && this.db != null)
            this.db.freeAllConnections();
         // With redirections the first request uses SQLUD_RESTORE_STORDEF, otherwise it uses
         // SQLUD_PARM_CHECK_ONLY; the value chosen here decides the caller action of the later
         // restore request.
         if (redirectionVector.size() > 0)
            this.setCallerAction(SQLUD_RESTORE_STORDEF);
         else
            this.setCallerAction(SQLUD_PARM_CHECK_ONLY);
         // Request 413 is filled by buildRequestMessage through addParamToMessage; a failure here
         // reaches the outer catch while restoreJob is still null, so the dialog is reshown with
         // the error.
         driver.call(413,this, this, true);
         if (parent != null)
            parent.setVisible(false);
         else
            sgParent.setVisible(false);

         // The job record is created only after the first request succeeds, and its id goes into
         // msgParm for the dialogs that follow.
         restoreJob = new JobHistory(instance.getSystem());
         restoreJob.create(getJobOwner(), jobDesc);
         restoreJob.setStatus(3);
         msgParm[0]=jobDesc;
         msgParm[1]=Integer.toString(restoreJob.getJobId());
         if  (restoreJob.getAuthType() == 1)
            new MessageDialog(parentFrame, "DBA1680", msgParm, MessageDialog.MSG_OK, null, true);
         try
         {
            // Sends one redefinition request per redirection object, in vector order, and sets
            // selectedRedirectionObject first so buildRequestMessage writes that object.
            Enumeration redefine = redirectionVector.elements();
            while (redefine.hasMoreElements())
            {
               tr.write("calling CONTROL_CENTER_EXTENSION_REDEFINE_CONTAINERS");
               selectedRedirectionObject = (RedirectionInputObject) redefine.nextElement();
               driver.call(411,
                           this,
                           this,
                           true);
            }
            tr.write("completed all  redefine containers");
         }
         catch (SQLException redefineException)
         {
            tr.write("REDEFINE CONTAINERS FAILS exception ="+
                     redefineException+
                     "restoreJob ="+
                     restoreJob);
            if (restoreJob != null)
            {
               restoreJob.update(this.getJobOwner(), redefineException.getMessage(), 1, redefineException.getErrorCode());
               new MessageDialog(parentFrame, "DBA1682",   msgParm, MessageDialog.MSG_OK, null, true);
               this.setCallerAction(SQLUD_TERMINATE);
               tr.write("Terminating restore");
               try
               {
                  driver.call(413, this, this, true);
               }
               catch (SQLException trmException)
               {
                  new MessageDialog(parentFrame, trmException.getMessage(), MessageDialog.MSG_OK, new String(""), null, null, true);
               }
               if (this.newDb != null)
                  this.newDb.drop(new Context());
               instance.freeAttach(con);
               if (this.parent != null)
                  this.parent.setVisible(true);
               else
                  this.sgParent.setVisible(true);
               tr.x();
               return;
            }
         }
         // Picks the second restore request's action from the first: SQLUD_RESTORE_STORDEF (100)
         // becomes SQLUD_CONTINUE (1), and SQLUD_PARM_CHECK_ONLY (11) becomes SQLUD_RESTORE (0).
         if (this.getCallerAction() == SQLUD_RESTORE_STORDEF)
            this.setCallerAction(SQLUD_CONTINUE);
         else
            this.setCallerAction(SQLUD_RESTORE);
         // During this call retryHandler may open a retry/cancel dialog, and processResult can
         // then set callerAction to SQLUD_TERMINATE, which the next check reads.
         driver.call(413,this, this, true);

         // SQLUD_TERMINATE at this point can only come from processResult, meaning a prompt was
         // cancelled; the job is updated, any new database is dropped, and the dialog is shown
         // again.
         if (callerAction == RestoreInputObject.SQLUD_TERMINATE)
         {
            restoreJob.update(userId, NavMessages.getMsg("DBA1124", null), 2, 0);
            new MessageDialog(parentFrame, "DBA1123", msgParm, MessageDialog.MSG_OK, null, true);
            if (this.newDb != null)
               this.newDb.drop(new Context());
            instance.freeAttach(con);
            if (this.parent != null)
               this.parent.setVisible(true);
            else
               this.sgParent.setVisible(true);
            tr.x();
            return;
         }
         // If a rollforward is required then setup and run rollforward
         if (rollforwardInput != null)
         {
            tr.write("restoreDriver starting Rollforward call");
            rollforwardInput.setDbAlias(tgtDbAlias);
            rollforwardInput.rollforward(driver, restoreJob);
         }
         restoreJob.update(this.getJobOwner(), NavMessages.getMsg("DBA1690", null), 0, 0);
         if  (restoreJob.getAuthType() == 1)
            new MessageDialog(parentFrame, "DBA1681",   msgParm, MessageDialog.MSG_OK, null, true);
         else
            new MessageDialog(parentFrame, "DBA0000",
                                null, MessageDialog.MSG_OK, null, true);
         // For a new database the catalog entry is removed under the database name, then the real
         // alias is put back and cataloged again; catalog failures are shown with the database's
         // own messages.
         if (this.newDb  != null)
         {
            tr.write("restoreDriver uncatalog / catalog db");
            String realAlias = this.newDb.getAlias();
            this.newDb.setAliasName(this.newDb.getDBName());
            this.newDb.remove();
            this.newDb.setAliasName(realAlias);
            if (this.newDb.catalog() == false)
            {
               String[] msg = this.newDb.getMessages();
               if (msg != null)
               {
                  new MessageDialog(parentFrame, msg, MessageDialog.MSG_CANCEL, null, null, true);
               }
            }
         }
         // Closes the owning dialog through the shutdown method of its concrete type and falls
         // back to dispose when it matches none of them.
         if (parent instanceof RestoreInfo)
            ((RestoreInfo) parent).shutDown();
         else if (parent instanceof RestoreToNewInfo)
            ((RestoreToNewInfo) parent).shutDown();
         else if (parent instanceof CreateFromBackupInfo)
            ((CreateFromBackupInfo) parent).shutDown();
         else if (sgParent instanceof DatabaseRestoreSg)
            ((DatabaseRestoreSg) sgParent).shutdown();
         else
            parent.dispose();

      }
      catch (SQLException e)
      {
         tr.write("exeception ="+e+" restoreJob ="+restoreJob);
         if (restoreJob != null)
         {
            restoreJob.update(this.getJobOwner(), e.getMessage(), 1, e.getErrorCode());
            new MessageDialog(parentFrame, "DBA1682",   msgParm, MessageDialog.MSG_OK, null, true);
            if (parent instanceof RestoreInfo)
               ((RestoreInfo) parent).shutDown();
            else if (parent instanceof RestoreToNewInfo)
               ((RestoreToNewInfo) parent).shutDown();
            else if (parent instanceof CreateFromBackupInfo)
               ((CreateFromBackupInfo) parent).shutDown();
            else if (sgParent instanceof DatabaseRestoreSg)
               ((DatabaseRestoreSg) sgParent).shutdown();
            else
               parent.dispose();
         }
         else
         {
            new MessageDialog(parentFrame, e.getMessage(), MessageDialog.MSG_OK, new String(""), null, null, true);
            if (parent != null)
               parent.setVisible(true);
            else
               sgParent.setVisible(true);
         }
      }
      finally
      {
         instance.freeAttach(con);
      }
      tr.x();
      return;
   }
 /**
  * Restores only the recovery history: a parameter check with the current settings, then a job
  * record, then one SQLUD_RESTORE request with restoreType switched to SQLUD_HISTORY.
  */
 private void restoreRecoveryHistoryDriver()
   {
      CommonTrace tr = new NavTrace(this, "restoreRecoveryHistoryDriver");
      Context context = new Context(null);
      Connection con = instance.getAttach(context, nodeNumber);
      if (context.getException() != null)
         tr.write(context.getException());
     String msgParm[] = new String[2];
     driver = new JDBC_CC_ExtensionsDriver(con);
     try
     {
       this.setCallerAction(SQLUD_PARM_CHECK_ONLY);
       driver.call(413,this, this, true);
       restoreJob = new JobHistory(instance.getSystem());
       restoreJob.create(getJobOwner(), jobDesc);
       restoreJob.setStatus(3);
       msgParm[0]=jobDesc;
       msgParm[1]=Integer.toString(restoreJob.getJobId());
       new MessageDialog(parentFrame, "DBA1680", msgParm, MessageDialog.MSG_OK, null, parent, true);
       if (parent != null)
         parent.setVisible(false);
       else
         sgParent.setVisible(false);
       // This changes restoreType on the object itself, so a later request from this object also
       // carries SQLUD_HISTORY unless it is reset.
       this.setRestoreType(RestoreInputObject.SQLUD_HISTORY);
       this.setCallerAction(RestoreInputObject.SQLUD_RESTORE);
       driver.call(413,this, this, true);
       restoreJob.update(this.getJobOwner(), NavMessages.getMsg("DBA1690", null), 0, 0);
       new MessageDialog(parentFrame, "DBA1681",   msgParm, MessageDialog.MSG_OK, null, parent, true);
       if (parent instanceof RestoreRecoveryHistory)
          ((RestoreRecoveryHistory) parent).shutDown();
       else
          parent.dispose();
     }
     catch (SQLException e)
     {
        if (restoreJob != null)
        {
          restoreJob.update(this.getJobOwner(), e.getMessage(), 1, e.getErrorCode());
          new MessageDialog(parentFrame, "DBA1682",   msgParm, MessageDialog.MSG_OK, null, parent, true);
          if (parent instanceof RestoreRecoveryHistory)
            ((RestoreRecoveryHistory) parent).shutDown();
          else
            parent.dispose();
        }
        else   
        {
          new MessageDialog(parentFrame, e.getMessage(), MessageDialog.MSG_OK, new String(""), null, null, true);
          if (parent != null)
            parent.setVisible(true);
          else
            sgParent.setVisible(true);
        }
     }
     finally
     {
       instance.freeAttach(con);
     }
     tr.x();
      return;
   }
   /**
    * Thread entry used when restore or restoreRecoveryHistory is called with fork true; exceptions
    * from runRequest are swallowed here, and the thread stops itself after the request.
    */
   public void run()
   {
      CommonTrace tr = new NavTrace(this, "run");
      try
      {
         runRequest();
         Thread.currentThread().stop();
      }
      catch (Exception e)
      {
         try
         {
            Thread.currentThread().stop();
         }
         catch (Exception d)
         {}
      }
      tr.x();
      return;
   }

   /**
    * A runType other than the two constants does nothing.
    */
   public void runRequest()
   {
      CommonTrace tr = new NavTrace(this, "runRequest runType="+runType);
      switch (runType)
      {
         case RESTORE_TYPE_RESTORE:
         {
            restoreDriver();
            break;
         }
         case RESTORE_TYPE_HISTORY:
         {
            restoreRecoveryHistoryDriver();
            break;
         }
      }
      tr.x();
      return;
   }

   /**
    * Callback from driver.call: 413 writes the full restore parameter list, 411 writes the
    * currently selected redirection object, and other request types return msg unchanged.
    */
   public DB2Message buildRequestMessage(int requestType,
                                         DB2Message msg,
                                         ThreadContext context)
   {
      CommonTrace tr = new NavTrace(this, "buildRequestMessage");
      switch (requestType)
      {
         case 413:
         {
            tr.write("buildRequestMessage:: _RESTORE");
            this.addParamToMessage(msg);
            break;
         }
         case 411:
         {
            tr.write("buildRequestMessage:: _REDEFINE_CONTAINERS");
            selectedRedirectionObject.addParamToMessage(msg);
            break;
         }
      }
      tr.x();
      return msg;
   }

   /**
    * The reply is not read; results reach this object only through exceptions and retryHandler.
    */
   public void unloadReplyMessage(int requestType, DB2Message replyMsg, ThreadContext context)
   {
      CommonTrace tr = new NavTrace(this, "unloadReplyMessage");
      tr.x();
      return;
   }

   /**
    * Returns whether the error was handled. An authentication error prompts for a new logon, and
    * on success the new credentials are copied into this object and rollforwardInput so later
    * messages carry them, the old connection is freed, and the driver is moved to the new one. A
    * prompt sqlcode records the warning on the job, opens a retry/cancel dialog whose answer comes
    * back through processResult, and then sets the job status back.
    */
   public boolean retryHandler(int requestType,
                               SQLException exception,
                               DB2Message msg,
                               ThreadContext context)
   {
      CommonTrace tr = new NavTrace(this, "retryHandler exception="+exception.getErrorCode());
      boolean handled = false;

      if (Database.isAuthenticationError(exception.getErrorCode()))
      {
         Connection oldCon = context.getConnection();
         Context aContext = new Context();
         Connection con = instance.getAttachInteractive(aContext,
                                                        nodeNumber,
                                                        new String[]{exception.getMessage()},
                                                        false);
         if (aContext.getException() == null)
         {
            setUserId(instance.getUserid());
            setPassword(instance.getPassword());
            if (this.rollforwardInput != null)
            {
               this.rollforwardInput.setUserid(instance.getUserid());
               this.rollforwardInput.setPassword(instance.getPassword());
            }
            instance.freeAttach(oldCon);
            driver.setAdminConnection(con);
            handled = true;
         }
         else
            tr.write(aContext.getException());
      }
      else if (isPrompt(exception.getErrorCode()))
      {
         restoreJob.update(this.getJobOwner(), exception.toString(), 4, exception.getErrorCode());
         String str[]=new String[1];
         str[0] = exception.getMessage();
         new MessageDialog(parentFrame, str, MessageDialog.MSG_RETRYCANCEL, this, true);
         restoreJob.setStatus(3);
         handled = true;
      }

      tr.x(handled);
      return handled;
   }

   // This handles a return message from a dialog request.
   public void processResult(Object source, Object result)
   {
      CommonTrace tr = new NavTrace(this, "processResult");
      if (source instanceof MessageDialog)
      {
         String str = (String) result;
         if (str.equals("OK_RETRY"))
         {
            tr.write("set caller action to SQLUD_CONTINUE" );
            setCallerAction(SQLUD_CONTINUE);
         }
         else
         {
            tr.write("set caller action to SQLUD_TERMINATE" );
            setCallerAction(SQLUD_TERMINATE);
         }
      }
      tr.x();
   }

   /**
    * True for each of the eleven warning constants declared above and false for any other code;
    * for example, 2060 gives true and 0 gives false.
    */
   public static boolean isPrompt(int sqlcode)
   {
      CommonTrace tr = new NavTrace("RestoreInputObject.isPrompt()", "isPrompt sqlcode="+sqlcode);
      boolean prompt = false;
      switch (sqlcode)
      {
         case SQLU_FIRST_TAPE_WARNING:
         case SQLU_IO_WARNING:
         case SQLU_TERM_LAST_MEDIA_WARNING:
         case SQLU_END_OF_MEDIA_WARNING:
         case SQLU_DEVICE_FULL_WARNING:
         case SQLUB_INSUF_SPACE_WARNING:
         case SQLUB_NEXT_TAPE_WARNING:
         case SQLUD_WRGIMAGE_WARNING:
         case SQLUD_WRONGSEQ_WARNING:
         case SQLU_MEDIA_EMPTY_WARNING:
         case SQLUD_DISKETTE_PROMPT:
            prompt = true;
      }
      tr.x(prompt);
      return prompt;
   }
   /**
    * Uses the trimmed userId and falls back to the host's tool userid when it is blank; for
    * example, "  " gives the tool userid. userId must not be null.
    */
   private String getJobOwner()
   {
      String jobOwner = getUserId().trim();
      if (jobOwner.length() == 0)
         jobOwner = instance.getHost().getToolUserid().trim();
      return jobOwner;
   }
}
