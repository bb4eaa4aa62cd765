/*
 * Builds the Swing panel that edits a column whose type is a distinct type. It holds a
 * schema-and-name picker (ColumnDistinctNamePanel), a Nullable check box, a Default group and a
 * GeneratedPanel; the Default group has a cast-function check box, a default-value combo and a
 * constant text field. The constructor lays these out, and when isItAddOrAlter is false it fills
 * them from ColumnsModelTD at changeColIndex through populateControls. It then disables controls
 * for add/alter mode or for existing columns. User events reach actionPerformed, which cascades
 * enablement: the Default box gates the cast-function box and the combo, and the combo's
 * constant-value entry gates the text field. The getters read the final state back, using
 * enablement to decide which default value counts.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Serves as the single ActionListener for the Default and cast-function check boxes and the
 * default combo, telling their events apart by action command.
 */
public class  ColDistinctPanel extends JPanel implements
ActionListener, D391StringPoolValues
{
	/**
	 * Prefix of lblFcnName's text; populateControls and setLblFcnName both append " - " and a
	 * qualified name to it.
	 */
	private final String strFcnName		=		
	D391StringPool.get(607);
    
	protected final static String actionStrUseCastFcn  = "Use cast function";
	protected final static String actionStrDefault  = "Default";
	/**
	 * Combo entry whose selection enables the constant text field; populateControls also looks up
	 * its index when a model default matches no other entry.
	 */
	protected final static String strConstantValue =
		D391StringPool.get(604);
	protected final static String strUSER="USER";
	protected final static String strCURRENT_SQLID="CURRENT SQLID";
	protected final static String strNULL="NULL";
	private   final static String strDefault_Option = "Default_Option";
    
	private final static String strYes = "Yes", strNo = "No";
	private final static String strYES = "YES", strNO = "NO";
    
	/**
	 * isDistinctPanelInputOK requires this flag; the constructor sets it true only after loading
	 * an existing definition from the model.
	 */
	protected boolean isDistTypeNameValid = false;
	
	private boolean       isItAddOrAlter;
	protected boolean     isPanelDrawComplete = false;
	private boolean       isThisColExisting;  
	/**
	 * Stays true until the constructor's populateControls call returns, and stays true for good in
	 * add/alter mode. While true, setSelectedCheckBoxDefault reapplies enablement even when the
	 * selection already matches, so a model value of false still disables the cast-function box
	 * and the combo.
	 */
	private boolean       isItInitPopulate = true;
	
	/**
	 * Row index into the_ColumnsInfoModel for every model read in populateControls and the
	 * constructor.
	 */
	private int                  changeColIndex;          
	private JComboBox            comboDefaultValue;
	protected JCheckBox          checkBoxNullable,
	checkBoxDefault,
	checkBoxUseCastFcn;
	private JLabel               lblFcnName,
	lblDefaultValue,
	lblConstant_value;
	/**
	 * BottomPanelArray holds the four stacked rows: type picker, Nullable, Default group,
	 * generated options. CastFcnPanelArray holds the Default group's left and right columns.
	 */
	private JPanel   []           BottomPanelArray,
	CastFcnPanelArray;
	private JPanel                defaultPanel;
	protected JTextField         jtfConstant_value;
	private ColumnOptionsTDDialog theColumnsDlg;
	private ColumnsModelTD       the_ColumnsInfoModel ;
	protected ColumnDistinctNamePanel theUDTPanel;
	private Subsystem            the_subsystem;
	private ObjectEnabledListener theObjectListener;
	protected GeneratedPanel      theGeneratedPanel;
	
	// Constructor
	ColDistinctPanel( ColumnOptionsTDDialog theColumnsDlg,
					  Subsystem the_subsystem,
					  ObjectEnabledListener theObjectListener,
					  int changeColIndex, 
					  boolean isItAddOrAlter)
	{
		JPanel [] 		pinchJP;
		JComponent [] 	pinchLabel;
		int				maxHeight = 0;
		int                   [] widthArray;

		this.theColumnsDlg       = theColumnsDlg;
		this.the_subsystem       = the_subsystem;
		this.theObjectListener   = theObjectListener;
		this.changeColIndex      = changeColIndex;
		this.isItAddOrAlter      = isItAddOrAlter;
		this.the_ColumnsInfoModel = theColumnsDlg.the_ColumnsInfoModel;
        
		this.isThisColExisting   = theColumnsDlg.isThisExistingCol;   

		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(15,15,15,15));

		BottomPanelArray = new JPanel[4];
		for(int i=0;i<4;i++) {
			BottomPanelArray[i] = new JPanel();
		}

		lblFcnName = new JLabel(strFcnName);
		lblDefaultValue = new JLabel(
				D391StringPool.get(608));
		theUDTPanel = new ColumnDistinctNamePanel(
				this,
				this.the_subsystem,
				this.theColumnsDlg,
				this.theObjectListener,
				this.isItAddOrAlter);
		checkBoxNullable = new JCheckBox(
		D391StringPool.get(594), true);
		checkBoxNullable.setMnemonic(D391StringPool.getMnemonic(594));
		checkBoxDefault = new JCheckBox(D391StringPool.get(595));
		AppearanceManager.setFont(checkBoxDefault);
		checkBoxDefault.addActionListener(this);
		checkBoxDefault.setActionCommand(actionStrDefault);
		checkBoxDefault.setMnemonic(D391StringPool.getMnemonic(595));

		checkBoxUseCastFcn = new JCheckBox(
										D391StringPool.get(609));
		AppearanceManager.setFont(checkBoxUseCastFcn);
		checkBoxUseCastFcn.addActionListener(this);
		checkBoxUseCastFcn.setActionCommand(actionStrUseCastFcn);
		checkBoxUseCastFcn.setMnemonic(D391StringPool.getMnemonic(609));

		comboDefaultValue = new JComboBox();
		// Fills the combo with all four entries and selects index 0, the constant-value entry,
		// before any model data is applied.
		populateDefaultComboBox(true,true,true,true);
		comboDefaultValue.addActionListener(this);
		comboDefaultValue.setActionCommand(strDefault_Option);
		lblConstant_value = new JLabel(strConstantValue);
		AppearanceManager.setFont(lblConstant_value);
		jtfConstant_value = new JTextField();
		// Edits to the constant text are reported to the object listener, which also gets
		// objectSetEnabled calls from enableConstant_value.
		jtfConstant_value.getDocument().addDocumentListener(theObjectListener);

		// Default option panel
		{
			defaultPanel = new JPanel();
			TitledBorder dpBorder =
				new TitledBorder(
				D391StringPool.get(603));
			dpBorder.setTitleFont(AppearanceManager.getFont(this));
			defaultPanel.setBorder(dpBorder);
			defaultPanel.setLayout(new BorderLayout());

			// Each column is a three-row grid so row i on the left lines up with row i on the
			// right: Default box with the default-value label and combo, cast-function box with
			// the function-name label, constant label with its text field.
			CastFcnPanelArray = new JPanel[2];
			for(int i=0;i<2;i++) {
				CastFcnPanelArray[i] = new JPanel();
				CastFcnPanelArray[i].setLayout(new GridLayout(3,1,0,10));
			}
			CastFcnPanelArray[0].setBorder(new EmptyBorder(5,10,5,5));
			CastFcnPanelArray[1].setBorder(new EmptyBorder(5,5,5,10));

			CastFcnPanelArray[0].add(checkBoxDefault);
			CastFcnPanelArray[0].add(checkBoxUseCastFcn);
			CastFcnPanelArray[0].add(lblConstant_value);

			lblFcnName.setBorder(new EmptyBorder(0,0,0,10));
			lblDefaultValue.setBorder(new EmptyBorder(0,0,0,10));

			pinchJP = new JPanel[3];
			for(int i=0;i<3;i++) {
				pinchJP[i] = new JPanel();
				pinchJP[i].setLayout(new BorderLayout());
			}

			pinchLabel = new JComponent[]{lblDefaultValue, comboDefaultValue};
			CMDef.pinBorderPaneArray(pinchJP[0], pinchLabel, BorderLayout.WEST);

			pinchJP[1].add(BorderLayout.WEST,lblFcnName);
			pinchJP[1].setBorder(new EmptyBorder(0,0,0,50));

			pinchJP[2].add(BorderLayout.CENTER,jtfConstant_value);
			for(int i=0;i<3;i++) {
				CastFcnPanelArray[1].add(pinchJP[i]);
			}

			// Give both columns the same height
			Dimension thePrefSize = null;
			// Widths are kept and heights are raised to the taller column; for example, preferred
			// sizes 120x90 and 200x75 become 120x90 and 200x90.
			widthArray = new int[2];
			for(int j = 0; j<2; j++) {

				thePrefSize = CastFcnPanelArray[j].getPreferredSize();

				if (thePrefSize.height > maxHeight) { 
					maxHeight = thePrefSize.height;
				}
				widthArray[j] = thePrefSize.width;
			}
			for(int j = 0; j<2; j++) { 

				thePrefSize = new Dimension(
									widthArray[j],
									maxHeight);

				CastFcnPanelArray[j].setPreferredSize(thePrefSize);
			}
			defaultPanel.add(BorderLayout.WEST,CastFcnPanelArray[0]);
			defaultPanel.add(BorderLayout.CENTER,CastFcnPanelArray[1]);
	}
	
	BottomPanelArray[0].setLayout(new BorderLayout());
	BottomPanelArray[0].add(BorderLayout.WEST, theUDTPanel);
	BottomPanelArray[0].setBorder(new EmptyBorder(0,0,5,0));

	BottomPanelArray[1].setLayout(new BorderLayout());
	BottomPanelArray[1].add(BorderLayout.WEST, checkBoxNullable);
	BottomPanelArray[1].setBorder(new EmptyBorder(0,0,5,0));

	BottomPanelArray[2].setLayout(new BorderLayout());
	BottomPanelArray[2].add(BorderLayout.CENTER, defaultPanel);
	BottomPanelArray[2].setBorder(new EmptyBorder(0,0,5,0));
        
	BottomPanelArray[3].setLayout(new BorderLayout());
	{
		BottomPanelArray[3].setBorder(new EmptyBorder(0,0,5,0));
		theGeneratedPanel = new GeneratedPanel();
		BottomPanelArray[3].add(BorderLayout.WEST, theGeneratedPanel);
	}

	CMDef.pinBorderPaneArray(this, BottomPanelArray, BorderLayout.NORTH);

	// Only the non-add/alter path loads model data; clearing isItInitPopulate afterwards ends the
	// forced reapply in setSelectedCheckBoxDefault.
	if (!isItAddOrAlter){
		populateControls();
		isItInitPopulate = false;
		
		// For a column that is not existing, a non-empty generated option disables the Default box,
		// and that also deselects it.
		if(!isThisColExisting) {
			String generated = 
				the_ColumnsInfoModel.getColGeneratedOption(changeColIndex);
			if (!generated.equals("")){
				setEnabledCheckBoxDefault(false);
			}
		}
        
		isDistTypeNameValid = true;
	}

	// In add/alter mode only the Default group's inner controls and the generated options are
	// disabled, so the type picker, Nullable and the Default box stay editable.
	if (isItAddOrAlter){
		disableAddOrExistControls();
	}

	// An existing column gets both disable sets, which disables every control the two methods
	// list.
	if(isThisColExisting) {
		disableAddOrExistControls();
		disableExistOnlyControls();
	}
	// Set last, so other code reading this flag sees true only after layout, population and
	// disabling are done.
	isPanelDrawComplete = true;
} // End of Constructor


/**
 * Calls setEnabled directly instead of the enable* helpers, so no cascade runs and
 * theObjectListener gets no objectSetEnabled call for the text field.
 */
private void disableAddOrExistControls()
{

	checkBoxUseCastFcn.setEnabled(false);
	lblFcnName.setEnabled(false);
	lblDefaultValue.setEnabled(false);
	comboDefaultValue.setEnabled(false);
	lblConstant_value.setEnabled(false);
	jtfConstant_value.setEnabled(false);
	theGeneratedPanel.setEnableGenerated(false);
    
} // distinctPanel.disableAddOrExistControls()

private void disableExistOnlyControls()
{
	theUDTPanel.theDistinctNamePanel.setEnabled(false);
	checkBoxNullable.setEnabled(false);
	checkBoxDefault.setEnabled(false);
} // End distinctPanel.disableExistOnlyControls()


/**
 * Deselects before disabling, so setSelectedCheckBoxDefault(false) also disables the cast-function
 * box and the combo. It does nothing when the enabled state already matches.
 */
protected void setEnabledCheckBoxDefault(boolean the_bState)
{
	if (the_bState != checkBoxDefault.isEnabled()) {
		if (!the_bState) {
			setSelectedCheckBoxDefault(false);
		}
		checkBoxDefault.setEnabled(the_bState);
	}
} // distinctPanel.setEnabledCheckBoxDefault()

/**
 * Passes only when the trimmed owner and object names are both non-empty and isDistTypeNameValid
 * is true; a name of spaces alone counts as empty.
 */
protected boolean isDistinctPanelInputOK()
{
	int   nPos=1;
    
	return (
	theUDTPanel.theDistinctNamePanel.getOwnerName().trim().length() > 0
	&&
	theUDTPanel.theDistinctNamePanel.getObjectName().trim().length() > 0
	&&    isDistTypeNameValid
	);
}


/**
 * Acts only when the model marks the column as not built-in. It then copies schema and name into
 * both the picker and theUDTPanel's fields, followed by nullability, default indicator,
 * cast-function use, default value and generated option.
 */
protected void populateControls()
{
	boolean fromSystCatalog = 
		!the_ColumnsInfoModel.getColIsItBuiltIn(changeColIndex);
	String		strValue = "";
	int		comboBoxIndex; 
	int		iPosition; 	
	
	if (fromSystCatalog) {
        //initialize theUDTPanel for set Tab function enable
        //for existing, must load doman data 
		strValue = the_ColumnsInfoModel.getColDistinctSchema(changeColIndex);
		theUDTPanel.theDistinctNamePanel.setOwnerName(strValue);
		theUDTPanel.theDistinctSchema  = strValue;
		
		strValue = the_ColumnsInfoModel.getColDistinctName(changeColIndex);
		theUDTPanel.theDistinctNamePanel.setObjectName(strValue);
		theUDTPanel.theDistinctName   = strValue;
		
		setSelectedCheckBoxNullable  (
			the_ColumnsInfoModel.getColNullable(changeColIndex));

		setSelectedCheckBoxDefault(
			the_ColumnsInfoModel.getColDefIndicator(changeColIndex));

		strValue = the_ColumnsInfoModel.getColCastFcnName(changeColIndex);
		// The label shows the picker's schema.name just set here, and the model's cast-function
		// name is used only for its emptiness.
		lblFcnName.setText(strFcnName + " - "
				+ getDistinctSchema()+"."+getDistinctName());

        boolean   bUseCastFcn = (strValue.length() > 0);
        setSelectedCheckBoxUseCastFcn(bUseCastFcn);
        
        // If the box was already unselected, setSelectedCheckBoxUseCastFcn changes nothing, so the
        // function-name label is disabled explicitly here.
        if (!bUseCastFcn){
		enableCastFcnName(false);
        }
		// Note: data Default Option is convert to correbsponding ComboSelection
		strValue = the_ColumnsInfoModel.getColDefVal(changeColIndex);
		// Applied only when the combo is enabled, which the preceding
		// setSelectedCheckBoxDefault(true) arranges. For example, with all four entries, "USER"
		// selects its own entry, while "42" matches none, so the constant entry is selected and
		// "42" goes into the text field.
		if (strValue.length() > 0 && comboDefaultValue.isEnabled()) {
			//We want the index, not the boolean value
			comboBoxIndex = CMDef390.getComboBoxIndex(comboDefaultValue, strValue);
			if (comboBoxIndex >= 0) { 
				comboDefaultValue.setSelectedIndex(comboBoxIndex);
			} else {
				iPosition = CMDef390.getComboBoxIndex(comboDefaultValue, strConstantValue);
				if (iPosition >= 0) {
					comboDefaultValue.setSelectedIndex(iPosition);
				} 
				jtfConstant_value.setText(strValue);
			}
		}
		theGeneratedPanel.setGenerated(
        	the_ColumnsInfoModel.getColGeneratedOption(changeColIndex));
	}    
} // End distinctPanel.populateControls()

// Sets the label text and widens the label to fit it
protected void setLblFcnName(String newName){
	// The new width is the rendered text width plus 10 pixels, with x, y and height kept; a
	// 180-pixel text gives bounds 190 wide.
	int width;
	Font font;
	FontMetrics fm;
	lblFcnName.setText(strFcnName + " - " + newName);
	font = lblFcnName.getFont();
	fm = lblFcnName.getFontMetrics(font);
	width = fm.stringWidth(lblFcnName.getText());
	width+=10;
	int height = lblFcnName.getHeight();
	int x = lblFcnName.getX();
	int y = lblFcnName.getY();
	Rectangle rect= new Rectangle(x,y,width,height);
	lblFcnName.setBounds(rect);
}

/**
 * Acting only on a change keeps the function-name label's enablement tied to the selection.
 */
private void setSelectedCheckBoxUseCastFcn(boolean bSelected)
{
	if (bSelected != checkBoxUseCastFcn.isSelected()) {
		checkBoxUseCastFcn.setSelected(bSelected);
		enableCastFcnName(bSelected);
	}
} // End of distinctPanel.setSelectedCheckBoxUseCastFcn(boolean bSelected)

private void  setSelectedCheckBoxNullable(boolean bSelected)
{
	if (bSelected != checkBoxNullable.isSelected()) {
		checkBoxNullable.setSelected(bSelected);
    }
} // End of distinctPanel.setSelectedCheckBoxNullable(boolean bSelected)


/**
 * A programmatic setSelected fires no ActionEvent, so this method applies the same cascade that
 * actionPerformed applies for a user click.
 */
protected void setSelectedCheckBoxDefault(boolean bSelected)
{
	if (bSelected != checkBoxDefault.isSelected() || isItInitPopulate) {
		checkBoxDefault.setSelected(bSelected);
		enableUseCastFcnChkBox(bSelected);
		enableComboDefaultValue(bSelected);
	}
} // End distinctPanel.setSelectedCheckBoxDefault()


/**
 * The listener is detached while the list is rebuilt, so removeAllItems, addItem and
 * setSelectedIndex never run actionPerformed on a partial list. With all four flags false the
 * combo ends empty with no selection.
 */
public void populateDefaultComboBox(
                          boolean addConstValue,
                          boolean addUser,
                          boolean addCurrSqlID,
                          boolean addNull)
{
	comboDefaultValue.removeActionListener(this);
	if (comboDefaultValue.getItemCount() > 0) {
		comboDefaultValue.removeAllItems();
	}
    
	if (addConstValue) {
		comboDefaultValue.addItem(strConstantValue);
	}
	if (addUser) {
		comboDefaultValue.addItem(strUSER);
	}
	if (addCurrSqlID) {
		comboDefaultValue.addItem(strCURRENT_SQLID);
	}	
	if (addNull) {
		comboDefaultValue.addItem(strNULL);
	}

	if (comboDefaultValue.getItemCount() > 0) {
		comboDefaultValue.setSelectedIndex(0);
	}
	comboDefaultValue.addActionListener(this);

} // End distinctPanel.populateDefaultComboBox()



public void actionPerformed(ActionEvent theActionEvent)
{
	String		strActionCmd = theActionEvent.getActionCommand();

	// A click on the Default box enables or disables the cast-function box and the combo together,
	// and moves focus to the combo when checked.
	if (strActionCmd.equals(actionStrDefault)) {

		boolean bSelected = checkBoxDefault.isSelected();
		enableUseCastFcnChkBox(bSelected);

		enableComboDefaultValue(bSelected);
		if (bSelected) {
			comboDefaultValue.requestFocus();
		}
	} else if (strActionCmd.equals(strDefault_Option)) {
		// Ignores combo events while it is disabled or empty; otherwise the constant field is
		// enabled only for the constant-value entry.
		if (comboDefaultValue.isEnabled() &&
		comboDefaultValue.getSelectedIndex() >= 0) {
			boolean boolConstantValue = ((String)comboDefaultValue.getSelectedItem()).equals(strConstantValue);
			enableConstant_value(boolConstantValue);
			if (boolConstantValue) {
				jtfConstant_value.requestFocus();
			}
		}
    } else if (strActionCmd.equals(actionStrUseCastFcn)) {
        
		enableCastFcnName(checkBoxUseCastFcn.isSelected());
    }

} // End distinctPanel.actionPerformed()

/**
 * Disabling also deselects, so the function-name label is then disabled; enabling leaves the box
 * unselected, and the label follows that.
 */
public void enableUseCastFcnChkBox(boolean enable)
{
	if (checkBoxUseCastFcn.isEnabled() != enable) {

		if (!enable && checkBoxUseCastFcn.isSelected()) {
			checkBoxUseCastFcn.setSelected(false);
		}
        
		checkBoxUseCastFcn.setEnabled(enable);
        
		enableCastFcnName (checkBoxUseCastFcn.isSelected());
	}
} // End distinctPanel.enableUseCastFcnChkBox()

public void enableCastFcnName(boolean enable)
{
	if (lblFcnName.isEnabled() != enable) {
		lblFcnName.setEnabled(enable);
	}	
	this.repaint();
} // End distinctPanel.enableCastFcnName()


/**
 * Keyed on the label's state; enabling recomputes the constant field from the current selection,
 * and with no selection (index -1) the field stays disabled.
 */
public void enableComboDefaultValue(boolean enable)
{
	if (lblDefaultValue.isEnabled() != enable) {
		lblDefaultValue.setEnabled(enable);
		comboDefaultValue.setEnabled(enable);

		if (enable) {
			if (comboDefaultValue.getSelectedIndex() >= 0) {
				boolean boolConstantValue = ((String)
					comboDefaultValue.getSelectedItem()).equals(strConstantValue);
				enableConstant_value( boolConstantValue);
			} else {
				enableConstant_value(false);
			}
		} else {
			enableConstant_value(false);
		}
	}
} // End distinctPanel.enableComboDefaultValue()

/**
 * Notifies theObjectListener only when the state actually changes; the repaint runs every time.
 */
public void enableConstant_value(boolean enable)
{
	if (lblConstant_value.isEnabled() != enable) {
		lblConstant_value.setEnabled(enable);
		jtfConstant_value.setEnabled(enable);

		theObjectListener.objectSetEnabled(jtfConstant_value);
	}
	this.repaint();
} // End distinctPanel.enableConstant_value()


public boolean getNullable(){
	return checkBoxNullable.isSelected();
}


/**
 * The enabled text field wins, then the enabled combo's entry, else an empty string. For example,
 * the combo on USER gives "USER", and the constant entry with text " 5 " gives "5". An unchecked
 * Default box disables both, so the result is empty.
 */
public String getDefault(){
	String defaultVal = "";
	if (jtfConstant_value.isEnabled()) {
		defaultVal = jtfConstant_value.getText().trim();
	}else if (comboDefaultValue.isEnabled()) {
		defaultVal =  (String)(comboDefaultValue.getSelectedItem());
	}
	return defaultVal;
}

public String getDistinctSchema(){
	return theUDTPanel.theDistinctNamePanel.getOwnerName().trim();
}

public String getDistinctName(){
	return theUDTPanel.theDistinctNamePanel.getObjectName().trim();
}

/**
 * Depends only on the box's selection, not on whether it is enabled; schema S1 and name T1 give
 * "S1.T1".
 */
public String getDefaultFcn(){
	String fcnName = "";	
	if (checkBoxUseCastFcn.isSelected()){
		fcnName = getDistinctSchema()+"."+getDistinctName();
	}	
	return fcnName;
}

public String getGenerated() {
	return theGeneratedPanel.getGenerated();
}

// Store default if check box selected
public boolean getDefaultCheck(){
	boolean select = false;
	if (checkBoxDefault.isEnabled() && checkBoxDefault.isSelected()){
		select = true;
	}
	return select;
}




} // End distinctPanel
