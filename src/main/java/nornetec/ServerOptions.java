/*
 * Sorts option rows by their check flag and turns the checked ones into one comma-separated clause
 * text. The constructor splits the input once; append adds more rows to the checked set.
 * getOptString reads only the checked rows, taking each value from ServerOptRow.getSetting for ADD
 * and SET.
 */
package nornetec;

import java.util.Vector;

public class ServerOptions
{
   private Vector selectedRows;
   private Vector unselectedRows;
   /**
    * result is cleared at the start of each getOptString call.
    */
   private String result = "";
   boolean initFlag = false;

/////////////////////////////////////////////////////////////////////////////
   public ServerOptions(Vector optionRows)
   {
      selectedRows = new Vector();
      unselectedRows = new Vector();

      for (int i = 0; i < optionRows.size(); i++)
      {
        ServerOptRow row = (ServerOptRow)optionRows.elementAt(i);
        // Checked rows go to selectedRows and the rest to unselectedRows, each keeping its input
        // order.
        if (row.getSelection())
            selectedRows.addElement(row);
        else
            unselectedRows.addElement(row);
      }
   }

/*============================================================================
/
/    Method Name     - getSize
/
/    Description     - Returns number of selected rows
/
/   Returns:
/
/     size .... int
/
/============================================================================*/
   public int getSize()
   {

      return selectedRows.size();
   }

   /**
    * The row is added whatever its own check flag says, so getSize counts it and getOptString
    * emits it.
    */
   public void append(ServerOptRow option)
   {
      selectedRows.addElement(option);
   }

/*============================================================================
/
/    Method Name     - getOptString(int action)
/
/    Description     - Returns string of the form OPT1 'VAL1', OPT2 'VAL2'...
/                      action: 1 = ADD, 2 = SET, 3 = DROP
/
/   Returns:
/
/     outStr .... String
/
/============================================================================*/
   public String getOptString(int action)
   {
      ServerOptRow row;
      String actionStr = "";
      result = "";

      switch (action)
      {
         case 1:
            actionStr = " ADD ";
            break;
         case 2:
            actionStr = " SET ";
            break;
         case 3:
            actionStr = " DROP ";
            break;
         // Any other action leaves the keyword empty and takes the names-only branch below.
         default:
            break;
      }

      for(int i=0; i < getSize(); i++)
      {
         row = (ServerOptRow)selectedRows.elementAt(i);

         // For example, checked rows CPU_RATIO "0.5" and NODE "n1" with action 1 give " ADD
         // CPU_RATIO '0.5', ADD NODE 'n1'".
         if (action == 1 || action == 2)
             result = result + actionStr + row.getName() + " '" + quoteLiteral(row.getSetting()) + "'";
         else
             result = result + actionStr + row.getName();

         // A comma goes only between entries, never after the last, and an empty selection returns
         // "".
         if (i+1 != getSize())
         result = result + ",";
      }

      return result;
   }

   private static String quoteLiteral(String value)
   {
      if (value == null)
         return value;
      // Doubles each single quote so the value stays one SQL string literal, e.g. O'X becomes
      // O''X.
      return value.replace("'", "''");
   }

}
