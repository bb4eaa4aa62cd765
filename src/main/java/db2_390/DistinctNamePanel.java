/*
 * Provides a two-field name entry panel for object type 1024. Field 0 takes a schema and field 1
 * takes a UDT name, and each field gets its own locate text field. Only field 0 is backed by a
 * catalog column. When a Udt is picked in field 1, its schema is copied into field 0.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class DistinctNamePanel extends ObjectNamePanel390 implements D390StringPoolValues {

  /**
   * Panels parented by a frame default to 1 line and 0 columns; the CommonDialog constructors
   * below apply the same defaults.
   */
  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, JFrame parentFrame) {
    this(subsystem, parentComponent, parentFrame, 1, 0);
  }

  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, JFrame parentFrame, int lines) {
    this(subsystem, parentComponent, parentFrame, lines, 0);
  } 

  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, JFrame parentFrame, int lines, int columns) {
    super(subsystem, parentComponent, parentFrame, lines, columns);
  }

  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog parentDialog) {
    this(subsystem, parentComponent, parentDialog, 1, 0);
  }

  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog parentDialog, int lines) {
    this(subsystem, parentComponent, parentDialog, lines, 0);
  } 

  public DistinctNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog parentDialog, int lines, int columns) {
    super(subsystem, parentComponent, parentDialog, lines, columns);
  }

  protected int getFieldCount() {
    return 2;
  } 

  protected int getMyObjectType() {
    return 1024;
  } 

  /**
   * Returns a String-typed SCHEMA column for index 0 and null for every other index.
   */
  protected NavCatalogColumn getCatalogColumnFor(int index) {
    NavCatalogColumn cc = null;
    if (index == 0) {
      cc = new NavCatalogColumn(D390StringPool.get(712), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), "SCHEMA", true);
    } // end if
    return cc;
  }

  /**
   * Every index other than 0 gets a UdtNameLTF. Both kinds of field are created with a null frame.
   */
  protected LocateListTextField createLocateListTextField(int index) {
    LocateListTextField ltf = null;
    if (index == 0) {
      ltf = new SchemaNameLTF(subsystem, (JFrame) null);
    } else {
      ltf = new UdtNameLTF(subsystem, (JFrame) null);
    } // end if
    return ltf;
  } // createLocateListTextField

  /**
   * Only a selection from field 1 has an effect, and that selection is cast to Udt.
   */
  protected void objectReturned(int index, LocateInterface selectedObject) {
    if (index == 1) {
      ltfs[0].setText(((Udt)selectedObject).getSchema());
    } // end if
  }

  /**
   * Lazily set by getCatalogColumnFor through classForName, in the same way as other panels in the
   * package.
   */
  static Class stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } // end try
  } // end classForName

} // end DistinctNamePanel
