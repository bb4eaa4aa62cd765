/*
 * A dialog that adds a new computed column to a DPSubMember's target, or changes the name and SQL
 * expression of a selected DPSubColumn. The constructor does the whole job: it stores its inputs,
 * builds the widgets, fills them, and shows the window. OK is enabled only while both the name and
 * the expression hold non-blank text, which the document listeners check on every edit. On OK the
 * expression is classified as type "C" or "F". A new column is then appended to the shared column
 * list, or the selected one is updated in place.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.GenericObjectVector;
import common.ListBox;

import calbefen.DSDataString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class allows for adding, or modifying, a column for a 
 * DPSubMember's target object.
 */
public class DPSubAddChgColumn extends CommonDialog implements DocumentListener
{
	private DPSubAdvancedDialog iParent;
	private DPSubMember         iRSMembr;
	private DPSubColumn         iRSCol;
	
	private JLabel     iColumnNameLabel;
	private JTextField iColumnName;
	
	private JLabel     iSQLExprLabel;
	private JTextArea  iSQLExpr;
	private JScrollPane scroller;
	
	private JLabel   iAvailColLabel;
	private ListBox  iAvailCol;
	
	private JButton iExamples;
	
	private JButton iButtonOK;
	private JButton iButtonCancel;
	private JButton iButtonHelp;
	
	private GenericObjectVector iColList;
	
	public DPSubAddChgColumn(DPSubAdvancedDialog parent, DPSubMember parentMemb, GenericObjectVector colList, DPSubColumn sel) {
		// A null sel means a column is being added, so it picks the add title and help topic
		// "redw06"; otherwise the change title and "redw08" are used.
		super(parent.getParentFrame(), ((sel == null) ? ReplStringPool.get(20) : ReplStringPool.get(138)), true, 0L);
		if(sel == null)
			setHelp("redw06", "");
		else
			setHelp("redw08", "");	
		iParent = parent;
		iRSMembr = parentMemb;
		iColList = colList;
		iRSCol = sel;
		// run() is called last because it reads the fields set above; the dialog is built and
		// shown before the constructor returns.
		run();
	}
	
	/**
	 * <b>Internal use only:</b>
	 * Clear references.
	 */
	public void finalize()
	{
		iParent = null;
		iRSMembr = null;
		iRSCol = null;
		iColumnNameLabel = null;
		iColumnName = null;
		iSQLExprLabel = null;
		iSQLExpr = null;
		scroller = null;
		iAvailColLabel = null;
		iAvailCol = null;
		iExamples = null;
		iButtonOK = null;
		iButtonCancel = null;
		iButtonHelp = null;
		iColList = null;
		
		try {
			super.finalize();
		}
		catch (Throwable t) {}
	}
	
	public void run() 
	{
		// Widgets must exist before pack sizes the window and before initialize writes into them.
		makeLayout();
		pack();
		initialize();
		setVisible(true);
	}
	
	void makeLayout() 
	{
		JPanel pMain = getPanel();
		makeMainPanel(pMain);
		setClient(pMain);
		
		addWindowListener(this);
		
		iButtonOK.addActionListener(this);
		iButtonCancel.addActionListener(this);
		iButtonHelp.addActionListener(this);
		
		// Both documents report to this dialog, so any typing in either field re-runs the OK check
		// in insertUpdate.
		iColumnName.getDocument().addDocumentListener(this);
		iSQLExpr.getDocument().addDocumentListener(this);
		
		iExamples.addActionListener(this);
	}
	
	private void makeMainPanel(JPanel pMain) 
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		pMain.setLayout(gridbag);
		
		/** Column Name **/
		iColumnNameLabel = new JLabel(ReplStringPool.get(16));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 100.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 8, 0, 0);
		
		gridbag.setConstraints(iColumnNameLabel, c);
		pMain.add(iColumnNameLabel);
		
		iColumnName = new JTextField();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 100.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 8, 10, 8);
		
		gridbag.setConstraints(iColumnName, c);
		pMain.add(iColumnName);
		
		/** SQL Expression **/
		iSQLExprLabel = new JLabel(ReplStringPool.get(70));
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 100.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 8, 0, 0);
		
		gridbag.setConstraints(iSQLExprLabel, c);
		pMain.add(iSQLExprLabel);

		iSQLExpr = new JTextArea();
		iSQLExpr.setRows(7);
		JScrollPane scroller = new JScrollPane(iSQLExpr);
		c.gridx = 0;
		c.gridy = 3;
		// Spanning three columns lets the expression area stretch across the column that the
		// examples button uses below it.
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 8, 10, 8);
		
		gridbag.setConstraints(scroller, c);
		pMain.add(scroller);
		
		/** Available Columns **/
		iAvailColLabel = new JLabel(ReplStringPool.get(6));
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 8, 0, 0);
		
		gridbag.setConstraints(iAvailColLabel, c);
		pMain.add(iAvailColLabel);
		
		iAvailCol = new ListBox();
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		// The list covers rows 5 and 6 beside the examples button in column 1, row 5; the button
		// panel goes on row 7.
		c.gridheight = 2;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 8, 10, 8);
		
		gridbag.setConstraints(iAvailCol, c);
		pMain.add(iAvailCol);

		iExamples = new JButton(ReplStringPool.get(109));
		iExamples.setSize(60, 20);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 30);
		
		gridbag.setConstraints(iExamples, c);
		pMain.add(iExamples);
		
		/** Buttons **/
		JPanel pButtons = getPanel();
		pButtons.setLayout(new GridLayout(1, 3, 10, 0));
		
		iButtonOK = new JButton(NavStringPool.get(366));
		pButtons.add(iButtonOK);
		
		iButtonCancel = new JButton(NavStringPool.get(69));
		pButtons.add(iButtonCancel);
		
		iButtonHelp = new JButton(NavStringPool.get(66));
		pButtons.add(iButtonHelp);
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 10, 8);
		
		gridbag.setConstraints(pButtons, c);
		pMain.add(pButtons);
	}
	
	/**
	 * Initialize widgets.
	 */
	private void initialize() 
	{
		if(iRSCol != null) {
			// they selected a column to apply an expression to
			iColumnName.setText(iRSCol.getColumnName());
			// The listeners are already attached, so these setText calls update OK. Setting the
			// name with the expression still empty disables it; setting a non-blank expression
			// then enables it.
			iSQLExpr.setText(iRSCol.getSQLExpr());
		}
		else {
			// adding a new column, nothing entered yet.
			iButtonOK.setEnabled(false);
		}
						
		Vector availColVec = iRSMembr.getMemberDef().getTargetColumnList();		
		for(int i=0; i<availColVec.size(); i++)
		{		
			// Only target columns whose type is "A" are listed, by their original names. Nothing
			// in this dialog reads a selection from the list.
			if(((DPSubColumn)availColVec.elementAt(i)).getColumnType().equals("A"))
				iAvailCol.addItem(((DPSubColumn)availColVec.elementAt(i)).getOriginalName());
		}								
	}
	
	public void insertUpdate(DocumentEvent e)
	{
		// Example: name "X" with expression "  " trims to length 0, so OK is disabled; any
		// non-blank expression enables it.
		if(iColumnName.getText().trim().length() > 0) {
			if(iSQLExpr.getText().trim().length() > 0)
				iButtonOK.setEnabled(true);
			else
				iButtonOK.setEnabled(false);
		}
		else {
			iButtonOK.setEnabled(false);
		}
	}
	
	public void removeUpdate(DocumentEvent e)
	{
		// Deletions use the same check as insertions. changedUpdate stays empty because attribute
		// changes leave the text as it is.
		insertUpdate(e);
	}
	
	public void changedUpdate(DocumentEvent e)
	{
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		CommonTrace traceMe = new NavTrace(this, "actionPerformed");
		if(e.getSource() == iButtonOK) buttonOK_Action();
		else if(e.getSource() == iButtonCancel) dispose();
		else if(e.getSource() == iButtonHelp){	 
			  showHelp();
		    }
		else if(e.getSource() == iExamples) {
			HelpManager.showHelp("redw09", "");
		}
		// The parent handler runs for every source, after the local branch has run.
		super.actionPerformed(e);
		traceMe.x();
	}
	
	public void windowClosing(WindowEvent e) 
	{
		CommonTrace traceMe = new NavTrace(this, "windowClosing");
		super.windowClosing(e);
		// The window is hidden first, then disposed, after the parent handler has run.
		setVisible(false);
		dispose();
		traceMe.x();
	}
	
	private void buttonOK_Action() 
	{
		String colType = null;
		
		// Classification runs in two passes. Any of + - * / , ( ) marks the column "C". An
		// aggregate call then overrides this with "F". "SUM(SALARY)" matches '(' and then "SUM(",
		// giving "F". A bare "SALARY" matches neither, leaving null.
		String sqlexpr = iSQLExpr.getText();
		String upperSqlexpr = sqlexpr.toUpperCase();
		
		// operators or parentheses make it a computed column
		if(sqlexpr.indexOf('+') != -1 || sqlexpr.indexOf('-') != -1 ||
		   sqlexpr.indexOf('*') != -1 || sqlexpr.indexOf('/') != -1 ||
		   sqlexpr.indexOf(',') != -1 || sqlexpr.indexOf('(') != -1 ||
		   sqlexpr.indexOf(')') != -1)
		{
			colType = "C";			
		}
		
		// aggregate functions make it a function column
		if(upperSqlexpr.indexOf("AVG(") != -1 || upperSqlexpr.indexOf("COUNT(") != -1 || 
		   upperSqlexpr.indexOf("MAX(") != -1 || upperSqlexpr.indexOf("MIN(") != -1 ||
		   upperSqlexpr.indexOf("SUM(") != -1) {
			colType =  "F";              
		}
		
		// The typed name is passed through DSDataString, and its getString result is used as the
		// column name below.
		DSDataString dsName = new DSDataString(iColumnName.getText());
		
		if(iRSCol == null) 
		{
			// A new column whose expression matched neither test still gets type "C".
			if(colType == null)
				colType = "C";

			// The new column takes the member's target and source schema and name, with the
			// converted name given twice and the expression trimmed. Adding it to iColList makes
			// it visible to whoever passed that list in.
			iRSCol = new DPSubColumn(false, dsName.getString(), true, iRSMembr.getTargetSchema(), iRSMembr.getTargetName(), dsName.getString(), iRSMembr.getSourceSchema(), iRSMembr.getSourceName(), iSQLExpr.getText().trim(), colType, true, false, false, false);
			iColList.addElement(iRSCol);
		}
		else 
		{
			iRSCol.setColumnName(dsName.getString());
			iRSCol.setSQLExpr(iSQLExpr.getText().trim());
			// When editing, a null classification keeps the column's existing type, so a plain
			// expression does not reset it.
			if(colType != null)
				iRSCol.setColumnType(colType);
		}
		// The dialog closes after either branch, with no check of the expression beyond the
		// enablement rule.
		dispose();
	}
}
