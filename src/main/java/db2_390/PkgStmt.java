/*
 * Represents one statement row of a bound package and lists such rows from SYSIBM.SYSPACKSTMT. The
 * public getChildren overload takes a connection from the subsystem and builds the query with
 * buildListSQL. It then hands the query to the context-based getChildren, which runs it and turns
 * each row into a new PkgStmt. Failures travel back in the returned Context rather than as
 * exceptions. getData then supplies each row's five display values in the order of detailColumns.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

public class PkgStmt extends DB2MVSObject implements D391StringPoolValues
{
   ///////////////////////////////////////////////////
   // VARIABLES
   ///////////////////////////////////////////////////

   private static ContainerColumn detailColumns[] = new ContainerColumn[] {
      new ContainerColumn(D391StringPool.get(854),java.lang.Integer.class),
      new ContainerColumn(D391StringPool.get(855),java.lang.String.class), 
      new ContainerColumn(D391StringPool.get(856),java.lang.String.class), 
      new ContainerColumn(D391StringPool.get(858),java.lang.String.class), 
      new ContainerColumn(D391StringPool.get(857),java.lang.String.class) 
   };

   Subsystem subsystem;
   Package  pkg;
   String   collid;
   String   pkgName;

   /**
    * seqno is the row key and is also the object's name; stmtno, stmt, isolation, bindError and
    * status are filled only by getChildren, from result columns 2 to 6.
    */
   int      seqno;        
   int      stmtno;             
   String   stmt;
   String   isolation;          
   String   bindError;          
   String   status;

   ///////////////////////////////////////////////////
   // CONSTRUCTORS
   ///////////////////////////////////////////////////

   PkgStmt(Subsystem parentSubsystem, String seqno)
   {
      super(seqno);
      subsystem         = parentSubsystem;
      try
      {
         // A non-numeric key such as "abc" leaves seqno at 0, while the name passed to super stays
         // "abc".
         this.seqno     = Integer.parseInt(seqno);
      }
      catch (NumberFormatException nfe)
      {
         this.seqno     = 0;
      }
   }

   PkgStmt(Subsystem parentSubsystem, int seqno)
   {
      super(Integer.toString(seqno));
      subsystem     = parentSubsystem;
      this.seqno    = seqno;
   }

   PkgStmt(Package package390, int seqno)
   {
      // Delegates for the subsystem and seqno, then keeps the owning package and copies its
      // collection id and name.
      this(package390.getSubsystem(), seqno);
      pkg       = package390;
      collid    = pkg.getCollId();
      pkgName   = pkg.getName();
   }

   ///////////////////////////////////////////////////
   // BEHAVIOR METHODS
   ///////////////////////////////////////////////////

   public void getData(Object []v, Object parent)
   {
      // v needs at least five slots; index 0 is boxed so that it matches the Integer column type.
      v[0] = new Integer(stmtno);
      v[1] = stmt;         
      v[2] = isolation;    
      v[3] = bindError;
      v[4] = status;       
   } 

   ///////////////////////////////////////////////////
   // CHILD METHODS
   ///////////////////////////////////////////////////

   public Context getChildren(Context context,Vector v)
   {
      CommonTrace nt = new NavTrace(this,"getChildren()");

      SQLExecute s = new SQLExecute(context);
      s.run();
      if (context.getException() != null)
      {
         nt.write(context.getException());
         return context;
      }
      ResultSet results = context.getResultSet();

      try
      {
         // Columns are read by position, so this order must match the SELECT list in buildListSQL:
         // SEQNO, STMTNO, STMT, ISOLATION, BINDERROR, STATUS. Each child gets only this object's
         // subsystem, not a package.
         while (results.next())
         {
            PkgStmt pkgstmt = new PkgStmt(subsystem,results.getInt(1));
            pkgstmt.stmtno       = results.getInt(2);
            pkgstmt.stmt         = results.getString(3);
            pkgstmt.isolation    = results.getString(4);
            pkgstmt.bindError    = results.getString(5);
            pkgstmt.status       = results.getString(6);

            v.addElement(pkgstmt);
         }
         // The statement is closed after every row is read. An exception from next, a getter or
         // close is stored in the context and traced, and rows added before it stay in v.
         context.getStatement().close();
      }
      catch (Exception exc)
      {
         context.setException(exc); // pass the exception in Context.
         nt.write(context.getException());
      }
      return context;
   }

   public Context getChildren(Vector v, NavFilterCriteria filterCriteria)
   {
      return getChildren(v, filterCriteria, null);
   }

   public Context getChildren(Vector v, NavFilterCriteria filterCriteria, Retryable retryable)
   {
      CommonTrace nt = new NavTrace(this,"getChildren(NavFilterCriteria, Retryable)");
      Context context = new Context(retryable);
      Connection jdbcConnection;

      // A failed connect is reported through the context, and the method returns before any SQL is
      // built.
      jdbcConnection = subsystem.getConnection(context);
      if (context.getException()!=null)
      {
         nt.write(context.getException());
         return context;
      }

      // Build the list query with the subsystem's SQL delimiter.
      ZParms zparms = subsystem.getZParms(context);
      // No parent is passed, so the query covers every row of the catalog table, narrowed only by
      // the filter.
      String sqlString  = buildListSQL(zparms.getSQLDELI(), null, filterCriteria);
      context.setSQL(sqlString);

      // do the work!!!
      getChildren(context,v);

      // The connection is freed whether or not the query step recorded an exception, since
      // getChildren(context, v) reports errors through the context instead of throwing.
      subsystem.freeConnection(jdbcConnection);

      return context;
   }

   public String buildListSQL(String sqlDELI, Object parentObj, NavFilterCriteria filterCriteria)
   {
      String navListSQL      = "A.SEQNO, " +
                               "A.STMTNO, " + 
                               "A.STMT, " +
                               "A.ISOLATION, " +
                               "A.BINDERROR, " +
                               "A.STATUS";

      String navListFROM     = null;
      String navListWHERE    = null;

      String navCountFROM    = null;
      String navCountWHERE   = null;

      String applyFilterSQL  = null;

      String navListStmt     = null;
      String navCountStmt    = null;      


      String filterCriteriaSQL = (filterCriteria!=null) ? filterCriteria.getSQLPart() : null;
 
      // With no parent the list spans the whole table. With a Package parent it is limited to rows
      // whose COLLID and NAME equal the package's, each value wrapped in sqlDELI.
      if (parentObj==null)
      {
         // Generate the SQL for the top level NavListPageRows
         navListFROM = "SYSIBM.SYSPACKSTMT A";
         navCountFROM = navListFROM;

         navListWHERE = null;

         navCountWHERE = null;

         applyFilterSQL = null;
      }

      else if (parentObj instanceof Package)
      {
         navListFROM = "SYSIBM.SYSPACKSTMT A";
         navCountFROM = navListFROM;

         navListWHERE = 
            "A.COLLID=" + sqlDELI +  ((Package)parentObj).getCollId() + sqlDELI + " AND " + 
            "A.NAME=" + sqlDELI +  ((NavObject)parentObj).getName() + sqlDELI ;

         navCountWHERE = navListWHERE;

         applyFilterSQL = null;
      }

      // Each condition is parenthesized so that joining two of them with AND cannot be regrouped
      // by an OR inside either one.
      if (navListWHERE != null)
      {
         navListWHERE = "(" + navListWHERE + ")";
      }

      if (navCountWHERE != null)
      {
         navCountWHERE = "(" + navCountWHERE + ")";
      }

      if (filterCriteriaSQL != null)
      {
         filterCriteriaSQL = "(" + filterCriteriaSQL + ")";
      }

      if (navListStmt == null)
      {
         // Four cases by which conditions exist. Example: a Package with collection C and name N,
         // delimiter ' and filter X>1 gives SELECT ... FROM SYSIBM.SYSPACKSTMT A WHERE
         // (A.COLLID='C' AND A.NAME='N') AND (X>1) FOR FETCH ONLY WITH UR. That is a read-only,
         // uncommitted-read query.
         if ( ( (navListWHERE == null) && (filterCriteriaSQL == null) ) )
         {
            navListStmt = "SELECT " + navListSQL  + " FROM " + navListFROM 
               + " FOR FETCH ONLY WITH UR";
         }
         else if ( ( (navListWHERE == null) && (filterCriteriaSQL != null) ) )
         {
            navListStmt = "SELECT " + navListSQL + " FROM " + navListFROM 
               + " WHERE " + filterCriteriaSQL 
               + " FOR FETCH ONLY WITH UR";
         }
         else if ( ( (navListWHERE != null) && (filterCriteriaSQL == null) ) )
         {
            navListStmt = "SELECT " + navListSQL + " FROM " + navListFROM 
               + " WHERE " + navListWHERE 
               + " FOR FETCH ONLY WITH UR";
         }
         else if ( ( (navListWHERE != null) && (filterCriteriaSQL != null) ) )
         {
            navListStmt = "SELECT " + navListSQL  + " FROM " + navListFROM 
               + " WHERE " + navListWHERE  
               + " AND " + filterCriteriaSQL  
               + " FOR FETCH ONLY WITH UR";
         }
      }

      if (navCountStmt == null)
      {
         // The COUNT(*) form follows the same four cases, without the FOR FETCH clause.
         if ( ( (navCountWHERE == null) && (filterCriteriaSQL == null) ) )
         {
            navCountStmt = "SELECT COUNT(*) FROM " + navCountFROM;
         }
         else if ( ( (navCountWHERE == null) && (filterCriteriaSQL != null) ) )
         {
            navCountStmt = "SELECT COUNT(*) FROM " + navCountFROM 
               + " WHERE " + filterCriteriaSQL ;
         }
         else if ( ( (navCountWHERE != null) && (filterCriteriaSQL == null) ) )
         {
            navCountStmt = "SELECT COUNT(*) FROM " + navCountFROM 
               + " WHERE " + navCountWHERE ;
         }
         else if ( ( (navCountWHERE != null) && (filterCriteriaSQL != null) ) )
         {
            navCountStmt = "SELECT COUNT(*) FROM " + navCountFROM 
               + " WHERE " + navCountWHERE 
               + " AND " +  filterCriteriaSQL;
         }
      }

      return(navListStmt);

   } 


   //outside access
   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public int getSeqno()
   {
      return this.seqno;
   }

   ///////////////////////////////////////////////////
   // NavObject METHODS
   ///////////////////////////////////////////////////

   public  ContainerColumn[] getColumns(Object parent)
   {
      return detailColumns;
   }

   public Icon getIcon(int mode)
   {
      return null;
   }

   public boolean isLeaf()
   {
      return true;
   } 

   public Vector getParentsForObject()
   {
      Vector v = new Vector();

      // A statement made without a subsystem reports no parents; otherwise its only parent is the
      // subsystem.
      if (subsystem!=null)
      {
         v.addElement(subsystem);
      }

      return v;
   }

}

//  end of PkgStmt.java
