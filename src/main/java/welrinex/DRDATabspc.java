/*
 * Models a DB2 dbspace in the navigator tree, either as a container node that lists dbspaces or as
 * a leaf that holds one catalog row. A container's getChildren(Vector, ...) builds a SELECT on
 * SYSTEM.SYSDBSPACES, narrowed by the prefilter when there is one. It passes that query to
 * getChildren(Context, Vector), which runs it and turns each row into a leaf through the setters.
 * The shared detailColumns array fixes the column order used by the SELECT, getDisplayData and
 * getDetailSortObjects. Leaves then drive display, sorting, icons and the context menu from their
 * stored fields and the owning DRDADbase.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

public class DRDATabspc extends DB2VSEVMObject implements LocateInterface, DRDANavStringPoolValues, PluginInfoInterface
{
    /**
     * Fields mirror the twelve SYSTEM.SYSDBSPACES columns read by getChildren; the narrower
     * columns are held as short.
     */
    private String DBSPACENAME;
    private short Number;
    private String Owner;
    private short Type;
    private short NTabs;
    private int NPages;
    private short  NrHeader;
    private short PCTINDX;
    private short FREEPCT;
    private String Lockmode;
    private int NACTIVE;
    private short  Pool;

  /**
   * Owning database; it supplies the query connection and the prefix of the full and plugin names,
   * so it must be set before those are used.
   */
  private DRDADbase database;
  /**
   * Formal name given to the container node built by the no-argument constructor.
   */
  private static final String treeName = 
                      DRDANavStringPool.get(4);

   /**
    * Shared by the detail, filter and catalog column lookups; its order must match the SELECT
    * column order and the slots filled by getDisplayData, with slot 0 holding the node itself.
    */
   private static NavCatalogColumn[]	detailColumns = {
            new NavCatalogColumn(DRDANavStringPool.get(75)
                      ,NavObject.class,"DBSPACENAME")
	    ,new NavCatalogColumn(DRDANavStringPool.get(5)
                      ,Integer.class,"DBSPACENO")
	    ,new NavCatalogColumn(DRDANavStringPool.get(6)
                      ,String.class,"OWNER")
	    ,new NavCatalogColumn(DRDANavStringPool.get(7)
                      ,Integer.class,"DBSPACETYPE")
	    ,new NavCatalogColumn(DRDANavStringPool.get(8)
                      ,Integer.class,"NTABS")
	    ,new NavCatalogColumn(DRDANavStringPool.get(9)
                      ,Integer.class,"NPAGES")
	    ,new NavCatalogColumn(DRDANavStringPool.get(10)
                      ,Integer.class,"NRHEADER")
	    ,new NavCatalogColumn(DRDANavStringPool.get(11)
                      ,Integer.class,"PCTINDX")
	    ,new NavCatalogColumn(DRDANavStringPool.get(12)
                      ,Integer.class,"FREEPCT")
	    ,new NavCatalogColumn(DRDANavStringPool.get(13)
                      ,String.class,"LOCKMODE")
	    ,new NavCatalogColumn(DRDANavStringPool.get(14)
                      ,Integer.class,"NACTIVE")
	    ,new NavCatalogColumn(DRDANavStringPool.get(15)
                      ,Integer.class,"POOL")};

    /**
     * Builds the container node whose getChildren runs the dbspace query.
     */
    public DRDATabspc()
    {
        super();
        setFormalName(treeName);
        setContainer(true);
    }

    /**
     * name must not be null because its length is read, and an empty name marks the object
     * undefined; the raw name is tested, so a name of three blanks counts as defined even though a
     * later setDBSPACENAME trims it to empty.
     */
    public DRDATabspc(String name, DRDADbase db)
    {
        // Set the name of this tabspc...
        this.DBSPACENAME = name;
        if (name.length() == 0)
         isDefined = false;
        else
         isDefined = true;

        this.database = db;

        setChildNames();

        setFormalName(NavStringPool.get(382));
    }


    public void setDatabase (DRDADbase db)
    {
        this.database = db;
    }
    
    /**
     * Strings follow the detailColumns order; only the first twelve of the fourteen slots are
     * filled, so slots 12 and 13 stay null.
     */
    public String [] getDetailStrings()
    {
        String[] details;
  
        details = new String[14];
       
        details[0] = DBSPACENAME;
        details[1] = String.valueOf(Number);
        details[2] = Owner;
        details[3] = String.valueOf(Type);
        details[4] = String.valueOf(NTabs);

        details[5] = String.valueOf(NPages);
        details[6] = String.valueOf(NrHeader);
        details[7] = String.valueOf(PCTINDX);
        details[8] = String.valueOf(FREEPCT);
        details[9] = Lockmode;

        details[10] = String.valueOf(NACTIVE);
        details[11] = String.valueOf(Pool);

        return details;
    }
  
    /**
     * Boxes each field in the same order as detailColumns so numeric columns sort by value rather
     * than as text.
     */
    public Object [] getDetailSortObjects()
    {
        Object [] data;
      
        data = new Object[12];
       
        data[0] = DBSPACENAME;
        data[1] = new Integer(getNumber());
        data[2] = Owner;
        data[3] = new Integer(getType());
        data[4] = new Integer(getNTabs());
        data[5] = new Integer(getNPages());
        data[6] = new Integer(getNrHeader());
        data[7] = new Integer(getPCTINDX());
        data[8] = new Integer(getFREEPCT());
        data[9] = Lockmode;
        data[10] = new Integer(getNACTIVE());
        data[11] = new Integer(getPool());
        return data;
    }

    /**
     * A dbspace's only parent is its database: this returns true only when the candidate equals
     * the stored DRDADbase, and null gives false.
     */
    public boolean isParent (DB2VSEVMObject parentCandidate)
    {
        if (parentCandidate == null)
          return false;
        else if (parentCandidate.equals(this.getDRDADbase()))
          return true;
            
        return false;  
    }   
    
    public String getDBSPACENAME() { return DBSPACENAME; }

    public String getName() { return this.getDBSPACENAME(); }

    /**
     * Joins the trimmed database full name and this dbspace name with " - ", e.g. DB1 and SPACE1
     * give "DB1 - SPACE1"; the database must be set.
     */
    public String getFullName()
    { 
        StringBuffer buff = new StringBuffer();
        buff.append(getDRDADbase().getFullName().trim());
        buff.append(" - ");
        buff.append(getDBSPACENAME());
        return buff.toString();
    }

    public String getOwner() { return Owner; }
    public int getNumber() { return Number; }
    public int getType() { return Type; }
    public int getNTabs() { return NTabs; }
    public int getNPages() { return NPages; }
    public int getNrHeader() { return NrHeader; }
    public int getPCTINDX() { return PCTINDX; }
    public int getFREEPCT() { return FREEPCT; }
    public int getNACTIVE() { return NACTIVE; }
    public int getPool() { return Pool; }

    public DRDADbase getDRDADbase(){return database;}

    /**
     * Fixed escape and delimiter characters: a blank and a single quote.
     */
    public char getEscCh()
    {
        return ' ';
    }

    public char getDelimiter()
    {
        return '\'';
    }

    /**
     * Null means there are no non-SQL object types, so callers must handle it.
     */
    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }
  
    /**
     * Null becomes empty and surrounding blanks are dropped, e.g. "  SP1 " is stored as "SP1";
     * setOwner and setLockmode follow the same rule, and every setter reports success.
     */
    public boolean setDBSPACENAME(String tmp)
    {
        if(tmp == null)
            tmp = "";
        DBSPACENAME = tmp.trim();

        return true;
    }

    public boolean setNumber(short tmp) { Number = tmp; return true; }

    public boolean setOwner(String tmp)
    {
        if(tmp == null)
            tmp = "";
        Owner = tmp.trim();

        return true;
    }

    public boolean setType(short tmp) { Type = tmp; return true; }
    public boolean setNTabs(short tmp) { NTabs = tmp; return true; }
    public boolean setNPages(int tmp) { NPages = tmp; return true; }
    public boolean setNrHeader(short tmp) { NrHeader = tmp; return true; }
    public boolean setPCTINDX(short tmp) { PCTINDX = tmp; return true; }
    public boolean setFREEPCT(short tmp) { FREEPCT = tmp; return true; }
 
    public boolean setLockmode(String tmp)
    {
    	if(tmp == null)
           tmp = "";
        Lockmode = tmp.trim();

        return true;
    }

    public boolean setNACTIVE(int tmp) { NACTIVE = tmp; return true; }
    public boolean setPool(short tmp) { Pool = tmp; return true; }

    /**
     * Only marks the details as obtained; no query runs here, because each field was filled from
     * the catalog row when the leaf was built.
     */
    public void obtainDetails()
    {
        CommonTrace diagnostic = new NavTrace(this, "obtainDetails()");

        gotDetails = true;
        diagnostic.x();
    }

    /**
     * Runs the SQL already set on aContext, turns each row into a leaf dbspace tied to this
     * object's database and appends it to retNodes. The failures it catches are stored in the
     * returned context rather than thrown, so the caller must check getException.
     */
    public Context getChildren(Context aContext, Vector retNodes)
    {
        SQLExecute execute = new SQLExecute(aContext);

        // Execute the SQL statement
        execute.run();

        // Make sure that we have a valid result set
        if (aContext.getException() == null)
           ;
        else
        {
            // When the execute fails, the method returns at once without reading the result set.
            aContext.getException().printStackTrace();
            return aContext;
        }

        ResultSet rs = aContext.getResultSet();

        try
        { 
            // Now return the data to the calling program...
            DRDATabspc tabspc;
   
            // Columns are read by position in the SELECT order built by the other getChildren, so
            // any change to that SELECT needs matching changes here.
            while(rs.next( )) 
            { 
                tabspc     = new DRDATabspc(rs.getString(1), this.database);

                tabspc.setDBSPACENAME(rs.getString(1));

                // The short casts wrap values outside -32768..32767, e.g. 70000 is stored as 4464;
                // NPAGES and NACTIVE keep the full int.
                tabspc.setNumber((short) rs.getInt(2));
                tabspc.setOwner(rs.getString(3));
                tabspc.setType((short) rs.getInt(4));
                tabspc.setNTabs((short) rs.getInt(5));
                tabspc.setNPages(rs.getInt(6));
                tabspc.setNrHeader((short) rs.getInt(7));
                tabspc.setPCTINDX((short) rs.getInt(8));
                tabspc.setFREEPCT((short) rs.getInt(9));
                tabspc.setLockmode(rs.getString(10));
                tabspc.setNACTIVE(rs.getInt(11));
                tabspc.setPool((short) rs.getInt(12));

                retNodes.addElement(tabspc);
            }

            // The statement is closed only after every row has been read without error.
            aContext.getStatement().close();

            return aContext;
    
        }
        catch(Exception e)
        {
            // Stores the failure so the caller sees it through getException.
            aContext.setException(e);
            aContext.getException().printStackTrace();
            return aContext;
        }

    }

    /**
     * Only a container runs the query; a leaf adds nothing to retTabspcs. A container returns the
     * context of its query, so connection and query errors reach the caller.
     */
    public Context getChildren(Vector retTabspcs, NavFilterCriteria filterCriteria, Retryable r)
    {
        // The WHERE clause comes from the prefilter criteria; filterCriteria is not used.
        if (isContainer())
        {
            NavFilterCriteria navCriteria = getPrefilterCriteria();
            String   filterString = null;

            // With prefilter criteria, their SQL part becomes the WHERE clause and the node is
            // flagged as prefiltered, a flag that getIcon reads.
            if(navCriteria != null)
            {
                filterString = navCriteria.getSQLPart(false, true);
                setIsPrefiltered(true);
            }
            else
                setIsPrefiltered(false);

            Context result = new Context(r); 
            // A connection failure is recorded in result and returned before any SQL is built.
            Connection  con = database.getConnection(result);
            if (result.getException() != null)
                return result;

            StringBuffer dbSpaceSelectSql = new StringBuffer();
            dbSpaceSelectSql.append("SELECT DBSPACENAME, DBSPACENO,");
            dbSpaceSelectSql.append("OWNER, DBSPACETYPE, NTABS,");
            dbSpaceSelectSql.append(" NPAGES, NRHEADER, ");
            dbSpaceSelectSql.append("PCTINDX, FREEPCT, LOCKMODE, NACTIVE,");
            dbSpaceSelectSql.append(" POOL FROM SYSTEM.SYSDBSPACES ");
           
            // Without a filter, every row of the catalog table is listed.
            if(filterString != null)
            {
              dbSpaceSelectSql.append(" WHERE ");
              dbSpaceSelectSql.append(filterString);
            }
            result.setSQL(dbSpaceSelectSql.toString());

            // Query errors stay in result, and the connection is freed afterwards in either case
            // because this call records the failures it catches rather than throwing them.
            getChildren(result, retTabspcs);

            database.freeConnection(con);
            return result;
        }
    
        // A leaf has no children, so an empty context is returned.
        return new Context();
    }

    /**
     * Containers use the inherited icon; a leaf chooses by its current icon index, where indexes 0
     * and 1 vary with the prefilter flag and any index outside 0..6 reuses the icon of index 6.
     */
    public Icon getIcon(int whichIcon)
    {
           if (isContainer())
             return super.getIcon(whichIcon);
           else
           {
              switch(getCurrentIconIndex())
           {
             case 0:
                 if(isPrefiltered())
                   return DB2VSEVMObjectUI.loadCommonIcon(28);
                 else
                   return DB2VSEVMObjectUI.loadCommonIcon(27);
             case 1:
                 if(isPrefiltered())
                   return DB2VSEVMObjectUI.loadCommonIcon(30);
                 else
                   return DB2VSEVMObjectUI.loadCommonIcon(29);
             case 2:
                 return DB2VSEVMObjectUI.loadIcon(105);
             case 3:
                 return DB2VSEVMObjectUI.loadIcon(106);
             case 4:
                 return DB2VSEVMObjectUI.loadIcon(107);
             case 5:
                 return DB2VSEVMObjectUI.loadIcon(108);
             case 6:
                 return DB2VSEVMObjectUI.loadIcon(109);
            default:
                 return DB2VSEVMObjectUI.loadIcon(109);
          }
        }    
   }
    public boolean isLeaf() { return true; }
               
    public ContainerColumn[] getDetailColumns()
    {
      return detailColumns;
    }

    /**
     * Filtering offers the same columns as the details view.
     */
    public  ContainerColumn[]      getFilterColumns()
    {
        return detailColumns;
    }

    /**
     * dest needs at least twelve slots for a leaf; a container fills only slot 0, which holds the
     * node itself for the name column.
     */
    public void getDisplayData(Object[] dest)
    {
      if(isContainer())
      {
          dest[0] = this;
      }
      else
      {
      dest[0] = this;
      dest[1] = new Integer((short) getNumber());
      dest[2] = Owner;
      dest[3] = new Integer((short) getType());
      dest[4] = new Integer((short) getNTabs());

      dest[5] = new Integer(getNPages());
      dest[6] = new Integer((short) getNrHeader());
      dest[7] = new Integer((short) getPCTINDX());
      dest[8] = new Integer((short) getFREEPCT());
      dest[9] = Lockmode;

      dest[10] = new Integer(getNACTIVE());

      dest[11] = new Integer((short) getPool());
      }
    }

    /**
     * Renaming is ignored; the name changes only through setDBSPACENAME.
     */
    public void setName(String newName){ }

    public String getObjectType(){ return "DBSpaces";}

    /**
     * A leaf whose owner is non-empty and differs from the literal checked below gets the
     * DRDATabspcAction menu; other leaves and all containers use the inherited menu. The owner
     * must be set, because getOwner() is dereferenced.
     */
    public String getMenuClassName(){
        String classNameSuffix = "";
        if (isContainer())
        {
          classNameSuffix = super.getMenuClassName();
        }
        else
        {
            if(getOwner().length() != 0 && !getOwner().equals("¬¬¬¬¬¬¬¬"))
                classNameSuffix = "welrinex.DRDATabspcAction";
                else
                classNameSuffix = super.getMenuClassName();
        }
        return classNameSuffix;
    }

    public String getNameForInfoArea(){
        return getFullName();
    }

    /**
     * One row holding a display label and the class name for dbspaces; getFindObjectTypes keeps
     * only the labels.
     */
    public String [][] getSQLObjectTypes()
    {
        String[][] retString = new String[1][2];

        retString[0][0] = NavStringPool.get(113);
        retString[0][1] = "welrinex.DRDATabspc";

        return retString;
    }

    public  String[] getFindObjectTypes()
    {
        String[][] objString = getSQLObjectTypes();
        String[] retString = new String[objString.length];
        
        for(int i = 0; i < retString.length; i++)
        {
            retString[i] = objString[i][0];
        }
        return retString;
    }

    public ContainerColumn[] getCatalogColumns(FilterInterface filter, String newname)
    {
        return detailColumns;
    }
      
  /**
   * Null means no locate state is offered.
   */
  public LocateObjectStateInterface getLocateObjectStateInterface(Object dest, String newname)
  {
      return null;
  }

  /**
   * The plugin type code differs between a container and a leaf.
   */
  public int getPluginObjectType()
  {
	if(isContainer())
	    return 8;
	else
	    return 9;
  }

  /**
   * A container reports the database full name; a leaf appends "-" and its name, e.g. DB1 and
   * SPACE1 give "DB1-SPACE1", with no spaces and no trim, unlike getFullName.
   */
  public String getPluginObjectName()
  {
  	if(isContainer())
  		return getDRDADbase().getFullName();
  	else
  		return new StringBuffer(getDRDADbase().getFullName()).append("-").append(getDBSPACENAME()).toString();
  }

}
