/*
 * Represents one schema of a DB2 for z/OS subsystem in the navigator tree and builds the catalog
 * queries that list, count, refresh and relate schemas. Schema names are gathered as a UNION of
 * the SCHEMA column of SYSDATATYPES, SYSROUTINES and SYSTRIGGERS with SCHEMANAME from
 * SYSSCHEMAAUTH, and an optional filter clause is pushed into each branch. Listing borrows a
 * connection from the owning Subsystem, builds SQL through buildListSQL, runs it through
 * getChildren(Context, Vector) and frees the connection, with errors recorded in the returned
 * Context. Popup actions are created by reflection from a factory class name, and remove runs the
 * statements produced by RemovePrivileges as DDL.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.RemoveInterface;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavActionFactory;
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

public class Schema extends DB2MVSObject implements LocateInterface390
                                                    ,RemoveInterface
                                                    ,ShowRelatedInterface390 
						    ,ShowRelatedTargetInterface
					                ,PluginInfoInterface
{

    /**
     * Owning subsystem; it supplies connections and the ZParms delimiter and escape characters,
     * and it is the parent reported by getParentsForObject.
     */
    Subsystem subsystem;
    /**
     * The detail view has a single column whose cell value is the Schema object itself, which
     * matches getData putting this into row[0].
     */
    private static NavCatalogColumn[] detailColumns = { new NavCatalogColumn(D390StringPool.get(1498), NavObject.class, "schema") };

    /** 
     * Defines the array of strings that identify valid SQLObject types which are defined in this class.
     */

    private static final String[][] stringTable = { { D390StringPool.get(86), "db2_390.Schema" } };

    /**
     * getRelatedObjectKeys returns these four labels in this order, next to the four type keys of
     * getRelatedObjectTypes.
     */
    public static final String strRelatedTab1 = D390StringPool.get(82); // related objects categories
    public static final String strRelatedTab2 = D390StringPool.get(97);
    public static final String strRelatedTab3 = D390StringPool.get(99);
    public static final String strRelatedTab4 = D390StringPool.get(101);

    /**
     * A new schema starts as a leaf (isContainer false); SchemaNameLTF builds one with an empty
     * name as its locate object.
     */
    public Schema(Subsystem parent, String name)
    {
        super(name);
	subsystem = parent;
	isContainer = false;
    }

    /**
     * Fills the single detail column, so row needs at least one slot; the connection argument is
     * not read.
     */
    public void getData(Object[] row, Object connection) {
        row[0] = this;
    }

    public Subsystem getSubsystem()
    {
	return subsystem;
    }

    public ContainerColumn[] getColumns(Object object)
    {
	return detailColumns;
    }

    /**
     * The label is the subsystem name alone for a container or an unnamed schema; otherwise
     * subsystem DSN1 and schema PAYROLL give "DSN1 - PAYROLL".
     */
    public String getNameForInfoArea()
    {
        if(isContainer())
            return getSubsystem().getName();
        
        if(getName().length() == 0)
            return getSubsystem().getName();
                
	return getSubsystem().getName() + " - " + getName();
    }

    public String getShowRelatedTypeForInfoArea()
    {
        return D390StringPool.get(85);
    }		

    /**
     * Returns an array of valid object type keys that this object may be related to.
     * @return The array of strings, one for each object that maybe related to
     * this object.
     */
    public String[] getRelatedObjectTypes()
    {
	// A new array is built on each call, so a caller that changes it affects no later call.
	String[] tmp = { "db2_390.ProcedureV6", "db2_390.Trigger", "db2_390.Udf", "db2_390.Udt" };
	return tmp;
    }

    /**
     * Returns key plus plural names of valid object types that this object may be related to.
     * @return The array of strings, one for each object that maybe related to
     * this object.
     */
    public String[] getRelatedObjectKeys()
    {
        String[] array = { strRelatedTab1, strRelatedTab2, strRelatedTab3, strRelatedTab4 };
        return array;
    }

    /**
     * Collects the related objects of the given type into the vector.
     * @return The context of the lookup.
     */
    public Context getRelatedObjects(String relatedObjectType, String relatedObjectKey, Vector v, Retryable errMsgOwner) {
        // Delegates the catalog lookup to CMDef390, passing this schema and its subsystem along
        // with the vector that collects the results.
        return CMDef390.getRelatedObjects(relatedObjectType, relatedObjectKey, v, subsystem, this, errMsgOwner);
    }
	
    /**
     * Builds the context menu by instantiating the factory named by getMenuClassName; any
     * exception during lookup, creation or makeActions is caught and null is returned.
     */
    public synchronized NavAction[] getPopupActions()
    {
        NavAction[] tmp = null;
	// The flags are copied locally, so the subsystem bit is added for this menu only and the
	// object's field stays unchanged.
	int custom = this.custom;
        try {
            String name = getMenuClassName();
            if (subsystem.isADB2REPresent()) {
                // Bit 0x100000 is set when the subsystem reports isADB2REPresent; SchemaActions
                // adds its Generate SQL entry only when this bit is present.
                custom |= 0x100000;
            }
            NavActionFactory tmpFactory = (NavActionFactory)Class.forName(name).newInstance();
            tmp = tmpFactory.makeActions(custom);
	
        } catch (Exception e) {
            // no actions are returned
        }
	return tmp;
    }

    /**
     * Re-reads the schema name from the catalog by listing with the filter
     * A.SCHEMA=<delim>name<delim>; with delimiter ' and name PAY the filter is A.SCHEMA='PAY'. If
     * a row comes back, the first column replaces the name. Once a connection is obtained it is
     * freed on every return path.
     */
    public Context refreshDetails(Retryable errMsgOwner) {
        
        CommonTrace tracer = new NavTrace(this, "refreshDetails()");
        Context context = new Context(errMsgOwner);                                 

        String queryDelimiter = subsystem.getZParms(context).getSQLDELI();
        String esc = subsystem.getZParms(context).getSQLEscape();  

        StringBuffer buf = new StringBuffer();
        buf.append("A.SCHEMA=");
        buf.append(queryDelimiter);
        buf.append(DB2id.undelimited(getName(), queryDelimiter, esc)); 
        buf.append(queryDelimiter);
        
        NavFilterCriteria filter = new NavFilterCriteria(buf.toString());    

        Connection conn = subsystem.getConnection(context);
        // When getting the connection fails, the method returns before any SQL runs, and there is
        // nothing to free.
        if (context.getException() != null) {
            tracer.write(context.getException());
            return context;      
        }
        
        // With no passed object, buildListSQL yields the four-table UNION, and each branch is
        // restricted by this filter.
        context.setSQL(buildListSQL(queryDelimiter, null, filter));

        new SQLExecute(context).run();
            
        if (context.getException() != null) {
            tracer.write(context.getException());                
            subsystem.freeConnection(conn); 
            return context;      
        }
                        
        ResultSet resultSet = context.getResultSet();           
        try{
            // Only the first row is used; with no rows the current name is kept.
            if (resultSet.next()) {
                // Leading and trailing blanks are trimmed before the value is converted with the
                // subsystem escape character.
                buf = new StringBuffer(resultSet.getString(1).trim());                 
                setName(DB2id.DB2String(buf.toString(), esc));               
            }            
            context.getStatement().close();        
        } catch (Exception e) {
            context.setException(e);
            tracer.write(context.getException());                
            subsystem.freeConnection(conn); 
            return context;            
        }
       
        subsystem.freeConnection(conn);        
        return context;
    }
    
    // for getChildren and findChilden that have done work to build the sql statement
    public Context getChildren(Context context, Vector v) {
        
        // Runs the SQL already set on context and adds one Schema per result row to v; the caller
        // owns the connection and must free it. On an execution or ZParms error nothing is added,
        // and on a read error the rows read before the failure stay in v.
        CommonTrace tracer = new NavTrace(this, "getChildren()");

        new SQLExecute(context).run();
            
        if (context.getException() != null) {
            tracer.write(context.getException());
            return context;
        }
            
        // ZParms is read after the query so that the escape character is available to convert each
        // returned name.
        ZParms zp = subsystem.getZParms(context);
        if (context.getException() != null) {
            tracer.write(context.getException());
            return context;
        }
            
        String esc = zp.getSQLEscape(); 
                        
        ResultSet resultSet = context.getResultSet();           
        try{
            while(resultSet.next()) {
                StringBuffer buf = new StringBuffer(resultSet.getString(1).trim());                 
                String name = DB2id.DB2String(buf.toString(), esc);                 
                // Each child shares this schema's subsystem; duplicate names are not filtered
                // here, because the UNION in the listing SQL already removes them.
                v.addElement(new Schema(subsystem, name));                
            }
            context.getStatement().close();        
        } catch (Exception e) {
            context.setException(e);
            tracer.write(context.getException());
        }

        return context;
    }

    /**
     * Convenience overload that passes a null error-message owner to the three-argument form.
     */
    public Context getChildren(Vector v, NavFilterCriteria incomingFilter) {
        return getChildren(v, incomingFilter, null);
    }   
    
    // for getChildren
    public Context getChildren(Vector v, NavFilterCriteria incomingFilter, Retryable errMsgOwner) {
	
        // Lists schemas for the tree. A stored prefilter is used as it is, and no count is made.
        // Without one, the method counts schemas and, when the configured filter count is
        // exceeded, asks the user for a filter before listing.
        CommonTrace tracer = new NavTrace(this, "getChildren()");

        NavFilterCriteria filter = getPrefilterCriteria();             
        int[] count = new int[1]; 

        if (filter != null) {
            filter.getSQLPart(false, true);
            // Records whether a property prefilter applies to this listing.
            setIsPrefiltered(true);
        } else {
            // no property prefilter in child filter
            setIsPrefiltered(false);
        }

        int totalCount = 0;

        Context context = new Context(errMsgOwner);
    
        // The connection is held across both the count and the listing, and it is freed before
        // every later return.
        Connection conn = subsystem.getConnection(context);
        if (context.getException() != null) {
            tracer.write(context.getException());
            return context;      
        }           
        
        if (filter == null)
        {         
         
            NavFilterHandler fh = null;
            if(errMsgOwner instanceof Navigator) {
                // The filter handler gets the navigator frame only when the owner is a Navigator;
                // otherwise it is built without one.
                fh = new NavFilterHandler(((Navigator)errMsgOwner).getFrame());
            } else {
                fh = new NavFilterHandler();
            }
            filter = new NavFilterCriteria(fh);        
            // The count SQL comes from buildListSQL with isCount true; when the new filter gives
            // no SQL part it is SELECT COUNT(DISTINCT SCHEMA) FROM SYSIBM.SYSROUTINES, so only
            // schemas that own routines are counted.
            context.setSQL(buildListSQL(true, "SYSIBM.SYSROUTINES", subsystem.getZParms(context).getSQLDELI(), null, filter));
                
            // count the number of rows
            getChildCount(context, count);
            if (context.getException() != null) {
                tracer.write(context.getException());
                subsystem.freeConnection(conn);
                return context;
            }
                            
            totalCount += count[0]; 

            // If count exceeds threshold, show ObjectFilterDialog.
            NavigatorRegistry registry = NavigatorRegistry.getSingleInstance(); 
            // Settings are looked up through the registry's first tool, which is cast to
            // NavigatorFrame.
            ToolsSettings settings = ToolsSettings.getSingleInstance(((NavigatorFrame)registry.getTool(0)));

            int maxcount = settings.getFilterCount();  

            // A filter count of zero or less turns the threshold off; with a limit of 500, a count
            // of 620 opens the filter dialog and a count of 500 does not.
            if(maxcount > 0) { 
                if(count[0] > maxcount) {                                
                    // Display the display object prefilter dialog.
                    filter.obtainFilter(this);
                }
            }
        }
                
        // list the children using the resulting filter
        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filter));

        // Errors from the listing stay in context; the connection is freed either way.
        getChildren(context, v);
        subsystem.freeConnection(conn); 
        return context;        
    }
    
    public Context findChildren(Vector v, NavFilterCriteria filter, Retryable errMsgOwner) {

        // Lists the schemas that match filter, which is placed into every branch of the UNION; the
        // connection is acquired and freed around the shared getChildren(Context, Vector).
        CommonTrace tracer = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");
        Context context = new Context(errMsgOwner);

        Connection conn = subsystem.getConnection(context);
        if (context.getException() != null) {
            tracer.write(context.getException());
            return context;      
        }           

        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filter));

        getChildren(context, v);
        subsystem.freeConnection(conn);
        return context;
    }
    
    public Context findChildren(Vector v, Object passedObject, NavFilterCriteria filter, Retryable errMsgOwner) {
        // Delegates without the passed object, so the result depends only on the filter.
        return findChildren(v, filter, errMsgOwner);
    }
    
    public String buildListSQL(String queryDelimiter, Object passedObject, NavFilterCriteria filter) {
        // With isCount false, the empty count table only feeds a count string that is never
        // returned.
        return buildListSQL(false, "", queryDelimiter, passedObject, filter);
    }  
    
    /**
     * Returns the listing SQL (column A.SCHEMA) or, when isCount is true, the count SQL. With no
     * passed object the names come from the four-way UNION. A Trigger, ProcedureV6, Udf or Udt
     * reads one catalog table restricted to that object's name and schema, plus the routine type
     * for routines, and this condition is ANDed with the filter. Each condition is parenthesised
     * before joining, so an OR inside the filter cannot bind across the AND.
     */
    public String buildListSQL(boolean isCount, String count_table, String queryDelimiter, Object passedObject, NavFilterCriteria filter) {
        String col = "A.SCHEMA";
        String table = null;
        String countTable = null;

        String filterPart = null;

        String filterSQL = null;
        String whereSQL = null;

        String sql = null;
        String countSQL = null;

        if(filter != null) {
            // filterPart stays null when no filter is given, which selects the unfiltered SQL
            // forms below.
            filterPart = filter.getSQLPart();
        }

        if(passedObject == null) {
            if(filterPart == null) {          
               // Default SQL used by Navigator to return Schema
               sql = "SELECT A.SCHEMA FROM SYSIBM.SYSDATATYPES A UNION " +
                     "SELECT A.SCHEMA FROM SYSIBM.SYSROUTINES A UNION " +
                     "SELECT A.SCHEMA FROM SYSIBM.SYSTRIGGERS A UNION " +
                     "SELECT A.SCHEMANAME FROM SYSIBM.SYSSCHEMAAUTH A " +
                     "WHERE A.SCHEMANAME NOT IN ('*') FOR FETCH ONLY WITH UR";
                     
                // count_table is used as given, so it must name a table with a SCHEMA column;
                // getChildren passes SYSIBM.SYSROUTINES.
                countSQL = "SELECT COUNT(DISTINCT SCHEMA) FROM " + count_table; 
                
            } else {
              // SYSSCHEMAAUTH names its schema column SCHEMANAME
              String filterCopy = CMDef.replace(filterPart, "A.SCHEMA", "A.SCHEMANAME");
              // The same filter text goes into the three SCHEMA branches, and the rewritten copy
              // into the SCHEMANAME branch; for example, A.SCHEMA LIKE 'P%' becomes A.SCHEMANAME
              // LIKE 'P%' there. Rows whose SCHEMANAME is '*' are excluded in both forms.
              sql = "SELECT A.SCHEMA FROM SYSIBM.SYSDATATYPES A WHERE (" + filterPart + ")" +
                    " UNION " +
                    "SELECT A.SCHEMA FROM SYSIBM.SYSROUTINES A" +
                    " WHERE (" + filterPart + ")" +
                    " UNION " +
                    "SELECT A.SCHEMA FROM SYSIBM.SYSTRIGGERS A" +
                    " WHERE (" + filterPart + ")" +
                                     " UNION " +
                                     "SELECT A.SCHEMANAME FROM SYSIBM.SYSSCHEMAAUTH A " +
                                     "WHERE (" + filterCopy + ")" +
                                     " AND A.SCHEMANAME NOT IN ('*') FOR FETCH ONLY WITH UR";
                 
              countSQL = "SELECT COUNT(DISTINCT SCHEMA) FROM " + count_table + " WHERE (" + filterPart + ")";
            }
        } else if(passedObject instanceof Trigger) {
            // A trigger is matched on name and schema, and the alias A keeps the filter's
            // A.-qualified columns valid against this table.
            table = "SYSIBM.SYSTRIGGERS A";
            countTable = table;

            StringBuffer buf = new StringBuffer();
            buf.append("A.NAME=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((NavObject)passedObject).getName(), queryDelimiter));
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.SCHEMA=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((Trigger)passedObject).getSchema(), queryDelimiter));
            buf.append(queryDelimiter);

            whereSQL = buf.toString();
            // For a passed object, the listing and the count use the same object condition.
            filterSQL = whereSQL;

        } else if(passedObject instanceof ProcedureV6) {
            table = "SYSIBM.SYSROUTINES A";
            countTable = table;

            StringBuffer buf = new StringBuffer();
            // ROUTINETYPE P selects procedures; the Udf branch below uses F on the same table for
            // functions.
            buf.append("A.ROUTINETYPE=");
            buf.append(queryDelimiter);
            buf.append("P");
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.NAME=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((NavObject)passedObject).getName(), queryDelimiter));
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.SCHEMA=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((ProcedureV6)passedObject).getSchema(), queryDelimiter));
            buf.append(queryDelimiter);

            whereSQL = buf.toString();
            filterSQL = whereSQL;

        } else if(passedObject instanceof Udf) {
            table = "SYSIBM.SYSROUTINES A";
            countTable = table;
            
            StringBuffer buf = new StringBuffer();
            buf.append("A.ROUTINETYPE=");
            buf.append(queryDelimiter);
            buf.append("F");
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.NAME=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((NavObject)passedObject).getName(), queryDelimiter));
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.SCHEMA=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((Udf)passedObject).getSchema(), queryDelimiter));
            buf.append(queryDelimiter);

            whereSQL = buf.toString();
            filterSQL = whereSQL;

        } else if(passedObject instanceof Udt) {
            table = "SYSIBM.SYSDATATYPES A";
            countTable = table;
              
            StringBuffer buf = new StringBuffer();
            buf.append("A.NAME=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((NavObject)passedObject).getName(), queryDelimiter));
            buf.append(queryDelimiter);
            buf.append(" AND ");
            buf.append("A.SCHEMA=");
            buf.append(queryDelimiter);
            buf.append(DB2id.undelimited(((Udt)passedObject).getSchema(), queryDelimiter));
            buf.append(queryDelimiter);

            whereSQL = buf.toString();
            filterSQL = whereSQL;
        }

        // parenthesize the conditions
        if (filterSQL != null) {
            // For example, A.NAME='T1' AND A.SCHEMA='S1' becomes (A.NAME='T1' AND A.SCHEMA='S1').
            filterSQL = "(" + filterSQL + ")";
        }
        if (whereSQL != null) {
            whereSQL = "(" + whereSQL + ")";
        }
        if (filterPart != null) {
            filterPart = "(" + filterPart + ")";
        }
        
        // sql is still null only when a passed object chose a table; the four cases join the
        // object condition and the filter as (object) AND (filter), or use either one alone.
        if(sql == null) {
                if(filterSQL == null && filterPart == null) {
                     sql = "SELECT " + col + " FROM " + table + " FOR FETCH ONLY WITH UR";
                } else if(filterSQL == null && filterPart != null) {
                     sql = "SELECT " + col + " FROM " + table + " WHERE " + filterPart + " FOR FETCH ONLY WITH UR";
                } else if(filterSQL != null && filterPart == null) {
                     sql = "SELECT " + col + " FROM " + table + " WHERE " + filterSQL + " FOR FETCH ONLY WITH UR";
                } else if(filterSQL != null && filterPart != null) {
                     sql = "SELECT " + col + " FROM " + table + " WHERE " + filterSQL + " AND " + filterPart + " FOR FETCH ONLY WITH UR";
                } 
        }
                
        // The count form mirrors the listing but uses whereSQL and countTable; with no passed
        // object, countSQL was already set above.
        if(countSQL == null) {
                if(whereSQL == null && filterPart == null) {
                     countSQL = "SELECT COUNT(*) FROM " + countTable + " FOR FETCH ONLY WITH UR";
                } else if(whereSQL == null && filterPart != null) {
                     countSQL = "SELECT COUNT(*) FROM " + countTable + " WHERE " + filterPart + " FOR FETCH ONLY WITH UR";
                } else if(whereSQL != null && filterPart == null) {
                     countSQL = "SELECT COUNT(*) FROM " + countTable + " WHERE " + whereSQL + " FOR FETCH ONLY WITH UR";
                } else if(whereSQL != null && filterPart != null) {
                     countSQL = "SELECT COUNT(*) FROM " + countTable + " WHERE " + whereSQL + " AND " + filterPart + " FOR FETCH ONLY WITH UR";
                } 
        }
        
        if (isCount) {
            return countSQL;
        } else {
            return sql;
        }
       
    }
                                          
    /**
     * A schema is always shown as a leaf in the tree.
     */
    public boolean isLeaf() {
	return true;
    }

    /**
     * A container uses the inherited icon; a plain schema loads icon 80.
     */
    public Icon getIcon(int which) {
        if(isContainer) {
            return super.getIcon(which);
        }
	return loadIcon(80);    
    }
    
    public String[][] getSQLObjectTypes() {
        return stringTable;
    }

    public String[] getFindObjectTypes() {
        // Collects the first column of each stringTable row; with the single row here the result
        // has one entry.
        int count = stringTable.length;
        String[] list = new String[count];
        for(int i=0;i<count;i++) {
            list[i] = stringTable[i][0];
        }

        return list;
    } 

    public char getDelimiter() {
        return CMDef390.getDelimiter(getSubsystem());
    }

    public char getEscCh() {
        return CMDef390.getEscCh(getSubsystem());
    }
    
    /**
     * Runs the count SQL already in context and stores the first column of the last row in
     * count[0]; with no rows, count[0] keeps its previous value. The caller owns the connection.
     */
    public Context getChildCount(Context context, int[] count) {
        CommonTrace tracer = new NavTrace(this, "getChildCount");

        new SQLExecute(context).run();

        if (context.getException() != null) {
            tracer.write(context.getException());                
            return context;      
        }
        
        ResultSet resultSet = context.getResultSet();           
        try{    
            while (resultSet.next()) {               
                count[0] = resultSet.getInt(1); 
            }    
            context.getStatement().close();        
        } catch (Exception e) {
            context.setException(e);
            tracer.write(context.getException());                
            return context;            
        }        
        tracer.write("COUNT of children = " + count[0]);    
        return context;        
    }

    
    /**
     * Counts the result rows instead of reading a COUNT value. A maxcount of -1 counts every row;
     * otherwise counting stops at maxcount, so 100 over 250 rows gives 100, and 0 or any other
     * negative value gives 0.
     */
    public Context getChildCountFromResultSet(Context context, int maxcount, int[] count) {
        CommonTrace tracer = new NavTrace(this, "getChildCountFromResultSet()");

        new SQLExecute(context).run();
        if (context.getException() != null) {
            tracer.write(context.getException());                
            return context;      
        }        
        ResultSet resultSet = context.getResultSet();
        count[0] = 0;
        try{
            if(maxcount == -1) {
                while (resultSet.next()) {
                    count[0]++;
                }
            } else { 
                while (resultSet.next() && count[0] < maxcount) {
                    count[0]++;
                }
            }
            context.getStatement().close();        
        } catch (Exception e) {
            context.setException(e);
            tracer.write(context.getException());                
            return context;            
        }        
        return context;        
    }

    ///////////////////////////////////////////////////////////////////////////

    // prepend the subsystem name to the Schema full name

    public String getFullName() { return getSubsystem().getFullName() + " - " + getName(); }

    ///////////////////////////////////////////////////////////////////////////

    // PluginInfoInterface

    public int getPluginObjectType() { return isContainer() ? 85 : 86; }
    /**
     * Yields the subsystem full name, then " - ", then the schema name.
     */
    public String getPluginObjectName() { return getFullName(); }
    /**
     * Returns an empty vector when no subsystem is set.
     */
    public Vector getParentsForObject() {
	Vector parents = new Vector();
	if (this.subsystem != null) {
	    parents.addElement(this.subsystem);
	}
	return parents;
    }

    ///////////////////////////////////////////////////////////////////////////


  public CommonContext remove()
  { 
    // Runs the statements that RemovePrivileges generates for this schema as one DDL execution. A
    // null list returns the context at once. The connection is freed after execution, and any
    // error stays in the returned context.
    Context context = new Context();

    boolean good = true;
    boolean done = false;
    String[] sql = new RemovePrivileges(this).getRemoveSQL(context);
    if (sql == null)
    {
      return context;
    }
    else
    {
      for (int i=0; i<sql.length; ++i)
      {
      }
    }
    
    {
        // When getting the connection fails, the method returns before the DDL runs.
        Connection conn = subsystem.getConnection(context);
        if (context.getException() != null)
        {
          return context;      
        }           
           
        context.setSQL(sql);    
                
        new DDLExecute(context).run();        
            
        if (context.getException() == null)
        {
            done = true;  
        }
 
        subsystem.freeConnection(conn);
    }
    return context;
  }

} // End of class Schema
