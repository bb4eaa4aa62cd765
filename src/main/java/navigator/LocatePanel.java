package navigator;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ComboBox;
import common.CommonTabbedPane;
import common.IntegerTextField;
import common.PanelChangeListener;

import db2_390.D390StringPool;
import db2_390.Dataset;
import db2_390.HelpId390;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel used by the <code>LocateDialog</code>. For data sets it shows a single
 * panel with the data set name and the maximum number of data sets; otherwise
 * it shows a tabbed pane with a CannedPanel and a FreeformPanel.
 *
 * When the user switches to the <code>FreeformPanel</code>, the values entered
 * in the <code>CannedPanel</code> are drawn in the <code>FreeformPanel</code>.<br>
 * Values entered in the <code>FreeformPanel</code> are not drawn in the
 * <code>CannedPanel</code>.
 *
 * @see navigator.LocateCannedPanel
 * @see navigator.FreeformPanel
 * @see navigator.LocateDialog
 */
public class LocatePanel extends JPanel
implements PanelChangeListener, DocumentListener, ItemListener, NvStringPoolValues
{
protected final static String cannedText = NvStringPool.get(30);
final static String freeformText = NvStringPool.get(32);
public final static String genericType = NvStringPool.get(31);
protected boolean isDataset = false;
/**
 * Static, so the last data set name and maximum entered are shared by every LocatePanel and
 * pre-fill the next one.
 */
static protected String dsName;
static protected String dsMax;
protected LocateDialog parentDlg;
protected FilterInterface obj;
protected int numberOfRows;
protected String[][] stringTable;
protected boolean needRefToTargetObj;
protected String objType;
protected AssistField folderNameTF;
protected AssistField tfDatasetName;
/**
 * For data sets, and it specifies the maximum number of datasets that
 * should be returned.
 */
protected IntegerTextField tfMaxDatasets;
protected ComboBox objTypeCBX;
protected JPanel infoPane;
protected CommonTabbedPane tabbedPane;
protected LocateCannedPanel cannedPanel;
protected FreeformPanel freeformPanel;
protected NavFilterCriteria prevFilterCriteria;
protected NavFilterCriteria thisCriteria;
protected boolean firstPageHasFocus = true;
protected boolean freeformCriteria = false; // true when freeform criteria is in use
protected int custom;
protected Vector listeners = new Vector();
protected char delim;
protected char esc;
protected Hashtable ht;
/**
 * Constructor for <code>LocatePanel</code>
 *
 */
public LocatePanel(LocateDialog parentDlg, FilterInterface obj, int numberOfRows, String[][] stringTable, int custom, char delim, char esc, Hashtable ht)
{
	CommonTrace trace = new NavTrace(this, "LocatePanel");
	trace.write("  custom="+custom);
	this.parentDlg = parentDlg;
	this.obj = obj;
	this.numberOfRows = numberOfRows;
	this.stringTable = stringTable;
	this.custom = custom;
	this.delim = delim;
	this.esc = esc;
	this.ht = ht;
	// Bit 8 (prefilter) or bit 0x10 (changing filter properties) means the target object is
	// already fixed, so the object type row is not shown (see the end of initializeCannedPanel).
	if (prefilter() || changingFilterProperties())
		this.needRefToTargetObj = false;
	else
		this.needRefToTargetObj = true;
	trace.write("  needRefToTargetObj="+needRefToTargetObj);

	// A data set object, or a collection whose prototype is a data set, gets the single data set
	// panel. tabbedPane, cannedPanel, freeformPanel and objTypeCBX then stay null, so only code
	// that checks isDataset first can be used in that mode.
	if (obj instanceof Dataset)
		createDatasetPanel();
	else if (obj instanceof ObjectCollection && ((ObjectCollection)obj).getPrototype() instanceof Dataset)
		createDatasetPanel();
	else
		createPanel();
	trace.x();
}
/**
 * Build the panel for filtering data sets by name and maximum count.
 */
protected void createDatasetPanel()
{
	parentDlg.setHelpPanelID(HelpId390.genId((short) 3));
	isDataset = true;
	objType = NvStringPool.get(39);
	// up top
	JLabel lblDataset = new JLabel(NvStringPool.get(37));
	JPanel tlPane = new JPanel();
	tlPane.setLayout(new GridLayout(1, 1, 0, 3));
	tlPane.add(lblDataset);
	tlPane.setBorder(new EmptyBorder(3, 10, 3, 10));
	// bot left
	JLabel lblMaxDataset = new JLabel(NvStringPool.get(38));
	JPanel blPane = new JPanel();
	blPane.setLayout(new GridLayout(1, 1, 0, 3));
	blPane.add(lblMaxDataset);
	blPane.setBorder(new EmptyBorder(3, 10, 3, 10));
	// up middle - dataset text field
	JPanel truePane = CMDef.createHorizontalPanel();
	truePane.setAlignmentX(Component.LEFT_ALIGNMENT);
	tfDatasetName = new AssistField(true, "", 16);
	if (dsName != null)
		tfDatasetName.setText(dsName);
	tfDatasetName.getDocument().addDocumentListener(this);
	truePane.add(tfDatasetName);
	// bot middle - max datasets text field
	JPanel bmPanel = CMDef.createHorizontalPanel();
	bmPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	tfMaxDatasets = new IntegerTextField(true, 8, 8);
	// A maximum below 1 is outside the accepted range.
	tfMaxDatasets.setLowerRange(1);
	// First use defaults the maximum to 50 data sets.
	if (dsMax == null)
		dsMax = "50";
	tfMaxDatasets.setText(dsMax);
	tfMaxDatasets.setHorizontalAlignment(JTextField.RIGHT);
	tfMaxDatasets.getDocument().addDocumentListener(this);
	bmPanel.add(tfMaxDatasets);
	JPanel bmPinPnl = CMDef.pinBorderPaneNW(bmPanel);
	// middle
	JComponent mPanel = new JPanel();
	mPanel.setLayout(new BorderLayout());
	mPanel = CMDef.addBorderPanes(null, tlPane, truePane, null, null);
	mPanel.setBorder(new EmptyBorder(10, 0, 0, 10));
	// bottom
	JComponent botPanel = new JPanel();
	botPanel.setLayout(new BorderLayout());
	botPanel = CMDef.addBorderPanes(null, blPane, bmPinPnl, null, null);
	botPanel.setBorder(new EmptyBorder(10, 0, 10, 10));
	// all three
	setLayout(new BorderLayout());
	JComponent ap = CMDef.addBorderPanes(mPanel, null, botPanel, null, null);
	add("Center", CMDef.addBorderPanes(ap, null, null, null, null));
}
/**
 * Build the tabbed pane with the canned and freeform pages.
 */
protected void createPanel()
{
	tabbedPane = new CommonTabbedPane();
	cannedPanel = new LocateCannedPanel(obj, numberOfRows, stringTable, prefilter(), false, (changingFilterProperties() || changingCustomProperties()), true, !prefilter() && !changingFilterProperties(), ht);
	cannedPanel.addPanelChangeListener(this);
	freeformPanel = new FreeformPanel(this, numberOfRows, stringTable);
	tabbedPane.addTab(cannedText, null, cannedPanel);
	tabbedPane.addTab(freeformText, null, freeformPanel);
	// Order matters: initializeCannedPanel sets prevFilterCriteria, which initializeFreeformPanel
	// reads. The tab listener is added last, so the initial setSelectedIndex does not run
	// updateFreeformTextArea.
	initializeCannedPanel();
	initializeFreeformPanel();
	createTabListener();
}
/**
 * Construct the panel shown in page one of the tabbed panel.
 */
protected void initializeCannedPanel()
{
	String objTypeText = NvStringPool.get(33);
	String folderNameText = NvStringPool.get(34);
	JComponent objTypeLabel = new JLabel(objTypeText);
	// Drop down list of Varieties
	objTypeCBX = new ComboBox();
	objTypeCBX.setEditable(false);
	// itemStateChanged uses cannedPanel, so cannedPanel must exist before this method runs;
	// createPanel builds it first.
	objTypeCBX.addItemListener(this);
	// Bit 0x40: the combo box holds only stringTable[0][0] and is disabled, so stringTable needs
	// at least one row.
	if (changingCustomProperties())  // if it's a folder, add the one type currently being used
	{
		objTypeCBX.addItem(stringTable[0][0]);
		objTypeCBX.setEnabled(false);
		objTypeLabel.setEnabled(false);
	}
	else
	{
		// add the LocatedFindable (SQL) objects types
		if (obj instanceof LocateInterface)
		{
			String items[] = ((LocateInterface)obj).getFindObjectTypes();
			for (int i = 0; i < items.length; i++)
				objTypeCBX.addItem(items[i]);
		}
		else
			objTypeCBX.addItem(obj.getClass().getName());
	}
	JComponent infoPane = null;
	// Bit 0x80 casts obj to LocateInterface without a check; obj must implement it. A null non-SQL
	// table adds nothing, and the generic type is always added last.
	if (addCustomFolder())   // if it's a folder, add the non-SQL objects types
	{
		String defaults[][] = ((LocateInterface)obj).getNonSQLObjectTypes();
		if (defaults != null)
			for (int i = 0; i < defaults.length; i++)
				objTypeCBX.addItem(defaults[i][0]);
		objTypeCBX.addItem(genericType);
	}
	JComponent objTypeCbxPanel;
	objTypeCbxPanel = CMDef.addBorderPanes(null, objTypeCBX, new JPanel(), null, null);
	objTypeCbxPanel.setBorder(new EmptyBorder(3, 0, 0, 0));  // top, left, bottom, right:
	if (!addCustomFolder() && !changingCustomProperties())  // filtering objects instead of custom folders
	{
		if (prefilter() || changingFilterProperties())
		{
			/*
			 * Since we are filtering an object, no need to show the select bar.
			 */
			infoPane = new JPanel();
			cannedPanel.hideOrShowAdvise(false);
		}
		else
		{
			JPanel labelPanel = new JPanel();
			labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			labelPanel.setLayout(new GridLayout(1, 1));
			labelPanel.add (objTypeLabel);
			labelPanel.setBorder(new EmptyBorder(0, 0, 0, 5));
			JPanel infoPanel = new JPanel();
			infoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			infoPanel.setLayout(new GridLayout(1, 1));
			infoPanel.add (objTypeCBX);

			infoPane = CMDef.addBorderPanes(null, labelPanel, infoPanel, null, null);
			infoPane.setBorder(new EmptyBorder(5, 0, 5, 0)); // top, left, bottom, right:
			// if the selected object type is a known type, show advice.
			String strObjName = getObjTypeCBXValue();
			if (obj instanceof ObjectCollection) {
				if (LocateAux.getObjTypeFromName((ObjectCollection)obj, stringTable, strObjName) != null)
					cannedPanel.hideOrShowAdvise(strObjName.trim());
			} else {
				if (LocateAux.getObjTypeFromName(stringTable, strObjName) != null)
					cannedPanel.hideOrShowAdvise(strObjName.trim());
			}
		}
	}
	else
	{
		/*
		 * This will be the top minimal panel for custom folders.
		 * It will have a folder name label and text field on top of the usual object type
		 * combobox and its corresponding label.
		 */
		JLabel folderNameLabel = new JLabel(folderNameText);
		folderNameTF = new AssistField();

		// Construct panel containing labels for folder name and selection of varities
		JPanel labelPanel = new JPanel();
		labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		labelPanel.setLayout(new GridLayout(2, 1));
		labelPanel.add (folderNameLabel);
		labelPanel.add (objTypeLabel);

		// Construct panel containing text field for folder name and drop menu selection of varities
		JPanel infoPanel = new JPanel();
		infoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		infoPanel.setLayout(new GridLayout(2, 1));
		infoPanel.add (folderNameTF);
		infoPanel.add (objTypeCbxPanel);
		infoPanel.setBorder(new EmptyBorder(0, 5, 0, 0));

		// Construct info tabbedPage containing the two previous sub panels:
		infoPane = CMDef.addBorderPanes(null, labelPanel, infoPanel, null, null);
		infoPane.setBorder(new EmptyBorder(5, 0, 5, 0)); // top, left, bottom, right:
		if (changingCustomProperties())
			folderNameTF.setText(((NavObject)obj).getName());
		folderNameTF.getDocument().addDocumentListener(this);

		// If the selected object type is a known type, show advice.
		String strObjName = getObjTypeCBXValue();
		if (LocateAux.getObjTypeFromName(stringTable, strObjName) != null)
			cannedPanel.hideOrShowAdvise(strObjName.trim());
	}
	// infoPane is pinned and added only when needRefToTargetObj is true; otherwise the object type
	// row is not shown at all.
	if (needRefToTargetObj)
		infoPane = CMDef.pinBorderPaneNW(infoPane);
	setLayout(new BorderLayout());
	if (needRefToTargetObj)
		add ("North", infoPane);
	add ("Center", tabbedPane);
	// Custom bits 1, 2, 0x40, 8 or 0x10 take the previous criteria from obj, which must then be a
	// NavObject.
	if (customized() || changingCustomProperties() || prefilter() || changingFilterProperties())
		prevFilterCriteria = ((NavObject)obj).getPrefilterCriteria();
	else
		prevFilterCriteria = null;
}
/**
 * Initialize the freeform page using the previous criteria, if it was freeform.
 */
protected void initializeFreeformPanel()
{
	/*
	 * Check if there is an existing criteria to restore (if you are
	 * reusing the dialog).
	 */
	if (prevFilterCriteria!= null && prevFilterCriteria.isFreeform())
	{
		// Delimiter and escape must be set before getSQLPart so the generated text uses this
		// dialog's characters.
		prevFilterCriteria.setDelimiter(delim);
		prevFilterCriteria.setEscCh(esc);
		if (freeformPanel != null) {
			// Objects whose class name starts with "calbefen" or "welrinex" get getSQLPart(false,
			// true); all others get getSQLPart(true, true).
			if (obj.getClass().getName().startsWith("calbefen"))
				freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));
			else if (obj.getClass().getName().startsWith("welrinex"))
				freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));
			else
				freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(true, true));
		}
		// Index 1 is the freeform tab, since it was added second; restoring freeform criteria
		// opens on that page.
		tabbedPane.setSelectedIndex(1);
		firstPageHasFocus = false;
		freeformCriteria = true;
	}
	else
		tabbedPane.setSelectedIndex(0);
}
/**
 * Set focus to the appropriate component.
 */
public void setInitialFocus()
{
	if (firstPageHasFocus) {
		// Custom bits are checked in order: bit 1 focuses the first canned value, then bit 2 the
		// folder name, then the data set name.
		if ((custom & 1) != 0 && !isDataset)
			cannedPanel.getValueTF(0).requestFocus();
		else if ((custom & 2) != 0 && folderNameTF != null)
			folderNameTF.requestFocus();
		else if (isDataset)
			tfDatasetName.requestFocus();
		else
			cannedPanel.getValueTF(0).requestFocus();
	}
	else if (freeformPanel != null)
		freeformPanel.queryTA.requestFocus();
}
/**
 * Overrides <CODE>itemStateChanged</CODE> of interface <CODE>ItemListener</CODE>.<br>
 * Responds to user's choice of a selected item in the <CODE>ComboBox</CODE>
 *
 * @param event The ItemEvent
 */
public void itemStateChanged(ItemEvent event)
{
	CommonTrace trace = new NavTrace(this, "itemChanged");
	objType = getObjTypeCBXValue();
	// Unknown object types disable both pages. For non-collections a null stringTable skips the
	// check and keeps the pages enabled.
	if (obj instanceof ObjectCollection && LocateAux.getObjTypeFromName((ObjectCollection)obj, stringTable, objType) == null)
		tabbedPagesSetEnabled(false);
	else if (!(obj instanceof ObjectCollection) && stringTable != null && LocateAux.getObjTypeFromName(stringTable, objType) == null)
		tabbedPagesSetEnabled(false);
	else
	{
		/*
		 * Determine whether to turn on or off the advice for the object
		 * according to whether information is available for that type
		 */
		tabbedPagesSetEnabled(true);
		cannedPanel.setColumns(objType);  // sets columns initially shown in table
		String strObjName = objType;
		cannedPanel.hideOrShowAdvise(strObjName);
	}
	// When object type is changed while freeform panel is showing.
	if (!firstPageHasFocus && freeformPanel != null)
		updateFreeformTextArea();
	firePanelChange();
	trace.x();
}
/**
 * Adds a <code>ChangeListener</code> to tabbedPane to pick up
 * when tabbed panes are changed between Canned and Freeform.<p>
 *
 * When the user selects the freeformPanel tab, the criteria of the first
 * page are transferred into freeformPanel.queryTA.  User
 * changes to the TextArea are not transfered back.
 */
public void createTabListener()
{
	tabbedPane.addChangeListener(new ChangeListener( )
	{
		public void stateChanged(ChangeEvent event)
		{
			//Find out which tab has been clicked.
			CommonTabbedPane source = (CommonTabbedPane)event.getSource();
			Component tabPane = source.getComponentAt(source.getSelectedIndex());
			/*
			 * Make sure double buffering is enabled for this component.
			 */
			RepaintManager currentManager = RepaintManager.currentManager(tabbedPane);
			// Double buffering is turned back on for the tabbed pane whenever the tab changes.
			if (!currentManager.isDoubleBufferingEnabled())
				currentManager.setDoubleBufferingEnabled(true);
			// Pages are compared by identity with the components added as tabs.
			if (tabPane == cannedPanel)
			{
				/*
				 * Set focus to the first component so that user is no longer
				 * confused as to where the cursor is.
				 */
				cannedPanel.getValueTF(0).requestFocus();
				if (freeformPanel != null)
					freeformPanel.isTemplate = false;
				firstPageHasFocus = true;
				freeformCriteria = false;
			}
			else if (tabPane == freeformPanel)
				updateFreeformTextArea();
		}
	});
}
/**
 * Fill the freeformPanel.queryTA text area from the previous freeform
 * criteria, or else from the criteria of the first tabbed page, and
 * enable or disable the Reset button accordingly.
 */
protected void updateFreeformTextArea()
{
	CommonTrace trace = new NavTrace(this, "updateFreeformTextArea");
	if (prevFilterCriteria!= null && prevFilterCriteria.isFreeform()) {
		trace.write("Update text area using existing freeform criteria");
		// Detach the freeform panel's own document listener while the text is replaced, so the
		// programmatic setText is not taken as a user edit; it is attached again after the
		// repaint.
		freeformPanel.queryTA.getDocument().removeDocumentListener(freeformPanel);
		prevFilterCriteria.setDelimiter(delim);
		prevFilterCriteria.setEscCh(esc);
		if (obj.getClass().getName().startsWith("calbefen"))
			freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));
		else if (obj.getClass().getName().startsWith("welrinex"))
			freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(false, true));
		else
			freeformPanel.queryTA.setText(prevFilterCriteria.getSQLPart(true, true));
		freeformPanel.queryTA.repaint();
		freeformPanel.queryTA.getDocument().addDocumentListener(freeformPanel);
		freeformPanel.resetButton.setEnabled(true);
		// Existing freeform criteria cannot be shown on the canned page, so that tab is disabled
		// and Reset is enabled.
		tabSetEnabled(cannedText, false);
		freeformCriteria = true;
		freeformPanel.isTemplate = false;
	} else {
		/*
		 * Create a where clause from the current states of the fields and
		 * put it in freeform query field.
		 */
		trace.write("Update text area using criteria specified in first tabbed page");
		// This local shadows the thisCriteria field; the field is not changed here.
		NavFilterCriteria thisCriteria = new NavFilterCriteria(delim, esc);
		cannedPanel.getFilterCriteria(thisCriteria, true);
		freeformPanel.queryTA.getDocument().removeDocumentListener(freeformPanel);
		if (obj.getClass().getName().startsWith("calbefen"))
			freeformPanel.queryTA.setText(thisCriteria.getSQLPart(false, true));
		else if (obj.getClass().getName().startsWith("welrinex"))
			freeformPanel.queryTA.setText(thisCriteria.getSQLPart(false, true));
		else
			freeformPanel.queryTA.setText(thisCriteria.getSQLPart(true, true));
		freeformPanel.queryTA.repaint();
		freeformPanel.queryTA.getDocument().addDocumentListener(freeformPanel);
		freeformPanel.resetButton.setEnabled(false);
		tabSetEnabled(cannedText, true);
		freeformCriteria = false;
		// The text is only a template when the canned page still lacks required values.
		if (cannedPanel.missingInfo())
			freeformPanel.isTemplate = true;
		else
			freeformPanel.isTemplate = false;
	}
	// Both branches leave the freeform page marked as the active one.
	firstPageHasFocus = false;
	freeformPanel.queryTA.requestFocus();
	trace.x();
}
/**
 * Return whether the first tabbed page has focus.
 */
public boolean firstPageHasFocus()
{
	return(firstPageHasFocus);
}
/**
 * Return whether user chose to specify the criteria directly in
 * the text area instead of using the first tabbed page.
 */
public boolean freeformCriteria()
{
	return(freeformCriteria);
}
public void setFreeformCriteria(boolean freeformCriteria)
{
	this.freeformCriteria = freeformCriteria;
}
/**
 * Determine if these objects are customized.
 */
public boolean customized()
{
	// Bit 1 or bit 2 marks customized objects; for example custom=0x41 is both customized and
	// changing custom properties.
	if ((custom & 1) != 0 || (custom & 2) != 0)
		return (true);
	else
		return (false);
}
/**
 * Determine if these objects are being prefiltered.
 */
public boolean prefilter()
{
	if ((custom & 8) != 0)
		return (true);
	else
		return (false);
}
/**
 * Determine if these objects being filtered are data set names
 */
public boolean getIsDataset()
{
	return (isDataset);
}
/**
 * Determine if we're changing filter properties.
 */
public boolean changingFilterProperties()
{
	if ((custom & 0x10) != 0)
		return (true);
	else
		return (false);
}
/**
 * Determine if we're changing custom properties.
 */
public boolean changingCustomProperties()
{
	if ((custom & 0x40) != 0)
		return (true);
	else
		return (false);
}
/**
 * Determine if we're adding object types to folders.
 */
public boolean addCustomFolder()
{
	if ((custom & 0x80) != 0)
		return (true);
	else
		return (false);
}
/**
 * Visit the first tabbed panel or obtain from the freeform panel
 * the NavFilterCriteria for this object.
 */
public NavFilterCriteria getFilterCriteria(NavFilterCriteria criteria)
{
	CommonTrace trace = new NavTrace(this, "getFilterCriteria");
	trace.write("criteria="+criteria);
	if (isDataset) {
		trace.write("data set name = "+tfDatasetName.getText());
		trace.write("max data sets = "+tfMaxDatasets.getText());
		// Saved to the static fields so the next data set panel shows these values.
		dsName = tfDatasetName.getText();
		dsMax = tfMaxDatasets.getText();
		// Key names depend on mode: DSNAM/DSMAX when filtering (prefilter or changing filter
		// properties), DSLNAM/DSLMAX otherwise. In data set mode the criteria is always stored on obj.
		if (prefilter() || changingFilterProperties()) {
			criteria.setFilterByKey("DSNAM", tfDatasetName.getText());
			criteria.setFilterByKey("DSMAX", tfMaxDatasets.getText());
		} else {
			criteria.setFilterByKey("DSLNAM", tfDatasetName.getText());
			criteria.setFilterByKey("DSLMAX", tfMaxDatasets.getText());
		}
		((NavObject)obj).setPrefilterCriteria(criteria);
		trace.x();
		return(criteria);
	}
	else if (!freeformCriteria)
		cannedPanel.getFilterCriteria(criteria, false);
	else {
		// The freeform path returns a new object instead of filling the argument, so callers must
		// use the return value.
		criteria = new NavFilterCriteria(freeformPanel.queryTA.getText());
		criteria.setFreeform(true);
	}
	/*
	 * Remember the criteria.
	 */
	if (prefilter())
		((NavObject)obj).setPrefilterCriteria(criteria);
	else if (changingFilterProperties() || changingCustomProperties())
		((NavObject)obj).setPrefilterCriteria(criteria);
	trace.x();
	return(criteria);
}
/**
 * Return the values of the card pane for the selected object type.
 */
public Hashtable getValuesFromCardPane()
{
	return(cannedPanel.getValuesFromCardPane(getObjTypeCBXValue()));
}
/**
 * Return the active objType name.
 */
public String getObjTypeCBXValue()
{
	return ((String)objTypeCBX.getSelectedItem());
}
/**
 * Return the operation type for the selected object type.
 */
public int getOpType()
{
	return(cannedPanel.getOpType(getObjTypeCBXValue()));
}
/**
 * Determine if the fields are missing any required information.
 */
public boolean missingInfo()
{
	/*
	 * There are two main panels, first tabbed page, and freeform.
	 * Each has two different questions when it comes to required information.
	 * If (inner) panel is shown:
	 *    Whether the first tabbed page or freeform panel is showing.
	 *    If first tabbed page is showing:
	 *       Whether or not filter by is selected.
	 *       Whether or not required fields in inner panel is filled out.
	 */
	boolean missing = false;
	boolean sp_isDisplayable = false;  // has selected special page
	if (isDataset) {
		// Only emptiness is tested here, so a name of spaces counts as present; the folder name
		// below is trimmed first.
		if (tfDatasetName.getDocument().getLength() <= 0 || tfMaxDatasets.getDocument().getLength() <= 0)
			missing = true;
		return(missing);
	} else if (customized() && folderNameTF != null) {
		if (folderNameTF.getText().trim().length() == 0)
			return(true);
	}
	JPanel cardPane = null;
	String objName = getObjTypeCBXValue();
	if (obj instanceof ObjectCollection) {
		// An object type unknown to stringTable is never treated as missing information.
		if (LocateAux.getObjTypeFromName((ObjectCollection)obj, stringTable, objType) == null)
			return(false);
	} else {
		if (stringTable == null || LocateAux.getObjTypeFromName(stringTable, objType) == null)
			return(false);
	}
	cardPane = cannedPanel.getCurrentCardPane(objName);
	if (cardPane != null) {
		sp_isDisplayable = true;
		if (cardPane instanceof ObjectStatePanelInterface) {
			if (((ObjectStatePanelInterface)cardPane).missingInfo()) {
				return(true);
			}
		}
	}
	if (cannedPanel != null && firstPageHasFocus()) {
		/*
		 * If the special panel was shown, and there was no filter, return true
		 */
		if (cardPane instanceof ObjectStatePanelInterface) {
			// With a special card panel shown, information is missing only if the canned page
			// lacks values and the card has no filter selected; for example, missing canned values
			// plus a selected card filter give false.
			missing = cannedPanel.missingInfo() && (!sp_isDisplayable || ((ObjectStatePanelInterface)cardPane).noFilterSelected());
		} else {
			missing = cannedPanel.missingInfo() && !sp_isDisplayable;
		}
	} else if (freeformPanel != null) {
		missing = freeformPanel.missingInfo();
	}
	return(missing);
}
/**
 * Enable or disable the tab with the given name.
 */
void tabSetEnabled(String tabName, boolean enabled)
{
	// indexOfTab gives -1 for an unknown name, and then nothing is changed.
	int tabIdx = tabbedPane.indexOfTab(tabName);
	if (tabIdx != -1) {
		tabbedPane.setEnabledAt(tabIdx, enabled);
		repaint();
	}
}
/**
 * Return the active FilterInterface object.
 */
public FilterInterface getObj()
{
	return(obj);
}
/**
 * Return the active object type.
 */
public String getObjType()
{
	return(this.objType);
}
/**
 * Return the active CannedPanel
 */
public LocateCannedPanel getCannedPanel()
{
	return(this.cannedPanel);
}
/**
 * Return the active folder name.
 */
public String getFolderName()
{
	/*
	 * Objects are being filtered instead of customized.
	 */
	if (folderNameTF == null)
		return("");
	return(folderNameTF.getText().trim());
}
/**
 * Save the columns of CannedPanel
 */
public void saveColumns(NavObject navObj, String strObjName)
{
	NavFilterCriteria criteria = new NavFilterCriteria();
	if (freeformCriteria) {
		criteria.setWhereClause(freeformPanel.queryTA.getText());
		criteria.setFreeform(true);
	}
	// For this object type only the freeform where-clause criteria, or an empty one, is stored on
	// navObj; the canned columns are not saved.
	if (getObjType().equals(D390StringPool.get(64))) {
		navObj.setPrefilterCriteria(criteria);
		return;
	}
	cannedPanel.saveColumns(navObj, strObjName, criteria);
}
public NavFilterCriteria obtainFilterCriteria()
{
	CommonTrace trace = new NavTrace(this, "obtainFilterCriteria");
	NavFilterCriteria criteria;
	// The thisCriteria field is reused only when prefiltering; otherwise a fresh criteria is
	// filled.
	if (prefilter() && thisCriteria!=null)
		criteria = thisCriteria;
	else
		criteria = new NavFilterCriteria();
	trace.write("criteria="+criteria);
	if (!freeformCriteria)
		cannedPanel.getFilterCriteria(criteria, false);
	else {
		criteria = new NavFilterCriteria(freeformPanel.queryTA.getText());
		criteria.setFreeform(true);
	}
	trace.x();
	return(criteria);
}
/**
 * Disassociate the prefilter criteria from the object.
 */
public void deleteFilterCriteria()
{
	((NavObject)obj).setPrefilterCriteria(null);
}
/**
 * Implements method from DocumentListener.
 */
public void changedUpdate(DocumentEvent event) {}
/**
 * Implements method from DocumentListener.
 */
public void insertUpdate(DocumentEvent event)
{
	firePanelChange();
}
/**
 * Implements method from DocumentListener.
 */
public void removeUpdate(DocumentEvent event)
{
	firePanelChange();
}
/**
 * Register PanelChangeListener
 */
public void addPanelChangeListener(PanelChangeListener listener)
{
	listeners.addElement(listener);
}
/**
 * Notify all registered PanelChangeListeners.
 */
public void firePanelChange()
{
	// Size is read once, so listeners added during notification are not called this round.
	int size = listeners.size();
	for (int i=0; i<size; i++)
	{
		PanelChangeListener li = (PanelChangeListener)listeners.elementAt(i);
		li.panelChanged();
	}
}
/**
 * Implements one method in PanelChangeListener
 */
public void panelChanged()
{
	// Changes from cannedPanel are passed on to this panel's own listeners.
	firePanelChange();
}
/**
 * Determine whether to turn on or off the tabbed panel pages
 * and the SQL button.
 */
public void tabbedPagesSetEnabled()
{
	// Only the collection branch can disable the pages; this method never enables them again.
	String operationName = getObjTypeCBXValue();
	if (obj instanceof ObjectCollection) {
		if (LocateAux.getObjTypeFromName((ObjectCollection)obj, stringTable, operationName) == null) {
			tabbedPagesSetEnabled(false);
			parentDlg.setEnabledSQLBtn(false);
		}
		else
			parentDlg.setEnabledSQLBtn(true);
	} else {
		parentDlg.setEnabledSQLBtn(true);
	}
}
/**
 * Enable the tabbed pages
 */
public void tabbedPagesSetEnabled(boolean enabled)
{
	cannedPanel.setEnabled(enabled);
	// freeformPanel must not be null here, so this suits only the tabbed layout.
	freeformPanel.setEnabled(enabled);
}
}
