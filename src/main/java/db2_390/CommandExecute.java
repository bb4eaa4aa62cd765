/*
 * Runs the commands held in a shared Context as one call to the DSNACCMD stored procedure, then
 * writes messages, result sets, warnings or an exception back into that Context. run joins the
 * context's command strings, binds them with their length and the parse type, appends message text
 * from the first result set, and hands any second result set to the context. The context's command
 * list is then cut to the count the procedure reports as executed, and parse decides whether a bad
 * return is raised as an IFIException. Failures are stored in the context and may loop back
 * through its Retryable; warnings are read only when no exception is stored.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

class CommandExecute implements Runnable
{
   /**
    * Shared with the caller: it supplies the connection and commands, and receives messages,
    * results, warnings and any exception.
    */
   private Context context;
   /**
    * Bound unchanged as the third argument of the procedure call.
    */
   private String  parseType;

   public static final String PARSE_NO       = "NO";
   public static final String PARSE_BP       = "BP"; 
   public static final String PARSE_DB       = "DB"; 
   public static final String PARSE_IX       = "IX"; 
   public static final String PARSE_TS       = "TS"; 
   public static final String PARSE_THD      = "THD"; 
   public static final String PARSE_UT       = "UT"; 
   /**
    * Reason code that parse compares with; together with a positive excess byte count it marks
    * output as cut short rather than failed.
    */
   public static final int    COMMAND_DID_NOT_COMPLETE = 0x00E60820;

   public CommandExecute(Context c, String pt) 
   { 
      context   = c; 
      parseType = pt; 
   }

   public void run()
   { 
      CommonTrace trace = new NavTrace(this, "run");    

      boolean errRetry;
      Connection con;
      CallableStatement cs;
      ResultSet rs;

      // Each pass rebuilds its state from the context, so a retry reruns the whole call; the loop
      // repeats only while the Retryable returns true.
      do {
         errRetry = false;
         // Clearing an exception left by an earlier pass matters because the check after the loop
         // reads it to decide whether warnings are collected.
         context.setException(null);  // must be first thing
         con = null;
         cs  = null;
         rs  = null;
         boolean isIFIException = false;
         String error_str = "";

         // All commands are concatenated, each terminated by a NUL character.
         String command = "";
         // Example: commands A and B give "A\0B\0", whose length 4 is bound as the second
         // argument.
         for (int i = 0; i < context.getSQLlen(); i++)
            command = command + context.getSQL(i) + '\0';
         try {			     
            con = context.getConnectionInfo().getConnection(); 
            // Clearing first means the warnings read after the loop come only from this call.
            con.clearWarnings();
            // Prepare the DSNACCMD stored procedure call.
            if((con.getMetaData().getDatabaseProductVersion()).startsWith("05"))
               cs = con.prepareCall("CALL DSNACCMD(?, ?, ?, ?, ?, ?, ?, ?)");
            else
               cs = con.prepareCall("CALL SYSPROC.DSNACCMD(?, ?, ?, ?, ?, ?, ?, ?)");
            context.setStatement(cs);
            cs.setString(1, command);
            trace.write("command="+command); 
            cs.setInt(2,command.length());
            trace.write("cmd length="+command.length());
            cs.setString(3,parseType);            
            trace.write("parsetype="+parseType);
            cs.registerOutParameter(4, java.sql.Types.INTEGER);   // Num executed 
            cs.registerOutParameter(5, java.sql.Types.INTEGER);   // retCode
            cs.registerOutParameter(6, java.sql.Types.INTEGER);   // reasonCode
            cs.registerOutParameter(7, java.sql.Types.INTEGER);   // Excess byte
            cs.registerOutParameter(8, java.sql.Types.VARCHAR);   // error message
            // True when the procedure returned a result set; false leads into the failure check
            // below even when the return code is zero.
            boolean first = cs.execute();
            if (first) { 
               rs = cs.getResultSet();
               trace.write("Received first result set \n");
            
               // Column 2 of each row is appended to the context's message list, which may already
               // hold entries.
               Vector messages = context.getMessageText();
               while (rs.next()) 
                  messages.addElement(rs.getString(2)); 
               // A second result set is left open and handed to the context, so the statement must
               // stay open with it.
               if (cs.getMoreResults()) {
                  rs = cs.getResultSet();
                  context.setResultSet(rs);
                  trace.write("Received second result set \n");
               }
               else 
                  rs = null; 
            } else rs = null;
            int num_executed = cs.getInt(4);	
            trace.write("execute count="+ cs.getInt(4) );
            int retCode      = cs.getInt(5);	
            trace.write("IFI RetCode="+ cs.getInt(5) );
            int reasonCode   = cs.getInt(6);	
            trace.write("IFI ReasonCode="+ cs.getInt(6) );
            int excessByte   = cs.getInt(7);	
            trace.write("IFI excess bytes="+ cs.getInt(7) );
            error_str        = cs.getString(8);
            trace.write("IFI msg text="+ cs.getString(8) );

            // wasNull refers to the last getter, getString(8), so error text counts as returned
            // only when that parameter is not SQL NULL.
            if (!cs.wasNull()) {
               isIFIException = true;
               trace.write("Received error messages:\n" + error_str + "\n");
            }
            trace.write("Number of commands executed: " + num_executed + "\n");  

            // Keeps only the first num_executed commands in the context, so callers see which ones
            // ran; zero leaves an empty array.
            String [] sqls_array = new String [num_executed];
            for (int i = 0; i < num_executed ; i++) 
               sqls_array[i] = context.getSQL(i);
            context.setSQL(sqls_array); 

            // The statement is closed only when no result set stays open; otherwise the context
            // holds it with the second result set.
            if (rs == null) {
               cs.close(); 
               context.setStatement(null);
               context.setResultSet(null);
            }

            if (retCode != 0 || isIFIException || !first) {
               Vector messages = context.getMessageText();
               // Returned error text takes precedence; the placeholder message is added only when
               // nothing else was collected.
               if (isIFIException)
                  messages.addElement(error_str);
               else if (messages.isEmpty())
                  messages.addElement("No results returned!");

               // parse may append a message and returns false when the output should not be
               // reported as a failure; codes are shown in hex, so 12 appears as "c".
               if (parse(reasonCode, excessByte, messages)) {
                  String IFIException_str = "IFI Command Execution failed: IFI "
                        + "Return code: " + Integer.toHexString(retCode) + ". ";
                  IFIException_str += "IFI Reason code: " + Integer.toHexString(reasonCode) + ".  ";
                  IFIException_str += "IFI excess bytes: " + Integer.toHexString(excessByte) + ".  ";    
                  throw new IFIException(retCode, reasonCode, excessByte,
                                         error_str, IFIException_str);
               }
            } 
         }  catch (IFIException ex)  {
            context.setException(ex); //must be first
            context.setStatement(null);
            context.setResultSet(null);

            try  { // Nothing to do about this exception.  Close stmts if possible.
	     if (cs != null)  {
	        if (rs != null)
	           rs.close();
	        cs.close(); 
       	     }
            }  catch (SQLException exc) {
               trace.write("SQLException=" + exc.getErrorCode()); 
            }
            try  {
	     // Rollback and restoring autocommit run only in manual commit mode, so no unit of work is
	     // left open on the connection.
	     if (con != null && !con.getAutoCommit()) {
                con.rollback();
       	        con.setAutoCommit(true);
	     }
            }  catch (SQLException exc) {
               trace.write("SQLException=" + exc.getErrorCode());
            }
         }  catch (Exception ex)  {
            context.setException(ex);    // must be first
            context.setStatement(null);
            context.setResultSet(null);
            try  { // nothing to do about this exception
	     if (cs != null)  {
	        if (rs != null)
	           rs.close();
	        cs.close(); 
	     }
            }  catch (SQLException exc) {
               trace.write("SQLException=" + exc.getErrorCode()); 
             }
            try  {
	     if (con != null && !con.getAutoCommit()) {
                con.rollback();
       	        con.setAutoCommit(true);
	     }
            }  catch (SQLException exc) { 
               trace.write("SQLException=" + exc.getErrorCode());
            }

                  // With no Retryable in the context, errRetry stays false and the loop ends after
                  // one failure.
                  Retryable retryer = context.getRetryable();
                  if (retryer != null)
                     errRetry = retryer.retry(context);
         }
      }  while(errRetry);

      // con, cs and rs are those of the last pass; an SQLException while reading any warning chain
      // is ignored.
      if (context.getException() == null) {
         // There are no errors--read warnings.
         if(con != null) {
            try {
               // Each chain is walked to its end, copying message, SQL state and error code into
               // the context, then cleared so a later read does not repeat them.
               SQLWarning warning = con.getWarnings();
               while(warning != null) {
               context.addWarning(warning.getMessage(), 
                                  warning.getSQLState(), 
                                  warning.getErrorCode());
                  warning = warning.getNextWarning();
               }
               con.clearWarnings();
            }
            catch(SQLException exceptionVar)
            {}
         }
         if(cs != null) {
            try {
               SQLWarning warning = cs.getWarnings();
               while(warning != null) {
               context.addWarning(warning.getMessage(), 
                                  warning.getSQLState(), 
                                  warning.getErrorCode());
                  warning = warning.getNextWarning();
               }
               cs.clearWarnings();
            }
            catch(SQLException exceptionVar)
            {}
         }
         if(rs != null) {
            try {
               SQLWarning warning = rs.getWarnings();
               while(warning != null) {
               context.addWarning(warning.getMessage(), 
                                  warning.getSQLState(), 
                                  warning.getErrorCode());
                  warning = warning.getNextWarning();
               }
               rs.clearWarnings();
            }
            catch(SQLException exceptionVar)
            {}
         }
      } 
   }

   // Returns false when the returned messages show the command is not to be
   // reported as an IFI failure.
   private boolean parse (int reasonCode, int excessByte, Vector messageText) {
      boolean result = true;
      // Example: the did-not-complete reason with 120 excess bytes appends the termination notice
      // and returns false.
      if((reasonCode == COMMAND_DID_NOT_COMPLETE) && (excessByte > 0)){
         String temp = "COMMAND MESSAGE LIMIT IS EXCEEDED.  DISPLAY IS TERMINATED.\n";
         messageText.addElement(temp);
         result = false;
      } else {
         // Otherwise only the second-to-last message is checked; with fewer than two messages the
         // result stays true.
         int i = messageText.size();
         if (i > 1) {        
            String msg = (String)messageText.elementAt(i-2);
            if (msg.startsWith("DSNT311I"))
               result = false;
         }
      }
      return (result);
   }

   // Joins message lines so that each entry starts with a "DSN" message id.
   public static Vector rearrangeMessages(Vector messageText)
   {
      // Example: lines "DSN1 x", " y", "DSN2 z" become "DSN1 x y " and "DSN2 z "; each entry keeps
      // a trailing space, and empty input gives an empty vector.
      Vector finalMessageText = new Vector();
      String finalDetails = "";
      if(messageText.size() != 0)
      {
         Enumeration enumeration = messageText.elements();
         do
         {
            if(!enumeration.hasMoreElements())
               break;
            String nextString = ((String)enumeration.nextElement()).trim();

            // A DSN line closes the entry built so far; a first line without that prefix still
            // starts an entry, since nothing is pending.
            if (nextString.startsWith("DSN") && !finalDetails.equals("")) {               
               finalMessageText.addElement(finalDetails);  // add one Details object
               finalDetails = "";  
            }
            finalDetails += nextString + " ";  // create new one Details row
         } while(true);
            // Flushes the last entry, which the loop itself never adds.
            if(!finalDetails.equals("")) {
               finalMessageText.addElement(finalDetails);  
            	finalDetails = "";  
            }
      }
      return finalMessageText;
   }  
}
