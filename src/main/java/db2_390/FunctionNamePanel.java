/*
 * Supplies a two-field name panel for object type 256 on top of ObjectNamePanel390. Field 0 holds
 * a schema, backed by a SchemaNameLTF and described by a String catalog column named SCHEMA. Field
 * 1 holds the name, backed by a UdfNameLTF. When an object is picked through field 1, its schema
 * is written into field 0 so the two fields agree.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class FunctionNamePanel extends ObjectNamePanel390 {
  
  protected int getFieldCount() { return 2; }

  /**
   * The shorter constructors fill in action 1 and o 0 before reaching the five-argument forms,
   * which pass everything to the superclass.
   */
  public FunctionNamePanel(Subsystem s1, Component c1, JFrame j1) {
    this(s1,c1,j1,1);
  }

  public FunctionNamePanel(Subsystem s1, Component c1, JFrame j1, int action) {
    this(s1,c1,j1,action,0);
  }

  public FunctionNamePanel(Subsystem s1, Component c1, JFrame j1, int action, int o) {
    super(s1,c1,j1,action,o);
  }

  public FunctionNamePanel(Subsystem s1, Component c1, CommonDialog d1) {
    this(s1,c1,d1,1);
  }

  public FunctionNamePanel(Subsystem s1, Component c1, CommonDialog d1, int action) {
    this(s1,c1,d1,action,0);
  }

  public FunctionNamePanel(Subsystem s1, Component c1, CommonDialog d1, int action, int o) {
    super(s1,c1,d1,action,o);
  }

  protected int getMyObjectType() {
    return 256;
  }

  /**
   * Only index 0 gets a catalog column (a String column named SCHEMA, last flag true); any other
   * index returns null.
   */
  protected NavCatalogColumn getCatalogColumnFor(int index) {
    NavCatalogColumn catalogColumn = null;

    if (index==0) {
      catalogColumn = new NavCatalogColumn(D390StringPool.get(709),
                                           (stringClass!=null)?stringClass:
                                                (stringClass = classForName("java.lang.String")),
                                           "SCHEMA",
                                           true
                                          );

    }

    return catalogColumn;
  }

  /**
   * Index 0 gets a schema locator and every other index, not only 1, gets a UdfNameLTF; both are
   * built with a null frame.
   */
  protected LocateListTextField createLocateListTextField(int index) {
    LocateListTextField localeninfo = null;

    if (index==0) {
      localeninfo = new SchemaNameLTF( subsystem, (JFrame)null);
    }
    else {
      localeninfo = new UdfNameLTF(subsystem, (JFrame)null);
    }

    return localeninfo;
  }

  /**
   * Only a pick from field 1 has an effect: the returned object is cast to Udf, so any other
   * LocateInterface type there throws ClassCastException, and its schema replaces field 0's text.
   */
  protected void objectReturned(int index, LocateInterface object) {
    if (index==1)                 {
      ltfs[0].setText(((Udf) object).getSchema());
    }
  }

  /**
   * Cached Class for java.lang.String, loaded on first use by getCatalogColumnFor.
   */
  static Class stringClass;

  /**
   * Turns the checked ClassNotFoundException from Class.forName into an unchecked
   * NoClassDefFoundError carrying the same message.
   */
  static Class classForName(String classname) {
    Class lclass = null;

    try {
      lclass = Class.forName(classname);
    }
    catch (java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }

    return lclass;
  }
}
