package zallatec;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Class CMDefVW - Constant values for the Control Module.
 *
 */

public class CMDefVW 
{

  //----------------
  //CONTROL MODULE
  //----------------
  public static final int CREATE = 1;
  public static final int ALTER = 2;

  public static final String SEMICOLON = ";";
  public static final String UNDERSCORE = "_";


  // method: CMDefVW
  // Creates a new CMDefVW Object

  CMDefVW()
  {
  }

  /*------------------------------------------------------------------------
   * method   : contains 
   * purpose  : search vector given and returns if an object with the same dir ID exists or not.
   * comment  : 
   *                    
   *------------------------------------------------------------------------ */
  public static boolean contains(Vector vector, VWObject object)
  {
    // A null vector counts as not found. object and every element's dir ID must be non-null, and
    // every element must be a VWObject.
    boolean isExist = false;
    
    if (vector != null)
    {
      int sizeOfVector = vector.size();
      for (int itor=0; itor<sizeOfVector; itor++)
      {
        // Match is by dir ID through equals, not by identity.
        if (((VWObject)vector.elementAt(itor)).getDirID().equals(object.getDirID()))
        {
          isExist = true;
        }
      }
    }
    return isExist;
  }
  
  /*------------------------------------------------------------------------*
   * method   : setEnabledChgRemoveBtn 
   * purpose  : Sets the enablement of the remove, up and down buttons
   * comment  : 
   * parms    : JTable table
   *            JButton btnChange
   *            JButton btnRemove
   *            JButton btnUp
   *            JButton btnDown
   *------------------------------------------------------------------------*/
  public static void setEnabledChgRemoveBtn(JTable table, 
                                            JButton btnChange,
                                            JButton btnRemove,
                                            JButton btnUp, 
                                            JButton btnDown) 
  {
    int iRowCount = table.getRowCount();

    // With no rows, every button handled here is disabled.
    if (iRowCount > 0)       // Rows on table
    {
      int iSelectedRowCount = table.getSelectedRowCount();

      if (iSelectedRowCount == 0)    // No Rows Selected
      {
        btnRemove.setEnabled(false);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
      }
      else if (iSelectedRowCount == 1)   // One Row Selected
      {       
        btnRemove.setEnabled(true);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
        // Up is enabled only when the selection is not the first row, Down only when it is not the
        // last. Example: with 5 rows and row 4 selected, Up is on and Down is off. With a single
        // row both stay off.
        if (table.getSelectedRow() > 0)
        {
          btnUp.setEnabled(true);
        }
        if (table.getSelectedRow() < (iRowCount-1))
        {
          btnDown.setEnabled(true);
        } 

      }
      else   // More than one Row Selected
      {
        // Moving several rows at once is not offered; Remove stays enabled.
        btnRemove.setEnabled(true);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);;
      }
    }	
    else      // No Rows
    {
      btnUp.setEnabled(false);
      btnDown.setEnabled(false);
      btnRemove.setEnabled(false);
    }

  }

  /*------------------------------------------------------------------------*
   * method   : setEnabledInsertRemoveBtn 
   * purpose  : Sets the enablement of the insert, remove, up and down buttons
   * comment  : 
   * parms    : JTable table
   *            JButton btnInsert
   *            JButton btnRemove
   *            JButton btnUp
   *            JButton btnDown
   *------------------------------------------------------------------------*/
  public static void setEnabledInsertRemoveBtn(JTable table, 
                                               JButton btnInsert,
                                               JButton btnRemove,
                                               JButton btnUp, 
                                               JButton btnDown) 
  {
    int iRowCount = table.getRowCount();

    if (iRowCount > 0)       // Rows on table
    {
      int iSelectedRowCount = table.getSelectedRowCount();
      // Insert needs exactly one selected row; with none or several it is disabled.
      if (iSelectedRowCount == 0)    // No Rows Selected
      {
        btnInsert.setEnabled(false);
        btnRemove.setEnabled(false);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
      }
      else if (iSelectedRowCount == 1)   // One Row Selected
      {
        btnInsert.setEnabled(true);
        btnRemove.setEnabled(true);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
        // Same Up and Down rule as in setEnabledChgRemoveBtn.
        if (table.getSelectedRow() > 0)
        {
          btnUp.setEnabled(true);
        }
        if (table.getSelectedRow() < (iRowCount-1))
        {
          btnDown.setEnabled(true);
        } 
      }
      else   // More than one Row Selected
      {
        btnInsert.setEnabled(false);
        btnRemove.setEnabled(true);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
      }
    }	
    else      // No Rows
    {
      btnUp.setEnabled(false);
      btnDown.setEnabled(false);
      btnRemove.setEnabled(false);
      btnInsert.setEnabled(false);
    }
  }

  /**
   * Change only for exactly one selected row; Remove for one or more.
   */
  public static void setEnabledChgRemoveBtn(JTable table, 
                                            JButton btnChange,
                                            JButton btnRemove) 
  {
    int iRowCount = table.getRowCount();

    if (iRowCount > 0)       // Rows on table
    {
      int iSelectedRowCount = table.getSelectedRowCount();

      if (iSelectedRowCount == 0)    // No Rows Selected
      {
        btnChange.setEnabled(false);
        btnRemove.setEnabled(false);
      }
      else if (iSelectedRowCount == 1)   // One Row Selected
      {
        btnChange.setEnabled(true);
        btnRemove.setEnabled(true);
      }
      else   // More than one Row Selected
      {
        btnChange.setEnabled(false);
        btnRemove.setEnabled(true);
      }
    }	
    else      // No Rows
    {
      btnRemove.setEnabled(false);
      btnChange.setEnabled(false);
    }
  }

} // end class CMDefVW
