package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DeleteInterface;
import common.Retryable;
import common.SQLExecute;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class UtilityProcedure extends DB2MVSObject implements D391StringPoolValues, ShowRelatedInterface390, ShowRelatedTargetInterface, Cloneable, DeleteInterface, LocateInterface390, PluginInfoInterface, ShowStmtsInterface {

public static final String UP_OPTION     = "O";
public static final String UP_CONTROL    = "U";
public static final String UP_SERIALIZED = "S";

public final static int MAX_TEXT_LENGTH = 4000;

	private Subsystem subsystem;
	private String name;
	private String createdBy;
	private String modifiedBy;
	private String comment;
	private String utilityId;
	private Vector procElements;
	private static NavCatalogColumn  detailColumns[] = {
		new NavCatalogColumn(D391StringPool.get(950), NavObject.class, "name", 18),	
		new NavCatalogColumn(D391StringPool.get(952), String.class, "createdby", 8),
		new NavCatalogColumn(D391StringPool.get(953), String.class, "modifiedby", 8),
		new NavCatalogColumn(D391StringPool.get(954), String.class, "remarks", false, 50)
	};

	private static final String stringTable[][] = {
			{ D390StringPool.get(112), "db2_390.UtilityProcedure" }
	};
	
	/**
	*Creates a UtilityProcedure object.
	*/
  public UtilityProcedure(Subsystem subsystem, String name) {
  	super(name);
  	this.subsystem = subsystem;
  	isContainer = false;
 	}
 	
	/**
	* Gives each column of a row a value.
	*
	* @param obj an array item for each column
	* @param parent the parent of the rows
	*/
	public void getData(Object obj[], Object parent) {
		obj[0] = this;
		obj[1] = createdBy;
		obj[2] = modifiedBy;
		obj[3] = comment;
	}

	/**
	*Returns the subsystem associated with a Utility Procedure
	*@return the subsystem
	*/
	public Subsystem getSubsystem() {
			return (subsystem);
	}

	/**
	*Returns the Utility ID of a Utility Procedure
	*@return utilID
	*/
	public String getUtilityId(){
		return(utilityId);	
	}

	/**
	*Sets the Utility ID of a Utility Procedure
	*@param utilID
	*/
	public void setUtilityId(String utilID){
		utilityId = utilID;	
	}

	/**
	* Fetches the details for this utility procedure.
	*
	* @param pollable the hook for the user interface.
	* @return  the context from the details call
	*/
  public Context refreshDetails(Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "refreshDetails()");

  	// Create the context
  	Context cnxt = new Context(pollable);
		
		// Refresh the information for this UtilityProcedure
		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return cnxt;
		}
		StringBuffer filter = new StringBuffer();
 		  filter.append("A.NAME=");
 		  filter.append(delimiter);
 		  filter.append(DB2id.undelimited(getName(), delimiter, escCh));
			filter.append(delimiter);
			NavFilterCriteria criteria = new NavFilterCriteria(filter.toString());

		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return cnxt;
		}

		// Build the cnxt with the SQL
		cnxt.setSQL(buildListSQL(delimiter, null, criteria));

		// Execute the SQL for refresh
		SQLExecute sqle = new SQLExecute(cnxt);
		sqle.run();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			subsystem.freeConnection(con);
			return cnxt;
		}
				
		// Process the result rows
		ResultSet rs = cnxt.getResultSet();
		try {
			// Now process the first row
			if (rs.next()) { 
				setName(DB2id.DB2String(rs.getString(1), escCh));
				createdBy = DB2id.DB2String(rs.getString(2), escCh);
				modifiedBy = DB2id.DB2String(rs.getString(3), escCh);
				comment = rs.getString(4);
			}
			// Close the resultset
			cnxt.getStatement().close();
      }
		catch (Exception e) {
			cnxt.setException(e);
 			ct.write(cnxt.getException());
			try {
      	cnxt.getStatement().close();
	    }
  	  catch(SQLException SQLe) {
				ct.write("SQLException=" + SQLe.getErrorCode());
			}
      } 
 		// Free the connection
		subsystem.freeConnection(con);
		return(cnxt);
	}

	/**
	* Returns a list of DSNACC.UTPROC objects.
	*
	* @param cnxt the cnxt which contains the SQL to execute
	* @param objs fill up the list with DSNACC.UTPROC objects
	*/
	public Context getChildren(Context cnxt, Vector objs) {
		CommonTrace ct = new NavTrace(this, "getChildren()");

		// Execute the SQL to get the children
   	SQLExecute sqle = new SQLExecute(cnxt);
		sqle.run();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return(cnxt);
		}					

		ZParms zParms = subsystem.getZParms(cnxt);
		if (cnxt.getException() != null) {
			ct.write(cnxt.getException());
			return(cnxt);
		}
		String escCh = zParms.getSQLEscape();

		// Populate the list of UTPROC objects from the result set
		ResultSet rs = cnxt.getResultSet();
		try {
      		while (rs.next()) {
             	UtilityProcedure obj = new UtilityProcedure(subsystem, DB2id.DB2String(rs.getString(1), escCh));
         			obj.createdBy = DB2id.DB2String(rs.getString(2), escCh);
         			obj.modifiedBy = DB2id.DB2String(rs.getString(3), escCh);
         			obj.comment = rs.getString(4);
         			objs.addElement(obj);
			}

			// Close the resultset
			cnxt.getStatement().close();
		}
		catch (Exception e) {
			cnxt.setException(e);
			ct.write(cnxt.getException());
			try {
			cnxt.getStatement().close();
			}
			catch(SQLException SQLe) {
				ct.write("SQLException=" + SQLe.getErrorCode());
			}
		} 
		return(cnxt);
	}

	/**
	* Populates the vector passed in with a list of container objects for
	* this object.
	*
 	* @param objs vector populates with containers for this object
  * @param criteria filter critera that modifies how we retrieve data
	* @return  the retrieval result is returned in a container
	*/
	public Context getChildren(Vector objs, NavFilterCriteria criteria) {
   	return(getChildren(objs, criteria, null));
	}

	/**
	* Returns a list of UtilityProcedure objects.
	*
	* @param vector a vector to populate with utility procedure objects
	* @param criteria the filter criteria entered by the user to filter the utility procedures
	* @param pollable a high level hook into the user interface.
	*/
	public Context getChildren(Vector vector, NavFilterCriteria criteria, Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

		NavFilterCriteria preFilter = getPrefilterCriteria();
			int[] count = new int[1];
			if (preFilter != null) {
 			// get count from preFilter before retrieving list of objects
			preFilter.getSQLPart(false,true);
			setIsPrefiltered(true);
		}
		else
			setIsPrefiltered(false);
		preFilter = NavFilterCriteria.and(preFilter, criteria);

		Context cnxt = new Context(pollable);
		
		// Set up the stuff we need for SQL assembly
		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return(cnxt);
		}

    // Without a prefilter, ask for a filter if there are too many children
		if (preFilter == null) {

			NavFilterHandler fh = null;
			if (pollable instanceof Navigator) {
				Navigator n = (Navigator) pollable;
				javax.swing.JFrame navigator = n.getFrame();
				fh = new NavFilterHandler(navigator);
			}
			else {
				fh = new NavFilterHandler();
			}
			preFilter = new NavFilterCriteria(fh);

		// Build the cnxt with the SQL
		cnxt.setSQL(buildListSQL(true, subsystem.getZParms(cnxt).getSQLDELI(), null, preFilter));

		// Execute the SQL for a count of children
		getChildCount(cnxt, count);
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			subsystem.freeConnection(con);
			return(cnxt);
		}
			ToolsSettings tts = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().
				getTool(0));
			int adFilterTrigger = tts.getFilterCount();
			if (adFilterTrigger > 0 && count[0] > adFilterTrigger) {
						// Ask user to specify the filter
						preFilter.obtainFilter(this);
			}
		}
	
		// Build the cnxt with the SQL
		cnxt.setSQL(buildListSQL(subsystem.getZParms(cnxt).getSQLDELI(), null, preFilter));

		// Build the UtilityProcedures, passing in the searched for name if provided
		getChildren(cnxt, vector);

		// Free the connection
		subsystem.freeConnection(con);
	return(cnxt);
	}
	
	public Context findChildren(Vector vector, Object toFind, NavFilterCriteria criteria, Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "findChildren()");
		
		Context cnxt = new Context(pollable);
		
		// Set up the stuff we need for SQL assembly
		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return(cnxt);
		}

		// Build the cnxt with the SQL
		cnxt.setSQL(buildListSQL(subsystem.getZParms(cnxt).getSQLDELI(), toFind, criteria));

		// Build the UtilityProcedures, passing in the searched for name if provided
		getChildren(cnxt, vector);

		// Free the connection
		subsystem.freeConnection(con);
	return(cnxt);
	}

	/**
	*Gets the count of children from a resultset
	*@param cnxt
	*@param count array that receives the count
	*@return Context
	*/
	public Context getChildCount(Context cnxt, int[] count) {
		CommonTrace ct = new NavTrace(this, "getChildCount");

		// Execute the SQL for a count of children
   	SQLExecute sqle = new SQLExecute(cnxt);
		sqle.run();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return(cnxt);
		}

		// Get the count
		ResultSet rs = cnxt.getResultSet();
		try {
			while (rs.next()) {
        count[0] = rs.getInt(1);
	  	}

		// Close the resultset
		cnxt.getStatement().close();
    }

	catch (Exception e) {
 			cnxt.setException(e);
			ct.write(cnxt.getException());
			try {
      			cnxt.getStatement().close();
 	     	}
  	  	catch(SQLException SQLe) {
				ct.write("SQLException=" + SQLe.getErrorCode());
			}
      		return(cnxt);
   } 
		ct.write("COUNT of children = " + count[0]);
	return(cnxt);
	}

 /**
	* Builds the SQL to list utility procedures.  Used for getChildren.
	*
	* @param delimiter the delimiter
	* @param obj a related Utility List or Utility Template, or null for all utility procedures
  * @param criteria contains a user specified filter
	* @return the SQL to list the utility procedures
 	*/
  public String buildListSQL(String delimiter, Object obj, NavFilterCriteria criteria) {
		return(buildListSQL(false, delimiter, obj, criteria));
	}

  public String buildListSQL(boolean selectCount, String delimiter, Object obj, NavFilterCriteria criteria) {			
		CommonTrace ct = new NavTrace(this, "buildListSQL");

		// Declare stuff we'll need to fill in for preparation of this SQL statement
		String selectNameClause	= "A.NAME, A.CREATEDBY, A.MODIFIEDBY, A.REMARKS";
		String fromClause		= null;
		String whereClause		= null;
		String countFromClause  = null;
		String countWhereClause = null;
		String sql				= null;
		String countQuery		= null;

		// Get the user specified filter, if any
		String filter;
		if (criteria != null)
			filter = criteria.getSQLPart();
		else
			filter = null;

		if (obj instanceof UtilityList) {
			countFromClause  = "DSNACC.UTPROC A, DSNACC.UTPROCE B";
			fromClause = countFromClause;
			countWhereClause = "A.NAME=B.NAME AND B.LISTNAME=" + delimiter +
				((NavObject)obj).getName().toUpperCase() + delimiter;
			whereClause = countWhereClause;
		}
		else if (obj instanceof UtilityTemplate) {
			countFromClause  = "DSNACC.UTPROC A, DSNACC.UTTRELS B"; 
			fromClause = countFromClause;
			countWhereClause = "A.NAME=B.PROCNAME AND B.TEMPNAME=" + delimiter +
				((NavObject)obj).getName().toUpperCase() + delimiter;
			whereClause = countWhereClause;
		}
		else if (obj == null) {
			// We are not looking for a UP associated with a Utility List or Utility Template
			countFromClause = "DSNACC.UTPROC A";
			fromClause	 = countFromClause;
		}

		// Enclose complex clauses with parentheses
		if (whereClause != null) {
			whereClause = new StringBuffer().append("(").append(whereClause).append(")").toString();
		}
		if (countWhereClause != null) {
			countWhereClause = new StringBuffer().append("(").append(countWhereClause).append(")").toString();
		}
		if (filter != null) {
			filter = new StringBuffer().append("(").append(filter).append(")").toString();
		}

		// Construct sql
		if (sql == null) {
			if (whereClause == null && filter == null) {
				sql = new StringBuffer().append("SELECT ").append(selectNameClause).append(" FROM ")
					.append(fromClause).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (whereClause == null && filter != null) {
				sql = new StringBuffer().append("SELECT ").append(selectNameClause).append(" FROM ")
					.append(fromClause).append(" WHERE ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();		
			}
			else if (whereClause != null && filter == null) {
				sql = new StringBuffer().append("SELECT ").append(selectNameClause).append(" FROM ")
					.append(fromClause).append(" WHERE ").append(whereClause).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (whereClause != null && filter != null) {
				sql = new StringBuffer().append("SELECT ").append(selectNameClause).append(" FROM ")
					.append(fromClause).append(" WHERE ").append(whereClause).append(" AND ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
			}
		}

		// Construct a Count query
		if (countQuery == null) {
			if (countWhereClause == null && filter == null) {
				countQuery = new StringBuffer().append("SELECT COUNT(*) FROM ")
					.append(countFromClause).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (countWhereClause == null && filter != null) {
				countQuery = new StringBuffer().append("SELECT COUNT(*) FROM ")
					.append(countFromClause).append(" WHERE ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();		
			}
			else if (countWhereClause != null && filter == null) {
				countQuery = new StringBuffer().append("SELECT COUNT(*) FROM ")
					.append(countFromClause).append(" WHERE ").append(countWhereClause).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (countWhereClause != null && filter != null) {
				countQuery = new StringBuffer().append("SELECT COUNT(*) FROM ")
					.append(countFromClause).append(" WHERE ").append(countWhereClause).append(" AND ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
			}
		}

		if (selectCount) {
			ct.x(countQuery);
	    	return(countQuery);
		}
		else {
			ct.x(sql);
	    	return(sql);
		}
	}

	/**
	*Gets UTPROC objects by name and puts them into a vector
	*@param vec
	*@param name
	*@param pollable
	*@return Context
	*/
public Context getObjectsByName(Vector vec, String name, Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "getObjectsByName");

		//need Context for delimiter
		Context cnxt = new Context(pollable);
		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		if (cnxt.getException() != null) {
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) {
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		// Filter on the given name
		
		StringBuffer filter = new StringBuffer();
 		  filter.append("A.NAME=");
 		  filter.append(delimiter);
 		  filter.append(DB2id.undelimited(name, delimiter, escCh));
			filter.append(delimiter);
			NavFilterCriteria criteria = new NavFilterCriteria(filter.toString());
			
		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			return(cnxt);
		}

		// Build the cnxt with the SQL
		cnxt.setSQL(buildListSQL(subsystem.getZParms(cnxt).getSQLDELI(), null, criteria));

		// Build the UtilityProcedures, passing in the searched for name if provided
		getChildren(cnxt, vec);

		// Free the connection
		subsystem.freeConnection(con);

		ct.write("Number of objects retrieved = " + vec.size());
		ct.x();
		return(cnxt);
	}

	/**
	* refreshElements
  * Reads the elements of this utility procedure into procElements.
	*
	* @param pollable hook into user interface
	* @return the context with the status
	*/
	public Context refreshElements(Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "refreshElements()");
  	
  	// Create the context
  	Context cnxt = new Context(pollable);

		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		// Refresh the information for this UtilityProcedure
		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		// Build the cnxt with the SQL
		cnxt.setSQL(buildListProcElementSQL(delimiter, escCh));

		// Execute the SQL for refresh
		SQLExecute sqle = new SQLExecute(cnxt);
		sqle.run();
		if (cnxt.getException() != null) {
			ct.write(cnxt.getException());
			subsystem.freeConnection(con);
			ct.x();
			return(cnxt);
		}

		String dataType = null;
		
		// Process the result rows
		ResultSet rs = cnxt.getResultSet();
		Vector vec = new Vector();
		UtilityProcElement utility_element = null;
		try {
			// Process each row
			while(rs.next()) {
				// Define keepUTSTMT
				// If the keepUTSTMT != utiitylement.getUTSTmt(), create a new utility element
				int keepUTSTMT = rs.getInt(1);
				if (utility_element == null || utility_element.getUtStmt() != keepUTSTMT) {
					utility_element = new UtilityProcElement(this);
					// a statement saved without options has no option row
					utility_element.setOptionStmt(new StringBuffer());
					utility_element.setUtStmt(keepUTSTMT);
					utility_element.setUtName(rs.getString(2));
					utility_element.setListName(rs.getString(3));
					vec.addElement(utility_element);
				}
				
				 dataType = rs.getString(4);
				if (dataType.equals(UP_OPTION)) {
					if (utility_element.getOptionStmt() == null) {
						utility_element.setOptionStmt(new StringBuffer(rs.getString(5)));
					}
					else 
						utility_element.getOptionStmt().append(rs.getString(5));
				}
				else if (dataType.equals(UP_CONTROL)) {
					if (utility_element.getControlStmt() == null)
						utility_element.setControlStmt(new StringBuffer(rs.getString(5)));
					else
						utility_element.getControlStmt().append(rs.getString(5));
				}
				else if (dataType.equals(UP_SERIALIZED)) {
					if (utility_element.getSerializedData() == null) 
						utility_element.setSerializedData(rs.getBytes(6));
					else {
						byte [] dst = concatByteArrays(utility_element.getSerializedData(),rs.getBytes(6));
						utility_element.setSerializedData(dst);
					}
				}
			}

			// place vector in procElements
			procElements = vec;
			// Close the resultset
			cnxt.getStatement().close();   
		}
		catch (Exception e) {
			cnxt.setException(e);
			ct.write(cnxt.getException());
			try {
					cnxt.getStatement().close();
			}
			catch(SQLException SQLe) {
					ct.write("SQLException=" + SQLe.getErrorCode());
			}
		} 
		// Free the connection
		subsystem.freeConnection(con);
		ct.x();
	return(cnxt);
	}

	public String buildListProcElementSQL(String delimiter, String escCh) {
		
		String selectsql	= null;
		String fromClause	= null;
		String whereClause	= null;
		StringBuffer sql = null;

		// Declare stuff we'll need to fill in for preparation of this SQL statement
		String selectClause = new StringBuffer()
			.append("A.UTSTMT, A.UTNAME, A.LISTNAME, B.TYPE, B.TEXT, CAST(NULL AS VARCHAR(")
			.append(MAX_TEXT_LENGTH)	
			.append(")), B.SEQUENCE").toString();

		fromClause		= " FROM DSNACC.UTPROCE A, DSNACC.UTPROCET B";
		whereClause		= " WHERE A.NAME = " + delimiter + 
				DB2id.undelimited(this.getName(), delimiter, escCh) + 
				delimiter + " AND A.NAME = B.NAME AND A.UTSTMT = B.UTSTMT";
	

		sql = new StringBuffer().append("SELECT ").append(selectClause).append(fromClause).append(whereClause);

		String selectClause2 = new StringBuffer()
			.append("A.UTSTMT, A.UTNAME, A.LISTNAME").append(", ")
			.append(delimiter).append(UP_SERIALIZED).append(delimiter).append(", CAST(NULL AS VARCHAR(")
			.append(MAX_TEXT_LENGTH)
			.append(")), B.TEXT, B.SEQUENCE").toString();

		StringBuffer sql2 = new StringBuffer().append(" FROM DSNACC.UTPROCE A, DSNACC.UTPROCEB B ")
			.append("WHERE A.NAME = " + delimiter + DB2id.undelimited(this.getName(), delimiter, escCh)
			+ delimiter)
			.append(" AND A.NAME = B.NAME AND A.UTSTMT = B.UTSTMT");	
		sql2.insert(0, selectClause2).insert(0,"SELECT ").insert(0," UNION ALL ");
		
		String orderByClause =  " ORDER BY 1, 7"; 

		sql.append(sql2.toString()).append(orderByClause).append(" FOR FETCH ONLY WITH UR");

		selectsql = sql.toString();		


		return(selectsql);
	}


	/**
	*Returns the statments
	*@param objects
	*@param vec
	*@param pollable
	*@return cnxt
	*/
	  public Context getStatements(NavObject objects[], Vector vec, Retryable pollable) {	
		CommonTrace ct = new NavTrace(this, "getStatements()");

		Context cnxt = new Context(pollable);
		if (objects == null) { // directly open me
			cnxt = getStatements(vec, pollable);
		}
		else {  //open multiple utility procedures
			for (int i = 0; i < objects.length; i++) {
				if (cnxt.getException() != null)
					break;
				cnxt = ((UtilityProcedure)objects[i]).getStatements(vec, pollable);
			}
		}	
		if (cnxt.getException() != null) 
				ct.write(cnxt.getException());
		ct.x();
		return(cnxt);
	  }

	/**
	*Returns the statments for this UP
	*@param vec
	*@param pollable
	*@return cnxt
	*/
	public Context getStatements(Vector vec, Retryable pollable) {	
		CommonTrace ct = new NavTrace(this, "getStatements()");

		Context cnxt = new Context(pollable);	
		Vector listNameVec = new Vector();
		Vector templateNameVec = new Vector();
		String cachedOptionsStmt = "";

		// get the procElements
		if (procElements == null) {
			cnxt = refreshElements(pollable);
			if (cnxt.getException() != null) { 
				ct.write(cnxt.getException());
				ct.x();
				return(cnxt);
			}
		}

		Vector tmp = null;	
		for(int i = 0; i < procElements.size(); i++) {
			UtilityProcElement elem = (UtilityProcElement)procElements.elementAt(i);
			if (elem.getListName() != null) 
				listNameVec.addElement(elem.getListName());

			// Gets the template names from the element if 
			// serialized data is not present.
			if (elem.getSerializedData() == null || elem.getSerializedData().length <= 0)
				tmp = elem.getTemplateNames();
			else // Get the template names from the serialized data
				tmp = elem.getTmplNameFromSerializedData();		
			
			if (tmp != null) {					
				for(int j=0; j < tmp.size(); j++)					
					templateNameVec.addElement(tmp.elementAt(j));
			}
		}

		if (templateNameVec.size() > 0) {
			cnxt = UtilityTemplate.getStatements(templateNameVec, vec, 
												 subsystem, pollable);
			if (cnxt.getException() != null) { 
				ct.write(cnxt.getException());
				ct.x();
				return(cnxt);
			}
		}

		if (listNameVec.size() > 0) {
			cnxt = UtilityList.getStatements(listNameVec, vec, subsystem, pollable);
			if (cnxt.getException() != null) { 
				ct.write(cnxt.getException());
				ct.x();
				return(cnxt);
			}
		}
		
		for(int k = 0; k < procElements.size() ; k++) {
			UtilityProcElement element = (UtilityProcElement)procElements.elementAt(k);
			if (element.getOptionStmt() != null && element.getOptionStmt().length() > 0 &&
				!(element.getOptionStmt().toString().equals(cachedOptionsStmt)) ) {	
				vec.addElement(new StringBuffer().append("OPTIONS EVENT (").append(element.getOptionStmt().toString()).append(")").toString());
				//place the current option statement in the cached value
				cachedOptionsStmt = element.getOptionStmt().toString();
			}

			if (element.getControlStmt() != null && element.getControlStmt().length() > 0)
				vec.addElement(element.getControlStmt().toString());
		}
		ct.x();
		return(cnxt);
	}

	/** 
	* Run the Utility Procedure
	*
	* @param pollable hook into user interface for progress & messages
	* @return Context with messages/error status
	*/
	public Context run(Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "run()");

		Context cnxt = new Context(pollable);
		Vector statements = new Vector();

		// Get the statements that comprise this Utility Procedure
		cnxt = getStatements(statements, pollable);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		// Concatenate statements into a single string
		StringBuffer utstmt = new StringBuffer();
		for (int i=0; i < statements.size(); i++) {
			if (i>0) 
				utstmt.append(" ");
			utstmt.append((String) statements.elementAt(i));
		}

		// Check length of utstmt
		if (utstmt.length() > 32704) {
			Object[] messageFormatObjs = new Object[2];
			messageFormatObjs[0] = new Integer(utstmt.length());
			messageFormatObjs[1] = new Integer(32704);
			String msgText = MessageFormat.format(D391StringPool.get(1018), messageFormatObjs);
			cnxt.getMessageText().addElement(msgText);
			ct.x();
			return(cnxt);
		}
		
		cnxt = run(utstmt.toString(), pollable);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		ct.x(utstmt.toString());
    	return(cnxt);
	}

	/**
	* Run the passed in statement in the DSNUTILS stored procedure
	* This statement should comprise a utility control statement.
	*
	* @param statement
	* @param pollable hook into user interface for progress & messages
	* @return Context with messages/error status
	*/
	public Context run(String statement, Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "run");
		ct.write(statement);


		Context cnxt = new Context(pollable);

		// Allocate connection from pool
		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) {
			subsystem.freeConnection(con);
			ct.x();
			return(cnxt);
		}

		// Run the statement
		DSNUTILSOptions options = new DSNUTILSOptions();
		// Load options object
		options.setUtilityId(getUtilityId());
		options.setUtilityName("NONE");
		options.setUtilityStatement(statement);
		options.setCommit(true);

		DSNUTILSExecute dsnutilsExecute = new DSNUTILSExecute(cnxt, options);
		dsnutilsExecute.run();

		// Check for restart data
		DSNUTILSRestart restarter = new DSNUTILSRestart(subsystem, options.getUtilityId());
		
		if (restarter.isUtilityStopped()) {
			options.setStmtno((short)1);
			Context restartCnxt = restarter.saveRestartInfo(options);
			if (restartCnxt.getException() != null) {
				cnxt.addContext(restartCnxt);
			}
		}

		// Free connection
		subsystem.freeConnection(con);
		ct.x();
		return(cnxt);
	}

	/**
	* Gets an array of the column data for this class 
	*
 	* @param parent note parent not used
  * 	@return array with the column contaner
	*/
	public ContainerColumn[] getColumns(Object parent) {
		return(detailColumns);
	}

	/** 
	* Gets the creator of the UtilityProcedure 
	*
	* @return the object creator
	*/
	public String getCreatedBy() {
		return(createdBy);
	}

	/**
	*Sets the creator of the utility procedure
	*@param creator
	*/
	public void setCreatedBy(String creator) {
		createdBy = creator;
	}

	/**
	*Returns the modifier of the utility procedure
	*@return modifier
	*/
	public String getModifiedBy() {
		return(modifiedBy);
	}

	/**
	*Sets the utility proc's last modifier
	*@param modifier
	*/
	public void setModifiedBy(String modifier) {
		modifiedBy = modifier;
	}

	/**
	*Gets the utilty procedures comments
	*@return comment
	*/
	public String getComment() {
		return(comment);
	}

	/**
	*Sets the text of comment
	*@param newComment
	*/
	public void setComment(String newComment) {
		comment = newComment.trim();
	}

	/** 
	* Gets the Procedure's Elements
	*
	* @return the object procedure elements
	*/
	public Vector getProcElements() {
		return(procElements);
	}

	/**
	*Sets the procElements
	*@param elements
	*/
	public void setProcElements(Vector elements) {
		procElements = elements;
	}

  /**
	* Adds the Utility Procedure element to the procedure's elements.
	* @param elem Utility Procedure element to be added
  */	
	public void addProcElement(UtilityProcElement elem) {
		if (procElements == null) {
			procElements = new Vector();
		}
		procElements.addElement(elem);
	}

  /**
  * Always a leaf
  *
  * @return true always
  */
	public boolean isLeaf() {
	return true;
	}

  /**
	* Returns the icon
	*
	* @return icon
	*/
	public Icon getIcon(int size) {
		if (isContainer)
			return(super.getIcon(size));
		else
			return(loadIcon(309));
	}

	/**
	* Say what type of objects we want to find
	*/
	public String[][] getSQLObjectTypes() {
		return stringTable;
	}

	public String[] getFindObjectTypes() {
		int i;
		String[] s = new String[stringTable.length];
		for (i=0; i<s.length; i++) {
			s[i] = stringTable[i][0];
		}
		return s;
	}

	/**
	* Get the delimiter.
	*
	* @return The delimiter string.
	*/
	public char getDelimiter(){
  	return(CMDef390.getDelimiter(getSubsystem()));
	}

	/**
	* Get the escape character.
	*
	* @return The escape character string.
	*/
	public char getEscCh(){
  	return(CMDef390.getEscCh(getSubsystem()));
	}
	
	/**
	* Get the full name of the object.
	*
	* @return The full name.
	*/
  public String getFullName() {
    return subsystem.getFullName() + " - " + getName();
  }
 
  public int getPluginObjectType() {
    if (isContainer())
      return 96;
    else
      return 97;
  }

  /**
    * Return the name of this object.
    * @return The name of this object.
    */
  public String getPluginObjectName() {
    return getFullName();
  }
  
  protected void setChanged() {
    super.setChanged();
  }

  public String getNameForInfoArea() {
    return getFullName();
  }

	public String getShowRelatedTypeForInfoArea() {
		return D390StringPool.get(111);
	}
 
	/**
	* Returns a list of all the object types of Related objects that this
	* Properties table has.
	*
	* @return The list of object types.
	*/
	public String[] getRelatedObjectTypes() {
   	String[] types = new String[2];
   	types[0] = "db2_390.UtilityList";
   	types[1] = "db2_390.UtilityTemplate";
		return(types);
	}

	/**
	* Returns a list of all the object keys of Related objects that this
	* Properties table has.
	*
	* @return The list of object keys.
	*/
	public String[] getRelatedObjectKeys() {
    	String[] keys = new String[2];
    	keys[0] = D390StringPool.get(108);
    	keys[1] = D390StringPool.get(110);
		return(keys);
	}

	/**
	* Returns a list of Show Related objects.
	*
	* @param objectType The type of Related objects to return.
	* @param key SQL ID
	* @param vector is the vector to put related objects in.
	* @param pollable for user interface type stuff
	* @return Status - Context with messages
	*/
	public Context getRelatedObjects(String objectType, String key, Vector vector, Retryable pollable) {
		Context cnxt = CMDef390.getRelatedObjects(objectType, key, vector, subsystem, this, pollable);
		return(cnxt);
	}

	/**
	* Creates the database object on the server.
	*
	* @param pollable a high level hook into the user interface.
	* @return The status -Context.
	*/
	public Context create(Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "create()");

		Context cnxt = new Context(pollable);
		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		PrepareExecute prepexecute = new PrepareExecute(cnxt, buildCreateSQL(delimiter, escCh));
		prepexecute.run();
		if (cnxt.getException() != null) {
 				ct.write(cnxt.getException());
			ct.x();
		}

		if (cnxt.hasError() == false) {
			setChanged();
			notifyObservers("CREATE");
		}

		subsystem.freeConnection(con);
		ct.x();
		return(cnxt);
	}

	public Vector buildCreateSQL(String delimiter, String escCh) {
		Vector prepstmts = new Vector();
		
		// Allocate space for SQL statement
		StringBuffer masterstmt = new StringBuffer();

		// refresh modifiedBy & CreatedBy
		createdBy = DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter, escCh);
		modifiedBy = createdBy;
		// build insert for UTPROC
		masterstmt.append("INSERT INTO DSNACC.UTPROC(NAME, CREATEDBY, MODIFIEDBY, REMARKS)")
				.append(" VALUES(")
				.append(delimiter).append(DB2id.undelimited(getName(), delimiter, escCh)).append(delimiter).append(", ")
				.append(delimiter).append(createdBy).append(delimiter).append(", ")
				.append(delimiter).append(modifiedBy).append(delimiter).append(", ")
				.append(DB2id.DB2Comment(getComment(), delimiter)).append(")");

		PrepareStmt procStmt = new PrepareStmt(masterstmt.toString());
		prepstmts.addElement(procStmt);	

		// call buildIUPESQL to get all of the component pieces
		if (procElements != null) {
			for(int i = 0; i < procElements.size(); i++) 
				((UtilityProcElement)procElements.elementAt(i)).setUtStmt(i+1);
			buildIUPESQL(delimiter, escCh, procElements, prepstmts);
		}
	return(prepstmts);
	}

	/**
	*Builds the insert statements for the procedure elements
	*@param delimiter
	*@param escCh
	*@param procElements 
	*@param stmts
	*/
	public void buildIUPESQL(String delimiter, String escCh, Vector procElements, Vector stmts) {

		String name = DB2id.undelimited(getName(), delimiter, escCh);
		// For each UTPROCE inst
		// add an insert statements for each
		for(int k = 0; k < procElements.size(); k++) {
			StringBuffer insertstmt = new StringBuffer();
			UtilityProcElement element = (UtilityProcElement)procElements.elementAt(k);
			// build an INSERT for UTPROCE
			insertstmt.append("INSERT INTO DSNACC.UTPROCE (NAME, UTSTMT, UTNAME, LISTNAME) ")
				.append("VALUES(")
				.append(delimiter).append(name).append(delimiter).append(", ")
				.append(element.getUtStmt()).append(", ?, ?)");
			Vector elemInserts = new Vector();
			elemInserts.addElement(element.getUtName());
			elemInserts.addElement(element.getListName().toUpperCase());
			PrepareStmt procelemstmt = new PrepareStmt(insertstmt.toString());
			procelemstmt.setTypes(new int[]{Types.VARCHAR, Types.VARCHAR});
			procelemstmt.setInserts(elemInserts);
			stmts.addElement(procelemstmt);

			// create an INSERT statement for UTPROCET
			// initialize StringBuffer
			insertstmt = new StringBuffer()						 
								   .append("INSERT INTO DSNACC.UTPROCET (NAME, UTSTMT, SEQUENCE, TYPE, TEXT) ")
								   .append("VALUES(")
								   .append(delimiter).append(name).append(delimiter).append(", ")
								   .append(element.getUtStmt()).append(", ?, ?, ?)");

			// create an array of types necessary for UTPROCET
			int[] types = new int[]{Types.INTEGER, Types.VARCHAR, Types.VARCHAR};
			int seq = 1;
			String text = null;

			if (element.getOptionStmt() != null && element.getOptionStmt().length() > 0) {
				Vector inserts = new Vector();
				// put option statement in insert object...use any type
				text = element.getOptionStmt().toString();
				seq = getIUPETPValues(delimiter, seq, UP_OPTION, text, inserts);
				// create new prepareStmt object
				PrepareStmt preparestmt = new PrepareStmt(insertstmt.toString());
				preparestmt.setTypes(types);
				preparestmt.setInserts(inserts);
				stmts.addElement(preparestmt);
			}
			if (element.getControlStmt() != null && element.getControlStmt().length() > 0) {
				Vector inserts = new Vector();
				text = element.getControlStmt().toString();
				// put control statement in insert object...
				seq = getIUPETPValues(delimiter, seq, UP_CONTROL, text, inserts);
				PrepareStmt preparestmt = new PrepareStmt(insertstmt.toString());
				preparestmt.setTypes(types);
				preparestmt.setInserts(inserts);
				stmts.addElement(preparestmt);
			} 

			// May have a serialized format for the Utility Procedure
			if (element.getSerializedData() != null && element.getSerializedData().length > 0) {
				insertstmt = new StringBuffer()
							.append("INSERT INTO DSNACC.UTPROCEB (NAME, UTSTMT, SEQUENCE, TEXT) ")
							.append("VALUES(")
							.append(delimiter).append(name).append(delimiter).append(", ")
							.append(element.getUtStmt()).append(",?,?").append(")");
				types = new int[]{Types.INTEGER, Types.VARBINARY};
				Vector segments = new Vector();
				segmentSerializedData(element.getSerializedData(),segments);
				//put segments vector in another vector
				Vector segmentData = new Vector();
				for (int w = 0; w < segments.size(); w++) {
					segmentData.addElement(new Integer(w+1));
					segmentData.addElement((ByteArrayOutputStream) segments.elementAt(w));
				}
				PrepareStmt preparestmt = new PrepareStmt(insertstmt.toString());
				preparestmt.setTypes(types);
				preparestmt.setInserts(segmentData);
				stmts.addElement(preparestmt);

				Vector tmpls = element.getTmplNameFromSerializedData();
				if (tmpls != null && tmpls.size() > 0) {
					insertstmt = new StringBuffer()
							.append("INSERT INTO DSNACC.UTTRELS (TEMPNAME, PROCNAME, UTSTMT) ")
							.append("VALUES(?, ")
							.append(delimiter).append(name).append(delimiter).append(", ")
							.append(element.getUtStmt()).append(")");
					types = new int[]{Types.VARCHAR};
					Vector inserts = new Vector();
						// check for duplicate names in the vector before putting in insert
					Hashtable reference = new Hashtable();
					for (int y = 0; y < tmpls.size(); y++) {
						String tmplName = ((String)tmpls.elementAt(y)).trim().toUpperCase();
						if (!(reference.containsKey(tmplName))) {
							inserts.addElement(new String((String) tmpls.elementAt(y)));
							reference.put(tmplName, new Integer (y));
						}
					}
					preparestmt = new PrepareStmt(insertstmt.toString());
					preparestmt.setTypes(types);
					preparestmt.setInserts(inserts);
					stmts.addElement(preparestmt);
				}
			}
		}
	}
			
	/** 
	* getIUPETPValues creates the Vector for the inserts pieces
	* Returns the next sequence number.
	*
    * @return   the next behind the highest sequence number
	*/
    public int getIUPETPValues(String delimiter, int seq, String type,
            					String text, Vector vector) {

		CommonTrace ct = new NavTrace(this, "getIUPETPValues");
		int index2 = 0;
	
		int next = seq;
		int textLen = text.length();
		for(int i = 0; i < textLen; i = index2) {
			// if the index2 is not over the text.length
			if(i+MAX_TEXT_LENGTH < textLen)
				index2 = i + MAX_TEXT_LENGTH;
			else // else index2 = textLen
				index2 = textLen;
			// create an insert for sequence
			vector.addElement(new Integer(next++));
			vector.addElement(new String(type));
			// create an insert for text
			vector.addElement(new String(text.substring(i, index2)));
		}
 	ct.x(next);
	return(next);
	}

	/**
	* Segment Serialized Data - splits the serialized data of a Utility Procedure
	* into segments of MAX_TEXT_LENGTH bytes for inserting.
	*
	* @param data [] The serialized data of the Utility Procedure.
        * @param segments Used to place the segmented data.
	*/
	public void segmentSerializedData(byte data [], Vector segments) {
		CommonTrace ct = new NavTrace(this, "segmentSerializedData");

		int index1 = 0;
		int index2 = 0;
	 	int dataLen = Array.getLength(data);

		ct.write("Before for");
	 	for (index1 = 0; index1 < dataLen; index1 = index2) {
	       	// if index1+MAX_TEXT_LEN is < dataLen 
	       	if (index1 + MAX_TEXT_LENGTH < dataLen)
	          		index2 = index1 + MAX_TEXT_LENGTH;
	        else  // else 
	        	index2 = dataLen;

	  	// each segment gets its own stream
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ct.write("Before write");
	 	output.write(data, index1, index2 - index1);	
		ct.write("After write");
		segments.addElement(output);
      	}
		ct.x();
	}

  		
	/**
	*Alters the Utilitiy Procedure table.
	*@param pollable gives user feedback
	*@param changeComment whether the comment changed
	*@param changeProcElements whether the procElements changed
	*@return Context
	*/
	public Context alter(Retryable pollable, boolean changeComment, boolean changeProcElements) {
		CommonTrace ct = new NavTrace(this, "alter()");

		Context cnxt = new Context(pollable);
		if (changeComment == false && changeProcElements == false)
			return(cnxt);

		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		PrepareExecute prepexecute = new PrepareExecute(cnxt, buildAlterSQL(delimiter, escCh, changeComment,  changeProcElements));
		prepexecute.run();
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
		}

		if (cnxt.hasError() == false) {
			setChanged();
			notifyObservers("ALTER");
		}

		subsystem.freeConnection(con);
		ct.x();
		return(cnxt);
	}

	/**
	*Returns the sql statemnets to alter the properties of Utility Procedure table
	*@param delimiter
	*@param escCh
	*@param changeComment
	*@param changeProcElements
	*@return Vector of stmts
	*/
	public Vector buildAlterSQL(String delimiter, String escCh, boolean changeComment, boolean changeProcElements) {
		Vector prepstmts = new Vector();
			
		// Allocate stringBuffer for SQL statement
		// set element vector 
		String name = DB2id.undelimited(getName(), delimiter, escCh);
		// modifiedBy must be changed for every update statement
		modifiedBy = DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter, escCh);

		StringBuffer updatestmt = new StringBuffer()
										.append("UPDATE DSNACC.UTPROC ")
										.append("SET MODIFIEDBY = ").append(delimiter).append(modifiedBy)
										.append(delimiter);
		//if changing comment - have to add this part
		if (changeComment == true) 
			updatestmt.append(", REMARKS = ").append(DB2id.DB2Comment(getComment(), delimiter));
		
			// add the where clause component
		updatestmt.append(" WHERE NAME = ").append(delimiter).append(name).append(delimiter);
			
		PrepareStmt procStmt = new PrepareStmt(updatestmt.toString());
		prepstmts.addElement(procStmt);									
			
		//for each element in set...if change procelements
		// need to delete & then insert 
		if (changeProcElements == true) {
			// add delete statement
			updatestmt = new StringBuffer()
				   .append("DELETE FROM DSNACC.UTPROCE")
				   .append(" WHERE NAME = ")
				   .append(delimiter).append(name).append(delimiter);
			procStmt = new PrepareStmt(updatestmt.toString());
			prepstmts.addElement(procStmt);	
			if (procElements != null) {
				// call buildIUPESQL to get all of the component pieces
				for(int i = 0; i < procElements.size(); i++) 
					((UtilityProcElement)procElements.elementAt(i)).setUtStmt(i+1);
				buildIUPESQL(delimiter, escCh, procElements, prepstmts);
			}
		}
		return(prepstmts);
	}	
		
	/** 
    * insert a new element after the highest existing element
	*
    * @return   the context with the status
	*/
    public Context append(Retryable pollable,
	 						UtilityProcElement element) {
		CommonTrace ct = new NavTrace(this, "append()");
		
		Context cnxt = new Context(pollable);
		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			ct.x();
			return(cnxt);
		}

		// build SQL statement & issue with pollable
		cnxt.setSQL(buildListMaxUtStmt(delimiter, escCh));

		SQLExecute sqle = new SQLExecute(cnxt);
		sqle.run();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			subsystem.freeConnection(con);
			ct.x();
			return(cnxt);
		}
	
		// add element to the end of the collection
		int maxUtStmt = 0;
		ResultSet rs = cnxt.getResultSet();
		try {
      	while (rs.next()) {
				maxUtStmt = rs.getInt(1);
			}
			// Close the resultset
			cnxt.getStatement().close();
		}
		catch (Exception e) {
			cnxt.setException(e);
			ct.write(cnxt.getException());
			try {
				cnxt.getStatement().close();
			}
			catch(SQLException SQLe) {
				ct.write("SQLException=" + SQLe.getErrorCode());
			}
			subsystem.freeConnection(con);
			ct.x();
			return(cnxt);
		}
		ct.write("Highest Utility Procedure element = " + maxUtStmt);
		++maxUtStmt;
		element.setUtStmt(maxUtStmt);

		PrepareExecute prepexecute = new PrepareExecute(cnxt, buildAppendSQL(delimiter, escCh, element));
		prepexecute.run();
		
		if (cnxt.getException() != null) {
				ct.write(cnxt.getException());
		}
		if (cnxt.hasError() == false) {
			setChanged();
			notifyObservers("APPEND");
		}
		
		subsystem.freeConnection(con);
		ct.x();
		return(cnxt);
    }
    
	/**
	*builds sql statement to get the highest utstmt value
	*/ 
	public String buildListMaxUtStmt(String delimiter, String escCh) {
		String name = DB2id.undelimited(getName(), delimiter, escCh);
		
		StringBuffer selectstmt = new StringBuffer()
			.append("SELECT MAX(UTSTMT) ")
			.append("FROM DSNACC.UTPROCE ")
			.append("WHERE NAME = ").append(delimiter).append(name).append(delimiter)
			.append(" FOR FETCH ONLY WITH UR");
		return(selectstmt.toString());
	}
		
	/**
	*Builds the SQL to append more elements to an exitsing Utility Procedure table
	*@param delimiter
	*@param escCh
	*@param element
	*@return vector of stmts
	*/
	public Vector buildAppendSQL(String delimiter, String escCh, UtilityProcElement element) {
		
		Vector prepstmts = new Vector();
		// Allocate stringBuffer for SQL statement
		StringBuffer updatestmt = null;
		String name = DB2id.undelimited(getName(), delimiter, escCh);
		// modifiedBy must be changed for every update statement
		updatestmt = new StringBuffer()
						.append("UPDATE DSNACC.UTPROC ")
						.append("SET MODIFIEDBY = ")
						.append(delimiter).append(modifiedBy).append(delimiter)
						.append(" WHERE NAME = ")
						.append(delimiter).append(name).append(delimiter);
						
		PrepareStmt procStmt = new PrepareStmt(updatestmt.toString());
		prepstmts.addElement(procStmt);									
	
	
		Vector set = new Vector(1);
		set.addElement(element);
		buildIUPESQL(delimiter, escCh, set, prepstmts);
		
		return(prepstmts);
	}

	public Context delete() {
		return((Context)drop(null));
	}

	/**
	* Drops a Utility Procedure on the server.
	*
	* @param pollable is a utility to update the screen.
	* @return Context with status
	*/
	public CommonContext drop(Retryable pollable) {
		CommonTrace ct = new NavTrace(this, "drop()");

		Context cnxt = new Context(pollable);
		
		String delimiter = subsystem.getZParms(cnxt).getSQLDELI();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			return(cnxt);
		}

		String escCh = subsystem.getZParms(cnxt).getSQLEscape();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			return(cnxt);
		}

		Connection con = subsystem.getConnection(cnxt);
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			return(cnxt);
		}
		
		// Assemble the correct SQL
		cnxt.setSQL(buildDropSQL(delimiter, escCh));
		
		// Need to run SQL statement
		DDLExecute ddlheader = new DDLExecute(cnxt);
		ddlheader.run();
		if (cnxt.getException() != null) { 
			ct.write(cnxt.getException());
			subsystem.freeConnection(con);
			return(cnxt);
		}

		if (cnxt.hasError() == false) {
			setChanged();
			notifyObservers("DELETE");
		}

		subsystem.freeConnection(con);
		return(cnxt);
	}

	/**
	*Builds the SQL to delete the Utility Procedure
	*@param delimiter
	*@param escCh
	*/
 	public String buildDropSQL(String delimiter, String escCh) {
		// Allocate stringBuffer for SQL statement
		StringBuffer deletestmt = null;
		
		deletestmt = new StringBuffer()
				.append("DELETE FROM DSNACC.UTPROC ")
				.append("WHERE NAME = ").append(delimiter)
				.append(DB2id.undelimited(getName(), delimiter, escCh))
				.append(delimiter);
		
		return(deletestmt.toString());
	}

	/**
	* Clones the UtilityProcedure object
	*
	* @result an identical copy of the UtilityProcedure object
	*/
	public synchronized Object clone() {
		try {
			UtilityProcedure obj = (UtilityProcedure) super.clone();
			if (procElements != null)
	    		obj.procElements = (Vector) procElements.clone();
			return obj;
      }
      catch (CloneNotSupportedException e) {
         throw new InternalError();
      }
   }

	/**
	*Concatenates two byte arrays
	*@param bt1 is initial byte[]
	*@param bt2 is byte[] to be added
	*@return byte []
	*/
	static public byte[] concatByteArrays(byte[] bt1, byte [] bt2) {
		//declare variables
		int index = 0;
		int site = 0;
		int bte1Len = Array.getLength(bt1);
		int bte2Len = Array.getLength(bt2);

		byte[] bNewArray1 = new byte[bte1Len + bte2Len];

		//move the two byte arrays into the new one
		for (index = 0; index < bte1Len; index++) 
			bNewArray1[index] = bt1[index];

		for (site = index; (site - index) < bte2Len; site++) 			
			bNewArray1[site] = bt2[site - index];
		return(bNewArray1);
	}	
}
