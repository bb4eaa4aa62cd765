/*
 * Parameter panel for the reorganization step, wrapping a ReorgTablePanel. setObject copies the
 * source table names into the bean's context and fills the temp space and index fields from it.
 * Only then does it register as document listener, so these handlers do not see the initial
 * values. After that, each edit of either field is trimmed and stored in the context.
 */
package zallatec;

import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;
import common.ReorgTablePanel;

import java.awt.BorderLayout;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DB2UDBReorgPanel extends VWStepParametersPanel 
							  implements Customizer, DocumentListener
{
    DB2UDBReorg			bean;
    DB2UDBTableContext		context;
    DB2UDBTableUtilityInfoInterface table;
    ReorgTablePanel 		reorgPanel;
    
    public DB2UDBReorgPanel() 
    {
	setLayout(new BorderLayout());	
	add(reorgPanel = new ReorgTablePanel(1), "North");
    }
    

    public void setObject(Object obj) 
    {
	try {
	    bean = (DB2UDBReorg)obj;	    
	    context = bean.getContext();
	    table = (DB2UDBTableUtilityInfoInterface) bean.getSourceTable();
	    
	    if (table != null) {
            		context.tableName = table.getTableName();
            		context.schemaName = table.getSchemaName();    
	    }	
	    initializePanel();
	    reorgPanel.addTFDocumentListener(this);
	}
	catch (ClassCastException e) {}
    }
    
    private void initializePanel()
    {
	reorgPanel.populateTablespaceField(context.reorgTempSpaceParm);
	
	// A saved index is shown first; otherwise the table's first index is proposed, and with no
	// table or no indexes the field is not filled.
	if (!context.reorgIndexParm.equals(""))
	    reorgPanel.populateIndexField(context.reorgIndexParm);
	else {
	    Vector indexes = (table != null) ? table.getTableIndexes() : null;
	    if (indexes != null && indexes.size() > 0)
	    	reorgPanel.populateIndexField((String)indexes.elementAt(0));	
	}	   	
    }
    
    //	DocumentListener interface methods
    
    public void changedUpdate(DocumentEvent de)
    {    	
    	if (de.getDocument() == reorgPanel.tempSpaceField.getDocument())
    	{
    		context.reorgTempSpaceParm = reorgPanel.getSelectedTablespace().trim();
    	}
    	
    	if (de.getDocument() == reorgPanel.indexField.getDocument())
    	{
    		context.reorgIndexParm = reorgPanel.getSelectedIndex().trim();
    	}
    }
    
    /**
     * Inserts and removals go through changedUpdate, so every kind of edit updates the context.
     */
    public void insertUpdate(DocumentEvent de)
    {
    	changedUpdate(de);
    }
    
    public void removeUpdate(DocumentEvent de)
    {
    	changedUpdate(de);
    }
}
