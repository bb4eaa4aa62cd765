/*
 * Locate-list text field for a qualified table name of at most 31 characters in the form
 * owner.name, with delimited identifiers allowed. A table picked from the locate list is written
 * back as its authid, a dot and its name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class TableOwnerAndNameLTF extends LocateListTextField390 {
  static final String          strDefaultTitle = D390StringPool.get(721);

  

    public TableOwnerAndNameLTF(Subsystem subsystem, JFrame parentComponent) {
      super(subsystem, parentComponent, strDefaultTitle);

      setColumns(31);
      setMaxLength(31);
      setDelimitedIdAllowed(true);
      
    } // constructor
    
    public TableOwnerAndNameLTF(Subsystem subsystem, CommonDialog parentDialog) {
      super(subsystem, parentDialog, strDefaultTitle);

      setColumns(31);
      setMaxLength(31);
      setDelimitedIdAllowed(true);
      
    } // constructor


    /**
     * Uses a Table with an empty name for this subsystem as the locate object, the same as
     * TableNameLTF.
     */
    protected LocateInterface390 getLocateObject() {
      return new Table(subsystem, "");

    } // getLocateObject


    protected String convertObjectReturnedToString(LocateInterface li) {
    	
    	Table aTable = (Table) li;
      // For example, authid ADMIN and name EMP give "ADMIN.EMP". String.valueOf turns a null
      // authid into the text "null".
      return new StringBuffer(String.valueOf(aTable.getAuthid()))
        .append(".")
        .append(aTable.getName())
        .toString();

    } // convertObjectReturnedToString

    
} // class TableOwnerAndNameLTF
