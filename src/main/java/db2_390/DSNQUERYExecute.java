package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

import navigator.NavTrace;

/**
 * DSNQUERYExecute - Run the DSNACCQC stored procedure from a thread
 */
class DSNQUERYExecute
	implements Runnable, D391StringPoolValues
	{
		private Context		context;
		private DSNQUERYParms parms;
		/**
		 * Twelve variable slots fill parameters 3 to 14. With the object and query numbers at 1
		 * and 2 and the outputs at 15 and 16, that makes the 16 markers in the CALL text. Raising
		 * this count means adding markers and moving both output indexes.
		 */
		private int 		maxQueryVars  = 12;

	public DSNQUERYExecute (Context context, DSNQUERYParms parms)
	{
		CommonTrace trace = new NavTrace(this,"Constructor");

		this.context = context;
		this.parms   = parms;

		trace.x();

		return;
	}

	public void run ()
	{
		CommonTrace		trace = new NavTrace(this, "run");

		// Start clear so an exception left from an earlier run is not read as a failure of this
		// one. The checks after the connection, after the ZPARMS and before warning collection all
		// depend on this.
		context.setException(null);

		Subsystem 		subsystem	 = parms.getSubsystem();
		Connection 		connection	 = null; // The original connection
		CallableStatement callable		 = null;
		ResultSet 		rs = null;

		try
		{
				// ...............................................................
						// Get a connection to the DB2/390.  If this generates an
						// exception, exit because there is nothing to do.
						// ...............................................................

				connection = subsystem.getConnection(context);


				// see if we were unable to obtain a connection.
                if (context.getException() != null)
                {
                    // getConnection reports failure through the context rather than by throwing,
                    // so the context is checked after the call. Returning here collects no
                    // warnings.
                    trace.write(context.getException());
                    return;
                }

				// ...............................................................
				// Use the connection to retrieve the ZPARMS and other good stuff
				// about the DB2/390.
				// ...............................................................

				subsystem.getZParms(context);

				// see if we were unable to obtain the zparms
                if (context.getException() != null)
                {
                    // getZParms also reports failure only through the context.
                    trace.write(context.getException());
                    subsystem.freeConnection(connection);
                    return;
                }

				// ...............................................................
				// Clear the SQL warnings
				// ...............................................................

				connection.clearWarnings ();

				// ...............................................................
				// Execute the list objects stored proc
				// ...............................................................

				if (subsystem.getDB2Version() == Subsystem.DB2VERSION_5)
				{
					// Version 5 calls the procedure unqualified and later versions use the SYSPROC
					// schema. showQuery makes the same choice, so change both together.
					callable = connection.prepareCall("CALL DSNACCQC(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
				}
				else
				{
					callable = connection.prepareCall("CALL SYSPROC.DSNACCQC(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
				}
				// The statement and result set are published in the context only while live. Both
				// paths below set them back to null.
				context.setStatement (callable);

	    		// Set up parameters for call to DSNACCQC
	    		callable.setInt	  (1, parms.getObjectNumber());
	    		callable.setInt	  (2, parms.getQueryNumber());


		        //  Add up to maxQueryVars variables.  if you need more, increase the count.
                Vector tempVector = parms.getVariableList();
                String tempString;
                // The variable list is used directly, so it must be set before the run.
                int    ii = tempVector.size();
                for   ( int jj=0 ; jj < maxQueryVars; jj++)
                  {
                    if  (jj < ii)
                    {
                        tempString = (String)tempVector.elementAt(jj);
                     }
                      else
                    {
                        // Unused slots get an empty string, so a list of 3 values fills parameters
                        // 3 to 5 and sends "" for 6 to 14. Entries past the twelfth are never
                        // sent.
                        tempString = ""; // no varible passed send default. ;
                    }
		    		  // skip first two params object id and query id.
	    		     int pnum = jj + 3;
				 	 // Variables start after the object and query numbers: jj 0 goes to parameter
				 	 // 3 and jj 11 to parameter 14.
				 	 callable.setString(pnum,tempString);
	    		 }


	    		// Register Return Code and message text as Output vars
	    		callable.registerOutParameter(15, Types.INTEGER);
	    		// The outputs sit right after the twelve variable slots: 15 is the return code and
	    		// 16 the message text.
	    		callable.registerOutParameter(16, Types.VARCHAR);

	    	callable.execute();
	    	{
	    			// get the result set of the stored procedure.
	    		        rs = callable.getResultSet();
	    		    	context.setResultSet (rs);

	    				// ...........................................................
	    				// Get the return code on the call.
	    				// ...........................................................
	    			int returnCode = callable.getInt(15);


                	// ...........................................................
                	// Check the return code or fall through if return code was ZERO.
                	// ...........................................................
                	if  (returnCode != 0)
                	  {
                	   // The procedure's message is appended to the context's existing message
                	   // list, not put in its place.
                	   Vector messageList = context.getMessageText ();
                	   messageList.addElement (callable.getString(16));
                	   context.setMessageText (messageList);
                       // The catch below only records this exception. Because an exception is then
                       // set, no warnings are gathered.
                       if (rs != null)
                       {
                           rs.close();
                       }
                       callable.close();
                       context.setStatement (null);
                       context.setResultSet (null);
                       subsystem.freeConnection(connection);
                       throw new DSNQUERYException (returnCode, "Query catalog failed...");

                      }

                	/*
                	 * Build  the list of objects from the result set
                	 */
                	if (parms.getObjectNumber() == 0)
                	{
                		 // Object number 0 selects the Index reader and any other value the
                		 // Tablespace reader. Each gets the context, which holds the result set
                		 // set above, and the caller's object list.
                		 new Index(subsystem, "").getChildren (context, parms.getObjectList());
                	}
                	else
                	{
                		   new Tablespace(subsystem, "").getChildren (context, parms.getObjectList());
                	}
                	// The result set is closed before its statement. The connection is handed back
                	// here once the run has succeeded.
                	rs.close();
				    callable.close();

                	// Release the connection to the DB2/390
                	subsystem.freeConnection(connection);

                	// The context stops referring to the statement and result set that were just
                	// closed.
                	context.setStatement (null);
                	context.setResultSet (null);
          	}
		}
		catch (DSNQUERYException sqlex)
		{
			context.setException (sqlex);
		}
		catch (Exception ex)
		{
			context.setException (ex);
            // Cleanup failures are only traced, so the exception recorded above stays the one
            // reported.
            context.setStatement (null);
            context.setResultSet (null);
               try
			  {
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
			if (connection != null)
			{
				subsystem.freeConnection(connection);
			}
		}

         //retrieve warnings or error message..
        if  (context.getException() != null)
        {
            // Warnings are reported only for a run that ended without an exception.
            return;
        }
        else
        {
            if (connection != null)
            {
                try
                {
                    SQLWarning warn = connection.getWarnings ();
                    while (warn != null)
                    {
                        // Copy every warning in the chain, connection first, then statement, then
                        // result set.
                        context.addWarning (warn.getMessage (),
                                            warn.getSQLState(),
                                            warn.getErrorCode());
                        warn = warn.getNextWarning();
                    }
                    // Cleared after copying so a later use of this connection does not report them
                    // again.
                    connection.clearWarnings ();
                }
                catch (java.sql.SQLException sqlex)
                {
                }
            }

            //get warning from callable
            if (callable != null)
            {
                // An SQLException while reading warnings is ignored, so it never turns a finished
                // run into a failure.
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
	}
    /**
     * Builds display text, not executable SQL: values are unquoted and the outputs are shown by
     * type. Object 1, query 2 and variables ["A"] give "CALL SYSPROC.DSNACCQC(1,2,A" followed by
     * twelve commas and "INTEGER,VARCHAR)".
     */
    public String showQuery()
    {
        String tempString ;
         if ( parms.getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
                  {
                    tempString = "CALL DSNACCQC(";
                  }
        else
            {
              tempString =  "CALL SYSPROC.DSNACCQC(";
            }

        String query = tempString + parms.getObjectNumber() + ","
				+ parms.getQueryNumber();


        //  Add up to maxQueryVars variables.  if you need more, increase the count.
        Vector tempVector = parms.getVariableList();
        // The same twelve-slot padding as run, so the display lists the parameters in the same
        // order.
        int ii = tempVector.size();
        for   ( int jj=0 ; jj < maxQueryVars; jj++)
         {
            if  (jj < ii)
            {
                tempString = (String)tempVector.elementAt(jj);
            }
             else
            {
                tempString = ""; // no varible passed send default. ;
            }
            query = query + "," + tempString;

         }

			 	 //  Add the ret code
			 query = query + "," + "INTEGER" ;

			 //  Add the message text
			 query = query + "," + "VARCHAR" ;

			 //  Add the close paren
			 query = query + ")" ;

    	return query;
    }

  }
