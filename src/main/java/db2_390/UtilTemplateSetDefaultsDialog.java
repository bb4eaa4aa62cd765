package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.CMDef;
import common.ContainerColumn;
import common.Context;
import common.ListTextField;
import common.MessageDialog;
import common.ObjectDataContainer;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.text.JTextComponent;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Provides the dialog box for setting template defaults for utility types.
 */
public class UtilTemplateSetDefaultsDialog extends CommonDialog390
                implements D390StringPoolValues, D391StringPoolValues,
                ListSelectionListener, TableColumnModelListener, DocumentListener, KeyListener {
	
    private String Sp_Dash_SpTxt = D390StringPool.get(14);
    private static boolean selected = true;
    private static boolean unselected = false;
    private final boolean not_enabled = false;
    private final boolean enabled  = true;
    private UtilityTemplate theTmpl;
    private ListTextField defaultTemplateLTF;
    protected String theSubsysname;
    private JButton okBtn;
    private JButton cancelBtn;
    private JButton resetBtn;
    private JButton applyBtn;
    private JPanel panelAllControls;
    private JPanel panelToplbl;
    private JPanel panelMiddlePanel;
    private JPanel panelToBeRepainted;
    protected Subsystem theSubsystem;
    private ObjectCollection_390 folder;
    private CommonDialog thisDialog;
    private int usage;
    private boolean isPanelDrawn = false;
    
    /**
     * Table display and columns.
     */
    private ObjectDataContainer table;
    private ObjectDataSortableContainerModel model;
    
    private JFrame parentFrame;
    
    private String insertedText;
    
    private BitSet rowChangedBitSet;


    /**
     * Dialog for setting up defaults for the Utility Types.
     * <p>Modes:
     * <li>With a folder (ObjectCollection_390) of a subsystem specified.
     * <li>With a UtilityTemplate of a subsystem specified.
     */
    UtilTemplateSetDefaultsDialog(JFrame pf, NavObject treeObject, String title) {
        // The two modes are told apart only by type: any tree object that is not an
        // ObjectCollection_390 is cast to UtilityTemplate, so any other NavObject fails the cast.
        // Both modes yield the subsystem whose defaults are listed.
        super(pf, title, false, 398L);
        parentFrame = pf;
        thisDialog = this;
        
        if (treeObject instanceof ObjectCollection_390) { // folder
            this.theSubsystem = ((ObjectCollection_390) treeObject).getSubsystem(); ;
            this.folder = (ObjectCollection_390)treeObject;
        }
        else { // UtilityTemplate
            this.theTmpl = (UtilityTemplate)treeObject;
            this.theSubsystem = theTmpl.getSubsystem();
        }
        // Order matters: makeComponents builds the empty model and the panel that initializeTable
        // fills and repaints. isPanelDrawn turns true only after both have run.
        makeComponents();
        initializeTable();
        isPanelDrawn = true;
    }

    /**
     * Make the components for the dialog.
     */
    private void makeComponents() {
    	theSubsysname = theSubsystem.getName();
    	@SuppressWarnings("unused")
		Context context = new Context(this);
    	// Add button listeners        
        addButtonsActionListener(this);  
        setHelpPanelID(HelpId390.genId((short) 1));
        
        // Fetch the dialog's buttons.
        this.okBtn = getButton("OK");
        this.cancelBtn = getButton("Cancel");
        this.resetBtn = getButton("Reset");
        this.applyBtn = getButton("Apply");
                
        // Buttons start disabled until a value changes
        enableOK(not_enabled);
        setDefaultButton(this.cancelBtn);
        
        this.panelAllControls = new JPanel();
        this.panelAllControls.setLayout(new BorderLayout());
        
        // panel definitions
        this.panelToplbl = new JPanel();
        this.panelMiddlePanel = new JPanel();
                 
        makePanels(); // make the panels
        
        ((BorderLayout)this.panelAllControls.getLayout()).setVgap(5);
        this.panelAllControls.add("North", panelToplbl);
        this.panelAllControls.add("South", panelMiddlePanel);
        
        this.panelAllControls = CMDef.addBorderPanes(this.panelAllControls,
                                                 null, null, null, null);
        setClient(this.panelAllControls);
                           
        addButtonsActionListener(this);       
             
        pack();
        setVisible(true);
    }
                  
    private void makePanels() {
       
        /* Define the panel height and width and layout */
        this.panelToplbl.setBorder(new EmptyBorder(10, 5, 10, 0));
        this.panelToplbl.setLayout(new BorderLayout());
        
        // For the top label about the subsystem/misc stuff
        String subsystemSpTxt = theSubsystem.getFullName() ; // Name of Subsystem
        String Sp_Instructions_SpTxt = D391StringPool.get(1221);
        Object[] args = {D391StringPool.get(1137), D391StringPool.get(1216), D391StringPool.get(1031)};
        String label_text = MessageFormat.format(Sp_Instructions_SpTxt, args);
                        
        this.panelToplbl.setLayout(new BorderLayout());
        this.panelToplbl.setBorder(new EmptyBorder(5, 5, 0, 0));
        ((BorderLayout)this.panelToplbl.getLayout()).setVgap(5);        
        this.panelToplbl.add(new JLabel(subsystemSpTxt), BorderLayout.NORTH);    		
        this.panelToplbl.add(new MultiLineLabel(label_text), BorderLayout.CENTER);
       
        // put the table here.
        JLabel table_name_x_lbl = new JLabel(D390StringPool.get(862));
               
        /* table  - creates table using information 
           stored about the subsystem */  
        this.table = new ObjectDataContainer();   
        
        // Profile key for the table's stored settings; keep it stable or saved settings are no
        // longer found.
        table.setProfileKey("d390UtilTemplateSetDefaultsDialog");
        
        // Single selection
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowSelectionAllowed(true);
        // Column selection is allowed so the listeners can hold the template name column selected
        // and keep its cell in edit mode.
        table.setColumnSelectionAllowed(true);
        
        JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.panelToBeRepainted = CMDef.giveTableWhiteBackground(scrollTable, this.table);
        scrollTable.setPreferredSize(new Dimension(800, 385));
        /* end creating table */
		
        /* start with an empty table; rows are filled in by initializeTable */
        Vector list = new Vector();
    
        UtilityTmplDflt tmplDflt = new UtilityTmplDflt(this, theSubsystem);
        ContainerColumn[] columns = tmplDflt.getColumns(null);
        
        // The model starts with no rows. Its column headings come from UtilityTmplDflt and must
        // exist before initializeTable calls replaceData.
        model = new ObjectDataSortableContainerModel(list, columns);
        table.setModel(model);
        
        // Both listeners steer editing to the template name cell whenever the row or column
        // selection moves.
        table.getSelectionModel().addListSelectionListener(this);
        table.getColumnModel().addColumnModelListener(this);
                        
        this.panelMiddlePanel.setLayout(new BorderLayout());
        this.panelMiddlePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        // Format the middle panel
        ((BorderLayout)this.panelMiddlePanel.getLayout()).setVgap(5);
        this.panelMiddlePanel.add(BorderLayout.NORTH, 
                                  new JLabel(D391StringPool.get(1219)));
        this.panelMiddlePanel.add(BorderLayout.CENTER, this.panelToBeRepainted);
        
        // Selection colors
        table.setSelectionForeground(Color.white);
        table.setSelectionBackground(Color.blue.darker().darker());
    }
                    
    protected void initializeTable() 
    {
    	CommonTrace t = new NavTrace(this, "initializeTable");

        // Acquire the UtilityTmplDflt objects from the subsystem obj and
        // reset the table data to contain the list of UtilityTmplDflt obj.
        Vector list = new Vector();
        // Rows are reread from the subsystem each time, so a Reset drops any unsaved edits.
        UtilityTmplDflt tmplDflts = new UtilityTmplDflt(theSubsystem);
        
        tmplDflts.getChildren(list, this);
        int cnt = list.size();
        this.model.replaceData(list);
        
        this.panelToBeRepainted.repaint();
        
        // The change bits are rebuilt only when rows exist. With no rows, processOkRequest loops
        // zero times, so it never reads them.
        if (cnt > 0) {
        	makeRowChangedBitSet(this.model.getRowCount());
            // Selecting row 0 fires valueChanged, which opens the name cell for editing.
            table.setRowSelectionInterval(0,0);
        }
        else // No defaults were found.
        {
            String errMsg = D391StringPool.get(1220);
            // The subsystem name fills the first placeholder of the message.
            Object[] args = {theSubsystem.getName()};
            errMsg = MessageFormat.format(errMsg, args);
            new MessageDialog(this.parentFrame, "", errMsg, null, true);      
        }      
        t.x();
    }  
    
    /**
     * Called when the table's rows have changed.  Clears one bit per row; a set bit
     * marks a row whose value has changed.  Only changed rows are altered.
     * @param nrows The number of rows in the table.
     */
    protected void makeRowChangedBitSet(int nrows) {
    	// Ends with bits 0 to nrows-1 all clear; for example, nrows 3 clears bits 0, 1 and 2.
    	rowChangedBitSet = new BitSet(nrows);
    	int bit = 0;
    	while (bit < nrows)
    		rowChangedBitSet.clear(bit++);
    }
    
    public boolean isPanelDrawn() { return this.isPanelDrawn; }
    
    //-------------------------------------------------------------------------
    // Table ListSelectionListener
    //-------------------------------------------------------------------------    
    public void valueChanged(ListSelectionEvent e) {

        ListSelectionModel lsm;
		
        lsm = (ListSelectionModel)e.getSource();
        // An empty selection is forced back to row 0, so a row is always selected while rows
        // exist. This call fires this listener again.
        if(lsm.isSelectionEmpty()){
          lsm.setSelectionInterval(0,0);
        }

        // The constant is a model index. It is converted because the user can move columns and the
        // view position can differ.
        int column = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLNAMECOL);
        if (!this.table.isColumnSelected(column)) {
            this.table.setColumnSelectionInterval(column, column);
        }
        // Any edit in progress is stopped first, so its value is stored in the table before a new
        // cell is edited.
        if (this.table.isEditing()) {
            this.table.getCellEditor().stopCellEditing();
        }
        this.table.editCellAt(this.table.getSelectedRow(), column);
    }//end of valueChanged

    //-------------------------------------------------------------------------
    // Table TableColumnModelListener
    //-------------------------------------------------------------------------    
    public void columnAdded(TableColumnModelEvent e) {}
    public void columnMarginChanged(ChangeEvent e) {}
    public void columnMoved(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}    
    
    /**
     * Keeps the template name column selected and puts its cell in edit mode.
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
        int column = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLNAMECOL);
        if (!this.table.isColumnSelected(column)) {
            this.table.setColumnSelectionInterval(column, column);
        }
        if (this.table.isEditing())
            this.table.getCellEditor().stopCellEditing();
        this.table.editCellAt(this.table.getSelectedRow(), column);
    }
    
    /**
     * Enable or disable the OK, Reset and Apply buttons.
     */
    public void enableOK(boolean enable) {
        // okBtn's state stands for all three buttons. When it already matches, Reset and Apply are
        // left untouched.
        if (enable == this.okBtn.isEnabled())
            return;
        this.okBtn.setEnabled(enable);
        
        this.resetBtn.setEnabled(enable);
        this.applyBtn.setEnabled(enable);
        
        if (enable)
            setDefaultButton(this.okBtn);
        else 
            setDefaultButton(this.cancelBtn);
    }
    
    
    /**
     * Handles the OK, Apply and Reset buttons.
     * @param e
     */
    public void actionPerformed(ActionEvent e) {

        Object    source      = e.getSource();
        String    action_cmd  = e.getActionCommand();

        if (action_cmd == "OK" ) // Process the OK button request
        {
            processOkRequest();
        }
        else if (action_cmd == "Apply") 
        {
        	// Apply saves like OK, then disables the buttons so that only new edits enable them
        	// again.
        	processOkRequest();
            enableOK(not_enabled);
        }
        else if (action_cmd == "Reset") // Process the reset button
        {
            if (this.table.isEditing())
                this.table.getCellEditor().stopCellEditing(); // leave edit mode
            // Reloading the rows also clears every change bit, through makeRowChangedBitSet.
            initializeTable();     		
            /* Put the table in edit mode */
            int column = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLNAMECOL);
            this.table.editCellAt(this.table.getSelectedRow(), column);
            enableOK(not_enabled);
        }
                
        super.actionPerformed(e);
    }

    /**
     * Alter every row that has changed.
     */
    protected void processOkRequest() 
    {
        int count = this.model.getRowCount();
        for (int i = 0; i < count ; i++)
        {
        	// Only rows marked by the document listener are altered. Each bit is cleared after its
        	// alter, so a second Apply does not alter the same row again.
        	if (rowChangedBitSet.get(i)) {
	            UtilityTmplDflt uTmpl = (UtilityTmplDflt) this.model.getObjectAt(i);
	            // Place the changed name in the utilTemplateDflt.
	            uTmpl.setTmplName((String)this.model.getValueAt(i, UtilityTmplDflt.TMPLNAMECOL));
	            uTmpl.alter(this);
	            rowChangedBitSet.clear(i);
        	}
        }
    }

    public void changedUpdate(DocumentEvent e) {
    }
    
    /**
     * Test if the list member exists.  Then lookup the data set name if assigned.
     * @param e The DocumentEvent.
     */
    public void insertUpdate(DocumentEvent e) {
        // Inserts and removals are handled the same way: the editor's whole text is reevaluated.
        removeUpdate(e);
    }
    
    /**
     * Test if the list member exists.  Then lookup the data set name if assigned.
     * @param e The DocumentEvent.
     */
    public void removeUpdate(DocumentEvent e)
    {
        if (this.table.isEditing()) {
	
	        // The cell editor is assumed to be a TemplateNameLTF; any other editor fails the cast.
	        TemplateNameLTF nodeListText = (TemplateNameLTF)this.table.getEditorComponent();
	        UtilityTemplate foundTmpl = (UtilityTemplate)nodeListText.getFoundObject();
	        int selectedRow = this.table.getSelectedRow();
	        // The row is marked changed and the buttons are enabled even when no template is found
	        // and no cell changes.
	        rowChangedBitSet.set(selectedRow);
	        // Despite their names, both hold view indexes, as JTable.setValueAt expects view
	        // columns.
	        int modelNameColumn = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLNAMECOL);
	        int modelDSNColumn = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLDSNCOL);
	        
	        String table_name = "";
	        
	        // Empty text or a single space counts as no template, and clears both the name and the
	        // data set name.
	        if (nodeListText.getText().length() == 0 || nodeListText.getText().compareTo(" ") == 0) { // clear the name and data set name
	            this.table.setValueAt(table_name, selectedRow, modelNameColumn);
	            this.table.setValueAt(table_name, selectedRow, modelDSNColumn);
	        } else {
	        	// With text but no matching template, the row's cells are left as they were.
	        	if (foundTmpl != null) {
		            table_name  = foundTmpl.getName();	    
		            this.table.setValueAt(table_name, selectedRow, modelNameColumn);
		            
		            String table_dsn  = foundTmpl.getDSN();	            
		            this.table.setValueAt(table_dsn, selectedRow, modelDSNColumn);
	        	}
	        }  
	        enableOK(enabled);
	        
	        model.fireTableRowsUpdated(selectedRow, selectedRow);
        }
    }

	/**
	 * If the key pressed was not one of the accept keys then do not allow it.
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
	    // A key on the table first puts the name cell in edit mode so that the editor component
	    // exists.
	    if (!this.table.isEditing()) {
	        int column = this.table.convertColumnIndexToView(UtilityTmplDflt.TMPLNAMECOL);
	        this.table.editCellAt(this.table.getSelectedRow(), column);
	    }
	    JTextComponent tc = (TemplateNameLTF)this.table.getEditorComponent();
	    // Only Backspace, Delete, Up, Down, Escape and Space get through. Every other key is
	    // consumed, so text cannot be typed into the name.
	    if (code != KeyEvent.VK_BACK_SPACE &&
	        code != KeyEvent.VK_DELETE && code != KeyEvent.VK_UP &&
	        code != KeyEvent.VK_DOWN   && code != KeyEvent.VK_ESCAPE &&
	        code != KeyEvent.VK_SPACE) {
	        e.consume();
	        return;
	    }
	    
	    if ((code != KeyEvent.VK_UP && code != KeyEvent.VK_DOWN) && tc.getText() != null) {
	        // If not all the text is selected, ignore backspace, delete and space.
	        // Makes multi select lists act like single selects.
	        if (!tc.getText().equals(tc.getSelectedText()) &&
	              (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE || code == KeyEvent.VK_SPACE)) {
	            e.consume();
	            return;
	        }
	        
	        // If all the text is selected, backspace, delete or space clears the text box.
	        // Makes multi select lists act like single selects.
	        if (tc.getText().equals(tc.getSelectedText()) &&
              (code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE || code == KeyEvent.VK_SPACE)) {
	            // Clearing the text fires removeUpdate, which empties the name and data set name
	            // cells. The key is not consumed, so its default handling then works on empty
	            // text.
	            tc.setText("");
	        }	
	    }
	}
	
	/**
	 * Consumes every key release.
	 */
	public void keyReleased(KeyEvent e) {
        // Consuming releases and typed keys as well keeps typed characters from reaching the
        // editor.
        e.consume();
	}
	
	/**
	 * Consumes every typed key.
	 */
	public void keyTyped(KeyEvent e) {
        e.consume();
	}
}
