/*
 * Represents a DRDA database as a navigator tree node with two roles. As a container, it lists one
 * non-container DRDADbase for each database directory entry found under each node directory entry
 * of its VMVSESystem. As a single database, it lists its content folders. Each database node also
 * manages JDBC connections through a ConnectionPoolManager that it creates on first use, keyed by
 * its name, taking credentials from a logon dialog, from the last active user info, or from its
 * Instance. The product version is read once through database metadata, cached, and turned into a
 * dot-free integer.
 */
package welrinex;

import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;

import common.ConnectionPoolManager;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.LogonDialog;
import common.MessageDialog;
import common.Retryable;
import common.UserInfo;

import calbefen.DB2System;
import calbefen.DB2UDBObjectUI;
import calbefen.Host;
import calbefen.Instance;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

import repl.ReplDBInterface;
import repl.ReplicationSource;
import repl.ReplicationSourceFolder;
import repl.ReplicationSubscriptionFolder;

public class DRDADbase 
       extends        DB2VSEVMObject 
       implements     PluginInfoInterface, ReplDBInterface, 
                      DRDANavStringPoolValues
{
	
   /**
    * Set only by the two-argument constructor and by setVSEVMSystem; the container pass of
    * getChildren, getSystem, isParent and the finally block of getDRDADbaseDirectory all read it.
    */
   private VMVSESystem     sys;
   /**
    * Cached by getProductVersion; it stays null after a failed lookup, so the next call tries
    * again.
    */
   private String          productVersion;
   private final String    realName        = DRDANavStringPool.get( 0 );
   private String          dbName;
   /**
    * Supplies the host, the fallback credentials and the UDB system; the container pass of
    * getChildren overwrites it for each node directory entry.
    */
   private Instance        myinstance;
   private String vmvsename;
   private DatabaseDirectoryEntry dbdir;
   private ConnectionPoolManager conPoolManager;
   /**
    * Holds the credentials last used for a connection; getUserid and getPassword prefer it
    * whenever its userid is non-empty.
    */
   private UserInfo thisObjectsActiveUserInfo = new UserInfo();
	/**
	 * Once set, getConnection(Context, int) uses it in place of freshly built credentials;
	 * getConnectionInteractive replaces it with the logon result.
	 */
	private UserInfo newUserInfo;
   /**
    * A single column shared by all instances; getDisplayData fills the matching cell with the node
    * itself.
    */
   private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[]
  {
      new NavCatalogColumn( DRDANavStringPool.get( 75 ),
                         navigator.NavObject.class )
  };

   /**
    * Builds the container node for a VMVSESystem; it is the only constructor that sets sys and
    * creates the child vectors.
    */
   public DRDADbase( VMVSESystem sys, String dbName )
   {
      super( dbName );
      this.sys = sys;
      this.dbName = dbName;
      setFormalName( realName );
      setAbstractGroup( true );
      makeVOfV();
      setChildNames();
   }

   /**
    * Replaces vOfV with five empty typed child vectors, each with its own initial capacity;
    * refresh calls it so that any previously held children are dropped.
    */
   protected void makeVOfV()
   {
      CommonTrace trace = new NavTrace(this,"makeVOfV()");
      vOfV = new Vector(8);
      vOfV.addElement( new GenericObjectVector( "DRDATable", 50 ) );
      vOfV.addElement( new GenericObjectVector( "DRDAIndex", 50 ) );
      vOfV.addElement( new GenericObjectVector( "DRDASchema", 10 ) );
      vOfV.addElement( new GenericObjectVector( "repl.ReplicationSource", 20 ) );
      vOfV.addElement( new GenericObjectVector( "repl.ReplicationSubscription", 20 ) );
      trace.x();
   }

   public void obtainDetails()
   {
      // No details are fetched here; the flag is only set so that details count as already
      // obtained.
      gotDetails = true;
   }

   public boolean refresh()
   {
      makeVOfV();
      return( true );
   }

   /*
    * One argument constructor
    */
   public DRDADbase( String dbName )
   {
      super( dbName );
      this.dbName = dbName;
      setAbstractGroup( true );
      setFormalName( realName );
      setChildNames();
   }

   /**
    * No name is passed, so the superclass is built through its no-argument constructor, and dbName
    * and sys stay null.
    */
   public DRDADbase( DatabaseDirectoryEntry dbdir, Instance myinstance )
   {
      CommonTrace trace = new NavTrace(this,"DRDADbase(DBDirEntry)");
    
      this.dbdir = dbdir;
      this.myinstance = myinstance;
      setFormalName( realName );
      isDefined = true;

      trace.x();

   }

      /**
       * getChildren uses this for each database directory entry; the entry's alias becomes both
       * the node name and dbName.
       */
      public DRDADbase( DatabaseDirectoryEntry dbdir, Instance myinstance,String dbName )
   {
      super(dbName);
      this.dbName = dbName;
      CommonTrace trace = new NavTrace(this,"DRDADbase(DBDirEntry)");
    
      this.dbdir = dbdir;
      this.myinstance = myinstance;
      setFormalName( realName );
      isDefined = true;

      trace.x();

   }

   /**
    * True only for the VMVSESystem this node holds; a null argument gives false.
    */
   public boolean isParent(DB2VSEVMObject object)
   {
      if((object != null) && (object.equals(this.getVMVSESystem())))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   public DRDADbase getDRDADbase()
   {
      return( this );
   }
   
   public void setDatabase (DRDADbase drdaSys )
   {
      
      
   }
   
   public String getName()
   {
      return(super.getName());
   }

   public VMVSESystem getVMVSESystem()
   {
      return( sys );
   }
   
   
   public Instance getInstance()
   {
      return(myinstance);
   }
   /**
    * Reads through myinstance, so it can only be used on nodes whose instance has been set.
    */
   public DB2System getVMVSEUDBSystem()
  {
      return( myinstance.getSystem() );

  }
   
   /**
    * Returns the VMVSESystem held by this node, not the instance's system that getVMVSEUDBSystem
    * returns.
    */
   public DB2System getSystem()
   {
      return(getVMVSESystem());
   }
   public Host getHost()
   {
      return( myinstance.getHost() );

  }


  public ImageIcon[] getIcons()
   {
      return(null);
   }
   
   public void setVSEVMSystem( VMVSESystem sys )
   {
    this.sys = sys;

   }

   public String getDBName()
   {
      return(dbName);
   }

   public String getFullName()
   {
      return( getName() );
   }

   /**
    * Only the name repl.ReplicationSources is recognized; any other name gives null, and a null
    * name throws NullPointerException.
    */
   public GenericObjectVector getChildren(String s)
   {
      if(s.equals("repl.ReplicationSources" ))
      {
         return(getReplicationSources());
      }
     return(null);

   }

   /**
    * Children are added to the caller's vector rather than returned; both branches return a new
    * Context with no exception recorded.
    */
   public Context getChildren( Vector vector,
                               navigator.NavFilterCriteria filter,
                               common.Retryable   client )
   {
      Context c; 
      DB2VSEVMObjectUI drda;
      DB2UDBObjectUI  udbObject;
      if(isContainer())
      {
         // Each node directory entry names an instance: the trimmed instance name is used when it
         // is non-blank, and the trimmed node name otherwise.
         Vector nodeDirectoryEntries = sys.getNodeDirectoryEntries( true );
         for(int i=0;i<nodeDirectoryEntries.size();i++)
         {
            NodeDirectoryEntry ndirEntry = 
            (NodeDirectoryEntry)nodeDirectoryEntries.elementAt(i);
            vmvsename = DB2System.getInstanceName( ndirEntry ).trim();
            if ( vmvsename.length() == 0 )
            {
               vmvsename = ndirEntry.getNodeName().trim();
            }
            // These fields of this node are overwritten on every pass, so after the loops they
            // hold the values of the last entry processed.
            myinstance =  sys.getInstanceWithNodeName(vmvsename); 
            
            // A null directory, as returned when the attach reports an exception, skips the inner
            // loop and adds no children for that node.
            DatabaseDirectory dbdirdectory = getDRDADbaseDirectory(vmvsename);
            for(int j=0;dbdirdectory!=null && j<dbdirdectory.numEntries();j++)
            {
               DatabaseDirectoryEntry d = dbdirdectory.getEntry(j);
               dbName  = d.getAlias();
               dbdir = d;
                          
               // Each directory entry becomes a non-container child whose parent tree object is
               // this container.
               DRDADbase db	= new DRDADbase(d,myinstance,d.getAlias());
                          
               db.setContainer( false );
               db.setParentTreeObject(this);
   
               vector.addElement(db);
            }
      
            
               }
   
   
           return( new Context() );
      }
   else
      {
         // For a Database node, build nodes of content folders 
         c = new Context();

         // For a single database, nine folder children are added in this fixed order, and each is
         // marked as a container.
         drda = new DRDATable(this,DRDANavStringPool.get( 63 ));
         drda.setContainer( true );
         vector.addElement(drda );
         
         drda = new DRDAView(DRDANavStringPool.get( 67 ),this);
         drda.setContainer( true );
         vector.addElement(drda );
         
         drda = new DRDASyn(DRDANavStringPool.get( 60 ),this);
         drda.setContainer( true );
         vector.addElement(drda );
         
         drda = new DRDAIndex(this,DRDANavStringPool.get( 16 ));
         drda.setContainer( true );
         vector.addElement(drda );
   
         drda = new DRDATabspc(DRDANavStringPool.get( 4 ),this);
         drda.setContainer( true );
         vector.addElement(drda );
   
         udbObject = new ReplicationSourceFolder(this,DRDANavStringPool.get(68));
         udbObject.setContainer( true );
         vector.addElement(udbObject );

         udbObject = new ReplicationSubscriptionFolder(this,DRDANavStringPool.get(69));
         udbObject.setContainer( true );
         vector.addElement(udbObject );
         
         // Only this folder gets an explicit parent tree object; it is built from this node alone,
         // without a label string.
         drda = new DRDAAppObj (this);
         drda.setContainer( true );
         drda.setParentTreeObject( this );
         vector.addElement(drda );
      
         drda = new DRDAUser(DRDANavStringPool.get( 66 ),this);
         drda.setContainer( true );
         vector.addElement(drda );
         
      
         return( new Context() ); 
      }
   }

   public boolean isLeaf()
   {
      return( false );
   }



   public ContainerColumn[] getDetailColumns()
   {
      return( detailColumns );
   }



   /**
    * Writes only cell 0, matching the single entry of detailColumns.
    */
   public void getDisplayData( Object[] row )
   {
      row[0] = this;

   }


   public void setName( String name )
   {
   }

   public int getPluginObjectType()
   {
      return( 28 );
   }

   public String getAlias()
   {
      return( dbName );
   }


   public String getPluginObjectName()
   {
      return( getDRDADbase().getFullName() );
   }

   /**
    * Attaches to the instance's host and loads the database directory catalogued under nodeName;
    * it returns null when the attach reports an exception in the context.
    */
   public DatabaseDirectory getDRDADbaseDirectory(String nodeName)
   {

     DatabaseDirectory dbdirdectory = null;
      Connection        con = null;
      Context           context = new Context();

      try{
            con = getHost().getAttach(context);
            if(context.getException()==null)
            {
               if(dbdirdectory == null )
               {
                  dbdirdectory= new DatabaseDirectory();
               }       
               dbdirdectory.get( con,nodeName);
            }
      }
      catch ( Exception e )
      {
         context.setException( e );
      }
      finally
      {
         // Releasing in finally returns the attach even when reading the directory throws; the
         // release goes through the host of sys.
         sys.getHost().freeAttach( con );
         // Only an SQLException recorded in the context leads to a message dialog built with its
         // message; other exceptions stay in the local context.
         if ( context.getSQLException() != null )
         {
            MessageDialog mdlg = 
               new MessageDialog(HotKeyFrame.getCurrentActiveFrame(),
                                 new String[] {context.getSQLException().getMessage()},
                                 MessageDialog.MSG_OK,
                                 null,
                                 false );
         }
      }

      return(dbdirdectory);

   }

   public ConnectionPoolManager getConnectionPoolManager()
   {
      return( getPool() );
   }

   /**
    * Created on first use, keyed by getName(); setConnectionPoolManager can replace it.
    */
   private ConnectionPoolManager getPool()
   {
      if ( conPoolManager == null )
      {
         conPoolManager = 
            ConnectionPoolManager.MGetConnectionPoolManager
                                    ( getName() );
      }

      return( conPoolManager );
   }

   public void setConnectionPoolManager( ConnectionPoolManager p )
   {
      conPoolManager = p;
   }


   /**
    * Returns true without touching the pool when no manager was ever created; otherwise it frees
    * every pooled connection and notifies observers with CLEARCACHE.
    */
   public boolean disconnect()
   {
      boolean rc = true;

      if(conPoolManager!=null)
      {
         rc = getPool().freeAllConnections();
         notifyObservers( "CLEARCACHE" );
      }

      return( rc );
   }

   public Connection getConnection( Context context )
   {
      CommonTrace trace = new NavTrace(this,
         "getConnection( context )"  );
      // The driver value -1 is passed through unchanged to the pool.
      Connection conn = getConnection( context, -1 );
      trace.x();
      return( conn );
   }

   public Connection getConnection( Context context, int driver  )
   {
      CommonTrace trace = new NavTrace(this,
         "getConnection( context, "+driver+" )"  );
      // Credentials are built from getUserid and getPassword, but once newUserInfo is set it takes
      // their place. For example, after a logon as user A, later calls keep using A even if the
      // instance's userid changes.
      UserInfo userInfo = new UserInfo( getUserid(), getPassword() );
			if (newUserInfo == null)
			{
				newUserInfo = userInfo;
			}
			else
			{
				userInfo = newUserInfo;
			}

      Connection conn = getPool().getConnection( context, 
                                                 userInfo,
                                                 driver );

      /*
       * Keep a record of the most recently used userInfo
       * for this object
       */
      thisObjectsActiveUserInfo.setUser( userInfo );
			
      trace.x();
      return( conn );
   }

   private Connection getConnection( Context context, UserInfo userInfo  )
   {
      CommonTrace trace = new NavTrace(this,
         "getConnection( context, userInfo  )"  );
      Connection conn = getConnection( context, userInfo, -1 );
      trace.x();
      return( conn );
   }
   
   /**
    * getConnectionInteractive reaches this through the two-argument form, so the dialog's
    * credentials go straight to the pool.
    */
   private Connection getConnection( Context context, UserInfo userInfo, int driver  )
   {
      CommonTrace trace = new NavTrace(this,
         "getConnection( context, userInfo, "+driver+"  )"  );

      Connection conn = getPool().getConnection( context, 
                                                 userInfo,
                                                 driver );
                                                 
      trace.x();
      return( conn );
   }
   /**
    * Asks the user to log on, records the answer as both the active and the new credentials, then
    * connects; with test true, a successful connection is freed at once and null is returned.
    */
   public Connection getConnectionInteractive( Context context, boolean test )
   {
      Connection con = null;
      UserInfo userInfo = new UserInfo();
      LogonDialog ld = new LogonDialog(DRDANavStringPool.get( 2 ) + " - " +
                                        getName(), 
                                        new String[] {getFullName()}, 
                                        null,
                                        context.getDialogParent(),
                                        true,
                                        "tdbcon01");
      userInfo = ld.challengeUser( userInfo );
      setUserInfo( userInfo );
			// Assigned even when the dialog returns null; that makes the next
			// getConnection(Context, int) build credentials from getUserid and getPassword again.
			newUserInfo = userInfo;
      if(userInfo!=null)
      {
         con = getConnection( context, userInfo );
         // A test connection is released again right away
         if ( (con!=null) && test )
         {
            freeConnection( con );
            con = null;
         }
      }

      return( con );
   }
   public String getUserid()
   {
      String userid;
      // When the active userid is empty, the instance's userid is used, which requires myinstance
      // to be set.
      if( thisObjectsActiveUserInfo.getUserid().length() > 0)
      {
         userid = thisObjectsActiveUserInfo.getUserid();
      }
      else
      {
         userid = getInstance().getUserid();
      }
      return( userid );
   }

   public String getPassword()
   {
      String password;

      // The choice depends on the userid, not the password, so the userid and the password always
      // come from the same source.
      if( thisObjectsActiveUserInfo.getUserid().length() > 0)
      {
         password = thisObjectsActiveUserInfo.getPassword();
      }
      else
      {
         password = getInstance().getPassword();
      }
      return( password );
   }

   public void setUserInfo( UserInfo userInfo )
   {
      // A null userInfo, which the logon dialog may return, leaves the active credentials
      // unchanged.
      if ( userInfo!= null )
      {
         thisObjectsActiveUserInfo.setUser( userInfo );
      }
   }



   public boolean freeConnection( Connection con )
   {
      CommonTrace trace = new NavTrace(this,
         "freeConnection( connection )"  );
      boolean rc = getPool().freeConnection( con );
      trace.x( rc );
      return( rc );
   }


   public Icon getIcon( int selected )
   {
    // Container nodes use the inherited icon; a database node picks its icon by the current icon
    // index, and any index other than 0 to 3 takes the default.
    if (isContainer())
     {
        return (super.getIcon( selected ));
     }
     else
     {

      switch ( getCurrentIconIndex() )
      {

         case 0:
            return( 
               DB2VSEVMObjectUI.loadCommonIcon( 27 )
            );
         case 1:
            return( 
               DB2VSEVMObjectUI.loadCommonIcon( 29 )
            );
         case 2:
            return( 
               DB2VSEVMObjectUI.loadCommonIcon( 20 )
            );
         case 3:
            return( 
               DB2VSEVMObjectUI.loadIcon( 70 )
            );
         default:
            return( 
               DB2VSEVMObjectUI.loadIcon( 73 )
            );
          
      }
      }
   }


   public NavAction[] getPopupActions()
   {
    if(  this.isContainer())
      { 
         DRDADbaseAbstractActions dpa = new DRDADbaseAbstractActions();
         NavAction     na[];
         na= dpa.makeActions(0);
         // Container and database nodes get different action sets, and both pass through
         // PluginRepository.updateActions with this node.
         return( PluginRepository.updateActions(na, this ) );
      }
      else
      {
        DRDADbaseAction dpa = new DRDADbaseAction();
        NavAction     na[];
        na= dpa.makeActions(0);
        return( PluginRepository.updateActions(na, this ) );   
      }
   }

   public boolean isPrefilterCandidate()
   {
      return( false );
   }


   public String getProductVersion()
   {
      CommonTrace trace =
         new NavTrace(this,"getProductVersion()"  );
      // The version is looked up only once; after a success it is cached, so later calls open no
      // connection.
      if( productVersion == null )
      {
         Context context = new Context( null );
         java.sql.Connection connection = getConnection( context );

         if ( context.getException() != null )
         {
            // On a connection failure, the exception and its message are stored on the node and
            // null is returned.
            lastException = context.getException();
            messages = new Vector(1);
            messages.addElement( lastException.getMessage() );
            trace.write( "SQLException = " + lastException.getMessage());
         }
         else
         {
            try
            {
               java.sql.DatabaseMetaData databaseMetaData = 
                  connection.getMetaData();
               productVersion = 
                  databaseMetaData.getDatabaseProductVersion();
               // The connection is freed on both the success path and the SQLException path.
               freeConnection( connection );
            }
            catch ( SQLException sqle )
            {
               lastException = sqle;
               messages = new Vector(1);
               messages.addElement( sqle.getMessage() );
               freeConnection( connection );
               trace.write( "SQLException = " + sqle.getMessage() );
            }
         }
      }
      trace.x( productVersion );
      return( productVersion );
   }

   /**
    * Joins the dot-separated parts of the version and parses the result as an integer; for
    * example, 10.1.0 becomes 1010. A null, blank or non-numeric version gives 99999999.
    */
   public int getProductVersionNumber()
   {
      String pv = getProductVersion();
      String token;
      String pDBProductVersionWithoutDots = new String( "" );
      String pDBProductVersion = pv;
      Integer num = new Integer( 99999999 );
      Integer num2;
      num2 = num;
      if ( (pDBProductVersion==null) || pDBProductVersion.trim().equals(""))
      {
         ;
      }
      else
      {
         StringTokenizer st = new StringTokenizer(pDBProductVersion,".");
         while ( st.hasMoreTokens() )
         {
            token = st.nextToken();
            pDBProductVersionWithoutDots += token;
         }
      }

      pDBProductVersion = pDBProductVersionWithoutDots;

      if ( (pDBProductVersion==null) || pDBProductVersion.trim().equals(""))
      {
         pv = "";
      }
      else
      {
         try{
            num2= new Integer(pDBProductVersion);
         } catch ( Exception e )
         {
            num2 = num;
         }
      }
      return( num2 );
   }

	/**
	 * Builds a ReplicationSource with empty strings and uses it to get the replication sources
	 * under this database.
	 */
	private GenericObjectVector getReplicationSources()
	{
		ReplicationSource rs = 
      new ReplicationSource(this,"","");
		return(rs.getChildrenOf(this));
	}

   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
    * checked exception handling.
    */
   static Class classForName(String className) {
      try {
      return Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
