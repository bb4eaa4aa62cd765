/*
 * Represents a DB2 for z/OS storage group in the navigator and handles its SQL. It lists storage
 * groups from the SYSIBM.SYSSTOGROUP and SYSIBM.SYSVOLUMES catalog tables and turns each row into
 * a new Stogroup. It builds and runs CREATE, ALTER and DROP STOGROUP statements and the STOSPACE
 * utility, and it supplies popup actions, detail columns and related-object lookups. Each database
 * operation gets a connection from the owning Subsystem, puts its SQL on a Context, runs it
 * through DDLExecute, SQLExecute or DSNUTILSExecute, and then frees the connection. When create or
 * alter gets a non-null SQLInterface, the SQL is only handed to that interface and is not run.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.Drop;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class Stogroup
extends DB2MVSObject
implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface,LocateInterface390, D390StringPoolValues, D391StringPoolValues,PluginInfoInterface {

	/**
	 * Column definitions for the details view, in the same order as the values that getData writes
	 * into its array (name, creator, created by, catalog name, space, and an SMS/non-SMS label).
	 */
	private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[] {
			new NavCatalogColumn(D391StringPool.get(421), NavObject.class, "name"),
			new NavCatalogColumn(D391StringPool.get(422), String.class, "creator"),
			new NavCatalogColumn(D391StringPool.get(423), String.class, "createdby"),
			new NavCatalogColumn(D391StringPool.get(424), String.class, "vcatname"),
			new NavCatalogColumn(D391StringPool.get(425), Integer.class, "space"),
			new NavCatalogColumn(D391StringPool.get(426), String.class, false)
	};    
	
	/**
	 * Each row pairs a display string with this class's fully qualified name; getFindObjectTypes
	 * returns only the first column.
	 */
	private static final String[][] stringTable = {
		{D391StringPool.get(430),
	     "db2_390.Stogroup"}
		};

	private Subsystem subsystem;
	private String grpname;
	private String creator;
	private String createdBy;
	private String catName;
	/**
	 * Space value read from column 5 of the list query; getData boxes it as an Integer for the
	 * details view.
	 */
	private int space;
	/**
	 * True when the catalog query tags the row with 1, i.e. the row came from the branch that
	 * matches a volume id of the delimited '*'; also chooses which volume list buildCreateSQL
	 * emits.
	 */
	private boolean isSmsVolType;
	private String password;
	//if the STOGROUP is DMS, then the number of volumes is not set. 
	//if the STOGROUP is SMS then the dmsVols is not set. 	
	private int numVols;
	/**
	 * Volume names for a non-SMS group. buildCreateSQL appends these strings exactly as given, so
	 * any quoting must already be part of each element.
	 */
	private Vector dmsVols;
	
	
	/**
	 * Minimal constructor used when rows are read from the catalog; the caller fills the remaining
	 * fields directly afterwards.
	 */
	public Stogroup(Subsystem ssid, String name){
		super(name);
		this.subsystem = ssid;
		isContainer = false;
	}
	
	
	/**
	 * Constructor used to describe a new storage group for buildCreateSQL. numVols is kept only
	 * for SMS groups and dmsVols only for non-SMS groups; the other one stays at 0 or null.
	 */
	public Stogroup(Subsystem ssid, String grpname, boolean isSmsVolType, int numVols, 
					Vector dmsVols, String catName, String password){
		
		this(ssid, grpname);
		this.isSmsVolType = isSmsVolType;
		if (this.isSmsVolType){
			this.numVols = numVols;
		}else{
			this.numVols = 0;
			this.dmsVols = dmsVols;
		}
		this.catName = catName;
		this.password = password;
		this.isContainer = false;
	}
	
    /**
     * Creates the storage group described by this object. With a non-null sqli the statement is
     * only appended to it, and the returned Context carries no SQL result. Otherwise the DDL runs
     * on a subsystem connection. After a successful run, refreshDetails reloads the catalog values
     * into this object, and the refresh Context is merged into the result only when it has an
     * error or a warning.
     */
    public Context  create(Retryable ret, SQLInterface sqli) {
        CommonTrace trace =  new NavTrace(this, "create");
		trace.write(toString());            
        Context c = new Context(ret);
        Connection con;
    	String sql = buildCreateSQL();
        
           if (sqli != null) {
            sqli.addSQL(sql);
        }
        else {
            // A failed connection leaves an exception on c, so the method returns before any SQL
            // is set or run.
            con = subsystem.getConnection(c);
            if (c.getException() != null) {
                trace.write(c.getException());
                return c;
            }
            c.setSQL(sql);
			new DDLExecute(c).run();
			// The connection is freed before refreshDetails runs, because refreshDetails gets its
			// own connection.
			subsystem.freeConnection(con);				

			if (c.getException() != null) {
				trace.write(c.getException());
			} else {
				// Reload the details of the new stogroup
                Context refreshContext = refreshDetails(ret);
                if(refreshContext.hasError() || refreshContext.hasWarning()){
					c.addContext(refreshContext);
                }
			}                
        }
        trace.x();
        return c;
	}
	
	
	/**
	 * Builds CREATE STOGROUP text from the current fields. An SMS group gets numVols copies of
	 * '*'; a non-SMS group gets the dmsVols entries verbatim. Example: name SG1, SMS, numVols 2,
	 * catName CAT, empty password gives "create stogroup SG1 volumes('*', '*')  vcat CAT", with
	 * two spaces before vcat because the closing ") " already ends in a space.
	 */
	public String buildCreateSQL() {
    	String retSQL = new StringBuffer("create stogroup ").append(getName())
    							.append(" volumes(").toString();
		int vSize = 0;
    	if (isSmsVolType){
    		int vol_num = this.numVols;
			for (int i = 0; i < vol_num; i++) {
				// The SMS branch always writes a single-quoted '*', while buildAlterSQL uses the
				// subsystem's SQL delimiter around the asterisk instead.
				retSQL = retSQL + "'*'";
				if((i+1) != vol_num) {
					retSQL = retSQL + ", ";
				}	 
				else {
					retSQL = retSQL + ") ";
				}
			}    		
    	} else {
			vSize = dmsVols.size();
			for (int i = 0; i < vSize; i++) {
				retSQL = retSQL + (String) dmsVols.elementAt(i);
				if (i != (vSize -1) ) {
					retSQL = retSQL + ", ";
				}	else {
					retSQL = retSQL + ") ";
				}
			}
    	}
		retSQL = retSQL + " vcat " + catName;
		// The PASSWORD clause is added only when the password is non-empty.
		if (password.length() != 0)
			retSQL = retSQL + " password " + password;

		return retSQL;
	}

	
    /**
     * Alters the storage group using the clauses described in options (see buildAlterSQL for the
     * keys). An empty table returns at once and produces no SQL. The escape character and SQL
     * delimiter are read from the subsystem's ZParms. The run and refresh steps follow the same
     * order as create.
     */
    public Context alter(Retryable ret, Hashtable options, SQLInterface sqli) {
    	// options is a hashtable containing the elements of the alter stogroup statement
    	// the key is the element's name and the object is a vector of strings or a string
        
        CommonTrace trace =  new NavTrace(this, "alter");
        Context c = new Context(ret);
        Connection con;

		if (options.isEmpty()) {
			trace.write("hash table is empty");
			return c;
		}
		else
			trace.write("hash table is: " + options.keySet());
        
        String sql = buildAlterSQL(options, subsystem.getZParms(c).getSQLEscape(),
				subsystem.getZParms(c).getSQLDELI());

        if (sqli != null) {
            sqli.addSQL(sql);
        }
        else {
            con = subsystem.getConnection(c);
            if (c.getException() != null) {
                trace.write(c.getException());
                return c;
            }
            c.setSQL(sql);
            
            DDLExecute dds = new DDLExecute(c) ;
			dds.run();
			subsystem.freeConnection(con);

			if (c.getException() != null) {
				trace.write(c.getException());
			} else {
				// Reload the details of the altered stogroup
                Context refreshContext = refreshDetails(ret);
                if(refreshContext.hasError() || refreshContext.hasWarning()){
					c.addContext(refreshContext);
                }
			}
        }
        trace.x();
        return c;
    }
    
	/**
	 * Appends at most one add clause, one remove clause and one password clause, in that order.
	 * For adding, a Vector under AddVols takes precedence over a count string under AddNum;
	 * RemVols and RemNum work the same way for removing. ResetPassword takes precedence over
	 * Password. Example: AddNum "2" with deli ' gives "alter stogroup SG1 add volumes( '*', '*')
	 * ". A Vector value must hold Strings, and a count value must parse as an int, otherwise
	 * Integer.parseInt throws.
	 */
	public String buildAlterSQL(Hashtable h, String esc, String deli) {
		int length = 0;
		int vSize = 0;
		String st = null;

		String retSQL = new StringBuffer("alter stogroup ").append(getName()).toString();

		Vector v = (Vector) h.get("AddVols");
		if (v != null) {
			vSize = v.size();
			retSQL = retSQL + " add volumes( ";

			for (int i = 0; i < vSize; i++) {
				// Volume names are appended as given, so they must already be delimited.
				retSQL = retSQL + (String) v.elementAt(i);
				if (i != (vSize -1) ) {
					retSQL = retSQL + ", ";
				}	else {
					retSQL = retSQL + ") ";
				}
			}
		} else {
			st = (String) h.get("AddNum");
			if (st != null) {
				length = Integer.parseInt(st);
				retSQL = retSQL + " add volumes( ";
				
				for (int i = 0; i < length; i++) {
					retSQL = retSQL + deli + "*" + deli;
					if((i+1) != length) {
						retSQL = retSQL + ", ";
					}	else {
						retSQL = retSQL + ") ";
					}
				}
			}
		}

		v = (Vector) h.get("RemVols");
		if (v != null) {
			vSize = v.size();
			retSQL = retSQL + " remove volumes( ";

			for (int i = 0; i < vSize; i++) {
				retSQL = retSQL + (String) v.elementAt(i);
				if (i != (vSize -1) ) {
					retSQL = retSQL + ", ";
				}
				else {
					retSQL = retSQL + ") ";
				}
			}
		} else {
			st = (String) h.get("RemNum");
			if (st != null) {
				length = Integer.parseInt(st);
				retSQL = retSQL + " remove volumes( ";
				
				for (int i = 0; i < length; i++) {
					retSQL = retSQL + deli + "*" + deli;
					if((i+1) != length) {
						retSQL = retSQL + ", ";
					}	else {
						retSQL = retSQL + ") ";
					}
				}
			}
		}

		// set the password
		st = (String) h.get("ResetPassword");
		//if st is not null, then it is set to reset the password
		if (st != null) {
			// Any non-null ResetPassword value, whatever it contains, produces PASSWORD followed
			// by two escape characters separated by a space.
			retSQL = retSQL + " password " + esc + " " + esc;
		} else {	
			st = (String) h.get("Password");
			if (st != null)
				retSQL = retSQL + " password " + st;
		}				
        return retSQL;
	}

	/**
	 * Drops the storage group with a DROP STOGROUP statement. Observers get the "DELETE"
	 * notification only when the Context reports no error, so the tree removes the node only after
	 * a successful drop. The connection is freed after the notification.
	 */
	public CommonContext drop(Retryable ret) {
		CommonTrace trace = new NavTrace(this, "drop()");
		Context c = new Context(ret);
		Connection con;

		con = subsystem.getConnection(c);
		if (c.getException() != null) {
			trace.write(c.getException());
			return c;
		}
		
		c.setSQL(new StringBuffer("drop stogroup ").append(getName()).toString());
		new DDLExecute(c).run();				
		if (c.getException() != null)
			trace.write(c.getException());

		if (!c.hasError()) {
			setChanged();
			notifyObservers("DELETE");
		}	
		
		subsystem.freeConnection(con);	
		
		return c;
	}

    /**
     * Runs the STOSPACE utility for the given storage groups, or for all of them when databases is
     * null. The utility id comes from the hash key "utilityid" if present, otherwise
     * setUtilityId() assigns one. buildStospaceStmt may split the work into several statements,
     * and they all run in order through one DSNUTILSExecute that shares the options object.
     */
    public Context stospace(Retryable ret, Hashtable hash, NavObject[] databases) {
        
		CommonTrace trace = new NavTrace(this, "stospace");
		trace.write("Content of the hash table for STOSPACE:");
		trace.write(hash);
		Context c = new Context(ret);
		Connection con;
		
		con = subsystem.getConnection(c);
        if (c.getException() == null) {
        
		DSNUTILSRestart utilsRestart;

		DSNUTILSOptions options = new DSNUTILSOptions();
        Vector utilityStmtVector;

        options.setUtilityName("STOSPACE");
		if (hash.containsKey("utilityid")) {
			options.setUtilityId((String) hash.get("utilityid"));
		} else {
			options.setUtilityId();
		}
        options.setCommit(true);
        utilityStmtVector = buildStospaceStmt(databases, subsystem.getZParms(c).getSQLDELI());

        trace.write("utilityStmtVector=" + utilityStmtVector);
        
        //create the Utility object
        DSNUTILSExecute utility = new DSNUTILSExecute(c, options);

        //create the Restart object
        utilsRestart = new DSNUTILSRestart(subsystem, options.getUtilityId());


        for (int stmtno=0; stmtno < utilityStmtVector.size(); stmtno++ ) {
	        // The options object is shared with the utility, so setting the statement here is what
	        // makes the next run() use it.
	        options.setUtilityStatement((String)utilityStmtVector.elementAt(stmtno));
            
	        //run the primary utility statement
			if (c.getException() == null)
	        utility.run();

	        //check to see if the utility was stopped - if it was then save
	        //before continuing to the next utility stmt or exiting from this method
			if ( utilsRestart.isUtilityStopped() ) {
				// The restart information records the statement number as 1-based (stmtno+1), so a
				// restart knows which statement in the sequence was stopped.
				options.setStmtno((short)(stmtno+1));
				Context restartContext = (utilsRestart.saveRestartInfo(options));
				if(restartContext.getException() != null){
					c.addContext(restartContext);
				}
			}
        }
        }

        // This frees through the pool manager rather than subsystem.freeConnection, and it runs
        // even when getConnection left an exception on c.
        subsystem.getConnectionPoolManager().freeConnection(con);	

  		return c;
	}

	
	/**
	 * Splits the selected storage groups into STOSPACE STOGROUP statements of at most maxStoGrp
	 * names each. Every name is trimmed and passed through DB2id.undelimited with deli. Example:
	 * 19 selected groups give three statements holding 8, 8 and 3 names. A null array gives one
	 * statement that covers all groups with "*". Every element must be a Stogroup, or the cast
	 * fails.
	 */
	public Vector buildStospaceStmt(NavObject[] stogroup, String deli) {
		
		int maxStoGrp = 8;
		int i;
		int numStoGrp;
		
		String retSQL = "STOSPACE STOGROUP (";
		Vector retVector = new Vector();
		
		if (stogroup != null) {
			i=0;    		
			while (i < stogroup.length) {
				numStoGrp = 0;
				while ( (i < stogroup.length) && (numStoGrp < maxStoGrp) ) {
					numStoGrp++;
					retSQL = retSQL + DB2id.undelimited(((Stogroup) stogroup[i++]).getName().trim(), deli) + ",";
				}
				// Removes the trailing comma left by the inner loop before closing the list.
				retSQL = retSQL.substring(0, retSQL.length()-1);
				retVector.addElement(retSQL + ")");
				retSQL = "STOSPACE STOGROUP (";
			}
		} else {
			
    	    retSQL = retSQL + " * )";		
    		retVector.addElement(retSQL);
		}
		return retVector;
	}


	/**
	 * Folder context menu: a create entry (the default, since it is first), a STOSPACE entry only
	 * when bit 0x10000 is set in the subsystem's utility mask, a locate entry, and a delete and
	 * properties pair only when bit 1 of custom is set. With no subsystem, the mask stays at
	 * Long.MAX_VALUE and the STOSPACE entry is shown.
	 */
	public synchronized NavAction[] getPopupActionsForFolder() {
		long availableUtilities = Long.MAX_VALUE;
        if ( subsystem != null){
    		availableUtilities = subsystem.getUtilities();
        }
		Vector v = new Vector();
		v.addElement(new CreateStogroup(D390StringPool.get(113)));
		// A NavAction built with no arguments is placed between groups of entries, both here and
		// in getPopupActions.
		v.addElement(new NavAction());        
		if (( availableUtilities  & 0x10000L) != 0) { 
			v.addElement(new StogroupStospace(D390StringPool.get(119)));
			v.addElement(new NavAction());
		}
		v.addElement(new Locate( LocateStringTable.MENU_LOCATE ));		
		
		if ((custom & 1) != 0) {
			v.addElement(new DeleteCustomFolder(LocateStringTable.MENU_DELETE));			
			v.addElement(new Locate(LocateStringTable.MENU_PROPERTIES));			
		}

		int vSize = v.size();
		NavAction[] retList = new NavAction[vSize];
		for (int i=0; i < vSize; i++) {
			retList[i] = (NavAction)v.elementAt(i);
		}
		retList[0].setDefault(true);

		return retList;
	}    
    
	/**
	 * Context menu for a single storage group. Alter is first and so becomes the default action.
	 * The STOSPACE entry uses the same utility-mask test as the folder menu.
	 */
	public synchronized NavAction[] getPopupActions() {
		long availableUtilities = Long.MAX_VALUE;
        if ( subsystem != null){
    		availableUtilities = subsystem.getUtilities();
        }
		Vector v = new Vector();
		v.addElement(new AlterStogroup(D390StringPool.get(122)));
		v.addElement(new Drop(NavStringPool.get(3)));
		v.addElement(new NavAction());        
		v.addElement(new DisplayPrivileges(D390StringPool.get(160)));
		v.addElement(new NavAction());
        
		// if stospace should be shown
		if (( availableUtilities  & 0x10000L) != 0) { 
			v.addElement(new StogroupStospace(D390StringPool.get(198)));
			v.addElement(new NavAction());
		}
              
		v.addElement(new ShowRelated(D390StringPool.get(192)));

		int vSize = v.size();
		NavAction[] retList = new NavAction[vSize];
		for (int i=0; i < vSize; i++) {
			retList[i] = (NavAction)v.elementAt(i);
		}
		retList[0].setDefault(true);

		return retList;
	}

	/**
	 * Reloads this object's catalog values by running the list query filtered on A.NAME equal to
	 * the delimited, undelimited-escaped current name. Only the first row is read. The seven
	 * columns map to name, creator, createdBy, catName, space, password and the SMS flag. numVols
	 * and dmsVols are left unchanged. If no row matches, the fields keep their old values and no
	 * error is set.
	 */
	public Context refreshDetails(Retryable ret) {
		CommonTrace trace =  new NavTrace(this, "refreshDetails()");
		Context c = new Context(ret);
		Connection con;
		ResultSet rs;
		String escCh;
		String delimiter;

		delimiter = subsystem.getZParms(c).getSQLDELI();
		escCh = subsystem.getZParms(c).getSQLEscape();
		String criteria = new StringBuffer("A.NAME=").append(delimiter).append(DB2id.undelimited(getName(), delimiter, escCh) ).append(delimiter).toString();
		NavFilterCriteria filter = new NavFilterCriteria(criteria);
		con = subsystem.getConnection(c);
		if (c.getException() != null) {
			trace.write(c.getException());
			return c;
		}
		c.setSQL(buildListSQL(delimiter,(Object)null,filter));
		new SQLExecute(c).run();
		if (c.getException() != null) {
			trace.write(c.getException());
		} else {
			rs = c.getResultSet();
			try {
				// The query is a UNION ALL of an SMS branch and a non-SMS branch, so one name can
				// return more than one row; only the first row is used.
				if(rs.next()) { // only the first row of the result is used
					this.setName(DB2id.DB2String(rs.getString(1).trim(), escCh));
					creator = DB2id.DB2String(rs.getString(2).trim(), escCh);
					createdBy = DB2id.DB2String(rs.getString(3).trim(), escCh);
					catName = DB2id.DB2String(rs.getString(4).trim(), escCh);
					space = rs.getInt(5);
					password = DB2id.DB2String(rs.getString(6).trim(), escCh);
					isSmsVolType = (rs.getInt(7) == 1) ? true:false;
				}
				c.getStatement().close();				
			} catch (Exception e) {
				c.setException(e);
				trace.write(c.getException());
			}
		}
		subsystem.freeConnection(con);

		return c;
	}

	/**
	 * Runs the SQL that the caller has already set on c, using the connection the caller already
	 * holds, and adds one new Stogroup to list for each row. Column 7 equal to 1 marks an SMS
	 * group. The Context is returned with any exception set; the connection is not freed here.
	 */
	public Context getChildren(Context c, Vector list) {
		CommonTrace trace =  new NavTrace(this, "getChildren()");
		ResultSet rs;
		ZParms zp;
		String escCh;
				
		new SQLExecute(c).run();
		
		if (c.getException() != null) {
			trace.write(c.getException());
		} else {
			zp = subsystem.getZParms(c);
			if (c.getException() != null) {
				trace.write(c.getException());
				return c;
			}
			escCh = zp.getSQLEscape();
			
			rs = c.getResultSet();
			try {
				while (rs.next()) {
					Stogroup stog = new Stogroup(subsystem,DB2id.DB2String(rs.getString(1).trim(),escCh));
					stog.creator = DB2id.DB2String(rs.getString(2).trim(),escCh);
					stog.createdBy = DB2id.DB2String(rs.getString(3).trim(),escCh);
					stog.catName = DB2id.DB2String(rs.getString(4).trim(),escCh);
					stog.space = rs.getInt(5);
					stog.password = DB2id.DB2String(rs.getString(6).trim(),escCh);
					stog.isSmsVolType = (rs.getInt(7) == 1) ? true:false;
					// Rows from the catalog carry no volume count, so -1 marks the count as
					// unknown, unlike the 0 that the DMS constructor sets.
					stog.numVols = -1; // number of volumes not set for list
					list.addElement(stog);
				}
				c.getStatement().close();				
			} catch (Exception e) {
				c.setException(e);
				trace.write(c.getException());
			}
		}
		return c;
	}
    
    /**
     * Delegates with a null Retryable.
     */
    public Context getChildren(Vector list, NavFilterCriteria filter) {
		return getChildren(list, filter,null);
	}

    /**
     * Lists storage groups for the navigator. If the user has a prefilter, it is used as is.
     * Otherwise a fresh NavFilterCriteria is built, the count query runs first, and when the count
     * is above a positive filter-count setting, obtainFilter is called on the criteria before the
     * list query. Example: with a setting of 100 and 250 storage groups, obtainFilter runs; with
     * 80 groups, the list is fetched without it.
     */
    public Context getChildren(Vector list, NavFilterCriteria filter, Retryable ret) {
    	CommonTrace trace =  new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    	
		NavFilterCriteria criteria;
		Context c;
		int filterCnt;
		Connection con;
		int counts[] = new int[1];
    	
    	criteria = getPrefilterCriteria();
		if (criteria != null) {
			criteria.getSQLPart(false,true);
			setIsPrefiltered(true);
		} else {
			setIsPrefiltered(false);
		}

		c = new Context(ret);
		con = subsystem.getConnection(c);
		if (c.getException() != null) {
			trace.write(c.getException());
			return c;
		}
		
		// if there is not a user prefilter
		if (criteria == null) {
			NavFilterHandler filterHandler;

			// The filter handler is tied to the navigator's frame when the Retryable is a
			// Navigator, otherwise it is built with no frame.
			if (ret instanceof Navigator) {
				filterHandler = new NavFilterHandler(((Navigator)ret).getFrame());
			} else {
				filterHandler = new NavFilterHandler();
			}

			criteria = new NavFilterCriteria(filterHandler);
		
			c.setSQL(buildListSQL(true, subsystem.getZParms(c).getSQLDELI(),(Object)null, criteria));
			
			// If counting fails, the connection is freed here, because the normal release at the
			// end is skipped.
			getChildCount(c, counts);
    		if (c.getException() != null) {
    			trace.write(c.getException());
    			subsystem.freeConnection(con);    			
                return c;   
    		}
            
 
			filterCnt =  ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
            
            if ((filterCnt > 0) && (counts[0] > filterCnt)) {
                criteria.obtainFilter(this);
            }
		}
		c.setSQL(buildListSQL(subsystem.getZParms(c).getSQLDELI(), (Object)null, criteria));
		getChildren(c, list);
      
		subsystem.freeConnection(con);

		return c;
    }

    /**
     * Lists storage groups related to parent (a Database, Index, Tablespace or DBUser, or null for
     * all of them) and applies the given filter, without the count step or any filter prompt.
     */
    public Context findChildren(Vector list, Object parent, NavFilterCriteria filter, Retryable ret) {

    	CommonTrace trace =  new NavTrace(this, "findChildren()");
		Context c = new Context(ret);
        
		Connection con;

		con = subsystem.getConnection(c);
		if (c.getException() != null) {
			trace.write(c.getException());
			return c;
		}        
        c.setSQL(buildListSQL(subsystem.getZParms(c).getSQLDELI(),parent, filter));
        getChildren(c, list);
      
		subsystem.freeConnection(con);

		return c;
	}
    
	public Context findChildren(Vector list, NavFilterCriteria filter, Retryable ret) {
		return findChildren(list, (Object)null, filter, ret);
	}
    
	public String buildListSQL(String delimiter, Object parent, NavFilterCriteria filter){
		return buildListSQL(false, delimiter, parent, filter);
	}
    
	/**
	 * Builds either the list query or the count query. The list query is a UNION ALL: the first
	 * SELECT takes groups joined to a volume whose id is the delimited '*' and tags them with 1,
	 * and the second takes groups with any other volume id and tags them with 0; that tag is
	 * column 7. The count query counts distinct A.NAME from the tables without the volume join.
	 * Parent-specific predicates are added to both, and the filter's SQL part is ANDed in when a
	 * filter is given.
	 */
	public String buildListSQL(boolean isCount, String delimiter, Object parent, NavFilterCriteria filter) {
		
    	String cols;
    	String colsVols;
    	String colsVols_=null;
    	String tables = null;
    	String tablesVols = null;
    	String where = null;
    	String stmt = null;
    	String stmt_ = null;
    	String filterStmt = null;   	
    	
   	
    	cols =	"A.NAME, A.CREATOR, A.CREATEDBY, A.VCATNAME, A.SPACE, A.VPASSWORD";
   		colsVols = cols.concat(", 1");
   		colsVols_ = cols.concat(", 0");

   		String joinPreds = null;
   		// predicate and predicate_ split the rows by the volume id value, which gives the SMS (1)
   		// and non-SMS (0) tag in the two halves of the union.
   		String predicate = "B.VOLID=" + delimiter + "*" + delimiter;
   		String predicate_ = "B.VOLID<>" + delimiter + "*" + delimiter;
    	
   		if (filter != null)
   			filterStmt = filter.getSQLPart();

		// For each parent type, tables and where feed the count query, and tablesVols and
		// joinPreds feed the list query. joinPreds repeats the where conditions and adds the join
		// between SYSSTOGROUP and SYSVOLUMES on name and creator.
		if (parent == null) {

            tables = "SYSIBM.SYSSTOGROUP A";
            tablesVols = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSVOLUMES B";
            where = null;
            // Used to join A to B
            joinPreds = "A.NAME=B.SGNAME AND A.CREATOR=B.SGCREATOR";

   		} else if (parent instanceof Database) {

            tables = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSDATABASE C";
            tablesVols = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSVOLUMES B, SYSIBM.SYSDATABASE C";
            where = "A.NAME=C.STGROUP" + " AND " +
                    "C.NAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter + " AND " +
                    "C.CREATOR=" + delimiter + DB2id.undelimited(((Database)parent).getCreator(), delimiter) + delimiter;
            joinPreds = "A.NAME=B.SGNAME AND A.CREATOR=B.SGCREATOR" + " AND " + 
                        "A.NAME=C.STGROUP" + " AND " +
             			"C.NAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter + " AND " +
					    "C.CREATOR=" + delimiter + DB2id.undelimited(((Database)parent).getCreator(), delimiter) + delimiter;

    	    
    	} else if (parent instanceof Index) {

    	   	tables = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSINDEXPART C";
    	   	tablesVols = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSVOLUMES B, SYSIBM.SYSINDEXPART C";
    	 	where = "A.NAME=C.STORNAME" + " AND " +
    	 			"C.STORTYPE=" + delimiter + "I" + delimiter + " AND " +
    	 			"C.IXNAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter + " AND " +
    	 			"C.IXCREATOR=" + delimiter + DB2id.undelimited(((Index)parent).getAuthid(), delimiter) + delimiter;
    	 	joinPreds = "A.NAME=B.SGNAME AND A.CREATOR=B.SGCREATOR" + " AND " + "A.NAME=C.STORNAME" + " AND " +
             			"C.STORTYPE=" + delimiter + "I" + delimiter + " AND " +
					    "C.IXNAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter + " AND " +
					    "C.IXCREATOR=" + delimiter + DB2id.undelimited(((Index)parent).getAuthid(), delimiter) + delimiter;
    	    
    	} else if (parent instanceof Tablespace) {

    	   	tables = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSTABLEPART C";
    	   	tablesVols = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSVOLUMES B, SYSIBM.SYSTABLEPART C";
    	 	where = "A.NAME=C.STORNAME" + " AND " +
    	 			"C.STORTYPE=" + delimiter + "I" + delimiter + " AND " +
    	 			"C.TSNAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter;
    	 	joinPreds = "A.NAME=B.SGNAME AND A.CREATOR=B.SGCREATOR" + " AND " + "A.NAME=C.STORNAME" + " AND " +
             			"C.STORTYPE=" + delimiter + "I" + delimiter + " AND " +
					    "C.TSNAME=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter;
    	    
   		} else if (parent instanceof DBUser) {

            tables = "SYSIBM.SYSSTOGROUP A";
            tablesVols = "SYSIBM.SYSSTOGROUP A, SYSIBM.SYSVOLUMES B";
            where = "A.CREATOR=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter;
            joinPreds = "A.NAME=B.SGNAME AND A.CREATOR=B.SGCREATOR" + " AND " +
                        "A.CREATOR=" + delimiter + DB2id.undelimited(((NavObject)parent).getName(), delimiter) + delimiter;

   		}

   		// Each predicate group is wrapped in parentheses, so that OR conditions from a filter
   		// cannot combine with the AND chain in the wrong order.
   		if (joinPreds != null)
   			joinPreds = "(" + joinPreds + ")";
   		if (where != null)
   			where = "(" + where + ")";
   		if (filterStmt != null)
   			filterStmt = "(" + filterStmt + ")";
        
		if (stmt == null) {
    	if ((joinPreds == null) && (filterStmt == null)) {
					stmt = "SELECT DISTINCT "+ colsVols +" FROM "+ tablesVols +" WHERE "+ predicate +
					 	   " GROUP BY "+ cols +
					 	   " UNION ALL SELECT DISTINCT "+ colsVols_ +" FROM "+ tablesVols +" WHERE "+ predicate_ +
					 	   " FOR FETCH ONLY WITH UR";
		} else if ((joinPreds == null) && (filterStmt != null)) {
    			// volume name = '*' and filter
    			stmt = "SELECT DISTINCT "+ colsVols +" FROM "+ tablesVols +" WHERE "+ predicate + " AND "+ filterStmt +
				 	   " GROUP BY "+ cols +
				 	   " UNION ALL SELECT DISTINCT "+ colsVols_ +" FROM "+ tablesVols +" WHERE "+ predicate_ + " AND "+ filterStmt +
				 	   " FOR FETCH ONLY WITH UR";
		} else if ((joinPreds != null) && (filterStmt == null)) {
					stmt = "SELECT DISTINCT "+ colsVols +" FROM "+ tablesVols +" WHERE "+ predicate + " AND "+ joinPreds +
					 	   " GROUP BY "+ cols +
					 	   " UNION ALL SELECT DISTINCT "+ colsVols_ +" FROM "+ tablesVols +" WHERE "+ predicate_ + " AND "+ joinPreds +
					 	   " FOR FETCH ONLY WITH UR";
		} else if ((joinPreds != null) && (filterStmt != null)) {
					stmt = "SELECT DISTINCT "+ colsVols +" FROM "+ tablesVols +" WHERE "+ predicate + " AND "+ joinPreds + " AND "+ filterStmt +
					 	   " GROUP BY "+ cols +
					 	   " UNION ALL SELECT DISTINCT "+ colsVols_ +" FROM "+ tablesVols +" WHERE "+ predicate_ + " AND "+ joinPreds + " AND "+ filterStmt +
					 	   " FOR FETCH ONLY WITH UR";
		}
		}

        if (stmt_ == null) {
    		if ((where == null) && (filterStmt == null)) {
    			stmt_ = "SELECT COUNT(DISTINCT A.NAME) FROM "+ tables + " FOR FETCH ONLY WITH UR";
    		} else if ((where == null) && (filterStmt != null)) {
    			stmt_ = "SELECT COUNT(DISTINCT A.NAME) FROM "+ tables +
    						" WHERE "+ filterStmt + " FOR FETCH ONLY WITH UR";
    		} else if ((where != null) && (filterStmt == null)) {
    			stmt_ = "SELECT COUNT(DISTINCT A.NAME) FROM "+ tables +
    						" WHERE "+ where + " FOR FETCH ONLY WITH UR";
    		} else if ((where != null) && (filterStmt != null)) {
    			stmt_ = "SELECT COUNT(DISTINCT A.NAME) FROM "+ tables +
    						" WHERE "+ where + " AND "+ filterStmt + " FOR FETCH ONLY WITH UR";
    		}
    	}

	    if (isCount)
	    	return stmt_;
	    else 
	    	return stmt;		
	}

	
	/**
	 * Fills data[0..5] in the order of detailColumns, so the array needs at least six slots. Slot
	 * 0 is this object, so the name column shows the NavObject itself, and slot 5 is a string-pool
	 * label chosen by isSmsVolType.
	 */
	public void getData(Object data[], Object obj) {
		data[0] = this;
		data[1] = creator;
		data[2] = createdBy;
		data[3] = catName;
		data[4] = new Integer(space);
		data[5] = isSmsVolType ? D390StringPool.get(47) : D390StringPool.get(48);
	}

	public ContainerColumn[] getColumns(Object obj) {
		return detailColumns;
	}	
	
	// ACCESSORS
	public Subsystem getSubsystem() {
		return subsystem;
	}	
	
	public String getGrpName() {
		return grpname;
	}
	
	public String getCreator() {
		return creator;
	}
	
	public String getCreatedBy() {
		return createdBy;
	}
	
	public String getCatName() {
		return catName;
	}
	
	public int getSpace() {
		return space;
	}
	
	public boolean isSMS() {
		return isSmsVolType;
	}
	
	public String getPassword() {	
		return password;
	}
	
	public int getNumVols(){
		return this.numVols;
	}

	public Vector getDmsVols(){
		return this.dmsVols;
	}

	//SETS 
	public void setDmsVols(Vector dmsVols){
		this.dmsVols = dmsVols;
	}
	
	public void setnumVols(int numVols){
		this.numVols = numVols;
	}

	public void setSmsVolType(boolean isSmsVolType){
		this.isSmsVolType = isSmsVolType;
	}	

	/**
	 * Returns only the subsystem name for a container or for an object with an empty name;
	 * otherwise returns "subsystem - name".
	 */
	public String getNameForInfoArea() {
		if (this.isContainer())
			return getSubsystem().getName();
		
		if (this.getName().length() == 0) {
			return getSubsystem().getName();
		} else {
			return getSubsystem().getName() + " - " + getName();
		}
    }	
	
	public String getShowRelatedTypeForInfoArea() {
		return D390StringPool.get(87);
	}
	
	public String getObjectType() {
        return D390StringPool.get(87);
	}

	public boolean isLeaf() {
        return true;
    }

	/**
	 * Only a non-container uses icon 220; a container uses the superclass icon.
	 */
	public Icon getIcon(int type) {
        if (isContainer) 
        	return super.getIcon(type);
        return loadIcon(220);
    }    	

	public String[][] getSQLObjectTypes() {

		return stringTable;
	}
	
	/**
	 * Returns the display strings from the first column of stringTable, one per row.
	 */
	public String[] getFindObjectTypes() {
		int i;
		String[] findObjectTypes;
		
		findObjectTypes = new String[stringTable.length];
		for (i = 0; i < findObjectTypes.length; i++) {
			findObjectTypes[i] = stringTable[i][0];
		}

		return findObjectTypes;
	}	

	public char getDelimiter() {
		return CMDef390.getDelimiter(this.getSubsystem());
    }
    
    public char getEscCh() {
        return CMDef390.getEscCh(this.getSubsystem());
    }
	
	public String[] getRelatedObjectTypes() {
		return new String[] { "db2_390.Database",
						      "db2_390.Index",
						      "db2_390.Tablespace" };
	}
	
	public String[] getRelatedObjectKeys() {
		return new String[] { D391StringPool.get(427), 
	                          D391StringPool.get(428),
	                          D391StringPool.get(429) };
	}
	
    /**
     * Related-object lookup is passed to CMDef390 together with this object's subsystem.
     */
    public Context getRelatedObjects(String key, String type, Vector found, Retryable parent) {
        return CMDef390.getRelatedObjects(key, type, found, subsystem, this, parent);
    }	

	/**
	 * Runs the count SQL already set on c and stores the value into counts[0]. If several rows
	 * come back, the last one wins. If no rows come back, counts[0] keeps its previous value,
	 * which is 0 for the fresh array made in getChildren.
	 */
	public Context getChildCount(Context c, int counts[]) {
		CommonTrace trace =  new NavTrace(this, "getChildCount");
        
		ResultSet rs;
        
		new SQLExecute(c).run();
		if (c.getException() != null) {
			trace.write(c.getException());
			return c;
		}            
        
		rs = c.getResultSet();
		try {
			while (rs.next()) {
				counts[0] = rs.getInt(1);
			}
			c.getStatement().close();
		} catch (Exception e) {
			c.setException(e);
			trace.write(c.getException());
			return c;
		}
       
		trace.write("COUNT of children = " + counts[0]);        
       
		return c;        
	}    

	public String getFullName() {
		return subsystem.getFullName() + " - " + getName();
	}
	
	/**
	 * Returns 50 for a container and 61 for a single storage group.
	 */
	public int getPluginObjectType() {
		if (isContainer()) {
			return 50;
		} else {
			return 61;
		}
	}
	
	public String getPluginObjectName() {
		return getFullName();
	}

	/**
	 * The only parent reported is the subsystem; with no subsystem the vector is empty.
	 */
	public Vector getParentsForObject(){
		Vector parents = new Vector();
		if (subsystem != null)
			parents.addElement(subsystem);
		return parents;
	}	
	
	/**
	 * Dumps the fields for tracing, with a non-null password replaced by asterisks so it never
	 * appears in trace output.
	 */
	public String toString(){
		String out = new String();
		return new StringBuffer("STOGROUP object: name=").append(this.getName()).append(", grpname=").append(this.grpname).append(", creator=").append(this.creator).append(", createdBy=").append(this.createdBy).append(", catName=").append(this.catName).append(", space=").append(this.space).append(", isSmsVolType=").append(this.isSmsVolType).append(", password=").append(this.password == null ? null : "********").append(", numVols=").append(this.numVols).append(", dmsVols=").append(this.dmsVols).toString();
	}
}
