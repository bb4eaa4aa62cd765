package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.ShowRelatedTargetInterface;

/**
 * Navigator object for MODESEL object.
 */
public class Modesel extends db2_390.DB2MVSObject
   implements ShowRelatedTargetInterface, D391StringPoolValues
{

   /**
    * The column order matches the getData indices and the SELECT list in buildListSQL: authid,
    * planname, luname, modename.
    */
   private static NavCatalogColumn[] detailColumns = 
   {
      new NavCatalogColumn(D391StringPool.get(210), String.class, "authid"),
      new NavCatalogColumn(D391StringPool.get(211), String.class, "planname"),
      new NavCatalogColumn(D391StringPool.get(212), String.class, "luname"),
      new NavCatalogColumn(D391StringPool.get(213), String.class, "modename")
   };

   /** Parent subsystem **/
   private Subsystem subsystem;

   /** authid **/
   private String authid;

   /** planname **/
   private String planName;

   /** LU name **/
   private String luName;

   /** mode name **/
   private String modeName;

   /**
    * Constructor for modesel object.
    * @param subsystem Subsystem that owns this object                   
    * @param modesel LU name, also used as the object name
    */
   public Modesel(Subsystem subsystem, String modesel)
   {
      // The LU name is also used as the object name.
      super(modesel);
      this.subsystem=subsystem;
      this.luName = modesel;
      isContainer = false;
   }

   public Modesel(Subsystem subsystem, 
                  String authid     ,                 
                  String planName      ,            
                  String luName       ,           
                  String modeName)
   {
      this(subsystem,luName);
      this.authid = authid;
      this.planName = planName    ;
      this.luName = luName      ;
      this.modeName = modeName    ;
      isContainer = false;

   }
 

   public void getData(Object[] data, Object context)
   {
      // data needs at least four slots, filled in detailColumns order.
      data[0] = authid;
      data[1] = planName;
      data[2] = luName;
      data[3] = modeName;
   }

   /**
    * Gets the children of this container object.
    *
    * @param cntx the context
    * @param children Vector to hold the children
    *
    * @return <CODE>Context></CODE>:the context
    */
   public Context getChildren(Context cntx,Vector children)
   {

      // Runs whatever SQL is already set on cntx. Errors are stored in cntx and returned, never
      // thrown. Rows added to children before a failure stay there.
      CommonTrace trace = new NavTrace(this,"getChildren()");

      SQLExecute sqlExecute = new SQLExecute(cntx);
      sqlExecute.run();

      if ( cntx.getException() != null)
      {
         trace.write(cntx.getException());
         return cntx;
      }

      // A failed ZParms lookup also stops the method before any row is read.
      ZParms zparms = subsystem.getZParms(cntx);

      if ( cntx.getException() != null)
      {
         trace.write(cntx.getException());
         return cntx;
      }

      zparms.getSQLEscape();

      ResultSet rs = cntx.getResultSet();

      try
      {
         while (rs.next())
         {
            // Column 3 (LUNAME) is trimmed and becomes the name; the other columns are kept
            // exactly as returned. A null LUNAME throws inside the try, and the exception ends up
            // in cntx.
            Modesel udb2 = new Modesel(subsystem, rs.getString(3).trim());
            udb2.authid = rs.getString(1);
            udb2.planName = rs.getString(2);
            udb2.modeName = rs.getString(4);

            children.addElement(udb2);

         }

         // The statement is closed only after every row has been read.
         cntx.getStatement().close();
      }

      catch (Exception e)
      {
         cntx.setException(e);
         trace.write(cntx.getException());
         return cntx;
      }

      return cntx;
   }

   public Context getChildren(Vector children, NavFilterCriteria nfc)
   {
      return getChildren(children, nfc, null);
   }

   /**
    * Called by the Navigator GUI whenever a container object
    * children have to be retrieved.
    *
    * @param children Vector to hold children objects.
    * @param nfc NavFilterCriteria for filtering.
    * @param retry Retryable to handle authentication exceptions.
    *
    * @return Context for the overall operation. If it encountered an exception,
    * context will hold it.
    *
    */
   public Context getChildren(Vector children,
                              NavFilterCriteria nfc,
                              Retryable retry)
   {

     CommonTrace trace = new NavTrace(this,
                                    "getChildren(NavFilterCriteria, Retryable)");

      int[] kids = new int[1];

      Context cntx = new Context(retry);

      Connection connection = subsystem.getConnection(cntx);

      if ( cntx.getException() != null)
      {
         trace.write(cntx.getException());
         return cntx;
      }

      String   sqlEscape;
      NavFilterCriteria objFC;

      // Check Pre-Filter
      if ( (objFC = this.getPrefilterCriteria()) == null)
      {
         // With no prefilter, a fresh criteria object is built (with the frame of retry when it is
         // a Navigator), and a count query runs first. If the count fails, the connection is freed
         // before returning.
         NavFilterHandler nfh =
            new NavFilterHandler(retry instanceof Navigator ? ((Navigator)retry).getFrame() : null);
         objFC = new NavFilterCriteria( nfh );

         sqlEscape = subsystem.getZParms(cntx).getSQLDELI();

         cntx.setSQL( buildListSQL( true, sqlEscape, null, objFC ));

         cntx = getChildCount(cntx, kids);

         if ( cntx.getException() != null)
         {
            trace.write(cntx.getException());
            subsystem.freeConnection(connection);
            return cntx;
         }
      }

      // Get the list
      sqlEscape = subsystem.getZParms(cntx).getSQLDELI();
      // The list filter is objFC (the prefilter or the fresh criteria), not nfc.
      cntx.setSQL( buildListSQL( sqlEscape, null, objFC ));

      cntx = getChildren(cntx,children);

      subsystem.freeConnection(connection);

      return cntx;
   }

   public Context findChildren(Vector vChildren, NavFilterCriteria nfc, Retryable ret)
   {
      CommonTrace trace = new NavTrace(this,
                                       "findChildren()");
      Context cntx = new Context(ret);

      Connection connection = subsystem.getConnection(cntx);

      if ( cntx.getException() != null)
      {
         trace.write(cntx.getException());
         return cntx;
      }

      // Build the list SQL from the search token
      String sqlEscape = subsystem.getZParms(cntx).getSQLDELI();
      // Unlike getChildren, here the caller's nfc drives the filter.
      cntx.setSQL( buildListSQL( sqlEscape, null, nfc ) );

      // getChildren returns this same cntx, so its result does not need to be reassigned.
      getChildren(cntx, vChildren);

      subsystem.freeConnection(connection);

      return cntx;
   }
   /**
    * returns an SQL query string based on the given parent object and filter criteria
    * @param escapeChar string delimiter
    * @param parent parent Navigator object, or null
    * @param objFC Navigator FilterCriteria object
    * @return the list SQL
    */
   public String buildListSQL(String escapeChar, Object parent, NavFilterCriteria objFC)
   {
      return buildListSQL(false, escapeChar, parent, objFC);
   }

   /**
    * Used by getChildCount() and getChildren() to build SQL to get corresponding data
    */
   public String buildListSQL(boolean lcount, String escapeChar, Object parent, NavFilterCriteria objFC)
   {
      // For list
      String list = "A.AUTHID, A.PLANNAME, A.LUNAME, A.MODENAME";

      // FROM and WHERE parts of the list query
      String vSelectClause = null;
      String luName = null;

      // FROM and WHERE parts of the count query
      String countName = null;
      String sublinkName = null;

      String ret = null;
      String countRet = null;
      String whereClause = null;
      if ( objFC != null )
         whereClause = objFC.getSQLPart();

      // The parent decides the LU predicate. There is none for null, the link name for a Location,
      // and the name for an LUName. In each case the value goes through DB2id.undelimited and is
      // wrapped in escapeChar.
      if ( parent == null )
      {
         // main query
         countName = "SYSIBM.MODESELECT A";
         vSelectClause = countName;
         sublinkName = null;
         luName = sublinkName;
      }
      else if ( parent instanceof Location )
      {
         countName = "SYSIBM.MODESELECT A";
         vSelectClause = countName;
         sublinkName = "A.LUNAME = " + escapeChar + DB2id.undelimited(((Location)parent).getLinkName(),escapeChar) + escapeChar;
         luName = sublinkName;
      }
      else if ( parent instanceof LUName )
      {
         countName = "SYSIBM.MODESELECT A";
         vSelectClause = countName;
         sublinkName = "A.LUNAME = " + escapeChar + DB2id.undelimited(((LUName)parent).getName(),escapeChar) + escapeChar;
         luName = sublinkName;
      }

      // Each predicate is put in parentheses so that an OR inside the filter's SQL cannot bind
      // across the joining AND. With escapeChar "'", the result looks like: SELECT A.AUTHID,
      // A.PLANNAME, A.LUNAME, A.MODENAME FROM SYSIBM.MODESELECT A WHERE (A.LUNAME = 'name') AND
      // (filter) FOR FETCH ONLY WITH UR.
      if(luName != null)
         luName=new StringBuffer("(").append(luName).append(")").toString();
      if(sublinkName != null)
         sublinkName=new StringBuffer("(").append(sublinkName).append(")").toString();
      if(whereClause != null)
         whereClause=new StringBuffer("(").append(whereClause).append(")").toString();

      if ( ret == null )
         if ( luName == null && whereClause == null )
         {
            // The list query is read-only with uncommitted read; the count query has neither
            // clause.
            ret = new StringBuffer("SELECT ").append(list).append(" FROM ").
                  append(vSelectClause).append(" FOR FETCH ONLY WITH UR").toString();
         }
         else if ( luName == null && whereClause != null )
         {
            ret = new StringBuffer("SELECT ").append(list).append(" FROM ").
                  append(vSelectClause).append(" WHERE ").
                  append(whereClause).append(" FOR FETCH ONLY WITH UR").toString();
         }

         else if ( luName != null && whereClause == null )
         {
            ret = new StringBuffer("SELECT ").append(list).append(" FROM ").
                  append(vSelectClause).append(" WHERE ").
                  append(luName).append(" FOR FETCH ONLY WITH UR").toString();
         }

         else if ( luName != null && whereClause != null )
         {
            ret = new StringBuffer("SELECT ").append(list).append(" FROM ").
                  append(vSelectClause).append(" WHERE ").
                  append(luName).append(" AND ").
                  append(whereClause).append(" FOR FETCH ONLY WITH UR").toString();
         }

      if ( countRet == null )
         if ( sublinkName == null && whereClause == null )
         {
            countRet = new StringBuffer("SELECT COUNT(*) FROM ").append(countName).toString();
         }

         else if ( sublinkName == null && whereClause != null )
         {
            countRet = new StringBuffer("SELECT COUNT(*) FROM ").append(countName).
                       append(" WHERE ").append(whereClause).toString();
         }

         else if ( sublinkName != null && whereClause == null )
         {
            countRet = new StringBuffer("SELECT COUNT(*) FROM ").append(countName).
                       append(" WHERE ").append(sublinkName).toString();
         }

         else if ( sublinkName != null && whereClause != null )
         {
            countRet = new StringBuffer("SELECT COUNT(*) FROM ").append(countName).
                       append(" WHERE ").append(sublinkName).append(" AND ").
                       append(whereClause).toString();
         }

      // Both forms are always built, and lcount chooses the COUNT(*) one.
      if ( lcount )
         return countRet;
      else
         return ret;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public String getAuthID()
   {
      return authid;
   }

   public String getPlanName()
   {
      return planName;
   }

   public String getLuName()
   {
      return luName;
   }

   public String getModeName()
   {
      return modeName;
   }

   public ContainerColumn[] getColumns(Object parent)
   {
      return detailColumns;
   }

   /**
    * This object has no children.
    */
   public boolean isLeaf()
   {
      return true;
   }

   public Icon getIcon( int iconState )
   {
      return null;
   }

   /**
    * returns a <CODE>Context</CODE> for this object's method
    * and sets the number of children in the int array.
    * @param cntx Context
    * @param kids int array whose first element receives the count
    */
   public Context getChildCount(Context cntx, int[] kids)
   {

        CommonTrace trace = new NavTrace(this,"getChildCount");

        SQLExecute sqlExecute = new SQLExecute(cntx);
        sqlExecute.run();

        if ( cntx.getException() != null)
        {
            trace.write(cntx.getException());
            return cntx;
        }



        ResultSet rs = cntx.getResultSet();

        try
        {
           
            // Only the last row's value is kept. With no rows, kids[0] keeps its earlier value.
            // kids must have at least one element.
            while (rs.next())
            {
                kids[0] = rs.getInt(1);            
            }
            cntx.getStatement().close();
        }
        catch (Exception e)
        {
            cntx.setException(e);
            trace.write(cntx.getException());
            trace.x();
            return cntx;
        }

        trace.write("COUNT of children = "+kids[0]);
        trace.x();
        return cntx;
   }

   /**
    * Return a Vector of logical parent containers.
    * @return Vector with a single element if there is
    *         a parent.
    */
   public Vector getParentsForObject()
   {
      // Returns an empty Vector, not null, when there is no subsystem.
      Vector vector = new Vector();
      if(subsystem != null)
      {
         vector.addElement(subsystem);
      }
      return  vector;
   }



}
