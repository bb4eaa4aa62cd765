package nornetec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.StatusLine;

import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavTrace;

/**
 * Modal dialog that turns per-column checkbox, operator and value rows into an SQL WHERE fragment.
 * It also implements KISSFilterInterface itself, answering with built-in defaults and deferring to
 * parent whenever parent is set and gives a non-null answer.
 */
public class KISSFilterDialog extends CommonDialog implements ActionListener, KeyListener, KISSFilterInterface {
  private KISSFilterInterface parent;               // interface implemented by the class which uses this dialog
  private Object[][] filterData;                    // 2-D table of row information (see below)
  private JPanel mainPanel;                         // the main panel; contains the whole visible area
  private JButton countButton;                      // the button to get the row count
  private StatusLine statusLine;                    // the status line to display the row count

  // indexes to the individual columns of this 2-D table:
  private static final int COLUMN_NAME = 0;         // Column Name is the actual column name in the database
  private static final int COLUMN_TYPE = 1;         // Column Type is the type for the column as defined in the database
  private static final int COLUMN_LABEL = 2;        // Column Label (column #2) represents the user description of this column
  /**
   * Shares index 2 with COLUMN_LABEL. In the incoming string rows that slot holds the label text;
   * in filterData the checkbox built from that text replaces it.
   */
  private static final int COLUMN = 2;              // Column is the actual checkbox which selects this column
  private static final int OPERATOR = 3;            // Operator is the DB2 action; 
  private static final int VALUE = 4;               // Value is the reference value used for the table information retrieval
  private static final int FILTERDATA_OBJECTS = 5;  // This provides the number of possible objects per row for filterData
  private Object[][] oldFilterData;                 // used to undo all changes user may have made to filterData

  public KISSFilterDialog(JFrame frame, KISSFilterInterface parent) {
    super(frame, "", true, 14);
    this.parent = parent;
    // The title is set here rather than in the super call because getKISSFilterTitle reads parent,
    // which is only assigned after super returns.
    setTitle(getKISSFilterTitle());
    setHelp("sbdjnn2", "");

    mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.add("North", new SizingMultiLineLabel(getKISSFilterDescription()));

    // actionPerformed routes these three buttons to OK, Cancel and Help.
    getButton(2L).addActionListener(this);
    getButton(4L).addActionListener(this);
    getButton(8L).addActionListener(this);

    countButton = new JButton(DJStringPool.get(63));
    statusLine = new StatusLine(true);
  }

  /*
   * Fills the column, operator, and value fields with empty objects.
   * 
   * @param   nicknameList   A string array of all column names for a specific nickname.
   */
  public void build(String[][] nicknameList) {
    // Build the panel using what was generated in the previous constructor
    filterData = new Object[nicknameList.length][FILTERDATA_OBJECTS];
    // Each input row needs at least three entries, and a null type marks a numeric column. Every
    // row gets fresh, unchecked components with the first operator selected.
    for (int i=0; i<nicknameList.length; i++) {
      filterData[i][COLUMN_NAME] =  nicknameList[i][COLUMN_NAME];                 // saving the column name
      filterData[i][COLUMN_TYPE] =  nicknameList[i][COLUMN_TYPE];                 // saving the column type
      filterData[i][COLUMN] = new JCheckBox(nicknameList[i][COLUMN_LABEL]);       // saving a new checkbox with the column description
      filterData[i][OPERATOR] = buildOperatorComboBox(nicknameList[i][COLUMN_TYPE]);  // saving a new combo box with the database operators
      filterData[i][VALUE] = new JTextField();                                    // saving a new text field with blank information inside
    }
    build(filterData);
  }

  /*
   * Fills the column, operator, and value fields with the
   * column information and data.
   * 
   * @param   filterData         A 2-D array of information representing cells of filter data.
   *                             The first dimension is by columns, and the second is the
   *                             properties of each column (where 0 is the column name, 1 is the
   *                             column type, 2 is the checkbox, 3 is the operator, 4 is the value).
   */
  public void build(Object[][] filterData) {
    this.filterData = filterData;
    // The snapshot is taken before any listener is attached or the user edits anything, so Cancel
    // can hand back the state as it was when the dialog was built.
    oldFilterData = cloneFilter(this.filterData);
    JPanel tmp = new JPanel();                                    // create a panel to place all the fields in
    // One extra row holds the header labels, with three cells per row.
    tmp.setLayout(new GridLayout(this.filterData.length+1, 3, 5, 5));
    tmp.add(new JLabel(DJStringPool.get(64)));
    tmp.add(new JLabel(DJStringPool.get(65)));
    tmp.add(new JLabel(DJStringPool.get(66)));

    // For each column in the nickname, create a row consisting of: a column name as checkbox,
    // an operator as a combobox, and a value as a textfield.
    for (int i=0; i<this.filterData.length; i++) {
      tmp.add((JCheckBox)this.filterData[i][COLUMN]);
      tmp.add((JComboBox)this.filterData[i][OPERATOR]);
      tmp.add((JTextField)this.filterData[i][VALUE]);
      ((JCheckBox)this.filterData[i][COLUMN]).addActionListener(this);
      ((JComboBox)this.filterData[i][OPERATOR]).addActionListener(this);
      ((JTextField)this.filterData[i][VALUE]).addKeyListener(this);
    }
    mainPanel.add("Center", tmp);
    if (isKISSFilterCountEnabled() == true) {
      // Add the count button and status line to the main panel
      // ======================================================
      // |                                                     |
      // | ========================| =========================-|
      // | | <i> count button     |      status line        || |
      // | ========================| =========================  |
      // ======================================================
      JPanel pnl2 = new JPanel();
      pnl2.setLayout(new GridLayout(1, 1, 5, 5));
      pnl2.add(countButton);
      countButton.addActionListener(this);
      tmp = new JPanel();
      tmp.setLayout(new BorderLayout());
      tmp.add("West", pnl2);
      pnl2 = new JPanel();
      pnl2.setLayout(new BorderLayout(5, 5));
      pnl2.add("North", tmp);
      pnl2.add("Center", statusLine);
      mainPanel.add("South", pnl2);
    }
    tmp = new JPanel();
    tmp.setLayout(new BorderLayout());
    tmp.add("North", mainPanel);
    setClient(tmp);
    // Brings enabled states and the OK button in line with rows that arrive already checked.
    checkFields();
    pack();
  }

  /*
   * Constructs the drop-down containing the operators which are valid for value comparisons.
   * The operators IN and NOT IN do similar functions to BETWEEN and NOT BETWEEN, and thus
   * are omitted from the drop-down if the type of the field is numeric.
   * 
   * @param   type           The type of column, or null for numeric columns.
   * @return                 A drop-down (combo box) containing all possible operators.
   */
  private JComboBox buildOperatorComboBox(String type) {
    // FLAG_TYPE 0 (null type, numeric) offers BETWEEN but not LIKE or IN; 1 offers LIKE and IN but
    // not BETWEEN. The item list depends only on the type, which lets cloneFilter copy the
    // selected index between two combos built from the same type.
    int FLAG_TYPE = 1;
    if (type == null) {
      FLAG_TYPE = 0;
    }
    JComboBox cmbo = new JComboBox();
    // The leading space carries into the generated SQL. Operators are later recognised by
    // substring, so "NULL", "IN" and "BETWEEN" must stay in these texts.
    cmbo.addItem(" =");
    cmbo.addItem(" <>");
    cmbo.addItem(" <");
    cmbo.addItem(" <=");
    cmbo.addItem(" >");
    cmbo.addItem(" >=");
    if (FLAG_TYPE == 1) {
      cmbo.addItem(" LIKE");
      cmbo.addItem(" NOT LIKE");
    }
    cmbo.addItem(" IS NULL");
    cmbo.addItem(" IS NOT NULL");
    if (FLAG_TYPE == 0) {
      cmbo.addItem(" BETWEEN");
      cmbo.addItem(" NOT BETWEEN");
    }
    if (FLAG_TYPE == 1) {
      cmbo.addItem(" IN");
      cmbo.addItem(" NOT IN");
    }
    cmbo.setSelectedIndex(0);
    return cmbo;
  }

  /*
   * The event handler for all buttons and checkboxes within this class. When no
   * button is selected, it is assumed that the user clicked the checkbox for
   * column name.
   * 
   * @param   event          an actionevent from a component in this dialog.
   */
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this, "actionPerformed(ActionEvent)");
    // Anything other than the four buttons, that is a row checkbox or an operator combo, only
    // re-validates the rows.
    if (event.getSource().equals(getButton(2L)))
      processOKButton();
    else if (event.getSource().equals(getButton(4L)))
      processCancelButton();
    else if (event.getSource().equals(getButton(8L)))
      processHelpButton();
    else if (event.getSource().equals(countButton))
      processCountButton();
    else                      // just to verify that the user has entered a value for the built where statements
      checkFields();
    trace.x();
  }

  /*
   * KeyPressed does nothing, but is implemented so that actionPerformed is not the only way to
   * check for field changes (a possibility includes having to press backspace).
   * @return   Nothing
   */
  public void keyPressed(KeyEvent event) {
  }

  /*
   * KeyTyped does nothing, but is implemented so that actionPerformed is not the only way to
   * check for field changes (a possibility includes having to type before checkFields is
   * actually called).
   * @return   Nothing
   */
  public void keyTyped(KeyEvent event) {
  }

  /*
   * KeyReleased actually implements some logic in that it checks the fields to verify
   * existence of needed data (before the value can be saved or the filter is taken seriously).
   * @return   Nothing
   */
  public void keyReleased(KeyEvent event) {
    // Validation runs on key release because the text field has applied the keystroke by then.
    checkFields();
  }

  /*
   * Grabs all of the fields which are checked
   * 
   * @param   fields         a 2D string array (first dimension is columns, second is field component
   * @return                 a list of columns which are checked
   */
  private static Vector getCheckedObjects(Object[][] fields) {
    // The returned rows are the same arrays as in fields, not copies.
    Vector v = new Vector();
    for(int i=0; i<fields.length; i++)
      if (isFieldChecked(fields[i]) == true)
        v.addElement(fields[i]);
    return v;
  }

  /*
   * Grabs all of the fields which are checked and the value field contains a value
   * @param   fields         a 2D string array (first dimension is columns, second is field component
   * @return                 a list of columns which are checked
   */
  private static Vector getValidIndexes(Object[][] fields) {
    Vector checkedFields = getCheckedObjects(fields);
    Vector v = new Vector();
    for(int i=0; i<checkedFields.size(); i++) {
      Object[] fieldsRow = (Object[])checkedFields.elementAt(i);
      // IS NULL and IS NOT NULL need no value, so these rows count even with an empty text field.
      if (getOperator(fieldsRow).indexOf("NULL") > -1) {
        v.addElement(fieldsRow);
        continue;
      }
      if (getValue(fieldsRow).equals("") == true)
        continue;
      v.addElement(fieldsRow);
    }
    return v;
  }

  /**
   * Enables OK and Count only when every checked row is complete. A complete row has a NULL
   * operator or a non-empty value, and a BETWEEN value must hold an even number of comma-separated
   * tokens. With no row checked, both buttons stay enabled.
   */
  private void checkFields() {
    int check = 0, total = 0;
    boolean isNULL, isBetween, isBetweenQualified;
    for(int i=0; i<filterData.length; i++) {
      boolean state = isFieldChecked(i);
      if (state == true)
        total++;
      isNULL = false;
      if (getOperator(i).indexOf("NULL") > -1)
        isNULL = true;
      isBetween = false;
      isBetweenQualified = true;
      if (getOperator(i).indexOf("BETWEEN") > -1) {
        isBetween = true;
        StringTokenizer checker = new StringTokenizer(getValue(i), ",");
        isBetweenQualified = true;
        // The flag flips once per token, so it ends true for an even count: "1,5" qualifies, while
        // "1" and "1,5,7" do not. Empty tokens are skipped, so "1,,5" also qualifies.
        while (checker.hasMoreTokens()) {
          checker.nextToken();               // goto the next token
          isBetweenQualified = ((isBetweenQualified) ? false : true);
        }
      }
      getComboBox(i).setEnabled(state);
      getTextField(i).setEnabled(state);
      // Rows that are unchecked or use a NULL operator get a disabled value field painted like the
      // dialog background.
      if ((state==false) || (isNULL==true)) {
        getTextField(i).setBackground(getBackground());
        getTextField(i).setEnabled(false);
      }
      else
        // A checked column that needs a value gets the normal text field background.
        getTextField(i).setBackground(new JTextField(" ").getBackground());
      if ((state==true) && ((isNULL==true) || ((isNULL==false) && (getValue(i).equals("") == false))))
        check++;
      // A BETWEEN row with an odd token count was counted above as having a value, so it is taken
      // back out here.
      if ((state == true) && (isBetween == true) && (isBetweenQualified == false))
        check--;
    }
    if ((total > 0) && (check != total))
      getButton(2L).setEnabled(false);
    else
      getButton(2L).setEnabled(true);
    // Count follows OK, so the parent is never asked to count an incomplete filter.
    countButton.setEnabled(getButton(2L).isEnabled());
  }

  private JCheckBox getCheckBox(int i) {
    return (JCheckBox)filterData[i][COLUMN];
  }

  private JComboBox getComboBox(int i) {
    return (JComboBox)filterData[i][OPERATOR];
  }

  private JTextField getTextField(int i) {
    return (JTextField)filterData[i][VALUE];
  }

  private boolean isFieldChecked(int i) {
    return getCheckBox(i).isSelected();
  }

  private static boolean isFieldChecked(Object[] filterData) {
    return ((JCheckBox)filterData[COLUMN]).isSelected();
  }

  /**
   * Any column with a non-null type has its values emitted as quoted string literals.
   */
  private static boolean isQuotable(Object[] filterData) {
    if (filterData[COLUMN_TYPE] == null)
      return false;

    return true;
  }

  private String getOperator(int i) {
    return (String)getComboBox(i).getSelectedItem();
  }

  private static String getOperator(Object[] filterData) {
    return (String)((JComboBox)filterData[OPERATOR]).getSelectedItem();
  }

  private String getValue(int i) {
    return getTextField(i).getText();
  }

  private static String getValue(Object[] filterData) {
    return ((JTextField)filterData[VALUE]).getText();
  }

  private void processOKButton() {
    // The parent receives the live rows, holding the dialog's own components, before the dialog is
    // disposed.
    processKISSFilterOKButton(filterData);
    dispose();
  }

  private void processCountButton() {
    if (parent == null)
      return;
    statusLine.setStatus(DJStringPool.get(67));
    int i = parent.getKISSFilterCount(filterData);
    // A negative count from the parent is shown as a failure message instead of a row count.
    if (i < 0) {
      statusLine.setStatus(DJStringPool.get(68));
      return;
    }
    statusLine.setStatus(getKISSFilterCountStatusText(i));
  }

  private void processHelpButton() {
    showHelp();
  }

  private void processCancelButton() {
    // Cancel hands back the snapshot from build, whose components are copies not shown in this
    // dialog.
    setVisible(false);
    processKISSFilterCancelButton(oldFilterData);
    dispose();
  }

  /*
   * The purpose of this function is to clone and save the original
   * data object.  Otherwise the user's changes would have caused the only
   * copy of the data to be changed; the user's changes cannot be undone.
   * 
   * @param   o              the data to be cloned
   * @return                 the new object containing the old data
   */
  private Object[][] cloneFilter(Object[][] o) {
    // Builds new components carrying the same label, checked state, operator index and value text,
    // so later edits to the originals do not reach the copy.
    if (o == null)
      return null;
    Object[][] r = new Object[o.length][FILTERDATA_OBJECTS];
    for (int i=0; i<o.length; i++) {
      r[i][COLUMN_NAME] = (String)o[i][COLUMN_NAME];
      r[i][COLUMN_TYPE] = (String)o[i][COLUMN_TYPE];
      r[i][COLUMN] = new JCheckBox(((JCheckBox)o[i][COLUMN]).getText());
      ((JCheckBox)r[i][COLUMN]).setSelected(((JCheckBox)o[i][COLUMN]).isSelected());
      r[i][OPERATOR] = buildOperatorComboBox((String)o[i][COLUMN_TYPE]);
      ((JComboBox)r[i][OPERATOR]).setSelectedIndex(((JComboBox)o[i][OPERATOR]).getSelectedIndex());
      r[i][VALUE] = new JTextField(((JTextField)o[i][VALUE]).getText());
    }
    return r;
  }

  /*
   * Creates a string of SQL WHERE parameters for the tables and values given.
   * 
   * @return                 a string of SQL parameters
   */
  private String getSQL() {
    return getSQL(filterData);
  }

  /**
   * Static so a parent can render the rows it receives. Rows are joined with AND, each in
   * parentheses. Within a row, comma-separated tokens form one IN list or OR-ed comparisons. For a
   * text column A with " =" and "x,y" the result is "(A  = 'x' OR A  = 'y')". Returns null for
   * null input or when no row is usable, never an empty string.
   */
  public static String getSQL(Object[][] filterData) {
    if (filterData == null)
      return null;
    String result = "";
    Vector v = getValidIndexes(filterData);
    for (int i=0; i<v.size(); i++) {
      String tmp = result + "(";
      Object[] tmpind = (Object[])v.elementAt(i);
      String operator = getOperator(tmpind);
      String tokenData = getValue(tmpind);
      StringTokenizer checker = new StringTokenizer(tokenData, ",");
      // NULL is tested first. "NOT IN" is caught by the "IN" test, and neither BETWEEN text
      // contains "IN".
      if (operator.indexOf("NULL") > -1)                           //NULL handler
        tmp += (String)tmpind[COLUMN_NAME] + " " + operator;
      else if (operator.indexOf("IN") > -1) {                      //IN handler
        tmp += (String)tmpind[COLUMN_NAME] + " " + operator + "(";
        while (checker.hasMoreTokens()) {
          String v2 = checker.nextToken();                   //grab the next token
          if (isQuotable(tmpind) == true)
            tmp += ("'" + v2.replace("'", "''") + "'");
          else
            tmp += toNumericLiteral(v2);
          if (checker.hasMoreTokens())
            tmp += ",";
        }
        tmp += ")";
      }
      else {
        while (checker.hasMoreTokens()) {
          tmp += (String)tmpind[COLUMN_NAME] + " " + operator + " ";
          String v2 = checker.nextToken();                   //get the next token
          // BETWEEN takes two tokens per comparison, so the value must hold an even count: "1,5"
          // gives "C  BETWEEN 1 AND 5". checkFields holds OK back otherwise.
          if (operator.indexOf("BETWEEN") > -1)
            tmp += toNumericLiteral(v2) + " AND " + toNumericLiteral(checker.nextToken());
          else if (isQuotable(tmpind) == true)
            tmp += ("'" + v2.replace("'", "''") + "'");
          else
            tmp += toNumericLiteral(v2);
          if (checker.hasMoreTokens())
            tmp += " OR ";
        }
      }
      result = tmp + ")";
      if (i < v.size()-1)
        result += " AND ";
    }
    if (result.equals(""))
      return null;
    return result;
  }

  /**
   * The trimmed value goes out bare only if BigDecimal parses it: " 12.5 " gives 12.5, and "1E3"
   * stays 1E3. Anything else becomes a quoted string built from the untrimmed value, with quotes
   * doubled.
   */
  private static String toNumericLiteral(String value) {
    String literal = value.trim();
    try {
      new BigDecimal(literal);
      return literal;
    } catch (NumberFormatException e) {
      return "'" + value.replace("'", "''") + "'";
    }
  }

  // Implementation of the KISSFilterInterface methods
  public String getKISSFilterTitle() {
    String tmp = DJStringPool.get(61);
    // A null answer from the parent keeps the default text; the parent is asked twice.
    if ((parent != null) && (parent.getKISSFilterTitle() != null))
      tmp = parent.getKISSFilterTitle();
    return tmp;
  }
  public String getKISSFilterDescription() {
    String tmp = DJStringPool.get(62);
    if ((parent != null) && (parent.getKISSFilterDescription() != null))
      tmp = parent.getKISSFilterDescription();
    return tmp;
  }
  public String getKISSFilterCountStatusText(int rowCount) {
    String tmp = DJStringPool.get(69, new String[] { String.valueOf(rowCount) });
    if ((parent != null) && (parent.getKISSFilterCountStatusText(rowCount) != null))
      tmp = parent.getKISSFilterCountStatusText(rowCount);
    return tmp;
  }
  /**
   * The Count button calls parent directly, so this -1 is only seen by callers using the dialog
   * itself as the interface.
   */
  public int getKISSFilterCount(Object[][] data) {
    // Default implementation is simply to return an error flag;
    // the class that implements the KISSFilterInterface should
    // override this.
    return -1;
  }
  public void processKISSFilterOKButton(Object[][] data) {
    if (parent != null)
      parent.processKISSFilterOKButton(data);
  }
  public void processKISSFilterCancelButton(Object[][] data) {
    if (parent != null)
      parent.processKISSFilterCancelButton(data);
  }
  /**
   * Without a parent, the count button and status line are never added.
   */
  public boolean isKISSFilterCountEnabled() {
    boolean tmp = false;
    if (parent != null)
      tmp = parent.isKISSFilterCountEnabled();
    return tmp;
  }
  // End of implementation for the KISSFilterInterface methods
}
