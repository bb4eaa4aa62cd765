/*
 * Represents one nickname, which is a local name created with CREATE NICKNAME for a table on a
 * remote server, and also acts as the navigator container that lists such nicknames. A root
 * Nickname holds the server, the server mapping, the naming defaults and the filter data. The
 * child Nicknames it builds from query rows keep only their own Properties and read every shared
 * setting from the root through the parent chain. With limitFilter off, the object lists nicknames
 * that already exist in the catalog. With limitFilter on, which cloneIt sets, it lists remote
 * tables from the mapping's root nickname that have no nickname yet. Every SQL statement goes
 * through execute, and the caller must then pass the returned Context to close so the connection
 * is released.
 */
package nornetec;

import common.ColumnSortOrder;
import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.SloshBucketItemInt;
import common.TableContents;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterCountInterface;
import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

/**
* This class describes a Nickname object.
* @see        DB2UDBObject
*/
public class Nickname extends DB2UDBObject
                           implements SloshBucketItemInt, DropInterface,
                           LocateInterface, FilterCountInterface,
                           CommonSampleContentsInterface
{
  /**
   * When this is non-null, the server, mapping, defaults, DDL vector and filter data are read from
   * and written to this parent instead of this object.
   */
  private Nickname parent;
  /**
   * Holds column values such as TABSCHEMA, TABNAME, REMOTE_SERVER, REMOTE_TABSCHEMA and
   * REMOTE_TABNAME, with trimmed strings as values; setProperties keeps this reference non-null.
   */
  private Properties properties = new Properties();
  private Vector ddlDetailsVector = new Vector();

  /**
   * This field and the four after it are read through their getters only on a Nickname that has no
   * parent.
   */
  private Server server;
  private NicknameServerMapping mapping;
  /**
   * The local schema defaults to the user id, and the local name defaults to the remote table
   * name, folded to upper case.
   */
  private int defaultTabschema = DEFAULT_USERID;
  private int defaultTabname = DEFAULT_REMOTE_TABNAME;
  private int defaultFold = FOLD_UPPER;

  //  Constants for use with defaultTabschema and defaultTabname
  public static final int DEFAULT_USERID = 0;
  public static final int DEFAULT_REMOTE_TABSCHEMA = 1;
  public static final int DEFAULT_REMOTE_TABNAME = 2;
  public static final int DEFAULT_CUSTOM = 3;
  /**
   * Fold methods that fold accepts; any other value leaves the text unchanged.
   */
  public static final int FOLD_LOWER = 0;
  public static final int FOLD_UPPER = 1;
  public static final int FOLD_LEAVEASIS = 2;


  /**
   * Filter rows passed to KISSFilterDialog.getSQL to narrow the list and count of available remote
   * tables.
   */
  private Object[][] KISSFilterData = null;

  /**
   * When true, the object lists available remote tables instead of existing nicknames, which
   * changes the row count, the detail column names and the find columns.
   */
  private boolean limitFilter = false;



  private ContainerColumn[] detailColumns = {
    new NavCatalogColumn(DJStringPool.get(35), NavObject.class, 25),
    new NavCatalogColumn(DJStringPool.get(37), String.class, 15),
    new NavCatalogColumn(DJStringPool.get(36), String.class, 15)
  };


  /**
   * The order here fixes the column index that getDetailColumnNames and getDetailStrings rely on,
   * with the nickname name at index 0.
   */
  protected String[] hdgs = {
    DJStringPool.get(35),
    DJStringPool.get(37),
    DJStringPool.get(36)
  };


  /**
  * Constructs an object.
  * @param        server      server the nicknames belong to
  */
  public Nickname(Server server)
  {
    // The delegated constructor leaves parent null, so setServer and setMapping below store into
    // this object's own fields.
    this(null, null);
    NavTrace trace = new NavTrace(this, "Nickname(DJServer)");

    setServer(server);
    setMapping(new NicknameServerMapping(this));

    trace.x();
  }

  /**
  * Constructs an object.
  * @param        parent      parent object
  * @param        properties   properties for the object
  */
  public Nickname(Nickname parent, Properties properties)
  {
    NavTrace trace = new NavTrace(this, "Nickname(Nickname, Properties)");
    setParent(parent);
    setProperties(properties);

    trace.x();
  }

  /**
  * Constructs an object.
  */
  public Nickname()
  {
    this(null, null);
    NavTrace trace = new NavTrace(this, "Nickname()");

    trace.x();
  }


  /**
   * Clears messages, attaches a connection from the server's database to a new Context, and runs
   * the SQL by calling run() directly on the calling thread. Failures are not thrown: they are
   * left in the Context's exception, which callers must check. Callers must also close the Context
   * so the connection is freed.
   */
  private Context execute(String sql, Retryable retryable)
  {
    NavTrace trace = new NavTrace(this, "execute("+sql+", Retryable)");

    messages = null;

    Context executeContext;

    if (retryable==null)
      executeContext= new Context();
    else
      executeContext = new Context( retryable );

    getServer().getDatabase().getConnection( executeContext );
    executeContext.setSQL(sql);

    new SQLExecute(executeContext).run();

    if( executeContext.getException()!= null )
      trace.x("execute(String, Retryable) Exception="+
              executeContext.getException());
    else
      trace.x("execute(String, Retryable) successful");

    return executeContext;
  }




  /**
   * Builds one query over the catalog: T1 is the nicknames (TYPE 'N') and T2 to T4 are their
   * SERVER, REMOTE_SCHEMA and REMOTE_TABLE options. The inner join keeps only nicknames that have
   * all three options and whose server equals this server's name. A null SELECTstmt becomes empty,
   * and a null orderBy adds no ORDER BY clause. The list query and COUNT(*) both come from this
   * method, so they apply the same conditions.
   */
  private String constructExistingNicknamesSQL(String SELECTstmt, String orderBy)
  {
    if (SELECTstmt==null)
      SELECTstmt = "";

   String sql =         "WITH "+
     "T1(TABSCHEMA,TABNAME,DEFINER) AS ("+
       "SELECT CREATOR,NAME,DEFINER FROM SYSIBM.SYSTABLES WHERE TYPE='N'), "+
     "T2(TABSCHEMA,TABNAME,OPTION,REMOTE_SERVER) AS ("+
       "SELECT TABSCHEMA,TABNAME,OPTION,SETTING FROM SYSCAT.TABOPTIONS "+
       "WHERE OPTION='SERVER'), "+
     "T3(TABSCHEMA,TABNAME,OPTION,REMOTE_TABSCHEMA) AS ("+
       "SELECT TABSCHEMA,TABNAME,OPTION,SETTING FROM SYSCAT.TABOPTIONS "+
       "WHERE OPTION='REMOTE_SCHEMA'), "+
     "T4(TABSCHEMA,TABNAME,OPTION,REMOTE_TABNAME) AS ("+
       "SELECT TABSCHEMA,TABNAME,OPTION,SETTING FROM SYSCAT.TABOPTIONS "+
       "WHERE OPTION='REMOTE_TABLE') ";

   sql = sql+SELECTstmt+" FROM T1 A,T2 B,T3 C,T4 D ";

   sql = sql+
     "WHERE A.TABSCHEMA=B.TABSCHEMA "+
       "AND A.TABSCHEMA=C.TABSCHEMA "+
       "AND A.TABSCHEMA=D.TABSCHEMA "+
       "AND A.TABNAME=B.TABNAME "+
       "AND A.TABNAME=C.TABNAME "+
       "AND A.TABNAME=D.TABNAME "+
               "AND B.REMOTE_SERVER='"+doubleChar(getServer().getName(), '\'')+"'";

   //  Quick hack to not add Nicknames for NicknameServerMapping
   sql += " AND (A.TABSCHEMA<>'"+doubleChar(getMapping().getRootNicknameArray()[0], '\'')+
           "' OR A.TABNAME<>'"+doubleChar(getMapping().getRootTabname(), '\'')+"')";

   // The prefilter's SQL part is asked for twice; a null part adds no condition.
   if( getPrefilterCriteria() != null &&
       getPrefilterCriteria().getSQLPart(false, true) != null)
   {
     sql += " AND "+getPrefilterCriteria().getSQLPart(false, true);
   }

   if ( orderBy!=null)
     sql = sql + " ORDER BY "+orderBy;

    return sql;
  } // constructExistingNicknamesSQL


  /**
   * Turns each row into a child Nickname whose Properties are keyed by the result column names,
   * such as TABSCHEMA and REMOTE_TABNAME. Each child has this object as its parent. A null result
   * set returns an empty vector. An SQLException stores the error in lastException and messages
   * and returns the rows read before the failure.
   */
  public GenericObjectVector retrieveExistingNicknames()
  {
    NavTrace trace = new NavTrace(this, "retrieveExistingNicknames()");

    GenericObjectVector theVector = new GenericObjectVector(getObjectType(), 30, 30);
    Properties tempProperties;
    Nickname nn;


    Context context = execute(constructExistingNicknamesSQL("SELECT "+
                                                            "A.TABSCHEMA,"+
                                                            "A.TABNAME,"+
                                                            "A.DEFINER,"+
                                                            "B.REMOTE_SERVER,"+
                                                            "C.REMOTE_TABSCHEMA,"+
                                                            "D.REMOTE_TABNAME",
                                                            "A.TABSCHEMA,"+
                                                            "A.TABNAME,"+
                                                            "C.REMOTE_TABSCHEMA,"+
                                                            "D.REMOTE_TABNAME"),null);

    ResultSet rs = context.getResultSet();

    if(rs == null)
    {
      close(context);
      trace.write("retrieveExistingNicknames() : null resultset");
      trace.x();
      return theVector;
    }

    try
    {
      while (rs.next())
      {
        tempProperties = new Properties();

        for (int i=1; i <= rs.getMetaData().getColumnCount(); i++)
        {
          putProperties(tempProperties, rs.getMetaData().getColumnName(i), rs.getString(i));
        }

        // Passing this as the parent makes the child use this object's server and mapping for its
        // own SQL.
        nn = new Nickname(this, tempProperties);
        theVector.addElement( nn );
      }
    }
    catch(SQLException e)
    {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());

      close(context);

      trace.x("retrieveExistingNicknames() SQLException="+e.getMessage());
      return theVector;
    }

    trace.x("retrieveExistingNicknames() successful");
    close(context);
    return theVector;
  }

  /**
   * Returns the quoted remote schema and table of each existing nickname, in the order of the
   * existing-nickname query, for example "SCH"."TAB".
   */
  private Vector retrieveExistingNicknamesAsRemoteTabschemaRemoteTabname()
  {
    NavTrace trace = new NavTrace(this, "retrieveExistingNicknamesAsRemoteTabschemaRemoteTabname()");
    GenericObjectVector v = retrieveExistingNicknames();
    Nickname n;
    Vector vReturn = new Vector();

    for (int i =0; i < v.size(); i++)
    {
      n = (Nickname)v.elementAt(i);
      vReturn.addElement(n.getQuotedRemoteTabschemaRemoteTabname());
    }
    trace.x();
    return vReturn;
  }

  /**
   * Keeps mapping rows whose alias table name is not the REMOTE_TABLE option of a nickname in
   * SYSCAT.TABOPTIONS whose SERVER option is set to this server's name.
   */
  private String buildNotInSYSIBM_SYSTABLESSql()
  {
    return getMapping().getAliasTabname()+ " NOT IN ("+
        "SELECT D.SETTING FROM SYSCAT.TABOPTIONS B, SYSCAT.TABOPTIONS D "+
        "WHERE B.OPTION='SERVER' AND B.SETTING='"+
        doubleChar(getServer().getName(), '\'')+
        "' AND D.OPTION='REMOTE_TABLE' AND D.TABSCHEMA=B.TABSCHEMA AND D.TABNAME=B.TABNAME)";
  }

  /**
   * Lists distinct remote tables from the mapping's root nickname that no nickname on this server
   * uses yet. The mapping's alias columns are renamed REMOTE_TABSCHEMA and REMOTE_TABNAME so the
   * row reader can read them by those names. The KISS filter data held by this object adds an
   * extra AND condition when it produces SQL.
   */
  public GenericObjectVector retrieveAvailableRemoteTables()
  {
    NavTrace trace = new NavTrace(this, "retrieveAvailableRemoteTables()");

    GenericObjectVector theVector = new GenericObjectVector(getObjectType(), 30, 30);

    String sql = "SELECT DISTINCT";
    sql = sql+" "+getMapping().getAliasTabschema()+" AS REMOTE_TABSCHEMA,";
    sql = sql+" "+getMapping().getAliasTabname()+" AS REMOTE_TABNAME";

    sql = sql+" FROM "+getMapping().getRootNickname();

    sql = sql+" WHERE ";

    //  Need to strip out those that are already in use
    sql = sql+buildNotInSYSIBM_SYSTABLESSql();

    if (KISSFilterDialog.getSQL(KISSFilterData) != null )
      sql = sql+" AND ("+KISSFilterDialog.getSQL(KISSFilterData) +")";

    sql = sql+" ORDER BY "+getMapping().getAliasTabschema()+
                ", "+ getMapping().getAliasTabname();

    trace.x();
    return retrieveAvailableRemoteTables(sql);
  }



  /**
   * Each row becomes a child with its remote schema and name, the local user id and this server's
   * name, but no local TABSCHEMA or TABNAME. forceToDefaults or getDetailStringsWithDefaults fills
   * in those local names later.
   */
  private GenericObjectVector retrieveAvailableRemoteTables(String sql)
  {
    NavTrace trace = new NavTrace(this, "retrieveAvailableRemoteTables(String)");

    GenericObjectVector theVector = new GenericObjectVector(getObjectType(), 30, 30);

    Properties tempProperties;

    Nickname nn;

    Context context = execute(sql,null);

    ResultSet rs = context.getResultSet();


    if(rs == null)
    {
      close(context);
      trace.x("retrieveAvailableRemoteTables(String) : null resultset");
      return theVector;
    }

    try
    {
      while (rs.next())
      {
        tempProperties = new Properties();

        // These calls clear the local names on this object, which is the parent, and leave the new
        // child untouched.
        setTabschema("");
        setTabname("");
        putProperties(tempProperties, "REMOTE_TABSCHEMA", rs.getString("REMOTE_TABSCHEMA"));
        putProperties(tempProperties, "REMOTE_TABNAME", rs.getString("REMOTE_TABNAME"));
        putProperties(tempProperties, "USERID", getLocalUserID());
        putProperties(tempProperties, "REMOTE_SERVER", getServer().getName());

        nn = new Nickname(this, tempProperties);

        theVector.addElement( nn );
      }
    }
    catch(SQLException e)
    {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());

      close(context);
      trace.x("retrieveAvailableRemoteTables(String) SQLException="+e.getMessage());
      return theVector;
    }

    close(context);
    trace.x("retrieveAvailableRemoteTables(String) successful");

    return theVector;
  }


  /**
   * Creates the nickname whose rows the available-table queries read. Its local schema and name
   * are entries 0 and 1 of the mapping's root array, and it points at the mapping's root remote
   * schema and table on this server.
   */
  public void createServerRootNickname()
  {
    Context c = execute(buildCreateSQL(getMapping().getRootNicknameArray()[0],
                                       getMapping().getRootNicknameArray()[1],
                                       getServer().getName(),
                                       getMapping().getRootTabschema(),
                                       getMapping().getRootTabname()),null);
    close(c);
  }

  /**
   * Each step has its own try block, so a missing result set or a failed close still lets the
   * connection be freed, and every exception is dropped.
   */
  private void close(Context context)
  {
    NavTrace trace = new NavTrace(this, "close(Context)");
    try
    {
      context.getResultSet().close();
    }
    catch(Exception e)
    {
    }

    try
    {
      freeConnection( context.getConnectionInfo().getConnection() );
    }
    catch(Exception e)
    {
    }
    trace.x();
  }

  /**
   * On failure, this returns the Context with its exception and leaves the object unchanged. On
   * success, it marks the object defined, resets gotDetails so refresh reloads details, and adds
   * this object to table's collection. The connection is closed last in both paths.
   */
  public Context create(Nickname table)
  {
    NavTrace trace = new NavTrace(this, "create()");

    Context context = execute(buildCreateSQL(), null);

    if (context.getException()!=null)
    {
      close(context);
      trace.x("create() failed: "+context.getException());
      return context;
    }

    setDefined(true);
    gotDetails = false;
    refresh();
    table.addChildToCollection( this );
    close(context);
    trace.x("create() successful");
    return context;
  }

  /**
   * Reads the remote server from this object's REMOTE_SERVER property, not from getServer. For
   * example, ADM, T1, SRV, SCH and TAB give CREATE NICKNAME "ADM"."T1" FOR "SRV"."SCH"."TAB".
   */
  public String buildCreateSQL()
  {
    return buildCreateSQL(getTabschema(), getTabname(),
                          getProperties().getProperty("REMOTE_SERVER"),
                          getRemoteTabschema(),
                          getRemoteTabname());
  }

  private String buildCreateSQL(String localTabschema,
                                String localTabname,
                                String remoteServer,
                                String remoteTabschema,
                                String remoteTabname)
  {
    return buildCreateSQL(quote(localTabschema,localTabname), quote(remoteServer,remoteTabschema,remoteTabname) );
  }

  private String buildCreateSQL(String quotedThis, String quotedRemote)
  {
      return "CREATE NICKNAME "+quotedThis+" FOR "+
      quotedRemote;
  }


  /**
   * After a successful DROP, the object is marked undefined and deleted. Observers get a DELETE
   * notice after setChanged, and then they are all removed, so no later change reaches them. A
   * failed drop returns the Context with its exception and changes nothing.
   */
  public CommonContext drop(Retryable retryable)
  {
    NavTrace trace = new NavTrace(this, "drop(Retryable)");
    Context context = execute("DROP NICKNAME "+getQuotedTabschemaTabname(), retryable);

    if (context.getException()!=null)
    {
      close(context);
      trace.x("drop(Retryable) failed: "+context.getException());
      return context;
    }

    isDefined = false;
    setDeleted();
    setChanged();
    notifyObservers("DELETE");
    clearChanged();
    deleteObservers();

    close(context);
    trace.x("drop(Retryable) successful");
    return context;
  }


  /**
   * Returns the headings of the detail columns.
   * @return java.lang.String[]
   */
  public String[] getDetailHeadings()
  {
    NavTrace trace = new NavTrace(this, "getDetailHeadings()");

    String output[];

    // getDetailColumns builds a new array on each call, so the loop below creates new column
    // objects for each name it reads.
    output = new String[getDetailColumns().length];

    for (int i=0; i < output.length; i++)
      output[i] = getDetailColumns()[i].getName();


    trace.x();
    return output;
  }


  /**
   * The names are cleared first so that forceDefault always sees them as empty and replaces them
   * with the configured defaults, even when names were already set.
   */
  public void forceToDefaults()
  {
    NavTrace trace = new NavTrace(this, "forceToDefaults()");

    setTabschema("");
    setTabname("");


    forceDefault(getDefaultTabschema(),
                 "TABSCHEMA",
                 getDefaultTabschemaCustom());

    forceDefault(getDefaultTabname(),
                 "TABNAME",
                 getDefaultTabnameCustom());

    trace.x();
  }

  /**
   * Keeps an existing non-empty value, but still folds it. Otherwise it picks the default by
   * index: the user id, the remote schema, the remote name or the custom text. An unknown index
   * leaves the value as it was. For example, index DEFAULT_REMOTE_TABNAME with REMOTE_TABNAME
   * orders and FOLD_UPPER stores ORDERS. The result must not be null, because Properties throws
   * NullPointerException on a null value.
   */
  private void forceDefault(int index, String column, String custom)
  {
    NavTrace trace = new NavTrace(this, "forceDefault(int, String, String)");

    String output = getProperties().getProperty(column);

    if (output == null || output.equals(""))
    {
      switch (index)
      {
        case DEFAULT_USERID:
          output = getLocalUserID();
          break;
        case DEFAULT_REMOTE_TABSCHEMA:
          output = getRemoteTabschema();
          break;
        case DEFAULT_REMOTE_TABNAME:
          output = getRemoteTabname();
          break;
        case DEFAULT_CUSTOM:
          output = custom;
          break;
      }
    }

    //  force it to default fold method
    output = fold(output, getDefaultFold());

    getProperties().put(column, output);

    trace.x();
  }

  /**
   * A null input returns null. For example, abc with FOLD_UPPER gives ABC, and an unknown method
   * returns the input unchanged.
   */
  public static String fold(String output, int foldMethod)
  {
    if (output == null)
      return (output);


    switch (foldMethod)
    {
      case Nickname.FOLD_LOWER:
        output = output.toLowerCase();
        break;
      case Nickname.FOLD_UPPER:
        output = output.toUpperCase();
        break;
      case Nickname.FOLD_LEAVEASIS:
        break;
    }

    return output;
  }




  /**
   * Returns the detail strings, filling in default local names where missing.
   * @return java.lang.String[]
   */
  public String[] getDetailStringsWithDefaults()
  {
    // Unlike forceToDefaults, this fills only a local schema or name that is empty and keeps any
    // value already set.
    NavTrace trace = new NavTrace(this, "getDetailStringsWithDefaults()");

    String props;

    props = getTabschema();
    if (props==null || props.equals(""))
      forceDefault(getDefaultTabschema(),
                   "TABSCHEMA",
                   getDefaultTabschemaCustom());

    props = getTabname();
    if (props==null || props.equals(""))
      forceDefault(getDefaultTabname(),
                   "TABNAME",
                   getDefaultTabnameCustom());

    trace.x();
    return getDetailStrings();
  }


  /**
   * Returns the values shown in the detail columns.
   * @return java.lang.String[]
   */
  public String[] getDetailStrings()
  {
    // Index 0 matches the heading at hdgs[0] and shows the schema-qualified name. Each other index
    // looks up the property named at the same position in getDetailColumnNames(false), which
    // depends on limitFilter, and shows ? when the property is missing.
    NavTrace trace = new NavTrace(this, "getDetailStrings()");

    String output[];

    String[] headings = getDetailHeadings();
    output = new String[headings.length];

    String columns[] = getDetailColumnNames(false);

    for (int i=0; i < headings.length; i++)
    {
      if (headings[i].equals(DJStringPool.get(35)))
        output[i] = getTabschemaTabname();
      else
        output[i] = getProperties().getProperty(columns[i], "?");
    }

    trace.x();
    return output;
  }

  /**
   * Null becomes the empty string and the value is trimmed; for example, " T1 " is stored as T1.
   */
  private void putProperties(Properties tempProps, String key, String value)
  {
    if (value == null)
      value = "";

    tempProps.put(key, value.trim());
  }



  /**
   * Wraps each part in double quotes and doubles any double quote inside it. For example, ADM and
   * T"1 give "ADM"."T""1". A null or empty first part gives only the quoted second part, such as
   * "T1".
   */
  public static String quote(String name1, String name2)
  {
    if (name1 == null || name1.equals(""))
      return "\""+doubleChar(name2, '"')+"\"";
    return "\""+doubleChar(name1, '"')+"\".\""+doubleChar(name2, '"')+"\"";
  }

  /**
   * Yields three quoted parts, for example "SRV"."SCH"."TAB". If name1 is empty, only the last two
   * parts appear.
   */
  private String quote(String name1, String name2, String name3)
  {
      return quote(name1, name2)+".\""+doubleChar(name3, '"')+"\"";
  }

  /**
   * Returns the same string when it is null or has no c. Otherwise it doubles each c; for example,
   * O'Neil with a single quote becomes O''Neil. The extra 8 is only initial buffer room.
   */
  private static String doubleChar(String value, char c)
  {
    if (value == null || value.indexOf(c) < 0)
      return value;

    StringBuffer sb = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      sb.append(ch);
      if (ch == c)
        sb.append(c);
    }
    return sb.toString();
  }

  public void setTabschema(String tabschema)
  {
    putProperties(getProperties(), "TABSCHEMA", tabschema);
  }

  public String getTabschema()
  {
    // The empty default plus trim means this never returns null, even when TABSCHEMA is not set.
    return getProperties().getProperty("TABSCHEMA", "").trim();
  }

  public void setTabname(String tabname)
  {
    putProperties(getProperties(), "TABNAME", tabname);
  }

  public String getTabname()
  {
    return getProperties().getProperty("TABNAME", "").trim();
  }




  //  Many Nicknames outside of Sloshbucket will have no parent,
  //  and as such, their defaults need to be manually set
  //  However, if they have a parent then they must reference the parent's defaults
  //  If the parent as no defaults, even manually set ones will not be used.



  public String getDefaultTabschemaCustom()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if( getParent() == null)
      return getProperties().getProperty("DEFAULTTABSCHEMACUSTOM", "");
    else
      return getParent().getDefaultTabschemaCustom();
  }

  public void setDefaultTabschemaCustom(String custom)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      getProperties().put("DEFAULTTABSCHEMACUSTOM", custom);
    else
      getParent().getProperties().put("DEFAULTTABSCHEMACUSTOM", custom);
  }

  public String getDefaultTabnameCustom()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if( getParent() == null)
      return getProperties().getProperty("DEFAULTTABNAMECUSTOM", "");
    else
      return getParent().getDefaultTabnameCustom();
  }

  public void setDefaultTabnameCustom(String custom)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      getProperties().put("DEFAULTTABNAMECUSTOM", custom);
    else
      getParent().getProperties().put("DEFAULTTABNAMECUSTOM", custom);
  }

  /**
   * Delegation recurses to the topmost Nickname, so on a child the int field is never read through
   * this getter.
   */
  public int getDefaultTabschema()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if ( getParent() == null)
      return defaultTabschema;
    else
      return getParent().getDefaultTabschema();
  }

  public void setDefaultTabschema(int port)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      defaultTabschema = port;
    else
      getParent().setDefaultTabschema(port);
  }

  public int getDefaultTabname()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if ( getParent() == null)
      return defaultTabname;
    else
      return getParent().getDefaultTabname();
  }

  public void setDefaultTabname(int port)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      defaultTabname = port;
    else
      getParent().setDefaultTabname(port);
  }

  public int getDefaultFold()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if ( getParent() == null)
      return defaultFold;
    else
      return getParent().getDefaultFold();
  }

  public void setDefaultFold(int port)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent() == null)
      defaultFold = port;
    else
      getParent().setDefaultFold(port);
  }

  public Server getServer()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if ( getParent() == null)
      return server;
    else
      return getParent().getServer();
  }

  public void setServer(Server server)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      this.server = server;
    else
      getParent().setServer(server);
  }



  public NicknameServerMapping getMapping()
  {
    //  If my parent is null, then get this object's value
    //  Otherwise, get my parent's value
    if ( getParent() == null)
      return mapping;
    else
      return getParent().getMapping();
  }

  public void setMapping(NicknameServerMapping mapping)
  {
    //  If my parent is null, then put this object's key/value
    //  Otherwise, put into my parent's key/value
    if ( getParent()==null)
      this.mapping = mapping;
    else
      getParent().setMapping(mapping);
  }



  /**
   * Like the settings above, this vector is one shared object held by the root Nickname of the
   * chain.
   */
  public Vector getDdlDetailsVector()
  {
    if ( getParent() == null)
      return ddlDetailsVector ;
    else
      return getParent().getDdlDetailsVector();
  }

  public void setDdlDetailsVector(Vector vec)
  {
    if ( getParent()==null)
      ddlDetailsVector = vec;
    else
      getParent().setDdlDetailsVector(vec);
  }















  public Nickname getParent()
  {
    return parent;
  }

  public void setParent(Nickname parent)
  {
    this.parent = parent;
  }

  /**
   * Requires a server to be reachable through the parent chain; a Nickname built with no server
   * and no parent has none.
   */
  public Database getDatabase()
  {
    return getServer().getDatabase();
  }

  public void setDatabase(Database db)
  {
    getServer().setDatabase(db);
  }

  public Properties getProperties()
  {
    return properties;
  }

  /**
   * A null argument is replaced by an empty Properties. Otherwise the given object is kept by
   * reference, so later changes made by the caller show up here.
   */
  public void setProperties(Properties properties)
  {
    if (properties == null)
      properties = new Properties();

    this.properties = properties;
  }

  /**
   * Returns the unquoted display form, for example ADM.T1, or just T1 when there is no schema.
   */
  public String getTabschemaTabname()
  {
    if (getTabschema() == null || getTabschema().equals(""))
      return getTabname();

    return getTabschema()+"."+getTabname();
  }

  public String getQuotedTabschemaTabname()
  {
    return quote(getTabschema(), getTabname());
  }

  public String getRemoteTabschema()
  {
    return getProperties().getProperty("REMOTE_TABSCHEMA", "");
  }

  public String getRemoteTabname()
  {
    return getProperties().getProperty("REMOTE_TABNAME", "");
  }

  public String getQuotedRemoteTabschemaRemoteTabname()
  {
    return quote(getRemoteTabschema(), getRemoteTabname());
  }

  public String getLocalUserID()
  {
    return getServer().getDatabase().getObjectUserid();
  }


  /**
   * Builds a new root Nickname for the same server with its own new mapping and limitFilter on. It
   * has no parent, so it does not share this object's defaults, custom names or filter data.
   */
  public Nickname cloneIt()
  {
    Nickname that = new Nickname(this.getServer());
    that.setLimitFilter(true);
    return that;
  }


  public boolean getLimitFilter()
  {
    return limitFilter;
  }

  public void setLimitFilter(boolean limitFilter)
  {
    this.limitFilter = limitFilter;
  }


  /**
   * Keeps only the text after the first ", ". For example, A, B, C gives B, C. Input without ", "
   * is returned unchanged.
   */
  public static String parseCommaString(String output)
  {
    if (output == null)
      return (output);

    int start;
    start = output.indexOf(", ");
    if ( start > -1 )
      output = output.substring(start+2);

    return output;
  }





  /**
   * Marks the details as obtained.
   */
  public void obtainDetails()
  {
    NavTrace trace = new NavTrace(this, "obtainDetails()");

    // for now, we always have details
    gotDetails = true;

    trace.x();
  }


  /**
   * True only when obj equals the server resolved through the parent chain.
   */
  public boolean isParent(DB2UDBObject obj)
  {
    if (obj == null) return false;
    return obj.equals(getServer());
  }


  /**
   * Returns the qualified local name, or a generic label if there is no schema.
   * @return java.lang.String
   */
  public String getName()
  {
    if (getTabschema() == null || getTabschema().equals(""))
      return DJStringPool.get(34);

    return getTabschemaTabname();
  }

  public String toString()
  {
    return getTabschemaTabname();
  }

  public void setName(String name)
  {
  }


  /**
   * Returns the icon for this object.
   * @param type int
   * @return javax.swing.Icon
   */
  public Icon getIcon(int type)
  {
    // A non-container gets the same icon for every type, because the switch has only a default
    // case.
    if (isContainer())
      return super.getIcon(type);

    Icon icon;

    switch (type)
    {
      default:
        icon = DB2UDBObjectUI.loadIcon(240);
    }

    return icon;
  }


  public String getFullName()
  {
    return getDatabase().getFullName()+" - "+getName();
  }



  public boolean isLeaf()
  {
    return true;
  }

  public String getObjectType()
  {
    return DJStringPool.get(35);
  }

  public ContainerColumn[] getDetailColumns()
  {
    return new ContainerColumn[]
    {
      new NavCatalogColumn(hdgs[0], String.class, true ),
      new NavCatalogColumn(hdgs[1], String.class, true ),
      new NavCatalogColumn(hdgs[2], String.class, true )
    };
  }


  public ContainerColumn[] getFilterColumns()
  {
    //  No difference for now
    return getDetailColumns();
  }

  /**
   * With limitFilter on, the names are the mapping's alias columns. Otherwise, alias true gives
   * the names qualified by the aliases A, C and D from the existing-nickname query, for use in
   * find SQL. Each index lines up with hdgs.
   */
  public String[] getDetailColumnNames(boolean alias)
  {
    if (limitFilter)
      return new String[] {"NICKNAME", getMapping().getAliasTabschema(), getMapping().getAliasTabname()};
    else
      if (alias)
        return new String[] {"A.TABNAME", "C.REMOTE_TABSCHEMA", "D.REMOTE_TABNAME"};
      else
        return new String[] {"NICKNAME", "REMOTE_TABSCHEMA", "REMOTE_TABNAME"};
  }


  /**
   * Slot 0 always holds this object. The remaining slots get detail strings from index 1 onward,
   * limited by the length of output, and a container or a one-slot array gets nothing more.
   */
  public void getDisplayData(Object[] output)
  {
    String[] detailStr = getDetailStrings();
    output[0] = this;

    if (isContainer() || output.length == 1)
      return;

    for (int i=1; i < detailStr.length; i++)
    {
      if (i < output.length)
        output[i] = detailStr[i];
    }
  }

  /**
   * Loads the existing nicknames into the object collection.
   * @return Context
   * @param filter navigator.NavFilterCriteria
   * @param retryable common.Retryable
   */
  public Context loadChildren(NavFilterCriteria filter, Retryable retryable)
  {
    // Marks each retrieved nickname as a non-container. It then replaces the contents of the
    // existing collection, or creates a collection tied to a new Context. No SQL runs on that
    // Context, so it never holds an exception from the retrieval.
    Vector tempVector = new Vector();
    GenericObjectVector nicknamesVector = retrieveExistingNicknames();
    Nickname nn;
    Vector nicknamesVectorContents = nicknamesVector.getVectorContents();

    int bound = nicknamesVectorContents.size();

    for (int r=0; r < bound; r++)
    {
      nn = (Nickname)nicknamesVectorContents.elementAt(r);
      nn.setContainer(false);
      tempVector.addElement(nn);
    }

    Context context= new Context();

    if (objCollection!= null)
      objCollection.setVectorContents(tempVector);
    else
    {

      objCollection =
          new GenericObjectCollection(tempVector, context, this);

      objCollection.setClassname(Nickname.class.getName());
    }
    return context;
  }



  /**
   * Returns the existing nicknames.
   * @return GenericObjectVector
   * @param parentObj calbefen.DB2UDBObject
   * @param orderbyColumns common.ColumnSortOrder[]
   */
  public GenericObjectVector getChildrenOf(DB2UDBObject parentObj, ColumnSortOrder[] orderbyColumns)
  {
    NavTrace trace = new NavTrace(this, "getChildrenOf()");
    trace.x();
    return retrieveExistingNicknames();
  }




  /**
   * Pairs each heading with its A-, C- or D-qualified SQL column. With limitFilter on, the
   * nickname column is dropped, so the three columns become the last two.
   */
  public NavCatalogColumn[] getBestFindColumns(Object parent)
  {
    String[] names = new String[getDetailColumns().length];
    for (int i=0; i < names.length; i++)
      names[i] = getDetailColumns()[i].getName();

    NavCatalogColumn cols[] = new NavCatalogColumn[hdgs.length];

    for (int i=0; i < hdgs.length; i++)
      cols[i] = new NavCatalogColumn(hdgs[i], NavObject.class, getDetailColumnNames(true)[i]);

    if (limitFilter)
    {
      NavCatalogColumn[] temp = new NavCatalogColumn[cols.length-1];
      for (int n=1; n < cols.length; n++)
        temp[n-1] = cols[n];

      return temp;
    }
    else
      return cols;
  }

  public ContainerColumn[] getCatalogColumns(FilterInterface parent, String objectType)
  {
    return getBestFindColumns(null);
  }



  /**
   * Appends the existing nicknames, marked as non-containers, to v; the returned Context does not
   * carry the retrieval's outcome.
   */
  public Context getChildren(Vector v, NavFilterCriteria filter, Retryable retryable)
  {
    Nickname tempNickname;
    GenericObjectVector nicknamesVector = retrieveExistingNicknames();
    Vector nicknamesVectorContents = nicknamesVector.getVectorContents();

    int bound = nicknamesVectorContents.size();

    for (int r=0; r < bound; r++)
    {
      tempNickname = (Nickname)nicknamesVectorContents.elementAt(r);
      tempNickname.setContainer(false);
      v.addElement(tempNickname);
    }

    Context context= new Context();

    return context;
  }



  // Begin CommonSampleContentsInterface

  public CommonContext getTableContents( TableContents tc )
  {
    // Returns null after closing when the SELECT fails. On success, the Context is returned
    // unclosed because tc reads rows from its result set.
    java.sql.ResultSet rs;
    NavTrace trace = new NavTrace(this, "getNicknameContents()");
    messages = null;

    String sql="";

    sql = "SELECT * FROM "+getQuotedTabschemaTabname();

    Context context = execute(sql, null);

    if (context.getException()!=null)
    {
      close(context);
      return null;
    }

    rs = context.getResultSet();

    // get column names
    ContainerColumn[] columns;
    columns = buildSampleContentsColumnNames(rs);
    tc.setColumnNames( columns );
    tc.setResultSet( rs );

    trace.x();
    return context;

  }

  /**
   * Metadata columns are numbered from 1 and the array from 0. If getMetaData fails, this returns
   * null; a later failure leaves null entries in the array.
   */
  private ContainerColumn[] buildSampleContentsColumnNames(java.sql.ResultSet rs)
  {
    ContainerColumn[] columnNames = null;
    try {
        ResultSetMetaData meta = rs.getMetaData();
        int columnCount = meta.getColumnCount();

        String columnName = null;
        columnNames = new ContainerColumn[ columnCount ];
        for( int i=0; i<columnCount; i++ )
        {
          columnName = meta.getColumnName( i+1 );
          columnNames[i] = new ContainerColumn( columnName, String.class );
        }
      } catch( Exception ex ) {
      }

      return columnNames;
  }

  // End CommonSampleContentsInterface



  /**
  * A nickname has no related views.
  */
  public GenericObjectVector getRelatedViews()
  {
    return null;
  }


  public boolean export(int dataSeparator, int formatDate, int formatTime, String fileName, String formFeedSeparator,
           String identifierEscapeCharacter, String nullString, String beforeTag, String afterTag,
           String characterDelimiter, String[] columnNames, String[] records, String[] replaceOnIds,
           Retryable retryable, SQLInterface sqlInterface)
  {
    return false;
  }

  public char getDelimiter()
  {
    return ' ';
  }

  public char getEscCh()
  {
    return ' ';
  }

  public String[][] getSQLObjectTypes()
  {
    String[][] output = {
        {DJStringPool.get(35), "nornetec.Nickname"},
        };

    return output;
  }

  public String getNameForInfoArea()
  {
    return getFullName();
  }

  /**
   * Takes the display name from each pair returned by getSQLObjectTypes, which has one pair, so
   * this gives one name.
   */
  public String[] getFindObjectTypes()
  {
    String[][] types = getSQLObjectTypes();
    String[] out = new String[types.length];
    for (int i=0; i < out.length; i++)
      out[i] = types[i][0];

    return out;
  }

  public String[][] getNonSQLObjectTypes()
  {
    return null;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(Object parent, String objectType)
  {
    return null;
  }





    /**
     * limitFilter picks which count runs: existing nicknames, or remote tables that have no
     * nickname yet.
     */
    public int getRowCount(NavFilterCriteria filter, Retryable retryable)
    {
      if ( !limitFilter )
        return retrieveExistingNicknamesCount(filter);
      else
        return retrieveAvailableRemoteTablesCount(filter);
    }

  /**
   * Uses the same query as the list without ORDER BY, so only the server, root-nickname and
   * prefilter conditions apply.
   */
  private int retrieveExistingNicknamesCount(NavFilterCriteria filter)
  {
    NavTrace trace = new NavTrace(this, "retrieveExistingNicknamesCount()");

    String sql = constructExistingNicknamesSQL("SELECT COUNT(*)",null);

    trace.x();
    return retrieveCount(sql);
  }

  private int retrieveAvailableRemoteTablesCount(NavFilterCriteria filter)
  {
    NavTrace trace = new NavTrace(this, "retrieveAvailableRemoteTablesCount(NavFilterCriteria)");

    String sql = "SELECT COUNT(*) FROM "+getMapping().getRootNickname();
    sql += " WHERE ";

    sql += buildNotInSYSIBM_SYSTABLESSql();

    if (filter != null && filter.getSQLPart(false, true) != null)
      sql = sql +" AND ("+filter.getSQLPart(false,true)+")";

    trace.x();
    return retrieveCount(sql);
  }


  /**
   * Counts with the same base condition as retrieveAvailableRemoteTables, using the given KISS
   * filter rows instead of the ones stored on this object.
   */
  public int retrieveAvailableRemoteTablesCount(Object[][] filter)
  {
    NavTrace trace = new NavTrace(this, "retrieveAvailableRemoteTablesCount(Object[][])");

    String sql = "SELECT COUNT(*) FROM "+getMapping().getRootNickname();
    sql += " WHERE ";
    sql += buildNotInSYSIBM_SYSTABLESSql();

    if (KISSFilterDialog.getSQL(filter) != null )
      sql = sql+" AND ("+KISSFilterDialog.getSQL(filter) +")";

    trace.x();
    return retrieveCount(sql);
  }



  /**
   * Starts at -1, which is also returned when there is no result set. Each row overwrites count,
   * so the last row's first column wins. An SQLException is ignored, so the result is -1 if the
   * failure happens before the first row is read.
   */
  private int retrieveCount(String sql)
  {
    NavTrace trace = new NavTrace(this, "retrieveCount(String)");

    int count = -1;

    Context context = execute(sql, null);

    ResultSet rs = context.getResultSet();

    if(rs == null)
    {
      close(context);
      trace.write("retrieveCount(String) : null resultset");
      trace.x();
      return count;
    }

    try
    {
      while (rs.next())
        count = rs.getInt(1);
    }
    catch(SQLException e)
    {
    }

    close(context);
    trace.x("retrieveCount(String) : count = "+count);
    return count;


  }


  /**
   * The KISS filter data is stored on the root of the parent chain and read back from there by
   * getKISSFilterData.
   */
  public void setKISSFilterData(Object[][] data)
  {
    if ( getParent()==null)
      KISSFilterData = data;
    else
      getParent().setKISSFilterData(data);
  }

  public Object[][] getKISSFilterData()
  {
    if ( getParent()==null)
      return KISSFilterData;
    else
      return getParent().getKISSFilterData();
  }



}
