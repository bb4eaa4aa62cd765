/*
 * Runs the stored procedure ADB2RE as a Runnable on the context's connection, with arguments taken
 * from an ADB2REOptions object. Result rows go to optional output files and into the context's
 * message text. Failures are stored in the context rather than thrown. The call sits in a retry
 * loop, and after each attempt the context's Retryable decides whether it repeats. When no
 * exception remains, SQL warnings are copied into the context and the statement is closed.
 * showQuery gives a readable form of the same call.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

import navigator.NavTrace;

/**
   The object of the <code>ADB2REExecute</code> class is to
   execute an ADB2RE request with the specified ADB2REOptions.
*/
class ADB2REExecute implements Runnable
{ 
  private Context context;
  private ADB2REOptions options;




  //
  //  Constructor
  //
  public ADB2REExecute( Context context, ADB2REOptions options )
  {
    this.context = context;
    this.options = options;
 }


  /**
     This method executes the ADB2RE Stored Procedure with the parameters defined
     in the options. A ResultSet (RS) is returned from the Stored Procedure call.
     If the caller has specified an output file, then all of the rows from the RS are
     written into the designated output file.    
  */

  @SuppressWarnings({"deprecation"})
  public void run()
  { 
  	CommonTrace trace = new NavTrace(this,"run");
  	boolean retry;
    Connection conn = null;
    CallableStatement cs = null;
    java.sql.ResultSet rs = null;
    // Each pass clears the context exception and the local handles, so a retried attempt starts
    // with nothing left from the one before.
    do
    { 
    	retry = false;
    	context.setException(null);
    	conn = null;
    	cs = null;
    	rs = null;
    	BufferedWriter fw = null;
    	try
    	{ 
	      conn = context.getConnectionInfo().getConnection();
	      // Cleared first, so the warnings gathered after the loop come from this run.
	      conn.clearWarnings(); 

	      // A product version starting with 05. calls the unqualified procedure name, and any
	      // other version calls it under the ADB schema; showQuery makes the same choice.
	      if ( conn.getMetaData().getDatabaseProductVersion().startsWith( "05.") )
	         cs = conn.prepareCall( "CALL ADB2RE(?, ?, ?, ?, ?, ?)" );
	      else
	         cs = conn.prepareCall( "CALL ADB.ADB2RE(?, ?, ?, ?, ?, ?)" );
	      // The context holds the statement only while it runs; the finally block sets it back to
	      // null.
	      context.setStatement( cs );

	      // Set the Run Options.....
	      cs.setString( 1, options.getInparm() );
	      trace.write( "inparm=" + options.getInparm() );
	      cs.setString( 2, options.getRequest() );
	      trace.write( "request=" + options.getRequest() );
	      cs.setString( 3, options.getSqloutput() );
	      trace.write( "sqloutput=" + options.getSqloutput() );

              // The report flag is rewritten on the shared options object before parameter 4 is
              // read: PS becomes BO and an empty flag becomes RS.
              if ( options.getrpt_outflag().equals("PS") )
              { 
                options.setrpt_outflag( "BO" );
              }
              else if ( options.getrpt_outflag().length() == 0 )
              { 
                options.setrpt_outflag( "RS" );
              }
	      cs.setString( 4, options.getReportoutput() );
	      trace.write( "reportoutput=" + options.getReportoutput() );

	      // Parameter 5 is always an empty string, and parameter 6 returns the procedure's integer
	      // return code.
	      cs.setString( 5, "" );
	      cs.registerOutParameter( 6, java.sql.Types.INTEGER );
	      
			
		  // JDBC execute returns false when the first result is not a result set, and that case is
		  // reported with return code 16.
		  if (cs.execute() == false)
		  {
            String tempstr = "call to stored procedure ADB2RE failed. Please check the stored procedure and try again. ";
            trace.write("call to ADB2RE failed. Throwing ADB2REException");
            throw new ADB2REException(16, tempstr);
		  }
		  else
		  {
		  	
		    int rc = cs.getInt( 6 );
	
		    // When SQL output is requested and the flag is not PS, the first result set goes to
		    // the SQL file, one line per row from column 2, overwriting the file. getMoreResults
		    // then advances, so the report rows below come from the next result set.
		    if ( options.getsql_outflag().length() > 0 &&
	             ! options.getsql_outflag().equals("PS") )
		    { 
	          fw = new BufferedWriter( new FileWriter( options.getsql_file(), 
										false               ));
		      rs = cs.getResultSet();
		      context.setResultSet( rs );
	
		      while ( rs.next() == true )
		      { 
		      	String s = rs.getString( 2 );
		      	fw.write( s, 0, s.length() );
		      	fw.newLine();
		      }
		      fw.close();

	          cs.getMoreResults();
		    }

	        // Without a report file name the report rows still reach the message text, just not a
	        // file.
	        if ( options.getrpt_file().length() > 0 )
	        { 
	          fw = new BufferedWriter( new FileWriter( options.getrpt_file(),
									   false 				));
	        }
	        else
	          fw = null;
	
		    rs = cs.getResultSet();
		    context.setResultSet( rs );
			Vector result = context.getMessageText();
		    // The return-code line goes in ahead of the report rows.
		    result.addElement("Return Code from ADB2RE = " + rc);
		    
		    while( rs.next() == true )
		    { 
		      String s = rs.getString( 2 );
		      if ( fw != null )
		      { 
	            fw.write( s, 0, s.length() );
		        fw.newLine();
		      }
		      result.addElement( s );
		    }

		    if ( fw != null )
		    { 
	          fw.close();
		      fw = null;
		    }
			context.setMessageText( result );

		    // Return codes up to 4 count as success. Above that, the exception carries the code
		    // and the message shows it in hex, so 12 becomes c. Files already written and the
		    // message text are kept.
		    if (rc > 4)
		    { 
			  String tempstr = "Stored procedure ADB2RE failed. Return code: " +
		                      Integer.toHexString(rc) + ". ";
	          trace.write("ADB2RE failed: RC="+rc+" throwing ADB2REException");
		      throw new ADB2REException(rc, tempstr);
		    }
		  }	  
    	}
    	catch (ADB2REException e)
           {
		  context.setException(e);
	   }
	   catch (IOException e)
		{
		  // An IOException from either output file also adds a pooled message to the message text.
		  context.setException(e);

	      trace.write("IOException: " + e.toString());
	      String tempstr = D391StringPool.get(847);
		  Vector result = context.getMessageText();
	      result.addElement(tempstr);
		  context.setMessageText( result );

	   }
	   catch (java.sql.SQLException e)
	   {
	      trace.write("SQLException: " + e.toString());
	      context.setException(e);
	   }
	   catch (Exception e)
	   {
	      trace.write("Exception: " + e.toString());
	      context.setException(e);
	   }
	   finally
	   { 
		  	// release the output file and the result set
		  	try
		  	{ 
		  		// The writer can still be open here if an exception stopped the writing.
		  		if (fw != null)
		  			fw.close();
		  	}
		  	catch (IOException e)
		  	{  
		  	  trace.write("IOException while closing fw = " + e.toString());
		  	}
		  	context.setStatement( null );
		  	context.setResultSet( null );
		  	try
		  	{ 
		  		// The result set is closed only when a statement was also prepared.
		  		if (cs != null && rs != null)
		  		rs.close();
		  	}
		  	catch (java.sql.SQLException e)
		  	{  
			  		trace.write("SQLException while closing resultSet = " + e.toString());
		  	}
	
	   		// Retry is decided only here, after cleanup. On a retry the statement is closed now
	   		// because the next pass replaces it; otherwise it is closed after the loop.
	   		Retryable r = context.getRetryable();
	   		if (r != null)
	      		retry = r.retry(context);
	   		if (retry && cs != null)
	   		{
	   			try
	   			{
	   				cs.close();
	   			}
	   			catch (java.sql.SQLException e)
	   			{
	   				trace.write("SQLException while closing cs = " + e.toString());
	   			}
	   		}
      }
    } while (retry);
    // Now grab any SQLWarnings. If no exception occurred
    if (context.getException() == null)
    {
    	// Each warning chain is walked and then cleared, first the connection's, then the
    	// statement's, then the result set's.
    	java.sql.SQLWarning warn;
    	if (conn != null)
    	{
    		try
	    	{
    			warn = conn.getWarnings();
    			while(warn != null)
    			{
    				context.addWarning( warn.getMessage(), warn.getSQLState(), warn.getErrorCode() );
    				warn= warn.getNextWarning();
    			}
    			conn.clearWarnings();
    		}
    		catch(java.sql.SQLException e) 
    		{
    		   	trace.write("SQLException while processing warnings from con: " + e.toString());
    		}
    	}
    	if (cs != null)
    	{
    		try
    		{
    			warn = cs.getWarnings();
    			while(warn != null)
    			{
    				context.addWarning( warn.getMessage(), warn.getSQLState(), warn.getErrorCode() );
    				warn= warn.getNextWarning();
    			}
    			cs.clearWarnings();
    		}
    		catch(java.sql.SQLException e) 
    		{
    		   	trace.write("SQLException while processing warnings from cs: " + e.toString());
    		}
    	}
    	if (rs != null)
    	{
    		try
    		{
    			warn = rs.getWarnings();
    			while(warn != null)
    			{
    				context.addWarning( warn.getMessage(), warn.getSQLState(), warn.getErrorCode() );
    				warn= warn.getNextWarning();
    			}
    			rs.clearWarnings();
    		}
    		catch(java.sql.SQLException e) 
    		{
    		   	trace.write("SQLException while processing warnings from resultSet: " + e.toString());	   	
    		}
    	}
    }
    if (cs != null)
    {
    	try
    	{
    		cs.close();
    	}
    	catch(java.sql.SQLException e)
    	{
    		trace.write("SQLException while closing cs = " + e.toString());
    	}
    }
  }

  /**
      Creates a string that represents what the query will be.
    */
  public String showQuery(Subsystem subsys, Context context)
  { 
	String query;
    // The version comes from the subsystem, not from the connection metadata that run uses; for
    // example, options in, req, sql and rpt on a version other than 5 give CALL ADB.ADB2RE(in,
    // req, sql, rpt, ,INTEGER).
    if(subsys.getDB2Version(context) == Subsystem.DB2VERSION_5)
    	query = "CALL ADB2RE(";
    else
    	query = "CALL ADB.ADB2RE(";
    query += options.getInparm()+", ";
    query += options.getRequest()+", ";
    query += options.getSqloutput()+", ";
    query += options.getReportoutput()+", ";
    query += "" + ",";
    query += "INTEGER"+")";
    return query;
  }
}
