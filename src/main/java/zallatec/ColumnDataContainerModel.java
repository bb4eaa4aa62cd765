package zallatec;

import common.ContainerColumn;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;

import elmeria.VWRC;

import eltevo.DDDDataTypeConversion;
import eltevo.DDDconversionElement;

import java.text.MessageFormat;
import java.util.Vector;

public class ColumnDataContainerModel extends ObjectDataContainerModel implements DVWStringPoolValues {
    static public boolean DEBUG = false;
    ObjectDataContainer container;
    DataResource model;
    TableColumnsPage page;
      
    // If editing is disabled, the table becomes readOnly.
    protected boolean readOnly = false;

    public ColumnDataContainerModel(DataResource model,
				    TableColumnsPage page,
				    ObjectDataContainer container,
				    Vector objects,
				    ContainerColumn[] columns,
                                    boolean readOnly) {
	super(objects, columns);
        this.container = container;
        this.model = model;
	this.page = page;
        this.readOnly = readOnly;
    }    

    // Get DDDconversionElement object using given row 
    // Supports this.isCellEditable() to decide which combobox to display
    private DDDconversionElement getConversionElement(int rowIndex, 
						      int colIndex) {	
	// Returns null when the type lookup reports a nonzero code.
	elmeria.VWRC error = new elmeria.VWRC();
	
	Column column = (Column)getObjects().elementAt(rowIndex);
	int dbSubType = model.getDatabaseSubType();
	
	String colDataType = column.getDataType();
	DDDconversionElement conversionElement = new DDDconversionElement();
	conversionElement = DDDDataTypeConversion.getNativeTypeSpecs(colDataType, dbSubType, error);

        if(error.getCode() != 0) {
       	    System.out.println(" Error getting conversion element" + error.getCode());
	    return null;
        }
	return conversionElement;    
    }

    public boolean isCellEditable(int row, int column) 
    {
	elmeria.VWRC error = new elmeria.VWRC();

	// Column 0 and read-only tables are never editable.
	if (column == 0 || readOnly) {
	    return false;
	} else {
            Column item = (Column)getObjects().elementAt(row);
            // A row with an empty data type has every column except 0 editable, without a type
            // lookup.
            if(item.getDataType().equals ("")) {
                return true;
            }
            DDDconversionElement conversionElement = getConversionElement(row, column);
            // A failed type lookup locks the row.
            if(conversionElement == null) 
                return false;
            
	    switch (column) {
	        case 1: // column name
		    // Every column from 1 to 7 is locked when the status is 4, or when the status is 2 and
		    // the row is among the first getDevModeColumns rows. For example, with 3 such rows,
		    // rows 0 to 2 are locked. Key columns are also locked.
		    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable name change for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow a name change for key columns
			return false;
		    }
		    return true;

		case 2: // user name
                    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable name change for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow a userName change for key columns
			return false;
		    }
	            return true;
		    
                case 3: // natural length
                    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable length editing for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow editing for key columns
			return false;
		    }
                    return item.isLengthEnabled();
                
                case 4: // system length 
		    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable length editing for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow editing for key columns
			return false;
		    }
                    return item.isPrecisionEnabled();
		    
		case 5: // scale
		    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable editing for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow editing for key columns
			return false;
		    }
                    return item.isPrecisionEnabled();                

		case 6: // null
		    // Nullability is additionally fixed when the replBefore flag is set without replAfter,
		    // or when the column is always nullable.
		    if((item.getReplBefore() && !item.getReplAfter())
                        || (item.getAlwaysNullable())) {
			return false;
		    }
		    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable editing for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow editing for key columns
			return false;
		    }
		    return conversionElement.isNullApplicable();

		case 7: // text
		    if (model.getStatus() == 4 ||
			(model.getStatus() == 2 &&
			 row <= (model.getDevModeColumns() - 1))) {
			// disable editing for transformations
			return false;
		    } else if (item.getIsPKeyCol() || item.getIsFKeyCol()) {
			// disallow editing for key columns
			return false;
		    } 
		    return conversionElement.isTextApplicable();
                
                // Columns past 7 are always editable.
                default: 
                    return true;
	    }
	}
    }

    /**
     * Length and scale text is stored as an Integer. For example, "12" becomes 12, "" becomes 0,
     * and "x" becomes 0 plus an error message naming the column.
     */
    public void setValueAt(Object aValue, int row, int column)
    {
        if (DEBUG) 
            System.out.println("Setting value at " + row + "," + column
                               + " to " + aValue
                               + " (an instance of " 
                               + aValue.getClass() + ")");
        Vector objects = getObjects();
	Object item = aValue;
	// A null value is ignored and fires no update.
	if (item == (Object)null)
	    return;
	 
        switch (column) {
            // Column 0 has no break, so its value is parsed as an integer too.
            case 0: // fix the first column
                
            case 3: // natural length
            case 4: // system length 
            case 5: // scale
		try {
		    if(!((String)aValue).equals("")) {
			item = new Integer((String)aValue);
		    }
		    else {
			item = new Integer(0);
		    }
		} 
		catch (NumberFormatException e) {
		    item = new Integer(0);
		    Object[] args = new Object[1];
		    args[0] = new String(this.getColumnName(column));
		    String errMsg = MessageFormat.format
			(DVWStringPool.get(605),
			 args);
		    ErrorHandler.handleMsgs(page.getParent().getParent(), errMsg);
		}
        }
        super.setValueAt(item, row, column);
        fireTableCellUpdated(row, column);
    }

    /** Checks a vector of columns for the column specified.
    * @param keys - vector of key columns
    * @param column - column to search for
    * @return true if the column is part of the key sequence
    */
    private boolean isInPrimaryKeyList(Vector keys, Column column) {
	// Matching is by exact, case-sensitive name, not by object identity.
	Column col;
	for (int i = 0; i < keys.size(); i++) {
	    col = (Column) keys.elementAt(i);
	    if (col.getName().equals(column.getName()))
		return true;
	}
	return false;
    }
    
    /** Determines whether this column is within any of the foreign keys.
    * @param fkeys vector of foreign keys to search.
    * @param column to search for.
    * @return true if the column is within any foreign keys.
    */
    private boolean isInForeignKeyList(Vector fkeys, Column column) {
	// Matching is by exact, case-sensitive name against every column of every foreign key.
	ForeignKey key;
	Column col;
	elmeria.VWRC error = new elmeria.VWRC();
	Vector keyColumns = new Vector();
	for (int i = 0; i < fkeys.size(); i++) {
	    key = (ForeignKey)fkeys.elementAt(i);
	    keyColumns = key.getForeignKeyColumnsList(error);
	    for (int j = 0; j < keyColumns.size(); j++) {
		col = (Column)keyColumns.elementAt(j);
		if (col.getName().equals(column.getName()))
		    return true;
	    }
	}
	return false;
    }
}
