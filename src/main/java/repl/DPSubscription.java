/*
 * Models one replication subscription set, identified by an apply qualifier and a set name, on top
 * of the ASN control tables in a control database and a source database. isActive and getMembers
 * query the set and member tables, and activate updates the set's ACTIVATE column directly. delete
 * only writes DELETE statements into the SQL file through saveSQLStmt, switching the file's
 * current server between the control and source aliases. Each query first checks that its ASN
 * table exists, so a missing table yields false or null instead of an SQL error. SQL failures are
 * kept in lastException and messages for the caller to read.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

// This class represent a subscription set.  Therefore the members being
// replicated to each target server are part of the discriptions of this
// class.
//
class DPSubscription
{

  private String        iApplyQual;
  private String        iSetName;
  private ReplDBInterface iSrcDatabase;
  private ReplDBInterface iCntlDatabase;
  private DPSQLFile       iSQLFile;
  /**
   * Holds the most recent SQLException raised by getMembers, activate or the result-set readers;
   * it is overwritten and never cleared.
   */
  private Exception     lastException;
  /**
   * Replaced on each SQL failure in getMembers or activate with a one-element vector holding that
   * failure's message.
   */
  protected Vector messages;

  public void finalize()
  {
    iApplyQual = null;
    iSetName = null;
    iSrcDatabase = null;
    iCntlDatabase = null;
    iSQLFile = null;
    lastException = null;
    messages = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  public DPSubscription(String applyQual, String setName,
                        ReplDBInterface cntlDatabase,
                        ReplDBInterface srcDatabase,
                        DPSQLFile sqlFile)
  {

    iApplyQual = applyQual;
    iSetName = setName;
    iCntlDatabase = cntlDatabase;
    iSrcDatabase = srcDatabase;
    iSQLFile = sqlFile;
  }

  // Description:
  // delete.  Unless the set is active, drops the members
  // (passing the flags on to member.drop()) and saves the
  // statements deleting the set's control table rows.
  //
  public void delete(boolean ignoreErrors, boolean cascadeMode)
  {

    // An active set is left untouched, and delete then saves no statements at all; isActive reads
    // the set row's status through its own connection.
    if (isActive() != true)
    {

      DSDataString dsApplyQual = new DSDataString(iApplyQual);
      DSDataString dsSetName = new DSDataString(iSetName);

      DPConnection cntlConnection = DPConnection.allocateConnection(
                                                                    iCntlDatabase);
      DPConnection srcConnection = DPConnection.allocateConnection(
                                                                   iSrcDatabase);

      // Delete members
      //
      Vector membersV = getMembers();
      // Members are dropped only when ignoreErrors is true and getMembers found the set; otherwise
      // only the control-table rows below are removed.
      if (ignoreErrors == true && membersV != null)
      {
        Enumeration en = getMembers().elements();
        while (en.hasMoreElements())
        {
          DPMember member = (DPMember)en.nextElement();
          member.drop(ignoreErrors, cascadeMode);
          // For a member whose target structure is 7, the prune-control row is also removed at
          // that member's own target database, not only at the source.
          if (member.getTargetStructure() == 7)
          {
            DPTable prunableTable = new DPTable("ASN", "IBMSNAP_PRUNCNTL");
            prunableTable.setConnection(DPConnection.allocateConnection(member.getTargetDatabase()));
            if (prunableTable.queryExistence() == true)
            {
              // delete aka by hand
              String deleteAka = "DELETE FROM ASN.IBMSNAP_PRUNCNTL \nWHERE "
                  + "APPLY_QUAL = '"
                  + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                  + "' AND SET_NAME = '"
                  + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
              iSQLFile.saveSQLStmt(deleteAka);
            }
          }
        }
      }

      // Statements saved from here on are tagged with the control server's alias, because the next
      // four tables live in the control database.
      iSQLFile.setCurrentServerInfo(iCntlDatabase.getAlias(), "", "");

      DPTable aka = new DPTable("ASN", "IBMSNAP_SUBS_COLS");
      aka.setConnection(cntlConnection);
      if (aka.queryExistence() == true)
      {
        // delete aka by hand
        String deleteAka = "DELETE FROM ASN.IBMSNAP_SUBS_COLS"
                           + "\nWHERE APPLY_QUAL = '"
                           + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                           + "' AND SET_NAME = '"
                           + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
        iSQLFile.saveSQLStmt(deleteAka);
      }
      aka = new DPTable("ASN", "IBMSNAP_SUBS_MEMBR");
      aka.setConnection(cntlConnection);
      if (aka.queryExistence() == true)
      {
        // delete aka by hand
        String deleteAka = "DELETE FROM ASN.IBMSNAP_SUBS_MEMBR"
                           + "\nWHERE APPLY_QUAL = '"
                           + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                           + "' AND SET_NAME = '"
                           + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
        iSQLFile.saveSQLStmt(deleteAka);
      }
      aka = new DPTable("ASN", "IBMSNAP_SUBS_STMTS");
      aka.setConnection(cntlConnection);
      if (aka.queryExistence() == true)
      {
        // delete aka by hand
        String deleteAka = "DELETE FROM ASN.IBMSNAP_SUBS_STMTS"
                           + "\nWHERE APPLY_QUAL = '"
                           + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                           + "' AND SET_NAME = '"
                           + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
        iSQLFile.saveSQLStmt(deleteAka);
      }
      aka = new DPTable("ASN", "IBMSNAP_SUBS_SET");
      aka.setConnection(cntlConnection);
      if (aka.queryExistence() == true)
      {
        // delete aka by hand
        String deleteAka = "DELETE FROM ASN.IBMSNAP_SUBS_SET"
                           + "\nWHERE APPLY_QUAL = '"
                           + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                           + "' AND SET_NAME = '"
                           + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
        iSQLFile.saveSQLStmt(deleteAka);
      }

      // IBMSNAP_PRUNCNTL is then looked up and cleared on the source server, so the file's server
      // is switched to the source alias first.
      iSQLFile.setCurrentServerInfo(iSrcDatabase.getAlias(), "", "");

      aka = new DPTable("ASN", "IBMSNAP_PRUNCNTL");
      aka.setConnection(srcConnection);
      if (aka.queryExistence() == true)
      {
        // delete aka by hand
        String deleteAka = "DELETE FROM ASN.IBMSNAP_PRUNCNTL"
                           + "\nWHERE APPLY_QUAL = '"
                           + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                           + "' AND SET_NAME = '"
                           + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";
        iSQLFile.saveSQLStmt(deleteAka);
      }
    }
  }

  /**
   * Returns true only when IBMSNAP_SUBS_SET exists and the first row matching this apply qualifier
   * and set name has a status above 0. For example, status 0 gives false and status 1 gives true.
   * A missing table or a missing row also gives false.
   */
  public boolean isActive()
  {

    boolean result = false;

    DPTable aka = new DPTable("ASN", "IBMSNAP_SUBS_SET");
    DPConnection cntlConnection = DPConnection.allocateConnection(
                                                                  iCntlDatabase);

    aka.setConnection(cntlConnection);

    if (aka.queryExistence() == true)
    {
      DPSubSetRows iRows = new DPSubSetRows();

      cntlConnection = DPConnection.allocateConnection(iCntlDatabase);
      iRows.setConnection(cntlConnection);

      DSDataString dsApplyQual = new DSDataString(iApplyQual);
      DSDataString dsSetName = new DSDataString(iSetName);

      String where = " WHERE APPLY_QUAL = '"
                     + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                     + "' AND SET_NAME = '"
                     + DPToken.dblQuote(dsSetName.getStringAsNonDelimited()) + "'";

      // Quotes in the names are doubled by dblQuote before they are placed into the literal, so
      // A'B becomes A''B inside the WHERE text.
      iRows.retrieve(where);

      Vector rows = iRows.getRows();
      if (rows != null && rows.isEmpty() == false)
      {
        DPSubSetRow aRow = (DPSubSetRow)rows.elementAt(0);
        result = aRow.getStatus() > 0;
      }
    }

    return result;
  }

  // Description:
  // getMembers.  All members share the target
  // database object named by the first set row
  // returned from our query.
  //
  public Vector getMembers()
  {

    // Builds one DPMember per distinct owner and table in IBMSNAP_SUBS_MEMBR for this set's 'S'
    // rows. Every member shares the target database found from the first matching set row. Returns
    // null when either table is missing, when no set row matches, or when the result set is null.
    // If an SQLException occurs, it returns the members collected so far, possibly none, and
    // records the error.
    CommonTrace trace = new NavTrace(this, "getMembers()");

    DPConnection doDisplayConnection = DPConnection.allocateConnection(
                                                                       iCntlDatabase);

    // First check to see if the output table exists.
    //
    DPTable aka = new DPTable(doDisplayConnection, "ASN",
                              "IBMSNAP_SUBS_SET");
    if (aka.queryExistence() != true)
    {
      trace.x(null);
      return null;
    }

    DPSubSetRows sets = new DPSubSetRows();
    sets.setConnection(doDisplayConnection);

    DSDataString dsApplyQual = new DSDataString(iApplyQual);
    DSDataString dsSetName = new DSDataString(iSetName);

    String where = "WHERE APPLY_QUAL = '"
                   + DPToken.dblQuote(dsApplyQual.getStringAsNonDelimited())
                   + "' AND SET_NAME = '"
                   + DPToken.dblQuote(dsSetName.getStringAsNonDelimited())
                   + "' AND WHOS_ON_FIRST = 'S'";

    sets.retrieve(where);

    // grab target database information;
    //
    String targetAlias = null;
    ReplDBInterface targetDatabase = null;
    // With no matching 'S' row there is no target alias to resolve, so the method falls through to
    // the null return at the end.
    if (sets.getRows().size() > 0)
    {
      targetAlias = ((DPSubSetRow)sets.getRows().elementAt(0)).getTargetAlias();
      targetDatabase = DPDatabase.getDBObject(targetAlias);

      // build statement
      //
      aka = new DPTable(doDisplayConnection,
                        "ASN", "IBMSNAP_SUBS_MEMBR");
      if (aka.queryExistence() != true)
      {
        trace.x(null);
        return null;
      }
      Vector v = new Vector();
      // Unlike the set-row query, this one binds the apply qualifier and set name as parameters,
      // so the names are passed undoubled.
      String stmt = "SELECT DISTINCT TARGET_OWNER, TARGET_TABLE, "
                    + "TARGET_STRUCTURE FROM ASN.IBMSNAP_SUBS_MEMBR WHERE APPLY_QUAL = ?"
                    + " AND SET_NAME = ?"
                    + " AND WHOS_ON_FIRST = 'S'";

      try
      {
        PreparedStatement statement = doDisplayConnection.getConnect().prepareStatement(stmt);
        statement.setString(1, dsApplyQual.getStringAsNonDelimited());
        statement.setString(2, dsSetName.getStringAsNonDelimited());
        ResultSet rs = statement.executeQuery();
        if (rs == null)
        {
          trace.x("Null Resultset");
          return null;
        }

        while (rs.next())
        {
          // Owner and table are read with trailing blanks removed, so a padded value such as "ASN
          // " becomes "ASN".
          DSDB2String dsOwner = new DSDB2String(getRSStringChar(rs, 1));
          DSDB2String dsTable = new DSDB2String(getRSStringChar(rs, 2));

          DPMember member = new DPMember(dsOwner.getString(),
                                         dsTable.getString(),
                                         targetDatabase, iSQLFile);
          // Column 3 is the TARGET_STRUCTURE value that delete later compares with 7.
          member.setTargetStructure(rs.getInt(3));
          v.addElement(member);
        }
      }
      catch (SQLException se)
      {
        lastException = se;
        messages = new Vector(1);
        messages.addElement(se.getMessage());
        trace.write("SQLException " + se.getMessage());
      }
      trace.x();
      return v;
    }
    trace.x(null);
    return null;
  }

  /**
   * Sets ACTIVATE to 1 when active is true and to 0 otherwise, for this set's row in the control
   * database. Returns false when IBMSNAP_SUBS_SET is missing or the update fails, and true once
   * the update has run.
   */
  public boolean activate(boolean active)
  {

    CommonTrace trace = new NavTrace(this, "activate()");

    DPTable aka = new DPTable("ASN", "IBMSNAP_SUBS_SET");
    DPConnection cntlConnection = DPConnection.allocateConnection(
                                                                  iCntlDatabase);

    aka.setConnection(cntlConnection);

    if (aka.queryExistence() == true)
    {
      // flip the switch.
      String value = null;
      if (active == true)
      {
        value = "1";
      }
      else
      {
        value = "0";
      }
      DSDataString dsApplyQual = new DSDataString(iApplyQual);
      DSDataString dsSetName = new DSDataString(iSetName);

      String query = "UPDATE ASN.IBMSNAP_SUBS_SET SET "
                     + "ACTIVATE = "
                     + value
                     + " WHERE APPLY_QUAL = ?"
                     + " AND SET_NAME = ?";

      try
      {
        PreparedStatement statement = cntlConnection.getConnect().prepareStatement(query);
        statement.setString(1, dsApplyQual.getStringAsNonDelimited());
        statement.setString(2, dsSetName.getStringAsNonDelimited());
        statement.executeUpdate();
        statement.close();
      }
      catch (SQLException se)
      {
        // On failure the connection is marked as errored and freed before the error is recorded,
        // and the method returns false.
        cntlConnection.setErrorOccurred(true);
        cntlConnection.freeConnect();
        lastException = se;
        messages = new Vector(1);
        messages.addElement(se.getMessage());
        trace.x("SQLException " + se.getMessage());
        return false;
      }
      cntlConnection.freeConnect();
      trace.x(true);
      return true;
    }
    trace.x(false);
    return false;
  }

  /**
   * Returns column ix as a string, giving "" when the value is SQL NULL or the read throws. A read
   * failure is kept in lastException.
   */
  protected String getRSString(ResultSet rs, int ix)
  {

    String result = "";
    try
    {
      result = rs.getString(ix);
    }
    catch (SQLException se)
    {
      lastException = se;
    }
    if (result == null)
    {
      result = "";
    }
    return result;
  }

  /**
   * Same as getRSString, but also strips trailing space characters. Only ' ' is removed, so tabs
   * and leading blanks stay.
   */
  protected String getRSStringChar(ResultSet rs, int ix)
  {

    String result = "";
    try
    {
      result = rs.getString(ix);
    }
    catch (SQLException se)
    {
      lastException = se;
    }
    if (result == null)
    {
      result = "";
    }
    else
    {
      while (result.endsWith(" "))
      {
        result = result.substring(0, result.length() - 1);
      }
    }
    return result;
  }

}
