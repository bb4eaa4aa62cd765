package zallatec;

import elmeria.VWRC;

import java.util.Vector;

/**
 * Default step bean: every validation returns a new VWRC and link counts are unlimited. Subclasses
 * override what they restrict.
 */
public class DefaultStep extends VWStepBean implements DefaultPropertiesPanelAwareBean {
	protected int id;
	protected DefaultStepPropertiesPanel myPP;
	/**Make sure that the property panel is set and cleared as appropriate
	 * 
	 * @param propPanel
	 */
	public void setPropertiesPanel(DefaultStepPropertiesPanel propPanel) {
		myPP = propPanel;
	}


	public Object getMappableTable() {
		return null;
	}

	public VWRC validateNewSources(Vector newSources) {
		return new VWRC();
	}
	public VWRC validateNewTargets(Vector newTargets) {
		return new VWRC();
	}
	public VWRC canAddSource(Object obj)	{
		return new VWRC();
	}
	public VWRC canAddTarget(Object obj)	{
		return new VWRC();
	}
	public boolean getSourceTargetTableInSameSource() {
			return true;
	}

	public boolean getSourceTargetTableIsSame() {
			return false;
	}
   /**
    * Maximum number of input links. -1 indicates no limit.
    * 
    * @return    int maximum number of input links.
    */
   public int getNumberOfInputLinks()
   {
	   return -1;
   }

   /**
    * Maximum number of output links. -1 indicates no limit.
    * 
    * @return    int maximum number of output links.
    */
   public int getNumberOfOutputLinks()
   {
	return -1;
   }

	public boolean getTakeFileAsSource() {
		return false;
	}

	public boolean getTakeFileAsOutput() {
		return false;
	}
	public boolean getSupportEditions() {
		return true;
	}

	public int getSupportsAppendMode() {
		return 16;
	}

	public boolean canColumnOrderChange() {
		return true;
	}

	public boolean supportsColumnMapping() {
		return false;
	}

	public Vector getMappableColumns() {
		return null;
	}
	public boolean supportsDefaultTargetCreation() {
		return false;
	}

	public int getMinimumNumberOfInputLinks() {
		return 0;
	}

	/**
	 * Stays 0 until setNumericID is called.
	 */
	public int getNumericID() {
		return id;
	}
	
	public VWRC isReadyToSave() {
		// myPP is null until setPropertiesPanel is called, or after it is cleared; then nothing is being edited.
		// Stopping the edit pushes a value still being typed to the bean before it is checked.
		if (myPP != null) {
			myPP.stopEditing();
		}
		return new VWRC();
	}
	
	protected VWRC validateParametersStatusChangeTo(int newStep) {
		return new VWRC();
	}

	public void setNumericID(int id) {
		this.id = id;
	}
	
}
