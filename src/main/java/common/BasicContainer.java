package common;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;
import com.ibm.db2.tools.common.support.AssistManager;
import com.ibm.db2.tools.common.support.CellExpander;
import com.ibm.db2.tools.common.support.TTipComponent;
import com.ibm.db2.tools.common.support.TTipManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A BasicContainer is a <code>JTable</code> that acts as an assist component: it verifies
 * its rows, selection and editable cells and reports validity changes to its listeners.
 * Clicking a column header of a sortable model cycles the sort state of that column.
 *
 * @see           AbstractContainerModel 
 */
public class BasicContainer extends JTable 
  implements AssistComponent, TTipComponent, TableModelListener {

  private MouseInputAdapter listMouseListener;

  //for sortable containers - last sorted model column and its sort state
  int                              lastColumnSorted = -1;
  /**
   * 0, 1 or 2 for lastColumnSorted, a model column index, or -1 when no column is sorted.
   */
  int                              sortState        = 0;
  ObjectNameRenderer               objectNameRenderer = new ObjectNameRenderer();
  SortableTableHeaderRenderer      sortableTableHeaderRenderer = new SortableTableHeaderRenderer(this);

  String                           profileKey =  "";
  protected boolean                selectionRequired;
  protected boolean                required;
  /**
   * null means the AssistManager beep policy applies.
   */
  protected Boolean                localBeepPolicy;
  protected Vector                 origRenderers;
  protected TableCellRenderer      blankRenderer;
  protected Object                 assistContext;
  protected EventListenerList      assistListeners;
  protected AssistEvent            assistEvent;
  protected boolean                modelValid;
  protected boolean                dataValid;
  /**
   * Validity as of the last fireValidityChanged; used to detect changes and to beep only on a
   * change to invalid.
   */
  protected boolean                valuePreviouslyValid;

  protected CellExpander           cellExpander;

  static Class objectNameInterfaceClass;
  static Class assistListenerClass;

/**
  * Constructs a BasicContainer with default values.
  */
  public BasicContainer() {

    AppearanceManager.setFont(this);

    setShowGrid             (false);
    // Columns come only from createColumnModel, and with auto resize off the widths set there are
    // kept as given.
    setAutoCreateColumnsFromModel(false);
    setAutoResizeMode       (JTable.AUTO_RESIZE_OFF);
    modelValid              = true;
    dataValid               = true;
    valuePreviouslyValid    = true;
    required                = true;
    selectionRequired       = false;
    localBeepPolicy         = Boolean.FALSE;
    assistContext           = null;
    assistListeners         = new EventListenerList();
    getSelectionModel().addListSelectionListener(this);
    setToolTipText (null);
    
    TTipManager.sharedInstance().registerComponent(this);
  }

/**
  * Constructs a BasicContainer with a table model (for the data) and profile key (which provides
  * width and column position info).
  *
  * @param model  A model that extends AbstractContainerModel.
  * @param profileKey  A profile key string for the container's column configurations.
  */
public BasicContainer(AbstractContainerModel model, String profileKey) {
  this();
  // The profile key must be set before the model, because createColumnModel looks up saved widths
  // by this key.
  setProfileKey(profileKey);
  setModel(model);
}

/**
  * Constructs a BasicContainer with a table model (for the data) and empty profile key.
  *
  * @param model  A model that extends AbstractContainerModel.
  */
public BasicContainer(AbstractContainerModel model) {
  this(model, "");
}

/**
  * Sets the data model for this table to <code>newModel</code> and registers
  * with it for listener notifications from the new data model.
  *
  * @param newModel the <code>TableModel</code> to use as the data model
  * @exception IllegalArgumentException if <code>newModel</code> is <code>null</code>
  * @see #getModel
  * @see JTable#setModel
  */
public void setModel(AbstractContainerModel newModel) {
  super.setModel   (newModel);
  // Column creation from the model is switched off in the constructor, so this is the only place
  // columns are built.
  setColumnModel   (createColumnModel());

  addMouseListenerToHeader();
  // Forget the sorted column, so the first header click on the new model starts at sort state 1.
  lastColumnSorted = -1;
}

/**
* Return an array of <code>ContainerColumn</code>s.
*
* @return ContainerColumn[] the columns of the model.
*/
public ContainerColumn[] getColumns() {
  // The model must be an AbstractContainerModel, or this cast throws.
  return ((AbstractContainerModel)getModel()).getColumns();
}

/**
* Return an array of <code>ContainerColumn</code>s.
*
* @return ContainerColumn[] the display columns of the model.
*/
public ContainerColumn[] getDisplayColumns() {
  return ((AbstractContainerModel)getModel()).getDisplayColumns();
}

/**
* Sets the default map of the columns, the initial column mapping.
*
* @param theMap an array of column-index integers.
*/
public void setColumnMap(int[] theMap) {
  ((AbstractContainerModel)getModel()).setColumnMap(theMap);
}

/**
* Attaches the internal MouseListener to the header.
*/
protected void addMouseListenerToHeader() {
  // Removing the previous listener keeps repeated setModel calls from stacking listeners that
  // would each sort on one click.
  if (listMouseListener != null) {
    getTableHeader().removeMouseListener      (listMouseListener);
    getTableHeader().removeMouseMotionListener(listMouseListener);
  }

  listMouseListener =
        new MouseInputAdapter() {

    private int dragCount = 0;

    public void mouseDragged(MouseEvent e) {
      dragCount++;
    }

    public void mouseReleased(MouseEvent e) {
      SortableContainerModelInterface model;
      int                             columnNumber;
      int[]                           selections;

      // More than two drag events means the header was dragged (resize or move), not clicked. With
      // a profile key, the widths are then saved and no sort happens.
      if (dragCount > 2 && profileKey.length() > 0) {
        // a drag resized the columns: save the widths under the profile key
        ColumnSizeInfo[] offsets =
            new ColumnSizeInfo[getColumnCount()];
        // Each entry pairs the model column shown at view position i with its current width;
        // createColumnModel reads them back under the same key and 3.
        for (int i = 0; i < getColumnCount(); i++) {
          int mappedNo = convertColumnIndexToModel( i );
          offsets[i] = new ColumnSizeInfo(
              mappedNo, 
						getColumnModel().getColumn( i ).getWidth());
				}
        GenericObjectVectorSettings.getSingleInstance().
            put(getProfileKey(), 3,
                offsets);
        dragCount = 0;
      }
      else {
        //Check if this container is a SortableContainerModel.
        if (getModel() instanceof SortableContainerModelInterface) {
          // Without a profile key, a drag still must not sort.
          if (dragCount > 2) {
            dragCount = 0;
            return;
          }

          // A click while a cell is being edited only ends the edit; the next click sorts.
          if(isEditing()){
            getCellEditor().stopCellEditing();
            return;
          }

          columnNumber = convertColumnIndexToModel(
              getColumnModel().getColumnIndexAtX(e.getX()));

          // A click past the last column gives -1, which convertColumnIndexToModel passes through
          // unchanged.
          if(columnNumber == -1) {
            //we couldn't find a column to map, bad coordinate for some reason.
            dragCount = 0;
            return;
          }

          //save currently selected
          selections = saveSelections();
          model = (SortableContainerModelInterface) getModel();

          // cycle the state of the same column 0 -> 1 -> 2 -> 0, a new column starts at 1
          if(lastColumnSorted == columnNumber) {
            if (sortState == 0) {
              sortState = 1;
            }
            else if (sortState == 1) {
              sortState = 2;
            }
            else {
              sortState = 0;
            }
          }
          else {
            sortState = 1;
          }
          model.sortByColumn(columnNumber, sortState);

          lastColumnSorted = columnNumber;

          //reselect the previously selected
          reSelect(selections);

          getTableHeader().repaint();
        }
        dragCount = 0;
      }
    }
  };

  //add the sort mouse listener
  getTableHeader().addMouseListener      (listMouseListener);
  getTableHeader().addMouseMotionListener(listMouseListener);
}

/**
* Saves the rows currently selected in order to reselect them later.
*
* @return int[] an array of selected row indicies as the model mapped indicies to save selection.
*/
final int[] saveSelections() {
  int[]                           selections;
  SortableContainerModelInterface model;

  selections= getSelectedRows();
  model = (SortableContainerModelInterface) getModel();
  // The model must be sortable, or the cast above throws; view rows are replaced in place by true
  // model rows.
  for(int i=0; i<selections.length; i++){
    selections[i] = model.getTrueRowIndex(selections[i]);
  }
  return selections;
}

/**
* Reselects the rows in <code>selections</code> array.
*
* @param selections the array of selected indicies from a call to "saveSelections".
*/
final void reSelect(int[] selections) {
  SortableContainerModelInterface model;
  ListSelectionModel              selectionModel;
  int                             indexToSelect;

  model          = (SortableContainerModelInterface) getModel();
  selectionModel = getSelectionModel();
  // Clears first, so only the saved rows end up selected.
  selectionModel.clearSelection();
  for(int i=0; i<selections.length; i++){
    indexToSelect = model.getVirtualRowIndex(selections[i]);
    selectionModel.addSelectionInterval(indexToSelect, indexToSelect);
  }
}

/**
* Creates the column model from the model's columns. The renderer of each column is
* chosen by the name of its column class; columns of other classes get no renderer and
* use the table's default rendering. Saved column widths for the profile key are applied
* afterwards.
* @return TableColumnModel the new column model
* @see JTable#createDefaultColumnModel
*/
protected  TableColumnModel createColumnModel() {
  TableColumnModel      columnModel;
  AbstractContainerModel  model;
  TableColumn           column;
  int                   columnCount;
  Font                  defaultFont;
  FontMetrics           defaultFontMetrics;
  int                   width;
  TableCellEditor       editor;
	ColumnSizeInfo[]      sizeOffsets;
  CommonTrace           trace = CommonTrace.create (this, "createColumnModel");

  // The stored object must be a ColumnSizeInfo array, or this cast throws; null means no sizes
  // were saved.
  sizeOffsets = (ColumnSizeInfo[])GenericObjectVectorSettings.getSingleInstance().
      get(getProfileKey(), 3 );

  model       = (AbstractContainerModel) getModel();
  columnCount = model.getColumnCount();

  columnModel = new DefaultTableColumnModel();
  columnModel.setColumnSelectionAllowed(false);

  defaultFont        = getFont();
  defaultFontMetrics = getFontMetrics(defaultFont);

  for(int i = 0; i < columnCount; i++) {
    // Renderers are picked by the first match, mostly on a substring of the class name; any class
    // whose name contains "Integer" or "Long" gets the numeric renderer. The interface class is
    // loaded once and cached in the static field.
    if (
        CMUtil.implementsInterface(model.getColumnClass(i),(objectNameInterfaceClass != null) ? objectNameInterfaceClass : (objectNameInterfaceClass = loadClass("common.ObjectNameInterface"))) 
        || model.getColumnClass(i).getName().indexOf("ObjectNameInterface") >= 0) {
      //object name interface
      column = new TableColumn(i, 75, objectNameRenderer, null);
    }
    else if (model.getColumnClass(i).getName().indexOf("JLabel") >= 0) {
      //labels
      column = new TableColumn(i, 75, new JLabelColorNumericRenderer(), null);
    }
    else if (model.getColumnClass(i).getName().indexOf("Integer") >= 0 ||
             model.getColumnClass(i).getName().indexOf("Short")   >= 0 ||
             model.getColumnClass(i).getName().indexOf("Long")    >= 0) {
      //Numeric Text components
      column = new TableColumn(i, 75, new NumericTextRenderer(), null);
    }
    else if (model.getColumnClass(i).getName().indexOf("Float") >= 0 ||
             model.getColumnClass(i).getName().indexOf("Double") >= 0) {
      // Float Text components
      column = new TableColumn(i, 75, new FloatTextRenderer(), null);
    }
    else if(model.getColumnClass(i).getName().indexOf("ImageIcon") >= 0){
      // Icons
      column = new TableColumn(i, 75, new IconRenderer(), null);
    }
    else if (model.getColumnClass(i).getName().indexOf("JCheckBox") >= 0
             || model.getColumnClass(i).getName().indexOf("Boolean") >= 0) {
      //Checkbox
      column = new TableColumn(i, 75, new CheckBoxCellRenderer(), null);
    }
    else {
      // A null renderer makes JTable fall back to its default renderer for the column class.
      column = new TableColumn(i, 75, null, null);
    }

    //check if the model has a custom shared editor for this column
    editor = model.getCellEditorForColumn(i);
    if (editor != null) {
      if (editor instanceof DefaultCellEditor) {
        ((DefaultCellEditor)editor).setClickCountToStart(1);
      }
      column.setCellEditor(editor);
    }

    //see if the column has a width override
    width = model.getColumnWidth(i, defaultFontMetrics);
    // -1 from the model means no width override; the column keeps its width of 75.
    if (width != -1) {
      column.setPreferredWidth(width);
      column.setWidth(width);
    }

    //set the header name
    column.setHeaderValue(model.getColumnName(i));
    column.setHeaderRenderer(sizeOffsets == null ? sortableTableHeaderRenderer : sortableTableHeaderRenderer);

    //add the column
    columnModel.addColumn(column);
  }

  if ( sizeOffsets != null && sizeOffsets.length > 0 ) {
    // The saved sizes may be shorter than the current column count or name a column that no longer
    // exists; the resulting exception is only traced, and sizes already applied stay.
    try {
      // the saved sizes may not match the current column set;
      // any error while applying them is only traced.
      for (int i = 0; i < columnModel.getColumnCount(); i++) {
        // A saved size of -1 leaves the column at its built width.
        if (sizeOffsets[i].columnSize != -1) {
          // reset the sizes
            columnModel.getColumn(sizeOffsets[i].columnNumber). // not i!!
                  setPreferredWidth( sizeOffsets[i].columnSize );
            columnModel.getColumn(sizeOffsets[i].columnNumber). // not i!!
                  setWidth         ( sizeOffsets[i].columnSize );
          }
        }
      }
      catch(Throwable t) {
        CommonTrace.write(trace, "Internal error detected!");
        CommonTrace.write(trace,t.toString());
      }
  }
  CommonTrace.exit(trace);
  return columnModel;
}

/**
* Returns the state of the <code>columnIndex</code> in the sortState integer.
*
* @param columnIndex The column index to check sort state on.
* @return int The sort state if the column is the last sorted column, otherwise 0.
*/
public int getSortState(int columnIndex) {
  // lastColumnSorted is a model index, so the view column is converted before comparing.
  if (convertColumnIndexToModel(columnIndex) == lastColumnSorted) {
    return sortState;
  }
  return 0;
}

/**
* Returns the state of the sort order.
*
* @return int The current sort state.
*/
public int getSortState() {
  return sortState;
}

/**
* Sets the column <b>index</b> and sort order state.
*
* @param columnIndex int the index of the column that is the sort column at the time this method is first called.
* @param sortOrder int the sort state to apply.
*/
public void setSortState(int columnIndex, int sortOrder) {
  SortableContainerModelInterface model;
  int[]                           selections;

  selections = saveSelections();
  model = (SortableContainerModelInterface) getModel();
  sortState = sortOrder;
  // columnIndex goes to the model and into lastColumnSorted unconverted, so it must be a model
  // column index. The model must be sortable, or the cast above throws.
  model.sortByColumn(columnIndex, sortState);
  lastColumnSorted = columnIndex;
  reSelect(selections);
	getTableHeader().repaint();
}

/**
 * Does a variation of a select-all/deselect-all policy based on whether
 * or not the row is selected or not.
 *
 * @param row a coordinate in the model of the row the user clicked in.
 */
public void doPopupSelectionPolicy(int row) {
  // A popup on an already selected row keeps a multi-row selection; any other row becomes the only
  // selection.
  if(isRowSelected(row)) return;
  clearSelection();
  setRowSelectionInterval(row, row);
}

/**
 * Does a variation of a select-all/deselect-all policy based on whether
 * or not the row/column combination is selected or not.
 *
 * @param row a coordinate in the model of the row the user clicked in.
 */
public void doPopupCellSelectionPolicy(MouseEvent event, int row) {
	int col = columnAtPoint(event.getPoint());
  if(isCellSelected(row, col)) return;
  clearSelection();
  setRowSelectionInterval(row, row);
  setColumnSelectionInterval(col, col);
}

/**
* Returns the first selected column as coordinates in the model.
* In contrast, getSelectedColumn() returns the column in the view.
* Will return -1 if no column is selected.
*
* @return int The first column located in the model that is selected.
*/
public int getSelectedModelColumn() {
  int col;
  col = getSelectedColumn();
  if (col >=0 ) {
    col = convertColumnIndexToModel(col);
  }
  return col;
}

/**
* Returns all the selected columns as coordinates in the model in an array.  In contrast,
* getSelectedColumns() returns the columns in the view. Will return an
* array of size zero if no column is selected.
*
* @return int[] An array of all the columns located in the model that are selected.
*/
public int[] getSelectedModelColumns() {
  int[] cols;

  cols = getSelectedColumns();

  for (int i = cols.length - 1; i >= 0; i--) {
    cols[i] = convertColumnIndexToModel(cols[i]);
  }

  return cols;
}

/**
  * Sets the policy for when an assist field has a beep event.
  *
  * @param policy true to activate a beep event, false to deactivate.
  */
  public void setBeepPolicy (boolean policy) {
    if (policy) {
      localBeepPolicy = Boolean.TRUE;
    }
    else {
      localBeepPolicy = Boolean.FALSE;
    }
  }

  /**
  * Returns the local beep policy setting. If a beep policy has
  * not been set locally using the <code>setBeepPolicy</code> method,
  * then <code>AssistManager.getBeepPolicy()</code> method can be
  * used to get the current beep policy for the AssistField.
  *
  * @return Boolean The local beep policy setting.
  *
  * @see    com.ibm.db2.tools.common.support.AssistManager
  */
  public Boolean getBeepPolicy () {
    return localBeepPolicy;
  }

  /**
  * Resets the beep policy to localBeepPolicy = null;
  */
  public void resetBeepPolicy () {
    localBeepPolicy = null;
  }

/**
  * Sets the required data attribute of the Component to the given boolean.
  *
  * @param required <code>true</code> to set attribute on, <code>false</code> to set off.
  */
  public void setRequired(boolean required) {
    this.required = required;
    // While the requirement is being turned off, the local beep policy is forced off so
    // re-verifying does not beep verify(); the caller's setting is restored afterwards.
    Boolean localBeepPolicy = this.localBeepPolicy;
    if (!required)
      this.localBeepPolicy = Boolean.FALSE;
    verifyImmediately(false);
    verifyData(null);
    fireValidityChanged();
    if (!required)
      this.localBeepPolicy = localBeepPolicy;
  }

  /**
  * Gets the required data attribute of the Component.
  */
  public boolean getRequired () {
    return required;
  }

/**
  * Sets the selectionRequired data attribute of the Component.
  *
  * @param selectionRequired <code>true</code> to set attribute on, <code>false</code> to set off.
  */
  public void setSelectionRequired(boolean selectionRequired) {
    this.selectionRequired = selectionRequired;
    // Same beep suppression as in setRequired, for turning the selection requirement off.
    Boolean localBeepPolicy = this.localBeepPolicy;
    if (!selectionRequired)
      this.localBeepPolicy = Boolean.FALSE;
    verifyImmediately(false);
    verifyData(null);
    fireValidityChanged();
    if (!selectionRequired)
      this.localBeepPolicy = localBeepPolicy;
  }

  /**
  * Gets the selectionRequired data attribute of the Component.
  */
  public boolean getSelectionRequired () {
    return selectionRequired;
  }

  /**
  * Sets the context for this AssistField.
  *
  * @param context The assistContext for this AssistField.
  */
  public void setContext (Object context) {
    assistContext = context;
  }

  /**
  * Obtains the context assigned to this AssistField.
  *
  * @return Object The context for this AssistField, or null if none set.
  */
  public Object getContext () {
    return assistContext;
  }

  /**
  * Sets the AssistField's border based on assistManager borderPolicy, which
  * can be set using <code>AssistManager.setErrorBordersPolicy</code> or <code>AssistManager.setInsideBordersPolicy</code>.
  */
  public void setBorder () {
    boolean insidePolicy;
    boolean borderFlag;
    JScrollPane pane;

    insidePolicy = AssistManager.getInsideBordersPolicy();
    // The inside-borders policy is switched off while borders are fetched and restored at the end,
    // so this method leaves the global policy as it found it.
    AssistManager.setInsideBordersPolicy(false);

    pane = hasScrollPane();
    // Only modelValid drives the error border; invalid cell data alone does not show it.
    borderFlag = (isEnabled() && !modelValid && AssistManager.getErrorBordersPolicy());
    if (pane == null) {
      if (borderFlag) {
        setBorder (AssistManager.getBorder("TextField.border", false));
      }
      else {
        setBorder (AssistManager.getBorder("TextField.border"));
      }
    }
    else {
      // Inside a scroll pane the table has no border of its own; the error border goes on the
      // viewport instead.
      setBorder(null);
      pane.setBorder(AssistManager.getBorder("TextField.border"));
      if (borderFlag) {
        pane.setViewportBorder (AssistManager.getBorder("TextField.border", false));
      }
      else {
       pane.setViewportBorder (AssistManager.getBorder("TextField.border"));
      }
      pane.repaint();
    }

    AssistManager.setInsideBordersPolicy(insidePolicy);
  }

  /**
  * Adds an AssistListener to the AssistField.
  *
  * @param listener The AssistListener to add to this field.
  */
  public void addAssistListener(AssistListener listener) {
    assistListeners.add((assistListenerClass != null)
      ? assistListenerClass
      : (assistListenerClass = loadClass("com.ibm.db2.tools.common.event.AssistListener")), 
      listener);
    // The event is created with the first listener, so fireValidityChanged never fires a null
    // event to a registered listener.
    if (assistEvent == null) {
      assistEvent = new AssistEvent(this);
    }

    verifyImmediately(false);
    verifyData(null);
    // A new listener is told the current validity at once, even if nothing changed.
    listener.validityChanged(assistEvent);
  }

  /**
  * Removes an AssistListener from the AssistField.
  *
  * @param listener The AssistListener to remove from this field.
  */
  public void removeAssistListener(AssistListener listener) {
    assistListeners.remove((assistListenerClass != null)
      ? assistListenerClass
      : (assistListenerClass = loadClass("com.ibm.db2.tools.common.event.AssistListener")), 
      listener);
  }

/**
* Returns the string shown within this cell.
*
* @return      the rendering string
*/
protected String getRenderingText(int value, int col) {

  TableCellRenderer renderer;

  renderer = getColumn(col).getCellRenderer();

  if (renderer == null) {
    renderer = getDefaultRenderer(getColumnClass(col));
  }

  return getRenderingText(renderer, dataModel.getValueAt(value, col), value, col);
}

/**
* Returns the string shown within this cell.
*
* @return      the rendering string
*/
protected String getRenderingText(TableCellRenderer renderer, Object value, int row, int col) {

  Component                     rComponent;

  // Renderers that are not label or text components yield "?", so such cells never count as empty
  // in verifyData.
  String   returnString="?";

  if (renderer == null) {
    renderer = getDefaultRenderer(getColumnClass(col));
  }

  rComponent = getRenderingComponent(renderer,value, row,col);
  if (rComponent instanceof JLabel) {
    returnString = ((JLabel)rComponent).getText();
  }
  else if (rComponent instanceof JTextComponent) {
    returnString = ((JTextComponent)rComponent).getText();
  }
  else if (rComponent instanceof Label) {
    returnString = ((Label)rComponent).getText();
  }
  else if (rComponent instanceof TextComponent) {
    returnString = ((TextComponent)rComponent).getText();
  }

  return returnString;
}

/**
* Returns the component to use to render this cell value.
*
* @return      the rendering <code>Component</code>
*/
protected Component getRenderingComponent(TableCellRenderer renderer, Object value, int row, int col) {

  return                renderer.getTableCellRendererComponent(this, value,
                          isCellSelected(row, col), false, row, col);
}

/**
* Returns the <code>TableColumn</code> object at <code>columnIndex</code> in the
* column model of the table header.
*
* @param          columnIndex int  - column index.
* @return         the <code>TableColumn</code> at that index, or <code>null</code> if
*                 there is no table header or the index is out of range
*/
public TableColumn getColumn(int columnIndex){

  TableColumn returnValue;
  JTableHeader tableHeader;

  returnValue = null;

  tableHeader        = getTableHeader();

  if (tableHeader != null) {
    // Indices past the last column give null; a negative index is not checked here.
    if (tableHeader.getColumnModel().getColumnCount() > columnIndex) {
      returnValue = tableHeader.getColumnModel().getColumn(columnIndex);
    }
  }

  return returnValue;
}

  /**
  * Returns <code>true</code> if both the model and the cell data are valid,
  * <code>false</code> if not.
  */
  public boolean isValueValid () {
    if (modelValid && dataValid) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
  * Verifies the field has a value entered or highlighted, if necessary. If it does
  * not, a beep will be sent.
  */
  public void verify() {
    // The table is invalid only while enabled and either required with no rows or
    // selection-required with nothing selected.
    if (isEnabled() && ((required && getModel().getRowCount() == 0) ||
        (selectionRequired && (getSelectionModel().isSelectionEmpty()))
        )
      ) {
      // Beeps only on the change from valid to invalid; a non-null local policy overrides the
      // AssistManager beep policy.
      if (valuePreviouslyValid && AssistManager.getErrorBordersPolicy() &&
        ((localBeepPolicy != null) ? localBeepPolicy.booleanValue()
        : AssistManager.getBeepPolicy())) {
        // send beep event
        Toolkit.getDefaultToolkit().beep ();
      }
      modelValid = false;
    }
    else {
      modelValid = true;
    }

    setBorder();
    fireValidityChanged();
  }

  /**
  * Verifies the table by calling the verify() method; the flag is ignored.
  *
  * @param isEnabled ignored.
  */
  public void verify(boolean isEnabled) {
    verify();
  }

/**
  * Verifies the table by calling verify(boolean).
  *
  * @param isEnabled passed on to verify(boolean).
  */
  public void verifyImmediately(boolean isEnabled) {
    verify(isEnabled);
  }

/**
  * Verifies that the data within each cell has a valid value.
  *
  * @param e <code>TableModelEvent</code> to check. Ignored in this method, the code iterates through the whole table.
  */
  public void verifyData(javax.swing.event.TableModelEvent e) {
    dataValid = true;

    // Data is checked only while enabled and required; the first editable cell whose rendered text
    // is empty makes the data invalid and ends the scan.
    if (isEnabled() && required) {
      TableModel model    = getModel();
      int        rowCount = getRowCount();
      int        colCount = getColumnCount();
      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < colCount; col++) {
          if (model.isCellEditable(row, col) && (getRenderingText(row,
              col).length() == 0)) {
            dataValid = false;
            if (valuePreviouslyValid &&
                AssistManager.getErrorBordersPolicy() &&
                AssistManager.getBeepPolicy()) {
              // send beep event
              Toolkit.getDefaultToolkit().beep();
            }
            return;
          }
        }
      }
    }
  }

/**
  * Determines if the JTable has a JScrollPane associated with it.
  *
  * return the JScrollPane associated with the JTable, <code>null</code> if not.
  */
public JScrollPane hasScrollPane() {
  // A table in a scroll pane has the viewport as parent and the pane as grandparent.
  if (getParent() == null) { // No parent
    return null;
  }
  else if (getParent().getParent() == null) { // No grandparent
    return null;
  }
  else if (getParent().getParent() instanceof JScrollPane) {
    return (JScrollPane) getParent().getParent();
  }
  else {
    return null;
  }
}

  /**
  * Returns the JScrollPane holding the JTable, or a new one wrapping it if there is none.
  *
  * return a JScrollPane holding the JTable.
  */
  public JScrollPane getScrollPane() {
      // A new pane takes the table as its view, which moves the table out of any parent it had.
      if (getParent() == null) { // No parent
         return new JScrollPane(this);
      }
      else if (getParent().getParent() == null) { // No grandparent
         return new JScrollPane(this);
      }
      else if (getParent().getParent() instanceof JScrollPane) {
         return (JScrollPane) getParent().getParent();
      }
      else {
         return new JScrollPane(this);
      }
  }

  /**
   * Invoked if the JTable content has been changed. Verifies the cell data
   * and then the table contents.
   *
   * @param event <code>TableModelEvent</code> for later inspection.
   */
  public void tableChanged(javax.swing.event.TableModelEvent event) {
    super.tableChanged(event);

    // Every change is checked: deletions, and structure changes, which come with a new model too.
    verifyData(event);

    verify();
  }

  /**
   * Invoked if the JTable selection has been changed. Verifies the table
   * once the selection is no longer adjusting.
   *
   * @param evt <code>ListSelectionEvent</code> to be checked.
   */
  public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
    super.valueChanged(evt);

    // Skipping adjusting events verifies once per finished selection gesture instead of once per
    // mouse move.
    if (!evt.getValueIsAdjusting()) {
      verify();
    }
  }

  /**
  * Notifies all listeners that have registered interest for
  * notification on this event type.
  * @see com.ibm.db2.tools.common.event.AssistEvent
  */
  protected void fireValidityChanged() {
    if (assistListeners == null) {
        return;
    }

    Object[] listeners = assistListeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event.
    if ((valuePreviouslyValid != (!(!modelValid || !dataValid))) &&
      listeners.length > 0) {
      // The listener list stores pairs of listener class and listener, so the walk steps by two
      // from the last pair back to the first, and the listener itself sits at i+1.
      for (int i = listeners.length-2; i>=0; i -= 2) {
        if (listeners[i]==((assistListenerClass != null) ? assistListenerClass
           : (assistListenerClass = loadClass("com.ibm.db2.tools.common.event.AssistListener"))) ) {

          ((AssistListener) listeners[i+1]).validityChanged (assistEvent);
        }
      }
    }

    // Recorded after notifying, so the next verify() still sees the old state when deciding
    // whether to beep.
    valuePreviouslyValid = (!(!modelValid || !dataValid));
  }

  /**
  * Programmatically starts editing the cell at <code>row</code> and <code>column</code>,
  * if those indices are in the valid range, and the cell at those indices is editable.
  * To prevent the <code>JTable</code> from editing a particular table, column or cell value,
  * return false from the <code>isCellEditable</code> method in the <code>TableModel</code>
  * interface.
  *
  * @param          row  the row to be edited
  * @param          column  the column to be edited
  * @return         false if for any reason the cell cannot be edited
  */
  public boolean editCellAt(int row, int column, EventObject e) {
      boolean returnValue;

      returnValue = super.editCellAt(row, column, e);

      if (editorComp instanceof ListTextField) {
        ((ListTextField)editorComp).requestFocus();
        ((ListTextField)editorComp).setBorder();
      }

      return returnValue;
  }

  /**
  * Returns the visual location of the top left corner of the cell expander if
  * the value of the cell under the mouse is wider than its column. Returns null
  * otherwise, or if the mouse is on the editing cell or outside any cell.
  */
  public Point getCellExpanderLocation(MouseEvent e) {
    Point                         point;
    int                           row;
    int                           col;
    Rectangle                     rect1;
    Dimension                     spacing;
    int                           dWidth;
    Object                        value;
    TableColumn                   column;
    TableCellRenderer             renderer;

    point = e.getPoint();

    row = rowAtPoint(point);
    col = columnAtPoint(point);

    // No expander over the cell being edited or outside any cell, where rowAtPoint or
    // columnAtPoint returns -1.
    if ((isEditing() && editingRow == row && editingColumn == col) || (row < 0 || col < 0)) {
        //we're on the edit location
        return null;
    }

    value = dataModel.getValueAt(row, convertColumnIndexToModel(col));

    if (value == null) {
        return null;
    }

    column    = getColumn(col);
    renderer  = column.getCellRenderer();

    if (renderer == null) {
      renderer = getDefaultRenderer(getColumnClass(col));
    }

    if (renderer == null) {
      renderer = getDefaultRenderer(getColumnClass(col));
    }

    getRenderingText(renderer, value, row, col);

    dWidth     = getValueWidth(renderer, value, row, col);
    spacing    = getIntercellSpacing();

    // The expander shows when the content is wider than the column less spacing on both sides;
    // with a 100-pixel column and spacing width 1, 99 pixels of content triggers it.
    if (dWidth > column.getWidth() - (2 * spacing.width)) {
      rect1 = getCellRect(row, col, false);
      // Shifted right by the icon width so the expander starts at the text.
      return new Point (rect1.x + getIconWidth(row, col) - 1, rect1.y - spacing.height + 1);
    }
    return null;
  }

  /**
  * The create method for creating a cell expander button for cell expansion
  * in the <code>BasicContainer</code>. Users should call this method when
  * creating the CellExpander to be sure of its type.
  *
  * @param          e the event
  * @return         CellExpander the cell expander.
  */
  public CellExpander createCellExpander(MouseEvent e)
  {
    int row;
    int col;
    Object value;
    Insets tmpInsets;
    Border tmpBorder;
    TableCellRenderer renderer;
    Component returnComponent;
    Point translatePoint;
    Dimension expanderSize;
    Dimension topSpacing;
    boolean cellSelected;
    boolean rowColSelected;
    int heightOfChar;

    // One expander is created and reused for every cell.
    if(cellExpander == null) {
      cellExpander = new CellExpander(this);
    }

    Point ePoint = e.getPoint();
    row = rowAtPoint(ePoint);
    col = columnAtPoint(ePoint);

    cellSelected = isCellSelected(row, col);
    rowColSelected = cellSelected && isColumnSelected(col);

    //set the color on the expander based on individual row color
    value = dataModel.getValueAt(row, convertColumnIndexToModel(col));

    //check the renderer
    renderer = getCellRenderer(0, col);

    if (renderer == null) {
      renderer = getDefaultRenderer(getColumnClass(col));
    }

    returnComponent = renderer.getTableCellRendererComponent(this, value,
                       cellSelected, rowColSelected, row, col);

    cellExpander.setForeground(returnComponent.getForeground());
    cellExpander.setBackground(returnComponent.getBackground());
    // The renderer component must be a JComponent here, or these casts throw.
    cellExpander.setAlignmentX(((JComponent)returnComponent).getAlignmentX());
    cellExpander.setAlignmentY(((JComponent)returnComponent).getAlignmentY());
    cellExpander.setFont(returnComponent.getFont());

    tmpInsets = ((JComponent)returnComponent).getInsets();
    tmpBorder = ((JComponent)returnComponent).getBorder();
    // An empty renderer border is swapped for the expansion border so the expander has a visible
    // edge.
    if (tmpBorder instanceof EmptyBorder) {
      cellExpander.setBorder(AssistManager.getBorder("Cell.expansion.border"));
    }
    else {
      cellExpander.setBorder(tmpBorder);
    }

    if (returnComponent instanceof JLabel) {
      cellExpander.setTipText(((JLabel)returnComponent).getText());
    }
    else if (returnComponent instanceof JTextComponent) {
      cellExpander.setTipText(value.toString());
    }
    else {
      cellExpander.setTipText(returnComponent.toString());
    }

    //Now we have what we need to layout the cell expander button, do size and such.
    expanderSize    = cellExpander.getMinimumSize();
    topSpacing      = getIntercellSpacing();
    // The expander covers the row plus spacing above and below; a 16-pixel row with spacing 1
    // gives 18.
    expanderSize.height = getRowHeight() + (topSpacing.height * 2);
    cellExpander.setPreferredSize(expanderSize);

    // height of the rendering component's font
    heightOfChar = Toolkit.getDefaultToolkit().getFontMetrics(
      returnComponent.getFont()).getHeight();

    translatePoint    = new Point();
    translatePoint.x  = tmpInsets.left - 2;
    // Roughly centres the text vertically; a height of 18 with a 12-pixel font gives 9 - 6 - 3 + 0
    // = 0, and a height of 19 gives 1.
    translatePoint.y  = (expanderSize.height / 2) - (heightOfChar / 2) - 3 + expanderSize.height % 2;
    cellExpander.putClientProperty("translate.point", translatePoint);

    return cellExpander;
  }

/**
* Returns the widest width in pixels of all the characters printed in this cell.
*
* @return int The number of pixels of width for a string in a specific cell.
*/
protected int getValueWidth(int value, int col) {

  TableColumn column;

  column   = getColumn(col);

  if (column != null ) {
    return getValueWidth(column.getCellRenderer(), dataModel.getValueAt(value, col),
                         value, col);
  }
  else {
    return 0;
  }
}

/**
* Returns the widest width in pixels of all the characters printed in this cell.
*
* @return int The number of pixels of width for a string in a specific cell.
*/
protected int getValueWidth(TableCellRenderer renderer, Object value, int row, int col) {

  Insets             insets;
  int                width;
  Component          rComponent;
  FontMetrics        fMetrics;
  Icon               eIcon;

  width = 0;

  if (renderer == null) {
    renderer = getDefaultRenderer(getColumnClass(col));
  }

  // Retrieve the rendering component
  rComponent = getRenderingComponent(renderer,
                dataModel.getValueAt(row, convertColumnIndexToModel(col)), row, col);

  // Retrieve the fontMetrics
  fMetrics = getFontMetrics(rComponent.getFont());
  // Without font metrics the width is taken as 0.
  if (fMetrics == null) {
     return 0;
  }

  if (rComponent instanceof JLabel) {
    eIcon  = ((JLabel)rComponent).getIcon();
    if (eIcon != null) {
      // The icon and its gap to the text count toward the cell width.
      width += eIcon.getIconWidth() + ((JLabel)rComponent).getIconTextGap();
    }
    width += fMetrics.stringWidth(((JLabel)rComponent).getText());
  }
  else if (rComponent instanceof AssistField) {
    width += fMetrics.stringWidth(dataModel.getValueAt(row, col).toString());
  }
  else if (rComponent instanceof JTextComponent) {
    width += fMetrics.stringWidth(((JTextComponent)rComponent).getText());
  }
  else if (rComponent instanceof Label) {
      width += fMetrics.stringWidth(((Label)rComponent).getText());
  }
  else if (rComponent instanceof TextComponent) {
    width += fMetrics.stringWidth(((TextComponent)rComponent).getText());
  }

  // Retrieve the insets from the row
  insets     = ((JComponent)rComponent).getInsets();
  width     += (insets.right + insets.left);

  return width;
}

/**
* Returns the width of the icon for this cell.
*
* @return      int The width of the icon.
*/
protected int getIconWidth(int row, int col) {

  TableColumn column;

  column   = getColumn(col);
  if (column != null) {
    return getIconWidth(column.getCellRenderer(), dataModel.getValueAt(row, col), row, col);
  }
  else {
    return 0;
  }
}

/**
* Returns the width of the icon for this cell.
*
* @return      int The width of the icon.
*/
protected int getIconWidth(TableCellRenderer renderer, Object value, int row, int col) {

  Component          rComponent;
  Icon               eIcon;

  int                width;

  if (renderer == null) {
    renderer = getDefaultRenderer(getColumnClass(col));
  }

  // Retrieve the rendering component
  rComponent = getRenderingComponent(renderer, value, row, col);

  width = 0;

  if (rComponent instanceof JLabel) {
    eIcon  = ((JLabel)rComponent).getIcon();
    if (eIcon == null) {
        width = 0;
    }
    else {
      width += eIcon.getIconWidth() + ((JLabel)rComponent).getIconTextGap();
    }
  }

  return width;
}

/**
* Determines the unique key to use as the identifier when persisting this container's
* column size configuration.
*
* @param newKey The new profileKey.
*/
public void setProfileKey(String newKey){
  profileKey = newKey;
}

/**
* Obtains the unique key to use as the identifier when persisting this container's
* column size configuration.
*
* @return The profile key
*/
public String getProfileKey() {
  return profileKey;
}

/**
  * Returns true to indicate that the JTable is focus-traversible.
  */
  public boolean isFocusTraversable() {
    return true;
  }

  /**
  * Scrolls to the given rectangle only when autoscrolls is enabled.
  */
  public void scrollRectToVisible(Rectangle rect){
    // With autoscrolls off, selection changes never scroll the table.
    if(this.getAutoscrolls()) super.scrollRectToVisible(rect);
  }

  /**
  * Returns the table's preferred size with the height of one more row added.
  *
  * @return the preferred size of the table plus one row height
  */
public Dimension getPreferredSize() {
  Dimension  prefSize;
  prefSize = super.getPreferredSize();
  // The table asks for one spare row of height; with 5 rows of 16 pixels that is 80 + 16 = 96.
  prefSize.height +=  getRowHeight();
  return prefSize;
}//end getPreferredSize

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Rethrown as an Error, so callers in field initialisers and listener code need not handle a
      // checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
