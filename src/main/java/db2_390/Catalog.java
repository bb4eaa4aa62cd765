/*
 * Shows catalog tables of a DB2 subsystem as leaf objects in the navigator and lists them from
 * SYSIBM.SYSTABLES. The listing entry points open a subsystem connection, build SQL with
 * buildListSQL and pass the shared Context to getChildren(Context, Vector), which runs it and
 * turns each row into a new Catalog. Without a stored prefilter, a COUNT(*) query runs first
 * through getChildCount so a filter dialog can be offered when the count exceeds the tool's filter
 * setting. Errors travel on the Context instead of being thrown, so each step checks
 * context.getException() and returns early. getData later copies each object's fields into the
 * detail-view slots in detailColumns order.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;
import common.TableContents;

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

public class Catalog extends DB2MVSObject
   implements ShowRelatedInterface390,
              ShowRelatedTargetInterface, LocateInterface390,
              CommonSampleContentsInterface,
              D390StringPoolValues,
              PluginInfoInterface
{
// ---------------------------------------------------------------------------

   private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(D390StringPool.get(239),
         NavObject.class , "name"),
      new NavCatalogColumn(D390StringPool.get(240),
         String.class  , "dbname"),
      new NavCatalogColumn(D390StringPool.get(241),
         String.class  , "creator"),
      new NavCatalogColumn(D390StringPool.get(242),
         String.class  , "tsname"),
      new NavCatalogColumn(D390StringPool.get(243),
         String.class  , "type"),
      new NavCatalogColumn(D390StringPool.get(244),
         Integer.class  , false),
      new NavCatalogColumn(D390StringPool.get(245),
         String.class  , "clustertype"),
      new NavCatalogColumn(D390StringPool.get(246),
         String.class  , "status"),
      new NavCatalogColumn(D390StringPool.get(247),
         String.class  , false),
      new NavCatalogColumn(D390StringPool.get(248),
         String.class  , "checkflag"),
      new NavCatalogColumn(D390StringPool.get(249),
         String.class  , false),
      new NavCatalogColumn(D390StringPool.get(250),
         String.class  , "createdby"),
      new NavCatalogColumn(D390StringPool.get(251),
         String.class  , "datacapture"),
      new NavCatalogColumn(D390StringPool.get(252),
         Integer.class  , false),
      new NavCatalogColumn(D390StringPool.get(253),
         Float.class  , false),
      new NavCatalogColumn(D390StringPool.get(254),
         String.class  , "encoding_scheme"),
      new NavCatalogColumn(D390StringPool.get(255),
         String.class  , "auditing"),
      new NavCatalogColumn(D390StringPool.get(256),
         Integer.class  , false),
      new NavCatalogColumn(D390StringPool.get(257),
         String.class  , false)
      };

   /**
    * Each row pairs a display string with the class name; getSQLObjectTypes returns the table as
    * is and getFindObjectTypes returns only its first entries.
    */
   private static final String[][] stringTable = {
      {D390StringPool.get(58), "db2_390.Catalog"}
   };

   private static Vector DetailColumns;

   /**
    * Row values are filled only by getChildren(Context, Vector); an object made by the constructor
    * alone keeps nulls and zeros here.
    */
   Subsystem   subsystem;
   int         obid;
   int         npages;
   String      iType;
   String      dbname;
   String      tsname;
   int         colCount;
   String      clusterType;
   int         keyCols;
   String      status;
   String      label;
   String      checkFlag;
   String      creator;
   String      type;
   String      createdBy;
   String      dataCapture;
   int         checksCount;
   /**
    * Read with getFloat from CARDF, so very large counts are kept approximately.
    */
   float       rowCount;
   String      encodeScheme;
   String      auditing;
   /**
    * Holds either five spaces or an X'...' hex literal built in getChildren.
    */
   String      checkrid5b;
   String      remarks;

// ---------------------------------------------------------------------------
   public Catalog(Subsystem subsystem,
                  String    name)
   {
      super(name);

      this.subsystem    = subsystem;

      // A false isContainer makes getIcon load common icon 21 and getPluginObjectType return 88.
      isContainer       = false;
   }

// ---------------------------------------------------------------------------

   public Context getChildren( Context context, Vector children)
   {
      CommonTrace trace = new NavTrace(this, "getChildren()");

      // Runs whatever SQL the caller already set on the context; the result set and statement are
      // left on the context for the loop below.
      SQLExecute execute = new SQLExecute(context);

      execute.run();

      if (context.getException() != null)
      {
         trace.write(context.getException());

         return context;
      }

      // The SQL escape from the subsystem's ZParms is needed so DB2id.DB2String can convert each
      // identifier read below.
      ZParms zParms = subsystem.getZParms(context);
      if(context.getException()!=null) {
         trace.write(context.getException());

         return context;
      }
      String escape = zParms.getSQLEscape();
      ResultSet resultSet = context.getResultSet();

      try
      {
         while (resultSet.next())
         {
            // Result-set indexes follow the select list in buildListSQL (1 NAME, 2 CREATOR, 3
            // OBID, ... 20 HEX(CHECKRID5B), 21 REMARKS), so reordering that list means changing
            // every index here; a null name makes trim() throw, which the catch below records.
            Catalog child = new Catalog(getSubsystem(), DB2id.DB2String(
               resultSet.getString(1).trim(), escape));

            child.creator     = DB2id.DB2String(   resultSet.getString( 2).trim(), escape);
            child.dbname      = DB2id.DB2String(   resultSet.getString( 6).trim(), escape);
            child.tsname      = DB2id.DB2String(   resultSet.getString( 7).trim(), escape);

            child.obid        =                    resultSet.getInt(    3);
            child.npages      =                    resultSet.getInt(    4);
            child.type        =                    resultSet.getString( 5);
            child.colCount    =                    resultSet.getInt(    8);
            child.clusterType =                    resultSet.getString( 9);
            child.status      =                    resultSet.getString(11);
            child.label       =                    resultSet.getString(12);
            child.checkFlag   =                    resultSet.getString(13);
            child.createdBy   = DB2id.DB2String(   resultSet.getString(14).trim(), escape);

            // The column arrives as HEX text; the one literal value listed here is shown as five
            // spaces, any other such as "00A1B2C3D4" becomes "X'00A1B2C3D4'".
            if ( resultSet.getString(20).equals("4040404040") )
               child.checkrid5b = "     ";
            else
               child.checkrid5b = new StringBuffer("X'").append( resultSet.getString(20)).append("'").toString();

            child.dataCapture =                    resultSet.getString(15);
            child.checksCount =                    resultSet.getInt(   16);
            child.rowCount    =                    resultSet.getFloat( 17);
            child.encodeScheme=                    resultSet.getString(18);
            child.auditing    =                    resultSet.getString(19);
            child.keyCols     =                    resultSet.getInt(   10);
            child.remarks     =                    resultSet.getString(21);

            children.addElement(child);
         }

         (context.getStatement()).close() ;

         return context;
      }
      catch (Exception    exe)
      {
         // Any exception, including one from trim() on a null column, is stored on the context
         // just like an execution failure; children added before the failing row stay in the
         // vector.
         context.setException(exe);
         trace.write(context.getException() );

         return context;
      }
   }

// ---------------------------------------------------------------------------

   public Context getChildren(
           Vector                     children,
           NavFilterCriteria          filter )
   {
      // Passes a null Retryable, so the Context has no navigator and any filter handler is built
      // without a frame.
      return getChildren( children, filter, null );
   }

// ---------------------------------------------------------------------------
   public Context getChildren(
           Vector                     children,
           NavFilterCriteria          filter,
           Retryable                  navigator )
   {
      CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria)");

      // A stored prefilter skips both the count query and the filter dialog; setIsPrefiltered
      // records which case applies.
      NavFilterCriteria prefilter = getPrefilterCriteria();
      int [] count = new int[1];

      if( prefilter != null )
      {
         prefilter.getSQLPart(false, true );
         setIsPrefiltered( true );
      }
      else
         setIsPrefiltered( false );

      Context context = new Context(navigator);

      // The connection is freed on the count-failure path and after listing; if getting it fails
      // there is nothing to free.
      Connection connection =
         subsystem.getConnection(context) ;

      if (context.getException() != null)
      {
         trace.write(context.getException());

         return context;
      }

      if( prefilter == null )
      {
         NavFilterHandler fHandler;

         // Only a Navigator can supply a frame for the filter dialog's owner; any other Retryable
         // gets a frameless handler.
         if( navigator instanceof Navigator )
            fHandler =
               new NavFilterHandler(((Navigator)navigator).getFrame());
         else
            fHandler = new NavFilterHandler();

         // Starts from empty criteria, so the count query built with isCount true carries only the
         // base TYPE and DBID condition.
         prefilter = new NavFilterCriteria(fHandler);
         String sql = buildListSQL( true,
                                    subsystem.getZParms( context ).
                                        getSQLDELI(),
                                    null,
                                    prefilter );
         context.setSQL( sql );

         // Writes the row count into count[0]; it stays 0 if the query returns no row.
         getChildCount( context, count );
         if (context.getException() != null)
         {
            trace.write(context.getException());

            subsystem.freeConnection( connection );

            return context;
         }

         ToolsSettings settings =
            ToolsSettings.getSingleInstance(
            (NavigatorFrame)
            NavigatorRegistry.getSingleInstance()
            .getTool(0));

         // Example: with a setting of 500 and 1200 rows, obtainFilter lets the user narrow the
         // list; with 300 rows, or a setting of 0, no dialog appears.
         int settingsCount = settings.getFilterCount();

         if ( settingsCount > 0 && count[0] > settingsCount )
         {
            prefilter.obtainFilter(this);
         }
      }

      // Builds the row query from whichever criteria the prefilter holds now: stored, taken from
      // the dialog, or still empty.
      String sql = buildListSQL( subsystem.getZParms( context ).getSQLDELI(),
                                 null,
                                 prefilter );

      context.setSQL(sql);

      // The returned context is the same object, so its value is not needed; any error stays on
      // context for the caller.
      getChildren(context, children );

      subsystem.freeConnection( connection );

      return context;
   }

// ---------------------------------------------------------------------------
   public Context findChildren( Vector            children,
                                NavFilterCriteria filter,
                                Retryable         navigator)
   {
      CommonTrace trace = new NavTrace(this, "findChildren()");

      // Unlike the listing path, the caller's filter is applied directly, with no count query and
      // no dialog.
      Context context = new Context(navigator);

      Connection connection =
         subsystem.getConnection(context);

      if (context.getException() != null)
      {
         trace.write(context.getException());

         return context;
      }
      String sql = buildListSQL( subsystem.getZParms( context ).getSQLDELI(),
                                 null,
                                 filter );
      context.setSQL(sql);

      getChildren(context, children );

      subsystem.freeConnection( connection );

      return context;
   }

// ---------------------------------------------------------------------------

   public String buildListSQL( String  sqlDELI,
                               Object  parent,
                               NavFilterCriteria filter )
   {
      // isCount false selects the full row query rather than the COUNT(*) form.
      return buildListSQL( false, sqlDELI, parent, filter );
   }

// ---------------------------------------------------------------------------

   public String buildListSQL( boolean isCount,
                               String  sqlDELI,
                               Object  parent,
                               NavFilterCriteria filter )
   {
      // The order of this list fixes the result-set indexes read in getChildren(Context, Vector).
      String column1 = "A.NAME, A.CREATOR, A.OBID, A.NPAGES, A.TYPE, A.DBNAME, A.TSNAME, A.COLCOUNT, A.CLUSTERTYPE, A.KEYCOLUMNS, A.STATUS, A.LABEL, A.CHECKFLAG, A.CREATEDBY, A.DATACAPTURE, A.CHECKS, A.CARDF, A.ENCODING_SCHEME, A.AUDITING, HEX(A.CHECKRID5B), A.REMARKS";
      String fromPart1 = null;
      String whereClause1 = null;
      String fromPart2 = null;
      String whereClause2 = null;
      Object database = null;
      String sql = null;
      String sql2 = null;
      String addSQL = null;

      // The filter's SQL part is ANDed after the base condition when both exist.
      if( filter != null )
         addSQL = filter.getSQLPart();

      // Only a null parent sets the table and base condition; e.g. with sqlDELI "'" the condition
      // reads A.TYPE='T' AND A.DBID=6 on SYSIBM.SYSTABLES aliased A.
      if( parent == null )
      {
         // list catalog database
         // only inspect type = 'T'
          whereClause2 = whereClause1 = "" + "" + "A" + "." + "TYPE" + "=" + sqlDELI + "T" + sqlDELI + " AND " + "A" + "." + "DBID" + "=" + 6 + "";
         fromPart2 = fromPart1 = "SYSIBM" + "." + "SYSTABLES" + " " + "A";
      }

      // Parentheses keep an OR inside either part from binding across the joining AND.
      if( whereClause1 != null)
         whereClause1 = "(" + whereClause1 + ")";

      if( whereClause2 != null )
         whereClause2 = "(" + whereClause2 + ")";

      if( addSQL != null )
         addSQL = "(" + addSQL + ")";

      if( sql == null )
      {
         // The four branches cover base condition and filter each present or absent; with both
         // present the result is SELECT ... FROM SYSIBM.SYSTABLES A WHERE (base) AND (filter) FOR
         // FETCH ONLY WITH UR, a read-only uncommitted read.
         if( whereClause1 == null && addSQL == null )
            sql = "SELECT " + column1 + " FROM " + fromPart1 +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause1 == null && addSQL != null )
            sql = "SELECT " + column1 + " FROM " + fromPart1 +  " WHERE " +addSQL +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause1 != null && addSQL == null )
            sql = "SELECT " + column1 + " FROM " + fromPart1 +  " WHERE " +whereClause1 +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause1 != null && addSQL != null )
            sql = "SELECT " + column1 + " FROM " + fromPart1 +  " WHERE " +whereClause1 +" AND " + addSQL +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
      }

      // The count query reuses the same table and conditions, so the count matches the number of
      // rows the list query would return.
      if( sql2 == null )
      {
         if( whereClause2 == null && addSQL == null )
            sql2 = "SELECT COUNT(*) FROM " + fromPart2 +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause2 == null && addSQL != null )
            sql2 = "SELECT COUNT(*) FROM " + fromPart2 +  " WHERE " +addSQL +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause2 != null && addSQL == null )
            sql2 = "SELECT COUNT(*) FROM " + fromPart2 +  " WHERE " +whereClause2 +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
         else if( whereClause2 != null && addSQL != null )
            sql2 = "SELECT COUNT(*) FROM " + fromPart2 +  " WHERE " +whereClause2 +" AND " + addSQL +" FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
      }

      // Both statements are built on every call; isCount only picks which one is returned.
      if( isCount )
         return sql2;
      else
         return sql;

   }


// ---------------------------------------------------------------------------
   public void getData(Object[] data, Object addInfo)

   {
      // data must have at least 19 slots; primitive fields are boxed to match the Integer and
      // Float column types.
      data[0] =  this;
      data[1] =  dbname;
      data[2] =  creator;
      data[3] =  tsname;
      data[4] =  type;
      data[5] = new Integer(colCount);
      data[6] =  clusterType;
      data[7] =  status;
      data[8] =  label;
      data[9] =  checkFlag;
      data[10] =  checkrid5b;
      data[11] =  createdBy;
      data[12] =  dataCapture;
      data[13] = new Integer(checksCount);
      data[14] = new Float(rowCount);
      data[15] =  encodeScheme;
      data[16] =  auditing;
      data[17] = new Integer(keyCols);
      data[18] =  remarks;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public String getDbName()
   {
   	// Requires dbname to be set, as getChildren does; on an object built only by the constructor
   	// it is null.
   	return dbname.trim();
   }

// ---------------------------------------------------------------------------

	public ContainerColumn[] getColumns(Object object)
     {
        // The argument is ignored; every object returns the same shared array.
        return detailColumns;
     }

// ---------------------------------------------------------------------------

     public boolean isLeaf()
     {
     	// Always a leaf, so the navigator never asks these objects for children of their own.
     	return true;
     }

// ---------------------------------------------------------------------------
public Icon getIcon(int imageType)
 {
	if (isContainer)
   		return super.getIcon(imageType);
	else {
      return loadCommonIcon(21);
	}
 }

// ---------------------------------------------------------------------------

   public String getNameForInfoArea()
   {
    // Example: subsystem "SUB1", dbname "DB1", creator "OWNER", name "T1" give "SUB1 - DB1 -
    // OWNER.T1"; an empty dbname gives just "SUB1", an empty name "SUB1 - DB1".
    if (isContainer())
         return getSubsystem().getName();
    else if (dbname.length() == 0)
      return getSubsystem().getName();
    else if ( getName().length() == 0)
             return  getSubsystem().getName()+" - "+ dbname ;
    else
          return  getSubsystem().getName()+" - "+ dbname + " - " +  getAuthid() + "." + getName();
  }

// ---------------------------------------------------------------------------

   public String getShowRelatedTypeForInfoArea()
   {
      return D390StringPool.get(57);
   }

   public String getAuthid()
   {
    	return creator;
   }

   public String[][] getSQLObjectTypes()
   {
      return stringTable;
   }

   public String[] getFindObjectTypes()
   {
      // Copies the display strings from column 0 of stringTable into a new array on each call.
      String[] tstringTable = new String[stringTable.length];

      for (int count = 0; count < stringTable.length; count++)
      {
         tstringTable[count] = stringTable[count][0];
      }

      return tstringTable;
   }

   public char getDelimiter()
   {
    return CMDef390.getDelimiter(getSubsystem());
   }


   public char getEscCh()
   {
    return CMDef390.getEscCh(getSubsystem());
   }


   public String[] getRelatedObjectTypes()
   {
      // This array is parallel to getRelatedObjectKeys: the key at position i labels the type at
      // position i, eight entries each.
      String[] types = {
         "db2_390.Alias",               //$NON-NLS-1$
         "db2_390.Database",            //$NON-NLS-1$
         "db2_390.Index",               //$NON-NLS-1$
         "db2_390.Package",             //$NON-NLS-1$
         "db2_390.Plan",                //$NON-NLS-1$
         "db2_390.Synonym",             //$NON-NLS-1$
         "db2_390.Tablespace",          //$NON-NLS-1$
         "db2_390.View"                 //$NON-NLS-1$
      };

      return types;
   }


   public String[] getRelatedObjectKeys()
   {
      String[] keys = {
         D390StringPool.get(52),
         D390StringPool.get(62),
         D390StringPool.get(74),
         D390StringPool.get(78),
         D390StringPool.get(80),
         D390StringPool.get(91),
         D390StringPool.get(95),
         D390StringPool.get(103)
      };

      return keys;
   }

   public Context getRelatedObjects(String type,
                                    String folderName,
                                    Vector children,
                                    Retryable navigator)
   {
      // Delegates to CMDef390 with this object and its subsystem as the source of the relation.
      return CMDef390.getRelatedObjects(type, folderName, children,
         subsystem, this, navigator);
   }


   /**
    * Runs the SQL already set on the context and keeps the first column of the last row read in
    * count[0]; a COUNT(*) query yields exactly one row.
    */
   public Context getChildCount( Context context, int[] count )
   {
      CommonTrace trace = new NavTrace(this, "getChildCount");

      SQLExecute execute = new SQLExecute(context);

      execute.run();

      if (context.getException() != null)
      {
         trace.write(context.getException());

         return context;
      }

      ResultSet resultSet = context.getResultSet();

      try
      {
         while (resultSet.next())
         {
              count[0] = resultSet.getInt( 1 );
         }

         (context.getStatement()).close();
      }
      catch (Exception    exe)
      {
         // On failure count[0] keeps whatever was written before the exception.
         context.setException( exe );

         trace.write(context.getException() );

         return context;
      }

      trace.write("COUNT of children = " + count[0]);   //$NON-NLS-1$

      return context;
   }

   public CommonContext getTableContents(TableContents table)
   {
      CommonTrace          trace = new NavTrace(this, "getTableContents()");

      Retryable              navigator  = null;
      ContainerColumn[]    columns    = null;
      ResultSet            resultSet  = null;
      TableColumn          column     = null;

      Vector               children   = new Vector();
      Vector               parents    = new Vector();

      // Lists the columns of this table through a TableColumn whose parent is this object.
      column = new TableColumn( this );

      column.setFullInfo(false);

      Context context = column.getChildren( children,
                                      (NavFilterCriteria)  null,
                                      navigator );

      // This path returns null, not the context, so callers must check for null rather than for an
      // exception.
      if ( context.getException() != null )
      {
         trace.write(context.getException());
         trace.x();
         return null;
      }

      int childCount = children.size();
      columns = new ContainerColumn[childCount];

      // Display width per column: DATE 12, TIME 9, TIMESTMP 30, others min(length, 18) + 6, e.g. a
      // length of 40 gives 24 and a length of 8 gives 14.
      for(int loop = 0; loop < childCount; ++loop)
      {
         column = null;

         column = (TableColumn) children.elementAt(loop);

         String type = column.getType();

         if (type.equals("DATE"))
         {
            columns[loop] =  new ContainerColumn(
               column.getName(),
               String.class  , 12 );
         }
         else if (type.equals("TIME"))
         {
            columns[loop] =  new ContainerColumn(
               column.getName(),
               String.class  , 9  );
         }
         else if (type.equals("TIMESTMP"))
         {
            columns[loop] =  new ContainerColumn(
               column.getName(),
               String.class  , 30  );
         }
         else
         {
            int length = column.getLen();

            if (length > 18)
               length = 18;

            columns[loop] =  new ContainerColumn(
               column.getName(),
               String.class  , length + 6  );
         }
      }

      table.setColumnNames(columns);
      resultSet = null;

      // A fresh context holds any error from reading sample rows, separate from the column-listing
      // step above.
      context = new Context( navigator );
      resultSet = SampleContentsFunc.getChildren( this,
                                        children, 200, context );
      if (context.getException() != null)
      {
         trace.write(context.getException());
         trace.x();
         return null;
      }

      table.setResultSet(resultSet);

      trace.x();

      return context;
   }

   public String getFullName()
   {
      // Also serves as the plugin object name, e.g. "<subsystem full name> - T1".
      return (subsystem.getFullName() + " - " + getName());
   }

   public int getPluginObjectType()
   {
      // A container reports 87 and a leaf 88; objects built by this class's constructor are
      // leaves.
      if (this.isContainer())
      {
         return 87;
      }
      else
      {
         return 88;
      }
   }

   public String getPluginObjectName()
   {
      return getFullName();
   }

   public Vector getParentsForObject()
   {
      // Holds only the subsystem, or nothing when it is null.
      Vector parentsVector = new Vector();
      if (subsystem != null)
      {
         parentsVector.addElement(subsystem);
      }
        return parentsVector;
   }
}
