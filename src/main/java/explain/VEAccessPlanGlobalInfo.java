package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/** VEAccessPlanGlobalInfo holds the server's global plan parameters
  * read from the plan stream and whether it is running in service mode
  */
public class VEAccessPlanGlobalInfo extends VEStream
{

    private VETablespaceSet     tablespaceSet = new VETablespaceSet();
    private VEFunctionSet       functionSet = new VEFunctionSet();
    private VEFunctionSet       tFunctionSet = new VEFunctionSet();
    private VEBufferpoolSet     bufferpoolSet = new VEBufferpoolSet();
    private String              machineClass = "";
    private String              queryDegree = "";
    private String              dbHeap = "";
    private String              commSpeed = "";
    private String              parallelismType = "";

    private static boolean        fServiceMode =   false;
    private char                cDataJoiner = 'N'; 
    

    /**
     * Constructor
     * 
     * @param dataBuffer    The raw bytes of plan data.
     */
    public VEAccessPlanGlobalInfo(byte[] dataBuffer)
    {
        super(dataBuffer);
        CommonTrace T = new NavTrace(this, "VEAccessPlanGlobalInfo");

        // The first integer in the stream is read only to move past it. Every later field depends
        // on this read, so removing it would shift them all by one value.
        getNextInt(); // leading value is skipped

        // The code is trimmed before comparing, so a padded value such as "U " still matches "U".
        machineClass = getNextUCString().trim();

        if (machineClass.equals("U")) 
        {
            // Single-letter classes are padded back to two characters to match the width of "CU"
            // and "CS". Any unrecognized class keeps its trimmed value, and parallelismType stays
            // "".
            machineClass = "U ";  // extra space to make 2 characters
            parallelismType = VeStringPool.get(169);
        } 
        else if (machineClass.equals("S"))
        {
            machineClass = "S "; // extra space to make 2 characters
            parallelismType = VeStringPool.get(170);
        } 
        else if (machineClass.equals("CU"))
        {
            parallelismType = VeStringPool.get(171);
        } 
        else if (machineClass.equals("CS"))
        {
            parallelismType = VeStringPool.get(172);
        }

        // These fields are read in stream order, so moving one of these reads would assign values
        // to the wrong fields.
        queryDegree = getNextUCString();
        dbHeap      = getNextUCString();
        commSpeed   = getNextUCString();
        // fServiceMode is static, so each new instance overwrites the value that isServiceMode()
        // returns for all callers.
        fServiceMode = getNextBool();
        // Only 'Y' counts as set. Any other value, including the default 'N', reads as not set.
        cDataJoiner =  (char)getNextInt(); 
        
        // referenced tablespaces
        if (!isEOF())
            createReferencedTablespaces(getNextString());
        // referenced functions
        if (!isEOF())
            createReferencedFunctions(getNextString()); 
        // referenced bufferpools
        if (!isEOF())
            createReferencedBufferpools(getNextString());
            
        T.x();
    }

    /**
     * Returns the parallelism type text
     */

    public String parallelismType()
    {
        NavTrace T = new NavTrace(this, "parallelismType");
        T.x(parallelismType);
        return parallelismType;
    }

    public String machineClass()
    {
        NavTrace T = new NavTrace(this, "machineClass");
        T.x(machineClass);
        return machineClass;
    }

    public String queryDegree()
    {
        NavTrace T = new NavTrace(this, "queryDegree");
        T.x(queryDegree);
        return queryDegree;
    }

    public String dbHeap()
    {
        NavTrace T = new NavTrace(this, "dbHeap");
        T.x(dbHeap);
        return dbHeap;
    }

    public String commSpeed()
    {
        NavTrace T = new NavTrace(this, "commSpeed");
        T.x(commSpeed);
        return commSpeed;
    }
    
    public String dataJoiner()
    {
        NavTrace T = new NavTrace(this, "dataJoiner");
        String dataJoinerMsg;
        // Any value other than 'Y' produces the second text, including values other than 'N'.
        if ( cDataJoiner == 'Y' )
        {
            dataJoinerMsg = VeStringPool.get(479);
        }
        else
        {
            dataJoinerMsg = VeStringPool.get(453);
            
        }
        T.x(dataJoinerMsg);
        return dataJoinerMsg;
    }    
    
    

    /**
     * Returns the names of the tablespaces referenced in the plan
     */
    public String getTablespaceNames()
    {
        NavTrace T = new NavTrace(this, "getTablespaceNames");
        String s = tablespaceSet.getTablespaceNames();
        T.x(s);
        return s;
    }

    /**
     * Returns the names of the functions referenced in the plan
     */
    public String getFunctionNames()
    {
        NavTrace T = new NavTrace(this, "getFunctionNames");
        String s = functionSet.getFunctionNames();
        T.x(s);
        return s;
    }

    /**
     * Returns the VERefTablespace object identified by the name.
     */
    public VERefTablespace getTablespaceWithName(String name)
    {
        NavTrace T = new NavTrace(this, "getTablespaceWithName", name);
        VERefTablespace ts = tablespaceSet.getTablespaceWithName(name);
        T.x();
        return ts;
    }

    /**
     * Returns the VERefFunction object identified by the function name.
     */
    public VERefFunction getFunctionWithName(String name)
    {
        NavTrace T = new NavTrace(this, "getFunctionWithName", name);
        VERefFunction f = functionSet.getFunctionWithName(name);
        T.x();
        return f;
    }
    
    /**
     * Returns the VERefFunction object identified by the schema and function name.
     */
    public VERefFunction getTFunctionWithName(String schemaName, String name)
    {
        NavTrace T = new NavTrace(this, "getTFunctionWithName", name);
        VERefFunction f = tFunctionSet.getFunctionWithName(schemaName, name);
        T.x();
        return f;
    }

    /**
     * Returns true if at least one tablespace was referenced
     */
    public boolean hasTablespaces()
    {
        NavTrace T = new NavTrace(this, "hasTablespaces");
        boolean b = tablespaceSet.isEmpty() ? false : true;
        T.x(b);
        return b;
    }

    /**
     * Returns true if at least one function was referenced
     */
    public boolean hasFunctions()
    {
        NavTrace T = new NavTrace(this, "hasFunctions");
        boolean b = functionSet.isEmpty() ? false : true;
        T.x(b);
        return b;
    }

    /**
     * Returns true if the server is running in service mode
     */
    public static boolean isServiceMode()
    {
        NavTrace T = new NavTrace("VEAccessPlanGlobalInfo", "isServiceMode");
        T.x(fServiceMode);
        return fServiceMode;
    }
    
    /**
     * Returns true if the DataJoiner flag is 'Y'
     */
    public boolean isDataJoiner()
    {
        NavTrace T = new NavTrace(this, "isDataJoiner");
        T.x(cDataJoiner);
        if ( cDataJoiner != 'Y'  )
        {
            return false;
        }
        return true;
    }    
    
    /**
     * Creates VERefTablespace objects from referenced tablespaces.
     * list stream.
     */
    private void createReferencedTablespaces(byte[] streamData)
    {
        CommonTrace T = new NavTrace(this, "createReferencedTablespaces");

        // create tablespaces referenced in the plan
        byte[] substream = null;
        // The sub-string position is reset so that reading starts at the beginning of this list's
        // streamData rather than where the previous list stopped.
        resetSubStringOffset();
        while ( !isEOF(streamData) )
        {
            substream = getNextString(streamData);
            // A null or zero-length entry ends the list, even if more bytes remain in streamData.
            if(substream != null && substream.length > 0)
            {
                VERefTablespace rts = new VERefTablespace(substream);
                tablespaceSet.addElement(rts);
            }
            else
            {
                break;
            }
        }
        T.x();
    }

    /**
     * Creates VERefFunction objects from referenced functions.
     */
    private void createReferencedFunctions(byte[] streamData)
    {
        CommonTrace T = new NavTrace(this, "createReferencedFunctions");

		// create functions referenced in the plan
		byte[] substream = null;
		resetSubStringOffset();
		while (!isEOF(streamData))
		{
			substream = getNextString(streamData);
			if (substream != null && substream.length > 0)
			{
				VERefFunction rf = new VERefFunction(substream);
				// Table functions go only to tFunctionSet, which is looked up by schema and name.
				// They are not reported by getFunctionNames() or hasFunctions().
				if (rf.isTableFunction())
				{
					tFunctionSet.addElement(rf);
				}
				else
				{
					functionSet.addElement(rf);
				}
			}
			else
			{
				break;
			}
		}
        T.x();
    }

    /**
     * Creates VERefBufferpool objects from referenced bufferpools.
     * list stream.
     */
    private void createReferencedBufferpools(byte[] streamData)
    {
        CommonTrace T = new NavTrace(this, "createReferencedBufferpools");

        // create bufferpools referenced in the plan
        byte[] substream = null;
        resetSubStringOffset();
        while ( !isEOF(streamData) )
        {
            substream = getNextString(streamData);
            if(substream != null && substream.length > 0)
            {
                VERefBufferpool rbp = new VERefBufferpool(substream);
                bufferpoolSet.addElement(rbp);
            }
            else
            {
                break;
            }
        }
        T.x();
    }
    /**
     * Returns bufferpool name with specified id.
     */
    public String getBufferpoolNameWithId(long bufferpoolId)
    {
        NavTrace T = new NavTrace(this, "getBufferpoolNameWithId");
        String name = bufferpoolSet.getBufferpoolNameWithId(bufferpoolId);
        T.x(name);
        return name;
    }
    /**
     * Finalize override.
     */
    public synchronized void finalize()
    {
        CommonTrace T = new NavTrace(this, "finalize()");
        tablespaceSet = null;
        functionSet = null;
        tFunctionSet = null;
        bufferpoolSet = null;
        machineClass = null;
        queryDegree = null;
        dbHeap = null;
        commSpeed = null;
        parallelismType = null;

        // A failure in the superclass finalize is ignored so the trace exit below still runs.
        try {super.finalize();} catch (Throwable e) {}

        T.x();
    }
}
