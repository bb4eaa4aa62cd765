/*
 * Command script that stores itself as a new file in the install path, under the first free name
 * of the form prefix plus number plus extension. The constructor picks the extension and the path
 * separator from the admin node's OS type and builds a wildcard filter. setup() must be called
 * before save() so that the name, instance and working directory are set. save() starts a
 * multi-step store. storeNewScriptCallback() then either finishes it and sends SCRIPT_STORED, or
 * reports a "DBA" error code to the observers and goes on with step 2.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.FileSystem;

import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Command script that picks a free file name under the install path and stores itself.
 */
public class SelfSaveScript extends ScCommandScript
{
  private Database database;
  private String scriptPrefix, directoryFilter;
  private Observer callbackObserver;
  private String baseName = "", root = "";

  public static final String DB2ADVIS_PREFIX = "advs";
  public static final String GET_SNAPSHOT_PREFIX = "snap";
  /**
   * The .cmd extension is the default; an OS type of 15 switches to .bat.
   */
  private final String COMMAND_FILE_EXTENSION = ".cmd";
  private final String BATCH_FILE_EXTENSION = ".bat";
  private final String DIRECTORY_SLASH = "/";
  private final String DIRECTORY_BACK_SLASH = "\\";
  /**
   * Caps the search at numbers 0 to 999.
   */
  private final int MAX_ATTEMPTS = 1000;
  public static final String SCRIPT_STORED = "SCRIPT_STORED";
  private String fileExtension = COMMAND_FILE_EXTENSION;
  private String directorySlash = DIRECTORY_SLASH;

  public SelfSaveScript(Database db, String prefix)
  {
    super(db.getSystem());

    CommonTrace traceIt = new NavTrace(this,"SelfSaveScript");

    database = db;
    scriptPrefix = prefix;

    // file extension depends on the OS type of the admin node
    if (database.getSystem().getAdminNodeEntry().getOSType()==15)
    {
      fileExtension = BATCH_FILE_EXTENSION;
    }
    else
    {
      fileExtension = COMMAND_FILE_EXTENSION;
    }

    // directory separator depends on the OS type of the admin node
    if (database.getSystem().getAdminNodeEntry().isOSType(1))
    {
      directorySlash = DIRECTORY_SLASH;
    }
    else
    {
      directorySlash = DIRECTORY_BACK_SLASH;
    }


    // Wildcard listing filter, for example "advs*.cmd" for the DB2ADVIS_PREFIX.
    directoryFilter = new StringBuffer(String.valueOf(scriptPrefix)).append("*").append(fileExtension).toString();

    traceIt.x();
  }



  public DB2System getSystem()
  {
    return database.getSystem();
  }

  //set up name
  private void setBaseName(String s)
  {
    baseName = s;
    setName(new StringBuffer(String.valueOf(baseName)).append(fileExtension).toString());
  }

  public void setup()
  {
    CommonTrace traceIt = new NavTrace(this,"setup");

    // Full base name is root, separator and unique name, for example "<install>/snap2";
    // setBaseName() then adds the extension. If no free name is found, the base ends with the
    // separator alone.
    setBaseName(new StringBuffer(String.valueOf(getRoot())).append(directorySlash).append(getUniqueName()).toString());
    setInstance(database.getInstance().getName());

    setWorkingDirectory(getRoot());

    traceIt.x();
  }

  private String getRoot()
  {
    return getInstallPath();
  }

  /**
   * Lists matching files once, then tries prefix0, prefix1 and so on. It returns the first whose
   * name plus extension matches no listed file, ignoring case. With advs0.cmd and advs1.cmd
   * present, it returns "advs2"; if all 1000 are taken, it returns "".
   */
  private String getUniqueName()
  {
    CommonTrace traceIt = new NavTrace(this,"getUniqueName");
    FileSystem fileSystem = new FileSystem(getSystem(), 1, false, getRoot());

    Vector fileNames = new Vector();
    boolean unique = false;
    String prefix = "";
    fileSystem.fileList(fileNames, getRoot(), directoryFilter, false, false);

    // first prefix+number whose file does not exist yet
    for (int i = 0; i < MAX_ATTEMPTS; i++)
    {
      prefix = new StringBuffer(String.valueOf(scriptPrefix)).append(Integer.toString(i)).toString();
      for (int j = 0; j < fileNames.size(); j++)
      {
        if (((String)fileNames.elementAt(j)).equalsIgnoreCase(new StringBuffer(String.valueOf(prefix)).append(fileExtension).toString()))
          unique=true;
      }
      if (!unique)
      {
        traceIt.x();
        return prefix;
      }
      unique = false;
    }

    traceIt.x();
    return "";
  }

  public void save(Observer co)
  {
    CommonTrace traceIt = new NavTrace(this,"save");

    // The observer is registered before the store starts, so it receives the error codes or
    // SCRIPT_STORED sent from the callback.
    callbackObserver = co;
    addObserver(callbackObserver);
    storeNewScript(1);

    traceIt.x();
  }

  //a nonzero actionRS is reported to the observers and the store goes on with step 2;
  //otherwise the store finishes with step 3 and SCRIPT_STORED is sent.
  public void storeNewScriptCallback(int actionRS)
  {
    CommonTrace traceIt = new NavTrace(this,
      new StringBuffer("storeNewScriptCallback - actionRs =").append(new Integer(actionRS).toString()).toString());

    // For example, actionRS 2065 sends "DBA2065" to the observers, then detaches the observer and
    // calls storeNewScript(2). Zero clears the must-save flag, stores with step 3 and sends
    // SCRIPT_STORED before detaching.
    if (actionRS==0 || !handleActionRs(actionRS))
    {
      setSchedulerMustSave(false);
      storeNewScript(3);

      setChanged();
      notifyObservers(SCRIPT_STORED);
      clearChanged();
      deleteObserver(callbackObserver);
      callbackObserver = null;

    }

    else
    {
      deleteObserver(callbackObserver);
      callbackObserver = null;
      storeNewScript(2);
    }



    traceIt.x();
  }


  /**
   * Sends "DBA" followed by the decimal code to the observers and returns true for any nonzero
   * code; zero sends nothing and returns false.
   */
  private boolean handleActionRs(int actionRS)
  {
    CommonTrace traceIt = new NavTrace(this,"handleActionRs");
    boolean errorHandled = false;
    String errorCode;

    if (actionRS != 0)
    {
      errorCode = new StringBuffer("DBA").append(Integer.toString(actionRS)).toString();
      setChanged();
      notifyObservers(errorCode);
      clearChanged();
      errorHandled = true;
    }

    traceIt.x();




    return errorHandled;
  }
}
