package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

import navigator.NavTrace;

/*
Used to prompt for data set name using ListTextField component
*/
class DataSetNameLTF extends JPanel implements ActionListener, D391StringPoolValues {
	// instance variables
	protected CommonDialog parentWindow;
	/**
	 * Only the two-argument constructor uses this flag. The no-argument constructor never calls
	 * createPanel, so the label, text field and button stay null.
	 */
	protected boolean includeLabel = true;
	protected JLabel datasetNameLB;
	protected ListTextField dsnameLTF;
	protected JButton ltfButton;
	protected DB2390KeyListener db2KeyListener;

	/*
	 Create Data Set Name panel
	*/
	public DataSetNameLTF(CommonDialog parentWindow, boolean includeLabel) {
		// setup trace
		CommonTrace trace = new NavTrace(this, "DataSetNameLTF");

		// initialize the parent window
		this.parentWindow = parentWindow;

		// initialize variable to include label
		this.includeLabel = includeLabel;

		// create the panel
		createPanel();

		trace.x();
	}


	/*
	 Create Data Set Name object
	*/
	public DataSetNameLTF() {
		// setup trace
		new NavTrace(this, "DataSetNameLTF").x();
	}


	/*
	 Create the panel
	*/
	protected void createPanel() {
		// setup trace
		CommonTrace trace = new NavTrace(this, "createPanel");

		// The label is created even when includeLabel is false, because setEnabled always touches
		// it.
		datasetNameLB = new JLabel(D391StringPool.get(1033));
		dsnameLTF = new ListTextField();
		dsnameLTF.setColumns(40);
		// The same listener instance is passed to the paste dialog in actionPerformed.
		db2KeyListener = new DB2390KeyListener(true, false, 254);
		dsnameLTF.addKeyListener(db2KeyListener);
		ltfButton = dsnameLTF.getButton();
		// The '...' button belongs to the ListTextField, and this panel reacts to it in
		// actionPerformed.
		ltfButton.addActionListener(this);

		// create a panel to hold the Data Set Name text field
		JPanel datasetNameBorderPanel = new JPanel();
		datasetNameBorderPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		datasetNameBorderPanel.setBorder( new EmptyBorder(0, 5, 0, 0));
		datasetNameBorderPanel.add( dsnameLTF );

		// add the label and text field panels
		JPanel panel = null;
		if(this.includeLabel)
		{
			panel = CMDef.addBorderPanes(null, datasetNameLB, datasetNameBorderPanel, null, null);
		}
		else
		{
			// Without a label the text field is added directly rather than inside the padded
			// panel, so it gets no 5-pixel left inset.
			panel = CMDef.addBorderPanes(null, null, dsnameLTF, null, null);
		}
		JPanel mainPanel = CMDef.pinBorderPaneNW(panel);

		// now add the components in
		setLayout(new BorderLayout());
		// In BorderLayout.NORTH the panel keeps its preferred height instead of stretching.
		add(mainPanel, BorderLayout.NORTH);

		trace.x();
	}


	/*
	 Set the contents of the Data Set Name text field
	*/
 	public void setText(String dataset) {
		// setup trace
		CommonTrace trace = new NavTrace(this, "setText");

		dsnameLTF.setText(dataset);

		trace.x();
	}


	/*
	 Get the contents of the Data Set Name text field
	*/
 	public String getText() {
		// setup trace
		new NavTrace(this, "getText").x();

		return dsnameLTF.getText();
	}


	/*
	 Get the document associated with the Data Set Name text field
	*/
 	public Document getDocument() {
		// setup trace
		new NavTrace(this, "getDocument").x();

		return dsnameLTF.getDocument();
	}


	/*
	 Enable/Disable this panel and its components
	*/
	public void setEnabled(boolean enabled) {
		// setup trace
		CommonTrace trace = new NavTrace(this, "setEnabled");

		// disable/enable components
		datasetNameLB.setEnabled(enabled);
		dsnameLTF.setEnabled(enabled);
		
		trace.x();
	}

	/*
	 Enable/Disable required fields
	*/
	public void setRequired(boolean required) {
		// setup trace
		CommonTrace trace = new NavTrace(this, "setRequired");

		dsnameLTF.setRequired(required);

		trace.x();
	}
	
	/*
	 Process events
	*/
	public void actionPerformed(ActionEvent actionEvent) {
		// setup trace
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// handle '...' button
		if( actionEvent.getSource() == ltfButton )
			new CategoryVariablePasteDialog(parentWindow, D391StringPool.get(1092),
				D391StringPool.get(1033), dsnameLTF, getCategories(), getVarHTable(),
				getDescHTable(),CategoryVariablePasteDialog.DATASET_HELPID, db2KeyListener, true);

		trace.x();
	}

	/*
	 Get array of CategoryVariablePasteDialog categories
	*/
	public String[] getCategories() {
		// setup trace
		CommonTrace trace = new NavTrace(this, "getCategories");

		// Index 0 is the category holding every variable, and 1 to 4 are the job, utility, list
		// and time groups. getVarHTable depends on these positions.
		String names[] = new String[5];
		names[0] = D391StringPool.get(1096);
		names[1] = D391StringPool.get(1097);
		names[2] = D391StringPool.get(1098);
		names[3] = D391StringPool.get(1099);
		names[4] = D391StringPool.get(1100);

		trace.x();
		return names;
	}


	/*
	 Get hashtable to associate CategoryVariablePasteDialog categories with variables
	 (one category to many variables matching)
	*/
	public Hashtable getVarHTable() {
		// setup trace
		CommonTrace trace = new NavTrace(this, "getVarHTable");

		String jobVars[] = { "&JOBNAME.", "&STEPNAME.", "&USERID.", "&UTILID.", "&SSID." };
		String utilVars[] = { "&ICTYPE.", "&UTILNAME.", "&SEQ.", "&LOCREM.", "&PRIBAC." };
		String listVars[] = { "&LIST.", "&DB.", "&TS.", "&IS.", "&SN.", "&PART." };
		String timeVars[] = { "&TIME.", "&JDATE.", "&YEAR.", "&MONTH.", "&DAY.",
                              "&JDAY.", "&HOUR.", "&MINUTE.", "&SECOND." };
		// The all-variables array holds 5 + 5 + 6 + 9 = 25 names in group order.
		String allVars[] = new String[jobVars.length + utilVars.length +
                                      listVars.length + timeVars.length];
		System.arraycopy(jobVars, 0, allVars, 0, jobVars.length);
		System.arraycopy(utilVars, 0, allVars, jobVars.length, utilVars.length);
		System.arraycopy(listVars, 0, allVars, jobVars.length + utilVars.length, listVars.length);
		System.arraycopy(timeVars, 0, allVars, jobVars.length + utilVars.length + listVars.length,
                         timeVars.length);

		String []names = getCategories();
		// Keys are the category texts, so if two categories had the same text, the later put would
		// replace the earlier one.
		Hashtable hashtable = new Hashtable();
		hashtable.put(names[0], allVars);
		hashtable.put(names[1], jobVars);
		hashtable.put(names[2], utilVars);
		hashtable.put(names[3], listVars);
		hashtable.put(names[4], timeVars);

		trace.x();
		return hashtable;
	}


	/*
	 Get hashtable to associate dialog options with descriptions
	*/
	public Hashtable getDescHTable() {
		// setup trace
		CommonTrace trace = new NavTrace(this, "getDescHTable");

		// There is one description for each of the 25 variables in getVarHTable. A new variable
		// needs an entry in both places.
		Hashtable hashtable = new Hashtable();
		hashtable.put("&JOBNAME.", D391StringPool.get(1102));
		hashtable.put("&STEPNAME.", D391StringPool.get(1103));
		hashtable.put("&USERID.", D391StringPool.get(1104));
		hashtable.put("&UTILID.", D391StringPool.get(1106));
		hashtable.put("&SSID.", D391StringPool.get(1107));
		hashtable.put("&ICTYPE.", D391StringPool.get(1109));
		hashtable.put("&UTILNAME.", D391StringPool.get(1110));
		hashtable.put("&SEQ.", D391StringPool.get(1111));
		hashtable.put("&LOCREM.", D391StringPool.get(1112));
		hashtable.put("&PRIBAC.", D391StringPool.get(1113));
		hashtable.put("&LIST.", D391StringPool.get(1114));
		hashtable.put("&DB.", D391StringPool.get(1115));
		hashtable.put("&TS.", D391StringPool.get(1116));
		hashtable.put("&IS.", D391StringPool.get(1117));
		hashtable.put("&SN.", D391StringPool.get(1118));
		hashtable.put("&PART.", D391StringPool.get(1121));
		hashtable.put("&TIME.", D391StringPool.get(1122));
		hashtable.put("&JDATE.", D391StringPool.get(1123));
		hashtable.put("&YEAR.", D391StringPool.get(1124));
		hashtable.put("&MONTH.", D391StringPool.get(1125));
		hashtable.put("&DAY.", D391StringPool.get(1126));
		hashtable.put("&JDAY.", D391StringPool.get(1127));
		hashtable.put("&HOUR.", D391StringPool.get(1128));
		hashtable.put("&MINUTE.", D391StringPool.get(1129));
		hashtable.put("&SECOND.", D391StringPool.get(1130));

		trace.x();
		return hashtable;
	}
}
