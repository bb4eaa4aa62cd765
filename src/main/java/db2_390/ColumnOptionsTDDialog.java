/*
 * Dialog that adds a column to, or changes a column in, the column list of the create-table
 * dialog. One constructor runs in add mode: Apply appends a row and the dialog stays open for
 * more. The other runs in change mode on a given row: OK rewrites the row and closes.
 * make_components builds a General tab and a Built-in tab, plus a Distinct tab on non-V5
 * subsystems; only the tab for the selected type kind is enabled. The panels call isButton_1Valid
 * as input changes. Committing copies every panel value into the shared ColumnsModelTD through
 * setColumnData and keeps the primary key panel's list of available columns in step.
 */
package db2_390;

import common.CommonTabbedPane;
import common.Context;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColumnOptionsTDDialog extends CommonDialog390 implements ActionListener, ChangeListener, D391StringPoolValues
{
  private int no_ofPanels;
  /**
   * In add mode this stays -1, and that is the value the tab panels receive as their row index.
   */
  private int changeColIndex = -1; 
  // index of the column where options are going to be applied
  private boolean flagGenInputValid;
  private boolean flagBuilt_inInputValid;
  private boolean flagDistinctInputValid;
  /**
   * Taken from the main dialog in make_components; when true there is no Distinct tab and
   * theColDistinctPanel stays null.
   */
  private boolean isItV5;
  protected boolean isItAdd;
  /**
   * Stays false until construction is finished, so validity callbacks fired while the panels are
   * built do not touch the buttons.
   */
  protected boolean isDialogDrawn      = false;
  /**
   * Set only in change mode. When true, focus starts on the comment field, and OK rewrites the
   * column's attributes without renaming it or touching the key list.
   */
  protected boolean isThisExistingCol = false;
  private String pbButton_1_Label;
  private String pbButton_2_Label;
  /**
   * The row's name before editing; changeRowInMainPanel removes this name from the primary key
   * panel's available columns.
   */
  private String theOrigColName;
  protected Vector origColDefVector;
  protected String instPanelMixed;
  protected boolean isMixedValid;
  private boolean emulatedModality = false;
  private JButton button_1;
  private JButton button_2;
  protected JPanel theDlgMainPanel;
  protected CommonTabbedPane the_tabPane;
  private Built_inPanelDocListener built_inDocListener;
  private ColPanelTD theColPanelTD;
  protected CreateTableDialog theMainDlgFrame;
  protected ColGenPanel theColGenPanel;
  protected ColBuilt_inPanel theColB_inPanel;
  protected ColDistinctPanel theColDistinctPanel;
  protected ColumnsTableTD the_ColumnsInfoTable;
  protected ColumnsModelTD the_ColumnsInfoModel;

  /**********constructor for Add Column option ***************/
  ColumnOptionsTDDialog(ColPanelTD callingCol, String title)
  {
  // constructor for ADD
  //setting parameters 1st
  super(callingCol.theMainDlgFrame, title, 
     System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") || 
     System.getProperty("os.name").toUpperCase().equals("LINUX") || 
     (System.getProperty("os.name").toUpperCase().equals("OS/2") && com.ibm.db2.tools.common.CCEnvironment.getApplet() == null), 
     152L);
  // The value is the negation of the modal flag passed to super. For example, on "WINDOWS NT" the
  // dialog is modal and emulatedModality is false. On an unlisted OS the dialog is not modal, so
  // the parent is disabled by hand.
  String os = System.getProperty("os.name").toUpperCase();
  emulatedModality = os.equals("WINDOWS NT") || 
                     os.equals("LINUX") || 
                     (os.equals("OS/2") && com.ibm.db2.tools.common.CCEnvironment.getApplet() == null) ? false : true;
  
  isItAdd = true;
  theColPanelTD = callingCol;
  theMainDlgFrame = theColPanelTD.theMainDlgFrame;
  the_ColumnsInfoModel = theColPanelTD.the_ColumnsInfoModel;
  the_ColumnsInfoTable = theColPanelTD.the_ColumnsInfoTable;
  
  if (emulatedModality)
      setParentEnabled(false);
  
  // actionPerformed matches these same strings as action commands, so the labels cannot change
  // independently.
  pbButton_1_Label = new String("Apply");
  pbButton_2_Label = new String("Close");
  // make_components must run before pack and before the focus call, because it creates
  // theColGenPanel.
  make_components();
  pack();
  theColGenPanel.jtfColName.requestFocus();
  isDialogDrawn = true;
  setVisible(true);
  }
  
  /**********constructor for Change Column option ***************/
  ColumnOptionsTDDialog(ColPanelTD callingCol, String title, int colIndex)
  {
  // constructor for CHANGE
  //setting parameters 1st
  super(callingCol.theMainDlgFrame, title, 
     System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") || 
     System.getProperty("os.name").toUpperCase().equals("LINUX") || 
     (System.getProperty("os.name").toUpperCase().equals("OS/2") && com.ibm.db2.tools.common.CCEnvironment.getApplet() == null), 
     14L);
  String os = System.getProperty("os.name").toUpperCase();
  emulatedModality = os.equals("WINDOWS NT") || 
                     os.equals("LINUX") || 
                     (os.equals("OS/2") && com.ibm.db2.tools.common.CCEnvironment.getApplet() == null) ? false : true;
  
  isItAdd = false;
  theColPanelTD = callingCol;
  theMainDlgFrame = theColPanelTD.theMainDlgFrame;
  the_ColumnsInfoModel = theColPanelTD.the_ColumnsInfoModel;
  the_ColumnsInfoTable = theColPanelTD.the_ColumnsInfoTable;
  changeColIndex = colIndex;
  
  // Both values are read from the model before the panels are built from changeColIndex.
  isThisExistingCol = theColPanelTD.isItExistingCol(changeColIndex);
  theOrigColName = the_ColumnsInfoModel.getColName(changeColIndex);
  
  if (emulatedModality)
      setParentEnabled(false);
  
  pbButton_1_Label = new String("OK");
  pbButton_2_Label = new String("Cancel");
  make_components();
  pack();
  if (isThisExistingCol)
  {
  theColGenPanel.jtfComment.requestFocus();
  }
  else
  theColGenPanel.jtfColName.requestFocus();
  isDialogDrawn = true;
  setVisible(true);
  }
  
  private void make_components()
  {
    isItV5 = theMainDlgFrame.isItVersion5();

    // Help variant 1 is used in add mode and 2 in change mode, each combined with the DB2 version.
    setHelpPanelID(HelpId390.genId(isItAdd ? (short) 1 : (short) 2,
                                   (isItV5) ? Subsystem.DB2VERSION_5 : Subsystem.DB2VERSION_6));

    // Mixed Support
    Context context = new Context(this);

    // The MIXED subsystem parameter enables mixed support only when it reads YES, after trimming
    // and ignoring case.
    if (theMainDlgFrame.the_subsystem.getZParms(context).getValue("MIXED").trim().toUpperCase().equals("YES"))
   	  isMixedValid = true;
    else
      isMixedValid = false;
    // Mixed Support

    addButtonsActionListener(this);

    button_1 = getButton(pbButton_1_Label);
    button_2 = getButton(pbButton_2_Label);

    // In add mode Apply starts disabled until the input is valid. In change mode OK starts
    // enabled, since the row already holds a definition. Close or Cancel is the default button at
    // first.
    button_1.setEnabled(!isItAdd);
    setDefaultButton(button_2);
    
    theDlgMainPanel = new JPanel();
    theDlgMainPanel.setLayout(new BorderLayout());
    theDlgMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    setClient(theDlgMainPanel);

    theColGenPanel = new ColGenPanel(this, changeColIndex);

    // One document listener is shared by the Built-in and Distinct panels.
    built_inDocListener = new Built_inPanelDocListener(this);

    theColB_inPanel = new ColBuilt_inPanel(this, built_inDocListener, changeColIndex);

    if (!(isItV5))
    {
       theColDistinctPanel = new ColDistinctPanel(this, theMainDlgFrame.the_subsystem, built_inDocListener, changeColIndex, isItAdd);
    }

    the_tabPane = new CommonTabbedPane();
    the_tabPane.addChangeListener(this);

    theDlgMainPanel.add("Center",the_tabPane);

    the_tabPane.addTab(D391StringPool.get(611),theColGenPanel);
    the_tabPane.addTab(D391StringPool.get(612),theColB_inPanel);
    if (!(isItV5))
        the_tabPane.addTab(D391StringPool.get(613),theColDistinctPanel);

    the_tabPane.setSelectedIndex(0);
    
    // disable the tab of the data type kind that is not selected
    if (!(isItV5))
    {
    	// If built-in is selected, tab 2 (Distinct) is disabled; otherwise tab 1 (Built-in) is
    	// disabled.
    	int tabIndex = theColGenPanel.isBuilt_inSel() ? 2 : 1; 		
    	the_tabPane.setEnabledAt(tabIndex, false);
    }
  }
  
  public void stateChanged(ChangeEvent e)
  {
  // Focus moves to the first field that makes sense on the tab just selected. For an existing
  // column, the Built-in tab focuses the data type only while length is editable, and the Distinct
  // tab gets no focus.
  int i = the_tabPane.getSelectedIndex();
  
  if (i == 0)
      {
      if (isItAdd || (!isThisExistingCol))
          theColGenPanel.jtfColName.requestFocus();
       else
          theColGenPanel.jtfComment.requestFocus();
       }
  else if (i == 1)
      {
      if (isItAdd || (!isThisExistingCol))
          theColB_inPanel.jcboxDataType.requestFocus();
      else if (theColB_inPanel.jtfLength.isEnabled())
          theColB_inPanel.jcboxDataType.requestFocus();
      }
  else if ( i == 2 )
      {
      if (isItAdd || (!isThisExistingCol))
          theColDistinctPanel.theUDTPanel.theDistinctNamePanel.getOwnerNameLTF().requestFocus();
      }
  }
  
  public void setFlagGenInputValid(boolean validFlag)
  {
      flagGenInputValid = validFlag;
  }
  
  public void setFlagBuilt_inInputValid(boolean validFlag)
  {
      flagBuilt_inInputValid = validFlag;
  }
  
  public void setFlagDistinctInputValid(boolean validFlag)
  {
      flagDistinctInputValid = validFlag;
  }

  public void isButton_1Valid()
  {

    if (isDialogDrawn)
    {
      // A disabled type tab counts as valid. For example, with distinct chosen on a non-V5
      // subsystem, tab 1 is disabled, so only the General and Distinct panels must pass. On V5 the
      // Distinct check is skipped entirely.
      boolean genValid = theColGenPanel.isGenPanelInputOK() &&
                         ( (!(the_tabPane.isEnabledAt(1))) ||
                           theColB_inPanel.isBuilt_inPanelInputOK());
      enableButton_1(genValid && ( (isItV5) || (!(the_tabPane.isEnabledAt(2))) ||
                    theColDistinctPanel.isDistinctPanelInputOK()));
    }
  }
  
  public void enableButton_1(boolean isValid)
  {

    // Nothing is done when the state already matches, which avoids resetting the default button on
    // every keystroke.
    if (isValid == button_1.isEnabled())
        return;

    button_1.setEnabled(isValid);

    // The default button follows validity: the commit button when it is usable, otherwise Close or
    // Cancel.
    if (isValid)
        setDefaultButton(button_1);
    else
        setDefaultButton(button_2);
  }
  
  private void resetDispose()
  {
     close();
     theColPanelTD.theMainDlgFrame.setEnabled(true);
  }
  
  /**
   * On V5 only built-in attributes exist, so the first branch copies them directly. On other
   * versions the built-in or distinct branch is chosen by the General tab's radio button.
   */
  private void setColumnData(int row)
  {
  if (isItV5)
  {
    the_ColumnsInfoModel.setColDataType(theColB_inPanel.getDataType(), row);
    the_ColumnsInfoModel.setColLength(theColB_inPanel.getLength(), row);
    the_ColumnsInfoModel.setColPrec(theColB_inPanel.getPrecision(), row);
    the_ColumnsInfoModel.setColScale(theColB_inPanel.getScale(), row);
    the_ColumnsInfoModel.setColNullable(theColB_inPanel.getNullable(), row);
    the_ColumnsInfoModel.setColDefVal(theColB_inPanel.getDefault(), row);
    the_ColumnsInfoModel.setColDataSubType(theColB_inPanel.getDataSubType(), row);
    the_ColumnsInfoModel.setColFieldProc(theColGenPanel.getFieldProcName(), row);
    the_ColumnsInfoModel.setColFieldProcParms(theColGenPanel.getFieldProcParams(), row);
    the_ColumnsInfoModel.setColRemarks(theColGenPanel.getComment(), row);
    the_ColumnsInfoModel.setColDefIndicator(theColB_inPanel.getDefaultCheck(), row);
  }
  else
  {
  boolean isBuilt_inSelected = theColGenPanel.jrbBuilt_in.isSelected();
  String dataType;
  
  if (isBuilt_inSelected)
  {
     	// The trimmed type is used only for the LOB test; the untrimmed value is what gets stored.
     	dataType = theColB_inPanel.getDataType().trim();
     	
    the_ColumnsInfoModel.setColDataType(theColB_inPanel.getDataType(), row);
    the_ColumnsInfoModel.setColLength(theColB_inPanel.getLength(), row);
    
    // Set LOB Options
    if(dataType.equals("CLOB") || 
    	dataType.equals("BLOB") || 
    	dataType.equals("DBCLOB"))
    {    		
    	the_ColumnsInfoModel.setColLOBUnit(theColB_inPanel.getLOBUnit(), row);  
    }
    else
    {    	
    	the_ColumnsInfoModel.setBlankColLOBUnit(row);  
    }
    
    the_ColumnsInfoModel.setColPrec(theColB_inPanel.getPrecision(), row);
    the_ColumnsInfoModel.setColScale(theColB_inPanel.getScale(), row);
    the_ColumnsInfoModel.setColNullable(theColB_inPanel.getNullable(), row);
    the_ColumnsInfoModel.setColDefVal(theColB_inPanel.getDefault(), row);
    the_ColumnsInfoModel.setColDataSubType(theColB_inPanel.getDataSubType(), row);
  }
  else
  {
    // A distinct column stores the literal type "DISTINCT" and blanks length, precision, scale and
    // subtype.
    the_ColumnsInfoModel.setColDataType("DISTINCT", row);
    the_ColumnsInfoModel.setColLength("", row);
    the_ColumnsInfoModel.setBlankColLOBUnit(row);
    the_ColumnsInfoModel.setColPrec("", row);
    the_ColumnsInfoModel.setColScale("", row);
    the_ColumnsInfoModel.setColNullable(theColDistinctPanel.getNullable(), row);
    the_ColumnsInfoModel.setColDefVal(theColDistinctPanel.getDefault(), row);
    the_ColumnsInfoModel.setColDataSubType("", row);
  }
  the_ColumnsInfoModel.setColFieldProc(theColGenPanel.getFieldProcName(), row);
  
  // The distinct schema, name and cast function are cleared for built-in columns, and set from the
  // Distinct panel otherwise. This way switching kinds on change leaves no stale values.
  if (isBuilt_inSelected)
  {
    the_ColumnsInfoModel.setColDistinctSchema("", row);
    the_ColumnsInfoModel.setColDistinctName("", row);
    the_ColumnsInfoModel.setColCastFcnName("", row);
    the_ColumnsInfoModel.setColGeneratedOption(theColB_inPanel.getGenerated(), row);
  }
  else
  {
    the_ColumnsInfoModel.setColDistinctSchema(theColDistinctPanel.getDistinctSchema(), row);
    the_ColumnsInfoModel.setColDistinctName(theColDistinctPanel.getDistinctName(), row);
    the_ColumnsInfoModel.setColCastFcnName(theColDistinctPanel.getDefaultFcn(), row);
    the_ColumnsInfoModel.setColGeneratedOption(theColDistinctPanel.getGenerated(), row);
  }
  
  the_ColumnsInfoModel.setColFieldProcParms(theColGenPanel.getFieldProcParams(), row);
  the_ColumnsInfoModel.setColRemarks(theColGenPanel.getComment(), row);

   if (isBuilt_inSelected)
      the_ColumnsInfoModel.setColDefIndicator(theColB_inPanel.getDefaultCheck(), row);
   else
      the_ColumnsInfoModel.setColDefIndicator(theColDistinctPanel.getDefaultCheck(), row);

   the_ColumnsInfoModel.setColIsItBuiltIn(isBuilt_inSelected, row);
  }
  }
  
  private void showErrorColNameExists()
  {
  ErrorHandler.handleMsgs(this, D391StringPool.get(610));
  }

  private void showErrorColNameInPK_FK_UK()
  {
  ErrorHandler.handleMsgs(this, D391StringPool.get(636));
  }

  // checks for duplicate names .if found duplicate return true else false;
  // 'colname' must be converted to uppercase
  private boolean checkExistingColName(String colname,int except_row)
  {
  int no_Of_Rows = the_ColumnsInfoModel.getRowCount();
  boolean foundDup = false;
  colname = colname.trim().toUpperCase();
  
  for (int i = 0; i < no_Of_Rows; i++)
       {
       if (the_ColumnsInfoModel.getColName(i).toUpperCase().equals(colname))
           if (except_row != i)// excluding return of present row while changing
           {
           foundDup = true;
           break;
           }
       }
  return foundDup;
  // returns true if there exists column of given name
  }
  
  private boolean addRowToMainPanel()
  {
  String colname = theColGenPanel.getColName().trim();
  
  // A true return reports an error to actionPerformed, and no row is added.
  if (checkExistingColName(colname, -1))
      {
      showErrorColNameExists();
      return true;
      }
  Vector newRowVector = new Vector();
  newRowVector.addElement(colname);
  the_ColumnsInfoModel.populateRowsWithNames(newRowVector);
  
  // The row just appended is taken to be the last row, and that is the one filled and selected.
  int sel_row_index = the_ColumnsInfoModel.getRowCount() - 1;
  setColumnData(sel_row_index);
  the_ColumnsInfoTable.setRowSelectionInterval(sel_row_index, sel_row_index);
  
  // Offer the new column as a primary key candidate
  if (PKeyPanelTD.isItValidForPKey(the_ColumnsInfoModel.getColNullable(sel_row_index), the_ColumnsInfoModel.getColDataType(sel_row_index), (!(isItV5))))
     theMainDlgFrame.PKeyPanel.addAvailCol(colname);

  return false;
  }

  /**
   * Key eligibility is computed from the panel values before the model is updated. The duplicate
   * check then returns before anything is changed.
   */
  private boolean changeRowInMainPanel(int row)
  {
  String colname = theColGenPanel.getColName().trim();
  boolean isDuplicateExist = checkExistingColName(colname, row);

  boolean isBuilt_inSelected = theColGenPanel.isBuilt_inSel();
  String datatype = isBuilt_inSelected ? theColB_inPanel.getDataType() : "DISTINCT";
  boolean nullable = isBuilt_inSelected ? theColB_inPanel.getNullable() : theColDistinctPanel.getNullable();

  // if this column is not a valid key then we have to remove it from all the key panels.
  boolean isValidForPKey = PKeyPanelTD.isItValidForPKey(nullable, datatype, (!(isItV5)));


  if (isDuplicateExist)
      {
      showErrorColNameExists();
      return true;
      }

  // remove the original column name from the available key columns.
  Vector delRowVector = new Vector();
  // The old name is always removed and the new name re-added only if it is eligible. This covers
  // both a rename and a type change that makes the column unfit for a primary key.
  delRowVector.addElement(theOrigColName);
  theMainDlgFrame.PKeyPanel.removeAvailRows(delRowVector);

  // reinsert the column name.
  if (isValidForPKey)
  {
     theMainDlgFrame.PKeyPanel.addAvailCol(colname);
  }
  
  the_ColumnsInfoModel.setColName(colname,row);
  setColumnData(row);
  
  the_ColumnsInfoTable.setRowSelectionInterval(row, row);

  return false;
  }

  // changes data for a row corresponding to an existing column
  private boolean changeRowInMainPanelExistCol(int row)
  {
  // For an existing column, only the attributes are rewritten. The row name and the key panel's
  // list are left as they were.
  setColumnData(row);
  return false;
  }

  public boolean isItForAdd()
  {
      return isItAdd;
  }
    
/**
 * Apply adds a row and keeps the dialog open for the next column. OK commits the change and closes
 * unless an error was reported. Close and Cancel close without changes. Built-in and Distinct come
 * from the type radio buttons and swap which type tab is enabled.
 */
public void actionPerformed(ActionEvent e)
{
  String cmd = e.getActionCommand();

  if (cmd.equals("Apply") || cmd.equals("OK") || cmd.equals("Close") || cmd.equals("Cancel"))
  {
    boolean errorInChange = false;

    if (cmd.equals("Apply"))
        errorInChange = addRowToMainPanel();

    if (cmd.equals("OK"))
    {
      if (!(isThisExistingCol))
          errorInChange = changeRowInMainPanel(changeColIndex);
      else
          errorInChange = changeRowInMainPanelExistCol(changeColIndex);
    }

    // An error such as a duplicate name keeps the dialog open so the user can correct it.
    if (cmd.equals("Apply") || errorInChange)
        return;

    // After closing, the column panel is repainted so that the new or changed row shows.
    close();
    theColPanelTD.theButtonsPanel.repaint();
    theColPanelTD.the_ColumnsInfoTable.repaint();
    theColPanelTD.theMainDlgFrame.setVisible(true);
  }
  else if (cmd.equals("Built-in"))
  {
    // Tab 1 is Built-in and tab 2 is Distinct; commit validity is re-evaluated because the set of
    // enabled tabs changed.
    the_tabPane.setEnabledAt(1, true);
    the_tabPane.setEnabledAt(2, false);
    isButton_1Valid();
  }
  else if (cmd.equals("Distinct"))
  {
    the_tabPane.setEnabledAt(1, false);
    the_tabPane.setEnabledAt(2, true);
    isButton_1Valid();
  }
  else
    super.actionPerformed(e);

}
}
