/*
 * Builds a grid of condition rows, each with a column box, a comparison box and a value field,
 * plus all/any buttons, Clear, a wildcard hint and a card area for state panes. setColumns loads a
 * type's columns and fills every row through updateColumns. updateColumns rebuilds the column
 * list, picks a column and calls columnItemStateChanged, which fills comparisons in
 * createFilterEntry and enables the value field in opChanged. Listeners are detached while lists
 * are rebuilt, so changes made by code do not come back as user events. Changes end in
 * firePanelChange, after which listeners read missingInfo or getFilterCriteria.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The first page of the locate and filter dialogs: a number of rows, each with a column, a
 * comparison and a value, and the choice whether all or any of the conditions must hold. The
 * columns are the catalog columns of the object type (FilterInterface.getCatalogColumns).
 * An object type that can also be located by its state shows the state card pane of its
 * LocateObjectStateInterface beside the rows.
 */
public class LocateCannedPanel extends JPanel
  implements ItemListener, ActionListener, DocumentListener, ObjectStatePanelListener, NvStringPoolValues
{
  /**
   * Columns chosen on each row, kept by object type for the next locate (see saveColumns).
   */
  private static Hashtable savedColumns = new Hashtable();

  /**
   * Supplies the catalog columns, delimiter and escape character. Its class is also part of the
   * key of the saved columns.
   */
  protected FilterInterface obj;
  protected int numberOfRows;
  protected String[][] stringTable;
  /**
   * If any of the three flags is set and obj is a NavObject, setColumns shows the object's
   * existing filter in the rows instead of default columns.
   */
  protected boolean prefilter;
  protected boolean changingFilterProperties;
  protected boolean changingCustomProperties;
  /**
   * Puts LIKE and NOT LIKE first for character columns and lets the wildcard hint be shown.
   */
  protected boolean allowWildCard;
  protected boolean changingColumnProperties;
  /** bit 2 offers BETWEEN, NOT BETWEEN, IN and NOT IN */
  protected int predOperator;
  /** values for the state card panes */
  protected Hashtable properties;

  /**
   * Always this panel; used when listeners are added and removed.
   */
  protected LocateCannedPanel thisPanel;
  /**
   * Null while the object type has no columns; the colMap entries index into it.
   */
  protected NavCatalogColumn[] allCols;
  /** the combo box index of a column to its index in allCols */
  protected Vector colMap = new Vector();
  /**
   * Type of the column each row had last; a change to an incompatible type clears the row's value.
   */
  protected Class[] prevColDataTypes;
  /**
   * Comparison each row had last, selected again when the row's comparison list is rebuilt.
   */
  protected String[] prevOps;
  protected JComboBox[] columnCBXs;
  protected JComboBox[] opCBXs;
  protected JTextField[] valueTFs;
  protected JRadioButton allBtn;
  protected JRadioButton anyBtn;
  protected JButton clearBtn;
  /**
   * True until setColumns receives columns, and again whenever it receives none.
   */
  protected boolean noColList = true;
  protected JLabel adviseLabel;
  /**
   * Notified in the order they were added; the same listener added twice is notified twice.
   */
  protected Vector listeners = new Vector();

  protected JPanel cardPanel;
  protected CardLayout cardLayout;
  /** card panes by object type name; a type without one maps to "" */
  protected Hashtable cardPanes = new Hashtable();
  protected String currentObjType;

  /**
   * Key of the empty card. It is also stored in cardPanes for a type without a pane, so that type
   * is looked up only once.
   */
  private static final String NO_CARD = "";

  /**
   * @param obj object whose children are located or filtered
   * @param numberOfRows number of condition rows
   * @param stringTable object types { display name, class name }, may be null
   * @param prefilter true when the object's filter is being set before its children are read
   * @param changingFilterProperties true when the object's filter is being changed
   * @param changingCustomProperties true when a custom folder's filter is being changed
   * @param allowWildCard true to offer LIKE and NOT LIKE on character columns
   */
  public LocateCannedPanel(FilterInterface obj, int numberOfRows, String[][] stringTable,
                           boolean prefilter, boolean changingFilterProperties,
                           boolean changingCustomProperties, boolean allowWildCard)
  {
    // predOperator 3 has bit 2 set (3 & 2 = 2), so BETWEEN and IN are offered. properties is null
    // and column choices are not kept.
    this(obj, numberOfRows, stringTable, prefilter, changingFilterProperties,
         changingCustomProperties, allowWildCard, false, 3, null);
  }

  /**
   * Same, with the values for the state card panes.
   * @param changingColumnProperties true if the chosen columns are kept for the next locate
   */
  public LocateCannedPanel(FilterInterface obj, int numberOfRows, String[][] stringTable,
                           boolean prefilter, boolean changingFilterProperties,
                           boolean changingCustomProperties, boolean allowWildCard,
                           boolean changingColumnProperties, Hashtable properties)
  {
    this(obj, numberOfRows, stringTable, prefilter, changingFilterProperties,
         changingCustomProperties, allowWildCard, changingColumnProperties, 3, properties);
  }

  /**
   * Same, with the comparisons offered (bit 2: BETWEEN and IN).
   */
  public LocateCannedPanel(FilterInterface obj, int numberOfRows, String[][] stringTable,
                           boolean prefilter, boolean changingFilterProperties,
                           boolean changingCustomProperties, boolean allowWildCard,
                           boolean changingColumnProperties, int predOperator, Hashtable properties)
  {
    CommonTrace trace = new NavTrace(this, "LocateCannedPanel");
    this.obj = obj;
    this.numberOfRows = numberOfRows;
    this.stringTable = stringTable;
    this.prefilter = prefilter;
    this.changingFilterProperties = changingFilterProperties;
    this.changingCustomProperties = changingCustomProperties;
    this.allowWildCard = allowWildCard;
    this.changingColumnProperties = changingColumnProperties;
    this.predOperator = predOperator;
    this.properties = properties;
    this.thisPanel = this;

    // The per-row arrays must exist before makeLayout fills them. With numberOfRows 0 the page has
    // only the header and the buttons.
    prevColDataTypes = new Class[numberOfRows];
    prevOps = new String[numberOfRows];
    columnCBXs = new JComboBox[numberOfRows];
    opCBXs = new JComboBox[numberOfRows];
    valueTFs = new JTextField[numberOfRows];
    makeLayout();
    trace.x();
  }

  private void makeLayout()
  {
    setLayout(new BorderLayout(5, 5));

    // Grid row 0 holds the headings and rows 1 to numberOfRows hold the conditions; the value
    // column has weightx 1.0 so it takes the extra width.
    JPanel rows = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.gridy = 0;
    c.gridx = 0;
    rows.add(new JLabel(NvStringPool.get(NV_LC_COLUMN)), c);
    c.gridx = 1;
    rows.add(new JLabel(NvStringPool.get(NV_LC_COMPARISON)), c);
    c.gridx = 2;
    c.weightx = 1.0;
    rows.add(new JLabel(NvStringPool.get(NV_LC_VALUES)), c);
    for (int row = 0; row < numberOfRows; row++)
    {
      columnCBXs[row] = new JComboBox();
      columnCBXs[row].setEditable(false);
      opCBXs[row] = new JComboBox();
      opCBXs[row].setEditable(false);
      valueTFs[row] = new JTextField(15);
      // Only value edits are watched here. The column and comparison boxes get their listeners
      // after updateColumns and createFilterEntry fill them.
      valueTFs[row].getDocument().addDocumentListener(this);
      c.gridy = row + 1;
      c.gridx = 0;
      c.weightx = 0;
      rows.add(columnCBXs[row], c);
      c.gridx = 1;
      rows.add(opCBXs[row], c);
      c.gridx = 2;
      c.weightx = 1.0;
      rows.add(valueTFs[row], c);
    }

    ButtonGroup group = new ButtonGroup();
    // All is selected at first, so the criteria start with AND between conditions.
    allBtn = new JRadioButton(NvStringPool.get(NV_LC_ALL_COND), true);
    allBtn.setMnemonic(NvStringPool.getMnemonic(NV_LC_ALL_COND));
    anyBtn = new JRadioButton(NvStringPool.get(NV_LC_ANY_COND), false);
    anyBtn.setMnemonic(NvStringPool.getMnemonic(NV_LC_ANY_COND));
    group.add(allBtn);
    group.add(anyBtn);
    // Both buttons report selection and deselection, so a switch produces two panel changes.
    allBtn.addItemListener(this);
    anyBtn.addItemListener(this);
    clearBtn = new JButton(NvStringPool.get(NV_LC_CLEAR));
    clearBtn.setMnemonic(NvStringPool.getMnemonic(NV_LC_CLEAR));
    clearBtn.addActionListener(this);

    JPanel operators = new JPanel(new FlowLayout(FlowLayout.LEFT));
    operators.add(allBtn);
    operators.add(anyBtn);
    operators.add(clearBtn);

    adviseLabel = new JLabel();
    adviseLabel.setVisible(false);

    JPanel south = new JPanel(new BorderLayout());
    south.add("North", operators);
    south.add("South", adviseLabel);

    JPanel left = new JPanel(new BorderLayout());
    left.add("North", rows);
    left.add("Center", south);

    cardLayout = new CardLayout();
    cardPanel = new JPanel(cardLayout);
    // The blank card is shown for object types without a state pane.
    cardPanel.add(new JPanel(), NO_CARD);

    add("Center", left);
    add("East", cardPanel);
  }

  /*------------------------------------------------------------------
   * columns
   *-----------------------------------------------------------------*/

  /**
   * Fill the rows with the columns of an object type and show its state card pane, if any.
   */
  public void setColumns(String objectType)
  {
    CommonTrace trace = new NavTrace(this, "setColumns(String)");
    String classname = classNameOf(objectType);
    // Columns that are already NavCatalogColumn are used as they are; others are wrapped by name
    // and class. Null entries stay null and buildColumnList skips them.
    ContainerColumn[] cols = obj.getCatalogColumns(obj, classname);
    NavCatalogColumn[] navCols = null;
    if (cols != null)
    {
      navCols = new NavCatalogColumn[cols.length];
      for (int i = 0; i < cols.length; i++)
      {
        if (cols[i] instanceof NavCatalogColumn)
          navCols[i] = (NavCatalogColumn)cols[i];
        else if (cols[i] != null)
          navCols[i] = new NavCatalogColumn(cols[i].getColumnName(), cols[i].getColumnClass());
      }
    }
    // Set before showCard, which shows the card for the same type.
    currentObjType = objectType;
    setColumns(objectType, navCols);
    showCard(objectType);
    trace.x();
  }

  private String classNameOf(String objectType)
  {
    // A collection resolves the name through the table or its SQL types. A LocateInterface
    // resolves it only if a table exists. Any other object, including a LocateInterface without a
    // table, uses its own class name.
    if (obj instanceof ObjectCollection)
      return LocateAux.getObjTypeFromName((ObjectCollection)obj, stringTable, objectType);
    if (obj instanceof LocateInterface && stringTable != null)
      return LocateAux.getObjTypeFromName(stringTable, objectType);
    return obj.getClass().getName();
  }

  /**
   * Fill the rows with columns: from the object's filter when one is being changed, else each
   * row on its own column (or on the columns saved for the type).
   */
  public void setColumns(String objectType, NavCatalogColumn[] columns)
  {
    CommonTrace trace = new NavTrace(this, "setColumns");
    allCols = columns;
    if (allCols == null)
    {
      // Without columns every row is emptied with its listeners detached first, so removeAllItems
      // fires no events, and its value field is disabled.
      for (int row = 0; row < numberOfRows; row++)
      {
        prevColDataTypes[row] = null;
        columnCBXs[row].removeItemListener(thisPanel);
        if (columnCBXs[row].getItemCount() > 0)
          columnCBXs[row].removeAllItems();
        opCBXs[row].removeActionListener(thisPanel);
        if (opCBXs[row].getItemCount() > 0)
          opCBXs[row].removeAllItems();
        valueTFs[row].setEnabled(false);
      }
      noColList = true;
    }
    else
    {
      NavFilterCriteria fc = null;
      // Only a NavObject has a prefilter. A freeform filter is not shown because the rows cannot
      // express it.
      if ((changingFilterProperties || prefilter || changingCustomProperties) && obj instanceof NavObject)
        fc = ((NavObject)obj).getPrefilterCriteria();
      if (fc != null && fc.numberOfCriteria() > 0 && !fc.isFreeform())
      {
        for (int i = 0; i < numberOfRows; i++)
          updateColumns(i, allCols, fc);
        if (fc.isAndOperator())
          allBtn.setSelected(true);
        else
          anyBtn.setSelected(true);
      }
      else
      {
        for (int i = 0; i < numberOfRows; i++)
          updateColumns(i, allCols);
        // A saved name is applied after updateColumns has re-attached the listener, so a selection
        // that changes runs columnItemStateChanged through itemStateChanged. A saved name that is
        // no longer in the list leaves the row as it was.
        String[] saved = (String[])savedColumns.get(savedKey(objectType));
        if (saved != null)
          for (int i = 0; i < numberOfRows && i < saved.length; i++)
            if (saved[i] != null)
              columnCBXs[i].setSelectedItem(saved[i]);
      }
      noColList = false;
    }
    // Listeners are notified whether or not columns were found.
    firePanelChange();
    trace.x();
  }

  /**
   * Fill the column list of a row; row n starts on the n-th filter column.
   */
  protected void updateColumns(int row, NavCatalogColumn[] columns)
  {
    JComboBox columnEntry = columnCBXs[row];
    // Detached while the list is rebuilt, so clearing and filling the box does not re-enter
    // itemStateChanged.
    columnEntry.removeItemListener(thisPanel);
    if (columnEntry.getItemCount() > 0)
      columnEntry.removeAllItems();
    buildColumnList(columnEntry, columns);
    // Row n starts on the n-th filter column. With 2 filter columns and 3 rows, rows 0 and 1 get
    // columns 0 and 1, and row 2 gets the blank entry at index 2, which is outside colMap, so
    // getSelectedColumn returns null for it.
    if (row < colMap.size())
      columnEntry.setSelectedIndex(row);
    else
    {
      // No column left for this row, add and select an empty entry
      columnEntry.addItem("");
      columnEntry.setSelectedIndex(columnEntry.getItemCount() - 1);
    }
    // Called directly because the item listener is still off.
    columnItemStateChanged(row);
    columnEntry.addItemListener(thisPanel);
  }

  /**
   * Fill the column list of a row and show the row's condition of a filter.
   */
  protected void updateColumns(int row, NavCatalogColumn[] columns, NavFilterCriteria fc)
  {
    JComboBox columnEntry = columnCBXs[row];
    columnEntry.removeItemListener(thisPanel);
    if (columnEntry.getItemCount() > 0)
      columnEntry.removeAllItems();
    buildColumnList(columnEntry, columns);
    // A name that is not among the filter columns is appended after them. Its index then lies past
    // colMap, so the row has no selected column and no comparisons.
    if (fc.numberOfCriteria() > row && fc.getFilterCriterion(row).column != null)
    {
      NavFilterCriterion criterion = fc.getFilterCriterion(row);
      String name = criterion.column.getColumnName();
      if (!contains(columnEntry, name))
        columnEntry.addItem(name);
      columnEntry.setSelectedItem(name);
      columnItemStateChanged(row);
      opCBXs[row].setSelectedItem(criterion.op);
      // The listener is off while the value is loaded, so setting the text fires no panel changes.
      valueTFs[row].getDocument().removeDocumentListener(thisPanel);
      valueTFs[row].setText(criterion.value);
      valueTFs[row].getDocument().addDocumentListener(thisPanel);
      opChanged(row);
    }
    else
    {
      columnEntry.addItem("");
      columnEntry.setSelectedIndex(columnEntry.getItemCount() - 1);
      columnItemStateChanged(row);
    }
    columnEntry.addItemListener(thisPanel);
  }

  private void buildColumnList(JComboBox columnEntry, NavCatalogColumn[] columns)
  {
    // colMap is rebuilt on every call and describes the last list built. It fits every row only
    // because all rows list the same columns. For example, columns [A filter, B not filter, C
    // filter] give items A and C with colMap [0, 2], so combo index 1 maps to allCols[2].
    colMap.removeAllElements();
    for (int i = 0; i < columns.length; i++)
    {
      if (columns[i] != null && columns[i].isFilterColumn())
      {
        columnEntry.addItem(columns[i].getColumnName());
        colMap.addElement(Integer.valueOf(i));
      }
    }
    // With exactly one column, the box's preferred width is fixed at one pixel more than computed.
    if (columns.length == 1)
    {
      Dimension d = columnEntry.getPreferredSize();
      d.width++;
      columnEntry.setPreferredSize(d);
    }
  }

  private static boolean contains(JComboBox box, Object item)
  {
    // Items are matched by equals, not identity.
    for (int i = 0; i < box.getItemCount(); i++)
      if (box.getItemAt(i).equals(item))
        return true;
    return false;
  }

  /**
   * Return the column chosen on a row, or null.
   */
  protected NavCatalogColumn getSelectedColumn(int row)
  {
    int index = columnCBXs[row].getSelectedIndex();
    // Nothing selected gives -1, and the blank entry's index is at or past colMap.size(); both
    // return null.
    if (allCols == null || index < 0 || index >= colMap.size())
      return null;
    return allCols[((Integer)colMap.elementAt(index)).intValue()];
  }

  /**
   * The column of a row changed: offer the comparisons of its type; a value of another type is
   * cleared.
   */
  protected void columnItemStateChanged(int row)
  {
    NavCatalogColumn column = getSelectedColumn(row);
    // A row without a column has no comparisons, a disabled value field and no remembered type.
    if (column == null)
    {
      opCBXs[row].removeActionListener(thisPanel);
      if (opCBXs[row].getItemCount() > 0)
        opCBXs[row].removeAllItems();
      valueTFs[row].setEnabled(false);
      prevColDataTypes[row] = null;
      firePanelChange();
      return;
    }
    Class colType = column.getColumnClass();
    Class prevType = prevColDataTypes[row];
    // The value is cleared only when the type changes to one that is not compatible. For example,
    // Integer to String clears it and Integer to Float keeps it. The first choice, when prevType
    // is null, never clears.
    if (prevType != null && prevType != colType && !compatibleType(prevType, colType))
      valueTFs[row].setText("");
    prevColDataTypes[row] = colType;
    createFilterEntry(column, row);
    opChanged(row);
  }

  /**
   * Fill the comparisons of a row for a column; the previous comparison is kept where the new
   * list has it.
   */
  protected void createFilterEntry(NavCatalogColumn column, int row)
  {
    // Read before the list is emptied, because emptying it changes the selection.
    String prevOp = prevOps[row];
    opCBXs[row].removeActionListener(thisPanel);
    if (opCBXs[row].getItemCount() > 0)
      opCBXs[row].removeAllItems();
    Class clazz = column.getColumnClass();
    boolean character = NavCatalogColumn.isCharacterColumn(column);
    // The first item added becomes the selection of the empty box, so a character column with
    // wildcards defaults to LIKE and every other column to "=".
    if (character && allowWildCard)
    {
      opCBXs[row].addItem("LIKE");
      opCBXs[row].addItem("NOT LIKE");
    }
    opCBXs[row].addItem("=");
    opCBXs[row].addItem("<>");
    opCBXs[row].addItem("<");
    opCBXs[row].addItem("<=");
    opCBXs[row].addItem(">");
    opCBXs[row].addItem(">=");
    opCBXs[row].addItem("IS NULL");
    opCBXs[row].addItem("IS NOT NULL");
    // For example, predOperator 3 gives 3 & 2 = 2 and adds the four range and set comparisons;
    // predOperator 1 gives 0 and leaves them out.
    if ((predOperator & 2) != 0)
    {
      opCBXs[row].addItem("BETWEEN");
      opCBXs[row].addItem("NOT BETWEEN");
      opCBXs[row].addItem("IN");
      opCBXs[row].addItem("NOT IN");
    }
    // If the previous comparison is not offered, for example LIKE after switching to a numeric
    // column, the row takes the first item and prevOps records it.
    if (prevOp != null && prevOp.length() > 0 && contains(opCBXs[row], prevOp))
      opCBXs[row].setSelectedItem(prevOp);
    else
      prevOps[row] = (String)opCBXs[row].getSelectedItem();
    // Re-attached only after the selection is settled, so building the list raises no action
    // events.
    opCBXs[row].addActionListener(thisPanel);
    firePanelChange();
  }

  /**
   * Only an Integer and Float pair in either order counts as compatible.
   */
  protected boolean compatibleType(Class prevColType, Class colType)
  {
    return (prevColType == Integer.class && colType == Float.class) ||
           (prevColType == Float.class && colType == Integer.class);
  }

  private void opChanged(int row)
  {
    String op = (String)opCBXs[row].getSelectedItem();
    prevOps[row] = op;
    // IS NULL and IS NOT NULL take no value. The field is enabled only if the panel is enabled, a
    // value is needed and a column is chosen.
    boolean needsValue = op != null && !op.equals("IS NULL") && !op.equals("IS NOT NULL");
    valueTFs[row].setEnabled(isEnabled() && needsValue && getSelectedColumn(row) != null);
  }

  /*------------------------------------------------------------------
   * criteria
   *-----------------------------------------------------------------*/

  /**
   * Put the conditions of the rows into a criteria (its old conditions are dropped).
   * @param criteria the criteria to fill
   * @param template true to take also the rows that still lack a value, to show the clause
   * @return the criteria
   */
  public NavFilterCriteria getFilterCriteria(NavFilterCriteria criteria, boolean template)
  {
    // Settings are taken fresh from the page each time: AND comes from the All button, and the
    // delimiter and escape character come from obj.
    criteria.clearCriteria();
    criteria.setAndOperator(allBtn.isSelected());
    criteria.setDelimiter(obj.getDelimiter());
    criteria.setEscCh(obj.getEscCh());
    for (int row = 0; row < numberOfRows; row++)
    {
      NavCatalogColumn column = getSelectedColumn(row);
      String op = (String)opCBXs[row].getSelectedItem();
      // Rows without a column or comparison are skipped whether or not template is set.
      if (column == null || op == null)
        continue;
      NavFilterCriterion criterion = new NavFilterCriterion(column, op, valueTFs[row].getText().trim());
      // The criteria keep the row order. Without template, only criteria that report themselves
      // complete are added.
      if (template || criterion.isComplete())
        criteria.addFilterCriterion(criterion);
    }
    return criteria;
  }

  /**
   * Show the conditions of a criteria in the rows.
   */
  public void setPrefillCriteria(NavFilterCriteria criteria)
  {
    // Ignored before columns are loaded and for freeform criteria, which the rows cannot show.
    if (criteria == null || allCols == null || criteria.isFreeform())
      return;
    for (int row = 0; row < numberOfRows; row++)
      updateColumns(row, allCols, criteria);
    if (criteria.isAndOperator())
      allBtn.setSelected(true);
    else
      anyBtn.setSelected(true);
    firePanelChange();
  }

  /**
   * Return true if no row holds a complete condition.
   */
  public boolean missingInfo()
  {
    for (int row = 0; row < numberOfRows; row++)
    {
      NavCatalogColumn column = getSelectedColumn(row);
      String op = (String)opCBXs[row].getSelectedItem();
      // Stops at the first complete row; an empty page, or one whose rows are all incomplete,
      // returns true.
      if (column != null && op != null &&
          new NavFilterCriterion(column, op, valueTFs[row].getText()).isComplete())
        return false;
    }
    return true;
  }

  /**
   * Return true if the object type has no columns.
   */
  public boolean noSuchEntry()
  {
    return noColList;
  }

  public JTextField getValueTF(int row)
  {
    return valueTFs[row];
  }

  /**
   * Keep the columns chosen on the rows for the next locate of the object type, and put the
   * conditions into the criteria.
   */
  public void saveColumns(NavObject navObj, String objType, NavFilterCriteria criteria)
  {
    // Each row contributes its column name, or null if it has no column, so the array always has
    // numberOfRows entries.
    String[] names = new String[numberOfRows];
    for (int row = 0; row < numberOfRows; row++)
    {
      NavCatalogColumn column = getSelectedColumn(row);
      names[row] = (column == null) ? null : column.getColumnName();
    }
    // Replaces any earlier choice for the same key; the table is static, so every panel shares it.
    savedColumns.put(savedKey(objType), names);
    // Freeform criteria are left untouched; otherwise the complete rows replace their conditions.
    if (criteria != null && !criteria.isFreeform())
      getFilterCriteria(criteria, false);
  }

  private String savedKey(String objType)
  {
    // For example, class a.B and type "Tables" give "a.B|Tables", so different object classes keep
    // separate choices for the same type name.
    return obj.getClass().getName() + "|" + objType;
  }

  /*------------------------------------------------------------------
   * advice and state card panes
   *-----------------------------------------------------------------*/

  /**
   * Show the wildcard advice for an object type whose columns are known.
   */
  public void hideOrShowAdvise(String objType)
  {
    // The hint is shown only when wildcards are allowed and the type resolves to a class name.
    boolean show = allowWildCard && classNameOf(objType) != null;
    if (show)
    {
      // A blank escape character adds no ESCAPE part; otherwise the hint ends with ESCAPE and the
      // character.
      String esc = (obj.getEscCh() == ' ') ? "" : "   ESCAPE " + obj.getEscCh();
      adviseLabel.setText("LIKE:  %  _" + esc);
    }
    hideOrShowAdvise(show);
  }

  public void hideOrShowAdvise(boolean show)
  {
    adviseLabel.setVisible(show);
  }

  /**
   * Return the state card pane of an object type, or null if it has none.
   */
  public javax.swing.JPanel getCurrentCardPane(String objType)
  {
    if (objType == null)
      return null;
    // Panes are made once per type and cached. Later calls reuse the pane, or the NO_CARD marker
    // for a type without one.
    Object pane = cardPanes.get(objType);
    if (pane == null)
    {
      pane = NO_CARD;
      if (obj instanceof LocateInterface)
      {
        String classname = classNameOf(objType);
        LocateObjectStateInterface state = (classname == null) ? null :
          ((LocateInterface)obj).getLocateObjectStateInterface(obj, classname);
        JPanel p = (state == null) ? null : state.getCardPane(properties);
        if (p != null)
        {
          // A pane that reports content changes reaches firePanelChange through contentChanged.
          if (p instanceof ObjectStatePanelInterface)
            ((ObjectStatePanelInterface)p).addObjectStatePanelListener(this);
          // Added under the type name, which is the key showCard uses to show it.
          cardPanel.add(p, objType);
          pane = p;
        }
      }
      cardPanes.put(objType, pane);
    }
    return (pane instanceof JPanel) ? (JPanel)pane : null;
  }

  private void showCard(String objType)
  {
    JPanel pane = getCurrentCardPane(objType);
    // The card area is hidden entirely for a type without a pane.
    cardLayout.show(cardPanel, pane == null ? NO_CARD : objType);
    cardPanel.setVisible(pane != null);
  }

  /**
   * Return the values of the state card pane of an object type, or null.
   */
  public Hashtable getValuesFromCardPane(String objType)
  {
    JPanel pane = getCurrentCardPane(objType);
    // Panes that do not implement ObjectStatePanelInterface give null here, just as a type without
    // a pane does.
    if (pane instanceof ObjectStatePanelInterface)
      return ((ObjectStatePanelInterface)pane).getValues();
    return null;
  }

  /**
   * Return the operation chosen on the state card pane of an object type, 0 if none.
   */
  public int getOpType(String objType)
  {
    JPanel pane = getCurrentCardPane(objType);
    if (pane instanceof ObjectStatePanelInterface)
      return ((ObjectStatePanelInterface)pane).getOpType();
    return 0;
  }

  public void contentChanged(ObjectStatePanelInterface source)
  {
    firePanelChange();
  }

  /*------------------------------------------------------------------
   * events
   *-----------------------------------------------------------------*/

  public void itemStateChanged(ItemEvent e)
  {
    Object source = e.getSource();
    // For a column box only SELECTED acts, since a change also fires DESELECTED for the old item.
    for (int row = 0; row < numberOfRows; row++)
    {
      if (source == columnCBXs[row])
      {
        if (e.getStateChange() == ItemEvent.SELECTED)
          columnItemStateChanged(row);
        return;
      }
    }
    if (source == allBtn || source == anyBtn)
      firePanelChange();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    // Clear empties only the values; columns and comparisons stay. Each setText already fires
    // document changes before the final notification.
    if (source == clearBtn)
    {
      for (int row = 0; row < numberOfRows; row++)
        valueTFs[row].setText("");
      firePanelChange();
      return;
    }
    for (int row = 0; row < numberOfRows; row++)
    {
      if (source == opCBXs[row])
      {
        opChanged(row);
        firePanelChange();
        return;
      }
    }
  }

  /**
   * Every insertion or removal in a value field notifies the panel's listeners.
   */
  public void insertUpdate(DocumentEvent e)
  {
    firePanelChange();
  }

  public void removeUpdate(DocumentEvent e)
  {
    firePanelChange();
  }

  /**
   * Attribute changes of the value fields are ignored.
   */
  public void changedUpdate(DocumentEvent e)
  {
  }

  public void setEnabled(boolean enabled)
  {
    // The panel's own state is set first, because opChanged reads isEnabled() when it decides
    // whether to enable a value field.
    super.setEnabled(enabled);
    for (int row = 0; row < numberOfRows; row++)
    {
      columnCBXs[row].setEnabled(enabled);
      opCBXs[row].setEnabled(enabled);
      // On enable, each value field follows its comparison and column; on disable, all value
      // fields are switched off.
      if (enabled)
        opChanged(row);
      else
        valueTFs[row].setEnabled(false);
    }
    allBtn.setEnabled(enabled);
    anyBtn.setEnabled(enabled);
    clearBtn.setEnabled(enabled);
  }

  public void addPanelChangeListener(PanelChangeListener listener)
  {
    listeners.addElement(listener);
  }

  /**
   * Notify all registered PanelChangeListeners.
   */
  public void firePanelChange()
  {
    // The size is read once, so a listener added during notification is not called this time.
    int size = listeners.size();
    for (int i = 0; i < size; i++)
      ((PanelChangeListener)listeners.elementAt(i)).panelChanged();
  }
}
