/*
 * Provides the single "Systems" container node that sits above every DB2System of a host.
 * loadChildren takes the host's system vector and places it in the inherited objCollection, so the
 * node lists its systems as children. getSystems walks the node directory and merges its entries
 * into one system object per system name. While doing so it marks local systems, attaches admin
 * node entries and records the host's list of system names. refresh simply asks the host to read
 * its systems again.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectory;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import db2_390.MVSSystem;

import welrinex.VMVSESystem;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;

import perfmon.ListMonitors;
import perfmon.ListMonitorsDialog;

public class DB2SystemFolder extends DB2System
{
	/**
	 * Only buildSingleInstance assigns this field; the public no-argument constructor does not, so
	 * getSingleInstance returns null until buildSingleInstance has run once.
	 */
	private	static DB2SystemFolder	systemFolderInstance = null;
	static Class db2SystemClass = null;

	/**
	 * Creates the folder on the first call; later calls ignore h and return the instance built by
	 * the first call.
	 */
	public static DB2SystemFolder buildSingleInstance( Host h )
	{
		NavTrace xx = new NavTrace( "DB2SystemFolder:", "buildSingleInstance()" );

		if ( systemFolderInstance == null )
			systemFolderInstance = new DB2SystemFolder(h);
		xx.x();
		return systemFolderInstance;
	}
	public static DB2SystemFolder getSingleInstance( )
	{
		return systemFolderInstance;
	}
	private DB2SystemFolder( Host h )
	{
		super( NavStringPool.get( /*Systems*/272), h );
		NavTrace xx = new NavTrace( this, "DB2System(host)" );
		this.setContainer( true );
		xx.x();
	}

	public DB2SystemFolder()
	{
		super();
		this.setName( NavStringPool.get( /*Systems*/272) );
		this.setContainer( true );
	}

	public boolean isPrefilterCandidate()
	{
		return false;
	}
	public boolean isLeaf()
	{
		return false;
	}
	/**
	 * Only the first cell is filled. An empty tab array throws inside the try, the exception is
	 * swallowed, and nothing is filled.
	 */
	public void getDisplayData( Object[] tab )
	{
		 try {
	        tab[0] = this;
		} catch( Exception ex )
		{}
	}

	public ContainerColumn[] getDetailColumns()
	{
		return new ContainerColumn[]
		{new ContainerColumn( NavStringPool.get(268), NavObject.class) };

	}

	/**
	 * On later loads the existing collection is kept and only its contents are replaced, so the
	 * same collection object survives reloads. On the first load the collection is created and
	 * typed with DB2System's class name, which is cached in db2SystemClass. The returned Context
	 * is new and nothing here sets an exception on it.
	 */
	public Context loadChildren( NavFilterCriteria filter, Retryable r )
	{
		NavTrace xx = new NavTrace( this, "loadChildren" );
		Context context = new Context();
		GenericObjectVector sysVector = getHost().getSystems(true);
		if (objCollection != null ) objCollection.setVectorContents( sysVector.getVectorContents() );
		else
		{
			objCollection = new GenericObjectCollection(sysVector.getVectorContents() , context, this);
		  objCollection.setClassname( ((db2SystemClass!=null)?db2SystemClass:(db2SystemClass = DB2System.class)).getName() );
		}
		xx.x();
		return context;
  }

	/**
	 * Returns one system object per distinct system name found in the node directory, in order of
	 * first appearance. If reading the directory fails, the vector stays empty and the host's name
	 * list is not touched.
	 */
	public GenericObjectVector getSystems( Host h, boolean db2_390FirstPreference )
	{
		NavTrace xx = new NavTrace( this, "getSystems" );
		Context context = new Context();
		GenericObjectVector systemsFound = new GenericObjectVector( "DB2System", 5 );
		// Cleared before the scan, so after it returns uniqueLocalSystem only reflects a local
		// admin entry seen in this scan, or stays null.
		DB2System.uniqueLocalSystem = null;
		NodeDirectory nodeDirectory = Host.getSingleInstance().getNodeDirectory( db2_390FirstPreference, context );
		if ( context.getException() == null )
		{
			Hashtable	systemCandidatesTable = new Hashtable();
			// Names are prepended, so the list runs newest first with spaces around each name.
			// Example: with A and then B, the list goes from " " to " A " to " B A ".
			String systemNamesList = " ";
			if( nodeDirectory != null )
			{
				// Holds the name of the latest local admin entry seen so far. An earlier local
				// entry that has no name cannot use a name that only appears later in the
				// directory.
				String firstpicklocalSystemName = "";
				for( int i=0; i<nodeDirectory.numEntries(); i++ )
				{
					NodeDirectoryEntry nodeDirEntry =  nodeDirectory.getEntry( i );
					String systemName2look4 = nodeDirEntry.getSystemName().trim();
					if (systemName2look4.length() ==0)
					{	//
						//	the node name will be used as the system name
						//	if no system name exists in the directory
						//
						systemName2look4 = h.createSystemName( nodeDirEntry );
					}
					//if still no system name is available, it's not an admin node
					//and it uses the local protocol, the entry goes to the local
					//system found so far
					if ( systemName2look4.length() ==0 && !nodeDirEntry.isAdminNode() )
						switch ( nodeDirEntry.getProtocol() )
						{
							// Only protocol 6 takes this fallback. For any other protocol the name
							// stays as it is when the table is looked up.
							case 6:
								systemName2look4 = firstpicklocalSystemName;
								break;
						}
					// The table keyed by name is what merges several directory entries into one
					// system object.
					DB2System sysInDirectory = (DB2System)  systemCandidatesTable.get( systemName2look4 );
					if( sysInDirectory == null )
					{
						// OS type 8 gives an MVSSystem, 10 or 11 a VMVSESystem, and any other
						// value a plain DB2System.
						if ( nodeDirEntry.getOSType() == 8 )
							sysInDirectory = new MVSSystem( systemName2look4, h );
						else
							if ( nodeDirEntry.getOSType() == 10 || nodeDirEntry.getOSType() == 11  )
								sysInDirectory = new VMVSESystem( systemName2look4, h );
							else
								sysInDirectory = new DB2System( systemName2look4, h );
						sysInDirectory.setParentTreeObject( this );
						systemCandidatesTable.put( systemName2look4, sysInDirectory );
						systemsFound.addElement( sysInDirectory );
						systemNamesList = " " + systemName2look4 + systemNamesList;
					}
					// This is checked for every entry, not only the first one for a name, so any
					// matching entry marks the whole system as local.
					if ( nodeDirEntry.getProtocol()==6 && !nodeDirEntry.isDRDA() )
						sysInDirectory.isLocalSystem = true;
					if ( nodeDirEntry.isAdminNode() )
					{
						// The entry is attached only while DASInstance is still null, so a system
						// that already has one keeps it.
						if ( sysInDirectory.DASInstance == null )
							sysInDirectory.setAdminNodeDirectoryEntry( nodeDirEntry );

						if ( nodeDirEntry.getProtocol()==6 && !nodeDirEntry.isDRDA() )
						{
							// A later local admin entry overwrites both values, so the last such
							// entry in the directory wins.
							firstpicklocalSystemName = systemName2look4;

							DB2System.uniqueLocalSystem = sysInDirectory;
						}


					}
				}
			}

			h.setSystemNamesList( systemNamesList );
		}
		xx.x();
		return  systemsFound;
	}

	public NavAction[] getPopupActions()
	{
		return PluginRepository.updateActions( new DB2SystemAbstractActions(this).makeActions(0), this);
	}

	/**
	 * Mode 1 gives common icon 29; mode 0 and every other value give icon 27.
	 */
	public javax.swing.Icon getIcon(int e)
	{
		NavTrace xx = new NavTrace( this, "getIcon("+e+")" );
		ImageIcon icon = null;
		switch (e)
		{
			case 0 :
				icon = DB2UDBObjectUI.loadCommonIcon( 27 );
				break;
			case 1 :
				icon = DB2UDBObjectUI.loadCommonIcon( 29 );
				break;
			default:
				icon = DB2UDBObjectUI.loadCommonIcon( 27 );
				break;

		}
		xx.x();
		return icon;
	}

	public void add( JFrame frame )
	{
		DB2SystemInfo dialog = new DB2SystemInfo(getHost(), this, frame, true);
	}
  /**
   *  listMonitors() - Show a dialog for the user to select what server monitors
   *                   they would like to view.
   */
  public void listMonitors( JFrame frame, ListMonitors homeReplacement )
  {
    ListMonitorsDialog dlg = ListMonitorsDialog.createListMonitorsDialog(this, homeReplacement);
    dlg.requestFocus();
    dlg.toFront();
  }
	/**
	 * This only asks the host to read its systems again and does not touch objCollection; the
	 * result is always true.
	 */
	public boolean refresh()
	{
		NavTrace xx = new NavTrace( this, "refresh()" );
		getHost().getSystems( true );
		xx.x();
		return true;
	}
	public int getPluginObjectType()
	{
		return 0;
	}
	public String getPluginObjectName()
	{
		return "";
	}
}
