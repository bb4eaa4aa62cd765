/*
 * Builds and backs a panel for a table's general properties while it is created, altered or
 * browsed: schema, name, tablespaces and comment, data capture, and in alter mode also lock size,
 * percent free, append and volatile options. The constructor records the mode flags, then init
 * lays out the widgets and fills them, either from the Table in alter mode or from the database's
 * schemas and tablespaces in create mode. Listeners are attached only after loading, and not at
 * all in browse-only mode. Edits to name or comment recompute hasBasicData and report changes of
 * that result to the ResultProcessor, and a tablespace choice enables or disables the index and
 * long-data combos. The public getters read the widget state back for whoever builds the table
 * definition.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.FixedTextField;
import common.GenericObjectVector;
import common.JComboBoxModel;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Reacts to text changes through the DocumentListener methods and to item changes through
 * itemStateChanged, which passes any source it does not handle to the superclass.
 */
class TablePageMiscData extends CommonPanel implements DocumentListener {

	private ComboBox chTableSchema;
	private ComboBox chTableSpace;
	private ComboBox chIndexTableSpace;
	private ComboBox chLongDataTableSpace;
	private FixedTextField tableName;
	private FixedTextField comment;
	private JCheckBox    dataCapture;
	private JCheckBox    includeLongVar;
	private JCheckBox    volatileCB;
	private ComboBox     chLockSize;
	private SpinButton   sbPctFree;
	private JCheckBox    appendMode;
	/**
	 * Supplies the initial values in alter mode and the database whose version checks enable or
	 * disable controls.
	 */
	private Table        table;
	/**
	 * Filled by loadValues in both modes; create mode lists only entries whose names do not start
	 * with SYS.
	 */
	private GenericObjectVector  schemas;
	/**
	 * Filled only by loadValuesCreateMode; getTbSpByName and the getTbSp getters search it.
	 */
	private GenericObjectVector tbSpaces;
	/**
	 * True when altering; this selects the alter-only panel, the lock-size row and loading from
	 * the existing table.
	 */
	private boolean tableBeingEdited;
	private ResultProcessor rp;
	/**
	 * Last hasBasicData result sent to rp; a result is sent again only when it differs from this
	 * one.
	 */
	private boolean    done  = false;
	/**
	 * When true, the input controls are disabled and no listeners are attached, so the page only
	 * displays values.
	 */
	private boolean    fBrowseOnly = false;
	
	/**
	 * Table Create, Alter MiscData Page on which Table
	 * Schema, Name, Spaces and Comments are defined.
	 *
	 * @param mainTable
	 * @param resultProcessor
	 * @param tableAlter
	 * @param parent
	 */
	TablePageMiscData(Table mainTable, ResultProcessor resultProcessor, boolean tableAlter, CommonPanel parent) {
		this(mainTable, resultProcessor, tableAlter, parent, false);
	}
	
	/**
	 * Table Operations, Create and Alter MiscData Page on which Table
	 * Schema, Name, Spaces and Comments are defined or displayed.
	 *
	 * @param mainTable
	 * @param resultProcessor
	 * @param tableAlter
	 * @param parent
	 * @param fBrowseOnly If no modifications are allowed.
	 */
	TablePageMiscData(Table mainTable, ResultProcessor resultProcessor, boolean tableAlter, CommonPanel parent, boolean fBrowseOnly) {
		super("", "");
    	CommonTrace trace = new NavTrace(this, "TablePageMiscData()");
		// The help id is chosen by mode and set on the parent panel rather than on this one.
		if (tableAlter)
			parent.setHelp("ttaal01", "");
		else
			parent.setHelp("ttacr01", "");

		this.table  = mainTable;
		this.rp = resultProcessor;

		this.fBrowseOnly = fBrowseOnly;
		this.tableBeingEdited = tableAlter;

		// init reads table, rp and both flags, so they must be assigned before it runs.
		init(parent);

    	trace.x();
	}

	private void init(CommonPanel parent) {
    	CommonTrace trace = new NavTrace(this, "init()");

		// mainPnl sits in the parent's north region, and its north and south regions hold the main
		// grid and the alter-only options.
		JPanel mainPnl = getPanel();
		mainPnl.setLayout(new BorderLayout(5, 5));
		mainPnl.setBorder(new EmptyBorder(8, 8, 8, 8));

		parent.setLayout(new BorderLayout(5, 5));
		parent.add(BorderLayout.NORTH, mainPnl);

    	JPanel topPnl = getPanel();
    	mainPnl.add(BorderLayout.NORTH, topPnl);
    	// In alter mode makeAlterOnlyPanel creates dataCapture along with the other check boxes;
    	// in create mode makeMainPanel creates it, so it exists in both modes before listeners are
    	// added.
    	if (tableBeingEdited) {
	    	JPanel lowerPnl = getPanel();
	    	mainPnl.add(BorderLayout.SOUTH, lowerPnl);
	    	makeAlterOnlyPanel(lowerPnl);
    	}
    	makeMainPanel(topPnl);

    	// Values are loaded before any listener is registered, so filling the fields and combos
    	// does not trigger insertUpdate or itemStateChanged.
    	loadValues();
    	if (!fBrowseOnly) {
    		tableName.getDocument().addDocumentListener(this);
    		comment.getDocument().addDocumentListener(this);
    		dataCapture.addItemListener(this);
    		chTableSpace.addItemListener(this);
    	}    	
    	trace.x();
	}

	private void makeMainPanel(JPanel cPnl) {
    	CommonTrace trace = new NavTrace(this, "makeMainPanel()");
		cPnl.setLayout(new BorderLayout(5, 5));

		JPanel westPnl = getPanel();
		JPanel centPnl = getPanel();
		JPanel eastPnl = getPanel();

		cPnl.add(BorderLayout.WEST, westPnl);
		cPnl.add(BorderLayout.CENTER, centPnl);
		cPnl.add(BorderLayout.EAST, eastPnl);

		// In create mode the data-capture box goes below the three columns instead of into the
		// alter-only check box panel.
		if (!tableBeingEdited) {
			cPnl.add(BorderLayout.SOUTH, dataCapture = new JCheckBox(NavStringPool.get(1050)));
			dataCapture.setMnemonic(NavStringPool.getMnemonicCode(1050));
		}

		// The three columns each use a seven-row grid so labels, inputs and filler line up row for
		// row.
		makeLabelPanel(westPnl);
		makeChoicePanel(centPnl);
		makeSpacePanel(eastPnl);
    	trace.x();
	}

	private void makeLabelPanel(Container pnl) {
    	CommonTrace trace = new NavTrace(this, "makeLabelPanel");

		// Six labels match the six inputs in makeChoicePanel; the seventh row holds the lock-size
		// label in alter mode or a blank filler in create mode.
		pnl.setLayout(new GridLayout(7, 1, 5, 5));
		pnl.add(new JLabel(NavStringPool.get(229)));
		pnl.add(new JLabel(NavStringPool.get(228)));
		pnl.add(new JLabel(NavStringPool.get(99)));
		pnl.add(new JLabel(NavStringPool.get(313)));
		pnl.add(new JLabel(NavStringPool.get(347)));
		pnl.add(new JLabel(NavStringPool.get(118)));
		if (tableBeingEdited) {
			JComponent labelLock = new JLabel(NavStringPool.get(1048));
			pnl.add(labelLock);
			// The label is greyed out when isV5 holds for the database's product version, like the
			// lock-size combo it labels.
			if (table.getDatabase().isV5(table.getDatabase().getProductVersion()))
				labelLock.setEnabled(false);
		}
		else
			pnl.add(new JLabel("                     "));

    	trace.x();
	}

	private void makeChoicePanel(Container pnl) {
    	CommonTrace trace = new NavTrace(this, "makeChoicePanel");

		pnl.setLayout(new GridLayout(7, 1, 5, 5));
		// The schema combo gets a JComboBoxModel so loadValuesCreateMode can replace its whole
		// list through setModelValues.
		pnl.add(chTableSchema = new ComboBox(false, (new JComboBoxModel())));
		pnl.add(tableName = new FixedTextField(true, 258));
		pnl.add(chTableSpace = new ComboBox());
		pnl.add(chIndexTableSpace = new ComboBox());
		pnl.add(chLongDataTableSpace = new ComboBox());
		pnl.add(comment = new FixedTextField(20, 254));

		if (tableBeingEdited) {
			pnl.add(chLockSize = new ComboBox());
			// The blank entry is what loadValuesEditMode selects and what getLockSize returns
			// unless the user picks another entry.
			chLockSize.addItem(" ");
			chLockSize.addItem(NavStringPool.get(345));
			chLockSize.addItem(NavStringPool.get(346));
			if (table.getDatabase().isV5(table.getDatabase().getProductVersion()) || fBrowseOnly)
				chLockSize.setEnabled(false);
		}
		// chLockSize exists only in alter mode, so getLockSize may be called only there.
		if (fBrowseOnly) {
			chTableSchema.setEnabled(false);
			tableName.setEnabled(false);
			chTableSpace.setEnabled(false);
			chIndexTableSpace.setEnabled(false);
			chLongDataTableSpace.setEnabled(false);
			comment.setEnabled(false);
		}
    	trace.x();
	}

	private void makeSpacePanel(Container pnl) {
    	CommonTrace trace = new NavTrace(this, "makeSpacePanel");

		// Blank labels pad the east column to the same seven rows as the other two.
		pnl.setLayout(new GridLayout(7, 1, 5, 5));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
		pnl.add(new JLabel("               "));
    	trace.x();
	}

	private void makeAlterOnlyPanel(JPanel panel) {
    	CommonTrace trace = new NavTrace(this, "makeAlterOnlyPanel()");
		panel.setLayout(new BorderLayout(5, 5));

		// The percent-free spinner sits above the check boxes.
		JPanel p1 = getPanel();
		JPanel p2 = getPanel();

		panel.add(BorderLayout.NORTH, p1);
		panel.add(BorderLayout.CENTER, p2);

		makePCTFREEPanel(p1);
		makeCheckBoxPanel(p2);
    	trace.x();
	}

	private void makePCTFREEPanel(JPanel pnl) {
    	CommonTrace trace = new NavTrace(this, "makePCTFREEPanel()");

		pnl.setLayout(new BorderLayout(5, 5));
		pnl.add(BorderLayout.WEST, makePCTFREEPanel2(getPanel()));

    	trace.x();
	}

	private JPanel makePCTFREEPanel2(JPanel pnl) {
    	CommonTrace trace = new NavTrace(this, "makePCTFREEPanel2()");
		JComponent label = new JLabel(NavStringPool.get(1049));

		pnl.setLayout(new BorderLayout(10, 5));
		pnl.add(BorderLayout.WEST, label);
		pnl.add(BorderLayout.CENTER, sbPctFree = new SpinButton());
		// Percent free is limited to 0 through 99.
		sbPctFree.setRange(0, 99);

		// Both label and spinner are disabled when isV5 holds or the page is browse-only.
		if (table.getDatabase().isV5(table.getDatabase().getProductVersion()) || fBrowseOnly) {
			label.setEnabled(false);
			sbPctFree.setEnabled(false);
		}
    	trace.x();

		return pnl;
	}

	private void makeCheckBoxPanel(JPanel pnl) {
    	CommonTrace trace = new NavTrace(this, "makeCheckBoxPanel()");

		// There are four rows, and the fourth is filled only when isAtLeastV6 holds; otherwise
		// volatileCB stays null, which is why every use of it repeats that check.
		pnl.setLayout(new GridLayout(4, 1, 5, 5));
		pnl.add(dataCapture = new JCheckBox(NavStringPool.get(1050)));
		pnl.add(includeLongVar = new JCheckBox(NavStringPool.get(1051)));
		pnl.add(appendMode = new JCheckBox(NavStringPool.get(1047)));
		if (table.getDatabase().isAtLeastV6(table.getDatabase().getProductVersion())) {
			volatileCB = new JCheckBox(NavStringPool.get(1052));
			pnl.add(volatileCB);
		}

		if (table.getDatabase().isV5(table.getDatabase().getProductVersion()))
			appendMode.setEnabled(false);
		if (fBrowseOnly) {
			dataCapture.setEnabled(false);
			includeLongVar.setEnabled(false);
			appendMode.setEnabled(false);
			if (table.getDatabase().isAtLeastV6(table.getDatabase().getProductVersion()))
				volatileCB.setEnabled(false);
		}
    	trace.x();
	}

	private void loadValuesEditMode() {
    	CommonTrace trace = new NavTrace(this, "loadValuesEditMode()");
		// Alter mode puts only the table's current value in each combo and locks the identity
		// fields, so only the comment and the alter-only options stay editable.
		String tbSpName = "";

		chTableSchema.addItem(table.getSchemaName());
		tableName.setText(table.getName());
		
		chTableSpace.addItem(table.getTbSpaceName());
		tbSpName = table.getIndexTbSpace();
		// A null index or long tablespace name becomes an empty entry so the combo still shows
		// something.
		chIndexTableSpace.addItem(tbSpName == null ? "" : tbSpName);
		
		tbSpName = table.getLongTbSpace();
		chLongDataTableSpace.addItem(tbSpName == null ? "" : tbSpName);

		chTableSchema.setEnabled(false);
		tableName.setEnabled(false);
		chTableSpace.setEnabled(false);
		chIndexTableSpace.setEnabled(false);
		chLongDataTableSpace.setEnabled(false);
		comment.setText(table.getRemarks());
		// A code other than L, Y or N leaves both check boxes in their initial state.
		if (table.getDataCapture().equalsIgnoreCase("L")) {
			// L = Data Capture Changes with include long var columns enabled
			dataCapture.setSelected(true);
			includeLongVar.setSelected(true);
		}
		else if (table.getDataCapture().equalsIgnoreCase("Y")) {
			// Y = Data Capture Changes without long var columns
			dataCapture.setSelected(true);
			if (!table.getDatabase().isV5(table.getDatabase().getProductVersion()))
					includeLongVar.setEnabled(true);
		}
		else if (table.getDataCapture().equalsIgnoreCase("N")) {
			dataCapture.setSelected(false);
			includeLongVar.setEnabled(false);
		}
		// The spinner starts at the table's stored percent free.
		sbPctFree.setValue(table.getPctFree());
		chLockSize.setSelectedItem(" ");
		// Append mode is checked only when the table's code is Y, compared case-insensitively.
		appendMode.setSelected(table.getAppendMode().equalsIgnoreCase("Y"));
		if (table.getDatabase().isAtLeastV6(table.getDatabase().getProductVersion()))
			volatileCB.setSelected(table.isVolatile());
		
    	trace.x();
	}

	private void loadValuesCreateMode() {
    	CommonTrace trace = new NavTrace(this, "loadValuesCreateMode()");
		Database db = table.getDatabase();
		// The userid is upper-cased so it compares equal to schema names.
		String userid = db.getUserid().toUpperCase();
		String tempStr= "";
		boolean fSelectedSchemaIsLoggedInUserID = false;

   	 	if (userid.equals(""))
   	 		userid = db.getHost().getToolUserid().toUpperCase();

		// Don't add schema names that begin with "SYS"
		Vector schemaNames = new Vector();
		// Skips SYS-prefixed schemas and notes whether the userid is itself a schema, e.g. SYSIBM,
		// ADMIN, JOE with user joe gives the list ADMIN, JOE with JOE found.
		for (int i=0; i<schemas.size(); i++) {
			tempStr = ((Schema)schemas.elementAt(i)).getName();
			if (tempStr.startsWith("SYS"))
				continue;
			schemaNames.addElement(tempStr);
			if (!fSelectedSchemaIsLoggedInUserID)
				if (tempStr.equals(userid))
					fSelectedSchemaIsLoggedInUserID = true;

		}

		((JComboBoxModel)chTableSchema.getModel()).setModelValues(schemaNames);

		// If the logged in userid doesn't have a schema, add it into the list
		if (!fSelectedSchemaIsLoggedInUserID)
			chTableSchema.addItem(userid);
		// When the userid was not found it was appended just above, so the selection can find it.
		chTableSchema.setSelectedItem(userid);
		
		tableName.setText("");
		// The blank first entry in each tablespace combo means no tablespace is chosen;
		// getTbSpByName finds no match for it.
		chTableSpace.addItem("");
		chIndexTableSpace.addItem("");
		chLongDataTableSpace.addItem("");

		tbSpaces = db.getChildren("Tablespaces", true);
		String tbSp = "";
		String idxTg= "";
		String lvTbSp="";
		String tempTbSpType;
		String tempTbSpDataType;
		// For each tablespace not starting with SYS, data type A puts it in the table list, type D
		// together with data type A adds it to the index list, and data type L puts it in the
		// long-data list.
		for (int i=0; i<tbSpaces.size(); i++) {
			tbSp = ((Tablespace)tbSpaces.elementAt(i)).getName();
			tempTbSpDataType = ((Tablespace)tbSpaces.elementAt(i)).getDataType();
			tempTbSpType = ((Tablespace)tbSpaces.elementAt(i)).getTbSpaceType();
			if (tbSp.startsWith("SYS"))
				continue;
			if (tempTbSpDataType.equalsIgnoreCase("A"))	//$NON-NLS-1$
				chTableSpace.addItem(((Tablespace)tbSpaces.elementAt(i)).getName());
			if (tempTbSpType.equalsIgnoreCase("D") &&	//$NON-NLS-1$
				tempTbSpDataType.equalsIgnoreCase("A"))	//$NON-NLS-1$
				chIndexTableSpace.addItem(((Tablespace)tbSpaces.elementAt(i)).getName());
			if (tempTbSpDataType.equalsIgnoreCase("L"))	//$NON-NLS-1$
				chLongDataTableSpace.addItem(((Tablespace)tbSpaces.elementAt(i)).getName());
		}

		// Selections reset to blank; the index and long-data combos stay disabled until
		// itemStateChanged sees a table tablespace of type D.
		chTableSchema.setSelectedItem(userid);
		chTableSpace.setSelectedItem("");
		chIndexTableSpace.setSelectedItem("");
		chLongDataTableSpace.setSelectedItem("");
		chIndexTableSpace.setEnabled(false);
		chLongDataTableSpace.setEnabled(false);
		comment.setText("");
		dataCapture.setSelected(false);
    	trace.x();
	}

	public void changedUpdate(DocumentEvent ev) {
		new Exception("this method should never be called").printStackTrace();
	}

	/**
	 * Only the name and comment documents count; e.g. typing the first character of a name turns
	 * hasBasicData from false to true and sends one Boolean to rp, while further typing sends
	 * nothing.
	 */
	public void insertUpdate(DocumentEvent ev) {
		Document cg = ev.getDocument();

		if (cg == tableName.getDocument() || cg == comment.getDocument()) {
			boolean test = hasBasicData();
			if (done != test) {
				done = test;
				rp.processResult(this, new Boolean(test));
			}
		}
	}

	public void removeUpdate(DocumentEvent ev) {
		// Removals follow the same rule, so clearing the name sends false.
		insertUpdate(ev);
	}

	public void itemStateChanged(ItemEvent e) {
    	CommonTrace trace = new NavTrace(this, "itemStateChanged");
		ItemSelectable sel = e.getItemSelectable();
		e.getItem();

		// In alter mode include-long-var is usable only while data capture is checked and isV5 is
		// false; create mode ignores the toggle.
		if (sel == dataCapture) {
			if (tableBeingEdited) {
				if (dataCapture.isSelected() && !table.getDatabase().isV5(table.getDatabase().getProductVersion()))
					includeLongVar.setEnabled(true);
				else
					includeLongVar.setEnabled(false);
			}
		}
		else if (sel == chTableSpace) { // tableSpace changed
			// In create mode, a blank choice, a name not found in tbSpaces, or a tablespace whose
			// type is not D clears and disables the index and long-data combos; otherwise both are
			// enabled.
			if (!tableBeingEdited) {
				if (chTableSpace.getSelectedItem().equals("") || 
								   getTbSp() == null ||
								   !getTbSp().getTbSpaceType().equalsIgnoreCase("D") ) {	
					chIndexTableSpace.setSelectedItem("");
					chLongDataTableSpace.setSelectedItem("");
					chIndexTableSpace.setEnabled(false);
					chLongDataTableSpace.setEnabled(false);
				}
				else {
					chIndexTableSpace.setEnabled(true);
					chLongDataTableSpace.setEnabled(true);
				}
			}
		}
		else {
			// Events from other sources go to CommonPanel's handler.
			super.itemStateChanged(e);
		}

    	trace.x(e.getSource().toString());
	}

	private void loadValues() {
    	CommonTrace trace = new NavTrace(this, "loadValues()");
		// Schemas are fetched in both modes, though only create mode lists them; getSchemas
		// returns this vector.
		schemas = table.getDatabase().getChildren("SCHEMAS", true);

		if (tableBeingEdited) {
			loadValuesEditMode();
		}
		else {
			loadValuesCreateMode();
		}
    	trace.x();
	}

	private Tablespace getTbSpByName(String name) {
    	CommonTrace trace = new NavTrace(this, "getTbSpByName()");
		int i;
		// Names are matched case-insensitively; null is returned when nothing matches, as for the
		// blank entry.
		for (i=0; i<tbSpaces.size(); i++) {
			if (((Tablespace)tbSpaces.elementAt(i)).getName().equalsIgnoreCase(name)) {
		    	trace.x();
				return ((Tablespace)tbSpaces.elementAt(i));
			}
		}

    	trace.x(null);
		return null;
	}

	public String getTableSchemaName() {
		return (String)chTableSchema.getSelectedItem();
	}

	public GenericObjectVector getSchemas() {
		return schemas;
	}


	public String getTableName() {
		return new DSDataString(tableName.getText()).getString();
	}

	public Tablespace getTbSp() {
		return getTbSpByName((String)chTableSpace.getSelectedItem());
	}

	public Tablespace getIndexTbSp() {
		return getTbSpByName((String)chIndexTableSpace.getSelectedItem());
	}

	public Tablespace getLongDataTbSp() {
		return getTbSpByName((String)chLongDataTableSpace.getSelectedItem());
	}

	public String getRemark() {
		return new DSCommentString(comment.getText()).getString();
	}

	public boolean isDataCapture() {
		return dataCapture.isSelected();
	}

	/**
	 * Create mode always yields false; in alter mode the box counts only while data capture is
	 * checked.
	 */
	public boolean isIncludeLongVarCols() {
		boolean rc = false;

		if (tableBeingEdited){
			if (isDataCapture())
				rc = includeLongVar.isSelected();
		}

		return rc;
	}

	/**
	 * Both boxes checked gives L, data capture alone gives Y, and anything else gives N, the same
	 * codes loadValuesEditMode reads.
	 */
	public String getDataCapture(){
		String rc = "N"; // Default is data capture off;
		
		if (isDataCapture() && isIncludeLongVarCols())
			rc = "L";
		else if (isDataCapture())
			rc = "Y";
		else
			rc = "N";
		
		return rc;
	}

	public int getPctFree() {
		return sbPctFree.getValue();
	}

	public String getLockSize() {
		return (String)chLockSize.getSelectedItem();
	}

	public boolean getAppendMode() {
		return appendMode.isSelected();
	}

	/**
	 * The version check guards volatileCB, which exists only when isAtLeastV6 holds.
	 */
	public boolean getVolatileMode() {
		if (table.getDatabase().isAtLeastV6(table.getDatabase().getProductVersion()))
			return volatileCB.isSelected();
		return false;
	}

	/**
	 * Alter mode always passes; create mode needs a non-empty name and a selected schema, so
	 * schema JOE with a blank name gives false.
	 */
	public boolean hasBasicData() {
    	CommonTrace trace = new NavTrace(this, "hasBasicData()");
		if (tableBeingEdited) {
	    	trace.x();
			return true;
		}

		if (getTableName() == null || getTableName().equals("") ||
		    getTableSchemaName() == null) {
	    	trace.x(false);		
			return false;
		}

    	trace.x(true);
		return true;
	}
}
