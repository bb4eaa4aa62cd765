/*
 * Supplies the grid layout and column-to-privilege mapping for table privileges. Four static
 * ContainerColumn arrays hold the layouts, and the owner type and v5 flag given to the constructor
 * pick one of them. The first column's heading and width, 28 for the table layouts and 15 for the
 * user layouts, differ by mode, and each later column is 3 wide. The version 5 arrays have eight
 * columns and the others nine. The String class used as every column type is loaded through
 * classForName into stringClass when the first element is built, and the remaining elements reuse
 * the cached value.
 */
package db2_390;

import common.ContainerColumn;

/**
 * TablePrivilege TableModel, provides the view with the info required for
 * presentation.
 */
public class TablePrivilegeModel extends PrivilegeModel
{

  // cached java.lang.String class used for the column types
  static Class stringClass;

  // Tables Table model columns
  static final ContainerColumn v5TableColNames[] = {
      new ContainerColumn(D390StringPool.get(1331), stringClass != null ? stringClass
          : (stringClass = classForName("java.lang.String")), 28),
      new ContainerColumn(D390StringPool.get(1332), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1333), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1334), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1335), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1336), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1337), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1338), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3)};

  // Users Table model columns
  static final ContainerColumn v5UserColNames[] = {
      new ContainerColumn(D390StringPool.get(1325), stringClass != null ? stringClass
          : (stringClass = classForName("java.lang.String")), 15),
      new ContainerColumn(D390StringPool.get(1332), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1333), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1334), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1335), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1336), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1337), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1338), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3)};

  // DB2v6 Tables Table model columns
  static final ContainerColumn v6TableColNames[] = {
      new ContainerColumn(D390StringPool.get(1331), stringClass != null ? stringClass
          : (stringClass = classForName("java.lang.String")), 28),
      new ContainerColumn(D390StringPool.get(1332), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1333), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1334), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1335), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1336), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1337), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1338), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1339), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3)};

  // DB2v6 Users Table model columns
  static final ContainerColumn v6UserColNames[] = {
      new ContainerColumn(D390StringPool.get(1325), stringClass != null ? stringClass
          : (stringClass = classForName("java.lang.String")), 15),
      new ContainerColumn(D390StringPool.get(1332), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1333), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1334), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1335), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1336), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1337), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1338), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3),
      new ContainerColumn(D390StringPool.get(1339), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
          3)};

  /**
   * Only one of these is set, depending on which constructor ran, and createNewPrivilege tests
   * table for null to choose the mode.
   */
  Table table;
  DBUser user;

  TablePrivilegeModel(Table inOwner, boolean v5)
  {
    // A table owner gets the user layout and passes true first. v5 picks the eight-column array,
    // and any other value picks the nine-column array.
    super(true, inOwner.getSubsystem(), v5 ? v5UserColNames : v6UserColNames);

    table = inOwner;
  }

  TablePrivilegeModel(DBUser inOwner, boolean v5)
  {
    // A user owner gets the table layout, whose first column is 28 wide, and passes false first.
    super(false, inOwner.getSubsystem(), v5 ? v5TableColNames : v6TableColNames);

    user = inOwner;
  }

  /**
   * Columns 1 to 8 follow the display order SELECT, INSERT, UPDATE, DELETE, ALTER, INDEX,
   * REFERENCES, TRIGGER, which differs from the id order in TablePrivilege. For example, column 3
   * gives UPDATE_PRIVILEGE, 6.
   */
  public int getPrivilegeIdFromCol(int col)
  {
    int result;

    // Column 0 holds the name, and it and any column past 8 return this default, the same value as
    // ALTER_PRIVILEGE.
    result = 0;
    switch (col)
      {
        case 1:
          result = TablePrivilege.SELECT_PRIVILEGE;
          break;

        case 2:
          result = TablePrivilege.INSERT_PRIVILEGE;
          break;

        case 3:
          result = TablePrivilege.UPDATE_PRIVILEGE;
          break;

        case 4:
          result = TablePrivilege.DELETE_PRIVILEGE;
          break;

        case 5:
          result = TablePrivilege.ALTER_PRIVILEGE;
          break;

        case 6:
          result = TablePrivilege.INDEX_PRIVILEGE;
          break;

        case 7:
          result = TablePrivilege.REFERENCES_PRIVILEGE;
          break;

        // Only the nine-column layouts have a column 8, because the version 5 arrays end at column
        // 7.
        case 8:
          result = TablePrivilege.TRIGGER_PRIVILEGE;
          break;

      }

    return (result);
  }

  public Privilege createNewPrivilege()
  {
    Privilege result;

    // return a new TablePrivilege
    if (table != null)
      result = new TablePrivilege(subsystem, table);
    else
      result = new TablePrivilege(subsystem, user);

    return (result);
  }

  /**
   * Rethrows a missing class as NoClassDefFoundError, which is unchecked, so the call can be used
   * in static field initializers, which cannot throw checked exceptions.
   */
  static Class classForName(String name)
  {
    try
      {
        return Class.forName(name);
      }
    catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}
