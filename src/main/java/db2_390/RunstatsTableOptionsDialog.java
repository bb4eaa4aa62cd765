/*
 * Runs a dialog that adds or edits one table entry of the tablespace runstats object pane. The
 * constructor reads a row vector holding owner, name, sample percentage, selected columns and
 * available columns, then builds one of three layouts in createPanel and shows itself. The
 * all-tables layout has only the sample percentage; a single table gets a name panel plus a column
 * slosh bucket; a DWC call gets plain owner and name fields. Document and slosh-bucket events call
 * validateApply, which keeps OK and Apply enabled only while isApplyValid holds. OK and Apply send
 * getValues to the pane, and OK or Cancel then closes through resetDispose.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CMUtil;
import common.ObjSelItem;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class RunstatsTableOptionsDialog extends CommonDialog390 
		                implements ActionListener, DocumentListener, SloshBucketListener, D390StringPoolValues
{
	private boolean isAllColsAlreadySel;
	private boolean isAllTablesSel;  //else, it's simply a single Table (simple or with column list)
	protected boolean isItAddTables;
	

	protected boolean isPanelCompletelyDrawn = false;
	private String theSamplePer;
	private String theAvailColNamesString = "";
	private String theSelColNamesString = "";
	protected String theCreatorName;
	protected String theTableName;
	
	/**
	 * Set to the table's owner and name when editing a single table, and to empty strings when
	 * adding.
	 */
	protected String colListCreatorName;
	protected String colListTableName;
	
	/**
	 * Owner and name of the last OK or Apply for a single table; before that, the edited table's
	 * names or empty.
	 */
	protected String ownerJustApplied = "";
	protected String nameJustApplied = "";

	private Vector vecColNamesSel;
	private Vector vecColNamesAvail;
	
	/**
	 * True when the dialog is not truly modal, so the parent is disabled here and re-enabled in
	 * resetDispose.
	 */
	private boolean emulatedModality = false;
	private boolean isItInvokedFromDWC; 

	private TbspRunstatsObjectPane theTableStatsPane;
	private Table theTable;
	private TableColumn theTableColumns;
	private RunstatsTableNamePanel panelTblName;
	
	private JButton applyButton;
	private JButton okButton;

	protected Database theDatabase;
	protected Tablespace theTableSpace;
	protected RunstatsRowsSamplePerPanel samplePerPanel;
	protected SloshBucket390 sbObjectSel;
	protected CommonDialog theMainDlgDialog;
    protected RunstatsInterface runstatsInterface;
	protected JTextField tableOwnerJTF;
	protected JTextField tableNameJTF;

	RunstatsTableOptionsDialog(TbspRunstatsObjectPane theTableStatsPane_in,
						       Vector panelObjectNameRowData,
							   String theMainTitleString, 
							   boolean isAllTables, 
							   boolean isItAddTables,
							   boolean isItInvokedFromDWC) 
	{
		// Real modality is requested only on Windows NT, on Linux, or on OS/2 outside an applet;
		// the same test, negated, sets emulatedModality.
		super(theTableStatsPane_in.theMainDlgDialog, 
			  theMainTitleString, 
			  (System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") ||
			   System.getProperty("os.name").toUpperCase().equals("LINUX") ||
			   (System.getProperty("os.name").toUpperCase().equals("OS/2") && CCEnvironment.getApplet()==null)),
		isItAddTables ? 142L : 14L);

		CommonTrace trace = new NavTrace(this, "Tablespace runstats table options dialog constructor");
		String os = System.getProperty("os.name").toUpperCase();
		
		this.isItInvokedFromDWC = isItInvokedFromDWC;
		
		emulatedModality = !os.equals("WINDOWS NT") && !os.equals("LINUX") && 
						   !(os.equals("OS/2") && CCEnvironment.getApplet()==null);
		
		// set up the pointers we'll need
		theTableStatsPane = theTableStatsPane_in;
		theMainDlgDialog = theTableStatsPane.theMainDlgDialog; 
		// The main dialog must implement RunstatsInterface, or this cast throws
		// ClassCastException.
		runstatsInterface = (RunstatsInterface) theTableStatsPane.theMainDlgDialog;
		if (!isItInvokedFromDWC) {
			theDatabase = runstatsInterface.getDatabase();
			theTableSpace = theTableStatsPane.the_tbsp;
		}

		this.isAllTablesSel = isAllTables;
		this.isItAddTables = isItAddTables;

		okButton = getButton(2L);		
		// The apply button exists only when adding, so every later use of applyButton is guarded
		// by isItAddTables.
		if (isItAddTables)
			applyButton = getButton(128L);

	    int intTmpHelpPanelIDvalue;
	    
	    // The help id follows add, all tables or single table; for example, editing one table
	    // outside DWC gives 3, and the DWC ids are 4 to 6.
	    if (isItInvokedFromDWC) {
	    	intTmpHelpPanelIDvalue =  isItAddTables 
	    			? 4
    				: ((isAllTablesSel) ? 5 : 6);
	    }
	    else {	    	
		    intTmpHelpPanelIDvalue =  isItAddTables 
	                    ? 1  
	                    : ((isAllTablesSel) ? 2 : 3);
	    }	
	    setHelpPanelID(HelpId390.genId((short) intTmpHelpPanelIDvalue));
		
		if (isItAddTables) {
			colListCreatorName = "";
			colListTableName = "";
			theSamplePer = "25";
		}
		else {
			// The row vector needs at least five String elements; each one is trimmed.
			theCreatorName  = ((String) panelObjectNameRowData.elementAt(0)).trim();
			theTableName = ((String) panelObjectNameRowData.elementAt(1)).trim();
			theSamplePer = ((String) panelObjectNameRowData.elementAt(2)).trim();
			theSelColNamesString = ((String) panelObjectNameRowData.elementAt(3)).trim();
			theAvailColNamesString = ((String) panelObjectNameRowData.elementAt(4)).trim();
		
			if (!isAllTables)	{
				colListCreatorName = theCreatorName;
				colListTableName = theTableName;
				ownerJustApplied = theCreatorName;
				nameJustApplied = theTableName;
			}
		}
		if (emulatedModality)
			setParentEnabled(false);
		
		// Column vectors exist only for a single table; editing splits the stored comma strings,
		// so "A,B" becomes the entries A and B.
		if (!isAllTables)	{
			if (isItAddTables)	{
				vecColNamesAvail = new Vector();
				vecColNamesSel = new Vector();
			}
			else	{
				vecColNamesAvail = CMUtil.getVectorFromStr(theAvailColNamesString, ",");
				vecColNamesSel = CMUtil.getVectorFromStr(theSelColNamesString, ",");
			}
		}
		
		createPanel();
		// Runs after createPanel because it reads the sample panel and the OK button.
		validateApply();
		
		trace.x();
		setVisible(true);
	}  


	/**
	 * Moving columns between the lists can change whether any are selected.
	 */
	public void itemMoved() 
	{
		validateApply();
	} 

	private Vector getValues() 
	{
		// Comma separated column names of both slosh bucket result lists:
		// index 0 holds the available columns, index 1 the selected ones.
		String[] colNamesBuf = new String[2];
		int indexCol, index, sizeSelString;
		
		Vector outVect = new Vector();
		
		// Joins each result list with commas and no spaces; for example, selected items A and B
		// give "A,B".
		if (!isAllTablesSel && !isItInvokedFromDWC) {
			for (indexCol = 0; indexCol < 2; indexCol++) {
				colNamesBuf[indexCol] = "";
				Vector columnsVec = sbObjectSel.getResultVector(indexCol);
				sizeSelString = columnsVec.size();
			    if (sizeSelString > 0)
					for (index = 0; index < sizeSelString; index++) {
						colNamesBuf[indexCol] += columnsVec.elementAt(index).toString().trim();
						if (index < sizeSelString - 1)
							colNamesBuf[indexCol] += ",";
					}
			}
		}

		// Owner and name come from the fields being edited; for all tables they are the values
		// read at construction.
		if (!isAllTablesSel)	 {
			if (isItInvokedFromDWC) {
  				outVect.addElement(tableOwnerJTF.getText().trim());
				outVect.addElement(tableNameJTF.getText().trim());
			}
			else {
				outVect.addElement(panelTblName.tableNamePanel.getOwnerName());
				outVect.addElement(panelTblName.tableNamePanel.getObjectName());			
			}
		}
		else {
			outVect.addElement(theCreatorName);
			outVect.addElement(theTableName);
		}
			
		outVect.addElement(samplePerPanel.getSamplePercentage());
		// Selected columns go before available ones, matching elements 3 and 4 of the row vector
		// the constructor reads. Without a slosh bucket, pool string 628 and the original
		// available list are sent instead.
		if (!isAllTablesSel && !isItInvokedFromDWC)
		{
			outVect.addElement(colNamesBuf[1]);
			outVect.addElement(colNamesBuf[0]);
		}
		else	{
			outVect.addElement(D390StringPool.get(628));
			outVect.addElement(theAvailColNamesString);			
		}

        return outVect;
	} //getValues	


	private void resetDispose() 
	{
		close();
		if (emulatedModality) 
			setParentEnabled(true);

		// The main dialog revalidates its input, and the pane refreshes after its rows change,
		// before the main dialog is shown again.
		runstatsInterface.isTbspDlgInputValid();

		theTableStatsPane.processTableChanged();
		
		theMainDlgDialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// Each Apply while adding calls addRow again, so pressing it twice adds two rows.
		if ((command.equals("OK")) || (command.equals("Apply"))) {
		   if (!isAllTablesSel)
		   {
			    if (isItInvokedFromDWC) {
			    	ownerJustApplied = tableOwnerJTF.getText();
			    	nameJustApplied = tableNameJTF.getText();
			    }
			    else {
			    	ownerJustApplied = panelTblName.tableNamePanel.getOwnerName();
			    	nameJustApplied = panelTblName.tableNamePanel.getObjectName();
			    }
		    }
			if (isItAddTables) 
			{
				theTableStatsPane.addRow(getValues());
			}
			else
			{
				theTableStatsPane.changeRow(getValues());
			}
		}

		// Only OK and Cancel close the dialog; Apply and any other command go to the superclass,
		// so the dialog stays open.
		if ((command.equals("OK")) || (command.equals("Cancel"))) {
			resetDispose();
		}
		else {
		    super.actionPerformed(e);
		}
	}

	private RunstatsRowsSamplePerPanel makeRowsSamplePerPanel()	
	{
		RunstatsRowsSamplePerPanel panel = new RunstatsRowsSamplePerPanel(theSamplePer, this);
		// All tables gets a 15-pixel margin, because the sample panel is the only content.
		if (isAllTablesSel) panel.setBorder(new EmptyBorder(15,15,15,15));
		else panel.setBorder(new EmptyBorder(5,0,5,0));
		return panel;
	}
	
	private void createPanel() 
	{
		JPanel boringPanel = new JPanel();
		boringPanel.setBorder(new EmptyBorder(15,15,15,15));
		
		setClient(boringPanel);
		boringPanel.setLayout(new BorderLayout());

		if (isAllTablesSel) 
		{
			// In the all-tables layout neither the table-name panel nor the slosh bucket is
			// created.
			samplePerPanel = makeRowsSamplePerPanel();
			boringPanel.add("Center", samplePerPanel );
		}
		else 
		{   		
			JComponent[] pinThis = new JComponent[2];
		    
		    if (isItInvokedFromDWC) {
				// need to create a combination panel so it is shown as one panel and not two
				JPanel theObjectNamePanel = new JPanel();
				theObjectNamePanel.setLayout(new BorderLayout());
				
				JComponent[] pinInfoTo = new JComponent[4];
	
				JLabel nameLabel;
				JLabel ownerLabel; 
				
		    	ownerLabel = new JLabel(D390StringPool.get(688));
		    	nameLabel = new JLabel(D390StringPool.get(689));

				tableOwnerJTF = new JTextField( "", 8 );
				tableNameJTF = new JTextField( "", 12 );

				// Listeners are attached after the initial text is set, so no validation runs
				// while samplePerPanel is still unassigned.
				if (!isItAddTables) {
					tableOwnerJTF.setText(theCreatorName);
					tableNameJTF.setText(theTableName);				
				}
			
				tableOwnerJTF.getDocument().addDocumentListener(this);
			    tableNameJTF.getDocument().addDocumentListener(this);

				JPanel pinOwnerLabelTo = new JPanel(); // contains the owner label
				JPanel pinNameLabelTo = new JPanel(); // contains the name label				
				JPanel pinOwnerFieldTo = new JPanel(); // contains the owner field
				JPanel pinNameFieldTo = new JPanel(); // contains the name field
				pinOwnerLabelTo.setLayout(new BorderLayout());
				pinNameLabelTo.setLayout(new BorderLayout());
				pinOwnerFieldTo.setLayout(new BorderLayout());
				pinNameFieldTo.setLayout(new BorderLayout());
				pinOwnerLabelTo.setBorder(new EmptyBorder(0,0,0,5));
				pinNameLabelTo.setBorder(new EmptyBorder(0,15,0,5));
				pinOwnerFieldTo.setBorder(new EmptyBorder(0,0,0,0));
				pinNameFieldTo.setBorder(new EmptyBorder(0,0,0,10));
				pinOwnerLabelTo.add("Center", ownerLabel);
				pinNameLabelTo.add("Center", nameLabel);
				pinOwnerFieldTo.add("Center", tableOwnerJTF);
				pinNameFieldTo.add("Center", tableNameJTF);
					
				pinInfoTo[0] = pinOwnerLabelTo;
				pinInfoTo[1] = pinOwnerFieldTo;
				pinInfoTo[2] = pinNameLabelTo;
				pinInfoTo[3] = pinNameFieldTo;
				theObjectNamePanel.setBorder(new EmptyBorder(5,0,10,0));
						
				CMDef.pinBorderPaneArray(theObjectNamePanel, pinInfoTo, BorderLayout.WEST);										
				pinThis[0] = theObjectNamePanel;

			}
			else {
			    // Requires the tablespace, which the constructor sets only outside DWC.
			    pinThis[0] = panelTblName = new RunstatsTableNamePanel(theTableSpace.getSubsystem(), this);
			}
			
			samplePerPanel = makeRowsSamplePerPanel(); 
			pinThis[1] = samplePerPanel;
			Container boringPanel2 = CMDef.pinBorderPaneArray(boringPanel, pinThis, BorderLayout.NORTH);

			if (!isItInvokedFromDWC) {
				JPanel otsPanel = new JPanel();
				otsPanel.setLayout(new BorderLayout());
				TitledBorder colBorder = new TitledBorder(D390StringPool.get(1180));
				colBorder.setTitleFont(AppearanceManager.getFont(this));
				otsPanel.setBorder(colBorder);
				boringPanel2.add("Center", otsPanel );
			    
				Vector vecObjectAvail = new Vector();
				Vector vecObjectSel = new Vector();
			    
				// When adding, both lists start empty.
				if (!isItAddTables) {
					int sizeColAvailString = vecColNamesAvail.size();
					int sizeSelString;
					int index;
				
					for (index = 0; index < sizeColAvailString; index++)
						vecObjectAvail.addElement(new ObjSelItem((String) vecColNamesAvail.elementAt(index)));
				
				
					sizeSelString = vecColNamesSel.size();
				
					for (index = 0; index < sizeSelString; index++)
						vecObjectSel.addElement(new ObjSelItem((String) vecColNamesSel.elementAt(index)));				
				}
							
				AssistList assistList = new AssistList(true,false); 	
				sbObjectSel = new SloshBucket390(vecObjectAvail, vecObjectSel, 
								D390StringPool.get(1181),
								D390StringPool.get(1182),
								false, false, assistList);
				 
				sbObjectSel.setBorder(new EmptyBorder(5,10,5,10));
				otsPanel.add("Center", sbObjectSel); 
				// Passes the bucket to the table-name panel, which was created earlier with this
				// dialog.
				panelTblName.setSloshBucket(sbObjectSel);
			
				sbObjectSel.addSloshBucketListener(this);
			}
	
		}
		addButtonsActionListener(this);
		pack();
		// First focus goes to the owner field, the DWC name field, or the percentage field for all
		// tables.
		if (!isAllTablesSel) {
			if (!isItInvokedFromDWC)
				panelTblName.tableNamePanel.getOwnerNameLTF().requestFocus();
			else 
				tableNameJTF.requestFocus();
		}
		else
			samplePerPanel.tfPercent.requestFocus();
		isPanelCompletelyDrawn = true;
	} 


	/**
	 * Acts only when the validity differs from OK's current state; in add mode it also sets Apply
	 * and switches the default button between the codes 128L and 4L.
	 */
	public void validateApply()	
	{
		boolean isCurrentlyValid = isApplyValid();
		if (okButton.isEnabled() != isCurrentlyValid) {
			okButton.setEnabled(isCurrentlyValid);
			if (isItAddTables) {
				applyButton.setEnabled(isCurrentlyValid);
				setDefaultButton(isCurrentlyValid ? 128L : 4L);
			}
		}
	}

	/**
	 * A non-blank percentage is always required. A single table outside DWC also needs at least
	 * one selected column and a table name, while DWC needs both owner and name. For example, "25"
	 * with name T1 and no selected column gives false. The 1 to 100 range is not checked here.
	 */
	protected boolean isApplyValid() 
	{
		boolean isThereAnyPct = samplePerPanel.getSamplePercentage().trim().length() > 0;   
		if (!isAllTablesSel)	{
			if (!isItInvokedFromDWC) {
				boolean isThereAnyCol = sbObjectSel.getItemCountRight() > 0;
				boolean isTableNameSpecified = panelTblName.tableNamePanel.getObjectNameLTF().getText().length() > 0;
				isThereAnyPct &= isThereAnyCol;
				isThereAnyPct &= isTableNameSpecified;
			}
			else	{
				boolean isTableNameSpecified = (tableOwnerJTF.getText().length() > 0) && 
 											   (tableNameJTF.getText().length() > 0);
				isThereAnyPct &= isTableNameSpecified;
			}

		}
		
		return isThereAnyPct;
	}

	/**
	 * Every edit to a watched field revalidates the dialog.
	 */
	public void insertUpdate(DocumentEvent e)	{ validateApply(); }	
	public void removeUpdate(DocumentEvent e) 	{ validateApply(); }
	public void changedUpdate(DocumentEvent e)	{ validateApply(); }

} //RunstatsTableOptionsDialog
