/*
 * Models one backend command script and drives the backend requests that create, import, list,
 * fetch, edit, copy, delete and initialise scripts. Each public operation sets the inherited
 * action code, clears messages and calls driveRemoteRequest. buildRequestMessage then writes the
 * fields for that code into the request, and unloadReplyMessage reads the reply back into this
 * object while setting actionRc and actionRs. The dialogs opened from here (new, show, edit, copy)
 * report the user's choice back through the store methods, and observers are notified after each
 * outcome. The same object also serves as a list row whose headings, strings, sort keys and
 * columns depend on scriptMode.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectAction;
import common.ScheduleDate;
import common.ThreadContext;

import calbefen.DB2System;
import calbefen.GenericContainableBackendObject;

import java.sql.SQLException;
import java.util.Observer;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * ScCommandScript
 * Used to model/encapsulate backend command scripts, and 
 * provide service interface to backend 
 */

public class ScCommandScript extends GenericContainableBackendObject
{
  // command script types
  public static final int COMMAND_SCRIPT_TYPE_MISSING = 0;  
  /**
   * Type codes as exchanged with the backend: fillScriptsObjectVector reads them from list replies
   * and buildRequestMessage sends them back in create, import, copy and delete requests.
   */
  public static final int COMMAND_SCRIPT_TYPE_CMD = 1;
  public static final int COMMAND_SCRIPT_TYPE_DB2 = 2;  
  public static final int COMMAND_SCRIPT_TYPE_BACKUP = 3;  
  public static final int COMMAND_SCRIPT_TYPE_REORG = 4;  
  public static final int COMMAND_SCRIPT_TYPE_SYSGEN = 5;  
  public static final int COMMAND_SCRIPT_TYPE_DB2_FILE = 6;  
  public static final int COMMAND_SCRIPT_TYPE_DB2_SEMI = 7;  
  public static final int COMMAND_SCRIPT_TYPE_DB2LOOK = 8;  

  /**
   * Values passed to storeNewScript(int) by the dialogs; only PROCEED and CANCELLED have a branch
   * there, so DONE neither sends a request nor sets the cancel code.
   */
  public static final int INTERACTION_PROCEED = 1;
  public static final int INTERACTION_CANCELLED = 2;
  public static final int INTERACTION_DONE = 3;

  // scripts vector maintained by scripts container
  private GenericObjectVector scripts = new GenericObjectVector("ScCommandScript", 10);

  // copy target built by storeScriptCopy()
  private ScCommandScript copyScriptObject;
  // dialogs and panels presenting this script to the user
  private ScNewScript newScript;
  /**
   * Panel alternative to the newScript dialog; unloadReplyMessage and retryHandler call back
   * newScript first, then this panel, then this object itself.
   */
  private ScScriptPanel newScriptPanel;
  private ScNewScript showScript;
  private ScNewScript copyScript;
  private ScNewScript editScript;
  /**
   * Schedule created by scheduleScript; it is kept so that shutdown can release it.
   */
  private Schedule newSchedule;
  
  // schedule to schedule, run script now
  private Schedule runScriptNowSchedule;
  
  // Interaction info
  private boolean schedulerMustSave = false;
  /**
   * When set, a new script is sent with ';' as its delimiter instead of the tool's configured
   * end-of-line character.
   */
  private boolean generateDDL = false;

  // command script properties
  private int id;
  private String fileName;
  private String instance;
  private String description;
  /**
   * Starts at -1, which matches no type code, so getTypeForDisplay shows "?" until a type is set.
   */
  private int type = -1;
  private String lastModificationDateTime;
  private String workingDirectory;
  /**
   * -1 means not yet fetched; getAuthType loads the value lazily from the DAS instance.
   */
  private int authType = -1;

  // buffer attributes
  private String eolCharacter;
  private boolean truncationWarning = false;
  /**
   * Set only by deleteScript(Vector) and cleared by resetServiceState; while non-null, the delete
   * request lists every element instead of this script alone, and after the reply only the
   * elements whose ids the backend did not return remain.
   */
  private Vector batchDeleteScripts;
  private String lastModificationDate;
  private String lastModificationTime;
  private String script;
  /**
   * Filter applied by fillScriptsObjectVector in normal mode: null keeps all scripts, "O" keeps
   * only CMD scripts, and any other value keeps the DB2, DB2_FILE and DB2_SEMI types.
   */
  private String sacScriptType;

  // parent commonDialog reference
  private CommonDialog parentDialog;

  // headings
  private static final String idHeading = NavStringPool.get(232);
  private static final String fileNameHeading = NavStringPool.get(268);
  private static final String instanceHeading = NavStringPool.get(108);
  private static final String descriptionHeading = NavStringPool.get(129);
  private static final String typeHeading = NavStringPool.get(79);
  private static final String lastModificationDateHeading = NavStringPool.get(1340);
  private static final String workingDirectoryHeading = NavStringPool.get(284);

  // change tracking
  private boolean isScriptAttributesChanged = false;
  /**
   * Decides in the edit request whether the text is sent; setting it to true also sets
   * isScriptAttributesChanged.
   */
  private boolean isScriptTextChanged = false;
  /**
   * Flag values written into the edit request ahead of the script text.
   */
  private static final int SCRIPT_TEXT_HAS_NOT_CHANGED = 0;
  private static final int SCRIPT_TEXT_HAS_CHANGED = 1;

  // mode
  private int scriptMode;
  /**
   * scriptMode chooses between the seven-column normal layout and the three-column command center
   * layout for headings, strings, sort keys, row data and columns.
   */
  public static final int SCRIPT_MODE_NORMAL = 1;
  public static final int SCRIPT_MODE_COMMAND_CENTER = 2;
  
  /**
   * When non-null, storeNewScript sends the import request (code 8), which names this file,
   * instead of the create request (code 1), which carries the text.
   */
  private String importFileName;

  // column classes, resolved on first use
  static Class integerClass;
  static Class stringClass;
  static Class dateFormatClass;

  // container - column layouts
  private static ContainerColumn[] normalDetailColumns =
  {
    new ContainerColumn( idHeading, integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))),
    new ContainerColumn( fileNameHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( instanceHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( descriptionHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( typeHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( lastModificationDateHeading, dateFormatClass != null ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat"))),
    new ContainerColumn( workingDirectoryHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
  };
  
  /**
   * Static initialisers run in textual order, so the ternaries in the array above have already
   * cached the String class by the time this array is built; each ternary calls classForName only
   * while its cache field is still null.
   */
  private static ContainerColumn[] commandDetailColumns =
  {
    new ContainerColumn( idHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( descriptionHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    new ContainerColumn( fileNameHeading, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
  };
  
  /**
   * Both entries are 3, and the same array instance is returned to every caller of
   * getAbsoluteIconIndexes.
   */
  private static int[] iconIndexes = new int[2];
  static {
    iconIndexes[0] = 3;
    iconIndexes[1] = 3;
  }
  
  protected int[] getAbsoluteIconIndexes() { return iconIndexes; }

  /**
   * Called only from the install-path reply branch (code 7) of unloadReplyMessage.
   */
  private void setInstallPath( String path )
  {
    installPath = path;
  }

  private String installPath;
  	
  /**
   * Fields keep their defaults here, so type and authType stay -1 until they are set or fetched.
   */
  public ScCommandScript()
  {
    super();
    scriptMode = SCRIPT_MODE_NORMAL;   // start in NORMAL mode
  }
	
  /**
   * Constructor - requires dasHandle reference (useful to any DB2 system object)
   */
  public ScCommandScript( DB2System system )
  {
    super( system );
    NavTrace t = new NavTrace( this, "ScCommandScript(DB2System)");
    scriptMode = SCRIPT_MODE_NORMAL;   // start in NORMAL mode
    t.x();
  }

  /**
   * Constructor - build ScCommandScript object from a script list reply
   */
  public ScCommandScript( int id, String fileName, String instance, String description, int type, String lastModificationDate, String lastModificationTime, String workingDirectory, int auth, DB2System system )
  {
    super( system );
    NavTrace t = new NavTrace( this, "ScCommandScript(retrieve_scripts_constructor)");

    // The argument order matches the field order of each entry in a list reply, as
    // fillScriptsObjectVector reads it.
    this.id = id;
    this.fileName = fileName;
    this.instance = instance;
    this.description = description;
    this.type = type;
    this.lastModificationDate = lastModificationDate;
    this.lastModificationTime = lastModificationTime;
    this.workingDirectory = workingDirectory;
    this.authType = auth;
    
    scriptMode = SCRIPT_MODE_NORMAL;   // start in NORMAL mode

    t.x();
  }
  
  /**
   * Set the mode to a valid command center mode
   */
  public void setModeCommandCenter()
  {
    // In this class only fillScriptsObjectVector calls this, on each DB2 script it keeps for the
    // command center list, and nothing here switches a script back to normal mode.
    scriptMode = SCRIPT_MODE_COMMAND_CENTER;
  }
  
  /**
   * Returns null for a mode other than the two known ones; in each mode the headings line up index
   * by index with getDetailStrings, getDetailSortObjects and getData.
   */
  public String[] getDetailHeadings()
  {
    String[]  headings = null;
    
    if ( scriptMode == SCRIPT_MODE_NORMAL )
    {
      headings = new String[]{ idHeading,
                               fileNameHeading,
                               instanceHeading,
                               descriptionHeading,
                               typeHeading,
                               lastModificationDateHeading,
                               workingDirectoryHeading  };
    }
    else if ( scriptMode == SCRIPT_MODE_COMMAND_CENTER )
    {
      headings = new String[]{ idHeading,
                               descriptionHeading,
                               fileNameHeading  };
    }
      
    return headings;
  }

  /**
   * @return String[] 
   */
  public String[] getDetailStrings()
  {
    String[]  strings = null;
    
    if ( scriptMode == SCRIPT_MODE_NORMAL )
    {
      
      String[] _strings = new String[7];
      _strings[0] = Integer.toString(getId());
      _strings[1] = getName();
      _strings[2] = getInstance();
      _strings[3] = getDescription();
      _strings[4] = getTypeForDisplay();
      // The date and the time are formatted separately and joined with two spaces.
      _strings[5] = ScheduleDate.formatDateForDisplay(getLastModificationDate()) +
                                                      "  " +
                                                      ScheduleDate.formatTimeForDisplay(getLastModificationTime());
      _strings[6] = getWorkingDirectory();
      
      strings = _strings;
        
    }
    else if ( scriptMode == SCRIPT_MODE_COMMAND_CENTER )
    {
      String[] _strings = new String[3];
      _strings[0] = Integer.toString(getId());
      _strings[1] = getDescription();
      _strings[2] = getName();
        
      strings = _strings;
    } 
    
    return strings;
  }
  
  /**
   * @return Object[] 
   */
  public Object[] getDetailSortObjects()
  {
    Object[]  sortObjects = null;
    
    if ( scriptMode == SCRIPT_MODE_NORMAL )
    {
      Object[] _sortObjects = new Object[7];      
      _sortObjects[0] = new Integer(getId());
      _sortObjects[1] = getName();
      _sortObjects[2] = getInstance();
      _sortObjects[3] = getDescription();
      _sortObjects[4] = getTypeForDisplay();
      // The sort key is the raw date string followed by the raw time string, so rows compare by
      // date first and by time only when the dates are equal, rather than by the formatted text
      // shown in the column.
      _sortObjects[5] = getLastModificationDate()+getLastModificationTime();
      _sortObjects[6] = getWorkingDirectory();
      
      sortObjects = _sortObjects;
    }
    else if ( scriptMode == SCRIPT_MODE_COMMAND_CENTER )
    {
      Object[] _sortObjects = new Object[3];      
      
      _sortObjects[0] = new Integer(getId());
      _sortObjects[1] = getDescription();
      _sortObjects[2] = getName();
      
      sortObjects = _sortObjects;
    }    
    return sortObjects;
  }
  
  /**
   * True while a batch delete list is set
   */
  public boolean batchService()
  {
    boolean _tempBS = false;
    
    if (batchDeleteScripts != null)
      _tempBS = true;
    
    return _tempBS;
  }

  /**
   * Clears the batch delete list and resets the service state
   */
  public void resetServiceState()
  {
    batchDeleteScripts = null;
    super.resetServiceState();
  }

  /**
   * @return the batch delete list while a batch delete is in progress, otherwise null
   */
  public Vector getBatchObjects()
  {
    Vector _returnVector = null;
    
    // Needs both a batch list and the delete action code 5, so the list is hidden as soon as
    // action changes, even before resetServiceState clears it.
    if ( batchService() && action == 5)
      _returnVector = batchDeleteScripts;

    return _returnVector;
  }

  public boolean truncated()
  {
    return truncationWarning;
  }

  public String getName()
  {
    String _name = "";
    if(fileName!=null)
      _name = fileName;
    return _name;
  }

  public int getId()
  {
    return id;
  }

  public String getInstance()
  {
  	String _instance = "";
  	if (instance != null)
      _instance = instance;
    return _instance;
  }
  
  /**
   * Keeps the text before the first space, so "INST1 remote" becomes "INST1". A name without a
   * space is returned whole, and a null instance gives "".
   */
  public String getInstanceForBackend()
  {
    String _bInstance = getInstance();
    
    if ( _bInstance.indexOf(' ') >= 0 )
    {
      _bInstance =_bInstance.substring(0, _bInstance.indexOf(' '));
    }
      
    return _bInstance;
  }

  public String getDescription()
  {
    String _descrip = "";

    if(description!=null)
      _descrip = description;

    return _descrip;
  }

  public String getScript()
  {
    String _script = "";

    if (script!=null)
      _script = script;

    return _script;
  }

  /**
   * get method
   */
  public GenericObjectVector getScripts()
  {
    return scripts;
  }
  
  /**
   * get method
   */
  public int getType()
  {
    return type;
  }


  /**
   * get method
   */
  public int getAuthType()
  {
    // On the first call the value is asked of the DAS instance of the service system and cached,
    // so later calls return that same value.
    if (authType == -1)  // never been here
    {
       authType = getServiceSystem().getDASInstance().getAuthentication();
    }
    	
    return authType;
  }
  
  /**
   * get method
   */
  public String getLastModificationDate()
  {
    String _lastModificationDate = "";

    if (lastModificationDate!=null)
      _lastModificationDate = lastModificationDate;

    return _lastModificationDate;
  }

  public String getLastModificationTime()
  {
    String _lastModificationTime = "";

    if (lastModificationTime!=null)
      _lastModificationTime = lastModificationTime;

    return _lastModificationTime;
  }

  /**
   * get method
   */
  public String getWorkingDirectory()
  {
    String _theDirectory = "";
    if(workingDirectory!=null)
    _theDirectory = workingDirectory;

    return _theDirectory;
  }
	
  /**
   * Utility method:
   * @return String, EOL characters for the tool.
   */
  private String getEolCharacter()
  {
    // Tool setting 2 equal to "1" selects tool setting 3 as the terminator, and any other value
    // gives a single space. setType makes the same setting-2 test when it turns DB2 scripts into
    // DB2_SEMI.
    String _eol = " ";
    
    if ( (ToolsSettingsObject.getToolSetting(2)).compareTo("1")==0)
      _eol = ToolsSettingsObject.getToolSetting(3);
    
    return _eol;
  }

  /**
   * Utility method, used for validation purposes 
   * @return boolean
   */
  public boolean getSchedulerMustSave()
  {
    return schedulerMustSave;
  }
  
  /**
   * get method of 'importFileName'
   */
  public String getImportFileName()
  {
    return importFileName;
  }

  /**
   * set method
   */
  public void setName(String theName)
  {
    // Null becomes "", so getName never returns null; unlike setInstance, this assignment does not
    // mark the script as changed.
    String _name = "";
    
    if(theName!=null) 
			_name = theName;
    
    fileName = _name;
    
  }

  public void setLastModificationDate(String theDate)
  {
    // Maps null to "", whereas the reply branches of updateScriptStats assign the raw strings
    // directly.
    if(theDate!=null)
      lastModificationDate = theDate;
    else
      lastModificationDate = "";
  }

  public void setLastModificationTime(String theTime)
  {
    if(theTime!=null)
      lastModificationTime = theTime;
    else
      lastModificationTime = "";
  }


  /**
   * set method
   */
  public void setInstance(String newInstance)
  {
  	// A differing value sets the attribute flag, which is what lets storeEditScript send the
  	// update.
  	instance = testAndSetAttributeString(instance, newInstance);
  }

  public void setWorkingDirectory(String newDirectory)
  {
  	workingDirectory = testAndSetAttributeString(workingDirectory, newDirectory);
  }

  /**
  * set method
  */
  public void setDescription(String newDescription)
  {
    // Plain assignment: editing the description does not set the change flags that gate the edit
    // request.
    description = newDescription;
  }

  /**
  * set method
  */
  public void setId(int newId)
  {
    id = newId;
  }

  /**
  * set method
  */
  public void setType(int newType)
  {
    // Example: with setting 2 equal to "1", setType(2) stores 7 (DB2_SEMI); with any other value
    // it stores 2. Every other type code is stored unchanged.
    if ( newType == COMMAND_SCRIPT_TYPE_DB2 )
    {
      // A custom statement terminator is configured in the tool settings
      if ( (ToolsSettingsObject.getToolSetting(2)).compareTo("1")==0)
        type = COMMAND_SCRIPT_TYPE_DB2_SEMI; 
      
      else 
        type = newType; 
    } 
    else  // just set it
    {
      type = newType;
    }
  }

  /**
  * set method
  */
  public void setImportFileName( String fileName )
  {
    importFileName = fileName;
  }

  /**
   *
   */
  public String getTypeForDisplay()
  {
    // Paired types share a label: DB2 and DB2_SEMI get one, CMD and DB2LOOK another. MISSING,
    // SYSGEN, DB2_FILE and unknown codes show "?".
    String _type = "?";

    if ( type == COMMAND_SCRIPT_TYPE_DB2 || type == COMMAND_SCRIPT_TYPE_DB2_SEMI )
    {
      _type = NavStringPool.get(1338);
    }
    else if ( type == COMMAND_SCRIPT_TYPE_CMD || type == COMMAND_SCRIPT_TYPE_DB2LOOK)
    {
      _type = NavStringPool.get(1341);
    }
    else if ( type == COMMAND_SCRIPT_TYPE_BACKUP )
    {
      _type = NavStringPool.get(1339);
    }
    else if ( type == COMMAND_SCRIPT_TYPE_REORG )
    {
      _type = NavStringPool.get(1342);
    }

    return _type;
  }

  /**
  * set method
  */
  public void setScript(String newScript)
  {
  	// Compares against getScript(), which maps a null field to "". A null argument counts as no
  	// change but still replaces the field, after which getScript returns "".
  	if ((newScript == null) || (newScript.compareTo(getScript()) == 0))
  	  setScriptTextChanged(false);
    else
    {
      setScriptTextChanged(true);
      // Only marks the Observable as changed; observers hear of it at the next notifyObservers
      // call made elsewhere.
      setChanged();
    }
      
  	script = newScript;
  }
  
  /**
   * Returns newValue in every case. Only a non-null existing value that differs flags an attribute
   * change, so the first assignment onto a null field, such as after the default constructor, is
   * not counted. Example: "a" to "b" sets the flag, "a" to "a" does not.
   */
  private String testAndSetAttributeString(String existing, String newValue)
  {
    if ((existing != null) && (existing.compareTo(newValue) != 0))
    {
      setScriptAttributesChanged(true);
      setChanged();
    }

    return newValue;
  }
  
  public void setScriptAttributesChanged(boolean value)
  {
    isScriptAttributesChanged = value;
  }
  
  /**
   * Clearing the text flag leaves the attribute flag as it was.
   */
  public void setScriptTextChanged(boolean value)
  {
    isScriptTextChanged = value;
    
    // a text change is also an attribute change
    if (isScriptTextChanged)
      setScriptAttributesChanged(true);
  }
	
  /**
   * Utility method, used for validation purposes 
   * @param _boolean
   */
  public void setSchedulerMustSave(boolean _boolean)
  {
    schedulerMustSave = _boolean;
  }
  
  /**
   * set method of 'generateDDL'
   */
  public void setGenerateDDL(boolean generate)
  {
    generateDDL = generate;
  }
  
  public void setTruncationWarning(boolean value)
  {
    truncationWarning = value;
  }

  public boolean getGenerateDDL()
  {
    return generateDDL;
  }

  /**
   * From GUI: new
   */
  public int newScript()
  {
    // Only opens the dialog in mode 1 and returns 0; the outcome arrives later when the dialog
    // calls storeNewScript(int). action is reset to -1 while the dialog is open.
    NavTrace t = new NavTrace( this, "newScript()");

    action = -1;
    newScript = new ScNewScript( this, 1 );
    newScript.requestFocus();

    int _tempRC = 0; // the dialog reports back through storeNewScript()

    t.x(_tempRC);
    return _tempRC;
  }

  /**
   * get method of the new script dialog
   */
  public ScNewScript getNewScript()
  {
    return newScript;
  }

  /**
   * set parent CommonDialog reference
   */
  public void setParentDialog(CommonDialog parent)
  {
    parentDialog = parent;
  }

  /**
   * From GUI: prefill new with defaults
   */
  public int prefillScript()
  {
    return prefillScript(true);
  }

  public int prefillScript(boolean withDefaults)
  {
    NavTrace t = new NavTrace( this, "prefillScript()");

    action = -1;
    // Opens the dialog in mode 6, parented on parentDialog when setParentDialog has supplied one
    // and standalone otherwise.
    if ( parentDialog == null )
      newScript = new ScNewScript( this, 6, withDefaults );
    else
      newScript = new ScNewScript( parentDialog, this, 6, withDefaults );

    newScript.requestFocus();
    
    int _tempRC = 0; // the dialog reports back through storeNewScript()

    t.x(_tempRC);
    return _tempRC;
  }
  
  public String getInstallPath()
  {
    // Cached after the first successful request. Otherwise code 7 is sent with the instance, the
    // reply branch fills installPath, and "." is returned when the request fails or leaves the
    // path null.
    if (installPath != null)
      return installPath;
    else
    {
      messages.removeAllElements();
      action = 7;
      int _drc = driveRemoteRequest(action, false);
      
      if ((_drc == 0) && (installPath != null))
        return installPath;
      else
        return ".";
    }
  }

  /**
   * From GUI: store new
   */
  public int storeNewScript(int userDecision)
  {
    NavTrace t = new NavTrace( this, "storeNewScript()");

    // An import file name selects code 8, which sends the file name instead of the script text;
    // otherwise code 1 sends the text itself.
    if (importFileName != null)
      action = 8;
    else
      action = 1;

    switch(userDecision)
    {
      case INTERACTION_PROCEED:
      {
        messages.removeAllElements();
        int _drc = driveRemoteRequest(action, false);
        // A non-zero drive result overrides actionRc; on zero, actionRc keeps the value
        // unloadReplyMessage set for this reply.
        if (_drc != 0)
          actionRc = _drc;
        break;
      }
      
      case INTERACTION_CANCELLED:
      {
        actionRc = 4;
        break;
      }
    }
    
    // on success release the dialog and panel and notify observers
    if ( actionRc == 0 && userDecision == INTERACTION_PROCEED )
    {
      if(newScript != null)	
        newScript.shutdown();
      if (newScriptPanel != null)
        newScriptPanel.shutdown();
      newScript = null;  
      newScriptPanel = null;  
      // On failure this method leaves the dialog and panel open and does not notify observers.
      setChanged();
      notifyObservers();
      clearChanged();
    }
    t.x(actionRc);
    return actionRc;
  }
  
  public int storeNewScript(int userDecision, ScScriptPanel aPanel)
  {
  	NavTrace t = new NavTrace( this, "storeNewScript()");
  	
  	// Storing the panel first lets the reply branch call it back when no newScript dialog is open.
  	newScriptPanel = aPanel;
  	int rc = storeNewScript(userDecision);
    
    t.x(rc);
    return rc;
  }

  /**
   * Store a new script from the given values
   */
  public int storeNewScript(String theName, String theInstance, String theDescription, String theDirectory, int theType, String theScript)
  {
    NavTrace t = new NavTrace( this, "storeNewScript()");

    setName(theName);
    setInstance(theInstance);
    setDescription(theDescription);
    setWorkingDirectory(theDirectory);
    setType(theType);
    setScript(theScript);
    // Clearing both UI references routes the reply callback to this object's own
    // storeNewScriptCallback, which only notifies observers.
    newScriptPanel = null;
    newScript = null;
    int _rc = storeNewScript(INTERACTION_PROCEED);

    t.x(_rc);
    return _rc;
  }

  public void save(CommonDialog saveProgress, Schedule aSchedule)
  {
  }
  
  /**
   * From GUI: batch delete
   */
  public int deleteScript(Vector objects)
  {
    // The list stays set after the request, until resetServiceState clears it.
    batchDeleteScripts = objects;
    return deleteScript();
  }    

  /**
   * From GUI: delete
   */
  public int deleteScript()
  {
    // Sends code 5. Without a batch list it writes the count 1, then this script's id and type;
    // with a list it writes the list size, then each element's id and type. Observers are told
    // whatever the result.
    NavTrace t = new NavTrace( this, "deleteScrips()");

    messages.removeAllElements();
    action = 5;
    int _drc = driveRemoteRequest(action, false);
    if (_drc != 0)
      actionRc = _drc;

    setChanged();
    notifyObservers();
    clearChanged();
    
    t.x(actionRc);
    return actionRc;
  }

  public int initScript()
  {
    NavTrace t = new NavTrace( this, "initScript()");

    messages.removeAllElements();
    // Code 108 sends only the id, and a successful reply refills the name, instance, working
    // directory, date and time. Because setInstance and setWorkingDirectory compare with the old
    // values, a reloaded value that differs sets the attribute flag.
    action = 108;
    int _drc = driveRemoteRequest(action, false);
    if (_drc != 0)
      actionRc = _drc;

    setChanged();
    notifyObservers();
    clearChanged();
    
    t.x(actionRc);
    return actionRc;
  }

  /**
   * Retrieve the script text from the backend
   */
  public int retrieveScriptText()
  {
    NavTrace t = new NavTrace( this, "retrieveScriptText()");

    messages.removeAllElements();
    // Code 2 sends the id; the reply sets the script text and the truncation flag by direct
    // assignment, so the change flags are left as they were.
    action = 2;
    int _drc = driveRemoteRequest(action, false);
    if (_drc != 0)
      actionRc = _drc;

    setChanged();
    notifyObservers();
    clearChanged();
    
    t.x(actionRc);
    return actionRc;
  }

  /**
   * From GUI: show script
   */
  public int showScript(Schedule aSchedule)
  {
    NavTrace t = new NavTrace( this, "showScript()");

    messages.removeAllElements();
    action = 2;
    int _drc = driveRemoteRequest(action, false);
    // Opens the viewer only when both the drive call and the reply succeeded, shutting any older
    // viewer first so only one is kept. Observers hear only about failures here.
    if (_drc == 0 && actionRc == 0)
    {
      if(showScript != null)
      {
        showScript.shutdown();
        showScript = null;
      }
      showScript = new ScNewScript( this, 4, aSchedule );
      showScript.requestFocus();
    }
    else
    {
      if (_drc != 0)
        actionRc = _drc;
        
      setChanged();
      notifyObservers();
      clearChanged();
    }

    t.x(actionRc);
    return actionRc;
  }

  /**
   *  Run script now
   */
   public int runScript()
   {
      NavTrace t = new NavTrace( this, "runScript()");
      
      // A fresh Schedule runs this script immediately. It is kept so that shutdown can release it,
      // and its return code becomes actionRc.
      runScriptNowSchedule = null;
      runScriptNowSchedule = new Schedule( getServiceSystem() );
      runScriptNowSchedule.setParentFrame(getParentFrame());
      actionRc = runScriptNowSchedule.runScriptNow( this, null );
      setChanged();
      notifyObservers();
      clearChanged();
      
      t.x(actionRc);
      return actionRc;
   }

   public int runScript( Observer sp )
   {
      // Same as the two-argument form with a new Schedule on this script's service system.
      return runScript( sp, new Schedule( getServiceSystem() ) );
   }

   public int runScript( Observer sp, Schedule schedule )
   {
      NavTrace t = new NavTrace( this, "runScript()");
      
      runScriptNowSchedule = null;
      runScriptNowSchedule = schedule;
      // The caller's observer is attached before the run starts, so it sees the notifications the
      // run produces.
      runScriptNowSchedule.addObserver( sp );

      runScriptNowSchedule.setParentFrame(getParentFrame());
      actionRc = runScriptNowSchedule.runScriptNow( this, null );
      setChanged();
      notifyObservers();
      clearChanged();
      
      t.x(actionRc);
      return actionRc;
   }
   
   /**
    * schedule this script by calling schedule helper
    */
   public int scheduleScript(ScriptCenter sp)
   {
    NavTrace t = new NavTrace(this, "scheduleScript()");

    // Starts the scheduling flow through a new Schedule and returns 0 whatever that flow does.
    action = -1;
    newSchedule = null;
    newSchedule = new Schedule(getServiceSystem());
    newSchedule.setParentFrame(getParentFrame());
    newSchedule.newSchedule(sp, this);

    setChanged();
    notifyObservers();
    clearChanged();

    t.x();
    return 0;
  }

  public int scheduleScript( ScriptCenter sp, Observer observer )
  {
    return scheduleScript( sp, observer, new Schedule(getServiceSystem()) );
  }

  public int scheduleScript(ScriptCenter sp, Observer observer, Schedule schedule)
  {
    NavTrace t = new NavTrace( this, "scheduleScript()");
    
    action = -1;
    newSchedule = null;
    newSchedule = schedule;
    newSchedule.setParentFrame(getParentFrame());
    newSchedule.addObserver( observer );
    newSchedule.newSchedule(sp, this);

    setChanged();
    notifyObservers();
    clearChanged();
    
    t.x();
    return 0;        
  }

  /**
   * From GUI: copy
   */
  public int copyScript()
  {
    NavTrace t = new NavTrace( this, "copyScript()");

    action = 6;

    // Only CMD, DB2, DB2LOOK and DB2_SEMI scripts can be copied. DB2_FILE and the other types are
    // refused with actionRc 8 and reason code 2079, and observers are told. For allowed types the
    // copy dialog opens in mode 3 and action is reset to -1 until storeScriptCopy runs.
    if (getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_CMD || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2   || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2LOOK   || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI)

    {
      action = -1;
      copyScript = new ScNewScript( this, 3 );
      copyScript.requestFocus();
    }
    else
    {
      actionRc = 8;
      actionRs = 2079;
      
      setChanged();
      notifyObservers();
      clearChanged();
    }

    t.x();
    return actionRc;      
  }


  public int storeScriptCopy(int proceed, String name, String instance, String description, String WorkingDir)
  {
    NavTrace t = new NavTrace( this, "storeScriptCopy()");
    action = 6;

    // proceed 1 copies the given fields into a new object that carries this script's type, then
    // sends code 6 with this script's id; the reply puts the new id, name, date and time on that
    // object. proceed 2 cancels with actionRc 4, and any other value notifies observers with
    // copyScriptObject as the argument.
    if ( proceed == 1)
    {
      copyScriptObject = null;
      copyScriptObject = new ScCommandScript(getServiceSystem());

      copyScriptObject.setName(name);
      copyScriptObject.setInstance(instance);
      copyScriptObject.setWorkingDirectory(WorkingDir);
      copyScriptObject.setDescription(description);
      copyScriptObject.setType(getType());

      messages.removeAllElements();
      int _drc = driveRemoteRequest(action, false);
      // On failure the copy dialog is shut and the copy object dropped; on success both are left
      // in place.
      if (_drc != 0)
      {
        actionRc = _drc;
        if (copyScript != null)
          copyScript.shutdown();

        copyScript = null;
        copyScriptObject = null;
        setChanged();
        notifyObservers();
        clearChanged();
      }
    }
    else if ( proceed == 2 )
    {
      actionRc = 4;
      setChanged();
      notifyObservers();
      clearChanged();
    }
    else
    {
      // just notify for control of success dialog
      setChanged();
      notifyObservers(copyScriptObject);
      clearChanged();
    }
    t.x(actionRs);
      // Returns actionRs, the reason code read from the last reply or set by retryHandler.
      return actionRs;

  }

  /**
   * From GUI: edit
   */
  public int editScript()
  {
    NavTrace t = new NavTrace( this, "editScript()");
    action = 2;

    // Same editable-type test as copyScript, and refused types get actionRc 8 and reason code
    // 2046. For allowed types the text is fetched with code 2 before the edit dialog opens in mode
    // 2, so the dialog starts from the backend's copy of the text.
    if (getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_CMD || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2   || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2LOOK   || 
        getType() == ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI)
    {

      messages.removeAllElements();
      int _drc = driveRemoteRequest(action, false);
      if (_drc == 0 && actionRc == 0)
      {
        action = -1;
        editScript = new ScNewScript( this, 2 );
        editScript.requestFocus();
      }
      else
      {
        if (_drc != 0)
          actionRc = _drc;

        setChanged();
        notifyObservers();
        clearChanged();
      }
    }
    else
    {
      actionRc = 8;
      actionRs = 2046;
      setChanged();
      notifyObservers();
      clearChanged();
    }

    t.x();
    return actionRc;
  }

  /**
   *
   */
  public int storeEditScript(int proceed)
  {
    NavTrace t = new NavTrace( this, "storeEditScript()");
    action = 3;

    // The update (code 3) is sent only when proceed is 1 and an attribute or the text has changed.
    // proceed 1 with nothing changed falls through to the last branch, which only notifies
    // observers and makes no request.
    if ( isScriptAttributesChanged && proceed == 1)
    {
      messages.removeAllElements();
      int _drc = driveRemoteRequest(action, false);
      if (_drc != 0)
      {
        actionRc = _drc;
        if (editScript != null)
          editScript.shutdown();

        editScript = null;
        setChanged();
        notifyObservers();
        clearChanged();
      }
    }
    else if ( proceed == 2 )
    {
      actionRc = 4;
      setChanged();
      notifyObservers();
      clearChanged();
    }
    else // nothing changed
    {
      // just notify for control of success dialog
      setChanged();
      notifyObservers();
      clearChanged();
    }
    
    t.x(actionRc);
    return actionRs;
  }

  /**
   *
   */
  public int listScripts()
  {
    NavTrace t = new NavTrace( this, "listScripts()");
    action = 4;

    // Runs on a worker thread. The code 4 reply branch fills scripts and notifies observers, so
    // this method clears the list and notifies only when the call returns non-zero.
    int _drc = driveRemoteThreadedRequest(action, "ScCommandScript.listScripts()_thread");
    if (_drc != 0)
    {
      actionRc = _drc;

      if (scripts != null)
        scripts.removeAllElements();
      
      setChanged();
      notifyObservers();
      clearChanged();
    }

    t.x(actionRc);
    return actionRc;
  }

  /*
   * Backend service method helpers
   */

  /**
   *
   */
  private int fillScriptsObjectVector( DB2Message rm )
  {
    NavTrace t = new NavTrace( this, "fillScriptsObjectVectore()");

    int _tempRC = 0;
    int _numScripts = 0;

    // The old list is emptied first, so a failed parse leaves no stale entries.
    scripts.removeAllElements();

    try
    {
      _numScripts = rm.nextInt();

      for(int n=1; n<=_numScripts; n++)
      {
        // Java evaluates arguments left to right, so the fields are read in reply order: id, name,
        // instance, description, type, date, time, working directory, authentication.
        ScCommandScript _commandScript = new ScCommandScript(rm.nextInt(), rm.nextAsciiStr(), rm.nextAsciiStr(), rm.nextAsciiStr(), rm.nextInt(), rm.nextAsciiStr(), rm.nextAsciiStr(), rm.nextAsciiStr(), rm.nextInt(), getServiceSystem());

        if (scriptMode == SCRIPT_MODE_NORMAL)
        {
          if (sacScriptType == null)
            scripts.addElement(_commandScript);
          else if (sacScriptType.equals("O"))
          {
            if( _commandScript.getType() == COMMAND_SCRIPT_TYPE_CMD )
              scripts.addElement(_commandScript);
          }
          else if (_commandScript.getType() == COMMAND_SCRIPT_TYPE_DB2 || 
                     _commandScript.getType() == COMMAND_SCRIPT_TYPE_DB2_FILE || 
                     _commandScript.getType() == COMMAND_SCRIPT_TYPE_DB2_SEMI )
            scripts.addElement(_commandScript);
        }
        else if (scriptMode == SCRIPT_MODE_COMMAND_CENTER)
        {
          // Command center mode keeps only DB2 and DB2_SEMI scripts and switches each kept row to
          // the three-column layout.
          if ( _commandScript.getType() == COMMAND_SCRIPT_TYPE_DB2_SEMI || _commandScript.getType() == COMMAND_SCRIPT_TYPE_DB2 )
          {
            _commandScript.setModeCommandCenter();
            scripts.addElement( _commandScript );
          }
        }
      }
    }
    catch(ArrayIndexOutOfBoundsException ae) 
    { 
      // Running out of reply data drops the list reference and returns -1, which the code 4 reply
      // branch turns into actionRc 8.
      scripts = null;
      _tempRC = -1; 
    }
    
    t.x();
    return _tempRC;
  }

  /**
   * Backend service method helper:
   */
  private int updateScriptStats(DB2Message rm, int _xaction)
  {
    NavTrace t = new NavTrace( this, "updateScriptsStats()");

    int _tempRC = 0;

    try
    {
      // The reply data starts with a flag that must be 1; any other value returns -1 without
      // reading further.
      if ( rm.nextInt() == 1 ) // boolean
      {
        if ( _xaction == 1 || 
             _xaction == 8)
        {
            // Create and import replies carry the id and the stored name set by the backend,
            // followed by the date and time.
            setId(rm.nextInt());
            setName(rm.nextAsciiStr());

            lastModificationDate = rm.nextAsciiStr();
            lastModificationTime = rm.nextAsciiStr();
        }
        else if ( _xaction == 2 )
        {
          lastModificationDate = rm.nextAsciiStr();
          lastModificationTime = rm.nextAsciiStr();
        }
        else if ( _xaction == 3 )
        {
          // Edit replies also return the working directory, which is applied through
          // setWorkingDirectory and so sets the attribute flag if it differs.
          lastModificationDate = rm.nextAsciiStr();
          lastModificationTime = rm.nextAsciiStr();
          setWorkingDirectory(rm.nextAsciiStr());
        }
        else if ( _xaction == 6 )
        {
          // Copy replies describe the new script, so they are written to copyScriptObject, which
          // storeScriptCopy builds before sending.
          copyScriptObject.setId(rm.nextInt());
          copyScriptObject.setName(rm.nextAsciiStr());
          copyScriptObject.setLastModificationDate(rm.nextAsciiStr());
          copyScriptObject.setLastModificationTime(rm.nextAsciiStr());
        }
      }
      else
        _tempRC = -1;
    }
    catch(ArrayIndexOutOfBoundsException ae)
    {
      _tempRC = -1;
    }
    
    t.x();
    return _tempRC;
  }


  /**
   * Backend service method: builds the request message for an action
   */
  public DB2Message buildRequestMessage(int xAction, DB2Message msg, ThreadContext _threadContext)
  {
    NavTrace t = new NavTrace( this, "buildRequestMessage()");

    boolean tempChangeType = false;
      switch ( xAction )
      {
       case 1:
       {
         int _typeToTest = getType();
         // A DB2_FILE script is given type DB2_SEMI before the type parameter is written, and the
         // flag switches the delimiter to ';'.
         if (_typeToTest ==  ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_FILE )
         {
           setType(ScCommandScript.COMMAND_SCRIPT_TYPE_DB2_SEMI);
           tempChangeType = true;
         }

         msg.addParam(getInstanceForBackend());
         // The authentication sent is read from the DAS instance each time, not taken from the
         // cached authType.
         msg.addParam(getServiceSystem().getDASInstance().getAuthentication());
         msg.addParam(getName());
         msg.addParam(getDescription());
         msg.addParam(getWorkingDirectory());
         msg.addParam(getType());
         /*
          * Use the configured delimiter unless the script came from a DB2
          * file or is a generated DDL script; those use ';'
          */
         if((tempChangeType == false) && (getGenerateDDL() == false))
           msg.addParam(getEolCharacter());
         else
           msg.addParam(";");
         msg.addParam(getScript());
         // Subclasses can append parameters after the script text through customizeRequestMessage;
         // only code 1 calls this hook.
         msg = customizeRequestMessage(xAction, msg);
         break;
       }
       case 2:
       {
         msg.addParam(getId());
         break;
       }
       case 3:
       {
         msg.addParam(getId());
         msg.addParam(getInstanceForBackend());
         msg.addParam(getServiceSystem().getDASInstance().getAuthentication());
         msg.addParam(getWorkingDirectory());
         // When the text is unchanged, the flag 0 and an empty string are still sent, so the
         // number of parameters stays the same.
         if (isScriptTextChanged)
         {
           msg.addParam(SCRIPT_TEXT_HAS_CHANGED);
           msg.addParam(getScript());
         }
         else
         {
           msg.addParam(SCRIPT_TEXT_HAS_NOT_CHANGED);
           msg.addParam("");
         }
         break;
       }
       case 5:
       {
       	if (batchDeleteScripts == null)
       	{
         	// single script
           msg.addParam(1);  
           msg.addParam(getId());
           msg.addParam(getType());
       	}
       	else   	   	
       	{
       	  // Each batch element contributes an id and a type, in list order, after the count.
       	  msg.addParam(batchDeleteScripts.size());  
       	  for(int i=0; i< batchDeleteScripts.size(); i++)
         	{
         		msg.addParam(((ScCommandScript)batchDeleteScripts.elementAt(i)).getId());
         		msg.addParam(((ScCommandScript)batchDeleteScripts.elementAt(i)).getType());
       	  }
       	}
       	break;
       }
       case 6:
       {
         msg.addParam(getId());
         msg.addParam(copyScriptObject.getType());
         msg.addParam(copyScriptObject.getName());
         msg.addParam(copyScriptObject.getInstanceForBackend());
         msg.addParam(getServiceSystem().getDASInstance().getAuthentication());
         msg.addParam(copyScriptObject.getDescription());
         msg.addParam(copyScriptObject.getWorkingDirectory());
         break;
       }
       case 108:
       {
         msg.addParam(getId());
         break;
       }
       case 7:
       {
         msg.addParam(getInstanceForBackend());
         break;
       }
         
       case 8:
       {
         msg.addParam(getImportFileName());
         msg.addParam(getType());
         msg.addParam(getName());
         msg.addParam(getInstanceForBackend());
         msg.addParam(getServiceSystem().getDASInstance().getAuthentication());
         msg.addParam(getDescription());
         msg.addParam(getWorkingDirectory());
         msg.addParam(getEolCharacter());
         break;
       }  
         
       default : break;
      }

    t.x();
    return msg;
  }

   /** 
    * Hook to append request message data before transmission
    * across the backend service connection
    */
   public DB2Message customizeRequestMessage(int xAction, DB2Message msg)
   {
       // The default adds nothing and returns the message unchanged.
       return msg;
   }

  /**
   * Backend service method: unloads the reply message of an action
   * @param xAction request message code
   * @param rm Backend reply message object
   */
  public void unloadReplyMessage(int xAction, DB2Message rm, ThreadContext _threadContext)
  {
    NavTrace t = new NavTrace( this, "unloadRelpyMessage()");
    String[]  parmValues = null;

    // actionRc starts at 0 for every reply and each branch sets it to 8 on failure. actionRs is
    // the first integer of the reply and must be 0 for a branch to read further.
    actionRc = 0; // = proceed
    actionRs = rm.nextInt();
    
    switch( xAction )
    {
      case 1:
      case 8:
      {
        if ( actionRs == 0 )
        {
          if ( updateScriptStats(rm, xAction) == 0 )
          {
            parmValues = new String[1];
          	parmValues[0] =  Integer.toString(getId());
          }
          else
            actionRc = 8;
         }
         else
         {
         	// SQL CALL ERROR
         	actionRc = 8;
         }
         
         // The store result goes to the new-script dialog if one is open, otherwise to the panel,
         // otherwise to this object's own callback.
         if(newScript != null)
         {
         	// call back preserved newscript object
         	newScript.storeNewScriptCallback(actionRs);
         }
         else if (newScriptPanel != null)
         {
         	newScriptPanel.storeNewScriptCallback(actionRs);
         }
         else
         {
           storeNewScriptCallback(actionRs);  
         }

         break;
       }
       case 2:
       {
         if (actionRs == 0)
         {
           script = rm.nextUnicodeStr();
           // The integer after the text is positive when the backend marks the text as truncated.
           truncationWarning = (rm.nextInt() > 0);
         }
         else
         {  
           actionRc = 8;
         }
         break;
       }
       case 3:
       {
         if ( actionRs == 0)
         {
           if ( updateScriptStats(rm, xAction) == 0 )
           {
              parmValues = new String[1];
          	  parmValues[0] =  Integer.toString(getId());
           }
           else
             actionRc = 8;
         }
         else
         {
         	// SQL CALL ERROR
           actionRc = 8;
         }
         break;
       }
       case 5:
       {
         if (actionRs == 0)
         {
           int _numDeleted = 0;

           _numDeleted = rm.nextInt();
           // A zero count means success. Otherwise actionRc is 8, and each returned id is removed
           // from the batch list. Example: with list ids 4, 7 and 9, a reply of count 1 with id 7
           // gives actionRc 8 and leaves the list holding 4 and 9.
           if (_numDeleted == 0)  
              actionRc = 0;
           else 
           {
             actionRc = 8;
            for(int i=0; i<_numDeleted ; i++)
             {
               int _scriptId = 0;
               int _scriptType = 0;

               _scriptId = rm.nextInt();
               _scriptType = rm.nextInt();

               for(int j=0; batchDeleteScripts != null && j<batchDeleteScripts.size() ; j++)
               {
                 if ( ((ScCommandScript) batchDeleteScripts.elementAt(j)).getId() == _scriptId )
                 {
                   batchDeleteScripts.removeElementAt(j);
                   break;
                 }
               }
             }
           }
         }
         break;
       }
       case 6:
       {
         if ( actionRs == 0 )
         {
           if ( updateScriptStats(rm, xAction) == 0 )
           {
              parmValues = new String[1];
          	  parmValues[0] =  Integer.toString(copyScriptObject.getId());
           }
           else
             actionRc = 8;
         }
         else
         {
         	// SQL CALL ERROR
         	actionRc = 8;
         }
         break;
       }
       case 4:
       {
         if ( actionRs == 0 )
         {
           if ( fillScriptsObjectVector(rm) != 0)
           {
             actionRc =  8;
           }
         }
         else
         {
         	// SQL CALL ERROR
         	actionRc = 8;
         }
            
         // For a listing, observers are notified on every reply, success or not.
         setChanged();
         notifyObservers();
         clearChanged();

         break;
       }
       case 7:
       {
         if ( actionRs == 0 )
           setInstallPath(rm.nextAsciiStr());
         else
           actionRc = 8;
         break;
       }
       case 108:
       {
         if (actionRs == 0)
         {
           setName(rm.nextAsciiStr());
           setInstance(rm.nextAsciiStr());
           setWorkingDirectory(rm.nextAsciiStr());
           setLastModificationDate(rm.nextAsciiStr());
           setLastModificationTime(rm.nextAsciiStr());
         }
         else
           actionRc = 8;
         break;
       }

     }
     
     // The service connection is freed after every reply handled here, including the branches that
     // set actionRc to 8.
     freeServiceConnection();
     t.x(actionRc);
  }

  /**
   *
   */
  public boolean retryHandler(int xAction, SQLException sqle, DB2Message rm, ThreadContext _threadContext)
  {
    NavTrace t = new NavTrace( this, "retryHandler()");
    boolean retry = false;

    // Only when the superclass declines a retry does this class record a failure: SQLSTATE 08004
    // gives actionRc 4 and actionRs -1, and any other state gives actionRc 12 and actionRs -2.
    retry = super.retryHandler(xAction, sqle, rm, _threadContext);

    if (retry == false)
    {
      if ("08004".equals(sqle.getSQLState()))
      {
        actionRc = 4;
        actionRs = -1;
      }
      else
      {
        actionRc = 12;
        actionRs = -2;
      }

      // A failed create (code 1) reports -2 through the same dialog, panel or self callback chain
      // as a normal reply, while every other code, import included, only notifies observers.
      if(xAction == 1)
      {
        if(newScript != null)
        	newScript.storeNewScriptCallback(-2);
        else if (newScriptPanel != null)
          newScriptPanel.storeNewScriptCallback(-2);
        else
          storeNewScriptCallback(-2);
      }
      else
      {
        setChanged();
        notifyObservers();
        clearChanged();
      }

      freeServiceConnection();
    }

    t.x(retry);
    return retry;
  }

  /*
   * Notifies observers once a new script store has completed.
   */
  public void storeNewScriptCallback(int rc)
  {
    // Used when neither a new-script dialog nor a panel is waiting for the result.
    setChanged();
    notifyObservers();
    clearChanged();
  }

  /**
   * Used to get the screen view data associated with this object.
   */
  public int loadScriptDetails()
  {
    NavTrace t = new NavTrace( this, "loadScriptDetails()");

    // Same code 2 fetch as retrieveScriptText, but without notifying observers.
    messages.removeAllElements();
    action = 2;
    int _drc = driveRemoteRequest(action, false);
    if (_drc != 0)
      actionRc = _drc;

    t.x(actionRc);
    return actionRc;
  }
  
  /**
   * Implementation of GenericContainableObject general view -> model get callback methods
   * @param data Object[] data used to populate tabular row
   * @param sv extra service object
   */
  public void getData(Object[] data, Object sv)
  {
    // The extra service object is ignored.
    getData(data);
  }
  
  /**
   * Implementation of GenericContainableObject general view -> model get callback methods
   * @param data Object[] data used to populate tabular row
   */
  public void getData(Object[] data)
  {
    // Fills the same values as getDetailStrings, so data needs at least seven slots in normal mode
    // and three in any other mode.
    if (scriptMode == SCRIPT_MODE_NORMAL)
    {
      data[0] = Integer.toString(getId());
      data[1] = getName();
      data[2] = getInstance();
      data[3] = getDescription();
      data[4] = getTypeForDisplay();
      data[5] = ScheduleDate.formatDateForDisplay(getLastModificationDate()) +
                                                  "  " +
                                                  ScheduleDate.formatTimeForDisplay(getLastModificationTime());
      data[6] = getWorkingDirectory();
    }
    else
    {
      data[0] = Integer.toString(getId());
      data[1] = getDescription();
      data[2] = getName();
    }
  }

  /**
   * Container callback returns immutable layout for all container objects of this type
   * @return ContainerColumn[] GUI model interface for tabular layout services
   */
  public ContainerColumn[] getColumns(Object sv)
  {
    ContainerColumn[] cc = null;
    // The arrays are static and shared by every script in the same mode.
    if ( scriptMode == SCRIPT_MODE_NORMAL )
      cc = normalDetailColumns;
    else
      cc = commandDetailColumns;
    
    return cc;
  }
    
  /**
   * @see common.GenericContainableObject
   * @return ObjectAction[] 
   */
  public ObjectAction[] getActions()
  {
    // Returns null, so scripts offer no object actions through this method.
    return null;
  }
  
  protected void setSacScriptType(String sacType)
  {
    sacScriptType = sacType;
  }
  
  /**
   * Loads a class by name at runtime
   * @param className The containable display object class name
   * @return Class
   */
  static Class classForName( String className )
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError, an unchecked error that the static
      // column initialisers are allowed to throw.
      return Class.forName( className );
    }
    catch ( ClassNotFoundException cnfe )
    {
       throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }
   
  /**
   * release all references to aggregated entities
   */
  public void shutdown()
  {
    NavTrace t = new NavTrace( this, "shutdown()");

    // Each owned dialog, panel and schedule is shut down and its reference dropped;
    // copyScriptObject is cleared later by finalize.
    if(newScript != null)
    {
      newScript.shutdown();
      newScript = null;
    }

    if (newScriptPanel != null)
    {
      newScriptPanel.shutdown();
      newScriptPanel = null;
    }

    if(showScript != null)
    {
      showScript.shutdown();
      showScript = null;
    }

    if(copyScript != null)
    {
      copyScript.shutdown();
      copyScript = null;
    }

    if(editScript != null)
    {
      editScript.shutdown();
      editScript = null;
    }

    if (runScriptNowSchedule != null)
    {
      runScriptNowSchedule.shutdown();
      runScriptNowSchedule = null;
    }

    if (newSchedule != null)
    {
      newSchedule.shutdown();
      newSchedule = null;
    }
    t.x();
  }
  
  /**
   * Finalizer for ScCommandScript
   */
  public void finalize()
  {
    NavTrace t = new NavTrace( this, "finalize()");
    
    shutdown();
    copyScriptObject = null;
    
    // Any Throwable from the superclass finalizer is ignored so the trace exit still runs.
    try { super.finalize(); } catch (Throwable junk){};
    
    t.x();
  }
}
