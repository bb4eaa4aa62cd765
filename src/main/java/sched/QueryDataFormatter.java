/*
 * Turns the rows and columns of a TableModel into one string in one of three formats: an HTML
 * table with a header row, tab-separated text, or CSV. Each method reads every cell through
 * getValueAt and builds the result by string concatenation. The HTML and text methods reuse the
 * formatedData field, resetting it at the start of each call, while the CSV method builds a local
 * string.
 */
package sched;

import javax.swing.table.TableModel;

/**
 *****************************************************************
 * Object: QueryDataFormatter
 * Description: Formats tableModel data for saving to file
 * Methods:
 *****************************************************************
 */

class QueryDataFormatter  {

    private String formatedData = "";

    /**
     *****************************************************************
     * Method: QueryDataFormatter()
     * Description: default constructor
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    /**
     * Creates new QueryDataFormatter 
     */
    public QueryDataFormatter() {}

    /**
     *****************************************************************
     * Method: formatAsHTML()
     * Description: Formats as HTML
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public String formatAsHTML(TableModel model) {
        int numRows = model.getRowCount();
        int numColumns = model.getColumnCount();
        formatedData = "";
        formatedData += "<Table Align = Center VAlign = Center Border = 1 CellSpacing = 1 CellPadding = 1 Width = 90%>";
        formatedData += "<Tr>";
        for(int i = 0; i < numColumns ; i++ ){
            formatedData += "<Td Align = Center><B>" + model.getColumnName(i) + "</B></Td>";
        }
        formatedData += "</Center></Tr>";
        formatedData += "\n";
        // Null cells become a non-breaking space so the cell still renders; the identity checks
        // below recognise this exact placeholder and right-align it.
        String tempBlank = "\u00a0";

        // With zero rows the result is just the header row and the closing table tag.
        for (int j = 0; j < numRows; j++){
            formatedData += "<Tr>";
            for (int i = 0; i < numColumns; i++ ){
                Object tempObject = model.getValueAt(j,i);                   
                if (tempObject == null) {
                    tempObject = tempBlank;
                }
                // String cells are left-aligned, and everything else, numbers and the placeholder
                // included, is right-aligned; the last column also closes the row. Example: row
                // {"abc", 5} yields a left cell abc and a right cell 5, then </Tr> and a newline.
                if (i != (numColumns - 1)) {
                    if (tempObject instanceof String && tempObject != tempBlank) {
                       formatedData += "<Td Align = Left>";
                    } else {
                       formatedData += "<Td Align = Right>";
                    }
                    formatedData += tempObject + "</Td>";
                } else {
                    if (tempObject instanceof String && tempObject != tempBlank) {
                       formatedData += "<Td Align = Left>";
                    } else {
                       formatedData += "<Td Align = Right>";
                    }
                    formatedData += tempObject + "</Td>";
                    formatedData += "</Tr>" + "\n"; 
                } 
            }
        }   
        formatedData += "</Table>";
        return formatedData; 
    }

    /**
     *****************************************************************
     * Method: formatAsText()
     * Description: Formats as tab-separated text
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public String formatAsText(TableModel model) {
        int numRows = model.getRowCount();
        int numColumns = model.getColumnCount();
        formatedData = "";
        String tempNull = "";

        // Every cell, the last included, is followed by a tab, and rows end with CRLF; null
        // becomes empty. Example: row {"a", null} gives a, tab, tab, CRLF.
        for (int j = 0; j < numRows; j++){
            for (int i = 0; i < numColumns; i++ ){
                Object tempObject = model.getValueAt(j,i);
                if (tempObject == null) {
                    tempObject = tempNull;
                }
                formatedData += "" + tempObject + "\t";
            }
            formatedData += "\r\n";  
        }
        return formatedData; 
    }

    /**
     *****************************************************************
     * Method: formatAsCSV()
     * Description: formatted as CSV
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public String formatAsCSV(TableModel model) {
        int numRows = model.getRowCount();
        int numColumns = model.getColumnCount();
        String formatedData = "";
        for (int j = 0; j < numRows; j++) {
            for (int i = 0; i < numColumns; i++) {
                Object tempObject = model.getValueAt(j,i);
                if (i != (numColumns - 1)) {
                    // Strings are quoted with embedded quotes doubled, null gives an empty field,
                    // and other values use toString unquoted. Example: row {He said "hi", null, 3}
                    // becomes "He said ""hi""",,3 followed by CRLF.
                    if (tempObject instanceof String) {
                        formatedData += "\"" + ((String) tempObject).replace("\"", "\"\"") + "\"" + ",";
                    } else if (tempObject == null) {
                        formatedData += ",";
                    } else {
                        formatedData += "" + tempObject + ",";
                    }
                } else {
                    // The last column gets no trailing comma, and a null there adds nothing.
                    if (tempObject instanceof String) {
                        formatedData += "\"" + ((String) tempObject).replace("\"", "\"\"") + "\"";
                    } else if (tempObject != null) {
                        formatedData += "" + tempObject;
                    }  
                }                                                      
            }
            formatedData += "\r\n";
        }
        return formatedData;
    }
}
