/*
 * Serves as the navigator folder listing the scripts stored in one control database. loadChildren
 * fetches Script objects through Script.getScripts, narrowed by the folder's prefilter when one is
 * set, and either refills the existing object collection or creates it on first load. Two column
 * sets describe the details view: a static catalog set used for filtering and a fresh set built on
 * each getDetailColumns call. Class objects for the columns are loaded lazily and cached in static
 * fields through loadClass. The folder offers a single create-script action, and the locate
 * methods return fixed placeholder values.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

//ScriptFolder
public class ScriptFolder
       extends Folder
       implements LocateInterface {

   private Database database;

   private static final String fileNameSQL = "FILENAME";
   private static final String descriptionSQL =
      "DESCRIPTION";
   private static final String termCharSQL =
      "STATEMNT_TERM_CHAR";
   /**
    * Lazily filled caches for the column classes; the initializers below check and fill them, so
    * each class is loaded once.
    */
   static Class navObjectClass;
   static Class stringClass;
   static Class scriptClass;
   /**
    * Static catalog columns; the first, second and fifth map to the FILENAME, DESCRIPTION and
    * STATEMNT_TERM_CHAR names, while the third and fourth pass false instead of a column name.
    */
   private static NavCatalogColumn [] detailColumns = {
         new NavCatalogColumn(
            SatStringPool.get(185),
            navObjectClass != null ? navObjectClass :
            (navObjectClass = loadClass("navigator.NavObject")),
            fileNameSQL),
         new NavCatalogColumn(
            NavStringPool.get(129),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String")),
            descriptionSQL),
         new NavCatalogColumn(
            NavStringPool.get(79),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String")),
            false),
         new NavCatalogColumn(
            SatStringPool.get(118),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String")),
            false),
         new NavCatalogColumn(
            SatStringPool.get(130),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String")),
            termCharSQL)};

   //Constructor
   public ScriptFolder(ControlDatabase parent) {

      super(parent, SatStringPool.get(131));

      CommonTrace tracer = new NavTrace(this, parent.getName());

      // Cached from the parent so loadChildren and getDatabase do not go back through the parent.
      database = parent.getDatabase();

      //set up actions
      actions = new NavAction[1];
      actions[0] = new CreateScriptAction(this);

      tracer.x();

   }

   //getDatabase
   public Database getDatabase(){
      return database;
   }

   //loadChildren
   public Context loadChildren(NavFilterCriteria criteria, Retryable loader) {

      Vector vScript = new Vector();
      Context context = new Context();
      // With a prefilter, its SQL part becomes the where clause and the folder is marked
      // prefiltered; otherwise null is passed and the flag cleared.
      NavFilterCriteria fltr = getPrefilterCriteria();
      String whereclause = null;

      if (fltr != null) {
         whereclause = fltr.getSQLPart(false, true);
         setIsPrefiltered(true);
      } else {
         setIsPrefiltered(false);
      }

      Script.getScripts(database, vScript, whereclause);

      // Reuses the existing collection on reloads so its holders keep the same object; only the
      // first load creates it and records the Script class name.
      if (objCollection != null) {
         objCollection.setVectorContents(vScript);
      } else {
         objCollection = new GenericObjectCollection(vScript, context, this);
         objCollection.setClassname((scriptClass != null ? scriptClass :
            (scriptClass = loadClass("evvelio.sac.Script"))).getName());
      }

      // Returns the fresh context, which is also the one handed to the collection on first
      // creation.
      return context;

   }

   //getDetailColumns
   public ContainerColumn[] getDetailColumns() {

      // Builds a new array on each call, in the same order as detailColumns but without catalog
      // column names.
      return new ContainerColumn[] {
         new ContainerColumn(
            SatStringPool.get(185),  //fileName
            navObjectClass != null ? navObjectClass :
            (navObjectClass = loadClass("navigator.NavObject"))),
         new ContainerColumn(
            NavStringPool.get(129),    //description
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String"))),
         new ContainerColumn(
            NavStringPool.get(79),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String"))),
         new ContainerColumn(
            SatStringPool.get(118),
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String"))),
         new ContainerColumn(
            SatStringPool.get(130),    //statement termination char
            stringClass != null ? stringClass :
            (stringClass = loadClass("java.lang.String")))};

   }

   //finalize
   public void finalize() {
      database = null;
      try{
         super.finalize();
      } catch (Throwable e) {
      }
   }

   //getSQLObjectTypes
   public String[][] getSQLObjectTypes() {

      return new String[][]
             {{ SatStringPool.get(131),
                "evvelio.sac.ScriptFolder" }};
   }

   //getNameForInfoArea
   public String getNameForInfoArea() {
      return "";
   }

   //getFindObjectTypes
   public String[] getFindObjectTypes() {

      // Takes the display name from the first cell of each row; the single row gives a one-element
      // array holding the folder name.
      String [][] typeslist = getSQLObjectTypes();
      int len = typeslist.length;
      String [] rv = new String[len];
      for (int i = 0; i < len; i++) {
         rv[i] = typeslist[i][0];
      }
      return rv;
   }

   //getNonSQLObjectTypes
   public String[][] getNonSQLObjectTypes() {
      return null;
   }

   //getCatalogColumns
   public ContainerColumn [] getCatalogColumns(FilterInterface fltr,
                                               String sel) {
      // Ignores both arguments and returns the shared static array itself rather than a copy.
      return detailColumns;
   }

   //getLocateObjectStateInterface
   public LocateObjectStateInterface getLocateObjectStateInterface(Object plEntry,
                                                                   String name) {
      return null;
   }

   //getScope
   public Object getScope() {

      return null;

   }

   //getDelimiter
   public char getDelimiter() {

      return ' ';

   }

   //getEscCh
   public char getEscCh() {

      return ' ';

   }

   //loadClass
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         // Rethrows as an Error, so a missing class fails the caller, including the static column
         // initializer, instead of returning null.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
