package nornetec;

import common.ContainerColumn;
import common.ObjectDataContainer;
import common.ObjectDataSortableContainerModel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.RepaintManager;

import navigator.NavTrace;

/*============================================================================
/
/    Method Name    - ServerOptContainer
/
/    Description    - Constructor for ServerOptContainer class
/
/                   - Initializes private class variables
/
/   Input parms:
/
/       in_table ... ServerOptInterface ... notified when a row is checked
/
/
/   Returns:
/
/      None
/
/
/============================================================================*/

public class ServerOptContainer extends ObjectDataContainer
{
   /**
    * Receives enableOK after every checkbox toggle, so the owner can recheck whether its OK button
    * applies.
    */
   ServerOptInterface serverOptInterface;

   /**
    * Builds a three-column table of checkbox, option name and value. The column order set in
    * makeTableModel must match the array order of ServerOptRow.getObject.
    */
   public ServerOptContainer(ServerOptInterface in_table)
   {
      NavTrace trace = new NavTrace(this,"ServerOptContainer(ObjectDataSortableContainerModel()") ;

      // Setup the Container Table Data Objects
      ObjectDataSortableContainerModel ocmod =
                             makeTableModel();

      // Set the Models
      setModel(ocmod);
      serverOptInterface = in_table;

      // Column moves are blocked because isCellEditable tests the view column index against 2. A
      // moved column would change which one accepts edits.
      getTableHeader().setReorderingAllowed(false);
      setShowGrid(false);

      // The viewport is twelve rows high and 300 wide. With a 16-pixel row height, that is 192
      // pixels.
      Dimension min = new Dimension(300, 12*getRowHeight());
      setPreferredScrollableViewportSize(min);
      // Only one row can be selected, and replaceRow moves that selection to each row it changes.
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      addMouseListener(this);               // for checkboxes

      trace.x() ;
   }

/*============================================================================
/
/    Method Name     - mouseClicked(MouseEvent e)
/
/    Description     - Gets the selected row, if there is one.
/
/
/   Input parms:
/
/       e - MouseEvent
/
/
/   Returns:
/
/       None
/
/
/============================================================================*/
   public void mouseClicked(MouseEvent e)
   {
      NavTrace trace = new NavTrace(this,"mouseClicked(MouseEvent)") ;

      int col = -1;
      int row = -1;
      int modcol = -1;
      ServerOptRow embObj;

      // get column and row
      col = getColumnModel().getColumnIndexAtX(e.getX());
      // rowAtPoint gives -1 below the last row, which the test below rejects.
      Point p = e.getPoint();
      row = rowAtPoint(p);
      // The column is compared in model terms, so the checkbox column is found by its model index
      // 0.
      modcol = convertColumnIndexToModel(col);

      // check if the select box was clicked
      if (row > -1 && modcol == 0)
      {
         // get object associated with this row.
         embObj = ((ServerOptRow)this.getObjectAt(row));

         // Column 0 of every row must hold a non-null Boolean, or the inversion below fails. Rows
         // with no object behind them are left untouched.
         if (embObj != null)
         {
            // invert selection
            boolean prev = !((Boolean)getValueAt(row, 0)).booleanValue();
            // The inverted flag goes into a fresh array from getObject, so it reaches the row only
            // through setObject below.
            Object[] tmpCol = embObj.getObject();
            tmpCol[0]= new Boolean(prev);
            embObj.setObject(tmpCol);
            // The changed row is pushed back into the table, so the checkbox redraws with its new
            // state.
            replaceRow(row,embObj);
            // enableOK scans every row, so unchecking the last checked row disables OK again.
            serverOptInterface.enableOK();
         }
      }

      trace.x();
   }

/*============================================================================
/
/    Method Name     - removeAllRows()
/
/    Description     - Remove all rows from the container.
/
/   Input parms:
/
/       None
/
/
/   Returns:
/
/     None
/
/============================================================================*/
   public void removeAllRows()
   {
      NavTrace trace = new NavTrace(this,"removeAllRows()") ;

      int i = getModel().getRowCount();

      //--------
      // REMOVE ALL ROWS IN TABLE
      //---------
      for ( int ii=i-1; ii >= 0; ii-- )
      {
         // Rows are removed from the last index down, so each removal leaves the indexes still to
         // be visited unchanged.
         removeRow(ii);
      }

      trace.x();
   }

/*============================================================================
/
/    Method Name     - removeRow(int row)
/
/    Description     - Remove a row from the Container
/
/
/   Input parms:
/
/       row ......... int
/
/
/
/============================================================================*/
   public void removeRow(int row)
   {
      NavTrace trace = new NavTrace(this,"removeRow(int)") ;

      ((ObjectDataSortableContainerModel)getModel()).remove(getObjectAt(row));

      trace.x();
   }

/*============================================================================
/
/    Method Name     - replaceRow(int row, ServerOptRow objData)
/
/    Description     - Replace a row in the table
/
/
/   Input parms:
/
/     row ........ int
/     objData .... ServerOptRow
/
/   Returns:
/
/     None
/
/
/============================================================================*/
   public void replaceRow(int row, ServerOptRow objData)
   {
      NavTrace trace = new NavTrace(this,"replaceRow(int, ServerOptRow)") ;

      // Select the row first .. then change the row
      getSelectionModel().setSelectionInterval(row, row);

      chgRow(objData);

      trace.x();
   }

/*============================================================================
/
/    Method Name     - repaintIt()
/
/    Description     - Repaint the entire table
/
/
/   Input parms:
/
/     None
/
/   Returns:
/
/     None
/
/
/============================================================================*/
   public void repaintIt()
   {
      NavTrace trace = new NavTrace(this,"repaintIt()") ;

      // This marks the whole table dirty. The repaint itself happens on the next paint pass, not
      // within this call.
      RepaintManager.currentManager(this).markCompletelyDirty(this);

      trace.x();
   }

/*============================================================================
/
/    Method Name     - isAnyRowChecked()
/
/    Description     - Returns whether any row is checked for processing.
/
/
/   Input parms:
/
/     None
/
/   Returns:
/
/     boolean flag
/
/
/============================================================================*/
   public boolean isAnyRowChecked()
   {
       // An empty table counts as no row checked.
       if (getCheckedRows().size() > 0)
           return true;
       else
           return false;
   }

/*============================================================================
/
/    Method Name     - getCheckedRows()
/
/    Description     - Returns the rows checked for processing.
/
/
/   Input parms:
/
/     None
/
/   Returns:
/
/     checkedRows ...... Vector
/
/
/============================================================================*/
   public Vector getCheckedRows()
   {
      NavTrace trace = new NavTrace(this,"getCheckedRows()") ;
      // Assuming Selected TableModel Will always be the same.

      Vector checkedRows= new Vector();
      ServerOptRow roww;

      // The result keeps table row order and is empty when nothing is checked. Column 0 of each
      // row must be a non-null Boolean.
      for (int i=0; i < getRowCount(); i++)
      {
         roww = (ServerOptRow)getObjectAt(i);
         Object[] rr = roww.getObject();
         Boolean selected = (Boolean)rr[(0)];

         if ( selected.booleanValue())
         {
            checkedRows.addElement(roww) ;
         }
      }
      trace.x();
      return checkedRows;
   }

/*============================================================================
/
/    Method Name     - isCellEditable(int x, int y)
/
/    Description     - Indicates whether a cell is editable or not
/                      based on X,Y coordinates
/
/
/   Input parms:
/
/     x,y ..... int,int ...  X,Y coordinates of cell
/
/   Returns:
/
/     boolean flag
/
/
/============================================================================*/
   public boolean isCellEditable(int x, int y)
   {
      // set only the combo boxes as editable
      if (y == 2)
          return true;
       else
          return false;
   }

/*============================================================================
/
/    Method Name     - getColumnClass(int column)
/
/    Description     - The method getColumnClass(int columnIndex) informs us
/                      about the column type for a given column index so we
/                      know how to render this cell
/
/
/   Input parms:
/
/     column ..... int
/
/   Returns:
/
/     Class ...... class of column
/
/
/============================================================================*/
   public  Class<?> getColumnClass(int column)
   {
      // This method informs us about the column type for a given
      // column index so we know how to render this cell
      return getValueAt(0, column).getClass();
   }

/*============================================================================
/
/    Method Name     - makeTableModel()
/
/    Description     - The following code sets up the required table data first
/
/
/   Input parms:
/
/     None
/
/   Returns:
/
/     mymod ...... ObjectDataSortableContainerModel ... returns the model
/
/
/============================================================================*/
   private ObjectDataSortableContainerModel makeTableModel()
   {

      // Get column headers for the container table
      String headers[] = new String[3];
      // The checkbox column gets a blank header.
      headers[0] = " ";
      headers[1] = DJStringPool.get(102);
      headers[2] = DJStringPool.get(103);

      // There is one column per header, in the same order as ServerOptRow.getObject: selection,
      // name, value.
      ContainerColumn cols[] = new ContainerColumn[headers.length];
      int i = 0;

      // The first column  is the checkbox.  Setting it to Boolean
      // makes the column "alittle" narrower.
      Class c = Boolean.class;
      cols[i] = new ContainerColumn(headers[i],c,5) ;
      i += 1;

      // The second and third columns are Strings
      c = String.class;
      cols[i] = new ContainerColumn(headers[i],c,40) ;

      i += 1;
      c = String.class;
      cols[i] = new ContainerColumn(headers[i],c,20) ;

      // Complete the data model for new container
      ObjectDataSortableContainerModel mymod = new ObjectDataSortableContainerModel(new Vector(),cols);
      return mymod;
   }
}
