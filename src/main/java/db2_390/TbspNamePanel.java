package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

/**
* This class represents a panel for entering a MVS Tablespace name.  It
* usually is displayed in the info area of the object list panel.
*
*/
public class TbspNamePanel extends ObjectNamePanel390 {

  //////////////////
  // Constants
  //////////////////

  /**
  * Catalog column headings (for Locate button)
  */
  final static String strCatalogCol =
    D390StringPool.get(720);


  /**
   * Cached String class for the catalog column, loaded on first use in getCatalogColumnFor.
   */
  static Class stringClass;


  /**
  * Constructor for TbspNamePanel object (with existing dialog box parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Database instance to use for locate
  * @param   dlg            Owning dialog box
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, CommonDialog dlg) {
    // Defaults: a 1-column hint, orientation 0 and no label.
    this(ss, objToLocateOn, dlg, 1, 0);
  }


  /**
  * Constructor for TbspNamePanel object (with existing dialog box parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Database instance to use for locate
  * @param   dlg            Owning dialog box
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, CommonDialog dlg, int hint) {
    this(ss, objToLocateOn, dlg, hint, 0);
  }


  /**
  * Constructor for TbspNamePanel object (with existing dialog box parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Database instance to use for locate
  * @param   dlg            Owning dialog box
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  * @param   locateTextOrientation The orientation of text next to a locate button.
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, CommonDialog dlg, int hint, int locateTextOrientation) {
    // No label by default.
    this(ss, objToLocateOn, dlg, hint, locateTextOrientation, null);
  }


  /**
  * Constructor for TbspNamePanel object (with existing dialog box parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Database instance to use for locate
  * @param   dlg            Owning dialog box
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  * @param   locateTextOrientation The orientation of text next to a locate button.
  * @param   lbl            Label (can be String or LabelledComponent)
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, CommonDialog dlg, int hint, int locateTextOrientation, Object lbl) {
    super(ss, objToLocateOn, dlg, hint, locateTextOrientation, lbl);
  }


  /**
  * Constructor for TbspNamePanel object (with existing frame/ss parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Subsystem instance to use for locate
  * @param   frame          where the panel lies
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, JFrame frame) {
    // Same defaults as the dialog form: a 1-column hint, orientation 0.
    this(ss, objToLocateOn, frame, 1, 0);
  }


  /**
  * Constructor for TbspNamePanel object (with existing frame/ss parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Subsystem instance to use for locate
  * @param   frame          where the panel lies
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, JFrame frame, int hint) {
    this(ss, objToLocateOn, frame, hint, 0);
  }


  /**
  * Constructor for TbspNamePanel object (with existing frame/ss parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Subsystem instance to use for locate
  * @param   frame          where the panel lies
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  * @param   locateTextOrientation The orientation of text next to a locate button.
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, JFrame frame, int hint, int locateTextOrientation) {
    // No label by default.
    this(ss, objToLocateOn, frame, hint, locateTextOrientation, null);
  }


  /**
  * Constructor for TbspNamePanel object (with existing frame/ss parent).
  *
  * @param   ss             Subsystem instance
  * @param   objToLocateOn  generally, a Subsystem instance to use for locate
  * @param   frame          where the panel lies
  * @param   hint           a size in characters of how many columns the
  *                         textfield should reserve space for
  * @param   locateTextOrientation The orientation of text next to a locate button.
  * @param   lbl            Label (can be String or LabelledComponent)
  */
  public TbspNamePanel(Subsystem ss, Component objToLocateOn, JFrame frame, int hint, int locateTextOrientation, Object lbl) {
    super(ss, objToLocateOn, frame, hint, locateTextOrientation, lbl);
  }


  /**
  * Abstract method comes from parent.  Returns the number of text
  * fields required by this panel.  Always two.
  *
  * @return the number of text fields required by this panel
  */
  protected int getFieldCount() {
    // Field 0 holds the database name and field 1 the tablespace name.
    return 2;
  }


  /**
  * This abstract method comes from ObjectNamePanel, and is supplied by
  * each subclass as a constant integer.
  *
  * @return the object type
  */
  protected int getMyObjectType() {
    return 8;
  }


  /**
  * Passes back the catalog column name for the given field and table name.
  * The table name is intended to allow for this method to be used
  * for putting up Locate Windows.
  * This is an abstract method that each subclass must implement.
  * Returns table, column name, displayFlag.
  *
  * @param  which field you are fetching the data for (0 is first field)
  * @return NavCatalogColumn instance
  */
  protected NavCatalogColumn getCatalogColumnFor(int which) {
    NavCatalogColumn data = null;
    // Only the database field has a catalog column, read from DBNAME as a String. Every other
    // index returns null.
    if(which == 0) {
        // Loads the class once and reuses the cached value on later calls.
        data = new NavCatalogColumn(strCatalogCol, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), "DBNAME", true);
    }
    return(data);
  }


  /**
   * This is an abstract method called by the constructor
   * that causes each subclass to construct and return the proper
   * LocateListTextField for the specified field displays.
   * For instance, if the panel includes a LocateListTextField for
   *  a database name, then when index is zero, this method should
   * return a DatabaseNameLTF object.
   */
  protected LocateListTextField createLocateListTextField(int index) {
    LocateListTextField390 ltf = null;
    // Index 0 gets a database name field and every other index a tablespace name field. Both are
    // built with no frame.
    if(index == 0) {
        ltf = new DatabaseNameLTF(subsystem, (JFrame)null);
    }
    else {
        ltf = new TbspNameLTF(subsystem, (JFrame)null);
    }
    return(ltf);
  }


  /**
   * After a Locate Tablespace dialog returns, reset the database name
   * if we asked for a tablespace name.  Don't get the Database when
   * getting the database!
   */
  protected void objectReturned(int index, LocateInterface li) {
    // Picking a tablespace also fills in its database, so the two fields name a matching pair. A
    // database returned in field 0 changes nothing else.
    if(index == 1) {
      // set the database name.
      ltfs[0].setText(((Tablespace)li).getDbname());
    }
  }


  // Loads a class by name, turning a missing class into an error.
  static Class classForName(String str) {
    try {
        return(Class.forName(str));
    }
    catch(ClassNotFoundException exc) {
        // Rethrown as an unchecked error so the caller can load the class inline in an expression,
        // without a try block.
        throw new NoClassDefFoundError(exc.getMessage());
    }
  }


}
