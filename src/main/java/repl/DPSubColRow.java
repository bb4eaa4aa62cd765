/*
 * Holds one row of the ASN.IBMSNAP_SUBS_COLS table as ten value fields, each paired with a null
 * indicator. A row is filled either from a JDBC ResultSet via readResultSet or field by field
 * through the setters, and can be copied with the copy constructor. toString renders the values as
 * a comma-separated SQL literal list, and insert wraps that list in an INSERT statement. The
 * column order in columnsName, readResultSet's column indexes and toString's value order all match
 * one to one, so a change to one must be made to all three.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

class DPSubColRow extends DPBackEnd {

   /**
    * Column list shared by insert and SELECT-style callers; its order fixes the result set indexes
    * 1 to 10 read in readResultSet.
    */
   private static final String columnsName = "APPLY_QUAL, \n" +
      "SET_NAME, \n" +
      "WHOS_ON_FIRST, \n" +
      "TARGET_OWNER, \n" +
      "TARGET_TABLE, \n" +
      "COL_TYPE, \n" +
      "TARGET_NAME, \n" +
      "IS_KEY, \n" +
      "COLNO, \n" +
      "EXPRESSION ";

   /**
    * Each value below has a boolean partner that is true when the column is SQL NULL; toString
    * writes NULL for that column whatever the value field holds.
    */
   private boolean iApplyQualInd;
   private String iApplyQual;

   private boolean iSetNameInd;
   private String iSetName;

   private boolean iWhosOnFirstInd;
   private String iWhosOnFirst;

   private boolean iTargetOwnerInd;
   private String iTargetOwner;

   private boolean iTargetTableInd;
   private String iTargetTable;

   private boolean iColTypeInd;
   private String iColType;

   private boolean iTargetNameInd;
   private String iTargetName;

   private boolean iIsKeyInd;
   private String iIsKey;

   private boolean iColnoInd;
   private short iColno;

   private boolean iExpressionInd;
    private String iExpression;

   /**
    * Drops the string references, then runs the superclass finalizer, swallowing anything it
    * throws.
    */
   public void finalize() {
      iApplyQual = null;
      iSetName = null;
      iWhosOnFirst = null;
      iTargetOwner = null;
      iTargetTable = null;
      iColType = null;
      iTargetName = null;
      iIsKey = null;
      iExpression = null;

      try {
         super.finalize();
      } catch (java.lang.Throwable e) {
      }
   }

   /**
    * Leaves every indicator false, so each column counts as non-null until a setter or
    * readResultSet changes it.
    */
   public DPSubColRow() {
   }

   /**
    * Copies every value together with its null indicator; the strings are shared by reference,
    * which is harmless because String is immutable.
    */
   public DPSubColRow(DPSubColRow currRow) {
      setApplyQual(currRow.getApplyQual(), currRow.isApplyQualNull());
      setSetName(currRow.getSetName(), currRow.isSetNameNull());
      setWhosOnFirst(currRow.getWhosOnFirst(), currRow.isWhosOnFirstNull());
      setTargetOwner(currRow.getTargetOwner(), currRow.isTargetOwnerNull());
      setTargetTable(currRow.getTargetTable(), currRow.isTargetTableNull());
      setColType(currRow.getColType(), currRow.isColTypeNull());
      setTargetName(currRow.getTargetName(), currRow.isTargetNameNull());
      setIsKey(currRow.getIsKey(), currRow.isIsKeyNull());
      setColno(currRow.getColno(), currRow.isColnoNull());
      setExpression(currRow.getExpression(), currRow.isExpressionNull());
   }

   /**
    * Static so the column list is available without a row instance.
    */
   public static String getColumnsName() {
      return columnsName;
   }

   public String getApplyQual() {
      return iApplyQual;
   }

   public boolean isApplyQualNull() {
      return iApplyQualInd;
   }

   public String getSetName() {
      return iSetName;
   }

   public boolean isSetNameNull() {
      return iSetNameInd;
   }

   public String getWhosOnFirst() {
      return iWhosOnFirst;
   }

   public boolean isWhosOnFirstNull() {
      return iWhosOnFirstInd;
   }

   public String getTargetOwner() {
      return iTargetOwner;
   }

   public boolean isTargetOwnerNull() {
      return iTargetOwnerInd;
   }

   public String getTargetTable() {
      return iTargetTable;
   }

   public boolean isTargetTableNull() {
      return iTargetTableInd;
   }

   public String getColType() {
      return iColType;
   }

   public boolean isColTypeNull() {
      return iColTypeInd;
   }

   public String getTargetName() {
      return iTargetName;
   }

   public boolean isTargetNameNull() {
      return iTargetNameInd;
   }

   public String getIsKey() {
      return iIsKey;
   }

   public boolean isIsKeyNull() {
      return iIsKeyInd;
   }

   public short getColno() {
      return iColno;
   }

   public boolean isColnoNull() {
      return iColnoInd;
   }

   public String getExpression() {
      return iExpression;
   }

   public boolean isExpressionNull() {
      return iExpressionInd;
   }

   /**
    * Value and null flag are always set together, so a caller cannot update one and leave the
    * other stale.
    */
   public void setApplyQual(String value, boolean nullInd) {
      iApplyQualInd = nullInd;
      iApplyQual = value;
   }

   public void setSetName(String value, boolean nullInd) {
      iSetNameInd = nullInd;
      iSetName = value;
   }

   public void setWhosOnFirst(String value, boolean nullInd) {
      iWhosOnFirstInd = nullInd;
      iWhosOnFirst = value;
   }

   public void setTargetOwner(String value, boolean nullInd) {
      iTargetOwnerInd = nullInd;
      iTargetOwner = value;
   }

   public void setTargetTable(String value, boolean nullInd) {
      iTargetTableInd = nullInd;
      iTargetTable = value;
   }

   public void setColType(String value, boolean nullInd) {
      iColTypeInd = nullInd;
      iColType = value;
   }

   public void setTargetName(String value, boolean nullInd) {
      iTargetNameInd = nullInd;
      iTargetName = value;
   }

   public void setIsKey(String value, boolean nullInd) {
      iIsKeyInd = nullInd;
      iIsKey = value;
   }

   public void setColno(short value, boolean nullInd) {
      iColnoInd = nullInd;
      iColno = value;
   }

   public void setExpression(String value, boolean nullInd) {
      iExpressionInd = nullInd;
      iExpression = value;
   }

   /**
    * Builds the VALUES body one column per line, in columnsName order. For example, a row whose
    * apply qualifier is NULL and whose COLNO is 3 yields lines such as "NULL," and "3,".
    */
   public String toString() {
      String ret = new String("");

      if (iApplyQualInd) {
         ret += "NULL,\n";
      } else {
         DSDataString stringData = new DSDataString (iApplyQual);
         ret += "'" + stringData.getStringAsNonDelimited() + "',\n";
      }

      if (iSetNameInd) {
         ret += "NULL,\n";
      } else {
         DSDataString stringData = new DSDataString (iSetName);
         ret += "'" + stringData.getStringAsNonDelimited() + "',\n";
      }

      if (iWhosOnFirstInd) {
         ret += "NULL,\n";
      } else {
         // WHOS_ON_FIRST, COL_TYPE and IS_KEY are quoted as they stand, without passing through
         // DSDataString like the name columns.
         ret += "'" + iWhosOnFirst + "',\n";
      }

      if (iTargetOwnerInd) {
         ret += "NULL,\n";
      } else {
         DSDataString stringData = new DSDataString (iTargetOwner);
         ret += "'" + stringData.getStringAsNonDelimited() + "',\n";
      }

      if (iTargetTableInd) {
         ret += "NULL,\n";
      } else {
         DSDataString stringData = new DSDataString (iTargetTable);
         ret += "'" + stringData.getStringAsNonDelimited() + "',\n";
      }

      if (iColTypeInd) {
         ret += "NULL,\n";
      } else {
         ret += "'" + iColType + "',\n";
      }

      if (iTargetNameInd) {
         ret += "NULL,\n";
      } else {
         DSDataString stringData = new DSDataString (iTargetName);
         ret += "'" + stringData.getStringAsNonDelimited() + "',\n";
      }

      if (iIsKeyInd) {
         ret += "NULL,\n";
      } else {
         ret += "'" + iIsKey + "',\n";
      }

      if (iColnoInd) {
         ret += "NULL,\n";
      } else {
         // COLNO is numeric, so it is written without quotes.
         ret += iColno + ",\n";
      }

      // Last value: no trailing separator
      if (iExpressionInd) {
         ret += "NULL";
      } else {
         DSDataString stringData = new DSDataString (iExpression);
         ret +=  "'" + stringData.getStringAsNonDelimited() + "'";
      }

      return ret;
   }

   /**
    * Concatenating this calls toString, so the VALUES list is rebuilt from the current field
    * contents on each call.
    */
   public String insert() {
      String ret = new String("INSERT INTO ASN.IBMSNAP_SUBS_COLS ( \n" +
         getColumnsName() + "\n" +
         ") VALUES (\n" + this + "\n" +
         ")");
      return ret;
   }

   /**
    * Reads columns 1 to 10 in columnsName order; wasNull is called right after each column is
    * read, because JDBC reports it only for the column read most recently.
    */
   public void readResultSet(ResultSet rs) {
      CommonTrace t = new NavTrace(this, "readResultSet()");

      try {
         iApplyQual = new DSDB2String(getRSStringChar(rs,1)).getString();
         // An empty string is stored as null for the character columns, while the indicator still
         // comes from wasNull.
         if(iApplyQual.equals("")) iApplyQual = null;
         iApplyQualInd = rs.wasNull();
         iSetName = new DSDB2String(getRSStringChar(rs,2)).getString();
         if(iSetName.equals("")) iSetName = null;
         iSetNameInd = rs.wasNull();
         iWhosOnFirst = getString(rs,3);
         iWhosOnFirstInd = rs.wasNull();
         iTargetOwner = new DSDB2String(getRSStringChar(rs,4)).getString();
         if(iTargetOwner.equals("")) iTargetOwner = null;
         iTargetOwnerInd = rs.wasNull();
         iTargetTable = new DSDB2String(getRSStringChar(rs,5)).getString();
         if(iTargetTable.equals("")) iTargetTable = null;
         iTargetTableInd = rs.wasNull();
         iColType = getString(rs,6);
         iColTypeInd = rs.wasNull();
         iTargetName = new DSDB2String(getRSStringChar(rs,7)).getString();
         if(iTargetName.equals("")) iTargetName = null;
         iTargetNameInd = rs.wasNull();
         iIsKey = getString(rs,8);
         iIsKeyInd = rs.wasNull();
         iColno = rs.getShort(9);
         iColnoInd = rs.wasNull();
         iExpression = new DSDB2String(getRSString(rs,10)).getString();
         if(iExpression.equals("")) iExpression = null;
         iExpressionInd = rs.wasNull();
      } catch (SQLException e) {
         // On failure the exception and its message are kept for the caller; fields read before
         // the failing column hold the new values, and later ones keep their old values.
         lastException = e;
         messages = new Vector<>(1);
         messages.addElement(e.getMessage());
         t.write("SQLException " + e.getMessage());
      }
      t.x();
   }
}
