/*
 * Represents one grantee from the DB2 for z/OS authorization catalog, or the folder of grantees,
 * under a parent Subsystem. Listing builds a UNION query over the SYSIBM authorization tables in
 * buildListSQL and runs it in getChildren(Context, Vector), which wraps each returned name in a
 * new DBUser. The public entry points get a connection from the subsystem, report failures through
 * the Context's exception rather than by throwing, and free the connection once the work is done.
 * Related-object support returns version-dependent arrays of class names and tab labels, then
 * builds the chosen target reflectively. remove runs the REVOKE statements produced by
 * RemovePrivileges and notifies observers.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.RemoveInterface;
import common.Retryable;
import common.SQLExecute;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

////===================================================================//
// this is a "child" of the subsystem //

public class DBUser extends DB2MVSObject implements LocateInterface390,
                                                    RemoveInterface,
                                                    ShowRelatedInterface390,
                                                    ShowRelatedTargetInterface,
                                                    PluginInfoInterface
{
   /**
    * Parent subsystem; it supplies connections, ZParms (delimiter and escape characters) and the
    * DB2 version that many branches below depend on.
    */
   Subsystem subsystem;

   /**
    * One detail column, shared by every instance, because getColumns ignores its argument.
    */
   private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn( D390StringPool.get(1497), NavObject.class, "grantee" )};

   /**
    * One row that pairs a display string with this class name; getSQLObjectTypes returns it whole,
    * and getFindObjectTypes takes only its first column.
    */
   private static final String[][] stringTable = {{
      D390StringPool.get(70), "db2_390.DBUser"
   }};

   // strings for the tabs
   public static final String strRelatedTab1  = D390StringPool.get(52);
   public static final String strRelatedTab2  = D390StringPool.get(78);
   public static final String strRelatedTab3  = D390StringPool.get(80);
   public static final String strRelatedTab4  = D390StringPool.get(91);
   public static final String strRelatedTab5  = D390StringPool.get(93);
   public static final String strRelatedTab6  = D390StringPool.get(103);
   public static final String strRelatedTab7  = D390StringPool.get(95);
   public static final String strRelatedTab8  = D390StringPool.get(60);
   public static final String strRelatedTab9  = D390StringPool.get(62);
   public static final String strRelatedTab10 = D390StringPool.get(74);
   public static final String strRelatedTab11 = D390StringPool.get(82);
   public static final String strRelatedTab12 = D390StringPool.get(88);
   public static final String strRelatedTab13 = D390StringPool.get(97);
   public static final String strRelatedTab14 = D390StringPool.get(99);
   public static final String strRelatedTab15 = D390StringPool.get(101);

   ////===================================================================//
   public DBUser( Subsystem subsystem, String name )
   {
      super( name );
      this.subsystem = subsystem;
      // Objects built here are single users, not the folder, which steers getNameForInfoArea,
      // getIcon and getPluginObjectType to their non-container branches.
      isContainer    = false;
   }
   
   public void getData( Object [] objects, Object obj ){
      // The second argument is ignored, and the caller must pass an array with at least one slot.
      objects[0] = this;
   }   

   ////===================================================================//
   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   ////===================================================================//
   public ContainerColumn[] getColumns(Object object)
   {
      return detailColumns;
   }

   ////===================================================================//
   public String getNameForInfoArea()
   {
      // The folder, or a user with an empty name, shows only the subsystem name; otherwise
      // subsystem "DB2A" and user "USER1" give "DB2A - USER1".
      if( isContainer() )
         return getSubsystem().getName();

      if( getName().length() == 0 )
         return getSubsystem().getName();

      return getSubsystem().getName()
                                                          +" - "
                                                          + getName();
   }

   ////===================================================================//
   public String getShowRelatedTypeForInfoArea()
   {
      return D390StringPool.get(69);
   }

   ////===================================================================//
   public String[] getRelatedObjectTypes()
   {
      Object[] objects = null;
      String[] classNames = null;

      // Version 5 gets 11 slots with the older Procedure class at index 9; later versions get 14,
      // with ProcedureV6 at 9 and Trigger, Udf and Udt at 11 to 13. Slots 0 to 8 and 10 are shared
      // and filled after the branch.
      if ( this.getSubsystem().getDB2Version()
           == Subsystem.DB2VERSION_5 )
      {
         classNames = new String[11];
         classNames[9] = "db2_390.Procedure";
      } else
      {
         classNames = new String[14];
         classNames[9] = "db2_390.ProcedureV6";
         classNames[11] = "db2_390.Trigger";
         classNames[12] = "db2_390.Udf";
         classNames[13] = "db2_390.Udt";

      }
      classNames[0] = "db2_390.Alias";
      classNames[1] = "db2_390.Package";
      classNames[2] = "db2_390.Plan";
      classNames[3] = "db2_390.Synonym";
      classNames[4] = "db2_390.Table";
      classNames[5] = "db2_390.View";
      classNames[6] = "db2_390.Tablespace";
      classNames[7] = "db2_390.Database";
      classNames[8] = "db2_390.Index";
      classNames[10] = "db2_390.Stogroup";
      
      return classNames;
   }

   ////===================================================================//
   public String[] getRelatedObjectKeys()
   {
      Object[] objects = null;
      String[] keys = null;

      // Sized the same way as getRelatedObjectTypes: 11 labels for version 5 and 14 otherwise,
      // with the last three filled only for later versions.
      if ( this.getSubsystem().getDB2Version()
           == Subsystem.DB2VERSION_5 )
      {
         keys = new String[11];
      } else
      {
         keys = new String[14];
         keys[11] = strRelatedTab13;
         keys[12] = strRelatedTab14;
         keys[13] = strRelatedTab15;
      }

      keys[0] = strRelatedTab1;
      keys[1] = strRelatedTab2;
      keys[2] = strRelatedTab3;
      keys[3] = strRelatedTab4;
      keys[4] = strRelatedTab5;
      keys[5] = strRelatedTab6;
      keys[6] = strRelatedTab7;
      keys[7] = strRelatedTab9;
      keys[8] = strRelatedTab10;
      keys[9] = strRelatedTab11;
      keys[10] = strRelatedTab12;
      return keys;
   }

   ////===================================================================//
   // builds the related object of the given type and lists its children for this user
   public Context getRelatedObjects( String useKey, String useType, 
                                     Vector vector, Retryable ref ){
      CommonTrace traceobj = new NavTrace(this, "getRelatedObjects()");
      Connection connection = null;

      Context listContext = new Context();
      // The retry callback is attached only when one is given; otherwise the context keeps its
      // default.
      if (ref != null) {
         listContext.setRetryable(ref);
      }

      if (listContext.getException() != null) {
        traceobj.write(listContext.getException());
        return listContext;
      }

      // This connection is held while the target runs its query and is freed on both the success
      // path and the reflection-failure path.
      connection = subsystem.getConnection(listContext);
      if (listContext.getException() != null) {
        traceobj.write(listContext.getException());
        return listContext;
      }

      ShowRelatedTargetInterface showTarget = null;
      // For "Procedure" on versions after 5, ProcedureV6 is used directly instead of building
      // useType reflectively.
      if (useKey.equals("Procedure") &&
          (this.getSubsystem().getDB2Version(listContext) >
             Subsystem.DB2VERSION_5)) {
        // An instance with an empty name serves only to build the list SQL and read the results;
        // this user is passed as the filter object.
        ProcedureV6 procV6 = new ProcedureV6(this.subsystem, "");
        StringBuffer sql = new StringBuffer();
        sql.append(procV6.buildListSQL(subsystem.
                     getZParms(listContext).getSQLDELI(), this, null));
        listContext.setSQL(sql.toString());
        procV6.getChildren(listContext, vector);
      } else{
        try{
          // useType must name a class with a public (Subsystem, String) constructor that
          // implements ShowRelatedTargetInterface; any failure frees the connection and returns
          // the context as it stands.
          Class class1 = Class.forName(useType);
          Class[] parmTypes = new Class[] {Subsystem.class, String.class};
          Constructor constructor = class1.getConstructor(parmTypes);
           Object[] obj =new Object[] {this.subsystem, "" };
            showTarget = (ShowRelatedTargetInterface)constructor.newInstance(obj);
        } catch (Exception exception){
           this.subsystem.freeConnection(connection);
           return listContext;
        }

        StringBuffer sql = new StringBuffer();
        sql.append(showTarget.buildListSQL(subsystem.
                     getZParms(listContext).getSQLDELI(), this, null));
        listContext.setSQL(sql.toString());
      
        // Results are appended to the caller's vector, not to a fresh one.
        showTarget.getChildren(listContext, vector);
      }

      subsystem.freeConnection(connection);

      return listContext;
   }

   ////===================================================================//
   public Context refreshDetails(Retryable ref) {
      // get grantee name to pick out user from the grantee list.

      CommonTrace traceobj = new NavTrace(this, "refreshDetails()");
      // The filter matches this user's name; with delimiter ' and name USER1 it becomes
      // A.GRANTEE='USER1', after the name passes through DB2id.undelimited.
      Context listContext = new Context(ref);

      StringBuffer strBuffer = new StringBuffer();
      String DELI = this.subsystem.getZParms(listContext).getSQLDELI();
      String ESCAPE = this.subsystem.getZParms(listContext).getSQLEscape();

      strBuffer.append("A.GRANTEE=");
      strBuffer.append(DELI);
      strBuffer.append(DB2id.undelimited(this.getName(), DELI, ESCAPE));
      strBuffer.append(DELI);
      String filter = strBuffer.toString();

      // The filter goes into buildListSQL as criteria, so it is ANDed into every UNION arm.
      NavFilterCriteria criteria = new NavFilterCriteria(filter);

      Connection connection = null;

      connection = subsystem.getConnection(listContext);
      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      // Built only after the connection check, so a failed connect returns before any SQL is set.
      listContext.setSQL(this.buildListSQL(DELI, null, criteria));

      SQLExecute execObj = new SQLExecute(listContext);
      execObj.run();

      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         subsystem.freeConnection(connection);
         return listContext;
      }
      ResultSet resultSet = listContext.getResultSet();
      String auth;

      try {
         // Only the first row is used; its trimmed grantee, passed through DB2id.DB2String,
         // replaces this object's name, and no row leaves the name unchanged.
         if (resultSet.next()) {
            auth = resultSet.getString(1).trim();
            this.setName(DB2id.DB2String(auth, ESCAPE));
         }
         listContext.getStatement().close();
      }catch (Exception excp) {
         listContext.setException(excp);
         traceobj.write(listContext.getException());
      }

      // Reached after the catch too, so the connection opened above is freed even when reading the
      // row fails.
      subsystem.freeConnection(connection);
      return listContext;
   }

   ////===================================================================//

   public Context getChildren(Context listContext, Vector vector) {
      // Runs whatever SQL the caller put on the context and leaves connection handling to the
      // caller; each caller here gets a connection first and frees it afterwards.
      CommonTrace traceobj = new NavTrace(this, "getChildren()");

      SQLExecute execObj = new SQLExecute(listContext);
      execObj.run();

      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      // The escape character from ZParms is needed to turn each raw catalog name into its DB2
      // string form.
      ZParms zParmsObj = subsystem.getZParms(listContext);
      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      String escCh = zParmsObj.getSQLEscape();

      ResultSet resultSet = listContext.getResultSet();

      try {
         while (resultSet.next()) {
            // Each row's first column is trimmed and converted, and it becomes a new DBUser under
            // the same subsystem.
            vector.addElement(new DBUser(subsystem, DB2id.DB2String(
               resultSet.getString(1).trim(), escCh)));
         }

         // Closing the statement releases the result set; an exception here or during the loop is
         // stored in the context, and the context is returned.
         listContext.getStatement().close();
      }

      catch (Exception excp) {
         listContext.setException(excp);
         traceobj.write(listContext.getException());
      }

      return listContext;
   }

   ////===================================================================//
   public Context getChildren( Vector vector, NavFilterCriteria criteria ){
      return getChildren(vector, criteria, null);
   }

   ////===================================================================//
   public Context getChildren(Vector vector, NavFilterCriteria criteria, Retryable ref) {
      CommonTrace traceobj = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
      NavFilterCriteria autoCriteria = null;
      String autoFilterCriteria = null;

      // A stored prefilter, when present, is used as the criteria for the list, and the object is
      // flagged as prefiltered; without one the count check below decides whether to ask for a
      // filter.
      autoCriteria = this.getPrefilterCriteria();
      int totalCount = 0;
      int[] totalCountArray = new int[1];

      if (autoCriteria != null) {
         autoFilterCriteria = autoCriteria.getSQLPart(false, true);
         this.setIsPrefiltered(true);
      }
      else
         this.setIsPrefiltered(false);

      Connection connection = null;
      // Errors from the steps below collect in this context, which is what the caller gets back.
      Context listContext = new Context(ref);

      connection = subsystem.getConnection(listContext);
      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      //count object to fill the vector
      if (autoCriteria == null) {
         NavFilterHandler fhandler;
         // When the retry callback is a Navigator, the filter handler is tied to its frame;
         // otherwise it is created without one.
         if (ref instanceof Navigator)
           fhandler = new NavFilterHandler(((Navigator)ref).getFrame());
         else
           fhandler = new NavFilterHandler();

         autoCriteria = new NavFilterCriteria(fhandler);

         // The count uses only SYSIBM.SYSTABAUTH, so it approximates the number of grantees rather
         // than counting the full UNION.
         listContext.setSQL(this.buildListSQL(true,
                                              "SYSIBM.SYSTABAUTH",
                                              subsystem.getZParms(listContext).getSQLDELI(),
                                              null,
                                              autoCriteria));
         this.getChildCount(listContext, totalCountArray);
         if (listContext.getException() != null) {
            traceobj.write(listContext.getException());
            subsystem.freeConnection(connection);
            return listContext;
         }

         // With a configured filter count of 500, a count of 1200 makes obtainFilter ask for a
         // filter, while a count of 300, or a filter count of 0, skips the prompt.
         totalCount = totalCountArray[0];
         NavigatorFrame frame = (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);
         ToolsSettings toolSetting = ToolsSettings.getSingleInstance(frame);
         int filterCount = toolSetting.getFilterCount();
         if((filterCount > 0) && (totalCountArray[0] > filterCount))
            autoCriteria.obtainFilter(this);
      }
      // The list SQL uses either the prefilter criteria or the criteria built above, whichever
      // applied.
      listContext.setSQL(this.buildListSQL(subsystem.
                                           getZParms(listContext).getSQLDELI(),
                                           null,
                                           autoCriteria));

      // The connection is freed after the children are read, whatever the outcome of the query.
      this.getChildren(listContext, vector);

      subsystem.freeConnection(connection);

      return listContext;
   }

   ////===================================================================//

   public Context findChildren(   Vector                      vector,
                                  Object                      object,
                                  NavFilterCriteria       criteria,
                                  Retryable                   ref ){
      CommonTrace traceobj = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");
      Connection connection = null;
      // The context takes this object's retry field, not the ref argument.
      Context listContext = new Context(this.retry);

      connection = subsystem.getConnection(listContext);
      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      // The search object is passed as filterObject to buildListSQL.
      listContext.setSQL(buildListSQL(subsystem.getZParms(listContext).getSQLDELI(),
                                      object, criteria));
      this.getChildren(listContext, vector);

      subsystem.freeConnection(connection);

      return listContext;
   }

   ////===================================================================//
   public String buildListSQL(  String  delimiter,
                                Object filterObject,
                                NavFilterCriteria   criteria )
   {
      // List form: no count is wanted, so the prefilter table name is left empty.
      return buildListSQL( false, "", delimiter, filterObject, criteria );
   }

   ////===================================================================//
   public String buildListSQL( boolean getCount,
                               String prefilterTableName,
                               String delimiter,
                               Object filterObject,
                               NavFilterCriteria criteria ){
      String listSQL = null;
      String countSQL = null;
      String  criteriaSQL = null;
      Object  values = null;

      // Only the null-filterObject branch below builds SQL; for any other filter object both
      // strings stay null and null is returned.
      if (criteria != null)
            criteriaSQL = criteria.getSQLPart();

      if (filterObject == null)
      {
         if (criteriaSQL == null)
         {
            // UNION removes duplicates, so a grantee holding privileges in several tables appears
            // once. Each arm compares GRANTEETYPE with a one-blank literal; with delimiter ' that
            // is A.GRANTEETYPE=' '.
            listSQL = "SELECT A.GRANTEE FROM SYSIBM.SYSCOLAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSDBAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSPACKAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSPLANAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSRESAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSTABAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter + " "
               + "UNION "
               + "SELECT A.GRANTEE FROM SYSIBM.SYSUSERAUTH A"
                    + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter;
            // Versions after 5 add a SYSSCHEMAAUTH arm.
            if ( this.getSubsystem().getDB2Version()
                 != Subsystem.DB2VERSION_5 )
            {
               listSQL += " UNION SELECT A.GRANTEE FROM SYSIBM.SYSSCHEMAAUTH A";
            }
            // FOR FETCH ONLY WITH UR makes the query read-only with uncommitted read, so it does
            // not wait on locks held by others.
            listSQL += " FOR FETCH ONLY WITH UR";

            // The count reads a single table named by prefilterTableName and counts distinct
            // grantees, so repeated grants are counted once.
            countSQL = "SELECT COUNT(DISTINCT GRANTEE) FROM "
              + prefilterTableName
              + " WHERE GRANTEETYPE=" + delimiter +
                                          " " + delimiter +
                                          " FOR FETCH ONLY WITH UR";

         }
         else
         {
           // The criteria are wrapped in parentheses in each arm, so an OR inside them cannot
           // escape the GRANTEETYPE condition.
           listSQL = "SELECT A.GRANTEE FROM SYSIBM.SYSCOLAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSDBAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSPACKAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSPLANAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSRESAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSTABAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")"
              + " UNION "
              + "SELECT A.GRANTEE FROM SYSIBM.SYSUSERAUTH A"
                   + " WHERE A.GRANTEETYPE=" + delimiter + " " + delimiter
              + " AND (" + criteriaSQL + ")";

           if ( this.getSubsystem().getDB2Version()
                != Subsystem.DB2VERSION_5 )
           {
              // This arm applies only the criteria, with no GRANTEETYPE condition.
              listSQL += " UNION SELECT A.GRANTEE FROM SYSIBM.SYSSCHEMAAUTH A"
                         + " WHERE (" + criteriaSQL + ")";
           }
           listSQL += " FOR FETCH ONLY WITH UR";
           countSQL = "SELECT COUNT(DISTINCT GRANTEE) FROM "
             + prefilterTableName
                         + " WHERE GRANTEETYPE=" + delimiter + " " + delimiter
                         + " AND (" + criteriaSQL + ")"
                         + " FOR FETCH ONLY WITH UR";
        }
      }
      // Both strings are built, and the flag picks which one is returned.
      if (getCount)
        return countSQL;
      else
        return listSQL;
   }

   ////===================================================================//
   public boolean isLeaf()
   {
      // A user node never expands further in the tree.
      return true;
   }

   ////===================================================================//
   public Icon getIcon(int iconIndex){
      // The folder takes the inherited icon, and a single user takes common icon 18.
      if( isContainer )
      {
         return super.getIcon( iconIndex );
      }
      else
      {
       return loadCommonIcon(18);
      }
   }

   ////===================================================================//
   public String[][] getSQLObjectTypes(){
      return stringTable;
   }

   ////===================================================================//
   public String[] getFindObjectTypes(){
      // Collects the first column of each stringTable row, which holds the display names.
      int len = stringTable.length;
      String[] list = new String[len];

      for (int i=0 ; i<len;  i++)
      {
         list[i] = stringTable[i][0];
      }

      return list;
   }

   ////====================================================================//
   public char getDelimiter(){
      // Both helpers delegate to CMDef390 for this subsystem, so the characters follow its
      // settings.
      return CMDef390.getDelimiter( getSubsystem() );
   }

   ////====================================================================//
   public char getEscCh(){
      return CMDef390.getEscCh( getSubsystem() );
   }

   ////===================================================================//
   // Executes the child COUNT sql.
   // The result set must have only ONE row, the first Column is returned.
   public Context getChildCount(Context listContext, int[] countArray) {
      // The caller must already have set the COUNT SQL on the context. If there are several rows,
      // the last one's value wins; if there are none, countArray[0] keeps whatever it held before.
      CommonTrace traceobj = new NavTrace(this, "getChildCount");

      SQLExecute execObj = new SQLExecute(listContext);

      execObj.run();

      if (listContext.getException() != null) {
         traceobj.write(listContext.getException());
         return listContext;
      }

      ResultSet resultSet = listContext.getResultSet();
      try {
         while (resultSet.next()) {
            countArray[0] = resultSet.getInt(1);
                 }
         // The count is traced only on success; a failure returns early with the exception stored
         // in the context.
         listContext.getStatement().close();
      }
      catch (Exception e) {
         listContext.setException(e);
         traceobj.write(listContext.getException());
         return listContext;
      }
      traceobj.write("COUNT of children = " + countArray[0]);
      return listContext;
   }

   /**
    * Counts rows instead of reading a COUNT value: a threshold of -1 counts all of them, and any
    * other value stops there, so 250 rows with threshold 100 give 100.
    */
   public Context getChildCountFromResultSet(Context listContext, int threshold, int[] countArray) {
      CommonTrace traceobj = new NavTrace(this, "getChildCountFromResultSet()");

      SQLExecute execObj = new SQLExecute(listContext);

      execObj.run();

      if (listContext.getException() != null) {
       traceobj.write(listContext.getException());
       return listContext;
      }

      ResultSet resultSet = listContext.getResultSet();
      // Reset first, so an empty result gives 0.
      countArray[0] = 0;

      try {
       if (threshold == -1)
        while (resultSet.next()) {
           countArray[0]++;
       } else
        while ( (resultSet.next()) && (countArray[0] < threshold)) {
           countArray[0]++;
              }
                listContext.getStatement().close();
      }
      catch (Exception e) {
       listContext.setException(e);
       traceobj.write(listContext.getException());
       return listContext;
      }
      return listContext;
   }

  /**
   * This method returns the full name of the user.
   * @return <code>String</code> The user's full name.
   */
  public String getFullName() {
    // Combines the subsystem's full name and this name with " - ", the same separator used in
    // getNameForInfoArea.
    return this.subsystem.getFullName() + " - "+ this.getName();
  }

  /**
   * Returns the plugin object type for this object, depending on whether
   * it is the folder or a single user.
   * @return int The object type
   */
  public int getPluginObjectType() {
    if (isContainer()) return 75;
    return 76;
  }

  /**
   * This method returns the full name of the user.
   * @return <code>String</code> The user's full name.
   */
  public String getPluginObjectName() {
    return this.getFullName();
  }

  /**
   * This method returns the parent Subsystem object of the DBUser object.
   * @return <code>Vector</code> Collection of Navigator objects representing
   *   parents of the current DBUser object.
   * @see navigator.NavObject
   */
  public Vector getParentsForObject() {
    Vector vec = new Vector();
    // If no subsystem is set, the vector is empty.
    if (this.subsystem != null)  vec.addElement(this.subsystem);
    return vec;
  }

  public CommonContext remove() {

    Context context = new Context();
    String dropSQL[] = null;

    // Create an "evaluator" object and ask it for the relevant REVOKE statements
    RemovePrivileges privEvaluator = new RemovePrivileges( this );

    // Now ask it for the remove statements
    dropSQL = privEvaluator.getRemoveSQL(context);

    // A null result means nothing is run, and no connection is opened.
    if ( dropSQL != null )
    {
       for (int f=0; f<dropSQL.length; f++) {
       }

       Connection connection = null;
       // If connecting fails, the context returns with its exception and no statements run.
       connection = this.getSubsystem().getConnection(context);
       if (context.getException() != null)
         return context;

       context.setSQL(dropSQL);
       DDLExecute execObj = new DDLExecute(context);
       // All statements go to DDLExecute together as one array.
       execObj.run();
       if (context.getException() == null) {
         boolean ok = true;
         // Observers hear "DELETE" only when execution left no exception in the context.
         this.setChanged();
         this.notifyObservers( "DELETE" );
       }

       // Let's tidy-up then
       this.getSubsystem().freeConnection(connection);
    }
    return context;
  }

}
