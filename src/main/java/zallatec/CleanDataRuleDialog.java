/*
 * Lets the user pick a rules table and assign its columns to the single-value slots of one
 * clean-data rule, and shows itself as soon as it is built. The constructor fills the table combo
 * box first, because that step also loads the table list and saved table name that the rest of
 * set-up reads. It then builds the column buckets, with 3, 4 or 5 right-hand slots depending on
 * the rule id. Finally it restores any saved columns into those buckets. Picking another table
 * clears the buckets and lists all of that table's columns on the left. OK writes the table name
 * and one column name per slot back to the CleanDataObject and refreshes the parent panel's table.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.SloshBucketList;
import common.SloshBucketText;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CleanDataRuleDialog extends CommonDialog implements ActionListener, ItemListener, DVWStringPoolValues {
    private  CleanDataObject cleanDataObj;
    private  CleanDataPropertiesPanel parentPanel;
    private  SloshBucketPanel sloshBucketPanel;
    private  JComboBox rulesTableComboBox;
    /**
     * Holds the trimmed saved table name, or "" when the object has none; the constructor tests
     * for "" to decide whether the buckets start disabled.
     */
    private  String ruleTableName = "";

    // Rules Tables that are available for the user to select for this CleanData rule.
    private  Vector rulesTables;
    // Columns that are available for the user to select for this CleanData rule.
    private  Vector availColumns;
    private  Vector selectedColumns;
    /**
     * Set only for rule ids 1, 2 and 3 (3, 4 and 5 slots); any other id leaves it 0, so no right
     * buckets are built and OK stores an empty column list.
     */
    private  int numOfRightSloshBucketTexts;
    private  int ruleID;
    
    /**
     * Help panel ids, chosen by rule id in the constructor.
     */
    private static int HELP_ID_FOR_FIND_REPL = 200;
    private static int HELP_ID_FOR_DISCRETIZE = 201;
    private static int HELP_ID_FOR_CLIP = 202;
    
    private CleanData bean;
    /**
     * Records the flag last passed to setEnabledAllComponentsInside, so itemStateChanged enables
     * the buckets only while they are still disabled.
     */
    private boolean isSloshBucketsEnabled=false;
    
    CleanDataRuleDialog(CleanDataObject cleanDataObj, CleanDataPropertiesPanel parentPanel) {
	super(parentPanel.getParentWindow(),DVWStringPool.get(857),true,14L);
	this.cleanDataObj=cleanDataObj;
	this.parentPanel=parentPanel;
	bean = parentPanel.getBean();
	
	// create RulesTable panel
        JComponent rulesTablePanel = createRulesTableComboBox();
        rulesTablePanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(858)));
        
	// create SloshBucket panel  
	String leftTabTxt = DVWStringPool.get(69);
        // Placeholder that stays only when ruleID is not 1, 2 or 3; the slot count is then 0, so
        // createSloshBucket never reads it.
        String[] rightTabTxt = new String[1]; // this will be set in the following if-statement
        ruleID = cleanDataObj.getRuleID();
        if(ruleID == 1){
            setHelpPanelID(HELP_ID_FOR_FIND_REPL);
            numOfRightSloshBucketTexts = 3;               
            rightTabTxt = new String[numOfRightSloshBucketTexts];
            rightTabTxt[0] = DVWStringPool.get(861);
            rightTabTxt[1] = DVWStringPool.get(862);
            rightTabTxt[2] = DVWStringPool.get(863);
        }
        else if (ruleID == 2){
            setHelpPanelID(HELP_ID_FOR_DISCRETIZE);
            numOfRightSloshBucketTexts = 4;
            rightTabTxt = new String[numOfRightSloshBucketTexts];
            rightTabTxt[0] = DVWStringPool.get(864);
            rightTabTxt[1] = DVWStringPool.get(865);
            rightTabTxt[2] = DVWStringPool.get(866);
            rightTabTxt[3] = DVWStringPool.get(863);
        }
        else if (ruleID == 3){
            setHelpPanelID(HELP_ID_FOR_CLIP);
            numOfRightSloshBucketTexts = 5;
            rightTabTxt = new String[numOfRightSloshBucketTexts];
            rightTabTxt[0] = DVWStringPool.get(864);
            rightTabTxt[1] = DVWStringPool.get(865);
            rightTabTxt[2] = DVWStringPool.get(867);
            rightTabTxt[3] = DVWStringPool.get(868);
            rightTabTxt[4] = DVWStringPool.get(863);
        }

        sloshBucketPanel= createSloshBucket(leftTabTxt, rightTabTxt, numOfRightSloshBucketTexts);
        sloshBucketPanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(859)));
        
	// initialize columns selected in SloshBucketPanels
	if(ruleTableName.equals("")) {
	    setEnabledAllComponentsInside(sloshBucketPanel, false);
	}
	else
	{
	    setEnabledAllComponentsInside(sloshBucketPanel, true);
	    Vector selectedCols = cleanDataObj.getRuleTableSelectedCols();
	    if(selectedCols.size()!=0) {
		String[] selectedColsArray 
		    = new String[numOfRightSloshBucketTexts];
		for(int i=0; i<numOfRightSloshBucketTexts; i++)
		    selectedColsArray[i]="";
		int sizeSelectedCols = selectedCols.size();
		// Copies at most as many saved names as there are slots. For example, 3 slots and 5 saved
		// names copies the first 3; 3 slots and 2 saved names leaves the last slot as "".
		int min = (numOfRightSloshBucketTexts<sizeSelectedCols)
		    ?numOfRightSloshBucketTexts:sizeSelectedCols;
		for(int i=0; i<min; i++)
		    selectedColsArray[i]=(String)selectedCols.elementAt(i);
	
		setColumnsSloshBuckets(selectedColsArray);
	    }
	    else 
		setColumnsSloshBuckets(null);
	}
	
	// Layout all panels
	Container contentPane = new JPanel();
	contentPane.setLayout(new BorderLayout());
	contentPane.add(rulesTablePanel, BorderLayout.NORTH);
	contentPane.add(sloshBucketPanel, BorderLayout.CENTER);
	setClient(contentPane);
	
	// listen for button events
            addButtonsActionListener(this);
            // Registered only after createRulesTableComboBox has set the initial selection, so
            // that selection fires no itemStateChanged that would wipe the restored buckets.
            rulesTableComboBox .addItemListener(this);
        pack();
	// The dialog shows itself here, so callers only need to construct it.
	setVisible(true);
    }
    
    private JPanel createRulesTableComboBox() {
        JPanel rulesTablePanel = new JPanel();
        rulesTablePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 50, 0));
        
        // Tables are listed only when the bean has a source table; otherwise the combo box stays
        // empty.
        Table sourceTab = (Table)bean.getSourceTable();
        if(sourceTab != null)
            rulesTables = bean.getAllTablesInSourceIR();
        else
            rulesTables = new Vector();
        
        // get TableName in cleanDataObj
        ruleTableName = cleanDataObj.getRuleTableName();
        if(ruleTableName != null)
	    ruleTableName = ruleTableName.trim();
	else
	    ruleTableName = "";

        // create rulesTableComboBox
        rulesTableComboBox = new JComboBox();
        // Stays -1 when the saved name matches no table, and setSelectedIndex(-1) then leaves the
        // combo box unselected. If names repeat, the last match wins because the loop does not
        // stop.
        int selectedIndex = -1;
        for(int i=0; i<rulesTables.size(); i++) {
            Table tab = (Table)rulesTables.elementAt(i);
            String tableName = tab.getQualifiedName();
            rulesTableComboBox.addItem(tableName);
            if(tableName.equals(ruleTableName)){
                selectedIndex = i;
	    }
        }

	if(rulesTableComboBox.getItemCount()>0)
	    rulesTableComboBox.setSelectedIndex(selectedIndex);
	
        // layout rulesTableComboBox
        rulesTablePanel.add(new JLabel(DVWStringPool.get(860)));
        rulesTablePanel.add(rulesTableComboBox);
        
        return rulesTablePanel;        
    }
    
    private SloshBucketPanel createSloshBucket(String leftTabTxt, String[] rightTabTxt, int numOfRightSloshBucketTexts) {
        SloshBucketItemsPanel leftPanel = new SloshBucketList(leftTabTxt, false);
        SloshBucketItemsPanel[] rightPanels = new SloshBucketItemsPanel[numOfRightSloshBucketTexts];
        int[] buttons = new int[numOfRightSloshBucketTexts];
        for(int i=0; i<numOfRightSloshBucketTexts; i++) {
            // Any slot beyond the supplied labels gets an empty label.
            if(i < rightTabTxt.length) {
                rightPanels[i] = new SloshBucketText(rightTabTxt[i]);
            }
            else {
                rightPanels[i] = new SloshBucketText("");
            }
            buttons[i] = SloshBucketPanel.PANEL_2BUTTONS;
        }
        ((SloshBucketList)leftPanel).setPreferredSize(new Dimension(200,300));
        SloshBucketPanel sloshBucket = new SloshBucketPanel(leftPanel, rightPanels, buttons);
        
        return sloshBucket;
    }    

    private void setColumnsSloshBuckets(String[] rightSloshTextValues) {
        // With no table selected the buckets are left untouched.
        int index = rulesTableComboBox.getSelectedIndex();
	if(index < 0)
	    return;
	// columns of the currently selected rulesTableComboBox item
	Vector availColumns = (Vector)((Table)rulesTables.elementAt(index)).getColumnList().clone();        
	
	((SloshBucketList)sloshBucketPanel.getLeftPanel()).removeAllItems();
	for(int i=0; i<numOfRightSloshBucketTexts; i++) {
	    ((SloshBucketText)sloshBucketPanel.getRightPanel(i)).removeAllItems();
	}        
        
	// flags[k] becomes true once saved value k matches a column of the selected table.
	boolean[] flags = new boolean[numOfRightSloshBucketTexts];
	
	// A null argument means a fresh start: both sides are already cleared, and every column goes
	// to the left list.
	if(rightSloshTextValues == null) {
	    // if no tab is selected, set all column names to be selectable
	    Vector names = new Vector();
	    for(int i=0; i<availColumns.size(); i++)
		names.addElement(((Column)availColumns.elementAt(i)).getName());

	    ((SloshBucketList)sloshBucketPanel.getLeftPanel()).addItems(names, true);
	    return;
	}
	else if( rightSloshTextValues.length != numOfRightSloshBucketTexts) {
	    System.err.println("Error in CleanDataRuleDialog.setColumnsSloshBuckets():"+
			       " rightSloshTextValues.length != numOfRightSloshBucketTexts");
	    return;
	}
	else {
	    for(int i=0; i<numOfRightSloshBucketTexts; i++)
		flags[i] = false; // set to false, i.e., not found
	    // if this point is reached, it assume rightTabTxt of rightSloshBucketPanel 
	    // are same as that in rulesTableComboBox.
	    Vector names = new Vector();	    
	    // Each column matching a saved value is kept off the left list. For example, with columns
	    // A, B, C, D and values {"B", "", "X"}, the left list gets A, C, D, slot 0 gets B, and
	    // slots 1 and 2 stay empty. A value repeated in two slots is flagged only in the first,
	    // because of the break.
	    for(int i=0; i<availColumns.size(); i++) {
		String columnName = ((Column)availColumns.elementAt(i)).getName();
		boolean found = false;
		for(int k=0; k<numOfRightSloshBucketTexts; k++) {
		    if(columnName.equals(rightSloshTextValues[k])) {
			found = true;
			flags[k] = true;
			break;
		    }
		}	     
		if(!found) // this column is not selected as right tab items
		    names.addElement(columnName);
	    }
	    if(names.size()>0) 
		((SloshBucketList)sloshBucketPanel.getLeftPanel()).addItems(names, true);

	    for(int i=0; i<numOfRightSloshBucketTexts; i++) {
		// Only values that matched a column are placed, so a saved name missing from the table is
		// dropped.
		if(flags[i]) { // if not found, leave it as empty
		    String[] oneColumnName = new String[1];
		    oneColumnName[0] = rightSloshTextValues[i];
		    ((SloshBucketText)sloshBucketPanel.getRightPanel(i)).addItems(oneColumnName, true);
		}
	    }
	}
    }
       
    /**
     * Recurses over children from last to first before setting the component itself. Exceptions
     * while walking children are swallowed, and the flag field ends up holding the passed flag.
     */
    private void setEnabledAllComponentsInside(Component comp, boolean flag) {
	if(comp instanceof Container) {
	    try {
		Component[] compArray = ((Container)comp).getComponents();
		int len = compArray.length;
		while(len > 0 ) {
		    --len;
		    setEnabledAllComponentsInside(compArray[len], flag);
		}
	    }
	    catch(Exception e) {}
	}
	comp.setEnabled(flag);
	isSloshBucketsEnabled=flag;
    }
   
    /**
     * Commands other than "OK" and "Cancel" are passed to CommonDialog.
     */
    public void actionPerformed(ActionEvent e) {
        String eName = e.getActionCommand();
	if (eName.equals("OK")) {
            // Swing returns null here when the combo box has no selection, and that null is passed
            // to setRules.
            ruleTableName = (String)rulesTableComboBox.getSelectedItem();
            Vector rightTabTxtNames = new Vector();
            // Each slot adds exactly one entry, its first item or "", so the vector holds one
            // entry per slot in slot order.
            if(ruleID != 3)  // if not ruleID = Clip
            {
                for(int i=0; i<numOfRightSloshBucketTexts; i++) {
                    Object[] itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(i)).getAllItems();
                    if( itemsArray.length > 0 ) {
                        // should only add 1 item in the col held in each right SloshBucket 
                        rightTabTxtNames.addElement((String)itemsArray[0]); 
                    }
                    else {
                        rightTabTxtNames.addElement(new String(""));
                    }
                }
            }
            else  //if ruleID = Clip, need to properly set RightTabTxtNames
            {
                // For rule 3 the slots are read in the order 0, 2, 1, 3, 4, so the stored vector
                // follows that order rather than the display order.
                Object[] itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).getAllItems();
                if( itemsArray.length > 0 ) {
                    // should only add 1 item in the col held in each right SloshBucket 
                    rightTabTxtNames.addElement((String)itemsArray[0]); 
                }
                else {
                    rightTabTxtNames.addElement(new String(""));
                }   
                itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(2)).getAllItems();
                if( itemsArray.length > 0 ) {
                    // should only add 1 item in the col held in each right SloshBucket 
                    rightTabTxtNames.addElement((String)itemsArray[0]); 
                }
                else {
                    rightTabTxtNames.addElement(new String(""));
                }   
                itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(1)).getAllItems();
                if( itemsArray.length > 0 ) {
                    // should only add 1 item in the col held in each right SloshBucket 
                    rightTabTxtNames.addElement((String)itemsArray[0]); 
                }
                else {
                    rightTabTxtNames.addElement(new String(""));
                }   
                itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(3)).getAllItems();
                if( itemsArray.length > 0 ) {
                    // should only add 1 item in the col held in each right SloshBucket 
                    rightTabTxtNames.addElement((String)itemsArray[0]); 
                }
                else {
                    rightTabTxtNames.addElement(new String(""));
                }   
                itemsArray = ((SloshBucketText)sloshBucketPanel.getRightPanel(4)).getAllItems();
                if( itemsArray.length > 0 ) {
                    // should only add 1 item in the col held in each right SloshBucket 
                    rightTabTxtNames.addElement((String)itemsArray[0]); 
                }
                else {
                    rightTabTxtNames.addElement(new String(""));
                }   
            }
            // The parent's table is refreshed from getRules after the store, so it shows the
            // values just saved.
            cleanDataObj.setRules(ruleTableName, ruleID, rightTabTxtNames);
            parentPanel.getTablePanel()
                                        .tableUpdate(cleanDataObj.getRules());
	    close();
        }
	else if (eName.equals("Cancel")) { 
	    close();
	}
	else {
	    super.actionPerformed(e);
	}
    }
    
    /**
     * Runs for every item event, so each change of table enables the buckets if needed and resets
     * them to that table's full column list.
     */
    public void itemStateChanged(ItemEvent e) {     
        if(!isSloshBucketsEnabled)
	    setEnabledAllComponentsInside(sloshBucketPanel, true);
	setColumnsSloshBuckets(null);
    }    
}
