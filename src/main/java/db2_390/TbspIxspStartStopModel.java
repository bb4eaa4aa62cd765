/*
 * Backs the check-box table of the start/stop dialog for tablespaces, indexes or their partitions.
 * The constructor picks one of six column sets from the start/stop flag and from whether the
 * source vector holds Integers (partitions) or DB2MVSObjects, then builds one row Vector per
 * source element in the same order. Column 0 of every row is a Boolean that a mouse
 * press-and-release over that column, or checkOrUncheckAll, flips; each change calls back into the
 * dialog to enable OK and Show SQL. updateStatus refreshes the status column from the source
 * objects, and getAllSelObjs turns checked rows into small request vectors. setSortModel must be
 * called before any mouse toggle, since toggles go through the sorter.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainerSorter;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TbspIxspStartStopModel extends AbstractContainerModel
  implements D390StringPoolValues
{
  /**
   * Column header labels fetched once, at class load, from the string pool; the same labels are
   * shared by several of the column sets below.
   */
  private static final String strStart      = D390StringPool.get(649);
  private static final String strStop       = D390StringPool.get(650);
  private static final String strDatabase   = D390StringPool.get(651);
  private static final String strTableSpace = D390StringPool.get(652);
  private static final String strIndexSpace = D390StringPool.get(653);
  private static final String strIndex      = D390StringPool.get(654);
  private static final String strCreator    = D390StringPool.get(655);
  private static final String strStatus     = D390StringPool.get(656);
  private static final String strType       = D390StringPool.get(657);
  private static final String strPartition  = D390StringPool.get(658);
  private static final String strPartitions = D390StringPool.get(659);
  private static final String strTables     = D390StringPool.get(660);
  private static final String strTableCreator  = D390StringPool.get(661);
  private static final String strTableName     = D390StringPool.get(662);

  //
  //  Tablespace columns for Start
  //
  static final ContainerColumn [] tbspStartColumns = {
    new ContainerColumn( strStart,     Boolean.class,   2 ),
    new ContainerColumn( strDatabase,  String.class,    8 ),
    new ContainerColumn( strTableSpace,String.class,    8 ),
    new ContainerColumn( strStatus,    String.class,    5 ),
    new ContainerColumn( strCreator,   String.class,    8 ),
    new ContainerColumn( strPartitions,Integer.class,   6 ),
    new ContainerColumn( strType,      String.class,    1 )
  };

  //
  //  Tablespace columns for Stop
  //
  static final ContainerColumn [] tbspStopColumns = {
    new ContainerColumn( strStop,      Boolean.class,   2 ),
    new ContainerColumn( strDatabase,  String.class,    8 ),
    new ContainerColumn( strTableSpace,String.class,    8 ),
    new ContainerColumn( strStatus,    String.class,    5 ),
    new ContainerColumn( strCreator,   String.class,    8 ),
    new ContainerColumn( strPartitions,Integer.class,   6 ),
    new ContainerColumn( strType,      String.class,    1 )
  };

  //
  //  Index columns for Start
  //
  static final ContainerColumn [] ixspStartColumns = {
    new ContainerColumn( strStart,     Boolean.class,   2 ),
    new ContainerColumn( strIndex,     String.class,   12 ),
    new ContainerColumn( strIndexSpace,String.class,    8 ),
    new ContainerColumn( strStatus,    String.class,    5 ),
    new ContainerColumn( strCreator,   String.class,    8 ),
    new ContainerColumn( strPartitions,Integer.class,   6 ),
    new ContainerColumn( strTableName, String.class,   12 ),
    new ContainerColumn( strTableCreator,String.class,  8 )
  };

  //
  //  Index columns for Stop
  //
  static final ContainerColumn [] ixspStopColumns = {
    new ContainerColumn( strStop,      Boolean.class,   2 ),
    new ContainerColumn( strIndex,     String.class,   12 ),
    new ContainerColumn( strIndexSpace,String.class,    8 ),
    new ContainerColumn( strStatus,    String.class,    5 ),
    new ContainerColumn( strCreator,   String.class,    8 ),
    new ContainerColumn( strPartitions,Integer.class,   6 ),
    new ContainerColumn( strTableName, String.class,   12 ),
    new ContainerColumn( strTableCreator,String.class,  8 )
  };

  //
  //  Partition columns for  Start
  //
  static final ContainerColumn [] partStartColumns = {
    new ContainerColumn( strStart,     Boolean.class,   2 ),
    new ContainerColumn( strPartition, String.class,    5 ),
    new ContainerColumn( strStatus,    String.class,   16 )
  };

  //
  //  Partition columns for  Stop
  //
  static final ContainerColumn [] partStopColumns = {
    new ContainerColumn( strStop,      Boolean.class,   2 ),
    new ContainerColumn( strPartition, String.class,    5 ),
    new ContainerColumn( strStatus,    String.class,   16 )
  };

  //
  //  Source data vector
  //
  Vector the_origVec;
  //
  //    Data as Vector.  Each element will be a Vector corresponding to a row for the JTable.
  //
  Vector vecRows;
  //
  //  Start TRUE or STOP  FALSE
  //
  boolean isItStart;
  /**
   * True for tablespaces, false for indexes; for partition rows it also picks whether the dialog's
   * tablespace or its index supplies the partition status.
   */
  boolean isItTbsp;
  /**
   * True when the rows are partitions; decided only from the type of the first source element.
   */
  boolean isItParts;

  /**
   * View row and model column of the last mouse press; -1 means no press is pending, and both are
   * reset after every release.
   */
  int rowPressedAt = -1, colPressedAt = -1;

  /**
   * Row count fixed when the rows are built; getRowCount and every loop over rows use it rather
   * than vecRows.size().
   */
  private int noOfObjs;

  /**
   * Owning dialog; it supplies partition status and the database and space names, and receives the
   * OK/SQL enable state.
   */
  private TbspIxspStartStopDialog theMainDialog;

  /////////  Sort model //////////
  private BasicContainerSorter theSortModel;


  ////////////////////////////////////////////////////////////////////////////////
  //
  //  Constructor.
  //
  protected TbspIxspStartStopModel(
    Vector the_origVec,
        boolean isItStart,
        boolean isItTbsp,
        TbspIxspStartStopDialog theMainDialog )
  {
    //////////////////////////////////////////////////////////////////////////////////
    //
    //  isItStart  TRUE = Start,   FALSE = Stop
    //
    //////////////////////////////////////////////////////////////////////////////////

    //
    //                 Call-the super ctr with the appropriate list of column descriptor objects.
    //
    super(isItStart ? (the_origVec.elementAt(0) instanceof Integer ? partStartColumns :
                       (isItTbsp ? tbspStartColumns : ixspStartColumns)) :
                      (the_origVec.elementAt(0) instanceof Integer ? partStopColumns :
                       (isItTbsp ? tbspStopColumns : ixspStopColumns)));

    this.the_origVec = the_origVec;
    this.isItStart   = isItStart;
    // The super call has already read element 0, so the source vector must be non-empty
    // (elementAt(0) throws ArrayIndexOutOfBoundsException otherwise) and all of one kind, matching
    // the column set chosen.
    this.isItParts   = the_origVec.elementAt(0) instanceof Integer ? true : false;
    this.isItTbsp    = isItTbsp;
    this.theMainDialog = theMainDialog;

    // Must run after the fields above are set, because initValues reads isItTbsp, isItParts and
    // theMainDialog.
    initialize();

  }


  ///////////////////////////////////////////////////////////////////////////
  //
  //  Call the appropriate method to initialize the values into the Vector.
  //
  private void initialize()
  {
    // Rows are rebuilt from scratch, so row i always corresponds to source element i.
    vecRows = new Vector();

    int size = the_origVec.size();

    if ( isItParts )
    {
      for ( int i = 0; i < size; i++ )
      {
        vecRows.addElement( initValues((Integer) the_origVec.elementAt(i)) );
      }
    }
    else
    {
      for ( int i = 0; i < size; i++ )
      {
        // Each element is cast to DB2MVSObject; a mixed vector would throw ClassCastException
        // here.
        vecRows.addElement( initValues((DB2MVSObject) the_origVec.elementAt(i)) );
      }
    }

    // Equals the source size, since one row is added per element.
    noOfObjs = vecRows.size();

  }


  /////////////////////////////////////////////////////////////////////////////
  //
  // Initialize one Object (Tablespace or Index)
  //
  private Vector initValues( DB2MVSObject object )
  {
    // Element order must match the chosen column array; a tablespace row is [true, database,
    // tablespace, status, owner, partitions, type] and an index row is [true, index, indexspace,
    // status, creator, partitions, table name, table creator].
    Vector vector = new Vector();

    if ( isItTbsp )
    {
        Tablespace tablespace = (Tablespace) object;

        // Tablespace and index rows start checked, unlike partition rows, which start unchecked.
        vector.addElement( new Boolean( true ) );  //  Start - will be the default value
        // The database object is looked up through the dialog rather than read directly from the
        // tablespace.
        vector.addElement( tablespace.getDatabase(theMainDialog).getName().trim() );
        vector.addElement( tablespace.getName().trim()                     );
        vector.addElement( tablespace.getSpaceStatus().trim()              );
        vector.addElement( tablespace.getOwner()                           );
        vector.addElement( new Integer( tablespace.getPartitions() )       );
        vector.addElement( tablespace.getTbspType()                        );
    }
    else
    {
        Index index = (Index) object;

        vector.addElement( new Boolean( true ) );  //  Start - will be the default value
        vector.addElement( index.getName().trim() );
        vector.addElement( index.getIndexSpace().trim() );
        vector.addElement( index.getSpaceStatus().trim() );
        vector.addElement( index.getCreator().trim()     );
        vector.addElement( new Integer( index.getPartitions() ) );
        vector.addElement( index.getTBName() );
        vector.addElement( index.getTBCreator() );
    }

    return vector;

  }


//////////////////////////////////////////////////////////////////////////////
//
//  Update the status of the objects
////////////////////////////////////////////////////////////////////////////
   protected void updateStatus()
   {

     // Status goes to column 2 for partition rows and column 3 for object rows, matching the
     // column arrays; rows are addressed by model index, which lines up with the_origVec because
     // initialize added them in the same order.
     int size = vecRows.size();

     ///////////////////////////////////////////////////////////////////////
     //
     //  Update the status field on this dialog
     //
     ///////////////////////////////////////////////////////////////////////
     for ( int i = 0; i < size; i++ )
         {
       if ( isItTbsp )
       {
             if ( isItParts )
            {
                Integer integer = (Integer) the_origVec.elementAt(i);
              // The source element is a partition number; for example element 3 looks up
              // getPartStatus(3) on the dialog's tablespace and writes the trimmed status into row
              // i, column 2.
              setValueAt( theMainDialog.theTbsp.getPartStatus(integer.intValue()).trim(), i, 2 );
          }
          else
        {
              // The tablespace object is re-read, so a status changed on it since construction
              // shows up here.
              setValueAt( ((Tablespace) the_origVec.elementAt(i)).getSpaceStatus().trim(), i, 3 );
            }
        }
        else
        {
             if ( isItParts )
            {
                Integer integer = (Integer) the_origVec.elementAt(i);
              setValueAt( theMainDialog.theIndex.getPartStatus(integer.intValue()).trim(), i, 2 );
          }
          else
        {
              setValueAt( ((Index) the_origVec.elementAt(i)).getSpaceStatus().trim(), i, 3 );
            }
        }
      }

   }


   /**
    * Builds a partition row [false, number text, status]; partition 3 gives [false, "3", status of
    * partition 3]. The status here is not trimmed, while updateStatus trims it.
    */
   private Vector initValues( Integer integer )
   {
     Vector vector = new Vector();

     vector.addElement( new Boolean( false ) );  //  not start - will be the default value
     vector.addElement( integer.toString().trim() );

     if ( isItTbsp )
     {
           // The status is read from the dialog's tablespace or index, not from the source vector,
           // which holds only numbers.
           vector.addElement( theMainDialog.theTbsp.getPartStatus(integer.intValue()) );
        }
        else
        {
          vector.addElement( theMainDialog.theIndex.getPartStatus(integer.intValue()) );
        }

     return vector;
   }




  //////////////////////////////////////////////////////////////////////////////
  //
  //  No cell is editable; the check box column is toggled by the mouse listener.
  //
  //////////////////////////////////////////////////////////////////////////////
  public boolean isCellEditable( int row, int col )
  {
    // With every cell read-only, JTable never opens an editor, so column 0 changes only through
    // the mouse listener and checkOrUncheckAll.
    return false;
  }


  ////////////////////////////////////////////////////////////////////////////////
  //
  //                   Add the appropriate mouse listener.
  //
  ////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //   The following has been put here so that the column that was clicked can be identified.
  //        If a Double Click is implemented, then add the appropriate mouse listener.
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////////
  public void addMouseListenerToTable( final JTable tableInUse )
  {

    // A press and the following release together define a row range; when the press was in the
    // check-box column, every row in that range is toggled.
    tableInUse.addMouseListener( new MouseAdapter()
    {
      public void mouseClicked( MouseEvent me )
      {
        TableColumnModel colTmpModel = tableInUse.getColumnModel();

        int viewCol = colTmpModel.getColumnIndexAtX( me.getX() );
        int viewRow = tableInUse.rowAtPoint( me.getPoint() );
        int model_col = tableInUse.convertColumnIndexToModel( viewCol );

      }

      public void mousePressed( MouseEvent me )
      {

          TableColumnModel colTmpModel = tableInUse.getColumnModel();

          // Clears any earlier range so that only the pressed row is selected while the drag is in
          // progress.
          tableInUse.clearSelection();

          int viewCol = colTmpModel.getColumnIndexAtX( me.getX() );
          int model_col = tableInUse.convertColumnIndexToModel( viewCol );
          int viewRow = tableInUse.rowAtPoint( me.getPoint() );
          tableInUse.setRowSelectionInterval( viewRow, viewRow );

          // The row is kept in view coordinates, while the column is converted to a model index,
          // so the column-0 test on release still works after columns are reordered.
          rowPressedAt = viewRow;

          colPressedAt = model_col;
      }

      public void mouseReleased(MouseEvent me)
      {

        TableColumnModel colTmpModel = tableInUse.getColumnModel();

        int viewCol = colTmpModel.getColumnIndexAtX( me.getX() );
        int model_col = tableInUse.convertColumnIndexToModel( viewCol );
        int viewRow = tableInUse.rowAtPoint( me.getPoint() );

        // Orders the two ends so that the loop runs upward; a press at row 5 and a release at row
        // 2 give the range 2..5.
        int rowReleaseCalc = viewRow;
        int rowPressCalc = rowPressedAt;

        if ( rowReleaseCalc < rowPressCalc )
        {
          rowReleaseCalc = rowPressCalc;
          rowPressCalc = viewRow;
        }

        // The range is selected only when both the press and the release fell on a row; rowAtPoint
        // gives -1 below the last row.
        if ( viewRow >= 0 && rowPressedAt >= 0 )
        {
          tableInUse.setRowSelectionInterval( rowPressCalc, rowReleaseCalc );
        }

        // A toggle needs the press in model column 0; the release may land in any column.
        if ( rowPressedAt >= 0 && colPressedAt == 0 )
        {
          if ( viewRow >= 0 && model_col >= 0 )
          {
            /////////////////////////////////////////////////////////////////////////////////////////////////
            //
            //           Toggle the check box of every row in the dragged range
            //
            /////////////////////////////////////////////////////////////////////////////////////////////////
            for ( int i = rowPressCalc; i <= rowReleaseCalc; i++ )
            {
              // The i values are view rows, so the sorted accessors are used to reach the matching
              // model row. Each row is flipped on its own, so a range holding true,false becomes
              // false,true.
              Boolean aBool = (Boolean) getValueAtSorted( i, 0 );
              boolean isSelected = aBool.booleanValue();

              //  Transpose the value
              setValueAtSorted( new Boolean(!isSelected),  i, 0 );
            }

            // Recomputes the button state once after the whole range is flipped.
            setEnableOK_SQL();
          }
        }

        // Clearing the press state keeps a later release without a matching press from toggling
        // anything.
        rowPressedAt = -1;
        colPressedAt = -1;

      }
    });
  }


  ///////////////////////////////////////////////////////////////////////////////
  //
  //  Get all selected objects.
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void getAllSelObjs( Vector theAll )
  {
        // Appends one Vector per checked row to the caller's vector, in model order, whatever the
        // sort. Partition rows give [dialog database, dialog space, partition number]; tablespace
        // rows give [database cell, tablespace cell]; index rows give [dialog database, indexspace
        // cell].
        Vector theVec;

        String objName;

        for ( int i = 0; i < this.noOfObjs; i++ )
        {
          if ( ((Boolean) getValueAt(i,0)).booleanValue() )
      {
        //  Selected for Start or Stop
        theVec = new Vector();

        if ( isItParts )
        {
      theVec.addElement( theMainDialog.theDBname );
      theVec.addElement( theMainDialog.theSpaceName );
      objName = ((String) getValueAt( i, 1 )).trim();
      // The partition cell holds text, so it is parsed back to a number; the cell "7" gives
      // Integer 7.
      theVec.addElement( new Integer(Integer.parseInt(objName)) );
        }
        else if ( isItTbsp )
        {
      //  Tablespace for Start or Stop
      //  Add Database and Tablespace to the vector
      theVec.addElement( (String) getValueAt( i, 1 ) );
      theVec.addElement( (String) getValueAt( i, 2 ) );
    }
    else
    {
      //  Index for Start or Stop
      //  Add Database and Indexspace to the vector
      theVec.addElement( theMainDialog.theDBname );
      theVec.addElement( (String) getValueAt( i, 2 ) );
    }

        //  Add the vector to the Vector
        theAll.addElement( theVec );
      }
    }
  }




  ///////////////////////////////////////////////////////////////////////
  //
  //  Set the Sort Model.
  //
  ///////////////////////////////////////////////////////////////////////
  protected void setSortModel( BasicContainerSorter sorter )
  {
    // The sorter must be set before the mouse listener toggles any row, since the sorted accessors
    // call it directly.
    theSortModel = sorter;
  }


  ///////////////////////////////////////////////////////////////////////
  //
  //  Are any of the objects selected for Start or Stop.
  //
  ///////////////////////////////////////////////////////////////////////
  public boolean isAnyObjSel()
  {
    // Returns false when there are no rows, and stops at the first checked row it finds.
    boolean isSel = false;

    for ( int i = 0; i < noOfObjs; i++ )
    {
      Boolean aBool = (Boolean) getValueAt(i,0);

      if ( aBool.booleanValue() )
        {
      isSel = true;
        break;
      }
    }
    return isSel;
  }





  ////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Models methods.
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////
  public int getColumnCount()
  {
    return super.getColumnCount();
  }

  public int getRowCount()
  {
    // Fixed at construction; rows are never added or removed afterward.
    return noOfObjs;
  }

  public Object getValueAt( int row, int col )
  {
    // Model coordinates index straight into the row vectors, without going through the sorter.
    return ((Vector) vecRows.elementAt(row)).elementAt(col);
  }

  public Object getValueAtSorted( int row, int col )
  {
    // View-order access: the sorter maps the sorted row index back to a model row.
    return theSortModel.getValueAt( row, col );
  }





  ///////////////////////////////////////////////////////////////////////////////////////////
  //
  //   Set the value of a cell.
  //
  ///////////////////////////////////////////////////////////////////////////////////////////
  public void setValueAt( Object value, int row, int col )
  {
    ((Vector) vecRows.elementAt(row)).setElementAt(
          value, col );
  }


  public void setValueAtSorted( Object value, int row, int col )
  {
    // Writes through the sorter, so the change lands in the model row that is shown at this view
    // row.
    theSortModel.setValueAt( value, row, col );
  }



  //////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Check all / uncheck all.
  //
  //////////////////////////////////////////////////////////////////////////////////////////
  public void checkOrUncheckAll( boolean setValue )
  {
    //
    //  Set all values to true or false
    //
    for ( int i = 0; i < noOfObjs; i++ )
    {
      // Uses model rows, so every row is set whatever the current sort.
      this.setValueAt( new Boolean(setValue), i, 0 );
    }


    //
    //  Set the state of the OK and Show SQL buttons.
    //
    setEnableOK_SQL();
  }



  ///////////////////////////////////////////////////////////////////////////////////
  //
  //   Set the state of the OK and Show SQL buttons.
  //
  ///////////////////////////////////////////////////////////////////////////////////
  final void setEnableOK_SQL()
  {
    // The buttons are enabled exactly when at least one row is checked.
    theMainDialog.setEnableOK_SQL( isAnyObjSel() );
  }

}
