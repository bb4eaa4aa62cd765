/*
 * Holds the description of one table column (name, java.sql.Types code, type name, length, scale,
 * nullability and datalink features), each paired with a boolean indicator that is true while the
 * value is unset. A new instance starts with every indicator true. Setters take a value and its
 * indicator together, and the copy constructor carries over set values from another column.
 * toString renders the column as SQL column definition text from these values and indicators.
 */
package repl;

import java.sql.Types;

class DPColumn extends DPBackEnd 
{

   // These hold the information for a DPColumn
   private String iColumnName = null;
   /**
    * Holds a java.sql.Types code; toString switches on it to pick the SQL type spelling.
    */
   private short iDataType;
   private String iTypeName = null;
   private int iLength;
   private short iScale;
   /**
    * Starts at 1, so a new column is not reported as NOT NULL; isNotNull and toString treat only
    * the value 0 as not nullable.
    */
   private short iNullable = 1;
   private String iDatalinkFeatures = null;

   // These keep track of whether information was supplied
   private boolean iColumnNameInd = true;
   private boolean iDataTypeInd = true;
   private boolean iTypeNameInd = true;
   private boolean iLengthInd = true;
   private boolean iScaleInd = true;
   private boolean iNullableInd = true;
   private boolean iDatalinkInd = true;

   /**
    * Drops the string references, then calls the superclass finalizer and swallows any Throwable
    * it throws.
    */
   public void finalize() {
     iColumnName = null;
     iTypeName = null;
     iDatalinkFeatures = null;

     try {
       super.finalize();
     }
     catch (Throwable t) {
     }
   }

   public DPColumn() {
   }

   /**
    * Copies nothing when the source's column name is unset, so the result stays entirely unset.
    * Otherwise it copies each field whose source indicator is false and leaves the rest at their
    * defaults with indicators true.
    */
   public DPColumn(DPColumn source) {
     if (!source.isColumnNameNull()) {
       iColumnNameInd = false;
       iColumnName = source.getColumnName();
       if (!source.isDataTypeNull()) {
         iDataTypeInd = false;
         iDataType = source.getDataType();
       }
       if (!source.isTypeNameNull()) {
         iTypeNameInd = false;
         iTypeName = source.getTypeName();
       }
       if (!source.isLengthNull()) {
         iLengthInd = false;
         iLength = source.getLength();
       }
       if (!source.isScaleNull()) {
         iScaleInd = false;
         iScale = source.getScale();
       }
       if (!source.isNullableNull()) {
         iNullableInd = false;
         iNullable = source.getNullable();
       }
       if (!source.isDatalinkNull()) {
         iDatalinkInd = false;
         iDatalinkFeatures = source.getDatalinkFeatures();
       }
     }
   }

   // Accessors
   public String getColumnName() {
     return iColumnName;
   }
   public boolean isColumnNameNull() {
     return iColumnNameInd;
   }
   public short getDataType() {
     return iDataType;
   }
   public String getDatalinkFeatures() {
     return iDatalinkFeatures;
   }
   public boolean isDataTypeNull() {
     return iDataTypeInd;
   }
   public String getTypeName() {
     return iTypeName;
   }
   public boolean isTypeNameNull() {
     return iTypeNameInd;
   }
   public int getLength() {
     return iLength;
   }
   public boolean isLengthNull() {
     return iLengthInd;
   }
   public short getScale() {
     return iScale;
   }
   public boolean isScaleNull() {
     return iScaleInd;
   }
   public short getNullable() {
     return iNullable;
   }
   public boolean isNullableNull() {
     return iNullableInd;
   }
   /**
    * Reads only the value and not its indicator, so an unset nullable still holds the default 1
    * and gives false.
    */
   public boolean isNotNull() {
     if (iNullable == 0) {
       return true;
     }
     else {
       return false;
     }
   }
   public boolean isDatalinkNull() {
     return iDatalinkInd;
   }

   // Mutators
   public void setColumnName(String newValue, boolean bNull) {
     // The indicator is stored as passed; passing true marks the value unset even though it is
     // stored, and the copy constructor then skips it.
     iColumnNameInd = bNull;
     iColumnName = newValue;
   }
   public void setDataType(short newValue, boolean bNull) {
     iDataTypeInd = bNull;
     iDataType = newValue;
   }
   public void setTypeName(String newValue, boolean bNull) {
     iTypeNameInd = bNull;
     iTypeName = newValue;
   }
   public void setLength(int newValue, boolean bNull) {
     iLengthInd = bNull;
     iLength = newValue;
   }
   public void setScale(short newValue, boolean bNull) {
     iScaleInd = bNull;
     iScale = newValue;
   }
   public void setNullable(short newValue, boolean bNull) {
     iNullableInd = bNull;
     iNullable = newValue;
   }
   public void setDatalinkFeatures(String newValue, boolean bNull) {
     iDatalinkInd = bNull;
     iDatalinkFeatures = newValue;
   }

   // Utilities
   public String toString() {
     String retVal = new String("");
     // Wraps the column name in double quotes followed by a space. For example, AMT becomes "AMT"
     // followed by a space, and an unset name prints as the text null through StringBuffer.append.
     String prefix = new StringBuffer("\"").
                          append(getColumnName()).
                          append("\" ").
                           toString();

     // select data type

     switch (getDataType()) {
       // Known JDBC codes map to fixed SQL spellings, with the binary codes spelled as the
       // character types plus FOR BIT DATA; any other code takes the default branch.
       case Types.BIGINT:
         retVal = new StringBuffer(prefix).append("BIGINT").toString();
         break;
       case Types.LONGVARBINARY:
         retVal = new StringBuffer(prefix).append("LONG VARCHAR FOR BIT DATA").toString();
         break;
       case Types.VARBINARY: 
         retVal = new StringBuffer(prefix).append("VARCHAR FOR BIT DATA").toString();
         break;
       case Types.BINARY:
         retVal = new StringBuffer(prefix).append("CHAR FOR BIT DATA").toString();
         break;
       case Types.LONGVARCHAR:
         retVal = new StringBuffer(prefix).append("LONG VARCHAR").toString();
         break;
       case Types.CHAR:
         retVal = new StringBuffer(prefix).append("CHAR").toString();
         break;
       case Types.NUMERIC:
         retVal = new StringBuffer(prefix).append("NUMERIC").toString();
         break;
       case Types.DECIMAL:
         retVal = new StringBuffer(prefix).append("DECIMAL").toString();
         break;
       case Types.INTEGER:
         retVal = new StringBuffer(prefix).append("INTEGER").toString();
         break;
       case Types.SMALLINT:
         retVal = new StringBuffer(prefix).append("SMALLINT").toString();
         break;
       case Types.FLOAT:
         retVal = new StringBuffer(prefix).append("FLOAT").toString();
         break;
       case Types.REAL:
         retVal = new StringBuffer(prefix).append("REAL").toString();
         break;
       case Types.DOUBLE:
         retVal = new StringBuffer(prefix).append("DOUBLE").toString();
         break;
       case Types.VARCHAR:
         retVal = new StringBuffer(prefix).append("VARCHAR").toString();
         break;
       case Types.DATE:
         retVal = new StringBuffer(prefix).append("DATE").toString();
         break;
       case Types.TIME:
         retVal = new StringBuffer(prefix).append("TIME").toString();
         break;
       case Types.TIMESTAMP:
         retVal = new StringBuffer(prefix).append("TIMESTAMP").toString();
         break;
       default:
         // Falls back to the stored type name text, which is null when setTypeName was never
         // called.
         retVal = new StringBuffer(prefix).append(getTypeName()).toString();
         break;
     }


     // Worked example: DECIMAL with length 10 and scale 2 both set gives "AMT" DECIMAL(10, 2), and
     // CHAR with length 8 and scale unset gives "AMT" CHAR(8).
     if (!isLengthNull()) {
       retVal = new StringBuffer(retVal).append("(").append(getLength()).toString();
     }
     else if (!isScaleNull()) {
       retVal = new StringBuffer(retVal).append("(").toString();
     }

     // The closing parenthesis is written only when an opening one was, so the text has either one
     // "(" and one ")" or no parentheses at all.
     if (!isScaleNull()) {
       retVal = new StringBuffer(retVal).append(", ").append(getScale()).append(")").toString();
     }
     else if (!isLengthNull()) {
       retVal = new StringBuffer(retVal).append(")").toString();
     }

     // Tests the value regardless of its indicator, so a nullable value of 0 adds NOT NULL even
     // when marked unset.
     if (getNullable() == 0) {
       retVal = new StringBuffer(retVal).append(" NOT NULL").toString();
     }

     // Datalink options are appended last, after any NOT NULL.
     if (!isDatalinkNull()) {
       retVal = new StringBuffer(retVal).append(" DL_FEATURES ").append(getDatalinkFeatures()).toString();
     }

     return retVal;
   }

}   // CLASS DPColumn ///////////////////////////////////
