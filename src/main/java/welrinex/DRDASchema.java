/*
 * Represents one schema, identified by a CREATOR value, as a navigator leaf under a DRDADbase, and
 * can also list all schemas of that database. getChildrenOf builds an ORDER BY clause from the
 * requested sort. getSchemas then queries SYSTEM.SYSCATALOG for distinct creators on a borrowed
 * connection, and getChildren turns each result row into a new DRDASchema before the connection is
 * freed. The remaining methods supply the icons, detail columns, display data and plug-in
 * identifiers the navigator asks for, several of them as fixed values.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.DRDANavStringPool;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

public class DRDASchema extends DB2VSEVMObject implements LocateInterface, PluginInfoInterface {
	 
    private String schemaName;
    private DRDADbase database;
    private String owner;    
 
   	private static ImageIcon [] icon; 
    /**
     * A single catalog column, the owner, serves both getDetailColumns and getCatalogColumns.
     */
    private static NavCatalogColumn[] detailColumns =
    { 
  	new NavCatalogColumn("" , String.class, "OWNER")
    };
    
    public DRDASchema ( final DRDADbase parent, final String schema ) {
		CommonTrace t = new NavTrace(this, new StringBuffer("Schema() ").append(schema).toString()); 
        schemaName = schema;
        database = parent;
        makeVOfV();
        setChildNames();
        
       	setFormalName(DRDANavStringPool.get(45));	 
        t.x();
    }
	    
   	/**
   	 * Replaces the inherited vOfV with five named vectors: tables, indexes, packages, user schema
   	 * authorities and group schema authorities.
   	 */
   	private void makeVOfV () {
   						  		
		vOfV = new Vector(5);
		vOfV.addElement(new GenericObjectVector("DRDATable",50));
		vOfV.addElement(new GenericObjectVector("DRDAIndex",30));
		vOfV.addElement(new GenericObjectVector("Package",50));
		vOfV.addElement(new GenericObjectVector("PrivUserSchemaAuthority",20));
		vOfV.addElement(new GenericObjectVector("PrivGroupSchemaAuthority",20));
   	 } 
   	    
    public void setDatabase ( DRDADbase sql ) {
		this.database = sql;
    }

    /**
     * True only for an object equal to this schema's database; null gives false.
     */
    public boolean isParent(DB2VSEVMObject parentObject) {
	   if (parentObject ==null) return false;
	   if (parentObject.equals(getDRDADbase())) return true;
	   else return false;
    } 
           	
    /**
     * A null name is ignored and the previous name is kept.
     */
    public void setName( final String schema ) {
        if ( schema != null )
           this.schemaName = schema;
    }

    public void setOwner ( final String owner ) {
		this.owner = owner;
    }
        
    public String getSchemaName() {
        return schemaName;
    }

	public String getName(){
		return getSchemaName();
	}

	public String getFullName(){
		return new StringBuffer(String.valueOf(getDRDADbase().getFullName()))
		.append(" - ")
		.append(getName()).toString();
	}

    public DRDADbase getDRDADbase() {
        return database;
    }

    public ImageIcon[] getIcons() {
		return null;
    }

    /**
     * Calls the inherited details() before reading owner, which this class assigns only through
     * setOwner.
     */
    public String getOwner() {
		details();
        return this.owner;
    }

    public GenericObjectVector getChildrenOf( final DB2VSEVMObject parent, ColumnSortOrder[] detailsOrder ) {
      CommonTrace t = new NavTrace(this, "getChildrenOf");

	  String orderByClause;
		
	  orderByClause = getOrderClause(detailsOrder); 
   			
      // Only a DRDADbase parent yields children, and any other parent gives null. The sort clause
      // is built first, so detailsOrder must not be null.
      if ( parent instanceof DRDADbase )
            return getChildrenOf((DRDADbase)parent, orderByClause);
      else {
		t.x();
		return null;
      }
   }

	public GenericObjectVector getChildrenOf ( final DRDADbase base, final String orderByClause ){
	   	// Grouping by CREATOR together with SELECT DISTINCT gives one row per creator.
	   	return getSchemas ( 
							"GROUP BY CREATOR",
							orderByClause);								
	}
    
	public GenericObjectVector getSchemas( String group, String orderByClause){
    		
      GenericObjectVector v = new GenericObjectVector( "Schema", 100 ,100 );
		
	  Vector schemaVector = new Vector(100);
      
      Context context = new Context( null );
	  final Connection con = database.getConnection( context );
      // A connection failure returns null. A query failure instead leaves the returned vector
      // empty or partly filled.
      if (context.getException() != null ) {
		context.getException().printStackTrace();
		return null;
      }

		// group and orderByClause are appended as they are, so "GROUP BY CREATOR" plus " Order by
		// CREATOR ASC" gives "SELECT DISTINCT CREATOR  FROM SYSTEM.SYSCATALOG GROUP BY CREATOR
		// Order by  CREATOR ASC".
		context.setSQL
				(
					new StringBuffer("SELECT DISTINCT CREATOR ")
					.append(" FROM SYSTEM.SYSCATALOG ")
					.append(group)
					.append(orderByClause)
					.toString()
				);
		this.getChildren( context, schemaVector );
	    // Freed only after getChildren has consumed the result set.
	    database.freeConnection(con);

	   // transfer to a v
	   for (int i = 0; i < schemaVector.size(); i++) 
				v.addElement((DRDASchema)schemaVector.elementAt(i));
				  
	   	return v;
	}		    
    
    /**
     * Only column 0, CREATOR, can be sorted on. Negative column numbers are skipped, and any
     * positive one makes the method return an empty clause, dropping what was built so far. One
     * entry for column 0 descending gives " Order by  CREATOR DESC". Two column-0 entries join
     * with a comma, as " Order by  CREATOR ASC,CREATOR DESC". No usable entry gives "".
     */
    private String getOrderClause (final ColumnSortOrder[] order){

      	String orderByClause = " Order by ";
		String conOrderBy = " ";

		for (int i = 0; i< order.length; i++){
			if ( order[i].columnNumber >= 0 ) {
		  
				String dir ="ASC";		
				if (order[i].isAscending == false )
					dir = "DESC";
		  
				switch (order[i].columnNumber){

					case 0: 
						orderByClause = new StringBuffer(String.valueOf(orderByClause)).append(conOrderBy)
							.append( "CREATOR " )
							.append( dir )
							.toString();
						conOrderBy = ",";	
						continue;
							
					default:
						return "";
			  }  
			}
		}
		if ( orderByClause.equals(" Order by ")){
			orderByClause = "";
		}    
		return orderByClause;
    }
																	
   
	/**
	 * Runs the SQL already set on the context and adds one DRDASchema per row, named from column
	 * 1. Errors are stored in the context, which is returned in every case.
	 */
	public Context getChildren (Context con, Vector v) {
		new SQLExecute(con).run();
		
		if ( con.getException() != null ) {
			con.getException().printStackTrace();
			return con;
		}
		ResultSet rs = con.getResultSet();
		
		try { 
			while (rs.next()) {
				String newSchemaName = getRSStringChar ( rs, 1);
				DRDASchema newSchema = new 
				DRDASchema( getDRDADbase(), newSchemaName);
				v.addElement (newSchema);
			} 
			// The statement is closed only after every row is read. An exception stops the loop
			// and leaves the rows added so far in v.
			con.getStatement().close();
		}
		catch ( Exception e ) {
			con.setException( e );
			con.getException().printStackTrace();    
		}
		return con;
	}
	    
    public Icon getIcon( final int unused ) {
        // Containers use the inherited icon. Leaves pick an icon by the current icon index, with a
        // separate prefiltered variant at indexes 0 and 1, while index 2 and any other value share
        // one icon.
        if ( isContainer() )
            return super.getIcon( unused );
        else {
    		switch (getCurrentIconIndex()) {
    			case  0:
					if (isPrefiltered())
						return DB2VSEVMObjectUI.loadCommonIcon(28);
					else
						return DB2VSEVMObjectUI.loadCommonIcon(27);
    			case  1:
					if (isPrefiltered())
						return DB2VSEVMObjectUI.loadCommonIcon(30);
					else
						return DB2VSEVMObjectUI.loadCommonIcon(29);
    			case  2:
    			default:
				return DB2VSEVMObjectUI.loadIcon(80);
    			
    		}
    	}
	 }

    public boolean isLeaf() { return true; }

    public ContainerColumn [] getDetailColumns(){
    	return detailColumns;
    }

    /**
     * A container fills only data[0]; a leaf also fills data[1] with the owner, so the array needs
     * at least two slots.
     */
    public void getDisplayData(Object [] data) {
	if ( isContainer() ){
	  	data[0] = this;
		return;
	}
	  data[0] = this;
	  data[1] = getOwner();
    }

	public String getObjectType(){
		return DRDANavStringPool.get(45);
	}
	
	public String[][] getSQLObjectTypes(){

		return new String[][]
		{
			{DRDANavStringPool.get(63), "calbefen.Schema"},
		};
	}

	public String getNameForInfoArea(){ return null;}
	

	/**
	 * Returns the first entry of each getSQLObjectTypes row, currently a single type name.
	 */
	public String[] getFindObjectTypes(){
		String [][]tmpTypes =  getSQLObjectTypes();
		String [] retObjs = new String[tmpTypes.length];
		
		for (int i =0; i < retObjs.length; i++){
			retObjs[i] = tmpTypes[i][0];
		}
		return retObjs;
	}

	public String[][] getNonSQLObjectTypes(){
		return null;
	}
	
	public ContainerColumn [] getCatalogColumns(FilterInterface filter, String objectType){
		return detailColumns;
	}

	public LocateObjectStateInterface 
		getLocateObjectStateInterface(Object involvedObject,String parentNavigator){
		return null;
	}
	
	
	public Object getScope(){ return null;}

	public char getDelimiter(){return '\'';}

	public char getEscCh(){return ' ';}


	public int getPluginObjectType() {

		if ( isContainer() )
			return 16;			

		return 17;			
	}


	/**
	 * The container form is named after the database alone. A schema is named as the database full
	 * name, "-", then the schema name, so database DB1 and schema OWN1 give "DB1-OWN1".
	 */
	public String  getPluginObjectName() {
        if(isContainer()) return this.getDRDADbase().getFullName();
		else return new StringBuffer(String.valueOf(getDRDADbase().getFullName())).append("-").append(
			getName()).toString();		
	}


	public String[] getDetailHeadings(){
		return new String[] { "","","" };

	}	

	public String[] getDetailStrings(){
		return new String[]{ getName(), getOwner() };
	}

	public void obtainDetails() {
	}

   /**
    * The only parent is the database, returned in a one-element vector.
    */
   protected GenericObjectVector getParentsV()
   {
   	CommonTrace t = new NavTrace(this, "getParentsV()");
    GenericObjectVector returnV=new GenericObjectVector("DB2Object", 1);
	returnV.addElement(database);
	t.x();
	return returnV;
  }

}
