package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * Navigator folder node listing the servers defined for one wrapper. It is itself a Server, so it
 * reuses Server's connection and wrapper fields.
 */
public class ServerFolder extends Server {

    public ServerFolder(Database database, Wrapper wrapper, String name){
        CommonTrace navTrace = new NavTrace( this, "ServerFolder(db)");
        setContainer( true );
        this.database = database;
        this.wrapper     = wrapper;
        this.name    = name;
        setFormalName( Server.treeName );
        this.isDefined = true;
        navTrace.x();
    }

  public ServerFolder()
  {
    CommonTrace navTrace = new NavTrace( this, "Server()");
    setFormalName( Server.treeName );
    // Unlike the (database, wrapper, name) form, this one is not marked as a container.
    setContainer( false );
    setDefined( true );
    navTrace.x();
  }


  public void setDatabase(Database  database)
  {
    this.database = database;
  }

  /**
   * Defines whether this object can have children or not.
   */
  public boolean isLeaf() {
    return false;
  }


  /**
   * filterCriteria and caller are not used. Each child server is marked as a non-container leaf.
   */
  public Context loadChildren(NavFilterCriteria filterCriteria, Retryable caller) {

   Vector objList = new Vector();
   GenericObjectVector serverList = getServers (null, null);
   if ( serverList == null ) {
     Context errorContext = new Context();
     errorContext.setException( getLastException() );
     return errorContext;
   }
   Vector servers = serverList.getVectorContents();

   if ( servers.size() > 0 ) {

        for ( int i=0; i<servers.size(); i++ ) {

            Server server = (Server) servers.elementAt(i);
            server.setContainer(false);
            objList.addElement(server);
        }

    }


    Context context = new Context();

    // An existing collection has its contents replaced in place rather than being recreated.
    if ( objCollection != null ) {      // Reuse GroupCollection
        objCollection.setVectorContents( objList );
      }
      else {    // NULL; Create new GroupCollection
        // add the data we've just gathered to the collection
        objCollection = new GenericObjectCollection( objList, context, this );
        objCollection.setClassname( Server.class.getName() );

      }

      return context;
    }


/**
 * Executes a query to retrieve a collection of Server objects in
 * the database.  Returns the Server objects in a vector.
 *
 * @param context Provides the connection to the database
 * (contexts.getConnection()); SQL statement may be supplied in the
 * context, or built and included in the context
 * (contexts.setSQL()).  A null parameter is not allowed.
 *
 * @param serverVector The vector to which the servers are
 * added.
 */
public Context retrieveServers(Context context, Vector serverVector) {
    CommonTrace navTrace = new NavTrace( this, "retrieveServers()");


    SQLExecute sqlExecute = new SQLExecute(context);
    sqlExecute.run();
    if ( context.getException() != null) {
      System.out.println("** retrieveServers getException! ");
      navTrace.write (context.getException());
      return context;
    }

    ResultSet rs = context.getResultSet();

    // loop through the rows of the result set
    try {
      while ( rs.next() ) {	// if there are any rows of the result set
	
	String serverName = getRSString(rs, 1);
	String serverType = getRSString(rs, 2);
	String serverVersion = getRSString(rs, 3);
	String serverNode = getRSString(rs, 4);
	
	// add the new server to the server list
	serverVector.addElement( new Server (this, serverName, serverType,
					     serverVersion, serverNode));
      }
      // close the statements
      context.getStatement().close();
    }

    catch ( Exception e ) {     // ... deal with any execeptions
      context.setException(e);
      navTrace.write (context.getException());
      return context;
    }
    return context;


  }


public GenericObjectVector getServers ( String dbname,String tablename ) {
    CommonTrace navTrace = new NavTrace( this, "getServers()");

    // return variable
    messages = null;
    GenericObjectVector srvrVector = new GenericObjectVector ( "Server", 20 );


    // local variables
    Vector serverVector = new Vector (20);
    Server serverObject = null;


    Context ctxt = new Context( (common.Retryable)null );

    // create connection
    Connection connection = getConnection( ctxt );
    // Returns null, not an empty vector, when no connection can be made; the connection's
    // exception is kept as the last exception.
    if ( ctxt.getException() != null ){
      navTrace.write ( ctxt.getException() );
      lastException = ctxt.getException();
      return null;
    }


    // The inner join keeps only servers that have a NODE option. Single quotes in the wrapper name
    // are doubled, so O'X becomes 'O''X'.
    String sql =
        new StringBuffer( "WITH T1(SERVERNAME, SERVERTYPE, SERVERVERSION )")
                       .append(" AS (SELECT SERVERNAME, SERVERTYPE, SERVERVERSION")
	               .append(" FROM SYSCAT.SERVERS WHERE WRAPNAME = '")
		       .append(String.valueOf(getWrapper().getName()).replace("'", "''"))
		       .append("'), ")
	               .append("T2(T2_SERVERNAME, SETTING ) AS (SELECT SERVERNAME, SETTING")
                       .append(" FROM SYSCAT.SERVEROPTIONS WHERE OPTION = 'NODE') ")
		       .append("SELECT SERVERNAME, SERVERTYPE, SERVERVERSION, SETTING")
		       .append(" FROM (T1 A JOIN T2 B ON SERVERNAME = T2_SERVERNAME) ").toString();
    
     // prefilter
    if( getPrefilterCriteria() != null )
        if ( getPrefilterCriteria().getSQLPart(false, true) != null )
          sql += new StringBuffer( " WHERE (" ).append( getPrefilterCriteria().getSQLPart(false, true) ).append( ")" ).toString();

    sql += " ORDER BY SERVERNAME ";
    
    // tablename is appended verbatim after the ORDER BY clause.
    if( tablename != null ) sql += tablename;
    navTrace.write ( sql );
    ctxt.setSQL(sql);

    // get all the servers
    retrieveServers( ctxt, serverVector);

    // The connection is freed whether or not the query succeeded.
    database.freeConnection( connection);

    if ( serverVector.size() > 0 ) {
        for ( int j=0; j<serverVector.size(); j++ ) {
	     srvrVector.addElement( (Server) serverVector.elementAt(j) );
	}
    }

    navTrace.x();
    return srvrVector;
  } // getServers()



  public void getDisplayData( Object data[] ) {
    try {

      data[0] = this;
      return;

    } catch (Exception e) {
    }
  }


}
