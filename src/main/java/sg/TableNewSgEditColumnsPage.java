package sg;

import calbefen.SgStringPool;
import calbefen.TablePageEditColumns;

import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

/**
 * Defines a page to edit the columns of a new table.
 * This wrapper class contains a TablePageEditColumns object and captures
 * it's state to allow the 'Next' button to be enabled or disabled.
 * NOTE:  This page can not be complete after it is created as new
 * columns might be added.
 */
public class TableNewSgEditColumnsPage extends SgNotebookPage implements Observer
{
  TablePageEditColumns tablePageEditColumns;


  /**************************************************
   *	METHOD:  TableNewSgEditColumnsPage
   **************************************************/
  public TableNewSgEditColumnsPage(TableNewSg pParent)
  {
    // Before anything else, the constructor's parent is treated as a TableNewSg, which the
    // edit-columns grid requires.
    super(pParent,
          "ptasg03",
          "",
          SgStringPool.get(569),
          SgStringPool.get(570) + " " + 
          SgStringPool.get(571) + " " + 
          SgStringPool.get(572),
          SgStringPool.get(568),
          50);
    
    tablePageEditColumns = new TablePageEditColumns(pParent);
    tablePageEditColumns.setPreferredSize(new Dimension(400,270));
    // The page observes the grid, so every grid change re-evaluates whether Next is enabled.
    tablePageEditColumns.addObserver(this);
    setClient(tablePageEditColumns);
    // The page starts incomplete. It only becomes complete after the grid reports at least one
    // column.
    setPageComplete(false);
  }

  /**************************************************
   *	METHOD:  pageSelected
   **************************************************/
  public void pageSelected()
  {
    tablePageEditColumns.updateColumnGrid();
  }

  /**************************************************
   *	METHOD:  update (java.util.Observer)
   **************************************************/
  public void update(Observable observable, Object arg)
  {
    // The page is complete only while the grid holds at least one column. An empty grid disables
    // Next again.
    if (tablePageEditColumns.getColumnGridVector().size() > 0)
      setPageComplete(true);
    else
      setPageComplete(false);
  }

  /**************************************************
   *	METHOD:  finalize
   **************************************************/
  public void finalize()
  { 
    tablePageEditColumns = null;
    try {
        super.finalize();
    } catch (Throwable g) {}
  }

}   // end class
