/*
 * Holds one exception-table row as a Hashtable of four string entries: source owner and name, and
 * target owner and name. The dialog fills these through setItem and reads them through getItem.
 * For a container list it exposes two String columns, and getData renders each table as
 * "owner.name". setData, getActions and getFullName do nothing beyond returning null or nothing.
 */
package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

/**
 * <p>CHECK DATA <b> EXCEPTION TABLE</b> object.
 */
public class TbspCheckDataExceptionObject
             implements ObjectDataInterface,
                        D390StringPoolValues
{

   final String exceptionTablesText     = D390StringPool.get(452);
   final String sourceTableText	   = D390StringPool.get(426);
   final String targeTableText	   = D390StringPool.get(457);

//   ----
//    source and target table detail columns
//  ----
   protected ContainerColumn[] detailColumns = {
        new ContainerColumn(sourceTableText,
                           (TbspCheckDataExceptionObject.stringClass == null) ?
                           (TbspCheckDataExceptionObject.stringClass = classForName("java.lang.String")) :
                           TbspCheckDataExceptionObject.stringClass,
                           21),
        new ContainerColumn(targeTableText,
                           (TbspCheckDataExceptionObject.stringClass == null) ?
                           (TbspCheckDataExceptionObject.stringClass = classForName("java.lang.String")) :
                           TbspCheckDataExceptionObject.stringClass,
                           21)};


   // hashtable of object data
   protected Hashtable ht;

   /**
    * The initial Hashtable capacity is 2 although four keys are stored. Hashtable grows as needed.
    */
   final int HT_SIZE              = 2;

   //hash
    public static final String HT_SOURCE_TABLE_OWNER       = "sourceTableOwner";
    /**
     * These keys are shared with the add and change dialog, which reads and writes the row through
     * them.
     */
    public static final String HT_SOURCE_TABLE_NAME           = "sourceTableName";
    public static final String HT_TARGET_TABLE_OWNER       = "targetTableOwner";
    public static final String HT_TARGET_TABLE_NAME           = "targetTableName";

   /**
    * Filled lazily by the detailColumns initializer the first time an instance is built, then
    * reused by later instances.
    */
   static Class stringClass; 


   TbspCheckDataExceptionObject()
   {
      super();
      ht = new Hashtable(HT_SIZE);
   }
   ////////////////////////////////////////////////////////////////
   // GETTERS
   ///////////////////////////////////////////////////////////////
   
   //access the hashtable
   public Hashtable getHashtable() { return ht; }

   public String getItem(String key)
   {
       // Returns null for an absent key. The cast holds because setItem accepts only String
       // values.
       return (String)ht.get(key);
   }
   //////////////////////////////////////////////////
   // SETTERS
   //////////////////////////////////////////////////
    public void setItem(String key, String data) { ht.put(key,data); }
    public void removeItem(String key) { ht.remove(key); }



   /////////////////////////////////////
   // GETTERS/SETTER Interface
   ////////////////////////////////////
   public void getData(Object [] dest, Object rights)
   {
      // dest must hold at least two slots. String.valueOf and StringBuffer.append both turn a
      // missing value into "null". For example, owner ADM1 and name T1 give "ADM1.T1", and an
      // empty table gives "null.null".
      dest[0] = new StringBuffer(String.valueOf(ht.get(HT_SOURCE_TABLE_OWNER))).append(".").append(ht.get(HT_SOURCE_TABLE_NAME)).toString() ;
      dest[1] = new StringBuffer(String.valueOf(ht.get(HT_TARGET_TABLE_OWNER))).append(".").append(ht.get(HT_TARGET_TABLE_NAME)).toString() ;

   }

   public void setData(Object obj, int status)
   {
   }
   ///////////////////////////////////////////
   //Class Interface
   //////////////////////////////////////////
   public ContainerColumn[] getColumns(Object columnRights)
   {
      // Returns the same array on every call and ignores columnRights.
      return detailColumns;
   }

   ///////////////////////////////////////////////////////////////
   // object specific right click actions
   ////////////////////////////////////////////////////////////////
   public ObjectAction[] getActions()
   {
      return null;
   }

   /////////////////////////////////////////////////////////////////
   // GET FULL NAME
   ///////////////////////////////////////////////////////////////
   public String getFullName()
   {
      return null;
   }


    static Class classForName(String toEval)
   {
      try {
         return Class.forName(toEval);
      }
      catch (ClassNotFoundException e)
      {
         // Converts the checked ClassNotFoundException into an unchecked Error, so the method can
         // be called from a field initializer.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // end class
}
