/*
 * Base for step beans that keep a table utility's settings in a DB2UDBTableContext and store them
 * as three step parameters: a message file name, a generated script and a serialized blob of the
 * context. Subclasses supply makeMsgFile and makeScript. isReadyToSave turns the current context
 * into the parameters, and finishedInitialization rebuilds the context from the blob, or starts an
 * empty one. Tables are accepted as source or target only when their parent resource is a
 * workstation UDB, before the superclass checks run.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2UDBTableContext;

import elmeria.VWRC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public abstract class DB2UDBProgramBean extends VWStepBean 
{
	/**
	 * Panels get this through getContext and edit it in place; isReadyToSave serializes whatever
	 * it holds.
	 */
	DB2UDBTableContext context;												  
	
	/**
	 * Stored in place of a null or empty message file name.
	 */
	private final static String		EMPTY_FILE_PLACE_HOLDER = "\"-\"";	
	/**
	 * Indexes of the three step parameters, used with setParamValueAt and getParamValueAt.
	 */
	protected static final int		PARM_MSG_FILE = 0;
	protected static final int		PARM_SCRIPT = 1;
	protected static final int		PARM_BLOB = 2;
  	/**
  	 * Tell canAddTable which superclass check to run.
  	 */
  	protected static final int		SOURCE = 0;
  	protected static final int		TARGET = 1;
  	
  	/*-------------------------------------------------------------------------
    	M E T H O D S
    -------------------------------------------------------------------------*/

	protected abstract String makeMsgFile();
	protected abstract String makeScript();
	
	
	/**
	 * Rebuilds all three parameters from the current context before saving. Newlines and tabs in
	 * the script become spaces. If the context cannot be written, the blob is kept and an error
	 * is returned.
	 */
	public VWRC isReadyToSave()
    {		
		setParamValueAt(PARM_MSG_FILE, returnMsgFile());
		setParamValueAt(PARM_SCRIPT, removeCRLF(makeScript()));
		byte[] blob = makeBLOB(context);
		if (blob == null) {
		    VWRC rc = dummyVWRC();
		    rc.setCode(-1);
		    return rc;
		}
		setParamValueAt(PARM_BLOB, blob);		
		return (new VWRC());
    }
    
	public void clearParameters()
	{
		setParamValueAt(PARM_MSG_FILE, "");
		setParamValueAt(PARM_SCRIPT, "");
		setParamValueAt(PARM_BLOB, null);
	}
	
	/**
	 * DB2UDBReorg returns null and DB2UDBRunstats returns ""; both are stored as the placeholder.
	 */
	private String returnMsgFile()
	{
		String message_file = makeMsgFile();
		
		if (message_file == null || message_file.equals("")) {
			return EMPTY_FILE_PLACE_HOLDER;
		} else
			return message_file;
	}	
	
	public void setContext(DB2UDBTableContext con)
	{
		context = con;
	}	
	
	public boolean getAppendStepBLOB()
	{
		return true;
	}
    
    public VWRC canAddTarget(Object obj) 
    {
    	if (obj instanceof Table)
    	    return canAddTable((Table)obj, TARGET);
    	else
    	    return super.canAddTarget(obj);    	
    }
    
    public VWRC canAddSource(Object obj)
    {
    	if (obj instanceof Table)
    	    return canAddTable((Table)obj, SOURCE);
    	else
    	    return super.canAddSource(obj);    	
    }
    
    /**
     * A table whose parent resource is not a workstation UDB gets code -1 with a message;
     * otherwise the source or target check of the superclass decides.
     */
    private VWRC canAddTable(Table aTable, int side)
    {
    	VWRC vwrc;
    	CommonTrace trace = new CommonTrace((Object)this, "canAddTable");
    	
    	if (!((InfoResource)aTable.getParentObject()).isWorkstationUDB()) {
    	    vwrc = dummyVWRC();
    	    vwrc.setCode(-1);
    	    vwrc.addMessageText(DVW1StringPool.get(67));
    	    trace.x("not a workstation UDB");
    	    return vwrc;
    	}
    	
    	trace.x("is a workstation UDB, continue checking");
    	if (side == SOURCE) 
    	    return super.canAddSource(aTable);
    	else
    	    return super.canAddTarget(aTable);
    }	
    
    /**
     * The returned rc comes from dummyVWRC unchanged; the only effect is replacing the context.
     */
    public VWRC finishedInitialization()
    {
    	VWRC rc = dummyVWRC();
    
    	context = getContextFromBLOB();
    	return rc;
    }
    
    /**
     * Empty context used when there is no blob or its content cannot be read.
     */
    protected DB2UDBTableContext makeContext()
    {
	return new DB2UDBTableContext();
    }
    
    public DB2UDBTableContext getContext()
    {
	return context;
    }
   
		
	public String getMsgFile()
	{
		String value = (String)getParamValueAt(PARM_MSG_FILE);
		return value;
	}
	
	public String getScript()
	{
		String value = (String)getParamValueAt(PARM_SCRIPT);
		return value;
	}

	/**
	 * Frames the script parameter (index 1, the same as PARM_SCRIPT) between two copies of one
	 * pooled string, with blank lines before it and a trailing newline.
	 */
	protected String getParametersAsText()
	{
		StringBuffer sb = new StringBuffer(1000);
		String delim = "\n";
		
		sb.append(DVW1StringPool.get(232));
		sb.append(delim);
		
		sb.append(delim);
		sb.append(delim);
		sb.append(delim);
		sb.append(getParamValueAt(1));
		
		sb.append(delim);
		sb.append(DVW1StringPool.get(232));
		sb.append(delim);
		
		sb.append(delim);
		
		return sb.toString();
	}  	
	
    /**
     * The context is written as a Hashtable. On an exception the trace is printed and null is
     * returned.
     */
    protected byte[] makeBLOB(DB2UDBTableContext context)
    {
	ObjectOutputStream 	oos = null;
	ByteArrayOutputStream	baos = new ByteArrayOutputStream();

	try {
	    oos = new ObjectOutputStream(baos);
	    // getContextFromBLOB reads this Hashtable back and hands it to fromHashTable.
	    oos.writeObject(context.toHashTable());
	    oos.close();
	}
	catch (Exception e) { e.printStackTrace(); return null; }
	return baos.toByteArray();
    }
    
    protected DB2UDBTableContext	getContextFromBLOB()
    {
	ByteArrayInputStream	bais = null;	
	ObjectInputStream	ois = null;
	Hashtable		db2udbtableutilcontext = null;
	byte[]			byteData = null;
	DB2UDBTableContext 	context = null;	
	
	byteData = (byte[]) getParamValueAt(PARM_BLOB);
	// No blob stored yet, so the step starts from an empty context.
	if (byteData == null)
	    return makeContext();
	
	bais = new ByteArrayInputStream(byteData);
	try {
	    ois = new ObjectInputStream(bais);
	    try {
		db2udbtableutilcontext = (Hashtable) ois.readObject();
		context = new DB2UDBTableContext();
		context.fromHashTable(db2udbtableutilcontext);		
	    }
	    catch (Exception e) {
		//	if anything goes wrong, we will return an empty context
		context = makeContext();
	    }
		
	    ois.close();
	}
	catch (Exception e) {
	    // If the stream header cannot be read, the trace is printed and null is returned, since
	    // context was never assigned.
	    e.printStackTrace();
	}	 
	
	return context;
    }    
    
    public boolean supportsDefaultTargetCreation()
    {
    	return false;
    }
    
    /**
     * Only '\n' and '\t' become spaces and all other characters pass through; e.g. "A\nB\tC"
     * becomes "A B C".
     */
    public String removeCRLF(String orig) 
    {
    	StringBuffer	 aBuf = new StringBuffer();
	int		 i;
	
	for (i = 0; i < orig.length(); i++) {
	    char c = orig.charAt(i);
	
	    if (c == '\n' || c == '\t') {
		aBuf.append(' ');
	    } else {
		aBuf.append(c);
	    }
	}
	return aBuf.toString();
    }    
}
