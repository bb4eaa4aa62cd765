/*
 * Holds one user's privileges on one view as five states ("N", "Y" or "G") and turns edits to them
 * into GRANT and REVOKE statements. Current values live in auths and the last loaded or committed
 * values live in origAuths. authsChanged keeps one edit flag per privilege. The setters record
 * edits, and makeStmt compares auths with origAuths to build statements. create, replace and
 * remove either queue those statements on an SQLInterface or run them directly. After a direct run
 * succeeds, createUpdate, replaceUpdate or removeUpdate copies auths into origAuths. obtainDetails
 * loads the states from SYSCAT.TABAUTH, and getAuthorities builds a list of these objects from one
 * grouped catalog query.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
* Contains the information for a single User View Authority
*/

public class UserViewAuthority extends DB2UDBObject implements ViewAuthorityI
{
   /**
    * Display name of the form "USER - grantee/schema/table", for example "USER - U1/S/V". The
    * constructor and completeInfo build it, and setName stores "" for null.
    */
   private String name;
   private String grantee;
   private String granteeType; // not currently used
   private String tabSchema;
   private String tabName;
   /**
    * Indexed by the constants below, so its order must match authNames, origAuths and
    * authsChanged. Each setter replaces one entry, while setAuths swaps the whole array.
    */
   private String[] auths = {"N", "N", "N", "N", "N"}; // select, insert, delete, update, control
   /**
    * Snapshot from the last load or commit; makeStmt emits only the entries where auths differs
    * from it.
    */
   private String[] origAuths = {"N", "N", "N", "N", "N"}; // select, insert, delete, update, control
   /**
    * Privilege keywords, in the same index order as auths; makeStmt splices them straight into
    * SQL, and getDetailHeadings shows them as headings.
    */
   private String[] authNames = {"SELECT", "INSERT", "DELETE", "UPDATE", "CONTROL"};
   /**
    * makeStmt loops starting at SELECT, so this must stay the lowest index, 0.
    */
   protected int SELECT = 0;
   protected final int INSERT = 1;
   protected final int DELETE = 2;
   protected final int UPDATE = 3;
   protected final int CONTROL = 4;
   /**
    * Set by a setter only when the value really changes, and cleared by resetAuthsChanged.
    * getDetailObjects and getDisplayData use it to pick the changed variant of each icon.
    */
   protected boolean[] authsChanged = new boolean[5];
   private boolean changed = false; // is true if auths has changed from database
   /**
    * These flags are set only after create, replace or remove ran its SQL directly without an
    * exception. The matching ...Update method or cleanupAfterRollback clears them.
    */
   private boolean needCreateUpdate = false;
   private boolean needRemoveUpdate = false;
   private boolean needReplaceUpdate = false;
   
   /**
    * getAuthorities attaches one of these two parents, chosen by the type of the object the list
    * was read for; isParent compares against both.
    */
   private View view = null;
   private User user = null;

   /**
    * Supplies connections for obtainDetails and getAuthorities, and the prefix for getFullName.
    */
   protected Database database = null;

   /**
   * constructs a USER with attributes
   * @param grantee The user grantee
   * @param database The Database
   * @param tableSchema The Table Schema
   * @param tableName The Table Name
   */

   public UserViewAuthority( String grantee, Database database, String tableSchema, String tableName )
   {
      CommonTrace traceit = new NavTrace (this, "UserViewAuthority()");
      this.grantee = grantee;
      this.database = database;
      this.tabSchema = tableSchema;
      this.tabName = tableName;
      name = new StringBuffer ("USER - ").append(grantee).append ("/").append(tableSchema).append ("/").append (tableName).toString();
      traceit.x();
   }
   
   /**
    * Leaves every field at its default; completeInfo fills in grantee, view and name, but database
    * stays null until setDatabase is called.
    */
   public UserViewAuthority()
   {
   }

   /**
   * Fills in the grantee and the view of this authority.
   */

   public void completeInfo( String grantee,  String tableSchema, String tableName )
   {
      CommonTrace traceit = new NavTrace (this, "completeInfor()");
      this.grantee = grantee;
      // Unlike setGrantee, setTabSchema and setTabName, these values are stored untrimmed.
      this.tabSchema = tableSchema;
      this.tabName = tableName;
      name = new StringBuffer ("USER - ").append(grantee).append ("/").append(tabSchema).append ("/").append (tabName).toString();
      traceit.write(name);
      traceit.x();
   }

   public boolean isParent( DB2UDBObject obj )
   {
      CommonTrace traceit = new NavTrace (this, "isParent(DB2UDBObject)");
      boolean isIt = false;
      // A null obj is never a parent; otherwise the match is against whichever of view or user
      // getAuthorities attached.
      if( obj != null )
      {
          isIt =  ((obj.equals(this.view)) || (obj.equals(this.user)));
      }
      traceit.x (isIt);
      return isIt;
   }
   
   public synchronized void clearCache()
   {
      // obtainDetails sets gotDetails only after a successful load, so clearing it marks the
      // cached states as stale.
      gotDetails = false;
   }

   public String getPlural()
   {
      return "UserViewAuthorities";
   }
   
   public String[] getDetailHeadings()
   {
      CommonTrace traceit = new NavTrace (this, "getDetailHeadings()");
      // The seven columns are grantee, view name, then SELECT, INSERT, UPDATE, DELETE and CONTROL.
      // UPDATE comes before DELETE here, unlike the index order of auths.
      String detail[] = new String[7];
      detail[0] = NavStringPool.get(57);
      detail[1] = NavStringPool.get (58);
      detail[2] = authNames[0];
      detail[3] = authNames[1];
      detail[4] = authNames[3]; // same column order as getDetailStrings/getDetailObjects
      detail[5] = authNames[2];
      detail[6] = authNames[4];

      traceit.x();
      return detail;
   }
   
   public String[] getDetailStrings()
   {
      CommonTrace traceit = new NavTrace (this, "getDetailStrings()");
      // Each auth getter calls details() first, so building this row can trigger the lazy load.
      String detail[] = new String[7];
      detail[0] = getGrantee();
      detail[1] = getFullViewName();
      detail[2] = getSelectAuth();
      detail[3] = getInsertAuth();
      detail[4] = getUpdateAuth();
      detail[5] = getDeleteAuth();
      detail[6] = getControlAuth();
      traceit.x();
      return detail;
   }

   public Object[] getDetailObjects()
   {
      CommonTrace traceit = new NavTrace (this, "getDetailObjects()");
      Object detail[] = new Object[7];
      detail[0] = getGrantee();
      detail[1] = getFullViewName();
      // Each icon reads its own privilege's authsChanged slot, so column 4 (UPDATE) uses index 3
      // and column 5 (DELETE) uses index 2.
      detail[2] = getAuthImage (getSelectAuth(), authsChanged[0]);
      detail[3] = getAuthImage (getInsertAuth(), authsChanged[1]);
      detail[4] = getAuthImage (getUpdateAuth(), authsChanged[3]);
      detail[5] = getAuthImage (getDeleteAuth(), authsChanged[2]);
      detail[6] = getAuthImage( getControlAuth(), authsChanged[4]);
      traceit.x();
      return detail;
   }

   protected ImageIcon getAuthImage( String authString, boolean changed )
   {
      CommonTrace traceit = new NavTrace (this, "getAuthImage()");
      // Only the first letter decides the icon. "Y", "N" and "G" each have a plain icon and a
      // changed icon, and any other letter gives null. charAt(0) needs a non-empty string.
      switch (authString.charAt(0))
      {
        case 'Y':
           traceit.x ("Y");
           return ImageRepository.getIcon(((changed) ? 115 : 8));
        
        case 'N':
           traceit.x ("N");
           return ImageRepository.getIcon(((changed) ? 116 : 9));
           
        case 'G':
           traceit.x ("G");
           return ImageRepository.getIcon (((changed) ? 117 : 10));
        
        default:
           traceit.x();
           return null;
      }
   }     

   public Database getDatabase()
   {
      return database;
   }

   public String getName()
   {
      return name;

   }

   public String getFullName() 
   {
      // Example: database full name "DB" and name "USER - U1/S/V" give "DB - USER - U1/S/V".
      return new StringBuffer (
         String.valueOf(getDatabase().getFullName()))
         .append (" - ")
         .append(getName()).toString();
   }

   public String getInsertAuth()
   {
      // Delayed fetching of detailed data
      details();
      
      return auths[INSERT];
   }
   
   public String getUpdateAuth()
   {
      // Delayed fetching of detailed data
      details();

      return auths[UPDATE];
   }
   
   public String getControlAuth()
   {
      // Delayed fetching of detailed data
      details();
      
      return auths[CONTROL];
   }

   public String getDeleteAuth()
   {
      // Delayed fetching of detailed data
      details();

      return auths[DELETE];
   }

   public String getSelectAuth()
   {
      // Delayed fetching of detailed data
      details();

      return auths[SELECT];
   }
   
   private String getAuths( int authNo )
   {
      details();

      return auths[authNo];
   }
   
 
   public String getOldControlAuth()
   {
      // Reads origAuths without calling details(), so the result reflects the last load or commit
      // and ignores unsaved edits.
      return origAuths[CONTROL];
   }

   public String getTabName()
   {
      return tabName;
   }

   public String getTabSchema()
   {
      return tabSchema;
   }
   
   public String getFullViewName()
   {
      // Example: schema "S" and table "V" give "S.V"; a null part is printed as "null".
      return new StringBuffer (String.valueOf(getTabSchema()))
         .append (".")
         .append (getTabName()).toString();

   }

   public String getGrantee()
   {
      return grantee;
   }
   
   public boolean isChanged()
   {
      return changed;
   }

   public void setInsertAuth( String auth )
   {
      // The setters do not call details(), so before a load they compare against the initial "N".
      // Setting the same value leaves every flag untouched, and setting a value back to its
      // original does not clear the flags.
      if( ! auths[INSERT].equals(auth) )
      {
         auths[INSERT] = auth;
         authsChanged[INSERT] = true;
         changed = true;
      }
   }

   public void setUpdateAuth( String auth )
   {
      if( ! auths[UPDATE].equals(auth) )
      {
         auths[UPDATE] = auth;
         authsChanged[UPDATE] = true;
         changed = true;
      }
   }

   public void setControlAuth( String auth )
   {
      if( ! auths[CONTROL].equals(auth) )
      {
         auths[CONTROL] = auth;
         authsChanged[CONTROL] = true;
         changed = true;
      }
   }

   public void setDeleteAuth( String auth )
   {
      if( ! auths[DELETE].equals(auth) )
      {
         auths[DELETE] = auth;
         authsChanged[DELETE] = true;
         changed = true;
      }
   }

   public void setSelectAuth( String auth )
   {
      if( ! auths[SELECT].equals(auth) )
      {
         auths[SELECT] = auth;
         authsChanged[SELECT] = true;
         changed = true;
      }
   }
   
   public void resetAuthsChanged()
   {
      // Clears only the per-privilege flags; the overall changed flag keeps its value.
      for( int i = 0; i < authsChanged.length; i++ )
         authsChanged[i] = false;
   }

   public void setDatabase( Database database )
   {
      this.database = database;
   }

   public void setGotDetails( boolean gotDetails )
   {
      this.gotDetails = gotDetails;
   }

   public void setName( String name )
   {
      this.name = (name == null) ? "" : name;
   }

   public void setUser (User user)
   {
      this.user = user;
   }
   
   public void setView (View view)
   {
      this.view = view;
   }
   
   public void setGrantee( String grantee )
   {
      // trim() requires a non-null argument, here and in the two setters below.
      this.grantee = grantee.trim();
   }
   
   public void setTabSchema( String schema )
   {
      this.tabSchema = schema.trim();
   }

   public void setTabName( String name )
   {
      this.tabName = name.trim();
   }
   
   public void setChanged( boolean changed )
   {
      this.changed = changed;
   }
   
   public boolean getNeedCreateUpdate()
   {
      return needCreateUpdate;
   }

   public boolean getNeedRemoveUpdate()
   {
      return needRemoveUpdate;
   }
   
   public boolean getNeedReplaceUpdate()
   {
      return needReplaceUpdate;
   }

   public String[] getAuths()
   {
      // Returns the live array, so writes by the caller bypass the setters' change tracking.
      return auths;
   }

   public String[] getOrigAuths()
   {
      return origAuths;
   }

   public void setAuths( String[] auths )
   {
      // Replaces the array reference without touching authsChanged or changed. makeStmt and the
      // getters then read the new array, so it needs five entries in the same order.
      this.auths = auths;
   }
   
   public void cleanupAfterRollback()
   {
      /**
      * Clears the pending update flags which can be
      * turned on during interactions with the class.
      */
      needCreateUpdate = false;
      needRemoveUpdate = false;
      needReplaceUpdate = false;
   }
   
   public void grantAll()
   {
      CommonTrace traceit = new NavTrace (this, "grantAll()");
      // Every privilege except CONTROL becomes "G", so from an all-"N" start create sends "GRANT
      // CONTROL ..." plus one grant of SELECT, INSERT, DELETE and UPDATE WITH GRANT OPTION.
      setSelectAuth( "G");
      setUpdateAuth( "G");
      setInsertAuth("G");
      setDeleteAuth( "G");
      setControlAuth( "Y");

      traceit.x();
   }
   
   public void revokeAll()
   {
      CommonTrace traceit = new NavTrace (this, "revokeAll()");
      // After this, a removing statement revokes every privilege whose original value was not "N".
      setSelectAuth( "N");
      setUpdateAuth( "N");
      setInsertAuth("N");
      setDeleteAuth( "N");
      setControlAuth( "N");
      traceit.x();
   }

   public boolean create( Context context, SQLInterface sql )
   {
      CommonTrace traceit = new NavTrace (this, "create()");
      // stmt grants the privileges that are now "Y" and were not "Y" before; stmtNoGrant grants
      // those now "G" with grant option. Either one is null when it has nothing to do.
      String stmt = makeStmt( true, false );
      String stmtNoGrant = makeStmt( true, true );
      traceit.write(stmt);
      traceit.write(stmtNoGrant);
      
      // On the queued path the statements are only added, in run order, and needCreateUpdate stays
      // false; the method returns true whatever the statements contain.
      if(sql != null)
      {
         if( stmt != null )
            sql.addSQL(stmt);
         if( stmtNoGrant != null )
            sql.addSQL (stmtNoGrant);
         traceit.x(true);
         return true;
      }

      // Each statement runs on the caller's context, and the method stops at the first exception.
      // A failure in the second statement therefore returns false with the first one already
      // applied.
      if (stmt != null)
      {
         context.setSQL(stmt);
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }
      if (stmtNoGrant != null)
      {
         context.setSQL(stmtNoGrant);
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }
      // Signals that createUpdate is due, which makes origAuths match what was just granted.
      needCreateUpdate = true;
      traceit.x (true);
      return true;
   }

   public boolean replace( Context context, SQLInterface sql )
   {
      CommonTrace traceit = new NavTrace (this, "replace()");
      String stmt = makeStmt( true, false );
      // The revoke runs first so that dropped and lowered privileges go away before the grants.
      // Example: SELECT lowered from "G" to "Y" is revoked, then re-granted by stmt, because "Y"
      // differs from the original "G".
      String stmtRemove = makeStmt( false, false );
      String stmtNoGrant = makeStmt( true, true );
      traceit.write(stmt);
      traceit.write(stmtRemove);
      traceit.write (stmtNoGrant);
      
      /**
      * Remove(revoke) the authority and recreate with the new values
      */

      if(sql != null)
      {
         // The queued order must match the direct order below: revoke, grant, then grant with
         // option.
         if( stmtRemove != null )
            sql.addSQL(stmtRemove);
         if( stmt != null )
            sql.addSQL(stmt);
         if (stmtNoGrant != null)
            sql.addSQL (stmtNoGrant);
         traceit.x (true);
         return true;
      }

      if (stmtRemove != null)
      {
         context.setSQL(stmtRemove);
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }

      if (stmt != null)
      {
         context.setSQL(stmt);
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }

      if (stmtNoGrant != null)
      {
         context.setSQL( stmtNoGrant );
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }

      // Signals that replaceUpdate is due.
      needReplaceUpdate = true;
      traceit.x (true);
      return true;
   }

   public boolean remove( Context context, SQLInterface sql )
   {
      CommonTrace traceit = new NavTrace (this, "remove()");
      // Revokes the entries now "N" that were not "N" before, and those lowered from "G" to "Y"; a
      // full drop needs revokeAll first.
      String stmt = makeStmt( false, false );
      traceit.write(stmt);

      if( sql != null )
      {
         if( stmt != null )
            sql.addSQL(stmt);
         traceit.x (true);
         return true;
      }

      if (stmt != null)
      {
         context.setSQL(stmt);
         new SQLExecute (context).run();
         if (context.getException() != null)
         {
            traceit.x (false);
            return false;
         }
      }

      // Signals that removeUpdate is due.
      needRemoveUpdate = true;
      traceit.x (true);
      return true;
   }

   public boolean refresh()
   {
      CommonTrace traceit = new NavTrace (this, "refresh()");
      // Re-reads the catalog even if gotDetails is set, and overwrites any unsaved edits.
      obtainDetails(); // Force reload of the details
      traceit.x (true);
      return true;
   }

   private String makeStmt( boolean grant, boolean noGrant )
   {
      /**
      * The statement created will do one of three things:
      *
      * - if noGrant is true, it will create a statement that will grant any new
      *   grant options.
      * - else if grant is true, it will create a statement that will grant any new 
      *   privileges to a user.
      * - if grant is false, it will create a statement that will revoke the
      *   privileges set to "N", and those lowered from "G" to "Y".
      * Returns null when there is nothing to grant or revoke.
      */

      CommonTrace traceit = new NavTrace (this, "makeStmt()");
      
      String delimiter = " ";
      String prefix;
      String lookFor;

      if( noGrant )
      {
         prefix = "GRANT ";
         lookFor = "G";
      }
      else if( grant )
      {
         prefix = "GRANT ";
         lookFor = "Y";
      }
      else
      {
         prefix = "REVOKE ";
         lookFor = "N";
      }
      
      String stmt = null;

      // An entry is listed only when it equals lookFor and differs from origAuths. The delimiter
      // starts as a space and becomes a comma after the first keyword.
      for( int i = SELECT; i < auths.length; i++ )
      {
         String thisPriv = auths[i];
         if( thisPriv.equals(lookFor ) )
         {
            if( ! thisPriv.equals( origAuths[i] ) ) // watch out for "G" being original value...
            {
               prefix += delimiter + authNames[i];
               delimiter = ",";
            }
         }
      }
      // Only revoke statements collect these "G" to "Y" reductions; grant mode never reaches this
      // loop.
      if( ! grant )
      {
         for( int i = SELECT; i < auths.length; i++ )
         {
            /**
            * Privileges lowered from "G" to "Y" are revoked here, so that they
            * can be granted again without the grant option.
            */
            if( auths[i].equals ("Y") && origAuths[i].equals("G") )
            {
               prefix += delimiter + authNames[i];
               delimiter = ",";
            }
         }
      }
      

      // If no keyword was appended, prefix still equals its starting word, which is the "nothing
      // to do" case.
      if( ( prefix.equals("GRANT ") ) || ( prefix.equals ("REVOKE ") ) )
      {
         traceit.x("");
         return null;
      }

      // Schema, table and grantee are inserted as stored, without delimiting. The result is the
      // keyword, the comma-separated privilege names, ON schema.table, then TO or FROM USER
      // grantee.
      prefix += " ON " + getTabSchema() + "." + getTabName();
      if( grant )
         prefix += " TO USER ";
      else
         prefix += " FROM USER ";

      prefix += getGrantee();

      if( noGrant )
         prefix += " WITH GRANT OPTION";

      traceit.x(prefix);
      return prefix;
   }

   public void createUpdate()
   {
      /**
      * Called when the create was successful
      */
      CommonTrace traceit = new NavTrace (this, "createUpdate()");
      // Copying auths into origAuths makes the next makeStmt see no differences. The authsChanged
      // flags are left as they are here.
      setDefined(true);
      gotDetails = false;
      setChanged(false);
      initializeOrigAuths();
      needCreateUpdate = false;
      traceit.x();
   }

   public void replaceUpdate()
   {
      /**
      * Called when a replace was successful
      */
      CommonTrace traceit = new NavTrace (this, "replaceUpdate()");
      gotDetails = false;
      setChanged(false);
      initializeOrigAuths();
      needReplaceUpdate = false;
      traceit.x();
   }

   public void removeUpdate()
   {
      /**
      * Called when a remove (drop) was successful
      */
      CommonTrace traceit = new NavTrace (this, "removeUpdate()");
      gotDetails = false;
      // The no-argument setChanged runs right before notifyObservers("DELETE"), and
      // deleteObservers runs only afterwards, so listeners registered now still receive the
      // notice.
      setDefined(false);
      setDeleted();
      setChanged();
      notifyObservers("DELETE");
      clearChanged();
      deleteObservers();
      initializeOrigAuths();
      needRemoveUpdate = false;
      traceit.x();
   }

   public void obtainDetails()
   {
      CommonTrace traceit = new NavTrace (this, "obtainDetails()");
      // Cleared first so that both failure returns leave the details marked as not loaded.
      gotDetails = false;
      // Each value goes through DSDataString's non-delimited form before it is placed inside the
      // quoted literals below.
      DSDataString userNameStr = new DSDataString (grantee);
      DSDataString tabSchemaStr = new DSDataString (getTabSchema());
      DSDataString tabNameStr = new DSDataString (getTabName());
      // With aggregates and no GROUP BY, the query returns at most one row. Across several TABAUTH
      // rows, MAX prefers "Y" over "N" ("G" sorts lowest), so MIN is read too and getRealAuth
      // turns rows Y and G into "G".
      String query = new StringBuffer ("SELECT DISTINCT ")
         .append ("MAX(SELECTAUTH), ")
         .append ("MAX(INSERTAUTH), ")
         .append ("MAX(DELETEAUTH), ")
         .append ("MAX(UPDATEAUTH), ")
         .append ("MAX(CONTROLAUTH), ")
         .append ("MIN(SELECTAUTH), MIN(INSERTAUTH), MIN(DELETEAUTH), MIN(UPDATEAUTH), MIN(CONTROLAUTH) ")
         .append ("FROM SYSCAT.TABAUTH ")
         .append ("WHERE GRANTEE = '")
         .append (userNameStr.getStringAsNonDelimited())
         .append ("' AND GRANTEETYPE = 'U' ")
         .append ("AND TABSCHEMA = '")
         .append (tabSchemaStr.getStringAsNonDelimited())
         .append ( "' AND TABNAME = '")
         .append (tabNameStr.getStringAsNonDelimited())
         .append ("'").toString();

      traceit.write (query);
      // Uses its own Context rather than a caller's; failures are kept in lastException and
      // messages instead of being thrown.
      Context contextObj = new Context (null);
      // The connection is freed on each of the three exits below.
      Connection conn = database.getConnection(contextObj);
      contextObj.setSQL (query);
      new SQLExecute (contextObj).run();
      if (contextObj.getException() != null)
      {
         lastException = contextObj.getException();
         messages = new Vector<String>(1);
         messages.addElement(lastException.getMessage());
         database.freeConnection(conn);
         traceit.write (new StringBuffer ("Exception = ")
            .append (lastException.getMessage()).toString());
         traceit.x();
         return;
      }
      ResultSet rs = contextObj.getResultSet();
      try
      {
         // Without a row, auths and origAuths keep their values, but gotDetails is still set to
         // true afterwards.
         if (rs.next())
         {
            for (int i = 0; i < auths.length; i++)
            {
               // Column i + 1 holds the MAX and column i + 6 the MIN of the same privilege.
               // String.valueOf turns a null MIN into "null", so getRealAuth can compare it, and a
               // null result becomes "N". Example: rows "Y" and "G" give MAX "Y" and MIN "G",
               // which yields "G".
               auths[i] = getRealAuth(rs.getString(i + 1), String.valueOf(rs.getString(i + 6)));
               if (auths[i] == null) auths[i] = "N";
            }
            // The loaded values become the new baseline, and all edit flags are cleared.
            initializeOrigAuths();  // reset the original as well
            resetAuthsChanged();
         }
         else 
            traceit.write ("NULL ResultSet");

         rs.close();
         contextObj.getStatement().close();
      }
      catch (SQLException sqlException)
      {
         lastException = sqlException;
         messages = new Vector<String>(1);
         messages.addElement(lastException.getMessage());
         database.freeConnection(conn);
         traceit.x (new StringBuffer ("SQLException = ")
            .append (lastException.getMessage()).toString());
         return;
      }
      gotDetails = true;
      database.freeConnection(conn);
      traceit.x();
   }

   protected void initializeOrigAuths()
   {
      // Copies the values into the existing snapshot array, so later setters on auths do not alter
      // origAuths.
      System.arraycopy( auths, 0, origAuths, 0, auths.length );
   }

   private String getOrderClause( ColumnSortOrder[] order )
   {
      CommonTrace traceit = new NavTrace (this, "getOrderClause()");
      String orderStr = " Order by ";
      String delimiter = " ";
      for( int i = 0; i < order.length; i++ )
      {
         if( order[i].columnNumber >= 0 )
         {
            String ascDsc;
            if( order[i].isAscending )
               ascDsc = "ASC";
            else
               ascDsc = "DESC";
            switch(order[i].columnNumber )
            {
               case 0: // Grantee
                   orderStr += delimiter + "GRANTEE " + ascDsc;
                   break;
               case 1: // View
                   orderStr += delimiter + "TABSCHEMA " + ascDsc + "," + "TABNAME " + ascDsc;
                   break;
               
               default:
                   traceit.x("Default case");
                   return "";
            }

            delimiter = ",";
         }
      }
      if( orderStr.equals(" Order by ") )
         orderStr = "";

      traceit.x(orderStr);
      return orderStr;
   }

   protected String getRealAuth( String oldAuth, String grantAuth )
   {
      // The grant option wins: MAX "Y" with MIN "G" gives "G", MAX "Y" with MIN "Y" gives "Y", and
      // MAX "N" gives "N" unless the MIN is "G".
      if( grantAuth.equals("G") )
         return "G";
      else
         return oldAuth;
   }
   
   protected GenericObjectVector getAuthorities(String column, DB2UDBObject obj, String order, Context context)
   {
      CommonTrace traceit = new NavTrace (this, "getAuthorities()");
      GenericObjectVector viewAuth = new GenericObjectVector("UserViewAuthority", 20, 20);
      // column sits verbatim between the fixed filters and GROUP BY, so it must be empty or a
      // condition that starts with AND and ends with a space. order follows GROUP BY verbatim.
      // Each group is one grantee on one view, and the MAX/MIN pairs feed getRealAuth.
      String query =  new StringBuffer("SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, ")
         .append("MAX(SELECTAUTH), MIN(SELECTAUTH), " )
         .append("MAX(INSERTAUTH), MIN(INSERTAUTH), " )
         .append("MAX(DELETEAUTH), MIN(DELETEAUTH), " )
         .append("MAX(UPDATEAUTH), MIN(UPDATEAUTH), " )
         .append("MAX(CONTROLAUTH), MIN(CONTROLAUTH) " )
         .append("FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t " )
         .append("WHERE a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA " )
         .append("AND t.type = ").append("'V' ")
         .append("AND granteeType = 'U' ")
         .append(column)
         .append("GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME ") 
         .append(order).toString();

      traceit.write (query);
      Connection conn = database.getConnection(context);
      context.setSQL(query);
      new SQLExecute (context).run();
      // Callers must tell three outcomes apart: null when the query fails, the empty vector when
      // there is no result set, and a fresh empty vector after an SQLException, which is then
      // stored in the context.
      if (context.getException() != null)
      {
         database.freeConnection(conn);
         traceit.write (new StringBuffer ("Exception = ").append(context.getException().getMessage()).toString());
         traceit.x();
         return null;
      }

      ResultSet rs = context.getResultSet();
      if (rs == null)
      {
         database.freeConnection(conn);
         traceit.x ("Null Resultset");
         return viewAuth;
      }

      try 
      {
         while (rs.next()) 
         {
            DSDB2String userNameStr = new DSDB2String (getRSStringChar(rs,1));
            DSDB2String tabSchemaStr = new DSDB2String (getRSStringChar(rs,2));
            DSDB2String tabNameStr = new DSDB2String (getRSString(rs,3));
            String userName = userNameStr.getString();
            String tableSchema = tabSchemaStr.getString();
            String tableName = tabNameStr.getString();

            // Each row becomes a new object that shares this object's database.
            UserViewAuthority auth = new UserViewAuthority(userName, database, tableSchema, tableName);
            auth.setDefined(true);
            // A new object starts at all "N", so every non-"N" value sets authsChanged and
            // changed. The calls that follow reset the snapshot and both change markers so the
            // object starts unchanged.
            auth.setSelectAuth( getRealAuth( rs.getString(4), rs.getString(5) ) );
            auth.setInsertAuth( getRealAuth( rs.getString(6), rs.getString(7) ) );
            auth.setDeleteAuth( getRealAuth( rs.getString(8), rs.getString(9) ) );
            auth.setUpdateAuth( getRealAuth( rs.getString(10), rs.getString(11) ) );
            auth.setControlAuth( getRealAuth( rs.getString(12), rs.getString(13) ) );
            auth.initializeOrigAuths();
            auth.setGotDetails(true);
            auth.setChanged(false);
            // The parent is chosen by obj's runtime type; any other type leaves both parents
            // unset.
            if (obj instanceof View)
               auth.setView((View) obj);
            else if (obj instanceof User)
               auth.setUser((User) obj);
            auth.resetAuthsChanged();
            viewAuth.addElement(auth);
         }
         rs.close();
      }
      catch (SQLException sqlException) 
      {
         context.setException(sqlException);
         database.freeConnection(conn);
         traceit.write (new StringBuffer ("SQLException = ").append(sqlException.getMessage()).toString());
         traceit.x();
         return new GenericObjectVector("UserViewAuthority");
      }
      database.freeConnection(conn);
      traceit.x();
      return viewAuth;
   }
   public Icon getIcon(int which)
   {
     return null;
   }

   public boolean isLeaf() 	
   { 
     return true;
   }

   public ContainerColumn[] getDetailColumns() 
   {
     return null;
   }

   public void getDisplayData(Object[] detail) 
   {
      // Six columns: this omits the view name and keeps the UPDATE-before-DELETE order, so detail
      // needs at least six slots.
      detail[0] = getGrantee();
      detail[1] = getAuthImage (getSelectAuth(), authsChanged[0]);
      detail[2] = getAuthImage (getInsertAuth(), authsChanged[1]);
      detail[3] = getAuthImage (getUpdateAuth(), authsChanged[3]);
      detail[4] = getAuthImage (getDeleteAuth(), authsChanged[2]);
      detail[5] = getAuthImage( getControlAuth(), authsChanged[4]);
   }
}
