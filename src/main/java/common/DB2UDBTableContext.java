/*
 * Holds the parameters of one table utility run and copies them to and from a Hashtable by
 * reflection. toHashTable walks the fields declared in this class and keeps the public, non-static
 * ones whose value is not null, keyed by field name. fromHashTable does the reverse: it looks up
 * each key as a declared field and sets it only when the value has the field's type, matching int
 * and boolean fields against Integer and Boolean. A table written by toHashTable sets the same
 * parameters back, except that arrays left null are absent and so leave the target's arrays as
 * they are.
 */
package common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The parameters of one table utility (export, load, reorg, run statistics) as the utility
 * dialogs fill them and the table's request (133, 131, 134, 130) or the generated command reads
 * them. It runs on the request's thread, so it is a ThreadContext: the outcome (errors, message
 * text) comes back in it.
 * <p>
 * The text parameters start as "" (the load mode as INSERT and the restart phase as L, which the
 * pages select first), the counts as 0 and the arrays as null; the load node number starts at -1
 * (the table's own connection).
 */
public class DB2UDBTableContext extends ThreadContext
{
   // the table
   public String schemaName = "";
   public String tableName = "";

   // export (request 133)
   public String exportCallTypeParm = "";
   public String exportDataFileParm = "";
   public int exportNumOfPathsParm;
   public String[] exportLobPathsParm;
   public int exportNumOfFilesParm;
   public String[] exportLobFilesParm;
   /** D delimited, W worksheet, I (any other value) integration exchange format */
   public String exportFileTypeParm = "";
   /** N by name, D default */
   public String exportColMethodParm = "";
   public int exportNumOfColumnsParm;
   public String[] exportColNamesParm;
   public String exportTBFileTypeModParm = "";
   public String exportLOBFileTypeModParm = "";
   public String exportSelStmtParm = "";
   public String exportMsgFileParm = "";

   // load (request 131)
   public boolean isRemoteLoad;
   public String loadCallTypeParm = "";
   public int loadNumOfFilesParm;
   public String[] loadFilesParm;
   public int loadNumOfPathsParm;
   public String[] loadLobPathsParm;
   /** A non-delimited ASCII, D delimited, I integration exchange format */
   public String loadFileTypeParm = "";
   /** L by location, P by position, N by name, D default */
   public String loadColMethodParm = "";
   public int loadNumOfColumnsParm;
   public int[] loadStartPosParm;
   public int[] loadEndPosParm;
   public int[] loadNullIndParm;
   public int[] loadColPosParm;
   public String[] loadDataColsParm;
   public String loadLoadModeParm = "INSERT";
   public String loadActionStringParm = "";
   public String loadFileTypeModParm = "";
   public String loadMsgFileParm = "";
   public String loadRemoteFileParm = "";
   public int loadSaveCountParm;
   public int loadRestartCountParm;
   public int loadRowCountParm;
   public int loadWarningCountParm;
   public int loadDataBuffSizeParm;
   public int loadSortBuffSizeParm;
   public String loadHoldQuiesceParm = "N";
   /** L load, B build, D delete */
   public String loadRestartPhaseParm = "L";
   /**
    * The statistics a load collects: two digits, the table level (0 none, 1 basic, 2 with
    * distribution) then the index level (0 none, 1 basic, 2 detailed); "00" collects none.
    */
   public String loadStatsParm = "00";
   public String loadNonRecovParm = "N";
   public int loadCPUParellelParm;
   public int loadDiskParellelParm;
   /** 0 autoselect, 1 rebuild, 2 incremental, 3 deferred */
   public int loadIndexingModeParm;
   public int loadNumOfTempDirParm;
   public String[] loadTempDirParm;
   /** N none, A storage manager sessions, V vendor library, L devices or directories */
   public String loadCopyTypeParm = "N";
   public int loadNumOfCopyTargetsParm;
   public String[] loadCopyTargetsParm;
   public String loadExceptionSchema = "";
   public String loadExceptionTableName = "";
   /** identityignore, identitymissing, identityoverride or "" */
   public String loadIdentityBehavior = "";
   /** generatedignore, generatedmissing, generatedoverride or "" */
   public String loadGeneratedBehavior = "";
   /** the partition to load on, -1 for the table's own connection */
   public int loadNodeNumber = -1;

   // reorg (request 134)
   public String reorgIndexParm = "";
   public String reorgTempSpaceParm = "";

   // run statistics (request 130): table 0 none, 1 basic, 2 with distribution; index 0 none,
   // 1 basic, 2 detailed; share 0 change, 1 reference
   public int tableStatsParm;
   public int indexStatsParm;
   public int shareStatsParm;

   public DB2UDBTableContext()
   {
      super();
   }

   /**
    * @param context the caller's context, whose dialog parent and retry callback are used
    */
   public DB2UDBTableContext(Context context)
   {
      super(context);
   }

   /**
    * The parameters as field name to value; parameters that are null are left out.
    */
   public Hashtable toHashTable()
   {
      Hashtable h = new Hashtable();
      // getDeclaredFields returns only the fields declared in this class, so inherited
      // ThreadContext state such as the outcome is never copied; its order is unspecified, which
      // does not matter because the result is a Hashtable.
      Field[] fields = DB2UDBTableContext.class.getDeclaredFields();
      for (int i = 0; i < fields.length; i++)
      {
         // Only public instance fields count as parameters, so a private or static member added
         // here is kept out of the table.
         if (!isParameter(fields[i]))
            continue;
         try
         {
            // Field.get boxes primitives, so int parameters arrive as Integer and isRemoteLoad as
            // Boolean, which is the form fromHashTable expects back.
            Object value = fields[i].get(this);
            // Hashtable refuses null values, so arrays that were never filled have to be left out
            // rather than stored.
            if (value != null)
               h.put(fields[i].getName(), value);
         }
         catch (IllegalAccessException e)
         {
         }
      }
      return h;
   }

   /**
    * Sets the parameters named in h (as toHashTable writes them); names that are not parameters
    * and values of another type are skipped.
    */
   public void fromHashTable(Hashtable h)
   {
      for (Enumeration e = h.keys(); e.hasMoreElements();)
      {
         Object name = e.nextElement();
         try
         {
            // A key that names no field declared here, including an inherited one, throws
            // NoSuchFieldException and is skipped by the catch below.
            Field f = DB2UDBTableContext.class.getDeclaredField(String.valueOf(name));
            if (!isParameter(f))
               continue;
            Object value = h.get(name);
            // A primitive field's type such as int.class never matches an object with isInstance,
            // so it is replaced by its wrapper; for example, key loadNodeNumber with Integer 3
            // passes and f.set unboxes it to 3, while a Long 3 is skipped.
            Class type = f.getType().isPrimitive() ? wrapper(f.getType()) : f.getType();
            if (type.isInstance(value))
               f.set(this, value);
         }
         catch (NoSuchFieldException ex)
         {
         }
         catch (IllegalAccessException ex)
         {
         }
      }
   }

   private static boolean isParameter(Field f)
   {
      int m = f.getModifiers();
      return Modifier.isPublic(m) && !Modifier.isStatic(m);
   }

   /**
    * Maps only int and boolean, the primitive types the parameters use; any other type comes back
    * unchanged.
    */
   private static Class wrapper(Class primitive)
   {
      if (primitive == Integer.TYPE)
         return Integer.class;
      if (primitive == Boolean.TYPE)
         return Boolean.class;
      return primitive;
   }
}
