/*
 * Wraps a column selector as one full page of the table SmartGuide. The owner later reads and
 * de-duplicates the selector's column list when it builds the table and the summary, and the list
 * is refreshed each time the page is shown.
 */
package sg;

import common.HotKeyFrame;

import calbefen.SelectColumns;
import calbefen.SgStringPool;

/**
 * Table New Smart Guide, Columns page.
 */
public class TableNewSgColumnsPage extends SgNotebookFullPage
{
  // GUI Objects
  public SelectColumns selectColumns;


  /**************************************************
   *	METHOD:  TableNewSgColumnsPage
   **************************************************/
  public TableNewSgColumnsPage(SgSmartGuide pParent)
  {
    super(pParent,
          "ptasg02",
          "",
          SgStringPool.get(544),
          SgStringPool.get(545) + " " + SgStringPool.get(546) + " " + SgStringPool.get(547),
          SgStringPool.get(543));
    // Both casts assume the owner is a TableNewSg whose parent frame is a HotKeyFrame; any other
    // owner throws ClassCastException here.
    selectColumns = new SelectColumns((HotKeyFrame) pParent.getParentFrame(),
                   (TableNewSg) pParent);
    setClient(selectColumns);
  }

  /**************************************************
   *	METHOD:  pageSelected
   **************************************************/
  public void pageSelected()
  {
    // Rebuilds the list on every visit to the page rather than only once at construction.
    selectColumns.updateNewTableColumnsList();
  }

  /**************************************************
   *	METHOD:  finalize
   **************************************************/
  public void finalize()
  { 
    selectColumns = null;
    try {
        super.finalize();
    } catch (Throwable g) {}
  }

}   // end class
