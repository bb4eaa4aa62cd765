package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.Context;
import common.ErrorHandler;
import common.IntegerTextField;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.LocateResultDialog;
import navigator.NavTrace;

/**
 * Dialog where the user picks an object type and one of its catalog queries, fills that query's
 * variables, and runs DSNQUERYExecute. The SQL button only shows the statement. OK and Apply run
 * it in a CommandThread and list the found objects in a LocateResultDialog.
 */
public class QueryCatalogDialog
	extends CommonDialog390
	implements
		ActionListener,
		CommandThreadListener,
		DocumentListener,
		D390StringPoolValues

{
private ButtonGroup bgObjectList;

private CardLayout cl;
DSNQUERYParms parms;

/**
 * Remembers the selected query index for each object type, so switching types restores the query
 * picked before. Its size must equal objectTypeList.length.
 */
private int[] selectedQuery = new int[2];

private JButton
	okButton,
	applyButton,
	showSQLButton;
private JComboBox jcbQueryList;
private JFrame
	frame;
private JLabel[]
	variableLabels;
private JPanel
	labelPane,
	fieldPane,
	cardPane,
	variablePane;
private JRadioButton[] jbObjectRBArray;
private AssistField[][][]
	variableFields;
private AssistField
	tfCreator,
	tfDatabase;
private String subsysName;
private SpinButton[][][]
	variableSpinBs;
Subsystem subsystem;
private CommonDialog
	thisDialog;
private Vector
	objList,
	values;
/**
 * i and j are shared loop counters. buildQueryList resets i, so any loop over i that calls it must
 * stop right after the call.
 */
int
	i,
	j,
	k,
	objectIndex,
	objectCount,
	queryCount;

private String
	lvCreator = D390StringPool.get(205),
	lvDatabase = D390StringPool.get(206),
	lvDbcText = D390StringPool.get(207),
	lvObjText = D390StringPool.get(208),
	lvQryText = D390StringPool.get(209),
	queryCatalogTitle = D390StringPool.get(201),
	objectTypeList[] =
	{
		D390StringPool.get(203),
		D390StringPool.get(204)
	},
	sQuProgressTitle = D390StringPool.get(210),
	sQuProgressMsg = D390StringPool.get(211);
;

static String
	aObjType = "OBJ",
	aQuery = "QRY";

// Static protected constant strings which contain query names
// and associated variable information
// Each variable entry holds: label, default value and type code (A, N, P or X)
protected static final String queryListText[][] =
{
		// Queries for the first object type
		{
			D390StringPool.get(212), 
			D390StringPool.get(213),
			D390StringPool.get(214), 
			D390StringPool.get(215),
			D390StringPool.get(216),
			D390StringPool.get(217),
			D390StringPool.get(218),
			D390StringPool.get(219),
			D390StringPool.get(220),
		},
		// Queries for the second object type
		{
			D390StringPool.get(221),
			D390StringPool.get(222),
			D390StringPool.get(223),
			D390StringPool.get(224),
			D390StringPool.get(225),
			D390StringPool.get(226),
			D390StringPool.get(227)
		}
};

/**
 * Indexed [object type][query][variable][label, default, type code]. Type X means the query takes
 * no variables: no field is built, nothing is sent, and nothing is checked. A becomes a text field
 * holding the default, N an integer field with a lower bound of 0, and P a 0..100 spin button. The
 * card builder checks only the first variable for X and P, so all variables of one query must
 * share that type code.
 */
protected static final String variableText[][][][] =
{
	{	// Variable specifications for the first object type
		{	// Query Id = 1
				{D390StringPool.get(230),
					"0001-01-01-00.00.00.000000", "A"}
		},
		{	// Query Id = 2
			{D390StringPool.get(231), "2", "P"},
				{D390StringPool.get(232), "5", "P"},
				{D390StringPool.get(233), "80", "P"}
		},
		{	// Query Id = 3
			{D390StringPool.get(234),
				"3", "N"}
		},
		{	// Query Id = 4
			{D390StringPool.get(235), "200", "N"}
		},
		{	// Query Id = 5
			{"", "", "X"}
		},
		{	// Query Id = 6
			{D390StringPool.get(236), "800", "N"}
		},
		{	// Query Id = 7
			{"", "", "X"}
		},
		{	// Query Id = 8
			{"", "", "X"}
		},
		{	// Query Id = 9
			{"", "", "X"}
		}
	},
	
	{	// Variable specifications for the second object type
		{	// Query Id = 1
			{D390StringPool.get(230),
				"0001-01-01-00.00.00.000000", "A"}
		},
		{	// Query Id = 2
			{D390StringPool.get(237),
				"5", "P"}
		},
		{	// Query Id = 3
			{D390StringPool.get(238),
				"5", "P"}
		},
		{	// Query Id = 4
			{"", "", "X"}
		},
		{	// Query Id = 5
			{"", "", "X"}
		},
		{	// Query Id = 6
			{"", "", "X"}
		},
		{	// Query Id = 7
			{"", "", "X"}
		}
	}
};



public QueryCatalogDialog(JFrame owner, Subsystem subsystem, String title)
{
	super(owner, title, false, 1166L);
	
	CommonTrace trace =
		new NavTrace(this, "Constructor");

	frame = owner;
	JPanel oPanel = new JPanel();

	thisDialog = this;
	this.subsystem = subsystem;
	this.subsysName = subsystem.getName();
	okButton = getButton("OK");
	applyButton = getButton("Apply");
	showSQLButton = getButton("SQL");


	// Build the set of arrays in which the variable object definition data is stored.
	objectCount = objectTypeList.length;
	// Entries are filled by buildCardPane. They stay null for X queries and for the fields a
	// query's type code does not use.
	variableFields = new AssistField[objectCount][][];
	variableSpinBs = new SpinButton[objectCount][][];
	
	for (i=0;i<objectCount;i++)
	{
		variableFields[i] = new AssistField[queryListText[i].length][];
		variableSpinBs[i] = new SpinButton[queryListText[i].length][];

		queryCount = queryListText[i].length;
		for (j=0;j<queryCount;j++)
		{
			
			int fieldsNeeded = variableText[i][j].length;
			variableFields[i][j] = new AssistField[fieldsNeeded];
			variableSpinBs[i][j] = new SpinButton[fieldsNeeded];
		}
	}

// Begin: JLabel for object type selector *************************************
	JLabel objectLabel = new JLabel(lvObjText);

	JPanel olPanel = new JPanel();
	GridLayout gridLayout2 = new GridLayout(1, 1, 0, 3);
	olPanel.setLayout(gridLayout2);
	olPanel.add(objectLabel);
	olPanel.setBorder(new EmptyBorder(15,5,5,5));
// End: JLabel for object type selector ***************************************
	
// Begin: Object type selector ***************************************
	JPanel oaPanel = new JPanel();
	
	GridLayout gridLayout3 = new GridLayout(objectTypeList.length, 1, 0, 0);
	oaPanel.setLayout(gridLayout3);

	jbObjectRBArray = new JRadioButton[objectTypeList.length];
	bgObjectList = new ButtonGroup();
	for(int i = 0;i < objectTypeList.length;i++)
	{
		// The first type starts selected, to match objectIndex = 0 and buildQueryList(0) below.
		jbObjectRBArray[i] = new JRadioButton(objectTypeList[i], (i == 0));
		bgObjectList.add(jbObjectRBArray[i]);
		jbObjectRBArray[i].setActionCommand(aObjType);
		jbObjectRBArray[i].addActionListener(this);
		oaPanel.add(jbObjectRBArray[i]);
	}
	oaPanel.setBorder(new EmptyBorder(0,20,0,5));
// End: Object type selector ***************************************
	objectIndex = 0;
	
// Begin: DBC parameters input
	// Create label
	JLabel dbcLabel = new JLabel(lvDbcText);

	// append same to panel
	JPanel oclPanel = new JPanel();
	oclPanel.setLayout(new GridLayout(1, 1, 0, 3));
	oclPanel.add(dbcLabel);
	oclPanel.setBorder(new EmptyBorder(10,5,5,5));
	
	// Create database label and apped to panel
	JLabel databaseLabel = new JLabel(lvDatabase);
	JLabel creatorLabel = new JLabel(lvCreator);
	JPanel oclePanel = new JPanel();
	oclePanel.setLayout(new GridLayout(2, 1, 0, 3));
	oclePanel.add(databaseLabel);
	oclePanel.add(creatorLabel);
	oclePanel.setBorder(new EmptyBorder(0,0,0,5));
	
	JPanel dfPanel = CMDef.createHorizontalPanel();
	dfPanel.setAlignmentX(LEFT_ALIGNMENT);
	// Database and creator both start as "%", so they are never empty until the user clears them.
	// The document listeners keep the buttons in step.
	tfDatabase = new AssistField(true, "%", 16);
	tfDatabase.getDocument().addDocumentListener(this);
	dfPanel.add(tfDatabase);
	
	JPanel cfPanel = CMDef.createHorizontalPanel();
	cfPanel.setAlignmentX(LEFT_ALIGNMENT);
	tfCreator = new AssistField(true, "%", 16);
	tfCreator.getDocument().addDocumentListener(this);
	cfPanel.add(tfCreator);
	
	JPanel octbPanel = new JPanel();
	octbPanel.setLayout(new GridLayout(2, 1, 0, 3));
	octbPanel.add(dfPanel);
	octbPanel.add(cfPanel);
	
	JComponent oclbIndent = CMDef.addBorderPanes(
		null,
		oclePanel,
		CMDef.pinBorderPaneNW(octbPanel),
		null, null);
	oclbIndent.setBorder(new EmptyBorder(10,20,0,5));
// End: DBC parameters input	
	
// Begin: JLabel for query selector *************************************
	// Create label
	JLabel qryLabel = new JLabel(lvQryText);

	// append same to panel
	JPanel oqlPanel = new JPanel();
	oqlPanel.setLayout(new GridLayout(1, 1, 0, 3));
	oqlPanel.add(qryLabel);
	oqlPanel.setBorder(new EmptyBorder(15,5,5,5));
// End: JLabel for query selector ***************************************
	
// Begin: Query selector ***************************************
	jcbQueryList = new javax.swing.JComboBox<String>();
	jcbQueryList.setEditable(false);

	// Add the initial query list of items
	buildQueryList(0);
	
	// This command tells combo box events apart from the radio buttons (aObjType) and the dialog
	// buttons.
	jcbQueryList.setActionCommand(aQuery);
	
	
	JPanel oqPanel = new JPanel();
	oqPanel.setLayout(new GridLayout(1, 1, 0, 0));
	oqPanel.add(jcbQueryList);
	oqPanel.setBorder(new EmptyBorder(10,20,10,5));
// End: Query selector ***************************************	
	
// Begin: Parameter input for different query selectors (Variable field panes) ********************************** 
	variablePane = new JPanel();
	cl = new CardLayout();
	variablePane.setLayout(cl);
	
	for(i = 0;i < objectCount;i++)
	{
		queryCount = queryListText[i].length;
		for(j = 0;j < queryCount;j++)
		{
			JPanel panel = buildCardPane(i, j);
			// The card name is "type+query", e.g. "1+3" for the second type's fourth query.
			// actionPerformed rebuilds the same name to show a card. X queries still get an empty
			// card, so every name exists.
			variablePane.add(panel, i + "+" +  j);
		}
	}
	variablePane.setBorder(new EmptyBorder(0,20,10,5));
// End: Parameter input for different query selectors (Variable field panes) ********************************** 
	
// Begin: Putting it all togother ***************************************
	
	JComponent oNorth = CMDef.addBorderPanes(
		oclPanel,
		null,
		oclbIndent,
		null, null);

	oNorth = CMDef.addBorderPanes(
		oNorth,
		null,
		olPanel,
		null, oaPanel);


	oNorth = CMDef.addBorderPanes(
		oNorth,
		null,
		oqlPanel,
		null, null);


	oNorth = CMDef.addBorderPanes(
		oNorth,
		null,
		oqPanel,
		null, variablePane);

		
	oPanel = CMDef.pinBorderPaneNW(oNorth);
	oPanel.validate();
	
	setClient(oPanel);
	
	addButtonsActionListener(this);
	
	// Let the dialog open at default size
	pack();

	okButton.requestFocus();
// End: Putting it all togother ***************************************

	trace.x();
}




// Begin: ActionListener Implementation ************************************************* 
/**
 * Handle the actionPerformed event from a button.
 */

	public void actionPerformed(ActionEvent event){
		// get the action command
		String aCmd = event.getActionCommand();
		// Has the user changed the type of object?
		
		if(aCmd.equals(aObjType))
		{
			// The break is required, because buildQueryList has already left i at the new list
			// length.
			for(i = 0;i < objectTypeList.length;i++)
			{
				if(jbObjectRBArray[i].isSelected())
				{
					objectIndex = i;
					buildQueryList(objectIndex);
					String linkName = objectIndex + "+" + selectedQuery[objectIndex];
					cl.show(variablePane, linkName);
					// Restores the query chosen earlier for this type; a fresh list would
					// otherwise start at index 0.
					jcbQueryList.setSelectedIndex(selectedQuery[objectIndex]);
					enableOK();
					break;
				}
			}
		}
		// Has the user selected a different query?
		else if (aCmd.equals(aQuery))
		{
			// Stored per type, so setQueryParms and enableOK read the query for the current type.
			selectedQuery[objectIndex] = jcbQueryList.getSelectedIndex();
			String linkName = objectIndex + "+" + selectedQuery[objectIndex];
			cl.show(variablePane, linkName);
			enableOK();
		}
		// Did the user want to process the Query ?
		else if (aCmd.equals("OK") || aCmd.equals("Apply") || aCmd.equals("SQL"))
		{
		// When showing the query
			if (aCmd.equals("SQL"))
			{
				Context context = new Context();
				// Only builds the statement text on the event thread; the query is not run.
				DSNQUERYParms phpa = setQueryParms(subsystem);
				DSNQUERYExecute dq = new DSNQUERYExecute(context, phpa);
				ShowSQLDialog dialog = new ShowSQLDialog(this, true, subsystem.getSystem());
				dialog.addSQL(dq.showQuery());
			}
			else	
			{

				// OK and Apply run the query through this CommandThread. Its outcome reaches
				// commandThreadSuccess, commandThreadWarning or commandThreadFailure.
				CommandThread runner = new CommandThread(this, this)
				{
					/**
					 * Perform the work of the command.
					 */
				
					protected void command()
					{
						Context context = new Context();
						
						// Kept in the field because commandThreadSuccess reads the found objects
						// from parms.
						parms = setQueryParms(subsystem);
						
						// Execute the query
						DSNQUERYExecute dq = new DSNQUERYExecute(context, parms);
						dq.run();

						// System error from the object query
						if(context.hasError())
							commandFailed(context);

						// Warning(s) from the object query
						else if(context.hasAnyMessage())
						{
							// Warnings are shown first, then the run still counts as successful so
							// the results appear.
							ErrorHandler.handleAllMsgs(componentToDisable, context);						
						
							commandSuccessful(context);
						}

						// Successful
						else
						{
							commandSuccessful(context);
						}
					}
				};
				runner.setProgressMsg(sQuProgressMsg, sQuProgressTitle);
				runner.start();
			}
		}
		// The base dialog receives every event too, after this handling.
		super.actionPerformed(event);
	}
// End: Implementation of ActionListener ************************************************* 
	
// Begin: DocumentListener implementation ***********************************************
	/**
	 * The user has changed some part of the dialog; update the button states.
	 *
	 * @param	de	Document event.
	 */
	public void changedUpdate(DocumentEvent de)
	{
		enableOK();
	}


	/**
	 * The user has changed some part of the dialog; update the button states.
	 *
	 * @param	de	Document event.
	 */
	public void insertUpdate(DocumentEvent de)
	{
		enableOK();
	}


	/**
	 * The user has changed some part of the dialog; update the button states.
	 *
	 * @param	de	Document event.
	 */
	public void removeUpdate(DocumentEvent de)
	{
		enableOK();
	}
// End: DocumentListener implementation ***********************************************	
	

	protected void buildQueryList(int ix)
	{
		// removeAllItems and addItem change the selection and would fire action events. The aQuery
		// branch would then store index -1 or 0 over the remembered query, so the listener is
		// detached while the list is refilled.
		jcbQueryList.removeActionListener(this);
	
		if(jcbQueryList.getItemCount() > 0)
			jcbQueryList.removeAllItems();
		for(i = 0;i < queryListText[ix].length;i++)
			jcbQueryList.addItem(queryListText[ix][i]);
		jcbQueryList.addActionListener(this);
	}	
	
	
	protected DSNQUERYParms setQueryParms(Subsystem subsystem) 
	{
		// Vector used to pass DBC parameters and variables to JDBC objects
		Vector variables = new Vector();
		// A new list for each run; it is handed to parms and read back as the result list.
		objList = new Vector();
		// Find out which query is currently selected
		int qry = selectedQuery[objectIndex];
		// Get the number of variables in that query
		int vars = variableText[objectIndex][qry].length;
		

		// Move the two primary DBC parameters
		// Database
		String variableValue = tfDatabase.getText().toUpperCase();
		variables.addElement(variableValue);
		// Creator
		variableValue = tfCreator.getText().toUpperCase();
		variables.addElement(variableValue);

		// Now move all the other variables, eg upper/lower ranges, threshhold values, limits, etc....
		for (int picker = 0;picker < vars;picker++)
		{
			
			if (!variableText[objectIndex][qry][picker][2].equals("X"))
			{
				if (variableText[objectIndex][qry][picker][2].equals("A") || variableText[objectIndex][qry][picker][2].equals("N"))
					variableValue = variableFields[objectIndex][qry][picker].getText();
				else 
					if (variableText[objectIndex][qry][picker][2].equals("P"))
						variableValue = variableSpinBs[objectIndex][qry][picker].getText();
				variables.addElement(variableValue);
			}
		}	
		// Now fill a request pack for the query and return it
		
		DSNQUERYParms parms = new DSNQUERYParms();
		// Both numbers are zero-based indexes into the tables above.
		parms.setObjectNumber(objectIndex);
		parms.setQueryNumber(selectedQuery[objectIndex]);
		parms.setVariableList(variables);
		parms.setObjectList(objList);
		parms.setSubsystem(subsystem);
		
		return parms;
	}

	/**
	 * The command successfully completed.
	 *
	 * @param	obj		Parameter.
	 */
	public void commandThreadSuccess(Object obj)
	{
		// Uses objectIndex at the moment the run finishes. If the user switched type meanwhile,
		// the title names the newly selected type.
		String resultTitle = new StringBuffer(String.valueOf(queryCatalogTitle)).append(" - ").append(subsysName).append(" - ").append(objectTypeList[objectIndex]).toString();
		
		new LocateResultDialog(this,
			resultTitle,
			parms.getObjectList(), 
			null).setVisible(true);		
	}


	/**
	 * Got warnings from the command.
	 *
	 * @param	obj		Object.
	 */
	public void commandThreadWarning(Object obj)
	{
		// A warning closes the dialog without showing any results.
		if ((obj != null) && (obj instanceof CommonContext))
		{
			ErrorHandler.handleWarning(this, (CommonContext)obj);
			close();
		}
	}


	/**
	 * The command failed with an error; display the error.
	 *
	 * @param	obj		Exception.
	 */
	public void commandThreadFailure(Object obj)
	{
		// The cast requires a CommonContext; any other object throws ClassCastException.
		ErrorHandler.handleError(this, (CommonContext)obj);
	}	
	
	
	/**
	 * Enable the OK, Apply and SQL buttons only when all required fields have values.
	 */

	public void enableOK() {
		// X variables are skipped. N fields must be non-empty and spin buttons non-blank, and
		// database and creator must also be non-empty.
		int qry = selectedQuery[objectIndex];
		int vars = variableText[objectIndex][qry].length;
		boolean enableButton = true;
		for (int picker = 0;picker < vars;picker++)
		{
			if (variableText[objectIndex][qry][picker][2].equals("A") || variableText[objectIndex][qry][picker][2].equals("N"))
			{
				if (variableFields[objectIndex][qry][picker].getDocument().getLength() == 0)
				{
					enableButton = false;
					break;
				}
			}
			else if (variableText[objectIndex][qry][picker][2].equals("P")) 
			{
				if (variableSpinBs[objectIndex][qry][picker].getText().trim().length() == 0)
				{
					enableButton = false;
					break;
				}
			}
		}
		if (tfDatabase.getDocument().getLength() == 0 || tfCreator.getDocument().getLength() == 0)
			enableButton = false;
		
		if (enableButton)
		{
			okButton.setEnabled(true);
			applyButton.setEnabled(true);
			showSQLButton.setEnabled(true);
		}
		else
		{
			okButton.setEnabled(false);
			applyButton.setEnabled(false);
			showSQLButton.setEnabled(false);
		}
	}

// Build the pane of variable fields for one query of one object type.
	public JPanel buildCardPane(int objType, int queryNum)
		{
		int objIdx = objType;
		int queryIdx = queryNum;
		int ix2 = 0;
		int fieldCount = 0;
	
		fieldCount = variableText[objIdx][queryIdx].length;
		// One row per variable, with a label and an input side by side.
		GridLayout gridLayout2 = new GridLayout(fieldCount, 2, 5, 3);
		JPanel panel = new JPanel();
		panel.setLayout(gridLayout2);
		
		if (!variableText[objIdx][queryIdx][0][2].equals("X"))
		{
			for (ix2 = 0;ix2 < fieldCount;ix2++)
			{
				JLabel labelColumns = new JLabel(variableText[objIdx][queryIdx][ix2][0]);
				panel.add(labelColumns);
				JPanel panel2;		
				panel2 = CMDef.createHorizontalPanel();
				panel2.setAlignmentX(LEFT_ALIGNMENT);
				if (variableText[objIdx][queryIdx][0][2].equals("P"))						
				{
					// Use spin buttons for percentage ranges
					// Range 0 to 100
					variableSpinBs[objIdx][queryIdx][ix2] = new SpinButton(5);
					variableSpinBs[objIdx][queryIdx][ix2].setRange(0,100);
					variableSpinBs[objIdx][queryIdx][ix2].addDocumentListener(this);
					panel2.add(variableSpinBs[objIdx][queryIdx][ix2]);
				}
				else 
				{
					// Use JTextFields for all other data types
					if (variableText[objIdx][queryIdx][ix2][2].equals("N"))
					{
						// IntegerTextField accepts nothing below 0 and starts with the table
						// default.
						variableFields[objIdx][queryIdx][ix2] = new IntegerTextField(true, "", 16);
						((IntegerTextField)variableFields[objIdx][queryIdx][ix2]).setLowerRange(0);
						variableFields[objIdx][queryIdx][ix2].setText(variableText[objIdx][queryIdx][ix2][1]);
						variableFields[objIdx][queryIdx][ix2].setHorizontalAlignment(JTextField.RIGHT);
					}
					else 
						variableFields[objIdx][queryIdx][ix2] = new AssistField(true, variableText[objIdx][queryIdx][ix2][1], 16);
					variableFields[objIdx][queryIdx][ix2].getDocument().addDocumentListener(this);
					panel2.add(variableFields[objIdx][queryIdx][ix2]);
				}
				panel.add(panel2);
			}
		}
		panel.setBorder(new EmptyBorder(0,0,0,5));
		return CMDef.pinBorderPaneNW(panel); 
	}
}
