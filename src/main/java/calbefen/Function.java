/*
 * Represents one catalog function for the navigator, and also acts as the folder-like object that
 * lists functions. Listing uses the static buildListSQL, whose first six result columns
 * getChildren reads by position. getChildren groups the rows by schema plus specific name into one
 * Function each, collecting that function's input types and result type. The detail getters call
 * details() before returning fields that obtainDetails fills from SYSCAT.FUNCTIONS, keyed by
 * schema and specific name. drop issues DROP SPECIFIC FUNCTION, marks the object deleted and sends
 * DELETE to observers, while getRelatedObjects hands this object as scope to another folder's
 * buildListSQL and getChildren.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

public class Function
    extends DB2UDBObject
    implements DropInterface, ShowRelatedInterface, ShowRelatedTargetInterface, PluginInfoInterface, LocateInterface
    {

    /**
     * Headings and labels come from the shared navigator string pool. getDetailHeadings,
     * getDetailColumns and getCatalogColumns all use these same strings, so the order within each
     * of those arrays must stay in step with the slots that getDetailStrings and getDisplayData
     * fill.
     */
    private static final String treeName = navigator.NavStringPool.get(107);
    private static final String schemaString = navigator.NavStringPool.get(5);
    private static final String specificNameString = navigator.NavStringPool.get(6);
    private static final String resultString = navigator.NavStringPool.get(842);
    private static final String inputParmsString = navigator.NavStringPool.get(8);
    private static final String commentString = navigator.NavStringPool.get(118);
    private static final String nameString = navigator.NavStringPool.get(268);


    /**
     * Display name only: several overloads can share it, so the specific name, not this, picks one
     * catalog row.
     */
    private String functionName;
    /**
     * Holds the schema text that getChildren takes from DSDB2String. drop and getFullName put it
     * into text as it is, while obtainDetails first strips it to the undelimited form.
     */
    private String schemaName;
    /**
     * Owning database, and the source of the connection for every query. The two constructors that
     * take a database look up its ApplicationObject child at once.
     */
    private Database database;
    /**
     * Second parent reported by getParentsV, after the database.
     */
    private ApplicationObject applicationObject;
    
    /**
     * Catalog key of one overload. obtainDetails selects by it and drop removes by it;
     * obtainDetails also overwrites it with the catalog's own copy from column 28.
     */
    private String specificName;        
    private String definer;
    private int    funcid;
    private int    returnType;
    /**
     * Holds a single letter, and only when setOrigin accepted the value; otherwise it keeps its
     * earlier value.
     */
    private String origin;
    private String type;
    private int    parmCount;
    private String parmSignature;
    private String createTime;
    private String variant;
    private String sideEffects;
    private String fenced;
    private String nullCall;
    private boolean castFunction;
    private boolean assignFunction;
    private String scratchPad;
    private String finalCall;
    private String language;
    private String implementation;
    private String sourceSchema;
    private String sourceSpecific;
    private double iosPerInvoc;
    private double instsPerInvoc;
    private double iosPerArgByte;
    private double instsPerArgByte;
    private int    percentArgBytes;
    private double initialIos;
    private double initialInsts;
    private String remarks;
    /**
     * Filled by getChildren from the parameter row whose ROWTYPE is not P. obtainDetails never
     * sets it.
     */
    private String resultTypeName;
    /**
     * Input parameter type names in the order getChildren reads them. That is ordinal order,
     * because the list query sorts by B.ORDINAL within each schema and specific name. The vector
     * starts with capacity 5 and grows by 5.
     */
    private Vector inputTypes = new Vector(5,5);

    /**
     * Three related object types, returned as this same shared array by getRelatedObjectTypes.
     * getRelatedObjectKeys also returns three entries.
     */
    private final static String[] objectTypes = 
           { DB2UDBDictionary.kStrings[96],
             DB2UDBDictionary.kStrings[99],
             DB2UDBDictionary.kStrings[98],
             
           };

    /**
     * Class objects that getDetailColumns and getCatalogColumns load through loadClass on first
     * use and then reuse. Null means not loaded yet.
     */
    static Class navObjectClass;
    static Class stringClass;

    /**
     * Builds a Function for a row that exists in the catalog, so isDefined is true. database must
     * not be null, because its ApplicationObject child is looked up at once. setFormalName gives
     * every instance the same tree label.
     */
    public Function(String newName, String specificName,String schemaName, Database database)
    {
        super();
        CommonTrace trace = new NavTrace(this,"Function(String, String, Schema)");
        
        this.functionName = newName;
        this.schemaName = schemaName;
        this.isDefined = true;
        this.database = database;
        this.applicationObject = (ApplicationObject) this.database.getChild("ApplicationObject");
        this.specificName = specificName;
        setFormalName(treeName);
        
        trace.x();
    }
    
    /**
     * Builds a Function known only by name, so isDefined is false. schemaName and specificName
     * stay null here, and database must not be null for the same reason as in the other
     * constructor.
     */
    public Function(String newName, Database database)
    {
        super();
        CommonTrace trace = new NavTrace(this,"Function(String, Database)");
        
        this.functionName = newName;
        this.isDefined = false;
        this.database = database;
        this.applicationObject = (ApplicationObject) this.database.getChild("ApplicationObject");
        setFormalName(treeName);
        
        trace.x();
    }
    
    /**
     * Leaves database, names and applicationObject null. setDatabase can supply a database later,
     * but it does not look up the ApplicationObject parent.
     */
    public Function()
    {
        super();
        CommonTrace trace = new NavTrace(this,"Function()");
        setFormalName(treeName);
        trace.x();
    }

    /**
     * Will allow to change or add a database.
     *
     * @param newDatabase the database of this Function.
     */
    public void setDatabase(Database newDatabase)
    {
        this.database = newDatabase;
    }
 
    /**
     * Six headings, in the same order that getDetailStrings, getDisplayData and getDetailColumns
     * use for their slots.
     */
    public String[] getDetailHeadings()
    {
        CommonTrace trace = new NavTrace(this,"getDetailHeadings()");
        String[] result = { nameString, schemaString, specificNameString,
                            resultString, inputParmsString, commentString };
 
        trace.x();
        return result;
    }
 

    /**
     * None of these six values calls details(). Slots 3 and 4 come from fields that getChildren
     * filled, so building a row of detail strings runs no catalog query of its own.
     */
    public String[] getDetailStrings()
    {
        CommonTrace trace = new NavTrace(this,"getDetailStrings()");
        String[] result = new String[6];
        
        result[0] = getName();
        result[1] = getSchemaName(); 
        result[2] = getSpecificName();
        result[3] = getResultTypeName(); 
        result[4] = getInputTypesString(); 
        result[5] = getRemarks();
        
        trace.x();
        return result;
    }
    
    
    /**
     * Maps sort columns to catalog columns: 0 is name, 1 schema, 2 specific name and 5 remarks.
     * Columns 3 and 4 add no text, negative column numbers are skipped, and any number above 5
     * abandons the clause with an empty string. The parameter ordinal is appended last. Example:
     * name ascending then remarks descending gives " Order by  f.FuncName ASC,f.remarks
     * DESC,fp.ordinal ASC".
     */
    private String getOrderClause(ColumnSortOrder[] cols)
    {
        CommonTrace trace = new NavTrace(this,"getOrderClause(ColumnSortOrder[])");
        String orderBy = " Order by ";
        String comma = " ";
                
        for (int i=0;i<cols.length;i++)
        {
            if (cols[i].columnNumber >= 0)
            {
                String order = "ASC";
                if (!cols[i].isAscending)
                    order = "DESC";
                
                switch (cols[i].columnNumber)
                {
                    case 0://Name
                      orderBy = orderBy + comma + "f.FuncName " + order;
                    break;
                    case 1://Schema
                      orderBy = orderBy + comma + "f.FuncSchema " + order;
                    break;
                    case 2://Specific Name
                      orderBy = orderBy + comma + "f.SpecificName " + order;
                    break;
                    case 3://Result Type
                    break;
                    case 4:// Input Parameters
                    break;
                    case 5://remarks
                      orderBy = orderBy + comma + "f.remarks " + order;
                    break;
                    default:
                        trace.x("Error");
                        return "";
                }
                comma = ",";
            }
        }
        // If no column added any text, the ORDER BY prefix is removed, leaving only the separator
        // and the ordinal term.
        if (orderBy.equals(" Order by "))
        {
            orderBy = "";
        }

        String searchString = orderBy + comma + "fp.ordinal ASC";
        trace.x();
        return searchString;
    }

    /**
     * True when passedObj equals one of the entries from getParentsV, namely the database or the
     * application object. A null argument gives false without building the vector.
     */
    public boolean isParent(DB2UDBObject passedObj)
    {
        CommonTrace trace = new NavTrace(this,"isParent(DB2UDBObject)");
        boolean found = false;
        
        if (passedObj != null)
        {
            found = getParentsV().contains(passedObj);
        }
        
        trace.x(found);
        return found;
    }

    public Database getDatabase()
    {
        return this.database;
    }

     public String getFunctionName()
     {
         return this.functionName;
     }
    
    public String getName()
    {
        return getFunctionName();
    }

    /**
     * A container shows the database name, a dash and the function name. Any other instance gives
     * a dotted path with its signature. Example: database "SAMPLE ", schema S1, name F1 and inputs
     * INTEGER and VARCHAR give "SAMPLE.S1.F1(INTEGER,VARCHAR())"; only the database part is
     * trimmed.
     */
    public String getFullName()
    {
        CommonTrace trace = new NavTrace(this,"getFullName()");
        String result = null;
        if (isContainer()){
            result = this.getDatabase().getFullName()+" - " + getFunctionName();
        } else {
            result = this.getDatabase().getFullName().trim()+"."+this.schemaName+"."+getFunctionName()+getInputTypesString();
        }
        trace.x(result);
        return result;
    }

    public String getSchemaName()
    {
        return this.schemaName;
    }

    public String getSpecificName()
    {
        return this.specificName;
    }

    /**
     * Every getter from here to getInitialInsts calls details() before reading a field that
     * obtainDetails fills. getResultTypeName, getRemarks and getInputTypes read their fields
     * directly.
     */
    public String getDefiner()
    {
        details();
        return this.definer;
    }
        
    public int getFuncid()
    {
        details();
        return this.funcid;
    }
        
    public int getReturnType()
    {
        details();
        return this.returnType;
    }
        
    public String getResultTypeName()
    {
        // We actually do not need to run the details
        // becuase this is a special case.  We might
        // visit here just from getting the children
        // of this function.
        return this.resultTypeName;
    }
    
    public String getOrigin()
    {
        details();
        return this.origin;
    }
        
    public String getType()
    {
        details();
        return this.type;
    }
        
    public int getParmCount()
    {
        details();
        return this.parmCount;
    }
        
    public String getParmSignature()
    {
        details();
        return this.parmSignature;
    }
        
    public String getCreateTime()
    {
        details();
        return this.createTime;
    }
        
    public String getVariant()
    {
        details();
        return this.variant;
    }
        
    public String getSideEffects()
    {
        details();
        return this.sideEffects;
    }

    public String getFenced()
    {
        details();
        return this.fenced;
    }
    
    public String getNullCall()
    {
        details();
        return this.nullCall;
    }
        
    public boolean getCastFunction()
    {
        details();
        return this.castFunction;
    }
         
    public boolean getAssignFunction()
    {
        details();
        return this.assignFunction;
    }
        
    public String getScratchPad()
    {
        details();
        return this.scratchPad;
    }

    public String getFinalCall()
    {
        details();
        return this.finalCall;
    }
        
    public String getLanguage()
    {
        details();
        return this.language;
    }

    public String getImplementation()
    {
        details();
        return this.implementation;
    }
        
    public String getSourceSchema()
    {
        details();
        return this.sourceSchema;
    }

    public String getSourceSpecific()
    {
        details();
        return this.sourceSpecific;
    }
        
    public double getIosPerInvoc()
    {
        details();
        return this.iosPerInvoc;
    }

    public double getInstsPerInvoc()
    {
        details();
        return this.instsPerInvoc;
    }
        
    public double getIosPerArgByte()
    {
        details();
        return this.iosPerArgByte;
    }
 
    public double getInstsPerArgByte()
    {
        details();
        return this.instsPerArgByte;
    }
        
    public int getPercentArgBytes()
    {
        details();
        return this.percentArgBytes;
    }
    public double getInitialIos()
    {
        details();
        return this.initialIos;
    }

    public double getInitialInsts()
    {
        details();
        return this.initialInsts;
    }

    /**
     * Returns the value stored by getChildren or obtainDetails without calling details(). Once set
     * through setRemarks it is never null, since a null catalog value becomes an empty string.
     */
    public String getRemarks()
    {
        return this.remarks;
    }
    
    /**
     * Returns the live vector rather than a copy. getChildren appends parameter types to new
     * Function objects through this accessor.
     */
    public java.util.Vector getInputTypes()
    {
        return this.inputTypes;
    }

    /**
     * Builds the parenthesised signature. CHARACTER becomes CHAR(), while VARCHAR, GRAPHIC,
     * VARGRAPHIC, DBCLOB, CLOB and BLOB keep their name as given with "()" added; other names are
     * copied unchanged. Example: [INTEGER, CHARACTER, clob] gives "(INTEGER,CHAR(),clob())", and
     * no inputs gives "()".
     */
    public String getInputTypesString()
    {
        String inputStr = "(";
        String comma = "";
        try
        {
            for (int i=0; i < inputTypes.size(); i++)   
            {
                // The types CHAR, VARCHAR, GRAPHIC, VARGRAPHIC, DBCLOB, CLOB, BLOB
                // must be typed with parantheses ie, char()
                if ( ((String)inputTypes.elementAt(i)).equalsIgnoreCase("CHARACTER") )
                {
                    // We have to change this CHARACTER to CHAR()
                    inputStr = inputStr + comma + "CHAR()";
                    
                }
                else if (((String)inputTypes.elementAt(i)).equalsIgnoreCase("VARCHAR") ||
                         ((String)inputTypes.elementAt(i)).equalsIgnoreCase("GRAPHIC") ||
                         ((String)inputTypes.elementAt(i)).equalsIgnoreCase("VARGRAPHIC") ||
                         ((String)inputTypes.elementAt(i)).equalsIgnoreCase("DBCLOB") ||
                         ((String)inputTypes.elementAt(i)).equalsIgnoreCase("CLOB") || 
                         ((String)inputTypes.elementAt(i)).equalsIgnoreCase("BLOB") )
                {
                    inputStr = inputStr + comma + ((String)inputTypes.elementAt(i)) + "()";
                }
                else
                {
                    inputStr = inputStr + comma + inputTypes.elementAt(i);
                }
                
                
                // After the first element, every later one is preceded by a comma, so the result
                // has no leading or trailing comma.
                comma = ",";
            }
        }
        catch (Throwable t)
        {
            // If anything in the loop throws, for example a non-String element meeting the casts,
            // the trace is printed. The text built so far is still closed with ")" and returned.
            t.printStackTrace();
        }
        inputStr = inputStr + ")";
        return inputStr;
    }
    
    
    private void setDefiner(String newDefiner)
    {
        this.definer = newDefiner;
    }
        
    private void setSpecificName(String newName)
    {
        this.specificName = newName;
    }

    private void setFuncid(int newFuncid)
    {
        this.funcid = newFuncid;
    }
        
    private void setReturnType(int newReturnType)
    {
        this.returnType = newReturnType;
    }
    
    /**
     * Called by getChildren on the Function objects it creates, for rows whose ROWTYPE is not P.
     */
    protected void setResultTypeName(String newResultTypeName)
    {
        this.resultTypeName = newResultTypeName;
    }
        
        
    /**
     * Accepts exactly one of B, E, U or S after trimming and upper-casing; for example " e "
     * stores "E" and returns true. null, empty, longer text or any other letter returns false and
     * leaves origin unchanged. obtainDetails ignores the result.
     */
    public boolean setOrigin(String newOrigin)
    {
        CommonTrace trace = new NavTrace(this,"setOrigin("+newOrigin+")");
        boolean valid = false;
        
        String tempStr;
        if (newOrigin == null)
            tempStr = "";
        else
            tempStr = newOrigin.trim().toUpperCase();
        
        if (tempStr.length() == 1)
        {
            if ("BEUS".indexOf(tempStr) >= 0)
            {
                this.origin = tempStr;
                valid = true;
            }
        }
        
        trace.x(valid);
        return valid;
    }
    
    /**
     * Same rule as setOrigin, but only S or C are accepted.
     */
    public boolean setType(String newType)
    {
        CommonTrace trace = new NavTrace(this,"setType("+newType+")");
        boolean valid = false;
        
        String tempStr;
        if (newType == null)
            tempStr = "";
        else
            tempStr = newType.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("SC".indexOf(tempStr) >= 0)
            {
                this.type = tempStr;
                valid = true;
            }
        }
        
        trace.x(valid);
        return valid;
    }
    
    public void setParmCount(int newParmCount)
    {
        this.parmCount = newParmCount;
    }

    private void setParmSignature(String newParmSignature)
    {
        this.parmSignature = newParmSignature;
    }
        
    private void setCreateTime(String newCreateTime)
    {
        this.createTime = newCreateTime;
    }
    
    /**
     * Unlike setOrigin, a null or empty value is accepted and stored as an empty string. A single
     * letter must be Y or N, and longer text falls into the empty branch, returns false and leaves
     * the field unchanged. Example: " y" stores "Y", while "YES" is rejected.
     */
    public boolean setVariant(String newVariant)
    {
        CommonTrace trace = new NavTrace(this,"setVariant("+newVariant+")");
       boolean valid = false;
        
        String tempStr;
        if (newVariant == null)
            tempStr = "";
        else
            tempStr = newVariant.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("YN".indexOf(tempStr) >= 0)
            {
                this.variant = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.variant = tempStr;
            valid = true;
        }
       
        trace.x(valid);
        return valid;
    }
    
    /**
     * Same rule as setVariant, with E or N as the accepted letters and empty or null stored as an
     * empty string.
     */
    public boolean setSideEffects(String newSideEffects)
    {
        CommonTrace trace = new NavTrace(this,"setSideEffects("+newSideEffects+")");
        boolean valid = false;
        
        String tempStr;
        if (newSideEffects == null)
            tempStr = "";
        else
            tempStr = newSideEffects.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("EN".indexOf(tempStr) >= 0)
            {
                this.sideEffects = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.sideEffects = tempStr;
            valid = true;
        }
       
        trace.x(valid);
        return valid;
    }
    
    /**
     * Same rule as setVariant: Y, N or empty are stored; anything else returns false and leaves
     * fenced unchanged.
     */
    public boolean setFenced(String newFenced)
    {
        CommonTrace trace = new NavTrace(this,"setFenced("+newFenced+")");
        boolean valid = false;
        
        String tempStr;
        if (newFenced == null)
            tempStr = "";
        else
            tempStr = newFenced.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("YN".indexOf(tempStr) >= 0)
            {
                this.fenced = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.fenced = tempStr;
            valid = true;
        }
       
        trace.x(valid);
        return valid;
    }
    
    /**
     * Same rule as setVariant: Y, N or empty are stored; any other text is rejected.
     */
    public boolean setNullCall(String newNullCall)
    {
        CommonTrace trace = new NavTrace(this,"setNullCall("+newNullCall+")");
        boolean valid = false;
        
        String tempStr;
        if (newNullCall == null)
            tempStr = "";
        else
            tempStr = newNullCall.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("YN".indexOf(tempStr) >= 0)
            {
                this.nullCall = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.nullCall = tempStr;
            valid = true;
        }
       
        trace.x(valid);
        return valid;
    }

    /**
     * Public boolean form, which stores the flag as given.
     */
    public void setCastFunction(boolean newCastFunction)
    {
        this.castFunction = newCastFunction;
    }
    
    /**
     * Catalog form: the flag is true only for Y in either case, and any other text, including N,
     * gives false. obtainDetails selects this overload by passing a String.
     */
    private void setCastFunction(String newCastFunction)
    {
        this.castFunction = newCastFunction.toUpperCase().equals("Y");
    }

    public void setAssignFunction(boolean newAssignFunction)
    {
        this.assignFunction = newAssignFunction;
    }
    
    /**
     * Catalog form, matching setCastFunction(String): only Y in either case gives true.
     */
    private void setAssignFunction(String newAssignFunction)
    {
        this.assignFunction = newAssignFunction.toUpperCase().equals("Y");
    }

    /**
     * null becomes an empty string. Otherwise the value is trimmed, but its case is kept, unlike
     * setLanguage.
     */
    public void setImplementation(String newImplementation)
    {
        if (newImplementation == null)
        {
            this.implementation = "";
            return;
        }

        newImplementation = newImplementation.trim();
        this.implementation = newImplementation;
    }
        
    /**
     * Same rule as setVariant: Y, N or empty are stored; anything longer or any other letter
     * returns false.
     */
    public boolean setScratchPad(String newScratchPad)
    {
        CommonTrace trace = new NavTrace(this,"setScratchPad("+newScratchPad+")");
        boolean valid = false;
                
        String tempStr;
        if (newScratchPad == null)
            tempStr = "";
        else
            tempStr = newScratchPad.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("YN".indexOf(tempStr) >= 0)
            {
                this.scratchPad = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.scratchPad = tempStr;
            valid = true;
        }
       
        trace.x(valid);
            
        return valid;
    }

    /**
     * Same rule as setVariant: Y, N or empty are stored; anything else leaves finalCall unchanged.
     */
    public boolean setFinalCall(String newFinalCall)
    {
        CommonTrace trace = new NavTrace(this,"setFinalCall("+newFinalCall+")");
        boolean valid = false;
        
        String tempStr;
        if (newFinalCall == null)
            tempStr = "";
        else
            tempStr = newFinalCall.trim().toUpperCase();

        if (tempStr.length() == 1)
        {
            if ("YN".indexOf(tempStr) >= 0)
            {
                this.finalCall = tempStr;
                valid = true;
            }
        }
        else if (tempStr.length() > 0)
        {
        }
        else
        {
            this.finalCall = tempStr;
            valid = true;
        }
       
        trace.x(valid);
            
        return valid;
    }

 
    /**
     * null becomes an empty string. Otherwise the value is trimmed and upper-cased, so "java " is
     * stored as "JAVA".
     */
    public void setLanguage(String newLanguage)
    {
        if (newLanguage == null)
        {
            this.language = "";
            return;
        }
        
        newLanguage = newLanguage.trim().toUpperCase();
        this.language = newLanguage;
    }
        
    /**
     * null becomes an empty string; otherwise the value is trimmed.
     */
    public void setSourceSchema(String newSourceSchema)
    {
        if (newSourceSchema == null)
        {
            this.sourceSchema = "";
            return;
        }
        
        newSourceSchema = newSourceSchema.trim();
        this.sourceSchema = newSourceSchema;
    }
        
    /**
     * null becomes an empty string; otherwise the value is trimmed.
     */
    public void setSourceSpecific(String newSourceSpecific)
    {
        if (newSourceSpecific == null)
        {
            this.sourceSpecific = "";
            return;
        }
        
        newSourceSpecific = newSourceSpecific.trim();
        this.sourceSpecific = newSourceSpecific;
    }
        
    private void setIosPerInvoc(double newIosPerInvoc)
    {
        this.iosPerInvoc = newIosPerInvoc;
    }

    private void setInstsPerInvoc(double newInstsPerInvoc)
    {
        this.instsPerInvoc = newInstsPerInvoc;
    }
        
    private void setInstsPerArgByte(double newInstsPerArgByte)
    {
        this.instsPerArgByte = newInstsPerArgByte;
    }
    
    private void setIosPerArgByte(double newIosPerArgByte)
    {
        this.iosPerArgByte = newIosPerArgByte;
    }

    private void setPercentArgBytes(int newPercentArgBytes)
    {
        this.percentArgBytes = newPercentArgBytes;
    }
    
    private void setInitialIos(double newInitialIos)
    {
        this.initialIos = newInitialIos;
    }

     private void setInitialInsts(double newInitialInsts)
     {
         this.initialInsts = newInitialInsts;
     }

     /**
      * null becomes an empty string; otherwise the value is trimmed.
      */
     public void setRemarks(String newRemarks)
    {
        if (newRemarks == null)
        {
            this.remarks = "";
            return;
        }
        
        newRemarks = newRemarks.trim();
        this.remarks = newRemarks;
    }
    
    /**
     * Reads one SYSCAT.FUNCTIONS row keyed by schema and specific name and stores its 29 columns
     * by position through the setters. The SELECT list and the index passed to each ResultSet
     * getter must therefore change together. The schema is reduced to its undelimited form, and
     * both key values have single quotes doubled, because they are spliced into the SQL text.
     */
    public void obtainDetails()
    {
        CommonTrace trace = new NavTrace(this,"obtainDetails()");
        DSDataString schemaDS = new DSDataString(getSchemaName());
        String sqlStmt = "SELECT definer, funcid, return_Type, origin, type, "+
                         "parm_Count, parm_Signature, create_Time, variant, side_Effects, "+
                         "fenced, nullCall, cast_Function, assign_Function, scratchPad, "+
                         "final_Call, language, implementation, source_Schema, source_Specific, "+
                         "ios_Per_Invoc, insts_Per_Invoc, ios_Per_Argbyte, insts_Per_Argbyte, percent_Argbytes, "+
                         "initial_Ios, initial_Insts, specificName, remarks FROM SysCat.Functions WHERE funcSchema = '"+
                          escapeDelimiter(schemaDS.getStringAsNonDelimited(), "'")+"'"+
                         "AND SpecificName = '"+escapeDelimiter(this.specificName, "'")+"'";
 
        Connection dbConn = null;
        Context context = new Context(null);
        // The connection is obtained through the same context that SQLExecute then runs. Each of
        // the three exits below frees it again.
        dbConn = this.database.getConnection(context);

        context.setSQL(sqlStmt);

        SQLExecute sqlExecute = new SQLExecute(context);
        sqlExecute.run();

        // On a query error the fields keep their earlier values and gotDetails is not set.
        if (context.getException() != null)
        {
            trace.write(context.getException());
            trace.x();
            freeConnection(dbConn);
            return;
        }

        ResultSet rs = context.getResultSet();

        try
        {
            // Only the first row is read, since schema plus specific name names one function.
            rs.next();

            // Column 1 passes through DSDB2String, the same wrapper getChildren uses for names,
            // before it is stored as the definer.
            DSDB2String tempStr = new DSDB2String(getRSString(rs,1));
            setDefiner(tempStr.getString());
            setFuncid(rs.getInt(2));
            setReturnType(rs.getInt(3));
            // The validating setters return false on unexpected values. That result is ignored
            // here, so such a field simply keeps its earlier value.
            setOrigin(rs.getString(4));
            setType(rs.getString(5));
            setParmCount(rs.getInt(6));
            setParmSignature(rs.getString(7));
            setCreateTime(rs.getString(8));
            setVariant(rs.getString(9));
            setSideEffects(rs.getString(10));
            setFenced(rs.getString(11));
            setNullCall(rs.getString(12));
            // These two calls use the private String overloads, which compare the value with Y.
            setCastFunction(rs.getString(13));
            setAssignFunction(rs.getString(14));
            setScratchPad(rs.getString(15));
            setFinalCall(rs.getString(16));
            setLanguage(rs.getString(17));
            setImplementation(rs.getString(18));
            setSourceSchema(rs.getString(19));
            setSourceSpecific(rs.getString(20));
            setIosPerInvoc(rs.getDouble(21));
            setInstsPerInvoc(rs.getDouble(22));
            setIosPerArgByte(rs.getDouble(23));
            setInstsPerArgByte(rs.getDouble(24));
            setPercentArgBytes(rs.getInt(25));
            setInitialIos(rs.getDouble(26));
            setInitialInsts(rs.getDouble(27));
            // The specific name is refreshed from the catalog even though it was part of the key.
            setSpecificName(rs.getString(28));
            setRemarks(getRSString(rs,29));

            // The result set and statement are closed only on this path. gotDetails then marks the
            // details as loaded.
            rs.close();
            context.getStatement().close();

            this.gotDetails = true;
        }
        catch (SQLException sqlx)
        {
            // The exception is kept in lastException, and gotDetails stays false.
            this.lastException = sqlx;
            sqlx.printStackTrace();
        }
        freeConnection(dbConn);

        trace.x();
    }
    

    protected GenericObjectVector getParentsV()
    {
        CommonTrace trace = new NavTrace(this,"getParentsV()");
        
        // Capacity 3. The database is added first, then the application object.
        GenericObjectVector passedV = new GenericObjectVector("DB2UDBObject",3);
 
        passedV.addElement(this.getDatabase());
        passedV.addElement(this.applicationObject);
 
        trace.x();
        return passedV;
    }


 
    /**
     * Drops this one overload, then marks the object deleted and tells observers. A failed
     * connection or a failed DROP returns the context carrying the error, and only a successful
     * DROP changes the object's state.
     */
    public CommonContext drop(Retryable iface)
    {
        CommonTrace trace = new NavTrace(this,"drop()");
        boolean success = true;
        
        Context context = new Context(iface);
        
        java.sql.Connection sqlConn = this.database.getConnection(context);

        // Without a connection no statement runs. success only feeds the trace at the end.
        if (context.getException() != null)
            {

                trace.write("Null connection");
                success = false;          
            }
         else
        {
            // Dropping by specific name removes only this overload and none of the others sharing
            // the function name. The schema is held delimited already; the specific name, held as
            // the catalog gives it, is delimited here.
            String dropStmt = "DROP SPECIFIC FUNCTION " + this.getSchemaName()+"."+new DSDB2String(this.getSpecificName()).getString();

            trace.write("dropStmt = "+dropStmt);
            context.setSQL(dropStmt);

            SQLExecute sqlExecute = new SQLExecute(context);
            sqlExecute.run();
            
            // On a DROP failure the flags and observers are left as they were, and the connection
            // is freed before returning.
            if (context.getException() != null)
            {
                trace.write(context.getException());
                trace.x();
                freeConnection(sqlConn);
                return context;
            }

            // Cleared so the object no longer counts as defined or as holding catalog details.
            this.gotDetails = false;
            this.isDefined = false;
            setDeleted();

            // The changed flag is set before notifying, and observers are removed only after they
            // have received DELETE.
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers();
            freeConnection(sqlConn);
        }
            
        trace.x(success);
        return context;
    }

      
    /**
     * A container uses the superclass icon. Any other instance picks by getCurrentIconIndex:
     * indexes 0 and 1 each choose between two common icons depending on isPrefiltered, and index 2
     * and any other index load the same icon.
     */
    public Icon getIcon(int which)
    {
        CommonTrace trace = new NavTrace(this,"getIcon("+which+")");
        Icon icon = null;

        if (isContainer())
        {
            icon = super.getIcon(which);
        }
        else
        {
            int iconIndex = getCurrentIconIndex();

            switch (iconIndex)
            {
                case 0:
                    if (isPrefiltered())
                    {
                        icon = DB2UDBObjectUI.loadCommonIcon(28);
                    }
                    else
                    {
                        icon = DB2UDBObjectUI.loadCommonIcon(27);
                    }
                break;
                case 1:
                    if (isPrefiltered())
                    {
                        icon = DB2UDBObjectUI.loadCommonIcon(30);
                    }
                    else
                    {
                        icon = DB2UDBObjectUI.loadCommonIcon(29);
                    }
                break;
                case 2:
                    icon = DB2UDBObjectUI.loadIcon(96);
                break;
                default:
                    icon = DB2UDBObjectUI.loadIcon(96);
                break;
            }
        }

        trace.x();
        return icon;
    }
 
    public boolean isLeaf()
    {
        return true;
    }
 
    /**
     * Six columns in heading order. Only the first three carry a catalog column expression with
     * the alias f, and the name column is typed as NavObject because getDisplayData puts this
     * object in that slot.
     */
    public ContainerColumn[] getDetailColumns()
    {
        NavCatalogColumn[] cols = new NavCatalogColumn[] {

                new NavCatalogColumn(nameString, navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")), "f.FUNCNAME"),
                new NavCatalogColumn(schemaString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "f.FUNCSCHEMA"),
                new NavCatalogColumn(specificNameString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "f.SPECIFICNAME"),
                new NavCatalogColumn(resultString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                new NavCatalogColumn(inputParmsString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                new NavCatalogColumn(commentString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
 
                };

        return cols;
    }
 
    /**
     * Fills the slots in the same order as getDetailColumns, so results needs at least six
     * entries. Slot 0 holds the object itself rather than its name.
     */
    public void getDisplayData(Object[] results)
    {
        
        results[0] = this;
        results[1] = this.getSchemaName();
        results[2] = this.getSpecificName();
        results[3] = this.getResultTypeName();
        results[4] = this.getInputTypesString();
        results[5] = this.getRemarks();
        
    }

 
    /**
     * null becomes an empty string; otherwise the name is stored without trimming.
     */
    public void setName(String name)
    {
        if (name == null) 
        {
            name = "";
        }
        
        this.functionName = name;
    }

    public String getObjectType()
    {
        
        return "Function";
    }
 
 
    /**
     * Runs the SQL the caller already put on context, which must select, in order: schema, name,
     * specific name, remarks, type name and row type. Rows arrive sorted by schema, specific name
     * and ordinal, so each function's parameters are appended in order. New functions go into
     * insertV, and any error is recorded on the context, which is returned.
     */
    public Context getChildren(Context context, Vector insertV)
    {
        CommonTrace trace = new NavTrace(this,"getChildren()");
        // getRelatedObjects sets this SQL from buildListSQL before calling.
        new SQLExecute( context ).run();
        
        if ( context.getException() != null )
        {
            trace.write( context.getException());
            trace.x();
            return context;
        }
        
        ResultSet rs = context.getResultSet();
        
        // A hashTable is used to store multiple functions
        // with the same name, but different signature.
        Hashtable retrievedFunctions = new Hashtable();

        try {
            while (rs.next())
            {
                // get schema name
                DSDB2String schemaName = new DSDB2String(getRSStringChar(rs,1)); // funcschema is CHAR
                // get function name
                DSDB2String functionName = new DSDB2String(getRSString(rs,2));
                String specName = getRSString(rs,3);

                String schemaNameString = schemaName.getString();
                Function dbFunc = (Function)retrievedFunctions.get(schemaNameString+specName);

                // The first row seen for a function creates it. That row may be a parameter or the
                // result, depending on whether ROWTYPE is P.
                if (dbFunc == null)
                {
                    dbFunc = new Function(functionName.getString(),specName, schemaNameString, this.getDatabase());
                    dbFunc.setRemarks(getRSString(rs,4));
                    String rowtype = rs.getString(6);
                    String parmtype = rs.getString(5);

                    // Example: rows (S1, F1, SPEC1, ..., INTEGER, P) and (S1, F1, SPEC1, ...,
                    // VARCHAR, a non-P row type) give one Function with input types [INTEGER] and
                    // result type VARCHAR.
                    if (rowtype.equals("P"))
                    {
                        dbFunc.getInputTypes().addElement(parmtype);
                    }
                    else
                    {
                        // This must have been the return type
                        dbFunc.setResultTypeName(parmtype);
                    }

                    // Each new Function records this object as its tree parent and is added to
                    // insertV once, in first-seen order.
                    dbFunc.setParentTreeObject(this);
                    retrievedFunctions.put(schemaNameString+specName, dbFunc);
                    insertV.addElement(dbFunc);
                 }
                else
                {
                    // Further rows of an already retrieved function
                    // are taken as its input parameters or its result type.
                    if (rs.getString(6).equals("P"))
                        dbFunc.getInputTypes().addElement(rs.getString(5));
                    else
                        dbFunc.setResultTypeName(rs.getString(5));
                }
            }

            // The result set is closed here only when every row was read. An exception leaves the
            // entries already added in insertV.
            rs.close();
        }
        catch (Exception ex)
        {
            // Any exception while reading rows is put on the context, so the caller checks it the
            // same way as an SQL error.
            context.setException(ex);
            trace.write(context.getException());
            trace.x();
            return context;
        }

        trace.x();
        return context;
    }

    /**
     * Returns the same static array on every call, so callers share it.
     */
    public String[] getRelatedObjectTypes()
    {
          return objectTypes;
    }


    public String[] getRelatedObjectKeys()
    {
          String[] objKeys = { navigator.NavStringPool.get(114),
                               navigator.NavStringPool.get( 416 ),
                               navigator.NavStringPool.get( 417 )
                             };

          return objKeys;
    }
    

    public String getNameForInfoArea()
    {
        return getFullName();
    }
    
    public String getShowRelatedTypeForInfoArea()
    {
        return navigator.NavStringPool.get( 841 ) ;
    }


    /**
     * Lists objects of another type that relate to this function. key names a database folder,
     * which builds its list SQL with this function as scope and then fills insertV through its own
     * getChildren. iface, when non-null, is set on the context as its Retryable.
     */
    public Context getRelatedObjects(String type, String key, Vector insertV, Retryable iface)
    {
        CommonTrace trace = new NavTrace(this,"getRelatedObjects()");
        Context context =  new Context();
          
        if ( iface !=null )
            context.setRetryable( iface);

        // Without a database no query is possible. The context returns an undefined-object message
        // instead of an exception.
        if ( getDatabase() == null )
        {
            Vector resourceMessage = new Vector();
            resourceMessage.addElement(common.CMDef.UNDEFINED_OBJECT);
            context.setMessageText(resourceMessage);
            trace.x();
            return context;    
        }


        
        Connection dbConn = getDatabase().getConnection(context);
        
        // look up the folder of the related object type
        ShowRelatedTargetInterface db = (ShowRelatedTargetInterface)database.getFolder(key);
        // For a key that names no folder nothing is listed, and the context is returned as it is.
        if (db == null)
        {
            trace.x();
            return context;
        }

        // Passing this object as scope restricts the folder's query to objects tied to this
        // function.
        String sqlStmt = db.buildListSQL(DB2UDBDictionary.kStrings[50],this,null);
        context.setSQL(sqlStmt);
     
        // call the appropriate one
        db.getChildren(context,insertV);
        // The connection is freed only after the folder's getChildren has consumed the result.
        this.getDatabase().freeConnection(dbConn);
        trace.x();
        return context;
    } 

    /**
     * Instance form of the static builder. It always requests the row list, never the count.
     */
    public String buildListSQL(String delim,Object scope,NavFilterCriteria filter)
    {
        return buildListSQL(false,delim,scope,filter);
    }
    /**
     * Builds the catalog query for functions, either the row list or a COUNT(*) form. The first six
     * selected columns and their order are what getChildren reads by position. delim wraps every
     * string literal, and escapeDelimiter doubles it inside values.
     */
    public static String buildListSQL(boolean countOnly,String delim,Object scope,NavFilterCriteria filter)
    {
        CommonTrace trace = new NavTrace("Function","buildListSQL()");
 
        StringBuffer sqlFrag = new StringBuffer();
 
        // B.ORDINAL in the DISTINCT list keeps one row per parameter row of a function. The ORDER
        // BY groups each function's rows together, as getChildren needs.
        String selectStr = "DISTINCT A.FUNCSCHEMA, A.FUNCNAME, A.SPECIFICNAME, A.REMARKS, B.TYPENAME, B.ROWTYPE, B.ORDINAL ";
        String orderStr = " ORDER BY A.FUNCSCHEMA, A.SPECIFICNAME, B.ORDINAL";
        String fromStr = null;
        String wherePredicate = null;
        String xWherePredicate = null;
        String fromCountStr = null;
        String filtString = null;
        String fullStatement = null;
        String fullCountStatement = null;
        String ctePredicate = null;
 
        // A filter contributes its own SQL text, which is later wrapped in parentheses and joined
        // with AND.
        if (filter != null)
        {
            filtString = filter.getSQLPart();
        }
 
        // With null scope, all functions of origin B, E or U are listed. Example with delim ' and
        // no filter: SELECT DISTINCT ... FROM SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B WHERE (
        // A.SPECIFICNAME=B.SPECIFICNAME AND A.FUNCSCHEMA=B.FUNCSCHEMA AND A.ORIGIN IN
        // ('B','E','U')) ORDER BY A.FUNCSCHEMA, A.SPECIFICNAME, B.ORDINAL FOR FETCH ONLY.
        if (scope == null)
        {
            // scope is null so we just get a list of all 
            // functions in the database
            fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B ";
            fromCountStr = fromStr;
 
            // build the where clause
            sqlFrag.setLength(0);
 
            sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
            sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
            // where clause for origin
            sqlFrag.append(" AND A.ORIGIN IN (");
            sqlFrag.append(delim).append("B").append(delim);
            sqlFrag.append(",");
            sqlFrag.append(delim).append("E").append(delim);
            sqlFrag.append(",");
            sqlFrag.append(delim).append("U").append(delim);
            sqlFrag.append(")");
 
            wherePredicate = sqlFrag.toString();
            xWherePredicate = wherePredicate;
        }
        else
        {
            // Table scope lists functions named in SYSCAT.VIEWDEP rows whose view name and schema
            // equal the table's, with BTYPE F. Those rows are joined back to the function by
            // specific name and schema.
            if (scope instanceof Table)
            {
                fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B, SYSCAT.VIEWDEP C ";
                fromCountStr = fromStr;
 
                // build the where clause
                sqlFrag.setLength(0);
 
                sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
                sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
                // where clause for origin
                sqlFrag.append(" AND A.ORIGIN IN (");
     			sqlFrag.append(delim).append("B").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("E").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(") ");
 
                sqlFrag.append(" AND C.VIEWNAME=");
                sqlFrag.append(delim).append(escapeDelimiter(((NavObject)scope).getName(), delim)).append(delim);
                sqlFrag.append(" AND C.VIEWSCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((Table)scope).getSchemaName(), delim)).append(delim);
                sqlFrag.append(" AND C.BTYPE=");
                sqlFrag.append(delim).append("F").append(delim);
                sqlFrag.append(" AND A.SPECIFICNAME=C.BNAME");
                sqlFrag.append(" AND A.FUNCSCHEMA=C.BSCHEMA");
 
                wherePredicate = sqlFrag.toString();
                xWherePredicate = wherePredicate;
            }
            else if (scope instanceof View)
            {
                fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B, SYSCAT.VIEWDEP C ";
                fromCountStr = fromStr;
 
                // build the where clause
                sqlFrag.setLength(0);
 
                sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
                sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
                // where clause for origin
                sqlFrag.append(" AND A.ORIGIN IN (");
     			sqlFrag.append(delim).append("B").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("E").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(") ");
 
                sqlFrag.append(" AND C.VIEWNAME=");
                sqlFrag.append(delim).append(escapeDelimiter(((NavObject)scope).getName(), delim)).append(delim);
                sqlFrag.append(" AND C.VIEWSCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((View)scope).getSchemaName(), delim)).append(delim);
                sqlFrag.append(" AND C.BTYPE=");
                sqlFrag.append(delim).append("F").append(delim);
                sqlFrag.append(" AND A.SPECIFICNAME=C.BNAME");
                sqlFrag.append(" AND A.FUNCSCHEMA=C.BSCHEMA");
 
                wherePredicate = sqlFrag.toString();
                xWherePredicate = wherePredicate;
            }
            else if (scope instanceof Trigger)
            {
                fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B, SYSCAT.TRIGDEP C ";
                fromCountStr = fromStr;
 
                // build the where clause
                sqlFrag.setLength(0);
 
                sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
                sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
                // where clause for origin
                sqlFrag.append(" AND A.ORIGIN IN (");
     			sqlFrag.append(delim).append("B").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("E").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(") ");
 
                sqlFrag.append(" AND C.TRIGNAME=");
                sqlFrag.append(delim).append(escapeDelimiter(((NavObject)scope).getName(), delim)).append(delim);
                sqlFrag.append(" AND C.TRIGSCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((Trigger)scope).getTriggerSchemaName(), delim)).append(delim);
                sqlFrag.append(" AND C.BTYPE=");
                sqlFrag.append(delim).append("F").append(delim);
                sqlFrag.append(" AND A.SPECIFICNAME=C.BNAME");
                sqlFrag.append(" AND A.FUNCSCHEMA=C.BSCHEMA");
 
                wherePredicate = sqlFrag.toString();
                xWherePredicate = wherePredicate;
            }
            else if (scope instanceof Datatype)
            {
                fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B";
                fromCountStr = fromStr;
 
                // build the where clause
                sqlFrag.setLength(0);
 
                sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
                sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
                // where clause for origin
                sqlFrag.append(" AND A.ORIGIN IN (");
     			sqlFrag.append(delim).append("B").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("E").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(") ");
 
                sqlFrag.append(" AND EXISTS (SELECT 1 FROM SYSCAT.FUNCPARMS D WHERE D.SPECIFICNAME=A.SPECIFICNAME AND D.FUNCSCHEMA=A.FUNCSCHEMA");
                sqlFrag.append(" AND D.TYPENAME=");
                sqlFrag.append(delim).append(escapeDelimiter(((NavObject)scope).getName(), delim)).append(delim);
                sqlFrag.append(" AND D.TYPESCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((Datatype)scope).getSchemaName(), delim)).append(delim);
                sqlFrag.append(" AND D.TYPESCHEMA!=");
                sqlFrag.append(delim).append("SYSIBM").append(delim).append(")");
 
                wherePredicate = sqlFrag.toString();
                xWherePredicate = wherePredicate;
            }
            else if (scope instanceof Function)
            {
                // T is built from sysibm.sysfunctions for the internal dependency list
                fromStr = " SYSCAT.FUNCTIONS A, SYSCAT.FUNCPARMS B, T";
                fromCountStr = fromStr;
 
                // build the comman table expression
                sqlFrag.setLength(0);
                sqlFrag.append("WITH T (NAME, SCHEMA) AS");
                sqlFrag.append(" (SELECT SOURCE_SPECIFIC, SOURCE_SCHEMA FROM SYSIBM.SYSFUNCTIONS ");
                sqlFrag.append(" WHERE ORIGIN=");
                sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(" AND SPECIFIC=");
                sqlFrag.append(delim).append(escapeDelimiter(((Function)scope).getSpecificName(), delim)).append(delim);
                sqlFrag.append(" AND SCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((Function)scope).getSchemaName(), delim)).append(delim);
                sqlFrag.append(" UNION ALL ");
                sqlFrag.append(" SELECT SPECIFIC, SCHEMA FROM SYSIBM.SYSFUNCTIONS ");
                sqlFrag.append(" WHERE ORIGIN=");
                sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(" AND SOURCE_SPECIFIC=");
                sqlFrag.append(delim).append(escapeDelimiter(((Function)scope).getSpecificName(), delim)).append(delim);
                sqlFrag.append(" AND SOURCE_SCHEMA=");
                sqlFrag.append(delim).append(escapeDelimiter(((Function)scope).getSchemaName(), delim)).append(delim);
                sqlFrag.append(")");
                
                // Kept apart because WITH must come before SELECT. It is prefixed to both the list
                // and the count statement below.
                ctePredicate = sqlFrag.toString();
                
                // build the where clause
                sqlFrag.setLength(0);
 
                sqlFrag.append(" A.SPECIFICNAME=B.SPECIFICNAME ");
                sqlFrag.append(" AND A.FUNCSCHEMA=B.FUNCSCHEMA ");
 
                // where clause for origin
                sqlFrag.append(" AND A.ORIGIN IN (");
     			sqlFrag.append(delim).append("B").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("E").append(delim);
                sqlFrag.append(",");
     			sqlFrag.append(delim).append("U").append(delim);
                sqlFrag.append(") ");
 
                sqlFrag.append(" AND A.SPECIFICNAME=T.NAME");
                sqlFrag.append(" AND A.FUNCSCHEMA=T.SCHEMA");
     
                wherePredicate = sqlFrag.toString();
                xWherePredicate = wherePredicate;
                                
            }
        }
 
        // The parentheses keep each part grouped when the predicate and the filter are joined with
        // AND.
        if (wherePredicate != null)
        {
            wherePredicate = "("+wherePredicate+")";
        }
 
        if (xWherePredicate != null)
        {
            xWherePredicate = "("+xWherePredicate+")";
        }
 
        if (filtString != null)
        {
            filtString = "("+filtString+")";
        }
 
 
 
        if (fullStatement == null)
        {
            if (wherePredicate == null && filtString == null)
            {
                fullStatement = "SELECT " + selectStr + " FROM " + fromStr + orderStr + " FOR FETCH ONLY";
            }
            else if (wherePredicate == null && filtString != null)
            {
                fullStatement = "SELECT " + selectStr + " FROM " + fromStr + " WHERE " + filtString + orderStr +" FOR FETCH ONLY";
            }
            else if (wherePredicate != null && filtString == null)
            {
                fullStatement = "SELECT " + selectStr + " FROM " + fromStr + " WHERE " + xWherePredicate + orderStr +" FOR FETCH ONLY";
            }
            else if (wherePredicate != null && filtString != null)
            {
                fullStatement = "SELECT " + selectStr + " FROM " + fromStr + " WHERE " + xWherePredicate+" AND "+filtString + orderStr +" FOR FETCH ONLY";
            }
        }

        // Since we are focused off of a Function, we will add the command table expression
        // to resolve all the possible internal dependencies.
        if (fullStatement != null && ctePredicate != null)
        {
            // Prefixing works because the CTE text ends with its closing parenthesis and the
            // statement starts with SELECT.
            fullStatement = ctePredicate + fullStatement;
        }
 
        // Counts distinct schema and specific name pairs, so a function with three parameter rows
        // counts once. This form leaves out ORDER BY and FOR FETCH ONLY.
        if (fullCountStatement == null)
        {
            if (wherePredicate == null && filtString == null)
            {
                fullCountStatement = "SELECT COUNT(*) FROM (SELECT DISTINCT A.FUNCSCHEMA, A.SPECIFICNAME FROM " + fromCountStr + ") X";
            }
            else if (wherePredicate == null && filtString != null)
            {
                fullCountStatement = "SELECT COUNT(*) FROM (SELECT DISTINCT A.FUNCSCHEMA, A.SPECIFICNAME FROM " + fromCountStr + " WHERE " + filtString + ") X";
            }
            else if (wherePredicate != null && filtString == null)
            {
                fullCountStatement = "SELECT COUNT(*) FROM (SELECT DISTINCT A.FUNCSCHEMA, A.SPECIFICNAME FROM " + fromCountStr + " WHERE " + xWherePredicate + ") X";
            }
            else if (wherePredicate != null && filtString != null)
            {
                fullCountStatement = "SELECT COUNT(*) FROM (SELECT DISTINCT A.FUNCSCHEMA, A.SPECIFICNAME FROM " + fromCountStr + " WHERE " + xWherePredicate+" AND "+filtString + ") X";
            }
        }


        if (fullCountStatement != null && ctePredicate != null)
        {
            fullCountStatement = ctePredicate + fullCountStatement;
        }
 
        String stmt = null;
        
        // countOnly picks which of the two built statements is returned; both are always built.
        if ( countOnly )
        {
            stmt = fullCountStatement;
        }
        else
        {
            stmt = fullStatement;
        }
        
        trace.write(stmt);
        trace.x();
 
        return stmt;
    }
 
    public int getPluginObjectType()
    {
        return 32;
    }
 
    /**
     * Example: database "SAMPLE", schema S1 and name F1 give "SAMPLE - S1.F1". Unlike getFullName
     * there is no signature, and the database name is not trimmed.
     */
    public String getPluginObjectName()
    {
        return getDatabase().getFullName()+" - " + getSchemaName() + "."+ getFunctionName();
    }
 
    /**
     * One supported type: a pooled display string paired with this class's fully qualified name.
     */
    public String[][] getSQLObjectTypes()
    {
        String[][] supportedObjects = {
                                        {
                                            navigator.NavStringPool.get( 113 ),
                                            "calbefen.Function"
                                        }
                                      };
 
        return  supportedObjects;
    }
 
    /**
     * Takes column 0 of getSQLObjectTypes, the display strings, in the same order.
     */
    public String[] getFindObjectTypes()
    {
        String[][] supportedObjects = getSQLObjectTypes();
 
        String[] navObjects = new String[supportedObjects.length];
 
        for (int i = 0; i<supportedObjects.length; i++)
        {
            navObjects[i] = supportedObjects[i][0];
        }
 
        return navObjects;
    }
 
 
    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }
 
 
    /**
     * Returns just the first three detail columns with their catalog expressions. context and
     * option are not consulted.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface context ,String option)
    {
        NavCatalogColumn[] cols = new NavCatalogColumn[] {

                new NavCatalogColumn(nameString, navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")), "f.FUNCNAME"),
                new NavCatalogColumn(schemaString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "f.FUNCSCHEMA"),
                new NavCatalogColumn(specificNameString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "f.SPECIFICNAME")

        };
       
        return cols;

    }
 
    public LocateObjectStateInterface getLocateObjectStateInterface(Object navObject, String dialogTitle)
    {
        return null;
    }
 
    public Object getScope()
    {
        return null;
    }
    /**
      * Gets the delimiter for string literals.
      */
    public char getDelimiter()
    {
        return '\'';
    }

    /**
     * Gets the escape character to use when necessary(i.e. namely for like '_' and
     * '%' characters).
     */
    public char getEscCh()
    {
        return ' ';
    }

    /**
     * Doubles every occurrence of the literal delimiter within a value.
     */
    private static String escapeDelimiter(String value, String delim)
    {
        // Example: value O'Neil with delim ' gives O''Neil, and a value without the delimiter
        // comes back equal. A null value, null delimiter or empty delimiter returns value as is.
        // The empty case also prevents an endless loop, since indexOf of an empty string matches
        // at every position.
        if (value == null || delim == null || delim.length() == 0)
            return value;
        StringBuffer buf = new StringBuffer();
        int start = 0;
        int pos;
        while ((pos = value.indexOf(delim, start)) >= 0)
        {
            buf.append(value.substring(start, pos)).append(delim).append(delim);
            // Scanning resumes after the delimiter in the original value, so the doubled copy in
            // buf is never scanned again.
            start = pos + delim.length();
        }
        buf.append(value.substring(start));
        return buf.toString();
    }
   /**
         * Common code to translate checked into unchecked exception.
         */

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The error carries the message of the ClassNotFoundException, which names the class
			// that could not be found.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
   

}
