package sg;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;
import calbefen.FileSystem;

import java.util.Vector;

import navigator.NavTrace;

/**
 * GUI class implements requests to query the file system service on a
 *  remote system.  It gets the current install path and checks whether
 *  a file exists below it.     <p>
 *
 * Usage:<br><br>
 * <code><pre>
 *      FileFinder fileFinder = new FileFinder( system);      // constructs remote file finder
 *      String installPath = fileFinder.getInstallPath();     // get install path for this server
 *      boolean isInstalled = fileFinder.isInstalled(s);      // is the file installed
 *
 *
 * </pre></code>
 *
 */
public class FileFinder extends BackendServiceObject {


    /**
     * local data member containing the db2 system associated with this file finder class.  The file
     *   finder will find files on this system.
     */
    private DB2System  system;
    // data returned from server
    private String  installPath;
  private short   osType;
  private String  pathSeparator;
  private boolean isPC = false;



    /**
     * Preferred Constructor
     *      Constructs remote file finder server
     *      @param system is the system containing the files to be managed
     */
    public FileFinder (DB2System system) {
        super(system);
        this.system = system;
    osType = system.getOSType();
    // these OS types use backslash path separators
    if (osType == 3 ||
        osType == 15 ||
        osType == 5 ||
        osType == 1)
    {
        // isPC also makes isInstalled look for the file name with ".exe" appended.
        isPC = true;
        pathSeparator = "\\";
    }
    else
        pathSeparator = "/";

    }


    // *****************************************************
    // *** Data Accessors
    // *****************************************************

    /**
     * execute remote request to get installPath.
     * @return name of the install path.
     */
    public synchronized String getInstallPath() {
        CommonTrace trace = new NavTrace(this,"getInstallPath");
        int rc = 0;

        // The path is fetched at most once per instance. A failed reply stores "", which is not
        // refetched. The method is synchronized so concurrent callers issue only one request.
        if (installPath == null) {
            action = 512;
            rc = driveRemoteRequest( action, true );
        }

        trace.x (rc);
        return installPath;
    }


    // *****************************************************
    // *** DAS overrides                      *
    // *****************************************************

    /**
     * override of BackendServiceObject method
     */
    public DB2Message buildRequestMessage(int fileFinderAction, DB2Message m, ThreadContext context) {
        CommonTrace trace = new NavTrace(this,"buildRequestMessage()");

        // Action 512 adds nothing to the request, so the message is returned as given.
        switch (fileFinderAction) {
            case  512:
                break;
        }

        trace.x ();
        return m;
    }

    /**
     * unload the reply message for the given action
     */
    public void unloadReplyMessage(
        int fileFinderAction,
        DB2Message m,
        ThreadContext context)
    {
        CommonTrace trace = new NavTrace(this,"unloadRelpyMessage()");

        actionRc = 0;
        // The reply begins with a status. The path follows only when that status is 0.
        actionRs = m.nextInt();

        switch (fileFinderAction) {
            case  512:
                if (actionRs == 0)
                    installPath = m.nextAsciiStr();
                else
                    installPath = new String("");
                break;
        }

        // The service connection is released after every reply.
        freeServiceConnection();

        trace.x ();
    }


    // *****************************************************
    // file lookup methods                                 *
    // *****************************************************

    /**
     * check whether a file exists below the install path.
     *   <p>
     * @param  pathName file to look for.
     * @return true if the file was found
     */
    public boolean isInstalled( String pathName)
    {
      String fileName;
    String endOfPath;
    String strFileName;
    boolean rc = false;

    // parse out the file name from the pathName
    endOfPath = pathName.substring(0, pathName.lastIndexOf("/")+1);
    // Everything after the last '/' is the file name, and everything up to and including it is the
    // directory. For example, "tools/prog" gives "tools/" and "prog". Without a '/' the directory
    // is empty. The input must use '/' as its separator.
    fileName = pathName.substring(pathName.lastIndexOf("/")+1);

        CommonTrace trace = new NavTrace(this,"isInstalled");
        // iterate over dir list from remote system.
    FileSystem fileSystem = new FileSystem( system
                                          , 1
                                          , false
                                          , getInstallPath()
                                          );


    // create the file search pattern
    String pattern = "*";
    boolean isDirSearch = false;
    boolean recursive = false;
    Vector fileList = new Vector();

    // change pathName to conform to OS filesystem path separators
    if (isPC) {
        // On these systems "tools/" becomes "tools\" and "prog" becomes "prog.exe".
        endOfPath = endOfPath.replace('/','\\');
        fileName += ".exe";
    }
    else
        endOfPath = endOfPath.replace('\\','/');
   // Now search the remote filesystem
    fileSystem.fileList( fileList,
                         getInstallPath() + pathSeparator + endOfPath,
                         pattern,
                         isDirSearch,
                         recursive );


    // Only the one directory is listed, not its subdirectories. The match is exact and
    // case-sensitive.
    for (int i=0; i<fileList.size(); ++i)
    {
        strFileName = (String)fileList.elementAt(i);
        if (strFileName.compareTo(fileName) == 0)
        {
            rc = true;
            break;
        }
    }

    return rc;
    }


} // FileFinder
