package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

//--- Class Indexspace -----------------------------------------------------
public class Indexspace
extends DB2MVSObject
implements D391StringPoolValues, LocateInterface390
{

  private Subsystem   subsystem = null;
  static final String navcol_name     = D390StringPool.get(514);
  static final String navcol_database = D390StringPool.get(528);
  /**
   * Column order must match the slots getData fills: slot 0 is the object itself, slot 1 is the
   * database name.
   */
  private static NavCatalogColumn[] detailColumns = {
    new NavCatalogColumn(navcol_name, navigator.NavObject.class, "name"),
    new NavCatalogColumn(navcol_database, String.class         , "dbname"),
  };

  /**
   * Each row pairs a display string with the class name of the object type; getFindObjectTypes
   * uses only the first entry of each row.
   */
  private static final String strList[][] = {
    {D391StringPool.get(973),"db2_390.Indexspace"}
  };

  /**
   * This ctor takes a subsystem and the name.
   */
  public  Indexspace(Subsystem subsystem, String name)
  {
    super(name);
    this.subsystem   = subsystem;
    this.isContainer = false;
  }

  /*
   * Instance variables
   */
  private String dbname = "";

  /*
   * Implement DB2MVSObject abstract methods
   */
  public  void     getData(Object[] data, Object localContext)
  {
    // Slot order follows detailColumns; reordering one without the other shows values under the
    // wrong header.
    data[0] = this;
    data[1] = this.dbname;
  }

  /*
   * Implement DB2MVSObject methods
   */

  /**
   * This method returns the subsystem.
   */
  public Subsystem getSubsystem()
  { return subsystem;}

  /*
   * N A V I G A T O R   R E Q U I R E M E N T S
   */


  /**
   * Get all children of this object. When you retrieve
   * information for many objects including large lists
   * of children (like tablespaces) you always should use
   * the subsystem to connect to the DB2 for z/OS server.
   *
   * @param context the context
   *                (includes the connection)
   * @param bucket  the bucket in which your child objects
   *                are put in
   * @returns the context including the information/exceptions
   *          thrown during the call
   */
  public   Context getChildren(Context context, Vector bucket)
        {
          CommonTrace t = new NavTrace(this, "getChildren()");
          // Runs whatever SQL the caller put on the context; on failure the exception stays on the
          // context and the bucket is left untouched.
          new SQLExecute(context).run();
          if (context.getException() != null)
          {
            t.write(context.getException());
            t.x();
            return context;
          }

          ResultSet rs = context.getResultSet();
          try
          {
            // Column 1 is the index space name and column 2 the database name, matching the select
            // list built in buildListSQL.
            while (rs.next()) {
              Indexspace theIndexspace = new Indexspace(this.subsystem,rs.getString(1));
              theIndexspace.dbname = rs.getString(2);
              bucket.addElement(theIndexspace);
            }
            // The statement is closed on both paths; a failing close in the catch is only traced,
            // so the original exception stays on the context.
            context.getStatement().close();
          }
          catch(Exception e)
          {
            context.setException(e);
            t.write(context.getException());
            try
            {
              context.getStatement().close();
            }
            catch (SQLException ex)
            {
              t.write("SQLException=" + ex.getErrorCode());
            }
          }

          t.x();
          return context;
        }

  /**
   * Get children of this object with applied navigator
   * filter criteria.
   *
   * @param bucket   the container to hold the children
   * @param nfc      the navigator filter criteria
   * @returns        the context object to handle eventuall
   *                 exceptions correctly
   */
  public Context getChildren(Vector bucket, NavFilterCriteria nfc)
  {
    // No retryable is passed, so the context is created without one.
    return getChildren(bucket, nfc, null);
  }

  /**
   * Get children of this object with applied navigator filter
   * criteria.
   *
   * @param bucket   the container to hold the children
   * @param nfc      the navigator filter criteria
   * @param r        the retryable
   * @returns        the context object to handle eventuall
   *                 exceptions correctly
   */
    public   Context getChildren(Vector bucket,
                               NavFilterCriteria nfc,
                               Retryable r)
          {
            CommonTrace t = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
          
            // tell the database that the search criteria is(not)
            // available
            NavFilterCriteria predeterminedFilter = getPrefilterCriteria();
            // One-element array used as an out parameter so getChildCount can hand back the row
            // count.
            int filterCount[] = new int[1];
          /***************************
           * PREDETERMINED FILTER *
           ***************************/
                        if (predeterminedFilter != null)
                        {
                          predeterminedFilter.getSQLPart(false,true);
                          // Records whether a predetermined filter existed before the empty filter
                          // below is created in its place.
                          this.setIsPrefiltered(true);
                        }
                        else
                          this.setIsPrefiltered(false);
          
            Context context = new Context(r);
          
            String         sqldeli = subsystem.getZParms(context).getSQLDELI();
            if (context.getException() != null)
            {
              t.write(context.getException());
              // The connection is not yet taken here, so there is nothing to free on this return.
              return context;
            }
          
            // Every return after this point must free this connection.
            Connection con     = subsystem.getConnection(context);
            if (context.getException() != null)
            {
              t.write(context.getException());
              return context;
            }
          
            /*****************
             * EMPTY FILTER **
             *****************/
            if (predeterminedFilter == null)
            {
              NavFilterHandler fh = null;
              // A Navigator retryable supplies its frame to the filter handler; otherwise the
              // handler is built without one.
              if(r instanceof Navigator)
              fh = new NavFilterHandler(((Navigator)r).getFrame());
              else
              fh = new NavFilterHandler();
            
              predeterminedFilter = new NavFilterCriteria(fh);
              // The COUNT(*) statement runs first so the row count is known before the list is
              // fetched.
              context.setSQL(buildListSQL(true,sqldeli,null,predeterminedFilter));
              getChildCount(context,filterCount);
            
              if (context.getException() != null)
              {
                t.write(context.getException());
                subsystem.freeConnection(con);
                return context;
              }
            
              ToolsSettings ts = ToolsSettings.getSingleInstance(((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)));
              int maxRows = ts.getFilterCount();
              // A limit of zero or less turns the check off. With a limit of 500 and 1200 matching
              // indexes, obtainFilter is called before listing.
              if (maxRows > 0)
                if (filterCount[0] > maxRows){
                  predeterminedFilter.obtainFilter(this);   }
            
            }
            /********************
             * DIO FILTER BUILD *
             ********************/
            context.setSQL(buildListSQL(sqldeli,null,predeterminedFilter));
            // Uses the same filter object as the count, so whatever obtainFilter set on it is part
            // of the list statement.
            getChildren(context,bucket);
            // Freed whether or not the fetch failed; any error travels back on the context.
            subsystem.freeConnection(con);
          
            t.x();
            return context;
          }

	    public   Context findChildren(Vector bucket, 
					  Object findPattern, 
					  NavFilterCriteria filterCriteria, 
					  Retryable r)
	    {
		CommonTrace t = new NavTrace(this, "findChildren()");
		Context context = new Context(r);
		
		// Same sequence as the unfiltered listing, but the count step is skipped and the filter is
		// applied as given.
		String         sqldeli = subsystem.getZParms(context).getSQLDELI();
		if (context.getException() != null)
		{
			t.write(context.getException());
			return context;
		}

		Connection con     = subsystem.getConnection(context);
		if (context.getException() != null)
		{
			t.write(context.getException());
			return context;
		}
		
		context.setSQL(buildListSQL(sqldeli,findPattern,filterCriteria));
		getChildren(context,bucket);
		subsystem.freeConnection(con);

		t.x();
		return context;
    }

    /**
     * Reads the first column of the result; if several rows come back the last one wins, and with
     * no rows count[0] keeps its previous value.
     */
    public   Context getChildCount(Context context, int [] count)
    {
      CommonTrace t = new NavTrace(this, "getChildCount");
      new SQLExecute(context).run();
      if (context.getException() != null)
      {
        t.write(context.getException());
        return context;
      }

      ResultSet rs = context.getResultSet();
      try
      {
        while (rs.next()) {
          count[0] = rs.getInt(1);
        }
        context.getStatement().close();
      }
      catch(Exception e)
      {
        context.setException(e);
        t.write(context.getException());
        try
        {
          context.getStatement().close();
        }
        catch (SQLException ex)
        {
          t.write("SQLException=" + ex.getErrorCode());
        }
        // Returns early on failure, so the count is not traced.
        return context;
      }

      t.write("COUNT of children = " + count[0]);
      t.x();
      return context;
    }


  /*
   * Implemented methods
   */

  /**
   * Build the SQL statement depending of the search
   * pattern and the filter.
   * @param sqlDelimiter The SQL string delimiter
   * @param pattern      The SQL pattern
   * @param filter       Fetch only records that fullfil the requirement
   *
   * @return The constructed SQL statement
   */
  public   String buildListSQL(String    sqlDelimiter
                        ,Object    pattern
                        ,NavFilterCriteria filter)
  { return buildListSQL(false,sqlDelimiter,pattern,filter); }

  /**
   * Build the SQL statement depending of the search
   * pattern and the filter.
   * @param isStatistic  true to build the COUNT(*) statement
   * @param sqlDelimiter The SQL string delimiter
   * @param pattern      The SQL pattern
   * @param filter       Fetch only records that fullfil the requirement
   *
   * @return The constructed SQL statement
   */
  public   String buildListSQL(boolean isStatistic
                        ,String    sqlDelimiter
                        ,Object    pattern
                        ,NavFilterCriteria filter)
  {
    // ask for the trace
    CommonTrace t = new NavTrace(this, "buildListSQL");

    // Column order here fixes the getString(1)/getString(2) reads in getChildren.
    String  selectList    = "A.INDEXSPACE, A.DBNAME";

    String  selectFrom     = "SYSIBM.SYSINDEXES A";
    String  selectWhere    = null;

    String  countFrom      = selectFrom;
    String  countWhere     = null;

    String  keyFilter      = null;

    String  listSQL        = null;
    String  countSQL       = null;

    /********************
     * DIO FILTER BUILD *
     ********************/
    if(filter != null)
      keyFilter = filter.getSQLPart();

    if (pattern == null)
    {
      selectFrom   = "SYSIBM.SYSINDEXES A";
      countFrom    = selectFrom;
      selectWhere = null;
      countWhere = selectWhere;
    }

    /*
     * Filter
     */
    if (selectWhere != null)
      selectWhere = "(" + selectWhere + ")";
    if (countWhere != null)
      countWhere = "(" + countWhere + ")";
    // Parentheses keep an OR inside the filter from binding with the AND added below.
    if (keyFilter != null)
      keyFilter = "(" + keyFilter + ")";

    /*
     * Build SQL for list box or table
     */
    if (listSQL == null)
    {
      // definition without any where
      if (selectWhere == null && keyFilter == null)
      {
        // FOR FETCH ONLY WITH UR makes a read-only cursor with uncommitted-read isolation, so
        // catalog rows are read without waiting on locks.
        listSQL =
          "SELECT " + selectList +
          " FROM "  + selectFrom +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with whereFilter, only
      else if (selectWhere == null && keyFilter != null)
      {
        // With a key filter F this yields SELECT A.INDEXSPACE, A.DBNAME FROM SYSIBM.SYSINDEXES A
        // WHERE (F) FOR FETCH ONLY WITH UR.
        listSQL =
          "SELECT " + selectList +
          " FROM "  + selectFrom +
          " WHERE " + keyFilter +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with card and no whereFilter
      else if (selectWhere != null && keyFilter == null)
      {
        listSQL =
          "SELECT " + selectList +
          " FROM "  + selectFrom +
          " WHERE " + selectWhere +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with card and whereFilter
      else if (selectWhere != null && keyFilter != null)
      {
        listSQL =
          "SELECT " + selectList +
          " FROM "  + selectFrom +
          " WHERE " + selectWhere +
          " AND " + keyFilter +
          " FOR FETCH ONLY WITH UR" ;
      }
    }

    /*
    * Build SQL for CountSQL
    */
    if (countSQL == null)
    {
      // definition without any where
      if (countWhere == null && keyFilter == null)
      {
        // The count statement mirrors the list statement's FROM and WHERE so the count matches the
        // rows later fetched.
        countSQL =
          "SELECT COUNT(*)" +
          " FROM "  + countFrom +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with whereFilter, only
      else if (countWhere == null && keyFilter != null)
      {
        countSQL =
          "SELECT COUNT(*)" +
          " FROM "  + countFrom +
          " WHERE " + keyFilter +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with card and no whereFilter
      else if (countWhere != null && keyFilter == null)
      {
        countSQL =
          "SELECT COUNT(*)" +
          " FROM "  + countFrom +
          " WHERE " + countWhere +
          " FOR FETCH ONLY WITH UR" ;
      }
      // with card and whereFilter
      else if (countWhere != null && keyFilter != null)
      {
        countSQL =
          "SELECT COUNT(*)" +
          " FROM "  + countFrom +
          " WHERE " + countWhere +
          " AND " + keyFilter +
          " FOR FETCH ONLY WITH UR" ;
      }
    }

    /*
    * Return SQL for counting or for fetching and filling the list box or the table
    */
    if (isStatistic)
    {
      // trace the statement before return
      t.x(countSQL);
      // Both statements are built on every call; isStatistic only chooses which one is returned.
      return countSQL;
    }
    else
    {
      // trace the statement before return
      t.x(listSQL);
      return listSQL;
    }
  }

  public   String getDbname()
  { return dbname;}

    /*******************************************************************
     * Get the objects of this typ with the given name.               *
     *                                                                 *
     * @param bucket   The vector to hold all objects of this type    *
     * @param name     The name of the object                           *
     * @param r        The callable object to hold the stmt and con     *
     *                                                                 *
     * @returns The context including all informations from this call. *
     *******************************************************************/
    public Context   getObjectsByName(Vector    bucket
                                       ,String    name
                                       ,Retryable r)
              {
                CommonTrace t = new NavTrace(this, "getObjectsByName");
                Context context = new Context(r);

                String         sqldeli = subsystem.getZParms(context).getSQLDELI();
                if (context.getException() != null)
                {
                  t.write(context.getException());
                  t.x();
                  return context;
                }

                // create the filter; delimiters inside the name are doubled
                String safeName = (name != null && sqldeli != null && sqldeli.length() > 0)
                                  ? name.replace(sqldeli, sqldeli + sqldeli) : name;
                // Doubling keeps a delimiter inside the name from ending the literal: with
                // delimiter ' the name AB'C becomes A.INDEXSPACE='AB''C'.
                String nameFilter = "A.INDEXSPACE=" + sqldeli + safeName + sqldeli;
                NavFilterCriteria filter = new NavFilterCriteria(nameFilter);

                Connection con     = subsystem.getConnection(context);
                if (context.getException() != null)
                {
                  t.write(context.getException());
                  t.x();
                  return context;
                }
                // execute, fill the vector and free connection
                context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),null,filter));
                getChildren(context,bucket);
                // Freed whether or not the fetch failed; the count traced below is whatever
                // reached the bucket.
                subsystem.freeConnection(con);

                // check objects, trace an return
                t.write("Number of objects retrieved = " + bucket.size());
                t.x();
              
                return context;
              }

    /**
     * Get column headers
     **/
    public  ContainerColumn[] getColumns(Object folder)
    { return detailColumns; }

    /**
     * This object is not a container
     */
    public boolean isLeaf()
    { return true; }

    /**
     * Return list of possible SQL objects types.
     */
    public String[][] getSQLObjectTypes()
    {
        return strList;
    }

    /**
     * Returns types used by the Find Dialog.
     */
    public String[] getFindObjectTypes()
    {
        // Only the display string of each strList row is returned; the class names are left out.
        String[] strs = new String[strList.length];
        for (int i = 0;i < strList.length;i++)
            strs[i] = strList[i][0];
        return strs;
    }

    /**
     * Get sql string delimiter
     **/
    public char getDelimiter()
    { return CMDef390.getDelimiter(this.getSubsystem()); }

    /**
     * Get sql esc/conv character
     **/
    public char getEscCh()
    { return CMDef390.getEscCh(this.getSubsystem()); }

} // end class Indexspace
