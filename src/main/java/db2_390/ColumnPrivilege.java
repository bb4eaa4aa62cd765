package db2_390;

import common.DB2id;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Class to hold information about a column privilege.
 */
public class ColumnPrivilege extends Privilege {

  /**
   * Possible column privileges.
   */
  static final int  REFERENCES_PRIVILEGE = 0,
                    UPDATE_PRIVILEGE = 1;

  /** String describing the object on which this privilege acts */
  static final String SQL_COLUMN = "COLUMN";

  /** column privilege names */
  static String[] columnPrivNames = {"REFERENCES", "UPDATE"};

  /** Column on which this privilege acts */
  protected TableColumn column;

  /**
   * Creates an empty column privilge.
   */
  public ColumnPrivilege() {
    subsystem = null;
    column = null;
  }

  /**
   * Creates a columnPrivilege with a default grantor and privilege level
   */
  public ColumnPrivilege(Subsystem subsystem, TableColumn column,
    String grantor) {
    // The column must not be null, since its name becomes the privilege's object name.
    super(subsystem, column.getName(), grantor);
    this.column = column;

    // this is a new empty privilege that is not in the database
    bIsInDatabase = false;
  }

  /**
   * Copy constructor for column privilege.
   */
  public ColumnPrivilege(ColumnPrivilege orig) {
    // The original's user name is passed in the grantor position, and copyFrom then copies the
    // rest of its state.
    super(orig.subsystem, orig.getObjectName(), orig.getUserName());
    this.column = orig.column;
    // bIsInDatabase is reset after copyFrom, so a copy is never marked as in the database, even
    // when the original was.
    this.copyFrom(orig);

    // this is a new empty privilege that is not in the database
    bIsInDatabase = false;
  }

  /**
   * Creates a column privilege from the Vector of tokens that makes up the
   * privilege.
   */
  public ColumnPrivilege(Subsystem subsystem, String colName,
    String grantor, Vector columnPrivileges) {
    // The column is left null here, so buildPrivHash needs an instance that was built with a
    // column.
    super(subsystem, colName, grantor, columnPrivileges);
  }

  public String getSQLName() {
    return SQL_COLUMN;
  }

  /**
   * Not needed by ColumnPrivilege.
   */
  public String getPrivListSQL(String encodedTableName) {
    return null;    // does nothing
  }

  public int getPrivMaxCount() {
    return columnPrivNames.length;
  }

  public String getPrivName(int index) {
    // The index must be 0 to getPrivMaxCount() - 1, and the order matches REFERENCES_PRIVILEGE = 0
    // and UPDATE_PRIVILEGE = 1.
    return columnPrivNames[index];
  }


  // abstract methods

  /**
   * Creates a hashtable that contains all of the buildting blocks for
   * a column privilege(grantee, column name).
   *
   * @param columnPrivileges is the Vector of tokens that makes up the
   *        column privilege.
   * @returns a hashtable that will be used to construct a column
   *        privilege.
   */
  public Hashtable buildPrivHash(Vector columnPrivileges,
    String delimiter) {
   
    Hashtable privilegeHash = new Hashtable();
    // The first token is the grantee, so the Vector must not be empty.
    privilegeHash.put("grantee", DB2id.DB2String((String)columnPrivileges.elementAt(0),
      delimiter));
    // The name comes from this instance's column, not from the tokens.
    privilegeHash.put("name", column.getName());
    return privilegeHash;
  }

  /**
   * Creates a class specific instance of ColumnPrivilege and adds it to
   * to the Vector array.
   *
   * @param subsystem that owns the privilege
   * @param columnPrivileges is the Vector of tokens that makes up the
   *        privilege.
   * @param privileges is the array where the created privilege should
   *        be listed.
   * @param privilegeHash is the hashtable containing the building blocks
   *        for the privilege.
   */
  public void createAddPrivilege(Subsystem subsystem,
    Vector columnPrivileges, Vector privileges, Hashtable privilegeHash) {
   
    String colName = (String)privilegeHash.get("name");
    String grantor = (String)privilegeHash.get("grantee");

    privileges.addElement(new ColumnPrivilege(subsystem, colName, grantor, columnPrivileges));
  }

}
