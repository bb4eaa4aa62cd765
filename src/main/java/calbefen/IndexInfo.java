/*
 * Runs a dialog that either creates an index or changes an existing index's comment, with a browse
 * mode in which nothing is editable. Each constructor calls init, which checks the connection and
 * takes an update lock: on the index when altering, on the database when creating. init then
 * builds three panels, fills them with defaults or with the index's values, and shows the dialog.
 * While creating, the schema and table combo boxes reload the column list, and the arrow buttons
 * move columns between that list and an ordered grid whose icon column records each sort
 * direction. OK and Show SQL copy the fields into the Index through setIndexValues, and closing
 * the window releases the lock.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.CommonContainer;
import common.ContainerColumn;
import common.Context;
import common.DefaultCommonContainerDataObject;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Allows the user to create an index, or to see and comment on an existing one (same pattern as
 * ViewInfo, layout as the DRDA index dialog). When creating, the user picks the index schema and
 * name, then a table, and moves that table's columns into an ordered grid with a sort direction
 * per column; unique, clustering, reverse scans and the free space complete the index. When
 * altering, only the comment can be changed; in browse mode nothing can.
 */
public class IndexInfo extends CommonDialog
   implements DocumentListener, ListSelectionListener
{
   private Index index;
   private Database db;
   /** true for the alter and browse constructor */
   private boolean indexBeingEdited;
   /**
    * Set only by the alter constructor; when true, no control listeners are added and setButtons
    * changes nothing.
    */
   private boolean fBrowseOnly;

   /**
    * Identity token given to LockManager; the same object must be passed when unlocking in
    * windowClosing.
    */
   private Object updateKey = new Object();
   /**
    * True only after the lock succeeded, so windowClosing releases only a lock this dialog holds.
    */
   private boolean locked = false;

   ComboBox chIndexSchema;
   FixedTextField indexName;
   ComboBox chTableSchema;
   ComboBox chTableName;
   JList tableColumns;
   private DefaultListModel tableColumnsModel = new DefaultListModel();
   private CommonContainer indexGrid;
   /**
    * Rows of the index grid in key order; each row holds the direction icon in column 0 and the
    * column name in column 1.
    */
   private GenericObjectVector indexGridVector = new GenericObjectVector("DefaultCommonContainerDataObject");
   JButton right, left, up, down;
   JRadioButton ascending, descending;
   JCheckBox unique, cluster, reverseScans;
   private SpinButton pctFree, minPctUsed;
   FixedTextField comments;
   /**
    * Direction is encoded by icon identity: upImage means ascending and downImage descending,
    * compared by reference in valueChanged and setIndexValues.
    */
   private ImageIcon upImage;
   private ImageIcon downImage;

   /**
    * Constructor for creating an index. The Index passed in (the index folder) becomes the parent
    * tree object of the new index.
    */
   public IndexInfo(Index folder, Database db, JFrame parentFrame)
   {
      super(parentFrame, NavStringPool.get(116), false, "tincr01", "", null, 1038L);
      CommonTrace trace = new NavTrace(this, "IndexInfo() CREATE");
      this.db = db;
      // A new nameless Index; its name, schema and columns are filled from the fields by
      // setIndexValues.
      index = new Index("", db);
      index.setParentTreeObject(folder);
      indexBeingEdited = false;
      // init both builds and shows the dialog, or shuts it down early.
      init();
      trace.x();
   }

   /**
    * Constructor for altering (the comment) or, with fBrowseOnly, browsing an index.
    */
   public IndexInfo(Index index, Database db, JFrame parentFrame, boolean fBrowseOnly)
   {
      super(parentFrame, NavStringPool.get(116) + " - " + index.getName(), false, "tinal01", "", null,
            fBrowseOnly ? 24L : 1038L);
      CommonTrace trace = new NavTrace(this, "IndexInfo() ALTER");
      this.db = db;
      this.index = index;
      this.indexBeingEdited = true;
      this.fBrowseOnly = fBrowseOnly;
      init();
      trace.x();
   }

   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      // With an unusable connection the dialog closes before any lock or component exists;
      // windowClosing copes because locked is false and indexGrid is null.
      if (!index.isConnectionUsable())
      {
         shutDown();
         trace.x("Connection is unusable");
         return;
      }
      // The index is locked while it is changed, the database while one is created.
      Context context = indexBeingEdited ? LockManager.lockForUpdate(index, updateKey)
                                         : LockManager.lockForUpdate(db, updateKey);
      // A non-null context means the lock was refused; its first error message, if it has one, is
      // shown, and the dialog closes with locked still false.
      if (context != null)
      {
         if (context.hasAnyMessage())
            new MessageDialog(getParentFrame(), new String[] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK,
                              null, true);
         shutDown();
         trace.x("lock failed");
         return;
      }
      // Set before any building, so any later close releases the lock.
      locked = true;

      // The icons must exist before addIndexValues fills the grid, because the rows store them.
      upImage = ImageRepository.getScaledIcon(111);
      downImage = ImageRepository.getScaledIcon(112);

      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      panel.setBorder(new EmptyBorder(8, 8, 8, 8));
      panel.add("North", makeNorthPanel());
      panel.add("Center", makeColumnsPanel());
      panel.add("South", makeOptionsPanel());

      // Filling happens before the listeners below are added, so populating the boxes and fields
      // triggers no reloads or button updates.
      if (indexBeingEdited)
         addIndexValues();
      else
         addDefaultValues();

      setClient(panel);
      pack();
      setSize(getPreferredSize());

      addButtonsActionListener(this);
      // In browse mode every control stays without listeners; only the dialog buttons respond.
      if (!fBrowseOnly)
      {
         right.addActionListener(this);
         left.addActionListener(this);
         up.addActionListener(this);
         down.addActionListener(this);
         ascending.addItemListener(this);
         descending.addItemListener(this);
         chTableSchema.addItemListener(this);
         chTableName.addItemListener(this);
         tableColumns.addListSelectionListener(this);
         indexGrid.addListSelectionListenerToContainer(this);
         indexName.getDocument().addDocumentListener(this);
         comments.getDocument().addDocumentListener(this);
      }
      // Sets the initial state of OK and Show SQL once all fields are filled.
      setButtons();
      // When altering, focus goes to the comment, the only editable field.
      requestFocus(indexBeingEdited ? (java.awt.Component) comments : indexName);
      setVisible(true);
      trace.x();
   }

   private JPanel makeNorthPanel()
   {
      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      // The heading names the index when altering and the database when creating.
      panel.add("North", new JLabel(indexBeingEdited ? index.getFullName() : db.getFullName()));
      JPanel labels = getPanel();
      // Four labels and four fields in matching GridLayout rows keep each label beside its field.
      labels.setLayout(new GridLayout(4, 1, 5, 5));
      labels.add(new JLabel(NavStringPool.get(5)));
      labels.add(new JLabel(NavStringPool.get(268)));
      labels.add(new JLabel(NavStringPool.get(229)));
      labels.add(new JLabel(NavStringPool.get(228)));
      JPanel fields = getPanel();
      fields.setLayout(new GridLayout(4, 1, 5, 5));
      fields.add(chIndexSchema = new ComboBox(false, 20, 0, 128));
      fields.add(indexName = new FixedTextField(true, 128));
      fields.add(chTableSchema = new ComboBox());
      fields.add(chTableName = new ComboBox());
      panel.add("West", labels);
      panel.add("Center", fields);
      return panel;
   }

   private JPanel makeColumnsPanel()
   {
      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));

      JPanel left = getPanel();
      left.setLayout(new BorderLayout(5, 5));
      left.add("North", new JLabel(NavStringPool.get(266)));
      tableColumns = new JList(tableColumnsModel);
      tableColumns.setBorder(new EtchedBorder());
      left.add("Center", new JScrollPane(tableColumns));
      JPanel moves = getPanel();
      moves.setLayout(new GridLayout(2, 1, 5, 5));
      moves.setBorder(new EmptyBorder(5, 5, 5, 5));
      // this.right and this.left are required because the local panel named left shadows the
      // button field.
      moves.add(this.right = new JButton(">"));
      moves.add(this.left = new JButton("<"));
      JPanel movesHolder = getPanel();
      movesHolder.setLayout(new BorderLayout());
      movesHolder.add("South", moves);
      left.add("East", movesHolder);
      panel.add("West", left);

      JPanel grid = getPanel();
      grid.setLayout(new BorderLayout(5, 5));
      indexGrid = new CommonContainer(getParentFrame(), false, false, "");
      ContainerColumn[] columns = {
         new ContainerColumn("", NavObject.class, 16),
         new ContainerColumn(NavStringPool.get(268), String.class, 28)
      };
      indexGrid.setPreferredSize(new Dimension(200, 120));
      // Binds the two columns declared above, an icon column typed NavObject and a name column, to
      // indexGridVector.
      indexGrid.updateContainer(indexGridVector, columns, "INDEXGRID_PROFILEKEY");
      grid.add("Center", indexGrid);
      JPanel order = getPanel();
      order.setLayout(new GridLayout(4, 1, 5, 5));
      order.add(up = new JButton(NavStringPool.get(439)));
      order.add(down = new JButton(NavStringPool.get(441)));
      // The group makes ASC and DESC exclusive; ASC starts selected.
      ButtonGroup sortOrder = new ButtonGroup();
      order.add(ascending = new JRadioButton("ASC", true));
      order.add(descending = new JRadioButton("DESC"));
      sortOrder.add(ascending);
      sortOrder.add(descending);
      JPanel orderHolder = getPanel();
      orderHolder.setLayout(new BorderLayout());
      orderHolder.add("North", order);
      grid.add("East", orderHolder);
      panel.add("Center", grid);
      return panel;
   }

   private JPanel makeOptionsPanel()
   {
      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      JPanel checks = getPanel();
      checks.setLayout(new GridLayout(1, 3, 5, 5));
      checks.add(unique = new JCheckBox("UNIQUE"));
      checks.add(cluster = new JCheckBox("CLUSTER"));
      checks.add(reverseScans = new JCheckBox("ALLOW REVERSE SCANS"));
      panel.add("North", checks);

      JPanel spins = getPanel();
      spins.setLayout(new GridLayout(1, 4, 5, 5));
      spins.add(new JLabel("PCTFREE"));
      spins.add(pctFree = new SpinButton());
      spins.add(new JLabel("MINPCTUSED"));
      spins.add(minPctUsed = new SpinButton());
      // Both spin buttons are limited to 0 through 99.
      pctFree.setRange(0, 99);
      minPctUsed.setRange(0, 99);
      panel.add("Center", spins);

      JPanel comment = getPanel();
      comment.setLayout(new BorderLayout(5, 5));
      comment.add("West", new JLabel(NavStringPool.get(118) + " "));
      comment.add("Center", comments = new FixedTextField(20, 254));
      panel.add("South", comment);
      return panel;
   }

   /**
    * Create: the schemas (the user's first), the user's tables, 10 percent free space.
    */
   private void addDefaultValues()
   {
      // The connection's user ID, or the host's tool user ID when that is empty, uppercased,
      // selects the default schemas.
      String userId = db.getUserid().toUpperCase();
      if (userId.equals(""))
         userId = db.getHost().getToolUserid().toUpperCase();
      Context context = new Context();
      GenericObjectVector schemas = db.getChildren("SCHEMAS", true, context);
      // Each schema goes into both boxes; found records whether the user's own schema is among
      // them.
      boolean found = false;
      for (int i = 0; schemas != null && i < schemas.size(); i++)
      {
         String name = ((Schema) schemas.elementAt(i)).getName();
         chIndexSchema.addItem(name);
         chTableSchema.addItem(name);
         found = found || name.equals(userId);
      }
      // The user ID is added to both lists when no schema has that name, so it can still be
      // preselected below.
      if (!found)
      {
         chIndexSchema.addItem(userId);
         chTableSchema.addItem(userId);
      }
      chIndexSchema.setSelectedItem(userId);
      chTableSchema.setSelectedItem(userId);
      // Loads the tables of the selected schema and, through loadColumnNames, the columns of the
      // table the box selects.
      loadTableNames();
      pctFree.setValue(10);
      minPctUsed.setValue(0);
      // Nothing is selected yet in either list, so the move and order controls start disabled.
      left.setEnabled(false);
      right.setEnabled(false);
      enableOrder(false);
   }

   /**
    * Alter and browse: the index as the catalog describes it, all but the comment read-only.
    */
   private void addIndexValues()
   {
      chIndexSchema.addItem(index.getSchemaName());
      indexName.setText(index.getName());
      String colNames = index.getColNames();
      chTableSchema.addItem(index.getTabSchemaName());
      chTableName.addItem(index.getTabName());
      // A null column list gives an empty grid.
      fillGrid(colNames == null ? "" : colNames);
      unique.setSelected(index.getUnique());
      cluster.setSelected(index.getCluster());
      reverseScans.setSelected(index.getReverseScans());
      // Negative values from the index are shown as 0.
      pctFree.setValue(Math.max(0, index.getPctFree()));
      minPctUsed.setValue(Math.max(0, index.getMinPctUsed()));
      comments.setText(index.getRemarks() == null ? "" : index.getRemarks());

      // Everything but the comment is disabled, since altering changes only the comment.
      java.awt.Component[] fixed = { chIndexSchema, indexName, chTableSchema, chTableName, tableColumns, right, left,
                                     up, down, ascending, descending, unique, cluster, reverseScans, pctFree,
                                     minPctUsed };
      for (int i = 0; i < fixed.length; i++)
         fixed[i].setEnabled(false);
      if (fBrowseOnly)
         comments.setEnabled(false);
   }

   /** Fills the grid from "+A-B" (ascending A, descending B). */
   private void fillGrid(String colNames)
   {
      // Each column starts at a sign character and runs up to the next '+' or '-'; any sign other
      // than '-' means ascending. For "+A-BC" this adds A ascending, then BC descending.
      int i = 0;
      while (i < colNames.length())
      {
         char sign = colNames.charAt(i);
         int next = i + 1;
         while (next < colNames.length() && colNames.charAt(next) != '+' && colNames.charAt(next) != '-')
            next++;
         addGridRow(colNames.substring(i + 1, next), sign != '-');
         i = next;
      }
   }

   private void addGridRow(String column, boolean asc)
   {
      // Column 0 holds the direction icon and column 1 the name, matching the grid columns made in
      // makeColumnsPanel; only the vector changes here.
      DefaultCommonContainerDataObject row = new DefaultCommonContainerDataObject();
      row.addDataToObject(asc ? upImage : downImage);
      row.addDataToObject(column);
      indexGridVector.addElement(row);
   }

   private void loadTableNames()
   {
      chTableName.removeAllItems();
      String schemaName = (String) chTableSchema.getSelectedItem();
      if (schemaName != null)
      {
         // Table names come from a fresh Schema object for the selected schema name.
         GenericObjectVector tables = new Schema(db, schemaName).getChildren("Tables");
         for (int i = 0; tables != null && i < tables.size(); i++)
            chTableName.addItem(((Table) tables.elementAt(i)).getName());
      }
      // Runs even when the schema has no tables, so the column list and grid are emptied.
      loadColumnNames();
   }

   private void loadColumnNames()
   {
      tableColumnsModel.removeAllElements();
      // Choosing another table also discards the grid, since its columns belonged to the old
      // table.
      indexGridVector.removeAllElements();
      String schemaName = (String) chTableSchema.getSelectedItem();
      String tableName = (String) chTableName.getSelectedItem();
      if (schemaName != null && tableName != null)
      {
         GenericObjectVector columns = new Table(db, schemaName, tableName).getChildren("Columns");
         for (int i = 0; columns != null && i < columns.size(); i++)
            tableColumnsModel.addElement(((Column) columns.elementAt(i)).getName());
      }
      // Needed because indexGridVector was changed directly.
      indexGrid.refreshContainer();
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String command = ae.getActionCommand();
      // Dialog buttons are told apart by their action command, and the arrow buttons by their
      // source.
      if (command == "OK")
      {
         // The dialog stays open when applying reports an error or warning, so the user can
         // correct the input.
         if (applyButton())
            shutDown();
      }
      else if (command == "Cancel" || command == "Close")
         shutDown();
      else if (command == "Help")
         showHelp();
      else if (command == "SQL")
         showSQLButton();
      else if (ae.getSource() == right)
         moveRight();
      else if (ae.getSource() == left)
         moveLeft();
      else if (ae.getSource() == up || ae.getSource() == down)
         moveRow(ae.getSource() == up ? -1 : 1);
      else
         super.actionPerformed(ae);
      trace.x();
   }

   private void moveRight()
   {
      // Each selected column is appended to the grid as an ascending row and removed from the
      // list, so a column never sits in both.
      Object[] chosen = tableColumns.getSelectedValues();
      for (int i = 0; i < chosen.length; i++)
      {
         addGridRow((String) chosen[i], true);
         tableColumnsModel.removeElement(chosen[i]);
      }
      indexGrid.refreshContainer();
      setButtons();
   }

   private void moveLeft()
   {
      ObjectDataInterface[] chosen = indexGrid.getSelectedObjects();
      for (int i = 0; chosen != null && i < chosen.length; i++)
      {
         // The name from grid column 1 goes back to the end of the list, not to its old position.
         tableColumnsModel.addElement(((DefaultCommonContainerDataObject) chosen[i]).getElementAtColumn(1));
         indexGridVector.removeElement(chosen[i]);
      }
      indexGrid.refreshContainer();
      // The removed rows were the selection, so the order controls are switched off.
      enableOrder(false);
      setButtons();
   }

   private void moveRow(int step)
   {
      int[] rows = indexGrid.getSelectedObjectIndexes();
      // Only a single selected row moves; step is -1 for up and 1 for down.
      if (rows == null || rows.length != 1)
         return;
      int i = rows[0];
      int j = i + step;
      // Moving the first row up or the last row down does nothing.
      if (j < 0 || j >= indexGridVector.size())
         return;
      Object row = indexGridVector.elementAt(i);
      indexGridVector.removeElementAt(i);
      indexGridVector.insertElementAt(row, j);
      indexGrid.refreshContainer();
      // Reselects the moved row so repeated clicks keep moving it; for example, row 2 moved up
      // becomes row 1 and stays selected.
      indexGrid.setSelectionInterval(j, j);
   }

   public void itemStateChanged(ItemEvent ie)
   {
      ItemSelectable source = ie.getItemSelectable();
      // Only SELECTED events count, since a combo box also reports the deselected item.
      if (source == chTableSchema && ie.getStateChange() == ItemEvent.SELECTED)
      {
         loadTableNames();
         setButtons();
      }
      else if (source == chTableName && ie.getStateChange() == ItemEvent.SELECTED)
      {
         loadColumnNames();
         setButtons();
      }
      else if ((source == ascending || source == descending) && ie.getStateChange() == ItemEvent.SELECTED)
      {
         // The chosen direction is written into the icon column of every selected row, so several
         // rows can be switched at once.
         ObjectDataInterface[] chosen = indexGrid.getSelectedObjects();
         for (int i = 0; chosen != null && i < chosen.length; i++)
            ((DefaultCommonContainerDataObject) chosen[i]).replaceDataAtColumn(source == ascending ? upImage
                                                                                             : downImage, 0);
         indexGrid.refreshContainer();
      }
      else
         super.itemStateChanged(ie);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      if (e.getSource() == tableColumns)
         right.setEnabled(tableColumns.getSelectedIndices().length > 0);
      else
      {
         ObjectDataInterface[] chosen = indexGrid.getSelectedObjects();
         int n = (chosen == null) ? 0 : chosen.length;
         left.setEnabled(n > 0);
         // enableOrder turns up and down on for any selection; the next two lines narrow them to a
         // single row.
         enableOrder(n > 0);
         up.setEnabled(n == 1);
         down.setEnabled(n == 1);
         if (n == 1)
         {
            // The item listeners are off while the radio buttons are set to match the row's icon,
            // so updating the display does not rewrite the icons of the selected rows.
            ascending.removeItemListener(this);
            descending.removeItemListener(this);
            Object icon = ((DefaultCommonContainerDataObject) chosen[0]).getElementAtColumn(0);
            (icon == downImage ? descending : ascending).setSelected(true);
            ascending.addItemListener(this);
            descending.addItemListener(this);
         }
      }
   }

   private void enableOrder(boolean on)
   {
      up.setEnabled(on);
      down.setEnabled(on);
      ascending.setEnabled(on);
      descending.setEnabled(on);
   }

   public void insertUpdate(DocumentEvent e)
   {
      setButtons();
   }

   public void removeUpdate(DocumentEvent e)
   {
      setButtons();
   }

   public void changedUpdate(DocumentEvent e)
   {
   }

   /**
    * OK and Show SQL need, when creating, an index name, a table and at least one column; when
    * altering, a changed comment.
    */
   private void setButtons()
   {
      if (fBrowseOnly)
         return;
      boolean ready;
      if (indexBeingEdited)
         ready = !comments.getText().equals(index.getRemarks() == null ? "" : index.getRemarks());
      else
         ready = indexName.getText().trim().length() > 0 && chTableName.getSelectedItem() != null
                 && indexGridVector.size() > 0;
      enableButton("OK", ready);
      enableButton("SQL", ready);
   }

   /** Copies the fields into the index. */
   private void setIndexValues()
   {
      // The comment is copied in both modes; altering stops here.
      index.setNewRemarks(comments.getText());
      if (indexBeingEdited)
         return;
      index.setName(new DSDataString(indexName.getText()).getString());
      index.setSchemaName(chIndexSchema.getText().trim());
      index.setTable(new Table(db, (String) chTableSchema.getSelectedItem(), (String) chTableName.getSelectedItem()));
      StringBuffer cols = new StringBuffer();
      // Builds the column string in the "+A-B" form that fillGrid reads, one sign and name per
      // grid row in grid order: rows A ascending and B descending give "+A-B".
      Vector rows = indexGrid.getAllObjects();
      for (int i = 0; i < rows.size(); i++)
      {
         DefaultCommonContainerDataObject row = (DefaultCommonContainerDataObject) rows.elementAt(i);
         cols.append(row.getElementAtColumn(0) == downImage ? "-" : "+").append(row.getElementAtColumn(1));
      }
      index.setColNames(cols.toString());
      // No include columns are set.
      index.setInclColNames("");
      index.setUnique(unique.isSelected());
      index.setCluster(cluster.isSelected());
      index.setReverseScans(reverseScans.isSelected());
      index.setPctFree(pctFree.getValue());
      index.setMinPctUsed(minPctUsed.getValue());
   }

   /**
    * Creates the index, or comments on it.
    *
    * @return true when the dialog may close
    */
   private boolean applyButton()
   {
      CommonTrace trace = new NavTrace(this, "applyButton()");
      setIndexValues();
      // Altering goes through replace and creating through create; unlike showSQLButton, no SQL
      // dialog is passed.
      Context context = indexBeingEdited ? index.replace(null, null) : index.create(null, null);
      if (context != null && context.hasAnyMessage())
      {
         showStatusInfo(NavStringPool.get(420));
         ErrorHandler.handleAllMsgs(this, context);
      }
      // A null context or any error or warning keeps the dialog open; only a result with neither
      // lets it close.
      boolean ok = context != null && !context.hasError() && !context.hasWarning();
      trace.x(ok);
      return ok;
   }

   private void showSQLButton()
   {
      ShowSQLDialog showSQL = new ShowSQLDialog(this, true, db.getSystem());
      // The fields are copied into the index first so the statement shown reflects them.
      setIndexValues();
      if (indexBeingEdited)
         index.replace(null, showSQL);
      else
         index.create(null, showSQL);
   }

   public boolean shutDown()
   {
      // Closing goes through a WINDOW_CLOSING event, so windowClosing always runs the unlock and
      // cleanup.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      return true;
   }

   public void windowClosing(WindowEvent we)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(we);
      // Releases the same lock init took, on the index when altering or on the database when
      // creating, with the same key.
      if (locked)
      {
         if (indexBeingEdited)
            LockManager.unlockFromUpdate(index, updateKey);
         else
            LockManager.unlockFromUpdate(db, updateKey);
         // Cleared so a second close event does not unlock again.
         locked = false;
      }
      // Null when init returned before building the panels.
      if (indexGrid != null)
         indexGrid.removeObserversFromContainer();
      setVisible(false);
      dispose();
      trace.x();
   }
}
