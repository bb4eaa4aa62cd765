/*
 * Swing panel that edits the options of a DB2 LOAD utility step and moves them between its
 * controls and a two-level Hashtable, theTotalLoadParams, keyed by LOAD_PARAMS and
 * LOAD_RUNSTATS_PARAMS. initPanel pulls the stored context from the bean, converts the load table
 * to CC format and calls populatePanel to set the controls; getLoadParams runs modifyLoadParams to
 * write the controls back into the same table. The load table travels in one of two shapes, marked
 * under LOAD_PARAMS_FORMAT. In the CC shape, TABLELIST holds TbspLoadTableObject and
 * TbspLoadFieldObject instances; in the DWC shape these are plain Hashtables tagged with
 * DB2_VERSION. getDwcLoadParams hands out the DWC shape, while getDSNUtilsLoadVector and the
 * Advanced button switch it back to CC before LoadHelper or TbspLoadDialog see it.
 */
package zallatec;

import common.CMDef;

import db2_390.D390StringPool;
import db2_390.D390StringPoolValues;
import db2_390.DataSetSpecPanel;
import db2_390.LoadHelper;
import db2_390.Subsystem;
import db2_390.TbspLoadDialog;
import db2_390.TbspLoadFieldObject;
import db2_390.TbspLoadParms;
import db2_390.TbspLoadTableObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The StepLoadPanel is displayed for the LOAD step. This panel contains
 * Preformat check box, Resume check box and combo box, Reset check box, ASCII/EBCDIC
 * radio buttons, Unload/SQLDS radio buttons, SBCS, DBCS, and MIXED fields, Enforce check box, 
 * Accept check box, Maximum Discards field, Ddname settings (Discard input file and 
 * Error work file), and the "Advanced" push button.
 * @see Table390Interface
 * @see LoadCheckBoxPanel
 * @see CcsidsTxtFldPanel
 * @see InputRecordsFormatPanel
 * @see LoadResumePanel
 * @see MaxNumRecPanel
 * @see DataSetSpecPanel
 * @see LoadDataTypePanel
 * @see TbspLoadDialog
 */
public class StepLoadPanel extends JPanel 
		implements ActionListener, D390StringPoolValues {

	
	/**
	 * Action command strings. Each is given to a control in the constructor and compared in
	 * actionPerformed to tell which control fired, so changing a value here changes both ends.
	 */
	public static String strResumeChk = "RESUME_CHK";
	public static String strResumeCbx = "RESUME_CBX";
	public static String strCCSIDCbx = "CCSID_CBX";  
	public static String strAsciiRB = "AsciiRB";  
	public static String strEbcdicRB = "EbcdicRB";
	public static String strUnloadRB = "Unload";
	public static String strSqldsRB = "Sqlds";
	public static String strSBCS = "SBCS";
	public static String strDBCS = "DBCS";
	public static String strFormatCBX = "FormatInput";
	public static String advancedActionStr = "Advanced";
	/**
	 * Key under which the load table records its own shape; it lives inside the LOAD_PARAMS table
	 * itself, next to the utility options.
	 */
	public static String LOAD_PARAMS_FORMAT = "DWC_CC_HT_FORMAT";
	/**
	 * LOAD_PARAMS and LOAD_RUNSTATS_PARAMS are keys into theTotalLoadParams, while the DWC and CC
	 * values are format markers stored under LOAD_PARAMS_FORMAT. Lookups compare them with equals,
	 * so any Integer of the same value matches.
	 */
	public static Integer LOAD_PARAMS = new Integer(0);
	public static Integer LOAD_RUNSTATS_PARAMS = new Integer(1);
	public static Integer LOAD_PARAMS_DWC_FORMAT = new Integer(2);
	public static Integer LOAD_PARAMS_CC_FORMAT = new Integer(3);
	/**
	 * Controls built once in the constructor. modifyLoadParams reads them, and populatePanel and
	 * actionPerformed set their state.
	 */
	protected LoadCheckBoxPanel preformatChkPanel;
	protected LoadCheckBoxPanel resetChkPanel;
	protected LoadCheckBoxPanel acceptChkPanel;
	protected LoadDataTypePanel dataFileTypePanel;
	protected InputRecordsFormatPanel theInputRecordsFormatPanel;
	protected LoadCheckBoxPanel CCSIDChkPanel;
	protected LoadCheckBoxPanel EnforceChkPanel;
	protected CcsidsTxtFldPanel theCcsidsTxtFldPanel;
	protected LoadResumePanel theLoadResumePanel;
	protected MaxNumRecPanel theMaxNumRecPanel;
	protected DataSetSpecPanel ddnamePanel;
	protected JButton theAdvancedButton;
	/**
	 * Table handle taken from the bean in initPanel. getDSNUtilsLoadVector reads its delimiter and
	 * version, so initPanel must have run with a bean first.
	 */
	protected Table390Interface the_table;
	protected JFrame the_frame;
	protected String theDsnUtilsLoadStr;
	/**
	 * Usually the LOAD_PARAMS entry of theTotalLoadParams; getLoadParams re-reads it from there
	 * before every refresh.
	 */
	protected Hashtable theLoadHashtable;
	protected Hashtable theLoadRunstatsParams;
	protected Vector theDsnUtilsLoadVec;
	/**
	 * Combined parameter set handed to callers and to TbspLoadDialog. It may lack
	 * LOAD_RUNSTATS_PARAMS when no RUNSTATS options were given.
	 */
	protected Hashtable theTotalLoadParams;
	protected DB2390Load bean;
	protected DB2390LoadPropertiesPanel parentPanel;
	/**
	 * Fixed table settings set in initPanel and passed unchanged to TbspLoadDialog by the Advanced
	 * button.
	 */
	protected String theTempDatabaseName;
	protected String theTempNameForInfoArea;
	protected String theTempTableName;
	protected String theTempSubsystemDelimCh;
	protected String theTempTableAuthID;
	protected int    theTempDatabaseVersionInt;
	protected boolean theTempTableInPartTbsp;

	/**
	   * Creates an uninitialized panel; the arguments are not used.
	   * @param theTable Table390Interface
	   * @param theFrame javax.swing.JFrame
	   * @param parmsHashtable java.util.Hashtable
	   */
	public StepLoadPanel(Table390Interface theTable,
		javax.swing.JFrame theFrame,
		Hashtable parmsHashtable) {
	}
	
	/**
	 * Builds every control and lays them out. Only controls given this as listener plus an action
	 * command reach actionPerformed: resume, data type, record format, CCSID and the Advanced
	 * button. The others are read only when parameters are collected.
	 */
	public StepLoadPanel(DB2390LoadPropertiesPanel aParentPanel) {
		super();
		this.setLayout(new java.awt.BorderLayout());
		
		this.parentPanel = aParentPanel;
		
		preformatChkPanel = new LoadCheckBoxPanel(false,
											D390StringPool.get(978),
											new Character(D390StringPool.getMnemonic(978)),
											null, 
											null);
		// The resume panel gets two commands, one for its check box and one for its combo box, and
		// actionPerformed handles them separately.
		theLoadResumePanel = new LoadResumePanel(true, this, strResumeChk, strResumeCbx);
		resetChkPanel = new LoadCheckBoxPanel(false, 
											D390StringPool.get(975),
											new Character(D390StringPool.getMnemonic(975)),
											null, 
											null);
		dataFileTypePanel = new LoadDataTypePanel(false, 
											D390StringPool.get(986),
											D390StringPool.get(1035),
											new Character(D390StringPool.getMnemonic(1035)),
											D390StringPool.get(1036),
											new Character(D390StringPool.getMnemonic(1036)),
											this, strAsciiRB, strEbcdicRB);
		theInputRecordsFormatPanel = new InputRecordsFormatPanel(false, 
											D390StringPool.get(982),
											new Character(D390StringPool.getMnemonic(982)),
											D390StringPool.get(1037),
											new Character(D390StringPool.getMnemonic(1037)),
											D390StringPool.get(1038),
											new Character(D390StringPool.getMnemonic(1038)),
											this, strFormatCBX, strUnloadRB, strSqldsRB);
		acceptChkPanel = new LoadCheckBoxPanel(false, 
											D390StringPool.get(1042),
											new Character(D390StringPool.getMnemonic(1042)),
											null, 
											null);
		CCSIDChkPanel = new LoadCheckBoxPanel(false, 
											D390StringPool.get(987),
											new Character(D390StringPool.getMnemonic(987)),
											this, strCCSIDCbx);
		theCcsidsTxtFldPanel = new CcsidsTxtFldPanel(strSBCS,
											D390StringPool.get(988),
											strDBCS, false, false,
											null);
		EnforceChkPanel = new LoadCheckBoxPanel(false, 
											D390StringPool.get(981),
											new Character(D390StringPool.getMnemonic(981)),
											null, 
											null);
		theMaxNumRecPanel = new MaxNumRecPanel(D390StringPool.get(994),
											null);
		// Pool entries 28 and 26 label the two data set rows here and are used again as row keys
		// in modifyLoadParams and populatePanel, so all three places must use the same entries.
		Vector txtLabels = new Vector();
		txtLabels.addElement(D390StringPool.get(28));
		txtLabels.addElement(D390StringPool.get(26));			
		ddnamePanel = new DataSetSpecPanel(txtLabels);
		ddnamePanel.setBorder(new EmptyBorder(0,0,10,0));

		theAdvancedButton = new JButton(D390StringPool.get(1043) );
		theAdvancedButton.setMnemonic(D390StringPool.getMnemonic(1043));
		theAdvancedButton.setActionCommand(advancedActionStr);
		theAdvancedButton.addActionListener(this);
		JPanel theAdvButtonPanel = new JPanel();
		theAdvButtonPanel.setBorder(new EmptyBorder(4, 10, 4, 25));
		theAdvButtonPanel.add("Center", theAdvancedButton);
		JPanel theEastButtonPanel = new JPanel();
		theEastButtonPanel.setLayout(new java.awt.BorderLayout());
		theEastButtonPanel.add("East", theAdvButtonPanel);
		
		CMDef.pinBorderPaneArray(this,
			new JComponent[] {preformatChkPanel, theLoadResumePanel, resetChkPanel,
			dataFileTypePanel, theInputRecordsFormatPanel, acceptChkPanel,
			CCSIDChkPanel, theCcsidsTxtFldPanel, EnforceChkPanel,
			theMaxNumRecPanel, ddnamePanel, theEastButtonPanel},
			"North");		
		
	}
	
	/**
	 * Store the DB2390Load utility command string.
	 * @param aDSNUtilsLoadString String
	 */
	public void setDSNUtilsLoadString(String aDSNUtilsLoadString) {
		theDsnUtilsLoadStr = aDSNUtilsLoadString;
	}
	/**
	 * Store the DB2390Load utility command lines.
	 * @param aDSNUtilsLoadVector Vector
	 */
	public void setDSNUtilsLoadVector(Vector aDSNUtilsLoadVector) {
		theDsnUtilsLoadVec = aDSNUtilsLoadVector;
	}
	
	
	
	/**
	 * Build the DB2390Load utility command lines from the panel.
	 * @return Vector of command line strings
	 */
	
	public Vector getDSNUtilsLoadVector() {
		// first get the parms, converting to CC format for the load helper
		
		getLoadParams();  // to refresh theTotalLoadParams
		
		// getLoadParams has just guaranteed that LOAD_PARAMS is present, so this lookup always
		// finds a table.
		Hashtable theLoadParms = (Hashtable) theTotalLoadParams.get(LOAD_PARAMS);
		
		Integer theHTFormat = (Integer) theLoadParms.get(LOAD_PARAMS_FORMAT);
		// A null marker is taken as already CC, the shape LoadHelper receives here.
		if ( (theHTFormat != null) && (theHTFormat.equals (LOAD_PARAMS_DWC_FORMAT)) ) 
		{
			// convert back to host panel compatible format
			convertToCCFormat(theLoadParms); // where returned version will match theLoadParms
		}
		// convertToCCFormat changed the same Hashtable in place, so this get returns the converted
		// table, while the RUNSTATS entry may be null. After this call the stored load table stays
		// in CC format until getDwcLoadParams converts it again.
		Vector theLoadVector = new LoadHelper(true).getDSNUtilsVector((Hashtable) theTotalLoadParams.get(LOAD_PARAMS),
                                                              (Hashtable) theTotalLoadParams.get(LOAD_RUNSTATS_PARAMS),
                                                              the_table.getSubsystemDelimCh(),    // theHoldSubsystemDelimCh,
                                                              null,                               // theParentDDnameVec,
                                                              the_table.getDatabaseVersionInt()); // theHoldDatabaseVersionInt
		theDsnUtilsLoadVec = new Vector();

		// Each element is stored in its toString form, so the kept vector holds only Strings
		// whatever type LoadHelper returned.
		for (int i=0; i<theLoadVector.size(); i++) {
			theDsnUtilsLoadVec.addElement(theLoadVector.elementAt(i).toString());
		}
		return theDsnUtilsLoadVec;
	}
	
	/**
	 * Convert the Hashtable format containing the DB2 Load parameters
	 * to the DWC format.
	 * @param theLoadParms Hashtable
	 * @return Hashtable - reformatted load parms
	 */
	private Hashtable convertToDWCFormat(Hashtable theLoadParms) {

		// Each TbspLoadTableObject becomes its attribute Hashtable with the object's DB2 version
		// added as DB2_VERSION, and each FIELDSPEC entry is treated the same way;
		// convertToCCFormat reads these DB2_VERSION values back. With no TABLELIST, only the
		// format marker is set.
		Vector theTableList = (Vector) theLoadParms.get("TABLELIST");
		Vector newTableList = new Vector();
		if (theTableList != null) {
			for (int i=0; i<theTableList.size(); i++) {			
				// Elements must be TbspLoadTableObject here, so the table must be in CC shape when
				// this runs; that is why getDwcLoadParams checks the marker first.
				TbspLoadTableObject theTableObject = (TbspLoadTableObject) theTableList.elementAt(i);
				Hashtable theTableAttrs = theTableObject.getHashtable();
				theTableAttrs.put("DB2_VERSION", new Integer (theTableObject.getDB2Version()));
				Vector theFieldSpec = (Vector) theTableAttrs.get("FIELDSPEC");
				Vector newFieldSpec = new Vector();
				if (theFieldSpec != null) {
					for (int j=0; j<theFieldSpec.size(); j++) {			
						TbspLoadFieldObject theFieldObject = (TbspLoadFieldObject) theFieldSpec.elementAt(j);
						Hashtable theFieldAttrs = theFieldObject.getHashtable();
						theFieldAttrs.put("DB2_VERSION", new Integer (theFieldObject.getDB2Version()));
						newFieldSpec.addElement(theFieldAttrs);
					}
					theTableAttrs.put("FIELDSPEC", newFieldSpec);
				}
				newTableList.addElement(theTableAttrs);
			}
			// The caller's Hashtable is changed in place and also returned, so callers may use
			// either reference.
			theLoadParms.put("TABLELIST", newTableList);
		}
		// supply format indicator
		theLoadParms.put(this.LOAD_PARAMS_FORMAT, LOAD_PARAMS_DWC_FORMAT);

		return theLoadParms;
	}
	
	/**
	 * Convert the Hashtable format containing the DB2 Load parameters
	 * to the CC format.
	 * @param theLoadParms Hashtable
	 * @return Hashtable - reformatted load parms
	 */
	private Hashtable convertToCCFormat(Hashtable theLoadParms) {

		// Reverses convertToDWCFormat. Each table and field Hashtable must carry an Integer
		// DB2_VERSION, which is read and passed to the TbspLoadTableObject or TbspLoadFieldObject
		// constructor. The table-level key is removed before wrapping.
		Vector theTableList = (Vector) theLoadParms.get("TABLELIST");
		Vector newTableList = new Vector();
		if (theTableList != null) {
			for (int i=0; i<theTableList.size(); i++) {			
				// Elements must be plain Hashtables, so the table must be in DWC shape when this
				// runs.
				Hashtable theHTTableObject = (Hashtable) theTableList.elementAt(i);
				int theDB2Version = ((Integer) theHTTableObject.get("DB2_VERSION")).intValue();
				theHTTableObject.remove("DB2_VERSION");
				Vector theFieldSpec = (Vector) theHTTableObject.get("FIELDSPEC");
				Vector newFieldSpec = new Vector();
				if (theFieldSpec != null) {
					for (int j=0; j<theFieldSpec.size(); j++) {			
						Hashtable theHTFieldObject = (Hashtable) theFieldSpec.elementAt(j);
						int theFldDB2Version = ((Integer) theHTFieldObject.get("DB2_VERSION")).intValue();
						newFieldSpec.addElement(new TbspLoadFieldObject(theFldDB2Version, theHTFieldObject));
					}
					theHTTableObject.put("FIELDSPEC", newFieldSpec);
				}
				newTableList.addElement(new TbspLoadTableObject(theDB2Version, theHTTableObject));
			}
			theLoadParms.put("TABLELIST", newTableList);
		}
		theLoadParms.put(this.LOAD_PARAMS_FORMAT, LOAD_PARAMS_CC_FORMAT);

		return theLoadParms;
	}
	
	/**
	 * Load DB2 parameters for LOAD from the specified Hashtable.
	 * @param theLoadHashtable Hashtable
	 * @param theLoadRunstatsParams Hashtable containing "flat-text" 
	 *                              RUNSTATS parms changed by user - or null
	 * @param theLoadParamsFormat indicator of the LOAD parms format
	 * @see TbspLoadParms
	 */
	public void setLoadParams(Hashtable theLoadHashtable, Hashtable theLoadRunstatsParams, Integer theLoadParamsFormat) {
		// The format marker is written into the caller's own Hashtable. Hashtable rejects null
		// values, so a non-null load table needs a non-null theLoadParamsFormat.
		this.theLoadHashtable = theLoadHashtable;
		if (this.theLoadHashtable != null)
			this.theLoadHashtable.put(LOAD_PARAMS_FORMAT, theLoadParamsFormat);
		this.theLoadRunstatsParams = theLoadRunstatsParams;
		
		// combine the sets of parms into a single hashtable of parms
		theTotalLoadParams = new Hashtable();
		if (this.theLoadHashtable != null) 
         theTotalLoadParams.put(LOAD_PARAMS, this.theLoadHashtable);
		if (this.theLoadRunstatsParams != null)
         theTotalLoadParams.put(LOAD_RUNSTATS_PARAMS, this.theLoadRunstatsParams);
			
	}
	/**
	 * Get DB2 parameters for LOAD from panel.
	 * @return Hashtable
	 * @see TbspLoadParms
	 */
	public Hashtable getLoadParams() {
		// An existing LOAD_PARAMS table is reused, not replaced, so keys the panel does not
		// manage, such as TABLELIST, survive the refresh. Only when none exists does an empty
		// table start.
		if (theTotalLoadParams != null ? (theTotalLoadParams.get(LOAD_PARAMS) != null) : false) {
			theLoadHashtable = (Hashtable) theTotalLoadParams.get(LOAD_PARAMS);
		}
		else {
			theLoadHashtable = new Hashtable();
		}
		// Updates theLoadHashtable from the controls, so it must run after theLoadHashtable is
		// chosen above.
		modifyLoadParams();
        // save resulting changes
		if (theTotalLoadParams != null)
			theTotalLoadParams.put(LOAD_PARAMS, theLoadHashtable);
		else {
			// With no combined table yet, as before initPanel or setLoadParams, a new one is made
			// holding only LOAD_PARAMS.
			theTotalLoadParams = new Hashtable ();
			theTotalLoadParams.put(LOAD_PARAMS, theLoadHashtable);
		}
		return theTotalLoadParams;
	}
	
	/**
	 * Get DB2 parameters for LOAD from panel in DWC format.
	 * @return Hashtable
	 */
	public Hashtable getDwcLoadParams() {
		// refresh the parms from the panel
		getLoadParams();
		// then get the LOAD_PARAMS hashtable included within
		Hashtable theLoadParms = (Hashtable) theTotalLoadParams.get(LOAD_PARAMS);
				
		// A missing marker, as on a table just created by getLoadParams, counts as CC and is
		// converted. A table already marked DWC is left as is, so calling this twice does not
		// convert twice.
		Integer theHTFormat = (Integer) theLoadParms.get(LOAD_PARAMS_FORMAT);
		if ( (theHTFormat == null) || (theHTFormat.equals(LOAD_PARAMS_CC_FORMAT)) ) {
			theLoadParms = convertToDWCFormat(theLoadParms);
		}
		// then add back to the combined set of parms
		theTotalLoadParams.put(LOAD_PARAMS, theLoadParms);
		
		return theTotalLoadParams;
	}
	
	/**
	 *  Retrieve the input values from utility panel.
	 *  Values selected in panel will be stored in
	 *  theLoadHashTable as DB2 UDB parameters.
	 */
	private void modifyLoadParams() {
		// set selected options and remove the deselected ones
		TbspLoadParms theLoadParms = new TbspLoadParms(theLoadHashtable);

		if (preformatChkPanel.getCheckBoxSelection() == true) {
			theLoadParms.setItem("PREFORMAT", new Integer(1));
		}
		else {
			theLoadParms.removeItem("PREFORMAT");
		}
		if (theLoadResumePanel.getCheckBoxSelection() == true) {
			// RESUME encodes the combo choice as 1 for yes and 0 for no; an unchecked box removes
			// the key.
			int resumeValue = (theLoadResumePanel.isResumeYesSelected() == true) ?
				1 : 0;
			theLoadParms.setItem("RESUME", new Integer(resumeValue)); 
		}
		else {
			theLoadParms.removeItem("RESUME");
		}
		if (resetChkPanel.getCheckBoxSelection() == true) {
			theLoadParms.setItem("REPLACE", new Integer(1));
		}
		else {
			// Unchecking Reset also drops KEEP, which no control on this panel sets.
			theLoadParms.removeItem("REPLACE");
			theLoadParms.removeItem("KEEP");
		}
		// FORMAT is 1 for the Unload radio button and 2 for SQLDS, and choosing a format also
		// drops FLOAT.
		if (theInputRecordsFormatPanel.getCheckBoxSelection() == true) {
			int formatValue = (theInputRecordsFormatPanel.isUnloadSelected() == true) ?
				1 : 2;
			theLoadParms.setItem("FORMAT", new Integer(formatValue));
			theLoadParms.removeItem("FLOAT");
		}
		else {
			theLoadParms.removeItem("FORMAT");
		}
		// DATAFILE is always written: 1 when ASCII is selected, otherwise 2.
		int theDataFileTyp = (dataFileTypePanel.isAsciiSelected() == true) ?
				1 : 2;
		theLoadParms.setItem("DATAFILE", new Integer(theDataFileTyp));
		// The three CCSID values are kept only while the CCSID box is checked, and an empty field
		// removes its key. Unchecking removes all three even if the fields still hold text. The
		// getters must return non-null strings, since length is called on them.
		if (CCSIDChkPanel.getCheckBoxSelection() == true) {
			String theTxt = theCcsidsTxtFldPanel.getSbcsText();
			if (theTxt.length() > 0) {
				theLoadParms.setItem("SBCS", theTxt);
			}
			else {
				theLoadParms.removeItem("SBCS");
			}
			theTxt = theCcsidsTxtFldPanel.getMixedDbcsText();
			if (theTxt.length() > 0) {
				theLoadParms.setItem("MDBCS", theTxt);
			}
			else {
				theLoadParms.removeItem("MDBCS");
			}
			theTxt = theCcsidsTxtFldPanel.getDbcsText();
			if (theTxt.length() > 0) {
				theLoadParms.setItem("DBCS", theTxt);
			}
			else {
				theLoadParms.removeItem("DBCS");
			}			
		}
		else {
			theLoadParms.removeItem("SBCS");
			theLoadParms.removeItem("MDBCS");
			theLoadParms.removeItem("DBCS");
		}
		// Unlike most options, ENFORCE and NOSUBS are always written as 1 or 0, so their keys are
		// present after every refresh. NOSUBS follows the Accept check box.
		int theEnableItem = (EnforceChkPanel.getCheckBoxSelection() == true) ?
				1 : 0;
		theLoadParms.setItem("ENFORCE", new Integer(theEnableItem));
		theEnableItem = (acceptChkPanel.getCheckBoxSelection() == true) ?
				1 : 0;
		theLoadParms.setItem("NOSUBS", new Integer(theEnableItem));
		// DISCARDS keeps the raw text, and no numeric check is made here.
		String theTxt = theMaxNumRecPanel.getMaxNumText();
			if (theTxt.length() > 0) {
				theLoadParms.setItem("DISCARDS", theTxt);
			}
			else {
				theLoadParms.removeItem("DISCARDS");
			}		
		// The row keyed by pool entry 28 fills the discard keys, and the row for entry 26 fills
		// the error keys. Each of dsn, dev and space is stored only when non-empty.
		String theDDname = D390StringPool.get(28);
		theTxt = ddnamePanel.getDsn(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("discarddsn", theTxt);
		}
		else {
			theLoadParms.removeItem("discarddsn");
		}		
		theTxt = ddnamePanel.getDev(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("discarddev", theTxt);
		}
		else {
			theLoadParms.removeItem("discarddev");
		}
		theTxt = ddnamePanel.getSpace(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("discardspace", theTxt);
		}
		else {
			theLoadParms.removeItem("discardspace");
		}
		theDDname = D390StringPool.get(26);
		theTxt = ddnamePanel.getDsn(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("errordsn", theTxt);
		}
		else {
			theLoadParms.removeItem("errordsn");
		}
		theTxt = ddnamePanel.getDev(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("errordev", theTxt);
		}
		else {
			theLoadParms.removeItem("errordev");
		}
		theTxt = ddnamePanel.getSpace(theDDname);
		if (theTxt.length() > 0) {
			theLoadParms.setItem("errorspace", theTxt);
		}
		else {
			theLoadParms.removeItem("errorspace");
		}		
		
	}

	/**
	 * Action performed when a control on the panel is used.
	 * @param theEvent java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent theEvent) {
		String actionStr = theEvent.getActionCommand();
		// While RESUME is checked, Reset is enabled only when resume No is chosen, and unchecking
		// RESUME re-enables Reset. populatePanel applies the same rule.
		if (actionStr.equals(strResumeChk)) {
			if (theLoadResumePanel.getCheckBoxSelection() == true) {
				theLoadResumePanel.enableComboBox(true);
				resetChkPanel.enableCheckBox(!theLoadResumePanel.isResumeYesSelected());
			}
			else {
				theLoadResumePanel.enableComboBox(false);
				resetChkPanel.enableCheckBox(true);
			}
		}
		else if (actionStr.equals(strFormatCBX)) {
			// The radio buttons are enabled exactly when the check box is checked.
			theInputRecordsFormatPanel.enableRadioButtons(theInputRecordsFormatPanel.getCheckBoxSelection());
		}
		else if (actionStr.equals(strResumeCbx)) {
			// note that "Resume" = NO and "Append/Reset" should be selectable
			resetChkPanel.enableCheckBox(!theLoadResumePanel.isResumeYesSelected());
		}
		else if (actionStr.equals(strCCSIDCbx)) {
			theCcsidsTxtFldPanel.enableTextFields(CCSIDChkPanel.getCheckBoxSelection());
		}
		else if (actionStr.equals(advancedActionStr)) {
				// Refreshes the parameters from the controls and turns a DWC table back into CC in
				// place. The dialog therefore gets theTotalLoadParams with object-based TABLELIST
				// entries.
				getLoadParams();
				Hashtable theLoadParms = (Hashtable) theTotalLoadParams.get(LOAD_PARAMS);
				Integer theHTFormat = (Integer) theLoadParms.get(LOAD_PARAMS_FORMAT);
				if ( (theHTFormat != null) && (theHTFormat.equals(LOAD_PARAMS_DWC_FORMAT)) ) {
					theLoadParms = convertToCCFormat(theLoadParms);

				}	
			// Looks up the frame only when none is known and a bean exists; initPanel normally
			// sets it already.
			if ( (the_frame == null) && (bean != null) )
				the_frame = parentPanel.getParentWindow().getParentFrame();
				// The dialog receives this panel and the shared theTotalLoadParams, along with the
				// fixed settings from initPanel.
				new TbspLoadDialog(the_frame, D390StringPool.get(962), 
						this, theTempDatabaseName, theTempNameForInfoArea, theTempTableName,
						theTempDatabaseVersionInt, theTempSubsystemDelimCh,
						theTempTableInPartTbsp, theTempTableAuthID, theTotalLoadParams);
		}
	}
	
	public void initPanel() {
		// The bean is fetched from the parent panel once and kept. With no bean, nothing is set
		// and the controls keep their defaults.
		if (bean == null) {
			bean = parentPanel.getBean();
		}
		
		if (bean != null) {
			theTotalLoadParams = bean.getContext();
			// A non-empty context is taken to be in DWC shape and converted to CC without checking
			// the marker. It must therefore contain a LOAD_PARAMS table whose TABLELIST, if any,
			// holds Hashtables.
			if (theTotalLoadParams != null ? (theTotalLoadParams.size() > 0) : false) {
				Hashtable theLoadDefn = (Hashtable) theTotalLoadParams.get(LOAD_PARAMS);
				theLoadDefn = convertToCCFormat(theLoadDefn);
				theTotalLoadParams.put(LOAD_PARAMS, theLoadDefn);
			}
			
			// the_table must be set here before getDSNUtilsLoadVector is called.
			the_table = bean.getTable();
			the_frame = parentPanel.getParentWindow().getParentFrame();
			// placeholder table settings passed to the advanced dialog
			theTempDatabaseName = "tempDb";
			theTempNameForInfoArea = "tempInfoAreaStr";
			theTempTableName = "tmpTable";
			theTempDatabaseVersionInt = Subsystem.DB2VERSION_6;
			theTempSubsystemDelimCh = "'";
			theTempTableInPartTbsp = true;
			theTempTableAuthID = "tmpOwner";
			
			// Controls are filled only when the context had entries; an empty or null context
			// leaves the constructor defaults.
			if (theTotalLoadParams != null ? (theTotalLoadParams.size() > 0) : false) {
				populatePanel();
			}
		}
	}
	
	public void populatePanel() {
		// Reverses modifyLoadParams, using the same keys and codes. A missing LOAD_PARAMS table
		// falls back to an empty TbspLoadParms.
		theLoadHashtable = (Hashtable)theTotalLoadParams.get(LOAD_PARAMS);
		TbspLoadParms tloadparms = new TbspLoadParms();
		if (theLoadHashtable != null) {
			tloadparms = new TbspLoadParms(theLoadHashtable);
		}
		
		Object temp = tloadparms.getItem("PREFORMAT");
		// PREFORMAT counts as checked only when its Integer equals 1, and an absent key means
		// unchecked.
		boolean isBoolean = ((temp == null) ? 
				               false : 
				               (((Integer) temp).intValue() == 1));
		
		preformatChkPanel.setCheckBoxSelection(isBoolean);
		
		// Any RESUME value other than 1 selects resume No. Reset is enabled unless yes is
		// selected, matching actionPerformed.
		Object theRunstats = tloadparms.getItem("RESUME");
		// set resume check box
		if (theRunstats != null) {
			theLoadResumePanel.setCheckBoxSelection(true);
			theLoadResumePanel.enableComboBox(true);
			// set option for the resume yes or resume no
			if (((Integer) theRunstats).intValue() == 1 ) {
				theLoadResumePanel.setResumeYesSelected(true);
				resetChkPanel.enableCheckBox(false);
			}
			else {
				theLoadResumePanel.setResumeYesSelected(false);
				resetChkPanel.enableCheckBox(true);
			}
		} else {
			theLoadResumePanel.setCheckBoxSelection(false);
			theLoadResumePanel.enableComboBox(false);
			resetChkPanel.enableCheckBox(true);
		}
		
		// Only the presence of REPLACE matters, not its value.
		theRunstats = tloadparms.getItem("REPLACE");
		if (theRunstats != null) {
			resetChkPanel.setCheckBoxSelection(true);
		}
		else {
			resetChkPanel.setCheckBoxSelection(false);
		}
		
		theRunstats = tloadparms.getItem("FORMAT");
		if (theRunstats != null) {
			theInputRecordsFormatPanel.setCheckBoxSelection(true);
			theInputRecordsFormatPanel.enableRadioButtons(true);
			// FORMAT 1 selects Unload, and any other value clears that selection.
			if (((Integer) theRunstats).intValue() == 1) {
				theInputRecordsFormatPanel.setUnloadSelected(true);
			}
			else {
				theInputRecordsFormatPanel.setUnloadSelected(false);
			}
		}
		else {
			theInputRecordsFormatPanel.setCheckBoxSelection(false);
			theInputRecordsFormatPanel.enableRadioButtons(false);
		}
		
		// When DATAFILE, ENFORCE or NOSUBS is absent, the matching control keeps its current state
		// instead of being reset. DATAFILE 1 selects ASCII, and any other value clears it.
		temp = tloadparms.getItem("DATAFILE");
		if (temp != null) {
			if (((Integer) temp).intValue() == 1) {
				dataFileTypePanel.setAsciiSelected(true);
			}
			else {
				dataFileTypePanel.setAsciiSelected(false);
			}
		}
		
		Object sbcs = tloadparms.getItem("SBCS");
		Object mixedDbcs = tloadparms.getItem("MDBCS");
		Object dbcs = tloadparms.getItem("DBCS");
		
		// The CCSID box is checked if any of the three values exists. For example, with only DBCS
		// present the box is checked and the SBCS and mixed fields are set empty.
		if ((sbcs == null) && (mixedDbcs == null) && (dbcs == null)) {
			theCcsidsTxtFldPanel.setSbcsText("");
			theCcsidsTxtFldPanel.setMixedDbcsText("");
			theCcsidsTxtFldPanel.setDbcsText("");
			
			CCSIDChkPanel.setCheckBoxSelection(false);
			theCcsidsTxtFldPanel.enableTextFields(false);
		}
		else {
			CCSIDChkPanel.setCheckBoxSelection(true);
			theCcsidsTxtFldPanel.enableTextFields(true);
			if (sbcs != null) {
				theCcsidsTxtFldPanel.setSbcsText((String) sbcs);
			}
			else {
				theCcsidsTxtFldPanel.setSbcsText("");
			}
			if (mixedDbcs != null) {
				theCcsidsTxtFldPanel.setMixedDbcsText((String) mixedDbcs);
			}
			else {
				theCcsidsTxtFldPanel.setMixedDbcsText("");
			}
			if (dbcs != null) {
				theCcsidsTxtFldPanel.setDbcsText((String) dbcs);
			}
			else {
				theCcsidsTxtFldPanel.setDbcsText("");
			}
		}

		temp = tloadparms.getItem("ENFORCE");
		if (temp != null) {
			if (((Integer) temp).intValue() == 1) {
				EnforceChkPanel.setCheckBoxSelection(true);
			}
			else {
				EnforceChkPanel.setCheckBoxSelection(false);
			}
		}
		
		temp = tloadparms.getItem("NOSUBS");
		if (temp != null) {
			if (((Integer) temp).intValue() == 1) {
				acceptChkPanel.setCheckBoxSelection(true);
			}
			else {
				acceptChkPanel.setCheckBoxSelection(false);
			}
		}
		
		// Empty strings and missing values both clear the field, so stale text from an earlier
		// populate is removed.
		temp = tloadparms.getItem("DISCARDS");
		if (temp != null && ((String) temp).length() > 0) {
			theMaxNumRecPanel.setMaxNumText((String) temp);
		} 
		else {
			theMaxNumRecPanel.setMaxNumText("");
		}
		
		// Same pool entries as in modifyLoadParams: 28 for the discard row and 26 for the error
		// row.
		String theDDname = D390StringPool.get(28);
		temp = tloadparms.getItem("discarddsn");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setDsn(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setDsn(theDDname, "");
		}
		
		temp = tloadparms.getItem("discarddev");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setDev(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setDev(theDDname, "");
		}
		
		temp = tloadparms.getItem("discardspace");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setSpace(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setSpace(theDDname, "");
		}		
		
		theDDname = D390StringPool.get(26);
		temp = tloadparms.getItem("errordsn");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setDsn(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setDsn(theDDname, "");
		}
		
		temp = tloadparms.getItem("errordev");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setDev(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setDev(theDDname, "");
		}
		
		temp = tloadparms.getItem("errorspace");
		if (temp != null && ((String) temp).length() > 0) {
			ddnamePanel.setSpace(theDDname, (String) temp);
		} 
		else {
			ddnamePanel.setSpace(theDDname, "");
		}				
	}
}
