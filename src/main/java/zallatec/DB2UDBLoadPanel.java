/*
 * Builds the parameter panel for a load step: a load-mode combo box, three delimiter combo boxes
 * and a button that opens an advanced dialog. setObject takes the step bean and copies the table
 * names, a default file list and an INTO clause into the shared context. It then fills the
 * controls from the context, and only after that attaches item listeners. Each later selection
 * goes through itemStateChanged, which stores the choice and, through updateContext, rewrites the
 * delimiter characters inside the context's file type modifier string. load, from the action
 * interface handed to the dialog, detaches the listeners while it refills the controls, so the
 * refill is not written back.
 */
package zallatec;

import common.ComboBox;
import common.DB2UDBLoadTableDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.GroupBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DB2UDBLoadPanel extends VWStepParametersPanel 
						     implements Customizer, ActionListener, ItemListener, DB2UDBTableUtilityActionInterface
{
    private ComboBox		colComboBox;
    private ComboBox		charComboBox;
    private ComboBox		decComboBox;
    private ComboBox		loadModeComboBox;
    private JButton		advancedButton;
    
    /**
     * Current delimiter characters, defaulting to comma, double quote and period; parseFileTypeMod
     * overwrites them from the context's modifier string before they are selected in the combos.
     */
    private String 		delColumn = ",";
    private	String 		delCharString = "\"";
    private	String		delDecPoint = ".";
    private DB2UDBLoad		bean;
    private DB2UDBTableContext	context;
    /**
     * Taken from the bean's source in setObject; its name becomes the single default load file.
     */
    private File		srcTable;
    /**
     * When null, the advanced button is disabled and no default INTO clause is built.
     */
    private DB2UDBTableUtilityInfoInterface targetTable;
    
    public DB2UDBLoadPanel() 
    {
	setLayout(new BorderLayout());
	add(makeMainPanel(), "North");	
    }
    
    private JPanel makeMainPanel()
    {
	JPanel		panel;
	
	panel = new JPanel();
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(10, 0, 10, 0));
	
	panel.add("North", 	makeModePanel());
	panel.add("Center",	makeDelimitersPanel());
	panel.add("South",	makeAdvancedPanel());
	
	return panel;
    }
    
    private JPanel makeModePanel()	
    {
	JPanel	panel = new JPanel();
	
	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
	panel.setBorder(new EmptyBorder(5, 0, 10, 0));
	
	panel.add(new JLabel(DVWStringPool.get(1724)));
	// These four strings are the values stored in context.loadLoadModeParm; choosing TERMINATE
	// also zeroes the count parameters in itemStateChanged.
	panel.add(loadModeComboBox = new ComboBox());
	
	loadModeComboBox.addItem("INSERT");
	loadModeComboBox.addItem("REPLACE");
	loadModeComboBox.addItem("RESTART");
	loadModeComboBox.addItem("TERMINATE");
	
	return panel;
    }
    
    private JPanel makeDelimitersPanel()
    {
	GroupBox	panel;
	Container	cont = new JPanel();
	
	panel = new GroupBox(DVWStringPool.get(1725));
	panel.setLayout(new BorderLayout(5,5));
	
	cont.setLayout(new BorderLayout());
	// Labels and combos are both three-row grids, so row i of the labels sits beside row i of the
	// combos: column, character string, then decimal point combo.
	cont.add("Center", makeLabelsPanel());
	cont.add("East", makeComboBoxPanel());
	
	panel.add("North", cont);
	
	return panel;
    }
    
    private JPanel makeLabelsPanel()
    {
	JPanel	panel = new JPanel();
	
	panel.setLayout(new GridLayout(3, 1, 0, 0));
	panel.add(new JLabel(DVWStringPool.get(1726)));
	panel.add(new JLabel(DVWStringPool.get(1727)));
	panel.add(new JLabel(DVWStringPool.get(1728)));	
	
	return panel;
    }
    
    private JPanel makeComboBoxPanel()
    {
	JPanel	panel = new JPanel();
	
	panel.setLayout(new GridLayout(3, 1, 0, 0));
	panel.add(colComboBox = new ComboBox());
	panel.add(charComboBox = new ComboBox());
	panel.add(decComboBox = new ComboBox());
	
	// Every delimiter combo gets the same single-character list, so a default such as "," or "\""
	// is found by setSelectedItem.
	initChoiceItems(colComboBox);
	initChoiceItems(charComboBox);
	initChoiceItems(decComboBox);
	
	// No item listeners are attached yet, so these default selections never reach
	// itemStateChanged.
	colComboBox.setSelectedItem(delColumn);
	charComboBox.setSelectedItem(delCharString);
	decComboBox.setSelectedItem(delDecPoint);
	
	return panel;
    }
    
    private JPanel makeAdvancedPanel()
    {
	JPanel	panel = new JPanel();
	JPanel  cont  = new JPanel();

	panel.setLayout(new BorderLayout());
	cont.setLayout(new BorderLayout());
	
	cont.setBorder(new EmptyBorder(20, 0, 0, 3));
	cont.add("East", advancedButton = new JButton(DVWStringPool.get(1729)));
	advancedButton.setMnemonic(DVWStringPool.getMnemonic(1721));
	
	panel.add("North", cont);
	advancedButton.addActionListener(this);
	return panel;
    }
    
    /**
     * Adds the same 18 one-character choices; updateContext relies on each entry being one
     * character when it takes charAt(0).
     */
    private ComboBox initChoiceItems(ComboBox combo)
    {
	combo.addItem("\"");
	combo.addItem("%");
	combo.addItem("&");
	combo.addItem("'");
	combo.addItem("(");
	combo.addItem(")");
	combo.addItem("*");
	combo.addItem(",");
	combo.addItem(".");
	combo.addItem("/");
	combo.addItem(":");	
	combo.addItem(";");
	combo.addItem("<");
	combo.addItem("=");	
	combo.addItem(">");
	combo.addItem("?");
	combo.addItem("|");
	combo.addItem("_");			
	
	return combo;
    }
    
    public void actionPerformed(ActionEvent event)
    {
	if (event.getSource() == advancedButton) {
	    // The parent frame comes from the bean, so setObject must have run first; this panel is
	    // passed as the action callback together with the shared context.
	    new DB2UDBLoadTableDialog(targetTable, this, context, bean.getParentWindow().getParentFrame());
	}
    }
    
    public void itemStateChanged(ItemEvent e) 
    {
	// A combo change also fires DESELECTED for the old item; only SELECTED is handled so each
	// change is processed once.
	if (e.getStateChange() == ItemEvent.SELECTED) {
	    if (e.getSource() == colComboBox) {
		delColumn = (String)colComboBox.getSelectedItem();
	    } else if (e.getSource() == charComboBox) {
		delCharString = (String)charComboBox.getSelectedItem();
	    } else if (e.getSource() == decComboBox) {
		delDecPoint = (String)decComboBox.getSelectedItem();
	    } else if (e.getSource() == loadModeComboBox) {
		context.loadLoadModeParm = (String)loadModeComboBox.getSelectedItem();
		// Terminating resets the save, restart, row and warning counts to 0.
		if (context.loadLoadModeParm.equals("TERMINATE")) {
		    context.loadSaveCountParm = 0;
		    context.loadRestartCountParm = 0;
		    context.loadRowCountParm = 0;
		    context.loadWarningCountParm = 0;
		}
	    				   	
	    }
	    // Runs after every selection, load mode included, so the modifier string and load mode in
	    // the context follow the combos.
	    updateContext();
	}
    }
    

    /**
     * A bean, source or target of an unexpected type ends in the ClassCastException catch, which
     * skips the rest of the setup, listeners included.
     */
    public void setObject(Object bean) 
    {
	try {
	    this.bean = (DB2UDBLoad) bean;	  
	    context = this.bean.getContext();
	    srcTable = (File) this.bean.getSourceTable();
	    targetTable = (DB2UDBTableUtilityInfoInterface) this.bean.getTargetTable();

	    if (targetTable != null) {
		context.tableName = targetTable.getTableName();
		context.schemaName = targetTable.getSchemaName();
	    }

	    // Defaults are added only while no file list exists, so saved settings are kept; e.g.
	    // schema ADMIN and table SALES give the action string "INTO ADMIN.SALES".
	    if ((context.loadFilesParm == null) && (srcTable != null)) {
		context.loadFilesParm = new String[1];
		context.loadFilesParm[0] = srcTable.getName();
		
		if (context.loadActionStringParm.equals("") && targetTable != null) {
		    context.loadActionStringParm = (new StringBuffer("INTO ")).append(targetTable.getSchemaName())
			.append(".")
			.append(targetTable.getTableName()).toString();
		}
	    }	    
	    // Filling comes before attaching listeners so the initial selections do not call
	    // updateContext.
	    initializePanel();
	    addComboListeners();
	}
	catch (ClassCastException e) {}
    }
    
    /**
     * The delimiter combos are enabled only for file type "D"; the load mode combo stays enabled,
     * and the advanced button is only ever disabled here.
     */
    private void initializePanel()
    {
    	parseFileTypeMod();
    	
    	colComboBox.setSelectedItem(delColumn);
    	charComboBox.setSelectedItem(delCharString);
    	decComboBox.setSelectedItem(delDecPoint);
    	loadModeComboBox.setSelectedItem(context.loadLoadModeParm);
    	
    	if (!context.loadFileTypeParm.equals("D"))
    	    setPanelEnabled(false);
    	else
    	    setPanelEnabled(true);    	 
    	
    	if (targetTable == null)
    	    advancedButton.setEnabled(false);
    }
    
    /**
     * Takes the one character right after each keyword, the offsets 6, 7 and 5 being the keyword
     * lengths. For "coldel; decpt," "coldel" is at 0 so delColumn becomes ";" (index 6), and
     * "decpt" is at 8 so delDecPoint becomes "," (index 13). An absent keyword keeps the current
     * value.
     */
    private void parseFileTypeMod()
    {
	int i = -1;
	
	i = context.loadFileTypeModParm.indexOf("coldel");
	if (i != -1)
	    delColumn = context.loadFileTypeModParm.substring(i + 6, i + 7);
	i = context.loadFileTypeModParm.indexOf("chardel");
	if (i != -1)
	    delCharString = context.loadFileTypeModParm.substring(i + 7, i + 8);	
	i = context.loadFileTypeModParm.indexOf("decpt");
	if (i != -1)
	    delDecPoint = context.loadFileTypeModParm.substring(i + 5, i + 6);
    }
    
    /**
     * Overwrites in place the character after each keyword already in the modifier string; absent
     * keywords are not added. Positions come from the original string and each edit swaps one char
     * for one char, so they stay valid in the copy. E.g. "coldel; decpt," with "|" chosen for
     * columns becomes "coldel| decpt,". Nothing happens until a bean has set the context.
     */
    private void updateContext()
    {
	int i = -1;
	StringBuffer new_parm;
	
	if (context != null) {
	    new_parm = new StringBuffer(context.loadFileTypeModParm);
	    i = context.loadFileTypeModParm.indexOf("chardel");
	    if (i != -1) {
		new_parm.setCharAt(i + 7, ((String)charComboBox.getSelectedItem()).charAt(0));
	    }
	    i = context.loadFileTypeModParm.indexOf("coldel");
	    if (i != -1) {
		new_parm.setCharAt(i + 6, ((String)colComboBox.getSelectedItem()).charAt(0));
	    }	    
	    i = context.loadFileTypeModParm.indexOf("decpt");
	    if (i != -1) {
		new_parm.setCharAt(i + 5, ((String)decComboBox.getSelectedItem()).charAt(0));
	    }	  
	    context.loadFileTypeModParm = new_parm.toString();
	    context.loadLoadModeParm = (String)loadModeComboBox.getSelectedItem();
			
	}
    }
        
    private void addComboListeners()
    {
	colComboBox.addItemListener(this);
	charComboBox.addItemListener(this);
	decComboBox.addItemListener(this);
	loadModeComboBox.addItemListener(this);
    }    
    
    private void removeComboListeners()
    {
	colComboBox.removeItemListener(this);
	charComboBox.removeItemListener(this);
	decComboBox.removeItemListener(this);
	loadModeComboBox.removeItemListener(this);
    }  
    
    /**
     * Covers only the delimiter combos; the load mode combo is left as it is.
     */
    private void setPanelEnabled(boolean flag)
    {
    	colComboBox.setEnabled(flag);
    	charComboBox.setEnabled(flag);
    	decComboBox.setEnabled(flag);
    }
    
    // implement the DB2UDBTableUtilityActionInterface    
    
    public int load(DB2UDBTableContext context) 
    {
	// Listeners are removed so the selections made by initializePanel are not written back, then
	// reattached; the panel's own context is read, not the argument, and 0 is returned.
	removeComboListeners();
	initializePanel();
	addComboListeners();
	return 0;
    }
    
    /**
     * This panel takes no export action and returns 0; reorg and runStatistics below do the same.
     */
    public int export(DB2UDBTableContext context)
    {
	return 0;
    }
    
    public int reorg(DB2UDBTableContext context) 
    {
	return 0;
    }
    
    public int runStatistics(DB2UDBTableContext context) 
    {
	return 0;
    }

}
