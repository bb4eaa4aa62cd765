package calbefen;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

/**
 *  Schema class represents a DB2 UDB schema object.
 */
public class Schema extends DB2UDBObject implements DropInterface, LocateInterface, PluginInfoInterface
{
    // Member Variables
    private String schemaName;
    private Database database;
    private String owner;
    private String definer;
    private Timestamp createTime;
    private String remarks;
    /**
     * newRemarks holds the remark being edited. It is copied into remarks only after a create or
     * replace that raises no exception.
     */
    private String newRemarks;
    private static ImageIcon icon[];

    // Flag to determine if the remarks for this object have changed
    private boolean remarksChanged = false;

    // Variables to keep track of the children of this object
    private GenericObjectVector vTable;
    private GenericObjectVector vTrigger;
    private GenericObjectVector vDatatype;
    private GenericObjectVector vView;
    private GenericObjectVector vIndex;
    private GenericObjectVector vFunction;
    private GenericObjectVector vPackage;
    private GenericObjectVector vAlias;
    private GenericObjectVector vUserAuth;
    private GenericObjectVector vGroupAuth;

    /**
     * Constructor to make a new instance of Schema.
     * @param db Database which this schema belongs to.
     * @param schemaName Name of this schema.
     */
    public Schema(Database db, String schemaName)
    {
        NavTrace trace = new NavTrace(this, "Schema() " + schemaName);
        this.schemaName = schemaName;
        this.database = db;
        setFormalName(NavStringPool.get(111));
        trace.x();
    }
    /**
     * Constructor to make a new instance of Schema.
     */
    public Schema()
    {
        setFormalName(NavStringPool.get(111));
    }
    /**
     * Gets the column headings for the details of this schema.
     */
    public String[] getDetailHeadings()
    {
        // The order here matches getDetailStrings, getDisplayData and getCatalogColumns: name,
        // owner, remarks.
        String[] headings = {NavStringPool.get(268),
                        NavStringPool.get(1015),
                        NavStringPool.get(118)
        };
        return headings;
    }
    /**
     * Gets the name, owner and remarks of this schema.
     */
    public String[] getDetailStrings()
    {
        String[] details = new String[3];
        details[0] = getName();
        details[1] = getOwner();
        details[2] = getRemarks();
        return details;
    }
    /**
     * Obtains information about this DB2 UDB Admin Obj.  Sends a SQL
     * statement to the backend server to retrieve information used to fill
     * the info panel.
     */
    public void obtainDetails()
    {
        NavTrace trace = new NavTrace(this, "obtainDetails");
        String schemaDetails, whereStmtStr;
        ResultSet rs;
        Context con;

        // The catalog is queried with the non-delimited name, and any single quote is doubled for
        // the literal, so O'Hara is sent as O''Hara.
        DSDataString dsStr = new DSDataString(getName());
        String noDelimiterName = dsStr.getStringAsNonDelimited();
        whereStmtStr = "SELECT " + "owner, definer, create_time, remarks " + "FROM SYSCAT.Schemata WHERE "
                     + "schemaName = '" + escapeLiteral(noDelimiterName) + "' ";

        schemaDetails = whereStmtStr;
        trace.write("schemaDetails = " + schemaDetails);
        // Get a connection to the Database
        con = new Context();
        Connection connection = database.getConnection(con);

        // With no connection, only the trace records the failure and the fields keep their
        // previous values.
        if (con.getException() != null)
            trace.write(con.getException());
        else
        {
            con.setSQL(schemaDetails);
            (new SQLExecute(con)).run();
            
            rs = con.getResultSet();

            try
            {
                // Retrieve the details from the result set
                rs.next();
                // Owner and definer are read by column name, but create time and remarks are read
                // by position 3 and 4. The SELECT list must therefore keep the order owner,
                // definer, create_time, remarks.
                DSDB2String intOwner = new DSDB2String( getRSStringChar(rs, "owner") ); 
                DSDB2String intDefiner = new DSDB2String( getRSStringChar(rs, "definer") ); 
                owner = intOwner.getString();
                definer = intDefiner.getString(); 
                createTime = rs.getTimestamp(3);
                remarks = getRSString(rs, 4);
            }
            catch (SQLException e)
            {
                // On a read failure the connection is released and gotDetails is left unchanged.
                lastException = e;
                database.freeConnection(connection);
                trace.x("SQLException = " + e.getMessage());
                return;
            }
        }
        gotDetails = true;
        database.freeConnection(connection);
        trace.x();
    }
    /**
     * Sets the database of this schema.
     * @param database Database with which this schema belongs to.
     */
    public void setDatabase(Database database)
    {
        this.database = database;
    }
    /**
     * Determines if the input object is the parent of this schema.
     * @param dbObject DB2UDBObject to test as the parent of this schema.
     * @return true if the schema's database equals the input dbObject,
     * otherwise false.
     */
    public boolean isParent(DB2UDBObject dbObject)
    {
        // Null, or any object other than the owning database, gives false.
        if (dbObject != null && dbObject.equals(getDatabase()))
            return true;
        return false;
    }
    /**
     * Sets the name for this schema.
     * @param schemaName New name for this schema.
     */
    public void setName(String schemaName)
    {
        // A null name is ignored and the current name is kept.
        if (schemaName != null)
            this.schemaName = schemaName;
    }
    /**
     * Sets the owner of this schema.
     * @param owner New owner for this schema.
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }
    /**
     * Sets the definer of this schema.
     * @param definer New definer for this schema.
     */
    public void setDefiner(String definer)
    {
        this.definer = definer;
    }
    /**
     * Sets the remarks of this schema.
     * @param remarks New remarks for this schema.
     */
    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }
    /**
     * Sets the new remarks of this schema.
     * @param newRemarks  New remarks for this schema.
     */
    public void setNewRemarks(String newRemarks)
    {
        this.newRemarks = newRemarks;
    }
    /**
     * Marks the remarks of this schema as changed.
     */
    public void setRemarksChanged()
    {
        remarksChanged = true;
    }
    /**
     * Sets the create time for this schema.
     * @param time New create time for this schema.
     */
    public void setCreateTime(Timestamp time)
    {
        this.createTime = time;
    }
    /**
     * Gets the name of this schema.
     * @return name of this schema.
     */
    public String getSchemaName()
    {
        return schemaName;
    }
    /**
     * Gets the name of this schema.
     */
    public String getName()
    {
        return getSchemaName();
    }
    /**
     * Gets the full name of this schema.  Includes the full name of the
     * database and the schema name.
     * @return full name of this schema.
     */
    public String getFullName()
    {
        // The separator is " - ". getPluginObjectName builds the same pair with a bare hyphen.
        return getDatabase().getFullName() + " - " + getName();
    }
    /**
     * Gets the database of this schema.
     * @return database with which this schema belongs.
     */
    public Database getDatabase()
    {
        return database;
    }
    /**
     * Gets the host of this schema.
     * @return host with which this schema belongs.
     */
    public Host getHost()
    {
        return getDatabase().getHost();
    }
    /**
     * Gets the icons for this object.
     * @return ImageIcon[] - Array of ImageIcon objects.
     */
    public ImageIcon[] getIcons()
    {
        return null;
    }
    /**
     * Gets the owner of this schema.
     * @return owner of this schema.
     */
    public String getOwner()
    {
        // Each detail getter calls details() before returning its field. getNewRemarks does not,
        // because it only holds the unsaved edit.
        details();
        return owner;
    }
    /**
     * Gets the definer for this schema.
     * @return definer for this schema.
     */
    public String getDefiner()
    {
        details();
        return definer;
    }
    /**
     * Gets the remarks used on this schema.
     * @return remarks for this schema.
     */
    public String getRemarks()
    {
        details();
        return remarks;
    }
    /**
     * Gets the new remarks for this schema.
     * @return new remarks for this schema.
     */
    public String getNewRemarks()
    {
        return newRemarks;
    }
    /**
     * Gets the create time for this schema.
     * @return create time for this schema.
     */
    public Timestamp getCreateTime()
    {
        details();
        return createTime;
    }
    /**
     * Gets the potential users of the database this schema belongs to.
     * @return GenericObjectVector of potential database users.
     */
    public GenericObjectVector getUsers()
    {
        User user;

        user = new User();
        user.setDatabase(database);
        return user.getPotentialDBUsers(true);
    }
    /**
     * Generates and returns the necessary ORDER BY clause for the SQL
     * statement.
     * @param sort ColumnSortOrder object to order the schemas.
     * @return String containing the order of the SQL statement.
     */
    private String getOrderClause(ColumnSortOrder[] sort)
    {
        // This builds an ORDER BY from sort entries: column 0 is schemaName and column 1 is
        // remarks. For example, {0 ascending, 1 descending} gives " Order by  schemaName
        // ASC,remarks DESC".
        String strOrder = " Order by ", sep = " ", dir;

        for (int i = 0; i < sort.length; i++)
        {
            // Entries with a negative column number are skipped
            if (sort[i].columnNumber >= 0)
            {
                dir = sort[i].isAscending ? "ASC" : "DESC";
                switch (sort[i].columnNumber)
                {
                    case 0:
                        strOrder = strOrder + sep + "schemaName " + dir;
                        sep = ",";
                        continue;
                    case 1:
                        strOrder = strOrder + sep + "remarks " + dir;
                        sep = ",";
                        continue;
                    default:
                        break;
                }
                // Any other non-negative column number discards the whole clause, not just that
                // entry.
                return "";
            }
        }
        // An empty array, or one with only negative columns, yields an empty string rather than a
        // bare ORDER BY.
        if (strOrder.equals(" Order by "))
            strOrder = "";
        return strOrder;
    }
    /**
     * Creates a schema in the database.
     * @param sql If not null, the SQL statements to create the Schema
     * are added to the SQLInterface's string buffer and the statement is not
     * executed.
     * @return context containing any exception raised by the create.
     */
    public Context create(SQLInterface sql)
    {
        NavTrace trace = new NavTrace(this, "create(SQLInterface)");
        // newRemarks must be non-null here, because its length decides whether a COMMENT ON
        // follows. An empty string adds no comment statement.
        DSCommentString dsRemarks = new DSCommentString(getNewRemarks());
        Context con = new Context(null);
        Connection connection = database.getConnection(con);
        String stmt = makeCreateStmt(), stmtT;
        // With a SQLInterface the statements are only collected, and this object's state is not
        // changed.
        if (sql != null)
        {
            sql.setSQL(stmt);
            if (getNewRemarks().length() > 0)
                sql.addSQL("COMMENT ON Schema " + getSchemaName() + " IS '" + dsRemarks.getString() + "'");
        }
        else
        {
            if (con.getException() == null)
            {
                con.setSQL(stmt);
                (new SQLExecute(con)).run();
                if (getNewRemarks().length() > 0)
                {
                    stmtT = "COMMENT ON Schema " + getSchemaName() + " IS '" + dsRemarks.getString() + "'";
                    trace.write("stmtT = " + stmtT);
                    con.setSQL(stmtT);
                    (new SQLExecute(con)).run();
                }
                // This is reached only when neither statement left an exception in the context.
                // The local state is then brought in line with the new schema.
                if (con.getException() == null)
                {
                    setRemarks(getNewRemarks());
                    setDefined(true);
                    // Details are read back from the catalog so owner, definer and create time
                    // reflect the created schema.
                    gotDetails = false;
                    obtainDetails();
                    ((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
                    setDefined(true);
                }
            }
        }
        database.freeConnection(connection);
        trace.x();
        return con;
    }
    /**
     * Generates a string containing the SQL statements required to make a
     * similar schema.
     * @return String containing the SQL statements require to create a similar
     * schema.
     */
    public String generateSQL()
    {
        // This has the same side effect as makeCreateStmt: a name not wrapped in double quotes is
        // upper-cased on this object.
        return makeCreateStmt();
    }
    /**
     * Generates and returns a string containing the CREATE SCHEMA statement for
     * this schema.
     * @return String containing the CREATE SCHEMA statement for
     * this schema.
     */
    private String makeCreateStmt()
    {
        NavTrace trace = new NavTrace(this, "makeCreateStmt()");
        String stmt = "";

        // Names not delimited by double quotes are upper-cased.
        String schemaName = getName();

        // Unless the name both starts and ends with a double quote, it is upper-cased and stored
        // back through setName, so building the statement renames this object. For example, sales
        // gives CREATE SCHEMA SALES AUTHORIZATION followed by the owner.
        if (!(schemaName.startsWith("\"")) || !(schemaName.endsWith("\"")))
        	setName(schemaName.toUpperCase());

        stmt = "CREATE SCHEMA ";
        stmt = stmt + getName();
        stmt = stmt + " AUTHORIZATION " + getOwner();
        trace.x();
        return stmt;
    }
    /**
     * Updates the remarks for this schema.
     * @param sql If not null, the SQL statements to update the Schema
     * are added to the SQLInterface's string buffer and the statement is not
     * executed.
     * @return context containing any exception raised by the update.
     */
    public Context replace(SQLInterface sql)
    {
        NavTrace trace = new NavTrace(this, "replace(SQLInterface)");
        DSCommentString dsRemarks = new DSCommentString(getNewRemarks());
        Context con = new Context(null);
        Connection connection;
        String stmtT;

        // Only a remark change is applied here; nothing else about a schema is altered.
        if (remarksChanged)
        {
            connection = database.getConnection(con);
            stmtT = "COMMENT ON Schema " + getSchemaName() + " IS '" + dsRemarks.getString() + "'";

            if (sql != null)
                sql.setSQL(stmtT);
            else if (con.getException() == null)
            {
                trace.write("stmtT = " + stmtT);
                con.setSQL(stmtT);
                (new SQLExecute(con)).run();
                if (con.getException() == null)
                {
                    super.refresh();
                    setRemarks(getNewRemarks());
                }
            }
            database.freeConnection(connection);
        }
        // The flag is cleared on every path, including script mode and failures. A later replace
        // does nothing until setRemarksChanged is called again.
        remarksChanged = false;
        trace.x();
        return con;
    }
    /**
     * Drops this schema from the database.
     * @param parent object which owns this function
     * @return context containing any exception raised by the drop.
     */
    public CommonContext drop(Retryable parent)
    {
        NavTrace trace = new NavTrace(this, "drop(Rtryable)");
        boolean retval = true;
        String dropStmt;
        Connection connection;
        Context contxt = new Context(parent);

        // Make sure the schema is defined
        if ( isDefined() )
        {
            // Set up a connection
            connection = database.getConnection(contxt); 

            if (contxt.getException() != null)
            {
                trace.write("Null connection");
                retval = false;
            }
            else
            {
                // RESTRICT makes DB2 refuse the drop while the schema still contains objects. The
                // error comes back in the returned context.
                dropStmt = "DROP SCHEMA " + getName() + " RESTRICT";
                trace.write("dropStmt = " + dropStmt);
                contxt.setSQL(dropStmt);
                (new SQLExecute(contxt)).run(); 
                
                // On failure the object stays defined and observers are not notified.
                if (contxt.getException() != null)
                {
                    trace.write(contxt.getException());
                    database.freeConnection(connection);
                    trace.x();
                    return contxt;
                }
                // Local state is marked deleted before observers receive "DELETE", and the
                // observers are then detached.
                gotDetails = false;
                isDefined = false;
                setDeleted();

                setChanged();
                notifyObservers("DELETE");
                clearChanged();
                deleteObservers();

                if (contxt.getException() != null)
                {
                    lastException = contxt.getException();
                    messages = new Vector(1);
                    messages.addElement(lastException.getMessage());
                    trace.write("SQLException = " + lastException.getMessage());
                    retval = false;
                }
                database.freeConnection(connection);
            }
        }
        else
            retval = false;
        // The context is returned on every path, and retval only goes to the trace. An undefined
        // schema returns a context with no exception and runs no SQL.
        trace.x(retval);
        return contxt;
    }
    /**
     * Checks the string to determine if it is a valid name for a DB2 UDB
     * object.
     * @param str Name to test for its validity.
     * @return the name surrounded by double quotes if it needs quoting,
     * otherwise the name unchanged
     */
    private String checkName(String str)
    {
        // This returns the name wrapped in double quotes when it needs them, otherwise unchanged.
        // For example, ABC stays ABC, while abc, 1AB and MY SCHEMA come back quoted.
        NavTrace trace = new NavTrace(this, "checkName()");
        String retVal = str;
        // Null and the empty string are returned as given.
        if (str == null || str.equals(""))
        {
            trace.x(retVal);
            return retVal;
        }
        // Figure out if the first character is a number.  If so, we need
        // to quote this name.
        if (Character.isDigit(str.charAt(0)))
        {
            retVal = "\"" + str + "\"";
            trace.x(retVal);
            return retVal;
        }
        // Search the name for characters that are in the lower case, are not
        // numbers, or are spaces.  If found, the name is quoted.
        for (int i = 0; i < str.length() - 1; i++)
        {
            if (str.charAt(i) == ' ')
            {
                // A name that already opens with a double quote never gets a second pair.
                if (str.charAt(0) != '"')
                {
                    retVal = "\"" + str + "\"";
                    break;
                }
            }
            else
            {
                // The scan stops at the first character that is not upper case. That character
                // causes quoting unless it is a digit.
                if (!Character.isUpperCase(str.charAt(i)) && str.charAt(0) != '"')
                {
                    if (!Character.isDigit(str.charAt(i)))
                        retVal = "\"" + str + "\"";
                    break;
                }
            }
        }
        trace.x(retVal);
        return retVal;
    }
    /**
     * Gets the name of this schema without surrounding double quotes.
     */
    public String getNonQuotedName()
    {
        NavTrace trace = new NavTrace(this, "getNonQuotedName()");

        // Null or empty is returned as is.
        if (schemaName == null || schemaName.equals(""))
        {
            trace.x(schemaName);
            return schemaName;
        }
        // checkName either leaves the name alone or wraps it in quotes. Stripping the first and
        // last characters therefore removes either those added quotes or quotes the name already
        // had. For example, "My Schema" gives My Schema.
        String tempName = checkName(schemaName);
        if (tempName.charAt(0) == '"')
        {
            int nameLen = tempName.length();
            String name = tempName.substring(1, nameLen - 1);
            trace.x(name);
            return name;
        }
        trace.x();
        return schemaName;
    }
    /**
     * Gets the icon that identifies certain states of this schema object.
     * @param status  Identifies which icon is needed.
     * @return Icon that identifies certain states of this object.
     */
    public Icon getIcon(int status)
    {
        NavTrace trace = new NavTrace(this, "getIcon(" + status + ")");

        Object iconObj = null;
        // Containers use the inherited icon selection.
        if ( isContainer() )
            iconObj = super.getIcon(status);
        else
        {
            // Check deleted and status options
            switch( getCurrentIconIndex() )
            {
                // Index 0 and index 1 each have a prefiltered variant. Index 2 and any other index
                // share a single icon.
                case 0:
                	if( isPrefiltered() )
                		iconObj = DB2UDBObjectUI.loadCommonIcon(28);
                	else
                        iconObj = DB2UDBObjectUI.loadCommonIcon(27);
                    break;
                case 1:
                	if( isPrefiltered() )
                		iconObj = DB2UDBObjectUI.loadCommonIcon(30);
                	else
                        iconObj = DB2UDBObjectUI.loadCommonIcon(29);
                	break;
                case 2:
                    iconObj = DB2UDBObjectUI.loadIcon(80);
                    break;
                default:
                    iconObj = DB2UDBObjectUI.loadIcon(80);
                    break;
            }
        }
        trace.x();
        return (Icon)iconObj;
    }
    
    /**
     * A schema is always reported as a leaf, though getChildren still serves child lists by node
     * type.
     */
    public boolean isLeaf()
    {
        return true;
    }
    public ContainerColumn[] getDetailColumns()
    {
        return getCatalogColumns(null, null);
    }

    public void getDisplayData(Object[] rowData)
    {
        // rowData needs at least three slots, in catalog column order. Slot 0 holds the object
        // itself to match the NavObject column type.
        rowData[0] = this;
        rowData[1] = getOwner();
        rowData[2] = getRemarks();
    }
    /**
     * Return the object type name for this class.  Required for PluginInfoInterface.
     */
    public String getObjectType()
    {
        return "Schema";
    }
    /**
     * Gets the SQL object types with their class names.
     */
    public String[][] getSQLObjectTypes()
    {
        String[][] types = { { NavStringPool.get(113), "calbefen.Schema"} };
        return types;
    }
    /*
     * Return the Name to be displayed in the Information area in the SharedComponents
     * for the Navigator
     *
     * Required for PluginInfoInterface
     *
     */
    public String getNameForInfoArea()
    {
        return null;
    }
    /*
     * Return an array of the object types to be searched for in the Find Action.
     *
     * Required for PluginInfoInterface
     */
    public String[] getFindObjectTypes()
    {
        // This takes the display name from each SQL type pair, which yields one entry.
        String types[][] = getSQLObjectTypes();
        int reqLen = types.length;
        String outStr[] = new String[reqLen];
        for (int i = 0; i < reqLen; i++)
            outStr[i] = types[i][0];
        return outStr;
    }
    /**
     * Gets the non-SQL object types; there are none.
     */
    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }

    public ContainerColumn[] getCatalogColumns(FilterInterface filter, String query)
    {
        // Filter and query are ignored. Each column class is resolved on first use and then reused
        // from the static fields below.
        return (new NavCatalogColumn[]{
                                    new NavCatalogColumn(NavStringPool.get(268), (class$navigator$NavObject != null ? class$navigator$NavObject : (class$navigator$NavObject = class$("navigator.NavObject"))), "SCHEMANAME"),
                                    new NavCatalogColumn(NavStringPool.get(1015), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "OWNER"),
                                    new NavCatalogColumn(NavStringPool.get(118), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "REMARKS")
                                                  });
    }

    public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String selection)
    {
        return null;        
    }

    public Object getScope()
    {
        return null;
    }
    
    /**
     * <p>
     * Override the getDelimiter method to return ' instead of "
     */
    public char getDelimiter()
    {
   		return('\'');
    }

    /**
     * <p>
     * Override the getEscCh method ( used with delimiter ) to return a space.
     */
    public char getEscCh()
    {
        return(' ');
    }
    
    public int getPluginObjectType()
    {
        return 17;
    }

    public String getPluginObjectName()
    {
        return getDatabase().getFullName() + "-" + getName();
    }

    public GenericObjectVector getChildren(String nodeType, boolean refresh, Context con)
    {
        GenericObjectVector v;
        int i, j;
        v = null;
        j = 0;
        String whereClause; 
        
        // nodeType must be non-null. Each child list starts from the database-wide list for that
        // type and keeps only entries whose schema name equals this name exactly, case included.
        // The result is cached until refresh is true, and a null database list caches an empty
        // vector.
        if ( nodeType.equalsIgnoreCase("Tables") )
        {
            if( vTable == null || refresh)
            {
                v = database.getChildren(nodeType, refresh, con);
                if(v != null)
                    j = v.size();
                vTable = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                for(i = 0; i < j; i++)
                {
                    if(((Table)v.elementAt(i)).getSchemaName().equals(getName()))
                        vTable.addElement(v.elementAt(i));
                }
            }
            v = vTable;
        }
        else if( nodeType.equalsIgnoreCase("Triggers") )
        {
            if(vTrigger == null || refresh)
            {
                v = database.getChildren(nodeType, refresh, con);
                if(v != null)
                    j = v.size();
                vTrigger = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                for(i = 0; i < j; i++)
                {
                    if(((Trigger)v.elementAt(i)).getTriggerSchemaName().equals(getName()))
                        vTrigger.addElement(v.elementAt(i));
                }

            }

            v = vTrigger;
        }
        else if( nodeType.equalsIgnoreCase("Datatypes") )
        {
            if(vDatatype == null || refresh )
            {
                v = database.getChildren(nodeType, refresh, con);
                if(v != null)
                    j = v.size();
                vDatatype = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                for(i = 0; i < j; i++)
                {
                    if (((Datatype) v.elementAt(i)).getSchemaName().equals(getName()))
                        vDatatype.addElement(v.elementAt(i));
                }
            }
            v = vDatatype;
        }
        else if( nodeType.equalsIgnoreCase("Views") )
        {
            if(vView == null || refresh)
            {

                v = database.getChildren(nodeType, refresh, con);
                if(v != null)
                    j = v.size();
                vView = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                for(i = 0; i < j; i++)
                {
                    if(((View)v.elementAt(i)).getSchemaName().equals(getName()))
                        vView.addElement(v.elementAt(i));
                }
            }
            v = vView;
        }
        else if( nodeType.equalsIgnoreCase("Indexes") )
        {
            if(vIndex == null || refresh)
            {
                v = database.getChildren(nodeType, refresh, con);
                if(v != null)
                    j = v.size();
                vIndex = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                for(i = 0; i < j; i++)
                {
                    if(((Index)v.elementAt(i)).getSchemaName().equals(getName()))
                        vIndex.addElement(v.elementAt(i));
                }
            }
            v = vIndex;
        }
        else if( nodeType.equalsIgnoreCase("Functions") )
                {
                    if(vFunction == null || refresh)
                    {
                        v = database.getChildren(nodeType, refresh, con);
                        if(v != null)
                            j = v.size();
                        vFunction = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                        for(i = 0; i < j; i++)
                        {
                            if(((Function)v.elementAt(i)).getSchemaName().equals(getName()))
                                vFunction.addElement(v.elementAt(i));
                        }
                    }

                    v = vFunction;
                }
        else if( nodeType.equalsIgnoreCase("Packages") )
                {
                    if(vPackage == null || refresh)
                    {
                        v = database.getChildren(nodeType, refresh, con);
                        if(v != null)
                            j = v.size();
                        vPackage = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                        for(i = 0; i < j; i++)
                        {
                            if(((Package)v.elementAt(i)).getSchemaName().equals(getName()))
                                vPackage.addElement(v.elementAt(i));
                        }
                    }

                    v = vPackage;
                }
        else if( nodeType.equalsIgnoreCase("Aliases") )
                {
                    if(vAlias == null || refresh)
                    {
                        v = database.getChildren(nodeType, refresh, con);
                        if(v != null)
                            j = v.size();
                        vAlias = new GenericObjectVector(DB2UDBObject.getSingular(nodeType));

                        for(i = 0; i < j; i++)
                        {
                            if(((Alias)v.elementAt(i)).getSchemaName().equals(getName()))
                                vAlias.addElement(v.elementAt(i));
                        }
                    }

                    v = vAlias;
                }
        else if( (nodeType.toUpperCase()).indexOf("SCHEMAAUTHORIT") != -1)
            {
               // Filter the authorities by the non-delimited name of this schema.
               DSDataString schema = new DSDataString(getSchemaName());

               // The filter uses the non-delimited name with single quotes doubled. The clause
               // begins with AND and refers to the authority table as a.
               whereClause = "AND a.SCHEMANAME = '" + escapeLiteral(schema.getStringAsNonDelimited()) + "' ";
               if ( nodeType.equalsIgnoreCase("PRIVUSERSCHEMAAUTHORITIES") )
               {
                  if ( vUserAuth == null || refresh )
                  {
                     PrivUserSchemaAuthority usAuth = new PrivUserSchemaAuthority( "",
                                                                                   getDatabase(),
                                                                                   "" );
                     vUserAuth = usAuth.getAuthorities( whereClause, this, "", con );
                  }
                  v = vUserAuth;
               }
               else if ( nodeType.equalsIgnoreCase("PRIVGROUPSCHEMAAUTHORITIES") )
                    {
                       if ( vGroupAuth == null || refresh )
                       {
                          PrivGroupSchemaAuthority gsAuth = new PrivGroupSchemaAuthority(
                                                                   "", getDatabase(),
                                                                   "" );
                          vGroupAuth = gsAuth.getAuthorities(  whereClause,
                                                              this,
                                                              "",
                                                              con);
                       }
                       v = vGroupAuth;
                    }
               else 
               {                 
                    v = super.getChildren( nodeType , refresh, con );
                      
            }
        }
        else
        {
          v = super.getChildren( nodeType, refresh, con );
        }

        return v;
    }

    /**
     * Doubles single quotes so the value can be placed inside a SQL string literal.
     */
    private static String escapeLiteral(String value)
    {
        // Null is returned as null. Each single quote gains a second one, and every other
        // character is copied unchanged.
        if (value == null)
            return value;
        StringBuffer buf = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\'')
                buf.append('\'');
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Cached child lists are dropped before the inherited finalizer runs, and anything that
     * finalizer throws is ignored.
     */
    protected void finalize()
    {
        vTable = null;
        vTrigger = null;
        vDatatype = null;
        vView = null;
        vIndex = null;
        vFunction = null;
        vPackage = null;
        vAlias = null;
        try
        {
            super.finalize();
        }
        catch (Throwable t) {}
    }

    /**
     * This resolves a class by name for the lazily filled static fields below. A missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class class$(String class_name)
{
  Class class_obj;
  try {
    class_obj = Class.forName(class_name);
  }
  catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
  return class_obj;
}

    static Class class$navigator$NavObject;

    static Class class$java$lang$String;

    
   }
