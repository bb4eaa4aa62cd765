/*
 * Builds the general-attributes page of the column options dialog. It has a column name field,
 * field procedure name and parameter fields, a comment field and, unless the main dialog reports
 * version 5, a built-in/distinct data type radio pair. The constructor reads the mode flags and
 * the columns model from the dialog and lays out labels in a left grid and controls in a right
 * grid. When changing rather than adding, it fills the controls from the model row, and for an
 * existing column it disables everything except the comment. Edits to the name field call back
 * into the dialog, which reads the results through the trimmed getters and isBuilt_inSel.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ColGenPanel extends JPanel implements DocumentListener, D391StringPoolValues
{
    protected ColumnOptionsTDDialog theColumnOptionsDialog;
    private ColumnsModelTD the_ColumnsInfoModel;
    /**
     * Model row being edited; it is only read when the dialog is not adding a column.
     */
    private int changeColIndex;
    /**
     * isItV6 is true whenever the main dialog is not in version 5 mode, and it alone decides
     * whether lblDatatype and the radio buttons are created, so they stay null otherwise and every
     * use is guarded by it.
     */
    private boolean isThisColExisting, isItAdd, isItV6;
    /**
     * Action commands put on the radio buttons so the dialog, registered as their listener, can
     * tell which one fired.
     */
    protected static final String actionBuilt_InStr = "Built-in",
		    			  actionDistinctStr = "Distinct";
    /**
     * Three panels: [0] is the outer BorderLayout holding [1], the label column on the west, and
     * [2], the control column in the center.
     */
    private JPanel[] BottomPanels;
    private JLabel lblColName, lblDatatype,
		   lblFieldProcName, lblFieldProcParams, lblComment;
    protected AssistField jtfColName;
    protected JTextField jtfFieldProcName, jtfFieldProcParams, jtfComment;
    private ButtonGroup dataTypeGroup;
    protected JRadioButton jrbBuilt_in, jrbDistinct;

    ColGenPanel(ColumnOptionsTDDialog theColDialog, int theChangeColIndex)
    {
	setBorder(new EmptyBorder(15, 15, 15, 15));
	theColumnOptionsDialog = theColDialog;
	isItV6 = !theColumnOptionsDialog.theMainDlgFrame.isItVersion5();
	isItAdd = theColumnOptionsDialog.isItAdd;
	the_ColumnsInfoModel = theColumnOptionsDialog.the_ColumnsInfoModel;
	changeColIndex = theChangeColIndex;
	isThisColExisting = theColumnOptionsDialog.isThisExistingCol;
	setLayout(new BorderLayout());
	if ( isItV6 )
	    lblDatatype = new JLabel(D391StringPool.get(581));
	lblColName = new JLabel(D391StringPool.get(616));
	lblFieldProcName = new JLabel(D391StringPool.get(617));
	lblFieldProcParams = new JLabel(D391StringPool.get(618));
	lblComment = new JLabel(D391StringPool.get(619));
	if ( isItV6 )
	{
	    dataTypeGroup = new ButtonGroup();
	    jrbBuilt_in = new JRadioButton(D391StringPool.get(614), true);
	    jrbDistinct = new JRadioButton(D391StringPool.get(615), false);
	    jrbBuilt_in.setMnemonic(D391StringPool.getMnemonic(614));
	    jrbDistinct.setMnemonic(D391StringPool.getMnemonic(615));
	    AppearanceManager.setFont(jrbBuilt_in);
	    AppearanceManager.setFont(jrbDistinct);
	    jrbBuilt_in.setActionCommand(actionBuilt_InStr);
	    jrbDistinct.setActionCommand(actionDistinctStr);
	    dataTypeGroup.add(jrbBuilt_in);
	    dataTypeGroup.add(jrbDistinct);
	}
	BottomPanels = new JPanel[3];
	for (int i = 0; i < BottomPanels.length; i++)
	{
	    BottomPanels[i] = new JPanel();
	}
	BottomPanels[0].setLayout(new BorderLayout());
	// Both grids have five rows so each label lines up with its control; in version 5 mode only
	// four components go into each, leaving the last row empty in both.
	BottomPanels[1].setLayout(new GridLayout(5, 1, 0, 10));
	if ( isItV6 )
	{
	    BottomPanels[1].add(lblDatatype);
	}
	BottomPanels[1].add(lblColName);
	BottomPanels[1].add(lblFieldProcName);
	BottomPanels[1].add(lblFieldProcParams);
	BottomPanels[1].add(lblComment);
	BottomPanels[2].setLayout(new GridLayout(5, 1, 0, 10));
	JPanel jpChoices = new JPanel();
	JPanel[] controlPanels = new JPanel[4];
	for (int i = 0; i < controlPanels.length; i++)
	{
	    controlPanels[i] = new JPanel();
	}
	// Only filled, and only used, in V6 mode.
	JRadioButton[] DataTypeRadioButtonsArray = new JRadioButton[2];
	if ( isItV6 )
	{
	    jpChoices.setLayout(new BorderLayout());
	    DataTypeRadioButtonsArray[0] = jrbBuilt_in;
	    DataTypeRadioButtonsArray[1] = jrbDistinct;
	    CMDef.pinBorderPaneArray( jpChoices, DataTypeRadioButtonsArray,
				     BorderLayout.WEST);
	}
	controlPanels[0].setLayout(new BorderLayout());
	controlPanels[1].setLayout(new BorderLayout());
	controlPanels[2].setLayout(new BorderLayout());
	controlPanels[3].setLayout(new BorderLayout());
	jtfColName = new AssistField(true);
	jtfColName.setClearDisabled(false);
	jtfFieldProcName = new JTextField();
	jtfFieldProcParams = new JTextField();
	jtfComment = new JTextField();

	// The name and field procedure fields get a fixed preferred size and are later added WEST, so
	// they keep it, while the parameter and comment fields are added CENTER and stretch.
	jtfColName.setPreferredSize(new Dimension(140, 14));
	jtfFieldProcName.setPreferredSize(new Dimension(140, 14));
	// The comment field is made as wide as 32 'W' glyphs in the panel font while keeping its own
	// preferred height; if "WWWWWWWW" measures 80 pixels, the width becomes 320.
	FontMetrics testMetrics = getFontMetrics(getFont());
	int width = testMetrics.stringWidth("WWWWWWWW");
	int myWidth = (int)(width * 4.0);
	int myHeight = jtfComment.getPreferredSize().height;
	jtfComment.setPreferredSize(new Dimension(myWidth, myHeight));

	// Fields are filled before the document listener is attached, so loading the model values does
	// not fire the dialog's validation callback.
	if ( !isItAdd )
	    populateControls();
	jtfColName.getDocument().addDocumentListener(this);
	if ( isItV6 )
	{
	    jrbBuilt_in.addActionListener( theColumnOptionsDialog );
	    jrbDistinct.addActionListener( theColumnOptionsDialog );
	}
	controlPanels[0].add("West", jtfColName);
	controlPanels[1].add("West", jtfFieldProcName);
	controlPanels[2].add("Center", jtfFieldProcParams);
	controlPanels[3].add("Center", jtfComment);
	if ( isItV6 )
	{
	    BottomPanels[2].add(jpChoices);
	}
	BottomPanels[2].add(controlPanels[0]);
	BottomPanels[2].add(controlPanels[1]);
	BottomPanels[2].add(controlPanels[2]);
	BottomPanels[2].add(controlPanels[3]);
	BottomPanels[1].setBorder(new EmptyBorder(0, 0, 0, 5));
	BottomPanels[2].setBorder(new EmptyBorder(0, 5, 0, 0));

	BottomPanels[0].add("West", BottomPanels[1]);
	BottomPanels[0].add("Center", BottomPanels[2]);
	add("North", BottomPanels[0]);
	// Only a change request on an already existing column locks the controls; new columns being
	// changed stay editable.
	if ( !isItAdd )
	    if ( isThisColExisting ) // this is a change column request on
				     // an existing column
		disableControlsInitially();
    }

    /**
     * Disables the type choice, name and field procedure controls with their labels; the comment
     * label and field are left enabled, so remarks remain editable.
     */
    private void disableControlsInitially()
    {
	if ( isItV6 )
	{
	    lblDatatype.setEnabled(false);
	    jrbBuilt_in.setEnabled(false);
	    jrbDistinct.setEnabled(false);
	}
	lblColName.setEnabled(false);
	lblFieldProcName.setEnabled(false);
	lblFieldProcParams .setEnabled(false);
	jtfColName.setEnabled(false);
	jtfFieldProcName.setEnabled(false);
	jtfFieldProcParams.setEnabled(false);
    }

    /**
     * True when the name holds anything after trimming, so a name of only spaces fails.
     */
    protected boolean isGenPanelInputOK() // return true if all input is OK
    {
	String theStr = jtfColName.getText().trim();
	if (theStr.length() > 0)
	    return true;
	else
	    return false;
    }

    /**
     * Copies row changeColIndex of the model into the fields. In V6 mode it selects the radio
     * button that matches the model's built-in flag, and the ButtonGroup then clears the other
     * one.
     */
    protected void populateControls()
    {
	jtfColName.setText(
	    the_ColumnsInfoModel.getColName(changeColIndex));
	jtfFieldProcName.setText(
	    the_ColumnsInfoModel.getColFieldProc(changeColIndex));
	jtfFieldProcParams.setText(
	    the_ColumnsInfoModel.getColFieldProcParms(changeColIndex));
	jtfComment.setText(
	    the_ColumnsInfoModel.getColRemarks(changeColIndex));
	if ( isItV6 )
	{
	    AbstractButton theRadioBtnToSel = null;
	    boolean isItBIT = the_ColumnsInfoModel.getColIsItBuiltIn(
		changeColIndex);
	    if ( isItBIT )
	    {
		theRadioBtnToSel = jrbBuilt_in;
	    }
	    else
	    {
		theRadioBtnToSel = jrbDistinct;
	    }
	    if ( !theRadioBtnToSel.isSelected() )
		theRadioBtnToSel.setSelected(true);
	}
    }

    /**
     * Each getter returns the field text with leading and trailing whitespace removed.
     */
    public String getColName()
    {
	return (new String(jtfColName.getText().trim()));
    }

    public String getFieldProcName()
    {
	return (new String(jtfFieldProcName.getText().trim()));
    }

    public String getFieldProcParams()
    {
	return (new String(jtfFieldProcParams.getText().trim()));
    }

    public String getComment()
    {
	return (new String(jtfComment.getText().trim()));
    }

    /**
     * Inserts, removes and attribute changes in the name field all ask the dialog to re-evaluate
     * isButton_1Valid.
     */
    public void changedUpdate(DocumentEvent e)
    {
	theColumnOptionsDialog.isButton_1Valid();
    }

    public void insertUpdate(DocumentEvent e)
    {
	theColumnOptionsDialog.isButton_1Valid();
    }

    public void removeUpdate(DocumentEvent e)
    {
	theColumnOptionsDialog.isButton_1Valid();
    }

    /**
     * Without radio buttons (version 5) every column counts as built-in.
     */
    protected boolean isBuilt_inSel()
    {
	if ( isItV6 )
	    return jrbBuilt_in.isSelected();
	else
	    return true;
    }
}
