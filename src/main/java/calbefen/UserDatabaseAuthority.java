/*
 * Keeps one user's database-level authorities on one DB2 database as seven "Y"/"N" values, loads
 * them from SysCat.dbAuth, and turns edits into GRANT and REVOKE statements. The arrays share
 * index constants: auths holds the working values, origAuths the last loaded or committed ones,
 * and authsChanged marks which values a setter altered, which picks the icons shown in the detail
 * views. create, replace and remove build statements with makeStmt from the difference between
 * auths and origAuths, and either queue them on an SQLInterface or run them at once. A direct
 * success sets a need flag that the matching createUpdate, replaceUpdate or removeUpdate clears,
 * as does cleanupAfterRollback. getAuthorities lists every user grantee in one query and builds
 * fresh instances whose baseline equals their loaded values.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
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

//------------------------------------------------------------------------------------
/**
 *
 * Holds the database authorities for the specified Grantee and database.
 *
 */
public class UserDatabaseAuthority
extends DB2UDBObject
implements DatabaseAuthorityI
{

  private String name;                      // grantee/database name
  private String grantee;                   // Name of grantee.
  private String granteeType;               // Not used at present
  private String databaseName;              // Name of database
  /**
   * Working values, each "Y" or "N", indexed by the constants DBADM to LOAD; setters and
   * obtainDetails write here, and makeStmt compares them with origAuths.
   */
  private String auths[] =                  // Authorities for database.
  { "N", "N", "N", "N", "N", "N", "N"       // All set to 'N'.
  };
  /**
   * Baseline the working values are diffed against; initializeOrigAuths refreshes it after a load
   * or a committed create, replace or remove, so a value equal to its baseline produces no
   * statement.
   */
  private String origAuths[] =              // Original Authorities for database.
  { "N", "N", "N", "N", "N", "N", "N" };
  /**
   * Column headings in the same index order; entries 4 and 5 differ from the SQL keywords held in
   * realAuthNames.
   */
  private String authNames[] =              // Names of authorities for database, as displayed in GUI
  { "DBADM", "CREATETAB", "BINDADD", "CONNECT", "NOFENCE", "IMPLICITSCHEMA", "LOAD"
  };
  /**
   * Keywords written into GRANT and REVOKE statements by makeStmt; for example index 4 grants
   * CREATE_NOT_FENCED while its heading reads NOFENCE.
   */
  private String realAuthNames[] =          // Real names of authorities for database
  { "DBADM", "CREATETAB", "BINDADD", "CONNECT", "CREATE_NOT_FENCED", "IMPLICIT_SCHEMA", "LOAD"
  };
  /**
   * Index constants shared by all seven-element arrays and by the column order of the
   * SysCat.dbAuth queries.
   */
  private int DBADM = 0;                    // DBA auth
  private final int CREATETAB = 1;          // Create table auth
  private final int BINDADD = 2;            // Bind add auth
  private final int CONNECT = 3;            // Connect auth
  private final int NOFENCE = 4;            // No fence auth
  private final int IMPLICITSCHEMA = 5;     // Implicit create schema auth
  private final int LOAD = 6;               // Load auth

  /**
   * Per-authority edit flags; they only choose icons in getDetailObjects and getDisplayData, and
   * resetAuthsChanged clears them.
   */
  private boolean authsChanged[] =          // Has auth been changed ?
  new boolean[7];
  /**
   * Set by any setter that alters a value; cleared through setChanged(false), not by
   * resetAuthsChanged.
   */
  private boolean changed = false;          // Has this authority been changed?

  /**
   * Set only when create, replace or remove ran its statement directly; the queued SQLInterface
   * path leaves these false.
   */
  private boolean needCreateUpdate = false; // If transaction active.
  private boolean needRemoveUpdate = false; // If transaction active.
  private boolean needReplaceUpdate = false;// If transaction active.

  /**
   * getAuthorities sets one of these two owners depending on the parent's type; isParent compares
   * against both.
   */
  private User user;                        // User that owns this authority.
  private Database database;                // Database that owns this authority.


  public UserDatabaseAuthority(String grantee, Database database) {
    super();
    CommonTrace mytrace = new NavTrace(this, "UserDatabaseAuthority()");

    this.grantee = grantee;
    this.database = database;
    databaseName = database.getName();
    // The name is built only here, e.g. grantee G1 on database DB1 gives "USER - G1/DB1"; unlike
    // setGrantee, the grantee is not trimmed.
    name = new StringBuffer("USER - ").append(grantee)
                                      .append("/")
                                      .append(databaseName).toString();
    mytrace.x(name);
  }


  /**
   * Leaves grantee, database and name null; setDatabase must be called before obtainDetails,
   * getAuthorities or getFullName, which all go through getDatabase().
   */
  public UserDatabaseAuthority() {
    super();
  }


  public boolean isParent(DB2UDBObject obj) {
    CommonTrace mytrace = new NavTrace(this, "isParent(DB2UDBObject)");

    boolean ok = false;
    // A null candidate is never a parent; otherwise it matches when it equals either owner.
    if (obj != null){
      ok = obj.equals(database) || obj.equals(user);
    }

    mytrace.x(ok);
    return ok;
  }

  public synchronized void clearCache() {
    // Only drops the loaded flag; the arrays keep their current values.
    gotDetails = false;
  }


  public String getPlural() {
    return "UserDatabaseAuthorities";
  }


  public String[] getDetailHeadings() {
    CommonTrace mytrace = new NavTrace(this, "getDetailHeadings()");
    // Nine headings in the same order as getDetailStrings and getDetailObjects: two string-pool
    // texts followed by the seven authNames.
    String[] retval =
    { NavStringPool.get(57), NavStringPool.get(68),
      authNames[0], authNames[1], authNames[2], authNames[3], authNames[4], authNames[5],
      authNames[6]
    };
    mytrace.x();
    return retval;
  }


  public String[] getDetailStrings() {
    CommonTrace mytrace = new NavTrace(this, "getDetailStrings()");
    String[] retval =
    { getGrantee(), getDatabaseName(), getDbadmAuth(), getCreatetabAuth(), getBindaddAuth(),
      getConnectAuth(), getNofenceAuth(), getImplicitschemaAuth(), getLoadAuth()
    };
    mytrace.x();
    return retval;
  }

  public Object[] getDetailObjects() {
    CommonTrace mytrace = new NavTrace(this, "getDetailObjects()");
    // Same order as getDetailStrings, but each authority is shown as an icon chosen from its value
    // and its edit flag.
    Object[] retval =
    { getGrantee(), getDatabaseName(),
      getAuthImage(getDbadmAuth(), authsChanged[DBADM]), getAuthImage(getCreatetabAuth(), authsChanged[CREATETAB]),
      getAuthImage(getBindaddAuth(), authsChanged[BINDADD]), getAuthImage(getConnectAuth(), authsChanged[CONNECT]),
      getAuthImage(getNofenceAuth(), authsChanged[NOFENCE]), getAuthImage(getImplicitschemaAuth(), authsChanged[IMPLICITSCHEMA]),
      getAuthImage(getLoadAuth(), authsChanged[LOAD])
    };
    mytrace.x();
    return retval;
  }

  private ImageIcon getAuthImage(final String authValue, final boolean isChanged) {
    CommonTrace mytrace = new NavTrace(this, "getAuthImage()");

    // Only the first character is examined, so "Y" and "Yes" give the same icon, and any other
    // first character yields null.
    switch (authValue.charAt(0)){

    case 'N':
      mytrace.x("N");
      // The icon number depends on whether a setter changed this authority since the last
      // resetAuthsChanged.
      return ImageRepository.getIcon(isChanged ? 116 : 9);

    case 'Y':
      mytrace.x("Y");
      return ImageRepository.getIcon(isChanged ? 115 : 8);

    default:
      mytrace.x();
      return null;
    }
  }


  /**
   * Returns the database associated with this authority.
   *
   * @return The database.
   *
   */
  public Database getDatabase() {
    return database;
  }


  /**
   * Returns the name of this authority.
   *
   * @return The name.
   *
   */
  public String getName() {
    return name;
  }


  /**
   * Returns the full name of this authority.
   *
   * @return The full name.
   *
   */
  public String getFullName() {
    // String.valueOf turns a null database full name into "null" instead of failing, so the result
    // reads like "null - USER - G1/DB1".
    return new StringBuffer(String.valueOf(getDatabase().getFullName())).append(" - ").append(getName()).toString();
  }


  /**
   * Returns the DBA auth.
   *
   * @return The auth.
   *
   */
  public String getDbadmAuth() {
    // Goes through details() before reading, as the other six authority getters do; only the index
    // differs between them.
    details();
    return auths[DBADM];
  }


  /**
   * Returns the create table auth.
   *
   * @return The auth.
   *
   */
  public String getCreatetabAuth() {
    details();
    return auths[CREATETAB];
  }


  /**
   * Returns the bind add auth.
   *
   * @return The auth.
   *
   */
  public String getBindaddAuth() {
    details();
    return auths[BINDADD];
  }


  /**
   * Returns the connect auth.
   *
   * @return The grant.
   *
   */
  public String getConnectAuth() {
    details();
    return auths[CONNECT];
  }


  /**
   * Returns the no fence auth.
   *
   * @return The grant.
   *
   */
  public String getNofenceAuth() {
    details();
    return auths[NOFENCE];
  }


  /**
   * Returns the implicit create schema auth.
   *
   * @return The implicit create schema auth.
   *
   */
  public String getImplicitschemaAuth() {
    details();
    return auths[IMPLICITSCHEMA];
  }


  /**
   * Returns the load auth.
   *
   * @return The grant.
   *
   */
  public String getLoadAuth() {
    details();
    return auths[LOAD];
  }


  private String getAuths(int authNo) {
    details();
    return auths[authNo];
  }

  /**
   * Returns original DBA auth.
   *
   * @return The auth.
   *
   */
  public String getOldDbadmAuth() {
    // Reads the baseline directly without details(), so it reflects the last load or commit rather
    // than pending edits.
    return origAuths[DBADM];
  }


  /**
   * Returns the name of the database
   *
   * @return The name of the database.
   *
   */
  public String getDatabaseName() {
    return databaseName;
  }


  /**
   * Returns the name of the grantee.
   *
   * @return The name of the grantee.
   *
   */
  public String getGrantee() {
    return this.grantee;
  }


  public boolean isChanged() {
    return changed;
  }


  /**
   * Sets the DBA auth.
   *
   * @param value The auth.
   *
   */
  public void setDbadmAuth(final String value) {
    // Comparing with the current value means setting the same value neither flags this authority
    // nor marks the object changed; a null argument counts as different and is stored.
    if (!auths[DBADM].equals(value)) {
      auths[DBADM] = value;
      authsChanged[DBADM] = true;
      changed = true;
    }
  }


  /**
   * Sets the create table auth.
   *
   * @param value The auth.
   *
   */
  public void setCreatetabAuth(final String value) {
    if (!auths[CREATETAB].equals(value)) {
      auths[CREATETAB] = value;
      authsChanged[CREATETAB] = true;
      changed = true;
    }
  }


  /**
   * Sets the bind add auth.
   *
   * @param value The auth.
   *
   */
  public void setBindaddAuth(final String value) {
    if (!auths[BINDADD].equals(value)) {
      auths[BINDADD] = value;
      authsChanged[BINDADD] = true;
      changed = true;
    }
  }


  /**
   * Sets the connect auth.
   *
   * @param value The auth.
   *
   */
  public void setConnectAuth(final String value) {
    if (!auths[CONNECT].equals(value)) {
      auths[CONNECT] = value;
      authsChanged[CONNECT] = true;
      changed = true;
    }
  }


  /**
   * Sets the no fence auth.
   *
   * @param value The auth.
   *
   */
  public void setNofenceAuth(final String value) {
    if (!auths[NOFENCE].equals(value)) {
      auths[NOFENCE] = value;
      authsChanged[NOFENCE] = true;
      changed = true;
    }
  }


  /**
   * Sets the implicit schema auth.
   *
   * @param value The auth.
   *
   */
  public void setImplicitschemaAuth(final String value) {
    if (!auths[IMPLICITSCHEMA].equals(value)) {
      auths[IMPLICITSCHEMA] = value;
      authsChanged[IMPLICITSCHEMA] = true;
      changed = true;
    }
  }


  /**
   * Sets the load auth.
   *
   * @param value The auth.
   *
   */
  public void setLoadAuth(final String value) {
    if (!auths[LOAD].equals(value)) {
      auths[LOAD] = value;
      authsChanged[LOAD] = true;
      changed = true;
    }
  }


  /**
   * Clears only the per-authority flags; changed and origAuths are left as they are.
   */
  public void resetAuthsChanged() {
    for (int i = 0; i < authsChanged.length; i++) {
      authsChanged[i] = false;
    } // for
  } // resetAuthsChanged


  public void setGotDetails(boolean gotDetails){
    this.gotDetails = gotDetails;
  }

  public void setUser(User user){
    this.user = user;
  }

  public void setDatabase(Database database){
    this.database = database;
  }

  /**
   * Sets the grantee name.
   *
   * @param grantee The grantee name.
   *
   */
  public void setGrantee(final String grantee) {
    // Trims surrounding blanks; a null argument throws NullPointerException.
    this.grantee = grantee.trim();
  }


  /**
   * Sets the database name.
   *
   * @param databaseName The database name.
   *
   */
  public void setDatabaseName(final String databaseName) {
    this.databaseName = databaseName.trim();
  }


  /**
   * Sets the changed status.
   *
   * @param changed If this authority has been changed.
   *
   */
  public void setChanged(final boolean changed) {
    this.changed = changed;
  }


  /**
   * True only between a successful direct create and a later createUpdate or cleanupAfterRollback.
   */
  public boolean getNeedCreateUpdate() {
    return needCreateUpdate;
  }

  public boolean getNeedRemoveUpdate() {
    return needRemoveUpdate;
  }

  public boolean getNeedReplaceUpdate() {
    return needReplaceUpdate;
  }

  /**
   * Call this when a transaction is rolledback after a create, remove or replace has been done
   * but the command updates have not been called.
   *
   */
  public void cleanupAfterRollback() {
    // Leaves auths and origAuths untouched, so the pending difference remains and a later create
    // or replace would build the same statements again.
    needCreateUpdate = false;
    needRemoveUpdate = false;
    needReplaceUpdate = false;
  }


  /**
   * Grants all auth's to this user for this database.
   *
   */
  public void grantAll() {
    CommonTrace mytrace = new NavTrace(this, "grantAll()");
    // Each setter flags only authorities that were not already "Y", so calling this on a fully
    // granted object leaves changed as it was.
    setDbadmAuth("Y");
    setCreatetabAuth("Y");
    setBindaddAuth("Y");
    setConnectAuth("Y");
    setNofenceAuth("Y");
    setImplicitschemaAuth("Y");
    setLoadAuth("Y");
    mytrace.x();
  }


  /**
   * Revokes all auth's to this user for this database.
   *
   */
  public void revokeAll() {
    CommonTrace mytrace = new NavTrace(this, "revokeAll()");

    // Afterwards makeStmt(false) revokes exactly those authorities whose baseline was "Y".
    setDbadmAuth("N");
    setCreatetabAuth("N");
    setBindaddAuth("N");
    setConnectAuth("N");
    setNofenceAuth("N");
    setImplicitschemaAuth("N");
    setLoadAuth("N");

    mytrace.x();
  }


  /**
   * Creates this database authority. The statement is added to the SQL interface
   * which can be used for the creation.
   *
   * @param The context.
   * @param The SQL interface to use for the creation. If null the grant is
   *        executed directly.
   *
   * @return True if successful else false.
   *
   */
  public boolean create(Context session, SQLInterface sqlInt) {
    CommonTrace mytrace = new NavTrace(this, "create()");

    String grantStmt = null; // Create statement

    // Only additions are granted here; authorities switched off since the baseline are ignored by
    // create, unlike replace.
    grantStmt = makeStmt(true);
    mytrace.write(grantStmt);

    // Check executor.
    if (sqlInt != null) {
      if (grantStmt != null) {
        sqlInt.addSQL(grantStmt);
      }
      mytrace.x(true);
      return true; // Return O.K.
    }

    // When nothing needs granting, the direct path still succeeds and sets needCreateUpdate
    // without touching the database.
    if (grantStmt != null) {
      session.setSQL(grantStmt);
      // Create the grant.
      new SQLExecute(session).run();
      // Failure is detected through the session's stored exception rather than a thrown one, and
      // it leaves needCreateUpdate false.
      if (session.getException() != null) {
        mytrace.x(false);
        return false;
      } // if
    } // if

    needCreateUpdate = true;
    mytrace.x(true);
    return true;
  }


  /**
   * Replaces the authority for this database. We do this to replace the grant.
   * The statements are added to the SQL interface
   * which can be used for the creation.
   *
   * @param The context.
   * @param The SQL interface to use for the replacement. If null the revoke and
   *        grant are executed directly.
   *
   * @return True if successful else false.
   *
   */
  public boolean replace(Context session, SQLInterface sqlInt) {

    CommonTrace mytrace = new NavTrace(this, "replace()");

    String grantStmt = null; // Grant statement
    String revokeStmt = null; // Revoke statement

    grantStmt = makeStmt(true);
    revokeStmt = makeStmt(false);
    mytrace.write(grantStmt);
    mytrace.write(revokeStmt);

    // Check executor.
    if (sqlInt != null) {
      // Revoke is queued before grant; the two lists never overlap because one holds values now
      // "N" and the other values now "Y".
      if (revokeStmt != null) {
        sqlInt.addSQL(revokeStmt);
      }
      if (grantStmt != null) {
        sqlInt.addSQL(grantStmt);
      }

      mytrace.x(true);
      return true; // Return O.K.
    }

    if (revokeStmt != null) {
      session.setSQL(revokeStmt);
      // Revoke the old grant.
      new SQLExecute(session).run();
      // A failed revoke returns before the grant is attempted, so needReplaceUpdate stays false.
      if (session.getException() != null) {
        mytrace.x(false);
        return false;
      } // if
    } // if

    if (grantStmt != null) {
      session.setSQL(grantStmt);
      // Grant the new grant.
      new SQLExecute(session).run();
      // When this fails, the revoke above has already been executed.
      if (session.getException() != null) {
        mytrace.x(false);
        return false;
      } // if
    } // if

    needReplaceUpdate = true;
    mytrace.x(true);
    return true;
  } // replace


  /**
   * Removes this authority. The statement is added to the SQL interface
   * which can be used for the removal.
   *
   * @param The context.
   * @param The SQL interface to use for the removal. If null the revoke is
   *        executed directly.
   *
   * @return True if successful else false.
   *
   */
  public boolean remove(Context session, SQLInterface sqlInt) {
    CommonTrace mytrace = new NavTrace(this, "remove()");
    String revokeStmt = null; // Revoke statement

    // After revokeAll, this revokes every authority whose baseline was "Y"; authorities still "Y"
    // are not touched.
    revokeStmt = makeStmt(false);
    mytrace.write(revokeStmt);

    // Check executer.
    if (sqlInt != null) {
      if (revokeStmt != null) {
        sqlInt.addSQL(revokeStmt);
      } // if
      mytrace.x(true);
      return true; // Return O.K.
    }

    if (revokeStmt != null) {
      // Now do deed.
      session.setSQL(revokeStmt);
      new SQLExecute(session).run();
      if (session.getException() != null) {
        mytrace.x(false);
        return false;
      } // if
    } // if

    // Set even when nothing needed revoking and no statement ran.
    needRemoveUpdate = true;
    mytrace.x(true);
    return true; // Return O.K.
  }


  /**
   * Reloads the details of this authority from the database.
   *
   * @return Always true.
   *
   */
  public boolean refresh() {
    CommonTrace mytrace = new NavTrace(this, "refresh()");

    // Load failures are kept in lastException and messages, not reported through the return value.
    obtainDetails();
    mytrace.x(true);
    return true;

  } // refresh



  /**
   * Returns a statement that grants or revokes the authority.
   *
   * @param flag. If true, returns a grant statement.
   *              If false, returns a revoke statement.
   *
   * @return The statement, or null if none.
   *
   */
  private String makeStmt(final boolean flag) {
    CommonTrace mytrace = new NavTrace(this, "makeStmt()");

    String sql_stmt;
    String pref;
    String want;

    // The first keyword is preceded by a space and every later one by a comma.
    pref = " ";

    if (flag) {
      sql_stmt = "GRANT ";
      want = "Y";
    }
    else {
      sql_stmt = "REVOKE ";
      want = "N";
    } // if

    String aName = null;
    for (int i = 0; i < auths.length; i++) {
      // Only values equal to the wanted state and different from the baseline are listed. Example:
      // auths Y,N,N,Y,N,N,N against origAuths N,N,N,Y,N,N,N lists DBADM for GRANT (CONNECT is
      // unchanged) and nothing for REVOKE, which therefore returns null.
      if (auths[i].equals(want) && !auths[i].equals(origAuths[i])) {
        aName = realAuthNames[i];
        sql_stmt = new StringBuffer(sql_stmt).append(pref).append(aName).toString();
        pref = ",";
      } // if
    } // for

    // If the statement is still either a grant or a revoke then no
    // authority has changed.
    if (sql_stmt.equals("GRANT ") || sql_stmt.equals("REVOKE ")) {
      mytrace.x("");
      return null;
    }
    else {
      // Each piece carries its own spaces, so the example above becomes GRANT  DBADM ON DATABASE
      // TO USER followed by the quoted grantee, with doubled spaces that SQL accepts.
      sql_stmt = new StringBuffer(sql_stmt).append(" ON DATABASE ").toString();
    }

    if (flag) {
      sql_stmt = new StringBuffer(sql_stmt).append(" TO USER ").toString();
    }
    else {
      sql_stmt = new StringBuffer(sql_stmt).append(" FROM USER ").toString();
    } // if
    // The grantee is always written as a delimited identifier, so its case and characters are kept
    // exactly as given.
    sql_stmt = new StringBuffer(sql_stmt).append(delimitedIdentifier(getGrantee())).toString();

    mytrace.x(sql_stmt);
    return sql_stmt;
  } // makeStmt


  // Returns the name as a delimited SQL identifier, doubling embedded double quotes.
  private static String delimitedIdentifier(String name) {
    // Example: if the plain form is a"b, the result is "a""b".
    String plain = new DSDataString(name).getStringAsNonDelimited();
    return new StringBuffer("\"").append(plain.replace("\"", "\"\"")).append("\"").toString();
  }


  /**
   * Performs tasks needed after a database authority has been created.
   *
   */
  public void createUpdate() {
    CommonTrace mytrace = new NavTrace(this, "createUpdate()");
    // Marks the object as existing and makes the granted values the new baseline, so makeStmt
    // returns null until the next edit.
    setDefined(true);
    gotDetails = false; // Will get if necessary.
    setChanged(false);
    initializeOrigAuths();
    needCreateUpdate = false;
    mytrace.x();
  } // createUpdate


  /**
   * Performs tasks needed after a DatabaseAuthority has been replaced.
   *
   */
  public void replaceUpdate() {
    CommonTrace mytrace = new NavTrace(this, "replaceUpdate()");
    // Clearing gotDetails makes the next details() able to reread the values from the catalog.
    gotDetails = false; // Will get again if necessary
    setChanged(false);

    // Copy new auths over to old auths.
    initializeOrigAuths();
    needReplaceUpdate = false;
    mytrace.x();
  } // replaceUpdate


  /**
   * Performs tasks needed after a database authority has been removed.
   *
   */
  public void removeUpdate() {
    CommonTrace mytrace = new NavTrace(this, "removeUpdate()");
    // The no-argument setChanged() is a different method from setChanged(boolean); it is paired
    // with clearChanged around the DELETE notice.
    gotDetails = false;
    setDefined(false);
    setDeleted();
    setChanged();
    notifyObservers("DELETE");
    clearChanged();
    // Observers are detached once told of the deletion, so later changes to this object notify no
    // one.
    deleteObservers();

    // The baseline now matches whatever auths hold, so a following makeStmt produces no statement.
    initializeOrigAuths();
    needRemoveUpdate = false;

    mytrace.x();
  } // removeUpdate


  /**
   * Gets all the details for this object.
   *
   */
  public void obtainDetails() {
    CommonTrace mytrace = new NavTrace(this, "obtainDetails()");
    // Cleared first so that any failure below leaves the object marked as not loaded.
    gotDetails = false;

    ResultSet rs;

    // Prepare the grantee string.
    DSDataString gnee = new DSDataString(grantee);

    // Construct SQL statement.
    String sql = new StringBuffer("SELECT DISTINCT ")
                                  .append("MAX(DBADMAUTH), ")
                                  .append("MAX(CREATETABAUTH), ")
                                  .append("MAX(BINDADDAUTH), ")
                                  .append("MAX(CONNECTAUTH), ")
                                  .append("MAX(NOFENCEAUTH), ")
                                  .append("MAX(IMPLSCHEMAAUTH), ")
                                  .append("MAX(LOADAUTH) FROM SysCat.dbAuth WHERE ")
                                  .append("grantee = '")
                                  .append(gnee.getStringAsNonDelimited())
                                  .append("' ").append("AND granteeType = 'U'").toString();

    // MAX over all matching rows picks "Y" whenever any row grants it, since "Y" sorts after "N";
    // with no GROUP BY the aggregate always returns one row, whose columns are NULL when the
    // grantee has no rows.
    mytrace.write(sql);
    // A fresh Context is used so the load neither needs nor disturbs a caller's session; the
    // connection obtained with it is freed on every exit path below.
    Context tempSession = new Context(null);
	Connection connection = null;

    connection = getDatabase().getConnection(tempSession);
    tempSession.setSQL(sql);
    (new SQLExecute(tempSession)).run();

    // On an execution failure the message is stored in lastException and messages, and gotDetails
    // stays false.
    if (tempSession.getException() != null) {	  	
      lastException = tempSession.getException();
      messages = new Vector(1);
      messages.addElement(lastException.getMessage());
      getDatabase().freeConnection(connection);
      mytrace.write(new StringBuffer("Exception = ").append(lastException.getMessage()).toString());
      mytrace.x();
      return;
    }

    rs = tempSession.getResultSet();
    try {
      // Because the aggregate query yields one row, this branch is reached only when nothing comes
      // back at all.
      if (!rs.next()) {
        mytrace.write("NULL ResultSet");
      } // if
      else {
        auths[DBADM] = rs.getString(1);
        auths[CREATETAB] = rs.getString(2);
        auths[BINDADD] = rs.getString(3);
        auths[CONNECT] = rs.getString(4);
        auths[NOFENCE] = rs.getString(5);
        auths[IMPLICITSCHEMA] = rs.getString(6);
        auths[LOAD] = rs.getString(7);
        // NULL columns, e.g. all seven when the grantee has no dbAuth rows, become "N" so every
        // value is non-null before the baseline copy.
        for (int i = 0; i < auths.length; i++) {
          if (auths[i] == null) {
            auths[i] = "N";
          } // if
        } // for

        // The freshly read values become the baseline and all edit flags are cleared, which
        // discards any unsaved edits.
        initializeOrigAuths();
        resetAuthsChanged(); // Reset auths changed flags
      } // if
      rs.close();
      // The statement held by the temporary session is closed along with its result set.
      tempSession.getStatement().close();
    } catch (SQLException e) {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      getDatabase().freeConnection(connection);
      mytrace.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
      mytrace.x();
      return;
    } // try

    // Reached after a successful read, and also after an empty result, in which case the arrays
    // keep their previous values.
    gotDetails = true;
    getDatabase().freeConnection(connection);
    mytrace.x();
  } // obtainDetails


  private void initializeOrigAuths() {
    // Copies the seven String references into the baseline; the two arrays keep their own storage.
    System.arraycopy(auths, 0, origAuths, 0, auths.length);
  }


  /**
   * Returns an order by clause for this class based on column number and order
   * required.
   *
   * @param sortBy. The order required.
   *
   * @return . The order by clause.
   *
   */
  private String getOrderClause(ColumnSortOrder[] sortBy) {
    CommonTrace mytrace = new NavTrace(this, "getOrderClause()");

    // Example: one entry for column 0 ascending gives " Order by  GRANTEE ASC"; entries with a
    // negative column number are skipped.
    String retval = " Order by ";
    String pref = " ";
    String direction;

    int colNumber;

    for (int i = 0; i < sortBy.length; i++) {
      if (sortBy[i].columnNumber >= 0) {
        direction = sortBy[i].isAscending ? "ASC" : "DESC";
        colNumber = sortBy[i].columnNumber;
        switch (colNumber) {
          case 0:
            retval = new StringBuffer(retval).append(pref).append("GRANTEE ").append(direction).toString();
            pref = ",";
            break;
          default:
            // Any other column number abandons the whole clause, even entries already appended,
            // because only the grantee column can be sorted in SQL.
            mytrace.x("Default case");
            return "";
        } // switch
      } // if
    } // for

    // No usable entry, including an empty array, yields an empty clause.
    if (retval.equals(" Order by ")) {
      retval = "";
    }

    mytrace.x(retval);

    return retval;
  } // getOrderClause


  /**
   * Returns the UserDatabaseAuthority objects for this DB2 container.
   *
   * @param wClause The where clause
   * @param parent The owner
   * @param oClause The order clause of the statement.
   * @param session . The context to use.
   *
   * @return. The authorities, or null on an SQL error.
   *
   */
  protected GenericObjectVector getAuthorities(String wClause, DB2UDBObject parent,
  String oClause, Context session) {
    CommonTrace mytrace = new NavTrace(this, "getAuthorities()");

    UserDatabaseAuthority userAuth;
    ResultSet rs;
    GenericObjectVector vector =
      new GenericObjectVector("UserDatabaseAuthority", 20, 20);
    DSDB2String auth;

    // Construct SQL statement.
    String sql =
      new StringBuffer("SELECT GRANTEE, ")
      .append("MAX(DBADMAUTH), ")
      .append("MAX(CREATETABAUTH), ")
      .append("MAX(BINDADDAUTH), ")
      .append("MAX(CONNECTAUTH), ")
      .append("MAX(NOFENCEAUTH), ")
      .append("MAX(IMPLSCHEMAAUTH), ")
      .append("MAX(LOADAUTH) FROM SYSCAT.DBAUTH WHERE GRANTEETYPE = 'U' ")
      .append(wClause)
      .append("GROUP BY GRANTEE ").append(oClause).toString();
    // wClause is inserted between the fixed condition and GROUP BY with no separator added, so it
    // must be empty or start with a connector such as AND and end with a space; oClause goes last,
    // in the form getOrderClause returns. GROUP BY GRANTEE with MAX gives one row per user
    // grantee, with "Y" winning over "N".
    mytrace.write(sql);

    // The connection comes from this object's own database, so getDatabase() must be set even on
    // an instance used only for this lookup.
    Connection connection = getDatabase().getConnection(session);
    session.setSQL(sql);
    (new SQLExecute(session)).run();

    // An execution error is reported through ErrorHandler and returned as null, unlike the empty
    // vector returned for a missing result set.
    if (session.getException() != null) {
      getDatabase().freeConnection(connection);
      ErrorHandler.handleAllMsgs(null, session);
      mytrace.x("null");
      return null;
    }

    rs = session.getResultSet();
	if (rs == null){
      getDatabase().freeConnection(connection);
      mytrace.x("Null Resultset");
      return vector;
	}
    try {
      while (rs.next()) {
        // Create new authority with values obtained
        // from DB and put it into a new thingy.
        auth = new DSDB2String(getRSStringChar(rs, 1));
        userAuth = new UserDatabaseAuthority(auth.getString(), getDatabase());
        userAuth.setDefined(true);
        // A new object starts from all "N", so these setters flag every "Y"; the baseline copy,
        // setChanged(false) and resetAuthsChanged below undo that so the object starts unchanged.
        userAuth.setDbadmAuth(rs.getString(2));
        userAuth.setCreatetabAuth(rs.getString(3));
        userAuth.setBindaddAuth(rs.getString(4));
        userAuth.setConnectAuth(rs.getString(5));
        userAuth.setNofenceAuth(rs.getString(6));
        userAuth.setImplicitschemaAuth(rs.getString(7));
        userAuth.setLoadAuth(rs.getString(8));

        // Implicit details have been gotten, copy to old auths.
        userAuth.initializeOrigAuths();
        userAuth.setGotDetails(true);
        userAuth.setChanged(false);

        // Only the owner matching the parent's type is set; a Database parent replaces the
        // database passed to the constructor.
        if (parent instanceof Database){
          userAuth.setDatabase((Database)parent);
        }
        else if (parent instanceof User){
          userAuth.setUser((User)parent);
        }
        userAuth.resetAuthsChanged();

        vector.addElement(userAuth);
      } // while
      rs.close();
    } catch (SQLException e) {
      // A read failure is stored in the session and an empty vector is returned, dropping any rows
      // already read.
      session.setException(e);
      getDatabase().freeConnection(connection);
      mytrace.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
      mytrace.x();
      return new GenericObjectVector("UserDatabaseAuthority");
    } // try

    getDatabase().freeConnection(connection);

    mytrace.x();
    return vector;
  } // getAuthorities


  public Icon getIcon(int state) {
    return null;
  } // getIcon


  public boolean isLeaf() {
    return true;
  } // isLeaf


  static Class stringClass;
  static Class imageIconClass;

  public ContainerColumn[] getDetailColumns() {
    // Eight columns, the grantee then seven icons, with no database column; the order must match
    // the eight slots getDisplayData fills. Each Class object is looked up once and kept in the
    // static fields.
    return new ContainerColumn[]
    { new ContainerColumn(NavStringPool.get(57),
      stringClass != null ? stringClass : (stringClass=classForName("java.lang.String")), 15),

      new ContainerColumn(authNames[DBADM],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[CREATETAB],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[BINDADD],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[CONNECT],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[NOFENCE],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[IMPLICITSCHEMA],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10),

      new ContainerColumn(authNames[LOAD],
      imageIconClass != null ? imageIconClass : (imageIconClass=classForName("javax.swing.ImageIcon")), 10)
    };
  } // getDetailColumns


  public void getDisplayData(Object[] data) {
    // data must have at least eight slots; each icon reflects the value and whether it was edited
    // since the last resetAuthsChanged.
    data[0] = getGrantee();
    data[1] = getAuthImage(getDbadmAuth(), authsChanged[DBADM]);
    data[2] = getAuthImage(getCreatetabAuth(), authsChanged[CREATETAB]);
    data[3] = getAuthImage(getBindaddAuth(), authsChanged[BINDADD]);
    data[4] = getAuthImage(getConnectAuth(), authsChanged[CONNECT]);
    data[5] = getAuthImage(getNofenceAuth(), authsChanged[NOFENCE]);
    data[6] = getAuthImage(getImplicitschemaAuth(), authsChanged[IMPLICITSCHEMA]);
    data[7] = getAuthImage(getLoadAuth(), authsChanged[LOAD]);
  } // getDisplayData

  public void setName(String name){

  }


  // Resolves a class by name, rethrowing a missing class as NoClassDefFoundError.
  static Class classForName(String name){
	try{
      return Class.forName(name);
	} catch (ClassNotFoundException e){
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }
} // class UserDatabaseAuthority
