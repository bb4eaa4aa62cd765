package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class DB2390Runstats
  extends DB2390ProgramBean
  implements DefaultPropertiesPanelAwareBean
{
	private final static int NUMERIC_ID       = 90;
	/**
	 * Parameter numbers 0, 1, 2 and 4 go on to the superclass check; any other number, such as 3,
	 * is accepted without it.
	 */
	protected int mandatoryFields[] = { 0,1,2,4 };

    /**
     * Holds the first linked table, or an empty Table when no link exists; each link setter below
     * replaces it.
     */
    protected Table table = null;
   
    protected DefaultStepPropertiesPanel myPP;

    public DB2390Runstats()
	{
		super();
		table = new Table();
	}

	public void setPropertiesPanel( DefaultStepPropertiesPanel pp )
	{
		myPP = pp;
	}


	public Table getTable()
	{
		return table;
	}

	public void setTable(Table tbl)
	{
		table = tbl;
	}	
    
	// override super's version
	public void setSourceTables( Vector sources )
	{
		super.setSourceTables(sources);
		// An empty vector resets to a new empty Table rather than keeping the previous one; a
		// first element that is not a Table makes the cast throw.
		if ( sources.size() > 0)
			table = (Table) sources.elementAt(0);
		else
			table = new Table();
	}	
 
	// override super's version
	public void setTargetTables( Vector targets )
	{
		super.setTargetTables(targets);
		if ( targets.size() > 0)
			table = (Table) targets.elementAt(0);
		else
			table = new Table();
	}

	// takes the table from the first source link, or else from the first target link
	public VWRC finishedInitialization()
	{
		// The superclass runs first, then a source link wins over a target link; with neither,
		// table keeps its earlier value.
		VWRC rc =  super.finishedInitialization();
		Vector sources;
		Vector targets;

			sources = getSourceTables();
			if (sources.size() > 0)
				table = (Table) sources.elementAt(0);
			else
			{
				 targets = getTargetTables();
				 if (targets.size() > 0)
					 table = (Table) targets.elementAt(0);
			}
		 return rc;
	}

	protected VWRC validateTargetsStatusChangeTo(int statusChangeTo)
	{
		if (getSourceTable() != null || getTargetTable() != null)
		{
			return dummyVWRC(); // a linked table lets the status change pass
		}
		return super.validateTargetsStatusChangeTo(statusChangeTo); 

	}

    
	public boolean isInputValidForCustomizerEnabling()
	{
		// The customizer is enabled only when a source or a target table is present.
		if (getSourceTable() == null && getTargetTable() == null)
		{
			return false;
		}
		return true;
	}

	public boolean getSourceTargetTableInSameSource()
	{
		return true;
	}
	
	public boolean getSourceTargetTableIsSame()
	{
		return true;
	}

	
	public int getNumberOfInputLinks()
	{
		return 1;
	}

	public int getMinimumNumberOfInputLinks()
	{
		// One input link is allowed, but zero is the minimum, so the step stays valid unlinked.
		return 0;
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
	
	//  we dont't support editions
	public boolean getSupportEditions()
	{
		return false;
	}
	
	public int getSupportsAppendMode()
	{
		return 16;
	}

	/* 
	
    obtain - whether or not the target columns can be added to the canvas

    You are required to overwrite this method only, when it is absolutely 
    necesary to call a certain order in the column - ONLY in such cases must 
    the return value be made true, if the order in which the target 
    columns are attached to this bean matters. Otherwise this bean will abandon
    the control of the target columns.

    For eg: In a steps where the options need to be ordered a certain way in 
    order to work, for example, a sort bean, you define this method to return
    true.  If however the order is irrelavant, like for example, an input table,
    then you don't overwrite this method and let the default handler handle it.

    @return : true  - if the order on the canvas of target columns is important
              false - (default) ignore the order of the target columns.

	*/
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

	// Identifies the bean
	public  int getNumericID()
	{
		return NUMERIC_ID;
	}


	// only the mandatory fields are checked by the superclass
	protected VWRC isParameterValidForMode ( int paramNo, int mode )
	{
		for ( int i = 0; i < mandatoryFields.length; i++)
		{
			if ( paramNo == mandatoryFields[i])
			{
				return super.isParameterValidForMode(paramNo,mode);
			}
		}
		// Non-mandatory parameter numbers, including out-of-range ones, get a new default VWRC.
		return new VWRC();
	}

	
    public void notifyTableAdded( boolean bInput, DataResource newTable )
	{	
		// A null table is ignored, leaving table and the parameters unchanged.
		if ( newTable != null )
		{
			table = (Table) newTable;
			setContext( StepRunstatsPanel.getDefaultHashTable( table ) );
			// Context and utility parameters are both built from defaults for the new table, with
			// the default table space.
			setDSNUtilParams( StepRunstatsPanel.getDSNUtilsVector( 
				StepRunstatsPanel.getDefaultHashTable( table ), table, StepRunstatsPanel.defaultTableSpace ));	
			isReadyToSave();
		}
	}   


    public void notifyTableRemoved( boolean bInput, DataResource remTable )
	{	
		// Any removal resets the table and clears the parameters, whatever bInput or remTable is.
		table = new Table();
		clearParameters();
	}

 
}
