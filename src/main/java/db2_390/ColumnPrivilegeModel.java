package db2_390;

import common.ContainerColumn;

import java.util.Vector;

/**
 * Class that models column privilegs that are displayed in the columns panel
 * of the Edit Privileges dialog.
 */
public class ColumnPrivilegeModel extends PrivilegeModel {

  /** Column names for Table columns */
  static final ContainerColumn[] tableColumnColNames = {
    new ContainerColumn(D390StringPool.get(1402),
      classForName("java.lang.String"), 20),
    new ContainerColumn(D390StringPool.get(1403),
      classForName("java.lang.String"), 3),
    new ContainerColumn(D390StringPool.get(1404),
      classForName("java.lang.String"), 3)
    };

  /** Column names for View columns */
  static final ContainerColumn[] viewColumnColNames = {
    new ContainerColumn(D390StringPool.get(1402),
      classForName("java.lang.String"), 20),
    new ContainerColumn(D390StringPool.get(1403),
      classForName("java.lang.String"), 3)
    };

  /**
   * Default construtor.
   */
  ColumnPrivilegeModel(boolean bForPrivileges, Subsystem subsystem,
    boolean bForTable) {
    // The table layout has three columns and the view layout has two; the third one maps to
    // REFERENCES in getPrivilegeIdFromCol.
    super(false, subsystem,
      (bForTable ? tableColumnColNames : viewColumnColNames));
    vRows = new Vector();
  }

  /**
   * Checks if a given cell in the privilege table can be edited.
   *
   * @return true if the cell can be edited, false otherwise
   */
  public boolean isCellEditable(int row, int col) {
    // No cell can ever be edited in place.
    return false;
  }

  public int getPrivilegeIdFromCol(int col) {

    int id = 0;
    // Column 0 holds the column name. Note that the display order (UPDATE, then REFERENCES) is the
    // reverse of the constant values. Any other index, including 0, yields 0.
    switch (col) {
      case 1:
        id = ColumnPrivilege.UPDATE_PRIVILEGE;
        break;

      case 2:
        id = ColumnPrivilege.REFERENCES_PRIVILEGE;
        break;
    }
    return id;
  }

  public Privilege createNewPrivilege() {
    return null;
  }



  /**
   * A static field initializer cannot throw a checked exception, so ClassNotFoundException is
   * rethrown as an Error.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
