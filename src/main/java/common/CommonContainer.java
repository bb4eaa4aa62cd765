/*
 * Ties a GenericObjectVector to an ObjectDataContainer table through an
 * ObjectDataSortableContainerModel, and surrounds the table with an optional tool bar and info
 * area. The constructor observes the vector, builds the model and lays the panel out;
 * updateContainer and replaceObjectList swap the vector, either building a new model for new
 * columns or only giving the existing one new rows. Changes the vector announces arrive through
 * update and are shown by refreshContainer on the event dispatch thread. Across data changes and
 * sorts the selection is carried by object: the selected objects are read first and their new rows
 * selected again afterwards. Column numbers come in two kinds, positions shown in the table and
 * indexes of the objects' columns, translated with the model's column map.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonImageRepository;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import navigator.CustomizeAction;
import navigator.NavStringPool;
import navigator.ObjectCollection;

/**
 * The details list of the program: a table (an ObjectDataContainer) showing the objects of a
 * GenericObjectVector, one row per object and one column per ContainerColumn, with an optional
 * info area (a line of text naming what is shown) and an optional tool bar (sort, filter,
 * customize columns, find, select all, deselect all, and buttons the owner adds).
 * <p>
 * The columns are those given to updateContainer, else those of the vector's objects. The
 * column order chosen with the customize dialog is kept in GenericObjectVectorSettings under the
 * container's profile key, and the widths by the table; the rows can be sorted (header clicks,
 * the sort dialog) and filtered (the vector's FilterInfo). The container observes its vector and
 * shows its changes.
 * <p>
 * Rows are numbered as the table shows them; object indexes (getSelectedObjectIndexes) are
 * positions in the vector. The container searches its rows for the find dialog (FindInterface).
 * <p>
 * Build it with a constructor, set the options (buttons, locations, selection), then call
 * createContainer to lay it out again with them. Locations are SwingConstants.TOP, LEFT,
 * BOTTOM or RIGHT; tool bar and info area are at the bottom unless set otherwise.
 */
public class CommonContainer extends JPanel implements FindInterface, Observer, ActionListener
{
  /**
   * Parent of the sort, filter and customize dialogs; taken from ownerDialog when the given frame
   * is null.
   */
  protected JFrame frame;
  protected CommonDialog ownerDialog;
  /**
   * Never null: the constructor and switchTo put an empty vector in its place.
   */
  protected GenericObjectVector objects;
  /**
   * The columns given to updateContainer; null to take them from the objects.
   */
  protected ContainerColumn[] columns;
  /**
   * Never null; empty means the settings key comes from the vector (see settingsKey).
   */
  protected String profileKey;
  protected String infoText;

  /**
   * Options read by createContainer; changing them has no visible effect until it runs again.
   */
  protected boolean infoAreaWanted;
  protected boolean sortButton;
  protected boolean filterButton;
  protected boolean customizeButton;
  protected boolean findButton;
  protected boolean selectAllButton;
  protected boolean deselectAllButton;
  /**
   * Also decides the orientation: LEFT and RIGHT give a vertical tool bar.
   */
  protected int toolbarLocation = SwingConstants.BOTTOM;
  protected int infoAreaLocation = SwingConstants.BOTTOM;

  protected ObjectDataContainer table;
  protected JScrollPane scrollPane;
  /**
   * Created once and kept; createContainer only adds it again.
   */
  protected JLabel infoArea = new JLabel(" ");
  /**
   * Rebuilt by every createContainer, and null when no button is wanted.
   */
  protected CommonToolbar toolbar;
  /**
   * Replaced by buildModel when the columns change; otherwise kept and given new rows.
   */
  protected ObjectDataSortableContainerModel model;

  /**
   * Buttons added with addToolbarButton, kept over rebuilds of the tool bar.
   */
  private Vector extraButtons = new Vector();
  /**
   * Popup adapters added as mouse listeners, for removePopupAdapter and getSelectedMenu.
   */
  private Vector popupAdapters = new Vector();
  /**
   * Headings set with setColumnHeadingAt, by column.
   */
  private Hashtable headings = new Hashtable();

  /**
   * Text and case flag of the last find, reused by findNextString.
   */
  private String findString = "";
  private boolean caseSensitive = false;
  /**
   * Whether the container follows its vector; switchTo carries the state over to a new vector.
   */
  private boolean observing = false;

  /**
   * An empty container; updateContainer gives it objects.
   *
   * @param frame the frame of the dialogs the container opens (sort, filter, find)
   * @param showInfoArea whether the info area shows
   * @param toolbar whether the tool bar with all standard buttons shows
   * @param profileKey the key the column settings are kept under ("" for the objects' own)
   */
  public CommonContainer(JFrame frame, boolean showInfoArea, boolean toolbar, String profileKey)
  {
    this(frame, null, showInfoArea, toolbar, profileKey, "");
  }

  /**
   * A container showing the objects of the vector.
   *
   * @param infoText the text of the info area
   */
  public CommonContainer(JFrame frame, GenericObjectVector objects, boolean showInfoArea,
                         boolean toolbar, String profileKey, String infoText)
  {
    this(frame, objects, showInfoArea, toolbar, profileKey, infoText, null);
  }

  /**
   * A container in a dialog: the find dialog it opens belongs to that dialog.
   *
   * @param ownerDialog the dialog the container is in
   */
  public CommonContainer(JFrame frame, GenericObjectVector objects, boolean showInfoArea,
                         boolean toolbar, String profileKey, String infoText,
                         CommonDialog ownerDialog)
  {
    CommonTrace trace = CommonTrace.create(this, "CommonContainer()");
    this.ownerDialog = ownerDialog;
    // The find dialog belongs to ownerDialog, but the other dialogs need a frame, so the dialog's
    // parent frame is used when none is given.
    this.frame = (frame == null && ownerDialog != null) ? ownerDialog.getParentFrame() : frame;
    this.infoAreaWanted = showInfoArea;
    // The single toolbar flag turns all six standard buttons on or off; the separate add methods
    // can change them one by one afterwards.
    sortButton = filterButton = customizeButton = findButton = selectAllButton =
      deselectAllButton = toolbar;
    this.profileKey = (profileKey == null) ? "" : profileKey;
    this.infoText = (infoText == null) ? "" : infoText;

    table = new ObjectDataContainer();
    scrollPane = new JScrollPane(table);
    // The viewport fills the space below the last row; giving it the table's background makes that
    // space look like part of the table.
    scrollPane.getViewport().setBackground(table.getBackground());
    infoArea.setBorder(new EmptyBorder(2, 4, 2, 4));

    this.objects = (objects == null) ? new GenericObjectVector(new Vector()) : objects;
    // The vector must be set and observed before buildModel reads its contents, columns and
    // filter.
    observe(this.objects);
    buildModel();
    createContainer();
    CommonTrace.exit(trace);
  }

  // ------------------------------------------------------------------ layout

  /**
   * Lays the container out with the current options: table, tool bar and info area.
   */
  public void createContainer()
  {
    // Everything is removed and added again so a change of location or buttons takes effect; the
    // scroll pane and info area are the same objects each time.
    removeAll();
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);

    // A fresh tool bar is built each time, which also picks up the buttons added with
    // addToolbarButton.
    buildToolbar();
    if (toolbar != null)
    {
      add(toolbar, side(toolbarLocation));
    }
    if (infoAreaWanted)
    {
      // A single space keeps the label one line high when there is no text.
      infoArea.setText(infoText.length() == 0 ? " " : infoText);
      add(infoArea, side(infoAreaLocation));
    }
    // Needed because components were swapped inside a panel that may already be shown.
    revalidate();
    repaint();
  }

  private static String side(int location)
  {
    // Any value other than TOP, LEFT or RIGHT, BOTTOM included, places the part at the south edge.
    switch (location)
    {
      case SwingConstants.TOP:
        return BorderLayout.NORTH;
      case SwingConstants.LEFT:
        return BorderLayout.WEST;
      case SwingConstants.RIGHT:
        return BorderLayout.EAST;
      default:
        return BorderLayout.SOUTH;
    }
  }

  private void buildToolbar()
  {
    // Extra buttons alone are enough to need a tool bar.
    boolean any = sortButton || filterButton || customizeButton || findButton || selectAllButton
                  || deselectAllButton || extraButtons.size() > 0;
    if (!any)
    {
      toolbar = null;
      return;
    }
    boolean vertical = toolbarLocation == SwingConstants.LEFT
                       || toolbarLocation == SwingConstants.RIGHT;
    toolbar = new CommonToolbar(vertical ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
    toolbar.setFloatable(false);
    if (sortButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(9), new SortAction(frame, this),
                        NavStringPool.get(257), null);
    }
    if (filterButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(12), new FilterAction(frame, this),
                        NavStringPool.get(258), null);
    }
    if (customizeButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(13), new CustomizeAction(frame, this),
                        NavStringPool.get(273), null);
    }
    if (findButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(6), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          openFindDialog();
        }
      }, NavStringPool.get(259), null);
    }
    if (selectAllButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(7), new SelectAllAction(frame, this),
                        NavStringPool.get(260), null);
    }
    if (deselectAllButton)
    {
      toolbar.addButton(CommonImageRepository.getCommonIcon(8), new DeselectAllAction(frame, this),
                        NavStringPool.get(261), null);
    }
    for (int i = 0; i < extraButtons.size(); i++)
    {
      // Each extra button is a single component; adding it to the new tool bar takes it out of the
      // old one.
      toolbar.add((JButton) extraButtons.elementAt(i));
    }
    // The tool bar follows the table's enabled state, so a container disabled before the rebuild
    // keeps a disabled tool bar.
    toolbar.setEnabled(table.isEnabled());
  }

  public void addInfoArea(boolean add)
  {
    infoAreaWanted = add;
  }

  public void setInfoAreaLocation(int location)
  {
    infoAreaLocation = location;
  }

  /**
   * Shows the text in the info area.
   */
  public void setInfoAreaText(String text)
  {
    infoText = (text == null) ? "" : text;
    // Shown at once, without createContainer; the info area is only on screen if it was wanted
    // when the container was last laid out.
    infoArea.setText(infoText.length() == 0 ? " " : infoText);
  }

  public void setToolbarLocation(int location)
  {
    toolbarLocation = location;
  }

  public void addSortButton(boolean add)
  {
    sortButton = add;
  }

  public void addFilterButton(boolean add)
  {
    filterButton = add;
  }

  public void addCustomizeColumnsButton(boolean add)
  {
    customizeButton = add;
  }

  public void addFindButton(boolean add)
  {
    findButton = add;
  }

  public void addSelectAllButton(boolean add)
  {
    selectAllButton = add;
  }

  public void addDeselectAllButton(boolean add)
  {
    deselectAllButton = add;
  }

  /**
   * Adds a button to the tool bar (at once, and kept when the container is laid out again); the
   * key, if any, presses it while the container's window is active.
   */
  public JButton addToolbarButton(ImageIcon icon, ActionListener listener, String toolTip,
                                  String command, KeyStroke key)
  {
    DB2ToolBarButton button = new DB2ToolBarButton(icon);
    button.addActionListener(listener);
    if (toolTip != null && toolTip.length() > 0)
    {
      button.setToolTipText(toolTip);
    }
    if (command != null)
    {
      button.setActionCommand(command);
    }
    extraButtons.addElement(button);
    if (key != null)
    {
      final JButton pressed = button;
      // The action name is unique per button because it includes the number of extra buttons so
      // far.
      String name = "CommonContainer.button." + extraButtons.size();
      // WHEN_IN_FOCUSED_WINDOW makes the key work wherever the focus is in the window, not only in
      // the container.
      getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
      getActionMap().put(name, new javax.swing.AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          // A disabled button, for example after disableToolbar(false), ignores its key as well.
          if (pressed.isEnabled())
          {
            pressed.doClick();
          }
        }
      });
    }
    // The tool bar is rebuilt at once, so the new button shows without the caller calling
    // createContainer.
    createContainer();
    return button;
  }

  /**
   * Enables (true) or disables the tool bar's buttons.
   */
  public void disableToolbar(boolean enable)
  {
    if (toolbar != null)
    {
      toolbar.setEnabled(enable);
      // Each button is set separately because enabling or disabling the tool bar alone does not
      // change its children.
      for (int i = 0; i < toolbar.getComponentCount(); i++)
      {
        toolbar.getComponent(i).setEnabled(enable);
      }
    }
  }

  /**
   * Enables (true) or disables the table and its tool bar.
   */
  public void disableContainer(boolean enable)
  {
    table.setEnabled(enable);
    table.getTableHeader().setEnabled(enable);
    // A disabled container shows the panel's background in the empty area instead of the table's.
    scrollPane.getViewport().setBackground(enable ? table.getBackground() : getBackground());
    disableToolbar(enable);
  }

  /**
   * Shows the wait cursor over the container while it is busy being filled.
   */
  public void setBusyContainer(boolean busy)
  {
    // A null cursor makes the components use their parent's cursor again.
    Cursor cursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null;
    table.setCursor(cursor);
    scrollPane.setCursor(cursor);
  }

  // ------------------------------------------------------------------ objects and columns

  private void observe(GenericObjectVector vector)
  {
    if (vector != null)
    {
      vector.addObserver(this);
      observing = true;
    }
  }

  /**
   * Stops following the changes of the vector shown.
   */
  public void removeObserversFromContainer()
  {
    if (objects != null)
    {
      objects.deleteObserver(this);
    }
    // Cleared here so that a later switchTo does not start observing the next vector.
    observing = false;
  }

  /**
   * Shows the objects with the given columns (null: the objects' own columns), keeping the
   * column settings under the profile key (null or "": the vector's profile name).
   */
  public void updateContainer(GenericObjectVector newObjects, ContainerColumn[] newColumns,
                              String newProfileKey)
  {
    CommonTrace trace = CommonTrace.create(this, "updateContainer()");
    switchTo(newObjects);
    columns = newColumns;
    profileKey = (newProfileKey == null) ? "" : newProfileKey;
    // Headings are cleared because their column indexes may name other columns now.
    headings.clear();
    buildModel();
    CommonTrace.exit(trace);
  }

  /**
   * Shows the objects of another vector with the same columns.
   */
  public void replaceObjectList(GenericObjectVector newObjects)
  {
    replaceObjectList(newObjects, null);
  }

  /**
   * Shows the objects of another vector, with new columns when given (null keeps the columns).
   */
  public void replaceObjectList(GenericObjectVector newObjects, ContainerColumn[] newColumns)
  {
    switchTo(newObjects);
    // New columns need a new model; that path does not select the earlier objects again, and keeps
    // the sort only if the columns match.
    if (newColumns != null)
    {
      columns = newColumns;
      buildModel();
      return;
    }
    // Same columns: the model keeps its sort and column order and only its rows are replaced; the
    // objects selected before are selected again in their new rows.
    ObjectDataInterface[] selected = table.getSelectedObjects();
    model.setScope(scopeOf(objects));
    model.setFilterInfo(objects.getFilterInfo());
    model.replaceData(objects.getVectorContents());
    reselectObjects(selected);
  }

  private void switchTo(GenericObjectVector newObjects)
  {
    if (newObjects == null)
    {
      newObjects = new GenericObjectVector(new Vector());
    }
    // Switching to the vector already shown changes nothing, so its observer stays registered only
    // once.
    if (newObjects != objects)
    {
      // Observing is carried over: a container that had stopped observing does not start again on
      // the new vector.
      boolean wasObserving = observing;
      removeObserversFromContainer();
      objects = newObjects;
      if (wasObserving)
      {
        observe(objects);
      }
    }
  }

  private static Object scopeOf(GenericObjectVector vector)
  {
    // Only an ObjectCollection has a scope; other vectors give null.
    return (vector instanceof ObjectCollection) ? ((ObjectCollection) vector).getScope() : null;
  }

  private String settingsKey()
  {
    // An empty profile key falls back to the vector's profile name, so containers without a key
    // share the settings of vectors with that profile name.
    return (profileKey.length() > 0) ? profileKey : String.valueOf(objects.getProfileName());
  }

  /**
   * Builds the table model for the objects and columns, with the saved column order, and keeps
   * the sort when the columns are the same.
   */
  private void buildModel()
  {
    // The sort and columns are read from the old model before it is replaced, so the sort can be
    // carried over.
    ColumnSortOrder[] sort = (model == null) ? null : model.getSortOrder();
    ContainerColumn[] oldShown = (model == null) ? null : model.getColumns();
    // Columns come from, in this order: those given to updateContainer, the vector's for its
    // scope, the old model's, and finally none.
    ContainerColumn[] shown = columns;
    if (shown == null)
    {
      shown = objects.getVectorColumns(scopeOf(objects));
    }
    if (shown == null)
    {
      shown = (model != null) ? model.getColumns() : new ContainerColumn[0];
    }
    model = new ObjectDataSortableContainerModel(objects.getVectorContents(), shown);
    model.setScope(scopeOf(objects));
    model.setFilterInfo(objects.getFilterInfo());
    // Example: a saved order {2, 0, 5} with four columns gives {2, 0}; the saved value itself is
    // not changed.
    int[] order = validOrder((int[]) GenericObjectVectorSettings.getSingleInstance()
                               .get(settingsKey(), GenericObjectVector.COLUMN_ORDER), shown.length);
    if (order != null)
    {
      model.setColumnMap(order);
    }
    table.setProfileKey(settingsKey());
    // The headings are applied after the model is set, so they land on the table's current
    // columns.
    table.setModel(model);
    // Sort keys are column positions, so they are kept only when the new columns match the old
    // ones; otherwise the rows start unsorted.
    if (sort != null && sameColumns(shown, oldShown))
    {
      model.sortBy(sort);
    }
    applyHeadings();
  }

  /**
   * Whether both hold columns of the same names and classes, in the same order.
   */
  private static boolean sameColumns(ContainerColumn[] a, ContainerColumn[] b)
  {
    if (a == null || b == null || a.length != b.length)
    {
      return false;
    }
    for (int i = 0; i < a.length; i++)
    {
      // Identical references match at once; otherwise both must be non-null with equal names and
      // the same column class. String.valueOf makes two null names compare equal.
      if (a[i] != b[i] && (a[i] == null || b[i] == null
          || !String.valueOf(a[i].getColumnName()).equals(String.valueOf(b[i].getColumnName()))
          || a[i].getColumnClass() != b[i].getColumnClass()))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the saved order without entries that name no column, or null when none are left.
   */
  private static int[] validOrder(int[] order, int count)
  {
    if (order == null)
    {
      return null;
    }
    int[] valid = new int[order.length];
    int n = 0;
    for (int i = 0; i < order.length; i++)
    {
      // Entries outside 0 to count - 1 are dropped and the order of the rest is kept.
      if (order[i] >= 0 && order[i] < count)
      {
        valid[n++] = order[i];
      }
    }
    if (n == 0)
    {
      return null;
    }
    int[] result = new int[n];
    System.arraycopy(valid, 0, result, 0, n);
    return result;
  }

  /**
   * Shows the columns (indexes of getColumns) in the given order and keeps the order under the
   * profile key; null shows all columns in their own order.
   */
  public void setColumnOrder(int[] order)
  {
    // The order is saved as given, before validOrder trims it, so entries for columns not present
    // now stay in the settings.
    GenericObjectVectorSettings.getSingleInstance().put(settingsKey(),
                                                       GenericObjectVector.COLUMN_ORDER, order);
    // The sort is cleared because its keys are shown positions, which the new order changes.
    model.sortBy(null);
    model.setColumnMap(validOrder(order, model.getColumns().length));
    // Setting the same model again makes the table take up the new column mapping.
    table.setModel(model);
    applyHeadings();
  }

  /**
   * Sets the heading of a column (an index of getColumns).
   */
  public void setColumnHeadingAt(String heading, int column)
  {
    // Keyed by the objects' column index, so the heading follows its column wherever the order
    // puts it, and stays stored while that column is not shown.
    headings.put(Integer.valueOf(column), heading);
    applyHeadings();
  }

  private void applyHeadings()
  {
    Enumeration e = headings.keys();
    while (e.hasMoreElements())
    {
      Integer column = (Integer) e.nextElement();
      for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
      {
        TableColumn tc = table.getColumnModel().getColumn(i);
        // getMappedColumn turns the table column's model index into the objects' column index the
        // headings are keyed by.
        if (model.getMappedColumn(tc.getModelIndex()) == column.intValue())
        {
          tc.setHeaderValue(headings.get(column));
        }
      }
    }
    table.getTableHeader().repaint();
  }

  /**
   * Shows the objects again, for changes made to them or to the vector. The selection it keeps is
   * not a new one: the container's selection listeners, which may refresh in turn, don't hear it.
   */
  public void refreshContainer()
  {
    // The selected objects are read before the rows change, since row numbers may not hold for the
    // new data.
    ObjectDataInterface[] selected = table.getSelectedObjects();
    DefaultListSelectionModel selection = (DefaultListSelectionModel) table.getSelectionModel();
    ListSelectionListener[] listeners = selection.getListSelectionListeners();
    // Every listener except the table is detached during the update, so the clearing and
    // reselecting in reselectObjects reach only the table.
    for (int i = 0; i < listeners.length; i++)
      if (listeners[i] != table)
        selection.removeListSelectionListener(listeners[i]);
    try
    {
      // The filter is read again since it may have changed together with the rows.
      model.setFilterInfo(objects.getFilterInfo());
      model.replaceData(objects.getVectorContents());
      reselectObjects(selected);
    }
    finally
    {
      // Reattached in finally, so a failure while replacing the data does not leave the listeners
      // detached.
      for (int i = 0; i < listeners.length; i++)
        if (listeners[i] != table)
          selection.addListSelectionListener(listeners[i]);
    }
  }

  /**
   * The vector changed: its rows are shown again.
   */
  public void update(Observable observable, Object argument)
  {
    // Notifications from any vector other than the one shown now are ignored, including one still
    // arriving from a vector switched away from.
    if (observable != objects)
    {
      return;
    }
    if (SwingUtilities.isEventDispatchThread())
    {
      refreshContainer();
    }
    else
    {
      // Swing components must be used on the event dispatch thread, so a change made on another
      // thread is shown later there.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshContainer();
        }
      });
    }
  }

  /**
   * Returns the objects shown (all of them, also those the filter hides), in the vector's order.
   */
  public Vector getAllObjects()
  {
    return objects.getVectorContents();
  }

  /**
   * Returns the vector shown.
   */
  public GenericObjectVector getOriginalVector()
  {
    return objects;
  }

  /**
   * Appends an object to the vector and shows it.
   */
  public void addRowToContainer(ObjectDataInterface object)
  {
    model.add(object);
  }

  /**
   * Takes an object out of the vector.
   */
  public void removeRowFromContainer(ObjectDataInterface object)
  {
    model.remove(object);
  }

  /**
   * Sorts the rows by the keys; column numbers are indexes of the objects' columns.
   */
  public void setColumnSortOrder(ColumnSortOrder[] order)
  {
    if (order == null)
    {
      model.sortBy(null);
      return;
    }
    // Each key's object column number is turned into the table position that shows it; keys for
    // columns not shown are dropped.
    Vector keys = new Vector();
    for (int i = 0; i < order.length; i++)
    {
      int shownAt = -1;
      // Example: with shown positions mapped to object columns {3, 1}, a key on column 1 becomes
      // position 1 and a key on column 2 is dropped.
      for (int c = 0; c < model.getColumnCount(); c++)
      {
        if (model.getMappedColumn(c) == order[i].columnNumber)
        {
          shownAt = c;
        }
      }
      if (shownAt >= 0)
      {
        keys.addElement(new ColumnSortOrder(shownAt, order[i].isAscending));
      }
    }
    ColumnSortOrder[] sort = new ColumnSortOrder[keys.size()];
    keys.copyInto(sort);
    // The selection is saved and restored by object because sorting moves the rows.
    ObjectDataInterface[] selected = table.getSelectedObjects();
    model.sortBy(sort);
    reselectObjects(selected);
    table.getTableHeader().repaint();
  }

  // ------------------------------------------------------------------ the table

  /**
   * Returns the table.
   */
  public ObjectDataContainer getTable()
  {
    return table;
  }

  /**
   * Returns the component the mouse listeners are on: the table.
   */
  public ObjectDataContainer getMouseModel()
  {
    // The same table that getTable returns.
    return table;
  }

  public ListSelectionModel getSelectionModel()
  {
    return table.getSelectionModel();
  }

  public int getRowAtPoint(Point point)
  {
    return table.rowAtPoint(point);
  }

  public int getColumnIndexAtX(int x)
  {
    return table.getColumnModel().getColumnIndexAtX(x);
  }

  public int convertColumnIndexToModel(int column)
  {
    return table.convertColumnIndexToModel(column);
  }

  public void setRequired(boolean required)
  {
    table.setRequired(required);
  }

  public void setSelectionRequired(boolean required)
  {
    table.setSelectionRequired(required);
  }

  public void setSingleSelection(boolean single)
  {
    table.setSelectionMode(single ? ListSelectionModel.SINGLE_SELECTION
                                  : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  public void addMouseListenerToContainer(MouseListener listener)
  {
    table.addMouseListener(listener);
    // clicks below the rows reach the scroll pane
    scrollPane.addMouseListener(listener);
    // Popup adapters are also remembered, and told which table they serve, for getSelectedMenu and
    // removePopupAdapter.
    if (listener instanceof ObjectDataContainerPopupAdapter)
    {
      ((ObjectDataContainerPopupAdapter) listener).setContainer(table);
      popupAdapters.addElement(listener);
    }
  }

  public void removeMouseListenerFromContainer(MouseListener listener)
  {
    table.removeMouseListener(listener);
    scrollPane.removeMouseListener(listener);
    popupAdapters.removeElement(listener);
  }

  /**
   * Removes the popup menus added with addMouseListenerToContainer.
   */
  public void removePopupAdapter()
  {
    while (popupAdapters.size() > 0)
    {
      // Always removes the first entry, since removeMouseListenerFromContainer shrinks the list
      // each time.
      removeMouseListenerFromContainer((MouseListener) popupAdapters.elementAt(0));
    }
  }

  public void addListSelectionListenerToContainer(ListSelectionListener listener)
  {
    table.getSelectionModel().addListSelectionListener(listener);
  }

  public void removeListSelectionListenerFromContainer(ListSelectionListener listener)
  {
    table.getSelectionModel().removeListSelectionListener(listener);
  }

  public void addKeyListenerToContainer(KeyListener listener)
  {
    table.addKeyListener(listener);
  }

  /**
   * Returns the menu of the actions of the selected objects, or null when none is selected or
   * the container has no popup menu.
   */
  public CommonPopupMenu getSelectedMenu()
  {
    ObjectDataInterface[] selected = table.getSelectedObjects();
    if (selected.length == 0 || popupAdapters.size() == 0)
    {
      return null;
    }
    // Only the first popup adapter added builds the menu.
    ObjectDataContainerPopupAdapter adapter =
      (ObjectDataContainerPopupAdapter) popupAdapters.elementAt(0);
    adapter.setContainer(table);
    // A MultiStatePopupAdapter gets all selected objects; any other adapter gets only the first
    // one and a flag telling whether more are selected.
    if (adapter instanceof MultiStatePopupAdapter)
    {
      return ((MultiStatePopupAdapter) adapter).buildPopup(selected, selected.length > 1);
    }
    return adapter.buildPopup(selected[0], selected.length > 1);
  }

  // ------------------------------------------------------------------ selection

  /** The selected objects, or null when none is selected (as the callers test). */
  public ObjectDataInterface[] getSelectedObjects()
  {
    ObjectDataInterface[] selected = table.getSelectedObjects();
    return (selected.length == 0) ? null : selected;
  }

  /**
   * Returns the positions in the vector of the selected objects.
   */
  public int[] getSelectedObjectIndexes()
  {
    int[] rows = table.getSelectedRows();
    int[] indexes = new int[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      // getTrueRowIndex maps a table row, which sorting and filtering move, back to the object's
      // position in the vector.
      indexes[i] = model.getTrueRowIndex(rows[i]);
    }
    return indexes;
  }

  /**
   * Selects again the rows of the objects that were selected.
   */
  private void reselectObjects(ObjectDataInterface[] selected)
  {
    ListSelectionModel selection = table.getSelectionModel();
    // Cleared first so that rows of objects no longer present are not left selected.
    selection.clearSelection();
    for (int i = 0; i < selected.length; i++)
    {
      int row = model.getRowOf(selected[i]);
      // getRowOf gives a negative row for objects that were removed or are now filtered out; those
      // are skipped.
      if (row >= 0)
      {
        selection.addSelectionInterval(row, row);
      }
    }
  }

  public void setSelectionInterval(int from, int to)
  {
    // An empty table has no rows to select, so the call does nothing.
    if (table.getRowCount() > 0)
    {
      table.setRowSelectionInterval(from, to);
      // Brings the first row of the range into view.
      table.scrollRectToVisible(table.getCellRect(from, 0, true));
    }
  }

  public void addSelectionInterval(int from, int to)
  {
    if (table.getRowCount() > 0)
    {
      table.addRowSelectionInterval(from, to);
    }
  }

  public boolean isRowSelected(int row)
  {
    return table.isRowSelected(row);
  }

  public void clearSelection()
  {
    table.clearSelection();
  }

  public void selectAll()
  {
    table.selectAll();
  }

  public void deselectAll()
  {
    table.clearSelection();
  }

  public void doPopupSelectionPolicy(int row)
  {
    // Rows outside the table, such as -1 from a click below the last row, are ignored.
    if (row >= 0 && row < table.getRowCount())
    {
      table.doPopupSelectionPolicy(row);
    }
  }

  /**
   * Handles "SELECT_ALL" and "DESELECT_ALL" commands.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Commands other than those handled below are ignored.
    String command = e.getActionCommand();
    if ("SELECT_ALL".equals(command))
    {
      selectAll();
    }
    else if ("DESELECT_ALL".equals(command) || "DESELCT_ALL".equals(command))
    {
      deselectAll();
    }
  }

  // ------------------------------------------------------------------ find

  public String getFindString()
  {
    return findString;
  }

  public boolean getCaseSensitive()
  {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive)
  {
    this.caseSensitive = caseSensitive;
  }

  /**
   * Selects the next row, after the selected one and wrapping round, with a cell containing the
   * text. Returns the row, or -1 (with a beep) when no row has it.
   */
  public int find(String text, boolean caseSensitive)
  {
    findString = (text == null) ? "" : text;
    this.caseSensitive = caseSensitive;
    // Empty text returns -1 at once, without the beep.
    if (findString.length() == 0)
    {
      return -1;
    }
    // For a case-insensitive find both the text and each cell are lower-cased.
    String wanted = caseSensitive ? findString : findString.toLowerCase();
    int count = table.getRowCount();
    // The lead selection index is -1 when nothing is selected, which makes the search start at row
    // 0.
    int start = table.getSelectionModel().getLeadSelectionIndex();
    for (int n = 1; n <= count; n++)
    {
      // Starts with the row after the lead and wraps, so the lead row is checked last. Example: 5
      // rows with lead 3 give rows 4, 0, 1, 2, 3. Adding count keeps the value from going negative
      // when start is -1.
      int row = (start + n + count) % count;
      for (int c = 0; c < table.getColumnCount(); c++)
      {
        // Each cell is turned to text with BasicContainerSorter.textOf and matches if the wanted
        // text appears anywhere in it.
        String cell = BasicContainerSorter.textOf(table.getValueAt(row, c));
        if (!caseSensitive)
        {
          cell = cell.toLowerCase();
        }
        if (cell.indexOf(wanted) >= 0)
        {
          setSelectionInterval(row, row);
          return row;
        }
      }
    }
    // Also reached at once for an empty table, since count is 0 and the loop does not run.
    Toolkit.getDefaultToolkit().beep();
    return -1;
  }

  /**
   * Finds the text of the last find again.
   */
  public void findNextString()
  {
    if (findString.length() > 0)
    {
      find(findString, caseSensitive);
    }
    else
    {
      // With no earlier find text there is nothing to repeat, so the dialog is opened instead.
      openFindDialog();
    }
  }

  /**
   * Opens the find dialog, in the container's dialog when it has one.
   */
  private void openFindDialog()
  {
    // A container in a dialog gives the find dialog that dialog as its owner.
    if (ownerDialog != null)
    {
      new FindDialog(ownerDialog, this);
    }
    else
    {
      new FindDialog(frame, this);
    }
  }
}
