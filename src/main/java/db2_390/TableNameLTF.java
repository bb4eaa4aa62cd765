/*
 * Locate-list text field for a table name of at most 18 characters, with delimited identifiers
 * allowed. The two constructors set the same limits and differ only in whether the parent is a
 * frame or a dialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class TableNameLTF extends LocateListTextField390 {
  static final String strDefaultTitle = D390StringPool.get(722);

  

    public TableNameLTF(Subsystem subsystem, JFrame parentComponent) {
      super(subsystem, parentComponent, strDefaultTitle);

      setColumns(18);
      setMaxLength(18);
      setDelimitedIdAllowed(true);

      
    } // constructor
    
    public TableNameLTF(Subsystem subsystem, CommonDialog parentDialog) {
      super(subsystem, parentDialog, strDefaultTitle);

      setColumns(18);
      setMaxLength(18);
      setDelimitedIdAllowed(true);

      
    } // constructor


    /**
     * A Table built with an empty name for this subsystem serves as the object the locate list
     * searches with.
     */
    protected LocateInterface390 getLocateObject() {
      return new Table(subsystem, "");

    } // getLocateObject


    /**
     * Returns only the table name, without its owner. The cast assumes every located object is a
     * Table.
     */
    protected String convertObjectReturnedToString(LocateInterface li) {
      return ((Table) li).getName();


    } // convertObjectReturnedToString




    
} // class TableNameLTF
