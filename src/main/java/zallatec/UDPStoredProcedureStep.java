/*
 * A step bean whose capability methods return fixed answers: -1 input links with a minimum of 0,
 * one output link, no file as source or output, editions supported, column order changeable, no
 * column mapping or default target creation, append-mode value 16 and numeric ID 110. Every
 * validation hook returns a new VWRC without checking anything. The properties panel handed in
 * through setPropertiesPanel is kept in myPP and told to stop editing when isReadyToSave runs.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

public class UDPStoredProcedureStep extends VWStepBean implements
DefaultPropertiesPanelAwareBean {
    private final static int NUMERIC_ID = 110;

    protected DefaultStepPropertiesPanel myPP;

    //DefaultPropertiesPanelAwareBean
    public void setPropertiesPanel(DefaultStepPropertiesPanel pp) {
        myPP = pp;
    }

    public VWRC validateNewSources(Vector sourceUserObjects) {
        return new VWRC();
    }

    public VWRC canAddSource(Object sourceUserObjects) {
        return new VWRC();
    }

    public int getNumberOfInputLinks() {
        return -1;
    }

    public boolean getTakeFileAsSource() {
        return false;
    }

    public boolean getSourceTargetTableInSameSource() {
        return false;
    }

    public boolean getSourceTargetTableIsSame()
    {
        return false;
    }

    public int getNumberOfOutputLinks() {
        return 1;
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

    public int getNumericID() {
        return NUMERIC_ID;
    }

    /**
     * Requires setPropertiesPanel to have run first, because myPP is used here without a null
     * check.
     */
    public VWRC isReadyToSave() {
        myPP.stopEditing();
        return new VWRC();
    }

    protected VWRC validateParametersStatusChangeTo(int newStatus) {
        return new VWRC();
    }
}
