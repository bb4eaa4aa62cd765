/*
 * Represents one row of the SYSIBM.SYSDBRM catalog table as a leaf node under a Subsystem, and
 * lists such rows for the navigator. The public listing methods get a connection from the
 * subsystem and put SQL from buildListSQL into a Context. The Context-based getChildren then runs
 * that SQL and turns each result row into a new DBRM holding the plan name, plan creator, host
 * language, version, PRECOMPTS value and PDS name. Errors are stored in the Context rather than
 * thrown, so every step checks context.getException() before going on and returns the same Context
 * to its caller.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;

public class DBRM extends DB2MVSObject implements ShowRelatedInterface390, D391StringPoolValues
{
	/**
	 * Shared by all instances; the six headers are in the same order as the slots getData fills, 0
	 * to 5.
	 */
	private static ContainerColumn[] detailColumns =
	{
		new ContainerColumn(D391StringPool.get(848), String.class),
		new ContainerColumn(D391StringPool.get(849), String.class),
		new ContainerColumn(D391StringPool.get(850), String.class),
		new ContainerColumn(D391StringPool.get(851), String.class),
		new ContainerColumn(D391StringPool.get(852), String.class),
		new ContainerColumn(D391StringPool.get(853), String.class),
	};

	/**
	 * Source of the connection, the ZParms escape and delimiter values, and the only parent
	 * reported by getParentsForObject.
	 */
	Subsystem subsystem;

	/**
	 * These fields are set only by getChildren from a result row; a DBRM built directly by the
	 * constructor leaves them null.
	 */
	String planName;
	String planCreator;
	String hostLang;
	String version;
	String timestamp;
	String pds;

	public DBRM(Subsystem subsystem, String name)
  {
		super(name);
		this.subsystem = subsystem;
		// Marks the node as a leaf, so getNameForInfoArea takes its "subsystem - name" branch.
		isContainer = false;
	}

	/**
	 * Expects an array of at least six slots; row is not read, since the values come from this
	 * object's own fields.
	 */
	public void getData(Object[] column, Object row)
	{
		column[0] = planName;
		column[1] = planCreator;
		column[2] = hostLang;
		column[3] = version;
		column[4] = timestamp;
		column[5] = pds;
	}

	/**
	 * Precondition: the context already holds SQL from buildListSQL, because rows are read by
	 * position 1 to 7, matching the order of buildListSQL's columns string.
	 */
	public Context getChildren(Context context, Vector theChildren)
	{
		CommonTrace trace = new NavTrace(this, "getChildren()");

	  new SQLExecute(context).run();

	  if (context.getException() != null)
	  {
			trace.write(context.getException());
		  return context;
	  }

	  // The SQL escape value from ZParms is passed to DB2id.DB2String for the name-like columns,
	  // while host language, version and timestamp are stored untrimmed and unconverted.
	  ZParms zParms = subsystem.getZParms(context);

	  if (context.getException() != null)
	  {
			trace.write(context.getException());
		  return context;
	  }

	  String sqlEscape = zParms.getSQLEscape();
	  ResultSet rs = context.getResultSet();
	  DBRM tableRM;

	  try
	  {
	    while (rs.next())
	    {
	    	tableRM = new DBRM(subsystem, DB2id.DB2String(rs.getString(1).trim(), sqlEscape));
	    	tableRM.planName = DB2id.DB2String(rs.getString(2).trim(), sqlEscape);
	    	tableRM.planCreator = DB2id.DB2String(rs.getString(3).trim(), sqlEscape);
	    	tableRM.hostLang = rs.getString(4);
	    	tableRM.version = rs.getString(5);
	    	tableRM.timestamp = rs.getString(6);
	    	tableRM.pds = DB2id.DB2String(rs.getString(7).trim(), sqlEscape);
	    	
	    	theChildren.addElement(tableRM);
	    }

	    // The statement is closed only after every row has been read; on an exception this line is
	    // skipped.
	    context.getStatement().close();
	  }
	  catch (Exception e)
	  {
	  	// Any failure while reading rows is recorded in the context, and children already added
	  	// stay in the vector.
	  	context.setException(e);
	  	trace.write(context.getException());
	  }

	  return context;
  }

	public Context getChildren(Vector theChildren, NavFilterCriteria filterCriteria)
	{
		return getChildren(theChildren,filterCriteria,null);
		
	}	
	
	/**
	 * When there are no prefilter criteria, it builds fresh criteria, parented to the navigator's
	 * frame if the retryable is a Navigator, and runs a count query first. The list query then
	 * uses those local criteria.
	 */
	public Context getChildren(Vector theChildren, NavFilterCriteria filterCriteria, Retryable retryable)
	{
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
		// A one-element array lets getChildCount hand back the count through its parameter.
		int[] childCount = new int[1];

		Context context = new Context(retryable);
		Connection connection = subsystem.getConnection(context);

		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}

		NavFilterCriteria localCriteria;

		if ((localCriteria = getPrefilterCriteria()) == null)
		{
			NavFilterHandler filterHandler = null;
	
			if (retryable instanceof Navigator)
			{
				filterHandler = new NavFilterHandler(((Navigator)retryable).getFrame());
			}
			else
			{
				filterHandler = new NavFilterHandler();
			}
	
			localCriteria = new NavFilterCriteria(filterHandler);
			context.setSQL(buildListSQL(true,subsystem.getZParms(context).getSQLDELI(),null,localCriteria));
			this.getChildCount(context,childCount);

			if (context.getException() != null)
			{
				trace.write(context.getException());
				// If the count fails, the connection is released and the list query is not run.
				subsystem.freeConnection(connection);
				return context;
			}
		}

		context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),null,localCriteria));
		this.getChildren(context,theChildren);

		// Released even when getChildren recorded an exception, since failures there do not return
		// early.
		subsystem.freeConnection(connection);	
		return context;
	}

	/**
	 * Uses the caller's filter criteria directly, with no count step.
	 */
	public Context findChildren(Vector theChildren, NavFilterCriteria filterCriteria, Retryable retryable)
	{
		CommonTrace trace = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");

	  Context context = new Context(retryable);
	  Connection connection = subsystem.getConnection(context);

		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}

	  context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),null,filterCriteria));
		this.getChildren(context,theChildren);

		subsystem.freeConnection(connection);
		return context;
	}

	public String buildListSQL(String delimiter, Object from, NavFilterCriteria filterCriteria)
  {
    return buildListSQL(false,delimiter,from,filterCriteria);
  }

	/**
	 * With a null from, it reads all of SYSIBM.SYSDBRM. With a Plan, it joins SYSIBM.SYSPLAN on
	 * plan name and creator. The forCount flag selects the COUNT(*) form over the column list.
	 */
	public String buildListSQL(boolean forCount, String delimiter, Object from, NavFilterCriteria filterCriteria)
  {
    CommonTrace trace = new NavTrace(this, "buildListSQL");

  	String columns = "A.NAME, A.PLNAME, A.PLCREATOR, A.HOSTLANG, A.VERSION, A.PRECOMPTS, A.PDSNAME";
	  String listFrom	= null;
  	String listWhere = null;

	  String countFrom = null;
  	String countWhere = null;

		StringBuffer inClauseSubselect = null;

	  String listSQL = null;
  	String countSQL	= null;

	  String filterSQL = null;

	  if (filterCriteria != null)
		{
			filterSQL = filterCriteria.getSQLPart();
		}

    if (from == null)
		{
	    countFrom = "SYSIBM.SYSDBRM A";
	    listFrom	= countFrom;
		}
		else if (from instanceof Plan)
		{
			// restrict to the DBRMs bound into the given plan
			countFrom = "SYSIBM.SYSDBRM A, SYSIBM.SYSPLAN B";

	  	listFrom = countFrom;
	  	// Example: with delimiter ' and a plan PLANA created by USER1, this ends with
	  	// B.NAME='PLANA' AND B.CREATOR='USER1'. Both values first pass through DB2id.undelimited.
	  	countWhere = "A.PLNAME=B.NAME AND A.PLCREATOR=B.CREATOR AND B.NAME="+delimiter+DB2id.undelimited(((NavObject)from).getName(),delimiter)+delimiter+" AND B.CREATOR="+delimiter+DB2id.undelimited(((Plan)from).getCreator(),delimiter)+delimiter;
	  	listWhere = countWhere;
		}

	  // The parentheses keep an OR inside one condition from binding across the AND that joins it
	  // to the other.
	  if (filterSQL != null) {filterSQL = "("+filterSQL+")";}
  	if (countWhere != null) {countWhere = "("+countWhere+")";}
  	if (listWhere != null) {listWhere = "("+listWhere+")";}

		if (listSQL == null)
  	{
			// Example: with no plan and a filter X, the result is SELECT columns FROM
			// SYSIBM.SYSDBRM A WHERE (X) FOR FETCH ONLY WITH UR. That is a read-only cursor at
			// uncommitted-read isolation.
			if (listWhere == null && filterSQL == null)
	    {
  	    listSQL =  "SELECT " + columns
	                  + " FROM "  + listFrom
	                  + " FOR FETCH ONLY WITH UR";
  	  }
			else if (listWhere == null && filterSQL != null)
  	  {
	      listSQL =  "SELECT " + columns
	              + " FROM "  + listFrom
                + " WHERE " + filterSQL
	              + " FOR FETCH ONLY WITH UR";
			}
			else if (listWhere != null && filterSQL == null)
	  	{
				listSQL =  "SELECT " + columns
		          + " FROM "  + listFrom
  	        + " WHERE " + listWhere
    	      + " FOR FETCH ONLY WITH UR";
			}
			else if (listWhere != null && filterSQL != null)
			{
				listSQL =  "SELECT " + columns
        	      + " FROM "  + listFrom
	              + " WHERE " + listWhere
        	      + " AND " + filterSQL
	              + " FOR FETCH ONLY WITH UR";
			}
		}

    if (countSQL == null)
		{
			// Same four cases as the list query, but without the FOR FETCH ONLY WITH UR suffix.
			if (countWhere == null && filterSQL == null)
  	  {
    	  countSQL = "SELECT COUNT(*) FROM " + countFrom;
	  	}
  		else if (countWhere == null && filterSQL != null)
    	{
      	countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + filterSQL;
			}
			else if (countWhere != null && filterSQL == null)
  	  {
	      countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + countWhere;
			}
			else if (countWhere != null && filterSQL != null)
			{
				countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + countWhere + " AND " + filterSQL;
			}
    }

	  String finalSQL;

  	if (forCount == true)
  	{
    	trace.write(countSQL);
    	finalSQL = countSQL;
  	}
	  else
  	{
			trace.write(listSQL);
			finalSQL = listSQL;
		}

		trace.x(finalSQL);
	  return finalSQL;
	}

	public Subsystem getSubsystem()
	{
		return subsystem;
	}

	public String getPlanName()
	{
		// Trims on every call; planName is null unless getChildren filled it.
		return planName.trim();
	}	
      
  public ContainerColumn[] getColumns(Object model)
  {
    return detailColumns;
  }

  public Icon getIcon(int gtype)
  {
    return super.getIcon(gtype);
  }

	public boolean isLeaf()
	{
	  return true;
	}

  public String getNameForInfoArea()
  {    
    // Example: with subsystem DSN1 and name PROG1, a non-container gives "DSN1 - PROG1".
    return (isContainer() == true ? getSubsystem().getName().trim() : (getSubsystem().getName().trim()+" - "+getName().trim()) );
  }

	public String getShowRelatedTypeForInfoArea()
	{
		return D390StringPool.get(67);
	}

  public String[] getRelatedObjectTypes()
  {
  	String[] objectTypes = {"db2_390.Plan"};
  	return objectTypes;
  }

  public String[] getRelatedObjectKeys()
  {
  	String[] objectKeys = {D390StringPool.get(80)};
  	return objectKeys;
  }

  public Context getRelatedObjects(String relatedTypeKey, String relatedTypeValue, Vector relatedObjects, Retryable notifyWhenFinished)
  {
    // Passes this node and its subsystem on, so the lookup runs against the same connection
    // source.
    return CMDef390.getRelatedObjects(relatedTypeKey, relatedTypeValue, relatedObjects, subsystem, this, notifyWhenFinished);
  }

  /**
   * Expects the context to hold a COUNT(*) query; childCount[0] keeps the last row's value and is
   * unchanged if no row comes back.
   */
  public Context getChildCount(Context context, int[] childCount)
  {
    CommonTrace trace = new NavTrace(this, "getChildCount");
  
    new SQLExecute(context).run();

    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    ResultSet rs = context.getResultSet();

    try  
    {
      while (rs.next())
      {
        childCount[0] = rs.getInt(1);
      }

      context.getStatement().close();
    }
    catch (Exception e)
    {
      context.setException(e);
      trace.write(context.getException());
      return context;
    }

   trace.write("COUNT of children = "+childCount[0]);
   return context;
  }

  public Vector getParentsForObject() 
  {
  	 Vector parentVector = new Vector();	

     // With no subsystem the vector is empty rather than holding a null.
     if (subsystem!=null)    
     {
       parentVector.addElement(subsystem); 
     }

     return parentVector;
  }


}
