package sg;

import calbefen.SgStringPool;
import calbefen.TablePagePrimaryKeys;

import java.awt.Dimension;

/**
 * SelectPrimaryKeys SmartGuide page.  The user is allowed to select any
 * columns.  These are used to create a new index in the create table call.
 */
class TableNewSgPrimaryKeyPage extends SgNotebookPage
{
  TablePagePrimaryKeys tablePagePrimaryKeys;
  private TableNewSg sgRef;

  /**************************************************
   *	METHOD:  TableNewSgPrimaryKeyPage 
   **************************************************/
  public TableNewSgPrimaryKeyPage(SgSmartGuide sg)
  {
    // The constructor's guide is treated as a TableNewSg whose table and newTableColumns are
    // already set, since both are read right away.
    super(sg,                   /* SmartGuide */
          "ptasg04",       /* help id */
          "",
          SgStringPool.get(574),
          SgStringPool.get(575) + " " + 
          SgStringPool.get(576) + " " + 
          SgStringPool.get(577),
          SgStringPool.get(573),
          48);
 
    sgRef = (TableNewSg)sg;
    tablePagePrimaryKeys = new TablePagePrimaryKeys(((TableNewSg)sg).table, false, false);
    tablePagePrimaryKeys.setColumns(((TableNewSg)sg).newTableColumns);
    tablePagePrimaryKeys.setPreferredSize(new Dimension(400,270));
    setClient(tablePagePrimaryKeys);
  }
  
  /*******************************************************
   * METHOD:  pageSelected
   *******************************************************/
  public void pageSelected()
  {
    // The field is read again on each visit, because the guide may have replaced the vector since
    // this page was built.
    tablePagePrimaryKeys.setColumns(sgRef.newTableColumns);
  }

  /**************************************************
   *	METHOD:  finalize
   **************************************************/
  public void finalize()
  {
    tablePagePrimaryKeys = null;
    sgRef = null;
    try {
        super.finalize();
    } catch (Throwable g) {}
  }

}     // end class
