package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * One referential constraint of a table, filled either from caller values or from the SYSIBM
 * catalog rows read in getChildren.
 */
public class ForeignKey
{
   // DELETE rule is stored as an encoded character in the catalog.
   public final static String DELETE_NO_ACTION  = "A";
   public final static String DELETE_CASCADE    = "C";
   public final static String DELETE_SET_NULL   = "N";
   public final static String DELETE_RESTRICT   = "R";

   /**
    * SQL text for each delete rule; getSQLDeleteRule maps the one-letter catalog codes above onto
    * these.
    */
   public final static String STR_RESTRICT  = "RESTRICT";
   public final static String STR_NO_ACTION = "NO ACTION";
   public final static String STR_CASCADE   = "CASCADE";
   public final static String STR_SET_NULL  = "SET NULL";

   protected Subsystem subsystem;

   // name of the constraint
   protected String conName;
   // the columns in the this table that are part of this foreign key
   protected Vector localCol;
   // information about the columns in the foreign key that make up the parent key
   protected Vector parentCol;
   // owner of the parent table
   protected String parentOwner;
   // name of the parent table
   protected String parentName;
   // type on delete referencial action taken when parent row is deleted
   protected String deleteRule;
   // number of columns in the parent
   protected int colcount;
   // index owner that supports constraint
   protected String ixOwner;
   // index name that supports constraint
   protected String ixName;
   protected Table table;

   /**
    * Leaves subsystem and table null, so getChildren cannot be run on a key built here.
    */
   public ForeignKey( String conName,
                      Vector localCol,
                      Vector parentCol,
                      String parentOwner,
                      String parentName,
                      String deleteRule )
   {
      this.conName     = conName;
      this.localCol    = localCol;
      this.parentCol   = parentCol;
      this.parentOwner = parentOwner;
      this.parentName  = parentName;
      this.deleteRule  = deleteRule;
   }

   /**
    * localCol and parentCol stay null until they are set.
    */
   public ForeignKey( Table table )
   {
      this.subsystem = table.getSubsystem();
      this.table     = table;
   }

   /**
    * Starts with empty column vectors so getChildren can append to them directly.
    */
   public ForeignKey( Subsystem subsystem, String conName )
   {
      this.subsystem = subsystem;
      this.conName   = conName;
      localCol       = new Vector();
      parentCol      = new Vector();
   }

   // get the name of the constraint for this foreign key
   public String getConName()
   {
      return conName;
   }

   public Vector getLocalCol()
   {
      return localCol;
   }

   public Vector getParentCol()
   {
      return parentCol;
   }

   public String getParentOwner()
   {
      return parentOwner;
   }

   public String getParentName()
   {
      return parentName;
   }

   public String getIxOwner()
   {
      return ixOwner;
   }

   public String getIxName()
   {
      return ixName;
   }

   public String getDeleteRule()
   {
      return deleteRule;
   }

   // return the SQL text (one of the STR_ constants) for the delete rule code
   public String getSQLDeleteRule()
   {
      // An unrecognised code yields the empty string; deleteRule must not be null.
      String strToReturn = "";

      if ( deleteRule.equals( DELETE_NO_ACTION ) )
      {
         strToReturn = STR_NO_ACTION;
      }
      else if ( deleteRule.equals( DELETE_CASCADE ) )
      {
         strToReturn = STR_CASCADE;
      }
      else if ( deleteRule.equals( DELETE_SET_NULL ) )
      {
         strToReturn = STR_SET_NULL;
      }
      else if ( deleteRule.equals( DELETE_RESTRICT ) )
      {
         strToReturn = STR_RESTRICT;
      }

      return strToReturn;
   }

   // get the name of the table used
   public String getTableName()
   {
      // Owner is trimmed but the name is not, e.g. owner "SYSADM  " and name "DEPT" give
      // "SYSADM.DEPT"; with a null owner only the name is returned.
      String theName = new String();
      if ( getParentOwner() != null )
      {
         theName = getParentOwner().trim() + ".";
      }
      theName = theName + getParentName();
      return theName;
   }

   /**
    * Lists the foreign keys of res into possibleParents; any failure is reported through the
    * returned context rather than thrown.
    */
   public Context getChildren( Vector possibleParents,
                               Object res,
                               NavFilterCriteria criteria,
                               Retryable owner )
   {
      CommonTrace trace = new NavTrace( this, "getChildren(NavFilterCriteria, Retryable)" );
      Context context = new Context( owner );

      Connection connection = subsystem.getConnection( context );
      if ( context.getException() != null )
      {
         trace.write( context.getException() );
         return context;
      }

      // Delimiter used to quote identifiers in the generated catalog queries.
      String zDELI = subsystem.getZParms( context ).getSQLDELI();

      context.setSQL( buildListSQL( false, zDELI, res, criteria ) );
      getChildren( context, possibleParents );

      subsystem.freeConnection( connection );

      return context;
   }

   /**
    * Gets the foreign keys that are associated with the given
    * table.  This is where all parent information is fetched.
    *
    * @param context
    * @see common.Context
    * @return the information retrieved
    */
   public Context getChildren( Context context, Vector possibleParents )
   {
      CommonTrace trace = new NavTrace( this, "getChildren()" );
   
      // Runs whatever SQL the caller already placed in context.
      new SQLExecute( context ).run();
      if ( context.getException() != null )
      {
         trace.write( context.getException() );
         return context;
      }

      String zESC  = subsystem.getZParms( context ).getSQLEscape();
      String zDELI = subsystem.getZParms( context ).getSQLDELI();
      ResultSet fkResults = context.getResultSet();
 
      try
      {
         // placeholder key, replaced when the first column of a key is read
         ForeignKey child = new ForeignKey( subsystem, " " );

         // Grouping relies on rows being ordered by constraint name and then column sequence, so
         // each key's sequence 1 row comes first.
         while ( fkResults.next() )
         {
            // 1=constraint name, 2=parent owner, 3=parent name,
            // 4=delete rule, 5=key column count, 6=index owner,
            // 7=index name, 8=Referencing column name, 9=column sequence
            if ( fkResults.getInt( 9 ) == 1 )
            {
               child = new ForeignKey( subsystem,
                                       DB2id.DB2String( fkResults.getString( 1 ).trim(), zESC ) );
               child.parentOwner = DB2id.DB2String( fkResults.getString( 2 ).trim(), zESC );
               child.parentName  = DB2id.DB2String( fkResults.getString( 3 ).trim(), zESC );
               child.deleteRule  = fkResults.getString( 4 );
               child.colcount    = fkResults.getInt( 5 );
               child.ixOwner     = DB2id.DB2String( fkResults.getString( 6 ).trim(), zESC );
               child.ixName      = DB2id.DB2String( fkResults.getString( 7 ).trim(), zESC );
               possibleParents.addElement( child );
               // With no supporting index, parent columns are taken from the parent table's key
               // columns (KEYSEQ not 0); otherwise from the index's key columns in index order.
               if ( child.ixOwner.length() == 0 )
               {
                  context.setSQL( "SELECT NAME,COLTYPE,LENGTH,SCALE,KEYSEQ FROM " +
                                  "SYSIBM.SYSCOLUMNS WHERE TBNAME=" +
                                  zDELI + DB2id.undelimited( child.parentName, zDELI ) +
                                  zDELI + " AND TBCREATOR=" +
                                  zDELI + DB2id.undelimited( child.parentOwner, zDELI ) +
                                  zDELI + " AND KEYSEQ<>0 ORDER BY KEYSEQ");
               } // end of if ( child.ixOwner.length() == 0 )

               else
               {
                  // columns in an index are retrieved in the order in which they were defined in the index.
                  context.setSQL( "SELECT A.COLNAME,B.COLTYPE,B.LENGTH,B.SCALE,A.COLSEQ FROM " +
                                  "SYSIBM.SYSKEYS A, " +
                                  "SYSIBM.SYSCOLUMNS B, " +
                                  "SYSIBM.SYSINDEXES C " +
                                  "WHERE A.IXNAME=" +
                                  zDELI + DB2id.undelimited( child.ixName, zDELI ) +
                                  zDELI + " AND A.IXCREATOR=" +
                                  zDELI + DB2id.undelimited( child.ixOwner, zDELI ) +
                                  zDELI + " AND A.IXCREATOR=C.CREATOR AND A.IXNAME=C.NAME " +
                                  "AND C.TBCREATOR=B.TBCREATOR AND C.TBNAME=B.TBNAME " +
                                  "AND A.COLNO=B.COLNO " +
                                  "ORDER BY A.COLSEQ FOR FETCH ONLY WITH UR");
               } // end of else for if ( child.ixOwner.length() == 0 )

               // This replaces the SQL held by context; fkResults is still read through its own
               // reference.
               new SQLExecute( context ).run();
               if ( context.getException() != null )
               {
                  trace.write( context.getException() );
                  return context;
               }

               ResultSet colResults = context.getResultSet();

               while ( colResults.next() )
               {
                  // Column 5 of the query is selected only for ordering and is not read.
                  TableColumn tableColumn = new TableColumn(
                                                DB2id.DB2String( colResults.getString( 1 ).trim(), zESC ),
                                                colResults.getString( 2 ).trim(),
                                                colResults.getInt( 3 ),
                                                colResults.getInt( 4 ) );
                  child.parentCol.addElement( tableColumn );
               } // end while ( colResults.next() )
            } // end of if ( fkResults.getInt( 9 ) == 1 )

            // Every row, the sequence 1 row included, adds exactly one referencing column, so
            // localCol follows the row order.
            child.localCol.addElement( DB2id.DB2String( fkResults.getString( 8 ).trim(), zESC ) );
         } // end while ( fkResults.next() )

         context.getStatement().close();
      } // end try
      catch ( Exception e )
      {
         // Keys added before the failure stay in possibleParents.
         context.setException( e );
         trace.write( context.getException() );
      }

      return context;
   } // end of getChildren()

   /**
    * Builds the SQL statement that lists the foreign keys of the given table.
    *
    * @param countOnly Whether to just do a count of the objects or actually get them 
    */
   public String buildListSQL( boolean countOnly, String zDELI, Object source,
      NavFilterCriteria criteria )
   {
      String SQL = null;
      String list = "";
      String from = null;
      String where = null;
      String from2 = null;
      String where2 = null;
      String orderBy = null;
      String countSQL = null;

      String listSQL    = null;
      String filterSQL  = null;

      // get criteria clause if any else null
      if ( criteria != null )
      {
         filterSQL = criteria.getSQLPart();
      }

      // The order of these columns matches the indexes read in getChildren; change both together.
      list = "A.RELNAME, A.REFTBCREATOR, A.REFTBNAME, A.DELETERULE, " +
             "A.COLCOUNT, A.IXOWNER, A.IXNAME, B.COLNAME, B.COLSEQ";
      // For a null source, from and where stay null.
      if ( source == null )
      {
         from   = from2;
         from2  = from;

         where  = where2;
         where2 = where;
      }
      else if ( source instanceof Table )
      {
         // One row per referencing column, filtered to the given table's creator and name, each
         // wrapped in zDELI.
         from = "SYSIBM.SYSRELS A, SYSIBM.SYSFOREIGNKEYS B";
         from2 = from;
         where = "" +
                 "A.CREATOR=B.CREATOR and A.TBNAME=B.TBNAME and A.RELNAME=B.RELNAME " +
                 "and A." +
                 "CREATOR=" +
                 zDELI + DB2id.undelimited( ((Table)source).getAuthid(), zDELI ) +
                 zDELI + " AND A." +
                 "TBNAME=" +
                 zDELI + DB2id.undelimited( ((NavObject)source).getName(), zDELI ) + zDELI;
         where2 = where;
      }

      // Parentheses keep each part intact when it is joined with AND to the filter.
      if ( where != null )
      {
         where = "(" + where + ")";
      }
      if ( where2 != null )
      {
         where2 = "(" + where2 + ")";
      }
      if ( filterSQL != null )
      {
         filterSQL = "(" + filterSQL + ")";
      }

      if ( listSQL == null )
      {
         if ( ( where == null ) && ( filterSQL == null ) )
         {
            listSQL = ( "SELECT " + list + " FROM " + from + " FOR FETCH ONLY WITH UR" );
         }
         else if ( ( where == null ) && ( filterSQL != null ) )
         {
            listSQL = ( "SELECT " + list + " FROM " + from + " WHERE " + filterSQL + " FOR FETCH ONLY WITH UR" );
         }
         else if ( ( where != null ) && ( filterSQL == null ) )
         {
            // When where is set, ORDER BY A.RELNAME, B.COLSEQ is added, the order getChildren needs
            // to group columns into keys.
            listSQL = ( "SELECT " + list + " FROM " + from + " WHERE " +
                    where + " ORDER BY A.RELNAME, B.COLSEQ " + " FOR FETCH ONLY WITH UR" );
         }
         else if ( ( where != null ) && ( filterSQL != null ) )
         {
            listSQL = ( "SELECT " + list + " FROM " + from +
                    " WHERE " + where +
                    " AND " + filterSQL + " ORDER BY A.RELNAME, B.COLSEQ " + " FOR FETCH ONLY WITH UR" );
         }
      }
      if ( countSQL == null )
      {
         if ( ( where2 == null ) && ( filterSQL == null ) )
         {
            // The join gives one row per referencing column, so this counts columns, not keys.
            countSQL = ( "SELECT COUNT(*) FROM " + from2 );
         }
         else if ( ( where2 == null ) && ( filterSQL != null ) )
         {
            countSQL = ( "SELECT COUNT(*) FROM " + from2 + " WHERE " + filterSQL );
         }
         else if ( ( where2 != null ) && ( filterSQL == null ) )
         {
            countSQL = ( "SELECT COUNT(*) FROM " + from2 +
                         " WHERE " + where2 );
         }
         else if ( ( where2 != null ) && ( filterSQL != null ) )
         {
            countSQL = ( "SELECT COUNT(*) FROM " + from2 +
                         " WHERE " + where2 +
                         " AND " + filterSQL );
         }
      }
      if ( countOnly == true )
      {
         SQL = countSQL;
      }
      else
      {
         SQL = listSQL;
      }

      return SQL;
   } // end of buildListSQL

   // set the constraint Name for a foreign key
   public void setConName( String conName )
   {
      this.conName = conName;
   }

   // set the local columns that comprise this foreign key.
   public void setLocalCol( Vector localCol )
   {
      this.localCol = localCol;
   }

   // set the parent key columns of the foreign key
   public void setParentCol( Vector parentCol )
   {
      this.parentCol = parentCol;
   }

   public void setParentOwner( String parentOwner )
   {
      this.parentOwner = parentOwner;
   }

   public void setParentName( String parentName )
   {
      this.parentName = parentName;
   }

   public void setDeleteRule( String deleteRule )
   {
      this.deleteRule = deleteRule;
   }

   /**
    * Example: conName "FK1", local columns A and B, parent O.P with columns X and Y, no delete
    * rule give "FOREIGN KEY FK1 (A, B) REFERENCES O.P(X, Y)".
    */
   public String ddlGen()
   {
      String ddl = new String();

      ddl = ddl + "FOREIGN KEY ";
      if ( getConName() != null )
      {
         ddl = ddl + getConName();
      }

      ddl = ddl + " (";
      for ( int i=0; i < getLocalCol().size(); i++ )
      {
         // localCol must be non-null and hold Strings; parentCol holds TableColumn objects.
         ddl = ddl + (String)getLocalCol().elementAt( i );
         if ( i != ( getLocalCol().size() - 1 ) )
         {
             ddl = ddl + ", ";
         }
      }
      ddl = ddl + ") REFERENCES " + getTableName();
      if ( ( getParentCol() != null ) && ( getParentCol().size() > 0 ) )
      {
         ddl = ddl + "(";
         for ( int i=0; i < getParentCol().size(); i++ )
         {
            ddl = ddl + ((TableColumn)getParentCol().elementAt( i )).getName();
            if ( i != (getParentCol().size() - 1 ) )
            {
                ddl = ddl + ", ";
            }
         }
         ddl = ddl + ")";
      }

      // A catalog code is appended as its SQL text; any other stored deleteRule is appended as it is.
      if ( ( getDeleteRule() != null ) && ( getDeleteRule().length() > 0 ) )
      {
         String rule = getSQLDeleteRule();
         if ( rule.length() == 0 )
         {
            rule = getDeleteRule();
         }
         ddl = ddl + " ON DELETE " + rule;
      }

      return ddl;
   }

   // equality operator
   public boolean equals( ForeignKey theForeignKey )
   {
      // This overloads rather than overrides Object.equals, so collections comparing keys do not
      // call it; constraint name, index and column count are not compared, and column order
      // matters.
      if ( ( getParentOwner().equals( theForeignKey.getParentOwner() ) )
           && ( getParentName().equals( theForeignKey.getParentName() ) )
           && ( getDeleteRule().equals( theForeignKey.getDeleteRule() ) ) )
      {
         // see if table columns are the same
         if ( getParentCol().size() == theForeignKey.getParentCol().size() )
         {
            for ( int i=0; i < getParentCol().size(); i++ )
            {
               if ( !( getParentCol().elementAt( i ).equals( theForeignKey.getParentCol().elementAt( i ) ) ) )
               {
                  return false;
               }
            }
            // must check local columns the same as well
            if ( getLocalCol().size() == theForeignKey.getLocalCol().size() )
            {
               for ( int i=0; i < getLocalCol().size(); i++ )
               {
                  if ( !( getLocalCol().elementAt( i ).equals( theForeignKey.getLocalCol().elementAt( i ) ) ) )
                  {
                     return false;
                  }
               }
            }
            else
            {
               // number of local columns must match
               return false;
            }
         }
         else
         {
            // number of columns is different between the referencing foreign keys.
            return false;
         }
      }
      else
      {
         // not the same keys
         return false;
      }

      // at this point, the two keys are identical
      return true;
   }

   public String toString()
   {
      String desc = new String();

      // Diagnostic text only; nulls print as "null".
      desc = "FOREIGNKEY object:" + "Name=" + conName + " local Columns=" + localCol +
                " parent Columns=" + parentCol + " parent table=" +
                parentOwner + "." + parentName +
                " number of columns=" + colcount + " index=" +
                ixOwner + "." + ixName;

      return desc;
   }
} // end of ForeignKey class
