/*
 * Two-field panel where field 0 holds the table owner through a UserNameLTF and field 1 holds the
 * table name through a TableNameLTF. The constructors chain down to the superclass and default
 * nameMaxLength to 1, catalogCount to 0 and the extra object to null. Choosing a table in the name
 * field also fills in the owner field from that table. Only the owner field maps to a catalog
 * column, CREATOR.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class TableNamePanel extends ObjectNamePanel390 {
  static final String strCatalogCol = D390StringPool.get(723);
  /**
   * Caches the String class after its first lookup in getCatalogColumnFor, so later calls skip
   * Class.forName.
   */
  static         Class        stringClass;


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    JFrame parentComponent) {
    // Defaults are nameMaxLength 1 and catalogCount 0.
    this(subsystem, labelComponent, parentComponent, 1, 0);

  } // constructor


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    JFrame parentComponent,
    int nameMaxLength) {
    this(subsystem, labelComponent, parentComponent, nameMaxLength, 0);

  } // constructor


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    JFrame parentComponent,
    int nameMaxLength,
    int catalogCount) {
    this(subsystem, labelComponent, parentComponent, nameMaxLength, catalogCount, null);

  }


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    JFrame parentComponent,
    int nameMaxLength,
    int catalogCount,
    Object o) {
    super(subsystem, labelComponent, parentComponent, nameMaxLength, catalogCount, o);

  } // constructor


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    CommonDialog parentDialog) {
    this(subsystem, labelComponent, parentDialog, 1, 0);

  } // constructor


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    CommonDialog parentDialog,
    int nameMaxLength) {
    this(subsystem, labelComponent, parentDialog, nameMaxLength, 0);

  } // constructor


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    CommonDialog parentDialog,
    int nameMaxLength,
    int catalogCount) {
    this(subsystem, labelComponent, parentDialog, nameMaxLength, catalogCount, null);

  }


  public TableNamePanel(Subsystem subsystem,
    Component labelComponent,
    CommonDialog parentDialog,
    int nameMaxLength,
    int catalogCount,
    Object o) {
    super(subsystem, labelComponent, parentDialog, nameMaxLength, catalogCount, o);

  } // constructor


  /**
   * Two fields, indexes 0 and 1, which match the columns handled in the methods below.
   */
  protected int getFieldCount() {
    return 2;
  } // getFieldCount


  protected int getMyObjectType() {
    return 1;

  } // getMyObjectType


  /**
   * Only column 0, the owner, has a catalog column, typed as String. Any other column index
   * returns null.
   */
  protected NavCatalogColumn getCatalogColumnFor(int ltfColumn) {
    NavCatalogColumn catCol = null;
    if (ltfColumn == 0) {
      catCol = new NavCatalogColumn(strCatalogCol,
        stringClass != null ?
        stringClass : (stringClass = classForName("java.lang.String")),
        "CREATOR", true);
    }

    return catCol;
  } // getCatalogColumnFor


  protected LocateListTextField createLocateListTextField(int ltfColumn) {
    Object ltf = null;

    if (ltfColumn == 0) {
      // The (JFrame) cast picks the JFrame constructor, because a bare null would be ambiguous
      // between the JFrame and CommonDialog overloads.
      ltf = new UserNameLTF(subsystem, (JFrame) null);

    } else {
      ltf = new TableNameLTF(subsystem, (JFrame) null);

    }

    return (LocateListTextField390) ltf;
  } // createLocateListTextField


  /**
   * After a table is picked through the name field, its authid is copied into the owner field so
   * the two stay consistent. A pick in column 0 changes nothing else.
   */
  protected void objectReturned(int ltfColumn, LocateInterface li) {
    if (ltfColumn == 1) {
      ltfs[0].setText(((Table) li).getAuthid());
    }
  } // objectReturned

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the inline
   * lookup above needs no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);

    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  } // method classForName 
  
} // class TableNamePanel
