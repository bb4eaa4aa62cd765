package nornetec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

/*============================================================================
/
/    Class Name     - ServerOptRow must implement ObjectDataInterface to be
/                     combined with other objects.
/
/
/============================================================================*/

public class ServerOptRow implements ObjectDataInterface
{

   Boolean selection;
   String optName;
   ServerComboBoxTableCell optValue;
   /**
    * This index is derived from the name once, in the constructor. setName and setObject do not
    * recompute it, so getSetting keeps using the index of the first name.
    */
   int optIndex;
   /**
    * Every lookupDictionary call overwrites this field, so it holds the menu of the latest cell
    * built.
    */
   String[] menu;
   public static final boolean printDBG = false;

   /**
    * These are internal indexes for the known options. getOptIx assigns them, and lookupDictionary
    * and getSetting switch on them, so they must stay distinct.
    */
   static private final int OPT_COL_SEQ = 0;
   static private final int OPT_COMM_RATE = 1;
   static private final int OPT_CONN_STR = 2;
   static private final int OPT_CPU_RATIO = 3;
   static private final int OPT_DBNAME = 4;
   static private final int OPT_FOLD_ID = 5;
   static private final int OPT_FOLD_PW = 6;
   static private final int OPT_IO_RATIO = 7;
   static private final int OPT_NODE = 8;
   static private final int OPT_PASSWORD = 9;
   static private final int OPT_PLAN_HINTS = 10;
   static private final int OPT_PUSHDOWN = 11;
   static private final int OPT_VARCHAR_NTB = 12;
   /**
    * getSetting tests optIndex < 0, so this must stay negative for unknown names to pass their
    * text through.
    */
   static private final int OPT_UNKNOWN = -1;

/*============================================================================
/
/    Method Name     - ServerOptRow(Boolean sel, String optionName,
/                        ServerComboBoxTableCell cellOptV, int mode, String strOptV)
/
/    Description     - Creates an object that specifies optionName and value
/                      for a specific row in the Options table.
/
/
/   Input parms:
/
/     sel .............. Boolean
/     optionName ....... String
/     cellOptV ......... ServerComboBoxTableCell
/     mode ........... int - The modes are internal to the program
/                           and one must change the indexes if changes are made to initialization.
/     strOptV .......... String
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   public ServerOptRow(Boolean sel, String optionName, ServerComboBoxTableCell cellOptV, int mode, String strOptV)
   {
      selection = sel;
      optName = optionName;
      // optionName must not be null, because getOptIx calls equals on it.
      optIndex = getOptIx(optName);

      // mode 5: use the given cell as is
      if (mode == 5)
      {
         // Mode 5 keeps the given cell and ignores strOptV.
         optValue = cellOptV;
      }
      else
      {
         // Any other mode builds the menu from the option index, with strOptV as the current
         // value. A null value selects the option's default entry.
         ServerComboBoxTableCell menuChoice = lookupDictionary(optIndex, strOptV);
         optValue = menuChoice;
      }
   }

/*============================================================================
/
/    Method Name     - getSelection()
/
/    Description     - Returns whether the row is selected or not.
/
/
/   Input parms:
/
/   null
/   Returns:
/
/     isSelected ..... boolean flag for selection
/
/
/============================================================================*/
   public Boolean getSelection()
   {
      return selection;
   }

/*============================================================================
/
/    Method Name     - getName()
/
/    Description     - Returns the option name
/
/
/   Input parms:
/
/     null
/
/   Returns:
/
/     optName .... java.lang.String
/
/
/============================================================================*/
   public String getName()
   {
      return optName;
   }

/*============================================================================
/
/    Method Name     - getValue()
/
/    Description     - Returns the option value
/
/
/   Input parms:
/
/   null
/   Returns:
/
/     optValue .... ServerComboBoxTableCell
/
/
/============================================================================*/
   public ServerComboBoxTableCell getValue()
   {
      return optValue;
   }

/*============================================================================
/
/    Method Name     - setSelection(Boolean valueIn)
/
/    Description     - Sets whether the row is selected or not.
/
/
/   Input parms:
/
/     valueIn .... java.lang.Boolean .... value to be set
/
/   Returns:
/
/     nothing
/
/
/============================================================================*/
   public void setSelection(Boolean valueIn)
   {
      selection = valueIn;
   }

/*============================================================================
/
/    Method Name     - setName(String valueIn)
/
/    Description     - Sets the option name
/
/
/   Input parms:
/
/     valueIn .... java.lang.String .... value to be set
/
/   Returns:
/
/     nothing
/
/
/============================================================================*/
   public void setName(String valueIn)
   {
      optName = valueIn;
   }

/*============================================================================
/
/    Method Name     - setValue(ServerComboBoxTableCell valueIn)
/
/    Description     - Sets the option value
/
/
/   Input parms:
/
/     valueIn .... ServerComboBoxTableCell ..... value to be set
/
/   Returns:
/
/     nothing
/
/
/============================================================================*/
   public void setValue(ServerComboBoxTableCell valueIn)
   {
      optValue = valueIn;
   }

/*============================================================================
/
/    Method Name     - getSetting()
/
/    Description     - return setting based on combobox choice
/
/
/   Input parms:
/
/     none
/
/   Returns:
/
/     setting
/
/
/============================================================================*/
    public String getSetting()
    {
        String setting = "";
        // optValue must be set; a null cell or selected item throws here.
        String selectedItem = optValue.getSelectedItem();

        // Unknown options, the three ratio options and the three free-text options return the chosen
        // text unchanged, e.g. "0.5" stays "0.5".
        if (optIndex < 0 || optIndex == OPT_COMM_RATE || optIndex == OPT_CPU_RATIO || optIndex == OPT_IO_RATIO
            || optIndex == OPT_CONN_STR || optIndex == OPT_DBNAME || optIndex == OPT_NODE)
        {
            setting = selectedItem;
        }
        else
        {
            // Other options translate the display label back to the stored code. SAME or YES gives
            // Y; DIFFERENT, NO or NONE gives N; IGNORE CASE gives I. Text matching no label yields
            // the empty string set above.
            if (selectedItem.equals(setVS)|| selectedItem.equals(setVY))
                setting = stringY;
            else if (selectedItem.equals(setVD)|| selectedItem.equals(setVN1)|| selectedItem.equals(setVN2))
                setting = stringN;
            else if (selectedItem.equals(setVI))
                setting = stringI;
            else if (selectedItem.equals(setVU))
                setting = stringU;
            else if (selectedItem.equals(setVL))
                setting = stringL;
            else if (selectedItem.equals(setVE))
                setting = stringE;
        }

        return setting;
    }

/*============================================================================
/
/    Method Name     - lookupDictionary(int index, String value)
/
/    Description     - return choice menu
/
/
/   Input parms:
/
/     int .... index
/     String . value
/
/   Returns:
/
/     ServerComboBoxTableCell cell
/
/
/============================================================================*/

    public ServerComboBoxTableCell lookupDictionary(int index, String value)
    {
        // Builds the value menu for an option and picks the starting entry from value, a stored
        // code such as Y or a number such as 1.0. Every branch keeps initialSelection inside the
        // menu it builds, so the cell always opens on a real entry.
        int initialSelection;

        switch(index)
        {
            case OPT_COL_SEQ:
                 //value = Y - yes, N - no, I - case insensitive
                if (value == null || value.equals(stringY))
                    initialSelection = 0;
                else if (value.equals(stringN))
                    initialSelection = 1;
                else if (value.equals(stringI))
                    initialSelection = 2;
                else
                {
                    // An unrecognized code is logged, and the menu opens on its first entry; the
                    // other options below behave the same way.
                    System.out.println("## Error building menu choice at ServerOptRow");
                    initialSelection = 0;
                }
                menu = new String[3];
                menu[0] = new String(setVS);
                menu[1] = new String(setVD);
                menu[2] = new String(setVI);

                break;

            case OPT_IO_RATIO:
            // A null value opens on 1.0 at index 1.
            case OPT_CPU_RATIO:
                //valid values = 0.5, 1.0, 2.0
                if (value == null)
                    initialSelection =1;
                else if (value.equals(string05))
                    initialSelection =0;
                else if (value.equals(string10))
                    initialSelection =1;
                else if (value.equals(string20))
                    initialSelection =2;
                else
                {
                    // A value outside 0.5, 1.0 and 2.0 is kept as an extra first entry and
                    // selected. For example, 3.0 gives 3.0, 0.5, 1.0, 2.0, with index 0 selected.
                    initialSelection = 0;
                    menu = new String[4];
                    menu[0] = new String(value);
                    menu[1] = new String(string05);
                    menu[2] = new String(string10);
                    menu[3] = new String(string20);
                    // This leaves the switch, so the three-entry menu below does not replace this
                    // one.
                    break;
                }
                menu = new String[3];
                menu[0] = new String(string05);
                menu[1] = new String(string10);
                menu[2] = new String(string20);
                break;

            case OPT_COMM_RATE:
                //valid values = 1.0, 2.0, etc - if user entered value then
                //               build the menu sequence with user entered first, then
                //               1.0, 2.0
                if (value == null || value.equals(string10) || value.equals(string20))
                {
                    // null and 2.0 both open on 2.0 at index 1; 1.0 opens at index 0.
                    if (value == null)
                      initialSelection = 1;
                    else if (value.equals(string20))
                      initialSelection = 1;
                    else
                      initialSelection = 0;
                    menu = new String[2];
                    menu[0] = new String(string10);
                    menu[1] = new String(string20);
                    // Same early exit: for the standard values, the two-entry menu is final.
                    break;
                }
                else
                  initialSelection = 0;
                // Any other value, e.g. 5.0, gives 5.0, 1.0, 2.0, with the entered value selected.
                menu = new String[3];
                menu[0] = new String(value);
                menu[1] = new String(string10);
                menu[2] = new String(string20);
                break;

            case OPT_CONN_STR:
            case OPT_DBNAME:
            case OPT_NODE:
                //takes any string as value
                menu = new String[1];
                // Free-text options get a single entry; null becomes an empty entry.
                if (value == null)
                    menu[0] = new String("");
                else
                    menu[0] = new String(value);
                initialSelection = 0;
                break;

            // null and U open on UPPERCASE; N selects NONE and L selects LOWERCASE.
            case OPT_FOLD_ID:
            case OPT_FOLD_PW:
                 //value = U - uppercase, N - none, L - lowercase
                if (value == null || value.equals(stringU))
                    initialSelection = 0;
                else if (value.equals(stringN))
                    initialSelection = 1;
                else if (value.equals(stringL))
                    initialSelection = 2;
                else
                {
                    System.out.println("## Error building menu choice at ServerOptRow");
                    initialSelection = 0;
                }

                menu = new String[3];
                menu[0] = new String(setVU);
                menu[1] = new String(setVN2);
                menu[2] = new String(setVL);

                break;
            // null and Y open on YES. ENCRYPTION is both the code and the label.
            case OPT_PASSWORD:
                //value = Y - yes, N - no, ENCRYPTION -- encryption
                if (value == null || value.equals(stringY))
                    initialSelection = 0;
                else if (value.equals(stringN))
                    initialSelection = 1;
                else if (value.equals(stringE))
                    initialSelection = 2;
                else
                {
                    System.out.println("## Error building menu choice at ServerOptRow");
                    initialSelection = 0;
                }

                menu = new String[3];
                menu[0] = new String(setVY);
                menu[1] = new String(setVN1);
                menu[2] = new String(setVE);

                break;
            case OPT_PUSHDOWN:
            case OPT_PLAN_HINTS:
                // null and Y open on YES; N opens on NO.
                if (value == null || value.equals(stringY))
                    initialSelection = 0;
                else if (value.equals(stringN))
                    initialSelection = 1;
                else
                {
                    System.out.println("## Error building menu choice at ServerOptRow");
                    initialSelection = 0;
                }
                menu = new String[2];
                menu[0] = new String(setVY);
                menu[1] = new String(setVN1);
               break;
            case OPT_VARCHAR_NTB:
               // no value defaults to NO
               if (value == null)
                   initialSelection = 1;
               else if (value.equals(stringY))
                   initialSelection = 0;
               else if (value.equals(stringN))
                   initialSelection = 1;
               else
               {
                   System.out.println("## Error building menu choice at ServerOptRow");
                   initialSelection = 0;
               }
               menu = new String[2];
               menu[0] = new String(setVY);
               menu[1] = new String(setVN1);
               break;
            // Unknown options show their value as the only entry. value must not be null here,
            // since new String with a null String throws.
            default:
               initialSelection = 0;
               menu = new String[1];
               menu[0] = new String(value);
               break;
        }

        ServerComboBoxTableCell cell = new ServerComboBoxTableCell(menu,initialSelection,0, null);
        return cell;
   }

   /**
    * Matching is exact and case-sensitive, so any other spelling maps to OPT_UNKNOWN. optName must
    * not be null.
    */
   public int getOptIx(String optName)
   {
        int optIx;

        if (optName.equals("COLLATING_SEQUENCE"))
          optIx = ServerOptRow.OPT_COL_SEQ;
        else if (optName.equals("COMM_RATE"))
          optIx = ServerOptRow.OPT_COMM_RATE;
        else if (optName.equals("CONNECTSTRING"))
          optIx = ServerOptRow.OPT_CONN_STR;
        else if (optName.equals("CPU_RATIO"))
          optIx = ServerOptRow.OPT_CPU_RATIO;
        else if (optName.equals("DBNAME"))
          optIx = ServerOptRow.OPT_DBNAME;
        else if (optName.equals("FOLD_ID"))
          optIx = ServerOptRow.OPT_FOLD_ID;
        else if (optName.equals("FOLD_PW"))
          optIx = ServerOptRow.OPT_FOLD_PW;
        else if (optName.equals("IO_RATIO"))
          optIx = ServerOptRow.OPT_IO_RATIO;
        else if (optName.equals("NODE"))
          optIx = ServerOptRow.OPT_NODE;
        else if (optName.equals("PASSWORD"))
          optIx = ServerOptRow.OPT_PASSWORD;
        else if (optName.equals("PLAN_HINTS"))
          optIx = ServerOptRow.OPT_PLAN_HINTS;
        else if (optName.equals("PUSHDOWN"))
          optIx = ServerOptRow.OPT_PUSHDOWN;
        else if (optName.equals("VARCHAR_NO_TRAILING_BLANKS"))
          optIx = ServerOptRow.OPT_VARCHAR_NTB;
        else
          optIx = ServerOptRow.OPT_UNKNOWN;

        return optIx;
   }

   // valid values for options
   private static final String stringY = "Y";
   private static final String stringN = "N";
   private static final String stringI = "I";
   private static final String stringU = "U";
   private static final String stringL = "L";
   private static final String stringE = "ENCRYPTION";

   /**
    * Ratio and rate values are compared as text, so 1 or 1.00 do not match 1.0 and become extra
    * menu entries.
    */
   private static final String string05 = "0.5";
   private static final String string10 = "1.0";
   private static final String string20 = "2.0";

   //valid values for choice list
   private static final String setVS = "SAME"; //Same sequence
   private static final String setVD = "DIFFERENT"; // different sequence
   private static final String setVI = "IGNORE CASE"; //ignore case
   private static final String setVU = "UPPERCASE"; //uppercase
   private static final String setVL = "LOWERCASE"; //lowercase
   /**
    * NONE and NO both map back to N in getSetting. ENCRYPTION is the same text as stringE, so it
    * passes through unchanged.
    */
   private static final String setVN2 = "NONE";
   private static final String setVY = "YES";
   private static final String setVN1 = "NO";
   private static final String setVE = "ENCRYPTION";

/*============================================================================
/
/    Method Name     - toArray()
/
/    Description     - Returns an object array with the selection, Option Name and value
/
/
/   Input parms:
/
/
/   Returns:
/
/     obj .... java.lang.Object[]
/
/
/============================================================================*/
   public Object[] toArray()
   {
      // This is the same fresh array that getObject builds.
      Object[] obj = getObject();

      return obj;
   }

  //----
  // ObjectDataInterface Methods MISC
  //----
   public ContainerColumn[] getColumns(java.lang.Object cont)
   {
      // Returns null; the container defines its columns itself in makeTableModel.
      return null;
   }


   public ObjectAction[] getActions()
   {
      return null;
   }


   public java.lang.String getFullName()
   {
      return "";
   }

   /**
    * This does nothing; rows change only through the setters and setObject.
    */
   public void setData(java.lang.Object cont, int old)
   {

   }

/*============================================================================
/
/    Method Name     - getData(Object[] arry, Object cont)
/
/    Description     - Fills arry with the row's column values
/
/
/   Input parms:
/
/    arry .....  Object[]
/    cont .....  Object
/
/   Returns:
/
/     None
/
/
/============================================================================*/
    public void getData(Object[] arry, Object cont)
    {
        try
        {
            // At most three values are copied. A longer array stops at the fourth index, with the
            // exception swallowed and the later slots left as they were. A null array is ignored
            // the same way.
            for ( int i=0; i < arry.length ; i++)
            {
               arry[i] = getObject()[i];
            }
        }
        catch (Exception e)
       {
       }
    }


/*============================================================================
/
/    Method Name     - toString()
/
/    Description     - Returns a string with the column indexes and values
/
/
/   Input parms:
/
/    null
/
/   Returns:
/
/     outStr .... formatted string
/
/
/============================================================================*/
   public String toString()
   {
      String outStr = "";
      int len;
      Object[] arry = toArray();

      for ( len =0; len < arry.length ; len++)
      {
         // For example, an unchecked NODE row gives "[0] false [1] NODE [2] ", followed by the
         // cell's text and a space.
         outStr = outStr + "[" + len + "] " + arry[len] + " ";
      }
      return outStr;
   }
  //-----------------------------------------------------------------------------

/*============================================================================
/
/    Method Name     - getObject()
/
/    Description     - Returns the row as selection, option name and value
/
/
/   Input parms:
/
/   null
/   Returns:
/
/     retRow .... java.lang.Object[]
/
/
/============================================================================*/
   public Object[] getObject()
   {
      // A new array is built on every call, in column order: selection, name, value. Editing it
      // changes nothing until it is passed to setObject.
      Object[] retRow = new Object[3];

      retRow[0] = selection;
      retRow[1] = optName;
      retRow[2] = optValue;

      return retRow;
   }

/*============================================================================
/
/    Method Name     - setObject(Object[] objTmp)
/
/    Description     - Sets selection, option name and value of the row
/
/
/   Input parms:
/
/     objTmp .... java.lang.Object[] ..... values to be set
/
/   Returns:
/
/     nothing
/
/
/============================================================================*/
   public void setObject(Object[] objTmp)
   {
      // Expects at least three entries, of types Boolean, String and ServerComboBoxTableCell;
      // other types throw ClassCastException. optIndex is not recomputed from the new name.
      selection = (Boolean)objTmp[0];
      optName = (String)objTmp[1];
      optValue = (ServerComboBoxTableCell)objTmp[2];
   }

  //-----------------------------------------------------------------------------
  // print my data values
  //-----------------------------------------------------------------------------
   public void printIt()
   {
      System.out.println("ServerOptRow printIt():   selection=" +
                         getSelection() + " optName=" + getName() +
                         " optValue= " +  getValue());
   }

} // class
