/*
 * Models one DB2 user-defined function as a leaf navigator object. It lists functions from
 * SYSIBM.SYSROUTINES joined with SYSIBM.SYSPARMS, builds CREATE, ALTER, COMMENT and DROP
 * statements, and reloads its own details from the catalog. buildListSQL produces the joined query
 * that getChildren and refreshDetails read by fixed column position (1 to 47 routine, 48 to 70
 * parameter), so the column list and those reads must change together. create and alter either
 * queue their statements on an SQLInterface, or run them and then call refreshDetails, which also
 * issues any comment that buildCreateSQL deferred through doCommentAfterCreate. extType, derived
 * from ORIGIN and FUNCTION_TYPE or given to a constructor, selects scalar (1), table (2) or
 * sourced (3) handling throughout.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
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

public class Udf extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, 
                                                 DropInterface,         LocateInterface390,
                                                 D390StringPoolValues,  D391StringPoolValues, 
												 PluginInfoInterface
{
	/**
	 * Detail-view columns; their order matches the slots getData fills, so slot 0 holds this
	 * object and slot 3 holds the joined parameter list.
	 */
	private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[] 
    {
		new NavCatalogColumn(D391StringPool.get(643), NavObject.class, "name"),
		new NavCatalogColumn(D391StringPool.get(644), String.class, "schema"),
		new NavCatalogColumn(D391StringPool.get(645), String.class, "specificname"),
		new NavCatalogColumn(D391StringPool.get(646), String.class, "parms", false, 20),
		new NavCatalogColumn(D391StringPool.get(647), Integer.class, "parm_count"),
		new NavCatalogColumn(D391StringPool.get(648), String.class, "origin"),
		new NavCatalogColumn(D391StringPool.get(649), String.class, "type"),
		new NavCatalogColumn(D391StringPool.get(650), String.class, "language"),
		new NavCatalogColumn(D391StringPool.get(651), String.class, "owner"),
		new NavCatalogColumn(D391StringPool.get(652), String.class, "createdby")
    };

    /**
     * One row pairing a display string with this class's name; getSQLObjectTypes returns it whole
     * and getFindObjectTypes returns only its first column.
     */
    private static final String [][] stringTable = 
    new String [][]
    {
        {D391StringPool.get(654), "db2_390.Udf"}
    };
    
    /**
     * Owning subsystem; every catalog query borrows its connection, delimiter and escape settings,
     * and getFullName and getNameForInfoArea prefix its name.
     */
    private              Subsystem   subsystem    = null;

    /**
     * When true, buildCreateSQL writes no WLM ENVIRONMENT clause; only the external-function
     * constructor sets it, and catalog reads leave it unchanged.
     */
    private              boolean     isWlmDefault                = false;
    /**
     * Table-function cardinality; -1 makes buildCreateSQL omit CARDINALITY, and the value is
     * ignored unless extType is 2.
     */
    private              int         card                              ;     
    /**
     * Function kind, 1 scalar, 2 table, 3 sourced; refreshDetails and getChildren derive it with
     * ORIGIN U taking precedence over FUNCTION_TYPE S or T.
     */
    private              int         extType                           ;
    /**
     * refreshDetails first sets this to the size of the expanded local parameter list for its
     * signature search, then overwrites it with the catalog's PARM_COUNT.
     */
    private              int         parmCount                         ;
    private              int         routineID                         ;
    /**
     * -1 selects NO SCRATCHPAD in buildCreateSQL; any other value is written as the SCRATCHPAD
     * length.
     */
    private              int         scratchLen                        ;
    /**
     * ASUTIME service-unit limit; -1 is written as ASUTIME NO LIMIT.
     */
    private              int     		 svcLimit                          ;
    
	/**
	 * Cast-from result taken from a ROWTYPE R row; when non-null, buildCreateSQL appends CAST FROM
	 * after the return type.
	 */
	private              Parm        retCast                           ;
    /**
     * Result type taken from a ROWTYPE C row of a scalar or sourced function; buildCreateSQL
     * dereferences it for extType 1 and 3, so it must be set for those kinds.
     */
    private              Parm        retType                           ;
	
   
    private String castFunction;
    private String collID;
    private String comment;
    private String createdBy;
    private String dbInfo;
    private String deterministic;
    private String externalAction;
    private String extName;
    private String extSec;
    private String fenced;
    private String finalCall;
    private String inputParms;
    private String language;
    private String nullCall;
    private String origin;
    private String owner;
    private String parallel;
    private String parameterStyle;
    private String programType;
    private String rtOptions;
    private String scratchPad;
    private String specName;
    private String sqlType;
    private String srcName;
    private String srcSchema;
    private String stayResident;
    private String tabParms;
    private String wlmEnvForNested;
    private String wlmName;
    private String udfSchema;
    private String udfType;
    private Vector srcParms     = null;
    /**
     * Input parameters (ROWTYPE P) in ordinal order. refreshDetails expands like-table entries in
     * place into one Parm per column before its catalog search, then replaces the vector with the
     * rows read from the catalog.
     */
    private Vector vParms       = null;
    /**
     * Result columns of a table function (ROWTYPE C when extType is 2); buildCreateSQL writes them
     * inside RETURNS TABLE(...).
     */
    private Vector vTabParms    = null;
	/**
	 * Set by buildCreateSQL when a comment exists and a parameter has table flag Y. The CREATE
	 * array then carries no COMMENT statement, and the next refreshDetails issues COMMENT ON
	 * SPECIFIC FUNCTION with the specific name it finds. refreshDetails clears the flag before
	 * issuing the comment, so it runs once.
	 */
	private boolean doCommentAfterCreate = false;
    
	/**
	 * Base constructor that the other two call first: it marks the object as a leaf and starts
	 * with an empty parameter vector, so getData and buildCreateSQL can iterate vParms before any
	 * refresh.
	 */
	public Udf(Subsystem subsystem,String name)
	{
		super(name);
        this.subsystem=subsystem;
        isContainer=false;
        this.vParms=new Vector();
	}
    
    // constructor for a sourced UDF
    Udf(Subsystem subsystem, 
        String        udfSchema,
        String        name,
        String        owner,
        String        createdBy,
        String        specName,
        String        comment,
        Vector        vParms,
        String        srcSchema,
        String        srcName,
        Vector        srcParms,
        Parm          retType
       )
    {
      this(subsystem, name);
      this.udfSchema = udfSchema;
      this.owner     = owner;
      this.createdBy = createdBy;
      this.specName = specName;                         
      this.origin = origin;  
      this.comment = comment;
      this.vParms = vParms;
      this.srcSchema = srcSchema;
      this.srcName   = srcName;
      this.srcParms  = srcParms;
      this.retType = retType;
      // extType 3 makes buildCreateSQL stop after the SOURCE SPECIFIC clause, so the
      // external-routine fields this constructor leaves null are not read during create.
      this.extType=3;
      isContainer = false;
    }
    
    // constructor for an external UDF
    Udf(Subsystem subsystem, 
        String        udfSchema,
        String        name,
        String        owner,
        String        createdBy,
        String        specName,  
        String        extName,
        String        collID,
        String        sqlType,
        String        programType,
        String        deterministic,
        String        dbInfo,
        String        stayResident,
        String        nullCall,
        String        finalCall,
        String        parallel,
        int           svcLimit,
        String        comment, 
        int           card,
        String        extSec,
        String        external_action,
        int           scratchLen,
        boolean       isWlmDefault,
        String        wlmName,
        String        wlmEnvForNested,
        String        language,
        String        rtOptions,
        String        parameterStyle,
        Vector        vParms,
        Parm          retType,
        Parm          retCast,
        Vector        vTabParms,
        int           extType
       )
    {
      // Supplies every attribute buildCreateSQL writes for an external function. Most of the
      // String values must be non-null, because buildCreateSQL calls equals or length on them
      // without a check.
      this(subsystem, name);
      this.udfSchema    = udfSchema;
      this.owner        = owner;
      this.createdBy    = createdBy;
      this.specName     = specName;                         
      this.extName      = extName;  
      this.collID       = collID;
      this.sqlType      = sqlType;
      this.programType  = programType;
      this.deterministic= deterministic;
      this.dbInfo       = dbInfo;
      this.stayResident = stayResident;
      this.nullCall     = nullCall;
      this.finalCall    = finalCall;
      this.parallel     = parallel;
      this.svcLimit     = svcLimit;
      this.comment      = comment;
      this.card         = card;
      this.extSec       = extSec;
      this.externalAction    = external_action;
      this.scratchLen   = scratchLen;
	  this.isWlmDefault = isWlmDefault;
      this.wlmName      = wlmName;
      this.wlmEnvForNested=wlmEnvForNested;
      this.language   = language;
      this.rtOptions  = rtOptions;
      this.parameterStyle=parameterStyle;
      this.vParms     = vParms;
      this.retType    = retType;
      this.retCast    = retCast;
      this.vTabParms  = vTabParms;
      this.extType    = extType;
      isContainer = false;
    }

    /**
     * Builds the info-area title. A container or an unnamed object gets only the subsystem name;
     * otherwise the title adds the function name and the specific name, qualified by the schema
     * when one is set. Example: subsystem DB1A, name F1, schema S1 and specific name SF1 give
     * "DB1A - F1 (S1.SF1)". udfSchema must be non-null once the name is non-empty.
     */
    public String getNameForInfoArea()
    {
        if (isContainer())
        {
            return getSubsystem().getName();
        }
        else if (getName().length()==0)
        {
            return getSubsystem().getName();
        }
        else if (udfSchema.length() != 0)
        {   
            return
               getSubsystem().getName()+ " - "
               +getName()+" (" +udfSchema+"."+specName+")";
        }
        else
        {	
            return 
               getSubsystem().getName()+ " - "+getName()+" ("+specName+")";
        }
    }
    public String getShowRelatedTypeForInfoArea()
    {
        return D390StringPool.get(98); 
    }

	/**
	 * Reloads this function from the catalog in three steps that must run in order. It expands
	 * each like-table parameter into one entry per table column, finds the specific name whose
	 * parameter types match the expanded list, then reads that routine's rows and rebuilds every
	 * field, vParms, vTabParms, retType and retCast. A failure stores the exception in the
	 * returned context, frees the connection and returns early; fields already changed are not
	 * restored.
	 */
	public Context refreshDetails(Retryable retryable)
	{
        CommonTrace ct = new NavTrace(this,"refreshDetails");
        Context context=new Context(retryable);
        Connection connection=subsystem.getConnection(context);
        if (context.getException()!=null)
        {
          ct.write(context.getException()); return context;
        }
         String             sql              = "";
         // The statement delimiter and escape character come from the subsystem parameters;
         // identifiers pass through DB2id.undelimited with them before they are placed between
         // delimiters in the generated SQL.
         String             dlm              = 
            subsystem.getZParms(context).getSQLDELI();
         String             esc              = 
            subsystem.getZParms(context).getSQLEscape();
         ResultSet          rs               = null;
         Vector             vTTypes          = null;
         Vector             vGParms          = null;
         String[]           as2TName         = null;
         
         // vGParms is the same Vector as vParms, not a copy, so the like-table expansion below
         // edits the object's parameter list in place.
         if (vParms == null) vParms = new Vector();
            // collect the tables of parms declared as 'like table'
            vGParms = vParms;
            
            int rCol = vGParms.size();
            vTTypes = new Vector();
            for (int i=0; i < vParms.size(); ++i)
            {
                Parm parm = (Parm)vParms.elementAt(i);
                // A table flag of Y marks a parameter declared like a table. Its schema defaults
                // to the connection user ID when missing, and both name parts are normalized so
                // they compare equal to the trimmed TBCREATOR and TBNAME values read back below.
                if (parm.getTable() != null && parm.getTable().equals("Y"))
                {
                    String[] s2Name = new String[2];
                    if (parm.getTypeSchema() == null)
                        parm.setTypeSchema(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, dlm, esc));
                    else
                        parm.setTypeSchema(DB2id.undelimited(parm.getTypeSchema(), dlm, esc));
                       
                    s2Name[0] = parm.getTypeSchema();
                    parm.setTypeName(DB2id.undelimited(parm.getTypeName(), dlm, esc));
                    s2Name[1] = parm.getTypeName();
                    vTTypes.addElement(s2Name);
                }
            }
            ct.write("total number of table like in parameter="+vTTypes.size()+ " tables="+vTTypes);
            
            if (vTTypes.size() > 0)
            {
               String sql0 = "";
                // Builds one SELECT per table, tagged with its 1-based position, and chains them
                // as nested UNION ALL groups. For tables T1 and T2 the text is SELECT 1,...
                // TBNAME=dT1d UNION ALL ( SELECT 2,... TBNAME=dT2d ), where d is the delimiter.
                // The last pass appends size-1 closing parentheses to balance the groups.
                for (int i = 0; i < vTTypes.size(); ++i)
                {
                   String sqlTemp = sql0+"SELECT"+" "+Integer.toString(i+1)+",";
                   sqlTemp += "TBCREATOR, TBNAME, COLNO, DATATYPEID"+" "+"FROM SYSIBM.SYSCOLUMNS"+" "+"WHERE"+" ";
                   as2TName = (String[])vTTypes.elementAt(i);
                   sqlTemp += "TBCREATOR="+dlm+as2TName[0]+dlm;
                   // note creator name is same as schema name
                   sqlTemp += " AND ";
                   sqlTemp += "TBNAME="+dlm+as2TName[1]+dlm;
                   sql0 = sqlTemp;
                   if (i == vTTypes.size()-1)
                      for (int j=1; j < vTTypes.size(); ++j) // add ( ) as required 
                         sql0+=")";
                   else
                     sql0+=" UNION ALL ( ";
                }
               // Ordering by the tag and then COLNO delivers each table's columns together and in
               // column order, which the insertion logic below depends on.
               sql0+=" ORDER BY 1, COLNO FOR FETCH ONLY WITH UR";
               ct.write("refreshDetails sql1:"+sql0);
               
               // query syscolumns for the data types of the like-table columns
               context.setSQL(sql0);
               SQLExecute sqlExecute=new SQLExecute(context);
               sqlExecute.run();
               if (context.getException()!=null)
               {
                 ct.write(context.getException());
                 subsystem.freeConnection(connection);return context;
               }
               // rCol is the list index after which the next extra column is inserted; it moves to
               // the declared parameter each time a COLNO 1 row is found.
               rCol = 0;
               ResultSet ptRS=context.getResultSet(); 
               try{
                  while (ptRS.next())
                  {
                     as2TName = new String[2];
                     as2TName[0] = ptRS.getString(2).trim();
                     as2TName[1] = ptRS.getString(3).trim();
                     int t2Col = ptRS.getInt(4);
                     int dtypeID=ptRS.getInt(5);
                     
                     // Column 1 of a table reuses the declared parameter, which takes the mapped
                     // type and loses its type name, so a later COLNO 1 row for the same table
                     // matches the next parameter declared on it. Columns 2..n become new Parms
                     // inserted right after it. Example: a parameter at index 1 naming a
                     // three-column table becomes entries 1, 2 and 3, and the parameter that was
                     // at index 2 moves to index 4.
                     if (t2Col == 1)
                     {
                       for (int i=0; i < vGParms.size(); ++i)
                       {
                          Parm parm = (Parm)vGParms.elementAt(i);
                          if (parm.getTable() != null && parm.getTable().equals("Y") &&
                              parm.getTypeSchema().equals(as2TName[0]) && parm.getTypeName().equals(as2TName[1]))
                          {
                             // save TID row as parent row for subsequent child row info
                             int mapId = BuiltInDataType.mapDataType4Udf(dtypeID);//mapping                         
                             parm.setDataTypeID(mapId);
                             parm.setTypeName("");
                             rCol = i;
                             break;
                          }
                       } 
                    }
                    else
                    {
                       Parm parm = new Parm(this);
                       // children rows for the table type
                       int mapId = BuiltInDataType.mapDataType4Udf(dtypeID);//mapping                  
                       parm.setDataTypeID(mapId);
                       rCol++;
                       vGParms.insertElementAt(parm, rCol);
                    }
                  }
                  context.getStatement().close();
                }
                catch (Exception e)
                {
                    context.setException(e);
                    ct.write(context.getException());
                    subsystem.freeConnection(connection);
                    return context;
                }
            }
         for (int i = 0; i < vGParms.size(); ++i)
         {
           Parm prm = (Parm)vGParms.elementAt(i);
           ct.write("vParms["+i+"].DataTypeID="+prm.getDataTypeID());
         }
         String sql2 = "";
         String targetSPName = "";
         // The expanded list size drives the signature search, so a like-table parameter now
         // counts once per table column.
         parmCount=vGParms.size(); // check no of parms. get udf name of max 30 parms
         ct.write("actual vParms.size()="+parmCount);
         // query sysroutines for all udf's with same no. of parms
         sql2="SELECT A.SPECIFICNAME, B.ORDINAL"+" "+"FROM SYSIBM.SYSROUTINES A, SYSIBM.SYSPARMS B WHERE A.PARM_COUNT="+parmCount+" AND ";
         // Candidates are matched on schema (the connection user ID when udfSchema is blank), name
         // and parameter count; the specific-name join pairs each routine with its SYSPARMS rows.
         if (udfSchema != null && udfSchema.trim().length() != 0)
            sql2 += "A.SCHEMA="+dlm+DB2id.undelimited(udfSchema, dlm, esc)+dlm;
        else
            sql2 += "A.SCHEMA="+dlm+DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, dlm, esc)+dlm;
         
         sql2 += " AND ";
         sql2 += "A.NAME="+dlm+DB2id.undelimited(getName(), dlm, esc)+dlm+" AND ";
         sql2 += "A.SPECIFICNAME=B.SPECIFICNAME";
         // to select 1st part of multi-part parms from sysparms(B) limit parm to 30
         String sqlPart1 = sql2;
         if (parmCount > 0)
         {
            // Adds one UNION ALL branch per ordinal, up to 30, each keeping the SYSPARMS row at
            // that ordinal whose type matches. Distinct-type parameters match on TYPESCHEMA and
            // TYPENAME, with the schema defaulting to the user ID; the others match on DATATYPEID.
            // A longer list is compared on its first 30 ordinals only, and the final branch closes
            // ii-1 parentheses. With zero parameters no ordinal filter is added.
            for (int ii=1; ii < parmCount+1 && ii < 31; ++ii)
            {
                sql2 += " AND ";
                sql2 += "B.ORDINAL="+ii+" AND ";
                if(((Parm)vGParms.elementAt(ii-1)).isDistinct()){
                    if (((Parm)vGParms.elementAt(ii-1)).getTypeSchema() != null && 
                   		 ((Parm)vGParms.elementAt(ii-1)).getTypeSchema().trim().length() != 0)
                    	sql2 += "B.TYPESCHEMA="+dlm+DB2id.undelimited(((Parm)vGParms.elementAt(ii-1)).getTypeSchema(), dlm, esc)+dlm;
                    else
                    	sql2 += "B.TYPESCHEMA="+dlm+DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, dlm, esc)+dlm;
                    sql2 += " AND B.TYPENAME="+dlm+DB2id.undelimited(((Parm)vGParms.elementAt(ii-1)).getTypeName(), dlm, esc)+dlm;
                }else{
                	sql2 += "B.DATATYPEID="+((Parm)vGParms.elementAt(ii-1)).getDataTypeID();
                }
                // query for udf name with same no. of parms. as current udf
                if (ii == parmCount || ii == 30)
                   for (int j=1; j < ii; ++j) // add ')'
                      sql2+= ")";
                else
                   sql2 += " UNION ALL ( "+sqlPart1;
            }//for

         }
         String sqlSelectSP = sql2 + " FOR FETCH ONLY WITH UR";
         // udf name with same no. of parms
         context.setSQL(sqlSelectSP);
         ct.write("refreshDetails sql2:"+sqlSelectSP);
         SQLExecute sqlExecute=new SQLExecute(context);
         sqlExecute.run();
         if (context.getException()!=null)
         {
           ct.write(context.getException());
           subsystem.freeConnection(connection);return context;
         }
         rs=context.getResultSet(); 
                   String sName = "";
                   int parmCnt;
                   // count matching ordinals per specific name
                   Hashtable hSName = new Hashtable();
                   try
                   {
                      // Counts matching ordinals per specific name: a row with ordinal 1 sets the
                      // count to 1, and later ordinals add 1. Example: searching for (INTEGER,
                      // CHAR) among SF1 (INTEGER, CHAR) and SF2 (INTEGER, INTEGER) returns SF1/1,
                      // SF2/1 and SF1/2, which gives SF1=2 and SF2=1.
                      while (rs.next())
                      {
                         sName = rs.getString(1).trim();
                         parmCnt=rs.getInt(2);
                         if (parmCnt == 1)
                            hSName.put(sName, new Integer(1));
                         else if (hSName.containsKey(sName))
                         {
                            Integer it = (Integer)hSName.get(sName);
                            hSName.put(sName, new Integer(it.intValue()+1));
                         }
                         else
                             hSName.put(sName, new Integer(1));
                            
                      }
                      
                      context.getStatement().close();
                   }
                   catch (Exception e)
                   {
                       context.setException(e);
                       ct.write(context.getException());
                       subsystem.freeConnection(connection);
                       return context;
                   }
                   ct.write("SpecNames hashtable="+hSName);
                   
                   // Picks the first enumerated specific name whose count equals parmCount, or
                   // equals 30 for longer lists, meaning every searched ordinal matched. Hashtable
                   // enumeration order is unspecified. If no name qualifies, targetSPName keeps
                   // the last key seen, and it stays empty when the query returned no rows.
                   Enumeration eNM = hSName.keys();
                   while (eNM.hasMoreElements())
                   {
                      targetSPName = (String)eNM.nextElement();
                      if (((Integer)hSName.get(targetSPName)).intValue() == parmCount || 
                          ((Integer)hSName.get(targetSPName)).intValue() == 30)
                          break;
                   }  
		   // Deferred comment from buildCreateSQL. It names the function by the specific name just
		   // found, and writes the schema or user ID as it stands rather than undelimited.
		   if(doCommentAfterCreate){
	 		  doCommentAfterCreate = false;
	 		  String stemporary2 = " COMMENT ON SPECIFIC FUNCTION ";
	 		  if (udfSchema != null && udfSchema.trim().length() != 0)		
	 		     stemporary2+=udfSchema;
	 		  else
	 		     stemporary2+=subsystem.getConnectionPoolManager().getUserInfo().userid;
	 		  stemporary2+="."+targetSPName+" IS "+DB2id.DB2Comment(comment, dlm);
	 		  context.setSQL(stemporary2);
		      DDLExecute sqlExecute2=new DDLExecute(context);
		      sqlExecute2.run();
		      if (context.getException()!=null)
		      {
		        ct.write(context.getException());
		        subsystem.freeConnection(connection);
		        return context;
		      }
		   }
			// retrieve details of found udf name
         String sqlUDF = "A.SCHEMA=";
         // Restricts the shared list query to the one schema and specific name found above. The
         // text goes to buildListSQL as filter criteria, whose SQL part buildListSQL parenthesizes
         // and ANDs with its routine conditions.
         if (udfSchema != null && udfSchema.trim().length() != 0)
            sqlUDF += dlm+DB2id.undelimited(udfSchema, dlm, esc)+dlm;
         else
            sqlUDF += dlm+DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, dlm, esc)+dlm;
         sqlUDF += " and A.SPECIFICNAME="+dlm+targetSPName+dlm;
     
	 	  context.setSQL(buildListSQL(dlm, null, new NavFilterCriteria(sqlUDF)));
		  SQLExecute sqlExecute2=new SQLExecute(context);
		  sqlExecute2.run();
		  if (context.getException()!=null)
		  {
		    ct.write(context.getException());
		    subsystem.freeConnection(connection);
		    return context;
		  }
		  
		  rs=context.getResultSet();
		  int sysparmORDINALofWaitList=0; // first row carries the routine details
		  // Both vectors are rebuilt from the catalog rows, which discards the like-table
		  // expansion made above.
		  vParms = new Vector();
		  vTabParms = new Vector();
		  try
		  {
		   while (rs.next())
		   {
		    if(sysparmORDINALofWaitList==0){
		      setUdfSchema(DB2id.DB2String(rs.getString(1).trim(), esc));
		      setName(DB2id.DB2String(rs.getString(3).trim(), esc));
            this.owner            = DB2id.DB2String(rs.getString(2).trim(), esc);
            this.createdBy        = DB2id.DB2String(rs.getString(5).trim(), esc);
            this.specName = DB2id.DB2String(rs.getString(6).trim(), esc);
            this.routineID        = rs.getInt(7);
            this.origin           = rs.getString(9);
            this.udfType          = rs.getString(10);
            // ORIGIN U gives 3; otherwise FUNCTION_TYPE S gives 1 and T gives 2, and any other
            // value keeps the previous extType.
            if (origin.equals("U"))
                extType = 3;
            else if (udfType.equals("S"))
                extType = 1;
            else if (udfType.equals("T"))
                extType = 2;
            this.parmCount        = rs.getInt(11);
            this.language         = DB2id.DB2String(rs.getString(12).trim(), esc);
            this.collID           = DB2id.DB2String(rs.getString(13).trim(), esc);
            this.srcSchema        = DB2id.DB2String(rs.getString(14).trim(), esc);
            this.srcName          = DB2id.DB2String(rs.getString(15).trim(), esc);
            this.deterministic    = rs.getString(16);
            this.deterministic    = rs.getString(16);
            this.deterministic    = rs.getString(16);
            this.externalAction        = rs.getString(17);
            this.nullCall         = rs.getString(18);
            this.castFunction     = rs.getString(19);
            this.scratchPad       = rs.getString(20);
            this.scratchLen       = rs.getInt(21);
            this.finalCall        = rs.getString(22);
            this.parallel         = rs.getString(23);
            this.parameterStyle   = rs.getString(24);
            this.fenced           = rs.getString(25);
            this.sqlType          = rs.getString(26);
            this.dbInfo           = rs.getString(27);
            this.stayResident     = rs.getString(28);
            this.svcLimit         = rs.getInt(29); // ASUTIME
            this.wlmName          = rs.getString(30).trim();
            this.wlmEnvForNested  = rs.getString(31);
            this.programType      = rs.getString(32);
            this.extSec           = rs.getString(33);
            this.extName          = DB2id.DB2String(rs.getString(39).trim(), esc);
            this.rtOptions        = rs.getString(41);
            this.comment          = rs.getString(42);
            this.card             = rs.getInt(47);
			sysparmORDINALofWaitList=1;
		    }
		    // Every row, including the first, yields one Parm from SYSPARMS columns 48 to 70 and
		    // is then routed by ROWTYPE in column 56.
		    Parm parm = new Parm(this,
                            DB2id.DB2String(rs.getString(48).trim(),esc),
			    DB2id.DB2String(rs.getString(49).trim(),esc),
		            DB2id.DB2String(rs.getString(50).trim(),esc),
                            DB2id.DB2String(rs.getString(51).trim(),esc),
                            rs.getString(52),
                            rs.getString(53),
                            DB2id.DB2String(rs.getString(54).trim(),esc),
                            rs.getInt(55),
                            rs.getString(56),
                            rs.getInt(57),
                            DB2id.DB2String(rs.getString(58).trim(),esc),
                            DB2id.DB2String(rs.getString(59).trim(),esc),
                            rs.getInt(60),
                            rs.getInt(61),
                            rs.getString(62),
                            rs.getString(63),
                            rs.getInt(64),
                            rs.getInt(65),
                            rs.getInt(66),
                            rs.getString(67),
                            rs.getInt(68),
                            rs.getInt(69),
                            rs.getString(70));
		    // ROWTYPE C: result, P: parameter, R: cast-from result
		    if (rs.getString(56).equals("C"))
		    {
		      // For a table function the C rows are its output columns; for any other kind the
		      // last C row read becomes the return type.
		      if (getextType() == 2) // table 
		        vTabParms.addElement(parm);
               else
			    setRetType(parm);
		    }
		    else if (rs.getString(56).equals("P"))
		      vParms.addElement(parm);
            else
			  if (rs.getString(56).equals("R"))
                setRetCast(parm);
		   }//while
		   context.getStatement().close();
		  }
		  catch (Exception e)
		  {
		       context.setException(e);
		       ct.write(context.getException());
		       subsystem.freeConnection(connection);
			   return context;
		  }
		  
        subsystem.freeConnection(connection);
        
			return context;
	}

    /**
     * Runs the list query already set on the context and turns its routine-and-parameter rows into
     * Udf objects appended to children. It relies on the ORDER BY from buildListSQL to place the
     * row that starts a routine before that routine's other rows; each other row is attached to
     * the most recently started Udf. This method neither takes nor frees a connection; its callers
     * own it.
     */
    public Context getChildren(Context context, Vector children)
    {
      CommonTrace ct = new NavTrace(this,"getChildren()");
      
      SQLExecute sqlExecute=new SQLExecute(context);
      sqlExecute.run();
      if (context.getException()!=null)
        {
           ct.write(context.getException());return context;
        }
        // The escape character is needed for DB2id.DB2String to unescape identifiers; a failure to
        // read the subsystem parameters returns before any row is read.
        ZParms zparms=subsystem.getZParms(context);
        if (context.getException()!=null)
        {
           ct.write(context.getException());return context;
        }
        String         esc;
        esc                      =zparms.getSQLEscape();
        ResultSet         rs               =
           context.getResultSet();

	   
       try
       {
		  int case_val = 0;
		  String tcc = ""; 
		  // Placeholder so that rows arriving before any starting row still have a Udf to attach
		  // to; it is never added to children.
		  Udf udf= new Udf(subsystem," ");  // allow saving over more than 1 parm
		  while (rs.next())
		  {
              case_val = 0;
			  
			  // case_val 1 marks a starting row. For a table function (origin other than U, type
			  // T) that is the ROWTYPE C row with ordinal 1; for scalar and sourced functions it
			  // is the C row with ordinal 0.
			  tcc = rs.getString(9);
			  if (!tcc.equals("U") && rs.getString(10).equals("T")) //table
			  {
				  if (rs.getString(56).equals("C") && rs.getInt(57) ==1) //return parm
					  case_val=1;
			  }
			  else        // scalar and source
              {
			       if (rs.getString(56).equals("C") && rs.getInt(57) == 0) // return
				      case_val=1;
              }    
		      
		  // the table flag is always passed as N; a locator flag set together with it is cleared
		  String table = "N";
		  String locator = rs.getString(62);
		  if (rs.getString(63).equals("Y") && locator.equals("Y"))
		      locator = "N";
		  
		  // A starting row creates a new Udf, fills it from columns 1 to 47 and appends it to
		  // children, then contributes one Parm routed by ROWTYPE like every other row. Case 0
		  // only adds the Parm to the current Udf.
		  switch(case_val)
		  {
			  case 1:
			      udf= new Udf(subsystem,DB2id.DB2String(rs.getString(3).trim(),esc));
				  udf.setUdfSchema(DB2id.DB2String(rs.getString(1).trim(),esc));
				  udf.owner            = DB2id.DB2String(rs.getString(2).trim(), esc);
                  udf.createdBy        = DB2id.DB2String(rs.getString(5).trim(), esc);
                  udf.specName = DB2id.DB2String(rs.getString(6).trim(), esc);
                  udf.routineID        = rs.getInt(7);
                  udf.origin           = rs.getString(9);
                  udf.udfType          = rs.getString(10);
                  if (udf.origin.equals("U"))
                     udf.extType = 3;
                  else if (udf.udfType.equals("S"))
                     udf.extType = 1;
                  else if (udf.udfType.equals("T"))
                     udf.extType = 2;
                  udf.parmCount        = rs.getInt(11);
                  udf.language         = DB2id.DB2String(rs.getString(12).trim(), esc);
                  udf.collID           = DB2id.DB2String(rs.getString(13).trim(), esc);
                  udf.srcSchema        = DB2id.DB2String(rs.getString(14).trim(), esc);
                  udf.srcName          = DB2id.DB2String(rs.getString(15).trim(), esc);
                  udf.deterministic    = rs.getString(16);
                  udf.externalAction        = rs.getString(17);
                  udf.nullCall         = rs.getString(18);
                  udf.castFunction     = rs.getString(19);
                  udf.scratchPad       = rs.getString(20);
                  udf.scratchLen       = rs.getInt(21);
                  udf.finalCall        = rs.getString(22);
                  udf.parallel         = rs.getString(23);
                  udf.parameterStyle   = rs.getString(24);
                  udf.fenced           = rs.getString(25);
                  udf.sqlType          = rs.getString(26);
                  udf.dbInfo           = rs.getString(27);
                  udf.stayResident     = rs.getString(28);
                  udf.svcLimit         = rs.getInt(29); // ASUTIME
                  udf.wlmName          = rs.getString(30).trim();
                  udf.wlmEnvForNested  = rs.getString(31);
                  udf.programType      = rs.getString(32);
                  udf.extSec           = rs.getString(33);
                  udf.extName          = DB2id.DB2String(rs.getString(39).trim(), esc);
                  udf.rtOptions        = rs.getString(41);
                  udf.comment          = rs.getString(42);
                  udf.card             = rs.getInt(47);
				  // Only table functions get a result-column vector here; the other kinds keep it
				  // null because their C rows go to setRetType.
				  if (udf.extType == 2)
				     udf.vTabParms = new Vector();
					 
                  children.addElement(udf);
                   Parm parm = new Parm(udf,
                            DB2id.DB2String(rs.getString(48).trim(),esc),
			                DB2id.DB2String(rs.getString(49).trim(),esc),
		                    DB2id.DB2String(rs.getString(50).trim(),esc),
                            DB2id.DB2String(rs.getString(51).trim(),esc),
                            rs.getString(52),
                            rs.getString(53),
                            DB2id.DB2String(rs.getString(54).trim(),esc),
                            rs.getInt(55),
                            rs.getString(56),
                            rs.getInt(57),
                            DB2id.DB2String(rs.getString(58).trim(),esc),
                            DB2id.DB2String(rs.getString(59).trim(),esc),
                            rs.getInt(60),
                            rs.getInt(61),
                            locator,
                            table,
                            rs.getInt(64),
                            rs.getInt(65),
                            rs.getInt(66),
                            rs.getString(67),
                            rs.getInt(68),
                            rs.getInt(69),
                            rs.getString(70));
				   if (rs.getString(56).equals("C"))
				   {
					  if (udf.getextType() == 2) // table
			             udf.vTabParms.addElement(parm);
					  else
					      udf.setRetType(parm);
				   }
		           else if (rs.getString(56).equals("P"))
		              udf.vParms.addElement(parm);
                   else
			          if (rs.getString(56).equals("R"))
                         udf.setRetCast(parm);
                  
			       break;
              case 0:
			       parm = new Parm(udf,
                            DB2id.DB2String(rs.getString(48).trim(),esc),
			                DB2id.DB2String(rs.getString(49).trim(),esc),
		                    DB2id.DB2String(rs.getString(50).trim(),esc),
                            DB2id.DB2String(rs.getString(51).trim(),esc),
                            rs.getString(52),
                            rs.getString(53),
                            DB2id.DB2String(rs.getString(54).trim(),esc),
                            rs.getInt(55),
                            rs.getString(56),
                            rs.getInt(57),
                            DB2id.DB2String(rs.getString(58).trim(),esc),
                            DB2id.DB2String(rs.getString(59).trim(),esc),
                            rs.getInt(60),
                            rs.getInt(61),
                            locator,
                            table,
                            rs.getInt(64),
                            rs.getInt(65),
                            rs.getInt(66),
                            rs.getString(67),
                            rs.getInt(68),
                            rs.getInt(69),
                            rs.getString(70));
				   if (rs.getString(56).equals("C"))
				   {
					  if (udf.getextType() == 2) // table
			             udf.vTabParms.addElement(parm);
					  else
					      udf.setRetType(parm);
				   }
		           else if (rs.getString(56).equals("P"))
		              udf.vParms.addElement(parm);
                   else
			          if (rs.getString(56).equals("R"))
                         udf.setRetCast(parm);
					 
				    break;
                }//case 
			   
		  }//while 
		  
          context.getStatement().close();
       }
       catch (Exception e)
       {
           context.setException(e);
               ct.write(context.getException());
               return context;
       }
      
       return context;
	}
    
    public Context getChildren(Vector children, NavFilterCriteria criteria)
    {
       // Same as the three-argument form with no retry callback.
       return getChildren(children,criteria,null);
    }
    
    /**
     * Lists functions for the navigator. With no stored prefilter it first runs the COUNT form of
     * the list query; when the tool settings give a positive threshold and the count exceeds it,
     * the user is asked for a filter through NavFilterHandler. Then it runs the list query with
     * the resulting criteria. Example: a threshold of 500 with 1200 functions prompts, and a
     * threshold of 0 never does. One connection is held for both queries and freed at the end.
     */
    public Context getChildren(Vector children, NavFilterCriteria criteria, 
        Retryable retryable)
    {
        CommonTrace ct = new NavTrace(this,"getChildren(NavFilterCriteria, Retryable)");
        // isPrefiltered records whether a stored prefilter drives this listing.
        NavFilterCriteria collectionCriteria = this.getPrefilterCriteria();
        int[] cnt = new int[1];
        if (collectionCriteria != null)
        {
            collectionCriteria.getSQLPart(false, true);
            this.setIsPrefiltered(true);
        }
        else
        {
            this.setIsPrefiltered(false);
        }
        Context context=new Context(retryable);
        Connection connection=subsystem.getConnection(context);
        if (context.getException()!=null)
        {
            ct.write(context.getException());return context;
        }        
        
       if ((collectionCriteria = this.getPrefilterCriteria()) == null)
       { 
            NavFilterHandler handler = null;
            // A Navigator caller supplies its frame to the filter handler; any other caller gets a
            // handler built without a frame.
            if (retryable instanceof Navigator)
            {
               handler = 
                  new NavFilterHandler(((navigator.Navigator)retryable)
                  .getFrame());
            }
            else
            {
               handler = new NavFilterHandler();
            }
            collectionCriteria = new NavFilterCriteria(handler);
            context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, collectionCriteria));
            // getChildCount writes the function count into cnt[0], which stays 0 if the query
            // returns no row.
            this.getChildCount(context, cnt);
            if (context.getException()!=null)
            {
                ct.write(context.getException());
                    subsystem.freeConnection(connection);return context;
            }
            else
            {
                    ToolsSettings ts1 = ToolsSettings
                    .getSingleInstance((NavigatorFrame) NavigatorRegistry
                    .getSingleInstance().getTool(0));
                int filterCount = ts1.getFilterCount();
                if ( filterCount > 0 && cnt[0] > filterCount )
                {
                    // Prompt user for filter.  
                    // NavFilterHandler automatically populates
                    // the filter criteria object if the user uses
                    // the GUI
                    collectionCriteria.obtainFilter(this); 
                }                
            }     
       }
        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, collectionCriteria));
       getChildren(context,children);
       subsystem.freeConnection(connection);
       return context;
    }    
    
    /**
     * Lists functions restricted by the object combined with the caller's criteria: a Schema
     * filters on A.SCHEMA, a DBUser on A.OWNER, and null lists all functions. The method takes its
     * own connection for the query and frees it afterwards.
     */
    public Context findChildren(Vector children, Object object, 
        NavFilterCriteria criteria, Retryable retryable)
    {
         CommonTrace ct = new NavTrace(this,"findChildren()");
         Context context=new Context(retryable);
         Connection connection=subsystem.getConnection(context);
         if (context.getException()!=null)
         {
             ct.write(context.getException());
             return context;
         }
         String       delimiter=subsystem.getZParms(context).getSQLDELI();
         context.setSQL(buildListSQL(delimiter,object,criteria));
         getChildren(context,children);
         subsystem.freeConnection(connection);
         return context;
    }
    
    public Context findChildren(Vector children, 
        NavFilterCriteria criteria, Retryable retryable)
    {
       return findChildren(children, null, criteria,retryable);
    }
    
    /**
     * List form of the query, which is buildListSQL with flag false.
     */
    public String buildListSQL(String delimiter,
                               Object object,NavFilterCriteria navFilterCriteria)
    {
        return
           this.buildListSQL(false, delimiter, object, navFilterCriteria);
    }

    /**
     * With flag false, builds the list query joining SYSROUTINES with SYSPARMS, one row per
     * parameter row; with flag true, builds a COUNT(*) over SYSROUTINES alone, so the count is of
     * functions. Both keep ROUTINETYPE F, exclude ORIGIN S, may narrow by schema or owner, and AND
     * in the criteria's SQL part in parentheses. Example for schema S1 without criteria: WHERE
     * (A.ROUTINETYPE=dFd AND ORIGIN<>dSd AND A.SCHEMA = B.SCHEMA AND A.SPECIFICNAME =
     * B.SPECIFICNAME AND A.SCHEMA=dS1d), where d is the delimiter.
     */
    public String buildListSQL(boolean flag,
        String delimiter, Object object, NavFilterCriteria navFilterCriteria)
    {
    String columns = "";
    String tables1 = null;
    String condition1 = null;
    String tables2 = null;
    String condition2 = null;
    String jonCond = null;
    String sql1 = null;
    String sql2 = null;

    String sqlPart = null;
    if (navFilterCriteria != null)
    {
        sqlPart = 
         navFilterCriteria.getSQLPart();
    }

    // Callers read these columns by position: 1 to 47 are routine columns and 48 to 70 parameter
    // columns, including 56 ROWTYPE, 57 ORDINAL, 62 LOCATOR and 63 TABLE. Inserting or reordering
    // a column shifts every later index.
    columns =
    "A.SCHEMA, A.OWNER, A.NAME, A.ROUTINETYPE, A.CREATEDBY, "+
    "A.SPECIFICNAME, A.ROUTINEID, A.RETURN_TYPE, A.ORIGIN, A.FUNCTION_TYPE, "+
    "A.PARM_COUNT, A.LANGUAGE, A.COLLID, A.SOURCESCHEMA, A.SOURCESPECIFIC, "+
    "A.DETERMINISTIC, A.EXTERNAL_ACTION, A.NULL_CALL, A.CAST_FUNCTION, "+
    "A.SCRATCHPAD, A.SCRATCHPAD_LENGTH, A.FINAL_CALL, A.PARALLEL, "+
    "A.PARAMETER_STYLE, A.FENCED, A.SQL_DATA_ACCESS, A.DBINFO, A.STAYRESIDENT, "+
    "A.ASUTIME, A.WLM_ENVIRONMENT, A.WLM_ENV_FOR_NESTED, A.PROGRAM_TYPE, "+
    "A.EXTERNAL_SECURITY, A.COMMIT_ON_RETURN, A.RESULT_SETS, A.LOBCOLUMNS, "+
    "A.CREATEDTS, A.ALTEREDTS, A.EXTERNAL_NAME, A.PARM_SIGNATURE, "+
    "A.RUNOPTS, A.REMARKS, A.IOS_PER_INVOC, A.INSTS_PER_INVOC, "+
    "A.INITIAL_IOS, A.INITIAL_INSTS, A.CARDINALITY, " +
    "B.SCHEMA, B.OWNER, B.NAME, B.SPECIFICNAME, B.ROUTINETYPE, "+
    "B.CAST_FUNCTION, B.PARMNAME, B.ROUTINEID, B.ROWTYPE, B.ORDINAL, "+
    "B.TYPESCHEMA, B.TYPENAME, B.DATATYPEID, B.SOURCETYPEID, B.LOCATOR, "+
    "B.TABLE, B.TABLE_COLNO, B.LENGTH, B.SCALE, B.SUBTYPE, B.CCSID, "+
    "B.CAST_FUNCTION_ID, B.ENCODING_SCHEME";

    if (object == null)
    {
    	tables1 = "SYSIBM.SYSROUTINES A, SYSIBM.SYSPARMS B ";
    	tables2 = "SYSIBM.SYSROUTINES A"; 
    	condition1 ="A.ROUTINETYPE="+delimiter+"F"+delimiter +" AND ORIGIN<>"+delimiter +"S" +delimiter +" AND A.SCHEMA = B.SCHEMA"+ " AND A.SPECIFICNAME = B.SPECIFICNAME";
    	condition2 ="A.ROUTINETYPE="+delimiter+"F"+delimiter+" AND "+"ORIGIN<>"+delimiter  +"S" +delimiter  ;
    }
    else if (object instanceof Schema)
    {
	tables1 = "SYSIBM.SYSROUTINES A, SYSIBM.SYSPARMS B ";
	tables2 = "SYSIBM.SYSROUTINES A"; 
	condition1 ="A.ROUTINETYPE="+delimiter+"F"+delimiter +" AND ORIGIN<>"+delimiter +"S" +delimiter +" AND A.SCHEMA = B.SCHEMA"+
			" AND A.SPECIFICNAME = B.SPECIFICNAME" +" AND "+"A.SCHEMA="+delimiter+DB2id.undelimited(((NavObject)object).getName(), delimiter)+delimiter;
	condition2 ="A.ROUTINETYPE="+delimiter+"F"+delimiter+" AND "+"ORIGIN<>"+delimiter  +"S" +delimiter +" AND "+"A.SCHEMA="+delimiter+DB2id.undelimited(((NavObject)object).getName(), delimiter)+delimiter;
    }
    else if (object instanceof DBUser)
    {
	tables1 = "SYSIBM.SYSROUTINES A, SYSIBM.SYSPARMS B ";
	tables2 = "SYSIBM.SYSROUTINES A"; 
 	condition1 ="A.ROUTINETYPE="+delimiter+"F"+delimiter +" AND ORIGIN<>"+delimiter +"S" +delimiter +" AND A.SCHEMA = B.SCHEMA"+
			" AND A.SPECIFICNAME = B.SPECIFICNAME AND "+"A.OWNER="+delimiter+DB2id.undelimited(((NavObject)object).getName(), delimiter)+delimiter;
	condition2 ="A.ROUTINETYPE="+delimiter+"F"+delimiter+" AND "+"ORIGIN<>"+delimiter  +"S" +delimiter +" AND "+"A.OWNER="+delimiter+DB2id.undelimited(((NavObject)object).getName(), delimiter)+delimiter;

    }

		if (condition1 != null)
			condition1 = "(" + condition1   +")";
				
		if (condition2 != null)
			condition2 = "(" + condition2   +")";

	if (sqlPart != null)
		sqlPart = "(" + sqlPart   +")";


    if (sql1 == null)
    {
	// Only the branch with neither a condition nor criteria omits ORDER BY. The others sort so
	// that each routine's rows are contiguous and in ordinal order, which getChildren needs.
	if ((condition1 == null) && (sqlPart == null))
         {
           sql1 = "SELECT "+columns+" FROM "+tables1+" FOR FETCH ONLY WITH UR";
	}
    	else if ((condition1 == null) && (sqlPart != null))
	{
           sql1 = "SELECT "+columns+" FROM "+tables1+" WHERE "+sqlPart+" ORDER BY B.SCHEMA,B.SPECIFICNAME,B.ORDINAL,B.ROWTYPE FOR FETCH ONLY WITH UR";
	}
	else if ((condition1 != null) && (sqlPart == null))
	{
           sql1 = "SELECT "+columns+" FROM "+tables1+" WHERE "+condition1+" ORDER BY B.SCHEMA,B.SPECIFICNAME,B.ORDINAL,B.ROWTYPE"
			   +" FOR FETCH ONLY WITH UR";
	}
	else if ((condition1 != null) && (sqlPart != null))
	{
           sql1 = "SELECT "+columns+" FROM "+tables1+" WHERE "+condition1+" AND "+sqlPart+" ORDER BY B.SCHEMA,B.SPECIFICNAME,B.ORDINAL,B.ROWTYPE"
			   +" FOR FETCH ONLY WITH UR";
	}
    }

    if (sql2 == null)
    {
	if ((condition2 == null) && (sqlPart == null))
         {
           sql2 = "SELECT COUNT(*) FROM "+tables2+" FOR FETCH ONLY WITH UR";
	}
    	else if ((condition2 == null) && (sqlPart != null))
	{
           sql2 = "SELECT COUNT(*) FROM "+tables2+" WHERE "+sqlPart+" FOR FETCH ONLY WITH UR";
	}
	else if ((condition2 != null) && (sqlPart == null))
	{
           sql2 = "SELECT COUNT(*) FROM "+tables2+" WHERE "+condition2+" FOR FETCH ONLY WITH UR";
	}
	else if ((condition2 != null) && (sqlPart != null))
	{
           sql2 = "SELECT COUNT(*) FROM "+tables2+" WHERE "+condition2+" AND "+sqlPart+" FOR FETCH ONLY WITH UR";
	}
    }

    if (!flag)
    {
        return sql1;
    }
    else // return COUNT
    {
        return sql2;
    }

    }//end for buildListSQL

    /**
     * Loads output rows through getRelatedParms and stores them. For a scalar function (extType
     * 1), element 0 becomes the return type and element 1, when more than one row came back, the
     * cast-from type; for any other extType the whole list becomes vTabParms. For a scalar
     * function the list must hold at least one element, since element 0 is read without a check.
     */
    public Context getOutputParms(Retryable retry)
     {
        CommonTrace ct = new NavTrace(this,
         "getOutputParms()");

        Vector vor = new Vector();
        Context context=getRelatedParms("output",vor,retry); 

        if (context.getException()!=null)
        {
          ct.write(context.getException());return context;
        }
		
		if (getextType() == 1) // scalar
		{ if (vor.size() == 1)
		     retType=(Parm)(vor.elementAt(0));
		  else
		  {
                retType=(Parm)(vor.elementAt(0));
		        retCast=(Parm)(vor.elementAt(1));
		  }
	    }
		else
             vTabParms=vor;
         
         return context;
     }

          /**
           * Fetches this function's parameter rows of the given kind by letting a scratch Parm
           * build the query for this Udf and read the rows into vparm; the connection is held only
           * for that call.
           */
          public Context getRelatedParms(String type, Vector vparm, Retryable retryable)
     {
         CommonTrace ct = new NavTrace(this,"getRelatedParms()");
         Context context=new Context(retryable);
         Connection connection=subsystem.getConnection(context);
         if (context.getException()!=null)
         {
            ct.write(context.getException());return context;
         }
         Parm pprb = new Parm(this);
         context.setSQL(pprb.buildListSQL(
                      false, subsystem.getZParms(context).getSQLDELI(), this, null, type));
         
         pprb.getChildren(context, vparm);
         subsystem.freeConnection(connection);
     
         return context;
	  
     }

    /**
     * Slots follow the detailColumns order: 0 name, 1 schema, 2 specific name, 3 parameter list, 4
     * count, 5 origin, 6 type, 7 language, 8 owner, 9 creator. data needs at least 10 entries.
     */
    public void getData(Object[] data, Object obj)
    {
	data[0] = this;
        data[1] = udfSchema;
        data[8] = owner;
        data[9] = createdBy;
        data[2] = specName;
        data[5] = origin;
        data[6] = udfType;
        data[7] = language;
        data[4] = new Integer(parmCount);
        // Joins each parameter's short form with ", " and no trailing separator, so three
        // parameters give "a, b, c" and an empty list gives "". vParms must be non-null.
        String returnList = "";
        for (int i=0; i<vParms.size(); i++)
        {
		    returnList=returnList+((Parm)(vParms.elementAt(i))).toShortString();
            if (i<vParms.size()-1)
                returnList=returnList+", ";
        }
    	data[3] = returnList;
    }


    public Subsystem getSubsystem()
    {
	 return subsystem;
    }

    public ContainerColumn[] getColumns(Object goo)
	{
        return detailColumns;
    }
    
    public boolean isLeaf()
    {
      return true;
    }
	
    /**
     * Containers use the inherited icon; a single function loads one fixed icon by index.
     */
    public Icon getIcon(int i)
    {
		if (isContainer)
		{
			return super.getIcon(i);
		}
		else
		{
			return loadIcon(96); 
		}
    }

	public String[][] getSQLObjectTypes()
	{
		return stringTable;
	}

	/**
	 * Returns the display strings from the first column of stringTable, one per row.
	 */
	public String[] getFindObjectTypes()
	{
		String[] r=new String[stringTable.length];
		for (int i=0;i<r.length;i++)
			r[i]=stringTable[i][0];
		return r;
	}   

	public char getDelimiter()
	{
	       // Delimiter and escape characters are resolved for this object's subsystem through
	       // CMDef390.
	       return CMDef390.getDelimiter(getSubsystem());
	}  

	public char getEscCh()
	{
	       return CMDef390.getEscCh(getSubsystem());
	} 
    
	public String[] getRelatedObjectTypes()
	{
		String[] r=new String[1];
		r[0]="db2_390.Schema";
		return r;
	}
	
    
     public String[] getRelatedObjectKeys()
	{
		String[] r=new String[1];
		r[0]=D391StringPool.get(653);
		return r;
	}
     
         
     /**
      * The only related type is the schema; CMDef390 resolves it from the type, key, subsystem and
      * this object.
      */
     public Context getRelatedObjects(String objectType,String key,Vector relatedObjects, 
		Retryable retryable)
	{
		   return CMDef390.getRelatedObjects(objectType,key,
		   relatedObjects, subsystem,this,retryable);
	}

    /**
     * Runs the COUNT query set on the context and stores each row's first column in
     * atleast_one[0], so the last row wins; a COUNT(*) query returns a single row. With no rows
     * the slot keeps its prior value.
     */
    public Context getChildCount(Context context, int[] atleast_one)
     {
	     CommonTrace ct = new NavTrace(this,"getChildCount");
	     int count;
	     SQLExecute sqlExecute=new SQLExecute(context);
	     sqlExecute.run();
	     if (context.getException()!=null)
	     {
	       ct.write(context.getException());return context;
	     }      
           
           ResultSet rs=context.getResultSet();
  
	   try{
		   while (rs.next())
		   {
			   count=rs.getInt(1);
                           atleast_one[0]= count;
               	   }     
	      context.getStatement().close();
	   }
	   catch (Exception ce)
	   {
	           context.setException(ce);
	           ct.write(context.getException()); ct.x(); return context;
	   }

           ct.write("COUNT of children = "+   atleast_one[0]);
           ct.x();
	   return 	context;

     }


    /**
     * Each String getter below trims its field, so that field must be non-null when the getter is
     * called; the values come from the catalog after refreshDetails or getChildren, and otherwise
     * from a constructor.
     */
    public int getCard() {return card;}
    public String getCollID() {return collID.trim();}
    public String getComment() {return comment.trim();}
    public String getCreatedBy() {return createdBy.trim();}
    public String getDbInfo() {return dbInfo.trim();}
    public String getDeterm() {return deterministic.trim();}
    public String getExtAction() {return externalAction.trim();}
    public String getExtName() {return extName.trim();}
    public String getExtSec() {return extSec.trim();}
    public int getExtType() {return extType;}
	public String getFinalCall() {return finalCall.trim();}
    public boolean getIsWlmDefault() {return isWlmDefault;}
	public String getLanguage() {return language.trim();}
    public String getNullCall() {return nullCall.trim();}
    public String getObjectType() {return D390StringPool.get(98); }
    public String getOwner() {return owner.trim();}
    public String getParallel() {return parallel.trim();}
    public String getParmStyle() {return parameterStyle.trim();}
    public String getProgType() {return programType.trim();}
    public int getRoutineID() {return routineID;}

    public String getRtOptions() {return rtOptions.trim();}
    public String getSchema() {return udfSchema.trim();}
    public int  getScratchLen() {return scratchLen;}
    public String getSpecName() {return specName.trim();}
    public String getSqlType() {return sqlType.trim();}
	public String getStayRes() {return stayResident.trim();}
    public int getSvcLimit() {return svcLimit;}
    public String getUdfSchema()
    {
       return udfSchema.trim();
    }
    
    public Vector getVParms() {return vParms;} 
    public String getWlmName() {return wlmName.trim();}
    public String getWlmEnv() {return wlmEnvForNested.trim();}
    
    
    public int getextType() {return extType;}   
    public Parm getRetType() {return retType;}
    public Parm getRetCast() {return retCast;}
    /**
     * Result columns of a table function; stays null until a table-function read, getOutputParms
     * or a constructor supplies them.
     */
    public Vector getRetTable() {return vTabParms;}
	public void setUdfSchema(String udfS)
	{
         udfSchema=udfS;
    }
    
	public void setOwner(String owner_p)
	{
         owner=owner_p;
   }

	public void setCreatedBy(String createdby_p)
	{
         createdBy=createdby_p;
   }
	
	public void setRetType(Parm ptype)
	{
         retType=ptype;
   }

	public void setRetCast(Parm pcast)
	{
         retCast=pcast;
   }

	/**
	 * Either queues the CREATE statements on sqlInterface without running them, or runs them and,
	 * only on success, calls refreshDetails. The refresh loads catalog values and issues any
	 * deferred comment, and its warnings and errors are added to the returned context. The
	 * connection is freed before the refresh, which takes its own.
	 */
	public Context create(Retryable retryable, SQLInterface sqlInterface)
	{ 
		CommonTrace ct = new NavTrace(this,"create");
		ct.write(toString());
		Context context=new Context(retryable);
		String [] create=buildCreateSQL(subsystem.getZParms(context).getSQLDELI());
		if (sqlInterface!=null)
		{
			sqlInterface.addSQL(create);
		}
		else
		{
			Connection connection=subsystem.getConnection(context);
			if (context.getException()!=null)
			{
			 ct.write(context.getException()); return context;
			}
			context.setSQL(create);
			DDLExecute sqle=new DDLExecute(context);
			sqle.run();
			subsystem.freeConnection(connection);
			if (context.getException()!=null)
			{
			 ct.write(context.getException()); 
			}
			else
			{
				Context refreshContext=refreshDetails(retryable);
				if (refreshContext.hasWarning()||refreshContext.hasError())
				{
					context.addContext(refreshContext);
				}
			}
		}
		ct.x();
		return context;
	}   
    
     /**
      * Builds CREATE FUNCTION text from the fields and returns one or two statements. The
      * signature schema.name(p1,...) is built first from each Parm's ddlGen text; it is used for
      * COMMENT ON FUNCTION and, once the prefix is added, for CREATE. Sourced functions end after
      * SOURCE SPECIFIC; external ones add their options after the fixed FENCED PARAMETER STYLE
      * DB2SQL EXTERNAL text.
      */
     public String[] buildCreateSQL(String delimiter)
     {
        String[] create;
		boolean hasRowType = false;
		// A parameter with table flag Y sets hasRowType. In that case a non-empty comment is
		// deferred to refreshDetails through doCommentAfterCreate and the array holds only the
		// CREATE; otherwise a comment adds a second slot. comment must be non-null.
		if(!vParms.isEmpty())	
	       for (int ii=0; ii < vParms.size(); ++ii)
	       {
              Parm parm = (Parm)vParms.elementAt(ii);
              if (parm.getTable() != null && parm.getTable().equals("Y"))
                 hasRowType = true;
           }
        if(comment.length()!=0)
		{
			if(!hasRowType)
				create = new String[2];
			else{
				doCommentAfterCreate = true;
				create = new String[1];
			}
		}
		else
			create = new String[1];
		String tempStr2 = "";
		if (udfSchema.length() != 0)
        {
        	tempStr2=udfSchema+"."+getName()+"(";
		}
      	else
      	{
           	tempStr2=getName()+"(";
		}
		if(!vParms.isEmpty())	
		{

	       for (int ii=0; ii < vParms.size(); ++ii)
	       {
              Parm parm = (Parm)vParms.elementAt(ii);
              tempStr2+=parm.ddlGen();
			  
			  if (ii != vParms.size()-1)
		         tempStr2 +=",";
		   }
		}
        // create[0] holds only the signature for a moment, so the comment statement can reuse it
        // before the CREATE FUNCTION prefix is added. Example: schema S1, name F1 and two
        // parameters give S1.F1(p1,p2), where p1 and p2 are the parameters' ddlGen text.
        create[0]=tempStr2+=")";
        if(comment.length()!=0 && !hasRowType)
		{
		  create[1] =" COMMENT ON FUNCTION "+create[0]+" IS "
				  +DB2id.DB2Comment(comment, delimiter);
		}
		create[0] = "CREATE FUNCTION "+create[0]+" RETURNS ";
		// Scalar and sourced functions return retType, followed by CAST FROM retCast when that is
		// set; table functions list vTabParms inside TABLE( ), separated by commas.
		switch (extType)
		{
		case 1: // scalar
		case 3: // source
		    create[0]+=retType.ddlGen();
			if (retCast != null)
			{
		       create[0]+=" CAST FROM ";
			   create[0]+=retCast.ddlGen();
			}
			break;
		case 2: // table
		    create[0]+="TABLE(";
			for (int ii=0; ii < vTabParms.size(); ++ii)
			{
			   Parm parm = (Parm)vTabParms.elementAt(ii);
              create[0]+=parm.ddlGen();
		      if (ii != vTabParms.size()-1)
		         create[0]+=",";
		    }
       	    create[0]+=")";
			break;
		}
		
      	if (specName.length() != 0)
        {
           create[0]+=" SPECIFIC "+specName;
        }
		// Sourced functions stop here: SOURCE SPECIFIC names srcName, schema-qualified when
		// srcSchema is non-empty, and no external options follow.
		if (extType == 3) // source
		{
           create[0]+=" SOURCE SPECIFIC ";
           if (srcSchema.length() != 0)
              create[0]+=srcSchema+".";
           create[0]+=srcName;
		   return create;
		}  
		create[0]+=" FENCED PARAMETER STYLE DB2SQL";
        create[0]+=" EXTERNAL";
      	if (extName.length() != 0)
            create[0]+=" NAME "+extName;
      	create[0]+=" LANGUAGE "+language;
      	// Flag fields use N for the negative clause, and any other value, blank included, selects
      	// the positive one; parallel uses A for ALLOW and programType uses M for MAIN instead.
      	if (deterministic.equals("N"))
         	create[0]+=" NOT DETERMINISTIC";
      	else
         	create[0]+=" DETERMINISTIC";
		if (nullCall.equals("N"))
         	create[0]+=" NOT NULL CALL";
      	else
         	create[0]+=" NULL CALL";
		create[0]+=" "+sqlType;
		if (externalAction.equals("N"))
         create[0]+=" NO EXTERNAL ACTION";
      	else
         create[0]+=" EXTERNAL ACTION";
		// -1 is the sentinel for none: scratchLen 100 gives SCRATCHPAD 100 and -1 gives NO
		// SCRATCHPAD, and svcLimit -1 below gives ASUTIME NO LIMIT.
		if (scratchLen == -1)
         create[0]+=" NO SCRATCHPAD";
      	else
         create[0]+=" SCRATCHPAD "+scratchLen;
		if (finalCall.equals("N"))
         create[0]+=" NO FINAL CALL";
      	else
         create[0]+=" FINAL CALL";
		if (parallel.equals("A"))
         create[0]+=" ALLOW PARALLEL";
      	else
         create[0]+=" DISALLOW PARALLEL";
		if (dbInfo.equals("N"))
         create[0]+=" NO DBINFO";
      	else
         create[0]+=" DBINFO";
		// CARDINALITY is written only for a table function whose card is not -1.
		if (extType == 2 && card != -1) // table
         create[0]+=" CARDINALITY "+card;
      	// An empty collection ID is written as NO COLLID.
      	if (collID.length() != 0)
        {         
           create[0]+=" COLLID "+collID;
        }
		else
		{
		   create[0]+=" NO COLLID";
		}
		// With the WLM default flag no WLM clause is written. Otherwise wlmEnvForNested Y gives
		// WLM ENVIRONMENT (name,*), and any other value gives the bare name.
		if (isWlmDefault == false)
		{
		if (wlmEnvForNested.equals("Y"))
           create[0]+=" WLM ENVIRONMENT ("+wlmName+",*)";
      	else
           create[0]+=" WLM ENVIRONMENT "+wlmName;
	    }
		if (svcLimit == -1)
           create[0]+=" ASUTIME NO LIMIT";
      	else
           create[0]+=" ASUTIME LIMIT "+svcLimit;
		if (stayResident.equals("N"))
         create[0]+=" STAY RESIDENT NO";
      	else
          create[0]+=" STAY RESIDENT YES";
		if (programType.equals("M"))
          create[0]+=" PROGRAM TYPE MAIN";
      	else
          create[0]+=" PROGRAM TYPE SUB";
		create[0]+=" SECURITY "+extSec;
      	// Run options are quoted through DB2id.DB2Comment with the delimiter, the same way
      	// comments are.
      	if (rtOptions.length() != 0)
           create[0]+=" RUN OPTIONS "+DB2id.DB2Comment(rtOptions, delimiter);
		return create;
     }

	/**
	 * Same execute-or-queue flow as create, for the statements buildAlterSQL makes; an empty map
	 * returns an untouched context without building SQL or taking a connection.
	 */
	public  Context alter(Retryable retryable, Hashtable attribChanges, SQLInterface sqlInterface) 
	{
         CommonTrace ct = new NavTrace(this,"alter");
		ct.write("alterHash="+attribChanges);

		Context context=new Context(retryable);
		if (attribChanges.isEmpty())
		{
			return context;
		}
		String [] alter=buildAlterSQL(attribChanges, subsystem.getZParms(context).getSQLDELI());
		if (sqlInterface!=null)
		{
			sqlInterface.addSQL(alter);
		}
		else
		{
			Connection connection=subsystem.getConnection(context);
			if (context.getException()!=null)
			{
			 ct.write(context.getException()); return context;
			}
			context.setSQL(alter);
			DDLExecute sqle=new DDLExecute(context);
			sqle.run();
			subsystem.freeConnection(connection);
			if (context.getException()!=null)
			{
			 ct.write(context.getException()); 
			}
			else
			{
				Context refreshContext=refreshDetails(retryable);
				if (refreshContext.hasWarning()||refreshContext.hasError())
				{
					
					context.addContext(refreshContext);
				}
			}
		}
		ct.x();
		return context;
	}   
   
	/**
	 * Builds ALTER SPECIFIC FUNCTION schema.specificname and appends one clause for each
	 * six-character key present in attribChanges; key Commnt yields a COMMENT ON SPECIFIC FUNCTION
	 * statement instead. Values follow the buildCreateSQL conventions: N for negative, A for allow
	 * parallel, M for main program, and "-1" for no limit or no scratchpad.
	 */
	public String[] buildAlterSQL(Hashtable attribChanges,String delimiter)
	{ 
        String[] alter;
		int seq = 0;
		// Commnt together with other keys gives two statements, ALTER then COMMENT. Commnt alone
		// gives a single slot: the ALTER text built into it is overwritten by the comment, so only
		// COMMENT is returned. Example: {CollID=""} yields ALTER ... NO COLLID, and {Commnt=x}
		// yields just the COMMENT.
		if (attribChanges.containsKey("Commnt") && attribChanges.size() > 1)
		  alter = new String[2];
		else
		  alter = new String[1];
	     
		alter[seq] = "ALTER SPECIFIC FUNCTION "+udfSchema+"."+specName;
	    
		if (attribChanges.containsKey("CollID"))
		{ 
		    if (((String)attribChanges.get("CollID")).trim().length() == 0)
		        alter[seq]+=" NO COLLID";
		    else
			    alter[seq]+=" COLLID "+(String)attribChanges.get("CollID");
		}
		// A blank external name adds no clause.
		if (attribChanges.containsKey("ExtNam"))
		{
		   if (((String)attribChanges.get("ExtNam")).trim().length() == 0)
		       alter[seq]+="";
		   else
		       alter[seq]+=" EXTERNAL NAME "+(String)attribChanges.get("ExtNam");
		}
		if (attribChanges.containsKey("Determ"))
		{
		   if (((String)attribChanges.get("Determ")).equals("N"))
		       alter[seq]+=" NOT DETERMINISTIC";
		   else
		       alter[seq]+=" DETERMINISTIC";
		}
		if (attribChanges.containsKey("SqlTyp"))
		  alter[seq]+=" "+(String)attribChanges.get("SqlTyp");
		if (attribChanges.containsKey("PrgTyp"))
		{
		   if (((String)attribChanges.get("PrgTyp")).equals("M"))
		      alter[seq]+=" PROGRAM TYPE MAIN";
           else
		      alter[seq]+=" PROGRAM TYPE SUB";
		}
		if (attribChanges.containsKey("Db2Inf"))
		{
		   if (((String)attribChanges.get("Db2Inf")).equals("N"))
		      alter[seq]+=" NO DBINFO";
		   else
		      alter[seq]+=" DBINFO";
		}
		if (attribChanges.containsKey("StyRes"))
		{
		   if (((String)attribChanges.get("StyRes")).equals("N"))
		      alter[seq]+=" STAY RESIDENT NO";
		   else
              alter[seq]+=" STAY RESIDENT YES";
		}
		if (attribChanges.containsKey("NulCal"))
		{
		   if (((String)attribChanges.get("NulCal")).equals("N"))
		      alter[seq]+=" NOT NULL CALL";
		   else
		      alter[seq]+=" NULL CALL";
		}
		if (attribChanges.containsKey("FinCal"))
		{
		   if (((String)attribChanges.get("FinCal")).equals("N"))
		      alter[seq]+=" NO FINAL CALL";
		   else
		     alter[seq]+=" FINAL CALL";
		}
		if (attribChanges.containsKey("Parlel"))
		{
		   if (((String)attribChanges.get("Parlel")).equals("A"))
		      alter[seq]+=" ALLOW PARALLEL";
           else
		      alter[seq]+=" DISALLOW PARALLEL";
		}
		if (attribChanges.containsKey("SvcUnt"))
		{
		   if (((String)attribChanges.get("SvcUnt")).equals("-1"))
		      alter[seq]+=" ASUTIME NO LIMIT";
		   else
		      alter[seq]+=" ASUTIME LIMIT "+(String)attribChanges.get("SvcUnt");
		}
		// Cardin is appended through string concatenation, while the other values are cast to
		// String.
		if (attribChanges.containsKey("Cardin"))
		  alter[seq]+=" CARDINALITY "+attribChanges.get("Cardin");
		if (attribChanges.containsKey("ExtSec"))
		  alter[seq]+=" SECURITY "+(String)attribChanges.get("ExtSec");
		if (attribChanges.containsKey("ExtAct"))
		{
		   if (((String)attribChanges.get("ExtAct")).equals("N"))
		       alter[seq]+=" NO EXTERNAL ACTION";
		   else
		       alter[seq]+=" EXTERNAL ACTION";
		}
		if (attribChanges.containsKey("PadLen"))
		{
		   if (((String)attribChanges.get("PadLen")).equals("-1"))
		      alter[seq]+=" NO SCRATCHPAD";
		   else
		      alter[seq]+=" SCRATCHPAD "+(String)attribChanges.get("PadLen");
		}
		// WlmNst is read without a presence check, so it must accompany WlmNam; Y gives WLM
		// ENVIRONMENT (name,*).
		if (attribChanges.containsKey("WlmNam"))
		{
          String wlm = (String)attribChanges.get("WlmNam");
          if (((String)attribChanges.get("WlmNst")).equals("Y"))
             alter[seq]+=" WLM ENVIRONMENT ("+wlm+",*)";
          else
             alter[seq]+=" WLM ENVIRONMENT "+wlm;
		}
		
		if (attribChanges.containsKey("Langua"))
		  alter[seq]+=" LANGUAGE "+(String)attribChanges.get("Langua");
		if (attribChanges.containsKey("RunOpt"))
           alter[seq]+=" RUN OPTIONS "+DB2id.DB2Comment(
			   (String)attribChanges.get("RunOpt"), delimiter); 
		
		if (attribChanges.containsKey("Commnt"))
		alter[alter.length-1] = " COMMENT ON SPECIFIC FUNCTION "
		+udfSchema.trim()+"."+specName+" IS "+
		DB2id.DB2Comment((String) attribChanges.get("Commnt"), delimiter);
		
		return alter;
	}
	
	
    /**
     * Drops the function by its specific name with RESTRICT, schema-qualified when udfSchema is
     * non-empty. Observers receive DELETE only when the context ends without an error, and the
     * connection is freed in both cases.
     */
    public CommonContext drop(Retryable retryable) 
	{
		 CommonTrace ct = new NavTrace(this,"drop()");
         Context context=new Context(retryable);
         Connection connection=subsystem.getConnection(context);
         if (context.getException()!=null)
         {
            ct.write(context.getException());return context;
         }
		 String sqlstmnt2;
		 if (udfSchema.length() != 0)
			sqlstmnt2 = udfSchema + "." + specName;
		 else
			sqlstmnt2 = specName;
		 sqlstmnt2 = "DROP SPECIFIC FUNCTION "+sqlstmnt2+" RESTRICT";
	     context.setSQL(sqlstmnt2);         
         DDLExecute sqlExecute2=new DDLExecute(context);
         sqlExecute2.run();
         if (context.getException()!=null)
         {
           ct.write(context.getException());
         }
         if (context.hasError()==false)
         {
           setChanged();
           notifyObservers("DELETE");
         }
         subsystem.freeConnection(connection);
         return context;
   }

   /**
    * Builds the popup menu from the factory class named by getMenuClassName. It passes a copy of
    * custom with 0x8000 ORed in when extType is above 2 and 0x100000 when the subsystem's
    * isADB2REPresent check holds; the field itself is left unchanged. Any exception while loading
    * or instantiating the factory is swallowed, and the method then returns null.
    */
   public synchronized NavAction[] getPopupActions()
   {
      NavAction[] actions = null;
      int tcustom = this.custom;
      try
      {
         String strFact = this.getMenuClassName();
      
         if (this.extType > 2)
         {
            tcustom |= 0x8000;
         }
         if (this.subsystem.isADB2REPresent())
         {
            tcustom |= 0x100000;
         }

         NavActionFactory thisFact = 
            (NavActionFactory) Class.forName(strFact).newInstance();
         
         actions = thisFact.makeActions(tcustom);
      }
      catch( Exception e)
      {
      }
      return actions;
   }

   /**
    * Prefers schema.specificname, then the specific name, then the object name, and puts the
    * subsystem's full name in front; schema S1 and specific name SF1 on a subsystem whose full
    * name is DB1A give "DB1A - S1.SF1".
    */
   public String getFullName ()
	{
      String udfName = "";
      if (this.udfSchema != null && this.udfSchema.length() != 0)
      {
         udfName = udfSchema+"."+specName;
      }
      else
      {
         if (this.specName != null)
         {
            udfName = this.specName;
         }
         else
         {
            udfName = this.getName();
         }                        
      }
		return this.subsystem.getFullName()+" - "+udfName;
	}

	/**
	 * Container and leaf instances report different fixed codes.
	 */
	public int getPluginObjectType()
	{
		if (isContainer())
			return 81;
		return 82;
	}

	public String getPluginObjectName()
	{
		return getFullName();
	}

	public Vector getParentsForObject ()
	{
		Vector v=new Vector();
		if (subsystem!=null)
			v.addElement(subsystem);
		return v;
	}

	/**
	 * Dumps every field for trace output, printing null fields as null; create writes it to the
	 * trace before building its SQL.
	 */
	public String toString()
	{ 
      String format = new String();
      StringBuffer buffer = (new StringBuffer())
          .append("DATABASE object: name=")
          .append(getName())
          .append(", isWlmDefault=")
          .append(isWlmDefault)
          .append(", card=")
          .append(card) 
          .append(", extType=")
          .append(extType)
		  
          .append(", parmCount=")
          .append(parmCount)
          .append(", routineID=")
          .append(routineID)
          .append(", scratchLen=")
          .append(scratchLen)
          .append(", svcLimit=")
          .append(svcLimit)
          .append(", retCast=")
          .append(retCast)
          .append(", retType=")
          .append(retType)
          .append(", castFunction=")
          .append(castFunction) 
          .append(", collID=")
          .append(collID)
          .append(", comment=")
          .append(comment)
          .append(", createdBy=")
          .append(createdBy)
          .append(", dbInfo=")
          .append(dbInfo)
          .append(", deterministic=")
          .append(deterministic)
          .append(", externalAction=")
          .append(externalAction)
          .append(", extName=")
          .append(extName)
          .append(", extSec=")
          .append(extSec)
          .append(", fenced=")
          .append(fenced)
          .append(", finalCall=")
          .append(finalCall)
          .append(", inputParms=")
          .append(inputParms)
          .append(", language=")
          .append(language)
          .append(", nullCall=")
          .append(nullCall)
          .append(", origin=")
          .append(origin)
          .append(", owner=")
          .append(owner)
          .append(", parallel=")
          .append(parallel)
          .append(", parameterStyle=")
          .append(parameterStyle) 
          .append(", programType=")
          .append(programType)
          .append(", rtOptions=")
          .append(rtOptions)
          .append(", scratchPad=")
          .append(scratchPad)
          .append(", specName=")
          .append(specName)
          .append(", sqlType=")
          .append(sqlType)
          .append(", srcName=")
          .append(srcName)
          .append(", srcSchema=")
          .append(srcSchema)
          .append(", stayResident=")
          .append(stayResident)
          .append(", tabParms=")
          .append(tabParms)
          .append(", wlmEnvForNested=")
          .append(wlmEnvForNested)
          .append(", wlmName=")
          .append(wlmName)
          .append(", udfSchema=")
          .append(udfSchema)
          .append(", udfType=")
          .append(udfType)
		  
          .append(", srcParms=")
          .append(srcParms)
          .append(", vParms=")
          .append(vParms)
           
          .append(", vTabParms=")
          .append(vTabParms);
          format = buffer.toString();
      return format;
   }
}
