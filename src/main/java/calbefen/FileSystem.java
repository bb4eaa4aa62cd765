package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <code>FileSystem</code> browses the drives, directories and files of a remote system.
 *
 */
public class FileSystem extends BackendServiceObject implements JDBC_CC_ExtensionsI, JDBC_CC_ExtensionsRI
{
	// constants used in the file system dialog for the return code
	/**
	 * Used to signify no dialog has been displayed.
	 */
	public final static int NO_DIALOG = -1;

	/**
	 * Fetch partial information about each object in the file system.
	 */
	public final static int FETCH_PARTIAL_DETAILS = 0;

	/**
	 * Fetch full information about each object in the file system.
	 */
	public final static int FETCH_FULL_DETAILS = 1;

	/**
	 * Prefix of a Windows UNC path.
	 */
	public final static String UNC_PREFIX = "\\\\";

	// Local variables.

	// Request type
	private int fileSystemMode;		// Mode: choose container, dir

	// Some request parms which are set prior to the trip to the host
	private boolean currentShowFullDetails;

	// Return variables
	private Vector currentReturnList;
	private Vector currentDirectoryList;
	private Vector currentFileList;
	private String currentPath;
	private String currentDASPath;
	private String currentDriveId;
	private FileSystemFileAttributes currentFileAttributes;
	private FileSystemDriveAttributes currentDriveAttributes;

	private Vector currentDriveCache;
	private Cache fileCache;
	private Cache directoryCache;
	private Cache driveAttributesCache;
	private Cache pathCache;
	private String selectedFileName;
	private Double selectedFileSize;
	private String selectedType;
	private String currentContainer;
	private double containerSize = 0.63;
	private int tbspExtentSize = -1;
	private int tbspPageSize = 4;
	private String containerUnits = NavStringPool.get(91);

	// The initial state is to treat as Windows.
	// The server will tell us differently if we are UNIX.
	private boolean isUnix = false;
	private Exception lastException;
	private ThreadContext context = new ThreadContext();
	private boolean cancelled = false;

	public static final String unixSlashString = "/";
	public static final String dosSlashString = "\\";
	public static final char unixSlash = unixSlashString.charAt(0);
	public static final char dosSlash = dosSlashString.charAt(0);
	public static final String ALL_FILES = "*";

	// --------------------------------------------------------------------------
	//   Constants used for building the File System
	// --------------------------------------------------------------------------
	public static final int USE_SAME_MODE = 0; // Keep the current mode

	// Container modes
	public static final int FILE_BROWSER = 1; // Single file container
	public static final int FILE_BROWSER_DMS = 2; // Multiple file container
	public static final int FILE_BROWSER_DMS_SG = 3; // Multiple file container
	public static final int FILE_BROWSER_DMS_MPP = 4; // Multiple file container
	// Container modes for changed DMS container
	public static final int FILE_BROWSER_DMS_CHANGE = 5; // Multiple file container
	public static final int FILE_BROWSER_DMS_CHANGE_SG = 6; // Multiple file container
	public static final int FILE_BROWSER_DMS_CHANGE_MPP = 7; // Multiple file container

	// Directory modes
	public static final int DIRECTORY_BROWSER = 8; // Single tablespace directory
	public static final int DIRECTORY_BROWSER_SG = 9; // Single tablespace directory
	// for SG
	public static final int DIRECTORY_BROWSER_MPP = 10; // Multiple tablespace directories
	// Directory modes for changed DMS container
	public static final int DIRECTORY_BROWSER_CHANGE = 11; // Single tablespace directory
	public static final int DIRECTORY_BROWSER_CHANGE_SG = 12; // Single tablespace directory
	// for SG
	public static final int DIRECTORY_BROWSER_CHANGE_MPP = 13; // Multiple tablespace
	// directories

	public static final int PATH_BROWSER = 14;
	public static final int PATH_BROWSER_CHANGE = 15;

	// for user exit ESP
	public static final int FILE_BROWSER_ESP = 16;
	// for user exit IMP
	public static final int FILE_BROWSER_IMP = 17;


	/**
	 * This table is static, so every FileSystem instance shares it. It maps plugin object name to
	 * the last directory used to resolve a relative file name.
	 */
	private static Hashtable defaultPathTable = new Hashtable();

	/**
	 * An empty constructor used by newWithSharedCache to build a copy without a system.
	 */
	private FileSystem()
	{
		super((DB2System)null);
	}

	// Construct: Open a connection

	/**
	 * Reads the drive list and, if that succeeds, creates any caches that do not exist yet and
	 * optionally shows the dialog.
	 */
	public FileSystem(DB2System system, int mode, boolean flag, String s)
	{
		super(system);
		CommonTrace trc = new NavTrace(this, "FileSystem()");

		// Get the environment
		fileSystemMode = mode;
		// A null return list is allowed. clientCopyVector skips the copy, and only the drive cache
		// is filled.
		int rc = driveList(null, false);
		// The caches and the dialog exist only when the drive list succeeded.
		if (usable() && (rc == 0))
		{
			if (fileCache == null)
			{
				// The caches are built only after driveList, so they get the isUnix value from the
				// drive list reply.
				fileCache = new Cache(isUnix);
			}
			if (directoryCache == null)
			{
				directoryCache = new Cache(isUnix);
			}
			if (driveAttributesCache == null)
			{
				driveAttributesCache = new Cache(isUnix);
			}
			if (pathCache == null)
			{
				pathCache = new Cache(isUnix);
			}
			if (flag)
			{
				showDialog(s, FETCH_PARTIAL_DETAILS);
			}
			// State 0 means the drive list was read.
			state = 0;
		}
		else
		{
			// State 1 marks a failed drive list. The base class exception is kept for
			// getLastException.
			state = 1;
			lastException = super.lastException;
		}

		trc.x();
	} // EndConstructor



	// showDialog: Show the Filesystem Dialog
	public int showDialog(String pathString, int showDetails)
	{
		return showDialog(null, pathString, showDetails);
	}

	public int showDialog(JFrame parent, String pathString, int showDetails)
	{
		CommonTrace trc = new NavTrace(this, "showDialog(JFrame, initialPath = " + pathString + ", mode)");
		int rc;

		currentPath = null;
		if (pathString == null || pathString.equals("") )
		{
			// This falls back to the directory last remembered for this system's plugin object
			// name.
			pathString = (String) defaultPathTable.get(serviceSystem.getPluginObjectName());
		}

		// don't set the fileSystemMode to FETCH_PARTIAL_DETAILS(=0)
		if (showDetails != FETCH_PARTIAL_DETAILS)
		{
			fileSystemMode = showDetails;
		}

		rc = driveList(null, false);
		if (rc == 0)
		{
			//get the environment that will determine the initial path
			if (pathString != null)
			{
				currentPath = pathStyle(pathString, isUnix);
			}

			// get default path
			if ((pathString == null) && (currentPath == null))
			{
				// On Windows, the hint is the last drive in the list other than A: and B:, for
				// example "D:" from A:, C:, D:.
				String lastDrive = null;
				if (isUnix == false && currentDriveCache != null)
				{
					for (int i = 0; i < currentDriveCache.size(); i++)
					{
						String driveName = ( (FileSystemDriveAttributes) currentDriveCache.elementAt(i)).getName();
						if (driveName.compareTo("A:") != 0 && driveName.compareTo("B:") != 0)
						{
							lastDrive = driveName;
						}
					}
				}

				// The system supplies the initial path only when neither the argument nor the
				// table gave one.
				pathString = getServiceSystem().getInitialFileSystemPath(this, isUnix, lastDrive);
				if (pathString != null)
				{
					currentPath = pathStyle(pathString, isUnix);
				}
			}
			state = 0;
		}
		else
		{
			state = 1;
		}

		// Run the dialog
		new FileSystemDialog(parent, this, fileSystemMode);

		trc.x(rc);
		return rc;
	} // EndShowDialog

	// newWithSharedCache: Duplicate for new callers sharing the cache

	public FileSystem newWithSharedCache()
	{
		CommonTrace trc = new NavTrace(this, "newWithSharedCache()");
		// The private constructor has no system, so the service system is set right after it.
		FileSystem newFileSystem = new FileSystem();

		newFileSystem.setServiceSystem(this.getServiceSystem());
		newFileSystem.fileSystemMode = this.fileSystemMode;

		// Caches are shared
		newFileSystem.fileCache = this.fileCache;
		newFileSystem.directoryCache = this.directoryCache;
		newFileSystem.driveAttributesCache = this.driveAttributesCache;
		newFileSystem.pathCache = this.pathCache;

		// Other cached copies
		newFileSystem.currentDriveCache = this.currentDriveCache;
		newFileSystem.isUnix = this.isUnix;

		// Duplicate the current states
		newFileSystem.actionRc = this.actionRc;
		newFileSystem.actionRs = this.actionRs;
		newFileSystem.state = this.state;
		newFileSystem.lastException = this.lastException;
		trc.x();
		return newFileSystem;
	} // EndNewWithSharedCache

	// flushCache: Flush the file system cache
	public void flushCache()
	{
		CommonTrace trc = CommonTrace.create(this, "flushCache()");
		fileCache.removeAllElements();
		directoryCache.removeAllElements();
		driveAttributesCache.removeAllElements();
		driveAttributesCache.removeAllElements();
		currentDriveCache = null;
		CommonTrace.exit(trc);
	} // EndFlushCache

	// flushFileCache: Flush certain element(s) in the file system
	public void flushFileCache(String refreshPath)
	{
		if (fileCache != null)
		{
			if (refreshPath != null)
			{
				fileCache.flushKey(refreshPath);

			}
			else
			{
				flushFileCache();
			}
		}
		return;
	}

	public void flushFileCache()
	{
		if (fileCache != null)
		{
			fileCache.removeAllElements();
		}
	}

	// isRoot: Determine if the path is a disk root
	public static boolean isRoot(String path, boolean isUnix)
	{
		CommonTrace trc = CommonTrace.create("FileSystem", "isRoot(path = " + path + ", isUnix = " + isUnix + ")");
		boolean root = false;

		// A path is a root when moving up one level does not change it, for example "C:\" on
		// Windows or "/" on UNIX.
		if (path.compareTo(pathUp(path, isUnix)) == 0)
		{
			root = true;
		}

		CommonTrace.exit(trc, root);
		return root;
	}

	// pathUp: Generate one level up
	public static String pathUp(String path, boolean isUnix)
	{
		CommonTrace trc = CommonTrace.create("FileSystem", "pathUp(path = " + path + ", isUnix = " + isUnix + ")");
		String upStr = new String(path);
		char slash;
		int stopPos; // Position to stop cutting
		String tmpPath;

		// If there is a null path, no change
		if (path != null)
		{
			// Determine the stop position which is the root
			// specifier. "C:\" for WIN32 and starting "/" for
			// UNIX
			if (isUnix)
			{
				// On UNIX, nothing at or before index 1 is removed, so "/" stays the root.
				stopPos = 1;
				slash = FileSystem.unixSlash;
			}
			else
			{
				// On Windows, "C:\" is three characters, so a path of length 3 or less is returned
				// unchanged.
				stopPos = 3;
				slash = FileSystem.dosSlash;
			}

			// Create the path string buffer
			tmpPath = pathStyle(path, isUnix);
			StringBuffer pathStr;

			pathStr = new StringBuffer(pathStyle(path, isUnix));

			// remove the trailing slash and the last path element
			if (path.length() > stopPos)
			{
				tmpPath = tmpPath.substring(0, tmpPath.length() - 1);
				upStr = tmpPath.substring(0, tmpPath.lastIndexOf(slash) + 1);
			}
		}

		CommonTrace.exit(trc, upStr);
		return upStr;
	}

	// pathStyle: Style this path string, include some cleanup
	public static String pathStyle(String path, boolean isUnix)
	{
		CommonTrace trc = CommonTrace.create("FileSystem",
				"pathStyle(path = " + path + ", isUnix = " + isUnix + ")");
		int p;
		char oldSlash, newSlash;
		String rtnStr = "";

		if (isUnix)
		{
			oldSlash = FileSystem.dosSlash;
			newSlash = FileSystem.unixSlash;
		}
		else
		{
			oldSlash = FileSystem.unixSlash;
			newSlash = FileSystem.dosSlash;
		}

		if (path != null)
		{
			StringBuffer pathStr = new StringBuffer(path);
			// cleanup this path string
			for (p = path.indexOf(oldSlash, 0); p != -1; p = path.indexOf(oldSlash, p + 1))
			{
				pathStr.setCharAt(p, newSlash);

			}
			// Append a slash if this buffer does not end in slash
			if (pathStr.toString().lastIndexOf(newSlash) != pathStr.toString().length() - 1)
			{
				pathStr.append(newSlash);
			}
			rtnStr = pathStr.toString();
		}

		CommonTrace.exit(trc, rtnStr);
		return rtnStr;
	}

	// getSelectedFileName: return the name the user selected as the file
	public String getSelectedFileName()
	{
		if (selectedFileName == null)
		{
			return "";
		}
		else
		{
			return selectedFileName;
		}
	}

	// getSelectedFileSize: return the size of the file the user selected as the file
	public Double getSelectedFileSize()
	{
		return selectedFileSize;
	}

	// getSelectedType: return the type of the FS selected by the user
	public String getSelectedType()
	{
		return selectedType;
	}

	// getFileSystemMode: return the mode that this FS dialog was created for
	public int getFileSystemMode()
	{
		return fileSystemMode;
	}

	// getContainerName: return the container name
	public String getContainerName()
	{
		return currentContainer;
	}

	// getContainerSize: return the container size
	public double getContainerSize()
	{
		return containerSize;
	}

	// getContainerUnits: return the container units
	public String getContainerUnits()
	{
		return containerUnits;
	}

	// getTablespaceExtentSize: return the user specified extent size or -1
	public int getTablespaceExtentSize()
	{
		return tbspExtentSize;
	}

	// getTablespacePageSize: return the page size of the Tablespace
	public int getTablespacePageSize()
	{
		return tbspPageSize;
	}

	// setSelectedFileName: set the name the user selected as the file
	public void setSelectedFileName(String path, String fileName)
	{
		CommonTrace trc = CommonTrace.create(this, "setSelectedFileName(path = " + path
											 + ", fileNameIn = " + fileName + ")");
		// fileName must not be null.
		fileName = fileName.trim();

		// A UNC name or an absolute name is taken as it is. isAbsolute follows the client JVM's
		// platform rules, so the remote system's rules are checked as well.
		if (fileName.length() >= 2 && fileName.substring(0, 2).equals(FileSystem.UNC_PREFIX)
			|| new java.io.File(fileName).isAbsolute() == true
			|| (isUnix ? fileName.startsWith(unixSlashString)
				: fileName.length() >= 3 && fileName.charAt(1) == ':'
					&& (fileName.charAt(2) == dosSlash || fileName.charAt(2) == unixSlash)))
		{
			selectedFileName = new String(fileName);
		}
		else
		{
			// A relative name is joined to path, and path becomes the default directory for later
			// dialogs on this system.
			defaultPathTable.put(serviceSystem.getPluginObjectName(), path);
			selectedFileName = new String(path + fileName);
		}

		CommonTrace.exit(trc);
	}

	// setSelectedFileSize: set the size of the file the user selected as the file
	public void setSelectedFileSize(Double fileSize)
	{
		selectedFileSize = fileSize;
	}

	// setSelectedType: set the type of the FS selected by the user
	public void setSelectedType(String type)
	{
		selectedType = type;
	}

	// setContainerName: set the container name
	public void setContainerName(String containerName)
	{
		currentContainer = containerName;
	}

	// setContainerSize: set the container size
	public void setContainerSize(double containerSize)
	{
		this.containerSize = containerSize;
	}

	// setTablespaceExtentSize: set the extent size
	public void setTablespaceExtentSize(int size)
	{
		tbspExtentSize = size;
	}

	// setContainerUnits: set the container units
	public void setContainerUnits(String containerUnits)
	{
		this.containerUnits = containerUnits;
	}

	// setTablespacePageSize: set the page size of the Tablespace
	public void setTablespacePageSize(int size)
	{
		tbspPageSize = size;
	}

	// resetTablespaceVariables: reset the Tablespace Variables to their default values
	public void resetTablespaceVariables()
	{
		// These must match the field initializers: -1 means no extent size was given, and the page
		// size is 4.
		tbspExtentSize = -1;
		tbspPageSize = 4;
	}

	// isUnix: Returns true if UNIX
	public boolean isUnix()
	{
		return isUnix;
	}

	// ---------------------------------------------------------------
	// Here, we will see if we could find the default path in the Path
	// Table. If we could find it, we will use it, otherwise, we will
	// decide on the default path based on the OS
	// ---------------------------------------------------------------
	public String getCurrentPath()
	{
		CommonTrace trc = new NavTrace(this, "getCurrentPath()");

		// A path taken from the shared table is styled once and then kept as currentPath.
		if (currentPath == null)
		{
			String pathFromTable = (String) defaultPathTable.get(serviceSystem.getPluginObjectName());

			if (pathFromTable != null)
			{
				currentPath = pathStyle(pathFromTable, isUnix);
			}
		}

		String tmpPath = currentPath;

		// With no known path, the fallback is "/" on UNIX or "C:", which is styled to "C:\".
		if (tmpPath == null)
		{
			if (isUnix)
			{
				tmpPath = "/";
			}
			else
			{
				tmpPath = "C:";
			}
		}
		String curPath = pathStyle(tmpPath, isUnix);
		trc.x(curPath);
		return curPath;
	} // EndGetCurrentPath

	// setCurrentPath: set the current path
	public void setCurrentPath(String curPath)
	{
		currentPath = curPath;
	}

	// getDisplayableCurrentPath: get the current path for display
	public String getDisplayableCurrentPath()
	{
		CommonTrace trc = new NavTrace(this, "getDisplayableCurrentPath()");
		String curPath = getCurrentPath();

		// cut the trailing slash off if the length is more than 1
		if ( (curPath.length() > 1) &&
			(curPath.endsWith("\\") || curPath.endsWith("/")) )
		{
			curPath = curPath.substring(0, curPath.length() - 1);
		}
		trc.x();
		return curPath;
	} // EndGetDisplayableCurrentPath

	// dataChanged: Indicate data changed to Observers
	public void dataChanged()
	{
		setChanged();
		notifyObservers();
		clearChanged();
	} // EndDataChanged

	// ----------------------------------------------------------------
	// setDASPath: Modify the search string for DAS requirements
	// Each slash is doubled and the filter is appended.
	// ----------------------------------------------------------------
	private String setDASPath(String inPath, String filterString)
	{
		CommonTrace trc = CommonTrace.create(this, "setDASPath(path = " + inPath
											 + ", filter = " + filterString + ")");
		int p;
		StringBuffer pathStr;
		String rStr = inPath;
		char backslash, slash;

		if (inPath != null)
		{
			backslash = FileSystem.unixSlash;
			slash = FileSystem.dosSlash;
			if (isUnix)
			{
				backslash = FileSystem.dosSlash;
				slash = FileSystem.unixSlash;
			}

			pathStr = new StringBuffer(pathStyle(inPath, isUnix));

			// Replace all single slash with double
			for (p = inPath.indexOf(slash); p != -1; p = pathStr.toString().indexOf(slash, p + 2))
			{
				pathStr.insert(p, slash);
			}

			// Append a double slash if this buffer does not end in slash
			if (pathStr.toString().lastIndexOf(slash) != pathStr.toString().length() - 1)
			{
				pathStr.append(slash);
				pathStr.append(slash);
			}

			// Add the filter path pattern to the end of this string
			if (filterString != null)
			{
				pathStr.append(filterString);
			}
			rStr = pathStr.toString();
		}

		CommonTrace.exit(trc, rStr);
		return rStr;
	} // EndSetDASPath

	// ----------------------------------------------------------------
	// clientCopyVector: Copy between vectors. Vectors could have a size
	// of zero and could overwrite targetList.
	// ----------------------------------------------------------------
	private void clientCopyVector(Vector sourceList, Vector targetList)
	{
		CommonTrace trc = new NavTrace(this, "clientCopyVector()");
		int i;

		// A null source or target leaves the target untouched. Otherwise the target is cleared
		// first, so it ends up holding exactly the source elements.
		if (sourceList != null && targetList != null)
		{
			targetList.removeAllElements();
			i = 0;
			while (i < sourceList.size())
			{
				targetList.addElement(sourceList.elementAt(i));
				i = i + 1;
			} // Endwhile
		}
		trc.x();
	} // EndClientCopyVector

	// ----------------------------------------------------------------
	// fileAttributes: Get file attributes from this system
	// ----------------------------------------------------------------
	public int getFileAttributes(FileSystemFileAttributes returnAttributes,
								 String inPath)
	{
		CommonTrace trc = new NavTrace(this, "fileAttributes()");

		// Store the parms
		currentPath = inPath;
		currentDASPath = inPath;

		// Return variables
		currentFileAttributes = returnAttributes;

		// Send the request (GetFileAttributes)
		action = 21;
		// false means a failed request is not given a final recovery attempt.
		driveRemoteRequest(action, false); // Don't do a final recover

		trc.x(actionRc);
		return actionRc;
	} // EndFileAttributes

	// ----------------------------------------------------------------
	// driveAttributes: Get the device type, e.g. hard disk or network
	// ----------------------------------------------------------------
	public int getDriveAttributes(FileSystemDriveAttributes returnAttributes, String inDrive)
	{
		CommonTrace trc = new NavTrace(this, "driveAttributes()");

		// Store the parms
		currentDriveId = inDrive;

		// Return variables
		FileSystemDriveAttributes fda;

		fda = (FileSystemDriveAttributes) driveAttributesCache.getElement(inDrive);
		if (fda == null)
		{
			// A fresh object means the reply fills this drive's entry rather than the previous
			// drive's entry.
			currentDriveAttributes = new FileSystemDriveAttributes();
			// Send the request (GetDriveAttributes)
			action = 24;
			driveRemoteRequest(action, false); // Don't do a final recover

			// Add the new drive
			driveAttributesCache.addElement(currentDriveAttributes, inDrive);
			returnAttributes.copy(currentDriveAttributes);
		}
		else
		{
			returnAttributes.copy(fda);
		}

		trc.x(actionRc);
		return actionRc;
	} // EndDriveAttributes

	// ----------------------------------------------------------------
	// driveList: List the drives on this system
	// ----------------------------------------------------------------
	public int driveList(Vector returnList, boolean inShowFullDetails)
	{
		CommonTrace trc = new NavTrace(this, "driveList()");

		// Store the parms
		if (currentDriveCache == null)
		{
			currentShowFullDetails = inShowFullDetails;

			// The cache is created before the request because unloadReplyMessage appends each
			// drive to it.
			currentDriveCache = new Vector(); // Use the cache to get the current list

			// Return variables
			currentReturnList = returnList;

			// Send the request (GetDriveList)
			action = 23;
			// The drive list request is the only one that asks for a final recovery.
			driveRemoteRequest(action, true, this.context); // Use final recover

			clientCopyVector(currentDriveCache, currentReturnList);

			// If there is an error, flush the drive cache
			if (actionRc != 0)
			{
				// Dropping the cache on error makes the next call ask the server again instead of
				// reusing a partial list.
				currentDriveCache = null;
			}
		}
		else
		{
			clientCopyVector(currentDriveCache, returnList);
		}
		trc.x(actionRc);
		return actionRc;
	} // EndDriveList

	// ----------------------------------------------------------------
	// fileList: Return all elements of a directory
	// ----------------------------------------------------------------
	public int fileList(Vector returnList, String inPath,
						String filterString, boolean refresh, boolean case_flag)
	{
		CommonTrace trc = new NavTrace(this, "fileList()");

		// correct filterstring
		if (filterString != null && filterString.length() == 0)
		{
			filterString = ALL_FILES;
		}

		if (case_flag && (isUnix == false))
		{
			// The per-drive path cache is keyed by the first two characters, for example "C:" from
			// "C:\temp". inPath needs at least two characters.
			currentPath = (String) pathCache.getElement(inPath.substring(0, 2));

			if (currentPath == null)
			{
				currentPath = pathStyle(inPath, isUnix);
				trc.write("Adding drive cache for " + currentPath);
			}
			else
			{
				trc.write("Found drive cache for " + currentPath);
			}
		}
		else
		{
			currentPath = pathStyle(inPath, isUnix);
		}

		// Check if fresh fetch requested
		Vector targetList;

		targetList = null;

		if (refresh)
		{
			// The cache key is the styled path plus the filter, for example "C:\temp\" + "*" gives
			// "C:\temp\*".
			fileCache.removeElement(currentPath + filterString);
		}
		else
		{
			trc.write("Searching file cache for " + currentPath + filterString + " ...");

			// Look up the cached list
			targetList = (Vector) fileCache.getElement(currentPath + filterString);
			if (targetList != null)
			{
				trc.write("Found file cache for " + currentPath + filterString);
			}
		}

		if (targetList == null)
		{
			trc.write("Did not find file cache for " + currentPath);
			// The request lists currentPath, which may have come from the per-drive cache.
			currentDASPath = currentPath + filterString;

			// Return variables
			currentFileList = new Vector();
			currentReturnList = returnList;

			// Send the request (GetFileList)
			action = 20;
			driveRemoteRequest(action, false, this.context); // Don't do a final recover

			// Copy the vector and add to the cache
			clientCopyVector(currentFileList, currentReturnList);

			// Add the new list
			fileCache.addElement(currentFileList, currentPath + filterString);
		}
		else
		{
			// Copy the cached list
			clientCopyVector(targetList, returnList);
		}

		if ((isUnix == false) && (actionRc == 0))
		{
			if (selectedType == null || selectedType.equals(NavStringPool.get(67)))
			{
				// The last successful listing path is remembered under its drive key, for example
				// "C:\temp\" under "C:". This only happens when no type is selected or the
				// selected type matches the pooled string.
				pathCache.addElement(currentPath, currentPath.substring(0, 2));
			}
		}

		trc.x(actionRc);
		return actionRc;
	} // EndFileList

	// ----------------------------------------------------------------
	// directoryList: Return all elements of a directory
	// ----------------------------------------------------------------
	public int directoryList(Vector returnList, String inPath, String filterString, boolean case_flag)
	{
		CommonTrace trc = new NavTrace(this, "directoryList(Vector, path = " + inPath
									   + ", filter = " + filterString
									   + ", useDrivePathCache = " + case_flag + ")");

		// correct filterstring
		if (filterString != null && filterString.length() == 0)
		{
			filterString = ALL_FILES;
		}

		if (case_flag && (isUnix == false))
		{
			currentPath = (String) pathCache.getElement(inPath.substring(0, 2));

			if (currentPath == null)
			{
				currentPath = pathStyle(inPath, isUnix);
			}
		}
		else
		{
			currentPath = pathStyle(inPath, isUnix);
		}

		// Look up the cached list
		Vector targetList;
		targetList = (Vector) directoryCache.getElement(currentPath + filterString);

		if (targetList == null)
		{
			currentDASPath = currentPath + filterString;

			// Return variables
			currentDirectoryList = new Vector();
			currentReturnList = returnList;

			// Send the request (GetDirectoryList)
			action = 22;
			driveRemoteRequest(action, false, this.context); // Don't do a final recover
			// Copy the vector
			clientCopyVector(currentDirectoryList, currentReturnList);
		}
		else
		{
			// Copy the cached list
			clientCopyVector(targetList, returnList);
		}

		// actionRc stays 0 after a reply, so actionRs is also checked before the path is
		// remembered for the drive.
		if ((isUnix == false) && (actionRc == 0) && (actionRs == 0))
		{
			if (selectedType == null || selectedType.equals(NavStringPool.get(67)))
			{
				pathCache.addElement(currentPath, currentPath.substring(0, 2));
			}
		}
		trc.x("rc=" + actionRc + ", rs=" + actionRs);
		// Unlike fileList, this method returns the server code actionRs unless actionRc reports
		// an error.
		return (actionRc != 0) ? actionRc : actionRs;
	} // EndDirectoryList

	// ----------------------------------------------------------------
	// buildRequestMessage: Build a request packet
	// ----------------------------------------------------------------
	public DB2Message buildRequestMessage(int action,
										  DB2Message requestMessage, ThreadContext context)
	{
		CommonTrace trc = new NavTrace(this, "buildRequestMessage()");

		switch (action)
		{
			case 20: // GetFileList
			{
				requestMessage.addParam(currentDASPath);
				break;
			}
			case 21: // GetFileAttributes
			{
				requestMessage.addParam(currentDASPath);
				break;
			}
			case 22: // GetDirectoryList
			{
				requestMessage.addParam(currentDASPath);
				break;
			}
			case 23: // GetDriveList
			{
				// The boolean is sent as 0 or 1, using the fetch-detail constants.
				int intShowFullDetails = FETCH_PARTIAL_DETAILS;
				if (currentShowFullDetails)
				{
					intShowFullDetails = FETCH_FULL_DETAILS;
				}
				requestMessage.addParam(intShowFullDetails);
				break;
			}
			case 24: // GetDriveAttributes
			{
				requestMessage.addParam(currentDriveId);
				break;
			}
			default:
				break;
		} // EndSwitch

		trc.x();
		return requestMessage;
	}

	// ----------------------------------------------------------------
	// unloadReplyMessage: unload the reply message return data
	// ----------------------------------------------------------------
	public void unloadReplyMessage(int action, DB2Message replyMessage, ThreadContext context)
	{
		CommonTrace trc = new NavTrace(this, "unloadReplyMessage()");
		int i, itemCount, fileSystemFlag;
		String itemName;
		FileSystemDriveAttributes fda;

		actionRc = 0;
		// Every reply starts with the server return code. actionRc is reset to 0 here, so callers
		// have to check actionRs to see a server-side failure.
		actionRs = replyMessage.nextInt(); // Get return code

		switch (action)
		{
			case 20: // GetFileList
			{
				if (actionRs == 0)
				{ // If no error
					itemCount = replyMessage.nextInt(); // Number of items
					for (i = 0; i < itemCount; i++)
					{
						// File and directory names arrive as Unicode strings, while drive names
						// arrive as ASCII.
						itemName = new String(replyMessage.nextUnicodeStr());
						currentFileList.addElement(itemName);
					}
				}
				break;
			}
			case 21: // GetFileAttributes
			{
				if (actionRs == 0)
				{
					// The reply carries an ASCII name followed by eight integers, read into the
					// caller's object in field order.
					currentFileAttributes.name = replyMessage.nextAsciiStr();
					currentFileAttributes.type = replyMessage.nextInt();
					currentFileAttributes.size = replyMessage.nextInt();
					currentFileAttributes.year = replyMessage.nextInt();
					currentFileAttributes.month = replyMessage.nextInt();
					currentFileAttributes.day = replyMessage.nextInt();
					currentFileAttributes.hour = replyMessage.nextInt();
					currentFileAttributes.minute = replyMessage.nextInt();
					currentFileAttributes.second = replyMessage.nextInt();
				}
				break;
			}
			case 22: // GetDirectoryList
			{
				if (actionRs == 0)
				{
					itemCount = replyMessage.nextInt(); // Number of items
					for (i = 0; i < itemCount; i++)
					{
						itemName = new String(replyMessage.nextUnicodeStr());
						currentDirectoryList.addElement(itemName);
					}
				}
				break;
			}
			case 23: // GetDriveList
			{
				if (actionRs == 0)
				{
					itemCount = replyMessage.nextInt(); // Number of items
					// The reply fields are read strictly in order: count, UNIX flag, details flag,
					// then each drive. This order must match what the server sends.
					fileSystemFlag = replyMessage.nextInt(); // Assume response for unix or dos

					if (fileSystemFlag == 1) // if unix is the return
					{
						// Only this line ever changes isUnix, and it only sets it to true. A value
						// of 1 switches the whole object to UNIX slashes and root rules.
						isUnix = true;
					}

					// get extra information about the drives, if sent
					int fetchFullDetailsFlag = replyMessage.nextInt();

					// Build each drive entry
					for (i = 0; i < itemCount; i++)
					{
						fda = new FileSystemDriveAttributes();

						fda.setName(replyMessage.nextAsciiStr()); // Get drive
						// name

						// get extra information about the drives, if requested
						if (fetchFullDetailsFlag == FETCH_FULL_DETAILS)
						{
							fda.setDeviceType(replyMessage.nextInt());
							fda.setTotalMeg(replyMessage.nextInt());
							fda.setFreeMeg(replyMessage.nextInt());
						}
						currentDriveCache.addElement(fda);
					} // EndFor
				}
				break;
			}
			case 24: // GetDriveAttributes
			{
				if (actionRs == 0)
				{
					// The drive id is taken from the request, not from the reply.
					currentDriveAttributes = new FileSystemDriveAttributes(
						currentDriveId, // drive
						replyMessage.nextInt(),
						replyMessage.nextInt(),
						replyMessage.nextInt());
				}
				break;
			}
		} // EndSwitch

		// The service connection is released after every reply, whatever the action.
		freeServiceConnection();
		trc.x();
	}

	// ----------------------------------------------------------------
	// Retry handler for Connect/Disconnect
	// 	System SQL errors override the
	// 	environment error. See the environment
	// 	action routine.
	// ----------------------------------------------------------------
	public boolean retryHandler(int action,
								SQLException e, DB2Message returnMessage, ThreadContext context)
	{
		CommonTrace trc = new NavTrace(this, "retryHandler()");
		boolean rc = false;
		int userResponse = 0;

		// Use the request object handler
		rc = super.retryHandler(action, e, returnMessage, context);

		// If no recover return error to user interface
		if (rc != true)
		{
			lastException = e;
			// 12 is the generic error code that callers see when the base handler does not
			// recover.
			actionRc = 12; // Generic error
			freeServiceConnection();
		}

		trc.x(rc);
		return rc;
	} // EndRetryHandler

	// ----------------------------------------------------------------
	// Shutdown: Close down logic
	// ----------------------------------------------------------------
	public void shutdown()
	{
		CommonTrace trc = new NavTrace(this, "shutdown()");

		trc.x();
	} // EndShutdown

	// ----------------------------------------------------------------
	// Finalize: Close down if not already completed
	// ----------------------------------------------------------------
	public void finalize()
	{
		CommonTrace trc = new NavTrace(this, "finalize()");
		shutdown();

		// Invoke super to very last
		try
		{
			// Any error from the superclass finalizer is swallowed, so the trace exit still runs.
			super.finalize();
		}
		catch (Throwable t)
		{}
		trc.x();
	} // EndFinalize

	/** Return the last exception */
	public Exception getLastException()
	{
		return lastException;
	}

	/** Returns true if the user canceled the operation */
	public boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Tells the FileSystem to cancel the current operation. This will set the "cancelled" flag to
	 * true.
	 */
	public void cancel()
	{
		// This only sets the flag. In this class, nothing but isCancelled reads it.
		this.cancelled = true;
	}

} // End All
