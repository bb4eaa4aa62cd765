/*
 * Represents, as a tree container under an instance, the list of databases cataloged in that
 * instance's database directory. loadChildren calls getDatabases, which reads the directory and
 * builds one Database per entry. loadChildren then makes each one a child of this folder and
 * stores the list in the shared objCollection, replacing its contents on later loads.
 * correctWrongChild swaps one child in that collection for an object whose class matches the
 * product the database reports. getPopupActions builds a context menu that differs for partitioned
 * and satellite instances, then passes it through the plugin repository.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ObjectAction;
import common.Retryable;

import db2_390.Subsystem;

import welrinex.DRDADbase;

import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.PluginRepository;

import perfmon.ShowMonitorActivity;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

/**
 * Folder to hold databases collection
 */
public class DatabaseFolder extends Database {
  /**
   * Owning instance, set only by the two-argument constructor; getDatabases and
   * getPluginObjectName dereference it, so the folder must be built with that constructor before
   * either is called.
   */
  private Instance instance;

  public DatabaseFolder( Instance instance, String name ) {
    super( instance, name );

    CommonTrace trace = new NavTrace( this, "DatabaseFolder( instance )" );

    this.instance = instance;
    setContainer( true );

    trace.x();
  }

  public DatabaseFolder() {
    // Sets only the display name; instance stays null here.
    setName( NavStringPool.get( 109 ) );
    setContainer( true );
  }

  public boolean isPrefilterCandidate() {
    return false;
  }


  @Override
  public boolean isLeaf() {
    // Always false, so the folder shows as expandable even when the directory holds no databases.
    return false;
  }


  /**
   * Get data for a JTable to display.
   */
  public void getDisplayData( Object data[] ) {
    // Only the first cell is filled, and it matches the single column declared by
    // getDetailColumns.
    try {
            // Put itself in as a link from icon.
            data[0] = this;
    } catch( Exception e ) {
    }
  }


  /**
   * Get the report columns for this object type
   */
  public ContainerColumn[] getDetailColumns() {

    ContainerColumn columns[] = new ContainerColumn[ 1 ];
    // The one column is typed NavObject, because getDisplayData places the folder object itself in
    // that cell.
    columns[ 0 ] = new ContainerColumn( NavStringPool.get( 268 ), NavObject.class );

    return columns;
  }

  public Context loadChildren( NavFilterCriteria criteria, Retryable retryObject ) {

    // Neither the filter criteria nor the retry object is used; every load lists the whole
    // directory.
    CommonTrace trace = new NavTrace( this, "loadChildren(criteria-ignored,retry-ignored)" );

    Context context = new Context();

    // Passing true asks the instance for a fresh directory read, and the null sort order leaves
    // the vector unsorted.
    GenericObjectVector vect = getDatabases( null, true );

    if( vect != null ) {
      int size = vect.size();
      for( int i = 0; i < size; i++ ) {
        DB2UDBObject obj = (DB2UDBObject)vect.elementAt( i );
        // Each database becomes a child of this folder in the tree, although its constructor was
        // given the instance.
        obj.setParentTreeObject( this );
      }
    }


    // On later loads the existing collection keeps its identity and only its contents change; the
    // first load creates it and tags it with the Database class name.
    if( objCollection != null ) {
      // Replace the contents of the objectcollection.
      objCollection.setVectorContents( vect.getVectorContents() );
    } else {
      objCollection = new GenericObjectCollection( vect.getVectorContents(), context, this );
      objCollection.setClassname( Database.class.getName() );
    }

    trace.x();

    return context;
  }


  public GenericObjectVector getDatabases( ColumnSortOrder sortOrder[], boolean invalidateDirectory ) {

    CommonTrace trace = new NavTrace( this, "getDatabases()" );

    GenericObjectVector vos = new GenericObjectVector( "Database", 5 );
    if( sortOrder != null )
      vos.setColumnSortOrder( sortOrder );

    Context context = new Context();

    // Get the directory
    DatabaseDirectory dir = instance.getDatabaseDirectory( invalidateDirectory, context );
    // Walk through entries
    if( dir != null ) {
      // Databases are added in directory order; when no directory is returned the loop is skipped
      // and an empty vector comes back.
      for( int i = 0; i < dir.numEntries(); i++ ) {
        DatabaseDirectoryEntry entry = dir.getEntry( i );

        Database db = new Database( entry, instance );
        vos.addElement( db );
        db.setDirEntry( entry );
        // Called only after the directory entry has been set on the database.
        db.initializeState();
      }
    }

    trace.x();

    return vos;
  }


  public Icon getIcon( int i ) {
    // Index 1 gets its own icon, while index 0 and any other value share the same one.
    switch( i ) {
      case 0:
        return DB2UDBObjectUI.loadCommonIcon( 27 );
      case 1:
        return DB2UDBObjectUI.loadCommonIcon( 29 );
      default:
        return DB2UDBObjectUI.loadCommonIcon( 27 );
    }
  }

  public boolean refresh() {

    CommonTrace trace = new NavTrace( this, "refresh()" );

    // Forces a fresh directory read and always reports success.
    getDatabases( (ColumnSortOrder[])null, true );

    trace.x();

    return true;
  }


  /**
   * Return the object type supported by UDB and used by the
   * ActivityManager when interfacing to the plugin registry.
   */
  @Override
  public int getPluginObjectType() {
    return 4;
  }


  /**
   * return the plugin object name supported by UDB and used by the
   * ActivityManager when interfacing to the plugin registry.
   */
  @Override
  public String getPluginObjectName () {
    // The plugin name comes from the owning instance, not from this folder's own name.
    return instance.getFullName();
  }


  public NavAction[] getPopupActions() {
    StartMonitor smon;
    StopMonitor spmon;
    NavAction actions[] = null;
    NavAction showMonitors = new NavAction( );

    Vector actionsVector = new Vector();
    // Add the actions for this object.

    if (isPartitioned())
    {
    	// Partitioned case: a flat menu without mnemonics, whose monitor submenu holds only start
    	// and stop.
    	ObjectAction monitor = new NavAction(MenuStringPool.get(118));

    	monitor.add(smon = new StartMonitor(MenuStringPool.get(124), this, true));
    	monitor.add(spmon = new StopMonitor(MenuStringPool.get(123), this));
    	
		actionsVector.addElement(new NavigatorFrameAction(MenuStringPool.get(137), this));
    	actionsVector.addElement(new CreateDatabaseSg(NavStringPool.get(248)));
    	actionsVector.addElement(new AddDatabase(NavStringPool.get(74)+"..."));
    	actionsVector.addElement(showMonitors);
    	actionsVector.addElement(monitor);
    	actionsVector.addElement(showMonitors);
    	
    }
    else
    {
    	//Item 1 Create
    	NavAction create = new NavAction( NavStringPool.get( 270 ) );
    	// Non-partitioned case: a create submenu groups two create actions, and each item gets a
    	// mnemonic from the same pool index as its label.
    	create.setMnemonic( NavStringPool.getMnemonicCode( 270 ) );
    	NavAction a;
        create.add( a = new CreateDatabaseSg( NavStringPool.get( 781 ) ) );
        a.setMnemonic( NavStringPool.getMnemonicCode( 781 ) );
        create.add(a = new CreateFromBackup(NavStringPool.get(780)));
        a.setMnemonic(NavStringPool.getMnemonicCode(780));
       	//item 2 Monitor
       	NavAction monitor = new NavAction(MenuStringPool.get(118));
       	monitor.setMnemonic(MenuStringPool.getMnemonicCode(118));
       	// Activity monitor
       	monitor.add(a = new ShowMonitorActivity(MenuStringPool.get(120), this));
       	a.setMnemonic(MenuStringPool.getMnemonicCode(120));
		monitor.add(showMonitors);

       	monitor.add(smon = new StartMonitor(MenuStringPool.get(124), this, true));
       	smon.setMnemonic(MenuStringPool.getMnemonicCode(124));

       	monitor.add(spmon = new StopMonitor(MenuStringPool.get(123), this));
       	spmon.setMnemonic(MenuStringPool.getMnemonicCode(123));
       	//item3 set layout
    	actionsVector.addElement(a = new NavigatorFrameAction(MenuStringPool.get(137), this));
    	a.setMnemonic(MenuStringPool.getMnemonicCode(137));
    	//item4 create menu
    	actionsVector.addElement(create);
    	//item5 add database
    	actionsVector.addElement(a = new AddDatabase(NavStringPool.get(74)+"..."));
    	a.setMnemonic(NavStringPool.getMnemonicCode(74));
    	
    	// Satellite instances get no monitor submenu at the top level.
    	if( !getInstance().isSatellite() ){
    		actionsVector.addElement(showMonitors);
    		actionsVector.addElement(monitor);
    	}
    	actionsVector.addElement(showMonitors);

    }

    // Copy the vector elements to the actual array

    actions = new NavAction[ actionsVector.size() ];

    // The array is sized to the vector, so copyInto fills it exactly before plugins append their
    // actions.
    actionsVector.copyInto( actions );

    // Now have the plugins add any additional actions.
    return PluginRepository.updateActions( actions, this );
  }


  /**
   * Picks the replacement class by product name: "DB2" gives a Subsystem, "SQLDS/VM" or
   * "SQLDS/VSE" gives a DRDADbase, and anything else gives a DRDADatabase. For example,
   * "SQLDS/VSE" yields a DRDADbase with the same name, the old pool and the user info.
   */
  public NavTreeObject correctWrongChild( Database db, Context context ) {
    NavTreeObject newDB = null;

    if( db.getProductName( context ).equals( "DB2" ) ) {
      newDB = new Subsystem(db.getName(), db.getSystem().getName());
      ((Subsystem)newDB).setConnectionPoolManager(db.getPool());
      ((Subsystem)newDB).getPool().setConnectionOwner(db.getPool());
      ((Subsystem)newDB).getPool().setUserInfo(db.getUserInfo());
      ((Subsystem)newDB).getPool().setAlias(db.getAlias());
      // The pool is handed over, so the old database's reference is cleared; the other two
      // branches do the same.
      db.setPool(null);
    } else if( db.getProductName( context ).equals( "SQLDS/VM" ) || db.getProductName( context ).equals( "SQLDS/VSE" ) ) {
      newDB = new DRDADbase( db.getName());
      ((DRDADbase)newDB).setConnectionPoolManager(db.getPool());
      ((DRDADbase)newDB).setUserInfo(db.getUserInfo());
      db.setPool(null);
    } else {
      newDB = new DRDADatabase( getInstance(), db.getName() );
      ((DRDADatabase)newDB).setPool(db.getPool());
      ((DRDADatabase)newDB).setUserInfo(db.getUserInfo());
      db.setPool(null);
    }

    // The collection is updated only if children have already been loaded; the new object is
    // returned either way.
    if( objCollection != null )
      objCollection.replace( db, newDB );

    return newDB;
  }


}
