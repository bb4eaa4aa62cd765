/*
 * Keeps the rows of a column-definition table as a Vector of per-row Vectors, with headers and row
 * layout picked once by the V5/V6 flag given to the constructor. Each row holds more elements than
 * there are headers: the shown columns come first, then hidden ones such as field procedure
 * parameters, remarks and Boolean indicators, plus in V6 a built-in flag and a LOB unit code. The
 * typed getters and setters therefore map each field to an index that depends on the flag. Writes
 * go through setValueAt, which refreshes the table after each one; populateRowsWithNames adds rows
 * without a refresh, so doneUpdateRows must follow it.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/* Table model holding the column definitions of a table, laid out either for V5 or for V6
 */
public class ColumnsModelTD extends AbstractContainerModel
    implements D391StringPoolValues {
  // the following are the Strings for the headers of the columns of the table
  private static final String strColName = D391StringPool.get(580);
  /**
   * Header texts come from the shared string pool by index; the pool decides their wording.
   */
  private static final String strDataType = D391StringPool.get(581);
  private static final String strLength = D391StringPool.get(582);
  private static final String strPrecision = D391StringPool.get(583);
  private static final String strScale = D391StringPool.get(584);
  private static final String strNullable = D391StringPool.get(585);
  private static final String strDefault = D391StringPool.get(586);
  private static final String strLOBunit = D391StringPool.get(587);
  private static final String strDataSubType = D391StringPool.get(588);
  private static final String strFieldProc = D391StringPool
          .get(589);
  private static final String strGenerated = D391StringPool.get(590);
  private static final String strDT_Schema = D391StringPool.get(591);
  private static final String strDT_Name = D391StringPool.get(592);
  private static final String strDefCastFcn = D391StringPool.get(593);

  /**
   * Stored in V6 rows at index 17 to mark whether a column's type is built in.
   */
  private final static String STR_YES = "YES";
  private final static String STR_NO = "NO";
  // *****************************************************************************
  // V5 columns vector
  static final ContainerColumn[] V5Columns = {
    new ContainerColumn(strColName, String.class, 12), new ContainerColumn(
            strDataType, String.class, 12), new ContainerColumn(strLength,
            String.class, 3), new ContainerColumn(strPrecision, String.class,
            3), new ContainerColumn(strScale, String.class,
            3), new ContainerColumn(strNullable, String.class,
            3), new ContainerColumn(strDefault, String.class,
            6), new ContainerColumn(strDataSubType, String.class,
            4), new ContainerColumn(strFieldProc, String.class,
            7) };
  // *****************************************************************************
  // V6 columns vector
  static final ContainerColumn[] V6Columns = {
    new ContainerColumn(strColName, String.class, 12), new ContainerColumn(
            strDataType, String.class, 12), new ContainerColumn(strLength,
            String.class, 3), new ContainerColumn(strLOBunit, String.class,
            4), new ContainerColumn(strPrecision, String.class,
            3), new ContainerColumn(strScale, String.class,
            3), new ContainerColumn(strNullable, String.class,
            3), new ContainerColumn(strDefault, String.class,
            6), new ContainerColumn(strDataSubType, String.class,
            4), new ContainerColumn(strFieldProc, String.class,
            7), new ContainerColumn(strDT_Schema, String.class,
            7), new ContainerColumn(strDT_Name, String.class, 12),
      new ContainerColumn(strDefCastFcn, String.class, 12), new ContainerColumn(
              strGenerated, String.class, 6) };

  /**
   * A V5 row has 9 shown columns (0 name to 8 field procedure) plus hidden 9 field procedure
   * parameters, 10 remarks, 11 default indicator Boolean and 12 nullable Boolean.
   */
  private static int NO_OF_V5_ELEMENTS = 13; // number of elements in a V5 row
  /**
   * A V6 row has 14 shown columns (0 name to 13 generated) plus hidden 14 field procedure
   * parameters, 15 remarks, 16 default indicator Boolean, 17 built-in YES/NO, 18 LOB unit code and
   * 19 nullable Boolean.
   */
  private static int NO_OF_V6_ELEMENTS = 20; // number of elements in a V6 row

  /**
   * Fixed at construction; every index-choosing accessor below reads it, so rows must follow the
   * layout it selects.
   */
  private boolean isItV5; // true for the V5 layout, false for the V6 layout

  /**
   * One element per table row, each a Vector in the layout given by isItV5.
   */
  private Vector theVector = new Vector();

  private ColumnsTableTD theTable; // the table showing this model

  protected ColumnsModelTD(boolean isItV5) {
    // The header array sets how many columns the table shows, fewer than each row holds.
    super(isItV5 ? V5Columns : V6Columns);
    this.isItV5 = isItV5;
  }

  protected void setTable(ColumnsTableTD theTable) {
    this.theTable = theTable;
  }

  /**
   * All cells are read-only in the table; values change only through the setters below.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public void addMouseListenerToTable(JTable table) {
    // change sort order on column header click - BUT NOT IN THIS CASE
    final JTable tableInUse = table;
    tableInUse.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = tableInUse.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        int row = tableInUse.rowAtPoint(e.getPoint());
        int column = tableInUse.convertColumnIndexToModel(viewColumn);
      }
    });
  }

  public int getRowCount() {
    return theVector.size();
  }

  /**
   * Returns the stored row Vector itself, so changes made to it reach the model without a refresh.
   */
  public Vector getRow(int iRow) {
    return (Vector) theVector.elementAt(iRow);
  }

  public Object getValueAt(int iRow, int iColumn) {
    Vector rowData = (Vector) theVector.elementAt(iRow);
    return rowData.elementAt(iColumn);
  }

  public void setValueAt(Object aValue, int iRow, int iColumn) {
    Vector rowData = (Vector) theVector.elementAt(iRow);
    rowData.setElementAt(aValue, iColumn);
    // Every single-cell write refreshes the whole table, so a setter that writes two cells
    // refreshes twice.
    fireTableDataChanged();
  }

  public void insertRow(int iRowindex, Vector rowData) {
    theVector.insertElementAt(rowData, iRowindex);
    fireTableDataChanged();
  }

  public void addRow(Vector rowData) {
    theVector.addElement(rowData);
    int iRowindex = theVector.size();
    fireTableDataChanged();
  }

  public void populateRowsWithNames(Vector namesVector) {
    int iNumNames = namesVector.size();
    for (int i = 0; i < iNumNames; i++) {
      // populate column pane vector
      Vector rowVector = new Vector();
      String oneRowName = (String) namesVector.elementAt(i);
      rowVector.addElement(oneRowName);
      // the rest are just empty strings
      int maxElements;
      // Every position after the name gets an empty string, including the ones meant for Booleans,
      // so getColNullable and getColDefIndicator on such a row need the matching setter to have
      // run first.
      maxElements = isItV5 ? NO_OF_V5_ELEMENTS : NO_OF_V6_ELEMENTS;
      for (int k = 1; k < maxElements; k++)
        rowVector.addElement(new String());
      // No refresh is fired here; callers must call doneUpdateRows once the batch of names is
      // added.
      theVector.addElement(rowVector);
    }
  }

  public void doneUpdateRows() { // tell the table that the vector content has changed
    fireTableDataChanged();
  }

  public void changeRow(Vector vData, int index) {
    // Removes and then reinserts at the same index, so the row count is unchanged and insertRow
    // fires the refresh.
    theVector.removeElementAt(index);
    insertRow(index, vData);
  }

  public void removeRow(int iRow) {
    theVector.removeElementAt(iRow);
    fireTableDataChanged();
  }

  public void moveRow(int iRow, boolean up) {
    Vector vRow = (Vector) theVector.elementAt(iRow) ;
    theVector.removeElementAt(iRow) ;
    // The row is removed before the new index is used, so a move down lands one past its old
    // place: with A,B,C, moving A down gives B,C then inserting at 1 gives B,A,C. Row 0 cannot
    // move up and the last row cannot move down, since the index would fall outside the Vector.
    int iNewRow = up ? (iRow - 1) : (iRow + 1) ;
    theVector.insertElementAt(vRow, iNewRow) ;
    fireTableDataChanged();
  }

  public String getColName(int iRow) {
    String val = ((String) getValueAt(iRow, 0)).trim() ; 
    return val;
  }

  public void setColName(String value, int iRow) {
    setValueAt(value, iRow, 0);
  }

  public String getColDataType(int iRow) {
    String val = ((String) getValueAt(iRow, 1)).trim() ;
    return val;
  }

  public void setColDataType(String dataType, int iRow) {
    setValueAt(dataType, iRow, 1);
  }

  public int getColLength(int iRow) {
    String val = (String) getValueAt(iRow, 2);
    // Parses the stored text untrimmed; an empty cell returns -1 instead of a number.
    return (val.length() > 0) ? Integer.parseInt(val) : -1;
  }

  public void setColLength(String strLength, int iRow) {
    setValueAt(strLength, iRow, 2);
  }

  public String getColLOBUnit(int iRow) {
    String val;
    // Returns the hidden one-letter unit code at 18, not the display text at 3; V5 rows have no
    // LOB unit, so it is always empty there.
    val = (isItV5) ? "" : (String) getValueAt(iRow, 18) ;
    return val.trim();
  }

  public String getNLVColLOBUnit(int iRow) {
    String val;
    // Returns the display text of the LOB unit from the shown column 3.
    val = (isItV5) ? "" : (String) getValueAt(iRow, 3) ;
    return val.trim();
  }

  public void setColLOBUnit(String value, int iRow) {
    if (isItV5)
      return;
    // Keeps the shown label at 3 and the hidden code at 18 in step: "K", "M" and "G" store their
    // own label and letter, and any other value, such as "" or "B", stores the bytes label with a
    // blank code. Does nothing for V5.
    if (value.trim().equals("K")) {
      setValueAt(ColBuilt_inPanel.LOBUnits_KBytes, iRow, 3);
      setValueAt("K", iRow, 18);
    }
    else if (value.trim().equals("M")) {
      setValueAt(ColBuilt_inPanel.LOBUnits_MBytes, iRow, 3);
      setValueAt("M", iRow, 18);
    }
    else if (value.trim().equals("G")) {
      setValueAt(ColBuilt_inPanel.LOBUnits_GBytes, iRow, 3);
      setValueAt("G", iRow, 18);
    }
    else {
      setValueAt(ColBuilt_inPanel.LOBUnits_Bytes, iRow, 3);
      setValueAt(" ", iRow, 18);
    }
  }

  public void setBlankColLOBUnit(int iRow) { // set a blank LOB units value
    if (isItV5)
      return;
    // Clears the shown label and sets the code to a single blank, the same code the bytes case
    // stores.
    setValueAt("", iRow, 3);
    setValueAt(" ", iRow, 18);
  }

  public String getStrColPrec(int iRow) {
    // Precision sits at 3 in V5 but 4 in V6, because V6 puts the LOB unit column at 3 and every
    // later shown column moves one to the right.
    String val = ((String) getValueAt(iRow, isItV5 ? 3 : 4)).trim() ;  
    return val;
  }

  public int getColPrec(int iRow) {
    String val = (String) getValueAt(iRow, isItV5 ? 3 : 4);
    return (val.length() > 0) ? Integer.parseInt(val) : -1;
  }

  public void setColPrec(String strPrec, int iRow) {
    setValueAt(strPrec, iRow, isItV5 ? 3 : 4);
  }

  public String getStrColScale(int iRow) {
      String val = ((String) getValueAt(iRow, isItV5 ? 4 : 5)).trim() ;  
      return val;
  }
  public int getColScale(int iRow) {
    String val = (String) getValueAt(iRow, isItV5 ? 4 : 5);
    return (val.length() > 0) ? Integer.parseInt(val) : -1;
  }

  public void setColScale(String strScale, int iRow) {
    setValueAt(strScale, iRow, isItV5 ? 4 : 5);
  }

  public boolean getColNullable(int iRow) {
    // Reads the hidden Boolean, not the shown YES/NO text; the cell must hold a Boolean written by
    // setColNullable or the cast fails.
    return ((Boolean) getValueAt(iRow, isItV5 ? 12 : 19)).booleanValue(); // returning the boolean entry
  }

  public String getNLVColNullable(int iRow) {
    String val = ((String) getValueAt(iRow, isItV5 ? 5 : 6)).trim() ;   
    return val;
  }

  public void setColNullable(boolean bNullable, int iRow) {
    final int TEXT_ENCODING_COLUMN = isItV5 ? 5 : 6;

    // Writes the shown label and the hidden Boolean together so the text and boolean readers
    // agree.
    setValueAt(bNullable ? ColBuilt_inPanel.NLV_YES : ColBuilt_inPanel.NLV_NO, iRow,
            TEXT_ENCODING_COLUMN);
    final int DATA_ENCODING_COLUMN = isItV5 ? 12 : 19;
    setValueAt(new Boolean(bNullable), iRow, DATA_ENCODING_COLUMN);
  }

  public String getColDefVal(int iRow) {
      String val = ((String) getValueAt(iRow, isItV5 ? 6 : 7)).trim()  ; 
      return val;
  }

  public void setColDefVal(String defVal, int iRow) {
    setValueAt(defVal, iRow, isItV5 ? 6 : 7);
  }

  public String getFullStrColDataSubType(int iRow) {
    String val = ((String) getValueAt(iRow, isItV5 ? 7 : 8)).trim(); 
    return val;
  }

  public String getColDataSubType(int iRow) { // returns first character of the data subtype
    String val = ((String) getValueAt(iRow, isItV5 ? 7 : 8));
    // Returns only the first character, untrimmed, so "BIT" gives "B" and an empty cell gives "".
    return (val.length() > 0) ? val.substring(0, 1) : "";
  }

  public void setColDataSubType(String dataSubType, int iRow) {
    setValueAt(dataSubType, iRow, isItV5 ? 7 : 8);
  }

  public boolean getColIsItBuiltIn(int iRow) { // the is it built in indicator for a field
    // V5 has no built-in flag column, so every V5 column counts as built in.
    if (isItV5)
      return true;
    // filter out left-over spaces
    String val = ((String) getValueAt(iRow, 17)).trim() ; 
    return val.equals(STR_YES);
      
  }

  public void setColIsItBuiltIn(boolean builtInIndicator, int iRow) { // may be true or false in V6
    if (isItV5)
      return;
    setValueAt(new String(builtInIndicator ? STR_YES : STR_NO), iRow, 17);
  }

  public String getColFieldProc(int iRow) {   
    String val = ((String) getValueAt(iRow, isItV5 ? 8 : 9)).trim() ;  
    return val;
  }

  public void setColFieldProc(String procName, int iRow) {
      setValueAt(procName, iRow, isItV5 ? 8 : 9);
  }

  public String getColFieldProcParms(int iRow) {
    // Field procedure parameters are hidden: 9 in V5, right after the shown columns, but 14 in V6.
    String val = ((String) getValueAt(iRow, isItV5 ? 9 : 14)).trim(); 
    return val;
  }

  public void setColFieldProcParms(String parmList, int iRow) {
    setValueAt(parmList, iRow, isItV5 ? 9 : 14);
  }

  public String getColRemarks(int iRow) {
    String val = ((String) getValueAt(iRow, isItV5 ? 10 : 15)).trim(); 
    return val;
  }

  public void setColRemarks(String remarks, int iRow) {
    setValueAt(remarks, iRow, isItV5 ? 10 : 15);
  }

  public boolean getColDefIndicator(int iRow) {
    // Like the nullable flag, the cell must already hold a Boolean set by setColDefIndicator.
    return ((Boolean) getValueAt(iRow, isItV5 ? 11 : 16)).booleanValue();
  }

  public void setColDefIndicator(boolean isItDefaultedIndicator, int iRow) {
    final int DATA_ENCODING_COLUMN = isItV5 ? 11 : 16;
    setValueAt(new Boolean(isItDefaultedIndicator), iRow, DATA_ENCODING_COLUMN);
  }

  public String getColGeneratedOption(int iRow) {
    String generatedOption = "";
    // The generated option exists only in V6 at 13; V5 always returns "" and its setter does
    // nothing.
    if (!isItV5)
      generatedOption = ((String) getValueAt(iRow, 13)).trim();
    return generatedOption;
  }

  public void setColGeneratedOption(String value, int iRow) {
    if (!isItV5)
      setValueAt(value, iRow, 13);
  }

  public String getColDistinctSchema(int iRow) {
    // Distinct-type schema, name (11) and cast function (12) exist only in V6; in V5 the getters
    // return "" and the setters ignore the value.
    String val = (isItV5) ? "" : (String) getValueAt(iRow, 10) ; 
    return val.trim();
  }

  public void setColDistinctSchema(String value, int iRow) {
    if (!isItV5)
      setValueAt(value, iRow, 10);
  }

  public String getColDistinctName(int iRow) {
      String val = (isItV5) ? "" : (String) getValueAt(iRow, 11) ;
      return val.trim();
  }

  public void setColDistinctName(String value, int iRow) {
    if (!isItV5)
      setValueAt(value, iRow, 11);
  }

  public String getColCastFcnName(int iRow) {
      String val = (isItV5) ? "" : (String) getValueAt(iRow, 12) ; 
      return val.trim();
  }

  public void setColCastFcnName(String value, int iRow) {
    if (!isItV5)
      setValueAt(value, iRow, 12);
  }
}
