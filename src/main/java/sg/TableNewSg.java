package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import calbefen.ColumnInfo;
import calbefen.DSDataString;
import calbefen.Database;
import calbefen.SgStringPool;
import calbefen.Table;

import navigator.NavStringPool;
import navigator.NvStringPool;

/**
 * SmartGuide that creates a new table.
 */
public class TableNewSg extends SgSmartGuide
  implements ResultProcessor, MultiLineListener
{
  // Class Defintaions
  // These are used in the GUI and have to be available before
  // the Creators are called.  
  TableNewSgNamePage tableNewSgNamePage;
  TableNewSgColumnsPage tableNewSgColumnsPage;
  TableNewSgEditColumnsPage tableNewSgEditColumnsPage;
  TableNewSgPrimaryKeyPage tableNewSgPrimaryKeyPage;
  TableNewSgTableSpacePage tableNewSgTableSpacePage;
  TableNewSgSummaryPage tableNewSgSummaryPage;

  // local objects
  public Table table;
  public Database database;
  protected GenericObjectVector schemas;
  protected GenericObjectVector tbSpaces;
  public GenericObjectVector newTableColumns =
    new GenericObjectVector("Column", 10);

  protected boolean waitingForModalResponse = false;
  protected java.awt.Component modalComp;

  protected ColumnInfo createColumnFromTableInfo;
  public SgObservable tableNewSgObservable;
  protected calbefen.Column tempColumn;
  protected boolean primaryKeyChanged = false;
  protected boolean textFieldChanged = false;

  private int columnsOriginalSize;
  private Object readKey = new Object ();
  private boolean locked = false;
  
  public GenericObjectVector getColumns()
  {
    return newTableColumns;
  }
  
  /**************************************************
   *	METHOD:  getFirstNewColumnPosition
   * Returns where the original input columns start.
   **************************************************/
  public int getFirstNewColumnPosition()
  {
    return columnsOriginalSize;
  }

  /**************************************************
   *	METHOD:  processResult
   **************************************************/
  public void processResult(Object source, Object result)
  {
    // Only the remove-column action of the edit-columns page is vetted here. A column that is part
    // of the primary key is kept and message DBA1151 is shown; any other column may be removed.
    CommonTrace tr = new CommonTrace(this, "processResult");

    if (result instanceof calbefen.Column)
    {
      if (source == tableNewSgEditColumnsPage.tablePageEditColumns)
      {
        if (tableNewSgPrimaryKeyPage.tablePagePrimaryKeys.isKey((calbefen.Column)result))
        { 
          new MessageDialog(getParentFrame(),
                                 "DBA1151",
                                 null ,
                                 MessageDialog.MSG_OK, 
                                 null,
                                 true);

          tableNewSgEditColumnsPage.tablePageEditColumns.setRemoveColumn(false);                      
        }
        else {
          tableNewSgEditColumnsPage.tablePageEditColumns.setRemoveColumn(true);        
        }
      }
    }
    CommonTrace.exit(tr, 0);
  }

  /**************************************************
   *	METHOD:  TableNewSg
   **************************************************/
  public TableNewSg(Table table)
  {
    // The boolean passed to the base SmartGuide is kept as given.
    super(SgStringPool.get(534), true);
    // The database must be set before init(), because the name page reads sgRef.database while it
    // is being built.
    this.database = table.getDatabase();
    
    ProgressWindow pw = new ProgressWindow(this,  getTitle(), 0);

    // readKey is the identity for this read lock, and the same object must be passed to
    // unlockFromRead. A non-null context means the lock was not obtained.
    Context context = LockManager.lockForRead(this.database, readKey);
    if (context != null)
    {
      if (pw != null) {
        pw.stop();
        pw = null;
      }
      // locked stays false on this path, so shutdown() skips the unlock.
      locked = false;
      if (context.hasAnyMessage()) {
       String temp[] = new String[1];
       temp[0] = (String)context.getErrorMsg().elementAt(0);
       new MessageDialog(getParentFrame(),temp, MessageDialog.MSG_OK, null, true);
      }
      // The guide closes before init(), so no pages or observable exist after this return.
      shutdown( );
      return;
    }
 
    locked = true;

    // The table must exist before init(), because the primary key page constructor reads table and
    // newTableColumns.
    this.table = new Table(this.database, "");
    this.table.setParentTreeObject(table);
    this.table.setDefined(false);

    tableNewSgObservable = new SgObservable();

    init();
    if (pw != null) {
      pw.stop();
      pw = null;
    }
    // This runs after init(), because the name page and its field are created there.
    tableNewSgNamePage.tabName.requestFocus();
  } // constructor

  /*******************************************************
   * METHOD: init
   * add the pages and set up the sg
   *******************************************************/
  private void init()
  {
    tableNewSgNamePage = new TableNewSgNamePage(this);
    tableNewSgColumnsPage = new TableNewSgColumnsPage(this);
    tableNewSgEditColumnsPage = new TableNewSgEditColumnsPage(this);
    tableNewSgPrimaryKeyPage = new TableNewSgPrimaryKeyPage(this);
    tableNewSgTableSpacePage = new TableNewSgTableSpacePage(this);
    tableNewSgSummaryPage = new TableNewSgSummaryPage(this);

    // The order of addPage calls is the order of the pages in the guide.
    addPage(tableNewSgNamePage);
    addPage(tableNewSgColumnsPage);
    addPage(tableNewSgEditColumnsPage);
    addPage(tableNewSgPrimaryKeyPage);
    addPage(tableNewSgTableSpacePage);
    addPage(tableNewSgSummaryPage);

    // Set the individual table columns for use later
    // the actual schema is refreshed on selection of the column selector
    tableNewSgPrimaryKeyPage.tablePagePrimaryKeys.setColumns(newTableColumns);

    addHyperlinkListener(this);
    showCentered();
  }

  /*******************************************************
   * METHOD:  done
   * runs when 'finish' causes the new table dialog to close
   *******************************************************/
  protected boolean done()
  {
    Context context;

    // set the table variables
    setTableValuesForTableCreate();

    // create the table 
    context = table.create(null, null);

    if (context.hasAnyMessage() )
    {
      ErrorHandler.handleAllMsgs(this, context);
      return false;
    } else
    {
      shutdown();
      return true;
    }
  }

  /**
   * Process Multi-line Label Listener event.
   *
   * @param event		A MultLineEvent object.
   */
  public void linkStateChanged(MultiLineEvent event)
  {
    // Only events of type 1000 are acted on. Unknown hrefs are ignored.
    if (event.getEventType() == 1000)
    {
      if (event.getHref().equals("sg_tb_schema"))
        HelpManager.showHelp("utid_cncp_schema_id", "");
      else if (event.getHref().equals("sg_tb_ordinary_delimited"))
        HelpManager.showHelp("ctlta-02", "");
      else if (event.getHref().equals("sg_tb_primary_key"))
        HelpManager.showHelp("crta_primary_key", "");
    }
  }

  /*******************************************************
   * METHOD:  cancel
   * default behavior is to shutdown, return true
   *******************************************************/
  protected boolean cancel()
  {
    shutdown();
    return true;
  }

  /*******************************************************
   * METHOD:  displaySQLDialog
   *******************************************************/
  public void displaySQLDialog()
  {
    ShowSQLDialog dlg = new ShowSQLDialog(getParentFrame(), true, database.getSystem());

    //Sometimes all the fields have changed when this method is called refresh them.
    setTableValuesForTableCreate();
    // The page state may have changed since the last refresh, so the table values are rebuilt just
    // before the SQL is produced. The returned context is not checked here.
    table.create(null, dlg);
  }

  /*******************************************************
   * METHOD:  setTableValuesForTableCreate
   *******************************************************/
  private void setTableValuesForTableCreate()
  {
    DSDataString ds;
    calbefen.Index primaryIndex;
    
    ds = new DSDataString(tableNewSgNamePage.tabName.getText());
    table.setName(ds.getString());

    table.setSchemaName((String)tableNewSgNamePage.tabSchema.getSelectedItem());

    // refresh the columns
    newTableColumns = tableNewSgColumnsPage.selectColumns.getColumns();
    
    // Remove duplicate columns from table.
    for(int i=0 ; i< newTableColumns.size(); i++) {
        if (i+1 < newTableColumns.size()){
            for (int j=i+1; j<newTableColumns.size() ; j++) {
                if (((calbefen.Column)newTableColumns.elementAt(i)).getName().
                                            equals(((calbefen.Column)newTableColumns.elementAt(j)).getName()))
                {
                    newTableColumns.removeElementAt(j);
                    j--;
                }
            }
        }
    }
    
    table.setColumns(newTableColumns);

    // Set primary index.
    String primaryKeyItems[] = tableNewSgPrimaryKeyPage.tablePagePrimaryKeys.getItemsRight();
    int length = primaryKeyItems.length;

    if (length > 0)
    {
      // Create Primary Index if exists.
      String columnsForIndex = "";
      // Each key column is prefixed with "+". For example, keys {ID, NAME} give "+ID+NAME".
      for (int i = 0; i < length; i++)
        columnsForIndex = columnsForIndex + "+" + primaryKeyItems[i];
      // The index is created in schema SYSIBM, and setDefined(false) marks it as not yet in the
      // database.
      primaryIndex = new calbefen.Index(NavStringPool.get(1401), "SYSIBM", table);
      primaryIndex.setDefined(false);
      primaryIndex.setColNames(columnsForIndex);
      table.setPrimaryIndex(primaryIndex);
    }
    else
      table.setPrimaryIndex(null);

    // The table space name.
    if (tableNewSgTableSpacePage.tabSpaceChoice.getSelectedIndex() >= 0)
    { 
      String tmpTbSpaceName = (String)tableNewSgTableSpacePage.tabSpaceChoice.getSelectedItem();

      // The pooled entry NvStringPool.get(118) is handled the same as no selection. Both pass the
      // literal string "NULL".
      if (!tmpTbSpaceName.equals(NvStringPool.get(118)))
      {
        table.setTbSpaceName(tmpTbSpaceName);
      }
      else
        table.setTbSpaceName("NULL");
    }
    else
      table.setTbSpaceName("NULL");

    // The index table space name.
    if (tableNewSgTableSpacePage.sepIndexSpaceChoice.getSelectedIndex() >= 0)
    {
      // Any selected entry is passed as is, including an empty string. Only no selection gives
      // "NULL".
      table.setIndexTbSpaceName((String)tableNewSgTableSpacePage.sepIndexSpaceChoice.getSelectedItem());
    }
    else
      table.setIndexTbSpaceName("NULL");

    // The long table space name.
    if (tableNewSgTableSpacePage.sepLongSpaceChoice.getSelectedIndex() >= 0)
      table.setLongTbSpaceName((String)tableNewSgTableSpacePage.sepLongSpaceChoice.getSelectedItem());
    else
      table.setLongTbSpaceName("NULL");
  }

  /*******************************************************
   * METHOD:  beforeClosing
   * Touches the Observer and notifys them of an upcoming close.
   *******************************************************/
  private void beforeClosing()
  {
    // The observable is not yet created when the read lock fails.
    if (tableNewSgObservable == null)
      return;
    // Observable.notifyObservers does nothing unless the changed flag is set first.
    tableNewSgObservable.touch();
    tableNewSgObservable.notifyObservers("TABLE_SG_CLOSING");
  }

  /*******************************************************
   * METHOD:  addTableSGObserver
   *******************************************************/
  public void addTableSGObserver(java.util.Observer toAdd)
  {
    tableNewSgObservable.addObserver(toAdd);
  }

  /*******************************************************
   * METHOD:  deleteTableSGObserver
   *******************************************************/
  public void deleteTableSGObserver(java.util.Observer toDelete)
  {
    tableNewSgObservable.deleteObserver(toDelete);
  }

  /*******************************************************
   * METHOD:  updateTableSpaces
   * Updates all current tablespaces by calling loadValues 
   * for the tablespace page.
   *******************************************************/
  public void updateTableSpaces()
  {
    tableNewSgTableSpacePage.loadValues();
  }
  
  /*******************************************************
   * METHOD:  selectTS
   * This is used to select a newly created tablespace
   *******************************************************/
  public void selectTS(int teamType, String newTS)
  {
    tableNewSgTableSpacePage.selectTS(teamType, newTS);
  }

  /*******************************************************
   * METHOD:  shutdown
   * 					
   *******************************************************/
  protected void shutdown()
  {
    // Order: release the read lock, tell observers the guide is closing, then let the base class
    // close the window.
    CommonTrace tr = new CommonTrace(this, "shutdown");
 
    /*
     * Only unlock if we are sure we locked...
     */
    if (locked)
    	LockManager.unlockFromRead(database, readKey);
    
    beforeClosing();

    super.shutdown();

    CommonTrace.exit(tr, 0);
  }

  /*************************************************************
   ** METHOD:  completeEditColumnsPage
   * The column page needs to be completed without the observer
   * updateing it.  This is only used when the panel wants to show
   * a 'disabled' page.
   *******************************************************/
  public void completeEditColumnsPage(boolean setComplete)
  {
    tableNewSgEditColumnsPage.setPageComplete(setComplete);
  }

  /*******************************************************
   * METHOD:  finalize
   * 					
   *******************************************************/
  public void finalize()
  {
    // shutdown() may already have run through done() or cancel(). Exceptions from the superclass
    // finalizer are discarded.
    shutdown(); //Probably not needed but doesn't hurt
    //Pages
    tableNewSgNamePage = null;
    tableNewSgColumnsPage = null;
    tableNewSgEditColumnsPage = null;
    tableNewSgPrimaryKeyPage = null;
    tableNewSgTableSpacePage = null;
    // Local Vars
    table = null;
    database = null;
    schemas.removeAllElements();
    schemas = null;
    tbSpaces.removeAllElements();
    tbSpaces = null;
    newTableColumns.removeAllElements();
    newTableColumns = null;
    modalComp = null;
    createColumnFromTableInfo = null;
    tableNewSgObservable = null;
    tempColumn = null;
    readKey = null;

    dispose();
    try {
        super.finalize();
    } catch (Throwable g) {}
  }
}
