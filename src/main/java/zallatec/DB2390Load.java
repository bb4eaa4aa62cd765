/*
 * DB2390 load step bean taking one File as source and one Table as target. It keeps the file and
 * table fields in step with the first element of the source and target vectors. Only seven
 * parameter indexes are checked by the superclass; any other index passes validation.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class DB2390Load extends DB2390ProgramBean {
	
	private static final int NUMERIC_ID = 92;

	protected File	file;
	protected Table	table;
	protected		int[]	mandatoryFields;

	public 		DB2390Load() {
		super();
		file = new File();
		table = new Table();
		// parameter indexes that are validated by the superclass
		mandatoryFields = new int[7];
		mandatoryFields[0] = 0;
		mandatoryFields[1] = 1;
		mandatoryFields[2] = 2;
		mandatoryFields[3] = 4;
		mandatoryFields[4] = 5;
		mandatoryFields[5] = 26;
		mandatoryFields[6] = 29;
	}

	public File getFile() {
		return file;
	}
	public void	setFile(File data) {
		file = data;
	}	

	public Table getTable() {
		return table;
	}
	public void	setTable(Table data) {
		table = data;
	}	

	/**
	 * The first source must be a File or the cast throws; an empty vector resets file to a new
	 * File.
	 */
	public void setSourceTables(Vector parents) {
		super.setSourceTables(parents);
		// Update the file from the first source
		if (parents.size() > 0)
		{
			file = (File) parents.elementAt(0);
		}
		else
			file = new File();
	}	
	
	/**
	 * The first target must be a Table; an empty vector resets table to a new Table.
	 */
	public void setTargetTables(Vector children) {
		super.setTargetTables(children);
		// Update the table from the first target
		if (children.size() > 0)
		{
			table = (Table) children.elementAt(0);
		}
		else
			table = new Table();
	}
	
	/**
	 * Runs the superclass restore first, then takes the file from the first source; with no
	 * sources the current file is kept, not reset.
	 */
	public VWRC finishedInitialization()
	{
		VWRC vwrc = super.finishedInitialization();
		// Set the file from the first source
		Vector vect =  getSourceTables();
    	if (vect.size() > 0)
    	{    	
    		file = (File)vect.elementAt(0);
    	}
		return vwrc;
	}
	public boolean getSourceTargetTableInSameSource()
	{
		return false;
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
		return true;
	}
	public boolean getTakeFileAsOutput()
	{
		return false;
	}
	
	public boolean getSupportEditions()
	{
		return false;
	}
	
	public int getSupportsAppendMode()
	{
		return 3;
	}
	
	public boolean canColumnOrderChange()
	{
		return false;
	}
	
	public Vector getMappableColumns()
	{
		return null;
	}
	
	public boolean supportsColumnMapping()
	{
		return false;
	}
	
	public boolean supportsDefaultTargetCreation()
	{
		return false;
	}

	public int getNumericID()
	{
		return NUMERIC_ID;
	}

	/**
	 * Only listed indexes reach the superclass check; for example parmId 3 (return code) gets a
	 * new VWRC at once, while parmId 26 is checked by the superclass.
	 */
	protected VWRC isParameterValidForMode (int parmId, int processType)
	{
		for (int i = 0; i < mandatoryFields.length; i++)
		{
			if (parmId == mandatoryFields[i] )
				return super.isParameterValidForMode(parmId, processType);
		}
		return new VWRC();
	}
}
