/*
 * Represents one catalog index as a navigator tree object: it holds the index's definition and
 * statistics, loads them from SYSIBM.SYSINDEXES, and issues CREATE, COMMENT ON and DROP statements
 * for it. Setters and obtainDetails fill the shared fields, and makeCreateStmt, the size
 * estimators and the detail views read them back; several getters call details() first so that
 * catalog values are present before they are read. Column lists are kept as one string in which
 * each name is prefixed by + or -, and countColumns, makeColumnClause and calculateRowLength each
 * parse that format. create, replace and drop take a connection from the database, run their SQL
 * through a Context and free the connection, while create and replace can instead hand the SQL to
 * an SQLInterface to run later. The static buildListSQL builds the list and count queries for the
 * indexes of a whole database, one table or one tablespace.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.Drop;
import common.DropInterface;
import common.GenericObjectVector;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.ShowRelated;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

public class Index extends DB2UDBObject implements  DropInterface, ShowRelatedInterface, ShowRelatedTargetInterface, PluginInfoInterface, LocateInterface
{
    private String  	        indexName;
    /**
     * Table the index is built on; setTable keeps tabName and tabSchemaName in step with it.
     */
    private Table 		table;
    private Database 		database;
    private String  	        indSchemaName;
    private String 		tabSchemaName;
    private String              tabName;
    /**
     * Key columns as one string with each name prefixed by + or -, for example "+A-B"; it stays
     * null until set or loaded, and while null getColNames calls details().
     */
    private String              colNames;
    /**
     * Include columns in the same +/- format; it starts empty, so countColumns and
     * makeColumnClause can parse it before anything is set.
     */
    private String              inclColNames = "";
    private boolean             unique;
    private String              uniqueRule;
    /**
     * A value of -1 marks the count as stale, so getColCount and getInclColCount recount from the
     * name string.
     */
    private int                 colCount;
    private int                 inclColCount; 
    /**
     * Read from unique_colcount; consistInclCol treats -1 as not known.
     */
    private int                 uniqueColCount;
    private int                 iId;
    /**
     * Leaf page count from the catalog statistics; below THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION the
     * size estimates use row-length arithmetic instead.
     */
    private int                 nLeaf;
    private int                 nLevels;
    private int                 firstKeyCard;
    private int                 fullKeyCard;
    private int                 clusterRatio;
    private double              clusterFactor;
    private String              statsTime;
    private String              remarks;
    private String              newRemarks;
    private boolean             cluster = false;
    private String              indexType; // Tells if the index is a clustering index.
    private int                 pctFree;
    private int                 minPctUsed;
    private boolean             reverseScans = false;
    private String              scanType;  // Tells if reverse scans are allowed.
    /**
     * Byte lengths summed over the key columns; zero means not yet computed, and the matching
     * getters recompute on demand.
     */
    private int                 averageRowLength;
    private int                 minimumRowLength;
    private int                 maximumRowLength;
        private String                 ieName;
    
    private  static final String        treeName	     = NavStringPool.get(116);	
    private  static final String        nameString	     = NavStringPool.get(268);
    private  static final String        schemaString    = NavStringPool.get(5);
    private  static final String        tableSchemaString = NavStringPool.get(229);
    private  static final String        tableNameString   = NavStringPool.get(228);

    private  static final String  commentString      = NavStringPool.get(118);

    static private ImageIcon[] icon		 = null;
    private static final String nameSQLColumn      = DB2UDBDictionary.kStrings[11];
    private static final String schemaSQLColumn    = DB2UDBDictionary.kStrings[19];
    private static final String tabnameSQLColumn    = DB2UDBDictionary.kStrings[18];
    private static final String tabschemaSQLColumn    = DB2UDBDictionary.kStrings[20];

    private static final String [] objectTypes = { DB2UDBDictionary.kStrings[93], DB2UDBDictionary.kStrings[94] } ;

	// Below this number of leaf pages the size is estimated from the row length instead of the statistics.
	public static final int THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION = 5; 
	
	/**
	 * Cached authority lists; getChildren fills each one on first request and refills it only when
	 * reload is true.
	 */
	private GenericObjectVector vUserAuth;
	private GenericObjectVector vGroupAuth;

    /**
     * Counts live Index objects: each constructor increments it and finalize decrements it.
     */
    public static int InstanceCounter = 0;

        /**
         * Keeps InstanceCounter in step when an instance is reclaimed; any Throwable from the
         * superclass finalizer is swallowed so it cannot escape.
         */
        public void finalize()  {
       InstanceCounter--;
        try {
            super.finalize();
        } catch ( Throwable t) {
        }
    }

    /**
     * Builds a defined index under a known table; the table's schema and name are copied trimmed,
     * and the database comes from the table.
     */
    public Index (String indexName, String indSchemaName, Table table)
    {
        CommonTrace trace = new NavTrace ( this , "Index(1) " + indexName);
		InstanceCounter++;
        this.table		  = table;
        this.indexName        = indexName;
        this.indSchemaName    = indSchemaName;
        tabSchemaName      = table.getSchemaName().trim();
        tabName            = table.getName().trim();
        database                   = table.getDatabase();
        isDefined                  = true;
        setFormalName(treeName);
	trace.x();
    }

    /**
     * Builds an index known only by name inside a database and marks it not defined; table and
     * schema stay null, so getSchemaName falls back to the database user id.
     */
    public Index (String indexName, Database database)
    {
        CommonTrace trace = new NavTrace ( this , "Index(2) " + indexName);
		InstanceCounter++;
        this.indexName        = indexName;
        this.database         = database;
        isDefined                  = false;
        setFormalName(treeName);
	trace.x();
    }

    /**
     * Bare instance carrying only the formal name; the database and the names must be set before
     * any method that reads them is called.
     */
    public Index ()
    {
        CommonTrace trace = new NavTrace ( this , "Index(3) " );
		InstanceCounter++;
        setFormalName(treeName);
	trace.x();
    }

	/**
	 * Serves the two authority child types from per-index caches and passes every other child type
	 * to the superclass.
	 */
	public GenericObjectVector getChildren(String childType, boolean reload, Context context)
	{
		GenericObjectVector toReturn;
		// Any type containing AUTHORIT, in any case, is then checked against the two exact
		// authority names; a type that matches neither still falls through to the superclass.
		if (childType.toUpperCase().indexOf("AUTHORIT") != -1) {
		    DSDataString dsSchemaName = new DSDataString(this.getSchemaName());
				    DSDataString dsName = new DSDataString(this.getName());
		    // Catalog filter appended to the authority query, matching this index's name and its
		    // creator, which is the index schema.
		    String filter  = "AND NAME = '" +  dsName.getStringAsNonDelimited()+"' "
						+ "AND CREATOR = '" +  dsSchemaName.getStringAsNonDelimited() + "'" ;
			if (childType.equalsIgnoreCase("PRIVUSERINDEXAUTHORITIES"))
			{
				// The list is fetched only the first time or on reload; otherwise the cached
				// vector is returned as is.
				if ((vUserAuth == null) || reload) {
					PrivUserIndexAuthority authority = new PrivUserIndexAuthority("", this.getDatabase(), "", "");
					vUserAuth = authority.getAuthorities(filter, this, "", context);
				}
				toReturn = vUserAuth;
			}
			else
				if (childType.equalsIgnoreCase("PRIVGROUPINDEXAUTHORITIES"))
				{
					if ((vGroupAuth == null) || reload) {
						PrivGroupIndexAuthority authority = new PrivGroupIndexAuthority("", this.getDatabase(), "", "");
						vGroupAuth = authority.getAuthorities(filter, this, "", context);
					}
					toReturn = vGroupAuth;
				}
				else
					toReturn = super.getChildren(childType, reload, context);
		}
		else
			toReturn = super.getChildren(childType, reload, context);
		return toReturn;
	}
	

    public void setDatabase (Database database) {
           CommonTrace trace = new NavTrace ( this , "setDatabase()");
      this.database  = database;
         trace.x();
    }

    /**
     * Accepts only upper-cased values that occur as a substring of "DUP": "d" becomes "D" and is
     * stored, "X" or "PU" returns false and keeps the old rule, and null becomes "" and is
     * accepted.
     */
    public boolean setUniqueRule (String uniqueRule) {
      CommonTrace trace = new NavTrace ( this , "setUniqueRule()");
      String x = uniqueRule == null ? "" : uniqueRule.toUpperCase();
      if ("DUP".indexOf(x) < 0) {
        trace.x(true);
        return false;
      }
      this.uniqueRule = x;
        trace.x(true);
      return true;
    }

    /**
     * Marks the index primary through rule "P", which isPrimary tests; the unique flag is not
     * touched.
     */
    public boolean setPrimary () {
      CommonTrace trace = new NavTrace ( this , "setPrimary()");
      uniqueRule = "P";
        trace.x(true);
      return true;
    }

    public void setUnique (boolean unique) {
           CommonTrace trace = new NavTrace ( this , "setUnique()");
      this.unique = unique;
      trace.x(unique);
    }

    /**
     * Only "U" in any case sets the flag; any other value, null included, keeps the previous value
     * instead of clearing it.
     */
    public void setUnique (String unique) {
           CommonTrace trace = new NavTrace ( this , "setUnique()");
      if (unique == null) {
      } else if (unique.equalsIgnoreCase("U"))  {
        this.unique = true;
      }
      trace.x(this.unique);
    }

    public boolean setRemarks (String remarks) {
           CommonTrace trace = new NavTrace ( this , "setRemarks()");
      this.remarks = remarks == null ? "" : remarks;
         trace.x(remarks);
      return true;
    }

    public boolean setNewRemarks (String newRemarks) {
           CommonTrace trace = new NavTrace ( this , "setNewRemarks()");
      this.newRemarks = newRemarks == null ? "" : newRemarks;
         trace.x(newRemarks);
      return true;
    }

    public void setName (String indexName) {
       CommonTrace trace = new NavTrace ( this , "setName()");
      this.indexName = indexName == null ? "" : indexName;
      trace.x(indexName);
    }

    /**
     * Keeps the table reference and the two cached names consistent; a null table clears both
     * names to empty strings.
     */
    public boolean setTable (Table table) {
       CommonTrace trace = new NavTrace ( this , "setTable()");
      this.table = table;
      if (table == null) {
        tabName = "";
        tabSchemaName = "";
      } else {
        tabName = table.getName();
        tabSchemaName = table.getSchemaName();
      }
      trace.x(true);
      return true;
    }

    /**
     * Stores the name, then rebuilds the Table under the current table's schema, or under the
     * database user id when there is no table yet.
     */
    public boolean setTabName (String tabName) {
           CommonTrace trace = new NavTrace ( this , "setTabName()");
           this.tabName = tabName == null ? "" : tabName;
	   String theTabName;
	   if (getTable() == null)
	   {
		theTabName = getDatabase().getUserid(); 	
	   } else {
		theTabName = getTable().getSchemaName();
	   }
	   // The name must be stored before this line because getTabName supplies it; setTable then
	   // overwrites tabName and tabSchemaName from the new Table.
	   Table newTable = new Table(database, theTabName, getTabName());
       setTable(newTable); 
      trace.x(tabName);
      return true;
    }

    /**
     * Stores the schema, then rebuilds the Table with the current table's name, or an empty name
     * when there is no table yet; setTable then copies both back.
     */
    public boolean setTabSchemaName (String tabSchemaName) {
           CommonTrace trace = new NavTrace ( this , "setTabSchemaName()");
           this.tabSchemaName = tabSchemaName == null ? "" : tabSchemaName;
	   String theTabName;
	   if (getTable() == null)
	   {
		theTabName = "";
	   } else {
		theTabName = getTable().getName();
	   }
	   Table newTable = new Table(database, getTabSchemaName(), theTabName);
       setTable(newTable); 
      trace.x(tabSchemaName);
      return true;
    }

    public boolean setIndexName (String indexName) {
           CommonTrace trace = new NavTrace ( this , "setIndexName()");
      setName(indexName);
      trace.x(indexName);
      return true;
    }

    public boolean setSchemaName(String sn) {
           CommonTrace trace = new NavTrace ( this , "setSchemaName()");
      this.indSchemaName = sn == null ? "" : sn.trim();
      trace.x(sn);
      return true;
    }

    /**
     * A null list is stored as empty, so countColumns and makeColumnClause always get a string.
     */
    public boolean setColNames (String colNames) {
       CommonTrace trace = new NavTrace ( this , "setColNames()");
      this.colNames = colNames == null ? "" : colNames;
      this.colCount = -1;               // force a recalculation
      trace.x(colNames);
          return true;
    }

    public void setInclColNames (String colNames) {
       CommonTrace trace = new NavTrace ( this , "setInclColNames()");
      this.inclColNames = colNames == null ? "" : colNames;
      this.inclColCount = -1;               // force a recalculation
      trace.x(colNames);
    }


    public void setCluster (boolean cluster) {
           CommonTrace trace = new NavTrace ( this , "setCluster()");
      this.cluster = cluster;
      trace.x(cluster);
    }


    /**
     * Only "CLUS" in any case marks a clustering index; the argument must not be null because
     * equalsIgnoreCase is called on it.
     */
    public void setCluster (String cluster) {
           CommonTrace trace = new NavTrace ( this , "setCluster()");
      if (cluster.equalsIgnoreCase("CLUS")) 
        this.cluster = true;
      else
        this.cluster = false;
      trace.x(this.cluster);
    }

    public void setPctFree (int pctf) {
           CommonTrace trace = new NavTrace ( this , "setPctFree()");
      this.pctFree = pctf;
      trace.x(pctf);
    }

    public void setMinPctUsed (int mpu) {
           CommonTrace trace = new NavTrace ( this , "setMinPctUsed()");
      this.minPctUsed = mpu;
      trace.x(mpu);
    }

    public void setReverseScans (boolean rs) {
           CommonTrace trace = new NavTrace ( this , "setReverseScans()");
      this.reverseScans = rs;
      trace.x(this.reverseScans);
    }

    /**
     * Only "Y" in any case enables reverse scans; the argument must not be null because
     * equalsIgnoreCase is called on it.
     */
    public void setReverseScans (String reverseScans) {
           CommonTrace trace = new NavTrace ( this , "setReverseScans()");
      if (reverseScans.equalsIgnoreCase("Y")) 
        this.reverseScans = true;
      else
        this.reverseScans = false;
      trace.x(this.reverseScans);
    }

    public void setUniqueColCount(int ucc) {
           CommonTrace trace = new NavTrace ( this , "setUniqueColCount()");
      this.uniqueColCount = ucc; 
      trace.x(this.uniqueColCount);
    }

    /**
     * Headings in the same order as the values returned by getDetailStrings, so both arrays line
     * up column by column.
     */
    public String [] getDetailHeadings() {
        CommonTrace trace = new NavTrace ( this , "getDetailHeadings()");
  	 String[] dh = { nameString,
  	                  schemaString,
  	                  tableSchemaString,
  	                  tableNameString,
  	                  commentString
                         };
  	      trace.x();
  	return dh;
    }

    public String [] getDetailStrings() {
        CommonTrace trace = new NavTrace ( this , "getDetailStrings()");
        String [] ds      =   new String [5];
        ds[0] = getName();
        ds[1] = getSchemaName();
        ds[2] = getTabSchemaName();
        ds[3] = getTabName();
        ds[4] = getRemarks();
        trace.x();
        return ds;
    }

    public String getPlural() {
      return "Indexes";
    }

    /**
     * True when p equals either the owning table or the database, so the index counts as a child
     * of both levels.
     */
    public boolean isParent(DB2UDBObject p) {
      CommonTrace trace = new NavTrace ( this , "isParent()");
      if (p == null) {
         trace.x(false);
         return false;
      }
      trace.x();
      return p.equals(table) || p.equals(database);
    }

    //
    // This method return true if uniqueRule=="P" and false in any other case.
    //
    public boolean isPrimary()
    {
       CommonTrace trace = new NavTrace ( this , "isPrimary()");
       boolean isPrim=false;
       // getUniqueRule calls details() first, so the rule can be loaded from the catalog during
       // this check.
       if ( this.getUniqueRule() != null)
       {
           isPrim=this.getUniqueRule().equalsIgnoreCase("P") ? true:false;
       }
       trace.x();
       return isPrim;
    }


    public String getIndexName () {
        return indexName;
    }

    public String getName () {
        return getIndexName();
    }

	/**
	 * A container node is named by database and name only; a single index also shows its schema,
	 * for example "<db> - S - I".
	 */
	public String getFullName () {
		CommonTrace trace = new NavTrace ( this , "getFullName()");
		String name;
		if (isContainer()) {
			name= getDatabase().getFullName() + " - " +getName();
		} else {
			name= getDatabase().getFullName() + " - " + getIndSchemaName() + " - " +getName();
		}
		trace.x(name);
		return name;
	}

    /**
     * An unset schema falls back to the database user id, which is what the second and third
     * constructors leave in place.
     */
    public String getSchemaName  () {
           CommonTrace trace = new NavTrace ( this , "getSchemaName()");
	   trace.x();
	   if (indSchemaName == null)
	   {
        	return getDatabase().getUserid();
	   } else { 
	        return indSchemaName;
	   }
    }

    public Table getTable () {
        return table;
    }

    public Database getDatabase () {
        return database;
    }

    public String getIndSchemaName () {
        return getSchemaName();
    }

    public String getTabSchemaName () {
        return tabSchemaName;
    }

    public String getTabName () {
        return tabName;
    }

    /**
     * Loads catalog details only while colNames is still null; once set, the stored string is
     * returned without another lookup.
     */
    public String getColNames() {
           CommonTrace trace = new NavTrace ( this , "getColNames()");
           if (colNames == null) {
          details();
           }
           trace.x(colNames);
           return colNames;
    }

    public String getInclColNames() {
           CommonTrace trace = new NavTrace ( this , "getInclColNames()");
           if (inclColNames == null) {
          details();
           }
           trace.x(inclColNames);
           return inclColNames;
    }

    /**
     * Calls details() on every read so the rule reflects loaded catalog data.
     */
    public String getUniqueRule() {
           details();
           return uniqueRule;
    }

    public boolean getUnique() {
           return unique;
    }

    /**
     * details() runs first, then a count of -1 left by setColNames is replaced by a fresh count of
     * the name string.
     */
    public int getColCount() {
            CommonTrace trace = new NavTrace ( this , "getColCount()");
            details();
            if (colCount < 0)
              colCount = countColumns(colNames);
           trace.x(colCount);
        return this.colCount;
    }

    public int getInclColCount() {
        CommonTrace trace = new NavTrace ( this , "getInclColCount()");
        details();
        if (inclColCount < 0)
          inclColCount = countColumns(inclColNames);
        trace.x(inclColCount);
        return this.inclColCount;
    }

    /**
     * Counts columns as the number of + and - signs: "+A-B+C" cuts to "A-B+C", then "B+C", then
     * "C", giving 3; an empty string gives 0.
     */
    private int countColumns(String colNameString) {
        CommonTrace trace = new NavTrace ( this , "countColumns()");
        int numCol = 0;
        int ipos = colNameString.indexOf("+");
        int dpos = colNameString.indexOf("-");
        // The sum of the two positions is -2 only when both searches return -1, so the loop runs
        // while either sign remains.
        while (ipos+dpos > -2) {
            numCol++;
            int pos = ipos < 0 ? dpos : (dpos < 0 ? ipos : (ipos < dpos ? ipos : dpos)); 
            // This cuts past the nearer of the two signs found in the remaining string.
            colNameString = colNameString.substring(pos+1);
            ipos = colNameString.indexOf("+");
            dpos = colNameString.indexOf("-");
        }
        trace.x(numCol);
        return numCol;
    }

    /**
     * Reads the stored fields directly without details(); the result is true only when the unique
     * column count is known and differs from the total column count.
     */
    public boolean consistInclCol() {
        CommonTrace trace = new NavTrace ( this , "consistInclCol()");
        boolean consist = true;
        if (this.uniqueColCount == -1 || this.colCount == this.uniqueColCount)
            consist = false;
        trace.x(consist);
        return consist;
    }

    public int getUniqueColCount() {
        CommonTrace trace = new NavTrace ( this , "getUniqueColCount()");
        details();
        trace.x(this.uniqueColCount);
        return this.uniqueColCount;
    }


        /**
         * details() runs before the stored leaf count is returned.
         */
        public int getNLeaf() {
        details();
        return this.nLeaf;  
        }
        
        public String getStatsTime() {
            details();
            return this.statsTime;
        }

    public String getRemarks () {
           return remarks;
    }

    public String getNewRemarks () {
           return newRemarks;
    }



    public boolean getCluster() {
           return cluster;
    }

    public int getPctFree() {
           return pctFree;
    }

    public int getMinPctUsed() {
           return minPctUsed;
    }

    public boolean getReverseScans() {
           return reverseScans;
    }

    public ImageIcon[] getIcons() {
           return null;
    }

    /**
     * Passes the new remarks through DSCommentString before they are placed between single quotes
     * in a COMMENT ON statement.
     */
    public String getNewRemarksExpandSQuotes() {
           return (new DSCommentString(getNewRemarks())).getString();
    } 

    /**
     * Reads the index's catalog row, copies it into the fields and sets gotDetails; on an
     * SQLException the message goes to messages and gotDetails is not set.
     */
    public void obtainDetails() {
        CommonTrace trace = new NavTrace ( this , "obtainDetails()");
        messages = null;
        String sql;
	    
	    // Name and schema are turned into their non-delimited form before being placed inside
	    // single quotes in the WHERE clause.
	    String indexNameDS = (new DSDataString(this.getIndexName()).getStringAsNonDelimited());

	    String indSchemaNameDS = (new DSDataString(this.getIndSchemaName()).getStringAsNonDelimited());

        // Releases other than V5 and V502 also select minpctused and reverse_scans, and V7.1 or
        // later adds ieName; the reading code repeats the same checks so it only reads columns
        // that were selected.
        if (!database.isV5(database.getProductVersion()) && !database.isV502(database.getProductVersion())) {
            sql = "SELECT name, creator, tbcreator, tbName," +
                          " colNames, uniqueRule, colCount, stats_Time, remarks," +
                          " pctfree, minpctused, indextype, unique_colcount ,reverse_scans";
		    if (database.isAtLeastV701(database.getProductVersion())) {
				sql += ", ieName";
			}
			sql += ",  nLeaf  FROM SysIbm.SysIndexes" +
				  " WHERE name = '" + indexNameDS + "' " +
 				  " AND creator = '" +indSchemaNameDS+ "' " ;
        } else {
            sql = "SELECT name, creator, tbcreator, tbName," +
	                  " colNames, uniqueRule, colCount, stats_Time, remarks," +
	                  " pctfree, indextype, unique_colcount, nLeaf " +
	          " FROM SysIbm.SysIndexes" +
	          " WHERE name = '" + indexNameDS + "' " +
	          " AND creator = '" +indSchemaNameDS+ "' " ;
        }
	  trace.write("indexDetails = " + sql);

  	ResultSet rs;
  	Context c = new Context(null);
  	// The connection is taken here and is freed on every exit path below.
  	Connection conn = database.getConnection(c);	 
  	c.setSQL(sql);
  	new SQLExecute(c).run();
	    rs = c.getResultSet();
	    if (c.getException() !=null)
	        trace.write(c.getException());	
	    // With no result set the connection is freed and the method returns without setting
	    // gotDetails.
	    if (rs == null) {
	        database.freeConnection(conn);
	        trace.x();
	        return;
	    }
        try {
            if (rs.next()) {
            DSDB2String dsindexName = new DSDB2String(getRSString( rs, "name" ));
            new DSDB2String(getRSStringChar( rs, "creator" ));
            new DSDB2String(getRSStringChar( rs, "definer" ));
            DSDB2String dstabSchemaNameTB = new DSDB2String(getRSStringChar( rs, "tbcreator" ));
            DSDB2String dstabName = new DSDB2String(getRSString( rs, "tbName" ));

            setName(dsindexName.getString());
            
            // The table is rebuilt from the catalog's tbcreator and tbName, and setTable copies
            // both into tabSchemaName and tabName.
            Table newTable = new Table(database, dstabSchemaNameTB.getString(), dstabName.getString());
            setTable(newTable); 

            colNames = getRSString( rs, "colNames" );
            uniqueRule = getRSString( rs, "uniqueRule" );

            // The raw rule is kept and also passed to setUnique, which sets the flag only for "U".
            setUnique(uniqueRule);
                colCount = rs.getInt("colCount");
                statsTime = getRSString(rs, "stats_Time");
                remarks = getRSString( rs, "remarks" );
                pctFree = rs.getInt("pctfree");
                indexType = getRSString(rs, "indextype");
                // Only an indextype of "CLUS" marks the index as clustering.
                setCluster(indexType);
             	uniqueColCount = rs.getInt("unique_colcount"); 

		        nLeaf = rs.getInt("nLeaf");
			
				if (!database.isV5(database.getProductVersion()) && !database.isV502(database.getProductVersion())) {
				 	minPctUsed = rs.getInt("minpctused");
		            if (database.isAtLeastV701(database.getProductVersion())) {
						ieName =getRSString(rs, "ieName");
					}
               		scanType = getRSString(rs, "reverse_scans");
                        setReverseScans(scanType);
                   }

            } else {
                // A missing row is only traced; execution still reaches the point where gotDetails
                // is set to true.
                trace.write("Obtain details error: Index " + getIndexName() + " not in database.");
            }
	    c.getStatement().close();
    rs.close();
        }  
        catch ( SQLException s ) {
            // The error is kept in lastException and as the only entry of messages, and the method
            // returns before gotDetails is set.
            lastException = s;
            messages = new Vector (1);
            messages.addElement(s.getMessage());
	        database.freeConnection(conn);		
            trace.x("SQLException = " + s.getMessage());
	    return;
        }
        gotDetails = true;
	database.freeConnection(conn);		
        trace.x();
    }

    /**
     * Drops the index when it is defined; a connection error or a failing DROP is traced and
     * returned in the Context with the object left unchanged.
     */
    public CommonContext drop(Retryable retry) {
    	CommonTrace trace = new NavTrace ( this , "drop(Retryable retry)");
        messages = null;

		Context c = new Context (retry);
        if (!isDefined()) {
            trace.write("!isDefined()");
        } else {
         	Connection conn = database.getConnection(c);
    		if (c.getException() !=null) 
	       	{
    	    	trace.write("Error in connection");
        		trace.write(c.getException());
        	} else {

	            // The statement is DROP INDEX schema.name, with the schema taken from
	            // getSchemaName, so an unset schema means the database user id.
	            StringBuffer sbuf = new StringBuffer("DROP INDEX ").append(getSchemaName()).
		    append(".").append(getName());
	            c.setSQL(sbuf.toString());
				new SQLExecute(c).run();
				// On failure the connection is freed here because this early return skips the free
				// at the end of the block.
				if (c.getException() != null) 
				{
					trace.write(c.getException());
					database.freeConnection(conn);
               	trace.x();
					return c;
				}
					
				// After a successful drop the object becomes undefined, and notifyObservers runs
				// before deleteObservers so the DELETE notice reaches observers while they are
				// still attached.
				gotDetails = false;
        	    setRemarks("");
        	    isDefined = false;
	            setDeleted();
        	    setChanged();
           		notifyObservers("DELETE");
            	clearChanged();
	            deleteObservers();
			}
        	database.freeConnection(conn);	
        }	
   
		trace.x();
    return c;
    }    

	/**
	Creates the index in the database, or hands the statements to sqli when one is given
	@param retry - the retry object
	@param sqli - the sqlinterface object
	@return the context object, null when the statements were handed to sqli
	*/
    public Context create(Retryable retry, SQLInterface sqli)
    {
		CommonTrace trace = new NavTrace ( this , "create()");
        messages = null;
		// The CREATE statement is built once and used by both the deferred path and the immediate
		// path.
		String stmtT = makeCreateStmt();
		Context c = null;

		//check whether to execute the statements or not
		if (sqli != null)   //get the statements and execute at a later time
			{
				// Deferred path: the SQLInterface receives the CREATE first and then the COMMENT
				// ON, no connection is opened, and c stays null.
				sqli.setSQL(stmtT);
				// The length of getNewRemarks is read, so setNewRemarks must have been called
				// beforehand; it stores empty instead of null.
				if (getNewRemarks().length() > 0)
					sqli.addSQL("COMMENT ON Index " + getSchemaName() +
						"." + getName() + " IS '" + getNewRemarksExpandSQuotes() + "'");
			}
		else              //execute the statments
			{
				c = new Context(retry);
					Connection conn = database.getConnection(c);
				trace.write(stmtT);
				c.setSQL(stmtT);
			    new SQLExecute(c).run();

				// The comment and the local state updates follow only if CREATE succeeded; the
				// COMMENT ON runs on the same Context.
				if ( !c.hasError() ) 
							{
								if (getNewRemarks().length() > 0) 
									{
										stmtT = "COMMENT ON Index " + getSchemaName() +
									"." + getName() + " IS '" + getNewRemarksExpandSQuotes() +
									"'";
										trace.write("stmtT = " + stmtT);
										c.setSQL(stmtT);
										new SQLExecute(c).run();
									}
								// The new remarks become the current ones and gotDetails is
								// cleared so later reads reload from the catalog.
								setRemarks(getNewRemarks());
								setDefined(true);
								gotDetails = false;
								((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
								super.refresh();
							}

				database.freeConnection(conn);		
			}
		trace.x();
        return c;       
}

    /**
     * Function to make a create index statement
     * @return  String containing the statement
     */
    private String makeCreateStmt ()	  {
        CommonTrace trace = new NavTrace ( this , "makeCreateStmt()");
	// For a unique clustering index S.I on S.T1 with columns "+A-B" and include "+C" this yields
	// roughly CREATE UNIQUE INDEX S.I ON S.T1 (A ASC, B DESC) INCLUDE (C ASC) CLUSTER PCTFREE n
	// MINPCTUSED m.
	String stmt="CREATE ";
        if (getUnique()) 
            stmt +=  " UNIQUE INDEX  ";
        else
            stmt += " INDEX ";
        stmt += getSchemaName() + "." + getName();
	stmt += " ON "+ getTabSchemaName() + "." + getTabName() + 
            makeColumnClause(getColNames());
        // INCLUDE is added only for unique indexes whose include list has at least one column.
        if (getUnique() && getInclColCount() > 0)
        {
            stmt += " INCLUDE " + makeColumnClause(getInclColNames());
        }
        if (getCluster())
        {
            stmt += " CLUSTER ";
        }
	    
	// PCTFREE is left out for V5 only, while MINPCTUSED below is left out for both V5 and V502.
	if ( !database.isV5(database.getProductVersion()) ) {
			stmt += " PCTFREE " + getPctFree();
		}
	if ( !database.isV5(database.getProductVersion()) && !database.isV502(database.getProductVersion()) ) {
	    stmt+= " MINPCTUSED " + getMinPctUsed();
	}
        // ALLOW REVERSE SCANS is appended only when the flag is set; otherwise the clause is
        // omitted entirely.
        if (getReverseScans()) {
	    stmt+=" ALLOW REVERSE SCANS ";
	}
        trace.x();
        return stmt;
    }

    /** 
     * Converts string containing column names with +/- to a proper clause
     * with ASC, DESC as indicator of ascending/descending order
     * @param cnames    String containing column names
     * @return  String  formatted Column Clause.
     */
    private String makeColumnClause(String cnames) {
        CommonTrace trace = new NavTrace ( this , "makeColumnClause()");
        String colClause = " (";
	    String ci2;
        // Worked example: "+A-B" gives " (A ASC" after the first pass and " (A ASC, B DESC) " at
        // the end; an empty string gives " () ".
        while (cnames.length() > 0) {
            // Any leading character other than + gives DESC.
            String up_down =cnames.substring(0,1).equals("+") ? "ASC" : "DESC"; 
            cnames= cnames.substring(1);
            int ipos = cnames.indexOf("+");
            int dpos = cnames.indexOf("-");
	    if ((ipos+dpos) == -2) { // Last column in clause
		ci2 = cnames;
		cnames = "";
	    } else {
		// The name is cut at the nearer sign, and that sign stays at the front of cnames so it
		// supplies the next column's direction.
		ci2 = cnames.substring(0, (ipos < 0 ? dpos : (dpos < 0 ? ipos : (ipos < dpos ? ipos : dpos))));
		cnames= cnames.substring((ipos < 0 ? dpos : (dpos < 0 ? ipos : (ipos < dpos ? ipos : dpos))));
	    }
            // Every column except the first gets a preceding comma, detected by the clause still
            // ending in the opening parenthesis.
            if (!colClause.endsWith("(")) colClause+=", ";
	    colClause = colClause + ci2 + " " + up_down; 
        }
        colClause+= ") ";
        trace.x();
        return colClause;

    }


   /**
     * Function to write a comment for an index
     * @param retry     Retryable object
     * @param sqli      receives the statement instead of executing it, when not null
     * @return  Context of the execution, null when the statement was handed to sqli
     */
    public Context replace(Retryable retry, SQLInterface sqli)
    {
		CommonTrace trace = new NavTrace ( this , "replace()");
    	Context c = null;		
		// The statement is built before the branch and serves both the deferred path and the
		// immediate path.
		String stmt = "COMMENT ON Index " + getSchemaName() +
			  "." + getName() + " IS '" + getNewRemarksExpandSQuotes() + "'";

		if (sqli != null)
			{
				sqli.setSQL(stmt);
			}
		else  //if not deferred processing
			{ 	
				c = new Context (retry);
				Connection conn = database.getConnection(c);
				trace.write(stmt);
				c.setSQL(stmt);
				new SQLExecute(c).run();
					// Remarks are updated and the node refreshed only when the COMMENT ON
					// succeeded.
					if ( !c.hasError() ) 
						{
							setRemarks(getNewRemarks());
							super.refresh();		
						} 
                database.freeConnection(conn);		
			} //end of Deferred condition check

		trace.x();
        return c;
    }

    /** 
     * Returns the icon for the current state of the index
     */
    public Icon getIcon(int i) {
        CommonTrace trace = new NavTrace ( this , "getIcon(" + i + ")");
        Icon c_icon=null;

        // A container node uses the superclass icon; a single index chooses by icon index, with
        // prefiltered variants for indexes 0 and 1 and one shared icon for 2 and every other
        // value.
        if (isContainer()) {
            c_icon= super.getIcon(i);
        } else {
            switch(getCurrentIconIndex()) {
                case 0: c_icon= isPrefiltered() ? DB2UDBObjectUI.loadCommonIcon(28):DB2UDBObjectUI.loadCommonIcon(27);
                        break;
                case 1: c_icon= isPrefiltered() ? DB2UDBObjectUI.loadCommonIcon(30):DB2UDBObjectUI.loadCommonIcon(29);
          	        break;
                case 2: c_icon= DB2UDBObjectUI.loadIcon(110);
                        break;
                default: c_icon=DB2UDBObjectUI.loadIcon(110);
            }
        }
        trace.x();
        return c_icon;
    }

    /**
     *  This object will be treated as a leaf!
     */
    public boolean isLeaf() {
        return true;
    }

    /**
     *  Returns the columns shown in the details view
     */
    public ContainerColumn[] getDetailColumns()
    {
        // The details view uses the same four catalog columns as the catalog listing, with no
        // filter and no extra predicate.
        return getCatalogColumns(null,null);
    } 


    /**
     *  Converts the object values into a conventional object array
     *  so the TableModel can process the individual entities without
     *  calling the methods, for optimized table-model processing
     */
    public void getDisplayData(Object[] values)
    {
      // values must have at least four slots; the order matches getCatalogColumns, with the object
      // itself in the name slot.
      values[0] = this;
      values[1] = getSchemaName();
      values[2] = getTabSchemaName();
      values[3] = getTabName();
    }

    /**
     * Retrieve the raw data type
     * @return String value of the object type
     */
    public String getObjectType()
    {
       return getPlural();
    }

    // Overiddes:
    public String getMenuClassName()
    {
        return "";
    }

    public NavAction[] getPopupActions() {
       CommonTrace trace = new NavTrace ( this , "getPopupActions()");
       Vector v = new Vector();
       NavAction    sa;
       // A container offers create actions, grouped in a submenu when the instance is not a
       // satellite and the release is at least V6; a single index offers alter as the default,
       // plus drop, privileges, show related and size estimate.
       if (isContainer())
       {
           // Cannot create indexes in Satellite node
           if (!getDatabase().getInstance().isSatellite() && database.isAtLeastV6(database.getProductVersion())) {
                // Create Index submenu
                sa = new NavAction(NavStringPool.get(270));
                sa.setMnemonic(NavStringPool.getMnemonicCode(270));
                v.addElement(sa);

                NavAction a = new CreateIndex(MenuStringPool.get(116));
                a.setMnemonic(MenuStringPool.getMnemonicCode(116));
                sa.add(a); 
                a = new CreateIndexSg(MenuStringPool.get(117));
                a.setMnemonic(MenuStringPool.getMnemonicCode(117));
                sa.add(a);
            } else {
                ObjectAction a = new CreateIndex(NavStringPool.get(248));
                a.setDefault(true);
                v.addElement(a);
            }
        } else {
            AlterIndex alter = new AlterIndex(NavStringPool.get(247));
            alter.setMnemonic(NavStringPool.getMnemonicCode(247));
            alter.setDefault(true);
            v.addElement(alter);
    	    NavAction a = new Drop(NavStringPool.get(3));
            a.setMnemonic(NavStringPool.getMnemonicCode(3));
            v.addElement(a);      
     	    a = new PrivilegesIndex(NavStringPool.get(281));
            a.setMnemonic(NavStringPool.getMnemonicCode(281));
            v.addElement(a);              
     	    a = new ShowRelated( NavStringPool.get(316));
            a.setMnemonic(NavStringPool.getMnemonicCode(316));
		    v.addElement(a);
			//EstimatedIndexSize
		    a = new EstimateSize( MenuStringPool.get(98));
            a.setMnemonic(MenuStringPool.getMnemonicCode(98));
            v.addElement(a);
        }
        NavAction actions[] = new NavAction[v.size()];
        for (int i=0; i<actions.length; i++)
        {
            actions[i] = (NavAction)v.elementAt( i );
        }         
        // The plugin repository gets the built list to update; if that throws, it is called again
        // with null instead of the list.
        try {
            actions = PluginRepository.updateActions( actions, this );
        } catch ( Exception e )       {
            actions = PluginRepository.updateActions( null, this );
        }
        trace.x();
        return actions;
    }

  public String[] getRelatedObjectTypes () {
    return objectTypes;
  }

  public String[] getRelatedObjectKeys () {
        String [] related = new String[2];
        related[0]=NavStringPool.get(113);
        related[1]=NavStringPool.get(382);
    return related;
  }

  public String getNameForInfoArea() {
     return getFullName();
  }

  public String getShowRelatedTypeForInfoArea() {
    return NavStringPool.get(56);
  }

  public Context getRelatedObjects( final String        folderType,
                                    final String        paramOption,
                                    final java.util.Vector     paramItems,
                                    final Retryable  retryOp ) {
    CommonTrace trace = new NavTrace( this , "getRelatedObjects()");
    Context c = new Context();
    if (retryOp != null) c.setRetryable(retryOp);

    // Without a database the Context carries only the UNDEFINED_OBJECT message and no SQL is run.
    if (getDatabase() == null) {
      java.util.Vector messages = new java.util.Vector();
      messages.addElement( CMDef.UNDEFINED_OBJECT );
      c.setMessageText(messages);
      trace.x();
      return c;
    }
    Connection conn = getDatabase().getConnection(c);	

    // The folder for folderType must implement ShowRelatedTargetInterface, since the cast fails
    // otherwise.
    ShowRelatedTargetInterface folder = (ShowRelatedTargetInterface)database.getFolder(folderType);
    if( folder == null ){ 
      trace.x();
      return c;
    } 

    // The folder builds its list SQL with this index as the parent object and the dictionary quote
    // string, then getChildren runs it with paramItems.
    c.setSQL(folder.buildListSQL(DB2UDBDictionary.kStrings[50], this, null));
    folder.getChildren(c, paramItems);

	getDatabase().freeConnection(conn);
    trace.x();
    return c;
  }

    /**
     * The instance form always asks for the list query, never the count.
     */
    public String buildListSQL (String QUOTE, Object p, NavFilterCriteria nfc)  {
	return buildListSQL (false, QUOTE, p, nfc);
    }
    /**
     * Builds either a DISTINCT list of index names or a COUNT(*) over the same FROM and WHERE
     * parts; for a Table T1 in schema S and no filter the WHERE becomes (A.TBNAME=B.TABNAME AND
     * ... AND B.TABNAME='T1'AND B.TABSCHEMA='S').
     */
    public static String buildListSQL (boolean count, String QUOTE, Object p, NavFilterCriteria nfc)
    {
        CommonTrace trace = new NavTrace ( "Index" , "buildListSQL()");
        StringBuffer wBuf = new StringBuffer();
	String selectStmt;
	String selectStmtPrefix = null;
	String listStmt = null;
	String countStmt = null;
	String countFromClause= null;
	String countWhereClause = null;
	String addnlPredicate = null;
        String lstFromClause,lstWhereClause;
	selectStmt =  "DISTINCT A.TBCREATOR, A.TBNAME, A.NAME, A.CREATOR";
        lstFromClause = null;
        lstWhereClause = null;        
	countFromClause=null;
        countWhereClause=null;
	if (p == null) 
	{
		// With no parent, every row of the index catalog is listed and no WHERE clause is built.
		countFromClause = "SYSIBM.SYSINDEXES A";
		lstFromClause = countFromClause;
	} else if (p instanceof Table) {
		// For a table, indexes are joined to the table catalog and limited to type T rows with the
		// table's name and schema.
		countFromClause = "SYSIBM.SYSINDEXES A, SYSCAT.TABLES B";
		lstFromClause = countFromClause;
		wBuf.setLength(0);		
		wBuf.append("A.TBNAME=B.TABNAME AND ");
		wBuf.append("A.TBCREATOR=B.TABSCHEMA AND ");
		wBuf.append("B.TYPE=");
		wBuf.append(QUOTE).append("T").append(QUOTE).append("AND ");
		wBuf.append("B.TABNAME=");
		wBuf.append(QUOTE).append(((NavObject)p).getName()).append(QUOTE).append("AND B.TABSCHEMA=");
		wBuf.append(QUOTE).append(((Table)p).getSchemaName()).append(QUOTE);
		lstWhereClause = wBuf.toString();
		countWhereClause=lstWhereClause;
	} else if (p instanceof Tablespace) {
		// For a tablespace, T collects the tables whose index tablespace is this one, plus the
		// tables with no index tablespace whose data tablespace is this one.
		countFromClause = "SYSIBM.SYSINDEXES A, T";
		lstFromClause = countFromClause;
		wBuf.setLength(0);  
		wBuf.append(" WITH T (TABNAME, TABSCHEMA) AS");
		wBuf.append(" (SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES");
		wBuf.append(" WHERE INDEX_TBSPACE IS NOT NULL AND");
		wBuf.append(" INDEX_TBSPACE=");
		wBuf.append(QUOTE).append(((NavObject)p).getName()).append(QUOTE);
		wBuf.append(" UNION ALL ");
		wBuf.append(" SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES");
		wBuf.append(" WHERE INDEX_TBSPACE IS NULL AND");
		wBuf.append(" TBSPACE=");
		wBuf.append(QUOTE).append(((NavObject)p).getName()).append(QUOTE);
		wBuf.append(")");
		// The WITH clause is kept separate and prepended to both finished statements, since it has
		// to come before SELECT.
		selectStmtPrefix=wBuf.toString();
		wBuf.setLength(0);
		wBuf.append(" A.TBNAME=T.TABNAME AND");
		wBuf.append(" A.TBCREATOR=T.TABSCHEMA");
		lstWhereClause = wBuf.toString();
	 	countWhereClause=lstWhereClause;
	}
        // Each WHERE part is wrapped in parentheses so that joining it with the filter predicate
        // by AND keeps its own OR and AND grouping.
        if (lstWhereClause!=null)
        {
            wBuf.setLength(0);
	    wBuf.append("(").append(lstWhereClause).append(")");
            lstWhereClause=wBuf.toString();
        }
        if (countWhereClause!=null)
        {
            wBuf.setLength(0);
	    wBuf.append("(").append(countWhereClause).append(")");
            countWhereClause=wBuf.toString();
        }
        if(nfc != null) {
                addnlPredicate = nfc.getSQLPart();
        }    
        if(addnlPredicate != null) {
            wBuf.setLength(0);
	    wBuf.append("(").append(addnlPredicate).append(")");
            addnlPredicate=wBuf.toString();
        }
        if (listStmt == null)
        {
	   // The four branches cover every combination of parent clause and filter, so WHERE appears
	   // only when at least one is present and AND only when both are.
	   if (lstWhereClause == null && addnlPredicate == null )  {
                listStmt = "SELECT " + selectStmt +
                        " FROM " + lstFromClause + " FOR FETCH ONLY";
	    } else if (lstWhereClause == null  &&
	      	      addnlPredicate !=null) {
                listStmt = "SELECT " + selectStmt +
                        " FROM " + lstFromClause +
                        " WHERE " + addnlPredicate + " FOR FETCH ONLY";
	    } else if (lstWhereClause != null  &&
	      	      addnlPredicate == null) {
                listStmt = "SELECT " + selectStmt +
                        " FROM " + lstFromClause +
                        " WHERE " + lstWhereClause +  " FOR FETCH ONLY";
	    } else if (lstWhereClause != null  &&
	      	      addnlPredicate != null) {
                listStmt = "SELECT " + selectStmt +
                        " FROM " + lstFromClause +
                        " WHERE " + lstWhereClause + " AND " +
			addnlPredicate + " FOR FETCH ONLY";
	    }

        }
	if (listStmt != null && selectStmtPrefix != null)
	{
	      listStmt = selectStmtPrefix + listStmt;
	}
        if (countStmt == null)
        {
            if (countWhereClause == null && addnlPredicate == null ) {
                countStmt = "SELECT COUNT(*) FROM " + countFromClause;
            } else if (countWhereClause == null &&
                        addnlPredicate != null) {
                countStmt = "SELECT COUNT(*) FROM " + countFromClause +
                            " WHERE " + addnlPredicate;
            } else if (countWhereClause != null  &&
                        addnlPredicate == null) {
                countStmt = "SELECT COUNT(*) FROM " + countFromClause + 
                            " WHERE " + countWhereClause;
            } else if (countWhereClause != null  &&
                        addnlPredicate != null  ) {
                countStmt = "SELECT COUNT(*) FROM " + countFromClause +
                            " WHERE " + countWhereClause + 
			    " AND "   + addnlPredicate; 
            }

        }
	if (countStmt != null && selectStmtPrefix != null)
	{
	      countStmt = selectStmtPrefix + countStmt;
	}
	String outStmt = null;
	// count selects the COUNT(*) form; both statements carry the same prefix and predicates.
	if (count) {
		outStmt = countStmt;
        } else {
		outStmt = listStmt;
	}
	trace.write(outStmt);
	trace.x();
	return outStmt;
    }

	//
	// Calculate the average, minimum and maximum row length
	// These values are saved in averageRowLength, minimumRowLength,
	// and maximumRowLength.
	//
 	
	public void calculateRowLength() {
		CommonTrace trace = new NavTrace ( this , "calculateRowLength");
		// All three sums restart from zero so repeated calls do not accumulate.
		averageRowLength = 0;
		minimumRowLength = 0;
		maximumRowLength = 0;
		
   		// Columns of the owning table are read without forcing a reload, so the table must be set
   		// before this runs.
   		GenericObjectVector columns = table.getChildren("Columns", false, new Context());
		int minLen;
		int maxLen;

		// "+A-B" becomes "+A+B+", so each key column can be matched as "+NAME+" and a column A
		// does not match a key column named AB.
		String allCol = getColNames();
		allCol = allCol.replace('-', '+');
		allCol = allCol + "+"; 

		for (int i = 0; i<columns.size(); i++) {
            Column column = (Column)columns.elementAt(i);		
			if (allCol.indexOf("+"+column.getColumnName()+"+") != -1) {
				maxLen = column.getMaximumLength();
				minLen = column.getMinimumLength();
				maximumRowLength += maxLen;
				minimumRowLength += minLen;

				int avgCollen = column.getAvgCollen();
				// The catalog average length is used when positive; otherwise the midpoint of the
				// minimum and maximum, for example (0+20)/2 = 10.
				if (avgCollen > 0) {
					averageRowLength += avgCollen;
				} else {
					averageRowLength += (maxLen + minLen)/2;
				}
			}
     	   }
           trace.x();
	}

	//
	// Estimate the number of pages from the given cardinality
	// and the row length
	//
	public int calculatePages(int cardinality, int length) {

		// Worked example: a length of 12 gives 4020/20 = 201 rows per page, so a cardinality of
		// 10000 gives (10000/201)*2 = 49*2 = 98.
		int rowsPerPage = 4020/(length+4*2);
        // Lengths of 4012 or more make the integer division zero, so at least one row per page is
        // assumed to avoid dividing by zero.
        if (rowsPerPage == 0)
			rowsPerPage = 1;
			
		return (cardinality / rowsPerPage)*2;
	}

	//
	// returns the average row length, calculating it when not yet known
	//
	public int getAverageRowLength() {
		// A computed value of zero is recalculated on each call, because zero also marks the value
		// as not yet known.
		if (averageRowLength == 0) {
		    calculateRowLength();
		}		
		return averageRowLength;
	}

	//
	// returns the minimum row length, calculating it when not yet known
	//
	public int getMinimumRowLength() {
		if (minimumRowLength == 0) {
		    calculateRowLength();
		}		
		return minimumRowLength;
	}

	//
	// returns the maximum row length, calculating it when not yet known
	//
	public int getMaximumRowLength() {
		if (maximumRowLength == 0) {
		    calculateRowLength();
		}		
		return maximumRowLength;
	}

	//
	// Returns an estimate of the number of pages
	//
	public int getEstimatedSize() {
		// getNLeaf is called so that details() runs before nLeaf is read directly below.
		getNLeaf();
                int estimate=0; 
		//
		// use the leaf page statistics unless there are too few leaf pages,
		// then estimate from the table cardinality and the average row length
		//
		estimate = (this.nLeaf < Index.THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) ?
				 calculatePages(this.getTable().getCard(),this.getAverageRowLength()) :
				 this.nLeaf; 
		
                // Results below one are raised to one page.
                return (estimate <1) ? 1 : estimate;
	}
	
	public int getEstimatedSize (int card) {
                getNLeaf();
                int est = 0;
		// With enough leaf pages the size scales with the cardinality, for example 5000 of 10000
		// rows and 40 leaf pages gives 20; nLeaf exactly at the threshold takes the row-length
		// branch here, and a negative card leaves est 0, which becomes 1.
		if ((card >-1) && (this.nLeaf > Index.THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION)) {
                        est = (int)((double)card / (double)table.getCard() * (double)this.nLeaf);
                } else if ((card> -1) && (this.nLeaf <= Index.THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION)) { 
			est = calculatePages(card,this.getAverageRowLength());
		}
                return (est <1) ? 1 : est;
	}

	public int getMaximumSize() {
		CommonTrace trace = new NavTrace ( this , "getMaximumSize()");
			int pages; 
		// An unknown table cardinality of -1 is passed through as -1 pages.
		if (table.getCard() == -1)
			pages = -1;
		else
		{
			pages = calculatePages(table.getCard(),getMaximumRowLength());
			if (pages == 0) pages = 1;
		}
		trace.x(pages);
		return pages;
	}
	
	public int getMinimumSize() {
		CommonTrace trace = new NavTrace ( this , "getMinimumSize()");
		int pages; 
		if (table.getCard() == -1)
			pages=-1;
		else
		{
			// Unlike getMaximumSize, a zero page count is returned unchanged here.
			pages=calculatePages(table.getCard(),getMinimumRowLength());
		}
		trace.x(pages);
		return pages;
	}

	public int getMinimumSize(int card) {
		return calculatePages(card,getMinimumRowLength());
	}
	
	/**
	 * Same arithmetic as the unbounded form, with a zero result raised to one page.
	 */
	public int getMaximumSize(int card) {
		int pages=calculatePages(card,getMaximumRowLength());
		if (pages == 0) pages = 1;
		return pages;
	}

  public int getPluginObjectType() {
    return 19;
  }

  public java.lang.String getPluginObjectName() {

	// The name has the form "<database full name>-<schema>.<index name>".
	return getDatabase().getFullName()+"-"+getIndSchemaName()+"."+getName();

  }

  public String[][] getSQLObjectTypes() {
    return new String[][]{{NavStringPool.get(116), "calbefen.Index"} };
  }

  /**
   * Returns the display name, the first entry of each pair from getSQLObjectTypes.
   */
  public String[] getFindObjectTypes() {
    String[][] types=getSQLObjectTypes();
    String[] rc=new String[types.length];
    for(int i=0;i<rc.length;i++) {
	rc[i]=types[i][0];
    }
    return rc;
  }

  public String[][] getNonSQLObjectTypes() {
    return null;
  }

  public ContainerColumn[] getCatalogColumns( FilterInterface  filter,
                                              java.lang.String extraWhere )  {

  	  // Four columns in the order name, schema, table schema, table name, each tied to its catalog
  	  // column; getDisplayData fills values in this same order.
  	  ContainerColumn[] columns = { new NavCatalogColumn(nameString, NavObject.class,nameSQLColumn ),
          	                        new NavCatalogColumn(schemaString, String.class,schemaSQLColumn),
              	                    new NavCatalogColumn(tableSchemaString, String.class,tabschemaSQLColumn),
                  	                new NavCatalogColumn(tableNameString, String.class,tabnameSQLColumn)
                              };

       return columns;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface ( Object context, String name ) {
      return null;
  }


public Object getScope()  {
    return null;
}

public  char getDelimiter()	{	return '\'';}

public char getEscCh() {return ' ';}

public void setIeName(String ieName) {
		this.ieName = ieName;
	}

public String getIeName() {
	return this.ieName;
}

}
