package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DB2id;
import common.ErrorHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.LocateListTextField;
import navigator.NavTrace;

/**
 * Panel to hold check boxes, associated labels, table and scrolling bar.
 */
public class ColumnPrivilegePanel extends PrivilegePanel implements
  CommandThreadListener {

  public static final String strColumnPrivsCb =
    D390StringPool.get(1412);
  public static final char   mColumnPrivsCb =
    D390StringPool.getMnemonic(1412);

  public static final String strProgressTitle =
    D390StringPool.get(1413);
  public static final String strProgressMsg =
    D390StringPool.get(1414);
  public static final String strNoColsMsg =
    D390StringPool.get(1415);

  /** Command for the column privileges check box. */
  static final String columnPrivsCommand = "CP.C";

  /** A zero length Vector used to initialize column privileges */
  protected static final Vector emptyVector = new Vector();

  /** model and table for the column privileges */
  protected ColumnPrivilegeModel dbColumnModel;
  protected BasicContainer dbColumnTable;
  protected JScrollPane dbColumnScrollPane;

  /** Flag for when showing column privileges for a table */
  protected boolean bForTable = false;

  /** Checkbox for turning column privileges on and off */
  protected JCheckBox colAuthCB;

  /** Flag for when column privileges are being used */
  protected boolean bUsingColumnPrivs = false;

  /** Hashtable to keep track of columns list have been populated. */
  protected Hashtable columnsPopulated = new Hashtable();
  
  /**
   * Keep track of the tables/views for which no columns were found.
   */
  protected Hashtable invalidTableNames = new Hashtable();

  /** List of column objects, used in creating a new column privilege */
  protected Vector columns;

  /* index of the TableViewPrivilege that has column names */
  protected int columnListIndex = -1;
  
  /* flag for ignoring select(s) */
  protected boolean bIgnoreSelection = false;

  /**
   * Default constructor.
   */
  public ColumnPrivilegePanel(PrivilegeModel model,
                              Subsystem subsystem,
                              CommonDialog parent,
                              boolean bForTable,
                              String helpId) {
    // Each panel built this way gets its own UserNameLTF.
    this(model, subsystem, parent, bForTable,
         new UserNameLTF(subsystem, parent),
         helpId);
  }

  public ColumnPrivilegePanel(PrivilegeModel model,
                              Subsystem     subsystem,
                              CommonDialog  parent,
                              boolean       bForTable,
                              LocateListTextField userNameComboBox,
                              String        helpId) {
    super(model, subsystem, parent, userNameComboBox, helpId);
    this.bForTable = bForTable;

    // panel for checkbox and associated privilege table
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new BorderLayout());
    tablePanel.setBorder(new EmptyBorder(25, 10, 0, 5));  // top, left, bottom,
                                                          // right

    // checkbox for turning on and off column privileges
    colAuthCB = new JCheckBox(strColumnPrivsCb, false);
    colAuthCB.setMnemonic(mColumnPrivsCb);
    colAuthCB.setActionCommand(columnPrivsCommand);
    colAuthCB.addActionListener(this);
    tablePanel.add("North", colAuthCB);

    // model and table for the available tables
    dbColumnModel = new ColumnPrivilegeModel(false, this.subsystem, bForTable);
    
    // The table shows the sorter's rows, so a view row must go through getTrueRowIndex before it
    // is used on the model.
    BasicContainerSorter sorter = new BasicContainerSorter(dbColumnModel);

    String helpID = "";
    if (bForTable) 
        helpID = "d390ColumnPrivilegePanel1";
    else
        helpID = "d390ColumnPrivilegePanel2";

    dbColumnTable = new BasicContainer(sorter, helpID);

    // Set the column and row gridlines to show
    dbColumnTable.setShowGrid(true);

    // user selects individual cells, not whole rows or columns
    dbColumnTable.setColumnSelectionAllowed(false);
    // Rows and columns are both off with cell selection on, so single cells are selected.
    dbColumnTable.setRowSelectionAllowed(false);
    dbColumnTable.setCellSelectionEnabled(true);
    dbColumnTable.setSelectionMode(ListSelectionModel.
      MULTIPLE_INTERVAL_SELECTION);
    // Resizing is off so that the preferred width reflects the column widths. That width sizes the
    // viewport below.
    dbColumnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // add the popup listener to the table
    dbColumnTable.addMouseListener(new PrivilegePopupAdapter(dbColumnTable,
      popupParent, this, false));

    // until a table is selected default is to make the column privs
    // table non-editable
    dbColumnTable.setEnabled(false);

    // let the dialog listen to changes of the column privileges
    dbColumnModel.addTableModelListener((PrivilegeDialog)parent);

    // Create the cell renderer that will color the column privilege cells.
    PrivilegeCellRenderer pcr = new PrivilegeCellRenderer();

    // Iterate over all the columns and set the renderer except for the
    // first column which is the owner and is not a privilege.
    int colCount = dbColumnModel.getColumnCount();
    // Starts at 1 because column 0 is the column name, not a privilege.
    for (int i = 1; i < colCount; i++) {
      dbColumnTable.getColumnModel().getColumn(i).setCellRenderer(pcr);
    }

    // set preferred size for the column privilege table
    dbColumnTable.doLayout();
    // This is read after doLayout so the width includes the laid-out columns.
    Dimension parentDimension = dbColumnTable.getPreferredSize();

    dbColumnScrollPane = new JScrollPane(dbColumnTable);

    // use a smaller height on low resolution screens, then add the
    // width of the vertical scroller and set the preferred size.
    if (Toolkit.getDefaultToolkit().getScreenSize().height > 480) {
      // Screens taller than 480 pixels get 150 pixels of height, others get 65.
      parentDimension.height = 150;
    } else {
      parentDimension.height = 65;
    }

    Dimension columnDimension = dbColumnScrollPane.getVerticalScrollBar().
      getPreferredSize();
    // The scrollbar width is added so a vertical scrollbar does not cover the last column.
    parentDimension.width += columnDimension.width;
    dbColumnTable.setPreferredScrollableViewportSize(parentDimension);
    extraRightHandSpace = parentDimension.width;

    tablePanel.add("East", CMDef.giveTableWhiteBackground(dbColumnScrollPane,
      dbColumnTable));
    rightSidePanel.add("East", tablePanel);

    // add a list selection listener for when a user select a cell in the
    // columns table(it deselects any table selections)
    ColPrivSelectionListener selectionListener = new ColPrivSelectionListener();
    dbColumnTable.getSelectionModel().addListSelectionListener(
      selectionListener);
      
    // Both selection models are watched, because with cell selection a change may only show up in
    // the column selection model.
    dbColumnTable.getColumnModel().getSelectionModel().addListSelectionListener(
           selectionListener);
  }

  /**
   * Handles a check box selection or a group box selection.
   */
  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();

    if (command.equals(columnPrivsCommand)) {

      if (colAuthCB.isSelected()) {
        dbColumnTable.setEnabled(true);
        bUsingColumnPrivs = true;
        
        int numRows = privilegeTable.getSelectedRowCount();
        // The column list shows one table at a time, so a multi-row selection is cleared. With no
        // row selected, nothing is filled.
        if (numRows > 1)
          privilegeTable.clearSelection();
          
        // if there is only one table row selected then display that rows
        // column privileges
        if (numRows == 1) {
          int row = privilegeTable.getSelectedRow();
          fillColumnList(( (BasicContainerSorter)privilegeTable.getModel()).
            getTrueRowIndex(row));
        }

      } else {
        dbColumnTable.setEnabled(false);
        bUsingColumnPrivs = false;
        // Unchecking hides the column list and removes the row mark.
        emptyColumnList();
      }

      // the check box is handled here without calling super
      return;

    } else if (command.equals("AD") && bUsingColumnPrivs) {
      // The flag is set before clearing and held through super, so the selection events this
      // causes are skipped by both listeners.
      bIgnoreSelection = true;
      if (dbColumnTable.getSelectedRowCount() > 0)
        dbColumnTable.clearSelection();
      emptyColumnList();
      
      // ignore the selection events caused by the add
      super.actionPerformed(ae);
      bIgnoreSelection = false;
    } else {
      super.actionPerformed(ae);
    }
    return;
  }

  /**
   * Revokes all column privileges.
   *
   * If any of the revoked privileges has column privileges, the column
   * privilege table is repainted so that its display stays in sync.
   */
  public void revokeAllAt(PrivilegeModel model, 
      int[] rows, int[] cols) {
   
     CommonTrace trace = new NavTrace(this, "revokeAllAt");
      
     super.revokeAllAt(model, rows, cols);

    // for each column check to see if any of the selected privileges
    // have column privileges
    int numCols = cols.length;
    boolean bUpdate = false;
    // Only the first selected row decides the repaint, so rows must not be empty. A result of -1
    // means there is no matching column privilege.
    Privilege priv = model.getPrivilegeAt(((BasicContainerSorter)
      privilegeTable.getModel()).getTrueRowIndex(rows[0]));
    // The loop stops at the first match.
    for (int index = 0; index < numCols && !bUpdate; index++) {
      if (priv.getColumnPrivilegePrivIdFor(
                        model.getPrivilegeIdFromCol(cols[index])) != -1)
              bUpdate = true;
    }
    if (bUpdate)
      dbColumnTable.repaint();

    trace.x();
  }

  /**
   * Grants all column privileges for the user on the selected table
   */
  public void grantAllAt(PrivilegeModel model, int[] rows, int[] cols) 
  {
     super.grantAllAt(model, rows, cols);
  }

  public void yesAllAt(PrivilegeModel model, int[] rows, int[] cols) 
  {
     super.yesAllAt(model, rows, cols);
  }

  public void resetAt(PrivilegeModel model, int[] rows, int[] cols) 
  {
    // Only the column table's model is handled here; every other model goes to super.
    if (model != dbColumnModel) {
      super.resetAt(model, rows, cols);
      return;
    }

    
    int numRows = rows.length;
    int numCols = cols.length;
    // Only the name column is selected, so there is nothing to reset.
    if (numCols == 1 && cols[0] == 0) 
       return;
    for (int i = 0; i < numRows; i++) {
      // These rows index dbColumnModel directly, without sorter mapping.
      Privilege priv = model.getPrivilegeAt( rows[i]);
      for (int col = 0; col < numCols; col++) {
        if (cols[col] != 0) {
            int privID = model.getPrivilegeIdFromCol(cols[col]);
            // only reset modified privileges whose new level is not 1
            if ((priv.isPrivilegeModified(privID)) &&
              (priv.getNewPrivilegeLevel(privID) != 1))
          {
            model.resetAt(rows[i], cols[col]);
          }
        }
      }
    }
  }

  public void reset() {
    super.reset();
    dbColumnTable.repaint();
  }

  /**
   * Accessor to get the column privilege table.
   */
  public JTable getColumnPrivilegeTable() { return dbColumnTable; }

  /**
   * Sets the column privilege table as the one that should be used to
   * identify selected rows.
   *
   * @return the table that should be used to identify selected rows.
   */
  protected BasicContainer getTableForAction() {
    // look up the correct table to use for rows for which an "action" can
    // be performed
    BasicContainer jt;
    // A cell selection in the column table takes precedence over the table privilege list.
    if (dbColumnTable.getSelectedRowCount() > 0)
      jt = dbColumnTable;
    else
      jt = super.getTableForAction();

    return jt;
  }

  public void setAvailableColumns(Vector cols) {
    columns = cols;
  }

  /** Handles selection changes in the table privilege list and updates
   *  the column privilege list accordingly.
   */
  public void valueChanged(ListSelectionEvent se) {
   
    // Reentrancy guard: clearSelection fires selection events again, and this listener and
    // ColPrivSelectionListener would otherwise trigger each other.
    if (!bIgnoreSelection) {
      bIgnoreSelection = true;
      // Selecting a table row clears any column cell selection, so only one table holds a
      // selection at a time.
      if ( privilegeTable.getSelectedRowCount() > 0
          && dbColumnTable.getSelectedRowCount() > 0)
        dbColumnTable.clearSelection();
      super.valueChanged(se);

      // If using column privileges and the mouse isn't being dragged
      if ( bUsingColumnPrivs && !se.getValueIsAdjusting()) {

        int firstIndex = se.getFirstIndex();
        int lastIndex = se.getLastIndex();

        if ((firstIndex >= 0) && (lastIndex >= 0)) {
        
          // if there is only one table row selected then display that rows
          // column privileges
          if (privilegeTable.getSelectedRowCount() == 1) {
            int row = privilegeTable.getSelectedRow();
            fillColumnList(( (BasicContainerSorter) privilegeTable.getModel()).
                getTrueRowIndex(row));
          } else if (privilegeTable.getSelectedRowCount() > 1)
            emptyColumnList();
        }
      }
      bIgnoreSelection = false;
    }
  }

  /**
   * Empties out the columns list panel.  The overview of the table privileges
   * that will be granted is the only thing shown here.  This section is
   * blank if a user selects more than one object from the table privilege
   * list.
   */
  protected void emptyColumnList() {
    // This empty Vector is one static instance shared by every panel.
    dbColumnModel.setData(emptyVector);
    // The mark is the row whose columns are shown. The old row is notified so it redraws without
    // the mark.
    int previousRow = pcr.getMark();
    pcr.setMark(-1);
    if (previousRow >= 0)
      model.notifyPrivilegeUpdated(previousRow);
  }

  /**
   * Clears out the privileges column listing and sets up a new one for the
   * passed table row.
   *
   * @param row is the row for which we are listing the column privileges.
   */
  protected void fillColumnList(int row) {
    CommonTrace trace = null;

    trace = new NavTrace(this, "fillColumnList");
    TableViewPrivilege privilege = (TableViewPrivilege)model.
      getPrivilegeAt(row);

    // get the column privileges
    Vector columnPrivileges = privilege.getColumnPrivileges();
    // The cache is keyed by the privilege object itself.
    boolean populated = columnsPopulated.containsKey(privilege);
    String tvName = privilege.getObjectName();
    boolean invalidName = false;
    // An empty name is never treated as invalid.
    if ((tvName.length() > 0) && invalidTableNames.containsKey(tvName))
      invalidName = true;

    // if the columns for this privilege have not been populated or is
    // the column names weren't sent to use and the
    // table view object comes from the db
    if ((populated == false) && (privilegeTable.isEditing() == false)
      && !invalidName) {

      // Columns are fetched on a background thread when the privilege has column privileges, or
      // when no column list was supplied and the object is in the database or has a name.
      if ( (privilege.hasColumnPrivileges()) ||
        ( (columns == null) && ( (privilege.isInDatabase()) ||
                                 (tvName.length() > 0))
         ) ) {

        // The thread's result is shown for this row by useNewData, which reads columnListIndex.
        columnListIndex = row;
        CommandThread thread = new PopulateThread(this, this, popupParent,
          privilege);
        thread.setProgressMsg(strProgressMsg, strProgressTitle);
        thread.start();
        trace.x();
        // Returns early; the model is filled later on the Swing thread.
        return;
      } else if (columns != null) {
        // we have the available columns -- fill in so other panels can be used
        if (columns.size() > 0)
          fillColumnPrivileges(columnPrivileges, columns, privilege.getUserName());
        // The privilege is marked populated even when the supplied list is empty.
        columnsPopulated.put(privilege, new Boolean(true));
      }
    }

    dbColumnModel.setData(columnPrivileges);
    pcr.setMark(row); 
    model.notifyPrivilegeUpdated(row);

    trace.x();
  }

  /**
   * Adds an empty column privilege for each column in the column list and
   * merges the existing column privileges into them, if the sizes of the
   * two lists differ.
   */
  protected void fillColumnPrivileges(Vector columnPrivileges,
    Vector columnList, String userName) {
   
    CommonTrace trace = null;

    trace = new NavTrace(this, "fillColumnPrivileges");

    // get the size of the column list
    int size = columnPrivileges.size();
    int listSize = columnList.size();
    // Example: 2 existing privileges and 5 columns append 5 new ones (7 entries). Matches are then
    // folded back, leaving 5 in column order.
    trace.write("Need to add " + (listSize - size) +
      " empty column privileges ");

    // nothing to fill when the sizes match
    if (size == listSize) {
      if (trace != null)
        trace.x();
      return;
    }

    Vector tempVector = new Vector();

    // create an empty column privilege for each column in the list
    for (int i = 0; i < listSize; i++) {
      TableColumn column = (TableColumn)columnList.elementAt(i);
      ColumnPrivilege cp = new ColumnPrivilege(subsystem, column, userName);
      columnPrivileges.addElement(cp);
    }

    int trueSize = 0;

    // get the default delimiter
    String delimit;
    char  del[] = new char[1];
    // The subsystem's delimiter is used to strip quoting before names are compared.
    del[0] = subsystem.getDelimiter();
    delimit = new String(del);

    // the first size entries are the existing privileges, walk them backwards
    for (int i = size - 1; i >= 0; i--) {

      // get the true column name
      Privilege pn = ((ColumnPrivilege)columnPrivileges.elementAt(i));
      String und = DB2id.undelimited(pn.getObjectName(), delimit).trim();
      int len = und.length();

      // look for the matching new privilege among the added ones
      boolean check_exists = false;
      // This searches only the appended entries, from the end. The boundary is size, which shrinks
      // as matches are removed.
      for (int k = columnPrivileges.size() - 1; ((k >= size) &&
                                                 (check_exists == false));
                                                  k--) {
        Privilege k_pn = ((ColumnPrivilege)columnPrivileges.elementAt(k));
        // Names match exactly, or an unnamed existing entry matches an appended one whose
        // undelimited name is blank.
        if ((pn.getObjectName().equals(k_pn.getObjectName())) ||
                 ((len == 0) &&
                  (DB2id.undelimited(k_pn.getObjectName(), delimit).trim().length() == 0))) {

          check_exists = true;

          // replace the new privilege with the existing one
          columnPrivileges.setElementAt(pn, k);

          // remove the existing one from its old position
          columnPrivileges.removeElementAt(i);
          // Removing index i shifts every later entry left by one, so the appended block now
          // starts at size - 1.
          size--;

          // an existing privilege without a name takes the column's name
          if (len == 0) {
           // An existing entry with no name takes the name of the column it replaced.
           pn.setObjectName(k_pn.getObjectName());
          }

        } // end if check_exists

      } // end for size

    } // end for(i

    if (trace != null)
      trace.x();
  }

  /**
   * Sets the model to use with this panel
   *
   * @param model that will be used by the table in this panel
   */
  public void setModelData(Vector models) {
    String previousTableName = null;

    // The listener is detached while the data is replaced, so reload selection events do not
    // trigger fillColumnList.
    if (bUsingColumnPrivs)
      privilegeTable.getSelectionModel().removeListSelectionListener(this);

    // if there was a previous column list get the table name and try to
    // find the same table in the new list
    int previousRow = pcr.getMark();
    if (previousRow >= 0)
      previousTableName = model.getValueAt(previousRow, 0).toString();

    super.setModelData(models);

    // New data brings new privilege objects, so the cache is cleared. invalidTableNames is kept.
    columnsPopulated = new Hashtable();

    // if we are using column privileges and more than 1 table has
    // been selected then set the models data to empty
    if (bUsingColumnPrivs) {
      privilegeTable.getSelectionModel().addListSelectionListener(this);
      int selectedRows = privilegeTable.getSelectedRowCount();
      int rowIndex = -1;

      // Check if there was a previously selected row and
      // find the same table view and put it in the list
      if (privilegeTable.getSelectedRowCount() == 0 && previousRow >= 0) {
        // With nothing selected, the table previously shown is looked up by name in column 0.
        rowIndex = findRowNumber(previousTableName, 0);
      }

      // A single selected row takes precedence over the previously shown table.
      if (privilegeTable.getSelectedRowCount() == 1) {
        int row = privilegeTable.getSelectedRow();
        row = ( (BasicContainerSorter) privilegeTable.getModel()).getTrueRowIndex(row);
        rowIndex = row;
      }
      if (rowIndex >= 0) {
        fillColumnList(rowIndex);
      } else {
        emptyColumnList();
      }
    }
  }

  /**
   * Updates the model with the newly created column privilege data.
   */
  protected void useNewData() {
    // columnListIndex was set by fillColumnList before the thread started.
    TableViewPrivilege privilege = (TableViewPrivilege)model.
      getPrivilegeAt(columnListIndex);

    // get the column privileges
    Vector columnPrivileges = privilege.getColumnPrivileges();
    dbColumnModel.setData(columnPrivileges);

    pcr.setMark(columnListIndex);
    model.notifyPrivilegeUpdated(columnListIndex);
  }

  class RebuildSeralizer implements Runnable {
    ColumnPrivilegePanel panel;
    RebuildSeralizer(ColumnPrivilegePanel panel) {
     this.panel = panel;
    }
    public void run() { panel.useNewData(); }
  }

  /**
   * Called by the command thread when the populate command has
   * successfully completed.
   */
  public void commandThreadSuccess(Object obj) {
      // The model update is moved onto the Swing event thread.
      SwingUtilities.invokeLater(new RebuildSeralizer(this));
  }

  /**
   * command thread warning calls the warning handler then calls the
   * command thread success handler to finish updating the dialog.
   */
  public void commandThreadWarning(Object obj) {
    // A warning still finishes the update with whatever data was loaded.
    ErrorHandler.handleWarning(this, (Context) obj);
    commandThreadSuccess(obj);
  }

  /**
   * command thread failure calls the error handler then calls the
   * command thread success handler to finish updating the dialog.
   */
  public void commandThreadFailure(Object obj) {
    // A failure also finishes the update, so the list shows whatever data was loaded.
    ErrorHandler.handleError(this, (Context) obj);
    commandThreadSuccess(obj);
  }

  /**
   * Loads the columns and column privileges for one table or view, then reports back to the panel.
   */
  static class PopulateThread extends CommandThread {

    /** panel whose column privileges are being populated */
    private ColumnPrivilegePanel panel;

    TableViewPrivilege p;
    PopulateThread(ColumnPrivilegePanel panel,
    CommandThreadListener threadListener, Component popupParent,
    TableViewPrivilege p) {
      super(threadListener, popupParent);
      this.panel = panel;
      this.panel = panel;
      this.p = p;
    }

    protected void command() {

      CommonTrace trace = null;
      trace = new NavTrace(panel, "command");

      boolean bError = false;

      Context context = null;
      Context columnContext = null;
      Context errorContext = null;
      Vector cols = null;
      
      // if there are no columns already supplied, get them from the database
      if (panel.columns == null) {
        // create a table or view object and get its list of columns
        TableColumn column;
        String name;
        String schema;
        // Any privilege that is not a TablePrivilege is cast to ViewPrivilege.
        if (p instanceof TablePrivilege) {
          TableViewPrivilege tvp = (TablePrivilege)p;
          name = tvp.getName();
          schema = tvp.getCreator();
          Table table = new Table(panel.subsystem, name, schema);
          column = new TableColumn(table);
        } else {
          TableViewPrivilege tvp = (ViewPrivilege)p;
          name = tvp.getName();
          schema = tvp.getCreator();
          View view = new View(panel.subsystem, name, schema);
          column = new TableColumn(view);
        }
        cols = new Vector();
        column.setFullInfo(false);
        // fetch the columns
        context = column.getChildren(cols, null,
          (Retryable)panel.popupParent);

        if (context.hasError()) {
          bError = true;
          errorContext = context;
        } else if (cols.size() == 0) {
          Object args[] = {schema, name};
          String msg = MessageFormat.format(panel.strNoColsMsg, args);
          // The progress dialog is removed before the message is shown.
          removeProgressDialog(false);
          ErrorHandler.handleMsgs(panel.popupParent, msg);
          // Recording the name stops fillColumnList from fetching this object again.
          panel.invalidTableNames.put(p.getObjectName(), new Boolean(true));
          trace.write("Found no columns for " + p.getObjectName());
        }
      } else
        cols = panel.columns;
        
      
      // if this object may have column privileges, populate them
      if ( (p.hasColumnPrivileges()) && (p.getColumnPrivileges().size() == 0)) {
        trace.write("Populating column privileges for " + p.getObjectName() +
          " " + p.getUserName());
        columnContext = new Context((Retryable)panel.popupParent);
        p.populateColumnPrivileges(columnContext);
        if (columnContext.hasError()) {
          bError = true;
          errorContext = columnContext;
        }
      }

      // if we didn't error out continue
      if (bError == false) {
        
        // if we have columns update the model
        if (cols.size() > 0) {
          // get the column privileges
          Vector columnPrivileges = p.getColumnPrivileges();
          // Runs on the background thread and changes the privilege's Vector in place.
          panel.fillColumnPrivileges(columnPrivileges, cols, p.getUserName());
          panel.columnsPopulated.put(p, new Boolean(true));
        }

        // return the column privileges context if there is one,
        // otherwise the column list context
        if (columnContext != null)
          errorContext = columnContext;
        else
          errorContext = context;
      }

      // handle the return of the populate command
      handleReturn(errorContext);

      if (trace != null)
        trace.x();
    }
  }

  /**
   * this class acts on cell selection events for a specific table.
   */
  class ColPrivSelectionListener implements ListSelectionListener {
  
           /**
            * Selecting a cell clears the table privilege selection, and the buttons follow the
            * column table.
            */
           public void valueChanged(ListSelectionEvent le) {
   
      if (!bIgnoreSelection) {
        bIgnoreSelection = true;
        if ( privilegeTable.getSelectedRowCount() > 0 &&
             dbColumnTable.getSelectedRowCount() > 0
        )
          privilegeTable.clearSelection();
        if (!le.getValueIsAdjusting()) {
          enableButtonsForTable(dbColumnTable);
        }
        bIgnoreSelection = false;
      }
    }
  }
}
