/*
 * Models the table privileges of a DB2 subsystem in one of two modes. With a table set, it covers
 * every grantee's privileges on that table. With no table, it covers the tables on which one user
 * holds privileges. getPrivListSQL builds the catalog query for the mode. buildPrivHash,
 * getNewItem and convertAuthLevel read fields of a returned row, and createAddPrivilege turns a
 * row into a new TablePrivilege appended to a list. Row positions after the auth columns depend on
 * the subsystem version, because only queries for versions other than 5 select triggerauth.
 */
package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

public class TablePrivilege extends TableViewPrivilege
{

  /**
   * Ids 0 to 7 index tablePrivNames and follow the order of the auth columns in the query,
   * alterauth through triggerauth.
   */
  static final int ALTER_PRIVILEGE = 0;
  static final int DELETE_PRIVILEGE = 1;
  static final int INDEX_PRIVILEGE = 2;
  static final int INSERT_PRIVILEGE = 3;
  static final int SELECT_PRIVILEGE = 4;
  static final int REFERENCES_PRIVILEGE = 5;
  static final int UPDATE_PRIVILEGE = 6;
  static final int TRIGGER_PRIVILEGE = 7;

  static String tablePrivNames[] = { "ALTER", "DELETE", "INDEX", "INSERT", "SELECT", "REFERENCES", "UPDATE", "TRIGGER" };
  /**
   * These are positions in a version 5 user-mode row: ttname 0, grantor 1, seven auth columns 2 to
   * 8, then refcols 9, updatecols 10 and tcreator 11. The _V6 values are one higher because
   * triggerauth takes position 9, and they are used for every version other than 5.
   */
  static final int REFCOLS_COL_INDEX = 9;
  static final int UPDATECOLS_COL_INDEX = 10;
  static final int TCREATOR_COL_INDEX = 11;
  static final int REFCOLS_COL_INDEX_V6 = 10;
  static final int UPDATECOLS_COL_INDEX_V6 = 11;
  static final int TCREATOR_COL_INDEX_V6 = 12;

  /**
   * Only the table constructor sets this. When it is null the object works in user mode.
   */
  protected Table table;

  public TablePrivilege(Subsystem subsystem, DBUser username)
  {
    super(subsystem, username);
  }

  /**
   * Keys the object as "authid.name", the same creator.name form that createAddPrivilege gives to
   * loaded rows.
   */
  public TablePrivilege(Subsystem subsystem, Table table)
  {
    super(subsystem, table.getAuthid() + "." + table.getName());

    // the main table
    this.table = table;
    bIsInDatabase = false;
  }

  /**
   * createAddPrivilege calls this with theAuthid holding the creator.name key.
   */
  public TablePrivilege(Subsystem subsystem, String theAuthid, String theGrantee,
      Vector rowFromQuery, boolean hasColumnPrivs)
  {
    super(subsystem, theAuthid, theGrantee, rowFromQuery, hasColumnPrivs);
  }

  // mvs table privileges support all actions, except alter, references and
  // index on public privileges
  public boolean isPrivilegeSupported(int privId, int action)
  {
    boolean supported;

    // Ids 0, 5 and 2 are ALTER, REFERENCES and INDEX. For the grantee "PUBLIC*" they are refused
    // for any action, and every other case is left to the superclass.
    if (((privId == 0) || (privId == 5) || (privId == 2)) && userName.equals("PUBLIC*"))
      supported = false;
    else
      supported = super.isPrivilegeSupported(privId, action);

    return (supported);
  }

  public String getPrivListSQL(String aQuote)
  {
    String SQL;
    int version = subsystem.getDB2Version();

    // Table mode selects all grantees' rows for this table, ordered by grantee and then grantor.
    // User mode joins sysibm.systables with type T so only tables match, and orders by creator,
    // table and grantor. Both read with uncommitted-read isolation.
    if (table != null)
      {
        // get the user privileges for this table
        SQL = "select a.grantee, a.grantor, a.alterauth, a.deleteauth, a.indexauth, "
            + "a.insertauth, a.selectauth, a.referencesauth, a.updateauth, ";

        // Adding triggerauth moves refcols and updatecols one place later, which is why the _V6
        // indexes are needed.
        if (version != Subsystem.DB2VERSION_5)
          SQL += "a.triggerauth, ";

        SQL += "a.refcols, a.updatecols from sysibm.systabauth a where a.granteetype=" + aQuote + aQuote + "and a.ttname="
            + aQuote + DB2id.undelimited(table.getName(), aQuote) + aQuote + "and a.tcreator=" + aQuote
            + DB2id.undelimited(table.getAuthid(), aQuote) + aQuote + "order by a.grantee, a.grantor for fetch only with ur";
      }
    else
      {

        // get the table privileges for this user
        SQL = "select a.ttname, a.grantor, a.alterauth, a.deleteauth, a.indexauth, "
            + "a.insertauth, a.selectauth, a.referencesauth, a.updateauth, ";

        if (version != Subsystem.DB2VERSION_5)
          SQL += "a.triggerauth, ";

        // tcreator is selected last so that user mode can read it at TCREATOR_COL_INDEX or its _V6
        // form. Table mode does not select it and takes the creator from the table instead.
        SQL += "a.refcols, a.updatecols, a.tcreator from sysibm.systabauth a, sysibm.systables b "
            + "where a.granteetype=" + aQuote + aQuote + "and a.grantee=" + aQuote + DB2id.undelimited(user.getName(), aQuote)
            + aQuote + "and a.ttname=b.name and a.tcreator=b.creator " + "and b.type=" + aQuote + "T" + aQuote
            + "order by a.tcreator, a.ttname, a.grantor for fetch only with ur";
      }
    return SQL;
  }

  public int getPrivMaxCount()
  {
    return (tablePrivNames.length);
  }

  public String getPrivName(int andx)
  {
    return (tablePrivNames[andx]);
  }

  // table u and r privileges are applicable to column privileges
  public int getColumnPrivilegePrivIdFor(int priv)
  {
    int value;

    value = -1;
    if (priv == UPDATE_PRIVILEGE)
      value = 1;
    else if (priv == REFERENCES_PRIVILEGE)
      value = 0;

    return (value);
  }

  // Identifies a data item for this list
  public String getNewItem(Vector row)
  {
    int version = subsystem.getDB2Version();
    String result;

    result = super.getNewItem(row);

    // In user mode the creator is prepended, so rows whose superclass result matches but whose
    // creators differ yield distinct items. For example, on version 6 the value at index 12 goes
    // in front.
    if (table == null)
      {
        if (version == Subsystem.DB2VERSION_5)
          result = (String) row.elementAt(TCREATOR_COL_INDEX) + result;
        else
          result = (String) row.elementAt(TCREATOR_COL_INDEX_V6) + result;
      }
    return (result);
  }

  // Builds a hashtable that contains all fields needed to create a
  // privilege object
  public Hashtable buildPrivHash(Vector row, String aQuote)
  {
    int version = subsystem.getDB2Version();
    Hashtable resultHash = new Hashtable();

    // Row column 0 is the grantee in table mode and ttname in user mode. The field the row lacks
    // comes from the owning table or user.
    if (table != null)
      {
        resultHash.put("grantee", DB2id.DB2String((String) row.elementAt(0), aQuote));
        resultHash.put("name", table.getName());
        resultHash.put("creator", table.getAuthid());
      }
    else
      {
        resultHash.put("name", DB2id.DB2String((String) row.elementAt(0), aQuote));
        resultHash.put("grantee", user.getName());
        if (version == Subsystem.DB2VERSION_5)
          resultHash.put("creator", DB2id.DB2String((String) row.elementAt(TCREATOR_COL_INDEX), aQuote));
        else
          resultHash.put("creator", DB2id.DB2String((String) row.elementAt(TCREATOR_COL_INDEX_V6), aQuote));
      }
    return (resultHash);
  }

  // Builds and adds a new TablePrivilege to the given list
  public void createAddPrivilege(Subsystem inSubsys, Vector rowFromQuery, Vector papleList, Hashtable privHash)
  {
    String name;
    String grantee;
    String creator;
    String privilegeKey;

    // get the attributes
    name = (String) privHash.get("name");
    grantee = (String) privHash.get("grantee");
    creator = (String) privHash.get("creator");

    // build the key
    privilegeKey = creator + "." + name;

    // add the privilege with the key and grantee
    papleList.addElement(new TablePrivilege(inSubsys, privilegeKey, grantee, rowFromQuery, bHasColumnPrivs));
  }

  public int convertAuthLevel(Vector rowFromQuery, int privilegeType)
  {
    int version = subsystem.getDB2Version();
    int result;

    result = super.convertAuthLevel(rowFromQuery, privilegeType);

    // For UPDATE and REFERENCES, a column list of "*" overrides the superclass level with 1 and
    // sets bHasColumnPrivs. For example, a version 6 UPDATE check reads updatecols at index 11.
    // The flag is only ever set here, never cleared.
    if (privilegeType == UPDATE_PRIVILEGE)
      {
        String theUpdateCols;

        if (version == Subsystem.DB2VERSION_5)
          theUpdateCols = (String) rowFromQuery.elementAt(UPDATECOLS_COL_INDEX);
        else
          theUpdateCols = (String) rowFromQuery.elementAt(UPDATECOLS_COL_INDEX_V6);

        if (theUpdateCols.equals("*"))
          {
            bHasColumnPrivs = true;
            result = 1;
          }
      }
    else if (privilegeType == REFERENCES_PRIVILEGE)
      {
        String refCols;

        if (version == Subsystem.DB2VERSION_5)
          refCols = (String) rowFromQuery.elementAt(REFCOLS_COL_INDEX);
        else
          refCols = (String) rowFromQuery.elementAt(REFCOLS_COL_INDEX_V6);

        if (refCols.equals("*"))
          {
            bHasColumnPrivs = true;
            result = 1;
          }
      }

    return (result);
  }

}
