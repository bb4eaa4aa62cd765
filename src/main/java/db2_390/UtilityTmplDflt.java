/*
 * Models one row of utility template defaults (utility name, DD name, template name and data set
 * name) and loads such rows from DSNACC.UTTMPLDFLT, optionally joined with DSNACC.UTTEMPLATE to
 * pick up the data set name. getChildren(Vector, Retryable) takes a connection from the subsystem,
 * runs the plain list and the joined list through the two Context-taking helpers, then merges the
 * two sorted results so that a utility/DD pair with a joined row is shown with its data set name.
 * Each query and update passes through a Context that carries the SQL, the result set and any
 * exception, and every step checks getException before going on. alter writes this row's template
 * name back with an UPDATE keyed on utility name and DD name. The column descriptors built by the
 * constructors match the four values that getData places in a row.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.awt.Insets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class UtilityTmplDflt implements ObjectDataInterface, D391StringPoolValues
   {
   private Subsystem subsystem;
   private String utilName;          
   private String ddn; 
   private String tmplName;
   private String dsName;
   /**
    * Four column descriptors in the same order as the four slots getData fills; the template-name
    * and data-set columns sit at TMPLNAMECOL and TMPLDSNCOL.
    */
   private ContainerColumn[] detailColumns;
   /**
    * Column positions used by both constructors, so the template-name column can carry its own
    * editor type at a known index.
    */
   public static int TMPLNAMECOL = 2;
   public static int TMPLDSNCOL  = 3;

   public UtilityTmplDflt(Subsystem subsystem)
      {
      this.subsystem = subsystem;
      detailColumns = new ContainerColumn[4];
      detailColumns[0] = new ContainerColumn(D391StringPool.get(1137), String.class, 20);
      detailColumns[1] = new ContainerColumn(D391StringPool.get(1216), String.class, 40);
      detailColumns[TMPLNAMECOL] = new ContainerColumn(D391StringPool.get(1031), TemplateNameLTF.class, 10);
      detailColumns[TMPLDSNCOL] = new ContainerColumn(D391StringPool.get(1033), String.class, 40);
      }

   /**
    * Editable variant: the template-name column gets a cell editor wrapping a TemplateNameLTF
    * whose document and key events go to modalParent, so the dialog is told about each edit as it
    * is typed.
    */
   public UtilityTmplDflt(CommonDialog modalParent, Subsystem subsystem)
      {
      this.subsystem = subsystem;
      TemplateNameLTF ltf = new TemplateNameLTF(subsystem, modalParent);
      Insets insets = ltf.getMargin();
      // The field's border is replaced by an EmptyBorder of the same margins, which keeps the text
      // position but draws nothing around the editor inside the cell.
      ltf.setBorder(new EmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
      ltf.setEditable(true);
      ltf.getDocument().addDocumentListener(modalParent);
      ltf.addKeyListener(modalParent);
      detailColumns = new ContainerColumn[4];
      detailColumns[0] = new ContainerColumn(D391StringPool.get(1137), String.class, 20);
      detailColumns[1] = new ContainerColumn(D391StringPool.get(1216), String.class, 40);
      detailColumns[TMPLNAMECOL] = new ContainerColumn(D391StringPool.get(1031), TemplateNameLTF.class, 10, new DefaultCellEditor(ltf));
      detailColumns[TMPLDSNCOL] = new ContainerColumn(D391StringPool.get(1033), String.class, 40);
      }

   /**
    * Expects an array of at least four slots; utility and DD names are passed through
    * DSNUTILSOptions before display, while template and data set names go in unchanged, and u is
    * not read.
    */
   public void getData(Object[] o, Object u)
      {        
      o[0] = DSNUTILSOptions.getUtilityName(utilName);
      o[1] = DSNUTILSOptions.getDDN(utilName, ddn);
      o[2] = tmplName;
      o[3] = dsName;
      }

   public Subsystem getSubsystem()
      {
      return subsystem;
      }

   /**
    * If getConnection fails, the method returns before any query, so no connection has to be
    * freed; after that point each exit frees it.
    */
   public Context getChildren(Vector children, Retryable parent)
      {
      CommonTrace trace = new NavTrace(this,"getChildren");
      Context result = new Context(parent);
      /*
       * Get the required info from the db
       */
      Connection con = subsystem.getConnection(result);
      if (result.getException() != null)
         {
         trace.write(result.getException());
         trace.x();
         return result;
         }
      Vector allChildren = new Vector();
      // Both helper queries reuse result, the same Context passed to getConnection, and each
      // returns that context so its exception can be checked here.
      result = getChildren(allChildren,result);
      if (result.getException() != null)
         {
         trace.write(result.getException());
         subsystem.freeConnection(con);
         trace.x();
         return result;
         }
      Vector childrenWithDefinedTmpl = new Vector();
      result = getChildrenWithDefinedTmpl(childrenWithDefinedTmpl,result);
      if (result.getException() != null)
         {
         trace.write(result.getException());
         subsystem.freeConnection(con);
         trace.x();
         return result;
         }
      subsystem.freeConnection(con);
      /* 
       * Combine the Utility names and DDs of all utilities
       * with those of utilities having templates.
       * Both lists are sorted, so we can do a combined merge.
       */     
      int i = 0, j = 0, cmp = 0, ddncmp = 0;
      int allSize = allChildren.size();
      int tmSize = childrenWithDefinedTmpl.size();
      UtilityTmplDflt tmwa;
      UtilityTmplDflt ut;
      // Stops as soon as either list runs out; both lists must be ordered by utility name and then
      // DD name for the merge to pair rows correctly.
      while (i < allSize && j < tmSize)
         {
         tmwa = (UtilityTmplDflt)allChildren.elementAt(i);
         ut = (UtilityTmplDflt)childrenWithDefinedTmpl.elementAt(j); 
         cmp = tmwa.getUtilName().compareTo(ut.getUtilName());
         /*
          * When we have a match for utilname,
          * we have to match DDNs for the same Utility.
          */
         if (cmp == 0)
            {
            ddncmp = tmwa.getDdn().compareTo(ut.getDdn());
            if (ddncmp == 0)
               {
               /*
                * Same utility/dd combo
                * Template is available, so add it.
                */
               children.addElement(ut);
               i++;
               j++;
               continue;
               }
            else if (ddncmp < 0)
               {
               children.addElement(tmwa);
               i++;            
               continue;
               }
            else
               {
               children.addElement(ut);
               j ++;            
               continue;
               }
            }
         else if (cmp < 0)
            {
            children.addElement(tmwa);
            i++;
            continue;
            }
         else if (cmp > 0)
            {
            children.addElement(ut);
            j ++;
            continue;            
            }
         }
      // Only the remaining rows of the full list are appended here; joined rows still left once
      // the full list is exhausted are not added.
      while(i < allSize)
         {
         children.addElement(allChildren.elementAt(i));
         i++;
         }
      trace.x();
      return result;
   }

   /**
    * Each result row becomes a new UtilityTmplDflt whose fields are set directly. The statement is
    * closed only after every row has been read. An exception while reading is stored in the
    * context, and rows already added stay in children.
    */
   public Context getChildren(Vector children, Context childContext)
      {
      CommonTrace trace = new NavTrace(this,"getChildren(Vector, Context)");
      /*
       * Alternate version of getChildren: gets ALL children on the given context.
       */
      String sql = buildListSQL(subsystem.getZParms(childContext).getSQLDELI());
      childContext.setSQL(sql);
      new SQLExecute(childContext).run();
      if (childContext.getException() != null)
         {
         trace.write(childContext.getException());
         trace.x();
         return childContext;
         }
      ResultSet rs = childContext.getResultSet();
      try
         {
         while (rs.next())
            {
            UtilityTmplDflt utiltmpdf = new UtilityTmplDflt(subsystem);
            utiltmpdf.utilName = rs.getString(1);
            utiltmpdf.ddn = rs.getString(2);
            utiltmpdf.tmplName = rs.getString(3);
            // This query has no data set column, so an empty string is used, and getData then
            // shows a blank value instead of null.
            utiltmpdf.dsName = "";
            children.addElement(utiltmpdf);
            }
         childContext.getStatement().close();
         }
      catch (Exception e)
         {
         childContext.setException(e);
         trace.write(childContext.getException());
         trace.x();
         return childContext;
         }
      trace.x();
      return childContext;
      }      

   /**
    * Like the plain list, but only rows whose TEMPNAME matches a NAME in UTTEMPLATE come back,
    * each with that template's DSN.
    */
   public Context getChildrenWithDefinedTmpl(Vector children, Context childContext)
      {
      CommonTrace trace = new NavTrace(this,"getChildrenWithDefinedTmpl");
      /*
       * Get all children with a template assignment.
       */
      String sql = buildListSQL2(subsystem.getZParms(childContext).getSQLDELI());
      childContext.setSQL(sql);
      new SQLExecute(childContext).run();
      if (childContext.getException() != null)
         {
         trace.write(childContext.getException());
         trace.x();
         return childContext;
         }
      ResultSet rs = childContext.getResultSet();
      try
         {
         while (rs.next())
            {
            UtilityTmplDflt utiltmpdf = new UtilityTmplDflt(subsystem);
            utiltmpdf.utilName = rs.getString(1);
            utiltmpdf.ddn = rs.getString(2);
            utiltmpdf.tmplName = rs.getString(3);
            utiltmpdf.dsName = rs.getString(4);
            children.addElement(utiltmpdf);
            }
         childContext.getStatement().close();
         }
      catch (Exception e)
         {
         childContext.setException(e);
         trace.write(childContext.getException());
         trace.x();
         return childContext;
         }
      trace.x();
      return childContext;
      }      

   /**
    * Fills hashableClass with DD name mapped to template name for one utility. A repeated DD name
    * overwrites the earlier entry. A null DD name or template name makes Hashtable.put throw, and
    * the catch then records the error after earlier rows have already been stored.
    */
   public Context getChildrenByUtilityName(String utilityName, Hashtable hashableClass, Retryable parent)
      {
      CommonTrace trace = new NavTrace(this,"getChildrenByUtilityName");
      /*
       * Get the required info from the db
       */
      Context result = new Context(parent);
      Connection con = subsystem.getConnection(result);
      if (result.getException() != null)
         {
         trace.write(result.getException());
         trace.x();
         return result;
         }      
      String sql = 
         buildListSQL(subsystem.getZParms(result).getSQLDELI(), utilityName);

      result.setSQL(sql);
      new SQLExecute(result).run();
      if (result.getException() != null)
         {
         subsystem.freeConnection(con);
         trace.write(result.getException());
         trace.x();
         return result;
         }
      ResultSet rs = result.getResultSet();
      try
         {
         while (rs.next())
            {
            hashableClass.put(rs.getString(1), rs.getString(2)); 
            }
         result.getStatement().close();
         // The connection is freed on the success path here and on each failure path after it was
         // obtained.
         subsystem.freeConnection(con);
         }
      catch (Exception e)
         {
         result.setException(e);
         trace.write(result.getException());
         subsystem.freeConnection(con);
         trace.x();
         return result;
         }
      trace.x();
      return result;
      }      

   /**
    * sqldeli is not used. Ordering by UTNAME and then DDN is what the merge in getChildren depends
    * on; WITH UR reads without waiting for locks held by other work.
    */
   public static String buildListSQL(String sqldeli)
      {
      return "SELECT UTNAME, DDN, TEMPNAME FROM DSNACC.UTTMPLDFLT ORDER BY UTNAME, DDN FOR FETCH ONLY WITH UR";
      }

   /**
    * Example: with sqldeli "'" and utilName AB'C, the clause becomes WHERE UTNAME='AB''C', ordered
    * by DDN.
    */
   public static String buildListSQL(String sqldeli, String utilName)
      {
      StringBuffer sb = new StringBuffer("SELECT DDN, TEMPNAME FROM DSNACC.UTTMPLDFLT WHERE UTNAME=");
      sb.append(sqldeli).append(quoteValue(utilName, sqldeli)).append(sqldeli).append(" ");
      sb.append("ORDER BY DDN FOR FETCH ONLY WITH UR");    
      return sb.toString();
      }

   /**
    * Joins each default to its template by name. It uses the same UTNAME, DDN ordering as
    * buildListSQL so that both lists can be walked together.
    */
   public static String buildListSQL2(String sqldeli)
      {
      return "SELECT A.UTNAME, A.DDN, A.TEMPNAME, B.DSN FROM DSNACC.UTTMPLDFLT A, DSNACC.UTTEMPLATE B WHERE A.TEMPNAME = B.NAME ORDER BY A.UTNAME, A.DDN FOR FETCH ONLY WITH UR";
      }

   /*
    * Doubles any delimiter inside a value so it stays a single SQL literal.
    */
   private static String quoteValue(String value, String sqldeli)
      {
      // A null value, or a null or empty delimiter, is returned as it is without any doubling.
      if (value == null || sqldeli == null || sqldeli.length() == 0)
         {
         return value;
         }
      return value.replace(sqldeli, sqldeli + sqldeli);
      }

   /**
    * Returns the same shared array whatever argument is given.
    */
   public ContainerColumn[] getColumns(Object Object)
      {
      return detailColumns;
      }

   public String getUtilName()
      {
      return utilName;
      }

   public String getDdn()
      {
      return ddn;
      }

   public String getTmplName()
      {
      return tmplName;
      }

   public void setTmplName(String tName)
      {
      tmplName = tName;
      }

   public String getDsName()
      {
      return dsName;
      }

   public void setDsName(String dsName)
      {
      this.dsName = dsName;
      }
      
   /**
    * SQLDELI is read first because it is needed to build the UPDATE. The connection is freed
    * whether or not the DDL fails, and the context carries any error back to the caller.
    */
   public Context alter(Retryable parent)
      {
      CommonTrace trace = new NavTrace(this,"alter()");
      Context result = new Context(parent);
      String sqldeli = subsystem.getZParms(result).getSQLDELI();
      if (result.getException() != null)
         {
         trace.write(result.getException());
         trace.x();
         return result;
         }
      String sql = buildAlterSQL(sqldeli);
      Connection con = subsystem.getConnection(result);
      if (result.getException() != null)
         {
         trace.write(result.getException());
         trace.x();
         return result;
         }      
      result.setSQL(sql);
      new DDLExecute(result).run();
      if (result.getException()!= null)
         {
         trace.write(result.getException());
         }
      subsystem.freeConnection(con);
      trace.x();
      return result;
      }
      /**
       * Ignores sqlObject and columnData and updates from this object's own fields.
       */
      public Context alter(Retryable parent, SQLInterface sqlObject, UtilityTmplDflt columnData)
         {
         return alter(parent);
         }
   /**
    * Example: tmplName TCOPY, utilName COPY, ddn SYSCOPY and sqldeli "'" give UPDATE
    * DSNACC.UTTMPLDFLT SET TEMPNAME = 'TCOPY' WHERE UTNAME = 'COPY' AND DDN = 'SYSCOPY'.
    */
   public String buildAlterSQL(String sqldeli)
      {
      String sql = "UPDATE DSNACC.UTTMPLDFLT SET";
      sql += " TEMPNAME = " + sqldeli + quoteValue(tmplName, sqldeli) + sqldeli;
      sql +=" WHERE UTNAME = " + sqldeli + quoteValue(utilName, sqldeli) + sqldeli;
      sql +=" AND DDN = " + sqldeli + quoteValue(ddn, sqldeli) + sqldeli;
      return sql;
      }
   /**
    * Has no effect; among the shown members, the values are changed through setTmplName and
    * setDsName.
    */
   public void setData(Object object, int i) {}

   public ObjectAction[] getActions()
      {
      return null;
      }

   public String getFullName()
      {
      return null;
      }      
   }
