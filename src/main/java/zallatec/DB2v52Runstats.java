/*
 * Describes a step acting on a single table: source and target are reported as the same table in
 * the same source, and neither side is a file. It has one input and one output link, no column
 * mapping, and numeric ID 104. setPropertiesPanel stores the panel that isReadyToSave later tells
 * to stop editing.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class DB2v52Runstats extends VWStepBean implements DefaultPropertiesPanelAwareBean
{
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

  public boolean getSourceTargetTableInSameSource()  { return true; }

  public boolean getSourceTargetTableIsSame()  { return true; }

  public int getNumberOfInputLinks()  { return 1; }

  public int getNumberOfOutputLinks()  { return 1; }

  public boolean getTakeFileAsSource()  { return false; }

  public boolean getTakeFileAsOutput()  { return false; }

  public boolean getSupportEditions()  { return false; }

  public int getSupportsAppendMode()  { return 16; }

  public boolean canColumnOrderChange()  { return false; }

  public boolean supportsColumnMapping()  { return false; }

  /**
   * Null, not an empty Vector, and getMappableTable likewise returns null.
   */
  public Vector getMappableColumns()  { return null; }

  public boolean supportsDefaultTargetCreation()  { return false; }

  public int getNumericID()  { return 104; }

  /**
   * Needs setPropertiesPanel to have run, since myPP is used without a null check.
   */
  public VWRC isReadyToSave()
  {
      myPP.stopEditing();
      return new VWRC();
  }

  public Object getMappableTable()  { return null; }

}
