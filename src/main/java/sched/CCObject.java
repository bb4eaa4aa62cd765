package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.MessageDialog;
import common.Retryable;
import common.ThreadContext;
import common.UserInfo;

import calbefen.BackendServiceObject;
import calbefen.DB2System;
import calbefen.Database;
import calbefen.File;
import calbefen.FileSystem;
import calbefen.Host;
import calbefen.Instance;
import calbefen.NavMessages;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

import navigator.MenuStringPool;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavigatorRegistry;
import navigator.ToolsSettingsObject;

/**
 * Represents the DB2 user's interactive and batch command
 * processing in the Command Center.
 */
public class CCObject extends BackendServiceObject implements Observer
{
  private CommandCenter commandCenter; // Panel to display - property of Command Center
  private Host host;
  private FileSystem fileSystemObject;
  private File file; // File object used to load and save files
  private String fileName;
  private ScCommandScript commandScript;
  /**
   * Command Center options and tool settings are compared against these strings.
   */
  private final String ON = "1"; // Status values associated with a Command Center option
  private final String OFF = "0"; // convenience constants
  private int pageSetting;
  public final static int INTERACTIVE = 0;    // interactive setting
  public final static int SCRIPT = 1;         // script setting
  private CCQueryPanel currQueryPage;
  private String command;
  private String resultToSave;
  private byte [] results;
  private String accessPlan;

  public final static int INVALID_QUERY = 1000;  // Return code from executeCommands()
  public final static int QUERY = 0;
  public final static int RESULT = 1;

  // set when the script is to be scheduled once it has been saved
  private boolean scheduleFlag = false;

  /**
   * Sets Schedule Flag
   */
  public void setScheduleFlag(boolean scheduleFlag)
  {
    this.scheduleFlag = scheduleFlag;
  }

  /**
   * Retrieves Schedule Flag
   */
  public boolean getScheduleFlag()
  {
    return scheduleFlag;
  }

  // Credentials of the database connection used to execute the commands;
  //    initially both are blank meaning the user is not connected to a database server
  private String connectedAlias = "";
  private String connectedNodeName = "";
  private DB2System currSystem; // DB2 system that object is rooted
  private Instance currInstance; // DB2 instance that object is rooted
  private boolean fExclusiveServerLock = false;
  // save the last exception thrown
  private Exception lastException;
  public Exception getLastException()
  {
    return lastException;
  }

  private UserInfo ui;

  /**
   * Constructor for the CCObject.
   * @param commandCenter the Command Center
   * @param host  the host system
   */
  public CCObject(CommandCenter commandCenter, Host host)
  {
    super(host);
    CommonTrace trace = new NavTrace(this, "CCObject");
    this.host = host;
    this.commandCenter = commandCenter;
    trace.x();
  }

  /**
   * Returns the shared file system object of the current system
   */
  public synchronized FileSystem getFileSystem()
  {
    CommonTrace trace = new NavTrace(this, "getFileSystem");

    // Returns null when there is no current system or when the shared file system's last action
    // failed. The result is also cached in the field that openFile, saveAsFile and saveAsScript
    // read.
    DB2System system = commandCenter.getSystem(commandCenter.getCurrentSystemName());

    if (system != null)
    {
      fileSystemObject = system.getSharedFileSystem();
      if (fileSystemObject.getLastActionRc() != 0)
        fileSystemObject = null;
    }
    else
    {
      fileSystemObject = null;
    }

    trace.x();
    return fileSystemObject;
  }

  /**
   * Sets the local file system object
   * @param fileSystemObject the local file system
   */
  public synchronized void setFileSystem(FileSystem fileSystemObject)
  {
    CommonTrace trace = new NavTrace(this, "setFileSystem");
    this.fileSystemObject = fileSystemObject;
    trace.x();
  }

  /**
   * Returns the commmand script
   * @return commandScript
   */
  public synchronized ScCommandScript getCommandScript()
  {
    CommonTrace trace = new NavTrace(this, "getCommandScript");
    // The script is created on first use. It stays null when there is no current system.
    if (commandScript == null)
    {
      DB2System system = commandCenter.getSystem(commandCenter.getCurrentSystemName());
      if (system != null)
        commandScript = new ScCommandScript(system);
    }

    trace.x();
    return commandScript;
  }

  /**
   * Sets the command script
   * @param commandScript the command script
   */
  public synchronized void setCommandScript(ScCommandScript commandScript)
  {
    CommonTrace trace = new NavTrace(this, "setCommandScript");
    this.commandScript = commandScript;
    trace.x();
  }

  /**
   * Sets the command in command query
   * @param command the text of the command
   */
  public synchronized void setCommandText(String command)
  {
    CommonTrace trace = new NavTrace(this, "setCommandText");
    this.command = command;
    trace.x();
  }

  /**
   * Returns the command in command query
   */
  public synchronized String getCommandText()
  {
    return command;
  }

  /**
   * Sets the result text to be saved
   * @param resultToSave the result text
   */
  public synchronized void setResults(String resultToSave)
  {
    CommonTrace trace = new NavTrace(this, "setResults");
    this.resultToSave = resultToSave;
    trace.x();
  }

  /**
   * Returns the result returned from DB2
   */
  public byte[] getResults()
  {
    return results;
  }

  /**
   * gets file object
   * @return file
   */
  public synchronized File getFile()
  {
    CommonTrace trace = new NavTrace(this, "getFile");

    // A new File is created on every call and replaces the field. Callers such as openFile then
    // use the field directly.
    file = new File(commandCenter.getSystem(commandCenter.getCurrentSystemName()));

    trace.x();
    return file;
  }

  /**
   * sets file object
   * @param file the file object
   */
  public synchronized void setFile(File file)
  {
    CommonTrace trace = new NavTrace(this, "setFile");
    this.file = file;
    trace.x();
  }

  /**
   * sets file name
   * @param fileName the file name
   */
  private synchronized void setFileName(String fileName)
  {
    CommonTrace trace = new NavTrace(this, "setFileName");
    this.fileName = fileName;
    trace.x();
  }

  /**
   * returns file name, or an empty string if none is set
   */
  public synchronized String getFileName()
  {
    if (fileName == null)
      return "";
    else
      return fileName;
  }

  /**
   * Performs the file processing open request. Requests the selected file to be loaded.
   */
  public synchronized void openFile()
  {
    CommonTrace trace = new NavTrace(this, "openFile");
    currQueryPage = (CCQueryPanel)commandCenter.getCurrentPage();
    
    // register as an observer and then open file
    getFile().registerObserver(this);
    int rc = file.load(fileSystemObject.getSelectedFileName());
    if (rc != 0)
      actionRc = rc;
    trace.x(rc);
  }

  public synchronized void openScript(ScCommandScript selectedScript)
  {
    CommonTrace trace = new NavTrace(this, "openScript");
    currQueryPage = (CCQueryPanel)commandCenter.getCurrentPage();
   
    selectedScript.registerObserver(this);
    int rc = selectedScript.retrieveScriptText();
    if (rc != 0)
      actionRc = rc;
    trace.x(rc);
  }

  /**
   * Performs the file processing Save As request.
   */
  public synchronized void saveAsScript(ScScriptPanel panel)
  {
    CommonTrace trace = new NavTrace(this, "saveAsScript");
    currQueryPage = (CCQueryPanel)commandCenter.getCurrentPage();
    // Called for its side effect of creating commandScript when it does not exist yet.
    getCommandScript();
    String script = fileSystemObject.getSelectedFileName();
    // Names longer than 255 characters are cut to the first 255.
    if (script.length() > 255)
      script = script.substring(0, 255);
    commandScript.setName(script);
    commandScript.setScript(command);
    commandScript.setType(2);
    commandScript.registerObserver(this);
    int rc = commandScript.storeNewScript(1, panel);
    if (rc != 0)
      actionRc = rc;
    trace.x(actionRc);
  }

  /**
   * Performs the file processing Save As request.
   * Save the script or interim result using the local file system
   * via the observable File object
   * @param mode 0 (QUERY) - save the query text
   *	         otherwise - save the result
   */
  public synchronized void saveAsFile(int mode)
  {
    CommonTrace trace = new NavTrace(this, "saveAsFile");
    getFile(); // get a file object
    String script = fileSystemObject.getSelectedFileName();
    if (script.length() > 255)
      script = script.substring(0, 255);
    file.registerObserver(this);
    int rc = 0;
    if (commandCenter.getCurrentPage() instanceof CCQueryPanel)
    {
      currQueryPage = (CCQueryPanel)commandCenter.getCurrentPage();
      if (mode == QUERY)
      {
        // save query text
        rc = file.save(command, script);
      }
      else
      {
        // save interim result
        currQueryPage.setState(5);
        rc = file.save(resultToSave, script);
      }
    }
    else
      rc = file.save(resultToSave, script);
    if (rc != 0)
      actionRc = rc;
    trace.x(actionRc);
  }

  /**
   * Performs the save request.
   */
  public synchronized void save(String command)
  {
    CommonTrace trace = new NavTrace(this, "save");
    this.command = command;
    currQueryPage = (CCQueryPanel)commandCenter.getCurrentPage();

    // Previous state 2 means the page holds a stored script, and 3 means it holds a file. In any
    // other state nothing is saved.
    if (currQueryPage.getPreviousState() == 2)
    {
      commandScript = currQueryPage.getCommandScript();
      commandScript.setScript(this.command);
      int rc = commandScript.storeEditScript(1);
      if (rc != 0)
      {
        actionRs = rc;
        displayMessage(commandScript);
      }
      else
        currQueryPage.setState(2);
    }
    else
    {
      if (currQueryPage.getPreviousState() == 3)
      {
        file = currQueryPage.getFile();
        int rc = file.replace(this.command, file.getFileName());
        if (rc != 0)
          actionRc = rc;
        else
        {
          currQueryPage.setState(3);
          setFileName(file.getFileName());
        }
      }
    }
    trace.x(actionRc);
  }

  /**
   * Performs the schedule request.
   */
  public synchronized void schedule()
  {
    CommonTrace trace = new NavTrace(this, "schedule");
    NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
    // commandScript must already be set, for example by a Save As or Open of a script.
    commandScript.registerObserver(this);
    commandScript.scheduleScript((ScriptCenter)registry.getTool(4));
    trace.x();
  }

  /**
   * Forks a window thread to submit a DB2 command to DB2 for processing
   * via the superclass driveRemoteThreadedRequest method.
   * @param command  DB2 command
   * @return        return code to indicate if a command is executing or not executing (0=executing)
   */
  public synchronized int executeCommands(String command, int pageSetting)
  {
    CommonTrace trace = new NavTrace(this, "executeCommands");
    this.command = command;
    this.pageSetting = pageSetting;
    // Clears any access plan from the previous execution before the new one starts.
    this.accessPlan = null;
    // A nonzero rc means the request never started. Observers are notified here only in that case.
    // On success, unloadReplyMessage notifies them when the reply arrives.
    action = 90;
    actionRc = driveRemoteThreadedRequest(action, "CCObject.executeDBCommands()_thread");
    if (actionRc != 0)
    {
      setChanged();
      notifyObservers();
      clearChanged();
    }
    trace.x(actionRc);
    return actionRc;
  }

  /**
   * Sends a message to the server to terminate
   * DB2 command processing.
   * @return         return code to indicate if a kill message request command is executing or not executing (0=executing)
   */
  protected synchronized int terminateExecution()
  {
    CommonTrace trace = new NavTrace(this, "terminateExecution");
    action = 94;
    actionRc = driveRemoteThreadedRequest(action, "CCObject.terminateaExecution()_thread");
    if (actionRc != 0)
    {
      setChanged();
      notifyObservers();
      clearChanged();
    }
    trace.x(actionRc);
    return actionRc;
  }

  /**
   * Stores the command text; always returns 0
   * @return rc    return code
   */
  protected synchronized int updateScriptFile(String command)
  {
    CommonTrace trace = new NavTrace(this, "updateScriptFile");

    int rc = 0;

    this.command = command;
    trace.x(rc);
    return rc;
  }

  /**
   * Checks if the command string contains a query
   */
  protected boolean validQuery()
  {
    CommonTrace trace = new NavTrace(this, "validQuery");
    boolean isValid = false;
    // first get rid of spaces and change carriage return and new line to just blanks
    StringBuffer st = new StringBuffer(command.toUpperCase().trim().replace('\n', ' ').replace('\r', ' '));
    // The trailing blank makes indexOf find a space even for a one-word command. An empty command
    // gives pos 0, so the result is false.
    st.append(' ');
    int pos = st.toString().indexOf(" ");
    if (pos > 0) {
      String firstWord = st.toString().substring(0, pos);
      if (firstWord.equals("SELECT") ||
          firstWord.equals("INSERT") ||
          firstWord.equals("DELETE") ||
          firstWord.equals("UPDATE") ||
          firstWord.equals("WITH") ||
          (firstWord.length() >= 6 && firstWord.substring(0, 6).equals("VALUES")))
        isValid = true;
    }
    trace.x(isValid);
    return isValid;

  }

  /**
   * Returns the access plan if any
   */
  protected String getAccessPlan()
  {
    return accessPlan;
  }

/**
 * This method is notified when a script or file request is complete
 * @param observableObj	  the Observable (a ScCommandScript or File object)
 * @param obj           extra info (not used)
 */
  public synchronized void update(Observable observableObj, Object obj)
  {
    CommonTrace trace = new NavTrace(this, "update");
    String[] args = null;

    if (observableObj instanceof ScCommandScript) // Script
     {
      ScCommandScript scriptObj = (ScCommandScript)observableObj;
      // Each registration serves a single request, so the observer is removed as soon as the
      // result arrives.
      scriptObj.deregisterObserver(this);
      actionRc = scriptObj.getLastActionRc();

      switch (scriptObj.getLastAction())
      {
        case 1 : // Save As

          if (actionRc == 0)
          {
            if(currQueryPage instanceof CCScriptPanel)
            {
               ( (CCScriptPanel)currQueryPage).setScriptName(commandScript.getName(), 
                                                            commandScript.getDescription(),
                                                            scriptObj);
            }
            currQueryPage.setState(2);
            currQueryPage.setCommandScript(scriptObj);

            // When scheduling was requested before the save, the schedule menu action is
            // handed to the command center now that the script exists.
            if(getScheduleFlag())
            {
              commandCenter.actionPerformed(new ActionEvent(new MenuItem(MenuStringPool.get(14)), 5, null));
            }
          }
          else
          {
            displayMessage(scriptObj);
          }
          break;

        case 2 : // Open

          if (actionRc == 0)
          {
            setCommandScript(scriptObj);
            setCommandText(commandScript.getScript());
            if (commandScript.truncated())
            {
              args = new String[2];
              args[0] = new String("1,000,000");
              args[1] = commandScript.getName();
              new MessageDialog(commandCenter, "DBA2071", args, JOptionPane.OK_OPTION, null);
            }
            currQueryPage.setState(2);
            currQueryPage.setCommandScript(scriptObj);
            if(currQueryPage instanceof CCScriptPanel)
            {
               ( (CCScriptPanel)currQueryPage).setScriptName(commandScript.getName(), 
                                                            commandScript.getDescription(),
                                                            commandScript);
            }
            currQueryPage.setQueryText(command);
          }
          else
          {
            displayMessage(scriptObj);
          }
          break;

        case 3 : // Save

          if (actionRc == 0)
          {
            currQueryPage.setState(2);
            currQueryPage.setCommandScript(scriptObj);
          }
          else
          {
            displayMessage(scriptObj);
          }
          break;
           
           case 80 :
            
            if(actionRc == 0)
           {
             currQueryPage.setState(4);
             
             // The schedule flag is cleared once scheduling completes, so a later Save As does not
             // schedule again.
             if (getScheduleFlag()) 
             {
               setScheduleFlag(false);
             }
           }
           break;      

      } // End switch on action request
      // Inform any one who is interested
      setChanged();
      notifyObservers();
      clearChanged();
    }
    
    else if (observableObj instanceof File) // Script File
    {
      File fileObj = (File)observableObj;
      fileObj.deregisterObserver(this);
      int rc = fileObj.getLastActionRc();
      String localFileName = "";
      switch (fileObj.getLastAction())
      {
        case 120 : // Save
          if (rc == 0)
          {
            if (currQueryPage!=null)
            {
          	  // State 5 is set by saveAsFile while saving a result. In that case the page keeps
          	  // its current script or file identity instead of switching to file state 3.
          	  if (currQueryPage.getState() != 5)
              {
                if(currQueryPage instanceof CCScriptPanel)
                {
                  ( (CCScriptPanel)currQueryPage).setScriptName(file.getFileName(),
                                                                null,
                                                                fileObj);
            	  }
                currQueryPage.setState(3);
          	  }

              currQueryPage.setFile(fileObj); // set the file in the current stage
              setFileName(fileObj.getFileName());
              localFileName = file.getFileName();
              args = new String[1];
              args[0] = localFileName;
            }
          }
          else
          {
            displayMessage(fileObj);
          }
          break;

        case 121 : // Load
          if (rc == 0)
          {
            if (file.truncated())
            {
              args = new String[2];
              args[0] = new String("1,000,000");
              args[1] = file.getFileName();
              new MessageDialog(commandCenter, "DBA2071", args, JOptionPane.OK_OPTION, null);
            }
            setCommandText(file.getText());
            if(currQueryPage instanceof CCScriptPanel)
            {
                ( (CCScriptPanel)currQueryPage).setScriptName(file.getFileName(),
                                                              null,
                                                              fileObj);
            }
            currQueryPage.setQueryText(command);
            currQueryPage.setState(3);
            currQueryPage.setFile(fileObj);
            setFileName(fileObj.getFileName());
            localFileName = file.getFileName();
            args = new String[1];
            args[0] = localFileName;
            NavMessages.getMsg("DBA2153", args);
          }
          else
          {
            displayMessage(fileObj);
          }
          break;
      } // End switch on action req
      // Inform the observer the file request is complete
      setChanged();
      notifyObservers();
      clearChanged();
    }
    trace.x();
  }


  /**
   * Displays the error message returned from ScCommandScript.
   * @param scCommandScript
   */
  private void displayMessage(ScCommandScript scCommandScript)
  {
    CommonTrace trace = new NavTrace(this, "displaySMessage");

    // Return code 12 shows the returned message list, and 16 shows the exception text. Any other
    // code builds a message key from the reason code, for example 2071 gives "DBA2071". Reason
    // code 2077 shows nothing.
    if (scCommandScript.getLastActionRc() == 12)
      new MessageDialog(commandCenter, scCommandScript.getMessages(), JOptionPane.OK_OPTION, null);
    else if (scCommandScript.getLastActionRc() == 16)
    {
      new MessageDialog(commandCenter,
                        new String[]
                        {
                        scCommandScript.getLastException().getMessage()
                        },
                        JOptionPane.OK_OPTION, null);
    }
    else if (scCommandScript.getLastActionRs() != 2077)
    {
      String messageKey = new StringBuffer("DBA").append(Integer.toString(scCommandScript.getLastActionRs())).toString();
      new MessageDialog(commandCenter, messageKey, new String[]
                    {
                      Integer.toString(scCommandScript.getId())
                    },
                    JOptionPane.OK_OPTION, null, commandCenter, false);
    }
    trace.x();
  }

  /**
   * Displays the error message returned from File.
   * @param file
   */
  private void displayMessage(File file)
  {
    CommonTrace trace = new NavTrace(this, "displayFMessage");

    // Return code 8 deliberately shows no message. Other codes follow the same scheme as the
    // script overload, but without the script id argument.
    if (file.getLastActionRc() == 12)
    {
      new MessageDialog(commandCenter, file.getMessages(), JOptionPane.OK_OPTION, null);
    }
    else if (file.getLastActionRc() == 8)
    {
      // no message for return code 8
    }
    else if (file.getLastActionRc() == 16)
    {
      new MessageDialog(commandCenter, new String[]
                        {
                        file.getLastException().getMessage()
                        },
                        JOptionPane.OK_OPTION, null);
    }
    else
    {
      String messageKey = new StringBuffer("DBA").append(Integer.toString(file.getLastActionRs())).toString();
      new MessageDialog(commandCenter, messageKey, null, JOptionPane.OK_OPTION, null, commandCenter, false);
    }
    trace.x();
  }

  public DB2Message buildRequestMessage(int action, DB2Message request, ThreadContext description)
  {
    CommonTrace trace = new NavTrace(this, "buildRequestMessage");
    switch (action)
    {
      case 90 : // execute commands
         Host host = Host.getSingleInstance();
         // Credentials and authority flags are sent only for a remote server (remoteCss 1). The
         // server reads parameters by position, so this order must not change.
         int remoteCss = (CCEnvironment.isCCServerLocal()) ? 0 : 1;
         request.addParam(remoteCss);

         if (remoteCss == 1)
         {
               String un = host.getSigninUserid();
               String pw = host.getSigninPassword();
               request.addParam(un);
               request.addParam(pw);

               // authority required by the commands
               int auth = CLPCommandAuthorityExaminer.getScriptAuthority(command);

               // At most one of the three flags is 1, because each compares the same authority
               // value against a different level.
               int sysAdm = (auth == 4) ? 1 : 0;
               int instAdm = (auth == 3) ? 1 : 0;
               int dbAdm = (auth == 2) ? 1 : 0;

               request.addParam(sysAdm);
               request.addParam(instAdm);
               request.addParam(dbAdm);
         }
         request.addParam(pageSetting);
         request.addParam(command);

         String rsp = CCOption.getCLPoption(0);
         String filename = CCOption.getCLPoption(1);
         String cmtAttr = CCOption.getCLPoption(3);
         String maxS = CCOption.getCLPoption(4);
         String verbose = CCOption.getCLPoption(5);
         String alarmDuringFetch = CCOption.getCLPoption(6);
         String concurrent = CCOption.getCLPoption(7);
         String isDelDis = CCOption.getCLPoption(8);
         String isDelDisColName = CCOption.getCLPoption(9);
         String isDelDisByte = CCOption.getCLPoption(10);
         String delDisChar = CCOption.getCLPoption(11);
         CCOption.getCLPoption(14);

         // tool setting option
         String includeSQLStmt = ToolsSettingsObject.getToolSetting(2);
         String inputSQLStmtDel = ToolsSettingsObject.getToolSetting(3);

         // optCount must equal the number of option strings added below, because the server uses
         // it to know how many follow. "-l" and "-z" each carry a value, so they count 2. Example:
         // with only the two always-sent options it is 2. With rsp and isDelDisByte also on it is
         // 2 + 1 + 1 + 2 = 6.
         int optCount = 0;
         if (rsp.equals(ON))
           optCount += 2;
         if (pageSetting == SCRIPT && includeSQLStmt.equals(ON))
           optCount += 1;

         optCount += 1; // -c or +c is always sent
         if (maxS.equals(ON))
           optCount += 1;
         if (verbose.equals(ON))
           optCount += 1;
         if (alarmDuringFetch.equals(ON))
           optCount += 1;
         optCount += 1; // -w or +w is always sent
         if (isDelDis.equals(ON))
           optCount += 1;
         if (isDelDisColName.equals(ON))
           optCount += 1;
         if (isDelDisByte.equals(ON))
           optCount += 2;
         request.addParam(optCount);

         // Keep these additions in step with the counting above. Any option added here needs a
         // matching increment there.
         if (rsp.equals(ON))
         {
           request.addParam("-l");
           request.addParam(filename);
         }
         if (pageSetting == SCRIPT && includeSQLStmt.equals(ON))
           request.addParam(new StringBuffer("-td").append(inputSQLStmtDel).toString());

         if (cmtAttr.equals(ON))
           request.addParam("-c");
         else
           request.addParam("+c");
         if (maxS.equals(ON))
           request.addParam("-s");
         if (verbose.equals(ON))
           request.addParam("-v");

         if (alarmDuringFetch.equals(ON))
           request.addParam("-a");

         if (concurrent.equals(ON))
           request.addParam("-w");
         else
           request.addParam("+w");
         if (isDelDis.equals(ON))
           request.addParam("-ec");

         if (isDelDisColName.equals(ON))
           request.addParam("-es");
         if (isDelDisByte.equals(ON))
         {
           request.addParam("-z");
           request.addParam(delDisChar);
         }
         break;
    }
    trace.x(action);
    return request;
  }

  public void unloadReplyMessage(int action, DB2Message reply, ThreadContext description)
  {
    CommonTrace trace = new NavTrace(this, "unloadReplyMessage");
    switch (action)
    {
      case 90 : // execute commands
        // The reply fields are read in a fixed order: result bytes, then connected alias, then
        // node name. Blank alias and node name mean no database connection.
        results = reply.nextAofB();
        connectedAlias = reply.nextUnicodeStr().trim();
        connectedNodeName = reply.nextUnicodeStr().trim();
        setChanged();
        notifyObservers();
        clearChanged();
        break;

      // Terminate and unlock both end by releasing the service connection.
      case 94 : // terminate execution - falls through to free the service connection

      case 96 : // unlock server - release this connection
        freeServiceConnection();
        break;

      case 95 : // lock server

        // A reply value of 0 means the exclusive lock was granted. Otherwise the connection is
        // freed at once so it is not held without a lock.
        fExclusiveServerLock = reply.nextInt() == 0;
        if (!fExclusiveServerLock)
          freeServiceConnection();
        setChanged();
        notifyObservers();
        clearChanged();
        break;

      default :

        break;
    }
    trace.x(action);
  }

  public boolean retryHandler(int action, SQLException e, DB2Message request, ThreadContext description)
  {
    CommonTrace trace = new NavTrace(this, "retryHandler");
    // The connection is freed only when the superclass gives up on retrying. A retried unlock or
    // terminate still needs the connection.
    boolean retryIndicator = super.retryHandler(action, e, request, description);
    if (!retryIndicator)
    {
      if ( (action == 96) || (action == 94))
      {
        freeServiceConnection(); // be sure to release service connection and any reference to a locking service connection.
      }
    }
    trace.x(retryIndicator);
    return retryIndicator;
  }

  /**
   * Checks whether the last executed commands left a database connection.
   * @return true if a connected database alias is known, false otherwise.
   */
  public boolean hasDatabaseConnection()
  {
    CommonTrace trace = new NavTrace(this, "hasDatabaseConnection");
    boolean connected = connectedAlias.length() > 0;
    trace.x(connected);
    return connected;
  }

  /**
   * Looks up the database matching the last connected alias and node name
   * in the system tree.
   */
  public Database getConnectedDatabase()
  {
    CommonTrace trace = new NavTrace(this, "getConnectedDatabase");

    Database connectDB = null;
    Instance currInst = null;
    boolean foundDB = false;

    // Both the alias and the node name must be known. Otherwise the result is null and the
    // connected system and instance are left unchanged.
    if (connectedAlias.length() > 0 && connectedNodeName.length() > 0)
    {
      // check if node is cataloged on any instance
      GenericObjectVector sysVector = serviceHost.getChildren((NavFilterCriteria) null, (Retryable) null).getVector();
      if (sysVector != null)
      {
        int i = 0;
        while (i < sysVector.size())
        {
          currInst = ( (DB2System)sysVector.elementAt(i)).getInstanceWithNodeName(connectedNodeName);
          if (currInst != null)
          {
            // System and instance are updated on every node-name match, even when that instance
            // lacks the alias. The search stops at the first instance that has the alias.
            currSystem = (DB2System) sysVector.elementAt(i);
            currInstance = currInst;
            if ( (connectDB = currInst.getDatabaseWithAlias(connectedAlias)) != null)
            {
              foundDB = true;
              break;
            }
          }
          i++;
        }
      }
    }
    trace.x(foundDB);
    return connectDB;
  }

  public DB2System getConnectedSystem()
  {
    return currSystem;
  }

  public Instance getConnectedInstance()
  {
    return currInstance;
  }

  /**
   * Forks a window thread to lock the service connection via the superclass
   * driveRemoteThreadedRequest method.
   * @return         return code to indicate if a lock command is executing or not executing (0=executing)
   */
  protected synchronized int getServerLock()
  {
    CommonTrace trace = new NavTrace(this, "getServerLock");
    actionRc = 0;

    // -- if the server is not already locked, issue this lock
    if (!fExclusiveServerLock)
    {
      action = 95;
      actionRc = driveRemoteThreadedRequest(action, "CCObject.lockServer()_thread");
      if (actionRc != 0)
      {
        setChanged();
        notifyObservers();
        clearChanged();
      }
    }

    trace.x(actionRc);
    return actionRc;
  }

  /**
   * Forks a window thread to unlock the service connection via the superclass
   * driveRemoteThreadedRequest method. If the request cannot be issued, the
   * service connection is freed.
   * @return         return code to indicate if a command is executing or not executing (0=executing)
   */
  protected synchronized int releaseServerLock()
  {
    CommonTrace trace = new NavTrace(this, "releaseServerLock");
    actionRc = 0;

    // if the server is locked, issue a unlock; otherwise it is already unlocked
    if (fExclusiveServerLock)
    {
      // The flag is cleared before the request is issued, so a failed unlock still leaves this
      // object treating the server as unlocked.
      fExclusiveServerLock = false; // insurance policy if the unlock fails, be sure to release the lock
      action = 96;
      actionRc = driveRemoteThreadedRequest(action, "CCObject.unlockServer()_thread");
      // A nonzero rc means the request never started, so no reply will free the connection. It is
      // freed here, and observers are told now.
      if (actionRc != 0)
      {
        freeServiceConnection();
        setChanged();
        notifyObservers();
        clearChanged();
      }
    }

    trace.x(actionRc);
    return actionRc;
  }

  /**
   * Is this CLP Server connection exclusively locked?
   * @return true if it is locked, false if it is not locked
   */
  public boolean isServerExclusivelyLocked()
  {
    return fExclusiveServerLock;
  }

  /**
   * Cleans up the Command Center BackendServiceObject by releasing the
   * references held by this object.
   */
  public void shutdown()
  {
    CommonTrace trace = new NavTrace(this,"shutdown");
    // Only references are dropped here. The exclusive server lock, if held, is released in
    // finalize.
    commandCenter = null;
    host = null;
    fileSystemObject = null;
    file = null;
    commandScript = null;
    command = null;
    results = null;
    accessPlan = null;
    resultToSave = null;
    super.shutdown();
    trace.x();
  }

  /**
   * Cleans up the Command Center BackendServiceObject.  If the object is in
   * an exclusive lock state, this also makes sure to deallocate the shared
   * CLP connection and free up the server.
   */
  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize");

    // if we're still holding the exclusive server lock, release it.  Note,
    // releaseServerLock sets fExclusiveServerLock to false so this will
    // only be run once.
    if (fExclusiveServerLock)
    {
      releaseServerLock();
    }

    try
    {
      super.finalize();
    }
    catch (Throwable e){}

    trace.x();
  }

}
