/*
 * Holds one system parameter or token as four strings (name, value, type and description) and
 * presents them as a four-column table row. The static getChildren reads either all parameters
 * through a DDDProgParm cursor or all tokens through a DDDBusinessView, and wraps each one in a
 * new instance. getData, setValue and detailColumns share one column order (0 name, 1 value, 2
 * type, 3 description), so a change to one must be made in all three. Tokens are built with a null
 * name, which makes toString return the value and getMissingInfo return true.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDProgParm;

import java.util.Vector;

import navigator.NavTrace;

/** Class that represents a vw system parm or token */

public class ProgParm implements ObjectDataInterface, DVWStringPoolValues
{
   /**
    * Bit flags for getChildren; a caller passing both bits together (3) gets parameters only,
    * because the SYSTEM_PARMS test comes first and the two branches are exclusive.
    */
   public static final int SYSTEM_PARMS    = 1;
   public static final int SYSTEM_TOKENS   = 2;

   /** Constants that hold the names of the table columns */

   public static String PROG_NAME = DVWStringPool.get(224);
   public static String PROG_VALUE = DVWStringPool.get(225);
   public static String PROG_TYPE = DVWStringPool.get(226);
   public static String PROG_DESC = DVWStringPool.get(227);

   /** The specifications of the table columns */
   
   static Class stringClass;

   /**
    * Column widths are 40, 25, 15 and 50; only the first entry loads java.lang.String through
    * classForName, and the other three reuse the cached stringClass.
    */
   protected static ContainerColumn[] detailColumns =
   {
      new ContainerColumn(PROG_NAME, stringClass != null ? stringClass :
                          (stringClass = classForName("java.lang.String")), 40),
      new ContainerColumn(PROG_VALUE, stringClass != null ? stringClass :
                          (stringClass = classForName("java.lang.String")), 25),
      new ContainerColumn(PROG_TYPE, stringClass != null ? stringClass :
                          (stringClass = classForName("java.lang.String")), 15),
      new ContainerColumn(PROG_DESC, stringClass != null ? stringClass :
                          (stringClass = classForName("java.lang.String")), 50)
   };

   /** The name of the vw systemparm, this can be an actual name or a token name */

   protected String parmName = "";

   /** The value of the vw systemparm or token */

   protected String parmValue = "";

   /** The type of the parm */

   protected String parmType = "";
   
   /** The description of the systemparm */

   protected String shortDesc = "";

   /**
    * Fields not set here stay as empty strings; only the type is filled, from getDefaultType.
    */
   public ProgParm()
   {
      parmType = getDefaultType();
   }

   public ProgParm(String name, String value, String desc)
   {
      parmName = name;
      parmValue = value;
      shortDesc = desc;
      parmType = getDefaultType();
   }

   public ProgParm(String name, String value, String type, String desc)
   {
      parmName = name;
      parmValue = value;
      shortDesc = desc;
      parmType = type;
   }

   /**
    * Converts a numeric type to text through DDDProgParm.parmTypeToString; getChildren passes
    * SYSTEM_PARMS or SYSTEM_TOKENS here for each token.
    */
   public ProgParm(String name, String value, int type, String desc)
   {
      parmName = name;
      parmValue = value;
      shortDesc = desc;
      DDDProgParm prog = new DDDProgParm();
      parmType = prog.parmTypeToString(type);
   }
   
   public static Vector getChildren(int sysparmOrToken)
   {
      CommonTrace tr = new NavTrace("ProgParm", "getChildren");
      Vector result = new Vector();
      ProgParm objectADD = null;

      DDDProgParm dddSysParm = new DDDProgParm();

      // SYSTEM_PARMS = 1
      if((sysparmOrToken & SYSTEM_PARMS) != 0)
      {
        tr.write("-- getting vw System Parameters (ProgParm instances) --");

        // listFirstVWKeys and listNext advance a cursor held in dddSysParm; each ProgParm copies
        // the cursor's current fields, and the loop stops at the first nonzero return code.
        VWRC returned = dddSysParm.listFirstVWKeys();
        if(returned.getCode() == 0)
        {
          objectADD = new ProgParm(dddSysParm.getName(),
                                   dddSysParm.getParmData(),
                                   dddSysParm.getParmDataType(),
                                   dddSysParm.getShortDescription());
          result.addElement(objectADD);
          tr.write("progparm is " + objectADD.parmName+":"+objectADD.parmType+":"+objectADD.parmValue+":"+objectADD.shortDesc);

          returned =  dddSysParm.listNext();

          while(returned.getCode() == 0)
          {
            objectADD = new ProgParm(dddSysParm.getName(),
                                     dddSysParm.getParmData(),
                                     dddSysParm.getParmDataType(),
                                     dddSysParm.getShortDescription());

            result.addElement(objectADD);
            tr.write("progparm is " + objectADD.parmName+":"+objectADD.parmType+":"+objectADD.parmValue+":"+objectADD.shortDesc);

            returned =  dddSysParm.listNext();
          }
        }
      }
      else
      {
        // SYSTEM_TOKENS
        tr.write("-- getting vw System tokens (ProgParm instances) --");

        DDDBusinessView bv = new DDDBusinessView();
        String first = bv.listFirstTOKENS();
        // A blank first token means there are none, and the result stays empty; otherwise tokens
        // are read until listNextTOKENS returns a blank string.
        if(first.trim().length() > 0)
        {
          // The type is chosen by prefix: a token starting with &N gets SYSTEM_PARMS (1) and any
          // other token gets SYSTEM_TOKENS (2), so "&NABC" maps to 1 and "ABC" maps to 2 before
          // parmTypeToString turns it into text.
          int type = first.substring(0,2).equals("&N") ?
              ProgParm.SYSTEM_PARMS : ProgParm.SYSTEM_TOKENS;
          objectADD = new ProgParm(null, first, type, null);
          result.addElement(objectADD);
          tr.write("progparm is " + objectADD.parmValue);
          
          String nextTokens = bv.listNextTOKENS();
          
          while (nextTokens.trim().length() > 0)
          {
            tr.write("nexttokens is " + nextTokens);

            type = nextTokens.substring(0,2).equals("&N") ?
              ProgParm.SYSTEM_PARMS : ProgParm.SYSTEM_TOKENS;

            objectADD = new ProgParm(null, nextTokens, type, null);
            result.addElement(objectADD);
            nextTokens = bv.listNextTOKENS();
          }
        }
      }

      // The trace is closed on both branches before the collected vector is returned.
      tr.x();

      return result;
   }

   public String toString()
   {
      CommonTrace tr = new NavTrace(this, "toString");

      tr.write("ProgParm:toString() is " +
               parmName +
               ":" +
               parmValue +
               ":" +
               parmType);

      // Tokens carry a null name, so they are shown by their value; any named entry, even one with
      // a blank name, is shown by its name.
      if(parmName == null)
      {
         tr.x();
         return parmValue;  // it is a token
      }

      tr.x();
      return parmName;
   }

   /**
    * Fills four slots in the order of detailColumns, so the array must have at least four
    * elements.
    */
   public void getData(Object[] objectArray, Object parentDataObject)
   {
      objectArray[0] = parmName;
      objectArray[1] = parmValue;
      objectArray[2] = parmType;
      objectArray[3] = shortDesc;
   }

   public void setData(Object parentDataObject, int operation)
   {

   }

   public ContainerColumn[] getColumns(Object dataObject)
   {
      return detailColumns;
   }

   public ObjectAction[] getActions()
   {
      return null;
   }

   public boolean getMissingInfo()
   {
      // True when the name is null or only whitespace, for example null or "  ", so every token
      // produced by getChildren reports missing info.
      if(parmName == null || parmName != null &&
           parmName.trim().length() == 0)
        return true;
      else
        return false;
   }

   /**
    * Returns the full name of this object.
    * @return Full name of this object.
    */

   public String getFullName()
   {
      // This object does not support fully qualified names.
      return null;
   }

   public void setParmName(String inStr)
   {
     parmName = inStr;
   }

   public void setParmValue(String inStr)
   {
     parmValue = inStr;
   }

   public void setParmType(String inStr)
   {
     parmType = inStr;
   }

   public void setShortDesc(String inStr)
   {
     shortDesc = inStr;
   }

   public String getParmName()
   {
     return parmName;
   }

   public String getParmValue()
   {
     return parmValue;
   }

   public String getParmType()
   {
     return parmType;
   }

   public String getShortDesc()
   {
     return shortDesc;
   }

   public void setValue(Object objectToSet, int which)
   {
      // The indexes match getData and the column order; any other index is ignored, and a value
      // that is neither a String nor null throws ClassCastException at the cast.
      switch(which)
      {
         case 0:
            parmName = (String)objectToSet;
            break;
         case 1:
            parmValue = (String)objectToSet;
            break;
         case 2:
            parmType = (String)objectToSet;
            break;
         case 3:
            shortDesc = (String)objectToSet;
            break;
      }
   }
   
   public String getDefaultType()
   {
     // Asks a new DDDProgParm for its current data type and converts it to text; both constructors
     // without an explicit type use this.
     DDDProgParm dddProgParm = new DDDProgParm();
     String userParmType = new String();

     userParmType = dddProgParm.parmTypeToString(dddProgParm.getParmDataType());
     return userParmType;
   }
   
   public static int getParmTypeForBLOB()
   {
     DDDProgParm dddProgParm = new DDDProgParm();
     // Returns the fixed value 2.
     return 2;
   }
   
   /**
    * Same conversion as in ProcessStep: a missing class surfaces as NoClassDefFoundError, so the
    * static column initializer needs no try block.
    */
   static Class classForName(String className)
   {
      Class classObj = null;

      try
      {
         classObj = Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }

      return classObj;
   }


}
