package db2_390;

import common.AbstractContainerModel;
import common.CMUtil;
import common.ContainerColumn;

import java.util.Vector;

/**
 * Table model over rows held as Vectors. V5 rows show four columns and also carry a hidden Integer
 * flag at index 4 and a "parts not selected" string at index 5. V6 rows show three columns and
 * carry a hidden Vector at index 3.
 */
public class IndxRunsIndxModel extends AbstractContainerModel 
  implements D390StringPoolValues
  {
  //----------------------------------------------------------------
  // String constants
  //----------------------------------------------------------------
  private static String strCreator = D390StringPool.get(590);
  private static String strName = D390StringPool.get(591);
  private static String strTotParts = D390StringPool.get(593);
  private static String strPartsSel = D390StringPool.get(625);

  /**
   * V5 layout: index 3 is the comma-separated list of selected parts.
   */
  private static ContainerColumn[] indxV5Columns =
    {
    new ContainerColumn(strCreator, String.class, 8),
    new ContainerColumn(strName, String.class, 16),
    new ContainerColumn(strTotParts, String.class, 3),
    new ContainerColumn(strPartsSel, String.class, 12)
    };

  /**
   * V6 layout: index 3 is not displayed. Its content depends on getNumParts: key card data when
   * the value is zero or less, correlation stats when it is above zero.
   */
  private static ContainerColumn[] indxV6Columns =
    {
    new ContainerColumn(strCreator, String.class, 8),
    new ContainerColumn(strName, String.class, 16),
    new ContainerColumn(strTotParts, String.class, 3)
    };

  //----------------------------------------------------------------
  // Static (class) variables
  //----------------------------------------------------------------
  // magic values for 'numparts' field
  // no parts selected
  protected static final int NO_PARTS = -1;
  // all parts selected
  protected static final int ALL_PARTS = 0;
  // indiv. parts selected
  protected static final int INDIV_PARTS = 1;

  //----------------------------------------------------------------
  // Variables
  //----------------------------------------------------------------
  private int noOfObjs;
  private boolean isItV5;
  private Vector the_origVec=null;
  // 'vecRows' holds references to the row vectors of 'the_origVec'
  private Vector vecRows;
  // reference to parent (IndxRunsIndxPanel)
  private IndxRunsIndxPanel theMainPanel;


  //----------------------------------------------------------------
  // Constructors etc.
  //----------------------------------------------------------------
  // displays the rows of the given vector in the container
  IndxRunsIndxModel( Vector the_origVec,
                     boolean isItV5,
                     IndxRunsIndxPanel theMainPan )
    {
    // The column set is chosen once here, so one model never switches between V5 and V6 layouts.
    super(isItV5?indxV5Columns:indxV6Columns);
    this.the_origVec = the_origVec;
    this.isItV5 = isItV5;
    this.theMainPanel = theMainPan;
    initialize();
    }

  //----------------------------------------------------------------
  // initializes models data set
  private void initialize()
    {
    Vector innerVec;
    vecRows = new Vector();
    int siz1, i;
    // count the rows...
    siz1 = the_origVec.size();
    // Only references are copied, so setValueAt changes the caller's row vectors too.
    for( i=0; i < siz1; i++ )
      {
      // the vec is a copy of reference to each vector of row data
      innerVec = (Vector) the_origVec.elementAt(i);
      vecRows.addElement(innerVec);
      }
    // The row count is fixed now; rows added to the_origVec later are not shown.
    noOfObjs = vecRows.size();

    } // End of initialize

  // ---------------------------------------------------------------
  // abstract methods always implemented ....
  //
  // we don't want any edit boxes in this table!!!!!
  public boolean isCellEditable( int row, int col )
    {
    // Cells are read-only for the user, but the setters below still write through setValueAt.
    return false;
    } // End of isCellEditable()

  //----------------------------------------------------------------
  public int getColumnCount()
    {
    return(super.getColumnCount());
    } // End of getColumnCount()

  //----------------------------------------------------------------
  public int getRowCount()
    {
    return(noOfObjs);
    } // End of getRowCount()

  // ---------------------------------------------------------------
  public Object getValueAt(int row, int col)
    {
    // A row outside 0..getRowCount()-1 throws ArrayIndexOutOfBoundsException.
    Vector rowV = (Vector)vecRows.elementAt(row);
    return(rowV.elementAt(col));
    } // End of getValueAt()

  // ---------------------------------------------------------------
  // stores the value in the row vector
  public void setValueAt( Object value, int row, int col )
    {
    Vector rowV = (Vector)vecRows.elementAt(row);
    // col must already exist in the row vector, because setElementAt does not grow it. No table
    // event is fired, so callers use fireDataChange to refresh the view.
    rowV.setElementAt(value, col);
    } // End of setValueAt()

  // -------------------------------------------------------------------------
  protected void fireDataChange()
    {
    fireTableDataChanged();
    } // End of fireDataChange()

  // ---------------------------------------------------------------
  // production methods to get at required info
  // for String objects trailing blanks always cut here
  // DB indx creator
  public String getIndxCrtr( int row )
    {
    // trim removes leading blanks as well. A non-String cell throws ClassCastException.
    return ( ((String) getValueAt(row, 0)).trim() );
    } // End of getIndxCrtr()

  public void setIndxCrtr( String str, int row )
    {
    setValueAt(str, row, 0);
    } // End of setIndxCrtr()

  // ---------------------------------------------------------------
  // DB indx name
  public String getIndxName( int row )
    {
    return ( ((String) getValueAt(row, 1)).trim() );
    } // End of getIndxName()

  public void setIndxName( String str, int row )
    {
    setValueAt(str, row, 1);
    } // End of setIndxName()

  // ---------------------------------------------------------------
  // full name
  public String getFullName( int row )
    {
    // Both parts are trimmed first, e.g. creator "ABC     " and name "IX1" give "ABC.IX1".
    return ( new StringBuffer(
      getIndxCrtr(row))
      .append(".")
      .append(getIndxName(row))
      .toString() );
    } // End of getFullName()

  // ---------------------------------------------------------------
  // for String objects trailing blanks always cut here
  // get no of parts for current index
  public int getNumParts( int row )
    {
    // string from vec
    String str;
    int numparts=0;
    str = (String) getValueAt(row, 2);

    // value may be padded with blanks
    str = str.trim();
    // An all-blank value yields 0, which the V6 methods treat as non-partitioned, e.g. " 12" gives
    // 12. Non-numeric text throws NumberFormatException.
    if ( str.length() > 0 )
      {
      numparts = Integer.parseInt(str);
      }

    return(numparts);
    } // End of getNumParts()

  public void setNumParts( int the_num, int row )
    {
    // Stored as a String so getNumParts can parse it back. Changing it between zero and a positive
    // count switches which V6 methods act on index 3.
    setValueAt( new String(String.valueOf(the_num)), row, 2 );
    } // End of setNumParts()

  // ---------------------------------------------------------------
  // get vector of parts selected (V5 only)
  public Vector getPartsSel( int row )
    {
    Vector theVec = new Vector();
    // always return vector for later code to determine
    if ( isItV5 )
      {
      String numls = (String) getValueAt(row, 3);
      String str = numls.trim();
      // A V6 model always gets an empty Vector here, never null.
      theVec = CMUtil.getVectorFromStr(str,",");
      }
    return(theVec);
    } // End of getPartsSel()

  public void setPartsSel( Vector the_vec, int the_row )
    {
    if ( isItV5 )
      {
      String str = CMUtil.makeStringOfVector( the_vec, "," );
      setValueAt( str, the_row, 3 );
      }
    }

  // ---------------------------------------------------------------
  // get flag for parts selected (ALL_PARTS or INDIV_PARTS) from
  // hidden column of table
  public int getPartsSelFlag( int the_row )
    {
    // V6 models always report NO_PARTS. V5 rows must hold an Integer at index 4.
    int theFlag = NO_PARTS;
    if ( isItV5 )
      {
      // returns (int) column - ALL_PARTS or INDIV_PARTS
      Integer theInt = (Integer) getValueAt(the_row, 4);
      theFlag = theInt.intValue();
      }
    return(theFlag);
    } // End of getPartsSelFlag()

  public void setPartsSelFlag( int theFlag, int the_row )
    {
    // In a V6 model the flag is dropped.
    Integer theInt = new Integer(theFlag);
    if ( isItV5 )
      {
      setValueAt( theInt, the_row, 4 );
      }
    }

  // ---------------------------------------------------------------
  // get vector of parts NOT selected (V5 only)
  public Vector getPartsNotSel( int row )
    {
    Vector theVec = new Vector();
    // always return vector for later code to determine
    if ( isItV5 )
      {
      // Hidden index 5, present only in V5 rows.
      String numls = (String) getValueAt(row, 5);
      String str = numls.trim();
      theVec = CMUtil.getVectorFromStr(str,",");
      }
    return(theVec);
    } // End of getPartsNotSel()

  public void setPartsNotSel( Vector the_vec, int the_row )
    {
    if ( isItV5 )
      {
      String str = CMUtil.makeStringOfVector( the_vec, "," );
      setValueAt( str, the_row, 5 );
      }
    }

    // -----------------------------------------------------------------------
    // UNPARTITIONED methods
    // ---------------------
    // Vector passed in to col 3 will consist of Boolean & Vector
    // [Boolean if any freq object is checked, &
    //    Vector of freq objects]
    // get true/false for display of distribution stats
    public boolean getV6_NP_KeyCard( int row )
      {
      boolean theBoolean     = false;

      // Returns false for V5, for partitioned rows and for an empty vector. Element 0 must be a
      // Boolean.
      if ( !isItV5 )
        {
        // ignore all of this if v6 and partitioned index
        if ( getNumParts( row ) <= 0 )
          {
          Vector theVec = (Vector) getValueAt( row, 3);
          if ( theVec.size() > 0 )
            {
            Boolean theBool = (Boolean) theVec.elementAt(0);
            theBoolean = theBool.booleanValue();
            }
          }
        }
      return(theBoolean);
      } // End of getV6_NP_KeyCard()

    // -----------------------------------------------------------------------
    // put true/false in check box
    public void setV6_NP_KeyCard( boolean the_bool, int the_row )
      {
      if ( !isItV5 )
        {
        // ignore all of this if v6 and partitioned index
        if ( getNumParts( the_row ) <= 0 )
          {
          Boolean theBool = new Boolean( the_bool );
          Vector theVec = (Vector) getValueAt( the_row, 3);
          int vsize = theVec.size();
          // Afterwards element 0 is always the Boolean, so any frequency values stay at index 1.
          if ( vsize > 0 )
            {
            theVec.setElementAt( theBool, 0 );
            }
          else
            {
            theVec.addElement( theBool );
            }
          }
        }
      } // End of setV6_NP_KeyCard()

    // -----------------------------------------------------------------------
    // get vector of freq values (second element of col 3)
    public Vector getV6_NP_FreqValues( int row )
      {
      Vector theFreqValues = new Vector();

      if ( !isItV5 )
        {
        // ignore all of this if v6 and partitioned index
        if ( getNumParts( row ) <= 0 )
          {
          Vector theVec = (Vector) getValueAt( row, 3);
          // With fewer than two elements an empty Vector is returned rather than null.
          if ( theVec.size() >= 2 )
            {
            theFreqValues = (Vector) theVec.elementAt(1);
            }
          }
        }
      return(theFreqValues);
      } // End of getV6_NP_FreqValues()

    // -----------------------------------------------------------------------
    // store vector of freq values as second element of col 3, adding a
    // false key card flag first if none exists
    public void setV6_NP_FreqValues( Vector fvV, int row )
      {
      if ( !isItV5 )
        {
        // check to see if partitioned
        if ( getNumParts( row ) <= 0 )
          {
          Vector theVec = (Vector) getValueAt( row, 3);
          int vsize = theVec.size();
          if ( vsize >= 2 )
            {
            theVec.setElementAt( fvV, 1 );
            }
          else if ( vsize == 1 )
            {
            theVec.addElement( fvV );
            }
          else
            {
            // Fills index 0 with a false key card first so that fvV lands at index 1.
            theVec.addElement( new Boolean(false) );
            theVec.addElement( fvV );
            }
          }
        }
      } // End of setV6_NP_FreqValues()

    // -----------------------------------------------------------------------
    public Vector getV6_NP_CorrStatsVec( int row )
      {
      Vector theRetVec = new Vector();
      if ( !isItV5 )
        {
        // check to see if partitioned
        if ( getNumParts( row ) <= 0 )
          {
          // Returns the stored vector itself, so changes to it change the row.
          theRetVec = (Vector) getValueAt( row, 3);
          }
        }
      return(theRetVec);
      } // End of getV6_NP_CorrStatsVec()

    public void setV6_NP_CorrStatsVec( Vector corrStatsVec,
                                          int the_row )
      {
      if ( !isItV5 )
        {
        if ( getNumParts( the_row ) <= 0 )
          {
          // Replaces the whole index 3 value. It is ignored for V5 models and partitioned rows, so
          // setNumParts must already hold the right count.
          setValueAt( corrStatsVec, the_row, 3 );
          }
        }
      } // End of setV6_NP_CorrStatsVec()

    // -----------------------------------------------------------------------
    // PARTITIONED INDEX METHODS
    // -------------------------
    public boolean getV6_MP_IsAllParts( int row )
      {
      // V5 models, non-partitioned rows and empty vectors all report all parts selected.
      boolean theBoolean     = true;

      if ( !isItV5 )
        {
        // only for v6 and partitioned index
        if ( getNumParts( row ) > 0 )
          {
          Vector theVec = (Vector) getValueAt( row, 3);
          if ( theVec.size() > 0 )
            {
            theBoolean = CorrStatsDataFinder.getIsAllPartsSel( theVec );
            }
          }
        }

      return(theBoolean);
      } // End of getV6_MP_IsAllParts()

    // -----------------------------------------------------------------------
    // put true/false in correlation stats panel
    public void setV6_MP_IsAllParts( boolean the_bool, int the_row )
      {
      if ( !isItV5 )
        {
        // only for v6 and partitioned index
        if ( getNumParts( the_row ) > 0 )
          {
          Vector theVec = (Vector) getValueAt( the_row, 3 );
          // Unlike the getter, this does not check the vector size first.
          CorrStatsDataFinder.setIsAllPartsSel( theVec, the_bool );
          }
        }
      } // End of setV6_MP_IsAllParts()

    // -----------------------------------------------------------------------
    public Vector getV6_MP_CorrStatsVec( int row )
      {
      Vector theRetVec = new Vector();
      if ( !isItV5 )
        {
        // check to see if partitioned
        if ( getNumParts( row ) > 0 )
          {
          theRetVec = (Vector) getValueAt( row, 3 );
          }
        }
      return(theRetVec);
      } // End of getV6_MP_CorrStatsVec()

    // -----------------------------------------------------------------------
    public void setV6_MP_CorrStatsVec( Vector corrStatsVec, int the_row )
      {
      if ( !isItV5 )
        {
        if ( getNumParts( the_row ) > 0 )
          {
          // Ignored unless getNumParts is above zero, so the count must be set before this call.
          setValueAt( corrStatsVec, the_row, 3 );
          }
        }
      } // End of setV6_MP_CorrStatsVec()

    // -----------------------------------------------------------------------
    // add row to correlation stats table
    public void addV6_MP_CorrStatsRow( Vector corrStats,
                                          int the_row )
      {
      if ( !isItV5 )
        {
        // ignore all of this if v6 and NOT a partitioned index
        if ( getNumParts( the_row ) > 0 )
          {
          Vector theSubVec = (Vector) getValueAt( the_row, 3 );
          // Each of these three row edits leaves non-partitioned and V5 rows untouched.
          CorrStatsDataFinder.addCorrStatsRow( theSubVec, corrStats );
          }
        }
      } // End of addV6_MP_CorrStatsRow()

    // -----------------------------------------------------------------------
    // remove row from correlation stats table
    public void remV6_MP_CorrStatsRow( int tab_row_index,
                                          int corr_stat_index )
      {
      if ( !isItV5 )
        {
        // ignore all of this if v6 and NOT a partitioned index
        if ( getNumParts( tab_row_index ) > 0 )
          {
          Vector theSubVec = (Vector) getValueAt( tab_row_index, 3 );
          CorrStatsDataFinder.remCorrStatsRow( theSubVec, corr_stat_index );
          }
        }
      } // End of remV6_MP_CorrStatsRow()

    // -----------------------------------------------------------------------
    // change row of correlation stats table
    public void chgCorrStatsRow( int tab_row_index,
                                    Vector corrStats,
                                    int corr_stat_index )
      {
      if ( !isItV5 )
        {
        // ignore all of this if v6 and NOT a partitioned index
        if ( getNumParts( tab_row_index ) > 0 )
          {
          Vector theSubVec = (Vector) getValueAt( tab_row_index, 3 );
          CorrStatsDataFinder.chgCorrStatsRow( theSubVec, corrStats, corr_stat_index );
          }
        }
      } // End of chgCorrStatsRow()
} // End of class
