/*
 * Runs the DSNUTILS stored procedure over JDBC on the connection held by the shared Context, and
 * reports what happened through that same Context. run binds the 41 call parameters from a
 * DSNUTILSOptions in their fixed order, executes the call, and appends column 2 of any returned
 * result set to the context's message text. A maximum return code above 4 becomes a
 * DSNUTILSException, and other failures can lead to a retry through the context's Retryable. After
 * a run that set no exception, warnings from the connection, statement and result set are copied
 * into the context. The two showQuery methods and getDsnUtilsVector return the same argument list,
 * in the same order, as display text or as a Vector.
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
import java.sql.Types;
import java.util.Vector;

import navigator.NavTrace;

/**
 * DSNUTILSExecute - Run the DSNUTILS command from a thread
 */
class DSNUTILSExecute
	implements Runnable
{
	/**
	 * Shared with the caller: run writes the exception, statement, result set, message text and
	 * warnings here, and the caller reads the outcome from it.
	 */
	private Context			context;
	/**
	 * Holds every input value for the call. It is read on each retry pass, so any changes the
	 * retry dialog makes to the options are picked up by the next pass.
	 */
	private DSNUTILSOptions	options;

	/**
	 * Only stores the references. No connection or statement is touched until run.
	 */
	public DSNUTILSExecute (Context context, DSNUTILSOptions options)
	{
		this.context = context;
		this.options = options;
	}

	/**
	 * Meant to be run on a worker thread, which is why results go back through the Context instead
	 * of a return value. The loop repeats the whole call, from getting the connection onward, for
	 * as long as a Retryable says to retry after a general exception.
	 */
	public void run ()
	{
		CommonTrace         trace      = new NavTrace(this, "run");
		// Only the general Exception handler sets this to true. A DSNUTILSException never leads to
		// a retry.
		boolean             retry      = false;		// retry the call

		// ...............................................................
		// Declare objects
		// ...............................................................

		Connection 			connection;
		// Declared outside the loop so the warning gathering after the loop sees the handles from
		// the last pass.
		CallableStatement 	callable;
		ResultSet 			rs;

		// Each pass is one complete attempt. Its outcome is known from context.getException() once
		// the pass ends.
		do
		{		// begin operation retry loop

			// Reset at the start of each pass, so an exception from an earlier pass cannot stop
			// the retried attempt or fool the check after the loop.
			retry      = false;					// no retry unless determined
			context.setException(null);

				// These are nulled on each pass so the cleanup and warning code works only on
				// objects from the current attempt.
				connection = null;
				callable   = null;
				rs		   = null;

			try
			{



				// ...............................................................
				// Get the connection from the context
				// ...............................................................

					connection = context.getConnectionInfo().getConnection();

					// ...............................................................
					// Clear the SQL warnings
					// ...............................................................

					connection.clearWarnings ();

					// ...............................................................
					// Execute the DSNUTILS stored procedure
					//
					// Use different callable text for V5 and later versions
					// ...............................................................

                    connection.setAutoCommit(false);
					// The procedure name depends on the server version string. For example,
					// "05.01.0000" starts with "05." and selects the unqualified DSNUTILS, while
					// "06.01.0000" selects SYSPROC.DSNUTILS. Both forms take 41 placeholders:
					// eight groups of five plus one.
					if (connection.getMetaData().getDatabaseProductVersion().startsWith("05.") == true)
					{
						callable = connection.prepareCall("CALL DSNUTILS(?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?)");
					}
					else
					{
						callable = connection.prepareCall("CALL SYSPROC.DSNUTILS(?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?, ?, ?, ?, ?," +
							"?)");
					}
			// Makes the running statement visible through the context while the call is in
			// progress. Every path that closes the statement sets this back to null.
			context.setStatement (callable);

					// Set up parameters for call to DSNUTILS

					//	utilid (input)
					callable.setString(1,options.getUtilityId());
					// Parameters are traced as they are bound, so a trace shows the exact inputs
					// of a failing call. Parameter 4 is output-only and is never traced.
					trace.write("utilid=" + options.getUtilityId());

					// 	restart (input)
					callable.setString(2,options.getRestart());
					trace.write("restart=" + options.getRestart());

					// 	stmt (input)
					callable.setString(3,options.getUtilityStatement());
					trace.write("stmt=" + options.getUtilityStatement());

					//	maxret (output)
					callable.registerOutParameter(4,Types.INTEGER);

					//	utilname (input)
					callable.setString(5,options.getUtilityName());
					trace.write("utilname=" + options.getUtilityName());

                // SYSREC
					//	recdsn (input)
					callable.setString(6,options.getRecdsn());
					//	recdev (input)
					callable.setString(7,options.getRecdevt());
					//	recspac (input)
					callable.setShort(8,options.getRecspace());
                 // Each data set uses three positions: the name, then the device type, then a
                 // short space value bound with setShort. The groups that follow keep this layout
                 // at positions 9–11, 12–14 and onward up to 39–41.
                 trace.write("recdsn=" + options.getRecdsn()+
                             "  recdevt=" + options.getRecdevt()+
                             "  recspace=" + options.getRecspace());

              // SYSDISC
					//	discdsn (input)
					callable.setString(9,options.getDiscdsn());
					//	discdevt (input)
					callable.setString(10,options.getDiscdevt());
					//	discspac (input)
					callable.setShort(11,options.getDiscspace());

                 trace.write("discdsn=" + options.getDiscdsn()+
                             "  discdevt=" + options.getDiscdevt()+
                             "  discspace=" + options.getDiscspace());
              // SYSPUNCH
					//	pnchdsn (input)
					callable.setString(12,options.getPnchdsn());
					//	pnchdevt (input)
					callable.setString(13,options.getPnchdevt());
					//	pnchspac (input)
					callable.setShort(14,options.getPnchspace());

                 trace.write("pnchdsn=" + options.getPnchdsn()+
                             "  pnchdevt=" + options.getPnchdevt()+
                             "  pnchspace=" + options.getPnchspace());
              // SYSCOPY1
					//	copyop1 (input)
					callable.setString(15,options.getCopydsn1());
					//	copydev1 (input)
					callable.setString(16,options.getCopydevt1());
					//	copyspa1 (input)
					callable.setShort(17,options.getCopyspace1());

                 trace.write("copydsn1=" + options.getCopydsn1()+
                             "  copydevt1=" + options.getCopydevt1()+
                             "  copyspace1=" + options.getCopyspace1());
              // SYSCOPY2
					//	copyop2 (input)
					callable.setString(18,options.getCopydsn2());
					//	copydev2 (input)
					callable.setString(19,options.getCopydevt2());
					//	copyspa2 (input)
					callable.setShort(20,options.getCopyspace2());

                 trace.write("copydsn2=" + options.getCopydsn2()+
                             "  copydevt2=" + options.getCopydevt2()+
                             "  copyspace2=" + options.getCopyspace2());
              // SYSRCPY1
					//	rcpyds1 (input)
					callable.setString(21,options.getRcpydsn1());
					//	rcpyde1 (input)
					callable.setString(22,options.getRcpydevt1());
					//	rcpysp1 (input)
					callable.setShort(23,options.getRcpyspace1());
                trace.write("rcpydsn1=" + options.getRcpydsn1()+
                             "  rcpydevt1=" + options.getRcpydevt1()+
                             "  rcpyspace1=" + options.getRcpyspace1());
              // SYSRCPY2
					//	rcpyds2 (input)
					callable.setString(24,options.getRcpydsn2());
					//	rcpyde2 (input)
					callable.setString(25,options.getRcpydevt2());
					//	rcpysp2 (input)
					callable.setShort(26,options.getRcpyspace2());
                 trace.write("rcpydsn2=" + options.getRcpydsn2()+
                             "  rcpydevt2=" + options.getRcpydevt2()+
                             "  rcpyspace2=" + options.getRcpyspace2());
              // SORTWORK1
					//	workds1 (input)
					callable.setString(27,options.getWorkdsn1());
					//	workde1 (input)
					callable.setString(28,options.getWorkdevt1());
					//	worksp1 (input)
					callable.setShort(29,options.getWorkspace1());

                  trace.write("workdsn1=" + options.getWorkdsn1()+
                             "  workdevt1=" + options.getWorkdevt1()+
                             "  workspace1=" + options.getWorkspace1());
              // SORTWORK2
					//	workds2 (input)
					callable.setString(30,options.getWorkdsn2());
					//	workde2 (input)
					callable.setString(31,options.getWorkdevt2());
					//	worksp2 (input)
					callable.setShort(32,options.getWorkspace2());
                  trace.write("workdsn2=" + options.getWorkdsn2()+
                             "  workdevt2=" + options.getWorkdevt2()+
                             "  workspace2=" + options.getWorkspace2());

              // SYSMAP
					//	mapdsn (input)
					callable.setString(33,options.getMapdsn());
					//	mapdev (input)
					callable.setString(34,options.getMapdevt());
					//	mapspac (input)
					callable.setShort(35,options.getMapspace());
				  trace.write("mapdsn=" + options.getMapdsn()+
                             "  mapdevt=" + options.getMapdevt()+
                             "  mapspace=" + options.getMapspace());
              // SYSERR
					//	errdsn (input)
					callable.setString(36,options.getErrdsn());
					// errdev (input)
					callable.setString(37,options.getErrdevt());
					//	errspace (input)
					callable.setShort(38,options.getErrspace());
                 trace.write("errdsn=" + options.getErrdsn()+
                             "  errdevt=" + options.getErrdevt()+
                             "  errspace=" + options.getErrspace());
              // SYSIN
					// filterdsn (input)
					callable.setString(39,options.getFilterdsn());
					//	filterde (input)
					callable.setString(40,options.getFilterdevt());
					//	filterspa (input)
					callable.setShort(41,options.getFilterspace());
				 trace.write("filterdsn=" + options.getFilterdsn()+
                             "  filterdevt=" + options.getFilterdevt()+
                             "  filterspace=" + options.getFilterspace());

    			// execute returns true only when the first result is a result set. A call that
    			// sends back no message rows still reaches the return-code check below.
    			boolean rsexist = callable.execute();
            {
    			   // maxret of the utility
    			   int returnCode = callable.getInt(4);
                   // Each row's second column is one line of utility output. It is appended to the
                   // existing message list, so output from earlier calls on the same context is
                   // kept.
                   if (rsexist == true)
                  {
					// get the result set of the stored procedure.
					rs = callable.getResultSet();
    		    	context.setResultSet (rs);
				    Vector outList = context.getMessageText ();
					while (rs.next())
					{
						outList.addElement(rs.getString(2)); // display message line
					}
    				// The result set is closed here, but rs still refers to it. The warning step
    				// after the loop therefore works on this closed object.
    				rs.close();
    				context.setMessageText (outList);
                   } else {
                 // When there is no result set, the return code is only traced. The same threshold
                 // check below still applies to it.
                 trace.write("No result set.  Return code=" + returnCode);

                    }
                    // The statement is closed and removed from the context before the return code
                    // is judged, so the failure path does not have to clean it up.
                    callable.close();
                    context.setStatement (null);
                    context.setResultSet (null);

							// ...........................................................
							// Check the return code.
							// ...........................................................
							if  ((returnCode>4))
							  {
                                // The code is shown in hexadecimal. For example, a maximum return
                                // code of 8 shows as "8" and 12 shows as "c". Codes 0 through 4
                                // skip this branch.
                                String execFailedMessage = options.getUtilityId() + " Execution failed: Return code: " + Integer.toHexString(returnCode) + ". ";
				  	            // Thrown inside the try block so the handler below records it in
				  	            // the context and rolls back. The return code stays available
				  	            // through getReturnCode.
				  	            throw new DSNUTILSException (returnCode, execFailedMessage);
							  }
                             else
                                 if  (options.getCommit() == true)
                                   {
                                    // The work is committed only when the options ask for a
                                    // commit. Auto-commit is then turned back on. When getCommit
                                    // is false, auto-commit stays off on this connection after the
                                    // call.
                                    connection.commit();
                                    connection.setAutoCommit(true);
                                   }
			       }  // end if the execution of the db2 util stored proc worked



			}  // end try
			catch (DSNUTILSException sqlex)
			{
				// The statement and result set were already cleared before this exception was
				// thrown, so only the exception and an optional rollback remain to handle.
				context.setException (sqlex);
                try
			    {
			  	 			// A rollback happens only when commit was requested, which mirrors the
			  	 			// commit path. A failing rollback is traced, and the exception already
			  	 			// recorded is kept.
			  	 			if  ((connection != null) && (options.getCommit() == true))
			  	 			  {connection.rollback();
                               connection.setAutoCommit(true);
			  	 			  }
                }
			  	 	     catch (SQLException sqlex2)
			  	 	{
			  	 		trace.write("SQLException=" + sqlex2.getErrorCode());
			  	 	}
			}
			catch (Exception ex)
			{
				// Any other failure, such as an SQLException while preparing, binding or
				// executing, ends up here. The exception is recorded before cleanup, so a later
				// cleanup error cannot replace it.
				context.setException (ex);
				context.setStatement (null);
				context.setResultSet (null);
				try
				{
						// The result set is closed only when a statement exists, because rs can
						// only be set after the statement was prepared. An error while closing is
						// traced and then ignored.
						if  (callable != null)
						{
					 	   if (rs != null)
				  		   {
					  			  rs.close();
							   }
					  	    callable.close();
					       }
			    }
				   catch (SQLException sqlex2)
				{
					trace.write("SQLException=" + sqlex2.getErrorCode());
				}
				// Uses the same rollback rule as the DSNUTILSException handler. It runs before the
				// retry question, so a retry starts from a rolled-back transaction.
				try
			    {
			  	 			if  ((connection != null) && (options.getCommit() == true))
			  	 			  {connection.rollback();
                               connection.setAutoCommit(true);
			  	 			  }
                }
			  	 	     catch (SQLException sqlex2)
			  	 	{
			  	 		trace.write("SQLException=" + sqlex2.getErrorCode());
			  	 	}
				// Check for retry
				Retryable owningDialog = context.getRetryable ();
				// With no Retryable in the context, retry stays false and the loop ends with the
				// exception recorded.
				if (owningDialog != null)
				{
					// When the Retryable returns true, the loop runs again. The next pass clears
					// the context exception, so a successful retry leaves no error behind.
					retry = owningDialog.retry (context);
				}
			}

		} while (retry == true);



		 //retrieve warnings or error message..
        if (context.getException() != null)
        {
            // After a failure, warnings are not collected. The context exception alone reports the
            // outcome.
            return;
        }
        else
        {
            // The handles come from the last pass of the loop. A null handle means that pass never
            // got that far.
            if (connection != null)
            {
                try
                {
                    // Walks the linked chain of warnings into the context, then clears it. Any
                    // SQLException raised while reading is swallowed, so warning collection never
                    // changes the result of the run.
                    SQLWarning warn = connection.getWarnings ();
                    while (warn != null)
                    {
                        context.addWarning (warn.getMessage (),
                                            warn.getSQLState(),
                                            warn.getErrorCode());
                        warn = warn.getNextWarning();
                    }
                    connection.clearWarnings ();
                }
                catch (java.sql.SQLException sqlex)
                {
                }
            }

            //get warning from callable
            if (callable != null)
            {
                // The statement was closed on the success path. Any SQLException from reading its
                // warnings is caught and ignored.
                try
                {
                    SQLWarning warn = callable.getWarnings ();
                    while (warn != null)
                    {
                        context.addWarning (warn.getMessage (),
                                            warn.getSQLState(),
                                            warn.getErrorCode());
                        warn = warn.getNextWarning();
                    }
                    callable.clearWarnings ();
                }
                catch (java.sql.SQLException sqlex)
                {
                }
            }

            //get warning from RS
            if (rs != null)
            {
                // The same chain walk is done for the result set. It only runs when the call
                // returned rows.
                try
                {
                    SQLWarning warn = rs.getWarnings ();
                    while (warn != null)
                    {
                        context.addWarning (warn.getMessage (),
                                            warn.getSQLState(),
                                            warn.getErrorCode());
                        warn = warn.getNextWarning();
                    }
                    rs.clearWarnings ();
                }
                catch (java.sql.SQLException sqlex)
                {
                }
            }

    }
   } // end run

     /**
      * Gets the version from the subsystem through the context, unlike run, which reads the
      * version string from the connection metadata. An empty utility id is shown as the text
      * UTILITY ID, so the id position never appears blank.
      */
     public String showQuery(Subsystem subsystem, Context context)
    {
    	int dbVersion = subsystem.getDB2Version (context);

        String tempString ;
         if (dbVersion == Subsystem.DB2VERSION_5)
         {
             tempString = "CALL DSNUTILS(";
         } else {
             tempString =  "CALL SYSPROC.DSNUTILS(";
         }
         if (options.getUtilityId().length() == 0)
         {
            tempString = tempString + "UTILITY ID";
         } else {
             tempString = tempString  + options.getUtilityId();
         }
     	// Values are joined as display text with ", " and are not quoted. The output parameter
     	// shows as the word INTEGER, and a null string appears as "null" under Java string
     	// concatenation.
     	String query = tempString + ", " + options.getRestart() + ", " + options.getUtilityStatement() +
                       ", " + "INTEGER" + ", " + options.getUtilityName() +
                       ", " + options.getRecdsn() + ", " + options.getRecdevt() + ", " +
                       options.getRecspace() + ", " + options.getDiscdsn() + ", " +
                       options.getDiscdevt() + ", " + options.getDiscspace() + ", " +
                       options.getPnchdsn() + ", " + options.getPnchdevt() + ", " +
                       options.getPnchspace() + ", " + options.getCopydsn1() + ", " +
                       options.getCopydevt1() + ", " + options.getCopyspace1() + ", " +
                       options.getCopydsn2() + ", " + options.getCopydevt2() + ", " +
                       options.getCopyspace2() + ", " + options.getRcpydsn1() + ", " +
                       options.getRcpydevt1() + ", " + options.getRcpyspace1() + ", " +
                       options.getRcpydsn2() + ", " + options.getRcpydevt2() + ", " +
                       options.getRcpyspace2() + ", " + options.getWorkdsn1() + ", " +
                       options.getWorkdevt1() + ", " + options.getWorkspace1() + ", " +
                       options.getWorkdsn2() + ", " + options.getWorkdevt2() + ", " +
                       options.getWorkspace2() + ", " + options.getMapdsn() + ", " +
                       options.getMapdevt() + ", " + options.getMapspace() + ", " +
                       options.getErrdsn() + ", " + options.getErrdevt() + ", " +
                       options.getErrspace() + ", " + options.getFilterdsn() + ", " +
                       options.getFilterdevt() + ", " + options.getFilterspace() + ")";

    	return query;
      }
    /**
     * Does not need a Subsystem or Context because the caller passes in the version. Unlike the
     * instance form, it has no placeholder for an empty utility id, so an empty id gives text
     * starting "CALL DSNUTILS(, ".
     */
    public static String showQuery(int dbVersion, DSNUTILSOptions options)
   {

        String tempString ;
        if  (dbVersion == Subsystem.DB2VERSION_5)
           {
                tempString = "CALL DSNUTILS(";
           } else {
                tempString =  "CALL SYSPROC.DSNUTILS(";
          }
         tempString = tempString  + options.getUtilityId();

     	String query = tempString + ", " + options.getRestart() + ", " + options.getUtilityStatement() +
                       ", " + "INTEGER" + ", " + options.getUtilityName() +
                       ", " + options.getRecdsn() + ", " + options.getRecdevt() + ", " +
                       options.getRecspace() + ", " + options.getDiscdsn() + ", " +
                       options.getDiscdevt() + ", " + options.getDiscspace() + ", " +
                       options.getPnchdsn() + ", " + options.getPnchdevt() + ", " +
                       options.getPnchspace() + ", " + options.getCopydsn1() + ", " +
                       options.getCopydevt1() + ", " + options.getCopyspace1() + ", " +
                       options.getCopydsn2() + ", " + options.getCopydevt2() + ", " +
                       options.getCopyspace2() + ", " + options.getRcpydsn1() + ", " +
                       options.getRcpydevt1() + ", " + options.getRcpyspace1() + ", " +
                       options.getRcpydsn2() + ", " + options.getRcpydevt2() + ", " +
                       options.getRcpyspace2() + ", " + options.getWorkdsn1() + ", " +
                       options.getWorkdevt1() + ", " + options.getWorkspace1() + ", " +
                       options.getWorkdsn2() + ", " + options.getWorkdevt2() + ", " +
                       options.getWorkspace2() + ", " + options.getMapdsn() + ", " +
                       options.getMapdevt() + ", " + options.getMapspace() + ", " +
                       options.getErrdsn() + ", " + options.getErrdevt() + ", " +
                       options.getErrspace() + ", " + options.getFilterdsn() + ", " +
                       options.getFilterdevt() + ", " + options.getFilterspace() + ")";

    	return query;
      }

	/**
	 * Returns 41 elements in the same order as the call's parameters. Position 4 holds the string
	 * "INTEGER" for the output parameter, and each short space value is boxed as an Integer.
	 */
	public static Vector getDsnUtilsVector (DSNUTILSOptions options)
	{
		Vector dsnutilsParms = new Vector();

		dsnutilsParms.addElement (options.getUtilityId());
		dsnutilsParms.addElement (options.getRestart());
		dsnutilsParms.addElement (options.getUtilityStatement());
		dsnutilsParms.addElement ("INTEGER");
		dsnutilsParms.addElement (options.getUtilityName());
		dsnutilsParms.addElement (options.getRecdsn());
		dsnutilsParms.addElement (options.getRecdevt());
		dsnutilsParms.addElement (new Integer(options.getRecspace()));
		dsnutilsParms.addElement (options.getDiscdsn());
		dsnutilsParms.addElement (options.getDiscdevt());
		dsnutilsParms.addElement (new Integer(options.getDiscspace()));
		dsnutilsParms.addElement (options.getPnchdsn());
		dsnutilsParms.addElement (options.getPnchdevt());
		dsnutilsParms.addElement (new Integer(options.getPnchspace()));
		dsnutilsParms.addElement (options.getCopydsn1());
		dsnutilsParms.addElement (options.getCopydevt1());
		dsnutilsParms.addElement (new Integer(options.getCopyspace1()));
		dsnutilsParms.addElement (options.getCopydsn2());
		dsnutilsParms.addElement (options.getCopydevt2());
		dsnutilsParms.addElement (new Integer(options.getCopyspace2()));
		dsnutilsParms.addElement (options.getRcpydsn1());
		dsnutilsParms.addElement (options.getRcpydevt1());
		dsnutilsParms.addElement (new Integer(options.getRcpyspace1()));
		dsnutilsParms.addElement (options.getRcpydsn2());
		dsnutilsParms.addElement (options.getRcpydevt2());
		dsnutilsParms.addElement (new Integer(options.getRcpyspace2()));
		dsnutilsParms.addElement (options.getWorkdsn1());
		dsnutilsParms.addElement (options.getWorkdevt1());
		dsnutilsParms.addElement (new Integer(options.getWorkspace1()));
		dsnutilsParms.addElement (options.getWorkdsn2());
		dsnutilsParms.addElement (options.getWorkdevt2());
		dsnutilsParms.addElement (new Integer(options.getWorkspace2()));
		dsnutilsParms.addElement (options.getMapdsn());
		dsnutilsParms.addElement (options.getMapdevt());
		dsnutilsParms.addElement (new Integer(options.getMapspace()));
		dsnutilsParms.addElement (options.getErrdsn());
		dsnutilsParms.addElement (options.getErrdevt());
		dsnutilsParms.addElement (new Integer(options.getErrspace()));
		dsnutilsParms.addElement (options.getFilterdsn());
		dsnutilsParms.addElement (options.getFilterdevt());
		dsnutilsParms.addElement (new Integer(options.getFilterspace()));

		return dsnutilsParms;
	}
}
