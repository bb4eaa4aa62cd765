/*
 * Describes an export step: one input and one output link, a file as output rather than source, no
 * column mapping, and numeric ID 100. isReadyToSave tells the panel stored by setPropertiesPanel
 * to stop editing, so that setter must run first. Parameter checks by append mode are relaxed for
 * one parameter ID.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class DB2v52Export extends VWStepBean implements DefaultPropertiesPanelAwareBean
{
  /**
   * Parameter ID that isParameterValidForMode accepts under any append mode.
   */
  protected static final int PARM_FILETYPE_MODSTR = 5;
  protected DefaultStepPropertiesPanel   myPP;

    //============================ interface DefaultPropertiesPanelAwareBean ====
    // Save away the stepPropertiesPanel instance.
    //===========================================================================
    public void setPropertiesPanel(DefaultStepPropertiesPanel myPP)
    {
        this.myPP = myPP;
    }

// ----------------------------------------------------------------------------
//  IMPLEMENTED METHODS
// ----------------------------------------------------------------------------

  public boolean getSourceTargetTableInSameSource()  { return false; }

  public boolean getSourceTargetTableIsSame()  { return false; }

  public int getNumberOfInputLinks()  { return 1; }

  public int getNumberOfOutputLinks()  { return 1; }

  public boolean getTakeFileAsSource()  { return false; }

  public boolean getTakeFileAsOutput()  { return true; }

  public boolean getSupportEditions()  { return false; }

  public int getSupportsAppendMode()  { return 16; }

  public boolean canColumnOrderChange()  { return false; }

  public boolean supportsColumnMapping()  { return false; }

  public Vector getMappableColumns()  { return null; }

  public boolean supportsDefaultTargetCreation()  { return false; }

  public Object getMappableTable()  { return null; }

  public int getNumericID()  { return 100; }

  public VWRC isReadyToSave()
  {
      myPP.stopEditing();
      return new VWRC();
  }
  
  /**
   * Returns a fresh VWRC for parmId 5 without consulting the superclass, so appendMode plays no
   * part for it. Any other ID, such as 4, is checked by super.isParameterValidForMode with the
   * same appendMode.
   */
  protected VWRC isParameterValidForMode(int parmId, int appendMode)
  {
      VWRC rc;
      // parameter with id PARM_FILETYPE_MODSTR is valid whatever the append mode
      if (parmId == PARM_FILETYPE_MODSTR)
          rc = new VWRC(); // return valid
      else
          rc = super.isParameterValidForMode(parmId, appendMode);
      return rc;
  }
  
}
