/*
 * Shows a Vector of row objects as table cells, with tableType choosing how each row is read. Type
 * 4 casts rows to LUList, type 5 to LUMode, and any other value to Modesel. Every cell comes back
 * as a String. setData swaps in a new row Vector and tells listeners to redraw.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

public class LocationTableModel2 extends AbstractContainerModel
{
   private ContainerColumn       []colHeaders;
   /**
    * Fixed at construction; it must match the class of the objects held in vRows, or getValueAt
    * throws ClassCastException.
    */
   private int                   tableType;
   private Vector                vRows;

   private static final int      ZZLUL         = 4;
   private static final int      ZZLUM         = 5;
   private static final int      ZZMOD         = 6;

   public LocationTableModel2(Vector vrows , ContainerColumn []colHeader, int tableType)
   {
      super(colHeader);

      vRows = vrows;
      this.tableType = tableType;
      colHeaders = colHeader;
   }

   public void setData(Vector vRows)
   {
      this.vRows = vRows;
      this.fireTableDataChanged();
   }
   public int getRowCount()
   {
      return vRows.size();
   }

   public Object getValueAt(int row, int col)
   {
      String   rtn = null;

      // Columns past the ones a type defines fall to the default case and show a single space, not
      // null.
      if (tableType == ZZLUL)
      {
         switch (col)
         {
            case 0:  rtn = ((LUList)vRows.elementAt(row)).getLinkName();
                     break;
            case 1:  rtn = ((LUList)vRows.elementAt(row)).getLuName();
                     break;
            default: rtn = " ";
                     break;
         }
      }
      else if (tableType == ZZLUM)
      {
         switch(col)
         {
            case 0: rtn = ((LUMode)vRows.elementAt(row)).getLuName();
                     break;
            case 1: rtn = ((LUMode)vRows.elementAt(row)).getModeName();
                     break;
            // The conversation limit is an int, so it is turned into text; for example, 8 shows as
            // "8".
            case 2: rtn = Integer.toString(((LUMode)vRows.elementAt(row)).getConvLimit());
                     break;
            default: rtn = " ";
                     break;
         }
      }
      else
      {
         // This branch covers every tableType other than 4 and 5.
         switch(col)
         {
            case 0: rtn = ((Modesel)vRows.elementAt(row)).getAuthID();
                     break;
            case 1: rtn = ((Modesel)vRows.elementAt(row)).getPlanName();
                     break;
            case 2: rtn = ((Modesel)vRows.elementAt(row)).getLuName();
                     break;
            case 3: rtn = ((Modesel)vRows.elementAt(row)).getModeName();
                     break;
            default: rtn = " ";
                     break;
         }
      }
      return rtn;
   }

   /**
    * Returns the raw row object without going through tableType, so the cast succeeds only when
    * the rows are Location instances.
    */
   public Location getLocationAt(int row)
   {
      return (Location)(vRows.elementAt(row));
   }

}
