/*
 * Shows a table's foreign keys in a table with Add, Change and Remove buttons, and turns the
 * edited rows back into ForeignKey objects. In alter mode, populateData loads the existing keys as
 * rows that carry their original index and an unchanged flag. removeRow marks removed originals in
 * origFKeyFlags. getNewlyAddedFKeys and getAlterTableFKeysDropped compare the rows against that
 * snapshot: a row flagged CHANGED counts both as a drop of its original and as an add, so that key
 * is recreated. Button clicks open AddFKeysTDDialog or remove rows, and every model change resets
 * the buttons to match the current selection.
 */
package db2_390;

import common.CMDef;
import common.CMUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FKeyPanelTD extends JPanel implements ActionListener, TableModelListener, D391StringPoolValues
{

  //Strings
  protected static final String AddFKeyString = D391StringPool.get(537);
  protected static final String ChgFKeyString = D391StringPool.get(538);

  private static final String AddEllTxt = D391StringPool.get(539);
  private static final String ChangeEllTxt = D391StringPool.get(540);
  private static final String RemoveTxt = D391StringPool.get(541);

  /**
   * Values held in origFKeyFlags: populateData sets each loaded key to ORIGINAL, and removeRow
   * sets a removed one to DROPPED.
   */
  protected static final int NEW_ADD = -1;
  protected static final int ORIGINAL = 0;
  protected static final int DROPPED = 1;

  /**
   * Alter flags kept in the last column of each row; populateData writes UNCHANGED, and CHANGED
   * and ADD decide which rows anyFKeysNewlyAdded and anyFKeysDropped report.
   */
  protected static final String UNCHANGED = "U";
  protected static final String CHANGED = "C";
  protected static final String ADD = "N";

  private static final String actionAddTxt = "Add...";
  private static final String actionChangeTxt = "Change...";
  private static final String actionRemoveTxt = "Remove";

  /**
   * The three arrays are parallel, with index 0 for Add, 1 for Change and 2 for Remove.
   * ActionStrings holds the fixed action commands that actionPerformed compares against.
   */
  protected static final String[] ButtonStrings = { AddEllTxt, ChangeEllTxt, RemoveTxt };
  protected static final String[] ActionStrings = { actionAddTxt, actionChangeTxt, actionRemoveTxt };
  protected static final char charMnemonics[] =
  {
    D391StringPool.getMnemonic(539), D391StringPool.getMnemonic(540), D391StringPool.getMnemonic(541)
  };

  /**
   * Add only, the same state enableActionButtons sets for an empty table.
   */
  protected boolean[] btnStateArray = { true, false, false };
  protected boolean isObjectPaneDrawn = false;

  //Table Model for columns
  protected FKeyColsModelTD the_FKeyColsModelTD;

  //Table for FKeyColumns
  protected FKeyColsTableTD the_FKeyColsTableTD;

  //Scroll Pane for FKey Info
  protected JScrollPane the_FKColsInfoScrollPane;

  //Panel containing Add,Change,Remove,... Buttons
  protected ActionsButtonsPanel theButtonsPanel;

  protected JPanel refTablePanel;

  //Main Dialog Frame
  protected CreateTableDialog theMainDlgFrame;

  //Dialog for adding FKeys
  protected AddFKeysTDDialog the_AddFKeysTDDialog;

  protected boolean isItCreate; //isItForCreate

  protected Table the_AlterTable;

  //Stores whether foreign keys were
  //dropped or not

  //The length of this array is equal to
  //the number of foreign keys

  private int[] origFKeyFlags;
  /**
   * Number of keys loaded by populateData and the length of origFKeyFlags; it stays 0 until
   * populateData runs, which makes the loops over origFKeyFlags empty.
   */
  private int origNumFkeys;

  FKeyPanelTD(CreateTableDialog theMainDlgFrame)
  {

    setLayout(new BorderLayout());

    this.theMainDlgFrame = theMainDlgFrame;

    // the_AlterTable is bound only in alter mode, and populateData and getAlterTableFKeysDropped
    // dereference it.
    isItCreate = this.theMainDlgFrame.isItForCreate();

    if (!isItCreate)
      the_AlterTable = this.theMainDlgFrame.the_table;

    //create Foreign Key Cols Model
    the_FKeyColsModelTD = new FKeyColsModelTD();

    //create Forign Key Cols Table

    the_FKeyColsTableTD = new FKeyColsTableTD(
        the_FKeyColsModelTD,
        this,
        this.theMainDlgFrame,
        "d390FKeyPanelTD");

    //set Table in the model
    the_FKeyColsModelTD.setTable(the_FKeyColsTableTD);

    the_FKColsInfoScrollPane = new JScrollPane(the_FKeyColsTableTD);

    JPanel the_PrimKColsInfoPane =
        CMDef.giveTableWhiteBackground(
            the_FKColsInfoScrollPane,
            the_FKeyColsTableTD);

    theButtonsPanel =
        new ActionsButtonsPanel(
            this,
            btnStateArray,
            ButtonStrings,
            ActionStrings,
            charMnemonics);

    JPanel theButtonsDisplayPanel = new JPanel();
    theButtonsDisplayPanel.setLayout(new BorderLayout());

    theButtonsDisplayPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
    theButtonsDisplayPanel.add("Center", theButtonsPanel);

    setBorder(new EmptyBorder(10, 10, 10, 10));

    add("Center", the_PrimKColsInfoPane);
    add("East", theButtonsDisplayPanel);

    // Set only after theButtonsPanel exists; tableChanged checks it, so model events do not reach
    // enableActionButtons before the buttons are built.
    isObjectPaneDrawn = true;

    the_FKeyColsModelTD.addTableModelListener(this);
  }

  /**
   * Each row holds the constraint name, the comma-joined local columns, the parent owner, the
   * parent name, the comma-joined parent column names, the delete rule, an empty column, the
   * original index as text and UNCHANGED. For example, the third key gets index "2", which
   * getOrigIndexInt later maps back into origFKeyFlags and foreignKeys.
   */
  protected void populateData()
  {
    Vector locForeignKeys = the_AlterTable.foreignKeys;

    Vector the_Rows = new Vector();

    int i;

    // A null foreignKeys vector is treated as no keys, and origFKeyFlags then stays unallocated.
    int size = ((locForeignKeys == null) ? 0 : locForeignKeys.size());
    origNumFkeys = size;

    if (size > 0)
      origFKeyFlags = new int[size];

    for (i = 0; i < size; i++)
    {
      origFKeyFlags[i] = ORIGINAL;

      ForeignKey loc_FKey = (ForeignKey) locForeignKeys.elementAt(i);
      Vector a_Row = new Vector();

      a_Row.addElement(loc_FKey.getConName().trim());

      Vector localCol = loc_FKey.getLocalCol();

      a_Row.addElement(CMUtil.makeStringOfVector(localCol, ","));

      a_Row.addElement(loc_FKey.getParentOwner().trim());
      a_Row.addElement(loc_FKey.getParentName().trim());

      Vector parentCol = loc_FKey.getParentCol();
      int sizeParentCol = parentCol.size();
      Vector parentColNames = new Vector();

      // Parent columns are TableColumn objects, so their names are pulled out before joining;
      // local columns are joined as they are.
      for (int j = 0; j < sizeParentCol; j++)
        parentColNames.addElement(((TableColumn) parentCol.elementAt(j)).getName());

      a_Row.addElement(CMUtil.makeStringOfVector(parentColNames, ","));

      a_Row.addElement(loc_FKey.getSQLDeleteRule());

      a_Row.addElement("");

      a_Row.addElement(Integer.toString(i));
      a_Row.addElement(UNCHANGED);

      the_Rows.addElement(a_Row);
    }

    the_FKeyColsModelTD.addRows(the_Rows);

    the_FKeyColsModelTD.doneUpdateRows();

  }

  /**
   * Returns true as soon as getVectorIndex finds colName among one row's local columns, and false
   * for an empty table.
   */
  protected boolean isColInFKeyLocalCol(String colName)
  {
    int nRows = the_FKeyColsModelTD.getRowCount();

    for (int i = 0; i < nRows; i++)
    {
      Vector locCols = the_FKeyColsModelTD.getLocalColNamesVector(i);

      if (CMDef390.getVectorIndex(locCols, colName) >= 0)
        return true;
    }

    return false;
  }

  /**
   * Builds one ForeignKey per row in row order, ignoring alter flags, so the result is the full
   * current set.
   */
  protected Vector getForKeyVector()
  {
    Vector the_ForeignKeys = new Vector();

    int nRows = the_FKeyColsModelTD.getRowCount();

    for (int i = 0; i < nRows; i++)
    {
      String consName = the_FKeyColsModelTD.getConsName(i);

      Vector locCols =
        the_FKeyColsModelTD.getLocalColNamesVector(i);

      Vector refCols =
        the_FKeyColsModelTD.getRefColumnsVector(i);

      String parentOwner =
        the_FKeyColsModelTD.getParentOwner(i);

      String parentName =
        the_FKeyColsModelTD.getParentName(i);

      String delRule =
        the_FKeyColsModelTD.getDeleteRule(i);

      the_ForeignKeys.addElement(
        createForKey(
          consName,
          locCols,
          refCols,
          parentOwner,
          parentName,
          delRule));

    }

    return the_ForeignKeys;
  }

  private ForeignKey createForKey(
      String consName,
      Vector locCols,
      Vector refCols,
      String parentOwner,
      String parentName,
      String delRule)
  {
    return new
        ForeignKey(
          consName,
          locCols,
          refCols,
          parentOwner,
          parentName,
          delRule);
  }

  /**
   * First stores the original index of each CHANGED row, then each original marked DROPPED, and
   * returns the count. Example: with three originals, where original 1's row is CHANGED and
   * original 2 was removed, the array gets {1, 2} and the method returns 2.
   */
  private int anyFKeysDropped(int dropIndices[])
  {
    int counter = 0;

    int nRows = the_FKeyColsModelTD.getRowCount();

    for (int i = 0; i < nRows; i++)
    {
      if (CHANGED.equals(the_FKeyColsModelTD.getAlterFlag(i)))
      {
        dropIndices[counter] =
          the_FKeyColsModelTD.getOrigIndexInt(i);

        counter++;
      }
    }

    for (int i = 0; i < origNumFkeys; i++)
    {
      if (origFKeyFlags[i] == DROPPED)
      {
        dropIndices[counter] = i;
        counter++;
      }
    }

    return counter;
  }

  /**
   * Appends a ForeignKey for each row flagged CHANGED or ADD and returns how many it added; a
   * changed key is added again here after anyFKeysDropped has listed its original.
   */
  private int anyFKeysNewlyAdded(Vector added)
  {
    int counter = 0;

    int nRows = the_FKeyColsModelTD.getRowCount();

    for (int i = 0; i < nRows; i++)
    {
      String str_flag =
      the_FKeyColsModelTD.getAlterFlag(i);

      if (str_flag.equals(CHANGED) ||
          str_flag.equals(ADD))
      {
        counter++;

        added.addElement(
          createForKey(
            the_FKeyColsModelTD.getConsName(i),
            the_FKeyColsModelTD.getLocalColNamesVector(i),
            the_FKeyColsModelTD.getRefColumnsVector(i),
            the_FKeyColsModelTD.getParentOwner(i),
            the_FKeyColsModelTD.getParentName(i),
            the_FKeyColsModelTD.getDeleteRule(i)));
      }
    }

    return counter;
  }

  /** if there are new Foreign Keys added */
  protected boolean getNewlyAddedFKeys(Vector added)
  {
    // The vector is filled as a side effect; the return only says whether anything was appended.
    if (anyFKeysNewlyAdded(added) <= 0)
      return false;
    else
      return true;
  }

  /** if there are any foreign keys to be dropped */
  protected boolean getAlterTableFKeysDropped(Vector dropped)
  {
    // One slot for each original key; every entry is an index into the_AlterTable.foreignKeys.
    int dropIndices[] = new int[origNumFkeys];

    int numDropped = anyFKeysDropped(dropIndices);

    if (numDropped > 0)
    {
      for (int i = 0; i < numDropped; i++)
      {
        // Indexes map back to the loaded ForeignKey objects, so the constraint names come from the
        // table as loaded, not from edited rows.
        ForeignKey fKey = (ForeignKey) the_AlterTable.foreignKeys.elementAt(dropIndices[i]);

        dropped.addElement(fKey.getConName());
      }
    }

    if (numDropped <= 0)
      return false;
    else
      return true;
  }

  protected void removeRow()
  {
    if (the_FKeyColsTableTD.getSelectedRowCount() > 0)
    {
      int theRows[] = the_FKeyColsTableTD.getSelectedRows();

      // Going from last to first keeps the lower selected indexes still valid after each removal.
      for (int i = theRows.length - 1; i >= 0; i--)
      {
        int rowNum = theRows[i];

        // In alter mode, a removed row whose original index lies within 0 to origNumFkeys-1 marks
        // that original DROPPED; a row with any other index is only removed from the model.
        if (!isItCreate && origNumFkeys > 0)
        {
          int origIndex_I =
          the_FKeyColsModelTD.getOrigIndexInt(rowNum);

          if (origIndex_I >= 0 && origIndex_I < origNumFkeys)
            origFKeyFlags[origIndex_I] = DROPPED;
        }

        the_FKeyColsModelTD.removeRow(rowNum);
      }

      the_FKeyColsTableTD.clearSelection();
      repaint();
    }
  }

  /**
   * Keeps the column panel's order and leaves out columns typed CLOB, BLOB, DBCLOB or ROWID, which
   * are not offered for foreign keys.
   */
  private Vector getAllFKeyAvailColNamesVector()
  {
    Vector availFColNames = new Vector();

    ColumnsModelTD the_ColumnsInfoModel =
      theMainDlgFrame.ColPanel.the_ColumnsInfoModel;

    for (int i = 0, sz = the_ColumnsInfoModel.getRowCount(); i < sz; i++)
    {
      String colDataType = the_ColumnsInfoModel.getColDataType(i);
      String colName = the_ColumnsInfoModel.getColName(i);

      if (colDataType.equals("CLOB") ||
          colDataType.equals("BLOB") ||
          colDataType.equals("DBCLOB") ||
          colDataType.equals("ROWID"))
      {
        continue;
      }

      availFColNames.addElement(colName);
    }

    return availFColNames;
  }

  /**
   * Change opens the dialog on getSelectedRow, and enableActionButtons enables that button only
   * when exactly one row is selected.
   */
  public void actionPerformed(ActionEvent e)
  {
    String argument = e.getActionCommand();

    if (argument.equals(actionAddTxt))
    {
      the_AddFKeysTDDialog =
      new AddFKeysTDDialog(
        this,
        AddFKeyString,
        getAllFKeyAvailColNamesVector());
    }
    else
    if (argument.equals(actionChangeTxt))
    {
      int selectcRow = the_FKeyColsTableTD.getSelectedRow();

      Vector row = the_FKeyColsModelTD.getRow(selectcRow);

      the_AddFKeysTDDialog =
      new AddFKeysTDDialog(
        this,
        ChgFKeyString,
        row,
        selectcRow,
        getAllFKeyAvailColNamesVector());
    }
    else
    if (argument.equals(actionRemoveTxt))
    {
      removeRow();
    }
  }

  /**
   * States run in the order Add, Change, Remove: an empty table or no selection enables Add only,
   * one selected row enables all three, and several selected rows enable Add and Remove but not
   * Change.
   */
  public void enableActionButtons()
  {
    boolean[] buttonStateArray;

    if (the_FKeyColsModelTD.getRowCount() == 0)
    {
      buttonStateArray = new boolean[]{true ,false, false};
    }
    else
    {
      int length = the_FKeyColsTableTD.getSelectedRowCount();

      if (length == 0)
      {
        buttonStateArray = new boolean[]{true, false, false};
      }
      else
      if (length == 1)
      {
        the_FKeyColsTableTD.getSelectedRow();
        buttonStateArray = new boolean[]{true, true, true};
      }
      else
      {
        buttonStateArray = new boolean[]{true, false, true};
      }
    }

    theButtonsPanel.enableButton(buttonStateArray);
  }

  /**
   * Fires for every model change, including the loads from populateData and row removals.
   */
  public void tableChanged(TableModelEvent e)
  {
    if (isObjectPaneDrawn)
      enableActionButtons();
  }
}
