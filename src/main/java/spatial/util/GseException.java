/*
 * Checked exception that carries a numeric error code alongside its message, returns its messages
 * with surrounding whitespace trimmed, and renders itself as a multi-line banner for trace output.
 * The constructors that take no code leave the code at 1. main throws and catches one instance and
 * writes each accessor's result to a CommonTrace.
 */
package spatial.util;

import com.ibm.db2.tools.common.CommonTrace;

public class GseException extends Exception
{
   public static final String TYPE = "GseException";
   /**
    * Default code that getErrorCode reports when no code is passed to a constructor.
    */
   private int gseCode = 1;
   
   public GseException()
   {
   }

   public GseException(String message)
   {
      super(message);
   }

   public GseException(String message, int code)
   {
      super(message);
      this.gseCode = code;
   }
   
   /**
    * Explicitly override getMessage to ensure trailing whitespace is removed before
    * returning
    */
   public String getMessage()
   {
      String message = super.getMessage();
      // trim() removes leading as well as trailing whitespace, and a null message is returned as
      // null instead of throwing.
      return message == null ? null : message.trim();
   }    
    
   public String getLocalizedMessage()
   {
      String message = super.getLocalizedMessage();
      return message == null ? null : message.trim();
   }

   public int getErrorCode()
   {
      return this.gseCode;
   }
   
   /**
    * Overloads rather than overrides Object.equals: it tests whether the argument is the TYPE
    * string, so new GseException().equals("GseException") is true, and a null argument throws
    * NullPointerException.
    */
   public boolean equals(String string)
   {
      boolean equal = false;
      if(string.equals(GseException.TYPE))
      {
         equal = true;
      }

      return equal;
   }
   
   /**
    * Print out
    * 1) banner
    * 2) class name
    * 3) Exception message
    * 4) Return code
    */
   public String toString()
   {
      String gse = "><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><\n";
      gse += "GSE Exception:\n";
      gse += "   ** "+ this.getClass() + "\n";
      // Uses the trimmed localized message, so the text ends right before the newline with no
      // trailing whitespace.
      gse += "   ** "+ this.getLocalizedMessage() + "\n";      
      gse += "   ** GSE error code:\n\t" + this.getErrorCode() +"\n";  
      return gse;
   }

   public static void main(String[] args)
   {
      // used for checking exceptions
      CommonTrace commontrace = CommonTrace.create("GseException", "main");

      try
      {
         // The code -9 passed here is the value the getErrorCode trace line reports.
         throw new GseException("Spatial Extender has problems", -9);
         
      }
      catch (GseException gse)
      {
         CommonTrace.write(commontrace, "===============================================================");
         CommonTrace.write(commontrace, "getLocalizedMessage(): "+gse.getLocalizedMessage());
         CommonTrace.write(commontrace, "getMessage(): "+gse.getMessage());         
         CommonTrace.write(commontrace, "getLocalizedMessage(): "+gse.getLocalizedMessage());         
         CommonTrace.write(commontrace, "toString(): "+gse.toString());
         CommonTrace.write(commontrace, "implicit toString(): "+gse);
         CommonTrace.write(commontrace, "getErrorCode(): "+gse.getErrorCode());
         CommonTrace.write(commontrace, "gse: "+gse);
         CommonTrace.exit(commontrace);
      }
   }
}
