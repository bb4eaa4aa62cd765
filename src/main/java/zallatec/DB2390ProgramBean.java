/*
 * Base bean for DB2390 utility steps that keeps two kinds of state. One is a list of string
 * utility parameters written into parameter slots 0 upward. The other is a Hashtable context
 * serialized into slot 41 as a BLOB. finishedInitialization restores context and raw bytes from
 * the stored BLOB; setContext replaces both; isReadyToSave writes the list and then the bytes back
 * into the parameters. Tables offered as source or target go through canAddTable, which delegates
 * the decision to the superclass.
 */
package zallatec;

import elmeria.VWRC;

import eltevo.DDDInformationResource;

import java.util.Hashtable;
import java.util.Vector;

public abstract class DB2390ProgramBean extends VWStepBean {

	Hashtable					context = new Hashtable();
	/**
	 * Entry i is written to parameter slot i, so the list order must follow the PARM_ indexes; for
	 * example entry 4 lands in PARM_UTILITY_NAME.
	 */
	Vector						DSNUtilParams = new Vector();
	/**
	 * Serialized form of context as written to slot PARM_BLOB; kept apart from context so it can
	 * be saved without re-serializing.
	 */
	byte[]						bytes;

 	protected static final int		SOURCE = 0;
 	protected static final int		TARGET = 1;

	private static final int		PARM_UTILITY_ID = 0;
	private static final int		PARM_RESTART = 1;
	private static final int		PARM_UTSTMT = 2;
	private static final int		PARM_RETCODE = 3;
	private static final int		PARM_UTILITY_NAME = 4;
	private static final int		PARM_RECDSN = 5;
	private static final int		PARM_RECDEVT = 6;
	private static final int		PARM_RECSPACE = 7;
	private static final int		PARM_DISCDSN = 8;
	private static final int		PARM_DISCDEVT = 9;
	private static final int		PARM_DISCSPACE = 10;
	private static final int		PARM_PNCHDSN = 11;
	private static final int		PARM_PNCHDEVT = 12;
	private static final int		PARM_PNCHSPACE = 13;
	private static final int		PARM_COPYDSN1 = 14;
	private static final int		PARM_COPYDEVT1 = 15;
	private static final int		PARM_COPYSPACE1 = 16;
	private static final int		PARM_COPYDSN2 = 17;
	private static final int		PARM_COPYDEVT2 = 18;
	private static final int		PARM_COPYSPACE2 = 19;
	private static final int		PARM_RCPYDSN1 = 20;
	private static final int		PARM_RCPYDEVT1 = 21;
	private static final int		PARM_RCPYSPACE1 = 22;
	private static final int		PARM_RCPYDSN2 = 23;
	private static final int		PARM_RCPYDEVT2 = 24;
	private static final int		PARM_RCPYSPACE2 = 25;
	private static final int		PARM_WORKDSN1 = 26;
	private static final int		PARM_WORKDEVT1 = 27;
	private static final int		PARM_WORKSPACE1 = 28;
	private static final int		PARM_WORKDSN2 = 29;
	private static final int		PARM_WORKDEVT2 = 30;
	private static final int		PARM_WORKSPACE2 = 31;
	private static final int		PARM_MAPDSN = 32;
	private static final int		PARM_MAPDEVT = 33;
	private static final int		PARM_MAPSPACE = 34;
	private static final int		PARM_ERRDSN = 35;
	private static final int		PARM_ERRDEVT = 36;
	private static final int		PARM_ERRSPACE = 37;
	private static final int		PARM_FILTRDSN = 38;
	private static final int		PARM_FILTRDEVT = 39;
	private static final int		PARM_FILTRSPACE = 40;
	private static final int		PARM_BLOB = 41;

	public void setDSNUtilParams(Vector params)
	{
		this.DSNUtilParams = params;
	}

	public Vector getDSNUtilParams()
	{
		return DSNUtilParams;
	}
    public VWRC isReadyToSave()
    {
    	makeDSNUtilParams();
    	// The BLOB is written after the list, so slot 41 always ends up holding the context bytes.
    	// Those bytes are null until setContext has been called or a stored context has been loaded.
    	setParamValueAt(PARM_BLOB, bytes);
    	dumpParams();
    	return dummyVWRC();
    }

    /**
     * Blanks only as many slots as the current list has entries, with empty strings, then sets the
     * BLOB slot to null; slots past the list length are left as they are.
     */
    public void clearParameters()
    {
    	int size = DSNUtilParams.size();
    	for (int i = 0; i < size; i++)
    		setParamValueAt(i, "");
    	setParamValueAt(PARM_BLOB, null);
    }

    /**
     * Each element must be a String, or the cast throws ClassCastException; an empty list writes
     * nothing.
     */
    protected void makeDSNUtilParams()
    {
    	int size = DSNUtilParams.size();
    	for (int i = 0; i < size; i++)
    		setParamValueAt(i, (String)DSNUtilParams.elementAt(i));
    }
    
    /**
     * bytes is recomputed only here (finishedInitialization loads the stored bytes), so later edits to the Hashtable reach the saved BLOB only
     * through another call to setContext.
     */
    public void setContext(Hashtable context)
    {
    	this.context = context;
    	bytes = makeBLOB(context);
    }

    public boolean getAppendStepBLOB()
    {
    	return true;
    }

    protected Hashtable makeContext()
    {
    	return new Hashtable();
    }
    /**
     * Restores context from the stored BLOB, or an empty Hashtable from makeContext when slot 41
     * is null. It also keeps the raw bytes, so saving without a setContext call writes the same
     * bytes back.
     */
    public VWRC finishedInitialization()
    {
     	context = getContextFromBLOB();
    	bytes = (byte[])getParamValueAt(PARM_BLOB);
    	return dummyVWRC();
    }

	public Hashtable getContext()
	{
		return context;
	}

	private byte[] makeBLOB(Hashtable context) {
		return serialize(context);
	}

	/**
	 * unSerialize must yield a Hashtable, or the cast throws ClassCastException.
	 */
	private Hashtable getContextFromBLOB()
	{
		Object object = null;
		byte[] bytes = (byte[])getParamValueAt(PARM_BLOB);
		if (bytes == null)
			return makeContext();
		Object obj = null;
		obj = unSerialize(bytes);
		return (Hashtable)obj;
	}
	public boolean supportsDefaultTargetCreation()
	{
		return false;
	}

	/**
	 * Tables go through canAddTable; any other object goes straight to the superclass check.
	 */
	public VWRC canAddTarget(Object child)
	{
		if (child instanceof Table) {
			return canAddTable((Table)child, TARGET);
		} else {
			return super.canAddTarget(child);
		}
	}

	public VWRC canAddSource(Object parent)
	{
		if (parent instanceof Table) {
			return canAddTable((Table)parent, SOURCE);
		} else {
			return super.canAddSource(parent);
		}
	}

	/**
	 * The table's parent must be an InfoResource whose DDD object is a DDDInformationResource, or
	 * the casts throw. The result comes from the superclass canAddSource for SOURCE and
	 * canAddTarget otherwise.
	 */
	private VWRC canAddTable(Table table, int which)
	{
		DDDInformationResource iParent = (DDDInformationResource) ((InfoResource)(table.getParentObject())).getDDDObject();
		int type = iParent.getSubdbType();
		System.err.println("subtype = " + type);
		if (which == SOURCE)
			return super.canAddSource(table);
		else
			return super.canAddTarget(table);
	}

}
