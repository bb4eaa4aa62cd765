/*
 * Shared base for the OLAP step beans: it fixes the edition, append-mode and column-mapping
 * answers, and it keeps the properties panel it is given. It traces the parameters after load, and
 * again after a save check that passes.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

abstract public class DB2OLAPBean
  extends VWStepBean 
{
	protected DB2OLAPPropertiesPanel myPP;
	
	public boolean getSupportEditions(){
		return false;
	}

	public int getSupportsAppendMode(){
		return 16;
	}

	public boolean canColumnOrderChange(){
		return false;
	}

	public boolean supportsColumnMapping() {
		return false;
	}

	public Vector getMappableColumns() {
		return null;	
	}

	public void setPropertiesPanel(DB2OLAPPropertiesPanel pp ) {
		myPP = pp;
	}
	
	/** called at the end of load; traces the parameters */
	public VWRC finishedInitialization()
	{
		VWRC rc = super.finishedInitialization();
		paramTrace("finishedInitialization");
		return rc;
	}

	public VWRC isReadyToSave()
	{
		// myPP must have been set through setPropertiesPanel first, since the panel alone decides
		// readiness.
		VWRC status = myPP.isReadyToSave(); 
		if ( !status.hasError() )
		{
			paramTrace("isReadyToSave");
		}
		return status;

}  /* isReadyToSave() */


}  /* End of class DB2OLAPBean */
