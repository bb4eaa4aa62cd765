/*
 * Parameter panel for the statistics step, built around a RunStatisticsPanel with three sets of
 * buttons: table statistics, index statistics and sharing. setObject copies the source table names
 * into the bean's context and selects the buttons that match the stored codes. Only then does it
 * register for item events. Each newly selected button writes its code back into the context: 0, 1
 * or 2 for table and index, 0 or 1 for sharing.
 */
package zallatec;

import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;
import common.RunStatisticsPanel;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

public class DB2UDBRunstatsPanel extends VWStepParametersPanel 
								 implements Customizer, ItemListener 
{
    private DB2UDBRunstats  bean;
    private DB2UDBTableContext context;

    public DB2UDBRunstatsPanel() 
    {
	setLayout(new BorderLayout());
	// runstatsPanel is declared below, but field initializers run before the constructor body, so
	// it already exists here.
	add(runstatsPanel, "North");
    }
    private RunStatisticsPanel 	runstatsPanel = new RunStatisticsPanel();
    private DB2UDBTableUtilityInfoInterface table;

    public void setObject(Object obj) 
    {
	try {
	    bean = (DB2UDBRunstats)obj;	    	
	    context = bean.getContext();
	    table = (DB2UDBTableUtilityInfoInterface) bean.getSourceTable();
	    
	    if (table != null) {
		context.tableName = table.getTableName();
		context.schemaName = table.getSchemaName();    
	    }
	    
	    initializePanel();
	    runstatsPanel.addRBItemListeners(this);
	}
	catch (ClassCastException e) {}
    }
    
    private void initializePanel()
    {
	// A code outside the listed values selects no button in that set.
	if (context.tableStatsParm == 0)
	    runstatsPanel.noTable.setSelected(true);
	else if (context.tableStatsParm == 1)
	    runstatsPanel.tableNoDistributedStats.setSelected(true);
	else if (context.tableStatsParm == 2)
	    runstatsPanel.tableWithDistributedStats.setSelected(true);
	
	if (context.indexStatsParm == 0)
	    runstatsPanel.noIndex.setSelected(true);
	else if (context.indexStatsParm == 1)
	    runstatsPanel.indexNoExtendedStats.setSelected(true);
	else if (context.indexStatsParm == 2)
	    runstatsPanel.indexWithExtendedStats.setSelected(true);
		
	if (context.shareStatsParm == 0)
	    runstatsPanel.shareChange.setSelected(true);
	else if (context.shareStatsParm == 1)
	    runstatsPanel.shareRef.setSelected(true);
    }
    
    //	record a newly selected option in the context
    
    public void itemStateChanged(ItemEvent e)
    {
	// Only SELECTED events are handled, so a button being switched off changes nothing.
	if (e.getStateChange() == ItemEvent.SELECTED)
	    handleSelectedItem(e.getSource());	
    }
    
    /**
     * The first matching button sets its code and returns; a source that matches none changes
     * nothing.
     */
    private void handleSelectedItem(Object obj)
    {
	if (obj == runstatsPanel.noTable) {
	    context.tableStatsParm = 0;
	    return;
	}
	
	if (obj == runstatsPanel.tableNoDistributedStats) {
	    context.tableStatsParm = 1;
	    return;
	}
	
	if (obj == runstatsPanel.tableWithDistributedStats) {
	    context.tableStatsParm = 2;	    
	    return;
	}
		
	if (obj == runstatsPanel.noIndex) {
	    context.indexStatsParm = 0;
	    return;
	}
	
	if (obj == runstatsPanel.indexNoExtendedStats) {
	    context.indexStatsParm = 1;
	    return;
	}
	
	if (obj == runstatsPanel.indexWithExtendedStats) {
	    context.indexStatsParm = 2;	    
	    return;
	}
	
	if (obj == runstatsPanel.shareChange) {
	    context.shareStatsParm = 0;
	    return;
	}
	
	if (obj == runstatsPanel.shareRef) {
	    context.shareStatsParm = 1;
	    return;
	}			
    }
    
}
