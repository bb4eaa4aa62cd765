/*
 * Reacts to every text change in a frequency-value cell editor. It enables button 1 of the panel's
 * table actions. It also decides whether the registered listener may enable OK/Apply. Insertions
 * also select the row being edited.
 */
package db2_390;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NewCellEditorDocListener implements DocumentListener
{
    private NewFreqValPanel theMainPanel;
    private NewFreqValTable the_FreqValTable; 
    private NewFreqValModel theFreqValTableModel;  
    private FreqValDefaultCellEditor theFVDefCellEditor;

    public NewCellEditorDocListener(NewFreqValPanel theMainPanel,
                                    NewFreqValTable the_FreqValTable,
                                    NewFreqValModel theFreqValTableModel,
                                    FreqValDefaultCellEditor theFVDefCellEditor)
    {
        this.theMainPanel=theMainPanel;
        this.the_FreqValTable=the_FreqValTable;
        this.theFreqValTableModel=theFreqValTableModel;
        this.theFVDefCellEditor=theFVDefCellEditor;
    }

    private void isFreqValValid()
    {
        // The editor value must be a String, or this cast throws.
        String strvalOfFreq = (String) ( theFVDefCellEditor.getCellEditorValue() );
        int theRow = theFVDefCellEditor.myRow ;     //  current row.
        int theCol =theFVDefCellEditor.myCol;      //  current column.
	  
        // With no listener registered, this only reads the editor, and no enable state is sent.
        if (theMainPanel.theFreqValueValidListener != null)
        {
            boolean okButtonflag = false;

	    // Blank or whitespace-only text keeps OK/Apply disabled. Otherwise the editor's cell is
	    // skipped and every other cell must be non-blank. For example, editing (1,0) with "5"
	    // while (0,1) is empty gives false.
	    if (strvalOfFreq.trim().length()>0) 
	    {
		okButtonflag = theFreqValTableModel.freqValValidExceptOneCell(theRow,theCol);
	    }
            theMainPanel.theFreqValueValidListener.enableOKApply(okButtonflag);
        }
    }  
    
    private void selRow()
    {
        //selects current row.
        the_FreqValTable.clearSelection();
        int theRow = theFVDefCellEditor.myRow ;     //  current row.
        // Both ends of the interval are theRow, so exactly one row ends up selected.
        the_FreqValTable.setRowSelectionInterval(theRow,theRow);
    }

    public void insertUpdate(DocumentEvent e) 
    {
        theMainPanel.panelFVTableActions.enableButton(1,true);
        isFreqValValid();
        selRow();
    }
    /**
     * Unlike insertUpdate, removals leave the row selection unchanged.
     */
    public void removeUpdate(DocumentEvent e) 
    {
        theMainPanel.panelFVTableActions.enableButton(1,true);
        isFreqValValid();
    }
    public void changedUpdate(DocumentEvent e) 
    {
        theMainPanel.panelFVTableActions.enableButton(1,true);
        isFreqValValid();
    }
}
