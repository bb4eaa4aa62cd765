/*
 * DB2390 reorganize step bean that accepts any source or target and validates only four parameter
 * indexes through the superclass. Its isReadyToSave replaces the base one and only tells the
 * linked properties panel to stop editing. Adding a non-null source table triggers that call;
 * removing any table clears the utility parameters.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class DB2390Reorg 
	extends DB2390ProgramBean implements DefaultPropertiesPanelAwareBean {

	protected DefaultStepPropertiesPanel myPP;
	
	protected		int[]	mandatoryFields;

	public DB2390Reorg() {
		super();
		// parameter indexes that are validated by the superclass
		mandatoryFields = new int[4];
		mandatoryFields[0] = 0;
		mandatoryFields[1] = 1;
		mandatoryFields[2] = 2;
		mandatoryFields[3] = 4;
	}

	public void setPropertiesPanel(DefaultStepPropertiesPanel panel)
	{
		myPP = panel;
	}
	
	/**
	 * These checks return a new VWRC for any input, so every source or target vector and object is
	 * accepted here.
	 */
	public VWRC validateNewSources(Vector newValues) 
	{
		return new VWRC();
	}
	public VWRC validateNewTargets(Vector newValues) 
	{
		return new VWRC();
	}
	
	public VWRC canAddSource(Object parent)
	{
		return new VWRC();
	}
	
	public VWRC canAddTarget(Object child)
	{
		return new VWRC();
	}
	
	
	public boolean getSourceTargetTableInSameSource()
	{
		return true;
	}
		
	public boolean getSourceTargetTableIsSame()
	{
		return false;
	}
	
	public int getNumberOfInputLinks()
	{
		return 1;	
	}
	
	public int getNumberOfOutputLinks()
	{
		return 1;	
	}
	
	public boolean getTakeFileAsSource()
	{
		return false;	
	}
	
	public boolean getTakeFileAsOutput()
	{
		return false;	
	}
	
	public boolean getSupportEditions()
	{
		return true;
	}
	
	public int getSupportsAppendMode()
	{
		return 16;
	}
	
	public boolean canColumnOrderChange()
	{
		return true;	
	}
	
	public boolean supportsColumnMapping()	
	{	
		return false;
	}
	
	public Vector getMappableColumns()
	{
		return null;
	}
	
	public boolean supportsDefaultTargetCreation() {
		return false;
	}

	
	public int getMinimumNumberOfInputLinks()
	{
		return 0;
	}

	public int getNumericID()
	{
		return 91;
	}
	
	/**
	 * Unlike the base version, this does not call makeDSNUtilParams or write the BLOB slot. It
	 * only commits pending edits in the properties panel when one has been set.
	 */
	public VWRC isReadyToSave()
	{	
		if (myPP != null)
			myPP.stopEditing();
		return new VWRC();
	}

	protected VWRC isParameterValidForMode (int parmId, int processType)
	{
		for (int i = 0; i < mandatoryFields.length; i++)
		{
			if (parmId == mandatoryFields[i] )
				return super.isParameterValidForMode(parmId, processType);
		}
		return new VWRC();
	}
	 
	/**
	 * Only a non-null source table triggers isReadyToSave; target additions and null resources do
	 * nothing.
	 */
	public void notifyTableAdded(boolean isSource, DataResource drc)
	{
		if (isSource && drc != null)
			isReadyToSave();
	}

	/**
	 * Any removal, source or target, blanks the utility slots covered by the current list and
	 * nulls the BLOB slot.
	 */
	public void notifyTableRemoved(boolean isSource, DataResource drc)
	{
		clearParameters();
	}
}
