package db2_390;

import java.util.Vector;

public class DatasetExportParms {
   /**
    * Status codes kept as plain ints, starting at 0.
    */
   public static final int DATASET_FOUND = 0;
   public static final int DATASET_NOT_FOUND = 1;
   public static final int MEMBER_NOT_FOUND = 2;


   public static final String APPEND = "A";
   public static final String REPLACE = "R";
   public static final String NEW_DATASET = "ND";
   public static final String NEW_MEMBER = "NM";

   /**
    * Stays null until setStatements is called.
    */
   private Vector statements;
   private int parmLevel = 0;
   private String dsName = "";
   private String memberName = "";
   private String procOption = "";
   private String traceRequest = "";
   private int returnCode = 0;

   public Vector getStatements() {
      return statements;
   }

   public void setStatements(Vector statements) {
      this.statements = statements;
   }

   public int getParmLevel() {
      return parmLevel;
   }

   public void setParmLevel(int parmLevel) {
      this.parmLevel = parmLevel;
   }

   public String getDsName() {
      return dsName;
   }

   /**
    * Set dataset name; an empty name is stored as a single blank.
    */
   public void setDsName(String dsName) {
      // A null argument throws NullPointerException. Before any call the field holds the empty
      // string, and afterwards it is never empty.
      if (dsName.length() > 0)
         this.dsName = dsName;
      else
         this.dsName = " ";
   }

   /**
    * Return member name; a single blank if no member was given.
    */
   public String getMemberName() {
      // Before any setMemberName call this is still the initial empty string, not a blank.
      return memberName;
   }

   /**
    * Set member name; an empty name is stored as a single blank.
    */
   public void setMemberName(String memberName) {
      // A null argument throws NullPointerException. An empty argument is stored as a single
      // blank.
      if (memberName.length() > 0)
         this.memberName = memberName;
      else
         this.memberName = " ";
   }

   public String getProcOption() {
      return procOption;
   }

   public void setProcOption(String procOption) {
      this.procOption = procOption;
   }

   public String getTraceRequest() {
      return traceRequest;
   }

   public void setTraceRequest(String traceRequest) {
      this.traceRequest = traceRequest;
   }

   /**
    * Return the stored return code.
    */
   public int getReturnCode() {
      return returnCode;
   }

   /**
    * Set the return code.
    *
    * @param returnCode the return code
    */
   public void setReturnCode(int returnCode) {
      this.returnCode = returnCode;
   }
}
